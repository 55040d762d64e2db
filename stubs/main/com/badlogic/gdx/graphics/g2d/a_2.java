// Stand-in for libGDX's obfuscated Batch (com.badlogic.gdx.graphics.g2d.Batch): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.math.Matrix4;

/**
 * Batch under its obfuscated member names. It is an interface that extends the real Batch, so a stand-in
 * batch (g2d.m, a SpriteBatch) is both; {@link #of(Batch)} turns any batch libGDX hands over into one.
 */
public interface a_2 extends Batch {

    /** The batch itself when it is one of these, else a wrapper that hands each call on to it. */
    static a_2 of(Batch batch) {
        if (batch == null || batch instanceof a_2) {
            return (a_2) batch;
        }
        return new Wrapper(batch);
    }

    /** begin(). */
    default void a() {
        begin();
    }

    /** end(). */
    default void b() {
        end();
    }

    /** getColor(): a copy, as in libGDX 1.9.x (writing it does not change the batch). */
    default b_2 d() {
        return new b_2(getColor());
    }

    /** getPackedColor(). */
    default float e() {
        return getPackedColor();
    }

    /** getBlendSrcFunc(). */
    default int g() {
        return getBlendSrcFunc();
    }

    /** getBlendDstFunc(). */
    default int h() {
        return getBlendDstFunc();
    }

    /** getProjectionMatrix(). */
    default Matrix4 i() {
        return getProjectionMatrix();
    }

    /** setColor(Color). */
    default void a(Color tint) {
        setColor(b_2.real(tint));
    }

    /** setColor(float r, float g, float b, float a). */
    default void a(float r, float g, float b, float a) {
        setColor(r, g, b, a);
    }

    /** setPackedColor(float) (1.9.x: setColor(float)). */
    default void a(float packedColor) {
        setPackedColor(packedColor);
    }

    /** setProjectionMatrix(Matrix4). */
    default void a(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    /** setBlendFunction(int, int). */
    default void a(int srcFunc, int dstFunc) {
        setBlendFunction(srcFunc, dstFunc);
    }

    /** draw(TextureRegion, x, y). */
    default void a(TextureRegion region, float x, float y) {
        draw(region, x, y);
    }

    /** draw(TextureRegion, x, y, width, height). */
    default void a(TextureRegion region, float x, float y, float width, float height) {
        draw(region, x, y, width, height);
    }

    /** draw(TextureRegion, x, y, originX, originY, width, height, scaleX, scaleY, rotation). */
    default void a(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    /** draw(Texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth,
     * srcHeight, flipX, flipY). */
    default void a(Texture texture, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
            boolean flipX, boolean flipY) {
        draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth,
                srcHeight, flipX, flipY);
    }

    /** Hands every Batch call on to a batch that is not one of these. */
    final class Wrapper implements a_2 {
        private final Batch batch;

        Wrapper(Batch batch) {
            this.batch = batch;
        }

        /** The wrapped batch. */
        public Batch unwrap() {
            return batch;
        }

        @Override public void begin() { batch.begin(); }
        @Override public void end() { batch.end(); }
        @Override public void setColor(Color tint) { batch.setColor(tint); }
        @Override public void setColor(float r, float g, float b, float a) { batch.setColor(r, g, b, a); }
        @Override public Color getColor() { return batch.getColor(); }
        @Override public void setPackedColor(float packedColor) { batch.setPackedColor(packedColor); }
        @Override public float getPackedColor() { return batch.getPackedColor(); }
        @Override public void draw(Texture texture, float x, float y, float originX, float originY, float width,
                float height, float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth,
                int srcHeight, boolean flipX, boolean flipY) {
            batch.draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY,
                    srcWidth, srcHeight, flipX, flipY);
        }
        @Override public void draw(Texture texture, float x, float y, float width, float height, int srcX,
                int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
            batch.draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
        }
        @Override public void draw(Texture texture, float x, float y, int srcX, int srcY, int srcWidth,
                int srcHeight) {
            batch.draw(texture, x, y, srcX, srcY, srcWidth, srcHeight);
        }
        @Override public void draw(Texture texture, float x, float y, float width, float height, float u,
                float v, float u2, float v2) {
            batch.draw(texture, x, y, width, height, u, v, u2, v2);
        }
        @Override public void draw(Texture texture, float x, float y) { batch.draw(texture, x, y); }
        @Override public void draw(Texture texture, float x, float y, float width, float height) {
            batch.draw(texture, x, y, width, height);
        }
        @Override public void draw(Texture texture, float[] spriteVertices, int offset, int count) {
            batch.draw(texture, spriteVertices, offset, count);
        }
        @Override public void draw(TextureRegion region, float x, float y) { batch.draw(region, x, y); }
        @Override public void draw(TextureRegion region, float x, float y, float width, float height) {
            batch.draw(region, x, y, width, height);
        }
        @Override public void draw(TextureRegion region, float x, float y, float originX, float originY,
                float width, float height, float scaleX, float scaleY, float rotation) {
            batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        }
        @Override public void draw(TextureRegion region, float x, float y, float originX, float originY,
                float width, float height, float scaleX, float scaleY, float rotation, boolean clockwise) {
            batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation, clockwise);
        }
        @Override public void draw(TextureRegion region, float width, float height,
                com.badlogic.gdx.math.Affine2 transform) {
            batch.draw(region, width, height, transform);
        }
        @Override public void flush() { batch.flush(); }
        @Override public void disableBlending() { batch.disableBlending(); }
        @Override public void enableBlending() { batch.enableBlending(); }
        @Override public void setBlendFunction(int srcFunc, int dstFunc) { batch.setBlendFunction(srcFunc, dstFunc); }
        @Override public void setBlendFunctionSeparate(int srcFuncColor, int dstFuncColor, int srcFuncAlpha,
                int dstFuncAlpha) {
            batch.setBlendFunctionSeparate(srcFuncColor, dstFuncColor, srcFuncAlpha, dstFuncAlpha);
        }
        @Override public int getBlendSrcFunc() { return batch.getBlendSrcFunc(); }
        @Override public int getBlendDstFunc() { return batch.getBlendDstFunc(); }
        @Override public int getBlendSrcFuncAlpha() { return batch.getBlendSrcFuncAlpha(); }
        @Override public int getBlendDstFuncAlpha() { return batch.getBlendDstFuncAlpha(); }
        @Override public Matrix4 getProjectionMatrix() { return batch.getProjectionMatrix(); }
        @Override public Matrix4 getTransformMatrix() { return batch.getTransformMatrix(); }
        @Override public void setProjectionMatrix(Matrix4 projection) { batch.setProjectionMatrix(projection); }
        @Override public void setTransformMatrix(Matrix4 transform) { batch.setTransformMatrix(transform); }
        @Override public void setShader(com.badlogic.gdx.graphics.glutils.ShaderProgram shader) {
            batch.setShader(shader);
        }
        @Override public com.badlogic.gdx.graphics.glutils.ShaderProgram getShader() { return batch.getShader(); }
        @Override public boolean isBlendingEnabled() { return batch.isBlendingEnabled(); }
        @Override public boolean isDrawing() { return batch.isDrawing(); }
        @Override public void dispose() { batch.dispose(); }
    }
}
