// Stand-in for the Matisse media picker's media types (com.zhihu.matisse.MimeType), as type strings.
package com.zhihu.matisse;

public final class MimeType {
	private MimeType() {
	}

	/** Images. */
	public static String ofImage() {
		// Matisse returns a set of MimeType values here, not a string.
		return "image/*";
	}

	/** Videos. */
	public static String ofVideo() {
		return "video/*";
	}
}
