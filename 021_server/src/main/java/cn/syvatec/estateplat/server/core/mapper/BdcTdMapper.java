package cn.syvatec.estateplat.server.core.mapper;

import java.util.HashMap;
import java.util.List;

/**
 * 土地 (bdc_td): statements in mapper/server/BdcTdMapper.xml.
 */
public interface BdcTdMapper {

    /**
     * The print values of the land record of the parcel of the project map.proid (its approval information's unit
     * number, the parcel's number its first 19 characters): ZDZHH, the name of the project's right type QLLXMC, the
     * parcel's area ZDMJ (PrintServiceImpl).
     */
    List<HashMap> getBdcTdPrint(HashMap map);
}
