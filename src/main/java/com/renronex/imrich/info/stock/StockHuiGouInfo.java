package com.renronex.imrich.info.stock;

import java.util.Map;

public class StockHuiGouInfo {
    /** 状态 */
    public int SP;
    /** 当前时间点 */
    public int CP;

    /** 回购列表 */
    public HuiGouList L[];
    /** 金钱 */
    public Map<String, Float> N;

    /**
     * Hands out the array itself, not a copy; null until L is assigned.
     */
    public HuiGouList[] getHuiGouList() {
        return L;
    }

    /**
     * Inner, not static, so each instance needs an enclosing StockHuiGouInfo.
     */
    public class HuiGouList {
        /** 股票名字 */
        public String SN;
        /** 股票id */
        public String SID;
        /** ID */
        public int BID;
        /** 动态市盈率 */
        public float HPE;
        /** Buy Price */
        public float BPE;
        /** 数量 */
        public int PS;
        /** 最新时间 */
        public long DT;
        /** 买价 */
        public float BP;
        /** 买 */
        public int BS;
        /** 止赚 */
        public int PL;
        /** 当前价 */
        public float CP;
    }
}
