package com.pelvino.www.fangjiatong.model.mine.message;

//通过id获取消息内容实体类
public class GetMessageByIdModel {

    public int flag;
    /**
     * Holds one message; nothing in this class sets it, so it stays null until filled.
     */
    public ResultBean result;

    public static class ResultBean {
        /**
         * fn_addressee : 461
         * fv_message_status : M1
         * fn_modelid : 1
         * fv_addressee_name : 测试数据1
         * fn_sender : 461
         * fv_receive_type : R0
         * fv_sender_name : 测试数据2
         * fd_send_time :
         * fn_message_id : 22
         * fv_remark : 6666666666666
         * fv_content : 测试数据
         * fv_title : 测试数据
         */

        public String fn_addressee;
        public String fv_message_status;
        public String fn_modelid;
        public String fv_addressee_name;
        public String fn_sender;
        public String fv_receive_type;
        public String fv_sender_name;
        /**
         * Kept as a String and may be empty, as in the sample above, so check it before parsing.
         */
        public String fd_send_time;
        public String fn_message_id;
        public String fv_remark;
        public String fv_content;
        public String fv_title;
    }
}
