// Stand-in for libGDX's obfuscated Disposable (com.badlogic.gdx.utils.Disposable): hands on to libGDX 1.11.0.
package com.badlogic.gdx.utils;

/** Disposable whose dispose() is c(), as the code implements it; libGDX's dispose() reaches c(). */
public interface g extends Disposable {

    /** dispose(). */
    void c();

    @Override
    default void dispose() {
        c();
    }
}
