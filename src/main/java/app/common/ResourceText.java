package app.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class ResourceText {

    /**
     * Reads text from raw resource
     * @param context the interface-to-global information about an application environment
     * @param rawId the unique resource identifier (raw resource - text file)
     * @return String, or null if reading fails
     */
    public static String readRawText(Context context, int rawId) {
        StringBuilder sb = new StringBuilder();
        InputStream ins = context.getResources().openRawResource(rawId);
        InputStreamReader reader = new InputStreamReader(ins);
        try (BufferedReader br = new BufferedReader(reader)) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        }
        catch (IOException e) {
            return null;
        }
        return sb.toString();
    }

    /**
     * Decodes XORed character sequence
     * @param string character sequence
     * @return String
     */
    public static String xorDecode(Object string) {
        int x = 0;
        char [] y = ((String) string).toCharArray();
        for (int j = y.length - 1; j >= 0; j--) {
            x = (char) (y[j] ^ 0x09);
            y [j] = (char) x;
            j--;
            if (j < 0) {
                break;
            }
            x = (char) (y[j] ^ 0x35);
            y [j] = (char) x;
        }
        return new String(y);
    }
}
