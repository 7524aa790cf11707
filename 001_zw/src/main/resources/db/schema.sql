-- Tables and columns the DAOs read and write (VehicleDaoImpl, T809SettingDaoImpl, BlacklistManager).
-- The DAOs' GROUP BY queries need a sql_mode without ONLY_FULL_GROUP_BY (set on the JDBC URL too).
SET GLOBAL sql_mode = 'STRICT_TRANS_TABLES,NO_ENGINE_SUBSTITUTION';
CREATE DATABASE IF NOT EXISTS zw_protocol DEFAULT CHARACTER SET utf8mb4;
USE zw_protocol;

CREATE TABLE IF NOT EXISTS zw_m_config (id VARCHAR(64) PRIMARY KEY, vehicle_id VARCHAR(64), device_id VARCHAR(64), sim_card_id VARCHAR(64),
  access_network INT DEFAULT 0, flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_sim_card_info (id VARCHAR(64) PRIMARY KEY, simcard_number VARCHAR(32), fake_ip VARCHAR(32), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_device_info (id VARCHAR(64) PRIMARY KEY, device_number VARCHAR(64), device_type VARCHAR(16), manufacturer_id VARCHAR(64),
  device_modelNumber VARCHAR(64), terminal_type_id VARCHAR(64), audio_code INT, video_code INT, audio_sampling INT, audio_sampling_bit INT,
  audio_fps_len INT, flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_assignment (id VARCHAR(64) PRIMARY KEY, name VARCHAR(64), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_assignment_vehicle (id VARCHAR(64) PRIMARY KEY, vehicle_id VARCHAR(64), assignment_id VARCHAR(64), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_config_professionals (id VARCHAR(64) PRIMARY KEY, config_id VARCHAR(64), professionals_id VARCHAR(64));
CREATE TABLE IF NOT EXISTS zw_m_professionals_info (id VARCHAR(64) PRIMARY KEY, name VARCHAR(64), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_terminal_type (id VARCHAR(64) PRIMARY KEY, terminal_manufacturer VARCHAR(64), terminal_type VARCHAR(64), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_vehicle_info (id VARCHAR(64) PRIMARY KEY, brand VARCHAR(32), group_id VARCHAR(64), vehicle_number VARCHAR(32),
  fuel_type VARCHAR(32), plate_color INT, province_id VARCHAR(16), city_id VARCHAR(16), chassis_number VARCHAR(32), vehicle_type VARCHAR(64),
  vehicle_purpose VARCHAR(64), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_vehicle_type (id VARCHAR(64) PRIMARY KEY, vehicle_type VARCHAR(64), code_num VARCHAR(16), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_vehicle_purpose (id VARCHAR(64) PRIMARY KEY, code_num VARCHAR(16), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_oil_subsidy_vehicle_info (id VARCHAR(64) PRIMARY KEY, match_vehicle_id VARCHAR(64), vehicle_code VARCHAR(64),
  org_code VARCHAR(64), line_id VARCHAR(64), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_oil_subsidy_line_info (id VARCHAR(64) PRIMARY KEY, identify VARCHAR(64), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_people_info (id VARCHAR(64) PRIMARY KEY, people_number VARCHAR(64), org_id VARCHAR(64), identity VARCHAR(32), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_thing_info (id VARCHAR(64) PRIMARY KEY, thing_number VARCHAR(64), group_id VARCHAR(64), label VARCHAR(64),
  model VARCHAR(64), material VARCHAR(64), weight VARCHAR(32), spec VARCHAR(64), product_date DATETIME, type VARCHAR(32), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_c_dictionary (id VARCHAR(64) PRIMARY KEY, code VARCHAR(32), type VARCHAR(32), value VARCHAR(64));
CREATE TABLE IF NOT EXISTS zw_m_unknow_device (id VARCHAR(64) PRIMARY KEY, manufacturer_id VARCHAR(64), device_modelNumber VARCHAR(64),
  unique_number VARCHAR(64), device_id VARCHAR(64), sim_number VARCHAR(32), brand VARCHAR(32), device_type VARCHAR(16), fake_ip VARCHAR(32),
  create_data_time DATETIME, update_data_time DATETIME, flag INT DEFAULT 1, province_id VARCHAR(16), city_id VARCHAR(16), plate_color INT);
CREATE TABLE IF NOT EXISTS zw_m_third_platform (id VARCHAR(64) PRIMARY KEY, platform_ip VARCHAR(64), platform_port INT, description VARCHAR(255),
  status INT DEFAULT 1, flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_third_platform_config (id VARCHAR(64) PRIMARY KEY, config_id VARCHAR(64), third_platform_id VARCHAR(64),
  create_data_time DATETIME, flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_access_platform (id VARCHAR(64) PRIMARY KEY, platform_name VARCHAR(64), ip VARCHAR(64), type INT, status INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_809_setting (id VARCHAR(64) PRIMARY KEY, center_id INT NOT NULL, platform_id VARCHAR(64) NOT NULL,
  permit_id VARCHAR(64) NOT NULL, zone_description VARCHAR(64) NOT NULL, protocol_type INT NOT NULL, ip_branch VARCHAR(64) DEFAULT '0.0.0.0',
  branch_server INT NOT NULL DEFAULT 0, branch_status INT NOT NULL DEFAULT 0, main_client INT NOT NULL DEFAULT 0,
  main_status INT NOT NULL DEFAULT 0, server_status INT NOT NULL DEFAULT 0, data_filter_status INT NOT NULL DEFAULT 0, flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_809_config (id VARCHAR(64) PRIMARY KEY, setting_id VARCHAR(64), config_id VARCHAR(64), flag INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS zw_m_platform_black_list (id VARCHAR(64) PRIMARY KEY, platform_id VARCHAR(64), monitor_id VARCHAR(64), type INT, flag INT DEFAULT 1);
