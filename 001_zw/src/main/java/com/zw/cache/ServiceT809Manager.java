/*
 * Keeps two maps and a cache in memory. The first map holds T809 platform parameters keyed by
 * platform id. The second maps each SIM card number to the set of platform ids that subscribe to
 * it. The cache holds descriptors of messages waiting for a reply, and looking one up consumes it.
 * Both maps are loaded from T809SettingDao in init, then changed as platforms are started, closed
 * or removed. The link methods read and update per-center state in PlatFormCache, build 0x9001,
 * 0x9005 and 0x9008 messages through MsgUtil, and write them to Netty channels.
 */
package com.zw.cache;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.zw.common.component.AbstractManager;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809PlatForm;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.T809ThirdPlatFormSubscribe;
import com.zw.common.domain.t809.body.BranchConnectReq;
import com.zw.common.domain.t809.body.MainClose;
import com.zw.common.utils.MsgUtil;
import com.zw.dao.T809SettingDao;
import com.zw.handle.DeviceManager;

import io.netty.channel.Channel;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 缓存了809协议的平台参数
 */
@Component
public class ServiceT809Manager extends AbstractManager {

    /**
     * Maximum number of entries in the pending-reply cache; past it, Caffeine evicts entries.
     */
    @Value("${caffeine.size}")
    private Integer caffeineSize;
    /**
     * Minutes an entry in the pending-reply cache may go without being read or written before it
     * expires.
     */
    @Value("${caffeine.monitorStatusTime}")
    private Integer monitorStatusTime;

    private static final Logger log = LoggerFactory.getLogger(ServiceT809Manager.class);

    // 平台id,平台参数
    private Map<String,T809PlatformParam> platFormMap;
    // sim卡号码,[订阅的平台id]
    private Map<String, Set<String>> subscribeMap;
    // 等待上级回复的消息流水号,key = 平台id_sim卡号码_消息id_msgsn,value = 消息类型
    private LoadingCache<String, MsgDesc> SEND_TO_DEVICE_MSG_SN;

    @Autowired
    private T809SettingDao t809SettingDao;

    @Autowired
    private MsgUtil t809MessageUtil;

    @Autowired
    private DeviceManager deviceManager;

    private ServiceT809Manager(){

    }

    @PostConstruct
    public void initT809Manager() {
        // Entries leave the cache once the size limit is exceeded or after monitorStatusTime idle
        // minutes; recordStats makes hit and miss counts available from the cache.
        SEND_TO_DEVICE_MSG_SN = Caffeine.newBuilder()
                .maximumSize(caffeineSize)
                .expireAfterAccess(monitorStatusTime, TimeUnit.MINUTES)
                .recordStats()
                .build(key -> createExpensiveGraph(key));
    }

    /**
     * The loader always returns null, so get on a missing key returns null and Caffeine stores no
     * mapping for it.
     */
    private MsgDesc createExpensiveGraph(String key) {
        return null;
    }

    /**
     * 向等待回应的消息集合中添加数据
     * @param key
     * @param msg
     */
    public void putSendToDeviceMsg(String key,MsgDesc msg){
        // The key must be built the same way getT809PlatIdByMsgNum builds it, or the reply will
        // not be found; putting the same key again replaces the earlier descriptor.
        SEND_TO_DEVICE_MSG_SN.put(key,msg);
    }


    public MsgDesc getT809PlatIdByMsgNum(int msgId,String simcardNumber,int msgSn,String plateId){
        // For example, plateId "p1", SIM "s9", msgId 5 and msgSn 12 give the key "p1_s9_5_12".
        String key = plateId+"_"+simcardNumber+"_"+msgId+"_"+msgSn;
        MsgDesc msgDesc = SEND_TO_DEVICE_MSG_SN.get(key);
        if(Objects.nonNull(msgDesc)){
            // Invalidating on a hit means each reply matches at most once; a second call with the
            // same key returns null.
            SEND_TO_DEVICE_MSG_SN.invalidate(key);
            return msgDesc;
        }
        return null;
    }

    /**
     * 同步配置的平台信息
     */
    public void initT809Data(){
        // Any exception from init is dropped without logging. Because init replaces both maps with
        // empty ones before it queries, a failed reload can leave them empty or holding platforms
        // only.
        try{
            init();
        }catch (Exception e){

        }
    }

    @PostConstruct
    public void init()throws Exception{
        // Empty maps are assigned first, so later calls never meet a null map even if a query
        // below throws.
        this.subscribeMap = new ConcurrentHashMap<>();
        this.platFormMap = new ConcurrentHashMap<>();
        //获取平台信息
        List<T809PlatformParam> platformParamList = t809SettingDao.getPlatFrom(null,1);
        // The initial capacity is the row count, or 5 when there are no rows; three platforms give
        // capacity 3.
        this.platFormMap = new ConcurrentHashMap<>(platformParamList.size()==0?5:platformParamList.size());
        // Platforms are indexed by id, so a later row with a duplicate id overwrites an earlier
        // one.
        for(T809PlatformParam param:platformParamList){
            this.platFormMap.put(param.getId(),param);
        }
        //获取平台关联的车辆
        List<Map<String, Object>> platToVechicles = t809SettingDao.getPlatToVechicle(null);
        //遍历获取车辆订阅的平台
        this.subscribeMap = new ConcurrentHashMap<>(platToVechicles.size()==0?15:platToVechicles.size());
        // Rows without a simcard_number key are skipped. String.valueOf turns a null value into
        // the text "null", which is then used as a key or platform id.
        for(Map<String, Object> map:platToVechicles){
            if(map.containsKey("simcard_number")){
                String identification = String.valueOf(map.get("simcard_number"));
                subscribe(identification,String.valueOf(map.get("setting_id")));
            }
        }

    }

    /**
     * 订阅车辆的数据信息
     * @param deviceNumber
     * @param setingId
     */
    public void subscribe(String deviceNumber, String setingId){
        // The set for a device is created on its first subscription; adding a platform id it
        // already holds changes nothing.
        Set<String> set = this.subscribeMap.get(deviceNumber);
        if(set == null){
            set = new HashSet<>();
            this.subscribeMap.put(deviceNumber,set);
        }
        set.add(setingId);
    }

    /**
     * 订阅车辆的数据信息
     * @param t809ThirdPlatFormSubscribe
     */
    public void subscribe(T809ThirdPlatFormSubscribe t809ThirdPlatFormSubscribe){
        // Adds every setting id carried by the request; ids already present collapse into the
        // existing set.
        Set<String> set = this.subscribeMap.get(t809ThirdPlatFormSubscribe.getIdentification());
        if(set == null){
            set = new HashSet<>();
            this.subscribeMap.put(t809ThirdPlatFormSubscribe.getIdentification(),set);
        }
        set.addAll(t809ThirdPlatFormSubscribe.getSettingIds());

    }

    /**
     * An unknown identification is ignored; a device whose set becomes empty is dropped, so this
     * path leaves no empty sets behind.
     */
    public void removeSubscribe(T809ThirdPlatFormSubscribe subscribe){
        Set<String> set = this.subscribeMap.get(subscribe.getIdentification());
        if(set == null){
            return;
        }
        set.removeAll(subscribe.getSettingIds());
        if(set.size() == 0){
            subscribeMap.remove(subscribe.getIdentification());
        }
    }

    /**
     * Loads the platform from the DAO only when it is not cached, marks main client and branch
     * server as 1, then subscribes the platform's vehicles. Existing subscriptions are added to,
     * never cleared.
     */
    public void startT809Main(String platId){
        try{
            if(!this.platFormMap.containsKey(platId)){
                //获取平台信息
                List<T809PlatformParam> platformParamList = t809SettingDao.getPlatFrom(platId,1);
                for(T809PlatformParam param:platformParamList){
                    this.platFormMap.put(param.getId(),param);
                }
            }
            T809PlatformParam param = this.platFormMap.get(platId);
            // No cached entry and no DAO row for this id means nothing is changed.
            if(param == null){
                return;
            }
            param.setMainClient(1);
            param.setBranchServer(1);
            this.platFormMap.put(platId,param);
            //获取platId的平台车辆
            String identification = null;
            // Each row with a simcard_number subscribes that SIM to the row's setting_id.
            List<Map<String, Object>> platToVechicles = t809SettingDao.getPlatToVechicle(platId);
            for(Map<String, Object> map:platToVechicles){
                if(map.containsKey("simcard_number")){
                    identification = String.valueOf(map.get("simcard_number"));
                    subscribe(identification,String.valueOf(map.get("setting_id")));
                }
            }
        }catch (Exception ex){
            // Failures, including DAO exceptions, are logged and not rethrown; state changed
            // before the failure stays.
            log.error("开启809异常:{}",ex.getMessage(),ex);
        }
    }

    /**
     * Loads the platform if needed and clears only the main client flag; branch server, server
     * status and subscriptions are left as they were.
     */
    public void close809Main(String platId){
        try{
            if(!this.platFormMap.containsKey(platId)){
                //获取平台信息
                List<T809PlatformParam> platformParamList = t809SettingDao.getPlatFrom(platId,1);
                for(T809PlatformParam param:platformParamList){
                    this.platFormMap.put(param.getId(),param);
                }
            }
            T809PlatformParam param = this.platFormMap.get(platId);
            if(param == null){
                return;
            }
            param.setMainClient(0);
            this.platFormMap.put(platId,param);
        }catch (Exception ex){
            log.error("开启809异常:{}",ex.getMessage(),ex);
        }
    }

    /**
     * Unlike the other loaders, this one passes null as the second DAO argument. Only the server
     * status flag is set, and no subscriptions are loaded.
     */
    public void startT809Server(String platId){
        try{
            if(!this.platFormMap.containsKey(platId)){
                //获取平台信息
                List<T809PlatformParam> platformParamList = t809SettingDao.getPlatFrom(platId,null);
                for(T809PlatformParam param:platformParamList){
                    this.platFormMap.put(param.getId(),param);
                }
            }
            T809PlatformParam param = this.platFormMap.get(platId);
            if(param != null){
                param.setServerStatus(1);
                this.platFormMap.put(platId,param);
            }
        }catch (Exception ex){
            log.error("开启809异常:{}",ex.getMessage(),ex);
        }
    }

    /**
     * The cached entry is updated only if present, but the database update runs either way, so an
     * uncached platform still gets its filter status stored.
     */
    public void setInvalidFilter(String platId,Integer invalid) {
        try{
            T809PlatformParam param = this.platFormMap.get(platId);
            if(Objects.nonNull(param)){
                param.setInvalidFiltering(invalid);
                platFormMap.put(platId,param);
            }
            //设置数据库
            t809SettingDao.updateFilterStatus(platId,invalid);
        }catch (Exception ex){
            log.error("设置是否过滤无效数据:{}",ex.getMessage(),ex);
        }
    }
    /**
     * An uncached platform returns at once. Otherwise the flags are zeroed and the entry is then
     * removed with its subscriptions, so the zeroed flags survive only on objects held elsewhere.
     */
    public void endT809Server(String platId){
        try{
            if(!this.platFormMap.containsKey(platId)){
                return;
            }
            T809PlatformParam param = this.platFormMap.get(platId);
            param.setServerStatus(0);
            param.setMainClient(0);
            param.setBranchServer(0);
            this.platFormMap.put(platId,param);

            //移除平台及其订阅
            removeT809PlatformParam(platId);
        }catch (Exception ex){
            log.error("关闭809服务异常:{}",ex.getMessage(),ex);
        }
    }

    public T809PlatformParam getT809PlatformParam(String platId){
        return this.platFormMap.get(platId);
    }

    public void putT809PlatformParam(T809PlatformParam platformParam){
        this.platFormMap.put(platformParam.getId(),platformParam);
    }

    /**
     * Removes the platform id from every SIM's set, drops SIMs left with no platforms, and finally
     * drops the platform entry; a blank id does nothing.
     */
    public void removeT809PlatformParam(String platId){
        if(StringUtils.isBlank(platId)){
            return;
        }
        // subscribeMap is a ConcurrentHashMap, whose weakly consistent key-set iterator tolerates
        // the removals made inside this loop without ConcurrentModificationException.
        Set<String> identifications = this.subscribeMap.keySet();
        Set<String> ids =null;
        for(String ident:identifications){
            ids = this.subscribeMap.get(ident);
            if(!ids.contains(platId)){
                continue;
            }
            ids.remove(platId);
            if(ids.size() == 0){
                this.subscribeMap.remove(ident);
            }
        }
        this.platFormMap.remove(platId);
    }

    @Override
    public void cacheUselessClear() {
    }

    /**
     * Only logs. Type 1 is a close notice from the lower platform, type 2 is bad or unusable
     * branch link data, and any other type logs nothing.
     */
    public void closeBranchLinkInfo(Integer centerId,int type){
        switch (type){
            case 1:
                log.info("下级平台:{};通知关闭主从链路",centerId);
                break;
            case 2:
                log.info("下级平台:{};提供从链路资料错误或下级平台从链路信息不能正常处理",centerId);
                break;
            default:
                break;
        }
    }

    public void closeMainLinkInfo(Integer centerId,int type){
        // Centers below 1 are ignored; a null centerId throws NullPointerException when unboxed
        // for this comparison.
        if(centerId<1){
            return;
        }
        String body = "";
        // 关闭主链路的通知有9中情况
        MainClose mainClose = new MainClose();
        // The reason code is 1 for every type.
        mainClose.setReasonCode(1);
        boolean handlerFlag = false;

        // Types 1–4 and 9 set main status 0 and keep the update result as handlerFlag. Types 5–8
        // set status 3–6 but leave handlerFlag false, so they never send a notice. Any other type
        // only logs. For example, type 6 sets status 4 and sends nothing.
        switch (type){
            case 1:
                body = "未进行链路认证,主动关闭主从链路通知->主链路未进行链路认证";
                handlerFlag = PlatFormCache.updateMainStatus(centerId,0,null);
                break;
            case 2:
                body = "3分钟内未收到链路保持应答指令，主动关闭主从链路通知->3分钟内未收到链路保持应答指令";
                handlerFlag = PlatFormCache.updateMainStatus(centerId,0,null);
                break;
            case 3:
                body = "下级平台请求注销主链路,主动关闭主从链路通知->接收到主链路关闭信息";
                handlerFlag = PlatFormCache.updateMainStatus(centerId,0,null);
                break;
            case 4:
                body = "下级平台通知注销,关闭主链路";
                handlerFlag = PlatFormCache.updateMainStatus(centerId,0,null);
                break;
            case 5:
                body = "IP OR PROT 不一致,关闭主链路";
                PlatFormCache.updateMainStatus(centerId,3,null);
                break;
            case 6:
                body = "接入码错误,关闭主链路";
                PlatFormCache.updateMainStatus(centerId,4,null);
                break;
            case 7:
                body = "用户未注册,关闭主链路";
                PlatFormCache.updateMainStatus(centerId,5,null);
                break;
            case 8:
                body = "密码错误,关闭主链路";
                PlatFormCache.updateMainStatus(centerId,6,null);
                break;
            case 9:
                body = "链路中断,关闭主链路";
                handlerFlag = PlatFormCache.updateMainStatus(centerId,0,null);
                break;
            default:
                body = "其他原因";
                break;
        }

        log.error("close main link by {};message:{}",centerId,body);

        // The 0x9008 notice is built only when the status update for types 1–4 or 9 returned true.
        if(handlerFlag){
            // 0x9008 主链路关闭通知
            T809Message t809Message = this.t809MessageUtil.getT809Message(0x9008, centerId, mainClose);
            sendToMainByCenterId(t809Message,centerId);
        }
    }

    /**
     * Returns false whether or not a platform is cached for centerId; the message argument is not
     * used.
     */
    public boolean sendToMainByCenterId(T809Message message,Integer centerId){
        T809PlatForm form = PlatFormCache.getPlatformByCenterId(centerId);
        if(Objects.isNull(form)){
            return false;
        }
        return false;
    }


    /**
     * Synchronized on the manager, so branch connect requests run one at a time. The channel is
     * closed when the platform is unknown, its server is off, its main status is not 1, or its
     * branch status is not 2; the center id is sent as the verify code.
     */
    public synchronized void branchConnectReq(Channel channel,int centerId){
        BranchConnectReq branchConnectReq = new BranchConnectReq();
        try {
            T809PlatformParam t809PlatFrom = PlatFormCache.getPlatformInfoByCenterId(centerId);
            if(Objects.isNull(t809PlatFrom)){
               channel.close();
                return;
            }else if(t809PlatFrom.getServerStatus() == 0 || t809PlatFrom.getMainStatus() != 1
                    || t809PlatFrom.getBranchStatus() !=2){
                channel.close();
                return;
            }
            branchConnectReq.setVerifyCode(t809PlatFrom.getCenterId());
            // 0x9001 从链路连接请求
            T809Message t809Message = this.t809MessageUtil.getT809Message(0x9001, centerId, branchConnectReq);
            channel.writeAndFlush(t809Message);
        }catch (Exception e){
            log.error("{}平台从链路连接异常:{}",centerId,e.getMessage(),e);
            channel.close();
        }
    }

    /**
     * Heartbeat tick. With no replies, the count goes 0→1→2→3→4 on four ticks, each sending
     * 0x9005; the fifth tick sees 4 > 3 and closes the channel. A false result from
     * setBranchHeartCount also closes it.
     */
    public void branchEventTriggered(Integer centerId,Channel channel){
        T809PlatForm platfrom = PlatFormCache.getPlatformByCenterId(centerId);
        if(platfrom == null){
            return;
        }
        if(platfrom.getBranchHeartCount() > 3){
            log.error("{}-连续3次未应答0x9005指令,自动关闭从链路连接；最后一次应答时间:{}",centerId,platfrom.getBranchAckTime());
            channel.close();
            return;
        }else if(!setBranchHeartCount(centerId)){
            log.error("{}-连接链路异常(疑是未开启服务({})或主链路未连接({}))，自动关闭从链路连接",centerId,
                    platfrom.getPlatformParam().getServerStatus(),
                    platfrom.getPlatformParam().getMainStatus());
            channel.close();
            return;
        }
        // 0x9005 从链路连接保持请求
        T809Message t809Message = this.t809MessageUtil.getT809Message(0x9005, centerId, null);
        channel.writeAndFlush(t809Message);
    }

    /**
     * Branch status 2 is the value branchConnectReq requires, so after this call the platform can
     * accept a new branch connection request.
     */
    public void closeBranchChannel(Integer centerId){
        T809PlatformParam platformParam = PlatFormCache.getPlatformInfoByCenterId(centerId);
        if(Objects.isNull(platformParam)){
            return;
        }
        platformParam.setBranchStatus(2);
        PlatFormCache.refreshPlatformInfo(platformParam);
    }

    /**
     * Returns false if the platform is missing, its server is off, or its main status is not 1. If
     * no heartbeat reply was flagged since the last call, the count rises by one. Clearing the
     * flag makes the next call count again unless it is set true in between.
     */
    public boolean setBranchHeartCount(Integer centerId) {
        T809PlatForm platfrom = PlatFormCache.getPlatformByCenterId(centerId);
        if(Objects.isNull(platfrom)){
            return false;
        }
        if (platfrom.getPlatformParam().getServerStatus() == 0 || platfrom.getPlatformParam().getMainStatus() != 1) {
            return false;
        }
        if(!platfrom.isBranchHeartbeat()){
            platfrom.setBranchHeartCount(platfrom.getBranchHeartCount()+1);
        }
        platfrom.setBranchHeartbeat(false);
        PlatFormCache.refreshPlatformInfo(platfrom);
        return true;
    }

    /**
     * Writes only when a branch channel exists and Netty reports it writable; true means the write
     * was queued, not that it was delivered.
     */
    public boolean sendToBranchByCenterId(T809Message message,Integer centerId){
        T809PlatForm form = PlatFormCache.getPlatformByCenterId(centerId);
        if(Objects.isNull(form)){
            return false;
        }
        Channel channel = form.getBranchChannel();
        if(channel != null && channel.isWritable()){
            channel.writeAndFlush(message);
            return true;
        }
        return false;
    }

    /**
     * 增加车辆监控信息到缓存
     * @param monitorInfo
     * @param channel
     * @return
     */
    public boolean addOnlineMonitorInfo(MonitorInfo monitorInfo, Channel channel){
        if(Objects.isNull(monitorInfo)
                ||Objects.isNull(channel)){
            return false;
        }
        String identification =PlatFormCache.getMonitorOnilne(monitorInfo.getMonitorName(),monitorInfo.getDeviceType());
        deviceManager.refreshForwardOnLinStatus(identification,monitorInfo.getDeviceType());
        OnlineDevice onlineDevice = deviceManager.getOnlineDeviecByIdentAndType(identification,monitorInfo.getDeviceType());
        if(Objects.isNull(onlineDevice)){
            onlineDevice = new OnlineDevice();
            onlineDevice.setDeviceType(monitorInfo.getDeviceType());
            onlineDevice.setChannel(channel);
            onlineDevice.setMonitorName(monitorInfo.getMonitorName());
            onlineDevice.setSimcardNumber(monitorInfo.getSimcardNumber());
            onlineDevice.setIdentification(identification);
            onlineDevice.setAuth(true);
            onlineDevice.setRemoteAddress(channel.remoteAddress().toString());
            deviceManager.refreshOnlineDevice(onlineDevice);
        }
        return Boolean.TRUE;
    }
}
