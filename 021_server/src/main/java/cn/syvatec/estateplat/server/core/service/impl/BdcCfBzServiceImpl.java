/*
 * Works out the seal (查封) type of a registration project and builds its seal right, and clears
 * release (解封) data from seals linked to a project. markCflx feeds on three lookups: seals already
 * on the project's unit, unreleased GdCf found by unit number through BdcGdDyhRel and GdBdcQlRel,
 * and GdCf found through the original right id. It then returns a code from "1" to "5", and
 * getDjzxByCflx maps that code to a djzx value. initCfQl builds the seal right from the first
 * project relation, and delJf walks the projects that share a wiid.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcCfBzService;
import cn.syvatec.estateplat.server.core.service.BdcCfService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc  查封业务逻辑实现层
 */
@Service
public class BdcCfBzServiceImpl implements BdcCfBzService {


    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private GdFwService gdFwService;

    @Override
    public QllxVo initCfQl(BdcXm bdcXm) {
        if (null != bdcXm && StringUtils.isNotBlank(bdcXm.getProid())) {
            QllxVo qllxVo = qllxService.makeSureQllx(bdcXm);
            if (qllxVo instanceof BdcCf) {
                List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                    // Only the first relation is used, so its yproid and yqlid alone decide the
                    // seal type and which owners are read.
                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                    // A generated id is set only when qlid is blank, so an existing id is kept.
                    if (StringUtils.isBlank(qllxVo.getQlid())) {
                        qllxVo.setQlid(UUIDGenerator.generate18());
                    }
                    qllxVo = qllxService.getQllxParentFrom(qllxVo, bdcXm);
                    String cflx = markCflx(bdcXm, bdcXmRel);
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmRel.getYproid());
                    bdcQlrService.combinationQlr(bdcQlrList);
                    if (StringUtils.equals(cflx, "1")) {
                    } else if (StringUtils.equals(cflx, "3")) {
                    }
                    BdcCf bdcCf = (BdcCf) qllxVo;
                    readBdcCfQl(bdcCf, bdcXm, bdcXmRel);
                }

            }
        }

        return null;
    }


    @Override
    public String markCflx(BdcXm bdcXm, BdcXmRel bdcXmRel) {
        String cflx = "";
        List<BdcCf> bdcCfList = new ArrayList<BdcCf>();
        List<GdCf> gdCfList = new ArrayList<GdCf>();
        BdcCf yBdcCf = null;
        GdCf yGdcf = null;
        if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
            bdcCfList = bdcCfService.getCfByBdcdyid(bdcXm.getBdcdyid());
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcdyById(bdcXm.getBdcdyid());
            if (null != bdcBdcdy && StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())) {
                List<GdCf> gdCfs = queryGdCfByBdcdyh(bdcBdcdy.getBdcdyh());
                if (CollectionUtils.isNotEmpty(gdCfs)) {
                    gdCfList.addAll(gdCfs);
                }
            }
        }
        if (StringUtils.isNotBlank(bdcXmRel.getYproid())) {
            yBdcCf = bdcCfService.selectCfByProid(bdcXmRel.getYproid());
        }
        if (StringUtils.isNotBlank(bdcXmRel.getYqlid())) {
            yGdcf = entityMapper.selectByPrimaryKey(GdCf.class, bdcXmRel.getYqlid());
            List<GdCf> gdCfs = queryGdCfByQlid(bdcXmRel.getYqlid());
            if (CollectionUtils.isNotEmpty(gdCfs)) {
                gdCfList.addAll(gdCfs);
            }
        }
        // Traced cases: yproid "P1" with no BdcCf for it, blank yqlid and no seals found gives
        // "1"; the same with blank yproid gives "3"; seals found with yproid "P1" gives "2"; seals
        // found with blank yproid gives "4"; any BdcCf or GdCf found for the original gives "5".
        if (null == yBdcCf && null == yGdcf) {//无原项目
            if (!CollectionUtils.isNotEmpty(bdcCfList) && !CollectionUtils.isNotEmpty(gdCfList)) {//不动产权利与公共服务系统均无查封
                if (StringUtils.isNotBlank(bdcXmRel.getYproid()))
                    cflx = "1";
                else//首次查封
                    cflx = "3";
            } else if (StringUtils.isNotBlank(bdcXmRel.getYproid())) {//已有查封
                cflx = "2";
            } else {
                cflx = "4";
            }
        } else {//有原项目
            cflx = "5";
        }
        return cflx;
    }

    @Override
    public void delJf(String proid) {
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (null != bdcXm && StringUtils.isNotBlank(bdcXm.getWiid())) {
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    for (BdcXm xm : bdcXmList) {
                        String yProid = bdcXmRelService.getYproid(xm.getProid());
                        if (StringUtils.isNotBlank(yProid)) {
                            BdcXm YBdcXm = bdcXmService.getBdcXmByProid(yProid);
                            if (null != YBdcXm) {
                                QllxVo qllxVo = qllxService.makeSureQllx(YBdcXm);
                                // makeSureQllx only picks the right type, and queryQllxVo then
                                // loads the stored right of that type for the original project, so
                                // the instanceof check tests the loaded record.
                                qllxVo = qllxService.queryQllxVo(qllxVo, YBdcXm.getProid());
                                if (null != qllxVo && qllxVo instanceof BdcCf) {
                                    BdcCf bdcCf = (BdcCf) qllxVo;
                                    bdcCf.setJfdbr("");
                                    bdcCf.setJfdjsj(null);
                                    bdcCf.setJfjg("");
                                    bdcCf.setJflx("");
                                    bdcCf.setJfsj(null);
                                    bdcCf.setJfwh("");
                                    bdcCf.setJfwj("");
                                    bdcCf.setJfywh("");
                                    bdcCf.setJfyy("");
                                    // Saved under its existing qlid, so the stored seal is updated
                                    // in place with the release fields emptied.
                                    entityMapper.saveOrUpdate(bdcCf, bdcCf.getQlid());
                                }
                            }
                        }
                    }
                }
            }
            List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);
            if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                for (BdcXmRel bdcXmRel : bdcXmRelList) {
                    if (StringUtils.isNotBlank(bdcXmRel.getYqlid())) {
                        // A blank yqlid is skipped, so relations without an original GdCf leave
                        // the GdCf table untouched.
                        GdCf gdCf = gdFwService.getGdCfByCfid(bdcXmRel.getYqlid(), null);
                        if (null != gdCf) {
                            gdCf.setJfr("");
                            gdCf.setJfrq(null);
                            gdCf.setJfdbr("");
                            gdCf.setJfdbsj(null);
                            gdCf.setJfjg("");
                            gdCf.setJfwh("");
                            gdCf.setJfwj("");
                            gdCf.setJfywh("");
                            gdCf.setJfyy("");
                            entityMapper.saveOrUpdate(gdCf, gdCf.getCfid());
                        }
                    }
                }
            }
        }
    }


    /**
     * Sets the seal start date to today's formatted date only when the relation has a proid and
     * the original project holds a BdcCf; otherwise bdcCf is returned unchanged.
     */
    private BdcCf readBdcCfQl(BdcCf bdcCf, BdcXm bdcXm, BdcXmRel bdcXmRel) {
        if (StringUtils.isNotBlank(bdcXmRel.getProid())) {
            BdcCf bdcCfFromYxm = bdcCfService.selectCfByProid(bdcXmRel.getYproid());
            if (bdcCfFromYxm != null) {
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmRel.getYproid());
                bdcQlrService.combinationQlr(bdcQlrList);
                bdcCf.setCfksqx(CalendarUtil.formatDate(DateUtils.now()));
            }
        }
        return bdcCf;
    }

    /**
     * Follows unit number to BdcGdDyhRel, then to the house or land id, then to GdBdcQlRel, then to
     * unreleased GdCf. Returns null when the unit number is blank or has no BdcGdDyhRel rows.
     */
    private List<GdCf> queryGdCfByBdcdyh(String bdcdyh) {
        // Stays null when bdcdyh is blank or no BdcGdDyhRel row matches; markCflx checks the
        // result for emptiness before using it, so null is accepted there.
        List<GdCf> gdCfList = null;
        if (StringUtils.isNotBlank(bdcdyh)) {
            Example example = new Example(BdcGdDyhRel.class);
            example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
            List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExampleNotNull(example);
            if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                List<GdBdcQlRel> gdBdcQlRelList = new ArrayList<GdBdcQlRel>();
                for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                    // A new Example is built for each relation so conditions from an earlier pass
                    // are not carried over.
                    example = new Example(GdBdcQlRel.class);
                    if (StringUtils.isNotBlank(gdDyhRel.getGdid()))
                        example.createCriteria().andEqualTo("bdcid", gdDyhRel.getGdid());
                    if (StringUtils.isNotBlank(gdDyhRel.getTdid()))
                        example.createCriteria().andEqualTo("bdcid", gdDyhRel.getTdid());
                    List<GdBdcQlRel> gdBdcQlRels = entityMapper.selectByExampleNotNull(example);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRels)) {
                        gdBdcQlRelList.addAll(gdBdcQlRels);
                    }
                }
                // queryGdCf always returns a list, so once a BdcGdDyhRel row exists the result is
                // non-null even if no GdCf is found.
                gdCfList = queryGdCf(gdBdcQlRelList);
            }
        }
        return gdCfList;
    }

    /**
     * Goes through two hops. It finds the relations of the given right, then every relation
     * sharing each one's bdcid, so the result covers the seals on every property tied to that
     * right. The same GdCf can appear more than once when relations share a bdcid.
     */
    private List<GdCf> queryGdCfByQlid(String qlid) {
        List<GdCf> gdCfList = null;
        if (StringUtils.isNotBlank(qlid)) {
            Example example = new Example(GdBdcQlRel.class);
            example.createCriteria().andEqualTo("qlid", qlid);
            List<GdBdcQlRel> gdbdcQlRels = entityMapper.selectByExampleNotNull(example);
            if (CollectionUtils.isNotEmpty(gdbdcQlRels)) {
                List<GdBdcQlRel> gdBdcQlRelList = new ArrayList<GdBdcQlRel>();
                for (GdBdcQlRel gdBdcQlRel:gdbdcQlRels){
                    example = new Example(GdBdcQlRel.class);
                    example.createCriteria().andEqualTo("bdcid", gdBdcQlRel.getBdcid());
                    List<GdBdcQlRel> bdcQlRelList1 = entityMapper.selectByExampleNotNull(example);
                    if (CollectionUtils.isNotEmpty(bdcQlRelList1)) {
                        gdBdcQlRelList.addAll(bdcQlRelList1);
                    }
                }
                gdCfList = queryGdCf(gdBdcQlRelList);

            }
        }
        return gdCfList;
    }

    /**
     * Runs one GdCf query per relation, using the relation's qlid as the cfid, so query count
     * grows with the list size; an empty or null list gives an empty list.
     */
    private List<GdCf> queryGdCf(List<GdBdcQlRel> gdBdcQlRelList) {
        List<GdCf> gdCfList = new ArrayList<GdCf>();
        if (CollectionUtils.isNotEmpty(gdBdcQlRelList) && CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
            for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                Example example = new Example(GdCf.class);
                example.createCriteria().andEqualTo("cfid", gdBdcQlRel.getQlid());
                example.createCriteria().andNotEqualNvlTo("isjf", 0, 1);//未解封的查封
                List<GdCf> gdCfs = entityMapper.selectByExampleNotNull(example);
                if (CollectionUtils.isNotEmpty(gdCfs))
                    gdCfList.addAll(gdCfs);
            }
        }
        return gdCfList;
    }

    /**
     * Returns the same instance after changing it. The start date and the seal time come from two
     * separate calls to the current time.
     */
    private BdcCf initBdcCf(BdcCf bdcCf, String bzxr, String cflx) {
        bdcCf.setCfksqx(DateUtils.now());
        bdcCf.setCfsj(DateUtils.now());
        bdcCf.setBzxr(bzxr);
        bdcCf.setCflx(cflx);
        return bdcCf;
    }

    @Override
    public String getDjzxByCflx(String cflx) {
        String djzx = "";
        if(StringUtils.equals(cflx,"3")){
            djzx = "1201";
        }
        if(StringUtils.equals(cflx,"1")){
            djzx = "1202";
        }
        if(StringUtils.equals(cflx,"2")){
            djzx = "1203";
        }
        if(StringUtils.equals(cflx,"5")){
            djzx = "1204";
        }
        if(StringUtils.isBlank(cflx)){
            djzx = "1205";
        }
        if(StringUtils.equals(cflx,"4")){
            djzx = "1206";
        }
        return djzx;
    }
}
