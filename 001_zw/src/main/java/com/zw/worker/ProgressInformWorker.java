/*
 * Reports download progress of device resource files to the superior platform over T809. Run
 * repeatedly takes records from DownDeviceResouceQueue and waits until at least 10 seconds have
 * passed since a record's last report. It then reads the uploaded file's current size from FTP,
 * turns that into a capped percentage, sends the report through the Kafka producer queue and puts
 * the record back for its next round.
 */
package com.zw.worker;

import com.alibaba.fastjson.JSON;
import com.zw.common.config.FtpInfoConfig;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.DownLoadMsgProgressInform;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.domain.DownDeviceResouceInfo;
import com.zw.protocol.util.FtpHelper;
import com.zw.queue.DownDeviceResouceQueue;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.ftp.FTPFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通知上级平台下载文件进度
 */
public class ProgressInformWorker implements Runnable {

    private Logger log = LoggerFactory.getLogger(ProgressInformWorker.class);

    private FtpInfoConfig ftpInfoConfig;
    private KafkaProducerQueue producerQueue;
    private MsgUtil msgUtil;

    /**
     * Static, so one FTP client is shared by every worker instance and is created on first use.
     */
    private static FtpHelper ftpHelper;

    public ProgressInformWorker(MsgUtil msgUtil, FtpInfoConfig ftpInfoConfig, KafkaProducerQueue producerQueue) {
        this.ftpInfoConfig = ftpInfoConfig;
        this.msgUtil = msgUtil;
        this.producerQueue = producerQueue;
    }

    /**
     * The null check is repeated inside the class lock so only one client is built. The shutdown
     * hook is registered only with that client, so it is added once.
     */
    public synchronized FtpHelper getFtpHepler() {
        if (Objects.isNull(ftpHelper)) {
            synchronized (ProgressInformWorker.class) {
                if (Objects.isNull(ftpHelper)) {
                    ftpHelper = new FtpHelper(ftpInfoConfig.getHost(), ftpInfoConfig.getPort(), ftpInfoConfig.getName(), ftpInfoConfig.getPwd());
                    Runtime.getRuntime().addShutdownHook(new Thread(this::close));
                    log.info("success init ftp client.");
                }
            }
        }
        return ftpHelper;
    }

    /**
     * Errors while closing are ignored so the shutdown hook always reaches the log line.
     */
    public void close() {
        if (null != ftpHelper) {
            try {
                ftpHelper.closeFTPClient();
            } catch (Exception ex) {

            }
            log.info("success close ftp client.");
        }
    }
    /**
     * 获取当前文件进度
     * @param filePath 文件路径
     * @param fileSize 文件大小, 单位字节
     * @return 进度百分比
     * @throws Exception
     */
    private Integer getPercent(String filePath,Integer fileSize)throws Exception{
        // Each listing's size is taken from the fifth whitespace-separated field of its raw line,
        // and the value from the last entry wins. For example, 512000 of 1024000 bytes gives
        // ceil(50.0), so 50. Results of 0 or less become 0, and anything at or above 98 is capped
        // at 98.
        getFtpHepler().connectFTPServer();
        List<FTPFile> allFiles = getFtpHepler().getFileList(filePath);
        int percent = 0;
        int tempPercent=0;
        if (allFiles.size() != 0) {
            Long currentFileSize = allFiles.get(0).getSize();
            for (FTPFile f : allFiles) {
                String[] arr=f.getRawListing().split("\\s+");
                Integer size=Integer.valueOf(arr[4]);
                Double parseInt = size / (fileSize * 1.0);
                tempPercent = (int) Math.ceil(parseInt * 100);
            }
        }
        if(tempPercent>0 && tempPercent<98){
            percent=tempPercent;
        }
        if(tempPercent>=98){
            percent=98;
        }
        return percent;
    }
    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                DownDeviceResouceInfo resouceInfo = DownDeviceResouceQueue.getDownDeviceResouceInfo();
                // Null means the blocking take was interrupted; the worker waits 15 seconds before
                // trying again.
                if (Objects.isNull(resouceInfo)) {
                    TimeUnit.SECONDS.sleep(15);
                    continue;
                }
                // A record reported less than 10 seconds ago goes back to the tail. For example,
                // lastTime 100 and now 105 give 5, so it is re-queued and the worker sleeps one
                // second.
                if (DateTimeUtil.getNowSecondTimestamp() - resouceInfo.getLastTime() < 10) {
                    DownDeviceResouceQueue.addDownDeviceResouceInfo(resouceInfo);
                    TimeUnit.SECONDS.sleep(1);
                    continue;
                }
                MainVehicleInfo info = new MainVehicleInfo();
                DownLoadMsgProgressInform req = new DownLoadMsgProgressInform();

                req.setSessionId(resouceInfo.getSessionId());
                // Once a record has passed 97, FTP is no longer read and its stored percent is
                // reported again.
                if(resouceInfo.getPercent()>97){
                    req.setPercent(resouceInfo.getPercent());
                }else {
                    req.setPercent(getPercent(resouceInfo.getPath(),resouceInfo.getFileSize()));
                }



                info.setDataType(6916);
                info.setDataLength(3);
                info.setVehicleNo(resouceInfo.getMonitorName());
                // The plate colour must be numeric text. An exception anywhere before the re-queue
                // below drops the record from the queue.
                info.setVehicleColor(Integer.valueOf(resouceInfo.getPlateColor()));
                info.setData(JSON.parseObject(JSON.toJSONString(req)));
                T809Message msg = msgUtil.getT809Message(6912, info);
                MsgDesc desc = new MsgDesc();
                desc.setMonitorName(info.getVehicleNo());
                desc.setT809PlatId(resouceInfo.getPlatId());
                // The record is re-queued before sending, so any report below 100 keeps it
                // cycling. Because getPercent returns at most 98, the record leaves only once its
                // percent was set to 100 outside this loop.
                if(req.getPercent()<100){
                    resouceInfo.setLastTime(DateTimeUtil.getNowSecondTimestamp());
                    resouceInfo.setPercent(req.getPercent());
                    DownDeviceResouceQueue.addDownDeviceResouceInfo(resouceInfo);
                }


                producerQueue.sendToT809Msg(msgUtil.getMsg(msg, desc));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
