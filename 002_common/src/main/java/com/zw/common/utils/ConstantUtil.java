/*
 * Holds the shared constants of the device gateway: JT/T 808 framing bytes and header bit masks,
 * and message IDs for 808 and its video, driver identity and regional extensions. It also holds
 * control codes exchanged with the web service, command codes for several other terminal
 * protocols, and markers for a text protocol. Everything is static and needs no instance. The two
 * linkErrorColse overloads sort a connection exception by its message into a forced close by the
 * remote host, a connection reset or an unknown error, and log it. The Channel overload also
 * closes the channel in the first two cases.
 */
package com.zw.common.utils;

import io.netty.channel.Channel;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类ConstantUtil.java的实现描述：全局使用的常量
 */
public class ConstantUtil {

    /**
     * Shared by both linkErrorColse overloads, so every connection error logged here is attributed
     * to ConstantUtil rather than to the caller's class.
     */
    private static Logger logger = LoggerFactory.getLogger(ConstantUtil.class);

    /**808协议常量*/
    /**byte最大值值*/
    public final static int BYTE = 0xff;
    /** short最大值值 */
    public final static int SHORT = 0xffff;
    /** int最大值值 */
    public final static long INT = 0xffffffffL;

    /**
     * Escape marker for 808 frames: inside a frame a 0x7e byte is sent as 0x7d 0x02 and a 0x7d
     * byte as 0x7d 0x01, so 0x7e can only appear as the frame delimiter; unescaping reads the byte
     * after 0x7d and maps it back through the two filling bytes below.
     */
    public final static byte T808_ESCAPE_TAG = 0x7d;
    /**
     * Follows the escape tag to stand for an original 0x7e, the frame tag defined below.
     */
    public final static byte T808_ESCAPE_FILLING_BYTE_7E = 0x02;
    /**
     * Follows the escape tag to stand for an original 0x7d; the escape tag itself has to be
     * escaped, or a literal 0x7d followed by 0x02 in the data would be read back as 0x7e.
     */
    public final static byte T808_ESCAPE_FILLING_BYTE_7D = 0x01;
    /** 808 协议标识符 **/
    public final static byte T808_MEG_TAG = 0x7e;
    /**视频对讲id*/
    public final static int T808_VIDEO_ID = 0x0c01;
    /**
     * Masks for the 16-bit message body property word; this one keeps the low 10 bits, the body
     * length, so a property of 0x2405 gives 0x2405 & 0x03FF = 5 bytes, and no body length above
     * 1023 can be expressed.
     */
    public final static int T808_MSG_BODY_SIZE_BIT = 0b00000011_11111111;
    /**
     * Bit 13 set means the message is one packet of a split message and the header carries the
     * packet count and index; 0x2405 & 0x2000 is nonzero, so the example above is a sub-packet.
     */
    public final static int T808_MSG_SUB_FLAG_BIT = 0b00100000_00000000;
    /**
     * Bit 14 is the version flag; a nonzero result of property & 0x4000 signals the 2019 revision
     * header, which adds a protocol version byte.
     */
    public final static int T808_MSG_VERSION_BIT = 0b01000000_00000000;
    public final static int T808_MSG_F3_IMPORTANT_BIT = 0b00000000_10000000;
    /**
     * Bits 10 to 12 hold the body encryption mode; (property & 0x1C00) >> 10 yields a value from 0
     * to 7, e.g. 0x0400 gives 1.
     */
    public final static int T808_MSG_ENCODE_MOD_BIT = 0b00011100_00000000;
    /** 消息ID补传分包 **/
    public final static int T808_REISSUE_SUBPACKAGE = 0x8003;
    /** 设备上传分包 **/
    public final static int T808_DEVICE_SUBPACKAGE = 0x0005;
    /**全面视频采集*/
    public final static int T808_VIDEO_CAPTURE = 0x8B30;
    /**缓存最大报文长度*/
    public final static int T808_BUFF_ITEM_MAX_LEN = 8000;
    /**消息体在最小长度*/
    public final static int T808_MSG_BODY_MIN_LEN = 15;
    /**转发队列最大值*/
    public final static int WEB_QUEUE_MAX_SIZE = 20000;
    /**808 单包最大数据长度  1024-12(最大小(默认)包头)*/
    public final static int T808_MAX_PAG_LEN = 1012;
    public final static String T808_WEBSOCKET_SIGN = "/t808Msg";

    /**808转码方式*/
    public final static Charset T808_STRING_CODE = Charset.forName("GBK");

    public final static int DEVICE_UP_UPGRADE_PROGRESS = 0x1FC4;//8132
    public final static int VIDEO_MORE_REMOTE_PLAYBACK = 0x9261;             // 一车多播(回放) 37473
    public final static int VIDEO_MORE_REMOTE_PLAYBACK_CONTROL = 0x9262;     // 一车多播(回放) 37474
    public static final int VIDEO_RESOURCES_MONTH_REQ = 0x9508;             //查询指定月份存储音视频资源 38152
    public static final int VIDEO_RESOURCES_MONTH_RSP = 0x1508;             //查询指定月份存储音视频资源应答 5384

    public static final int EXPAND_BUSINESS_FUNCTIONS_AUTO  = 0x1F60;       //808实现的路片转ftps扩展业务功能 8032

    //司机身份
    public static final int DRIVER_IDENTITY_COMPARISON_RESULT = 0x8E20;//司机身份比对结果通知 36384
    /**
     * These IDs follow a pairing common in this class: the platform-to-terminal ID has the top bit
     * set (0x8xxx or 0x9xxx) and the terminal's reply keeps the low bits with 0x0 or 0x1 in the
     * top nibble, as 0x8E21 with 0x0E21 and 0x8E22 with 0x0E22.
     */
    public static final int DRIVER_IDENTITY_8E21 = 0x8E21;//平台发送给终端的身份识别方案 36385
    public static final int DRIVER_IDENTITY_0E21 = 0x0E21;//平台发送给终端的身份识别方案响应 3617
    public static final int DRIVER_IDENTITY_MSG_FIND_8E22 = 0x8E22;//司机身份匹配查询 36386
    public static final int DRIVER_IDENTITY_MSG_FIND_0E22_ACK = 0x0E22;//司机身份匹配查询 3618

    //照片存储与获取0x9218
    public final static int T808_ALARM_MEDIA_STORAGE_REQ_9218 = 0x9218;//37400
    /**消息ID终端通用应答*/
    public final static int T808_DEVICE_GE_ACK = 0x0001;
    /**消息ID 平台通用应答*/
    public final static int T808_PLANT_GE_ACK = 0x8001;
    /**消息ID 终端心跳*/
    public final static int T808_DEVICE_HEART = 0x0002;
    /**消息ID 终端注册*/
    public final static int T808_REGISTER = 0x0100;
    /**消息ID 注册应答*/
    public final static int T808_REGISTER_ACK = 0x8100;
    /**消息ID 终端下线*/
    public final static int T808_DEVICE_LOGOUT = 0x0003;
    /**消息ID 终端时间请求(808补报一些离线位置时使用)*/
    public final static int T808_DEVICE_SERVER_TIME_REQ = 0x0004;
    /**消息ID 服务器时间应答*/
    public final static int T808_DEVICE_SERVER_TIME_ACK = 0x8004;
    /**消息ID平台鉴权*/
    public final static int T808_AUTH = 0x0102;
    /**消息ID设置终端参数*/
    public final static int T808_SET_PARAM = 0x8103;
    /**消息ID 终端参数设置*/
    public final static int T808_DEVICE_PARAMETER_COMMAND = 0x8104;
    /**消息ID 终端参数应答*/
    public final static int T808_PARAM_ACK = 0x0104;
    /**消息ID 终端控制*/
    public final static int T808_DEVICE_CONTROLLER = 0x8105;
    /**消息ID 查询终端参数*/
    public final static int T808_QUERY_PARAMS = 0x8106;
    /**消息ID 查询终端属性*/
    public final static int T808_DEVICE_PROPERTY_QUERY = 0x8107;
    /**消息ID终端属性应答*/
    public final static int T808_ATTR_ACK = 0x0107;
    /**消息ID终端升级包*/
    public final static int T808_DEVICE_UPLOAD = 0x8108;
    /**消息ID 终端升级结果通知*/
    public final static int T808_UPLOAD_ACK = 0x0108;
    /**消息ID 北京2019 交通部11号文协议*/
    public final static int T808_2019_BEI_JING_ALARM_FILE_RSP = 0x1502;
    /**消息ID 北京2019 上报从业人员身份识别结果应答*/
    public final static int T808_2019_BEI_JING_UPLOAD_ACK = 0x1505;
    /**消息ID 北京2019 上报从业人员身份识别结果应答*/
    public final static int T808_2019_BEI_JING_ID_PHOTO_REQ = 0x1507;


    //位置信息汇报(必须刷新车辆缓存的值)开始
    /**消息ID 位置信息汇报*/
    public final static int T808_GPS_INFO = 0x0200;
    /**位置信息查询*/
    public final static int T808_CLIENT_SEND_QUERY_LOCATION_COMMAND = 0x8201;
    /**消息ID  位置信息查询应答*/
    public final static int T808_GPS_INFO_ACK = 0x0201;
    /**消息ID   临时位置跟踪控制*/
    public final static int T808_INTERIM_TRACE = 0x8202;
    /**消息ID   事件设置*/
    public final static int T808_SET_EVENT = 0x8301;
    /**消息ID  事件报告*/
    public final static int T808_E_REPORT = 0x0301;
    /**消息ID  提问下发*/
    public final static int T808_SEND_QUIZ = 0x8302;
    /**消息ID   提问应答*/
    public final static int T808_ANSWER = 0x0302;
    /**消息ID  信息点播菜单设置*/
    public final static int T808_SET_INFO_MENU = 0x8303;
    /**消息ID  信息点播/取消*/
    public final static int T808_INFO_MANAGER = 0x0303;
    /**消息ID   信息服务*/
    public final static int T808_INFO_MSG = 0x8304;
    /**消息ID  电话回拨*/
    public final static int T808_CALL_BACK = 0x8400;
    /**消息ID  设置电话本*/
    public final static int T808_SET_PHONE_BOOK = 0x8401;
    /**消息ID   车辆控制*/
    public final static int T808_VEHICLE_CONTROLLER = 0x8500;
    /**消息ID  车辆控制应答*/
    public final static int T808_VEHICLE_CONTROL_ACK = 0x0500;
    /**消息ID   设置圆形区域*/
    public final static int T808_SET_CIRCULAR_AREA = 0x8600;
    /**消息ID  删除圆形区域*/
    public final static int T808_DELETE_ROUND_AREA = 0x8601;
    /**消息ID  设置矩形区域*/
    public final static int T808_SET_RECTANGLE_AREA = 0x8602;
    /**消息ID  删除矩形区域*/
    public final static int T808_DELETE_RECTANGLE_AREA = 0x8603;
    /**消息ID  设置多边形区域*/
    public final static int T808_SET_POLYGON_AREA = 0x8604;
    /**消息ID  删除多边形区域*/
    public final static int T808_DELETE_POLYGON_AREA = 0x8605;
    /**消息ID  设置路线*/
    public final static int T808_SET_LINE = 0x8606;
    /**消息ID  删除路线*/
    public final static int T808_DELETE_LINE = 0x8607;
    /**消息ID  查询区域或路线数据*/
    public final static int T808_QUERY_AREA_LINE = 0x8608;
    /**消息ID  查询区域或路线数据应答*/
    public final static int T808_QUERY_AREA_LINE_ACK = 0x0608;
    /**消息ID  行驶记录仪数据采集命令*/
    public final static int T808_TRAVEL_RECORD_COLLECT = 0x8700;
    /**消息ID  行驶记录仪数据上传*/
    public final static int T808_DRIVER_RECORD_UPLOAD = 0x0700;
    /**消息ID   行驶记录仪参数下传命令*/
    public final static int T808_TRAVEL_RECORD_DOWN = 0x8701;
    /**消息ID  电子运单上报*/
    public final static int T808_E_AWB = 0x0701;
    /**消息ID   请求下发驾驶员信息*/
    public final static int T808_DRIVER_INFO_REQ = 0x8702;
    /**消息ID  驾驶员身份信息采集上报*/
    public final static int T808_DRIVER_INFO = 0x0702;
    /**消息ID  提交从业资格证上传结果(比对成功)*/
    public final static int T808_DRIVER_COMPARISON_RESULTS = 0x0706;
    /**消息ID  设备修复完成上报结果*/
    public final static int T808_DEVICE_REPAIR_AUTO = 0x0710;
    /**消息ID  平台巡检请求*/
    public final static int T808_PLATFORM_INSPECTION_REQ = 0x9720;
    /**消息ID  平台巡检应答*/
    public final static int T808_PLATFORM_INSPECTION_RSP = 0x0720;
    /**消息ID  驾驶员比对结果请求*/
    public final static int T808_DRIVER_COMPARISON_RESULTS_REQ = 0x9706;
    /**消息ID   报警确认*/
    public final static int T808_ALARM_ACK = 0x8203;
    /**平台应答时间*/
    public final static int T808_DEVICE_SERVER_TIME_RSP = 0x8204;
    /**下发文本信息*/
    public final static int T808_SEND_TXT = 0x8300;
    /**补传GPS*/
    public final static int T808_BATCH_GPS_INFO = 0x0704;
    /**补传CAN*/
    public final static int T808_CAN_DATA_UPLOAD = 0x0705;
    /**多媒体数据上传事件*/
    public final static int T808_MULTIMEDIA_EVENT = 0x0800;
    /**多媒体数据上传*/
    public final static int T808_MULTIMEDIA_DATA = 0x0801;
    /**多媒体数据上传应答*/
    public final static int T808_MULTIMEDIA_ACK = 0x8800;
    /**摄像头立即拍摄的命令*/
    public final static int T808_PHOTOGRAPH = 0x8801;
    /**摄像头立即拍摄的命令应答*/
    public final static int T808_CAMERA_ACK = 0x0805;
    /**多媒体数据检索*/
    public final static int T808_MULTIMEDIA_SEARCH = 0x8802;
    /**多媒体数据检索应答*/
    public final static int T808_MULTIMEDIA_SEARCH_ACK = 0x0802;
    /**多媒体数据上传（上传多媒体数据）*/
    public final static int T808_MULTIMEDIA_UPLOAD = 0x8803;
    /**录音命令*/
    public final static int T808_RECORD_COMMAND = 0x8804;
    /**单条多媒体上传*/
    public final static int T808_ONE_MULTIMEDIA_UP = 0x8805;
    /**透传下发*/
    public static final int T808_PENETRATE_DOWN = 0x8900;
    /**从业人员身份信息下发*/
    public static final int T808_DRIVER_INFO_DOWN = 0x8901;
    //2019北京 报警附件
    public static final int T808_2019_BEI_JING_ALARM_FILE_REQ = 0x9502;
    //2019北京 上报报警信息
    public static final int T808_2019_BEI_JING_ALARM_MESSAGE = 0x9504;
    //2019北京 发送证件照片
    public static final int T808_2019_BEI_JING_ID_PHOTO_NOTICE = 0x9506;
    //2019北京 上报从业人员身份识别结果
    public static final int T808_2019_BEI_JING_ID_PHOTO_RSP = 0x9507;

    //ASO扩展8000-8099
    public static final int ASO_EXTENDED_COMMAND_ID = 0x8020;
    /**
     * ASO extension IDs in the 0x02xx range; their low bytes 0x18, 0x19, 0x0A and 0x1A reappear as
     * the low byte of the ASO-CLBS codes below (0x00a89218, 0x00a89219, 0x00a8920a and
     * 0x00a8921a).
     */
    public static final int ASO_UPLOAD_FREQUENCY_SETTING_LOCATION_TYPE_RUNTIME = 0x0218;
    public static final int ASO_SYSTEMTIMING_AND_POINT_TIME = 0x0219;
    public static final int ASO_TRANSMIT_CONTROL_INSTRUCTION = 0x020A;
    /**808 消息ID 远程重启设备*/
    public static final int ASO_REMOTE_RESET = 0x021A;


    /**透传上报*/
    public static final int T808_PENETRATE_UP = 0x0900;
    /**数据压缩上报*/
    public static final int T808_COMPRESS = 0x0901;
    /**平台RSA公钥*/
    public static final int T808_PLANT_FORM_RSA_KEY = 0x8A00;
    /**终端RSA公钥*/
    public static final int T808_DEVICE_RSA_KEY = 0x0A00;
    /**808 终端接入平台开启*/
    public final static int T808_ACCESS_PLATFORM_OPEN = 0x20AA;
    /**808 终端接入平台关闭*/
    public final static int T808_ACCESS_PLATFORM_CLOSE = 0x20BB;

    /**------------809 参数--------------**/
    /**小于这个值说明是809*/
    public static final int WEB_809_SUPERIOR_ADD = 0x0c0b;
    /**
     * Web-service control codes come in pairs sharing the low byte, with high byte 0x0C for adding
     * or going online and 0x0D for removing or going offline, as 0x0c0b and 0x0d0b here.
     */
    public static final int WEB_809_SUPERIOR_DEL = 0x0d0b;
    public static final int WEB_809_SUPERIOR_DEVICE_ADD = 0x0c0c;
    public static final int WEB_809_SUPERIOR_DEVICE_DEL = 0x0d0c;
    /**下级809设备下线*/
    public static final int WEB_DEVICE_OFF_LINE = 0x0D09;
    /**下级809设备上线*/
    public static final int WEB_DEVICE_ON_LINE = 0x0C09;

    /**小于这个值说明是转发808位置信息*/
    public static final int WEB_808_TRANSMIT_ADD = 0x0c04;
    /**
     * Same pairing for 808 location forwarding: 0x0c04 with 0x0D04, and 0x0C05 with 0x0D05 for the
     * device-level entries.
     */
    public static final int WEB_808_TRANSMIT_DEL = 0x0D04;
    public static final int WEB_808_TRANSMIT_DEVICE_ADD = 0x0C05;
    public static final int WEB_808_TRANSMIT_DEVICE_DEL = 0x0D05;

    /**检查809是否开启了*/
    public static final int WEB_809_CHECK_SERVER_STATUS_REQ = 0x0C06;
    /**Web服务告诉客户端已ID*/
    public static final int WEB_INFORM_CLIENT_ID = 0x0C07;
    /**mq监听新增映射*/
    public static final int WEB_SUBSCRIPTION_ADD = 0x0C08;
    /**
     * Removal counterpart of WEB_SUBSCRIPTION_ADD, differing only in the high byte (0x0D instead
     * of 0x0C).
     */
    public static final int WEB_SUBSCRIPTION_REMOVE = 0x0D08;
    /**G告警新增*/
    public static final int WEB_ALARM_ADD = 0x0C0A;
    public static final int WEB_ALARM_REMOVE = 0x0D0A;
    /**用于解绑设备的复用*/
    public static final int WEB_DEVICE_UNBOUND = 0x0dff;
    /**
     * Bound and unbound use 0x0CFF and 0x0dff, the same add/remove pairing; the batch and cleanup
     * codes around it sit outside that scheme, with high bytes 0xCC and 0x0f.
     */
    public static final int WEB_DEVICE_BOUND = 0x0CFF;
    /**用于批量绑定的缓存删除*/
    public static final int WEB_BATCH_DEVICE_BOUND = 0xCCFF;
    /**用于批量解绑设备的复用*/
    public static final int WEB_BATCH_DEVICE_UNBOUND = 0x0fff;
    public static final int WEB_CLEAN_DEVICE_UN_REGISTER_INFO = 0x0ffe;

    /**有监听到告警*/
    public static final int WEB_ALARM_DATA = 0x0C10;
    /**809检查开始*/
    public static final int WEB_809_CHECK_START = 0x0c03;
    /**809检查结束*/
    public static final int WEB_809_CHECK_END = 0x0d03;
    /**809过滤某些连接没有真是消息的*/
    public static final int WEB_809_INVALID_FILTER = 0x0f01;
    /**Web服务收到任务id为此的,回复是809状态正常*/
    public static final int WEB_809_CHECK_SERVER_STATUS_RSP = 0x0D06;
    /**添加809黑名单*/
    public static final int WEB_BLACKLIST_ADD = 0x0c0d;
    /**删除809黑名单*/
    public static final int WEB_BLACKLIST_REMOVE = 0x0d0d;

    /**F3-CLBS参数设置*/
    public final static int F3_CLBS_SET_PARAM = 0x00f38103;                    //f3-ClBS 数据指令 0x00f38103
    /**
     * These 32-bit codes carry more than an 808 ID: the low 16 bits here, 0x8202, equal
     * T808_INTERIM_TRACE, and the low 16 bits of F3_CLBS_SET_PARAM equal T808_SET_PARAM (0x8103),
     * as do those of BSJ_CLBS_SET_PARAM.
     */
    public final static int F3_CLBS_SET_TRACE = 0x00f38202;                    //设置跟踪 0x00f38202
    /**ASO-CLBS*/
    public final static int ASO_CLBS_FIXED_POINT =0x00a89219;                  //aso-clbs 定点  0x00a89219
    public final static int ASO_CLBS_TRANSPARENT =0x00a8920a;                  //aso-透传 0x00a8920a
    public final static int ASO_CLBS_FREQUENCY =0x00a89218;                    //aso-定频 0x00a89218
    public final static int ASO_CLBS_RESTART =0x00a8921a;                      //aso-重启 0x00a8921a
    /**博实结-CLBS 参数设置*/
    public final static int BSJ_CLBS_SET_PARAM =0x0B538103;                    //bsj-clbs 参数设置 0x0B538103
    /**
     * Unlike BSJ_CLBS_SET_PARAM, these values fit in one byte (0x80 to 0xD8); the leading zeros in
     * the literals do not change them.
     */
    public final static int BSJ_PARAME_SETTING =0x000000D8;                    //bsj-参数设置 0xD8
    public final static int BSJ_POSITION =0x00000080;                          //博实结定频定距定点   0x80
    public final static int BSJ_CONFIG_POSITION =0x00000085;                   //博实结配置定位方式   0x85
    public final static int BSJ_BLIND_POSITION =0x0000008E;                    //博实结盲区补偿定位方式   0x8E
    public final static int BSJ_ROLL_CALL_POSITION =0x00000081;                //博实结立即点名定位方式   0x81
    public final static int BSJ_TERMINAL_CALIBRATION =0x000000D6;              //博实结锁车终端校准   0xD6
    /**卡卡斯*/
    public final static int KKS_LOGIN = 0x01;                                   //登录上传 命令字  0x01
    /**
     * One-byte command words; location uploads have two codes, 0x22 and the older 0x12.
     */
    public final static int KKS_HEART = 0x13;                                   //心跳 命令字  0x13
    public final static int KKS_GPS_POSITION = 0x22;                            //GPS定位信息上传  0x22
    public final static int KKS_GPS_POSITION_OLD = 0x12;                        //GPS定位信息上传(旧版本)  0x12
    public final static int KKS_LBS_EXTEND = 0x28;                              //LBS拓展信息上传  0x28
    public final static int KKS_SINGLE_ENCLOSURE_LBS_ALARM = 0x19;              //单围栏LBS报警  0x19
    public final static int KKS_SINGLE_ENCLOSURE_GPS_ALARM = 0x26;              //单围栏GPS报警  0x26
    public final static int KKS_MULTIPLE_ENCLOSURE_GPS_ALARM = 0x27;            //多围栏GPS报警  0x27

    /**北斗同方*/
    public final static int BDTD_DEVICE_HEART = 0xB0;      //设备心跳
    public final static int BDTD_BASIC_LOCATION = 0xB3;    //基本位置信息  北斗
    public final static int BDTD_SOS_ALARM = 0xB4;         //SOS求助报警
    public final static int BDTD_SUPPLEMENTS_MESSAGE = 0xB5; //报警附加信息上传
    public final static int BDTD_PARAMETER_SETTING = 0xB6;   //BD-终端参数
    /**
     * Response code for the parameter setting above, written with three hex digits, so its value
     * is 0xB06 = 2822 rather than a single byte.
     */
    public final static int BDTD_PARAMETER_SETTING_ACK = 0xB06;   //BD-终端参数应答
    public final static int BDTD_SHORT_MESSAGE = 0xB7;       //北斗-终端短信
    /** 天海 */
    public final static int TH_LOCATION = 0x3060;//消息Id 车辆定位信息
    public final static int TH_LOGIN = 0x3001;//消息 Id 终端登录
    /**GV65*/
    public final static int GV_LOCATION = 0x1043;//位置信息。位置信息中附加上状态位信息、继电器状态。
    public final static int GV_BC_LOCATION = 0x1107;//位置信息。位置信息中附加上状态位信息,锁车状态,唤醒状态,休眠状态

    /**
     * Location-source codes 1 to 3 are boxed Integer constants, so comparing them with another
     * Integer should use equals; == compares references and only matches here because these small
     * values fall inside the Integer cache range of -128 to 127.
     */
    public final static Integer LOCATION_TYPE_GPS=1;
    public final static Integer LOCATION_TYPE_LBS=2;
    public final static Integer LOCATION_TYPE_LBS_WIFI=3;

    /**--------------透传协议常量---------------**/
    public static final char TH_V1_HEAD_TAG = '*';//版本 1.0 版本唯一标识符
    /**
     * Frame markers for the text protocol: a version 1.0 message starts with '*' and ends with
     * '#', and '$', 'X', 'Y' and 'Z' are further tail markers.
     */
    public static final char TH_V1_TAIL_TAG = '#';//版本 1.0 版本唯一标识符
    public static final char TH_COMMON_TAIL_TAG = '$';
    public static final char TH_X_TAIL_TAG = 'X';
    public static final char TH_Y_TAIL_TAG = 'Y';
    public static final char TH_Z_TAIL_TAG = 'Z';
    /**
     * Together with the minimum below, bounds a message of this text protocol to between 32 and
     * 300 characters.
     */
    public static final int TH_MSG_MAX_LEN = 300;
    public static final int TH_MSG_MIN_LEN = 32;


    /** 远程录像播放 */
    // 云台旋转
    public static final int VIDEO_CLOUD_CHANGE_ROTATE = 0x9301;
    // 云台调整焦距控制
    public static final int VIDEO_CLOUD_CHANGE_FOCUS = 0x9302;
    // 云台调整光圈控制
    public static final int VIDEO_CLOUD_CHANGE_APERTURE = 0x9303;
    // 云台雨刷控制
    public static final int VIDEO_CLOUD_CHANGE_WIPER = 0x9304;
    // 红外补光控制
    public static final int VIDEO_CLOUD_CHANGE_INFRARED_LIGHT = 0x9305;
    // 云台变倍控制
    public static final int VIDEO_CLOUD_CHANGE_MULTIPLE = 0x9306;
    // 视频文件上传控制
    public static final int VIDEO_FILE_UPLOAD_CONTROL = 0x9207;
    // 远程录像回放控制
    public static final int VIDEO_REMOTE_PLAYBACK_CONTROL = 0x9202;
    // 远程录像回放请求
    public static final int VIDEO_REMOTE_PLAYBACK = 0x9201;
    // 请求FTP地址(平台下发)
    public static final int T808_REQ_MEDIA_STORAGE_FTP_9206 = 0x9206;
    // 请求FTP地址(平台下发2)
    public static final int T808_REQ_MEDIA_STORAGE_FTP_9208 = 0x9208;
    // 请求FTP地址(平台下发3) (直连访问)
    public static final int T808_REQ_MEDIA_STORAGE_FTP_8208 = 0x8208;
    // 请求FTP地址(小机器上传)(终端上报)
    public static final int T808_RSP_MEDIA_STORAGE_FTP_1206 = 0x1206;
    // 请求FTP地址(上传信息)(终端上报)
    public static final int T808_RSP_MEDIA_STORAGE_FTP_1208 = 0x1208;
    // 平台下发查询音视频资源
    public static final int VIDEO_REQ_DEVICE_UPLOAD_VIDEO_RESOURCES = 0x9205;
    // 设备上传音视频资源应答
    public static final int VIDEO_RSP_DEVICE_UPLOAD_VIDEO_RESOURCES = 0x1205;
    // 终端休眠/唤醒
    public static final int VIDEO_TERMINAL_SLEEP_WAKE_UP = 0x9401;
    // 平台下发查询指定月份音视频资源
    public static final int VIDEO_REQ_DEVICE_UPLOAD_VIDEO_RESOURCES_MONTH = 0x920F;
    // 设备上传指定月份音视频资源应答
    public static final int VIDEO_RSP_DEVICE_UPLOAD_VIDEO_RESOURCES_MONTH = 0x120F;

    // 平台下发查询设备状态
    public static final int VIDEO_REQ_STATE_NOTICE = 0x9105;
    // 实时视频传输请求
    public static final int VIDEO_REAL_TRANSMISSION = 0x9101;
    // 实时视频传输控制
    public static final int VIDEO_REAL_TRANSMISSION_CONTROL = 0x9102;
    // 设备上传音视频属性应答
    public static final int VIDEO_RSP_VIDEO_ATTRIBUTE = 0x1003;
    // 平台下发查询请求--设备属性
    public static final int VIDEO_REQ_VIDEO_ATTRIBUTE = 0x9003;
    // 视频客流量监控
    public static final int VIDEO_PASSENGER_FLOW = 0x1005;
    //驾驶员身份识别
    public final static int DRIVER_IDENTITY_MSG = 0x8E11;
    public final static int DRIVER_IDENTITY_MSG_ACK = 0x0E11;//司机身份信息上传结果通知 3601
    public final static int DRIVER_IDENTITY_MSG_FIND = 0x8E12;
    public final static int DRIVER_IDENTITY_MSG_FIND_ACK = 0x0E12;
    /**
     * For the comparison result the direction is reversed from the request/response pairs above
     * it: the terminal reports with 0x0E10 and the platform answers with 0x8E10.
     */
    public final static int DRIVER_IDENTITY_MSG_DISCERN = 0x0E10;//司机身份比对结果通知 3600
    public final static int DRIVER_IDENTITY_MSG_DISCERN_ACK = 0x8E10;//司机身份比对结果通知应答 36368

    /**一些错误日志*/
    public static final String LINK_ERROR_COLSE_MESSAGE_1 = "远程主机强迫关闭了一个现有的连接";
    /**
     * Matched by substring, so any exception message that contains this text, whatever else it
     * says, is logged as a connection reset.
     */
    public static final String LINK_ERROR_COLSE_MESSAGE_2 = "Connection reset by peer";

    /**
     * Matches only the exception message text, so a null message or a message in another language
     * falls through to the unknown branch; cause must be non-null because getMessage is called
     * unguarded, and deviceIdTopic is logged before id.
     */
    public static void linkErrorColse(String id,String deviceIdTopic, Throwable cause) {
        if (cause.getMessage() != null && cause.getMessage().contains(LINK_ERROR_COLSE_MESSAGE_1)) {
            // The close message is concatenated into the format string, so the pattern keeps three
            // placeholders for deviceIdTopic, id and the exception message.
            logger.error("{}|{}-" + LINK_ERROR_COLSE_MESSAGE_1 + ":{}", deviceIdTopic, id, cause.getMessage());
        } else if (cause.getMessage() != null && cause.getMessage().contains(LINK_ERROR_COLSE_MESSAGE_2)) {
            // Logged without a stack trace; only the message text is recorded.
            logger.error("{}|{}-服务器连接异常:{}", deviceIdTopic, id, cause.getMessage());
        } else {
            // Four arguments for three placeholders: SLF4J treats the trailing Throwable as the
            // exception and prints its stack trace, which happens only in this branch.
            logger.error("{}|{}-服务器未知异常:{}", deviceIdTopic, id, cause.getMessage(), cause);
        }
    }

    /**
     * Same classification as the String overload but keyed by the channel's remote address;
     * context and its remoteAddress must be non-null, since toString is called on the address in
     * every branch.
     */
    public static void linkErrorColse(String id,Channel context, Throwable cause) {
        if (cause.getMessage() != null && cause.getMessage()
                 .contains(LINK_ERROR_COLSE_MESSAGE_1)) {
            logger.error("{}|{}-" + LINK_ERROR_COLSE_MESSAGE_1 + ":{}",
                         context.remoteAddress()
                                .toString(),
                         id,
                         cause.getMessage());
            // Closing here releases the local side of a connection the peer has already dropped.
            context.close();
        } else if (cause.getMessage() != null && cause.getMessage()
                        .contains(LINK_ERROR_COLSE_MESSAGE_2)) {
            logger.error("{}|{}-服务器连接异常:{}",
                         context.remoteAddress()
                                .toString(),
                         id,
                         cause.getMessage());
            // Same close after a reset reported by the peer.
            context.close();
        } else {
            // Unknown errors are logged with a stack trace but the channel is left open, so
            // closing it is up to the caller.
            logger.error("{}|{}-服务器未知异常:{}",
                         context.remoteAddress()
                                .toString(),
                         id,
                         cause.getMessage(),
                         cause);
        }
    }

}
