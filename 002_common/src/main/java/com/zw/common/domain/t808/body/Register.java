package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/**
 * 注册信息
 *
 * */
@Data
public class Register implements T808MsgBody {

    // 省Id
    private Integer provinceId;

    // 市Id
    private Integer cityId;

    // 制造商id 标准5个byte, protocol默认中 8个
    private String venderName;

    // 设备型号
    private String deviceType;

    // imei 用户自定义 短信则是手机号
    private String deviceImei;

    // 车牌颜色
    private Integer plateColor = 0;

    // 车牌号
    private String plateLicense;

    // 是否是有效信息
    private boolean valid;

    /**
     * A Register built with no arguments counts as valid unless a caller flags it otherwise.
     */
    public Register() {
        this.valid = true;
    }
    /**
     * Lets a caller build a record already flagged invalid, so valid need not be set afterwards.
     */
    public Register(boolean valid) {
        this.valid = valid;
    }
}
