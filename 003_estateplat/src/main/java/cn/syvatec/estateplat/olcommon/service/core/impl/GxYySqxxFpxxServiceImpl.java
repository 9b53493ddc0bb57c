/*
 * Both methods convert between the service entity GxYySqxxFpxx and the DAO's types by a JSON round
 * trip through PublicUtil, so the fields are matched by name.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxFpxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFpxxDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The invoices of an application (发票信息, gx_yy_sqxx_fpxx) by 受理编号, read and saved over SqxxFpxxV3Dao.
 */
@Service
public class GxYySqxxFpxxServiceImpl implements GxYySqxxFpxxService {

    @Autowired
    private SqxxFpxxV3Dao dao;

    @Override
    public List<GxYySqxxFpxx> selectGxYySqxxFpxxList(Map map) {
        // slbh goes through CommonUtil.formatEmptyValue before the lookup; map itself must not be
        // null.
        return PublicUtil.getBeanListByJsonArray(dao.querySqxxFpxxListBySlbh(CommonUtil.formatEmptyValue(map.get("slbh"))), GxYySqxxFpxx.class);
    }

    @Override
    public void saveGxYySqxxFpxxBatch(List<GxYySqxxFpxx> fpxxList) {
        // A null or empty list makes no DAO call at all.
        if (fpxxList != null && !fpxxList.isEmpty()) {
            dao.batchSaveSqxxFpxxList(PublicUtil.getBeanListByJsonArray(fpxxList, GxYySqxxFpxxDO.class));
        }
    }
}
