/*
 * Starts a TCP listener for each 808 protocol type from JttProtocolTypeEnumUtil.getProtocolTypes()
 * whose port is below 10000, then loads third-party platform records through VehicleDaoImpl.
 * start() chooses the pipeline for each type: access types go to startRecvService, and other types
 * get the 2011 or 2013 pipeline according to their version. The injected managers and handlers are
 * shared by all connections, while the decoder, encoder, idle handler and final handler are
 * created new for each channel. Startup errors are logged per type rather than thrown, so the
 * remaining types still get their turn.
 */
package com.zw.protocol.server.start;

import com.zw.common.domain.AccessPlatform;
import com.zw.common.domain.db.ThirdPlatForm;
import com.zw.common.executor.TCPServerExecutor;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.dao.VehicleDaoImpl;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.t808.SubPackageDataManager;
import com.zw.handle.t808.T808ForwardedClientManager;
import com.zw.handle.t808.T808PeerServerHandler;
import com.zw.handle.t808.T808ReceiveManager;
import com.zw.handle.t808.T808ServerHandler;
import com.zw.protocol.t808.coder.factory.T808Decoder11;
import com.zw.protocol.t808.coder.factory.T808Decoder13;
import com.zw.protocol.t808.coder.factory.T808Encoder11;
import com.zw.protocol.t808.coder.factory.T808Encoder13;
import com.zw.protocol.t808.coder.factory.T808MsgDecoder;
import com.zw.protocol.t808.coder.factory.T808MsgHandler;
import com.zw.protocol.t808.coder.factory.T808PeerReceiveHandler;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/****************************************
 * 功能说明: 启动808服务
 ****************************************/
@Component
@Order(20)
public class T808ServerStart implements ApplicationRunner {

    /**
     * 打印信息
     */
    private static final Logger log = LoggerFactory.getLogger(T808ServerStart.class);

    /**
     * 车辆信息管理业务
     */
    @Autowired
    private VehicleDaoImpl vehicleDao;

    /**
     * TCP发送容量
     */
    @Value("${jtt808.soSndbuf}")
    private Integer soSndbuf;

    /**
     * TCP读取容量
     */
    @Value("${jtt808.soRcvbuf}")
    private Integer soRcvbuf;
    /**
     * 心跳间隔时间(秒)
     */
    @Value("${t808.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;

    /**
     * 注册管理
     */
    @Autowired
    private RegisterManager registerManager;

    /**
     * 设备结合管理
     */
    @Autowired
    private DeviceManager deviceManager;

    /**
     * 808 数据接收服务
     */
    @Autowired
    private T808PeerServerHandler t808PeerServerHandler;

    /**
     * 808-服务
     */
    @Autowired
    private T808ServerHandler t808ServerHandler;

    /**
     * 808-转发客户端管理
     */
    @Autowired
    private T808ForwardedClientManager t808ForwardedClientManager;

    /**
     * 808-分包管理
     */
    @Autowired
    private SubPackageDataManager subPackageDataManager;


    /**
     * 根据不同的协议版本启动不同的服务
     *
     * @param protocolType :
     * @return void
     * @description 启动2013服务
     */
    public void start808_2013(JttProtocolTypeEnum protocolType) {
        // Building the initializer and starting the server both sit inside the try, so a failure
        // for this type is logged and start() moves on to the next type.
        try {
            // initChannel runs once per accepted connection, so each connection gets its own
            // decoder, encoder and handlers, while registerManager, subPackageDataManager and the
            // other injected beans are shared by every connection.
            ChannelInitializer<SocketChannel> channelInitializer = new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel channel) {
                    // 定义一个消息解码器
                    T808MsgDecoder t808MsgDecoder = new T808Decoder13(registerManager, protocolType)
                            .setSubPackageDataManager(subPackageDataManager)
                            .setT808ForwardedClientManager(t808ForwardedClientManager);
                    // Inbound bytes pass the decoder, then the idle handler, then T808MsgHandler;
                    // writes made from T808MsgHandler travel back toward the head and pass
                    // T808Encoder13. The encoder's third argument is false here and true in
                    // startRecvService. IdleStateHandler raises a reader-idle event after
                    // readerIdleTimeSeconds without a read; the writer and all-idle checks are off
                    // because both are 0.
                    channel
                            .pipeline()
                            .addLast(t808MsgDecoder)
                            .addLast(new T808Encoder13(protocolType, (deviceManager), false))
                            .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))
                            .addLast(new T808MsgHandler(
                                    t808ServerHandler,
                                    deviceManager,
                                    protocolType.getName()));
                }
            };
            // The port comes from the enum, and both socket buffer sizes come from the jtt808
            // properties, so every 808 listener uses the same buffer sizes.
            new TCPServerExecutor().start(protocolType.getPort(), soSndbuf, soRcvbuf, channelInitializer);
        } catch (Exception e) {
            // SLF4J fills the two placeholders with name and port, and prints the trailing
            // exception with its stack trace.
            log.error("{}->服务器启动失败,端口：{}", protocolType.getName(), protocolType.getPort(), e);
        }
    }

    /**
     * 启动808-协议2011服务
     *
     * @param protocolType :
     * @return void
     */
    public void start808_2011(JttProtocolTypeEnum protocolType) {
        // 定义初始化的方法
        ChannelInitializer<SocketChannel> channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel channel) {
                // Same chain as the 2013 pipeline but with the 2011 decoder and encoder;
                // T808Encoder11 takes no third flag.
                T808MsgDecoder t808MsgDecoder = new T808Decoder11(registerManager, protocolType)
                        .setSubPackageDataManager(subPackageDataManager)
                        .setT808ForwardedClientManager(t808ForwardedClientManager);
                channel.pipeline()
                        .addLast(t808MsgDecoder)
                        .addLast(new T808Encoder11(protocolType, deviceManager))
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))
                        .addLast(new T808MsgHandler(
                                t808ServerHandler,
                                deviceManager,
                                protocolType.getName()));
            }
        };
        // Only the server start is guarded here, because the initializer is built before the try.
        try {
            // 启动服务
            new TCPServerExecutor().start(protocolType.getPort(), soSndbuf, soRcvbuf, channelInitializer);
        } catch (Exception e) {
            log.error("交通部JT/T808-2011(扩展)-服务器启动失败", e);
        }
    }

    /**
     * 启动服务端
     */
    public void start() {
        // Each type yields at most one listener, chosen by port, access flag and version.
        JttProtocolTypeEnum[] typeEnums = JttProtocolTypeEnumUtil.getProtocolTypes();
        // 根据不同的协议类型启动不同的服务
        Arrays.stream(typeEnums).forEach((type) -> {
            // 端口需小于10000
            if (type.getPort() < 10000) {
                // The access check comes before the version switch, so an access type always gets
                // the 2013 decoder in startRecvService, whatever its version.
                if (type.isRecv()) {
                    // 接入
                    startRecvService(type);
                } else {
                    // 非接入
                    switch (type.getVersion()) {
                        // 2011版本
                        case 2011:
                            this.start808_2011(type);
                            break;
                        // 2019与2013相同
                        case 2013:
                        // A 2019 type falls through to the 2013 pipeline. For example, a
                        // non-access type with port 6808 and version 2019 goes to start808_2013,
                        // while the same type with port 10808 is skipped by the port check.
                        case 2019:
                            this.start808_2013(type);
                            break;
                        // Any other version starts no listener and logs nothing.
                        default:
                            break;
                    }
                }
            }
        });
        // 启动转发客户端
        startForwardedClient();
    }

    /**
     * 启动接入服务
     *
     * @param protocolType :
     * @return void
     * @description 808接收第三方的服务
     */
    private void startRecvService(JttProtocolTypeEnum protocolType) {
        // Listener for platforms that send 808 data in. It uses the 2013 codec with the encoder
        // flag set to true, and ends in T808PeerReceiveHandler instead of T808MsgHandler.
        ChannelInitializer<SocketChannel> channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel channel) {
                // 定义一个消息解码器
                T808MsgDecoder t808MsgDecoder = new T808Decoder13(registerManager, protocolType)
                        .setSubPackageDataManager(subPackageDataManager)
                        .setT808ForwardedClientManager(t808ForwardedClientManager);
                channel
                        .pipeline()
                        .addLast(t808MsgDecoder)
                        .addLast(new T808Encoder13(protocolType, (deviceManager), true))
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))
                        // 接受第三方的信息，只需要简单的处理即可，不需要对808的设备交互业务
                        .addLast(new T808PeerReceiveHandler(t808PeerServerHandler, deviceManager));
            }
        };
        try {
            new TCPServerExecutor().start(protocolType.getPort(), soSndbuf, soRcvbuf, channelInitializer);
        } catch (Exception e) {
            // This message carries the type name and the stack trace, but not the port.
            log.error("{}接入-服务器启动失败", protocolType.getName(), e);
        }
    }

    /**
     * 启动定制的服务
     *
     * @return void
     * @description 启动808转发服务
     */
    private void startForwardedClient() {
        // 启动808转发服务
        List<ThirdPlatForm> thirdPlatForms = this.vehicleDao.getThirdPlatformList();
        // This runs after the listener loop; a null or empty list registers nothing.
        if (thirdPlatForms != null && !thirdPlatForms.isEmpty()) {
            for (ThirdPlatForm thirdPlatForm : thirdPlatForms) {
                // Each third-party platform is handed to the same forwarding client manager
                // instance that is set on every decoder.
                this.t808ForwardedClientManager.addThridPlatMap(thirdPlatForm);
            }
        }
        // 存储接入的第三方
        List<AccessPlatform> peerForms = this.vehicleDao.getThirdReceiveList();
        // Access platforms are stored by ip and id through the static
        // T808ReceiveManager.addPeerPlatform; a null or empty list adds none.
        if (peerForms != null && !peerForms.isEmpty()){
            for (AccessPlatform platform : peerForms) {
                T808ReceiveManager.addPeerPlatform(platform.getIp(), platform.getId());
            }
        }
    }

    @Override
    public void run(ApplicationArguments applicationArguments) throws Exception {
        // 启动服务
        this.start();
    }
}
