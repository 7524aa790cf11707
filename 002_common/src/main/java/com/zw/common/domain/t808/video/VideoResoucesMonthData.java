/*
 * Carries a month-level video resource reply as a T808 message body, with Lombok-generated
 * accessors; each search result entry stays an untyped fastjson JSONObject.
 */
package com.zw.common.domain.t808.video;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

import java.util.List;

/**
 * 视频资源月数据
 */
@Data
public class VideoResoucesMonthData implements T808MsgBody {

    private Long monthData;

    private Integer msgSNAck;

    private Integer result;

    private Integer searchType;

    private Integer count;

    private List<JSONObject> searchList;


}
