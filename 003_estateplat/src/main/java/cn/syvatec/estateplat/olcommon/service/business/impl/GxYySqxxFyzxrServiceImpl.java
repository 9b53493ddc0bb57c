/*
 * Reads the court-executor records for a holder and saves a batch of them through SqxxFyzxrV3Dao,
 * converting between entity lists and DO lists with PublicUtil.getBeanListByJsonArray.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxFyzxrV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFyzxrDO;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFyzxr;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The court's executors of a holder (法院执行人, gx_yy_sqxx_fyzxr) by the holder, read and saved over SqxxFyzxrV3Dao.
 */
@Service
public class GxYySqxxFyzxrServiceImpl implements GxYySqxxFyzxrService {

    @Autowired
    private SqxxFyzxrV3Dao sqxxFyzxrV3Dao;

    @Override
    public List<GxYySqxxFyzxr> selectSqxxFyzxrList(Map map) {
        // Only the map's qlrid selects the rows; other keys are ignored.
        return PublicUtil.getBeanListByJsonArray(sqxxFyzxrV3Dao.queryFyzxrListByQlrid(CommonUtil.formatEmptyValue(map.get("qlrid"))), GxYySqxxFyzxr.class);
    }

    @Override
    public void saveSqxxFyzxrBatch(List<GxYySqxxFyzxr> fyzxrList) {
        // A null or empty list skips the DAO; otherwise the whole list is converted and saved in
        // one batch call rather than row by row.
        if (fyzxrList != null && !fyzxrList.isEmpty()) {
            sqxxFyzxrV3Dao.batchSaveFyZxrxx(PublicUtil.getBeanListByJsonArray(fyzxrList, GxYySqxxFyzxrDO.class));
        }
    }
}
