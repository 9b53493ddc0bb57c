package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcDelZszh;

import java.util.HashMap;
import java.util.List;

/**
 * 删除证号 (bdc_del_zszh); statements in mapper/server/BdcDelZszhMapper.xml.
 */
public interface BdcDelZszhMapper {

    /**
     * The deleted numbers among map.bdcqzhs (a list) or map.bdcqzh.
     */
    List<BdcDelZszh> getBdcDelZszhList(HashMap map);
}
