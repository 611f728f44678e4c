/*
 * Builds the player's club window from three tabs whose pages are built in code. The club tab is a
 * switcher: it stacks five parts in one frame, shows only the checked one, and passes onShow and
 * onHide to that part alone, so only the visible part is registered for server replies. Most pages
 * follow one cycle: onShow registers and calls load, load sends a request, and handleEvent redraws
 * from the info object Client holds for that reply, reloading after an action's reply. The
 * player's rank, taken from Client's club info, decides which editing controls are offered.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandListInfo;
import com.renronex.imrich.info.club.ClubDonateInfo;
import com.renronex.imrich.info.club.ClubMemberInfo;
import com.renronex.imrich.info.club.ClubNoteInfo;
import com.renronex.imrich.info.club.ClubSettingInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The player's club (116), opened with {index1: tab, index2: part of the club tab}. The club tab
 * reads the club (ClubUI.MyClubInfo, 1798), shows its details (ClubInfoDetailView) and holds its
 * members (ClubUI.MemberList, 1859; the president dismisses or promotes one, ClubUI.KickMember and
 * ClubUI.AppointClub, after which CommerceHandler tells 1808), its notice (ClubUI.LoadNotePannel,
 * 1799; ClubUI.EditNote, 1824; posting to the members, ClubFsend), how players join it
 * (ClubUI.VerifySetting, 1813 and 1814) and donating to it (ClubUI.LoadDonatePannel, 1810;
 * ClubUI.DonateClub, 1812). The trademark tab lists its trademarks (BrandUI.BrandList, 1827),
 * each compared with its competitors (ClubTrademarkCompete), and creates one
 * (ClubTrademarkCreate); the battle tab is ClubBattlePage.
 */
public class ClubWindow extends BaseTabWindow {
	/**
	 * Kept for the pages' edit fields, which are built with the window's context rather than the
	 * one passed to the page.
	 */
	private Context _context;
	private ClubPage _club;

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		_context = context;
		// Held in a field so show can choose its part from the window's params.
		_club = new ClubPage();
		_club.init(context);
		addTab(context.getString(R.string.club_info), _club);
		TrademarkPage trademarks = new TrademarkPage();
		trademarks.init(context);
		addTab(context.getString(R.string.main_bottom_btn_brand), trademarks);
		ClubBattlePage battles = new ClubBattlePage();
		battles.init(context);
		addTab(context.getString(R.string.club_athletics), battles);
	}

	@Override
	public void show() {
		// The part is chosen before the tab changes: while the club tab is hidden the choice is
		// only checked, and its onShow then opens that part. For example, {index1: 0, index2: 2}
		// opens the club tab on the notice.
		_club.choose(param("index2"));
		((TabHost) getView()).setCurrentTab(param("index1"));
		super.show();
	}

	/** A number of the params, 0 when they or it are missing. */
	private int param(String name) {
		Object data = getData();
		// A missing map, a missing key or a value that is not an Integer all give 0, which means
		// the first tab and the details part.
		if (data instanceof Map && ((Map<?, ?>) data).get(name) instanceof Integer) {
			return (Integer) ((Map<?, ?>) data).get(name);
		}
		return 0;
	}

	/** 1 the president, 2 a vice-president, 3 a member; 3 before the club is read. */
	private static int userType() {
		MyClubDetailInfo mine = Client.getInstance().MyClubInfo;
		// Treating an unread club as a plain member keeps the president's and vice-presidents'
		// controls hidden or disabled until the rank is known.
		return mine == null || mine.MyClubInfo == null ? 3 : mine.MyClubInfo.UserType;
	}

	private static Map<String, Object> params(Object... pairs) {
		Map<String, Object> obj = new HashMap<String, Object>();
		// Keys and values alternate, and a trailing key with no value is dropped by the i + 1
		// bound. For example, ("UserId", 7, "UserType", 2) gives two entries.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			obj.put((String) pairs[i], pairs[i + 1]);
		}
		return obj;
	}

	/** A page of the window, built in code, that hears the replies while it is shown. */
	abstract class Page implements IWindow, IObserver {
		protected LinearLayout _view;
		protected ComponentUtil _c;

		@Override
		public void init(Context context) {
			_c = ComponentUtil.getComponents(context);
			int pad = Utils.dip2px(context, 8);
			_view = new LinearLayout(context);
			_view.setOrientation(LinearLayout.VERTICAL);
			_view.setPadding(pad, pad, pad, pad);
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
			// Registering comes before load sends its request, so the page is already listening
			// when the reply is delivered.
			Client.getInstance().registerObserver(this);
			load();
		}

		/** asks for what the page shows */
		abstract void load();

		/**
		 * Pages redraw only when replies arrive, never on a refresh.
		 */
		@Override
		public void onRefresh() {
		}

		@Override
		public void onHide() {
			Client.getInstance().unRegisterObserver(this);
		}

		@Override
		public Rect[] getRects() {
			return null;
		}

		protected Button button(LinearLayout parent, int id, int label, View.OnClickListener listener) {
			Button b = _c.getSimpleButton();
			b.setId(id);
			b.setText(label);
			b.setOnClickListener(listener);
			parent.addView(b, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			return b;
		}

		protected EditText edit(LinearLayout parent, int id, boolean number) {
			// Uses the window's _context, which init sets before any page is built.
			EditText e = new EditText(_context);
			e.setId(id);
			e.setBackgroundColor(0xFFF1FAEE);
			e.setTextColor(0xFF000000);
			if (number) {
				// A number keyboard only, which still lets an empty field through.
				e.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			parent.addView(e, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			return e;
		}
	}

	/** The club tab: its parts chosen with the buttons on top. */
	class ClubPage implements IWindow {
		/**
		 * The ids, labels and parts are matched by index, and choose's part number indexes them: 0
		 * details, 1 members, 2 notice, 3 joining, 4 donating.
		 */
		private final int[] _ids = { R.id.commerceinfo, R.id.membersTab, R.id.note, R.id.club_join_radiogroup, R.id.clubdonate };
		private final int[] _labels = { R.string.club_info, R.string.lan_commerce_type_tag_cocMemberTxt, R.string.club_announcement,
				R.string.club_join, R.string.club_donate };
		private IWindow[] _parts;
		private LinearLayout _view;
		private RadioGroup _choice;
		private FrameLayout _content;
		private IWindow _shown;

		@Override
		public void init(Context context) {
			_parts = new IWindow[] { new ClubInfoDetailView(), new MembersPart(), new NotePart(), new SettingPart(), new DonatePart() };
			_view = new LinearLayout(context);
			_view.setOrientation(LinearLayout.VERTICAL);
			_choice = new RadioGroup(context);
			_choice.setOrientation(RadioGroup.HORIZONTAL);
			_choice.setBaselineAligned(false);
			_content = new FrameLayout(context);
			for (int i = 0; i < _parts.length; i++) {
				RadioButton b = new RadioButton(context);
				b.setId(_ids[i]);
				b.setText(_labels[i]);
				b.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_title));
				_choice.addView(b, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
				_parts[i].init(context);
				// Every part starts hidden; showChecked makes one visible at a time.
				_parts[i].getView().setVisibility(View.GONE);
				_content.addView(_parts[i].getView());
			}
			// Checked before the listener is attached, so the default choice does not trigger a
			// switch.
			_choice.check(_ids[0]);
			_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// While the tab is hidden, _shown is null and a new check is only remembered;
					// onShow shows it later.
					if (_shown != null) {
						showChecked();
					}
				}
			});
			_view.addView(_choice);
			_view.addView(_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}

		void choose(int part) {
			// An index out of range, such as -1 or 7, falls back to the details part.
			_choice.check(_ids[part >= 0 && part < _ids.length ? part : 0]);
		}

		private void showChecked() {
			for (int i = 0; i < _parts.length; i++) {
				// A part is switched only when it differs from the one shown, so checking the same
				// part again does not send its load request twice.
				if (_ids[i] == _choice.getCheckedRadioButtonId() && _parts[i] != _shown) {
					if (_shown != null) {
						_shown.getView().setVisibility(View.GONE);
						// The old part is hidden and unregistered before the new one registers, so
						// at most one part hears replies.
						_shown.onHide();
					}
					_shown = _parts[i];
					_shown.getView().setVisibility(View.VISIBLE);
					_shown.onShow();
				}
			}
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
			// The club is read on every showing, and the parts use the 1798 reply to learn the
			// player's rank.
			Client.getInstance().sendRequestWithWaiting(1798, "ClubUI.MyClubInfo", null);
			showChecked();
		}

		@Override
		public void onRefresh() {
		}

		@Override
		public void onHide() {
			// Clearing _shown stops the radio listener switching parts while hidden and makes the
			// next onShow show the checked part afresh.
			if (_shown != null) {
				_shown.getView().setVisibility(View.GONE);
				_shown.onHide();
				_shown = null;
			}
		}

		@Override
		public Rect[] getRects() {
			return null;
		}
	}

	/** The members: each with its level, rank and gift; the president dismisses or promotes. */
	class MembersPart extends Page {
		private LinearLayout _list;

		@Override
		public void init(Context context) {
			super.init(context);
			ScrollView scroll = new ScrollView(context);
			_list = new LinearLayout(context);
			_list.setId(R.id.memberlist);
			_list.setOrientation(LinearLayout.VERTICAL);
			scroll.addView(_list);
			_view.addView(scroll);
		}

		@Override
		void load() {
			Client.getInstance().sendRequestWithWaiting(1859, "ClubUI.MemberList", null);
		}

		private View.OnClickListener _onFire = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the member's UserId, set when the row was drawn.
				Client.getInstance().sendRequestWithWaiting(1800, "ClubUI.KickMember", params("UserId", v.getTag()));
			}
		};

		private View.OnClickListener _onPromote = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// UserType 2 makes the member a vice-president, by the numbering in userType.
				Client.getInstance().sendRequestWithWaiting(1801, "ClubUI.AppointClub", params("UserId", v.getTag(), "UserType", 2));
			}
		};

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			// The 1808 reply reloads the member list.
			if (iEvent == 1808) {
				load();
				return;
			}
			// the president's buttons need the club's ranks, which may come after the members
			ClubMemberInfo info = Client.getInstance().clubMemberInfo;
			// Drawing again on 1798 as well as 1859 adds the president's buttons once the rank
			// arrives, whichever reply comes first.
			if ((iEvent != 1859 && iEvent != 1798) || info == null || info.MemberList == null) {
				return;
			}
			int[] ranks = { R.string.club_master, R.string.lan_commerce_type_tag_Cochead, R.string.lan_commerce_type_tag_Coccom };
			_list.removeAllViews();
			for (ClubMemberInfo.Member m : info.MemberList) {
				LinearLayout row = new LinearLayout(_context);
				TextView t = _c.getSingleTextView();
				// Ranks outside 1 to 3 show as a member; for example, UserType 2 picks ranks[1],
				// the vice-president's title.
				int rank = m.UserType >= 1 && m.UserType <= 3 ? m.UserType : 3;
				t.setText(m.NickName + "  LV" + m.Level + "  " + ResMgr.getInstance().getString(ranks[rank - 1]) + "  "
						+ ResMgr.getInstance().getString(R.string.club_G_donated) + " " + Utils.moneyFormat(m.Donate));
				row.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				// Only the president gets buttons, and only on rows of plain members.
				if (userType() == 1 && m.UserType == 3) {
					button(row, View.NO_ID, R.string.lan_commerce_type_tag_Cochead, _onPromote).setTag(m.UserId);
					button(row, View.NO_ID, R.string.club_fire, _onFire).setTag(m.UserId);
				}
				_list.addView(row);
			}
		}
	}

	/** The notice, which the president and vice-presidents edit; posting to the members. */
	class NotePart extends Page {
		private EditText _note;
		private Button _save;

		@Override
		public void init(Context context) {
			super.init(context);
			_note = edit(_view, R.id.noteMT, false);
			_note.setMinLines(4);
			LinearLayout buttons = new LinearLayout(context);
			_save = button(buttons, R.id.button1, R.string.club_edit_announcement, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Client.getInstance().sendRequestWithWaiting(1824, "ClubUI.EditNote", params("Note", _note.getText().toString()));
				}
			});
			button(buttons, R.id.button2, R.string.club_fsend, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupViewMgr.getInstance().popupView(120, ClubFsend.class, null, Global.panelWidth, Global.panelHeight, 0, true,
							true, false);
				}
			});
			_view.addView(buttons);
		}

		@Override
		void load() {
			showRank();
			Client.getInstance().sendRequestWithWaiting(1799, "ClubUI.LoadNotePannel", null);
		}

		private void showRank() {
			// Rank 1 or 2, the president or a vice-president, may edit and save the notice; this
			// runs on load and again when the club info arrives.
			_save.setVisibility(userType() <= 2 ? View.VISIBLE : View.GONE);
			_note.setEnabled(userType() <= 2);
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			if (iEvent == 1798) {
				showRank();
			}
			// After a save, the notice is read again; the return skips the stale ClubNote below.
			if (iEvent == 1824) {
				load();
				return;
			}
			ClubNoteInfo info = Client.getInstance().ClubNote;
			if (iEvent == 1799 && info != null) {
				_note.setText(info.Note);
				// The hint shows the most characters the notice may hold.
				_note.setHint(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_note_02,
						new String[] { String.valueOf(info.MaxLength) }));
			}
		}
	}

	/** How players join: freely, on approval, or not at all (ClubSettingInfo.Verify 1 to 3). */
	class SettingPart extends Page {
		private final int[] _choices = { R.string.club_join_radiobtn1, R.string.club_join_radiobtn2, R.string.club_join_radiobtn3 };
		private RadioGroup _verify;
		private Button _save;

		@Override
		public void init(Context context) {
			super.init(context);
			_verify = new RadioGroup(context);
			for (int i = 0; i < _choices.length; i++) {
				RadioButton b = new RadioButton(context);
				// The button ids 1 to 3 equal the Verify values, so check(info.Verify) selects the
				// right one and the checked id is sent back as Verify; with nothing checked that
				// id is -1.
				b.setId(i + 1);
				b.setText(_choices[i]);
				b.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
				_verify.addView(b);
			}
			_view.addView(_verify);
			_save = button(_view, R.id.button3, R.string.common_confirm, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Client.getInstance().sendRequestWithWaiting(1814, "ClubUI.VerifySetting",
							params("Action", "Setting", "Verify", _verify.getCheckedRadioButtonId()));
				}
			});
		}

		@Override
		void load() {
			// Only the president or a vice-president may save; this is checked again on the 1798
			// reply.
			_save.setEnabled(userType() <= 2);
			Client.getInstance().sendRequestWithWaiting(1813, "ClubUI.VerifySetting", null);
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			if (iEvent == 1798) {
				_save.setEnabled(userType() <= 2);
			}
			ClubSettingInfo info = Client.getInstance().clubSettingInfo;
			if (iEvent == 1813 && info != null) {
				_verify.check(info.Verify);
			}
		}
	}

	/** Donating cash to the club's fund: given today, the most a day, all given. */
	class DonatePart extends Page {
		private TextView _donated;
		private EditText _amount;

		@Override
		public void init(Context context) {
			super.init(context);
			_donated = _c.getSingleTextView();
			_donated.setId(R.id.process_donated);
			_donated.setSingleLine(false);
			_view.addView(_donated);
			_amount = edit(_view, R.id.ed1, true);
			_amount.setHint(R.string.club_donate_number);
			button(_view, R.id.donateBtn, R.string.club_donate, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String number = _amount.getText().toString().trim();
					// A blank or all-space amount sends nothing; otherwise the trimmed text is
					// sent as a string and the field is cleared right away, without waiting for
					// the reply.
					if (number.length() > 0) {
						Client.getInstance().sendRequestWithWaiting(1812, "ClubUI.DonateClub", params("Number", number));
						_amount.setText(null);
					}
				}
			});
		}

		@Override
		void load() {
			Client.getInstance().sendRequestWithWaiting(1810, "ClubUI.LoadDonatePannel", null);
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			// After a donation, both the donation panel and the club info are read again.
			if (iEvent == 1812) {
				load();
				Client.getInstance().sendRequestWithWaiting(1798, "ClubUI.MyClubInfo", null);
				return;
			}
			ClubDonateInfo info = Client.getInstance().clubDonateInfo;
			if (iEvent == 1810 && info != null) {
				// Two lines: today's gift against the daily maximum, then the total given.
				_donated.setText(ResMgr.getInstance().getString(R.string.club_G_donated) + " " + Utils.moneyFormat(info.Donated) + " / "
						+ Utils.moneyFormat(info.MaxDonate) + "\n" + ResMgr.getInstance().getString(R.string.club_donate_total) + " "
						+ Utils.moneyFormat(info.Total));
			}
		}
	}

	/** The club's trademarks, each compared with its competitors, and a new one created. */
	class TrademarkPage extends Page {
		private LinearLayout _list;

		@Override
		public void init(Context context) {
			super.init(context);
			ScrollView scroll = new ScrollView(context);
			_list = new LinearLayout(context);
			_list.setId(R.id.clubBrand);
			_list.setOrientation(LinearLayout.VERTICAL);
			scroll.addView(_list);
			_view.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			button(_view, R.id.brand_uncreate, R.string.club_create_trademark, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes Integer 1 as the create popup's data.
					PopupViewMgr.getInstance().popupView(376, ClubTrademarkCreate.class, Integer.valueOf(1), Global.panelWidth,
							Global.panelHeight, 0, true, true, false);
				}
			});
		}

		@Override
		void load() {
			Client.getInstance().sendRequestWithWaiting(1827, "BrandUI.BrandList", null);
		}

		private View.OnClickListener _onCompete = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(377, ClubTrademarkCompete.class, v.getTag(), Global.panelWidth, Global.panelHeight,
						0, true, true, false);
			}
		};

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			// A 1832 reply reloads the trademark list.
			if (iEvent == 1832) {
				load();
				return;
			}
			BrandListInfo info = Client.getInstance().brandListInfo;
			if (iEvent != 1827 || info == null || info.BrandList == null) {
				return;
			}
			_list.removeAllViews();
			for (BrandListInfo.Brand b : info.BrandList) {
				LinearLayout row = new LinearLayout(_context);
				TextView t = _c.getSingleTextView();
				// The type's name is looked up by a key built from BrandType; for example, type 2
				// uses the key ending "_BrandType_2".
				t.setText(b.BrandName + "  " + LanguageXmlMgr.getContent("lan_brand_type_tag_BrandType_" + b.BrandType, null, null) + "  LV"
						+ b.BrandLevel + "  " + b.BrandUserNum + ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_men_unit));
				row.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				// The tag [BrandId, BrandType] becomes the compete popup's data.
				ArrayList<Integer> data = new ArrayList<Integer>();
				data.add(b.BrandId);
				data.add(b.BrandType);
				button(row, View.NO_ID, R.string.trademark_compete, _onCompete).setTag(data);
				_list.addView(row);
			}
		}
	}
}
