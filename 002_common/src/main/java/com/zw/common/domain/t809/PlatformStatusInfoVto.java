/*
 * Lombok-generated data holder for one platform link's identity, type and status.
 */
package com.zw.common.domain.t809;

import lombok.Data;

@Data
public class PlatformStatusInfoVto {

    public static final int LINK_TYPE_MAIN = 1;

    public static final int LINK_TYPE_BRANCH = 2;

    private String platformId;
    private String platformName;
    private int linkType;
    private int linkStatus;
    /**
     * Defaults to the object's creation time in epoch milliseconds.
     */
    private Long linkTime = System.currentTimeMillis();
    private int sourceType = 1;
}
