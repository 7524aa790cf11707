/*
 * Keeps third-party forwarding platforms and their subscriptions, and forwards raw 808 frames to
 * them through Kafka. Three maps are shared: identification to platform ids, platform id to
 * platform, and platform IP to platform ids. addThridPlatMap indexes a platform by id and IP,
 * loads its SIM numbers from VehicleDao and subscribes them. removeThridPlatMap undoes the IP
 * index and strips the id from every subscription. sendMsg takes the subscribers of an
 * identification and queues one Message per platform, skipping platforms whose IP equals the
 * sender's address.
 */
package com.zw.handle.t808;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.component.AbstractManager;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.db.ThirdPlatForm;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.utils.MsgUtil;
import com.zw.dao.VehicleDao;
import com.zw.handle.RegisterManager;

import io.netty.channel.Channel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 第三方转发平台
 *
 */
@Component
public class T808ForwardedClientManager extends AbstractManager {

	private  Logger log = LoggerFactory.getLogger(T808ForwardedClientManager.class);

	@Autowired
	private RegisterManager registerManager;

	@Autowired
	private KafkaProducerQueue queue;

	@Autowired
    private VehicleDao vehicleDao;


	/**
	 * key:唯一标识（手机号码）
	 * value:第三方平台的id集合
	 */
	private Map<String,Set<String>> subscribeThridMap;

	/**
	 * key:第三方平台的id
	 * value:第三方平台信息
	 */
	private Map<String,ThirdPlatForm> thridPlatMap = new ConcurrentHashMap<>();

    /**
     * key:第三方平台ip
     * value:第三方平台的id列表
     */
    private Map<String,List<String>> addressMap = new ConcurrentHashMap<>();

	/**
	 * Returns true when no identification has any subscriber. checkChanel treats that case as "not
	 * a forwarding platform".
	 */
	public boolean isSubscribe() {
		return this.subscribeThridMap.isEmpty();
	}

	private T808ForwardedClientManager() {
		this.subscribeThridMap = new ConcurrentHashMap<>();
	}
	
	
	public boolean checkChanel(Channel channel) {
		if (isSubscribe())
			return false;
        // A remote address string of the form "/host:port" is cut to "host". This assumes the
        // string contains both "/" and ":".
        String address = channel.remoteAddress().toString().split("/")[1].split(":")[0];
        if (addressMap.containsKey(address))
            return  true;
        else 
            return false;
    }

	
	

    public void addThridPlatMap(ThirdPlatForm platForm) {
	    thridPlatMap.put(platForm.getId(), platForm);
        List<String> stringList = new ArrayList<>();
        // Reuses the list already stored for this IP, so several platform ids can share one IP
        // without duplicates.
        if (addressMap.containsKey(platForm.getPlatformIp()))
            stringList = addressMap.get(platForm.getPlatformIp());
        if (!stringList.contains(platForm.getId())) {
            stringList.add(platForm.getId());
            addressMap.put(platForm.getPlatformIp(), stringList);
        }
	    // Every SIM number bound to this platform becomes an identification whose frames are
	    // forwarded to it.
	    List<String> simNumbers = vehicleDao.findSimNumberByFormId(platForm.getId());
	    subscribe(platForm.getId(), simNumbers);
	    stringList = null;
    }

	public void removeThridPlatMap(String plateId) {
		                              
        if (thridPlatMap.isEmpty())
            return;
        ThirdPlatForm platForm = thridPlatMap.get(plateId);
        if (platForm == null)
            return;
        List<String> stringList = new ArrayList<>();
        if (addressMap.containsKey(platForm.getPlatformIp()))
            stringList = addressMap.get(platForm.getPlatformIp());
        // After the id is taken out, an empty list drops the IP, so checkChanel stops matching
        // that address.
        stringList.remove(platForm.getId());
        if (stringList == null || stringList.isEmpty())
            addressMap.remove(platForm.getPlatformIp());
        else
            addressMap.put(platForm.getPlatformIp(), stringList);
        thridPlatMap.remove(plateId);
        // Scans all subscriptions, because the platform's SIM list is not reloaded on removal.
        canSubscribe(plateId);
        stringList = null;
    }

	/**
	 * 订阅连接
	 * @param id 第三方平台的id
	 * @param deviceNumbers 监控对象唯一标识列表
	 */
	public synchronized void subscribe(String id, List<String> deviceNumbers) {
		Set<String> thrid= null;
		// Each identification gets a set of platform ids; adding the same id twice leaves a single
		// entry.
		for(String identification : deviceNumbers ){
			thrid = new HashSet<>();
			if(this.subscribeThridMap.containsKey(identification)) {
				thrid = this.subscribeThridMap.get(identification);
			}
			thrid.add( id );
			this.subscribeThridMap.put( identification, thrid );
		}
		thrid = null;
	}

	/**
	 * 取消订阅 连接
	 * @param id 第三方平台的id
	 * @param deviceNumbers 监控对象唯一标识列表
	 */
	public synchronized void canSubscribe( String id, List<String> deviceNumbers ) {
		Set<String> thrid= null;
		for (String identification : deviceNumbers) {
			if (!this.subscribeThridMap.containsKey(identification))
				continue;
			thrid = this.subscribeThridMap.get(identification);			
			thrid.remove(id);
			// The key is dropped when its last subscriber goes, so a present key normally means at
			// least one subscriber.
			if (thrid.isEmpty()) {
				this.subscribeThridMap.remove(identification);
			}else{
				this.subscribeThridMap.put(identification, thrid);	
			}
		}
	}
	/**
	 * 取消订阅 连接
	 * @param id 第三方平台的id
	 */
	public synchronized void canSubscribe(String id) {
		String identification = "";
		Set<String> thrid= null;
		// Removing from a ConcurrentHashMap while iterating its entry set is allowed, because its
		// iterators are weakly consistent.
		for(Map.Entry<String, Set<String>> entry : this.subscribeThridMap.entrySet()){
			identification = entry.getKey();
			thrid = entry.getValue();			
			thrid.remove(id);
			if (thrid.isEmpty()) {
				this.subscribeThridMap.remove(identification);
			}else{
				this.subscribeThridMap.put(identification, thrid);	
			}
		}
	}


	/**
	 * 发送消息
	 * 
	 * @param identification 监控对象唯一标识(卡号或者VIN)
	 * @param deviceType 设备类型
	 * @param original 808 消息帧
	 * @param channel  netty通道
	 */
	public void sendMsg(String identification,String deviceType, byte[] original, Channel channel) {		
		if(!this.subscribeThridMap.containsKey(identification))
			return;
		Set<String> thirds = this.subscribeThridMap.get( identification );
		MonitorInfo monitorInfo = this.registerManager.getRegisteredMonitor(identification, deviceType);
		// Forwards only when there is at least one subscriber and the identification has a
		// registered monitor.
		if (!(thirds.isEmpty()  || monitorInfo == null)) {
			String address = MsgUtil.getIpByChannel(channel);
			// Monitor fields are set once for all platforms; only the uuid is changed per platform
			// inside the loop.
			MsgDesc msgDesc = new MsgDesc();
			msgDesc.setMessageType(1);
			msgDesc.setMonitorId( monitorInfo.getMonitorId() );
			msgDesc.setMonitorName( monitorInfo.getMonitorName() );
			msgDesc.setDeviceId( monitorInfo.getDeviceId() );
			msgDesc.setMonitorType( monitorInfo.getMonitorType() );
			msgDesc.setDeviceNumber( monitorInfo.getDeviceNumber() );
			msgDesc.setMobile( monitorInfo.getSimcardNumber() );
			Message message = null;
			ThirdPlatForm platForm = null;
		    for (String thirdId : thirds) {
				log.debug("唯一标识转发:{}|{}",identification,thirdId);
				platForm = thridPlatMap.get(thirdId);
                // Skips unknown ids and any platform whose IP is the address the frame arrived
                // from. This keeps a frame from being sent back to the platform that supplied it.
                if (platForm == null || Objects.equals(address, platForm.getPlatformIp()))
                    continue;	
				msgDesc.setUuid(thirdId);
				message = new Message();
				message.setDesc(msgDesc);
				message.setData(getThirdMessage(platForm, original));
				queue.sendToT808Msg(message);
			}
			msgDesc = null;
			message = null;
		}
		monitorInfo = null;
	}
	
	/**
	 * Wraps the platform object under "third" and the raw frame bytes under "original".
	 */
	private  JSONObject getThirdMessage(ThirdPlatForm thirdPlatForm,byte[] original) {
	    JSONObject jsonObject = new JSONObject();
		jsonObject.put("third", thirdPlatForm);
		jsonObject.put("original", original);
	    return jsonObject;
    }

    /**
     * Nothing expires here; entries leave only through the remove and unsubscribe calls.
     */
    @Override
	public void cacheUselessClear() {
		
	}

}
