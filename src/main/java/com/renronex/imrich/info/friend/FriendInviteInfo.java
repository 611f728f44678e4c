/*
 * Holds invite settings (cost, cost type, and the per-invite and accumulated addition values)
 * along with the list of invitees. Each InviteInfo carries one invitee's profile, a selection flag
 * for the list UI, and an offline time that getOffLine formats as localized text.
 */
package com.renronex.imrich.info.friend;

import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.Map;

public class FriendInviteInfo {
        
        public int      InviteAdditionProceed;     
        public int      InviteFriendCost;                  
        public int      InviteFriendCostType;             
        public int      PerInviteAddition;                 
        public InviteInfo[] InviteeInfo;
        
        public InviteInfo[] getInviteInfo(){
                return InviteeInfo;
        }
        
        public class InviteInfo{
                
                public int     FriendInvitedId;
                public int     FriendUserId;
                public String NickName;
                public String  UserLogo;                
                public int             CompanyLevel;                
                public String           CupName;
                public boolean  IsOnline;
                /**
                 * A String here, unlike the int LastTime in FriendCheck and in the friend list
                 * entries.
                 */
                public String   LastTime;
                public Map<String,String> OffLine;
                public boolean select;
                
                public boolean isSelect(){
                        return select;
                }
                public void setSelect(boolean b){
                        select=b;
                }
                
                /**
                 * Appends the day suffix to the "vals" text when "unit" is "d", and the hour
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
