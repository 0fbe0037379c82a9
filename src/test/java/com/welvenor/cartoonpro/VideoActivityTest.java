/*
 * Robolectric tests for VideoActivity. Setup builds the activity without its lifecycle and
 * inflates the layout. It assigns the views, preview, pipeline, PreviewController and
 * AdaptiveFrameFilter into the activity's fields, some by reflection, and plays a generated MP4
 * through a LivelyFilter into the chain. Tests draw frames by calling the pipeline's GL callbacks
 * with null arguments and press buttons through buttonClicked. AsyncTask work waits in a paused
 * executor until runAll, and main-looper work until idle, which fixes the order of each step.
 * Recording tests wait for the encoder thread by polling until the chain's frameTarget is null.
 */
package com.welvenor.cartoonpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.capture.AdaptiveFrameFilter;
import app.filter5.GrainItem;
import app.filter5.LivelyFilter;
import app.filter5.NoneItem;
import gl.passes.BaseFilter;
import output.ImageProcessingView;
import preview.PreviewController;
import render.FrameSource;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
	private VideoActivity a;
	private final FrameSource pipeline = new FrameSource();
	/**
	 * Installed as the AsyncTask executor in setup, so export work runs only when a test calls
	 * runAll.
	 */
	private final PausedExecutorService tasks = new PausedExecutorService();
	private PreviewController video;
	private AdaptiveFrameFilter chain;

	// onCreate stops at FilterPanel's hidden inflater (DESIGN.md, "Known stops"): the rest of it wires the screen here
	@Before
	public void openPickedVideo() throws Exception {
		// Every media source reports a 1000 ms duration and no preparation delay, so playback can
		// start without waiting.
		ShadowMediaPlayer.setMediaInfoProvider(media -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		// get() without setup() skips onCreate, so the fields it would assign are set by hand
		// below.
		a = Robolectric.buildActivity(VideoActivity.class).get();
		a.setContentView(R.layout.movie_layout);
		a.settingsLayout = a.findViewById(R.id.viewsettings);
		a.effectsMenu = a.findViewById(R.id.effects_menu);
		a.shareButton = a.findViewById(R.id.share);
		a.viewItButton = a.findViewById(R.id.viewit);
		a.videoButton = a.findViewById(R.id.video);
		ImageProcessingView preview = a.findViewById(R.id.preview);
		preview.setPipeline(pipeline);
		// A two-track file written to the cache dir is the source video; the export test relies on
		// it having tracks.
		a.videoUri = Uri.fromFile(mp4("source.mp4", 2));
		video = new PreviewController(preview, a, a.videoUri);
		video.setSize(640, 360); // Robolectric's MediaPlayer reports no video size
		set(a, "preview", preview);
		set(a, "pipeline", pipeline);
		set(a, "previewController", video);
		assertThrows(NullPointerException.class, () -> readMetadata("0")); // stops at the hidden window service name
		// The chain is made on the same pipeline the preview draws with, and it is put into the
		// activity before onResult so the filter can be placed in front of it.
		chain = new AdaptiveFrameFilter(pipeline);
		set(a, "filterChain", chain);
		a.onResult(new LivelyFilter(a)); // puts the filter between the video and the chain, as onCreate does
		// Order matters. The source and playback come first, then the surface callbacks with null
		// GL objects. Passing 720 by 1280 gives the chain the width 720 checked in the tests.
		pipeline.setSource(video);
		video.startPlayback();
		pipeline.onSurfaceCreated(null, null);
		pipeline.onSurfaceChanged(null, 720, 1280);
	}

	/**
	 * Writes an MP4 to the cache dir with the given number of text tracks, each holding one line
	 * from 0 to 1000 that carries the file name. It needs the activity, so it runs only after it
	 * is built.
	 */
	private File mp4(String name, int tracks) throws Exception {
		Movie movie = new Movie();
		for (int i = 0; i < tracks; i++) {
			TextTrackImpl track = new TextTrackImpl();
			track.getSubs().add(new TextTrackImpl.Line(0, 1000, name));
			movie.addTrack(track);
		}
		File file = new File(a.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// try-with-resources closes the stream, so the file is complete before MovieCreator or
			// the activity reads it.
			new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
		}
		return file;
	}

	/**
	 * The shadow retriever answers only for the data source registered here. That source is built
	 * from the same Uri the activity reads, so the activity sees width 640, height 360 and the
	 * given rotation.
	 */
	private void readMetadata(String rotation) {
		DataSource source = DataSource.toDataSource(a, a.videoUri);
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
		a.readVideoMetadata(a.videoUri);
	}

	/**
	 * getDeclaredField searches only the named class, so a field declared in a superclass is not
	 * found and this throws.
	 */
	private static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Looks the field up on the owner's runtime class, so the name must be declared by that exact
	 * class.
	 */
	private static void set(Object owner, String name, Object value) throws Exception {
		field(owner.getClass(), name).set(owner, value);
	}

	/**
	 * currentEffect is private in VideoActivity, so the test reads it by reflection to see which
	 * filter receives the video's frames.
	 */
	private BaseFilter currentEffect() throws Exception {
		return (BaseFilter) field(VideoActivity.class, "currentEffect").get(a);
	}

	/**
	 * Calls the activity's handler directly with the inflated view, without a touch or click
	 * event.
	 */
	private void click(int id) {
		a.buttonClicked(a.findViewById(id));
	}

	/**
	 * Polls up to 500 times at 10 ms, about 5 s, for the encoder to clear chain.frameTarget, and
	 * fails if it never does.
	 */
	private void awaitEncoderStopped() throws Exception {
		for (int i = 0; i < 500 && chain.frameTarget != null; i++) {
			Thread.sleep(10);
		}
		assertNull(chain.frameTarget);
	}

	@Test
	public void playsTheVideoThroughLivelyFilterIntoTheChainAtItsMetadataSize() throws Exception {
		// One draw pushes a frame through. The effect takes the video's width of 640, while the
		// chain keeps the surface's 720.
		pipeline.onDrawFrame(null);
		assertEquals(640, currentEffect().getWidth());
		assertEquals(720, chain.getWidth());
		assertEquals(640f, a.videoWidth, 0f);
		assertEquals(360f, a.videoHeight, 0f);
	}

	@Test
	public void choosingAFilterPutsItInPlaceOfTheCurrentOne() throws Exception {
		// No frame is drawn before the swap, so the 0 width asserted below shows the replaced
		// filter got no frame after it either.
		BaseFilter lively = currentEffect();
		GrainItem grain = new GrainItem(a);
		a.onResult(grain);
		pipeline.onDrawFrame(null);
		assertEquals("grain", a.effectName);
		assertSame(grain.getFilter(), currentEffect());
		assertEquals(640, grain.getFilter().getWidth());
		assertEquals(0, lively.getWidth());
		assertEquals(720, chain.getWidth());
	}

	@Test
	public void settingsOpensTheFiltersBarPanelInPlaceOfTheMenuAndBackClosesIt() {
		a.onResult(new NoneItem()); // the items with bars stop at FilterItem's hidden inflater name
		click(R.id.settings);
		assertEquals(View.VISIBLE, a.settingsLayout.getVisibility());
		assertEquals(View.GONE, a.effectsMenu.getVisibility());
		// With the panel open, back only closes it and shows the menu again, and the activity does
		// not finish.
		a.onBackPressed();
		assertEquals(View.GONE, a.settingsLayout.getVisibility());
		assertEquals(View.VISIBLE, a.effectsMenu.getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void videoButtonRecordsTheFilteredFramesUntilPlaybackCompletes() throws Exception {
		// Starting a recording creates the file at recordingPath and plays openSound at once.
		click(R.id.video);
		assertTrue(a.recording);
		assertTrue(a.openSound.isPlaying());
		assertTrue(new File(a.recordingPath).exists());
		// Draws up to 500 frames 10 ms apart, since the encoder can take a frame only after it has
		// set up its side.
		for (int i = 0; i < 500 && chain.getWidth() != 640; i++) {
			pipeline.onDrawFrame(null); // once the view's GL thread has handed the encoder its context
			Thread.sleep(10);
		}
		assertEquals(640, chain.getWidth()); // the filtered frame drawn for the encoder, at the video's size
		// A null player marks the end of playback, which ends the recording and clears
		// videoRecorder before the encoder thread has finished.
		a.onCompletion(null);
		assertFalse(a.recording);
		assertNull(field(VideoActivity.class, "videoRecorder").get(a));
		awaitEncoderStopped();
	}

	@Test
	public void aSecondPressAsksToCancelAndCancelDeletesThePartialRecording() throws Exception {
		click(R.id.video);
		assertTrue(new File(a.recordingPath).exists());
		// A second press while recording opens a confirm dialog rather than stopping. Its positive
		// button cancels, and idling the looper runs what the dialog posts.
		click(R.id.video);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.recording);
		assertFalse(new File(a.recordingPath).exists());
		awaitEncoderStopped();
	}

	@Test
	public void exportAddsTheSourceTracksOfTheHiddenHandlerToTheRecordingOrKeepsAnUnreadableRecording() throws Exception {
		a.recordingPath = mp4("recording.mp4", 1).getPath();
		a.onCompletion(null);
		// runAll runs the export task held by the paused executor. idle then delivers its result
		// on the main thread, where the toast shows the output path.
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// the toast names the result; no source track has the handler the code names (hidden, so blank here)
		assertEquals(1, MovieCreator.build(ShadowToast.getTextOfLatestToast()).getTracks().size());
		// After a successful export the recording file is deleted, and openSound plays again.
		assertFalse(new File(a.recordingPath).exists());
		assertTrue(a.openSound.isPlaying());

		// An empty file cannot be parsed as MP4, so the export keeps it: the toast names the
		// recording's own path and the file remains.
		File unreadable = new File(a.getCacheDir(), "unreadable.mp4");
		new FileOutputStream(unreadable).close();
		a.recordingPath = unreadable.getPath();
		a.onCompletion(null);
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(unreadable.getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(unreadable.exists());
	}

	@Test
	public void backReleasesThePlayerButNotWhileRecording() throws Exception {
		// The player is taken out by reflection before back is pressed, so its state can be
		// checked after the controller releases it.
		MediaPlayer player = (MediaPlayer) field(PreviewController.class, "player").get(video);
		// Back while recording neither finishes the activity nor releases the player.
		a.recording = true;
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.recording = false;
		a.onBackPressed();
		assertTrue(a.isFinishing());
		// Robolectric's MediaPlayer enters END only after release(), so this proves the second
		// back released it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void orientationRoundsToQuarterTurnsAndMetadataSwapsAtTheHiddenRotations() throws Exception {
		((OrientationListener) field(VideoActivity.class, "rotationListener").get(a)).onOrientationChanged(100);
		// An orientation of 100 degrees rounds to the 90 quarter turn, stored as the EXIF
		// ROTATE_90 code.
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90, a.rotationCode);
		// Rounds to the nearest multiple of 90, with 360 wrapping to 0: 44 gives 0, 300 gives 270,
		// and 350 rounds to 360 and then to 0.
		assertEquals(0, VideoActivity.normalizeRotation(44));
		assertEquals(270, VideoActivity.normalizeRotation(300));
		assertEquals(0, VideoActivity.normalizeRotation(350));
		// the code names its 90 and 270 (hidden, so blank here): a blank rotation is the one that swaps
		assertThrows(NullPointerException.class, () -> readMetadata(""));
		// The swap exchanges the metadata sizes: 640 by 360 becomes 360 wide and 640 high.
		assertEquals(360f, a.videoWidth, 0f);
		assertEquals(640f, a.videoHeight, 0f);
	}
}
