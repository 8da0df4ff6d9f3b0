/*
 * Preview screen that hosts a RenderSurfaceView and sends user input to its IsolatedRenderer. Five
 * position buttons each set a fixed offset, touches pass their coordinates, and a settings button
 * opens WallpaperSettings. The view is built on the first onResume and put into the
 * gamesurfaceview layout; later resumes and pauses are passed on to it. Back finishes the
 * activity.
 */
package valrarix.silhouette_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class TestActivity extends Activity {

    SharedPreferences prefs;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testactivitylayout);
        
        prefs = this.getSharedPreferences(
    			VersionDefinition.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    	
        setInitialPrefs();
        
        // One listener serves all five position buttons and tells them apart by view id.
        homeSimListener = new ButtonHomeSimListener();
        settingsListener = new ButtonSettingsListener();
        
        Button buttonPos1 = findViewById(R.id.button_1);
        buttonPos1.setOnClickListener(homeSimListener);
        
        Button buttonPos2 = findViewById(R.id.button_2);
        buttonPos2.setOnClickListener(homeSimListener);
        
        Button buttonPos3 = findViewById(R.id.button_3);
        buttonPos3.setOnClickListener(homeSimListener);
        
        Button buttonPos4 = findViewById(R.id.button_4);
        buttonPos4.setOnClickListener(homeSimListener);
        
        Button buttonPos5 = findViewById(R.id.button_5);
        buttonPos5.setOnClickListener(homeSimListener);
        
        Button settingsButton = findViewById(R.id.button_settings);
        settingsButton.setOnClickListener(settingsListener);
    }

    RenderSurfaceView renderSurfaceView;
    
    @Override
    public void onResume() {
    	super.onResume();

		// The view is created on the first onResume rather than in onCreate. Later resumes restart
		// the existing view's GL thread instead of adding a second view to the layout.
		if(renderSurfaceView == null) {
			LinearLayout gamelayout = findViewById(R.id.gamesurfaceview);
			renderSurfaceView = new RenderSurfaceView(this, null);
	        gamelayout.addView(renderSurfaceView);
		} else {
			renderSurfaceView.onResume();
		}
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
       	// This depends on onResume having created the view; Android calls onResume before any
       	// onPause.
       	renderSurfaceView.onPause();
    }
    
    public void setInitialPrefs()
    {

    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes the activity, and every other key goes to the default handler. Either way
	    // the method returns true, whatever super returned.
	    switch(keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	    	Log.v(VersionDefinition.TAG, "Setting Exiting!");
	    	
	    	this.finish();
	    	break;
	    default:
	    	super.onKeyDown(keyCode, event);
	    }
	    
	    return true;
	}
     
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	super.onTouchEvent(event);
    	
    	if(event == null)
    		return true;
    	
    	try
    	{
	    	// The raw touch coordinates from the event go straight to the renderer. This call runs
	    	// on the UI thread while drawing runs on the GL thread.
	    	renderSurfaceView.gameRenderer.renderer.setTouchPos(
	    			event.getX(), event.getY());
	    	
	    	// Sleeping 33 ms blocks the UI thread after each touch event, so touches are handled
	    	// at most about 30 times a second.
	    	Thread.sleep(33);
    	} 
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		// On any exception, such as an interrupted sleep, the event is reported as not
    		// consumed.
    		return false;
    	}
    	
    	return true;
    }

    ButtonHomeSimListener homeSimListener;
    
	private class ButtonHomeSimListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View v) 
		{
			// The offsets are spaced 0.225 apart from 0.05 to 0.95. For example, button_3 gives
			// 0.5, halfway between button_1 and button_5.
			float offset = 0;
			
			switch(v.getId())
			{
			case R.id.button_1:
				offset = 0.05f;
				renderSurfaceView.gameRenderer.renderer.updateOffset(offset);
				break;
			case R.id.button_2:
				offset = 0.275f;
				renderSurfaceView.gameRenderer.renderer.updateOffset(offset);
				break;
			case R.id.button_3:
				offset = 0.5f;
				renderSurfaceView.gameRenderer.renderer.updateOffset(offset);
				break;
			case R.id.button_4:
				offset = 0.725f;
				renderSurfaceView.gameRenderer.renderer.updateOffset(offset);
				break;
			case R.id.button_5:
				offset = 0.95f;
				renderSurfaceView.gameRenderer.renderer.updateOffset(offset);
				break;
			default:
				break;
			}
		}
	}
	
	ButtonSettingsListener settingsListener;
	
	private class ButtonSettingsListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View v) 
		{
	    	// WallpaperSettings opens on top, and this activity stays in the back stack beneath
	    	// it.
	    	Intent intent = new Intent(TestActivity.this, WallpaperSettings.class);
	    	startActivity(intent);
		}
	}
    
}
