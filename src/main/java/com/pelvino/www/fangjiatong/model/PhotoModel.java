/*
 * Holds an upload reply: a status flag as text, a file value and its id.
 */
package com.pelvino.www.fangjiatong.model;

public class PhotoModel {
    public String flag;
    public String file;
    public String fileId;
}
