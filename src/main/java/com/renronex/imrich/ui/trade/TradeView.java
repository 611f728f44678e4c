/*
 * Shows a trade window with two tabs, an exchange summary page and a futures page. Each page
 * registers as an observer in onShow, asks the server for its data, and unregisters in onHide.
 * Both pages read their data from fields on Client once the matching event arrives, not from the
 * event's data. On the futures page, the list answer (544) picks a tradable future; choosing it
 * asks for its price line (545) and how many can be bought (549). A buy or sell answer (547 or
 * 548) asks for the list again, and that repeats the choice and refreshes the line and the count.
 * LineView draws the price line scaled to its own size.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.ui.adapter.TradeFuturesAdapter;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;

/**
 * The trade window (48): the exchange's first page (TradeUI.TradeInfo) and the futures: their
 * quotes, the chosen one's price line and how many of it can be bought, and buying and selling an
 * amount typed in.
 */
public class TradeView extends BaseTabWindow {
	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		MainPage main = new MainPage();
		main.init(context);
		// Tabs are added in order, so the summary page comes first and the futures page second.
		addTab(context.getString(R.string.trade_information_title), main);
		FuturesPage futures = new FuturesPage();
		futures.init(context);
		addTab(context.getString(R.string.trade_tabname_futures), futures);
	}

	/**
	 * Shared by both pages: it adds the label to the parent with a 4dp top padding and returns it
	 * so the caller can fill it in.
	 */
	private static TextView text(Context context, LinearLayout parent, int color) {
		TextView t = new TextView(context);
		t.setTextColor(ResMgr.getInstance().getColor(color));
		t.setPadding(0, Utils.dip2px(context, 4), 0, 0);
		parent.addView(t);
		return t;
	}

	/** The exchange's first page: the fleet's port, load, crew and goods. */
	class MainPage implements IWindow, IObserver {
		private LinearLayout _view;
		private TextView _info;

		@Override
		public void init(Context context) {
			int pad = Utils.dip2px(context, 10);
			_view = new LinearLayout(context);
			_view.setOrientation(LinearLayout.VERTICAL);
			_view.setPadding(pad, pad, pad, pad);
			_view.setBackgroundResource(R.drawable.pub_content_bg);
			_info = text(context, _view, R.color.public_text_label);
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
			Client.getInstance().registerObserver(this);
			Client.getInstance().sendRequestWithWaiting(800, "TradeUI.TradeInfo", null);
		}

		@Override
		public void onRefresh() {
			// Read from Client, not from the event data; before any answer this is null and the
			// page is left unchanged.
			TradeMainInfo info = Client.getInstance().tradeMainInfo;
			if (info == null) {
				return;
			}
			String[] ports = ResMgr.getInstance().getStringArray(R.array.trade_port_name_arr);
			ResMgr res = ResMgr.getInstance();
			// PortId counts from 1; for example, PortId 1 shows ports[0], while 0 or any value
			// past the array's length shows an empty name.
			_info.setText(res.getString(R.string.trade_current_address) + " "
					+ (info.PortId > 0 && info.PortId <= ports.length ? ports[info.PortId - 1] : "") + "\n"
					+ res.getString(R.string.trade_boatload_num) + " " + info.ShipLoad + "\n"
					+ res.getString(R.string.trade_headcount_num) + " " + info.HeadCount + "\n"
					+ res.getString(R.string.trade_holdgoods) + " " + info.HoldGoods);
		}

		@Override
		public void onHide() {
			Client.getInstance().unRegisterObserver(this);
		}

		@Override
		public Rect[] getRects() {
			return null;
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			if (iEvent == 800) {
				onRefresh();
			}
		}
	}

	/** The futures: quotes (544), a price line (545), buy (547), sell (548), how many can be bought (549). */
	class FuturesPage implements IWindow, IObserver {
		private LinearLayout _view;
		private ListView _list;
		private TradeFuturesAdapter _adapter;
		private LineView _line;
		private TextView _canBuy;
		private EditText _amount;
		/** how many of the chosen future can be bought; -1 while unknown */
		private int _buyNum = -1;

		@Override
		public void init(Context context) {
			int pad = Utils.dip2px(context, 8);
			_view = new LinearLayout(context);
			_view.setPadding(pad, pad, pad, pad);
			_list = new ListView(context);
			_list.setId(R.id.futureslist);
			_list.setCacheColorHint(0);
			_list.setDivider(null);
			_adapter = new TradeFuturesAdapter(context);
			// The adapter is attached at once, unlike the task list, so the list is simply empty
			// until data arrives.
			_list.setAdapter(_adapter);
			_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					choose(position);
				}
			});
			// Both halves have weight 1, so the list and the detail area split the width equally.
			_view.addView(_list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

			LinearLayout right = new LinearLayout(context);
			right.setOrientation(LinearLayout.VERTICAL);
			right.setPadding(pad, 0, 0, 0);
			_line = new LineView(context);
			_line.setId(R.id.CandleLineView);
			// With a height of 0 and a weight of 1, the line takes whatever height the count label
			// and the entry row leave.
			right.addView(_line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			_canBuy = text(context, right, R.color.public_text_info);
			LinearLayout row = new LinearLayout(context);
			_amount = new EditText(context);
			_amount.setId(R.id.trade_number);
			_amount.setSingleLine(true);
			_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
			_amount.setTextColor(Color.BLACK);
			_amount.setBackgroundColor(0xfff1faee);
			row.addView(_amount, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			row.addView(button(context, R.id.buy, R.string.trade_buy, R.drawable.trade_btn_buy, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deal(true);
				}
			}));
			row.addView(button(context, R.id.sell, R.string.trade_sell, R.drawable.trade_btn_sell, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deal(false);
				}
			}));
			right.addView(row);
			_view.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}

		private Button button(Context context, int id, int text, int background, View.OnClickListener listener) {
			Button b = new Button(context);
			b.setId(id);
			b.setText(text);
			b.setTextColor(ResMgr.getInstance().getColor(R.color.public_button_label));
			b.setBackgroundResource(background);
			b.setOnClickListener(listener);
			return b;
		}

		private FuturesListInfo.FuturesInfo chosen() {
			return _adapter.getItem(_adapter.getPosition());
		}

		/** Chooses a future that can be traded now, and asks for its line and how many can be bought. */
		private void choose(int position) {
			FuturesListInfo.FuturesInfo f = _adapter.getItem(position);
			// Rows whose IsFuturesCfg is not 1 cannot be chosen; tapping one leaves the current
			// choice and its line unchanged.
			if (f == null || f.IsFuturesCfg != 1) {
				return;
			}
			_adapter.setPosition(position);
			// The old count is dropped so it cannot limit a buy of the newly chosen future before
			// its own 549 answer arrives.
			_buyNum = -1;
			_canBuy.setText("");
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put("FuturesCfgId", f.FuturesCfgId);
			Client.getInstance().sendRequestWithWaiting(545, "FuturesUI.getFuturesLine", map);
			// The count is sent without the waiting indicator, while the line request above uses
			// it.
			Client.getInstance().sendRequest(549, "FuturesUI.buyFuturesNum", map);
		}

		/**
		 * Buys or sells the amount typed in. An empty or zero amount is refused here, and so is a
		 * buy of more than can be bought; the server answers the rest.
		 */
		private void deal(boolean buy) {
			FuturesListInfo.FuturesInfo f = chosen();
			if (f == null) {
				return;
			}
			int num = 0;
			// Text that fails to parse, such as an empty field or a number too large for an int,
			// leaves num at 0, so the check below refuses it.
			try {
				num = Integer.parseInt(_amount.getText().toString().trim());
			} catch (NumberFormatException e) {
			}
			if (num <= 0) {
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.trade_buytip1), 2);
				return;
			}
			// Only buys are capped, and only once the count is known; for example, with _buyNum at
			// 10 a buy of 12 is refused with a message naming 10.
			if (buy && _buyNum >= 0 && num > _buyNum) {
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.trade_buytip2, new String[] { String.valueOf(_buyNum) }), 2);
				return;
			}
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put("FuturesCfgId", f.FuturesCfgId);
			map.put("Num", num);
			if (buy) {
				Client.getInstance().sendRequestWithWaiting(547, "FuturesUI.BuyFutures", map);
			} else {
				Client.getInstance().sendRequestWithWaiting(548, "FuturesUI.SellFutures", map);
			}
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
			Client.getInstance().registerObserver(this);
			Client.getInstance().sendRequestWithWaiting(544, "FuturesUI.getFuturesCfg", null);
		}

		@Override
		public void onRefresh() {
			FuturesListInfo info = Client.getInstance().futuresListInfo;
			if (info == null) {
				return;
			}
			// If the stored choice is missing or no longer tradable, the first tradable row is
			// chosen; if no row is tradable, nothing is chosen and no line is requested.
			_adapter.setData(info.FuturesList);
			FuturesListInfo.FuturesInfo f = chosen();
			if (f == null || f.IsFuturesCfg != 1) {
				for (int i = 0; i < _adapter.getCount(); i++) {
					if (_adapter.getItem(i).IsFuturesCfg == 1) {
						choose(i);
						break;
					}
				}
			} else {
				// Choosing the same row again asks for its line and count again, so both are
				// refreshed after each new list.
				choose(_adapter.getPosition());
			}
		}

		@Override
		public void onHide() {
			Client.getInstance().unRegisterObserver(this);
		}

		@Override
		public Rect[] getRects() {
			return null;
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			switch (iEvent) {
			case 544:
				onRefresh();
				break;
			case 545:
				if (Client.getInstance().futuresLineInfo != null) {
					// The line is taken from Client's stored line info; if that is null, the line
					// already drawn stays.
					_line.setLine(Client.getInstance().futuresLineInfo.Line);
				}
				break;
			case 549:
				if (Client.getInstance().futuresBuyCountInfo != null) {
					// This count becomes the cap deal() checks for buys and is shown under the
					// line.
					_buyNum = Client.getInstance().futuresBuyCountInfo.BuyNum;
					_canBuy.setText(ResMgr.getInstance().getString(R.string.trade_need_count) + " " + _buyNum);
				}
				break;
			case 547:
			case 548:
				if (Client.getInstance().futuresDealInfo != null) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(iEvent == 547 ? R.string.trade_buy : R.string.trade_sell) + " "
									+ Client.getInstance().futuresDealInfo.Num, 1);
				}
				// The amount is cleared and the list requested again, and the 544 answer then
				// refreshes the chosen future's line and count through onRefresh.
				_amount.setText("");
				Client.getInstance().sendRequestWithWaiting(544, "FuturesUI.getFuturesCfg", null);
				break;
			// No request on this page uses 550; when such an event arrives with non-empty data,
			// that text is shown as a message.
			case 550:
				if (aData != null && aData.toString().length() > 0) {
					PopupViewMgr.getInstance().showMessage(aData.toString(), 2);
				}
				break;
			}
		}
	}

	/** A future's price line, scaled to the view. */
	static class LineView extends View {
		private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private int[] _line;

		LineView(Context context) {
			super(context);
			_paint.setColor(Color.YELLOW);
			_paint.setStrokeWidth(Utils.dip2px(context, 2));
			setBackgroundColor(0xff202838);
		}

		void setLine(int[] line) {
			_line = line;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// A line needs at least two points; with fewer, only the background is drawn.
			if (_line == null || _line.length < 2) {
				return;
			}
			int min = _line[0];
			int max = _line[0];
			for (int p : _line) {
				min = Math.min(min, p);
				max = Math.max(max, p);
			}
			// A tenth of the height is kept free at the top and at the bottom; h is the band left
			// for the line.
			float pad = getHeight() / 10f;
			float h = getHeight() - 2 * pad;
			// The points are spread evenly from edge to edge; for example, a width of 300 with 4
			// points gives a step of 100 and x values of 0, 100, 200 and 300.
			float step = (float) getWidth() / (_line.length - 1);
			for (int i = 1; i < _line.length; i++) {
				canvas.drawLine((i - 1) * step, y(_line[i - 1], min, max, pad, h), i * step, y(_line[i], min, max, pad, h), _paint);
			}
		}

		private float y(int p, int min, int max, float pad, float h) {
			// The highest price maps to the top of the band and the lowest to its bottom; a flat
			// line sits in the middle. For example, with a height of 100 (pad 10, h 80), min 5 and
			// max 15, p = 10 gives 10 + 80·5/10 = 50.
			return pad + (max == min ? h / 2 : h * (max - p) / (max - min));
		}
	}
}
