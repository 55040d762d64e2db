// Stand-in for libGDX's obfuscated ShapeRenderer (com.badlogic.gdx.graphics.glutils.ShapeRenderer): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.math.Matrix4;

/** ShapeRenderer under its obfuscated member names. */
public class r extends ShapeRenderer {

    /** ShapeRenderer.ShapeType (an enum, so its constants are handed out here under the code's names). */
    public static final class a_2 {
        /** ShapeType.Filled. */
        public static final ShapeType Filled = ShapeType.Filled;

        private a_2() {
        }
    }

    private b_2 colorView;

    /** ShapeRenderer(). */
    public r() {
        super();
    }

    /** Writes the code made to the colour from a() reach the renderer before it draws. */
    private void syncColor() {
        if (colorView != null) {
            colorView.sync();
        }
    }

    /** setAutoShapeType(boolean). */
    public void a(boolean autoShapeType) {
        setAutoShapeType(autoShapeType);
    }

    /** setProjectionMatrix(Matrix4). */
    public void a(Matrix4 matrix) {
        setProjectionMatrix(matrix);
    }

    /** begin(ShapeType). */
    public void a(ShapeType type) {
        begin(type);
    }

    /** end(). */
    public void e() {
        end();
    }

    /** getColor(): the renderer's own colour, so changing it changes what is drawn next (as in 1.9.x). */
    public b_2 a() {
        if (colorView == null) {
            colorView = b_2.mirror(getColor());
        }
        return colorView.sync();
    }

    /** setColor(Color). */
    public void a(Color color) {
        setColor(b_2.real(color));
    }

    /** setColor(float r, float g, float b, float a). */
    public void a(float r, float g, float b, float a) {
        setColor(r, g, b, a);
    }

    /** A colour set by its real name replaces what the code wrote to a() and has not drawn with yet. */
    @Override
    public void setColor(Color color) {
        super.setColor(color);
        if (colorView != null) {
            colorView.refresh();
        }
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        if (colorView != null) {
            colorView.refresh();
        }
    }

    /** rect(x, y, width, height). */
    public void b(float x, float y, float width, float height) {
        syncColor();
        rect(x, y, width, height);
    }

    /** rectLine(x1, y1, x2, y2, width). */
    public void a(float x1, float y1, float x2, float y2, float width) {
        syncColor();
        rectLine(x1, y1, x2, y2, width);
    }

    /** rect(x, y, originX, originY, width, height, scaleX, scaleY, degrees). */
    public void a(float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float degrees) {
        syncColor();
        rect(x, y, originX, originY, width, height, scaleX, scaleY, degrees);
    }

    /** triangle(x1, y1, x2, y2, x3, y3). */
    public void a(float x1, float y1, float x2, float y2, float x3, float y3) {
        syncColor();
        triangle(x1, y1, x2, y2, x3, y3);
    }

    /** circle(x, y, radius). */
    public void a(float x, float y, float radius) {
        syncColor();
        circle(x, y, radius);
    }
}
