package com.welviro.attachatache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Entry screen for choosing a photo, either picked from the gallery or taken with the camera.
 */
public class SourceImage extends Activity implements View.OnClickListener{
	private static final String TAG = "SourceImage";
	ImageView gallery;
	ImageView takenew;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sourceimage);
        // now declare all the buttons and imageviews
        
        gallery = (ImageView)findViewById(R.id.selectGallery);
        gallery.setOnClickListener(this);
        
        takenew = (ImageView)findViewById(R.id.selectNew);
        takenew.setOnClickListener(this);
        
    } 
    @Override
    public void onClick(View v){
    	if(v == gallery){
    		// start intent to choose picture from Gallery
    		Log.d(TAG,"Choosing picture from Gallery");
			Intent choosePictureIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(choosePictureIntent, 0);
    	} else if(v == takenew){
    		// Start intent to launch picture camera
    		Intent i = new Intent(this,CameraSnapshot.class);
    		startActivity(i);
    	}
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent i){
    	super.onActivityResult(requestCode,resultCode,i);
    	Log.d(TAG,"Handling onActivityResult");
    	if(resultCode == RESULT_OK){
    		Uri imageFileUri = i.getData();
    		byte[] buf = new byte[1024];
    		InputStream in = null;
    		FileOutputStream fos = null;
    		try{
    			// copy the picked image into private storage
    			in = getContentResolver().openInputStream(imageFileUri);
    			// MODE_PRIVATE overwrites, so each pick replaces the file AttachActivity
    			// reads.
    			fos = openFileOutput(GraphicsUtils.fname,MODE_PRIVATE);
    			int len;
    			// Copies in 1 KB chunks until read returns -1 at end of stream.
    			while((len= in.read(buf)) > 0){
    				fos.write(buf,0,len);
    			}
    			fos.close();
    			in.close();
    			// here we launch the tache selection screen
    			Intent attachIntent = new Intent(this,SelectTache.class);
    			// Only reached if the whole copy succeeded; on an exception nothing is started.
    			startActivity(attachIntent);
    			
    		} catch(FileNotFoundException e){
    			e.printStackTrace();
    			Toast.makeText(this, "Sorry, that picture couldn't be copied", Toast.LENGTH_LONG).show();
    		} catch(IOException e){
    			e.printStackTrace();
    			Toast.makeText(this, "Sorry, that picture couldn't be copied", Toast.LENGTH_LONG).show();
    		} finally {
    			// Closes whatever the copy left open when it failed part way.
    			try{
    				if(fos != null) fos.close();
    			} catch(IOException e){e.printStackTrace();}
    			try{
    				if(in != null) in.close();
    			} catch(IOException e){e.printStackTrace();}
    		}
    		
    	} else{
    		Log.d(TAG,"Result not ok from galery pick");
    	}

    }
    
}
