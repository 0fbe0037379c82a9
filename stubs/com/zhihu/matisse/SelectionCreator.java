// Stand-in for the Matisse media picker's selection builder (com.zhihu.matisse.SelectionCreator, from
// Matisse.choose): starts the system picker of the chosen type for a result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;

public final class SelectionCreator {
	private final Activity activity;
	private final String type;

	SelectionCreator(Activity activity, String mimeType) {
		this.activity = activity;
		type = mimeType;
	}

	/** The system picker shows no counter, thumbnail size or engine: these options are kept as given. */
	public SelectionCreator countable(boolean countable) {
		return this;
	}

	public SelectionCreator maxSelectable(int maxSelectable) {
		return this;
	}

	public SelectionCreator thumbnailScale(float thumbnailScale) {
		return this;
	}

	public SelectionCreator imageEngine(GlideEngine imageEngine) {
		return this;
	}

	public SelectionCreator restrictOrientation(int orientation) {
		return this;
	}

	public SelectionCreator gridExpectedSize(int gridSize) {
		return this;
	}

	/** Starts the picker for a result with the given request code. */
	public void forResult(int requestCode) {
		// Starts the system ACTION_GET_CONTENT picker, unlike Matisse, which starts its own picker
		// activity; the options set above are ignored.
		activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type), requestCode);
	}
}
