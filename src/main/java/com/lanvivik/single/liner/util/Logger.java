package com.lanvivik.single.liner.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Base64Coder;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Small static helpers: debug log, dp to pixels, the ad id encoding, a hex digest, the shared
 * random source and the board screenshot for level thumbnails.
 */
public class Logger {
    private static final String TAG = "OneLine";

    private static final Random random = new Random();

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        // Before libGDX starts, Gdx.app is null and messages go to standard out.
        if (Gdx.app != null) {
            Gdx.app.log(tag, String.valueOf(message));
        } else {
            System.out.println(tag + ": " + message);
        }
    }

    /**
     * Density-independent pixels to screen pixels (1 dp is 1 px at 160 dpi).
     */
    public static float dpToPx(int dp) {
        // getDensity is 1 at 160 dpi, so 10 dp gives 20 px at 320 dpi.
        return dp * Gdx.graphics.getDensity();
    }

    /**
     * Reversible Base64 form of the text (UTF-8).
     */
    public static String encode(String text) {
        // There are no line breaks in the output. For example, "hi" encodes to "aGk=".
        return new String(Base64Coder.encode(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * SHA-256 of the text as 64 lower-case hex digits.
     */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // High nibble first. The mask drops the sign bits that >> copies in for a negative
                // byte, so byte -1 gives "ff".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static Random getRandom() {
        return random;
    }

    /**
     * Reads a rectangle of the frame buffer (x, y from the bottom-left, as GL reads it) into a new
     * RGBA8888 pixmap. GL rows come bottom row first; flip turns them the other way round.
     */
    public static Pixmap captureRegion(int x, int y, int width, int height, boolean flip) {
        // Needs the current GL context, so it must be called on the render thread.
        Pixmap grab = Pixmap.createFromFrameBuffer(x, y, width, height);
        Pixmap result = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        ByteBuffer from = grab.getPixels();
        ByteBuffer to = result.getPixels();
        // Four bytes per RGBA8888 pixel with rows packed, so a 100-pixel-wide grab copies 400
        // bytes per row.
        int rowBytes = width * 4;
        byte[] row = new byte[rowBytes];
        for (int i = 0; i < height; i++) {
            from.position(i * rowBytes);
            from.get(row);
            // With flip, source row i lands at height - 1 - i, so in a 10-row grab row 0 becomes
            // row 9.
            to.position((flip ? height - 1 - i : i) * rowBytes);
            to.put(row);
        }
        // Positions are reset so that later readers of the pixel buffers start at the first byte.
        from.position(0);
        to.position(0);
        // The grab is temporary. The caller owns the result and must dispose of it.
        grab.dispose();
        return result;
    }

    /**
     * Scales the pixmap to width x height into a new one and disposes the source, which callers
     * replace with the result.
     */
    public static Pixmap resizePixmap(int width, int height, Pixmap source) {
        Pixmap result = new Pixmap(width, height, source.getFormat());
        result.setFilter(Pixmap.Filter.BiLinear);
        // The whole source is stretched to the new size; when the proportions differ, the aspect
        // ratio is not kept.
        result.drawPixmap(source, 0, 0, source.getWidth(), source.getHeight(), 0, 0, width, height);
        // The source is disposed here, so the caller must not touch it afterwards.
        source.dispose();
        return result;
    }
}
