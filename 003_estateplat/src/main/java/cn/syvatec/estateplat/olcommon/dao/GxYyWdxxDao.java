package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyWdxx;

/**
 * The users' inbox messages (我的消息, gx_yy_wdxx) that GxYyWdxxService keeps (mapper/estateplat/GxYyWdxxDao.xml).
 */
public interface GxYyWdxxDao {

    int insertWdxx(GxYyWdxx gxYyWdxx);
}
