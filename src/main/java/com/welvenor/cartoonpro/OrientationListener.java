/*
 * Callback type that CameraActivity registers with its application object to receive device
 * orientation angles.
 */
package com.welvenor.cartoonpro;

public interface OrientationListener extends com.welvenor.cartoon.CameraApplication.OrientationCallback {
    public void onOrientationChanged(int orientation);
}
