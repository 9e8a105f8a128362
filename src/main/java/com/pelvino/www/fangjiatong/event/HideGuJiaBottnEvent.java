/*
 * A marker type with no fields, so only its type carries meaning.
 */
package com.pelvino.www.fangjiatong.event;

public class HideGuJiaBottnEvent {
    public HideGuJiaBottnEvent( ) {
    }
}
