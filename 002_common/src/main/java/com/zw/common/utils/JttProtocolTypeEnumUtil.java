/*
 * Looks up protocol constants by device-type string, optionally with a version year, and derives a
 * version or a flag from the result. Each lookup streams over JttProtocolTypeEnum.values() in
 * declaration order. The return inside forEach only ends the current lambda call, so the scan goes
 * on and a later match overwrites an earlier one. Results for shared types such as "1" and "11"
 * therefore depend on the order of the constants.
 */
package com.zw.common.utils;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * @ClassName: JttProtocolTypeEnumUtil
 */
public class JttProtocolTypeEnumUtil {
   public static final  int JTT_VERSION_2019 = 2019;
   public static final  int JTT_VERSION_2013 = 2013;
    public static final  int JTT_VERSION_2011 = 2011;

    public static JttProtocolTypeEnum[] getProtocolTypes() {
        return JttProtocolTypeEnum.values();
    }
    public static Recv809ProtTypeEnum[] getJT809ProtocolTypes() {
        return Recv809ProtTypeEnum.values();
    }

    public static JttProtocolTypeEnum getEnumByDeviceType(String deviceType, Integer version) {
        AtomicReference<JttProtocolTypeEnum> protocolType = new AtomicReference<>();
        Arrays.stream(getProtocolTypes()).forEach(type -> {
            // version is unboxed for ==, so a null version throws NullPointerException. For
            // example, ("1", 2013) matches BASE_2013, OLD_F3_2013 and RECV_2013, and RECV_2013 is
            // returned. When nothing matches, null is returned.
            if (Objects.equals(deviceType, type.getType()) && version == type.getVersion()) {
                protocolType.set(type);
                return;
            }
        });
        return protocolType.get();
    }

    /**
     * 根据deviceType获取相应的协议，多个匹配时取最后一个
     */
    public static JttProtocolTypeEnum getEnumByDeviceType(String deviceType) {
        AtomicReference<JttProtocolTypeEnum> protocolType = new AtomicReference<>();
        Arrays.stream(getProtocolTypes()).forEach(type -> {
            if (Objects.equals(deviceType, type.getType())) {
                protocolType.set(type);
                return;
            }
        });
        // Type "11" returns RECV_2019, the later of its two matches, and an unknown type returns
        // null.
        return protocolType.get();
    }

    /**
     * 根据deviceType获取相应的protocol中的版本号，未匹配时返回0
     */
    public static int getDeviceVersionByDeviceType(String deviceType) {
        AtomicReference<Integer> protocolType = new AtomicReference(0);
        Arrays.stream(getProtocolTypes()).forEach(type -> {
            if (Objects.equals(deviceType, type.getType())) {
                protocolType.set(type.getVersion());
                return;
            }
        });
        // Returns the version of the last match, or 0 when there is none. Constants that share a
        // type also share a version, so the order does not change this result.
        return protocolType.get();
    }

    public static boolean isCheckVersion2019ByType(String deviceType){
        //获取设备版本号
        AtomicReference<Integer> protocolType = new AtomicReference(0);
        Arrays.stream(getProtocolTypes()).forEach(type -> {
            if (Objects.equals(deviceType, type.getType())) {
                protocolType.set(type.getVersion());
                return;
            }
        });
        // "11" gives 2019 and true, "1" gives 2013 and false, and an unknown type keeps 0 and
        // gives false.
        return Objects.equals(protocolType.get(), JTT_VERSION_2019);
    }

    public static boolean isCheckVersion2019ByType(JttProtocolTypeEnum protocolTypeEnum){
        //获取设备版本号
        return  Objects.equals(protocolTypeEnum.getVersion(),JTT_VERSION_2019);
    }

    public static boolean isJT808ProtocolType(String deviceType){
        AtomicReference<Boolean> protocolType = new AtomicReference<>(false);
        Arrays.stream(getProtocolTypes()).forEach(type -> {
            if (Objects.equals(deviceType, type.getType())) {
                protocolType.set(true);
                return;
            }
        });
        // True when any constant carries this type, whatever its version.
        return protocolType.get();
    }
    public static boolean isCheckVersion2013SafetyByType(String deviceType){
        //是否有该设备类型的加密协议
        AtomicReference<Boolean> protocolType = new AtomicReference(false);
        Arrays.stream(getProtocolTypes()).forEach(type -> {
            // Only type and safety are tested. "12" yields true, and "1" yields false because all
            // three type-"1" constants are built with safety false.
            if (type.isSafety()&&Objects.equals(deviceType, type.getType())) {
                protocolType.set(true);
                return;
            }
        });
        return protocolType.get();
    }

}
