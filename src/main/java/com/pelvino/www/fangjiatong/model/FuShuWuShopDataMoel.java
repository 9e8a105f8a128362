/*
 * Serializable record of one annex item in camel-case form: codes with their display text, plus a
 * floor code and a floor name.
 */
package com.pelvino.www.fangjiatong.model;

import java.io.Serializable;

/**
 * 附属物数据类型
 */

public class FuShuWuShopDataMoel implements Serializable {

    public String fvProperType; //物业类型
    public String fvProperName; //物业名称
    public String fvIfHasright; //权利状况
    public String fvMeasments; //度量
    public String fvValueSize; //评估价格/m2
    public String fv_WuYe_LeiXin;
    public String fv_WuYe_Name;
    public String fnAnnexHouseId; //房屋编号
    public String loucengName; //楼层
    public String fvAtFloor; //楼层名字

    /**
     * Sets every field from the ten arguments. The argument order differs from the field order:
     * fvAtFloor comes seventh, fv_WuYe_LeiXin and fv_WuYe_Name come next, and loucengName comes
     * last.
     */
    public FuShuWuShopDataMoel(String fvProperType, String fvProperName, String fvIfHasright, String fvMeasments, String fvValueSize, String fnAnnexHouseId, String fvAtFloor,String fv_WuYe_LeiXin,String fv_WuYe_Name,String loucengName) {
        this.fvProperType = fvProperType;
        this.fvProperName = fvProperName;
        this.fvIfHasright = fvIfHasright;
        this.fvMeasments = fvMeasments;
        this.fvValueSize = fvValueSize;
        this.fnAnnexHouseId = fnAnnexHouseId;
        this.fvAtFloor = fvAtFloor;
        this.fv_WuYe_Name = fv_WuYe_Name;
        this.fv_WuYe_LeiXin = fv_WuYe_LeiXin;
        this.loucengName = loucengName;
    }
}
