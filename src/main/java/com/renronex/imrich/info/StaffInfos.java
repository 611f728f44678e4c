/*
 * Groups plain field-holder classes for staff, skill, filter and cost data with two classes that
 * carry behaviour. tagStaffFullInfo turns a staff record's required-skill maps and its owned Skill
 * map into grids of skill widgets. createNeedSkillsV2 clears the grids and its id lists, builds a
 * ten-cell grid for vg (and for vg2 when isElite is set), fills required skills through
 * showSkillsV2, then overlays owned skills, and can point a guide animation at the first skill to
 * learn or advance. Click listeners read the id lists gathered in that pass, store them in
 * StaffHandler statics and notify Client observers. tagStaffActionBack wraps one response
 * JSONObject and reads counts, coin data, staff maps and localized tip or message text from it.
 */
package com.renronex.imrich.info;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.MoveEffectWithText;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.components.ImRichSkill2;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.staff.StaffUplevelView;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffInfos {

	/**
	 * Pairs a display label with a string value; toString yields only the label, so any code that
	 * prints the object shows the label.
	 */
	public static class tagCBoxData {
		public String label;
		public String data;

		public tagCBoxData(String lb, String data) {
			this.label = lb;
			this.data = data;
		}

		public String toString() {
			return label;
		}
	}

	/**
	 * Same pairing as tagCBoxData but with an int value; toString again returns only the label.
	 */
	public static class tagItemData {
		public String label;
		public int data;

		public tagItemData(String lb, int data) {
			this.label = lb;
			this.data = data;
		}

		public String toString() {
			return label;
		}
	}

	public static class tagStaffStageGroup {
		public Object[][] StaffStageData;

		/**
		 * Returns the cell cast to String, or "" when the array is null or either index is out of
		 * range.
		 */
		public String getStrData(int idx0, int idx1) {
			String res = "";
			if (StaffStageData != null && idx0 >= 0
					&& idx0 < StaffStageData.length && idx1 >= 0
					&& idx1 < StaffStageData[idx0].length) {
				res = (String) StaffStageData[idx0][idx1];
			}
			return res;
		}

		/**
		 * Reads only column 2, which must hold a Double, and truncates it to int, e.g. 3.7 gives
		 * 3; any other column, a null array or an out-of-range row gives 0.
		 */
		public int getIntData(int idx0, int idx1) {
			int res = 0;
			if (StaffStageData != null && idx0 >= 0
					&& idx0 < StaffStageData.length && idx1 == 2) {
				res = ((Double) StaffStageData[idx0][idx1]).intValue();
			}
			return res;
		}
	}

	public static class tagGroupUtil {
		public Map<String, String[]> UnitInfo;

		public String getString(int idx0, int idx1) {
			String res = "";
			return res;
		}
	}

	public static class tagStaffStageList {
		public String NowStaffNum;
		public int CompPoplation;
		public int CanHire;
		public tagStaffSData[] StaffData;

		/**
		 * An inner (non-static) class, so each entry is tied to an enclosing tagStaffStageList
		 * instance.
		 */
		public class tagStaffSData {
			public String StaffName;
			public int StaffNewId;
			public int StaffSex;
			public String StaffPhoto;
			/**
			 * Selection flag reached only through isSelect and setSelect, unlike the public fields
			 * around it.
			 */
			private boolean select;

			public boolean isSelect() {
				return select;
			}

			public void setSelect(boolean select) {
				this.select = select;
			}
		}
	}

	/**
	 * Every filter criterion, UserId included, is held as a string.
	 */
	public static class tagFilter {
		public String FilterItemBuilding;
		public String FilterItemShop;
		public String FilterItemDepartment;
		public String FilterItemPay;
		public String FilterItemLoyalty;
		public String FilterItemExperience;
		public String FilterItemPower;
		public String FilterItemSkill;
		public String FilterItemLevel;
		public String FilterItemSkillCount;
		public String FilterItemSkillTotal;
		public String FilterItemSavvy;
		public String UserId;
	}

	/**
	 * Image is an asset path that createSkillTipS passes to ResMgr.getDrawableFromAssets. Bool
	 * picks the widget state: 3 and 1 are tested explicitly, and any other value falls through to
	 * checking StaffData.Skill. Level is the required level shown as text.
	 */
	public static class tagNeedSkill {
		public String Image;
		public int Bool;
		public int Level;
	}

	public static class tagSkillLearn {
		public Map<Integer, int[]> Skill;
		public Map<Integer, Map<Integer, Integer>> Cfg;
		public Map<Integer, Integer> SkillLearned;
		public int HaveSkillNum;
		public int SkillLearnedCount;
	}

	public static class tagFurtherSkill {
		public Map<Integer, String[]> SkillArr;
	}

	public static class tagStaffActionCost {
		public Map<Integer, Double> Fee;
		public Map<String, Double> Coin;
		public int MaxCanFire;
	}

	public static class tagSkillChange {
		public Object[][] HaveSkillArr;
		public Object[][] NoSkillArr;
		public ChangeFirst ChangeFirst;
		public Map<Integer,Integer> LearningSkill;
		/**
		 * Static nested, so it can be built without an enclosing tagSkillChange instance.
		 */
		public static class ChangeFirst {
			public int[] Down;
			public Map<Integer,Integer> Up;
		}
	}

	/**
	 * Job picks which required-skill map tagStaffFullInfo renders: 4 uses BuildSkill, 3 uses
	 * DepSkill, 11 and 21 use ShipSkill, and 31 uses PerSkill.
	 */
	public static class tagStaffBaseInfo {
		public String UserId;
		public int Sgroup;
		public int StaffId;
		public int UnitId;
		public int Sex;
		public String Name;
		public String Photo;
		public String Pay;
		public int Level;
		public int Savvy;
		public int Loyalty;
		public int Experience;
		public int Power;
		public int Judge;
		public int Job;
		public int JobLevel;
		public int Fit;
		public String[] Unit;
		public int Cream;
		public String StaffSign;
		public int CanDisMiss;
		public int LoyaltyMax;
		public int ExperienceMax;
		public int PowerMax;
		public int Experience_;
		public int Power_;
		public int Loyalty_;
		public int ExperienceLevel;
		public int LoyaltyLevel;
		public int PowerLevel;
		public long TimeCreated;
		public Map<Integer, tagNeedSkill> BuildSkill;
		public Map<Integer, tagNeedSkill> DepSkill;
		public Map<Integer, tagNeedSkill> ShipSkill;
		public Map<Integer, tagNeedSkill> PerSkill;
		/**
		 * Keys are skill ids as strings. Values are expected to be two-element arrays whose index
		 * 1 is the owned level, parsed with Integer.parseInt or Integer.valueOf.
		 */
		public Map<String, String[]> Skill;
		public boolean CanChangeSkill;
		public int SkillLearn;
		public int ChangeSkill1;
		public int ChangeSkill2;
		public int DepStaffLevel;// 部门经理限制员工等级
		public int CreamSkillLearn;
		public int LogoCount;
		public int MaxJudge; // 最大评价次数
		public int MaxLevel;
		public int MaxRename;
		public int RenameCount;
		public boolean OpChange;
		public int VipRename;

		public int CompanyId;

		public int StaffType;
		public boolean OpFurther;
		public String[] OpImg;
		public int State;

	}

	public static class tagStaffActionCostUL {
		public Map<String, Double> Coin;
		public Map<Integer, Double> Fee;
		public tagNeed Need;

		public static class tagNeed {
			public Map<Integer, Double> Cost;
			public double AddPower;
			public double AddLoyalty;
			public double AddExperience;
			public double Time;
			public int State;
		}
	}

	/**
	 * StaffData and ButtonShow must be set before createNeedSkills or createNeedSkillsV2 runs.
	 * Both methods read StaffData.Job, and the V2 path reads ButtonShow.StaffChangeSkill2.
	 */
	public static class tagStaffFullInfo {
		public tagStaffBaseInfo StaffData;
		public tagButtonShow ButtonShow;
		/**
		 * StaffChangeSkill equal to 1 lets the skill-change listeners notify observers.
		 * StaffChangeSkill2 equal to 0 hides owned skills 11 to 15 in createNeedSkillsV2.
		 */
		public class tagButtonShow {
			public int StaffCommunicate;
			public int StaffUpLevel;
			public int StaffSkillUp;
			public int StaffSkillLearn;
			public int StaffChangeSkill;
			public int StaffChangeSkill2;
			public int StaffTrain;
			public int StaffFurEdu;
		}
		public String[] ButtonOrder;
		/**
		 * Copied from the normal-skill grid at the start of createNeedSkillsV2 and reused by
		 * createSkillUI to lay out both grids.
		 */
		public int WIDTH = 0;
		public int paddingL = 0;
		public int paddingR = 0;
		public int paddingT = 0;
		public int paddingB = 0;
		/**
		 * Static, so one guide animation is shared by every instance. setAni creates it only while
		 * it is null, and destoryAni clears it so a new one can be made.
		 */
		private static MoveEffectWithText guideText = null;
		/**
		 * Extra pixels for the name label. Each cell is dw + STAFFNAME/2 tall, and the container
		 * adds the full STAFFNAME once.
		 */
		private static int STAFFNAME = 60; 
 
		/**
		 * Required skill ids, as strings, in the order showSkillsV2 visits them. _needSkillLevel
		 * maps each of them to its required level.
		 */
		ArrayList<String> _keyaList=new ArrayList<String>();
		Map<String,String> _needSkillLevel= new HashMap<String,String>();
		/**
		 * Returns the live list of owned ids that createNeedSkillsV2 fills, so the next V2 call
		 * clears what callers hold.
		 */
		public ArrayList<String> getKeyList(){
			return _keyaList2;
		}
 
		/**
		 * Single-container rendering. It rebuilds ten ImRichSkill cells and fills them from the
		 * map that Job picks. With an unmatched Job or a null map, both views are hidden. For Job
		 * 3, skills appear only when DepStaffLevel is positive, and both level branches then call
		 * showSkills the same way.
		 */
		public void createNeedSkills(TextView noteTV, ViewGroup ll,boolean isElite) {
 
			// 清除所有
			ll.removeAllViews();		
			// 添加十个
			for (int i = 0; i < 10; i++) {
				ImRichSkill tmpIRS = new ImRichSkill(Global.context);
				ll.addView(tmpIRS);
			}
			
			// Shared label suffix. Every Job except 11 prefixes it with a second resource string.
			String buildSkill = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_buildSkill)+":";
			
			if ((StaffData.Job == 4) && (StaffData.BuildSkill != null)) {
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan)+buildSkill);
				this.showSkills(ll, StaffData.BuildSkill,isElite);
			} else if ((StaffData.Job == 3) && (StaffData.DepSkill != null)) {				
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + buildSkill);
				int lvastrict = StaffData.DepStaffLevel;
				if (lvastrict > 0){ 
					if (StaffData.Level >= lvastrict) 
					{		// 符合等级要求（可以）	
						this.showSkills(ll, StaffData.DepSkill,false);
					}
					else 
					{	
						this.showSkills(ll, StaffData.DepSkill,false);
					}
				}else{
					if (noteTV != null)
						noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + buildSkill);
				}
			} else if ((StaffData.Job == 11) && (StaffData.ShipSkill != null)) {
				if (noteTV != null)
					noteTV.setText(buildSkill);
				this.showSkills(ll, StaffData.ShipSkill,false);
			} else if ((StaffData.Job == 21) && (StaffData.ShipSkill != null)) {
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + buildSkill);
				this.showSkills(ll, StaffData.ShipSkill,isElite);
			} else if ((StaffData.Job == 31) && (StaffData.PerSkill != null)) {
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + buildSkill);
				this.showSkills(ll, StaffData.PerSkill,isElite);
			} else {
				ll.setVisibility(View.GONE);
				if (noteTV != null)
					noteTV.setVisibility(View.GONE);
			}
		}
		/**
		 * Builds an asset path from the skill id. showSkillsV2 passes id + "_b" for skills not yet
		 * owned, e.g. "7_b" gives images/staff/learn_skill/7_b.jpg.
		 */
		private String getBigIcon(String skillid){
			return "images/staff/learn_skill/"+skillid+".jpg";
		}
		
		//创建技能UI
		private boolean createSkillUI(RelativeLayout vg){
			// Width inside the padding, then the cell width for five columns separated by gaps of
			// paddingL. For example, WIDTH 600 with paddingL and paddingR 20 gives w 560 and dw
			// (560-120)/5 = 88.
			int w= WIDTH-paddingL-paddingR;
			int dw= ((w-paddingL*6))/5;
			//设置总高度
			vg.getLayoutParams().height=dw*2+paddingT+5+paddingB + STAFFNAME;
			vg.requestLayout();
			
			// Places 2 rows by 5 columns at absolute margins. Cell j of row i starts at x =
			// j*(dw+paddingL) and y = i*(dw+STAFFNAME/2+5). Row 1, column 2 with dw 88 and
			// paddingL 20 lands at (216, 123).
			for(int i=0;i<2;i++){
				for(int j=0;j<5;j++){
					RelativeLayout.LayoutParams  rllp=new RelativeLayout.LayoutParams(dw,(dw+STAFFNAME/2));	
					rllp.setMargins(dw*j+paddingL*j,(dw+STAFFNAME/2)*i+i*5, 0, 0);
					ImRichSkill2 tmpIRS = new ImRichSkill2(Global.context);
					tmpIRS.setLayoutParams(rllp);
					tmpIRS.create(Global.context);
					vg.addView(tmpIRS);
					tmpIRS.setClickable(true);
					tmpIRS.setVisibility(View.VISIBLE);
				}
			}
			return true;
		}
		/**
		 * Picks where to point the guide animation and depends on _keyaList order from
		 * showSkillsV2. Required ids up to 10 are checked in order: the first one not owned, or
		 * owned below its required level, gets learn or shenzao text on vg cell n and the method
		 * returns. n counts only the ids up to 10 that needed nothing. Ids above 15 are scanned
		 * until one needs action, with m as its index among them. Ids 11 to 15 are not checked.
		 */
		public void guide(RelativeLayout vg,RelativeLayout vg2){
			boolean isFind = false;
			int n=0;
			int m=-1;
			
			String learn = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_learn);
			String shenzao = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_shenzao);
			String options = "";
			for(int i=0;i<_keyaList.size();i++){
				
				if(Integer.valueOf(_keyaList.get(i))<=10){//普通技能范围里id是由1到10的 
					if(!_keyaList2.contains(_keyaList.get(i))){//没学习
						//学习
						ImRichSkill2 tmpV = (ImRichSkill2) vg.getChildAt(n);
						if (tmpV != null)
							setAni(tmpV,vg,learn);
						return;
					}
					else//判断级别
					{
						// Levels are stored as strings and parsed at each comparison. For example,
						// a need of "3" with "2" owned marks the skill for advancing.
						if(Integer.valueOf(_needSkillLevel.get(_keyaList.get(i))) > Integer.valueOf(_haveSkillLevel.get(_keyaList.get(i)))){//该技能有待深造
							ImRichSkill2 tmpV = (ImRichSkill2) vg.getChildAt(n);
							if (tmpV != null)
								setAni(tmpV,vg,shenzao);
							return;
						}
					}
					
					n++;
				}
				else if(Integer.valueOf(_keyaList.get(i))>15 && !isFind){//高级技能
					m++;
					if(!_keyaList2.contains(_keyaList.get(i))){//没学习
						options = learn;
						isFind = true;
					}
					else{
						if(Integer.valueOf(_needSkillLevel.get(_keyaList.get(i))) > Integer.valueOf(_haveSkillLevel.get(_keyaList.get(i)))){//该技能有待深造
							options = shenzao;
							isFind = true;
						}
					}
				}
				
				// Elite placement waits for the final pass, so it happens only if no id up to 10
				// caused an early return.
				if(i==_keyaList.size()-1 && isFind){
					if(m!=-1){
						ImRichSkill2 tmpV = (ImRichSkill2) vg2.getChildAt(m);
						if (tmpV != null)
							setAni(tmpV,vg2,options);
					}
				}
				
			}
		}
		/**
		 * Creates the guide only when none exists and PopupViewMgr.checkTop(81) holds. Otherwise
		 * the call does nothing, so the first target found keeps the arrow until destoryAni runs.
		 */
		private void setAni(ImRichSkill2 tmpv,RelativeLayout vg,String str){
			if(guideText==null&&PopupViewMgr.getInstance().checkTop(81)){
				if (tmpv != null)
					guideText = new MoveEffectWithText(vg.getContext(),str,"LEFT",1,tmpv);
			}
		}
		public MoveEffectWithText getAni(){
			return guideText;
		}
		/**
		 * Every click listener calls this first, so any skill tap removes the guide.
		 */
		public void destoryAni(){
			if(guideText!=null){
				guideText.destory();
				guideText=null;
			}
		}
		
		

		/**
		 * _keyaList2 and _haveSkillLevel are filled from StaffData.Skill in sorted key order. The
		 * four id lists gather, per grid, the ids that open learning or advancing. Listeners send
		 * a whole list, not only the tapped id.
		 */
		ArrayList<String> _keyaList2 = new ArrayList<String>();//技能已学习
		Map<String,String> _haveSkillLevel = new HashMap<String, String>();
		ArrayList<String> _learnIds1=new ArrayList<String>();
		ArrayList<String> _learnIds2=new ArrayList<String>(); 
		ArrayList<String> _fureduIds1=new ArrayList<String>(); 
		ArrayList<String> _fureduIds2=new ArrayList<String>(); 
		/**
		 * 技能扩展UI
		 * @param vg 普通技能
		 * @param vg2 高级员工技能
		 * @param isElite 标示是否是高级员工
		 */
		public void createNeedSkillsV2(TextView noteTV,RelativeLayout vg, RelativeLayout vg2,boolean isNoNeedHide,boolean first,boolean isElite) {
			
			// Each old cell's animation handler is removed before the views are dropped. The casts
			// assume every child is an ImRichSkill2, as createSkillUI builds them.
			if(vg.getChildCount() > 0){//移除动画处理并清空技能框
				int skillSize = vg.getChildCount();
				if(skillSize > 0){
					for(int i=0;i<skillSize;i++){
						ImRichSkill2 view = (ImRichSkill2) vg.getChildAt(i);
						view.removeAniHandler();
					}
					
					System.gc();
				}
				vg.removeAllViews();
			}
			
			if(vg2.getChildCount() > 0){
				int skillSize2 = vg2.getChildCount();
				if(skillSize2 > 0){
					for(int i=0;i<skillSize2;i++){
						ImRichSkill2 view = (ImRichSkill2) vg2.getChildAt(i);
						view.removeAniHandler();
					}
					System.gc();
				}
				vg2.removeAllViews();
			}
			// Clears all per-call lists and maps, so ids from an earlier call don't reach the
			// listeners or guide.
			_keyaList.clear();
			_needSkillLevel.clear();
			_keyaList2.clear();
			_haveSkillLevel.clear();
			_learnIds1.clear();
			_learnIds2.clear();
			_fureduIds1.clear();
			_fureduIds2.clear();
			// Reads the measured width, so vg must already be measured. vg2 is laid out with vg's
			// width and padding too.
			WIDTH= vg.getMeasuredWidth();
			paddingL=vg.getPaddingLeft();
			paddingR=vg.getPaddingRight();
			paddingT=vg.getPaddingTop();
			paddingB=vg.getPaddingBottom();
			
			createSkillUI(vg);
			
			// Only elite staff get cells in vg2. Otherwise vg2 stays empty, and its getChildAt
			// calls below return null, which the null checks absorb.
			if(isElite)
				createSkillUI(vg2);

			String buildSkill = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_buildSkill)+":";
			if ((StaffData.Job == 4) && (StaffData.BuildSkill != null)) {
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + buildSkill);
				this.showSkillsV2(vg,vg2,StaffData.BuildSkill);
			} else if ((StaffData.Job == 3) && (StaffData.DepSkill != null)) {
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan)+buildSkill);
				// A non-positive DepStaffLevel shows the no-skill text. Both level branches render
				// the same way.
				int lvastrict = StaffData.DepStaffLevel;
				if (lvastrict > 0){ 
					if (StaffData.Level >= lvastrict) 
					{		// 符合等级要求（可以）	
						this.showSkillsV2(vg, vg2, StaffData.DepSkill);
					}
					else 
					{
						this.showSkillsV2(vg, vg2, StaffData.DepSkill);
					}
				}else{
					if (noteTV != null)
						noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkill));
				}
			} else if ((StaffData.Job == 11) && (StaffData.ShipSkill != null)) {
				if (noteTV != null)
					noteTV.setText(buildSkill);
				this.showSkillsV2(vg, vg2,StaffData.ShipSkill);
			} else if ((StaffData.Job == 21) && (StaffData.ShipSkill != null)) {
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan)+buildSkill);
				this.showSkillsV2(vg, vg2,StaffData.ShipSkill);
			} else if ((StaffData.Job == 31) && (StaffData.PerSkill != null)) {
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan)+buildSkill);
				this.showSkillsV2(vg, vg2,StaffData.PerSkill);
			}
			
			// 显示已具有的技能
			String[] sortMaps;

			// elitetotal and normaltotal count required ids above 15 and up to 15. Owned skills
			// that are not required then go after the required ones in each grid. For example,
			// with 3 required normal ids, the second extra normal skill lands in vg cell 3+1 = 4.
			int elitei=0;
			int elitetotal=0;
			int normali=0;
			int normaltotal=0;
			int total = vg.getChildCount();
			if ((StaffData != null) && (StaffData.Skill != null)) {
				
                // Keys are sorted numerically, so owned skills fill cells in id order:
                // "2","10","16" rather than the string order "10","16","2".
                sortMaps = sortSkill(StaffData.Skill);
				for (String s : _keyaList) {
					
					if (Integer.valueOf(s) > 15) {
						
						elitetotal++;
						
					}else{
						normaltotal++;
	
					}
				}
				
				for(String key:sortMaps)
				{		
					String[] skill = StaffData.Skill.get(key);
					_keyaList2.add(key);
					// Recorded before the 11 to 15 filter, so guide still counts hidden skills as
					// owned.
					_haveSkillLevel.put(key, skill[1]);
 
					if(ButtonShow.StaffChangeSkill2 == 0 && Integer.valueOf(key) > 10 && Integer.valueOf(key) < 16)//StaffChangeSkill2为0时不显示11~15号技能
						continue;
					
					if (!_keyaList.contains(key)) {// 找所有具有的技能不含需求技能
						if(normali>total||elitei>total)
							continue;

						ImRichSkill2 tmpV;
						if (Integer.valueOf(key) <= 15) {
							tmpV = (ImRichSkill2) vg.getChildAt(normali+normaltotal);
							normali++;
						} else {
							tmpV = (ImRichSkill2) vg2.getChildAt(elitei+elitetotal);
							elitei++;
						}
 
						if (tmpV != null) {
							// Only two-element entries are drawn. Index 1 is the owned level.
							if (skill == null || skill.length != 2)
								continue;
				
							tmpV.setVisibility(View.VISIBLE);
							Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(key));
							// State 5 marks an owned skill that is not required. The last argument
							// is false only for ids 11 to 15.
							tmpV.setSkillState(topd, 5,(Integer.parseInt(key)>10 && Integer.parseInt(key)<16)?false:true);
							int lvt = Integer.parseInt(skill[1]);
							tmpV.setText(Integer.toString(lvt));
							tmpV.setStaffName(LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+key, null, null));
				              tmpV.setPar(0);
				              // The skill-change click is attached only when at least one skill is
				              // required. Ids up to 10 use openSkillChange, ids above 15 use
				              // openSkillChange2, and 11 to 15 get none.
				              if (_keyaList.size()!=0) 
				              {	                
							if(Integer.valueOf(key)<=10)
								tmpV.setOnClickListener(openSkillChange);		
				             else
							if(Integer.valueOf(key)>15)
								tmpV.setOnClickListener(openSkillChange2);
                              }
						}
					} else 
					{
						int normali2 = 0;
						int elitei2 = 0;
						if(normali2>total||elitei2>total)
							continue;
						
						// 需求技能,需要比较两者技能等级
						for (int i=0; i <_keyaList.size(); i++) {
							if (Integer.valueOf(_keyaList.get(i)) <= 15)
								normali2++;
				            else
				            	elitei2++;
							
							if (_keyaList.get(i).equals(key)) {
							 
								
								ImRichSkill2 tmpV;
								if (Integer.valueOf(key) <= 15)
									tmpV = (ImRichSkill2) vg.getChildAt(i-elitei2);
								else
									tmpV = (ImRichSkill2) vg2.getChildAt(i-normali2);
								 
								if (tmpV != null && skill != null && skill.length == 2) {
									tmpV.setStaffName(LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+key, null, null));
									int needLevel = Integer.valueOf(_needSkillLevel.get(key));
									int haveLevel = Integer.valueOf(skill[1]);
									// Below the requirement, shows have→need (e.g. "2→4") with par
									// 1. Above it, shows the owned level. When equal, the required
									// level set by showSkillsV2 stays.
									if (needLevel > haveLevel) {
										tmpV.setText(haveLevel+"→"+needLevel);
										tmpV.setPar(1);
									} else if (needLevel < haveLevel) {
										tmpV.setText(Integer.toString(haveLevel));
										tmpV.setPar(0);
									}else{
										tmpV.setPar(0);
									}
									
								}
								break;
							}
						}
					}
				}
			}
			
			// The guide runs only after every cell and list is filled, because it reads _keyaList,
			// _keyaList2 and both level maps.
			if(first)
				guide(vg,vg2);
			
		}
		
		//将map的键排序.
		private String[] sortSkill(Map map){
			// Sorts keys by integer value, ascending. A non-numeric key makes parseInt throw
			// NumberFormatException.
			String[] keyArray = (String[]) map.keySet().toArray(new String[map.size()]);
			Arrays.sort(keyArray, new Comparator<String>(){
				@Override
				public int compare(String lhs, String rhs) {
					//升序
					int v1 = Integer.parseInt(lhs);
					int v2 = Integer.parseInt(rhs);
					// Comparing rather than subtracting cannot overflow for extreme ids.
					return v2==v1?0:(v1>v2?1:-1);
				}
			});
			return keyArray;
		}
		
		// 普通技能id为1到10，id大于15的技能显示在第二个框中
		private void showSkillsV2(RelativeLayout rl, RelativeLayout rl2, Object obj) {
			// Fills required skills in map iteration order. Ids up to 15 go to rl and the rest to
			// rl2, each with its own counter. Bool 3 or an owned id becomes an advance target, and
			// Bool 1 is drawn with state 2 and no listener. Any other skill shows the _b icon and
			// becomes a learn target. The tag holds the id.
			rl.setVisibility(View.VISIBLE);
			@SuppressWarnings("unchecked")
			Map<Integer, tagNeedSkill> skillList = (Map<Integer, tagNeedSkill>) obj;

			int normali = 0;		//普通技能计数
			int eliter = 0;			//高级技能计数
			int total = rl.getChildCount();
			
			for(Iterator<Integer> iterator=skillList.keySet().iterator();iterator.hasNext();){
				// Checked before next(), so once either counter reaches rl's child count (10 from
				// createSkillUI), no further keys reach _keyaList.
				if(normali>=total||eliter>=total)
					break;
				
				Integer keyobj = iterator.next();
				String key = String.valueOf(keyobj);
				_keyaList.add(key);
				tagNeedSkill skill = skillList.get(keyobj);
				_needSkillLevel.put(key, String.valueOf(skill.Level));
				ImRichSkill2 tvTmp;
				// Ids 11 to 15 share rl with ids up to 10, yet their click lists are the *2 ones,
				// because the listener split below is at 10.
				if(keyobj <= 15){
					tvTmp = (ImRichSkill2) rl.getChildAt(normali);
					normali++;					
				}else{
					tvTmp = (ImRichSkill2) rl2.getChildAt(eliter);
					eliter++;
				}
				if (tvTmp != null && skill!=null) {
						tvTmp.setVisibility(View.VISIBLE);
						tvTmp.setStaffName(LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+String.valueOf(keyobj), null, null));
						if (skill.Bool == 3) {
							Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(keyobj.toString()));
							tvTmp.setSkillState(topd, 3,(keyobj>10 && keyobj<16)?false:true);
							tvTmp.setTag(keyobj);
							if (keyobj<=10) {
								this._fureduIds1.add(String.valueOf(keyobj));
								tvTmp.setOnClickListener(openFuredu);
							} else{
								tvTmp.setOnClickListener(openFuredu2);
								this._fureduIds2.add(String.valueOf(keyobj));
							}
						} else if (skill.Bool == 1) {
							Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(keyobj.toString()));
							tvTmp.setSkillState(topd, 2,(keyobj>10 && keyobj<16)?false:true); // 员工自带
						} else if ((StaffData != null) && (StaffData.Skill != null)
								&& (StaffData.Skill.containsKey(Integer.toString(keyobj)))) {
							Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(keyobj.toString()));
							tvTmp.setSkillState(topd, 3,(keyobj>10 && keyobj<16)?false:true);
							tvTmp.setTag(keyobj);
							if (keyobj<=10){
								this._fureduIds1.add(String.valueOf(keyobj));
								tvTmp.setOnClickListener(openFuredu);
							}else {
								tvTmp.setOnClickListener(openFuredu2);
								this._fureduIds2.add(String.valueOf(keyobj));
							}
						} else {
							Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(keyobj + "_b"));
							tvTmp.setSkillState(topd, 3,(keyobj>10 && keyobj<16)?false:true);
							tvTmp.setTag(keyobj);
							tvTmp.setPar(0);
							//添加学习事件
							if(keyobj<=10){
								_learnIds1.add(String.valueOf(keyobj));
								tvTmp.setOnClickListener(openLearn);
							}else {
								_learnIds2.add(String.valueOf(keyobj));
								tvTmp.setOnClickListener(openLearn2);
							}
						}
						// Every branch ends by showing the required level. createNeedSkillsV2 may
						// overwrite it later for owned required skills.
						tvTmp.setText(Integer.toString(skill.Level));
				}
			}
		}
		
		/**
		 * Below level 5, a learn tap opens popup 88 with StaffUplevelView and "1/<StaffId>" as
		 * data instead. Otherwise the text of _learnIds1 goes through TextSpanUtil.replaceBlank,
		 * the substring drops the list's brackets, and observers get event 466944. An empty list
		 * gives "".
		 */
		private View.OnClickListener openLearn = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				destoryAni();
				if(StaffData.Level  <  5){
					String data = "1"+"/"+StaffData.StaffId;
					PopupViewMgr.getInstance().popupView(88,StaffUplevelView.class,
							data,Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn,true,true,false);
				}else{
					//开始学习普通技能
					String ids = TextSpanUtil.replaceBlank(_learnIds1.toString());
					StaffHandler.gCurSelSkillIdsLearn = ids.substring(1, ids.length()-1);
					Client.getInstance().notifyObservers(466944, 0, null);
				}
			}
		};
		
		/**
		 * Same flow as openLearn, but sends _learnIds2, the learn targets above 10.
		 */
		private View.OnClickListener openLearn2 = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				destoryAni();
				if(StaffData.Level  <  5){
					String data = "1"+"/"+StaffData.StaffId;
					PopupViewMgr.getInstance().popupView(88,StaffUplevelView.class,
							data,Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn,true,true,false);
				}else{
					//开始学习高级技能
					String ids = TextSpanUtil.replaceBlank(_learnIds2.toString());
					StaffHandler.gCurSelSkillIdsLearn = ids.substring(1, ids.length()-1);
					Client.getInstance().notifyObservers(466944, 0, null);
				}
			}
		};
		
		/**
		 * Sends every advance target up to 10 through gCurSelSkillIdsFuredu and event 462848, not
		 * only the tapped id.
		 */
		private View.OnClickListener openFuredu = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				destoryAni();
				//开始深造普通技能
				String ids = TextSpanUtil.replaceBlank(_fureduIds1.toString());
				StaffHandler.gCurSelSkillIdsFuredu = ids.substring(1, ids.length()-1);
				Client.getInstance().notifyObservers(462848, 0, null);
			}
		};
		/**
		 * Same as openFuredu for the advance targets above 10 held in _fureduIds2.
		 */
		private View.OnClickListener openFuredu2 = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				destoryAni();
				//开始深造高级技能
				String ids = TextSpanUtil.replaceBlank(_fureduIds2.toString());
				StaffHandler.gCurSelSkillIdsFuredu = ids.substring(1, ids.length()-1);
				Client.getInstance().notifyObservers(462848, 0, null);
			}
		};
		/**
		 * destoryAni and both UI id writes always happen. Event 917504 fires only when
		 * StaffChangeSkill is 1, with that value as the payload.
		 */
		private View.OnClickListener openSkillChange = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				destoryAni();
			StaffHandler.gStaffChangeUIID=1;
			StaffHandler.gCurSkillChangeUIID=1;
			int  isChange=ButtonShow.StaffChangeSkill;
			if(ButtonShow.StaffChangeSkill==1)
				Client.getInstance().notifyObservers(917504, 0, isChange);
			}
		};

		/**
		 * Differs from openSkillChange only by setting gStaffChangeUIID to 2 and
		 * StaffHandler.isContinue to true.
		 */
		private View.OnClickListener openSkillChange2 = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				destoryAni();
			StaffHandler.gStaffChangeUIID=2;
			StaffHandler.isContinue = true;
			StaffHandler.gCurSkillChangeUIID=1;
			int isChange=ButtonShow.StaffChangeSkill;
			if(ButtonShow.StaffChangeSkill==1)
				Client.getInstance().notifyObservers(917504, 0, isChange);
			}
		};
		
	
		/**
		 * State order: Bool 3 gives 3, Bool 1 gives 2, otherwise 3 if StaffData.Skill holds the id
		 * as a string key, else 1. The text is the required Level.
		 */
		public void createSkillTipS(ImRichSkill stv, int skillId, tagNeedSkill need,boolean isProSkill) {
			if (stv != null && (need != null)) {
				stv.setVisibility(View.VISIBLE);
				Drawable topd = ResMgr.getInstance().getDrawableFromAssets(need.Image);
				if (need.Bool == 3) // 可深造
				{
					stv.setSkillState(topd, 3,isProSkill);
				}
				else
					if (need.Bool == 1) // 员工自带
					{
						stv.setSkillState(topd, 2,isProSkill);
					}
					else
				         if ((StaffData != null) && (StaffData.Skill != null)
						    && (StaffData.Skill.containsKey(Integer.toString(skillId)))) { // 已具有该技能
							 stv.setSkillState(topd, 3,isProSkill);
						   }
					    else
						   stv.setSkillState(topd, 1,isProSkill);
				int lvt = Integer.parseInt(Integer.toString(need.Level));
				stv.setText(Integer.toString(lvt));
			}
		}
		

		/**
		 * Draws an owned skill from [image path, level] with state 2. A null args blanks the cell,
		 * while a non-null array of another length leaves it untouched.
		 */
		public void createSkillTipS(ImRichSkill stv, String[] args,boolean isProSkill) {
			if (stv != null && (args != null && args.length == 2)) {
				Drawable topd = ResMgr.getInstance().getDrawableFromAssets(args[0]);
				stv.setSkillState(topd, 2,isProSkill);
				int lvt = Integer.parseInt(args[1]);
				stv.setText(Integer.toString(lvt));
			} else {
				if(args ==  null){
					stv.setSkillState(null, 1,isProSkill);
					stv.setText("");
				}
			}
		}
		
		/**
		 * With isElite false only ids up to 15 take cells, and with true only ids above 15;
		 * skipped ids use no cell. The flag passed on is false only for 11 to 15. Keys must be
		 * Integers.
		 */
		@SuppressWarnings("unchecked")
		private void showSkills(ViewGroup ll, Object obj,boolean isElite) {
			ll.setVisibility(View.VISIBLE);
			Map<Object, Object> skillList = (Map<Object, Object>) obj;
			int i = 0;
			int total = ll.getChildCount();
			for(Iterator<Object> iterator=skillList.keySet().iterator();iterator.hasNext();){
				if(i >= total)
					break;
				
				Integer key = (Integer) iterator.next();
				if(!isElite){//普通技能
					if (key <= 15){//普通技能
						tagNeedSkill skill = (tagNeedSkill) skillList.get(key);
						ImRichSkill tvTmp = (ImRichSkill) ll.getChildAt(i);
						createSkillTipS(tvTmp, key, skill,(key<=10 || key>15));
						i++;
					}
				}else{//高级员工
					if(key > 15){//高级技能
						tagNeedSkill skill = (tagNeedSkill) skillList.get(key);
						ImRichSkill tvTmp = (ImRichSkill) ll.getChildAt(i);
						createSkillTipS(tvTmp, key, skill,(key<=10 || key>15));
						i++;
					}
				}
			}
		}

	}

	/**
	 * Wraps one action response. Each getter reads _data on demand, and setData replaces the held
	 * object reference.
	 */
	public static class tagStaffActionBack {

		private JSONObject _data;

		/**
		 * Serve as targets for Utils.getObjFromeJSONObject, picking the NewStaff or StaffData key
		 * of the response.
		 */
		public class ClassType1 {
			public Map<Integer, tagStaffBaseInfo> NewStaff;
		}

		public class ClassType2 {
			public Map<Integer, tagStaffBaseInfo> StaffData;
		}
		
		public tagStaffActionBack(JSONObject data) {
			setData(data);
		}
		public void setData(JSONObject data) {
			_data = data;
		}
		/**
		 * optInt gives 0 when StaffNum is absent or not numeric, and 0 is also the result with no
		 * data.
		 */
		public int getStaffNum() {
			int num = 0;
			if (_data != null) {
				num = _data.optInt("StaffNum");
			}
			return num;
		}
		public JSONObject getNowCoin() {
			JSONObject coin = null;
			if (_data != null) {
				coin = _data.optJSONObject("coin");
			}
			return coin;
		}
		/**
		 * Maps the whole response into ClassType1 and returns its NewStaff map, or null when the
		 * mapping gives null.
		 */
		public Map<Integer, tagStaffBaseInfo> getNewStaff() {
			ClassType1 ret = Utils.getObjFromeJSONObject(_data, ClassType1.class);
			return ret == null ? null : ret.NewStaff;
		}
		public Map<Integer, tagStaffBaseInfo> getStaffData() {
			ClassType2 ret = Utils.getObjFromeJSONObject(_data, ClassType2.class);
			return ret == null ? null : ret.StaffData;
		}
		/**
		 * Builds a localized tip from FuncTip. Tip names a language key suffix, and each Param
		 * loses any dot-digit run, e.g. "12.50" becomes "12". Any exception, such as a missing
		 * FuncTip, is swallowed and leaves "".
		 */
		public String getFuncTip() {
			String str  = "";
			if(_data != null){
				try {
					JSONObject jobj = _data.optJSONObject("FuncTip");
					String tip = jobj.optString("Tip");
					JSONArray param = jobj.optJSONArray("Param");
					String[] params = new String[param.length()];
					for(int i=0;i<param.length();i++){
						params[i] = param.optString(i);
						params[i] = params[i].replaceAll("(\\.{1}\\d+)", ""); //去掉小数部分
					}
					str = LanguageXmlMgr.getContent("lan_employee_type_tag_"+tip,null,params);
				} catch (Exception e) {
				}
			}
			return str;
		}
		/**
		 * Each Msg entry is an array whose element 0 names a language key. With 2, 3 or 4
		 * elements, the skill name from index 1, a level image tag from index 2 and a skill name
		 * from index 3 go to replaceRegex with a pattern for {S<digit>}, {s<digit>} or [PROCESS].
		 * Returns null with no data and "" when any step throws.
		 */
		public String getMsg() {
			String ret = null;
			StringBuffer buf = new StringBuffer(100);
			if(_data != null){
				try {
					JSONArray Msg = _data.optJSONArray("Msg");
					for(int i = 0;i < Msg.length();i++){
						JSONArray aMsg = Msg.getJSONArray(i);
						String tip = aMsg.getString(0);
						
						String str = LanguageXmlMgr.getContent("lan_employee_type_tag_"+tip,null,null);
						if(aMsg.length()==2){
							String str1 = LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+aMsg.getString(1),null,null);
							str = LanguageXmlMgr.replaceRegex(str, "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]", str1);
						}
						if(aMsg.length()==3){
							String str1 = LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+aMsg.getString(1),null,null);
							// Level image markup, e.g. level "3" gives <img src='_level_3'/>.
							String str2="<img src='_level_"+aMsg.getString(2)+"'/>";
							str = LanguageXmlMgr.replaceRegex(str, "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]", str1,str2);
						}
						if(aMsg.length()==4){
							String str1 = LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+aMsg.getString(1),null,null);
							String str3 = LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+aMsg.getString(3),null,null);
							String str2="<img src='_level_"+aMsg.getString(2)+"'/>";
							str = LanguageXmlMgr.replaceRegex(str, "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]", str1,str2,str3);
						}
						// Entries are joined with <br/>, and none is added after the last one.
						if(i == Msg.length()-1){
							buf.append(str);
						}
						else
							buf.append(str+"<br/>");
					}
					ret = buf.toString();
					return ret;
				} catch (Exception e) {
					ret = "";
				}
			}
			return ret;
		}
		
	}

}
