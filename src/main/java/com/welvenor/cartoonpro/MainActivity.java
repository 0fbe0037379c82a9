/*
 * Start screen with three buttons that open the camera, an image picker or a video picker. On API
 * levels below 33 each button first requests runtime permissions, and onRequestPermissionsResult
 * continues only when they are granted. Picked images go to ImageviewActivity and picked videos to
 * VideoActivity as Uri extras. Each onCreate also probes the device's GL extension list through a
 * throwaway offscreen EGL context and hands it to MainKeys.
 */
package com.welvenor.cartoonpro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import app.common.RatePrompt;
import app.common.MediaFiles;
import app.common.XorDecoder;
import app.common.XorDecoderH;
import app.egl.EglCore;
import app.egl.OffscreenSurface;
import keys.MainKeys;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	private Button cameraButton;
	private Button galleryButton;
	private Button videoButton;
	/**
	 * These request codes match the literals 111, 112 and 113 in onRequestPermissionsResult.
	 */
	private static int REQUEST_PERMISSIONS_ALL = 111;
	private static int REQUEST_GALLERY_PERMISSION = 112;
	private static int REQUEST_VIDEO_PERMISSION= 113;


	/**
	 * Creates a GLES 2 EGL context with a 1x1 offscreen surface and makes it current, so
	 * glGetString has a context to query.
	 */
	private void checkGlSupport() {
		EglCore eglCtx = new EglCore(null, 2);
		OffscreenSurface surface = new OffscreenSurface(eglCtx, 1, 1);
		surface.makeCurrent();
		
		String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
		Log.e(XorDecoder.xorDecode(""), extensions);
	
		MainKeys.setGlExtensions(extensions);
		// The surface is released before the context it was made from.
		surface.release();
		eglCtx.release();
	}

	/**
	 * Below API 33 it asks for one permission, and the answer arrives as request 112; from API 33
	 * on it opens the image picker directly.
	 */
	private void requestGalleryPermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			List<String> requiredPermissions = new ArrayList<String>();
			requiredPermissions
					.add(XorDecoderH.xorDecode(""));
			String[] permissionsArray = new String[requiredPermissions
					.size()];
			permissionsArray = requiredPermissions.toArray(permissionsArray);
			ActivityCompat.requestPermissions(this, permissionsArray, REQUEST_GALLERY_PERMISSION);
		} else {
			pickImage();
		}
	}
	
	/**
	 * Same flow as the gallery: one permission answered as request 113, or a direct video pick
	 * from API 33 on.
	 */
	private void requestVideoPermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			List<String> requiredPermissions = new ArrayList<String>();
			requiredPermissions
					.add(XorDecoder.xorDecode(""));
					
			String[] permissionsArray = new String[requiredPermissions
					.size()];
			permissionsArray = requiredPermissions.toArray(permissionsArray);
			ActivityCompat.requestPermissions(this, permissionsArray, REQUEST_VIDEO_PERMISSION);
		} else {
			pickVideo();
		}
	}

	private void openCamera() {
		Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
		startActivityForResult(intent, 300);
	}
	
	private void pickVideo() {
		
		Intent pick = new Intent(XorDecoderH.xorDecode(""),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		pick.setType(XorDecoder.xorDecode(""));
		
		

		pick.putExtra(XorDecoderH.xorDecode(""), true);

		// Request code 8 routes the chosen video to VideoActivity in onActivityResult.
		startActivityForResult(pick, 8);
	}

	private void pickImage() {
		Intent pick = new Intent(XorDecoder.xorDecode(""),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pick.setType(XorDecoderH.xorDecode(""));

		// Request code 7 routes the chosen image to ImageviewActivity in onActivityResult.
		startActivityForResult(pick, 7);
	}

	/**
	 * Builds a list of three permissions, or two from API 33 on, because the middle one is added
	 * only on older levels; request 111 needs every one granted.
	 */
	public void requestCameraPermission() {

		List<String> requiredPermissions = new ArrayList<String>();
		requiredPermissions.add(XorDecoder.xorDecode(""));
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
		requiredPermissions
				.add(XorDecoderH.xorDecode(""));
		}
		requiredPermissions.add(XorDecoder.xorDecode(""));

		String[] permissionsArray = new String[requiredPermissions.size()];
		permissionsArray = requiredPermissions.toArray(permissionsArray);
		ActivityCompat.requestPermissions(this, permissionsArray, REQUEST_PERMISSIONS_ALL);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful picks are handled; a cancelled picker leaves the screen as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 7:
				Uri selectedImage = data.getData();
				
				Intent intent = new Intent(getApplicationContext(),
						ImageviewActivity.class);
				// ImageviewActivity reads this Uri with getParcelableExtra in its onCreate.
				intent.putExtra(XorDecoder.xorDecode(""),
						selectedImage);
				startActivity(intent);
                break;
            case 8:
            	Uri videoUri = data.getData();
            	Intent videoIntent = new Intent(this, VideoActivity.class);
            	videoIntent.putExtra(XorDecoderH.xorDecode(""), videoUri);
				startActivity(videoIntent);
                break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("");
	
		setContentView(R.layout.main);
		checkGlSupport();
		// A failure while counting launches is printed and does not stop startup.
		try {
			RatePrompt.countLaunch(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cameraButton = (Button) findViewById(R.id.button_camera);
		galleryButton = (Button) findViewById(R.id.button_gallery);
		videoButton = (Button) findViewById(R.id.button_video);
		// One font from assets is shared by all three buttons.
		Typeface font = Typeface.createFromAsset(getAssets(), XorDecoder.xorDecode(""));
		cameraButton.setTypeface(font);
		galleryButton.setTypeface(font);
		videoButton.setTypeface(font);
		
		galleryButton.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				requestGalleryPermission();

			}
		});

		cameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestCameraPermission();

			}
		});
		videoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestVideoPermission();
				
			}
		});

	}


	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, pMenu);
		return super.onCreateOptionsMenu(pMenu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		// Any menu item opens the preferences screen.
		Intent preferencesActivity = new Intent(this,
				PrefsActivity.class);
		startActivity(preferencesActivity);
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		// An empty result array, for example from an interrupted request, is ignored.
		if (grantResults == null || grantResults.length == 0) {
			return;
		}

		switch (requestCode) {
		case 111: {
			// The camera opens only when every requested permission is granted; any denial returns
			// silently.
			boolean granted = true;
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}

			if (granted) {
				MediaFiles.ensureStorageDir();
				openCamera();

			}
			return;
		}
		case 112: {
			// Only the first entry is checked, since one permission was requested; the storage
			// directory is ensured before the picker opens.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				MediaFiles.ensureStorageDir();
				pickImage();
			}
			return;
		}
		case 113: {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				MediaFiles.ensureStorageDir();
				pickVideo();
			}
			return;
		}
		}
		// Request codes not handled above go to the default handling.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
