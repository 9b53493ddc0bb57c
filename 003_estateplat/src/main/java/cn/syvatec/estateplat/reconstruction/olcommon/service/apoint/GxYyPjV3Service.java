/*
 * Contract for reading a GxYyPjDTO by yyh string, querying one by probe DTO, and saving one.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyPjDTO;

public interface GxYyPjV3Service {
    GxYyPjDTO selectPjxxByYyh(String yyh);

    void save(GxYyPjDTO gxYyPjDTO);

    GxYyPjDTO query(GxYyPjDTO gxYyPjDTO);
}
