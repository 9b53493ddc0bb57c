/*
 * Reads and writes an application's easement record through SqxxDiyixxV3Dao, converting between
 * the GxYyDiyixx entity and the GxYySqxxDiyixxDO row with PublicUtil.getBeanByJsonObj. Reads take
 * the first row found for a sqid. Save and update both call saveOrUpdateDiyixx, so the DAO decides
 * whether a row is inserted or changed.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDiyixxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxDiyixxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDiyixxDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The easement an application names (地役信息, gx_yy_sqxx_diyixx) by application, over SqxxDiyixxV3Dao (kept by its sqid).
 */
@Service
public class GxYyDiyixxServiceImpl implements GxYyDiyixxService {

    @Autowired
    private SqxxDiyixxV3Dao dao;

    @Override
    public GxYyDiyixx queryDiyixxBySqid(String sqid) {
        return first(dao.queryDiyixxListBySqid(sqid), GxYyDiyixx.class);
    }

    @Override
    public void saveGxYyDiyixx(GxYyDiyixx gxYyDiyixx) {
        dao.saveOrUpdateDiyixx(PublicUtil.getBeanByJsonObj(gxYyDiyixx, GxYySqxxDiyixxDO.class));
    }

    @Override
    public void updateGxYyDiyixx(GxYyDiyixx gxYyDiyixx) {
        dao.saveOrUpdateDiyixx(PublicUtil.getBeanByJsonObj(gxYyDiyixx, GxYySqxxDiyixxDO.class));
    }

    /**
     * Gives null for a null or empty list, otherwise converts only the first row to type; any
     * later rows are ignored.
     */
    private static <T> T first(List<?> rows, Class<T> type) {
        return rows == null || rows.isEmpty() ? null : PublicUtil.getBeanByJsonObj(rows.get(0), type);
    }
}
