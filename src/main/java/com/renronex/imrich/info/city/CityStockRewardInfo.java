/*
 * Holds reward records in a public array that its getter returns as is; each record has an id
 * string, an Integer-to-Integer map and an int.
 */
package com.renronex.imrich.info.city;

import java.util.Map;

public class CityStockRewardInfo {
    public StockRewardInfo[] RL;

    public StockRewardInfo[] getStockRewardInfo() {
        return RL;
    }

    public class StockRewardInfo {
        public String RID;
        public Map<Integer, Integer> BT;
        public int EN;
    }
}
