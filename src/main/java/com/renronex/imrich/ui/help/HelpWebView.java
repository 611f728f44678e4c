package com.renronex.imrich.ui.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich360.R;

/**
 * The web help of the main menu: the help address that the manager server gave (Global.HELPURL)
 * in a WebView with its own close button. Opened under id 12613 (the activity button of the main
 * menu) it shows the activity page (Global.ActivityUrl) instead.
 */
public class HelpWebView extends IPopupView {
	/** The window id under which the main menu opens the activity page. */
	private static final int ACTIVITY_ID = 12613;

	private View _view;
	private WebView _webView;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.help_view, null);
		_webView = (WebView) _view.findViewById(R.id.helpWebView);
		WebSettings webSettings = _webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
		_view.findViewById(R.id.help_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(getId());
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		_webView.loadUrl(getId() == ACTIVITY_ID ? Global.ActivityUrl : Global.HELPURL);
	}

	@Override
	public void close() {
	}
}
