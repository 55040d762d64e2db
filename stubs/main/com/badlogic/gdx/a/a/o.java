// Stand-in for libGDX's obfuscated TextureAtlasLoader (com.badlogic.gdx.assets.loaders.TextureAtlasLoader): hands on to libGDX 1.11.0.
package com.badlogic.gdx.a.a;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** TextureAtlasLoader whose atlases are obfuscated TextureAtlases (g2d.n); the obfuscated AssetManager uses it. */
public class o extends TextureAtlasLoader {

    /** TextureAtlasLoader.TextureAtlasParameter. */
    public static class a_2 extends TextureAtlasParameter {

        /** TextureAtlasParameter(boolean flip). */
        public a_2(boolean flip) {
            super(flip);
        }
    }

    /** TextureAtlasLoader(FileHandleResolver). */
    public o(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public TextureAtlas load(AssetManager assetManager, String fileName, FileHandle file,
            TextureAtlasParameter parameter) {
        return com.badlogic.gdx.graphics.g2d.n.of(super.load(assetManager, fileName, file, parameter));
    }
}
