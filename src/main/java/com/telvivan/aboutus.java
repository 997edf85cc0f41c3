/*
 * Shows the about screen and handles its buttons. Four handlers open webview with a URL string
 * resource under the extra key "url". callUs dials the phone number resource.
 */
package com.telvivan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class aboutus extends Activity {

	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		
	}
	
	/**
	 * Each handler takes a View so it matches the click-handler signature.
	 */
	public void gofb(View v) {
	    Intent i = new Intent(this, webview.class);
		i.putExtra ("url", this.getString(R.string.urlFb));
		startActivity(i);
	}
	
	public void gotw(View v) {
	    Intent i = new Intent(this, webview.class);
		i.putExtra ("url", this.getString(R.string.urlTw));
		startActivity(i);
	}
	
	public void goyoutube(View v) {
	    Intent i = new Intent(this, webview.class);
		i.putExtra ("url", this.getString(R.string.urlYu));
		startActivity(i);
	}
	
	public void callUs(View v) {
		// ACTION_CALL places the call straight away instead of opening the dialer, which needs the
		// CALL_PHONE permission.
		Intent sIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + this.getString( R.string.mainphone)));
		startActivity(sIntent);
	}

   /**
    * Despite its name, this opens the urlYelp resource in webview rather than an email client.
    */
   public void goEmail(View v) {
	    Intent i = new Intent(this, webview.class);
 		i.putExtra ("url", this.getString(R.string.urlYelp));
 		startActivity(i);
	}

}
