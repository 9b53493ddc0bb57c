-- The maker's platform (com.alnerex.*, stand-ins in stubs/): users, organs, roles, workflow and signs.
CREATE TABLE IF NOT EXISTS pf_user (user_id varchar(50) PRIMARY KEY, login_name varchar(100), user_name varchar(100),
    is_admin int DEFAULT 0);
CREATE TABLE IF NOT EXISTS pf_organ (organ_id varchar(50) PRIMARY KEY, organ_name varchar(200), super_organ_id varchar(50),
    region_code varchar(50));
CREATE TABLE IF NOT EXISTS pf_user_organ_rel (user_id varchar(50), organ_id varchar(50), PRIMARY KEY (user_id, organ_id));
CREATE TABLE IF NOT EXISTS pf_role (role_id varchar(50) PRIMARY KEY, role_name varchar(200));
CREATE TABLE IF NOT EXISTS pf_user_role_rel (user_id varchar(50), role_id varchar(50), PRIMARY KEY (user_id, role_id));
CREATE TABLE IF NOT EXISTS pf_partition_info (partition_id varchar(50) PRIMARY KEY, resource_id varchar(50),
    partition_name varchar(200));
CREATE TABLE IF NOT EXISTS pf_author (role_id varchar(50), partition_id varchar(50), PRIMARY KEY (role_id, partition_id));
CREATE TABLE IF NOT EXISTS pf_business (business_id varchar(50) PRIMARY KEY, business_name varchar(200));
CREATE TABLE IF NOT EXISTS pf_workflow_definition (workflow_definition_id varchar(50) PRIMARY KEY, workflow_name varchar(200),
    business_id varchar(50), time_limit varchar(20));
CREATE TABLE IF NOT EXISTS pf_activity_definition (activity_definition_id varchar(50) PRIMARY KEY,
    workflow_definition_id varchar(50), activity_name varchar(200), activity_order int, time_limit int, is_back int DEFAULT 0);
CREATE TABLE IF NOT EXISTS pf_workflow_instance (workflow_instance_id varchar(50) PRIMARY KEY,
    workflow_definition_id varchar(50), workflow_instance_name varchar(200), pro_id varchar(50), create_user varchar(50),
    create_time datetime(3), time_limit varchar(20), over_time datetime(3), remark varchar(2000), priority varchar(10),
    region_code varchar(50));
CREATE TABLE IF NOT EXISTS pf_activity (activity_id varchar(50) PRIMARY KEY, workflow_instance_id varchar(50),
    activity_definition_id varchar(50), activity_name varchar(200), activity_state int, begin_time datetime(3),
    finish_time datetime(3), time_limit int, is_back int DEFAULT 0, remark varchar(2000));
CREATE TABLE IF NOT EXISTS pf_assignment (task_id varchar(50) PRIMARY KEY, activity_id varchar(50), user_id varchar(50),
    task_state int, begin_time datetime(3), over_time datetime(3), finish_time datetime(3));
CREATE TABLE IF NOT EXISTS pf_sign (sign_id varchar(100) PRIMARY KEY, sign_key varchar(100), pro_id varchar(50),
    user_id varchar(50), sign_name varchar(100), sign_opinion varchar(2000), sign_date datetime(3));
CREATE TABLE IF NOT EXISTS pf_calendar (cal_date datetime, cal_type varchar(50));

-- The platform's file centre: folders (node_type 0) and files (1); a work space is a folder without parent.
CREATE TABLE IF NOT EXISTS fc_node (node_id int AUTO_INCREMENT PRIMARY KEY, parent_id int, name varchar(500), node_type int,
    extension varchar(50), description varchar(500), create_time datetime);
INSERT INTO fc_node (parent_id, name, node_type, create_time)
    SELECT NULL, 'WORK_FLOW_STUFF', 0, current_timestamp FROM dual
    WHERE NOT EXISTS (SELECT 1 FROM fc_node WHERE parent_id IS NULL AND name = 'WORK_FLOW_STUFF');
