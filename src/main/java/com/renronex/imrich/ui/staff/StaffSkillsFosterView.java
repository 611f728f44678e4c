package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich360.R;

/**
 * The foster tab of the staff info window (StaffInfoView): a button for each way to foster the
 * staff member, in the server's ButtonOrder, usable where ButtonShow has 1. Training, further
 * study and communication open StaffActionEffectView, level-up StaffUplevelView, and the skill
 * buttons the learn (83), further-study (84) and change (89) windows, which the skill cells of the
 * info tab (events 466944, 462848) and the result windows' continue buttons open too. Beside the
 * first four, a button opens the same action for many staff at once (the batch windows 90 to 93),
 * which take the place of the staff windows.
 */
public class StaffSkillsFosterView implements IObserver {
	private static final String[] BUTTONS = { "StaffTrain", "StaffFurEdu", "StaffCommunicate", "StaffUpLevel",
			"StaffSkillLearn", "StaffSkillUp", "StaffChangeSkill", "StaffChangeSkill2" };
	private static final int[] ICONS = { R.drawable.staff_peixun, R.drawable.staff_shenzao, R.drawable.staff_goutong,
			R.drawable.staff_jinxiu, R.drawable.staff_skill_learn1, R.drawable.staff_skill_uplevel1,
			R.drawable.staff_skill_toprofe1, R.drawable.staff_skill_tobusi1 };
	private static final int[] NAMES = { R.string.lan_employee_type_tag_trainTitle, R.string.lan_employee_type_tag_studyTitle,
			R.string.lan_employee_type_tag_communicateTitle, R.string.lan_employee_type_tag_upLevelFurther,
			R.string.lan_employee_type_title_skillLearn, R.string.lan_employee_type_title_SkillFurther_odinary,
			R.string.lan_employee_type_tag_operatenew3, R.string.lan_employee_type_tag_operatenew5 };

	/** the batch windows of the first four buttons */
	private static final Class<?>[] BATCHES = { StaffBatchTrainView.class, StaffBatchFosterView.class, StaffBatchCommView.class,
			StaffBatchEduView.class };
	private static final int[] BATCH_ICONS = { R.drawable.staff_peixun1, R.drawable.staff_shenzao1, R.drawable.staff_goutong1,
			R.drawable.staff_jinxiu1 };

	private LinearLayout _buttonsLL;
	private Button[] _buttons;
	private Button[] _batchButtons;
	private StaffInfos.tagStaffFullInfo _data;

	/** Builds the buttons in the foster tab (R.id.staffFosterTab) of the info window's layout. */
	public void init2(ViewGroup rl, int w, int h) {
		Context context = rl.getContext();
		_buttonsLL = new LinearLayout(context);
		_buttonsLL.setOrientation(LinearLayout.VERTICAL);
		((ViewGroup) rl.findViewById(R.id.staffFosterTab)).addView(_buttonsLL);
		_buttons = new Button[BUTTONS.length];
		for (int i = 0; i < BUTTONS.length; i++) {
			_buttons[i] = ComponentUtil.getComponents(context).getSimpleButton();
			_buttons[i].setText(ResMgr.getInstance().getString(NAMES[i]));
			_buttons[i].setCompoundDrawablesWithIntrinsicBounds(ICONS[i], 0, 0, 0);
			_buttons[i].setTag(BUTTONS[i]);
			_buttons[i].setOnClickListener(buttonClick);
		}
		_batchButtons = new Button[BATCHES.length];
		for (int i = 0; i < BATCHES.length; i++) {
			final int batch = i;
			_batchButtons[i] = ComponentUtil.getComponents(context).getSimpleButton();
			_batchButtons[i].setText(LanguageXmlMgr.getContent("lan_employee_type_tag_batch", null,
					new String[] { ResMgr.getInstance().getString(NAMES[i]) }));
			_batchButtons[i].setCompoundDrawablesWithIntrinsicBounds(BATCH_ICONS[i], 0, 0, 0);
			_batchButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// in place of the staff windows, whose lists hear the same replies: the staff
					// window goes first, so that it does not reload when the info window closes
					PopupViewMgr.getInstance().closeWindowById(80);
					PopupViewMgr.getInstance().popupView(90 + batch, BATCHES[batch], null, Global.screenWidth,
							Global.screenHeight, 0, true, true, true);
				}
			});
		}
	}

	public void setData(StaffInfos.tagStaffFullInfo data) {
		_data = data;
		// the buttons are kept and put in new rows each time
		for (int i = 0; i < _buttonsLL.getChildCount(); i++) {
			((ViewGroup) _buttonsLL.getChildAt(i)).removeAllViews();
		}
		_buttonsLL.removeAllViews();
		if (data == null || data.ButtonShow == null) {
			return;
		}
		String[] order = data.ButtonOrder != null && data.ButtonOrder.length > 0 ? data.ButtonOrder : BUTTONS;
		LinearLayout row = null;
		for (String name : order) {
			for (int i = 0; i < BUTTONS.length; i++) {
				if (BUTTONS[i].equals(name)) {
					if (row == null || row.getChildCount() == 4) {
						row = new LinearLayout(_buttonsLL.getContext());
						_buttonsLL.addView(row);
					}
					boolean enabled = isShown(data.ButtonShow, i);
					_buttons[i].setEnabled(enabled);
					if (enabled) {
						GrayUtils.setFilterNull(_buttons[i]);
					} else {
						GrayUtils.setGray(_buttons[i]);
					}
					row.addView(_buttons[i]);
				}
			}
		}
		LinearLayout batchRow = new LinearLayout(_buttonsLL.getContext());
		for (Button b : _batchButtons) {
			batchRow.addView(b);
		}
		_buttonsLL.addView(batchRow);
	}

	private static boolean isShown(StaffInfos.tagStaffFullInfo.tagButtonShow show, int i) {
		int[] flags = { show.StaffTrain, show.StaffFurEdu, show.StaffCommunicate, show.StaffUpLevel, show.StaffSkillLearn,
				show.StaffSkillUp, show.StaffChangeSkill, show.StaffChangeSkill2 };
		return flags[i] == 1;
	}

	public void show() {
		Client.getInstance().registerObserver(this);
	}

	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "21|22|31|32", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}

	/** The skill windows are made anew each time, for the staff member now shown. */
	private void openSkillWindow(int id, Class<?> cls) {
		if (_data == null) {
			return;
		}
		PopupViewMgr.getInstance().removeCachePopupViewById(id);
		PopupViewMgr.getInstance().popupView(id, cls, _data, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
				true, true, false);
	}

	public void skillLearnAgain() {
		openSkillWindow(83, StaffSkillLearnView.class);
	}

	public void skillFosterAgain() {
		openSkillWindow(84, StaffSkillFureduView.class);
	}

	public void skillChangeAgain() {
		openSkillWindow(89, StaffSkillChangeView.class);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 466944:
			skillLearnAgain();
			break;
		case 462848:
			skillFosterAgain();
			break;
		}
	}

	private View.OnClickListener buttonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (_data == null || _data.StaffData == null) {
				return;
			}
			String name = (String) v.getTag();
			String one = "1/" + _data.StaffData.StaffId;
			ResMgr res = ResMgr.getInstance();
			if (name.equals("StaffTrain")) {
				PopupViewMgr.getInstance().popupDialog(res.getString(R.string.lan_employee_type_tag_trainTitle), 85,
						StaffActionEffectView.class, one, 0, 0, false);
			} else if (name.equals("StaffFurEdu")) {
				PopupViewMgr.getInstance().popupDialog(res.getString(R.string.lan_employee_type_tag_studyTitle), 86,
						StaffActionEffectView.class, one, 0, 0, false);
			} else if (name.equals("StaffCommunicate")) {
				PopupViewMgr.getInstance().popupDialog(res.getString(R.string.lan_employee_type_tag_communicateTitle), 87,
						StaffActionEffectView.class, one, 0, 0, false);
			} else if (name.equals("StaffUpLevel")) {
				PopupViewMgr.getInstance().popupView(88, StaffUplevelView.class, one, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			} else if (name.equals("StaffSkillLearn")) {
				StaffHandler.gCurSelSkillIdsLearn = "";
				skillLearnAgain();
			} else if (name.equals("StaffSkillUp")) {
				StaffHandler.gCurSelSkillIdsFuredu = "";
				skillFosterAgain();
			} else {
				StaffHandler.gCurSkillChangeUIID = name.equals("StaffChangeSkill") ? 1 : 2;
				skillChangeAgain();
			}
		}
	};
}
