/*
 * Holds a batch of vehicle positions whose gnssCnt is kept equal to the gpsList size by the adder
 * and the setter; changes to gpsInfoList never update it.
 */
package com.zw.common.domain.t809.body.module;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ReGpsInfo extends MainModule {
    private Integer gnssCnt = 0;//UINT32 最大：0xFFFF
    private List<VehicleGps> gpsList = new ArrayList<>();//定位数据列表 V2 gnssCnt
    private List<LocationT809Info> gpsInfoList = new ArrayList<>();//定位数据列表 V3 gnssCnt

    public void addVehicleGps(VehicleGps vehicleGps) {
        gpsList.add(vehicleGps);
        gnssCnt++;
    }

    /**
     * Replaces the count with the new list's size rather than adding to it, so a null list throws
     * here.
     */
    public void setGpsList(List<VehicleGps> gpsList) {
        this.gpsList = gpsList;
        gnssCnt = gpsList.size();
    }
}
