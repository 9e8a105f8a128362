/*
 * One property-type option, with a code (proTypeEN) and a label (proTypeCH), plus province and
 * city codes set through setters.
 */
package com.pelvino.www.fangjiatong.model;

public class PickerTypeModel {

    public PickerTypeModel(String proTypeEN, String proTypeCH) {
        this.proTypeEN = proTypeEN;
        this.proTypeCH = proTypeCH;
    }

    public PickerTypeModel() {
    }

    public String fv_pro_code;
    public String fv_city_code;

    public String proTypeEN; //OneResultValue
    public String proTypeCH; //OneResultName


    public void setFv_pro_code(String fv_pro_code) {
        this.fv_pro_code = fv_pro_code;
    }

    public void setFv_city_code(String fv_city_code) {
        this.fv_city_code = fv_city_code;
    }

    public void setProTypeEN(String proTypeEN) {
        this.proTypeEN = proTypeEN;
    }

    public void setProTypeCH(String proTypeCH) {
        this.proTypeCH = proTypeCH;
    }

    /**
     * Returns the label, so any list that prints items as text shows proTypeCH. After the
     * no-argument constructor it stays null until setProTypeCH runs.
     */
    @Override
    public String toString() {
        return proTypeCH;
    }
}
