/*
 * Encodes and decodes the ADAS alarm parameter block sent to and read from terminals, as a flat
 * byte sequence on Netty buffers. There are two layouts. The Hunan layout uses HuNanF364Param and
 * is handled by setHuNanParamBuf and getHuNanParam. The general layout uses VehicleWarning and is
 * handled by setParamBuf and getParam, and its optional fields depend on the protocol enum. Each
 * writer and its reader walk the same field order, so a block decodes correctly only when both
 * sides use the same layout and enum. No state is shared: every call builds a fresh buffer or
 * parameter object.
 */
package com.zw.common.domain.t808.adas;

import com.zw.common.domain.t808.body.version11.hunan.HuNanF364Param;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import lombok.Data;

/**
 * Holds no fields, and every method is static, so no instance is needed.
 */
@Data
public class VehicleWarningTool {


    /**
     * @Description: 设置湖南808参数
     * @Param: [vw]
     * @return: io.netty.buffer.ByteBuf
     */
    public static ByteBuf setHuNanParamBuf(HuNanF364Param vw) {
        // Unpooled.buffer() grows on demand, so no size is computed up front. The caller gets the
        // buffer with its reader index at 0 and its writer index just past the last field.
        ByteBuf body = Unpooled.buffer();
        // Netty keeps only the low 8 bits for writeByte and the low 16 bits for writeShort, and
        // writes multi-byte values big-endian. So a value of 300 passed here goes out as 44.
        body.writeByte(vw.getSpeedThreshold());   //速度阈值
        body.writeByte(vw.getAlarmVolume());     //报警音量
        body.writeByte(vw.getCameraStrategy());  //摄像头策略
        // The shared header is 19 bytes. Three single bytes come first, then shorts at offsets 3
        // and 5, four single bytes at 7 to 10, and the two ints at 11 and 15.
        body.writeShort(vw.getTimingCamera());   //定时拍摄
        body.writeShort(vw.getFixedCamera());
        body.writeByte(vw.getCameraNum());
        body.writeByte(vw.getCameraTime());
        body.writeByte(vw.getCameraResolution());
        body.writeByte(vw.getVideoResolution());
        // intValue() on a null alarm or event enable object throws NullPointerException, so both
        // must be set before encoding.
        body.writeInt(vw.getAlarmEnable().intValue());  //报警起效策略
        body.writeInt(vw.getEventEnable().intValue());//event开启

        // The reserve is written at whatever length the array has, while getHuNanParam reads it as
        // 13 bytes. At that length the deviate video time lands at offset 32, the same offset
        // setParamBuf gives it after a 1-byte reserve, 5 obstacle bytes, 6 lane-change bytes and
        // the deviate speed.
        body.writeBytes(vw.getKeep1());
        body.writeByte(vw.getDeviateVideoTime());
        body.writeByte(vw.getDeviateCameraNum());
        body.writeByte(vw.getDeviateCameraTime());

        //车辆碰撞报警时间
        body.writeByte(vw.getVehicleCollisionTime());
        // A zero fills offset 36, which the general layout uses for vehicle collision speed, so
        // the pedestrian and distance fields keep the same offsets as in that layout.
        // getHuNanParam reads this byte and discards it.
        body.writeByte(0);
        body.writeByte(vw.getVehicleCollisionVideoTime());
        body.writeByte(vw.getVehicleCollisionCameraNum());
        body.writeByte(vw.getVehicleCollisionCameraTime());
        body.writeByte(vw.getPedestrianCollisionTime());
        body.writeByte(vw.getPedestrianCollisionSpeed());
        body.writeByte(vw.getPedestrianCollisionVideoTime());
        body.writeByte(vw.getPedestrianCollisionCameraNum());
        body.writeByte(vw.getPedestrianCollisionCameraTime());
        body.writeByte(vw.getDistanceMail());
        // This zero sits at offset 46, the general layout's distance speed slot, and keeps the
        // following fields aligned. The reader skips it too.
        body.writeByte(0);//距离过近报警速度没有
        body.writeByte(vw.getDistanceVideoTime());
        body.writeByte(vw.getDistanceCameraNum());
        body.writeByte(vw.getDistanceCameraTime());
        body.writeByte(vw.getSpeedLimitCameraNum());
        // With the 20-byte reserve that getHuNanParam expects, this covers offsets 51 to 70. The
        // twelve channel shorts then fill offsets 71 to 94, making 95 bytes in all.
        body.writeBytes(vw.getKeep2());

        // Channel numbers go out as three shorts per alarm kind: main stream, sub stream, then
        // capture. The kinds follow in the order deviate, vehicle, pedestrian, distance.
        body.writeShort(vw.getDeviateStreamChannelNum());
        body.writeShort(vw.getDeviateSubStreamChannelNum());
        body.writeShort(vw.getDeviateCaptureChannelNum());

        body.writeShort(vw.getVehicleStreamChannelNum());
        body.writeShort(vw.getVehicleSubStreamChannelNum());
        body.writeShort(vw.getVehicleCaptureChannelNum());

        body.writeShort(vw.getPedestrianStreamChannelNum());
        body.writeShort(vw.getPedestrianSubStreamChannelNum());
        body.writeShort(vw.getPedestrianCaptureChannelNum());

        body.writeShort(vw.getDistanceStreamChannelNum());
        body.writeShort(vw.getDistanceSubStreamChannelNum());
        body.writeShort(vw.getDistanceCaptureChannelNum());

        return body;
    }

    /**
     * @Description: 设置自定义协议设置参数
     * @Param: [vw, protocolTypeEnum]
     */
    public static ByteBuf setParamBuf(VehicleWarning vw, JttProtocolTypeEnum protocolTypeEnum) {
        // Up to the speed-limit fields the layout is the same for every protocol. It has 19 header
        // bytes, a reserve that getParam reads as 1 byte at offset 19, and 32 single-byte
        // thresholds and capture settings at offsets 20 to 51.
        ByteBuf body = Unpooled.buffer();
        body.writeByte(vw.getSpeedThreshold());   //速度阈值
        body.writeByte(vw.getAlarmVolume());     //报警音量
        body.writeByte(vw.getCameraStrategy());  //摄像头策略
        body.writeShort(vw.getTimingCamera());   //定时拍摄
        body.writeShort(vw.getFixedCamera());
        body.writeByte(vw.getCameraNum());
        body.writeByte(vw.getCameraTime());
        body.writeByte(vw.getCameraResolution());
        body.writeByte(vw.getVideoResolution());
        // As in the Hunan writer, a null alarm or event enable object throws NullPointerException
        // here.
        body.writeInt(vw.getAlarmEnable().intValue());  //报警起效策略
        body.writeInt(vw.getEventEnable().intValue());//event开启

        body.writeBytes(vw.getKeep1());
        body.writeByte(vw.getObstacleDistance());
        body.writeByte(vw.getObstacleSpeed());
        body.writeByte(vw.getObstacleVideoTime());
        body.writeByte(vw.getObstacleCameraNum());
        body.writeByte(vw.getObstacleCameraTime());
        body.writeByte(vw.getLaneChangeTime());
        body.writeByte(vw.getLaneChangeNum());
        body.writeByte(vw.getLaneChangeSpeed());
        body.writeByte(vw.getLaneChangeVideoTime());
        body.writeByte(vw.getLaneChangeCameraNum());
        body.writeByte(vw.getLaneChangeCameraTime());
        body.writeByte(vw.getDeviateSpeed());
        body.writeByte(vw.getDeviateVideoTime());
        body.writeByte(vw.getDeviateCameraNum());
        body.writeByte(vw.getDeviateCameraTime());
        body.writeByte(vw.getVehicleCollisionTime());
        body.writeByte(vw.getVehicleCollisionSpeed());
        body.writeByte(vw.getVehicleCollisionVideoTime());
        body.writeByte(vw.getVehicleCollisionCameraNum());
        body.writeByte(vw.getVehicleCollisionCameraTime());
        body.writeByte(vw.getPedestrianCollisionTime());
        body.writeByte(vw.getPedestrianCollisionSpeed());
        body.writeByte(vw.getPedestrianCollisionVideoTime());
        body.writeByte(vw.getPedestrianCollisionCameraNum());
        body.writeByte(vw.getPedestrianCollisionCameraTime());
        body.writeByte(vw.getDistanceMail());
        body.writeByte(vw.getDistanceSpeed());
        body.writeByte(vw.getDistanceVideoTime());
        body.writeByte(vw.getDistanceCameraNum());
        body.writeByte(vw.getDistanceCameraTime());
        body.writeByte(vw.getSpeedLimitCameraNum());
        body.writeByte(vw.getSpeedLimitCameraTime());
        // A null enum makes this switch throw NullPointerException. Only GUANG_DONG_2019 and
        // SI_CHUAN_2019 add bytes ahead of the reserve: 8 bytes at offsets 52 to 59 for the first
        // and 5 bytes at 52 to 56 for the second. Every other value adds nothing here.
        switch (protocolTypeEnum) {
            case GUANG_DONG_2019:
                body.writeByte(vw.getFullTimeSpeed());
                body.writeByte(vw.getFullTimeVideoTime());
                body.writeByte(vw.getFullTimeCameraNum());
                body.writeByte(vw.getFullTimeCameraTime());
                body.writeByte(vw.getPedestrianInspectSpeed());
                body.writeByte(vw.getPedestrianInspectVideoTime());
                body.writeByte(vw.getPedestrianInspectCameraNum());
                body.writeByte(vw.getPedestrianInspectCameraTime());
                break;
            case SI_CHUAN_2019:
                //侧翻/侧滑
                body.writeByte(vw.getRolloverTime());//侧翻/侧滑报警时间阈值
                body.writeByte(vw.getRolloverSpeed());//侧翻/侧滑报警速度阈值
                body.writeByte(vw.getRolloverVideoTime());//录像时间
                body.writeByte(vw.getRolloverCameraNum());//拍照张数
                body.writeByte(vw.getRolloverCameraTime());//拍照时间间隔
                break;
            default:
                break;
        }

        // The reserve is written at the array's own length, and getParam reads 4 bytes here. With
        // a 4-byte array the block ends at 56 bytes for protocols without extras, 64 for
        // GUANG_DONG_2019 and 61 for SI_CHUAN_2019.
        body.writeBytes(vw.getKeep2());

        // Unlike the other two regional cases, JI_LIN_2013 appends its fields after the reserve.
        // It adds 4 full-time bytes at offsets 56 to 59, eighteen channel shorts, and a reserve
        // that getParam reads as 16 bytes, giving 56 + 4 + 36 + 16 = 112 bytes. The same full-time
        // fields therefore sit at different offsets than in the GUANG_DONG_2019 block.
        switch (protocolTypeEnum) {
            case JI_LIN_2013:
                body.writeByte(vw.getFullTimeSpeed());//吉林特有字段
                body.writeByte(vw.getFullTimeVideoTime());
                body.writeByte(vw.getFullTimeCameraNum());
                body.writeByte(vw.getFullTimeCameraTime());
                // Each of the six alarm kinds gets three shorts in this order: main stream, sub
                // stream, capture. The kinds run obstacle, lane change, deviate, vehicle,
                // pedestrian, distance.
                body.writeShort(vw.getObstaclePrimaryChannel());     //障碍物报警主码流通道号
                body.writeShort(vw.getObstacleSubcodeChannel());     //障碍物报警子码流通道号
                body.writeShort(vw.getObstaclePhoto());     //抓拍通道号
                body.writeShort(vw.getLaneChangePrimaryChannel());     //频繁变道报警主码流通道号
                body.writeShort(vw.getLaneChangeSubcodeChannel());     //频繁变道报警子码流通道号
                body.writeShort(vw.getLaneChangePhoto());     //抓拍通道号
                body.writeShort(vw.getDeviatePrimaryChannel());     //车道偏移报警主流通道号
                body.writeShort(vw.getDeviateSubcodeChannel());     //车道偏移报警子码流通道号
                body.writeShort(vw.getDeviatePhoto());     //抓拍通道号
                body.writeShort(vw.getVehiclePrimaryChannel());     //车辆碰撞报警主流通道号
                body.writeShort(vw.getVehicleSubcodeChannel());     //车辆碰撞报警子码流通道号
                body.writeShort(vw.getVehiclePhoto());     //抓拍通道号
                body.writeShort(vw.getPedestrianPrimaryChannel());     //行人碰撞报警主码流通道号
                body.writeShort(vw.getPedestrianSubcodeChannel());     //行人碰撞报警子码流通道号
                body.writeShort(vw.getPedestrianPhoto());     //抓拍通道号
                body.writeShort(vw.getDistancePrimaryChannel());     //车距过近报警主码流通道号
                body.writeShort(vw.getDistanceSubcodeChannel());     //车距过近报警子码流通道号
                body.writeShort(vw.getDistancePhoto());     //抓拍通道号
                body.writeBytes(vw.getKeep3());
                break;
            default:
                break;
        }
        return body;
    }

    /**
     * @Description: 设置0xF364自定义协议读取参数
     * @Param: [in]
     */
    public static HuNanF364Param getHuNanParam(ByteBuf in) {
        // Reads fields in exactly the order setHuNanParamBuf writes them. Adding, removing or
        // resizing a field in one method without doing the same in the other shifts every field
        // after it.
        HuNanF364Param vw = new HuNanF364Param();
        vw.setSpeedThreshold(CoderUtil.getByte(in));   //速度阈值
        vw.setAlarmVolume(CoderUtil.getByte(in));  //报警音量
        vw.setCameraStrategy(CoderUtil.getByte(in));  //摄像头策略
        vw.setTimingCamera(CoderUtil.getShort(in));
        vw.setFixedCamera(CoderUtil.getShort(in));
        vw.setCameraNum(CoderUtil.getByte(in));
        vw.setCameraTime(CoderUtil.getByte(in));
        vw.setCameraResolution(CoderUtil.getByte(in));
        vw.setVideoResolution(CoderUtil.getByte(in));
        vw.setAlarmEnable(CoderUtil.getInt(in));
        vw.setEventEnable(CoderUtil.getInt(in));
        // 13 reserved bytes, the gap that puts the deviate fields at offset 32 as in the general
        // layout.
        vw.setKeep1(CoderUtil.getBytes(in, 13));
        vw.setDeviateVideoTime(CoderUtil.getByte(in));
        vw.setDeviateCameraNum(CoderUtil.getByte(in));
        vw.setDeviateCameraTime(CoderUtil.getByte(in));
        vw.setVehicleCollisionTime(CoderUtil.getByte(in));
        // Skips the zero byte the writer puts in the vehicle collision speed slot; nothing is
        // stored for it.
        CoderUtil.getByte(in);
        vw.setVehicleCollisionVideoTime(CoderUtil.getByte(in));
        vw.setVehicleCollisionCameraNum(CoderUtil.getByte(in));
        vw.setVehicleCollisionCameraTime(CoderUtil.getByte(in));
        vw.setPedestrianCollisionTime(CoderUtil.getByte(in));
        vw.setPedestrianCollisionSpeed(CoderUtil.getByte(in));
        vw.setPedestrianCollisionVideoTime(CoderUtil.getByte(in));
        vw.setPedestrianCollisionCameraNum(CoderUtil.getByte(in));
        vw.setPedestrianCollisionCameraTime(CoderUtil.getByte(in));
        vw.setDistanceMail(CoderUtil.getByte(in));
        // Skips the zero the writer puts where the general layout has the distance speed.
        CoderUtil.getByte(in);
        vw.setDistanceVideoTime(CoderUtil.getByte(in));
        vw.setDistanceCameraNum(CoderUtil.getByte(in));
        vw.setDistanceCameraTime(CoderUtil.getByte(in));
        vw.setSpeedLimitCameraNum(CoderUtil.getByte(in));
        // 20 reserved bytes, matching offsets 51 to 70 of the written block, come before the
        // twelve channel shorts.
        vw.setKeep2(CoderUtil.getBytes(in, 20));
        vw.setDeviateStreamChannelNum(CoderUtil.getShort(in));
        vw.setDeviateSubStreamChannelNum(CoderUtil.getShort(in));
        vw.setDeviateCaptureChannelNum(CoderUtil.getShort(in));
        vw.setVehicleStreamChannelNum(CoderUtil.getShort(in));
        vw.setVehicleSubStreamChannelNum(CoderUtil.getShort(in));
        vw.setVehicleCaptureChannelNum(CoderUtil.getShort(in));
        vw.setPedestrianStreamChannelNum(CoderUtil.getShort(in));
        vw.setPedestrianSubStreamChannelNum(CoderUtil.getShort(in));
        vw.setPedestrianCaptureChannelNum(CoderUtil.getShort(in));
        vw.setDistanceStreamChannelNum(CoderUtil.getShort(in));
        vw.setDistanceSubStreamChannelNum(CoderUtil.getShort(in));
        vw.setDistanceCaptureChannelNum(CoderUtil.getShort(in));
        return vw;
    }

    /**
     * @Description: 设置自定义协议读取参数
     * @Param: [in, deviceType]
     */
    public static VehicleWarning getParam(ByteBuf in, JttProtocolTypeEnum deviceType) {
        // Mirrors setParamBuf field for field. deviceType must be the enum the block was written
        // with, because the two switches decide which optional bytes exist. With a different
        // value, the reserve and every field after it are read from the wrong offsets.
        VehicleWarning vw = new VehicleWarning();
        vw.setSpeedThreshold(CoderUtil.getByte(in));   //速度阈值
        vw.setAlarmVolume(CoderUtil.getByte(in));  //报警音量
        vw.setCameraStrategy(CoderUtil.getByte(in));  //摄像头策略
        vw.setTimingCamera(CoderUtil.getShort(in));
        vw.setFixedCamera(CoderUtil.getShort(in));
        vw.setCameraNum(CoderUtil.getByte(in));
        vw.setCameraTime(CoderUtil.getByte(in));
        vw.setCameraResolution(CoderUtil.getByte(in));
        vw.setVideoResolution(CoderUtil.getByte(in));
        vw.setAlarmEnable(CoderUtil.getInt(in));
        vw.setEventEnable(CoderUtil.getInt(in));
        // Only 1 reserved byte here, against 13 in the Hunan layout, because the obstacle,
        // lane-change and deviate speed bytes follow directly.
        vw.setKeep1(CoderUtil.getBytes(in, 1));
        vw.setObstacleDistance(CoderUtil.getByte(in));
        vw.setObstacleSpeed(CoderUtil.getByte(in));
        vw.setObstacleVideoTime(CoderUtil.getByte(in));
        vw.setObstacleCameraNum(CoderUtil.getByte(in));
        vw.setObstacleCameraTime(CoderUtil.getByte(in));
        vw.setLaneChangeTime(CoderUtil.getByte(in));
        vw.setLaneChangeNum(CoderUtil.getByte(in));
        vw.setLaneChangeSpeed(CoderUtil.getByte(in));
        vw.setLaneChangeVideoTime(CoderUtil.getByte(in));
        vw.setLaneChangeCameraNum(CoderUtil.getByte(in));
        vw.setLaneChangeCameraTime(CoderUtil.getByte(in));
        vw.setDeviateSpeed(CoderUtil.getByte(in));
        vw.setDeviateVideoTime(CoderUtil.getByte(in));
        vw.setDeviateCameraNum(CoderUtil.getByte(in));
        vw.setDeviateCameraTime(CoderUtil.getByte(in));
        vw.setVehicleCollisionTime(CoderUtil.getByte(in));
        vw.setVehicleCollisionSpeed(CoderUtil.getByte(in));
        vw.setVehicleCollisionVideoTime(CoderUtil.getByte(in));
        vw.setVehicleCollisionCameraNum(CoderUtil.getByte(in));
        vw.setVehicleCollisionCameraTime(CoderUtil.getByte(in));
        vw.setPedestrianCollisionTime(CoderUtil.getByte(in));
        vw.setPedestrianCollisionSpeed(CoderUtil.getByte(in));
        vw.setPedestrianCollisionVideoTime(CoderUtil.getByte(in));
        vw.setPedestrianCollisionCameraNum(CoderUtil.getByte(in));
        vw.setPedestrianCollisionCameraTime(CoderUtil.getByte(in));
        vw.setDistanceMail(CoderUtil.getByte(in));
        vw.setDistanceSpeed(CoderUtil.getByte(in));
        vw.setDistanceVideoTime(CoderUtil.getByte(in));
        vw.setDistanceCameraNum(CoderUtil.getByte(in));
        vw.setDistanceCameraTime(CoderUtil.getByte(in));
        vw.setSpeedLimitCameraNum(CoderUtil.getByte(in));
        vw.setSpeedLimitCameraTime(CoderUtil.getByte(in));
        // Same dispatch as the writer. A null deviceType throws NullPointerException here, after
        // all common fields have already been read.
        switch (deviceType) {
            case GUANG_DONG_2019:
                //广东特有的字段
                vw.setFullTimeSpeed(CoderUtil.getByte(in));
                vw.setFullTimeVideoTime(CoderUtil.getByte(in));//广东全时段驾驶行为监测2019 监测时间阈值、录像时间、拍照张数、拍照时间间隔字段
                vw.setFullTimeCameraNum(CoderUtil.getByte(in));
                vw.setFullTimeCameraTime(CoderUtil.getByte(in));

                vw.setPedestrianInspectSpeed(CoderUtil.getByte(in));//广东行人检测2019 报警速度阈值
                vw.setPedestrianInspectVideoTime(CoderUtil.getByte(in));//录像时间
                vw.setPedestrianInspectCameraNum(CoderUtil.getByte(in));//拍照张数
                vw.setPedestrianInspectCameraTime(CoderUtil.getByte(in));//拍照时间间隔

                break;
            // Five rollover bytes follow the speed-limit fields, taking offsets 52 to 56 in the
            // written block.
            case SI_CHUAN_2019:
                //侧翻/侧滑
                vw.setRolloverTime(CoderUtil.getByte(in));//侧翻/侧滑报警时间阈值
                vw.setRolloverSpeed(CoderUtil.getByte(in));//侧翻/侧滑报警速度阈值
                vw.setRolloverVideoTime(CoderUtil.getByte(in));//录像时间
                vw.setRolloverCameraNum(CoderUtil.getByte(in));//拍照张数
                vw.setRolloverCameraTime(CoderUtil.getByte(in));//拍照时间间隔
                break;
            default:
                break;
        }

        // The 4-byte reserve comes after the Guangdong or Sichuan extras but before the Jilin
        // ones, so its offset depends on deviceType: 52, 60 or 57.
        vw.setKeep2(CoderUtil.getBytes(in, 4));

        // JI_LIN_2013 fills the same full-time fields as GUANG_DONG_2019, but from offsets 56 to
        // 59, after the reserve. It then reads eighteen channel shorts.
        switch (deviceType) {
            case JI_LIN_2013:
                vw.setFullTimeSpeed(CoderUtil.getByte(in));//吉林特有字段
                vw.setFullTimeVideoTime(CoderUtil.getByte(in));//吉林全时段驾驶行为监测  监测时间阈值、录像时间、拍照张数、拍照时间间隔字段
                vw.setFullTimeCameraNum(CoderUtil.getByte(in));
                vw.setFullTimeCameraTime(CoderUtil.getByte(in));

                vw.setObstaclePrimaryChannel(CoderUtil.getShort(in));     //障碍物报警主码流通道号
                vw.setObstacleSubcodeChannel(CoderUtil.getShort(in));     //障碍物报警子码流通道号
                vw.setObstaclePhoto(CoderUtil.getShort(in));     //抓拍通道号
                vw.setLaneChangePrimaryChannel(CoderUtil.getShort(in));     //频繁变道报警主码流通道号
                vw.setLaneChangeSubcodeChannel(CoderUtil.getShort(in));     //频繁变道报警子码流通道号
                vw.setLaneChangePhoto(CoderUtil.getShort(in));     //抓拍通道号
                vw.setDeviatePrimaryChannel(CoderUtil.getShort(in));     //车道偏移报警主流通道号
                vw.setDeviateSubcodeChannel(CoderUtil.getShort(in));     //车道偏移报警子码流通道号
                vw.setDeviatePhoto(CoderUtil.getShort(in));     //抓拍通道号
                vw.setVehiclePrimaryChannel(CoderUtil.getShort(in));     //车辆碰撞报警主流通道号
                vw.setVehicleSubcodeChannel(CoderUtil.getShort(in));     //车辆碰撞报警子码流通道号
                vw.setVehiclePhoto(CoderUtil.getShort(in));     //抓拍通道号
                vw.setPedestrianPrimaryChannel(CoderUtil.getShort(in));     //行人碰撞报警主码流通道号
                vw.setPedestrianSubcodeChannel(CoderUtil.getShort(in));     //行人碰撞报警子码流通道号
                vw.setPedestrianPhoto(CoderUtil.getShort(in));     //抓拍通道号
                vw.setDistancePrimaryChannel(CoderUtil.getShort(in));     //车距过近报警主码流通道号
                vw.setDistanceSubcodeChannel(CoderUtil.getShort(in));     //车距过近报警子码流通道号
                vw.setDistancePhoto(CoderUtil.getShort(in));     //抓拍通道号
                // 16 reserved bytes close the Jilin block at 112 bytes in total.
                vw.setKeep3(CoderUtil.getBytes(in, 16));
                break;
            default:
                break;
        }
        // Fields the chosen layout does not carry keep whatever value a new VehicleWarning gives
        // them, since nothing here sets them.
        return vw;
    }
}
