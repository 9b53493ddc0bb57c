package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import java.util.List;
import java.util.Map;

/**
 * The refunds of the orders (wct_jy_tkxx) that JyTkxxService keeps (mapper/estateplat/WctJyTkxxDao.xml).
 */
public interface WctJyTkxxDao {

    List<WctJyTkxx> queryTkxx(Map map);

    int saveTkxx(WctJyTkxx wctJyTkxx);

    int updateTkxx(WctJyTkxx wctJyTkxx);

    int updateTkzt(Map map);
}
