/*
 * Shows a web page: the URL and an optional title come from the launching intent's extras, the
 * title is applied only when present, and the URL is loaded into the layout's WebView.
 */
package com.welvenor.cartoonpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.XorDecoder;
import app.common.XorDecoderH;

public class GotoWeb extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.goto_web);
	   
	   Intent intent = getIntent();
	   String urlStr = intent.getStringExtra(XorDecoder.xorDecode(""));
	   String titleStr = intent.getStringExtra(XorDecoderH.xorDecode(""));
	   
	   if (titleStr != null)
		   setTitle(titleStr);
	   
	   WebView web = (WebView) findViewById(R.id.webview);
	   // Loading each clicked link here and returning true keeps navigation inside this view.
	   web.setWebViewClient(new WebViewClient() {
	       @Override
	       public boolean shouldOverrideUrlLoading(WebView view, String url) {
	           view.loadUrl(url);
	           return true;
	           }
	       });
	   
	   web.loadUrl(urlStr);
	   }

}
