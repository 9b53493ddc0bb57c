/*
 * Declares listing, paged listing and per-djzxdm deletion of GxYyJjrDO records, each taking an
 * example object or a key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyJjrDO;

import java.util.List;

public interface GxYyJjrDao {

    List<GxYyJjrDO> queryJjrList(GxYyJjrDO gxYyJjrDO);

    List<GxYyJjrDO> queryGzrByPage(GxYyJjrDO gxYyJjrDO);

    void deleteGxYyJjrByDjzxdm(String djzxdm);

}
