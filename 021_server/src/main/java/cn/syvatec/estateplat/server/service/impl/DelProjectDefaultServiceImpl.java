/*
 * Deletes a project's records in two steps: delBdcBdxx removes its right, its relations
 * (BdcXmRel), its approval information (BdcSpxx) and its holders while leaving the project row,
 * and delBdcXm removes the project itself. Both do nothing for a blank proid.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxParent;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.DelProjectService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 删除项目 (default): a project's records and the project deleted.
 */
@Service("delProjectDefaultServiceImpl")
public class DelProjectDefaultServiceImpl implements DelProjectService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private QllxService qllxService;

    @Override
    public void delBdcBdxx(BdcXm bdcXm) {
        // A null project or blank proid deletes nothing.
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getProid())) {
            return;
        }
        QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
        // The right is deleted from the table of the object's own class by its qlid; a right that
        // is not a QllxParent, or has no qlid, stays.
        if (qllxVo instanceof QllxParent && StringUtils.isNotBlank(((QllxParent) qllxVo).getQlid())) {
            entityMapper.deleteByPrimaryKey(qllxVo.getClass(), ((QllxParent) qllxVo).getQlid());
        }
        // Relations and approval information go by a match on proid; when no row matches, nothing
        // is deleted.
        for (Class<?> type : new Class<?>[]{BdcXmRel.class, BdcSpxx.class}) {
            Example example = new Example(type);
            example.createCriteria().andEqualTo("proid", bdcXm.getProid());
            entityMapper.deleteByExample(type, example);
        }
        // The holders are deleted by proid with no kind given.
        bdcQlrService.delBdcQlrByProid(bdcXm.getProid(), null);
    }

    @Override
    public void delBdcXm(String proid) {
        // A blank proid deletes nothing.
        if (StringUtils.isNotBlank(proid)) {
            bdcXmService.delBdcXmByProid(proid);
        }
    }
}
