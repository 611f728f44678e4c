/*
 * Lists a secretary's growth diary entries for a chosen date, with four checkboxes acting as a
 * single-choice filter. show() takes the secretary type from getData(), sets the date to today and
 * sends request 30741 with type, date and action. When event 30741 arrives, handleEvent loads the
 * cached diary list into the adapter. Tapping the date label opens a date picker, and picking a
 * date clears the filter and re-requests. The fields time, action and secretaryType are shared
 * state read by every request, so each path sets them before calling sendRequest.
 */
package com.renronex.imrich.ui.secretary;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.SecretaryGrowthDiaryInfo;
import com.renronex.imrich.ui.adapter.SecretaryGrowthDiaryAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GrowthDiary extends IPopupView implements IObserver {

	private TabHostFixedStyle _TabHost;
	private ListView _List;
	private View view;
	private Context _context;
	private CheckBox[] checkBox;
	private SecretaryGrowthDiaryAdapter _growthDiaryAdapter;
	private TextView _dateTV;
	private Integer secretaryType;
	private int action = 0;
	private String time;

	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			case 30741: {
				// Entries are read from Client's cached secretaryGrowthDiaryInfo, not from aData,
				// and iResultCode is not checked.
				SecretaryGrowthDiaryInfo Info = Client.getInstance().secretaryGrowthDiaryInfo;
				_growthDiaryAdapter.setArrData(Info.List);
				break;
			}
		}

	}

	/**
	 * Returns the tab host that wraps the inflated layout, not the layout itself.
	 */
	public View getView() {
		return _TabHost;
	}

	public void init(Context context, int w, int h) {
		_context = context;
		_TabHost = new TabHostFixedStyle(context);
		// A TabHost built in code needs setup() before tabs can be added.
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.secretary_growth_diary, null);
		// The layout goes into the tab content first, so R.id.rl inside it can serve as the tab's
		// content id.
		_TabHost.getTabContentView().addView(view);

		String tabName1 = ResMgr.getInstance().getString(R.string.lan_secretary_work1);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.rl));
		
		_List = (ListView)view.findViewById(R.id.listView1);
		_growthDiaryAdapter = new SecretaryGrowthDiaryAdapter(_context);
		_List.setAdapter(_growthDiaryAdapter);
		
		checkBox = new CheckBox[] {
			(CheckBox)view.findViewById(R.id.radioButton1),
			(CheckBox)view.findViewById(R.id.radioButton2),
			(CheckBox)view.findViewById(R.id.radioButton3),
			(CheckBox)view.findViewById(R.id.radioButton4),
		};
		_dateTV = (TextView)view.findViewById(R.id.dateTV);
		
		MyListener listener = new MyListener();
		checkBox[0].setOnClickListener(listener);
		// Each tag holds index 0..3, which MyListener reads back and maps to action 1..4.
		checkBox[0].setTag(0);
		checkBox[1].setOnClickListener(listener);
		checkBox[1].setTag(1);
		checkBox[2].setOnClickListener(listener);
		checkBox[2].setTag(2);
		checkBox[3].setOnClickListener(listener);
		checkBox[3].setTag(3);
		
		setEventListener();
	}
	
	protected void onCreateDialog() {
		final Calendar calendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
				// The picker's month is zero-based, hence +1. Single-digit months and days are not
				// zero-padded here, unlike the yyyy-MM-dd format used in show.
				time = String.valueOf(year)+"-"+(month+1)+"-"+String.valueOf(dayOfMonth);
				_dateTV.setText(time);
				for(int i = 0; i < checkBox.length; i++){
					checkBox[i].setChecked(false);
				}
				// Picking a date resets the filter to none before requesting.
				action = 0;
				sendRequest();
			}
		};
		// The dialog opens on today's date, not on the currently chosen one.
		DatePickerDialog dialog = new DatePickerDialog(_context, dateListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	private void setEventListener(){
		_dateTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onCreateDialog();
			}
		});
	}
	
	// Keeps at most one filter checkbox checked; action 0 means no filter.
	public class MyListener implements View.OnClickListener {
		/**
		 * The clicked box has already toggled when onClick runs. If any box is now checked, all
		 * boxes are cleared, only the clicked one is rechecked and action becomes tag+1; for
		 * example, tapping box 2 while box 0 is checked leaves only box 2 checked with action 3.
		 * Unchecking the sole checked box leaves none checked, so action becomes 0.
		 */
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			if(checkBox[0].isChecked() || checkBox[1].isChecked() || checkBox[2].isChecked() || checkBox[3].isChecked()){
				for(int i = 0; i < 4; i++){
					checkBox[i].setChecked(false);
					
					if(i == tag){
						checkBox[i].setChecked(true);
						action = tag+1;
						sendRequest();
					}
				}
			}else{
				action = 0;
				sendRequest();
			}
		}
	}
	
    private void sendRequest(){
		// The server receives the secretary type, the date string and the filter action, where 0
		// means all entries.
		Map<String, Object> obj = new HashMap<String, Object>();
		if (obj != null) {
			obj.put("SecretaryType", secretaryType);
			obj.put("Date", time);
			obj.put("Action", action);
		}
		Client.getInstance().sendRequestWithWaiting(30741, "SecretaryUI.getDevelopment", obj);
    }

	public void show() {
		Client.getInstance().registerObserver(this);
		Calendar calendar = Calendar.getInstance();
		
		// Here getData() is the secretary type Integer itself, not a list.
		secretaryType = (Integer) getData();
		action = 0;
		
		// Locale.US keeps the digits ASCII whatever the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		time = sdf.format(calendar.getTime());
		
		_dateTV.setText(time);
		sendRequest();
	}

	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

}
