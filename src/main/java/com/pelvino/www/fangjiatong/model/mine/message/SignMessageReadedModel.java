/*
 * Carries one public int field, flag, for the mark-as-read message call.
 */
package com.pelvino.www.fangjiatong.model.mine.message;

//标记为已读实体类
public class SignMessageReadedModel {

    public int flag;
}
