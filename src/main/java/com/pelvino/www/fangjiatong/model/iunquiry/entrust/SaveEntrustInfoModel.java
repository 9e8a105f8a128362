/*
 * Holds a String flag and fn_ope_id, and toString renders both.
 */
package com.pelvino.www.fangjiatong.model.iunquiry.entrust;

public class SaveEntrustInfoModel {

    @Override
    public String toString() {
        // The output looks like SaveEntrustInfoModel{flag='1', fn_ope_id='7'}, and a null field
        // prints as 'null'.
        return "SaveEntrustInfoModel{" +
                "flag='" + flag + '\'' +
                ", fn_ope_id='" + fn_ope_id + '\'' +
                '}';
    }

    public String flag;
    public String fn_ope_id;
}
