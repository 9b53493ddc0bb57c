/*
 * Builds the records to insert for a mortgage cancellation registration. It makes a new project
 * and its relation, reuses or creates the registration book and land record keyed by zdzhh, and
 * adds unit and parcel details built from the cadastral data gathered by the parent class. Party
 * records are filled from one of two sources. When xmly is "1", the obligors of the registry
 * project behind the unit's buildings-under-construction record are copied. Otherwise, the right
 * holders and obligors of the first legacy mortgage on the original legacy ownership right are
 * read. The new project is created first because its proid keys the copied party records.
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
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlr;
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
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.GdQlrService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.model.InitVoFromParm;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 抵押注销登记
 */
public class CreatProjectDyzxdjServiceImpl extends CreatProjectDefaultServiceImpl {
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
    private BdcZjjzwxxService bdcZjjzwxxService;

    @Autowired
    private GdFwService gdFwService;

    @Autowired
    private GdQlrService gdQlrService;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        List<InsertVo> list = new ArrayList<InsertVo>();
        Project project = null;
        BdcXm bdcxm = new BdcXm();
        AppConfig.getProperty("sjpp.type");
        List<BdcQlr> ybdcQlrList = null;
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
            ybdcQlrList = getYbdcQlrList(project);// 获取原产权证的权利人信息
        }
        // Replaces the placeholder BdcXm, so the project built from the Project is the one added
        // first to the list.
        bdcxm = bdcXmService.newBdcxm(project);// 创建不动产项目
        list.add(bdcxm);
        BdcXmRel bdcXmRel = bdcXmRelService.creatBdcXmRelFromProject(project);//创建不动产项目关联信息
        list.add(bdcXmRel);
        // The cadastral data gathered here feeds the book, land, parcel and unit builders below.
        InitVoFromParm initVoFromParm = super.getDjxx(xmxx);
        BdcBdcdjb bdcdjb = null;
        // With a blank zdzhh, bdcdjb stays null and no land record is looked up, yet the unit is
        // still built from the null book.
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            // An existing book is reused and not added to the list. Only a newly built one is
            // added.
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(initVoFromParm);
                list.add(bdcdjb);
            } else {
                bdcdjb = bdcdjbTemps.get(0);
            }
            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());
            // A land record is built and added only when none exists for zdzhh.
            if (bdcTd == null) {
                bdcTd = bdcTdService.getBdcTdFromDjxx(initVoFromParm.getDjsjZdxx(), initVoFromParm.getDjsjQszdDcbList(), initVoFromParm.getDjsjNydDcbList(), project, bdcTd, bdcxm.getQllx());
                list.add(bdcTd);
            }
        }
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        // Any stored parcel record is passed in to be filled, and the result is added only when it
        // is not null.
        bdcSpxx = initBdcSpxx(initVoFromParm, bdcSpxx);
        if (bdcSpxx != null) {
            list.add(bdcSpxx);
        }
        BdcBdcdy bdcdy = initBdcdy(initVoFromParm, bdcdjb);
        if (bdcdy != null) {
            // The project was already added to the list by reference, so setting its bdcdyid here
            // also changes the listed object.
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);
        }
        // For xmly "1", the party records come from the registry project that owns the first
        // buildings-under-construction record matching the unit number. If no unit was built, the
        // lookup is skipped.
        if (StringUtils.equals(project.getXmly(), "1")) {
            HashMap map = new HashMap();
            map.put("bdcdyh", bdcdy != null ? bdcdy.getBdcdyh() : null);
            List<BdcZjjzwxx> bdcZjjzwxxList = bdcdy != null ? bdcZjjzwxxService.getZjjzwxx(map) : null;
            if (CollectionUtils.isNotEmpty(bdcZjjzwxxList)) {
                BdcXm ybdcXm = bdcXmService.getBdcXmByProid(bdcZjjzwxxList.get(0).getProid());
                if (ybdcXm != null) {
                    //原项目义务人
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrYwrByProid(ybdcXm.getProid());
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        //删除权利人信息，并新建权利人信息
                        bdcQlrService.delBdcQlrByProid(bdcxm.getProid());
                        // Each copied obligor gets a new qlrid and the new project's proid. Its
                        // other fields are kept as read.
                        for (BdcQlr bdcQlr : bdcQlrList) {
                            bdcQlr.setQlrid(UUIDGenerator.generate());
                            bdcQlr.setProid(bdcxm.getProid());
                            list.add(bdcQlr);
                        }
                    }
                }
            }
        } else {
            // For any other xmly, the original legacy ownership right is found by yqlid, and only
            // its first mortgage is used.
            GdFwsyq gdFwsyq = gdFwService.getGdFwsyqByQlid(project.getYqlid());
            //获取抵押信息
            if (gdFwsyq != null) {
                List<GdDy> gdDyList = gdFwService.getGdDyListByGdFwsyq(gdFwsyq);
                if (CollectionUtils.isNotEmpty(gdDyList)) {
                    GdDy gdDy = gdDyList.get(0);
                    // Holders ("qlr") and obligors ("ywr") of the mortgage are queried apart and
                    // converted. The new project's stored party rows are deleted before each group
                    // is added.
                    List<GdQlr> gdQlrList = gdQlrService.queryGdQlrs(gdDy.getDyid(), "qlr");
                    if (CollectionUtils.isNotEmpty(gdQlrList)) {
                        //删除权利人信息，并新建权利人信息
                        bdcQlrService.delBdcQlrByProid(bdcxm.getProid());
                        List<BdcQlr> bdcQlrList = gdQlrService.readGdQlrs(gdQlrList);
                        list.addAll(bdcQlrList);
                    }
                    List<GdQlr> gdYwrList = gdQlrService.queryGdQlrs(gdDy.getDyid(), "ywr");
                    if (CollectionUtils.isNotEmpty(gdYwrList)) {
                        //删除权利人信息，并新建权利人信息
                        bdcQlrService.delBdcQlrByProid(bdcxm.getProid());
                        List<BdcQlr> bdcYwrList = gdQlrService.readGdQlrs(gdYwrList);
                        list.addAll(bdcYwrList);
                    }
                }
            }
        }
        return list;
    }

}
