/*
 * Shows the countdown for the purchase action tracked under progress id 5 in the client's shared
 * department progress info, and offers a gold speed-up. show registers the observer, resets the
 * bar's maximum, draws the current state and starts a one-second tick. Each tick changes the
 * shared remaining time, redraws and schedules the next tick, until close removes it. Event 269
 * closes the window. The speed-up button compares the last shown gold cost with the player's gold
 * before it sends the speed-up request.
 */
package com.renronex.imrich.ui.shop;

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
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich360.R;

import java.util.Map;

/**
 * @desc 进货
 */
public class PurchaseProcessView extends IPopupView implements IObserver {
    private TabHostFixedStyle _mainHost;
    private LinearLayout _mainView;
    private ImRichProgressBar _resultProBar;
    private Button _continueBtn;
    private TextView _noteTV;
    private TextView _goldspeedupTV;
    /**
     * Created in init without a Looper argument, so ticks run on the thread that called init.
     */
    private Handler _handler;
    /**
     * The gold cost last drawn by speedtipFunc; the speed-up click checks the player's gold
     * against it.
     */
    private long _gCoin;

    // 进度动作的序号标识
    private static final int _DepartmentProgressId = 5;

    /**
     * @desc:获取视图
     */
    @Override
    public View getView() {
        return _mainHost;
    }

    @Override
    public void init(Context context, int screenWidth, int screenHeight) {
        this._handler = new Handler();
        this._mainHost = new TabHostFixedStyle(context);
        this._mainHost.setup();

        this._mainView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.processing_layout, null, false);
        Resources res = context.getResources();
        this._mainView.setPadding((int) res.getDimension(R.dimen.outside_tab_content_padding_left),
                (int) res.getDimension(R.dimen.outside_tab_content_padding_top), (int) res.getDimension(R.dimen.outside_tab_content_padding_right),
                (int) res.getDimension(R.dimen.outside_tab_content_padding_bottom));
        this._mainView.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, screenWidth, screenHeight));
        this._mainHost.getTabContentView().addView(this._mainView);

        // 第一层 主提示，此处隐藏
        TextView l2_text1 = (TextView) this._mainView.findViewById(R.id.textView1);
        // The top hint text is not used in this screen.
        l2_text1.setVisibility(View.GONE);
        // ImRichProgressBar;
        this._resultProBar = (ImRichProgressBar) this._mainView.findViewById(R.id.imRichTimerBar1);
        // 第三层 加速按钮
        this._continueBtn = (Button) this._mainView.findViewById(R.id.button1);
        this._continueBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.process_ico_quicken, 0, 0, 0);
        // 第二层 进行中_noteTV
        this._noteTV = (TextView) this._mainView.findViewById(R.id.textView2);
        // 第二层 金币加速花费_goldspeedupTV
        this._goldspeedupTV = (TextView) this._mainView.findViewById(R.id.textView3);
        // A maximum of 0 makes the first setProgressInfo call use the remaining time as the
        // maximum.
        this._resultProBar.setMax(0);
        this._resultProBar.setText("");
        this._resultProBar.openAnimation();
        this._continueBtn.setOnClickListener(this.onGoldspeedup);

        String title = ResMgr.getInstance().getString(R.string.lan_shop_type_title_shoppurchase);
        // 加速按钮文字
        this._continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_goldspeedup));
        // processTab must be an id inside the inflated processing layout, which was added to the
        // tab content above.
        this._mainHost.addTab(this._mainHost.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title))
                .setContent(R.id.processTab));
    }

    /**
     * @desc:显示
     */
    @Override
    public void show() {
        Client.getInstance().registerObserver(this);
        // Resetting the maximum on each show means the full bar equals the time left when the
        // popup opened, e.g. 120 seconds.
        this._resultProBar.setMax(0);
        // The first tick comes one second after show, and showResultMsg draws the state at once.
        this._handler.postDelayed(this.onTimer, 1000L);
        this.showResultMsg();
    }

    @Override
    public void close() {
        Client.getInstance().unRegisterObserver(this);
        // Without this the runnable would keep scheduling itself after the window closed.
        this._handler.removeCallbacks(this.onTimer);
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
        case 269:
            // Closes this popup's own window when event 269 arrives.
            PopupViewMgr.getInstance().closeWindowById(getId());
            break;
        default:
            break;
        }
    }

    private void showResultMsg() {
        // 进行中剩余时间Str
        this.speedtipFunc(Client.getInstance().gDepartmentProgressInfo.getNeedTimes(_DepartmentProgressId));
    }

    /**
     * 更新进度条
     */
    private void setProgressInfo(ImRichProgressBar pb, int curPro, String txt, int color) {
        // The maximum is taken from the first positive value and kept, so a start of 120 followed
        // by 119 fills 119/120 of the bar. A value of 0 resets the maximum so the next countdown
        // starts fresh. A color of 0 or less leaves the text color as it is.
        if (pb != null) {
            if (pb.getMax() <= 0) {
                pb.setMax(curPro);
            }
            if (curPro == 0 && pb.getMax() > 0) {
                pb.setMax(0);
            }
            pb.setProgress(curPro);
            if (color > 0) {
                pb.setTextColor(color);
            }
            pb.setText(txt);
        }
    }

    private void speedtipFunc(long surplusTime) {
        // When no time is left only the note is cleared; the bar and the cost text keep their last
        // values.
        if (surplusTime <= 0) {
            this._noteTV.setText("");
        } else {
            // 读取语言文本
            String tip = LanguageXmlMgr.getContent("lan_shop_type_tag_" + Client.getInstance().gDepartmentProgressInfo.getResultLan(_DepartmentProgressId), null,
                    Client.getInstance().gDepartmentProgressInfo.getResultParamters(_DepartmentProgressId));
            // 计算目前业务还需要的剩余时间
            if (surplusTime < 1) {
                surplusTime = 0;
            }
            // formatDate returns hour, minute and second strings, which fill the placeholders of
            // the digital-watch text in that order.
            Map<String, String> needObj = TimeUtil.formatDate(surplusTime, true);
            String[] rgx = { needObj.get("hour"), needObj.get("minute"), needObj.get("second") };
            String needTip = LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch, rgx);
            // 更新进行中状态;
            this.setProgressInfo(this._resultProBar, (int) surplusTime, needTip, -1);
            // The formatted time replaces the {s2} placeholder in the progress hint.
            this._noteTV.setText(tip.replace("{s2}", needTip));
            // The cost is read again on every tick, so the button check uses the most recent
            // value.
            long mNeedGold = Client.getInstance().gDepartmentProgressInfo.getTimeRate(_DepartmentProgressId);
            this._gCoin = mNeedGold;

            this._goldspeedupTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_shopunitcost, null) + mNeedGold
                    + LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_brandPrice_1, null));
        }
    }

    private View.OnClickListener onGoldspeedup = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 金币不足时弹出提示;
            PlayerInfo pi = Client.getInstance().getPlayerinfo();
            // If player info is null, the gold check is skipped and the speed-up request is sent.
            if (pi != null && PurchaseProcessView.this._gCoin > pi.playerinfo.getUsergold()) {
                PopupViewMgr.getInstance().showNoGoldPanel(PurchaseProcessView.this._gCoin);
            }
            // 金币加速立刻完成;
            else {
                ProcessHandler.goldSpeedUp(PurchaseProcessView._DepartmentProgressId);
            }
        }
    };

    private Runnable onTimer = new Runnable() {
        @Override
        public void run() {
            // 递减剩余时间，窗口64显示时反向;
            boolean mForward = true;
            // While popup 64 is showing, the tick passes -1 instead of 1 to reduceNeedTimes.
            if (PopupViewMgr.getInstance().isShowing(64)) {
                mForward = false;
            }
            Client.getInstance().gDepartmentProgressInfo.reduceNeedTimes(_DepartmentProgressId, mForward ? 1 : -1);
            // 更新进行中状态;
            PurchaseProcessView.this.speedtipFunc(Client.getInstance().gDepartmentProgressInfo.getNeedTimes(_DepartmentProgressId));
            // Schedules the next tick; close removes it.
            PurchaseProcessView.this._handler.postDelayed(this, 1000);
        }
    };
}
