package com.renronex.imrich.ui.help;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich360.R;

/**
 * The help page of a topic, opened from a window's help button in the standard frame, whose back
 * and close buttons close it. The popup data is the topic, such as "59", or several topics of one
 * window as "61|62|63|64|65"; the page is the help address (Global.HELPURL) asked for that topic.
 */
public class HelpView extends IPopupView {
	private View _view;
	private WebView _webView;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.help_view, null);
		// The frame has the close button here.
		_view.findViewById(R.id.help_close_btn).setVisibility(View.GONE);
		_webView = (WebView) _view.findViewById(R.id.helpWebView);
		_webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public View getView() {
		return _view;
	}

	/** The topic may change each time the window opens under the same id. */
	@Override
	public void show() {
		_webView.loadUrl(Uri.parse(Global.HELPURL).buildUpon()
				.appendQueryParameter("id", String.valueOf(getData())).build().toString());
	}

	@Override
	public void close() {
	}
}
