/*
 * Each method passes its argument unchanged to the WctJySqrxxDao method of the same name and adds
 * no checks, defaults or transaction of its own. The keys a query or delete map can use are
 * therefore the ones the DAO's mapping reads.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

/**
 * The payers of an application's fees (wct_jy_sqrxx) over WctJySqrxxDao.
 */
@Service
public class WctJySqrxxServiceImpl implements WctJySqrxxService {

    @Autowired
    WctJySqrxxDao wctJySqrxxDao;

    @Override
    public List<WctJySqrxx> getWctJySqrxxByMap(Map map) {
        return wctJySqrxxDao.getWctJySqrxxByMap(map);
    }

    @Override
    public void saveSqrxx(WctJySqrxx wctJySqrxx) {
        wctJySqrxxDao.saveSqrxx(wctJySqrxx);
    }

    @Override
    public void deleteSqrxx(Map map) {
        wctJySqrxxDao.deleteSqrxx(map);
    }
}
