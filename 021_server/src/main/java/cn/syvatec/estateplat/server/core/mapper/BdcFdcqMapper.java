package cn.syvatec.estateplat.server.core.mapper;

import java.util.Map;

/**
 * 房地产权 (bdc_fdcq): statements in mapper/server/BdcFdcqMapper.xml.
 */
public interface BdcFdcqMapper {

    /**
     * Sets the state qszt of the house rights of the workflow wiid's projects (map: qszt, wiid).
     */
    void updateBdcFdcqQsztByWiid(Map map);
}
