// Stand-in for the Matisse media picker's media types (obfuscated com.zhihu.matisse.b_2).
package com.zhihu.matisse;

public final class b_2 {
	private b_2() {
	}

	/** Images. */
	public static String a() {
		return "image/*";
	}

	/** Videos. */
	public static String b() {
		return "video/*";
	}
}
