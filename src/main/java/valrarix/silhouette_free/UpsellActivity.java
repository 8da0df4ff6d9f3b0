/*
 * Title-less screen with three buttons: close, view the full version's store page, and open a
 * website. Its layout is chosen from the orientation at creation time. Each button's listener
 * either finishes the activity or starts an ACTION_VIEW intent for a fixed URI.
 */
package valrarix.silhouette_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class UpsellActivity extends Activity {
	
	Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        // The layout is picked once per onCreate, so a rotation that recreates the activity picks
        // again. Both layouts must contain button_close, button_upgrade and button_web, or
        // setOnClickListener is called on null.
        if(this.getResources().getConfiguration().orientation == 
        	Configuration.ORIENTATION_LANDSCAPE)
        {
            setContentView(R.layout.upsell_landscape);
        }
        else
        {
            setContentView(R.layout.upsell);
        }
		
		Button b = findViewById(R.id.button_close);
		closeListener = new ButtonCloseListener();
		b.setOnClickListener(closeListener);
		
		b = findViewById(R.id.button_upgrade);
		upgradeListener = new ButtonUpgradeListener();
		b.setOnClickListener(upgradeListener);
		
		b = findViewById(R.id.button_web);
		webListener = new ButtonWebListener();
		b.setOnClickListener(webListener);
		
		context = this.getBaseContext();
	}
	
	ButtonCloseListener closeListener;
	
	private class ButtonCloseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) 
		{
			UpsellActivity.this.finish();
		}
	}
	
	ButtonUpgradeListener upgradeListener;
	
	private class ButtonUpgradeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) 
		{
	        // The id in this URI is the same text as FULL_VERSION_PACKAGE but written out here. If
	        // no app can handle the intent, startActivity throws ActivityNotFoundException.
	        Intent intent = new Intent(Intent.ACTION_VIEW,
	                Uri.parse("http://market.android.com/details?id=valrarix.silhouette"));
	        UpsellActivity.this.startActivity(intent);
		}
	}
	
	ButtonWebListener webListener;
	
	private class ButtonWebListener implements View.OnClickListener {
		@Override
		public void onClick(View v) 
		{
	        Intent intent = new Intent(Intent.ACTION_VIEW,
	                Uri.parse("http://www.wallpaper-studio.example"));
	        UpsellActivity.this.startActivity(intent);
		}
	}
}
