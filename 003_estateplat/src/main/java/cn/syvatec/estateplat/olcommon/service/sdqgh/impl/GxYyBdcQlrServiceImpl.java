package cn.syvatec.estateplat.olcommon.service.sdqgh.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyBdcXmDao;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcQlrService;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcQlr;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 水电气过户: the holders of the registration projects (gx_yy_bdc_qlr), by id or by project and kind (qlrlb 1 the buyer,
 * 2 the seller). The edit of the government's transfer result (ApplyModelServiceImpl.shGhxx) refuses: which of a
 * holder's values it sets is told nowhere.
 */
@Service
public class GxYyBdcQlrServiceImpl implements GxYyBdcQlrService {

    @Autowired
    private GxYyBdcXmDao gxYyBdcXmDao;

    @Override
    public List<GxYyBdcQlr> queryGxYySdqBdcQlrList(Map map) {
        return gxYyBdcXmDao.queryGxYySdqBdcQlrList(map);
    }

    @Override
    public void updateGxYySdqBdcQlr(Map map) {
        throw new UnsupportedOperationException("GxYyBdcQlrService.updateGxYySdqBdcQlr: the transfer result's values are told nowhere");
    }
}
