package cn.syvatec.estateplat.olcommon.service.taxation.impl;

import cn.syvatec.estateplat.olcommon.dao.TaxationDao;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The tax records of the applications, read from gx_yy_sqxx_sw.
 */
@Service
public class TaxationServiceImpl implements TaxationService {

    @Autowired
    TaxationDao taxationDao;

    @Override
    public List<TaxationEntity> selectTaxationList(Map map) {
        return taxationDao.selectTaxationList(new HashMap(map));
    }

    @Override
    public void saveTaxationBatch(List<TaxationEntity> taxationList) {
        if (taxationList != null && !taxationList.isEmpty()) {
            taxationDao.saveTaxationBatch(taxationList);
        }
    }

    @Override
    public List<TaxationEntity> selectTaxationQlridList(Map<String, String> map) {
        return taxationDao.selectTaxationList(new HashMap(map));
    }

    @Override
    public void updateSwxxBatch(Map map) {
        if (map != null && map.get("slbh") != null) {
            taxationDao.updateSwxxBatch(new HashMap(map));
        }
    }
}
