package cn.syvatec.estateplat.olcommon.service.swxt.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksCsfnsrxxGridlbBean;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SzSwxtServiceImpl implements SwxtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;

    // 权利人转换为纳税人信息列表，并校正主产权人标志
    private List<FcjyxxcjksCsfnsrxxGridlbBean> convertCsfnsrxxGridlbBean(Sqxx zySqxx, List<Qlr> qlrList, TaxationEntity taxationEntity, GxYyHtxx htxx, String tableDz) {
        List<FcjyxxcjksCsfnsrxxGridlbBean> csfnsrxxGridlb = Lists.newArrayList();
        // Only entries with qlrlx "1" are kept. The filter keeps the caller's Qlr objects, so
        // later setQlrlxdh and setZcqrbz calls change the caller's instances too.
        qlrList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        boolean qlrZcqrbz = true;
        boolean ywrZcqrbz = true;
        int qlrNum = 0;
        int ywrNum = 0;
        int qlrInt = 1;
        int ywrInt = 1;

        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1",qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        LOGGER.info("{}:qlrZcqrbzList,主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
        // With more than one flagged primary holder, every flag is cleared in storage. The list is
        // then emptied so the loop below flags the first entry instead. Exactly one flag is left
        // untouched.
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            for (Qlr qlr : qlrZcqrbzList) {
                Qlr updateQlr = new Qlr();
                updateQlr.setQlrid(qlr.getQlrid());
                updateQlr.setZcqrbz("0");
                LOGGER.error("updateQlrShByPrimaryKey:{},qlr:{}",JSON.toJSONString(updateQlr),JSON.toJSONString(qlr));
                qlrService.updateQlrShByPrimaryKey(updateQlr);
            }
            qlrZcqrbzList = new ArrayList<>();
        }
        List<Qlr> ywrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("2",qlr.getQlrlx()) &&StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        LOGGER.info("{}:ywrZcqrbzList,主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
        if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() != 1) {
            LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
            for (Qlr qlr : ywrZcqrbzList) {
                Qlr updateQlr = new Qlr();
                updateQlr.setQlrid(qlr.getQlrid());
                updateQlr.setZcqrbz("0");
                LOGGER.error("updateQlrShByPrimaryKey:{},qlr:{}",JSON.toJSONString(updateQlr),JSON.toJSONString(qlr));
                qlrService.updateQlrShByPrimaryKey(updateQlr);
            }
            ywrZcqrbzList = new ArrayList<>();
        }
        for (Qlr qlr : qlrList) {
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                qlrNum++;
            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                ywrNum++;
            }
        }
        for (Qlr qlr : qlrList) {
            if (StringUtils.isBlank(qlr.getQlrlxdh())) {
                qlr.setQlrlxdh("0");
            }
            FcjyxxcjksCsfnsrxxGridlbBean csfnsrxxGridlbBean = new FcjyxxcjksCsfnsrxxGridlbBean();
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                csfnsrxxGridlbBean.setZrfcsfbz("1");
            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                csfnsrxxGridlbBean.setZrfcsfbz("0");

            }
            csfnsrxxGridlbBean.setSfzjhm(qlr.getQlrzjh());
            csfnsrxxGridlbBean.setNsrmc(qlr.getQlrmc());
            csfnsrxxGridlbBean.setDz(zySqxx.getZl());
            // Any flag other than "1", including null, is normalised to "0" before the dictionary
            // lookup.
            if (!StringUtils.equals("1", qlr.getZcqrbz())) {
                qlr.setZcqrbz("0");
            }
            // When no single primary holder is known, every entry is reset to "0" and only the
            // first one is set to "1". That choice is also written back through qlrService.
            if (StringUtils.equals(qlr.getQlrlx(), "1") && CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(qlrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    qlrZcqrbz = false;
                    Qlr updateQlr = new Qlr();
                    updateQlr.setQlrid(qlr.getQlrid());
                    updateQlr.setZcqrbz("1");
                    LOGGER.info("updateQlrShByPrimaryKey:{}",JSON.toJSONString(updateQlr));
                    qlrService.updateQlrShByPrimaryKey(updateQlr);
                }
            } else if (StringUtils.equals(qlr.getQlrlx(), "2") && CollectionUtils.isEmpty(ywrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(ywrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    ywrZcqrbz = false;
                    Qlr updateQlr = new Qlr();
                    updateQlr.setQlrid(qlr.getQlrid());
                    updateQlr.setZcqrbz("1");
                    LOGGER.info("updateQlrShByPrimaryKey:{}",JSON.toJSONString(updateQlr));
                    qlrService.updateQlrShByPrimaryKey(updateQlr);
                }
            }
            // Dictionary keys are the tableDz prefix plus a type name. If no mapping exists, the
            // raw local flag is sent.
            GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZCQRBZ", qlr.getZcqrbz(), "");
            if (zcqrbzZdDz != null) {
                csfnsrxxGridlbBean.setZcqrbz(zcqrbzZdDz.getSjdm());
            } else {
                csfnsrxxGridlbBean.setZcqrbz(qlr.getZcqrbz());
            }
            GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
            if (sflxGxYyZdDz != null) {
                csfnsrxxGridlbBean.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
            }
            csfnsrxxGridlbBean.setSfzjhm(qlr.getQlrzjh());
            // This default applies only when gjdm is blank. A gjdm that has no mapping sends an
            // empty code instead.
            csfnsrxxGridlbBean.setGjDm("156");
            if (StringUtils.isNotBlank(qlr.getGjdm())) {
                GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GJ", qlr.getGjdm(), "");
                if (gjdmGxYyDz != null) {
                    csfnsrxxGridlbBean.setGjDm(gjdmGxYyDz.getSjdm());
                } else {
                    csfnsrxxGridlbBean.setGjDm("");
                }
            }
            csfnsrxxGridlbBean.setLxdh(qlr.getQlrlxdh());
            if (StringUtils.isNotBlank(qlr.getGyfs())) {
                // Sole ownership gives both share fields 100.
                if (StringUtils.equals(qlr.getGyfs(), "0") || StringUtils.equals("单独所有", qlr.getGyfs()) || StringUtils.equals("4", qlr.getGyfs()) || StringUtils.equals("实名制", qlr.getGyfs())) {
                    csfnsrxxGridlbBean.setBdfe2("100");
                    csfnsrxxGridlbBean.setSzfe2("100");
                }
                if (StringUtils.equals(qlr.getGyfs(), "1") || StringUtils.equals(qlr.getGyfs(), "共同共有")) {
                    BigDecimal qlbl = BigDecimal.valueOf(0);
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        // Joint ownership splits 100 evenly to two decimals, rounding half up. The
                        // last holder takes the remainder so the shares sum to exactly 100. For
                        // example, with 3 holders: 100/3 = 33.33, the first two get 33.33, and the
                        // last gets 100 - 33.33*2 = 33.34.
                        qlbl = BigDecimal.valueOf(100).divide(BigDecimal.valueOf(qlrNum), 2, RoundingMode.HALF_UP);
                        // qlrInt is the 1-based position and advances only on this jointly owned
                        // branch. qlrNum counts every kept entry, so the remainder row is reached
                        // only when the qlrInt-th joint entry equals qlrNum.
                        if (qlrInt < qlrNum) {
                            csfnsrxxGridlbBean.setBdfe2(qlbl.toString());
                            csfnsrxxGridlbBean.setSzfe2(qlbl.toString());
                        } else {
                            BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(qlrNum).subtract(BigDecimal.valueOf(1)));
                            csfnsrxxGridlbBean.setBdfe2(BigDecimal.valueOf(100).subtract(ljfe).toString());
                            csfnsrxxGridlbBean.setSzfe2(BigDecimal.valueOf(100).subtract(ljfe).toString());
                        }
                        qlrInt++;
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        qlbl = BigDecimal.valueOf(100).divide(BigDecimal.valueOf(ywrNum), 2, RoundingMode.HALF_UP);
                        if (ywrInt < ywrNum) {
                            csfnsrxxGridlbBean.setBdfe2(qlbl.toString());
                            csfnsrxxGridlbBean.setSzfe2(qlbl.toString());
                        } else {
                            BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(ywrNum).subtract(BigDecimal.valueOf(1)));
                            csfnsrxxGridlbBean.setBdfe2(BigDecimal.valueOf(100).subtract(ljfe).toString());
                            csfnsrxxGridlbBean.setSzfe2(BigDecimal.valueOf(100).subtract(ljfe).toString());
                        }
                        ywrInt++;
                    }
                }
                // For shared ownership by portion, qlbl is passed through as the share unchanged.
                if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                    csfnsrxxGridlbBean.setBdfe2(qlr.getQlbl());
                    csfnsrxxGridlbBean.setSzfe2(qlr.getQlbl());
                }
            }
            // Entries with no gyfs, or a gyfs matching none of the cases above, fall back to a
            // full 100 share.
            if (StringUtils.isBlank(csfnsrxxGridlbBean.getBdfe2())) {
                //null值处理
                csfnsrxxGridlbBean.setBdfe2("100");
                csfnsrxxGridlbBean.setSzfe2("100");
            }
            String scqdfwfs = "";
            String scqdfwsj = "";
            String scqdfwcb = "";
            if (taxationEntity != null) {
                scqdfwsj = taxationEntity.getScqdfwsj();
                scqdfwcb = taxationEntity.getScqdfwcb();
                GxYyZdDz jyfsGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JYFS", taxationEntity.getScqdfwjyfsdm(), "");
                if (jyfsGxYyDz != null) {
                    scqdfwfs = jyfsGxYyDz.getSjdm();
                }
            }
            if (StringUtils.isNotBlank(qlr.getFwtc())) {
                // The fwtc and hyzt dictionaries are also keyed by qlrlx. An unmapped value is
                // sent as an empty code, and a blank value leaves the field unset.
                GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWTC" + "_" + qlr.getQlrlx(), qlr.getFwtc(), "");
                if (fwtcGxYyDz != null) {
                    csfnsrxxGridlbBean.setFwtcDm(fwtcGxYyDz.getSjdm());
                } else {
                    csfnsrxxGridlbBean.setFwtcDm("");
                }
            }
            if (StringUtils.isNotBlank(qlr.getHyzt())) {
                GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "HYZT" + "_" + qlr.getQlrlx(), qlr.getHyzt(), "");
                if (hyztGxYyDz != null) {
                    csfnsrxxGridlbBean.setHyztdm(hyztGxYyDz.getSjdm());
                } else {
                    csfnsrxxGridlbBean.setHyztdm("");
                }
            }
            List<FcjyxxcjksCsfnsrxxGridlbBean.WcnznBean> wcnzn = Lists.newArrayList();
            Map hashMapQlrJtgx = new HashMap<>(3);
            hashMapQlrJtgx.put("sqid", qlr.getSqid());
            hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
            hashMapQlrJtgx.put("sftm", "N");
            // Family members are looked up per holder within this sqid, with sftm "N".
            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                for (QlrJtcy jtcy : qlrJtcyList) {
                    //配偶
                    if (StringUtils.equals(jtcy.getJtgxmc(), "配偶")||StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                        GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", jtcy.getJtcyzjzl(), "");
                        if (pozjlxGxYyZdDz != null) {
                            csfnsrxxGridlbBean.setPozjlxdm(pozjlxGxYyZdDz.getSjdm());
                        } else {
                            //null值处理
                            csfnsrxxGridlbBean.setPozjlxdm("201");
                        }
                        csfnsrxxGridlbBean.setPozjhm(jtcy.getJtcyzjh());
                        csfnsrxxGridlbBean.setPoxm(jtcy.getJtcymc());
                    }
                    //未成年子女
                    if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                        FcjyxxcjksCsfnsrxxGridlbBean.WcnznBean wcnznBean = new FcjyxxcjksCsfnsrxxGridlbBean.WcnznBean();
                        wcnznBean.setZjhm(jtcy.getJtcyzjh());
                        wcnznBean.setXm(jtcy.getJtcymc());
                        wcnzn.add(wcnznBean);
                    }
                }
            }
            csfnsrxxGridlbBean.setWcnzn(wcnzn);
            //基本信息处理
            BeanHelper.nullToEmpty(csfnsrxxGridlbBean);
            csfnsrxxGridlb.add(csfnsrxxGridlbBean);
        }
        return csfnsrxxGridlb;
    }
}
