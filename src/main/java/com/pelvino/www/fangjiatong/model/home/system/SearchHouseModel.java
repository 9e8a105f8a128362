/*
 * Holds a flag and a list of matching houses, each with cell, building code, address, begin and
 * end strings and room number.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.util.List;

public class SearchHouseModel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {
        public String cellNo;
        public String buildingCode;
        public String houseAddress;
        public String begin;
        public String end;
        public String roomNo;

        /**
         * Sets only houseAddress, the one value toString returns, so such a row prints as its
         * address.
         */
        public ResultBean(String houseAddress) {
            this.houseAddress = houseAddress;
        }

        @Override
        public String toString() {
            return houseAddress;
        }
    }
}
