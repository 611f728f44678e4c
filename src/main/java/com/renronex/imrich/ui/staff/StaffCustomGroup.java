/*
 * Popup for moving the selected staff into one of six custom groups or taking them out of their
 * group. show registers as an observer, requests group info (30728) and reads the opener's data
 * list, whose first entry is shown as the number of selected people and whose second entry is sent
 * as StaffIds. The 30728 reply fills the group labels and stores each group's key as a checkbox
 * tag. Clicking a checkbox unchecks the other five and, depending on its tag, enables either the
 * create button or the change/remove button. That button sends 30729 or 30727, and the 30727 reply
 * shows a confirmation message.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <PRE>
 * 员工自定义分组
 *
 */
public class StaffCustomGroup extends IPopupView implements IObserver{
	private Context _context;
	private TabHostFixedStyle _TabhHost;
	private View view;
	private Button createBtn;
	private Button groupStrBtn;
	/**
	 * Each tag holds the group key from the server, or "0" while no group fills that slot.
	 */
	private CheckBox[] groupCheck;
	private TextView[] groupCheckTV;
	private TextView checkNum;
	/**
	 * Holds the GroupInfo object from the last 30728 reply; each value is an object with Name and
	 * Key fields.
	 */
	private JSONObject jArray;
	private String tabName;
	/**
	 * Data handed in by the opener: index 0 is the staff count shown in checkNum and index 1 is
	 * sent as StaffIds.
	 */
	private ArrayList<Integer> _data;
	/**
	 * Key of the group chosen by the last click on a checkbox whose tag is not "0"; sent as
	 * GroupId when changing group.
	 */
	private String StaffGroupId;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 30727: // 更换分组返回
			String groupName = null;
			String ChangeNum = null;
			try {
				// If either field is missing, the exception is only printed and the message below
				// is built with null in place of that value.
				groupName = ((JSONObject) aData).getString("GroupName");
				ChangeNum = ((JSONObject) aData).getString("ChangeNum");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// ChangeNum and then groupName are passed in this order to fill the placeholders of
			// the group-change message.
			PopupViewMgr
					.getInstance()
					.showMessage(
							LanguageXmlMgr.getXmlTextValue(
									R.string.lan_employee_type_tag_group,
									new String[] { ChangeNum, groupName }),
							1);

			break;

		case 30728: // 分组信息

			try {
				int GroupHave = ((JSONObject) aData).getInt("GroupHave");

				int GroupMax = ((JSONObject) aData).getInt("GroupMax");

				// Create is hidden once the server count reaches the maximum: GroupHave 5 with
				// GroupMax 5 hides it, while 4 of 5 shows it.
				if (GroupHave >= GroupMax) {
					createBtn.setVisibility(View.INVISIBLE);
				} else {
					createBtn.setVisibility(View.VISIBLE);
				}
				jArray = ((JSONObject) aData).getJSONObject("GroupInfo");
				int i = 0;
				// 遍历数组里面的东西
				Iterator<String> iter = jArray.keys();
				// Slots are filled from index 0 in the key iteration order of the JSON object;
				// each entry sets the label text and stores its Key as the checkbox tag.
				while (iter.hasNext()) {
					String key = iter.next();
					System.out.println(key);

					groupCheckTV[i].setText(jArray.getJSONObject(key)
							.getString("Name"));
					groupCheck[i].setTag(jArray.getJSONObject(key)
							.getString("Key"));
					i++;
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}

			// Labels still empty after the loop get the not-set text numbered from 1, so index 3
			// shows number 4. Only the first five slots are checked, so the sixth label, which the
			// click handler treats as the remove option, keeps the text it already has. Labels and
			// tags filled by an earlier reply are kept because only empty labels are replaced
			// here.
			for (int i = 0; i < 5; i++) {
				if (groupCheckTV[i].getText().toString().equals(""))

				{
					groupCheckTV[i]
							.setText(LanguageXmlMgr
									.getXmlTextValue(
											R.string.lan_employee_type_tag_notSet,
											new String[] { String.valueOf(i + 1) }));
				}
			}
			break;

		}

	}

	@Override
	public View getView() {
		return _TabhHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		this._context = context;
		// 一级菜单
		_TabhHost = new TabHostFixedStyle(context);
		_TabhHost.setup();

		// 布局
		view = LayoutInflater.from(_context).inflate(
				R.layout.staff_custom_group, null);

		// The view must be in the tab content view before addTab, because setContent looks up
		// R.id.RR there and fails if it is not found.
		_TabhHost.getTabContentView().addView(view);

		tabName = ResMgr.getInstance().getString(
				R.string.lan_employee_type_title_employeegroup);
		_TabhHost.addTab(_TabhHost
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName))
				.setContent(R.id.RR));

		// Both arrays have six entries to match the six checkbox rows that are looked up in the
		// layout.
		groupCheckTV = new TextView[6];
		groupCheckTV[0] = (TextView) view.findViewById(R.id.checkboxTV1);
		groupCheckTV[1] = (TextView) view.findViewById(R.id.checkboxTV2);
		groupCheckTV[2] = (TextView) view.findViewById(R.id.checkboxTV3);
		groupCheckTV[3] = (TextView) view.findViewById(R.id.checkboxTV4);
		groupCheckTV[4] = (TextView) view.findViewById(R.id.checkboxTV5);
		groupCheckTV[5] = (TextView) view.findViewById(R.id.checkboxTV6);

		checkNum = (TextView) view.findViewById(R.id.checkNum);

		initBtn();
	}

	private void initBtn() {
		MyListener listener = new MyListener();
		groupCheck = new CheckBox[6];
		groupCheck[0] = (CheckBox) view.findViewById(R.id.checkbox1);
		groupCheck[1] = (CheckBox) view.findViewById(R.id.checkbox2);
		groupCheck[2] = (CheckBox) view.findViewById(R.id.checkbox3);
		groupCheck[3] = (CheckBox) view.findViewById(R.id.checkbox4);
		groupCheck[4] = (CheckBox) view.findViewById(R.id.checkbox5);
		groupCheck[5] = (CheckBox) view.findViewById(R.id.checkbox6);

		createBtn = (Button) view.findViewById(R.id.createBtn);
		groupStrBtn = (Button) view.findViewById(R.id.groupStrBtn);

		for (int i = 0; i < groupCheck.length; i++) {
			groupCheck[i].setOnClickListener(listener);
			// Every tag starts as "0", marking a slot with no group, until a group info reply
			// overwrites it with a group key.
			groupCheck[i].setTag("0");
		}

		createBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the new-group dialog at two thirds of the panel size; after a successful
				// create, that dialog sends a fresh 30728 request, and this view receives the
				// reply while it is registered.
				PopupViewMgr
						.getInstance()
						.popupDialog(
								_context.getText(
										R.string.lan_employee_type_tag_130006007)
										.toString(), 12563,
								StaffCreateGroupDialog.class, null,
								Global.panelWidth * 2 / 3,
								Global.panelHeight * 2 / 3, false);

			}
		});

		groupStrBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's current label picks the action: the delete label, which is set by
				// clicking the sixth checkbox, sends 30729 to remove the staff from their group,
				// and any other label sends 30727 to change group with StaffGroupId.
				if (groupStrBtn.getText().equals(
						ResMgr.getInstance()
								.getString(R.string.lan_employee_type_tag_deleteGroup).trim())) {
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("StaffIds", _data.get(1));
					Client.getInstance().sendRequestWithWaiting(
							30729,
							"StaffUI.StaffRemoveGroup", obj);
				} else {
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("StaffIds", _data.get(1));
					obj.put("GroupId", StaffGroupId);
					Client.getInstance().sendRequestWithWaiting(
							30727,
							"StaffUI.StaffChangeGroup", obj);
				}

			}
		});

	}

	public void show() {
		Client.getInstance().registerObserver(this);
		Map<String, Object> obj;
		obj = new HashMap<String, Object>();

		obj.put("Action", "Defined");
		Client.getInstance().sendRequestWithWaiting(
				30728,
				"StaffUI.StaffGroupInfo", obj);

		// getData is cast without a check; it must hold at least two entries, because index 0 is
		// read here and index 1 is read by the group button.
		_data = (ArrayList<Integer>) getData();
		// For a count of 3 this shows "3" followed by the people unit string.
		checkNum.setText(String.valueOf(_data.get(0))
				+ ResMgr.getInstance().getString(R.string.common_unit_people));
	}

	public void close() {
		Client.getInstance().unRegisterObserver(this);

	}

	/**
	 * Makes the six checkboxes act as a single choice: the clicked box's case unchecks the other
	 * five and sets the group button's label, to operate4 for boxes 1 to 5 and to deleteGroup for
	 * box 6. The buttons are updated from the clicked box's tag whether the click checked or
	 * unchecked it.
	 */
	public class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.checkbox1: {
				groupStrBtn.setText(ResMgr.getInstance().getString(
						R.string.lan_employee_type_tag_operate4));
				groupCheck[1].setChecked(false);
				groupCheck[2].setChecked(false);
				groupCheck[3].setChecked(false);
				groupCheck[4].setChecked(false);
				groupCheck[5].setChecked(false);

			}
				break;
			case R.id.checkbox3: {
				groupStrBtn.setText(ResMgr.getInstance().getString(
						R.string.lan_employee_type_tag_operate4));
				groupCheck[1].setChecked(false);
				groupCheck[0].setChecked(false);
				groupCheck[3].setChecked(false);
				groupCheck[4].setChecked(false);
				groupCheck[5].setChecked(false);
			}
				break;
			case R.id.checkbox5: {
				groupStrBtn.setText(ResMgr.getInstance().getString(
						R.string.lan_employee_type_tag_operate4));
				groupCheck[1].setChecked(false);
				groupCheck[2].setChecked(false);
				groupCheck[3].setChecked(false);
				groupCheck[0].setChecked(false);
				groupCheck[5].setChecked(false);
			}
				break;
			case R.id.checkbox2: {
				groupStrBtn.setText(ResMgr.getInstance().getString(
						R.string.lan_employee_type_tag_operate4));
				groupCheck[0].setChecked(false);
				groupCheck[2].setChecked(false);
				groupCheck[3].setChecked(false);
				groupCheck[4].setChecked(false);
				groupCheck[5].setChecked(false);
			}
				break;
			case R.id.checkbox4: {
				groupStrBtn.setText(ResMgr.getInstance().getString(
						R.string.lan_employee_type_tag_operate4));
				groupCheck[1].setChecked(false);
				groupCheck[2].setChecked(false);
				groupCheck[0].setChecked(false);
				groupCheck[4].setChecked(false);
				groupCheck[5].setChecked(false);
			}
				break;
			case R.id.checkbox6: {
				groupStrBtn.setText(ResMgr.getInstance().getString(
						R.string.lan_employee_type_tag_deleteGroup));
				groupCheck[1].setChecked(false);
				groupCheck[2].setChecked(false);
				groupCheck[3].setChecked(false);
				groupCheck[4].setChecked(false);
				groupCheck[0].setChecked(false);
			}
				break;
			}

			// Box 6 always enables the remove button and disables create. For the other boxes, a
			// "0" tag (a slot without a group) enables only create, while a group key enables
			// change and stores the key in StaffGroupId.
			String id = (String) v.getTag();
			if(v.getId() == R.id.checkbox6){
				groupStrBtn.setEnabled(true);
				createBtn.setEnabled(false);
			}else if (id.equals("0")) {
				createBtn.setEnabled(true);
				groupStrBtn.setEnabled(false);

			} else {
				createBtn.setEnabled(false);
				groupStrBtn.setEnabled(true);
				StaffGroupId = id;
			}

		}

	}
}
