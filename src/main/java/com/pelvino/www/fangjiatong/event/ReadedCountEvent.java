/*
 * Pairs a type string with a count string; the one-argument constructor leaves the count null.
 */
package com.pelvino.www.fangjiatong.event;

public class ReadedCountEvent {
    public String mCount;
    public String mType;
    public ReadedCountEvent(String type,String count) {
        this.mType = type;
        this.mCount = count;
    }
    public ReadedCountEvent(String type) {
        this.mType = type;
    }
}
