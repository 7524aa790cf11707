/*
 * Holds the 809 relay-checking settings bound from the system.t809-verification prefix and uses
 * them to decide whether a GPS fix may be relayed. Spring fills the fields through the setters, so
 * setHistoryTime turns configured minutes into seconds at bind time. The DriftCache is injected
 * separately. checkT809Relay runs its checks in a fixed order and returns the code of the first
 * one that fails, or 0 when every enabled check passes. The coordinate checks run only when
 * gpsCheck is on, and the drift check also needs driftEnable.
 */
package com.zw.component;

import com.zw.cache.DriftCache;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.DateTimeUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 809中继数据校验配置
 */
@Component
@ConfigurationProperties(prefix = "system.t809-verification")
public class T809VerificationData
{
	/**
	 * 最小速度
	 */
	private int minSpeed;

	/**
	 * 最大速度
	 */
	private int maxSpeed;

	/**
	 * GPS时间范围
	 * 小于该时间的GPS中继
	 */
	private int historyTime=0;

	/**
	 * 是否开启GPS校验
	 */
	private boolean gpsCheck= Boolean.FALSE;

	/**
	 * 是否开启位置校验
	 * 判断状态位的第二位是否为1
	 */
	private boolean locationCheck= Boolean.FALSE;

	/**
	 * GPS时间判断
	 * 判断GPS时间是否为当天
	 */
	private boolean locationTimeCheck= Boolean.FALSE;

	/**
	 * 只开启包含指定协议类型的校验
	 */
	private String effectProcolTypes;
	
	/**
	 * 判定gps是否漂移
	 */
	private boolean driftEnable= Boolean.FALSE;
	
	/**
	 * 漂移超速阈值
	 */
	private Double driftThreshold=160.0;
	
	/**
	 * 开启包含指定协议的校验
	 * @return
	 */
	public Set<String> getEffectProcolTypeSet(){
		// A null, empty or whitespace-only setting gives an empty, mutable set rather than null.
		if(StringUtils.isBlank(effectProcolTypes)) {
			return new HashSet<String>();
		}
		// Splits on commas only, without trimming, so "1, 2" yields "1" and " 2". Duplicate
		// entries collapse in the set.
		return Arrays.stream(this.effectProcolTypes.split(",")).collect(Collectors.toSet());
	}
	
	/**
	 * 判定漂移的缓存对象
	 */
	@Autowired
    private DriftCache driftCache;

	/**
	 * 配置的historyTime的单位为分钟，我们要对其进行转换为秒
	 */
	public void setHistoryTime(int historyTime)
	{
		// Spring binds configuration through this setter, so the field holds seconds: a configured
		// 30 becomes 1800. The getter, equals and toString all report the seconds value. Calling
		// it directly with seconds would multiply them again.
		this.historyTime=60*historyTime;
	}

	/**
	 * 中继校验
	 * @param gpsInfo
	 * @return 0.中继合格 1.定位状态为0 2.日期 3.速度范围 4.gps时间 5.经纬高方向格式 6.漂移
	 */
	public  int  checkT809Relay(T808GpsInfo gpsInfo,MonitorInfo monitorInfo){
		// The status word is checked through ConverUtil with argument 1. A result of 0 counts as
		// not located, but only when locationCheck is on.
		int locationStatus  = ConverUtil.binaryLongWithOne(gpsInfo.getStatus(),1);
		if(locationCheck &&  locationStatus==0){
			return 1;
		}
		// Despite its name, isToday is true when the day check is enabled and the GPS time falls
		// outside the current day, which rejects with 2.
		boolean isToday = locationTimeCheck&&!DateTimeUtil.isToday(gpsInfo.getTime());
		if(isToday)
		{
			return 2;
		}
		// The speed bounds apply with no enabling flag. Speed must be at least minSpeed, and a
		// maxSpeed of 0 or less removes the upper bound. With minSpeed 0 and maxSpeed 120, a speed
		// of 130 returns 3; with maxSpeed 0 the same speed passes.
		boolean speddAccess=gpsInfo.getSpeed() >= minSpeed && (maxSpeed<= 0||gpsInfo.getSpeed()<= maxSpeed);

		if(!speddAccess)
		{
			return 3;
		}
		// Age is measured in seconds from the GPS time to now, and a historyTime of 0 or less
		// skips this check. With historyTime 1800, a fix 40 minutes old gives an interval of 2400
		// and returns 4. A GPS time in the future gives a negative interval and passes.
		long sysTime= DateTimeUtil.getNowSecondTimestamp();
		long gpsTime = DateTimeUtil.getSecondTime(gpsInfo.getTime());
		long interval = sysTime - gpsTime;
		boolean gpsTimeFlag=(historyTime<=0)||(interval<=historyTime);
		if(!gpsTimeFlag) {
			return 4;
		}
		// With gpsCheck off, the coordinate and drift checks are skipped and the fix passes here.
		if(!gpsCheck)
		{
			return 0;
		}
		// Original coordinates must be present and strictly inside longitude 70–140 and latitude
		// 3–60. Altitude must lie above -200 and below 6001, and direction must be between 0 and
		// 360 inclusive. Any failure returns 5.
		boolean longitude=gpsInfo.getOriginalLongitude()!=null&&gpsInfo.getOriginalLongitude()>70&&gpsInfo.getOriginalLongitude()<140;
		boolean latitude = gpsInfo.getOriginalLatitude()!=null&&gpsInfo.getOriginalLatitude()>3&&gpsInfo.getOriginalLatitude()<60;
		boolean altitude = gpsInfo.getAltitude()>-200&&gpsInfo.getAltitude()<6001;
		boolean direction = gpsInfo.getDirection()>=0&&gpsInfo.getDirection()<=360;
		boolean resultFlag =latitude&&longitude&&altitude&&direction&&direction;
		if(!resultFlag) {
			return 5;
		}
		// Drift is judged only when gpsCheck and driftEnable are both on, using driftThreshold,
		// which is 160.0 unless configured.
		if(!driftEnable) {
			//不执行判定
			return 0;
		}
		//漂移判定
		if(driftCache.isDrift(monitorInfo, gpsInfo, driftThreshold)) {
			// Reached when driftCache.isDrift returns true for this monitor and fix; that outcome
			// passes with 0, while false falls through to 6.
			return 0;
		}
		return 6;
	}


	public int getMinSpeed() {
		return minSpeed;
	}


	public int getMaxSpeed() {
		return maxSpeed;
	}


	public int getHistoryTime() {
		return historyTime;
	}


	public boolean isGpsCheck() {
		return gpsCheck;
	}


	public boolean isLocationCheck() {
		return locationCheck;
	}


	public boolean isLocationTimeCheck() {
		return locationTimeCheck;
	}


	public String getEffectProcolTypes() {
		return effectProcolTypes;
	}


	public boolean isDriftEnable() {
		return driftEnable;
	}


	public Double getDriftThreshold() {
		return driftThreshold;
	}


	public DriftCache getDriftCache() {
		return driftCache;
	}


	public void setMinSpeed(int minSpeed) {
		this.minSpeed = minSpeed;
	}


	public void setMaxSpeed(int maxSpeed) {
		this.maxSpeed = maxSpeed;
	}


	public void setGpsCheck(boolean gpsCheck) {
		this.gpsCheck = gpsCheck;
	}


	public void setLocationCheck(boolean locationCheck) {
		this.locationCheck = locationCheck;
	}


	public void setLocationTimeCheck(boolean locationTimeCheck) {
		this.locationTimeCheck = locationTimeCheck;
	}


	public void setEffectProcolTypes(String effectProcolTypes) {
		this.effectProcolTypes = effectProcolTypes;
	}


	public void setDriftEnable(boolean driftEnable) {
		this.driftEnable = driftEnable;
	}


	public void setDriftThreshold(Double driftThreshold) {
		this.driftThreshold = driftThreshold;
	}


	public void setDriftCache(DriftCache driftCache) {
		this.driftCache = driftCache;
	}


	/**
	 * Compares every field, including the injected DriftCache through its own equals and
	 * historyTime in seconds. Calling canEqual keeps equality symmetric with a subclass that
	 * narrows it.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof T809VerificationData)) return false;
		final T809VerificationData other = (T809VerificationData) o;
		if (!other.canEqual((Object) this)) return false;
		if (this.getMinSpeed() != other.getMinSpeed()) return false;
		if (this.getMaxSpeed() != other.getMaxSpeed()) return false;
		if (this.getHistoryTime() != other.getHistoryTime()) return false;
		if (this.isGpsCheck() != other.isGpsCheck()) return false;
		if (this.isLocationCheck() != other.isLocationCheck()) return false;
		if (this.isLocationTimeCheck() != other.isLocationTimeCheck()) return false;
		final Object this$effectProcolTypes = this.getEffectProcolTypes();
		final Object other$effectProcolTypes = other.getEffectProcolTypes();
		if (this$effectProcolTypes == null ? other$effectProcolTypes != null : !this$effectProcolTypes.equals(other$effectProcolTypes)) return false;
		if (this.isDriftEnable() != other.isDriftEnable()) return false;
		final Object this$driftThreshold = this.getDriftThreshold();
		final Object other$driftThreshold = other.getDriftThreshold();
		if (this$driftThreshold == null ? other$driftThreshold != null : !this$driftThreshold.equals(other$driftThreshold)) return false;
		final Object this$driftCache = this.getDriftCache();
		final Object other$driftCache = other.getDriftCache();
		if (this$driftCache == null ? other$driftCache != null : !this$driftCache.equals(other$driftCache)) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof T809VerificationData;
	}

	@Override
	public int hashCode() {
		// Mixes the same fields as equals with multiplier 59, using 79 or 97 for true or false and
		// 43 for a null reference, so objects that are equal share a hash.
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getMinSpeed();
		result = result * PRIME + this.getMaxSpeed();
		result = result * PRIME + this.getHistoryTime();
		result = result * PRIME + (this.isGpsCheck() ? 79 : 97);
		result = result * PRIME + (this.isLocationCheck() ? 79 : 97);
		result = result * PRIME + (this.isLocationTimeCheck() ? 79 : 97);
		final Object $effectProcolTypes = this.getEffectProcolTypes();
		result = result * PRIME + ($effectProcolTypes == null ? 43 : $effectProcolTypes.hashCode());
		result = result * PRIME + (this.isDriftEnable() ? 79 : 97);
		final Object $driftThreshold = this.getDriftThreshold();
		result = result * PRIME + ($driftThreshold == null ? 43 : $driftThreshold.hashCode());
		final Object $driftCache = this.getDriftCache();
		result = result * PRIME + ($driftCache == null ? 43 : $driftCache.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// The DriftCache's own toString output is included in the text.
		return "T809VerificationData(minSpeed=" + this.getMinSpeed() + ", maxSpeed=" + this.getMaxSpeed() + ", historyTime=" + this.getHistoryTime() + ", gpsCheck=" + this.isGpsCheck() + ", locationCheck=" + this.isLocationCheck() + ", locationTimeCheck=" + this.isLocationTimeCheck() + ", effectProcolTypes=" + this.getEffectProcolTypes() + ", driftEnable=" + this.isDriftEnable() + ", driftThreshold=" + this.getDriftThreshold() + ", driftCache=" + this.getDriftCache() + ")";
	}
}
