package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import java.util.List;
import java.util.Map;

/**
 * The houses of the applications (gx_yy_fwxx) that GxYyFwXxService keeps (mapper/estateplat/GxYyFwXxDao.xml).
 */
public interface GxYyFwXxDao {

    int insertGxYyFwXx(GxYyFwXx gxYyFwXx);

    List<GxYyFwXx> selectFwxxList(Map map);

    int updateGxYyFwXxBySqid(GxYyFwXx gxYyFwXx);

    int updateGxYyFwXxBySlbh(GxYyFwXx gxYyFwXx);

    int deleteFwxx(Map map);
}
