/*
 * Declares two lookups of GxYyGzDO rows by gzlx and sfqy, one of which also filters by gzzlx.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyGzDO;

import java.util.List;

public interface GxYyGzDao {

    List<GxYyGzDO> queryGxYyGzList(String gzlx, String gzzlx, String sfqy);

    List<GxYyGzDO> queryGxYyGzList(String gzlx,  String sfqy);

}
