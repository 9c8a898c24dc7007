/*
 * Loads each link the user follows inside the same WebView, instead of leaving the help page.
 */
package com.peldenia.chcmu.pages.visit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient{
	
	final DoArrangeFragment fragment;
	
	HelpWebViewClient(DoArrangeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return super.shouldOverrideUrlLoading(view, url);
	}
	
}
