/*
 * Holds VIP privilege data as public fields with no logic: page and progress numbers, level
 * values, and a nested gift record carrying an effect and a reward. The nested classes are inner,
 * not static, so creating one needs an enclosing VipPrivilegeInfo instance.
 */
package com.renronex.imrich.info;

public class VipPrivilegeInfo {

    public Object Car;
    public int CurrentPace;
    public int CurrentPage;
    public String NextLevel;
    public Object NextNeed;
    public int NextPace;
    public int TotalPage;
    public int VipLevel;
    public GifInfo Info;

    public class GifInfo {

        public CurEffect Effect;
        public int PacksId;
        public int State;
        public int VipLevel;
        public Reward Award;
    }

    public class Reward {

        public Object Car;
        public Object Coin;
        public Long Futures;
        public Object Staff;

    }

    public class CurEffect {

        public Integer Add;
        public int Shop;
        public int[] Invest;
    }
}
