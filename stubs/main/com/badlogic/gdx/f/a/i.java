// Stand-in for libGDX's obfuscated Touchable (com.badlogic.gdx.scenes.scene2d.Touchable): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

/** Touchable under its obfuscated name; setTouchable a(i) hands on the libGDX constant of the same name. */
public enum i {
    /** Touchable.enabled. */
    enabled
}
