/*
 * Spring service that passes every WctJyHsxx save, query, update and delete straight to the
 * injected WctJyHsxxDao, along with one WctJySfssxx lookup. It adds no checks or changes of its
 * own. Behaviour on null maps, empty lists or missing rows is therefore whatever the DAO does.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxDao;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WctJyHsxxServiceImpl implements WctJyHsxxService {

    Logger logger = Logger.getLogger(WctJyHsxxServiceImpl.class);

    @Autowired
    WctJyHsxxDao wctJyHsxxDao;

    @Override
    public void saveHsxx(WctJyHsxx wctJyHsxx) {
        wctJyHsxxDao.saveHsxx(wctJyHsxx);
    }

    @Override
    public List<WctJyHsxx> getWctJyHsxxByMap(Map map) {
        return wctJyHsxxDao.getWctJyHsxxByMap(map);
    }

    @Override
    public void deleteHsxx(Map map) {
        wctJyHsxxDao.deleteHsxx(map);
    }

    @Override
    public void updateSfsys(Map map) {
        wctJyHsxxDao.updateSfsys(map);
    }

    @Override
    public List<WctJyHsxx> getWctJyHsxxBySfssxxid(String sfssxxid) {
        return wctJyHsxxDao.getWctJyHsxxBySfssxxid(sfssxxid);
    }

    @Override
    public void saveHsxxBatch(List<WctJyHsxx> wctJyHsxxList) {
        wctJyHsxxDao.saveHsxxBatch(wctJyHsxxList);
    }

    @Override
    public void updateHsxx(Map map) {
        wctJyHsxxDao.updateHsxx(map);
    }

    @Override
    public void removeBatchById(List<String> hsxxIdList) {
        wctJyHsxxDao.removeBatchById(hsxxIdList);
    }

    @Override
    public List<WctJySfssxx> querySfssxxByMap(Map searchSfssxxMap) {
        return wctJyHsxxDao.querySfssxxByMap(searchSfssxxMap);
    }

    @Override
    public void updateHsxxWszt(WctJyHsxx wctJyHsxx) {
        wctJyHsxxDao.updateHsxxWszt(wctJyHsxx);
    }
}
