/*
 * Keeps one orientation sensor running for the app process and passes each reading on to
 * registered callbacks. onCreate enables the sensor; activities register with
 * addOrientationCallback and unregister with removeOrientationCallback. Each reading is stored in
 * orientation before every callback gets it, in registration order.
 */
package com.welvenor.cartoon;

import android.app.Application;
import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;

public class CameraApplication extends Application {

    private OrientationSensor orientationSensor;
    private long lastUpdateTime = 0L;
    private ArrayList<OrientationCallback> orientationListeners = new ArrayList<>();
    /**
     * -1 until the sensor delivers its first reading.
     */
    private int orientation = -1;

    public CameraApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The sensor is an inner class, so it is built on this application instance and can reach
        // its callback list.
        this.orientationSensor = this.new OrientationSensor(this.getApplicationContext());
        this.orientationSensor.enable();
    }

    public void addOrientationCallback(OrientationCallback callback) {
        this.orientationListeners.add(callback);
    }

    public void removeOrientationCallback(OrientationCallback callback) {
        this.orientationListeners.remove(callback);
    }

    public class OrientationSensor extends OrientationEventListener {
        public OrientationSensor(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            CameraApplication.this.orientation = orientation;

            // Callbacks run in the order they were added.
            for (CameraApplication.OrientationCallback o : CameraApplication.this.orientationListeners) {
                o.onOrientationChanged(orientation);
            }

        }
    }

    public interface OrientationCallback {
        void onOrientationChanged(int orientation);
    }
}
