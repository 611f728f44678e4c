package com.renronex.imrich.info.car;

/**
 * The reply to CarUI.OperateGrade. Nothing reads its fields yet.
 */
public class ManagermentScoreInfo {
}
