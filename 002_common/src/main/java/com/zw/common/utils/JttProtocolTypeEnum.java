/*
 * Lists protocol variants grouped by standard year. Each variant has a listening port, a display
 * name, a device-type prefix, an encryption flag, a version year and an access-standard flag. The
 * four-argument constructor marks a variant encrypted and non-access, and the five-argument one
 * marks it non-access. switchProtocols lifts some 2013 variants to their 2019 counterpart when the
 * device type matches. JttProtocolTypeEnumUtil searches values() by type.
 */
package com.zw.common.utils;

import java.util.Objects;

/**
 * @ClassName: JttProtocolTypeEnum
 */
public enum JttProtocolTypeEnum {
    /**
     * 格式如下：
     * port name type [isSafety] version [recv]
     */
    //================2019 标准===================
    BASE_2019(99999, "2019-标准", "11",false,2019),
    /**
     * Shares port 99999 and type "11" with BASE_2019, and SI_CHUAN_2019 also uses port 99999, so
     * neither port nor type identifies a single constant.
     */
    RECV_2019(99999, "2019-标准接入", "11",false,2019,true),
    SHANG_HAI_2019(7002, "2019-沪标", "20",2019),
    ZHONG_WEI_2019(7003, "2019-中位", "21",2019),
    BEI_JIN_2019(7006, "2019-京标", "24",2019),
    HEI_LONG_JIANG_2019(7007, "2019-黑标", "25",2019),
    SHAN_DONG_2019(7008, "2019-鲁标", "26",2019),
    GUANG_DONG_2019(7010, "2019-粤标", "28",2019),
    SI_CHUAN_2019(99999, "2019-川标", "29",2019),

    //================2013 标准===================
    BASE_2013(6975, "2013-标准(兼新F3)", "1",false,2013),
    /**
     * 后端自行转换：设备类型为2019协议类型时切换到2019协议（见 switchProtocols）
     */
    OLD_F3_2013(6977, "2013-标准(兼旧F3)", "1",false,2013),
    /**
     * Type "1" is shared with BASE_2013 and OLD_F3_2013; the recv flag is what sets this one
     * apart.
     */
    RECV_2013(6972, "2013-标准接入", "1",false,2013,true),
    SI_CHUAN_2013(6994, "2013-川标", "12",2013),
    HEI_BEI_2013(6995, "2013-冀标", "13",2013),
    JIANG_SU_2013(6997, "2013-苏标", "15",2013),
    ZHE_JIANG_2013(6998, "2013-浙标", "16",2013),
    JI_LIN_2013(6999, "2013-吉标", "17",2013),
    SHAN_XI_2013(7000, "2013-陕标", "18",2013),
    JIANG_XI_2013(7001, "2013-赣标", "19",2013),
    GUANG_XI_2013(6996, "2013-桂标", "14",2013),
    HU_NAN_2013(7009, "2013-湘标", "27",2013),

    //================2011 标准===================
    BASE_2011(6976, "2011-标准", "0",false,2011),
    BASE_1078_2011(7005, "2011-1078-报批稿", "23",false,2011);



    // 端口号
    private int port;
    // 协议名称
    private String name;
    // 协议类型，设备机型前缀
    private String type;
    // 加密标识（true为加密）
    private boolean safety;
    /**
     * 协议版本信息
     */
    private int version;
    /**
     * 是否为接入标准
     */
    private boolean recv;

    // 默认加密、非接入
    JttProtocolTypeEnum(int port, String name, String type,int version) {
        this.port = port;
        this.name = name;
        this.type = type;
        // Constants built with four arguments, such as SHANG_HAI_2019, get safety true and recv
        // false here.
        this.safety = true;
        this.version = version;
        this.recv = false;
    }

    JttProtocolTypeEnum(int port, String name, String type,boolean safety,int version) {
        this.port = port;
        this.name = name;
        this.type = type;
        this.safety = safety;
        this.version = version;
        this.recv = false;
    }

    JttProtocolTypeEnum(int port, String name, String type,boolean safety,int version,boolean recv) {
        this.port = port;
        this.name = name;
        this.type = type;
        this.safety = safety;
        this.version = version;
        this.recv = recv;
    }


    /**
     * 
     * @Description: 2013协议按设备类型自动向上转换为2019协议
     */
	public static JttProtocolTypeEnum switchProtocols(JttProtocolTypeEnum originalProtocol, String deviceType) {
	     // 后端的协议进行转化
       switch (originalProtocol) {
       // originalProtocol must not be null, because switching on a null enum throws
       // NullPointerException. Both plain 2013 variants move to BASE_2019 when deviceType is "11".
       case BASE_2013:
       case OLD_F3_2013: {
           // 2013协议的设备转换为2019
           if (Objects.equals(deviceType, BASE_2019.getType())) {
               return BASE_2019;
           }
           break;
       }
       case RECV_2013:{
    	   // RECV_2013 with deviceType "11" becomes RECV_2019; with "1" it stays RECV_2013.
    	   if (Objects.equals(deviceType, RECV_2019.getType())) {
               return RECV_2019;
           }
    	   break;
       }
       case SI_CHUAN_2013: {
    	   // 川标转换为2019的川标
           if (Objects.equals(deviceType, SI_CHUAN_2019.getType())) {
               // SI_CHUAN_2013 with "29" becomes SI_CHUAN_2019, while its own type "12" leaves it
               // unchanged.
               return SI_CHUAN_2019;
           }
           break;
       }
   }
   // Every other constant, and any non-matching device type, reaches this line unchanged.
   return originalProtocol;
}
	    
    public int getPort() {
        return port;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSafety() {
        return safety;
    }

    public int getVersion() {
        return version;
    }

	public boolean isRecv() {
		return recv;
	}

}
