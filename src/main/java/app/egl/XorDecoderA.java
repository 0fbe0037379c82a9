package app.egl;

public abstract class XorDecoderA {
    public static String decode(Object encoded) {
        String str = (String) encoded;
        int length = str.length();
        char[] result = new char[length];
        int i = length - 1;
        while (i >= 0) {
            result[i] = (char)(str.charAt(i) ^ 111);
            i--;
            if (i < 0) break;
            result[i] = (char)(str.charAt(i) ^ 64);
            i--;
        }
        return new String(result);
    }
}
