package app.egl;

public abstract class XorDecoderB {
    public static String decode(Object encoded) {
        String str = (String) encoded;
        int length = str.length();
        char[] result = new char[length];
        int i = length - 1;
        while (i >= 0) {
            result[i] = (char)(str.charAt(i) ^ 0x5a);
            i--;
            if (i < 0) break;
            result[i] = (char)(str.charAt(i) ^ 0x74);
            i--;
        }
        return new String(result);
    }
}
