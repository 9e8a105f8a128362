/*
 * Holds a string flag and a list of house types, each with an int id and three code and name
 * pairs.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.io.Serializable;
import java.util.List;

public class GetHouseTypeModel {

    public String flag;
    public List<HouseTypeListBean> houseTypeList;

    /**
     * Serializable, so a whole item can be written out and restored.
     */
    public static class HouseTypeListBean implements Serializable {

        public int fiId;
        public String fvPropertyOne;
        public String fvPropertyOneName;
        public String fvWay;
        public String fvWayName;
        public String fvRight;
        public String fvRightName;

        /**
         * Returns fvPropertyOneName, so a list showing these items shows that name.
         */
        @Override
        public String toString() {
            return fvPropertyOneName;
        }
    }
}
