/*
 * Home screen that routes to three flows. The camera button opens CameraActivity, the gallery
 * button picks an image and opens it in ImageviewActivity, and the video button picks a video and
 * passes its URI to VideoActivity. onCreate also records the first launch in shared preferences,
 * counts the launch for RatePrompt and ensures the media storage directory. When a network is
 * present, it starts a background task that may reveal a promo banner.
 */
package com.welvenor.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvenor.cartoonpro.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import app.common.MediaFiles;
import app.common.RatePrompt;

public class PhotoFilterActivity extends Activity {

	private Button cameraButton;
	private Button galleryButton;
	private Button videoButton;

	ImageView promoBanner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(getApplicationContext());
		// The default true marks a first run. It is flipped to false at once, so later launches
		// read false.
		boolean firstRun = prefs.getBoolean("first", true); // Retrieve the value
		if (firstRun) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("first", false); // Set as first time
			edit.commit(); // Save change
		}

		setContentView(R.layout.main);
		promoBanner = (ImageView) findViewById(R.id.promo_banner);

		// The banner check runs only with a network. PromoBannerTask fetches off the main thread
		// and shows the banner in onPostExecute.
		if (isOnline()) {
			try {
				new PromoBannerTask().execute();
			} catch (Exception ex) {
			}
		}
		try {
			RatePrompt.countLaunch(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cameraButton = (Button) findViewById(R.id.button_camera);
		galleryButton = (Button) findViewById(R.id.button_gallery);
		videoButton = (Button) findViewById(R.id.button_video);

		galleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGalleryPicker();
			}
		});

		cameraButton.setOnClickListener(new CameraClickListener());

		videoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openVideoPicker();
			}
		});

		cameraButton.setOnClickListener(new CameraClickListener());

		// Bindable videos only after API 18

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			videoButton.setVisibility(View.GONE);
		}

		MediaFiles.ensureStorageDir();
	}

	

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	private void openGalleryPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// Request code 100 is matched in onActivityResult and leads to ImageviewActivity.
		this.startActivityForResult(intent, 100);
	}

	private void openVideoPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("video/*");
		// Request code 200 routes the picked item to VideoActivity.
		this.startActivityForResult(intent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		if (resultCode == Activity.RESULT_OK) {
			// For images, the file path and orientation are read from the first MediaStore row and
			// passed under the extra keys ImageviewActivity reads. For videos, the raw URI is
			// passed to VideoActivity.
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
			} else if (requestCode == 200) { // a video was picked
				Intent in = new Intent(this, VideoActivity.class);
				in.putExtra("uri", intent.getData());
				startActivityForResult(in, 300);
			}

		}
	}

	class CameraClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),
					CameraActivity.class);
			startActivity(intent);

		}
	}

	/**
	 * Opens the store listing for the promoted app only when a network is present. Otherwise a
	 * toast asks the user to connect.
	 */
	public void promoClick(View v) {
		if (isOnline()) {
			String marketLink = "market://details?id=org.example.sketch";
			if (marketLink != null) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(marketLink));
				startActivity(i);
			}
		} else {
			Toast.makeText(this, "Please connect to the internet",
					Toast.LENGTH_SHORT)
				.show();
		}
	}

	/**
	 * Returns whether an active network is available.
	 */
	public boolean isOnline() {
		// Returns true whenever any active network is reported, without checking whether it is
		// connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null)
			return false;
		else{
		return true;}
	}

	/**
	 * Fetches one line of text, and the banner becomes visible only when that line is exactly
	 * "yes".
	 */
	private class PromoBannerTask extends AsyncTask<String, Void, String> {

		/**
		 * Set on the background thread and read in onPostExecute, which AsyncTask runs on the main
		 * thread after doInBackground finishes.
		 */
		boolean bannerVisible = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... args) {

			BufferedReader in = null;
			// Any failure, including a missing line, is swallowed, which leaves bannerVisible
			// false and the banner hidden.
			try {
				URL url = new URL(
						"http://banner.example/promo/sketch_banner.txt");

				in = new BufferedReader(new InputStreamReader(url.openStream()));

				String line = in.readLine();
				if (line.equals("yes")) {

					bannerVisible = true;
				}

			} catch (Exception ex) {

			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception ex) {

				}
			}
			// The returned string does not decide visibility; bannerVisible does.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			showPromoBanner(result);

		}

		protected void showPromoBanner(String result) {
			if (bannerVisible) {
				promoBanner.setVisibility(View.VISIBLE);
			}

		}

	}
}
