/*
 * Holds the reply to a consult application: a string flag and a PDF path.
 */
package com.pelvino.www.fangjiatong.model.home.system;

public class ApplyConsultModel {

    public String flag;
    public String pdfPath;

    @Override
    public String toString() {
        return "ApplyConsultModel{" +
                "flag='" + flag + '\'' +
                ", pdfPath='" + pdfPath + '\'' +
                '}';
    }
}
