/*
 * Declares a repository interface with two row-map queries, one keyed by an slbh string, one by a
 * criteria map.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface HtBaxxXcMapper {
    List<Map> getHtBaxxForXc(String slbh);

    List<Map> getHtBaQlrForXc(Map map);
}
