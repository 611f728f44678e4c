/*
 * Shows a popup tab with a looping gallery of six secretary cards and a row of page dots, filled
 * from server replies. show() registers this object as an observer and sends request 30772. The
 * reply reaches handleEvent, which calls setDataDetail to build the cards, dots, adapter and
 * listeners. Events 30769 and 30771 update the existing cards in place from a fresh list, and
 * 30771 also swaps the open detail window. Selection keeps currentItem and the dots in step, and a
 * click on the card at currentItem opens the player's secretary view, a lock message or a
 * Secretary window.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.SecretaryView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the popup view and as the observer of the server replies it requests in show().
 */
public class SecretaryPrepareUI extends IPopupView implements IObserver {
	private TabHostFixedStyle	_TabHost;

	private View	view;

	/**
	 * Holds the card most recently built in setDataDetail; the cards themselves are kept in views.
	 */
	private SecretaryItem mOtherView;
	private ImageAdapter	adapter;
	private Gallery	gallery;

	/**
	 * Gallery size is read in show() after layout, and setDataDetail gives each card a third of
	 * the width and the full height.
	 */
	protected int	scrollviewWidth, scrollviewHeight;
	/**
	 * Holds len cards: index 0 is the player's current secretary and 1 to 5 are the others. The
	 * adapter hands out these same objects for every position.
	 */
	private List<SecretaryItem>	views	= new ArrayList<SecretaryItem>();

	private ImageButton	leftBtn;
	private ImageButton	rightBtn;

	ImageView[]	secretaryIV;
	private ImageView	bgIV;

	/**
	 * Number of real cards; every gallery position is reduced modulo this value.
	 */
	int	len	= 6;
	/**
	 * Index, 0 to len-1, of the selected card; the click listener acts only on the card with this
	 * index.
	 */
	int	currentItem	= 0;

	private LinearLayout	layout_point;
	private ImageView[]	dots;

	/**
	 * List object of the last reply; its entries are read under the keys "1" to "5".
	 */
	private JSONObject	json;
	private Context	_context;
	private String	userSecretaryId;
	/**
	 * Tag of the last clicked card; case 30771 reopens the list entry for this value.
	 */
	private Integer	type;
	private int	userLevel;
	int[]	images;
	private int	nextLevel;
	/**
	 * IsFull flag from the reply. When it is 1, unowned cards get a lock icon and clicking one
	 * shows the lock message instead of opening a window.
	 */
	private int	isFull;

	private OnItemClickListener	listener	= new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int arg2,
				long arg3) {
			// arg3 is the adapter id, which is the position modulo len. For example, position
			// 1073741822 gives id 2, so only a click on the card equal to currentItem goes on.
			if (currentItem == arg3) {
				// The tag is the card index set in setDataDetail; 0 is the player's own secretary.
				type = (Integer) v.getTag();
				if (type == 0) {
					// 当前秘书,打开秘书界面
					PopupViewMgr.getInstance().popupView(
							28, SecretaryView.class, null,
							Global.screenWidth, Global.screenHeight, 0, true,
							true, false);
				} else {
					try {
						// IsOwn 0 means the secretary is not owned. In that case a full list gives
						// the lock message, and otherwise window 12566 opens. An owned secretary
						// opens window 12567.
						if (json.getJSONObject("" + type).getInt("IsOwn") == 0) {
							if(isFull==1){
								// The message placeholder is filled with nextLevel as text.
								PopupViewMgr.getInstance().showLockMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_other_secretary_show_tip1,
										new String[]{new StringBuilder(String.valueOf(nextLevel)).toString()}));
							}else{
							PopupViewMgr.getInstance().popupView(
									12566,
									Secretary.class,
									json.getJSONObject("" + type),
									Global.screenWidth, Global.screenHeight, 0,
									true, true, false);
							}
						} else {
							// Same entry as above, but help_tool_btn is passed where the other
							// calls pass 0.
							PopupViewMgr.getInstance().popupView(
									12567,
									Secretary.class,
									json.getJSONObject("" + type),
									Global.screenWidth, Global.screenHeight,
									R.layout.help_tool_btn, true, true, false);
						}
					} catch (JSONException e) {
						// A missing key or a non-object entry ends here, and the click does
						// nothing more.
						e.printStackTrace();
					}
				}
			}
		}
	};

	private OnItemSelectedListener	selectListener	= new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long i) {
			// Positions below len leave currentItem as it is. The gallery starts at 1073741820, so
			// positions stay far above len; for example, 1073741825 maps to 5.
			int position = arg2;
			if (position >= len) {
				position = position % len;
				currentItem = position;
			}
			selectPage();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		String imagepath;
		switch (iEvent) {
		// Refreshes the existing cards from a reply holding List, NextLevel and IsFull.
		// views.get(j) needs the len cards that setDataDetail already built.
		case 30769:
			// 请求秘书信息
			try {
				json = (((JSONObject) aData).getJSONObject("List"));
				userLevel = Integer.parseInt(Client.getInstance()
						.getPlayerinfo().playerinfo.getUserlevel());
				// 秘书列表数据
				json=(((JSONObject) aData).getJSONObject("List"));
				nextLevel=((JSONObject) aData).getInt("NextLevel");
				isFull=((JSONObject)aData).getInt("IsFull");
				// 设置秘书界面id和名字
				userSecretaryId = Client.getInstance().getPlayerinfo().playerinfo
						.getSecretary();
				// Fills each card's images, name, lock and capacity the same way setDataDetail
				// does.
				for (int j = 0; j < len; j++) {
					if (j == 0) {
						imagepath = "secretary/secretary1_" + userSecretaryId;
						views.get(j).setSecretaryPic(imagepath);
						imagepath = "secretary/secretary1_" + userSecretaryId + "b";
						views.get(j).setSecretaryBG(imagepath);
						views.get(j).setSecretaryName(
								ResMgr.getInstance().getString(
										R.string.lan_secretary_type));
					} else {
						// The lock icon is set only when the list is full and the entry's IsOwn is
						// 0.
						if(isFull==1)
						{
							if(json.getJSONObject(j + "").getInt("IsOwn")==0)
							{
								views.get(j).setIconPic(
										R.drawable.secretary_lock);
							}
						}
						views.get(j).setCapacityDetail(
								json.getJSONObject(j + ""));
						imagepath = "secretary/secretary" + (j + 1);
						views.get(j).setSecretaryPic(imagepath);
						imagepath = "secretary/secretary" + (j + 1) + "b";
						views.get(j).setSecretaryBG(imagepath);
						views.get(j).setSecretaryName(
								LanguageXmlMgr.getContent("lan_secretary_type"+j, null, null));
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		// 条件滿足,秘書雇佣成功後刷新數據
		case 30771:

			// Hire succeeded: window 12566 is closed and 12567 opens with the updated entry for
			// type, the card last clicked. The cards are then refreshed as in 30769.
			try {
				// 秘书信息数据
				json = (((JSONObject) aData).getJSONObject("List"));
				PopupViewMgr.getInstance().closeWindowById(
						12566);
				PopupViewMgr.getInstance().popupView(
						12567, Secretary.class,
						json.getJSONObject("" + type), Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
				
				userLevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
				// 秘書列表数据
				json=(((JSONObject) aData).getJSONObject("List"));

				nextLevel=((JSONObject) aData).getInt("NextLevel");
				isFull=((JSONObject)aData).getInt("IsFull");
				userSecretaryId = Client.getInstance().getPlayerinfo().playerinfo
						.getSecretary();
				for (int j = 0; j < len; j++) {
					if (j == 0) {
						imagepath = "secretary/secretary1_" + userSecretaryId;
						views.get(j).setSecretaryPic(imagepath);
						imagepath = "secretary/secretary1_" + userSecretaryId + "b";
						views.get(j).setSecretaryBG(imagepath);
						views.get(j).setSecretaryName(
								ResMgr.getInstance().getString(
										R.string.lan_secretary_type));
						views.get(j).setSecretaryName(
								ResMgr.getInstance().getString(
										R.string.lan_secretary_type));
					} else {
						if(isFull==1)
						{
							if(json.getJSONObject(j + "").getInt("IsOwn")==0)
							{
								views.get(j).setIconPic(
										R.drawable.secretary_lock);
							}
						}
						views.get(j).setCapacityDetail(
								json.getJSONObject(j + ""));
						imagepath = "secretary/secretary" + (j + 1);
						views.get(j).setSecretaryPic(imagepath);
						imagepath = "secretary/secretary" + (j + 1) + "b";
						views.get(j).setSecretaryBG(imagepath);
						views.get(j).setSecretaryName(
								LanguageXmlMgr.getContent("lan_secretary_type"+j, null, null));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		// 秘书列表数据
		case 30772:
			// Full rebuild. Old cards and dot views are dropped first, because setDataDetail
			// appends len cards and two child views per dot.
			try {
				// 清空刷新界面
				views.clear();
				layout_point.removeAllViews();
				// 重新设置数据(重新刷新界面)
				setDataDetail(aData);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Same reduction as the adapter uses: 13 with len 6 gives 1. Values below len, negatives
	 * included, come back unchanged.
	 */
	public int checkPosition(int position) {
		if (position >= len) {
			position = position % len;
			return position;
		}
		return position;
	}

	@Override
	public View getView() {
		// The tab host built in init is the root of everything this class shows.
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {

		_context = context;

		_TabHost = new TabHostFixedStyle(context);
		// setup() runs before addTab. The inflated layout is added to the tab content so that
		// setContent(R.id.rl) can find that id inside it.
		_TabHost.setup();

		view = LayoutInflater.from(context).inflate(
				R.layout.secretary_recruitment_view, null);

		_TabHost.getTabContentView().addView(view);

		String tabName1 = ResMgr.getInstance().getString(
				R.string.main_bottom_btn_setretray);

		_TabHost.addTab(_TabHost.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.rl));

		rightBtn = (ImageButton) view.findViewById(R.id.rightBtn);
		leftBtn = (ImageButton) view.findViewById(R.id.leftBtn);
		bgIV = (ImageView) view.findViewById(R.id.bgIV);

		layout_point = (LinearLayout) view.findViewById(R.id.layout_dots);
		gallery = (Gallery) view.findViewById(R.id.mygallery);

		// The adapter is attached only later, in setDataDetail, once views holds the cards.
		adapter = new ImageAdapter();

		rightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends a D-pad key to the gallery so that it moves one item, as a hardware key
				// would.
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
		});
		leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			}
		});
		DrawableUtils.setImageViewBackground(bgIV,
				"secretary/secretary_system_bg", 0);
	}

	/**
	 * Builds len cards and dots from a list reply and wires up the gallery. It throws
	 * JSONException when NextLevel, IsFull or an entry "1" to "5" is missing.
	 */
	private void setDataDetail(Object aData) throws JSONException {

		userLevel = Integer.parseInt(Client.getInstance()
				.getPlayerinfo().playerinfo.getUserlevel());
		// 秘书列表数据
		json=(((JSONObject) aData).getJSONObject("List"));
		nextLevel=((JSONObject) aData).getInt("NextLevel");
		isFull=((JSONObject)aData).getInt("IsFull");
		// 设置秘书界面id和名字
		userSecretaryId = Client.getInstance().getPlayerinfo().playerinfo
				.getSecretary();
		// dots is recreated on each call and is indexed like views.
		dots = new ImageView[len];
		for (int j = 0; j < len; j++) {

			mOtherView = new SecretaryItem(_context);
			mOtherView.setLayoutParams(new Gallery.LayoutParams(scrollviewWidth / 3,
					scrollviewHeight));
			// The click listener reads the tag j back as the card type.
			mOtherView.setTag(j);
			String imagepath;
			// Card 0 takes its images from the player's secretary id: id 3 gives
			// secretary/secretary1_3 and secretary/secretary1_3b. Card j uses j+1: for j=2 that is
			// secretary/secretary3 and secretary3b, with the name key lan_secretary_type2.
			if (j == 0) {
				imagepath = "secretary/secretary1_" + userSecretaryId;
				mOtherView.setSecretaryPic(imagepath);
				imagepath = "secretary/secretary1_" + userSecretaryId + "b";
				mOtherView.setSecretaryBG(imagepath);
				mOtherView.setSecretaryName(ResMgr.getInstance().getString(
						R.string.lan_secretary_type));
			} else {
				if(isFull==1)
				{
					if(json.getJSONObject(j + "").getInt("IsOwn")==0)
					{
						mOtherView.setIconPic(R.drawable.secretary_lock);
					}
				}
				mOtherView.setCapacityDetail(json.getJSONObject(j + ""));
				imagepath = "secretary/secretary" + (j + 1);
				mOtherView.setSecretaryPic(imagepath);
				imagepath = "secretary/secretary" + (j + 1) + "b";
				mOtherView.setSecretaryBG(imagepath);
				mOtherView.setSecretaryName(LanguageXmlMgr.getContent("lan_secretary_type"+j, null, null));
			}
			views.add(mOtherView);

			mOtherView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {

					}
					// Returning false leaves the touch unconsumed.
					return false;
				}
			});
			ImageView imageView = new ImageView(Global.context);
			// 15 by 15 pixels, since ViewGroup.LayoutParams sizes are in pixels.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
			dots[j] = imageView;

			// The two-space TextView is a spacer placed before each dot.
			TextView tv = new TextView(Global.context);
			tv.setText("  ");

			// The first dot starts selected, which matches the starting card 0.
			if (j == 0) {
				dots[j].setBackgroundResource(R.drawable.secretary_point_select);
			} else {
				dots[j].setBackgroundResource(R.drawable.secretary_point);
			}

			layout_point.addView(tv);
			layout_point.addView(imageView);
		}
		// The selection is set next to 1073741823 - 1073741823 % 6 = 1073741823 - 3 = 1073741820.
		// That is a multiple of len, so the gallery opens on card 0 with about a billion positions
		// on each side.
		gallery.setAdapter(adapter);

		// 从中间位置开始,使画廊可以向两边循环滚动
		gallery.setSelection(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2
				% len);

		gallery.setOnItemSelectedListener(selectListener);

		gallery.setOnItemClickListener(listener);
	}

	@Override
	public void show() {
		// Registration comes before the request so that the 30772 reply reaches handleEvent.
		Client.getInstance().registerObserver(SecretaryPrepareUI.this);
		Client.getInstance().sendRequestWithWaiting(
				30772,
				"SecretaryUI.SecretaryUI", null);
		// Size is read in a posted runnable because width and height are 0 until the view has been
		// laid out.
		_TabHost.post(new Runnable() {
			@Override
			public void run() {
				scrollviewWidth = gallery
						.getWidth();
				scrollviewHeight = gallery
						.getHeight();
			}
		});

	}

	@Override
	public void close() {
		// Unregistering before views is nulled keeps later replies out of handleEvent, which
		// dereferences views.
		Client.getInstance().unRegisterObserver(this);
		dots = null;
		views.clear();
		views = null;
		adapter = null;
		gallery = null;
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());

	}

	public class ImageAdapter extends BaseAdapter {
		private RelativeLayout	RL;
		private int	selectItem;

		@Override
		public int getCount() {
			// A non-null views gives a near-endless count, so the gallery can scroll both ways.
			// After close nulls views, the count is 0.
			if (views != null) {
				return Integer.MAX_VALUE;
			}
			return 0;

		}

		/**
		 * Returns the card index as an Integer, not the card.
		 */
		@Override
		public Object getItem(int position) {
			if (position >= len) {
				position = position % len;
				return position;
			}

			return position;
		}

		/**
		 * This id is the arg3 that the click listener compares with currentItem.
		 */
		@Override
		public long getItemId(int position) {
			if (position >= len) {
				position = position % len;

				return position;
			}

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			if (position >= len) {
				position = position % len;
			}

			// A recycled convertView is returned as it is. Otherwise the card for position mod len
			// is sized to a third of the parent.
			if (view == null) {

				view = views.get(position);

				view.setLayoutParams(new Gallery.LayoutParams(parent.getWidth() / 3,
						parent.getHeight()));

			}
			return view;
		}

	}

	private int	getLockLevel(int position) {
		int lockLevel = -1;
		switch (position) {
		case 0:
			lockLevel = 8;

			break;
		case 1:
			lockLevel = 14;
			break;

		case 2:
			lockLevel = 21;
			break;

		case 3:
			lockLevel = 26;
			break;
		case 4:
			lockLevel = 33;
			break;

		default:
			break;
		}
		return lockLevel;
	}

	private void selectPage() {
		for (int i = 0; i < len; i++) {
			// Marks the dot at currentItem selected and every other dot plain. dots is null until
			// setDataDetail runs.
			dots[currentItem].setBackgroundResource(R.drawable.secretary_point_select);
			if (currentItem != i) {
				dots[i].setBackgroundResource(R.drawable.secretary_point);
			}
		}
	}
}
