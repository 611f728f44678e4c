/*
 * Holds gift box entries with their counts. Each tagGiftBoxInfo pairs a code type with a state,
 * which getState turns into one of seven message constants, and groups its award contents by kind
 * in Content.
 */
package com.renronex.imrich.info.friend;

import java.util.Map;

public class FriendGiftBoxInfo {
        public tagGiftBoxInfo[] List;
        public int Num;
        public int listNum;
        public int onLineNum;
        
        public tagGiftBoxInfo[] getGiftBoxInfo(){
                return List;
        }
        
        public class tagGiftBoxInfo{
                public  String  Sequence; //序列码
                public  int     codetype;
                public  int     type;
                public  int     awardid;
                public  int     state;
                public  Content        award;
                
                /**
                 * Values returned by getState: codetype 3 gives 1 or 2, codetype 2 gives 3 to 5,
                 * and codetype 1 gives 6 or 7.
                 */
                public final static int MSG_AC_UNUSE=1;
                public final static int MSG_AC_USE=2;
                public final static int MSG_RE_UNGIVING=3;
                public final static int MSG_RE_GIVING=4;
                public final static int MSG_RE_USE=5;
                public final static int MSG_Fr_UNUSE=6;
                public final static int MSG_Fr_USE=7;
                
                public Content getContent(){
                        return award;
                }
                // maps codetype/state pairs to a message type
                public int getState(){
                        // A pair that is not listed below, such as codetype 1 with state 1, keeps
                        // this default. That is the same result as codetype 3 with state 1.
                        int msgType=MSG_AC_UNUSE;
                        if(codetype==3&&state==1){
                                msgType=MSG_AC_UNUSE;
                        }else if(codetype==3&&state==3){
                                msgType=MSG_AC_USE;
                        }else if(codetype==2&&state==1){
                                msgType=MSG_RE_UNGIVING;
                        }else if(codetype==2&&state==2){
                        	    msgType=MSG_RE_GIVING;
                        }else if(codetype==2&&state==3){
                                msgType=MSG_RE_USE;
                        }else if(codetype==1&&state==2){
                                msgType=MSG_Fr_UNUSE;
                        }else if(codetype==1&&state==3){
                                msgType=MSG_Fr_USE;
                        }
                        return msgType;
                }
                
                /**
                 * Award contents by kind: the three maps are keyed by an integer id, while vip and
                 * process hold single values.
                 */
                public class Content{
                	public Map<Integer, String> staff;
                	public Map<Integer, Integer> car; 
                	public Map<Integer, Long> coin;
                	public int vip;
                	public Long process;
                }
                
        }
        
}
