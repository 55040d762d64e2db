// Stand-in for libGDX's obfuscated Texture (com.badlogic.gdx.graphics.Texture): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.assets.AssetManager;

/** Texture under its obfuscated member names. */
public class m extends Texture {

    /** Texture.TextureFilter (an enum, so its constants are handed out here under the code's names). */
    public static final class a_2 {
        /** TextureFilter.Linear. */
        public static final TextureFilter Linear = TextureFilter.Linear;
        /** TextureFilter.MipMapLinearLinear. */
        public static final TextureFilter MipMapLinearLinear = TextureFilter.MipMapLinearLinear;

        private a_2() {
        }
    }

    /** Texture(Pixmap). */
    public m(Pixmap pixmap) {
        super(pixmap);
    }

    /** static setAssetManager(AssetManager). */
    public static void a(AssetManager manager) {
        setAssetManager(manager);
    }

    /** setFilter(TextureFilter min, TextureFilter mag). */
    public void a(TextureFilter minFilter, TextureFilter magFilter) {
        setFilter(minFilter, magFilter);
    }

    /** dispose(). */
    public void c() {
        dispose();
    }
}
