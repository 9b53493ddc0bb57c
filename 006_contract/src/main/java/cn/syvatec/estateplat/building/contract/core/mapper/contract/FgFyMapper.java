/*
 * Data-access interface that returns rows as untyped maps for a raw parameter map.
 */
package cn.syvatec.estateplat.building.contract.core.mapper.contract;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface FgFyMapper {

    List<Map> selectFgHtfyxx(Map map);
}
