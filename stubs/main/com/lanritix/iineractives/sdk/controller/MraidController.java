// Stand-in for InnerActive's MraidController (renamed com.lanritix.iineractives.sdk.controller.MraidController): the controller the MRAID actions call; keeps what they ask of it.
package com.lanritix.iineractives.sdk.controller;

import android.webkit.URLUtil;

import com.lanritix.iineractives.sdk.mraid.MraidActionFactory;

import java.util.ArrayList;
import java.util.List;

public class MraidController {

    public enum PlacementType {
        INLINE,
        INTERSTITIAL
    }

    // The size that expand and resize fall back to when the ad gives none.
    public int defaultWidth;
    public int defaultHeight;

    // Each request an action made, in order: its name and then its arguments, space-separated.
    public final List<String> requests = new ArrayList<>();

    // How often the (class-wide) resize properties were asked for.
    public static int resizePropertiesQueries;

    public MraidController(int defaultWidth, int defaultHeight) {
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
    }

    public void close() {
        keep("close");
    }

    public void expand(String url, int width, int height, boolean useCustomClose, boolean lockOrientation) {
        keep("expand", url, width, height, useCustomClose, lockOrientation);
    }

    /** Opens only http and https URLs; false for anything else. */
    public boolean openUrl(String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        keep("openUrl", url);
        return true;
    }

    public void reportError(MraidActionFactory.ActionType action, String message) {
        keep("error", action, message);
    }

    public void playVideo(String uri) {
        keep("playVideo", uri);
    }

    public void resize(int width, int height, int offsetX, int offsetY, boolean allowOffscreen) {
        keep("resize", width, height, offsetX, offsetY, allowOffscreen);
    }

    public static void getResizeProperties() {
        resizePropertiesQueries++;
    }

    public void getMaxSize() {
        keep("getMaxSize");
    }

    public void getScreenSize() {
        keep("getScreenSize");
    }

    public void setOrientationProperties(boolean allowOrientationChange, String forceOrientation) {
        keep("setOrientationProperties", allowOrientationChange, forceOrientation);
    }

    public void setResizeProperties() {
        keep("setResizeProperties");
    }

    public void useCustomClose(boolean useCustomClose) {
        keep("useCustomClose", useCustomClose);
    }

    private void keep(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        requests.add(sb.toString());
    }
}
