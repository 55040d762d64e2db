// Stand-in for the device's GPU check: under Robolectric there are no EGL natives, so libGDX's AndroidGraphics is
// told the device has OpenGL ES 2.0 and no extensions (onSurfaceCreated, which reads them, needs EGL).
package com.lanvivik.single.liner.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    /**
     * These answers are fixed here. libGDX itself checks the EGL config and the GL extension
     * string.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    public boolean supportsExtension(String extension) {
        return false;
    }
}
