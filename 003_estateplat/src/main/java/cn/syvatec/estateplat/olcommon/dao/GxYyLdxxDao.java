package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyLdxx;
import java.util.List;
import java.util.Map;

/**
 * The forest land of the applications (gx_yy_ldxx) that LdxxService keeps (mapper/estateplat/GxYyLdxxDao.xml).
 */
public interface GxYyLdxxDao {

    int saveGxYyLdxx(GxYyLdxx gxYyLdxx);

    int updateGxYyLdxx(GxYyLdxx gxYyLdxx);

    List<GxYyLdxx> queryLdxx(Map map);

    int deleteLdxx(Map map);
}
