package app.common;

import android.app.Activity;
import android.view.Display;
import android.view.Surface;

public abstract class ScreenUtils {

    /**
     * Decodes XORed character sequence
     * @param string character sequence
     * @return String
     */
    public static String xorDecode(Object string) {
        int x = 0;
        char [] y = ((String) string).toCharArray();
        for (int j = y.length - 1; j >= 0; j--) {
            x = (char) (y[j] ^ 0x2b);
            y [j] = (char) x;
            j--;
            if (j < 0) {
                break;
            }
            x = (char) (y[j] ^ 0x28);
            y [j] = (char) x;
        }
        return new String(y);
    }


    /**
     * Gets the display rotation in degrees
     * @param activity the activity whose display is queried
     * @return int representing the rotation in degrees
     */
    public static int getDisplayRotation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        switch(display.getRotation())
        {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }
}
