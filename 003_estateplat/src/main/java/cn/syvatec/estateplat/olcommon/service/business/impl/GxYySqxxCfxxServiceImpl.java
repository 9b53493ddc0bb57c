/*
 * Reads and saves seizure records through SqxxCfxxV3Dao, converting between DO rows and entities
 * with PublicUtil. The lookup by map uses only the map's sqid and returns the first row, the
 * lookup by slbh returns all rows, and saving goes row by row through saveOrUpdateCfxx.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxCfxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxCfxxDO;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The seizures an application names (查封信息, gx_yy_sqxx_cfxx) by application, over SqxxCfxxV3Dao (kept by the application, its sqid).
 */
@Service
public class GxYySqxxCfxxServiceImpl implements GxYySqxxCfxxService {

    @Autowired
    private SqxxCfxxV3Dao sqxxCfxxV3Dao;

    @Override
    public GxYySqxxCfxx querycCfxxList(Map map) {
        // The map's other keys are ignored; only its sqid, after CommonUtil.formatEmptyValue,
        // reaches the DAO, and the result is null when no row comes back.
        List<GxYySqxxCfxx> list = PublicUtil.getBeanListByJsonArray(sqxxCfxxV3Dao.queryCfxxListBySqid(CommonUtil.formatEmptyValue(map.get("sqid"))), GxYySqxxCfxx.class);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<GxYySqxxCfxx> selectCfxxList(String slbh) {
        return PublicUtil.getBeanListByJsonArray(sqxxCfxxV3Dao.queryCfxxListBySlbh(slbh), GxYySqxxCfxx.class);
    }

    @Override
    public void saveCfxxBatch(List<GxYySqxxCfxx> cfxxList) {
        // A null list does nothing; each element is saved or updated in its own call.
        if (cfxxList != null) {
            for (GxYySqxxCfxx cfxx : cfxxList) {
                sqxxCfxxV3Dao.saveOrUpdateCfxx(PublicUtil.getBeanByJsonObj(cfxx, GxYySqxxCfxxDO.class));
            }
        }
    }

    @Override
    public void updateCfxxBatch(List<GxYySqxxCfxx> cfxxList) {
        // Takes the same path as saving, since saveOrUpdateCfxx handles both cases.
        saveCfxxBatch(cfxxList);
    }
}
