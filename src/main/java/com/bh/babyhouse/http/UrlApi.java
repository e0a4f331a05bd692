/*
 * Holds, as compile-time string constants, the addresses of the backend HTTP endpoints the app
 * calls: one absolute debug host and many relative paths. The host has no trailing slash and each
 * path begins with one, so plain concatenation yields exactly one separator; for example,
 * URL_FBB_DEBUG + URL_LOGIN gives the debug host followed by /apiv1/Login/login. Most paths have
 * the shape version prefix, controller, action, as in /apiv1/HouseAppointment/conferma_pay, while
 * URL_GET_CITY sits under /merchantv1 and URL_MADMIN_INDEX under /Madmin. Nothing here can change
 * at run time, so there is no shared state and no call order to respect.
 */
package com.bh.babyhouse.http;

/**
 * Declares no instance fields or methods; every member is a public static final String set from a
 * literal. Each one is therefore a compile-time constant that javac copies into every class file
 * that reads it. A changed value reaches a caller only after that caller is recompiled, and a
 * changed path must still match a route the server exposes. Because the class extends BaseApi, any
 * static member that BaseApi declares can also be reached through the UrlApi name.
 */
public class UrlApi extends BaseApi {

    //调试地址
    public static final String URL_FBB_DEBUG = "http://www.api-host.example";
    /**
     * This path has just two segments and no /apiv1 version prefix. Appended to URL_FBB_DEBUG, it
     * gives the debug host followed by /Madmin/Index. Code that builds full addresses by joining
     * host and path treats it exactly like the versioned paths below.
     */
    public static final String URL_MADMIN_INDEX = "/Madmin/Index";


    //登录
    public static final String URL_LOGIN = "/apiv1/Login/login";
    //广告
    public static final String URL_ARTICLE_LIST = "/apiv1/Article/index";
    //获取首页数据
    public static final String URL_INDEX_TOP = "/apiv1/Index/index";
    //首页房源列表数据
    public static final String URL_HOME_HOUSE_LIST = "/apiv1/Index/home_house_list";
    //极速预约
    public static final String URL_ADD_HOUSE_APPOINTMENT = "/apiv1/HouseAppointment/add_house_appointment";
    //商圈详情
    public static final String URL_HOTEL_DETAILS_TOP = "/apiv1/Hotel/hotel_details";
    //商圈详情列表
    public static final String URL_HOTEL_DETAILS_LIST = "/apiv1/Hotel/hotel_details_list";
    //新房更多详情
    public static final String URL_NEW_HOUSER_MAGGIORI_DETTAGLI = "/apiv1/House/new_houser_maggiori_dettagli";
    //资金管理详情
    public static final String URL_GDEPOSIT_MANAGEMENT_DETAILS = "/apiv1/HouseAppointment/gdeposit_management_details";
    //忽略标签
    public static final String URL_CANCEL_PREOCCUPAZIONI = "/apiv1/UserPreoccupazioni/cancel_preoccupazioni";
    //点赞标签
    public static final String URL_ADD_PREOCCUPAZIONI = "/apiv1/UserPreoccupazioni/add_preoccupazioni";
    //获取标签
    public static final String URL_GET_PREOCCUPAZIONI = "/apiv1/UserPreoccupazioni/get_preoccupazioni";
    //查看商圈列表数据
    public static final String URL_HOTEL_GET_INDEX_LIST = "/apiv1/Hotel/get_index_list";
    //搜索关键词
    public static final String URL_GET_SEARCH_KEYWORD = "/apiv1/House/get_search_keyword";
    //搜索
    public static final String URL_GET_SEARCH_LIST = "/apiv1/Hotel/get_search_list";

    //获取所有的城市
    public static final String URL_GET_ALL_ADDRESS_CLASS = "/apiv1/Regions/get_all_address_class";

    //预约或 看房记录
    public static final String URL_LOOK_HOUSE_RECORD = "/apiv1/HouseAppointment/look_house_record";
    //预约或 看房记录详情
    public static final String URL_LOOK_HOUSE_DETAILS = "/apiv1/HouseAppointment/look_house_details";
    //我的客源
    public static final String URL_MY_HOUSING_SOURCE = "/apiv1/HouseAppointment/my_housing_source";

    //室内回访
    public static final String URL_HOUSE_COMMENTO = "/apiv1/HouseCommento/house_commento";
    //添加室内回访
    public static final String URL_ADD_HOUSE_COMMENTO = "/apiv1/HouseCommento/add_house_commento";
    //查询
    public static final String URL_SEARCH_LIST = "/apiv1/House/search_list";
    //查询地址
    public static final String URL_GET_ADDRESS = "/apiv1/Regions/get_address";
    //确认支付
    public static final String URL_CONFERMA_PAY = "/apiv1/HouseAppointment/conferma_pay";
    //确认报备
    public static final String URL_CONFERMA_REPORTING = "/apiv1/HouseAppointment/conferma_reporting";
    //报备列表
    public static final String URL_REPORTING_LIST = "/apiv1/HouseAppointment/reporting_list";
    //顾客确认支付
    public static final String URL_CLIENTE_CONFERMA_PAY = "/apiv1/HouseAppointment/cliente_conferma_pay";
    //团队中心
    public static final String URL_GET_TEAM_CENTER = "/apiv1/UserScoreStream/team_center";
    //经济人
    public static final String URL_MY_ECONOMIC_MAN = "/apiv1/HouseAppointment/my_economic_man";
    //经济人详细信息
    public static final String URL_MY_ECONOMIC_MAN_DETAILS = "/apiv1/HouseAppointment/my_economic_man_details";

    /**
     * This is an action under the JoinPlatform controller, like URL_BROKER_COMPANY_JOIN and
     * URL_HOTEL_JOIN. Its companion URL_GET_BROKER_PEOPLE_JOIN_DETAILS uses the same controller
     * and this action name with _details appended. The company, developer and hotel join constants
     * follow the same pairing, so when one path of a pair is renamed, check the other.
     */
    public static final String URL_BROKER_PEOPLE_JOIN = "/apiv1/JoinPlatform/broker_people_join";
    //经纪人佣金
    public static final String URL_BROKER_PEOPLE_COMMISSIONE = "/apiv1/UserScoreStream/broker_people_commissione";
    //预约看房列表
    public static final String URL_BROKER_PEOPLE_LOOK_HOUSE = "/apiv1/HouseAppointment/broker_people_look_house";
    //资金管理
    public static final String URL_DEPOSIT_MANAGEMENT = "/apiv1/HouseAppointment/deposit_management";
    //交易管理
    public static final String URL_GESTIONE_DELLE_TRANSAZIONI = "/apiv1/HouseAppointment/gestione_delle_transazioni";
    //交易管理详情
    public static final String URL_GESTIONE_DELLE_TRANSAZIONI_DETAILS = "/apiv1/HouseAppointment/gestione_delle_transazioni_details";

    //根据大区获取所有地址
    public static final String URL_GET_CITY = "/merchantv1/base/get_city";
    //返回经纪人
    public static final String URL_RETURN_BROKER_PEOPLE = "/apiv1/HouseAppointment/return_broker_people";
    //经纪人管理
    public static final String URL_GET_COMPANY_BROKER_PEOPLE = "/apiv1/HouseAppointment/company_broker_people";
    //经纪人预约看房列表
    public static final String URL_BROKER_CLIENT = "/apiv1/HouseAppointment/broker_client";
    //成功交易
    public static final String URL_OWNER_SUCCESSFUL_TRADING = "/apiv1/HouseAppointment/successful_trading";
    //经纪人公司加盟
    public static final String URL_BROKER_COMPANY_JOIN = "/apiv1/JoinPlatform/broker_company_join";
    //经纪人公司加盟详情
    public static final String URL_BROKER_COMPANY_JOIN_DETAILS = "/apiv1/JoinPlatform/broker_company_join_details";
    //我的加盟列表
    public static final String URL_BROKER_COMPANY_JOIN_LIST = "/apiv1/JoinPlatform/broker_company_join_list";
    //开发商公司加盟
    public static final String URL_DEVELOPERS_COMPANY_JOIN = "/apiv1/JoinPlatform/developers_company_join";
    //开发商公司加盟详情
    public static final String URL_DEVELOPERS_COMPANY_JOIN_DETAILS = "/apiv1/JoinPlatform/developers_company_join_details";
    //所有搜索条件
    public static final String URL_SEARCH_WHERE = "/apiv1/House/all_search_where";
    //经济人加入详情
    public static final String URL_GET_BROKER_PEOPLE_JOIN_DETAILS = "/apiv1/JoinPlatform/broker_people_join_details";
    //发送验证码
    public static final String URL_SEND_CODE = "/apiv1/Base/sms";
    //注册协议
    public static final String URL_REGISTER_AGREE = "/apiv1/Register/register_agree";
    //隐私保护
    public static final String URL_PRIVACY_PROTECTION = "/apiv1/Register/privacy_protection";
    //注册
    public static final String URL_REGIDTER = "/apiv1/Register/add";
    //重置密码
    public static final String URL_RESET_PASSWORD = "/apiv1/ForgetPassword/resetPassword";
    //文件上传
    public static final String URL_UPLOADS = "/apiv1/Base/uploadImg";
    //视频上传
    public static final String URL_UPLOADVIDEO = "/apiv1/Base/uploadVideo";
    //加入平台
    public static final String URL_HOTEL_JOIN = "/apiv1/JoinPlatform/hotel_join";
    //加入平台详情
    public static final String URL_HOTEL_JOIN_DETAILS = "/apiv1/JoinPlatform/hotel_join_details";
    //公告
    public static final String URL_NOTICE_COUNT = "/apiv1/Notice";
    //业主入驻申请详情
    public static final String URL_OWNER_HOSUE_DETAILS = "/apiv1/ProprietarioCentro/hosue_details";
    //实名认证
    public static final String URL_USER_REAL_AUTH = "/apiv1/User/user_real_auth";
    //企业认证（回显数据）
    public static final String URL_USER_REAL_AUTH_DETAILS = "/apiv1/User/user_real_auth_details";
    //修改头像
    public static final String URL_UPDATE_USER_AVATARS = "/apiv1/User/update_user_avatars";
    //获取所有楼栋
    public static final String URL_RETURN_THIS_ALL_DONG = "/apiv1/AreaAttr/return_this_all_dong";
    //用户信息
    public static final String URL_GET_USER_INFO = "/apiv1/User/get_user_info";
    //用户项目
    public static final String URL_GET_USER_ITEM = "/apiv1/User/get_user_item";
    //绑定手机号
    public static final String URL_UPDATE_PHONE = "/apiv1/User/update_phone";
    //修改地址
    public static final String URL_UPDATE_USER_ADDRESS = "/apiv1/User/update_user_address";
    //创建订单
    public static final String URL_CREATE_JOIN_ORDER = "/apiv1/Order/create_join_order";
    //创建订单
    public static final String URL_CREATE_EARNEST_ORDER = "/apiv1/Order/create_earnest_order";
    //创建订单
    public static final String URL_CREATE_HOTEL_ORDER = "/apiv1/Order/create_hotel_order";
    //取消订单 等待付款
    public static final String URL_UPDATE_ORDER_CANCEL = "/apiv1/Order/cancel";
    //续租
    public static final String URL_CREATE_RENEW_ORDER = "/apiv1/Order/create_renew_order";
    //关于我们
    public static final String URL_ABOUT = "/apiv1/Article/details";
    //经济人加盟协议
    public static final String URL_ACCESSION_AGREEMENT = "/apiv1/JoinPlatform/accession_agreement";
    //上门服务协议
    public static final String URL_GUARANTEE_AGREEMENT = "/apiv1/JoinPlatform/guarantee_agreement";

    ////新房
    public static final String URL_NEW_HOUSE_DETAILS = "/apiv1/House/new_house_details";
    //    新房
    public static final String URL_NEW_HOUSE_DETAILS_HOUSE = "/apiv1/House/new_house_details_house";
    //修改昵称
    public static final String URL_UPDATE_USER_NICKNAME = "/apiv1/User/update_user_nickname";
    //修改性别
    public static final String URL_UPDATE_USER_SEX = "/apiv1/User/update_user_sex";
    //修改直接扣款密码
    public static final String URL_UPDATE_USER_EXTRACT_PASSWORD = "/apiv1/User/update_user_extract_password";
    //修改密码
    public static final String URL_UPDATE_USER_PASSWORD = "/apiv1/User/update_user_password";
    //房间详情
    public static final String URL_GET_ROOM_DETAILS = "/apiv1/Hotel/room_details";
    //订单列表
    public static final String URL_HOTEL_ORDER_LIST = "/apiv1/Hotel/order_list";
    //订单详情
    public static final String URL_HOTEL_ORDER_DETAILS = "/apiv1/Hotel/order_details";
    //融云用户信息
    public static final String URL_RONG_USER_INFO = "/apiv1/User/rong_user_info";

    ////获取资讯文章列表
    public static final String URL_GET_ARTICLE_LIST = "/apiv1/Article/get_article_list";
    ////获取电话
    public static final String URL_GET_TEL = "/apiv1/Article/get_tel";
    ////获取版本
    public static final String URL_GET_VERSIONS = "/apiv1/Versions/get";
    //二手房详情
    public static final String URL_SECOND_HAND_HOUSE_DETAILS = "/apiv1/House/second_hand_house_details";
    //积分流水
    public static final String URL_USER_POINTS = "/apiv1/UserScoreStream/user_points";
    //订单
    public static final String URL_ORDERS = "/apiv1/User/orders";
    //区域详情
    public static final String URL_AREA_DETAILS = "/apiv1/AreaAttr/area_details";
    //消息列表
    public static final String URL_MESSAGE = "/apiv1/Notice/lists";
    //添加银行卡
    public static final String URL_ADD_BANK_CARD = "/apiv1/User/add_bank_card";
    //获取银行卡
    public static final String URL_GET_BANK_CARD = "/apiv1/User/get_bank_card";
    //删除银行卡
    public static final String URL_DEL_BANK_CARD = "/apiv1/User/del_bank_card";
    //添加预提现款
    public static final String URL_ADD_ESTRATTO = "/apiv1/UserScoreEstratto/add_estratto";
    //编辑预提现款
    public static final String URL_EDIT_ESTRATTO = "/apiv1/UserScoreEstratto/edit_estratto";

    //加盟成为业主
    public static final String URL_ADD_HOUSE = "/apiv1/ProprietarioCentro/add_house";
    //业主管理
    public static final String URL_GET_OWNER_LIST = "/apiv1/ProprietarioCentro/get_list";
    //审核详情
    public static final String URL_AUDIT_DETAILS = "/apiv1/ProprietarioCentro/audit_details";
    //众筹创建详情
    public static final String URL_POST_AUDIT_DETAIL = "/apiv1/CrowdFunding/post_audit_details";
    //众筹详情
    public static final String URL_CROWD_FUNDING_DETAIL = "/apiv1/CrowdFunding/crowd_funding_details";
    //7:众筹入驻列表
    public static final String URL_CROWD_FUNDING_LIST = "/apiv1/CrowdFunding/get_crowd_funding_list";
    //8众筹创建详情
    public static final String URL_CROWD_FUND_PROJECT_DETAIL = "/apiv1/CrowdFunding/project_details";
    //9众筹订金
    public static final String URL_CROWD_FUNDING_EARNEST_ORDER = "/apiv1/Order/crowd_funding_earnest_order";
    //10:业主确认成交
    public static final String URL_OWNER_CONFIRM_TRANSACTION = "/apiv1/ProprietarioCentro/confirm_transaction";
    //11业主众筹个人中心
    public static final String URL_CROWD_FUNDING_USER_CENTER = "/apiv1/CrowdFunding/user_center_crowd_funding";
    //12众筹发布审核
    public static final String URL_CROWD_FUNDING_POST_AUDIT = "/apiv1/CrowdFunding/post_audit";
    //13加盟众筹发布审核
    public static final String URL_CROWD_FUNDING_JOIN_POST_AUDIT = "/apiv1/CrowdFunding/join_post_audit";
    //14列表
    public static final String URL_CROWD_FUND_LIST = "/apiv1/CrowdFunding/get_list";
    //15商家面谈审核详情信息
    public static final String URL_HOIN_AUDIT_DETAIL = "/apiv1/CrowdFunding/join_post_audit_details";

}
