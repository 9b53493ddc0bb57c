/*
 * Declares reads of a GxYyPjDO record by yyh, by slbh, or by example object (returned as
 * GxYyPjDTO), and saving one record.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyPjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyPjDO;

public interface GxYyPjV3Dao {

    GxYyPjDO selectPjxxByYyh(String yyh);

    void save(GxYyPjDO pjDO);

    GxYyPjDTO query(GxYyPjDO gxYyPjDO);

    GxYyPjDO selectPjxxBySlbh(String slbh);

}
