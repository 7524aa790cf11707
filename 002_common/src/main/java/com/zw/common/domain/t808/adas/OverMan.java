/*
 * Holds the overMan and illegal alarm parameters: an enable mask, camera resolution, speed, video,
 * photo and channel settings for each, plus reserved byte blocks.
 */
package com.zw.common.domain.t808.adas;

import lombok.Data;
import lombok.ToString;

/**
 * Lombok compares, hashes and prints the byte[] reserve fields by content, not by reference.
 */
@Data
@ToString
public class OverMan {

	private Long alarmEnable;
	private Integer cameraResolution;

	// 保留
	private byte[] keep;

	private Integer overManSpeed;
	private Integer overManVideoTime;
	private Integer overManCameraNum;
	private Integer overManCameraTime;

	// 保留
	private byte[] keep2;

	// 保留
	private byte[] keep3;

	private Integer illegalSpeed;
	private Integer illegalVideoTime;
	private Integer illegalCameraNum;
	private Integer illegalCameraTime;

	private Integer overManPrimaryChannel;
	private Integer overManStreamChannelNum;

	private Integer overManSubcodeChannel;
	private Integer overManSubStreamChannelNum;

	private Integer overManPhoto;
	private Integer overManCaptureChannelNum;

	private Integer illegalPrimaryChannel;

	private Integer illegalSubcodeChannel;
	private Integer illegalPhoto;
}
