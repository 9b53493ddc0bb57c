package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.JzqV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyJzqDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

/**
 * The residence rights of an application (居住权, gx_yy_jzq) by application (its callers hand queryById the
 * application's id) or 受理编号, over JzqV3Dao; kept by the application (its sqid); the pages and the delete by id (no caller) stand nowhere yet.
 */
@Service
public class GxYyJzqServiceImpl implements GxYyJzqService {

    @Autowired
    private JzqV3Dao jzqV3Dao;

    @Override
    public GxYyJzq queryById(String id) {
        List<GxYyJzq> list = PublicUtil.getBeanListByJsonArray(jzqV3Dao.queryJzqxxListBySqid(id), GxYyJzq.class);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<GxYyJzq> queryJzqList(String slbh) {
        return PublicUtil.getBeanListByJsonArray(jzqV3Dao.queryJzqxxListBySlbh(slbh), GxYyJzq.class);
    }

    @Override
    public Page<GxYyJzq> queryByPage(GxYyJzq gxYyJzq, PageRequest pageRequest) {
        throw new UnsupportedOperationException("queryByPage: not written yet");
    }

    /** The application's right of residence kept (one an application, by its sqid): 1, none without it 0. */
    @Override
    public int insert(GxYyJzq gxYyJzq) {
        if (gxYyJzq == null || gxYyJzq.getSqid() == null) {
            return 0;
        }
        jzqV3Dao.saveOrUpdateJzqxx(PublicUtil.getBeanByJsonObj(gxYyJzq, GxYyJzqDO.class));
        return 1;
    }

    @Override
    public int insertBatch(List<GxYyJzq> gxYyJzqList) {
        int count = 0;
        if (gxYyJzqList != null) {
            for (GxYyJzq gxYyJzq : gxYyJzqList) {
                count += insert(gxYyJzq);
            }
        }
        return count;
    }

    @Override
    public GxYyJzq update(GxYyJzq gxYyJzq) {
        insert(gxYyJzq);
        return gxYyJzq;
    }

    @Override
    public void updateList(List<GxYyJzq> gxYyJzq) {
        insertBatch(gxYyJzq);
    }

    @Override
    public boolean deleteById(String id) {
        throw new UnsupportedOperationException("deleteById: not written yet");
    }
}
