package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDiyixxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxDiyixxV3Dao;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The land-use rights an application names (地役信息, gx_yy_sqxx_diyixx) by application, over SqxxDiyixxV3Dao; the writes stand nowhere yet.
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
        throw new UnsupportedOperationException("saveGxYyDiyixx: not written yet");
    }

    @Override
    public void updateGxYyDiyixx(GxYyDiyixx gxYyDiyixx) {
        throw new UnsupportedOperationException("updateGxYyDiyixx: not written yet");
    }

    private static <T> T first(List<?> rows, Class<T> type) {
        return rows == null || rows.isEmpty() ? null : PublicUtil.getBeanByJsonObj(rows.get(0), type);
    }
}
