// Stand-in for libGDX's obfuscated RemoveActorAction (com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;

/** RemoveActorAction under its obfuscated names. */
public class k extends RemoveActorAction {

    /** RemoveActorAction(). */
    public k() {
        super();
    }

    /** setActor(Actor) (Action; also makes the actor the one removed). */
    public void a(Actor actor) {
        setActor(actor);
    }
}
