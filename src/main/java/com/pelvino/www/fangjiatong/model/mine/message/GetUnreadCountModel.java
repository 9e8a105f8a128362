/*
 * Plain holder of four public fields: the strings total, email and message, plus the int flag.
 */
package com.pelvino.www.fangjiatong.model.mine.message;

//获取未读消息数量实体类
public class GetUnreadCountModel {

    public String total;
    public String email;
    public int flag;
    public String message;
}
