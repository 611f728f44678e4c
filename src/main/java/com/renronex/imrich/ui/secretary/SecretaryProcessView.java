/*
 * Shows one secretary process in a popup tab. The window id picks the mode: 12577 is a running
 * process with a countdown and a gold speed-up button, and 12578 is a finished one whose button
 * claims the reward. show registers this observer and reads the secretary type and a JSON
 * "Process" object. In running mode it starts onTimer, a one-second Handler loop that counts time
 * down, redraws through speedtipFunc and refreshes _mNeedGold for the speed-up check. A countdown
 * reaching zero, or event 30753 or 30754, requests 30745 with the secretary type and closes the
 * window.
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
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretaryProcessView extends IPopupView implements IObserver {
    private LinearLayout _mainView;
    private TabHostFixedStyle _mainHost;
    private Button _continueBtn;

    private TextView _noteTV;
    private ImRichProgressBar _resultProBar;

    /**
     * Created in init on the calling thread. It carries only the onTimer loop, which show posts
     * and which close or the end of the countdown removes.
     */
    private Handler _handler;

    private long time;//活动剩余时间
    private JSONObject json;//活动信息
    private long useTime;//活动总时间
    private long limit;//上限
    private int speedCoin;//秒工时金币
    private int speedtime;//秒工时时间
    private Integer secretaryType; // 秘书系统类型
    private TextView _goldspeedupTV;
    private long objId; // 对象标识符
    private Object type;//小弟返回类型
    private int add;//收益

    /**
     * Gold needed to finish at once, recomputed by onTimer on each tick that leaves time above 0.
     * It stays 0 until the first tick ends, and speedtipFunc shows a price only while it is above
     * 0.
     */
    private long _mNeedGold;

    /**
     * Events 30753 and 30754 use the same codes as the speed-up and award requests sent by
     * onGoldspeedup. Either one stops the countdown, asks for the interview screen of the same
     * secretary type and closes this window, as the timer does at zero.
     */
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
            case 30753:
            case 30754: {
                //进入秘书选择公司界面
                _handler.removeCallbacks(onTimer);
                Map<String, Object> obj = new HashMap<String, Object>();
                if (obj != null) {
                    obj.put("SecretaryType", secretaryType);
                }
                Client.getInstance().sendRequest(30745, "SecretaryUI.InterviewUI", obj);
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
     * padded and given a background sized w by h. show fills in the mode-specific text, so init
     * must run first.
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

        _noteTV = (TextView) _mainView.findViewById(R.id.textView2);
        _goldspeedupTV = (TextView) _mainView.findViewById(R.id.textView3);

        // A max of 0 lets setProgressInfo take the first progress value as the max; in running
        // mode show replaces it with the total duration.
        _resultProBar.setMax(0);
        _resultProBar.setText("");
        // 设置动画效果
        _resultProBar.openAnimation();

        _continueBtn.setOnClickListener(onGoldspeedup);

        String title = ResMgr.getInstance().getString(R.string.lan_secretary_title5);

        _mainHost
                .addTab(_mainHost.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.processTab));

    }

    @Override
    public void show() {
        Client.getInstance().registerObserver(this);

        // Element 0 must be the Integer secretary type and element 1 a JSONObject holding
        // "Process". A missing JSON key ends the branch at that point, and fields read before it
        // keep their values.
        ArrayList<Object> _data = (ArrayList<Object>) getData();
        secretaryType = (Integer) _data.get(0);
        switch (getId()) {
            case 12577: // 进行中，可加速
                _continueBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.process_ico_quicken, 0, 0, 0);
                _continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_goldspeedup));
                try {
                    json = ((JSONObject) _data.get(1)).getJSONObject("Process");
                    objId = json.getLong("ObjId");
                    time = json.getLong("CDTime");
                    useTime = json.getLong("UseTime");
                    limit = json.getLong("Limit");
                    add = json.getJSONArray("Data").getInt(1);
                    speedtime = json.getJSONObject("Speed").getInt("Time");
                    speedCoin = json.getJSONObject("Speed").getInt("Coin");

                    // Remaining seconds are later passed as progress against this total, e.g. 150
                    // left of a 600 s total gives progress 150 of 600.
                    _resultProBar.setMax(Integer.parseInt("" + useTime));

                    // The first tick comes one second after show, so until then the bar keeps the
                    // empty text set in init.
                    _handler.postDelayed(onTimer, 1000); // 每秒执行1次
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 12578: // 已完成，领取奖励
                try {
                    json = ((JSONObject) _data.get(1)).getJSONObject("Process");
                    type = json.getJSONArray("Data").get(3);
                    objId = json.getLong("ObjId");

                    _continueBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    _continueBtn.setText(ResMgr.getInstance().getString(R.string.process_silver_btn_receive));

                    // A finished process shows a zero clock, and setProgressInfo with 0 also
                    // resets the bar max to 0.
                    String[] formatStr = {"0", "0","0"};
                    String needTip = LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch, formatStr);
                    setProgressInfo(_resultProBar, 0, needTip, -1);

                    // The note key is built from type, e.g. type 2 reads
                    // "lan_secretary_process_tip2".
                    _noteTV.setText(LanguageXmlMgr.getContent("lan_secretary_process_tip" + type, null, null));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * In running mode, if _mNeedGold is more than the player's gold, the no-gold panel opens with
     * that amount and nothing is sent; otherwise request 30753 carries ObjId. The check is skipped
     * when there is no player info. In finished mode, request 30754 claims the reward for ObjId.
     */
    private View.OnClickListener onGoldspeedup = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (SecretaryProcessView.this.getId()) {
                case 12577:
                    PlayerInfo pi = Client.getInstance().getPlayerinfo();
                    if (pi != null && _mNeedGold > pi.playerinfo.getUsergold()) {
                        PopupViewMgr.getInstance().showNoGoldPanel(_mNeedGold);
                        return;
                    }
                    Map<String, Object> obj = new HashMap<String, Object>();
                    if (obj != null) {
                        obj.put("ObjId", objId);
                    }
                    Client.getInstance().sendRequest(30753, "SecretaryUI.SpeedProcess", obj);
                    break;
                case 12578:
                    Map<String, Object> obj1 = new HashMap<String, Object>();
                    if (obj1 != null) {
                        obj1.put("ObjId", objId);
                    }
                    Client.getInstance().sendRequest(30754, "SecretaryUI.getAward", obj1);
                    break;
            }
        }
    };

    private Runnable onTimer = new Runnable() {
        private int surplusTime;

        public void run() {

            // The decrement comes before the test, so a CDTime of 1 ends on the first tick.
            time = time - 1L; // 每秒倒退1秒

            // This branch does not repost, so removing pending callbacks ends the loop here.
            if (time <= 0) { // 计时结束时
                // 停止计时器
                _handler.removeCallbacks(onTimer);

                // 公共参数结构
                //进入秘书选择公司界面
                Map<String, Object> obj = new HashMap<String, Object>();
                if (obj != null) {
                    obj.put("SecretaryType", secretaryType);
                }
                Client.getInstance().sendRequest(30745, "SecretaryUI.InterviewUI", obj);
                PopupViewMgr.getInstance().closeWindowById(getId());

            } else { // 遍历时
                // 显示时间进度
                // 剩余时间进度
                speedtipFunc(time);

                // The display above used the cost from the previous tick, because the cost is
                // recomputed after it. The click check uses the latest value. The cost is time
                // divided by speedtime, rounded up, times speedCoin: 125 s left at 60 s per unit
                // gives (125 + 59) / 60 = 3 units.
                _handler.postDelayed(this, 1000); // 每秒执行1次
                //计算元宝
                if (time > 0l)
                    _mNeedGold = (time + speedtime - 1l) / speedtime * speedCoin;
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
        Client.getInstance().sendRequest(30769, "SecretaryUI.SecretaryUI", null);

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

        // The note gets add, the minutes within the hour, the seconds and limit. For 3725 s it
        // shows (3725 % 3600) / 60 = 1 and 3725 % 60 = 5, and the hour is left out.
        LinkText.addHtmlLinkSupport(_noteTV, LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_process_tip, new String[]{add + "", ((surplusTime % 3600) / 60) + "", (surplusTime % 60)+"", limit + ""}), null);
        // When _mNeedGold is 0 the price line is not touched, so any earlier text stays.
        if (_mNeedGold > 0) {
            _goldspeedupTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_shopunitcost, null) + _mNeedGold
                    + LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_brandPrice_1, null));
        }
    }

}
