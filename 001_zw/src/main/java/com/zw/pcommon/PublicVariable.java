/*
 * Decides whether a device message may be forwarded to web clients, using its message code, the
 * global receive level and web subscriptions. Codes other than 256, 258, 512 and 1796 are always
 * allowed.
 */
package com.zw.pcommon;

import com.zw.common.component.CommonVariable;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.handle.web.WebClientManager;

import java.util.Objects;

public class PublicVariable {
	/**
	 * 大于当前系统时间,重发下发
	 */
	public final static Integer THAN_SYSTEM_TIME_REISSUE=150;
	
	public static boolean checkAllowReceive(AbstractDevice abstractDevice) {
		// Passes 0, which matches no watched code, so this overload always returns true.
		return checkAllowReceive(abstractDevice,0);
	}

	public static Boolean checkAllowReceive(AbstractDevice abstractDevice, Integer webMessage) {
		switch (webMessage) {
		case 256:
		case 258:
		case 512:
		case 1796:
			switch (CommonVariable.ALLOW_RECEIVE_LEVEL) {
			case 1:
				if (Objects.nonNull(abstractDevice)) {
					// At level 1, a general subscription keyed "1_" plus device id wins first;
					// otherwise a per-code key such as "2_512_" plus id is checked.
					boolean positionFlag = WebClientManager.checkSubscription("1_" + abstractDevice.getDeviceId());
					if (positionFlag) {
						return positionFlag;
					} else {
						return WebClientManager
								.checkSubscription("2_" + webMessage + "_" + abstractDevice.getDeviceId());
					}
				}
				return Boolean.FALSE;
			case 2:
				return Boolean.FALSE;
			case 3:
				return Boolean.TRUE;
			default:
				return Boolean.TRUE;
			}
		}
		return Boolean.TRUE;
	}
}
