/*
 * Holds app-wide constants: one shared SharedPreferences slot, a version string, string keys, two
 * image file names and short numeric codes for email and message actions. Apart from that slot
 * every member is a final string, and nothing here reads or writes any of them.
 */
package com.pelvino.www.fangjiatong.constant;

import android.content.SharedPreferences;

/**
 * The action codes are distinct across both groups, email using 1, 2, 5, 6, 7, 10 and 11 and
 * message using 3, 4, 8, 9, 12 and 13, so one comparison on a code can tell every action apart.
 */
public class AppConstant {
    /**
     * Static and not final, so it stays null until other code assigns it, and every reader shares
     * that single instance.
     */
    public static SharedPreferences preferences;

    //新的版本号
    public static final String VERSION = "1.0.5";


    //应用类型
    public static final String APP_TYPE = "appType";

    //应用SHA256
    public static final String APP_SHA_256 ="45BF8C0F40CD37E3DB34CA435E94F90AEA6B73198926A5DBEF8C50FB3D94EEDA";

    //用户对象
    public static final String USERMODEL = "USERMODEL";

    //“我的”页面
    public static final String MINE_TAB = "mine_tab";

    //个人中心的"用户"类别
    public static final String MINE_PERSON_USER = "mine_person_user";

    //从首页获取到的城市对象列表
    public static final String GET_ALL_CITIES = "get_AllCities";

    /**
     * The key strings in this class all differ from one another, so none can overwrite another's
     * entry if two are stored in the same map or preferences file.
     */
    public  static  final String PROPERTY_SECOND="propertySecond";
    //建筑朝向
    public static  final String BUILDING_ORIENTATION="buildingOrientation";
    //建筑结构
    public static  final String BUILDSTRUCT="buildstruct";

    //转角影响
    public static  final  String CORNER_AFFECT="cornerAffect";

    //底层因素
    public static  final  String BOTTOM_FLOOR="bottomFloor";

    //户型结构
    public static final  String HOUSE_LYOUT="houselyout";

    //建筑装修
    public static  final  String DECOREATE="decoreate";

    //是否再评
    public static  final  String AGAIN_ASSESS="again_assess";

    //检测查价的状态
    public static final String CHECK_PRICE="check_price";

    //是否需要查价
    public static final String ASSESS_INTENT="assessIntent";


    //土地类型
    public static final String LAND_TYPE="landType";
    //土地使用权
    public static  final String LAND_USERIGHTS="landUserights";

    //建议书分享
    //头部线
    public static  final String HEADER_LINE="header_line.jpg";
    //小区线
    public static  final String XIAOQU_LINE="xiaoqu_line.jpg";

    //评估跳转参数
    public static final String TO_ASSESS_INFO="to_assess_info";

    //到委估信息页面
    public static final  String TO_ENTRUST_INFO="toEntrustInfo";




    //邮箱相关参数
    //全选类型
    public static  final String EMAIL_QUANXUAN_TYPE="1";
    //取消类型
    public static  final String EMAIL_QUXIAO_TYPE="2";
    //标记已读类型
    public static  final String EMAIL_BIAOJI="7";
    //标记未读状态
    public static final String EMAIL_HIDE_READED_CODE="11";
    //标记已读状态
    public static final String EMAIL_SHOW_READED_CODE="10";
    //彻底删除类型
    public static  final String EMAIL_CHEDI_DELETE="5";
    //删除类型
    public static  final String EMAIL_DELETE="6";

    //消息相关参数
    //全选类型
    public static  final String MESSAGE_QUANXUAN_TYPE="3";
    //取消类型
    public static  final String MESSAGE_QUXIAO_TYPEE="4";
    //标记为已读类型
    public static final String MESSAGE_BIAOJI="9";
    //删除类型
    public static final String MESSAGE_DELETE="8";
    //标记已读状态
    public static final String MESSAGE_SHOW_READED_CODE="12";
    //标记未读状态
    public static final String MESSAGE_HIDE_READED_CODE="13";
}
