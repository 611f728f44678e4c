package com.renronex.imrich.info.car;

/**
 * One car of CarUI.SelectMyCarList. Nothing reads its fields yet.
 */
public class SelectMyCarListInfo {
}
