package com.renronex.imrich.info.stock;

import java.util.Map;

public class StockJiLuInfo {
    /** 0:buy 1:sell 2:pay back */
    /** 状态 */
    public int SP;
    /** 当前时间点 */
    public int CP;
    /** 买卖记录 */
    public JiLuList L[];
    /** 金钱 */
    public Map<String, Float> N;

    /**
     * Hands out the array itself, not a copy; null until L is assigned.
     */
    public JiLuList[] getJiLuList() {
        return L;
    }

    /**
     * Inner, not static, so each instance needs an enclosing StockJiLuInfo.
     */
    public class JiLuList {
        /** 股票名字 */
        public String SN;
        /** 股票id */
        public String SID;
        /** Tag 0:buy 1:sell */
        public int T;
        /** Amount */
        public int AN;
        /** 盈利/亏损 */
        public int PL;
        /** Price */
        public float P;
        /** Cprice 成交价 */
        public float CP;
        /** 购买数 */
        public int S;
        /** 时间 */
        public String D;
        /** 数量 */
        public int N;
    }

}
