// Stand-in for libGDX's obfuscated BitmapFontLoader (com.badlogic.gdx.assets.loaders.BitmapFontLoader): hands on to libGDX 1.11.0.
package com.badlogic.gdx.a.a;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;

/** BitmapFontLoader whose fonts are obfuscated BitmapFonts (g2d.b_2); the obfuscated AssetManager uses it. */
public class c_2 extends BitmapFontLoader {

    /**
     * BitmapFontLoader.BitmapFontParameter. The code sets its fields under their obfuscated names
     * (AssetLoaderParameters.loadedCallback is a); the loader copies them to the real ones before use.
     */
    public static class a_2 extends BitmapFontParameter {
        /** flip. */
        public boolean b;
        /** genMipMaps. */
        public boolean c;
        /** minFilter. */
        public Texture.TextureFilter d = Texture.TextureFilter.Nearest;
        /** magFilter. */
        public Texture.TextureFilter e = Texture.TextureFilter.Nearest;

        /** BitmapFontParameter(). */
        public a_2() {
            super();
        }

        void handOn() {
            flip = b;
            genMipMaps = c;
            minFilter = d;
            magFilter = e;
        }
    }

    /** BitmapFontLoader(FileHandleResolver). */
    public c_2(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BitmapFontParameter parameter) {
        if (parameter instanceof a_2) {
            ((a_2) parameter).handOn();
        }
        return super.getDependencies(fileName, file, parameter);
    }

    @Override
    public BitmapFont loadSync(AssetManager manager, String fileName, FileHandle file,
            BitmapFontParameter parameter) {
        return com.badlogic.gdx.graphics.g2d.b_2.of(super.loadSync(manager, fileName, file, parameter));
    }
}
