package com.zw.common.domain.t808.body.version11.hunan;

import lombok.Data;

/**
 * channelNum is a Long because an unsigned DWORD can exceed Integer.MAX_VALUE; BYTE fields fit in
 * Integer.
 */
@Data
public class AlarmMediaEnclosure9218 {
	//文件类型 ，BYTE
	//0：图片 1：音频  2：视频  3：文本
	private Integer fileType;
	//码流类型，BYTE
	private Integer streamType;
	//音视频文件格式，BYTE
	//	0：JPEG  1：TIF  2：MP3  3：WAV  4：WMV 5：文本
	private Integer fileFormat;
	//0:主存储器  1：灾备存储器
	private Integer storageType;
	//逻辑通道号，DWORD
	private Long channelNum;
	//开始时间，STRING[6]，YY-MM-DD-hh-mm-ss
	private String startTime;
	//结束时间，STRING[6]，YY-MM-DD-hh-mm-ss
	private String endTime;
	//图片总数
	private Integer imageNum;
}
