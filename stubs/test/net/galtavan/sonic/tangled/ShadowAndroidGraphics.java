package net.galtavan.sonic.tangled;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's OpenGL ES check under Robolectric: libGDX asks EGL through
 * javax.microedition.khronos, which Robolectric cannot run, so the check answers that the device
 * has OpenGL ES 2.0. Tests that use it name com.badlogic.gdx.backends.android in
 * instrumentedPackages.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
