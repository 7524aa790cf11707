/*
 * Caches the packets of multi-packet 808 frames by key and times them out. Each put records the
 * packet data and the current second as the key's last-seen time; it also records the message
 * serial number when the packet number is 1. Callers read the packet data back with getData and
 * drop it with remove. The periodic sweep deletes entries whose device is offline or whose last
 * packet is older than validityTime. Keys must look like "ident_type", because the sweep splits
 * them on the underscore.
 */
package com.zw.handle.t808;

import com.zw.common.component.AbstractManager;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.device.t808.SubPackageData;
import com.zw.common.utils.SystemTimeClock;
import com.zw.handle.DeviceManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 808分包消息帧数据管理
 */
@Component
public class SubPackageDataManager extends AbstractManager{


	@Autowired
    private DeviceManager deviceManager;


	/**
	 * 分包数据缓存有效时间
	 */
	@Value("${jtt808.validityTime}")	
    private long validityTime;

	/**
	 * 分包数据缓存
	 */
	private Map<String, SubPackageData> subPackageDataMap;


    /**
     * Holds the last put time in epoch seconds per key; it drives expiry in cacheUselessClear.
     */
    private Map<String, Long> dateMap = new ConcurrentHashMap<>();
    
	private Map<String, Integer> subPackageInitMsgSnDataMap ;
	private SubPackageDataManager() {
		this.subPackageDataMap = new ConcurrentHashMap<>();
		this.subPackageInitMsgSnDataMap  = new ConcurrentHashMap<>();
	}

	/**
	 * Synchronized so the timestamp, serial and data for one key are written together. Every
	 * packet refreshes the timestamp, so expiry counts from the latest packet and not the first.
	 * packageNo is unboxed, so it must not be null.
	 */
	public synchronized void put(String key, SubPackageData data, Integer packageNo, Integer msgSn) {
	    dateMap.put(key, SystemTimeClock.nowSecondTimestamp());
		if (packageNo == 1) {
			subPackageInitMsgSnDataMap.put(key, msgSn);
		}
		subPackageDataMap.put(key, data);
	}

	/**
	 * Yields 0 when no first packet serial was recorded for the key.
	 */
	public Integer getSubPackageInitMsgSnDataMap(String key) {
		if (subPackageInitMsgSnDataMap.isEmpty())
			return 0;
		return subPackageInitMsgSnDataMap.getOrDefault(key, 0);
	}

	public SubPackageData getData(String key) {
		// Returns null when no first packet serial exists for any key, even if packet data is
		// cached.
		if (subPackageInitMsgSnDataMap.isEmpty())
			return null;
		return subPackageDataMap.get(key);
	}

	public void remove(String key) {
		subPackageDataMap.remove(key);
		dateMap.remove(key);
	}

	@Override
	public void cacheUselessClear() {
	    if (Objects.isNull(dateMap)||dateMap.isEmpty()||Objects.isNull(deviceManager)) {
            return;
        }
	    
	    // Iterates a copy of the keys so entries can be removed from the live maps inside the
	    // loop.
	    Set<String> keySet = new HashSet<>(dateMap.keySet());
	    long intervalTime = 0;
	    AbstractDevice abstractDevice = null;
	    for (String key : keySet) {
	        // A key such as "123_1" gives identification "123" and type "1". A key without "_"
	        // makes keys[1] throw.
	        String[] keys = key.split("_");
            abstractDevice = deviceManager.getOnlineDeviecByIdentAndType(keys[0], keys[1]);
            if (Objects.isNull(abstractDevice)||Objects.isNull(abstractDevice.getChannel())) {
                subPackageDataMap.remove(key);
                dateMap.remove(key);
            }else{
                // Example: last put at 1000, now 1400 and validityTime 300 give an interval of
                // 400. Since 400 > 300, the entry is dropped.
                intervalTime = SystemTimeClock.nowSecondTimestamp() - dateMap.get(key);
                if (intervalTime > validityTime) {
                    subPackageDataMap.remove(key);
                    dateMap.remove(key);
                }
            }
        }
	}

	

}
