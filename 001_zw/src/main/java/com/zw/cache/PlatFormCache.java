/*
 * Keeps process-wide, in-memory state for lower-level 809 platforms. It holds platform records
 * keyed by access code, the access code each Netty channel belongs to, and per-key message
 * sequence counters. All maps are static, so the static helpers work from any code, with or
 * without Spring injection. init fills the platform map once at startup from the enabled rows of
 * the settings table, and the refresh methods later add or replace entries. updateMainStatus links
 * the channel map to a platform's status, and getCenterIdByChannel reads that map back.
 */
package com.zw.cache;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t809.T809PlatForm;
import com.zw.common.domain.t809.T809PlatformParam;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * 接入本平台的下级809平台缓存，按接入码(centerId)保存，启动时从zw_m_809_setting加载
 */
@Component
public class PlatFormCache {
    private static final Logger log = LoggerFactory.getLogger(PlatFormCache.class);
    /**
     * Platform records keyed by access code; the value holds the latest parameters for that
     * platform.
     */
    private static final Map<Integer, T809PlatForm> PLATFORMS = new ConcurrentHashMap<>();
    /**
     * Maps each connected channel to its access code; several channels may point at the same code.
     */
    private static final Map<Channel, Integer> CHANNELS = new ConcurrentHashMap<>();
    /**
     * Sequence counters keyed by "centerId_gnssCenterId_dataType".
     */
    private static final Map<String, AtomicInteger> MSG_SN = new ConcurrentHashMap<>();

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @PostConstruct
    public void init() {
        try {
            // Only rows with flag=1 are loaded; each row is turned into parameters through a JSON
            // round-trip and then stored by refreshPlatformInfo.
            for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT * FROM zw_m_809_setting WHERE flag=1")) {
                // 列名 center_id、user_name 等按fastjson智能匹配到驼峰属性
                refreshPlatformInfo(new JSONObject(row).toJavaObject(T809PlatformParam.class));
            }
        } catch (Exception e) {
            // A failure is only logged, so startup goes on with whatever rows were stored before
            // the error.
            log.error("加载809下级平台信息异常:{}", e.getMessage());
        }
    }

    public static T809PlatForm getPlatformByCenterId(Integer centerId) {
        return centerId == null ? null : PLATFORMS.get(centerId);
    }

    public static T809PlatformParam getPlatformInfoByCenterId(int centerId) {
        T809PlatForm platForm = PLATFORMS.get(centerId);
        return platForm == null ? null : platForm.getPlatformParam();
    }

    public static void refreshPlatformInfo(T809PlatformParam param) {
        // An existing record object is kept and only its parameters are replaced, so other state
        // held on that record survives a refresh.
        T809PlatForm platForm = PLATFORMS.computeIfAbsent(param.getCenterId(), k -> new T809PlatForm());
        platForm.setCenterId(param.getCenterId());
        platForm.setPlatformParam(param);
    }

    public static void refreshPlatformInfo(T809PlatForm platForm) {
        // Replaces the whole record for that access code, dropping whatever the previous object
        // held.
        PLATFORMS.put(platForm.getCenterId(), platForm);
    }

    /** 更新主链路状态(0 断开,1 连接,3-6 登录失败原因)，返回状态是否改变 */
    public static boolean updateMainStatus(Integer centerId, int status, Channel channel) {
        // centerId is unboxed to int here, so it must not be null; an unknown code returns false
        // and leaves the channel map unchanged.
        T809PlatformParam param = getPlatformInfoByCenterId(centerId);
        if (param == null) {
            return false;
        }
        // With a channel, that channel is bound to the platform. Without one, any status other
        // than 1 (disconnect or a login failure) unbinds every channel of this platform. Status 1
        // with no channel changes nothing.
        if (channel != null) {
            CHANNELS.put(channel, centerId);
        } else if (status != 1) {
            CHANNELS.values().removeIf(centerId::equals);
        }
        // Example: a stored status of null and a new status of 0 count as a change, so the result
        // is true.
        boolean changed = !Objects.equals(param.getMainStatus(), status);
        param.setMainStatus(status);
        return changed;
    }

    /** 通道对应的接入码，未知时为0 */
    public static Integer getCenterIdByChannel(Channel channel) {
        // Unknown channels give 0, not null.
        return CHANNELS.getOrDefault(channel, 0);
    }

    public static void refreshChannel(Channel channel, int centerId) {
        CHANNELS.put(channel, centerId);
    }

    /** 按(接入码,业务类型)递增的消息流水号 */
    public static int getplatfromMsgSn(int centerId, int gnssCenterId, Integer dataType) {
        // Counters start at 0, so the first call for a key returns 1. After Integer.MAX_VALUE the
        // next value wraps to 1, which keeps results positive.
        return MSG_SN.computeIfAbsent(centerId + "_" + gnssCenterId + "_" + dataType, k -> new AtomicInteger())
                .updateAndGet(sn -> sn == Integer.MAX_VALUE ? 1 : sn + 1);
    }

    /** 记录下级平台登录时上报的从链路IP */
    public static void addSalveLinkIp(String platformId, String ip) {
        // Every platform whose platformId equals the given one gets the IP; none matching is a
        // no-op.
        PLATFORMS.values().stream().map(T809PlatForm::getPlatformParam)
                .filter(p -> Objects.equals(p.getPlatformId(), platformId)).forEach(p -> p.setIpBranch(ip));
    }

    /** 下级平台转发车辆的上线标识：以车牌号为标识 */
    public static String getMonitorOnilne(String vehicleNo, Integer color) {
        // The colour is ignored; the plate number alone is the online key.
        return vehicleNo;
    }

    public static String getMonitorOnilne(String vehicleNo, String deviceType) {
        return vehicleNo;
    }
}
