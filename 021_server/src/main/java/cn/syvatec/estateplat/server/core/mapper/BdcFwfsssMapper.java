package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 分算税实体映射 factory
 *
 */
@Repository
public interface BdcFwfsssMapper {

    /**
     * The facilities joined (bdc_fwfsss) of the unit number map.fsbdcdyhsArr, the house code map.fwbm or the unit number
     * map.bdcdyh, each that the map holds; those joined to another unit than map.bdcdyid first. Statement in
     * mapper/server/BdcFwfsssMapper.xml.
     */
    List<BdcFwfsss> getBdcFwfsss(Map map);
}
