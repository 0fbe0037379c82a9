// Stand-in for the video-recording library's muxer. (skeleton: completed by the camera issue)
package encoder;

import java.io.IOException;

public class VideoWriter {
	public VideoWriter(String path) throws IOException {
	}

	public void prepare() throws IOException {
	}

	public void startRecording() {
	}

	public void stopRecording() {
	}
}
