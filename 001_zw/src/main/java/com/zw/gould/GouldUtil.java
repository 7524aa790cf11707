/*
 * Resolves a device's position from the cell towers and Wi-Fi access points it reports. It posts
 * form parameters to the configured HTTP lookup service and reads a "longitude,latitude" pair from
 * the "result.location" field of the JSON reply. The entry point that takes a device and a GPS
 * record pulls the cell and Wi-Fi entries out of the record and updates its signal fields along
 * the way. It then picks the cell-only lookup or the cell-plus-Wi-Fi lookup, depending on whether
 * any Wi-Fi entry exists. Each lookup builds an LbsInterfaceRequest, turns it into name/value
 * pairs, and returns a JSONObject with latitude and longitude, or an empty object when there is no
 * usable reply.
 */
package com.zw.gould;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.db.LbsInfo;
import com.zw.common.domain.db.LbsInterfaceRequest;
import com.zw.common.domain.db.WifiInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.body.LbsMsg;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.WiFiMsg;
import com.zw.common.domain.t808.body.f3.LbsData;
import com.zw.common.domain.t808.body.f3.WifisData;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.SignalTypeEnum;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class GouldUtil {

    private Logger log = LoggerFactory.getLogger(GouldUtil.class);

    /**
     * Service key, sent as the "key" form field and also stored on each request object.
     */
    @Value("${gould.map.key}")
    private String key;
    /**
     * Endpoint of the lookup service; a new HttpConnection is built on it for each lookup.
     */
    @Value("${gould.map.url}")
    private String url;

    /**
     * LBS转经纬度
     *
     * @param imei     设备终端号
     * @param lbsInfos 基站信息
     * @return
     */
    public JSONObject lbsToPosition(String imei, List<LbsInfo> lbsInfos) {
        HttpConnection connection = new HttpConnection(url);
        UrlEncodedFormEntity entity = null;
        try {
            // getLbsInterfaceRequest reads lbsInfos.get(0), so the list must hold at least one
            // cell; the device entry point only gets here when lbsInfos is not empty.
            entity = new UrlEncodedFormEntity(getLbsParams(getLbsInterfaceRequest(imei, lbsInfos)), "utf-8");
        } catch (UnsupportedEncodingException e) {
            log.error(e.getMessage());
        }
        String resp = connection.request(entity);
        // A null reply gives an empty object, which the device entry point treats as no position
        // because it checks for both keys.
        if (Objects.isNull(resp)) {
            return new JSONObject();
        }
        log.info("LBS基站经纬度：{}", resp);
        JSONObject lbsJson = JSONObject.parseObject(resp);
        JSONObject result = lbsJson.getJSONObject("result");
        // A reply without a "result" object also yields an empty object rather than zeros.
        if (result == null) {
            return new JSONObject();
        }
        String location = result.getString("location");
        JSONObject baseInfo = new JSONObject();
        // location is "longitude,latitude": for "120.15,30.28" the split gives longitude 120.15
        // from index 0 and latitude 30.28 from index 1.
        if (location != null) {
            Double latitude = Double.valueOf(location.split(",")[1]);
            Double longitude = Double.valueOf(location.split(",")[0]);
            baseInfo.put("latitude", latitude);
            baseInfo.put("longitude", longitude);
        } else {
            // A result without location yields 0/0; unlike the empty object, this passes the
            // caller's containsKey checks and is written into the GPS record as a position.
            baseInfo.put("latitude", 0);
            baseInfo.put("longitude", 0);
        }
        return baseInfo;
    }

    /**
     * LBS Wifi转经纬度
     *
     * @param imei      设备终端号
     * @param lbsInfos  基站信息
     * @param wifiInfos wifi信息
     * @return
     */
    public JSONObject lbsWifiToPosition(String imei, List<LbsInfo> lbsInfos, List<WifiInfo> wifiInfos) {
        HttpConnection connection = new HttpConnection(url);
        UrlEncodedFormEntity entity = null;
        try {
            // Unlike the cell-only path, an exception of any kind while building the request or
            // entity is caught and logged here.
            entity = new UrlEncodedFormEntity(getLbsParams(getLbsWifiInterfaceRequest(imei, lbsInfos, wifiInfos)), "utf-8");
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        String resp = connection.request(entity);
        log.info("LBS+Wifi基站经纬度：{}", resp);
        // Blank replies, not only null ones, give an empty object here.
        if (StringUtils.isBlank(resp)) {
            return new JSONObject();
        }
        JSONObject lbsJson = JSONObject.parseObject(resp);
        JSONObject result = lbsJson.getJSONObject("result");
        if (result == null) {
            return new JSONObject();
        }
        String location = result.getString("location");
        JSONObject baseInfo = new JSONObject();
        // Same "longitude,latitude" parsing and 0/0 fallback as the cell-only lookup.
        if (location != null) {
            Double latitude = Double.valueOf(location.split(",")[1]);
            Double longitude = Double.valueOf(location.split(",")[0]);
            baseInfo.put("latitude", latitude);
            baseInfo.put("longitude", longitude);
        } else {
            baseInfo.put("latitude", 0);
            baseInfo.put("longitude", 0);
        }
        return baseInfo;
    }

    /**
     * Builds the combined request. With cells present it uses access way 0, sends the first cell
     * as the serving cell and the rest as nearby cells; with no cells it uses access way 1 and
     * leaves the cell fields unset. It returns null when wifiInfos is null or empty, so callers
     * must pass at least one Wi-Fi entry, which the device entry point does.
     */
    private LbsInterfaceRequest getLbsWifiInterfaceRequest(String imei, List<LbsInfo> lbsInfos, List<WifiInfo> wifiInfos) {
        LbsInterfaceRequest request = new LbsInterfaceRequest();
        if (wifiInfos != null && wifiInfos.size() != 0) {
            LbsInfo info = lbsInfos != null && !lbsInfos.isEmpty() ? lbsInfos.get(0) : null;

            request.setKey(key);
            request.setImei(imei);
            String vicinityInfo = "";
            if (lbsInfos != null && !lbsInfos.isEmpty()) {
                request.setAccessWay(0);
                request.setIsCdma(0);
                //附近基站lbs(不包含当前lbs)
                List<LbsInfo> nearbyLbsList = new ArrayList<LbsInfo>();

                // Nearby cells start at index 1 so the serving cell is left out; with a single
                // cell the index drops to 0 and that cell is sent both as serving and as nearby.
                int index = 1;
                if (lbsInfos.size() == 1) {
                    index = 0;
                }

                for (int i = index; i < lbsInfos.size(); i++) {
                    LbsInfo lm = lbsInfos.get(i);
                    nearbyLbsList.add(lm);
                }
                request.setAccessInfo(info.toString());
                if (!nearbyLbsList.isEmpty()) {
                    for (LbsInfo i : nearbyLbsList) {
                        // Each cell is written with LbsInfo.toString() and the cells are joined by
                        // "|"; the trailing "|" is cut after the loop, so two nearby cells a and b
                        // give "a|b".
                        vicinityInfo += i.toString() + "|";
                    }
                    vicinityInfo = vicinityInfo.substring(0, vicinityInfo.length() - 1);
                }
            } else {
                // Wi-Fi only: vicinityInfo stays empty and no serving cell is set.
                request.setAccessWay(1);
            }
            String wifiInfo = "";
            if (wifiInfos != null && !wifiInfos.isEmpty()) {
                for (WifiInfo i : wifiInfos) {
                    // Each access point becomes "mac,-rssi", so an rssi of 65 is sent as "-65";
                    // entries are joined by "|" and the trailing separator is removed below.
                    wifiInfo += i.getMac() + ",-" + i.getRssi() + "|";
                }
            }
            wifiInfo = wifiInfo.substring(0, wifiInfo.length() - 1);
            vicinityInfo = vicinityInfo.substring(0, vicinityInfo.length());
            request.setWifiMacInfo(wifiInfo);
            request.setVicinityInfo(vicinityInfo);
            return request;
        }
        return null;
    }

    /**
     * WIFI转经纬度
     *
     * @param imei      设备终端号
     * @param wifiInfos WIFI信息
     * @return
     */
    public JSONObject wifiToPosition(String imei, List<WifiInfo> wifiInfos) {
        HttpConnection connection = new HttpConnection(url);
        UrlEncodedFormEntity entity = null;
        JSONObject baseInfo = new JSONObject();
        try {
            // Everything from building the request to parsing the reply sits in one try, so any
            // failure, including a reply without a "result" object, is logged and baseInfo is
            // returned still empty.
            entity = new UrlEncodedFormEntity(getWifiParams(getWifiInterfaceRequest(imei, wifiInfos)), "utf-8");
            String resp = connection.request(entity);
            log.info("WIFI基站经纬度：{}", resp);
            if (StringUtils.isBlank(resp)) {
                return new JSONObject();
            }
            JSONObject lbsJson = JSONObject.parseObject(resp);
            String location = lbsJson.getJSONObject("result").getString("location");

            // Unlike the other two lookups, an empty location string also falls back to 0/0 here.
            if (StringUtils.isNotEmpty(location)) {
                String[] lats = location.split(",");
                Double latitude = Double.valueOf(lats[1]);
                Double longitude = Double.valueOf(lats[0]);
                baseInfo.put("latitude", latitude);
                baseInfo.put("longitude", longitude);
            } else {
                baseInfo.put("latitude", 0);
                baseInfo.put("longitude", 0);
            }
        } catch (Exception e) {
            log.error("WIFI基站经纬度异常:", e.getMessage(), e);
        }
        return baseInfo;
    }

    /**
     * Maps the request to form fields for cell and combined lookups. "macs" is added only when
     * Wi-Fi data is present, so a cell-only request omits it, while "cdma" is always sent. network
     * and output are taken from the request as is, since no builder here sets them.
     */
    private List<NameValuePair> getLbsParams(LbsInterfaceRequest request) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", this.key));
        params.add(new BasicNameValuePair("accesstype", String.valueOf(request.getAccessWay())));
        params.add(new BasicNameValuePair("imei", request.getImei()));
        if (request.getWifiMacInfo() != null && !"".equals(request.getWifiMacInfo())) {
            params.add(new BasicNameValuePair("macs", request.getWifiMacInfo()));
        }
        params.add(new BasicNameValuePair("cdma", request.getIsCdma() + ""));
        params.add(new BasicNameValuePair("network", request.getWirelessType()));
        params.add(new BasicNameValuePair("bts", request.getAccessInfo()));
        params.add(new BasicNameValuePair("nearbts", request.getVicinityInfo()));
        params.add(new BasicNameValuePair("output", request.getFormatType()));
        return params;
    }

    /**
     * Wi-Fi-only form fields: "macs" is always sent and "cdma" is left out. bts and nearbts carry
     * whatever the request holds, since getWifiInterfaceRequest does not set them.
     */
    private List<NameValuePair> getWifiParams(LbsInterfaceRequest request) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", this.key));
        params.add(new BasicNameValuePair("accesstype", String.valueOf(request.getAccessWay())));
        params.add(new BasicNameValuePair("imei", request.getImei()));
        params.add(new BasicNameValuePair("macs", request.getWifiMacInfo()));
        params.add(new BasicNameValuePair("network", request.getWirelessType()));
        params.add(new BasicNameValuePair("bts", request.getAccessInfo()));
        params.add(new BasicNameValuePair("nearbts", request.getVicinityInfo()));
        params.add(new BasicNameValuePair("output", request.getFormatType()));
        return params;
    }

    /**
     * Access way 1 marks a Wi-Fi-only request, and wifiInfos must not be null. A separator is
     * written only between entries, so the string needs no trimming, for example "m1,-60|m2,-70".
     */
    private LbsInterfaceRequest getWifiInterfaceRequest(String imei, List<WifiInfo> wifiInfos) {

        LbsInterfaceRequest request = new LbsInterfaceRequest();
        request.setKey(this.key);
        request.setAccessWay(1);
        request.setImei(imei);
        StringBuilder builder = new StringBuilder();
        WifiInfo wifiInfo = null;
        for (int i = 0; i < wifiInfos.size(); i++) {
            wifiInfo = wifiInfos.get(i);
            builder.append(wifiInfo.getMac()).append(",").append("-").append(wifiInfo.getRssi());
            if (i < wifiInfos.size() - 1) {
                builder.append("|");
            }
        }

        request.setWifiMacInfo(builder.toString());

        return request;
    }

    /**
     * Cell-only request: the first cell becomes the serving cell and the list must not be empty,
     * since get(0) runs first. Nearby cells follow the same index rule as the combined builder, so
     * a lone cell is also sent as its own neighbour.
     */
    private LbsInterfaceRequest getLbsInterfaceRequest(String imei, List<LbsInfo> lbsInfos) {
        LbsInfo info = lbsInfos.get(0);

        //附近基站lbs(不包含当前lbs)
        List<LbsInfo> nearbyLbsList = new ArrayList<>();
        int index = 1;
        if (lbsInfos.size() == 1) {
            index = 0;
        }

        for (int i = index; i < lbsInfos.size(); i++) {
            LbsInfo lm = lbsInfos.get(i);
            nearbyLbsList.add(lm);
        }

        LbsInterfaceRequest request = new LbsInterfaceRequest();
        request.setKey(key);
        request.setAccessWay(0);
        request.setImei(imei);
        request.setIsCdma(0);
        request.setAccessInfo(info.toString());
        String vicinityInfo = "";

        if (!nearbyLbsList.isEmpty()) {
            for (LbsInfo i : nearbyLbsList) {
                vicinityInfo += i.toString() + "|";
            }
            vicinityInfo = vicinityInfo.substring(0, vicinityInfo.length() - 1);
        }
        request.setVicinityInfo(vicinityInfo);

        return request;
    }

    /**
     * Fills in latitude, longitude and location type on gpsInfo in place and returns nothing; if a
     * lookup yields no position, the record keeps its earlier values.
     */
    public void lbsWifiToPosition(OnlineDevice device, T808GpsInfo gpsInfo) {

        // 状态位1不为1且有基站数据时才进行基站定位
        int checkGps = ConverUtil.binaryLongWithOne(gpsInfo.getStatus(), 1);
        // Returns early when the status check yields 1 or there is no cell data, so no lookup is
        // made; a record with Wi-Fi data but no cell data is therefore never looked up.
        if (checkGps == 1 || gpsInfo.getLbsData() == null || gpsInfo.getLbsData().size() == 0) {
            return;
        }
        // Only the first LbsData entry's status is checked, and getLbsInfo reads its cell list
        // from that same entry.
        LbsData lbsData = gpsInfo.getLbsData().get(0);
        Integer status = lbsData.getStatus();
        //基站状态位5为1时只标记定位类型为LBS
        int checkStatus = ConverUtil.binaryIntegerWithOne(status, 5);
        // The record is labelled cell-based here, but its coordinates are left untouched.
        if (checkStatus == 1) {
            gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_LBS);
            return;
        }

        //信号强度取值判断,取信号大的值
        int signal = 0;
        // flag is true only when the record has no signal strength yet. getLbsInfo then starts
        // from 0 and writes the strongest converted cell strength back into the record; otherwise
        // the reported value is kept.
        boolean flag = true;
        if (null != gpsInfo.getSignalStrength()) {
            signal = gpsInfo.getSignalStrength();
            flag = false;
        }
        //获取 lbs数据
        List<LbsInfo> lbsInfos = getLbsInfo(gpsInfo, signal, flag);
        //获取wifi数据
        List<WifiInfo> wifiInfos = getWifiInfo(gpsInfo);
        // Cell-only lookup when no Wi-Fi entry was found; an empty object from the lookup leaves
        // the record unchanged.
        if (wifiInfos.size() == 0 && !lbsInfos.isEmpty()) {
            JSONObject position = lbsToPosition(device.getDeviceNumber(), lbsInfos);
            if (position.containsKey("latitude") && position.containsKey("longitude")) {
                gpsInfo.setLatitude(position.getDouble("latitude"));
                gpsInfo.setLongitude(position.getDouble("longitude"));
                gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_LBS);
            }
        }
        // Any Wi-Fi entry selects the combined lookup, with or without cells, and labels the
        // record accordingly.
        if (wifiInfos.size() != 0) {
            JSONObject position = lbsWifiToPosition(device.getDeviceNumber(), lbsInfos, wifiInfos);
            if (position.containsKey("latitude") && position.containsKey("longitude")) {
                gpsInfo.setLatitude(position.getDouble("latitude"));
                gpsInfo.setLongitude(position.getDouble("longitude"));
                gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_LBS_WIFI);
            }
        }
    }

    /**
     * 获取T808终端上传的lbs数据信息
     *
     * @param gpsInfo 808 数据
     * @param signal  信号强度
     * @param flag    是否要比较信号强度
     * @return
     */
    public List<LbsInfo> getLbsInfo(T808GpsInfo gpsInfo, int signal, boolean flag) {
        List<LbsInfo> lbsInfos = new ArrayList<LbsInfo>();
        if (Objects.isNull(gpsInfo.getLbsData()) || gpsInfo.getLbsData().isEmpty() || Objects.isNull(gpsInfo.getLbsData().get(0).getLbsMsg())) {
            return lbsInfos;
        }
        LbsInfo nearby;
        // Only the cell list of the first LbsData entry is used.
        List<LbsMsg> list = gpsInfo.getLbsData().get(0).getLbsMsg();
        if (list.size() == 0) {
            return lbsInfos;
        }
        //当前基站对象
        LbsMsg lm = list.get(0);
        nearby = new LbsInfo();
        nearby.setCountryCode(lm.getMCC());
        nearby.setMnc(lm.getMNC());
        nearby.setAreaCode(lm.getLAC());
        nearby.setCellId(lm.getCI());
        if (null != lm.getDbm()) {
            //信号强度换算
            int csq = (113 - lm.getDbm()) / 2;
            nearby.setSignalStrength(csq);
        }
        //信号类型小于3时设为wifi
        if (gpsInfo.getSignalType() < 3) {
            // getWifiInfo applies the same rule and sets the same value, so calling both gives the
            // same signal type in either order; here it happens whenever cell data exists.
            gpsInfo.setSignalType(SignalTypeEnum.signalWifi.getValue());
        }
        // The serving cell wins ties through <=, so with signal 0 a serving-cell strength of 0 or
        // more is written back; later cells replace it only when strictly stronger.
        if (flag && (signal <= nearby.getSignalStrength())) {
            //获取信号大的值
            signal = nearby.getSignalStrength();
            gpsInfo.setSignalStrength(nearby.getSignalStrength());
        }

        lbsInfos.add(nearby);
        // Same index rule as the request builders: a single cell is added twice, once as serving
        // cell and once by the loop, so the builders later see two entries and send the copy as
        // the nearby cell.
        int index = 1;
        if (list.size() == 1) {
            index = 0;
        }

        for (int i = index; i < list.size(); i++) {
            lm = list.get(i);
            nearby = new LbsInfo();
            nearby.setCountryCode(lm.getMCC());
            nearby.setMnc(lm.getMNC());
            nearby.setAreaCode(lm.getLAC());
            nearby.setCellId(lm.getCI());
            if (null != lm.getDbm()) {
                //信号强度换算
                int csq = (113 - lm.getDbm()) / 2;
                nearby.setSignalStrength(csq);
            }

            if (flag) {
                // signal carries the best value so far; for example, strengths 20, 25 and 22 leave
                // 25 in the record.
                if (signal < nearby.getSignalStrength()) {
                    //n个基站中取最强的
                    signal = nearby.getSignalStrength();
                    gpsInfo.setSignalStrength(nearby.getSignalStrength());
                }
            }
            lbsInfos.add(nearby);
        }
        return lbsInfos;
    }

    /**
     * 获取wifi信息
     *
     * @param gpsInfo
     * @return
     */
    public List<WifiInfo> getWifiInfo(T808GpsInfo gpsInfo) {
        // Returns an empty list, never null, so the caller can call size() directly.
        if (Objects.isNull(gpsInfo) || Objects.isNull(gpsInfo.getWifisData()) || gpsInfo.getWifisData().size() == 0) {
            return new ArrayList<>();
        }
        List<WifiInfo> wifiInfos = new ArrayList<>();
        List<WifisData> wifisDataList = gpsInfo.getWifisData();
        if (gpsInfo.getSignalType() < 3) {
            gpsInfo.setSignalType(SignalTypeEnum.signalWifi.getValue());
        }
        //获取第一条消息
        WifisData wifisData = wifisDataList.get(0);
        List<WiFiMsg> list = wifisData.getWiFiMsg();
        // 更新wifi信号强度
        gpsInfo.setWifiSignalStrength(wifisData.getCsq());
        // Each WiFiMsg is copied to a WifiInfo with only its mac and rssi; a null or empty message
        // list yields an empty result, which sends the caller down the cell-only path.
        if (list != null && list.size() > 0) {
            for (WiFiMsg wiFiMsg : list) {
                WifiInfo wifiInfo = new WifiInfo();
                wifiInfo.setMac(wiFiMsg.getMac());
                wifiInfo.setRssi(wiFiMsg.getRssi());
                wifiInfos.add(wifiInfo);
            }
        }
        return wifiInfos;
    }
}
