/*
 * Handles a project type whose saveQllxVo creates lock records instead of a QllxVo. Only sqlx 909
 * gets a lock. xmly 1 selects the BdcZsSd service and any other value selects the GdBdcSd service;
 * each receives the configured gsyy reason and the literal GS.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcZsSdService;
import cn.syvatec.estateplat.server.core.service.GdBdcSdService;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class TurnProjectGsdjServiceImpl extends TurnProjectDefaultServiceImpl {
    @Autowired
    private GdBdcSdService gdBdcSdService;

    @Autowired
    private BdcZsSdService bdcZsSdService;

    /**
     * 根据项目信息初始化锁定信息，不返回权利信息
     *
     * @param bdcXm
     * @return
     */
    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm) {
        // bdcXm must not be null. The null-safe equals lets a null sqlx fall through, and a null
        // xmly goes to the GdBdcSd branch.
        if (StringUtils.equals(bdcXm.getSqlx(), "909")) {
            if (StringUtils.equals(bdcXm.getXmly(), "1")) {
                initGsBdcBdcZsSd(bdcXm);
            } else {
                initGsGdBdcSd(bdcXm);
            }
        }
        return null;
    }

    //按配置的锁定原因初始化GdBdcSd锁定信息
    private void initGsGdBdcSd(BdcXm bdcXm) {
        String gsYy = AppConfig.getProperty("gsyy");
        // If the gsyy property is unset or blank, or proid is blank, no lock is created and no
        // error is raised.
        if (StringUtils.isNotBlank(bdcXm.getProid()) && StringUtils.isNotBlank(gsYy)) {
            gdBdcSdService.initGdBdcSd(bdcXm, gsYy, "GS");
        }
    }

    //按配置的锁定原因初始化BdcZsSd锁定信息
    private void initGsBdcBdcZsSd(BdcXm bdcXm) {
        String gsYy = AppConfig.getProperty("gsyy");
        if (StringUtils.isNotBlank(bdcXm.getProid()) && StringUtils.isNotBlank(gsYy)) {
            bdcZsSdService.initBdcBdcZsSd(bdcXm, gsYy, "GS");
        }
    }

}
