/*
 * Shows the luxury sell-price tab: nine item tiles, the current trading NPC, a countdown to the
 * next price change, and a sell button held back by a cooldown. Showing the tab registers it as an
 * observer on Client and requests prices; a reply event makes onDataRefresh read Client's
 * luxuryInfo, fill the tiles, pick a tab and restart both timers. When the price countdown ends,
 * another request goes out, so the cycle repeats while the tab is shown. Hiding the tab
 * unregisters it and cancels both timers.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityLuxuryInfo;
import com.renronex.imrich.ui.base.TabManager;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich360.R;

import java.util.Iterator;
import java.util.Map;

public class CityLuxuryPriceContent implements IWindow, IObserver {
	
	private View _view;
	private CountDownTimer _updateTimer; // 切换金价计时器
	private CountDownTimer _cooldownTimer; // 出售冷却计时器
	private Context _context;
	private TextView _updateTextView;
	private TextView _npcTextView;
	private Button _sellButton;
	private TabManager _tabManager;

	@Override
	public void init(Context context) {
		_context = context;
		// The view is inflated without a parent, so it needs explicit layout params: fill the
		// parent with the same gold-border margin on all four sides.
		_view = LayoutInflater.from(context).inflate(R.layout.city_luxury_price, null);
		// 设置布局大小
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);
		
		_updateTextView = (TextView) _view.findViewById(R.id.updateTextView);
		_npcTextView = (TextView) _view.findViewById(R.id.npcTextView);
		_sellButton = (Button) _view.findViewById(R.id.sellButton);
		// The button stays disabled until onDataRefresh finds no sell cooldown or a cooldown ends.
		_sellButton.setEnabled(false); // 默认置灰
		_sellButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_sell_false, 0, 0, 0);
		_sellButton.setOnClickListener(_sellClickListener);
		
		// 初始化标签
		_tabManager = new TabManager();
		TileLayout layout = (TileLayout) _view.findViewById(R.id.tileLayout1);
		layout.setColCount(3);
		String rexImagePat = "images/dailyroutine/luxurylogo/%d.jpg";
		String prefix = "dailyroutine_type_tag_luxury";
		// Builds tiles 1 to 9 from the string prefix plus i and the asset image i.jpg; the tile at
		// tab position i-1 belongs to key i of the price map.
		for (int i = 1; i <= 9; ++ i) {
			int id = ResourcesUtils.getId(R.string.class, prefix + i);
			PriceItem item = new PriceItem(context,
					ResMgr.getInstance().getDrawableFromAssets(String.format(rexImagePat, i)),
					_context.getString(id));
			_tabManager.addTab(item);
			layout.addView(item.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	// 出售金币事件
	private View.OnClickListener _sellClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			CityLuxuryInfo info = Client.getInstance().luxuryInfo;
			if (info != null) {
				// The map key is the tab index plus one, so tab 0 reads key 1.
				CityLuxuryInfo.PriceInfo sinfo = info.getTransprice().get(_tabManager.getCurrentIndex() + 1);
				if (sinfo == null || sinfo.num == 0) {
					// 没有可以出售的道具, 提示信息
					int sid = ResourcesUtils.getId(R.string.class, "dailyroutine_type_tag_luxury" + (_tabManager.getCurrentIndex() + 1));
					String text = _context.getString(R.string.dailyroutine_type_tag_nosell);
					// Puts the item's name into {S1}-style placeholders; an S or s followed by
					// digits, inside braces, matches.
					text = LanguageXmlMgr.replaceRegex(text, 
							"\\{[Ss]{1}(\\d+)\\}", _context.getString(sid));
					PopupViewMgr.getInstance().showMessage(text, 2);
					return;
				}
				// 随后换页面
				PopupViewMgr.getInstance().popupView(6657,
						CityLuxuryNpcWindow.class, _tabManager.getCurrentIndex(),
						Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		}
	};
	
	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		// Registering comes before the request so that the reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		// Cancelling the timers stops a finished countdown from calling onRefresh after the tab is
		// hidden.
		stopTimer();
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	@Override
	public void onRefresh() {
		// The reply arrives as event 323 in handleEvent.
		Client.getInstance().sendRequest(323,
				"TransactionUI.GetPriceUI");
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Events 323 and 324 both redraw from Client's luxuryInfo; all other events are ignored.
		switch (iEvent) {
		case 323:
			onDataRefresh();
			break;
		case 324:
			// 更新出售数据
			onDataRefresh();
			break;
		}
	}
	
	protected void onDataRefresh() {
		CityLuxuryInfo info = Client.getInstance().luxuryInfo;
		// Nothing is redrawn when there is no info or no price map.
		if (info != null && info.getTransprice() != null) {
			// 显示获得金币信息
			if (info.getGetCoin() > 0) {
				String text = _context.getString(R.string.dailyroutine_type_tag_sellback2);
				text = LanguageXmlMgr.replaceRegex(text, 
						"\\{[Ss]{1}(\\d+)\\}", CityLuxuryInfo.luxuryCount, CityLuxuryInfo.luxuryName, 
						CityLuxuryInfo.npcName, String.valueOf(info.getGetCoin()));
				PopupViewMgr.getInstance().showMessage(text, 1);
			}
			// 更新交易NPC信息
			if (info.getNpc() > 0) {
				int sid = ResourcesUtils.getId(R.string.class, "dailyroutine_type_tag_npcname" + info.getNpc());
				_npcTextView.setText(_context.getString(R.string.dailyroutine_type_tag_npc) + _context.getString(sid));
			} else {
				_npcTextView.setText(_context.getString(R.string.dailyroutine_type_tag_npc) + "???");	
			}
			// 开始计时
			startTimer(info.getUpdatetime());
			// 是否处于可以出售状态
			if (info.getSellplustime() > 0) {
				_sellButton.setEnabled(false); // 禁用出售
				_sellButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_sell_false, 0, 0, 0);
				// 开始出售计时
				_cooldownTimer = new CountDownTimer(info.getSellplustime() * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
					}
					@Override
					public void onFinish() {
						_sellButton.setEnabled(true); // 启用出售
						_sellButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_sell, 0, 0, 0);
						_cooldownTimer = null;
					}
				}.start();
			} else {
				_sellButton.setEnabled(true);
				_sellButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_sell, 0, 0, 0);
			}

			// 更新价格信息
			Map<Integer, CityLuxuryInfo.PriceInfo> map = info.getTransprice();
			Iterator<Integer> iter = map.keySet().iterator();
			// Selects the lowest tab that has stock, whatever order the keys come in: keys 3 (num
			// 2) and 2 (num 1) give index 1. Each key must be between 1 and 9 to reach an existing
			// tile.
			int index = -1;
			while (iter.hasNext()) {
				int key = iter.next(), cindex = key - 1;
				CityLuxuryInfo.PriceInfo sinfo = map.get(key);
				PriceItem item = (PriceItem) _tabManager.getTabInfoAt(cindex);
				item.setData(sinfo.num, sinfo.price);
				// 捕获当前需要展示的标签
				if (sinfo.num > 0) {
					if (cindex < index || index < 0) {
						index = cindex;
					}
				}
			}
			// Falls back to the first tab when no item has stock.
			if (index < 0) {
				index = 0;
			}
			_tabManager.initializeIndex(index);
		}
	}

	// ------------------------------------------------------------------------------------
	// 启动计时器
	// ------------------------------------------------------------------------------------
	private void startTimer(int time) {
		// 停止之前的计时器
		stopTimer();
		// 启动计时器
		_updateTimer = new CountDownTimer(time * 1000, 1000) {
			// The template is read once, when the timer is created, and reused on every tick.
			private String updatetime = _context.getString(R.string.dailyroutine_type_tag_npctip2);
			@Override
			public void onTick(long millisUntilFinished) {
				String time = TimeUtil.getTimeString2((int) millisUntilFinished);
				_updateTextView.setText(LanguageXmlMgr.replaceRegex(updatetime, 
						"\\{[Ss]{1}(\\d+)\\}", time));
			}
			@Override
			public void onFinish() {
				// The field is cleared before the request; the reply restarts a new timer through
				// onDataRefresh.
				_updateTimer = null;
				// 开始刷新数据
				onRefresh();
			}
		};
		_updateTimer.start();
	}
	// ------------------------------------------------------------------------------------
	// 停止计时器
	// ------------------------------------------------------------------------------------
	private void stopTimer() {
		if (_updateTimer != null) {
			_updateTimer.cancel();
			_updateTimer = null;
		}
		if (_cooldownTimer != null) {
			_cooldownTimer.cancel();
			_cooldownTimer = null;
		}
	}
}
