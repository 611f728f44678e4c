package com.renronex.imrich.info.city;

/**
 * The investment limits set (code 790). Nothing reads its fields.
 */
public class CityLimitListInfo {
}
