/*
 * Builds a one-tab host once in init. Every show refills the rows from the staff item passed as
 * data: a coloured name-and-level line, then one row per skill in numeric id order, with the icon
 * beside the localised skill name. close empties the rows again.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The skills of one staff member of a list (window 98): each skill's icon, level and name, the
 * professional skills (ids up to 10) marked as such. Opened by touching a list row's skills.
 */
public class StaffSkillsTipView extends IPopupView {
	private Context _context;
	private TabHostFixedStyle _mainHost;
	private LinearLayout _skillsLL;
	private TextView _nameTV;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();

		LinearLayout content = new LinearLayout(context);
		// The id lets setContent(R.id.RR) below find this layout as the tab's page.
		content.setId(R.id.RR);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_nameTV = ComponentUtil.getComponents(context).getLabelTextView();
		content.addView(_nameTV);
		ScrollView scroll = new ScrollView(context);
		_skillsLL = new LinearLayout(context);
		_skillsLL.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(_skillsLL);
		// Zero height with weight 1 gives the scroll view all the space left under the name line.
		content.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		_mainHost.getTabContentView().addView(content);

		String tabName = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_buildSkill);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.RR));
	}

	@Override
	public void show() {
		_skillsLL.removeAllViews();
		StaffListInfo.tagStaffData data = (StaffListInfo.tagStaffData) getData();
		// Without a staff item or skills, the rows stay empty after the clear above.
		if (data == null || data.Skill == null) {
			return;
		}
		_nameTV.setText(Html.fromHtml(StaffInfoView.getColorName(data.Savvy, data.Name) + " LV" + data.Level));
		// Keys must be integer strings, because they are sorted by value. So 2, 10, 11 come in
		// that order, where plain string order would give 10, 11, 2; a non-numeric key makes
		// Integer.valueOf throw.
		String[] keys = data.Skill.keySet().toArray(new String[data.Skill.size()]);
		Arrays.sort(keys, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return Integer.valueOf(lhs).compareTo(Integer.valueOf(rhs));
			}
		});
		// 36dp icons, converted once for all rows.
		int size = Utils.dip2px(_context, 36);
		for (String key : keys) {
			String[] skill = data.Skill.get(key);
			LinearLayout row = new LinearLayout(_context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			ImRichSkill icon = new ImRichSkill(_context);
			// skill[0] names the icon asset, and skill[1], when present, is the text set on the
			// icon; an id of 10 or below sets the professional flag.
			icon.setSkillState(ResMgr.getInstance().getDrawableFromAssets(skill[0]), 2, Integer.parseInt(key) <= 10);
			icon.setText(skill.length > 1 ? skill[1] : "");
			row.addView(icon, new LinearLayout.LayoutParams(size, size));
			TextView name = ComponentUtil.getComponents(_context).getSingleTextView();
			name.setText(LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + key, null, null));
			row.addView(name);
			_skillsLL.addView(row);
		}
	}

	@Override
	public void close() {
		_skillsLL.removeAllViews();
	}
}
