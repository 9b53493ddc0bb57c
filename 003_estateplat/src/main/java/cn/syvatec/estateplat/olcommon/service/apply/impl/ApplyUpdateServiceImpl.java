/*
 * Applies status changes and data updates to online applications identified by slbh, then hands
 * them on to downstream systems. Each public method reads its inputs from a request map or entity,
 * loads the Sqxx rows for that slbh through SqxxService, writes new values through the injected
 * services or DAOs, and often records a GxYySqxxSpxx approval row. Many paths end by starting a
 * single-use ThreadPoolExecutor that runs one push task (acceptance transfer, mortgage push, tax
 * calculation, SMS) and then shuts itself down, so the caller gets its result code without
 * waiting. Branches depend on AppConfig properties, Constants and flags on the Sqlx found by type
 * code. The class keeps no per-call state in fields.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyJfxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Accept.RequestBdcV3toHlwSdqxmEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Accept.RequestSdqxmEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.sdqgh.SdqxmErrEntity;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.httpclient.HttpGetWithEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyUpdateService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySfdJzmxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySfdService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyZsxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxQlrRoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcQlrService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxYqV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.RequestFcjywqbatsDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcQlr;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcQzxx;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcXm;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYyFzjl;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxQlrRole;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.jytz.request.RequestJytzHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxFjxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxFjxxEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApplyUpdateServiceImpl implements ApplyUpdateService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyUpdateServiceImpl.class);
    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    TaskExecutor taskExecutor;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    BankDyTsService bankDyTsService;

    @Autowired
    FjService fjService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    HtxxService htxxService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    EsignCurrencyService esignCurrencyService;

    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    PushLifeService pushLifeService;

    @Autowired
    GxYyZsxxService gxYyZsxxService;
    @Autowired
    GxYySfdService gxYySfdService;
    @Autowired
    GxYySfdJzmxService gxYySfdJzmxService;
    /**
     * Generic mapper used for Example-based reads in AutoFinishWw and for keyed saveOrUpdate
     * writes in updateBdcSdqxx.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * Concrete login service that supplies the current user's identity: by userGuid and role in
     * updateSqxxQzzt, and with no arguments in AutoFinishWw.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    GxYySdqxxService gxYySdqxxService;

    @Autowired
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    UserModelService userModelService;

    @Autowired
    UserService userService;

    @Autowired
    GxYyWdxxService gxYyWdxxService;

    @Autowired
    SqxxQlrRoleService sqxxQlrRoleService;

    /**
     * Resolves per-region interface endpoints. getJkglModel(xzqydm, key) returns an address (jkdz)
     * and a token (jktoken). updateSqxxYzh prefers this over the global config URL, and AutoFinish
     * uses it as its only endpoint.
     */
    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    GxYyBdcXmService gxYyBdcXmService;
    @Autowired
    GxYyBdcQlrService gxYyBdcQlrService;

    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;

    @Autowired
    JyDdxxService jyDdxxService;

    /**
     * The payment and order DAOs below are used by updateJfzt to keep the jfzt values of the order
     * row, the payment row and the Sqxx rows in step.
     */
    @Autowired
    WctJyJfxxDao wctJyJfxxDao;

    @Autowired
    WctJyDdxxDao wctJyDdxxDao;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    FjModelService fjModelService;

    /**
     * The next four concrete push services are used by examForPass after the last Sqxx of a passed
     * slbh is handled. They build a Push, validate it, push contract data, and upload two PDF
     * application forms.
     */
    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;
    @Autowired
    HqValidateServiceImpl hqValidateService;
    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;
    @Autowired
    PushPdfDyBdcdjsqsServiceImpl pushPdfDyBdcdjsqsService;

    @Autowired
    GxYyWdxxService wdxxService;

    /**
     * Despite its name this is a DAO implementation. The delayed task in updateKswqbajg calls
     * isHsaYq on it so that it does not open a second signing task for the same slbh.
     */
    @Autowired
    private SqxxYqV3DaoImpl gxYySqxxYqService;


    /**
     * Finds every Sqxx sharing qlr.slbh and copies the dlr* fields from qlr onto stored Qlr rows.
     * It returns "20021" when slbh is blank. It returns "200211" when slbh is set but no row gets
     * written, either because there is no Sqxx or because no Qlr matched. It returns "0000" as
     * soon as one update runs. With both qlrmc and qlrzjh present it looks up matching Qlr rows
     * per Sqxx; without them it writes a fresh Qlr per Sqxx whose qlrid is that Sqxx's sqid.
     */
    @Override
    public String updateQlrBySlbh(Qlr qlr) {
        String code = "20021";
        if (StringUtils.isNotBlank(qlr.getSlbh())) {
            code = "200211";
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(qlr.getSlbh());
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                if (StringUtils.isNoneBlank(qlr.getQlrmc(), qlr.getQlrzjh())) {
                    // The plaintext ID number is kept before the loop because qlr.setQlrzjh below
                    // overwrites the field with ciphertext. Encrypting from this copy on each pass
                    // stops the second and later Sqxx from encrypting an already encrypted value.
                    String qlrzjhMw = qlr.getQlrzjh();
                    for (Sqxx sqxx : sqxxList) {
                    	 // qlr doubles as the search probe for selectQlrList, so its sqid is
                    	 // switched to the current Sqxx before each lookup.
                    	 qlr.setSqid(sqxx.getSqid());
                         String zjh = "";
                         // SM4 in ECB mode is chosen whenever Constants.SECRET_KEY is non-blank,
                         // otherwise AES with Constants.AES_KEY. The probe must be encoded the
                         // same way the stored qlrzjh was, or selectQlrList finds nothing and the
                         // code stays "200211".
                         if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                             zjh = SM4Util.encryptData_ECB(qlrzjhMw);
                         }else {
                             zjh = AESEncrypterUtil.EncryptNull(qlrzjhMw,Constants.AES_KEY);
                         }
                         qlr.setQlrzjh(zjh);
                        List<Qlr> qlrList = qlrService.selectQlrList(qlr);
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            for (Qlr qlrUpdate : qlrList) {
                                qlrUpdate.setQlrid(sqxx.getSqid());
                                qlrUpdate.setDlrmc(qlr.getDlrmc());
                                qlrUpdate.setDlrzjh(qlr.getDlrzjh());
                                qlrUpdate.setDlrdh(qlr.getDlrdh());
                                qlrUpdate.setDlrsfzjzl(qlr.getDlrsfzjzl());
                                qlrUpdate.setDlrsfzjzl(qlr.getDlrsfzjzl());
                                // The contact number is taken from qlrlxdhTm, not qlrlxdh, so
                                // callers of this path must send the phone in that field.
                                qlrUpdate.setQlrlxdh(qlr.getQlrlxdhTm());
                                qlrUpdate = DesensitizedUtils.getBeanByJsonObj(qlrUpdate, Qlr.class, "dataTm");
                                qlrService.updateQlr(qlrUpdate);
                                // This is set inside the inner loop, so "0000" is returned only
                                // when at least one Qlr actually matched. An slbh whose holders
                                // all differ from the given qlrmc and qlrzjh still returns
                                // "200211".
                                code = "0000";
                            }
                        }
                    }
                } else {
                    // Without qlrmc and qlrzjh there is no lookup. Each Sqxx gets one update built
                    // only from the dlr* fields, keyed by a qlrid equal to that Sqxx's sqid;
                    // qlrlxdh is not set on this branch.
                    for (Sqxx sqxx : sqxxList) {
                        Qlr qlrUpdate = new Qlr();
                        qlrUpdate.setQlrid(sqxx.getSqid());
                        qlrUpdate.setDlrmc(qlr.getDlrmc());
                        qlrUpdate.setDlrzjh(qlr.getDlrzjh());
                        qlrUpdate.setDlrdh(qlr.getDlrdh());
                        qlrUpdate.setDlrsfzjzl(qlr.getDlrsfzjzl());
                        qlrUpdate = DesensitizedUtils.getBeanByJsonObj(qlrUpdate, Qlr.class, "dataTm");
                        qlrService.updateQlr(qlrUpdate);
                        code = "0000";
                    }
                }
            }
        }
        return code;
    }

    /**
     * Updates one Qlr by its primary key with whatever fields the caller set. qlrlxdh is
     * SM4-encrypted first only when Constants.SECRET_KEY is non-blank; otherwise it is stored as
     * given. The result is always "0000", and any exception from the update propagates to the
     * caller.
     */
    @Override
    public String updateQlrByQlrid(Qlr qlr) {
    	String code = "0000";
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            qlr.setQlrlxdh(SM4Util.encryptData_ECB(qlr.getQlrlxdh()));
        }
        qlrService.updateQlrShByPrimaryKey(qlr);
        return code;
    }

    /**
     * Records swzt and swshxx for every Sqxx under an slbh, optionally syncs the Qlr and
     * family-member data sent with it, and may start an asynchronous acceptance transfer. Codes
     * are "20021" for a blank slbh, "200211" when no Sqxx exists, "200230" when swzt is neither
     * "3" nor "4", and "0000" otherwise. The transaction rolls back on any Exception, covering the
     * status and Qlr writes. The pushed task runs on its own thread and is not part of it.
     */
    @Override
    @Transactional(rollbackFor = {
            Exception.class
    })
    public String updateSqxxSwzt(Map map) {
        String code = "0000";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            String swzt = CommonUtil.formatEmptyValue(map.get("swzt"));
            String swshxx = CommonUtil.formatEmptyValue(map.get("swshxx"));
            String sfzh="";
            List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
            if(CollectionUtils.isEmpty(sqxxes)){
                code="200211";
            }else{
                // Only the first Sqxx's type is consulted, and its sfzh later decides whether the
                // automatic push runs. A type code with no Sqlx leaves sfzh empty, which disables
                // the push.
                Sqlx sqlx=sqlxService.getSqlxByDm(sqxxes.get(0).getSqlx());
                if(sqlx!=null){
                    sfzh=sqlx.getSfzh();
                }
            }

            // Only swzt "3" or "4" is written. For example, swzt "2" with existing Sqxx rows turns
            // the code into "200230". Because later blocks test for "0000", the Qlr sync and the
            // push are then skipped too.
            boolean flag = StringUtils.equals(code, "0000") && (StringUtils.equals(swzt, "3") || StringUtils.equals(swzt, "4"));
            if (flag) {
                Sqxx sqxx = new Sqxx();
                sqxx.setSlbh(slbh);
                sqxx.setSwzt(swzt);
                sqxx.setSwshxx(swshxx);
                // Both calls get the same slbh and swzt. The first also carries swshxx; the second
                // is keyed by slbh directly.
                sqxxService.updatSqxxSwzt(sqxx);
                sqxxService.updateSqxxSwzt(slbh, swzt);
            } else if (StringUtils.equals(code, "0000")) {
                code = "200230";
            }
            //支持省直同步共有权利人信息
            if (StringUtils.equals(code, "0000") && map.containsKey("qlrList") && map.get("qlrList") != null) {
                // qlrList arrives as a JSON array and is bound to Qlr beans. An entry is applied
                // only when its qlrid resolves to a stored Qlr with a sqid. That sqid is copied
                // onto the entry so its family-member rows point at the right Sqxx.
                List<Qlr> qlrList = PublicUtil.getBeanListByJsonArray(map.get("qlrList"), Qlr.class);
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        Qlr chQlr = qlrService.getQlrByQlrid(qlr.getQlrid());
                        if (chQlr != null && StringUtils.isNotBlank(chQlr.getSqid())) {
                            qlr.setSqid(chQlr.getSqid());
                            if (CollectionUtils.isNotEmpty(qlr.getQlrJtcies())) {
                                for (QlrJtcy qlrJtcy : qlr.getQlrJtcies()) {
                                    // A family member is saved only when it has both jtcymc and
                                    // jtcyzjh; a missing jtcyzjzl defaults to "1".
                                    if(!StringUtils.isAnyBlank(qlrJtcy.getJtcymc(), qlrJtcy.getJtcyzjh())){
                                        qlrJtcy.setQlrid(qlr.getQlrid());
                                        qlrJtcy.setSqid(qlr.getSqid());
                                        if (StringUtils.isBlank(qlrJtcy.getJtcyzjzl())) {
                                            qlrJtcy.setJtcyzjzl("1");
                                        }
                                        qlrJtcy.setJtcyzjh(qlrJtcy.getJtcyzjh());
                                        qlrService.saveQlrJtgx(qlrJtcy);
                                        // Once at least one family member is saved, the Qlr is
                                        // flagged with sfczjtcy "0". That flag alone makes the
                                        // update below run even when fwtc is blank.
                                        qlr.setSfczjtcy("0");
                                    }
                                }
                            }
                            // The Qlr row is written only when fwtc or sfczjtcy is non-blank. An
                            // entry with neither value and no saved family members leaves the
                            // stored Qlr unchanged.
                            if (StringUtils.isNotBlank(qlr.getFwtc()) || StringUtils.isNotBlank(qlr.getSfczjtcy())) {
                                if (StringUtils.isBlank(qlr.getFwtc())) {
                                    //清空分文套存
                                    qlr.setFwtc(null);
                                }
                                qlrService.updateQlrShByPrimaryKey(qlr);
                            }
                        }
                    }
                }
            }

            // 自动推送接口 只有材料重审合格自动推送 已缴纳税费才推送
            if (StringUtils.equals(code, "0000") && !StringUtils.equals("321000", Constants.register_dwdm)
                    && StringUtils.equals(swzt,"3")&&StringUtils.equals(sfzh,"1")) {
                // The push needs four things: the success code, a Constants.register_dwdm other
                // than "321000", swzt "3" and sfzh "1". The executor has one core and one maximum
                // thread, a 10-second keep-alive and a one-slot queue with DiscardOldestPolicy. It
                // is new and gets exactly one task, so that task runs at once. The task's finally
                // calls shutdown, so the thread ends afterwards. Exceptions are only printed and
                // never reach the caller, whose code is already fixed. The same construction
                // recurs throughout this class.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        applyModelService.transSqxxToAcceptanceV2(slbh);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });
            }
        } else {
            code = "20021";
        }
        return code;
    }

    /**
     * Records a sfqz result for slbh. The per-signer path applies when the first Sqxx's type is
     * listed in qztx.sqxx.sj.sqlx and esignTongyongService reports a signing type. On that path
     * the signer comes from the logged-in user, the given attachment is closed, and SqxxHq rows
     * are marked only after all that signer's attachments are done; it returns from inside the
     * block. Otherwise SqxxHq is marked for the whole slbh, and a sfqz of "1" then triggers
     * attachment updates and an asynchronous push. A failing updateSqxxHqSfqz turns the code into
     * "0005".
     */
    @Override
    public String updateSqxxQzzt(Map<String, String> map) {
        logger.info("updateSqxxQzzt,RC:{}",PublicUtil.getBeanByJsonObj(map, Object.class));
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sfqz = CommonUtil.formatEmptyValue(map.get("sfqz"));
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        String role = CommonUtil.formatEmptyValue(map.get("role"));
        String fjid = CommonUtil.formatEmptyValue(map.get("fjid"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // This stays false unless a Sqxx exists and both slbh and sfqz are present. The closing
        // block needs it to be false, so only the whole-slbh path can reach that block.
        Boolean yzEsgin = false;
        if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(sfqz)) {
            String sqlxdm=sqxxList.get(0).getSqlx();
            String sqxxSqlx = AppConfig.getProperty("qztx.sqxx.sj.sqlx");
            yzEsgin = applyTsService.yzSqlx(sqxxSqlx,sqlxdm);
            //验证个人企业签署
            String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
            // The per-signer path needs both conditions. A type listed in qztx.sqxx.sj.sqlx whose
            // getDsfQmLxGrQy result is blank falls through to the whole-slbh update below. Because
            // yzEsgin is true for it, it still skips the closing push block.
            if(StringUtils.isNotBlank(grqyQzlx) && Boolean.TRUE.equals(yzEsgin)){
                //根据当前登录人验证
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(userGuid,Integer.parseInt(role));

                logger.info("updateSqxxQzzt,RC,userAndOrg:{}",PublicUtil.getBeanByJsonObj(userAndOrg, Object.class));
                String qlrzjh = "";
                // The signer's ID defaults to the user's userZjId. When the login carries both an
                // orgId and an organizeName, organizeTyXyDm is used instead. A missing user or a
                // blank userGuid leaves the ID empty, and the method only logs and returns "0000".
                if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                    qlrzjh = userAndOrg.getUserZjId();
                    if (StringUtils.isNoneBlank(userAndOrg.getOrgId(),userAndOrg.getOrganizeName())) {
                        qlrzjh = userAndOrg.getOrganizeTyXyDm();
                    }
                }

                if(StringUtils.isNotBlank(qlrzjh)) {
                    // The ID is encrypted with AES via EncryptNull because both the
                    // pending-attachment query and the QLRZJH filter below compare against stored
                    // ciphertext. Plaintext would match nothing.
                    String qlrzjhYz = AESEncrypterUtil.EncryptNull(qlrzjh, Constants.AES_KEY);
                    if (StringUtils.isNotBlank(fjid)) {
                        // The given attachment is set to qszt "2", with qsrwid equal to slbh,
                        // before the pending query runs. That way it no longer counts as
                        // outstanding.
                        GxYyFjYq fjYq = new GxYyFjYq();
                        fjYq.setSlbh(slbh);
                        fjYq.setQsrwid(slbh);
                        fjYq.setFjid(fjid);
                        fjYq.setQszt("2");
                        gxYyFjYqService.updateFjYqQszt(fjYq);
                    }

                    fjService.updateFjxxWscByFjid(fjid);
                    Map params = new HashMap(2);
                    params.put("slbh", slbh);
                    params.put("qlrzjh", qlrzjhYz);
                    params.put("qszt", "1");
                    // Looks for this signer's attachments still at qszt "1". If any remain, the
                    // method returns "0000" without touching SqxxHq. A signer with three
                    // attachments is therefore marked signed only on the call for the third.
                    List<GxYyFjYq> fjYqList = gxYyFjYqService.selectYyFjYqByMap(params);
                    logger.info("{}:updateSqxxQzzt方法fjYqList:{}", JSON.toJSONString(params), JSON.toJSONString(fjYqList));
                    // 还有未签署附件
                    if (CollectionUtils.isNotEmpty(fjYqList)) {
                        return code;
                    }

                    List<Map> qlrQzList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
                    //验证签署人
                    List<Map> qlrList = new ArrayList<Map>();
                    logger.info("{}:updateSqxxQzzt方法qlrList:{}", qlrzjhYz,JSON.toJSONString(qlrQzList));
                    // Keeps only holder rows whose QLRZJH equals the encrypted signer ID. With two
                    // co-owners and one of them logged in, only that co-owner's SqxxHq gets sfqz,
                    // qzUserGuid and qzTime.
                    qlrList = qlrQzList.stream().filter(qlr -> StringUtils.equals(qlrzjhYz, CommonUtil.formatEmptyValue(qlr.get("QLRZJH")))).collect(Collectors.toList());
                    if(CollectionUtils.isNotEmpty(qlrList)) {
                        logger.info("{}:updateSqxxQzzt方法qlrList:{}",slbh, JSON.toJSONString(qlrList));
                        for (Map qlrMap : qlrList) {
                            String qlrid = CommonUtil.formatEmptyValue(qlrMap.get("QLRID"));
                            SqxxHq sqxxHq = new SqxxHq();
                            sqxxHq.setSfqz(sfqz);
                            sqxxHq.setSlbh(slbh);
                            sqxxHq.setQlrid(qlrid);
                            sqxxHq.setQzUserGuid(userGuid);
                            sqxxHq.setQzTime(new Date());
                            try {
                                sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                            } catch (Exception e) {
                                // A failure sets the result to "0005", but the loop continues with
                                // the next holder and updateSlztByHqzt still runs.
                                code = "0005";
                                logger.error("updateSqxxHqSfqz  RC:{} ERROR:{} ", PublicUtil.getBeanByJsonObj(sqxxHq, Object.class), e);
                            }
                        }
                    }else{
                        logger.info("updateSqxxQzzt方法qlrList验证后为空，检查当前登录用户证件号与流程填写证件号是否一致");
                    }

                    // This runs after the holder updates even when no holder matched, so it sees
                    // the newest sfqz values for this slbh.
                    sqxxHqService.updateSlztByHqzt(slbh);
                }else{
                    logger.info("{}:updateSqxxQzzt方法qlrzjh为空", slbh);
                }
                // The per-signer path always returns here, so the closing attachment and push
                // block below never runs for it.
                return code;
            }

            // Unlike the per-signer path, no qlrid is set. This update carries only slbh, the
            // caller's userGuid and the current time.
            SqxxHq sqxxHq = new SqxxHq();
            sqxxHq.setSfqz(sfqz);
            sqxxHq.setSlbh(slbh);
            sqxxHq.setQzUserGuid(map.get("userGuid"));
            sqxxHq.setQzTime(new Date());
            try {
                sqxxHqService.updateSqxxHqSfqz(sqxxHq);
            } catch (Exception e) {
                code = "0005";
                logger.error("updateSqxxHqSfqz  RC:{} ERROR:{} ", PublicUtil.getBeanByJsonObj(sqxxHq, Object.class), e);
            }
        }
        // This block runs only after a successful whole-slbh sfqz of "1". Each Sqxx's Fjxx rows
        // are updated by sqid with an otherwise empty Fjxx. The first Sqxx's type then chooses the
        // push: sfdy "0" pushes mortgage data, and any other value starts transSqxxToAcceptance,
        // each on its own single-use pool.
        if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.equals(code, "0000") && StringUtils.equals("1", sfqz) && Boolean.FALSE.equals(yzEsgin)) {
            for(Sqxx sqxx:sqxxList){
                Fjxx wjzxFjxx = new Fjxx();
                wjzxFjxx.setSqid(sqxx.getSqid());
                fjService.updateFjxxBySqid(wjzxFjxx);
            }
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            if (StringUtils.equals("0", sqlx.getSfdy())) {
                logger.info("调抵押创建接口:{}", slbh);
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        bankDyTsService.pushDyxx(slbh);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });
            } else {
                logger.info("调普通创建接口:{}", slbh);
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        applyModelService.transSqxxToAcceptance(slbh);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });
            }
        }
        return code;
    }

    /**
     * Checks a qzysxlh with a remote query service and, when it is accepted, stores it on the Sqxx
     * rows of slbh. The returned map is the parsed remote reply with its code rewritten; the local
     * code variable matters only where it is put into that map. Missing slbh, qzysxlh or userName,
     * or an slbh without Sqxx, therefore returns an empty map.
     */
    @Override
    public Map updateSqxxYzh(Map map) {
        String code = null;
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String qzysxlh = CommonUtil.formatEmptyValue(map.get("qzysxlh"));
        String userName = CommonUtil.formatEmptyValue(map.get("userName"));
        String zsid = CommonUtil.formatEmptyValue(map.get("zsid"));
        String userId = CommonUtil.formatEmptyValue(map.get("userId"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        Map res = new HashMap<>();
        if (StringUtils.isNoneBlank(slbh, qzysxlh, userName)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                HashMap hashMap = new HashMap<>();
                // The global URL and token come from configuration and are used only when no
                // JkglModel with a jkdz exists for xzqydm.
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.zsyzhyz.url"));
                String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.zsyzhyz.token.key")));

                String jkdz = "wwsq.query.zsyzhyz.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkdz);

                hashMap.put("qzysxlh", qzysxlh);
                hashMap.put("userName", userName);
                hashMap.put("userId", userId);
                // wwslbh and zsid are sent only when register.dwdm is "340225". The same check
                // below decides whether a GxYyZsxx row is updated.
                if (StringUtils.equals("340225", AppConfig.getProperty("register.dwdm"))) {
                    hashMap.put("wwslbh", slbh);
                    hashMap.put("zsid", zsid);
                }
                String result = "";
                // When whole.test.data is "true", no request is made and a canned reply with code
                // 4 is parsed, which takes the success branch.
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    result = "{\"msg\":\"印制号存在、未使用，且在当前用户名下，可使用\",\"code\":4}";
                } else {
                    if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                        // The endpoint is the trimmed jkdz with jktoken appended directly, with no
                        // separator added here.
                        result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(), null, null);
                    } else {
                        result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null, queryUrl.trim() + accessToken, null, null);
                    }
                }
                // A non-JSON reply yields code "200213" in an otherwise empty map.
                if (PublicUtil.isJson(result)) {
                    res = JSON.parseObject(result, Map.class);
                    if(null != res) {
                        // Remote code "4" means success: the number is saved and the code becomes
                        // "0000". Codes "0", "1", "2", "3" and "5" map to "80100", "80101",
                        // "80102", "80103" and "80105"; for example "2" becomes "80102". Any other
                        // value is returned unchanged. A reply without msg, or with a blank code,
                        // gets "2001".
                        if (null != res.get("msg") && null != res.get("code") && StringUtils.isNotBlank(res.get("code").toString())) {
                            if (StringUtils.equals(res.get("code").toString(), "4")) {
                                Sqxx sq = new Sqxx();
                                sq.setSlbh(slbh);
                                sq.setQzysxlh(qzysxlh);
                                sqxxService.updateSqxxQzysxlh(sq);
                                code = "0000";
                                res.put("code", code);
                                if (StringUtils.equals("340225", AppConfig.getProperty("register.dwdm")) && StringUtils.isNotBlank(zsid)) {
                                    GxYyZsxx gxYyZsxx = new GxYyZsxx();
                                    gxYyZsxx.setZsid(zsid);
                                    gxYyZsxx.setSlbh(slbh);
                                    gxYyZsxx.setSqid(sqxxList.get(0).getSqid());
                                    gxYyZsxx.setQzysxlh(qzysxlh);
                                    // The GxYyZsxx row is keyed by zsid, and its dyzt is set to
                                    // "0" along with the new qzysxlh and the first Sqxx's sqid.
                                    gxYyZsxx.setDyzt("0");
                                    gxYyZsxxService.updateGxYyZsxx(gxYyZsxx);
                                }
                            } else if (StringUtils.equals(res.get("code").toString(), "0")) {
                                res.put("code", "80100");
                            } else if (StringUtils.equals(res.get("code").toString(), "1")) {
                                res.put("code", "80101");
                            } else if (StringUtils.equals(res.get("code").toString(), "2")) {
                                res.put("code", "80102");
                            } else if (StringUtils.equals(res.get("code").toString(), "3")) {
                                res.put("code", "80103");
                            } else if (StringUtils.equals(res.get("code").toString(), "5")) {
                                res.put("code", "80105");
                            }
                        } else {
                            code = "2001";
                            res.put("code", code);
                        }
                    }
                } else {
                    code = "200213";
                    res.put("code", code);
                    logger.info("wwsq.query.zsyzhyz.url查询返回问题");
                }
            }
        } else {
            code = "2001";
            logger.info("缺失参数slbh qzysxlh  userName");
        }
        return res;
    }

    /**
     * Asks a remote service to finish slbh and, when it answers with code "200", sets slzt 7 on
     * the Sqxx rows through examineSqxx. On success it returns the parsed reply with code "0000".
     * Missing parameters give {code:"2001"}. A missing qzysxlh/zsid pair for lqfs "3", an empty
     * Sqxx list or a non-JSON reply all give an empty map, because the local code is not stored on
     * those paths.
     */
    @Override
    public Map AutoFinish(Map map) {
        String code = "200237";
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String userName = CommonUtil.formatEmptyValue(map.get("userName"));
        String lqfs = CommonUtil.formatEmptyValue(map.get("lqfs"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        String sqlxdm = "";
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            sqlxdm = sqxxList.get(0).getSqlx();
        }
        // The type code is tested against a fixed list. When Constants.register_dwdm is "320600"
        // and the type is not in the list, the acting user name comes from slrZdhq instead of
        // userName, and the blank check below applies to that value.
        boolean ntSpfYz = applyTsService.yzSqlx("18,641425,641433,641436,641447,641426,704,20004018,641429", sqlxdm);
        // 南通特殊逻辑
        if (StringUtils.equals(Constants.register_dwdm, "320600") && Boolean.FALSE.equals(ntSpfYz)) {
            userName = CommonUtil.formatEmptyValue(map.get("slrZdhq"));
        }
        HashMap hashMap = new HashMap<>();
        Map res = new HashMap<>();
        if (StringUtils.isNoneBlank(slbh, userName, lqfs)) {
            String jkgjz = "wwsq.query.zdbjbyslbh.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
            String queryUrl = "";
            String accessToken = "";
            // The endpoint comes only from the JkglModel for xzqydm; without one, both the URL and
            // the token stay empty strings.
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }
            hashMap.put("slbh", slbh);
            hashMap.put("slr", userName);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // lqfs "3" needs qzysxlh and zsid on the first Sqxx, sent as a one-entry zslist.
                // If either is blank the code becomes "200236" and no request is sent.
                if (StringUtils.equals(lqfs, "3")) {
                    if (StringUtils.isNoneBlank(sqxxList.get(0).getQzysxlh(),sqxxList.get(0).getZsid())) {
                        HashMap reMap = new HashMap<>();
                        List<Map> list = new ArrayList<>();
                        reMap.put("qzysxlh", sqxxList.get(0).getQzysxlh());
                        reMap.put("zsid", sqxxList.get(0).getZsid());
                        list.add(reMap);
                        hashMap.put("zslist", list);
                    } else {
                        code = "200236";
                    }
                }
                if (!StringUtils.equals(code, "200236")) {
                    String result = "";
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = "{\"msg\":\"success\",\"code\":200}";
                    } else {
                        result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null, queryUrl.trim() + accessToken, null, null);
                    }

                    if (PublicUtil.isJson(result)) {
                        res = JSON.parseObject(result, Map.class);
                        // Only a remote code of exactly "200" counts as finished. Any other reply
                        // is returned as received, without changing Sqxx.
                        if (null != res && null != res.get("code") && StringUtils.isNotBlank(res.get("code").toString()) && StringUtils.equals(res.get("code").toString(), "200")) {
                            code = "0000";
                            // 返回成功后修改申请信息
                            if ("0000".equals(code)) {
                                Sqxx updateSqxx = new Sqxx();
                                updateSqxx.setSlbh(slbh);
                                // Status 7 is written by slbh through examineSqxx. AutoFinishWw
                                // writes the same status through the per-sqid updateSqxx instead.
                                updateSqxx.setSlzt(Integer.parseInt("7"));
                                sqxxService.examineSqxx(updateSqxx);
                                res.put("code", code);
                            }
                        }
                    }
                }
            }
        } else {
            code = "2001";
            res.put("code", code);
        }

        return res;
    }


    /**
     * 接收交易系统备案结果，更新合同、房屋、申请信息后推送
     *
     * @param jytzHtxxDataEntity
     * @return
     */
    @Override
    public Map updateWwsqBaxxts(RequestJytzHtxxDataEntity jytzHtxxDataEntity) {
        // Takes filing results for a contract from the trade system and applies them to the Sqxx
        // rows of slbh. The code starts at "2002" and becomes "0000" only when at least one sqid
        // qualifies. Only then are contract, house and Sqxx data updated, approval rows inserted
        // and a downstream push chosen. The reply map holds only that code.
        Map resultMap = new HashMap();
        String code = "2002";
        HashMap hashMap = new HashMap();
        // wwslbh takes precedence and slbh is only a fallback. Because slbh may be reassigned here
        // it is not effectively final, which is why the tasks below read it back from hashMap.
        String slbh = jytzHtxxDataEntity.getWwslbh();
        if (StringUtils.isBlank(slbh)) {
            slbh = jytzHtxxDataEntity.getSlbh();
        }
        hashMap.put("slbh", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            List<String> sqids = new ArrayList<>();
            String fjxmcreateUser = sqxxList.get(0).getCreateUser();
            String sqlxdm = sqxxList.get(0).getSqlx();
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            // The first row's type decides which Sqxx rows take the data. If its sfzh is "0", only
            // rows whose own sqdjlx type has sfdy "1" qualify. If sfzh and sfdy are both "1",
            // every row qualifies. Any other combination, or a missing Sqlx, leaves sqids empty
            // and the result at "2002".
            if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                for (Sqxx sqxx : sqxxList) {
                    String sqdjlxdm = sqxx.getSqdjlx();
                    Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                    if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                        sqids.add(sqxx.getSqid());
                    }
                }
            }
            if (sqlx != null && StringUtils.equals("1", sqlx.getSfzh()) && StringUtils.equals("1", sqlx.getSfdy())) {
                for (Sqxx sqxx : sqxxList) {
                    sqids.add(sqxx.getSqid());
                }
            }
            if (CollectionUtils.isNotEmpty(sqids)) {
                String fjxmsqid = "";
                // Each qualifying sqid gets contract, house and Sqxx updates, plus a GxYySqxxSpxx
                // row with sjly "7" carrying baztdm, baztmc and thyj. fjxmsqid ends as the last
                // sqid, so attachments go to the last qualifying row only.
                for (String sqid : sqids) {
                    fjxmsqid = sqid;
                    this.updateHtxxByJyxt(slbh, sqid, jytzHtxxDataEntity);
                    this.updateFwxxByJyxt(slbh, sqid, jytzHtxxDataEntity);
                    updateSqxxByJyxt(slbh, sqid, jytzHtxxDataEntity);
                    //添加审批信息
                    GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
                    gxYySqxxSpxx.setSlbh(slbh);
                    gxYySqxxSpxx.setUpdateTime(new Date());
                    gxYySqxxSpxx.setSpsj(new Date());
                    gxYySqxxSpxx.setSpztmc(jytzHtxxDataEntity.getBaztmc());
                    gxYySqxxSpxx.setSpzt(jytzHtxxDataEntity.getBaztdm());
                    gxYySqxxSpxx.setSpid(PublicUtil.hex32());
                    gxYySqxxSpxx.setSpxx(jytzHtxxDataEntity.getThyj());
                    gxYySqxxSpxx.setSqid(sqid);
                    gxYySqxxSpxx.setSjly("7");
                    applyApprovalService.insertSpxx(gxYySqxxSpxx);
                }
                if (CollectionUtils.isNotEmpty(jytzHtxxDataEntity.getFjxx())) {
                    // Attachments are saved once, after the loop, under the last qualifying sqid
                    // and the first Sqxx's createUser.
                    this.saveFjxxByJyxt(fjxmsqid, fjxmcreateUser, jytzHtxxDataEntity);
                }
                code = "0000";
            }
        }
        if (StringUtils.equals("0000", code)) {
            // 调创建接口
            String version = "";
            // The version comes from acceptance.version.<qydm> for the first Sqxx's region when
            // qydm is set, else from the global acceptance.version. It picks the push family
            // below: "V4" (in any case) first, then wether.dbdj, then the per-type rules.
            String xzqydm = "";
            if(StringUtils.isNotBlank(sqxxList.get(0).getQydm())) {
                xzqydm = sqxxList.get(0).getQydm();
            }
            if (StringUtils.isNotBlank(xzqydm)) {
                version = AppConfig.getProperty("acceptance.version." + xzqydm);
            }
            if (StringUtils.isAnyBlank(version)) {
                version = AppConfig.getProperty("acceptance.version");
            }
            logger.info("examForPass调创建接口:slbh:{},version:{}" + slbh+version);
            if (StringUtils.equals("V4", version.toUpperCase())) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                // Under V4 these six type codes take the tax route when baztdm is "1". If
                // selectQlrBySlbh with sfjs "1" returns rows, the case goes to tax calculation; if
                // not, it goes to registration. For these types any other baztdm pushes nothing.
                // Every other type under V4 goes straight to registration.
                boolean yzSqlxdm = StringUtils.equals(sqlx.getDm(), "99904023") || StringUtils.equals(sqlx.getDm(), "99904066") || StringUtils.equals(sqlx.getDm(), "20004004") || StringUtils.equals(sqlx.getDm(), "20004002") || StringUtils.equals(sqlx.getDm(), "20004009") || StringUtils.equals(sqlx.getDm(), "90004026");
                if (Boolean.TRUE.equals(yzSqlxdm)) {
                    if (StringUtils.equals(jytzHtxxDataEntity.getBaztdm(), "1")) {
                        Map qlrMap = new HashMap(2);
                        qlrMap.put("slbh", slbh);
                        qlrMap.put("sfjs", "1");
                        List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                    new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                            threadPoolExecutor.execute(() -> {
                                try {
                                    // 计算税费并推送税务
                                    queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    threadPoolExecutor.shutdown();
                                }
                            });
                        } else {
                            logger.info("不满足自动推送税务,已缴税就不将信息推送税务,推送登记:slbh:{},version:{}" + slbh+version);
                            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                    new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                            threadPoolExecutor.execute(() -> {
                                try {
                                    pushLifeService.pushSqxx(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    threadPoolExecutor.shutdown();
                                }
                            });
                        }
                    } else {
                        logger.info("不满足自动推送税务:slbh:{},version:{}" + slbh+version);
                    }
                } else {
                    //推送登记
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                    threadPoolExecutor.execute(() -> {
                        try {
                            pushLifeService.pushSqxx(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            threadPoolExecutor.shutdown();
                        }
                    });
                }
            } else if (StringUtils.equals("true", AppConfig.getProperty("wether.dbdj"))){
                // wether.dbdj "true" applies only when the version is not V4. It sends every case
                // to transSqxxToAcceptanceNewV2, regardless of type or baztdm.
                logger.info("调如东和东北和C包使用新版本的v2接口:" + slbh);
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        applyModelService.transSqxxToAcceptanceNewV2(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });
            }else {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                // This covers Constants.register_dwdm "321283" with types "2000420" or "19". If
                // baztdm is "1" and Qlr rows with sfjs "1" exist, tax calculation starts and
                // "0000" is returned at once. Without such rows, or with another baztdm, only a
                // log line is written and control falls through to the general dispatch further
                // down.
                boolean sqlxFlag = (StringUtils.equals(sqlx.getDm(), "2000420") || StringUtils.equals(sqlx.getDm(), "19"))
                        && StringUtils.equals("321283", Constants.register_dwdm);
                if (sqlxFlag) {
                    if (StringUtils.equals(jytzHtxxDataEntity.getBaztdm(), "1")) {
                        Map qlrMap = new HashMap(2);
                        qlrMap.put("slbh", slbh);
                        qlrMap.put("sfjs", "1");
                        List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                    new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                            threadPoolExecutor.execute(() -> {
                                try {
                                    // 计算税费并推送税务
                                    queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    threadPoolExecutor.shutdown();
                                }
                            });
                            resultMap.put("code", code);
                            return resultMap;
                        } else {
                            logger.info("不满足自动推送税务,已缴税就不将信息推送税务,推送登记:slbh:{},version:{}" + slbh+version);
                        }
                    } else {
                        logger.info("不满足自动推送税务:slbh:{},version:{}" + slbh+version);
                    }
                }else if(StringUtils.equalsAny(sqlx.getDm(),"20004041","99904061") && StringUtils.equals("321283", Constants.register_dwdm)){
                    // Types "20004041" and "99904061" under the same register_dwdm ask
                    // yzTransSqxxToSwOrDj. An answer of "1" starts tax calculation and returns
                    // early; "2" or any other answer falls through to the general dispatch.
                    String tsYz = applyTsService.yzTransSqxxToSwOrDj(slbh);
                    logger.info("申请类型代码：{}",sqlx.getDm());
                    logger.info("{}:updateWwsqBaxxts,yzsqlx：{},tsYz:{}",slbh,"",tsYz);
                    if(StringUtils.equals(tsYz,"1")){
                        //增量对接税务
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        threadPoolExecutor.execute(() -> {
                            try {
                                queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                threadPoolExecutor.shutdown();
                            }
                        });
                        resultMap.put("code", code);
                        return resultMap;
                    }else if(StringUtils.equals(tsYz,"2")){
                        //增量对接登记

                    }
                }
                // In the general dispatch, the three types listed here and any type whose sfdy is
                // not "0" start transSqxxToAcceptance, while sfdy "0" pushes mortgage data via
                // pushDyxx. For example, type "641453" uses transSqxxToAcceptance even when its
                // sfdy is "0".
                if(StringUtils.equals("641452",sqlx.getDm())||StringUtils.equals("641453",sqlx.getDm())
                        ||StringUtils.equals("641454",sqlx.getDm())){
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                    threadPoolExecutor.execute(() -> {
                        try {
                            applyModelService.transSqxxToAcceptance(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            threadPoolExecutor.shutdown();
                        }
                    });
                }else {
                    // 调抵押创建接口
                    if (StringUtils.equals("0", sqlx.getSfdy())) {
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        threadPoolExecutor.execute(() -> {
                            try {
                                bankDyTsService.pushDyxx(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                threadPoolExecutor.shutdown();
                            }
                        });
                    } else {
                        // 调普通创建接口
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        threadPoolExecutor.execute(() -> {
                            try {
                                applyModelService.transSqxxToAcceptance(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                threadPoolExecutor.shutdown();
                            }
                        });
                    }
                }
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Finishes slbh from this side. It checks the GxYyFzjl rows, posts the operation record and
     * GxYyZsxx entries to wwsq.ts.czxxts.url, and on a remote "200" sets slzt 7 on every Sqxx.
     * Codes are "0001" for a blank slbh or userName, "80106" when any GxYyFzjl row lacks lzrzjh or
     * none exist, "200237" plus the remote msg on a non-200 reply, and "0000" on success. A
     * non-JSON reply, or one without a code, returns an empty map.
     */
    @Override
    public Map AutoFinishWw(Map map) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String userName = CommonUtil.formatEmptyValue(map.get("userName"));

        Map returnMap = new HashMap<>();
        if (StringUtils.isNoneBlank(slbh, userName)) {
            // 判断是否存在缺少领证人证件号的发证记录
            boolean fzjlFlag = false;
            Example example = new Example(GxYyFzjl.class);
            example.createCriteria().andEqualTo("slbh", slbh);
            List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(gxYyFzjlList)) {
                for (GxYyFzjl entity : gxYyFzjlList) {
                    if (StringUtils.isBlank(entity.getLzrzjh())) {
                        fzjlFlag = true;
                        break;
                    }
                }
            } else {
                fzjlFlag = true;
            }
            if (fzjlFlag) {
                returnMap.put("code", "80106");
                return returnMap;
            }

            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);

            GxYyZsxx searchGxYyZsxxMap = new GxYyZsxx();
            searchGxYyZsxxMap.setSlbh(slbh);
            // The GxYyZsxx rows of slbh feed zslist below. The login lookup that follows supplies
            // realName and userGuid for czlist. The GxYyFzjl map is built with Collectors.toMap,
            // which throws IllegalStateException on duplicate keys, so every GxYyFzjl row of slbh
            // needs a distinct zsid.
            List<GxYyZsxx> gxYyZsxxList = gxYyZsxxService.selectGxYyZsxxList(searchGxYyZsxxMap);

            // 获取当前登录用户信息
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
            // fzjl转map
            Map<String, GxYyFzjl> gxYyFzjlMap = gxYyFzjlList.stream().collect(Collectors.toMap(GxYyFzjl::getZsid, v -> v));

            Map requestParam = new HashMap<>();

            requestParam.put("wwslbh", slbh);

            List<Map> czlist = new ArrayList<>();
            Map czTempMap = new HashMap<>();
            // jdmc is the dictionary name for SLZT code "7", the same status that is written on
            // success.
            czTempMap.put("jdmc", zdService.getRedisUtilsDictMcByDm("SLZT", "7"));
            czTempMap.put("czsj", DateUtils.getDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
            czTempMap.put("czrmc", userAndOrg.getRealName());
            czTempMap.put("czrId", userAndOrg.getUserGuid());
            czlist.add(czTempMap);
            requestParam.put("czlist", czlist);

            List<Map> zslist = new ArrayList<>();
            for (GxYyZsxx entity : gxYyZsxxList) {
                // Only GxYyZsxx rows with dyzt "1" are reported. lzr and lzrzjh are added when a
                // GxYyFzjl row shares the zsid; otherwise the entry carries only zsid and qzysxlh.
                if ("1".equals(entity.getDyzt())) {
                    Map tempMap = new HashMap<>();
                    tempMap.put("zsid", entity.getZsid());
                    tempMap.put("qzysxlh", entity.getQzysxlh());
                    if (gxYyFzjlMap.get(entity.getZsid()) != null) {
                        tempMap.put("lzr", gxYyFzjlMap.get(entity.getZsid()).getLzr());
                        tempMap.put("lzrzjh", gxYyFzjlMap.get(entity.getZsid()).getLzrzjh());
                    }
                    zslist.add(tempMap);
                }
            }
            requestParam.put("zslist", zslist);

            List<Map> sfxxlist = new ArrayList<>();
            // sfxxlist is always sent empty.
            requestParam.put("sfxxlist", sfxxlist);

            String tsResult = "";
            // When whole.test.data is "true", the remote call is skipped and a canned code 200
            // reply is parsed.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                tsResult = "{\"msg\":\"success\",\"code\":200}";
            } else {
                String tsQueryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.czxxts.url"));
                String tsAccessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.czxxts.token.key")));

                tsResult = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, tsQueryUrl.trim() + tsAccessToken, null, null);
            }
            if (PublicUtil.isJson(tsResult)) {
                Map tsRes = JSON.parseObject(tsResult, Map.class);
                if (null != tsRes && null != tsRes.get("code") && StringUtils.isNotBlank(tsRes.get("code").toString())) {
                    if (!StringUtils.equals(tsRes.get("code").toString(), "200")) {
                        code = "200237";
                        returnMap.put("code", code);
                        returnMap.put("msg", tsRes.get("msg").toString());
                        return returnMap;
                    }
                    code = "0000";
                    returnMap.put("code", code);
                    // Each Sqxx is updated by its own sqid with an entity that carries only sqid
                    // and slzt 7.
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        for (Sqxx sqxx : sqxxList) {
                            Sqxx update = new Sqxx();
                            update.setSqid(sqxx.getSqid());
                            update.setSlzt(Integer.parseInt("7"));
                            sqxxService.updateSqxx(update);
                        }
                    }
                }
            }
        } else {
            code = "0001";
            returnMap.put("code", code);
            return returnMap;
        }
        return returnMap;
    }

    /**
     * Copies the trade system's contract fields into a GxYyHtxx update keyed by sqid and slbh,
     * with mmhth taken from bah. jyjg, jydj and htje are multiplied by 10000 through BigDecimal
     * and then converted to double, so "120.5" becomes 1205000.0. A blank value leaves the field
     * unset, and non-numeric text makes BigDecimal throw NumberFormatException. htqdrq is parsed
     * as yyyy-MM-dd; barq, fkfs and jyfsdm are copied as received.
     */
    public void updateHtxxByJyxt(String slbh, String sqid, RequestJytzHtxxDataEntity jytzHtxxDataEntity) {
        GxYyHtxx gxYyHtxx = new GxYyHtxx();
        gxYyHtxx.setSqid(sqid);
        gxYyHtxx.setSlbh(slbh);
        gxYyHtxx.setMmhth(jytzHtxxDataEntity.getBah());
        if (StringUtils.isNotBlank(jytzHtxxDataEntity.getJyjg())) {
            Double jyjg = new BigDecimal(jytzHtxxDataEntity.getJyjg()).multiply(BigDecimal.valueOf(10000)).doubleValue();
            gxYyHtxx.setJyjg(jyjg);
        }
        if (StringUtils.isNotBlank(jytzHtxxDataEntity.getJydj())) {
            Double jydj = new BigDecimal(jytzHtxxDataEntity.getJydj()).multiply(BigDecimal.valueOf(10000)).doubleValue();
            gxYyHtxx.setDj(jydj);
        }
        if (StringUtils.isNotBlank(jytzHtxxDataEntity.getHtqdrq())) {
            gxYyHtxx.setHtqdrq(DateUtils.StringToDate(jytzHtxxDataEntity.getHtqdrq(), "yyyy-MM-dd"));
        }
        gxYyHtxx.setBarq(jytzHtxxDataEntity.getBarq());
        gxYyHtxx.setFkfs(jytzHtxxDataEntity.getFkfs());
        gxYyHtxx.setJyfsdm(jytzHtxxDataEntity.getFcjyfsdm());
        if (StringUtils.isNotBlank(jytzHtxxDataEntity.getHtje())) {
            Double htje = new BigDecimal(jytzHtxxDataEntity.getHtje()).multiply(BigDecimal.valueOf(10000)).doubleValue();
            gxYyHtxx.setHtje(htje);
        }
        gxYyHtxx.setBaztdm(jytzHtxxDataEntity.getBaztdm());
        htxxService.updateHtxx(gxYyHtxx);
    }

    /**
     * Maps the trade system's house fields onto a GxYyFwXx update keyed by sqid and slbh, for
     * example xqmc to bdcxmmc, tnmj to sctnmj, zrzh to fwzh and fjh to fwfh. Values are copied
     * without conversion.
     */
    public void updateFwxxByJyxt(String slbh, String sqid, RequestJytzHtxxDataEntity jytzHtxxDataEntity) {
        GxYyFwXx gxYyFwXx = new GxYyFwXx();
        gxYyFwXx.setSqid(sqid);
        gxYyFwXx.setSlbh(slbh);
        gxYyFwXx.setJzmj(jytzHtxxDataEntity.getJzmj());
        gxYyFwXx.setBdcxmmc(jytzHtxxDataEntity.getXqmc());
        gxYyFwXx.setFwyt(jytzHtxxDataEntity.getYt());
        gxYyFwXx.setSctnmj(jytzHtxxDataEntity.getTnmj());
        gxYyFwXx.setFwszc(jytzHtxxDataEntity.getSzc());
        gxYyFwXx.setFwzcs(jytzHtxxDataEntity.getZcs());
        gxYyFwXx.setFwzh(jytzHtxxDataEntity.getZrzh());
        gxYyFwXx.setFwfh(jytzHtxxDataEntity.getFjh());
        gxYyFwXx.setFwjg(jytzHtxxDataEntity.getFwjg());
        gxYyFwXx.setJznf(jytzHtxxDataEntity.getJznf());
        gxYyFwXxService.updateGxYyFwXx(gxYyFwXx);
    }

    /**
     * Writes bah as mmhth, bdcdyh, zl, zsxmid as xmid and cqzh as fczh onto the Sqxx. jyjg is
     * multiplied by 10000 the same way as in updateHtxxByJyxt, so both tables receive the same
     * figure.
     */
    public void updateSqxxByJyxt(String slbh, String sqid, RequestJytzHtxxDataEntity jytzHtxxDataEntity) {
        Sqxx sqxx = new Sqxx();
        sqxx.setSqid(sqid);
        sqxx.setSlbh(slbh);
        sqxx.setMmhth(jytzHtxxDataEntity.getBah());
        sqxx.setBdcdyh(jytzHtxxDataEntity.getBdcdyh());
        sqxx.setZl(jytzHtxxDataEntity.getZl());
        sqxx.setXmid(jytzHtxxDataEntity.getZsxmid());
        sqxx.setFczh(jytzHtxxDataEntity.getCqzh());
        if (StringUtils.isNotBlank(jytzHtxxDataEntity.getJyjg())) {
            Double jyjg = new BigDecimal(jytzHtxxDataEntity.getJyjg()).multiply(BigDecimal.valueOf(10000)).doubleValue();
            sqxx.setJyjg(jyjg);
        }
        sqxxService.updateSqxx(sqxx);
    }

    /**
     * Flattens every clnr list of the incoming fjxx into ResponseHtfjListDataEntity items; an item
     * needs both fjurl and fjmc or it is dropped. When any items remain, one Fjxm with a new UUID
     * xmid is built under fjxmsqid, with fjlx from htfjxx.fjdm or "0". A template Fjxx shares that
     * xmid, sqid and fjlx, and HtfjList then stores the files. With no usable items nothing is
     * written.
     */
    public void saveFjxxByJyxt(String fjxmsqid, String fjxmcreateUser, RequestJytzHtxxDataEntity jytzHtxxDataEntity) {
        List<ResponseHtfjListDataEntity> htfjList = new ArrayList<>();
        for (ResponseJytzSpfHtxxFjxxEntity fjxxEntity : jytzHtxxDataEntity.getFjxx()) {
            if (CollectionUtils.isNotEmpty(fjxxEntity.getClnr())) {
                for (ResponseJytzSpfHtxxFjxxDataEntity spfHtxxFjxxEntity : fjxxEntity.getClnr()) {
                    ResponseHtfjListDataEntity htfjListDataEntity = new ResponseHtfjListDataEntity();
                    if (htfjListDataEntity != null && StringUtils.isNoneBlank(spfHtxxFjxxEntity.getFjurl(), spfHtxxFjxxEntity.getFjmc())) {
                        htfjListDataEntity.setFjurl(spfHtxxFjxxEntity.getFjurl());
                        htfjListDataEntity.setFjmc(spfHtxxFjxxEntity.getFjmc());
                        htfjList.add(htfjListDataEntity);
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(htfjList)) {
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(fjxmsqid);
            String fjlxdm = AppConfig.getProperty("htfjxx.fjdm");
            if (StringUtils.isBlank(fjlxdm)) {
                fjlxdm = "0";
            }
            fjxm.setFjlx(fjlxdm);
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(fjxmcreateUser);
            applyFjModelService.HtfjList(htfjList, fjxm, fjxx);
        }
    }

    /**
     * Records nwslbh as the downstream number of the Sqxx rows whose slbh is wwslbh. Both must be
     * non-blank, or "0001" is returned. cjr and cjsj are passed to the DAO as received, blank or
     * not.
     */
    @Override
    public Map updateNwslbh(Map dataMap) {
        String wwslbh = CommonUtil.formatEmptyValue(dataMap.get("wwslbh"));
        String nwslbh = CommonUtil.formatEmptyValue(dataMap.get("nwslbh"));
        String cjr = CommonUtil.formatEmptyValue(dataMap.get("cjr"));
        String cjsj = CommonUtil.formatEmptyValue(dataMap.get("cjsj"));
        logger.info("请求数据：" + dataMap);
        String code = "0001";
        Map resultMap = new HashMap<>();
        if (StringUtils.isNotBlank(wwslbh) && StringUtils.isNotBlank(nwslbh)) {
            sqxxDao.updateYwxtslbhBySlbh(nwslbh, wwslbh, cjr, cjsj);
            code = "0000";
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Saves the GxYySqxxGhxx rows of slbh together with their gdxx children, then may send an SMS
     * about spzt. With an empty ghList nothing is saved and the code stays "0001"; otherwise it
     * becomes "0000". When an SMS is sent, its result replaces the code, so a failed send is
     * reported even after the data was saved.
     */
    @Override
    public Map updateGhxxGdxxSh(List<GxYySqxxGhxx> ghList, Map<String, String> hashMap) {
        String spzt = CommonUtil.formatEmptyValue(hashMap.get("spzt"));
        String spxx = CommonUtil.formatEmptyValue(hashMap.get("spxx"));
        // 数据填充
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String userGuid = CommonUtil.formatEmptyValue(hashMap.get("userGuid"));
        List<String> phoneList = new ArrayList<String>();

        Map resultMap = new HashMap<>();
        String code = "0001";
        if (CollectionUtils.isNotEmpty(ghList)) {
            List<GxYySqxxGhxxGdxx> ghxxGdxxList = new ArrayList<>();
            String zySqid = "";
            String ghxxid = "";
            for (GxYySqxxGhxx gxYySqxxGhxx : ghList) {
                if (StringUtils.isBlank(gxYySqxxGhxx.getSlbh())) {
                    gxYySqxxGhxx.setSlbh(slbh);
                }
                // A missing sqid is resolved from slbh. After the loop zySqid holds the last
                // entry's value, and the existence query further down uses that value.
                if (StringUtils.isBlank(gxYySqxxGhxx.getSqid())) {
                    zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
                } else {
                    zySqid = gxYySqxxGhxx.getSqid();
                }
                gxYySqxxGhxx.setSqid(zySqid);
                ghxxid = gxYySqxxGhxx.getId();
                // An entry without an id gets a new 32-hex id before its gdxx child is linked to
                // it, so the child never points to a blank ghxxid.
                if (StringUtils.isBlank(gxYySqxxGhxx.getId())) {
                    ghxxid = PublicUtil.hex32();
                }
                gxYySqxxGhxx.setId(ghxxid);
                if (gxYySqxxGhxx.getGdxx() != null) {
                    GxYySqxxGhxxGdxx ghxxGdxx = gxYySqxxGhxx.getGdxx();
                    // The gdxx child always receives a fresh id and new creation stamps, even when
                    // it later takes the update path.
                    ghxxGdxx.setId(PublicUtil.hex32());
                    ghxxGdxx.setGhxxid(ghxxid);
                    ghxxGdxx.setCreateUser(userGuid);
                    ghxxGdxx.setUpdateUser(userGuid);
                    ghxxGdxx.setCreateTime(new Date());
                    ghxxGdxx.setUpdateTime(new Date());
                    //过滤取出权利人主键
                    String ygdhhhzQlrid = "";
                    String gdhhhzQlrid = "";
                    if (StringUtils.isNotBlank(ghxxGdxx.getGdhhhzSfzjhm()) ||
                            StringUtils.isNotBlank(ghxxGdxx.getYgdhhhzSfzjhm())) {
                        // Stored Qlr rows of zySqid are matched by plain string equality of qlrzjh
                        // against ygdhhhzSfzjhm and gdhhhzSfzjhm. Each match records its qlrid and
                        // adds its qlrlxdh to phoneList, so a Qlr matching both adds its phone
                        // twice. With no match the qlrid stays empty.
                        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqid);
                        for (Qlr ghxxGdxxQlr : qlrList) {
                            if (StringUtils.equals(ghxxGdxxQlr.getQlrzjh(), ghxxGdxx.getYgdhhhzSfzjhm())) {
                                ygdhhhzQlrid = ghxxGdxxQlr.getQlrid();
                                phoneList.add(ghxxGdxxQlr.getQlrlxdh());
                            }
                            if (StringUtils.equals(ghxxGdxxQlr.getQlrzjh(), ghxxGdxx.getGdhhhzSfzjhm())) {
                                gdhhhzQlrid = ghxxGdxxQlr.getQlrid();
                                phoneList.add(ghxxGdxxQlr.getQlrlxdh());
                            }
                        }
                    }
                    ghxxGdxx.setGdhhhzQlrid(gdhhhzQlrid);
                    ghxxGdxx.setYgdhhhzQlrid(ygdhhhzQlrid);
                    ghxxGdxxList.add(ghxxGdxx);
                }
            }

            if (CollectionUtils.isNotEmpty(ghxxGdxxList)) {
                List<GxYySqxxGhxxGdxx> updateGdxxList = new ArrayList<>();
                List<GxYySqxxGhxxGdxx> saveGdxxList = new ArrayList<>();
                for (GxYySqxxGhxxGdxx ghxxGdxx : ghxxGdxxList) {
                    // A gdxx whose ghxxid already has stored children is updated; otherwise it is
                    // inserted. Each group is written in one batch call.
                    Map queryGdxxMap = new HashMap(1);
                    queryGdxxMap.put("ghxxid", ghxxGdxx.getGhxxid());
                    List<GxYySqxxGhxxGdxx> gxYySqxxGhxxGdxxes = gxYySqxxGhxxGdxxService.selectGxYySqxxGhxxGdxxList(queryGdxxMap);
                    if (CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxes)) {
                        updateGdxxList.add(ghxxGdxx);
                    } else {
                        saveGdxxList.add(ghxxGdxx);
                    }
                }
                if (CollectionUtils.isNotEmpty(updateGdxxList)) {
                    gxYySqxxGhxxGdxxService.updateGxYySqxxGhxx(updateGdxxList);
                }
                if (CollectionUtils.isNotEmpty(saveGdxxList)) {
                    gxYySqxxGhxxGdxxService.saveGxYySqxxGhxxGdxxBatch(saveGdxxList);
                }
            }

            //更新共用数据信息
            Map queryGhxxMap = new HashMap(2);
            queryGhxxMap.put("slbh", slbh);
            queryGhxxMap.put("sqid", zySqid);
            // If any GxYySqxxGhxx row exists for slbh and the last zySqid, the whole ghList goes
            // to updateGhxx; otherwise it goes to saveSqxxGhBatch. The choice is made once for the
            // whole list, not per entry.
            List<GxYySqxxGhxx> gxYySqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(queryGhxxMap);
            if (CollectionUtils.isNotEmpty(gxYySqxxGhxxList)) {
                gxYySdqxxService.updateGhxx(ghList);
            } else {
                gxYySdqxxService.saveSqxxGhBatch(ghList);
            }
            code = "0000";
        }


        // The SMS is sent only when yzm.use is "true" and spzt is "1" or "2". This happens even if
        // ghList was empty, in which case phoneList is empty too. spzt "1" uses
        // model.gdxx.sh.success; "2" uses model.gdxx.sh.fail and also passes spxx to the template.
        boolean flag = StringUtils.equals("true", AppConfig.getProperty("yzm.use"))&&("1".equals(spzt)||"2".equals(spzt));
        if(flag){
            // 发送短信提示信息即可
            String smsType = AppConfig.getProperty("sms.choose");
            HashMap<String, String> smsMap = new HashMap<>();
            /**
             * 发送短信传值处理
             */
            smsMap.put("slbh", slbh);
            String model = "";
            // 1.成功
            if ("1".equals(spzt)) {
                model = AppConfig.getProperty("model.gdxx.sh.success");
            }
            // 2.失败
            else {
                model = AppConfig.getProperty("model.gdxx.sh.fail");
                smsMap.put("spxx", spxx);
            }
            Sms sms = smsModelService.getSms("", smsType, smsMap, phoneList);
            sms.setModel(model);
            code =  smsModelService.sendSmsMsg(sms);
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Inserts one approval row for slbh with sjly "6", the spzt name looked up in the SPZT
     * dictionary, and an empty jdmc; no sqid is set. The result is always "0000".
     */
    @Override
    public String saveSqxxSpxx(Map map) {
        String code = "0000";
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String spztdm = CommonUtil.formatEmptyValue(map.get("spzt"));
        String spxx = CommonUtil.formatEmptyValue(map.get("spxx"));
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        gxYySqxxSpxx.setSpxx(spxx);
        gxYySqxxSpxx.setSpry(CommonUtil.formatEmptyValue(map.get("spry")));
        gxYySqxxSpxx.setSprymc(CommonUtil.formatEmptyValue(map.get("sprymc")));
        gxYySqxxSpxx.setSpsj(new Date());
        gxYySqxxSpxx.setUpdateTime(new Date());
        gxYySqxxSpxx.setJdmc("");
        gxYySqxxSpxx.setSpzt(spztdm);
        gxYySqxxSpxx.setSpztmc(zdService.getRedisUtilsDictMcByDm("SPZT", spztdm));
        gxYySqxxSpxx.setSjly("6");
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        return code;
    }

    /**
     * 功能描述：预审结果处理（slzt 4 通过，5 不通过）
     *
     * @param hashMap
     * @return resultMap code 0000：成功  200211：未查询到申请信息
     */
    @Override
    public Map bash(Map hashMap) {
        // Invalid input also ends as "200211". If slbh, slzt or userGuid is blank, or slzt is not
        // "4" or "5", sqxxList stays empty and the final check maps that to "200211", the same as
        // an unknown slbh. Otherwise each Sqxx is updated and gets an approval row, holder
        // accounts are prepared, and user writes, SMS and message-centre entries follow after the
        // loop.
        Map resultMap = new HashMap<>();
        String code = "0000";
        String userGuid = CommonUtil.formatEmptyValue(hashMap.get("userGuid"));
        String realName = CommonUtil.formatEmptyValue(hashMap.get("realName"));
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String slxx = CommonUtil.formatEmptyValue(hashMap.get("slxx"));
        String slzt = CommonUtil.formatEmptyValue(hashMap.get("slzt"));
        List<Sqxx> sqxxList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh, slzt, userGuid) && StringUtils.equalsAny(slzt, "4", "5")) {
            sqxxList = sqxxService.getSqxxSlbh(slbh);

            if (CollectionUtils.isNotEmpty(sqxxList)) {
                String isUsingWdxx = AppConfig.getProperty("is.using.wdxx");
                List<String> wdxxJsrZjhList = new ArrayList<>();
                String sqlxdm = sqxxList.get(0).getSqlx();

                // 待新增登录用户
                List<User> qlrUserSaveList = new ArrayList<>();
                // 待修改登录用户
                List<User> qlrUserUpdateList = new ArrayList<>();
                // Every Sqxx of slbh gets slzt, slxx, editor, edit date and yytgsj, plus its own
                // GxYySqxxSpxx row with the same slzt and slxx.
                for (Sqxx sqxx : sqxxList) {
                    Sqxx newSqxx = new Sqxx();
                    newSqxx.setSlxx(slxx);
                    newSqxx.setSlzt(Integer.parseInt(slzt));
                    newSqxx.setEditUser(userGuid);
                    newSqxx.setEditUserName(realName);
                    newSqxx.setEditDate(new Date());
                    newSqxx.setYytgsj(new Date());
                    newSqxx.setSqid(sqxx.getSqid());
                    sqxxService.updateSqxx(newSqxx);

                    // 保存审批信息
                    GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
                    gxYySqxxSpxx.setSlbh(slbh);
                    gxYySqxxSpxx.setSpid(PublicUtil.hex32());
                    gxYySqxxSpxx.setSqid(sqxx.getSqid());
                    gxYySqxxSpxx.setSpry(userGuid);
                    gxYySqxxSpxx.setSpsj(new Date());
                    gxYySqxxSpxx.setSpxx(slxx);
                    gxYySqxxSpxx.setSpzt(slzt);
                    applyApprovalService.insertSpxx(gxYySqxxSpxx);

                    // Holders are visited when is.using.wdxx is "true" or slzt is "4". The
                    // recipient list is filled either way but is read only when is.using.wdxx is
                    // "true".
                    if (StringUtils.equals("true", isUsingWdxx) || StringUtils.equals("4", slzt)) {
                        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                        for (Qlr qlr : qlrList) {
                            // Each holder adds one recipient ID: its dlrzjh when present and not
                            // yet listed, otherwise its qlrzjh if not yet listed. For two holders
                            // sharing one dlrzjh, the first adds that dlrzjh and the second adds
                            // its own qlrzjh.
                            if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !wdxxJsrZjhList.contains(qlr.getDlrzjh())) {
                                wdxxJsrZjhList.add(qlr.getDlrzjh());
                            } else if (!wdxxJsrZjhList.contains(qlr.getQlrzjh())) {
                                wdxxJsrZjhList.add(qlr.getQlrzjh());
                            }
                            if (StringUtils.equals("4", slzt)) {
                                // For qlrlx "1", the Sqxx's creating organisation is overwritten
                                // with the holder's name, ID type, qlrzjh, fddbrhfzr and address.
                                // saveOrganizeLs runs first with the orgId, sqid, slbh and djyy,
                                // before updateOrganize.
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    //若权利人为单位则更新单位信息
                                    GxYyOrganize gxYyOrganize = new GxYyOrganize();
                                    gxYyOrganize.setOrgId(sqxx.getCreateOrgId());
                                    gxYyOrganize.setOrgName(qlr.getQlrmc());
                                    gxYyOrganize.setOrgZjlx(qlr.getQlrsfzjzl());
                                    gxYyOrganize.setOrgTyxydm(qlr.getQlrzjh());
                                    gxYyOrganize.setOrgFddbr(qlr.getFddbrhfzr());
                                    gxYyOrganize.setOrgDz(qlr.getQlrtxdz());
                                    gxYyOrganize.setParentOrgId(qlr.getParentOrgId());
                                    Map gxYyOrgLs = new HashMap<>();
                                    gxYyOrgLs.put("orgId", gxYyOrganize.getOrgId());
                                    gxYyOrgLs.put("bgid", sqxx.getSqid());
                                    gxYyOrgLs.put("babh", sqxx.getSlbh());
                                    gxYyOrgLs.put("bglx", sqxx.getDjyy());
                                    //保存原信息
                                    organizeService.saveOrganizeLs(gxYyOrgLs);
                                    organizeService.updateOrganize(gxYyOrganize);
                                }
                                // For qlrlx "2", a User is prepared from the holder with the roles
                                // stored for that qlrid. It is created or updated only after all
                                // Sqxx rows are processed.
                                if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    User qlrUser = new User();
                                    qlrUser.setOrgId(sqxx.getCreateOrgId());
                                    List<String> roleList = new ArrayList<>();
                                    Map sqxxQlrRoleByMap = new HashMap<>();
                                    sqxxQlrRoleByMap.put("qlrid", qlr.getQlrid());
                                    List<GxYySqxxQlrRole> gxYySqxxQlrRoleList = sqxxQlrRoleService.querySqxxQlrRoleByMap(sqxxQlrRoleByMap);
                                    if (CollectionUtils.isNotEmpty(gxYySqxxQlrRoleList)) {
                                        for (GxYySqxxQlrRole gxYySqxxQlrRole : gxYySqxxQlrRoleList) {
                                            roleList.add(gxYySqxxQlrRole.getRoleId());
                                        }
                                    }
                                    qlrUser.setRoleList(roleList);
                                    qlrUser.setUserZjid(qlr.getQlrzjh());
                                    qlrUser.setRealName(qlr.getQlrmc());
                                    qlrUser.setEditDate(new Date());
                                    qlrUser.setZjType(qlr.getQlrsfzjzl());
                                    qlrUser.setLxDh(qlr.getQlrlxdh());
                                    //先验证登录账号是否存在，用户guid是否一致，如一致登录账号不修改，如不一致修改联系电话，反之验证联系电话是否使用，如已使用，修改掉原联系电话，如未使用，默认使用
                                    if (StringUtils.isNotBlank(qlr.getQlrzjh()) && StringUtils.isNotBlank(qlr.getQlrlxdh())) {

                                        // Existing accounts are found by the AES-encrypted qlrzjh.
                                        // If there is no account, a new one is queued with a
                                        // password from olcommon.mr.user.pwd (or a random hex
                                        // value when unset), AES-encrypted. It also gets a user
                                        // name derived from the phone, and role "2" when no roles
                                        // were found. An existing account is queued for update
                                        // under its userGuid.
                                        String userZjid = AESEncrypterUtil.Encrypt(qlr.getQlrzjh(), Constants.AES_KEY);
                                        User loginUser = userService.getUserByZjh(userZjid);
                                        if (loginUser == null || StringUtils.isBlank(loginUser.getUserGuid())) {
                                            String mrUserPwd = AppConfig.getProperty("olcommon.mr.user.pwd");
                                            if (StringUtils.isBlank(mrUserPwd)) {
                                                mrUserPwd = PublicUtil.hex32();
                                            }
                                            qlrUser.setUserPwd(AESEncrypterUtil.Encrypt(mrUserPwd, Constants.AES_KEY));
                                            String userName = getUserNameByLxdh(qlrUser.getLxDh());
                                            qlrUser.setUserName(userName);

                                            if (CollectionUtils.isEmpty(qlrUser.getRoleList())) {
                                                roleList.add("2");
                                                qlrUser.setRoleList(roleList);
                                            }
                                            qlrUserSaveList.add(qlrUser);
                                        }
                                        if (loginUser != null && StringUtils.isNotBlank(loginUser.getUserGuid())) {
                                            qlrUser.setUserGuid(loginUser.getUserGuid());
                                            qlrUserUpdateList.add(qlrUser);
                                        }
                                        // Every user holding this encrypted phone gets
                                        // updateUserLxDh, unless it is the found account itself
                                        // with a userZjid equal to qlrzjh.
                                        HashMap queryMap = new HashMap<>();
                                        String lxdh = AESEncrypterUtil.Encrypt(qlr.getQlrlxdh(), Constants.AES_KEY);
                                        queryMap.put("lxDh", lxdh);
                                        List<User> userList = userService.getUserByMap(queryMap);
                                        if (CollectionUtils.isNotEmpty(userList)) {
                                            for (User lxdhUser : userList) {
                                                // 联系电话未发生变更
                                                boolean yzUserLxdhUpdate = loginUser != null
                                                        && StringUtils.equals(lxdhUser.getUserGuid(), loginUser.getUserGuid())
                                                        && StringUtils.equals(lxdhUser.getUserZjid(), qlr.getQlrzjh());
                                                if (Boolean.FALSE.equals(yzUserLxdhUpdate)) {
                                                    userService.updateUserLxDh(lxdhUser.getUserGuid(), lxdhUser.getUserZjid());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // User writes run only for slzt "4", after every Sqxx and approval row is stored.
                // A holder that appears in several Sqxx is queued once per Sqxx.
                code = "0000";
                // 预审通过再创建权利人用户
                if (StringUtils.equals("4", slzt)) {
                    if (CollectionUtils.isNotEmpty(qlrUserSaveList)) {
                        for (User qlrUser : qlrUserSaveList) {
                            userModelService.saveUser(qlrUser, new HashMap<>(), false);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(qlrUserUpdateList)) {
                        for (User qlrUser : qlrUserUpdateList) {
                            userModelService.updateUserInfo(qlrUser);
                        }
                    }
                }
                String sqlxMc = "";
                // The Sqlx name is read only when SMS or message-centre output needs it; otherwise
                // sqlxMc stays empty.
                String smsConfig = AppConfig.getProperty("sms.use.bash");
                if (StringUtils.equals("true", smsConfig) || StringUtils.equals("true", isUsingWdxx)) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
                    if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                        sqlxMc = sqlx.getMc();
                    }
                }

                if (StringUtils.equals("true", smsConfig)) {
                    // Copied into a new local because sqlxMc is reassigned above, and a lambda can
                    // capture only effectively final variables.
                    String sqlxmc = sqlxMc;
                    if (StringUtils.equals("4", slzt)) {
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        threadPoolExecutor.execute(() -> {
                            try {
                                smsModelService.sendSmsSqSuccess(slbh, sqlxdm, sqlxmc, slxx);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                threadPoolExecutor.shutdown();
                            }
                        });
                    }
                    if (StringUtils.equals("5", slzt)) {
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        threadPoolExecutor.execute(() -> {
                            try {
                                smsModelService.sendSmsSqFail(slbh, sqlxdm, sqlxmc, slxx);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                threadPoolExecutor.shutdown();
                            }
                        });
                    }
                }

                // 消息中心信息发送
                if (StringUtils.equals("true", isUsingWdxx)) {
                    // The message text is built from slbh and the type name. slzt "5" appends slxx
                    // even when it is blank.
                    String wdxxNr = "申请编号为" + slbh + "的" + sqlxMc + "流程预审";
                    if (StringUtils.equals("4", slzt)) {
                        if (StringUtils.isNotBlank(slxx))  {
                            wdxxNr += "通过，审核意见：" + slxx;
                        } else {
                            wdxxNr += "通过。";
                        }
                    } else if (StringUtils.equals("5", slzt)) {
                        wdxxNr += "不通过，审核意见：" + slxx;
                    }
                    // One message-centre entry with "1002" as its first argument goes to all
                    // collected recipient IDs, sent as the acting userGuid.
                    gxYyWdxxService.insertWdxx("1002", userGuid, null, null, wdxxJsrZjhList, slbh, "预审结果通知", wdxxNr, "1");
                }
            }
        }

        if (CollectionUtils.isEmpty(sqxxList)) {
            code = "200211";
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Derives an unused user name from a phone number via PublicUtil.getUserNameByLxdh, checking
     * userService for each candidate. Candidates run base, base0, base1 and so on: pass i checks
     * the current name and, if it is taken, moves to base followed by i. After 100 lookups the
     * last candidate, base99, is returned without its own lookup. A blank base name is returned
     * without any lookup.
     */
    public String getUserNameByLxdh(String lxdh) {
        StringBuilder sb = new StringBuilder();
        // 手机号 根据“中间四位替换为****”原则随机生成用户名，生成用户名已存在，在用户名后缀递增数字  如:12345678910“中间四位替换为****” 为：12345****8910
        String userName = PublicUtil.getUserNameByLxdh(lxdh);
        if (StringUtils.isNotBlank(userName)) {
            String jcUserName = userName;
            boolean yzUserName = true;
            for (int i = 0; i < 100; i++) {
                if (Boolean.TRUE.equals(yzUserName)) {
                    HashMap queryMap = new HashMap<>();
                    queryMap.put("userName", userName);
                    List<User> userList = userService.getUserByMap(queryMap);
                    if (CollectionUtils.isNotEmpty(userList)) {
                        userName = jcUserName + i;
                    }
                    if (CollectionUtils.isEmpty(userList)) {
                        yzUserName = false;
                    }
                }
                if (Boolean.FALSE.equals(yzUserName)) {
                    sb.append(userName);
                    return sb.toString();
                }
            }
        }

        sb.append(userName);
        return sb.toString();

    }

    /**
     * 功能描述：同步不动产数据 接收不动产详细信息
     *
     * @param bdcV3toHlwSdqxmEntity
     * @return
     */
    @Override
    public Map updateBdcSdqxx(RequestBdcV3toHlwSdqxmEntity bdcV3toHlwSdqxmEntity) {
        // Stores project data sent by the registration side, one RequestSdqxmEntity per GxYyBdcXm.
        // Each part (project, Qlr rows, qzxx, sdqgh) is inserted only when its existence check
        // finds nothing. An item's xmid counts as synced only when all its parts pass. Any
        // exception sets the code to "2335", and errList names every xmid not synced.
        String code = "0000";
        Map returnMap = new HashMap<>();
        List<RequestSdqxmEntity> dataList = bdcV3toHlwSdqxmEntity.getData();
        List<SdqxmErrEntity> errList = new ArrayList<>();
        List<String> succList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(dataList)) {
            for (RequestSdqxmEntity data : dataList) {
                GxYyBdcXm bdcXm = data.getBdcXm();
                if (bdcXm != null) {
                    String xmid = bdcXm.getXmid();
                    try {
                        GxYyBdcXm gxYyBdcXm = gxYyBdcXmService.queryGxYyBdcXmByXmid(xmid);
                        // 根据xmid获取数据 数据为空插入
                        if (gxYyBdcXm == null || StringUtils.isBlank(gxYyBdcXm.getXmid())) {
                            // saveOrUpdate is keyed by xmid. Because it runs only when the lookup
                            // found nothing, it acts as an insert here.
                            entityMapper.saveOrUpdate(bdcXm, bdcXm.getXmid());
                        }
                        // 权利人数据
                        List<GxYyBdcQlr> bdcQlrList = data.getBdcQlrList();
                        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                            for (GxYyBdcQlr bdcQlr : bdcQlrList) {
                                Map qlrmap = new HashMap<>();
                                qlrmap.put("qlrid", bdcQlr.getQlrid());
                                List<GxYyBdcQlr> gxYyBdcQlrList = gxYyBdcQlrService.queryGxYySdqBdcQlrList(qlrmap);
                                if (CollectionUtils.isEmpty(gxYyBdcQlrList)) {
                                    entityMapper.saveOrUpdate(bdcQlr, bdcQlr.getXmid());
                                }
                            }
                        }

                        // 权证信息
                        List<GxYyBdcQzxx> bdcQzxxList = data.getBdcQzxxList();
                        if (CollectionUtils.isNotEmpty(bdcQzxxList)) {
                            for (GxYyBdcQzxx gxYyBdcQzxx : bdcQzxxList) {
                                GxYyBdcQzxx qzxx = gxYyBdcXmService.getQzxxById(gxYyBdcQzxx.getId());
                                if (qzxx == null || StringUtils.isBlank(qzxx.getId())) {
                                    entityMapper.saveOrUpdate(gxYyBdcQzxx, gxYyBdcQzxx.getId());
                                }
                            }
                        }

                        // 水电气过户信息
                        List<GxYyBdcSdqgh> bdcSdqghV3List = data.getBdcSdqghV3List();
                        if (CollectionUtils.isNotEmpty(bdcSdqghV3List)) {
                            for (GxYyBdcSdqgh gxYyBdcSdqgh : bdcSdqghV3List) {
                                Map sdqghMap = new HashMap<>();
                                sdqghMap.put("id", gxYyBdcSdqgh.getId());
                                List<GxYyBdcSdqgh> gxYyBdcQlrList = gxYyBdcXmService.getSdqghxx(sdqghMap);
                                if (CollectionUtils.isEmpty(gxYyBdcQlrList)) {
                                    entityMapper.saveOrUpdate(gxYyBdcSdqgh, gxYyBdcSdqgh.getId());

                                }
                            }
                        }
                        // The xmid is added only after all four parts, so an exception in any part
                        // leaves the whole item out of succList.
                        succList.add(xmid);
                    } catch (Exception e) {
                        code = "2335";
                        logger.error("ApplyUpdateServiceImpl updateBdcSdqxx 同步数据失败 xmid:" + xmid, e);
                    }
                }
            }

        }

        // 存在数据同步失败 数据长度不一致
        if (CollectionUtils.isNotEmpty(dataList) && dataList.size() != succList.size()) {
            // Items without a GxYyBdcXm never reach succList, yet they are also skipped here, so
            // they widen the size gap without adding errors. For example, with three items of
            // which one has a null project, the sizes 3 and 2 differ, errList stays empty and the
            // code remains "0000".
            for (RequestSdqxmEntity data : dataList) {
                GxYyBdcXm bdcXm = data.getBdcXm();
                if (bdcXm != null) {
                    String xmid = bdcXm.getXmid();
                    if (!succList.contains(xmid)) {
                        SdqxmErrEntity sdqxmErrEntity = new SdqxmErrEntity();
                        sdqxmErrEntity.setXmid(xmid);
                        errList.add(sdqxmErrEntity);
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(errList)) {
            code = "2335";
            logger.error("ApplyUpdateServiceImpl updateBdcSdqxx 同步失败数据errList:{}", JSONObject.toJSONString(errList));
        }

        returnMap.put("code", code);
        returnMap.put("errList", errList);
        return returnMap;
    }

    /**
     * Sets ykqzt, editor and edit date for all Sqxx of slbh in one call keyed by slbh. A blank
     * slbh, ykqzt or userGuid skips the lookup, which leads to "200211" just like an unknown slbh.
     */
    @Override
    public Map ykqztSh(Map hashMap) {
        Map resultMap = new HashMap<>();
        String code = "0000";
        String userGuid = CommonUtil.formatEmptyValue(hashMap.get("userGuid"));
        String realName = CommonUtil.formatEmptyValue(hashMap.get("realName"));
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String ykqzt = CommonUtil.formatEmptyValue(hashMap.get("ykqzt"));
        List<Sqxx> sqxxList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh, ykqzt, userGuid)) {
            sqxxList = sqxxService.getSqxxSlbh(slbh);
        }
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx newSqxx = new Sqxx();
            newSqxx.setSlbh(slbh);
            newSqxx.setYkqzt(ykqzt);
            newSqxx.setEditUser(userGuid);
            newSqxx.setEditUserName(realName);
            newSqxx.setEditDate(new Date());
            sqxxService.updateSqxxYkqztBySlbh(newSqxx);
            code = "0000";
        }

        if (CollectionUtils.isEmpty(sqxxList)) {
            code = "200211";
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Sets slzt and slxx on every Sqxx of slbh using the loaded entities, so each full loaded row
     * goes to updateSqxx. slzt "3" requires a non-blank slxx, else "0001" is returned, and an
     * unknown slbh gives "200211". slzt must be numeric, or Integer.parseInt throws. All rows
     * share one edit date.
     */
    @Override
    public String lzsqsh(RequestMainEntity requestMainEntity) {
        Map hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slzt = CommonUtil.formatEmptyValue(hashMap.get("slzt"));
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String slxx = hashMap.containsKey("slxx") ? CommonUtil.formatEmptyValue(hashMap.get("slxx")) : "";
        if (StringUtils.equals("3", slzt) && StringUtils.isBlank(slxx)) {
            return "0001";
        }
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            return "200211";
        } else {
            Date editDate = new Date();
            for (Sqxx sqxx : sqxxList) {
                sqxx.setSlzt(Integer.parseInt(slzt));
                sqxx.setSlxx(slxx);
                sqxx.setEditUser(requestMainEntity.getHead().getUserGuid());
                sqxx.setEditDate(editDate);
                sqxxService.updateSqxx(sqxx);
            }
            return "0000";
        }
    }

    /**
     * Deletes all Sqxx of slbh with their attachments, deleting the attachments first for each
     * sqid. It refuses with "200229" when the first row's slzt is "2"; the other rows' slzt is not
     * consulted. An unknown slbh gives "200211".
     */
    @Override
    public String lzsqDelete(RequestMainEntity requestMainEntity) {
        Map hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            return "200211";
        } else if (StringUtils.equals("2", sqxxList.get(0).getSlzt().toString())) {
            return "200229";
        } else {
            for (Sqxx sqxx : sqxxList) {
                fjService.deleteFj(sqxx.getSqid());
                sqxxService.deleteSqxxBySqid(sqxx.getSqid());
            }
            return "0000";
        }
    }

    /**
     * Updates jfzt on the order, Sqxx and payment rows. jfzt and ddbh are required, else "0001" is
     * returned. A missing slbh or jfxxid is filled from the order found by ddbh. A value still
     * blank after that skips its own update, while the order row is always written.
     */
    @Override
    public String updateJfzt(Map dataMap) {
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        String jfzt = CommonUtil.formatEmptyValue(dataMap.get("jfzt"));
        String jfxxid = CommonUtil.formatEmptyValue(dataMap.get("jfxxid"));
        String ddbh = CommonUtil.formatEmptyValue(dataMap.get("ddbh"));
        logger.info("updateJfzt请求数据：" + dataMap);
        String code = "0001";
        if (StringUtils.isNotBlank(jfzt) && StringUtils.isNotBlank(ddbh)) {
            if (StringUtils.isBlank(slbh) || StringUtils.isBlank(jfxxid)) {
                WctJyDdxx wctJyDdxx = wctJyDdxxDao.getDdxxByBh(ddbh);
                if (wctJyDdxx != null && StringUtils.isBlank(slbh)) {
                    slbh = wctJyDdxx.getSlbh();
                }
                if (wctJyDdxx != null && StringUtils.isBlank(jfxxid)) {
                    jfxxid = wctJyDdxx.getJfxxid();
                }
            }
            WctJyDdxx wctJyDdxx = new WctJyDdxx();
            wctJyDdxx.setDdbh(ddbh);
            wctJyDdxx.setJfzt(jfzt);
            wctJyDdxxDao.updateDdxx(wctJyDdxx);
            if (StringUtils.isNotBlank(slbh)) {
                HashMap updateMap = new HashMap(3);
                updateMap.put("slbh", slbh);
                updateMap.put("jfzt", jfzt);
                sqxxService.updateSqxxJfztBySlbh(updateMap);
            }
            if (StringUtils.isNotBlank(jfxxid)) {
                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                wctJyJfxx.setJfxxid(jfxxid);
                wctJyJfxx.setJfzt(jfzt);
                wctJyJfxxDao.updateJfxx(wctJyJfxx);
            }
            code = "0000";
        }
        return code;
    }

    /**
     * For each qlrList entry with a qlrid, it updates the Qlr (only when qlrlxdh is set) and
     * resets that holder's SqxxHq sfqz to "0". Entries without a qlrid are logged and skipped.
     * Afterwards the GxYyFjYq rows of slbh get sfqx "1", whether or not qlrList was present. The
     * result is always "0000".
     */
    @Override
    public String updatSqxxHqSfqzAndFjyqSfqx(Map dataMap) {

        String code = "0001";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        // 支持推送多个权利人信息的修改
        if (dataMap.containsKey("qlrList") && dataMap.get("qlrList") != null) {
            List<Qlr> qlrList = PublicUtil.getBeanListByJsonArray(dataMap.get("qlrList"), Qlr.class);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.isBlank(qlr.getQlrid())) {
                        logger.error("updatSqxxHqSfqzAndFjyqSfqx:{}", JSON.toJSONString(dataMap));
                        continue;
                    }
                    // 联系电话不为空时才更新权利人
                    if (StringUtils.isNotBlank(qlr.getQlrlxdh())) {
                        qlrService.updateQlrShByPrimaryKey(qlr);
                    }
                    SqxxHq sqxxHq = new SqxxHq();
                    sqxxHq.setSlbh(slbh);
                    sqxxHq.setQlrid(qlr.getQlrid());
                    sqxxHq.setSfqz("0");
                    sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                }
            }
        }
        GxYyFjYq fjYq = new GxYyFjYq();
        fjYq.setSlbh(slbh);
        fjYq.setSfqx("1");
        gxYyFjYqService.updateGxYyFjYqSfqx(fjYq);
        code = "0000";
        return code;
    }


    /**
     * Applies filing results from another trade system. It picks sqids with the same sfzh/sfdy
     * rules as updateWwsqBaxxts but uses only the first, writing one approval row, the contract
     * data and the Sqxx mmhth. baztdm "3" or "4" answers whether cancel or change is allowed,
     * based on the first Sqxx's swzt. baztdm "1" schedules a delayed fetch of the electronic
     * contract. No Sqxx, or no qualifying sqid, gives "2002".
     */
    @Override
    public Map updateKswqbajg(RequestFcjywqbatsDTO requestFcjywqbatsDTO) {
        Map resultMap = new HashMap();
        String code = "0000";
        HashMap hashMap = new HashMap();
        String slbh = requestFcjywqbatsDTO.getSlbh();
        hashMap.put("slbh", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        List<String> sqids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String sqlxdm = sqxxList.get(0).getSqlx();
            String swzt = sqxxList.get(0).getSwzt();
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                for (Sqxx sqxx : sqxxList) {
                    String sqdjlxdm = sqxx.getSqdjlx();
                    Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                    if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                        sqids.add(sqxx.getSqid());
                    }
                }
            }
            if (sqlx != null && StringUtils.equals("1", sqlx.getSfzh()) && StringUtils.equals("1", sqlx.getSfdy())) {
                for (Sqxx sqxx : sqxxList) {
                    sqids.add(sqxx.getSqid());
                }
            }
            if (CollectionUtils.isNotEmpty(sqids)) {
                String sqid = sqids.get(0);
                String baztdm = requestFcjywqbatsDTO.getBaztdm();
                //添加审批信息
                GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
                gxYySqxxSpxx.setSlbh(slbh);
                gxYySqxxSpxx.setUpdateTime(new Date());
                gxYySqxxSpxx.setSpsj(new Date());
                gxYySqxxSpxx.setSpztmc(requestFcjywqbatsDTO.getBaztmc());
                gxYySqxxSpxx.setSpzt(baztdm);
                gxYySqxxSpxx.setSpid(PublicUtil.hex32());
                gxYySqxxSpxx.setSpxx(requestFcjywqbatsDTO.getThyj());
                gxYySqxxSpxx.setSqid(sqid);
                gxYySqxxSpxx.setSjly("7");
                applyApprovalService.insertSpxx(gxYySqxxSpxx);
                GxYyHtxx gxYyHtxx = new GxYyHtxx();
                gxYyHtxx.setSlbh(requestFcjywqbatsDTO.getSlbh());
                gxYyHtxx.setJybh(requestFcjywqbatsDTO.getJybh());
                // htje is written to both jyjg and htje without the 10000 multiplier used in
                // updateHtxxByJyxt.
                gxYyHtxx.setJyjg(requestFcjywqbatsDTO.getHtje());
                if (StringUtils.isNotBlank(requestFcjywqbatsDTO.getQdsj())) {
                    gxYyHtxx.setHtqdrq(DateUtils.StringToDate(requestFcjywqbatsDTO.getQdsj(), "yyyy-MM-dd"));
                }
                gxYyHtxx.setBarq(requestFcjywqbatsDTO.getBasj());
                gxYyHtxx.setHtje(requestFcjywqbatsDTO.getHtje());
                gxYyHtxx.setBaztdm(baztdm);
                htxxService.updateHtxx(gxYyHtxx);
                Sqxx sqxx = new Sqxx();
                sqxx.setSqid(sqid);
                sqxx.setMmhth(requestFcjywqbatsDTO.getHtbh());
                sqxxService.updateSqxx(sqxx);
                if (StringUtils.equalsAny(baztdm, "3", "4")) {
                    // swzt "0" or "1" allows it and answers sfcxbg "1"; any other swzt answers
                    // sfcxbg "0" with a refusal text.
                    if (StringUtils.equalsAny(swzt, "0", "1")) {
                        resultMap.put("sfcxbg", "1");
                        resultMap.put("yy", "成功。");
                    } else {
                        resultMap.put("sfcxbg", "0");
                        resultMap.put("yy", "已推核税，不可撤销和变更。");
                    }
                } else if (StringUtils.equals("1", baztdm)) {//如果是备案成功，那么需要将电子合同作为附件保存到登记系统
                    //创建任务
                    ScheduledExecutorService executor = Executors.newScheduledThreadPool(10);
                    // A ten-thread scheduled pool gets one task and is shut down right after
                    // scheduling. ScheduledThreadPoolExecutor by default still runs delayed tasks
                    // queued before shutdown, so the task fires after the delay and the pool then
                    // terminates. The delay is the ks.jyxt.dzhtycsj value from hlwPzPzxService, in
                    // milliseconds. It is parsed before schedule runs, so a non-numeric value
                    // throws NumberFormatException in the caller's thread and nothing is
                    // scheduled.
                    executor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String ticket = tokenModelService.getRealestateAccessToken("ksjyxt");
                                HashMap req = new HashMap();
                                req.put("HTBH", requestFcjywqbatsDTO.getHtbh());
                                req.put("YWLX", "2");
                                HashMap<String, String> header = new HashMap<>();
                                header.put("Authorization", "BasicAuth " + ticket);
                                String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ks.swxt.dzhthq"));
                                // HTBH and YWLX "2" are sent both in the query string and in the
                                // JSON body of the GET request that downWjxx builds.
                                url = url + "?YWLX=2&HTBH=" + requestFcjywqbatsDTO.getHtbh();
                                String fjnr = downWjxx(req, url, "BasicAuth " + ticket);
                                // Nothing changes unless content came back; an empty result from
                                // downWjxx leaves the old attachments in place.
                                if (StringUtils.isNotBlank(fjnr) && StringUtils.isNotBlank(sqid)) {
                                    //先删除合同信息
                                    HashMap<String, Object> deleteMap = new HashMap<>();
                                    String fjlxdm = AppConfig.getProperty("htfjxx.fjdm");
                                    if (StringUtils.isBlank(fjlxdm)) {
                                        fjlxdm = "0";
                                    }
                                    deleteMap.put("sqid", sqid);
                                    deleteMap.put("fjlx", fjlxdm);
                                    // Existing attachments of the contract fjlx for this sqid are
                                    // deleted before saving, so repeated notices keep a single
                                    // copy of the contract file.
                                    fjService.deleteGxYyFjxxBySqid(deleteMap);
                                    //保存合同信息
                                    saveFjxxByKsJyxt(sqid, sqxxList.get(0).getCreateUser(), fjnr, slbh, requestFcjywqbatsDTO.getHtbh());
                                    //开始调用签约接口

                                    Boolean hasYq = gxYySqxxYqService.isHsaYq(slbh, "2");
                                    // A signing task is opened only when isHsaYq reports none for
                                    // slbh with type "2", so a repeated notice does not open a
                                    // second one.
                                    if (!hasYq) {
                                        esignCurrencyService.queryYqCurrencyUrl(slbh, sqlxdm, "", "2");
                                    }

                                }
                            } catch (Exception e) {
                                logger.error("获取电子合同失败！slbh:{}", slbh, e);
                                // The exception ends the task. With schedule, the failure is held
                                // in the returned future, which is not read here, so it shows only
                                // in the log.
                                throw new WwException("9999", "获取电子合同失败！");
                            }
                        }
                    }, Long.parseLong(hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("ks.jyxt.dzhtycsj")), TimeUnit.MILLISECONDS);
                    executor.shutdown();
                }

            } else {
                code = "2002";
            }


        } else {
            code = "2002";
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Sends a GET carrying params as a JSON body (HttpGetWithEntity) with the given Authorization
     * header. It returns the response body encoded by FileUtil.encode, which saveFjxxByKsJyxt
     * stores as base64. URI or I/O errors are logged and an empty string is returned. The stream,
     * response and client are closed in that order in finally, each guarded on its own so one
     * failing close does not stop the others.
     */
    public String downWjxx(Map<String, String> params, String fileUrl, String head) {
        logger.info("downWjxx,jkname:{},params:{}", fileUrl, JSON.toJSONString(params));
        InputStream inputStream = null;
        CloseableHttpResponse response = null;
        @SuppressWarnings("deprecation")
        CloseableHttpClient client = null;
        String fjnr = "";
        try {
            client = HttpClients.createDefault();    //创建默认的httpClient实例.
            URI url = null;    //用get方法发送http请求
            url = new URI(fileUrl);
            HttpGetWithEntity httpGetWithEntity = new HttpGetWithEntity(url);
            HttpEntity httpEntity = new StringEntity(JSONObject.toJSONString(params), ContentType.APPLICATION_JSON);
            httpGetWithEntity.setEntity(httpEntity);
            httpGetWithEntity.setHeader("Authorization", head);
            response = client.execute(httpGetWithEntity);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                inputStream = entity.getContent();
                if (inputStream != null) {
                    fjnr = FileUtil.encode(inputStream);

                } else {
                    // This branch only logs the body as text; fjnr stays empty.
                    String resp = "";
                    try {
                        resp = EntityUtils.toString(entity, "UTF-8");
                        EntityUtils.consume(entity);
                        logger.info("downWjxx,resp:{},fileUrl:{}", resp, fileUrl);

                    } catch (IOException e) {
                        logger.error("an IOException occurred while get content", e);
                    }
                }
            }
        } catch (URISyntaxException e) {
            logger.error("downWjxx,文件地址获取报错1,fileUrl:{}:{}", fileUrl, e.getMessage());

        } catch (IOException e) {
            logger.error("downWjxx,文件地址获取报错2,fileUrl:{}:{}", fileUrl, e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.error("downWjxx,文件地址获取报错3,fileUrl:{}:{}", fileUrl, e.getMessage());
                }
            }
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    logger.error("downWjxx,文件地址获取报错4,fileUrl:{}:{}", fileUrl, e.getMessage());
                }
            }
            if (client != null) {
                try {
                    client.close();
                } catch (IOException e) {
                    logger.error("downWjxx,文件地址获取报错5,fileUrl:{}:{}", fileUrl, e.getMessage());
                }
            }
        }
        return fjnr;
    }

    /**
     * Wraps one contract file in the FjModule, FjXmModule, Fj nesting that fjModelService.saveFj
     * expects. It uses a new Fjxm under sqid with fjlx from htfjxx.fjdm or "0", and one Fj named
     * htbh plus ".pdf" with fjly "2". The result is saveFj's code, or "0000" without saving
     * anything when sqid or fjnr is blank.
     */
    public String saveFjxxByKsJyxt(String sqid, String fjxmcreateUser, String fjnr, String slbh, String htbh) {
        String code = "0000";
        if (StringUtils.isNoneBlank(sqid, fjnr)) {
            String fjlxdm = AppConfig.getProperty("htfjxx.fjdm");
            if (StringUtils.isBlank(fjlxdm)) {
                fjlxdm = "0";
            }
            Map resultMap = new HashMap();
            List<FjModule> fjModuleList = new ArrayList<>();
            FjModule fjModule = new FjModule();
            List<FjXmModule> fjXmModuleList = new ArrayList<>();
            FjXmModule fjXmModule = new FjXmModule();
            List<Fj> fjList = new ArrayList<>();
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            fjxm.setFjlx(fjlxdm);
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fj fj = new Fj();
            fj.setBase64Str(fjnr);
            logger.info("获取到电子合同的base64：" + fjnr);
            fj.setFileName(htbh + ".pdf");
            fj.setCreateUser(fjxmcreateUser);
            fj.setFjmc(htbh + ".pdf");
            fj.setFjType(fjlxdm);
            fj.setFjly("2");
            fjList.add(fj);
            fjXmModule.setFjList(fjList);
            fjXmModule.setFjxm(fjxm);
            fjXmModuleList.add(fjXmModule);
            fjModule.setFjXmModuleList(fjXmModuleList);
            fjModule.setSlbh(slbh);
            fjModule.setSqid(sqid);
            fjModuleList.add(fjModule);
            if (CollectionUtils.isNotEmpty(fjModuleList)) {
                resultMap = fjModelService.saveFj(fjModuleList, fjxmcreateUser);
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            }
        }
        return code;
    }

    @Override
    public Map examForPass(Map map) {
        // Makes an automatic pass/fail decision on slbh. slzt must be "4" or "5" and slxx
        // non-blank (it has a default text), or "0001" is returned; no Sqxx, or a null slzt on the
        // first row, gives "200211". Unless isYzysl is sent as something other than "true", the
        // type must have sfxyysl "1" and be allowed by yslzdsh.sqlx, else "9999". The first row
        // must currently be at slzt "8", else "200230". Each Sqxx is then updated and gets an
        // approval row, and pushes and SMS run once, after the last row.
        String code = "0000";
        Map resultMap = new HashMap<>();
        String slbh = MapUtils.getString(map, "slbh", "");
        String slzt = MapUtils.getString(map, "slzt", "");
        String slxx = MapUtils.getString(map, "slxx", "自动审核");
        String isYzysl = MapUtils.getString(map, "isYzysl", "");
        logger.info("{} examForPass 入参 map:{}",slbh,JSONObject.toJSONString(map));
        boolean allowSlzt = StringUtils.equalsAny(slzt, "4", "5");
        if(allowSlzt && StringUtils.isNotBlank(slxx)){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList) && sqxxList.get(0) != null && sqxxList.get(0).getSlzt() != null){
                String sqlxdm=sqxxList.get(0).getSqlx();
                logger.info("examForPass isYzysl:{}",isYzysl);
                if(StringUtils.isBlank(isYzysl) || StringUtils.equals("true", isYzysl)){
                    Sqlx sqlx=sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                    logger.info("examForPass isYzysl sqlx:{}",JSONObject.toJSONString(sqlx));
                    if(!StringUtils.equals(sqlx.getSfxyysl(),"1")){
                        resultMap.put("code","9999");
                        return resultMap;
                    }

                    String pzxKey="yslzdsh.sqlx";
                    String yzPzxValue=hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
                    logger.info("examForPass hlw_pz_pzx配置{}:{}",pzxKey,yzPzxValue);
                    boolean sftjYz = applyTsService.yzSqlx(yzPzxValue,sqlxdm);
                    if(!sftjYz){
                        resultMap.put("code","9999");
                        return resultMap;
                    }
                }

                boolean shFlag = StringUtils.equalsAny(sqxxList.get(0).getSlzt().toString(),"8");
                if(!shFlag){
                    logger.info("examForPass shFlag 验证不通过 slzt:{}",sqxxList.get(0).getSlzt());
                    resultMap.put("code","200230");
                    return resultMap;
                }
                List<String> wdxxJsrZjhList = new ArrayList<>();
                for(Sqxx sqxx:sqxxList){
                    Sqxx newSqxx = new Sqxx();
                    // The loaded Sqxx is changed in memory only; the update entity carries just
                    // slxx, slzt, edit date, yytgsj and sqid.
                    sqxx.setSlzt(Integer.parseInt(slzt));
                    sqxx.setSlxx(slxx);
                    newSqxx.setSlxx(sqxx.getSlxx());
                    newSqxx.setSlzt(sqxx.getSlzt());
                    newSqxx.setEditDate(new Date());
                    newSqxx.setYytgsj(new Date());
                    newSqxx.setSqid(sqxx.getSqid());
                    sqxxService.updateSqxx(newSqxx);

                    // 保存审批信息
                    GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
                    gxYySqxxSpxx.setSlbh(slbh);
                    gxYySqxxSpxx.setSpid(PublicUtil.hex32());
                    gxYySqxxSpxx.setSqid(sqxx.getSqid());
                    gxYySqxxSpxx.setSpsj(new Date());
                    gxYySqxxSpxx.setSpxx(slxx);
                    gxYySqxxSpxx.setSpzt(slzt);
                    applyApprovalService.insertSpxx(gxYySqxxSpxx);
                    if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                        for (Qlr qlr : qlrList) {
                            // Unlike bash, recipient IDs are added per Qlr without a duplicate
                            // check.
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                wdxxJsrZjhList.add(qlr.getDlrzjh());
                            } else {
                                wdxxJsrZjhList.add(qlr.getQlrzjh());
                            }
                        }
                    }
                    // 指定申请类型不推送审批通过与不通过信息
                    if (StringUtils.equalsAny(sqxxList.get(0).getSqlx(),"90000001","90004033")) {
                        // Types "90000001" and "90004033" skip every push and SMS. continue moves
                        // on to the next Sqxx, and the code stays "0000".
                        logger.info("examForPass 无需推送 sqlx:{}",sqxxList.get(0).getSqlx());
                        resultMap.put("code", "0000");
                        continue;
                    }

                    // 同一申请编号在最后一条申请信息处理后统一推送
                    if(StringUtils.equalsAny(slzt, "4", "5") && sqxx == sqxxList.get(sqxxList.size() - 1)) {
                        // Comparing by identity with the last list element makes the pushes run
                        // once per slbh, after every Sqxx has been updated. The slzt test repeats
                        // the entry check and always holds here.
                        logger.info(slbh + "examForPass预审sqlx:{}" + sqxxList.get(0).getSqlx());
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                        // 指定申请类型预审通过时推送交易合同信息
                        boolean flag1 = StringUtils.equals("4", slzt) && StringUtils.equals("0000", code) && sqlx != null && StringUtils.equalsAny(sqlx.getDm(), "20004004", "20004009", "90004026");
                        if (flag1) {
                            //初始化数据对象
                            Push push = pushInitParmsService.initPushParms(slbh);
                            //数据校验
                            Map<String, Object> validMap = hqValidateService.validate(push);
                            String codeTs = MapUtils.getString(validMap, "code", "");
                            if (StringUtils.equals("0000", codeTs)) {
                                //处理数据并推送
                                pushJyHtxxClfService.doWork(push);
                            }
                        }
                        // On a pass, PDF uploads run first for types listed in
                        // zxys.sqxx.sqs.pdf.up.dyht and zxys.sqxx.sqs.pdf.up.dy, each on a
                        // single-use pool, sharing one Push that carries only slbh. Then one
                        // acceptance push is chosen: the four listed types use
                        // transSqxxToAcceptance, sfdy "0" uses pushDyxx, and anything else uses
                        // transSqxxToAcceptance. The version computed here is only logged.
                        if (sqlx != null && StringUtils.equals("4", slzt)) {
                            Push push = new Push();
                            push.setSlbh(slbh);
                            boolean dyhtYz=applyTsService.yzSqlx(AppConfig.getProperty("zxys.sqxx.sqs.pdf.up.dyht"),sqlxdm);
                            if(Boolean.TRUE.equals(dyhtYz)) {
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        //处理数据并推送  抵押买卖合同申请书影像化上传
                                        pushPdfDyMmhtsqsService.doWork(push);
                                    } catch (Exception e) {
                                        logger.error("examForPass 抵押买卖合同申请书出错:", e);
                                    } finally {
                                        threadPoolExecutor.shutdown();
                                    }
                                });
                            }
                            boolean dyYz=applyTsService.yzSqlx(AppConfig.getProperty("zxys.sqxx.sqs.pdf.up.dy"),sqlxdm);
                            if(Boolean.TRUE.equals(dyYz)) {
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        //处理数据并推送  抵押不动产登记申请书影像化上传
                                        pushPdfDyBdcdjsqsService.doWork(push);
                                    } catch (Exception e) {
                                        logger.error("examForPass 抵押不动产登记申请书出错:", e);
                                    } finally {
                                        threadPoolExecutor.shutdown();
                                    }
                                });
                            }
                            // 调创建接口
                            String version = "";
                            String xzqydm = sqxxList.get(0).getQydm();
                            if(StringUtils.isNotBlank(xzqydm)) {
                                version = AppConfig.getProperty("acceptance.version."+xzqydm);
                            }
                            if(StringUtils.isBlank(version)) {
                                version = AppConfig.getProperty("acceptance.version");
                            }
                            logger.info("examForPass调创建接口:slbh:{},version:{}" + slbh+version);
                            if (StringUtils.equalsAny(sqlx.getDm(), "641452", "641453", "641454", "99904089")) {
                                logger.info("组合贷 调普通创建接口:" + slbh);
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        applyModelService.transSqxxToAcceptance(slbh);
                                    } catch (Exception e) {
                                        logger.error("examForPass 组合贷 调普通创建接口出错:", e);
                                    } finally {
                                        threadPoolExecutor.shutdown();
                                    }
                                });
                            } else if (StringUtils.equals("0", sqlx.getSfdy())) {
                                logger.info("开始调用抵押首次创建接口:" + slbh);
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        bankDyTsService.pushDyxx(slbh);
                                    } catch (Exception e) {
                                        logger.error("examForPass 开始调用抵押首次创建接口出错:", e);
                                    } finally {
                                        threadPoolExecutor.shutdown();
                                    }
                                });
                            } else {
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        applyModelService.transSqxxToAcceptance(slbh);
                                    } catch (Exception e) {
                                        logger.error("examForPass 开始调用推送出错:", e);
                                    } finally {
                                        threadPoolExecutor.shutdown();
                                    }
                                });
                            }
                        }

                        // SMS here depends on yzm.use, whereas bash uses sms.use.bash. slzt "4"
                        // sends the success text and "5" the failure text, both with slxx.
                        String smsConfig = AppConfig.getProperty("yzm.use");
                        logger.info("{},发送短信,examForPass,smsConfig:{},slzt:{}",slbh,smsConfig,slzt);
                        if (StringUtils.equals("true",smsConfig)) {
                            String sqlxmc = sqlx.getMc();
                            if (StringUtils.equals("4", slzt)) {
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        smsModelService.sendSmsSqSuccess(slbh, sqxxList.get(0).getSqlx(), sqlxmc, slxx);
                                    } catch (Exception e) {
                                        logger.error("examForPass 预审通过发送短信出错:", e);
                                    } finally {
                                        threadPoolExecutor.shutdown();
                                    }
                                });
                            }
                            if (StringUtils.equals("5", slzt)) {
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                        new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        smsModelService.sendSmsSqFail(slbh, sqxxList.get(0).getSqlx(), sqlxmc, slxx);
                                    } catch (Exception e) {
                                        logger.error("examForPass 预审不通过开始调用推送出错:", e);
                                    } finally {
                                        threadPoolExecutor.shutdown();
                                    }
                                });
                            }
                        }
                    }

                }
                resultMap.put("code", code);
            } else {
                logger.info("examForPass sqxxList 验证不通过 sqxxList:{}",JSONObject.toJSONString(sqxxList));
                resultMap.put("code", "200211");
            }
        } else {
            logger.info("examForPass allowSlzt 验证不通过 slzt:{} slxx:{}",slzt,slxx);
            resultMap.put("code", "0001");
        }
        return resultMap;
    }

}
