/*
 * Declares lookups of GxYyDjzxDO records: a list matching an example object, and one record by
 * djzxdm.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxDO;

import java.util.List;

public interface GxYyDjzxDao {

    List<GxYyDjzxDO> queryDjzxList(GxYyDjzxDO params);

    GxYyDjzxDO queryDjzxByDjzxdm(String djzxdm);
}
