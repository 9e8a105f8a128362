/*
 * Holds one email's title, sender, send time, inbox name, content and ids, filled through either
 * of two constructors.
 */
package com.pelvino.www.fangjiatong.model.mine.email;

import java.io.Serializable;

/**
 * No no-argument constructor is declared, so any code building an instance must supply six or
 * eight values.
 */
public class EmailDetailModel implements Serializable {
    public String fv_title;
    public String fv_send_name;
    public String fv_send_time;
    public String fv_inbox_name;
    public String fv_contentStr;
    public String fn_emial_id;
    public String fv_send_email_id;
    public String fn_id;

    /**
     * Leaves fv_send_email_id and fn_id null; use the eight-argument form when those ids are
     * known.
     */
    public EmailDetailModel(String fv_title, String fv_send_name, String fv_send_time, String fv_inbox_name, String fv_contentStr, String fn_emial_id) {
        this.fv_title = fv_title;
        this.fv_send_name = fv_send_name;
        this.fv_send_time = fv_send_time;
        this.fv_inbox_name = fv_inbox_name;
        this.fv_contentStr = fv_contentStr;
        this.fn_emial_id = fn_emial_id;
    }

    /**
     * Assigns the eight values in the order the fields are declared, so callers must pass
     * arguments in that same order.
     */
    public EmailDetailModel(String fv_title, String fv_send_name, String fv_send_time, String fv_inbox_name, String fv_contentStr, String fn_emial_id, String fv_send_email_id, String fn_id) {
        this.fv_title = fv_title;
        this.fv_send_name = fv_send_name;
        this.fv_send_time = fv_send_time;
        this.fv_inbox_name = fv_inbox_name;
        this.fv_contentStr = fv_contentStr;
        this.fn_emial_id = fn_emial_id;
        this.fv_send_email_id = fv_send_email_id;
        this.fn_id = fn_id;
    }
}
