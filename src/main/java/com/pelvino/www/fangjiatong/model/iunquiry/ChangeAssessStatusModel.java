/*
 * Holds one public int, flag, which stays 0 until it is set.
 */
package com.pelvino.www.fangjiatong.model.iunquiry;

public class ChangeAssessStatusModel {

    public int flag;
}
