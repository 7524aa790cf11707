/*
 * Spring binds properties under the system.config prefix into this bean, and Lombok generates its
 * accessors; fields left unset keep their defaults.
 */
package com.zw.common.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "system.config")
@Data
public class SystemConfig {

    private boolean storage809Cache;

    private boolean initVehicleStatus;

    private int alarmSize = 1023;

    /**
     * Evaluates to 20479.
     */
    private int maxAlarmSize = 1024 * 20 - 1;

    /**
     * This one is a boxed Integer, unlike the other two sizes, so it can hold null.
     */
    private Integer minAlarmSize = 255;

    private boolean multiConnctionEnable;

    private boolean noticStatusEnable;

    private boolean yuTongEnable;

    private boolean calcelValidityEnable;

    private boolean showLogDetailsEnable;

    private boolean saveInstructEnable;

    private String instructUrl;



}
