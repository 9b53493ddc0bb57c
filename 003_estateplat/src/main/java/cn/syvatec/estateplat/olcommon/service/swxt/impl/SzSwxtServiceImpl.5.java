package cn.syvatec.estateplat.olcommon.service.swxt.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksZrfnsrxxGridlbBean;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import java.math.BigDecimal;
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

    /**
     * 权利人转换为纳税人信息列表
     * @param zySqxx
     * @param qlrList 权利人
     * @param taxationEntity
     * @return
     */
    @Override
    public List<FcjyxxcjksZrfnsrxxGridlbBean> convertZrfnsrxxGridlbBean(Sqxx zySqxx, List<Qlr> qlrList, TaxationEntity taxationEntity, GxYyHtxx htxx, String tableDz){
        // Besides building the result, this method writes zcqrbz corrections through
        // updateQlrShByPrimaryKey and changes qlrlxdh and zcqrbz on the passed Qlr objects.
        List<FcjyxxcjksZrfnsrxxGridlbBean> zrfnsrxxGridlb = Lists.newArrayList();
        // Only entries whose qlrlx is "2" are kept, and every later step works on this reduced
        // list, so the counts, flags and shares below are computed among those entries alone.
        qlrList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
        boolean qlrZcqrbz = true;
        boolean ywrZcqrbz = true;
        int qlrNum = 0;
        int ywrNum = 0;
        int qlrInt = 1;
        int ywrInt = 1;
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        LOGGER.info("{}:qlrZcqrbzList,主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
        // A single flagged entry is kept. Two or more are all reset to "0" in storage, and the
        // list is emptied so the loop below picks the first entry as the main holder instead.
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            // 数据修复
            for (Qlr qlr : qlrZcqrbzList) {
                Qlr updateQlr = new Qlr();
                updateQlr.setQlrid(qlr.getQlrid());
                updateQlr.setZcqrbz("0");
                LOGGER.error("updateQlrShByPrimaryKey:{},qlr:{}", JSON.toJSONString(updateQlr), JSON.toJSONString(qlr));
                qlrService.updateQlrShByPrimaryKey(updateQlr);
            }
            qlrZcqrbzList = new ArrayList<>();
        }
        List<Qlr> ywrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        LOGGER.info("{}:ywrZcqrbzList,主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
        if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() != 1) {
            LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
            // 数据修复
            for (Qlr qlr : ywrZcqrbzList) {
                Qlr updateQlr = new Qlr();
                updateQlr.setQlrid(qlr.getQlrid());
                updateQlr.setZcqrbz("0");
                LOGGER.error("updateQlrShByPrimaryKey:{},qlr:{}", JSON.toJSONString(updateQlr), JSON.toJSONString(qlr));
                qlrService.updateQlrShByPrimaryKey(updateQlr);
            }
            ywrZcqrbzList = new ArrayList<>();
        }
        // The counts set the divisor and the last position for the equal shares of 共同共有.
        for(Qlr qlr : qlrList){
            if (StringUtils.equals("1", qlr.getQlrlx())) {
                qlrNum++;
            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                ywrNum++;
            }
        }
        for (Qlr qlr : qlrList) {
            // A blank phone is replaced with "0" on the Qlr itself, not only in the output bean.
            if (StringUtils.isBlank(qlr.getQlrlxdh())) {
                qlr.setQlrlxdh("0");
            }
            FcjyxxcjksZrfnsrxxGridlbBean zrfnsrxxGridlbBean = new FcjyxxcjksZrfnsrxxGridlbBean();
            if (StringUtils.equals(qlr.getQlrlx(),"1")) {
                zrfnsrxxGridlbBean.setZrfcsfbz("1");
            } else if (StringUtils.equals(qlr.getQlrlx(),"2")) {
                zrfnsrxxGridlbBean.setZrfcsfbz("0");
            }
            zrfnsrxxGridlbBean.setSfzjhm(qlr.getQlrzjh());
            zrfnsrxxGridlbBean.setNsrmc(qlr.getQlrmc());
            zrfnsrxxGridlbBean.setDz(zySqxx.getZl());

            //写入默认的主产权人标志，产权人标志取不到数据的情况下，取第一个
            if (!StringUtils.equals("1", qlr.getZcqrbz())) {
                qlr.setZcqrbz("0");
            }
            if (StringUtils.equals(qlr.getQlrlx(), "1") && CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(qlrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    qlrZcqrbz = false;

                    // 修复数据
                    Qlr updateQlr = new Qlr();
                    updateQlr.setQlrid(qlr.getQlrid());
                    updateQlr.setZcqrbz("1");
                    LOGGER.info("updateQlrShByPrimaryKey:{}", JSON.toJSONString(updateQlr));
                    qlrService.updateQlrShByPrimaryKey(updateQlr);
                }
            } else if (StringUtils.equals(qlr.getQlrlx(), "2") && CollectionUtils.isEmpty(ywrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(ywrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    ywrZcqrbz = false;

                    // 修复数据
                    Qlr updateQlr = new Qlr();
                    updateQlr.setQlrid(qlr.getQlrid());
                    updateQlr.setZcqrbz("1");
                    LOGGER.info("updateQlrShByPrimaryKey:{}", JSON.toJSONString(updateQlr));
                    qlrService.updateQlrShByPrimaryKey(updateQlr);
                }
            }

            // If the dictionary has no mapping, the raw "0"/"1" flag is sent as it is.
            GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"ZCQRBZ", qlr.getZcqrbz(),"");
            if (zcqrbzZdDz != null) {
                zrfnsrxxGridlbBean.setZcqrbz(zcqrbzZdDz.getSjdm());
            } else {
                zrfnsrxxGridlbBean.setZcqrbz(qlr.getZcqrbz());
            }
            GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"ZJLX", qlr.getQlrsfzjzl(),"");
            if(sflxGxYyZdDz != null){
                zrfnsrxxGridlbBean.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
            }

            zrfnsrxxGridlbBean.setSfzjhm(qlr.getQlrzjh());
            // "156" applies only when gjdm is blank. A gjdm with no dictionary mapping gives an
            // empty code, not the default.
            zrfnsrxxGridlbBean.setGjDm("156");
            if (StringUtils.isNotBlank(qlr.getGjdm())) {
                GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GJ", qlr.getGjdm(),"");
                if (gjdmGxYyDz != null) {
                    zrfnsrxxGridlbBean.setGjDm(gjdmGxYyDz.getSjdm());
                } else {
                    zrfnsrxxGridlbBean.setGjDm("");
                }
            }
            zrfnsrxxGridlbBean.setLxdh(qlr.getQlrlxdh());//后期需要处理，手机号码的区分
            if (StringUtils.isNotBlank(qlr.getGyfs())) {
                if(StringUtils.equals(qlr.getGyfs(),"0") || StringUtils.equals("单独所有",qlr.getGyfs()) || StringUtils.equals("4",qlr.getGyfs()) || StringUtils.equals("实名制",qlr.getGyfs())) {
                    zrfnsrxxGridlbBean.setBdfe2("100");
                    zrfnsrxxGridlbBean.setSzfe2("100");
                }
                if (StringUtils.equals(qlr.getGyfs(),"1") || StringUtils.equals(qlr.getGyfs(),"共同共有")) {
                    BigDecimal qlbl = BigDecimal.valueOf(0);
                    // 权利人
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        // Equal split with scale 2 and rounding mode 4 (half up). Every holder but
                        // the last gets the rounded share, and the last gets the remainder so the
                        // total is exactly 100. For 3 holders that is 33.33, 33.33 and 100.0 -
                        // 66.66 = 33.34.
                        qlbl = BigDecimal.valueOf(100.0).divide(BigDecimal.valueOf(qlrNum), 2, 4);
                        if (qlrInt < qlrNum) {
                            zrfnsrxxGridlbBean.setBdfe2(qlbl.toString());
                            zrfnsrxxGridlbBean.setSzfe2(qlbl.toString());
                        } else {
                            BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(qlrNum).subtract(BigDecimal.valueOf(1)));
                            zrfnsrxxGridlbBean.setBdfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());
                            zrfnsrxxGridlbBean.setSzfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());
                        }
                        qlrInt = qlrInt + 1;
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        // Same split as above over ywrNum. ywrNum counts the same filtered list,
                        // so it is at least 1 whenever this branch runs. For 3 holders: 33.33,
                        // 33.33, 33.34.
                        qlbl = BigDecimal.valueOf(100.0).divide(BigDecimal.valueOf(ywrNum), 2, 4);
                        if (ywrInt < ywrNum) {
                            zrfnsrxxGridlbBean.setBdfe2(qlbl.toString());
                            zrfnsrxxGridlbBean.setSzfe2(qlbl.toString());
                        } else {
                            BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(ywrNum).subtract(BigDecimal.valueOf(1)));
                            zrfnsrxxGridlbBean.setBdfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());
                            zrfnsrxxGridlbBean.setSzfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());
                        }
                        ywrInt = ywrInt + 1;
                    }
                    // An explicit swydfe overrides the computed share. The position counter has
                    // already advanced, so the remainder given to the last holder is still based
                    // on equal shares.
                    if (StringUtils.isNotBlank(qlr.getSwydfe())) {
                        zrfnsrxxGridlbBean.setBdfe2(qlr.getSwydfe());
                        zrfnsrxxGridlbBean.setSzfe2(qlr.getSwydfe());
                    }
                }
                // 按份共有 passes qlbl through unchanged, with no check that the shares add up to 100.
                if (StringUtils.equals(qlr.getGyfs(),"2") || StringUtils.equals(qlr.getGyfs(),"按份共有")) {
                    zrfnsrxxGridlbBean.setBdfe2(qlr.getQlbl());
                    zrfnsrxxGridlbBean.setSzfe2(qlr.getQlbl());
                }
            }
            // Any share still unset, such as a blank or unrecognised gyfs or a blank qlbl, falls
            // back to 100.
            if (StringUtils.isBlank(zrfnsrxxGridlbBean.getBdfe2())) {
                zrfnsrxxGridlbBean.setBdfe2("100");
                zrfnsrxxGridlbBean.setSzfe2("100");
            }

            String scqdfwfs = "";
            String scqdfwsj = "";
            String scqdfwcb = "";
            // Without a taxation entity the previous transfer fields stay empty, and the cost is
            // then forced to "0" below.
            if (taxationEntity != null) {
                scqdfwsj = taxationEntity.getScqdfwsj();
                scqdfwcb = taxationEntity.getScqdfwcb();
                GxYyZdDz jyfsGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"JYFS", taxationEntity.getScqdfwjyfsdm(),"");
                if(jyfsGxYyDz != null){
                    scqdfwfs = jyfsGxYyDz.getSjdm();
                }
            }
            zrfnsrxxGridlbBean.setScqdFwfs(scqdfwfs);
            zrfnsrxxGridlbBean.setScqdFwsj(scqdfwsj);
            if (StringUtils.isBlank(scqdfwcb)) {
                scqdfwcb = "0";
            }
            zrfnsrxxGridlbBean.setScqdFwcb(scqdfwcb);
            if(StringUtils.isNotBlank(qlr.getFwtc())){
                // FWTC and HYZT use a separate dictionary table for each qlrlx, chosen by the "_"
                // + qlrlx suffix.
                GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWTC" + "_" + qlr.getQlrlx(), qlr.getFwtc(),"");
                if(fwtcGxYyDz != null){
                    zrfnsrxxGridlbBean.setFwtcDm(fwtcGxYyDz.getSjdm());
                }else {
                    zrfnsrxxGridlbBean.setFwtcDm("");
                }
            }
            // "N" unless sfzxqs is exactly "1".
            zrfnsrxxGridlbBean.setGmfzxqsbz("N");
            if(StringUtils.equals("1",qlr.getSfzxqs())){
                zrfnsrxxGridlbBean.setGmfzxqsbz("Y");
            }
            //购房无房家庭承诺
            zrfnsrxxGridlbBean.setZrfycsfgxDm("9");
            zrfnsrxxGridlbBean.setHjdz(zySqxx.getZl());
            // The default "9" set above is replaced only when gmfzxqsbz has a dictionary mapping.
            // An unmapped value keeps "9".
            if (StringUtils.isNotBlank(qlr.getGmfzxqsbz())) {
                GxYyZdDz mfzxqsbzGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"GMFZXQSBZ", qlr.getGmfzxqsbz(),"");
                if(mfzxqsbzGxYyDz != null){
                    zrfnsrxxGridlbBean.setZrfycsfgxDm(mfzxqsbzGxYyDz.getSjdm());
                }
            }

            // 婚姻状态
            if (StringUtils.isNotBlank(qlr.getHyzt())) {
                GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "HYZT" + "_" + qlr.getQlrlx(), qlr.getHyzt(),"");
                if(hyztGxYyDz != null){
                    zrfnsrxxGridlbBean.setHyztdm(hyztGxYyDz.getSjdm());
                }else {
                    zrfnsrxxGridlbBean.setHyztdm("");
                }
            }
            // 未成年子女
            List<FcjyxxcjksZrfnsrxxGridlbBean.WcnznBeanX> wcnzn = Lists.newArrayList();
            // 家庭成员
            Map hashMapQlrJtgx = new HashMap<>(3);
            hashMapQlrJtgx.put("sqid", qlr.getSqid());
            hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
            hashMapQlrJtgx.put("sftm", "N");
            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                for (QlrJtcy jtcy : qlrJtcyList) {
                    // Both 配偶 and 妻 count as spouse. If several such members exist, the last one
                    // in the list wins.
                    if (StringUtils.equals(jtcy.getJtgxmc(), "配偶") || StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                        GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", jtcy.getJtcyzjzl(),"");
                        if (pozjlxGxYyZdDz != null) {
                            zrfnsrxxGridlbBean.setPozjlxdm(pozjlxGxYyZdDz.getSjdm());
                        } else {
                            // The fixed code "201" is used when the spouse's certificate type has
                            // no mapping.
                            zrfnsrxxGridlbBean.setPozjlxdm("201");
                        }
                        zrfnsrxxGridlbBean.setPozjhm(jtcy.getJtcyzjh());
                        zrfnsrxxGridlbBean.setPoxm(jtcy.getJtcymc());
                    }
                    // Each 未成年子女 member adds one entry. With no such members an empty list is
                    // still set on the bean.
                    if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                        FcjyxxcjksZrfnsrxxGridlbBean.WcnznBeanX wcnznBeanX = new FcjyxxcjksZrfnsrxxGridlbBean.WcnznBeanX();
                        wcnznBeanX.setZjhm(jtcy.getJtcyzjh());
                        wcnznBeanX.setXm(jtcy.getJtcymc());
                        wcnzn.add(wcnznBeanX);
                    }
                }
            }
            zrfnsrxxGridlbBean.setWcnzn(wcnzn);
            BeanHelper.nullToEmpty(zrfnsrxxGridlbBean);
            zrfnsrxxGridlb.add(zrfnsrxxGridlbBean);
        }
        return zrfnsrxxGridlb;
    }
}
