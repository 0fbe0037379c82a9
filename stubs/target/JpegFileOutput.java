// Stand-in for the image-processing library's JPEG file output (the old screens' photo saver): keeps
// the last frame TargetWrapper reads back, and writes it as a JPEG file on request.
package target;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;

import java.io.FileOutputStream;
import java.io.IOException;

import surface.SurfaceListener;
import texture.Texture;

public class JpegFileOutput implements SurfaceListener, TargetWrapper.BitmapListener {
	private final TargetWrapper reader = new TargetWrapper(this);
	private final Context context;
	private final String path;
	private volatile Bitmap frame;

	/** save() writes to the given path. */
	public JpegFileOutput(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	@Override
	public void onTextureReady(int texture, Texture source, boolean newData) {
		reader.onTextureReady(texture, source, newData);
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		frame = bitmap;
	}

	public void save() {
		save(path);
	}

	public void save(String path) {
		save(path, ExifInterface.ORIENTATION_UNDEFINED, false);
	}

	/** Writes the last frame; a defined orientation goes into its EXIF, and scan adds it to the gallery. */
	public void save(String path, int orientation, boolean scan) {
		if (frame == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
			try {
				ExifInterface exif = new ExifInterface(path);
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (scan) {
			MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
		}
	}
}
