package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxGhxxV3Dao;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The plans of an application (规划信息, gx_yy_sqxx_ghxx) by 受理编号, over SqxxGhxxV3Dao; the writes stand nowhere yet.
 */
@Service
public class GxYySqxxGhxxServiceImpl implements GxYySqxxGhxxService {

    @Autowired
    private SqxxGhxxV3Dao sqxxGhxxV3Dao;

    @Override
    public List<GxYySqxxGhxx> querySqxxGhxxByMap(Map map) {
        return PublicUtil.getBeanListByJsonArray(sqxxGhxxV3Dao.queryGhxxListBySlbh(CommonUtil.formatEmptyValue(map.get("slbh"))), GxYySqxxGhxx.class);
    }

    @Override
    public void saveSqxxGhxx(GxYySqxxGhxx gxYySqxxGhxx) {
        throw new UnsupportedOperationException("saveSqxxGhxx: not written yet");
    }

    @Override
    public void editGhxxByMap(Map map) {
        throw new UnsupportedOperationException("editGhxxByMap: not written yet");
    }

    @Override
    public Map getSdqcx(String sqid) {
        throw new UnsupportedOperationException("getSdqcx: not written yet");
    }

    @Override
    public void ghxxsh(Map map) {
        throw new UnsupportedOperationException("ghxxsh: not written yet");
    }

    @Override
    public void updateBjsj(String id) {
        throw new UnsupportedOperationException("updateBjsj: not written yet");
    }

    @Override
    public void updateGhsj(String id) {
        throw new UnsupportedOperationException("updateGhsj: not written yet");
    }
}
