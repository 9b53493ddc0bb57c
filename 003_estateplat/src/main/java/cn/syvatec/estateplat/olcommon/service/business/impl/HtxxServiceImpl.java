package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxHtxxV3Dao;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The contracts of an application (合同信息, gx_yy_sqxx_htxx) by application or 受理编号, over SqxxHtxxV3Dao; the writes stand nowhere yet.
 */
@Service
public class HtxxServiceImpl implements HtxxService {

    @Autowired
    private SqxxHtxxV3Dao dao;

    @Override
    public GxYyHtxx queryHtxxBySqid(String sqid) {
        return first(dao.queryHtxxListBySqid(sqid), GxYyHtxx.class);
    }

    @Override
    public List<GxYyHtxx> queryHtxxBySlbh(String slbh) {
        return PublicUtil.getBeanListByJsonArray(dao.queryHtxxListBySlbh(slbh), GxYyHtxx.class);
    }

    @Override
    public void saveHtxx(GxYyHtxx gxYyHtxx) {
        throw new UnsupportedOperationException("saveHtxx: not written yet");
    }

    @Override
    public void saveHtxxBatch(List<GxYyHtxx> htxxList) {
        throw new UnsupportedOperationException("saveHtxxBatch: not written yet");
    }

    @Override
    public List<Map> queryBaztBySlbhList(List<String> slbhList) {
        throw new UnsupportedOperationException("queryBaztBySlbhList: not written yet");
    }

    @Override
    public void updateHtxx(GxYyHtxx gxYyHtxx) {
        throw new UnsupportedOperationException("updateHtxx: not written yet");
    }

    @Override
    public void updateHtxxList(List<GxYyHtxx> htxxList) {
        throw new UnsupportedOperationException("updateHtxxList: not written yet");
    }

    private static <T> T first(List<?> rows, Class<T> type) {
        return rows == null || rows.isEmpty() ? null : PublicUtil.getBeanByJsonObj(rows.get(0), type);
    }
}
