// Stand-in for the Matisse media picker (its obfuscated entry point com.zhihu.matisse.a_2 and the
// selection builder its calls chain through): starts the system picker of the chosen type for a
// result, and reads the picked Uris back from that result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
	private final Activity activity;
	private String type;

	private a_2(Activity activity) {
		this.activity = activity;
	}

	/** Picks from the given activity. */
	public static a_2 a(Activity activity) {
		return new a_2(activity);
	}

	/** The Uris picked, from the picker's result. */
	public static List<Uri> a(Intent data) {
		List<Uri> uris = new ArrayList<>();
		if (data.getData() != null) {
			uris.add(data.getData());
		}
		return uris;
	}

	/** The media type to pick (b_2). */
	public a_2 a(String mimeType) {
		type = mimeType;
		return this;
	}

	/** The system picker shows no counter, thumbnail size or engine: these options are kept as given. */
	public a_2 a(boolean countable) {
		return this;
	}

	public a_2 a(int maxSelectable) {
		return this;
	}

	public a_2 a(float thumbnailScale) {
		return this;
	}

	public a_2 a(com.zhihu.matisse.a.a.a_2 imageEngine) {
		return this;
	}

	public a_2 b(int orientation) {
		return this;
	}

	public a_2 c(int gridSize) {
		return this;
	}

	/** Starts the picker for a result with the given request code. */
	public void d(int requestCode) {
		activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type), requestCode);
	}
}
