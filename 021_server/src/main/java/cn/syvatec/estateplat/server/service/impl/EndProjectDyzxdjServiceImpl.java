/*
 * Sets the state of earlier rights when a project ends, and resets it when a project is rolled
 * back, overriding the default end-of-project service. Projects whose sqlx is in
 * Constants.DJLX_ZJDYZX_SQLXDM and whose xmly is "1" get their rights set through qllxService. On
 * end the state is QLLX_QSZT_HR, and on rollback it is QLLX_QSZT_XS. All other projects go to
 * yChangeYqllxzt when they end. There, xmly "1" marks BdcZjjzwxx rows under the unit with release
 * details. A blank xmly instead sets isjy on GdDy rows reached through the first relation.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZjjzwxxService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class EndProjectDyzxdjServiceImpl extends EndProjectDefaultServiceImpl {
    @Autowired
    private QllxService qllxService;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private BdcZjjzwxxService bdcZjjzwxxService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    BdcDyaqService bdcDyaqService;
    @Autowired
    BdcXmService bdcXmService;

    @Override
    public void changeXmzt(BdcXm bdcXm) {
        // Adds nothing to the default state change.
        super.changeXmzt(bdcXm);
    }

    @Override
    public void changeYqllxzt(BdcXm bdcXm, String wfproid) {
        // Requires a non-null project with an sqlx from the code list. A null project falls to the
        // else branch, where yChangeYqllxzt does nothing for null.
        if(null != bdcXm && StringUtils.isNotEmpty(bdcXm.getSqlx()) && CommonUtil.indexOfStrs(Constants.DJLX_ZJDYZX_SQLXDM,bdcXm.getSqlx())){
            if (StringUtils.isNotEmpty(bdcXm.getXmly())) {
                // In the matched case, an xmly other than "1" leaves every state unchanged.
                if (StringUtils.equals(bdcXm.getXmly(), "1"))
                    //在建工程抵押
                    qllxService.changeZjDyaQlzt(bdcXm, Constants.QLLX_QSZT_HR,wfproid);
            }
        } else{
            yChangeYqllxzt(bdcXm);
        }
    }

    @Override
    public void backYqllxzt(BdcXm bdcXm, String wfproid) {
        // Only the matched xmly "1" case is reset. The writes made by yChangeYqllxzt have no
        // counterpart here.
        if(null != bdcXm && StringUtils.isNotEmpty(bdcXm.getSqlx()) && CommonUtil.indexOfStrs(Constants.DJLX_ZJDYZX_SQLXDM,bdcXm.getSqlx())){
            if(StringUtils.isNotEmpty(bdcXm.getXmly()) && StringUtils.equals(bdcXm.getXmly(), "1")){
                qllxService.changeZjDyaQlzt(bdcXm, Constants.QLLX_QSZT_XS,wfproid);
            }
        }
    }

    // bdcxm审批流程结束
    private void yChangeYqllxzt(BdcXm bdcXm) {
        List<BdcXmRel> bdcXmRelList = null;
        if (bdcXm != null) {
            if (StringUtils.isNotBlank(bdcXm.getXmly())) {
                // 项目来源为1:在建工程
                if (bdcXm.getXmly().equals("1")) {
                    // The unit is found by this project's proid. Each BdcZjjzwxx under its bdcdyh
                    // gets dyzt "1", the project's cjr as jyr, a fixed reason and today's date,
                    // and is saved by zjwid.
                    BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
                    if (bdcBdcdy != null) {
                        HashMap map = new HashMap();
                        map.put("bdcdyh", bdcBdcdy.getBdcdyh());
                        List<BdcZjjzwxx> bdcZjjzwxxList = bdcZjjzwxxService.getZjjzwxx(map);
                        if (CollectionUtils.isNotEmpty(bdcZjjzwxxList)) {
                            for (BdcZjjzwxx bdcZjjzwxx : bdcZjjzwxxList) {
                                bdcZjjzwxx.setDyzt("1");
                                bdcZjjzwxx.setJyr(bdcXm.getCjr());
                                bdcZjjzwxx.setJyyy("在建工程抵押转现");
                                bdcZjjzwxx.setJyrq(new Date());
                                entityMapper.saveOrUpdate(bdcZjjzwxx, bdcZjjzwxx.getZjwid());
                            }
                        }
                    }
                }
            } else {
                // 项目来源为空时,解押原房屋所有权下的过渡抵押
                bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                // Only the first relation and the first GdFwsyq returned are used. Each GdDy under
                // that GdFwsyq gets isjy 1 and is saved by dyid. A project whose xmly is set but
                // is not "1" goes through neither branch.
                if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                    List<GdFwsyq> gdFwsyqList = gdFwService.getGdFwsyqListByGdproid(bdcXmRel.getYproid(), 0);
                    if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                        List<GdDy> gdDyList = gdFwService.getGdDyListByGdFwsyq(gdFwsyqList.get(0));
                        if (CollectionUtils.isNotEmpty(gdDyList)) {
                            for (GdDy gdDy : gdDyList) {
                                gdDy.setIsjy(1);
                                entityMapper.saveOrUpdate(gdDy,gdDy.getDyid());
                            }
                        }
                    }
                }
            }
        }
    }
}
