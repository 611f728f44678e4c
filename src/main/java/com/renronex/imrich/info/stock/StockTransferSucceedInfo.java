/*
 * Carries a coin map and an AiData record of user account details. getKey reads a single key out
 * of the coin map.
 */
package com.renronex.imrich.info.stock;

import java.util.Iterator;
import java.util.Map;

public class StockTransferSucceedInfo {
    
    public Map<Integer, String> coin;
    public AiData AI;
    
    
    public class AiData{
        public String UserId;
        public int ServerId;
        public int AccountId;
        public long SilverCoin;
        public String NickName;
        public String CreateTime;
        public String Pic;
    }


    public AiData getAiData() {
        return AI;
    }
    
    /** First key of the coin map, or -1 if there is none. */
    public int getKey() {
        int key = -1;
        if (null != coin) {
            Iterator<Integer> iterator = coin.keySet().iterator();
            if (iterator.hasNext()) {
                // Which key comes first depends on the map's iteration order; a HashMap gives no
                // ordering, so this need not be the smallest key.
                key = iterator.next();
            }
        }
        return key;
    }

}
