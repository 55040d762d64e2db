// Stand-in for libGDX's obfuscated ApplicationListener (com.badlogic.gdx.ApplicationListener): hands on to libGDX 1.11.0.
package com.badlogic.gdx;

/**
 * ApplicationListener under its obfuscated member names. The code implements the obfuscated ones;
 * the backend calls the real ones, which are routed to them here.
 */
public interface b_2 extends ApplicationListener {

    /** create(). */
    void a();

    /** resize(int, int). */
    void a(int width, int height);

    /** render(). */
    void b();

    /** pause(). */
    void c();

    /** resume(). */
    void d();

    /** dispose(). */
    void e();

    @Override
    default void create() {
        a();
    }

    @Override
    default void resize(int width, int height) {
        a(width, height);
    }

    @Override
    default void render() {
        b();
    }

    @Override
    default void pause() {
        c();
    }

    @Override
    default void resume() {
        d();
    }

    @Override
    default void dispose() {
        e();
    }
}
