/*
 * Routes each decoded T808 terminal message to a handling routine by its message ID. A call first
 * refreshes the channel entry keyed by the remote address, then looks up the online device by
 * mobile number and device type and logs the message. A first switch applies a channel or device
 * check that can end the call. An empty-body check can also end it. A second switch then sends the
 * message to a T808MessageUtil routine. A finally block refreshes the device heartbeat for every
 * ID except the location IDs, including after an early return or an exception.
 */
package com.zw.handle.t808;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.utils.SystemTimeClock;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.protocol.util.T808MessageUtil;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * T808服务主要业务处理
 */
@Component
public class T808ServerHandler {


    @Autowired
    private DeviceManager deviceManager;


    @Autowired
    private RegisterManager registerManager;

    @Autowired
    private T808MessageUtil t808MessageUtil;

    /**
     * 日志
     */
    private static final Logger logger = LoggerFactory.getLogger(T808ServerHandler.class);


    public void handle(ChannelHandlerContext ctx, T808Message msg, String protocolTitle) {
        // The remote address string is the key passed to registerManager in both the refresh here
        // and the repeat-channel check below.
        String remoteAddress = ctx.channel().remoteAddress().toString();
        //刷新长链接到缓存里面
        registerManager.invalidateChannel(remoteAddress);
        T808MsgHead head = msg.getMsgHead();
        Integer msgId = head.getMsgID();
        OnlineDevice device = null;
        try {
            long time = SystemTimeClock.nowTimestamp();
            String mobile = head.getMobile();
            // This looked-up device is passed to every later call; only registration and
            // authentication replace it before the finally block uses it.
            device = deviceManager.getOnlineDeviecByIdentAndType(mobile,head.getDeviceType());
            t808MessageUtil.printLog(protocolTitle, msg, msgId, device);
            //1.数据调试发送修改部分TODO 判断设备号校验是否需要
            switch (msgId) {
                // Registration (0x0100) and authentication (0x0102) skip clickDevice and go to
                // checkChannelRepeat with TRUE; they then continue to the second switch.
                case 0x0100:
                case 0x0102:
                    registerManager.checkChannelRepeat(protocolTitle, device, Boolean.TRUE, remoteAddress);
                    break;
                default:
                    //检查解析中设备是否存在;
                    //设备存在的话如果出现链路问题定向查问题;
                    //可以在注册.登录也解析数据;
                    boolean exisit = registerManager.clickDevice(protocolTitle, device,mobile, ctx.channel());
                    if (exisit) {
                        return;
                    }
                    break;
            }
            //检测消息体是否为空
            if (t808MessageUtil.checkNullBody(msg, device, ctx)) {
                return;
            }

            switch (msgId) {
                //终端应答
                case 0x0001:
                case 0x0002:
                    // Terminal replies 0x0001 and 0x0002 use the same routine as the general
                    // uplink list below, but pass false where that list passes true.
                    t808MessageUtil.currencyHandle(msg, device, false, ctx);
                    break;
                //注销
                case 0x0003:
                    t808MessageUtil.logout(ctx.channel(), device, msg, true);
                    break;
                case 0x0004:
                    t808MessageUtil.serverTimeReq(ctx.channel(), device, msg);
                    break;
                //终端注册
                case 0x0100:
                    // The returned device replaces the looked-up one, so the heartbeat in finally
                    // sees the device produced by registration.
                    device = t808MessageUtil.register(ctx,msg);
                    break;
                case 0x0102:
                    device = t808MessageUtil.authDevice(ctx, msg, device, true);
                    break;
                //通用处理的上行消息
                case 0x0104:
                case 0x0107:
                case 0x0108:
                case 0x0301:
                case 0x0302:
                case 0x0303:
                case 0x0500:
                case 0x0608:
                case 0x0700:
                case 0x0701:
                case 0x0702:
                case 0x0705:
                case 0x0706:
                case 0x0720:
                case 0x0800:
                case 0x0802:
                case 0x0805:
                case 0x0900:
                case 0x0E10:
                case 0x0E11:
                case 0x0E12:
                case 0x0E21:
                case 0x0E22:
                case 0x1003:
                case 0x1005:
                case 0x1205:
                case 0x1206:
                case 0x1208:
                case 0x120F:
                case 0x1502:
                case 0x1505:
                case 0x1507:
                case 0x1508:
                    t808MessageUtil.currencyHandle(msg, device, true, ctx);
                    break;
                //定位上报 && 批量定位数据
                case 0x0200:
                case 0x0201:
                case 0x0704:
                    // Single location reports (0x0200, 0x0201) and batch reports (0x0704) share
                    // one routine, and the finally block skips the heartbeat for all three.
                    t808MessageUtil.t808LocationHandle(msg, device, ctx);
                    break;
                //数据存储
                case 0x0710:
                    t808MessageUtil.messageToStorage(msg, device, ctx.channel());
                    break;
                //多媒体数据上传
                case 0x0801:
                    t808MessageUtil.multimediaAck(device, msg, ctx.channel());
                    break;
                default:
                    break;
            }
            // Only 0x0200 logs elapsed time: for example, time 1000 and a clock of 1012 log 12, in
            // the clock's units.
            if(msg.getMsgHead().getMsgID() == 0x0200){
                logger.debug("T808处理{}-{}位置耗时-心跳状态判定:{}",msg.getMsgHead().getMobile(),msg.getMsgHead().getMsgSN(),(SystemTimeClock.nowTimestamp()-time));
            }
        } catch (Exception ex) {
            // Exceptions are logged with the mobile number and are not rethrown, so the caller's
            // pipeline keeps running.
            logger.error("T808业务处理异常:{}|{}", head.getMobile(), ex.getMessage(), ex);
        } finally {
            /**
             * 位置信息不刷新时间;
             */
            switch (msgId){
                // These three location IDs fall to break, so a location message never refreshes
                // the heartbeat.
                case 0x0200:
                case 0x0201:
                case 0x0704:
                    break;
                default:
                    t808MessageUtil.deviceHeart(msgId,device,ctx.channel());
                    break;
            }


        }
    }
}
