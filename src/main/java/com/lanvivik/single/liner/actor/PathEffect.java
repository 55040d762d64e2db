/*
 * Moves a hint pointer image from vertex to vertex along a given sequence. playPath and loopPath
 * each build one SequenceAction and wrap it in a RepeatAction. The sequence fades the pointer in,
 * moves it to each following vertex over 1 s with a pow2 ease, pausing 0.5 s after each move, then
 * fades it out. Both methods read the first element of nodes, so the array must not be empty.
 * getNodes returns the array from the latest call.
 */
package com.lanvivik.single.liner.actor;

import android.util.Log;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.AnimatedIcon;

public class PathEffect extends Image {
    private Array<AnimatedIcon> nodes;

    public PathEffect(LinerGame game) {
        super(game.assets.hintPointer);
        // Alpha 0 keeps the pointer hidden until the first fadeIn of a path.
        setColor(1.0f, 1.0f, 1.0f, 0);
    }

    // moves along the nodes once and removes itself, or repeats forever when repeat is set
    public void playPath(Array<AnimatedIcon> nodes, boolean repeat) {
        this.nodes = nodes;

        // The getWidth()/4 added to the node's first coordinate matches every step below; loopPath uses
        // getWidth()/3 instead.
        setPosition(nodes.get(0).getX(Align.center) + getWidth() / 4, nodes.get(0).getY(Align.center), Align.bottom);

        SequenceAction seq = new SequenceAction();
        // A repeating hint waits 3 s before each round, a one-shot hint 0.5 s.
        if (repeat) {
            seq.addAction(Actions.delay(3.0f));
        } else {
            seq.addAction(Actions.delay(.5f));
        }
        seq.addAction(Actions.fadeIn(.5f));
        seq.addAction(Actions.delay(1.0f));
        // Starts at index 1 because the pointer is already placed on the first node. With 3 nodes
        // this adds 2 moves, each 1 s plus a 0.5 s pause.
        for (int i = 1; i < nodes.size; i++) {
            seq.addAction(Actions.moveToAligned(nodes.get(i).getX(Align.center) + getWidth()/4,  nodes.get(i).getY(Align.center),
                    Align.bottom, 1.0f, Interpolation.pow2));
            seq.addAction(Actions.delay(.5f));


        }
        seq.addAction(Actions.fadeOut(.5f));
        // A repeating hint also stays hidden for 5 s before its next round.
        if (repeat)
            seq.addAction(Actions.delay(5));

        RepeatAction ac = new RepeatAction();
        ac.setAction(seq);
        if (repeat) {
            ac.setCount(RepeatAction.FOREVER);
            Log.e("TAGLOG", "Lcom/sampledev/liner/c/a/h;-->a(---1)");
        } else {
            ac.setCount(1);
            Log.e("TAGLOG", "Lcom/sampledev/liner/c/a/h;-->a(+++1)");
        }

        // The remove action goes into seq itself, after the fade-out, so a one-shot hint detaches
        // from its parent when its single round ends. With 3 nodes that happens 0.5 + 0.5 + 1 + 2
        // × 1.5 + 0.5 = 5.5 s after playPath.
        if (!repeat) {
            RemoveActorAction remove = new RemoveActorAction();
            remove.setActor(this);
            seq.addAction(remove);
        }

        addAction(ac);
    }


    // moves along the nodes, jumps back to the first one and repeats forever
    public void loopPath(Array<AnimatedIcon> nodes) {
        this.nodes = nodes;

        setPosition(nodes.get(0).getX(Align.center) + getWidth()/3, nodes.get(0).getY(Align.center), Align.bottom);
        SequenceAction seq = new SequenceAction();
        seq.addAction(Actions.delay(1.0f));
        seq.addAction(Actions.fadeIn(.5f));
        seq.addAction(Actions.delay(1.0f));
        for (int i = 1; i < nodes.size; i++) {
            seq.addAction(Actions.moveToAligned(nodes.get(i).getX(Align.center) + getWidth()/3,  nodes.get(i).getY(Align.center),
                    Align.bottom, 1.0f, Interpolation.pow2));
            seq.addAction(Actions.delay(.5f));


        }
        seq.addAction(Actions.fadeOut(.5f));
        // Jumps back to the first node while invisible, so every round starts from the same place.
        // Without a duration, moveToAligned completes instantly.
        seq.addAction(Actions.moveToAligned(nodes.get(0).getX(Align.center) + getWidth()/3,
                nodes.get(0).getY(Align.center),
                Align.bottom));
        seq.addAction(Actions.delay(2));

        RepeatAction ac = new RepeatAction();
        ac.setAction(seq);
        ac.setCount(RepeatAction.FOREVER);
        addAction(ac);
    }

    /**
     * Null until playPath or loopPath has been called.
     */
    public Array<AnimatedIcon> getNodes() {
        return nodes;
    }
}
