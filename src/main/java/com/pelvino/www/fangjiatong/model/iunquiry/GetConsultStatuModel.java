/*
 * Holds a status string, an int flag and a pdfPath string, all public.
 */
package com.pelvino.www.fangjiatong.model.iunquiry;

public class GetConsultStatuModel {

    public String status;
    public int flag;
    public String pdfPath;
}
