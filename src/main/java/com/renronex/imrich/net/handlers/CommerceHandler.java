/*
 * Routes commerce and club replies to the shared Client. handleMessage switches on msg.what. For
 * most codes it does one of two things: it converts the JSONObject passed as obj into a typed info
 * object with Utils.getObjFromeJSONObject and stores it on a Client field, or it shows msg.obj as
 * a success text through showSucceedMsg. It then calls client.notifyObservers. A few codes pull
 * one number out of the raw msg.obj text, and several only forward obj unchanged. Each store runs
 * before its notify because those observers get null data and can find the result only on the
 * Client field.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.TrademarkCompeteInfo;
import com.renronex.imrich.info.club.BrandApprovaInfo;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.info.club.BrandDetailInfo;
import com.renronex.imrich.info.club.BrandListInfo;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.info.club.BrandRenameInfo;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.info.club.ClubApprovaInfo;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.info.club.ClubAreaExtendsInfo;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.info.club.ClubCreateInfo;
import com.renronex.imrich.info.club.ClubDonateInfo;
import com.renronex.imrich.info.club.ClubExplainInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.info.club.ClubKickMemberInfo;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.info.club.ClubMemberInfo;
import com.renronex.imrich.info.club.ClubMemberListInfo;
import com.renronex.imrich.info.club.ClubNoteInfo;
import com.renronex.imrich.info.club.ClubSettingInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorAreaInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorListInfo;
import com.renronex.imrich.info.club.ClubUpgradeInfo;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.info.club.ClubWarPVPAreaInfo;
import com.renronex.imrich.info.club.ClubWarPVPAreaListInfo;
import com.renronex.imrich.info.club.ClubWarPVPInfo;
import com.renronex.imrich.info.club.LookClubInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.club.ClubBrandVipInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve every message. Each result lands either on the Client
 * passed in or on a static info field.
 */
public class CommerceHandler implements IHandlerCallback
{
    
    /**
     * prevent starts as false and no branch changes it, so every code, known or not, returns
     * false. The second argument of every notifyObservers call here is 0. The first argument is
     * usually msg.what itself, except for the remapped codes noted below.
     */
    @Override
    public boolean handleMessage(Message msg, Client client, Object obj)
    {
        JSONObject jsonObj = null;
        boolean prevent = false;
        
        switch (msg.what)
        {
            
            // Typical parse case: obj must be a JSONObject or the cast throws ClassCastException.
            // The parsed ClubListInfo replaces any earlier client.ClubList before observers of
            // 1793 are woken with null data.
            case 1793:
                jsonObj = (JSONObject) obj;
                client.ClubList = (ClubListInfo) Utils.getObjFromeJSONObject(
                        jsonObj, ClubListInfo.class);
                client.notifyObservers(1793, 0, null);
                break;
            
            
            case 1794:
                jsonObj = (JSONObject) obj;
                client.ClubExplain = (ClubExplainInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubExplainInfo.class);
                client.notifyObservers(1794, 0,
                        null);
                break;
            
            
            // Success-text case: msg.obj is read as a String to display, and the notice goes out
            // under 1840 rather than 1795. A listener must register for 1840 to hear about this
            // result.
            case 1795:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1840, 0,
                        null);
                break;
            
            
            // Observers of 1796 get null and must read client.ClubCreate, which is only valid
            // because the assignment comes first.
            case 1796:
                jsonObj = (JSONObject) obj;
                client.ClubCreate = (ClubCreateInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubCreateInfo.class);
                client.notifyObservers(
                        1796, 0,
                        null);
                break;
            
            
            case 1797:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1797, 0, null);
                break;
            
            
            // Replaces client.MyClubInfo wholesale; fields missing from the reply are not merged
            // with the previous object.
            case 1798:
                jsonObj = (JSONObject) obj;
                client.MyClubInfo = (MyClubDetailInfo) Utils
                        .getObjFromeJSONObject(jsonObj, MyClubDetailInfo.class);
                client.notifyObservers(1798, 0,
                        null);
                break;
            
            
            case 1799:
                jsonObj = (JSONObject) obj;
                client.ClubNote = (ClubNoteInfo) Utils.getObjFromeJSONObject(
                        jsonObj, ClubNoteInfo.class);
                client.notifyObservers(1799, 0,
                        null);
                break;
            
            
            // 1800, 1801 and 1815 all report under the shared code 1808, so one listener for 1808
            // sees each of these three results.
            case 1800:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1808, 0, null);
                break;
            
            
            case 1801:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1808, 0, null);
                break;
            
            
            // Unlike 1800 and 1801, this success is reported under its own code.
            case 1809:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1809,
                        0, null);
                break;
            
            
            case 1810:// 捐赠面板
                jsonObj = (JSONObject) obj;
                client.clubDonateInfo = (ClubDonateInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubDonateInfo.class);
                client.notifyObservers(
                        1810, 0, null);
                break;
            
            
            case 1811:// 升级弹出面板
                jsonObj = (JSONObject) obj;
                client.clubUpgradeInfo = (ClubUpgradeInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubUpgradeInfo.class);
                client.notifyObservers(
                        1811, 0, null);
                break;
            
            
            // Same success-text pattern, keeping 1812 as the event code.
            case 1812:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(1812, 0,
                        null);
                break;
            
            
            case 1813:
                jsonObj = (JSONObject) obj;
                client.clubSettingInfo = (ClubSettingInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubSettingInfo.class);
                client.notifyObservers(1813, 0,
                        null);
                break;
            
            
            // 1814 only shows the success text. No observer is notified, so nothing registered for
            // 1814 runs.
            case 1814:
                client.showSucceedMsg((String) msg.obj, msg.what);
                break;
            
            
            case 1815:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1808, 0, null);
                break;
            
            
            // Stores the init data on client.clubInitInfo; anything reading it before this reply
            // arrives sees whatever value the field held before.
            case 1817:
                jsonObj = (JSONObject) obj;
                client.clubInitInfo = (ClubInitInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubInitInfo.class);
                
                client.notifyObservers(1817, 0,
                        null);
                break;
            
            
            case 1824:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(1824, 0,
                        null);
                break;
            
            
            case 1825:
                jsonObj = (JSONObject) obj;
                client.clubAccountInfo = (ClubAccountInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubAccountInfo.class);
                client.notifyObservers(1825, 0,
                        null);
                break;
            
            
            // Parses into a type from the ui.club package rather than info.club, but it is handled
            // the same way as the other parse cases.
            case 1826:
                jsonObj = (JSONObject) obj;
                client.clubBrandVipInfo = (ClubBrandVipInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubBrandVipInfo.class);
                client.notifyObservers(1826, 0,
                        null);
                break;


            case 1827:// 商会商标列表
                jsonObj = (JSONObject) obj;
                client.brandListInfo = (BrandListInfo) Utils
                        .getObjFromeJSONObject(jsonObj, BrandListInfo.class);

                client.notifyObservers(
                        1827, 0,
                        null);

                break;
            
            
            // Each brand reply (1827, 1828, 1829) overwrites its own Client field, so only the
            // latest reply of each kind is kept.
            case 1828:

                jsonObj = (JSONObject) obj;
                client.brandDetailInfo = (BrandDetailInfo) Utils
                        .getObjFromeJSONObject(jsonObj, BrandDetailInfo.class);

                client.notifyObservers(
                        1828, 0,
                        null);

                break;


            case 1829:
                jsonObj = (JSONObject) obj;
                client.brandCreateInfo = (BrandCreateInfo) Utils
                        .getObjFromeJSONObject(jsonObj, BrandCreateInfo.class);

                client.notifyObservers(
                        1829, 0,
                        null);

                break;
            
            
            // 1830 to 1832 pass obj through unparsed. No Client field is updated, and observers
            // must cast the data themselves.
            case 1830:
                client.notifyObservers(1830, 0, obj);
                break;
            
            case 1831:
                client.notifyObservers(1831, 0, obj);

                break;
            
            case 1832:
                client.notifyObservers(1832, 0, obj);

                break;
            
            case 1833:
                jsonObj = (JSONObject) obj;
                client.lookClubInfo = (LookClubInfo) Utils
                        .getObjFromeJSONObject(jsonObj, LookClubInfo.class);
                
                client.notifyObservers(
                        1833, 0, null);
                break;
            
            // The result goes into the static ClubWarPVPAreaListInfo.info instead of onto client,
            // so it is shared by the whole process and the last reply wins. obj is also handed to
            // observers.
            case 1841:
                jsonObj = (JSONObject) obj;
                
                ClubWarPVPAreaListInfo.info = (ClubWarPVPAreaListInfo) Utils
                        .getObjFromeJSONObject(jsonObj,
                                ClubWarPVPAreaListInfo.class);
                
                client.notifyObservers(1841, 0, obj);
                break;
            case 1842:
                jsonObj = (JSONObject) obj;
                // Only the nested "List" object is converted. optJSONObject returns null rather
                // than throwing when the key is absent. Observers still receive the whole reply,
                // because only jsonObj was reassigned and obj was not.
                jsonObj = jsonObj.optJSONObject("List");
                ClubWarPVPAreaInfo.info = (ClubWarPVPAreaInfo) Utils.getObjFromeJSONObject(jsonObj, ClubWarPVPAreaInfo.class);
                client.notifyObservers(1842, 0, obj);
                break;
            
            // 1843 and 1844 each show the success text and notify under their own code.
            case 1843:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1843, 0,
                        null);
                break;
            case 1844:
                client.showSucceedMsg((String) msg.obj, msg.what);

                client.notifyObservers(1844, 0,
                        null);
                break;
            case 1845:
                // the value is read from the raw response text
                int silverCoin = 0;
                // Expects text shaped like {"body":{"SilverCoin":"250"}}, which yields an Integer
                // 250 for observers. If "body" or "SilverCoin" is missing, a JSONException is
                // logged and 0 is sent instead, so a failed read looks like a real zero.
                try {
                    JSONObject tobj = new JSONObject((String) msg.obj).getJSONObject("body");
                    silverCoin = Integer.parseInt(tobj.getString("SilverCoin"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                client.notifyObservers(
                        1845, 0, silverCoin);
                break;
            case 1846:

                client.showSucceedMsg((String) msg.obj, msg.what);

                client.notifyObservers(
                        1846, 0,
                        null);
                break;
            // 1847 reports success under 1844, the same event as 1844's own success; its failures
            // are routed to 1897 by FailedHandler.
            case 1847:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1844, 0,
                        null);
                break;

            case 1848:// 成员审批列表信息
                jsonObj = (JSONObject) obj;
                
                client.clubMemberLisInfo = (ClubMemberListInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubMemberListInfo.class);
                
                client.notifyObservers(
                        1848, 0,
                        null);
                break;
            
            case 1849:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1849, 0,
                        null);
                break;

            // Approval data replaces client.clubApprovaInfo before observers of 1856 are told.
            case 1856:

                jsonObj = (JSONObject) obj;

                client.clubApprovaInfo = (ClubApprovaInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubApprovaInfo.class);

                client.notifyObservers(
                        1856, 0,
                        null);

                break;

            case 1858:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1858, 0,
                        null);

                break;

            case 1859:// 成员调整面板
                jsonObj = (JSONObject) obj;
                
                client.clubMemberInfo = (ClubMemberInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubMemberInfo.class);
                client.notifyObservers(1859, 0,
                        null);
                break;

            // Same success-text pattern as 1858, keeping its own code.
            case 1860:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1860, 0,
                        null);
                break;

            case 1861:

                jsonObj = (JSONObject) obj;

                client.brandMemberListInfo = (BrandMemberListInfo) Utils
                        .getObjFromeJSONObject(jsonObj, BrandMemberListInfo.class);
                client.notifyObservers(1861, 0,
                        null);
                break;

            // Besides storing client.clubWarPVEInfo, this case also passes the raw obj, so
            // observers may use either.
            case 1862:
                jsonObj = (JSONObject) obj;
                
                client.clubWarPVEInfo = (ClubWarPVEInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubWarPVEInfo.class);
                client.notifyObservers(
                                1862, 0,
                                obj);
                break;
            
            case 1863:
                // Same body-field pattern as 1845, reading FireAccount. Observers get 0 whenever
                // the JSON read fails.
                int fire_num = 0;
                try
                {
                    JSONObject tobj = new JSONObject((String) msg.obj).getJSONObject("body");
                    fire_num = Integer.parseInt(tobj.getString("FireAccount"));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                client.notifyObservers(
                        1863, 0, fire_num);
                
                break;
            
            case 1864:
                client.showSucceedMsg((String) msg.obj, msg.what);
                
                client.notifyObservers(
                        1864, 0,
                        null);
                break;

            case 1865:

                jsonObj = (JSONObject) obj;

                client.brandApprovaInfo = (BrandApprovaInfo) Utils
                        .getObjFromeJSONObject(jsonObj, BrandApprovaInfo.class);

                client.notifyObservers(
                        1865, 0,
                        null);

                break;

            // 1873, 1876 and 1877 follow the success-text pattern with unchanged codes.
            case 1873:
                client.showSucceedMsg((String) msg.obj, msg.what);

                client.notifyObservers(
                        1873, 0,
                        null);
                break;

            case 1874:

                jsonObj = (JSONObject) obj;

                client.trademarkCompeteInfo = (TrademarkCompeteInfo) Utils.getObjFromeJSONObject(jsonObj, TrademarkCompeteInfo.class);

                client.notifyObservers(
                        1874, 0,
                        null);

                break;

            case 1875:
                // Same body-field pattern, reading BrandSet as an int; the value must be digits
                // that fit in an int.
                int brandSet = 0;

                try {
                    JSONObject tobj = new JSONObject((String) msg.obj).getJSONObject("body");
                    brandSet = Integer.parseInt(tobj.getString("BrandSet"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                client.notifyObservers(
                        1875, 0, brandSet);

                break;

            case 1876:

                client.showSucceedMsg((String) msg.obj, msg.what);

                client.notifyObservers(
                        1876, 0, null);

                break;

            case 1877:
                client.showSucceedMsg((String) msg.obj, msg.what);

                client.notifyObservers(
                        1877, 0,
                        null);
                break;

            case 1878:// 开除成员面板

                jsonObj = (JSONObject) obj;

                client.clubKickMemberInfo = (ClubKickMemberInfo) Utils.getObjFromeJSONObject(jsonObj, ClubKickMemberInfo.class);

                client.notifyObservers(
                        1878, 0,
                        null);

                break;
            // 1879 carries no data. Observers get null, and no Client field changes, so the event
            // code is the whole signal.
            case 1879:
                client.notifyObservers(
                        1879, 0,
                        null);
                break;

            // 1880 and 1881 store area list and area extension data on separate Client fields.
            case 1880:
                jsonObj = (JSONObject) obj;

                client.clubAreaListInfo = (ClubAreaListInfo) Utils.getObjFromeJSONObject(jsonObj, ClubAreaListInfo.class);

                client.notifyObservers(
                        1880, 0,
                        null);

                break;

            case 1881:
                jsonObj = (JSONObject) obj;

                client.clubAreaExtendsInfo = (ClubAreaExtendsInfo) Utils.getObjFromeJSONObject(jsonObj, ClubAreaExtendsInfo.class);

                client.notifyObservers(
                        1881, 0,
                        null);

                break;
            case 1888:
                // Same body-field pattern, reading MapSizeId. 0 is sent when "body" or the key is
                // missing.
                int MapSizeId = 0;

                try {
                    JSONObject tobj = new JSONObject((String) msg.obj).getJSONObject("body");
                    MapSizeId = Integer.parseInt(tobj.getString("MapSizeId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                client.notifyObservers(
                        1888, 0, MapSizeId);
                break;

            // 1889, 1890 and 1891 each fill one Client field and notify under their own code with
            // null data.
            case 1889:// 冠名公司信息

                jsonObj = (JSONObject) obj;
                client.clubTitleSponsorAreaInfo = (ClubTitleSponsorAreaInfo) Utils.getObjFromeJSONObject(jsonObj, ClubTitleSponsorAreaInfo.class);

                client.notifyObservers(
                        1889, 0,
                        null);

                break;

            case 1890:// 公司冠名信息

                jsonObj = (JSONObject) obj;
                client.clubTitleSponsorListInfo = (ClubTitleSponsorListInfo) Utils.getObjFromeJSONObject(jsonObj, ClubTitleSponsorListInfo.class);
                client.notifyObservers(
                        1890, 0,
                        null);

                break;

            case 1891:

                jsonObj = (JSONObject) obj;
                client.clubAreaBidUiInfo = (ClubAreaBidUiInfo) Utils.getObjFromeJSONObject(jsonObj, ClubAreaBidUiInfo.class);
                client.notifyObservers(
                        1891, 0,
                        null);

                break;

            case 1892:

                // gcoin is parsed with Long.parseLong, so a value such as "3000000000", beyond int
                // range, still parses. Observers receive a Long here, not an Integer.
                long gcoin = 0;
                try {
                    JSONObject tobj = new JSONObject((String) msg.obj).getJSONObject("body");
                    gcoin = Long.parseLong(tobj.getString("gcoin"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                client.notifyObservers(
                        1892, 0, gcoin);

                break;
            // 1893 has no body of its own and falls into 1894. Both fill client.brandRenameInfo,
            // and msg.what is passed so listeners still see which of the two arrived.
            case 1893:

            case 1894:

                jsonObj = (JSONObject) obj;
                client.brandRenameInfo = (BrandRenameInfo) Utils
                        .getObjFromeJSONObject(jsonObj, BrandRenameInfo.class);
                client.notifyObservers(msg.what, 0, null);

                break;

            // Pass-through codes use msg.what as the event, so each one reaches only its own
            // listeners.
            case 1895:
            case 1896:

                client.notifyObservers(msg.what, 0, obj);
                break;

            case 1905:
                client.notifyObservers(msg.what, 0, obj);
                break;

            case 1906:
                client.notifyObservers(msg.what, 0, obj);
                break;

            // 1907 both shows the success text and forwards obj unchanged.
            case 1907:

                client.showSucceedMsg((String) msg.obj, msg.what);

                client.notifyObservers(msg.what, 0, obj);

                break;

            // Either code overwrites the same client.clubWarPVPInfo and also forwards obj under
            // its own code.
            case 2048:
            case 2068:
                jsonObj = (JSONObject) obj;
                client.clubWarPVPInfo = (ClubWarPVPInfo) Utils
                        .getObjFromeJSONObject(jsonObj, ClubWarPVPInfo.class);
                client.notifyObservers(msg.what, 0, obj);
                break;

            // Forward-only here; failures of these same codes are handled in FailedHandler, which
            // clears ClubBattlePage.havaFight.
            case 2064:
            case 2069:
                client.notifyObservers(msg.what, 0, obj);
                break;
            // Unknown codes leave Client untouched and notify no one.
            default:
                break;
        }
        return prevent;
    }
}
