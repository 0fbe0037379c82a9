package app.egl;

public class OffscreenSurface extends EglSurfaceBase {
    public OffscreenSurface(EglCore eglCore, int width, int height) {
        super(eglCore);
        createSurface(width, height);
    }

    public void release() {
        releaseSurface();
    }
}
