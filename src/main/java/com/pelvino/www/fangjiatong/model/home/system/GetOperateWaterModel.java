/*
 * Holds a flag and a list of operation records, each with status, creation time, address, type,
 * region code and user name.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.util.List;

public class GetOperateWaterModel {
    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {

        public String assStutas;
        public String createTime;
        public String proaddr;
        public String protype;
        public String regcode;
        public String username;
        /**
         * Takes every field but username, so records built here leave username null.
         */
        public ResultBean( String assStutas, String createTime, String proaddr, String protype, String regcode) {
            this.assStutas = assStutas;
            this.createTime = createTime;
            this.proaddr = proaddr;
            this.protype = protype;
            this.regcode = regcode;
        }

    }
}
