/*
 * Spring service that hands each WctJyHsxxmx save, map-based query, map-based delete and batch
 * save directly to the injected WctJyHsxxmxDao, with nothing added in between.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxmxDao;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WctJyHsxxmxServiceImpl implements WctJyHsxxmxService {

    Logger logger = Logger.getLogger(WctJyHsxxmxServiceImpl.class);

    @Autowired
    WctJyHsxxmxDao wctJyHsxxmxDao;

    @Override
    public void saveHsxxmx(WctJyHsxxmx wctJyHsxxmx) {
        wctJyHsxxmxDao.saveHsxxmx(wctJyHsxxmx);
    }

    @Override
    public List<WctJyHsxxmx> getWctJyHsxxmxByMap(Map map) {
        return wctJyHsxxmxDao.getWctJyHsxxmxByMap(map);
    }

    @Override
    public void deleteHsxxmx(Map map) {
        wctJyHsxxmxDao.deleteHsxxmx(map);
    }

    @Override
    public void saveHsxxmxBatch(List<WctJyHsxxmx> hsxxmxList) {
        wctJyHsxxmxDao.saveHsxxmxBatch(hsxxmxList);
    }
}
