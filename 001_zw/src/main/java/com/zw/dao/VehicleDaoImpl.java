/*
 * Reads and writes the MySQL tables for configured monitors (vehicles, people and things), their
 * devices and SIM cards, registration rows keyed by unique_number, and third-party and access
 * platforms, all through one injected JdbcTemplate. The three register-info queries are built from
 * shared pieces: getMonitorDBParam supplies the common select list, each query appends its own
 * columns, getMonitorDBTable supplies the join chain, and getMonitorDBArgs supplies the bind
 * values. getMonitorDBTable and getMonitorDBArgs must stay in step, because the first adds at most
 * one "?" placeholder and the second returns either that one value or none. saveUnknownRegister
 * counts rows first and then picks insertRegister or updateRegister.
 */
package com.zw.dao;

import com.zw.common.domain.AccessPlatform;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.db.ThirdPlatForm;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.t808.video.VideoAttribute;
import com.zw.common.utils.ItemConstant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Apart from the JdbcTemplate, the bean keeps no state, so one instance can serve every caller.
 */
@Service
public class VehicleDaoImpl implements VehicleDao{
	@Autowired
	private JdbcTemplate mysqlJdbcTemplate;


	@Override
	public Map<String, Object> getSystemMonitors() {
		// The two subqueries each return one count row, so the cross join yields exactly one row
		// with bindCount and count809, which queryForMap requires.
		String sql = "select * from (SELECT count(c.id) bindCount from zw_m_config c where c.flag=1) a,(SELECT count(1) as count809 from zw_m_809_config c where c.flag=1) b";
		Map<String, Object> list = this.mysqlJdbcTemplate.queryForMap(sql);
		return list;
	}
	
	@Override
	public void saveUnknownRegister(AbstractDevice abstractDevice, String identification, String deviceType){
		//查询数据库中的注册数据
		String sql="SELECT COUNT(0) AS countDevice FROM zw_m_unknow_device WHERE unique_number = ?";
		List<Map<String, Object>> list = this.mysqlJdbcTemplate.queryForList(sql, identification);
		// This guard runs before the first row is read; an aggregate without GROUP BY normally
		// still returns one row.
		if(CollectionUtils.isEmpty(list)){return;}
		//判断数据库中是否有当前注册的车辆数据
		if(Integer.parseInt(list.get(0).get(ItemConstant.CHECK_SAVE_COUNT_DEVICE).toString())!=0){
			// A row with this unique_number already exists, so it is overwritten in place rather
			// than duplicated.
			updateRegister(abstractDevice, identification, deviceType);
		}else {
			insertRegister(abstractDevice, identification, deviceType);
		}
	}

	/**
	 * Inserts a new registration row, or writes nothing when identification is null or empty.
	 */
	private void insertRegister(AbstractDevice abstractDevice, String identification, String deviceType) {
		if(StringUtils.isEmpty(identification)){return;}
		//车牌颜色为0时默认为2
		int plateColor=abstractDevice.getPlateColor();
		// Example: a reported plate color of 0 is stored as 2, while 1 is stored unchanged.
		if(Objects.equals(plateColor, 0)){plateColor=2;}
		// The column list names 15 columns and the objects array supplies 15 values; both must
		// keep the same order.
		String sql="INSERT INTO zw_m_unknow_device(id,manufacturer_id,device_modelNumber,unique_number,device_id,sim_number,brand,device_type,fake_ip,create_data_time,update_data_time,flag,province_id,city_id,plate_color) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		// Each insert gets a fresh random UUID as its id, an empty fake_ip, the same current time
		// as create and update time, and flag "1".
		Object[] objects = {UUID.randomUUID().toString(),abstractDevice.getManufacturerId(),abstractDevice.getDeviceModelNumber(),identification,abstractDevice.getDeviceNumber(),abstractDevice.getSimcardNumber(),abstractDevice.getMonitorName(),deviceType,"",new Date(),new Date(),"1",abstractDevice.getProvinceId(),abstractDevice.getCityId(),plateColor};
		if(objects!=null){
			this.mysqlJdbcTemplate.update(sql, objects);
		}
	}

	/**
	 * Overwrites every row whose unique_number equals identification, or does nothing when
	 * identification is null or empty; id and create_data_time are left as they were.
	 */
	@Override
	public void updateRegister(AbstractDevice abstractDevice, String identification, String deviceType) {
		if(StringUtils.isEmpty(identification)){return;}
		//车牌颜色为0时默认为2
		int plateColor=abstractDevice.getPlateColor();
		if(Objects.equals(plateColor, 0)){plateColor=2;}
		//编辑最新的注册数据
		String sql="UPDATE zw_m_unknow_device SET manufacturer_id=?,device_modelNumber=?,sim_number = ?,device_type=?,device_id = ?,brand = ?,update_data_time=? ,flag = ?,province_id=?,city_id=?,plate_color=? WHERE unique_number = ?";
		// The first eleven values fill the SET columns in order, and identification comes last for
		// the WHERE clause.
		Object[] objects = {abstractDevice.getManufacturerId(),abstractDevice.getDeviceModelNumber(),abstractDevice.getSimcardNumber(),abstractDevice.getDeviceType(),abstractDevice.getDeviceNumber(),abstractDevice.getMonitorName(),new Date(),"1",abstractDevice.getProvinceId(),abstractDevice.getCityId(),plateColor,identification};
		this.mysqlJdbcTemplate.update(sql,objects);
	}

	/**
	 * Sets access_network to 1 on the active config rows whose vehicle_id matches each given id,
	 * as one batched statement per id.
	 */
	@Override
	public void updateMonitorAccessNetwork(List<String> monitorIds) {
		String updateSql = "update zw_m_config set access_network =1 where flag = 1 and vehicle_id=?";
		// The list is sized to the id count; an empty id list gives an empty batch.
		List<Object[]> batchArgs = new ArrayList<Object[]>(monitorIds.size());
		monitorIds.stream().forEach(monitorId -> batchArgs.add(new Object[]{monitorId}));
		this.mysqlJdbcTemplate.batchUpdate(updateSql, batchArgs);
	}

	/**
	 * Starts the select list shared by the three register queries, with no trailing comma, so each
	 * caller appends its own ",column" entries.
	 */
	private StringBuilder getMonitorDBParam() {
		StringBuilder querySql = new StringBuilder();
		querySql.append("select c.vehicle_id as monitorId");
		querySql.append(",c.access_network AS accessNetwork");
		querySql.append(",c.device_id AS deviceId");
		querySql.append(",smi.simcard_number as simcardNumber");
		querySql.append(",smi.fake_ip as fakeIp");
		querySql.append(",dvi.device_number AS deviceNumber");
		querySql.append(",dvi.device_type as deviceType");
		querySql.append(",dvi.manufacturer_id AS manufacturerId");
		querySql.append(",dvi.device_modelNumber as deviceModelNumber");
		// The joins to professionals and assignments can turn one config into several rows;
		// GROUP_CONCAT DISTINCT folds them back into comma-separated ids and names, since the
		// queries group by c.id.
		querySql.append(",GROUP_CONCAT( DISTINCT pi.id SEPARATOR ',' ) professionalId");
		querySql.append(",GROUP_CONCAT( DISTINCT pi.NAME SEPARATOR ',' ) professionalName");
		querySql.append(",GROUP_CONCAT( DISTINCT a.id SEPARATOR ',' ) AS assignmentId");
		querySql.append(",GROUP_CONCAT( DISTINCT a.NAME SEPARATOR ',' ) AS assignmentName");
		querySql.append(",mtt.terminal_manufacturer AS terminalManufacturer");
		querySql.append(",mtt.terminal_type AS terminalType");

		return querySql;
	}
	
	/**
	 * Builds the FROM clause and join chain, putting the optional key filter into an inner-join
	 * condition so configs whose SIM or device does not match drop out.
	 */
	private StringBuilder getMonitorDBTable(String key, int type) {
		StringBuilder tableSql = new StringBuilder();
		tableSql.append(" from zw_m_config c");
		tableSql.append(" INNER JOIN zw_m_sim_card_info smi ON smi.id = c.sim_card_id AND smi.flag = 1");
		if(StringUtils.isNotEmpty(key)) {
			// Type 2 filters on SIM card number and type 3 on fake_ip; any other type adds nothing
			// here.
			switch (type) {
			case 2:
				tableSql.append(" and smi.simcard_number= ? ");
				break;
			case 3:
				tableSql.append(" and smi.fake_ip = ? ");
				break;
			default:
				break;
			}
		}
		tableSql.append(" INNER JOIN zw_m_device_info dvi ON dvi.id = c.device_id  AND dvi.flag = 1");
		// Type 1 filters on device number; with an empty key no filter is added for any type.
		if(type == 1 && StringUtils.isNotEmpty(key)) {
			tableSql.append(" and dvi.device_number= ? ");
		}
		// These inner joins drop configs that have no active assignment.
		tableSql.append(" INNER JOIN zw_m_assignment_vehicle av ON av.vehicle_id = c.vehicle_id AND av.flag = 1");
		tableSql.append(" INNER JOIN zw_m_assignment a ON av.assignment_id = a.id  AND a.flag = 1");
		// The left joins keep configs that have no professional or terminal type; those columns
		// come back null.
		tableSql.append(" LEFT JOIN zw_m_config_professionals p ON p.config_id = c.id");
		tableSql.append(" LEFT JOIN zw_m_professionals_info pi ON pi.id = p.professionals_id  AND pi.flag = 1");
		tableSql.append(" LEFT JOIN zw_m_terminal_type mtt ON mtt.id = dvi.terminal_type_id  AND mtt.flag = 1");
		return tableSql;
	}

	// 与getMonitorDBTable中的占位符对应的参数
	private Object[] getMonitorDBArgs(String key, int type) {
		// Example: key "abc" with type 2 gives {"abc"}, matching the single placeholder; an empty
		// key, or type 4, gives an empty array and no placeholder exists.
		if(StringUtils.isNotEmpty(key) && (type == 1 || type == 2 || type == 3)) {
			return new Object[]{key};
		}
		return new Object[0];
	}

	/**
	 * Lists configs bound to active people, tagged monitorType 1; BeanPropertyRowMapper fills
	 * MonitorInfo by matching each column alias to a property name.
	 */
	@Override
	public List<MonitorInfo> findByPeopleInfo(String key, int type) {
		StringBuilder sql = getMonitorDBParam();
		sql.append(",1 as monitorType");
		sql.append(",monitor.people_number as monitorName");
		sql.append(",monitor.org_id as groupId");
		sql.append(",monitor.identity as identity");
		
		StringBuilder tableSql = getMonitorDBTable(key, type);
		tableSql.append(" INNER JOIN zw_m_people_info monitor ON monitor.id = c.vehicle_id AND monitor.flag = 1 ");
		// Grouping by c.id returns one row per active config.
		tableSql.append(" where c.flag = 1 GROUP BY c.id");
		String peopleSql = sql.toString() + tableSql.toString();
		List<MonitorInfo> monitorInfoList = this.mysqlJdbcTemplate.query(peopleSql, new BeanPropertyRowMapper<>(MonitorInfo.class), getMonitorDBArgs(key, type));
		return monitorInfoList;
	}

	/**
	 * Updates manufacturer and model on the active device with this device number and returns the
	 * affected-row count, which is 0 when nothing matches.
	 */
	@Override
	public int updateDeviceInfoByDeviceNum(AbstractDevice abstractDevice) {
		String sql = "UPDATE zw_m_device_info d SET d.manufacturer_id=?,d.device_modelNumber=? WHERE d.device_number=? and d.flag=1 ";
		return this.mysqlJdbcTemplate.update(sql,new Object[]{abstractDevice.getManufacturerId(),abstractDevice.getDeviceModelNumber(),abstractDevice.getDeviceNumber()});
	}

	@Override
	public List<ThirdPlatForm> getThirdPlatformList() {
		String sql = "SELECT z.id,z.platform_ip,z.platform_port,z.description FROM zw_m_third_platform z WHERE z.status = 1 AND z.flag = 1";
		List<Map<String, Object>> platList = this.mysqlJdbcTemplate.queryForList(sql);
		List<ThirdPlatForm> thirdPlatForms = new ArrayList<>();
		if(platList!=null && !platList.isEmpty()){
			for(Map<String,Object> map:platList){
				ThirdPlatForm form = new ThirdPlatForm();
				// Each column is read with toString(), so a null column throws
				// NullPointerException, and a platform_port that is not an integer throws
				// NumberFormatException.
				form.setId(map.get("id").toString());
				form.setPlatformIp(map.get("platform_ip").toString());
				form.setPlatformPort(Integer.parseInt(map.get("platform_port").toString()));
				form.setDescription(map.get("description").toString());
				thirdPlatForms.add(form);
			}
		}
		return thirdPlatForms;
	}

	@Override
	public List<String> findSimNumberByFormId(String id) {
		String sql = " SELECT d.simcard_number FROM  zw_m_config c " +
				"INNER JOIN zw_m_third_platform_config pc ON c.id = pc.config_id " +
				"AND pc.flag = 1 " +
				"INNER JOIN zw_m_third_platform p ON p.id = pc.third_platform_id " +
				"AND p.flag = 1  " +
				"INNER JOIN zw_m_sim_card_info d ON d.id = c.sim_card_id  " +
				"WHERE p.id = ? " +
				"ORDER BY pc.create_data_time DESC";
		List<Map<String, Object>> platList = this.mysqlJdbcTemplate.queryForList(sql, id);
		List<String> simNumbers = new ArrayList<>();
		if(platList!=null && !platList.isEmpty()){
			for(Map<String,Object> map:platList){
				simNumbers.add(map.get("simcard_number").toString());
			}
		}
		return simNumbers;
	}

	@Override
	public List<AccessPlatform> getThirdReceiveList() {
		String sql = "SELECT z.id,z.platform_name,z.ip,z.type FROM zw_m_access_platform z WHERE z.status = 1 ";
		List<Map<String, Object>> platList = this.mysqlJdbcTemplate.queryForList(sql);
		List<AccessPlatform> thirdReceives = new ArrayList<>();
		if(platList!=null && !platList.isEmpty()){
			for(Map<String,Object> map:platList){
				AccessPlatform form = new AccessPlatform();
				form.setId(map.get("id").toString());
				form.setPlatformName(map.get("platform_name").toString());
				// type must hold an integer, or parseInt throws.
				form.setType(Integer.parseInt(map.get("type").toString()));
				form.setIp(map.get("ip").toString());
				thirdReceives.add(form);
			}
		}
		return thirdReceives;
	}

	@Override
	public Integer updateDeviceAudioCode(String deviceId, VideoAttribute attr) {
		StringBuilder sql = new StringBuilder();
		sql.append("update zw_m_device_info s set s.audio_code=?,");
		sql.append(" video_code=?, `audio_sampling`=?, audio_sampling_bit=?, audio_fps_len=?");
		sql.append(" where s.id=? and s.flag=1");
		// The bind order follows the SET list: audio codec, video codec, sampling rate, sampling
		// bit, frame length, then the device id.
		Integer reslut = this.mysqlJdbcTemplate.update(sql.toString(), 
				new Object[] {attr.getAudioCodeType(),
						attr.getVideoCodeType(),
						attr.getSamplingrate(),
						attr.getSamplingBit(),
						attr.getAudioFrameLength(),
						deviceId});
		return reslut;
	}

	@Override
	public List<MonitorInfo> getDeviceRegisterInfo(String key, int type) {
		
		StringBuilder sql = getMonitorDBParam();
		sql.append(",0 as monitorType");
		sql.append(",monitor.brand as monitorName");
		sql.append(",monitor.group_id as groupId");
		sql.append(",monitor.vehicle_number as vehicleNumber");
		sql.append(",monitor.fuel_type as fuelType");
		sql.append(",monitor.plate_color as plateColor");
		sql.append(",monitor.province_id as provinceId");
		sql.append(",monitor.city_id as cityId");
		sql.append(",monitor.chassis_number as vehicleVin");
		sql.append(",vt.vehicle_type as vehicleType");
		sql.append(",vt.code_num  as vehicleTypeCode");
		sql.append(",pur.code_num as transType");
		sql.append(",osli.identify as lineNo");
		sql.append(",osvi.vehicle_code as externalVehicleId");
		sql.append(",osvi.org_code as companyId");
		StringBuilder tableSql = getMonitorDBTable(key, type);
		tableSql.append(" INNER JOIN zw_m_vehicle_info monitor ON monitor.id = c.vehicle_id AND monitor.flag = 1");
		// Type and purpose are left joins, so a vehicle missing either still appears, with null
		// codes.
		tableSql.append(" LEFT JOIN zw_m_vehicle_type  vt ON vt.id = monitor.vehicle_type AND vt.flag = 1");
		tableSql.append(" LEFT JOIN zw_m_vehicle_purpose pur on pur.id = monitor.vehicle_purpose and pur.flag = 1");		
		// The oil-subsidy record is matched on the vehicle id and its line through that record, so
		// both are null when there is no subsidy row.
		tableSql.append(" LEFT JOIN zw_m_oil_subsidy_vehicle_info osvi on osvi.match_vehicle_id= c.vehicle_id  and osvi.flag = 1");
		tableSql.append(" LEFT JOIN zw_m_oil_subsidy_line_info osli on osli.id = osvi.line_id and osli.flag = 1");
		tableSql.append(" where c.flag = 1 GROUP BY c.id");
		String querySql = sql.toString() + tableSql.toString();
		List<MonitorInfo> monitorInfoList = this.mysqlJdbcTemplate.query(querySql, new BeanPropertyRowMapper<>(MonitorInfo.class), getMonitorDBArgs(key, type));
		return monitorInfoList;
	}

	@Override
	public List<MonitorInfo> getThingRegisterInfo(String key, int type) {
		
		
		StringBuilder sql = getMonitorDBParam();
		sql.append(",2 as monitorType");
		sql.append(",th.thing_number as monitorName");
		sql.append(",th.group_id as groupId");
		sql.append(",th.label as label ");
		sql.append(",th.model as model ");
		sql.append(",th.material as material");
		sql.append(",th.weight as weight");
		sql.append(",th.spec as spec");
		sql.append(",th.product_date as productDate");
		sql.append(",dic.value AS thingType");
		StringBuilder tableSql = getMonitorDBTable(key, type);
		tableSql.append(" INNER JOIN zw_m_thing_info th ON th.id = c.vehicle_id AND th.flag = 1 AND c.flag = 1 ");
		// Only dictionary rows of type THING_TYPE are joined, so the same code used under another
		// dictionary type cannot match.
		tableSql.append(" LEFT JOIN zw_c_dictionary dic ON dic.code = th.type AND dic.type = 'THING_TYPE'");
		tableSql.append(" where c.flag = 1 GROUP BY c.id");
		String querySql = sql.toString() + tableSql.toString();
		
		List<MonitorInfo> monitorInfoList = this.mysqlJdbcTemplate.query(querySql, new BeanPropertyRowMapper<>(MonitorInfo.class), getMonitorDBArgs(key, type));
		return monitorInfoList;
	}

	@Override
	public Integer updateChassisNumber(String chassisNumber, String monitorId) {
		StringBuilder sql = new StringBuilder();
		sql.append("update zw_m_vehicle_info s set s.chassis_number=? ");
		sql.append(" where s.id=? and s.flag=1");
		Integer reslut = this.mysqlJdbcTemplate.update(sql.toString(), new Object[] {chassisNumber,monitorId});
		return reslut;
	}

	@Override
	public List<Map<String, Object>> getChassisNumber(String chassisNumber) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT s.chassis_number,s.id as monitorId FROM zw_m_vehicle_info s where s.chassis_number=?");
		List<Map<String,Object>> platList = this.mysqlJdbcTemplate.queryForList(sql.toString(), new Object[] {chassisNumber});
		return platList;
	}


}
