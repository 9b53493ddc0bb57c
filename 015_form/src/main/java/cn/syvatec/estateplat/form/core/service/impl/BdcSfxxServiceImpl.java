/*
 * Builds charge headers (BdcSfxx) and their items (BdcSfxm) for the projects of a workflow, and
 * turns them into ledger records (BdcSfxxJg, BdcSfxmJg) that BdcXmsfRel rows tie back to projects.
 * Charge creation counts projects by qllx, sqlx and holder numbers. The recalculation entry points
 * delete a workflow's existing headers and items before building them again. Ledger issuing groups
 * items by bz, by payer or by sfbl, then writes a header, its items and its links, and assigns fph
 * last. Each fph is checked against numbers already stored and recorded on the first BdcXtDyfp
 * row's dqxh counter, and a wszt of "1" on projects or XMID rows marks charging as finished for
 * checkWszt, getDyzt and getSfztBySfxxidAndWiid.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxJgMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcXtDyfpMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcXtSfxmMapper;
import cn.syvatec.estateplat.form.core.service.BdcDyaqService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSfxmService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcYgService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.core.service.QllxService;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmsfRel;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.form.utils.AmountNumToWordsUtil;
import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.model.server.core.BdcXtDyfp;
import cn.syvatec.estateplat.model.server.core.BdcXtSfxm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import java.math.BigDecimal;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;
import org.springframework.transaction.annotation.Transactional;
import java.util.HashSet;
import java.util.Set;
import java.util.LinkedList;
import java.util.Map;

/**
 * 收费信息SERVICE IMPL
 */
/**
 * 交费信息服务实现
 */
@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {
    /**
     * Every field is a Spring-injected collaborator, and the bean keeps no data of its own between
     * calls. Shared state, such as the dqxh counter on the BdcXtDyfp row and the wszt flags on
     * projects, lives in rows that are read and written through these mappers and services.
     */
    @Autowired
    BdcSfxxMapper bdcSfxxMapper;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcSfxmService bdcSfxmService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    QllxService qllxService;
    @Autowired
    PlatformUtil platformUtil;
    @Autowired
    BdcZdGlService bdcZdGlService;
    @Autowired
    BdcZsService bdcZsService;
    @Autowired
    BdcXtDyfpMapper bdcXtDyfpMapper;
    @Autowired
    BdcDyaqService bdcDyaqService;
    /**
     * Mapper for the ledger side. getFwxxByFph probes whether an fph is already taken,
     * getFwxxBySfxxid reloads a saved header, and getChxmXx and updateChxmWszt serve slbh or xmid
     * values that match no BdcXm project.
     */
    @Autowired
    BdcSfxxJgMapper bdcSfxxJgMapper;
    @Autowired
    BdcXtSfxmMapper bdcXtSfxmMapper;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcYgService bdcYgService;

    /**
     * 按sqlx从系统收费标准表取值
     */
    @Override
    public List<HashMap> getxtsfbzBySqlx(String sqlx, String qlrlx) {
        // The two keys must match the parameter names the mapper statement reads. getxtsfdwBySqlx
        // and getxtsfxmmcBySqlx build the same map shape, each for its own statement.
        HashMap map = new HashMap();
        map.put("sqlx", sqlx);
        map.put("qlrlx", qlrlx);
        return bdcSfxxMapper.getxtsfbzBySqlx(map);
    }

    /**
     * Same two-key map as getxtsfbzBySqlx, sent to the unit statement of the mapper.
     */
    @Override
    public List<HashMap> getxtsfdwBySqlx(String sqlx, String qlrlx) {
        HashMap map = new HashMap();
        map.put("sqlx", sqlx);
        map.put("qlrlx", qlrlx);
        return bdcSfxxMapper.getxtsfdwBySqlx(map);
    }

    /**
     * 按sqlx从系统收费项目表取值
     */
    @Override
    public List<HashMap> getxtsfxmmcBySqlx(String sqlx, String qlrlx) {
        // Same two-key map again, sent to the item-name statement.
        HashMap map = new HashMap();
        map.put("sqlx", sqlx);
        map.put("qlrlx", qlrlx);
        return bdcSfxxMapper.getxtsfxmmcBySqlx(map);
    }

    /**
     * 根据项目id获取收费信息
     */
    @Override
    public List<BdcSfxx> getSfxxByProid(String proid) {
        // calculateSfxm uses this to find every header of a project before deleting it together
        // with its items.
        return bdcSfxxMapper.getSfxxByProid(proid);
    }

    /**
     * 创建/更新附加证书费用项目
     */
    @Override
    public void saveOrUpdateFbczSfxm(String wiid, String proid, String sfxxId) {
        // isNoneBlank with one argument is a plain not-blank test, and proid is only checked here,
        // not used afterwards. The method keeps one item with bz "10" under sfxxId in step with
        // the workflow. It sums the holder counts of all projects, and the part above one per
        // project becomes the item's count, at 10 per unit. Example: three projects with counts 2,
        // 1 and 2 give czrNumber 5, sl 2 and je 20.
        if (StringUtils.isNoneBlank(wiid) && StringUtils.isNoneBlank(proid)) {
            //同一流程
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            //产证人总数
            int czrNumber = 0;
            //产证人数
            int czrCount = 0;
            //判断收费项目是否已存在
            Boolean needUpdate = false;
            //已存在收费项目
            BdcSfxm czrSfxm = null;
            // When the workflow has no projects the sum stays 0, so the branch below deletes any
            // existing bz "10" item. czrCount holds only the current project's value and is
            // overwritten on each pass.
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXm : bdcXmList) {
                    czrCount = bdcQlrService.getCzrCountByProid(bdcXm.getProid());
                    czrNumber += czrCount;
                }
            }
            //附加证数量大于项目总数，创建数据
            if (czrNumber > bdcXmList.size()) {
                List<BdcSfxm> sfxmList = new ArrayList<BdcSfxm>();
                //查询已存在的收费项目
                sfxmList = bdcSfxmService.getSfXm("qlr", sfxxId);
                // The loop does not stop at the first match. If several items carry bz "10", the
                // last one in the returned order is the one updated and the others are left as
                // they are.
                if (CollectionUtils.isNotEmpty(sfxmList)) {
                    //查找已有工本费项目
                    for (BdcSfxm sfxm : sfxmList) {
                        if (StringUtils.equals(sfxm.getBz(), "10")) {
                            needUpdate = true;
                            czrSfxm = sfxm;
                        }
                    }
                }
                //已存在，需更新
                if (needUpdate) {
                    //工本费数量
                    int sl = czrNumber - bdcXmList.size();
                    //工本费金额
                    int je = sl * 10;
                    //更新证书工本费
                    czrSfxm.setSl(sl);
                    // je is an int product widened to double, so sl 3 is stored as 30.0.
                    czrSfxm.setJe((double) je);
                    // Saving under the existing sfxmid updates that row in place instead of adding
                    // a second bz "10" item.
                    entityMapper.saveOrUpdate(czrSfxm, czrSfxm.getSfxmid());
                } else {//不存在，需新建
                    //工本费数量
                    int sl = czrNumber - bdcXmList.size();
                    //工本费金额
                    int je = sl * 10;
                    //创建证书工本费缴费项目
                    String sfxmidCzr = UUIDGenerator.generate18();
                    // bz "10" is the marker that both branches of this method use to find the item
                    // again on the next call, so it must stay in step with the checks above. sfbl
                    // 1.0 and unit 元 match the other items this class builds.
                    BdcSfxm bdcSfxmCzr = new BdcSfxm();
                    bdcSfxmCzr.setSfxmid(sfxmidCzr);
                    bdcSfxmCzr.setSfxxid(sfxxId);
                    bdcSfxmCzr.setBz("10");
                    bdcSfxmCzr.setSfxmmc("不动产登记费（工本费）");
                    bdcSfxmCzr.setQlrlx("qlr");
                    bdcSfxmCzr.setSl(sl);
                    bdcSfxmCzr.setJe((double) je);
                    bdcSfxmCzr.setDw("元");
                    bdcSfxmCzr.setSfbl(1.0);
                    entityMapper.saveOrUpdate(bdcSfxmCzr, bdcSfxmCzr.getSfxmid());
                }
            } else {  //小于项目总数，删除附加证数量项目
                List<BdcSfxm> sfxmList = new ArrayList<BdcSfxm>();
                //查询已存在的收费项目
                sfxmList = bdcSfxmService.getSfXm("qlr", sfxxId);
                if (CollectionUtils.isNotEmpty(sfxmList)) {
                    //删除工本费项目
                    for (BdcSfxm sfxm : sfxmList) {
                        if (StringUtils.equals(sfxm.getBz(), "10")) {
                            // Every bz "10" item under sfxxId is deleted, not only the first, so
                            // none remain after this branch.
                            entityMapper.deleteByPrimaryKey(BdcSfxm.class, sfxm.getSfxmid());
                        }
                    }
                }
            }
        }

    }

    /**
     * 创建收费信息和收费项目
     */
    @Override
    public void creatSfxxAndSfxm(String wiid, String proid) {
        // dwdm comes from configuration and is used in two ways. A contains test picks how
        // projects are loaded. An exact-equality test decides whether projects are counted and
        // whether the main item gets its bz, name, unit and sfbl. A dwdm that contains "320900"
        // but is longer loads its projects through getBdcXmListByWiid and is still counted.
        String dwdm = AppConfig.getProperty("dwdm");

        List<BdcXm> bdcXmList = new ArrayList<BdcXm>();
        //根据wiid获取申请类型代码
        String wfDfid = platformUtil.getWfDfidByWiid(wiid);
        // sqlxdm comes from the workflow definition behind wiid. Below, sqlxdm "9980301" together
        // with a project sqlx of "137" keeps that project's djlx name out of otherDjlx and its
        // holders out of czrNumber.
        String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
        //是否为土地非住宅用途
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
        if (StringUtils.contains(dwdm, "320900")) {
            bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
        } else {
            HashMap filterMap = new HashMap();
            filterMap.put("wiid", wiid);
            bdcXmList = bdcXmService.getBdcXmList(filterMap);
        }

        //抵押权数量
        int dyaqNumber = 0;
        //非抵押权数量
        int otherQLNumber = 0;
        //产证人数
        int czrNumber = 0;
        int czrCount = 0;
        //登簿费
        String dyaqDjlx = "";
        String otherDjlx = "";
        String isTd = "false";
        // When dwdm equals "320900" nothing is counted, so dyaqNumber, otherQLNumber and czrNumber
        // stay 0. Only the main item is then written, without bz, sl or sfxmdm, and neither the
        // second item nor the bz "10" item is created.
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            if (!StringUtils.equals("320900", dwdm)) {
                for (BdcXm bdcXm : bdcXmList) {
                    // A project is counted in dyaqNumber when qllx is "18" or sqlx is "707", and
                    // in otherQLNumber otherwise. dyaqDjlx and otherDjlx keep the name of the last
                    // project in list order whose djlx resolves to a name, with 费 appended.
                    // Earlier names are overwritten.
                    if (StringUtils.equals(bdcXm.getQllx(), "18") || StringUtils.equals(bdcXm.getSqlx(), "707")) {
                        dyaqNumber++;
                        String djlxdm = bdcXm.getDjlx();
                        if (StringUtils.isNotBlank(djlxdm)) {
                            String djlxmc = bdcZdGlService.getDjlxMcByDm(djlxdm);
                            if (StringUtils.isNotBlank(djlxmc)) {
                                dyaqDjlx = djlxmc + "费";
                            }

                        }
                    } else {
                        otherQLNumber++;
                        String djlxdm = bdcXm.getDjlx();
                        // The "9980301"/"137" pair still adds to otherQLNumber. It only stops that
                        // project's djlx name from replacing otherDjlx.
                        if (!(StringUtils.equals(sqlxdm, "9980301") && StringUtils.equals(bdcXm.getSqlx(), "137")) && StringUtils.isNotBlank(djlxdm)) {
                            String djlxmc = bdcZdGlService.getDjlxMcByDm(djlxdm);
                            if (StringUtils.isNotBlank(djlxmc))
                                otherDjlx = djlxmc + "费";
                        }
                    }
                    // zdzhyt must have at least two characters, because substring(0, 2) throws on
                    // a shorter value. Any prefix other than "07" sets isTd to "true": "0501" sets
                    // it and "0701" does not. Once set, it is never reset.
                    if (bdcSpxx != null && StringUtils.isNotEmpty(bdcSpxx.getZdzhyt())) {
                        String zdzhYtDm = bdcSpxx.getZdzhyt().substring(0, 2);
                        if (!StringUtils.equals(zdzhYtDm, "07")) {
                            isTd = "true";
                        }
                    }
                    // Example: three projects with counts 1, 2 and 1, the last being the sqlx
                    // "137" project under sqlxdm "9980301", end with czrNumber 3.
                    czrCount = bdcQlrService.getCzrCountByProid(bdcXm.getProid());
                    //地役权缴费项目不考虑证书工本费
                    if (!(StringUtils.equals(sqlxdm, "9980301") && StringUtils.equals(bdcXm.getSqlx(), "137")))
                        czrNumber += czrCount;
                }
            }
        }

        // Each call writes a new header with a fresh sfxxid. Nothing here checks for an existing
        // row under the same wiid, so repeated calls add headers unless the old ones are deleted
        // first, as calculateSfxm does.
        BdcSfxx bdcSfxxNew = new BdcSfxx();
        String sfxxid = UUIDGenerator.generate18();
        String sfxmid = UUIDGenerator.generate18();
        bdcSfxxNew.setSfxxid(sfxxid);
        bdcSfxxNew.setProid(proid);
        bdcSfxxNew.setWiid(wiid);
        entityMapper.saveOrUpdate(bdcSfxxNew, bdcSfxxNew.getSfxxid());
        BdcSfxm bdcSfxmNew = new BdcSfxm();
        bdcSfxmNew.setSfxmid(sfxmid);
        bdcSfxmNew.setSfxxid(sfxxid);
        if (!StringUtils.equals("320900", dwdm)) {
            if (StringUtils.equals(isTd, "true")) {
                bdcSfxmNew.setBz("550");
                bdcSfxmNew.setSfxmmc("不动产登记费（非住宅）");
            } else {
                bdcSfxmNew.setBz("80");
                bdcSfxmNew.setSfxmmc("不动产登记费（住宅）");
            }
            bdcSfxmNew.setDw("元");
            bdcSfxmNew.setSfbl(1.0);
        }
        bdcSfxmNew.setQlrlx("qlr");
        // When only dyaqNumber is positive, the main item takes dyaqNumber and dyaqDjlx. When
        // otherQLNumber is positive, the main item takes otherQLNumber and otherDjlx, and the dyaq
        // side moves to the second item below. Example: counts 2 and 3 give a main item with sl 3
        // and a second item with sl 2. With both counts 0, sl and sfxmdm stay unset but the row is
        // still saved.
        if (dyaqNumber > 0 && otherQLNumber == 0) {
            bdcSfxmNew.setSl(dyaqNumber);
            bdcSfxmNew.setSfxmdm(dyaqDjlx);
        } else if ((dyaqNumber == 0 && otherQLNumber > 0) || (dyaqNumber > 0 && otherQLNumber > 0)) {
            bdcSfxmNew.setSl(otherQLNumber);
            bdcSfxmNew.setSfxmdm(otherDjlx);
        }
        entityMapper.saveOrUpdate(bdcSfxmNew, bdcSfxmNew.getSfxmid());

        // The second item is built only when both counts are positive. It sets bz, name, unit and
        // sfbl without checking dwdm, because positive counts already mean dwdm is not "320900".
        if (dyaqNumber > 0 && otherQLNumber > 0) {
            String sfxmidDyaq = UUIDGenerator.generate18();
            BdcSfxm bdcSfxmDyaq = new BdcSfxm();
            bdcSfxmDyaq.setSfxmid(sfxmidDyaq);
            bdcSfxmDyaq.setSfxxid(sfxxid);
            if (StringUtils.equals(isTd, "true")) {
                bdcSfxmDyaq.setBz("550");
                bdcSfxmDyaq.setSfxmmc("不动产登记费（非住宅）");
            } else {
                bdcSfxmDyaq.setBz("80");
                bdcSfxmDyaq.setSfxmmc("不动产登记费（住宅）");
            }
            bdcSfxmDyaq.setQlrlx("qlr");
            bdcSfxmDyaq.setSl(dyaqNumber);
            bdcSfxmDyaq.setDw("元");
            bdcSfxmDyaq.setSfbl(1.0);
            bdcSfxmDyaq.setSfxmdm(dyaqDjlx);
            entityMapper.saveOrUpdate(bdcSfxmDyaq, bdcSfxmDyaq.getSfxmid());
        }
        //工本费数量=产证人数-项目总数
        int gbNumber = czrNumber - bdcXmList.size();
        int xmNumber = bdcXmList.size();
        // For sqlxdm "9980301" the threshold drops by one project. Example: with three projects
        // xmNumber is 2. czrNumber 3 passes czrNumber > xmNumber, but gbNumber is 0, so the item
        // is built and not saved.
        if (StringUtils.equals(sqlxdm, "9980301"))
            xmNumber--;
        //抵押权和非抵押权
        if (dyaqNumber > 0 && otherQLNumber > 0) {
            // czrNumber > xmNumber with xmNumber at least size - 1 means czrNumber is at least
            // size, so gbNumber is never negative here and the != 0 test only skips zero.
            if (czrNumber > xmNumber) {
                String sfxmidFbcz = UUIDGenerator.generate18();
                BdcSfxm bdcSfxmFbcz = new BdcSfxm();
                bdcSfxmFbcz.setSfxmid(sfxmidFbcz);
                bdcSfxmFbcz.setSfxxid(sfxxid);
                bdcSfxmFbcz.setBz("10");
                bdcSfxmFbcz.setSfxmmc("不动产登记费（工本费）");
                bdcSfxmFbcz.setQlrlx("qlr");
                bdcSfxmFbcz.setSl(gbNumber);
                bdcSfxmFbcz.setDw("元");
                bdcSfxmFbcz.setSfbl(1.0);
                bdcSfxmFbcz.setSfxmdm("证书工本费");
                if (gbNumber != 0)
                    entityMapper.saveOrUpdate(bdcSfxmFbcz, bdcSfxmFbcz.getSfxmid());
            }
        } else {
            // When only one kind of project is present, the test is czrNumber > 1 rather than the
            // project count, and the item is saved only when gbNumber > 0. Example: one project
            // with two holders gives gbNumber 1 and one bz "10" item. Two projects with two
            // holders pass the first test but give gbNumber 0, so nothing is saved.
            if (czrNumber > 1) {
                String sfxmidFbcz = UUIDGenerator.generate18();
                BdcSfxm bdcSfxmFbcz = new BdcSfxm();
                bdcSfxmFbcz.setSfxmid(sfxmidFbcz);
                bdcSfxmFbcz.setSfxxid(sfxxid);
                bdcSfxmFbcz.setBz("10");
                bdcSfxmFbcz.setSfxmmc("不动产登记费（工本费）");
                bdcSfxmFbcz.setQlrlx("qlr");
                bdcSfxmFbcz.setSl(gbNumber);
                bdcSfxmFbcz.setDw("元");
                bdcSfxmFbcz.setSfbl(1.0);
                bdcSfxmFbcz.setSfxmdm("证书工本费");
                if (gbNumber > 0)
                    entityMapper.saveOrUpdate(bdcSfxmFbcz, bdcSfxmFbcz.getSfxmid());
            }

        }
    }

    /**
     * 收费项目刷新
     */
    @Override
    public void calculateSfxm(String wiid, String proid) {
        // Recalculation deletes first, then creates. Every header found for each project of wiid
        // is removed with its items fetched under qlrlx "qlr", items first and the header second.
        // Items under another qlrlx are not fetched and so are not deleted. creatSfxxAndSfxm runs
        // afterwards whether or not anything was found.
        HashMap map = new HashMap();
        map.put("wiid", wiid);
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            for (BdcXm bdcXm : bdcXmList) {
                List<BdcSfxx> sfxxList = getSfxxByProid(bdcXm.getProid());
                if (CollectionUtils.isNotEmpty(sfxxList)) {
                    // The empty list is replaced by the query result on each pass of the header
                    // loop.
                    List<BdcSfxm> sfxmList = new ArrayList<BdcSfxm>();
                    for (BdcSfxx bdcSfxx : sfxxList) {
                        //删除已存在的收费项目
                        sfxmList = bdcSfxmService.getSfXm("qlr", bdcSfxx.getSfxxid());
                        for (BdcSfxm bdcSfxm : sfxmList) {
                            entityMapper.deleteByPrimaryKey(BdcSfxm.class, bdcSfxm.getSfxmid());
                        }
                        entityMapper.deleteByPrimaryKey(BdcSfxx.class, bdcSfxx.getSfxxid());
                    }
                }

            }
        }
        creatSfxxAndSfxm(wiid, proid);
    }

    @Override
    public List<HashMap> getxtsfbzList(HashMap map) {
        // The caller's map goes to the same statement as getxtsfbzBySqlx, so it must use the
        // "sqlx" and "qlrlx" keys.
        return bdcSfxxMapper.getxtsfbzBySqlx(map);
    }

    /**
     * 打包生成分票信息老版本
     */
    @Override
    public String creatFpxxMulOld(String slbhs, String userName, String fph) {
        // Each comma-separated slbh, with all whitespace removed, is resolved to its projects.
        // Only the first project's wiid is used to find a header, and only the first header under
        // that wiid is read. Its qlr items are split into bz "10" items and the rest, collected
        // across all slbhs, then issued as at most two merged ledgers. The result is "success"
        // whenever slbhs is not blank, even if no slbh matched.
        String msg = "";
        if (StringUtils.isNotBlank(slbhs)) {
            List<BdcXm> allBdcXmList = new ArrayList<BdcXm>();
            List<BdcSfxm> allDjBdcSfxmList = new ArrayList<BdcSfxm>();
            List<BdcSfxm> allGbfBdcSfxmList = new ArrayList<BdcSfxm>();
            String[] slbhsTemp = slbhs.split(",");
            if (slbhsTemp != null && slbhsTemp.length > 0) {
                for (String slbh : slbhsTemp) {
                    if (StringUtils.isNotBlank(slbh)) {
                        slbh = StringUtils.deleteWhitespace(slbh);
                        HashMap map = new HashMap();
                        map.put("slbh", slbh);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if (CollectionUtils.isNotEmpty(bdcXmList)) {
                            BdcXm bdcXmTemp = bdcXmList.get(0);
                            String wiid = bdcXmTemp.getWiid();
                            Example example = new Example(BdcSfxx.class);
                            example.createCriteria().andEqualTo("wiid", wiid);
                            List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
                            // bdcSfxx cannot be null at the check below. Without a stored header
                            // it stays a new, empty BdcSfxx, and getSfXm is then called with a
                            // null sfxxid.
                            BdcSfxx bdcSfxx = new BdcSfxx();
                            List<BdcSfxm> sfxmList = new ArrayList<BdcSfxm>();
                            if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                                bdcSfxx = bdcSfxxList.get(0);
                            }
                            List<BdcSfxm> djBdcSfxmList = new ArrayList<BdcSfxm>();
                            List<BdcSfxm> gbfBdcSfxmList = new ArrayList<BdcSfxm>();
                            if (bdcSfxx != null) {
                                sfxmList = bdcSfxmService.getSfXm("qlr", bdcSfxx.getSfxxid());
                                for (BdcSfxm bdcSfxm : sfxmList) {
                                    if (StringUtils.isNotBlank(bdcSfxm.getBz()) && StringUtils.equals(bdcSfxm.getBz(), "10")) {
                                        gbfBdcSfxmList.add(bdcSfxm);
                                    } else {
                                        djBdcSfxmList.add(bdcSfxm);
                                    }
                                }
                            }
                            allDjBdcSfxmList.addAll(djBdcSfxmList);
                            allGbfBdcSfxmList.addAll(gbfBdcSfxmList);
                            allBdcXmList.addAll(bdcXmList);
                        }
                    }

                }
            }

            // Registration items are issued with the caller's fph. The bz "10" group passes an
            // empty fph, so its number comes from the BdcXtDyfp counter inside detailForBdcSfxxJg.
            // Both calls share allBdcXmList.
            Boolean isGbf = false;
            if (CollectionUtils.isNotEmpty(allDjBdcSfxmList)) {
                creatHbBdcSfxxJgAndBdcSfxmJg(allBdcXmList, allDjBdcSfxmList, "", userName, fph, isGbf);
            }
            if (CollectionUtils.isNotEmpty(allGbfBdcSfxmList)) {
                isGbf = true;
                //工本费台帐合并
                creatHbBdcSfxxJgAndBdcSfxmJg(allBdcXmList, allGbfBdcSfxmList, "", userName, "", isGbf);
            }
            msg = "success";
        }
        return msg;
    }

    /**
     * 创建分票台帐信息
     */
    @Override
    public void creatBdcSfxxJgAndBdcSfxmJg(List<BdcXm> bdcXmList, List<BdcSfxm> bdcSfxmList, String fkrqc, String userName, String fph, Boolean isGbf) {
        // Writes one ledger header from the first project, one item summed over bdcSfxmList, and
        // one BdcXmsfRel row per project. detailForBdcSfxxJg must run first: it assigns the sfxxid
        // that creatSfxmJgXx and the link rows use, and it saves the header that creatSfxmJgXx
        // then reloads to set zje. An empty project list writes nothing.
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            BdcXm bdcXmTemp = bdcXmList.get(0);
            /* 收费信息结果库赋值*/
            BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
            bdcSfxxJg.setFkrqc(fkrqc);
            //台账日期
            bdcSfxxJg.setTzrq(new Date());
            bdcSfxxJg = detailForBdcSfxxJg(bdcXmTemp, bdcSfxxJg, userName, fph);
            creatSfxmJgXx(bdcXmList, bdcSfxxJg, isGbf, bdcSfxmList);
            /* 关联项目关系表赋值*/
            for (BdcXm bdcXm : bdcXmList) {
                String relProid = bdcXm.getProid();
                String sfxxid = bdcSfxxJg.getSfxxid();
                BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                bdcXmsfRel.setSfxxid(sfxxid);
                bdcXmsfRel.setProid(relProid);
                entityMapper.saveOrUpdate(bdcXmsfRel, bdcXmsfRel.getRelid());
            }
        }

    }



    /**
     * Fills and saves a ledger header. A new sfxxid is always assigned and replaces any id the
     * caller set, so callers must read the id from the returned object. Payment mode is fixed to
     * 现金, and the receiver, collecting-unit and bank fields come from sfxx.fp.* properties. The
     * fph handling also updates the shared BdcXtDyfp counter row. A null bdcSfxxJg is returned as
     * null with nothing saved.
     */
    @Override
    public BdcSfxxJg detailForBdcSfxxJg(BdcXm bdcXm, BdcSfxxJg bdcSfxxJg, String userName,String fph) {

        if(bdcSfxxJg != null){

            String sfxxid = UUIDGenerator.generate18();
            bdcSfxxJg.setSfxxid(sfxxid);
            bdcSfxxJg.setFkfs("现金");
            String skrqc = AppConfig.getProperty("sfxx.fp.skrqc");
            bdcSfxxJg.setSkrqc(skrqc);
            String skrzh = AppConfig.getProperty("sfxx.fp.skrzh");
            bdcSfxxJg.setSkrzh(skrzh);
            String skrkhyh =AppConfig.getProperty("sfxx.fp.skrkhyh");
            bdcSfxxJg.setSkrkhyh(skrkhyh);

            String fpbh = "";
            if(bdcXm != null){
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(bdcXm.getProid(),"");
                if(CollectionUtils.isNotEmpty(bdcZsList)){
                    String nf="";
                    String zhlsh="";
                    BdcZs bdcZs = bdcZsList.get(0);
                    // fpbh is set only when the first certificate has both nf and zhlsh. The
                    // prefix is nf unchanged for 不动产权, nf in parentheses for 不动产证明, and empty for
                    // any other zstype. Example: nf X and zhlsh 0012 give X0012 or (X)0012.
                    if(StringUtils.isNotBlank(bdcZs.getNf()) && StringUtils.isNotBlank(bdcZs.getZhlsh())){
                        zhlsh = bdcZs.getZhlsh();
                        if(StringUtils.equals(bdcZs.getZstype(),"不动产权")){
                            nf = bdcZs.getNf();
                        }else if(StringUtils.equals(bdcZs.getZstype(),"不动产证明")){
                            nf = "("+bdcZs.getNf()+")";
                        }else if(StringUtils.equals(bdcZs.getZstype(),"不动产证明")){
                            nf = "("+bdcZs.getNf()+")";
                        }
                        fpbh = nf+zhlsh;
                        bdcSfxxJg.setFpbh(fpbh);
                    }
                }
            }

            bdcSfxxJg.setCpr(userName);

            String zsdwmc = AppConfig.getProperty("sfxx.fp.zsdwmc");
            bdcSfxxJg.setZsdwmc(zsdwmc);

            String zsdwbm = AppConfig.getProperty("sfxx.fp.zsdwbm");
            bdcSfxxJg.setZsdwdm(zsdwbm);

            String fpyh = AppConfig.getProperty("sfxx.fp.fpyh");
            bdcSfxxJg.setFpyh(fpyh);

            // No criteria are added to this Example, and only the first row returned is used as
            // the counter.
            Example example = new Example(BdcXtDyfp.class);
            List<BdcXtDyfp> bdcXtDyfpList = entityMapper.selectByExample(BdcXtDyfp.class, example);
            // A given fph is bumped past every number already stored on a ledger row. If 1005 and
            // 1006 are taken and 1007 is free, 1007 is used. Each pass of the loop is one query.
            // fph must parse as an int or parseInt throws, and leading zeros are lost, so a taken
            // 0012 becomes 13.
            if(StringUtils.isNotBlank(fph)) {
                Boolean existValue = true;
                do {
                    List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(fph);
                    if (CollectionUtils.isNotEmpty(bdcSfxxJgList)) {
                        fph = String.valueOf(Integer.parseInt(fph)+1);
                    } else {
                        existValue = false;
                    }
                } while (existValue);

                // The counter's dqxh is set to one past the number just used, so a later call
                // without fph continues from there, and userid records the caller's userName.
                // Without any counter row, the else branch creates one with the same values.
                if(CollectionUtils.isNotEmpty(bdcXtDyfpList)){
                    BdcXtDyfp bdcXtDyfp = bdcXtDyfpList.get(0);
                    int dqxh =Integer.parseInt(fph) ;
                    bdcSfxxJg.setFph(fph);
                    bdcXtDyfp.setUserid(userName);
                    bdcXtDyfp.setDqxh(dqxh+1);
                    entityMapper.saveOrUpdate(bdcXtDyfp,bdcXtDyfp.getId());
                }else{
                    bdcSfxxJg.setFph(fph);

                    int dqxh =Integer.parseInt(fph) ;
                    //新增一个发票记录
                    BdcXtDyfp bdcXtDyfp = new BdcXtDyfp();
                    String id = UUIDGenerator.generate18();
                    bdcXtDyfp.setId(id);
                    bdcXtDyfp.setUserid(userName);
                    bdcXtDyfp.setDqxh(dqxh+1);
                    entityMapper.saveOrUpdate(bdcXtDyfp,bdcXtDyfp.getId());
                }
            }else {
                // Without fph the counter decides. No counter row, or dqxh 0, leaves fph unset on
                // the header. Otherwise dqxh is probed forward in the same way: with 200 taken and
                // 201 free, the header gets 201 and dqxh is saved as 202.
                if(CollectionUtils.isNotEmpty(bdcXtDyfpList)) {
                    BdcXtDyfp bdcXtDyfp = bdcXtDyfpList.get(0);
                    if(bdcXtDyfp.getDqxh()!=0) {
                        Boolean existValue = true;
                        do {
                            List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(String.valueOf(bdcXtDyfp.getDqxh()));
                            if (CollectionUtils.isNotEmpty(bdcSfxxJgList)) {
                                bdcXtDyfp.setDqxh(bdcXtDyfp.getDqxh() + 1);
                            } else {
                                existValue = false;
                            }
                        } while (existValue);
                        //获取数据库中原有发票信息，并且如果输入的发票为空则递增获取新的发票信息
                        bdcSfxxJg.setFph(String.valueOf(bdcXtDyfp.getDqxh()));
                        //更新当前序号为下一个值
                        int newDqxh = bdcXtDyfp.getDqxh() + 1;
                        bdcXtDyfp.setDqxh(newDqxh);
                        entityMapper.saveOrUpdate(bdcXtDyfp, bdcXtDyfp.getId());
                    }
                }
            }
            //保存票据信息
            entityMapper.saveOrUpdate(bdcSfxxJg, bdcSfxxJg.getSfxxid());
        }
        return bdcSfxxJg;
    }

    /**
     * Builds one ledger item for a whole group. The fee-standard row is chosen by isGbf first,
     * then by whether the first project's bdclx is "TD". bdcXmList must be non-empty, since get(0)
     * is called without a guard. je and sl are sums over the source items with nulls skipped:
     * items of 80.0 with sl 1 and 10.0 with sl 1 give je 90.0 and sl 2. The header, already saved
     * by the caller, is reloaded and its zje set to je.
     */
    @Override
    public BdcSfxmJg creatSfxmJgXx(List<BdcXm> bdcXmList,BdcSfxxJg bdcSfxxJg, Boolean isGbf,List<BdcSfxm> bdcSfxmList) {
        BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
        Boolean isTd = false;
        if(StringUtils.isNotBlank(bdcXmList.get(0).getBdclx()) && StringUtils.equals(bdcXmList.get(0).getBdclx(),"TD")){
            isTd = true;
        }

        //收费项目编号
        String sfxmid = UUIDGenerator.generate18();
        bdcSfxmJg.setSfxmid(sfxmid);

        //收费信息编号
        String sfxxid = bdcSfxxJg.getSfxxid();
        bdcSfxmJg.setSfxxid(sfxxid);
        Example example = new Example(BdcXtSfxm.class);
        // isGbf takes priority, so a bz "10" group on a TD project still reads the 工本费 standard
        // row.
        if (isGbf) {
            example.createCriteria().andEqualTo("qlrlx",  "qlr")
                    .andEqualTo("sqlxdm","103043301")
                    .andEqualTo("sfxmmc","不动产登记费（工本费）");
        }else if(isTd){
            example.createCriteria().andEqualTo("qlrlx",  "qlr")
                    .andEqualTo("sqlxdm","103043301")
                    .andEqualTo("sfxmmc","不动产登记费（非住宅）");
        } else {
            example.createCriteria().andEqualTo("qlrlx",  "qlr")
                    .andEqualTo("sqlxdm","103043301")
                    .andEqualTo("sfxmmc","不动产登记费（住宅）");
        }
        List<BdcXtSfxm> bdcXtSfxmList = entityMapper.selectByExample(BdcXtSfxm.class, example);
        // When no fee-standard row matches, sfxmbm, name, unit and both standards stay unset, but
        // the amounts below are still computed and saved.
        if (CollectionUtils.isNotEmpty(bdcXtSfxmList)) {
            BdcXtSfxm bdcXtSfxm = bdcXtSfxmList.get(0);
            bdcSfxmJg.setSfxmbm("103043301");
            bdcSfxmJg.setSfxmmc(bdcXtSfxm.getSfxmmc());
            bdcSfxmJg.setDw(bdcXtSfxm.getDw());
            bdcSfxmJg.setSfbz(bdcXtSfxm.getSfxmbz());
            bdcSfxmJg.setJsbz(bdcXtSfxm.getJe());
        }

        //总金额 数量
        double je = 0;
        int sl = 0;
        // Amounts come only from the stored items; the standard's jsbz is copied for display and
        // not used in the sum.
        for(BdcSfxm bdcSfxm:bdcSfxmList) {
            if(bdcSfxm.getJe()!=null){
                je+=bdcSfxm.getJe();
            }
            if(bdcSfxm.getSl()!=null){
                sl+=bdcSfxm.getSl().intValue();
            }
        }
        bdcSfxmJg.setJe(je);
        // new BigDecimal(double) takes the exact binary value of je, so a sum such as 0.1 + 0.2
        // reaches numToWords as slightly more than 0.3.
        String jedx = AmountNumToWordsUtil.numToWords(new BigDecimal(je));
        bdcSfxmJg.setDxje(jedx);

        //更新收费信息总金额
        List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxBySfxxid(bdcSfxxJg.getSfxxid());
        if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
            BdcSfxxJg bdcSfxxJgTemp = bdcSfxxJgList.get(0);
            bdcSfxxJgTemp.setZje(je);
            entityMapper.saveOrUpdate(bdcSfxxJgTemp,bdcSfxxJgTemp.getSfxxid());
        }

        bdcSfxmJg.setSl(sl);
        //保存开票信息
        if(StringUtils.isNotBlank(bdcSfxmJg.getSfxmid())) {
            entityMapper.saveOrUpdate(bdcSfxmJg, bdcSfxmJg.getSfxmid());
        }
        return bdcSfxmJg;
    }



    /**
     * Splits projects and issues ledgers per group. A project goes to the dyaq list when its first
     * BdcYg row has ygdjzl "3" or its qllx is "18". Otherwise, bdclx "TD" or "TDFW" picks a
     * sublist, and any non-blank bdclx also puts the project in otherBdcXmList. Projects with
     * blank bdclx outside the dyaq list get no ledger. With isGbf, one header covers all other
     * projects; without it, the dyaq, TD and TDFW groups are issued in that order.
     */
    @Override
    public void creatHbBdcSfxxJgAndBdcSfxmJg(List<BdcXm> bdcXmList, List<BdcSfxm> bdcSfxmList ,String fkrqc, String userName,String fph,Boolean isGbf) {
        //将不动产项目分为抵押权、其他-土地、其他-土地房屋，并汇总全部其他项目
        List<BdcXm> dyaqBdcXmList = new ArrayList<>();
        List<BdcXm> otherTdBdcXmList = new ArrayList<>();
        List<BdcXm> otherTdFwBdcXmList = new ArrayList<>();
        List<BdcXm> otherBdcXmList = new ArrayList<>();
        for(BdcXm bdcXm:bdcXmList){
            Example example = new Example(BdcYg.class);
            example.createCriteria().andEqualTo("proid",bdcXm.getProid());
            List<BdcYg> bdcYgList = entityMapper.selectByExample(BdcYg.class, example);
            Boolean isYgdy = false;
            if (CollectionUtils.isNotEmpty(bdcYgList)){
                BdcYg bdcYg = bdcYgList.get(0);
                if (StringUtils.isNotBlank(bdcYg.getYgdjzl()) && StringUtils.equals(bdcYg.getYgdjzl(),"3")) {
                    isYgdy = true;
                }
            }

            // Each project costs one BdcYg query here, whatever its qllx, because the query runs
            // before the qllx test.
            if((StringUtils.isNotBlank(bdcXm.getQllx())&&StringUtils.equals(bdcXm.getQllx(),"18"))||isYgdy){
                dyaqBdcXmList.add(bdcXm);
            }else{
                if(StringUtils.isNotBlank(bdcXm.getBdclx())){
                    if(StringUtils.equals(bdcXm.getBdclx(),"TD")){
                        otherTdBdcXmList.add(bdcXm);
                    }else if(StringUtils.equals(bdcXm.getBdclx(),"TDFW")){
                        otherTdFwBdcXmList.add(bdcXm);
                    }
                    otherBdcXmList.add(bdcXm);
                }
            }
        }
        // Payer text joins at most two distinct qlr names from all other projects, as built by
        // getqlrMcNoRepeat.
        String otherFkrqc = getqlrMcNoRepeat(otherBdcXmList);
        // In the isGbf branch the fph argument is ignored and "" is passed, so the number comes
        // from the counter. dyaq projects get no ledger in this branch, and items with blank
        // sfxmdm or sfxmdm 抵押权登记费 are left out of the sum.
        if(isGbf){//是否工本费
            //其他
            if(CollectionUtils.isNotEmpty(otherBdcXmList)) {
                BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                bdcSfxxJg.setFkrqc(otherFkrqc);
                bdcSfxxJg.setTzrq(new Date());
                bdcSfxxJg = detailForBdcSfxxJg(otherBdcXmList.get(0), bdcSfxxJg, userName,"");

                //将收费项目对接处理
                List<BdcSfxm> otherBdcSfxmList = new ArrayList<>();
                for (BdcSfxm bdcSfxm : bdcSfxmList) {
                    if (StringUtils.isNotBlank(bdcSfxm.getSfxmdm()) && !StringUtils.equals(bdcSfxm.getSfxmdm(),"抵押权登记费") ) {
                        otherBdcSfxmList.add(bdcSfxm);
                    }
                }
                //生成BDC_SFXMJG
                creatSfxmJgXx(otherBdcXmList,bdcSfxxJg,isGbf,otherBdcSfxmList);

                for (BdcXm bdcXm:otherBdcXmList){
                    //生成BdcXmsfRel
                    String relProid = bdcXm.getProid();
                    String sfxxid = bdcSfxxJg.getSfxxid();
                    BdcXmsfRel bdcXmsfRel =new BdcXmsfRel();
                    bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                    bdcXmsfRel.setSfxxid(sfxxid);
                    bdcXmsfRel.setProid(relProid);
                    entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                }

            }
        }else {
            //抵押权
            if(CollectionUtils.isNotEmpty(dyaqBdcXmList)) {
                creatMulDyaqFpxx(dyaqBdcXmList,bdcSfxmList,userName,fph);
                fph = "";
            }

            //其他-土地
            String otherTdFkrqc = getqlrMcNoRepeat(otherTdBdcXmList);
            if(CollectionUtils.isNotEmpty(otherTdBdcXmList)) {
                BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                bdcSfxxJg.setFkrqc(otherTdFkrqc);
                bdcSfxxJg.setTzrq(new Date());
                bdcSfxxJg = detailForBdcSfxxJg(otherTdBdcXmList.get(0), bdcSfxxJg, userName,fph);

                //将收费项目对接处理
                List<BdcSfxm> otherTdBdcSfxmList= new ArrayList<>();
                // An item counts as TD when its header's wiid leads to a first project with bdclx
                // "TD", which costs two queries per item. Items whose header is missing or has no
                // wiid count as not TD and go to the TDFW ledger instead. Each item that passes
                // the sfxmdm filter lands in exactly one of the two groups, provided both groups
                // have projects.
                for (BdcSfxm bdcSfxm : bdcSfxmList) {
                    if (StringUtils.isNotBlank(bdcSfxm.getSfxmdm()) && !StringUtils.equals(bdcSfxm.getSfxmdm(),"抵押权登记费") ) {
                        Boolean isTd = false;
                        Example example = new Example(BdcSfxx.class);
                        example.createCriteria().andEqualTo("sfxxid", bdcSfxm.getSfxxid());
                        List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
                        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                            BdcSfxx bdcSfxx = bdcSfxxList.get(0);
                            if (StringUtils.isNotBlank(bdcSfxx.getWiid())) {
                                List<BdcXm> bdcXmListTemp = bdcXmService.getBdcXmListByWiid(bdcSfxx.getWiid());
                                if (CollectionUtils.isNotEmpty(bdcXmListTemp)) {
                                    BdcXm bdcXmTemp = bdcXmListTemp.get(0);
                                    if (StringUtils.isNotBlank(bdcXmTemp.getBdclx()) && StringUtils.equals(bdcXmTemp.getBdclx(), "TD")) {
                                        isTd = true;
                                    }
                                }
                            }
                        }
                        if(isTd) {
                            otherTdBdcSfxmList.add(bdcSfxm);
                        }
                    }
                }
                //生成BDC_SFXMJG
                creatSfxmJgXx(otherTdBdcXmList,bdcSfxxJg,isGbf,otherTdBdcSfxmList);

                for (BdcXm bdcXm:otherTdBdcXmList){
                    //生成BdcXmsfRel
                    String relProid = bdcXm.getProid();
                    String sfxxid = bdcSfxxJg.getSfxxid();
                    BdcXmsfRel bdcXmsfRel =new BdcXmsfRel();
                    bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                    bdcXmsfRel.setSfxxid(sfxxid);
                    bdcXmsfRel.setProid(relProid);
                    entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                }

            }

            //其他-土地房
            String otherTdFwFkrqc = getqlrMcNoRepeat(otherTdFwBdcXmList);
            if(CollectionUtils.isNotEmpty(otherTdFwBdcXmList)) {
                BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                bdcSfxxJg.setFkrqc(otherTdFwFkrqc);
                bdcSfxxJg.setTzrq(new Date());
                // This is the same fph the TD header received, so when both headers exist the
                // probe moves this one to the next free number.
                bdcSfxxJg = detailForBdcSfxxJg(otherTdFwBdcXmList.get(0), bdcSfxxJg, userName, fph);

                //将收费项目对接处理
                List<BdcSfxm> otherTdFwBdcSfxmList= new ArrayList<>();
                for (BdcSfxm bdcSfxm : bdcSfxmList) {
                    if (StringUtils.isNotBlank(bdcSfxm.getSfxmdm()) && !StringUtils.equals(bdcSfxm.getSfxmdm(),"抵押权登记费") ) {
                        Boolean isTd = false;
                        Example example = new Example(BdcSfxx.class);
                        example.createCriteria().andEqualTo("sfxxid", bdcSfxm.getSfxxid());
                        List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
                        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                            BdcSfxx bdcSfxx = bdcSfxxList.get(0);
                            if (StringUtils.isNotBlank(bdcSfxx.getWiid())) {
                                List<BdcXm> bdcXmListTemp = bdcXmService.getBdcXmListByWiid(bdcSfxx.getWiid());
                                if (CollectionUtils.isNotEmpty(bdcXmListTemp)) {
                                    BdcXm bdcXmTemp = bdcXmListTemp.get(0);
                                    if (StringUtils.isNotBlank(bdcXmTemp.getBdclx()) && StringUtils.equals(bdcXmTemp.getBdclx(), "TD")) {
                                        isTd = true;
                                    }
                                }
                            }
                        }
                        if(!isTd) {
                            otherTdFwBdcSfxmList.add(bdcSfxm);
                        }
                    }
                }
                //生成BDC_SFXMJG
                creatSfxmJgXx(otherTdFwBdcXmList,bdcSfxxJg,isGbf,otherTdFwBdcSfxmList);

                for (BdcXm bdcXm:otherTdFwBdcXmList){
                    //生成BdcXmsfRel
                    String relProid = bdcXm.getProid();
                    String sfxxid = bdcSfxxJg.getSfxxid();
                    BdcXmsfRel bdcXmsfRel =new BdcXmsfRel();
                    bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                    bdcXmsfRel.setSfxxid(sfxxid);
                    bdcXmsfRel.setProid(relProid);
                    entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                }
            }
        }
    }


    /**
     *  创建一组抵押权登记收费信息
     * @param bdcXmList     待创建的不动产项目
     * @param bdcSfxmList   相关的不动产收费项目，
     */
    @Override
    public void creatMulDyaqFpxx(List<BdcXm> bdcXmList, List<BdcSfxm> bdcSfxmList, String userName, String fph){
        //查询待创建不动产项目下抵押权人相关信息
        List<BdcQlr> dyaqBdcQlrList = new ArrayList<BdcQlr>();
        // The same qlr rows are collected into two lists: one is iterated as row i, the other is
        // scanned for matches. Rows from every project in bdcXmList are included, with no filter
        // on qlr type.
        List<BdcQlr> dyaqReomoveBdcQlrList = new ArrayList<BdcQlr>();
        for(BdcXm dyaqBdcXm : bdcXmList){
            List<BdcQlr> dyaqBdcQLrListTemp = bdcQlrService.queryBdcQlrByProid(dyaqBdcXm.getProid());
            if(CollectionUtils.isNotEmpty(dyaqBdcQLrListTemp)){
                dyaqBdcQlrList.addAll(dyaqBdcQLrListTemp);
                dyaqReomoveBdcQlrList.addAll(dyaqBdcQLrListTemp);
            }
        }
        //判断是否有同一个抵押权人,同一个抵押权人生成一条收费信息
        List<HashMap> qlrMcMapList = new ArrayList<HashMap>();
        //存放抵押权人相关权利人跟一个权利人相同的不动产项目信息

        for (int i=0;i< dyaqBdcQlrList.size();i++){
            String proids = "";
            int qlrNumber = 0;
            HashMap qlrMcMap = new HashMap();
            for(int j=0;j< dyaqReomoveBdcQlrList.size();j++){
                // A row matches row i when both qlrmc and qlrzjh are equal, with two nulls
                // counting as equal. Row i always matches itself, so qlrNumber is at least 1 and
                // only isPut decides whether the map is filled. proids gets a leading comma, as in
                // ",p1,p2".
                if(StringUtils.equals(dyaqReomoveBdcQlrList.get(j).getQlrmc(),dyaqBdcQlrList.get(i).getQlrmc()) && StringUtils.equals(dyaqReomoveBdcQlrList.get(j).getQlrzjh(),dyaqBdcQlrList.get(i).getQlrzjh())){
                    qlrNumber++;
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(dyaqReomoveBdcQlrList.get(j).getProid());
                    if(bdcXm != null){
                        String proid = bdcXm.getProid();
                        proids = proids +","+proid;
                    }
                }
            }
            // A map is added for every qlr row, even when it stays empty, so the loop below visits
            // one map per row. Example: rows A on p1, A on p2 and B on p3 give {A, ",p1,p2"}, {}
            // and {B, ",p3"}. The repeat check compares only qlrmc, so a later holder with the
            // same name but a different qlrzjh also gets an empty map.
            Boolean isPut = true;
            for(HashMap map : qlrMcMapList){
                if(map.get("fkrqc") !=null){
                    String fkrqcTemp = map.get("fkrqc").toString();
                    if(StringUtils.equals(fkrqcTemp,dyaqBdcQlrList.get(i).getQlrmc())){
                        //找到跟待创建抵押权人权利人相同的值不再填入
                        isPut = false;
                    }
                }

            }
            if(qlrNumber>0&&isPut){
                qlrMcMap.put("fkrqc",dyaqBdcQlrList.get(i).getQlrmc());
                qlrMcMap.put("proids",proids);
            }
            qlrMcMapList.add(qlrMcMap);
        }

        //创建金额信息 跟收费项目信息
        for(HashMap map : qlrMcMapList){
            String proids = "";
            String fkrqc = "";
            if(map.get("fkrqc") !=null){
                fkrqc=  map.get("fkrqc").toString();
            }
            if(map.get("proids") !=null){
                proids = map.get("proids").toString();
            }
            List<String> proidList = new ArrayList<String>();
            // Splitting ",p1,p2" gives a leading empty element, which the blank check drops.
            if(StringUtils.isNotBlank(proids)){
                String[] proidsTemp = proids.split(",");
                if(proidsTemp != null && proidsTemp.length>0 ){
                    for(String proid : proidsTemp){
                        if(StringUtils.isNotBlank(proid)){
                            proidList.add(proid);
                        }
                    }
                }
            }
            // An empty map yields fkrqc "" and an empty proidList, and creatMulDyaqBdcSfxxJg then
            // creates nothing, but fph is still advanced. With fph 100 and the maps above, A's
            // first ledger starts from 100 and B's from 102, subject to the probe.
            creatMulDyaqBdcSfxxJg(fkrqc,proidList, userName, fph,bdcXmList);
            // The increment changes only this method's copy of fph; the caller's value is
            // unaffected.
            if(StringUtils.isNotBlank(fph)){
                int dqfph = Integer.parseInt(fph)+1;
                fph = String.valueOf(dqfph);
            }

        }

    }

    /**
     * 创建一组抵押权登记下的缴费信息
     * @param fkrqc  缴款人
     * @param proidList  相关的不动产项目id
     * @param bdcXmList  待收集的不动产项目
     */
    @Override
    public void creatMulDyaqBdcSfxxJg(String fkrqc,List<String> proidList, String userName, String fph,List<BdcXm> bdcXmList){
        // Projects are reloaded by proid and split by bdclx. Values other than "TD" and "TDFW",
        // and proids that find no project, are ignored. Each non-empty split gets its own header
        // with fkrqc, its own summed item and link rows for its projects. bdcXmList is only passed
        // through to creatMulDyaqSfxmJgXx.
        List<BdcXm> tdBdcXmList = new ArrayList<BdcXm> ();
        List<BdcXm> tdfwBdcXmList = new ArrayList<BdcXm> ();
        Boolean isTd = false;
        //分出土地，土地-房屋两种
        for(String proid : proidList){
            BdcXm bdcXmTemp = bdcXmService.getBdcXmByProid(proid);
            // A proid listed twice in proidList loads the project twice, so it is counted twice in
            // sl and linked twice.
            if(bdcXmTemp !=null && StringUtils.isNotBlank(bdcXmTemp.getBdclx())){
                if(StringUtils.equals(bdcXmTemp.getBdclx(), "TD")){
                    tdBdcXmList.add(bdcXmTemp);
                }else if(StringUtils.equals(bdcXmTemp.getBdclx(), "TDFW")){
                    tdfwBdcXmList.add(bdcXmTemp);
                }
            }
        }
        if(tdBdcXmList.size() > 0){
            isTd = true;
            BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
            bdcSfxxJg.setFkrqc(fkrqc);
            bdcSfxxJg.setTzrq(new Date());
            bdcSfxxJg = detailForBdcSfxxJg(tdBdcXmList.get(0),bdcSfxxJg,userName,fph);
            // Clearing fph makes the TDFW header below take its number from the counter instead of
            // the caller's value.
            fph = "";
            // isTd is true here and selects the non-residential fee. The land-with-building
            // call below passes false instead.
            creatMulDyaqSfxmJgXx(bdcXmList,bdcSfxxJg,proidList,tdBdcXmList.size(),isTd);
            for(BdcXm tdBdcXm : tdBdcXmList){
                String relProid = tdBdcXm.getProid();
                String sfxxid = bdcSfxxJg.getSfxxid();
                BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                bdcXmsfRel.setSfxxid(sfxxid);
                bdcXmsfRel.setProid(relProid);
                entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
            }

        }
        if(tdfwBdcXmList.size() > 0){
            BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
            bdcSfxxJg.setFkrqc(fkrqc);
            bdcSfxxJg.setTzrq(new Date());
            bdcSfxxJg = detailForBdcSfxxJg(tdfwBdcXmList.get(0),bdcSfxxJg,userName,fph);
            // Quantity is the count of land-with-building projects. The residential fee type is
            // always used here.
            creatMulDyaqSfxmJgXx(bdcXmList,bdcSfxxJg,proidList,tdfwBdcXmList.size(),false);
            for(BdcXm tdfwBdcXm : tdfwBdcXmList){
                String relProid = tdfwBdcXm.getProid();
                String sfxxid = bdcSfxxJg.getSfxxid();
                BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                bdcXmsfRel.setSfxxid(sfxxid);
                bdcXmsfRel.setProid(relProid);
                entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
            }
        }
    }

    /**
     * 创建抵押登记的收费项目信息、金额信息
     * @param bdcXmList   待创建的不动产项目
     * @param bdcSfxxJg   所属收费信息记录
     * @param proidList   关联的不动产项目id
     * @param sl          收费项目关联的不动产项目的数量
     * @param isTd        收费信息是否关联土地不动产项目
     *
     */
    @Override
    public void creatMulDyaqSfxmJgXx(List<BdcXm> bdcXmList,BdcSfxxJg bdcSfxxJg,List<String> proidList,int sl,Boolean isTd){

        // sl comes from the caller as the number of projects in the group, and je is sl times the
        // jsbz of the matched fee-standard row. Example: three TD projects with jsbz 80.0 give je
        // 240.0. The header's zje is overwritten with this one amount, and creatMulDyaqBdcSfxxJg
        // writes one such item per header.
        BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
        String sfxmid = UUIDGenerator.generate18();
        bdcSfxmJg.setSfxmid(sfxmid);
        String sfxxid = bdcSfxxJg.getSfxxid();
        bdcSfxmJg.setSfxxid(sfxxid);
        /**
         * 收费项目加载。根据sfxmmc居住不居住设置区分缴费信息
         */
        Example example = new Example(BdcXtSfxm.class);
        // The query key is the fixed sqlxdm "103043301" for both choices, so only the sfxmmc
        // differs between the TD and TDFW lookups.
        if(isTd == true){
            example.createCriteria().andEqualTo("qlrlx","qlr").andEqualTo("sqlxdm","103043301").andEqualTo("sfxmmc","不动产登记费（非住宅）");
        }else{
            example.createCriteria().andEqualTo("qlrlx","qlr").andEqualTo("sqlxdm","103043301").andEqualTo("sfxmmc","不动产登记费（住宅）");
        }
        List<BdcXtSfxm> bdcXtSfxmList = entityMapper.selectByExample(BdcXtSfxm.class,example);
        if(CollectionUtils.isNotEmpty(bdcXtSfxmList)){
            BdcXtSfxm bdcXtSfxm = bdcXtSfxmList.get(0);
            bdcSfxmJg.setSfxmbm("103043301");
            bdcSfxmJg.setSfxmmc(bdcXtSfxm.getSfxmmc());
            bdcSfxmJg.setDw(bdcXtSfxm.getDw());
            bdcSfxmJg.setSfbz(bdcXtSfxm.getSfxmbz());
            bdcSfxmJg.setJsbz(bdcXtSfxm.getJe());
        }
        double je = sl*bdcSfxmJg.getJsbz();
        bdcSfxmJg.setJe(je);
        String jedx = AmountNumToWordsUtil.numToWords(new BigDecimal(je));
        bdcSfxmJg.setDxje(jedx);
        bdcSfxmJg.setSl(sl);
        List<BdcSfxxJg>  bdcSfxxJgList = bdcSfxxJgMapper.getFwxxBySfxxid(bdcSfxxJg.getSfxxid());
        if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
            BdcSfxxJg bdcSfxxJgTemp = bdcSfxxJgList.get(0);
            bdcSfxxJgTemp.setZje(je);
            entityMapper.saveOrUpdate(bdcSfxxJgTemp,bdcSfxxJgTemp.getSfxxid());
        }

        if(StringUtils.isNotBlank(bdcSfxmJg.getSfxmid())){
            entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
        }
    }
    /**
     * 根据受理编号，创建一条收费信息
     * @param slbh   收件编号
     * @param userName  登记人
     */
    @Override
    public  String addFpxx (String slbh,String slbhs,String userName, String fph){
        // For a single slbh this writes one header from the first project, one item with sl 1 and
        // no amount, and a link row for every project of that slbh. detailForBdcSfxxJg assigns a
        // new sfxxid in place of the one set on the line before it and saves the header, so the
        // save that follows writes it a second time. The returned "success" means only that slbh
        // or slbhs was not blank.
        String msg = "";
        if(StringUtils.isNotBlank(slbh)){
            slbh = StringUtils.deleteWhitespace(slbh);
            //通过收件编号查询不动产项目信息
            BdcXm bdcXm = new BdcXm();
            HashMap map = new HashMap();
            map.put("slbh" ,slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                bdcXm = bdcXmList.get(0);
                BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                // This id is replaced inside detailForBdcSfxxJg; the item and links below use the
                // replacement read back from the returned header.
                bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
                bdcSfxxJg.setTzrq(new Date());
                bdcSfxxJg = detailForBdcSfxxJg(bdcXm,bdcSfxxJg,userName,fph);
                BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
                bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
                bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
                bdcSfxmJg.setSl(1);
                entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
                //收费项目信息对应上不动产项目，
                for(BdcXm bdcXmTemp:bdcXmList){
                    String relProid = bdcXmTemp.getProid();
                    String sfxxid = bdcSfxxJg.getSfxxid();
                    BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                    bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                    bdcXmsfRel.setSfxxid(sfxxid);
                    bdcXmsfRel.setProid(relProid);
                    entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                }

            }else{
                //查不到不动产项目时按受理编号查询chxm项目信息
                HashMap chxmMap = new HashMap();
                // If no BdcXm project has this slbh, the first getChxmXx row's XMID is linked as
                // the proid. The header is built with no project, so no fpbh is set. A row without
                // XMID creates nothing.
                chxmMap.put("slbh" ,slbh);
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if(CollectionUtils.isNotEmpty(chxmXxList)){
                    HashMap chxmXx = chxmXxList.get(0);
                    if(chxmXx.get("XMID")!=null){
                        String proid = chxmXx.get("XMID").toString();
                        BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                        bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
                        bdcSfxxJg.setTzrq(new Date());
                        bdcSfxxJg = detailForBdcSfxxJg(null,bdcSfxxJg,userName,fph);
                        BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
                        bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
                        bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
                        bdcSfxmJg.setSl(1);
                        entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                        entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
                        String sfxxid = bdcSfxxJg.getSfxxid();
                        BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                        bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                        bdcXmsfRel.setSfxxid(sfxxid);
                        bdcXmsfRel.setProid(proid);
                        entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());

                    }
                }
            }
            msg = "success";
        }else if(StringUtils.isNotBlank(slbhs)){
            //通过收件编号查询不动产项目信息
            BdcXm bdcXm = new BdcXm();
            // In the batch branch, projects found under any slbh take precedence. The XMID rows
            // collected for unmatched slbhs are used only when no slbh matched a project at all.
            // The batch item is saved without sl.
            List<BdcXm> allBdcXmList = new ArrayList<BdcXm>();
            List<HashMap> allChxmList = new ArrayList<HashMap>();
            String[] slbhsTemp = slbhs.split(",");
            if(slbhsTemp != null && slbhsTemp.length>0){
                for(String slbhTemp : slbhsTemp){
                    if(StringUtils.isNotBlank(slbhTemp)){
                        slbhTemp = StringUtils.deleteWhitespace(slbhTemp);
                        HashMap map = new HashMap();
                        map.put("slbh" ,slbhTemp);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if(CollectionUtils.isNotEmpty(bdcXmList)){
                            allBdcXmList.addAll(bdcXmList);
                        }else{
                            //查不到不动产项目时按受理编号查询chxm项目信息
                            HashMap chxmMap = new HashMap();
                            chxmMap.put("slbh" ,slbhTemp);
                            List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                            if(CollectionUtils.isNotEmpty(chxmXxList)){
                                HashMap chxmXx = chxmXxList.get(0);
                                allChxmList.add(chxmXx);
                            }
                        }

                    }
                }
                if(CollectionUtils.isNotEmpty(allBdcXmList)){

                    bdcXm = allBdcXmList.get(0);
                    BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                    bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
                    bdcSfxxJg.setTzrq(new Date());
                    bdcSfxxJg = detailForBdcSfxxJg(bdcXm,bdcSfxxJg,userName,fph);
                    BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
                    bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
                    bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
                    entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                    entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
                    //收费项目信息对应上不动产项目，
                    for(BdcXm bdcXmTemp:allBdcXmList){
                        String relProid = bdcXmTemp.getProid();
                        String sfxxid = bdcSfxxJg.getSfxxid();
                        BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                        bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                        bdcXmsfRel.setSfxxid(sfxxid);
                        bdcXmsfRel.setProid(relProid);
                        entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                    }
                }else if(CollectionUtils.isNotEmpty(allChxmList)){
                    //创建一条收费信息记录
                    BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                    bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
                    bdcSfxxJg.setTzrq(new Date());
                    bdcSfxxJg = detailForBdcSfxxJg(null,bdcSfxxJg,userName,fph);
                    BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
                    bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
                    bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
                    entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                    entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
                    for(HashMap chxmXx:allChxmList){
                        if(chxmXx.get("XMID")!=null){
                            String sfxxid = bdcSfxxJg.getSfxxid();
                            BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                            bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                            bdcXmsfRel.setSfxxid(sfxxid);
                            bdcXmsfRel.setProid(chxmXx.get("XMID").toString());
                            entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());

                        }
                    }
                }
            }
            msg = "success";
        }
        return msg;

    }
    //通过收件编号获取收费信息id
    @Override
    public List<String> getSfxxidBySlbh(String slbh){
        // Collects sfxxids from the link rows of every project under slbh, or of the first XMID
        // row when no project matches, then removes repeats while keeping first-seen order. A
        // blank slbh gives an empty list.
        List<String> sfxxidList = new ArrayList<String>();
        List<String> noRepeatSjxxidList= new ArrayList<String>();
        if(StringUtils.isNotBlank(slbh)){
            slbh = StringUtils.deleteWhitespace(slbh);
            HashMap map = new HashMap();
            map.put("slbh" ,slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);

            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXm:bdcXmList){
                    String proid = bdcXm.getProid();
                    Example example = new Example(BdcXmsfRel.class);
                    example.createCriteria().andEqualTo("proid",proid);
                    List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class,example);
                    if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                        for(BdcXmsfRel bdcXmsfRel : bdcXmsfRelList){
                            sfxxidList.add(bdcXmsfRel.getSfxxid());
                        }
                    }
                }
            }else{
                //查不到不动产项目时按受理编号查询chxm项目信息
                HashMap chxmMap = new HashMap();
                chxmMap.put("slbh" ,slbh);
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if(CollectionUtils.isNotEmpty(chxmXxList)){
                    HashMap chxmXx = chxmXxList.get(0);
                    if(chxmXx.get("XMID")!=null){
                        String proid = chxmXx.get("XMID").toString();
                        Example example = new Example(BdcXmsfRel.class);
                        example.createCriteria().andEqualTo("proid",proid);
                        List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class,example);
                        if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                            for(BdcXmsfRel bdcXmsfRel : bdcXmsfRelList){
                                sfxxidList.add(bdcXmsfRel.getSfxxid());
                            }
                        }
                    }

                }
            }
            //去重
            for(String sfxxid:sfxxidList){
                // contains on a list makes the repeat removal quadratic in the number of links,
                // but it keeps the order in which sfxxids were first met.
                if(!noRepeatSjxxidList.contains(sfxxid)){
                    noRepeatSjxxidList.add(sfxxid);
                }
            }
        }
        return noRepeatSjxxidList;
    }





    @Override
    public List<String> getSfxxidBySlbhs(String slbhs) {
        List<String> sfxxidList = new ArrayList<String>();
        List<String> noRepeatSjxxidList = new ArrayList<String>();
        // slbhs must not be null, since split runs before any check. Unlike addFpxx and wcsf, the
        // XMID fallback here applies to each unmatched slbh on its own, even when other slbhs
        // matched projects.
        String[] slbhsTemp = slbhs.split(",");
        if(slbhsTemp != null && slbhsTemp.length > 0){
            for(String slbh : slbhsTemp){
                if(StringUtils.isNotBlank(slbh)){
                    slbh = StringUtils.deleteWhitespace(slbh);
                    HashMap map = new HashMap();
                    map.put("slbh",slbh);
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                    if(CollectionUtils.isNotEmpty(bdcXmList)){
                        for(BdcXm bdcXm : bdcXmList){
                            String proid = bdcXm.getProid();
                            Example example = new Example(BdcXmsfRel.class);
                            example.createCriteria().andEqualTo("proid", proid);
                            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                            if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                                for(BdcXmsfRel bdcXmsfRel : bdcXmsfRelList){
                                    sfxxidList.add(bdcXmsfRel.getSfxxid());
                                }
                            }
                        }
                    }else {
                        HashMap chxmMap = new HashMap();
                        chxmMap.put("slbh",slbh);
                        List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                        if (CollectionUtils.isNotEmpty(chxmXxList)) {
                            HashMap chxmXx = chxmXxList.get(0);
                            if (chxmXx.get("XMID") != null) {
                                String proid = chxmXx.get("XMID").toString();
                                Example example = new Example(BdcXmsfRel.class);
                                example.createCriteria().andEqualTo("proid", proid);
                                List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                                if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                                    for (BdcXmsfRel bdcXmsfRel : bdcXmsfRelList) {
                                        sfxxidList.add(bdcXmsfRel.getSfxxid());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            for(String sfxxid : sfxxidList){
                if(!noRepeatSjxxidList.contains(sfxxid)){
                    noRepeatSjxxidList.add(sfxxid);
                }
            }
        }
        return noRepeatSjxxidList;
    }

    /**
     * Builds payer text from the qlr rows of the given projects. Maps are built as in
     * creatMulDyaqFpxx, one per row, and filled only for the first occurrence of each qlrmc. An
     * empty or null list, or projects without qlr rows, give "".
     */
    @Override
    public String getqlrMcNoRepeat(List<BdcXm> otherBdcXmList){
        String otherFkrqc = "";
        if(CollectionUtils.isNotEmpty(otherBdcXmList)){
            List<BdcQlr> otherBdcQlrList = new ArrayList<BdcQlr>();
            List<BdcQlr> otherReomoveBdcQlrList = new ArrayList<BdcQlr>();
            for(BdcXm otherBdcXm : otherBdcXmList){
                List<BdcQlr> otherBdcQLrListTemp = bdcQlrService.queryBdcQlrByProid(otherBdcXm.getProid());
                if(CollectionUtils.isNotEmpty(otherBdcQLrListTemp)){
                    otherBdcQlrList.addAll(otherBdcQLrListTemp);
                    otherReomoveBdcQlrList.addAll(otherBdcQLrListTemp);
                }
            }
            List<HashMap> qlrMcMapList = new ArrayList<HashMap>();
            for(int i = 0; i < otherBdcQlrList.size();i++){
                String proids = "";
                int qlrNumber = 0;
                HashMap qlrMcMap = new HashMap();
                for(int j = 0;j < otherReomoveBdcQlrList.size();j++){
                    // Matching needs both qlrmc and qlrzjh, but the fill check below compares
                    // qlrmc alone, so two holders sharing a name yield that name once.
                    if(StringUtils.equals(otherReomoveBdcQlrList.get(j).getQlrmc(),otherBdcQlrList.get(i).getQlrmc()) && StringUtils.equals(otherReomoveBdcQlrList.get(j).getQlrzjh(),otherBdcQlrList.get(i).getQlrzjh())){
                        qlrNumber++;
                        BdcXm bdcXm = bdcXmService.getBdcXmByProid(otherReomoveBdcQlrList.get(j).getProid());
                        if(bdcXm != null){
                            String proid = bdcXm.getProid();
                            proids = proids + "," + proid;
                        }
                    }
                }
                Boolean isPut = true;
                for(HashMap map : qlrMcMapList){
                    if(map.get("fkrqc") != null){
                        String fkrqcTemp = map.get("fkrqc").toString();
                        if(StringUtils.equals(fkrqcTemp,otherBdcQlrList.get(i).getQlrmc())){
                            isPut = false;
                        }
                    }
                }
                if(qlrNumber > 0 && isPut){
                    qlrMcMap.put("fkrqc",otherBdcQlrList.get(i).getQlrmc());
                    qlrMcMap.put("proids",proids);
                }
                qlrMcMapList.add(qlrMcMap);
            }
            int count = 0;
            for(HashMap qlrMcMap : qlrMcMapList){
                if(qlrMcMap.get("fkrqc") != null){
                    count++;
                }
                // At most two names are joined; once a third is reached the text is cut off
                // with a trailing "等". With names A, B, C, the result is "A,B等". Empty maps
                // do not count toward the two.
                if(count > 2){
                    otherFkrqc = otherFkrqc + "等";
                    break;
                }
                if(StringUtils.isBlank(otherFkrqc)){
                    if(qlrMcMap.get("fkrqc") != null){
                        otherFkrqc = qlrMcMap.get("fkrqc").toString();
                    }
                }else {
                    if(qlrMcMap.get("fkrqc") != null){
                        otherFkrqc = otherFkrqc + "," + qlrMcMap.get("fkrqc").toString();
                    }
                }
            }
        }
        return otherFkrqc;
    }

    /**
     * Marks charging as finished by setting wszt to "1". The input may be a ledger fph: when
     * getFwxxByFph finds a row, the value is replaced by the bh of the first project linked to
     * that ledger. Matching projects are updated and saved one by one. When none match, the first
     * XMID row for the value is updated through updateChxmWszt. "success" means only that the
     * input was not blank.
     */
    @Override
    public String wcsf(String slbh,String slbhs) {
        String msg = "";
        if(StringUtils.isNotBlank(slbh)){
            slbh = StringUtils.deleteWhitespace(slbh);
            //先查询slbh是否为发票号，如果是根据发票的获取收件编号
            List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(slbh);
            if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                slbh = getSlbhByBdcSfxxJg(bdcSfxxJgList);
            }
            HashMap map = new HashMap();
            map.put("slbh",slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXmTemp : bdcXmList){
                    bdcXmTemp.setWszt("1");
                    entityMapper.saveOrUpdate(bdcXmTemp,bdcXmTemp.getProid());
                }
            }else {
                HashMap chxmMap = new HashMap();
                chxmMap.put("slbh", slbh);
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if(CollectionUtils.isNotEmpty(chxmXxList)){
                    HashMap chxmXx = chxmXxList.get(0);
                    if (chxmXx.get("XMID") != null) {
                        String xmid = chxmXx.get("XMID").toString();
                        if (StringUtils.isNotBlank(xmid)) {
                            HashMap updateMap = new HashMap();
                            updateMap.put("xmid",xmid);
                            updateMap.put("wszt","1");
                            bdcSfxxJgMapper.updateChxmWszt(updateMap);
                        }
                    }
                }
            }
            msg = "success";
        }else if(StringUtils.isNotBlank(slbhs)){
            List<BdcXm> allBdcXmList  = new ArrayList<BdcXm>();
            List<HashMap> allChxmXxList  = new ArrayList<HashMap>();
            String[] slbhsTemp = slbhs.split(",");
            if(slbhsTemp != null && slbhsTemp.length > 0) {
                for (String slbhTemp : slbhsTemp) {
                    if(StringUtils.isNotBlank(slbhTemp)){
                        slbhTemp = StringUtils.deleteWhitespace(slbhTemp);
                        List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(slbhTemp);
                        if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                            slbhTemp = getSlbhByBdcSfxxJg(bdcSfxxJgList);
                        }
                        HashMap map = new HashMap();
                        map.put("slbh",slbhTemp);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if(CollectionUtils.isNotEmpty(bdcXmList)) {
                            allBdcXmList.addAll(bdcXmList);
                        }else {
                            HashMap chxmMap = new HashMap();
                            chxmMap.put("slbh", slbhTemp);
                            List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                            if (CollectionUtils.isNotEmpty(chxmXxList)) {
                                HashMap chxmXx = chxmXxList.get(0);
                                allChxmXxList.add(chxmXx);
                            }
                        }
                    }
                }
                // As in addFpxx, XMID rows are updated only when no value in the list matched a
                // project.
                if(CollectionUtils.isNotEmpty(allBdcXmList)) {
                    for (BdcXm bdcXmTemp : allBdcXmList) {
                        bdcXmTemp.setWszt("1");
                        entityMapper.saveOrUpdate(bdcXmTemp, bdcXmTemp.getProid());
                    }
                }else if(CollectionUtils.isNotEmpty(allChxmXxList)) {
                    for (HashMap chxmXx : allChxmXxList) {
                        if (chxmXx.get("XMID") != null) {
                            String xmid = chxmXx.get("XMID").toString();
                            if (StringUtils.isNotBlank(xmid)) {
                                HashMap updateMap = new HashMap();
                                updateMap.put("xmid", xmid);
                                updateMap.put("wszt", "1");
                                bdcSfxxJgMapper.updateChxmWszt(updateMap);
                            }
                        }
                    }
                }
            }
            msg = "success";
        }
        return msg;
    }

    /**
     * Returns "success" as soon as one project, or one XMID row, has a BdcXmsfRel link, and ""
     * otherwise. Only link rows are read, not the ledger rows they point to.
     */
    @Override
    public String checkFpxxExist(String slbh,String slbhs){
        String msg = "";
        if(StringUtils.isNotBlank(slbh)){
            slbh = StringUtils.deleteWhitespace(slbh);
            HashMap map = new HashMap();
            map.put("slbh",slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXmTemp : bdcXmList){
                    if(StringUtils.isNotBlank(bdcXmTemp.getProid())){
                        Example example = new Example(BdcXmsfRel.class);
                        example.createCriteria().andEqualTo("proid",bdcXmTemp.getProid());
                        List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                        if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                            msg = "success";
                            // break leaves the project loop at the first linked project, and msg
                            // is never reset to "" afterwards.
                            break;
                        }
                    }
                }
            }else {
                HashMap chxmMap = new HashMap();
                chxmMap.put("slbh", slbh);
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if(CollectionUtils.isNotEmpty(chxmXxList)){
                    HashMap chxmXx = chxmXxList.get(0);
                    if (chxmXx.get("XMID") != null) {
                        String proid = chxmXx.get("XMID").toString();
                        if (StringUtils.isNotBlank(proid)) {
                            Example example = new Example(BdcXmsfRel.class);
                            example.createCriteria().andEqualTo("proid",proid);
                            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                            if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                                msg = "success";
                            }
                        }
                    }
                }
            }
        }else if(StringUtils.isNotBlank(slbhs)){
            List<BdcXm> allBdcXmList  = new ArrayList<BdcXm>();
            List<HashMap> allChxmXxList  = new ArrayList<HashMap>();
            String[] slbhsTemp = slbhs.split(",");
            if (slbhsTemp != null && slbhsTemp.length > 0) {
                for(String slbhTemp : slbhsTemp){
                    if(StringUtils.isNotBlank(slbhTemp)){
                        slbhTemp = StringUtils.deleteWhitespace(slbhTemp);
                        HashMap map = new HashMap();
                        map.put("slbh",slbhTemp);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if(CollectionUtils.isNotEmpty(bdcXmList)){
                            allBdcXmList.addAll(bdcXmList);
                        }else {
                            HashMap chxmMap = new HashMap();
                            chxmMap.put("slbh", slbhTemp);
                            List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                            if(CollectionUtils.isNotEmpty(chxmXxList)) {
                                HashMap chxmXx = chxmXxList.get(0);
                                allChxmXxList.add(chxmXx);
                            }
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(allBdcXmList)) {
                    for (BdcXm bdcXmTemp : allBdcXmList) {
                        if (StringUtils.isNotBlank(bdcXmTemp.getProid())) {
                            Example example = new Example(BdcXmsfRel.class);
                            example.createCriteria().andEqualTo("proid", bdcXmTemp.getProid());
                            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                            if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                                msg = "success";
                                break;
                            }
                        }
                    }
                }else if(CollectionUtils.isNotEmpty(allChxmXxList)) {
                    for (HashMap chxmXx : allChxmXxList) {
                        if (chxmXx.get("XMID") != null) {
                            String proid = chxmXx.get("XMID").toString();
                            if (StringUtils.isNotBlank(proid)) {
                                Example example = new Example(BdcXmsfRel.class);
                                example.createCriteria().andEqualTo("proid", proid);
                                List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                                if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                                    msg = "success";
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * Follows only the first link row of sfxxid. If its proid belongs to a BdcXm project, the
     * answer is whether that project has wszt "1". If no project has that proid, getChxmXx is
     * queried by xmid and its WSZT column is checked instead. An unlinked or blank sfxxid gives
     * false.
     */
    @Override
    public Boolean getDyzt(String sfxxid) {
        Boolean isDy = false;
        if(StringUtils.isNotBlank(sfxxid)){
            Example example = new Example(BdcXmsfRel.class);
            example.createCriteria().andEqualTo("sfxxid",sfxxid);
            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
            if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                BdcXmsfRel bdcXmsfRel = bdcXmsfRelList.get(0);
                String proid = bdcXmsfRel.getProid();
                if(StringUtils.isNotBlank(proid)){
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                    if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())){
                        if(StringUtils.isNotBlank(bdcXm.getWszt()) && StringUtils.equals(bdcXm.getWszt(),"1")){
                            isDy = true;
                        }
                    }else {
                        HashMap chxmMap = new HashMap();
                        chxmMap.put("xmid",proid);
                        List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                        if(CollectionUtils.isNotEmpty(chxmXxList)){
                            HashMap chxmXx = chxmXxList.get(0);
                            if(chxmXx.get("WSZT") != null && StringUtils.equals(chxmXx.get("WSZT").toString(),"1")){
                                isDy = true;
                            }
                        }
                    }
                }

            }
        }
        return isDy;
    }

    @Override
    public String getSlbh(String sfxxid) {
        return bdcSfxxMapper.getSlbhBySfxxid(sfxxid);
    }

    @Override
    public List<String> getMulSlbh(String sfxxid){
        return bdcSfxxMapper.getMulSlbhBySfxxid(sfxxid);
    }

    /**
     * Each comma-separated entry of sfxx.fp.skfs becomes one map with the same text under DM and
     * MC, in config order and without trimming: "a, b" gives "a" and " b". A blank property gives
     * an empty list.
     */
    @Override
    public List<HashMap> getskfsZd() {
        List<HashMap> skfsList = new ArrayList<HashMap>();
        String skfs = AppConfig.getProperty("sfxx.fp.skfs");
        if(StringUtils.isNotBlank(skfs)){
            String[] skfsArr = skfs.split(",");
            for(String skfsTemp : skfsArr){
                HashMap mapTemp = new HashMap();
                mapTemp.put("DM",skfsTemp);
                mapTemp.put("MC",skfsTemp);
                skfsList.add(mapTemp);
            }
        }
        return skfsList;
    }

    /**
     * Same construction as getskfsZd, from sfxx.fp.fpzt.
     */
    @Override
    public List<HashMap> getfpztZd() {
        List<HashMap> fpztList = new ArrayList<HashMap>();
        String fpzt = AppConfig.getProperty("sfxx.fp.fpzt");
        if(StringUtils.isNotBlank(fpzt)){
            String[] fpztArr = fpzt.split(",");
            for(String fpztTemp : fpztArr){
                HashMap mapTemp = new HashMap();
                mapTemp.put("DM",fpztTemp);
                mapTemp.put("MC",fpztTemp);
                fpztList.add(mapTemp);
            }
        }
        return fpztList;
    }

    /**
     * Voids rather than deletes. Only when sfxxid has link, header and item rows are its headers
     * stamped with zfsj set to now, fpzt 作废, and zfyy from sffp_zfyy, or "" when that is unset.
     * Links and items stay in place, and the result is true only on that path.
     */
    @Override
    public Boolean delFpxx(String sfxxid){
        Boolean isDel = false;
        if(StringUtils.isNotBlank(sfxxid)){
            Example example = new Example(BdcXmsfRel.class);
            example.createCriteria().andEqualTo("sfxxid",sfxxid);
            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
            Example xxExample = new Example(BdcSfxxJg.class);
            xxExample.createCriteria().andEqualTo("sfxxid",sfxxid);
            List<BdcSfxxJg> bdcSfxxJgList = entityMapper.selectByExample(BdcSfxxJg.class, xxExample);
            Example xmExample = new Example(BdcSfxmJg.class);
            xmExample.createCriteria().andEqualTo("sfxxid",sfxxid);
            List<BdcSfxmJg> bdcSfxmJgList = entityMapper.selectByExample(BdcSfxmJg.class, xmExample);
            // A header without items, or without links, is not voided and the result stays false.
            if(CollectionUtils.isNotEmpty(bdcXmsfRelList) && CollectionUtils.isNotEmpty(bdcSfxxJgList) && CollectionUtils.isNotEmpty(bdcSfxmJgList)){
                for(BdcSfxxJg bdcSfxxJg : bdcSfxxJgList){
                    bdcSfxxJg.setZfsj(new Date());
                    bdcSfxxJg.setFpzt("作废");
                    //作废原因
                    String zfyy = AppConfig.getProperty("sffp_zfyy");
                    if(StringUtils.isNotEmpty(zfyy)){
                        bdcSfxxJg.setZfyy(zfyy);
                    }else {
                        bdcSfxxJg.setZfyy("");
                    }
                    saveBdcSfxxJgByPrimaryKey(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                }
                isDel = true;
            }
        }
        return isDel;
    }



    /**
     * sfxx.fp.xmbm is split on commas and passed as the "sqlxdms" list. A blank property returns
     * an empty list without querying.
     */
    @Override
    public List<BdcXtSfxm> getBdcXtSfxm() {
        List<String> sqlxdms = new ArrayList<String>();
        List<BdcXtSfxm> bdcXtSfxmList = new ArrayList<BdcXtSfxm>();
        String xmbms = AppConfig.getProperty("sfxx.fp.xmbm");
        if (StringUtils.isNotBlank(xmbms)) {
            String[] xmbmsTemp = xmbms.split(",");
            for (String xmbm : xmbmsTemp) {
                sqlxdms.add(xmbm);
            }
        }
        if (CollectionUtils.isNotEmpty(sqlxdms)) {
            HashMap map = new HashMap();
            map.put("sqlxdms", sqlxdms);
            bdcXtSfxmList = bdcXtSfxmMapper.getBdcXtSfxm(map);
        }
        return bdcXtSfxmList;
    }

    /**
     * Re-reads the standard rows on each call and scans all of them. When several rows match both
     * sfxmmc and sfbz, the last one's dw and sqlxdm win. No match returns an empty map, so callers
     * must expect the "dw" and "xmbm" keys to be missing.
     */
    @Override
    public HashMap getSfxmBmAndDw(String sfxmmc, String sfbz) {
        HashMap map = new HashMap();
        List<BdcXtSfxm> bdcXtSfxmList = getBdcXtSfxm();
        if (CollectionUtils.isNotEmpty(bdcXtSfxmList)) {
            for (BdcXtSfxm bdcXtSfxm : bdcXtSfxmList) {
                if (StringUtils.isNotBlank(bdcXtSfxm.getSfxmmc()) && StringUtils.equals(bdcXtSfxm.getSfxmmc(), sfxmmc)
                        && StringUtils.isNotBlank(bdcXtSfxm.getSfxmbz())
                        && StringUtils.equals(bdcXtSfxm.getSfxmbz(), sfbz)
                        ) {
                    map.put("dw", bdcXtSfxm.getDw());
                    map.put("xmbm", bdcXtSfxm.getSqlxdm());
                }
            }

        }
        return map;
    }

    /**
     * Voids every ledger linked to the projects of slbh, or to the XMID row when no project
     * matches, by calling delFpxx once per link. isDel is overwritten on each call, so the result
     * is the outcome of the last link processed, and false when nothing was linked.
     */
    @Override
    public Boolean deleteFpxxBySlbh(String slbh, String slbhs) {
        Boolean isDel = false;
        //单个受理编号
        if (StringUtils.isNotBlank(slbh)) {
            //去掉空白字符
            slbh = StringUtils.deleteWhitespace(slbh);
            HashMap map = new HashMap();
            map.put("slbh", slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXm : bdcXmList) {
                    if (StringUtils.isNotBlank(bdcXm.getProid())) {
                        Example example = new Example(BdcXmsfRel.class);
                        example.createCriteria().andEqualTo("proid", bdcXm.getProid());
                        //获取收费关联
                        List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                        if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                            for (BdcXmsfRel bdcXmsfRel : bdcXmsfRelList) {
                                if (StringUtils.isNotBlank(bdcXmsfRel.getSfxxid())) {
                                    //开启删除发票信息
                                    isDel = delFpxx(bdcXmsfRel.getSfxxid());
                                }
                            }
                        }

                    }
                }
            } else {
                //通过slbh查询出chxm的信息
                HashMap chxmMap = new HashMap();
                chxmMap.put("slbh", slbh);
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if (CollectionUtils.isNotEmpty(chxmXxList)) {
                    HashMap chxmXx = chxmXxList.get(0);
                    //获取chxm的proid
                    if (chxmXx.get("XMID") != null) {
                        String proid = chxmXx.get("XMID").toString();
                        if (StringUtils.isNotBlank(proid)) {
                            Example example = new Example(BdcXmsfRel.class);
                            example.createCriteria().andEqualTo("proid", proid);
                            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                            if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                                for (BdcXmsfRel bdcXmsfRel : bdcXmsfRelList) {
                                    if (StringUtils.isNotBlank(bdcXmsfRel.getSfxxid())) {
                                        //开启删除发票信息
                                        isDel = delFpxx(bdcXmsfRel.getSfxxid());
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        //批量受理编号
        else if (StringUtils.isNotBlank(slbhs)) {
            // The batch branch collects the XMID rows for every slbh up front but reads them only
            // when the single getBdcXmList query with the "slbhs" list returns no projects.
            String[] slbhsTemp = slbhs.split(",");
            List<String> slbhsList = new ArrayList<String>();
            List<String> chxmidList = new ArrayList<String>();
            if (slbhsTemp != null && slbhsTemp.length > 0) {
                for (String slbhTemp : slbhsTemp) {
                    if (StringUtils.isNotBlank(slbhTemp)) {
                        //处理受理编号
                        slbhTemp = StringUtils.deleteWhitespace(slbhTemp);
                        //添加到受理编号List
                        slbhsList.add(slbhTemp);

                        //查询chxm信息
                        HashMap chxmMap = new HashMap();
                        chxmMap.put("slbh", slbhTemp);
                        List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                        if (CollectionUtils.isNotEmpty(chxmXxList)) {
                            HashMap chxmXx = chxmXxList.get(0);
                            if (chxmXx.get("XMID") != null) {
                                //添加到chxm的List中
                                chxmidList.add(chxmXx.get("XMID").toString());
                            }
                        }

                    }
                }
                //判断受理编号List是否有值
                if (CollectionUtils.isNotEmpty(slbhsList)) {
                    //封装受理编号到map中
                    HashMap map = new HashMap();
                    map.put("slbhs", slbhsList);
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        for (BdcXm bdcXm : bdcXmList) {
                            if (StringUtils.isNotBlank(bdcXm.getProid())) {
                                Example example = new Example(BdcXmsfRel.class);
                                example.createCriteria().andEqualTo("proid", bdcXm.getProid());
                                //获取收费关联
                                List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                                if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                                    for (BdcXmsfRel bdcXmsfRel : bdcXmsfRelList) {
                                        if (StringUtils.isNotBlank(bdcXmsfRel.getSfxxid())) {
                                            //开启删除发票信息
                                            isDel = delFpxx(bdcXmsfRel.getSfxxid());
                                        }
                                    }
                                }

                            }
                        }
                    }
                    //chxm批量受理编号
                    else if (CollectionUtils.isNotEmpty(chxmidList)) {
                        for (String chxmid : chxmidList) {
                            Example example = new Example(BdcXmsfRel.class);
                            example.createCriteria().andEqualTo("proid", chxmid);
                            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                            if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                                for (BdcXmsfRel bdcXmsfRel : bdcXmsfRelList) {
                                    if (StringUtils.isNotBlank(bdcXmsfRel.getSfxxid())) {
                                        //开启删除发票信息
                                        isDel = delFpxx(bdcXmsfRel.getSfxxid());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isDel;
    }

    /**
     * Returns "" when generation may go ahead, and a message otherwise. For each project the wszt
     * "1" test comes before the certificate test, so a finished project with no certificate is
     * reported as finished. For a single slbh the first failing project returns at once; in the
     * batch branch the loop stops at the first problem. XMID rows are checked only for WSZT, never
     * for certificates.
     */
    @Override
    public String checkWszt(String slbh, String slbhs) {
        String msg = "";
        //单个受理编号
        if (StringUtils.isNotBlank(slbh)) {
            //去掉空白字符
            slbh = StringUtils.deleteWhitespace(slbh);
            HashMap map = new HashMap();
            map.put("slbh", slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            //xm
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXmTemp : bdcXmList) {
                    if (StringUtils.isNotBlank(bdcXmTemp.getWszt()) && StringUtils.equals(bdcXmTemp.getWszt(), "1")) {
                        msg = "已完成收费，请勿重复生成发票信息！";
                        return msg;
                    }
                    List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(bdcXmTemp.getProid(), "");
                    // A project with no BdcZs row stops the check, because the ledger's fpbh is
                    // taken from the first certificate.
                    if (CollectionUtils.isEmpty(bdcZsList)) {
                        msg = "请至收费节点生成！";
                        return msg;
                    }

                }
            }
            //chxm 初始化流程
            else {
                //通过slbh查询出chxm的信息
                HashMap chxmMap = new HashMap();
                chxmMap.put("slbh", slbh);
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if (CollectionUtils.isNotEmpty(chxmXxList)) {
                    HashMap chxmXx = chxmXxList.get(0);
                    //获取chxm的wszt
                    if (chxmXx.get("WSZT") != null && StringUtils.equals(chxmXx.get("WSZT").toString(), "1")) {
                        msg = "已完成收费，请勿重复生成发票信息！";
                        return msg;
                    }
                }
            }
        }
        //批量受理编号
        else if (StringUtils.isNotBlank(slbhs)) {
            List<BdcXm> allBdcXmList = new ArrayList<BdcXm>();
            List<HashMap> allChxmXxList = new ArrayList<HashMap>();
            //处理受理编号
            String[] slbhsTemp = slbhs.split(",");
            if (slbhsTemp != null && slbhsTemp.length > 0) {
                for (String slbhTemp : slbhsTemp) {
                    if (StringUtils.isNotBlank(slbhTemp)) {
                        //去掉空白字符
                        slbhTemp = StringUtils.deleteWhitespace(slbhTemp);
                        HashMap map = new HashMap();
                        map.put("slbh", slbhTemp);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if (CollectionUtils.isNotEmpty(bdcXmList)) {
                            allBdcXmList.addAll(bdcXmList);
                        }
                        //查询chxm
                        else {
                            //通过slbh查询出chxm的信息
                            HashMap chxmMap = new HashMap();
                            chxmMap.put("slbh", slbhTemp);
                            List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                            if (CollectionUtils.isNotEmpty(chxmXxList)) {
                                HashMap chxmXx = chxmXxList.get(0);
                                allChxmXxList.add(chxmXx);
                            }
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(allBdcXmList)) {
                    for (BdcXm bdcXmTemp : allBdcXmList) {
                        if (StringUtils.isNotBlank(bdcXmTemp.getWszt()) && StringUtils.equals(bdcXmTemp.getWszt(), "1")) {
                            msg = "已完成收费，请勿重复生成发票信息！";
                            break;
                        }
                        List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(bdcXmTemp.getProid(), "");
                        if (CollectionUtils.isEmpty(bdcZsList)) {
                            msg = "请至收费节点生成！";
                            break;
                        }
                    }
                } else if (CollectionUtils.isNotEmpty(allChxmXxList)) {
                    for (HashMap chxmXx : allChxmXxList) {
                        //获取chxm的wszt
                        if (chxmXx.get("WSZT") != null && StringUtils.equals(chxmXx.get("WSZT").toString(), "1")) {
                            msg = "已完成收费，请勿重复生成发票信息！";
                            break;
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * A plain saveOrUpdate under the id the caller passes; delFpxx saves voided headers through
     * it.
     */
    @Override
    public void saveBdcSfxxJgByPrimaryKey(BdcSfxxJg bdcSfxxJg, String sfxxid) {
        entityMapper.saveOrUpdate(bdcSfxxJg, sfxxid);
    }

    @Override
    public List<BdcSfxxJg> getFwxxByFph(String fph) {
        return bdcSfxxJgMapper.getFwxxByFph(fph);
    }

    /**
     * Chooses how a workflow's charges are built. A single project goes to
     * creatBdcSfxxAndBdcSfxmByQlrSingel. Otherwise, isHbForSf(proid) selects the merged path with
     * fgXm false, an sqlxdm listed in Constants.SQLX_NOWATT_SQLX selects the merged path with fgXm
     * true, and any other non-blank sqlxdm selects the per-project path. With a blank sqlxdm and
     * no merge, nothing is created.
     */
    @Override
    public void creatBdcSfxxAndBdcSfxmByQlr(String wiid, String proid) {
        List<BdcXm> bdcXmList = new ArrayList<BdcXm>();
        String wfDfid = platformUtil.getWfDfidByWiid(wiid);
        String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
        HashMap filterMap = new HashMap();
        filterMap.put("wiid", wiid);
        bdcXmList = bdcXmService.getBdcXmList(filterMap);
        if (CollectionUtils.isNotEmpty(bdcXmList) && bdcXmList.size() == 1) creatBdcSfxxAndBdcSfxmByQlrSingel(bdcXmList, sqlxdm, bdcSpxx);
        else {
            Boolean isHb = isHbForSf(proid);
            if (isHb) creatBdcSfxxAndBdcSfxmByQlrHb(bdcXmList, sqlxdm, bdcSpxx, false);
            else if (StringUtils.isNotBlank(sqlxdm)) {
                if (CommonUtil.indexOfStrs(Constants.SQLX_NOWATT_SQLX, sqlxdm)) creatBdcSfxxAndBdcSfxmByQlrHb(bdcXmList, sqlxdm, bdcSpxx, true);
                else creatBdcSfxxAndBdcSfxmByQlrMulti(bdcXmList, sqlxdm, bdcSpxx);
            }
        }
    }

    /**
     * Splits the projects that have a non-blank qllx: "18" goes to the dyaq list and anything
     * except "19" to the other list. A qllx "19" project is placed only when fgXm is false and the
     * workflow djlx is "999", by its BdcYg ygdjzl: "3" goes to dyaq and "1" to other. Otherwise it
     * is dropped. Other-side headers are created before dyaq ones.
     */
    @Override
    public void creatBdcSfxxAndBdcSfxmByQlrHb(List<BdcXm> bdcXmList, String sqlxdm, BdcSpxx bdcSpxx, Boolean fgXm) {
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            List<BdcXm> dyaqXmList = new ArrayList<BdcXm>();
            List<BdcXm> otherXmList = new ArrayList<BdcXm>();
            String wfDjlx = bdcZdGlService.getDjlxBySqlx(sqlxdm);

            for (BdcXm bdcXm : bdcXmList) {
                if (StringUtils.isNotBlank(bdcXm.getQllx())) {
                    //用于区分幢受理  分别获取抵押的权利
                    if (StringUtils.equals(bdcXm.getQllx(), "18")) dyaqXmList.add(bdcXm);
                    //对于预告权利(第一步分为预告权利和非预告权利)
                    else if (!StringUtils.equals(bdcXm.getQllx(), "19")) otherXmList.add(bdcXm);
                    //对于预告登记权利（第二部再次分为预告抵押权和非预告抵押权）
                    if (!fgXm && StringUtils.equals(wfDjlx, "999") && StringUtils.equals(bdcXm.getQllx(), "19")) {
                        // One BdcYg query per qllx "19" project, and only under the condition
                        // above; projects with other qllx values never reach it.
                        BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXm.getProid());
                        if (bdcYg != null && StringUtils.isNotBlank(bdcYg.getYgdjzl())) {
                            if (StringUtils.equals(bdcYg.getYgdjzl(), "3")) dyaqXmList.add(bdcXm);
                            if (StringUtils.equals(bdcYg.getYgdjzl(), "1")) otherXmList.add(bdcXm);
                        }
                    }

                }
            }
            //分别创建发票信息
            if (CollectionUtils.isNotEmpty(otherXmList)) creatCqSfxx(otherXmList, sqlxdm, bdcSpxx);
            if (CollectionUtils.isNotEmpty(dyaqXmList)) creatDyaqSfxx(dyaqXmList, sqlxdm, bdcSpxx);

        }
    }

    /**
     * Looks only at the first project's qllx. With "18" the whole list is charged as one header.
     * Otherwise a project is kept only if its first qlr row has a non-blank name other than 全体业主,
     * so projects without qlr rows drop out too, and the rest are charged as one header.
     */
    @Override
    public void creatBdcSfxxAndBdcSfxmByQlrMulti(List<BdcXm> bdcXmList, String sqlxdm, BdcSpxx bdcSpxx) {
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            BdcXm bdcXm = bdcXmList.get(0);
            //判断是否为抵押权利  如为抵押则保存抵押的收费信息
            if (StringUtils.isNotBlank(bdcXm.getQllx()) && StringUtils.equals(bdcXm.getQllx(), "18")) {
                HashMap detailXxMap = detailSfxx(bdcXmList, sqlxdm, bdcSpxx);
                BdcSfxx bdcSfxx = initSfxx(bdcXmList);
                bdcSfxmService.initSfxm(bdcXmList, detailXxMap, sqlxdm, bdcSfxx);
            }
            //非抵押权利   需要判定是否是全体业主    如果是全体业主则不计算费用   否则按一条费用来计算
            else {
                List<BdcXm> bdcXmNoQtyzList = new ArrayList<BdcXm>();
                for (BdcXm bdcXmTemp : bdcXmList) {
                    if (StringUtils.isNotBlank(bdcXmTemp.getProid())) {
                        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
                        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                            BdcQlr bdcQlr = bdcQlrList.get(0);
                            if (StringUtils.isNotBlank(bdcQlr.getQlrmc()) && !StringUtils.equals(bdcQlr.getQlrmc(), "全体业主")) {
                                bdcXmNoQtyzList.add(bdcXmTemp);
                            }
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcXmNoQtyzList)) {
                    HashMap detailXxMap = detailSfxx(bdcXmNoQtyzList, sqlxdm, bdcSpxx);
                    BdcSfxx bdcSfxx = initSfxx(bdcXmNoQtyzList);
                    bdcSfxmService.initSfxm(bdcXmNoQtyzList, detailXxMap, sqlxdm, bdcSfxx);
                }
            }

        }

    }

    /**
     * Counts first, then the saved header, which bdcSfxmService.initSfxm receives together with
     * the counts and sqlxdm.
     */
    @Override
    public void creatBdcSfxxAndBdcSfxmByQlrSingel(List<BdcXm> bdcXmList, String sqlxdm, BdcSpxx bdcSpxx) {
        //只有一个项目时按该项目计算费用
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            HashMap detailXxMap = detailSfxx(bdcXmList, sqlxdm, bdcSpxx);
            BdcSfxx bdcSfxx = initSfxx(bdcXmList);
            bdcSfxmService.initSfxm(bdcXmList, detailXxMap, sqlxdm, bdcSfxx);
        }
    }



    /**
     * Counts in the same way as creatSfxxAndSfxm but returns the results instead of writing rows.
     * The condition (!a || !b) is the same as !(a && b) there. Example: projects with qllx "18",
     * "X" and "X" and holder counts 1, 2 and 1 give dyaqNumber 1, otherQLNumber 2 and czrNumber 4.
     * Counts are stored as Integer and isFzz as "true" or "false", and an empty list returns an
     * empty map.
     */
    @Override
    public HashMap detailSfxx(List<BdcXm> bdcXmList,String sqlxdm,BdcSpxx bdcSpxx) {
        HashMap map = new HashMap();
        int dyaqNumber = 0;
        int otherQLNumber = 0;
        int czrNumber=0;
        int czrCount=0;
        String dyaqDjlx ="";
        String otherDjlx = "";
        String isFzz = "false";
        if (CollectionUtils.isNotEmpty(bdcXmList)){
            for (BdcXm bdcXm : bdcXmList){
                if(StringUtils.equals(bdcXm.getQllx(), "18")||StringUtils.equals(bdcXm.getSqlx(),"707")){
                    dyaqNumber++;
                    String djlxdm = bdcXm.getDjlx();
                    if (StringUtils.isNotBlank(djlxdm) ){
                        String djlxmc = bdcZdGlService.getDjlxMcByDm(djlxdm);
                        if(StringUtils.isNotBlank(djlxmc)){
                            dyaqDjlx=djlxmc+"费";
                        }
                    }
                }else{
                    otherQLNumber++;
                    String djlxdm = bdcXm.getDjlx();
                    if ((!StringUtils.equals(sqlxdm,"9980301")||!StringUtils.equals(bdcXm.getSqlx(),"137" )) && StringUtils.isNotBlank(djlxdm) ){
                        String djlxmc = bdcZdGlService.getDjlxMcByDm(djlxdm);
                        if(StringUtils.isNotBlank(djlxmc)){
                            otherDjlx=djlxmc+"费";
                        }
                    }
                }
                // Same two-character precondition on zdzhyt as in creatSfxxAndSfxm. isFzz becomes
                // "true" for any prefix other than "07".
                if(bdcSpxx!=null && StringUtils.isNotEmpty(bdcSpxx.getZdzhyt())){
                    String zdzhYtDm = bdcSpxx.getZdzhyt().substring(0,2);
                    if(!StringUtils.equals(zdzhYtDm,"07" ))
                        isFzz = "true";
                }
                czrCount=  bdcQlrService.getCzrCountByProid(bdcXm.getProid());
                if(!StringUtils.equals(sqlxdm,"9980301") ||!StringUtils.equals(bdcXm.getSqlx(),"137" ))
                    czrNumber=czrNumber+czrCount;

            }
            map.put("dyaqDjlx",dyaqDjlx);
            map.put("otherDjlx",otherDjlx);
            map.put("isFzz",isFzz);
            map.put("dyaqNumber",dyaqNumber);
            map.put("otherQLNumber",otherQLNumber);
            map.put("czrNumber",czrNumber);
        }
        return map;
    }

    /**
     * Creates and saves the header for a group from its first project. jkr is combinationQlr of
     * that project's qlr rows, or "" when it has none, and wiid and proid come from the same
     * project. An empty list returns an unsaved BdcSfxx with no sfxxid.
     */
    @Override
    public BdcSfxx initSfxx(List<BdcXm> bdcXmList) {
        BdcSfxx bdcSfxx = new BdcSfxx();
        String jkr = "";
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            BdcXm bdcXmTemp = bdcXmList.get(0);
            // 通过权利人信息组装缴款人
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                jkr = bdcQlrService.combinationQlr(bdcQlrList);
            }
            bdcSfxx.setSfxxid(UUIDGenerator.generate18());
            bdcSfxx.setJkr(jkr);
            bdcSfxx.setWiid(bdcXmTemp.getWiid());
            bdcSfxx.setProid(bdcXmTemp.getProid());
            entityMapper.saveOrUpdate(bdcSfxx, bdcSfxx.getSfxxid());
        }
        return bdcSfxx;
    }

    /**
     * Decides merged charging for the workflow behind proid. A qllx "19" project under djlx "999"
     * returns true at once, and sqlxdm "111" forces false whatever was found. A proid that finds
     * no project, or a blank wiid, gives false.
     */
    @Override
    public Boolean isHbForSf(String proid) {
        Boolean isHb = false;
        //是否合并收费标志(true代表需要合并)
        int dyaqNumber = 0;
        int otherNumber = 0;
        String wiid = "";
        //查询工作流实例id
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null) {
            wiid = bdcXm.getWiid();
        }
        if (StringUtils.isNotBlank(wiid)) {
            HashMap filterMap = new HashMap();
            filterMap.put("wiid", wiid);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(filterMap);
            // 根据实例id得到对应的sqlxdm
            String wfDfid = platformUtil.getWfDfidByWiid(wiid);
            String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
            // 根据sqlxdm得到登记类型
            String wfDjlx = bdcZdGlService.getDjlxBySqlx(sqlxdm);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm isHbXm : bdcXmList) {
                    // The both-kinds test at the top of a pass uses counts from earlier passes.
                    // The test after the loop therefore catches a pair completed by the last
                    // project: qllx "18" then "X" gives true only there.
                    if (dyaqNumber > 0 && otherNumber > 0) {
                        isHb = true;
                        break;
                    } else {
                        String qllx = isHbXm.getQllx();
                        if (StringUtils.equals(qllx, "18")) {
                            dyaqNumber = dyaqNumber + 1;
                        } else if (!StringUtils.equals(isHbXm.getQllx(), "19")) {
                            otherNumber = otherNumber + 1;
                        }
                    }
                    // 登记类型为999且权利类型为19的项目需要合并收费
                    if (StringUtils.equals(wfDjlx, "999") && StringUtils.equals(isHbXm.getQllx(), "19")) {
                        isHb = true;
                        break;
                    }
                }
                if (dyaqNumber > 0 && otherNumber > 0) {
                    isHb = true;
                }
            }
            //申请类型为111的不进行合并
            if(StringUtils.isNotBlank(sqlxdm)&&StringUtils.equals(sqlxdm,"111")){
                isHb = false;
            }
        }
        return isHb;
    }

    /**
     * Deletes by wiid, then creates again. Every header of wiid and its qlr items are removed,
     * items first, and then creatBdcSfxxAndBdcSfxmByQlr rebuilds them. A blank wiid skips the
     * delete, but the rebuild still runs.
     */
    @Override
    public void calculateSfxmByQlr(String wiid, String proid) {
        if (StringUtils.isNotBlank(wiid)) {
            //删除原有的收费信息
            Example example = new Example(BdcSfxx.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("wiid", wiid);
            List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
            if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                for (BdcSfxx bdcSfxx : bdcSfxxList) {
                    if (StringUtils.isNotBlank(bdcSfxx.getSfxxid())) {
                        List<BdcSfxm> bdcSfxmList = bdcSfxmService.getSfXm("qlr", bdcSfxx.getSfxxid());
                        if (CollectionUtils.isNotEmpty(bdcSfxmList)) {
                            for (BdcSfxm bdcSfxm : bdcSfxmList) {
                                if (StringUtils.isNotBlank(bdcSfxm.getSfxmid())) {
                                    entityMapper.deleteByPrimaryKey(BdcSfxm.class, bdcSfxm.getSfxmid());
                                }
                            }
                        }
                        entityMapper.deleteByPrimaryKey(BdcSfxx.class, bdcSfxx.getSfxxid());
                    }
                }
            }
        }
        //重新创建收费信息和收费项目
        creatBdcSfxxAndBdcSfxmByQlr(wiid, proid);
    }

    /**
     * Uses the first project of slbh. wiid and proid are taken only when both are non-blank;
     * otherwise the lookups run with "". Headers are read by wiid. Merged workflows go through
     * creatFpxxHbAndMulXm with fghbWorkflow false, sqlxdm values in Constants.SQLX_NOWATT_SQLX go
     * through it with true, and all others go through creatFpxxSingelXm. "success" is returned
     * only when headers exist.
     */
    @Override
    public String creatFpxx(String slbh, String userName, String fph) {
        String msg = "";
        String wiid = "";
        String proid = "";
        if (StringUtils.isNotBlank(slbh)) {
            //去掉字符的空格
            slbh = StringUtils.deleteWhitespace(slbh);
            HashMap map = new HashMap();
            map.put("slbh", slbh);
            //获取所有项目
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                //取第一个项目的wiid和proid用来获取收费信息和对应的申请类型代码
                BdcXm bdcXm = bdcXmList.get(0);
                if (StringUtils.isNotBlank(bdcXm.getWiid()) && StringUtils.isNotBlank(bdcXm.getProid())) {
                    wiid = bdcXm.getWiid();
                    proid = bdcXm.getProid();
                }
                //获取申请类型代码
                String wfDfid = platformUtil.getWfDfidByWiid(wiid);
                String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
                //获取当前是否为合并项目
                Boolean hbWorkFLow = isHbForSf(proid);
                Example example = new Example(BdcSfxx.class);
                Example.Criteria criteria = example.createCriteria();
                criteria.andEqualTo("wiid", wiid);
                //获取相关收费信息
                List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
                if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                    if (hbWorkFLow) {
                        //开具合并收费发票
                        creatFpxxHbAndMulXm(bdcSfxxList, bdcXmList, userName, fph, false);
                    } else if (CommonUtil.indexOfStrs(Constants.SQLX_NOWATT_SQLX, sqlxdm)) {
                        // 不收费的申请类型
                        //不收费 走合并流程
                        creatFpxxHbAndMulXm(bdcSfxxList, bdcXmList, userName, fph, true);
                    } else {
                        //走单工作流流程
                        creatFpxxSingelXm(bdcSfxxList, bdcXmList, userName, fph);
                    }
                    msg = "success";
                }
            }
        }
        return msg;
    }

    /**
     * Collects the projects of every slbh and the headers under the wiid of each slbh's first
     * project, then issues them together through the merged path with fghbWorkflow false.
     * "success" is returned whenever slbhs is not blank, even if nothing was issued.
     */
    @Override
    public String creatFpxxMul(String slbhs, String userName, String fph) {
        String msg = "";
        //所有项目列表
        List<BdcXm> allBdcXmList = new ArrayList<BdcXm>();
        //所有收费信息列表
        List<BdcSfxx> allBdcSfxxList = new ArrayList<BdcSfxx>();
        if (StringUtils.isNotBlank(slbhs)) {
            String[] slbhsTemp = slbhs.split(",");
            if (slbhsTemp != null && slbhsTemp.length > 0) {
                for (String slbh : slbhsTemp) {
                    if (StringUtils.isNotBlank(slbh)) {
                        //去掉字符的空格
                        slbh = StringUtils.deleteWhitespace(slbh);
                        //获取项目信息
                        HashMap map = new HashMap();
                        map.put("slbh", slbh);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if (CollectionUtils.isNotEmpty(bdcXmList)) {
                            allBdcXmList.addAll(bdcXmList);
                        }
                        //取第一个项目的wiid用来获取收费信息
                        if (CollectionUtils.isNotEmpty(bdcXmList)) {
                            BdcXm bdcXm = bdcXmList.get(0);
                            Example example = new Example(BdcSfxx.class);
                            Example.Criteria criteria = example.createCriteria();
                            if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                                criteria.andEqualTo("wiid", bdcXm.getWiid());
                            }
                            //获取相关收费信息
                            List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
                            if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                                allBdcSfxxList.addAll(bdcSfxxList);
                            }
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(allBdcXmList) && CollectionUtils.isNotEmpty(allBdcSfxxList)) {
                creatFpxxHbAndMulXm(allBdcSfxxList, allBdcXmList, userName, fph, false);
            }
            msg = "success";
        }
        return msg;
    }

    /**
     * For each header, its qlr items are split by comparing bz with the escaped literal: matches
     * form one group and all other items the second. Each group becomes a ledger with the header's
     * jkr and all given projects, and an empty group is skipped inside saveBdcSfxxJgAndBdcSfxmJg.
     * Both groups receive the same fph, and dealFph bumps the second past the first.
     */
    @Override
    public void creatFpxxSingelXm(List<BdcSfxx> bdcSfxxList, List<BdcXm> bdcXmList, String userName, String fph) {
        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
            for (BdcSfxx bdcSfxx : bdcSfxxList) {
                if (StringUtils.isNotBlank(bdcSfxx.getSfxxid())) {
                    List<BdcSfxm> bdcSfxmList = bdcSfxmService.getSfXm("qlr", bdcSfxx.getSfxxid());
                    if (CollectionUtils.isNotEmpty(bdcSfxmList)) {
                        //分开发票类型的收费项目    工本费和登记费
                        List<BdcSfxm> gbfSfxmList = new ArrayList<BdcSfxm>();
                        List<BdcSfxm> djfSfxmList = new ArrayList<BdcSfxm>();

                        for (BdcSfxm bdcSfxm : bdcSfxmList) {
                            if (StringUtils.isNotBlank(bdcSfxm.getBz()) && StringUtils.equals(bdcSfxm.getBz(), "\u4e0d\u52a8\u4ea7\u767b\u8bb0\u8d39\uff08\u5de5\u672c\u8d39\uff09")) {
                                gbfSfxmList.add(bdcSfxm);
                            } else {
                                djfSfxmList.add(bdcSfxm);
                            }
                        }
                        //存储工本费发票
                        saveBdcSfxxJgAndBdcSfxmJg(bdcSfxx.getJkr(), gbfSfxmList, userName, fph, bdcXmList);
                        //存储登记费发票
                        saveBdcSfxxJgAndBdcSfxmJg(bdcSfxx.getJkr(), djfSfxmList, userName, fph, bdcXmList);
                    }
                }
            }
        }
    }

    /**
     * Headers and projects are split by the same rule. qllx "18", or a BdcYg with ygdjzl "3", puts
     * them on the dyaq side, and anything else with a non-blank qllx on the other side; a header
     * is classified through the project of its proid. Headers or projects with blank qllx are left
     * out, as are headers whose proid finds no project. The dyaq side is issued first, and both
     * calls get the same fph, relying on the probe to keep numbers apart.
     */
    @Override
    public void creatFpxxHbAndMulXm(List<BdcSfxx> bdcSfxxList, List<BdcXm> bdcXmList, String userName, String fph,Boolean fghbWorkflow) {
        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
            //收费信息分为抵押发票的和其他不动产发票的
            List<BdcSfxx> dyaqBdcSfxxList = new ArrayList<BdcSfxx>();
            List<BdcSfxx> otherBdcSfxxList = new ArrayList<BdcSfxx>();
            List<BdcXm> dyaqBdcXmList = new ArrayList<BdcXm>();
            List<BdcXm> otherBdcXmList = new ArrayList<BdcXm>();

            for (BdcSfxx bdcSfxx : bdcSfxxList) {
                if (StringUtils.isNotBlank(bdcSfxx.getProid())) {
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(bdcSfxx.getProid());
                    if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getQllx())) {
                        if (StringUtils.equals(bdcXm.getQllx(), "18")) {
                            dyaqBdcSfxxList.add(bdcSfxx);
                        } else {
                            //预告登记种类为3的按抵押处理
                            BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcSfxx.getProid());
                            if(bdcYg != null && StringUtils.isNotBlank(bdcYg.getYgdjzl())
                                    && StringUtils.equals(bdcYg.getYgdjzl(),"3")){
                                dyaqBdcSfxxList.add(bdcSfxx);
                            }else {
                                otherBdcSfxxList.add(bdcSfxx);
                            }
                        }
                    }
                }
            }
            //几种收费项目的项目信息
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXm : bdcXmList) {
                    if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getQllx())) {
                        if (StringUtils.equals(bdcXm.getQllx(), "18")) {
                            dyaqBdcXmList.add(bdcXm);
                        } else {
                            //预告登记种类为3的按抵押处理
                            BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXm.getProid());
                            if(bdcYg != null && StringUtils.isNotBlank(bdcYg.getYgdjzl())
                                    && StringUtils.equals(bdcYg.getYgdjzl(),"3")){
                                dyaqBdcXmList.add(bdcXm);
                            }else {
                                otherBdcXmList.add(bdcXm);
                            }
                        }
                    }
                }
            }
            //开具抵押发票
            saveMulBdcSfxxJgAndBdcSfxmJg(dyaqBdcSfxxList, dyaqBdcXmList, userName, fph, true,fghbWorkflow);
            //开具不动产发票
            saveMulBdcSfxxJgAndBdcSfxmJg(otherBdcSfxxList, otherBdcXmList, userName, fph, false,fghbWorkflow);
        }

    }

    /**
     * Gathers the qlr items of every header and passes them on; nothing happens unless both lists
     * are non-empty. The dyaq side is grouped through saveMulDyaqBdcSfxxJgAndBdcSfxmJg whatever
     * fghbWorkflow is.
     */
    @Override
    public void saveMulBdcSfxxJgAndBdcSfxmJg(List<BdcSfxx> bdcSfxxList, List<BdcXm> bdcXmList, String userName, String fph, Boolean dyaFp,Boolean fghbWorkflow) {
        if (CollectionUtils.isNotEmpty(bdcSfxxList) && CollectionUtils.isNotEmpty(bdcXmList)) {
            List<BdcSfxm> bdcSfxmListForSave = new ArrayList<BdcSfxm>();
            for (BdcSfxx bdcSfxx : bdcSfxxList) {
                if (StringUtils.isNotBlank(bdcSfxx.getSfxxid())) {
                    List<BdcSfxm> bdcSfxmListTemp = bdcSfxmService.getSfXm("qlr", bdcSfxx.getSfxxid());
                    if (CollectionUtils.isNotEmpty(bdcSfxmListTemp)) {
                        bdcSfxmListForSave.addAll(bdcSfxmListTemp);
                    }
                }
            }
            if (dyaFp) {
                saveMulDyaqBdcSfxxJgAndBdcSfxmJg(bdcSfxmListForSave, bdcXmList, userName, fph);
            } else {
                if(CollectionUtils.isNotEmpty(bdcSfxmListForSave)){
                    saveDetailMulBdcSfxxJgAndBdcSfxmJg(bdcSfxmListForSave, userName, fph, bdcXmList,fghbWorkflow);
                }
            }
        }
    }

    /**
     * Writes one complete ledger in the order the rows need. The header comes first for its
     * sfxxid, then its items through bdcSfxmService, then one link per project, and dealFph last,
     * which sets fph and saves the header again. The annotation takes effect when the method is
     * reached through the Spring proxy; calls from other methods of this class, such as
     * saveMulDyaqFpxx, invoke it directly.
     */
    @Override
    @Transactional
    public void saveBdcSfxxJgAndBdcSfxmJg(String fkr, List<BdcSfxm> bdcSfxmList, String userName, String fph, List<BdcXm> bdcXmList) {
        if (CollectionUtils.isNotEmpty(bdcSfxmList) && CollectionUtils.isNotEmpty(bdcXmList)) {
            //生成发票接口相应的收费信息
            BdcSfxxJg bdcSfxxJg = saveBdcSfxxJg(fkr, userName, fph, bdcXmList);
            //生成发票接口相应的收费项目
            bdcSfxmService.saveBdcSfxmJg(bdcSfxxJg, bdcSfxmList, bdcXmList);
            //生成收费信息关联表
            saveBdcXmsfRel(bdcXmList, bdcSfxxJg);
            dealFph(fph, userName, bdcSfxxJg);
        }

    }

    /**
     * Builds and saves a header with the same fixed and configured fields as detailForBdcSfxxJg,
     * but leaves fph to dealFph and takes fpbh from dealFpbh.
     */
    @Override
    public BdcSfxxJg saveBdcSfxxJg(String fkr, String userName, String fph, List<BdcXm> bdcXmList) {
        BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
        bdcSfxxJg.setFkrqc(fkr);
        bdcSfxxJg.setTzrq(new Date());
        bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
        bdcSfxxJg.setFkfs("现金");
        String skrqc = AppConfig.getProperty("sfxx.fp.skrqc");
        bdcSfxxJg.setSkrqc(skrqc);
        String skrzh = AppConfig.getProperty("sfxx.fp.skrzh");
        bdcSfxxJg.setSkrzh(skrzh);
        String skrkhyh = AppConfig.getProperty("sfxx.fp.skrkhyh");
        bdcSfxxJg.setSkrkhyh(skrkhyh);
        bdcSfxxJg.setCpr(userName);
        String zsdwmc = AppConfig.getProperty("sfxx.fp.zsdwmc");
        bdcSfxxJg.setZsdwmc(zsdwmc);
        String zsdwbm = AppConfig.getProperty("sfxx.fp.zsdwbm");
        bdcSfxxJg.setZsdwdm(zsdwbm);
        String fpyh = AppConfig.getProperty("sfxx.fp.fpyh");
        bdcSfxxJg.setFpyh(fpyh);
        String fpbh = dealFpbh(bdcXmList);
        bdcSfxxJg.setFpbh(fpbh);
        entityMapper.saveOrUpdate(bdcSfxxJg, bdcSfxxJg.getSfxxid());
        return bdcSfxxJg;
    }

    /**
     * Writes one new link row per project on each call, with no check for existing links, so
     * calling twice for the same ledger doubles them. A blank sfxxid or empty inputs write
     * nothing.
     */
    @Override
    public void saveBdcXmsfRel(List<BdcXm> bdcXmList, BdcSfxxJg bdcSfxxJg) {
        if (CollectionUtils.isNotEmpty(bdcXmList) && bdcSfxxJg != null && StringUtils.isNotBlank(bdcSfxxJg.getSfxxid())) {
            for (BdcXm bdcXm : bdcXmList) {
                String relProid = bdcXm.getProid();
                String sfxxid = bdcSfxxJg.getSfxxid();
                BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                bdcXmsfRel.setSfxxid(sfxxid);
                bdcXmsfRel.setProid(relProid);
                entityMapper.saveOrUpdate(bdcXmsfRel, bdcXmsfRel.getRelid());
            }
        }
    }


    /**
     * Same fpbh rule as in detailForBdcSfxxJg, from the first certificate of the first project.
     * Returns "" when any part is missing.
     */
    @Override
    public String dealFpbh(List<BdcXm> bdcXmList) {
        String fpbh = "";
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            BdcXm bdcXm = bdcXmList.get(0);
            if(StringUtils.isNotBlank(bdcXm.getProid())){
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(bdcXm.getProid(),"");
                if(CollectionUtils.isNotEmpty(bdcZsList)){
                    String nf = "";
                    String zhlsh = "";
                    BdcZs bdcZs = bdcZsList.get(0);
                    if(StringUtils.isNotBlank(bdcZs.getNf()) && StringUtils.isNotBlank(bdcZs.getZhlsh())){
                        zhlsh = bdcZs.getZhlsh();
                        if(StringUtils.equals(bdcZs.getZstype(),"不动产权")){
                            nf = bdcZs.getNf();
                        }else if(StringUtils.equals(bdcZs.getZstype(),"不动产证明")) {
                            nf = "(" + bdcZs.getNf() + ")";
                        }else if(StringUtils.equals(bdcZs.getZstype(),"不动产证明")){
                            nf = "(" + bdcZs.getNf() + ")";
                        }
                        fpbh = nf +zhlsh;
                    }
                }
            }
        }
        return fpbh;
    }

    /**
     * Assigns and stores the ledger's fph. A given fph is probed past taken numbers, and the
     * counter is set to the result plus one; without fph, the counter supplies the number. If
     * there is no counter row, or dqxh is 0, fph stays blank and is stored that way. These
     * synchronized methods share this bean's monitor, so the nested dealFphWithInput or
     * dealFphWithNoInput call re-enters it without blocking.
     */
    @Override
    public synchronized void dealFph(String fph, String userName, BdcSfxxJg bdcSfxxJg) {
        if(StringUtils.isNotBlank(fph)){
            Boolean existValue = true;
            do {
                // 判断是否有重复的
                List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(fph);
                // 不为空
                if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                    fph = String.valueOf(Integer.parseInt(fph) + 1);
                }else{
                    existValue = false;
                }
            } while (existValue);
            dealFphWithInput(fph,userName);
        }else{
            // The returned value replaces fph. It is the incoming blank value whenever the counter
            // could not supply a number.
            fph = dealFphWithNoInput(fph,userName);
        }
        bdcSfxxJg.setFph(fph);
        entityMapper.saveOrUpdate(bdcSfxxJg, bdcSfxxJg.getSfxxid());
    }

    /**
     * Joins the jkr of every header with 、, splits the result again and removes repeats through a
     * HashSet, so the names do not come out in input order. Example: jkr A、B and B give A and B
     * joined with 、 in set order. A single name is returned unchanged. The jkr argument is used
     * the same way only when the header list is empty.
     */
    @Override
    public String noRepeatFkr(List<BdcSfxx> bdcSfxxList, String jkr) {
        String fkr = "";
        String fkrTemp = "";
        String[] fkrs = null;
        if(CollectionUtils.isNotEmpty(bdcSfxxList)){
            for(BdcSfxx bdcSfxx : bdcSfxxList){
                if(StringUtils.isNotBlank(bdcSfxx.getJkr())){
                    if(StringUtils.isNotBlank(fkrTemp)){
                        fkrTemp = fkrTemp + "、" + bdcSfxx.getJkr();
                    }else {
                        fkrTemp = bdcSfxx.getJkr();
                    }
                }
            }
            if(StringUtils.isNotBlank(fkrTemp)){
                // Headers with a blank jkr were skipped above, so they add no empty names to the
                // split.
                fkrs = fkrTemp.split("、");
            }
            if(fkrs!=null){
                if (fkrs.length>1){
                    Set<String> set = new HashSet<String>();
                    for (int i = 0; i < fkrs.length; i++) {
                        set.add(fkrs[i]);
                    }
                    String[] fkrsTemp = set.toArray(new String[set.size()]);
                    if (fkrsTemp != null && fkrsTemp.length > 0) {
                        for (int i = 0; i < fkrsTemp.length; i++) {
                            String addFkr = fkrsTemp[i];
                            if(StringUtils.isNotBlank(addFkr)){
                                if(StringUtils.isNotBlank(fkr)){
                                    fkr = fkr +"、"  + addFkr;
                                }else{
                                    fkr = addFkr;
                                }
                            }
                        }
                    }
                }else{
                    fkr = fkrs[0];
                }
            }
        }else if(StringUtils.isNotBlank(jkr)){
            String[] jkrs = jkr.split("、");
            if(jkrs!=null){
                if (jkrs.length>1){
                    Set<String> set = new HashSet<String>();
                    for (int i = 0; i < jkrs.length; i++) {
                        set.add(jkrs[i]);
                    }
                    String[] jkrsTemp = set.toArray(new String[set.size()]);
                    if (jkrsTemp != null && jkrsTemp.length > 0) {
                        for (int i = 0; i < jkrsTemp.length; i++) {
                            String addJkr = jkrsTemp[i];
                            if(StringUtils.isNotBlank(addJkr)){
                                if(StringUtils.isNotBlank(fkr)){
                                    fkr = fkr +"、"  + addJkr;
                                }else{
                                    fkr = addJkr;
                                }
                            }
                        }
                    }
                }else{
                    fkr = jkrs[0];
                }
            }
        }
        return fkr;
    }

    /**
     * Groups items by equal non-blank bz, scanning forward from each item not yet handled: bz 80,
     * 550, 80 give one group of the first and third items and one of the second. An item with a
     * blank bz forms a group alone. Each group goes to saveMulDyaqFpxx when fghbWorkflow is true,
     * and to saveGruopJeMulFpxx otherwise; every group receives the same fph.
     */
    @Override
    public void saveDetailMulBdcSfxxJgAndBdcSfxmJg(List<BdcSfxm> bdcSfxmList, String userName, String fph, List<BdcXm> bdcXmList, Boolean fghbWorkflow) {
        if(CollectionUtils.isNotEmpty(bdcSfxmList)){
            List<BdcSfxm> dealedBdcSfxmList = new ArrayList<BdcSfxm>();
            for (int i = 0; i < bdcSfxmList.size(); i++) {
                List<BdcSfxm> saveSfxmList = new ArrayList<BdcSfxm>();
                BdcSfxm iBdcSfxm = bdcSfxmList.get(i);
                Boolean dealed = false;
                if(CollectionUtils.isNotEmpty(dealedBdcSfxmList)){
                    for(BdcSfxm bdcSfxmTemp : dealedBdcSfxmList){
                        // An item counts as handled when its non-blank sfxmid was already placed
                        // in a group; items with blank sfxmid are never seen as handled.
                        if(StringUtils.isNotBlank(iBdcSfxm.getSfxmid())&&StringUtils.isNotBlank(bdcSfxmTemp.getSfxmid())){
                            if(StringUtils.equals(iBdcSfxm.getSfxmid(),bdcSfxmTemp.getSfxmid())){
                                dealed = true;
                            }
                        }
                    }
                }
                if(!dealed){
                    dealedBdcSfxmList.add(iBdcSfxm);
                    saveSfxmList.add(iBdcSfxm);
                    for(int j = i+1;j<bdcSfxmList.size();j++){
                        BdcSfxm jBdcSfxm = bdcSfxmList.get(j);
                        if(StringUtils.isNotBlank(iBdcSfxm.getBz())&&StringUtils.isNotBlank(jBdcSfxm.getBz())){
                            if(StringUtils.equals(iBdcSfxm.getBz(),jBdcSfxm.getBz())){
                                dealedBdcSfxmList.add(jBdcSfxm);
                                saveSfxmList.add(jBdcSfxm);
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(saveSfxmList)){
                        if(fghbWorkflow){
                            saveMulDyaqFpxx(saveSfxmList,bdcXmList,userName,fph);
                        }else{
                            saveGruopJeMulFpxx(saveSfxmList,bdcXmList,userName,fph);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the header of each item, so an sfxxid shared by several items is loaded more than
     * once; noRepeatFkr then removes the repeated names. Items without sfxxid are skipped, and the
     * result is "" when no header is found.
     */
    @Override
    public String getFkrBymulBdcSfxm(List<BdcSfxm> bdcSfxmList){
        String fkr = "";
        List<BdcSfxx> getJkrBdcSfxxList = new ArrayList<BdcSfxx>();
        if(CollectionUtils.isNotEmpty(bdcSfxmList)){
            for(BdcSfxm bdcSfxm : bdcSfxmList){
                if(StringUtils.isNotBlank(bdcSfxm.getSfxxid())){
                    Example example = new Example(BdcSfxx.class);
                    Example.Criteria criteria = example.createCriteria();
                    criteria.andEqualTo("sfxxid",bdcSfxm.getSfxxid());
                    List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class,example);
                    if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                        getJkrBdcSfxxList.addAll(bdcSfxxList);
                    }
                }
            }
            fkr = noRepeatFkr(getJkrBdcSfxxList,"");
        }
        return fkr;
    }

    /**
     * Same bz grouping as saveDetailMulBdcSfxxJgAndBdcSfxmJg, with each group then split further
     * by payer in saveMulDyaqFpxx.
     */
    @Override
    public void saveMulDyaqBdcSfxxJgAndBdcSfxmJg(List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList, String userName, String fph) {
        if(CollectionUtils.isNotEmpty(bdcSfxmList) && CollectionUtils.isNotEmpty(bdcXmList)){
            List<BdcSfxm> dealedBdcSfxmList = new ArrayList<BdcSfxm>();
            for (int i = 0; i < bdcSfxmList.size(); i++) {
                List<BdcSfxm> saveSfxmList = new ArrayList<BdcSfxm>();
                BdcSfxm iBdcSfxm = bdcSfxmList.get(i);
                Boolean dealed = false;
                if(CollectionUtils.isNotEmpty(dealedBdcSfxmList)){
                    for(BdcSfxm bdcSfxmTemp : dealedBdcSfxmList){
                        if(StringUtils.isNotBlank(iBdcSfxm.getSfxmid())&&StringUtils.isNotBlank(bdcSfxmTemp.getSfxmid())){
                            if(StringUtils.equals(iBdcSfxm.getSfxmid(),bdcSfxmTemp.getSfxmid())){
                                dealed = true;
                            }
                        }
                    }
                }
                if(!dealed){
                    dealedBdcSfxmList.add(iBdcSfxm);
                    saveSfxmList.add(iBdcSfxm);
                    for(int j = i+1;j<bdcSfxmList.size();j++){
                        BdcSfxm jBdcSfxm = bdcSfxmList.get(j);
                        if(StringUtils.isNotBlank(iBdcSfxm.getBz())&&StringUtils.isNotBlank(jBdcSfxm.getBz())){
                            if(StringUtils.equals(iBdcSfxm.getBz(),jBdcSfxm.getBz())){

                                dealedBdcSfxmList.add(jBdcSfxm);
                                saveSfxmList.add(jBdcSfxm);
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(saveSfxmList)){
                        saveMulDyaqFpxx(saveSfxmList,bdcXmList,userName,fph);
                    }
                }
            }

        }
    }

    /**
     * Groups items whose headers have the same non-blank jkr, and an item with a blank jkr forms a
     * group alone. Each group's ledger covers the projects whose first qlr name equals that jkr.
     * When none match, no ledger is written, but fph still advances. Example: jkr A, B, A with fph
     * 300 give A's ledger 300 and B's 301, subject to the probe.
     */
    @Override
    public void saveMulDyaqFpxx(List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList, String userName, String fph) {
        List<BdcSfxm> dealedDyaqBdcSfxmList = new ArrayList<BdcSfxm>();
        if(CollectionUtils.isNotEmpty(bdcSfxmList)){
            for(int x = 0; x < bdcSfxmList.size(); x++){
                Boolean dyaqDealed = false;
                List<BdcSfxm> saveDyaqSfxmList = new ArrayList<BdcSfxm>();
                BdcSfxm xSaveSfxm = bdcSfxmList.get(x);
                if(CollectionUtils.isNotEmpty(dealedDyaqBdcSfxmList)){
                    for(BdcSfxm bdcSfxmTemp:dealedDyaqBdcSfxmList){
                        if(StringUtils.isNotBlank(xSaveSfxm.getSfxmid())&&StringUtils.isNotBlank(bdcSfxmTemp.getSfxmid())){
                            if(StringUtils.equals(xSaveSfxm.getSfxmid(),bdcSfxmTemp.getSfxmid())){
                                dyaqDealed = true;
                            }
                        }
                    }
                }
                if(!dyaqDealed){
                    saveDyaqSfxmList.add(xSaveSfxm);
                    dealedDyaqBdcSfxmList.add(xSaveSfxm);
                    String xJkr = "";
                    if(StringUtils.isNotBlank(xSaveSfxm.getSfxxid())){
                        // Every comparison reloads a header, so the number of queries grows with
                        // the square of the item count.
                        List<BdcSfxx> xBdcSfxxTempList = getBdcSfxxListByField("sfxxid",xSaveSfxm.getSfxxid());
                        BdcSfxx xBdcSfxx = new BdcSfxx();
                        if(CollectionUtils.isNotEmpty(xBdcSfxxTempList)){
                            xBdcSfxx = xBdcSfxxTempList.get(0);
                        }
                        if(xBdcSfxx!=null){
                            if(StringUtils.isNotBlank(xBdcSfxx.getJkr())){
                                xJkr = xBdcSfxx.getJkr();
                            }
                        }
                    }
                    for(int y = x+1;y<bdcSfxmList.size();y++){
                        BdcSfxm ySaveSfxm = bdcSfxmList.get(y);
                        String yJkr = "";
                        if(StringUtils.isNotBlank(ySaveSfxm.getSfxxid())){
                            List<BdcSfxx> yBdcSfxxTempList = getBdcSfxxListByField("sfxxid",ySaveSfxm.getSfxxid());
                            BdcSfxx yBdcSfxx = new BdcSfxx();
                            if(CollectionUtils.isNotEmpty(yBdcSfxxTempList)){
                                yBdcSfxx = yBdcSfxxTempList.get(0);
                            }
                            if(yBdcSfxx!=null){
                                if(StringUtils.isNotBlank(yBdcSfxx.getJkr())){
                                    yJkr = yBdcSfxx.getJkr();
                                }
                            }
                        }
                        if(StringUtils.isNotBlank(xJkr)&&StringUtils.isNotBlank(yJkr)){
                            if(StringUtils.equals(xJkr,yJkr)){
                                saveDyaqSfxmList.add(ySaveSfxm);
                                dealedDyaqBdcSfxmList.add(ySaveSfxm);
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(saveDyaqSfxmList)){
                        // Projects are chosen by name against the whole bdcXmList, not by the
                        // items' own headers, so one project can appear under every group whose
                        // jkr equals its first qlr name.
                        List<BdcXm> dyaqBdcXmList = getSameQlrDyaqXm(xJkr,bdcXmList);
                        if(CollectionUtils.isNotEmpty(dyaqBdcXmList)){
                            saveBdcSfxxJgAndBdcSfxmJg(xJkr,saveDyaqSfxmList,userName,fph,dyaqBdcXmList);
                        }

                        // The increment changes only this method's copy of fph.
                        if(StringUtils.isNotBlank(fph)){
                            fph = String.valueOf(Integer.parseInt(fph)+1);
                        }
                    }
                }
            }
        }
    }

    /**
     * field must be a BdcSfxx property name as the Example understands it, such as "sfxxid" or
     * "wiid".
     */
    @Override
    public List<BdcSfxx> getBdcSfxxListByField(String field, String value){
        Example example = new Example(BdcSfxx.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo(field,value);
        List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class,example);
        return bdcSfxxList;
    }

    /**
     * Compares qlrMc only with the name on the first qlr row of each project; later holders of a
     * project are not considered. A blank qlrMc matches nothing.
     */
    @Override
    public List<BdcXm> getSameQlrDyaqXm(String qlrMc, List<BdcXm> bdcXmList) {
        List<BdcXm> dyaqBdcXmList = new ArrayList<BdcXm>();
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for(BdcXm bdcXm : bdcXmList){
                if(StringUtils.isNotBlank(bdcXm.getProid())){
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                    if(CollectionUtils.isNotEmpty(bdcQlrList)){
                        BdcQlr bdcQlr = bdcQlrList.get(0);
                        if(StringUtils.isNotBlank(bdcQlr.getQlrmc())&&StringUtils.isNotBlank(bdcQlr.getQlrmc())){
                            if(StringUtils.equals(qlrMc,bdcQlr.getQlrmc())){
                                dyaqBdcXmList.add(bdcXm);
                            }
                        }
                    }
                }
            }
        }
        return dyaqBdcXmList;
    }

    /**
     * Groups items whose sfbl values are equal by Double.equals, and an item with null sfbl forms
     * a group alone. Each group gets payer text from getFkrBymulBdcSfxm and only the projects that
     * filterDifferentSfblXm keeps for that sfbl. A null sfbl keeps no projects, so that group
     * writes nothing while fph still advances. Example: sfbl 1.0, 0.5, 1.0 give two ledgers.
     */
    @Override
    public void saveGruopJeMulFpxx(List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList, String userName, String fph) {
        List<BdcSfxm> dealedBdcSfxmList = new ArrayList<BdcSfxm>();
        for(int x = 0; x < bdcSfxmList.size(); x++){
            Boolean dealed = false;
            List<BdcSfxm> saveSfxmList = new ArrayList<BdcSfxm>();
            BdcSfxm xSaveSfxm = bdcSfxmList.get(x);
            if(CollectionUtils.isNotEmpty(dealedBdcSfxmList)){
                for(BdcSfxm bdcSfxmTemp:dealedBdcSfxmList){
                    if(StringUtils.isNotBlank(xSaveSfxm.getSfxmid())&&StringUtils.isNotBlank(bdcSfxmTemp.getSfxmid())){
                        if(StringUtils.equals(xSaveSfxm.getSfxmid(),bdcSfxmTemp.getSfxmid())){
                            dealed = true;
                        }
                    }
                }
            }
            if(!dealed){
                saveSfxmList.add(xSaveSfxm);
                dealedBdcSfxmList.add(xSaveSfxm);
                for(int y = x+1;y<bdcSfxmList.size();y++){
                    BdcSfxm ySaveSfxm = bdcSfxmList.get(y);
                    if(xSaveSfxm.getSfbl()!=null&&ySaveSfxm.getSfbl()!=null) {
                        if (xSaveSfxm.getSfbl().equals(ySaveSfxm.getSfbl())) {
                            saveSfxmList.add(ySaveSfxm);
                            dealedBdcSfxmList.add(ySaveSfxm);
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(saveSfxmList)){
                    Double sfbl = null;
                    if(xSaveSfxm.getSfbl()!=null){
                        sfbl = xSaveSfxm.getSfbl();
                    }
                    String jkr = getFkrBymulBdcSfxm(saveSfxmList);
                    List<BdcXm> theSameSfblBdcXmList = filterDifferentSfblXm(bdcXmList,sfbl);
                    saveBdcSfxxJgAndBdcSfxmJg(jkr,saveSfxmList,userName,fph,theSameSfblBdcXmList);
                    if(StringUtils.isNotBlank(fph)){
                        fph = String.valueOf(Integer.parseInt(fph)+1);
                    }
                }
            }
        }
    }


    /**
     * Keeps a project when the first header of its wiid has a qlr item with exactly this sfbl. A
     * null sfbl or an empty list returns an empty list.
     */
    @Override
    public List<BdcXm> filterDifferentSfblXm(List<BdcXm> bdcXmList, Double sfbl) {
        List<BdcXm> bdcXmTempList=new ArrayList<BdcXm>();
        List<BdcXm> theSameSfblXmList=new ArrayList<BdcXm>();
        List<String> theSameSfblProidList=new ArrayList<String>();
        if(sfbl!=null&&CollectionUtils.isNotEmpty(bdcXmList)){
            for(BdcXm bdcXm:bdcXmList){
                List<BdcSfxx> bdcSfxxList=new ArrayList<BdcSfxx>();
                Boolean needAdd=false;
                if(StringUtils.isNotBlank(bdcXm.getWiid())){
                    //根据工作流实例id获取收费信息
                    bdcSfxxList=getBdcSfxxListByField("wiid",bdcXm.getWiid());
                    if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                        List<BdcSfxm> bdcSfxmList=new ArrayList<BdcSfxm>();
                        // Only the first header under the wiid is read; items on further headers
                        // of the same workflow do not count.
                        if(StringUtils.isNotBlank(bdcSfxxList.get(0).getSfxxid())){
                            //拿到收费信息对应的收费项目
                            bdcSfxmList=bdcSfxmService.getSfXm("qlr",bdcSfxxList.get(0).getSfxxid());
                        }
                        if(CollectionUtils.isNotEmpty(bdcSfxmList)){
                            for(BdcSfxm bdcSfxm:bdcSfxmList){
                                //当收费项目的收费比例和传入的收费比例相一致时，标记为true放入bdcXmTempList中
                                if(bdcSfxm.getSfbl()!=null&&bdcSfxm.getSfbl().equals(sfbl)){
                                    needAdd=true;
                                }
                            }
                        }
                    }
                }
                if(needAdd){
                    bdcXmTempList.add(bdcXm);
                }
            }
            // Every proid in bdcXmTempList came from bdcXmList, so each passes the contains check
            // below. The result is those projects reloaded by proid, in bdcXmList order, and
            // projects with a blank proid drop out.
            List<String> bdcXmTempProidList=new ArrayList<String>();
            List<String> bdcXmProidList=new ArrayList<String>();
            if(CollectionUtils.isNotEmpty(bdcXmTempList)){
                //获取bdcXmTempList proid
                for(BdcXm bdcXmTemp:bdcXmTempList){
                    if(StringUtils.isNotBlank(bdcXmTemp.getProid())){
                        bdcXmTempProidList.add(bdcXmTemp.getProid());
                    }
                }
                //获取bdcXmList proid
                for(BdcXm bdcXm:bdcXmList){
                    if(StringUtils.isNotBlank(bdcXm.getProid())){
                        bdcXmProidList.add(bdcXm.getProid());
                    }
                }
                //筛选收费比例相同的项目
                if(CollectionUtils.isNotEmpty(bdcXmTempProidList)&&CollectionUtils.isNotEmpty(bdcXmProidList)){
                    for(String bdcXmTempProid:bdcXmTempProidList){
                        Boolean sameSfbl=false;
                        if (StringUtils.isNotBlank(bdcXmTempProid)) {
                            sameSfbl=bdcXmProidList.contains(bdcXmTempProid);
                        }
                        if(sameSfbl){
                            theSameSfblProidList.add(bdcXmTempProid);
                        }
                    }
                }

                //生成实际要收费的项目
                if(CollectionUtils.isNotEmpty(theSameSfblProidList)){
                    for(String proid:theSameSfblProidList){
                        BdcXm bdcXm=bdcXmService.getBdcXmByProid(proid);
                        if(bdcXm!=null){
                            theSameSfblXmList.add(bdcXm);
                        }
                    }
                }
            }
        }
        return  theSameSfblXmList;
    }

    /**
     * The property sfd.version.sfzt selects the source. When it is "true", the header of sfxxid
     * counts as 已收费 only with sfzt "3". Otherwise, any project of wiid with wszt "1" marks the
     * whole workflow 已收费. When no row is found the result is "" rather than 未收费.
     */
    @Override
    public String getSfztBySfxxidAndWiid(String sfxxid, String wiid) {
        String sfzt="";
        Boolean finishSf=false;

        String isSfztVersion=AppConfig.getProperty("sfd.version.sfzt");
        if(StringUtils.equals(isSfztVersion,"true")){
            if (StringUtils.isNotBlank(sfxxid)) {
                Example example = new Example(BdcSfxx.class);
                Example.Criteria criteria = example.createCriteria();
                criteria.andEqualTo("sfxxid",sfxxid);
                List<BdcSfxx> bdcSfxxList=entityMapper.selectByExample(BdcSfxx.class,example);
                if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                    BdcSfxx bdcSfxx=bdcSfxxList.get(0);
                    if(StringUtils.isNotBlank(bdcSfxx.getSfzt())&&StringUtils.equals(bdcSfxx.getSfzt(),"3")){
                        finishSf=true;
                    }
                    if(finishSf){
                        sfzt="已收费";
                    }else {
                        sfzt="未收费";
                    }
                }
            }
        }else {
            if(StringUtils.isNotBlank(wiid)){
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
                if(CollectionUtils.isNotEmpty(bdcXmList)){
                    for(BdcXm bdcXm:bdcXmList){
                        if(StringUtils.isNotBlank(bdcXm.getWszt())&&StringUtils.equals(bdcXm.getWszt(),"1")){
                            finishSf=true;
                        }
                    }
                    if(finishSf){
                        sfzt="已收费";
                    }else {
                        sfzt="未收费";
                    }
                }
            }
        }
        return sfzt;
    }

    /**
     * Creates headers lazily: when wiid has none, creatBdcSfxxAndBdcSfxmByQlr builds them and the
     * same Example is run again. Each header becomes a map with whichever of sfxxid, hj, jkr and
     * sfzt are present, and a map with none of them is left out. In wszt mode every map gets the
     * same sfzt.
     */
    @Override
    public List<Map<String, Object>> getSfxxMapAndCreatSfxx(String wiid, String proid) {
        List<Map<String, Object>> returnValueList=new LinkedList<Map<String, Object>>();
        List<BdcSfxx> bdcSfxxList=new ArrayList<BdcSfxx>();
        Example example=new Example(BdcSfxx.class);
        Example.Criteria criteria=example.createCriteria();
        criteria.andEqualTo("wiid",wiid);
        bdcSfxxList= entityMapper.selectByExample(BdcSfxx.class,example);
        if(CollectionUtils.isEmpty(bdcSfxxList)){
            creatBdcSfxxAndBdcSfxmByQlr(wiid, proid);
            bdcSfxxList= entityMapper.selectByExample(BdcSfxx.class,example);
        }
        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
            for(BdcSfxx bdcSfxx:bdcSfxxList){
                HashMap<String, Object> returnValue=new HashMap<String, Object>();
                String sfzt="";
                if (StringUtils.isNotBlank(bdcSfxx.getSfxxid())) {
                    returnValue.put("sfxxid", bdcSfxx.getSfxxid());
                    sfzt = getSfztBySfxxidAndWiid(bdcSfxx.getSfxxid(),wiid);
                }
                if (bdcSfxx.getHj() != null) {
                    returnValue.put("hj", bdcSfxx.getHj());
                }
                if (StringUtils.isNotBlank(bdcSfxx.getJkr())) {
                    returnValue.put("jkr", bdcSfxx.getJkr());
                }
                if(StringUtils.isNotBlank(sfzt)){
                    returnValue.put("sfzt", sfzt);
                }
                if(returnValue!=null&&returnValue.size()>0){
                    returnValueList.add(returnValue);
                }
            }
        }
        return returnValueList;
    }

    /**
     * A single project is charged alone. With several, each project not yet handled starts a
     * group, and every other project joins it when the qlr name lists pass the check below. The
     * group is charged with one header and all its members are marked handled. Two projects also
     * join when either has no qlr rows.
     */
    @Override
    public void creatDyaqSfxx(List<BdcXm> dyaqXmList, String sqlxdm, BdcSpxx bdcSpxx) {
        if(CollectionUtils.isNotEmpty(dyaqXmList)){
            if(dyaqXmList.size()==1){
                HashMap detailXxMap = detailSfxx(dyaqXmList, sqlxdm, bdcSpxx);
                BdcSfxx bdcSfxx = initSfxx(dyaqXmList);
                bdcSfxmService.initSfxm(dyaqXmList,detailXxMap, sqlxdm, bdcSfxx);
            }else if(dyaqXmList.size()>1){
                List<BdcXm> dealedDyaqXmList=new ArrayList<BdcXm>();
                for(int i=0;i<dyaqXmList.size();i++){
                    List<BdcXm> creatDyaqXmList=new ArrayList<BdcXm>();
                    Boolean continueCreat=true;
                    BdcXm iDyaqXm=dyaqXmList.get(i);
                    if(CollectionUtils.isNotEmpty(dealedDyaqXmList)){
                        for(BdcXm dealedDyaqXm:dealedDyaqXmList){
                            // A project counts as handled only through a non-blank proid equal to
                            // one already placed.
                            if(StringUtils.isNotBlank(iDyaqXm.getProid())&&StringUtils.isNotBlank(dealedDyaqXm.getProid())&&StringUtils.equals(iDyaqXm.getProid(),dealedDyaqXm.getProid())){
                                continueCreat=false;
                            }
                        }
                    }
                    if(continueCreat){
                        List<BdcQlr> iDyaqBdcQlrList= bdcQlrService.queryBdcQlrByProid(iDyaqXm.getProid());
                        creatDyaqXmList.add(iDyaqXm);
                        for(int j=0;j<dyaqXmList.size();j++){
                            if(!(StringUtils.isNotBlank(dyaqXmList.get(j).getProid())&&StringUtils.equals(iDyaqXm.getProid(),dyaqXmList.get(j).getProid()))){
                                Boolean theSame=true;
                                List<BdcQlr> jDyaqXmQlrList= bdcQlrService.queryBdcQlrByProid(dyaqXmList.get(j).getProid());
                                // Lists of different lengths never join. For equal lengths, every
                                // name on one side is compared with every name on the other, so
                                // with one name each the two names must be equal.
                                if(CollectionUtils.isNotEmpty(iDyaqBdcQlrList)&&CollectionUtils.isNotEmpty(jDyaqXmQlrList)&&iDyaqBdcQlrList.size()==jDyaqXmQlrList.size()){
                                    for(int k=0;k<iDyaqBdcQlrList.size();k++){
                                        BdcQlr iDyaqXmQlr=iDyaqBdcQlrList.get(k);
                                        for(int n=0;n<jDyaqXmQlrList.size();n++){
                                            BdcQlr jDyaqXmQlr=jDyaqXmQlrList.get(n);
                                            if(!StringUtils.equals(iDyaqXmQlr.getQlrmc(),jDyaqXmQlr.getQlrmc())){
                                                theSame=false;
                                            }
                                        }
                                    }
                                }else if(CollectionUtils.isNotEmpty(iDyaqBdcQlrList)&&CollectionUtils.isNotEmpty(jDyaqXmQlrList)&&iDyaqBdcQlrList.size()!=jDyaqXmQlrList.size()){
                                    theSame=false;
                                }
                                if(theSame){
                                    creatDyaqXmList.add(dyaqXmList.get(j));
                                }
                            }
                        }
                        // The list is never empty here, since the starting project was added
                        // above, so each unhandled project produces one header.
                        if(CollectionUtils.isNotEmpty(creatDyaqXmList)){
                            HashMap detailXxMap = detailSfxx(creatDyaqXmList, sqlxdm, bdcSpxx);
                            BdcSfxx bdcSfxx = initSfxx(creatDyaqXmList);
                            bdcSfxmService.initSfxm(creatDyaqXmList,detailXxMap, sqlxdm, bdcSfxx);
                        }
                        dealedDyaqXmList.addAll(creatDyaqXmList);
                    }
                }
            }
        }
    }

    /**
     * Same grouping as creatDyaqSfxx, applied to the other-side projects.
     */
    @Override
    public void creatCqSfxx(List<BdcXm> otherXmList, String sqlxdm, BdcSpxx bdcSpxx) {
        if(CollectionUtils.isNotEmpty(otherXmList)) {
            if(otherXmList.size()==1){
                HashMap detailXxMap = detailSfxx(otherXmList, sqlxdm, bdcSpxx);
                BdcSfxx bdcSfxx = initSfxx(otherXmList);
                bdcSfxmService.initSfxm(otherXmList,detailXxMap, sqlxdm, bdcSfxx);
            }else if(otherXmList.size()>1){
                List<BdcXm> dealedOtherXmList=new ArrayList<BdcXm>();
                for(int i=0;i<otherXmList.size();i++){
                    List<BdcXm> creatOtherXmList=new ArrayList<BdcXm>();
                    Boolean continueCreat=true;
                    if(CollectionUtils.isNotEmpty(dealedOtherXmList)){
                        for(BdcXm dealedOtherXm:dealedOtherXmList){
                            if(StringUtils.isNotBlank(otherXmList.get(i).getProid())&&StringUtils.isNotBlank(dealedOtherXm.getProid())&&StringUtils.equals(otherXmList.get(i).getProid(),dealedOtherXm.getProid())){
                                continueCreat=false;
                            }
                        }
                    }
                    if(continueCreat){
                        String iOtherXmProid=otherXmList.get(i).getProid();
                        List<BdcQlr> iOtherXmQlrList= bdcQlrService.queryBdcQlrByProid(iOtherXmProid);
                        creatOtherXmList.add(otherXmList.get(i));
                        for(int j=0;j<otherXmList.size();j++){
                            if(!(StringUtils.isNotBlank(otherXmList.get(j).getProid())&&StringUtils.equals(iOtherXmProid,otherXmList.get(j).getProid()))){
                                Boolean theSame=true;
                                List<BdcQlr> jOtherXmQlrList= bdcQlrService.queryBdcQlrByProid(otherXmList.get(j).getProid());
                                if(CollectionUtils.isNotEmpty(iOtherXmQlrList)&&CollectionUtils.isNotEmpty(jOtherXmQlrList)&&iOtherXmQlrList.size()==jOtherXmQlrList.size()){
                                    for(int k=0;k<iOtherXmQlrList.size();k++){
                                        BdcQlr iOtherXmQlr=iOtherXmQlrList.get(k);
                                        for(int n=0;n<jOtherXmQlrList.size();n++){
                                            BdcQlr jOtherXmQlr=jOtherXmQlrList.get(n);
                                            if(!StringUtils.equals(iOtherXmQlr.getQlrmc(),jOtherXmQlr.getQlrmc())){
                                                theSame=false;
                                            }
                                        }
                                    }
                                }else if(CollectionUtils.isNotEmpty(iOtherXmQlrList)&&CollectionUtils.isNotEmpty(jOtherXmQlrList)&&iOtherXmQlrList.size()!=jOtherXmQlrList.size()){
                                    theSame=false;
                                }
                                if(theSame){
                                    creatOtherXmList.add(otherXmList.get(j));
                                }
                            }
                        }
                        if(CollectionUtils.isNotEmpty(creatOtherXmList)){
                            HashMap detailXxMap = detailSfxx(creatOtherXmList, sqlxdm, bdcSpxx);
                            BdcSfxx bdcSfxx = initSfxx(creatOtherXmList);
                            bdcSfxmService.initSfxm(creatOtherXmList, detailXxMap, sqlxdm, bdcSfxx);
                        }
                        dealedOtherXmList.addAll(creatOtherXmList);
                    }
                }
            }
        }
    }

    /**
     * 入参中未输入发票号时
     * 获取发票号，同时发票号+1保存
     *
     * @param fph 发票号
     */
    @Override
    public synchronized String dealFphWithNoInput(String fph,String userName) {
        // Hands out the counter's next free number. dqxh is probed past numbers already on ledger
        // rows, returned as the new fph, and saved as that value plus one. Example: dqxh 200 with
        // 200 taken gives fph "201" and stores dqxh 202. With no counter row, or dqxh 0, the fph
        // passed in is returned unchanged.
        Example example1=new Example(BdcXtDyfp.class);
        List<BdcXtDyfp> bdcXtDyfpList = entityMapper.selectByExample(BdcXtDyfp.class,example1);
        if (CollectionUtils.isNotEmpty(bdcXtDyfpList)) {
            BdcXtDyfp bdcXtDyfp= bdcXtDyfpList.get(0);
            // A dqxh of 0 means no number is handed out, so the counter must be given a starting
            // value before calls without fph can get numbers.
            if (bdcXtDyfp.getDqxh() != 0) {
                Boolean existValue=true;
                do{
                    List<BdcSfxxJg> bdcSfxxJgList=bdcSfxxJgMapper.getFwxxByFph(String.valueOf(bdcXtDyfp.getDqxh()));
                    if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                        bdcXtDyfp.setDqxh(bdcXtDyfp.getDqxh() + 1);
                    }else {
                        existValue=false;
                    }
                }while(existValue);
                fph = String.valueOf(bdcXtDyfp.getDqxh());
                int newDqxh = bdcXtDyfp.getDqxh() + 1;
                bdcXtDyfp.setDqxh(newDqxh);
                entityMapper.saveOrUpdate(bdcXtDyfp, bdcXtDyfp.getId());
            }
        }
        return fph;
    }

    /**
     * 入参中输入了发票号时
     * 将入参中的发票号+1后保存
     *
     * @param fph 发票号
     */
    @Override
    public synchronized void dealFphWithInput(String fph,String userName) {
        // Stores one past the caller's fph as the new dqxh and records userName, creating the
        // counter row when none exists. fph must parse as an int, or parseInt throws before
        // anything is saved.
        Example example = new Example(BdcXtDyfp.class);
        List<BdcXtDyfp> bdcXtDyfpList = entityMapper.selectByExample(BdcXtDyfp.class, example);
        if (CollectionUtils.isNotEmpty(bdcXtDyfpList)) {
            BdcXtDyfp bdcXtDyfp = bdcXtDyfpList.get(0);
            int dqxh = Integer.parseInt(fph);
            bdcXtDyfp.setUserid(userName);
            bdcXtDyfp.setDqxh(dqxh + 1);
            entityMapper.saveOrUpdate(bdcXtDyfp, bdcXtDyfp.getId());
        } else {
            int dqxh = Integer.parseInt(fph);
            BdcXtDyfp bdcXtDyfp = new BdcXtDyfp();
            String id = UUIDGenerator.generate18();
            bdcXtDyfp.setId(id);
            bdcXtDyfp.setUserid(userName);
            bdcXtDyfp.setDqxh(dqxh + 1);
            entityMapper.saveOrUpdate(bdcXtDyfp, bdcXtDyfp.getId());
        }
    }

    /**
     * 获取受理编号
     *
     * @param bdcSfxxJgList 收费信息结果列表
     */
    @Override
    public String getSlbhByBdcSfxxJg(List<BdcSfxxJg> bdcSfxxJgList) {
        // bdcSfxxJgList must be non-empty, since get(0) is called without a guard. The result is
        // the bh of the first linked project, or "" when there is no link, no project or no bh;
        // wcsf then searches projects with that value.
        String slbh = "";
        BdcSfxxJg bdcSfxxJg = bdcSfxxJgList.get(0);
        List<BdcXmsfRel> bdcXmsfRelList = new ArrayList<>();
        if (StringUtils.isNotBlank(bdcSfxxJg.getSfxxid())) {
            Example example = new Example(BdcXmsfRel.class);
            // The charge info id is matched against the sfxxid column of the project-charge link
            // table, and the link's own proid is then used to load the project.
            example.createCriteria().andEqualTo("sfxxid", bdcSfxxJg.getSfxxid());
            bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
        }
        BdcXm bdcXm = null;
        if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
            BdcXmsfRel bdcXmsfRel = bdcXmsfRelList.get(0);
            if (StringUtils.isNotBlank(bdcXmsfRel.getProid())) {
                bdcXm = bdcXmService.getBdcXmByProid(bdcXmsfRel.getProid());
            }
        }

        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getBh())) {
            slbh = bdcXm.getBh();
        }
        return slbh;
    }
}
