/*
 * Keeps one static copy of the GL extension string, overwritten by each setGlExtensions call.
 */
package keys;

public abstract class MainKeys {
	public static String glExtensions;

	public static void setGlExtensions(String extensions) {
		glExtensions = extensions;
	}
}
