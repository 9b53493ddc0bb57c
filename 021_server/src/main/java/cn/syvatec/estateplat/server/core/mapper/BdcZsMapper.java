package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.HashMap;
import java.util.List;

/**
 * 证书 (bdc_zs); statements in mapper/server/BdcZsMapper.xml.
 */
public interface BdcZsMapper {

    /**
     * The certificates of the numbers map.bdcqzhs (a list) or map.bdcqzh.
     */
    List<BdcZs> queryBdcZs(HashMap map);
}
