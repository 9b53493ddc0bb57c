/*
 * Declares a single lookup that returns a list of BdcSqlxDjyyRel records for criteria passed in an
 * untyped map.
 */
package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSqlxDjyyRel;

import java.util.List;
import java.util.Map;

public interface BdcSqlxDjyyRelMapper {

    List<BdcSqlxDjyyRel> getDjyyBySqlxandDjzx(Map map);

}
