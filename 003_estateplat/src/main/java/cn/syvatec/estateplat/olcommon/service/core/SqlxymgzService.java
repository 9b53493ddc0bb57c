package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyZdSqlxymgz;

import java.util.List;
import java.util.Map;

/**
 * The page rules of the application types (申请类型页面规则, ConfigController): saved, read, changed and deleted.
 */
public interface SqlxymgzService {

    void saveSqlxymgz(GxYyZdSqlxymgz gxYyZdSqlxymgz);

    List<GxYyZdSqlxymgz> querySqlxymgzByMap(Map map);

    void updateSqlxymgz(GxYyZdSqlxymgz gxYyZdSqlxymgz);

    void deleteSqlxymgzById(String id);
}
