package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import java.util.List;
import java.util.Map;

/**
 * The land of the applications (gx_yy_sqxx_tdxx) that TdxxService keeps (mapper/estateplat/GxYyTdxxDao.xml).
 */
public interface GxYyTdxxDao {

    int saveTdxx(GxYyTdxx gxYyTdxx);

    List<GxYyTdxx> queryTdxx(Map map);

    int updateTdxx(GxYyTdxx gxYyTdxx);

    int deleteTdxxBySqid(String sqid);
}
