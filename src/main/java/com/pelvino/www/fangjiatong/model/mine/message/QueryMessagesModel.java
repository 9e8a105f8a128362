/*
 * Holds a message list as an int flag plus a list of ResultBean rows. Each row keeps every message
 * field as a string and adds a mutable isSelect mark, so a list screen can tick rows without a
 * separate selection structure.
 */
package com.pelvino.www.fangjiatong.model.mine.message;

import java.util.List;

//查询消息列表实体类
public class QueryMessagesModel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * fn_addressee : 461
         * fv_message_status : M1
         * fn_modelid : 1
         * fv_addressee_name : 测试数据1
         * fn_sender : 461
         * fv_receive_type : R1
         * fv_sender_name : 测试数据
         * fd_send_time :
         * fn_message_id : 6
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
        public String fd_send_time;
        public String fn_message_id;
        public String fv_remark;
        public String fv_content;
        public String fv_title;
        /**
         * Not among the sample fields in the comment above; it starts false and changes through
         * setSelect or directly, since the field is public.
         */
        public boolean isSelect;

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Declaring this constructor removes the default no-argument one, so code that builds a
         * row must pass its content text, and every other field starts null.
         */
        public ResultBean(String fv_content) {
            this.fv_content = fv_content;
        }
    }
}
