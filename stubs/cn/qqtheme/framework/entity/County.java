// 代替 AndroidPicker 库（cn.qqtheme.framework）的区县实体
package cn.qqtheme.framework.entity;

public class County extends Area {
}
