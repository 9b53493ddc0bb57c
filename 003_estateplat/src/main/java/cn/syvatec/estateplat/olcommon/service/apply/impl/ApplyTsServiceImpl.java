package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushNanTongYfWfPdfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.esign.EsignAnswszwfwptService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.UpdateApplyInfoEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.DjThreeQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxFwxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxAndFjEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxV2Entity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCfxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxClnrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSqxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSqxxZhEntity;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl.PushSdqGhxxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGhxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxCqxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.DjTwoTaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDyxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDyxxZwrxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxQlrDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxQlrFyzxrxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxQlrJtcyDataZhEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFyzxr;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import java.util.stream.Collectors;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxQlrDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushDaqingPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushNanTongWxdPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBcxyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjScdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsKfstyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsSpfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsfssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDaclrzServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDjydServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfJzqhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfJzqsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfLqbgsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfSpfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushQthsqsPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushRuDongPdfZhSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfCnsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfSqsCnsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfSqsDyhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfDyhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsDyqdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsZhServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushXuanChengPdfDySqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushXuanChengPdfDyhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfBgSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfDySqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfScSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfSsSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZhSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZxSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZySqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushZjgDyDjGrSqsPdfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsClfsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsGrxxcjbServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsXggzscnsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushDbAreaPdfWxblserviceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqBdcdjsqsslServiceImpl;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqSwhytsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqSwhytsEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseFjxxEntity;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfCqxxZxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfYcDyzxServiceImpl;
import java.util.concurrent.Future;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import cn.syvatec.estateplat.olcommon.entity.GxYyJtcy;
import cn.syvatec.estateplat.olcommon.entity.swxt.RequestSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.ResponseSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.BbSwxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Fctpfj;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Kfsxxlb;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.ResponseSwtsBody;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Srfxxjtcylb;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Srfxxlb;
import cn.syvatec.estateplat.olcommon.service.apply.jtcy.ApplyJtcyService;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import java.text.SimpleDateFormat;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Crfxxlb;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tstjsqxx.RequestTsTjSqxxData;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushTzDjZtTyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import com.alibaba.fastjson.JSONObject;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    SqxxHqService sqxxHqService;

    /**
     * Used for two things below: fetching access tokens by key, which are appended directly to
     * configured URLs, and turning a configured token key into the tableDz prefix that is put in
     * front of dictionary-mapping keys such as FKFS, DJYY, DKFS, ZJLX and JTGX.
     */
    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Resource
    private HtxxService htxxService;

    @Resource
    private JyDjxxService jyDjxxService;

    /**
     * Read only once, for the znsh.sqlxdm setting. When the first row's application type appears
     * in that comma list, the private checker runs zdsh before it fails a row that still needs
     * preliminary acceptance.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    EsignAnswszwfwptService esignAnswszwfwptService;

    /**
     * Used by the private checker to request a batch signing URL when dsf.qm.lx is esignSaaS,
     * esign or blank.
     */
    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    QueryNtbtswFcjyService queryNtbtswFcjyService;

    /**
     * Generates a PDF for a Push that carries only the slbh. It is used only in the tax follow-up
     * of the private checker, when swxt.type is ntbtsw.
     */
    @Autowired
    PushNanTongYfWfPdfServiceImpl pushNanTongYfWfPdfService;

    /**
     * 推送登记前根据slbh验证申请信息，验证通过返回0000，否则返回对应的结果编码
     */
    private String yzTransSqxxToDj(String slbh, String sfbt) {
        // createUserid is later handed to createYqSqxxSqsPdf as the user GUID. sqlxdm, the first
        // row's sqlx, drives the zdsh, e-signature and tax decisions after the loop. Both stay
        // empty when no rows are found.
        String createUserid = "";
        logger.info("进入验证:slbh{}", slbh);
        // yzzt is the overall verdict. yzHqwc is cleared only by failures about missing rows,
        // appointments, identity verification, configured blocked types, pre-audit, allowed
        // status, tax state and preliminary acceptance; contract-number and signature failures
        // leave it true. After the loop, a false yzzt with a true yzHqwc therefore means
        // everything except signing or contract data is in place, and only that case lets the
        // signing and tax follow-ups at the end run.
        Boolean yzzt = true;
        Boolean yzHqwc = true;
        String sqlxdm = "";
        String sqidZy = "";
        Integer slzt = Integer.parseInt("0");
        // Default failure code. Every path that ends with yzzt false returns 2001. Only the escrow
        // check for deployment 320583 returns other codes, and it returns them early, skipping the
        // status write and every follow-up at the end.
        String code = "2001";
        // A blank slbh skips all checks and goes straight to the failure branch with both flags
        // false, so no follow-up runs.
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = this.sqxxService.getSqidsBySlbh(slbh);
            logger.info("进入验证sqxxList:{}", JSON.toJSONString(sqxxList));
            // An slbh with no rows is handled like a blank slbh: both flags false, code 2001.
            if (sqxxList == null || sqxxList.isEmpty()) {
                yzzt = false;
                yzHqwc = false;
            } else {
                //昆山验证资金托管状态
                if(StringUtils.equals("320583", Constants.register_dwdm)){
                    logger.info("昆山验证资金托管状态:{}", slbh);
                    // Only the first contract row of the slbh is inspected. Escrow is checked when
                    // its sfzjjg is "1": a blank jybh returns 80229 at once; otherwise the remote
                    // escrow status is read and a Message of 未到账 returns 80228. A non-JSON reply
                    // or any other Message falls through to the ordinary checks.
                    List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(slbh);
                    if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                        logger.info("昆山验证资金托管状态:getSfzjjg={}", gxYyHtxxList.get(0).getSfzjjg());
                        if("1".equals(gxYyHtxxList.get(0).getSfzjjg())){
                            String jybh = gxYyHtxxList.get(0).getJybh();
                            if(StringUtils.isBlank(jybh)){
                                code = "80229";
                                return code;
                            }else {
                                // The token is fetched under the key ksjyxt and sent as BasicAuth
                                // <ticket> in the Authorization header, with jybh as the YWBH
                                // parameter. The endpoint is ks.swxt.zjtgzthq after placeholder
                                // resolution.
                                String ticket = tokenModelService.getRealestateAccessToken("ksjyxt");
                                HashMap req = new HashMap();
                                req.put("YWBH", jybh);
                                HashMap<String, String> header = new HashMap();
                                header.put("Authorization", "BasicAuth " + ticket);
                                String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ks.swxt.zjtgzthq"));
                                String result = publicModelService.sendGet(url, req, header);
                                if (PublicUtil.isJson(result)) {
                                    HashMap hashMap = JSON.parseObject(result, HashMap.class);
                                    // Only the exact Message text 未到账 blocks the push here.
                                    if("未到账".equals(CommonUtil.formatEmptyValue(hashMap.get("Message")))){
                                        code = "80228";
                                        return code;
                                    }
                                }
                            }
                        }
                    }
                }

                // These values come from the first row only. sqidZy may be replaced inside the
                // loop when a combined application contains a sub-type flagged sfdy "1".
                createUserid = sqxxList.get(0).getCreateUserid();
                sqlxdm = sqxxList.get(0).getSqlx();
                sqidZy = sqxxList.get(0).getSqid();
                slzt = sqxxList.get(0).getSlzt();
                // Rows are checked in list order, and each failing check breaks out of this loop,
                // so the flags describe the first failure only and later rows are not examined.
                // Two inner breaks, after the wdck.sqlx match and in the tax-state loop, leave
                // only their own inner loop, so the remaining checks for that row still run.
                for (Sqxx sqxx : sqxxList) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    logger.info("进入验证sqlx:{}", JSON.toJSONString(sqlx));
                    //校验是否配置不需预约
                    String cancleValidateAppointment = AppConfig.getProperty("beforePush.cancleValidateAppointment.enable");
                    // Appointment check. It applies when the type's sfxyyy is "1", unless
                    // beforePush.cancleValidateAppointment is exactly "true". The appointment is
                    // looked up by slbh, not by row, so every row of the batch sees the same
                    // result. A missing record or a blank yyh fails both flags.
                    if (StringUtils.equals("1", sqlx.getSfxyyy()) && !StringUtils.equals(cancleValidateAppointment, "true")) {
                        GxyyYyxx searchYy = yyxxService.getYyxxBySlbh(slbh);
                        if (searchYy == null || StringUtils.isBlank(searchYy.getYyh())) {
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("gx_yy_zd_sqlx表,sfxyyy,是否需要预约配置,1,（0:否，1:是）:{}", slbh);
                            break;
                        }
                    }
                    //是否验证已推送合同
                    if (StringUtils.equals("1", sqlx.getSfyztsht()) && StringUtils.isBlank(sqxx.getMmhth())) {
                        // Contract-number check: a type flagged sfyztsht "1" needs a non-blank
                        // mmhth on this row. It clears only yzzt, so the signing follow-ups may
                        // still run.
                        yzzt = false;
                        logger.info("gx_yy_zd_sqlx表,sfyztsht,是否验证推送合同,配置,1,（0:否，1:是）:{}", slbh);
                        break;
                    }
                    // Deployment 321200 applies the same contract-number rule to types flagged
                    // sftsjy "1".
                    if ("321200".equals(Constants.register_dwdm)) {
                        if (StringUtils.equals("1", sqlx.getSftsjy()) && StringUtils.isBlank(sqxx.getMmhth())) {
                            yzzt = false;
                            logger.info("是否合同号是否为空:{}", slbh);
                            break;
                        }
                    }
                    //校验是否存在未签章的申请人
                    if (StringUtils.equals("1", sqlx.getSfxyqz())) {
                        // This signature check is keyed by slbh only. Any SqxxHq row of the whole
                        // batch with sfqz "0" fails it, whichever row is being checked.
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("sfqz", "0");
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxHqMap);
                        if (sqxxHqList != null && !sqxxHqList.isEmpty()) {
                            yzzt = false;
                            logger.info("gx_yy_zd_sqlx表,sfxyqz,是否需要签章,配置,1,（0:否，1:是）:{}", slbh);
                            break;
                        }
                    }
                    //组合申请类型按申请登记类型取配置
                    if (StringUtils.equals(sqlx.getSfzh(), "0")) {
                        // For a combined application (sfzh "0"), the remaining checks use the Sqlx
                        // of this row's sqdjlx instead of its sqlx. If that sub-type is flagged
                        // sfdy "1", this row's sqid becomes sqidZy.
                        sqlx = this.sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                        //当子项的受理编号下存在单个登记类型是主项的情况
                        if (StringUtils.equals(sqlx.getSfdy(), "1")) {
                            sqidZy = sqxx.getSqid();
                        }
                    }
                    //校验权利人是否通过核权
                    if (StringUtils.equals("1", sqlx.getQlrsfhq())) {
                        // Rights-holder identity check. The first count is all SqxxHq rows with
                        // qlrlx "1" for this slbh and sqid. Adding sfrz "0" to the same map gives
                        // the verified subset. Example: 3 rights holders of which 2 carry sfrz "0"
                        // give 2 != 3, so the row fails and both flags are cleared.
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "1");
                        int qlrzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfrz", "0");
                        int qlrrztgzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        if (qlrrztgzs != qlrzs) {
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("gx_yy_zd_sqlx表,qlrsfhq,权利人是否会签,配置,1,（0:否，1:是）:{}", slbh);
                            break;
                        }
                    }
                    //校验义务人是否通过核权
                    if (StringUtils.equals("1", sqlx.getYwrsfhq())) {
                        // Same identity check for obligors (qlrlx "2"), controlled by ywrsfhq.
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "2");
                        int ywrzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfrz", "0");
                        int ywrrztgzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        if (ywrrztgzs != ywrzs) {
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("gx_yy_zd_sqlx表,ywrsfhq,义务人是否需要会签,配置,1,（0:否，1:是）:{}", slbh);
                            break;
                        }
                    }
                    //校验权利人义务人是否通过核权
                    Map qlrywrsqxxHqMap = new HashMap<>();
                    // Runs for every row whatever the Sqlx flags: every SqxxHq row of this slbh
                    // and sqid must carry sfrz "0". The map is reused and changed by the
                    // cloud-signature and borrower checks further down, so its keys change as the
                    // row is checked.
                    qlrywrsqxxHqMap.put("slbh", sqxx.getSlbh());
                    qlrywrsqxxHqMap.put("sqid", sqxx.getSqid());
                    int qlrywrzs = this.sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                    qlrywrsqxxHqMap.put("sfrz", "0");
                    int qlrywrrztgzs = this.sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                    if (qlrywrrztgzs != qlrywrzs) {
                        yzzt = false;
                        yzHqwc = false;
                        logger.info("权利人AND义务人是否需要会签（0:否，1:是）:{}", slbh);
                        break;
                    }

                    //校验权利人义务人监护人、代理人是否需要云签
                    if (StringUtils.equals("0", sqlx.getQlrsfxyyq()) &&
                            StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
                        // Both party types must cloud-sign; these flags use "0" for required. sfrz
                        // is dropped and sfqz "1" added, so the count becomes the signed rows,
                        // which must equal the total. Example: 4 parties with 3 signed fails and
                        // clears only yzzt.
                        qlrywrsqxxHqMap.remove("sfrz");
                        qlrywrsqxxHqMap.put("sfqz", "1");
                        int qlrywrQzzs = this.sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                        if (qlrywrQzzs != qlrywrzs) {
                            yzzt = false;
                            logger.info("权利人AND义务人是否需要云签(0:是，1：否):{}", slbh);
                            break;
                        }

                        // Guardian checks compare the party count from selectApplyHqCount with the
                        // signed-guardian count from selectApplyJhrHqCount. When both guardian
                        // flags are "0" the counts cover all parties. The two blocks after this
                        // one restrict the counts to qlrlx "1" or "2" when only one side's
                        // guardians must sign.
                        if (StringUtils.equals("0", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("权利人AND义务人,监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }

                        if (StringUtils.equals("0", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("1", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            qlrywrJhrsqxxHqMap.put("qlrlx", "1");
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("权利人监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }

                        if (StringUtils.equals("1", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            qlrywrJhrsqxxHqMap.put("qlrlx", "2");
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("义务人监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }

                    }


                    //进行申请人验证
                    if (StringUtils.equals("0", sqlx.getQlrsfxyyq()) &&
                            StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
                        // Only rights holders must cloud-sign (qlrsfxyyq "0", ywrsfxyyq "1"): the
                        // method counts the qlrlx "1" rows, then those with sfqz "1".
                        // Rights-holder guardians are checked inside this block only for the 0/1
                        // guardian-flag combination.
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "1");
                        int qlrzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfqz", "1");
                        int qlrrztgzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        if (qlrrztgzs != qlrzs) {
                            yzzt = false;
                            logger.info("权利人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }

                        if (StringUtils.equals("0", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("1", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            qlrywrJhrsqxxHqMap.put("qlrlx", "1");
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("权利人监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }
                    }

                    if (StringUtils.equals("0", sqlx.getYwrsfxyyq()) &&
                            StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
                        // Mirror of the previous block for obligors: ywrsfxyyq "0" with qlrsfxyyq
                        // "1" counts the qlrlx "2" rows and their signed subset. Obligor guardians
                        // are checked inside only for the 1/0 guardian-flag combination.
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "2");
                        int ywrzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfqz", "1");
                        int ywrrztgzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        if (ywrrztgzs != ywrzs) {
                            yzzt = false;
                            logger.info("义务人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }

                        if (StringUtils.equals("1", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            qlrywrJhrsqxxHqMap.put("qlrlx", "2");
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("义务人监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }
                    }


                    if (StringUtils.equals("0", sqlx.getQlrdlrsfxyyq()) &&
                            StringUtils.equals("0", sqlx.getYwrdlrsfxyyq())) {
                        // Agent checks use selectApplyDlrHqCount for both the total and the signed
                        // count. With both agent flags "0", every agent row of the slbh and sqid
                        // must have sfqz "1". The next two blocks limit this to qlrlx "1" or "2".
                        Map qlrywrsqxxHqDlrMap = new HashMap<>();
                        qlrywrsqxxHqDlrMap.put("slbh", sqxx.getSlbh());
                        qlrywrsqxxHqDlrMap.put("sqid", sqxx.getSqid());
                        int qlrywrDlrzs = this.sqxxHqService.selectApplyDlrHqCount(qlrywrsqxxHqDlrMap);
                        qlrywrsqxxHqDlrMap.put("sfqz", "1");
                        int qlrywrQzzs = this.sqxxHqService.selectApplyDlrHqCount(qlrywrsqxxHqDlrMap);
                        if (qlrywrQzzs != qlrywrDlrzs) {
                            yzzt = false;
                            logger.info("权利人(义务人)代理人是否需要云签(0:是，1：否):{}", slbh);
                            break;
                        }
                    }


                    if (StringUtils.equals("0", sqlx.getQlrdlrsfxyyq()) &&
                            StringUtils.equals("1", sqlx.getYwrdlrsfxyyq())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "1");
                        int qlrzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfqz", "1");
                        int qlrrztgzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        if (qlrrztgzs != qlrzs) {
                            yzzt = false;
                            logger.info("权利人代理人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }
                    }


                    if (StringUtils.equals("0", sqlx.getYwrdlrsfxyyq()) &&
                            StringUtils.equals("1", sqlx.getQlrdlrsfxyyq())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "2");
                        int ywrzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfqz", "1");
                        int ywrrztgzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        if (ywrrztgzs != ywrzs) {
                            yzzt = false;
                            logger.info("义务人代理人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }

                    }

                    if (StringUtils.equals("0", sqlx.getJkrsfxyyq())) {
                        // Borrower check (jkrsfxyyq "0"). The signed count reuses qlrywrsqxxHqMap
                        // with sfrz removed and sfqz "1" and qlrlx "4" set, counted through
                        // selectApplyHqCount. The total is a new qlrlx "4" map counted with
                        // selectApplyDlrHqCount. The two must be equal.
                        logger.info("验证借款人是否云签");
                        qlrywrsqxxHqMap.remove("sfrz");
                        qlrywrsqxxHqMap.put("sfqz", "1");
                        qlrywrsqxxHqMap.put("qlrlx", "4");
                        int jkrQzzs = this.sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "4");
                        int jkrzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        if (jkrQzzs != jkrzs) {
                            yzzt = false;
                            logger.info("借款人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }
                    }



                    //配置中的申请类型不通过验证
                    String sqlxPz = AppConfig.getProperty("wdck.sqlx");
                    // wdck.sqlx is a comma list of type codes that never pass here. A match clears
                    // both flags; for 641430 and 90004011 it also sets slzt 8 on the whole slbh.
                    // The break below leaves only this inner loop, so the later checks for the row
                    // still execute.
                    if (StringUtils.isNotBlank(sqlxPz)) {
                        String[] sqlxList = sqlxPz.split(",");
                        for (String btsSqlx : sqlxList) {
                            if (StringUtils.equals(btsSqlx, sqlx.getDm())) {
                                yzzt = false;
                                yzHqwc = false;
                                if (StringUtils.equals("641430", sqlx.getDm()) || StringUtils.equals("90004011", sqlx.getDm())) {
                                    Sqxx updateSqxx = new Sqxx();
                                    updateSqxx.setSlbh(slbh);
                                    updateSqxx.setSlzt(Integer.parseInt("8"));
                                    this.sqxxService.examineSqxx(updateSqxx);
                                }
                                break;
                            }
                        }
                    }


                    //sfxyys为1需要预审：sqxx.yszdsh为true时不验证预审，
                    //否则优先按创建人所属部门的配置确定是否需要预审
                    String yszdsh = AppConfig.getProperty("sqxx.yszdsh");
                    // bmsfxyys holds the department-level pre-audit setting, taken from the SFXYYS
                    // column of the first row that getSfxyyyBySqlx returns for the type and the
                    // creating org. It is looked up only when the type's ssyhlx is 3, 4 or 5 and
                    // the row has a createOrgId.
                    String bmsfxyys = "";
                    // String.valueOf turns a null ssyhlx into the text null, which simply fails
                    // the three comparisons.
                    boolean flag = (StringUtils.equals(String.valueOf(sqlx.getSsyhlx()), String.valueOf(5)) || StringUtils.equals(String.valueOf(sqlx.getSsyhlx()), String.valueOf(4)) || StringUtils.equals(String.valueOf(sqlx.getSsyhlx()), String.valueOf(3))) && StringUtils.isNotBlank(sqxx.getCreateOrgId());
                    if (flag) {
                        HashMap hashMap = new HashMap<>();
                        hashMap.put("sqlx", sqlx.getDm());
                        hashMap.put("orgid", sqxx.getCreateOrgId());
                        List<Map> sfxyysList = sqxxService.getSfxyyyBySqlx(hashMap);
                        if (CollectionUtils.isNotEmpty(sfxyysList)) {
                            Map sfxyyy = sfxyysList.get(0);
                            if (null != sfxyyy && null != sfxyyy.get("SFXYYS")) {
                                bmsfxyys = sfxyyy.get("SFXYYS").toString();
                            }
                        }
                    }
                    // The decision: with sqxx.yszdsh "true" there is no pre-audit. Otherwise a
                    // department value of "1" requires it, a blank department value falls back to
                    // the type's sfxyys being "1", and any other department value, such as "0",
                    // disables it even if the type asks for it.
                    boolean sfxyys = false;
                    if (!StringUtils.equals("true", yszdsh)) {
                        if (StringUtils.equals("1", bmsfxyys)) {
                            sfxyys = true;
                        } else {
                            if (StringUtils.isBlank(bmsfxyys) && StringUtils.equals(sqlx.getSfxyys(), "1")) {
                                sfxyys = true;
                            } else {
                                sfxyys = false;
                            }
                        }
                    }

                    // Pre-audit is enforced only when the decision above is true and the type's
                    // own sfxyys is also "1", so a department "1" alone does not force it. Rows at
                    // slzt 4, 12 or 3 count as already past this step.
                    if (Boolean.TRUE.equals(sfxyys) && StringUtils.equals(sqlx.getSfxyys(), "1") && !StringUtils.equals("true", yszdsh)) {
                        if (Integer.parseInt("4") != sqxx.getSlzt().intValue() && Integer.parseInt("12") != sqxx.getSlzt().intValue() && Integer.parseInt("3") != sqxx.getSlzt().intValue()) {

                            //申请获取
                            Map sqxxHqMap = new HashMap<>();
                            //1:是 0:否
                            sqxxHqMap.put("sfrz", 1);
                            // sfrz is put here as the Integer 1, unlike the String values used in
                            // the counts above. If neither party type needs identity verification,
                            // or no SqxxHq row of the slbh matches sfrz 1, the batch is moved to
                            // slzt 8; otherwise slzt is left as it is. Either way the row fails.
                            sqxxHqMap.put("slbh", sqxx.getSlbh());
                            List<SqxxHq> sqxxHqList = this.sqxxHqService.selectApplyHqData(sqxxHqMap);
                            //0--否  1--是
                            boolean flag1 = (StringUtils.equals("0", sqlx.getQlrsfhq()) && StringUtils.equals("0", sqlx.getYwrsfhq())) || CollectionUtils.isEmpty(sqxxHqList);
                            if (flag1) {
                                Sqxx updateSqxx = new Sqxx();
                                updateSqxx.setSlbh(slbh);
                                updateSqxx.setSlzt(Integer.parseInt("8"));
                                this.sqxxService.examineSqxx(updateSqxx);
                            }
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("否需要预审,0否，1是:{},slzt:{},", slbh, sqxx.getSlzt());
                            code = "2001";
                            logger.info("预审发送短信:{}", slbh);
                            //发送预审短信
                            if (StringUtils.equals("230600", Constants.register_dwdm)) {
                                // Deployment 230600 also texts the configured pre-audit staff.
                                // sendMsgToYs receives the whole row list, not just this row.
                                sendMsgToYs(sqxxList);
                            }
                            break;
                        } else {
                            // Rows already at slzt 4, 12 or 3 pass the pre-audit check.
                            yzzt = true;
                        }
                    }
                    // sqxx.ts.slzt.yz is an optional comma list of slzt values that are allowed at
                    // push time. When it is blank this check is skipped.
                    String sqxxTsSlztYz = AppConfig.getProperty("sqxx.ts.slzt.yz");
                    if (StringUtils.isNotBlank(sqxxTsSlztYz)) {
                        //根据配置验证推送时允许的受理状态，sfbt为Y时另允许12
                        if (StringUtils.equals(sfbt, "Y")) {
                            // sfbt "Y" also allows 12. Example: a configured "4,7" with sfbt "Y"
                            // becomes "4,7,12"; a row at slzt 12 then passes, while with any other
                            // sfbt it fails both flags. Values are compared as text, without
                            // trimming.
                            sqxxTsSlztYz = sqxxTsSlztYz + "," + String.valueOf(Integer.parseInt("12"));
                        }
                        List<String> slztListYz = Arrays.asList(sqxxTsSlztYz.split(","));
                        if (!slztListYz.contains(String.valueOf(sqxx.getSlzt()))) {
                            logger.info("{}:申请信息推送受理状态验证不满足验证:{}", slbh, sqxx.getSlzt());
                            yzzt = false;
                            yzHqwc = false;
                            break;
                        }
                    }

                    String swzt = sqxx.getSwzt();

                    // Tax-state check for the deployments listed here, applied only to types with
                    // sfxyns "1". The payment rows (WctJyDjxx) of the slbh decide which tax states
                    // are acceptable.
                    if ("321200".equals(Constants.register_dwdm) || "321283".equals(Constants.register_dwdm) || StringUtils.equals("321183",Constants.register_dwdm) || StringUtils.equals("321181", Constants.register_dwdm)) {
                        String jfzt = sqxx.getJfzt();
                        //判断缴费方式
                        Map map = Maps.newHashMap();
                        map.put("slbh",slbh);
                        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
                        logger.info("{}:申请信息税务状态和缴费状态验证,wctJyDjxxList:{}", slbh,JSON.toJSONString(wctJyDjxxList));
                        if(CollectionUtils.isNotEmpty(wctJyDjxxList)){
                            boolean flag1;
                            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                // A blank payment method (jkfs) is treated as 50.
                                String jkfs = wctJyDjxx.getJkfs();
                                if (StringUtils.isBlank(jkfs)){
                                    logger.info("{}:申请信息缴款方式为空。默认50：线上缴费", slbh);
                                    jkfs = "50";
                                }
                                // A row passes when swzt is "0", or swzt is "3" with jkfs 51 or
                                // 52, or swzt is "3" with jkfs 50 and jfzt "1". Example: swzt "3",
                                // blank jkfs (so 50) and jfzt "0" fails both flags. The break
                                // below leaves only the payment-row loop.
                                flag1 = (StringUtils.equals("1", sqlx.getSfxyns()) && !StringUtils.equals(swzt, "0") && (!StringUtils.equals(swzt, "3") || !StringUtils.equals(jkfs, "51")) && (!StringUtils.equals(swzt, "3") || !StringUtils.equals(jkfs, "52"))&& (!StringUtils.equals(swzt, "3") || !StringUtils.equals(jkfs, "50") || !StringUtils.equals(jfzt, "1")));
                                if (flag1) {
                                    logger.info("{}:申请信息推送税务状态验证不满足验证,swzt:{}, jkfs:{}, jfzt:{}", slbh, swzt,jkfs, jfzt);
                                    yzzt = false;
                                    yzHqwc = false;
                                    break;
                                }
                            }
                        }else{
                            // Without payment rows the rule is looser: the row fails only if swzt
                            // is neither "0" nor "3" and jfzt is not "1".
                            boolean flag1 = (StringUtils.equals("1", sqlx.getSfxyns()) && !StringUtils.equals(swzt, "0") && !StringUtils.equals(swzt, "3") && !StringUtils.equals(jfzt, "1"));
                            if (flag1) {
                                logger.info("{}:申请信息推送税务状态验证不满足验证,swzt:{}, jfzt:{}", slbh, swzt, jfzt);
                                yzzt = false;
                                yzHqwc = false;
                                break;
                            }
                        }
                    }

                    //需要预受理且受理状态不为4
                    if (StringUtils.equals(sqlx.getSfxyysl(), "1") && Integer.parseInt("4") != sqxx.getSlzt().intValue()) {
                        // Preliminary acceptance applies to types with sfxyysl "1" whose row is
                        // not yet at slzt 4. It is skipped when sfxyysl.skip.qydm is set and lists
                        // this row's qydm; with that property blank it always applies.
                        if (!StringUtils.isNotBlank(AppConfig.getProperty("sfxyysl.skip.qydm")) || !Arrays.asList(StringUtils.split(AppConfig.getProperty("sfxyysl.skip.qydm"), ",")).contains(sqxx.getQydm())) {
                            // When the first row's sqlx is listed in the hlw_pz_pzx value
                            // znsh.sqlxdm, zdsh runs for the slbh before the row fails. zdsh's
                            // return value is not used here.
                            String pzxValue= hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("znsh.sqlxdm");
                            logger.info("获取hlw_pz_pzx表znsh.sqlxdm:{}",pzxValue);
                            if(StringUtils.isNotBlank(pzxValue)){
                                // 验证是否是自动化审核的申请类型 如果是则自动审核
                                boolean sqlxdmYz = yzSqlx(pzxValue, sqlxdm);
                                if(Boolean.TRUE.equals(sqlxdmYz)){
                                    zdsh(slbh);
                                }
                            }
                            //安徽登记不通过时重新推送
                            if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm) && Integer.parseInt("3") == sqxx.getSlzt().intValue()){
                                // Deployments whose code appears in same.dwdm.enum.ah (a substring
                                // test on the property text) let a row at slzt 3 go on to the next
                                // row instead of failing, so an application rejected once can be
                                // pushed again.
                                logger.info("安徽 登记不通过 重新手动推送:{}", slbh);
                                continue;
                            }
                            // Any other row that still needs preliminary acceptance fails both
                            // flags.
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("预受理验证不通过（0:否，1：是）:{}", slbh);
                            break;
                        }
                    }
                }
            }
        } else {
            yzzt = false;
            yzHqwc = false;
        }

        // When every row passes, the whole slbh is set to slzt 12 and 0000 is returned.
        if (Boolean.TRUE.equals(yzzt)) {
            //验证通过
            Sqxx updateSqxx = new Sqxx();
            updateSqxx.setSlbh(slbh);
            updateSqxx.setSlzt(Integer.parseInt("12"));
            this.sqxxService.examineSqxx(updateSqxx);
            logger.info("yzTransSqxxToDj,验证通过:{}", slbh);
            code = "0000";
        } else {
            //需要签章的申请类型
            String sqxxSqlx = AppConfig.getProperty("qztx.sqxx.sj.sqlx");
            // qztx.sqxx.sj.sqlx lists the types that need electronic signing, and
            // hywc.ts.sw.sqlxdm lists the types whose data go to the tax system once the identity
            // checks are complete. Both lists are matched against the first row's sqlx.
            Boolean yzEsgin = yzSqlx(sqxxSqlx, sqlxdm);
            // 验证是否是会签完成后推送税务的申请类型
            String sqlxdmYz = AppConfig.getProperty("hywc.ts.sw.sqlxdm");
            Boolean yzTssw = yzSqlx(sqlxdmYz, sqlxdm);
            logger.info("createYqSqxxSqsPdf,验证sqxxSqlx:{},yzEsgin:{},yzTssw:{},yzHqwc:{}", sqxxSqlx, yzEsgin, yzTssw, yzHqwc);

            // Follow-ups run only while yzHqwc is still true, meaning the failure came from
            // contract or signature checks. The tax path wins over the signing path when a type
            // appears in both lists.
            if(Boolean.TRUE.equals(yzHqwc) && Boolean.TRUE.equals(yzTssw)){
                // Only swxt.type ntbtsw has an implementation: it generates the PDF for the slbh,
                // then saves the trading data returned by the tax query. Other values only log.
                if(StringUtils.equals("ntbtsw", AppConfig.getProperty("swxt.type"))) {
                    Push push = new Push();
                    push.setSlbh(slbh);
                    //生成pdf
                    pushNanTongYfWfPdfService.doWork(push);
                    //查询房产交易信息
                    Map resultMap = queryNtbtswFcjyService.saveBdcjySqxxNtbtswFcjy(slbh);
                    logger.info("queryNtbtswFcjyService.saveBdcjySqxxNtbtswFcjy:{}", JSON.toJSONString(resultMap));
                }else{
                    logger.info("daikaifa:{}", slbh);
                }

            }else if (Boolean.TRUE.equals(yzHqwc) && Boolean.TRUE.equals(yzEsgin)) {
                //配置了个人企业签名类型时发送云签信息，否则生成申请书并获取签名地址
                String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
                // When a personal or enterprise signing type is configured for the type, the
                // request goes through sendYqxxAhty with "1". Otherwise the forms are generated
                // first and a signing URL is requested from the provider that dsf.qm.lx selects.
                if (StringUtils.isNotBlank(grqyQzlx)) {
                    //个人企业
                    esignTongyongService.sendYqxxAhty(slbh, sqlxdm, "1");
                } else {
                    //签名相关
                    createYqSqxxSqsPdf(slbh, sqlxdm, createUserid, new HashMap<>());
                    // createYqSqxxSqsPdf receives an empty param map, so there is no qflxList to
                    // read. dsf.qm.lx esignSaaS and esignAnswszwfwpt use their own services; esign
                    // or blank uses the batch URL call; any other value leaves result empty and
                    // only the log line runs.
                    String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                    Map result = new HashMap<>(1);
                    RequestMainEntity requestMainEntity = new RequestMainEntity();
                    Map tsRsgin = new HashMap<>(1);
                    tsRsgin.put("slbh", slbh);
                    tsRsgin.put("sqlx", sqlxdm);
                    requestMainEntity.setData(tsRsgin);
                    if (StringUtils.equals("esignSaaS", dsfQmLx)) {
                        result = dzqzService.queryYqSaaSignUrl(requestMainEntity);
                    } else if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                        result = esignAnswszwfwptService.queryYqAnswszwfwptUrl(requestMainEntity);
                    }else if(StringUtils.equals("esign", dsfQmLx) || StringUtils.isBlank(dsfQmLx)){
                        //调接口签章
                        result = dzqzService.queryYqSignUrlPl(requestMainEntity);
                    }

                    logger.info("推送e签名:{}", result);
                }
            }
            // The failure code is 2001 whether or not a follow-up ran.
            code = "2001";
        }
        return code;

    }
    @Autowired
    QlrService qlrService;
    @Autowired
    UserService userService;
    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;
    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;
    @Autowired
    SmsModelService smsModelService;

    /*
    zfys.sendmsg.sqlx 需要发送短信的申请类型
     */
    private void sendMsgToYs(List<Sqxx> sqxxList){
        // Sends the pre-audit SMS per row, but only for rows whose sqlx is in zfys.sendmsg.sqlx,
        // whose pre-audit decision (checkSfxyys) is true and whose bdcdyh is non-blank.
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for(Sqxx sqxx:sqxxList){
                if(StringUtils.isNotBlank(AppConfig.getProperty("zfys.sendmsg.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("zfys.sendmsg.sqlx"),",")).contains(sqxx.getSqlx())){
                    Sqlx sqlx=sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if(checkSfxyys(sqxx, sqlx)){
                        logger.info("预审发送短信，bdcdyh:{}",sqxx.getBdcdyh());
                        if (StringUtils.isNotBlank(sqxx.getBdcdyh())) {
                            GxYySqxxKz gxYySqxxKz = sqxxService.getSqxxKzBySqid(sqxx.getSqid());
                            // Recipients: type 10004009 goes to the users of the roles in
                            // yt.ys.role. Otherwise a ysdqdm on the row's extension record names
                            // the area, and failing that the area code is derived from the bdcdyh
                            // prefix.
                            if(StringUtils.equals("10004009",sqxx.getSqlx())){
                                sendMsgToYtYs(AppConfig.getProperty("yt.ys.role"),sqxx);
                            }else if (gxYySqxxKz != null && StringUtils.isNotBlank(gxYySqxxKz.getYsdqdm())) {
                              sedMsgToYsByYsqyqx(gxYySqxxKz.getYsdqdm(), sqxx);
                            } else {
                                // Prefix rules, tried in order: first 9 characters 230603010 or
                                // 230603580 map to 23060302; any other bdcdyh starting 230603 maps
                                // to 23060301; anything else uses its first 6 characters. Example:
                                // a bdcdyh starting 320102 goes to the users whose ysqyqx is
                                // 320102.
                                if (StringUtils.equals(StringUtils.substring(sqxx.getBdcdyh(), 0, 9), "230603010") || StringUtils.equals(StringUtils.substring(sqxx.getBdcdyh(), 0, 9), "230603580")) {
                                    sedMsgToYsByYsqyqx("23060302", sqxx);
                                } else if (StringUtils.equals(StringUtils.substring(sqxx.getBdcdyh(), 0, 6), "230603")) {
                                    sedMsgToYsByYsqyqx("23060301", sqxx);
                                } else {
                                    sedMsgToYsByYsqyqx(StringUtils.substring(sqxx.getBdcdyh(), 0, 6), sqxx);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /*
    预审启用判断
     */
    private boolean checkSfxyys(Sqxx sqxx, Sqlx sqlx) {
        // Same pre-audit decision as the private checker: yszdsh first, then the department
        // SFXYYS, then the type's sfxyys. Unlike the checker's enforcement step, a department
        // value of "1" is enough here without the type's sfxyys also being "1".
        boolean sfxyys =false;
        String yszdsh = AppConfig.getProperty("sqxx.yszdsh");
        String bmsfxyys = "";
//            判断是否启用预审
        boolean flag=(StringUtils.equals(String.valueOf(sqlx.getSsyhlx()),String.valueOf(5)) || StringUtils.equals(String.valueOf(sqlx.getSsyhlx()),String.valueOf(4)) || StringUtils.equals( String.valueOf(sqlx.getSsyhlx()),String.valueOf(3)))  && StringUtils.isNotBlank(sqxx.getCreateOrgId());
        // The department setting is looked up only for ssyhlx 3, 4 or 5 and a row with a
        // createOrgId, and only the first returned row's SFXYYS is read.
        if(flag){
            HashMap hashMap = new HashMap();
            hashMap.put("sqlx", sqlx.getDm());
            hashMap.put("orgid", sqxx.getCreateOrgId());
            List<Map> sfxyysList = sqxxService.getSfxyyyBySqlx(hashMap);
            if (CollectionUtils.isNotEmpty(sfxyysList)) {
                Map sfxyysMap = sfxyysList.get(0);
                if (null != sfxyysMap && null != sfxyysMap.get("SFXYYS")) {
                    bmsfxyys = sfxyysMap.get("SFXYYS").toString();
                }
            }
        }
        // Example: yszdsh not "true", department value blank and type sfxyys "1" return true; a
        // department value of "0" returns false whatever the type says.
        if (!StringUtils.equals("true", yszdsh)) {
            if (StringUtils.equals("1", bmsfxyys)) {
                sfxyys = true;
            } else if (StringUtils.isBlank(bmsfxyys) && StringUtils.equals(sqlx.getSfxyys(), "1")) {
                sfxyys=true;
            }
        }
        return sfxyys;
    }

    // 向配置的预审角色下的用户发送预审短信
    private void sendMsgToYtYs(String property, Sqxx sqxx) {
        // property is a comma list of role names. Users of every role are gathered into one list,
        // so a user holding two listed roles receives two messages.
        if(StringUtils.isNotBlank(property)){
            List<String> roleList= Arrays.asList(property.split(","));
            List<User> userList = Lists.newArrayList();
            if(CollectionUtils.isNotEmpty(roleList)){
                roleList.forEach(role->{
                    List<User> userList1 = userService.getUserByRole(role);
                    userList.addAll(userList1);
                });
                if (CollectionUtils.isNotEmpty(userList)) {
                    // Names and ID numbers of rights holders (qlrlx "1") that have both values are
                    // joined with commas in list order. Example: holders A/111 and B/222 give
                    // qlrmc "A,B" and qlrzjh "111,222". The ID numbers are used as stored.
                    String qlrmc = "";
                    String qlrzjh = "";
                    Qlr qlrQuery = new Qlr();
                    qlrQuery.setQlrlx("1");
                    qlrQuery.setSqid(sqxx.getSqid());
                    List<Qlr> qlrList = qlrService.selectQlrList(qlrQuery);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.isNotBlank(qlr.getQlrmc()) && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                if (StringUtils.isNotBlank(qlrmc)) {
                                    qlrmc = qlrmc + "," + qlr.getQlrmc();
                                    qlrzjh = qlrzjh + "," + qlr.getQlrzjh();
                                } else {
                                    qlrmc = qlr.getQlrmc();
                                    qlrzjh = qlr.getQlrzjh();
                                }
                            }
                        }
                    }
                    for (User user : userList) {
                        // The phone number is decrypted in place on the User object: SM4 ECB when
                        // Constants.SECRET_KEY is set, otherwise AES with Constants.AES_KEY.
                        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                            user.setLxDh(SM4Util.decryptData_ECB(user.getLxDh()));
                        }else{
                            user.setLxDh(AESEncrypterUtil.DecryptNull(user.getLxDh(),Constants.AES_KEY));
                        }
                        HashMap smsMap=new HashMap();
                        smsMap.put("qlrmc", qlrmc);
                        smsMap.put("qlrzjh",qlrzjh);
                        smsMap.put("slbh",sqxx.getSlbh());
                        String phone = user.getLxDh();
                        // Each message uses the model.sq.ystz template and the sms.choose provider
                        // type, with qlrmc, qlrzjh and slbh as template values.
                        String model = AppConfig.getProperty("model.sq.ystz");
                        String smsType = AppConfig.getProperty("sms.choose");
                        Sms sms=smsModelService.getSms(phone,smsType,smsMap,new ArrayList<>());
                        sms.setModel(model);
                        smsModelService.sendSmsMsg(sms);
                    }
                }
            }
        }else {
            // A blank role list sends nothing and only logs an error.
            logger.error("油田流程配置的预审角色为空");
        }
    }

    /**
     * Texts every user whose ysqyqx equals the given area code, with the same qlrmc, qlrzjh and
     * slbh values as sendMsgToYtYs. Unlike that method, the stored lxDh is used as the phone
     * number without decryption.
     */
    private void sedMsgToYsByYsqyqx(String ysqyqx, Sqxx sqxx) {
        HashMap map = new HashMap();
        map.put("ysqyqx", ysqyqx);
        List<User> userList = userService.getUserByMap(map);
        if (CollectionUtils.isNotEmpty(userList)) {
            String qlrmc = "";
            String qlrzjh = "";
            Qlr qlrQuery = new Qlr();
            qlrQuery.setQlrlx("1");
            qlrQuery.setSqid(sqxx.getSqid());
            List<Qlr> qlrList = qlrService.selectQlrList(qlrQuery);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.isNotBlank(qlr.getQlrmc()) && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        if (StringUtils.isNotBlank(qlrmc)) {
                            qlrmc = qlrmc + "," + qlr.getQlrmc();
                            qlrzjh = qlrzjh + "," + qlr.getQlrzjh();
                        } else {
                            qlrmc = qlr.getQlrmc();
                            qlrzjh = qlr.getQlrzjh();
                        }
                    }
                }
            }
            for (User user : userList) {
                HashMap smsMap=new HashMap();
                smsMap.put("qlrmc", qlrmc);
                smsMap.put("qlrzjh",qlrzjh);
                smsMap.put("slbh",sqxx.getSlbh());
                String phone = user.getLxDh();
                String model = AppConfig.getProperty("model.sq.ystz");
                String smsType = AppConfig.getProperty("sms.choose");
                Sms sms=smsModelService.getSms(phone,smsType,smsMap,new ArrayList<>());
                sms.setModel(model);
                smsModelService.sendSmsMsg(sms);
            }
        }
    }

    // 按备案状态推送税务或交易信息
    @Override
    public Map yzBaztdmTaixing(String slbh, String sqlxdm,String sqidZy) {
        // Acts only for deployment 321283 with sqlxdm 19, 20004041 or 2000420. For anything else
        // it returns code 0000 and an empty msg without side effects.
        String code = "0000";
        Map<String, Object> result = new HashMap(2);
        boolean qypdFlag = StringUtils.equals("321283",Constants.register_dwdm)&&
                (StringUtils.equals("19", sqlxdm)||StringUtils.equals("20004041", sqlxdm)||StringUtils.equals("2000420", sqlxdm));
        if (qypdFlag) {
            //1.检验备案状态
            GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqidZy);
            // baztdm is the filing status of the contract attached to sqidZy. A missing contract
            // or blank status leaves it empty, which matches neither branch below.
            String baztdm = "";
            if (gxYyHtxx!=null && StringUtils.isNotBlank(gxYyHtxx.getBaztdm())) {
                baztdm = gxYyHtxx.getBaztdm();
            }
            // Status "1": the tax calculation for the slbh is started only if some party has sfjs
            // "1"; otherwise nothing happens.
            if (StringUtils.equals(baztdm, "1")) {
                logger.info("{}：未备案 判断推送税务,baztdm:{}", slbh,baztdm);
                Map qlrMap = new HashMap(2);
                qlrMap.put("slbh", slbh);
                qlrMap.put("sfjs","1");
                List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
                logger.info("{}：推送税务信息时验证根据核验人个人信息核验时，选择的是否缴税进行判断，若已缴税就不将信息推送税务，未缴税的状态再将信息推送税务,qlrMap:{},qlrList:{}",new  Object[]{slbh,JSON.toJSONString(qlrMap),JSON.toJSONString(qlrList)});
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    // A one-thread executor built for this call, with a one-slot queue and
                    // discard-oldest policy, runs the single task. Shutting it down in finally
                    // lets its thread end once that task finishes. The caller does not wait, and a
                    // failure inside the task is only printed.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                    threadPoolExecutor.execute(() -> {
                        try {
                            queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            threadPoolExecutor.shutdown();
                        }
                    });
                    code = "0000";
                }
            }
            // Status "0": push parameters are built for the slbh and the contract is pushed to the
            // trading system. The map returned by doWork becomes the result, and its code and msg
            // entries are then overwritten with 0000 and empty.
            if(StringUtils.equals(baztdm, "0")){
                Push push = pushInitParmsService.initPushParms(slbh);
                logger.info("{}：未备案则推送交易,baztdm:{}", slbh,baztdm);
                result = pushJyHtxxClfService.doWork(push);
            }
        }
        result.put("code", code);
        result.put("msg", "");
        return result;
    }

    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    YkqService ykqService;
    @Autowired
    ApplySmsService applySmsService;
    @Autowired
    private ApplyModelService applyModelService;
    @Autowired
    DjThreeQueryThirdSystemService djThreeQueryThirdSystemService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    GxYySqxxFwxxService gxYySqxxFwxxService;

    private String zdsh(String slbh) {
        String code = "0000";
        Map qlrMap = new HashMap(2);
        qlrMap.put("slbh", slbh);
        qlrMap.put("sfjs", "1");
        List<Qlr> qlrListYz = qlrService.selectQlrBySlbh(qlrMap);
        logger.info("获取gx_yy_qlr表sfjs,qlrMap:{},qlrListYz:{}", qlrMap, JSON.toJSONString(qlrListYz));
        if (CollectionUtils.isNotEmpty(qlrListYz)) {
            logger.info("{}：自动审核,启用一窗受理", slbh);
            String qyYcslCode = ykqService.qyYcsl(qlrMap);
            if (!StringUtils.equals("0000", qyYcslCode)) {
                logger.error("{}：自动审核失败,启用一窗受理:{}", slbh, qyYcslCode);
                return code;
            }
            logger.info("{}：自动审核,一卡清缴费", slbh);
            String qyYkqjfCode = ykqService.qyYkqjf(qlrMap);
            if (!StringUtils.equals("0000", qyYkqjfCode)) {
                logger.error("{}：自动审核失败,一卡清缴费:{}", slbh, qyYkqjfCode);
                return code;
            }
            logger.info("{}：自动审核,5.7.14根据BDCDYH查询房屋信息", slbh);
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (zySqxx == null) {
                logger.error("{}：自动审核失败,申请信息不能为空", slbh);
                return code;
            }
            String jkgjz = "wwsq.query.fwxxbybdcdyh.url";
            String xzqydm = zySqxx.getQydm();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            Map<String, String> requestFwxx = new HashMap<>();
            requestFwxx.put("bdcdyh", zySqxx.getBdcdyh());
            ResponseFwxxTzDataDetailEntity fwxx = djThreeQueryThirdSystemService.getFwxxByBdcdyh(requestFwxx, jkglModel);
            if (fwxx == null || StringUtils.isBlank(fwxx.getBdcdyh())) {
                logger.error("{}：自动审核失败,根据BDCDYH查询房屋信息:{}", slbh, JSON.toJSONString(requestFwxx));
                return code;
            }
            logger.info("{}：自动审核,更新保存信息采集内容", slbh);
            UpdateApplyInfoEntity updateApplyInfoEntity = new UpdateApplyInfoEntity();
            updateApplyInfoEntity.setSlbh(slbh);
            updateApplyInfoEntity.setSqid(zySqxx.getSqid());
            if (StringUtils.isNotBlank(fwxx.getJzmj())) {
                Sqxx gxYySqxx = new Sqxx();
                gxYySqxx.setSlbh(slbh);
                gxYySqxx.setSqid(zySqxx.getSqid());
                if (StringUtils.isNotBlank(fwxx.getJzmj())) {
                    gxYySqxx.setMj(Double.parseDouble(fwxx.getJzmj()));
                }
                Map sqsnrMap = new HashMap<>();
                String gxYyZdTypeId = "GX_YY_ZD_TYPE:ZD:QSZYFS";
                List<Dict> zdList;
                if (redisUtils.hasKey(gxYyZdTypeId)) {
                    logger.info("{}:redis中有，在redis中找", gxYyZdTypeId);
                    zdList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
                } else {
                    zdList = zdService.getRedisUtilsDictByZdType("QSZYFS");
                }
                if(CollectionUtils.isNotEmpty(zdList)){
                    sqsnrMap.put("qszyfs", zdList.get(0).getDm());
                }
                zdList = new ArrayList<>();
                gxYyZdTypeId = "GX_YY_ZD_TYPE:ZD:QSZYDX";
                if (redisUtils.hasKey(gxYyZdTypeId)) {
                    logger.info("{}:redis中有，在redis中找", gxYyZdTypeId);
                    zdList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
                } else {
                    zdList = zdService.getRedisUtilsDictByZdType("QSZYDX");
                }
                if(CollectionUtils.isNotEmpty(zdList)) {
                    sqsnrMap.put("qszydx", zdList.get(0).getDm());
                }
                // 权属转移用途
                zdList = new ArrayList<>();
                gxYyZdTypeId = "GX_YY_ZD_TYPE:ZD:QSZYYT";
                if (redisUtils.hasKey(gxYyZdTypeId)) {
                    logger.info("{}:redis中有，在redis中找", gxYyZdTypeId);
                    zdList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
                } else {
                    zdList = zdService.getRedisUtilsDictByZdType("QSZYYT");
                }
                if (CollectionUtils.isNotEmpty(zdList)) {
                    sqsnrMap.put("qszyyt", zdList.get(0).getDm());
                }
                gxYySqxx.setSqsnr(JSON.toJSONString(sqsnrMap));
                updateApplyInfoEntity.setGxYySqxx(gxYySqxx);
            }
            if (StringUtils.isNotBlank(fwxx.getJgrq()) || StringUtils.isNotBlank(fwxx.getBdcfwxz()) || StringUtils.isNotBlank(fwxx.getGhyt()) || StringUtils.isNotBlank(fwxx.getFwjgdm()) || StringUtils.isNotBlank(fwxx.getTdyt()) || StringUtils.isNotBlank(fwxx.getSzc()) || StringUtils.isNotBlank(fwxx.getZcs()) || StringUtils.isNotBlank(fwxx.getJzmj())) {
                GxYyFwXx gxYyFwXx = new GxYyFwXx();
                gxYyFwXx.setSlbh(slbh);
                gxYyFwXx.setSqid(zySqxx.getSqid());
                gxYyFwXx.setJgsj(fwxx.getJgrq());
                gxYyFwXx.setFwxz(fwxx.getBdcfwxz());
                gxYyFwXx.setFwyt(fwxx.getGhyt());
                gxYyFwXx.setFwjg(fwxx.getFwjgdm());
                gxYyFwXx.setZdytdm(fwxx.getTdyt());
                gxYyFwXx.setFwszc(fwxx.getSzc());
                gxYyFwXx.setFwzcs(fwxx.getZcs());
                gxYyFwXx.setJzmj(fwxx.getJzmj());
                updateApplyInfoEntity.setGxYyFwXx(gxYyFwXx);
            }
            try {
                applyModelService.updateApplyInfoForXxcj(updateApplyInfoEntity);
            } catch (Exception e) {
                logger.error("{}：自动审核,更新保存信息采集内容异常", slbh);
                return code;
            }
            // 获取权利人信息并调用综合查询获取家庭房屋套次信息
            logger.info("{}：自动审核,获取权利人信息：{}", slbh, zySqxx.getSqid());
            List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(zySqxx.getSqid());
            if (CollectionUtils.isEmpty(qlrList)) {
                logger.error("{}：自动审核失败,根据BDCDYH查询房屋信息,权利人信息为空", slbh);
                return code;
            }
            for (Qlr qlr : qlrList) {
                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    List<Map> list = new ArrayList<>();
                    Map fwtcQuery = new HashMap<>();
                    fwtcQuery.put("fwtcSlbh", slbh);
                    fwtcQuery.put("isJtfwtc", true);
                    fwtcQuery.put("qlrmc", qlr.getQlrmc());
                    fwtcQuery.put("qlrzjh", qlr.getQlrzjh());
                    list.add(fwtcQuery);
                    // 查询家庭成员信息
                    Map hashMapQlrJtgx = new HashMap<>();
                    hashMapQlrJtgx.put("sqid", qlr.getSqid());
                    hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                    hashMapQlrJtgx.put("sftm", "N");
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                        for (QlrJtcy qlrJtcy : qlrJtcyList) {
                            Map fwtcQueryJtcy = new HashMap<>();
                            fwtcQueryJtcy.put("fwtcSlbh", slbh);
                            fwtcQueryJtcy.put("isJtfwtc", true);
                            fwtcQueryJtcy.put("qlrmc", qlrJtcy.getJtgxmc());
                            fwtcQueryJtcy.put("qlrzjh", qlrJtcy.getJtcyzjh());
                            list.add(fwtcQueryJtcy);
                        }
                    }
                    logger.info("{}：自动审核,获取家庭房屋套次:{}", slbh, JSON.toJSONString(list));
                    Map jtFwtc = queryGnService.getJtFwtc(list, null);
                    logger.info("{}：自动审核,获取家庭房屋套次:{}", qlr.getQlrid(), JSON.toJSONString(jtFwtc));
                }
            }
            logger.info("{}：自动审核,推送一窗信息采集内容到税务", slbh);
            Integer ystzZt = sqxxService.getYstzZt(slbh, null);
            if(Constants.SAVE_COMPLETION_STATUS.equals(ystzZt)){
                Map resultMap = applyModelService.pushAcceptanceXxcjToSw(slbh);
                logger.info("{}：自动审核,推送一窗信息采集内容到税务:{}", slbh, JSON.toJSONString(resultMap));
            }else{
                logger.info("{}：自动审核,推送一窗信息采集内容到税务失败:{}", slbh, ystzZt);
            }
        } else {
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (zySqxx == null) {
                logger.error("{}：自动审核失败,申请信息不能为空", slbh);
                return code;
            }
            saveSfxxZdsh(slbh, zySqxx.getSqid(), zySqxx.getSqlx());
        }
        return code;
    }

    @Override
    public void saveSfxxZdsh(String slbh, String sqid, String sqlxdm) {
        logger.info("ykqService.qyYkqjff：" + slbh);
        Map dataMap = new HashMap<>();
        dataMap.put("slbh", slbh);
        String codeYz = ykqService.qyYkqjf(dataMap);
        logger.info(slbh + ":ykqService.qyYkqjff：" + codeYz);
        if (StringUtils.equals(codeYz, "0000")) {
            // 按房屋用途是否为住宅选取对应的缴费项目
            GxYySqxxFwxx gxYySqxxFwxx = gxYySqxxFwxxService.queryFwxxBySqid(sqid);
            String zzytmc = AppConfig.getProperty("yfwfdy.fwdm");
            logger.info("获取hlw_pz_pzx表yfwfdy.zzytmc:{}" + zzytmc);
            if (gxYySqxxFwxx != null && StringUtils.isNotBlank(gxYySqxxFwxx.getFwyt()) && StringUtils.isNotBlank(zzytmc)) {
                String fwytdm = gxYySqxxFwxx.getFwyt();
                List<String> zzytmcList = new ArrayList<>();
                if (StringUtils.isNotBlank(zzytmc)) {
                    zzytmcList = Arrays.asList(zzytmc.split(","));
                }
                boolean iszz = false;
                if (CollectionUtils.isNotEmpty(zzytmcList)) {
                    for (String zzyt : zzytmcList) {
                        if (StringUtils.equals(fwytdm, zzyt)) {
                            iszz = true;
                        }
                    }
                }
                HashMap zdjfxmParamMap = new HashMap<>();
                zdjfxmParamMap.put("sjly", "HLW");
                List<GxYyZdJfxm> gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
                logger.info("nantong autoSaveSfxx:gxYyZdJfxmMap-->" + JSON.toJSONString(gxYyZdJfxmList));
                GxYyZdJfxm gxYyZdJfxm = new GxYyZdJfxm();
                if (iszz) {
                    if (CollectionUtils.isNotEmpty(gxYyZdJfxmList)) {
                        gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.indexOf(zdJfxm.getSfxmmc(), "住宅") > -1 && (StringUtils.indexOf(zdJfxm.getSfxmmc(), "非住宅") == -1)).findFirst().orElse(gxYyZdJfxm);
                    }
                } else {
                    if (CollectionUtils.isNotEmpty(gxYyZdJfxmList)) {
                        gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.indexOf(zdJfxm.getSfxmmc(), "非住宅") > -1).findFirst().orElse(gxYyZdJfxm);
                    }
                }
                List<Map> qlrList = new ArrayList<>();
                List<String> jfrxm = new ArrayList<>();
                List<Qlr> qlrs = qlrService.selectQlrBySqidAndLx(sqid, "1");
                if (CollectionUtils.isNotEmpty(qlrs)) {
                    for (Qlr qlr : qlrs) {
                        qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                        qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                        Map qlrMap = new HashMap<>();
                        jfrxm.add(qlr.getQlrmc());
                        qlrMap.put("sqrmc", qlr.getQlrmc());
                        qlrMap.put("zjh", qlr.getQlrzjh());
                        qlrMap.put("zizlmc", qlr.getQlrsfzjzlMc());
                        qlrMap.put("zjzl", qlr.getQlrsfzjzl());
                        qlrMap.put("dh", qlr.getQlrlxdh());
                        qlrList.add(qlrMap);
                    }
                }
                List<Map> qlrSfxxmxList = new ArrayList<>();
                Map qlrSfxxmxMap = new HashMap<>();
                qlrSfxxmxMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
                qlrSfxxmxMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
                qlrSfxxmxMap.put("sfxmbz", gxYyZdJfxm.getBz());
                qlrSfxxmxMap.put("sl", gxYyZdJfxm.getDwdm());
                qlrSfxxmxMap.put("jedwmc", "");
                qlrSfxxmxMap.put("jedw", "");
                qlrSfxxmxMap.put("ysje", gxYyZdJfxm.getBz());
                qlrSfxxmxList.add(qlrSfxxmxMap);

                dataMap.put("sqlxdm", sqlxdm);
                Map qlrSfxxInfoMap = new HashMap<>();
                qlrSfxxInfoMap.put("hj", gxYyZdJfxm.getBz());
                qlrSfxxInfoMap.put("jfrxm", jfrxm);
                qlrSfxxInfoMap.put("qlrList", qlrList);
                qlrSfxxInfoMap.put("qlrSfxxmxList", qlrSfxxmxList);
                dataMap.put("qlrSfxxInfo", qlrSfxxInfoMap);
                logger.info(slbh + ":ykqService.saveSfxx：" + JSON.toJSONString(dataMap));
                String codeSfxx = ykqService.saveSfxx(dataMap);
                logger.info(slbh + ":ykqService.saveSfxx：" + codeSfxx);
                if (StringUtils.equals(codeSfxx, "0000")) {
                    logger.info(slbh + ":通知缴费：" + codeSfxx);
                    if (StringUtils.equals(AppConfig.getProperty("yzm.use"), "true")) {
                        Map qlrMap = new HashMap<>(2);
                        qlrMap.put("slbh", slbh);
                        applySmsService.sendJftzMsg(qlrMap);
                    }
                }
            }
        }
    }

    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    BankDyTsService bankDyTsService;

    @Autowired
    FjService fjService;

    @Autowired
    QueryService queryService;

    @Override
    public String yzTransSqxxToSwOrDj(String slbh) {
        String yz="0";
        Sqxx sqxxZy=sqxxService.getSqxxZyBySlbh(slbh);
        if(sqxxZy == null || StringUtils.isBlank(sqxxZy.getSqid())){
            return  yz;
        }
        String sqlxdm=sqxxZy.getSqlx();
        Sqlx sqlxZy=sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
        if(StringUtils.equals("1", sqlxZy.getSfxyns())) {
            HashMap wrzmap=new HashMap();
            wrzmap.put("slbh",slbh);
            wrzmap.put("sfrz", "1");

            int wrzcount =sqxxHqService.selectApplyHqCount(wrzmap);

            Boolean yzsqlxFlag=false;
            if(StringUtils.equals(Constants.register_dwdm,"321283")) {
                if(StringUtils.equals("19",sqlxdm)||StringUtils.equals("20004041",sqlxdm)||StringUtils.equals("90004014",sqlxdm)||StringUtils.equals("2000420",sqlxdm)){
                    yzsqlxFlag = true;
                }
            }

            //这些申请类型需校验合同备案状态
            Boolean yzsqlxBazt = false;
            if(StringUtils.equals(Constants.register_dwdm,"321200")) {
                if(StringUtils.equals("20004004",sqlxdm)||StringUtils.equals("20004009",sqlxdm)||StringUtils.equals("20004002",sqlxdm)
                    ||StringUtils.equals("99904023",sqlxdm)
                    ||StringUtils.equals("99904066",sqlxdm)){
                    yzsqlxBazt = true;
                }
            }

            logger.info("yzTransSqxxToSwOrDj,slbh:{},wrzcount:{},yzsqlxFlag:{},yzsqlxBazt:{}",slbh,wrzcount,yzsqlxFlag,yzsqlxBazt);

            if(wrzcount==0 || Boolean.TRUE.equals(yzsqlxFlag)) {
                String swzt = sqxxZy.getSwzt();
                String jkfs = "";
                String jfzt = sqxxZy.getJfzt();
                Map map = new HashMap(1);
                map.put("slbh", sqxxZy.getSlbh());
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
                logger.info("yzTransSqxxToSwOrDj,slbh:{},wctJyDjxxList:{}",slbh,JSON.toJSONString(wctJyDjxxList));
                if(CollectionUtils.isNotEmpty(wctJyDjxxList)){
                    jkfs =  wctJyDjxxList.get(0).getJkfs();
                }
                if (StringUtils.equals(swzt, "0")) {
                    return "2";
                } else if (StringUtils.equals(swzt, "3") && StringUtils.equals(jkfs, "51")) {
                    return "2";
                } else if (StringUtils.equals(swzt, "3") && StringUtils.equals(jkfs, "50") && StringUtils.equals(jfzt, "1")) {
                    return "2";
                }

                Map qlrMap = new HashMap(2);
                qlrMap.put("slbh", slbh);
                qlrMap.put("sfjs", "1");
                List<Qlr> qlrListYz = qlrService.selectQlrBySlbh(qlrMap);

                logger.info("yzTransSqxxToSwOrDj,slbh:{},qlrListYz:{}",slbh,JSON.toJSONString(qlrListYz));

                if(CollectionUtils.isNotEmpty(qlrListYz)){
                    if(Boolean.TRUE.equals(yzsqlxBazt)){
                        //校验合同信息备案状态 baztdm==1
                        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxxZy.getSqid());
                        String baztdm = "";
                        if( gxYyHtxx!= null && StringUtils.isNotBlank(gxYyHtxx.getBaztdm())){
                            baztdm = gxYyHtxx.getBaztdm();
                        }
                        if(StringUtils.equals(baztdm,"1")){
                            return "1";//返回已通过
                        }
                    }else{
                        if(!Boolean.TRUE.equals(yzsqlxFlag)){
                            return "1";
                        }

                        //校验合同信息备案状态 baztdm==1
                        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxxZy.getSqid());
                        String baztdm = "";
                        if( gxYyHtxx!= null && StringUtils.isNotBlank(gxYyHtxx.getBaztdm())){
                            baztdm = gxYyHtxx.getBaztdm();
                        }
                        if(StringUtils.equals(baztdm,"1")){
                            Map qlrywrsqxxHqMap=new HashMap(2);//权利人义务人数量
                            qlrywrsqxxHqMap.put("slbh",sqxxZy.getSlbh());
                            qlrywrsqxxHqMap.put("sqid",sqxxZy.getSqid());
                            int qlrywrzs=sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                            logger.info("yzTransSqxxToSwOrDj,qlrywrsqxxHqMap:{},qlrywrzs:{}",JSON.toJSONString(qlrywrsqxxHqMap),qlrywrzs);
                            qlrywrsqxxHqMap.put("sfrz", "0");
                            int qlrywrrztgzs=sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                            logger.info("yzTransSqxxToSwOrDj,qlrywrrztgzs:{}",qlrywrrztgzs);

                            qlrywrsqxxHqMap.remove("sfrz");
                            qlrywrsqxxHqMap.put("sfqz", "1");
                            int qlrywrQzzs=sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                            logger.info("yzTransSqxxToSwOrDj,qlrywrQzzs:{}",qlrywrQzzs);

                            if(qlrywrQzzs==qlrywrzs&&qlrywrrztgzs==qlrywrzs)
                                return "1";
                        }
                    }

                }
            }
        }
        else{
            logger.info("yzTransSqxxToSwOrDj,slbh:{},sqlxZy:{}",slbh,JSON.toJSONString(sqlxZy));
            yz="2";
        }
        return yz;
    }

    @Override
    public Map transSqxxToDj(String slbh) {
        Map resultMap = new HashMap();
        String code = null;

        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.wxbl.pdf.up")) && StringUtils.equals(AppConfig.getProperty("sqxx.wxbl.pdf.up").trim(),"true")){
                fjService.updateFjxmBySqid(sqxxList.get(0).getSqid(), slbh);
            }

            String version = AppConfig.getProperty("acceptance.version");
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            //需推送交易的合同类申请，先推送交易
            if(sqlx != null && StringUtils.equals("1",sqlx.getSftsjy())&&StringUtils.isNotBlank(sqlx.getJyhtlx()) && StringUtils.equals("1",sqlx.getSfzh()) && sqxxList.size() ==1){
                transSqxxHtxxToJy(slbh,sqxxList.get(0).getSqid());
            }
            if (StringUtils.equalsIgnoreCase("public", version)) {
                code = transToPubllicFileCenter(slbh);
            } else if (StringUtils.isNotBlank(version) && StringUtils.equals(version.trim(), "v2")) {
                code = transSqxxToDjV2(slbh);
            } else if (StringUtils.isNotBlank(version) && StringUtils.equals(version.trim(), "v3")) {
                if(sqlx!= null && StringUtils.equals("0",sqlx.getSfdy())){
                    Map result = bankDyTsService.pushDyxx(slbh);
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                }else if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())){
                    code = transSqxxZhToDj(slbh);
                }else{
                    code = transSqxxToDjV3(slbh);
                }
            } else {
                code = transSqxxToDjV1(slbh);
            }
        } else {
            //申请已推送或处于不可推送状态
            code = "2001";
            logger.info("申请已推送或处于不可推送状态:{}", slbh);
        }
        resultMap.put("code", code);
        return resultMap;
    }

    public void transSqxxHtxxToJy(String slbh,String sqid){
        Map map = queryService.postTradeAndRegistry(slbh);
        //成功状态为0000
        if(StringUtils.equals("0000",CommonUtil.formatEmptyValue(map.get("code")))){
            //合同编号
            String htbh = CommonUtil.formatEmptyValue(map.get("htbh"));
            //更新申请信息存入编号。
            Sqxx updateSqxx = new Sqxx();
            updateSqxx.setSqid(sqid);
            updateSqxx.setMmhth(htbh);
            sqxxService.updateSqxx(updateSqxx);
        }
    }

    public String transSqxxToDjV1(String slbh) {
        String code = "0001";
        Boolean isTsSuccess = false;
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            RequestInitSqxxEntity requestInitSqxxEntity = new RequestInitSqxxEntity();
            requestInitSqxxEntity.setHead(PublicUtil.putAcceptanceHead());
            List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
            requestInitSqxxEntity.setData(requestInitSqxxDataEntityList);

            String jsonStr = JSON.toJSONString(requestInitSqxxEntity);
            String result = transSqxxAndFjToAcceptance(jsonStr);
            if (PublicUtil.isJson(result)) {
                code = transPublicMethod(result,slbh);
                if (StringUtils.equals("0000", code)) {
                    isTsSuccess = true;
                }
            }
            tsWdxx(slbh,isTsSuccess);
        }else{
            code = "2001";
        }
        return code;
    }

    public String transSqxxToDjV3(String slbh) {
        String code = "0001";
        Boolean isTsSuccess = false;
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String ywbh =sqxxList.get(0).getSqlx();
            RequestInitSqxxAndFjEntity requestInitSqxxAndFjEntity = new RequestInitSqxxAndFjEntity();
            requestInitSqxxAndFjEntity.setHead(PublicUtil.putAcceptanceHead());
            RequestInitSqxxData requestInitSqxxData = new RequestInitSqxxData();
            List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
            requestInitSqxxData.setSqxx(requestInitSqxxDataEntityList);

            List<RequestInitFjxxDataEntity> fjxx;
            if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(),"true")) {
                //附件按照单独目录传输文件
                fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(slbh);
            } else {
                fjxx =applyFjModelService.zhInitSqxxDataEntity(slbh,null);
            }
            requestInitSqxxData.setFjxx(fjxx);
            requestInitSqxxAndFjEntity.setData(requestInitSqxxData);

            String jsonStr = JSON.toJSONString(requestInitSqxxAndFjEntity);
            String result = "";
            if(StringUtils.equals(ywbh,"641429")){
                result = transKfsSpfSqxxAndFjToDj3(jsonStr);
            }else {
                result = transSqxxAndFjToAcceptance(jsonStr);
            }
            if (PublicUtil.isJson(result)) {
                code = transPublicMethod(result,slbh);
                if (StringUtils.equals("0000", code)) {
                    isTsSuccess = true;
                }
            }
            tsWdxx(slbh,isTsSuccess);
        }else{
            code = "2001";
        }
        return code;
    }

    public String transSqxxToDjDb(String slbh) {
        String code = "0001";
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            RequestInitSqxxEntity requestInitSqxxEntity = new RequestInitSqxxEntity();
            requestInitSqxxEntity.setHead(PublicUtil.putAcceptanceHead());
            List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
            requestInitSqxxEntity.setData(requestInitSqxxDataEntityList);

            String jsonStr = JSON.toJSONString(requestInitSqxxEntity);
            String result = transSqxxAndFjToAcceptance(jsonStr);
            Boolean isTsSuccess = false;
            if (PublicUtil.isJson(result)) {
                code = transPublicMethod(result,slbh);
                if (StringUtils.equals("0000", code)) {
                    isTsSuccess = true;
                }
            }
            tsWdxx(slbh,isTsSuccess);
        }else{
            code = "2001";
        }
        return code;
    }

    @Override
    public String transSqxxToDjV2(String slbh) {
        String code = "0001";
        if (StringUtils.isNotBlank(slbh)){
            code = "0000";
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                RequestInitSqxxV2Entity requestInitSqxxV2Entity = new RequestInitSqxxV2Entity();
                requestInitSqxxV2Entity.setHead(PublicUtil.putAcceptanceHead());
                //业务申请数据封装
                RequestInitSqxxDataV2Entity requestInitSqxxDataV2Entity = assembleSqxxDataV2(sqxxList);
                requestInitSqxxV2Entity.setData(requestInitSqxxDataV2Entity);

                String jsonStr = JSON.toJSONString(requestInitSqxxV2Entity);
                String result = transSqxxAndFjToAcceptance(jsonStr);
                Boolean isTsSuccess = false;
                if (PublicUtil.isJson(result)) {
                    code = transPublicMethod(result,slbh);
                    if (StringUtils.equals("0000", code)) {
                        isTsSuccess = true;
                    }
                }
                tsWdxx(slbh,isTsSuccess);
            }
        }
        return code;
    }

    @Override
    public String transSqxxZhToDj(String slbh) {
        Map resultMap = tsSqxxZhToDj(slbh);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return code;
    }
    @Autowired
    FjModelService fjModelService;
    @Autowired
    ExchangeModelService exchangeModelService;
    @Autowired
    PushSdqGhxxServiceImpl pushSdqGhxxService;
    @Autowired
    RoleDao roleDao;
    @Autowired
    OrganizeService organizeService;

    /**
     * Pushes every application under one slbh to registration as a single combined request. The
     * returned map always holds "code": "0001" when slbh is blank or the zip cannot be written,
     * otherwise "0000" unless the seizure check rejects the request. "msg" is added only on the
     * remote-push path.
     */
    @Override
    public Map tsSqxxZhToDj(String slbh) {
        logger.info("推送组合登记SLBH：{}", slbh);
        Map resultMap = new HashMap(2);
        if ("true".equals(AppConfig.getProperty("fjxx.tswjzx"))) {
            exchangeModelService.getFjData(sqxxService.getSqxxSlbh(slbh));
        }
        String code = "0001";
        if (StringUtils.isNotBlank(slbh)) {
            code = "0000";
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                sqxxList = getSqxxNewList(sqxxList);
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                RequestInitSqxxZhEntity requestInitSqxxZhEntity = new RequestInitSqxxZhEntity();
                requestInitSqxxZhEntity.setHead(PublicUtil.putAcceptanceHead());
                RequestInitSqxxDataZhEntity requestInitSqxxDataZhEntity = assembleSqxxZhData(sqxxList);
                requestInitSqxxDataZhEntity.setSfsftg(sqxxList.get(0).getSfsftg());
                boolean ntSlrSlly = StringUtils.equals(Constants.register_dwdm, "320600");
                if (ntSlrSlly && StringUtils.isNotBlank(sqxxList.get(0).getCreateOrgId())) {
                    GxYyOrganize org1 = organizeService.selectOrganizeByOrgId(sqxxList.get(0).getCreateOrgId());
                    if (null != org1) {
                        requestInitSqxxDataZhEntity.setSlr(org1.getOrgName());
                        if (StringUtils.isNotBlank(org1.getParentOrgId())) {
                            GxYyOrganize orgParent = organizeService.selectOrganizeByOrgId(org1.getParentOrgId());
                            if (null != orgParent && StringUtils.isNotBlank(orgParent.getOrgName())) {
                                requestInitSqxxDataZhEntity.setSlr(orgParent.getOrgName());
                            }
                        }
                    }
                }
                //按配置用创建部门或其上级部门名称作为受理人
                boolean zlSlrYz = StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id", AppConfig.getProperty("wwsq.ts.sqxx.zh.slr")) || StringUtils.equals("gx_yy_sqxx.create_org_id", AppConfig.getProperty("wwsq.ts.sqxx.zh.slr"));
                if (zlSlrYz && StringUtils.isNotBlank(sqxxList.get(0).getCreateOrgId())) {
                    GxYyOrganize org1 = organizeService.selectOrganizeByOrgId(sqxxList.get(0).getCreateOrgId());
                    if (null != org1) {
                        requestInitSqxxDataZhEntity.setSlr(org1.getOrgName());
                        if (StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id", AppConfig.getProperty("wwsq.ts.sqxx.zh.slr")) && StringUtils.isNotBlank(org1.getParentOrgId())) {
                            GxYyOrganize orgParent = organizeService.selectOrganizeByOrgId(org1.getParentOrgId());
                            if (null != orgParent && StringUtils.isNotBlank(orgParent.getOrgName())) {
                                requestInitSqxxDataZhEntity.setSlr(orgParent.getOrgName());
                            }
                        }
                    }
                }


                if (StringUtils.isNotBlank(sqxxList.get(0).getCreateOrgId())) {
                    GxYyOrganize org1 = organizeService.selectOrganizeByOrgId(sqxxList.get(0).getCreateOrgId());
                    //申请部门名称取创建部门名称
                    if (null != org1) {
                        requestInitSqxxDataZhEntity.setSqbmmc(org1.getOrgName());
                    }
                }
                requestInitSqxxDataZhEntity.setZdzf(sqxxSqlx.getDjsfzdzf());
                requestInitSqxxDataZhEntity.setTgjds(sqxxSqlx.getDjtgjds());
                requestInitSqxxDataZhEntity.setYstsxx(sqxxList.get(0).getYstsxx());
                requestInitSqxxDataZhEntity.setSdss(new Date());
                User user = userService.getUserByLoginName(sqxxList.get(0).getCreateUser());
                if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                    requestInitSqxxDataZhEntity.setSqrid(user.getUserGuid());
                    requestInitSqxxDataZhEntity.setSqrzjh(user.getUserZjid());
                    Map map = new HashMap<>();
                    map.put("userid", user.getUserGuid());
                    Map roleMap = roleDao.queryOrgRoleByUserGuid(map);
                    if (roleMap != null && roleMap.get("MC") != null) {
                        //设置创建人角色名称
                        requestInitSqxxDataZhEntity.setCjrjsmc(roleMap.get("MC").toString());
                    }
                }
                if (StringUtils.equals("true", AppConfig.getProperty("tsdwdm")) && StringUtils.isNotBlank(AppConfig.getProperty("register.dwdm"))) {
                    requestInitSqxxDataZhEntity.setXzqdm(AppConfig.getProperty("register.dwdm"));
                }
                //320800 受理人、预审人按字典对照取值
                if (StringUtils.equals("320800", Constants.register_dwdm)) {
                    if (StringUtils.isNotBlank(sqxxList.get(0).getCreateUserid())) {
                        GxYyZdDz slrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:SLR", sqxxList.get(0).getCreateUserid(), "");
                        if (slrZdDz != null) {
                            requestInitSqxxDataZhEntity.setSlr(slrZdDz.getMc());
                        }
                    }
                    if (StringUtils.isNotBlank(sqxxList.get(0).getEditUser())) {
                        GxYyZdDz ysrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:YSR", sqxxList.get(0).getEditUser(), "");
                        if (ysrZdDz != null) {
                            requestInitSqxxDataZhEntity.setYsr(ysrZdDz.getMc());
                        }
                    }
                    requestInitSqxxDataZhEntity.setFsr(AppConfig.getProperty("bank.sqxx.fsr"));//电子交换发送人
                    requestInitSqxxDataZhEntity.setDbr(AppConfig.getProperty("bank.sqxx.dbr"));//电子交换登簿人
                }


                requestInitSqxxDataZhEntity.setYwlx(sqxxSqlx.getDjtsywlx());
                requestInitSqxxDataZhEntity.setSfycsfhtfz(sqxxSqlx.getSfycjf());
                requestInitSqxxZhEntity.setData(requestInitSqxxDataZhEntity);
                String jsonStr = JSON.toJSONString(requestInitSqxxZhEntity);

                String xzqydm = sqxxList.get(0).getQydm();
                if (StringUtils.isBlank(xzqydm)) {
                    xzqydm = Constants.register_dwdm;
                }

                // Zip branch: the request is written to disk instead of being sent. Status,
                // water/gas push and tsWdxx are not called, and code becomes "0001" if writing the
                // zip throws.
                if (StringUtils.equals("true", AppConfig.getProperty("tsdj.sfsywz"))) {
                    logger.info("====================行政区域代码：" + AppConfig.getProperty("register.dwdm") + "=======================");
                    logger.info("====================进入响水、滨海查封、解封、续封登记=======================");
                    logger.info("=================params:" + jsonStr + "==================");
                    //生成 zip 压缩包
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    String parentPath = null;
                    if (StringUtils.isNotBlank(uploadPath)) {
                        parentPath = uploadPath;
                    } else {
                        parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/";
                    }
                    //申请数据压缩包存放路径
                    String pathHome = StringUtils.trim(AppConfig.getProperty("bengbu.zip.path"));
                    if (StringUtils.equals("320922", Constants.register_dwdm)) {
                        pathHome = StringUtils.trim(AppConfig.getProperty("yancheng.zip.path"));
                    }

                    logger.info("======滨海配置的申请数据压缩包存放路径：" + pathHome + "=========");
                    if (StringUtils.isBlank(pathHome)) {
                        pathHome = "D:/zip/";
                    }
                    List<RequestInitBdcdyxxDataZhEntity> bdcdyxxList = requestInitSqxxDataZhEntity.getBdcdyxx();
                    if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                        ZipOutputStream zos = null;
                        FileOutputStream fos = null;
                        byte[] buf = new byte[2048];
                        List<RequestInitFjxxDataEntity> fjxxList = new ArrayList<>();
                        for (RequestInitBdcdyxxDataZhEntity bdcdyxx : bdcdyxxList) {
                            List<RequestInitBdcdyxxCfxxDataV2Entity> cfxxList = bdcdyxx.getCfxx();
                            if (CollectionUtils.isNotEmpty(cfxxList)) {
                                for (RequestInitBdcdyxxCfxxDataV2Entity requestInitBdcdyxxCfxxDataV2Entity : cfxxList) {
                                    List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityList = requestInitBdcdyxxCfxxDataV2Entity.getFjxx();
                                    if (CollectionUtils.isNotEmpty(requestInitFjxxDataEntityList)) {
                                        fjxxList.addAll(requestInitFjxxDataEntityList);
                                    }
                                }
                            }
                            List<RequestInitFjxxDataEntity> bdcdyxxFjxx = bdcdyxx.getFjxx();
                            if (CollectionUtils.isNotEmpty(bdcdyxxFjxx)) {
                                fjxxList.addAll(bdcdyxxFjxx);
                            }

                        }
                        try {
                            fos = new FileOutputStream(pathHome + slbh + ".zip");
                            zos = new ZipOutputStream(fos);
                            //创建 slbh 文件夹
                            zos.putNextEntry(new ZipEntry(slbh + "/"));
                            if (CollectionUtils.isNotEmpty(fjxxList)) {
                                for (RequestInitFjxxDataEntity requestInitFjxxDataEntity : fjxxList) {
                                    String clmc = requestInitFjxxDataEntity.getClmc();
                                    if (StringUtils.isNotBlank(clmc)) {
                                        //创建 slbh/材料名称 的文件夹
                                        zos.putNextEntry(new ZipEntry(slbh + "/" + clmc + "/"));
                                    }
                                    List<Fjxx> fjxxBySlbhAndFjlx = fjService.getFjxxBySlbhAndFjlx(slbh, requestInitFjxxDataEntity.getCldm());
                                    logger.info("附件信息：" + JSON.toJSONString(fjxxBySlbhAndFjlx));
                                    List<RequestInitFjxxClnrDataEntity> clnr = requestInitFjxxDataEntity.getClnr();
                                    if (CollectionUtils.isNotEmpty(clnr)) {
                                        if (CollectionUtils.isNotEmpty(fjxxBySlbhAndFjlx)) {
                                            for (Fjxx fjxx : fjxxBySlbhAndFjlx) {
                                                //读取服务器中的文件
                                                File file = new File(parentPath + "/" + fjxx.getFilepath() + "/" + fjxx.getFjmc());
                                                zos.putNextEntry(new ZipEntry(slbh + "/" + clmc + "/" + fjxx.getWjzxFjmc()));
                                                try (FileInputStream in = new FileInputStream(file)) {
                                                    //将服务器中的文件 添加到文件夹下
                                                    int len;
                                                    while ((len = in.read(buf)) != -1) {
                                                        zos.write(buf, 0, len);
                                                    }
                                                    zos.closeEntry();
                                                } catch (Exception e) {
                                                    logger.error("异常：{}", e);
                                                    continue;
                                                }

                                            }
                                            for (RequestInitFjxxClnrDataEntity requestInitFjxxClnrDataEntity : clnr) {
                                                //设置附件的相对路径
                                                requestInitFjxxClnrDataEntity.setFjurl("/" + requestInitFjxxDataEntity.getClmc() + "/" + requestInitFjxxClnrDataEntity.getFjmc());
                                            }
                                        }
                                    }
                                }
                            }
                            //zip文件结构   slbh/slbh.txt
                            zos.putNextEntry(new ZipEntry(slbh + "/" + slbh + ".txt"));
                            byte[] bytes = JSON.toJSONString(requestInitSqxxZhEntity).getBytes();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
                            baos.write(bytes);
                            baos.writeTo(zos);
                            baos.reset();

                            zos.putNextEntry(new ZipEntry(slbh + "/interface.txt"));

                            byte[] dydjBytes = null;
                            if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")) {
                                dydjBytes = "initWwsqxxZhlc".getBytes();
                            } else {
                                dydjBytes = "initWwsqxxAndFj".getBytes();
                            }
                            baos.write(dydjBytes);
                            baos.writeTo(zos);
                            zos.closeEntry();
                            baos.close();
                        } catch (Exception e) {
                            logger.error("生成zip压缩包失败", e);
                            code = "0001";
                        } finally {
                            if (zos != null) {
                                try {
                                    zos.close();
                                } catch (IOException e) {
                                    logger.error("系统异常：", e);
                                }
                            }
                            if (null != fos) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    logger.error("系统异常：", e);
                                }
                            }
                        }
                    }
                    if (StringUtils.equals("0000", code)) {
                        logger.info("蚌埠生成查封zip成功");
                    }

                } else {
                    Boolean isTsSuccess = false;
                    String msg = "";
                    String ywxtslbh = "";
                    try {
                        String jkgjz = "wwsq.ts.sqxx.zh.url";
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                        //641441 且子类型为查封时，先校验查封登记
                        if (StringUtils.equals("641441", sqxxSqlx.getDm())) {
                            HashMap<String, String> zlxParams = new HashMap<>();
                            zlxParams.put("xzqydm", sqxxList.get(0).getQydm());
                            zlxParams.put("sqlx", sqxxList.get(0).getSqlx());
                            zlxParams.put("zdm", sqxxList.get(0).getZlxdm());
                            Map zlx = sqlxService.getSqlxZlx(zlxParams);
                            logger.info("查封申请获取zlx：" + JSON.toJSONString(zlx));
                            if (zlx != null && StringUtils.equals("查封", CommonUtil.formatEmptyValue(zlx.get("zdmmc")))) {
                                code = checkCfdj(jsonStr);
                            }
                        }
                        if (!StringUtils.equals("0000", code)) {
                            resultMap.put("code", code);
                            resultMap.put("msg", msg);
                            return resultMap;
                        }
                        String result = transSqxxZhAndFjToDj(jsonStr, jkglModel);
                        ResponseInitSqxxEntity responseInitSqxxEntity;
                        ResponseInitSqxxDataEntity responseInitSqxxDataEntity;
                        //校验数据是否正确
                        if (PublicUtil.isJson(result)) {
                            responseInitSqxxEntity = JSON.parseObject(result, ResponseInitSqxxEntity.class);
                            if (responseInitSqxxEntity != null && responseInitSqxxEntity.getData() != null) {
                                responseInitSqxxDataEntity = responseInitSqxxEntity.getData();
                                if (StringUtils.equals("success", responseInitSqxxDataEntity.getMsg())) {
                                    isTsSuccess = true;
                                    ywxtslbh = responseInitSqxxDataEntity.getYwslbh();
                                    //安徽
                                    if (StringUtils.contains(Constants.same_dwdm_enum_ah_fjtsdj2, xzqydm)) {
                                        logger.info("安徽市县开始推送附件信息，slbh:" + slbh);
                                        fjModelService.transAcceptanceFj(slbh, null);
                                    }
                                }
                                if (StringUtils.isNotBlank(responseInitSqxxDataEntity.getMsg())) {
                                    msg = responseInitSqxxDataEntity.getMsg();
                                }
                            } else {
                                if (responseInitSqxxEntity != null && responseInitSqxxEntity.getHead() != null) {
                                    msg = responseInitSqxxEntity.getHead().getMsg();
                                }
                            }

                        }
                    } catch (Exception e) {
                        if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                            updateTsSlztBySlbh(slbh, Integer.parseInt("20"));
                        }
                        logger.error("transSqxxZhToDj slbh:{} 推送异常:{}", slbh, e);
                    }

                    updateSqxxSlzt(slbh, isTsSuccess, msg, ywxtslbh, sqxxList);
                    pushSdqGhxxService.pushSdqGhxx(slbh, isTsSuccess);
                    tsWdxx(slbh, isTsSuccess);
                    resultMap.put("msg", msg);
                }
            } else {
                logger.info("推送组合登记SLBH：{}", slbh);
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    /**
     * 按配置的申请类型_登记原因筛选需要推送的申请信息
     * @param sqxxList
     * @return
     */
    private List<Sqxx> getSqxxNewList(List<Sqxx> sqxxList){
        List<Sqxx> sqxxNewList = new ArrayList<>();
        //只保留子申请类型为抵押的申请信息
        if (StringUtils.equals(AppConfig.getProperty("wwsq.ts.sqxx.zh.zysqxx"),sqxxList.get(0).getSqlx()+"_"+sqxxList.get(0).getDjyy())) {
            for (Sqxx sqxx : sqxxList) {
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                    sqxxNewList.add(sqxx);
                }
            }
        }
        //保留抵押的申请信息,以及非抵押但存在抵押信息的申请信息
        else if (StringUtils.equals(AppConfig.getProperty("wwsq.ts.sqxx.zh.zhsqxx"),sqxxList.get(0).getSqlx()+"_"+sqxxList.get(0).getDjyy())) {
            for (Sqxx sqxx : sqxxList) {
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                    sqxxNewList.add(sqxx);
                    continue;
                }
                //子申请类型不是抵押时,查询是否有抵押信息
                if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                    Map dyxxMap = new HashMap();
                    dyxxMap.put("slbh",sqxx.getSlbh());
                    dyxxMap.put("sqid",sqxx.getSqid());
                    List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                    if (CollectionUtils.isNotEmpty(dyxxList)){
                        sqxxNewList.add(sqxx);
                    }
                }
            }
        }else {
            sqxxNewList.addAll(sqxxList);
        }
        return sqxxNewList;
    }

    /**
     * 更新受理状态
     * @param slbh
     * @param isTsSuccess
     * @param msg
     * @param ywxtslbh
     * @param sqxxList
     */
    private void updateSqxxSlzt(String slbh, Boolean isTsSuccess, String msg, String ywxtslbh, List<Sqxx> sqxxList) {
        if (Boolean.TRUE.equals(isTsSuccess)) {
            Sqxx upSqxx = new Sqxx();
            upSqxx.setSlbh(slbh);
            //如果推送成功,清除之前的失败原因
            upSqxx.setSlxx("");
            upSqxx.setYwxtslbh(ywxtslbh);
            upSqxx.setEditDate(new Date());
            if (!StringUtils.equals("7", String.valueOf(sqxxList.get(0).getSlzt()))) {
                upSqxx.setSlzt(Integer.parseInt("1"));
            }
            upSqxx.setDjxtcjsj(new Date());
            sqxxService.examineSqxx(upSqxx);
            //异步发送推送成功短信
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
            String sqxxSlbh = slbh;
            threadPoolExecutor.execute(() -> {
                try {
                    HashMap map = new HashMap();
                    map.put("slbh", sqxxSlbh);
                    map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxx"));
                    sqxxHqService.sendSqxxHqSmx(map);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    threadPoolExecutor.shutdown();
                }
            });
        } else {
            logger.info("\u4e00\u7a97\u521b\u5efa\u5931\u8d25:"+msg);
            String slxx = msg;
            Sqxx upSqxx = new Sqxx();
            upSqxx.setSlbh(slbh);
            upSqxx.setYwxtslbh(ywxtslbh);
            //将申请状态改为初始化推送失败
            upSqxx.setSlzt(Integer.parseInt("3"));
            if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                upSqxx.setSlzt(Integer.parseInt("20"));
            }
            upSqxx.setSlxx(slxx);
            upSqxx.setEditDate(new Date());
            upSqxx.setDjxtcjsj(new Date());
            sqxxService.examineSqxx(upSqxx);

            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
            String sqxxSlbh = slbh;
            threadPoolExecutor.execute(() -> {
                try {
                    HashMap map = new HashMap();
                    map.put("slbh", sqxxSlbh);
                    map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxxError"));
                    sqxxHqService.sendSqxxHqSmx(map);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    threadPoolExecutor.shutdown();
                }
            });
        }
    }

    /**
     * 组合申请初始化组装
     * @param sqxxList
     * @return
     */
    private RequestInitSqxxDataZhEntity assembleSqxxZhData(List<Sqxx> sqxxList) {
        RequestInitSqxxDataZhEntity requestInitSqxxDataZhEntity = new RequestInitSqxxDataZhEntity();
        Sqxx firstSqxx = sqxxList.get(0);
        if (firstSqxx != null) {
            if (!StringUtils.equals("340100", Constants.register_dwdm)) {
                if (StringUtils.isNotBlank(AppConfig.getProperty("nantong.ts.slly"))) {
                    requestInitSqxxDataZhEntity.setSlly(AppConfig.getProperty("nantong.ts.slly"));
                } else if (StringUtils.equals(String.valueOf(firstSqxx.getSqxxly()), "2")) {
                    requestInitSqxxDataZhEntity.setSlly("6");
                } else {
                    requestInitSqxxDataZhEntity.setSlly("3");
                }
            }

            //业务号
            requestInitSqxxDataZhEntity.setYwh(firstSqxx.getSlbh());

            requestInitSqxxDataZhEntity.setZsly(firstSqxx.getZsly());

            //判断是否需要推送行政区代码
            boolean yzZhBdcdyxxXzqdm = this.yzSqlx(AppConfig.getProperty("wwsq.ts.sqxx.zh.bdcdyxx.xzqdm"), Constants.register_dwdm);
            logger.info("\u662f\u5426\u63a8\u9001xzqdm\uff1a" + AppConfig.getProperty("wwsq.ts.sqxx.zh.bdcdyxx.xzqdm"));
            if (StringUtils.equals(Constants.register_dwdm, "320600") || Boolean.TRUE.equals(yzZhBdcdyxxXzqdm)) {
                requestInitSqxxDataZhEntity.setXzqdm(firstSqxx.getQydm());
            }
            User user = userService.selectByPrimaryKey(firstSqxx.getEditUser());
            //ysr取用户真实姓名
            if (user != null && !StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320800"))
                requestInitSqxxDataZhEntity.setYsr(user.getRealName());
            //验收时间
            if (firstSqxx.getEditDate() != null)
                requestInitSqxxDataZhEntity.setYssj(DateUtils.getDateFormat(firstSqxx.getEditDate(), "yyyy-MM-dd HH:mm:ss"));
            //验收提示信息
            requestInitSqxxDataZhEntity.setYstsxx(firstSqxx.getYstsxx());

            Sqlx sqlx = sqlxService.getSqlxByDm(firstSqxx.getSqlx());
            if(StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320800")||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "341523")||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340100") ){
                //slly和申请类型关联
                requestInitSqxxDataZhEntity.setSlly(sqlx==null? null : sqlx.getSlly());
            }
            //开关-申请类型是否需要推送预约信息
            logger.info("assembleSqxxZhData:Sqlx:{}",PublicUtil.getBeanByJsonObj(sqlx,Object.class));
            if (sqlx != null && StringUtils.equals("1", sqlx.getSfxyyy())) {
                GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(firstSqxx.getSlbh());
                logger.info("assembleSqxxZhData:GxyyDjzx:{}",PublicUtil.getBeanByJsonObj(djzx,Object.class));
                if(djzx!=null&&StringUtils.isNotBlank(djzx.getYybmdm())) {
                    //取预约登记中心的预约部门代码
                    requestInitSqxxDataZhEntity.setYybmbm(djzx.getYybmdm());
                    GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(firstSqxx.getSlbh());
                    if (yyxx != null && null != yyxx.getYysj()) {
                        String yysj = cn.syvatec.estateplat.utils.DateUtils.formatTime(yyxx.getYysj(),
                                cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT);
                        if (StringUtils.isBlank(yyxx.getQssj())) {
                            yyxx.setQssj("00:00");
                        }
                        if (StringUtils.isBlank(yyxx.getJssj())) {
                            yyxx.setJssj("00:00");
                        }
                        requestInitSqxxDataZhEntity.setYykssj(yysj + " " + yyxx.getQssj() + ":00");
                        requestInitSqxxDataZhEntity.setYyjssj(yysj + " " + yyxx.getJssj() + ":00");
                    }
                }else {
                    logger.info("\u672a\u67e5\u8be2\u5230\u9884\u7ea6\u90e8\u95e8\u4ee3\u7801,\u9884\u7ea6\u53f7\u4e3a:{}",firstSqxx.getSlbh());
                }
            }
            //取第一个申请信息的区域代码
            else if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                requestInitSqxxDataZhEntity.setYybmbm(firstSqxx.getQydm());
            } else {
                String yybmbmMr = AppConfig.getProperty("ts.sqxx.mr.yybmbm");
                requestInitSqxxDataZhEntity.setYybmbm(yybmbmMr);
            }


            if (sqlx != null) {
                //系统推送设置
                Map xtTsszMap = new HashMap();
                xtTsszMap.put("xzqydm",firstSqxx.getQydm());
                xtTsszMap.put("sqlxdm",firstSqxx.getSqlx());
                xtTsszMap.put("djyydm",firstSqxx.getDjyy());
                GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                logger.info("assembleSqxxZhData:gxYyXtTssz:{}",PublicUtil.getBeanByJsonObj(gxYyXtTssz,Object.class));
                if(gxYyXtTssz!=null){
                    //是否创建项目
                    requestInitSqxxDataZhEntity.setSfcj(gxYyXtTssz.getDjsfcjxm());
                    //登记申请类型
                    requestInitSqxxDataZhEntity.setSqdjlx(gxYyXtTssz.getDjsqlxdm());
                }
                //配置了子类型时,登记申请类型取子类型对应的djsqlx
                if (StringUtils.equals("641441",firstSqxx.getSqlx()) && StringUtils.isNotBlank(firstSqxx.getZlxdm())) {
                    HashMap<String, String> zlxParams = new HashMap<>();
                    zlxParams.put("xzqydm",firstSqxx.getQydm());
                    zlxParams.put("sqlx",firstSqxx.getSqlx());
                    zlxParams.put("zdm",firstSqxx.getZlxdm());
                    Map zlx = sqlxService.getSqlxZlx(zlxParams);
                    if (zlx!=null)
                        requestInitSqxxDataZhEntity.setSqdjlx(CommonUtil.formatEmptyValue(zlx.get("djsqlx")));
                }

                //是否送审
                requestInitSqxxDataZhEntity.setSfss(sqlx.getSfss());
                /*****************组装不动产登记信息********************/
                if (StringUtils.equals("99904013", firstSqxx.getSqlx())) {
                    //按bdcdyh分组,每个不动产单元一组不动产登记信息
                    Map<String, List<Sqxx>> map = new HashMap<String, List<Sqxx>>();
                    for (Sqxx sqxx : sqxxList) {
                        if (StringUtils.isNotBlank(sqxx.getBdcdyh()) && map.get(sqxx.getBdcdyh()) != null) {
                            List<Sqxx> sqxxList2 = map.get(sqxx.getBdcdyh());
                            sqxxList2.add(sqxx);
                            map.put(sqxx.getBdcdyh(), sqxxList2);
                        } else if (StringUtils.isNotBlank(sqxx.getBdcdyh())) {
                            List<Sqxx> sqxxList2 = new ArrayList<Sqxx>();
                            sqxxList2.add(sqxx);
                            map.put(sqxx.getBdcdyh(), sqxxList2);
                        }
                    }
                    List<RequestInitBdcdyxxDataZhEntity> bdcdyxxs = new ArrayList<RequestInitBdcdyxxDataZhEntity>();
                    for (Map.Entry<String, List<Sqxx>> entry : map.entrySet()) {
                        List<RequestInitBdcdyxxDataZhEntity> bdcdyxx = assembleSqxxZhBdcdyxx(entry.getValue(), sqlx.getSfzh());
                        bdcdyxxs.addAll(bdcdyxx);
                    }
                    requestInitSqxxDataZhEntity.setBdcdyxx(bdcdyxxs);
                } else if (StringUtils.equals("99904037", firstSqxx.getSqlx())) {
                    //按xmid分组
                    Map<String, List<Sqxx>> childs = new HashMap<String, List<Sqxx>>();
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        for (Sqxx cate : sqxxList) {
                            if (childs.get(cate.getXmid()) == null) {
                                childs.put(cate.getXmid(), new ArrayList<Sqxx>());
                            }
                            childs.get(cate.getXmid()).add(cate);
                        }
                        List<RequestInitBdcdyxxDataZhEntity> bdcdyxx = new ArrayList<RequestInitBdcdyxxDataZhEntity>();
                        for (Map.Entry<String, List<Sqxx>> sqxxs : childs.entrySet()) {
                            List<RequestInitBdcdyxxDataZhEntity> initBdcdyxxDataZhEntities = assembleSqxxZhBdcdyxx(sqxxs.getValue(), sqlx.getSfzh());
                            logger.info("\u7ec4\u88c5\u7533\u8bf7\u4fe1\u606f\u7ec4\u5408__\u4e0d\u52a8\u4ea7\u5355\u5143\u4fe1\u606f_bdcdyxx:{}", sqxxs.getKey());
                            bdcdyxx.addAll(initBdcdyxxDataZhEntities);

                        }
                        requestInitSqxxDataZhEntity.setBdcdyxx(bdcdyxx);
                    }
                } else {
                    //bdcdyxx-组合登记时的不动产登记信息
                    List<RequestInitBdcdyxxDataZhEntity> bdcdyxx = assembleSqxxZhBdcdyxx(sqxxList, sqlx.getSfzh());
                    requestInitSqxxDataZhEntity.setBdcdyxx(bdcdyxx);
                }
            } else {
                logger.error("\u7533\u8bf7\u7c7b\u578b\u4e0d\u5b58\u5728:{}", firstSqxx.getSqlx());
            }
        }
        return requestInitSqxxDataZhEntity;
    }

    @Autowired
    TdxxService tdxxService;

    @Autowired
    DozerUtils dozerUtils;

    @Autowired
    GxYyFwXxService fwXxService;

    @Resource
    private GxYySqxxGhxxService gxYySqxxGhxxService;

    @Autowired
    TaxationService taxationService;

    @Resource
    private JyJfxxService jyJfxxService;

    /**
     * 组合模式组合不动产登记基本整合请求数据
     */
    private RequestInitBdcdyxxCqxxDataZhEntity assembleSqxxZhBdcdyxxCqxx(Sqxx sqxx, String tableDz) {

        RequestInitBdcdyxxCqxxDataZhEntity cqxxDataZhEntity = new RequestInitBdcdyxxCqxxDataZhEntity();
        cqxxDataZhEntity.setZdmj("");//宗地面积
        cqxxDataZhEntity.setFttdmj("");//分摊土地面积
        cqxxDataZhEntity.setHtbh(sqxx.getMmhth());
        cqxxDataZhEntity.setHtqdrq(sqxx.getHtqdrq());
        //合同状态 有买卖合同号为0

        if (StringUtils.isNotBlank(sqxx.getMmhth())) {
            cqxxDataZhEntity.setHtzt("0");
        } else {//否则为2
            cqxxDataZhEntity.setHtzt("2");
        }

        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
            cqxxDataZhEntity.setJyjg(TransformUtil.yuanTransJe(sqxx.getJyjg()));//成交价格
        }
        //标注个人,如果是个人
        if (StringUtils.equals("99904056", sqxx.getSqlx())) {
            cqxxDataZhEntity.setBz("个人");
        }
        cqxxDataZhEntity.setXmid(CommonUtil.formatEmptyValue(sqxx.getXmid())); //项目
        cqxxDataZhEntity.setDjyy(sqxx.getDjyyMc()); // 登记原因
        cqxxDataZhEntity.setXlsqdjlx(sqxx.getSqdjlx()); // 登记类型
        cqxxDataZhEntity.setBarq(sqxx.getBarq());  // 备案日期
        cqxxDataZhEntity.setRoomid(sqxx.getRoomid()); // 房间ID
        GxYyZdDz fkfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FKFS", sqxx.getFkfs(), "");

        if (fkfsGxYyZdDz != null) {
            cqxxDataZhEntity.setFkfsdm(fkfsGxYyZdDz.getSjdm());
            cqxxDataZhEntity.setFkfsmc(fkfsGxYyZdDz.getSjmc());
        } else {
            logger.info("付款方式未对照:{} FKFS:{}", tableDz + "FKFS", sqxx.getFkfs());
        }
        cqxxDataZhEntity.setSfzjjg(sqxx.getSfzjjg());

        if (StringUtils.equals("true", AppConfig.getProperty("is.need.query.sw"))) {
            cqxxDataZhEntity.setSwzt(sqxx.getSwzt());

            HashMap<Object, Object> map = new HashMap<>();
            map.put("slbh", sqxx.getSlbh());
            List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
            List<DjTwoTaxationEntity> djTwoTaxationEntityList = new ArrayList<>();
            for (TaxationEntity taxationEntity : taxationEntityList) {
                List<String> xmlNameList = new ArrayList<>();
                xmlNameList.add("DjTwoTaxationDozer.xml");
                DjTwoTaxationEntity djTwoTaxationEntity = dozerUtils.CopyClassAToClassBByXml(taxationEntity, DjTwoTaxationEntity.class, xmlNameList);
                djTwoTaxationEntityList.add(djTwoTaxationEntity);
            }
            cqxxDataZhEntity.setSwxx(djTwoTaxationEntityList);
        }

        // 添加合同信息中的增值税相关金额
        List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
        if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
            GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
            if (gxYyHtxx.getBhzzsje() != null) {
                cqxxDataZhEntity.setBhzzsje(TransformUtil.yuanTransJe(gxYyHtxx.getBhzzsje()));
            }
            if (gxYyHtxx.getZzsje() != null) {
                cqxxDataZhEntity.setZzsje(TransformUtil.yuanTransJe(gxYyHtxx.getZzsje()));
            }
            if (gxYyHtxx.getHzzsje() != null){
                cqxxDataZhEntity.setHzzsje(TransformUtil.yuanTransJe(gxYyHtxx.getHzzsje()));
            }
            cqxxDataZhEntity.setSfjfjfz(gxYyHtxx.getSfjfjfz());
            cqxxDataZhEntity.setJfjfzbz(gxYyHtxx.getJfjfzbz());
        }
        //登记原因代码与名称
        cqxxDataZhEntity.setDjyydm(sqxx.getDjyy());
        cqxxDataZhEntity.setDjyymc(sqxx.getDjyyMc());

        //水电气等过户信息
        if (StringUtils.equals(Constants.register_dwdm, "320400")) {
            Map paramsMap = new HashMap(4);
            paramsMap.put("slbh", sqxx.getSlbh());
            List<GxYySqxxGhxx> sqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(paramsMap);
            if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
                GxYySqxxGhxx gxYySqxxGhxx = sqxxGhxxList.get(0);
                RequestInitSqxxGhxxDataEntity ghxxDataEntity = new RequestInitSqxxGhxxDataEntity();
                ghxxDataEntity.setShui(StringUtils.isBlank(gxYySqxxGhxx.getSgh()) ? "0" : gxYySqxxGhxx.getSgh());
                ghxxDataEntity.setDian(StringUtils.isBlank(gxYySqxxGhxx.getDgh()) ? "0" : gxYySqxxGhxx.getDgh());
                ghxxDataEntity.setQi(gxYySqxxGhxx.getQgh());
                ghxxDataEntity.setGd(gxYySqxxGhxx.getGdgh());
                ghxxDataEntity.setWl(gxYySqxxGhxx.getWlgh());
                cqxxDataZhEntity.setGhxx(ghxxDataEntity);
            }
        }

        if (!StringUtils.equals(Constants.register_dwdm, "320400")) {
            //水电气等过户信息,多条合并
            Map paramsMap = new HashMap(2);
            paramsMap.put("slbh", sqxx.getSlbh());
            logger.info("paramMap:{}",paramsMap);
            List<GxYySqxxGhxx> sqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(paramsMap);
            logger.info("sqxxGhxxList1:{}",JSON.toJSONString(sqxxGhxxList));
            if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
                logger.info("sqxxGhxxList2:{}",JSON.toJSONString(sqxxGhxxList));
                GxYySqxxGhxx gxYySqxxGhxx = this.mergeGhxx(sqxxGhxxList);
                logger.info("gxYySqxxGhxx:{}",JSON.toJSONString(gxYySqxxGhxx));
                RequestInitSqxxGhxxDataEntity ghxxDataEntity = new RequestInitSqxxGhxxDataEntity();
                ghxxDataEntity.setShui(StringUtils.isBlank(gxYySqxxGhxx.getSgh()) ? "0" : gxYySqxxGhxx.getSgh());
                ghxxDataEntity.setDian(StringUtils.isBlank(gxYySqxxGhxx.getDgh()) ? "0" : gxYySqxxGhxx.getDgh());
                ghxxDataEntity.setQi(StringUtils.isBlank(gxYySqxxGhxx.getQgh()) ? "0" : gxYySqxxGhxx.getQgh());
                ghxxDataEntity.setGd(StringUtils.isBlank(gxYySqxxGhxx.getGdgh()) ? "0" : gxYySqxxGhxx.getGdgh());
                ghxxDataEntity.setWl(StringUtils.isBlank(gxYySqxxGhxx.getWlgh()) ? "0" : gxYySqxxGhxx.getWlgh());
                ghxxDataEntity.setNq(StringUtils.isBlank(gxYySqxxGhxx.getNqgh()) ? "0" : gxYySqxxGhxx.getNqgh());


                ghxxDataEntity.setYskkh(StringUtils.isBlank(gxYySqxxGhxx.getSfhh()) ? "" : gxYySqxxGhxx.getSfhh());
                ghxxDataEntity.setYdkkh(StringUtils.isBlank(gxYySqxxGhxx.getDfhh()) ? "" : gxYySqxxGhxx.getDfhh());
                ghxxDataEntity.setYrqkh(StringUtils.isBlank(gxYySqxxGhxx.getQfhh()) ? "" : gxYySqxxGhxx.getQfhh());
                ghxxDataEntity.setYgdkh(StringUtils.isBlank(gxYySqxxGhxx.getGdhh()) ? "" : gxYySqxxGhxx.getGdhh());
                ghxxDataEntity.setYnqkh(StringUtils.isBlank(gxYySqxxGhxx.getNqhh()) ? "" : gxYySqxxGhxx.getNqhh());

                ghxxDataEntity.setYskhzmc(StringUtils.isBlank(gxYySqxxGhxx.getYskhzmc()) ? "" : gxYySqxxGhxx.getYskhzmc());
                ghxxDataEntity.setXskhzmc(StringUtils.isBlank(gxYySqxxGhxx.getXskhzmc()) ? "" : gxYySqxxGhxx.getXskhzmc());
                ghxxDataEntity.setYdkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getYdkhzmc()) ? "" : gxYySqxxGhxx.getYdkhzmc());
                ghxxDataEntity.setXdkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getXdkhzmc()) ? "" : gxYySqxxGhxx.getXdkhzmc());
                ghxxDataEntity.setYrqkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getYrqkhzmc()) ? "" : gxYySqxxGhxx.getYrqkhzmc());
                ghxxDataEntity.setXrqkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getXrqkhzmc()) ? "" : gxYySqxxGhxx.getXrqkhzmc());
                ghxxDataEntity.setSffgyd(StringUtils.isBlank(gxYySqxxGhxx.getSffgyd()) ? "" : gxYySqxxGhxx.getSffgyd());


                logger.info("ghxxDataEntity:{}",JSON.toJSONString(ghxxDataEntity));
                cqxxDataZhEntity.setGhxx(ghxxDataEntity);
            }

        }

        //收费信息
        Map djxxMap = Maps.newHashMap();
        djxxMap.put("slbh", sqxx.getSlbh());
        djxxMap.put("sqid", sqxx.getSqid());
        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(djxxMap);

        List<RequestInitSfxxDataEntity> sfxxList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                requestInitSfxxDataEntity.setQlrlb(wctJyDjxx.getQlrlb());
                requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());

                Map jfxxHashMap = new HashMap();
                jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                List<RequestInitSfxxmxDataEntity> sfxxmxList = new ArrayList<>();
                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                    RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                    requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                    requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                    requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                    requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                    requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                    requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                    requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                    sfxxmxList.add(requestInitSfxxmxDataEntity);
                }
                requestInitSfxxDataEntity.setSfxmxx(sfxxmxList);
                sfxxList.add(requestInitSfxxDataEntity);
            }
        }
        cqxxDataZhEntity.setSfxx(sfxxList);
        cqxxDataZhEntity.setFj(sqxx.getFj());//附件


        //物流信息
        List<RequestInitWlxxDataEntity> wlxx = applyModelService.zhRequestInitWlxxDataEntity(sqxx.getSlbh(), sqxx.getSqid());
        logger.info("产权物流信息:" + JSON.toJSONString(wlxx));
        cqxxDataZhEntity.setWlxx(wlxx);
        List<GxYyTdxx> gxYyTdxxList = tdxxService.queryTdxxBySlbh(sqxx.getSlbh());
        logger.info("土地信息:" + JSON.toJSONString(gxYyTdxxList));
        if (CollectionUtils.isNotEmpty(gxYyTdxxList)) {
            GxYyTdxx gxYyTdxx = gxYyTdxxList.get(0);
            cqxxDataZhEntity.setTdsykssj(gxYyTdxx.getTdsyqssj()); //土地使用开始时间
            cqxxDataZhEntity.setTdsyjssj(gxYyTdxx.getTdsyjssj()); //土地使用结束时间
            cqxxDataZhEntity.setTdytdm(gxYyTdxx.getTdyt()); //土地用途
            cqxxDataZhEntity.setTdytmc(gxYyTdxx.getTdytmc()); //土地用途名称
            cqxxDataZhEntity.setTdqlxzdm(gxYyTdxx.getTdsyqlx());//土地权利性质
            cqxxDataZhEntity.setTdqlxzmc(gxYyTdxx.getTdsyqlxMc());//土地权利性质名称
            cqxxDataZhEntity.setZdmj(gxYyTdxx.getZdmj());//宗地面积
            cqxxDataZhEntity.setFttdmj(gxYyTdxx.getFttdmj());//分摊土地面积

        }
        GxYyFwXx fwxx = fwXxService.selectGxYyFwXxBySlbh(sqxx.getSlbh());
        logger.info("房屋信息" + JSON.toJSONString(fwxx));
        if (fwxx != null && fwxx.getJgsj() != null) {
            cqxxDataZhEntity.setJgsj(fwxx.getJgsj()); // 竣工时间
        }
        cqxxDataZhEntity.setDjsydm(sqxx.getDjsy()); //登记事由代码
        BeanHelper.nullToEmpty(cqxxDataZhEntity);
        return cqxxDataZhEntity;
    }

    /**
     * 合并多条水电气等过户信息
     */
    private GxYySqxxGhxx mergeGhxx(List<GxYySqxxGhxx> sqxxGhxxList) {
        GxYySqxxGhxx gxYySqxxGhxx = new GxYySqxxGhxx();
        if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
            sqxxGhxxList.forEach(ghxx -> {
                this.setSdqgdwl(gxYySqxxGhxx, ghxx);//设置水电气广电网络过户标识
                this.setSdqgdHh(gxYySqxxGhxx, ghxx);//设置水电气广电户号
            });
        }
        return gxYySqxxGhxx;
    }

    /**
     * 设置水电气广电户号及户主名称
     */
    private void setSdqgdHh(GxYySqxxGhxx gxYySqxxGhxx, GxYySqxxGhxx ghxx) {
        if (!StringUtils.isBlank(ghxx.getSfhh())) {
            gxYySqxxGhxx.setSfhh(ghxx.getSfhh());
            gxYySqxxGhxx.setYskhzmc(ghxx.getHzmc());
            gxYySqxxGhxx.setXskhzmc(ghxx.getXhzmc());
            gxYySqxxGhxx.setSgh("1");
        }

        if (!StringUtils.isBlank(ghxx.getDfhh())) {
            gxYySqxxGhxx.setDfhh(ghxx.getDfhh());
            gxYySqxxGhxx.setYdkhzmc(ghxx.getHzmc());
            gxYySqxxGhxx.setXdkhzmc(ghxx.getXhzmc());
            gxYySqxxGhxx.setDgh("1");
        }

        if (!StringUtils.isBlank(ghxx.getSffgyd())) {
            gxYySqxxGhxx.setSffgyd(ghxx.getSffgyd());
        }

        if (!StringUtils.isBlank(ghxx.getQfhh())) {
            gxYySqxxGhxx.setQfhh(ghxx.getQfhh());
            gxYySqxxGhxx.setYrqkhzmc(ghxx.getHzmc());
            gxYySqxxGhxx.setXrqkhzmc(ghxx.getXhzmc());
            gxYySqxxGhxx.setQgh("1");
        }

        if (!StringUtils.isBlank(ghxx.getGdhh())) {
            gxYySqxxGhxx.setGdhh(ghxx.getGdhh());
            gxYySqxxGhxx.setGdgh("1");
        }

        if (!StringUtils.isBlank(ghxx.getNqhh())) {
            gxYySqxxGhxx.setNqhh(ghxx.getNqhh());
            gxYySqxxGhxx.setNqgh("1");
        }
    }

    /**
     * 设置水电气广电网络过户标识
     */
    private void setSdqgdwl(GxYySqxxGhxx gxYySqxxGhxx, GxYySqxxGhxx ghxx) {
        if ("1".equals(ghxx.getSgh())) {
            gxYySqxxGhxx.setSgh(ghxx.getSgh());
        }
        if ("1".equals(ghxx.getDgh())) {
            gxYySqxxGhxx.setDgh(ghxx.getDgh());
        }
        if ("1".equals(ghxx.getQgh())) {
            gxYySqxxGhxx.setQgh(ghxx.getQgh());
        }
        if ("1".equals(ghxx.getGdgh())) {
            gxYySqxxGhxx.setGdgh(ghxx.getGdgh());
        }
        if ("1".equals(ghxx.getWlgh())) {
            gxYySqxxGhxx.setWlgh(ghxx.getWlgh());
        }
        if ("1".equals(ghxx.getNqgh())) {
            gxYySqxxGhxx.setNqgh(ghxx.getNqgh());
        }
        if ("1".equals(ghxx.getSffgyd())) {
            gxYySqxxGhxx.setSffgyd(ghxx.getSffgyd());
        }
    }

    private RequestInitBdcdyxxDyxxDataZhEntity assembleSqxxZhBdcdyxxDyxx(Sqxx sqxx, String tableDz) {
        RequestInitBdcdyxxDyxxDataZhEntity bdcdyxxDyxx = new RequestInitBdcdyxxDyxxDataZhEntity();
        // 附记
        bdcdyxxDyxx.setFj(sqxx.getFj());
        // 担保范围 没有可不填
        if (StringUtils.isNotBlank(sqxx.getDyfw())) {
            bdcdyxxDyxx.setDbfw(sqxx.getDyfw());
        }
        // 被担保债权数额
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
            bdcdyxxDyxx.setBdbzzqse(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
        }
        // 抵押方式
        bdcdyxxDyxx.setDyfs(sqxx.getDyfs());
        // 债务履行期限
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))) {
            bdcdyxxDyxx.setZwlxksqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxksrq(),
                    cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))) {
            bdcdyxxDyxx.setZwlxjsqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxjsrq(),
                    cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
        }
        bdcdyxxDyxx.setXmid(sqxx.getXmid());
        // 登记类型
        bdcdyxxDyxx.setXlsqdjlx(sqxx.getSqdjlx());
        //抵押证明号
        bdcdyxxDyxx.setBdcqzh(sqxx.getDyzmh());
        // 登记原因
        bdcdyxxDyxx.setDjyy(sqxx.getBz());
        if (StringUtils.equals("320700", Constants.register_dwdm)) {
            bdcdyxxDyxx.setDjyy(sqxx.getDjyyMc());
        }
        if (sqxx.getDysw() != null) {
            bdcdyxxDyxx.setDysw(CommonUtil.formatEmptyValue(sqxx.getDysw()));
        }
        // 备注
        bdcdyxxDyxx.setBz(sqxx.getBz());
        //评估价值
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getPgjz()))) {
            bdcdyxxDyxx.setPgjz(TransformUtil.yuanTransJe(sqxx.getPgjz()));
        }
        //登记原因代码及名称
        bdcdyxxDyxx.setDjyydm(sqxx.getDjyy());
        bdcdyxxDyxx.setDjyymc(sqxx.getDjyyMc());
        // 不动产价值按万元推送
        boolean bdcjzFlag = StringUtils.equals("320700", Constants.register_dwdm) && (sqxx.getBdcjz() != null) &&
                (StringUtils.equals(sqxx.getSqlx(), "99904043") || StringUtils.equals(sqxx.getSqlx(), "19"));
        if (bdcjzFlag) {
            bdcdyxxDyxx.setBdcjz(TransformUtil.double6ToStr(sqxx.getBdcjz() / 10000.0));
        }
        Map dyxxMap = new HashMap();
        dyxxMap.put("slbh", sqxx.getSlbh());
        dyxxMap.put("sqid", sqxx.getSqid());
        List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
        if (CollectionUtils.isNotEmpty(gxYySqxxDyxxList)) {
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDykssj())) {
                bdcdyxxDyxx.setZwlxksqx(gxYySqxxDyxxList.get(0).getDykssj());
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDyjssj())) {
                bdcdyxxDyxx.setZwlxjsqx(gxYySqxxDyxxList.get(0).getDyjssj());
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getQlsx())) {
                bdcdyxxDyxx.setQlsx(gxYySqxxDyxxList.get(0).getQlsx());
            }
            if (gxYySqxxDyxxList.get(0).getDyje() != null) {
                bdcdyxxDyxx.setBdbzzqse(TransformUtil.yuanTransJe(gxYySqxxDyxxList.get(0).getDyje()));
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDyfsdm())) {
                bdcdyxxDyxx.setDyfs(gxYySqxxDyxxList.get(0).getDyfsdm());
            }
            // 附记
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getFj())) {
                bdcdyxxDyxx.setFj(gxYySqxxDyxxList.get(0).getFj());
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getSx())) {
                bdcdyxxDyxx.setSx(gxYySqxxDyxxList.get(0).getSx());
            }
            // 贷款方式
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDkfs())) {
                bdcdyxxDyxx.setDkfs(gxYySqxxDyxxList.get(0).getDkfs());
                GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DKFS", gxYySqxxDyxxList.get(0).getDkfs(),"");
                if (gxYyZdDz != null) {
                    bdcdyxxDyxx.setDkfsmc(gxYyZdDz.getMc());
                }
            } else {
                bdcdyxxDyxx.setDkfsmc(zdService.getRedisUtilsDictMcByDm("DKFS", sqxx.getDkfs()));
                bdcdyxxDyxx.setDkfs(sqxx.getDkfs());
            }
            // 是否禁止抵押期间抵押物转让
            bdcdyxxDyxx.setSfjzdyqjdywzr(gxYySqxxDyxxList.get(0).getSfjzdyqjdywzrdm());

            // 连云港差异化定制；是否禁止抵押期间抵押物转让
            if(StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.isBlank(gxYySqxxDyxxList.get(0).getSfjzdyqjdywzrdm())){
                logger.info("连云港是否禁止抵押期间抵押物转让:" +gxYySqxxDyxxList.get(0).getSfczyd());
                bdcdyxxDyxx.setSfjzdyqjdywzr(gxYySqxxDyxxList.get(0).getSfczyd());
            }
            //担保范围
            if (StringUtils.isBlank(bdcdyxxDyxx.getDbfw())) {
                bdcdyxxDyxx.setDbfw(gxYySqxxDyxxList.get(0).getDbfw());
            }
            //被担保债权数额(最高余额) 和  最高债权额
            if (StringUtils.equals("1", sqxx.getDyfs()) && gxYySqxxDyxxList.get(0).getDyje() != null) {
                bdcdyxxDyxx.setBdbzzqse(TransformUtil.yuanTransJe(gxYySqxxDyxxList.get(0).getDyje()));
            }else if (StringUtils.equals("2", sqxx.getDyfs()) && gxYySqxxDyxxList.get(0).getZgzqe() != null) {
                bdcdyxxDyxx.setZgzqe(TransformUtil.yuanTransJe(gxYySqxxDyxxList.get(0).getZgzqe()));
            }
            //连云港对“抵押金额”推送进行判断
            if (StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(sqxx.getSqlx(), "99904043") &&
                    StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                if (StringUtils.equals("1", sqxx.getDyfs())) {
                    bdcdyxxDyxx.setBdbzzqse(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
                    bdcdyxxDyxx.setZgzqe("");
                } else if (StringUtils.equals("2", sqxx.getDyfs())) {
                    bdcdyxxDyxx.setZgzqe(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
                    bdcdyxxDyxx.setBdbzzqse("");
                }
                logger.info("连云港对“抵押金额”推送进行判断:" +TransformUtil.yuanTransJe(sqxx.getBdbzzqse()) );
            }
            if (StringUtils.isBlank(bdcdyxxDyxx.getDysw())) {
                bdcdyxxDyxx.setDysw(CommonUtil.formatEmptyValue(gxYySqxxDyxxList.get(0).getDysw()));
            }
            //抵押金额类型
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDyjelx())) {
                bdcdyxxDyxx.setDyjelxdm(gxYySqxxDyxxList.get(0).getDyjelx());
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDyjelxmc())) {
                bdcdyxxDyxx.setDyjelxmc(gxYySqxxDyxxList.get(0).getDyjelxmc());
            }
        }

        // 贷款方式
        if (StringUtils.isNotBlank(sqxx.getDkfs())) {
            GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DKFS", sqxx.getDkfs(),"");
            if (gxYyZdDz != null) {
                bdcdyxxDyxx.setDkfsmc(gxYyZdDz.getMc());
                bdcdyxxDyxx.setDkfs(gxYyZdDz.getDm());
            }
        }
        String slbh = sqxx.getSlbh();
        Map map = Maps.newHashMap();
        map.put("slbh", slbh);
        map.put("sqid", sqxx.getSqid());
        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
        List<RequestInitSfxxDataEntity> sfxxDataList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                requestInitSfxxDataEntity.setQlrlb(null);
                requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                // 320800 下权利人类别3、6按1推送
                boolean flag = StringUtils.equals("320800", Constants.register_dwdm) && (StringUtils.equals("3",wctJyDjxx.getQlrlb()) || StringUtils.equals("6",wctJyDjxx.getQlrlb()));
                if(flag){
                    requestInitSfxxDataEntity.setQlrlb("1");
                }else{
                    requestInitSfxxDataEntity.setQlrlb(wctJyDjxx.getQlrlb());
                }
                requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());
                Map jfxxHashMap = new HashMap();
                jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                List<RequestInitSfxxmxDataEntity> requestInitSfxxmxDataEntityList = new ArrayList<>();
                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                    RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                    requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                    requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                    requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                    requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                    requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                    requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                    requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                    requestInitSfxxmxDataEntityList.add(requestInitSfxxmxDataEntity);
                }
                requestInitSfxxDataEntity.setSfxmxx(requestInitSfxxmxDataEntityList);
                sfxxDataList.add(requestInitSfxxDataEntity);
            }
        }
        bdcdyxxDyxx.setSfxx(sfxxDataList);

        List<RequestInitWlxxDataEntity> requestInitWlxxDataEntityList = applyModelService.zhRequestInitWlxxDataEntity(sqxx.getSlbh(),sqxx.getSqid());
        logger.info("抵押物流信息:" + JSON.toJSONString(requestInitWlxxDataEntityList));
        bdcdyxxDyxx.setWlxx(requestInitWlxxDataEntityList);
        bdcdyxxDyxx.setDjsydm(sqxx.getDjsy());
        return bdcdyxxDyxx;
    }

    private List<RequestInitBdcdyxxDyxxZwrxxDataZhEntity> assembleSqxxZhDyxxZwrxx(Sqxx sqxx, String tableDz) {
        List<RequestInitBdcdyxxDyxxZwrxxDataZhEntity> dyxxZwrxxDataEntityList = new ArrayList<>();
        //债务人信息
        List<Qlr> zwrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        if (CollectionUtils.isNotEmpty(zwrList)) {
            for (Qlr zwr : zwrList) {
                if (StringUtils.equals("4", zwr.getQlrlx())) {
                    RequestInitBdcdyxxDyxxZwrxxDataZhEntity dyxxZwrxxDataEntity = new RequestInitBdcdyxxDyxxZwrxxDataZhEntity();
                    GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", zwr.getQlrsfzjzl(),"");
                    if (gxYyZdDz != null) {
                        zwr.setQlrsfzjzl(gxYyZdDz.getSjdm());
                    }
                    dyxxZwrxxDataEntity.setZwrmc(zwr.getQlrmc());
                    dyxxZwrxxDataEntity.setZwrsfzjzl(zwr.getQlrsfzjzl());
                    dyxxZwrxxDataEntity.setZwrzjh(zwr.getQlrzjh());
                    dyxxZwrxxDataEntity.setZwrlxdh(zwr.getQlrlxdh());
                    dyxxZwrxxDataEntity.setZwrzldm(zwr.getGxrzldm());
                    dyxxZwrxxDataEntity.setZwrzlmc(zwr.getGxrzlmc());
                    dyxxZwrxxDataEntityList.add(dyxxZwrxxDataEntity);
                }
            }
        }
        return dyxxZwrxxDataEntityList;
    }

    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;

    @Autowired
    GxYySqxxFyzxrService fyzxrService;

    private List<RequestInitBdcdyxxQlrDataZhEntity> assembleSqxxZhBdcdyxxQlr(Sqxx sqxx, String tableDz) {
        HashMap reMap = new HashMap();
        reMap.put("slbh", sqxx.getSlbh());
        reMap.put("sqid", sqxx.getSqid());
        GxYySqxxCfxx cfxx = sqxxCfxxService.querycCfxxList(reMap);
        List<RequestInitBdcdyxxQlrDataZhEntity> qlrDataZhEntities = new ArrayList<RequestInitBdcdyxxQlrDataZhEntity>();

        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (Qlr qlr : qlrList) {
                if (cfxx != null && StringUtils.equals("1", qlr.getQlrlx())
                        && !StringUtils.equals(cfxx.getCfjg(), qlr.getQlrmc())) {
                    assembleCfQlrByCfjg(qlr, cfxx.getCfjg());
                }
                if (StringUtils.equals("1", qlr.getQlrlx()) || StringUtils.equals("2", qlr.getQlrlx())) {
                    RequestInitBdcdyxxQlrDataZhEntity bdcdyxxQlrDataZhEntity = new RequestInitBdcdyxxQlrDataZhEntity();
                    bdcdyxxQlrDataZhEntity.setFczh(StringUtils.isNotBlank(qlr.getFczh()) ? qlr.getFczh() : sqxx.getFczh());
                    StringBuffer fwtcDm = new StringBuffer();
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        if (StringUtils.isNotBlank(AppConfig.getProperty("hlw.ts.qlrywrlxexchange.sqlx")) && Arrays.asList(
                                StringUtils.split(AppConfig.getProperty("hlw.ts.qlrywrlxexchange.sqlx"), ",")).contains(sqxx.getSqlx())) {
                            bdcdyxxQlrDataZhEntity.setQlrlx("ywr");
                        } else {
                            bdcdyxxQlrDataZhEntity.setQlrlx("qlr");
                        }
                        fwtcDm.append("0");
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        if (StringUtils.isNotBlank(AppConfig.getProperty("hlw.ts.qlrywrlxexchange.sqlx")) && Arrays.asList(
                                StringUtils.split(AppConfig.getProperty("hlw.ts.qlrywrlxexchange.sqlx"), ",")).contains(sqxx.getSqlx())) {
                            bdcdyxxQlrDataZhEntity.setQlrlx("qlr");

                        } else {
                            bdcdyxxQlrDataZhEntity.setQlrlx("ywr");
                        }
                        fwtcDm.append("1");
                    }
                    if (StringUtils.isNotBlank(qlr.getFwtc())) {
                        bdcdyxxQlrDataZhEntity.setFwtc(fwtcDm.append(qlr.getFwtc()).toString());
                    }
                    if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils
                            .isNotBlank(qlr.getSbfwtc())) {
                        bdcdyxxQlrDataZhEntity.setFwtc(fwtcDm.append(qlr.getSbfwtc()).toString());
                    }
                    bdcdyxxQlrDataZhEntity.setDyqrlb(qlr.getDyqrlb());
                    bdcdyxxQlrDataZhEntity.setQlrlxdh(qlr.getQlrlxdh());
                    logger.info("推送sqlx为：" + sqxx.getSqlx());
                    bdcdyxxQlrDataZhEntity.setQlrmc(qlr.getQlrmc());
                    bdcdyxxQlrDataZhEntity.setQlrsfzjzl(qlr.getQlrsfzjzl());
                    bdcdyxxQlrDataZhEntity.setQlrzjh(qlr.getQlrzjh());
                    bdcdyxxQlrDataZhEntity.setGyfs(qlr.getGyfs());
                    bdcdyxxQlrDataZhEntity.setHyzt(qlr.getHyzt());
                    bdcdyxxQlrDataZhEntity.setSxh(qlr.getSxh());
                    bdcdyxxQlrDataZhEntity.setSfbdhj(qlr.getSfbdhjMc());
                    bdcdyxxQlrDataZhEntity.setSh(qlr.getSh());
                    bdcdyxxQlrDataZhEntity.setQlrtxdz(qlr.getQlrtxdz());
                    bdcdyxxQlrDataZhEntity.setSkjm(qlr.getSkjm());
                    bdcdyxxQlrDataZhEntity.setGybl(qlr.getQlbl());
                    //dj3.0 下大于1的权利比例按百分比传
                    if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")&&StringUtils.isNotBlank(qlr.getQlbl())&&!qlr.getQlbl().contains("%")&&!qlr.getQlbl().contains("/")&& Double.parseDouble(qlr.getQlbl())>1.0D){
                        bdcdyxxQlrDataZhEntity.setGybl(qlr.getQlbl()+"%");
                    }
                    if(StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900") && StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("%") && !qlr.getQlbl().contains("/")){
                        bdcdyxxQlrDataZhEntity.setGybl(qlr.getQlbl()+"%");
                    }
                    bdcdyxxQlrDataZhEntity.setQlrdlr(qlr.getDlrmc());//代理人名称
                    bdcdyxxQlrDataZhEntity.setQlrdlrzjzl(qlr.getDlrsfzjzl());//代理人证件类型
                    bdcdyxxQlrDataZhEntity.setQlrdlrzjh(qlr.getDlrzjh());//代理人证件号
                    bdcdyxxQlrDataZhEntity.setQlrdlrlxdh(qlr.getDlrdh());//代理人联系电话
                    bdcdyxxQlrDataZhEntity.setQlrzldm(qlr.getGxrzldm());    //权利人证类代码
                    bdcdyxxQlrDataZhEntity.setQlrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                    bdcdyxxQlrDataZhEntity.setQlrfddbr(qlr.getFddbrhfzr());   //权利人法定代表人或负责人
                    bdcdyxxQlrDataZhEntity.setQlrfddbrlxdh(qlr.getFddbrhfzrdh()); //权利人法定代表人或负责人 联系电话
                    bdcdyxxQlrDataZhEntity.setQlrfddbrzjzl(qlr.getFddbrhfzrsfzjzl());   //权利人法定代表人或负责人证件类型
                    bdcdyxxQlrDataZhEntity.setQlrfddbrzjzlmc(qlr.getFddbrhfzrsfzjzlMc());
                    bdcdyxxQlrDataZhEntity.setQlrfddbrzjh(qlr.getFddbrhfzrzjh()); //权利人法定代表人或负责人证件号
                    Map zxrParams = new HashMap();
                    zxrParams.put("slbh", sqxx.getSlbh());
                    zxrParams.put("qlrid", qlr.getQlrid());
                    List<GxYySqxxFyzxr> zxrList = fyzxrService.selectSqxxFyzxrList(zxrParams);
                    if (CollectionUtils.isNotEmpty(zxrList)) {
                        List<RequestInitBdcdyxxQlrFyzxrxxDataZhEntity> fyzxrList = new ArrayList<>();
                        for (GxYySqxxFyzxr zxr : zxrList) {
                            zxr.setZxrlxdh(zxr.getZxrlxdh());
                            zxr.setZxrzjh(zxr.getZxrzjh());
                            RequestInitBdcdyxxQlrFyzxrxxDataZhEntity zxrxx = dozerUtils.CopyClassAToClassBByXml(zxr, RequestInitBdcdyxxQlrFyzxrxxDataZhEntity.class, "DjTwoCfxxFyzxrxxDozer.xml");
                            fyzxrList.add(zxrxx);
                        }
                        bdcdyxxQlrDataZhEntity.setZxrxx(fyzxrList);
                    }
                    Map hashMap = new HashMap();
                    hashMap.put("sqid", qlr.getSqid());
                    hashMap.put("qlrid",qlr.getQlrid());
                    hashMap.put("sftm","N");
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMap);
                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                        List<RequestInitBdcdyxxQlrJtcyDataZhEntity> jtcyEntityList = new ArrayList<>();
                        for (QlrJtcy qlrJtcy : qlrJtcyList) {
                            RequestInitBdcdyxxQlrJtcyDataZhEntity qlrJtcyDataZhEntity = new RequestInitBdcdyxxQlrJtcyDataZhEntity();
                            qlrJtcyDataZhEntity.setJtcymc(qlrJtcy.getJtcymc());
                            qlrJtcyDataZhEntity.setJtcyzjh(qlrJtcy.getJtcyzjh());
                            qlrJtcyDataZhEntity.setGxbs(qlrJtcy.getGxbs());
                            if (StringUtils.isNotBlank(qlrJtcy.getJtcyzjzl())) {
                                qlrJtcyDataZhEntity.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                            } else {
                                qlrJtcyDataZhEntity.setJtcyzjzl("1");
                            }
                            GxYyZdDz jtgxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JTGX", qlrJtcy.getJtgx(), "");
                            if (jtgxGxYyZdDz != null) {
                                qlrJtcyDataZhEntity.setJtgx(jtgxGxYyZdDz.getSjdm());
                                qlrJtcyDataZhEntity.setJtgxmc(jtgxGxYyZdDz.getSjmc());
                            } else {
                                qlrJtcyDataZhEntity.setJtgx(qlrJtcy.getJtgx());
                                qlrJtcyDataZhEntity.setJtgxmc(qlrJtcy.getJtgxmc());
                            }
                            jtcyEntityList.add(qlrJtcyDataZhEntity);
                        }
                        bdcdyxxQlrDataZhEntity.setJtcy(jtcyEntityList);
                    }
                    bdcdyxxQlrDataZhEntity.setSfyj(qlr.getSfyj());
                    if(StringUtils.isBlank(bdcdyxxQlrDataZhEntity.getSfyj())){
                        //空白时传null
                        bdcdyxxQlrDataZhEntity.setSfyj(null);
                    }
                    qlrDataZhEntities.add(bdcdyxxQlrDataZhEntity);
                }
            }
        }
        return qlrDataZhEntities;
    }

    private Qlr assembleCfQlrByCfjg(Qlr qlr, String cfjg) {
        GxYyOrganize organize = organizeService.selectOrganizeByOrgName(cfjg);
        if (organize != null) {
            List<GxYyOrganize> gxYyOrganizeList = new ArrayList<GxYyOrganize>();
            gxYyOrganizeList.add(organize);
            gxYyOrganizeList = organizeService.decryptFddbr(gxYyOrganizeList);
            organize = gxYyOrganizeList.get(0);
            qlr.setQlrmc(organize.getOrgName());
            qlr.setQlrzjh(organize.getOrgTyxydm());
            if (StringUtils.isNotBlank(organize.getOrgLxdh())) {
                qlr.setQlrlxdh(organize.getOrgLxdh());
            }
            qlr.setQlrsfzjzl(organize.getOrgZjlx());
        }
        return qlr;
    }


    /**
     * @param sfzh     0整户推送，1非整户推送
     */
    private List<RequestInitBdcdyxxDataZhEntity> assembleSqxxZhBdcdyxx(List<Sqxx> xmxxList, String sfzh) {
        String tableDz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.zh.token.key")));

        List<RequestInitBdcdyxxDataZhEntity> bdcdyxxDataZhEntityArrayList = new ArrayList<>();
        RequestInitBdcdyxxDataZhEntity bdcdyxx = new RequestInitBdcdyxxDataZhEntity();

        List<RequestInitBdcdyxxCqxxDataZhEntity> cqxxArrayList = new ArrayList<>(); //构建不动产单元号-产权信息
        List<RequestInitBdcdyxxDyxxDataZhEntity> dyxxArrayList = new ArrayList<>();//构建不动产单元号-抵押信息

        StringBuffer bdcdyhs = new StringBuffer();//通过bdcdyh判断是否重复，重复则只保存一个bdcdyxx节点
        //是否包含附件信息-不动产单元信息节点
        boolean yzZhFjxxBdcdyxx = yzSqlx(AppConfig.getProperty("wwsq.ts.sqxx.zh.fjxx.bdcdyxx"), xmxxList.get(0).getSqlx());
        //是否包含附件信息-产权信息、抵押信息节点
        boolean yzZhFjxxCqxxDyxx = yzSqlx(AppConfig.getProperty("wwsq.ts.sqxx.zh.fjxx.cqxx.dyxx"), xmxxList.get(0).getSqlx());

        int num = 0;
        boolean ispl = checkIsPl(xmxxList);
        //遍历申请信息 循环创建不动产单元
        for (Sqxx sqxx : xmxxList) {
            boolean yzbdcdyh = false;
            if (StringUtils.equals("99904013", sqxx.getSqlx()) && StringUtils.isNotBlank(sqxx.getBdcdyh()) && !bdcdyhs.toString().contains(sqxx.getBdcdyh())) {
                bdcdyhs.append(sqxx.getBdcdyh());
                yzbdcdyh = true;
            }
            if (!StringUtils.equals("99904013", sqxx.getSqlx())) {
                yzbdcdyh = true;
            }
            if (StringUtils.equals("1", sfzh)) {
                bdcdyxx = new RequestInitBdcdyxxDataZhEntity(); //构建不动产单元
            }

            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                bdcdyxx.setMj(String.valueOf(sqxx.getMj()));
            }
            bdcdyxx.setQjgldm(sqxx.getQjgldm());

            // 区域代码，名称
            bdcdyxx.setXzqdm(null);
            bdcdyxx.setXzqmc(null);
            boolean dsSqxxTsYz = StringUtils.equals("true", AppConfig.getProperty("ds.sqxx.ts"));//判断是否需要推送xzqdm
            logger.info("是否推送xzqdm:" + AppConfig.getProperty("ds.sqxx.ts"));
            if (Boolean.TRUE.equals(dsSqxxTsYz)) {
                bdcdyxx.setXzqdm(sqxx.getQydm());
                bdcdyxx.setXzqmc(zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm()));
            }

            bdcdyxx.setFybm(sqxx.getFybh());
            bdcdyxx.setSfcf(sqxx.getSfcf());  // 是否查封
            bdcdyxx.setSfdy(sqxx.getSfdy());  // 是否抵押
            bdcdyxx.setZl(sqxx.getZl());      // 坐落
            bdcdyxx.setYxmid(sqxx.getXmid());
            bdcdyxx.setBdcdybh(sqxx.getBdcdybh()); // 不动产单元编号
            bdcdyxx.setBdcdyh(sqxx.getBdcdyh()); // 不动产单元号
            bdcdyxx.setFczh(sqxx.getFczh());      // 房地产证号

            //安徽转移登记，传的是fczhlist中的证号，需要特殊处理
            if (StringUtils.equals(xmxxList.get(0).getSqlx(), "99904081")) {
                bdcdyxx.setFczh(xmxxList.get(0).getFczhList());
                logger.info("转移带抵押流程（安徽）-转移,分别持证推sqxx的转移的fczhlist");
            }

            bdcdyxx.setSfzf(sqxx.getSfzf());

            //================= 构建-土地 =================
            GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid()); //获取-土地信息
            if (gxYyTdxx != null) {
                bdcdyxx.setTdzh(gxYyTdxx.getTdzh());  //设置-土地证号
                bdcdyxx.setTdxmid(gxYyTdxx.getXmid());//设置-土地项目id
            }

            //申请登记类型为空时取申请类型
            if (StringUtils.isBlank(sqxx.getSqdjlx())) {
                sqxx.setSqdjlx(sqxx.getSqlx());
            }
            if (StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx()); //获取-申请类型
                Map xtTsszMap = new HashMap();
                xtTsszMap.put("xzqydm", sqxx.getQydm());
                xtTsszMap.put("sqlxdm", sqxx.getSqdjlx());
                xtTsszMap.put("djyydm", sqxx.getDjyy());
                //按行政区域、申请类型、登记原因查询推送设置
                GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                logger.info("assembleSqxxZhBdcdyxx:gxYyXtTssz:{}", PublicUtil.getBeanByJsonObj(gxYyXtTssz, Object.class));
                if (gxYyXtTssz != null) {
                    sqxx.setSqdjlx(gxYyXtTssz.getDjsqlxdm());
                }
                GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DJYY", sqxx.getDjyy(), "");//获取-登记原因对照
                if (djyyGxYyZdDz != null) {
                    sqxx.setDjyy(djyyGxYyZdDz.getSjdm());
                    sqxx.setDjyyMc(djyyGxYyZdDz.getSjmc());
                } else {
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    queryMap.put("xzqydm", sqxx.getQydm());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    logger.info("登记原因未对照:" + tableDz + "DJYY DJYY:" + sqxx.getDjyy());
                }
                List<RequestInitBdcdyxxQlrDataZhEntity> qlrDataZhEntities = assembleSqxxZhBdcdyxxQlr(sqxx, tableDz);//构建-权利人信息
                List<RequestInitBdcdyxxDyxxZwrxxDataZhEntity> dyxxZwrxxDataZhEntityList = assembleSqxxZhDyxxZwrxx(sqxx, tableDz);//构建-债务人信息

                //查询查封信息
                HashMap reMap = new HashMap();
                reMap.put("slbh", sqxx.getSlbh());
                reMap.put("sqid", sqxx.getSqid());
                GxYySqxxCfxx cfxx = sqxxCfxxService.querycCfxxList(reMap);
                if (cfxx == null) {
                    if (StringUtils.equals("0", sqxxSqlx.getSfdy())) { // 构建-抵押信息
                        RequestInitBdcdyxxDyxxDataZhEntity dyxx = assembleSqxxZhBdcdyxxDyxx(sqxx, tableDz);
                        if (gxYyXtTssz != null) {
                            dyxx.setSfss(gxYyXtTssz.getSfss());
                        }
                        if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                            dyxx.setSfxx(null);
                        }
                        dyxx.setQlrxx(qlrDataZhEntities);
                        dyxx.setZwrxx(dyxxZwrxxDataZhEntityList);
                        if (Boolean.TRUE.equals(yzZhFjxxCqxxDyxx)) {//获取-附件
                            List<RequestInitFjxxDataEntity> fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSqid(), null, null);
                            dyxx.setFjxx(fjxx);
                        }
                        dyxxArrayList.add(dyxx);
                        bdcdyxx.setDyxx(dyxxArrayList);
                    } else {
                        RequestInitBdcdyxxCqxxDataZhEntity cqxx = assembleSqxxZhBdcdyxxCqxx(sqxx, tableDz);//构建-产权信息
                        if (gxYyXtTssz != null) {
                            cqxx.setSfss(gxYyXtTssz.getSfss());
                        }
                        if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                            cqxx.setSfxx(null);
                        }
                        if (StringUtils.equals("99904056", sqxx.getSqlx())) {
                            List<RequestInitBdcdyxxQlrDataZhEntity> shList = qlrDataZhEntities.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getSh())).collect(Collectors.toList());
                            if (CollectionUtils.isNotEmpty(shList)) {
                                cqxx.setSfss("0");
                            } else {
                                cqxx.setSfss("1");
                            }
                        }
                        //非查封登记时设置权利人和附件
                        if (Boolean.FALSE.equals(isCfdj(sqxx.getSqlx()))) {
                            cqxx.setQlrxx(qlrDataZhEntities);
                            //判断附件内容
                            List<RequestInitFjxxDataEntity> fjxx;
                            if (Boolean.TRUE.equals(yzZhFjxxBdcdyxx)) {
                                fjxx = new ArrayList<>();
                            } else if (Boolean.TRUE.equals(yzZhFjxxCqxxDyxx)) {
                                fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSqid(), null, null);
                            } else if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                                //按附件目录获取附件
                                fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(sqxx.getSlbh());
                            } else {
                                fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSlbh(), null);
                            }
                            cqxx.setFjxx(fjxx);
                        }
                        cqxxArrayList.add(cqxx);
                        bdcdyxx.setCqxx(cqxxArrayList);
                    }
                } else {
                    //查封信息
                    List<RequestInitBdcdyxxCfxxDataV2Entity> cfxxArrayList = new ArrayList<>();
                    RequestInitBdcdyxxCfxxDataV2Entity cfxxDataV2Entity = dozerUtils.CopyClassAToClassBByXml(cfxx, RequestInitBdcdyxxCfxxDataV2Entity.class, "DjTwoCfxxDozer.xml");

                    //获取附件数据
                    String fj = sqxxService.getFjBySqid(sqxx.getSqid());
                    cfxxDataV2Entity.setFj(fj);
                    cfxxDataV2Entity.setXmid(sqxx.getXmid());
                    cfxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                    GxYyZdDz djyyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DJYY", sqxx.getDjyy(), "");//获取-登记原因对照
                    if (djyyDz != null) {
                        sqxx.setDjyy(djyyDz.getSjdm());
                        sqxx.setDjyyMc(djyyDz.getSjmc());
                    } else {
                        Map queryMap = Maps.newHashMap();
                        queryMap.put("xzqydm", sqxx.getQydm());
                        queryMap.put("sqlxdm", sqxx.getSqlx());
                        queryMap.put("djyy", sqxx.getDjyy());
                        List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                        if (CollectionUtils.isNotEmpty(djyyList)) {
                            cfxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                        }
                        logger.info("登记原因未对照:" + tableDz + "DJYY DJYY:" + sqxx.getDjyy());
                    }
                    cfxxDataV2Entity.setQlrxx(qlrDataZhEntities);
                    if (StringUtils.equals("641441", sqxx.getSqlx())) {
                        cfxxDataV2Entity.setCflx("1");//查封类型
                        String xzqydm = sqxx.getQydm();
                        if (StringUtils.isBlank(xzqydm)) {
                            xzqydm = Constants.register_dwdm;
                        }
                        if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")) {
                            //使用查封信息中的查封类型
                            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                                cfxxDataV2Entity.setCflx(cfxx.getCflx());
                            } else {
                                if (StringUtils.isNotBlank(sqxx.getFczh())) {
                                    if (StringUtils.equals("0", sqxx.getSfcf())) {
                                        cfxxDataV2Entity.setCflx("2");
                                    } else {
                                        cfxxDataV2Entity.setCflx("1");
                                    }
                                } else {
                                    if (StringUtils.equals("0", sqxx.getSfcf())) {
                                        cfxxDataV2Entity.setCflx("4");
                                    } else {
                                        cfxxDataV2Entity.setCflx("3");
                                    }
                                }
                            }
                        }
                        if (StringUtils.equals("320281", Constants.register_dwdm)) {
                            logger.info("进来了641441641441641441641441");
                            if (StringUtils.isNotBlank(sqxx.getFczh())) {
                                if (StringUtils.equals("0", sqxx.getSfcf())) {
                                    cfxxDataV2Entity.setCflx("4");
                                } else {
                                    cfxxDataV2Entity.setCflx("1");
                                }
                            } else {
                                if (StringUtils.equals("0", sqxx.getSfcf())) {
                                    cfxxDataV2Entity.setCflx("5");
                                } else {
                                    cfxxDataV2Entity.setCflx("2");
                                }
                            }
                        }
                    } else if (StringUtils.equals("641442", sqxx.getSqlx())) {
                        if (!StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")) {
                            cfxxDataV2Entity.setCflx("2");//查封类型
                        }
                        if (StringUtils.equals(Constants.register_dwdm, "320800")) {
                            cfxxDataV2Entity.setQlrxx(null);
                        }
                    } else if (StringUtils.equals("641443", sqxx.getSqlx()) || StringUtils.equals("80004003", sqxx.getSqlx())) {
                        //续封
                        if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")) {
                            cfxxDataV2Entity.setCflx("5");//查封类型
                        } else {
                            cfxxDataV2Entity.setCflx("3");//查封类型
                        }
                        // 续封
                        GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("BDC:CFLX", "xf", "");//获取-查封类型对照
                        if (gxYyZdDz != null) {
                            cfxxDataV2Entity.setCflx(gxYyZdDz.getSjdm());
                        }
                        cfxxDataV2Entity.setCfksrq(DateUtils.getDateFormat(cfxx.getXfksrq(), "yyyy-MM-dd"));
                        cfxxDataV2Entity.setCfjsrq(DateUtils.getDateFormat(cfxx.getXfjsrq(), "yyyy-MM-dd"));
                        logger.info("cfxx==========" + JSON.toJSONString(cfxx));
                        if (StringUtils.isNotBlank(cfxx.getXffw())) {
                            cfxxDataV2Entity.setCffw(cfxx.getXffw());
                        }
                        if (StringUtils.isNotBlank(cfxx.getXfjg())) {
                            cfxxDataV2Entity.setCfjg(cfxx.getXfjg());
                        }
                        if (StringUtils.isNotBlank(cfxx.getXfsqr())) {
                            cfxxDataV2Entity.setCfsqr(cfxx.getXfsqr());
                        }
                        if (StringUtils.isNotBlank(cfxx.getXfwh())) {
                            cfxxDataV2Entity.setCfwh(cfxx.getXfwh());
                        }
                        if (StringUtils.isNotBlank(cfxx.getXfwj())) {
                            cfxxDataV2Entity.setCfwj(cfxx.getXfwj());
                        }
                        logger.info("cfxxDataV2Entity==========" + JSON.toJSONString(cfxxDataV2Entity));
                    }
                    if (StringUtils.equals("80004001", sqxx.getSqlx()) && StringUtils.equals("320281", Constants.register_dwdm)) {
                        logger.info("进来了80004001800040018000400180004001");
                        if (StringUtils.isNotBlank(sqxx.getFczh())) {
                            if (StringUtils.equals("0", sqxx.getSfcf())) {
                                cfxxDataV2Entity.setCflx("4");
                            } else {
                                cfxxDataV2Entity.setCflx("1");
                            }
                        } else {
                            if (StringUtils.equals("0", sqxx.getSfcf())) {
                                cfxxDataV2Entity.setCflx("5");
                            } else {
                                cfxxDataV2Entity.setCflx("2");
                            }
                        }
                    }
                    if (StringUtils.equals("641441", sqxx.getSqlx()) && StringUtils.isNotBlank(sqxx.getZlxdm())) {
                        HashMap<String, String> zlxParams = new HashMap<>();
                        zlxParams.put("xzqydm", sqxx.getQydm());
                        zlxParams.put("sqlx", sqxx.getSqlx());
                        zlxParams.put("zdm", sqxx.getZlxdm());
                        Map zlx = sqlxService.getSqlxZlx(zlxParams);
                        if (zlx != null) {
                            cfxxDataV2Entity.setXlsqdjlx(CommonUtil.formatEmptyValue(zlx.get("djsqlx")));
                        }
                    } else {
                        cfxxDataV2Entity.setXlsqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqlx(), sqxx.getDjyy()));  // 详细申请登记类型
                        Map xtTsszMapDl = new HashMap();
                        xtTsszMapDl.put("xzqydm", sqxx.getQydm());
                        xtTsszMapDl.put("sqlxdm", sqxx.getSqlx());
                        xtTsszMapDl.put("djyydm", sqxx.getDjyy());
                        GxYyXtTssz gxYyXtTsszDl = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMapDl);
                        logger.info("assembleSqxxZhBdcdyxx:gxYyXtTsszDl:{}", PublicUtil.getBeanByJsonObj(gxYyXtTsszDl, Object.class));
                        if (gxYyXtTsszDl != null) {
                            sqxx.setSqdjlx(gxYyXtTsszDl.getDjsqlxdm());
                        }
                    }

                    boolean addfj = true;
                    //批量申请时附件只传一次
                    if (ispl && num > 0) {
                        addfj = false;
                    }

                    if (addfj) {
                        List<RequestInitFjxxDataEntity> fjxx;
                        if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                            //按附件目录获取附件
                            fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(sqxx.getSlbh());
                        } else {
                            fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSlbh(), null);
                        }
                        String chooseSystem = AppConfig.getProperty("choose.system");
                        if (StringUtils.equals("dj3.0", chooseSystem)) {
                            bdcdyxx.setFjxx(fjxx);
                        } else {
                            cfxxDataV2Entity.setFjxx(fjxx);
                        }
                    }

                    cfxxArrayList.add(cfxxDataV2Entity);
                    bdcdyxx.setCfxx(cfxxArrayList);
                    num++;
                }
            }
            if (yzbdcdyh && StringUtils.equals("1", sfzh)) {
                bdcdyxxDataZhEntityArrayList.add(bdcdyxx);
            }
        }

        if (StringUtils.equals("0", sfzh)) {
            //整户
            List<RequestInitFjxxDataEntity> fjxx = new ArrayList<>();
            if (Boolean.TRUE.equals(yzZhFjxxBdcdyxx) && StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                //按附件目录获取附件
                fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(xmxxList.get(0).getSlbh());
            } else if (Boolean.TRUE.equals(yzZhFjxxBdcdyxx)) {//获取-附件
                fjxx = applyFjModelService.zhInitSqxxDataEntity(xmxxList.get(0).getSlbh(), null);
            }
            bdcdyxx.setFjxx(fjxx);
            bdcdyxxDataZhEntityArrayList.add(bdcdyxx);
        }

        return bdcdyxxDataZhEntityArrayList;
    }

    private boolean checkIsPl(List<Sqxx> sqxxList) {
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 1) {
            for (Sqxx sqxx : sqxxList) {
                if (StringUtils.isNotBlank(sqxx.getSqlx())) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfzh())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private RequestInitSqxxDataV2Entity assembleSqxxDataV2(List<Sqxx> sqxxList) {
        String code = "0000";
        RequestInitSqxxDataV2Entity requestInitSqxxDataV2Entity = new RequestInitSqxxDataV2Entity();
        Sqxx s = sqxxList.get(0);
        Boolean isZhdj = false;
        if (s != null) {
            requestInitSqxxDataV2Entity.setYwh(s.getSlbh());
            requestInitSqxxDataV2Entity.setZsly(s.getZsly());
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(s.getSlbh());
            if (djzx != null && StringUtils.isNotBlank(djzx.getYybmdm())) {
                requestInitSqxxDataV2Entity.setYybmbm(djzx.getYybmdm());
            } else {
                logger.error("未查询到预约部门代码,预约号为:" + s.getSlbh());
            }

            Sqlx sqlx = sqlxService.getSqlxByDm(s.getSqlx());
            if (sqlx != null) {
                requestInitSqxxDataV2Entity.setSfcj(sqlx.getDjsfcjxm());
                requestInitSqxxDataV2Entity.setSqdjlx(sqlx.getDjsqlx());
                if (StringUtils.equals("0", sqlx.getSfzh())) {
                    isZhdj = true;
                }
            } else {
                code = "200227";
            }

            List<RequestInitBdcdyxxDataV2Entity> bdcdyxxList = new ArrayList<RequestInitBdcdyxxDataV2Entity>();
            RequestInitBdcdyxxDataV2Entity bdcdyxx = null;
            if (Boolean.TRUE.equals(isZhdj)) {
                bdcdyxx = new RequestInitBdcdyxxDataV2Entity();
            }
            for (Sqxx sqxx : sqxxList) {
                if (Boolean.FALSE.equals(isZhdj)) {
                    bdcdyxx = new RequestInitBdcdyxxDataV2Entity();
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                    bdcdyxx.setMj(String.valueOf(sqxx.getMj()));
                }
                bdcdyxx.setSfcf(sqxx.getSfcf());
                bdcdyxx.setSfdy(sqxx.getSfdy());
                bdcdyxx.setZl(sqxx.getZl());
                bdcdyxx.setBdcdybh(sqxx.getBdcdybh());
                bdcdyxx.setBdcdyh(sqxx.getBdcdyh());
                bdcdyxx.setFczh(sqxx.getFczh());
                bdcdyxx.setBdcqzh(sqxx.getFczh());

                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                if (gxYyTdxx != null) {
                    bdcdyxx.setTdzh(gxYyTdxx.getTdzh());
                    bdcdyxx.setTdxmid(gxYyTdxx.getXmid());
                }

                RequestInitBdcdyxxCqxxDataV2Entity cqxxDataV2Entity = new RequestInitBdcdyxxCqxxDataV2Entity();
                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                cqxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    cqxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                }
                cqxxDataV2Entity.setHtbh(sqxx.getMmhth());
                cqxxDataV2Entity.setHtqdrq(sqxx.getHtqdrq());
                if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                    cqxxDataV2Entity.setHtzt("0");
                } else {
                    cqxxDataV2Entity.setHtzt("2");
                }

                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
                    cqxxDataV2Entity.setJyjg(TransformUtil.yuanTransJe(sqxx.getJyjg()));
                }

                cqxxDataV2Entity.setBarq(sqxx.getBarq());


                RequestInitBdcdyxxDyxxDataV2Entity dyxxDataV2Entity = new RequestInitBdcdyxxDyxxDataV2Entity();
                dyxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    dyxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                }

                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                    dyxxDataV2Entity.setBdbzzqse(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
                }
                dyxxDataV2Entity.setDyfs(sqxx.getDyfs());
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))) {
                    dyxxDataV2Entity.setZwlxksqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxksrq(), cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))) {
                    dyxxDataV2Entity.setZwlxjsqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxjsrq(), cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
                }

                dyxxDataV2Entity.setBdcqzh(sqxx.getDyzmh());
                dyxxDataV2Entity.setDjyy(sqxx.getBz());
                if (org.apache.commons.lang3.StringUtils.equals("320700", Constants.register_dwdm) && CollectionUtils.isNotEmpty(djyyList)) {
                    dyxxDataV2Entity.setDjyy(djyyList.get(0).getMc());
                }

                if (sqxx.getBdcjz() != null) {
                    dyxxDataV2Entity.setBdcjz(sqxx.getBdcjz().toString());
                }

                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                Boolean isDy = false;
                if (sqxxSqlx != null && org.apache.commons.lang3.StringUtils.isNotBlank(sqxxSqlx.getDjsqlx())) {
                    if (StringUtils.equals("0", sqxxSqlx.getSfdy())) {
                        isDy = true;
                        dyxxDataV2Entity.setXlsqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqdjlx(), sqxx.getDjyy()));
                    } else {
                        cqxxDataV2Entity.setXlsqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqdjlx(), sqxx.getDjyy()));
                    }
                } else {
                    if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                        isDy = true;
                    }
                }
                if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(qlrList)) {
                    List<RequestInitBdcdyxxQlrDataV2Entity> dyqlrList = new ArrayList<>();
                    List<RequestInitBdcdyxxQlrDataV2Entity> zyqlrList = new ArrayList<>();
                    for (Qlr qlr : qlrList) {
                        RequestInitBdcdyxxQlrDataV2Entity qlrDataV2Entity = new RequestInitBdcdyxxQlrDataV2Entity();
                        qlrDataV2Entity.setFczh(org.apache.commons.lang3.StringUtils.isNotBlank(qlr.getFczh()) ? qlr.getFczh() : sqxx.getFczh());
                        StringBuffer fwtcDm = new StringBuffer();
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrDataV2Entity.setQlrlx("qlr");
                            fwtcDm.append("0");
                        } else {
                            qlrDataV2Entity.setQlrlx("ywr");
                            fwtcDm.append("1");
                        }
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(qlr.getFwtc())) {
                            qlrDataV2Entity.setFwtc(fwtcDm.append(qlr.getFwtc()).toString());
                        }

                        qlrDataV2Entity.setQlrlxdh(qlr.getQlrlxdh());
                        qlrDataV2Entity.setQlrmc(qlr.getQlrmc());
                        qlrDataV2Entity.setQlrsfzjzl(qlr.getQlrsfzjzl());
                        qlrDataV2Entity.setQlrzjh(qlr.getQlrzjh());
                        qlrDataV2Entity.setGyfs(qlr.getGyfs());
                        qlrDataV2Entity.setHyzt(qlr.getHyzt());
                        qlrDataV2Entity.setSfbdhj(qlr.getSfbdhjMc());
                        qlrDataV2Entity.setSh(qlr.getSh());
                        qlrDataV2Entity.setSkjm(qlr.getSkjm());
                        qlrDataV2Entity.setGybl(qlr.getQlbl());
                        qlrDataV2Entity.setQlrdlr(qlr.getDlrmc());
                        qlrDataV2Entity.setQlrdlrzjzl(qlr.getDlrsfzjzl());
                        qlrDataV2Entity.setQlrdlrzjh(qlr.getDlrzjh());
                        qlrDataV2Entity.setQlrdlrlxdh(qlr.getDlrdh());
                        qlrDataV2Entity.setSxh(qlr.getSxh());
                        if (Boolean.TRUE.equals(isDy)) {
                            dyqlrList.add(qlrDataV2Entity);
                        } else {
                            zyqlrList.add(qlrDataV2Entity);
                        }
                    }

                    if (Boolean.TRUE.equals(isDy)) {
                        dyxxDataV2Entity.setQlrxx(dyqlrList);
                        bdcdyxx.setDyxx(dyxxDataV2Entity);
                    } else {
                        cqxxDataV2Entity.setQlrxx(zyqlrList);
                        bdcdyxx.setCqxx(cqxxDataV2Entity);
                    }
                }

                if (Boolean.FALSE.equals(isZhdj)) {
                    bdcdyxxList.add(bdcdyxx);
                }
            }

            if (Boolean.TRUE.equals(isZhdj)) {
                bdcdyxxList.add(bdcdyxx);
            }
            requestInitSqxxDataV2Entity.setBdcdyxx(bdcdyxxList);
        }
        return requestInitSqxxDataV2Entity;
    }

    public String transPublicMethod(String result, String slbh) {
        String code = "260001";
        logger.info("推送transPublicMethod返回数据ts:" + result);
        ResponseInitSqxxEntity responseInitSqxxEntity = JSON.parseObject(result, ResponseInitSqxxEntity.class);
        if (responseInitSqxxEntity != null && responseInitSqxxEntity.getHead() != null && responseInitSqxxEntity.getData() != null) {
            ResponseInitSqxxDataEntity responseInitSqxxDataEntity = responseInitSqxxEntity.getData();
            if (org.apache.commons.lang3.StringUtils.equals("success", responseInitSqxxDataEntity.getMsg())) {
                //传送附件
                logger.info("transPublicMethodts上送附件");
                if (org.apache.commons.lang3.StringUtils.equals("true", AppConfig.getProperty("apply.fjxx.push"))) {
                    code = fjModelService.transAcceptanceFj(slbh, null);
                    logger.info("transPublicMethod上送附件返回code码:ts" + code);
                } else {
                    code = "0000";
                }
                final String sqxxSlbh = slbh;
                //一窗创建成功
                Sqxx upSqxx = new Sqxx();
                upSqxx.setSlbh(slbh);
                upSqxx.setSlxx("");
                upSqxx.setYwxtslbh(responseInitSqxxDataEntity.getYwslbh());
                upSqxx.setEditDate(new Date());
                upSqxx.setSlzt(Integer.parseInt("1"));
                sqxxService.examineSqxx(upSqxx);

                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        Map map = new HashMap();
                        map.put("slbh", sqxxSlbh);
                        map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxx"));
                        sqxxHqService.sendSqxxHqSmx(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });

            } else {
                String slxx = org.apache.commons.lang3.StringUtils.isNotBlank(responseInitSqxxDataEntity.getMsg()) ? responseInitSqxxDataEntity.getMsg() : responseInitSqxxEntity.getHead().getMsg();
                logger.info("一窗创建失败:" + slxx);
                code = "260001";
                Sqxx upSqxx = new Sqxx();
                upSqxx.setSlbh(slbh);
                upSqxx.setYwxtslbh(responseInitSqxxDataEntity.getYwslbh());
                upSqxx.setSlzt(Integer.parseInt("3"));
                upSqxx.setSlxx(slxx);
                upSqxx.setEditDate(new Date());
                sqxxService.examineSqxx(upSqxx);

                final String sqxxSlbh = slbh;
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        Map map = new HashMap();
                        map.put("slbh", sqxxSlbh);
                        map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxxError"));
                        sqxxHqService.sendSqxxHqSmx(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });
            }
        }
        return code;
    }

    public String transSqxxAndFjToAcceptance(String jsonStr) {
        String result = null;
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.ts.sqxx.url");
        try {
            result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
        } catch (Exception e) {
            logger.info("传送数据给{}的接口异常:{}", jkglModel != null ? jkglModel.getJkdz() : null, e);
        }
        return result;
    }

    @Override
    public String transSqxxZhAndFjToDj(String jsonStr, JkglModel jkglModel) {
        String result = null;
        logger.info("开始调用推送接口");
        try {
            result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
        } catch (Exception e) {
            logger.info("传送数据给{}的接口异常:{}", jkglModel.getJkdz(), e);
        }
        return result;
    }

    public String transKfsSpfSqxxAndFjToDj3(String jsonStr) {
        String result = null;
        String tsUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.kfs.spf.sqxx.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.kfs.spf.sqxx.token.key")));
        try {
            result = publicModelService.httpClientPost(jsonStr, null, tsUrl.trim() + accessToken, null, null);
        } catch (Exception e) {
            logger.info("传送数据给{}的接口异常:{}", tsUrl, e);
        }
        return result;
    }
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    GxYyWdxxService gxYyWdxxService;

    public List<RequestInitSqxxDataEntity> zhQequestInitSqxxDataEntity(List<Sqxx> sqxxList){
        List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityArrayList=new ArrayList<RequestInitSqxxDataEntity>();
        for(Sqxx sqxx:sqxxList){
            //初始化项目信息
            RequestInitSqxxDataEntity requestInitSqxxDataEntity=new RequestInitSqxxDataEntity();
            requestInitSqxxDataEntity.setFwuuid(sqxx.getFwuuid());
            requestInitSqxxDataEntity.setYwh(sqxx.getSlbh());
            String db= AppConfig.getProperty("wether.dbdj");
            if(StringUtils.equals(db,"true")){
                requestInitSqxxDataEntity.setYsr(sqxx.getEditUserName());
                requestInitSqxxDataEntity.setYssj(DateUtils.getDateFormat(sqxx.getEditDate(),"yyyy-MM-dd HH:mm:ss"));
            }else{
                requestInitSqxxDataEntity.setYsr(null);
                requestInitSqxxDataEntity.setYssj(null);
            }
            GxyyDjzx djzx=yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
            if(djzx!=null&&StringUtils.isNotBlank(djzx.getYybmdm())){
                requestInitSqxxDataEntity.setYybmbm(djzx.getYybmdm());
            }else{
                logger.error("未查询到预约部门代码,预约号为:"+sqxx.getSlbh());
            }
            requestInitSqxxDataEntity.setXmid(sqxx.getXmid());

            Sqlx sqlx =sqlxService.getSqlxByDm(sqxx.getSqlx());
            requestInitSqxxDataEntity.setCjyz(sqlx.getDjsfcjyz());
            requestInitSqxxDataEntity.setZdzf(sqlx.getDjsfzdzf());
            requestInitSqxxDataEntity.setTgjds(sqlx.getDjtgjds());
            requestInitSqxxDataEntity.setSqdjlx(sqlx.getDjsqlx());
            requestInitSqxxDataEntity.setSfss(sqlx.getSfss());

            requestInitSqxxDataEntity.setBdcdybh(sqxx.getBdcdybh());
            requestInitSqxxDataEntity.setZsly(sqxx.getZsly());
            requestInitSqxxDataEntity.setQsmln(sqxx.getQsmln());//权属面链
            if(StringUtils.isNotBlank(sqxx.getMmhth())){
                requestInitSqxxDataEntity.setHtbh(sqxx.getMmhth());  //合同编号
                requestInitSqxxDataEntity.setHtzt("0");
            }else{
                requestInitSqxxDataEntity.setHtzt("2");
            }
            requestInitSqxxDataEntity.setZl(sqxx.getZl());
            requestInitSqxxDataEntity.setFczh(sqxx.getFczh()); //房地产权证号
            requestInitSqxxDataEntity.setBdcdyh(sqxx.getBdcdyh());
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))){
                requestInitSqxxDataEntity.setMj(String.valueOf(sqxx.getMj()));
            }
            requestInitSqxxDataEntity.setSfdy(sqxx.getSfdy());
            requestInitSqxxDataEntity.setSfcf(sqxx.getSfcf());
            requestInitSqxxDataEntity.setGyfs(sqxx.getGyfs());
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))){
                requestInitSqxxDataEntity.setJyjg(TransformUtil.yuanTransJe(sqxx.getJyjg()));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                requestInitSqxxDataEntity.setDyje(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
            }
            GxYyTdxx gxYyTdxx=tdxxService.queryTdxxBySqid(sqxx.getSqid());
            if(gxYyTdxx!=null){
                requestInitSqxxDataEntity.setTdzh(gxYyTdxx.getTdzh());
                requestInitSqxxDataEntity.setTdxmid(gxYyTdxx.getXmid());
            }
            String tableDz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.token.key")));
            GxYyZdDz fkfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"FKFS",sqxx.getFkfs(),"");
            if (fkfsGxYyZdDz!=null){
                requestInitSqxxDataEntity.setFkfs(fkfsGxYyZdDz.getSjmc());
                requestInitSqxxDataEntity.setFkfsdm(fkfsGxYyZdDz.getSjdm());
            }
            GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc( tableDz+"DJYY",sqxx.getDjyy(),"");
            if (djyyGxYyZdDz!=null){
                requestInitSqxxDataEntity.setDjyydm(djyyGxYyZdDz.getSjdm());
                requestInitSqxxDataEntity.setDjyymc(djyyGxYyZdDz.getSjmc());
            }else{
                Map queryMap=Maps.newHashMap();
                queryMap.put("sqlxdm",sqxx.getSqlx());
                queryMap.put("djyy",sqxx.getDjyy());
                List<ZdDjyyEntity> djyyList=zdService.getDjyy(queryMap);
                if(CollectionUtils.isNotEmpty(djyyList)){
                    sqxx.setDjyyMc(djyyList.get(0).getMc());
                    requestInitSqxxDataEntity.setDjyymc(djyyList.get(0).getMc());
                    requestInitSqxxDataEntity.setDjyydm(sqxx.getDjyy());
                }
            }
            if(StringUtils.isNotBlank(AppConfig.getProperty("nantong.ts.slly"))){
                requestInitSqxxDataEntity.setSlly(AppConfig.getProperty("nantong.ts.slly"));
            }else{
                requestInitSqxxDataEntity.setSlly("wwsq");
            }
            requestInitSqxxDataEntity.setBarq(sqxx.getBarq());
            requestInitSqxxDataEntity.setHtqdrq(sqxx.getHtqdrq());

            requestInitSqxxDataEntity.setDyfs(sqxx.getDyfs());
            requestInitSqxxDataEntity.setDyfw(sqxx.getDyfw());
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))){
                requestInitSqxxDataEntity.setDykssj(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxksrq(),cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))){
                requestInitSqxxDataEntity.setDyjssj(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxjsrq(),cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
            }
            requestInitSqxxDataEntity.setDyzxyy(sqxx.getBz());
            requestInitSqxxDataEntity.setBdcdjzmh(sqxx.getDyzmh());


            //获取权利人信息
            List<Qlr> qlrList=qlrService.selectQlrBySqid(sqxx.getSqid());
            if(CollectionUtils.isNotEmpty(qlrList)){
                List<RequestInitSqxxGxrxxEntity> gxrxx=new ArrayList<RequestInitSqxxGxrxxEntity>();
                for(Qlr qlr:qlrList){
                    if (StringUtils.equals("15",sqxx.getSqlx())&&StringUtils.equals(qlr.getQlrlx(),"2")&&StringUtils.equals("340100",AppConfig.getProperty("register.dwdm"))) {
                        continue;
                    }
                    RequestInitSqxxGxrxxEntity gxr=new RequestInitSqxxGxrxxEntity();
                    gxr.setGxrmc(qlr.getQlrmc());
                    gxr.setGxrsfzjzl(qlr.getQlrsfzjzl());
                    gxr.setGxrzjh(qlr.getQlrzjh());
                    gxr.setGxrlxdh(qlr.getQlrlxdh());
                    gxr.setGxrtxdz(qlr.getQlrtxdz());
                    gxr.setGxrzldm(qlr.getGxrzldm());
                    gxr.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                    gxr.setGxrdlr(qlr.getDlrmc());
                    gxr.setGxrdlrzjzl(qlr.getDlrsfzjzl());
                    gxr.setGxrdlrzjh(qlr.getDlrzjh());
                    StringBuffer fwtcDm=new StringBuffer();
                    if(StringUtils.equals("1",qlr.getQlrlx())){
                        gxr.setGxrlx("qlr");
                        fwtcDm.append("0");
                    }else{
                        gxr.setGxrlx("ywr");
                        fwtcDm.append("1");
                        //未设置权属面链时取义务人的权属面链
                        if(StringUtils.isBlank(requestInitSqxxDataEntity.getQsmln())&&StringUtils.isNotBlank(qlr.getQsmln())){
                            requestInitSqxxDataEntity.setQsmln(qlr.getQsmln());
                         }
                    }
                    gxr.setQlbl(qlr.getQlbl());
                    if(StringUtils.isNotBlank(qlr.getFwtc())){
                        gxr.setFwtc(fwtcDm.append(qlr.getFwtc()).toString());
                    }
                    gxr.setSfbdhj(zdService.getRedisUtilsDictDmByMc("HJLX", qlr.getSfbdhj()));
                    if (StringUtils.isNotBlank(qlr.getGyfs())) {
                        if (PublicUtil.isChinese(qlr.getGyfs())) {
                            gxr.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS",qlr.getGyfs()));
                            gxr.setGyfsmc(qlr.getGyfs());
                        } else {
                            gxr.setGyfsmc(zdService.getRedisUtilsDictMcByDm("GYFS",qlr.getGyfs()));
                            gxr.setGyfs(qlr.getGyfs());
                        }
                    }
                    gxr.setGxrdlrdh(qlr.getDlrdh());
                    gxr.setHyzt(qlr.getHyztMc());
                    gxr.setSh(qlr.getSh());


                    //家庭成员信息
                    Map hashMap = new HashMap();
                    hashMap.put("sqid", qlr.getSqid());
                    hashMap.put("qlrid", qlr.getQlrid());
                    hashMap.put("sftm","N");
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMap);
                    if(StringUtils.isNotBlank(qlr.getSkjm())){
                        gxr.setSkjm(qlr.getSkjm());
                    }else if(StringUtils.isNotBlank(qlr.getHyzt())||StringUtils.isNotBlank(qlr.getFwtc())||CollectionUtils.isNotEmpty(qlrJtcyList)){
                        gxr.setSkjm("1");
                    }else{
                        gxr.setSkjm("0");
                    }
                    if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                        List<RequestInitSqxxGxrJtcyEntity> jtcyEntityList= new ArrayList<RequestInitSqxxGxrJtcyEntity>();
                        for(QlrJtcy qlrJtcy:qlrJtcyList){
                            RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity=new RequestInitSqxxGxrJtcyEntity();
                            requestInitSqxxGxrJtcyEntity.setJtcymc(qlrJtcy.getJtcymc());
                            requestInitSqxxGxrJtcyEntity.setJtcyzjh(qlrJtcy.getJtcyzjh());
                            if(StringUtils.isNotBlank(qlrJtcy.getJtcyzjzl())){
                                requestInitSqxxGxrJtcyEntity.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                            }else{
                                requestInitSqxxGxrJtcyEntity.setJtcyzjzl("1"); //证件种类代码
                            }
                            requestInitSqxxGxrJtcyEntity.setJtgx(qlrJtcy.getJtgx());
                            jtcyEntityList.add(requestInitSqxxGxrJtcyEntity);
                        }
                        gxr.setJtcy(jtcyEntityList);
                    }
                    gxrxx.add(gxr);
                    requestInitSqxxDataEntity.setGxrxx(gxrxx);
                }
            }
            requestInitSqxxDataEntityArrayList.add(requestInitSqxxDataEntity);
        }
        return requestInitSqxxDataEntityArrayList;
    }


    /**
     * 推送新增我的消息
     * @param slbh
     * @param isTsSuccess
     */
    public void tsWdxx(String slbh,Boolean isTsSuccess){
        if(StringUtils.equals("true",AppConfig.getProperty("is.using.wdxx"))){
            String userGuid="";
            try {
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                if(userAndOrg!=null&&StringUtils.isNotBlank(userAndOrg.getUserGuid())){
                    userGuid=userAndOrg.getUserGuid();
                }
            } catch (Exception e) {
                userGuid="系统通知";
            }
            String nr ="";
            if(Boolean.TRUE.equals(isTsSuccess)){
                nr="推送至登记系统创建项目成功,受理编号："+slbh;
            }else{
                nr="推送至登记系统创建项目失败,受理编号："+slbh;
            }
            List<Qlr> qlrList=qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
            ArrayList<String> wdxxJsrZjhList=new ArrayList<String>();
            if(CollectionUtils.isNotEmpty(qlrList)){
                for(Qlr qlr:qlrList){
                    if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                    }else{
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    }
                }
            }

            gxYyWdxxService.insertWdxx(
                    "1005",
                    userGuid,
                    null,
                    null,
                    wdxxJsrZjhList,
                    slbh,
                    "申请信息推送结果通知",
                    nr,
                    "1");
        }
    }


    public String transToPubllicFileCenter(String slbh) {
        String code = "260010";
        if(StringUtils.isNotBlank(slbh)){
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            String result = exchangeModelService.sqxxToPublic(sqxxList,slbh);
            if(StringUtils.equals("0000",result)){
                result = exchangeModelService.fjxxToPublic(sqxxList,slbh);
                if(StringUtils.equals("0000",result)){
                    code ="0000";
                }else{
                    code = "260011";
                }
            }
        }
        return code;
    }

    public Boolean isCfdj(String sqlx) {
        Boolean flag=false;
        if(StringUtils.equals("641441", sqlx)||StringUtils.equals("641442", sqlx)||StringUtils.equals("641443", sqlx)||StringUtils.equals("90004019", sqlx)||StringUtils.equals("80004001", sqlx)||StringUtils.equals("80004002", sqlx)){
            flag=true;
        }
        return flag;
    }

    @Override
    public String beforeTrans(String slbh) {
        String code =null;
        boolean flag=false;
        boolean judge=false;
        boolean sfwdck=false;
        List<Sqxx> sqxxList=sqxxService.getSqxxSlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            String sfxyys="";
            if(StringUtils.isBlank(sfxyys)) {
                Sqlx sqlx =sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                if(sqlx!=null){
                    sfxyys=sqlx.getSfxyys();
                }
            }
            if (StringUtils.isNotBlank(sfxyys)) {
                String yszdsh=AppConfig.getProperty("sqxx.yszdsh");
                if (!StringUtils.equals(sfxyys, "1") || StringUtils.equals("true", yszdsh)) {
                    judge = true;
                }else{
                    for(Sqxx sqxx:sqxxList){
                        Sqlx sqlx=sqlxService.getSqlxByDm(sqxx.getSqlx());
                        String sqlxPz=AppConfig.getProperty("wdck.sqlx");
                        if(StringUtils.isNotBlank(sqlxPz)){
                            List<String> sqlxList=Arrays.asList(sqlxPz.split(","));
                            //申请类型在 wdck.sqlx 配置中时置位
                            for(String btsSqlx:sqlxList){
                                if (StringUtils.equals(btsSqlx, sqlx.getDm())) {
                                    sfwdck = true;
                                    break;
                                }
                            }
                        }
                        //受理状态须全部为 4、12 或 3
                        if (Integer.parseInt("4") == sqxx.getSlzt()||Integer.parseInt("12") == sqxx.getSlzt()||Integer.parseInt("3") == sqxx.getSlzt()) {
                            flag = true;
                        } else {
                            flag = false;
                            break;
                        }
                    }

                    if (flag) {
                        judge = true;
                    }
                }
            }else {
                judge = true;
            }

            if (judge) {
                Sqxx sqxx=new Sqxx();
                sqxx.setSlbh(slbh);
                sqxx.setSlzt(Integer.parseInt("12"));
                sqxxService.examineSqxx(sqxx);
                code="0000";
            } else if(sfwdck){
                if (StringUtils.isNotBlank(AppConfig.getProperty("wdck.sqlx"))) {
                    Sqxx sqxx=new Sqxx();
                    sqxx.setSlbh(slbh);
                    sqxx.setSlzt(Integer.parseInt("8"));
                    sqxxService.examineSqxx(sqxx);
                }
            }
        }
        return code;
    }

    @Override
    public String afterTrans(String slbh, String code) {
        Sqxx sqxx=new Sqxx();
        sqxx.setSlbh(slbh);
        if (StringUtils.equals("0000",code)) {
            sqxx.setSlzt(Integer.parseInt("1"));
            logger.info("推送后，需要把受理状态改为审核中"+slbh);
        }else{
            if(!StringUtils.equals(code,"2001")){
                sqxx.setSlzt(Integer.parseInt("3"));
                if(StringUtils.equals("320400",Constants.register_dwdm)){
                    sqxx.setSlzt(Integer.parseInt("20"));
                }
            }
            logger.info("推送后，需要把受理状态改为未通过"+slbh);
        }
        sqxxService.examineSqxx(sqxx);
        return code;
    }

    // Checks whether the given application type code appears in a comma-separated list of codes.
    @Override
    public boolean yzSqlx(String sqlxdmList, String sqlxdm) {
        boolean flag = false;
        if(StringUtils.isNoneBlank(sqlxdmList,sqlxdm)){
            List<String> sqlxdmlist= Arrays.asList(sqlxdmList.split(","));
            for(String sqlxdmPz :sqlxdmlist){
                if(StringUtils.equals(sqlxdm,sqlxdmPz)){
                    flag=true;
                    break;
                }
            }
        }
        return flag;
    }
    @Autowired
    PushPdfMmhtsqsServiceImpl pushPdfMmhtsqsService;
    @Autowired
    PushPdfBdcdjsqsfssServiceImpl pushPdfBdcdjsqsfssService;
    @Autowired
    PushPdfBdcdjsqsssServiceImpl pushPdfBdcdjsqsssService;
    @Autowired
    PushPdfDaclrzServiceImpl pushPdfDaclrzService;
    @Autowired
    PushPdfLqbgsqsServiceImpl pushPdfLqbgsqsServiceImpl;
    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;
    @Autowired
    PushPdfDyBdcdjsqsServiceImpl pushPdfDyBdcdjsqsService;
    @Autowired
    PushPdfBcxyServiceImpl pushPdfBcxyService;
    @Autowired
    PushPdfSpfMmhtsqsServiceImpl pushPdfSpfMmhtsqsService;
    @Autowired
    PushPdfBdcdjsqsKfstyServiceImpl pushPdfBdcdjsqsKfstyService;
    @Autowired
    PushPdfBdcdjScdjServiceImpl pushPdfBdcdjScdjService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    PushYangZhouPdfZySqsServiceImpl pushYangZhouPdfZySqsService;
    @Autowired
    PushYangZhouPdfDySqsServiceImpl pushYangZhouPdfDySqsService;
    @Autowired
    PushYangZhouPdfBgSqsServiceImpl pushYangZhouPdfBgSqsService;
    @Autowired
    PushXuanChengPdfDySqsServiceImpl pushXuanChengPdfDySqsService;
    @Autowired
    PushXuanChengPdfDyhtServiceImpl pushXuanChengPdfDyhtService;
    @Autowired
    PushYangZhouPdfZhSqsServiceImpl pushYangZhouPdfZhSqsService;
    @Autowired
    PushPdfYqBdcdjsqsslServiceImpl pushPdfYqBdcdjsqsslService;
    @Autowired
    PushZjgDyDjGrSqsPdfServiceImpl pushZjgDyDjGrSqsPdfServiceImpl;
    @Autowired
    PushYangZhouPdfSsSqsServiceImpl pushYangZhouPdfSsSqsService;
    @Autowired
    PushPdfBdcdjsqsSpfServiceImpl pushPdfBdcdjsqsSpfService;
    @Autowired
    PushPdfDjydServiceImpl pushPdfDjydService;
    @Autowired
    PushTaiXingPdfSqsServiceImpl pushTaiXingPdfSqsService;
    @Autowired
    PushDaqingPdfSqsServiceImpl pushDaqingPdfSqsService;
    @Autowired
    PushTaiXingPdfCnsServiceImpl pushTaiXingPdfCnsService;
    @Autowired
    PushTaiXingPdfSqsCnsServiceImpl pushTaiXingPdfSqsCnsService;
    @Autowired
    PushTaiXingPdfSqsDyhtServiceImpl pushTaiXingPdfSqsDyhtService;
    @Autowired
    PushTaiZhouPdfDyhtServiceImpl pushTaiZhouPdfSqsDyhtService;
    @Autowired
    PushTaiZhouPdfSqsZhServiceImpl pushTaiZhouPdfSqsZhService;
    @Autowired
    PushTaiZhouPdfSqsDyqdjServiceImpl pushTaiZhouPdfSqsDyqdjService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    PushPdfJzqhtServiceImpl pushPdfJzqhtService;
    @Autowired
    PushPdfJzqsqsServiceImpl pushPdfJzqsqsService;
    @Autowired
    PushRuDongPdfZhSqsServiceImpl pushRuDongPdfZhSqsService;
    @Autowired
    PushNanTongWxdPdfSqsServiceImpl pushNanTongWxdPdfSqsService;
    @Autowired
    PushQthsqsPdfSqsServiceImpl pushQthsqsPdfSqsService;
    @Autowired
    PushYangZhouPdfScSqsServiceImpl pushYangZhouPdfScSqsService;
    @Autowired
    PushYangZhouPdfZxSqsServiceImpl pushYangZhouPdfZxSqsService;
    @Autowired
    PushDbAreaPdfWxblserviceImpl pushDbAreaPdfWxblservice;
    @Autowired
    PushKsXggzscnsServiceImpl pushKsXggzscnsService;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsClfjyqysServiceImpl pushKsClfjyqysService;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsFqzjtgsmServiceImpl pushKsFqzjtgsmServiceImpl;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsPdfWxblServiceImpl pushKsPdfWxblService;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsShouquanServiceImpl pushKsShouquanService;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfZfcxbzsServiceImpl pushTaiXingPdfZfcxbzsService;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushkunshanPdfSqsZyServiceImpl pushkunshanPdfSqsZyService;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsSqsYgServiceImpl pushKsSqsYgService;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsJtzfcxbzsServiceImpl pushKsJtzfcxbzsService;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsPdfSqsSpfZyServiceImpl pushKsPdfSqsSpfZyService;
    @Autowired
    cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushkunshanPdfSqsDyServiceImpl pushkunshanPdfSqsDyService;
    @Autowired
    PushKsClfsqsServiceImpl pushKsClfsqsService;
    @Autowired
    PushKsGrxxcjbServiceImpl pushKsGrxxcjbService;

    @Override
    public void createYqSqxxSqsPdf(String slbh,String sqlxdm,String userGuid,Map param) {
        Push push =new Push();
        push.setSlbh(slbh);
        //根据qflx类型生成对应的PDF附件，未传qflx时按配置的申请类型生成
        List<String> qflxList = PublicUtil.getBeanListByJsonArray(param.get("qflxList"),String.class);
        if(CollectionUtils.isNotEmpty(qflxList)){
            for(String qflx : qflxList){
                if(StringUtils.equals("sqs", qflx)){
                    if(StringUtils.equals("321200", Constants.register_dwdm)){
                        boolean isSqsZh = StringUtils.equalsAny(sqlxdm, "99904003", "641439", "20004025", "641440", "20004002", "20004004", "20004007", "20004009", "90004026", "15", "20004004", "20004007","99904027","99904015","99904022","99904021","99904023","99904066","99904076","99904004","99904026","70004004");
                        if(isSqsZh){
                            pushTaiZhouPdfSqsZhService.doWork(push);
                        }else if(StringUtils.equalsAny(sqlxdm, "10004001", "70004010", "100004011")){
                            pushTaiZhouPdfSqsDyqdjService.doWork(push);
                        }

                    }else if(StringUtils.equals("321283", Constants.register_dwdm)){
                        pushTaiXingPdfSqsService.doWork(push);
                    } else if(StringUtils.equals("320583", Constants.register_dwdm)){
                        logger.info("昆山生成云签附件");
                        Sqxx zySqxx=sqxxService.getSqxxZyBySlbh(slbh);
                        GxYyHtxx htxx =htxxService.queryHtxxBySqid(zySqxx.getSqid());
                        //存量转备案生成附件
                        if(null!=htxx&&StringUtils.equals("0",htxx.getBaztdm())){
                            pushKsGrxxcjbService.doWork(push);
                            pushKsClfsqsService.doWork(push);
                            if(StringUtils.equalsAny(sqlxdm, "2000420", "19")){
                                pushKsXggzscnsService.doWork(push);
                            }
                            if(StringUtils.equalsAny(sqlxdm,"20004060","99904103")){
                                pushKsClfjyqysService.doWork(push);
                                if(StringUtils.equals(htxx.getSfzjjg(),"1")){
                                    pushKsFqzjtgsmServiceImpl.doWork(push);
                                }

                            }
                        }
                        //生成问询笔录
                        pushKsPdfWxblService.doWork(push);
                        //生成授权书
                        pushKsShouquanService.doWork(push);
                        //不动产转移登记、存量转备案      自然人代持房登记商品房转用承诺书
                        if(StringUtils.equalsAny(sqlxdm, "2000420", "19", "20004060", "99904103")){
                            pushTaiXingPdfZfcxbzsService.doWork(push);
                            pushkunshanPdfSqsZyService.doWork(push);
                        }else if(StringUtils.equalsAny(sqlxdm, "70004025","99904105")){ //自然人代持房终止
                            pushKsSqsYgService.doWork(push);
                        }else if(StringUtils.equalsAny(sqlxdm, "20004061","90004039","99904104","99904106")){
                            pushKsJtzfcxbzsService.doWork(push);
                            pushKsPdfSqsSpfZyService.doWork(push);
                        }
                        //房改房抵押
                        if(StringUtils.equalsAny(sqlxdm, "60")){
                            pushkunshanPdfSqsDyService.doWork(push);
                        }

                    }
                }else if(StringUtils.equals("cns", qflx)){
                    pushTaiXingPdfCnsService.doWork(push);
                }else if(StringUtils.equals("sqscns", qflx)){
                    pushTaiXingPdfSqsCnsService.doWork(push);
                }else if(StringUtils.equals("sqsdyht", qflx)){
                    if(StringUtils.equals("320583", Constants.register_dwdm)){
                        pushkunshanPdfSqsDyService.doWork(push);
                    }
                    pushTaiXingPdfSqsDyhtService.doWork(push);
                }else if(StringUtils.equals("tzdyht", qflx)){
                    pushTaiZhouPdfSqsDyhtService.doWork(push);
                }
            }
        }else{

            if(StringUtils.equals("321000", Constants.register_dwdm)){
                logger.info("扬州生成林权申请书");
                if(StringUtils.equals("30012001", sqlxdm)||StringUtils.equals("10012001", sqlxdm)||StringUtils.equals("40012001", sqlxdm)){
                    pushPdfLqbgsqsServiceImpl.doWork(push);
                }
                if(StringUtils.equals("40004002", sqlxdm)){
                    pushYangZhouPdfZxSqsService.doWork(push);
                }
            }
            boolean sqxxrzdaYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sqxxrzda"), sqlxdm);
            if (Boolean.TRUE.equals(sqxxrzdaYz)) {
                pushPdfDaclrzService.doWork(push);
            }
            boolean sqxxWxblYz = yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.sqlx"), sqlxdm);
            boolean wjqswxblyz = yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.wjqs"), sqlxdm);
            if (Boolean.TRUE.equals(sqxxWxblYz)) {
                HashMap<String, String> wxblMap = new HashMap<>();
                wxblMap.put("sqlx", sqlxdm);
                wxblMap.put("sfqz", "Y"); //是否签字
                wxblMap.put("slbh", slbh);
                wxblMap.put("userGuid", userGuid);
                logger.info("云签将询问笔录内容生成PDF创建到服务器上");

                if(Boolean.TRUE.equals(wjqswxblyz)){
                    pushDbAreaPdfWxblservice.doWork(wxblMap);
                }else {
                    pushPdfWxblService.doWork(wxblMap);
                }
            }
            boolean bcyxYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.bcyx"), sqlxdm);
            if (Boolean.TRUE.equals(bcyxYz)) {
                pushPdfBcxyService.doWork(push);
            }
            boolean scdjYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.scdj"), sqlxdm);
            if (Boolean.TRUE.equals(scdjYz)) {
                pushPdfBdcdjScdjService.doWork(push);
            }
            boolean fsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.fs"), sqlxdm);
            if (Boolean.TRUE.equals(fsYz)) {
                pushPdfBdcdjsqsfssService.doWork(push);
            }
            boolean kfstyYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.kfsty"), sqlxdm);
            if (Boolean.TRUE.equals(kfstyYz)) {
                pushPdfBdcdjsqsKfstyService.doWork(push);
            }
            boolean bgdjYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.bgdjsqs"), sqlxdm);
            if (Boolean.TRUE.equals(bgdjYz)) {
                pushYangZhouPdfBgSqsService.doWork(push);
            }
            boolean yzScdjYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.scdjsqs"), sqlxdm);
            if (Boolean.TRUE.equals(yzScdjYz)) {
                pushYangZhouPdfScSqsService.doWork(push);
            }
            boolean yzZxdjYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.zxdjsqs"), sqlxdm);
            if (Boolean.TRUE.equals(yzZxdjYz)) {
                pushYangZhouPdfZxSqsService.doWork(push);
            }
            boolean shYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sh"), sqlxdm);
            if (Boolean.TRUE.equals(shYz)) {
                boolean flag = StringUtils.equals("231200", Constants.register_dwdm) || StringUtils.equals("230700", Constants.register_dwdm) || StringUtils.equals("230500", Constants.register_dwdm) || StringUtils.equals("230726", Constants.register_dwdm) || StringUtils.equals("230723", Constants.register_dwdm) || StringUtils.equals("230724", Constants.register_dwdm) || StringUtils.equals("230725", Constants.register_dwdm) || StringUtils.equals("231282", Constants.register_dwdm) || StringUtils.equals("231283", Constants.register_dwdm) || StringUtils.equals("231123", Constants.register_dwdm);
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    pushYangZhouPdfZySqsService.doWork(push);
                }else if(flag){
                    Map pushMap = new HashMap();
                    pushMap.put("slbh",slbh);
                    pushPdfYqBdcdjsqsslService.doWork(pushMap);
                } else {
                    pushPdfBdcdjsqsssService.doWork(push);
                }
            }
            boolean dyYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.dy"), sqlxdm);
            if (Boolean.TRUE.equals(dyYz)) {
                boolean flag = StringUtils.equals("341822", Constants.register_dwdm) || StringUtils.equals("340221", Constants.register_dwdm) || StringUtils.equals("341800", Constants.register_dwdm) || (StringUtils.equals("341600",  Constants.register_dwdm)&& StringUtils.equals("100004005",sqlxdm));
                if (flag) {
                    pushXuanChengPdfDySqsService.doWork(push);
                } else if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    pushYangZhouPdfDySqsService.doWork(push);
                }else if(StringUtils.equals("341600",  Constants.register_dwdm)){
                    pdfPrintService.createBzDySqs(slbh);
                }else if(StringUtils.equals("320582",  Constants.register_dwdm)){
                    ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                    pushZjgDyDjGrSqsPdfServiceImpl.doWork(push);
                }
                else {
                    pushPdfDyBdcdjsqsService.doWork(push);
                }
            }
            boolean zhYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.zh"), sqlxdm);
            if (Boolean.TRUE.equals(zhYz)) {
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    pushYangZhouPdfZhSqsService.doWork(push);
                }
                if(StringUtils.equals("320623", Constants.register_dwdm)){
                    pushRuDongPdfZhSqsService.doWork(push);
                }
            }
            boolean ssYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.ss"), sqlxdm);
            if (Boolean.TRUE.equals(ssYz)) {
                pushYangZhouPdfSsSqsService.doWork(push);
            }
            boolean dyhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.dyht"), sqlxdm);
            if (Boolean.TRUE.equals(dyhtYz)) {
                boolean flag = StringUtils.equals("341822", Constants.register_dwdm) || StringUtils.equals("340221", Constants.register_dwdm) || StringUtils.equals("341800", Constants.register_dwdm) || (StringUtils.equals("341600",  Constants.register_dwdm)&& StringUtils.equals("100004005",sqlxdm));
                if(flag){
                    pushXuanChengPdfDyhtService.doWork(push);
                }else if(StringUtils.equals("341600",  Constants.register_dwdm)) {
                    pdfPrintService.createBzDyht(slbh);
                }else if(!StringUtils.equals("341600",  Constants.register_dwdm)){
                    pushPdfDyMmhtsqsService.doWork(push);
                }

            }
            boolean clfhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.clfht"), sqlxdm);
            if (Boolean.TRUE.equals(clfhtYz)) {
                if(!StringUtils.equals("341600",  Constants.register_dwdm)){
                    pushPdfMmhtsqsService.doWork(push);
                }

                boolean flag = !StringUtils.equals("641436",sqlxdm)&&!StringUtils.equals("641426",sqlxdm)&&StringUtils.equals("341600", Constants.register_dwdm);
                if (flag) {
                    pdfPrintService.createBzClfMmht(param);
                }

                boolean flag1 = (StringUtils.equals("641436",sqlxdm)||StringUtils.equals("641426",sqlxdm))&&StringUtils.equals("341600", Constants.register_dwdm);
                if (flag1) {
                    pushPdfMmhtsqsService.doWork(push);
                }
            }
            boolean spfhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.spfht"), sqlxdm);
            if (Boolean.TRUE.equals(spfhtYz)) {
                pushPdfSpfMmhtsqsService.doWork(push);
            }
            boolean spfYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.spf"), sqlxdm);
            if (Boolean.TRUE.equals(spfYz)) {
                pushPdfBdcdjsqsSpfService.doWork(push);
            }
            boolean djydYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.djyd"), sqlxdm);
            if (Boolean.TRUE.equals(djydYz)) {
                pushPdfDjydService.doWork(push);
            }
            boolean sqsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up"), sqlxdm);
            if (Boolean.TRUE.equals(sqsYz)) {
                if(StringUtils.equals("230600", Constants.register_dwdm)||StringUtils.equals("231000", Constants.register_dwdm)){
                    pushDaqingPdfSqsService.doWork(push);
                }else if(StringUtils.equals("321283", Constants.register_dwdm)){
                    pushTaiXingPdfSqsService.doWork(push);
                }
            }
            boolean cnsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.cns"), sqlxdm);
            if (Boolean.TRUE.equals(cnsYz)) {
                pushTaiXingPdfCnsService.doWork(push);
            }
            boolean sqscnsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sqscns"), sqlxdm);
            if (Boolean.TRUE.equals(sqscnsYz)) {
                pushTaiXingPdfSqsCnsService.doWork(push);
            }
            boolean sqsdyhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sqsdyht"), sqlxdm);
            if (Boolean.TRUE.equals(sqsdyhtYz)) {
                pushTaiXingPdfSqsDyhtService.doWork(push);
            }
            boolean jzqhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.jzqht"), sqlxdm);
            if (Boolean.TRUE.equals(jzqhtYz)) {
                pushPdfJzqhtService.doWork(push);
            }
            boolean jzqsqsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.jzqsqs"), sqlxdm);
            if (Boolean.TRUE.equals(jzqsqsYz)) {
                pushPdfJzqsqsService.doWork(push);
            }

            boolean ntwxdsqsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.ntwxdsqs"), sqlxdm);
            if (Boolean.TRUE.equals(ntwxdsqsYz)) {
                pushNanTongWxdPdfSqsService.doWork(push);
            }
            boolean qthsqsyz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.qthsqs"), sqlxdm);
            if (Boolean.TRUE.equals(qthsqsyz)) {
                pushQthsqsPdfSqsService.doWork(push);
            }
            boolean wjqssqsyz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.wjqs"), sqlxdm);
            if (Boolean.TRUE.equals(wjqssqsyz)) {
                Map pushMap = new HashMap();
                pushMap.put("slbh",slbh);
                pushPdfYqBdcdjsqsslService.doWork(pushMap);
            }
            logger.info("createYqSqxxSqsPdf.End");
        }
    }
    @Autowired
    PushPdfYcDyzxServiceImpl pushPdfYcDyzxService;
    @Autowired
    PushPdfCqxxZxServiceImpl pushPdfCqxxZxService;
    @Autowired
    @Qualifier("uploadFileExecutor")
    private ThreadPoolTaskExecutor uploadFileExecutor;

    @Override
    public void createSqxxSqsPdf(String slbh, String sqlxdm) {
        Push push = new Push();
        push.setSlbh(slbh);
        logger.info("开始生成pdf" + slbh);
        List<Future> futures = Lists.newLinkedList();
        boolean sqxxrzdaYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.sqxxrzda"), sqlxdm);
        if (Boolean.TRUE.equals(sqxxrzdaYz) ){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfDaclrzService.doWork(push);
                }
            });
            futures.add(future);
        }
        boolean bcyxYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.bcyx"), sqlxdm);
        if (Boolean.TRUE.equals(bcyxYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBcxyService.doWork(push);
                }
            });
            futures.add(future);
        }
        boolean scdjYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.scdj"), sqlxdm);
        if (Boolean.TRUE.equals(scdjYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjScdjService.doWork(push);
                }
            });
            futures.add(future);
        }
        boolean fsYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.fs"), sqlxdm);
        if (Boolean.TRUE.equals(fsYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjsqsfssService.doWork(push);
                }
            });
            futures.add(future);
        }
        boolean kfstyYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.kfsty"), sqlxdm);
        if (Boolean.TRUE.equals(kfstyYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjsqsKfstyService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean shYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.sh"), sqlxdm);
        if (Boolean.TRUE.equals(shYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjsqsssService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean dyYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.dy"), sqlxdm);
        if (Boolean.TRUE.equals(dyYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfDyBdcdjsqsService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean dyhtYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.dyht"), sqlxdm);
        if (Boolean.TRUE.equals(dyhtYz) ){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfDyMmhtsqsService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean clfhtYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.clfht"), sqlxdm);
        if (Boolean.TRUE.equals(clfhtYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfMmhtsqsService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean spfhtYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.spfht"), sqlxdm);
        if (Boolean.TRUE.equals(spfhtYz) ){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfSpfMmhtsqsService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean spfYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.spf"), sqlxdm);
        if (Boolean.TRUE.equals(spfYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjsqsSpfService.doWork(push);
                }
            });
            futures.add(future);

        }

        // 等待所有生成任务完成
        for(Future future:futures){
            while (!future.isDone()){

            }
        }
        logger.info("结束生成pdf" + slbh);
    }

    /**
     * 传送申请书PDF到登记系统
     */
    @Override
    public String transSqxxSqsPdfToDj(String slbh, String sqlxdm) {
        logger.info("slbh:{}传送数据给transSqxxSqsPdfToDj sqlxdm:{} ", slbh, sqlxdm);
        String code = "0000";  //设置0000表示传输正常
        if(StringUtils.isNotBlank(AppConfig.getProperty("sqxx.sqs.pdf.up")) && StringUtils.equals(AppConfig.getProperty("sqxx.sqs.pdf.up").trim(), "true")){
            createSqxxSqsPdf(slbh, sqlxdm);

            String acceptanceVersion = AppConfig.getProperty("acceptance.version");
            if(StringUtils.isNotBlank(acceptanceVersion) && StringUtils.equals(acceptanceVersion.trim(), "v3")){
                applyFjModelService.transDjFj(slbh, "");
            }

            if(StringUtils.equals("320900", AppConfig.getProperty("register.dwdm")) && StringUtils.isNotBlank(AppConfig.getProperty("sqxx.sqs.pdf.up")) && StringUtils.equals(AppConfig.getProperty("sqxx.sqs.pdf.up").trim(), "true")){
                Push push = new Push();
                push.setSlbh(slbh);
                if(StringUtils.isNotBlank(sqlxdm) && StringUtils.equals(sqlxdm, "61")){
                    pushPdfYcDyzxService.doWork(push);
                }
                if(StringUtils.isNotBlank(sqlxdm) && StringUtils.equals(sqlxdm, "40004002")){
                    pushPdfCqxxZxService.doWork(push);
                }
            }



        }
        return code;
    }

    @Override
    public Map transSwhytsToDj(String slbh){
        Map resultMap =new HashMap();
        logger.info("推送税务核验推送到登记系统SLBH：{}",slbh);
        String code = "0001";// 默认设置0001表示传输异常
        if (StringUtils.isNotBlank(slbh)) {
            code = "0000";
            // 查询申请信息
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            String swzt = "";
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                swzt = sqxxList.get(0).getSwzt();
                // 税务状态3转为推送状态1，4转为推送状态0
                if (StringUtils.equals(swzt, "3")) {
                    swzt = "1";
                } else if (StringUtils.equals(swzt, "4")) {
                    swzt = "0";
                }
            } else {
                logger.error("申请信息为空 推送税务核验推送到登记系统SLBH：{}", slbh);
            }

            RequestWwsqSwhytsEntity wwsqSwhytsEntity = new RequestWwsqSwhytsEntity();
            RequestWwsqSwhytsDataEntity wwsqSwhytsDataEntity = new RequestWwsqSwhytsDataEntity();
            // 转化附件信息
            List<RequestInitFjxxDataEntity> fjxx = zhSwhytsFjxx(slbh, "995");
            wwsqSwhytsDataEntity.setFjxx(fjxx);// 设置转化后的附件信息
            wwsqSwhytsDataEntity.setWszt(swzt);// 设置推送状态值
            // 设置业务号
            wwsqSwhytsDataEntity.setYwh(slbh);
            wwsqSwhytsEntity.setData(wwsqSwhytsDataEntity);
            boolean flag = false;
            // 推送税务核验
            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.swhyts.url"));

            String token = AppConfig.getProperty("wwsq.ts.swhyts.token.key");
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(token));
            logger.info("推送税务核验推送到登记系统");
            String rtnStr =publicModelService.httpClientPost(JSON.toJSONString(wwsqSwhytsEntity),null,queryUrl.trim() + accessToken,null,null);
            logger.info("推送税务核验推送到登记系统结果：{}",rtnStr);

            if(PublicUtil.isJson(rtnStr)){
                ResponseFjxxEntity responseEntity = JSON.parseObject(rtnStr, ResponseFjxxEntity.class);
                if(responseEntity!=null&&responseEntity.getHead()!=null&&responseEntity.getData()!=null){
                    String msg =responseEntity.getData().getMsg();
                    if(StringUtils.equals("success",msg)){
                        flag = true;
                    }
                }
            }
            if(flag) {
                code = "0000";
            }else {
                logger.error("推送税务核验推送到登记系统ERROR:{} RESULT:{}", slbh,rtnStr);
                code = "260002";
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    @Resource
    private ApplyJtcyService jtcyService;

    @Override
    public ResponseSwxtEntity<ResponseSwtsBody> pushSpfSwxxtoSw(Sqxx sqxx) {
        String url = AppConfig.getProperty("swxt.url");
        String channelId = AppConfig.getProperty("swxt.channel.id");
        String token = AppConfig.getProperty("swxt.token");
        if (StringUtils.isAnyBlank(url, channelId, token)) {
            throw new BusinessException("0024", "配置项错误，请联系管理员");
        }
        SwxtHeadEntity swxtHead = new SwxtHeadEntity();
        BbSwxx bbSwxx = new BbSwxx();
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
        GxYyFwXx fwxx = fwXxService.selectFwXxBYSqid(sqxx.getSqid());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("slbh", sqxx.getSlbh());
        paramsMap.put("sqid", sqxx.getSqid());
        List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(paramsMap);
        if (null == htxx || null == fwxx || CollectionUtils.isEmpty(taxationEntities)) {
            logger.error("房屋信息或合同信息或税务信息不存在htxx:{},fwxx:{},taxationEntities:{}", JSON.toJSONString(htxx), JSON.toJSON(fwxx), JSON.toJSONString(taxationEntities));
            throw new BusinessException("0007", "房屋信息或合同信息或税务信息不存在");
        }
        //备案日期
        bbSwxx.setBarq(htxx.getBarq());
        bbSwxx.setBhzzsje(String.valueOf(htxx.getBhzzsje()));
        bbSwxx.setCqazbcbj("");
        bbSwxx.setCqbcdmsye("");
        bbSwxx.setCqbcdmze("");
        bbSwxx.setCshdjzh("");
        //dy，为空时默认 "1"
        bbSwxx.setDy(StringUtils.isBlank(fwxx.getFwdyh()) ? "1" : fwxx.getFwdyh());
        //房号(fh)
        bbSwxx.setFh(fwxx.getFwfh());
        //房产编码(不动产产证号)，最多取前50位
        String fczh = sqxx.getFczh();
        if(fczh != null && fczh.length()>50){
            fczh = fczh.substring(0,50);
        }
        bbSwxx.setFcbm(fczh);
        //不动产单元号
        bbSwxx.setBdcdyh(sqxx.getBdcdyh());
        //fwdh
        bbSwxx.setFwdh(fwxx.getFwzh());
        //房屋坐落（fwwzdz）
        bbSwxx.setFwwzdz(AESEncrypterUtil.DecryptNull(sqxx.getZl(), Constants.AES_KEY));
        //房屋用途（fwyt）
        if (StringUtils.isNotBlank(fwxx.getFwyt())) {
            GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:FWYT", fwxx.getFwyt(), "");
            bbSwxx.setFwyt(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getFwyt());
        }
        //合同编号（htbh）
        bbSwxx.setHtbh(sqxx.getMmhth());
        //htje
        bbSwxx.setHtje(String.valueOf(htxx.getHtje()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //htqdrq
        bbSwxx.setHtqdrq(null == htxx.getHtqdrq() ? "" : sdf.format(htxx.getHtqdrq()));
        //jcnd
        bbSwxx.setJcnd(fwxx.getJznf());
        //jdxz
        if (StringUtils.isNotBlank(taxationEntities.get(0).getJdxzdm())) {
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:JDXZ", taxationEntities.get(0).getJdxzdm(), "");
            bbSwxx.setJdxz(null != zddz ? zddz.getSjdm() : taxationEntities.get(0).getJdxzdm());
        }
        //建筑朝向 jzcx
        bbSwxx.setJzcx(fwxx.getFwcxdm());
        //建筑结构jzjg
        if (StringUtils.isNotBlank(fwxx.getFwjg())) {
            // fwjg is the source for the FWJG dictionary. The field is left unset when fwjg is
            // blank.
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:FWJG", fwxx.getFwjg(), "");
            bbSwxx.setJzjg(null != zddz ? zddz.getSjdm() : fwxx.getFwjg());
        }
        //建筑面积
        bbSwxx.setJzmj(fwxx.getJzmj());
        //权属转移用途 qszyyt
        if (StringUtils.isNotBlank(fwxx.getQszyyt())) {
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYYT", fwxx.getQszyyt(), "");
            bbSwxx.setQszyyt(null != zddz ? zddz.getSjdm() : fwxx.getQszyyt());
        }
        //权属转移对象 qszydx
        if (StringUtils.isNotBlank(fwxx.getQszydx())) {
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYDX-CLF", fwxx.getQszydx(), "");
            bbSwxx.setQszydx(null != zddz ? zddz.getSjdm() : fwxx.getQszydx());
        }
        //权属转移方式 qszyfs
        if (StringUtils.isNotBlank(fwxx.getQszyfs())) {
            GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYFS", fwxx.getQszyfs(), "");
            bbSwxx.setQszyfs(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getQszyfs());
        }
        //szlc
        bbSwxx.setSzlc(fwxx.getFwszc());
        //tnmj
        bbSwxx.setTnmj(fwxx.getSctnmj());
        //xqmc
        bbSwxx.setXqmc(fwxx.getXqmc());
        //行政区划（区县代码）
        bbSwxx.setXzqh(StringUtils.isBlank(sqxx.getBdcdyh()) ? "" : sqxx.getBdcdyh().substring(0, 6));
        bbSwxx.setYwsldh(sqxx.getSlbh());
        //zlc
        bbSwxx.setZlc(fwxx.getFwzcs());
        //增值税额
        bbSwxx.setZzsse(String.valueOf(htxx.getZzsje()));
        bbSwxx.setJbrxm("");
        bbSwxx.setJbrdh("");
        bbSwxx.setFwnm("");

        //申请人信息
        Qlr param = new Qlr();
        param.setSqid(sqxx.getSqid());
        List<Qlr> qlrList = qlrService.selectQlrList(param);

        //权利人信息是权利人、共有人
        List<Qlr> srfList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());

        List<Srfxxlb> srfxxlbList = new ArrayList<>();
        List<Srfxxjtcylb> srfxxjtcylbList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(srfList)) {
            for (int m = 0; m < srfList.size(); m++) {
                Qlr qlr = srfList.get(m);
                Srfxxlb srfxxlb = new Srfxxlb();
                srfxxlb.setDh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                srfxxlb.setDz(qlr.getQlrtxdz());
                srfxxlb.setFwtc(qlr.getSjfwtc());
                srfxxlb.setGj(qlr.getGjdm());
                //是否共有人
                if (m == 0) {
                    srfxxlb.setGyrbj("0");
                } else {
                    srfxxlb.setGyrbj("1");
                }
                srfxxlb.setSbfwtc(qlr.getFwtc());
                //份额：前面每人 0.10，最后一人取剩余部分
                int size = srfList.size();
                if (m == (size - 1)) {
                    String szfe = String.format("%.2f", (1 - m * 0.1));
                    srfxxlb.setSzfe(szfe);
                } else {
                    srfxxlb.setSzfe("0.10");
                }

                srfxxlb.setXm(qlr.getQlrmc());
                srfxxlb.setZjhm(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                    GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:ZJLX", qlr.getQlrsfzjzl(), "");
                    srfxxlb.setZjlx(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : qlr.getQlrsfzjzl());
                }
                srfxxlb.setJtxh(qlr.getSxh());
                srfxxlbList.add(srfxxlb);

                List<GxYyJtcy> jtcyList = jtcyService.getJtcyListByQlrId(qlr.getQlrid());
                if (CollectionUtils.isNotEmpty(jtcyList)) {
                    for (int i = 0; i < jtcyList.size(); i++) {
                        GxYyJtcy gxYyJtcy = jtcyList.get(i);
                        Srfxxjtcylb srfxxjtcylb = new Srfxxjtcylb();
                        srfxxjtcylb.setGx(gxYyJtcy.getJtgx());
                        srfxxjtcylb.setBz("");
                        srfxxjtcylb.setJzd("");
                        srfxxjtcylb.setJtxh(i + 1 + "");
                        srfxxjtcylb.setZjhm(AESEncrypterUtil.DecryptNull(gxYyJtcy.getJtcyzjh(), Constants.AES_KEY));
                        srfxxjtcylb.setXm(gxYyJtcy.getJtcymc());
                        srfxxjtcylbList.add(srfxxjtcylb);
                    }
                }
            }
        }
        bbSwxx.setSrfxxlb(srfxxlbList);
        bbSwxx.setSrfxxJtcylb(srfxxjtcylbList);

        //卖方（义务人）
        List<Qlr> ywrList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
        List<Kfsxxlb> kfsxxlbList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(ywrList)) {
            for (Qlr ywr : ywrList) {
                Kfsxxlb kfsxxlb = new Kfsxxlb();
                kfsxxlb.setBdcxmbh("");
                kfsxxlb.setKfsmc(ywr.getQlrmc());
                kfsxxlb.setKfsnsrsbh(AESEncrypterUtil.DecryptNull(ywr.getQlrzjh(), Constants.AES_KEY));
                kfsxxlbList.add(kfsxxlb);
            }
        }
        bbSwxx.setKfsxxlb(kfsxxlbList);

        //房产图片信息
        HashMap fjparam = new HashMap();
        HashMap fctpfjlbMap = new HashMap();
        HashMap fctpfjMap = new HashMap();
        List<Fctpfj> fctpfjList = new ArrayList<>();
        fjparam.put("sqid", sqxx.getSqid());
        List<Fjxx> fjxxList = fjService.getFjxxByMap(fjparam);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx : fjxxList) {
                Fctpfj fctpfj = new Fctpfj();
                fctpfj.setFctpid(fjxx.getFjid());
                fctpfj.setFctplx(fjxx.getFjlx());
                fctpfjList.add(fctpfj);
            }
        }
        fctpfjMap.put("fctpfj", fctpfjList);
        fctpfjlbMap.put("fctpfjlb", fctpfjMap);
        fctpfjlbMap.put("fctpzs", fctpfjList.size());
        bbSwxx.setFctpFjsy(fctpfjlbMap);
        logger.info("推送税务信息===>bbSwxx:{}", JSON.toJSONString(bbSwxx));

        //推送商品房税务信息
        RequestSwxtEntity<BbSwxx> requestSwxtEntity = new RequestSwxtEntity<>();
        swxtHead.setChannel_id(channelId);
        swxtHead.setToken(token);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String now = simpleDateFormat.format(new Date());
        swxtHead.setTran_date(now);
        swxtHead.setTran_id("ahsw.fcjy.yth.fcjyzlfcj");
        swxtHead.setTran_seq(PublicUtil.hex32());
        requestSwxtEntity.setHead(swxtHead);
        requestSwxtEntity.setBody(bbSwxx);
        String resultStr = publicModelService.httpClientPost(JSON.toJSONString(requestSwxtEntity), null, url, null, null);
        if (PublicUtil.isJson(resultStr)) {
            ResponseSwxtEntity responseSwxtEntity = PublicUtil.getBeanByJsonObj(resultStr, ResponseSwxtEntity.class);
            String rtnCode = responseSwxtEntity.getHead().getRtn_code();
            if (StringUtils.equals("200", rtnCode)) {
                logger.info("推送商品房税务信息成功");
                return responseSwxtEntity;
            } else {
                logger.error("推送商品房税务信息失败bbSwxx:{}", JSON.toJSONString(bbSwxx));
                throw new BusinessException("200742", "推送商品房税务信息失败");
            }
        } else {
            logger.error("推送商品房税务信息失败");
        }
        return null;
    }
    @Resource
    private SqxxFsssService sqxxFsssService;

    @Override
    public ResponseSwxtEntity<ResponseSwtsBody> pushClfSwxxtoSw(Sqxx sqxx) {
        String url = AppConfig.getProperty("swxt.url");
        String channelId = AppConfig.getProperty("swxt.channel.id");
        String token = AppConfig.getProperty("swxt.token");
        if (StringUtils.isAnyBlank(url, channelId, token)) {
            throw new BusinessException("0024", "配置项错误，请联系管理员");
        }
        BbSwxx bbSwxx = new BbSwxx();
        //获取合同信息
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
        //获取房屋信息
        GxYyFwXx fwxx = fwXxService.selectFwXxBYSqid(sqxx.getSqid());
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("slbh", sqxx.getSlbh());
        paramsMap.put("sqid", sqxx.getSqid());
        //获取税务信息
        List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(paramsMap);
        if (null != htxx && null != fwxx && !CollectionUtils.isEmpty(taxationEntities)) {
            //备案日期
            bbSwxx.setBarq(htxx.getBarq());
            bbSwxx.setGrsdscezsbj("");
            bbSwxx.setCqazbcbj("");
            bbSwxx.setCqbcdmsye("");
            bbSwxx.setCqbcdmze("");
            bbSwxx.setDj(String.valueOf(htxx.getJyjg()));
            bbSwxx.setDy("1");
            //房号
            bbSwxx.setFh(fwxx.getFwfh());
            //房产编码
            String fczh = sqxx.getFczh();
            //只传前50位
            if(fczh != null && fczh.length()>50){
                fczh = fczh.substring(0,50);
                bbSwxx.setFcbm(fczh);
            }else {
                bbSwxx.setFcbm(fczh);
            }
            //不动产单元号
            bbSwxx.setBdcdyh(sqxx.getBdcdyh());
            bbSwxx.setFwdh(fwxx.getFwzh());
            Map map = new HashMap(2);
            map.put("sqid", sqxx.getSqid());
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(map);
            String fswmj = "";
            String fssslx = "";
            if (CollectionUtils.isNotEmpty(fsssList)) {
                //附属设施面积
                fswmj = String.valueOf(fsssList.get(0).getFwmj());
                //房屋附属设施 从字典取值
                String fssszl = fsssList.get(0).getFssszl();
                String fssszlmc = zdService.getRedisUtilsDictMcByDm("FSSSZL", fssszl);
                fssslx = StringUtils.isNotBlank(fssszlmc) ? fssszlmc : fssszl;
            }
            bbSwxx.setFssslx(fssslx);
            bbSwxx.setFswmj(fswmj);
            bbSwxx.setFwnm("");
            //房屋坐落地址
            Sqxx sqxxTm = DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm");
            bbSwxx.setFwwzdz(sqxxTm.getZl());
            //房屋用途
            if (StringUtils.isNotBlank(fwxx.getFwyt())) {
                GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:FWYT", fwxx.getFwyt(), "");
                bbSwxx.setFwyt(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getFwyt());
            }
            // 合同编号
            bbSwxx.setHtbh(sqxx.getMmhth());
            //合同金额 取交易价格
            bbSwxx.setHtje(String.valueOf(htxx.getJyjg()));
            //合同签订日期 取备案日期
            bbSwxx.setHtqdrq(null == htxx.getBarq() ? "" : htxx.getBarq());
            // 建成年代
            bbSwxx.setJcnd(fwxx.getJznf());
            //稅务系统匹配
            if (StringUtils.isNotBlank(taxationEntities.get(0).getJdxzdm())) {
                GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:JDXZ", taxationEntities.get(0).getJdxzdm(), "");
                bbSwxx.setJdxz(null != zddz ? zddz.getSjdm() : taxationEntities.get(0).getJdxzdm());
            }
            //建筑朝向
            bbSwxx.setJzcx(fwxx.getFwcxdm());
            //建筑结构 取自字典对照
            if (StringUtils.isNotBlank(fwxx.getFwjg())) {
                GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:FWJG", fwxx.getFwjg(), "");
                bbSwxx.setJzjg(null != zddz ? zddz.getSjdm() : fwxx.getFwjg());
            }
            bbSwxx.setJzmj(fwxx.getJzmj());
            //前次交易类型
            bbSwxx.setQcjylx("");
            //前次交易日期 合同中取不到则取房产中上次交易时间
            String scjydjsj = htxx.getScjydjsj();
            if (StringUtils.isBlank(scjydjsj)) {
                scjydjsj = fwxx.getDjsj();
            }
            bbSwxx.setQcjyrq(scjydjsj);
            //前次交易价格
            bbSwxx.setQcjyjg("");
            //取自字典 SW:QSZYYT
            if (StringUtils.isNotBlank(fwxx.getQszyyt())) {
                GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYYT", fwxx.getQszyyt(), "");
                bbSwxx.setQszyyt(null != zddz ? zddz.getSjdm() : fwxx.getQszyyt());
            }
            //取自字典 从房屋信息取
            if (StringUtils.isNotBlank(fwxx.getQszydx())) {
                GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYDX_ZLF", fwxx.getQszydx(), "");
                bbSwxx.setQszydx(null != zddz ? zddz.getSjdm() : fwxx.getQszydx());
            }
            //取字典 SW:DJYY
            if (StringUtils.isNotBlank(fwxx.getQszyfs())) {
                GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:DJYY", fwxx.getQszyfs(), "");
                bbSwxx.setQszyfs(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getQszyfs());
            }
            //取字典 SW:SFLJ
            if (StringUtils.isNotBlank(fwxx.getSflj())) {
                GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:SFLJ", fwxx.getSflj(), "");
                bbSwxx.setSflj(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getSflj());
            }
            //权证填制日期 取登记时间
            bbSwxx.setQztzrq(sqxx.getDjsj());
            //申报价格
            bbSwxx.setSbjg(String.valueOf(htxx.getJyjg()));
            bbSwxx.setBdcdyh(sqxx.getBdcdyh());
            bbSwxx.setSfzxqs("");
            //所在楼层
            bbSwxx.setSzlc(fwxx.getFwszc());
            bbSwxx.setTnmj(fwxx.getJzmj());
            bbSwxx.setXqmc(fwxx.getXqmc());
            //不动产单元号前6位
            bbSwxx.setXzqh(StringUtils.isBlank(sqxx.getBdcdyh()) ? "" : sqxx.getBdcdyh().substring(0, 6));
            bbSwxx.setZjgscode("");
            //业务受理代号
            bbSwxx.setYwsldh(sqxx.getSlbh());
            //评估价格
            bbSwxx.setPgjg("");
            bbSwxx.setZlc(fwxx.getFwzcs());
            bbSwxx.setJbrxm("");
            bbSwxx.setJbrdh("");
            Qlr param = new Qlr();
            param.setSqid(sqxx.getSqid());
            List<Qlr> qlrList = qlrService.selectQlrList(param);
            List<Qlr> srfList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            List<Srfxxlb> srfxxlbList = new ArrayList<>();
            List<Srfxxjtcylb> srfxxjtcylbList = new ArrayList<>();
            //受让方信息
            if (CollectionUtils.isNotEmpty(srfList)) {
                for (int n = 0; n < srfList.size(); n++) {
                    Qlr qlr = srfList.get(n);
                    Srfxxlb srfxxlb = new Srfxxlb();
                    srfxxlb.setDh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                    srfxxlb.setDz(qlr.getQlrtxdz());
                    srfxxlb.setFwtc(qlr.getSjfwtc());
                    srfxxlb.setGj(qlr.getGjdm());
                    //共有人标记 第一人为0，其余为1
                    if (n == 0) {
                        srfxxlb.setGyrbj("0");
                    } else {
                        srfxxlb.setGyrbj("1");
                    }
                    int size = srfList.size();
                    Double jyfe = htxx.getJyfe();
                    //交易份额平均分摊，最后一人取剩余部分
                    String avg = null == jyfe ? null : String.format("%.2f", jyfe / size);
                    Double avgJyfe = null == avg ? null : Double.valueOf(avg);
                    if (n == size - 1) {
                        String szfe = String.format("%.2f", 1 - n * 0.10);
                        srfxxlb.setSzfe(szfe);
                        srfxxlb.setJyfe(null == jyfe ? null : String.format("%.2f", jyfe - n * avgJyfe));
                    } else {
                        srfxxlb.setSzfe("0.10");
                        srfxxlb.setJyfe(avg);
                    }

                    srfxxlb.setSbfwtc(qlr.getFwtc());
                    srfxxlb.setXm(qlr.getQlrmc());
                    srfxxlb.setZjhm(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                        GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:ZJLX", qlr.getQlrsfzjzl(), "");
                        srfxxlb.setZjlx(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : qlr.getQlrsfzjzl());
                    }
                    //家庭序号
                    srfxxlb.setJtxh(qlr.getSxh());
                    srfxxlbList.add(srfxxlb);
                    //家庭成员信息查询
                    List<GxYyJtcy> jtcyList = jtcyService.getJtcyListByQlrId(qlr.getQlrid());
                    if (CollectionUtils.isNotEmpty(jtcyList)) {
                        for (int i = 0; i < jtcyList.size(); i++) {
                            GxYyJtcy gxYyJtcy = jtcyList.get(i);
                            Srfxxjtcylb srfxxjtcylb = new Srfxxjtcylb();
                            srfxxjtcylb.setGx(gxYyJtcy.getJtgx());
                            srfxxjtcylb.setBz("");
                            srfxxjtcylb.setJzd("");
                            srfxxjtcylb.setJtxh(i + 1 + "");
                            srfxxjtcylb.setZjhm(AESEncrypterUtil.DecryptNull(gxYyJtcy.getJtcyzjh(), Constants.AES_KEY));
                            srfxxjtcylb.setXm(gxYyJtcy.getJtcymc());
                            srfxxjtcylbList.add(srfxxjtcylb);
                        }
                    }
                }
            }
            bbSwxx.setSrfxxlb(srfxxlbList);
            bbSwxx.setSrfxxJtcylb(srfxxjtcylbList);
            //出让方信息
            List<Qlr> crfList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
            List<Crfxxlb> crfxxlbList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(crfList)) {
                for (int k = 0; k < crfList.size(); k++) {
                    Qlr qlr = crfList.get(k);
                    Crfxxlb crfxxlb = new Crfxxlb();
                    crfxxlb.setDh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                    crfxxlb.setDz(qlr.getQlrtxdz());
                    crfxxlb.setFwtc(qlr.getSjfwtc());
                    crfxxlb.setGj(qlr.getGjdm());
                    if (k == 0) {
                        crfxxlb.setGyrbj("0");
                    } else {
                        crfxxlb.setGyrbj("1");
                    }
                    int size = crfList.size();
                    Double jyfe = htxx.getJyfe();
                    //交易份额平均分摊，最后一人取剩余部分
                    String avg = null == jyfe ? null : String.format("%.2f", jyfe / size);
                    Double avgJyfe = null == avg ? null : Double.valueOf(avg);
                    if (k == size - 1) {
                        String szfe = String.format("%.2f", 1 - k * 0.10);
                        crfxxlb.setSzfe(szfe);
                        crfxxlb.setJyfe(null == jyfe ? null : String.format("%.2f", jyfe - k * avgJyfe));
                    } else {
                        crfxxlb.setSzfe("0.10");
                        crfxxlb.setJyfe(avg);
                    }
                    crfxxlb.setSbfwtc(qlr.getFwtc());
                    crfxxlb.setXm(qlr.getQlrmc());
                    crfxxlb.setZjhm(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                        GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:ZJLX", qlr.getQlrsfzjzl(), "");
                        crfxxlb.setZjlx(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : qlr.getQlrsfzjzl());
                    }
                    //家庭序号
                    crfxxlb.setJtxh(qlr.getSxh());
                    crfxxlbList.add(crfxxlb);
                }
            }
            bbSwxx.setCrfxxlb(crfxxlbList);

            //房产图片附件
            HashMap fjparam = new HashMap();
            HashMap fctpfjlbMap = new HashMap();
            HashMap fctpfjMap = new HashMap();
            List<Fctpfj> fctpfjList = new ArrayList<>();
            fjparam.put("sqid", sqxx.getSqid());
            List<Fjxx> fjxxList = fjService.getFjxxByMap(fjparam);
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                for (Fjxx fjxx : fjxxList) {
                    Fctpfj fctpfj = new Fctpfj();
                    fctpfj.setFctpid(fjxx.getFjid());
                    fctpfj.setFctplx(fjxx.getFjlx());
                    fctpfjList.add(fctpfj);
                }
            }
            fctpfjMap.put("fctpfj", fctpfjList);
            fctpfjlbMap.put("fctpfjlb", fctpfjMap);
            fctpfjlbMap.put("fctpzs", fctpfjList.size());
            bbSwxx.setFctpFjsy(fctpfjlbMap);
            logger.info("推送税务信息===>bbSwxx:{}", JSON.toJSONString(bbSwxx));
            RequestSwxtEntity<BbSwxx> requestSwxtEntity = new RequestSwxtEntity<>();
            SwxtHeadEntity swxtHeadEntity = new SwxtHeadEntity();
            swxtHeadEntity.setChannel_id(channelId);
            swxtHeadEntity.setToken(token);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String now = simpleDateFormat.format(new Date());
            swxtHeadEntity.setTran_date(now);
            swxtHeadEntity.setTran_id("ahsw.fcjy.yth.fcjyclfcj");
            swxtHeadEntity.setTran_seq(PublicUtil.hex32());
            requestSwxtEntity.setHead(swxtHeadEntity);
            requestSwxtEntity.setBody(bbSwxx);
            String resultStr = publicModelService.httpClientPost(JSON.toJSONString(requestSwxtEntity), null, url, null, null);
            if (PublicUtil.isJson(resultStr)) {
                ResponseSwxtEntity<ResponseSwtsBody> responseSwxtEntity = (ResponseSwxtEntity<ResponseSwtsBody>) PublicUtil.getBeanByJsonObj(resultStr, ResponseSwxtEntity.class);
                //返回码不是200或返回信息不是成功则报错
                String rtnode = responseSwxtEntity.getHead().getRtn_code();
                String rtnMsg = responseSwxtEntity.getHead().getRtn_msg();
                if (StringUtils.equals("200", rtnode) && StringUtils.equals("成功", rtnMsg)) {
                    logger.info("推送存量房税务信息成功");
                    return responseSwxtEntity;
                } else {
                    logger.error("推送商品房税务信息失败bbSwxx:{}", JSON.toJSONString(bbSwxx));
                    throw new BusinessException("200742", "推送存量房税务信息失败");
                }
            } else {
                logger.error("推送存量房税务信息失败");
                return null;
            }
        } else {
            logger.error("房屋信息或合同信息或税务信息不存在htxx:{},fwxx:{},taxationEntities:{}", JSON.toJSONString(htxx), JSON.toJSON(fwxx), JSON.toJSONString(taxationEntities));
            throw new BusinessException("0007", "房屋信息或合同信息或税务信息不存在");
        }
    }

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    PushTzDjZtTyServiceImpl pushTzDjZtTyService;

    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;

    /**
     * 由slbh获取附件信息接口
     *
     * @param slbh slbh
     * @param fjlx 附件类型
     * @return List<RequestInitFjxxDataEntity>
     */
    public List<RequestInitFjxxDataEntity> zhSwhytsFjxx(String slbh, String fjlx) {
        if (StringUtils.equalsIgnoreCase("public", AppConfig.getProperty("fj.upload.model"))) {
            exchangeModelService.fjxxToPublic(sqxxService.getSqidsBySlbh(slbh), slbh);
        }
        List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityArrayList = new ArrayList<RequestInitFjxxDataEntity>();
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        if (StringUtils.isNotBlank(fjlx)) {
            Map map = new HashMap();
            map.put("slbh", slbh);
            map.put("fjlx", fjlx);
            fjxmList = fjService.getFjxmBySlbhFjlxMap(map);
        }
        if (fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)) {
            int i = 0;
            for (Fjxm fjxm : fjxmList) {
                RequestInitFjxxDataEntity requestInitFjxxDataEntity = new RequestInitFjxxDataEntity();
                requestInitFjxxDataEntity.setClmc(fjxm.getFjlx());//附件类型
                requestInitFjxxDataEntity.setYs(fjxm.getClys());
                requestInitFjxxDataEntity.setFs(fjxm.getClfs());//份数
                List<RequestInitFjxxClnrDataEntity> requestFjxxDataDetailEntities = new ArrayList<RequestInitFjxxClnrDataEntity>();//附件内容
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx : fjxxList) {
                        i++;
                        RequestInitFjxxClnrDataEntity requestFjxxDataDetailEntity = new RequestInitFjxxClnrDataEntity();
                        requestFjxxDataDetailEntity.setFjmc(i + "_" + fjxx.getFjmc());
                        String bytes = null;
                        try {
                            bytes = fjModelService.getBytesByFjid(fjxx.getFjid());
                        } catch (Exception e) {
                            logger.error("获取图片字节错误", e);
                        }
                        requestFjxxDataDetailEntity.setBytes(bytes);
                        String fjurl = null;
                        requestFjxxDataDetailEntity.setFjid(fjxx.getWjzxId());
                        requestFjxxDataDetailEntity.setFjurl(fjurl);
                        requestFjxxDataDetailEntities.add(requestFjxxDataDetailEntity);
                    }
                }
                requestInitFjxxDataEntity.setClnr(requestFjxxDataDetailEntities);
                requestInitFjxxDataEntityArrayList.add(requestInitFjxxDataEntity);
            }

        }
        return requestInitFjxxDataEntityArrayList;
    }

    /**
     * 推送网外申请附件接口
     *
     * @param slbh 受理编号
     */
    @Override
    public String transWwsqFjxxToDj(String slbh) {
        String code = "2005";
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            return "200211";
        }
        RequestFjxxEntity requestFjxxEntity = new RequestFjxxEntity();
        requestFjxxEntity.setHead(PublicUtil.putAcceptanceHead());
        RequestFjxxDataEntity requestFjxxDataEntity = new RequestFjxxDataEntity();
        requestFjxxDataEntity.setProid(slbh);//ywh
        List<RequestFjxxDataDetailEntity> fjxxDataDetailEntityList = new ArrayList<RequestFjxxDataDetailEntity>();//附件内容
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            int i = 0;
            for (Fjxm fjxm : fjxmList) {
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx : fjxxList) {
                        logger.info("transWwsqFjxxToDj受理编号：{},XMID:{},FJID:{},上传bytes附件", slbh, fjxm.getXmid(), fjxx.getFjid());
                        RequestFjxxDataDetailEntity requestFjxxDataDetailEntity = new RequestFjxxDataDetailEntity();
                        i++;
                        requestFjxxDataDetailEntity.setXh(String.valueOf(i));
                        requestFjxxDataDetailEntity.setYs(fjxm.getClys());
                        requestFjxxDataDetailEntity.setFs(fjxm.getClfs());
                        requestFjxxDataDetailEntity.setClmc(fjxm.getFjlx());
                        requestFjxxDataDetailEntity.setFjmc(requestFjxxDataDetailEntity.getXh() + "_" + fjxx.getFjmc());
                        requestFjxxDataDetailEntity.setFjlx(fjxx.getFjlx());
                        requestFjxxDataDetailEntity.setBytes("");
                        try {
                            String bytes = fjModelService.getBytesByFjid(fjxx.getFjid());
                            String data = pushTzDjZtTyService.getDataImage(fjxx.getFjmc());
                            requestFjxxDataDetailEntity.setBytes(data + bytes);
                        } catch (Exception e) {
                            logger.error("FJID:{},transWwsqFjxxToDj获取图片字节错误:{}", fjxx.getFjid(), e);
                        }
                        fjxxDataDetailEntityList.add(requestFjxxDataDetailEntity);
                    }

                }
            }

            requestFjxxDataEntity.setFjxx(fjxxDataDetailEntityList);
            requestFjxxEntity.setData(requestFjxxDataEntity);
            String xzqydm = sqxxList.get(0).getQydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            String jkgjz = "wwsq.ts.fjxx.url";
            String accessToken = "";
            String queryUrl = "";
            String result = "";
            if (CollectionUtils.isNotEmpty(fjxxDataDetailEntityList)) {
                code = "260002";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                }
                result = publicModelService.postByJkglModel(JSON.toJSONString(requestFjxxEntity), null, jkglModel);
            }
            if (PublicUtil.isJson(result)) {
                ResponseFjxxEntity responseFjxxEntity = JSON.parseObject(result, ResponseFjxxEntity.class);
                if (responseFjxxEntity != null && responseFjxxEntity.getHead() != null && responseFjxxEntity.getData() != null) {
                    String msg = responseFjxxEntity.getData().getMsg();
                    if (StringUtils.equals("success", msg)) {
                        code = "0000";
                    }
                }
            }
        }
        return code;
    }

    /**
     * 推送退件申请信息接口
     * 根据slbh获取退件申请信息并推送
     *
     * @param slbh slbh
     * @return Map
     */
    @Override
    public Map transTjSqxxToDj(String slbh) {
        Map result = new HashMap();
        logger.info("推送退件申请信息,SLBH：{}", slbh);
        String code = "0001";
        //1、验证是否可推送，是否存在token、slbh等
        if (StringUtils.isNotBlank(slbh)) {
            code = yzTransSqxxToDj(slbh);
            if (!StringUtils.equals(code, "0000")) {
                result.put("code", code);
                return result;
            }
            code = "200224";
            //2、根据slbh获取退件申请信息
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);

            //3、根据sqxx中申请人信息、退件原因推送
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                String xzqydm = sqxxList.get(0).getQydm();
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.ts.sqxx.tj.url");
                String tableDz = "";
                String accessToken = "";
                String queryUrl = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                    tableDz = jkglModel.getJkzddz();
                    accessToken = jkglModel.getJktoken();
                }
                List<RequestTsTjSqxxData> tsTjSqxxDataArrayList = new ArrayList<RequestTsTjSqxxData>();
                for (Sqxx sqxx : sqxxList) {
                    RequestTsTjSqxxData requestTsTjSqxxData = new RequestTsTjSqxxData();
                    requestTsTjSqxxData.setWwslbh(sqxx.getYwh());
                    requestTsTjSqxxData.setNwslbh(sqxx.getYwxtslbh());
                    requestTsTjSqxxData.setTjyy(sqxx.getTjyy());
                    String userGuid = sqxx.getCreateUserid();
                    User user = userService.selectByPrimaryKey(userGuid);
                    if (user != null) {
                        requestTsTjSqxxData.setThrmc(user.getRealName());
                        requestTsTjSqxxData.setThrzjh(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
                        if (StringUtils.isBlank(user.getZjType())) {
                            user.setZjType("1");
                        }
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", user.getZjType(), "");
                        if (zjlxGxYyZdDz != null) {
                            requestTsTjSqxxData.setThrzjzl(zjlxGxYyZdDz.getDm());
                            requestTsTjSqxxData.setThrzjzlmc(zjlxGxYyZdDz.getMc());
                        } else {
                            String thrzjzlmc = zdService.getRedisUtilsDictMcByDm("ZJLX", user.getZjType());
                            requestTsTjSqxxData.setThrzjzl(user.getZjType());
                            requestTsTjSqxxData.setThrzjzlmc(thrzjzlmc);
                        }
                    }
                    if (sqxx.getCreateDate() != null) {
                        requestTsTjSqxxData.setThsj(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getCreateDate(),
                                cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                    }
                    tsTjSqxxDataArrayList.add(requestTsTjSqxxData);
                }

                if (StringUtils.isNotBlank(queryUrl) && CollectionUtils.isNotEmpty(tsTjSqxxDataArrayList)) {
                    Map requestTjSqxx = new HashMap();
                    Map<String, String> requestHead = new HashMap<String, String>(2);
                    requestHead.put("regionCode", "");
                    requestHead.put("orgid", "");
                    requestTjSqxx.put("head", requestHead);
                    requestTjSqxx.put("data", tsTjSqxxDataArrayList);
                    String jsonStr = JSON.toJSONString(requestTjSqxx);
                    String resultJson = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, null, null);
                    code = "200224";
                    Sqxx updateSqxx = new Sqxx();
                    updateSqxx.setSlbh(slbh);
                    updateSqxx.setSlzt(Integer.parseInt("3"));
                    if (PublicUtil.isJson(resultJson)) {
                        JSONObject jsonObject = JSON.parseObject(resultJson);
                        boolean existed = jsonObject.getJSONObject("head") != null && (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode")));
                        if (existed) {
                            code = "0000";
                            updateSqxx.setSlzt(Integer.parseInt("1"));
                            pushSdqGhxxService.pushSdqGhxx(slbh, true);
                        }
                    }
                    sqxxService.examineSqxx(updateSqxx);
                }
            }
        }
        result.put("code", code);
        return result;
    }

    /**
     * 单独更新slzt字段接口
     *
     * @param slbh slbh
     * @param slzt slzt
     */
    @Override
    public void updateTsSlztBySlbh(String slbh, int slzt) {
        logger.info("updateTsSlztBySlbh slbh:{} slzt:{}", slbh, slzt);
        if (StringUtils.isNotBlank(slbh)) {
            Sqxx upSqxx = new Sqxx();
            upSqxx.setSlbh(slbh);
            upSqxx.setSlzt(slzt);
            sqxxService.examineSqxx(upSqxx);
        }
    }

    /**
     * 查封查询
     *
     * @param jsonstr
     */
    public String checkCfdj(String jsonstr) {
        String code = "0000";
        RequestInitSqxxZhEntity requestInitSqxxZhEntity = PublicUtil.getBeanByJsonObj(jsonstr, RequestInitSqxxZhEntity.class);

        if (requestInitSqxxZhEntity != null) {
            String zl = requestInitSqxxZhEntity.getData().getBdcdyxx().get(0).getZl();
            HashMap hashMap = Maps.newHashMap();
            hashMap.put("zl", zl);
            hashMap.put("qszt", "1");
            if (StringUtils.isNotBlank(requestInitSqxxZhEntity.getData().getBdcdyxx().get(0).getBdcdyh())) {
                hashMap.put("bdcdyh", requestInitSqxxZhEntity.getData().getBdcdyxx().get(0).getBdcdyh());
            }
            Map rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFyNotYg(PublicUtil.filterPage(hashMap));
            if (rMap == null || rMap.get("cqxx") == null) {
                code = "200217";
                String slbh = requestInitSqxxZhEntity.getData().getYwh();

                if (StringUtils.isNotBlank(slbh)) {
                    Sqxx sqxx = new Sqxx();
                    sqxx.setSlbh(slbh);
                    sqxx.setSlzt(3);
                    sqxx.setSlxx("不存在现势产权");
                    sqxxDao.examineSqxx(sqxx);
                }
            }
        }

        return code;
    }

    /**
     * 删除之前上传的附件内容
     *
     * @param slbh
     * @return
     */
    @Override
    public Map deleteFjBySlbh(String slbh) {
        Map resultMap = new HashMap();
        String code = "2001";
        String msg = "调用删除附件接口失败";

        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        String xzqydm = "";
        if (CollectionUtils.isEmpty(sqxxList)) {
            code = "200211";
        } else {
            xzqydm = sqxxList.get(0).getQydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            String jkgjz = "wwsq.delete.fjxx.url";

            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String queryUrl = "";
            String accessToken = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }
            String result = "";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"msg\":\"成功\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            } else {
                if (StringUtils.isNotBlank(queryUrl) && StringUtils.isNotBlank(accessToken)) {
                    result = publicModelService.httpClientGet("access_token=" + accessToken + "&slbh=" + slbh, queryUrl, jkgjz, null);
                }
            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getJSONObject("head") != null) {
                    if (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode"))) {
                        code = "0000";
                    } else {
                        msg = jsonObject.getJSONObject("head").getString("msg");
                    }
                }
            }
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);

        return resultMap;
    }

    @Autowired
    private cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyTsSqService applyTsSqService;

    /** The checks before an application is sent to the registration system, as the /api/v2 push runs them. */
    @Override
    public String yzTransSqxxToDj(String slbh) {
        return applyTsSqService.yzTransSqxxToDj(slbh);
    }
}
