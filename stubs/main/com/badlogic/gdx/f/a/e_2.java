// Stand-in for libGDX's obfuscated Group (com.badlogic.gdx.scenes.scene2d.Group): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Group under its obfuscated names. The code never creates or extends a plain Group; it uses e_2 as the type
 * of every group (getParent() h(), setParent a(e_2)), and the groups are WidgetGroups, Tables, Buttons ... Each
 * of those stand-ins extends its real libGDX class, so e_2 is the interface they all implement (the stage's
 * root too), with the Group members the code calls.
 */
public interface e_2 extends ActorNames {

    private Group group() {
        return (Group) this;
    }

    /** addActor(Actor) (takes real actors too: the code adds both). */
    default void b(Actor actor) {
        group().addActor(actor);
    }

    /** setTransform(boolean). */
    default void c(boolean transform) {
        group().setTransform(transform);
    }

    /** clearChildren(). */
    default void D() {
        group().clearChildren();
    }

    /** getChildren(): a snapshot, read for its size b and items a(i). */
    default com.badlogic.gdx.utils.a_2<Actor> E() {
        return com.badlogic.gdx.utils.a_2.of(group().getChildren());
    }
}
