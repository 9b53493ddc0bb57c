/*
 * Declares an unannotated data-access interface returning Rygfqk rows for a criteria map, plus an
 * argument-free row-map query.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.currency.core.model.rygf.Rygfqk;

import java.util.List;
import java.util.Map;

public interface RygfqkMapper {

     List<Rygfqk> queryRygfqk(Map param);

     List<Map> querySsdjsSl();

}
