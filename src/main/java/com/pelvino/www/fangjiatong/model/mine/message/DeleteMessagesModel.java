/*
 * Carries one public int field, flag, for the batch message delete call.
 */
package com.pelvino.www.fangjiatong.model.mine.message;

//消息批量删除实体类
public class DeleteMessagesModel {

    public int flag;
}
