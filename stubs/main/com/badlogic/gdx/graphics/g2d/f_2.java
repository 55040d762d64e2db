// Stand-in for libGDX's obfuscated ParticleEffect (com.badlogic.gdx.graphics.g2d.ParticleEffect): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;

/** ParticleEffect under its obfuscated member names; its emitters are obfuscated ParticleEmitters (h). */
public class f_2 extends ParticleEffect {

    /** ParticleEffect(). */
    public f_2() {
        super();
    }

    /** load(FileHandle effectFile, TextureAtlas atlas, String atlasPrefix). */
    public void a(FileHandle effectFile, TextureAtlas atlas, String atlasPrefix) {
        load(effectFile, atlas, atlasPrefix);
    }

    /** flipY(). */
    public void f() {
        flipY();
    }

    @Override
    protected ParticleEmitter newEmitter(BufferedReader reader) throws IOException {
        return new h(reader);
    }

    @Override
    protected ParticleEmitter newEmitter(ParticleEmitter emitter) {
        return new h(emitter);
    }
}
