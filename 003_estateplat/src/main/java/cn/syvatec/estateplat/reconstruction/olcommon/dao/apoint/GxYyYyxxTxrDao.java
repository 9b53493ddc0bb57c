/*
 * Declares batch insertion of GxYyYyxxTxrDO rows and their lookup by yyh.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxTxrDO;

import java.util.List;

public interface GxYyYyxxTxrDao {

    void batchSaveSelective(List<GxYyYyxxTxrDO> yyxxTxrDOList);

    List<GxYyYyxxTxrDO> selectByYyh(String yyh);
}
