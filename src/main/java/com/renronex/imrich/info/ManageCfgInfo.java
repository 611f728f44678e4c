/*
 * Holds one set of management settings as plain fields with paired accessors: resource location
 * and version, the AMF server address, load, help and log values, an update flag, a new package
 * link and three service links. Nothing here checks or derives a value; each setter stores its
 * argument as given and each getter returns it unchanged.
 */
package com.renronex.imrich.info;

public class ManageCfgInfo {	
	
	private String uid;	
	private String RESURL;//资源路径
	private String RESVERSION;//资源版本号
	
	private String AMFURL;//amf服务器地址
	private String RESLOADURL;	
	private String HELPURL;
	private String RESLOGNAME;
	private String PSTR1;
	/**
	 * The two int flags start at 0, and the package link and the three service links start as
	 * empty strings, so reading them before any setter returns those values; the other string
	 * fields start as null.
	 */
	private int  FORCEUPDATE=0;
	private String NEWAPKURL="";
	private int RES_UPDATE_OPEN=0;
	private String UpCkUrl = "";
	private String ActivityUrl = "";
	private String UpInfoUrl = "";

	public ManageCfgInfo(){
		
	}
	
	public String getRESLOADURL() {
		return RESLOADURL;
	}
	
	public void setRESLOADURL(String rESLOADURL) {
		this.RESLOADURL = rESLOADURL;
	}
	
	public String getHELPURL() {
		return HELPURL;
	}
	
	public void setHELPURL(String hELPURL) {
		HELPURL = hELPURL;
	}
	
	public String getRESLOGNAME() {
		return RESLOGNAME;
	}
	
	public void setRESLOGNAME(String rESLOGNAME) {
		RESLOGNAME = rESLOGNAME;
	}
	
	public String getAMFURL() {
		return AMFURL;
	}

	public String getRESVERSION() {
		return RESVERSION;
	}
	
	public void setRESVERSION(String rESVERSION) {
		RESVERSION = rESVERSION;
	}

	public void setAMFURL(String aMFURL) {
		this.AMFURL = aMFURL;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRESURL() {
		return RESURL;
	}

	public void setRESURL(String rESURL) {
		RESURL = rESURL;
	}

	public String getPSTR1() {
		return PSTR1;
	}

	public void setPSTR1(String pSTR1) {
		PSTR1 = pSTR1;
	}

	public int getFORCEUPDATE() {
		return FORCEUPDATE;
	}

	public void setFORCEUPDATE(int fORCEUPDATE) {
		FORCEUPDATE = fORCEUPDATE;
	}

	public String getNEWAPKURL() {
		return NEWAPKURL;
	}

	public void setNEWAPKURL(String nEWAPKURL) {
		NEWAPKURL = nEWAPKURL;
	}

	/**
	 * This flag has a getter but no setter in this class, so here it stays at its initial 0.
	 */
	public int getRES_UPDATE_OPEN() {
		return RES_UPDATE_OPEN;
	}

	//运营活动查询接口
	public void setUpCkUrl(String nUpCkUrl){this.UpCkUrl = nUpCkUrl;}
	public String getUpCkUrl(){return UpCkUrl;}

	public void setActivityUrl(String nActivityUrl){this.ActivityUrl = nActivityUrl;}
	public String getActivityUrl(){return ActivityUrl;}

	//创建用户接口 上传信息接口
	public void setUpInfoUrl(String nUpInfoUrl){this.UpInfoUrl = nUpInfoUrl;}
	public String getUpInfoUrl(){return UpInfoUrl;}

}
