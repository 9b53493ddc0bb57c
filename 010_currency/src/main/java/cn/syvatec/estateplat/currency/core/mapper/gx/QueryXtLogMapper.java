/*
 * Declares a data-access interface with no Spring stereotype annotation; it offers an
 * argument-free query returning row maps, and QueryXtLog lists fetched by criteria map or by one
 * wiid string.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.currency.core.entity.QueryXtLog;

import java.util.List;
import java.util.Map;

public interface QueryXtLogMapper {

     /**
      * 查询接口地址
      */
     List<Map> getJkdz();

     /**
      * 查询日志
      */
     List<QueryXtLog> getRz(Map params);

     /**
      * 根据流程实例id查询日志
      * @param wiid
      */
     List<QueryXtLog> getQueryXtLogByWiid(String wiid);

     List<QueryXtLog> getQueryXtLogByMap(Map params);
}
