package com.renronex.imrich.info.stock;

import java.util.Map;

/**
 * Same envelope as the other stock lists: status, time point, rows and money.
 */
public class StockWeiTuoInfo {
    /** 状态 */
    public int SP;
    /** 当前时间点 */
    public int CP;
    /** 委托列表 */
    public WeiTuoList L[];
    /** 金钱 */
    public Map<String, Float> N;

    /**
     * Hands out the array itself, not a copy; null until L is assigned.
     */
    public WeiTuoList[] getWeiTuoList() {
        return L;
    }

    /** 用于显示的持股列表 */
    public class WeiTuoList {
        /** 股票名字 */
        public String SN;
        /** 股票id */
        public String SID;
        /** 委托ID */
        public int OID;
        /** 当前价 */
        public float P;
        /** 委托价 */
        public int S;
        /** 购买数 */
        public int PS;
        /** Tag 0:买 1:卖 */
        public int T;
        /** 数量 */
        public int N;
    }

}
