/*
 * Holds a flag and a list of consult id and text pairs.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.util.List;

public class GetConsultModel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {

        public String id;
        public String text;

        /**
         * Returns text alone, so anything printing the bean shows its label, or null when text is
         * unset.
         */
        @Override
        public String toString() {
            return text;
        }
    }
}
