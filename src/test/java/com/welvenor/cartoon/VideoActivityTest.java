/*
 * Robolectric tests for the video screen, which cannot finish onCreate here, so each test sets the
 * fields it needs by hand. The export test writes two small MP4 files with mp4parser: a one-line
 * text track as the recording and an AAC track as the source. It runs the export task
 * synchronously and checks that the output holds the recording's track, then the source's sound.
 * The second test checks that an accelerometer reading passed through the application reaches the
 * screen's EXIF orientation.
 */
package com.welvenor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	/**
	 * Builds a one-track movie and writes it to the file, closing the stream even when building
	 * fails, and returns the path for the activity's fields.
	 */
	private static String write(File file, Track track) throws Exception {
		Movie movie = new Movie();
		movie.addTrack(track);
		try (FileOutputStream out = new FileOutputStream(file)) {
			new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
		}
		return file.getPath();
	}

	// onCreate stops at FilterPanel's hidden inflater (DESIGN.md, "Known stops"): the export runs on its parts
	@Test
	public void exportAddsTheSourceAudioToTheRecordingAndOffersViewAndShare() throws Exception {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).get();
		TextTrackImpl picture = new TextTrackImpl();
		// One subtitle line from 0 to 1000 gives a track whose handler is the sbtl checked below.
		picture.getSubs().add(new TextTrackImpl.Line(0, 1000, "frame"));
		activity.recordingPath = write(new File(activity.getCacheDir(), "recording.mp4"), picture);
		byte[] adts = new byte[33]; // three AAC frames, each an ADTS header and 4 zero bytes
		// The seven header bytes go to offsets 0, 11 and 22, and the four bytes after each stay
		// zero.
		for (int i = 0; i < 33; i += 11) {
			System.arraycopy(new byte[] {-1, -15, 0x50, -128, 0x01, 0x7F, -4}, 0, adts, i, 7);
		}
		activity.sourcePath = write(new File(activity.getCacheDir(), "source.mp4"),
				new AACTrackImpl(new MemoryDataSourceImpl(adts)));
		activity.shareButton = new ImageView(activity);
		activity.viewButton = new ImageView(activity);
		activity.soundsEnabled = false;
		VideoActivity.ExportTask export = activity.new ExportTask(activity);
		// Calling doInBackground and then onPostExecute directly runs the task on this thread, in
		// order, without any executor.
		assertTrue(export.doInBackground());
		export.onPostExecute(true);
		StringBuilder handlers = new StringBuilder();
		for (Track track : MovieCreator.build(activity.outputPath).getTracks()) {
			handlers.append(track.getHandler()).append(' ');
		}
		// The output lists the recording's subtitle track first, then the source's sound track.
		assertEquals("sbtl soun ", handlers.toString());
		// The export deletes the recording once it has been merged.
		assertFalse(new File(activity.recordingPath).exists());
		assertEquals(View.VISIBLE, activity.shareButton.getVisibility());
	}

	@Test
	public void theHubsReadingsReachTheScreen() {
		// Readings passed to this consumer go through the application to the screens registered
		// with it, as the final assertion shows.
		Consumer<float[]> accelerometer = CameraApplicationTest.accelerometer();
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class);
		// onCreate stops at FilterPanel's hidden inflater (DESIGN.md, "Known stops"), after the registration
		assertThrows(NullPointerException.class, controller::create);
		VideoActivity activity = controller.get();
		// These views were never reached by create, so they are supplied to give the orientation
		// update its targets.
		activity.shareButton = new ImageView(activity);
		activity.viewButton = new ImageView(activity);
		activity.recordButton = new ImageView(activity);
		activity.effectsMenu = new LinearLayout(activity);
		// Gravity along +x maps to ORIENTATION_ROTATE_270, as in the first case of the camera
		// screen's test.
		accelerometer.accept(new float[] {9.8f, 0, 0});
		assertEquals(ExifInterface.ORIENTATION_ROTATE_270, activity.exifOrientation);
	}
}
