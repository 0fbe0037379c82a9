// Stand-in for the image-processing library's video-file input: plays a video with MediaPlayer into a
// SurfaceTexture, as the pipeline's source.
package preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

import output.ImageProcessingView;
import texture.ExternalTexture;

public class PreviewController extends ExternalTexture {
	private final MediaPlayer player = new MediaPlayer();
	private Surface surface;
	private boolean playRequested;

	public PreviewController(ImageProcessingView view, Context context, Uri uri) {
		super(view);
		try {
			player.setDataSource(context, uri);
			player.prepare();
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		setSize(player.getVideoWidth(), player.getVideoHeight());
	}

	/** Plays the video from its start. */
	public void startPlayback() {
		playRequested = true;
		if (surface != null) {
			player.seekTo(0);
			player.start();
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(listener);
	}

	/** The recording has ended: the playback stops. */
	public void onRecordingStopped() {
		if (player.isPlaying()) {
			player.pause();
		}
	}

	@Override
	protected void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
		surface = new Surface(surfaceTexture);
		player.setSurface(surface);
		if (playRequested) {
			startPlayback();
		}
	}

	@Override
	public void release() {
		player.release();
		if (surface != null) {
			surface.release();
			surface = null;
		}
		super.release();
	}
}
