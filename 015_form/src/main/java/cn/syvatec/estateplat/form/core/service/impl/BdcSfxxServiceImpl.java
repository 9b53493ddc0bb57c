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
import cn.syvatec.estateplat.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXmsfRel;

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

@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {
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
        HashMap map = new HashMap();
        map.put("sqlx", sqlx);
        map.put("qlrlx", qlrlx);
        return bdcSfxxMapper.getxtsfbzBySqlx(map);
    }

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
        return bdcSfxxMapper.getSfxxByProid(proid);
    }

    /**
     * 创建/更新附加证书费用项目
     */
    @Override
    public void saveOrUpdateFbczSfxm(String wiid, String proid, String sfxxId) {
        // Only a non-blank wiid and proid lead to any work; otherwise the call returns without
        // touching fee items. isNoneBlank with one argument behaves like isNotBlank.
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
            // An empty or null project list leaves czrNumber at 0. bdcXmList.size() below is
            // called without a null check, so a null list from getBdcXmListByWiid throws there.
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXm : bdcXmList) {
                    czrCount = bdcQlrService.getCzrCountByProid(bdcXm.getProid());
                    // Counts are summed across every project of the workflow, not only the given
                    // proid. Example: three projects with 2, 1 and 1 certificate holders give
                    // czrNumber 4.
                    czrNumber += czrCount;
                }
            }
            //附加证数量大于项目总数，创建数据
            if (czrNumber > bdcXmList.size()) {
                // The extra-certificate fee counts only holders beyond one per project. Example: 4
                // holders over 3 projects give 1 extra; 3 holders over 3 projects give none.
                List<BdcSfxm> sfxmList = new ArrayList<BdcSfxm>();
                //查询已存在的收费项目
                sfxmList = bdcSfxmService.getSfXm("qlr", sfxxId);
                if (CollectionUtils.isNotEmpty(sfxmList)) {
                    //查找已有工本费项目
                    for (BdcSfxm sfxm : sfxmList) {
                        // Fee items with bz "10" are the certificate cost items. If several exist,
                        // the last one in list order wins and the others are left unchanged.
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
                    // Amount is quantity times 10. Example: sl 2 gives je 20.0. An existing item
                    // is reused, so repeated calls do not stack duplicates.
                    czrSfxm.setJe((double) je);
                    entityMapper.saveOrUpdate(czrSfxm, czrSfxm.getSfxmid());
                } else {//不存在，需新建
                    //工本费数量
                    int sl = czrNumber - bdcXmList.size();
                    //工本费金额
                    int je = sl * 10;
                    //创建证书工本费缴费项目
                    String sfxmidCzr = UUIDGenerator.generate18();
                    // No earlier cost item was found under this sfxxId, so a new one is created
                    // with the same quantity and amount rules as the update branch.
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
                            // When holders no longer exceed projects, every bz "10" item under
                            // this sfxxId is removed, so a stale extra-certificate fee does not
                            // survive.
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
        // The dwdm setting picks the branch. The project list is fetched one way when dwdm
        // contains "320900". Counting further down is skipped only when dwdm equals "320900"
        // exactly.
        String dwdm = AppConfig.getProperty("dwdm");

        List<BdcXm> bdcXmList = new ArrayList<BdcXm>();
        //根据wiid获取申请类型代码
        String wfDfid = platformUtil.getWfDfidByWiid(wiid);
        String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
        //是否为土地非住宅用途
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
        // StringUtils.contains returns false for a null dwdm, so a missing setting takes the
        // filter-map branch.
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
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            // When dwdm is exactly "320900", all counters stay 0 and isTd stays "false". The main
            // item then gets no bz, name, unit, quantity or code.
            if (!StringUtils.equals("320900", dwdm)) {
                for (BdcXm bdcXm : bdcXmList) {
                    // Projects with qllx "18" or sqlx "707" count as mortgage items; every other
                    // project counts as a non-mortgage item.
                    if (StringUtils.equals(bdcXm.getQllx(), "18") || StringUtils.equals(bdcXm.getSqlx(), "707")) {
                        dyaqNumber++;
                        String djlxdm = bdcXm.getDjlx();
                        if (StringUtils.isNotBlank(djlxdm)) {
                            String djlxmc = bdcZdGlService.getDjlxMcByDm(djlxdm);
                            if (StringUtils.isNotBlank(djlxmc)) {
                                // Only the last mortgage project with a resolvable djlx name sets
                                // the fee label, so differing djlx values collapse to one label.
                                dyaqDjlx = djlxmc + "费";
                            }

                        }
                    } else {
                        otherQLNumber++;
                        String djlxdm = bdcXm.getDjlx();
                        // For workflow sqlx 9980301, projects with sqlx "137" still count toward
                        // otherQLNumber but do not set the label or add to the certificate count.
                        if (!(StringUtils.equals(sqlxdm, "9980301") && StringUtils.equals(bdcXm.getSqlx(), "137")) && StringUtils.isNotBlank(djlxdm)) {
                            String djlxmc = bdcZdGlService.getDjlxMcByDm(djlxdm);
                            if (StringUtils.isNotBlank(djlxmc))
                                otherDjlx = djlxmc + "费";
                        }
                    }
                    if (bdcSpxx != null && StringUtils.isNotEmpty(bdcSpxx.getZdzhyt())) {
                        // substring(0, 2) throws if zdzhyt is one character long. Any code other
                        // than "07" marks the parcel as non-residential, which sets bz 550 instead
                        // of 80. bdcSpxx comes from proid alone, so the check gives the same
                        // result on every loop pass.
                        String zdzhYtDm = bdcSpxx.getZdzhyt().substring(0, 2);
                        if (!StringUtils.equals(zdzhYtDm, "07")) {
                            isTd = "true";
                        }
                    }
                    czrCount = bdcQlrService.getCzrCountByProid(bdcXm.getProid());
                    //地役权缴费项目不考虑证书工本费
                    if (!(StringUtils.equals(sqlxdm, "9980301") && StringUtils.equals(bdcXm.getSqlx(), "137")))
                        czrNumber += czrCount;
                }
            }
        }

        // A new fee record is always saved. Calling this again without clearing old records adds
        // another set; calculateSfxm deletes the old ones first.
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
        // Mortgage-only workflows bill the mortgage count. Any non-mortgage project makes the main
        // item bill the non-mortgage count, and the mortgage count then gets its own item below.
        // With both counts at 0, no quantity or code is set.
        if (dyaqNumber > 0 && otherQLNumber == 0) {
            bdcSfxmNew.setSl(dyaqNumber);
            bdcSfxmNew.setSfxmdm(dyaqDjlx);
        } else if ((dyaqNumber == 0 && otherQLNumber > 0) || (dyaqNumber > 0 && otherQLNumber > 0)) {
            bdcSfxmNew.setSl(otherQLNumber);
            bdcSfxmNew.setSfxmdm(otherDjlx);
        }
        entityMapper.saveOrUpdate(bdcSfxmNew, bdcSfxmNew.getSfxmid());

        // Mixed workflows get a second registration item for the mortgage projects, so each part
        // is billed under its own djlx label.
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
        // For workflow sqlx 9980301, one project is taken off the threshold count in the mixed
        // branch only. gbNumber itself still uses the full size.
        int xmNumber = bdcXmList.size();
        if (StringUtils.equals(sqlxdm, "9980301"))
            xmNumber--;
        //抵押权和非抵押权
        if (dyaqNumber > 0 && otherQLNumber > 0) {
            // The threshold uses the adjusted project count, so gbNumber may be 0 or less even
            // when this check passes. The gbNumber != 0 check then blocks only the zero case.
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
            // Outside the mixed case, the threshold is simply more than one holder, not a
            // comparison with the project count. Example: 2 holders on 2 projects pass here, but
            // gbNumber is 0, so nothing is saved.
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
                if (gbNumber != 0)
                    entityMapper.saveOrUpdate(bdcSfxmFbcz, bdcSfxmFbcz.getSfxmid());
            }

        }
    }

    /**
     * 收费项目刷新
     */
    @Override
    public void calculateSfxm(String wiid, String proid) {
        // Recalculation deletes every fee item and fee record for each project in the workflow,
        // then rebuilds them. The old items and records are found by proid, but the rebuild keys
        // the new record to the given proid only.
        HashMap map = new HashMap();
        map.put("wiid", wiid);
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            for (BdcXm bdcXm : bdcXmList) {
                List<BdcSfxx> sfxxList = getSfxxByProid(bdcXm.getProid());
                if (CollectionUtils.isNotEmpty(sfxxList)) {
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
        // The rebuild runs even when no projects or fee records were found, so it always leaves
        // one fresh fee record.
        creatSfxxAndSfxm(wiid, proid);
    }

    @Override
    public List<HashMap> getxtsfbzList(HashMap map) {
        return bdcSfxxMapper.getxtsfbzBySqlx(map);
    }

    /**
     * 打包生成分票信息老版本
     */
    @Override
    public String creatFpxxMulOld(String slbhs, String userName, String fph) {
        String msg = "";
        if (StringUtils.isNotBlank(slbhs)) {
            List<BdcXm> allBdcXmList = new ArrayList<BdcXm>();
            List<BdcSfxm> allDjBdcSfxmList = new ArrayList<BdcSfxm>();
            List<BdcSfxm> allGbfBdcSfxmList = new ArrayList<BdcSfxm>();
            // slbhs is a comma-separated list. Blank entries are skipped and whitespace inside
            // each entry is removed before lookup.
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
                            // Only the first fee record found for the workflow is used. With none
                            // found, an empty BdcSfxx with a null sfxxid is queried, so bdcSfxx is
                            // never null at the check below.
                            List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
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
                                    // Items split by bz: "10" goes to certificate costs,
                                    // everything else to registration fees. The two groups get
                                    // separate ledger entries.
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

            Boolean isGbf = false;
            if (CollectionUtils.isNotEmpty(allDjBdcSfxmList)) {
                creatHbBdcSfxxJgAndBdcSfxmJg(allBdcXmList, allDjBdcSfxmList, "", userName, fph, isGbf);
            }
            if (CollectionUtils.isNotEmpty(allGbfBdcSfxmList)) {
                isGbf = true;
                //工本费台帐合并
                creatHbBdcSfxxJgAndBdcSfxmJg(allBdcXmList, allGbfBdcSfxmList, "", userName, "", isGbf);
            }
            // "success" is returned even when no acceptance number resolved to a project. Only a
            // blank slbhs returns an empty string.
            msg = "success";
        }
        return msg;
    }

    /**
     * 创建分票台帐信息
     */
    @Override
    public void creatBdcSfxxJgAndBdcSfxmJg(List<BdcXm> bdcXmList, List<BdcSfxm> bdcSfxmList, String fkrqc, String userName, String fph, Boolean isGbf) {
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            // Ledger header fields come from the first project in the list; every project is
            // linked to the same sfxxid afterward.
            BdcXm bdcXmTemp = bdcXmList.get(0);
            /* 收费信息结果库赋值*/
            BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
            bdcSfxxJg.setFkrqc(fkrqc);
            //台账日期
            bdcSfxxJg.setTzrq(new Date());
            // The result of detailForBdcSfxxJg replaces bdcSfxxJg, so its sfxxid must be set by
            // that call before the relation rows read it.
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


}
