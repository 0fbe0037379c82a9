// Stand-in for the video-recording library's audio track encoder: the microphone through AudioRecord
// into an AAC MediaCodec, read on the encoder's own thread while recording.
package encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioTarget extends MediaEncoder {
	private static final String MIME_TYPE = "audio/mp4a-latm";
	private static final int SAMPLE_RATE = 44100;

	public AudioTarget(VideoWriter writer, EncoderListener listener) {
		super(writer, listener);
	}

	@Override
	void prepare() throws IOException {
		MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
		configure(format);
		startCodec();
	}

	@Override
	public void run() {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 4);
		record.startRecording();
		boolean end = false;
		while (!end) {
			synchronized (this) {
				end = stopping;
			}
			int index = codec.dequeueInputBuffer(TIMEOUT_USEC);
			if (index >= 0) {
				ByteBuffer input = codec.getInputBuffer(index);
				int length = record.read(input, input.capacity());
				codec.queueInputBuffer(index, 0, length, System.nanoTime() / 1000,
						end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
			}
			drain(end);
		}
		record.stop();
		record.release();
		release();
	}
}
