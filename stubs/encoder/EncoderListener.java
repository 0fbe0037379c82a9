// Stand-in for the video-recording library's encoder callback.
package encoder;

public interface EncoderListener {
	void onPrepared(MediaEncoder encoder);

	void onStopped(MediaEncoder encoder);
}
