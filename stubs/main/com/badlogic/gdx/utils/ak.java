// Stand-in for libGDX's obfuscated StringBuilder (com.badlogic.gdx.utils.StringBuilder): hands on to libGDX 1.11.0.
package com.badlogic.gdx.utils;

/** libGDX's StringBuilder under its obfuscated member names. */
public class ak extends StringBuilder {

    /** StringBuilder(). */
    public ak() {
        super();
    }

    /** setLength(int). */
    public void a(int length) {
        setLength(length);
    }

    /** append(String). */
    public ak d(String text) {
        append(text);
        return this;
    }

    /** reverse(). */
    public ak c() {
        reverse();
        return this;
    }

    /** indexOf(String). */
    public int c(String text) {
        return indexOf(text);
    }
}
