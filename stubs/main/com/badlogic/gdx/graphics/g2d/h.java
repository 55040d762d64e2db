// Stand-in for libGDX's obfuscated ParticleEmitter (com.badlogic.gdx.graphics.g2d.ParticleEmitter): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;

/** ParticleEmitter under its obfuscated member names. */
public class h extends ParticleEmitter {

    /** ParticleEmitter.GradientColorValue under its obfuscated member names: the emitter's own tint, handed on. */
    public static final class ObfGradientColorValue {
        private final GradientColorValue value;

        ObfGradientColorValue(GradientColorValue value) {
            this.value = value;
        }

        /** setColors(float[]). */
        public void a(float[] colors) {
            value.setColors(colors);
        }
    }

    /** ParticleEmitter(BufferedReader). */
    public h(BufferedReader reader) throws IOException {
        super(reader);
    }

    /** ParticleEmitter(ParticleEmitter). */
    public h(ParticleEmitter emitter) {
        super(emitter);
    }

    /** getTint(). */
    public ObfGradientColorValue f() {
        return new ObfGradientColorValue(getTint());
    }
}
