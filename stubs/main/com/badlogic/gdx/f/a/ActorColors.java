// Helper for the scene2d stand-ins: an actor's colour (com.badlogic.gdx.scenes.scene2d.Actor.getColor) seen as the obfuscated Color.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One obfuscated Color per actor that mirrors the actor's own colour. The code writes w().L = 1f and the
 * like; the mirror hands such writes to the actor's colour when it syncs, which the stand-ins do on every
 * w(), draw and act.
 */
public final class ActorColors {
    private static final Map<Actor, b_2> VIEWS = new WeakHashMap<Actor, b_2>();

    private ActorColors() {
    }

    /** The actor's colour as an obfuscated Color, in step with it. */
    public static b_2 view(Actor actor) {
        b_2 view = VIEWS.get(actor);
        if (view == null) {
            view = b_2.mirror(actor.getColor());
            VIEWS.put(actor, view);
        }
        return view.sync();
    }

    /** Hands pending writes to the actor's colour (no-op for an actor whose colour was never asked for). */
    public static void sync(Actor actor) {
        b_2 view = VIEWS.get(actor);
        if (view != null) {
            view.sync();
        }
    }
}
