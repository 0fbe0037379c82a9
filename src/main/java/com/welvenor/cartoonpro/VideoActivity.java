/*
 * Plays a chosen video through a filter pipeline, shows the filtered frames in a preview view, and
 * can record that filtered playback to a new video file. On create, the video URI from the
 * launching intent feeds a PreviewController, whose frames pass through the current effect filter
 * into an AdaptiveFrameFilter, with a FrameSource driving rendering. Pressing the video button
 * starts playback and a VideoWriter; its encoder listener attaches the encoder to the preview and
 * the filter chain once prepared, and playback completion stops the recording and runs an export
 * task. Picking an effect swaps the filter in the chain while rendering is paused. The recording
 * flag is shared by the button, back and completion handlers, and viewing, sharing and leaving are
 * refused while it is set.
 */
package com.welvenor.cartoonpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welvenor.cartoon.CameraApplication;

import app.common.ScreenUtils;
import app.common.ResultListener;
import app.common.MediaFiles;

import java.io.File;
import java.io.IOException;

import encoder.EncoderListener;
import encoder.MediaEncoder;
import encoder.FrameTarget;
import encoder.VideoWriter;

import app.filter5.LivelyFilter;
import app.filter5.FilterPanel;
import app.filter5.FilterItem;

import output.ImageProcessingView;

import app.capture.AdaptiveFrameFilter;

import render.FrameSource;

import gl.passes.BaseFilter;

import preview.PreviewController;

import app.egl.XorDecoderB;
import app.egl.XorDecoderA;

public class VideoActivity extends Activity implements
		MediaPlayer.OnCompletionListener, ResultListener 
{
	
	//v view layouts
	private FrameSource pipeline;
	/**
	 * The view frames are drawn into; while recording it is also given the encoder as a second
	 * target.
	 */
	private ImageProcessingView preview;
	/**
	 * Plays the video, is the pipeline's frame source, and feeds the current effect (or
	 * filterChain directly when there is no effect).
	 */
	private PreviewController previewController;
	
	//e effects
	private AdaptiveFrameFilter filterChain;
	/**
	 * The user's effect, sitting between previewController and filterChain; onResult treats null
	 * as previewController feeding filterChain directly.
	 */
	private BaseFilter currentEffect = null;
	FilterItem effectsSource;
	String effectName=null;
	/**
	 * Device orientation snapped to 0, 90, 180 or 270; -1 until the first known sensor reading.
	 */
	private int lastRotation=-1;
	/**
	 * Snapped orientation plus display rotation, kept so the buttons are only re-animated when
	 * this sum changes.
	 */
	private int  displayRotation=0;
	
	//u user interface views
	ImageView  shareButton;
	ImageView  viewItButton;
	ImageView  videoButton;
	MediaPlayer openSound;
	LinearLayout settingsLayout;
	LinearLayout effectsMenu;
	/**
	 * Exif orientation constant for the current button rotation, set by rotateButtons.
	 */
	int rotationCode;
	
	//r record stuff
	private VideoWriter videoRecorder;
	/**
	 * True from a video-button press until the recording is discarded, fails to start, or
	 * onRecordingFinished runs.
	 */
	boolean recording = false;
	boolean soundEnabled = true;
	boolean saving = false;
	String outputPath;
	/**
	 * Start at 1 and are replaced by readVideoMetadata with the size in display orientation;
	 * startRecording passes them as the encoder frame size.
	 */
	float videoWidth=1,videoHeight=1;
	/**
	 * File being written by the current recording; it is deleted when the user discards the
	 * recording.
	 */
	String recordingPath;
	Uri videoUri;
	
	boolean settingsOpen = false;
	
	//l listeners
	private final EncoderListener recordListener = new EncoderListener() 
	{
		// Once the encoder is prepared, the preview and filterChain both get it as a FrameTarget
		// so rendered frames also reach the file; other encoder types are ignored.
		@Override
		public void onPrepared(MediaEncoder encoder) 
		{
			if ( encoder instanceof FrameTarget )
			{
				preview.setEncoder(
						(FrameTarget) encoder, 
						-1 );
				
				filterChain.setTarget(
						(FrameTarget)encoder );	
			}
		}
		
		// Undoes onPrepared: filterChain and the preview drop the encoder and the controller is
		// told recording stopped.
		@Override
		public void onStopped( MediaEncoder encoder ) 
		{
			if ( encoder instanceof FrameTarget ) 
			{
				 filterChain.clearTarget();
				 previewController.onRecordingStopped();
				 preview.setEncoder(null, null);
			}
		}
	};
	

	
	//rotation
	
    private OrientationListener rotationListener = new OrientationListener()
    {
    	// Example: sensor 100 snaps to 90; with display rotation 0 the sum is 90, which differs
    	// from 0, so the buttons turn and rotationCode becomes ROTATE_90.
    	@Override
    	public void onOrientationChanged( int orientation ) 
    	{
    		if ( orientation!= OrientationEventListener.ORIENTATION_UNKNOWN)
    		{
    		  lastRotation = normalizeRotation(orientation);
	          int newDisplayRotation = (lastRotation + ScreenUtils.getDisplayRotation(VideoActivity.this));
	          if (displayRotation != newDisplayRotation )
	          {
	              displayRotation = newDisplayRotation;
	              rotateButtons(displayRotation);
	            }
    		}
    		
    	}
    };
    
    /**
     * Adding 45 before the integer division rounds to the nearest quarter turn, and % 360 folds a
     * top-end value back: 350 gives 395 / 90 = 4, times 90 is 360, so 0; 44 gives 0; 46 gives 90.
     */
    public static int normalizeRotation(int rotation) {
        return ((rotation + 45) / 90 * 90) % 360;
    }

  
	/**
	 * Turns each button and effect icon opposite to the rotation; 270 is expressed as -90 so icons
	 * turn a quarter rather than three quarters, and any value other than 90, 180 or 270
	 * (including sums of 360 or more) counts as upright.
	 */
	private void rotateButtons( int rotation  )
	{
		int animationRotation=0;
		if(rotation==90)
		{
			animationRotation=90;
			rotationCode = ExifInterface.ORIENTATION_ROTATE_90;
		}
		else if(rotation==270)
		{
			animationRotation=-90;
			rotationCode = ExifInterface.ORIENTATION_ROTATE_270;
		}
		else if(rotation==180)
		{
			animationRotation=180;
			rotationCode = ExifInterface.ORIENTATION_ROTATE_180;
		}
		else
		{
			animationRotation=0;
			rotationCode = ExifInterface.ORIENTATION_NORMAL;
		}
		
  	    shareButton.animate().rotation(-animationRotation);
  	    viewItButton.animate().rotation(-animationRotation);
  	    videoButton.animate().rotation(-animationRotation);
  	    
  	    // Each effect menu child is expected to contain an R.id.menuImage view, cast to ImageView.
  	    for(int i=0;i <effectsMenu.getChildCount();i++)
  	    {
  	    	ImageView icon = (ImageView) effectsMenu.getChildAt(i).findViewById(R.id.menuImage);
   	    	icon.animate().rotation(-animationRotation);
  	    }
  
	}
	
	/**
	 * Stops and forgets the recorder if one exists, so a second call leaves it alone; the button
	 * icon is reset either way.
	 */
	private void stopRecording()
	{	
		if ( videoRecorder != null )
		{
			videoRecorder.stopRecording();
			videoRecorder=null;
		}
		videoButton.setImageResource(R.drawable.video);
	}
	private void startRecording()
	{

		try
		{
			// The FrameTarget is not kept in a field; it is given the recorder and recordListener,
			// and the listener callbacks are what attach and detach it.
			videoRecorder = new VideoWriter(recordingPath);
			new FrameTarget(videoRecorder, recordListener, (int)videoWidth, (int)videoHeight, false);
			videoRecorder.prepare();
			videoRecorder.startRecording();	
			
		}
		catch(IOException e)
		{
			// A failed start clears the flag and restores the idle icon so the button can be
			// pressed again.
			recording = false;
			videoButton.setImageResource(R.drawable.video);
		}
	}

	//share
	private void shareFile( String filePath )
	{
			// Shares through a FileProvider content URI; the type and extra set depend on the
			// file's suffix, and any exception ends in a toast.
			try
			{
			 Uri uriPath =	FileProvider.getUriForFile(this, XorDecoderA.decode(""), new File(filePath));
		        Intent share = new Intent( XorDecoderB.decode(""));
		        share.putExtra(XorDecoderA.decode(""),uriPath );
		        if(filePath.endsWith(XorDecoderB.decode("")))
		        {
		        	share.setType(XorDecoderA.decode(""));
		        	share.putExtra(XorDecoderB.decode(""), XorDecoderA.decode(""));		        	
		        }
		        else
		        {
		        	share.setType(XorDecoderB.decode(""));
		        	share.putExtra(XorDecoderA.decode(""), XorDecoderB.decode(""));
		        }
		        
		        share.putExtra(XorDecoderA.decode(""),XorDecoderB.decode(""));
	    
		        startActivity(Intent.createChooser(share,XorDecoderA.decode("" )));
			}
	        catch(Exception ex)
	        {
	        	Toast.makeText(this, XorDecoderB.decode(""), Toast.LENGTH_SHORT).show();
	        }
	}

	public void buttonClicked(View v)
	{
		// Buttons are told apart by view id; view and share do nothing while recording or before
		// outputPath is set.
		if(v.getId()==R.id.viewit)
		{
			if(!recording && outputPath!=null)
			{
				Intent viewIt = new Intent();
				viewIt.setAction(XorDecoderA.decode(""));
				Uri uriPath =	FileProvider.getUriForFile(this, XorDecoderB.decode(""), new File(outputPath));
				if(outputPath.endsWith(XorDecoderA.decode("")))
				{
					 viewIt.setDataAndType(uriPath,XorDecoderB.decode(""));	
					 // The receiver needs the grant flags to open the content URI; the second
					 // branch also grants write access.
					 viewIt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				else
				{
					 viewIt.setDataAndType(uriPath,XorDecoderA.decode(""));
					 viewIt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					         | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
				startActivity(viewIt);
			}
		}
		else if(v.getId()==R.id.settings)
		{
			
			// Settings toggle only when the effect's label is non-empty; each opening rebuilds the
			// controls after removing earlier ones so they are not duplicated.
			if(!effectsSource.getLabel().equals(""))
			{
				if(settingsOpen)
				{
					settingsLayout.setVisibility(View.GONE);	
					effectsMenu.setVisibility(View.VISIBLE);
					settingsOpen = false;
				}
				else
				{
					if(settingsLayout.getChildCount()>0)
						settingsLayout.removeAllViews();
					effectsSource.addControls(this,settingsLayout); 
					effectsMenu.setVisibility(View.GONE);
					settingsLayout.setVisibility(View.VISIBLE);
					settingsOpen = true;
				}
				
			}
		}
		else if(v.getId()==R.id.share)
		{
			if(!recording && outputPath!=null)
				shareFile(outputPath);
		}
		else if(v.getId()==R.id.video)
		{
			// Every press starts playback and registers this activity for completion, including
			// presses that only open the stop dialog.
			previewController.startPlayback();
			previewController.setOnCompletionListener(this);
			if(!recording)
			{
				recording = true;
				if(soundEnabled)
				{
					// The previous click sound is released before a new one is created, so at most
					// one player is held.
					if(openSound!=null)
						openSound.release();
					openSound = MediaPlayer.create(this, R.raw.open);
					openSound.start();	
				}
				((ImageView)v).setImageResource(R.drawable.rec);

				recordingPath = MediaFiles.createVideoPath();
				startRecording();		
				Toast.makeText(VideoActivity.this,XorDecoderB.decode("" ), Toast.LENGTH_SHORT).show();
				
			}
			else
			{
				// A press while recording asks for confirmation; the positive button stops,
				// deletes the file and clears the flag, the negative one only closes the dialog
				// and recording continues.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		 
				// set title
				alertDialogBuilder.setTitle(XorDecoderA.decode(""));
		 
				// set dialog message
				alertDialogBuilder
						.setMessage(XorDecoderB.decode("")).setCancelable(false)
						.setPositiveButton(XorDecoderA.decode(""), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) 
							{
								//stop and discard the recording
								stopRecording();
								File f = new File(recordingPath);
								f.delete();
							    recording = false;
								
							}
						})
						.setNegativeButton(XorDecoderB.decode(""), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, just close
								// the dialog box and do nothing
								dialog.cancel();
								
								
							}
						});
		 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
					
			}
		}
	}
    
	/**
	 * Rendering is paused while the chain is rewired: the old effect is unlinked from both ends
	 * and handed to the pipeline for later destruction, then the new filter is linked to
	 * filterChain before being connected to the source.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onResult( FilterItem source )
	{	
		effectsSource = source;
		pipeline.pauseRendering();
		if ( currentEffect == null )
		{
			previewController.removeTarget(filterChain);
		}
		else
		{
			previewController.removeTarget(currentEffect);
		    currentEffect.removeTarget(filterChain);
			pipeline.addFilterToDestroy(currentEffect );
		};
		currentEffect = effectsSource.createFilter(this);
		effectName = source.getLabel();
		currentEffect.addTarget(filterChain );
		previewController.addTarget(currentEffect);
		pipeline.startRendering();
		preview.requestRender();
		
	}
	/**
	 * Skipped while recording.
	 */
	public void refreshPreview(  )
	{
		if(!recording)
			preview.requestRender();	
	}

	/**
	 * For either of two rotation values the stored width and height are swapped, then the preview
	 * is sized to the screen width with matching aspect; e.g. 1280x720 unswapped on a 1080-wide
	 * screen gives height 720 * 1080 / 1280 = 607.
	 */
	public void readVideoMetadata( Uri uri  )
	{
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		String rotate,heightmeta,widthmeta;
		retriever.setDataSource(this, uri);
		rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		heightmeta = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		widthmeta = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		// Released before parsing; a failure to release is only printed.
		try { retriever.release(); }
		catch(IOException e){ e.printStackTrace(); }
		
		Log.e(XorDecoderB.decode(""), rotate);
		if(rotate.equals(XorDecoderA.decode(""))||rotate.equals(XorDecoderB.decode("" )))
		{
			videoWidth = Integer.parseInt(heightmeta);
			videoHeight = Integer.parseInt(widthmeta);
		}
		else
		{
			videoHeight = Integer.parseInt(heightmeta);
			videoWidth = Integer.parseInt(widthmeta);
		}
		
		// fit the preview to the screen width, keeping the video's aspect ratio
		Display display = ((WindowManager) preview.getContext().getSystemService(XorDecoderA.decode(""))).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
		float width = size.x;
  	    	    
        ViewGroup.LayoutParams lparam = preview.getLayoutParams();
        lparam.width = (int)width;
        lparam.height = (int)(videoHeight*width/videoWidth);
        preview.setLayoutParams(lparam);		         
	}
	
	/**
	 * Handles only request code 1: reads a string and an int column from the picked item and
	 * passes them to ImageviewActivity; a null cursor gives a toast.
	 */
	@Override
	protected void onActivityResult( int requestCode,int resultCode, Intent data  )
	{
		if ((resultCode == RESULT_OK) && (requestCode == 1))
		{
			Uri selectedImageUri = data.getData();
			String[] filePathColumn = {XorDecoderA.decode(""),XorDecoderB.decode("")};
			Cursor cursor = getContentResolver().query(selectedImageUri,
					filePathColumn, null, null, null);
			if(cursor!=null)
			{
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String imgDecodableString = cursor.getString(columnIndex);
					
				columnIndex = cursor.getColumnIndex(filePathColumn[1]);
				int type = cursor.getInt(columnIndex);
					
				cursor.close();
					
				Intent i = new Intent(getApplicationContext(),ImageviewActivity.class);
				i.putExtra(XorDecoderA.decode(""),
							imgDecodableString);
				i.putExtra(XorDecoderB.decode(""), type);
				
				startActivity(i);
				
			} 
			else
				Toast.makeText(getApplicationContext(),XorDecoderA.decode("" ), Toast.LENGTH_SHORT).show();
				
		}
	 }
	
	/**
	 * Closes the settings panel first; otherwise leaves only when not recording, releasing the
	 * preview controller and stopping any recorder before finishing.
	 */
	@Override
	public void onBackPressed()
	{
		if(settingsOpen)
		{
			settingsLayout.setVisibility(View.GONE);	
			effectsMenu.setVisibility(View.VISIBLE);
			settingsOpen = false;
		}
		else
		{
			if(!recording)
			{
				//release the preview before leaving
				previewController.release();

				if ( videoRecorder != null )
				{
					videoRecorder.stopRecording();
				}
	        
				super.onBackPressed();	
			}
			else
			{
				Toast.makeText(this,XorDecoderA.decode(""), Toast.LENGTH_SHORT).show();
			}
		}
	}
	 
	 /**
	  * Order matters: preview exists before readVideoMetadata sizes it, and the chain controller,
	  * effect, filterChain is linked before the pipeline gets its source and starts rendering;
	  * share and view start hidden.
	  */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) 
	 {
		 super.onCreate(savedInstanceState);
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
	     setContentView(R.layout.movie_layout);
	        
	     settingsLayout = (LinearLayout) findViewById(R.id.viewsettings);
	     effectsMenu = (LinearLayout)findViewById(R.id.effects_menu);

	     FilterPanel effectsBuilder = new FilterPanel(this,true);
	     effectsBuilder.populate(effectsMenu);
	    
	     
	     preview =(ImageProcessingView)findViewById(R.id.preview);
	     
	     shareButton = (ImageView)findViewById(R.id.share);
	     viewItButton = (ImageView)findViewById(R.id.viewit);
	     videoButton = (ImageView)findViewById(R.id.video);
	     
	     shareButton.setVisibility(View.GONE);
	     viewItButton.setVisibility(View.GONE);
	     
		 pipeline = new FrameSource();
	     preview.setPipeline(pipeline);
		 
	     videoUri = getIntent().getParcelableExtra(XorDecoderB.decode(""));
	     previewController = new PreviewController(preview,this,videoUri);		 
		 //note : need read the movie file for heigth/width and set image view	
	     readVideoMetadata(videoUri);
		 
		 //set up the effect chain
		 filterChain = new AdaptiveFrameFilter(pipeline);
		 effectsSource = new LivelyFilter(this);
		 currentEffect = effectsSource.getFilter();
		 currentEffect.addTarget(filterChain);
		 previewController.addTarget(currentEffect);
	     pipeline.setSource(previewController);  	
		 pipeline.startRendering();
		 previewController.startPlayback();
		 ((CameraApplication) getApplication()).addOrientationCallback(rotationListener);
	 }

	/**
	 * End of playback ends the recording, resets the UI state, then runs the export task.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		stopRecording();
		
		onRecordingFinished(recordingPath);
		
		new VideoExportTask(this,this).execute();
		
	}
	 
	 
	 /**
	  * Reloads the click-sound setting each resume, defaulting to on.
	  */
	 @Override
	 public void onResume() 
	 {
	  super.onResume();
	  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	  soundEnabled=prefs.getBoolean(XorDecoderB.decode(""), true);
      
	  
	 }
	 
	 @Override
	 public void onPause() 
	 {
	  super.onPause();
	 }
	 /**
	  * The icon change is posted to the UI thread, so this can be called from any thread; the flag
	  * itself is set on the calling thread.
	  */
	 public void onRecordingFinished(String path )
	 {
		 recording = false;
		 
		 runOnUiThread(new Runnable() 
     		{
     			 public void run() 
     			 {
     				 videoButton.setImageResource(R.drawable.video);
     			 }	
     		});
	 }






}
