/*
 * Fetches one staff member's details from the server and shows them on a single tab. show
 * registers this view as an observer and sends request 4139. When event 4139 arrives,
 * showStaffInfo reads Client.getInstance().eliteStaffInfo and fills the photo, level, savvy,
 * salary and the experience, power and loyalty lines as HTML text. It then builds a grid of two
 * rows and five columns of skill cells in the first container, and a second grid when the level is
 * above 10. The skills go into the cells in ascending id order. close unregisters the observer and
 * clears the shared eliteStaffInfo, and showStaffInfo returns early while that is null.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityEliteStaffInfo;
import com.renronex.imrich.ui.components.ImRichSkill2;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

/**
 * 城市页面 - 排行榜 - 员工信息
 */
public class CityChartsStaffInfoView extends IPopupView implements IObserver {

    /** 技能名字所占的额外高度 */
    private static final int STAFFNAME = 60;
    /** 各悟性等级对应的颜色 */
    private static String[] cfgSavvyColor = {"#FFFFFF", "#00CC00", "#00CBFF", "#FF00FF", "#FF6600"};

    /**
     * Badge image, visible only when the staff record's Cream field equals 1.
     */
    private ImageView _bigVIV;
    private ImageView _staffFaceImgV;
    /**
     * Frame behind the photo; the intrinsic width and height of its background set the size of the
     * loaded photo bitmap.
     */
    private RelativeLayout _staffFaceRL;
    private TextView _staffInfoNameTV;
    private TextView _staffInfoExpTV;
    private TextView _staffInfoPowerTV;
    private TextView _staffInfoLoyaltyTV;
    private TextView _staffIQTV;
    private TextView _staffLevelTV;
    private TextView _staffSalaryTV;

    /** 标签容器 */
    private TabHost _mainHost;
    private RelativeLayout _staffSkillListLL;
    /**
     * Second skill grid, for skill ids above 15; it sits inside _eliteSkillRL, which is made
     * visible only for staff above level 10.
     */
    private RelativeLayout _staffSkillListLL2;
    private RelativeLayout _eliteSkillRL;

    /**
     * 根据员工悟性返回带颜色的文字，judge为0时显示???
     */
    public static String getSavvyStr(int savvy, int judge) {
        String strColor = "";
        String strTitle = "";
        // savvy indexes the five-entry colour table, so it must be 0 to 4; for example savvy 2
        // with judge 1 gives colour #00CBFF and the title looked up with the argument Savvy2.
        strColor = cfgSavvyColor[savvy];
        if (judge != 0) {
            String[] strArgs = {"Savvy"+savvy};
            strTitle = LanguageXmlMgr.getContent("lan_employee_type_tag", strArgs, null);
        } else {
            // Judge 0 hides the rating: the colour attribute is blanked and the title is ???,
            // whatever the savvy value.
            strColor = "";
            strTitle = "???";
        }
        StringBuilder strb = new StringBuilder();
        strb.append("<font color='").append(strColor).append("'>")
        .append(strTitle).append("</font>");
        return strb.toString();
    }

    /**
     * The tab host, not the inflated layout, is the root handed to the popup system.
     */
    @Override
    public View getView() {
        return _mainHost;
    }

    @Override
    public void init(Context context, int w, int h) {
        View mView = LayoutInflater.from(context).inflate(R.layout.staff_other_info_view, null, false);
        _staffFaceImgV = (ImageView) mView.findViewById(R.id.staffFaceImgV);
        _staffFaceRL = (RelativeLayout) mView.findViewById(R.id.tempRL1);
        _bigVIV = (ImageView) mView.findViewById(R.id.bigVIV);

        _staffLevelTV = (TextView) mView.findViewById(R.id.staffLevelTV);
        _staffIQTV = (TextView) mView.findViewById(R.id.staffIQTV);
        _staffSalaryTV = (TextView) mView.findViewById(R.id.staffSalaryTV);
        _staffInfoNameTV = (TextView) mView.findViewById(R.id.staffInfoNameTV);
        _staffInfoExpTV = (TextView) mView.findViewById(R.id.staffInfoExpTV);
        _staffInfoPowerTV = (TextView) mView.findViewById(R.id.staffInfoPowerTV);
        _staffInfoLoyaltyTV = (TextView) mView.findViewById(R.id.staffInfoLoyaltyTV);
        _staffSkillListLL = (RelativeLayout) mView.findViewById(R.id.staffSkillListLL);
        _staffSkillListLL2 = (RelativeLayout) mView.findViewById(R.id.staffSkillListLL2);
        _eliteSkillRL = (RelativeLayout) mView.findViewById(R.id.scrollView2);

        // 标签控件
        _mainHost = new TabHostFixedStyle(context);
        _mainHost.setup();
        _mainHost.getTabContentView().addView(mView);

        String tabName = context.getResources().getString(R.string.lan_employee_type_title_employeeinfo);
        _mainHost.addTab(_mainHost.newTabSpec(tabName)
                .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
                .setContent(R.id.staffInfoTab));

    }

    @Override
    public void show() {
        // Registering before sending the request lets the 4139 reply reach handleEvent.
        Client.getInstance().registerObserver(this);
        Client.getInstance().sendRequestWithWaiting(4139, "StaffUI.StaffInfoOther", getData());
    }

    @Override
    public void close() {
        Client.getInstance().unRegisterObserver(this);
        Client.getInstance().eliteStaffInfo = null;
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        // Only event 4139 is handled; the result code and payload are ignored, and the data is
        // read from Client instead.
        switch (iEvent) {
            case 4139://员工信息获取成功
                showStaffInfo();
                break;
        }
    }

    /**
     * 显示员工信息
     */
    private void showStaffInfo() {
        CityEliteStaffInfo _staffInfo = Client.getInstance().eliteStaffInfo;
        // Returns without touching the views while no reply has been stored.
        if(_staffInfo == null || _staffInfo.getEliteStaffData() == null)
            return;
        CityEliteStaffInfo.EliteStaffData data = _staffInfo.getEliteStaffData();
        // The photo is decoded at the frame background's intrinsic size, so it fills that frame.
        int h = _staffFaceRL.getBackground().getIntrinsicHeight();
        int w = _staffFaceRL.getBackground().getIntrinsicWidth();

        _staffFaceImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo, w, h));
        if (data.Cream == 1) {
            _bigVIV.setVisibility(View.VISIBLE);
        }
        else {
            _bigVIV.setVisibility(View.GONE);
        }
        _staffLevelTV.setText(Integer.toString(data.Level));
        // The savvy line goes through LinkText so that its font tag is rendered as colour.
        LinkText.addHtmlLinkSupport(_staffIQTV, getSavvyStr(data.Savvy, data.Judge), null);
        _staffSalaryTV.setText(data.Pay);
        _staffInfoNameTV.setText(data.Name);
        StringBuilder strb = null;
        strb = new StringBuilder();
        // For experience 30 of 100 at level 2 this gives 30/100<font color='#00FF00'>(LV2)</font>;
        // power and loyalty below use the same pattern.
        strb.append(Integer.toString(data.Experience)).append("/").append(Integer.toString(data.ExperienceMax))
        .append("<font color='#00FF00'>(LV").append(data.ExperienceLevel).append(")</font>");
        String strTmp = strb.toString();
        LinkText.addHtmlLinkSupport(_staffInfoExpTV, strTmp, null);

        strb = new StringBuilder();
        strb.append(Integer.toString(data.Power)).append("/").append(Integer.toString(data.PowerMax))
        .append("<font color='#00FF00'>(LV").append(data.PowerLevel).append(")</font>");
        strTmp = strb.toString();
        LinkText.addHtmlLinkSupport(_staffInfoPowerTV, strTmp, null);

        strb = new StringBuilder();
        strb.append(Integer.toString(data.Loyalty)).append("/").append(Integer.toString(data.LoyaltyMax))
        .append("<font color='#00FF00'>(LV").append(data.LoyaltyLevel).append(")</font>");
        strTmp = strb.toString();
        LinkText.addHtmlLinkSupport(_staffInfoLoyaltyTV, strTmp, null);

        createHaveSkills(_staffSkillListLL, _staffSkillListLL2, data);
    }

    /**
     * 向容器里添加技能图标
     */
    public void createHaveSkills(ViewGroup vg, ViewGroup vg2, CityEliteStaffInfo.EliteStaffData data) {
        // The first grid is always built; the second grid is built and its container shown only
        // when the level exceeds 10.
        createSkillUI((RelativeLayout) vg);
        if (data.Level > 10) {
            _eliteSkillRL.setVisibility(View.VISIBLE);
            createSkillUI((RelativeLayout) vg2);
        }

        if (data == null || data.Skill == null)
            return;
        // [技能数目]没有员工技能&&Level>10,Skill为空,不能循环,会出现空指针异常
        int n = 0, m = 0;
        // Skills are walked in ascending numeric id. Ids up to 15 take the next cell of vg and
        // higher ids the next cell of vg2, so each grid fills its top row left to right, then the
        // bottom row, with ten cells at most.
        String[] sortMaps = sortSkill(data.Skill);
        for (int i = 0; i < sortMaps.length; i++) {
            String[] skill = data.Skill.get(sortMaps[i]);
            ImRichSkill2 tmpV;
            if (Integer.valueOf(sortMaps[i]) <= 15) {
                tmpV = (ImRichSkill2) vg.getChildAt(n);
                n++;
            }
            else {
                tmpV = (ImRichSkill2) vg2.getChildAt(m);
                m++;
            }
            createSkillTipS(tmpV, skill, sortMaps[i]);
        }
    }

    /**
     * 动态初始化技能摆放
     */
    private void createSkillUI(RelativeLayout vg) {
        int v = 5;
        // The container must already be measured, because getMeasuredWidth is 0 before the first
        // measure pass. With a measured width of 600 and padding 10 on every side, w is 580 and dw
        // is (580 - 60) / 5 = 104.
        int w = vg.getMeasuredWidth() - vg.getPaddingLeft() - vg.getPaddingRight();
        int dw = (w - vg.getPaddingLeft() * (v + 1)) / v;// 每个技能方块的宽度

        // The height fits two rows of dw, a 5-pixel row gap and STAFFNAME for the names: 10 + 208
        // + 5 + 10 + 60 = 293 in the example above.
        vg.getLayoutParams().height = vg.getPaddingTop() + (2 * dw) + v + vg.getPaddingBottom() + STAFFNAME;
        vg.requestLayout();// 调完高度后需要重新布局

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < v; j++) {
                // Each cell is dw wide and dw plus half of STAFFNAME tall, placed by margins; with
                // dw 104 and padding 10, the cell at row 1, column 1 sits at left 114 and top 104
                // + 5 + 30 = 139.
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(dw, dw + STAFFNAME / 2);// 方块
                rllp.setMargins(dw * j + vg.getPaddingLeft() * j, dw * i + v * i + i * (STAFFNAME / 2), 0, 0);
                ImRichSkill2 tmpIRS = new ImRichSkill2(Global.context);
                tmpIRS.setLayoutParams(rllp);
                tmpIRS.create(Global.context);
                vg.addView(tmpIRS);
                tmpIRS.setClickable(true);
                tmpIRS.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置技能显示
     * @param stv 技能控件
     * @param args 技能数据，args[1]为技能等级
     * @param key 技能id
     */
    public void createSkillTipS(ImRichSkill2 stv, String[] args, String key) {
        if (stv != null && args != null && args.length == 2) {
            // A two-entry record is drawn from its asset image; the flag given to setSkillState is
            // false only for ids 11 to 15, so ids 3 and 20 give true and 12 gives false.
            Drawable topd = ResMgr.getInstance().getDrawableFromAssets("images/staff/learn_skill/" + key + ".jpg");
            stv.setSkillState(topd, 5, Integer.parseInt(key) <= 10 ? true :
                Integer.parseInt(key) > 15 ? true : false);
            // args[1] must hold integer text, because it is parsed before it is shown.
            int lvt = Integer.parseInt(args[1]); // 技能等级
            stv.setText(Integer.toString(lvt));
            stv.setStaffName(LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + key, null, null));
            stv.setPar(0);
        }
        else if (args == null) {
            stv.setSkillState(null, 1, Integer.parseInt(key) <= 10);
            stv.setText("");
        }
    }

    private String[] sortSkill(Map<?, ?> map) {
        // Keys must be Strings that hold integers, since they are copied into a String array and
        // parsed. Sorting by value puts 3, 12, 20 in that order, where string order would give 12,
        // 20, 3.
        String[] keyArray = map.keySet().toArray(new String[map.size()]);
        Arrays.sort(keyArray, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                int v1 = Integer.parseInt(lhs);
                int v2 = Integer.parseInt(rhs);
                return v2 == v1 ? 0 : (v1 > v2 ? 1 : -1);
            }
        });
        return keyArray;
    }

}
