/*
 * Holds purchase and payment settings: rates and totals, reward and extra configuration tables,
 * purchase ids and types, optional items, SMS and Google product lists, app credentials and
 * several links. Each accessor stores or returns a reference as it is, so the lists and maps
 * handed out are the same objects held here, and edits made through them change this object. No
 * method checks or converts a value.
 */
package com.renronex.imrich.info;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseInfo {
	
	private double PurRare;
	private int PurTotal;
	private int PurReach;
	private String Tel;
	private ArrayList<ArrayList<String>> Reward;
	private ArrayList<ArrayList<Double>> ExtraCfg;
	/**
	 * ReachCoin, Self and googleForceOpen start at 0 explicitly; the other numeric fields start at
	 * 0 by Java default, and object fields start as null.
	 */
	private int ReachCoin=0;
	
	private int OpenRecharge;
	private ArrayList<String> PurIDArr;
	private ArrayList<String> PurTypeArr;
	private HashMap<String,String> PurType;
	private int Self=0;
    private HashMap<String,ArrayList<String>> Optional;

 /**
  * smsPay and googleProduct are lists of maps with Object keys, so a lookup must use a key of the
  * same type and value that was stored; for example, an Integer 1 does not match the String "1".
  */
 private ArrayList<HashMap<Object,String>> smsPay;

    private String locationUrl;
    private int googleForceOpen=0;

    /**
     * Public with no accessor, so it is read and written only as a field.
     */
    public String NotifyUrl;

public PurchaseInfo(){
		
	}
	
	public double getPurRare() {
		return PurRare;
	}
	
	public void setPurRare(double purRare) {
		this.PurRare = purRare;
	}
	
	public int getPurTotal() {
		return PurTotal;
	}
	
	
	public void setPurTotal(int purTotal) {
		PurTotal = purTotal;
	}
	
	public int getPurReach() {
		return PurReach;
	}
	
	public void setPurReach(int purReach) {
		this.PurReach = purReach;
	}
	
	public String getTel() {
		return Tel;
	}
	
	public void setTel(String tel) {
		Tel = tel;
	}

    public HashMap<String,ArrayList<String>> getOptional() {
        return Optional;
    }

    public void setOptional(HashMap<String,ArrayList<String>> optional) {
        this.Optional = optional;
    }



	public ArrayList<ArrayList<Double>> getExtraCfg() {
		return ExtraCfg;
	}

	public void setExtraCfg(ArrayList<ArrayList<Double>> extraCfg) {
		ExtraCfg = extraCfg;
	}

	public int getOpenRecharge() {
		return OpenRecharge;
	}

	public void setOpenRecharge(int openRecharge) {
		OpenRecharge = openRecharge;
	}

	public int getReachCoin() {
		return ReachCoin;
	}

	public void setReachCoin(int reachCoin) {
		ReachCoin = reachCoin;
	}
	
	public HashMap<String,String> getPurType() {
		return PurType;
	}

	public void setPurType(HashMap<String,String> purType) {
		PurType = purType;
	}
	
	public ArrayList<String> getPurIDArr() {
		return PurIDArr;
	}

	public void setPurIDArr(ArrayList<String> purIDArr) {
		PurIDArr = purIDArr;
	}
	
	public ArrayList<String> getPurTypeArr() {
		return PurTypeArr;
	}

	public void setPurTypeArr(ArrayList<String> purTypeArr) {
		PurTypeArr = purTypeArr;
	}

	
	public int getSelf() {
		return Self;
	}

	public void setSelf(int self) {
		Self = self;
	}

    private String companyName;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

    private ArrayList<HashMap<Object,String>> googleProduct;  //谷歌礼包
    private String AppId;
    private String AppKey;
    private String PurUrl;

    public String getAppId() {
        return AppId;
    }

    /**
     * AppId and AppKey are stored and returned as given; nothing here checks them.
     */
    public void setAppId(String id) {
        this.AppId = id;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String key) {
        this.AppKey = key;
    }

    public ArrayList<HashMap<Object,String>> getSmsPay() {
        return smsPay;
    }

    public void setSmsPay(ArrayList<HashMap<Object,String>> pyaWay) {
        this.smsPay = pyaWay;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String _locationUrl) {
        this.locationUrl = _locationUrl;
    }

    public ArrayList<ArrayList<String>> getReward() {
        return Reward;
    }

    public void setReward(ArrayList<ArrayList<String>> Reward) {
        this.Reward = Reward;
    }

    /**
     * googleProduct, googleForceOpen and PurUrl have no setters in this class, so they keep null,
     * 0 and null unless written some other way.
     */
    public ArrayList<HashMap<Object,String>> getGoogleProduct() {
        return googleProduct;
    }
	
	public int getGoogleForceOpen(){
		return googleForceOpen;	
	}
	
	public String getPurUrl(){
		return PurUrl;	
	}
}
