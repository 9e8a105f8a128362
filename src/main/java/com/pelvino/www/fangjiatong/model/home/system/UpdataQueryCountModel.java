/*
 * Holds a string flag and the hasCount string from a query count update.
 */
package com.pelvino.www.fangjiatong.model.home.system;

public class UpdataQueryCountModel {

    public String flag;
    public String hasCount;

    @Override
    public String toString() {
        // Both fields are quoted, so an unset one prints as 'null'.
        return "UpdataQueryCountModel{" +
                "flag='" + flag + '\'' +
                ", hasCount='" + hasCount + '\'' +
                '}';
    }
}
