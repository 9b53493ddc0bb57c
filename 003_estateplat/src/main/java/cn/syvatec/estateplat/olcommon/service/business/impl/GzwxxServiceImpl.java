/*
 * Wraps SqxxGzwxxV3Dao for structure records. The query returns only the first row of the sqid's
 * list, converted to GxYyGzwxx. Save and update both convert the entity to GxYySqxxGzwxxDO and
 * pass it to the same saveOrUpdateGzwxx call.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyGzwxx;
import cn.syvatec.estateplat.olcommon.service.business.GzwxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxGzwxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGzwxxDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The structures of an application (构筑物, gx_yy_sqxx_gzwxx) by application, over SqxxGzwxxV3Dao (kept by its sqid).
 */
@Service
public class GzwxxServiceImpl implements GzwxxService {

    @Autowired
    private SqxxGzwxxV3Dao dao;

    @Override
    public GxYyGzwxx queryGzwxxBySqid(String sqid) {
        return first(dao.queryGzwxxListBySqid(sqid), GxYyGzwxx.class);
    }

    /** The application's structure kept (one row an application, by its sqid). */
    @Override
    public void saveGxYyGzwxx(GxYyGzwxx gxYyGzwxx) {
        dao.saveOrUpdateGzwxx(PublicUtil.getBeanByJsonObj(gxYyGzwxx, GxYySqxxGzwxxDO.class));
    }

    @Override
    public void updateGxYyGzwxx(GxYyGzwxx gxYyGzwxx) {
        // This is the same conversion and DAO call as saveGxYyGzwxx, so the two methods differ
        // only in name.
        dao.saveOrUpdateGzwxx(PublicUtil.getBeanByJsonObj(gxYyGzwxx, GxYySqxxGzwxxDO.class));
    }

    private static <T> T first(List<?> rows, Class<T> type) {
        // Returns null for a null or empty list; otherwise only the first row is converted.
        return rows == null || rows.isEmpty() ? null : PublicUtil.getBeanByJsonObj(rows.get(0), type);
    }
}
