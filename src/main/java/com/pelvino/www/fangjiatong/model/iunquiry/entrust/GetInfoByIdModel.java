/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.pelvino.www.fangjiatong.model.iunquiry.entrust;

public class GetInfoByIdModel {

}
