package app.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.exif.ExifEditor;

public abstract class MediaFiles {

    public static File storageDir;


    /**
     * Builds a new image file path in the storage directory
     * @return String to hold the path to access this file from.
     */
    public static String createImagePath() {
        if (storageDir == null || !storageDir.exists()) {
            ensureStorageDir();
        }
        File imageFile = new File (storageDir, "" + System.currentTimeMillis() + xorDecode(""));
        return imageFile.getAbsolutePath();
    }

    /**
     * Gets (and forces the creation, if necessary) of
     * a URI to store a video.
     * @param filePath the file as string to save to the external storage disk
     * @param context the interface-to-global information about an application environment
     * @return Uri allocated for this video, or null if none was created
     */
    public static Uri getVideoUri(String filePath, Context context) {
        File videoFile = new File(filePath);

        Uri videoUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !videoFile.exists()) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues newVideoDetails = new ContentValues();
            newVideoDetails.put(xorDecode(""), videoFile.getName());
            newVideoDetails.put(xorDecode(""), xorDecode(""));
            newVideoDetails.put(xorDecode(""), Environment.DIRECTORY_MOVIES + xorDecode("") + "");
            videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, newVideoDetails);
        }

        if (videoFile.exists()) {
            MediaScannerConnection.scanFile(context, new String[]{videoFile.getAbsolutePath()}, null, null);
            videoUri = FileProvider.getUriForFile(context, xorDecode(""), videoFile);
        }
        return videoUri;
    }

    /**
     * Saves a JPG image to the external storage
     * @param filePath the file as string to save to the external storage disk
     * @param imageBitmap the bitmap containing the image information
     * @param context the interface-to-global information about an application environment
     * @return Uri of the saved image
     */
    public static Uri saveBitmap(final String filePath, final Bitmap imageBitmap, final Context context) throws IOException {
        /* Instantiate required fields */
        final File imageFile = new File(filePath);
        OutputStream imageStream;
        Uri imageUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            /* Get the content resolver instance for this context, and
             * update the new image details. */
            ContentResolver resolver = context.getContentResolver();
            ContentValues image = new ContentValues();
            image.put(xorDecode(""), filePath);
            image.put(xorDecode(""), xorDecode(""));
            image.put(xorDecode(""), Environment.DIRECTORY_PICTURES + xorDecode("") + "");

            /* Insert the image into the scoped storage and persist
             * the content URI that results from that insertion. */
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

            imageStream = resolver.openOutputStream(imageUri);
        } else {
            File imagesDir = imageFile.getParentFile();
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
            /* Fallback to the older file system. */
            imageStream = new FileOutputStream(imageFile);
            imageUri = FileProvider.getUriForFile(context, xorDecode(""), imageFile);
        }

        /* And compress it. */
        try (imageStream) {
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageStream);
            imageStream.flush();
        }
        return imageUri;
    }

    /**
     * Creates temporary file aimed at storing a full sized image or thumbnail
     * @param context the interface-to-global information about an application environment
     * @return File created in the app's external pictures directory
     */
    public static File createImageFile(final Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat(xorDecode("")).format(new Date());
        String imageFileName = xorDecode("") + timeStamp + xorDecode("");
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, xorDecode(""), storageDir);

        return image;
    }

    /**
     * Builds a new video file path in the storage directory
     * @return String to hold the access path to this video file.
     */
    public static String createVideoPath() {
        if (storageDir == null || !storageDir.exists()) {
            ensureStorageDir();
        }
        File videoFile = new File (storageDir, "" + System.currentTimeMillis() + xorDecode(""));
        return videoFile.getAbsolutePath();
    }

    /**
     * Decodes XORed character sequence
     * @param string character sequence
     * @return String
     */
    public static String xorDecode(Object string) {
        int x = 0;
        char [] y = ((String) string).toCharArray();
        for (int j = y.length - 1; j >= 0; j--) {
            x = (char) (y[j] ^ 0x02);
            y [j] = (char) x;
            j--;
            if (j < 0) {
                break;
            }
            x = (char) (y[j] ^ 0x56);
            y [j] = (char) x;
        }
        return new String(y);
    }



    // +++++++++++ HELPERS ++++++++++++++++++++


    /**
     * Ensures that the storageDir variable is set and points to an existing directory
     */
    public static void ensureStorageDir() {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (picturesDir == null) {
            picturesDir = Environment.getExternalStorageDirectory();
        }
        storageDir = new File(picturesDir, "");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
    }

    /**
     * Saves a JPEG orientation value to the image's EXIF data
     * @param context the interface-to-global information about an application environment
     * @param  uri the full-sized image file as Uri
     * @param orientation the orientation of the JPEG image, to be used by image decoders.
     */
    public static void setExifOrientation(final Context context, final Uri uri, final int orientation) {
        ExifEditor exif;

        try (ParcelFileDescriptor fis = context.getContentResolver().openFileDescriptor(uri, xorDecode(""))) {
            exif = new ExifEditor(fis.getFileDescriptor());
            exif.setAttribute(xorDecode(""), Integer.toString(orientation));
            exif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a JPEG orientation value to the image's EXIF data
     * @param context the interface-to-global information about an application environment
     * @param  filePath the full-sized image path file
     * @param orientation the orientation of the JPEG image, to be used by image decoders.
     */
    public static void setExifOrientationForPath(final Context context, String filePath, final int orientation) {
        try {
            ExifEditor exif = new ExifEditor(filePath);
            exif.setAttribute(xorDecode(""), Integer.toString(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves a Bitmap object to disk for analysis
     * @param bitmap The bitmap to save to disk
     * @param filename The location to save the bitmap to
     */
    public static void saveBitmapToFile(Bitmap bitmap, String filename) throws IOException {
        File file= new File(filename);
        File parent = file.getParentFile();
        if(parent != null && !parent.exists()){
            parent.mkdirs();
        }

        try (FileOutputStream stream = new FileOutputStream(file)) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            stream.flush();
        }

    }
}
