package com.zw.common.domain.t808.version19;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.version13.SetCircularArea13;
import com.zw.common.domain.t808.body.version13.SetLine13;
import com.zw.common.domain.t808.body.version13.SetPolygonArea13;
import com.zw.common.domain.t808.body.version13.SetRectangleArea13;
import java.util.List;
import lombok.Data;

/** 查询区域或线路 0x8608 / 查询区域或线路应答 0x0608 */
@Data
public class AreaOrLine implements T808MsgBody {
    private Integer queryType; // 查询类型 1圆 2矩形 3多边形 4路线
    private Long countId; // ID/数据数量
    private List<Long> ids; // 区域或线路ID
    /**
     * Used only by the 0x0608 reply. Each item carries just the field matching queryType, so read
     * queryType to pick the field.
     */
    private List<AreaOrLineData> list; // 区域或线路数据(0x0608)

    /** 0x0608 数据项,按查询类型填写其一 */
    @Data
    public static class AreaOrLineData implements java.io.Serializable {
        private SetCircularArea13 circular; // 圆形区域
        private SetRectangleArea13 rectangle; // 矩形区域
        private SetPolygonArea13 polygon; // 多边形区域
        private SetLine13 line; // 路线
    }
}
