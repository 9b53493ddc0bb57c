package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyTkxxDao;
import cn.syvatec.estateplat.olcommon.service.core.JyTkxxService;
import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The refunds of the orders (wct_jy_tkxx) over WctJyTkxxDao: looked up by the refund, its number, the order or the
 * acceptance number (the latest first), kept, changed by the refund, and a refund's state set by its number.
 */
@Service
public class JyTkxxServiceImpl implements JyTkxxService {

    @Autowired
    WctJyTkxxDao wctJyTkxxDao;

    @Override
    public List<WctJyTkxx> queryTkxx(Map map) {
        return wctJyTkxxDao.queryTkxx(map);
    }

    @Override
    public void saveTkxx(WctJyTkxx wctJyTkxx) {
        wctJyTkxxDao.saveTkxx(wctJyTkxx);
    }

    @Override
    public void updateTkxx(WctJyTkxx wctJyTkxx) {
        wctJyTkxxDao.updateTkxx(wctJyTkxx);
    }

    @Override
    public void updateTkzt(String tkdh, String tkzt) {
        Map map = new HashMap();
        map.put("tkdh", tkdh);
        map.put("tkzt", tkzt);
        wctJyTkxxDao.updateTkzt(map);
    }
}
