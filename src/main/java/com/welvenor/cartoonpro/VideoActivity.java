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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import util.DisplayUtils;
import util.EffectsListener;
import util.FileNames;

import java.io.File;
import java.io.IOException;

import recorder.RecordListener;
import recorder.RecordSample;
import recorder.RecordSampleImpl;
import recorder.VideoRecorder;

import effects.EffectsFactory;
import effects.EffectsMenuBuilder;
import effects.EffectsSource;

import output.ImageProcessingView;

import chain.FilterChain;

import pipeline.FilterPipeline;

import effect.Effect;

import preview.PreviewController;

import text.StringCipher;
import text.StringDecoder;

public class VideoActivity extends Activity implements
		MediaPlayer.OnCompletionListener, EffectsListener 
{
	
	//v view layouts
	private FilterPipeline pipeline;
	private ImageProcessingView preview;
	private PreviewController previewController;
	
	//e effects
	private FilterChain filterChain;
	private Effect currentEffect = null;
	EffectsSource effectsSource;
	String effectName=null;
	private int lastRotation=-1;
	private int  displayRotation=0;
	
	//u user interface views
	ImageView  shareButton;
	ImageView  viewItButton;
	ImageView  videoButton;
	MediaPlayer openSound;
	LinearLayout settingsLayout;
	LinearLayout effectsMenu;
	int rotationCode;
	
	//r record stuff
	private VideoRecorder videoRecorder;
	boolean recording = false;
	boolean soundEnabled = true;
	boolean saving = false;
	String outputPath;
	float videoWidth=1,videoHeight=1;
	String recordingPath;
	Uri videoUri;
	
	boolean settingsOpen = false;
	
	//l listeners
	private final RecordListener recordListener = new RecordListener() 
	{
		@Override
		public void onPrepared(RecordSample sample) 
		{
			if ( sample instanceof RecordSampleImpl )
			{
				preview.attachEncoder(
						(RecordSampleImpl) sample, 
						-1 );
				
				filterChain.attachEncoder(
						(RecordSampleImpl)sample );	
			}
		}
		
		@Override
		public void onStopped( RecordSample sample ) 
		{
			if ( sample instanceof RecordSampleImpl ) 
			{
				 filterChain.detachEncoder();
				 previewController.onRecordingStopped();
				 preview.setEncoder(null, null);
			}
		}
	};
	

	
	//rotation
	
    private RotationListener rotationListener = new RotationListener()
    {
    	@Override
    	public void onOrientationChanged( int orientation ) 
    	{
    		if ( orientation!= -1)
    		{
    		  lastRotation = normalizeRotation(orientation);
	          int newDisplayRotation = (lastRotation + DisplayUtils.getDisplayRotation(VideoActivity.this));
	          if (displayRotation != newDisplayRotation )
	          {
	              displayRotation = newDisplayRotation;
	              rotateButtons(displayRotation);
	            }
    		}
    		
    	}
    };
    
    public static int normalizeRotation(int rotation) {
        int newRotation = ((rotation + 45) / 90 * 90) % 360;
        return newRotation;
    }

  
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
  	    
  	    for(int i=0;i <effectsMenu.getChildCount();i++)
  	    {
  	    	ImageView icon = (ImageView) effectsMenu.getChildAt(i).findViewById(R.id.menuImage);
   	    	icon.animate().rotation(-animationRotation);
  	    }
  
	}
	
	private void stopRecording()
	{	
		if ( videoRecorder != null )
		{
			videoRecorder.stop();
			videoRecorder=null;
		}
		videoButton.setImageResource(R.drawable.video);
	}
	private void startRecording()
	{

		try
		{
			videoRecorder = new VideoRecorder(recordingPath);
			new RecordSampleImpl(videoRecorder, recordListener, (int)videoWidth, (int)videoHeight, false);
			videoRecorder.prepare();
			videoRecorder.start();	
			
		}
		catch(IOException e){}
	}

	//share
	private void shareFile( String filePath )
	{
			try
			{
			 Uri uriPath =	FileProvider.getUriForFile(this, StringDecoder.decode(""), new File(filePath));
		        Intent share = new Intent( StringCipher.decrypt(""));
		        share.putExtra(StringDecoder.decode(""),uriPath );
		        if(filePath.endsWith(StringCipher.decrypt("")))
		        {
		        	share.setType(StringDecoder.decode(""));
		        	share.putExtra(StringCipher.decrypt(""), StringDecoder.decode(""));		        	
		        }
		        else
		        {
		        	share.setType(StringCipher.decrypt(""));
		        	share.putExtra(StringDecoder.decode(""), StringCipher.decrypt(""));
		        }
		        
		        share.putExtra(StringDecoder.decode(""),StringCipher.decrypt(""));
	    
		        startActivity(Intent.createChooser(share,StringDecoder.decode("" )));
			}
	        catch(Exception ex)
	        {
	        	Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
	        }
	}

	public void buttonClicked(View v)
	{
		if(v.getId()==R.id.viewit)
		{
			if(!recording && outputPath!=null)
			{
				Intent viewIt = new Intent();
				viewIt.setAction(StringDecoder.decode(""));
				Uri uriPath =	FileProvider.getUriForFile(this, StringCipher.decrypt(""), new File(outputPath));
				if(outputPath.endsWith(StringDecoder.decode("")))
				{
					 viewIt.setDataAndType(uriPath,StringCipher.decrypt(""));	
				}
				else
				{
					 viewIt.setDataAndType(uriPath,StringDecoder.decode(""));
					 viewIt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					         | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
				startActivity(viewIt);
			}
		}
		else if(v.getId()==R.id.settings)
		{
			
			if(!effectsSource.getName().equals(""))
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
					effectsSource.buildSettings(this,settingsLayout); 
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
			previewController.startPlayback();
			previewController.setOnCompletionListener(this);
			if(!recording)
			{
				recording = true;
				if(soundEnabled)
				{
					openSound = MediaPlayer.create(this, R.raw.open);
					openSound.start();	
				}
				((ImageView)v).setImageResource(R.drawable.rec);

				recordingPath = FileNames.newVideoPath();
				startRecording();		
				Toast.makeText(VideoActivity.this,StringCipher.decrypt("" ), Toast.LENGTH_SHORT).show();
				
			}
			else
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		 
				// set title
				alertDialogBuilder.setTitle(StringDecoder.decode(""));
		 
				// set dialog message
				alertDialogBuilder
						.setMessage(StringCipher.decrypt("")).setCancelable(false)
						.setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) 
							{
								//stop and discard the recording
								stopRecording();
								File f = new File(recordingPath);
								f.delete();
							    recording = false;
								
							}
						})
						.setNegativeButton(StringCipher.decrypt(""), new DialogInterface.OnClickListener() {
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
    
	@Override
	@SuppressWarnings("deprecation")
	public void onEffectSelected( EffectsSource source )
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
			pipeline.removeFilter(currentEffect );
		};
		currentEffect = effectsSource.createEffect(this);
		effectName = source.getName();
		currentEffect.addTarget(filterChain );
		previewController.addTarget(currentEffect);
		pipeline.startRendering();
		preview.requestRender();
		
	}
	public void refreshPreview(  )
	{
		if(!recording)
			preview.requestRender();	
	}

	public void readVideoMetadata( Uri imageUri  )
	{
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		String rotate,heightmeta,widthmeta;
		retriever.setDataSource(this, imageUri);
		rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		heightmeta = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		widthmeta = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		
		Log.e(StringCipher.decrypt(""), rotate);
		if(rotate.equals(StringDecoder.decode(""))||rotate.equals(StringCipher.decrypt("" )))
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
		Display display = ((WindowManager) preview.getContext().getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
		float width = size.x;
  	    	    
        ViewGroup.LayoutParams lparam = preview.getLayoutParams();
        lparam.width = (int)width;
        lparam.height = (int)(videoHeight*width/videoWidth);
        preview.setLayoutParams(lparam);		         
	}
	
	@Override
	protected void onActivityResult( int requestCode,int resultCode, Intent data  )
	{
		if ((resultCode == RESULT_OK) && (requestCode == 1))
		{
			Uri selectedImageUri = data.getData();
			String[] filePathColumn = {StringDecoder.decode(""),StringCipher.decrypt("")};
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
				i.putExtra(StringDecoder.decode(""),
							imgDecodableString);
				i.putExtra(StringCipher.decrypt(""), type);
				
				startActivity(i);
				
			} 
			else
				Toast.makeText(getApplicationContext(),StringDecoder.decode("" ), Toast.LENGTH_SHORT).show();
				
		}
	 }
	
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
					videoRecorder.stop();
				}
	        
				super.onBackPressed();	
			}
			else
			{
				Toast.makeText(this,StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
			}
		}
	}
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) 
	 {
		 super.onCreate(savedInstanceState);
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
	     setContentView(R.layout.movie_layout);
	        
	     settingsLayout = (LinearLayout) findViewById(R.id.viewsettings);
	     effectsMenu = (LinearLayout)findViewById(R.id.effects_menu);

	     EffectsMenuBuilder effectsBuilder = new EffectsMenuBuilder(this,true);
	     effectsBuilder.build(effectsMenu);
	    
	     
	     preview =(ImageProcessingView)findViewById(R.id.preview);
	     
	     shareButton = (ImageView)findViewById(R.id.share);
	     viewItButton = (ImageView)findViewById(R.id.viewit);
	     videoButton = (ImageView)findViewById(R.id.video);
	     
	     shareButton.setVisibility(View.GONE);
	     viewItButton.setVisibility(View.GONE);
	     
		 pipeline = new FilterPipeline();
	     preview.setPipeline(pipeline);
		 
	     videoUri = (Uri) getIntent().getParcelableExtra(StringCipher.decrypt(""));
	     previewController = new PreviewController(preview,this,videoUri);		 
		 //note : need read the movie file for heigth/width and set image view	
	     readVideoMetadata(videoUri);
		 
		 //set up the effect chain
		 filterChain = new FilterChain(pipeline);
		 effectsSource = new EffectsFactory(this);
		 currentEffect = effectsSource.createDefaultEffect();
		 currentEffect.addTarget(filterChain);
		 previewController.addTarget(currentEffect);
	     pipeline.setSource(previewController);  	
		 pipeline.startRendering();
		 previewController.startPlayback();
	 }

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		stopRecording();
		
		onRecordingFinished(recordingPath);
		
		new SaveVideoTask(this,this).execute();
		
	}
	 
	 
	 @Override
	 public void onResume() 
	 {
	  super.onResume();
	  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	  soundEnabled=prefs.getBoolean(StringCipher.decrypt(""), true);
      
	  
	 }
	 
	 @Override
	 public void onPause() 
	 {
	  super.onPause();
	 }
	 public void onRecordingFinished(String results )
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
