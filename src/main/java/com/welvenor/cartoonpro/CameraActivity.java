/*
 * Runs a live camera screen that applies an effect filter to the preview, takes photos and records
 * video. Frames flow from the camera texture into the current effect filter, which feeds both the
 * recording filter and the photo capture filter, while the frame source drives rendering into the
 * preview view. Buttons, volume keys and orientation callbacks trigger capture, recording, camera
 * switching and the effect settings panel. Recording creates a video writer with a frame target
 * and an audio target, whose stop callbacks count pendingTasks down to zero before the saved video
 * is reported. Device orientation is rounded to quadrants to counter-rotate the buttons and to tag
 * saved photos.
 */
package com.welvenor.cartoonpro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import output.ImageProcessingView;

import camera.PreviewSizeListener;
import app.capture.AdaptiveFrameFilter;
import app.capture.PhotoCaptureFilter;
import app.common.MediaFiles;
import app.common.RatePrompt;
import app.common.ResourceText;
import app.common.ResultListener;
import app.common.ScreenUtils;
import app.filter5.FilterItem;
import app.filter5.FilterPanel;
import app.filter5.LivelyFilter;
import app.egl.XorDecoderC;
import com.welvenor.cartoon.CameraApplication;
import encoder.AudioTarget;
import encoder.EncoderListener;
import encoder.FrameTarget;
import encoder.MediaEncoder;
import encoder.VideoWriter;
import gl.passes.BaseFilter;
import render.FrameSource;
import texture.CameraTexture;
import texture.Texture;

public class CameraActivity extends Activity implements ResultListener, PreviewSizeListener {
	
	private boolean frontCamera = false;
	
	/**
	 * Filter that sits between the camera source and the two outputs; onResult treats null as the
	 * recorder being attached directly to the camera source.
	 */
	private BaseFilter currentEffect = null;
	
	private FrameSource pipeline;
	private Texture cameraSource;
	ImageView snapButton, turnButton, viewButton, shareButton;
	private ImageProcessingView previewView;
	String effectName = null;
	
	private AdaptiveFrameFilter recorder;
	
	FilterItem effectFactory;
	
	/**
	 * Device angle rounded to 0, 90, 180 or 270, or -1 before the first known reading; it picks
	 * the size order in startRecording and the frame target's rotation.
	 */
	private int displayRotation = -1;
	/**
	 * Last combined device and display rotation applied to the views, so rotateViews runs only
	 * when that value changes.
	 */
	private int targetRotation = 0;
	
	private VideoWriter videoWriter;

	ImageView videoButton;
	
	Uri savedUri;
	/**
	 * Set by rotateViews and written into photos stored by saveBitmap.
	 */
	int exifOrientation;
	
	boolean recording = false;
	
	boolean soundEnabled = true;
	
	PhotoCaptureFilter photoCapture;
	
	boolean settingsVisible = false;
	
	LinearLayout effectsMenu, settingsView;
	
	MediaPlayer player;
	
	/**
	 * Encoder targets still running; onVideoSaved fires only when this count returns to zero.
	 */
	int pendingTasks = 0;
	String currentPath;
	
	private final EncoderListener pipelineListener = new EncoderListener() {
		
		@Override
		public void onStopped(MediaEncoder renderTarget) {
			// startRecording raises this to 2 for the frame and audio targets, so the first stop
			// leaves 1 and only the second reports the saved video.
			pendingTasks--;
			
			if (renderTarget instanceof FrameTarget) {
				// Detaching the stopped frame target keeps the recorder and preview from feeding
				// an encoder that has finished.
				recorder.clearTarget();
				previewView.setEncoder(null, null);
			}
			
			if (pendingTasks == 0)
				onVideoSaved(currentPath);
		}
		
		@Override
		public void onPrepared(MediaEncoder renderTarget) {
			if (renderTarget instanceof FrameTarget) {
				FrameTarget frameTarget = (FrameTarget) renderTarget;

				frameTarget.setRotation(displayRotation);
				
				previewView.setEncoder(frameTarget, -1);
				
				recorder.setTarget(frameTarget);
			}
		}
	};
	
	
	private void startRecording() {
	   try {
			
		   // The frame target is counted before it is created and the audio target just before its
		   // own, so the count is already 2 before either can stop.
		   pendingTasks = 1;
		   
		    videoWriter = new VideoWriter(currentPath);
		   
		    // At 0 or 180 degrees the source sizes go in the other order: a 1280 by 720 source is
		    // passed as 720, 1280 here and as 1280, 720 in the other branch.
		    if (displayRotation == 0 || displayRotation == 180)
		    	new FrameTarget(videoWriter, pipelineListener, cameraSource.getHeight(), cameraSource.getWidth(), false);
		    else 
		    	new FrameTarget(videoWriter, pipelineListener, cameraSource.getWidth(), cameraSource.getHeight(), false);
		    		 
		    pendingTasks++;
		    new AudioTarget(videoWriter, pipelineListener);
		   
		    videoWriter.prepare();
			videoWriter.startRecording();
	   } catch (IOException e) {
			Log.e("", MediaFiles.xorDecode(""), e);
			recording = false;
			videoButton.setImageResource(R.drawable.video);
	   }
		
	}
	
	
	private void stopRecording() {
		
		// Clearing the field makes a repeat call, such as the one in onDestroy, do nothing;
		// onVideoSaved runs later from the encoder stop callbacks.
		if (videoWriter != null) {
			videoWriter.stopRecording();
			videoWriter = null;
		}
	
	}
	
	
	/**
	 * Width of the default display in pixels; onCreate treats more than 1000 as a tablet.
	 */
	private float getScreenWidth() {
		
		Display display = ((WindowManager) previewView.getContext()
                .getSystemService(XorDecoderC.decode(""))).getDefaultDisplay();
		
		Point size = new Point();
		display.getSize(size);
		
		return size.x;
		

	}
	
	/**
	 * Rounds to the nearest multiple of 90, with halves rounding up, and wraps 360 to 0: 44 gives
	 * 0, 45 gives 90, and 330 gives 375 / 90 * 90 = 360, then 0.
	 */
	public static int roundToQuadrant(int angle) {
		
		int round = 90;
		
		angle = (angle + round / 2) / round * round;
		angle %= 360;
		
		return angle;

	
	}
	
	/**
	 * Maps 90, 270 and 180 to a view angle and an EXIF tag; any other value is treated as upright.
	 * Each button and effect item turns by the negated angle, opposite to the device.
	 */
	private void rotateViews(int rotation) {
		
		float rotationValue;
		if (rotation == 90) {
			rotationValue = 90;
			exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
		} else if (rotation == 270) {
			rotationValue = -90;
			exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
		} else if (rotation == 180) {
			rotationValue = 180;
			exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
		} else {
			rotationValue = 0;
			exifOrientation = ExifInterface.ORIENTATION_NORMAL;
		}
		
		snapButton.animate().rotation(-rotationValue);
		turnButton.animate().rotation(-rotationValue);
		viewButton.animate().rotation(-rotationValue);
		shareButton.animate().rotation(-rotationValue);
		videoButton.animate().rotation(-rotationValue);
		
		// set rotation for every item in horizontal list
		for (int c = 0, n = effectsMenu.getChildCount(); c < n; ++c)
			effectsMenu.getChildAt(c).animate().rotation(-rotationValue);
	
	}


	
	/**
	 * Opens a share chooser for the saved file with read and write grants and the MIME type the
	 * content resolver reports; any failure shows a toast instead.
	 */
	private void shareImage(Uri uri) {
		try {
			
			Intent shareIntent = new Intent(MediaFiles.xorDecode(""));
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			shareIntent.putExtra(XorDecoderC.decode(""), uri);
			shareIntent.setType(getContentResolver().getType(uri));
			shareIntent.putExtra(MediaFiles.xorDecode(""), XorDecoderC.decode(""));
			shareIntent.putExtra(MediaFiles.xorDecode(""), XorDecoderC.decode(""));
			startActivity(Intent.createChooser(shareIntent, MediaFiles.xorDecode("")));
		
		} catch(Exception e) {
			Toast.makeText(this, XorDecoderC.decode(""), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	@Override
	public void onPreviewSizeSelected(final Camera.Size size) {
		
		// Posts to the UI thread, where view layout params must be changed.
		this.runOnUiThread(new Runnable() {
			public void run() {
				
				Display display = ((WindowManager) previewView.getContext().getSystemService(XorDecoderC.decode(""))).getDefaultDisplay();
			   	Point point = new Point();
			   	display.getSize(point);
				
				float width = point.x;
				ViewGroup.LayoutParams myParameters = previewView.getLayoutParams();
				myParameters.width = (int) width;
				// The height keeps the preview's aspect with its width and height swapped: a 1280
				// by 720 size on a 1080-pixel-wide screen gives 1280 * 1.5 = 1920.
				myParameters.height = (int) (size.width * (width / size.height));
				previewView.setLayoutParams(myParameters);
			
			}
		});
	
	}
	
	
	/**
	 * Swaps the effect. Rendering is paused while the old filter is unhooked from the camera and
	 * both outputs and queued on the pipeline for destruction. A new filter from the chosen item
	 * is then wired the same way, and rendering resumes.
	 */
	@Override
	public void onResult(FilterItem sender) {
		effectFactory = sender;
		pipeline.pauseRendering();
		
		if (currentEffect == null) {
			cameraSource.removeTarget(recorder);
		
		} else {
			cameraSource.removeTarget(currentEffect);
			currentEffect.removeTarget(recorder);
			currentEffect.removeTarget(photoCapture);
			pipeline.addFilterToDestroy(currentEffect);
		}
				
		currentEffect = effectFactory.createFilter(this);
		effectName = sender.getLabel();
		
		
		currentEffect.addTarget(recorder);
		currentEffect.addTarget(photoCapture);
		cameraSource.addTarget(currentEffect);
		pipeline.startRendering();
		
		previewView.requestRender();
		
	}
	
	
	public void buttonClicked(final View view) {
		
		int i = view.getId();
		
		if (i == R.id.snap) {
			takePicture();
		
		} else if (i == R.id.turn) {
			frontCamera = !frontCamera;
			((CameraTexture) cameraSource).setFrontCamera(frontCamera);
		
		} 
		else if (i == R.id.viewit) {
			// Viewing and sharing need a saved file and are ignored during recording, when
			// savedUri still refers to the previous file.
			if (!recording && savedUri != null) {
				Intent intent = new Intent(); 
				intent.setAction(MediaFiles.xorDecode("")); 
				String mimeType = getContentResolver().getType(savedUri);
				intent.setDataAndType(savedUri, mimeType); 
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivity(intent); 
			}
		
		} else if (i == R.id.share) {
			if (!recording && savedUri != null) {
				shareImage(savedUri);
			}
		} else if (i == R.id.video) {
			// Starting makes a fresh currentPath before startRecording, because the writer is
			// built from it; stopping only asks the writer to stop, and the icon and savedUri are
			// updated later in onVideoSaved.
			recording = !recording;
		
			if (recording) {
				if (soundEnabled) {
					// Each sound releases the previous player before a new one is created.
					if (player != null)
						player.release();
					player = MediaPlayer.create(this, R.raw.open);
					player.start();
				}
				((ImageView) view).setImageResource(R.drawable.rec);
				currentPath = MediaFiles.createVideoPath();
				startRecording();
				Toast.makeText(this, XorDecoderC.decode(""), Toast.LENGTH_SHORT).show();
			
			} else {
				stopRecording();
			}
			
		} else if (i == R.id.adjustments) {
			if (settingsVisible) {
				settingsView.setVisibility(View.GONE);
				effectsMenu.setVisibility(View.VISIBLE);
				settingsVisible = false;
				return;
			} else {
				// Controls are rebuilt from the current effect item each time the panel opens.
				if (settingsView.getChildCount() > 0)
					settingsView.removeAllViews();
				effectFactory.addControls(CameraActivity.this, settingsView);
				effectsMenu.setVisibility(View.GONE);
				settingsView.setVisibility(View.VISIBLE);
				settingsVisible = true;
			}
		
		} 
	
	}
	
	
	/**
	 * Rebuilds the current effect from the same item with the same pause, rewire and resume order
	 * as onResult, leaving effectName unchanged.
	 */
	public void onEffectReset() {
		pipeline.pauseRendering();
		cameraSource.removeTarget(currentEffect);
		pipeline.addFilterToDestroy(currentEffect);
		currentEffect = effectFactory.createFilter(this);
		currentEffect.addTarget(recorder);
		currentEffect.addTarget(photoCapture);
		cameraSource.addTarget(currentEffect);
		pipeline.startRendering();
		previewView.requestRender();
	}
	
	
	public void takePicture() {
		// Share and view buttons appear as soon as a capture is requested.
		photoCapture.requestCapture("", 0);
		shareButton.setVisibility(View.VISIBLE);
		viewButton.setVisibility(View.VISIBLE);
		
		if (soundEnabled) {
			if (player != null)
				player.release();
			player = MediaPlayer.create(this, R.raw.shutter);
			player.start();
		}
		
	}
	
	
	@Override
	public void onBackPressed() {
		// Back first closes the settings panel; only a later press leaves the screen.
		if (settingsVisible) {
			settingsView.setVisibility(View.GONE);
			effectsMenu.setVisibility(View.VISIBLE);
			settingsVisible = false;
			return;
		}
		
		if (recording) {
			recorder.clearTarget();
		}
		
		super.onBackPressed();
	}
	
	
	private OrientationListener orientationListener = new OrientationListener() {
		@Override
		public void onOrientationChanged(int orientation) {	
			// Unknown readings are skipped, so the last known rotation stays in effect.
			if (orientation != android.view.OrientationEventListener.ORIENTATION_UNKNOWN) {
				displayRotation = roundToQuadrant(orientation);
				int totalRotation = displayRotation + ScreenUtils.getDisplayRotation(CameraActivity.this);
				
				if (targetRotation != totalRotation) {
					targetRotation = totalRotation;
					rotateViews(targetRotation);
				}
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		try {
			// A failure in the launch counter is only logged and does not stop start-up.
			RatePrompt.countLaunch(this);
		} catch (Exception e) {	
			e.printStackTrace();
		}
		
		// Window features and flags are set before setContentView, which Android requires for
		// requestWindowFeature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		((CameraApplication) getApplication()).addOrientationCallback(orientationListener);
		
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(MediaFiles.xorDecode(""), true);
		
		setContentView(R.layout.camera_layout);
		
		settingsView = (LinearLayout) findViewById(R.id.viewsettings);
		effectsMenu = (LinearLayout) findViewById(R.id.effects_menu);
		
		final FilterPanel panel = new FilterPanel(this, true);
		panel.populate(effectsMenu);
		previewView = (ImageProcessingView) findViewById(R.id.preview);
		
		boolean tablet = (int) getScreenWidth() > 1000;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Stores a boolean preference copied from another stored boolean, falling back to whether
		// the screen is wider than 1000 pixels.
		prefs.edit().putBoolean(XorDecoderC.decode(""), prefs.getBoolean(MediaFiles.xorDecode(""), tablet)).commit();
		turnButton = (ImageView) findViewById(R.id.turn);
		snapButton = (ImageView) findViewById(R.id.snap);
		viewButton = (ImageView) findViewById(R.id.viewit);
		shareButton = (ImageView) findViewById(R.id.share);
		
		videoButton = (ImageView) findViewById(R.id.video);
		
		shareButton.setVisibility(View.GONE);
		viewButton.setVisibility(View.GONE);
		
		
		// Builds the render graph: the camera texture feeds the initial effect, the effect feeds
		// the recorder and photo capture, and the camera is set as the pipeline source before
		// rendering starts.
		pipeline = new FrameSource();
		previewView.setPipeline(pipeline);
		
		cameraSource = new CameraTexture(previewView, this);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			cameraSource.setScaleMode(1);
		}
		
		recorder = new AdaptiveFrameFilter(pipeline);		
		photoCapture = new PhotoCaptureFilter(this);

		effectFactory = new LivelyFilter(this);
		currentEffect = effectFactory.getFilter();
		currentEffect.addTarget(recorder);
		currentEffect.addTarget(photoCapture);
		
		cameraSource.addTarget(currentEffect);
		pipeline.setSource(cameraSource);
		pipeline.startRendering();
		
		previewView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch is handed to the camera texture and consumed; errors there are only
				// logged.
				try {
					((CameraTexture) cameraSource).handleTouch(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
	
	}
	
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Either volume key takes a picture; returning false reports the key as not handled here.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			this.takePicture();
		    return false;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			this.takePicture();
		    return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		((CameraTexture) cameraSource).pauseCamera();
		if (recording)
			recorder.clearTarget();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopRecording();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Any error while resuming the camera closes the activity.
		try {
			if (cameraSource != null)
				((CameraTexture) cameraSource).resumeCamera();
			
			previewView.requestRender();
		
		} catch (Throwable t) {
			finish();
		}
		
		// The sound setting is read on every resume, so a change made elsewhere applies on return.
		soundEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(XorDecoderC.decode(""), true);
	
	}
	
	
	/**
	 * Null bitmaps are ignored. When a file exists at the generated path, the EXIF tag is written
	 * to it and the media scanner is told about it; otherwise the tag goes through the returned
	 * URI. Any failure shows a toast with the exception message.
	 */
	public void saveBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			
			String path = MediaFiles.createImagePath();
			
			try {
	
				savedUri = MediaFiles.saveBitmap(path, bitmap, this);
			
				File savedFile = new File(path);
			
				if (savedFile.exists()) {
					MediaFiles.setExifOrientationForPath(this, path, exifOrientation);
			
					MediaScannerConnection.scanFile(this,
						new String[] { savedFile.getAbsolutePath() },
							null, null);

				} else {
					MediaFiles.setExifOrientation(this, savedUri, exifOrientation);
				}
				
				Toast.makeText(this,
					MediaFiles.xorDecode("") + path,
						Toast.LENGTH_SHORT).show();
		
			} catch (Exception e) {
				Toast.makeText(this,
						XorDecoderC.decode("")
						+ e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			
		}
	}
	

	/**
	 * Called from the encoder stop callback, so view updates are posted to the UI thread while
	 * savedUri is resolved on the calling thread; a failed lookup leaves savedUri null, which
	 * blocks view and share.
	 */
	public void onVideoSaved(final String path) {
		
		recording = false;
		
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				videoButton.setImageResource(R.drawable.video);
				
				if (soundEnabled) {
					if (player != null)
						player.release();
					player = MediaPlayer.create(CameraActivity.this, R.raw.success);
					player.start();
				}
				
				shareButton.setVisibility(View.VISIBLE);
				viewButton.setVisibility(View.VISIBLE);
		
				Toast.makeText(CameraActivity.this, ResourceText.xorDecode("")
						+ path, Toast.LENGTH_SHORT).show();
			}
		});
		
		try {
			savedUri = MediaFiles.getVideoUri(path, this);
		
		} catch (Exception e) {
			savedUri = null;
			e.printStackTrace();
		}
		
	}
	
}
