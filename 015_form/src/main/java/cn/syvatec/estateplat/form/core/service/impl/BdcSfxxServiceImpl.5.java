package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxJgMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcXtSfxmMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSfxmService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcYgService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXmsfRel;
import cn.syvatec.estateplat.model.server.core.BdcXtSfxm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 交费信息服务实现
 */
@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcSfxmService bdcSfxmService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    PlatformUtil platformUtil;
    @Autowired
    BdcZdGlService bdcZdGlService;
    @Autowired
    BdcZsService bdcZsService;
    @Autowired
    BdcSfxxJgMapper bdcSfxxJgMapper;
    @Autowired
    BdcXtSfxmMapper bdcXtSfxmMapper;
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcYgService bdcYgService;

    @Override
    public List<BdcXtSfxm> getBdcXtSfxm() {
        List<String> sqlxdms = new ArrayList<String>();
        List<BdcXtSfxm> bdcXtSfxmList = new ArrayList<BdcXtSfxm>();
        String xmbms = AppConfig.getProperty("sfxx.fp.xmbm");
        if (StringUtils.isNotBlank(xmbms)) {
            String[] xmbmsTemp = xmbms.split(",");
            // Items are added as split, without trimming, so a space after a comma stays part of
            // the code.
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
                        // For batch input each number is looked up by itself, and only numbers
                        // without a project add their first fallback row.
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
                // Projects are checked first; fallback rows are only checked when no number
                // matched any project. The loop stops at the first hit, so only one message is
                // returned.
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

    @Override
    public void saveBdcSfxxJgByPrimaryKey(BdcSfxxJg bdcSfxxJg, String sfxxid) {
        // The record is saved as an update when sfxxid matches an existing one and inserted
        // otherwise, through saveOrUpdate.
        entityMapper.saveOrUpdate(bdcSfxxJg, sfxxid);
    }

    @Override
    public List<BdcSfxxJg> getFwxxByFph(String fph) {
        return bdcSfxxJgMapper.getFwxxByFph(fph);
    }

    @Override
    public void creatBdcSfxxAndBdcSfxmByQlr(String wiid, String proid) {
        List<BdcXm> bdcXmList = new ArrayList<BdcXm>();
        String wfDfid = platformUtil.getWfDfidByWiid(wiid);
        String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
        HashMap filterMap = new HashMap();
        filterMap.put("wiid", wiid);
        bdcXmList = bdcXmService.getBdcXmList(filterMap);
        // Exactly one project for the workflow instance is charged as a single item; any other
        // count, including zero, goes through the merge or multi-item branches below.
        if (CollectionUtils.isNotEmpty(bdcXmList) && bdcXmList.size() == 1) creatBdcSfxxAndBdcSfxmByQlrSingel(bdcXmList, sqlxdm, bdcSpxx);
        else {
            // The merge check runs on the passed proid, not on the list, so the list may still be
            // empty on this path and the callee then does nothing.
            Boolean isHb = isHbForSf(proid);
            if (isHb) creatBdcSfxxAndBdcSfxmByQlrHb(bdcXmList, sqlxdm, bdcSpxx, false);
            else if (StringUtils.isNotBlank(sqlxdm)) {
                // Application types listed in Constants.SQLX_NOWATT_SQLX are also split by right
                // type, but with fgXm true, so advance-notice projects are not sorted by their
                // notice kind; when sqlxdm is blank and the merge check fails, nothing is created.
                if (CommonUtil.indexOfStrs(Constants.SQLX_NOWATT_SQLX, sqlxdm)) creatBdcSfxxAndBdcSfxmByQlrHb(bdcXmList, sqlxdm, bdcSpxx, true);
                else creatBdcSfxxAndBdcSfxmByQlrMulti(bdcXmList, sqlxdm, bdcSpxx);
            }
        }
    }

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

    @Override
    public void creatBdcSfxxAndBdcSfxmByQlrMulti(List<BdcXm> bdcXmList, String sqlxdm, BdcSpxx bdcSpxx) {
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            BdcXm bdcXm = bdcXmList.get(0);
            //判断是否为抵押权利  如为抵押则保存抵押的收费信息
            if (StringUtils.isNotBlank(bdcXm.getQllx()) && StringUtils.equals(bdcXm.getQllx(), "18")) {
                // The fee details are worked out before the fee record is built, and both are then
                // handed to the fee item service in that order.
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
                            // Only the first right holder of each project is checked; a project
                            // whose first holder is "全体业主", or has a blank name, or has no holder
                            // at all, is left out and costs nothing.
                            if (StringUtils.isNotBlank(bdcQlr.getQlrmc()) && !StringUtils.equals(bdcQlr.getQlrmc(), "全体业主")) {
                                bdcXmNoQtyzList.add(bdcXmTemp);
                            }
                        }
                    }
                }
                // When every project is excluded, no fee record is created at all.
                if (CollectionUtils.isNotEmpty(bdcXmNoQtyzList)) {
                    HashMap detailXxMap = detailSfxx(bdcXmNoQtyzList, sqlxdm, bdcSpxx);
                    BdcSfxx bdcSfxx = initSfxx(bdcXmNoQtyzList);
                    bdcSfxmService.initSfxm(bdcXmNoQtyzList, detailXxMap, sqlxdm, bdcSfxx);
                }
            }

        }

    }

    @Override
    public void creatBdcSfxxAndBdcSfxmByQlrSingel(List<BdcXm> bdcXmList, String sqlxdm, BdcSpxx bdcSpxx) {
        //只有一个项目时按该项目计算费用
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            HashMap detailXxMap = detailSfxx(bdcXmList, sqlxdm, bdcSpxx);
            BdcSfxx bdcSfxx = initSfxx(bdcXmList);
            bdcSfxmService.initSfxm(bdcXmList, detailXxMap, sqlxdm, bdcSfxx);
        }
    }

}
