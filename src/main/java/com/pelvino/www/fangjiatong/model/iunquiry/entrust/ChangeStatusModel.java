/*
 * Holds one public flag, typed String here rather than int, which stays null until set.
 */
package com.pelvino.www.fangjiatong.model.iunquiry.entrust;

public class ChangeStatusModel {

    public String flag;
}
