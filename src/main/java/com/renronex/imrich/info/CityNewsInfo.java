/*
 * Wraps one city news item whose fields sit in a private nested object and are read through
 * getters, each of which needs that object to be set. dressSelf builds the localized title and
 * HTML content from the message id and parameters and overwrites those fields.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

public class CityNewsInfo {
	private tagCityNews citynewsinfo;
	
	public int getCitynewsid() {
		return citynewsinfo.citynewsid;
	}

	public String getTitlemid() {
		return citynewsinfo.titlemid;
	}

	public String[] getTitleparameter() {
		return citynewsinfo.titleparameter;
	}

	public String[] getContentparameter() {
		return citynewsinfo.contentparameter;
	}

	public long getTime() {
		return citynewsinfo.time;
	}

	public int getUp() {
		return citynewsinfo.up;
	}

	public int getDown() {
		return citynewsinfo.Down;
	}

	public String getTitle() {
		return citynewsinfo.title;
	}

	public String getContent() {
		return citynewsinfo.content;
	}
	
	public void dressSelf()
	{
		citynewsinfo.dressSelf();
	}
	
	private class tagCityNews
	{
		private int citynewsid;
		private String titlemid;
		private String[] titleparameter;
		private String[] contentparameter;
		private long time;
		private int up;
		private int Down;
		private String title;
		private String content;
		
		public void dressSelf()
		{
			// The title comes from the language template under id titlemid, filled with
			// titleparameter.
			title = LanguageXmlMgr.getContent("lan_mail_records_record", new String[]
					{"id", titlemid,"title"}, titleparameter);
			
			// The body opens with the New_Interactive_09 string and a line break, then the filled
			// content template.
			StringBuffer sb = new StringBuffer(265);
			sb.append("<font>");
			sb.append(ResMgr.getInstance().getString(R.string.New_Interactive_09));
			sb.append("<br>");
			sb.append(LanguageXmlMgr.getContent("lan_mail_records_record", new String[]
					{"id", titlemid,"content"}, contentparameter));
			sb.append("</font>");
			content = sb.toString();
		}
	}

}
