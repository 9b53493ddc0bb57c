/*
 * Builds a BdcBdcdy (unit record) for a project that has a non-blank unit number. Values are
 * layered in a fixed order: first from the project, then from the house information, then, when a
 * previous project id is set, from a unit stored under the project's workflow instance. The record
 * id is taken from a unit already stored under the final unit number, or else from the project, or
 * else a newly generated id. The method keyed on rights information returns null.
 */
package cn.syvatec.estateplat.form.service.core.impl;

import cn.syvatec.estateplat.form.core.service.BdcdyService;
import cn.syvatec.estateplat.form.model.InitVoFromParm;
import cn.syvatec.estateplat.form.service.core.BdcBdcdyCustomService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BdcBdcdyCustomServiceImpl implements BdcBdcdyCustomService {

    /**
     * Stored-unit lookups: by unit number to reuse an existing id, and by workflow instance id to
     * copy a previous unit.
     */
    @Autowired
    BdcdyService bdcdyService;

    @Override
    public List<BdcBdcdy> initializeBdcBdcdyByQlxx(Project project) {
        return null;
    }

    @Override
    public BdcBdcdy initializeBdcBdcdyByBdcdyh(InitVoFromParm initVoFromParm,BdcBdcdjb bdcdjb) {
        // When the project is null or its unit number is blank, nothing is built and null is
        // returned; the id is assigned only on the path below.
        Project project = initVoFromParm.getProject();
        BdcBdcdy bdcdy = null;
        if (project != null &&StringUtils.isNotBlank(project.getBdcdyh())) {
            bdcdy = new BdcBdcdy();
            if(bdcdjb != null &&StringUtils.isNotBlank(bdcdjb.getDjbid())){
                bdcdy.setDjbid(bdcdjb.getDjbid());
            }
            // Order matters: later steps override earlier ones, so a non-blank unit number in the
            // house information wins over the project's.
            bdcdy = getBdcdyFromProject(project, bdcdy);
            bdcdy = getBdcdyFromFw(initVoFromParm.getDjsjFwxx(), bdcdy, project);
            if (StringUtils.isNotBlank(project.getYxmid())) {
                // The result may be a stored unit that replaces the object built so far, so the
                // djbid and house type set above are then no longer present on it.
                bdcdy = getBdcdyFromYProject(project, bdcdy);
            }
            // The lookup uses whatever unit number survived the steps above, which can come from
            // the house information or from a stored unit.
            BdcBdcdy tempBdcdy = bdcdyService.queryBdcdyByBdcdyh(bdcdy.getBdcdyh());
            // Id priority, for example: a stored unit with the same number gives its id; if there
            // is none, a non-blank project id is used; only when both are missing is an
            // 18-character id generated.
            if (tempBdcdy != null) {
                bdcdy.setBdcdyid(tempBdcdy.getBdcdyid());
            } else {
                if (StringUtils.isNotBlank(project.getBdcdyid())) {
                    bdcdy.setBdcdyid(project.getBdcdyid());
                } else {
                    bdcdy.setBdcdyid(UUIDGenerator.generate18());
                }
            }
        }
        return bdcdy;
    }

    /**
     * 房屋信息转换 BdcBdcdy
     *
     * @param fwxx
     * @param bdcdy
     * @param project
     * @return
     */
    private BdcBdcdy getBdcdyFromFw(DjsjFwxx fwxx, BdcBdcdy bdcdy, Project project) {
        // With no house information the unit passes through unchanged; only non-blank house values
        // overwrite existing ones.
        if (fwxx == null)
            return bdcdy;
        if (bdcdy == null)
            bdcdy = new BdcBdcdy();
        if (StringUtils.isNotBlank(fwxx.getBdcdyh())) {
            bdcdy.setBdcdyh(fwxx.getBdcdyh());
        }
        if (StringUtils.isNotBlank(fwxx.getBdcdyfwlx())) {
            bdcdy.setBdcdyfwlx(fwxx.getBdcdyfwlx());
        }
        return bdcdy;
    }

    /**
     * 获取上一手不动产单元信息
     *
     * @param project
     * @param bdcdy
     * @return
     */
    private BdcBdcdy getBdcdyFromYProject(Project project, BdcBdcdy bdcdy) {
        if (project == null)
            return bdcdy;
        if (bdcdy == null)
            bdcdy = new BdcBdcdy();

        // These project values are applied again here, so they also cover a unit that arrives as
        // null.
        if (StringUtils.isNotBlank(project.getBdclx())) {
            bdcdy.setBdclx(project.getBdclx());
        }
        if (StringUtils.isNotBlank(project.getBdcdyh())) {
            bdcdy.setBdcdyh(project.getBdcdyh());
        }

        if (StringUtils.isNotBlank(project.getYxmid())) {
            // The previous project id only gates this query; the units are fetched by the current
            // project's workflow instance id.
            List<BdcBdcdy> bdcBdcdyList = bdcdyService.queryBdcBdcdy(project.getWiid());
            // Three outcomes: with a previous unit id, the stored unit whose id matches is
            // returned, and when none matches the unit is kept as built; without that id, the
            // first stored unit is returned; with no stored units, nothing changes.
            if (bdcBdcdyList != null && bdcBdcdyList.size() > 0 && StringUtils.isNotBlank(project.getYbdcdyid())) {
                for (BdcBdcdy bdcBdcdy : bdcBdcdyList) {
                    if (bdcBdcdy != null && StringUtils.equals(bdcBdcdy.getBdcdyid(), project.getYbdcdyid())) {
                        bdcdy = bdcBdcdy;
                        break;
                    }
                }
            } else {
                if (bdcBdcdyList != null && bdcBdcdyList.size() > 0) {
                    bdcdy = bdcBdcdyList.get(0);
                }
            }
        }
        return bdcdy;
    }


    /**
     * 获取项目信息
     *
     * @param project
     * @param bdcdy
     * @return
     */
    private BdcBdcdy getBdcdyFromProject(Project project, BdcBdcdy bdcdy) {
        if (project == null)
            return bdcdy;
        if (bdcdy == null)
            bdcdy = new BdcBdcdy();

        if (StringUtils.isNotBlank(project.getBdclx())) {
            bdcdy.setBdclx(project.getBdclx());
        }
        if (StringUtils.isNotBlank(project.getBdcdyh())) {
            bdcdy.setBdcdyh(project.getBdcdyh());
        }
        // 在建工程抵押
        if (CommonUtil.indexOfStrs(Constants.SQLX_ZJJZW_DM, project.getSqlx()) || CommonUtil.indexOfStrs(Constants.SQLX_ZJJZW_FW_DM, project.getSqlx())) {
            bdcdy.setBdclx("TDZJGZW");
        }
        return bdcdy;
    }
}
