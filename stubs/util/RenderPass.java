// Stand-in for the video-recording library's render surface: an EGL window surface on an encoder's
// input surface, in a context shared with the view's, made current around each frame drawn into it.
package util;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

public class RenderPass {
	private final EGLDisplay display;
	private final EGLContext context;
	private final EGLSurface surface;
	private EGLDisplay savedDisplay;
	private EGLSurface savedDraw;
	private EGLSurface savedRead;
	private EGLContext savedContext;

	public RenderPass(EGLContext sharedContext, Surface window) {
		display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		EGL14.eglInitialize(display, version, 0, version, 1);
		int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
				EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
		EGLConfig[] configs = new EGLConfig[1];
		EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
		context = EGL14.eglCreateContext(display, configs[0], sharedContext,
				new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
		surface = EGL14.eglCreateWindowSurface(display, configs[0], window, new int[]{EGL14.EGL_NONE}, 0);
	}

	/** Makes the encoder's surface current, keeping the caller's to restore. */
	public void begin() {
		savedDisplay = EGL14.eglGetCurrentDisplay();
		savedDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
		savedRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
		savedContext = EGL14.eglGetCurrentContext();
		EGL14.eglMakeCurrent(display, surface, surface, context);
	}

	/** Hands the frame to the encoder, stamped with the present time, and restores the caller's surface. */
	public void end() {
		EGLExt.eglPresentationTimeANDROID(display, surface, System.nanoTime());
		EGL14.eglSwapBuffers(display, surface);
		EGL14.eglMakeCurrent(savedDisplay, savedDraw, savedRead, savedContext);
	}

	public void release() {
		EGL14.eglDestroySurface(display, surface);
		EGL14.eglDestroyContext(display, context);
	}
}
