package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyDtzx;

/**
 * The users' registration centers (gx_yy_dtzx) that GxYyDtzxService keeps (mapper/estateplat/GxYyDtzxDao.xml).
 */
public interface GxYyDtzxDao {

    int insert(GxYyDtzx gxYyDtzx);
}
