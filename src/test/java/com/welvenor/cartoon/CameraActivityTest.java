package com.welvenor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import com.welvenor.cartoonpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.filter5.LivelyFilter;
import gl.passes.BaseFilter;
import input.ImageFilterChain;
import output.ImageProcessingView;
import render.FrameSource;
import target.JpegFileOutput;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	/** Draws one 64x48 frame through the lively filter (the screens' first filter) into the JPEG output. */
	static JpegFileOutput drawFrameInto(JpegFileOutput output, Context context) {
		FrameSource pipeline = new FrameSource();
		ImageProcessingView view = new ImageProcessingView(context);
		view.setPipeline(pipeline);
		ImageFilterChain picture = new ImageFilterChain(view, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), 64);
		BaseFilter filter = new LivelyFilter(context).getFilter();
		filter.addTarget(output);
		picture.addTarget(filter);
		pipeline.setSource(picture);
		pipeline.startRendering();
		pipeline.onDrawFrame(null);
		return output;
	}

	// onCreate stops at FilterPanel's hidden inflater (DESIGN.md, "Known stops"): the snap runs on its parts
	@Test
	public void snapSavesTheFilteredFrameAsJpegWithItsExifOrientationAndViewOpensIt() throws Exception {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).get();
		activity.setContentView(R.layout.camera_layout);
		activity.shareButton = activity.findViewById(R.id.share);
		activity.viewButton = activity.findViewById(R.id.viewit);
		activity.playSounds = false;
		activity.exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
		activity.photoSaver = drawFrameInto(new JpegFileOutput(activity, null), activity);
		activity.takePhoto();
		BitmapFactory.Options jpeg = new BitmapFactory.Options();
		jpeg.inJustDecodeBounds = true;
		byte[] saved = Files.readAllBytes(Paths.get(activity.lastSavedPath));
		BitmapFactory.decodeByteArray(saved, 0, saved.length, jpeg);
		assertEquals("64x48", jpeg.outWidth + "x" + jpeg.outHeight);
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(activity.lastSavedPath)
				.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		assertEquals(View.VISIBLE, activity.viewButton.getVisibility());
		activity.buttonClicked(activity.viewButton);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("file://" + activity.lastSavedPath), view.getData());
		assertEquals(Intent.ACTION_VIEW, view.getAction());
	}
}
