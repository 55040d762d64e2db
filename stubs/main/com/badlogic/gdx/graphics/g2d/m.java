// Stand-in for libGDX's obfuscated SpriteBatch (com.badlogic.gdx.graphics.g2d.SpriteBatch): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

/** A SpriteBatch that is also the obfuscated Batch (a_2), so scene2d draw calls reach the code's overrides. */
public class m extends SpriteBatch implements a_2 {

    /** SpriteBatch(). */
    public m() {
        super();
    }
}
