package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxGhxxGdxxV3Dao;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The land-return records of a plan (gx_yy_sqxx_ghxx_gdxx) by the plan's id, over SqxxGhxxGdxxV3Dao; the writes stand nowhere yet.
 */
@Service
public class GxYySqxxGhxxGdxxServiceImpl implements GxYySqxxGhxxGdxxService {

    @Autowired
    private SqxxGhxxGdxxV3Dao sqxxGhxxGdxxV3Dao;

    @Override
    public List<GxYySqxxGhxxGdxx> selectGxYySqxxGhxxGdxxList(Map map) {
        return PublicUtil.getBeanListByJsonArray(sqxxGhxxGdxxV3Dao.queryGdxxListByGhxxid(CommonUtil.formatEmptyValue(map.get("ghxxid"))), GxYySqxxGhxxGdxx.class);
    }

    @Override
    public void saveGxYySqxxGhxxGdxxBatch(List<GxYySqxxGhxxGdxx> ghxxGdxxList) {
        throw new UnsupportedOperationException("saveGxYySqxxGhxxGdxxBatch: not written yet");
    }

    @Override
    public void updateGxYySqxxGhxx(List<GxYySqxxGhxxGdxx> ghxxGdxxList) {
        throw new UnsupportedOperationException("updateGxYySqxxGhxx: not written yet");
    }
}
