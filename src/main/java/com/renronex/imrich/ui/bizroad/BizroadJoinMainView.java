/*
 * Offers the three kinds of business as three columns, each a coloured picture and a named button,
 * and sends the kind tapped in a ClubUI.JoinBusiness request as event 1896. Replies reach
 * handleEvent only between show, which registers the window with Client, and close, which
 * unregisters it. On event 1896 the kind remembered from the tap is written into the player's
 * info, this window closes by its own id, and the bizroad window 6144 opens with null data.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Joining the bizroad (12545): the three kinds of business, one of which the player's company
 * joins (ClubUI.JoinBusiness, passed on by CommerceHandler as 1896). The window has no back or
 * close button: the choice closes it and opens the bizroad as the main menu does.
 */
public class BizroadJoinMainView extends IPopupView implements IObserver {
	/**
	 * IMAGES, NAMES, TYPE_NAMES and COLOURS are parallel: entry i of each belongs to the same
	 * kind, so all four must keep the same order and length.
	 */
	private static final int[] IMAGES = { R.id.bizroad_IV1, R.id.bizroad_IV2, R.id.bizroad_IV3 };
	private static final int[] NAMES = { R.id.bizroad_TV1, R.id.bizroad_TV2, R.id.bizroad_TV3 };
	private static final int[] TYPE_NAMES = { R.string.language_type_tag_businessType1,
			R.string.language_type_tag_businessType2, R.string.language_type_tag_businessType3 };
	/** a plain colour for each kind, standing for its picture */
	private static final int[] COLOURS = { 0xFFB8860B, 0xFF2E8B57, 0xFF4169E1 };

	private LinearLayout _view;
	/** the kind asked for */
	private int _chosen;

	@Override
	public void init(Context context, int w, int h) {
		ComponentUtil c = ComponentUtil.getComponents(context);
		int pad = Utils.dip2px(context, 12);
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setGravity(Gravity.CENTER_HORIZONTAL);
		_view.setPadding(pad, pad, pad, pad);
		_view.setBackgroundColor(0xFF17202B);
		TextView title = c.getLabelTextView();
		title.setId(R.id.bizroad_title);
		title.setText(R.string.lan_bizroad_type_title_title);
		_view.addView(title);
		TextView content = c.getSingleTextView();
		content.setSingleLine(false);
		content.setText(R.string.lan_bizroad_type_tag_content);
		_view.addView(content);

		LinearLayout kinds = new LinearLayout(context);
		kinds.setId(R.id.bizroad_btn_ll);
		// The loop runs IMAGES.length times, three, and reads the other arrays at the same index.
		for (int i = 0; i < IMAGES.length; i++) {
			LinearLayout kind = new LinearLayout(context);
			kind.setOrientation(LinearLayout.VERTICAL);
			kind.setGravity(Gravity.CENTER_HORIZONTAL);
			kind.setPadding(pad, pad, pad, pad);
			ImageView image = new ImageView(context);
			image.setId(IMAGES[i]);
			image.setBackgroundColor(COLOURS[i]);
			// The tag is the kind number sent to the server: the third column, i = 2, is tagged 3,
			// so kinds run 1 to 3 rather than from 0.
			image.setTag(i + 1);
			image.setOnClickListener(_onChoose);
			kind.addView(image, new LinearLayout.LayoutParams(Utils.dip2px(context, 120), Utils.dip2px(context, 120)));
			TextView name = c.getSimpleButton();
			name.setId(NAMES[i]);
			name.setText(TYPE_NAMES[i]);
			name.setTag(i + 1);
			name.setOnClickListener(_onChoose);
			kind.addView(name, new LinearLayout.LayoutParams(Utils.dip2px(context, 120), LinearLayout.LayoutParams.WRAP_CONTENT));
			kinds.addView(kind);
		}
		_view.addView(kinds);
	}

	private View.OnClickListener _onChoose = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The kind is kept in a field because handleEvent reads nothing from the reply's data;
			// a second tap before the reply replaces it.
			_chosen = (Integer) v.getTag();
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("BusinessType", _chosen);
			Client.getInstance().sendRequestWithWaiting(1896, "ClubUI.JoinBusiness", obj);
		}
	};

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 1896) {
			Client.getInstance().getPlayerinfo().playerinfo.setBusinessType(_chosen);
			// With null data, BizroadWindow opens on its first tab and its overview part.
			PopupViewMgr.getInstance().closeWindowById(getId());
			PopupViewMgr.getInstance().popupView(6144, BizroadWindow.class, null, Global.screenWidth, Global.screenHeight,
					R.layout.help_tool_btn, false, true, false);
		}
	}
}
