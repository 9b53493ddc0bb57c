package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyQqxx;
import java.util.List;
import java.util.Map;

/**
 * The requests and their cancellations (gx_yy_qqxx) that GxYyQqxxService keeps (mapper/estateplat/GxYyQqxxDao.xml).
 */
public interface GxYyQqxxDao {
    List<GxYyQqxx> selectGxYyQqxx(Map map);
    int updateGxYyQqxx(GxYyQqxx gxYyQqxx);
    int insertGxYyQqxx(GxYyQqxx gxYyQqxx);
}
