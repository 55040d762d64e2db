// Stand-in for libGDX's obfuscated Gdx (com.badlogic.gdx.Gdx): hands on to libGDX 1.11.0.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Gdx's static fields under their obfuscated names. Each field hands every call on, at the time of the
 * call, to what the real Gdx field holds then (the backend sets those when the application starts).
 */
public final class f_2 {
    /** Gdx.app. */
    public static final ObfApplication a = new ObfApplication();
    /** Gdx.graphics. */
    public static final ObfGraphics b = new ObfGraphics();
    /** Gdx.input. */
    public static final ObfInput d = new ObfInput();
    /** Gdx.files. */
    public static final ObfFiles e = new ObfFiles();
    /** Gdx.net. */
    public static final ObfNet f = new ObfNet();
    /** Gdx.gl: every GL20 call goes to the current Gdx.gl. */
    public static final GL20 g = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
            new Class<?>[] {GL20.class}, (proxy, method, args) -> {
                try {
                    return method.invoke(Gdx.gl, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause();
                }
            });

    private f_2() {
    }

    /** Application under its obfuscated member names. */
    public static final class ObfApplication {
        /** postRunnable(Runnable). */
        public void a(Runnable runnable) {
            Gdx.app.postRunnable(runnable);
        }

        /** log(String tag, String message). */
        public void a(String tag, String message) {
            Gdx.app.log(tag, message);
        }

        /** exit(). */
        public void d() {
            Gdx.app.exit();
        }
    }

    /** Graphics under its obfuscated member names. */
    public static final class ObfGraphics {
        /** getWidth(). */
        public int b() {
            return Gdx.graphics.getWidth();
        }

        /** getHeight(). */
        public int c() {
            return Gdx.graphics.getHeight();
        }

        /** getDeltaTime(). */
        public float f() {
            return Gdx.graphics.getDeltaTime();
        }

        /** getPpiX(). */
        public float g() {
            return Gdx.graphics.getPpiX();
        }

        /** getPpiY(). */
        public float h() {
            return Gdx.graphics.getPpiY();
        }
    }

    /** Input under its obfuscated member names. */
    public static final class ObfInput {
        /** setCatchBackKey(boolean) (deprecated in 1.11.0: setCatchKey(Input.Keys.BACK, boolean)). */
        public void a(boolean catchBack) {
            Gdx.input.setCatchKey(Input.Keys.BACK, catchBack);
        }

        /** setInputProcessor(InputProcessor). */
        public void a(InputProcessor processor) {
            Gdx.input.setInputProcessor(processor);
        }
    }

    /** Files under its obfuscated member names; the handles it gives are obfuscated FileHandles. */
    public static final class ObfFiles {
        /** internal(String). */
        public com.badlogic.gdx.c.a_2 b(String path) {
            return com.badlogic.gdx.c.a_2.of(Gdx.files.internal(path));
        }

        /** local(String). */
        public com.badlogic.gdx.c.a_2 c(String path) {
            return com.badlogic.gdx.c.a_2.of(Gdx.files.local(path));
        }
    }

    /** Net under its obfuscated member names. */
    public static final class ObfNet {
        /** openURI(String). */
        public boolean a(String uri) {
            return Gdx.net.openURI(uri);
        }
    }
}
