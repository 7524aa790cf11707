/*
 * Holds a certification ID and a FaceInfo, both nullable, with Lombok accessors.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

@Data
public class DriverInfoDown implements T808MsgBody {
    private String certificationID;
    private FaceInfo face;
}
