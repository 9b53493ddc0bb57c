/*
 * Drives electronic signing for an application identified by slbh. It renders the configured
 * application documents, decides whether personal or enterprise parties still need to sign, and
 * hands the request to one of several signing platforms. sendYqxxAhty is the main path. It reads a
 * comma-separated "personal,enterprise" platform pair from getDsfQmLxGrQy and drops parties that
 * already have GxYyFjYq records. It then optionally calls tyYqSqxxSqsPdf, which renders the
 * templates chosen by getGxYyZdMbpzs, and routes the request through yqSend. The remaining methods
 * read the same GxYyFjYq records to report signing state, a signing URL or the record list.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxHqDao;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.PushTongyongPdfService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushHefeiPdfScdjhzbServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushHuaianPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushJiangyinPdfSqsBgdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushJiangyinPdfSqsYsbzSmServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushNanTongWxdPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushNanTongYfWfPdfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfJzqhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfJzqsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushSuiHuaWqhtdPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfGgdBgdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfFqccydxysServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqBdcdjScdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqBdcdjsqsfssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqBdcdjsqsssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqDymmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqSpfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqWxblHbServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqBdcdjycslsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqMmhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.esign.EsignAhcaPdfService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignAnswszwfwptService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHlwService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignPhsmqzService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
 * 电子签章通用接口
 */
@Service
public class EsignTongyongServiceImpl implements EsignTongyongService {
    private static final Logger LOGGER = LoggerFactory.getLogger(EsignTongyongServiceImpl.class);
    @Autowired
    MbpzService mbpzService;
    @Autowired
    EsignAnswszwfwptService esignAnswszwfwptService;
    @Autowired
    EsignPhsmqzService esignPhsmqzService;
    @Autowired
    EsignCurrencyService esignCurrencyService;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    @Autowired
    ApplyTsService applyTsService;
    /**
     * Holds all PushTongyongPdfService beans. tyYqSqxxSqsPdf searches this list by template name
     * when the unit check passes.
     */
    @Autowired
    private List<PushTongyongPdfService> pushTongyongPdfServiceList;
    @Autowired
    PushPdfYqBdcdjsqsssServiceImpl pushPdfYqBdcdjsqsssService;
    @Autowired
    PushPdfFqccydxysServiceImpl pushPdfFqccydxysService;
    @Autowired
    PushPdfYqWxblHbServiceImpl pushPdfYqWxblHbService;
    @Autowired
    PushPdfYqMmhtsqsServiceImpl pushPdfYqMmhtsqsService;
    @Autowired
    PushPdfYqSpfMmhtsqsServiceImpl pushPdfYqSpfMmhtsqsService;
    @Autowired
    PushPdfYqBdcdjsqsfssServiceImpl pushPdfYqBdcdjsqsfssService;
    @Autowired
    PushPdfYqDyBdcdjsqsServiceImpl pushPdfYqDyBdcdjsqsService;
    @Autowired
    PushPdfYqDymmhtsqsServiceImpl pushPdfYqDymmhtsqsService;
    @Autowired
    PushPdfYqBdcdjScdjServiceImpl pushPdfYqBdcdjScdjService;
    @Autowired
    PushWordYqMmhtServiceImpl pushWordYqMmhtService;
    @Autowired
    PushWordYqBdcdjycslsqsServiceImpl pushWordYqBdcdjycslsqsService;
    @Autowired
    PushWordYqWxblServiceImpl pushWordYqWxblService;
    @Autowired
    PushHefeiPdfScdjhzbServiceImpl pushHefeiPdfScdjhzbService;
    @Autowired
    PushHuaianPdfSqsServiceImpl pushHuaianPdfSqsService;
    @Autowired
    PushNanTongWxdPdfSqsServiceImpl pushNanTongWxdPdfSqsService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    EsignAhcaPdfService esignAhcaPdfService;
    @Autowired
    EsignHlwService esignHlwService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PushNanTongYfWfPdfServiceImpl pushNanTongYfWfPdfService;
    @Autowired
    PushSuiHuaWqhtdPdfSqsServiceImpl pushSuiHuaWqhtdPdfSqsService;
    @Autowired
    PushPdfJzqsqsServiceImpl pushPdfJzqsqsService;
    @Autowired
    PushPdfJzqhtServiceImpl pushPdfJzqhtService;
    @Autowired
    PushJiangyinPdfSqsBgdjServiceImpl pushJiangyinPdfSqsBgdjService;
    @Autowired
    SqxxHqDao sqxxHqDao;
    @Autowired
    PushTaiZhouPdfGgdBgdjServiceImpl pushTaiZhouPdfGgdBgdjService;
    /**
     * Platform keys that yqSend and getQsurlfs compare, by exact string equality, against the
     * values of the personal/enterprise platform pair.
     */
    private static final String AHXCSJYQ = "ahxcsjyq";
    private static final String HLW = "hlw";
    private static final String WORD = "word";
    private static final String AHCAKHDPDFQZ = "ahcakhdpdfqz";
    private static final String AHCAH5 = "ahcah5";
    private static final String PHSMQZ = "phsmqz";
    private static final String ESIGNSAAS = "esignSaaS";
    private static final String ESIGN = "esign";
    private static final String ESIGNANSWSZWFWPT = "esignAnswszwfwpt";
    private static final String KDXFYQXT = "kdxfyqxt";
    @Autowired
    PushJiangyinPdfSqsYsbzSmServiceImpl pushJiangyinPdfSqsYsbzSmService;

    /**
     * Renders every template returned by getGxYyZdMbpzs for the application, and does nothing when
     * there are none. Each template can be handled twice. The generic service may run first, and
     * then at most one dedicated generator from the name chain runs, because the two blocks are
     * independent ifs rather than an if/else.
     */
    @Override
    public void tyYqSqxxSqsPdf(String slbh, String sqlxdm) {
        List<GxYyZdMbpz> gxYyZdMbpzs = getGxYyZdMbpzs(slbh, sqlxdm);
        if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
            // One Push carrying only slbh is built once and passed to every dedicated generator in
            // the loop. Any field a generator sets on it is therefore still set when the next
            // template is processed.
            Push push = new Push();
            push.setSlbh(slbh);
            // The generic lookup runs only when Constants.same_dwdm_enum_hh is nonblank and
            // contains Constants.register_dwdm. This condition does not depend on the template, so
            // it gives the same answer on every iteration.
            for (GxYyZdMbpz gxYyZdMbpz : gxYyZdMbpzs) {
                // mblj is used as the template path and must be non-null, because contains is
                // called on it directly below. The same string is also the key for the generic
                // service lookup.
                String ftlName = gxYyZdMbpz.getMblj();
                // The chain below dispatches by substring and the first match wins, so branch
                // order decides which generator runs when a path contains several keys. For
                // example, "tpl/bdcdjsqbFs.ftl" does not contain "bdcdjsqb.ftl" because the F
                // breaks the match, so it reaches the bdcdjsqbFs.ftl branch. A path that matches
                // no key produces only the two log lines.
                LOGGER.info("tyYqSqxxSqsPdf,开始生成PDF:{}", ftlName);
                // 配置的单位按接口编码查找通用PDF生成实现
                if (StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) && Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm)) {
                    // getBean is given the injected list and this template name, and its result
                    // may be null. Even when a service is found, it runs only if one of its
                    // comma-separated interface codes equals the full ftlName exactly. For
                    // example, codes "a.ftl,b.ftl" with ftlName "b.ftl" run doWork once. The loop
                    // has no break, so a code listed twice would run doWork twice.
                    PushTongyongPdfService pushTongyongPdfService = InterfaceCodeBeanFactory.getBean(pushTongyongPdfServiceList, ftlName);
                    if (pushTongyongPdfService != null) {
                        String[] returnCodeArray = StringUtils.split(pushTongyongPdfService.getIntetfacaCode(), ",");
                        for (String returnCode : returnCodeArray) {
                            if (StringUtils.equals(returnCode, ftlName)) {
                                Map map = new HashMap(1);
                                map.put("slbh", slbh);
                                pushTongyongPdfService.doWork(map);
                            }
                        }
                    }
                }
                // 按模板名称生成对应的文件
                if (ftlName.contains("sqxxwxblHb.ftl")) {
                    // The merged-record generator takes a map instead of the Push, and receives
                    // slbh under both the slbh and userGuid keys.
                    HashMap<String, String> wxblMap = new HashMap<>(2);
                    wxblMap.put("slbh", slbh);
                    wxblMap.put("userGuid", slbh);
                    pushPdfYqWxblHbService.doWork(wxblMap);
                } else if (ftlName.contains("bdcdjsqb.ftl")) {
                    pushPdfYqBdcdjsqsssService.doWork(push);
                } else if (ftlName.contains("fqccydxys.ftl")) {
                    LOGGER.info("fqccydxys,开始生成PDF:{}", JSON.toJSONString(push));
                    pushPdfFqccydxysService.doWork(push);
                } else if (ftlName.contains("sqxxClfmmht.ftl")) {
                    pushPdfYqMmhtsqsService.doWork(push);
                } else if (ftlName.contains("spfwsrgbaqrd.ftl")) {
                    pushPdfYqSpfMmhtsqsService.doWork(push);
                } else if (ftlName.contains("bdcdjsqbFs.ftl")) {
                    pushPdfYqBdcdjsqsfssService.doWork(push);
                } else if (ftlName.contains("bdcdjDySqb.ftl")) {
                    pushPdfYqDyBdcdjsqsService.doWork(push);
                } else if (ftlName.contains("bdcdjDymmht.ftl")) {
                    pushPdfYqDymmhtsqsService.doWork(push);
                } else if (ftlName.contains("bdcdjScdjSqb.ftl")) {
                    pushPdfYqBdcdjScdjService.doWork(push);
                } else if (ftlName.contains("mmht.docx")) {
                    pushWordYqMmhtService.doWork(push);
                } else if (ftlName.contains("bdcdjycslsqs.docx")) {
                    pushWordYqBdcdjycslsqsService.doWork(push);
                } else if (ftlName.contains("sqxxwxbl.docx")) {
                    pushWordYqWxblService.doWork(push);
                } else if (ftlName.contains("scdjhzb.docx")) {
                    pushHefeiPdfScdjhzbService.doWork(push);
                } else if (ftlName.contains("sqsmb.docx")) {
                    pushHuaianPdfSqsService.doWork(push);
                } else if (ftlName.contains("bdcdjsqsWajNt.ftl")) {
                    pushNanTongWxdPdfSqsService.doWork(push);
                } else if (ftlName.contains("有房无房证明.pdf")) {
                    pushNanTongYfWfPdfService.doWork(push);
                } else if (ftlName.contains("shwqht.ftl")) {
                    pushSuiHuaWqhtdPdfSqsService.doWork(push);
                } else if (ftlName.contains("bdcdjsqsjzq.ftl")) {
                    pushPdfJzqsqsService.doWork(push);
                } else if (ftlName.contains("jzqht.ftl")) {
                    pushPdfJzqhtService.doWork(push);
                } else if (ftlName.contains("bgdjsqs.docx")) {
                    pushJiangyinPdfSqsBgdjService.doWork(push);
                } else if (ftlName.contains("jyysbzsm.docx")) {
                    pushJiangyinPdfSqsYsbzSmService.doWork(push);
                } else if (ftlName.contains("jyygdjsqs.docx")) {
                    // jyygdjsqs.docx is sent to the same generator as jyysbzsm.docx above.
                    pushJiangyinPdfSqsYsbzSmService.doWork(push);
                } else if (ftlName.contains("tzggd.docx")) {
                    // This generator takes a second argument, which is passed as null here.
                    pushTaiZhouPdfGgdBgdjService.doWork(push, null);
                }

                LOGGER.info("tyYqSqxxSqsPdf,结束生成PDF:{}", ftlName);
            }
        }
    }

    /**
     * Builds the ordered template list. The sfqzmb "1" templates for unit register_dwdm and this
     * sqlxdm come first, narrowed by registration reason. Every sfqzmb "0" template follows, with
     * no filtering. Example: sfqzmb 1 templates A (djyy "01"), B (blank djyy) and C (djyy "02").
     * An application with djyy "01" keeps [A], one with "03" keeps [B], and one with blank djyy
     * keeps [A, B, C]. The sfqzmb 0 templates are then appended after them.
     */
    private List<GxYyZdMbpz> getGxYyZdMbpzs(String slbh, String sqlxdm) {
        // 先取sfqzmb为1的模板
        GxYyZdMbpz queryParam = new GxYyZdMbpz();
        queryParam.setQydm(Constants.register_dwdm);
        queryParam.setSfqzmb("1");
        queryParam.setSqlxdm(sqlxdm);
        List<GxYyZdMbpz> gxYyZdMbpzs = mbpzService.getMbpzxxYz(queryParam);
        LOGGER.info("tyYqSqxxSqsPdf,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
        // 申请有登记原因时，优先取同登记原因的模板，没有则取未配置登记原因的模板
        if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
            // The registration reason is read from the first Sqxx of slbh only. When no Sqxx
            // exists, or its djyy is blank, the sfqzmb 1 list is kept unfiltered.
            List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxes)) {
                String djyydm = sqxxes.get(0).getDjyy();
                if (StringUtils.isNotBlank(djyydm)) {
                    List<GxYyZdMbpz> gxYyZdMbpzList = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.equals(djyydm, mbpz.getDjyy())).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(gxYyZdMbpzList)) {
                        gxYyZdMbpzs = gxYyZdMbpzList;
                        LOGGER.info("tyYqSqxxSqsPdf,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
                    } else {
                        // Falls back to the templates that have a blank djyy. This can leave the
                        // list empty, in which case only the sfqzmb 0 templates are returned.
                        gxYyZdMbpzs = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.isBlank(mbpz.getDjyy())).collect(Collectors.toList());
                    }
                }
            }
        }
        // 再追加sfqzmb为0的模板
        queryParam = new GxYyZdMbpz();
        queryParam.setQydm(Constants.register_dwdm);
        queryParam.setSfqzmb("0");
        queryParam.setSqlxdm(sqlxdm);
        List<GxYyZdMbpz> gxYyZdMbpzList = mbpzService.getMbpzxxYz(queryParam);
        LOGGER.info("tyYqSqxxSqsPdf,gxYyZdMbpzList:{}", JSON.toJSONString(gxYyZdMbpzList));
        if (CollectionUtils.isNotEmpty(gxYyZdMbpzList)) {
            // The sfqzmb 0 templates are appended to whichever sfqzmb 1 list survived, so the
            // sfqzmb 1 templates stay first in rendering order.
            gxYyZdMbpzs.addAll(gxYyZdMbpzList);
        }
        return gxYyZdMbpzs;
    }

    /**
     * Three-argument form. It passes an empty sfcjPdf, which the full form turns into "1", so
     * documents are generated when the personal path reaches that step.
     */
    @Override
    public Map sendYqxxAhty(String slbh, String sqlxdm, String qzlx) {
        return sendYqxxAhty(slbh, sqlxdm, qzlx, "");
    }

    /**
     * Returns the "personal,enterprise" platform pair, for example "hlw,esign". The global
     * tongyong.dsf.qm.lx.gr.qy property is the default. A nonblank dzqmqzlx on the Sqlx row for
     * sqlxdm replaces it entirely. A blank sqlxdm or a missing row yields the property value,
     * which may itself be blank.
     */
    @Override
    public String getDsfQmLxGrQy(String sqlxdm) {
        String grqyQzlx = AppConfig.getProperty("tongyong.dsf.qm.lx.gr.qy");
        if (StringUtils.isNotBlank(sqlxdm)) {
            Sqlx zdSqlx = sqlxService.getSqlxByDm(sqlxdm);
            if (zdSqlx != null && StringUtils.isNotBlank(zdSqlx.getDzqmqzlx())) {
                LOGGER.info("{}:getDsfQmLxGrQy:{}",sqlxdm, zdSqlx.getDzqmqzlx());
                return zdSqlx.getDzqmqzlx();
            }
        }
        return grqyQzlx;
    }

    /**
     * Four-argument form. It supplies no request head, so the platform request carries a null head
     * unless yqSend sets one.
     */
    @Override
    public Map sendYqxxAhty(String slbh, String sqlxdm, String qzlx, String sfcjPdf) {
        return sendYqxxAhty(slbh, sqlxdm, qzlx, sfcjPdf, null);
    }

    /**
     * Returns a map whose code defaults to "0000". Every early return, including the one for a
     * blank platform pair, keeps that default and starts no signing. qzlx "1" takes the personal
     * path and "2" the enterprise path. The personal path falls through to the enterprise path
     * when it finds no personal party at all. Any other qzlx, with a nonblank personal platform,
     * skips both filters and sends with the personal platform.
     */
    @Override
    public Map sendYqxxAhty(String slbh, String sqlxdm, String qzlx, String sfcjPdf, RequestMainHeadEntity requestMainHeadEntity) {
        LOGGER.info("EsignTongyongServiceImpl,slbh:{}, sqlxdm:{}, qzlx:{}, sfcjPdf:{}", slbh, sqlxdm, qzlx, sfcjPdf);
        Map result = new HashMap(3);
        String code = "0000";
        result.put("code", code);
        // A blank sfcjPdf means "1". Only "1" triggers document generation; any other value skips
        // it.
        if (StringUtils.isBlank(sfcjPdf)) {
            sfcjPdf = "1";
        }
        // xzqydm stays empty unless sqlxdm has to be resolved from the Sqxx below.
        String xzqydm = "";
        // 个人、企业签章类型配置，逗号分隔
        String grqyQzlx = getDsfQmLxGrQy(sqlxdm);
        if (StringUtils.isNotBlank(grqyQzlx)) {
            LOGGER.info("EsignTongyongServiceImpl,grqyQzlx:{}", grqyQzlx);
            // String.split drops trailing empty fields. So "hlw," yields only a personal type and
            // leaves qyQzlx empty. ",esign" yields a blank personal type, which later forces qzlx
            // to "2".
            String[] grqyQzlxSplit = grqyQzlx.split(",");
            String grQzlx = grqyQzlxSplit[0];
            String qyQzlx = "";
            if (grqyQzlxSplit.length > 1) {
                qyQzlx = grqyQzlxSplit[1];
            }
            // When sqlxdm is blank, it and the region code are taken from the first Sqxx of slbh.
            // getDsfQmLxGrQy was already called with the blank value, so the platform pair here is
            // the global default, not the type-specific one.
            if (StringUtils.isBlank(sqlxdm)) {
                List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqlxdm = sqxxList.get(0).getSqlx();
                    xzqydm = sqxxList.get(0).getQydm();
                }
            }
            Boolean yzGrsfczqz = false;
            if (StringUtils.equals("1", qzlx)) {
                // When both qlrsfxyyq and ywrsfxyyq are "1" on the Sqlx row, the method returns at
                // once. No documents are generated and nothing is sent.
                Sqlx zdSqlx = sqlxService.getSqlxByDm(sqlxdm);
                if (zdSqlx != null
                        && StringUtils.equals("1", zdSqlx.getQlrsfxyyq())
                        && StringUtils.equals("1", zdSqlx.getYwrsfxyyq())) {
                    LOGGER.info("gx_yy_zd_sqlx表qlrsfxyyq,ywrsfxyyq未配置：{}", JSON.toJSONString(zdSqlx));
                    return result;
                }
                // 取gxrzldm为1的个人权利人
                List<Map> qlrQzList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
                LOGGER.info("个人过滤方法qlrList:{}", JSON.toJSONString(qlrQzList));
                // Personal parties are the co-signing parties whose gxrzldm formats to "1".
                // formatEmptyValue lets a missing gxrzldm be compared without a separate null
                // check.
                List<Map> qlrList = qlrQzList.stream().filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    Map params = Maps.newHashMap();
                    params.put("slbh", slbh);
                    // GxYyFjYq rows for slbh mark parties that already have a signing record. A
                    // party is dropped when any row carries exactly its QLRZJH. Example: parties
                    // with ids X and Y and a single row for X leave [Y].
                    List<GxYyFjYq> fjYqList = gxYyFjYqService.selectYyFjYqByMap(params);
                    LOGGER.info("个人过滤方法fjYqList:{}", JSON.toJSONString(fjYqList));
                    if (CollectionUtils.isNotEmpty(fjYqList)) {
                        // 去掉已发起签署的权利人
                        Iterator<Map> iterable = qlrList.iterator();
                        List<String> qlrStringList = new ArrayList<>();
                        while (iterable.hasNext()) {
                            Map<String, String> qlrMap = iterable.next();
                            String qlrmc = qlrMap.get("QLRMC");
                            String qlrzjh = qlrMap.get("QLRZJH");
                            for (GxYyFjYq gxYyFjYq : fjYqList) {
                                if (StringUtils.equals(gxYyFjYq.getQlrzjh(), qlrzjh)) {
                                    iterable.remove();
                                    break;
                                }
                            }
                        }
                    }
                    // If personal parties existed but all of them already have records, the call
                    // ends here, before document generation or any enterprise signing.
                    if (CollectionUtils.isEmpty(qlrList)) {
                        LOGGER.info("gx_yy_qlr表的gxrzldm不存在需要签章的个人，存在未签署企业：{}", JSON.toJSONString(qlrQzList));
                        return result;
                    }
                }
                // Documents are generated only on the personal path, after its early returns. A
                // call that starts with qzlx "2" never calls tyYqSqxxSqsPdf.
                if (StringUtils.equals(sfcjPdf, "1")) {
                    tyYqSqxxSqsPdf(slbh, sqlxdm);
                }
                // 没有需要签章的个人时转为企业签章
                if (CollectionUtils.isEmpty(qlrList)) {
                    LOGGER.info("gx_yy_qlr表的gxrzldm不存在需要签章的个人、发起企业：{}", JSON.toJSONString(qlrQzList));
                    // qlrList can be empty here only when no personal party existed at all,
                    // because a list emptied by the removal step returned earlier. That case
                    // switches to the enterprise path. Otherwise yzGrsfczqz records that personal
                    // parties are pending.
                    qzlx = "2";
                } else {
                    yzGrsfczqz = true;
                }
            }
            // A blank personal platform forces the enterprise path whatever qzlx was requested.
            // This happens even after the personal filtering and document generation above.
            if (StringUtils.isBlank(grQzlx)) {
                qzlx = "2";
            }
            if (StringUtils.equals("2", qzlx)) {
                // 企业签章类型和个人一致时无需再发起，直接推送
                if (Boolean.TRUE.equals(yzGrsfczqz) && StringUtils.equals(grQzlx, qyQzlx)) {
                    LOGGER.info("企业签章类型和个人一致，无需发起：{}", grqyQzlx);
                    applyModelService.ybts(slbh);
                    return result;
                }
                // 取gxrzldm不为1的企业权利人
                List<Map> qlrQzList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
                LOGGER.info("企业过滤方法qlrList:{}", JSON.toJSONString(qlrQzList));
                // Enterprise parties are all parties whose gxrzldm is not "1", including those
                // with no gxrzldm. They go through the same removal of parties with existing
                // records.
                List<Map> qlrList = qlrQzList.stream().filter(qlr -> !StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    Map params = Maps.newHashMap();
                    params.put("slbh", slbh);
                    List<GxYyFjYq> fjYqList = gxYyFjYqService.selectYyFjYqByMap(params);
                    LOGGER.info("企业过滤方法fjYqList:{}", JSON.toJSONString(fjYqList));
                    if (CollectionUtils.isNotEmpty(fjYqList)) {
                        // 去掉已发起签署的权利人
                        Iterator<Map> iterable = qlrList.iterator();
                        List<String> qlrStringList = new ArrayList<>();
                        while (iterable.hasNext()) {
                            Map<String, String> qlrMap = iterable.next();
                            String qlrmc = qlrMap.get("QLRMC");
                            String qlrzjh = qlrMap.get("QLRZJH");
                            for (GxYyFjYq gxYyFjYq : fjYqList) {
                                if (StringUtils.equals(gxYyFjYq.getQlrzjh(), qlrzjh)) {
                                    iterable.remove();
                                    break;
                                }
                            }
                        }
                    }
                    // Every enterprise party already has a record, so the method returns without
                    // pushing or sending.
                    if (CollectionUtils.isEmpty(qlrList)) {
                        LOGGER.info("gx_yy_qlr表的gxrzldm不存在需要签章的企业，存在未签署企业：{}", JSON.toJSONString(qlrQzList));
                        return result;
                    }
                } else {
                    // 没有需要签章的企业时无需发起，直接推送
                    if (CollectionUtils.isEmpty(qlrList)) {
                        LOGGER.info("gx_yy_qlr表的gxrzldm不存在需要签章的企业，无需发起：{}", JSON.toJSONString(qlrQzList));
                        applyModelService.ybts(slbh);
                        return result;
                    }
                }
            }
            // The platform key is the personal value unless qzlx ended as "2". Example: pair
            // "hlw,esign" with qzlx "2" sends with "esign".
            String grqyQzlxYz = grQzlx;
            if (StringUtils.equals(qzlx, "2")) {
                grqyQzlxYz = qyQzlx;
            }
            RequestMainEntity requestMainEntity = new RequestMainEntity();
            Map dataMap = new HashMap(7);
            dataMap.put("slbh", slbh);
            dataMap.put("sqlx", sqlxdm);
            dataMap.put("xzqydm", xzqydm);
            dataMap.put("grqyQzlxYz", grqyQzlxYz);
            // Equal personal and enterprise platforms give "grqy". This is tested before qzlx, so
            // it wins even on a personal-only call. Otherwise the value is "gr" or "qy". A qzlx
            // other than "1" or "2", with different platforms, leaves the key out of dataMap.
            if (StringUtils.equals(grQzlx, qyQzlx)) {
                dataMap.put("gxrzldmYz", "grqy");
            } else if (StringUtils.equals("1", qzlx)) {
                dataMap.put("gxrzldmYz", "gr");
            } else if (StringUtils.equals("2", qzlx)) {
                dataMap.put("gxrzldmYz", "qy");
            }
            requestMainEntity.setData(dataMap);
            // The caller's head, possibly null, is attached here. yqSend overwrites it for the
            // kdxfyqxt platform.
            requestMainEntity.setHead(requestMainHeadEntity);
            result = yqSend(grqyQzlxYz, requestMainEntity);

            // The platform result replaces the default map, so its code is normalized. A code that
            // formats as blank becomes "0000", and the key is removed and put back holding the
            // formatted string.
            code = CommonUtil.formatEmptyValue(result.get("code"));
            result.remove("code");
            if (StringUtils.isBlank(code)) {
                code = "0000";
            }
            result.put("code", code);
            LOGGER.info("sendYqxx:{}", JSON.toJSONString(result));
        }
        return result;
    }

    // 按签章类型调用对应的签章平台
    private Map yqSend(String grqyQzlxYz, RequestMainEntity requestMainEntity) {
        // Matches grqyQzlxYz exactly against the platform keys. hlw, ahcakhdpdfqz and word share
        // one service, and ahxcsjyq shares another with the literal "tyqzxt". An unmatched or
        // blank key returns an empty map, and no platform is called.
        Map result = new HashMap(1);
        if (StringUtils.equals(HLW, grqyQzlxYz) || StringUtils.equals(AHCAKHDPDFQZ, grqyQzlxYz) || StringUtils.equals(WORD, grqyQzlxYz)) {
            result = esignHlwService.queryYqHlwUrl(requestMainEntity);
        } else if (StringUtils.equals(AHCAH5, grqyQzlxYz)) {
            result = esignAhcaPdfService.queryYqAhcaPdfUrl(requestMainEntity);
        } else if (StringUtils.equals(PHSMQZ, grqyQzlxYz)) {
            result = esignPhsmqzService.queryYqPhsmqzUrl(requestMainEntity);
        } else if (StringUtils.equals(ESIGNSAAS, grqyQzlxYz)) {
            result = gxYyDzqzService.queryYqSaaSignUrl(requestMainEntity);
        } else if (StringUtils.equals(ESIGN, grqyQzlxYz)) {
            result = gxYyDzqzService.queryYqSignUrlPl(requestMainEntity);
        } else if (StringUtils.equals(ESIGNANSWSZWFWPT, grqyQzlxYz)) {
            result = esignAnswszwfwptService.queryYqAnswszwfwptUrl(requestMainEntity);
        } else if (StringUtils.equals(KDXFYQXT, grqyQzlxYz)) {
            // Only this platform gets a fresh head, whose xzqydm is the register.dwdm property.
            // Whatever head the caller put on requestMainEntity is overwritten for this call.
            RequestMainHeadEntity requestMainHeadEntity = new RequestMainHeadEntity();
            requestMainHeadEntity.setXzqydm(AppConfig.getProperty("register.dwdm"));
            requestMainEntity.setHead(requestMainHeadEntity);
            result = gxYyDzqzService.redirectToSignPage(requestMainEntity);
        } else if (StringUtils.equals(AHXCSJYQ, grqyQzlxYz) || StringUtils.equals("tyqzxt", grqyQzlxYz)) {
            result = esignCurrencyService.queryYqCurrencyUrl(requestMainEntity);
        }
        return result;
    }

    /**
     * Maps the configured platform for one party kind to a qsurlfs code. It returns empty unless
     * the pair is nonblank and origin is "2". Here qzlx is "gr" or "qy", not "1" or "2". Personal
     * platforms in the list give "1". For enterprises, hlw, ahcakhdpdfqz, word and ahcah5 give
     * "2", and the other listed keys give "1". Example: pair "hlw,ahcah5" with qzlx "qy" and
     * origin "2" returns "2". Unlisted keys, such as esign or tyqzxt, give empty.
     */
    @Override
    public String getQsurlfs(String sqlxdm, String qzlx, String origin) {
        String qsurlfs = "";
        String grqyQzlx = getDsfQmLxGrQy(sqlxdm);
        LOGGER.info("EsignTongyongServiceImpl,getQsurlfs:{},qzlx:{},origin:{}", grqyQzlx, qzlx, origin);
        if (StringUtils.isNotBlank(grqyQzlx) && StringUtils.equals("2", origin)) {
            String[] grqyQzlxSplit = grqyQzlx.split(",");
            String grQzlx = grqyQzlxSplit[0];
            if (StringUtils.equals(qzlx, "gr")) {
                if (StringUtils.equals(HLW, grQzlx) || StringUtils.equals(AHCAKHDPDFQZ, grQzlx) || StringUtils.equals(WORD, grQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(AHCAH5, grQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(PHSMQZ, grQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(ESIGNSAAS, grQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(ESIGNANSWSZWFWPT, grQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(KDXFYQXT, grQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(AHXCSJYQ, grQzlx)) {
                    qsurlfs = "1";
                }
            } else if (StringUtils.equals(qzlx, "qy")) {
                String qyQzlx = "";
                // A pair without an enterprise value leaves qyQzlx empty. That matches no key, so
                // the result stays empty.
                if (grqyQzlxSplit.length > 1) {
                    qyQzlx = grqyQzlxSplit[1];
                }
                if (StringUtils.equals(HLW, qyQzlx) || StringUtils.equals(AHCAKHDPDFQZ, qyQzlx) || StringUtils.equals(WORD, qyQzlx)) {
                    qsurlfs = "2";
                } else if (StringUtils.equals(AHCAH5, qyQzlx)) {
                    qsurlfs = "2";
                } else if (StringUtils.equals(PHSMQZ, qyQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(ESIGNSAAS, qyQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(ESIGNANSWSZWFWPT, qyQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(KDXFYQXT, qyQzlx)) {
                    qsurlfs = "1";
                } else if (StringUtils.equals(AHXCSJYQ, qyQzlx)) {
                    qsurlfs = "1";
                }
            } else {
                LOGGER.info("EsignTongyongServiceImpl,getQsurlfs:qzlx 签章类型为空");
            }
        }
        return qsurlfs;
    }

    /**
     * Reports qswc true only when slbh is nonblank, at least one GxYyFjYq row exists for slbh and
     * the user's id, and every such row has qszt "2". A blank slbh or no rows gives false. The
     * user's id is AES-encrypted with Constants.AES_KEY before the query, so it is matched against
     * qlrzjh in that form. user must be non-null whenever slbh is set.
     */
    @Override
    public Map checkEsignQszt(String slbh, User user) {
        Map map = new HashMap();
        boolean qswc = true;
        if (StringUtils.isNotBlank(slbh)) {
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
            List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(queryMap);
            if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                for (GxYyFjYq gxYyFjYq : gxYyFjYqList) {
                    // There is no break. A single row whose state is not "2" is enough to make the
                    // result false.
                    if (!StringUtils.equals(gxYyFjYq.getQszt(), "2")) {
                        qswc = false;
                    }
                }
            } else {
                qswc = false;
            }
        } else {
            qswc = false;
        }
        map.put("qswc", qswc);
        return map;
    }

    /**
     * Returns the qsurl of the first row found for slbh and the user's encrypted id. It returns an
     * empty string when slbh is blank, no row exists, or that first row has a blank qsurl. Later
     * rows are never consulted.
     */
    @Override
    public String queryEsignEwm(String slbh, User user) {
        String url = "";
        if (StringUtils.isNotBlank(slbh)) {
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
            List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(queryMap);
            if (CollectionUtils.isNotEmpty(gxYyFjYqList) && StringUtils.isNotBlank(gxYyFjYqList.get(0).getQsurl())) {
                url = gxYyFjYqList.get(0).getQsurl();
            }
        }
        return url;
    }

    /**
     * Returns the existing GxYyFjYq rows for the map's criteria. When there are none, the same map
     * queries the SqxxHq co-signing rows. No rows there throws WwException "9999". If any row has
     * sfqz other than "1", the first query's row-less result is returned as is. If every row has
     * sfqz "1", it also throws "9999". Example: rows with sfqz "1" and "0" return that result,
     * while rows that are all "1" throw.
     */
    @Override
    public List<GxYyFjYq> queryFjyqList(Map map) {
        List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(map);
        if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
            return gxYyFjYqList;
        }
        List<SqxxHq> sqxxHqList = sqxxHqDao.querySqxxHqByMap(map);
        if (CollectionUtils.isEmpty(sqxxHqList)) {
            throw new WwException("9999", "获取会签人员信息失败");
        }
        boolean sfxyqz = false;
        for (SqxxHq sqxxHq : sqxxHqList) {
            if (!StringUtils.equals("1", sqxxHq.getSfqz())) {
                sfxyqz = true;
                break;
            }
        }
        if (sfxyqz) {
            return gxYyFjYqList;
        } else {
            throw new WwException("9999", "该流程已签字完成或无需签章");
        }
    }
}
