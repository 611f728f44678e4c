/*
 * Lets the player invest in whole units of 100000 of their balance, chosen with a slider, a text
 * field and plus and minus buttons, and sends the order to the server. init sets the slider
 * maximum from the balance in Client's player info. The slider listener writes its value into the
 * field, and the field watcher clamps the text and writes it back to the slider, so both show the
 * same count. Confirm sends request 785 with the count and the investment type from
 * Client.investmentdata. The 785 reply shows a result message, refreshes the balance and maximum,
 * resets the field and closes window 115.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.city.CityInvestReturnInfo;
import com.renronex.imrich.info.city.CityInvestmentDataInfo;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市 - 投资
 */
public class CityInvestDialogView extends IPopupView implements IObserver
{
    private View _view;

    /** 滑动条 */
    private ImRichSeekBar _inputSeekBar;
    /** 输入投资金额*/
    private EditText _inputEtt;
    /** 公司现有总金额 */
    private TextView _totalTxt;
    /** 加按钮 */
    private Button _addBtn;
    /** 减按钮 */
    private Button _subtractBtn;
    /** 确认按钮 */
    private Button _sureBtn;

    @Override
    public View getView()
    {
        return _view;
    }

    @Override
    public void init(Context context, int w, int h) 
    {
        _view = LayoutInflater.from(context).inflate(R.layout.city_invest_view, null, false);
        _inputSeekBar = ((ImRichSeekBar) _view.findViewById(R.id.city_invest_seekbar));
        _inputEtt = (EditText) _view.findViewById(R.id.input_funds);
        _totalTxt = (TextView) _view.findViewById(R.id.company_funds);
        _addBtn = (Button) _view.findViewById(R.id.invest_btn_add);
        _subtractBtn = (Button) _view.findViewById(R.id.invest_btn_subtract);
        _sureBtn = (Button) _view.findViewById(R.id.city_invest_confirmBtn);

        initViews();
        setEventListener();
    }

    private void initViews() 
    {
        _inputSeekBar.setOnSeekBarChangeListener(new InvestSeekBarChangeListener());
        _inputSeekBar.setProgress(0);
        _inputEtt.addTextChangedListener(new InvestEditTextWatcher());

        // 显示公司拥有金额
        PlayerInfo _pi = Client.getInstance().getPlayerinfo();
        // The total text and the slider maximum both come from getUsergb; the maximum is
        // truncated, so a balance of 250000 allows 2 units.
        _totalTxt.setText(Utils.moneyFormat(_pi.playerinfo.getUsergb()));
        // 可投资的最大股份个数，每份100000
        _inputSeekBar.setMax((int)(_pi.playerinfo.getUsergb() / 100000.0));
    }

    private void setEventListener() 
    {
        _addBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                PlayerInfo _pi = Client.getInstance().getPlayerinfo();
                // An empty field is set to 0 first so that the parseInt calls below get a number.
                if(0 == _inputEtt.getText().toString().length())
                {
                    _inputEtt.setText("0");
                }
                // The step is max/50 in integer division. With max 200 each press adds 4, and with
                // max under 50 the step is 1. Going past the balance clamps the field to max.
                if((int)(_pi.playerinfo.getUsergb() / 100000.0) >= 
                    Integer.parseInt(_inputEtt.getText().toString()) + Math.max(1, _inputSeekBar.getMax()/50))
                {
                    _inputEtt.setText(String.valueOf(Integer.parseInt(_inputEtt.getText().toString()) 
                        + Math.max(1, _inputSeekBar.getMax()/50))); 
                }
                else 
                {
                    _inputEtt.setText(String.valueOf(_inputSeekBar.getMax()));
                }
            }
        });
        _subtractBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                if(0 == _inputEtt.getText().toString().length())
                {
                    _inputEtt.setText("0");
                }
                // This uses the plus button's step; with max 200 the step is 4, so a field of 3
                // drops to 0 rather than -1.
                if(Integer.parseInt(_inputEtt.getText().toString()) - Math.max(1, _inputSeekBar.getMax()/50) >= 0) 
                {
                    _inputEtt.setText(String.valueOf(Integer.parseInt(_inputEtt.getText().toString())
                        - Math.max(1, _inputSeekBar.getMax()/50)));
                }
                else 
                {
                    _inputEtt.setText("0");
                }
            }
        });
        _sureBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // An empty or non-positive count is refused with a message, and nothing is sent.
                if(0 == _inputEtt.getText().toString().length() || 
                        Integer.valueOf(_inputEtt.getText().toString()) <= 0) 
                {
                    // 投资份数须大于0
                    PopupViewMgr.getInstance().showMessage(
                        ResMgr.getInstance().getString(R.string.persona_type_tag_putMoneyUnit)
                        , 2);
                }
                else 
                {
                    // 投资类型，领取股份类型
                    CityInvestmentDataInfo cid = Client.getInstance().investmentdata;
                    // The type comes from investment data that Client already holds, so that data
                    // must be loaded before confirm is pressed.
                    CityInvestmentDataInfo.InvestmentData investdata = cid.getInvestData();

                    Map<String, Object> obj = new HashMap<String, Object>();
                    // Num is sent as the field's text, and Coin is fixed at 3.
                    obj.put("Num", String.valueOf(_inputEtt.getText().toString()));// 投资份数
                    obj.put("Type", investdata.type);// 投资类型
                    obj.put("Coin", 3);
                    // 发送协议
                    Client.getInstance().sendRequestWithWaiting(785, "InvestUI.DoInvest", obj);
                }
            }
        });
    }

    public void show() 
    {
        // Only registers for the 785 reply; the balance and slider were already set up in init.
        Client.getInstance().registerObserver(this);
    }

    public void close() 
    {
        Client.getInstance().unRegisterObserver(this);
        // Clears the invest result held by Client; showInvestSucceed does nothing while it is
        // null.
        Client.getInstance().setInvestReturnInfo(null);
    }

    class InvestSeekBarChangeListener implements ImRichSeekBar.OnSeekBarChangeListener 
    {
        @Override
        public void onProgressChanged(ImRichSeekBar seekBar, int process, boolean fromUser) 
        {
            // Each slider change rewrites the field, which runs the watcher, and the watcher sets
            // the same progress back.
            _inputEtt.setText(String.valueOf(process));
        }

        @Override
        public void onStartTrackingTouch(ImRichSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(ImRichSeekBar seekBar) {
        }
    }

    class InvestEditTextWatcher implements TextWatcher 
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) 
        {

        }

        @Override
        public void afterTextChanged(Editable txt) 
        {
            // An emptied field gets a 0 appended, which runs this watcher again with the text 0.
            if(null == txt || txt.toString().trim().length() < 1) 
            {
                // 自动填0
                txt.append('0');
            } 
            else 
            {
                // A count above the slider maximum is cleared, and the nested call turns the empty
                // text into 0; with max 12, typing 15 leaves 0.
                if(Integer.parseInt(txt.toString()) > _inputSeekBar.getMax()) 
                {
                    // 该用户不够多投份额
                    txt.clear();
                }
            }
            // The cursor moves to the end, and the slider follows the final text, so both show the
            // same count.
            _inputEtt.setSelection(txt.toString().trim().length());
            _inputSeekBar.setProgress(Integer.parseInt(txt.toString()));
        }

    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) 
    {
        switch(iEvent)
        {
        // Only the 785 reply is handled; its result is read from Client, not from aData.
        case 785:
            showInvestSucceed();
            break;
        }
    }

    public void showInvestSucceed() 
    {
        PlayerInfo _pi = Client.getInstance().getPlayerinfo();
        CityInvestReturnInfo investReturnInfo = Client.getInstance().investReturn;
        // Nothing is shown until Client holds an invest result.
        if(null != investReturnInfo) 
        {
            String pre = "language_type_tag_invest";
            // Param[0] of the result picks the string resource named language_type_tag_invest
            // followed by that value, used as the message's second argument.
            int id = ResourcesUtils.getId(R.string.class, pre + investReturnInfo.getFuncTipData().Param[0]);
            // The amount is read from the field before the field is reset below; 3 units show as
            // 300000, formatted by moneyFormat.
            PopupViewMgr.getInstance().showMessage(
                LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_putInvestMoney, new String[]{"", 
                ResMgr.getInstance().getString(id), Utils.moneyFormat(Double.valueOf(_inputEtt.getText().toString())*100000.0)}),
                1);
            // The balance and maximum are read again after the investment, and setting the field
            // to 0 moves the slider to 0 through the watcher.
            _totalTxt.setText(Utils.moneyFormat(_pi.playerinfo.getUsergb()));
            _inputSeekBar.setMax((int)(_pi.playerinfo.getUsergb() / 100000.0));
            _inputEtt.setText("0");
            PopupViewMgr.getInstance().closeWindowById(115);
        }
    }
}
