/*
 * Declares a repository interface of lookups: two return a single String from a map, one a String
 * list, one row maps.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYcslZdGlMapper {


     String getZdbDmByMc(Map map);

     List<String> getZdbMcByDm(Map map);

     List<Map> getZdSqlxList();

     String getZddzbDmByDzmc(Map map);

}
