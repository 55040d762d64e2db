// Stand-in for libGDX's obfuscated ClickListener (com.badlogic.gdx.scenes.scene2d.utils.ClickListener): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.f_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * ClickListener under its obfuscated names. libGDX's clicked, touchDown, touchUp and touchDragged reach
 * b(event, x, y), a(event, x, y, pointer, button), b(event, x, y, pointer, button) and a(event, x, y, pointer),
 * so the code's overrides run, and their super calls reach libGDX's ClickListener.
 */
public class d_2 extends ClickListener {

    /** ClickListener(). */
    public d_2() {
        super();
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        b(f_2.of(event), x, y);
    }

    /** clicked(InputEvent, float, float). */
    public void b(f_2 event, float x, float y) {
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return a(f_2.of(event), x, y, pointer, button);
    }

    /** touchDown(InputEvent, float, float, int, int). */
    public boolean a(f_2 event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        b(f_2.of(event), x, y, pointer, button);
    }

    /** touchUp(InputEvent, float, float, int, int). */
    public void b(f_2 event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        a(f_2.of(event), x, y, pointer);
    }

    /** touchDragged(InputEvent, float, float, int). */
    public void a(f_2 event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
    }

    /** getPressedButton() (BoardInputListener hands it to touchUp as the button). */
    public int e() {
        return getPressedButton();
    }
}
