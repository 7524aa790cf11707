/*
 * Handles messages that arrive on a T809 branch link, keyed by the GNSS center ID in the message
 * head. Each call rebinds the channel for that center in PlatFormCache, fetches the cached
 * platform, and logs the whole message as JSON. It then acts on the ID. A connect reply updates
 * the cached branch channel and status. Break or close notices clear link info through
 * ServiceT809Manager. A 0x9004 message makes the handler send a 0x1004 message over the main link.
 * A 0x9006 message records the ack time and the heartbeat flag. All per-platform state is read and
 * written through PlatFormCache's static methods.
 */
package com.zw.handle.t809;

import com.alibaba.fastjson.JSON;
import com.zw.cache.PlatFormCache;
import com.zw.cache.ServiceT809Manager;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809PlatForm;
import com.zw.common.domain.t809.body.BranchClose;
import com.zw.common.domain.t809.body.BranchConnectionAck;
import com.zw.common.domain.t809.body.MainBreak;
import com.zw.common.utils.MsgUtil;
import com.zw.common.utils.SystemTimeClock;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 从链路消息处理器
 */
@Component
public class T809BranchMessageHandler {

    private Logger logger = LoggerFactory.getLogger(T809BranchMessageHandler.class);

    /**
     * 消息工具
     */
    @Autowired
    private MsgUtil msgUtil;

    @Autowired
    private ServiceT809Manager t809Manager;

    public void handle(ChannelHandlerContext ctx, T809Message message) {
        int msgId = message.getMsgHead().getMsgID();
        int centerId = message.getMsgHead().getMsgGNSSCenterId();
        String linkAddress = ctx.channel().remoteAddress().toString();
        // The ID is written as four uppercase hex digits, for example 36866 becomes "0x9002".
        String msgIdStr=String.format("0x%04X",msgId);
        String logHead = String.format("T809从链路-链接:%s|接入码:%s|消息编号:%s", linkAddress,centerId, msgIdStr);
        //刷新当前
        PlatFormCache.refreshChannel(ctx.channel(),centerId);
        T809PlatForm platfrom = PlatFormCache.getPlatformByCenterId(centerId);
        logger.info("{}|消息:{}", logHead, JSON.toJSONString(message));
        switch (msgId){
            //连接应答
            case 0x9002:
                // downConnectRsp takes the center ID from the cached platform object rather than
                // from the message head.
                downConnectRsp(ctx,message,platfrom);
                break;
            //主链路断开
            case 0x1007:
                MainBreak mainBreak=(MainBreak)message.getMsgBody();
                // Error code 0 is logged as a main-link break, and any other value as another
                // reason.
                logger.info("T809-接入码:{}主链路断开通知;原因:{}",centerId,mainBreak.getErrorCode()==0?"主链路断开":"其他原因");
                t809Manager.closeMainLinkInfo(centerId,4);
                break;
            //关闭通知(网关重启)
            case 0x1008:
                BranchClose branchClose=(BranchClose)message.getMsgBody();
                logger.info("T809-接入码:{}主从链路断开通知;原因:{}",centerId,branchClose.getReasonCode()==0?"网关重启":"其他原因");
                // A 0x1008 close notice clears both links: the main link with code 4 and the
                // branch link with code 1.
                t809Manager.closeMainLinkInfo(centerId,4);
                t809Manager.closeBranchLinkInfo(centerId,1);
                break;
            //从动态信息交换服务收到平台对应答消息后的确认消息
            case 0x9004:
                // The 0x1004 message with a null body goes out on the main link for this center,
                // not on the branch channel that received 0x9004.
                T809Message t809Message= msgUtil.getT809Message(0x1004,centerId,null);
                t809Manager.sendToMainByCenterId(t809Message,centerId);
                break;
            //下级平台从动态信息交换服务器主动请求 /实时应答
            case 0x9006:
                /**
                 * 实时返回;
                 */
                PlatFormCache.getPlatformByCenterId(centerId).setBranchAckTime(SystemTimeClock.nowSecondTimestamp());
                // The ack time is stored in seconds before the heartbeat flag is set to TRUE.
                PlatFormCache.getPlatformByCenterId(centerId).setBranchHeartbeat(Boolean.TRUE);
                break;
            default:
                break;
        }
    }


    /**
     * 从链路连接应答处理
     *
     * @param message
     */
    private void downConnectRsp(ChannelHandlerContext ctx,T809Message message,T809PlatForm platfrom){
        Integer centerId = platfrom.getCenterId();
        // The connect-ack flag is set to TRUE for every result, including failures and unknown
        // codes.
        PlatFormCache.getPlatformByCenterId(centerId).setBranchConnectAck(Boolean.TRUE);
        BranchConnectionAck branchCommonAck=(BranchConnectionAck)message.getMsgBody();
        switch (branchCommonAck.getResult()){
            //从链路连接成功
            case 0x00:
                // On result 0 this channel becomes the platform's branch channel and the branch
                // status becomes 1.
                logger.info("T809-接入码:{}从链路链接成功",centerId);
                PlatFormCache.getPlatformByCenterId(centerId).setBranchChannel(ctx.channel());
                PlatFormCache.getPlatformInfoByCenterId(centerId).setBranchStatus(1);
                break;
            //校验码错误
            case 0x01:
                // Result 1 only logs; the branch channel and status stay as they were.
                logger.info("T809-接入码:{}从链路链接校验码错误",centerId);
                break;
            //资源紧张(已经占用)
            case 0x02:
                // On result 2 the branch channel is cleared first, then a 0x9003 message is
                // written on this channel, the status is set to 0 and the channel is closed.
                PlatFormCache.getPlatformByCenterId(centerId).setBranchChannel(null);
                T809Message msg=msgUtil.getT809Message(0x9003,centerId,null);
                ctx.channel().writeAndFlush(msg);
                PlatFormCache.getPlatformInfoByCenterId(centerId).setBranchStatus(0);
                ctx.channel().close();
                logger.info("T809-接入码:{}从链路链接资源紧张(已经占用)",centerId);
                break;
            //其他原因
            case 0x03:
                // Result 3 clears the channel and status like result 2 but sends no 0x9003 message
                // before closing.
                PlatFormCache.getPlatformByCenterId(centerId).setBranchChannel(null);
                PlatFormCache.getPlatformInfoByCenterId(centerId).setBranchStatus(0);
                logger.info("T809-接入码:{}其他原因",centerId);
                ctx.channel().close();
                break;
            default:
                break;
        }
    }

}
