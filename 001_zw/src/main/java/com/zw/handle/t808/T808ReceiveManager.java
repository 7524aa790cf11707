/*
 * Static registry of peer platforms, keyed by IP. addPeerPlatform(ip, id) allows an IP and maps it
 * to a platform id, and addPeerPlatform(channel) records each open channel under its IP.
 * checkPeerPlatform and getPeerPlatform answer by the channel's IP. Removing by IP closes the IP's
 * channels and drops its allowance and id mapping. Removing by channel drops that channel, and
 * drops the id mapping only when no channel of that IP is left.
 */
package com.zw.handle.t808;

import com.zw.common.component.AbstractManager;
import com.zw.common.utils.MsgUtil;

import io.netty.channel.Channel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 第三方平台接入链路管理
 *
 */
public class T808ReceiveManager extends AbstractManager {

    /**
     * 第三方平台
     */
    private static final Map<String, Set<Channel>> PEER_PLATFORM = new ConcurrentHashMap<>();
    /**
     * ip 映射 平台id
     */
    private static final Map<String, String> IP_TO_ID = new ConcurrentHashMap<>();

    /**
     * 允许访问 host
     */
    private static final Set<String> ALLOW_HOSTS = new HashSet<>();


    /**
     * 添加第三方平台
     *
     * @param ip 平台ip
     * @param platId 平台id
     */
    public static void addPeerPlatform(String ip, String platId) {
        ALLOW_HOSTS.add(ip);
        IP_TO_ID.put(ip, platId);
    }


    /**
     * 新增第三方平台链路
     *
     * @param channel netty通道
     */
    public static void addPeerPlatform(Channel channel) {
        String ip = MsgUtil.getIpByChannel(channel);
        // The channel set for an IP is created with the first channel from that IP.
        PEER_PLATFORM.computeIfAbsent(ip, k -> new HashSet<>()).add(channel);
    }

    /**
     * 获取链路对应的第三方平台id
     *
     * @param channel netty通道
     * @return 平台id
     */
    public static String getPeerPlatform(Channel channel) {
        // A channel without a remote address returns null before any IP lookup.
        if (channel.remoteAddress() == null) {// UDP(博实结)通道无对端
            return null;
        }
        String ip = MsgUtil.getIpByChannel(channel);
        return IP_TO_ID.get(ip);
    }


    /**
     * 移除第三方平台
     *
     * @param ip 平台ip
     */
    public static void removePeerPlatform(String ip) {
        ALLOW_HOSTS.remove(ip);
        IP_TO_ID.remove(ip);
        // Returning the same set keeps the IP entry; only its channels are closed.
        PEER_PLATFORM.computeIfPresent(ip, (k, channels) -> {
            for (Channel channel : channels) {
                channel.close();
            }
            return channels;
        });
    }

    /**
     * 断开链接时移除 ip（谨慎使用）
     *
     * @param channel netty通道
     */
    public synchronized static void removePeerPlatform(Channel channel) {
        String ip = MsgUtil.getIpByChannel(channel);
        PEER_PLATFORM.computeIfPresent(ip, (k, channels) -> {
            channels.remove(channel);
            // Returning null from computeIfPresent removes the IP key. ALLOW_HOSTS keeps the IP,
            // so it still passes checkPeerPlatform while getPeerPlatform returns null.
            if (channels.isEmpty()) {
                IP_TO_ID.remove(ip);
                return null;
            }
            return channels;
        });
    }

    /**
     * 验证第三方平台
     *
     * @param channel netty通道
     * @return 是否为允许访问的平台
     */
    public static boolean checkPeerPlatform(Channel channel) {
        return ALLOW_HOSTS.contains(MsgUtil.getIpByChannel(channel));
    }


    /**
     * The static maps are never swept; they change only through the add and remove methods.
     */
    @Override
    public void cacheUselessClear() {
        // 不做清理
    }
}
