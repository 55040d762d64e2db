// Stand-in for libGDX's obfuscated RepeatAction (com.badlogic.gdx.scenes.scene2d.actions.RepeatAction): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

/** RepeatAction under its obfuscated names. */
public class l extends RepeatAction {

    /** RepeatAction(). */
    public l() {
        super();
    }

    /** setAction(Action) (DelegateAction). */
    public void a(Action action) {
        setAction(action);
    }

    /** setCount(int) (-1 repeats forever). */
    public void a(int count) {
        setCount(count);
    }
}
