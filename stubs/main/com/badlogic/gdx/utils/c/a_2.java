// Stand-in for libGDX's obfuscated FitViewport (com.badlogic.gdx.utils.viewport.FitViewport): hands on to libGDX 1.11.0.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/**
 * FitViewport: keeps the world's aspect ratio and fits it in the screen, as libGDX's FitViewport
 * (a ScalingViewport with Scaling.fit) does; it is an obfuscated Viewport (c_2), which the Stage takes.
 */
public class a_2 extends c_2 {

    /** FitViewport(float worldWidth, float worldHeight, Camera). */
    public a_2(float worldWidth, float worldHeight, Camera camera) {
        setWorldSize(worldWidth, worldHeight);
        setCamera(camera);
    }

    /** ScalingViewport.update with Scaling.fit: the fitted world, centred on the screen. */
    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        Vector2 scaled = Scaling.fit.apply(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);
        setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth,
                viewportHeight);
        apply(centerCamera);
    }
}
