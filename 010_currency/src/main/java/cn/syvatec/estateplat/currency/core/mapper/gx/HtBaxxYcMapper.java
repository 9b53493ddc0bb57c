/*
 * Declares a repository interface with three row-map queries: one keyed by a ysqid string, two by
 * criteria maps.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface HtBaxxYcMapper {

     List<Map> getHtBaxx(String ysqid);

     List<Map> getHtBaQlr(Map map);

     List<Map> getHtBaYwr(Map map);
}
