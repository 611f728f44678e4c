package com.renronex.imrich.info.city;

/**
 * The record of investment limits (code 791). Nothing reads its fields.
 */
public class CityLimitRecordInfo {
}
