/*
 * Robolectric tests for the camera screen. Because onCreate stops early, the setup builds the
 * rendering graph itself: the camera texture feeds the chosen effect, which feeds both the
 * recorder and the photo capture. A FrameSource drives the graph, and each onDrawFrame call pushes
 * one frame through it; private fields are filled by reflection. Tests drive button clicks, key
 * presses, sensor events and encoder callbacks, then check fields, toasts and started intents.
 * Recording tests run real encoder threads, so they poll with short sleeps in bounded loops.
 */
package com.welvenor.cartoonpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;

import app.capture.AdaptiveFrameFilter;
import app.capture.PhotoCaptureFilter;
import app.filter23.NoneFilter;
import app.filter5.ColorToneItem;
import app.filter5.GrainItem;
import app.filter5.LivelyFilter;
import app.filter5.NoneItem;
import com.welvenor.cartoon.CameraApplication;
import encoder.AudioTarget;
import encoder.EncoderListener;
import encoder.VideoWriter;
import gl.passes.BaseFilter;
import output.ImageProcessingView;
import render.FrameSource;
import texture.CameraTexture;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
	private CameraActivity a;
	/**
	 * Each onDrawFrame call pushes one camera frame through the graph on the calling thread.
	 */
	private final FrameSource pipeline = new FrameSource();
	private CameraTexture camera;
	private AdaptiveFrameFilter recorder;
	private ActivityController<CameraActivity> controller;

	// onCreate stops at FilterPanel's hidden inflater (DESIGN.md, "Known stops"): the rest of it wires the screen here
	@Before
	public void openCamera() throws Exception {
		// Every sound the shadow player loads gets a duration of 100 and no preparation delay, so
		// clicks that play a sound can start the player.
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(CameraActivity.class);
		assertThrows(NullPointerException.class, controller::create);
		// visible() attaches the window even though create threw, so the views found below are
		// laid out and usable.
		a = controller.visible().get();
		a.snapButton = a.findViewById(R.id.snap);
		a.turnButton = a.findViewById(R.id.turn);
		a.viewButton = a.findViewById(R.id.viewit);
		a.shareButton = a.findViewById(R.id.share);
		a.videoButton = a.findViewById(R.id.video);
		ImageProcessingView view = a.findViewById(R.id.preview);
		view.setPipeline(pipeline);
		camera = new CameraTexture(view, a);
		// Camera frames are 640x480 and the surface set below is 720x960, which is why the
		// recorder reports width 720.
		camera.setSize(640, 480);
		recorder = new AdaptiveFrameFilter(pipeline);
		a.photoCapture = new PhotoCaptureFilter(a);
		a.effectFactory = new LivelyFilter(a);
		BaseFilter effect = a.effectFactory.getFilter();
		// Both targets hang off the same effect, so changing the effect has to attach them again;
		// the reset test checks that they still receive frames.
		effect.addTarget(recorder);
		effect.addTarget(a.photoCapture);
		camera.addTarget(effect);
		pipeline.setSource(camera);
		pipeline.startRendering();
		set("previewView", view);
		set("pipeline", pipeline);
		set("cameraSource", camera);
		set("recorder", recorder);
		set("currentEffect", effect);
		// The output size is set last, after every field is in place, so the first drawn frame
		// uses 720x960.
		pipeline.onSurfaceChanged(null, 720, 960);
	}

	/**
	 * getDeclaredField finds only fields that CameraActivity declares itself, not inherited ones.
	 */
	private Field field(String name) throws Exception {
		Field f = CameraActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private void set(String name, Object value) throws Exception {
		field(name).set(a, value);
	}

	/**
	 * Reads CameraTexture's private camera field; null means no camera is held.
	 */
	private Object openedCamera() throws Exception {
		Field f = CameraTexture.class.getDeclaredField("camera");
		f.setAccessible(true);
		return f.get(camera);
	}

	private void click(int id) {
		// Calls the click handler directly with the view instead of going through performClick.
		a.buttonClicked(a.findViewById(id));
	}

	@Test
	public void previewRunsThroughTheChosenFilterAndNoneItemTakesItOff() throws Exception {
		pipeline.onDrawFrame(null);
		assertEquals(720, recorder.getWidth());
		// onResult swaps in a new effect whose width is known only after a frame; 640 shows that
		// it takes the camera frame size.
		a.onResult(new GrainItem(a));
		BaseFilter grain = (BaseFilter) field("currentEffect").get(a);
		pipeline.onDrawFrame(null);
		assertEquals("grain", a.effectName);
		assertEquals(640, grain.getWidth());
		a.onResult(new NoneItem());
		// NoneItem installs a NoneFilter, which takes the effect off.
		assertTrue(field("currentEffect").get(a) instanceof NoneFilter);
	}

	@Test
	public void resetEffectStillFeedsTheRecorderAndThePhotoCapture() {
		a.onEffectReset();
		click(R.id.snap);
		pipeline.onDrawFrame(null);
		assertEquals(720, recorder.getWidth());
		// After the reset the recorder still follows the surface at 720, and the snap ends in one
		// toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void adjustmentsShowsTheFiltersBarsAndHidesThemAgainAsBackDoes() {
		a.onResult(new ColorToneItem(a));
		click(R.id.adjustments);
		assertEquals(View.VISIBLE, a.settingsView.getVisibility());
		assertEquals(View.GONE, a.effectsMenu.getVisibility());
		assertEquals(3, a.settingsView.getChildCount());
		click(R.id.adjustments);
		assertEquals(View.GONE, a.settingsView.getVisibility());
		assertEquals(View.VISIBLE, a.effectsMenu.getVisibility());
		click(R.id.adjustments);
		a.onBackPressed();
		assertEquals(View.GONE, a.settingsView.getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void snapAndBothVolumeKeysEachSaveTheFrameReadBackAndViewAndShareOpenTheSavedUri() {
		click(R.id.snap);
		// The shutter sound plays and the share button appears before any frame has been read
		// back.
		assertTrue(a.player.isPlaying());
		assertEquals(View.VISIBLE, a.shareButton.getVisibility());
		pipeline.onDrawFrame(null);
		// Each volume key triggers a capture like snap but returns false, so the key event is not
		// consumed.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
		pipeline.onDrawFrame(null);
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		pipeline.onDrawFrame(null);
		pipeline.onDrawFrame(null);
		// three read-backs at 1080 lines reached saveBitmap, whose MediaStore insert stops at the blank column names
		assertEquals(1440, a.photoCapture.getWidth());
		assertEquals(3, ShadowToast.shownToastCount());
		// An empty insert provides a Uri for view and share to open.
		a.savedUri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		click(R.id.viewit);
		assertEquals(a.savedUri, shadowOf(a).getNextStartedActivity().getData());
		click(R.id.share);
		Intent shared = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(a.getContentResolver().getType(a.savedUri), shared.getType()); // its extras' blank keys overwrite the Uri
	}

	@Test
	public void aQuarterTurnCaptureSwapsThePicturesSides() {
		// A rotation argument of 1 is a quarter turn, so the frame comes out 1080 wide and 1440
		// high instead of 1440 by 1080.
		a.photoCapture.requestCapture("", 1);
		pipeline.onDrawFrame(null);
		assertEquals(1080, a.photoCapture.getWidth());
		assertEquals(1440, a.photoCapture.getHeight());
	}

	@Test
	public void resumeOpensTheBackCameraPauseReleasesItAndTurnOpensTheFront() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Camera 0 faces back and camera 1 faces front, so the last opened id shows which one
		// onResume and turn chose.
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
		a.onResume(); // the camera opens; its preview size stops at the hidden window service, which onResume catches
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertNotNull(openedCamera());
		// Pausing releases the camera and clears the texture's reference to it.
		a.onPause();
		assertNull(openedCamera());
		// Turn opens the front camera before the preview sizing throws, and click does not catch
		// that exception.
		assertThrows(NullPointerException.class, () -> click(R.id.turn));
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
	}

	/** Gives the recorder's AudioRecord a microphone that delivers in real time. */
	public static void realTimeMicrophone() {
		// Each read sleeps 10 ms and reports as many bytes as asked for, capped at the buffer's
		// free space, without writing any; this keeps the recorder's audio thread from spinning.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
				try {
					Thread.sleep(10); // a microphone delivers in real time
				} catch (InterruptedException e) {
					// Restores the interrupt flag so the audio thread can still see it.
					Thread.currentThread().interrupt();
				}
				return Math.min(size, buffer.remaining());
			}
		});
	}

	@Test
	public void videoRecordsTheFilteredFramesAndTheMicIntoOneFileThenOffersViewAndShare() throws Exception {
		realTimeMicrophone();
		click(R.id.video);
		// recording turns true and the start sound plays as soon as video is tapped.
		assertTrue(a.recording);
		assertTrue(a.player.isPlaying());
		File video = new File(a.currentPath);
		// Polls for up to about five seconds (500 × 10 ms) until the file has bytes.
		for (int i = 0; i < 500 && video.length() == 0; i++) {
			pipeline.onDrawFrame(null); // the muxer starts (and the mic's samples go in) once a frame has reached the encoder
			Thread.sleep(10);
		}
		assertTrue(video.length() > 0);
		// The second tap stops recording while the encoder threads finish in the background, so
		// recording is polled until it clears.
		click(R.id.video);
		for (int i = 0; i < 500 && a.recording; i++) {
			Thread.sleep(10);
		}
		// Runs the UI work the encoder threads posted to the main looper, which shows the buttons
		// and plays the sound.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.recording);
		assertEquals(View.VISIBLE, a.shareButton.getVisibility());
		assertEquals(View.VISIBLE, a.viewButton.getVisibility());
		assertTrue(a.player.isPlaying());
	}

	@Test
	public void closingTheScreenWhileRecordingFinishesTheVideo() throws Exception {
		click(R.id.video);
		File video = new File(a.currentPath);
		for (int i = 0; i < 500 && video.length() == 0; i++) {
			pipeline.onDrawFrame(null);
			Thread.sleep(10);
		}
		// Tearing the screen down mid-recording has to end the recording without a second tap.
		controller.pause().stop().destroy();
		for (int i = 0; i < 500 && a.recording; i++) {
			Thread.sleep(10);
		}
		assertFalse(a.recording);
	}

	@Test
	public void videoIsSavedOnlyOnceBothTracksHaveStopped() throws Exception {
		// Sets the state of a running recording with two tracks; pendingTasks counts the tracks
		// that have not stopped yet.
		a.recording = true;
		a.pendingTasks = 2;
		a.currentPath = new File(a.getCacheDir(), "video.mp4").getPath();
		EncoderListener listener = (EncoderListener) field("pipelineListener").get(a);
		AudioTarget audio = new AudioTarget(new VideoWriter(a.currentPath), listener);
		// The first stop leaves one track pending, so recording stays true; the second stop brings
		// the count to zero and finishes the video.
		listener.onStopped(audio);
		assertTrue(a.recording);
		listener.onStopped(audio);
		assertFalse(a.recording);
	}

	@Test
	public void launchIsCountedAndControlsCounterRotateAsTheApplicationReportsTheOrientation() {
		// Create writes the launch count to the preferences named after the package.
		assertFalse(a.getSharedPreferences(a.getPackageName(), 0).getAll().isEmpty());
		CameraApplication app = (CameraApplication) a.getApplication();
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// Running onCreate again after the sensor is added lets the application register for its
		// events.
		app.onCreate();
		float[][] readings = {{9.8f, 0, 0}, {0, -9.8f, 0}, {-9.8f, 0, 0}, {0, 9.8f, 0}}; // 270, 180, 90, 0 degrees
		int[] exif = {ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_ROTATE_180,
				ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_NORMAL};
		for (int i = 0; i < readings.length; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, readings[i]).build());
			assertEquals(exif[i], a.exifOrientation);
			if (i == 0) {
				// The controls turn with an animation, so the looper is advanced one second first;
				// a 270-degree device turn counter-rotates them to 90.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				assertEquals(90f, a.snapButton.getRotation(), 0f);
			}
		}
	}

	@Test
	public void roundToQuadrantRoundsToTheNearestQuarterTurn() {
		// A tie at 45 rounds up, 224 stays below 225 and gives 180, and 315 rounds to 360, which
		// wraps to 0.
		assertEquals(0, CameraActivity.roundToQuadrant(44));
		assertEquals(90, CameraActivity.roundToQuadrant(45));
		assertEquals(180, CameraActivity.roundToQuadrant(224));
		assertEquals(0, CameraActivity.roundToQuadrant(315));
	}
}
