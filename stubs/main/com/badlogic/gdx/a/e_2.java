// Stand-in for libGDX's obfuscated AssetManager (com.badlogic.gdx.assets.AssetManager): hands on to libGDX 1.11.0.
package com.badlogic.gdx.a;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

/**
 * AssetManager under its obfuscated member names. It loads the obfuscated asset types the code asks for
 * (g2d.n atlases, g2d.b_2 fonts) with loaders that build them.
 */
public class e_2 extends AssetManager {

    /** AssetManager() (internal files). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public e_2() {
        super(new InternalFileHandleResolver());
        setLoader((Class) com.badlogic.gdx.graphics.g2d.n.class,
                (AssetLoader) new com.badlogic.gdx.a.a.o(getFileHandleResolver()));
        setLoader((Class) com.badlogic.gdx.graphics.g2d.b_2.class,
                (AssetLoader) new com.badlogic.gdx.a.a.c_2(getFileHandleResolver()));
    }

    /** load(String, Class, AssetLoaderParameters). */
    @SuppressWarnings("unchecked")
    public <T> void a(String fileName, Class<T> type, AssetLoaderParameters<? super T> parameter) {
        load(fileName, type, (AssetLoaderParameters<T>) parameter);
    }

    /** get(String, Class). */
    public <T> T a(String fileName, Class<T> type) {
        return get(fileName, type);
    }

    /** update(). */
    public boolean a() {
        return update();
    }

    /** finishLoading(). */
    public void b() {
        finishLoading();
    }

    /** unload(String). */
    public void b(String fileName) {
        unload(fileName);
    }

    /** isLoaded(String). */
    public boolean c(String fileName) {
        return isLoaded(fileName);
    }

    /** dispose(). */
    public void c() {
        dispose();
    }

    /** clear(). */
    public void d() {
        clear();
    }
}
