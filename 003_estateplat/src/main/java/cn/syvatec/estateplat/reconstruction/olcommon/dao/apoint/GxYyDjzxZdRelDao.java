/*
 * Declares query, delete and batch-insert operations on GxYyDjzxZdRelDO link rows, keyed by djzxdm
 * alone or together with fZdType and fZdDm.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxZdRelDO;

import java.util.List;

public interface GxYyDjzxZdRelDao {

    List<GxYyDjzxZdRelDO> queryGxYyDjzxZdRelList(GxYyDjzxZdRelDO gxYyDjzxZdRelDO);

    void deleteGxYyDjzxZdRelByDjzxdm(String djzxdm);

    void deleteRel(String djzxdm, String fZdType, String fZdDm);

    void batchSave(List<GxYyDjzxZdRelDO> gxYyDjzxZdRelDOList);

}
