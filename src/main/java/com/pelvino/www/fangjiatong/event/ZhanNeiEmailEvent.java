/*
 * Wraps one type string, set by its only constructor.
 */
package com.pelvino.www.fangjiatong.event;

public class ZhanNeiEmailEvent {
    public String mType;
    public ZhanNeiEmailEvent(String mType) {
        this.mType = mType;

    }
}
