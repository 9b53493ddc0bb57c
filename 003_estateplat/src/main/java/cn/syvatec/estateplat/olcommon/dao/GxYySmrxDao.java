package cn.syvatec.estateplat.olcommon.dao;

import java.util.Map;

/**
 * The citizen hotline's records (市民热线, gx_yy_smrx) that SmrxModelService counts (mapper/estateplat/GxYySmrxDao.xml).
 */
public interface GxYySmrxDao {

    int getSmrxNumByMap(Map map);
}
