/*
 * Repository with one query that returns sd data as row maps for a criteria map.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcSdMapper{

    List<Map> querySdxx(Map map);

}
