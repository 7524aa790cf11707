/*
 * Caches in memory the 809 forwarding platforms and the vehicle identifications subscribed to
 * them. Both are loaded from T809SettingDao at startup and can be rebuilt through initT809Data.
 * subscribeMap maps vehicles to platform id sets, and platFormMap maps ids to parameters;
 * t809CheckProtocolType joins the two to choose the target platforms for a vehicle. The start,
 * close, end and filter methods change cached parameter objects in place, fetching a platform from
 * the DAO first when it is missing. A separate Caffeine cache holds message descriptions sent to
 * devices so a reply can be matched once.
 */
package com.zw.protocol.t809;

import com.alibaba.fastjson.JSON;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.zw.common.component.AbstractManager;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t808.T809Plat;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.T809ThirdPlatFormSubscribe;
import com.zw.dao.T809SettingDao;

import java.util.ArrayList;
import java.util.HashMap;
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
import org.springframework.util.CollectionUtils;

@Component
public class T809Manager extends AbstractManager {
    private static final Logger log = LoggerFactory.getLogger(T809Manager.class);

    /**
     * Upper bound on entries in the sent-message cache.
     */
    @Value("${caffeine.size}")
    private Integer caffeineSize;
    /**
     * Minutes an entry survives without being read before Caffeine expires it.
     */
    @Value("${caffeine.monitorStatusTime}")
    private Integer monitorStatusTime;

    /**
     * 平台Id(setting_id) -> 809平台参数
     */
    private Map<String, T809PlatformParam> platFormMap;

    /**
     * 809转发车辆订阅关系
     * <br> key identification 809转发的车辆识别码
     * <br> value 订阅的平台Id集合
     */
    private Map<String, Set<String>> subscribeMap;


    /**
     * Keys have the form plateId_simcardNumber_msgId_msgSn, as built in getT809PlatIdByMsgNum;
     * putSendToDeviceMsg callers must use the same form.
     */
    private LoadingCache<String, MsgDesc> SEND_TO_DEVICE_MSG_SN;

    @Autowired
    private T809SettingDao t809SettingDao;
    private T809Manager(){
    }

    @PostConstruct
    public void initT809Manager(){
        SEND_TO_DEVICE_MSG_SN = Caffeine.newBuilder()
                .maximumSize(caffeineSize)
                .expireAfterAccess(monitorStatusTime, TimeUnit.MINUTES)
                .recordStats()
                .build(key -> createExpensiveGraph(key));
    }

    /**
     * Returning null means a cache miss loads nothing, so get yields null and no entry is stored.
     */
    private MsgDesc createExpensiveGraph(String key) {
        return null;
    }

    @Override
    public void cacheUselessClear(){
    }


    public void putSendToDeviceMsg(String key, MsgDesc msg){
        SEND_TO_DEVICE_MSG_SN.put(key, msg);
    }

    /**
     * One-shot lookup: a hit is invalidated before being returned, so a second reply with the same
     * key gets null. Example: plateId "A", SIM "B", msgId 2 and serial 7 give key "A_B_2_7".
     */
    public MsgDesc getT809PlatIdByMsgNum(int msgId, String simcardNumber, int msgSn, String plateId) {
        String key = plateId + "_" + simcardNumber + "_" + msgId + "_" + msgSn;
        MsgDesc msgDesc = SEND_TO_DEVICE_MSG_SN.get(key);
        if (Objects.nonNull(msgDesc)) {
            SEND_TO_DEVICE_MSG_SN.invalidate(key);
            return msgDesc;
        } else {
            return null;
        }

    }

    /**
     * 根据标识码 判断车辆订阅的809平台
     *
     * @param identification 标识码
     * @param monitorType    监控对象
     * @return
     */
    public List<T809Plat> t809CheckProtocolType(String identification, int monitorType, int invalid, Set<String> effectProcolTypes) {

        // Returns an empty list when invalid is 0 and no protocol types are given. Also empty when
        // the vehicle has no subscription or monitorType is not 0.
        List<T809Plat> t809Plats = new ArrayList<>();
        if(invalid == 0 && effectProcolTypes.isEmpty()){
            return t809Plats;
        }

        if ((CollectionUtils.isEmpty(subscribeMap) || !subscribeMap.containsKey(identification)) ||  0 != monitorType) {
            return t809Plats;
        }

        Set<String> ids = subscribeMap.get(identification);
        for (String id : ids) {
            // A subscribed id with no cached parameters is skipped rather than treated as an
            // error.
            if(!platFormMap.containsKey(id)){
                continue;
            }
            T809PlatformParam client = platFormMap.get(id);
            // A platform is dropped if its server status is 0 or its invalid-data filter rejects
            // this invalid value. It is also dropped if invalid is 0 and its protocol type, as a
            // string, is in the given set.
            if (client.getServerStatus().equals(0)
                    || client.isInvalidFiltering(invalid)
                    || (invalid == 0 && effectProcolTypes.contains(String.valueOf(client.getProtocolType())))){
                continue;
            }

            T809Plat t809Plat = new T809Plat();
            t809Plat.setPlatId(id);
            t809Plat.setType(client.getProtocolType());
            t809Plats.add(t809Plat);
        }

        return t809Plats;

    }

    /**
     * Passing invalid as 1 with an empty set disables the early return and the protocol-type
     * exclusion, so only server status and the invalid filter apply.
     */
    public List<T809Plat> t809CheckProtocolType(String identification, Integer monitorType) {
        return t809CheckProtocolType(identification, monitorType, 1, new HashSet<>());
    }

    //初始化809链接信息
    public void initT809Data() {
        // Any load failure is only logged, so the maps may end up partly rebuilt.
        try {
            init();
        } catch (Exception ex) {
            log.error("初始化T809链接信息异常", ex);
        }
    }

    @PostConstruct
    public void init() throws Exception {
        subscribeMap = new ConcurrentHashMap<>();

        platFormMap = new ConcurrentHashMap<>();
        //init platFromMap
        List<T809PlatformParam> platformParamList = t809SettingDao.getPlatFrom(null, 1);
        // Both maps are replaced with fresh instances, so every earlier entry, including runtime
        // subscriptions, is discarded. The sizes only set initial capacity, falling back to 5 and
        // 15 when a query returns no rows.
        platFormMap = new ConcurrentHashMap<>(platformParamList.size() == 0 ? 5 : platformParamList.size());
        for (T809PlatformParam param : platformParamList) {
            platFormMap.put(param.getId(), param);
        }

        // 加载车辆(simcard_number)与平台(setting_id)的订阅关系
        List<Map<String, Object>> platToVehicles = t809SettingDao.getPlatToVechicle(null);

        subscribeMap = new ConcurrentHashMap<>(platToVehicles.size() == 0 ? 15 : platToVehicles.size());
        for (Map<String, Object> map : platToVehicles) {
            // Rows without a simcard_number key are ignored.
            if (map.containsKey("simcard_number")) {
                String identification = String.valueOf(map.get("simcard_number"));
                subscribe(identification, String.valueOf(map.get("setting_id")));
            }

        }
    }

    /**
     * 注册809链接关系
     *
     * @param deviceNumber 车辆sim卡号
     * @param settingId    平台ID
     */
    public void subscribe(String deviceNumber, String settingId) {

        // Each vehicle gets a concurrent set, so repeated subscriptions to the same platform leave
        // one entry.
        Set<String> set = subscribeMap.computeIfAbsent(deviceNumber, k -> ConcurrentHashMap.newKeySet());
        set.add(settingId);
    }

    /**
     * 订阅809链接关系
     *
     * @param subscribe
     */
    public void subscribe(T809ThirdPlatFormSubscribe subscribe) {
        Set<String> set = subscribeMap.computeIfAbsent(subscribe.getIdentification(), k -> ConcurrentHashMap.newKeySet());
        set.addAll(subscribe.getSettingIds());
        log.info("{}订阅809转发绑定信息:{}", subscribe.getIdentification(), JSON.toJSONString(set));
    }

    /**
     * 取消订阅809链接关系
     *
     * @param subscribe
     */
    public void removeSubscribe(T809ThirdPlatFormSubscribe subscribe) {
        // An unknown identification works on a throwaway set, so nothing changes apart from a
        // harmless map removal and the log line.
        Set<String> set = subscribeMap.getOrDefault(subscribe.getIdentification(), new HashSet<>());
        subscribe.getSettingIds().forEach(set::remove);

        if (set.isEmpty()) {
            subscribeMap.remove(subscribe.getIdentification());
        }
        log.info("{}取消809转发绑定信息:{}", subscribe.getIdentification(), JSON.toJSONString(subscribe.getSettingIds()));
    }

    /**
     * 开启809转发给第三方
     *
     * @param platId 平台Id
     */
    public void startT809Main(String platId) {
        try {
            // A platform is loaded from the DAO only when not cached; passing 1 applies the same
            // filter as the startup load.
            if (!platFormMap.containsKey(platId)) {
                //init platFromMap
                List<T809PlatformParam> platformParamList = t809SettingDao.getPlatFrom(platId, 1);
                for (T809PlatformParam param : platformParamList) {
                    platFormMap.put(param.getId(), param);
                }
            }

            T809PlatformParam param = platFormMap.get(platId);
            if (Objects.isNull(param)) {
                return;
            }

            // Both flags are set on the cached object itself; putting it back under the same id
            // only ensures the mapping exists.
            param.setMainClient(1);
            param.setBranchServer(1);

            platFormMap.put(platId, param);

            //2. platToVehicles
            List<Map<String, Object>> platToVehicles = t809SettingDao.getPlatToVechicle(platId);
            for (Map<String, Object> map : platToVehicles) {
                if (map.containsKey("simcard_number")) {
                    String identification = String.valueOf(map.get("simcard_number"));
                    subscribe(identification, String.valueOf(map.get("setting_id")));
                }
            }
        } catch (Exception ex) {
            log.error("开启809异常:{}", ex.getMessage(), ex);
        }

    }

    /**
     * 关闭809转发
     *
     * @param platId 平台Id
     */
    public void close809Main(String platId) {
        try {
            if (!platFormMap.containsKey(platId)) {
                //init platFromMap
                List<T809PlatformParam> platformParamList = t809SettingDao.getPlatFrom(platId, 1);
                for (T809PlatformParam param : platformParamList) {
                    platFormMap.put(param.getId(), param);
                }
            }

            T809PlatformParam param = platFormMap.get(platId);
            if (param == null) {
                return;
            }
            // Only the main-client flag is cleared; server status and subscriptions stay, so
            // t809CheckProtocolType can still select this platform.
            param.setMainClient(0);
            platFormMap.put(platId, param);
        } catch (Exception ex) {
            log.error("开启809异常:{}", ex.getMessage(), ex);
        }
    }


    /**
     * 开始主链接809
     *
     * @param platId 平台Id
     */
    public void startT809Server(String platId) {
        try {
            if (!platFormMap.containsKey(platId)) {
                //init platFromMap
                List<T809PlatformParam> platformParamList = t809SettingDao.getPlatFrom(platId, null);
                for (T809PlatformParam param : platformParamList) {
                    platFormMap.put(param.getId(), param);
                }
            }

            T809PlatformParam param = platFormMap.get(platId);
            if (Objects.isNull(param)) {
                return;
            }
            // Server status 1 is what lets t809CheckProtocolType stop skipping this platform.
            param.setServerStatus(1);
            platFormMap.put(platId, param);
        } catch (Exception ex) {
            log.error("开启809异常:{}", ex.getMessage(), ex);
        }


    }


    /**
     * 设置是否过滤无效定位数据
     * @param platId
     * @param invalid
     */
    public void setInvalidFilter(String platId, Integer invalid){
        try {
            T809PlatformParam param = platFormMap.get(platId);
            if (Objects.nonNull(param)) {
                param.setInvalidFiltering(invalid);
                platFormMap.put(platId, param);
            }
            // The DAO update runs even when the platform is not cached, so the stored setting
            // changes regardless.
            t809SettingDao.updateFilterStatus(platId, invalid);
        } catch (Exception ex) {
            log.error("设置是否过滤无效数据:{}", ex.getMessage(), ex);
        }
    }


    /**
     * 关闭所有809链接
     *
     * @param platId 平台Id
     */
    public void endT809Server(String platId) {
        try {
            if (!platFormMap.containsKey(platId)) {
                return;
            }

            T809PlatformParam param = platFormMap.get(platId);
            // The flags are cleared on the object before removeT809PlatformParam drops it, so any
            // holder of this reference sees it as stopped.
            param.setServerStatus(0);
            param.setMainClient(0);
            param.setBranchServer(0);
            platFormMap.put(platId, param);
             removeT809PlatformParam(platId);
        } catch (Exception ex) {
            log.error("关闭809服务异常:{}", ex.getMessage(), ex);
        }
    }

    /**
     * 返回809平台参数
     *
     * @param platId 平台Id
     * @return 平台参数，不存在时为null
     */
    public T809PlatformParam getT809PlatformParam(String platId) {
        return platFormMap.get(platId);
    }

    /**
     * 注册809平台信息
     *
     * @param platformParam 平台信息
     */
    public void putT809PlatformParam(T809PlatformParam platformParam) {
        platFormMap.put(platformParam.getId(), platformParam);
    }

    /**
     * 删除平台809记录
     *
     * @param platId 平台信息
     */
    public void removeT809PlatformParam(String platId) {
        if (org.apache.commons.lang3.StringUtils.isBlank(platId)) {
            return;
        }

        // Iterating a ConcurrentHashMap key set while removing keys is allowed; the iteration is
        // weakly consistent rather than failing.
        Set<String> identifications = subscribeMap.keySet();
        for (String ident : identifications) {
            Set<String> ids = subscribeMap.getOrDefault(ident, new HashSet<>());
            if (!ids.contains(platId)) {
                continue;
            }
            ids.remove(platId);
            // 移除空集合
            if (ids.size() == 0) {
                subscribeMap.remove(ident);
            }
        }
        platFormMap.remove(platId);
    }


    /**
     * 返回809平台的信息
     *
     * @return 平台数量与转发车辆数量
     */
    public Map<String, Integer> getOnlineCount() {
        Map<String, Integer> count = new HashMap<>();
        count.put("platformCount", platFormMap.size());
        // Counts distinct vehicle identifications with a subscription entry, not vehicle-platform
        // pairs.
        count.put("forward809Count", subscribeMap.size());
        return count;
    }

}
