/*
 * Builds a single-tab window whose title and content depend on the window id, one of 5136 to 5143.
 * init picks the title string and inflates the inner content once. Each onShow then clears and
 * refills the three tip text views and the button row for that id, and wires each button to a
 * listener that opens another popup through PopupViewMgr. Some buttons appear only when player
 * state allows it: a non-zero business type, or ShopFlowrateInfo.info reporting SkillIsStudy == 1.
 * close also drops this window's cached popup by id.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.shop.ShopFlowrateInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.bizroad.BizroadWindow;
import com.renronex.imrich.ui.buildsociety.BuildSocietyView;
import com.renronex.imrich.ui.createbuilding.ShopExtends;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.persona.PersonaWindow;
import com.renronex.imrich.ui.recharge.VipPrivilegeView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 访问量提升说明窗口，按窗口 id 显示对应类型的说明与提升入口
 */
public class ShopFlowrateImproveWindow extends BaseTabWindow {
	
	/**
	 * The only tab content, created along with the window and inflated in init.
	 */
	private ShopFlowrateImproveContent content1 = new ShopFlowrateImproveContent();

	@Override
	public void init(Context context, int rect_width, int rect_height) {
		super.init(context, rect_width, rect_height);
		
		String title = null;
		// An id outside 5136–5143 leaves title null, and addTab still runs with that null title.
		switch (getId()) {
		case 5136:
			title = context.getString(R.string.lan_shop_type_tag_landTitle);
			break;
		case 5137:
			title = context.getString(R.string.lan_shop_type_tag_buildingTitle);
			break;
		case 5138:
			title = context.getString(R.string.lan_shop_type_tag_businessTitle);
			break;
		case 5139:
			title = context.getString(R.string.lan_shop_type_tag_instituteTitle);
			break;
		case 5140:
			title = context.getString(R.string.lan_shop_type_tag_shopTitle);
			break;
		case 5141:
			title = context.getString(R.string.lan_shop_type_tag_skillsTitle);
			break;
		case 5142:
			title = context.getString(R.string.lan_shop_type_tag_buildsocietyTitle);
			break;
		case 5143:
			title = context.getString(R.string.lan_shop_type_tag_secTitle);
			break;
		}
		
		// content1.init inflates _view, which getView returns; before this call getView returns
		// null.
		content1.init(context);
		addTab(title, content1);
	}
	
	
	@Override
	public void close() {
		super.close();

		// After the base close runs, the cached popup stored under this window's id is removed
		// from PopupViewMgr.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}


	/**
	 * One content class serves every id. It reads the outer window's id in onShow, so its tips and
	 * buttons follow getId() at show time rather than at init.
	 */
	class ShopFlowrateImproveContent implements IWindow {
		
		/**
		 * Kept from init so onShow can call getText and create buttons.
		 */
		private Context _context;
		private View _view;
		
		private TextView _introduction1;
		private TextView _introduction2;
		private TextView _introduction3;
		private LinearLayout _buttons;
		
		/**
		 * Opens BizroadWindow as popup 6144 with index1 = 0 and index2 = 1 in its params map;
		 * attached only in the 5138 case.
		 */
		private OnClickListener _onBusinessClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				Map<String, Integer> params = new HashMap<String, Integer>();
				params.put("index1", 0);
				params.put("index2", 1);
				PopupViewMgr.getInstance().popupView(6144,
					BizroadWindow.class, params,
					Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		};
		
		/**
		 * Opens the same popup as the business listener, but passes only index1 = 1; attached only
		 * in the 5139 case.
		 */
		private OnClickListener _onInstituteClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				Map<String, Integer> params = new HashMap<String, Integer>();
				params.put("index1", 1);
				PopupViewMgr.getInstance().popupView(6144,
					BizroadWindow.class, params,
					Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		};
		
		/**
		 * Passes the outer window's data on to ShopExtends under popup 4900, with
		 * R.layout.map_loc_rc as the layout argument; attached in the 5140 case.
		 */
		private OnClickListener _onExtendClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupViewMgr.getInstance().popupView(4900, ShopExtends.class,
						ShopFlowrateImproveWindow.this.getData(), Global.panelWidth, Global.panelHeight,
						R.layout.map_loc_rc, true, true, false);
			}
		};
		
		/**
		 * Opens PersonaWindow as popup 4352 with index1 = 1 and index2 = 3; used in the 5141 case
		 * when the skill is studied.
		 */
		private OnClickListener _onSkillClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				Map<String, Integer> params = new HashMap<String, Integer>();
				params.put("index1", 1);
				params.put("index2", 3);
				PopupViewMgr.getInstance().popupView(4352,
					 PersonaWindow.class, params,
					 Global.panelWidth, Global.panelHeight,
					 0, true, true, false);
			}
		};

		private OnClickListener _onBuildSocietyClickListener=new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The user level arrives as a string and is parsed here. Level 20 or above opens
				// BuildSocietyView at full screen size; level 19 or below shows the
				// build_society_limit message instead.
				if(Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel())>=20){
					PopupViewMgr.getInstance().popupView(16640, BuildSocietyView.class, null,
							Global.screenWidth, Global.screenHeight,R.layout.help_tool_btn,
							true, true, false);
				}else{
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.build_society_limit), 2);
				}
			}
		};
		/**
		 * Used in the 5141 case when the skill is not studied or no flowrate info exists.
		 */
		private OnClickListener _onDailyClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				ProcessHandler.showDailyProcess();
			}
		};
		
		/**
		 * Unlike the other listeners, this one passes false, true, true as the three trailing
		 * booleans.
		 */
		private OnClickListener _onRechargeClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupViewMgr.getInstance().popupView(4097,
						VipPrivilegeView.class, null,
						Global.panelWidth, Global.panelHeight, 0, false, true, true);
			}
		};

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void init(Context context) {
			_context = context;

			LayoutInflater inflater = LayoutInflater.from(context);
			// The view is inflated with no parent, so layout params are set by hand below: full
			// size, with a border margin on every side.
			_view = inflater.inflate(R.layout.shop_flowrate_improve_dialog, null);
			
			RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
			viewLP.setMargins(margin, margin, margin, margin);
			_view.setLayoutParams(viewLP);
			
			_introduction1 = (TextView) _view.findViewById(R.id.textView1);
			_introduction2 = (TextView) _view.findViewById(R.id.textView2);
			_introduction3 = (TextView) _view.findViewById(R.id.textView3);
			_buttons = (LinearLayout) _view.findViewById(R.id.shop_flowrate_improve_linearlayout1);
		}

		@Override
		public void onShow() {
			// onShow can run more than once, and the code below appends text and adds buttons.
			// Clearing first keeps tips and buttons from piling up on each show.
			_introduction1.setText(null);
			_introduction2.setText(null);
			_introduction3.setText(null);
			_buttons.removeAllViews();
			
			switch (ShopFlowrateImproveWindow.this.getId()) {
			case 5136:
				// Each tip line gets an icon span from TextSpanUtil, then the tip text is appended
				// after it; 5136 is the only id that fills all three lines.
				TextSpanUtil.appendIcon(_introduction1, R.drawable.pub_foregrounding);
				_introduction1.append(_context.getText(R.string.lan_shop_type_tag_landLabelTip1));
				
				TextSpanUtil.appendIcon(_introduction2, R.drawable.pub_foregrounding);
				_introduction2.append(_context.getText(R.string.lan_shop_type_tag_landLabelTip2));
				
				TextSpanUtil.appendIcon(_introduction3, R.drawable.pub_foregrounding);
				_introduction3.append(_context.getText(R.string.lan_shop_type_tag_landLabelTip3));
				
				break;
				
			case 5137:
				TextSpanUtil.appendIcon(_introduction1, R.drawable.pub_foregrounding);
				_introduction1.append(_context.getText(R.string.lan_shop_type_tag_buildingLabelTip1));
				
				TextSpanUtil.appendIcon(_introduction2, R.drawable.pub_foregrounding);
				_introduction2.append(_context.getText(R.string.lan_shop_type_tag_buildingLabelTip2));
				
				break;
				
			case 5138:
				TextSpanUtil.appendIcon(_introduction1, R.drawable.pub_foregrounding);
				_introduction1.append(_context.getText(R.string.lan_shop_type_tag_businessLabelTip1));
				
				TextSpanUtil.appendIcon(_introduction2, R.drawable.pub_foregrounding);
				_introduction2.append(_context.getText(R.string.lan_shop_type_tag_businessLabelTip2));
				
				// The improve button appears only for a non-zero business type; with 0 the row
				// stays empty and is hidden below.
				if (Client.getInstance().getPlayerinfo().playerinfo.getBusinessType() != 0) {
					Button improveButton = ComponentUtil.getComponents(_context).getSimpleButton();
					improveButton.setText(R.string.lan_shop_type_tag_ascensionBtnLabel);
					improveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_improve, 0, 0, 0);
					improveButton.setOnClickListener(_onBusinessClickListener);
					_buttons.addView(improveButton);					
				}
				break;
				
			case 5139:
				TextSpanUtil.appendIcon(_introduction1, R.drawable.pub_foregrounding);
				_introduction1.append(_context.getText(R.string.lan_shop_type_tag_instituteLabelTip1));
				
				TextSpanUtil.appendIcon(_introduction2, R.drawable.pub_foregrounding);
				_introduction2.append(_context.getText(R.string.lan_shop_type_tag_instituteLabelTip2));
				
				if (Client.getInstance().getPlayerinfo().playerinfo.getBusinessType() != 0) {
					Button improveButton = ComponentUtil.getComponents(_context).getSimpleButton();
					improveButton.setText(R.string.lan_shop_type_tag_ascensionBtnLabel);
					improveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_improve, 0, 0, 0);
					improveButton.setOnClickListener(_onInstituteClickListener);
					_buttons.addView(improveButton);					
				}
				break;
				
			case 5140:
				TextSpanUtil.appendIcon(_introduction1, R.drawable.pub_foregrounding);
				_introduction1.append(_context.getText(R.string.lan_shop_type_tag_shopLabelTip1));
				
				TextSpanUtil.appendIcon(_introduction2, R.drawable.pub_foregrounding);
				_introduction2.append(_context.getText(R.string.lan_shop_type_tag_shopLabelTip2));
				
				// Always added for 5140, and without an icon, unlike the improve buttons.
				Button extendButton = ComponentUtil.getComponents(_context).getSimpleButton();
				extendButton.setText(R.string.lan_shop_type_tag_expansionBtnLabel);
				extendButton.setOnClickListener(_onExtendClickListener);
				_buttons.addView(extendButton);
				break;
				
			case 5141:
				TextSpanUtil.appendIcon(_introduction1, R.drawable.pub_foregrounding);
				_introduction1.append(_context.getText(R.string.lan_shop_type_tag_skillsLabelTip1));
				
				TextSpanUtil.appendIcon(_introduction2, R.drawable.pub_foregrounding);
				_introduction2.append(_context.getText(R.string.lan_shop_type_tag_skillsLabelTip2));
				
				// Null info counts as not studied. A studied skill gets one improve button;
				// otherwise two buttons are added, daily affairs and recharge.
				if ((ShopFlowrateInfo.info != null) && (ShopFlowrateInfo.info.SkillIsStudy == 1)) {
					Button improveButton = ComponentUtil.getComponents(_context).getSimpleButton();
					improveButton.setText(R.string.lan_shop_type_tag_ascensionBtnLabel);
					improveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_improve, 0, 0, 0);
					improveButton.setOnClickListener(_onSkillClickListener);
					_buttons.addView(improveButton);					
				} else {
					Button affairsButton = ComponentUtil.getComponents(_context).getSimpleButton();
					affairsButton.setText(R.string.lan_shop_type_tag_affairsBtnLabel);
					affairsButton.setOnClickListener(_onDailyClickListener);
					_buttons.addView(affairsButton);
					
					Button rechargeButton = ComponentUtil.getComponents(_context).getSimpleButton();
					rechargeButton.setText(R.string.lan_shop_type_tag_rechargeableBtnLabel);
					rechargeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_recharge, 0, 0, 0);
					rechargeButton.setOnClickListener(_onRechargeClickListener);
					// Gives the recharge button a left margin of public_bottom_button_gap,
					// separating it from the affairs button added just before it.
					LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					int margin = _context.getResources().getDimensionPixelSize(R.dimen.public_bottom_button_gap);
					buttonLP.setMargins(margin, 0, 0, 0);
					_buttons.addView(rechargeButton, buttonLP);
				}
				
				break;
			case 5142:
				TextSpanUtil.appendIcon(_introduction1, R.drawable.pub_foregrounding);
				_introduction1.append(_context.getText(R.string.lan_shop_type_tag_buildsocietyLabelTip1));
				
				TextSpanUtil.appendIcon(_introduction2, R.drawable.pub_foregrounding);
				_introduction2.append(_context.getText(R.string.lan_shop_type_tag_buildsocietyLabelTip2));
				// Always shown for 5142; the level check runs at click time in the listener, not
				// here.
				Button extendButton1 = ComponentUtil.getComponents(_context).getSimpleButton();
				extendButton1.setText(R.string.lan_shop_type_tag_ascensionBtnLabel);
				extendButton1.setOnClickListener(_onBuildSocietyClickListener);
				_buttons.addView(extendButton1);
				break;
				
			// Only one tip line and no button, so the button row ends up hidden.
			case 5143:
				TextSpanUtil.appendIcon(_introduction1, R.drawable.pub_foregrounding);
				_introduction1.append(_context.getText(R.string.lan_shop_type_tag_secLabelTip1));
				
				break;
			}
			
			// INVISIBLE rather than GONE keeps the row's space in the layout when no button was
			// added, as for 5136 and 5143.
			if (_buttons.getChildCount() > 0) {
				_buttons.setVisibility(View.VISIBLE);
			} else {
				_buttons.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Refresh and hide do nothing, because all content is rebuilt in onShow.
		 */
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
