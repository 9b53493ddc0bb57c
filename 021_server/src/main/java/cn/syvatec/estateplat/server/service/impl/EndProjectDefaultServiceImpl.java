package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.EndProjectService;
import cn.syvatec.estateplat.server.utils.Constants;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 办结项目 (default), the base of each kind's end service: the project ends (state 1) and its right becomes current
 * (现势); the rights of the projects it came from (its relations' yproid) become history (历史), or current again when
 * the project is sent back.
 */
public class EndProjectDefaultServiceImpl implements EndProjectService {
    @Autowired
    protected BdcXmRelService bdcXmRelService;
    @Autowired
    protected EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private QllxService qllxService;

    @Override
    public void changeXmzt(BdcXm bdcXm) {
        if (bdcXm == null) {
            return;
        }
        bdcXmService.endBdcXm(bdcXm);
        qllxService.changeQllxZt(bdcXm.getProid(), Constants.QLLX_QSZT_XS);
    }

    @Override
    public void changeYqllxzt(BdcXm bdcXm) {
        changeYqllxQszt(bdcXm, Constants.QLLX_QSZT_HR);
    }

    @Override
    public void changeYqllxzt(BdcXm bdcXm, String wfproid) {
        changeYqllxzt(bdcXm);
    }

    @Override
    public void backYqllxzt(BdcXm bdcXm, String wfproid) {
        changeYqllxQszt(bdcXm, Constants.QLLX_QSZT_XS);
    }

    private void changeYqllxQszt(BdcXm bdcXm, Integer qszt) {
        if (bdcXm == null) {
            return;
        }
        for (BdcXmRel bdcXmRel : bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid())) {
            if (StringUtils.isNotBlank(bdcXmRel.getYproid())) {
                qllxService.changeQllxZt(bdcXmRel.getYproid(), qszt);
            }
        }
    }
}
