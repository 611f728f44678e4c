/*
 * Plain data holder pairing an account ID with an integer-keyed total-amount map.
 */
package com.renronex.imrich.info.stock;

import java.util.Map;

public class StockAccountInfo {
    /** 帐户 */
    public int ID;
    /** 总金额 */
    public Map<Integer, Integer> TN;
}
