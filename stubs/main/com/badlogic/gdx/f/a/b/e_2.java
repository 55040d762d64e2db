// Stand-in for libGDX's obfuscated Image (com.badlogic.gdx.scenes.scene2d.ui.Image): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.ActorColors;
import com.badlogic.gdx.f.a.ActorNames;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/**
 * Image under its obfuscated names; libGDX's draw, act and sizes reach the code's overrides. Its drawable is
 * always an obfuscated one (f.a.c.f_2), so B() hands it back under that type.
 */
public class e_2 extends Image implements ActorNames {

    /** Image(Drawable). */
    public e_2(com.badlogic.gdx.f.a.c.f_2 drawable) {
        super(drawable);
    }

    /** Image(TextureRegion): drawn through a TextureRegionDrawable (f.a.c.l), as libGDX does. */
    public e_2(TextureRegion region) {
        super(new com.badlogic.gdx.f.a.c.l(region));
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

    /** pack() (Widget). */
    public void H() {
        pack();
    }

    /** getDrawable() (always an obfuscated drawable: only those are handed in). */
    public com.badlogic.gdx.f.a.c.f_2 B() {
        return (com.badlogic.gdx.f.a.c.f_2) getDrawable();
    }

    /** setDrawable(Drawable). */
    public void a(com.badlogic.gdx.f.a.c.f_2 drawable) {
        setDrawable(drawable);
    }

    /** setScaling(Scaling). */
    public void a(Scaling scaling) {
        setScaling(scaling);
    }

    /** setAlign(int). */
    public void e(int align) {
        setAlign(align);
    }
}
