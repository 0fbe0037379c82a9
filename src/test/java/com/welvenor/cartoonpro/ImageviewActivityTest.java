/*
 * Robolectric tests for the photo-editing screen. The setup writes a 3000x1500 JPEG, loads it at
 * the screen's maxSize, and wires a filter chain into a FrameSource by hand, since onCreate stops
 * early; private fields are set by reflection. Each onDrawFrame call runs the chain once and
 * leaves the filtered picture in resultBitmap and on the image view. Tests cover filter choice,
 * rotation, the settings panel, save and share, angle snapping and orientation tracking.
 */
package com.welvenor.cartoonpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.filter5.ColorToneItem;
import app.filter5.GrainItem;
import input.ImageFilterChain;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;
import loader.BitmapLoader;
import output.ImageProcessingView;
import render.FrameSource;
import target.TargetWrapper;

@RunWith(RobolectricTestRunner.class)
public class ImageviewActivityTest {
	private ImageviewActivity a;
	private final FrameSource pipeline = new FrameSource();

	// onCreate stops at FilterPanel's hidden inflater (DESIGN.md, "Known stops"): the rest of it wires the screen here
	@Before
	public void openPickedImage() throws Exception {
		// The activity is built without create, so only the fields set below exist.
		a = Robolectric.buildActivity(ImageviewActivity.class, new Intent()).get();
		File picked = new File(a.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// A 2:1 picture; loaded at maxSize it comes back 1080x540, since 1500 × 1080 / 3000 =
			// 540.
			Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		a.setContentView(R.layout.imageview_layout);
		a.settingsPanel = a.findViewById(R.id.viewsettings);
		a.effectsMenu = a.findViewById(R.id.effects_menu);
		a.shareButton = a.findViewById(R.id.share);
		a.saveButton = a.findViewById(R.id.save);
		a.imageTarget = a.findViewById(R.id.image);
		// Lays the image view out at 1080x1920 by hand, since no layout pass runs here.
		a.imageTarget.layout(0, 0, 1080, 1920);
		ImageProcessingView view = a.findViewById(R.id.preview);
		view.setPipeline(pipeline);
		a.originalBitmap = BitmapLoader.load(a, Uri.fromFile(picked), a.maxSize);
		a.imageTarget.setImageBitmap(a.originalBitmap);
		ImageFilterChain chain = new ImageFilterChain(view, a.originalBitmap, a.maxSize);
		// One wrapper on the activity and one on the image view let a drawn frame reach both
		// resultBitmap and the shown image.
		a.activityTarget = new TargetWrapper(a);
		set("previewView", view);
		set("pipeline", pipeline);
		set("filterChain", chain);
		set("imageWrapper", new TargetWrapper(a.imageTarget));
		set("filterGroup", a.effectSet.getFilter());
		pipeline.setSource(chain);
		// Builds the filters into the chain, and comes last because it needs every field set
		// above.
		a.refreshFilters();
	}

	private static Field field(String name) throws Exception {
		Field f = ImageviewActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private void set(String name, Object value) throws Exception {
		field(name).set(a, value);
	}

	private void click(int id) {
		a.buttonClicked(a.findViewById(id));
	}

	private void assertSize(int width, int height, Bitmap bitmap) {
		// Compares one WxH string so that a failure shows both sides.
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	@Test
	public void pickedImageGoesThroughTheChosenFilterToTheViewAndTheResult() {
		assertSize(1080, 540, ((FastBitmapDrawable) a.imageTarget.getDrawable()).getBitmap());
		a.onResult(new GrainItem(a));
		// Choosing a filter renders nothing until a frame is drawn, so resultBitmap is still null.
		assertNull(a.resultBitmap);
		pipeline.onDrawFrame(null);
		assertEquals("grain", a.effectName);
		assertSize(1080, 540, a.resultBitmap);
		Bitmap shown = ((FastBitmapDrawable) a.imageTarget.getDrawable()).getBitmap();
		// The view now shows a new bitmap rather than the original, still 1080x540.
		assertNotSame(a.originalBitmap, shown);
		assertSize(1080, 540, shown);
	}

	@Test
	public void setDegreeTwiceTurnsTheShownImageFromTheAngleItAlreadyHas() {
		// Going to 90 and then 180 ends at a half turn, which keeps the 1080x540 sides.
		a.imageTarget.setDegree(90);
		a.imageTarget.setDegree(180);
		assertSize(1080, 540, ((FastBitmapDrawable) a.imageTarget.getDrawable()).getBitmap());
	}

	@Test
	public void setDegreeInstantTurnsTheShownImage() {
		a.imageTarget.setDegreeInstant(90);
		// A quarter turn swaps the sides at once: 1080x540 becomes 540x1080.
		assertSize(540, 1080, ((FastBitmapDrawable) a.imageTarget.getDrawable()).getBitmap());
	}

	@Test
	public void settingsOpensTheFiltersPanelUnlessDisabledAndBackClosesItFirst() {
		click(R.id.settings);
		assertEquals(View.VISIBLE, a.settingsPanel.getVisibility());
		assertEquals(View.GONE, a.effectsMenu.getVisibility());
		// The first back only closes the open panel; the second one finishes the screen.
		a.onBackPressed();
		assertEquals(View.GONE, a.settingsPanel.getVisibility());
		assertEquals(View.VISIBLE, a.effectsMenu.getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
		a.onResult(new ColorToneItem(a)); // its name is the one the screen disables
		click(R.id.settings);
		// With that effect chosen, settings leaves the panel hidden.
		assertEquals(View.GONE, a.settingsPanel.getVisibility());
	}

	@Test
	public void rotateTurnsTheImage270AndBackWithTheExifOrientation() {
		// The first rotate gives ROTATE_270 and swaps the result to 540x1080; the second returns
		// to NORMAL and 1080x540.
		click(R.id.rotate);
		pipeline.onDrawFrame(null);
		assertEquals(ExifInterface.ORIENTATION_ROTATE_270, a.exifOrientation);
		assertSize(540, 1080, a.resultBitmap);
		click(R.id.rotate);
		pipeline.onDrawFrame(null);
		assertEquals(ExifInterface.ORIENTATION_NORMAL, a.exifOrientation);
		assertSize(1080, 540, a.resultBitmap);
	}

	@Test
	public void saveHandsTheResultToTheMediaStoreOnceThereIsOne() {
		// Before any frame is drawn there is no result, so save does nothing and shows no toast.
		click(R.id.save);
		assertNull(ShadowToast.getLatestToast());
		pipeline.onDrawFrame(null);
		click(R.id.save); // the insert stops at its blank (hidden) column names, before the JPEG and its orientation
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(a.getContentResolver()).getInsertStatements().get(0).getUri());
		// The insert goes to the external images Uri, and a toast follows.
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void shareStopsAtTheBlankShareFileNameWithAToast() {
		click(R.id.share);
		// Share starts no activity and shows a toast instead.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void snapAngleRoundsToTheNearestQuarterTurn() {
		// A tie at 45 rounds up, 314 goes to 270, and 315 rounds to 360, which wraps to 0.
		assertEquals(0, ImageviewActivity.snapAngle(44));
		assertEquals(90, ImageviewActivity.snapAngle(45));
		assertEquals(180, ImageviewActivity.snapAngle(224));
		assertEquals(270, ImageviewActivity.snapAngle(314));
		assertEquals(0, ImageviewActivity.snapAngle(315));
	}

	@Test
	public void turningTheDeviceSetsTheMatchingExifOrientation() throws Exception {
		OrientationListener listener = (OrientationListener) field("orientationListener").get(a);
		// Each pair is a reported angle and the EXIF value expected after it; -1 and 60 both leave
		// ROTATE_270 in place, so not every angle moves the value off the last quarter, and 0
		// returns it to NORMAL.
		int[][] turns = {{88, ExifInterface.ORIENTATION_ROTATE_90}, {181, ExifInterface.ORIENTATION_ROTATE_180},
				{270, ExifInterface.ORIENTATION_ROTATE_270}, {-1, ExifInterface.ORIENTATION_ROTATE_270},
				{60, ExifInterface.ORIENTATION_ROTATE_270}, {0, ExifInterface.ORIENTATION_NORMAL}};
		for (int[] turn : turns) {
			listener.onOrientationChanged(turn[0]);
			assertEquals("at " + turn[0], turn[1], a.exifOrientation);
		}
	}
}
