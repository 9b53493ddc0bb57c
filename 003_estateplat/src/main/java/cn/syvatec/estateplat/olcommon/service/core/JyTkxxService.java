package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;

import java.util.List;
import java.util.Map;

/**
 * The refunds (wct_jy_tkxx): the service its callers use (its methods as they call them).
 */
public interface JyTkxxService {

    List<WctJyTkxx> queryTkxx(Map map);

    void saveTkxx(WctJyTkxx wctJyTkxx);

    void updateTkxx(WctJyTkxx wctJyTkxx);

    void updateTkzt(String tkdh, String tkzt);
}
