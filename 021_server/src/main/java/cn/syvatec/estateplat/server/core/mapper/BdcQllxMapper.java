package cn.syvatec.estateplat.server.core.mapper;

import java.util.List;
import java.util.Map;

/**
 * 权利类型: the rights of the units; statements in mapper/server/BdcQllxMapper.xml.
 */
public interface BdcQllxMapper {

    /**
     * The old notices (gd_yg, iszx 0 or none) on the unit map.bdcdyh: YGID, PROID, YGDJZL, YGDJZMH.
     */
    List<Map> getGdYgByBdcdyh(Map map);
}
