// Stand-in for libGDX's obfuscated WidgetGroup (com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.ActorColors;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

/**
 * WidgetGroup under its obfuscated names. libGDX's draw, act, preferred sizes, addActor, clearChildren,
 * positionChanged and setParent reach the members the code overrides (a(batch, alpha), a(delta), K(), L(),
 * b(actor), D(), o(), a(e_2)), and their super calls reach libGDX.
 */
public class n extends WidgetGroup implements GroupLayoutNames {

    /** WidgetGroup(). */
    public n() {
        super();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ActorColors.sync(this);
        a(com.badlogic.gdx.graphics.g2d.a_2.of(batch), parentAlpha);
    }

    /** draw(Batch, float). */
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        ActorColors.sync(this);
        a(delta);
    }

    /** act(float). */
    public void a(float delta) {
        super.act(delta);
    }

    @Override
    public float getPrefWidth() {
        return K();
    }

    /** getPrefWidth(). */
    public float K() {
        return super.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return L();
    }

    /** getPrefHeight(). */
    public float L() {
        return super.getPrefHeight();
    }

    @Override
    public void addActor(Actor actor) {
        b(actor);
    }

    /** addActor(Actor). */
    public void b(Actor actor) {
        super.addActor(actor);
    }

    @Override
    public void clearChildren(boolean unfocus) {
        D();
    }

    /** clearChildren(). */
    public void D() {
        super.clearChildren(true);
    }

    @Override
    protected void positionChanged() {
        o();
    }

    /** positionChanged(). */
    protected void o() {
        super.positionChanged();
    }

    @Override
    protected void setParent(Group parent) {
        a((com.badlogic.gdx.f.a.e_2) parent);
    }

    /** setParent(Group). */
    protected void a(com.badlogic.gdx.f.a.e_2 parent) {
        super.setParent((Group) parent);
    }
}
