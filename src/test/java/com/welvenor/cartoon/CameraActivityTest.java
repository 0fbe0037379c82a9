/*
 * Robolectric tests of CameraActivity that skip onCreate and assemble its parts by hand.
 * drawFrameInto pushes one frame from a bitmap through LivelyFilter into a JpegFileOutput, while
 * wire builds the full camera chain and sets the activity's private fields through reflection. The
 * tests cover snapping and viewing a JPEG with its EXIF orientation, snapping after a settings
 * change, a recorder that cannot be set up, leaving while recording, and preview sizing on a tall
 * screen.
 */
package com.welvenor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.welvenor.cartoonpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.capture.AdaptiveFrameFilter;
import app.common.MediaFiles;
import app.filter5.LivelyFilter;
import gl.passes.BaseFilter;
import input.ImageFilterChain;
import output.ImageProcessingView;
import render.FrameSource;
import target.JpegFileOutput;
import texture.CameraTexture;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	/** Draws one 64x48 frame through the lively filter (the screens' first filter) into the JPEG output. */
	static JpegFileOutput drawFrameInto(JpegFileOutput output, Context context) {
		FrameSource pipeline = new FrameSource();
		ImageProcessingView view = new ImageProcessingView(context);
		view.setPipeline(pipeline);
		// The 64x48 bitmap fixes the frame size the saved JPEG is later checked against.
		ImageFilterChain picture = new ImageFilterChain(view, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), 64);
		BaseFilter filter = new LivelyFilter(context).getFilter();
		filter.addTarget(output);
		// Data path: bitmap chain into the lively filter into the output; the pipeline drives it
		// from its source when a frame is drawn.
		picture.addTarget(filter);
		pipeline.setSource(picture);
		pipeline.startRendering();
		// A single frame is drawn, and the output holds it for the snap or share that follows.
		pipeline.onDrawFrame(null);
		return output;
	}

	// onCreate stops at FilterPanel's hidden inflater (DESIGN.md, "Known stops"): the snap runs on its parts
	@Test
	public void snapSavesTheFilteredFrameAsJpegWithItsExifOrientationAndViewOpensIt() throws Exception {
		// get() builds the activity without calling onCreate, so the views and fields onCreate
		// would set are assigned here instead.
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).get();
		activity.setContentView(R.layout.camera_layout);
		activity.shareButton = activity.findViewById(R.id.share);
		activity.viewButton = activity.findViewById(R.id.viewit);
		activity.playSounds = false;
		// Any orientation value works; the test only checks it is copied into the saved file's
		// EXIF.
		activity.exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
		// The null path lets JpegFileOutput choose where to write, and lastSavedPath reports where
		// it did.
		activity.photoSaver = drawFrameInto(new JpegFileOutput(activity, null), activity);
		activity.takePhoto();
		BitmapFactory.Options jpeg = new BitmapFactory.Options();
		// Bounds-only decoding reads the size without allocating pixels.
		jpeg.inJustDecodeBounds = true;
		byte[] saved = Files.readAllBytes(Paths.get(activity.lastSavedPath));
		BitmapFactory.decodeByteArray(saved, 0, saved.length, jpeg);
		// The JPEG keeps the drawn frame's 64x48 even with a 90 degree orientation, so the turn
		// lives only in the EXIF tag, not in the pixels.
		assertEquals("64x48", jpeg.outWidth + "x" + jpeg.outHeight);
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(activity.lastSavedPath)
				.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		assertEquals(View.VISIBLE, activity.viewButton.getVisibility());
		// Clicking is called directly; Robolectric records the started activity instead of
		// launching it.
		activity.buttonClicked(activity.viewButton);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("file://" + activity.lastSavedPath), view.getData());
		assertEquals(Intent.ACTION_VIEW, view.getAction());
	}

	private static void set(CameraActivity activity, String name, Object value) throws Exception {
		// A renamed private field makes this throw NoSuchFieldException, failing every test that
		// wires the activity.
		Field f = CameraActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(activity, value);
	}

	/** Wires the screen's chain as onCreate does past its stop: a 64x48 camera, the lively filter, the screen output and the photo saver. */
	private static FrameSource wire(CameraActivity activity) throws Exception {
		// The same view setup as the snap test, plus the video button the recording tests press.
		activity.setContentView(R.layout.camera_layout);
		activity.shareButton = activity.findViewById(R.id.share);
		activity.viewButton = activity.findViewById(R.id.viewit);
		activity.videoButton = activity.findViewById(R.id.video);
		activity.playSounds = false;
		FrameSource pipeline = new FrameSource();
		ImageProcessingView view = activity.findViewById(R.id.preview);
		view.setPipeline(pipeline);
		CameraTexture camera = new CameraTexture(view, activity);
		// The camera is sized by hand to 64x48, as no real camera opens in the test.
		camera.setSize(64, 48);
		AdaptiveFrameFilter output = new AdaptiveFrameFilter(pipeline);
		activity.photoSaver = new JpegFileOutput(activity, null);
		activity.effectProvider = new LivelyFilter(activity);
		BaseFilter filter = activity.effectProvider.getFilter();
		filter.addTarget(output);
		// Both the screen output and the photo saver are targets of the same filter, so one drawn
		// frame reaches both.
		filter.addTarget(activity.photoSaver);
		camera.addTarget(filter);
		pipeline.setSource(camera);
		pipeline.startRendering();
		set(activity, "pipeline", pipeline);
		set(activity, "previewView", view);
		set(activity, "cameraController", camera);
		set(activity, "imageOutput", output);
		set(activity, "currentFilter", filter);
		// The surface gets the same 64x48 size as the camera.
		pipeline.onSurfaceChanged(null, 64, 48);
		return pipeline;
	}

	@Test
	public void afterASettingsChangeThePreviewAndTheSnapStillGetFrames() throws Exception {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).get();
		FrameSource pipeline = wire(activity);
		// After the settings change, one drawn frame and a snap must still leave a file at
		// lastSavedPath.
		activity.onEffectSettingsChanged();
		pipeline.onDrawFrame(null);
		activity.takePhoto();
		assertTrue(new File(activity.lastSavedPath).exists());
	}

	@Test
	public void aRecorderThatCannotBeSetUpLeavesTheButtonReadyToRecord() throws Exception {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).get();
		wire(activity);
		// storageDir is static, so the old value is put back in finally even if the click throws.
		File storage = MediaFiles.storageDir;
		// A plain file where a directory is expected makes creating the video file inside it fail.
		MediaFiles.storageDir = new File(activity.getCacheDir(), "a file");
		MediaFiles.storageDir.createNewFile(); // no video file can be made inside it
		try {
			activity.buttonClicked(activity.videoButton);
		} finally {
			MediaFiles.storageDir = storage;
		}
		assertFalse(activity.isRecording);
		assertEquals(R.drawable.video, shadowOf(activity.videoButton.getDrawable()).getCreatedFromResId());
		// The failed setup shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void leavingWhileRecordingStopsTheRecordingAndSavesIt() throws Exception {
		com.welvenor.cartoonpro.CameraActivityTest.realTimeMicrophone();
		// The controller is kept so destroy can be called later on this same activity.
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class);
		CameraActivity activity = controller.get();
		FrameSource pipeline = wire(activity);
		activity.buttonClicked(activity.videoButton);
		File video = new File(activity.videoPath);
		// Frames are drawn until the video file has data, at most 500 tries 10 ms apart, about 5
		// seconds, as the data does not appear at once.
		for (int i = 0; i < 500 && video.length() == 0; i++) {
			pipeline.onDrawFrame(null);
			Thread.sleep(10);
		}
		assertTrue(video.length() > 0);
		// Back and then destroy: leaving must stop the recording and save it.
		activity.onBackPressed();
		controller.destroy();
		// Polls again for up to about 5 seconds, this time for lastSavedPath.
		for (int i = 0; i < 500 && activity.lastSavedPath == null; i++) { // set last, once the file is saved
			Thread.sleep(10);
		}
		// Runs the main looper's pending tasks before the checks, so anything the save posted
		// there has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isRecording);
		assertEquals(activity.videoPath, activity.lastSavedPath);
		assertEquals(R.drawable.video, shadowOf(activity.videoButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	@Config(qualifiers = "w360dp-h780dp")
	public void aFourByThreePreviewOnATallScreenKeepsItsShape() throws Exception {
		// The screen qualifier gives a 360dp by 780dp window; at Robolectric's default mdpi
		// density a dp is one pixel.
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).get();
		activity.setContentView(R.layout.camera_layout);
		ImageProcessingView view = activity.findViewById(R.id.preview);
		set(activity, "previewView", view);
		// Camera.Size is an inner class and needs a Camera instance, made here through
		// Robolectric's Shadow without a real camera; 640x480 is 4:3.
		activity.onPreviewSizeSelected(((Camera) Shadow.newInstanceOf(Camera.class)).new Size(640, 480));
		assertEquals(360, view.getLayoutParams().width);
		// At the full width of 360, 4:3 in portrait gives 360 * 640 / 480 = 480 tall, which fits
		// the 780 high screen without stretching.
		assertEquals(480, view.getLayoutParams().height);
	}
}
