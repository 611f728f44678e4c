/*
 * Shows a secretary talent project in a popup tab. The window id picks the mode: 12580 is a
 * running project with a countdown, gold speed-up and an end-project button, and 12581 is a
 * finished one with a reward claim. show registers this observer, reads the secretary type and a
 * JSON "Process" object, and in running mode starts onTimer, a one-second Handler loop that counts
 * time down, redraws through speedtipFunc and refreshes _mNeedGold. Event 30757 closes the window
 * and requests 30774, and events 30753 and 30754 request 30755 and close. All requests here use
 * sendRequestWithWaiting.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretaryTalentProcessView extends IPopupView implements IObserver {
    private LinearLayout _mainView;
    private TabHostFixedStyle _mainHost;
    private Button _continueBtn;
    /**
     * Second button of the layout. It sends the exit request 30757 for ObjId, and it is hidden in
     * finished mode.
     */
    private Button _endBtn;

    private TextView _noteTV;
    private ImRichProgressBar _resultProBar;

    private Handler _handler;

    private long time;//活动剩余时间
    private JSONObject json;//活动信息
    private long useTime;//活动总时间
    private long limit;//上限
    private int speedCoin;//秒工时金币
    /**
     * speedCoin gold is charged per speedtime seconds of remaining time when onTimer prices the
     * speed-up.
     */
    private int speedtime;//秒工时时间
    private Integer secretaryType; // 秘书系统类型
    private TextView _goldspeedupTV;
    private long objId; // 对象标识符
    /**
     * type and coin are elements 0 and 1 of the "Data" array in finished mode, and both go into
     * the reward note.
     */
    private Object type;//奖项类型
    private Object coin;//奖励银币
    /**
     * In running mode this is element 0 of "Data", appended to "lan_secretary_porject_award" to
     * name the award in the note on each tick.
     */
    private int add;//累加属性
    /**
     * The "Tips" string of a finished project. "S7105" and "S7106" choose the note text, and any
     * other value leaves the note as it was.
     */
    private String tips;//系统返回码

    /**
     * Gold needed to finish at once, recomputed by onTimer on each tick that leaves time above 0.
     * It stays 0 until the first tick ends, and the price line is written only while it is above
     * 0.
     */
    private long _mNeedGold;

    /**
     * 30757 follows the exit request: the window closes and 30774 is requested with no parameters.
     * 30753 and 30754 share the codes of the speed-up and award requests, and both lead to request
     * 30755 with the secretary type before the window closes. Unlike the timer's end, neither
     * branch removes the pending tick here.
     */
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
            case 30757: {
                //关闭当前窗口
                PopupViewMgr.getInstance().closeWindowById(getId());
                Client.getInstance().sendRequestWithWaiting(30774, "SecretaryUI.SecretaryUI", null);
            }
            break;
            case 30753: // 进入签收工作进行时界面
            case 30754: {
                Map<String, Object> obj = new HashMap<String, Object>();
                if (obj != null) {
                    obj.put("SecretaryType", secretaryType);
                }
                Client.getInstance().sendRequestWithWaiting(30755, "SecretaryUI.SecretaryExeUI", obj);
                PopupViewMgr.getInstance().closeWindowById(getId());
            }
            break;
        }
    }

    @Override
    public View getView() {
        return _mainHost;
    }

    /**
     * Builds the widgets once: a tab host whose single tab holds the inflated processing layout,
     * padded and given a background sized w by h. The two buttons get their listeners here, and
     * show sets their text per mode, so init must run first.
     */
    @Override
    public void init(Context context, int w, int h) {
        _handler = new Handler();

        _mainHost = new TabHostFixedStyle(context);
        _mainHost.setup();

        LayoutInflater inflater = LayoutInflater.from(context);
        _mainView = (LinearLayout) inflater.inflate(R.layout.processing_layout, null, false);
        //设置补白
        Resources res = context.getResources();
        int paddingLeft = (int) res.getDimension(R.dimen.outside_tab_content_padding_left);
        int paddingTop = (int) res.getDimension(R.dimen.outside_tab_content_padding_top);
        int paddingRight = (int) res.getDimension(R.dimen.outside_tab_content_padding_right);
        int paddingBottom = (int) res.getDimension(R.dimen.outside_tab_content_padding_bottom);
        _mainView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        _mainView.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
        _mainHost.getTabContentView().addView(_mainView);

        TextView textView1 = (TextView) _mainView.findViewById(R.id.textView1);
        textView1.setVisibility(View.GONE);
        _resultProBar = (ImRichProgressBar) _mainView.findViewById(R.id.imRichTimerBar1);
        _continueBtn = (Button) _mainView.findViewById(R.id.button1);
        _endBtn = (Button) _mainView.findViewById(R.id.button2);

        _noteTV = (TextView) _mainView.findViewById(R.id.textView2);
        _goldspeedupTV = (TextView) _mainView.findViewById(R.id.textView3);

        _resultProBar.setMax(0);
        _resultProBar.setText("");
        // 设置动画效果
        _resultProBar.openAnimation();

        _continueBtn.setOnClickListener(onGoldspeedup);

        String title = ResMgr.getInstance().getString(R.string.lan_secretary_title6);

        _mainHost
                .addTab(_mainHost.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.processTab));
        // Sends whatever objId holds at click time, so it relies on show having read "ObjId"
        // first.
        _endBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Map<String, Object> obj = new HashMap<String, Object>();
                if (obj != null) {
                    obj.put("ObjId", objId);
                }
                Client.getInstance().sendRequestWithWaiting(30757, "SecretaryUI.ExitProject", obj);
            }
        });
    }

    @Override
    public void show() {
        Client.getInstance().registerObserver(this);

        // Element 0 must be the Integer secretary type and element 1 a JSONObject holding
        // "Process". A missing key ends the branch at that point, and fields read before it keep
        // their values.
        ArrayList<Object> _data = (ArrayList<Object>) getData();
        secretaryType = (Integer) _data.get(0);
        // The end button is made visible on every show, and only the finished branch hides it.
        // INVISIBLE keeps the button's space in the layout.
        _endBtn.setText(ResMgr.getInstance().getString(R.string.lan_secretary_end_project));
        _endBtn.setVisibility(View.VISIBLE);
        switch (getId()) {
            case 12580: // 进行中，可加速
                _continueBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.process_ico_quicken, 0, 0, 0);
                _continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_goldspeedup));
                try {
                    json = ((JSONObject) _data.get(1)).getJSONObject("Process");
                    objId = json.getLong("ObjId");
                    time = json.getLong("CDTime");
                    useTime = json.getLong("UseTime");
                    limit = json.getLong("Limit");
                    add = json.getJSONArray("Data").getInt(0);
                    speedtime = json.getJSONObject("Speed").getInt("Time");
                    speedCoin = json.getJSONObject("Speed").getInt("Coin");

                    // Remaining seconds are later passed as progress against this total, e.g. 150
                    // left of a 600 s total gives progress 150 of 600.
                    _resultProBar.setMax(Integer.parseInt("" + useTime));

                    // The first tick comes one second after show, so until then the bar keeps the
                    // empty text from init.
                    _handler.postDelayed(onTimer, 1000); // 每秒执行1次
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 12581: // 已完成，领取奖励
                try {
                    _endBtn.setVisibility(View.INVISIBLE);
                    json = ((JSONObject) _data.get(1)).getJSONObject("Process");
                    tips = json.getString("Tips");
                    type = json.getJSONArray("Data").get(0);
                    coin = json.getJSONArray("Data").get(1);
                    objId = json.getLong("ObjId");
                    _continueBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    _continueBtn.setText(ResMgr.getInstance().getString(R.string.process_silver_btn_receive));

                    // A finished project shows a zero clock, and setProgressInfo with 0 also
                    // resets the bar max to 0.
                    String[] formatStr = {"0", "0","0"};
                    String needTip = LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch, formatStr);
                    setProgressInfo(_resultProBar, 0, needTip, -1);

                    // "S7105" names the award through "lan_secretary_porject_award" plus type,
                    // e.g. type 1 reads "lan_secretary_porject_award1", and it adds the formatted
                    // coin. "S7106" shows only the coin. getString throws when "Tips" is absent,
                    // which skips the note.
                    if (tips.equals("S7105")) {
                        LinkText.addHtmlLinkSupport(_noteTV, LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_talent_tip4, new String[]{LanguageXmlMgr.getContent("lan_secretary_porject_award" + type, null, null), Utils.moneyFormat(coin + "") + ""}), null);
                    } else if (tips.equals("S7106")) {
                        _noteTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_talent_tip7, new String[]{Utils.moneyFormat(coin + "") + ""}));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * In running mode, if _mNeedGold is more than the player's gold, the no-gold panel opens with
     * that amount and nothing is sent; otherwise request 30753 carries ObjId. The check is skipped
     * when there is no player info. In finished mode, request 30754 claims the reward.
     */
    private android.view.View.OnClickListener onGoldspeedup = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (SecretaryTalentProcessView.this.getId()) {
                case 12580:
                    PlayerInfo pi = Client.getInstance().getPlayerinfo();
                    if (pi != null && _mNeedGold > pi.playerinfo.getUsergold()) {
                        PopupViewMgr.getInstance().showNoGoldPanel(_mNeedGold);
                        return;
                    }
                    Map<String, Object> obj = new HashMap<String, Object>();
                    if (obj != null) {
                        obj.put("ObjId", objId);
                    }
                    Client.getInstance().sendRequestWithWaiting(30753, "SecretaryUI.SpeedProcess", obj);
                    break;
                case 12581:
                    Map<String, Object> obj1 = new HashMap<String, Object>();
                    if (obj1 != null) {
                        obj1.put("ObjId", objId);
                    }
                    Client.getInstance().sendRequestWithWaiting(30754, "SecretaryUI.getAward", obj1);
                    break;
            }
        }
    };

    private Runnable onTimer = new Runnable() {
        private int surplusTime;

        public void run() {

            // The decrement comes before the test, so a CDTime of 1 ends on the first tick.
            time = time - 1L; // 每秒倒退1秒

            // This branch does not repost, so removing pending callbacks ends the loop. It then
            // requests 30745, not the 30755 that handleEvent uses.
            if (time <= 0) { // 计时结束时
                // 停止计时器
                _handler.removeCallbacks(onTimer);

                // 公共参数结构
                //进入秘书选择公司界面
                Map<String, Object> obj = new HashMap<String, Object>();
                if (obj != null) {
                    obj.put("SecretaryType", secretaryType);
                }
                Client.getInstance().sendRequestWithWaiting(30745, "SecretaryUI.InterviewUI", obj);
                PopupViewMgr.getInstance().closeWindowById(getId());

            } else { // 遍历时
                // 显示时间进度
                // 剩余时间进度
                speedtipFunc(time);

                // The display above used the cost from the previous tick, because the cost is
                // recomputed after it. The cost is time divided by speedtime, rounded up, times
                // speedCoin: 61 s left at 30 s per unit gives (61 + 29) / 30 = 3 units.
                _handler.postDelayed(this, 1000); // 每秒执行1次
                //计算元宝
                if (time > 0l) {
                    _mNeedGold = (time + speedtime - 1l) / speedtime * speedCoin;
                }
            }
        }
    };

    /**
     * Unregistering and removing the pending tick keep handleEvent and onTimer from sending
     * requests or closing the window after close.
     */
    @Override
    public void close() {
        // 释放时
        Client.getInstance().sendRequestWithWaiting(30769, "SecretaryUI.SecretaryUI", null);

        Client.getInstance().unRegisterObserver(this);
        _handler.removeCallbacks(onTimer);
    }

    // 显示处理结果消息
    private void showResultMsg() {
        speedtipFunc(time);
    }

    /**
     * 设置进度条信息
     *
     * @param pb
     * @param curPro 秒数
     * @param txt
     * @param color
     */
    private void setProgressInfo(ImRichProgressBar pb, int curPro, String txt, int color) {
        // A null pb does nothing. A max of 0 or less is replaced by curPro, and a curPro of 0 with
        // a positive max resets the max to 0. For example, max 0 with curPro 90 gives max 90, and
        // max 600 with curPro 0 gives max 0. The text colour changes only for a color above 0.
        if (pb != null) {
            if (pb.getMax() <= 0) {
                pb.setMax(curPro);
            }
            if (curPro == 0 && pb.getMax() > 0) {
                pb.setMax(0);
            }
            pb.setProgress(curPro);
            if (color > 0)
                pb.setTextColor(color);
            pb.setText(txt);

        }
    }

    /**
     * Negative times are drawn as 0. TimeUtil.formatDate splits the seconds into "hour", "minute"
     * and "second" strings for the clock text on the bar.
     */
    private void speedtipFunc(long surplusTime) {
        if (surplusTime < 1) {
            surplusTime = 0;
        }
        Map<String, String> needObj = TimeUtil.formatDate(surplusTime, true);
        String[] formatStr = {needObj.get("hour"), needObj.get("minute"), needObj.get("second")};
        String needTip = LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch, formatStr);
        setProgressInfo(_resultProBar, (int) surplusTime, needTip, -1);
        // The note depends only on add, not on time, yet it is rewritten on every tick.
        _noteTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_talent_tip3, new String[]{LanguageXmlMgr.getContent("lan_secretary_porject_award" + add, null, null)}));
        // When _mNeedGold is 0 the price line is not touched, so any earlier text stays.
        if (_mNeedGold > 0) {
            _goldspeedupTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_shopunitcost, null) + _mNeedGold
                    + LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_brandPrice_1, null));
        }
    }

}
