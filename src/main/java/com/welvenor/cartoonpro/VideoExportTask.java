/*
 * Background task that merges a video recording with tracks taken from another video. It copies
 * the content at the activity's video URI to a new file, builds movies from the activity's
 * recording path and from that copy, adds the copy's tracks whose handler matches a given type to
 * the recording, and writes the result to a new video path. A progress dialog is shown before the
 * work and dismissed afterwards. On success the original recording is deleted; on failure the
 * recording path becomes the output, so share and view still point at a file.
 */
package com.welvenor.cartoonpro;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

import app.common.MediaFiles;
import app.egl.XorDecoderB;

    public class VideoExportTask extends AsyncTask<Void, Integer, Boolean> {

		final VideoActivity activity;
		
		ProgressDialog progressDialog;
		String outputPath;
		private Context context;
		
		
		public VideoExportTask(VideoActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
			progressDialog = new ProgressDialog(this.context);
		}
		
		
		/**
		 * Each failing step returns false at once, and onExportFinished falls back to the
		 * recording.
		 */
		protected Boolean exportVideo(Void... params) {
			
			String pathToAppend = MediaFiles.createImagePath();
			
			try (InputStream is = activity.getContentResolver().openInputStream(activity.videoUri);
				OutputStream os = new FileOutputStream(new File(pathToAppend))) {

				byte[] buffer = new byte[1024];
				int length = 0;

				// Copies in 1024-byte chunks until read returns 0 or -1.
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
				
			} catch (IOException e1) {
				return false;
			}
			
			try {
				// An interrupted wait is only logged and the export continues.
				Thread.sleep(1500);
			
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}


			
			Movie video = null;
			
			try {
				video = MovieCreator.build(activity.recordingPath);
			
			} catch (RuntimeException e) {
				e.printStackTrace();
				return false;
			
			} catch (IOException e3) {
				e3.printStackTrace();
				return false;
			}
			
			Movie audio;
			try {
				audio = MovieCreator.build(pathToAppend);
			} catch (Exception e2) {
				return false;
			}
			
			List<Track> tracks = audio.getTracks();

			// If no track matches, the recording is written out unchanged.
			for (Track track : tracks) {
				if (track.getHandler().equals(MediaFiles.xorDecode("")))
					video.addTrack(track);
			}
			
			Container out = new DefaultMp4Builder().build(video);
			
			outputPath = MediaFiles.createVideoPath();
			
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(outputPath);
			
			} catch (FileNotFoundException e) {
				Log.e(XorDecoderB.decode(""), e.getMessage());
				e.printStackTrace();
				return false;
			}
			
			FileChannel fc = fos.getChannel();
			
			// The stream and channel declared above are both closed when the write finishes or
			// fails.
			try (fos; fc) {
			
				out.writeContainer(fc);
			
			} catch (IOException e) {
				Log.e(MediaFiles.xorDecode(""), e.getMessage());
				e.printStackTrace();
				return false;
			}

			return true;
		}

		
	
		/**
		 * Runs on the main thread through onPostExecute.
		 */
		protected void onExportFinished(Boolean result) {
			progressDialog.dismiss();
			
			if (result) {
				new File(activity.recordingPath).delete();
			} else {
				outputPath = activity.recordingPath;
			}
			
			try {
				// The returned URI is not kept; if the lookup throws, outputPath is not passed to
				// the activity and the share and view buttons stay hidden.
				MediaFiles.getVideoUri(outputPath, activity);
				activity.outputPath = outputPath;
				
				activity.shareButton.setVisibility(View.VISIBLE);
				activity.viewItButton.setVisibility(View.VISIBLE);
				
			} catch (Exception e) {
				e.printStackTrace();
						
			}

			if (activity.soundEnabled) {
				if (activity.openSound != null)
					activity.openSound.release();
				activity.openSound = MediaPlayer.create(activity, R.raw.success);
				activity.openSound.start();
			}
			
			// The toast text differs for success and fallback, and both end with the path the
			// activity now uses.
			if (result) {
				Toast.makeText(activity, XorDecoderB.decode("") + outputPath, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, MediaFiles.xorDecode("") + outputPath + XorDecoderB.decode(""), Toast.LENGTH_SHORT).show();
			}
		}


		@Override
		protected Boolean doInBackground(Void... params) {
			return exportVideo(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {		
			onExportFinished(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog.setTitle(MediaFiles.xorDecode(""));
			progressDialog.setMessage(XorDecoderB.decode(""));
			progressDialog.show();
		}
		
	}
