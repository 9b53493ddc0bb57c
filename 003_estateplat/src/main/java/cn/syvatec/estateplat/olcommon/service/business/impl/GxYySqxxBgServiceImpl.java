package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxBgQlrV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxBgV3Dao;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxBgQlr;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The changes an application asks for (变更信息, gx_yy_sqxx_bg) and their holders (gx_yy_sqxx_bg_qlr) by application, over SqxxBgV3Dao and SqxxBgQlrV3Dao; the writes stand nowhere yet.
 */
@Service
public class GxYySqxxBgServiceImpl implements GxYySqxxBgService {

    @Autowired
    private SqxxBgV3Dao sqxxBgV3Dao;
    @Autowired
    private SqxxBgQlrV3Dao sqxxBgQlrV3Dao;

    @Override
    public SqxxBg selectGxYySqxxBgBySqid(String sqid) {
        return first(sqxxBgV3Dao.querySqxxBgxxBySqid(sqid), SqxxBg.class);
    }

    @Override
    public List<SqxxBgQlr> getQlrListBySqid(String sqid) {
        return PublicUtil.getBeanListByJsonArray(sqxxBgQlrV3Dao.querySqxxBgQlrListBySqid(sqid), SqxxBgQlr.class);
    }

    @Override
    public void saveGxYySqxxBg(SqxxBg sqxxBg) {
        throw new UnsupportedOperationException("saveGxYySqxxBg: not written yet");
    }

    @Override
    public void saveGxYySqxxBgBatch(List<SqxxBg> sqxxBgList) {
        throw new UnsupportedOperationException("saveGxYySqxxBgBatch: not written yet");
    }

    private static <T> T first(List<?> rows, Class<T> type) {
        return rows == null || rows.isEmpty() ? null : PublicUtil.getBeanByJsonObj(rows.get(0), type);
    }
}
