/*
 * Plays a chosen video through a swappable effect filter into an on-screen preview and, on
 * request, encodes the filtered frames to an intermediate file, then muxes the source video's
 * audio tracks into a new MP4. In onCreate the content URI is resolved to a file path, the preview
 * is sized to the video's aspect ratio, and the chain video input → current filter → frame writer
 * is built and rendered by a FrameSource. A record press starts a VideoWriter whose FrameTarget
 * reaches the preview and frame writer through the encoder listener. When playback completes,
 * onCompletion stops the encoder and runs ExportTask, which writes the final file off the UI
 * thread and then reveals the share and view buttons. The recording flag, recordingPath,
 * outputPath and currentFilter are shared across these steps.
 */
package com.welvenor.cartoon;

import app.filter5.FilterPanel;
import app.filter5.FilterItem;
import app.filter5.LivelyFilter;
import app.capture.AdaptiveFrameFilter;
import app.common.MediaFiles;
import app.common.ResultListener;
import app.common.ScreenUtils;
import encoder.EncoderListener;
import encoder.FrameTarget;
import encoder.MediaEncoder;
import encoder.VideoWriter;
import gl.passes.BaseFilter;
import preview.PreviewController;
import render.FrameSource;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.welvenor.cartoonpro.R;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import output.ImageProcessingView;

/**
 * Receives playback completion, which ends a recording, and effect choices through onResult, which
 * swap the filter in the chain.
 */
public class VideoActivity extends Activity implements MediaPlayer.OnCompletionListener, ResultListener {

    /**
     * Non-null only from startRecording until stopRecording clears it.
     */
    private VideoWriter recorder;
    /**
     * The filter between the video input and the frame writer; onResult detaches it and attaches a
     * replacement.
     */
    private BaseFilter currentFilter = null;
    String filterName = null;
    String sourcePath;
    private FrameSource pipeline;
    private PreviewController videoInput;
    private ImageProcessingView previewView;
    private AdaptiveFrameFilter frameWriter;
    /**
     * Set by rotateButtons to the EXIF constant matching the current snapped rotation.
     */
    int exifOrientation;

    /**
     * Stays -1 until the first orientation reading that is not ORIENTATION_UNKNOWN.
     */
    private int rotationOffset = -1;
    /**
     * Last combined rotation, kept so buttons are animated only when it actually changes.
     */
    private int targetRotation = 0;
    MediaPlayer player;
    LinearLayout effectsMenu;
    FilterItem effectProvider;
    LinearLayout settingsView;
    ImageView shareButton;
    ImageView viewButton;
    ImageView recordButton;
    /**
     * True from a record press until a confirmed cancel, playback completion or a failed start
     * clears it; it blocks leaving, viewing and sharing.
     */
    boolean recording = false;
    boolean soundsEnabled = true;
    boolean processing = false;
    /**
     * Both start at 1, so if readVideoDimensions reads no metadata the preview height is
     * screenWidth * 1 / 1, a square, rather than a division by zero.
     */
    float videoWidth = 1;
    float videoHeight = 1;
    /**
     * Set only after an export succeeds; view and share do nothing while it is null.
     */
    String outputPath;
    /**
     * Intermediate encoder output; it is deleted after export and on a confirmed cancel.
     */
    String recordingPath;
    boolean settingsOpen = false;

    /**
     * Ties the encoder's lifecycle to the render chain: a prepared FrameTarget is attached to the
     * preview and the frame writer, and a stopped one is detached from both.
     */
    private final EncoderListener recordingListener =
            new EncoderListener() {

        @Override
        public void onPrepared(MediaEncoder source){
            // Only FrameTarget sources are wired in; other encoder types are ignored by both
            // callbacks.
            if (source instanceof FrameTarget){
                previewView.setEncoder((FrameTarget)source,-1);
                frameWriter.setTarget((FrameTarget) source);
            }

        }

        @Override
        public void onStopped(MediaEncoder source){
            if (source instanceof FrameTarget){
                // When the video source goes away, the writer is reset, the playback stopped and the
                // preview cleared.
                frameWriter.clearTarget();
                videoInput.onRecordingStopped();
                previewView.setEncoder(null, null);
            }

        }

    };

    private CameraApplication.OrientationCallback orientationListener = new CameraApplication.OrientationCallback() {

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            rotationOffset = snapToRightAngle(orientation);
            // Example: a sensor reading of 100 snaps to 90; with a display rotation of 90 the sum
            // is 180, and the modulo keeps results in 0–270.
            final int newRotation = (rotationOffset + ScreenUtils.getDisplayRotation(VideoActivity.this)) % 360;
            if (targetRotation != newRotation) {
                targetRotation = newRotation;
                rotateButtons(targetRotation);
            }
        }

    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((CameraApplication) getApplication()).addOrientationCallback(orientationListener);

        this.setContentView(R.layout.movie_layout);

        settingsView = (LinearLayout) findViewById(R.id.viewsettings);
        effectsMenu = (LinearLayout) findViewById(R.id.effects_menu);
        new FilterPanel(this,true).populate(effectsMenu);

        this.previewView = (ImageProcessingView) findViewById(R.id.preview);
        shareButton = (ImageView) findViewById(R.id.share);
        viewButton = (ImageView) findViewById(R.id.viewit);
        recordButton = (ImageView) findViewById(R.id.video);
        // Share and view stay hidden until an export succeeds and showResult reveals them.
        shareButton.setVisibility(View.GONE);
        viewButton.setVisibility(View.GONE);

        pipeline = new FrameSource();

        previewView.setPipeline(pipeline);
        // The content URI is turned into a file path through the DATA column, because both the
        // metadata reader and the MP4 parser in ExportTask take a path.
        Uri uri = getIntent().getParcelableExtra("uri");
        Cursor sourceCursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        sourceCursor.moveToFirst();
        sourcePath = sourceCursor.getString(0);
        sourceCursor.close();
        videoInput = new PreviewController(previewView,this, uri );
        // get video resolution
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(sourcePath);
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must run after previewView is found, since it resizes that view's layout params.
        readVideoDimensions(sourcePath);

        // Chain order is videoInput → currentFilter → frameWriter; the frame writer forwards to
        // whatever FrameTarget the encoder listener sets.
        frameWriter = new AdaptiveFrameFilter(pipeline);
        effectProvider = new LivelyFilter(this);
        currentFilter = effectProvider.getFilter();
        currentFilter.addTarget(frameWriter);


        videoInput.addTarget(currentFilter);
        // The source is set before rendering starts, and playback starts last so that frames have
        // a running pipeline to go to.
        this.pipeline.setSource(this.videoInput);
        this.pipeline.startRendering();
        videoInput.startPlayback();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open settings panel. It only leaves the activity when not
        // recording, releasing the video input and stopping any recorder first.
        if(settingsOpen){
            settingsView.setVisibility(View.GONE);
            effectsMenu.setVisibility(View.VISIBLE);
            settingsOpen = false;
        }else{
            if (!recording){
                videoInput.release();
                if (recorder != null){
                    recorder.stopRecording();
                }
                super.onBackPressed();
            }else Toast.makeText(this,"Stop recording first",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((CameraApplication) getApplication()).removeOrientationCallback(orientationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so a changed preference applies without recreating the
        // activity.
        soundsEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("play_sounds",true);

    }

    /* click handler */
    public void buttonClicked(View v){
        if (v.getId() == R.id.viewit) { // view the video
            if (!recording && outputPath != null){
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // The MIME type is chosen by extension: a path ending in "jpg" opens as an image,
                // and anything else opens as video.
                if (outputPath.endsWith("jpg")){
                    intent.setDataAndType(Uri.parse("file://" + outputPath), "image/*");
                }else
                    intent.setDataAndType(Uri.parse("file://" + outputPath), "video/*");
                startActivity(intent);
            }
        } else if (v.getId() == R.id.settings) {

            // Settings toggle only for an effect whose label is not "none"; while open, the panel
            // replaces the effects menu.
            if (!effectProvider.getLabel().equals("none")){

                if (settingsOpen) {
                    settingsView.setVisibility(View.GONE);
                    effectsMenu.setVisibility(View.VISIBLE);
                    settingsOpen = false;
                } else {
                    // Old controls are removed first, so reopening does not stack a second set of
                    // controls from addControls.
                    if (settingsView.getChildCount() > 0)
                        settingsView.removeAllViews();
                    effectProvider.addControls(this, settingsView);
                    effectsMenu.setVisibility(View.GONE);
                    settingsView.setVisibility(View.VISIBLE);
                    settingsOpen = true;
                }

            }

        } else if (v.getId() == R.id.share) {
            if (!recording  && outputPath != null){
                shareFile(outputPath);

            }
        } else if (v.getId() == R.id.video) {
            // Runs on every press, including the cancel press, before the branch below; the
            // completion callback registered here is what later ends a recording and starts the
            // export.
            videoInput.startPlayback();
            videoInput.setOnCompletionListener(this);

            if (!recording)
            {
                // The flag is set before startRecording, whose failure path clears it again
                // through resetRecordingState.
                recording = true;
                if(soundsEnabled){
                    // Any earlier sound player is released before a new one is created, so at most
                    // one is held at a time.
                    if (player != null) player.release();
                    player = MediaPlayer.create(this,R.raw.open);
                    player.start();
                }
                ImageView bttn = (ImageView)v;
                bttn.setImageResource(R.drawable.rec);
                recordingPath = MediaFiles.createVideoPath();
                startRecording();
                Toast.makeText(this,"Recording ... press again to cancel",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Cancel operation");
                builder.setMessage("Are you sure?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Stops the encoder first, then clears the flag and deletes the
                                // partial recording.
                                stopRecording();
                                File f = new File(recordingPath);
                                recording = false;
                                f.delete();

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    }

    /**
     * Creates the writer at recordingPath and a FrameTarget sized to the video, with the float
     * dimensions truncated to int. The FrameTarget is not stored here; it reaches the preview and
     * frame writer through recordingListener.onPrepared. prepare must come before startRecording.
     * An IOException from any step only clears the recording flag and restores the button icon.
     */
    private void startRecording() {
        try{
            recorder = new VideoWriter(recordingPath);
            new FrameTarget(recorder,recordingListener, (int)videoWidth, (int)videoHeight, false);
            recorder.prepare();
            recorder.startRecording();
            }catch (java.io.IOException e){
                resetRecordingState(recordingPath);
            }
    }

    /**
     * Safe to call repeatedly: the writer is stopped once and nulled, and the button icon is
     * restored every time.
     */
    private void stopRecording(){
        if (recorder != null){
            recorder.stopRecording();
            recorder = null;
        }
        recordButton.setImageResource(R.drawable.video);
    }


    /**
     * Opens a share chooser for the file, typed image/jpeg for a "jpg" path and video/mp4
     * otherwise; any exception while building or starting it is reported as a toast.
     */
    private void shareFile(String path){
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
            if (path.endsWith("jpg")){
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_SUBJECT,"A photo");
            }else{
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_SUBJECT,"A video");
            }
            share.putExtra(Intent.EXTRA_TEXT,"Made by\n https://play.google.com/store/apps/details?id=com.example.app");
            startActivity(Intent.createChooser(share, "share"));
        }catch(Exception e){
            Toast.makeText(this,"An Unexpected error occured",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For request code 1 with RESULT_OK, the picked image's path and orientation are read from the
     * media store and passed to ImageviewActivity; a null cursor only shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            if (requestCode == 1){
                final Uri selectedImage = data.getData();
                final String[] filePathColumn = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION };


                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String path = cursor.getString(columnIndex);


                    int orientationColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                    int orientation = cursor.getInt(orientationColumnIndex);

                    cursor.close();

                    Intent intent = new Intent(getApplicationContext(), ImageviewActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("orientation", orientation);
                    startActivity(intent);
                } else Toast.makeText(getApplicationContext(), "Could not load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rounds to the nearest multiple of 90 using integer division, wrapping to 0–270: 44 → 89/90 =
     * 0 → 0; 45 → 1 → 90; 350 → 395/90 = 4 → 360 % 360 = 0.
     */
    public static int snapToRightAngle(int degrees) {
        return ((degrees + 45) / 90) * 90 % 360;
    }

    /**
     * Maps 90, 180 and 270 to their EXIF constants, and any other value to ORIENTATION_NORMAL.
     * Icons are turned by the negated angle so they stay upright. 270 uses -90 so the animation
     * takes the short way round. Every child of effectsMenu is expected to contain a menuImage
     * view.
     */
    private void rotateButtons(int rotation){
        int angle;
        if (rotation == 90){
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
            angle = 90;
        }
        else if (rotation == 270){
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
            angle = -90;
        } else if (rotation == 180) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
            angle = 180;
        }else{
            exifOrientation = ExifInterface.ORIENTATION_NORMAL;
            angle = 0;
        }
        shareButton.animate().rotation(-angle);
        viewButton.animate().rotation(-angle);
        recordButton.animate().rotation(-angle);
        for (int n = 0; n<effectsMenu.getChildCount(); n++){
            View v = effectsMenu.getChildAt(n);
            ImageView iv = (ImageView) v.findViewById(R.id.menuImage);
            iv.animate().rotation(-angle);
        }
    }


    @Override
    public void onResult(FilterItem effectProvider) {
            this.effectProvider  =effectProvider;
            // The pipeline is paused while effects are swapped. The old filter is detached from
            // the video input, the writer and the pipeline before the new one is attached.
            pipeline.pauseRendering();
            // With no current filter the frame writer hangs directly off the video input, so that
            // is the link removed.
            if (currentFilter == null) videoInput.removeTarget(frameWriter);
            else {
                videoInput.removeTarget(currentFilter);
                currentFilter.removeTarget(frameWriter);
                // The old filter is handed to the pipeline to destroy instead of being freed here.
                pipeline.addFilterToDestroy(currentFilter);
            }
            // Each choice gets a new filter from createFilter, while onCreate used the provider's
            // getFilter.
            currentFilter = this.effectProvider.createFilter(this);
            filterName = effectProvider.getLabel();
            currentFilter.addTarget(frameWriter);
            videoInput.addTarget(currentFilter);
            pipeline.startRendering();
            // Requests a redraw so the new effect shows even if playback is not producing frames.
            previewView.requestRender();
    }

    /**
     * The flag is cleared on the calling thread, while the icon change is posted with
     * runOnUiThread so the method works from any thread.
     */
    public void resetRecordingState(String path){
        recording = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordButton.setImageResource(R.drawable.video);
            }
        });
    }


    /**
     * On API 17 and up, width, height and rotation are read from the file; for a rotation of 90 or
     * 270 they are swapped. Example: 1920×1080 stored with rotation 90 gives videoWidth 1080 and
     * videoHeight 1920. On older APIs both stay at their previous values.
     */
    public void readVideoDimensions(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever() ;
        retriever.setDataSource(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            Log.e("Rotation",rotation);
            // a rotated video has its width and height swapped
            if (rotation.equals("90") || rotation.equals("270")){
                videoWidth = Integer.parseInt(h);
                videoHeight= Integer.parseInt(w);
            }
            else{
                videoHeight = Integer.parseInt(h);
                videoWidth = Integer.parseInt(w);
            }

        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        WindowManager wm = (WindowManager) previewView.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        float screenWidth = size.x;

        ViewGroup.LayoutParams params = previewView.getLayoutParams();
        params.width = (int)screenWidth;
        // Width fills the screen and height keeps the aspect ratio: a 1080-pixel-wide screen and a
        // 1080×1920 video give 1080 * 1920 / 1080 = 1920.
        params.height = (int)(screenWidth * videoHeight / videoWidth);
        previewView.setLayoutParams(params);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopRecording();
        resetRecordingState(recordingPath);
        new ExportTask(this).execute();
    }

    /* adds the audio tracks of the source video to the recording and saves the result */
    public class ExportTask extends AsyncTask<Void,Void,Boolean>{
        /**
         * Shown in onPreExecute and dismissed in showResult, whether or not the export succeeded.
         */
        ProgressDialog progressDialog;
        private Context context;
        public ExportTask(Context context){
            this.context = context;
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute(){
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("finalizing video");
            progressDialog.show();
        }

        /**
         * Separate from the activity's outputPath; it is copied there only on success.
         */
        String outputPath;

        @Override
        protected  Boolean doInBackground(Void... params){
            try {
                // Waits 1.5 seconds before opening the recording; an interrupt is logged and the
                // export continues.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Movie recorded;
            try {
                // Any failure to parse the recording or the source ends the export with false.
                recorded = new MovieCreator().build(recordingPath);
            }catch (java.lang.RuntimeException e){
                e.printStackTrace();
                return false;
            }
            catch (IOException e1){
                e1.printStackTrace();
                return false;
            }
            Movie source;
            try {
                source = new MovieCreator().build(sourcePath);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (NullPointerException e){
                e.printStackTrace();
                return false;
            }

            // Only tracks whose handler is "soun" are copied, so the result is the filtered video
            // track plus the source's audio; the source's video track is dropped.
            for (Track t:source.getTracks()){
                if (t.getHandler().equals("soun")) {
                    recorded.addTrack(t);
                }
            }

            Container mp4file = new DefaultMp4Builder().build(recorded);

            // A fresh path separate from recordingPath, which showResult deletes.
            String outName = MediaFiles.createVideoPath();
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(outName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            // The container is written through the buffering channel. Its close flushes the
            // remaining bytes, which must happen before the file stream is closed.
            BufferedChannel bc = new BufferedChannel(fos);
            try {
                mp4file.writeContainer(bc);
                bc.close();
                fos.close();
            }catch (IOException e){
                e.printStackTrace();
                try {
                    fos.close();
                } catch (IOException x) {
                }
                return false;
            }
            outputPath = outName;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success){
            showResult(success);
        }

        /**
         * The intermediate recording is deleted in both outcomes. On success the new file is
         * registered with the media scanner, its path becomes the activity's outputPath, and share
         * and view appear.
         */
        protected void showResult(Boolean success){
            progressDialog.dismiss();
            File toRemove = new File(recordingPath);
            toRemove.delete();
            if(success){
                MediaScannerConnection.scanFile(context, new String[]{outputPath}, null, null);
                VideoActivity.this.outputPath = outputPath;
                shareButton.setVisibility(View.VISIBLE);
                viewButton.setVisibility(View.VISIBLE);
                if (soundsEnabled){
                    if (player != null) player.release();
                    player = MediaPlayer.create(VideoActivity.this,R.raw.success);
                    player.start();
                }
                Toast.makeText(VideoActivity.this,"Saved video, file:" + outputPath,Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(VideoActivity.this,"There was an ERROR",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only redraws while not recording.
     */
    public void refreshPreview(){
        if (!recording) previewView.requestRender();
    }

    /* collects writes in a fixed-size array and flushes them to the stream when full or closed */
    private static class BufferedChannel implements WritableByteChannel {
        private boolean open = true;

        /**
         * One million bytes; a single write larger than this cannot be accepted even after
         * flushing.
         */
        private final byte[] buffer = new byte[1000000];
        private final OutputStream out;
        private final ByteBuffer byteBuffer;

        private BufferedChannel(OutputStream out) {
            this.out = out;
            byteBuffer = ByteBuffer.wrap(buffer);
        }

        /**
         * If src does not fit, the buffered bytes are flushed and the buffer is reset first.
         * Example: with 900,000 bytes held, a 200,000-byte write flushes 900,000 and then stores
         * 200,000; a 1,200,000-byte write throws BufferOverflowException. Returns the number of
         * bytes accepted, which is all of src.
         */
        public int write(ByteBuffer src) throws IOException {
            int remaining = src.remaining();
            if (remaining > byteBuffer.remaining()) {
                flushBuffer();
                // clear resets the position to 0 so the same array is refilled from the start.
                byteBuffer.clear();
                if (remaining > byteBuffer.remaining()) {
                    throw new BufferOverflowException();
                }
            }
            byteBuffer.put(src);
            return remaining;
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * Flushes what remains but leaves the underlying stream open; the caller closes it.
         */
        public void close() throws IOException {
            flushBuffer();
            open = false;
        }

        /**
         * Writes bytes 0 up to the current position; a stream IOException is rethrown wrapped in
         * RuntimeException.
         */
        private void flushBuffer() {
            try {

                out.write(buffer,0,byteBuffer.position());

            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }
    }



}
