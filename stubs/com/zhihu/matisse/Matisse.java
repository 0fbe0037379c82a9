// Stand-in for the Matisse media picker (its entry point com.zhihu.matisse.Matisse and the
// selection builder its calls chain through): starts the system picker of the chosen type for a
// result, and reads the picked Uris back from that result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
	private final Activity activity;

	private Matisse(Activity activity) {
		this.activity = activity;
	}

	/** Picks from the given activity. */
	public static Matisse from(Activity activity) {
		return new Matisse(activity);
	}

	/** The Uris picked, from the picker's result. */
	public static List<Uri> obtainResult(Intent data) {
		List<Uri> uris = new ArrayList<>();
		// Reads only the intent's single data Uri, unlike Matisse, which returns its selection
		// list extra.
		if (data.getData() != null) {
			uris.add(data.getData());
		}
		return uris;
	}

	/** The media type to pick (MimeType). */
	public SelectionCreator choose(String mimeType) {
		return new SelectionCreator(activity, mimeType);
	}
}
