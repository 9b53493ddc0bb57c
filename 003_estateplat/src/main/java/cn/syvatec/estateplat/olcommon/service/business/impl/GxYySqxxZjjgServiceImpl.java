package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxZjjg;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxZjjgService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxZjjgV3Dao;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The fund custody of an application (资金监管, gx_yy_sqxx_zjjg) by application, over SqxxZjjgV3Dao; the writes stand
 * nowhere yet.
 */
@Service
public class GxYySqxxZjjgServiceImpl implements GxYySqxxZjjgService {

    @Autowired
    private SqxxZjjgV3Dao sqxxZjjgV3Dao;

    @Override
    public GxYySqxxZjjg queryGxYySqxxZjjgByMap(Map map) {
        List<GxYySqxxZjjg> list = PublicUtil.getBeanListByJsonArray(sqxxZjjgV3Dao.querySqxxZjjgListBySqid(CommonUtil.formatEmptyValue(map.get("sqid"))), GxYySqxxZjjg.class);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void saveGxYySqxxZjjg(GxYySqxxZjjg gxYySqxxZjjg) {
        throw new UnsupportedOperationException("saveGxYySqxxZjjg: not written yet");
    }

    @Override
    public void updateGxYySqxxZjjg(GxYySqxxZjjg gxYySqxxZjjg) {
        throw new UnsupportedOperationException("updateGxYySqxxZjjg: not written yet");
    }
}
