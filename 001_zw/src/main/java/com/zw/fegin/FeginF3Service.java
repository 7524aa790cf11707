/*
 * Receives messages from the 809 side over two POST endpoints under /sendF3 and routes them by the
 * descriptor's sendType: types 1 and 3 are broadcast to web clients, type 4 goes to the Kafka
 * storage queue, and type 2 turns an upper-platform 809 command into an 808 message for the
 * vehicle's online device. Before the 808 message is written, a matching key and a source
 * descriptor are registered with T809Manager so the device's reply can be tied back to the
 * original request. When the vehicle, its device or a photo lens check fails, a failure
 * acknowledgement is built and sent back through FeginClient instead.
 */
package com.zw.fegin;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.body.MediaStorage;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.body.BranchVehicleInfo;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.TakePhotosAck;
import com.zw.common.domain.t809.body.module.TakePhotosReq;
import com.zw.common.domain.t809.body.module.VehicleGps;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.utils.MsgUtil;
import com.zw.component.DeviceResourceCache;
import com.zw.component.T809InstructiCache;
import com.zw.domain.DownDeviceResouceInfo;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;
import com.zw.protocol.t809.T809Manager;
import com.zw.queue.DownDeviceResouceQueue;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sendF3")
public class FeginF3Service {

    private Logger logger = LoggerFactory.getLogger(FeginF3Service.class);

    @Autowired
    private FeginClient feginClient;

    @Autowired
    private DeviceManager deviceManager;

    @Autowired
    private RegisterManager registerManager;

    @Autowired
    private WebClientManager webClientManager;

    @Autowired
    private T809Manager t809Manager;

    @Autowired
    private KafkaProducerQueue kafkaMessageQueue;

    @Autowired
    private DeviceResourceCache deviceResourceCache;
    @Autowired
    private MsgUtil msgUtil;

    @Autowired
    private T809ToDeviceMsgUtil deviceMsgUtil;

    @Autowired
    T809InstructiCache t809InstructiCache;

    /**
     * Logs the key and answers 0; the key plays no other part.
     */
    @RequestMapping(value = "/getFileSize", method = RequestMethod.POST)
    public Integer getFileSize(@RequestParam("key") String key){
        logger.info("F3接收T809推送数据数据:{}",key);
        Integer fileSize = 0;
        return fileSize;
    }

    @RequestMapping(value = "/message", method = RequestMethod.POST)
    public String recvMessage(@RequestParam("msg") String msg){

        // Parsing and reading the descriptor run before the try block, so errors here are not
        // handled by its catch.
        Message message = JSON.parseObject(msg,Message.class);
        logger.info("F3接收T809推送数据数据:{}", msg);
        MsgDesc msgDesc = message.getDesc();
        Integer sendType = msgDesc.getSendType();
        // A message with no sendType is answered "success" with no action.
        if(sendType == null ) {
            return "success";
        }
        try {
            // Values other than 1 to 4 match no case and reach the final return.
            switch ( sendType ){
                case 1:
                case 3:
                    // 3 通过webSocket发送到 web端
                    webClientManager.sendMsgToAll(message);
                    return "success";
                case 2:
                    //下发从808转换到809的数据到 device
                    T809Message t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
                    BranchVehicleInfo branchVehicleInfo = JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()),BranchVehicleInfo.class);
                    // The platform parameters are used only for the protocol-type check before
                    // registering a 0x9206 reply key.
                    T809PlatformParam platformParam = t809Manager.getT809PlatformParam(msgDesc.getT809PlatId());
                    MonitorInfo  monitorInfo  = registerManager.getMonitorByMonitorNameAndColor(
                            branchVehicleInfo.getVehicleNo(),branchVehicleInfo.getVehicleColor());
                    // The upper platform's sequence number is stored in sourceDesc so
                    // acknowledgements can refer back to the original request.
                    Integer sourceMsgSn = t809Message.getMsgHead().getMsgSN();
                    MsgDesc sourceDesc = getMsgDesc(branchVehicleInfo,msgDesc,sourceMsgSn);
                    // Failure codes passed on: 9 when no monitor matches the plate and colour, 3
                    // when its device is not online, 4 when a photo request names lens 100 or
                    // above; the code only reaches the photo acknowledgement, since the other acks
                    // use a fixed result of 1.
                    if( monitorInfo == null ){
                        sendToDeviceFailByT809(branchVehicleInfo,9,sourceDesc);
                        return "success";
                    } else {
                        // Only an online device is found here; a null result means the vehicle is
                        // offline.
                        OnlineDevice device = (OnlineDevice) deviceManager.getDeviceById(monitorInfo.getDeviceId());
                        if(device == null){
                            sendToDeviceFailByT809(branchVehicleInfo,3,sourceDesc);
                            return "success";
                        } else {
                             // Only photo requests are checked before conversion, for example
                             // lensId 100 is rejected with code 4 while lensId 1 passes.
                             if(branchVehicleInfo.getDataType() == 0x9502 ){
                                 TakePhotosReq photograph = JSON.parseObject(JSON.toJSONString(branchVehicleInfo.getData()),TakePhotosReq.class);
                                 if(photograph.getLensId() >= 100 ){
                                     sendToDeviceFailByT809(branchVehicleInfo,4,sourceDesc);
                                     return "success";
                                 }
                             }
                        }
                        T808Message  t808Message = null;
                        // Stays true unless the data type is 0x920A, 0x920C, 0x9502 or 0x9504;
                        // those register a key ending in 9999999 rather than the 808 sequence
                        // number, so their reply is matched by terminal and message id only.
                        boolean ackByMsgSn = true;
                        switch ( branchVehicleInfo.getDataType()){
                            case 0x920A:
                                //  报警附件信息消息
                                t808Message = msgUtil.getT808Message(0x8702,null,device);
                                ackByMsgSn = false;
                                break;
                            case 0x920C:
                                t808Message = deviceMsgUtil.downBaseMsgDrvilineReq(branchVehicleInfo,device);
                                ackByMsgSn = false;
                                break;
                            case 0x9501:
                                //  车辆监听请求
                                t808Message = deviceMsgUtil.downCtrlMsgMonitorVehicleReq(branchVehicleInfo,device);
                                break;
                            case 0x9502:
                                //  拍照请求
                                t808Message = deviceMsgUtil.downCtrlMsgTakePhotoReq( branchVehicleInfo,device);
                                ackByMsgSn = false;
                                break;
                            case 0x9503:
                                //  下发文本消息
                                t808Message = deviceMsgUtil.downCtrlMsgTextInfo( branchVehicleInfo,device);
                                break;
                            case 0x9504:
                                //  行驶记录仪数据采集请求
                                t808Message = deviceMsgUtil.downCtrlMsgTakeTravelReq(branchVehicleInfo,device);
                                ackByMsgSn = false;
                               break;
                            case 0x9505:
                                //  车辆单向监听请求
                                t808Message = deviceMsgUtil.downCtrlMsgEmergencyMonitoringReq(branchVehicleInfo,device);
                                break;
                            case 0x9801:
                                //  实时音视频请求
                                t808Message = deviceMsgUtil.downRealvideoMsgStartup(branchVehicleInfo,device);
                                break;
                            case 0x9802:
                                //  实时音视频请求结束
                                t808Message = deviceMsgUtil.downRealvideoMsgEnd( branchVehicleInfo,device);
                                break;
                            case 0x9902:
                                // 资源列表查询消息
                                t808Message = deviceMsgUtil.downRealvideoFileListReq(branchVehicleInfo,device);
                                break;
                            case 0x9A01:
                                //  平台下发远程录像回放请求
                                t808Message = deviceMsgUtil.downPlaybackMsgStartup( branchVehicleInfo,device );
                                break;
                            case 0x9A02:
                                // 平台下发远程回放文件信息消息
                                t808Message = deviceMsgUtil.downPlaybackMsgControl( branchVehicleInfo,device );
                                break;
                            case 0x9B01:
                                //  上传下载
                                t808Message = deviceMsgUtil.downDownloadMsgStartup( branchVehicleInfo,device );
                                break;
                            case 0x9B03:
                                //  平台下发文件上传控制消息
                                t808Message = deviceMsgUtil.downDownloadMsgControl( branchVehicleInfo,device );
                                break;
                        }
                        // A data type not listed above leaves t808Message null, so nothing is
                        // registered or sent, yet the caller still gets "success".
                        if( Objects.nonNull(t808Message)) {
                            if( ackByMsgSn ) {// T809InstructiCache  上级平台下达的指令由应答才认为指令交互成功， 包括 809 和  808 协议 然后再应答给上级平台
                                // For an 808 message 0x9206 on a platform with protocol type 26,
                                // an extra key using 0xF9206 in place of the message id is
                                // registered alongside the normal one.
                                if( t808Message.getMsgHead().getMsgID() == 0x9206 && Objects.equals(platformParam.getProtocolType(),26)){
                                    t809Manager.putSendToDeviceMsg(getSendDeviceMsgXiZhangByMsgSn(t808Message.getMsgHead(),msgDesc.getT809PlatId()),sourceDesc);
                                }
                                t809Manager.putSendToDeviceMsg(getSendDeviceMsgByMsgSn(t808Message.getMsgHead(),msgDesc.getT809PlatId()),sourceDesc);
                            } else {// 和指定808终端消息id一同唯一识别此条指令是否交互 , 在指定时间未收到订单请求直接认交互不成功 返回给上级平台
                                t809Manager.putSendToDeviceMsg(getSendDeviceMsgByNone(t808Message.getMsgHead(),msgDesc.getT809PlatId()),sourceDesc);
                            }
                                // The pending key is registered before the write so it already
                                // exists when the device can answer.
                                device.writeAndFlush(t808Message);
                        }
                        return "success";
                    }
                case 4: //  转发到 kafka
                    // Type 4 messages are passed unchanged to Kafka storage.
                    kafkaMessageQueue.sendToStorageMsg(message);
                    return "success";
            }
        } catch (Exception e ){
            // Any exception inside the switch is logged and still answered "success", so the
            // caller cannot tell it failed.
            logger.error("F3处理T809推送数据异常:{}", e.getMessage(), e);
            return "success";
        }
        return "success";
    }

    /**
     * Builds platform_mobile_msgId_msgSn with numbers in decimal; platform "p1", mobile "m1",
     * message 0x9206 and sequence 5 give "p1_m1_37382_5".
     */
    private String getSendDeviceMsgByMsgSn(T808MsgHead head, String platformId){
        return platformId+"_"+head.getMobile()+"_"+head.getMsgID()+"_"+head.getMsgSN();
    }

    private String getSendDeviceMsgXiZhangByMsgSn(T808MsgHead head,String platformId){
        // Same layout as the normal key, with 0xF9206 printed in decimal as 1020422 in the message
        // id position.
        return platformId+"_"+head.getMobile()+"_"+0xF9206+"_"+head.getMsgSN();
    }

    private String getSendDeviceMsgByNone(T808MsgHead head, String platformId){
        // The fixed suffix replaces the sequence number, so only one such key exists per platform,
        // terminal and message id at a time.
        return platformId+"_"+head.getMobile()+"_"+head.getMsgID()+"_9999999";
    }

    /**
     * Builds a fresh descriptor rather than reusing the incoming one, carrying only platform id,
     * vehicle number, plate colour as text, source data type and source sequence number.
     */
    private MsgDesc getMsgDesc(BranchVehicleInfo info,MsgDesc msgDesc,Integer msgSn){
        MsgDesc sourceDesc = new MsgDesc();
        sourceDesc.setT809PlatId(msgDesc.getT809PlatId());
        sourceDesc.setPlateColor(String.valueOf(info.getVehicleColor()));
        sourceDesc.setMonitorName(info.getVehicleNo());
        sourceDesc.setSourceDataType(info.getDataType());
        sourceDesc.setSourceMsgSn(msgSn);
        return sourceDesc;
    }
    /**
     * Acknowledges a request that could not reach the device; only data types 0x9501, 0x9502,
     * 0x9503 and 0x9505 produce an acknowledgement, others send nothing.
     */
    private void sendToDeviceFailByT809(BranchVehicleInfo branchVehicleInfo, Integer photoRspFlag ,MsgDesc sourceDesc ){
         T809Message t809Message = null;
         int dataType = branchVehicleInfo.getDataType();
         Message message = new Message();
         message.setDesc(sourceDesc);
         // Unboxed here; getMsgDesc always fills it from the 809 message head.
         int sourceMsgSn = sourceDesc.getSourceMsgSn();
         switch (dataType){
             case 0x9501:
                 // 车辆监听请求
                 t809Message = deviceMsgUtil.getT809MessageAck(sourceMsgSn,0x1501,1,sourceDesc);
                 break;
             case 0x9503:
                 //  下发文本消息
                 t809Message = deviceMsgUtil.getT809MessageAck(sourceMsgSn,0x1503,1,sourceDesc);
                 break;
             case 0x9502:
                 // The photo ack carries 28 zero bytes of GNSS data, an empty photo and zeroed
                 // lens, length, size and type fields; only the result flag carries information.
                 TakePhotosAck photosAck = new TakePhotosAck();
                 photosAck.setPhotoRspFlag(photoRspFlag);
                 VehicleGps gps = new VehicleGps();
                 gps.setGnssData(new byte[28]);
                 photosAck.setGnssData(gps);
                 photosAck.setPhoto(new byte[0]);
                 photosAck.setLensId(0);
                 photosAck.setPhotoLen(0);
                 photosAck.setSizeType(0);
                 photosAck.setType(0);

                 MainVehicleInfo info = new MainVehicleInfo();
                 info.setVehicleNo(branchVehicleInfo.getVehicleNo());
                 info.setVehicleColor(branchVehicleInfo.getVehicleColor());
                 info.setDataType(0x1502);
                 info.setDataLength(44);
                 info.setSourceDataType(dataType);
                 info.setSourceMsgSn(sourceDesc.getSourceMsgSn());
                 // The ack is converted to a JSON object so it can sit in the generic data field
                 // of MainVehicleInfo.
                 info.setData(JSON.parseObject(JSON.toJSONString(photosAck)));
                 // 拍照请求接收失败
                 t809Message = msgUtil.getT809Message(0x1500,info);
                 break;
             case 0x9505:
                 //车辆单向监听请求
                 t809Message = deviceMsgUtil.getT809MessageAck(sourceMsgSn,0x1505,1,sourceDesc);
                 break;
         }
         if(Objects.nonNull(t809Message)){
             message.setData(t809Message);
             // Every failure acknowledgement is marked with message id 0x1500 on the shared
             // descriptor before sending.
             message.getDesc().setMsgID( 0x1500 );
             feginClient.sendMessageTo809(message);
         }
    }

    /**
     * Reads the 808 media storage body, looks up the file size cached for the monitor's time
     * range, and queues a progress record starting at 0 percent.
     */
    private void downDownloadMsgStartup(T808Message t808Message, MsgDesc msgDesc, MonitorInfo monitorInfo){
          try{
              MediaStorage mediaStorage = JSON.parseObject(JSON.toJSONString(t808Message.getMsgBody()),MediaStorage.class);
              Integer fileSize = deviceResourceCache.getFileSizeByTime(monitorInfo.getMonitorId(),mediaStorage.getStartTime(),mediaStorage.getEndTime());
                if( fileSize < 1 ){
                    // TODO 发送下载失败
                }
                DownDeviceResouceInfo resouceInfo = new DownDeviceResouceInfo();
                resouceInfo.setPercent(0);
                resouceInfo.setFileSize(fileSize);
                resouceInfo.setMonitorId(monitorInfo.getMonitorId());
                resouceInfo.setMonitorName(monitorInfo.getMonitorName());
                resouceInfo.setPath(mediaStorage.getFilePath());
                resouceInfo.setPlateColor(monitorInfo.getPlateColor());
                resouceInfo.setPlatId(msgDesc.getT809PlatId());
                // The session id is the 808 sequence number, so the record's unquieKey pairs the
                // monitor id with that number.
                resouceInfo.setSessionId(t808Message.getMsgHead().getMsgSN());
                DownDeviceResouceQueue.addDownDeviceResouceInfo(resouceInfo);

          }catch ( Exception ex ){
             logger.error("上级平台下载多媒体异常:{}",ex.getMessage(),ex);
          }
    }




}
