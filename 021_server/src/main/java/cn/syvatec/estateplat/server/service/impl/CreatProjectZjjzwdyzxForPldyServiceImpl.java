/*
 * Assembles the insert records for a new project built from an older one, using the same steps as
 * the default builder for the project, relations, register book, land, approval info and unit.
 * People are handled in two passes. First, the holders of the old project become obligors of the
 * new one. Then yxmid is moved back one level, to the first old project that is related to the old
 * project, and the holders found there become the new project's right holders. Because that move
 * is written into the passed Project, the caller sees the changed yxmid afterwards.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcTdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Overrides initVoFromOldData and depends on the parent class for getDjxx, the init helpers,
 * getYbdcQlrList and the inherited djsj fields.
 */
public class CreatProjectZjjzwdyzxForPldyServiceImpl extends CreatProjectDefaultServiceImpl {
    @Autowired
    BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcTdService bdcTdService;
    @Autowired
    private BdcdjbService bdcDjbService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private QllxService qllxService;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        List<InsertVo> list = new ArrayList<InsertVo>();
        Project project = null;
        BdcXm bdcxm = new BdcXm();
        AppConfig.getProperty("sjpp.type");
        List<BdcQlr> ybdcQlrList = null;
        // Only a Project sets project and ybdcQlrList, and the steps after this read project
        // without a null check.
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
            //权利人
            ybdcQlrList = getYbdcQlrList(project);
        }
        //申请
        bdcxm = bdcXmService.newBdcxm(project);
        list.add(bdcxm);
        //关系
        List<BdcXmRel> bdcXmRel = bdcXmRelService.creatBdcXmRelFromProject(project);
        list.addAll(bdcXmRel);
        //djxx
        super.getDjxx(xmxx);
        //不动产单元信息
        BdcBdcdjb bdcdjb = null;
        // When zdzhh is blank, bdcdjb stays null, no land record is made, and initBdcdy receives
        // the null book.
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(project);
                list.add(bdcdjb);
            } else {
                bdcdjb = bdcdjbTemps.get(0);
            }
            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());
            if (null == bdcTd) {
                // A land record is added only when none exists for zdzhh, and it is built from the
                // registration data loaded by getDjxx above.
                bdcTd = bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList, djsjNydDcbList, project, bdcTd, bdcxm.getQllx());
                list.add(bdcTd);
            }
        }
        //不动产单元
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        bdcSpxx = initBdcSpxx(project, bdcSpxx);
        if (null != bdcSpxx) {
            list.add(bdcSpxx);
        }
        BdcBdcdy bdcdy = initBdcdy(project, bdcdjb);
        if (null != bdcdy) {
            // bdcxm is already in the list, so this id change shows up in the listed object.
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);

            if(CommonUtil.indexOfStrs(Constants.SQLX_FWDYSCDJ_DM,bdcxm.getSqlx())){
                Map mapDjxm = new HashMap();
                mapDjxm.put("bdcdyid",bdcdy.getBdcdyid());
                mapDjxm.put("qszt",Constants.QLLX_QSZT_XS);
            }
        }
        // Holders taken from the old project are gathered here and then added to the list
        // together.
        List<BdcQlr> bdcYwrList = new ArrayList<BdcQlr>();
        if (null != ybdcQlrList && ybdcQlrList.size() > 0) {
            //申请人
            List<BdcQlr> tempBdcYwrList = bdcQlrService.queryBdcYwrByProid(project.getProid());
            if (null != tempBdcYwrList && tempBdcYwrList.size() > 0) {
                for (BdcQlr bdcYwr : tempBdcYwrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcYwr.getQlrid(), "ywr");
                }
            }
            List<BdcQlr> qlrList = new ArrayList<BdcQlr>();
            for (BdcQlr bdcQlr : ybdcQlrList) {
                //复制bdcQlr，添加bdcQlr
                bdcQlr = bdcQlrService.qlrTurnProjectYwr(bdcQlr, tempBdcYwrList, project.getProid());
                bdcYwrList.add(bdcQlr);
            }
        }
        if (null != bdcYwrList && bdcYwrList.size() > 0) {
            list.addAll(bdcYwrList);
        }

        // Example: if yxmid is A and A's first relation has yproid B, then the right holders are
        // read from B and the project leaves this method with yxmid B. If A has no relations, or
        // yxmid is blank, yxmid is left unchanged.
        String yxmid = project.getYxmid();
        List<BdcXmRel> bdcXmRelList = null;
        if (StringUtils.isNotBlank(yxmid)) {
            bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(yxmid);
        }
        if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
            yxmid = bdcXmRelList.get(0).getYproid();
        }
        project.setYxmid(yxmid);
        // This call has to come after setYxmid, because the earlier call to getYbdcQlrList read
        // the old project before the step back.
        ybdcQlrList = getYbdcQlrList(project);
        List<BdcQlr> bdcQlrList = new ArrayList<BdcQlr>();
        if (null != ybdcQlrList && ybdcQlrList.size() > 0) {
            //申请人
            List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getProid());
            if (null != tempBdcQlrList && tempBdcQlrList.size() > 0) {
                for (BdcQlr bdcQlr : tempBdcQlrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(), "qlr");
                }
            }
            for (BdcQlr bdcQlr : ybdcQlrList) {
                //复制bdcQlr，添加bdcQlr
                bdcQlr = bdcQlrService.qlrTurnProjectQlr(bdcQlr, tempBdcQlrList, project.getProid());
                bdcQlrList.add(bdcQlr);
            }
        }
        if (null != bdcQlrList && bdcQlrList.size() > 0) {
            list.addAll(bdcQlrList);
        }

        // The returned list holds the project, its relations, any new book, land, approval info
        // and unit, then the obligors, then the right holders.
        return list;
    }
}
