// Stand-in for libGDX's obfuscated Stage (com.badlogic.gdx.scenes.scene2d.Stage): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage under its obfuscated names. libGDX's keyDown, keyUp, touchDown, touchDragged and touchUp reach
 * a(int), b(int), a(int,int,int,int), a(int,int,int) and b(int,int,int,int), so the code's overrides run and
 * their super calls reach libGDX's Stage. Its root is a Group that is also the obfuscated Group (e_2), so
 * walking getParent() h() up from any actor stays in e_2.
 */
public class h extends Stage {

    /** Stage(Viewport, Batch). */
    public h(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setRoot(new Root());
    }

    /** draw(). */
    public void a() {
        draw();
    }

    /** act(float). */
    public void a(float delta) {
        act(delta);
    }

    /** addActor(Actor). */
    public void b(Actor actor) {
        addActor(actor);
    }

    /** addListener(EventListener). */
    public boolean a(EventListener listener) {
        return addListener(listener);
    }

    /** setDebugAll(boolean). */
    public void a(boolean debugAll) {
        setDebugAll(debugAll);
    }

    /** dispose() (Disposable.dispose is c() throughout the obfuscated library). */
    public void c() {
        dispose();
    }

    @Override
    public boolean keyDown(int keyCode) {
        return a(keyCode);
    }

    /** keyDown(int). */
    public boolean a(int keyCode) {
        return super.keyDown(keyCode);
    }

    @Override
    public boolean keyUp(int keyCode) {
        return b(keyCode);
    }

    /** keyUp(int). */
    public boolean b(int keyCode) {
        return super.keyUp(keyCode);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return a(screenX, screenY, pointer, button);
    }

    /** touchDown(int, int, int, int). */
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return a(screenX, screenY, pointer);
    }

    /** touchDragged(int, int, int). */
    public boolean a(int screenX, int screenY, int pointer) {
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return b(screenX, screenY, pointer, button);
    }

    /** touchUp(int, int, int, int). */
    public boolean b(int screenX, int screenY, int pointer, int button) {
        return super.touchUp(screenX, screenY, pointer, button);
    }

    /** The stage's root: a plain Group that is also the obfuscated Group. */
    private static final class Root extends Group implements e_2 {
    }
}
