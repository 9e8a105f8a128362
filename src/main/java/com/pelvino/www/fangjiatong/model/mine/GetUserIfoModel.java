/*
 * Holds user profile strings plus an int flag, and toString renders every one of them.
 */
package com.pelvino.www.fangjiatong.model.mine;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the default computed value changes whenever a
 * field is added or removed.
 */
public class GetUserIfoModel implements Serializable{

    public String userName;
    public String customerName;
    public String userType;
    public String companyName;
    public String orgName;
    public String userPost;
    public String endTime;
    public String userSex;
    public String userBirth;
    public String userPhone;
    public int flag;
    public String email;
    public String officePhone;
    @Override
    public String toString() {
        // Fields appear in declaration order. flag prints without quotes because it is an int,
        // while each String is quoted, so a null one shows as 'null' inside quotes.
        return "GetUserIfoModel{" +
                "userName='" + userName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", userType='" + userType + '\'' +
                ", companyName='" + companyName + '\'' +
                ", orgName='" + orgName + '\'' +
                ", userPost='" + userPost + '\'' +
                ", endTime='" + endTime + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userBirth='" + userBirth + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", flag=" + flag +
                ", email='" + email + '\'' +
                ", officePhone='" + officePhone + '\'' +
                '}';
    }


}
