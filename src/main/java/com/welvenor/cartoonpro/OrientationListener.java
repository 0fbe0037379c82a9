package com.welvenor.cartoonpro;

public interface OrientationListener {
    public void onOrientationChanged(int orientation);
}
