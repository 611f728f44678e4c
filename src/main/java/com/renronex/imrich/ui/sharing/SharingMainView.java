package com.renronex.imrich.ui.sharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.ht.wxapi.WXMgr;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The share window: the screenshot given as its data (a file path; none from the activities menu
 * shows the cover) and a button for each WeChat scene the player's ShareSend.OpenShare opens
 * (1 a chat, 2 the timeline). A share that WeChat takes is announced as event 30511 with its
 * transaction, which the main screen reports to the server.
 */
public class SharingMainView extends IPopupView {
	/** opened by the main screen with a screenshot */
	public static final int ID = 12546;
	/** opened by the activities menu */
	public static final int MENU_ID = 12547;
	public static final String TRANSACTION = "sharing";
	private static final int THUMB_WIDTH = 150;

	private TabHost _host;
	private ImageView _cover;
	private Button _btnChat, _btnTimeline;
	private Bitmap _shot;
	private IWXAPI _api;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		View view = LayoutInflater.from(context).inflate(R.layout.sharing_main_view, null, false);
		_cover = (ImageView) view.findViewById(R.id.imageView1);
		_btnChat = (Button) view.findViewById(R.id.button1);
		_btnTimeline = (Button) view.findViewById(R.id.button2);
		_btnChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(0);
			}
		});
		_btnTimeline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(SendMessageToWX.Req.WXSceneTimeline);
			}
		});
		_api = WXAPIFactory.createWXAPI(context, WXMgr.APP_ID, true);
		_api.registerApp(WXMgr.APP_ID);

		_host = new TabHostFixedStyle(context);
		_host.setup();
		FrameLayout v = _host.getTabContentView();
		v.addView(view);
		String title = context.getResources().getString(R.string.lan_type_title_sharing_title);
		_host.addTab(_host.newTabSpec(title)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.imageLL));
	}

	@Override
	public void show() {
		_shot = load((String) getData());
		if (_shot != null) {
			_cover.setImageBitmap(_shot);
		} else {
			_cover.setImageResource(R.drawable.sharing_cover);
		}
		PlayerInfo.Player player = Client.getInstance().getPlayerinfo().playerinfo;
		setOpen(_btnChat, player.ShareSend, 1, R.drawable.sharing_ico_0, R.drawable.sharing_ico_0_false);
		setOpen(_btnTimeline, player.ShareSend, 2, R.drawable.sharing_ico_1, R.drawable.sharing_ico_1_false);
	}

	/** The picture in the file at path; null if there is none. */
	private static Bitmap load(String path) {
		if (path == null) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private void setOpen(Button btn, PlayerInfo.Player.shareSend shareSend, int app, int onRes, int offRes) {
		boolean open = shareSend != null && shareSend.OpenShare != null && Integer.valueOf(1).equals(shareSend.OpenShare.get(app));
		btn.setEnabled(open);
		btn.setBackgroundResource(open ? onRes : offRes);
	}

	@Override
	public void close() {
		_cover.setImageDrawable(null);
		_shot = null;
	}

	/** Sends the game's page with the screenshot (else the game's icon) as its picture to scene. */
	private void share(int scene) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = "http://game.example/";
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = ResMgr.getInstance().getString(R.string.lan_type_title_share_title);
		msg.description = ResMgr.getInstance().getString(R.string.lan_type_share_info);
		Bitmap thumb = _shot != null
				? Bitmap.createScaledBitmap(_shot, THUMB_WIDTH, Math.max(1, _shot.getHeight() * THUMB_WIDTH / _shot.getWidth()), true)
				: ResMgr.getInstance().getBitmapFromRes(R.drawable.ico_launcher);
		msg.thumbData = ScreenShot.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = TRANSACTION;
		req.message = msg;
		req.scene = scene;
		if (_api.sendReq(req)) {
			Client.getInstance().notifyObservers(30511, 0, req.transaction);
		}
	}
}
