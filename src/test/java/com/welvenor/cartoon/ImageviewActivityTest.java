/*
 * Tests ImageviewActivity without onCreate. Sharing must write the filtered frame to outputPath
 * with its EXIF orientation and start an intent that carries a JPEG send intent in EXTRA_INTENT.
 * Two successive setDegree calls on ImageViewTarget must leave a bitmap of the expected shape.
 */
package com.welvenor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.welvenor.cartoonpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;
import target.JpegFileOutput;

@RunWith(RobolectricTestRunner.class)
public class ImageviewActivityTest {

	// onCreate stops at FilterPanel's hidden inflater (DESIGN.md, "Known stops"): the share runs on its parts
	@Test
	public void shareWritesTheFilteredFrameWithItsExifOrientationAndSendsIt() throws Exception {
		ImageviewActivity activity = Robolectric.buildActivity(ImageviewActivity.class).get();
		activity.setContentView(R.layout.imageview_layout);
		// The output goes into the cache directory, which the test can write to.
		activity.outputPath = new File(activity.getCacheDir(), "out.jpg").getPath();
		// Reuses CameraActivityTest's one-frame draw, so the saver already holds a 64x48 frame
		// before the share.
		activity.imageSaver = CameraActivityTest.drawFrameInto(new JpegFileOutput(activity, activity.outputPath), activity);
		activity.filterApplied = true;
		activity.exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
		activity.buttonClicked(activity.findViewById(R.id.share));
		assertEquals(ExifInterface.ORIENTATION_ROTATE_270, new ExifInterface(activity.outputPath)
				.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		// The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		assertEquals(Uri.parse("file://" + activity.outputPath), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aSecondTurnOfTheImageGoesOnFromTheFirst() {
		ImageviewActivity activity = Robolectric.buildActivity(ImageviewActivity.class).get();
		ImageViewTarget image = new ImageViewTarget(activity, null);
		// A 64x64 laid-out view gets a 64x48 bitmap before the turns are applied.
		image.layout(0, 0, 64, 64);
		image.setImageBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		image.setDegree(90);
		image.setDegree(180);
		Bitmap shown = ((FastBitmapDrawable) image.getDrawable()).getBitmap();
		// Only the bitmap's shape is checked: 64x48 fits a total turn of 180 degrees, while 90 or
		// 270 would give 48x64.
		assertEquals("64x48", shown.getWidth() + "x" + shown.getHeight());
	}
}
