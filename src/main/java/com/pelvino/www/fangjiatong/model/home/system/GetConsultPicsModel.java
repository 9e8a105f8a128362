/*
 * Holds a flag and a list of Media items from the media picker library.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import com.dmcbig.mediapicker.entity.Media;

import java.util.List;

public class GetConsultPicsModel {
    public int flag;
    public List<Media> result;
}
