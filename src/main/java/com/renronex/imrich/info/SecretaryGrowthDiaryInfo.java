/*
 * Holds a list of diary entries, each with a type, a time and string data.
 */
package com.renronex.imrich.info;

public class SecretaryGrowthDiaryInfo {

    public ListData[] List;

    public class ListData {
        public int Type; // 日记类型
        public String Time; // 时间
        public String[] Data; // 跟据类型日记具体内容
    }

}
