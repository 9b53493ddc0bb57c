/*
 * Declares reads of GxYyYyxxDO records by example object, by page or inside a date window, a
 * lookup of the most recently cancelled one, and inserting a record.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;

import java.util.Date;
import java.util.List;

public interface GxYyYyxxDao {
    List<GxYyYyxxDO> queryYyxxListByPage(GxYyYyxxDO gxYyYyxxDO);

    List<GxYyYyxxDO> queryYyxxList(GxYyYyxxDO yyxxDO);

    List<GxYyYyxxDO> queryZdqxYyxxList(GxYyYyxxDO yyxxDO, Date startDate, Date endDate);

    List<GxYyYyxxDO> queryZdqxqxYyxxList(GxYyYyxxDO yyxxDO, Date startDate, Date endDate);

    GxYyYyxxDO queryLastCanceledYyxx(GxYyYyxxDO gxYyYyxxDO);

    void save(GxYyYyxxDO gxYyYyxxDO);
}
