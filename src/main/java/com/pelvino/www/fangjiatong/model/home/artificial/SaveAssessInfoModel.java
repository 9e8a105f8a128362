/*
 * Holds the reply to saving assessment info: an int flag and the assessment id as a string.
 */
package com.pelvino.www.fangjiatong.model.home.artificial;

public class SaveAssessInfoModel {

    public int flag;
    public String fn_assess_id;

    @Override
    public String toString() {
        return "SaveAssessInfoModel{" +
                "flag=" + flag +
                ", fn_assess_id=" + fn_assess_id +
                '}';
    }
}
