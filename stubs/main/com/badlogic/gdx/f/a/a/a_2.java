// Stand-in for libGDX's obfuscated Actions (com.badlogic.gdx.scenes.scene2d.actions.Actions): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AddAction;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * Actions under its obfuscated names: each factory hands on to libGDX's of the same meaning and returns its
 * real action. Letters count per parameter list in the 1.9.x declaration order (fadeOut before fadeIn before
 * delay; sequence before parallel).
 */
public final class a_2 {

    private a_2() {
    }

    /** fadeOut(float). */
    public static AlphaAction a(float duration) {
        return Actions.fadeOut(duration);
    }

    /** fadeIn(float). */
    public static AlphaAction b(float duration) {
        return Actions.fadeIn(duration);
    }

    /** delay(float). */
    public static DelayAction c(float duration) {
        return Actions.delay(duration);
    }

    /** fadeOut(float, Interpolation). */
    public static AlphaAction a(float duration, Interpolation interpolation) {
        return Actions.fadeOut(duration, interpolation);
    }

    /** moveTo(float, float, float). */
    public static MoveToAction a(float x, float y, float duration) {
        return Actions.moveTo(x, y, duration);
    }

    /** scaleTo(float, float, float). */
    public static ScaleToAction b(float x, float y, float duration) {
        return Actions.scaleTo(x, y, duration);
    }

    /** moveTo(float, float, float, Interpolation). */
    public static MoveToAction a(float x, float y, float duration, Interpolation interpolation) {
        return Actions.moveTo(x, y, duration, interpolation);
    }

    /** moveBy(float, float, float, Interpolation). */
    public static MoveByAction b(float amountX, float amountY, float duration, Interpolation interpolation) {
        return Actions.moveBy(amountX, amountY, duration, interpolation);
    }

    /** scaleTo(float, float, float, Interpolation). */
    public static ScaleToAction c(float x, float y, float duration, Interpolation interpolation) {
        return Actions.scaleTo(x, y, duration, interpolation);
    }

    /** moveToAligned(float, float, int). */
    public static MoveToAction a(float x, float y, int alignment) {
        return Actions.moveToAligned(x, y, alignment);
    }

    /** moveToAligned(float, float, int, float). */
    public static MoveToAction a(float x, float y, int alignment, float duration) {
        return Actions.moveToAligned(x, y, alignment, duration);
    }

    /** moveToAligned(float, float, int, float, Interpolation). */
    public static MoveToAction a(float x, float y, int alignment, float duration, Interpolation interpolation) {
        return Actions.moveToAligned(x, y, alignment, duration, interpolation);
    }

    /** color(Color, float) (takes the real Color too: the code passes both). */
    public static ColorAction a(Color color, float duration) {
        return Actions.color(com.badlogic.gdx.graphics.b_2.real(color), duration);
    }

    /** removeActor(). */
    public static RemoveActorAction a() {
        return Actions.removeActor();
    }

    /** run(Runnable). */
    public static RunnableAction a(Runnable runnable) {
        return Actions.run(runnable);
    }

    /**
     * addAction(Action): adds the action to the actor this one runs on. Of the one-action factories kept
     * (a, b, c, then forever d) the first is addAction; running it, or a one-step sequence or parallel, all
     * just run the action.
     */
    public static AddAction a(Action action) {
        return Actions.addAction(action);
    }

    /** sequence(Action). */
    public static SequenceAction b(Action action) {
        return Actions.sequence(action);
    }

    /** parallel(Action). */
    public static ParallelAction c(Action action) {
        return Actions.parallel(action);
    }

    /** forever(Action). */
    public static RepeatAction d(Action action) {
        return Actions.forever(action);
    }

    /** sequence(Action, Action). */
    public static SequenceAction a(Action action1, Action action2) {
        return Actions.sequence(action1, action2);
    }

    /** parallel(Action, Action). */
    public static ParallelAction b(Action action1, Action action2) {
        return Actions.parallel(action1, action2);
    }

    /** sequence(Action, Action, Action). */
    public static SequenceAction a(Action action1, Action action2, Action action3) {
        return Actions.sequence(action1, action2, action3);
    }

    /** parallel(Action, Action, Action). */
    public static ParallelAction b(Action action1, Action action2, Action action3) {
        return Actions.parallel(action1, action2, action3);
    }

    /** sequence(Action, Action, Action, Action). */
    public static SequenceAction a(Action action1, Action action2, Action action3, Action action4) {
        return Actions.sequence(action1, action2, action3, action4);
    }

    /** parallel(Action, Action, Action, Action). */
    public static ParallelAction b(Action action1, Action action2, Action action3, Action action4) {
        return Actions.parallel(action1, action2, action3, action4);
    }
}
