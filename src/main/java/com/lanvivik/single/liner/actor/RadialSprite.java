package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws a texture region as a pie wedge around its origin: the part swept clockwise from the
 * top edge (the y + height side) through the given angle, 0 to 360 degrees. The bonus timer uses
 * it as a radial countdown.
 */
public class RadialSprite {
    private final TextureRegion region;
    private final float width, height;
    private float originX, originY;
    // One degenerate quad (5 floats per vertex: x, y, colour, u, v) per triangle; at most 6.
    private final float[] vertices = new float[20 * 6];

    /**
     * The origin defaults to the region's centre. The sprite always draws at the region's pixel
     * size.
     */
    public RadialSprite(TextureRegion region) {
        this.region = region;
        this.width = region.getRegionWidth();
        this.height = region.getRegionHeight();
        this.originX = width / 2f;
        this.originY = height / 2f;
    }

    /**
     * The origin is relative to the x, y passed to draw, and must lie inside the region for reach
     * to give positive distances.
     */
    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void draw(SpriteBatch batch, float x, float y, float angleDeg) {
        // Nothing is drawn at 0 or below. At 360 or more the whole region is drawn as a plain
        // quad, skipping the wedge.
        if (angleDeg <= 0) return;
        if (angleDeg >= 360) {
            batch.draw(region, x, y, width, height);
            return;
        }
        float cx = x + originX, cy = y + originY;
        // Clockwise angles (0 = straight up) of the corners inside the wedge, in order.
        float[] cornerX = {x + width, x + width, x, x};
        float[] cornerY = {y + height, y, y, y + height};
        float[] cuts = new float[6];
        int count = 0;
        // cuts holds the start (0, straight up), the corner angles inside the sweep, then the end,
        // so at most 6 entries.
        cuts[count++] = 0;
        float[] corners = new float[4];
        for (int i = 0; i < 4; i++) corners[i] = clockAngle(cornerX[i] - cx, cornerY[i] - cy);
        // Sorted because the corner angles depend on the origin, not on the order of the corner
        // arrays. For a square with a centred origin they are 45, 135, 225 and 315, so 200 gives
        // cuts 0, 45, 135, 200 and three triangles.
        java.util.Arrays.sort(corners);
        for (float c : corners) {
            // A corner exactly at 0 or at angleDeg is skipped because it is already a cut.
            if (c > 0 && c < angleDeg) cuts[count++] = c;
        }
        cuts[count++] = angleDeg;

        float color = batch.getPackedColor();
        int n = 0;
        // p starts on the edge straight above the centre.
        float px = edgeX(cuts[0], x, y, cx, cy), py = edgeY(cuts[0], x, y, cx, cy);
        // Each pair of neighbouring cuts gives the triangle centre, p, q. q is sent twice because
        // the batch draws quads of four vertices.
        for (int i = 1; i < count; i++) {
            float qx = edgeX(cuts[i], x, y, cx, cy), qy = edgeY(cuts[i], x, y, cx, cy);
            n = vertex(n, cx, cy, x, y, color);
            n = vertex(n, px, py, x, y, color);
            n = vertex(n, qx, qy, x, y, color);
            n = vertex(n, qx, qy, x, y, color);
            px = qx;
            py = qy;
        }
        // n counts floats, 20 per triangle: three triangles give 60.
        batch.draw(region.getTexture(), vertices, 0, n);
    }

    private int vertex(int n, float vx, float vy, float x, float y, float color) {
        vertices[n++] = vx;
        vertices[n++] = vy;
        vertices[n++] = color;
        // Same mapping as SpriteBatch.draw(region, x, y, w, h): u across, v2 at the bottom, v at the top.
        vertices[n++] = region.getU() + (vx - x) / width * (region.getU2() - region.getU());
        vertices[n++] = region.getV2() + (vy - y) / height * (region.getV() - region.getV2());
        return n;
    }

    private static float clockAngle(float dx, float dy) {
        // atan2 with its arguments swapped measures from +y towards +x, so 0 is up and 90 is
        // right. The -180..180 result is moved into 0..360.
        float deg = (float) Math.toDegrees(Math.atan2(dx, dy));
        return deg < 0 ? deg + 360 : deg;
    }

    // Distance along the ray at clock angle deg from the centre to the region's edge.
    private float reach(float deg, float x, float y, float cx, float cy) {
        double rad = Math.toRadians(deg);
        float dx = (float) Math.sin(rad), dy = (float) Math.cos(rad);
        // The ray stops at whichever edge pair it meets first. A near-zero component gets
        // MAX_VALUE, so a ray parallel to an axis only meets the other pair.
        float tx = dx > 1e-6f ? (x + width - cx) / dx : dx < -1e-6f ? (x - cx) / dx : Float.MAX_VALUE;
        float ty = dy > 1e-6f ? (y + height - cy) / dy : dy < -1e-6f ? (y - cy) / dy : Float.MAX_VALUE;
        return Math.min(tx, ty);
    }

    private float edgeX(float deg, float x, float y, float cx, float cy) {
        return cx + (float) Math.sin(Math.toRadians(deg)) * reach(deg, x, y, cx, cy);
    }

    private float edgeY(float deg, float x, float y, float cx, float cy) {
        return cy + (float) Math.cos(Math.toRadians(deg)) * reach(deg, x, y, cx, cy);
    }
}
