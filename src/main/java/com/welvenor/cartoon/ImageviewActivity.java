/*
 * Shows one picked photo and runs it through a single swappable filter, with preview, rotation,
 * save and share. onCreate loads the file named by the intent's path and orientation extras and
 * rotates it upright. It then wires imageRenderer into currentFilter, whose output goes to both
 * the JPEG saver and the on-screen image. Choosing an effect calls onResult, and a rotation calls
 * rotateImage and then reapplyFilter. Both pause the FrameSource pipeline, unhook the old filter,
 * queue it for destruction and hook in a new one before resuming. An orientation callback
 * registered at the end of onCreate drives rotateImage and is removed in onDestroy.
 */
package com.welvenor.cartoon;

import app.filter5.NoneItem;
import app.filter5.FilterPanel;
import app.filter5.FilterItem;
import app.common.MediaFiles;
import app.common.ResultListener;
import app.common.ScreenUtils;
import gl.passes.BaseFilter;
import input.ImageFilterChain;
import loader.BitmapLoader;
import render.FrameSource;
import target.JpegFileOutput;
import target.TargetWrapper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvenor.cartoonpro.ImageViewTarget;
import com.welvenor.cartoonpro.R;

import java.io.IOException;
import java.io.File;

import output.ImageProcessingView;

public class ImageviewActivity extends Activity implements ResultListener {

	private static int legacyRequestCode = 1290;

	private ImageProcessingView previewView;
	/**
	 * Holds the displayed bitmap and feeds currentFilter. It is still null after a failed load,
	 * which onCreate checks before building anything else.
	 */
	private ImageFilterChain imageRenderer;
	private FrameSource pipeline;
	private TargetWrapper targetOutput;

	/**
	 * The single filter between imageRenderer and the two targets, imageSaver and targetOutput.
	 * onResult and reapplyFilter replace it.
	 */
	private BaseFilter currentFilter = null;
	JpegFileOutput imageSaver;

	LinearLayout effectsMenu, settingsPanel;
	FilterPanel effectsController;
	// snaps the sensor orientation to right angles and rotates the image when it changes
	private CameraApplication.OrientationCallback orientationCallback = new CameraApplication.OrientationCallback() {
		@Override
		public void onOrientationChanged(int orientation) {
			// Readings are accepted only within 25 degrees of a right angle, so the band around
			// each 45-degree boundary is ignored and the rotation does not flicker. For 80, |125 %
			// 90 - 45| = 10, which passes. For 45, |90 % 90 - 45| = 45, which is skipped.
			if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN
					&& Math.abs((orientation + 45) % 90 - 45) < 25) {
				ImageviewActivity.this.sensorOrientation = ImageviewActivity.snapToRightAngle(orientation);
				// The display rotation is added here, and the sum wraps at 360, so rotateImage gets
				// 0, 90, 180 or 270.
				int rotation = (ImageviewActivity.this.sensorOrientation
						+ ScreenUtils.getDisplayRotation(ImageviewActivity.this)) % 360;
				// Only a real change reaches rotateImage, since each call rebuilds the bitmap and
				// the filter.
				if (ImageviewActivity.this.appliedOrientation != rotation) {
					ImageviewActivity.this.appliedOrientation = rotation;
					ImageviewActivity.this.rotateImage(ImageviewActivity.this.appliedOrientation);
				}
			}
		}
	};
	/**
	 * Last accepted sensor angle after snapping. It stays -1 until the first reading passes the
	 * band check.
	 */
	private int sensorOrientation = -1;
	/**
	 * Rotation last passed to rotateImage. Because it starts at 0, a first reading that sums to 0
	 * causes no rotation.
	 */
	private int appliedOrientation = 0;
	/**
	 * Factory for the effect in use, replaced by onResult. Settings stay disabled while its label
	 * is "none".
	 */
	FilterItem filterFactory = new NoneItem();
	String filterName = null;
	/**
	 * Orientation tag written into saved JPEGs. rotateImage sets it, and toggleRotation reads it
	 * to choose the next state.
	 */
	int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
	boolean settingsOpen = false;

	ImageView shareButton, saveButton, galleryButton;
	ImageViewTarget image;
	Bitmap originalBitmap = null;

	String imagePath;
	/**
	 * False until the first onResult. While it is false, save does nothing and share sends the
	 * original file.
	 */
	boolean filterApplied;

	String outputPath;
	/**
	 * Static, so it counts filter choices across every instance of this activity in the process.
	 */
	static int revisionCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
			.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.imageview_layout);
		this.settingsPanel = (LinearLayout) findViewById(R.id.viewsettings);
		this.effectsMenu = (LinearLayout) findViewById(R.id.effects_menu);
		this.effectsController = new FilterPanel(this, false);
		effectsController.populate(effectsMenu);
		previewView = (ImageProcessingView) findViewById(R.id.preview);
		this.shareButton = (ImageView) findViewById(R.id.share);
		this.saveButton = (ImageView) findViewById(R.id.save);
		this.galleryButton = (ImageView) findViewById(R.id.gallery);
		pipeline = new FrameSource();
		previewView.setPipeline(pipeline);
		filterApplied = false;

		Bundle b = getIntent()
			.getExtras();
		imagePath = b.getString("path");
		// A missing orientation extra reads as 0, which leaves the bitmap unrotated below.
		int orientation = b.getInt("orientation");
		// The GL preview is kept fully transparent. The visible picture is the ImageViewTarget,
		// which receives filter output through targetOutput.
		previewView.setAlpha(0.0f);
		image = (ImageViewTarget) findViewById(R.id.image);
		try {
			originalBitmap = BitmapLoader.load(this, Uri.fromFile(new File(imagePath)),
					1080);
			Matrix upright = new Matrix();
			// Rotating once here makes originalBitmap upright, so rotateImage always turns from
			// this base and rotations never accumulate.
			upright.postRotate(orientation);
			originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), upright, true);
			image.setImageBitmap(originalBitmap);
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Any exception before this line leaves imageRenderer null, which is the failure
			// signal checked next.
			imageRenderer = new ImageFilterChain(previewView, originalBitmap, 1080);
		} catch (Exception e) {
			// a failed load leaves imageRenderer null and is handled below
		}

		if (imageRenderer == null) {
			Toast.makeText(this, "Problem loading image", Toast.LENGTH_SHORT)
				.show();
			finish();
			return;
		}
		float renderWidth = imageRenderer.getWidth();
		float renderHeight = imageRenderer.getHeight();

		// One output path per activity instance. Share overwrites this same file each time, while
		// save picks a fresh path.
		outputPath = MediaFiles.createImagePath();
		imageSaver = new JpegFileOutput(this,
				outputPath);

		// The preview surface is sized to the renderer's dimensions, not to the screen.
		ViewGroup.LayoutParams params = previewView.getLayoutParams();
		params.height = (int) renderHeight;
		params.width = (int) renderWidth;
		previewView.setLayoutParams(params);
		this.targetOutput = new TargetWrapper(this.image);
		// The source is attached and rendering started before the first filter is linked in.
		// currentFilter gets both targets before it is attached to imageRenderer.
		pipeline.setSource(this.imageRenderer);
		pipeline.startRendering();
		currentFilter = filterFactory.getFilter();
		currentFilter.addTarget(imageSaver);
		currentFilter.addTarget(targetOutput);
		imageRenderer.addTarget(currentFilter);
		((CameraApplication) getApplication()).addOrientationCallback(orientationCallback);

	}

	@Override
	public void onBackPressed() {

		// Back first closes an open settings panel and restores the effects menu; only a press
		// with no panel open leaves the activity.
		if (settingsOpen) {

			settingsPanel.setVisibility(View.GONE);
			effectsMenu.setVisibility(View.VISIBLE);
			settingsOpen = false;
		} else {
			super.onBackPressed();
		}

	}
	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onResume() {

		super.onResume();

	}

	private void countFilterChange() {

		revisionCount++;

	}

	private void toggleRotation() {
		// Toggles between two states. From normal it goes to 270, which sets ROTATE_270 and turns
		// the image 90 degrees; from any other state it goes back to 0.
		if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) {
			rotateImage(270);
		} else {
			rotateImage(0);
		}
	}

	public void buttonClicked(View view) {

		if (view.getId() == R.id.share) {

			shareImage();

		} else if (view.getId() == R.id.settings) {
			if (!filterFactory.getLabel()
				.equals("none")) { // if no filter is applied,
												// settings are disabled
				if (settingsOpen) {
					settingsPanel.setVisibility(View.GONE);
					effectsMenu.setVisibility(View.VISIBLE);
					settingsOpen = false;
				} else {
					if (settingsPanel.getChildCount() > 0) { // flush last
																// adjustment
						settingsPanel.removeAllViews();

					}
					// Controls are rebuilt from the current factory each time the panel opens, so
					// they match the chosen effect.
					filterFactory.addControls(this, settingsPanel);
					effectsMenu.setVisibility(View.GONE);
					settingsPanel.setVisibility(View.VISIBLE);
					settingsOpen = true;

				}
			}
		} else if (view.getId() == R.id.gallery) {

			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");

			// The picked image comes back through onActivityResult with request code 100.
			startActivityForResult(intent, 100); // only images
		} else if (view.getId() == R.id.rotate) {
			toggleRotation();
		} else if (view.getId() == R.id.save) {
			// Each save writes to a new path from MediaFiles and then stamps the current
			// exifOrientation into that file.
			if (filterApplied) {
				String path = MediaFiles.createImagePath();
				imageSaver.save(path);
				writeOrientationExif(path);
				Toast.makeText(this, "Saved to media Gallery, file:" + path,
						Toast.LENGTH_SHORT)
					.show();
			}

		}
	}

	private void shareImage() {
		try {
			String path = imagePath;
			// Without a filter, the original file at imagePath is shared as is. With one, the
			// saver writes to outputPath, the path it was built with, and that file gets the
			// orientation tag.
			if (filterApplied) {
				imageSaver.save();
				path = outputPath;
				writeOrientationExif(path);
			}

			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
			share.putExtra(Intent.EXTRA_SUBJECT, "A photo");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"Photo made by\n https://play.google.com/store/apps/details?id=com.welvenor.cartoon");
			startActivity(Intent.createChooser(share, "share"));
		} catch (Exception e) {
			// Any exception while saving or launching the chooser ends in this toast.
			Toast.makeText(this,
					"An Unexpected error occured",
					Toast.LENGTH_SHORT)
				.show();

		}
	}

	/**
	 * Rounds the angle to the nearest multiple of 90 degrees, in the range 0-359.
	 */
	public static int snapToRightAngle(int degrees) {
		// Integer division floors, so adding 45 first rounds to the nearest multiple. For 44, 89 /
		// 90 = 0. For 135, 180 / 90 * 90 = 180. For 316 the result is 360, which the modulo turns
		// into 0.
		return (((degrees + 45) / 90) * 90) % 360;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Cancelled picks are ignored. For a picked image, the file path and orientation are read
		// from its MediaStore row and opened in a new ImageviewActivity.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {

				Uri uri = intent.getData();

				String[] filePath = { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.ORIENTATION };
				Cursor c = getContentResolver().query(uri, filePath, null, null,
						null);
				if (c != null) {
					c.moveToFirst();

					int columnIndex = c.getColumnIndex(filePath[0]);
					String path = c.getString(columnIndex);
					int orientation = c
						.getInt(c.getColumnIndex(filePath[1]));
					c.close();
					Intent in = new Intent(getApplicationContext(),
							ImageviewActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					in.putExtra("path", path);
					in.putExtra("orientation", orientation);
					startActivity(in);

				} else {
					Toast.makeText(
							getApplicationContext(),
							"Could not load image",
							Toast.LENGTH_SHORT)
						.show();
				}
			}

		}
	}

	private void rotateImage(int orientation) {
		// Maps the rotation to an EXIF tag and an on-screen angle. 90 gives -90, 270 gives 90 and
		// 180 gives 180. Anything else, including 0, gives 0 and ORIENTATION_NORMAL.
		int angle = 180;
		if (orientation == 90) {
			exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
			angle = -90;
		} else if (orientation == 270) {
			exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
			angle = 90;
		} else if (orientation == 180) {
			exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
		} else {
			exifOrientation = ExifInterface.ORIENTATION_NORMAL;
			angle = 0;
		}
		// The buttons and every effects-menu child animate to the same angle, so the icons turn
		// with the device.
		shareButton.animate()
			.rotation(angle);
		saveButton.animate()
			.rotation(angle);
		this.galleryButton.animate()
			.rotation(angle);
		for (int i = 0; i < effectsMenu.getChildCount(); i++) {
			effectsMenu.getChildAt(i)
				.animate()
				.rotation(angle);
		}
		// The rotated copy is always made from originalBitmap, so going from 90 to 270 turns the
		// source once rather than compounding.
		if (angle != 0) {
			Bitmap source = originalBitmap;
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0,
					source.getWidth(), source.getHeight(), matrix, true);
			this.imageRenderer
				.setImage(rotatedBitmap);
		} else {
			this.imageRenderer.setImage(this.originalBitmap);
		}
		// The filter is rebuilt after the new image is set, so the saver and the visible image get
		// output for the rotated bitmap.
		this.reapplyFilter();
	}

	/**
	 * Stamps the current exifOrientation into an existing JPEG. A file that can't be opened or
	 * rewritten is only logged.
	 */
	private void writeOrientationExif(String path) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (exif != null) {

			exif.setAttribute(ExifInterface.TAG_ORIENTATION,
					Integer.toString(exifOrientation));

			try {
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called with the effect the user picked. It marks a filter as applied, which makes save and
	 * share use filtered output.
	 */
	@Override
	public void onResult(FilterItem factory) {
		countFilterChange();
		filterApplied = true;
		filterFactory = factory;
		// The filter graph is changed only while rendering is paused. The old filter is detached
		// from the source and both targets, then handed to the pipeline for disposal.
		pipeline.pauseRendering();
		imageRenderer.removeTarget(currentFilter);
		currentFilter.removeTarget(imageSaver);
		currentFilter.removeTarget(targetOutput);
		pipeline.addFilterToDestroy(currentFilter);
		// Unlike reapplyFilter, this takes the new filter from getFilter and records the factory's
		// label.
		currentFilter = factory.getFilter();
		this.filterName = factory.getLabel();
		currentFilter.addTarget(imageSaver);
		currentFilter.addTarget(targetOutput);
		imageRenderer.addTarget(currentFilter);
		pipeline.startRendering();
		this.previewView.requestRender();

	}

	public void reapplyFilter() {
		pipeline.pauseRendering();
		imageRenderer.removeTarget(currentFilter);
		currentFilter.removeTarget(imageSaver);
		currentFilter.removeTarget(targetOutput);
		pipeline.addFilterToDestroy(currentFilter);
		// This has the same order as onResult, but the filter comes from the current factory's
		// createFilter, so the chosen effect is kept.
		currentFilter = filterFactory.createFilter(this);
		currentFilter.addTarget(imageSaver);
		currentFilter.addTarget(targetOutput);
		imageRenderer.addTarget(currentFilter);
		pipeline.startRendering();
		this.previewView.requestRender();
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made at the end of onCreate, so the application stops calling
		// into a destroyed activity.
		super.onDestroy();
		((CameraApplication) getApplication()).removeOrientationCallback(orientationCallback);
	}

	public void requestRender() {
		this.previewView.requestRender();
	}

}
