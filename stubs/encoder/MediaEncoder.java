// Stand-in for the video-recording library's track encoder base: a MediaCodec whose output its own
// thread drains into the writer's track, telling the listener when it is prepared and when it has stopped.
package encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

public abstract class MediaEncoder implements Runnable {
	protected static final long TIMEOUT_USEC = 10000;
	/** How many empty polls to wait for the end of the stream. */
	private static final int END_TRIES = 10;
	protected final VideoWriter writer;
	protected final EncoderListener listener;
	protected MediaCodec codec;
	protected boolean stopping;
	private int track;

	protected MediaEncoder(VideoWriter writer, EncoderListener listener) {
		this.writer = writer;
		this.listener = listener;
		writer.addEncoder(this);
	}

	abstract void prepare() throws IOException;

	/** Creates and configures the codec; the track then starts it with startCodec(). */
	protected void configure(MediaFormat format) throws IOException {
		codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
	}

	protected void startCodec() {
		codec.start();
		listener.onPrepared(this);
	}

	void startRecording() {
		new Thread(this).start();
	}

	synchronized void stopRecording() {
		stopping = true;
		notifyAll();
	}

	/** Writes what the codec has encoded so far; at the end, waits for the end of the stream. */
	protected void drain(boolean end) {
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		int tries = 0;
		while (true) {
			int index = codec.dequeueOutputBuffer(info, end ? TIMEOUT_USEC : 0);
			if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				track = writer.addTrack(codec.getOutputFormat());
			} else if (index >= 0) {
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
					writer.writeSampleData(track, codec.getOutputBuffer(index), info);
				}
				codec.releaseOutputBuffer(index, false);
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					return;
				}
			} else if (!end || ++tries > END_TRIES) {
				return;
			}
		}
	}

	protected void release() {
		codec.stop();
		codec.release();
		synchronized (writer) {
			writer.stopTrack();
			listener.onStopped(this);
		}
	}
}
