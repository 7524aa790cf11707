/*
 * Collects the numeric message IDs, frame-marker bytes, length limits and protocol-variant codes
 * used by the 809 platform-to-platform protocol code, all as public static final int values. It
 * also has one lookup that sorts variant codes into 2019-style and older handling. Uplink IDs
 * mostly sit in the 0x1xxx range and downlink IDs in the 0x9xxx range. Main business types end in
 * 00, and their sub-types share the main type's high byte. No mutable state is held, so the
 * constants and the static method need no setup or call order.
 */
package com.zw.common.utils;

/**
 * 809协议常量
 */
public class T809ConstantUtil {

    /*安全监控终端报警信息同步*/
    public static final int T809_UP_EXG_MSG_SAFETY_TERMINAL_HEI_LONG_JIANG = 0x01210;  /*上行安全报警信息同步*/
    /**
     * The leading zero in 0x01210 above does not change the value, which is 0x1210. This downlink
     * ID is that value plus 0x8000, the same offset that most up/down pairs in this class use.
     */
    public static final int T809_DOWN_EXG_MSG_SAFETY_TERMINAL_ACK_HEI_LONG_JIANG = 0x9210; /* 下行安全报警信息同步应答*/
    /*驾驶线路信息传送*/
    public static final int T809_DOWN_EXG_MSG_DRVLINE_INFO_HEI_LONG_JIANG = 0x9211;  /* 下行驾驶线路信息*/
    /*终端报修*/
    public static final int T809_UP_EXG_MSG_REPAIR_TERMINAL_HEI_LONG_JIANG = 0x01211 ; /* 终端报修*/
    /**
     * 0x1211 and 0x1212 fall under the uplink main type 0x1200 next to 0x1210, beside the general
     * sub-types 0x1201–0x120E listed further down.
     */
    public static final int T809_UP_EXG_MSG_REPAIR_TERMINAL_FINISH_HEI_LONG_JIANG = 0x01212 ; /* 终端报修完成*/
    /*巡检*/
    public static final int T809_DOWN_PLATFORM_MSG_INSPECTION_USER_REQ_HEI_LONG_JIANG = 0x9310 ; /* 下行巡检请求用户明细*/
    /**
     * The inspection pairs follow the 0x8000 rule: request 0x9310 is answered by 0x1310, and
     * request 0x9311 by 0x1311. They sit under main types 0x9300 and 0x1300.
     */
    public static final int T809_UP_PLATFORM_MSG_INSPECTION_USER_ACK_HEI_LONG_JIANG = 0x01310 ; /* 上行巡检请求用户明细应答*/
    public static final int T809_DOWN_PLATFORM_MSG_INSPECTION_LOG_REQ_HEI_LONG_JIANG = 0x9311 ; /* 下行巡检请求记录*/
    public static final int T809_UP_PLATFORM_MSG_INSPECTION_LOG_ACK_HEI_LONG_JIANG = 0x01311 ; /* 上行巡检请求记录应答*/

    /*故障码*/
    public static final int T809_UP_WARN_MSG_DEFECT_INFO_HEI_LONG_JIANG = 0x01410 ; /* 上传ECU故障代码*/

    /**
     * 0x1240, like 0x1241 and 0x1242 below, shares the high byte of main type 0x1200.
     */
    public static final int T809_UP_EXG_MSG_SAFETY_TERMINAL = 0x1240; /*上传疲劳驾驶等*/

    /**
     * 0x01404 equals 0x1404, so this request and its ack differ by exactly 0x8000. The same holds
     * for the check pair 0x9405/0x1405 and the statistics pair 0x9406/0x1406.
     */
    public static final int T809_DOWN_WARN_MSG_FILELIST_REQ = 0x9404;/*下传文件列表请求*/
    public static final int T809_UP_WARN_MSG_FILELIST_ACK = 0x01404;/*上传文件列表应答*/
    public static final int T809_DOWN_WARN_MSG_CHECK_REQ = 0x9405;
    public static final int T809_UP_WARN_MSG_CHECK_ACK = 0x01405;
    public static final int T809_DOWN_WARN_MSG_STATICS_REQ = 0x9406;
    public static final int T809_UP_WARN_MSG_STATICS_ACK = 0x01406;
    /**
     * 0x1241 is an automatic upload with no downlink request listed. The photo request 0x9242 is
     * answered by 0x1242.
     */
    public static final int T809_UP_EXG_MSG_FACE_PHOTO_AUTO = 0x1241;/*上报图片消息*/
    public static final int T809_DOWN_EXG_MSG_FACE_PHOTO_REQ = 0x9242;/*请求上传图片消息*/
    public static final int T809_UP_EXG_MSG_FACE_PHOTO_ACK = 0x1242;/*应答上传图片消息*/
    public static final int T809_UP_WARN_MSG_FACE_CHECK_AUTO = 0x01408;/*自动上传图片校验*/
    public static final int T809_UP_WARN_MSG_FILELIST_AUTO = 0x01407;/*自动上传文件列表*/
    /**
     * 0x01C00–0x01C02 equal 0x1C00–0x1C02, and their downlink side is main type 0x9C00 with
     * sub-type 0x9C01. They follow the same 00-suffix main-type scheme as the standard groups.
     */
    public static final int T809_UP_PREVENTION_MSG_FILELIST_REQ_ACK = 0x01C01;/*主存储应答文件列表请求*/
    public static final int T809_UP_PREVENTION_MSG_FILELIST_REQ = 0x01C02;/*主存储传文件列表请求*/
    public static final int T809_UP_PREVENTION_MSG = 0x01C00;/*后装防疲劳主消息*/
    public static final int T809_DOWN_PREVENTION_MSG_FILELIST_REQ = 0x09C01;/*后装防疲劳文件列表请求主消息*/
    public static final int T809_DOWN_PREVENTION_MSG = 0x09C00;/*后装防疲劳监控主消息*/
    /**
     * These variants use 0x9421/0x1421, separate from the standard file-list pair 0x9404/0x1404,
     * so both can be dispatched side by side.
     */
    public static final int T809_DOWN_WARN_MSG_FILELIST_REQ_SH = 0x9421;/*上海*/
    public static final int T809_UP_WARN_MSG_FILELIST_ACK_SH = 0x01421;/*上海*/

    /**
     * 0x5B and 0x5D are the ASCII codes of '[' and ']'. They mark where a frame starts and ends.
     */
    public static final int T809_HEAD = 0x5B;//报文头
    public static final int T809_TAIL = 0x5D;//报文尾
    /**
     * 0x5A ('Z') and 0x5E ('^') are lead bytes of two-byte escape sequences. They are paired with
     * T809_ESCAPE_1 or T809_ESCAPE_2 so that marker bytes never appear raw inside a frame body.
     */
    public static final int T809_ESCAPE_A = 0x5A;//转义字符A
    public static final int T809_ESCAPE_E = 0x5E;//转义字符E
    public static final int T809_ESCAPE_1 = 0x01;//转义字符1
    public static final int T809_ESCAPE_2 = 0x02;//转义字符2

    /**
     * These four hold the same values as T809_HEAD, T809_TAIL, T809_ESCAPE_A and T809_ESCAPE_E.
     * They name the original bytes that must be escaped, including both lead bytes themselves, so
     * a literal 0x5A in the data is not read as the start of an escape.
     */
    public static final int T809_ESCAPE_A_1 = 0x5B ;//原字符 [ 替换字符A + 1
    public static final int T809_ESCAPE_E_1 = 0x5D ;//原字符 ] 替换字符 A + 2
    public static final int T809_ESCAPE_A_2 = 0x5A ;//原字符Z 替换字符 E+ 3
    public static final int T809_ESCAPE_E_2 = 0x5E ;//原字符 ^ 替换字符 E + 4

    /**
     * T809_PLANT_MIN_LEN_2019 is 8 larger than T809_PLANT_MIN_LEN (34 - 26). A check using the
     * older constant on a 2019 frame would accept 8 bytes fewer.
     */
    public static final int T809_PLANT_MIN_LEN= 26;
    public static final int T809_PLANT_MIN_LEN_2019= 34;
    public static final int T809_PLANT_OIL_MIN_LEN= 24;

    /**
     * Zero lies outside both the 0x1xxx and 0x9xxx ranges, so it cannot collide with any uplink or
     * downlink ID here.
     */
    public static final int T809_ZW_HEART = 0x00000000; //心跳
    /**
     * Link-management uplink IDs run from 0x1001 to 0x1008. Each downlink counterpart below adds
     * 0x8000, for example 0x1005 becomes 0x9005.
     */
    public static final int T809_UP_CONNECT_REQ = 0x1001;//上行服务器登录请求消息
    public static final int T809_UP_CONNECT_RSP = 0x1002;// 上行登录应答消息
    public static final int T809_UP_DISCONNECT_REQ = 0x1003;// 上行注销请求消息
    public static final int T809_UP_DISCONNECT_RSP = 0x1004;// 上行注销应答消息
    public static final int T809_UP_LINKETEST_REQ = 0x1005;// 上行 链路检测请求消息
    public static final int T809_UP_LINKTEST_RSP = 0x1006;// 上行链路检测应答消息
    public static final int T809_UP_DISCONNECT_INFORM = 0x1007; // 上行主动通告消息
    public static final int T809_UP_CLOSELINK_INFORM = 0x1008; // 上行下级平台主动关闭链路通知消息

    public static final int T809_DOWN_CONNECT_REQ = 0x9001;//下行服务器登录请求
    public static final int T809_DOWN_CONNECT_RSP = 0x9002;// 下行登录应答消息
    public static final int T809_DOWN_DISCONNECT_REQ = 0x9003;// 下行注销请求消息
    public static final int T809_DOWN_DISCONNECT_RSP = 0x9004;// 下行注销应答消息
    public static final int T809_DOWN_LINKTEST_REQ = 0x9005;// 下行 链路检测请求消息
    public static final int T809_DOWN_LINKTEST_RSP = 0x9006;// 下行链路检测应答消息
    public static final int T809_DOWN_DISCONNECT_INFORM = 0x9007;// 下行主动通告消息
    public static final int T809_DOWN_CLOSELINK_INFORM = 0x9008;// 下行上级平台主动关闭链路通知消息

    /**
     * These pair with the uplink 0x1101–0x1103 IDs further down, again 0x8000 apart.
     */
    public static final int T809_DOWN_TOTAL_RECV_BACK_MSG = 0x9101; // 下行统计信息接收确认消息
    public static final int T809_DOWN_MANAGE_MSG_REQ = 0x9102; // 下行数据收发系统监控信息请求消息
    public static final int T809_DOWN_MANAGE_MSG_SN_INFORM = 0x9103; // 下行协议数据包唯一标识确认通知消息

    public static final int T809_UP_TOTAL_SEND_BACK_MSG = 0x1101; // 上行统计信息消息
    public static final int T809_UP_MANAGE_MSG_RSP = 0x1102; // 上行数据收发系统监控信息应答消息
    public static final int T809_UP_MANAGE_MSG_SN_INFORM = 0x1103; // 上行协议数据包唯一标识通知消息

    //主业务类型
    public static final int T809_UP_EXG_MSG = 0x1200; // 道路运输车辆主动上报业务
    /**
     * A sub-type such as 0x1202 has the same high byte as its main type 0x1200. Masking with
     * 0xFF00 therefore recovers the main type: 0x1202 & 0xFF00 = 0x1200.
     */
    public static final int T809_UP_PLATFORM_MSG = 0x1300; // 平台相互监控交换业务
    public static final int T809_DOWN_PLATFORM_MSG = 0x9300;
    public static final int T809_UP_WARN_MSG = 0x1400;                            //上报报警消息
    /**
     * 0x14000 (81920) is above 0xFFFF, unlike the other message IDs in this class, and is a
     * different number from 0x1400.
     */
    public static final int T809_UP_WARN_MSG_LIST = 0x14000;                            //上报静默告警列表
    public static final int T809_DOWN_WARN_MSG = 0x9400;
    public static final int T809_UP_CTRL_MSG = 0x1500; // 车辆监管信息交换
    public static final int T809_DOWN_CTRL_MSG = 0x9500;
    public static final int T809_UP_BASE_MSG = 0x1600; // 静态信息交换
    public static final int T809_DOWN_BASE_MSG = 0x9600;

    /* 以下所有消息的定义为业务子类型ID */
    //上行消息表
    public static final int T809_UP_EXG_MSG_REGISTER = 0x1201;  // 下级平台车辆静态信息上报

    //一、道路实时运输数据上报
    public static final int T809_UP_EXG_MSG_REAL_LOCATION = 0x1202; // 实时定位信息交换消息
    public static final int T809_UP_EXG_MSG_HISTORY_LOCATION = 0x1203; // 车辆定位信息自动补报
    public static final int T809_UP_EXG_MSG_RETURN_STARTUP_ACK = 0x1205; // 启动车辆定位信息交换应答消息
    public static final int T809_UP_EXG_MSG_RETURN_END_ACK = 0x1206; // 结束车辆定位信息交换应答消息
    public static final int T809_UP_EXG_MSG_APPLY_FOR_MONITOR_STARTUP = 0x1207; // 申请交换指定车辆定位信息请求消息
    /**
     * The start/end monitoring applications 0x1207/0x1208 are answered by the downlink acks
     * 0x9207/0x9208.
     */
    public static final int T809_UP_EXG_MSG_APPLY_FOR_MONITOR_END = 0x1208;
    public static final int T809_UP_EXG_MSG_APPLY_HISGNSSDATA_REQ = 0x1209;
    public static final int T809_UP_EXG_MSG_REPORT_DRIVER_INFO_ACK = 0x120A; //驾驶员身份信息应答
    public static final int T809_UP_EXG_MSG_TAKE_EWAYBILL_ACK = 0x120B; // 电子运单应答
    /**
     * Shares the value 0x120B with T809_UP_EXG_MSG_TAKE_EWAYBILL_ACK. Code that dispatches on the
     * number cannot tell the two apart, and a switch cannot list both as case labels.
     */
    public static final int T809_UP_CXG_MSG_TAKE_OPERATEMILE_ACK_OIL_SUPPLEMENT= 0x120B; //上行加油补充信息respond
    /**
     * The driver-info request 0x920A is answered by 0x120A. 0x120C is a separate report, so the
     * 0x8000 offset does not pair 0x920C with this ID.
     */
    public static final int T809_UP_EXG_MSG_REPORT_DRIVER_INFO = 0x120C; // 上行驾驶员身份信息上报

    public static final int T809_UP_EXG_MSG_REPORT_EWAYBILL_INFO = 0x120D; // 电子运单信息上报
    public static final int T809_UP_EXG_MSG_DRVLINE_INFO = 0x120E; //上行驾驶线路信息


    //下行消息表
    public static final int T809_DOWN_EXG_MSG = 0x9200;
    /**
     * Answers the uplink registration 0x1201.
     */
    public static final int T809_DOWN_EXG_MSG_REGISTER_ACK = 0x9201;
    public static final int T809_DOWN_EXG_MSG_CAR_LOCATION = 0x9202; // 车辆定位信息获取请求消息
    public static final int T809_DOWN_EXG_MSG_HISTORY_ARCOSSAREA = 0x9203; //补报消息
    public static final int T809_DOWN_EXG_MSG_CAR_INFO = 0x9204; //查询静态信息
    public static final int T809_DOWN_EXG_MSG_RETURN_STARTUP = 0x9205; // 启动车辆定位信息交换请求消息
    public static final int T809_DOWN_EXG_MSG_RETURN_END = 0x9206;//结束车辆定位信息交换请求消息
    public static final int T809_DOWN_EXG_MSG_APPLY_FOR_MONITOR_SARTUP_ACK = 0x9207; // 申请交换指定车辆定位信息应答消息
    public static final int T809_DOWN_EXG_MSG_APPLY_FOR_MONITOR_END_ACK = 0x9208;
    public static final int T809_DOWN_EXG_MSG_APPLY_HISGNSSDATA_ACK = 0x9209;
    public static final int T809_DOWN_EXG_MSG_REPORT_DRIVER_INFO = 0x920A; // 上报驾驶员身份信息请求消息

    public static final int T809_DOWN_EXG_MSG_TAKE_EWAYBILL_REQ = 0x920B; //下行电子运单信息上报请求
    /**
     * Despite BASE in the names, 0x920C and 0x920D share the high byte of main type 0x9200, not
     * 0x9600.
     */
    public static final int T809_DOWN_BASE_MSG_DRVLINE_REQ = 0x920C; //下行查询最新驾驶线路信息请求
    public static final int T809_DOWN_BASE_MSG_DRVLINE_ACK = 0x920D; //下行查询最新驾驶线路信息应答


    // ************************************平台信息收发消息**************************************
    //上行消息表
    public static final int T809_UP_PLATFORM_MSG_POST_QUERY_ACK = 0x1301; // 平台查岗应答消息
    /**
     * Answers the downlink 0x9302, and 0x1301 answers the post-query request 0x9301.
     */
    public static final int T809_UP_PLATFORM_MSG_INFO_ACK = 0x1302; // 下发平台间报文应答消息
    public static final int T809_UP_PLATFORM_MSG_RETRAN_REQ = 0x1303; //补发车辆定位信息请求消息
    public static final int T809_UP_ENTERPRISE_ON_DUTY_ACK = 0x1305; ; // 企业值守应答消息
    public static final int T809_UP_ENTERPRISE_HANDLE_ACK= 0x1306; ; // 企业处理应答消息


    // 下行消息表
    public static final int T809_DOWN_PLATFORM_MSG_POST_QUERY_REQ = 0x9301; // 平台查岗请求消息
    public static final int T809_DOWN_PLATFORM_MSG_INFO_REQ = 0x9302; // 下发平台间报文请求消息
    /**
     * The same business appears in both directions: 0x9303 here and uplink 0x1303 above are both
     * retransmit requests.
     */
    public static final int T809_DOWN_PLATFORM_MSG_RETRAN_REQ = 0x9303; // 补发车辆定位信息请求消息
    public static final int T809_DOWN_ENTERPRISE_ON_DUTY_REQ = 0x9305; // 企业值守请求消息
    public static final int T809_DOWN_ENTERPRISE_HANDLE_REQ = 0x9306; // 企业处理请求消息

    // ********************************************报警信息收发消息**************************************
    public static final int T809_UP_WARN_MSG_URGE_TODO_ACK = 0x1401; // 报警督办确认消息
    public static final int T809_UP_WARN_MSG_ADPT_INFO = 0x1402; // 上报报警信息消息
    public static final int T809_UP_WARN_MSG_ADPT_TODO_INFO = 0x1403; // 报警处理结果
    /**
     * Shares 0x1403 with T809_UP_WARN_MSG_ADPT_TODO_INFO, so the two cannot be told apart by value
     * or used together as switch cases.
     */
    public static final int T809_UP_WARN_MSG_INFORM_TIPS = 0x1403; // 报警提示信息上报消息

    /**
     * 0x1411–0x1413 are separate sub-types under main type 0x1400, alongside the 0x1401–0x1403
     * set.
     */
    public static final int T809_UP_WARN_MSG_URGE_TODO_ACK_INFO = 0x1411;
    public static final int T809_UP_WARN_MSG_ADPT_TODO_INFO_2019 = 0x1412;
    public static final int T809_UP_WARN_MSG_URGE_TODO_REQ_INFO = 0x1413;

    public static final int T809_DOWN_WARN_MSG_URGE_TODO_REQ = 0x9401; // 报警督办请求消息
    public static final int T809_DOWN_WARN_MSG_INFORM_TIPS = 0x9402; // 报警提示信息下发消息
    public static final int T809_DOWN_WARN_MSG_EXG_INFORM = 0x9403; // 交换信息传输协议


    // *******************************************车辆监管信息交换收发消息**************************************
    // 上行
    public static final int T809_UP_CTRL_MSG_MONITOR_VEHICLE_ACK = 0x1501; //上行车辆单向监听应答消息
    public static final int T809_UP_CTRL_MSG_TAKE_PHOTO_ACK = 0x1502; // 上行车辆拍照应答消息
    public static final int T809_UP_CTRL_MSG_TEXT_INFO_ACK = 0x1503; //下发车辆报文应答消息
    public static final int T809_UP_CTRL_MSG_TAKE_TRAVEL_ACK = 0x1504; // 下发车辆行驶记录应答消息
    public static final int T809_UP_CTRL_MSG_EMERGENCY_MONITORING_ACK = 0x1505; // 上报车辆应急接入监控平台应答消息

    // 下行
    public static final int T809_DOWN_CTRL_MSG_MONITOR_VEHICLE_REQ = 0x9501; //下行车辆单向监听请求消息
    public static final int T809_DOWN_CTRL_MSG_TAKE_PHOTO_REQ = 0x9502; // 车辆拍照请求消息
    public static final int T809_DOWN_CTRL_MSG_TEXT_INFO = 0x9503; // 报文信息消息
    public static final int T809_DOWN_CTRL_MSG_TAKE_TRAVEL_REQ = 0x9504; //下行行驶记录信息采集请求消息
    /**
     * Despite UP in the name, 0x9505 is in the downlink range. It pairs with the uplink ack 0x1505
     * above.
     */
    public static final int T809_UP_CTRL_MSG_EMERGENCY_MONITORING_REQ = 0x9505; //下行车辆应急接入监控平台请求消息

    // *******************************************静态信息交换收发消息**************************************
    // 上行
    public static final int T809_UP_BASE_MSG_VEHICLE_ADDED_ACK = 0x1601; // 下级平台增加/修改车辆应答消息
    public static final int T809_UP_BASE_MSG_ENTERPRISE_ADDED_ACK = 0x1602; // 下级平台增加/修改企业信息应答消息
    /**
     * Shares 0x1602 with T809_UP_BASE_MSG_ENTERPRISE_ADDED_ACK, so one number stands for both
     * names.
     */
    public static final int T809_UP_BASE_MSG_DRVLINE_ADDED_REQ = 0x1602; // 驾驶信息静态上报请求
    public static final int T809_UP_BASE_MSG_VEHICLE_SPEEDING_THRESHOLD_REQ= 0x1603; // 上行上传超速报警请求
    public static final int T809_UP_BASE_MSG_VEHICLE_FATIGUE_THRESHOLD_REQ= 0x1604; // 上行上传疲劳驾驶阈值设置请求
    public static final int T809_ZHOGN_WEI_UP_BASE_MSG_ENTERPRISE_ACK = 0x1607;
    public static final int T809_ZHOGN_WEI_UP_BASE_MSG_ENTERPRISE_INFO= 0x1608;
    public static final int T809_ZHOGN_WEI_UP_BASE_MSG_VEHICLE_INFO= 0x1609;

    public static final int T809_UP_BASE_MSG_COMPANY = 0x1605;
    public static final int T809_UP_BASE_MSG_VEHICLE = 0x1606;
    /**
     * Shares 0x1607 with T809_ZHOGN_WEI_UP_BASE_MSG_ENTERPRISE_ACK, so the two cannot both be
     * switch cases.
     */
    public static final int T809_UP_BASE_MSG_PRACTITIONERS = 0x1607;

    // 下行
    public static final int T809_DOWN_BASE_MSG_VEHICLE_ADDED = 0x9601; // 车辆信息增添/修改请求消息
    public static final int T809_DOWN_BASE_MSG_ENTERPRISE_ADDED = 0x9602; // 企业信息增添/修改请求消息
    /**
     * 0x9605–0x9607 are 0x1605–0x1607 plus 0x8000, acking the company, vehicle and practitioner
     * uploads.
     */
    public static final int T809_DOWN_BASE_MSG_COMPANY_ACK = 0x9605;
    public static final int T809_DOWN_BASE_MSG_VEHICLE_ACK = 0x9606;
    public static final int T809_DOWN_BASE_MSG_PRACTITIONERS_ACK = 0x9607;

    //平台授权
    public static final int T809_UP_AUTHORIZE_MSG = 0x1700; // 平台授权
    public static final int T809_DOWN_AUTHORIZE_MSG = 0x9700;
    /* 以下所有消息的定义为业务子类型ID */
    public static final int T809_UP_AUTHORIZE_MSG_STARTUP = 0x1701;
    public static final int T809_UP_AUTHORIZE_MSG_STARTUP_REQ = 0x1702;
    public static final int T809_DOWN_AUTHORIZE_MSG_STARTUP_REQ_ACK = 0x9702;

    /*
     * 定义实时视频消息主类型及其子消息类型
     */
    // 上行
    public static final int T809_UP_REALVIDEO_MSG = 0x1800; // 实时视频

    // 下行
    public static final int T809_DOWN_REALVIDEO_MSG = 0x9800;
    /* 以下所有消息的定义为业务子类型ID */
    public static final int T809_UP_REALVIDEO_MSG_STARTUP_ACK = 0x1801; // 实时视频请求应答
    public static final int T809_UP_REALVIDEO_MSG_END_ACK = 0x1802; // 结束实时视频应答
    // 下行
    public static final int T809_DOWN_REALVIDEO_MSG_STARTUP = 0x9801; // 实时视频请求
    public static final int T809_DOWN_REALVIDEO_MSG_END = 0x9802; // 结束实时视频请求

    /*
     * 定义音视频资源信息查询主类型及其子消息类型
     */
    public static final int T809_UP_SEARCH_MSG = 0x1900; // 音视频资源
    /**
     * Within this main type, request direction flips. 0x9901 acks the uplink list 0x1901, while
     * the downlink request 0x9902 is answered by 0x1902.
     */
    public static final int T809_DOWN_SEARCH_MSG = 0x9900;
    /* 以下所有消息的定义为业务子类型ID */
    public static final int T809_UP_FILELIST_MSG = 0x1901; // 音视频资源列表
    public static final int T809_UP_REALVIDEO_FILELIST_REQ_ACK = 0x1902; // 上传构造视频文件列表应答
    // 下行
    public static final int T809_DOWN_FILELIST_MSG_ACK = 0x9901; // 回放视频文件列表应答
    public static final int T809_DOWN_REALVIDEO_FILELIST_REQ = 0x9902; //下发构造视频文件列表请求

    /*
     * 定义历史视频消息主类型及其子消息类型
     */
    // 上行
    public static final int T809_UP_PLAYBACK_MSG = 0x1A00;

    // 下行
    public static final int T809_DOWN_PLAYBACK_MSG = 0x9A00;
    /* 以下所有消息的定义为业务子类型ID */
    public static final int T809_UP_PLAYBACK_MSG_STARTUP_ACK = 0x1A01; // 回放启动应答
    /**
     * The playback acks 0x1A01/0x1A02 answer the downlink requests 0x9A01/0x9A02.
     */
    public static final int T809_UP_PLAYBACK_MSG_CONTROL_ACK = 0x1A02; // 回放控制应答
    // 下行
    public static final int T809_DOWN_PLAYBACK_MSG_STARTUP = 0x9A01; // 回放启动请求
    public static final int T809_DOWN_PLAYBACK_MSG_CONTROL = 0x9A02; // 回放控制

    /*
     * 定义历史视频下载主类型及其子消息类型
     */
    // 上行
    public static final int T809_UP_DOWNLOAD_MSG = 0x1B00;

    // 下行
    public static final int T809_DOWN_DOWNLOAD_MSG = 0x9B00;
    /* 以下所有消息的定义为业务子类型ID */
    public static final int T809_UP_DOWNLOAD_MSG_STARTUP_ACK = 0x1B01; // 上报下载请求应答消息
    /**
     * The completion notice 0x1B02 is acked by 0x9B02. The progress notice 0x1B04 has no downlink
     * counterpart listed.
     */
    public static final int T809_UP_DOWNLOAD_MSG_END_INFORM = 0x1B02; //上报下载完成通知消息
    public static final int T809_UP_DOWNLOAD_MSG_CONTROL_ACK = 0x1B03; // 上报下载控制应答消息
    public static final int T809_UP_DOWNLOAD_MSG_PROGRESS_INFORM = 0x1B04; // 上报下载进度信息通知消息

    public static final int T809_DOWN_DOWNLOAD_MSG_STARTUP = 0x9B01; // 下载请求
    public static final int T809_DOWN_DOWNLOAD_MSG_END_INFORM_ACK = 0x9B02; // 下载完成通知应答
    public static final int T809_DOWN_DOWNLOAD_MSG_CONTROL = 0x9B03; // 下载控制

    //协议版本号
    public static final int T809_PROTOCOL_TYPE_1078 = 0; // 1078协议
    public static final int T809_PROTOCOL_TYPE_796_2013 = 1; // 796 2013协议
    public static final int T809_PROTOCOL_TYPE_2019 = 100;  // 2019协议
    public static final int T809_PROTOCOL_TYPE_SHAN_XI= 4; // 陕西存在补发业务
    public static final int T809_PROTOCOL_TYPE_JI_LI= 7; // 存在小业务差异
    public static final int T809_PROTOCOL_TYPE_HEI_LONG_JIANG = 8; // 黑龙江存在659协议差异
    public static final int T809_PROTOCOL_TYPE_SI_CHUAN = 23; // 四川协议处理
    /**
     * 2301 is not among the codes that get2019ProtocolType accepts, while 2302 below is.
     */
    public static final int T809_PROTOCOL_TYPE_SI_CHUAN_ADAS = 2301; // 四川801 804 822 协议处理
    public static final int T809_PROTOCOL_TYPE_SI_CHUAN_2019_ADAS = 2302; // 四川2019带视频协议处理
    public static final int T809_PROTOCOL_TYPE_SHANG_HAI_ADAS = 1091; // 上海820存在差异
    public static final int T809_PROTOCOL_TYPE_ZHONG_WEI_ADAS = 1011; // 非标
    public static final int T809_PROTOCOL_TYPE_HEI_LONG_JIANG_ADAS = 1013; // 黑龙江ELD胎温等
    public static final int T809_PROTOCOL_TYPE_BEI_JIN_ADAS = 1012; // 北京数据补全
    public static final int T809_PROTOCOL_TYPE_JIANG_SU_ADAS = 1001; // 江苏ADAS不走文件和图片的值，走数据渠道走数据应答
    public static final int T809_PROTOCOL_TYPE_GUANG_XI_ADAS = 2001;
    public static final int T809_PROTOCOL_TYPE_SHAN_XI_ADAS = 2101;
    public static final int T809_PROTOCOL_TYPE_HE_BEI_ADAS = 3;
    public static final int T809_PROTOCOL_TYPE_HE_NAN_ADAS = 16;
    public static final int T809_PROTOCOL_TYPE_HE_NAN_OIL_SUPLEMENT = 1603;
    public static final int T809_PROTOCOL_TYPE_XI_ZANG = 26; //西藏协议特殊处理

    /**
     * 0xC009 lies outside both the uplink and downlink ranges used above.
     */
    public static final int PLATFORM_STATUS_INFO = 0xC009;//扩展 upPlatformStatus 上报平台状态信息消息


    /**
     * 2019协议标识版本号, 版本号:2019协议,2011协议
     */
    public static boolean get2019ProtocolType(Integer protocolType) {
        // The switch unboxes protocolType, so a null argument throws NullPointerException instead
        // of returning false. The cases are literals rather than the constants above, so a new
        // 2019-style variant needs a case added here. For example, 2302 (SI_CHUAN_2019_ADAS)
        // yields true, while 2301 and 1 yield false.
        switch (protocolType) {
            // All six labels fall through to the same return true. Every other code, including 0
            // (1078) and 23, reaches default.
            case  100 ://2019协议,2019aebs,2019adas,
            case  1091: //上海
            case  1011: //非标adas
            case  1012: //北京
            case  1013: //黑龙江
            case  2302: //四川带视频
                return true;
            default:
                return false;
        }
    }

}
