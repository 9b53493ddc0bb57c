/*
 * Builds the list of InsertVo records for a project that follows an earlier one, reusing the
 * loaders of CreatProjectBgdjServiceImpl. initVoFromOldData first reads the earlier project's qlr,
 * ywr and jkr lists. It then calls super.getDjxx, which fills inherited fields such as djsjZdxx
 * and djsjQszdDcbList that later steps read. Next it appends spxx, bdcxm, xm rel, djb, td and
 * bdcdy records, then the people. For each kind of person, the rows already stored under the
 * project are passed to delBdcQlrByQlrid before the converted copies are added. Unmortgaged
 * in-construction building rows are saved straight through entityMapper instead of being returned
 * in the list.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;
import cn.syvatec.estateplat.model.server.core.DjsjFwXmxx;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcTdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcZjjzwxxService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class CreatProjectDyGzdjServiceImpl extends CreatProjectBgdjServiceImpl {

    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcdyService bdcdyService;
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
    BdcZdGlService bdcZdGlService;
    @Autowired
    BdcZjjzwxxService bdcZjjzwxxService;


    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        List<InsertVo> list = new ArrayList<InsertVo>();
        Project project = null;
        BdcXm bdcxm = new BdcXm();
        BdcXm ybdcxm = new BdcXm();
        String pplx = AppConfig.getProperty("sjpp.type");
        List<BdcQlr> ybdcQlrList = null;
        List<BdcQlr> ybdcYwrList = null;
        List<BdcQlr> ybdcJkrList = null;

        // The three earlier-project lists are read here, before getDjxx and before any deletion
        // below, so they reflect the stored data as it was on entry.
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
            ybdcQlrList = getYbdcQlrList(project);
            ybdcYwrList = getYbdcYwrList(project);
            ybdcJkrList = getYbdcJkrList(project);
        }

        // Must run before initBdcQlrFromDjsj and getBdcTdFromDjxx, which read the inherited djsj
        // fields it fills.
        super.getDjxx(xmxx);

        //只有有数据/权利人的时候，新增权利人信息
        if (StringUtils.isNotBlank(project.getDjId())) {
            // Registration-data people are built only when the project carries a djId.
            List<BdcQlr> bdcQlrList = initBdcQlrFromDjsj(project, djsjFwQlrList, djsjLqxx, djsjZdxxList, djsjQszdDcbList, cbzdDcb, "qlr");
            if (bdcQlrList != null && bdcQlrList.size() > 0) {
                list.addAll(bdcQlrList);
            }
        }

        bdcxm = bdcXmService.newBdcxm(project);
        if (StringUtils.isNoneBlank(project.getYxmid())) {
            ybdcxm = bdcXmService.getBdcXmByProid(project.getYxmid());
            // readYbdcxm merges values from the earlier project into the fresh bdcxm. The result
            // replaces bdcxm, so later setters act on the merged object.
            bdcxm = readYbdcxm(bdcxm, ybdcxm);
//					复制权利类型
            if (ybdcxm != null && StringUtils.isNotBlank(ybdcxm.getQllx()) && StringUtils.isBlank(project.getQllx())) {
                project.setQllx(ybdcxm.getQllx());
            }
//            不动产证号从原权利里获取
            String platSqlx = bdcZdGlService.getPlatformSqlx(bdcxm);
            // ybdcqzh is copied when the platform sqlx is in SQLX_SAVE_YBCQZH, or when the
            // project's ybdcqzh contains the literal marker text. In both cases the earlier
            // project must also have a non-blank ybdcqzh.
            if((CommonUtil.indexOfStrs(Constants.SQLX_SAVE_YBCQZH, platSqlx) || (StringUtils.isNotBlank(project.getYbdcqzh()) && project.getYbdcqzh().indexOf("不动产证明") > -1)) && ybdcxm!=null && StringUtils.isNotBlank(ybdcxm.getYbdcqzh())){
                bdcxm.setYbdcqzh(ybdcxm.getYbdcqzh());
            }
        }

        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        bdcSpxx = initBdcSpxx(project, bdcSpxx);
        if (bdcSpxx != null) {
            list.add(bdcSpxx);
            // xmmc and zl are both taken from the spxx zl, so they are left unset when initBdcSpxx
            // returns null.
            bdcxm.setXmmc(bdcSpxx.getZl());
            bdcxm.setZl(bdcSpxx.getZl());
        }


        list.add(bdcxm);

        // The same rel list is passed to dealZjjzwxx at the end to find the earlier proids.
        List<BdcXmRel> bdcXmRelList = bdcXmRelService.creatBdcXmRelFromProject(project);
        list.addAll(bdcXmRelList);

        //不动产登记簿
        BdcBdcdjb bdcdjb = null;
        // Registration-book and land records are handled only when zdzhh is set. Otherwise bdcdjb
        // stays null for initBdcdy.
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(project);
                list.add(bdcdjb);
            } else {
                // When several books match the zdzhh, the first returned is used and nothing new
                // is added.
                bdcdjb = bdcdjbTemps.get(0);
            }
            //判断该宗地下是否已经生成xx不动产土地
            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());
            // A BdcTd is built and added only when none exists for the zdzhh, so repeated runs do
            // not add a second one.
            if (bdcTd == null) {
                //根据登记获取宗地、土地所需信息
                bdcTd = bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList, djsjNydDcbList, project, bdcTd, bdcxm.getQllx());
                list.add(bdcTd);
            }
        }


        //不动产单元
        BdcBdcdy bdcdy = initBdcdy(project,bdcdjb);
        if (bdcdy != null) {
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);
        }


        // Replacement happens only when the earlier project had qlr rows. With an empty or null
        // list, the current qlr rows are kept.
        if (ybdcQlrList != null && ybdcQlrList.size() > 0) {
            //不动产权利人
            List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getProid());
            if (tempBdcQlrList != null && tempBdcQlrList.size() > 0) {
                for (BdcQlr bdcQlr : tempBdcQlrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(),"qlr");

                }
            }


            for (BdcQlr bdcQlr : ybdcQlrList) {
                bdcQlr = bdcQlrService.qlrTurnProjectQlr(bdcQlr, tempBdcQlrList, project.getProid());
                list.add(bdcQlr);
            }
        }
        //土地网格创建项目时需要生成义务人等信息
        String fwghTdwgh = AppConfig.getProperty("fwghTdwgh");
        // ywr rows are replaced when any one of these holds: fwghTdwgh is "true", sjpp.type is
        // "gc", qllx is 17, 18 or 19, or qllx is 20 with bdclx TDFW. For example, qllx "20" with
        // bdclx "TD" does not qualify.
        if (StringUtils.equals(fwghTdwgh, "true")
                || StringUtils.equals(pplx, "gc")
                ||(StringUtils.equals(project.getQllx(),"18"))
                ||(StringUtils.equals(project.getQllx(),"19"))
                ||(StringUtils.equals(project.getQllx(),"17"))
                ||(StringUtils.equals(project.getQllx(),"20")&&StringUtils.equals(project.getBdclx(),"TDFW"))
                ) {
            List<BdcQlr> tempBdcYwrList = bdcQlrService.queryBdcYwrByProid(project.getProid());
            if (tempBdcYwrList != null && tempBdcYwrList.size() > 0) {
                for (BdcQlr bdcYwr: tempBdcYwrList){
                    bdcQlrService.delBdcQlrByQlrid(bdcYwr.getQlrid(),"ywr");
                }
            }
            // The current ywr rows are deleted even when the earlier project has no ywr rows, so
            // the project can end with none.
            if (ybdcYwrList != null && ybdcYwrList.size() > 0) {
                for (BdcQlr bdcYwr : ybdcYwrList) {
                    bdcYwr = bdcQlrService.bdcQlrTurnProjectBdcQlr(bdcYwr, tempBdcYwrList, project.getProid());
                    list.add(bdcYwr);
                }
            }
        }

        //指定申请类型时，用原项目的借款人替换本项目的借款人
        if (CommonUtil.indexOfStrs(Constants.DJLX_DY_GZDJ_SQLXDM, project.getSqlx()) && ybdcJkrList != null) {
            List<BdcQlr> tempBdcJkrList = bdcQlrService.queryBdcJkrByProid(project.getProid());
            if (tempBdcJkrList != null && tempBdcJkrList.size() > 0) {
                for (BdcQlr bdcJkr: tempBdcJkrList){
                    bdcQlrService.delBdcQlrByQlrid(bdcJkr.getQlrid(),"jkr");
                }
            }
            for (BdcQlr bdcJkr : ybdcJkrList) {
                bdcJkr = bdcQlrService.qlrTurnProjectJkr(bdcJkr, tempBdcJkrList, project.getProid());
                list.add(bdcJkr);
            }

        }

        dealZjjzwxx(bdcxm, bdcXmRelList);
        return list;
    }

    /**
     * Deletes the zjjzwxx rows stored under this proid, then copies rows from each earlier proid
     * in the rel list. Each copy gets this proid and a new zjwid, so it is saved under a new key
     * rather than over the source row.
     */
    private void dealZjjzwxx(BdcXm bdcxm, List<BdcXmRel> bdcXmRelList) {
        //将原项目中未抵押的在建建筑物信息复制到本项目
        if(StringUtils.isNotBlank(bdcxm.getProid())){
            bdcZjjzwxxService.delBdcZjjzwxxByProid(bdcxm.getProid());
        }
        if(bdcXmRelList!=null && bdcXmRelList.size()>0){
            for(BdcXmRel bdcXmRel:bdcXmRelList){
                if(bdcXmRel!=null && StringUtils.isNotBlank(bdcXmRel.getYproid())){
                    Map map = new HashMap();
                    map.put("proid",bdcXmRel.getYproid());
                    List<BdcZjjzwxx> bdcZjjzwxxList = bdcZjjzwxxService.getZjjzwxx(map);
                    if(CollectionUtils.isNotEmpty(bdcZjjzwxxList)){
                        for(BdcZjjzwxx bdcZjjzwxx:bdcZjjzwxxList){
                            // A row is copied when dyzt is blank or exactly "0". For example, null
                            // is copied, "0" is copied and "1" is skipped.
                            if(StringUtils.isBlank(bdcZjjzwxx.getDyzt()) ||(StringUtils.isNotBlank(bdcZjjzwxx.getDyzt()) && StringUtils.equals(bdcZjjzwxx.getDyzt().toString(),"0"))){
                                bdcZjjzwxx.setProid(bdcxm.getProid());
                                bdcZjjzwxx.setZjwid(UUIDGenerator.generate());
                                entityMapper.saveOrUpdate(bdcZjjzwxx,bdcZjjzwxx.getZjwid());
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Acts only when there is exactly one rel and the project has neither a djId nor a bdcdyh. It
     * then looks up DjsjFwXmxx by the rel's qjid and fills the project from the first match.
     */
    private void dealDz(Project project) {
        List<BdcXmRel> bdcXmRels = project.getBdcXmRelList();

        if (CollectionUtils.isNotEmpty(bdcXmRels) && bdcXmRels.size() == 1 && StringUtils.isBlank(project.getDjId()) && StringUtils.isBlank(project.getBdcdyh())) {
            BdcXmRel bdcXmRel = bdcXmRels.get(0);
            String djid = bdcXmRel.getQjid();
            Example example = new Example(DjsjFwXmxx.class);
            example.createCriteria().andEqualTo("fwXmxxIndex", djid);
            List<DjsjFwXmxx> djsjFwXmxxes = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(djsjFwXmxxes)) {
                String yqlid = bdcXmRel.getYqlid().split(",")[0];

                DjsjFwXmxx djsjFwXmxx = djsjFwXmxxes.get(0);
                project.setDjId(djsjFwXmxx.getFwXmxxIndex());
                project.setBdcdyh(djsjFwXmxx.getBdcdyh());
                // The full yqlid string is stored here, including any comma-separated parts.
                project.setYqlid(bdcXmRel.getYqlid());
                project.setGdproid(bdcXmRel.getYproid());
                // When no qllx was given, it is looked up from the bdcdyh that was just set.
                if (StringUtils.isBlank(project.getQllx())) {
                    String qllxdm = bdcdyService.getQllxFormBdcdy(project.getBdcdyh());
                    project.setQllx(qllxdm);
                }

            }
        }

    }


}
