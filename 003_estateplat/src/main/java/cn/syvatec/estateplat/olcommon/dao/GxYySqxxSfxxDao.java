package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxSfxx;
import java.util.List;
import java.util.Map;

/**
 * The fees of the applications (gx_yy_sqxx_sfxx) that GxYySqxxSfxxService keeps (mapper/estateplat/GxYySqxxSfxxDao.xml).
 */
public interface GxYySqxxSfxxDao {
    List<GxYySqxxSfxx> selectGxYySqxxSfxxList(Map map);
    int deleteGxYySqxxSfxxBySlbh(String slbh);
    int insertGxYySqxxSfxx(GxYySqxxSfxx gxYySqxxSfxx);
}
