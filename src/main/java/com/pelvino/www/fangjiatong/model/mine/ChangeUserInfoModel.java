/*
 * Holds one public int flag, 0 until set, with no methods.
 */
package com.pelvino.www.fangjiatong.model.mine;

public class ChangeUserInfoModel {

    public int flag;
}
