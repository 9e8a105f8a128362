/*
 * A dictionary reply: a status flag, which the pick tasks treat as success when it is 0, and a
 * list of entries.
 */
package com.pelvino.www.fangjiatong.model;

import java.util.List;

public class DateDictModel {
    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {
        public String dicttypeid;
        public String dictid;
        public String dictname;
        public String pardectname;
        public int rank;
        public String parentid;
        public int status;
        public String statusZh;
        public int sortno;
        public String seqno;
        public String filter1;
        public String filter2;


        public ResultBean(String dictid, String dictname) {
            this.dictid = dictid;
            this.dictname = dictname;
        }
        /**
         * Returns only dictname, so an entry turned into text shows just its name, and a null
         * dictname gives null.
         */
        @Override
        public String toString() {
            return dictname;
        }
    }
}
