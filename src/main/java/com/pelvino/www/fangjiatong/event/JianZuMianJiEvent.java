/*
 * Holds one public string; the no-argument constructor leaves it null.
 */
package com.pelvino.www.fangjiatong.event;

public class JianZuMianJiEvent {
    public String mianji;

    public JianZuMianJiEvent() {
    }

    public JianZuMianJiEvent(String mianji) {
        this.mianji = mianji;
    }

}
