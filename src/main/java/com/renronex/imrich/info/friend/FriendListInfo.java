/*
 * Holds a friend list response: friend counts and limits, the delete cost and its type, invite and
 * cooperation settings, group names, a pending-verification flag, and one tagFriendInfo per
 * friend.
 */
package com.renronex.imrich.info.friend;

public class FriendListInfo {
	public  int    FriendCount;
    public  int    FriendCountOnline;
    public  int    FriendCountLimit;  
    public  int    FriendCountOff;    
    public  int    DeleteFriendCostType;         
    public  int    DeleteFriendCost;                  
    public  int    CodeNum;
    public  int     InviteLevelLimit;
    public  int    InviteCount;
    public  int    PercentCoopMax;                                             
    public  int                  PercentInvitee;                     
    public  tagFriendInfo[] FriendInfo;
    public  String[]        FriendGroupInfo;
    public  boolean HaveVerify;
    
    /**
     * Returns the array itself, not a copy, so changes made by callers show up here.
     */
    public tagFriendInfo[] getFriendInfo(){
    	return FriendInfo;
    }
    
    /**
     * Inner, non-static class, so each instance belongs to an enclosing FriendListInfo.
     */
    public class tagFriendInfo { //好友节点
            public int UserId;
            public String NickName;
            public String UserLogo;
            public String CompanyLevel;
            public String CupName;                                        
            public boolean IsOnline;                                   
            public int LastTime;
            public long   CoopRestTime;   
            public boolean Cooperation;       
            public int GroupId;
            public int hasHandsel;
    }
}
