/*
 * Holds a string flag and a hasRecord string from a record check.
 */
package com.pelvino.www.fangjiatong.model.home.system;

public class CheckHasRecordModel {

    public String flag;
    public String hasRecord;
}
