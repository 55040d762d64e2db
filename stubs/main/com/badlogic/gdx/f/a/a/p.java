// Stand-in for libGDX's obfuscated SequenceAction (com.badlogic.gdx.scenes.scene2d.actions.SequenceAction): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/** SequenceAction under its obfuscated names. */
public class p extends SequenceAction {

    /** SequenceAction(). */
    public p() {
        super();
    }

    /** addAction(Action) (ParallelAction). */
    public void a(Action action) {
        addAction(action);
    }
}
