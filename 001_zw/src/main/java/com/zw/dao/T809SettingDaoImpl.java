/*
 * Reads and updates 809 platform settings in zw_m_809_setting through a JdbcTemplate, reading only
 * rows with flag=1. getPlatFrom turns each setting row into a T809PlatformParam.
 * updateFilterStatus and updateStatus write columns back by id. getPlatToVechicle lists the SIM
 * card numbers linked to running settings.
 */
package com.zw.dao;

import com.zw.common.domain.t809.T809PlatformParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class T809SettingDaoImpl implements T809SettingDao {

    @Autowired
    private JdbcTemplate mysqlJdbcTemplate;

    @Override
    public List<T809PlatformParam> getPlatFrom(String settingId,Integer serverStatus) throws Exception {

        List<T809PlatformParam> t809PlatformParamList = new ArrayList<T809PlatformParam>();
        // Optional filters are appended to a fixed base query. A null serverStatus and an empty
        // settingId each drop their filter, so with both absent every active setting is returned.
        StringBuilder sql= new  StringBuilder ("SELECT * FROM zw_m_809_setting where flag=1 ");
        List<Object> args = new ArrayList<>();
        if(serverStatus!=null){
            sql.append(" and server_status=" + serverStatus);
        }

        if(StringUtils.isNotEmpty(settingId)){
            sql.append(" and id=?");
            args.add(settingId);
        }
        List<Map<String, Object>> list = mysqlJdbcTemplate.queryForList(sql.toString(), args.toArray());

        for (Map<String, Object> map : list) {
            String id = String.valueOf(map.get("id"));
            T809PlatformParam platformParam = new T809PlatformParam();
            // These columns are read with toString, so a null value in any of them throws
            // NullPointerException and aborts the whole list. The integer columns must also hold
            // digits, or Integer.valueOf throws NumberFormatException.
            platformParam.setCenterId(Integer.valueOf(map.get("center_id").toString()));
            platformParam.setPlatformId(map.get("platform_id").toString());
            platformParam.setPermitId(map.get("permit_id").toString());
            platformParam.setZoneDescription(map.get("zone_description").toString());
            platformParam.setProtocolType(Integer.valueOf(map.get("protocol_type").toString()));
            platformParam.setBranchServer(Integer.valueOf(map.get("branch_server").toString()));
            platformParam.setBranchStatus(Integer.valueOf(map.get("branch_status").toString()));
            platformParam.setMainClient(Integer.valueOf(map.get("main_client").toString()));
            platformParam.setMainStatus(Integer.valueOf(map.get("main_status").toString()));
            platformParam.setServerStatus(Integer.valueOf(map.get("server_status").toString()));
            // getOrDefault supplies the default only when the column is missing from the row map.
            // A column that is present but null is not replaced by the default.
            platformParam.setIpBranch(String.valueOf(map.getOrDefault("ip_branch", "0.0.0.0")));
            platformParam.setInvalidFiltering(Integer.valueOf(map.getOrDefault("data_filter_status","0").toString()));
            platformParam.setId(id);
            t809PlatformParamList.add(platformParam);
        }
        return t809PlatformParamList;
    }

    @Override
    public void updateFilterStatus(String platId, Integer invalid) throws Exception {

        // Writes the value that getPlatFrom later reads back as invalidFiltering. No row changes
        // if the id is unknown.
        String sql = "UPDATE zw_m_809_setting SET data_filter_status=?  WHERE id = ?";
        Object[] objects = {invalid, platId};
        mysqlJdbcTemplate.update(sql,objects);
    }


    /**
     * 修改平台运行状态
     * @param param 平台配置
     */
    @Override
    public void updateStatus(T809PlatformParam param) throws Exception {
        // Only main_client, server_status and branch_server are written; the other status fields
        // of param are left as stored.
        String sql = "UPDATE zw_m_809_setting SET main_client=? ,server_status = ?,branch_server=? WHERE id = ?";
        Object[] objects = {param.getMainClient(), param.getServerStatus(), param.getBranchServer(), param.getId()};
        mysqlJdbcTemplate.update(sql,objects);
    }

    @Override
    public List<Map<String, Object>> getPlatToVechicle(String settingId) throws Exception {

        StringBuilder sql = new StringBuilder("");
        List<Object> args = new ArrayList<>();
        // Links each SIM card to an 809 setting through the config tables. Every joined row must
        // have flag=1 and the setting must have server_status=1, so stopped settings contribute no
        // vehicles. An empty settingId returns the pairs for all running settings.
        sql.append("SELECT mc.setting_id,s.simcard_number FROM zw_m_809_config mc");
        sql.append(" INNER JOIN zw_m_config c ON mc.config_id = c.id AND c.flag = 1");
        sql.append(" INNER JOIN zw_m_sim_card_info s ON s.id = c.sim_card_id AND s.flag = 1");
        sql.append(" inner join zw_m_809_setting se on se.id = mc.setting_id and se.flag=1");
        sql.append(" where mc.flag=1 and se.server_status=1");
        if(StringUtils.isNotEmpty(settingId)){
            sql.append(" and se.id=?");
            args.add(settingId);
        }
        List<Map<String,Object>> list=mysqlJdbcTemplate.queryForList(sql.toString(), args.toArray());
        return list;
    }
}
