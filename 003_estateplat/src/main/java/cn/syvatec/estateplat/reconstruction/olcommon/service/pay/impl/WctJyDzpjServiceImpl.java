/*
 * Spring service that stores a WctJyDzpj record by passing it straight to
 * WctJyDzpjDao.insertWctJyDzpj, with no checks or changes, and returns nothing to the caller.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pay.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.WctJyDzpjDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.WctJyDzpj;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pay.WctJyDzpjService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WctJyDzpjServiceImpl implements WctJyDzpjService {

    @Autowired
    WctJyDzpjDao wctJyDzpjDao;

    @Override
    public void insertWctJyDzpj(WctJyDzpj dzpj) {
        wctJyDzpjDao.insertWctJyDzpj(dzpj);
    }
}
