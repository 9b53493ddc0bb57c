/*
 * Declares three queries that each return a list of strings: two filtered by a GxYyZdSqlxGzDO and
 * one by a GxYyZdSqlxDO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.process;

import cn.syvatec.estateplat.reconstruction.olcommon.model.gxyygz.GxYyZdSqlxGzDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.process.GxYyZdSqlxDO;
import java.util.*;

public interface GxYyZdSqlxDao {

    List<String> getSqlxListByFzhScope(GxYyZdSqlxGzDO arg0);

    List<String> getSqlxListByZhScope(GxYyZdSqlxGzDO arg0);

    List<String> getSqlxListByParam(GxYyZdSqlxDO arg0);

}
