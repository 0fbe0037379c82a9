package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;


public abstract class EglSurfaceBase {
    protected EglCore eglCore;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;
    private int width = -1;
    private int height = -1;

    protected EglSurfaceBase(EglCore eglCore) {
        this.eglCore = eglCore;
    }

    public void createSurface(int width, int height) {
        if (this.surface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException(decode(""));
        }
        EglCore eglCore = this.eglCore;
        EGLSurface newSurface = eglCore.createPbufferSurface(width, height);
        this.surface = newSurface;
        this.width = width;
        this.height = height;
    }

    public void releaseSurface() {
        this.eglCore.destroySurface(this.surface);
        this.surface = EGL14.EGL_NO_SURFACE;
        this.width = -1;
        this.height = -1;
    }

    public void makeCurrent() {
        this.eglCore.makeCurrent(this.surface);
    }

    public static String decode(Object encoded) {
        String str = (String) encoded;
        int length = str.length();
        char[] result = new char[length];
        int i = length - 1;
        while (i >= 0) {
            result[i] = (char)(str.charAt(i) ^ 'l');
            i--;
            if (i < 0) break;
            result[i] = (char)(str.charAt(i) ^ '<');
            i--;
        }
        return new String(result);
    }
}
