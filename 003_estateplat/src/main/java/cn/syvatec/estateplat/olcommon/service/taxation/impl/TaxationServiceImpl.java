/*
 * Reads and updates the tax records of applications through TaxationDao, sets an application's tax
 * state through SqxxDao, and asks the tax system for a payment link at the interface address that
 * JkglModelService gives. Each DAO call gets a copy of the caller's map. Updates without a receipt
 * number (slbh) do nothing.
 */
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

    @Autowired
    cn.syvatec.estateplat.olcommon.dao.SqxxDao sqxxDao;

    @Autowired
    cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService jkglModelService;

    @Override
    public List<TaxationEntity> selectTaxationList(Map map) {
        // The DAO gets its own shallow copy of the map, so nothing it puts into it reaches the
        // caller's map; a null map throws NullPointerException in the copy.
        return taxationDao.selectTaxationList(new HashMap(map));
    }

    @Override
    public void saveTaxationBatch(List<TaxationEntity> taxationList) {
        // A null or empty list skips the DAO, so no batch insert is run with no rows.
        if (taxationList != null && !taxationList.isEmpty()) {
            taxationDao.saveTaxationBatch(taxationList);
        }
    }

    @Override
    public List<TaxationEntity> selectTaxationQlridList(Map<String, String> map) {
        // This runs the same DAO query as selectTaxationList, again on a copy of the map.
        return taxationDao.selectTaxationList(new HashMap(map));
    }

    @Override
    public void updateSwxxBatch(Map map) {
        if (map != null && map.get("slbh") != null) {
            taxationDao.updateSwxxBatch(new HashMap(map));
        }
    }

    @Override
    public void updateSqxxSwxx(Map map) {
        // Without a receipt number neither the tax records nor the application are touched.
        if (map == null || map.get("slbh") == null) {
            return;
        }
        // The tax records are updated first. The application's state is written only when swzt is
        // given, as swzt.toString().
        updateSwxxBatch(map);
        if (map.get("swzt") != null) {
            cn.syvatec.estateplat.register.common.entity.Sqxx sqxx = new cn.syvatec.estateplat.register.common.entity.Sqxx();
            sqxx.setSlbh(map.get("slbh").toString());
            sqxx.setSwzt(map.get("swzt").toString());
            sqxxDao.updatSqxxSwzt(sqxx);
        }
    }

    @Override
    public Map getPayUrl(Map params) {
        cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel jkglModel =
                jkglModelService.getJkglModel(cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm, "swxt.pay.url");
        // When no interface model is found, no request is sent and the answer is null.
        String answer = jkglModel == null ? null : cn.syvatec.estateplat.olcommon.util.HttpUtils.sendPostJson(jkglModel.getJkdz(),
                com.alibaba.fastjson.JSON.toJSONString(params));
        // Any answer that PublicUtil.isJson rejects gives an empty map rather than null.
        return cn.syvatec.estateplat.register.common.util.PublicUtil.isJson(answer)
                ? com.alibaba.fastjson.JSON.parseObject(answer, HashMap.class) : new HashMap();
    }
}
