/*
 * Holds a friend-verification list with its reply setting. Each FriendCheck carries one
 * requester's profile, an online flag, a selection flag for the list UI, and an offline time that
 * getOffLine turns into localized text.
 */
package com.renronex.imrich.info.friend;

import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.Map;

public class FriendCheckInfo {
        public int ReplySetValue;
        public FriendCheck VerifyInfo[];
        
        
        public FriendCheck[] getFriendChecks(){
                return VerifyInfo;
        }
        /**
         * Inner, non-static class, so each instance belongs to an enclosing FriendCheckInfo.
         */
        public class FriendCheck{
                public int FriendVerifyId;
                public String NickName;
                public String UserLogo;
                public String CompanyLevel;
                public String CupName;
                public boolean IsOnline;
                public int  LastTime;
                public Map<String,String> OffLine;
                public boolean select;
                public boolean isSelect(){
                        return select;
                }
                public void setSelect(boolean b){
                        select=b;
                }
                
                /**
                 * Puts the day suffix after the "vals" text when "unit" is "d", and the hour
                 * suffix for any other unit. A null OffLine or a missing "unit" key throws a
                 * NullPointerException.
                 */
                public String getOffLine(){
                        String offline;
                        if(OffLine.get("unit").equals("d")){
                                offline=OffLine.get("vals")+ResMgr.getInstance().getString(R.string.friend_type_tag_dtime);
                        }else {
                                offline=OffLine.get("vals")+ResMgr.getInstance().getString(R.string.friend_type_tag_htime);
                        }
                        return offline;
                }
        }
}
