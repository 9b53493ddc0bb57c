/*
 * Declares a GxYyDjdcDO read by sqid and a save of one row with a second string, returning int.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcDO;

public interface GxYyDjdcV3Dao {

    GxYyDjdcDO selectGxYyDjdcBySqid(String arg0);

    int saveGxYyDjdcDO(GxYyDjdcDO arg0, String arg1);

}
