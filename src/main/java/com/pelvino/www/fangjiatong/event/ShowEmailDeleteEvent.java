/*
 * Wraps one boolean flag, set by its only constructor.
 */
package com.pelvino.www.fangjiatong.event;

public class ShowEmailDeleteEvent {
    public boolean isShow;
    public ShowEmailDeleteEvent(boolean isShow) {
        this.isShow = isShow;

    }
}
