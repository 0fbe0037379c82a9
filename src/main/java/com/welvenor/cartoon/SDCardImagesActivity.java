/*
 * Shows every image in the external MediaStore as a thumbnail grid, newest first, and opens a
 * tapped image in ImageviewActivity with its path and orientation. The adapter and the click
 * handler share one cursor, queried in onCreate and closed in onDestroy, and each moves it to the
 * needed position before reading. Each cell runs a second MediaStore query to find the image's id
 * and load its micro thumbnail.
 */
package com.welvenor.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.welvenor.cartoonpro.R;

public class SDCardImagesActivity extends Activity {

	/**
	 * Kept open for the activity's lifetime. Its projection order is DATA then ORIENTATION, which
	 * getView's getString(0) relies on.
	 */
	Cursor imageCursor;
	/**
	 * Taken once in onCreate, so the grid size stays fixed even if images are added later.
	 */
	int imageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdcard);

		GridView gridview = (GridView) findViewById(R.id.gridView1);

		final String[] data = new String[] { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.ORIENTATION };

		imageCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, data, null, null,
				android.provider.MediaStore.Images.Media.DATE_ADDED + " DESC");
		imageCount = imageCursor.getCount();

		gridview.setAdapter(new ThumbnailAdapter(getApplicationContext()));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) { // opens the selected image in the editor
				imageCursor.moveToPosition(position);
				int columnIndex = imageCursor.getColumnIndex(data[0]); // data[0]
																		// is
																		// path
				String path = imageCursor.getString(columnIndex);
				int orientationIndex = imageCursor.getColumnIndex(data[1]);
				int orientation = imageCursor.getInt(orientationIndex);
				Intent intent = new Intent(getApplicationContext(),
						ImageviewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Path and orientation use the same extra keys that ImageviewActivity reads in
				// onCreate.
				intent.putExtra("path", path);
				intent.putExtra("orientation", orientation);
				startActivity(intent);
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageCursor.close();
	}

	/**
	 * Finds the image's MediaStore _ID by exact DATA path, then asks for its MICRO_KIND thumbnail.
	 * It returns null when no row matches.
	 */
	public Bitmap findThumbnail(String imagePath) throws Exception {
		String[] projection = { MediaStore.Images.Media._ID };
		Bitmap thumb = null;
		Cursor cursor = this.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Images.Media.DATA + "=?", new String[] { imagePath },
				null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
				.getColumnIndex(MediaStore.Images.Media._ID));
			cursor.close();

			thumb = MediaStore.Images.Thumbnails.getThumbnail(
					getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND,
					null);

		} else
			cursor.close();
		return thumb;
	}

	private class ThumbnailAdapter extends BaseAdapter {
		Context context;

		private ThumbnailAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return imageCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// create a new ImageView for each item referenced by the
		// Adapter
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is made on every call; convertView is not reused.
			ImageView imageView = new ImageView(context.getApplicationContext());
			imageCursor.moveToPosition(position);
			String data = imageCursor.getString(0);
			Bitmap bp = null;
			try {
				bp = findThumbnail(data);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// rotate image if orientation flag exists
			int orientationIndex = imageCursor
				.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
			int orientation = imageCursor.getInt(orientationIndex);

			// Only positive orientations are rotated. A missing thumbnail is set as null, which
			// leaves the cell blank.
			if (orientation > 0 && bp != null) {
				Matrix matrix = new Matrix();
				matrix.postRotate(orientation);
				imageView.setImageBitmap(Bitmap.createBitmap(bp, 0, 0,
						bp.getWidth(), bp.getHeight(), matrix, true));

			} else {
				imageView.setImageBitmap(bp);

			}
			imageView.setPadding(2, 2, 2, 2);

			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The cell size comes from dimension resources, and CENTER_CROP fills it.
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					(int) context.getResources()
						.getDimension(R.dimen.width),
					(int) context.getResources()
						.getDimension(R.dimen.height)));
			return imageView;
		}
	}

}
