// Stand-in for libGDX's obfuscated ParticleEffectPool (com.badlogic.gdx.graphics.g2d.ParticleEffectPool): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

/** ParticleEffectPool under its obfuscated member names; it hands out obfuscated PooledEffects (g.a_2). */
public class g extends ParticleEffectPool {
    private final ParticleEffect template;

    /** ParticleEffectPool(ParticleEffect, int initialCapacity, int max). */
    public g(ParticleEffect effect, int initialCapacity, int max) {
        super(effect, initialCapacity, max);
        this.template = effect;
    }

    /** ParticleEffectPool.newObject, making the obfuscated kind: a started copy of the template. */
    @Override
    protected PooledEffect newObject() {
        PooledEffect effect = new a_2(template);
        effect.start();
        return effect;
    }

    /** obtain(). */
    public g.a_2 c() {
        return (g.a_2) obtain();
    }

    /** ParticleEffectPool.PooledEffect under its obfuscated member names (ParticleEffect's letters). */
    public class a_2 extends PooledEffect {

        a_2(ParticleEffect effect) {
            super(effect);
        }

        /** start(). */
        public void a() {
            start();
        }

        /** setPosition(float, float). */
        public void a(float x, float y) {
            setPosition(x, y);
        }

        /** draw(Batch, float delta). */
        public void a(Batch batch, float delta) {
            draw(batch, delta);
        }

        /** reset(). */
        public void b() {
            reset();
        }

        /** allowCompletion(). */
        public void d() {
            allowCompletion();
        }

        /** isComplete(). */
        public boolean e() {
            return isComplete();
        }

        /** getEmitters(): a copy of the list; its items are the effect's own emitters (h). */
        public com.badlogic.gdx.utils.a_2<ParticleEmitter> g() {
            return com.badlogic.gdx.utils.a_2.of(getEmitters());
        }

        /** free(). */
        public void h() {
            free();
        }

        @Override
        protected ParticleEmitter newEmitter(ParticleEmitter emitter) {
            return new h(emitter);
        }
    }
}
