/*
 * Shows a live camera preview through a swappable effect filter and saves the filtered frames as
 * photos or as video with audio. onCreate builds the chain camera → filter → (screen output, JPEG
 * saver) inside a FrameSource, and onResult and onEffectSettingsChanged replace the filter in that
 * chain. Orientation readings from the application are rounded to right angles and set both the
 * EXIF orientation written with photos and the rotation of the on-screen controls. cameraRotation
 * also sets how recorded frames are sized and rotated. Recording counts its video and audio
 * encoders in pendingTasks and ends in onVideoSaved once both have stopped.
 */
package com.welvenor.cartoon;

import app.filter5.LivelyFilter;
import app.filter5.FilterPanel;
import app.filter5.FilterItem;

import camera.PreviewSizeListener;
import texture.CameraTexture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvenor.cartoonpro.R;

import encoder.AudioTarget;
import encoder.EncoderListener;
import encoder.MediaEncoder;
import encoder.VideoWriter;
import encoder.FrameTarget;

import java.io.IOException;

import output.ImageProcessingView;
import app.capture.AdaptiveFrameFilter;

import app.common.MediaFiles;
import app.common.RatePrompt;
import app.common.ResultListener;
import app.common.ScreenUtils;
import gl.passes.BaseFilter;
import render.FrameSource;
import target.JpegFileOutput;

/**
 * Implements PreviewSizeListener to resize the preview to the camera's frame shape, and
 * ResultListener to receive the effect picked in the filter panel.
 */
public class CameraActivity
        extends Activity
        implements PreviewSizeListener, ResultListener {

    /**
     * Render loop with the camera as its source; it is paused before the filter chain is changed
     * and restarted after.
     */
    private FrameSource pipeline;
    /**
     * Receives filtered frames for the screen; a recording FrameTarget is attached to it in
     * onPrepared with setTarget and detached with clearTarget.
     */
    private AdaptiveFrameFilter imageOutput;
    private ImageProcessingView previewView;

    private CameraTexture cameraController;
    private boolean frontCamera = false;
    /**
     * Filter between the camera and both outputs; onResult also handles a null value by unlinking
     * the camera from imageOutput directly.
     */
    private BaseFilter currentFilter = null;
    String filterName = null;


    /**
     * Stays -1 until the first known orientation reading, then holds 0, 90, 180 or 270 from
     * roundToRightAngle.
     */
    private int cameraRotation = -1;
    /**
     * cameraRotation plus display rotation, modulo 360; the controls are turned only when this
     * value changes.
     */
    private int targetRotation = 0;

    /**
     * Set by the video button; cleared by onVideoSaved or by a startRecording that fails.
     */
    boolean isRecording = false;

    boolean playSounds = true;

    boolean adjustmentsVisible = false;

    int pendingFrames = 0;
    /**
     * Encoders not yet stopped; startRecording raises it to 2, one each for video and audio.
     */
    int pendingTasks = 0;


    String videoPath;

    private VideoWriter recorder;

    /**
     * Shared by both encoders of a recording; it links the video encoder into the render chain and
     * counts stops.
     */
    private final EncoderListener recordingListener = new EncoderListener() {
        @Override
        public void onPrepared(MediaEncoder source) {
            // The audio encoder also calls onPrepared, but only the video encoder is given a
            // rotation and attached as a frame target.
            if (source instanceof FrameTarget) {
                ((FrameTarget) source).setRotation(cameraRotation);
                previewView.setEncoder((FrameTarget) source, -1);
                imageOutput.setTarget((FrameTarget) source);
            }
        }

        @Override
        public void onStopped(MediaEncoder source) {

            // Each encoder's stop counts down by one, so the file is reported only after both have
            // stopped.
            pendingTasks -= 1;
            if (source instanceof FrameTarget) {
                imageOutput.clearTarget();
                previewView.setEncoder(null, null);
            }
            // Example: audio stops first, 2 → 1, nothing happens; video stops next, 1 → 0, and
            // onVideoSaved runs.
            if (pendingTasks == 0) {

                onVideoSaved(videoPath);
            }

        }
    };


    /**
     * Second target of the current filter; takePhoto has it write the current filtered frame as a
     * JPEG.
     */
    JpegFileOutput photoSaver;
    String photoPath;
    /**
     * Most recent photo or video; the view and share buttons choose image or video handling by
     * whether it ends in "jpg".
     */
    String lastSavedPath;


    ImageView turnButton;
    ImageView snapButton;
    ImageView viewButton;
    LinearLayout settingsLayout;
    LinearLayout effectsMenu;
    ImageView shareButton;
    ImageView videoButton;

    FilterItem effectProvider;


    /**
     * Set by rotateControls from targetRotation and passed with each photo to photoSaver.
     */
    int exifOrientation;
    /**
     * One player is kept; each new sound releases the previous player first, so at most one is
     * held.
     */
    MediaPlayer soundPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            // Failures while counting launches are only logged, so they cannot stop the camera
            // screen from opening.
            RatePrompt.countLaunch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Window features must be requested before setContentView, which comes below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CameraApplication application = (CameraApplication) getApplication();
        // Registered here and removed again in onDestroy, so the application does not keep calling
        // a destroyed activity.
        application.addOrientationCallback(orientationListener);


        setContentView(R.layout.camera_layout);

        settingsLayout = (LinearLayout) findViewById(R.id.viewsettings);

        this.effectsMenu = (LinearLayout) findViewById(R.id.effects_menu);
        FilterPanel menu = new FilterPanel(this, true);
        menu.populate(this.effectsMenu);


        previewView = (ImageProcessingView) findViewById(R.id.preview);

        // HD is the default only on screens wider than 1000 pixels, e.g. 1080 → true, 720 → false.
        boolean videoHighDefinitionDefault = ((int) getScreenWidth()) > 1000;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Writes back the stored value, or the default when none exists, so "hd_video" is set
        // after the first launch.
        pref.edit().putBoolean("hd_video", pref.getBoolean("hd_video", videoHighDefinitionDefault)).commit();

        this.turnButton = (ImageView) findViewById(R.id.turn);

        this.snapButton = (ImageView) findViewById(R.id.snap);

        this.viewButton = (ImageView) findViewById(R.id.viewit);

        shareButton = (ImageView) findViewById(R.id.share);

        videoButton = (ImageView) findViewById(R.id.video);

        // Video recording is hidden below API level 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            videoButton.setVisibility(View.GONE);
        }

        // View and share stay hidden until takePhoto or onVideoSaved has something to show.
        shareButton.setVisibility(View.GONE);
        viewButton.setVisibility(View.GONE);


        pipeline = new FrameSource();
        previewView.setPipeline(pipeline);
        cameraController = new CameraTexture(previewView, this);
        // In portrait at creation the camera texture gets scale mode 1; landscape keeps its
        // default.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cameraController.setScaleMode(1);
        }

        photoPath = MediaFiles.createImagePath();

        imageOutput = new AdaptiveFrameFilter(pipeline);
        photoSaver = new JpegFileOutput(this, null);


        // Wiring order: the filter feeds both the screen output and the photo saver, the camera
        // feeds the filter, and then the camera is added to the pipeline before startRendering().
        // onResult and onEffectSettingsChanged rebuild this chain between pauseRendering() and
        // startRendering().
        this.effectProvider = new LivelyFilter(this);
        currentFilter = this.effectProvider.getFilter();
        currentFilter.addTarget(imageOutput);
        currentFilter.addTarget(photoSaver);

        cameraController.addTarget(currentFilter);


        pipeline.setSource(cameraController);


        pipeline.startRendering();


        // Touches go to the camera controller; its exceptions are only logged, and returning true
        // keeps the rest of each gesture coming to this view.
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    cameraController.handleTouch(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back first closes the adjustments panel and shows the effects menu again, without
        // leaving the screen.
        if (adjustmentsVisible) {
            settingsLayout.setVisibility(View.GONE);
            effectsMenu.setVisibility(View.VISIBLE);
            adjustmentsVisible = false;
        } else {


            // A running recording loses its frame source before the screen closes; the recorder
            // itself is stopped in onDestroy.
            if (isRecording) {
                imageOutput.clearTarget();
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys and back return false after their action, so the event still goes on to
        // default handling; any other key returns true and is consumed here.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.takePhoto();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this.takePhoto();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The camera stops while the screen is hidden; onResume starts it again.
        cameraController.pauseCamera();

        // Frames stop going to a recording while paused.
        if (isRecording) {
            imageOutput.clearTarget();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen goes is stopped, so its file is finalized.
        stopRecording();
        ((CameraApplication) getApplication()).removeOrientationCallback(orientationListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // Any failure while resuming the camera or the preview closes the screen.
            if (cameraController != null) {
                cameraController.resumeCamera();
            }

            previewView.requestRender();

        } catch (Throwable x) {
            this.finish();
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        // Re-read on each resume, so a changed sound setting takes effect when the user comes
        // back.
        playSounds = pref.getBoolean("play_sounds", true);

    }

    public void takePhoto() {
        // A new path is requested for each shot, and it becomes lastSavedPath for the view and
        // share buttons.
        String path = MediaFiles.createImagePath();
        photoSaver.save(path, exifOrientation, true);

        this.lastSavedPath = path;

        shareButton.setVisibility(View.VISIBLE);
        viewButton.setVisibility(View.VISIBLE);

        Toast.makeText(this, "Saved to media Gallery, file:" + path, Toast.LENGTH_SHORT).show();

        if (playSounds) {
            // The previous player is released before the shutter sound gets a new one.
            if (soundPlayer != null) {
                soundPlayer.release();
            }
            soundPlayer = MediaPlayer.create(this, R.raw.shutter);
            soundPlayer.start();
        }

    }


    public void buttonClicked(View view) {
        if (view.getId() == R.id.snap) {
            takePhoto();
        } else if (view.getId() == R.id.turn) {
            // Flips between front and back camera on each press.
            frontCamera = frontCamera ? false : true;
            cameraController.setFrontCamera(frontCamera);


        } else if (view.getId() == R.id.viewit) {

            // Viewing and sharing do nothing during a recording or before anything has been saved.
            if (!isRecording && lastSavedPath != null) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // Names ending in "jpg" open as images; every other path opens as video.
                if (lastSavedPath.endsWith("jpg")) {
                    intent.setDataAndType(Uri.parse("file://" + lastSavedPath), "image/*");
                } else {
                    intent.setDataAndType(Uri.parse("file://" + lastSavedPath), "video/*");
                }
                startActivity(intent);
            }
        } else if (view.getId() == R.id.share) {
            if (!isRecording && lastSavedPath != null) {
                shareFile(lastSavedPath);
            }
        } else if (view.getId() == R.id.video) {

            // Toggles recording. The rec icon set here is switched back to the video icon in
            // onVideoSaved, or in startRecording when the recorder cannot be set up.
            isRecording = isRecording ? false : true;

            if (isRecording) {

                if (playSounds) {
                    if (soundPlayer != null) {
                        soundPlayer.release();
                    }
                    soundPlayer = MediaPlayer.create(this, R.raw.open);
                    soundPlayer.start();
                }


                // The clicked view is the video button itself, so its icon shows the recording
                // state.
                ImageView recButton = (ImageView) view;
                recButton.setImageResource(R.drawable.rec);
                videoPath = MediaFiles.createVideoPath();
                startRecording();
                // startRecording clears isRecording when the recorder cannot be set up, so the
                // toast only appears for a recording that started.
                if (isRecording) {
                    Toast.makeText(this, "Recording ... press again to stop", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Stopping finishes through the encoders; onVideoSaved later resets the icon and
                // state.
                stopRecording();
            }


        } else if (view.getId() == R.id.adjustments) {

            // A second press closes the panel, as back does.
            if (adjustmentsVisible) {
                settingsLayout.setVisibility(View.GONE);
                effectsMenu.setVisibility(View.VISIBLE);
                adjustmentsVisible = false;
            } else {

                // Old controls are removed so the provider's controls are not added twice.
                if (settingsLayout.getChildCount() > 0) {
                    settingsLayout.removeAllViews();
                }


                // The current effect's provider fills the panel with its own controls.
                effectProvider.addControls(this, settingsLayout);

                effectsMenu.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.VISIBLE);

                adjustmentsVisible = true;
            }

        }
    }

    private void shareFile(String path) {
        try {

            Intent share = new Intent(Intent.ACTION_SEND);


            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));

            // Paths ending in "jpg" are shared as JPEG images; all others as MP4 video.
            if (path.endsWith("jpg")) {
                share.setType("image/jpeg");

                share.putExtra(Intent.EXTRA_SUBJECT, "A photo");
            } else {
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_SUBJECT, "A video");
            }


            share.putExtra(
                android.content.Intent.EXTRA_TEXT,
                    "Made by\n https://play.google.com/store/apps/details?id=com.example.cartoon");

            startActivity(Intent.createChooser(share, "share"));
        } catch (Exception x) {
            Toast.makeText(this, "An Unexpected error occured", Toast.LENGTH_SHORT).show();
        }
    }

    private void startRecording() {
        // Reset, then raised once per encoder, reaching 2 before prepare.
        pendingTasks = 0;
        try {
            pendingTasks++;
            recorder = new VideoWriter(videoPath);
            // At a device rotation of 90 or 270, the width and height are passed in swapped
            // order.
            if (cameraRotation == 0 || cameraRotation == 180) {
                // The FrameTarget and AudioTarget are built with the recorder and the listener and
                // not kept here; they reach this activity again only through recordingListener.
                new FrameTarget(recorder, recordingListener, cameraController.getWidth(), cameraController.getHeight(), false);
            } else {
                new FrameTarget(recorder, recordingListener, cameraController.getHeight(), cameraController.getWidth(), false);
            }

            pendingTasks++;
            new AudioTarget(recorder, recordingListener);

            // prepare comes before startRecording; onPrepared is where the video encoder gets
            // linked into the chain.
            recorder.prepare();
            recorder.startRecording();
        } catch (IOException e) {
            // recording does not start if the recorder cannot be set up
            isRecording = false;
            videoButton.setImageResource(R.drawable.video);
        }
    }

    private void stopRecording() {
        // The null check makes repeated calls harmless, e.g. onDestroy after a recording already
        // stopped by the button.
        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only successful results for request code 1 are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {


            Uri uri = data.getData();

            // URIs whose text contains "/video/" open in VideoActivity; all others are looked up
            // as images.
            if (uri.toString().contains("/video/")) {
                Intent intent = new Intent(this, VideoActivity.class);

                intent.putExtra("uri", data.getData().toString());
                startActivity(intent);
            } else {


                // Asks the media store for the file path and its stored orientation, both handed
                // to ImageviewActivity.
                String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};

                // Get the cursor
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();

                    String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    int orientation = cursor.getInt(cursor.getColumnIndex(filePathColumn[1]));
                    cursor.close();

                    Intent intent = new Intent(getApplicationContext(), ImageviewActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("orientation", orientation);
                    startActivity(intent);
                    // Returning here means the "Could not load image" toast shows only when the
                    // query gave no cursor.
                    return;
                }


                Toast.makeText(getApplicationContext(), "Could not load image", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Rounds to the nearest multiple of 90 and wraps 360 to 0: 44 → 0, 46 → 90, 350 → 395 / 90 = 4
     * → 360 % 360 = 0.
     */
    public static int roundToRightAngle(int angle) {
        return (angle + 45) / 90 * 90 % 360;
    }

    private void rotateControls(int deg) {
        // Starts at 90 for the deg == 90 case; the other branches overwrite it.
        int controlDegrees = 90;

        if (deg == 90) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
        } else if (deg == 270) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
            controlDegrees = -90;
        } else if (deg == 180) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
            controlDegrees = 180;
        } else {
            exifOrientation = ExifInterface.ORIENTATION_NORMAL;
            controlDegrees = 0;
        }

        // Controls turn against the device rotation: 90 gives -90, 270 gives +90, 180 gives -180.
        final float rotation = -controlDegrees;


        this.snapButton.animate().rotation(rotation);
        this.turnButton.animate().rotation(rotation);
        this.viewButton.animate().rotation(rotation);
        this.shareButton.animate().rotation(rotation);
        this.videoButton.animate().rotation(rotation);

        // Each entry in the effects menu turns along with the buttons.
        for (int i = 0; i < this.effectsMenu.getChildCount(); i++) {
            View child = this.effectsMenu.getChildAt(i);

            child.animate().rotation(rotation);
        }
    }

    private CameraApplication.OrientationCallback orientationListener = new CameraApplication.OrientationCallback() {
        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN readings are ignored, so the last known rotation stays in force.
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                cameraRotation = roundToRightAngle(orientation);
                // Example: a device reading of 270 with a display rotation of 90 gives (270 + 90)
                // % 360 = 0.
                int newRotation = (cameraRotation + ScreenUtils.getDisplayRotation(CameraActivity.this)) % 360;
                // Only a changed value starts the animations, not every sensor reading.
                if (targetRotation != newRotation) {
                    targetRotation = newRotation;
                    rotateControls(targetRotation);
                }
            }
        }
    };

    /**
     * Replaces the filter with a new one from the chosen provider, keeping both output links.
     */
    @Override
    public void onResult(FilterItem provider) {

        // Kept so the adjustments panel and onEffectSettingsChanged use the newly chosen provider.
        this.effectProvider = provider;


        // The old chain is taken apart after pauseRendering() and the new one is built before
        // startRendering(). With no filter, the camera fed imageOutput directly, so that link
        // is the one removed.
        pipeline.pauseRendering();


        if (currentFilter == null) {
            cameraController.removeTarget(imageOutput);
        } else {
            cameraController.removeTarget(currentFilter);
            currentFilter.removeTarget(imageOutput);
            currentFilter.removeTarget(photoSaver);
            // The old filter is handed to the pipeline's destroy list instead of being destroyed
            // here.
            pipeline.addFilterToDestroy(currentFilter);
        }

        this.currentFilter = this.effectProvider.createFilter(this);
        // The provider's label is stored as the current filter name.
        this.filterName = provider.getLabel();


        currentFilter.addTarget(imageOutput);
        currentFilter.addTarget(photoSaver);
        cameraController.addTarget(currentFilter);


        pipeline.startRendering();

        // Redraws so the new effect shows without waiting for the next frame.
        previewView.requestRender();
    }


    /**
     * Called from onStopped, whose thread is not set here, so all view changes are posted with
     * runOnUiThread.
     */
    public void onVideoSaved(final String path) {
        isRecording = false;


        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                videoButton.setImageResource(R.drawable.video);

                if (playSounds) {
                    if (soundPlayer != null) {
                        soundPlayer.release();
                    }
                    soundPlayer = MediaPlayer.create(CameraActivity.this, R.raw.success);
                    soundPlayer.start();
                }


                shareButton.setVisibility(View.VISIBLE);
                viewButton.setVisibility(View.VISIBLE);

                Toast.makeText(CameraActivity.this, "Saved video, file:" + path, Toast.LENGTH_SHORT).show();
            }
        });

        // Scanning adds the finished video to the media store so the gallery lists it.
        MediaScannerConnection.scanFile(this,
                new String[]{path}, null,
                null);

        lastSavedPath = path;
    }


    /**
     * Rebuilds the filter from the same provider so changed settings take effect, swapping it in
     * between pauseRendering and startRendering as onResult does.
     */
    public void onEffectSettingsChanged() {
        pipeline.pauseRendering();
        cameraController.removeTarget(currentFilter);
        pipeline.addFilterToDestroy(currentFilter);

        this.currentFilter = this.effectProvider.createFilter(this);
        currentFilter.addTarget(imageOutput);
        currentFilter.addTarget(photoSaver);
        cameraController.addTarget(currentFilter);

        pipeline.startRendering();
        previewView.requestRender();
    }

    /**
     * Screen width in pixels, read from the preview's display.
     */
    private float getScreenWidth() {
        Display display = ((WindowManager) previewView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Compares the screen's height/width with the preview's width/height. For example, a 1080x1920
     * screen gives 1.78, so a 1280x720 preview (1.78) fills the parent. A 640x480 preview (1.33)
     * differs by more than 0.15, so the view becomes 1080 wide and 1080 / 480 * 640 = 1440 high.
     */
    @Override
    public void onPreviewSizeSelected(final Camera.Size size) {
        // Layout params must be changed on the UI thread, so the resize is posted there.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Display display = ((WindowManager) previewView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);

                float width = point.x;
                float height = point.y;

                double overallRatio = (double) height / (double) width;

                double wantedRatio = (double) size.width / (double) size.height;

                ViewGroup.LayoutParams params = previewView.getLayoutParams();
                if (Math.abs(wantedRatio - overallRatio) > 0.15) {

                    params.width = (int) (width);
                    params.height = (int) (width / size.height * size.width);
                } else {

                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                previewView.setLayoutParams(params);

            }
        });

    }
}
