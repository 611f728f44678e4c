/*
 * Formats chat messages into HTML strings and keeps a bounded history per channel in static lists.
 * ShowText picks a layout by message type, adds the channel label, icon tags, a name link and
 * escaped content, then hands the text to addWord, which colors it and appends it to the
 * all-channel list and one channel list. getWordString joins a channel's history for display,
 * LinkEncode and LinkDeCode pack and unpack name link data, and a static id list serves as a block
 * list. All fields are static and shared by every caller.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.ui.chat.EmojiTextView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.EmojiUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class ChatInfo{
	public static final byte TYPE_ALL 	= 1;			//显示所有
	public static final byte TYPE_WORLD = 2;    		//世界
	public static final byte TYPE_CLUB  = 3;			//商会
	public static final byte TYPE_SECRET  = 4;			//密聊
	public static final byte TYPE_SYS  = 5;				//系统
	public static final byte TYPE_HORN  = 6;			//号角
	public static final byte TYPE_TIP  = 7;				//提示
	public static final byte TYPE_RUMOR  = 8;			//系统谣言
	public static final byte TYPE_SECRET_VIP  = 104;	//VIP密聊
	
	
	
    private static final int MAX_EACH_COUNT = 50;
    private static LinkedList<String> chatAChannelList = new LinkedList<String>();
    private static LinkedList<String> chatWChannelList = new LinkedList<String>();
    private static LinkedList<String> chatCChannelList = new LinkedList<String>();
    private static LinkedList<String> chatSChannelList = new LinkedList<String>();
    private static LinkedList<String> chatSYSChannelList = new LinkedList<String>();
    private static final String COLOR_TYPE_WORLD = "#43B81C";    
    private static final String COLOR_TYPE_CLUB = "#259AFF";    
    private static final String COLOR_TYPE_WHISPER = "#FF59B8";    
    private static final String COLOR_TYPE_SYS = "#FF9000";
    private static final String COLOR_TYPE_HORN = "#D9BE27";
    private static final String COLOR_TYPE_WHISPER_VIP = "#EE00EE";
    private static EmojiTextView _noticeTV;
    private static String args;
	/**
	 * Returns a channel's history as one HTML string with entries separated by <br/>, oldest
	 * first; an unknown channel type falls back to the all-channel list.
	 */
	static public String getWordString(int channelType){
		LinkedList<String> chatChannelList;
		String channelString = "";
		switch (channelType) {
		case ChatInfo.TYPE_ALL:
			chatChannelList = chatAChannelList;
			break;
		case ChatInfo.TYPE_WORLD:
			chatChannelList = chatWChannelList;
			break;
		case ChatInfo.TYPE_CLUB:
			chatChannelList = chatCChannelList;
			break;
		case ChatInfo.TYPE_SECRET:
			chatChannelList = chatSChannelList;
			break;
		case ChatInfo.TYPE_SYS:
			chatChannelList = chatSYSChannelList;
			break; 
		default:
			chatChannelList = chatAChannelList;
			break;
		}		
		if(chatChannelList !=null){
			channelString = Utils.join(chatChannelList.toArray(), "<br/>");
		}		
		return channelString;
	}
	
	/**
	 * 加入频道列表，返回着色后的文本
	 * @param msgType
	 * @return
	 */
	
	public static String addWord(int msgType, String sWord){
		
		// Every message lands in this list, whatever its type. The size is checked before adding,
		// so at 50 lines nothing is removed and the list reaches 51; from then on each add drops
		// the oldest first, holding it at 51.
		if(chatAChannelList.size()>MAX_EACH_COUNT){
			chatAChannelList.removeFirst();
		}
		// Color is chosen from the original type, before the VIP whisper is remapped below, so a
		// VIP whisper keeps its own color but is stored with ordinary whispers.
		String sStr = setColor(sWord, msgType);
		
		
		if(TYPE_SECRET_VIP == msgType){
			msgType = TYPE_SECRET;
		}
		
		chatAChannelList.addLast(sStr);
		// Horn messages share the world list; tip, rumor and any other types are kept only in the
		// all-channel list.
		switch (msgType) {
		case TYPE_WORLD:
		case TYPE_HORN:
			if(chatWChannelList.size()>MAX_EACH_COUNT){
				chatWChannelList.removeFirst();
			}
			chatWChannelList.addLast(sStr);
			break;
		case TYPE_CLUB:
			if(chatCChannelList.size()>MAX_EACH_COUNT){
				chatCChannelList.removeFirst();
			}
			chatCChannelList.addLast(sStr);
			break;
		case TYPE_SECRET:
			if(chatSChannelList.size()>MAX_EACH_COUNT){
				chatSChannelList.removeFirst();
			}
			chatSChannelList.addLast(sStr);
			break;
		case TYPE_SYS:
			if(chatSYSChannelList.size()>MAX_EACH_COUNT){
				chatSYSChannelList.removeFirst();
			}
			chatSYSChannelList.addLast(sStr);
			break;				
		}
		return sStr;
	}
	
	
	/**
	 * Wraps the text in a font tag whose color depends on the type; types without a case, such as
	 * TYPE_ALL, get no color value in the tag.
	 */
	private static String setColor(String str,int msgType){
		String sReturnWord = "";
		String sColor = "";
		switch (msgType) {
		case TYPE_WORLD:
			sColor = COLOR_TYPE_WORLD;
			break;
		case TYPE_SECRET:
			sColor = COLOR_TYPE_WHISPER;
			break;
		case TYPE_CLUB:
			sColor = COLOR_TYPE_CLUB;
			break;
		case TYPE_SYS:
			sColor = COLOR_TYPE_SYS;
			break;	
		case TYPE_HORN:
			sColor = COLOR_TYPE_HORN;
			break;
		case TYPE_SECRET_VIP:
			sColor = COLOR_TYPE_WHISPER_VIP;
			break;	
		}
		sReturnWord = "<font color=" + sColor +
				">"+ str + "</font>";
		return sReturnWord;
	}
	
	
	/**
	 * Maps a channel number, matching the TYPE_ constants 1 to 8, to its localized label; any
	 * other number gives an empty string.
	 */
	static public String getChannelName(int TagId){
		String strTag;
		strTag = "";
		switch (TagId) {
		case 1 :
			strTag = ResMgr.getInstance().getString(R.string.chat_channel_all);
			break;
		case 2 :
			strTag = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_world);
			break;
		case 3 :
			strTag = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_commerce);
			break;
		case 4 :
			strTag = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_personal);
			break;
		case 5 :
			strTag = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_system);
			break;
		case 6 :
			strTag = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_horn);
			break;
		case 7 :
			strTag = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_tip);
			break;
		case 8 :
			strTag = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_sys_user);
			break;
		}
		return strTag;
	}
	
	
	/**
	 * Maps a bulletin type 0 to 4 to its localized label; other values give an empty string.
	 */
	static public String getBulletinName(int bulletinType){
		String str = "";
		
		switch (bulletinType) {
		case 0 :
			str = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_broadcast_sys);
			break;
		
		case 1 :
			str = ResMgr.getInstance().getString(R.string.chat_channel_avt);
			break;
		case 2 :
			str = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_broadcast);
			break;
		case 3 :
			str = ResMgr.getInstance().getString(R.string.chat_channel_help);
			break;
		
		case 4 :
			str = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_tip);
			break;
		
		default:
			break;
		}
		
		return str;
	}
	
	
	/**
	 * The string "1" gives the male icon tag and anything else the female one; the argument must
	 * not be null.
	 */
	private static String getSex(String sSex){
		return (sSex.equals("1")?EmojiUtils.TAG+"sex_male":EmojiUtils.TAG+"sex_female");
	}
	
	/**
	 * Turns a comma-separated medal id list into one icon tag per id, so "3,7" gives
	 * EmojiUtils.TAG + "_medal3" followed by EmojiUtils.TAG + "_medal7"; an empty string gives no
	 * tags.
	 */
	private static String getMedal(String sMedal){
		String medalstr = "";
		if(!sMedal.equals("")){
			String[] MedalArray = sMedal.split(",");
			for(int i =0; i< MedalArray.length;i++){
				medalstr = medalstr + EmojiUtils.TAG+ "_medal" + MedalArray[i];
			}
			return medalstr;
		}else{
			return medalstr;
		}
	}
	
	/**
	 * VIP levels 1 to 8 map to a numbered icon tag and level 99 to the GM tag; any other level
	 * adds no icon.
	 */
	private static String getVip(int vip){
		if(vip>0 && vip <=8){			
			return EmojiUtils.TAG+"_vip"+vip;			
		}else if(vip == 99){
			return EmojiUtils.TAG+"vipgm";
		}else{
			return "";
		}		
	}
	
	
	
	/**
	 * 清理指定频道数据
	 * @param ChannelTag
	 */
	public static void clearChannel(int ChannelTag){
		// Numbers 1 to 5 match the TYPE_ constants of the five lists; any other number clears the
		// all-channel list.
		switch (ChannelTag) {
		case 1:
			chatAChannelList.clear();
			break;
		case 2:
			chatWChannelList.clear();
			break;
		case 3:
			chatCChannelList.clear();
			break;
		case 4:
			chatSChannelList.clear();
			break;
		case 5:
			chatSYSChannelList.clear();
			break;
		default:
			chatAChannelList.clear();
			break;
		}
		
		
	}
	
	
	/**
	 * 把聊天消息格式化为文本
	 * @param msgInfo
	 * @param ChatType
	 * @return
	 */
	public static String ShowText(ChatFormatInfo msgInfo,int ChatType){
		// Each branch formats the message, stores it through addWord and returns the colored text;
		// an unrecognised ChatType stores nothing and returns an empty string.
		String tmpStr = "";
		switch(ChatType){
		// Type 1 is world chat: label, medals, VIP and sex icons, the sender's name as a link and
		// the escaped message, stored as TYPE_WORLD.
		case 1:
			tmpStr = "【"
					+ getChannelName(2)
					+ "】" 
					+ getMedal(msgInfo.getChatBody().getChat_medal())
					+ getVip(msgInfo.getChatBody().getChat_viplevel()) 
					+ getSex(msgInfo.getChatBody().getChat_sex()) 
					+ LinkGenerate(0,msgInfo.getChatBody().getChat_userid(),msgInfo.getChatBody().getChat_nickname())
					+ "："
					+ htmlText(msgInfo.getChatBody().getChat_content());
			tmpStr = addWord(2,tmpStr);
			break;
		case 2:
			// Type 2 is a private message; Myself equal to 1 marks one this user sent, which adds
			// the lan_chat_type_tag_youto string after the label.
			if(msgInfo.getChatBody().getMyself()==1){
				tmpStr = "【"
						+ getChannelName(4)
						+ "】" 
						+ ResMgr.getInstance().getString(R.string.lan_chat_type_tag_youto)
						+ getVip(msgInfo.getChatBody().getChat_viplevel()) 
						+ getSex(msgInfo.getChatBody().getChat_sex()) 
						+ LinkGenerate(0,msgInfo.getChatBody().getChat_userid(),msgInfo.getChatBody().getChat_nickname())
						+ "："
						+ htmlText(msgInfo.getChatBody().getChat_content());
				tmpStr = addWord(TYPE_SECRET,tmpStr);
			}else{
				tmpStr = "【"
						+ getChannelName(4)
						+ "】" 
						+ getVip(msgInfo.getChatBody().getChat_viplevel()) 
						+ getSex(msgInfo.getChatBody().getChat_sex()) 
						+ LinkGenerate(0,msgInfo.getChatBody().getChat_userid(),msgInfo.getChatBody().getChat_nickname())
						+ "："
						+ htmlText(msgInfo.getChatBody().getChat_content());

				// A sender with VIP level 99 gets the VIP whisper color; either way the line goes
				// to the private list.
				if(msgInfo.getChatBody().getChat_viplevel()==99){
					tmpStr = addWord(TYPE_SECRET_VIP,tmpStr);
				}else{
					tmpStr = addWord(TYPE_SECRET,tmpStr);					
				}
			}			
			break;
			
		case 3:
			tmpStr = "【"
					+ getChannelName(3)
					+ "】" 
					+ getMedal(msgInfo.getChatBody().getChat_medal())
					+ getVip(msgInfo.getChatBody().getChat_viplevel()) 
					+ getSex(msgInfo.getChatBody().getChat_sex()) 
					+ LinkGenerate(0,msgInfo.getChatBody().getChat_userid(),msgInfo.getChatBody().getChat_nickname())
					+ "："
					+ htmlText(msgInfo.getChatBody().getChat_content());
			tmpStr = addWord(3,tmpStr);
			break;				
		case 90100:
			// The argument list's toString is stripped of brackets, so [a, b] becomes "a, b", and
			// that text is the horn message body, kept in the static args field.
			args = msgInfo.getChatBody().getArgs().toString();
			args = args.replace("[", "");
			args = args.replace("]", "");				
			
			
			
			tmpStr = "【"+getChannelName(6)+"】" 
					+ getMedal(msgInfo.getChatBody().getChat_medal())
					+ getVip(msgInfo.getChatBody().getChat_viplevel()) 
					+ getSex(msgInfo.getChatBody().getChat_sex()) 
					+ LinkGenerate(0,msgInfo.getChatBody().getChat_userid(),msgInfo.getChatBody().getChat_nickname())
					+ "："+ htmlText(args);
			
			tmpStr = addWord(6,tmpStr);
			break;
		case 30100:
		case 90501:
		case 90502:
			// These types are templated notices: the tip id selects a language template that the
			// arguments, turned into strings, fill; a null argument list passes null instead.
			ArrayList<String> objArray =  msgInfo.getChatBody().getArgs();
			if(objArray != null){
				String[] sArray = new String[objArray.size()];
				for (int i = 0;i<objArray.size();i++){
					sArray[i] = String.valueOf(objArray.get(i));
				}
				
				tmpStr = LanguageXmlMgr.getContent("lan_chat_type_tag",new String[]{msgInfo.getChatBody().getTipid()},sArray);	
			}else{
				tmpStr = LanguageXmlMgr.getContent("lan_chat_type_tag",new String[]{msgInfo.getChatBody().getTipid()},null);	
			}
			
			// 90502 is labelled and stored as club chat; 30100 gets the type 8 label but goes to
			// the system list; 90501 gets the bulletin type 2 label and the system list.
			if(ChatType == 90502){
				tmpStr = "【" + getChannelName(3) + "】" + tmpStr;
				tmpStr = addWord(3,tmpStr);
			}else if(ChatType == 30100){
				tmpStr = "【" + getChannelName(8) + "】" + tmpStr;
				tmpStr = addWord(5,tmpStr);
			}else{
				tmpStr = "【" + getBulletinName(2) + "】" + tmpStr;
				tmpStr = addWord(5,tmpStr);
			}
			break;
			
			
		case 50800:				
			// Same bracket stripping as the horn branch; the template takes the club id and
			// escaped nickname, and the line is stored as a horn, so it also lands in the world
			// list.
			args = msgInfo.getChatBody().getArgs().toString();
			args = args.replace("[", "");
			args = args.replace("]", "");	
			
			tmpStr = "【"+ResMgr.getInstance().getString(R.string.lan_chat_type_tag_Chat_Mode_08)+"】" 
					+ LanguageXmlMgr.getContent("lan_chat_type_tag",new String[]{msgInfo.getChatBody().getTipid()},new String[]{msgInfo.getChatBody().getChat_clubid()+"",htmlText(msgInfo.getChatBody().getChat_nickname())})
					+ "："+ htmlText(args);
			
			tmpStr = addWord(6,tmpStr);
			break;

		case 90200://系统聊天
			
			// Type 1 stores the bulletin only in the all-channel list, and setColor gives it no
			// color, leaving the bulletin's inner font color to show.
			tmpStr = addWord(1, bulletinStr(msgInfo));		
			
			break;
			
			
		case 90500://新通知框
			tmpStr = LanguageXmlMgr.getContent("lan_chat_type_tag",new String[]{msgInfo.getChatBody().getTipId()},msgInfo.getChatBody().getAvgArr());	
			tmpStr = "【" + getBulletinName(2) + "】" + tmpStr;
			tmpStr = addWord(5,tmpStr);
			break;
			
		}
		return tmpStr;
	}
	
	
	public static String bulletinStr(ChatFormatInfo msgInfo){
		
		// Bulletin type 5 has no label prefix; the argument list must hold at least three strings:
		// text, color and link.
		String tmpStr = "";
		if(msgInfo.getChatBody().getBulletinType() != 5){
			tmpStr = "【" + getBulletinName(msgInfo.getChatBody().getBulletinType()) + "】";
		}
		
		ArrayList<?> objArray =  msgInfo.getChatBody().getArgs();
		String str   = (String) objArray.get(0);
		String color = (String) objArray.get(1);
		String  url  = (String) objArray.get(2);
		
		// An empty link gives plain colored text; otherwise the text becomes an anchor to that
		// link inside the colored font tag.
		if(url.equals("")){
			tmpStr = tmpStr + ("<font color=\"" + color + "\">" + str+ "</font>");
		}else{
			tmpStr = tmpStr + ("<font color=\"" + color +"\"><a href=\"" 
					+ url + "\">" + str + "</a></font>");			
		}
		
		return tmpStr;
		
	}

	
	/**
	 * 聊天内容链接生成
	 * 0为生成个人链接
	 * @return
	 */
	public static String LinkGenerate(int Type,Object...Mar) {
		// Only type 0, a personal link, is built: Mar[0] is the user id and Mar[1] the nickname,
		// and the href is "event:" plus the escaped LinkEncode payload. Other types return an
		// empty string.
		String  OutObj = "";
		
		switch (Type){
			case 0:
	            HashMap<String,String> tmpHash = new HashMap<String,String>();
	            tmpHash.put("UserId",Mar[0].toString());
	            tmpHash.put("NickName",Mar[1].toString());
	            OutObj = "<a href='event:" + htmlText(LinkEncode("Personal",tmpHash)) + "'>" + htmlText(Mar[1]) + "</a>";
	            break;
		}		
        return OutObj;
	}
	
	
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	
	/**
	 * 对传入字典进行合并成聊天内容。
	 */
	public static String LinkEncode(String Type ,HashMap<String,String> InData){
		// Each entry becomes key^^^value, the type is added last as Opt_Type_X^^^Type, and entries
		// are joined with six carets, e.g.
		// UserId^^^5^^^^^^NickName^^^Bo^^^^^^Opt_Type_X^^^Personal, with keys in HashMap iteration
		// order.
		ArrayList<String> TmpArray = new ArrayList<String>();        
        String StepString = "^^^";
        Iterator<String> Iter = InData.keySet().iterator(); 
        while(Iter.hasNext()){
        	String key = (String) Iter.next();
        	TmpArray.add(key + StepString +InData.get(key)); 
        }
        TmpArray.add("Opt_Type_X" + StepString + Type);
        return Utils.join(TmpArray.toArray(),StepString+StepString);
	}
	
	/**
	 * 对聊天内容进行解码
	 */
	public static HashMap<String,Object> LinkDeCode(String InString){
		 HashMap<String,String> obj = new HashMap<String,String>();
		 HashMap<String,Object> OutObj = new HashMap<String,Object>();
		 String StepString = "\\^\\^\\^";//分隔符的正则形式
		 // Splitting on six carets first separates the entries; each is then split on three carets
		 // into key and value.
		 String[] TmpArray =  InString.split(StepString+StepString);
		 // Input with fewer than two entries returns null; otherwise Opt holds the link type and
		 // Body the remaining key-value pairs.
		 if (TmpArray.length>=2) {
			 for (int i= 0;i<TmpArray.length;i++){
		         String[] result = TmpArray[i].split(StepString);
		         if (result[0].equals("Opt_Type_X")){
		        	 OutObj.put("Opt",result[1]);   	 
		         }else {
		        	 obj.put(result[0],result[1]);   	 
		         }        
			 }
			 OutObj.put("Body",obj) ;
			 return OutObj;
		 }
		 else{
			 return null;
		 }
	}
	
	
	/**
	 * 黑名单操作
	 */
	public static ArrayList<Integer> blackListArr = new ArrayList<Integer>();
	/**
	 * Adding does not check for an existing id, so the same id can appear more than once.
	 */
	public static void addBlackList(int chatUserId){
		blackListArr.add(chatUserId);
	}
	public static void delBlackList(int chatUserId){	
		// indexOf boxes the id and searches by value, and removal goes by the found position
		// because remove(int) on this list takes an index; only the first match is removed.
		int index = blackListArr.indexOf(chatUserId);
		if(index >= 0)
			blackListArr.remove(index);
	}
	
	public static boolean checkBlackList(int chatUserId){
		return blackListArr.contains(chatUserId);
	}
	
	public static void clear()
	{
		chatAChannelList.clear();
	    chatWChannelList.clear();
	    chatCChannelList.clear();
	    chatSChannelList.clear();
	    chatSYSChannelList.clear();
	}
}
