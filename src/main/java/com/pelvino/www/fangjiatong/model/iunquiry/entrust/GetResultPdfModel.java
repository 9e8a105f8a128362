/*
 * Holds a String flag and a pdfPath string, both public and null by default.
 */
package com.pelvino.www.fangjiatong.model.iunquiry.entrust;

public class GetResultPdfModel {

    public String flag;
    public String pdfPath;
}
