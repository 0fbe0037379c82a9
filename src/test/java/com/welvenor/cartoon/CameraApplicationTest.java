/*
 * Tests that CameraApplication turns accelerometer readings into orientation angles for its
 * callbacks. accelerometer() adds a shadow accelerometer, runs the application's onCreate so its
 * sensor setup finds it, and returns a function that sends one reading to every registered sensor
 * listener.
 */
package com.welvenor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.welvenor.cartoonpro.OrientationListener;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {

    /** Gives the application's orientation sensor an accelerometer; returns what sends it a reading. */
    static Consumer<float[]> accelerometer() {
        CameraApplication app = (CameraApplication) RuntimeEnvironment.getApplication();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before onCreate, so it is present when onCreate runs.
        shadowOf(sensors).addSensor(accelerometer);
        app.onCreate();
        return reading -> shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, reading).build());
    }

    @Test
    public void handsEachReadingToTheRegisteredListeners() {
        Consumer<float[]> accelerometer = accelerometer();
        // Starts at -2 so the check fails visibly if the callback never runs.
        int[] seen = {-2};
        ((CameraApplication) RuntimeEnvironment.getApplication())
                .addOrientationCallback((OrientationListener) orientation -> seen[0] = orientation);
        // Gravity of 9.8 along the x axis alone, the device on its side, must be reported as 270
        // degrees.
        accelerometer.accept(new float[] {9.8f, 0, 0});
        assertEquals(270, seen[0]);
    }
}
