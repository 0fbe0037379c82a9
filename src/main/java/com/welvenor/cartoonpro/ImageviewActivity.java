/*
 * Shows a picked photo through a chosen cartoon effect and lets the user rotate it, adjust the
 * effect, save it or share it. onCreate loads the bitmap into an ImageFilterChain, which feeds a
 * FrameSource pipeline drawn by an ImageProcessingView. The current effect's filter sits between
 * the chain and two TargetWrapper outputs: the on-screen ImageViewTarget and this activity. A new
 * effect, a device turn or the rotate button each tear the filter down and rebuild it while
 * rendering is paused. Rendered frames come back through onBitmapLoaded as resultBitmap, which
 * save and share write out, tagged with exifOrientation for the current rotation.
 */
package com.welvenor.cartoonpro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import loader.BitmapLoader;
import com.welvenor.cartoon.CameraApplication;
import input.ImageFilterChain;
import target.TargetWrapper;
import app.common.ScreenUtils;
import app.common.ResultListener;
import app.common.MediaFiles;
import app.filter5.NoneItem;
import app.filter5.FilterPanel;
import app.filter5.FilterItem;
import render.FrameSource;
import gl.passes.BaseFilter;

import java.io.File;

import output.ImageProcessingView;

public class ImageviewActivity extends Activity implements ResultListener, TargetWrapper.BitmapListener {


	/**
	 * On-screen view that first shows the unfiltered bitmap and, through imageWrapper, later
	 * receives the filtered output.
	 */
	ImageViewTarget imageTarget;
	/**
	 * GL view that drives rendering of the pipeline; its alpha is set to 0 in onCreate and never
	 * raised in this class, so the result is seen through imageTarget.
	 */
	private ImageProcessingView previewView;
	FilterPanel effectsController;
	ImageView shareButton;
	ImageView saveButton;
	LinearLayout settingsPanel;
	LinearLayout effectsMenu;
	private ImageFilterChain filterChain;
	private FrameSource pipeline;

	/**
	 * Filter for the current effect; null until onCreate builds it, and onResult and
	 * refreshFilters detach it without a null check, so neither may run before onCreate finishes.
	 */
	private BaseFilter filterGroup = null;
	String effectName = null;
	private TargetWrapper imageWrapper;
	/**
	 * Wraps this activity so rendered frames reach onBitmapLoaded.
	 */
	TargetWrapper activityTarget;

	/**
	 * Last accepted device angle, snapped to 0, 90, 180 or 270, before display rotation is added;
	 * -1 until the first accepted reading.
	 */
	private int orientationAngle = -1;
	/**
	 * Snapped angle plus display rotation that was last applied, so a repeated reading does not
	 * rebuild the filter again.
	 */
	private int lastAngle = 0;

	/**
	 * Starts as NoneItem so onCreate has an effect to build a filter from before the user picks
	 * one.
	 */
	FilterItem effectSet = new NoneItem();
	/**
	 * ExifInterface constant for the current rotation; written into saved files and read by
	 * rotateImage to decide which way to toggle.
	 */
	int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
	boolean settingsShown = false;
	Bitmap originalBitmap = null;
	Bitmap resultBitmap;
	boolean ready;
	String outputPath;
	/**
	 * Pixel limit handed to BitmapLoader and ImageFilterChain; onCreate raises it to 2160 when a
	 * stored preference flag is set.
	 */
	int maxSize = 1080;

	/**
	 * Acts only on readings within 24 degrees of a right angle: 80 snaps to 90 with a gap of 10
	 * and is used, while 60 snaps to 90 with a gap of 30 and is ignored, so the image does not
	 * flip halfway through a turn.
	 */
	private OrientationListener orientationListener = new OrientationListener() {
		@Override
		public void onOrientationChanged(int orientation) {
			if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
				return;
			}
			if (!(Math.abs(snapAngle(orientation) - orientation) < 25)) {
				return;
			}

			int snaped = ImageviewActivity.snapAngle(orientation);
			orientationAngle = snaped;

			// Adds the display rotation so the angle is relative to the screen, then calls
			// applyRotation only when the sum differs from lastAngle.
			snaped += ScreenUtils.getDisplayRotation(ImageviewActivity.this);

			if (lastAngle != snaped) {
				lastAngle = snaped;
				applyRotation(lastAngle);
			}

		}
	};

	/**
	 * Writes resultBitmap to a new image file, exposes it through a FileProvider content Uri and
	 * opens a share chooser; the read and write grants let the receiving app open that Uri. Any
	 * exception along the way becomes a short toast.
	 */
	private void shareImage() {
        try {
            File tempShare = MediaFiles.createImageFile(this);
            MediaFiles.saveBitmapToFile(resultBitmap, tempShare.getAbsolutePath());
            Uri imageUri = FileProvider.getUriForFile(this, MediaFiles.xorDecode(""), tempShare);
            Intent shareIntent = new Intent(ScreenUtils.xorDecode(""));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.putExtra(MediaFiles.xorDecode(""), imageUri);
            shareIntent.setType(ScreenUtils.xorDecode(""));
            shareIntent.putExtra(MediaFiles.xorDecode(""), ScreenUtils.xorDecode(""));
            shareIntent.putExtra(MediaFiles.xorDecode(""), ScreenUtils.xorDecode(""));
            startActivity(Intent.createChooser(shareIntent, MediaFiles.xorDecode("")));
		} catch (Exception e) {
            Toast.makeText(this, ScreenUtils.xorDecode(""), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toggles between two states: from normal it applies 270, and from any other orientation (90,
	 * 180 or 270) it returns to 0.
	 */
	private void rotateImage() {
		if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) {
			applyRotation(270);
		} else {
			applyRotation(0);
		}

	}

	// Rounds an angle to the nearest multiple of 90 degrees.
	public static int snapAngle(int angle) {
		// Integer division does the rounding: 100 gives 145 / 90 = 1, so 90; 44 gives 89 / 90 = 0,
		// so 0; 315 gives 360, which % 360 wraps to 0.
		return (angle + 45) / 90 * 90 % 360;

	}

	/**
	 * Maps a screen angle to a counter-turn r and a matching EXIF value: 90 gives -90 with
	 * ORIENTATION_ROTATE_90, 270 gives 90 with ORIENTATION_ROTATE_270, 180 gives 180, and any
	 * other value resets to 0 and ORIENTATION_NORMAL. The buttons and menu items are animated by
	 * the same r.
	 */
	private void applyRotation(int angle) {

		int r = 0;
		if (angle == 90) {
			r = -90;
			exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
		} else if (angle == 270) {
			r = 90;
			exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
		} else if (angle == 180) {
			r = 180;
			exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
		} else {
			r = 0;
			exifOrientation = ExifInterface.ORIENTATION_NORMAL;
		}
		shareButton.animate().rotation(r);
		saveButton.animate().rotation(r);

		for (int i = 0; i < effectsMenu.getChildCount(); i++) {
			effectsMenu.getChildAt(i).animate().rotation(r);
		}
		// Each rotated copy is made from originalBitmap rather than from the last input, so
		// repeated turns do not stack; when r is 0 the original is passed as it is.
		if (r != 0) {
			Bitmap b = originalBitmap;
			Matrix matrix = new Matrix();
			matrix.postRotate(r);

			b = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
					b.getHeight(), matrix, true);

			filterChain.setImage(b);

		} else {
			filterChain.setImage(originalBitmap);
		}
		// Rebuilds the effect filter so it runs on the newly set input image.
		this.refreshFilters();
	}

	@Override
	public void onBitmapLoaded(Bitmap b) {
		resultBitmap = b;
	}

	@Override
	public void onResult(FilterItem effect) {
		ready = true;
		this.effectSet = effect;
		pipeline.pauseRendering();
		filterChain.removeTarget(filterGroup);
		filterGroup.removeTarget(imageWrapper);
		filterGroup.removeTarget(activityTarget);
		pipeline.addFilterToDestroy(filterGroup);
		

		filterGroup = effect.createFilter(this);
		effectName = effect.getLabel();
		filterGroup.addTarget(imageWrapper);
		filterGroup.addTarget(activityTarget);
		filterChain.addTarget(filterGroup);

		pipeline.startRendering();
		previewView.requestRender();

	}

	public void buttonClicked(View view) {
		if (view.getId() == R.id.share) {
			shareImage();
		} else if (view.getId() == R.id.settings) {
			// Does nothing while the current effect's label is empty.
			if (effectSet.getLabel().equals("")){
				return;
			}
			if (settingsShown) {
				settingsPanel.setVisibility(View.GONE);
				effectsMenu.setVisibility(View.VISIBLE);
				settingsShown = false;
			} else {
				// The panel is cleared and refilled each time it opens, so its controls always
				// belong to the current effectSet.
				if (settingsPanel.getChildCount() > 0) {
					settingsPanel.removeAllViews();
				}
				effectSet.addControls(this, settingsPanel);
				effectsMenu.setVisibility(View.GONE);
				settingsPanel.setVisibility(View.VISIBLE);
				settingsShown = true;
			}
		} else if (view.getId() == R.id.rotate) {
			rotateImage();
		} else if (view.getId() == R.id.save) {

			// Saving does nothing until the first rendered frame has arrived through
			// onBitmapLoaded.
			if (resultBitmap != null) {
				String savePath = MediaFiles.createImagePath();

				try {
					Uri uri = MediaFiles.saveBitmap(savePath, resultBitmap, this);
					File f = new File(savePath);
					// When the save path exists as a real file, the EXIF tag is set by path and
					// the file is media-scanned; otherwise the orientation is written through the
					// Uri that saveBitmap returned.
					if (f.exists()) {
						MediaFiles.setExifOrientationForPath(this, savePath, exifOrientation);
						MediaScannerConnection.scanFile(this,
								new String[]{f.getAbsolutePath()}, null, null);
					} else {
						MediaFiles.setExifOrientation(this, uri, exifOrientation);
					}
					Toast.makeText(this, MediaFiles.xorDecode("")+savePath,
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
                    Toast.makeText(this, ScreenUtils.xorDecode("")+e.getMessage(),
                            Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Same rewiring as onResult but for the current effectSet; applyRotation uses it after
	 * changing the input image.
	 */
	public void refreshFilters() {
		pipeline.pauseRendering();
		filterChain.removeTarget(filterGroup);
		filterGroup.removeTarget(imageWrapper);
		filterGroup.removeTarget(activityTarget);
		pipeline.addFilterToDestroy(filterGroup);
		filterGroup = effectSet.createFilter(this);
		filterGroup.addTarget(imageWrapper);
		filterGroup.addTarget(activityTarget);
		filterChain.addTarget(filterGroup);
		pipeline.startRendering();
		previewView.requestRender();
	}

	public void requestRedraw() {
		previewView.requestRender();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 100 it reads two columns from the first row of the picked item (a path
		// string and an int), then relaunches this activity with both as extras. CLEAR_TOP
		// together with NEW_TASK clears any activities above it. A null cursor shows a toast and
		// nothing opens.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					Uri selectedImage = data.getData();
					String[] filePathColumn = {MediaFiles.xorDecode(""),
							ScreenUtils.xorDecode("")};
					Cursor cursor = getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					if (cursor != null) {
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String filePath = cursor.getString(columnIndex);
						int orient = cursor.getInt(cursor
								.getColumnIndex(filePathColumn[1]));
						cursor.close();
						Intent intent = new Intent(getApplicationContext(),
								ImageviewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(MediaFiles.xorDecode(""), filePath);
						intent.putExtra(ScreenUtils.xorDecode(""), orient);
						startActivity(intent);
                    } else {
						Toast.makeText(getApplicationContext(),
								MediaFiles.xorDecode(""), Toast.LENGTH_SHORT)
								.show();
					}
					break;
			}

		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open settings panel and shows the effects menu again; only a second
		// press leaves the activity.
		if (settingsShown) {
			settingsPanel.setVisibility(View.GONE);
			effectsMenu.setVisibility(View.VISIBLE);
			settingsShown = false;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.imageview_layout);
		settingsPanel = (LinearLayout) findViewById(R.id.viewsettings);
		effectsMenu = (LinearLayout) findViewById(R.id.effects_menu);
		// Builds the effect menu; this activity is passed in as context.
		effectsController = new FilterPanel(this, false);
		effectsController.populate(effectsMenu);

		previewView = (ImageProcessingView) findViewById(R.id.preview);
		shareButton = (ImageView) findViewById(R.id.share);
		saveButton = (ImageView) findViewById(R.id.save);
		pipeline = new FrameSource();
		previewView.setPipeline(pipeline);
		ready = false;

		this.getIntent().getExtras();
		Uri uri = getIntent().getParcelableExtra(
				ScreenUtils.xorDecode(""));
		// The GL view is hidden from the start; the result is shown in imageTarget.
		previewView.setAlpha(0);
		imageTarget = (ImageViewTarget) findViewById(R.id.image);
		try {
			SharedPreferences mPrefs = PreferenceManager
					.getDefaultSharedPreferences(previewView.getContext());
			// A stored boolean flag raises the size limit from 1080 to 2160 before the image is
			// loaded.
			if (mPrefs.getBoolean(MediaFiles.xorDecode(""), false)) {
				maxSize = 2160;
			}

			originalBitmap = BitmapLoader.load(this, uri,
					maxSize);
			imageTarget.setImageBitmap(originalBitmap);
			imageTarget.setAdjustViewBounds(true);
			imageTarget.setScaleType(ImageView.ScaleType.FIT_CENTER);
			filterChain = new ImageFilterChain(previewView,
					originalBitmap, maxSize);
		
		} catch (Exception e){
			
		}
		if (filterChain == null) {
            Toast.makeText(this, ScreenUtils.xorDecode(""), Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		float w = filterChain.getWidth();
		float h = filterChain.getHeight();

		outputPath = MediaFiles.createImagePath();

		// The preview view is sized to the chain's width and height.
		ViewGroup.LayoutParams params = previewView.getLayoutParams();
		params.height = (int) h;
		params.width = (int) w;
		previewView.setLayoutParams(params);
		// Two outputs for every filter: one draws into the on-screen image, the other hands
		// bitmaps back to onBitmapLoaded.
		imageWrapper = new TargetWrapper(imageTarget);
		activityTarget = new TargetWrapper(this);

		pipeline.setSource(filterChain);

		// The first filter comes from the default NoneItem. The orientation listener is registered
		// with the application afterwards, so its first applyRotation finds the chain and filter
		// in place.
		pipeline.startRendering();
		filterGroup = effectSet.createFilter(this);
		filterGroup.addTarget(imageWrapper);
		filterGroup.addTarget(activityTarget);
		filterChain.addTarget(filterGroup);
		((CameraApplication) getApplication()).addOrientationCallback(orientationListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
