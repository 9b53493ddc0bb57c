package cn.syvatec.estateplat.server.core.mapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房地产权 (bdc_fdcq): statements in mapper/server/BdcFdcqMapper.xml.
 */
public interface BdcFdcqMapper {

    /**
     * Sets the state qszt of the house rights of the workflow wiid's projects (map: qszt, wiid).
     */
    void updateBdcFdcqQsztByWiid(Map map);

    /**
     * The print values of the house right of the project map.proid, its parcel's nature and use from the project's
     * approval information (PrintServiceImpl).
     */
    List<HashMap> getFdcqPrintList(HashMap map);

    /**
     * The certificate numbers (BDCQZH) of the land-use right in force on the parcel of the project map.proid's house
     * right: the land unit, the parcel's number and W00000000 (PrintServiceImpl).
     */
    List<HashMap> bdcZdsyqzh(HashMap map);
}
