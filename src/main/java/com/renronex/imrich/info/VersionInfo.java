/*
 * Collects device, screen, network and app-version values into string-keyed maps for outgoing
 * requests. getCommonParam returns the full set, and getLoginRegParam a smaller set sharing the
 * protocol, language, platform, network, version, channel and Imei entries. Both read
 * Global.context, so it must be set before either is called.
 */
package com.renronex.imrich.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

public class VersionInfo 
{
    public static HashMap<String, Object> getCommonParam() {
        // The two calls differ only in their boolean flag; the flag-false result is stored under
        // MacAddress and the flag-true result under M.
        String AndroidId = Utils.getAndroidId(false);
        String mac = Utils.getAndroidId(true);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("PD", android.os.Build.PRODUCT);	//产品名称	
        hashMap.put("CPU", android.os.Build.CPU_ABI);	//手机CPU类型	
        hashMap.put("PV", android.os.Build.VERSION.RELEASE);//系统版本	
        hashMap.put("BRAND", android.os.Build.BRAND);	//品牌	
        hashMap.put("SDK", android.os.Build.VERSION.SDK_INT);//Android SDK platform’s version	
        hashMap.put("MD", android.os.Build.MODEL);	//手机型号	
        hashMap.put("DPI", Global.densityDpi);		//屏幕密度
        // Width and height are joined with an asterisk, e.g. 1080 and 1920 give "1080*1920".
        hashMap.put("WH", Global.screenWidth + "*" + Global.screenHeight);//屏幕宽高
        hashMap.put("M", mac);
        hashMap.put("MacAddress", AndroidId);
        hashMap.put("Version", "1200");	//协议号	
        hashMap.put("Language", 1);		//语言
        hashMap.put("PlatformId", 2); //平台渠道
        hashMap.put("Net", Utils.getNetWorkType(Global.context));	//网络类型	
        hashMap.put("VC", getVersionName());	//版本号	
        hashMap.put("FromId", 0);	//渠道ID	
        hashMap.put("CurLan", Init.LANGUAGE);//选择的语言种类	
        hashMap.put("GooglePlay", 0);	//是否是googleplay	
        TelephonyManager telephonyManager = (TelephonyManager) Global.context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        // A null device id is stored as an empty string, so the Imei key is present in every
        // returned map.
        if (imei != null) {
            hashMap.put("Imei", imei);
        } else {
            hashMap.put("Imei", "");
        }
        return hashMap;
    }

    /**
     * Same values as getCommonParam without the Build fields, the screen data and M, built into a
     * fresh map on each call.
     */
    public static HashMap<String, Object> getLoginRegParam() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("MacAddress", Utils.getAndroidId(false));
        hashMap.put("Version", "1200");	//当前协议号
        hashMap.put("Language", 1);	//当前手机语言版本
        hashMap.put("PlatformId", 2); //平台渠道
        hashMap.put("Net", Utils.getNetWorkType(Global.context));	//网络状况
        hashMap.put("VC", getVersionName());	//当前版本号
        hashMap.put("FromId", 0);	//渠道ID
        hashMap.put("CurLan", Init.LANGUAGE);//	当前选择的游戏语言版本
        hashMap.put("GooglePlay", 0);	//是否是GooglePlay
        TelephonyManager telephonyManager = (TelephonyManager) Global.context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        if (imei != null) {
            hashMap.put("Imei", imei);
        } else {
            hashMap.put("Imei", "");
        }
        return hashMap;
    }

    /**
     * Reads versionName of this app's own package through the package manager; if the package name
     * is reported as not found, the exception is swallowed and an empty string is returned.
     */
    public static String getVersionName() {
        String downloadMark = "";
        PackageManager pm = null;
        try {
            pm = Global.context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(Global.context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            downloadMark = pinfo.versionName;// 当前版本名
        } catch (PackageManager.NameNotFoundException e) {

        }
        return downloadMark;
    }
}
