package com.pelvino.www.fangjiatong.constant;

public class AppInterfaceAddress {

    public static final String BASE_URL="https://api.example:17480/wsService/";//公司所有的接口地址域名
    public static final String BASE_IMAGE_URL="https://api.example:17480/appFile/";//图片路径
    //图片上传
    public static final String FILE_UPLOAD="fileUpload";

    //登陆接口
    public static final String LOGIN="SystemInquiryService/loginApp";

    //检测查询次数 InfgService of SystemInquiryService
    public static final String CHECK_ISQUERY="SystemInquiryService/checkIsQuery";

    //校验用户信息是否存在
    public  static  final String CHECK_HASRECORD="SystemInquiryService/checkHasRecord";

    //更新查询次数
    public static  final String UPDATA_QUERYCOUNT="SystemInquiryService/updataQueryCount";

    //查看后的再次评估 InfgService of InquiryRecordService
    public static final String AGAIN_ASSESSBYID="InquiryRecordService/againAssessById";

    //修改评估状态 InfgService of InquiryRecordService
    public static final String CHANGEASSESS_STATUS="InquiryRecordService/changeAssessStatus";

    //评估信息 InfgService of InquiryRecordService
    public static final String TOASSESS_INFO="InquiryRecordService/toAssessInfo";

    //委估信息 InfgService of InquiryRecordService
    public static final String TOENTRUST_INFO="InquiryRecordService/toEntrustInfo";

    //查看委估信息 这里只需要传单条ID即可 InfgService of EntrustInquiryService
    public static final String GET_INFOBYID="EntrustInquiryService/getInfoById";

    //修改委估查看状态 这里只需要传单条ID即可 InfgService of EntrustInquiryService
    public static final String CHANGE_STATUS="EntrustInquiryService/changeStatus";

    //新房（公共） 已评户型 咨询框的问题 InfgService of SystemInquiryService
    public static final String APPLY_CONSULT="SystemInquiryService/applyConsult";

    //查询咨询 InfgService of SystemInquiryService
    public static final String GET_CONSULT="SystemInquiryService/getConsult";

    //获得所有城市
    public static final String GET_ALLCITIES="SystemInquiryService/getAllCities";

    //查询咨询状态 已评三种房产 公共框 InfgService of InquiryRecordService
    public static  final  String GET_CONSULT_STATU="InquiryRecordService/getConsultStatu";

    //修改密码 InfgService of SystemInquiryService
    public static  final  String CHANGE_PWD="SystemInquiryService/changePwd";

    //查询新房的户型结构  快速房型和详细房型 InfgService of SystemInquiryService
    public static  final  String GET_HOUSE_TYPE="SystemInquiryService/getHouseType";

    //查询新房的所有房型的私有框 InfgService of SystemInquiryService
    public static  final  String GET_CONSULT_BOXS="SystemInquiryService/getConsultBoxs";

    //查询新房的所有房型的图片 InfgService of SystemInquiryService
    public static  final  String GET_CONSULT_PICS="SystemInquiryService/getConsultPics";

    //查看评估的三种房产 分页 InfgService of InquiryRecordService
    public static  final  String GETINQUIRY_RECORDLISTBYPAGE="InquiryRecordService/getInquiryRecordListBypage";

    //委估信息 列表 InfgService of EntrustInquiryService
    public static  final  String GET_INFOLIST="EntrustInquiryService/getInfoList";

    //评估记录 查看详情（这里只需要传单条id） InfgService of InquiryRecordService
    public static  final  String GETDETAILS_INQUIRY="InquiryRecordService/getDetailsInquiryRecord";

    //楼盘（公共） 栋座的动态事件 InfgService of SystemInquiryService
    public static  final  String GET_ROOMSLIST="SystemInquiryService/getRoomsList";

    //委估（高估）查看符合资质的PDF p1 InfgService of EntrustInquiryService
    public static  final  String GET_RESULTPDF="EntrustInquiryService/getResultPdf";

    //修改用户信息接口 InfgService of SystemInquiryService
    public static  final  String CHANGE_USERINFO="SystemInquiryService/changeUserInfo";

    //查看用户信息 InfgService of SystemInquiryService
    public static final String GET_USERIFO="SystemInquiryService/getUserIfo";

    //查看用户消息通知 (未读消息数)
    public static  final  String GET_UNREAD_COUNT="MessageService/getUnreadCount";

    //14.消息接口(发件箱)
    public static final String GETSEND_EMAIL="MessageService/getSendEmail";

    //15.消息接口(收件箱)
    public static final String GETRECEIVE_EMAIL="MessageService/getReceiveEmail";

    //15.消息接口(回收站)
    public static final String GETRECYCLE_EMAIL="MessageService/getRecycleEmail";

    //16.消息邮件详细查询
    public static final String GETMESSAGE_BYID="MessageService/getMessageById";

    //17.消息接口(草稿箱)
    public  static  final String GETDRAFTS_EMAIL="MessageService/getDraftsEmail";

    //18.删除草稿箱
    public  static  final String DELETE_DRAFTSEMAIL="MessageService/deleteDraftsEmail";

    //13.查询收件所有消息(全部消息)
    public static  final  String QUERY_MESSAGES="MessageService/queryMessages";

    //删除消息
    public static final String DELETE_MESSAGES="MessageService/deleteMessages";

    //获得首页最新公告
    public static final String GET_HOME_NOTICE="MessageService/getHomeNotice";

    //标记通知或者消息已读
    public static final String SIGN_MESSAGEREADED="MessageService/signMessageReaded";

    //根据id查询公告信息
    public static final String GET_NOTICE_BYID="MessageService/getNoticeById";

    //分页查询公告列表
    public static final String QUERY_NOTICES_LIST="MessageService/queryNoticesList";

    //保存邮件
    public static final String SAVE_EMAIL_RPS="MessageService/saveEmailRPS";

    //发送邮件
    public static final String SEND_EMAIL="MessageService/sendEmail";

    //获取组织架构邮件树
    public static final String GETORG_TREE="MessageService/getOrgTree";

    //获取邮件附件
    public static final String GETEMAIL_ATTACHBYID="MessageService/getEmailAttachById";

    //(收件箱)标记邮件已读
    public static final String SIGNEMAIL_READED="MessageService/signEmailReaded";

    //(收件箱)标记删除邮件放入回收站
    public static final String SIGNEMAIL_RECYCLE="MessageService/signEmailRecycle";

    //(回收站)彻底删除邮件
    public static final String DELETE_EMAILS="MessageService/deleteEmails";

    //已评房产字典项获取权均价 以及权均价走势 InfgService of SystemInquiryService
    public static  final  String GETESTATEPRICEINFO ="SystemInquiryService/getEstatePriceInfo";

    //广州房价字典数 InfgService of SystemInquiryService
    public static  final  String DICT_COMBOX_INFO="SystemInquiryService/dictComboxInfo";

    //广州房价字典子集 InfgService of SystemInquiryService
    public static  final  String DICT_COMBOX_SUB_INFO="SystemInquiryService/dictComboxSubInfo";

    //看是小区价格走势 折线图 InfgService of SystemInquiryService
    public static  final  String GETESTATE_PRICETREND="SystemInquiryService/getEstatePriceTrend";

    //查看首页城区价格走势 双折线图 InfgService of SystemInquiryService
    public static  final  String GETHOMEPRICETREND="SystemInquiryService/getHomePriceTrend";

    //分户测算 InfgService of SystemInquiryService
    public static  final  String MAKE_EXACT_PRICE="SystemInquiryService/makeExactPrice";

    //楼盘 户型 床位 小额车位的简易计算房子价格 InfgService of SystemInquiryService
    public static final String MAKE_SIMPLE_PRICE="SystemInquiryService/makeSimplePrice";

    //楼盘 商铺的查阅界面 InfgService of SystemInquiryService
    public static final String MAKE_SHOP_PRICE="SystemInquiryService/makeShopPrice";

    //商铺类型 InfgService of SystemInquiryService
    public static final String GET_SHOP_TYPE="SystemInquiryService/getShopType";

    //专门为商铺建立的查询类型 所在位置 跟楼层 InfgService of SystemInquiryService
    public static final String Get_Shop_AtFloor="SystemInquiryService/getShopAtFloor";

    //检测查价 InfgService of SystemInquiryService
    public static final String CHECK_PRICE="SystemInquiryService/checkPrice";

    //检查chatId InfgService of SystemInquiryService
    public static final String CHECK_CHATID="SystemInquiryService/checkChatId";

    //楼盘分页 InfgService of SystemInquiryService
    public static final String GET_BLOCKLIST_BYPAGE="SystemInquiryService/getBlockListByPage";

    //小区分页 InfgService of SystemInquiryService
    public static final String GET_ESTATELIST_BYPAGE="SystemInquiryService/getEstateListBypage";

    //搜索楼盘/小区 InfgService of SystemInquiryService
    public static final String SEAR_CHHOUSE="SystemInquiryService/searchHouseForAPP";

    //业务跟踪 InfgService of SystemInquiryService
    public static final String GETOPERATE_WATER="SystemInquiryService/getOperateWater";

    //所有字典 买地价格计算 InfgService of SystemInquiryService
    public static final String GETTOTAL_STATISTICS="SystemInquiryService/getTotalStatistics";

    //土地税费计算 InfgService of SystemInquiryService
    public static final String GETTAX_ANALYSIS="SystemInquiryService/getTaxAnalysis";

    //保存评估信息 InfgService of ManualInquiryService
    public static final String SAVE_ASSESSINFO="ManualInquiryService/saveAssessInfo";

    //保存委估信息 InfgService of EntrustInquiryService
    public static final String SAVE_ENTRUSTINFO="EntrustInquiryService/saveEntrustInfo";
}
