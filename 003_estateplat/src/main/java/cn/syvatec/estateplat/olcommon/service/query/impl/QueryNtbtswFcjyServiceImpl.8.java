package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCsfxxJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfCsfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfFyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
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
public class QueryNtbtswFcjyServiceImpl implements QueryNtbtswFcjyService {
    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyServiceImpl.class);
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    RoleService roleService;

    /**
     * Builds the house-info block from the application, the house record and the optional taxation
     * data. Most codes are mapped through Redis dictionaries, and an unmapped value keeps its
     * default or raw value.
     */
    private RequestBdcjySqxxClfFyxxEntity convertRequestBdcjySqxxClfFyxxEntity(Sqxx zySqxx, GxYyFwXx gxYyFwXx, TaxationEntity taxationEntity) {
        RequestBdcjySqxxClfFyxxEntity fyxxModel = new RequestBdcjySqxxClfFyxxEntity();
        //默认二手房
        fyxxModel.setCxDm("02");
        GxYyZdDz fwcxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWCX", gxYyFwXx.getFwcxdm(), "");
        if (fwcxGxYyZdDz != null && StringUtils.isNotBlank(fwcxGxYyZdDz.getSjdm())) {
            fyxxModel.setCxDm(fwcxGxYyZdDz.getSjdm());
        }
        fyxxModel.setLczs(gxYyFwXx.getFwzcs());
        fyxxModel.setDyh(gxYyFwXx.getFwdyh());
        // The unit number falls back to "1" when blank.
        if (StringUtils.isBlank(fyxxModel.getDyh())) {
            fyxxModel.setDyh("1");
        }
        fyxxModel.setFjh(gxYyFwXx.getFwfh());
        fyxxModel.setFwzh(gxYyFwXx.getFwzh());
        if (taxationEntity != null) {
            fyxxModel.setJdxzDm(taxationEntity.getJdxzdm());
        }
        // A bdcdyh longer than 9 characters replaces the taxation jdxzdm with its first 9
        // characters, so a 28-character bdcdyh yields those 9. If the dictionary has no entry, the
        // raw 9 characters are kept.
        if (StringUtils.isNotBlank(zySqxx.getBdcdyh()) && zySqxx.getBdcdyh().length() > 9) {
            fyxxModel.setJdxzDm(zySqxx.getBdcdyh().substring(0, 9));
            GxYyZdDz jdxzGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:JDXZ", fyxxModel.getJdxzDm(), "");
            if (jdxzGxYyZdDz != null) {
                fyxxModel.setJdxzDm(jdxzGxYyZdDz.getSjdm());
            }
        }
        GxYyZdDz fwjglxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWJG", gxYyFwXx.getFwjg(), "");
        if (fwjglxGxYyZdDz != null) {
            fyxxModel.setJzjglxDm(fwjglxGxYyZdDz.getSjdm());
        }
        fyxxModel.setLc2(gxYyFwXx.getFwszc());
        // Area starts from the application and is overridden by the building area whenever that is
        // not blank.
        if (null != zySqxx.getMj()) {
            fyxxModel.setMj(String.valueOf(zySqxx.getMj()));
        }
        if(StringUtils.isNoneBlank(gxYyFwXx.getJzmj())) {
            fyxxModel.setMj(gxYyFwXx.getJzmj());
        }
        fyxxModel.setTdfwdz(zySqxx.getZl());
        fyxxModel.setXzqhszDm("");
        String yzXzqhszdm = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.fyjbxx.xzqhszdm");
        LOGGER.info("convertRequestBdcjySqxxFyxxEntity,yzXzqhszdm:{}", yzXzqhszdm);
        // Config picks the source of xzqhszDm. If no branch matches, or bdcdyh is 6 characters or
        // shorter in the first branch, the value stays "". The bdcdyh and qydm branches keep the
        // raw code when unmapped, but the fwxx.xzqhdm branch keeps only a mapped value.
        if(StringUtils.equals("gx_yy_sqxx.bdcdyh",yzXzqhszdm)&&StringUtils.isNotBlank(zySqxx.getBdcdyh())&&zySqxx.getBdcdyh().length()>6) {
            fyxxModel.setXzqhszDm(zySqxx.getBdcdyh().substring(0,6));
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", fyxxModel.getXzqhszDm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        }else if(StringUtils.equals("gx_yy_fwxx.xzqhdm", yzXzqhszdm)) {
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", gxYyFwXx.getXzqhdm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        }else if(StringUtils.equals("gx_yy_sqxx_sw.jdxzdm",yzXzqhszdm)&&taxationEntity!=null) {
            fyxxModel.setXzqhszDm(taxationEntity.getJdxzdm());
            // A jdxzdm longer than 6 characters is cut to its first 6. A shorter one is used
            // whole.
            if(StringUtils.isNotBlank(taxationEntity.getJdxzdm())&&taxationEntity.getJdxzdm().length()>6) {
                fyxxModel.setXzqhszDm(taxationEntity.getJdxzdm().substring(0,6));
            }
        } else if(StringUtils.equals("gx_yy_sqxx.qydm", yzXzqhszdm)) {
            fyxxModel.setXzqhszDm(zySqxx.getQydm());
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", fyxxModel.getXzqhszDm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        }
        BeanHelper.nullToEmpty(fyxxModel);
        return fyxxModel;
    }

    /**
     * Converts the buyers of type "1" into request entries, including spouse and minor-child
     * details. It also changes the flag and phone fields of the given Qlr objects.
     */
    private List<RequestBdcjySqxxClfCsfxxEntity> convertRequestBdcjySqxxClfCsfxxEntityList(List<Qlr> qlrList) {
        List<RequestBdcjySqxxClfCsfxxEntity> csfxxModelGrid = new ArrayList<>();
        boolean qlrZcqrbz = true;
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) &&
                StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        // Several buyers flagged as main owner count as none. The list is emptied, so the loop
        // below picks the first buyer instead.
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("convertRequestBdcjySqxxCsfxxEntityList:qlrZcqrbzList,存在多个主产权人标志:{}", PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            qlrZcqrbzList = new ArrayList<>();
        }
        for (Qlr qlr : qlrList) {
            // Only qlrlx "1" entries produce output, so the result can be shorter than the input.
            // An empty input gives an empty list.
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                RequestBdcjySqxxClfCsfxxEntity csfxxEntity = new RequestBdcjySqxxClfCsfxxEntity();
                csfxxEntity.setZrrbz("2");
                String zjh = qlr.getQlrzjh();
                Map result = roleService.queryBmByTyxydm(zjh);
                boolean flag = (null == result && zjh.length() == 15 || zjh.length() == 18) && (!StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7"));
                if (flag) {
                    csfxxEntity.setZrrbz("2");
                } else if (null != result) {
                    csfxxEntity.setZrrbz("1");
                }
                // Shares depend only on the ownership type. Common ownership gives every buyer 50,
                // whatever the number of buyers. An unmatched type leaves both shares unset.
                if (StringUtils.isNotBlank(qlr.getGyfs())) {
                    if (StringUtils.equals(qlr.getGyfs(), "0") || StringUtils.equals("单独所有", qlr.getGyfs())) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(100));
                        csfxxEntity.setSzfe(BigDecimal.valueOf(100));
                    }
                    if (StringUtils.equals(qlr.getGyfs(), "1") || StringUtils.equals(qlr.getGyfs(), "共同共有")) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(50));
                        csfxxEntity.setSzfe(BigDecimal.valueOf(50));
                    }
                    if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                        csfxxEntity.setBdfe2(new BigDecimal(qlr.getQlbl()));
                        csfxxEntity.setSzfe(new BigDecimal(qlr.getQlbl()));
                    }
                }
                csfxxEntity.setDz("");
                csfxxEntity.setFwtcDm("");
                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    // The dictionary key carries qlrlx as a suffix, which is always "1" here.
                    GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWTC_" + qlr.getQlrlx(), qlr.getFwtc(), "");
                    if (fwtcGxYyDz != null) {
                        csfxxEntity.setFwtcDm(fwtcGxYyDz.getSjdm());
                    }
                }
                // Country code "156" is used unless the dictionary maps gjdm.
                csfxxEntity.setGjDm("156");
                if (StringUtils.isNotBlank(qlr.getGjdm())) {
                    GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GJ", qlr.getGjdm(), "");
                    if (gjdmGxYyDz != null) {
                        csfxxEntity.setGjDm(gjdmGxYyDz.getSjdm());
                    }
                }
                // A blank phone is written back to the Qlr as "0", which changes the caller's
                // object.
                if (StringUtils.isBlank(qlr.getQlrlxdh())) {
                    qlr.setQlrlxdh("0");
                }
                csfxxEntity.setLxdh(qlr.getQlrlxdh());
                csfxxEntity.setNsrmc(qlr.getQlrmc());
                csfxxEntity.setNsrsbh(qlr.getQlrzjh());
                csfxxEntity.setSfzjhm(qlr.getQlrzjh());
                // ID type "201" is used unless the dictionary maps the certificate type.
                csfxxEntity.setSfzjzlDm("201");
                GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", qlr.getQlrsfzjzl(), "");
                if (sflxGxYyZdDz != null) {
                    csfxxEntity.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
                }
                csfxxEntity.setZcqrbz("");
                // Any flag other than "1" is normalised to "0" on the Qlr itself before the
                // dictionary lookup.
                if (!StringUtils.equals("1", qlr.getZcqrbz())) {
                    //默认非主产权人
                    qlr.setZcqrbz("0");
                }
                // When no buyer or more than one buyer carries the main-owner flag, every buyer is
                // reset to "0" and only the first buyer in list order becomes "1". This overwrites
                // the flag on the caller's Qlr objects.
                if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                    qlr.setZcqrbz("0");
                    if (Boolean.TRUE.equals(qlrZcqrbz)) {
                        qlr.setZcqrbz("1");
                        qlrZcqrbz = false;
                    }
                }
                // An unmapped flag is sent as the raw "0" or "1".
                GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZCQRBZ", qlr.getZcqrbz(), "");
                if (zcqrbzZdDz != null) {
                    csfxxEntity.setZcqrbz(zcqrbzZdDz.getSjdm());
                } else {
                    csfxxEntity.setZcqrbz(qlr.getZcqrbz());
                }
                if (StringUtils.isNotBlank(qlr.getHyzt())) {
                    GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:HYZT_" + qlr.getQlrlx(), qlr.getHyzt(), "");
                    if (hyztGxYyDz != null) {
                        csfxxEntity.setHyzt(hyztGxYyDz.getSjdm());
                    }
                }
                List<RequestBdcjySqxxCsfxxJtcyEntity> jtcyGrid = Lists.newArrayList();
                Map hashMapQlrJtgx = new HashMap();
                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                // Only family-relation rows with sftm "N" are loaded.
                hashMapQlrJtgx.put("sftm", "N");
                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    for (QlrJtcy jtcy : qlrJtcyList) {
                        //配偶
                        if (StringUtils.equals(jtcy.getJtgxmc(), "配偶") || StringUtils.equals(jtcy.getJtgxmc(), "夫妻") || StringUtils.equals(jtcy.getJtgxmc(), "夫") || StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                            csfxxEntity.setPoxm(jtcy.getJtcymc());
                            csfxxEntity.setPosfzjhm(jtcy.getJtcyzjh());
                            csfxxEntity.setPosfzjzlDm("156");
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), "");
                            if (pozjlxGxYyZdDz != null) {
                                csfxxEntity.setPosfzjzlDm(pozjlxGxYyZdDz.getSjdm());
                            }
                        } else if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                            RequestBdcjySqxxCsfxxJtcyEntity csfxxJtcyEntity = new RequestBdcjySqxxCsfxxJtcyEntity();
                            csfxxJtcyEntity.setSfzjhm(jtcy.getJtcyzjh());
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), "");
                            if (pozjlxGxYyZdDz != null) {
                                csfxxJtcyEntity.setSfzjlx(pozjlxGxYyZdDz.getSjdm());
                            }
                            csfxxJtcyEntity.setNsrmc(jtcy.getJtcymc());
                            csfxxJtcyEntity.setGxDm("3");
                            BeanHelper.nullToEmpty(csfxxJtcyEntity);
                            jtcyGrid.add(csfxxJtcyEntity);
                        }
                    }
                }
                csfxxEntity.setJtcyGrid(jtcyGrid);
                BeanHelper.nullToEmpty(csfxxEntity);
                csfxxModelGrid.add(csfxxEntity);
            }
        }
        return csfxxModelGrid;
    }
}
