package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwwd;

import java.util.List;
import java.util.Map;

/**
 * The service points (服务网点, gx_yy_fwwd) that FwwdModelService reads (mapper/estateplat/GxYyFwwdDao.xml).
 */
public interface GxYyFwwdDao {

    List<GxYyFwwd> queryFwwdByMap(Map map);
}
