/*
 * Holds a flag and a list of statistics rows, each giving search and print figures for operating,
 * local and remote sources as strings, plus operatingB.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.util.List;

public class GetTotalStatisticsModel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {

        public String operatingSearch;
        public String localSearch;
        public String remoteSearch;
        public String localPrint;
        public String remotePrint;
        public String operatingPrint;
        public String operatingB;

    }
}
