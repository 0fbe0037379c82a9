package app.common;

public abstract class XorDecoderI {

    /**
     * Used to unscramble obfuscated strings at runtime
     * @param string XORed string
     * @return String
     */
    public static String xorDecode(Object string) {
        int x = 0;
        char [] y = ((String) string).toCharArray();
        for (int j = y.length - 1; j >= 0; j--) {
            x = (char) (y[j] ^ 0x66);
            y [j] = (char) x;
            j--;
            if (j < 0) {
                break;
            }
            x = (char) (y[j] ^ 0x41);
            y [j] = (char) x;
        }
        return new String(y);
    }
}
