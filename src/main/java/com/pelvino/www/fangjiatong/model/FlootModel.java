/*
 * Wraps one floor value as text.
 */
package com.pelvino.www.fangjiatong.model;

/**
 * 楼层类型
 */

public class FlootModel {
    public String floot;

    public FlootModel(String floot) {
        this.floot = floot;
    }
}
