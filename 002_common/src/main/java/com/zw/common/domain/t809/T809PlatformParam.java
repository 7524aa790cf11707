/*
 * Holds the connection settings and live link state of one platform connection, with Lombok's
 * @Data generating the accessors, equals, hashCode and toString. The status and flag fields start
 * at 0, and the helper methods turn them into yes/no checks, or into an identity key built from
 * the center fields.
 */
package com.zw.common.domain.t809;

import java.util.Objects;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 809平台参数
 * </p>
 *
*/
@Data
public class T809PlatformParam{
    /**
     * 主键ID
     */
    private String id;

    /**
     * 主链路IP地址
     */
    private String ip;

    /**
     * 从链路IP地址
     */
    private String ipBranch;

    /**
     * 端口号
     */
    private Integer port;

    /**
     * 用户名
     */
    private  String userName;

    /**
     * 接入码
     */
    private  String password;

    /**
     * 中心ID
     */
    private Integer centerId;

    private Integer m;

    private Integer ia;

    private Integer ic;


    /**
     * 0x302服务使用的版本标志
     */
    private String versionFlag;

    /**
     * 中心用户名编码
     */
    private String permitId;

    /**
     * 中心接入码
     */
    private String zoneDescription;

    /**
     * 平台ID
     */
    private String platformId = "";

    /**
     * 809版本类型
     * 2011：2011版本
     * 2019：2019版本
     */
    private Integer protocolType;

    /**
     * 809服务状态
     * 0；未启动
     * 1：启动
     */
    private Integer serverStatus = 0;

    /**
     * 主链路连接状态
     * 0：未连接
     * 1：已连接
     */
    private Integer mainStatus = 0;

    /**
     * 是否主动连接主链路
     * 0：不是
     * 1：是
     */
    private Integer mainClient = 0;

    /**
     * 从链路连接状态
     * 0：未连接
     * 1：已连接
     */
    private Integer branchStatus = 0;

    /**
     * 是否主动连接从链路
     * 0：不是
     * 1：是
     */
    private Integer branchServer = 0;

    /**
     * 2011；鉴权码
     */
    private Integer verifyCode = 0;

    /**
     * 2019；主链路鉴权码
     */
    private String authorizeCode1;

    /**
     * 2019；从链路鉴权码
     */
    private String authorizeCode2;

    /**
     * 通知平台ID
     */
    private String platformId2 = "";

    /**
     * 从链路平台ID
     */
    private String platformId3 = "";

    /**
     * 是否过滤无效数据
     */
    private  int invalidFiltering = 0;

    private String platformName;

    /**
     * Plain string concatenation, so zoneDescription "A" with centerId 7 gives "A7", and a null
     * part appears as the text "null".
     */
    public String uniqueIdent() {
        return zoneDescription + centerId;
    }

    /**
     * True only when filtering is switched on (1) and the given flag is 0: (1, 0) gives true,
     * while (1, 1) or (0, 0) give false.
     */
    public boolean isInvalidFiltering(int loactionInvalid) {
        return invalidFiltering == 1 && loactionInvalid == 0;
    }


    /**
     * A null, empty or whitespace-only branch IP counts as absent, and so does the literal text
     * "null".
     */
    public boolean isPranchIpParam(){
        if(Objects.isNull(ipBranch) || StringUtils.isBlank(ipBranch) || Objects.equals(ipBranch,"null")){
            return  false;
        }
        return true;
    }

    /**
     * Objects.equals compares the boxed values without unboxing, so a null serverStatus or
     * mainClient counts as non-zero.
     */
    public boolean isStopMain(){
        if(Objects.equals(serverStatus, 0) || Objects.equals(mainClient, 0)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Here serverStatus is unboxed for the == comparison, so a null value throws
     * NullPointerException.
     */
    public boolean checkServiceStatus(){
        if(serverStatus == 1) {
            return true;
        }
        return false;
    }

}
