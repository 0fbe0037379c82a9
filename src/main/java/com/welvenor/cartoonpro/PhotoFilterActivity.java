/*
 * Main screen offering three entry points: the camera, a one-image gallery picker and a one-video
 * picker, each gated by a runtime permission check. Each button calls a request method. If the
 * checked permission is already granted it opens its target at once; otherwise it asks for
 * permission under its own request code, and onRequestPermissionsResult matches that code, calls
 * MediaFiles.ensureStorageDir and then opens the same target. Picker results return through
 * onActivityResult under codes 7 and 8 and are forwarded to ImageviewActivity or VideoActivity. On
 * creation it also reads the GL extension string once through a throwaway offscreen context.
 */
package com.welvenor.cartoonpro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import app.common.MediaFiles;
import app.common.RatePrompt;
import app.common.XorDecoderH;
import app.common.XorDecoderI;
import app.egl.EglCore;
import app.egl.OffscreenSurface;

import java.util.ArrayList;
import java.util.List;

public class PhotoFilterActivity extends Activity
{
    private Button cameraButton;
    private Button galleryButton;
    private Button videoButton;

    /**
     * Request codes handed to requestPermissions. onRequestPermissionsResult switches on the same
     * values written as the literals 111, 112 and 113, so changing one here without its case label
     * breaks the routing.
     */
    private static int cameraPermissionRequest = 111;
    private static int galleryPermissionRequest = 112;
    private static int videoPermissionRequest = 113;


    /**
     * Checks one decoded permission. If it is missing, it requests a one-element list under
     * galleryPermissionRequest and the picker opens later from onRequestPermissionsResult;
     * otherwise the picker opens immediately.
     */
    private void requestGalleryPermission() {
        if (ContextCompat.checkSelfPermission(this, XorDecoderH.xorDecode("")) != PackageManager.PERMISSION_GRANTED) {
            List<String> permissionRequest = new ArrayList<>();
            permissionRequest.add(XorDecoderI.xorDecode(""));
            ActivityCompat.requestPermissions(this, permissionRequest.toArray(new String[permissionRequest.size()]), galleryPermissionRequest);
        } else {
            openImagePicker();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.main);
        // Runs before the buttons are wired, so the extension string is already stored in MainKeys
        // before any camera or video screen can be reached from here.
        probeGlVersion();
        // Any exception from launch counting is only printed, so it never stops the rest of the
        // screen from being set up.
        try {
            RatePrompt.countLaunch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.cameraButton = (Button)findViewById(R.id.button_camera);
        this.galleryButton = (Button)findViewById(R.id.button_gallery);
        this.videoButton = (Button)findViewById(R.id.button_video);
        // One asset font is loaded once and shared by all three buttons.
        Typeface tf = Typeface.createFromAsset(getAssets(), XorDecoderI.xorDecode(""));
        cameraButton.setTypeface(tf);
        galleryButton.setTypeface(tf);
        videoButton.setTypeface(tf);
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestGalleryPermission();
            }
        });

        // Hook onto the camera button
        this.cameraButton.setOnClickListener(new View.OnClickListener() {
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

        // Below API 18 the video button is hidden, so requestVideoPermission cannot be reached
        // from the UI on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            videoButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every menu item, whatever its id, opens SettingsActivity and reports the selection as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent settingsActivity = new Intent(this, SettingsActivity.class);
        startActivity(settingsActivity);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array can arrive when the permission dialog is interrupted; returning
        // here keeps grantResults[0] below from being indexed out of range.
        if (grantResults == null || grantResults.length == 0) return;
        switch (requestCode) {
            case 111: {
                // The camera path needs every requested permission, and a single denial aborts
                // without opening the camera.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                MediaFiles.ensureStorageDir();
                openCamera();
                return;
            }
            case 112: {
                // Gallery and video each request a single permission, so only the first result is
                // checked.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MediaFiles.ensureStorageDir();
                    openImagePicker();
                }
                return;
            }
            case 113: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MediaFiles.ensureStorageDir();
                    openVideoPicker();
                }
                return;
            }
            // Codes not issued by this activity go to the framework handler.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Three grants are checked, and any one missing triggers a request for a three-entry list
     * under cameraPermissionRequest. The camera opens directly only when all three checks pass.
     */
    public void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, XorDecoderH.xorDecode("")) 
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, XorDecoderI.xorDecode("")) 
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, XorDecoderH.xorDecode("")) 
                != PackageManager.PERMISSION_GRANTED) {
            List<String> permissionRequest = new ArrayList<>();
            permissionRequest.add(XorDecoderI.xorDecode(""));
            permissionRequest.add(XorDecoderH.xorDecode(""));
            permissionRequest.add(XorDecoderI.xorDecode(""));
            ActivityCompat.requestPermissions(this, permissionRequest.toArray(new String[permissionRequest.size()]), cameraPermissionRequest);
        } else {
            openCamera();
        }
    }

    /**
     * Picker for one image with unnumbered selection, thumbnails scaled to 0.85 of the grid cell
     * and Glide loading them; the choice returns to onActivityResult with request code 7.
     */
    private void openImagePicker() {
        Matisse.from(this).choose(MimeType.ofImage()).countable(false).maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(7);
    }

    /**
     * Same picker configuration restricted to video, returning under request code 8.
     */
    private void openVideoPicker() {
        Matisse.from(this).choose(MimeType.ofVideo()).countable(false).maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(8);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and only codes 7 and 8 are acted on.
        if (resultCode == RESULT_OK) {
            if (requestCode == 7) {
                List<Uri> selected = Matisse.obtainResult(data);
                Log.d(XorDecoderH.xorDecode(""), new StringBuilder().insert(0, XorDecoderI.xorDecode("")).append(selected).toString());
                // Only the first Uri is taken; with maxSelectable(1) it is the only one.
                Uri imageUri = selected != null && selected.size() > 0 ?
                        selected.get(0) : null;

                // Two decoded column names. The first is read as a string and the second as an
                // int, and both are forwarded to ImageviewActivity as extras.
                String[] projection = {XorDecoderH.xorDecode(""), XorDecoderI.xorDecode("")};
                Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
                if (cursor != null) {
                    // Only the first row of the query is read.
                    cursor .moveToFirst();
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    int orientationIndex = cursor.getColumnIndex(projection[1]);
                    String image = cursor.getString(columnIndex);
                    int apiOrientation = cursor.getInt(orientationIndex);
                    // The cursor is closed before the next activity starts, because both values
                    // have already been copied into locals.
                    cursor.close();
                    Intent intent = new Intent(getApplicationContext(), ImageviewActivity.class);
                    intent.putExtra(XorDecoderH.xorDecode(""), image);
                    intent.putExtra(XorDecoderI.xorDecode(""), apiOrientation);
                    startActivity(intent);
                }
            } else if (requestCode == 8) { // video picker result
                List<Uri> selected = Matisse.obtainResult(data);
                Log.d(XorDecoderH.xorDecode(""),
                        new StringBuilder().insert(0, XorDecoderI.xorDecode("")).append(selected).toString());
                Uri videoUri = selected != null && selected.size() > 0 ?
                        selected.get(0) : null;
                // Unlike the image branch, no content query is made here; the Uri itself is passed
                // as a Parcelable extra.
                Intent intent = new Intent(this, VideoActivity.class);
                intent.putExtra(XorDecoderH.xorDecode(""), videoUri);
                startActivity(intent);
            }
        }
    }

    /**
     * Mirrors requestGalleryPermission, but uses videoPermissionRequest and opens the video
     * picker.
     */
    private void requestVideoPermission() {
        if (ContextCompat.checkSelfPermission(this, XorDecoderH.xorDecode("")) != PackageManager.PERMISSION_GRANTED) {
            List<String> permissionRequest = new ArrayList<>();
            permissionRequest.add(XorDecoderI.xorDecode(""));
            ActivityCompat.requestPermissions(this, permissionRequest.toArray(new String[permissionRequest.size()]), videoPermissionRequest);
        } else {
            openVideoPicker();
        }
    }

    // Makes a 1x1 offscreen GL context current to read the driver's extension string
    private void probeGlVersion() {
        EglCore display = new EglCore(null, 2);
        OffscreenSurface surface = new OffscreenSurface(display, 1, 1);
        // glGetString only returns a value while a context is current, so this must come before
        // the query.
        surface.makeCurrent();

        String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        Log.e(XorDecoderI.xorDecode(""), extensions);
        // The raw extension string is handed to the static MainKeys setter.
        keys.MainKeys.setGlExtensions(extensions);

        // The surface is released before the EglCore that created it.
        surface.release();
        display.release();
    }

    private void openCamera() {
        Intent myIntent = new Intent(getApplicationContext(), CameraActivity.class);
        // Started for result under code 300.
        startActivityForResult(myIntent, 300);
    }
}
