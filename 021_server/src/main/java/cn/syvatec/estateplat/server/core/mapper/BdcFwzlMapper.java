package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwzl;
import java.util.List;
import java.util.Map;

/**
 * 房屋租赁 (bdc_fwzl) of a unit by its number, and the right's state when given; statement in
 * mapper/server/BdcFwzlMapper.xml.
 */
public interface BdcFwzlMapper {

    List<BdcFwzl> getBdcFwzlList(Map map);
}
