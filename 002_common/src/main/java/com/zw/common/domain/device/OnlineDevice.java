/*
 * Holds the live state of one connected terminal on top of the shared device fields: a per-device
 * message serial counter, the last communication and location times, the mount status and when it
 * changed, the current alarm and whether the device has passed authentication.
 */
package com.zw.common.domain.device;

import com.zw.common.domain.device.t808.DeviceAlarm;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OnlineDevice extends AbstractDevice {

    @Override
    public boolean equals(AbstractDevice abstractDevice) {
        OnlineDevice other = (OnlineDevice) abstractDevice;
        return this.deviceNumber != null && this.deviceNumber.equals(other.getDeviceNumber()) && this.monitorName != null && this.monitorName.equals(other.getMonitorName())
                && this.simcardNumber != null && this.simcardNumber.equals(other.getSimcardNumber()) && this.provinceId == other.getProvinceId() && this.cityId == other.getCityId()
                && this.plateColor == other.getPlateColor() && this.manufacturerId != null && this.manufacturerId.equals(other.getManufacturerId()) && this.deviceModelNumber != null
                && this.deviceModelNumber.equals(other.getDeviceModelNumber());

    }

    private Integer msgSN = 1;
    //最后一次通信时间
    private Long lastTime = 0L;
    // 设备上车状态
    private Integer runType;
    //最后一次位置信息时间
    private Long lastLocationTime = 0L;
    // 设备上车状态改变设置时间
    private Long durationTime = 0L;
    // 设备报警
    private DeviceAlarm alarm;
    // 是否已鉴权
    private boolean auth;

    /**
     * Advances the serial before returning it, so the first call yields 2. A call made at 32767
     * (Short.MAX_VALUE) restarts at 1; synchronized so two concurrent callers cannot read the same
     * value.
     */
    public synchronized int getMsgSn() {
        if (msgSN == Short.MAX_VALUE) {
            msgSN = 1;
        } else {
            msgSN++;
        }
        return msgSN;
    }

    public OnlineDevice() {
        super();
    }

    public OnlineDevice(String ident, String deviceType) {
        super();
        this.identification = ident;
        this.deviceType = deviceType;
    }

}
