/*
 * Shows the company's business in two tabbed pages built in init, the business page and the
 * institute page. Each show registers the window with Client, applies the tab and part asked for
 * in the window's data, shows the current page, and requests BusinessUI.MyBusinessInfo as event
 * 1895. handleEvent passes each 1895 JSONObject to both pages' refresh, and answers a donation
 * reply (1843) or a research reply (1846) by requesting 1895 again, so both pages redraw from one
 * fresh business record. The pages' own onShow and onHide do nothing; all their updating comes
 * through refresh.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bizroad (6144): the business the player's company joined, opened with null or with
 * {index1: tab, index2: part of the business tab}. The business tab shows its type, level and
 * effect on the shops now and at the next level, and takes donations (BusinessUI.DonateBusiness);
 * the institute tab shows its researches, each raised with SchoolUI.SchoolAffect. Both read
 * BusinessUI.MyBusinessInfo, which CommerceHandler passes on as event 1895. A player whose company
 * joined none is offered the choice of one (BizroadJoinMainView).
 */
public class BizroadWindow extends BaseTabWindow implements IObserver {
	/**
	 * Indexed by BusinessType minus one; refresh treats only types 1 to 3 as joined, so type 2
	 * shows the second name.
	 */
	private static final int[] TYPE_NAMES = { R.string.language_type_tag_businessType1,
			R.string.language_type_tag_businessType2, R.string.language_type_tag_businessType3 };

	private Context _context;
	private BusinessPage _business;
	private InstitutePage _institute;

	@Override
	public void init(Context context, int w, int h) {
		// super.init must run first, since it creates the tab host that addTab fills; each page is
		// built before its addTab because the tab content is that page's view. Tab 0 is the
		// business page and tab 1 the institute page, the numbers index1 selects.
		super.init(context, w, h);
		_context = context;
		_business = new BusinessPage();
		_business.init(context);
		addTab(context.getString(R.string.lan_shop_type_tag_businessTitle), _business);
		_institute = new InstitutePage();
		_institute.init(context);
		addTab(context.getString(R.string.lan_shop_type_tag_instituteTitle), _institute);
	}

	@Override
	public void show() {
		// Registered before the request below, so its 1895 reply is not missed.
		Client.getInstance().registerObserver(this);
		int tab = param("index1");
		// index2 of 1 opens the donation part; 0, which param gives when data is null or the key
		// is missing, opens the overview. The tab is set before super.show so the page shown is
		// the one asked for.
		_business.showPart(param("index2"));
		((TabHost) getView()).setCurrentTab(tab);
		// While no page is shown, as on the first show and after close, the tab change above shows
		// nothing; this call shows the current tab's page.
		super.show();
		Client.getInstance().sendRequestWithWaiting(1895, "BusinessUI.MyBusinessInfo", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		super.close();
	}

	/** A number of the params, 0 when they or it are missing. */
	private int param(String name) {
		// Only a Map with an Integer value counts: for {index1: 1, index2: 1} param("index1") is
		// 1, while a Long, a String or null data give 0.
		Object data = getData();
		if (data instanceof Map && ((Map<?, ?>) data).get(name) instanceof Integer) {
			return (Integer) ((Map<?, ?>) data).get(name);
		}
		return 0;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1895:
			// Both pages read the same object; data that is not a JSONObject leaves them as they
			// were.
			if (aData instanceof JSONObject) {
				_business.refresh((JSONObject) aData);
				_institute.refresh((JSONObject) aData);
			}
			break;
		// a donation or a research taken: the business is read again
		case 1843:
		case 1846:
			// Neither reply's own data is read; the fresh 1895 reply redraws both pages.
			Client.getInstance().sendRequestWithWaiting(1895, "BusinessUI.MyBusinessInfo", null);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the id, appends t to parent and returns t, so a caller can keep it as a field or chain
	 * setText.
	 */
	private static TextView text(LinearLayout parent, TextView t, int id) {
		t.setId(id);
		parent.addView(t);
		return t;
	}

	private static String percent(JSONObject o, String key) {
		// optInt gives 0 for a missing key, so Effect 15 reads "+15%" and a missing one "+0%".
		return "+" + o.optInt(key) + "%";
	}

	/** The business: what it is, what it gives, and donating to it. */
	class BusinessPage implements IWindow {
		private LinearLayout _view;
		/**
		 * Its visibility, set by refresh, is also the joined flag that showChecked reads.
		 */
		private RadioGroup _parts;
		private LinearLayout _overview;
		private LinearLayout _donate;
		/**
		 * Shown instead of the radio group while the company has joined no business.
		 */
		private LinearLayout _none;
		private TextView _title, _level, _cur, _next, _donated;
		private EditText _amount;

		@Override
		public void init(Context context) {
			ComponentUtil c = ComponentUtil.getComponents(context);
			int pad = Utils.dip2px(context, 8);
			_view = new LinearLayout(context);
			_view.setOrientation(LinearLayout.VERTICAL);
			_view.setPadding(pad, pad, pad, pad);

			_none = new LinearLayout(context);
			_none.setOrientation(LinearLayout.VERTICAL);
			TextView content = c.getSingleTextView();
			content.setSingleLine(false);
			content.setText(R.string.lan_bizroad_type_tag_content);
			_none.addView(content);
			Button choose = c.getSimpleButton();
			choose.setId(R.id.bizroad_btn_ll);
			choose.setText(R.string.lan_bizroad_type_title_title);
			choose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the join window with null data; once a kind is chosen, that window
					// reopens the bizroad.
					PopupViewMgr.getInstance().popupView(12545, BizroadJoinMainView.class, null, Global.screenWidth,
							Global.screenHeight, 0, false, false, false);
				}
			});
			_none.addView(choose);
			_view.addView(_none);

			// Its two button ids, R.id.business and R.id.donateBtn, are what showChecked compares
			// to choose between _overview and _donate.
			_parts = new RadioGroup(context);
			_parts.setOrientation(RadioGroup.HORIZONTAL);
			_parts.addView(radio(context, R.id.business, R.string.lan_shop_type_tag_businessTitle));
			_parts.addView(radio(context, R.id.donateBtn, R.string.club_donate));
			_parts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					showChecked();
				}
			});
			_view.addView(_parts);

			_overview = new LinearLayout(context);
			_overview.setOrientation(LinearLayout.VERTICAL);
			_title = text(_overview, c.getLabelTextView(), R.id.bizroad_title);
			_level = text(_overview, c.getSingleTextView(), R.id.bizroad_research_level);
			text(_overview, c.getLabelTextView(), R.id.bizroad_cur_effect_title).setText(R.string.club_master_effect_up);
			_cur = text(_overview, c.getSingleTextView(), R.id.bizroad_cur_effect_txt);
			text(_overview, c.getLabelTextView(), R.id.bizroad_next_effect_title).setText(R.string.club_levelup_effect);
			_next = text(_overview, c.getSingleTextView(), R.id.bizroad_next_effect_txt);
			_view.addView(_overview);

			_donate = new LinearLayout(context);
			_donate.setOrientation(LinearLayout.VERTICAL);
			_donated = text(_donate, c.getSingleTextView(), R.id.process_donated);
			_amount = new EditText(context);
			_amount.setId(R.id.ed1);
			_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
			_amount.setHint(R.string.club_donate_number);
			_donate.addView(_amount, new LinearLayout.LayoutParams(Utils.dip2px(context, 200), LinearLayout.LayoutParams.WRAP_CONTENT));
			Button give = c.getSimpleButton();
			give.setId(R.id.clubdonate);
			give.setText(R.string.club_donate);
			give.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The trimmed text is sent as a string under Number; empty input sends
					// nothing, and the field is cleared once the request is sent, before any
					// reply.
					String number = _amount.getText().toString().trim();
					if (number.length() == 0) {
						return;
					}
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("Number", number);
					Client.getInstance().sendRequestWithWaiting(1843, "BusinessUI.DonateBusiness", obj);
					_amount.setText("");
				}
			});
			_donate.addView(give);
			_view.addView(_donate);
			// Comes last because checking fires showChecked, which needs _overview and _donate
			// built; the page starts on the overview.
			_parts.check(R.id.business);
		}

		private RadioButton radio(Context context, int id, int label) {
			RadioButton b = new RadioButton(context);
			b.setId(id);
			b.setText(label);
			b.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_title));
			return b;
		}

		void showPart(int part) {
			// Part 1 checks the donation button and any other value the overview. RadioGroup.check
			// fires no change when that button is already checked, so showChecked is called here
			// as well.
			_parts.check(part == 1 ? R.id.donateBtn : R.id.business);
			showChecked();
		}

		private void showChecked() {
			// The group stays visible until refresh hides it, so before the first reply the chosen
			// part shows.
			boolean joined = _parts.getVisibility() == View.VISIBLE;
			int checked = _parts.getCheckedRadioButtonId();
			// When not joined, both parts are gone and only _none is left.
			_overview.setVisibility(joined && checked == R.id.business ? View.VISIBLE : View.GONE);
			_donate.setVisibility(joined && checked == R.id.donateBtn ? View.VISIBLE : View.GONE);
		}

		void refresh(JSONObject o) {
			// A missing BusinessType reads 0, so it counts as not joined.
			int type = o.optInt("BusinessType");
			boolean joined = type >= 1 && type <= TYPE_NAMES.length;
			_none.setVisibility(joined ? View.GONE : View.VISIBLE);
			_parts.setVisibility(joined ? View.VISIBLE : View.GONE);
			// Called before the early return so that, when not joined, both parts are hidden.
			showChecked();
			if (!joined) {
				return;
			}
			_title.setText(TYPE_NAMES[type - 1]);
			// Level 3 with Exp 120 and NextExp 500 reads "LV3  120/500".
			_level.setText("LV" + o.optInt("Level") + "  " + o.optLong("Exp") + "/" + o.optLong("NextExp"));
			_cur.setText(percent(o, "Effect"));
			_next.setText(percent(o, "NextEffect"));
			_donated.setText(ResMgr.getInstance().getString(R.string.club_G_donated) + " " + Utils.moneyFormat(o.optLong("Donate")));
		}

		@Override
		public View getView() {
			return _view;
		}

		/**
		 * Nothing to do on a tab change: the page changes only through refresh.
		 */
		@Override
		public void onShow() {
		}

		@Override
		public void onRefresh() {
		}

		@Override
		public void onHide() {
		}

		@Override
		public Rect[] getRects() {
			return null;
		}
	}

	/** The institute: its researches, each with its level, what raising it takes and gives. */
	class InstitutePage implements IWindow {
		private ScrollView _view;
		private LinearLayout _list;

		@Override
		public void init(Context context) {
			_view = new ScrollView(context);
			int pad = Utils.dip2px(context, 8);
			_list = new LinearLayout(context);
			_list.setOrientation(LinearLayout.VERTICAL);
			_list.setPadding(pad, pad, pad, pad);
			_list.setId(R.id.bizroad_research_bg);
			// Staff are appointed to the business school through the common appointment list.
			Button appoint = ComponentUtil.getComponents(context).getSimpleButton();
			appoint.setText(R.string.lan_bizroad_type_tag_appoint);
			appoint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opened with an empty CommonAppointmentListWindow.Data and the layout id as
					// window id.
					PopupViewMgr.getInstance().popupView(R.layout.bizroad_constitute_view, CommonAppointmentListWindow.class,
							new CommonAppointmentListWindow.Data(), Global.screenWidth, Global.screenHeight, 0, true, true, false);
				}
			});
			LinearLayout page = new LinearLayout(context);
			page.setOrientation(LinearLayout.VERTICAL);
			page.addView(appoint);
			page.addView(_list);
			_view.addView(page);
		}

		void refresh(JSONObject o) {
			// Rows are rebuilt on every 1895 reply; old rows and their buttons are dropped.
			_list.removeAllViews();
			JSONArray research = o.optJSONArray("Research");
			// Uses the outer window's context, set in BizroadWindow.init before this page is
			// built.
			ComponentUtil c = ComponentUtil.getComponents(_context);
			// A reply without a Research array leaves the list empty.
			for (int i = 0; research != null && i < research.length(); i++) {
				final JSONObject r = research.optJSONObject(i);
				LinearLayout row = new LinearLayout(_context);
				row.setPadding(0, Utils.dip2px(_context, 4), 0, 0);
				LinearLayout texts = new LinearLayout(_context);
				texts.setOrientation(LinearLayout.VERTICAL);
				TextView name = c.getLabelTextView();
				name.setText(r.optString("Name") + "  LV" + r.optInt("Level"));
				texts.addView(name);
				TextView detail = c.getSingleTextView();
				// Effect 5, NextEffect 8 and NeedLevel 4 read "+5% > +8%   LV4   ", followed by
				// Pay in moneyFormat.
				detail.setText(percent(r, "Effect") + " > " + percent(r, "NextEffect") + "   LV" + r.optInt("NeedLevel") + "   "
						+ Utils.moneyFormat(r.optLong("Pay")));
				texts.addView(detail);
				row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				Button up = c.getSimpleButton();
				up.setText(R.string.lan_secretary_academic_research_btn1);
				// The research id rides on the button's tag; the click listener sends that tag as
				// Id.
				up.setTag(r.optInt("Id"));
				// Compares the business's top-level Level with the research's NeedLevel: business
				// level 3 against NeedLevel 4 disables the button and draws it at half opacity.
				up.setEnabled(o.optInt("Level") >= r.optInt("NeedLevel"));
				up.setAlpha(up.isEnabled() ? 1f : 0.5f);
				up.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("Id", v.getTag());
						// Its 1846 reply makes handleEvent request 1895 again, which rebuilds this
						// list.
						Client.getInstance().sendRequestWithWaiting(1846, "SchoolUI.SchoolAffect", obj);
					}
				});
				row.addView(up);
				_list.addView(row);
			}
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
		}

		@Override
		public void onRefresh() {
		}

		@Override
		public void onHide() {
		}

		@Override
		public Rect[] getRects() {
			return null;
		}
	}
}
