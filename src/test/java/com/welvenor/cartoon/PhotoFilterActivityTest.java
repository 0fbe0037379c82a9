/*
 * Robolectric tests for the photo-filter start screen: its three buttons, the first-run flag, and
 * a promo banner loaded by an AsyncTask. The AsyncTask executor is replaced before the activity
 * starts, so the banner fetch waits in fetches instead of running. Each banner test installs a
 * JVM-wide http handler that answers from bannerAnswer, then runs the queued fetch by hand. JUnit
 * makes a new instance for each test method, so every test gets a fresh activity and an empty
 * queue.
 */
package com.welvenor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.welvenor.cartoonpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoFilterActivityTest {
	/**
	 * Holds the tasks handed to the overridden executor; after start it holds the screen's one
	 * banner fetch.
	 */
	private final List<Runnable> fetches = new ArrayList<>();
	/**
	 * Declared after fetches because start adds to it: field initializers run in order, and a
	 * bound method reference on a null list would throw.
	 */
	private final PhotoFilterActivity activity = start();

	// the banner fetch waits in fetches until a test runs it
	private PhotoFilterActivity start() {
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		return Robolectric.buildActivity(PhotoFilterActivity.class).setup().get();
	}

	@Test
	public void buttonsOpenThePickersAndTheCameraAndPicksOpenThePhotoAndVideoScreens() {
		// Registers the fake provider under the media authority with one row whose _ID is 1,
		// matching the id at the end of the picked Uri.
		Robolectric.setupContentProvider(MediaStoreRows.class, "media").add("/sdcard/a.jpg", 90);
		Uri picked = Uri.parse("content://media/external/images/media/1");
		activity.findViewById(R.id.button_gallery).performClick();
		IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("image/* 100", gallery.intent.getType() + " " + gallery.requestCode);
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Intent photo = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageviewActivity.class.getName(), photo.getComponent().getClassName());
		// Path and orientation come from the provider row, giving /sdcard/a.jpg and 90; the
		// default 0 shows when the extra is missing.
		assertEquals("/sdcard/a.jpg 90", photo.getStringExtra("path") + " " + photo.getIntExtra("orientation", 0));

		activity.findViewById(R.id.button_video).performClick();
		IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("video/* 200", video.intent.getType() + " " + video.requestCode);
		shadowOf(activity).receiveResult(video.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// The video screen is started for a result, unlike the photo screen, so it is read from
		// the for-result queue.
		IntentForResult player = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(VideoActivity.class.getName(), player.intent.getComponent().getClassName());
		assertEquals(picked, player.intent.getParcelableExtra("uri"));

		activity.findViewById(R.id.button_camera).performClick();
		assertEquals(CameraActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFirstStartClearsTheFirstRunFlag() {
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first", true));
	}

	// no address is reached: every http fetch of this JVM answers bannerAnswer, or fails when it is null
	private static void answerHttpFetches() {
		// A JVM allows the URL stream handler factory to be set only once and throws an Error on a
		// second call, so the static flag guards it across tests and instances.
		if (!httpAnswers) {
			httpAnswers = true;
			// Returning null for other protocols leaves their default handlers in place.
			URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					// Read on every connection, so a null answer makes the fetch fail with an
					// IOException.
					if (bannerAnswer == null) {
						throw new IOException("no network: " + url);
					}
					return new URLConnection(url) {
						@Override
						public void connect() {
						}

						@Override
						public InputStream getInputStream() {
							// Each call returns a new stream over the current answer, encoded with
							// the platform default charset.
							return new ByteArrayInputStream(bannerAnswer.getBytes());
						}
					};
				}
			});
		}
	}

	private static boolean httpAnswers;
	/**
	 * Written by the test and read inside openConnection; volatile makes each write visible to
	 * whichever thread opens the connection.
	 */
	private static volatile String bannerAnswer;

	private void fetchBanner(String answer) {
		answerHttpFetches();
		bannerAnswer = answer;
		// The banner starts hidden and exactly one fetch is queued; running it does the background
		// work on this thread, and idling the main looper then delivers its result to the view.
		assertEquals(View.GONE, activity.promoBanner.getVisibility());
		assertEquals(1, fetches.size());
		fetches.get(0).run();
		shadowOf(activity.getMainLooper()).idle();
		// Reset so a later http fetch in the same JVM fails instead of reusing this answer.
		bannerAnswer = null;
	}

	@Test
	public void aFailedBannerFetchKeepsTheBannerHidden() {
		// With a null answer openConnection throws, the fetch fails, and the banner stays GONE.
		fetchBanner(null);
		assertEquals(View.GONE, activity.promoBanner.getVisibility());
	}

	@Test
	public void aYesAnswerShowsTheBannerAndATapOpensTheStore() {
		fetchBanner("yes\n");
		assertEquals(View.VISIBLE, activity.promoBanner.getVisibility());
		activity.promoBanner.performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		// The tap opens the store page as an ACTION_VIEW intent on a market details Uri.
		assertEquals(Intent.ACTION_VIEW + " market://details?id=org.example.sketch", store.getAction() + " " + store.getData());
	}
}
