// Stand-in for libGDX's obfuscated ScreenAdapter (com.badlogic.gdx.ScreenAdapter): hands on to libGDX 1.11.0.
package com.badlogic.gdx;

/**
 * ScreenAdapter under its obfuscated member names. Each real Screen callback calls the obfuscated
 * method, so a screen's override under either name runs, and the obfuscated method's own body is the
 * real (empty) ScreenAdapter one, so super calls under either name end there.
 */
public class n extends ScreenAdapter {

    @Override
    public void show() {
        a();
    }

    @Override
    public void render(float delta) {
        a(delta);
    }

    @Override
    public void resize(int width, int height) {
        a(width, height);
    }

    @Override
    public void hide() {
        b();
    }

    @Override
    public void pause() {
        c();
    }

    @Override
    public void resume() {
        d();
    }

    @Override
    public void dispose() {
        e();
    }

    /** show(). */
    public void a() {
        super.show();
    }

    /** render(float). */
    public void a(float delta) {
        super.render(delta);
    }

    /** resize(int, int). */
    public void a(int width, int height) {
        super.resize(width, height);
    }

    /** hide(). */
    public void b() {
        super.hide();
    }

    /** pause(). */
    public void c() {
        super.pause();
    }

    /** resume(). */
    public void d() {
        super.resume();
    }

    /** dispose(). */
    public void e() {
        super.dispose();
    }
}
