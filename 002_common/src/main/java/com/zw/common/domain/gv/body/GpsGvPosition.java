/*
 * Extends the common location body with GPS accuracy, nearby cells and a reserved field; equals
 * and hashCode include the inherited fields.
 */
package com.zw.common.domain.gv.body;

import com.zw.common.domain.gv.GvLocationMsgBody;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 移为GPS位置块
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GpsGvPosition extends GvLocationMsgBody {
    private String gpsAccuracy;// GPS精度(0:无定位)
    private List<GpsGvLbs> lbsList;// 基站
    private String reserved;// 保留
}
