package com.renronex.imrich.info.city;

/**
 * Whether the city's investment may go on (code 789). Nothing reads its fields.
 */
public class CityContinueRestrictInfo {
}
