/*
 * Completion steps for one project type, overriding two hooks of EndProjectDefaultServiceImpl.
 * changeXmzt sets xmzt to "1" on every project of the workflow instance. changeYqllxzt gives the
 * instance's property rights the QLLX_QSZT_XS status, sets the source projects' rights to
 * QLLX_QSZT_HR when sqlx is "130", and then converts pre-seizures on the instance's units into
 * seizures. Every workflow-wide update keys on wiid and is skipped when wiid is blank.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.mapper.BdcFdcqMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcXmMapper;
import cn.syvatec.estateplat.server.core.service.BdcCfService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.EndProjectService;
import cn.syvatec.estateplat.server.utils.Constants;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 商品房首次登记办结
 */
public class EndProjectSpfScdjServiceImpl extends EndProjectDefaultServiceImpl implements EndProjectService {
    @Autowired
    private BdcXmMapper bdcXmMapper;
    @Autowired
    private BdcFdcqMapper bdcFdcqMapper;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private QllxService qllxService;

    @Override
    public void changeXmzt(BdcXm bdcXm) {
        // A blank wiid skips the update entirely rather than running one without a filter value.
        if (StringUtils.isNotBlank(bdcXm.getWiid())) {
            HashMap map = new HashMap();
            map.put("xmzt", "1");
            map.put("wiid", bdcXm.getWiid());
            bdcXmMapper.updateBdcXmztByWiid(map);
        }
    }

    @Override
    public void changeYqllxzt(BdcXm bdcXm) {
        // 将工作流下的房地产权更新为现势状态
        if (StringUtils.isNotBlank(bdcXm.getWiid())) {
            HashMap map = new HashMap();
            map.put("qszt", Constants.QLLX_QSZT_XS);
            map.put("wiid", bdcXm.getWiid());
            bdcFdcqMapper.updateBdcFdcqQsztByWiid(map);
        }
        //申请类型为130时，更新原项目权利的权属状态
        List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
        if (StringUtils.equals(bdcXm.getSqlx(), "130") && CollectionUtils.isNotEmpty(bdcXmRelList)) {
            for (BdcXmRel bdcXmRel : bdcXmRelList) {
                if (StringUtils.isNotBlank(bdcXmRel.getYproid())) {
                    qllxService.changeQllxZt(bdcXmRel.getYproid(), Constants.QLLX_QSZT_HR);
                }
            }
        }
        // Runs last and regardless of sqlx; it checks wiid on its own.
        ycfChangeCf(bdcXm);
    }

    /**
     * 将不动产单元上的预查封转为查封
     */
    private void ycfChangeCf(BdcXm bdcXm) {
        // Starting from null means a blank wiid falls through to the isNotEmpty check, and nothing
        // happens.
        List<BdcBdcdy> bdcdyList = null;
        if (StringUtils.isNotBlank(bdcXm.getWiid())) {
            bdcdyList = bdcdyService.queryBdcBdcdy(bdcXm.getWiid());
        }
        if (CollectionUtils.isNotEmpty(bdcdyList)) {
            for (BdcBdcdy bdcdy : bdcdyList) {
                // Units without a bdcdyh are skipped, since the pre-seizure query needs one.
                if (StringUtils.isNotBlank(bdcdy.getBdcdyh())) {
                    List<BdcCf> bdcCfList = bdcCfService.queryYcfByBdcdyh(bdcdy.getBdcdyh());
                    if (CollectionUtils.isNotEmpty(bdcCfList)) {
                        // Only the first record returned for a unit is passed to ycfChangeCf,
                        // together with the project; for example, a unit with two records still
                        // gets one call, with bdcCfList.get(0).
                        bdcCfService.ycfChangeCf(bdcXm, bdcCfList.get(0));
                    }
                }
            }
        }
    }
}
