package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCsfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCsfxxJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxFpxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxYyzlEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxZrfxxEntity;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * Query service implementation for the NTBTSW real estate trading data.
 */
@Service
public class QueryNtbtswFcjyServiceImpl implements QueryNtbtswFcjyService {

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyServiceImpl.class);
    @Autowired
    ZdService zdService;
    @Autowired
    FjService fjService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;

    /**
     * Converts supporting-material attachments of the application to the request parameter
     * @param zySqxx
     * @return
     */
    private List<RequestBdcjySqxxYyzlEntity> convertRequestBdcjySqxxYyzlEntityList(Sqxx zySqxx, String zlfclfbz, String xzqydm) {
        // Returns an empty list when the application has no attachment items. Never returns null.
        List<RequestBdcjySqxxYyzlEntity> yyzlmodelGrid = Lists.newArrayList();
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(zySqxx.getSlbh());
        if (fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)) {
            List<String> fjlxList = new ArrayList<>();
            String fjlxdms = AppConfig.getProperty("ntbtsw.select.fjlxdm");
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(fjlxdms))) {
                fjlxList = Arrays.asList(fjlxdms.split(","));
            }
            for (Fjxm fjxm : fjxmList) {
                // An empty or unset ntbtsw.select.fjlxdm lets every attachment type through. The
                // list is split on commas without trimming, so each entry must equal fjxm.getDm()
                // exactly.
                boolean flag = CollectionUtils.isEmpty(fjlxList) || (CollectionUtils.isNotEmpty(fjlxList) && fjlxList.contains(fjxm.getDm()));
                if (flag) {
                    List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                    if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                        for (Fjxx fjxx : fjxxList) {
                            RequestBdcjySqxxYyzlEntity bdcjySqxxYyzlEntity = new RequestBdcjySqxxYyzlEntity();
                            bdcjySqxxYyzlEntity.setSfzjhm(StringUtils.EMPTY);
                            bdcjySqxxYyzlEntity.setNsrmc(StringUtils.EMPTY);
                            bdcjySqxxYyzlEntity.setZjlybz("4");
                            // Default material type, kept when neither dictionary below maps the
                            // attachment type.
                            bdcjySqxxYyzlEntity.setYyzllx("24");
                            bdcjySqxxYyzlEntity.setWjmc(fjxx.getFjmc());
                            bdcjySqxxYyzlEntity.setYyzl(StringUtils.EMPTY);
                            bdcjySqxxYyzlEntity.setZlid(fjxx.getFjid());
                            GxYyZdDz fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:YXWJLX_" + zlfclfbz, fjxx.getFjlx(), StringUtils.EMPTY);
                            //优先取按增存量房标志区分的对照，不存在取通用对照
                            if (fjlxGxYyZdDz !=null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
                                bdcjySqxxYyzlEntity.setYyzllx(fjlxGxYyZdDz.getSjdm());
                            } else {
                                fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:YXWJLX", fjxx.getFjlx(), StringUtils.EMPTY);
                                if (fjlxGxYyZdDz !=null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
                                    bdcjySqxxYyzlEntity.setYyzllx(fjlxGxYyZdDz.getSjdm());
                                }
                            }
                            // URL precedence: region-specific olcommon url, then the generic one,
                            // then ts.upload.path or check.upload.path plus the "olcommon"
                            // property, then the UrlUtils constant. Config is re-read for every
                            // attachment.
                            String olcommonUrl = CommonUtil.formatEmptyValue(AppConfig.getProperty("ntbtsw.olcommon.url."+xzqydm));
                            if (StringUtils.isBlank(olcommonUrl)){
                                olcommonUrl = CommonUtil.formatEmptyValue(AppConfig.getProperty("ntbtsw.olcommon.url"));
                            }
                            String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
                            String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                            String showFj = "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                            if (StringUtils.isNotBlank(olcommonUrl)) {
                                bdcjySqxxYyzlEntity.setZlurl(olcommonUrl + showFj);
                            } else if (StringUtils.isNotBlank(tsUploadPath)) {
                                bdcjySqxxYyzlEntity.setZlurl(tsUploadPath + AppConfig.getProperty("olcommon") + showFj);
                            } else if (StringUtils.isNotBlank(checkUploadPath)) {
                                bdcjySqxxYyzlEntity.setZlurl(checkUploadPath + AppConfig.getProperty("olcommon") + showFj);
                            } else {
                                bdcjySqxxYyzlEntity.setZlurl(UrlUtils.OLCOMMON_URL + showFj);
                            }
                            BeanHelper.nullToEmpty(bdcjySqxxYyzlEntity);
                            yyzlmodelGrid.add(bdcjySqxxYyzlEntity);
                        }
                    }
                }
            }
        }
        return yyzlmodelGrid;
    }

    /**
     * 转换发票信息
     * @param zySqxx
     * @return
     */
    private List<RequestBdcjySqxxFpxxEntity> convertRequestBdcjySqxxFpxxEntityList(Sqxx zySqxx) {
        List<RequestBdcjySqxxFpxxEntity> fpxxModelGrid = Lists.newArrayList();
        // The application's own invoice goes first, and only when both code and number are
        // non-blank.
        if (StringUtils.isNoneBlank(zySqxx.getGffpdm(), zySqxx.getGffphm())) {
            RequestBdcjySqxxFpxxEntity fpxxEntity = new RequestBdcjySqxxFpxxEntity();
            fpxxEntity.setFpdm(zySqxx.getGffpdm());
            fpxxEntity.setFphm(zySqxx.getGffphm());
            BeanHelper.nullToEmpty(fpxxEntity);
            fpxxModelGrid.add(fpxxEntity);
        }
        Map fpxxQueryParams = Maps.newHashMap();
        fpxxQueryParams.put("slbh", zySqxx.getSlbh());
        List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpxxQueryParams);
        if (CollectionUtils.isNotEmpty(fpxxList)) {
            for (GxYySqxxFpxx sqxxFpxx : fpxxList) {
                if (StringUtils.isNoneBlank(sqxxFpxx.getFpdm(), sqxxFpxx.getFphm())
                    && !StringUtils.equals(zySqxx.getGffpdm(), sqxxFpxx.getFpdm())&& !StringUtils.equals(zySqxx.getGffphm(), sqxxFpxx.getFphm())) {
                    RequestBdcjySqxxFpxxEntity fpxxEntity = new RequestBdcjySqxxFpxxEntity();
                    fpxxEntity.setFpdm(sqxxFpxx.getFpdm());
                    fpxxEntity.setFphm(sqxxFpxx.getFphm());
                    BeanHelper.nullToEmpty(fpxxEntity);
                    fpxxModelGrid.add(fpxxEntity);
                }
            }
        }
        return fpxxModelGrid;
    }

    /**
     * 转换转让方信息
     * @param qlrList
     * @return
     */
    private List<RequestBdcjySqxxZrfxxEntity> convertRequestBdcjySqxxZrfxxEntityList(List<Qlr> qlrList) {
        List<RequestBdcjySqxxZrfxxEntity> zrfxxModelGrid = new ArrayList<>();
        // qlrList must not be null. Only entries with qlrlx "2" (transferors) are converted.
        for (Qlr qlr : qlrList) {
            if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                RequestBdcjySqxxZrfxxEntity zrfxxEntity = new RequestBdcjySqxxZrfxxEntity();
                zrfxxEntity.setNsrmc(qlr.getQlrmc());
                zrfxxEntity.setNsrsbh(qlr.getQlrzjh());
                zrfxxEntity.setSfzjhm(qlr.getQlrzjh());
                GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", qlr.getQlrsfzjzl(), StringUtils.EMPTY);
                // Without a dictionary mapping, sfzjzlDm stays unset here.
                if (sflxGxYyZdDz != null) {
                    zrfxxEntity.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
                }
                BeanHelper.nullToEmpty(zrfxxEntity);
                zrfxxModelGrid.add(zrfxxEntity);
            }
        }
        return zrfxxModelGrid;
    }

    /**
     * 转换受让方信息
     * @param qlrList
     * @return
     */
    private List<RequestBdcjySqxxCsfxxEntity> convertRequestBdcjySqxxCsfxxEntityList(List<Qlr> qlrList) {
        List<RequestBdcjySqxxCsfxxEntity> csfxxModelGrid = new ArrayList<>();
        //上报的主产权人有且只有一位
        boolean qlrZcqrbz = true;
        // Only buyers (qlrlx "1") marked zcqrbz "1" count towards the single main owner.
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        // With zero or several buyers flagged as main owner, the list ends up empty and the loop
        // below picks the first buyer instead. The duplicates are only logged, never reported.
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("convertRequestBdcjySqxxCsfxxEntityList:qlrZcqrbzList,存在多个主产权人标志:{}", PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            qlrZcqrbzList = new ArrayList<>();
        }
        for (Qlr qlr : qlrList) {
            //只提取权利人（受让方）的信息
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                RequestBdcjySqxxCsfxxEntity csfxxEntity = new RequestBdcjySqxxCsfxxEntity();
                if (StringUtils.isNotBlank(qlr.getGyfs())) {
                    //根据共有方式设置分额
                    if (StringUtils.equals(qlr.getGyfs(), "0") || StringUtils.equals("单独所有",qlr.getGyfs())) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(100));
                        csfxxEntity.setSzfe2(BigDecimal.valueOf(100));
                    }
                    if (StringUtils.equals(qlr.getGyfs(), "1") || StringUtils.equals(qlr.getGyfs(), "共同共有")) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(50));
                        csfxxEntity.setSzfe2(BigDecimal.valueOf(50));
                    }
                    if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                        csfxxEntity.setBdfe2(new BigDecimal(qlr.getQlbl()));
                        csfxxEntity.setSzfe2(new BigDecimal(qlr.getQlbl()));
                    }
                }
                csfxxEntity.setBz(StringUtils.EMPTY);
                csfxxEntity.setDz(StringUtils.EMPTY);
                csfxxEntity.setFwtcDm(StringUtils.EMPTY);
                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    // The dictionary key carries qlrlx, which is always "1" in this branch, so the
                    // lookup is NTBTSW:FWTC_1.
                    GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWTC_" + qlr.getQlrlx(), qlr.getFwtc(), StringUtils.EMPTY);
                    if (fwtcGxYyDz != null) {
                        csfxxEntity.setFwtcDm(fwtcGxYyDz .getSjdm());
                    }
                }
                // Default country code, kept when gjdm is blank or has no mapping.
                csfxxEntity.setGjDm("156");
                if (StringUtils.isNotBlank(qlr.getGjdm())) {
                    GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GJ", qlr.getGjdm(), StringUtils.EMPTY);
                    if (gjdmGxYyDz != null) {
                        csfxxEntity.setGjDm(gjdmGxYyDz.getSjdm());
                    }
                }

                // Blank phone numbers are written back to the Qlr as "0" before use, so this also
                // changes the caller's object.
                if (StringUtils.isBlank(qlr.getQlrlxdh())) qlr.setQlrlxdh("0");

                csfxxEntity.setLxdh(qlr.getQlrlxdh());
                //受让方姓名
                csfxxEntity.setNsrmc(qlr.getQlrmc());
                //身份证号码
                csfxxEntity.setNsrsbh(qlr.getQlrzjh());
                //个人对应身份证信息
                csfxxEntity.setSfzjhm(qlr.getQlrzjh());
                // Default ID type, overwritten only when NTBTSW:ZJLX maps qlrsfzjzl.
                csfxxEntity.setSfzjzlDm("201");
                GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", qlr.getQlrsfzjzl(), StringUtils.EMPTY);
                if (sflxGxYyZdDz != null) {
                    csfxxEntity.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
                }
                csfxxEntity.setZcqrbz(StringUtils.EMPTY);
                //根据主产权人标志做处理
                if (!StringUtils.equals("1", qlr.getZcqrbz())) {//只要不是1的，就全部置为0
                    qlr.setZcqrbz("0");
                }
                //没有唯一的主产权人时，取第一个权利人为主产权人
                if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                    qlr.setZcqrbz("0");
                    if (Boolean.TRUE.equals(qlrZcqrbz)) {
                        qlr.setZcqrbz("1");
                        qlrZcqrbz = false;
                    }
                }
                // Sends the mapped code when the dictionary has one, otherwise the raw "0"/"1".
                GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZCQRBZ", qlr.getZcqrbz(), StringUtils.EMPTY);
                if (zcqrbzZdDz != null) {
                    csfxxEntity.setZcqrbz(zcqrbzZdDz.getSjdm());
                } else {
                    csfxxEntity.setZcqrbz(qlr.getZcqrbz());
                }
                //婚姻关系信息
                if (StringUtils.isNotBlank(qlr.getHyzt())) {
                    // As with fwtc, the dictionary resolved here is NTBTSW:HYZT_1.
                    GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:HYZT_" + qlr.getQlrlx(), qlr.getHyzt(), StringUtils.EMPTY);
                    if (hyztGxYyDz != null) {
                        csfxxEntity.setHyzt(hyztGxYyDz.getSjdm());
                    }
                }
                //家庭成员及其关系
                List<RequestBdcjySqxxCsfxxJtcyEntity> jtcyGrid = Lists.newArrayList();
                Map hashMapQlrJtgx = new HashMap(16);
                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                // Filter passed to selectQlrJtgx together with this buyer's sqid and qlrid.
                hashMapQlrJtgx.put("sftm", "N");
                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    for (QlrJtcy jtcy : qlrJtcyList) {
                        // Any of the four spouse names fills the spouse fields. If several members
                        // match, the last one wins.
                        if (StringUtils.equals(jtcy.getJtgxmc(), "配偶") || StringUtils.equals(jtcy.getJtgxmc(), "夫妻") || StringUtils.equals(jtcy.getJtgxmc(), "夫") || StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                            csfxxEntity.setPoxm(jtcy.getJtcymc());
                            csfxxEntity.setPosfzjhm(jtcy.getJtcyzjh());
                            // Default spouse ID type, replaced when the member's ID type has a
                            // mapping.
                            csfxxEntity.setPosfzjzlDm("156");
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), StringUtils.EMPTY);
                            if (pozjlxGxYyZdDz != null) {
                                csfxxEntity.setPosfzjzlDm(pozjlxGxYyZdDz.getSjdm());
                            }
                        } else if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                            RequestBdcjySqxxCsfxxJtcyEntity csfxxJtcyEntity = new RequestBdcjySqxxCsfxxJtcyEntity();
                            csfxxJtcyEntity.setSfzjhm(jtcy.getJtcyzjh());
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), StringUtils.EMPTY);
                            if (pozjlxGxYyZdDz != null) {
                                csfxxJtcyEntity.setSfzjlx(pozjlxGxYyZdDz.getSjdm());
                            }
                            csfxxJtcyEntity.setNsrmc(jtcy.getJtcymc());
                            // Fixed relation code for every child entry.
                            csfxxJtcyEntity.setGxDm("3");
                            BeanHelper.nullToEmpty(csfxxJtcyEntity);
                            jtcyGrid.add(csfxxJtcyEntity);
                        }
                    }
                }
                // Always set, so a buyer without children gets an empty list rather than null.
                csfxxEntity.setJtcyGrid(jtcyGrid);
                BeanHelper.nullToEmpty(csfxxEntity);
                csfxxModelGrid.add(csfxxEntity);
            }
        }
        return csfxxModelGrid;
    }
}
