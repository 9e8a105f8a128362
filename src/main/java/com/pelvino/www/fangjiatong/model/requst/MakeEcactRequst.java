/*
 * Bundles price time, decoration, property and layout strings for one assessment task id, together
 * with a list of FuShuWuDataMoel entries.
 */
package com.pelvino.www.fangjiatong.model.requst;

import com.pelvino.www.fangjiatong.model.FuShuWuDataMoel;

import java.util.List;

public class MakeEcactRequst {
   public String priceTime;
   public String decorateAllPrice;
   public String decorateModel;
   public String propertyType;
   public String roomSize;
   public String houseLayout;
   public String assessTaskId;
   public String decorateResult;
   public String decorateYear;
   public List<FuShuWuDataMoel> list;
}
