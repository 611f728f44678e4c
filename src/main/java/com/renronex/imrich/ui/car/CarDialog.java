/*
 * Builds a two-page car screen switched by a radio group: a store page, with the car list beside a
 * detail panel, and a garage list. show() registers as observer and asks for the store list for
 * the club id in the window data. The 28672 event fills the adapter from Client's CarList, keeps
 * or resets the chosen row and redraws the detail. Choosing the garage page requests 28673, whose
 * event rebuilds the garage rows from Client's MyCarList. A purchase sends 28676; its reply may
 * show a message and then requests both lists again.
 */
package com.renronex.imrich.ui.car;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.ui.adapter.CarStoreAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The car store (133, opened with a club id): the cars on sale (CarUI.SelectBuyCarList), the
 * chosen one's price and effects, buying it (CarUI.BuyCar) with the cash the player has, and the
 * player's garage (CarUI.SelectMyGarageList).
 */
public class CarDialog extends IPopupView implements IObserver {
	private Context _context;
	private LinearLayout _view;
	private ListView _storeList;
	private CarStoreAdapter _adapter;
	private LinearLayout _detail;
	private TextView _carName;
	private TextView _carInfo;
	private Button _buy;
	private ListView _garageList;
	private ArrayAdapter<String> _garageAdapter;
	/**
	 * Names are indexed by CarItem minus 1, so CarItem 1 is the first entry of car_name_list.
	 */
	private String[] _carNames;
	/** the chosen car's row */
	private int _sel;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_carNames = ResMgr.getInstance().getStringArray(R.array.car_name_list);
		int pad = Utils.dip2px(context, 6);
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(pad, pad, pad, pad);

		RadioGroup group = new RadioGroup(context);
		group.setId(R.id.carGroup);
		group.setOrientation(RadioGroup.HORIZONTAL);
		group.addView(radio(context, R.id.carstore, R.string.car_store));
		group.addView(radio(context, R.id.mycar, R.string.car_parking_condition));
		// Checking the store before attaching the listener means no change callback fires here;
		// showStore(true) at the end of init sets the page instead.
		group.check(R.id.carstore);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup g, int checkedId) {
				showStore(checkedId == R.id.carstore);
			}
		});
		_view.addView(group);

		LinearLayout pages = new LinearLayout(context);
		_storeList = new ListView(context);
		_storeList.setId(R.id.carstoreopen);
		_storeList.setCacheColorHint(0);
		_adapter = new CarStoreAdapter(context);
		_storeList.setAdapter(_adapter);
		_storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The row is stored before showCar runs, because showCar reads it through
				// selected().
				_sel = position;
				_adapter.setSelectItem(position);
				showCar();
			}
		});
		// The store list and the detail panel each take weight 1, and the garage takes weight 2.
		// Only one page is visible at a time and GONE views take no space, so the visible page
		// fills the row.
		pages.addView(_storeList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		_detail = new LinearLayout(context);
		_detail.setOrientation(LinearLayout.VERTICAL);
		_detail.setPadding(pad * 2, 0, 0, 0);
		_carName = new TextView(context);
		_carName.setId(R.id.carName);
		_carName.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_title));
		_detail.addView(_carName);
		_carInfo = new TextView(context);
		_carInfo.setId(R.id.carInfo);
		_carInfo.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
		_detail.addView(_carInfo);
		_buy = new Button(context);
		_buy.setId(R.id.carbuy);
		_buy.setText(R.string.car_buy);
		_buy.setTextColor(ResMgr.getInstance().getColor(R.color.public_button_label));
		_buy.setBackgroundResource(R.drawable.pub_simple_button_selector);
		_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buy();
			}
		});
		_detail.addView(_buy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		pages.addView(_detail, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		_garageList = new ListView(context);
		_garageList.setId(R.id.listView1);
		_garageList.setCacheColorHint(0);
		_garageAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
		_garageList.setAdapter(_garageAdapter);
		pages.addView(_garageList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
		_view.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		showStore(true);
	}

	private RadioButton radio(Context context, int id, int text) {
		RadioButton b = new RadioButton(context);
		b.setId(id);
		b.setText(text);
		b.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_label));
		return b;
	}

	/**
	 * Only switching to the garage sends a request; going back to the store reuses the list
	 * already loaded.
	 */
	private void showStore(boolean store) {
		_storeList.setVisibility(store ? View.VISIBLE : View.GONE);
		_detail.setVisibility(store ? View.VISIBLE : View.GONE);
		_garageList.setVisibility(store ? View.GONE : View.VISIBLE);
		if (!store) {
			Client.getInstance().sendRequestWithWaiting(28673, "CarUI.SelectMyGarageList", null);
		}
	}

	private CarStoreListInfo.CarStoreList selected() {
		List<CarStoreListInfo.CarStoreList> data = _adapter.getData();
		// Returns null when there is no data or the stored row is past the end, for example _sel 4
		// with three cars.
		return data != null && _sel < data.size() ? data.get(_sel) : null;
	}

	/** The chosen car's name, price and effects; the buy button only for a car the player lacks. */
	private void showCar() {
		CarStoreListInfo.CarStoreList car = selected();
		if (car == null) {
			_carName.setText("");
			_carInfo.setText("");
			_buy.setEnabled(false);
			return;
		}
		_carName.setText(_carNames[car.CarItem - 1]);
		_carInfo.setText(_context.getString(R.string.car_sellprice) + " " + Utils.moneyFormat(car.CarPrice) + "\n"
				+ LanguageXmlMgr.getXmlTextValue(R.string.task_vehicle_effect_txt, new String[] { String.valueOf(car.Add) }) + "\n"
				+ LanguageXmlMgr.getXmlTextValue(R.string.task_vehicle_effect_txt1, new String[] { String.valueOf(car.Commerce) }));
		_buy.setEnabled(car.IsExist != 1);
	}

	/** Buys the chosen car; a car dearer than the player's cash is refused here. */
	private void buy() {
		CarStoreListInfo.CarStoreList car = selected();
		if (car == null || car.IsExist == 1) {
			return;
		}
		// A price equal to usergb passes. A price of 5000 against 4000 shows the not-enough
		// message formatted with 5000 and sends nothing.
		if (car.CarPrice > Client.getInstance().getPlayerinfo().getPlayerinfo().getUsergb()) {
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_noEnough,
					new String[] { Utils.moneyFormat(car.CarPrice) }), 2);
			return;
		}
		// Only the CarItem goes to the server, as a string.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("CarItem", String.valueOf(car.CarItem));
		Client.getInstance().sendRequestWithWaiting(28676, "CarUI.BuyCar", map);
	}

	private void showGarage(MyGarageListInfo garage) {
		_garageAdapter.clear();
		if (garage.getCarList() != null) {
			for (MyGarageListInfo.CarList car : garage.getCarList()) {
				_garageAdapter.add(_carNames[car.CarItem - 1] + "   " + Utils.moneyFormat(car.CarPrice) + "   "
						+ LanguageXmlMgr.getXmlTextValue(R.string.task_vehicle_effect_txt, new String[] { String.valueOf(car.Add) }) + "  "
						+ LanguageXmlMgr.getXmlTextValue(R.string.task_vehicle_effect_txt1, new String[] { String.valueOf(car.Commerce) }));
			}
		}
		// Each entry of the seat array adds one free-space row after the owned cars. Only the
		// array's length is used, not its values.
		if (garage.getCarSeat() != null) {
			for (int i = 0; i < garage.getCarSeat().length; i++) {
				_garageAdapter.add(_context.getString(R.string.lan_car_type_tag_freespace));
			}
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		askList();
	}

	/**
	 * The window data goes in unchanged as ClubId. This method serves both show() and the reply to
	 * a purchase.
	 */
	private void askList() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ClubId", getData());
		Client.getInstance().sendRequestWithWaiting(28672, "CarUI.SelectBuyCarList", map);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 28672:
			// The payload must equal Integer 1 for the list to be used; any other value leaves the
			// page as it was.
			if (Integer.valueOf(1).equals(aData) && Client.getInstance().CarList != null) {
				_adapter.setArrData(Client.getInstance().CarList.CarList);
				// A row still in range survives a refresh, so after a purchase the same car stays
				// chosen and now shows as owned. Otherwise the first row is chosen.
				if (selected() == null) {
					_sel = 0;
				}
				_adapter.setSelectItem(_sel);
				showCar();
			}
			break;
		case 28673:
			if (Client.getInstance().MyCarList != null) {
				showGarage(Client.getInstance().MyCarList);
			}
			break;
		case 28676:
			// A null or "0" payload shows nothing. Any other payload is cast to String and put
			// into the change-tips message.
			if (aData != null && !"0".equals(aData)) {
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_changeTips, new String[] { (String) aData }), 1);
			}
			// Both lists are requested again whichever page is visible, so each one reflects the
			// purchase when it is next seen.
			askList();
			Client.getInstance().sendRequestWithWaiting(28673, "CarUI.SelectMyGarageList", null);
			break;
		}
	}
}
