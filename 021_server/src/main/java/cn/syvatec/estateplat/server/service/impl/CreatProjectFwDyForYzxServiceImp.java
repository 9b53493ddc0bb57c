/*
 * Builds the InsertVo list for a project that takes its people from a yg record on the same
 * bdcdyh. initVoFromOldData adds bdcxm, sjxx and two sets of xm rel records. Next it calls
 * super.getDjxx, whose inherited fields feed the land record, and then adds djb, td, spxx and
 * bdcdy records. When a bdcdyh is present, the qlr rows come from a matching BdcYg, or from a gd
 * yg map when no BdcYg is found. The ywr rows are converted from the earlier project's qlr, read
 * from bdc tables when xmly is "1" and from gd tables otherwise. Stored rows of each kind are
 * passed to delBdcQlrByQlrid before the copies are added.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcTdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;
import cn.syvatec.estateplat.server.core.service.GdQlrService;
import cn.syvatec.estateplat.server.core.service.GdXmService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.CreatProjectService;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class CreatProjectFwDyForYzxServiceImp extends CreatProjectDefaultServiceImpl implements CreatProjectService {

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
    @Autowired
    private BdcSjdService bdcSjdService;

    @Autowired
    GdXmService gdXmService;
    @Autowired
    GdQlrService gdQlrService;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {

        List<InsertVo> list = new ArrayList<InsertVo>();
        Project project = null;
        BdcXm bdcxm = new BdcXm();
        AppConfig.getProperty("sjpp.type");
        List<BdcQlr> bdcQlrList = null;
        List<BdcQlr> ygQlrList = null;

        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }

        bdcxm = bdcXmService.newBdcxm(project);
        //项目内容
        list.add(bdcxm);

        //不动产收件信息
        BdcSjxx bdcSjxx = bdcSjdService.createSjxxByBdcxmByProid(bdcxm);
        list.add(bdcSjxx);

        //新增项目关系信息
        List<BdcXmRel> bdcXmRel = bdcXmRelService.creatBdcXmRelFromProject(project);
        list.addAll(bdcXmRel);

        //新增原预告项目和本次项目关系
        List<BdcXmRel> bdcXmRels = bdcXmRelService.creatBdcXmRelFromDyaYg(project);
        list.addAll(bdcXmRels);

        //读取登记信息
        super.getDjxx(xmxx);

        BdcBdcdjb bdcdjb = null;
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(project);
                //不动产登记簿
                list.add(bdcdjb);
            } else {
                // When a book already exists for the zdzhh, the first one is reused and none is
                // added.
                bdcdjb = bdcdjbTemps.get(0);
            }

            //判断该宗地下是否已经生成xx不动产土地
            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());
            // A BdcTd is built only when the zdzhh has none yet.
            if (bdcTd == null) {
                //根据登记获取宗地、土地所需信息
                bdcTd = bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList, djsjNydDcbList, project, bdcTd, bdcxm.getQllx());
                //不动产宗地信息
                list.add(bdcTd);
            }
        }

        // 不动产审批信息
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        bdcSpxx = initBdcSpxx(project, bdcSpxx);
        if (bdcSpxx != null) {
            list.add(bdcSpxx);
        }


        //不动产单元

        BdcBdcdy bdcdy = initBdcdy(project,bdcdjb);
        if (bdcdy != null) {
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);
        }

        // 预告的权利人作为本项目的权利人，原项目的权利人作为本项目的义务人
        if (StringUtils.isNotBlank(project.getBdcdyh())) {
            // Passing an empty BdcYg selects yg records for the bdcdyh. Each non-null result is
            // then cast to BdcYg.
            List<QllxVo> bdcYgList = qllxService.getQllxByBdcdyh(new BdcYg(), project.getBdcdyh());
            if (CollectionUtils.isNotEmpty(bdcYgList)) {
                for (Object QllxVo : bdcYgList) {
                    if (QllxVo != null) {
                        BdcYg bdcygtemp = (BdcYg) QllxVo;
                        String ygdjlx = bdcygtemp.getYgdjzl();
                        // Only ygdjzl "3" or "4" qualify. A clone of the project with yxmid set to
                        // the yg proid lets getYbdcQlrList read that yg's people while the project
                        // itself stays unchanged. When several qualify, the last one overwrites
                        // ygQlrList.
                        if (StringUtils.isNotBlank(ygdjlx) && (ygdjlx.equals("3") || ygdjlx.equals("4"))) {
                            Project projectDto = null;
                            try {
                                projectDto = (Project) BeanUtils.cloneBean(project);
                                projectDto.setYxmid(bdcygtemp.getProid());
                                ygQlrList = getYbdcQlrList(projectDto);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
            } else {
                // Used only when no BdcYg was found. Here only YGDJZL "3" qualifies, read through
                // a bare Project carrying YGID as yqlid and xmly "3". The last match wins.
                List<Map> gdygList = qllxService.getGdYgByBdcdyh(project.getBdcdyh());
                for (Map gdYg : gdygList) {
                    if (gdYg != null) {
                        String ygdjlx = (String) gdYg.get("YGDJZL");
                        if (StringUtils.equals(ygdjlx, "3")) {
                            Project projectDto = new Project();
                            projectDto.setYqlid((String) gdYg.get("YGID"));
                            projectDto.setXmly("3");
                            ygQlrList = getYbdcQlrList(projectDto);
                        }
                    }
                }
            }
            // Stored qlr rows are deleted only when yg people were found, so with no yg the
            // current qlr rows stay.
            if (ygQlrList != null && ygQlrList.size() > 0) {
                List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcxm.getProid());
                if (tempBdcQlrList != null && tempBdcQlrList.size() > 0) {
                    for (BdcQlr bdcQlr : tempBdcQlrList) {
                        bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(), "qlr");
                    }
                }
                for (BdcQlr bdcQlr : ygQlrList) {
                    bdcQlr = bdcQlrService.qlrTurnProjectQlr(bdcQlr, tempBdcQlrList, bdcxm.getProid());
                    list.add(bdcQlr);
                }
            }
            //读取原项目的权利人
            if(StringUtils.equals(project.getXmly(),"1")){
                bdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getYxmid());
            }else{
                List<GdQlr> gdQlrs = gdXmService.getGdqlrByQlid(
                        project.getYqlid(), "qlr");
                bdcQlrList = gdQlrService.readGdQlrs(gdQlrs);
            }

            if (bdcQlrList != null && bdcQlrList.size() > 0) {
                // The rows fetched for this proid are passed to delBdcQlrByQlrid with "ywr", and
                // the same list is then given to qlrTurnProjectYwr for each converted person.
                List<BdcQlr> tempBdcYwrList = bdcQlrService.queryBdcQlrByProid(bdcxm.getProid());
                if (tempBdcYwrList != null && tempBdcYwrList.size() > 0) {
                    for (BdcQlr bdcQlr : tempBdcYwrList) {
                        bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(), "ywr");
                    }
                }
                for (BdcQlr bdcYwr : bdcQlrList) {
                    bdcYwr = bdcQlrService.qlrTurnProjectYwr(bdcYwr, tempBdcYwrList, bdcxm.getProid());
                    list.add(bdcYwr);
                }
            }
        }

        return list;
    }


}
