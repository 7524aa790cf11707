/*
 * Parses the driver-state monitoring payload from a Netty ByteBuf into a SetDriverSurvey. It
 * reuses SetDriveAssistTool.getHead for the shared header, then reads the survey fields in buffer
 * order and ends with a reserved run.
 */
package com.zw.common.domain.t808.f3;

import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import io.netty.buffer.ByteBuf;

/** 驾驶员状态监测功能参数(0xF3E2)解析 */
public class SetDriverSurveyTool {
    /**
     * Builds a new object per call. After the header it makes two getShort calls, 36 getByte calls
     * and one getBytes call with length 2, so the buffer must hold the whole block.
     */
    public static SetDriverSurvey getParam(ByteBuf in, JttProtocolTypeEnum protocolType) {
        SetDriverSurvey survey = new SetDriverSurvey();
        // Shared with the assist parser because both payloads start with the same header; it must
        // run before any survey read.
        SetDriveAssistTool.getHead(survey, in);
        // The phone and smoking groups each begin with a getShort judgment interval; the later
        // groups have none and start at their speed threshold.
        survey.setPickUpTime(CoderUtil.getShort(in));
        survey.setPickUpSpeed(CoderUtil.getByte(in));
        survey.setPickUpVideoTime(CoderUtil.getByte(in));
        survey.setPickUpCameraNum(CoderUtil.getByte(in));
        survey.setPickUpCameraTime(CoderUtil.getByte(in));
        survey.setSmokingTime(CoderUtil.getShort(in));
        survey.setSmokingSpeed(CoderUtil.getByte(in));
        survey.setSmokingVideoTime(CoderUtil.getByte(in));
        survey.setSmokingCameraNum(CoderUtil.getByte(in));
        survey.setSmokingCameraTime(CoderUtil.getByte(in));
        // Eye closing, yawning, posture and occlusion each take four getByte reads: speed
        // threshold, video time, photo count and photo interval.
        survey.setCloseEyesSpeed(CoderUtil.getByte(in));
        survey.setCloseEyesVideoTime(CoderUtil.getByte(in));
        survey.setCloseEyesCameraNum(CoderUtil.getByte(in));
        survey.setCloseEyesCameraTime(CoderUtil.getByte(in));
        survey.setYawnSpeed(CoderUtil.getByte(in));
        survey.setYawnVideoTime(CoderUtil.getByte(in));
        survey.setYawnCameraNum(CoderUtil.getByte(in));
        survey.setYawnCameraTime(CoderUtil.getByte(in));
        survey.setPostureSpeed(CoderUtil.getByte(in));
        survey.setPostureVideoTime(CoderUtil.getByte(in));
        survey.setPostureCameraNum(CoderUtil.getByte(in));
        survey.setPostureCameraTime(CoderUtil.getByte(in));
        survey.setShutterSpeed(CoderUtil.getByte(in));
        survey.setShutterVideoTime(CoderUtil.getByte(in));
        survey.setShutterCameraNum(CoderUtil.getByte(in));
        survey.setShutterCameraTime(CoderUtil.getByte(in));
        survey.setCameraStrategy(CoderUtil.getByte(in));
        survey.setTimingCamera(CoderUtil.getByte(in));
        survey.setFixedCamera(CoderUtil.getByte(in));
        survey.setCameraNum(CoderUtil.getByte(in));
        survey.setCameraTime(CoderUtil.getByte(in));
        survey.setIdentTime(CoderUtil.getByte(in));
        survey.setIdentVideoTime(CoderUtil.getByte(in));
        survey.setIdentCameraNum(CoderUtil.getByte(in));
        survey.setIdentCameraTime(CoderUtil.getByte(in));
        survey.setCheckIdentVideoTime(CoderUtil.getByte(in));
        survey.setCheckIdentCameraNum(CoderUtil.getByte(in));
        survey.setCheckIdentCameraTime(CoderUtil.getByte(in));
        survey.setReserve(CoderUtil.getBytes(in, 2));
        return survey;
    }
}
