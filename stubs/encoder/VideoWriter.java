// Stand-in for the video-recording library's muxer: one MP4 file (MediaMuxer) that the track encoders
// write into; it starts once every track is added and stops when every track has stopped.
package encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VideoWriter {
	final MediaMuxer muxer;
	private final List<MediaEncoder> encoders = new ArrayList<>();
	private int addedTracks;
	private int stoppedTracks;
	private boolean started;

	public VideoWriter(String path) throws IOException {
		muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
	}

	void addEncoder(MediaEncoder encoder) {
		encoders.add(encoder);
	}

	public void prepare() throws IOException {
		for (MediaEncoder encoder : encoders) {
			encoder.prepare();
		}
	}

	public void startRecording() {
		for (MediaEncoder encoder : encoders) {
			encoder.startRecording();
		}
	}

	public void stopRecording() {
		for (MediaEncoder encoder : encoders) {
			encoder.stopRecording();
		}
	}

	synchronized int addTrack(MediaFormat format) {
		int track = muxer.addTrack(format);
		if (++addedTracks == encoders.size()) {
			muxer.start();
			started = true;
		}
		return track;
	}

	/** Samples that come before every track is added are dropped. */
	synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
		if (started) {
			muxer.writeSampleData(track, data, info);
		}
	}

	synchronized void stopTrack() {
		if (++stoppedTracks == encoders.size()) {
			if (started) {
				muxer.stop();
			}
			muxer.release();
		}
	}
}
