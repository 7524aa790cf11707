/*
 * Picks the body encoder for an outgoing T808 message from its numeric id, a loosely typed payload
 * and the protocol variant. convertBodyById asks three sources in a fixed order and returns the
 * first non-null result: 2019-only encoders from getVersion2019DefaultBody (with Beijing ids tried
 * first for BEI_JIN_2019), then T808CommonCoder, then this class's own switch of 2013-style
 * bodies. Every payload is written to a JSON string with fastjson and parsed back into the domain
 * class the chosen encoder expects. So the caller can pass any object whose properties fastjson
 * can map onto that class. The result is null when no source covers the id.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t808.adas.T9028MediaStorage;
import com.zw.common.domain.t808.body.AlarmAck;
import com.zw.common.domain.t808.body.CallBack;
import com.zw.common.domain.t808.body.DeleteArea;
import com.zw.common.domain.t808.body.DeviceController;
import com.zw.common.domain.t808.body.DeviceUpload;
import com.zw.common.domain.t808.body.DriverInfoDown;
import com.zw.common.domain.t808.body.InterimTrace;
import com.zw.common.domain.t808.body.MultimediaSearch;
import com.zw.common.domain.t808.body.MultimediaUpload;
import com.zw.common.domain.t808.body.OneMultimediaUp;
import com.zw.common.domain.t808.body.Photograph;
import com.zw.common.domain.t808.body.PlantGeAck;
import com.zw.common.domain.t808.body.PlatformRsaKey;
import com.zw.common.domain.t808.body.QueryParams;
import com.zw.common.domain.t808.body.RecordCommand;
import com.zw.common.domain.t808.body.RegisterAck;
import com.zw.common.domain.t808.body.ReissueSubpackage;
import com.zw.common.domain.t808.body.SendQuiz;
import com.zw.common.domain.t808.body.SendTxt;
import com.zw.common.domain.t808.body.ServerTimeRsp;
import com.zw.common.domain.t808.body.TerminalSleepWakeUp;
import com.zw.common.domain.t808.body.TravelRecordCm;
import com.zw.common.domain.t808.body.VideoCapture;
import com.zw.common.domain.t808.body.version13.InfoMsg13;
import com.zw.common.domain.t808.body.version13.MultimediaAck13;
import com.zw.common.domain.t808.body.version13.SetCircularArea13;
import com.zw.common.domain.t808.body.version13.SetEvent13;
import com.zw.common.domain.t808.body.version13.SetInfoMenu13;
import com.zw.common.domain.t808.body.version13.SetLine13;
import com.zw.common.domain.t808.body.version13.SetPhoneBook13;
import com.zw.common.domain.t808.body.version13.SetPolygonArea13;
import com.zw.common.domain.t808.body.version13.SetRectangleArea13;
import com.zw.common.domain.t808.body.version19.VehicleController19;
import com.zw.common.domain.t808.body.version19.beijing.AlarmFileReq;
import com.zw.common.domain.t808.body.version19.beijing.IdPhotoNotice;
import com.zw.common.domain.t808.body.version19.heilongjiang.PlatformInspection;
import com.zw.common.domain.t808.body.vesionsafety.IdentitySend;
import com.zw.common.domain.t808.f3.PenetrateDown13;
import com.zw.common.domain.t808.f3.SetParam13;
import com.zw.common.domain.t808.version19.AreaOrLine;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.handle.DeviceManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.EnAlarmAck;
import com.zw.protocol.t808.coder.encode.body.EnCallBack;
import com.zw.protocol.t808.coder.encode.body.EnDeleteArea;
import com.zw.protocol.t808.coder.encode.body.EnDeviceController;
import com.zw.protocol.t808.coder.encode.body.EnDeviceUpload;
import com.zw.protocol.t808.coder.encode.body.EnDriverInfoDown;
import com.zw.protocol.t808.coder.encode.body.EnInterimTrace;
import com.zw.protocol.t808.coder.encode.body.EnMultimediaSearch;
import com.zw.protocol.t808.coder.encode.body.EnMultimediaUpload;
import com.zw.protocol.t808.coder.encode.body.EnNoBodyMsg;
import com.zw.protocol.t808.coder.encode.body.EnOneMultimediaUp;
import com.zw.protocol.t808.coder.encode.body.EnPhotograph;
import com.zw.protocol.t808.coder.encode.body.EnPlantGeAck;
import com.zw.protocol.t808.coder.encode.body.EnPlatformRsaKey;
import com.zw.protocol.t808.coder.encode.body.EnQueryParams;
import com.zw.protocol.t808.coder.encode.body.EnRecordCommand;
import com.zw.protocol.t808.coder.encode.body.EnRegisterAck;
import com.zw.protocol.t808.coder.encode.body.EnReissueSubpackage;
import com.zw.protocol.t808.coder.encode.body.EnSendQuiz;
import com.zw.protocol.t808.coder.encode.body.EnSendTxt;
import com.zw.protocol.t808.coder.encode.body.EnTerminalSleepWakeUp;
import com.zw.protocol.t808.coder.encode.body.EnVehicleController;
import com.zw.protocol.t808.coder.encode.body.EnVideoCapture;
import com.zw.protocol.t808.coder.encode.body.F3.EnPenetrateDown13;
import com.zw.protocol.t808.coder.encode.body.version13.EnInfoMsg13;
import com.zw.protocol.t808.coder.encode.body.version13.EnMultimediaAck13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetCircularArea13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetEvent13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetInfoMenu13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetLine13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetParam13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetPhoneBook13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetPolygonArea13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetRectangleArea13;
import com.zw.protocol.t808.coder.encode.body.version13.EnTravelRecord;
import com.zw.protocol.t808.coder.encode.body.version13.EnTravelRecordcm;
import com.zw.protocol.t808.coder.encode.body.version19.EnAreaOrLine;
import com.zw.protocol.t808.coder.encode.body.version19.EnSendTxt19;
import com.zw.protocol.t808.coder.encode.body.version19.EnServerTimeAck;
import com.zw.protocol.t808.coder.encode.body.version19.EnSetCircularArea19;
import com.zw.protocol.t808.coder.encode.body.version19.EnSetLine19;
import com.zw.protocol.t808.coder.encode.body.version19.EnSetPolygonArea19;
import com.zw.protocol.t808.coder.encode.body.version19.EnSetRectangleArea19;
import com.zw.protocol.t808.coder.encode.body.version19.EnVehicleController19;
import com.zw.protocol.t808.coder.encode.body.version19.beijing.EnAlarmFileReq;
import com.zw.protocol.t808.coder.encode.body.version19.beijing.EnAlarmMessageDown;
import com.zw.protocol.t808.coder.encode.body.version19.beijing.EnIdPhotoNotice;
import com.zw.protocol.t808.coder.encode.body.version19.beijing.EnIdPhotoNoticeRsp;
import com.zw.protocol.t808.coder.encode.body.version19.heilongjiang.EnPlatformInspection;
import com.zw.protocol.t808.coder.encode.body.versionsafety.EnIdentityDiscernAck;
import com.zw.protocol.t808.coder.encode.body.versionsafety.EnIdentitySend;
import com.zw.protocol.t808.coder.encode.body.versionsafety.EnT9208MediaStorage;

import java.util.Objects;

/**
 * Overrides only the body-selection step. Everything else about encoding comes from
 * T808MsgEncoder.
 */
public class T808Encoder13 extends T808MsgEncoder {

    /**
     * Holds no state of its own and forwards all three arguments unchanged to the superclass.
     */
    public T808Encoder13(JttProtocolTypeEnum protocolType, DeviceManager deviceManager, boolean recvFlag) {
        super(protocolType, deviceManager, recvFlag);
    }

    /**
     * Lookup order decides which encoder wins for ids that appear in more than one place. For
     * example, msgId 0x8600 under a 2019 protocol type returns EnSetCircularArea19 from the first
     * step. Under a non-2019 type that step returns null, so the id reaches the switch below and
     * gets EnSetCircularArea13, unless T808CommonCoder claims it first. The same split applies to
     * 0x8300, 0x8602, 0x8604, 0x8606 and 0x8500.
     */
    @Override
    protected T808EnCodeBody convertBodyById(Object object, Integer msgId, JttProtocolTypeEnum protocolTypeEnum) {
        T808EnCodeBody enCodeBody = getVersion2019DefaultBody(msgId, object, protocolTypeEnum);
        if (Objects.nonNull(enCodeBody)) {
            return enCodeBody;
        }
        // Second chance for ids shared across variants. Any id for which the common coder returns
        // non-null never reaches the switch below, so a case there for that id would be dead.
        enCodeBody = T808CommonCoder.getCommonCodeBody(object, msgId, protocolTypeEnum);
        if (Objects.nonNull(enCodeBody)) {
            return enCodeBody;
        }
        // Switching on the Integer unboxes msgId, so a null id throws NullPointerException here.
        // In each case below, the payload goes through a JSON string and back into a fresh
        // instance of the target class. Properties the source lacks keep the target class's
        // defaults.
        switch (msgId) {
            case 0x8001:
                return new EnPlantGeAck((PlantGeAck) JSON.parseObject(JSON.toJSONString(object), PlantGeAck.class));
            case 0x8003:
                return new EnReissueSubpackage(JSON.parseObject(JSON.toJSONString(object), ReissueSubpackage.class));
            case 0x8100:
                return new EnRegisterAck(JSON.parseObject(JSON.toJSONString(object), RegisterAck.class));
            case 0x8103:
                // Unlike most cases, this encoder also receives the protocol type. The same holds
                // for 0x8208/0x9208, 0x8700, 0x8900 and 0x8E11/0x8E21.
                return new EnSetParam13(JSON.parseObject(JSON.toJSONString(object), SetParam13.class),
                        protocolTypeEnum);
            case 0x8105:
                return new EnDeviceController(JSON.parseObject(JSON.toJSONString(object), DeviceController.class));
            case 0x8106:
                return new EnQueryParams(JSON.parseObject(JSON.toJSONString(object), QueryParams.class));
            case 0x8108:
                return new EnDeviceUpload(JSON.parseObject(JSON.toJSONString(object), DeviceUpload.class));
            case 0x8201:
                // The payload object is ignored entirely for 0x8201, and a body-less encoder is
                // returned.
                return new EnNoBodyMsg();
            case 0x8202:
                return new EnInterimTrace(JSON.parseObject(JSON.toJSONString(object), InterimTrace.class));
            case 0x8203:
                return new EnAlarmAck(JSON.parseObject(JSON.toJSONString(object), AlarmAck.class));
            // Two ids share one encoder and one payload class. Any difference between them can
            // only come from the protocol type passed alongside.
            case 0x8208:
            case 0x9208:
                return new EnT9208MediaStorage(JSON.parseObject(JSON.toJSONString(object), T9028MediaStorage.class), protocolTypeEnum);
            case 0x8300:
                return new EnSendTxt(JSON.parseObject(JSON.toJSONString(object), SendTxt.class));
            case 0x8301:
                return new EnSetEvent13(JSON.parseObject(JSON.toJSONString(object), SetEvent13.class));
            case 0x8302:
                return new EnSendQuiz(JSON.parseObject(JSON.toJSONString(object), SendQuiz.class));
            case 0x8303:
                return new EnSetInfoMenu13(JSON.parseObject(JSON.toJSONString(object), SetInfoMenu13.class));
            case 0x8304:
                return new EnInfoMsg13(JSON.parseObject(JSON.toJSONString(object), InfoMsg13.class));
            case 0x8400:
                return new EnCallBack(JSON.parseObject(JSON.toJSONString(object), CallBack.class));
            case 0x8401:
                return new EnSetPhoneBook13(JSON.parseObject(JSON.toJSONString(object), SetPhoneBook13.class));
            case 0x8500:
                // This case uses the VehicleController19 payload class with the generic
                // EnVehicleController encoder. Under a 2019 protocol type, 0x8500 never gets here,
                // because the first lookup already returns EnVehicleController19.
                return new EnVehicleController(JSON.parseObject(JSON.toJSONString(object), VehicleController19.class));
            case 0x8600:
                return new EnSetCircularArea13(JSON.parseObject(JSON.toJSONString(object), SetCircularArea13.class));
            // The four area and route deletion ids share the same DeleteArea payload shape and
            // encoder. The encoder itself is not given the message id.
            case 0x8601:
            case 0x8603:
            case 0x8605:
            case 0x8607:
                return new EnDeleteArea(JSON.parseObject(JSON.toJSONString(object), DeleteArea.class));
            case 0x8602:
                return new EnSetRectangleArea13(JSON.parseObject(JSON.toJSONString(object), SetRectangleArea13.class));
            case 0x8604:
                return new EnSetPolygonArea13(JSON.parseObject(JSON.toJSONString(object), SetPolygonArea13.class));
            case 0x8606:
                return new EnSetLine13(JSON.parseObject(JSON.toJSONString(object), SetLine13.class));
            // 0x8700 and 0x8701 both parse into TravelRecordCm but use different encoders. Only
            // the 0x8700 encoder is given the protocol type.
            case 0x8700:
                return new EnTravelRecordcm(JSON.parseObject(JSON.toJSONString(object), TravelRecordCm.class),
                        protocolTypeEnum);
            case 0x8701:
                return new EnTravelRecord(JSON.parseObject(JSON.toJSONString(object), TravelRecordCm.class));
            case 0x8800:
                return new EnMultimediaAck13(JSON.parseObject(JSON.toJSONString(object), MultimediaAck13.class));
            case 0x8801:
                return new EnPhotograph(JSON.parseObject(JSON.toJSONString(object), Photograph.class));
            case 0x8802:
                return new EnMultimediaSearch(JSON.parseObject(JSON.toJSONString(object), MultimediaSearch.class));
            case 0x8803:
                return new EnMultimediaUpload(JSON.parseObject(JSON.toJSONString(object), MultimediaUpload.class));
            case 0x8804:
                return new EnRecordCommand(JSON.parseObject(JSON.toJSONString(object), RecordCommand.class));
            case 0x8805:
                return new EnOneMultimediaUp(JSON.parseObject(JSON.toJSONString(object), OneMultimediaUp.class));
            case 0x8900:
                return new EnPenetrateDown13(JSON.parseObject(JSON.toJSONString(object), PenetrateDown13.class),
                        protocolTypeEnum);
            case 0x8901:
                return new EnDriverInfoDown(JSON.parseObject(JSON.toJSONString(object), DriverInfoDown.class));
            case 0x8A00:
                return new EnPlatformRsaKey(JSON.parseObject(JSON.toJSONString(object), PlatformRsaKey.class));
            case 0x8B30:
                return new EnVideoCapture(JSON.parseObject(JSON.toJSONString(object), VideoCapture.class));
            // The 0x8E10 payload is parsed into ReissueSubpackage, the same class used for 0x8003.
            case 0x8E10:
                return new EnIdentityDiscernAck(JSON.parseObject(JSON.toJSONString(object), ReissueSubpackage.class));
            case 0x8E11:
            // Two ids share one identity encoder, which also receives the protocol type.
            case 0x8E21:
                return new EnIdentitySend(JSON.parseObject(JSON.toJSONString(object), IdentitySend.class), protocolTypeEnum);
            case 0x9401:
                return new EnTerminalSleepWakeUp(JSON.parseObject(JSON.toJSONString(object), TerminalSleepWakeUp.class));
            // Null means no encoder in any of the three lookups covers this id for this protocol
            // type.
            default:
                return null;
        }
    }

    /**
     * Holds the Beijing-only ids and is called solely from getVersion2019DefaultBody when the type
     * is BEI_JIN_2019. 0x9504 uses the single-argument parseObject, so its encoder gets a generic
     * fastjson JSONObject rather than a typed bean. 0x9506 and 0x9507 parse the same IdPhotoNotice
     * payload but use different encoders. Any other id returns null, so the caller continues to
     * the general 2019 switch.
     */
    private T808EnCodeBody beiJinSafety(Object object, Integer msgId) {
        switch (msgId) {
            case 0x9502:
                return new EnAlarmFileReq(JSON.parseObject(JSON.toJSONString(object), AlarmFileReq.class));
            case 0x9504:
                return new EnAlarmMessageDown(JSON.parseObject(JSON.toJSONString(object)));
            case 0x9506:
                return new EnIdPhotoNotice(JSON.parseObject(JSON.toJSONString(object), IdPhotoNotice.class));
            case 0x9507:
                return new EnIdPhotoNoticeRsp(JSON.parseObject(JSON.toJSONString(object), IdPhotoNotice.class));
            default:
                return null;
        }
    }

    /**
     * Public and callable on its own. It returns null for every type that JttProtocolTypeEnumUtil
     * does not treat as 2019, and for 2019 types whose id is not listed. For BEI_JIN_2019, the
     * Beijing ids are checked before the shared 2019 ids, so a Beijing encoder takes priority on
     * any id both would cover.
     */
    public T808EnCodeBody getVersion2019DefaultBody(Integer msgId, Object object,
                                                    JttProtocolTypeEnum protocolTypeEnum) {
        if (JttProtocolTypeEnumUtil.isCheckVersion2019ByType(protocolTypeEnum)) {
            if (protocolTypeEnum == JttProtocolTypeEnum.BEI_JIN_2019) {
                T808EnCodeBody beiJinBody = beiJinSafety(object, msgId);
                if (Objects.nonNull(beiJinBody)) {
                    return beiJinBody;
                }
            }
            // Several of these ids also have 2013 cases in convertBodyById. Returning here stops
            // the caller before it reaches them.
            switch (msgId) {
                case 0x8004:
                    return new EnServerTimeAck(JSON.parseObject(JSON.toJSONString(object), ServerTimeRsp.class));
                case 0x8300:
                    return new EnSendTxt19(JSON.parseObject(JSON.toJSONString(object), SendTxt.class));
                case 0x8600:
                    // The 2019 area and line encoders reuse the 2013 payload classes, so one
                    // payload shape serves both versions and only the encoder differs.
                    return new EnSetCircularArea19(JSON.parseObject(JSON.toJSONString(object), SetCircularArea13.class));
                case 0x8602:
                    return new EnSetRectangleArea19(JSON.parseObject(JSON.toJSONString(object), SetRectangleArea13.class));
                case 0x8604:
                    return new EnSetPolygonArea19(JSON.parseObject(JSON.toJSONString(object), SetPolygonArea13.class));
                case 0x8606:
                    return new EnSetLine19(JSON.parseObject(JSON.toJSONString(object), SetLine13.class));
                // 0x8608 and 0x9720, like 0x8004, have no case in convertBodyById. Under a
                // non-2019 type they fall to T808CommonCoder and otherwise end as null.
                case 0x8608:
                    return new EnAreaOrLine(JSON.parseObject(JSON.toJSONString(object), AreaOrLine.class));
                case 0x9720:
                    return new EnPlatformInspection(JSON.parseObject(JSON.toJSONString(object), PlatformInspection.class));
                case 0x8500:
                    return new EnVehicleController19(JSON.parseObject(JSON.toJSONString(object), VehicleController19.class));
                // Unlisted ids break out and share the final null return with non-2019 types.
                default:
                    break;
            }
        }
        return null;
    }

}
