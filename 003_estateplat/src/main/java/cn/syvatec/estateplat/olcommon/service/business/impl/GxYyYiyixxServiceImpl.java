/*
 * Wraps SqxxYiyixxV3Dao for objection records. Reads return only the first row, converted to
 * GxYyYiyixx. Writes convert the entity to GxYySqxxYiyixxDO and hand it to saveOrUpdateYiyixx.
 * Deleting by slbh first looks up the matching rows and then deletes each one by its own sqid.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyYiyixx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyYiyixxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxYiyixxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYiyixxDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The objections an application names (异议信息, gx_yy_sqxx_yiyixx) by application, over SqxxYiyixxV3Dao: read, and deleted
 * by 受理编号, kept by the application (its sqid).
 */
@Service
public class GxYyYiyixxServiceImpl implements GxYyYiyixxService {

    @Autowired
    private SqxxYiyixxV3Dao dao;

    @Override
    public GxYyYiyixx queryYiyixxBySqid(String sqid) {
        return first(dao.queryYiyixxBySqid(sqid), GxYyYiyixx.class);
    }

    @Override
    public void saveGxYyYiyixx(GxYyYiyixx gxYyYiyixx) {
        dao.saveOrUpdateYiyixx(PublicUtil.getBeanByJsonObj(gxYyYiyixx, GxYySqxxYiyixxDO.class));
    }

    @Override
    public void deleteYiyixxBySlbh(String slbh) {
        // Rows are found by slbh but removed one at a time by their sqid, so an slbh with no rows
        // deletes nothing.
        for (GxYySqxxYiyixxDO yiyixx : dao.queryYiyixxBySlbh(slbh)) {
            dao.deleteYiyixx(yiyixx.getSqid());
        }
    }

    @Override
    public void updateGxYyYiyixx(GxYyYiyixx gxYyYiyixx) {
        dao.saveOrUpdateYiyixx(PublicUtil.getBeanByJsonObj(gxYyYiyixx, GxYySqxxYiyixxDO.class));
    }

    /**
     * Returns null for a null or empty list; otherwise only rows.get(0) is converted to type, and
     * later rows are ignored.
     */
    private static <T> T first(List<?> rows, Class<T> type) {
        return rows == null || rows.isEmpty() ? null : PublicUtil.getBeanByJsonObj(rows.get(0), type);
    }
}
