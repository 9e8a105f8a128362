/*
 * Describes a city reply as nested lists. Each top-level entry has a code, a name and two lists of
 * second-level entries. Each second-level entry holds two lists of leaf entries, and each leaf has
 * a code, a name and a property list of unspecified element type. Field names match the keys in
 * the sample JSON above. flag is kept as text here rather than as a number.
 */
package com.pelvino.www.fangjiatong.model;

import java.util.List;

public class GetAllCitiesModel {


    /**
     * flag : 0
     * result : {"cities":[{"cityCode":"0837","cityName":"攀枝花市","cityList":[{"cityCode":"110101","cityName":"东城区"},{"cityCode":"110102","cityName":"西城区"},{"cityCode":"110105","cityName":"朝阳区"},{"cityCode":"110106","cityName":"丰台区"},{"cityCode":"110107","cityName":"石景山区"},{"cityCode":"110108","cityName":"海淀区"},{"cityCode":"110109","cityName":"门头沟区"},{"cityCode":"110111","cityName":"房山区"},{"cityCode":"110112","cityName":"通州区"},{"cityCode":"110113","cityName":"顺义区"},{"cityCode":"110114","cityName":"昌平区"},{"cityCode":"110115","cityName":"大兴区"},{"cityCode":"110116","cityName":"怀柔区"},{"cityCode":"110117","cityName":"平谷区"},{"cityCode":"110228","cityName":"密云县"},{"cityCode":"110229","cityName":"延庆县"}],"cityList":[{"cityCode":"110101","cityName":"东城区"},{"cityCode":"110102","cityName":"西城区"},{"cityCode":"110105","cityName":"朝阳区"},{"cityCode":"110106","cityName":"丰台区"},{"cityCode":"110107","cityName":"石景山区"},{"cityCode":"110108","cityName":"海淀区"},{"cityCode":"110109","cityName":"门头沟区"},{"cityCode":"110111","cityName":"房山区"},{"cityCode":"110112","cityName":"通州区"},{"cityCode":"110113","cityName":"顺义区"},{"cityCode":"110114","cityName":"昌平区"},{"cityCode":"110115","cityName":"大兴区"},{"cityCode":"110116","cityName":"怀柔区"},{"cityCode":"110117","cityName":"平谷区"},{"cityCode":"110228","cityName":"密云县"},{"cityCode":"110229","cityName":"延庆县"}]}],"cityCode":"110000","cityName":"北京市","cityList":[{"cityCode":"0837","cityName":"攀枝花市","cityList":[]}]}
     */

    public String flag;
    /**
     * A single entry kept beside the result list. The sample reply has no key with this name.
     */
    public ResultBean resultBean;
    public List<ResultBean> result;

    /**
     * One top-level area. cities and cityList both hold second-level entries of the same type. In
     * the sample, cities holds the entry with district children and cityList holds one whose own
     * list is empty.
     */
    public static class ResultBean {
        /**
         * cities : [{"cityCode":"0837","cityName":"攀枝花市","cityList":[{"cityCode":"110101","cityName":"东城区"},{"cityCode":"110102","cityName":"西城区"},{"cityCode":"110105","cityName":"朝阳区"},{"cityCode":"110106","cityName":"丰台区"},{"cityCode":"110107","cityName":"石景山区"},{"cityCode":"110108","cityName":"海淀区"},{"cityCode":"110109","cityName":"门头沟区"},{"cityCode":"110111","cityName":"房山区"},{"cityCode":"110112","cityName":"通州区"},{"cityCode":"110113","cityName":"顺义区"},{"cityCode":"110114","cityName":"昌平区"},{"cityCode":"110115","cityName":"大兴区"},{"cityCode":"110116","cityName":"怀柔区"},{"cityCode":"110117","cityName":"平谷区"},{"cityCode":"110228","cityName":"密云县"},{"cityCode":"110229","cityName":"延庆县"}]}]
         * cityCode : 110000
         * cityName : 北京市
         * cityList : [{"cityCode":"0837","cityName":"攀枝花市","cityList":[]}]
         */

        public String cityCode;
        public String cityName;
        public List<CityListBeanX> cities;
        public List<CityListBeanX> cityList;

        /**
         * Second-level area. Its children come under either cityList or counties, which share the
         * leaf type.
         */
        public static class CityListBeanX {
            /**
             * cityCode : 0837
             * cityName : 攀枝花市
             * cityList : [{"cityCode":"110101","cityName":"东城区"},{"cityCode":"110102","cityName":"西城区"},{"cityCode":"110105","cityName":"朝阳区"},{"cityCode":"110106","cityName":"丰台区"},{"cityCode":"110107","cityName":"石景山区"},{"cityCode":"110108","cityName":"海淀区"},{"cityCode":"110109","cityName":"门头沟区"},{"cityCode":"110111","cityName":"房山区"},{"cityCode":"110112","cityName":"通州区"},{"cityCode":"110113","cityName":"顺义区"},{"cityCode":"110114","cityName":"昌平区"},{"cityCode":"110115","cityName":"大兴区"},{"cityCode":"110116","cityName":"怀柔区"},{"cityCode":"110117","cityName":"平谷区"},{"cityCode":"110228","cityName":"密云县"},{"cityCode":"110229","cityName":"延庆县"}]
             */

            public String cityCode;
            public String cityName;
            public List<CityListBean> cityList;
            public List<CityListBean> counties;

            /**
             * Leaf area with a code and a name. propertyList is a wildcard list, so callers must
             * cast its elements to use them.
             */
            public static class CityListBean {
                /**
                 * cityCode : 110101
                 * cityName : 东城区
                 */

                public String cityCode;
                public String cityName;
                public List<?> propertyList;
            }
        }
    }
}
