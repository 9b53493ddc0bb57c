package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxZjjg;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxZjjgService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxZjjgV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxZjjgDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The fund custody of an application (资金监管, gx_yy_sqxx_zjjg) by application, over SqxxZjjgV3Dao (kept by its sqid,
 * with the times it was made and changed).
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
        Date now = new Date();
        gxYySqxxZjjg.setCreateTime(now);
        gxYySqxxZjjg.setUpdateTime(now);
        sqxxZjjgV3Dao.saveOrUpdateSqxxZjjg(PublicUtil.getBeanByJsonObj(gxYySqxxZjjg, GxYySqxxZjjgDO.class));
    }

    /** Changed as given, the time it was made kept (made now when none was kept). */
    @Override
    public void updateGxYySqxxZjjg(GxYySqxxZjjg gxYySqxxZjjg) {
        List<GxYySqxxZjjgDO> kept = sqxxZjjgV3Dao.querySqxxZjjgListBySqid(gxYySqxxZjjg.getSqid());
        Date now = new Date();
        gxYySqxxZjjg.setCreateTime(kept == null || kept.isEmpty() ? now : kept.get(0).getCreateTime());
        gxYySqxxZjjg.setUpdateTime(now);
        sqxxZjjgV3Dao.saveOrUpdateSqxxZjjg(PublicUtil.getBeanByJsonObj(gxYySqxxZjjg, GxYySqxxZjjgDO.class));
    }
}
