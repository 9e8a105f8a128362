/*
 * Holds a flag and a list of consult options, each with id, text and enabled, disabled and checked
 * booleans that start false.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.util.List;

public class GetConsultBoxsModel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {

        public String id;
        public String text;
        public boolean enabled;
        public boolean disabled;
        public boolean checked;
    }
}
