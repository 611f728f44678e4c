/*
 * Turns failed server replies into follow-up events or popups. handleEvent first resolves a
 * display text from the error JSON through LanguageXmlMgr.msg_out. Then, per event id, it checks
 * which negative error-code keys appear under the reply's "message" object. Depending on the
 * result, it notifies Client observers under another event id, shows a popup through PopupViewMgr,
 * or leaves things alone. Each branch sets the returned flag itself, and unlisted events return
 * false.
 */
package com.renronex.imrich.net.handlers;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.club.ClubBattlePage;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Has no fields; apart from clearing the static ClubBattlePage.havaFight flag, all effects go
 * through the Client, PopupViewMgr and ResMgr singletons.
 */
public class FailedHandler
{
    // 处理可能发生的失败消息
    public boolean handleEvent(int iEvent, int iResultCode, Object aData)
    {
        boolean prevent = false;
        // The cast runs before the switch, so every event routed here must carry a JSONObject,
        // even 549 and 2309, which only forward aData.
        JSONObject jsObj = (JSONObject) aData;
        List<String> res = LanguageXmlMgr.msg_out(jsObj, iEvent);

        // tmp takes the first resolved text. It stays "" when that entry is empty and becomes
        // "error" only when the list is empty, so events sent with tmp can carry either.
        String tmp = "";
        if (res.size() > 0)
        {
            if (!res.get(0).equals(""))
                tmp = (String) res.get(0);
        }
        else
        {
            tmp = "error";
        }
        switch (iEvent)
        {

            // Cases that test keys call optJSONObject("message"), so the reply must hold a
            // "message" object. For 548, only key -350003011 becomes event 550 with the text;
            // other 548 failures return false.
            case 548:
                if (jsObj.optJSONObject("message").has("-350003011"))
                {
                    Client.getInstance().notifyObservers(
                            550, iResultCode,
                            tmp);
                    prevent = true;
                }
                break;
            
            // 549 is always rerouted as 551 with the raw reply and always returns true.
            case 549:
                Client.getInstance().notifyObservers(
                        551, iResultCode,
                        aData);
                prevent = true;
                break;

            // For 1847, key -160008004 returns false with no event. Any other error is sent as
            // 1897 with the text and returns true.
            case 1847:

                if (jsObj.optJSONObject("message").has("-160008004")) {
                    prevent = false;
                }
                else
                {
                    Client.getInstance().notifyObservers(
                            1897,
                            iResultCode, tmp);
                    prevent = true;
                }

                break;
            
            // These codes are matched by comparing tmp with the localized lan_msg_250005001 text,
            // not by key. havaFight is cleared on every failure of the three codes, matched or
            // not.
            case 2049:
            case 2064:
            case 2069:
                if (ResMgr.getInstance().getString(R.string.lan_msg_250005001)
                        .equals(tmp))
                {
                    Client.getInstance().notifyObservers(
                            4355,
                            iResultCode, tmp);
                    prevent = true;
                }
                ClubBattlePage.havaFight = false;
                break;

            // Forwards the raw reply as 2310 but still returns false.
            case 2309:
                Client.getInstance().notifyObservers(
                        2310, iResultCode, aData);
                break;
            
            // Each of the three keys shows its own localized popup. Every 30530 failure returns
            // true, including unmatched ones, which show nothing.
            case 30530:
                if (jsObj.optJSONObject("message").has("-670003001"))
                {
                    PopupViewMgr.getInstance().showMessage(
                            ResMgr.getInstance().getString(
                                    R.string.lan_msg_670003001), 2);
                    prevent = true;
                }
                else if (jsObj.optJSONObject("message").has("-670003002"))
                {
                    PopupViewMgr.getInstance().showMessage(
                            ResMgr.getInstance().getString(
                                    R.string.lan_msg_670003002), 2);
                    prevent = true;
                }
                else if (jsObj.optJSONObject("message").has("-670003003"))
                {
                    PopupViewMgr.getInstance().showMessage(
                            ResMgr.getInstance().getString(
                                    R.string.lan_msg_670003003), 2);
                    prevent = true;
                }
                else
                {
                    prevent = true;
                }
                break;

            // Either key notifies 30739 with null data, and the event returns true in both
            // branches.
            case 30739:
                if (jsObj.optJSONObject("message").has("-670004002")
                        || jsObj.optJSONObject("message").has("-670004003"))
                {
                    Client.getInstance().notifyObservers(
                            30739, iResultCode, null);
                }
                prevent = true;
                break;

            case 30768:

                if (jsObj.optJSONObject("message").has("-710008005"))
                {
                    Client.getInstance().notifyObservers(
                            30770, iResultCode,
                            null);
                    prevent = true;
                }
                else {
                    prevent = false;
                }

                break;

            case 30777:

                // For 30777, 30793 and 30800, the first element of the array under the key fills
                // the localized template. For example, {"message":{"-730003020":["X"]}} shows the
                // template with X. All three return false whether or not the key is present.
                if (jsObj.optJSONObject("message").has("-730003020"))
                {

                    String errorString = jsObj.optJSONObject("message").optJSONArray("-730003020").optString(0);
                    String[] param = {errorString};
                    PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_730003020,param), 2);

                    prevent = false;
                }
                else {


                    prevent = false;
                }

                break;

            // Key -730000001 shows stock_open_tip2, notifies 30839 and returns true. Any other
            // failure notifies 30851 and returns false.
            case 30784:

                if (jsObj.optJSONObject("message").has("-730000001"))
                {
                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_open_tip2),2);
                    Client.getInstance().notifyObservers(
                            30839,
                            iResultCode, null);
                   prevent = true;
                }
                else {
                    Client.getInstance().notifyObservers(
                            30851,
                            iResultCode, null);
                   prevent = false;
                }

                break;

            case 30793:

                if (jsObj.optJSONObject("message").has("-730005025"))
                {

                    String errorString = jsObj.optJSONObject("message").optJSONArray("-730005025").optString(0);
                    String[] param = {errorString};
                    PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_730005025,param), 2);

                    prevent = false;
                }
                else {


                    prevent = false;
                }

                break;

            case 30800:

                if (jsObj.optJSONObject("message").has("-730006024"))
                {
                    String errorString = jsObj.optJSONObject("message").optJSONArray("-730006024").optString(0);
                    String[] param = {errorString};
                    PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_730006024,param), 2);
                    prevent = false;
                }
                else {


                    prevent = false;
                }

                break;

            case 30802:

                // Same popup and 30839 event as 30784, but keyed on -730003020. Other failures
                // send nothing.
                if (jsObj.optJSONObject("message").has("-730003020"))
                {
                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_open_tip2),2);
                    Client.getInstance().notifyObservers(
                            30839,
                            iResultCode, null);
                    prevent = true;
                }
                else {

                    prevent = false;
                }

                break;

            case 30837:

                // Key -730037002 shows stock_zb_list_tip4 and notifies 30849. Other failures
                // return false silently.
                if (jsObj.optJSONObject("message").has("-730037002"))
                {

                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_zb_list_tip4),2);
                    Client.getInstance().notifyObservers(
                            30849,
                            iResultCode, null);
                    prevent = true;
                }
                else {

                    prevent = false;
                }

                break;

            default:
                prevent = false;
                break;

        }
        return prevent;
    }
    
}
