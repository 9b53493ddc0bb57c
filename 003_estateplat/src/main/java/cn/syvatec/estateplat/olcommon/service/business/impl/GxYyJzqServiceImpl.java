package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.JzqV3Dao;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

/**
 * The residence rights of an application (居住权, gx_yy_jzq) by application (its callers hand queryById the
 * application's id) or 受理编号, over JzqV3Dao; the writes and the pages stand nowhere yet.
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

    @Override
    public int insert(GxYyJzq gxYyJzq) {
        throw new UnsupportedOperationException("insert: not written yet");
    }

    @Override
    public int insertBatch(List<GxYyJzq> gxYyJzqList) {
        throw new UnsupportedOperationException("insertBatch: not written yet");
    }

    @Override
    public GxYyJzq update(GxYyJzq gxYyJzq) {
        throw new UnsupportedOperationException("update: not written yet");
    }

    @Override
    public void updateList(List<GxYyJzq> gxYyJzq) {
        throw new UnsupportedOperationException("updateList: not written yet");
    }

    @Override
    public boolean deleteById(String id) {
        throw new UnsupportedOperationException("deleteById: not written yet");
    }
}
