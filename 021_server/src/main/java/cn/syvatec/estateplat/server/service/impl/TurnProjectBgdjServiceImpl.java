/*
 * Saves the right of a change registration's project as a copy of the right of the project it
 * changes. The copy is made only when the project has no right yet. If the project already has
 * one, or if the first relation naming an earlier project yields no right, the default save is
 * used. The copy keeps every value of the earlier right except its id, project, unit, business
 * number and status.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxParent;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.utils.Constants;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 转发项目 of a change registration (变更登记): the project's right, where it has none yet, is the right of the project
 * it changes (its first relation's yproid) copied under a new id to the project, temporary (qszt 0) until the project
 * ends; else the default's.
 */
@Service("turnProjectBgdjServiceImpl")
public class TurnProjectBgdjServiceImpl extends TurnProjectDefaultServiceImpl {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm) {
        // A null project, or one that already has a right, goes straight to the default, so an
        // existing right is not copied again.
        if (bdcXm == null || qllxService.queryQllxVo(bdcXm) != null) {
            return super.saveQllxVo(bdcXm);
        }
        for (BdcXmRel bdcXmRel : bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid())) {
            if (StringUtils.isBlank(bdcXmRel.getYproid())) {
                continue;
            }
            QllxParent yqllx = (QllxParent) qllxService.queryQllxVo(bdcXmService.getBdcXmByProid(bdcXmRel.getYproid()));
            if (yqllx != null) {
                // A new instance of the earlier right's own class, so the copy has the same right
                // type; every field is copied before the id and ownership fields are replaced.
                QllxParent qllx = BeanUtils.instantiateClass(yqllx.getClass());
                BeanUtils.copyProperties(yqllx, qllx);
                qllx.setQlid(UUIDGenerator.generate18());
                qllx.setProid(bdcXm.getProid());
                qllx.setBdcdyid(bdcXm.getBdcdyid());
                qllx.setYwh(bdcXm.getBh());
                // Temporary; the end service's changeXmzt sets this project's right to current
                // when the project ends.
                qllx.setQszt(Constants.QLLX_QSZT_LS);
                entityMapper.insertSelective(qllx);
                return (QllxVo) qllx;
            }
            // Only the first relation with a yproid is tried; if it has no right, the loop stops
            // and the default builds one.
            break;
        }
        return super.saveQllxVo(bdcXm);
    }
}
