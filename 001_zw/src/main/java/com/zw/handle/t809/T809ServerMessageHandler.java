/*
 * Handles messages on a T809 main link. Each call refreshes the long-connection entry for the
 * remote address and takes the platform IP from that address. Any message other than a login
 * (0x1001) is accepted only when the center's platform is cached with main status 1. Status 2
 * closes the link for every ID. A login is checked in doLogin against the cached platform
 * parameters and always answered with 0x1002. An exit request (0x1003) and a keep-alive (0x1005)
 * build a reply that is written after the switch. Business messages 0x1200 and 0x1400 go to
 * UpExgMsgHandler and UpWarnMsgHandler with the platform parameters and log prefix. Exceptions are
 * logged and not rethrown.
 */
package com.zw.handle.t809;

import com.zw.cache.PlatFormCache;
import com.zw.cache.ServiceT809Manager;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809PlatForm;
import com.zw.common.domain.t809.body.LoginAck;
import com.zw.common.domain.t809.body.T809Login;
import com.zw.common.utils.MsgUtil;
import com.zw.common.utils.Recv809ProtTypeEnum;
import com.zw.handle.RegisterManager;
import com.zw.handle.t809.upmsg.UpExgMsgHandler;
import com.zw.handle.t809.upmsg.UpWarnMsgHandler;

import io.netty.channel.ChannelHandlerContext;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 主链路处理器
 */
@Component
public class T809ServerMessageHandler {

    private Logger logger = LoggerFactory.getLogger(T809ServerMessageHandler.class);
    /**
     * 消息工具
     */
    @Autowired
    private MsgUtil msgUtil;

    /**
     * T809管理
     */
    @Autowired
    private ServiceT809Manager t809Manager;

    /**
     * 动态信息交换业务处理器
     */
    @Autowired
    private UpExgMsgHandler upExgMsgHandler;

    /**
     * 报警信息业务处理器
     */
    @Autowired
    private UpWarnMsgHandler upWarnMsgHandler;
    /**
     * 长链接
     */
    @Autowired
    private RegisterManager registerManager;


    /**
     * 命令处理
     * @param ctx
     * @param message
     * @param protType
     */
    public void handle(ChannelHandlerContext ctx, final T809Message message, final Recv809ProtTypeEnum protType){
        //刷新长连接时间;
        registerManager.invalidateChannel(ctx.channel().remoteAddress().toString());
        String logHead = "";
        int msgId = 0;
        int msgSn = 0;
        try {
            //平台IP
            String ip = ctx.channel().remoteAddress().toString().split("/")[1].split(":")[0];
            msgId = message.getMsgHead().getMsgID();
            Integer centerId = message.getMsgHead().getMsgGNSSCenterId();
            msgSn = message.getMsgHead().getMsgSN();
            String linkAddress = ctx.channel().remoteAddress().toString();
            String msgIdStr=String.format("0x%04X",msgId);
            logHead = String.format("T809主链路-链接:%s|接入码:%s|消息编号:%s(%d}", linkAddress, centerId, msgIdStr, msgSn);
            T809PlatForm platfrom = PlatFormCache.getPlatformByCenterId(centerId);
            //检测协议类别
            if(msgId!=0x1001 && (platfrom==null || platfrom.getPlatformParam().getMainStatus()!=1)){
                logger.error("{};异常:请检查服务是否启用", logHead);
                t809Manager.closeMainLinkInfo(centerId, 1);
                ctx.channel().close();
                return;
            }

            // A main status of 2 closes the link even for a login request.
            if(platfrom.getPlatformParam().getMainStatus()==2){
                t809Manager.closeMainLinkInfo(centerId, 1);
                ctx.channel().close();
                return;
            }

            // Only the 0x1003 and 0x1005 branches set this reply; the check after the switch skips
            // the write when it stays null.
            T809Message t809Message=null;
            switch (msgId){
                //主链路登录请求消息
                case 0x1001:
                    doLogin(message,ip,centerId,ctx,platfrom);
                    break;
                //下级平台从动态信息交换服务器主动退出请求应答
                case 0x1003:
                    // The 0x1004 reply is built before main link info is cleared with code 3, and
                    // it is written after the switch.
                    t809Message= msgUtil.getT809Message(0x1004,centerId);
                    /**
                     * 清理主链路信息
                     */
                    t809Manager.closeMainLinkInfo(centerId,3);
                    break;
                //链路保持请求消息
                case 0x1005:
                    t809Message= msgUtil.getT809Message(0x1006,centerId);
                    break;
                //T809主链路动态消息——业务数据类型消息
                case 0x1200:
                    // Only the business-data handler also receives the channel; the warning
                    // handler below gets the same arguments without it.
                    upExgMsgHandler.handler(message,platfrom.getPlatformParam(),logHead,protType, ctx.channel());
                    break;
                //T809主链路动态消息——信息数据类型消息
                case 0x1400:
                    upWarnMsgHandler.handler(message,platfrom.getPlatformParam(),logHead,protType);
                    break;
                default:
                    break;
            }
            if(!Objects.isNull(t809Message)){
                ctx.channel().writeAndFlush(t809Message);
            }

        } catch (Exception ex) {
            logger.error("T809-主链路异常:{}", ex.getMessage(), ex);
        }
    }


    /**
     * 用户信息处理中心登录
     *
     * @param ctx
     * @param message
     */
    private synchronized void doLogin(T809Message message, String ip, Integer centerId, ChannelHandlerContext ctx, T809PlatForm t809platform) throws InterruptedException {
        // The body is cast to T809Login; login fields such as the downlink port and IP come from
        // it.
        T809Login login = (T809Login) message.getMsgBody();
        LoginAck loginAck = new LoginAck();
        // Result 0 and verify code 0 are the defaults; the verify code changes only on success.
        loginAck.setResult(0);
        loginAck.setVerifyCode(0);
        //平台信息
        String accessIp = t809platform.getPlatformParam().getIp();
        Integer accessProt = t809platform.getPlatformParam().getPort();
        Integer accessCode = t809platform.getPlatformParam().getCenterId();
        String userName = t809platform.getPlatformParam().getUserName();
        String paasword = t809platform.getPlatformParam().getPassword();
        //1.IP和端口需要对应
        if (!Objects.equals(accessIp, ip) || !Objects.equals(accessProt, login.getDownLinkPort())) {
            loginAck.setResult(1);
            logger.info("T809主链路-接入码:{}|IP OR PROT 不一致;平台:{}>{}|从链路:{}->{}", centerId, accessIp, ip, accessProt, login.getDownLinkPort());
            t809Manager.closeMainLinkInfo(centerId,5);
        } else if (!Objects.equals(accessCode, centerId)) {
            loginAck.setResult(2);
            t809Manager.closeMainLinkInfo(centerId,6);
            logger.info("T809主链路-接入码:{}|接入码错误;{}", centerId, accessCode);
        } //2.用户名校验
        else if (!Objects.equals(userName, String.valueOf(login.getUserID()))) {
            loginAck.setResult(3);
            t809Manager.closeMainLinkInfo(centerId,7);
            logger.info("T809主链路-接入码:{}|用户没有注册;{}", centerId, userName);
        } //3.密码错误
        else if (login.getPassword() == null || !Objects.equals(paasword, login.getPassword())) {
            loginAck.setResult(4);
            t809Manager.closeMainLinkInfo(centerId,8);
            logger.info("T809主链路-接入码:{}|密码错误", centerId);
        } else {
            // On success the verify code is the configured center ID, the main status becomes 1
            // with this channel, and the login's downlink IP is stored under the platform ID.
            loginAck.setVerifyCode(accessCode);
            PlatFormCache.updateMainStatus(centerId,1,ctx.channel());
            //地址与ip地址对比;
            PlatFormCache.addSalveLinkIp(t809platform.getPlatformParam().getPlatformId(),login.getDownLinkIp());
            logger.info("T809主链路-接入码:{}|登录成功;{}", centerId, loginAck.getVerifyCode());
        }
        // The 0x1002 reply is sent for every outcome, so a rejected platform also receives its
        // result code.
        T809Message t809Message = msgUtil.getT809Message(0x1002, centerId, loginAck);
        ctx.channel().writeAndFlush(t809Message);
    }

}
