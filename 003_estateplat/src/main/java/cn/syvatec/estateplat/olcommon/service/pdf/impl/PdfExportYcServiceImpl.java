/*
 * Builds the data maps behind a range of printable property-registration forms and turns them into
 * PDFs that are streamed to HTTP responses, downloaded, or saved as attachments. Each public
 * output method gets its data in one of three ways: a JSON list of SqxxModel cached in Redis under
 * a key built from an id, database records looked up by slbh or sqid, or a remote interface whose
 * address comes from jkglModelService. It hands that data to a map builder and passes the template
 * name and map to outPutStream, which renders, optionally signs and writes the PDF. The download
 * methods render with PdfCreateUtils and seal through the Bairun or Dianju utilities; they serve
 * the sealed file and delete it, or serve the unsealed bytes when sealing is off or fails. The
 * zdzfchh family inserts <br/> so long text fits fixed-width table cells. createSjpzPdf depends on
 * call order: sjpzBySqxxModel must fill paramsMap with userGuid, sqid and xmid before uploadFile
 * and saveFjxx read it.
 */
package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxSfxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.QydmService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsDyqdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsZhServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsZyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjDyhtService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSjdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSpbService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSqsService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.apache.commons.lang3.time.FastDateFormat;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import com.alnerex.common.util.UUIDGenerator;
import java.util.LinkedHashSet;
import org.apache.commons.collections.MapUtils;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import java.io.FileOutputStream;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxZfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxZfxxQlrEntity;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.qz.BairunEsignUtil;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestBdcqszmPdfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseBdcqszmPdfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseBdcqszmPdfEntity;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseSdDataEntity;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import java.util.Set;
import java.util.StringJoiner;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjzmDataEntity;
import cn.syvatec.estateplat.olcommon.util.qz.DianjuEsignUtil;
import cn.syvatec.estateplat.register.common.entity.Dict;
import java.time.LocalDateTime;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdXzqy;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxQlrDataEntity;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.model.FjModel;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyZxCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;

/**
 * Spring service whose collaborators are all field-injected. Apart from the static paths and the
 * logger, the class keeps nothing in fields, so builders pass data only through arguments and
 * through the paramsMap that createSjpzPdf threads between its helpers.
 */
@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);

    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    FjService fjService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    GxYySqxxSfxxService gxYySqxxSfxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    QueryService queryService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    QydmService qydmService;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    /**
     * Concrete implementation types are injected for the push builders rather than interfaces.
     * getBdcdjsqsOutPutStream uses the Zh and Dyqdj ones to build template data for most of the
     * application type codes it recognises.
     */
    @Autowired
    PushTaiZhouPdfSqsZhServiceImpl pushTaiZhouPdfSqsZhService;
    @Autowired
    PushTaiZhouPdfSqsDyqdjServiceImpl pushTaiZhouPdfSqsDyqdjService;
    @Autowired
    PushTaiZhouPdfSqsZyServiceImpl pushTaiZhouPdfSqsZyService;
    @Autowired
    MbpzService mbpzService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    PdfBdcdjSjdService pdfBdcdjSjdService;
    @Autowired
    PdfBdcdjSqsService pdfBdcdjSqsService;
    @Autowired
    PdfBdcdjSpbService pdfBdcdjSpbService;
    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;


    /**
     * Read from AppConfig once, when the class loads. outPutStream and the private createSjpzPdf
     * join it with webapps, OLCOMMON and WEB-INF to locate templates. The other render methods
     * instead read catalina.home from system properties on each call.
     */
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");

    /**
     * Path segment placed between webapps and WEB-INF in the template base path that outPutStream
     * and the private createSjpzPdf build.
     */
    private static final String OLCOMMON = AppConfig.getProperty("olcommon");



    /**
     * Asks mbpzService for a template configured for the unit code, pdflx and sqlxdm, builds the
     * map for that form type and streams the PDF. A blank slbh does nothing. When no template
     * configuration exists, or when sqlxdm cannot be resolved, only an error is logged and nothing
     * is written to the response.
     */
    @Override
    public void showBdcdjPdf(String slbh,String pdflx,String sqlxdm, HttpServletResponse hsr) {
        LOGGER.error("showBdcdjPdf生成pdf文件, slbh:{}, pdflx:{}, sqlxdm:{}",slbh,pdflx,sqlxdm);
        //根据受理编号、pdf类型、申请类型获取模板名称
        if(StringUtils.isNotBlank(slbh)){
            List<Sqxx> sqxxList = new ArrayList<>();
            // Only a blank sqlxdm triggers loading the applications, which takes the type from the
            // first one. When the caller supplies sqlxdm, the list passed to the builders below
            // stays empty and each builder loads what it needs.
            if(StringUtils.isBlank(sqlxdm)){
                sqxxList = sqxxService.querySqxxBySlbh(slbh);
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    sqlxdm = sqxxList.get(0).getSqlx();
                }
            }
            if(StringUtils.isNotBlank(sqlxdm)){
                // Template configuration is keyed by registering unit code, form type and
                // application type. A null result means nothing is configured for that
                // combination.
                GxYyZdMbpz gxYyZdMbpz = mbpzService.getMbpzxx(Constants.register_dwdm,pdflx,sqlxdm);
                LOGGER.info("查询的gxYyZdMbpz=="+JSON.toJSONString(gxYyZdMbpz));
                if (null != gxYyZdMbpz) {
                    String ftlName=gxYyZdMbpz.getMblj();
                    Map<String, Object> root = new HashMap<>();
                    // Each branch also requires the configured template path to contain the
                    // expected file name. When it does not, root stays an empty map and the
                    // template is still rendered, just with no data.
                    if(StringUtils.equals("1",pdflx)){//不动产登记申请书
                        if (ftlName.contains("bdcdjsqsNt.ftl")) {
                            root = pdfBdcdjSqsService.bdcdjsqsNtMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }else if(StringUtils.equals("2",pdflx)){
                        if (ftlName.contains("bdcdjsjdNt.ftl")) {
                            root = pdfBdcdjSjdService.bdcdjsjdNtMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }else if(StringUtils.equals("4",pdflx)){//存量房买卖合同
                        if (ftlName.contains("tdclfmmht.ftl")) {
                            // tdclfmmhtMap reloads the applications by slbh when it receives an
                            // empty list, so this branch works whether or not sqlxdm was passed
                            // in.
                            root = tdclfmmhtMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }else if(StringUtils.equals("5",pdflx)){//不动产登记审批表
                        if (ftlName.contains("bdcdjspbNt.ftl")) {
                            root = pdfBdcdjSpbService.bdcdjspbNtMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }else if(StringUtils.equals("6",pdflx)){//不动产登记抵押合同
                        if (ftlName.contains("bdcdjdyhtTx.ftl")) {
                            root = pdfBdcdjDyhtService.bdcdjdyhtTxMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }
                    LOGGER.info("showBdcdjPdf打印模板=="+ftlName);
                    LOGGER.info("showBdcdjPdf打印数据=="+ JSON.toJSONString(root));
                    // Rendering goes ahead even with an empty root. outPutStream skips writing
                    // only when it cannot obtain the response stream.
                    outPutStream(ftlName, root, hsr,null);
                }else{
                    LOGGER.error("字典模板配置未配置, slbh:{}, pdflx:{}, sqlxdm:{}",slbh,pdflx,sqlxdm);
                }
            }else{
                LOGGER.error("申请信息不存在, slbh:{}, pdflx:{}, sqlxdm:{}",slbh,pdflx,sqlxdm);
            }
        }
    }

    /**
     * Returns the user for userGuid. When userGuid is blank, it falls back to the guid of the
     * session user that loginModelService reads from Redis for this request. jkid only labels the
     * log line written when no session user is found. Returns null when neither source yields a
     * guid.
     */
    @Override
    public User getUserByUserGuidOrRequest(String jkid, String userGuid, HttpServletRequest request) {
        User user = null;
        if(StringUtils.isBlank(userGuid)){
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                LOGGER.info("getUserByUserGuidOrRequest:USER获取失败:{}", jkid);
            }
        }
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        return user;
    }

    /**
     * Uses the same guid fallback as getUserByUserGuidOrRequest, but loads a UserAndOrganize for
     * the given role. A null role returns null even when a valid guid is known.
     */
    @Override
    public UserAndOrganize getUserAndOrgByUserGuid(String jkid, String userGuid,Integer role, HttpServletRequest request) {
        UserAndOrganize userAndOrganize= null;
        if(StringUtils.isBlank(userGuid)){
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                LOGGER.info("getUserByUserGuidOrRequest:USER获取失败:{}", jkid);
            }
        }
        if (StringUtils.isNoneBlank(userGuid) && role != null) {
            userAndOrganize= loginModelService.getLoginUserInfo(userGuid,role);
        }
        return userAndOrganize;
    }

    /**
     * Assembles the map for the bdcdjslhzd template from three parts: an sqxx section built from
     * the first application found for slbh and its mortgage sqid, an attachment list from
     * fjService, and a QR image path. code starts as "2001" and becomes "0000" only when an
     * application is found. The attachment list and imgSrc are filled either way. With isdy "0",
     * the type name is wrapped and a pre-wrapped content paragraph is added.
     */
    @Override
    public Map bdcdjSlhzdXxBySlbh(Map<String, String> map) {
        String code = "2001";
        String slbh = map.get("slbh");
        String isdy = map.get("isdy");
        // The sqid comes from getSqxxDySqidBySlbh, so the query below matches on slbh together
        // with that sqid rather than on slbh alone.
        String sqid = sqxxService.getSqxxDySqidBySlbh(slbh);
        String ywxtslbh = "";
        // resultMap always holds sqxx, fjxxList, imgSrc and code, so the template never sees those
        // keys absent, even when nothing matched.
        Map resultMap = new HashMap(3);
        Map sqxxMap = new HashMap();
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        hashMap.put("sqid", sqid);
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            code = "0000";
            Sqxx sqxx = sqxxList.get(0);
            ywxtslbh = sqxx.getYwxtslbh();
            sqxxMap.put("slbh",slbh);
            sqxxMap.put("qlrmc",sqxx.getQlrmc());
            // A type code with no Sqlx record, or a record with a blank name, leaves sqlxmc as an
            // empty string instead of failing.
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            sqxxMap.put("sqlx",sqxx.getSqlx());
            String sqlxmc = "";
            if(sqlx != null && StringUtils.isNotBlank(sqlx.getMc())){
                sqlxmc = sqlx.getMc();
            }
            sqxxMap.put("sqlxmc",sqlxmc);
            String cjrq = "";
            // cjrq is an empty string when createDate is null. sjrq, by contrast, is left out of
            // the map entirely when djxtcjsj is null.
            if(sqxx.getCreateDate() != null){
                cjrq = DateUtils.dateToString(sqxx.getCreateDate(),"yyyy-MM-dd");
            }
            sqxxMap.put("cjrq",cjrq);
            if(sqxx.getDjxtcjsj() != null){
                String sjrq = DateUtils.dateToString(sqxx.getDjxtcjsj(),"yyyy-MM-dd");
                sqxxMap.put("sjrq",sjrq);
            }
            // dyqrmc and dyrmc reuse the application's qlrmc and ywrmc fields. No separate party
            // query is made for this form.
            sqxxMap.put("dyqrmc",sqxx.getQlrmc());
            sqxxMap.put("dyrmc",sqxx.getYwrmc());
            sqxxMap.put("ywxtslbh",ywxtslbh);
            // isdy "0" selects the print layout. Only in that case is sqlxmc broken every 12
            // characters and the content paragraph built.
            if(StringUtils.equals("0",isdy)){
                sqxxMap.put("sqlxmc",zdzfchh(sqlxmc,12));
                HashMap modelSjhMap = new HashMap(2);
                HashMap modelMap = new HashMap(2);
                // The paragraph is wrapped before the real slbh and cjrq go in. Each is first
                // replaced by a placeholder of random letters whose length follows the value's
                // display width: "${", stringLength/2-3 letters, then "}". A 20-character ASCII
                // slbh gives 20/2-3 = 7 letters, so the placeholder is 10 characters long. A
                // 10-character Chinese value also gives 7, because stringLength counts each such
                // character as 2.
                int slbhLg = stringLength(slbh)/2-3;
                String slbhSjs = getRandom4(slbhLg);
                modelSjhMap.put(slbhSjs,slbh);
                int cjrqLg = stringLength(cjrq)/2-3;
                String cjrqSjs = getRandom4(cjrqLg);
                modelSjhMap.put(cjrqSjs,cjrq);
                // modelMap swaps any ${slbh} and ${cjrq} in the property text for the
                // placeholders. It fills the two party names directly, so the names are wrapped at
                // their real length.
                modelMap.put("slbh","${"+slbhSjs+"}");
                modelMap.put("cjrq","${"+cjrqSjs+"}");
                modelMap.put("dyqrmc",sqxx.getQlrmc());
                modelMap.put("dyrmc",sqxx.getYwrmc());
                // The paragraph template comes from the bdcdj.slhzd.nr.model property, and its
                // ${...} markers are filled through getModelContent.
                String model = AppConfig.getProperty("bdcdj.slhzd.nr.model");
                model = getModelContent(modelMap,model);
                // Wraps at 45 characters with every break moved 2 characters earlier. The second
                // getModelContent pass then replaces each ${placeholder} with the real slbh or
                // cjrq, so the stored content holds the actual values.
                String content = zdzfchhShsj(model,45,2);
                content = getModelContent(modelSjhMap,content);
                sqxxMap.put("content",content);
            }
        }
        resultMap.put("sqxx",sqxxMap);
        List<Map> fjxxList = new ArrayList<>();
        // One entry per attachment type attached to slbh. clfs is the number of files of that type
        // as text, "0" when there are none. Each type costs one extra query for its files.
        List<Fjxm> fjxmList = fjService.getFjlxBySlbh(slbh);
        if(CollectionUtils.isNotEmpty(fjxmList)){
            for(Fjxm fjxm : fjxmList){
                Map<String,String> fjxx = new HashMap<>(2);
                fjxx.put("fjlxdm",fjxm.getFjlx());
                fjxx.put("fjlxmc",fjxm.getFjlxmc());
                fjxx.put("cllx",fjxm.getCllx());
                List<Fjxx> fjxxs = fjService.getFjxxBySlbhAndFjlx(slbh,fjxm.getFjlx());
                fjxx.put("clfs","0");
                if(CollectionUtils.isNotEmpty(fjxxs)){
                    fjxx.put("clfs",String.valueOf(fjxxs.size()));
                }
                fjxxList.add(fjxx);
            }
        }
        resultMap.put("fjxxList",fjxxList);
        resultMap.put("imgSrc","");
        String pathName = "";
        // The QR image is generated for ywxtslbh, not slbh, so imgSrc stays empty when the
        // application has no ywxtslbh or no application was found.
        if(StringUtils.isNotBlank(ywxtslbh)){
            pathName = pdfPrintService.getErmUrl(ywxtslbh);
            resultMap.put("imgSrc","file:///" + pathName);
        }
        resultMap.put("code",code);
        return resultMap;
    }

    /**
     * Renders bdcdjslhzd.ftl from the isdy "0" map, so the wrapped type name and the content
     * paragraph are included. A blank slbh writes nothing to the response.
     */
    @Override
    public void getBdcdjSlhzdOutPutStream(String slbh, HttpServletResponse httpServletResponse) {
        String ftlName = "bdcdjslhzd.ftl";
        if(StringUtils.isNotBlank(slbh)){
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            searchMap.put("isdy", "0");
            Map<String, Object> root = bdcdjSlhzdXxBySlbh(searchMap);
            outPutStream(ftlName, root, httpServletResponse, null);
        }
    }

    /**
     * 生成固定长度的随机字母串
     *
     * @param len 长度
     * @return 随机字母串
     */
    public static String getRandom4(int len) {
        // Only the first ten letters, a to j, can appear, because the index comes from
        // nextInt(10). A len of zero or less leaves the builder untouched.
        String source = "abcdefghijklmnopqrstuvwxyz";
        Random r = new SecureRandom();
        StringBuilder rs = new StringBuilder();
        for (int j = 0; j < len; j++) {
            rs.append(source.charAt(r.nextInt(10)));
        }
        return rs.toString();
    }

    public static int stringLength(String value) {
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        if (StringUtils.isNotBlank(value)) {
            for (int i = 0; i < value.length(); i++) {
                    // Steps through one UTF-16 unit at a time, so a character outside the basic
                    // plane counts as two units of width 1 each.
                    String temp = value.substring(i, i + 1);
                    if (temp.matches(chinese)) {
                        valueLength += 2;
                    } else {
                        valueLength += 1;
                    }
            }
        }
        return valueLength;
    }

    /**
     * For each entry, replaces every occurrence of ${key} in model with the value turned into text
     * by CommonUtil.formatEmptyValue. Entries are applied in HashMap iteration order. That order
     * matters only when one value itself contains another entry's placeholder.
     */
    private String getModelContent(HashMap hashMap,String model){
        for(Iterator iterator = hashMap.entrySet().iterator();iterator.hasNext();){
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = "${" + entry.getKey() + "}";
            model = model.replace(key, CommonUtil.formatEmptyValue(entry.getValue()));
        }
        return model;
    }

    /**
     * 每 zdwz 个字符插入一个换行
     */
    private String zdzfchh(String hhzfc, int zdwz){
        // Each "<br/>" adds 5 characters, so the i-th insert offset is zdwz*i plus 5 for every
        // earlier break. With zdwz 12, a 25-character text gets breaks after original characters
        // 12 and 24, at offsets 12 and 29. A text of exactly 24 gets only one, because the count
        // is (length-1)/zdwz and no break is added at the very end. Blank text, or text no longer
        // than zdwz, is returned unchanged.
        if(StringUtils.isNotBlank(hhzfc)){
            if(hhzfc.length()>zdwz) {
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                for (int i = 1; i <= (num - 1) / zdwz; i++) {
                    sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
                }
                hhzfc = sb.toString();
            }
        }
        return hhzfc;
    }

    /**
     * 自动换行，换行位置整体前移 shsj 个字符
     */
    private static String zdzfchhShsj(String hhzfc, int zdwz, int shsj){
        // The count here is length/zdwz, so a text whose length is an exact multiple still gets a
        // last break. Every break lands shsj characters before the multiple of zdwz. With zdwz 45
        // and shsj 2, a 100-character text breaks after original characters 43 and 88, inserted at
        // offsets 43 and 93. A text of exactly 90 breaks at 43 and 88 as well.
        if(StringUtils.isNotBlank(hhzfc)){
            if(hhzfc.length()>zdwz) {
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                for (int i = 1; i <= num / zdwz; i++) {
                    if(i==1){
                        sb.insert((zdwz-shsj) * i + (i - 1) * 5, "<br/>");
                    }else {
                        sb.insert(zdwz * i + (i - 1) * 5-shsj, "<br/>");
                    }
                }
                hhzfc = sb.toString();
            }
        }
        return hhzfc;
    }

    /**
     * @description 组装抵押权首次登记的申请信息与权利人信息
     */
    @Override
    public Map bdcDyqScdjBySlbh(Map<String, String> map) {
        // A sqid supplied in the map wins; only when it is blank is the mortgage sqid looked up
        // from slbh. Parties are sorted by qlrlx: "1" into the dyqr lists, "2" into dyr and "4"
        // into zwr, and any other type is ignored. Every list is comma-joined and wrapped even
        // when no application was found, so qlrxx always holds all eleven keys. Names wrap at 35,
        // phones and id numbers at 26, agent names at 13.
        String code = "2001";
        String slbh = map.get("slbh");
        String isdy = map.get("isdy");
        String sqid = map.get("sqid");
        if (StringUtils.isBlank(sqid)) {
            sqid = sqxxService.getSqxxDySqidBySlbh(slbh);
        }
        Map resultMap = new HashMap(3);
        Map sqxxMap = new HashMap();
        Map qlrxxMap = new HashMap();
        ArrayList dyqrMc = new ArrayList();
        ArrayList dyqrLxdh = new ArrayList();
        ArrayList dyqrDlrmc = new ArrayList();
        ArrayList dyqrZjh = new ArrayList();

        ArrayList dyrMc = new ArrayList();
        ArrayList dyrLxdh = new ArrayList();
        ArrayList dyrDlrmc = new ArrayList();
        ArrayList dyrZjh = new ArrayList();

        ArrayList zwrMc = new ArrayList();
        ArrayList zwrLxdh = new ArrayList();
        ArrayList zwrZjh = new ArrayList();
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        hashMap.put("sqid", sqid);
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            code = "0000";
            Sqxx sqxx = sqxxList.get(0);
            String bdcdyh = sqxx.getBdcdyh();
            // Takes fixed substrings of the unit number: indexes 12 to 13 and index 19.
            // StringUtils.substring returns null for a null bdcdyh, and a shorter or empty piece
            // for a short one, instead of throwing.
            String zdhszm = StringUtils.substring(bdcdyh, 12, 14);
            String dzwdwdmszm = StringUtils.substring(bdcdyh, 19, 20);
            sqxxMap.put("zdhszm", zdhszm);
            sqxxMap.put("dzwszm", dzwdwdmszm);
            sqxxMap.put("qllx", sqxx.getQllx());
            sqxxMap.put("dyfs", sqxx.getDyfs());
            sqxxMap.put("zl", sqxx.getZl());
            // The secured amount is also turned into bdbzzqseDx by
            // NumberToCnUtil.number2CNMontrayUnit. A null amount puts empty strings under both
            // keys so the template always finds them.
            if (sqxx.getBdbzzqse() != null) {
                sqxxMap.put("bdbzzqse", sqxx.getBdbzzqse());
                BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                sqxxMap.put("bdbzzqseDx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
            } else {
                sqxxMap.put("bdbzzqse", "");
                sqxxMap.put("bdbzzqseDx", "");
            }
            // Term start and end are formatted as yyyy年MM月dd日. Each key is omitted when its date
            // is null.
            if (sqxx.getZwlxqxksrq() != null) {
                sqxxMap.put("zwlxqxksrq", cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxksrq(), FastDateFormat.getInstance("yyyy年MM月dd日")));
            }
            if (sqxx.getZwlxqxjsrq() != null) {
                sqxxMap.put("zwlxqxjsrq", cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxjsrq(), FastDateFormat.getInstance("yyyy年MM月dd日")));
            }
            if (StringUtils.equals("0", isdy)) {
                sqxxMap.put("zl", zdzfchh(sqxx.getZl(), 35));
                // The certificate number shown prefers dyzmh and falls back to fczh when dyzmh is
                // blank. Both it and the location are wrapped at 35 for the print layout.
                String bdcqzh = sqxx.getDyzmh();
                if (StringUtils.isBlank(sqxx.getDyzmh())) {
                    bdcqzh = sqxx.getFczh();
                }
                sqxxMap.put("bdcqzsh", zdzfchh(bdcqzh, 35));
            }
            // Parties are read by the resolved sqid. When no application matched, this block is
            // skipped and all party lists stay empty.
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqid);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        dyqrMc.add(qlr.getQlrmc());
                        dyqrLxdh.add(qlr.getQlrlxdh());
                        dyqrDlrmc.add(qlr.getDlrmc());
                        dyqrZjh.add(qlr.getQlrzjh());
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        dyrMc.add(qlr.getQlrmc());
                        dyrLxdh.add(qlr.getQlrlxdh());
                        dyrDlrmc.add(qlr.getDlrmc());
                        dyrZjh.add(qlr.getQlrzjh());
                    } else if (StringUtils.equals("4", qlr.getQlrlx())) {
                        zwrMc.add(qlr.getQlrmc());
                        zwrLxdh.add(qlr.getQlrlxdh());
                        zwrZjh.add(qlr.getQlrzjh());
                    }
                }
            }
        }
        qlrxxMap.put("dyqrMc", zdzfchh(StringUtils.join(dyqrMc, ","), 35));
        qlrxxMap.put("dyqrLxdh", zdzfchh(StringUtils.join(dyqrLxdh, ","), 26));
        qlrxxMap.put("dyqrDlrmc", zdzfchh(StringUtils.join(dyqrDlrmc, ","), 13));
        qlrxxMap.put("dyqrZjh", zdzfchh(StringUtils.join(dyqrZjh, ","), 26));
        qlrxxMap.put("dyrMc", zdzfchh(StringUtils.join(dyrMc, ","), 35));
        qlrxxMap.put("dyrLxdh", zdzfchh(StringUtils.join(dyrLxdh, ","), 26));
        qlrxxMap.put("dyrDlrmc", zdzfchh(StringUtils.join(dyrDlrmc, ","), 13));
        qlrxxMap.put("dyrZjh", zdzfchh(StringUtils.join(dyrZjh, ","), 26));
        qlrxxMap.put("zwrMc", zdzfchh(StringUtils.join(zwrMc, ","), 35));
        qlrxxMap.put("zwrLxdh", zdzfchh(StringUtils.join(zwrLxdh, ","), 26));
        qlrxxMap.put("zwrZjh", zdzfchh(StringUtils.join(zwrZjh, ","), 26));
        resultMap.put("qlrxx", qlrxxMap);
        resultMap.put("sqxx", sqxxMap);

        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * @description 不动产抵押权首次登记
     */
    @Override
    public void getBdcdyqscdjOutPutStream(String slbh, String sqid, HttpServletResponse httpServletResponse) {
        // Renders bdcdyqscdj.ftl from bdcDyqScdjBySlbh with isdy "0". sqid is passed through so
        // the caller can pick one application under the slbh. A blank slbh writes nothing.
        String ftlName = "bdcdyqscdj.ftl";
        if (StringUtils.isNotBlank(slbh)) {
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            searchMap.put("isdy", "0");
            searchMap.put("sqid", sqid);
            Map<String, Object> root = bdcDyqScdjBySlbh(searchMap);
            outPutStream(ftlName, root, httpServletResponse, null);
        }
    }


    /**
     * Queries the lqzx interface for one property by zl, djh, bdcdyh and cqzh, normalises the
     * first returned record into the template root, adds xzqlxx from queryService.queryXzql and
     * streams yzlqzx.ftl. All four keys must be non-blank for any lookup; otherwise only cxrq,
     * dwname and username reach the template. When whole.test.data is "true", a fixed sample
     * response replaces the remote call.
     */
    @Override
    public void getLqzxOutPutStream(String zl,String djh, String bdcdyh,String cqzh,String xzqydm,String dwname,String username,HttpServletResponse httpServletResponse) {
        String ftlName="yzlqzx.ftl";
        Map resultMap = new HashMap();
        Map root = new HashMap();

        if(!StringUtils.isAnyBlank(zl,djh, bdcdyh,cqzh)){
            String result = "";
            String queryUrl = "";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // 测试环境下使用固定的示例数据
                result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"当前页\",\"itemSize\":\"当前页记录数，可能小于pageSize \",\"total\":\"总页数\",\"pageSize\":\"每页记录数\",\"records\":\"100\",\"lqxx\":[{\"cqzh\":\"房权证合产字第0000000001号\",\"bdcdyh\":\"340104000000GB00000F00000000 \",\"zl\":\"示例区样板路1号示例小区1幢101 \",\"mj\":\"78.5\",\"sfdy\":\"0\",\"sfcf\":\"0\",\"djh\":\"1\",\"lz\":\"1\",\"qllx\":\"\",\"qllxmc\":\"\",\"ldsyksqx\":\"\",\"ldsyjsqx\":\"\",\"lb\":\"\",\"xb\":\"\",\"zlnd\":\"\",\"zs\":\"\",\"zysz\":\"\",\"qszt\":\"1\",\"fj\":\"\",\"sfyy\":\"\",\"sfsd\":\"\",\"sfyg\":\"\",\"qlrlist\":[{\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\",\"qlrfddbrzjh\":\"\",\"qlrmc\":\"123\",\"qlrsfzjzl\":\"\",\"qlrsfzjzlmc\":\"\",\"qlrlxdh\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"gybl\":\"\",\"qlrlx\":\"\",\"qlrzjh\":\"332\"}]}]}}\n";

                // The reply is unwrapped in steps: the outer object, then data, then data.lqxx,
                // each parsed again from its JSON text.
                if (PublicUtil.isJson(result)) {
                    resultMap = JSON.parseObject(result, Map.class);
                    Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                    resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                    List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("lqxx").toString()).toJavaList(JSONObject.class);
                    for (JSONObject obj0 : lqxx) {
                        JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                        List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                        StringBuffer qlrmc = new StringBuffer();
                        StringBuffer qlrzjh = new StringBuffer();
                        StringBuffer xzzt = new StringBuffer();
                        for (JSONObject obj : list){
                            // qlrmc and qlrzjh collect all parties comma-separated. The blank
                            // check decides whether a comma must precede the next value.
                            if(StringUtils.isBlank(qlrmc)){
                                qlrmc.append(obj.getString("qlrmc"));
                            }else {
                                qlrmc.append(",").append(obj.getString("qlrmc"));
                            }
                            if (StringUtils.isBlank(qlrzjh)){
                                qlrzjh.append(obj.getString("qlrzjh"));
                            }else {
                                qlrzjh.append(",").append(obj.getString("qlrzjh"));
                            }
                        }
                        obj0.put("qlrmc", qlrmc);
                        obj0.put("qlrzjh", qlrzjh);
                        // qszt codes "0", "1" and "2" become 临时, 现势 and 注销. Any other value,
                        // including blank, is left unchanged.
                        switch (CommonUtil.formatEmptyValue(obj0.get("qszt"))){
                            case "0":
                                obj0.put("qszt", "临时");
                                break;
                            case "1":
                                obj0.put("qszt", "现势");
                                break;
                            case "2":
                                obj0.put("qszt", "注销");
                                break;
                            default:
                                break;
                        }
                        // xzzt lists 抵押 when sfdy equals "0" and 查封 when sfcf equals "0", joined
                        // by 、 when both apply. So both "0" gives 抵押、查封, and neither gives an
                        // empty string.
                        if("0".equals(obj0.getString("sfdy"))){
                            xzzt.append("抵押");
                        }
                        if("0".equals(obj0.getString("sfcf"))){
                            if(StringUtils.isBlank(xzzt)){
                                xzzt.append("查封");
                            }else{
                                xzzt.append("、").append("查封");
                            }
                        }
                        obj0.put("xzzt",xzzt);
                    }
                    resultMap.put("lqxx", lqxx);
                    // Only the first record becomes the template root. Any further records stay in
                    // resultMap, which is not passed to the template.
                    root = JSON.parseObject(lqxx.get(0).toString(), Map.class);
                }
            } else {
                // The endpoint is configured per region under wwsq.query.lqzx.url. A blank xzqydm
                // falls back to the registering unit code. The request sends a head with blank
                // regionCode and orgid, and asks for page 1 with page size 1.
                String jkgjz = "wwsq.query.lqzx.url";
                if (StringUtils.isBlank(xzqydm)) {
                    xzqydm = Constants.register_dwdm;
                }
                Map headMap = new HashMap(2);
                headMap.put("regionCode", "");
                headMap.put("orgid", "");
                Map pageInfoMap = new HashMap(2);
                pageInfoMap.put("pageSize", "1");
                pageInfoMap.put("pageNumber", "1");
                //封装数据
                Map dataMap = new HashMap();
                dataMap.put("cqzh", cqzh);
                dataMap.put("zl", zl);
                dataMap.put("bdcdyh", bdcdyh);
                dataMap.put("djh", djh);
                Map param = Maps.newHashMap();
                param.put("head", headMap);
                param.put("pageInfo", pageInfoMap);
                param.put("data", dataMap);
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                queryUrl = jkglModel.getJkdz();
                if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                    // No HTTP call is made when the configured address is blank. result then stays
                    // empty, the JSON check fails, and the parsing block is skipped.
                    result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), jkgjz, null);
                }
                if (PublicUtil.isJson(result)) {
                    resultMap = JSON.parseObject(result, Map.class);
                    Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                    resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                    List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("lqxx").toString()).toJavaList(JSONObject.class);
                    for (JSONObject obj0 : lqxx) {
                        JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                        // Unlike the sample path, the live path translates qllx through the QLLX
                        // dictionary in Redis. It also wraps each party name at 10 characters
                        // before joining, and wraps the joined names again at 10.
                        obj0.put("qllx", zdService.getRedisUtilsDictMcByDm("QLLX", obj0.getString("qllx")));
                        List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                        StringBuffer qlrmc = new StringBuffer();
                        StringBuffer qlrzjh = new StringBuffer();
                        StringBuffer xzzt = new StringBuffer();
                        for (JSONObject obj : list){
                            obj.put("qlrmc", zdzfchh(obj.getString("qlrmc"),10));
                            if(StringUtils.isBlank(qlrmc)){
                                qlrmc.append(obj.getString("qlrmc"));
                            }else {
                                qlrmc.append(",").append(obj.getString("qlrmc"));
                            }
                            if (StringUtils.isBlank(qlrzjh)){
                                qlrzjh.append(obj.getString("qlrzjh"));
                            }else {
                                qlrzjh.append(",").append(obj.getString("qlrzjh"));
                            }
                        }
                        // The wrapped party list replaces qlrlist, so the template's party table
                        // shows the wrapped names too.
                        obj0.put("qlrlist",list);
                        obj0.put("qlrmc", zdzfchh(qlrmc.toString(),10));
                        obj0.put("qlrzjh", qlrzjh);
                        switch (CommonUtil.formatEmptyValue(obj0.get("qszt"))){
                            case "0":
                                obj0.put("qszt", "临时");
                                break;
                            case "1":
                                obj0.put("qszt", "现势");
                                break;
                            case "2":
                                obj0.put("qszt", "注销");
                                break;
                            default:
                                break;
                        }
                        if("0".equals(obj0.getString("sfdy"))){
                            xzzt.append("抵押");
                        }
                        if("0".equals(obj0.getString("sfcf"))){
                            if(StringUtils.isBlank(xzzt)){
                                xzzt.append("查封");
                            }else{
                                xzzt.append("、").append("查封");
                            }
                        }
                        obj0.put("xzzt",xzzt);
                    }
                    resultMap.put("lqxx", lqxx);
                    root = JSON.parseObject(lqxx.get(0).toString(), Map.class);
                }
            }

            // The restriction query always uses the registering unit code, not the xzqydm
            // argument, and is keyed by bdcdyh alone.
            RequestXzqlMainEntity requestXzqlMainEntity=new RequestXzqlMainEntity();
            requestXzqlMainEntity.setXzqydm(Constants.register_dwdm);
            requestXzqlMainEntity.setBdcdyh(bdcdyh);
            ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(requestXzqlMainEntity);
            root.put("xzqlxx",responseXzqlMainEntity);
        }
        // These three fields are added whether or not a lookup ran, so the template always has a
        // query time and the operator details.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        root.put("cxrq", sdf.format(new Date()));
        root.put("dwname", dwname);
        root.put("username", username);
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = getClass().getResource("/").getPath().replace("classes/", "");
        }
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = requestAttributes.getRequest();
        // Uses the createPDF overload that takes the current HttpServletRequest from
        // RequestContextHolder. This method therefore has to run on a thread bound to a servlet
        // request.
        byte[] bytes = PDFExportUtil.createPDF(request, ftlName, root);
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            LOGGER.error("outPutStream:{}", e);
        }
        try {
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            LOGGER.error("outPutStream", e);
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                LOGGER.error("outPutStream", e);
            }
        }
    }

    /**
     * Shared renderer for the streaming methods. It renders ftlName with root, optionally applies
     * the esign SaaS signature, and writes the bytes to the response. Rendering is skipped
     * entirely when the response stream cannot be obtained. esignSaaSMap carries the keyword, file
     * name, document name and position for signing, and most callers pass null.
     */
    private void outPutStream(String ftlName,Map<String, Object> root, HttpServletResponse httpServletResponse, Map esignSaaSMap){
        OutputStream outputStream=null;
        try {
            outputStream= httpServletResponse.getOutputStream();
        } catch (IOException e) {
            LOGGER.error("outPutStream:{}",e);
        }
        byte[] bytes=null;
        if(outputStream!=null){
            // Templates load from catalina.home/webapps/<olcommon>/WEB-INF. When whole.test.data
            // is "true", they load from the parent of the classpath root instead, so the test mode
            // reads templates kept beside the compiled classes.
            String basePath = CATALINA_HOME+File.separator+"webapps"+File.separator+OLCOMMON+File.separator+"WEB-INF";
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                basePath = this.getClass().getResource("/").getPath().replaceAll("classes/","");
            }
            // pdf.is.use.waterMark "true" chooses between a background image (when
            // pdf.waterMark.is.image is also "true") and a text watermark. Any other value renders
            // with no watermark.
            if(StringUtils.equals("true",AppConfig.getProperty("pdf.is.use.waterMark"))) {
                if(StringUtils.equals("true",AppConfig.getProperty("pdf.waterMark.is.image"))){
                    bytes = PDFExportUtil.createPDFWithBGImage(
                            basePath,
                            ftlName,
                            root,
                            null);
                }else {
                    bytes = PDFExportUtil.createPDFWithWatermark(basePath,
                            ftlName,
                            root, false, "");
                }
            } else {
                bytes = PDFExportUtil.createPDF(
                        basePath,
                        ftlName,
                        root);
            }
            //电子签名
            String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
            // Signing runs only when dsf.qm.lx is esignSaaS. Any exception, or a null result,
            // keeps the unsigned bytes, so the response still receives a document when signing
            // fails.
            if (StringUtils.equals("esignSaaS",dsfQmLx)){
                try {
                    byte[] bytesQz =gxYyDzqzService.bdcdjjgSaaS(bytes,esignSaaSMap);
                    if (bytesQz != null){
                        bytes = bytesQz;
                    }
                } catch (Exception e){
                    LOGGER.info("outPutStream,签章失败",e);
                }
            }
            try {
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                LOGGER.error("outPutStream",e);
            }finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOGGER.error("outPutStream",e);
                }
            }
        }
    }

    /**
     * Builds the application form map from SqxxModel objects that already hold application, house,
     * land, party and mortgage data, so only type and dictionary lookups reach services. A model's
     * effective type is its sqlx, or its sqdjlx when the sqlx type has sfzh "0". Types with sfdy
     * "1" feed the holder rows and obligor lists; types with sfdy "0" feed the mortgagee lists and
     * dyxx. isdy "0" wraps texts for fixed cells and "1" leaves them raw. Any other isdy leaves
     * the unit fields and party maps empty.
     */
    @Override
    public Map bdcdjsqsBySqxxModel(List<SqxxModel> sqxxModelList,String isdy) {
        String code = "2001";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Map resultMap = new HashMap(3);
        Map bdcxxMap = new HashMap();
        Map dyxxMap = new HashMap();
        Map sqrxxxxMap = new HashMap();
        Map qtxxMap = new HashMap();
        //抵押权人
        List<String> dyqrMc = new ArrayList<>();
        List<String> dyqrZjzl = new ArrayList<>();
        List<String> dyqrZjh = new ArrayList<>();
        List<String> dyqrFddbr = new ArrayList<>();
        List<String> dyqrDlrmc = new ArrayList<>();
        List<String> dyqrDlrlxdh = new ArrayList<>();
        //义务人
        List<String> ywrMc = new ArrayList<>();
        List<String> ywrZjzl = new ArrayList<>();
        List<String> ywrZjh = new ArrayList<>();
        List<String> ywrFddbr = new ArrayList<>();
        List<String> ywrDlrmc = new ArrayList<>();
        List<String> ywrDlrlxdh = new ArrayList<>();
        //权利人信息
        ArrayList qlrxxList = new ArrayList();
        //其他
        //受理编号
        qtxxMap.put("slbh",sqxxModelList.get(0).getSlbh() );

        // The list must not be empty, since slbh was read from its first element. year, month and
        // date are the print date; slsj below is the application date.
        Calendar cal = Calendar.getInstance();
        qtxxMap.put("year",String.valueOf(cal.get(Calendar.YEAR))); //得到年
        qtxxMap.put("month",String.valueOf(cal.get(Calendar.MONTH)+1)); //得到月，因为从0开始的，所以要加1
        qtxxMap.put("date",String.valueOf(cal.get(Calendar.DAY_OF_MONTH))); //得到天
        for(SqxxModel sqxxModel : sqxxModelList) {
            Sqxx sqxx = sqxxModel.getSqxx();
            Sqlx sqlx = null;
            if (sqxx != null) {
                // A missing createDate is set to now on the model itself, so later code reading
                // the same object sees that value too.
                if (sqxx.getCreateDate() == null){
                    sqxx.setCreateDate(new Date());
                }
                // slsj, bdczl and bdcdyh are overwritten for each model, so the last model that
                // has an application decides them.
                qtxxMap.put("slsj", sdf.format(sqxx.getCreateDate()));
                if(StringUtils.equals("0",isdy)){
                    bdcxxMap.put("bdczl", zdzfchh(sqxx.getZl(),35));
                    bdcxxMap.put("bdcdyh", zdzfchh(sqxx.getBdcdyh(),35));
                }
                if(StringUtils.equals("1",isdy)){
                    bdcxxMap.put("bdczl", sqxx.getZl());
                    bdcxxMap.put("bdcdyh", sqxx.getBdcdyh());
                }
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                // When the type's sfzh is "0", the detailed type sqdjlx decides which party branch
                // below applies to this model.
                if (StringUtils.equals(sqlx.getSfzh(), "0")) {
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                }

            }
            GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
            if (gxYyFwXx != null) {
                //建筑面积为空时取预测建筑面积
                if(StringUtils.isBlank(gxYyFwXx.getJzmj())&&StringUtils.isNotBlank(gxYyFwXx.getYcjzmj())){
                    gxYyFwXx.setJzmj(gxYyFwXx.getYcjzmj());
                }
                bdcxxMap.put("fwjzmj", gxYyFwXx.getJzmj());
                bdcxxMap.put("glmj", gxYyFwXx.getGlmj());
            }
            GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
            if (gxYyTdxx != null) {
                bdcxxMap.put("tdsyqmj", gxYyTdxx.getTdsyqmj());
            }
            // Holder rows are built only for qlrlx "1". Each row fills dictionary names from Redis
            // when only codes are present. A qlbl with no / gets a % appended, so 50 becomes 50%,
            // while 1/2 stays as it is.
            if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                List<Qlr> qlrList = sqxxModel.getQlrList();
                for (Qlr qlr : qlrList) {
                    if(StringUtils.equals("1", qlr.getQlrlx())) {
                        Map qlrxxMap = new HashMap( );
                        if(StringUtils.isBlank(qlr.getQlrsfzjzlMc())&&StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                        }
                        if(StringUtils.isBlank(qlr.getGyfsMc())&&StringUtils.isNotBlank(qlr.getGyfs())) {
                            qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                        }
                        if(StringUtils.isNotBlank(qlr.getQlbl())&&!qlr.getQlbl().contains("/")){
                            qlr.setQlbl(qlr.getQlbl()+"%");
                        }
                        // With isdy "0", each cell is wrapped at its column width: 5 for the name,
                        // 6 for id type, 18 for id number, 4 for ownership form, 10 for share and
                        // 11 for phone.
                        if(StringUtils.equals("0",isdy)){
                            qlrxxMap.put("qlrmc", zdzfchh(qlr.getQlrmc(),5));
                            qlrxxMap.put("qlrsfzjzlMc", zdzfchh(qlr.getQlrsfzjzlMc(),6));
                            qlrxxMap.put("qlrzjh", zdzfchh(qlr.getQlrzjh(),18));
                            qlrxxMap.put("gyfsMc", zdzfchh(qlr.getGyfsMc(),4));
                            qlrxxMap.put("qlbl", zdzfchh(qlr.getQlbl(),10));
                            qlrxxMap.put("qlrlxdh", zdzfchh(qlr.getQlrlxdh(),11));
                        }
                        if(StringUtils.equals("1",isdy)){
                            qlrxxMap.put("qlrmc", qlr.getQlrmc());
                            qlrxxMap.put("qlrsfzjzlMc", qlr.getQlrsfzjzlMc());
                            qlrxxMap.put("qlrzjh", qlr.getQlrzjh());
                            qlrxxMap.put("gyfsMc", qlr.getGyfsMc());
                            qlrxxMap.put("qlbl", qlr.getQlbl());
                            qlrxxMap.put("qlrlxdh", qlr.getQlrlxdh());
                        }
                        qlrxxList.add(qlrxxMap);

                    }else if(StringUtils.equals("2", qlr.getQlrlx())){
                        ywrMc.add( qlr.getQlrmc());
                        ywrZjzl.add(qlr.getQlrsfzjzlMc());
                        ywrZjh.add(qlr.getQlrzjh());
                        ywrFddbr.add(qlr.getFddbrhfzr());
                        ywrDlrmc.add(qlr.getDlrmc());
                        ywrDlrlxdh.add(qlr.getDlrdh());
                    }

                }
                qtxxMap.put("mmhth",sqxx.getMmhth());
            }
            //抵押信息
            if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                // Mortgage types contribute only their qlrlx "1" parties, as mortgagees. Obligors
                // on this form come solely from models whose type has sfdy "1".
                List<Qlr> qlrList = sqxxModel.getQlrList();
                for(Qlr qlr : qlrList ){
                    if(StringUtils.equals("1", qlr.getQlrlx())) {
                        dyqrMc.add( qlr.getQlrmc());
                        dyqrZjzl.add(qlr.getQlrsfzjzlMc());
                        dyqrZjh.add(qlr.getQlrzjh());
                        dyqrFddbr.add(qlr.getFddbrhfzr());
                        dyqrDlrmc.add(qlr.getDlrmc());
                        dyqrDlrlxdh.add(qlr.getDlrdh());
                    }
                }
            // Amounts are shown in units of ten thousand with six decimals. 1500000 becomes
            // 150.000000, and 5000 becomes .500000 because the integer part of the pattern is
            // optional.
            DecimalFormat df = new DecimalFormat("#.000000");
                List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxModel.getDyxxList();
                // Without separate mortgage-detail records, the amount and term come from sqxx.
                // With records, each one overwrites the previous, so the last record's amount,
                // dates and dyfs are shown.
                if(CollectionUtils.isEmpty(gxYySqxxDyxxList)){
                    if ( sqxx.getBdbzzqse() != null ) {
                        Double bdbzzqse = BigDecimal.valueOf(sqxx.getBdbzzqse()).divide(BigDecimal.valueOf(10000)).doubleValue();
                        dyxxMap.put("bdbzzqse", df.format(bdbzzqse));
                    }
                    if (sqxx.getZwlxqxksrq() != null) {
                        dyxxMap.put("zwlxqxksrq", sdf.format(sqxx.getZwlxqxksrq()));
                    }
                    if (sqxx.getZwlxqxjsrq() != null) {
                        dyxxMap.put("zwlxqxjsrq", sdf.format(sqxx.getZwlxqxjsrq()));
                    }
                }
                if(CollectionUtils.isNotEmpty(gxYySqxxDyxxList)){
                    for(GxYySqxxDyxx gxYySqxxDyxx:gxYySqxxDyxxList){
                        if(gxYySqxxDyxx.getDyje()!=null){
                            Double bdbzzqse = BigDecimal.valueOf(gxYySqxxDyxx.getDyje()).divide(BigDecimal.valueOf(10000)).doubleValue();
                            dyxxMap.put("bdbzzqse", df.format(bdbzzqse));
                        }

                        if(StringUtils.isNotBlank(gxYySqxxDyxx.getDykssj())){
                            // Detail dates arrive as text; they are parsed by DateUtils.parse and
                            // reformatted as yyyy年MM月dd日 to match the sqxx branch.
                            String zwlxqxksrq = cn.syvatec.estateplat.utils.DateUtils.formatTime(cn.syvatec.estateplat.utils.DateUtils.parse(gxYySqxxDyxx.getDykssj()), FastDateFormat.getInstance("yyyy年MM月dd日"));
                            dyxxMap.put("zwlxqxksrq",zwlxqxksrq);
                        }

                        if(StringUtils.isNotBlank(gxYySqxxDyxx.getDyjssj())){
                            String zwlxqxjsrq = cn.syvatec.estateplat.utils.DateUtils.formatTime(cn.syvatec.estateplat.utils.DateUtils.parse(gxYySqxxDyxx.getDyjssj()), FastDateFormat.getInstance("yyyy年MM月dd日"));
                            dyxxMap.put("zwlxqxjsrq",zwlxqxjsrq);
                        }
                        dyxxMap.put("dyfs",gxYySqxxDyxx.getDyfsdm());
                    }
                }
            }
        }    Map dyqrxxMap = new HashMap( );
        // Lists are comma-joined. isdy "0" wraps them: 35 for names, 8 for id type and legal
        // representative, 15 for id number, 4 for agent name and 11 for agent phone.
        if(StringUtils.equals("0",isdy)){
            dyqrxxMap.put("dyqrMc",zdzfchh(StringUtils.join(dyqrMc, ","),35));
            dyqrxxMap.put("dyqrZjzl",zdzfchh(StringUtils.join(dyqrZjzl, ","),8));
            dyqrxxMap.put("dyqrZjh",zdzfchh(StringUtils.join(dyqrZjh, ","),15));
            dyqrxxMap.put("dyqrFddbr",zdzfchh(StringUtils.join(dyqrFddbr, ","),8));
            dyqrxxMap.put("dyqrDlrmc",zdzfchh(StringUtils.join(dyqrDlrmc, ","),4));
            dyqrxxMap.put("dyqrDlrlxdh",zdzfchh(StringUtils.join(dyqrDlrlxdh, ","),11));
        }
        if(StringUtils.equals("1",isdy)){
            dyqrxxMap.put("dyqrMc",StringUtils.join(dyqrMc, ","));
            dyqrxxMap.put("dyqrZjzl",StringUtils.join(dyqrZjzl, ","));
            dyqrxxMap.put("dyqrZjh",StringUtils.join(dyqrZjh, ","));
            dyqrxxMap.put("dyqrFddbr",StringUtils.join(dyqrFddbr, ","));
            dyqrxxMap.put("dyqrDlrmc",StringUtils.join(dyqrDlrmc, ","));
            dyqrxxMap.put("dyqrDlrlxdh",StringUtils.join(dyqrDlrlxdh, ","));
        }

        Map ywrxxMap = new HashMap( );
        if(StringUtils.equals("0",isdy)){
            ywrxxMap.put("ywrMc",zdzfchh(StringUtils.join(ywrMc, ","),35));
            ywrxxMap.put("ywrZjzl",zdzfchh(StringUtils.join(ywrZjzl, ","),8));
            ywrxxMap.put("ywrZjh",zdzfchh(StringUtils.join(ywrZjh, ","),15));
            ywrxxMap.put("ywrFddbr",zdzfchh(StringUtils.join(ywrFddbr, ","),8));
            ywrxxMap.put("ywrDlrmc",zdzfchh(StringUtils.join(ywrDlrmc, ","),4));
            ywrxxMap.put("ywrDlrlxdh",zdzfchh(StringUtils.join(ywrDlrlxdh, ","),11));
        }
        if(StringUtils.equals("1",isdy)){
            ywrxxMap.put("ywrMc",StringUtils.join(ywrMc, ","));
            ywrxxMap.put("ywrZjzl",StringUtils.join(ywrZjzl, ","));
            ywrxxMap.put("ywrZjh",StringUtils.join(ywrZjh, ","));
            ywrxxMap.put("ywrFddbr",StringUtils.join(ywrFddbr, ","));
            ywrxxMap.put("ywrDlrmc",StringUtils.join(ywrDlrmc, ","));
            ywrxxMap.put("ywrDlrlxdh",StringUtils.join(ywrDlrlxdh, ","));
        }
        sqrxxxxMap.put("ywrxx",ywrxxMap);
        sqrxxxxMap.put("dyqrxx",dyqrxxMap);
        sqrxxxxMap.put("qlrxxList",qlrxxList);
        //申请人信息行数
        qtxxMap.put("qlrxxSize",qlrxxList.size()+1);
        // Row counts for the template: qlrxxSize is the number of holder rows plus 1, and
        // sqrxxSize is that number plus 8. Two holders give 3 and 10.
        qtxxMap.put("sqrxxSize",qlrxxList.size()+8);
        resultMap.put("qtxx",qtxxMap);
        resultMap.put("sqrxx",sqrxxxxMap);
        resultMap.put("bdcxx",bdcxxMap);
        resultMap.put("dyxx",dyxxMap);
        // code keeps its initial "2001" throughout this method.
        resultMap.put("code",code);
        return resultMap;
    }


    /**
     * Loads the SqxxModel list cached in Redis under PDF_BDCDJSQS:<id>, then picks template and
     * builder from the first application's sqlx code. Several groups of codes use tz templates
     * filled by the push Zh or Dyqdj builders; any other code uses tzbdcdjsqs.ftl with
     * bdcdjsqsBySqxxModel. When id is blank, or the cache entry is empty or gone, a UTF-8 text
     * message is written instead.
     */
    @Override
    public void getBdcdjsqsOutPutStream(String id, HttpServletResponse httpServletResponse) {
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJSQS:" + id), SqxxModel.class);
        String ftlName;
        Map<String, Object> root;
        if (StringUtils.isNotBlank(id) && CollectionUtils.isNotEmpty(sqxxModelList)) {
            // The first model's sqlx alone decides the template and builder for the whole list.
            String sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
            // the template and data builder are chosen by the application type code
            if (StringUtils.equals("99904003", sqlxdm)) {
                // 99904003 and 70004004 both render tzsqsZhYg.ftl with the Zh builder. The other
                // Zh groups differ only in the template they pick.
                ftlName = "tz" + File.separator + "tzsqsZhYg.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("641439", sqlxdm) ||
                    StringUtils.equals("20004025", sqlxdm) ||
                    StringUtils.equals("641440", sqlxdm) ||
                    StringUtils.equals("20004002", sqlxdm) ||
                    StringUtils.equals("20004004", sqlxdm) ||
                    StringUtils.equals("20004007", sqlxdm) ||
                    StringUtils.equals("20004009", sqlxdm) ||
                    StringUtils.equals("90004026", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsZy.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("99904027", sqlxdm) ||
                    StringUtils.equals("99904015", sqlxdm) ||
                    StringUtils.equals("99904022", sqlxdm) ||
                    StringUtils.equals("99904021", sqlxdm) ||
                    StringUtils.equals("99904023", sqlxdm) ||
                    StringUtils.equals("99904076", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsZhZyDy.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("99904004", sqlxdm) ||
                    StringUtils.equals("99904026", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsZh.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("10004001", sqlxdm)) {
                // Only 10004001 and 70004010 use the Dyqdj builder, with the registration and the
                // Yg variant template respectively.
                ftlName = "tz" + File.separator + "tzsqsDyqdj.ftl";
                root = pushTaiZhouPdfSqsDyqdjService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("70004010", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsDyqdjYg.ftl";
                root = pushTaiZhouPdfSqsDyqdjService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("70004004", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsZhYg.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else {
                // Any code not listed falls back to the generic form, built locally with wrapping
                // enabled through isdy "0".
                ftlName = "tz" + File.separator + "tzbdcdjsqs.ftl";
                root = bdcdjsqsBySqxxModel(sqxxModelList, "0");
            }
            outPutStream(ftlName, root, httpServletResponse, null);
        }
        if (StringUtils.isBlank(id)
                || CollectionUtils.isEmpty(sqxxModelList)
        ) {
            // The message checks run in order, so a blank id reports id不存在 even though the list is
            // necessarily empty as well.
            String data = "id不存在或者数据不存在";
            if (CollectionUtils.isEmpty(sqxxModelList)) {
                data = "数据不存在";
            }
            if (StringUtils.isBlank(id)) {
                data = "id不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e1) {
                LOGGER.error("getBdcdjsqsOutPutStream:{}", e1);
            }
        }
    }

    /**
     * Uses the same cached list and error handling as getBdcdjsqsOutPutStream, but always renders
     * tz/djydzh.ftl with isdy "1", so values reach the template unwrapped.
     */
    @Override
    public void getDjydZhOutPutStream(String id, HttpServletResponse httpServletResponse) {
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJSQS:" + id), SqxxModel.class);
        String ftlName;
        Map<String, Object> root;
        if (StringUtils.isNotBlank(id) && CollectionUtils.isNotEmpty(sqxxModelList)) {
            ftlName = "tz" + File.separator + "djydzh.ftl";
            root = bdcdjsqsBySqxxModel(sqxxModelList, "1");
            outPutStream(ftlName, root, httpServletResponse, null);
        }
        if (StringUtils.isBlank(id)
                || CollectionUtils.isEmpty(sqxxModelList)
        ) {
            String data = "id不存在或者数据不存在";
            if (CollectionUtils.isEmpty(sqxxModelList)) {
                data = "数据不存在";
            }
            if (StringUtils.isBlank(id)) {
                data = "id不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e1) {
                LOGGER.error("getDjydZhOutPutStream:{}", e1);
            }
        }
    }

    /**
     * Renders tz/bdcdjsfpz.ftl, passing an esign map with the keyword and position from the sjd
     * properties and a document name built from PublicUtil.hex32. It first tries the models cached
     * for id; then, for a non-blank slbh with applications in the database, it renders from
     * dcdjSjpzBySlbh. isCg goes straight into the template root. The error text is written only
     * when both the cache and the database lookup come back empty.
     */
    @Override
    public void getBdcdjSjpzOutPutStream(String slbh, String id, String isCg, HttpServletResponse httpServletResponse) {
        String ftlName = "tz" + File.separator + "bdcdjsfpz.ftl";
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJSQS:" + id), SqxxModel.class);
        Map esignSaaSMap = new HashMap(5);
        esignSaaSMap.put("keyword", AppConfig.getProperty("esign.keyword.sjd"));
        String docName = "收件单" + PublicUtil.hex32();
        esignSaaSMap.put("filename", docName + ".pdf");
        esignSaaSMap.put("docName", docName);
        esignSaaSMap.put("cx", AppConfig.getProperty("esign.cx.sjd"));
        esignSaaSMap.put("cy", AppConfig.getProperty("esign.cy.sjd"));
        if (StringUtils.isNotBlank(id) && CollectionUtils.isNotEmpty(sqxxModelList)) {
            // slbh from the cached models replaces the argument before the database lookup below.
            slbh = sqxxModelList.get(0).getSlbh();
            Map<String, Object> root = bdcdjSjpzBySqxxModel(sqxxModelList, "0");
            root.put("isCg", isCg);
            outPutStream(ftlName, root, httpServletResponse, esignSaaSMap);
        }
        // The database path queries applications by slbh alone, with no sqid filter.
        List<Sqxx> sqxxList = new ArrayList();
        if (StringUtils.isNotBlank(slbh)) {
            HashMap hashMap = new HashMap();
            hashMap.put("slbh", slbh);
            sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        }
        if (StringUtils.isNotBlank(slbh)
                && CollectionUtils.isNotEmpty(sqxxList)
        ) {
            Map searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            searchMap.put("isdy", "0");
            Map<String, Object> root = dcdjSjpzBySlbh(searchMap);
            root.put("isCg", isCg);
            outPutStream(ftlName, root, httpServletResponse, esignSaaSMap);
        }
        if (CollectionUtils.isEmpty(sqxxModelList)
                && CollectionUtils.isEmpty(sqxxList)) {
            String data = "id不存在或者数据不存在";
            if (CollectionUtils.isEmpty(sqxxModelList)) {
                data = "数据不存在";
            }
            if (StringUtils.isBlank(id)) {
                data = "id不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e1) {
                LOGGER.error("getBdcdjSjpzOutPutStream:{}", e1);
            }
        }
    }

    /**
     * Passes the model list and isdy to the template as they are, without flattening. code stays
     * "2001".
     */
    public Map bdcdjSjpzBySqxxModel(List<SqxxModel> sqxxModelList, String isdy) {
        String code = "2001";
        Map resultMap = new HashMap<String, Object>(1);
        resultMap.put("code", code);
        resultMap.put("sqxxModelList", sqxxModelList);
        resultMap.put("isdy", isdy);
        return resultMap;
    }

    /**
     * Builds the bdcdjsfpz map from database records for slbh. It gathers the type name and
     * deadline from the first application's type, the creator's real name, distinct recipient
     * names from wlxx records, party names, an attachment count over every sqid, a QR path and fee
     * rows. When the first type's sfzh is "0", each application's sqdjlx decides whether its
     * parties count as holders and obligors (sfdy "1") or as mortgagees (sfdy "0"). Otherwise
     * every application adds its holders and obligors.
     */
    public Map dcdjSjpzBySlbh(Map<String, String> map) {
        String code = "2001";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String slbh = map.get("slbh");
        Map resultMap = new HashMap<String, Object>(3);
        Map sqxxMap = new HashMap();
        String sljzrq;
        boolean sfzh = false;
        List<String> qlrMc = new ArrayList<String>();
        List<String> ywrMc = new ArrayList<String>();
        List<String> dyqrMc = new ArrayList<String>();
        Map qlrxxMap = new HashMap<String, Object>();
        List<String> sqidList = new ArrayList();
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            code = "0000";
            // Combined or separate handling is decided once, from the first application's type,
            // and applies to all applications under slbh.
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            if (sqlx != null) {
                // sljzrq is the deadline that getSqlxSljzDate counts from the first application's
                // createDate, using the type's cnqx.
                sljzrq = getSqlxSljzDate(sqxxList.get(0).getCreateDate(),sqlx.getCnqx());
                 sqxxMap.put("sljzrq", sljzrq);
                sqxxMap.put("sqlxmc", sqlx.getMc());
                if (StringUtils.equals(sqlx.getSfzh(), "0")) {
                    sfzh = true;
                }
            }
            User user = userService.selectByPrimaryKey(sqxxList.get(0).getCreateUserid());
            if (user != null) {
                sqxxMap.put("sjr", user.getRealName());
            }
            List<String> lzrmc = new ArrayList<String>();
            Map rcMap = new HashMap<String, Object>();
            rcMap.put("slbh", slbh);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) && !lzrmc.contains(sqxxWlxx.getLzrmc())) {
                        lzrmc.add(sqxxWlxx.getLzrmc());
                    }
                }
            }
            // Recipient names keep first-seen order without repeats and are wrapped every 50
            // characters.
            sqxxMap.put("lzrmc", this.zdzfchh(StringUtils.join(lzrmc, ","), 50));
            sqxxMap.put("slsj", sdf.format(sqxxList.get(0).getCreateDate()));
            sqxxMap.put("zl", sqxxList.get(0).getZl());
            sqxxMap.put("slbh", slbh);

            // Collects each distinct non-blank sqid for the attachment count below, while
            // gathering party names per application.
            for (Sqxx sqxx : sqxxList) {
                String sqid = sqxx.getSqid();
                if (StringUtils.isNotBlank(sqid) && !sqidList.contains(sqid)) {
                    sqidList.add(sqid);
                }
                if (Boolean.TRUE.equals(sfzh)) {
                    // In combined mode, sqlx is reassigned to each application's sqdjlx type, and
                    // that type's sfdy picks the branch.
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            for (Qlr qlr : qlrList) {
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    qlrMc.add(qlr.getQlrmc());
                                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrMc.add(qlr.getQlrmc());
                                }
                            }
                        }
                    }
                    if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            for (Qlr qlr : qlrList) {
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    dyqrMc.add(qlr.getQlrmc());
                                }
                            }
                        }
                    }
                }

                if (Boolean.FALSE.equals(sfzh)) {
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrMc.add(qlr.getQlrmc());
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrMc.add(qlr.getQlrmc());
                            }
                        }
                    }
                }
            }
        }
        // Attachments are counted over all collected sqids. clfs is 0 when none are found.
        Map fjxxMap = new HashMap();
        fjxxMap.put("sqidList", sqidList);
        List<Fjxx> fjxxs = fjService.getFjxxByMap(fjxxMap);
        resultMap.put("clfs", 0);
        if (CollectionUtils.isNotEmpty(fjxxs)) {
            resultMap.put("clfs", fjxxs.size());
        }
        resultMap.put("imgSrc", "");
        String pathName = "";
        if (StringUtils.isNotBlank(slbh)) {
            // The QR image is generated for slbh here, unlike bdcdjSlhzdXxBySlbh, which uses
            // ywxtslbh.
            pathName = pdfPrintService.getErmUrl(slbh);
            resultMap.put("imgSrc", "file:///" + pathName);
        }
        qlrxxMap.put("qlrMc", StringUtils.join(qlrMc, ","));
        qlrxxMap.put("ywrMc", StringUtils.join(ywrMc, ","));
        qlrxxMap.put("dyqrMc", StringUtils.join(dyqrMc, ","));
        resultMap.put("qlrxx", qlrxxMap);
        // In combined mode, sjpzr lists distinct mortgagee names and qlrmc lists distinct holder
        // names. Otherwise sjpzr lists holder names as collected, repeats included. qlrxx above
        // keeps the raw lists either way.
        if (Boolean.TRUE.equals(sfzh)) {
            dyqrMc = dyqrMc.stream().distinct().collect(Collectors.toList());//去重
            qlrMc = qlrMc.stream().distinct().collect(Collectors.toList());//去重
            sqxxMap.put("sjpzr", StringUtils.join(dyqrMc, ","));
            sqxxMap.put("qlrmc", StringUtils.join(qlrMc, ","));//设置申请人
        }

        if (Boolean.FALSE.equals(sfzh)) {
            sqxxMap.put("sjpzr", StringUtils.join(qlrMc, ","));
        }

        List<Map> sqxxSfxxs = new ArrayList();
        double sfxxTotalNumber = 0;
        Map searchSfxxmxMap = new HashMap(1);
        searchSfxxmxMap.put("slbh", slbh);
        // One fee row per WctJyJfxx for slbh. bz takes the jkfsmc of the first WctJyDjxx found for
        // the same slbh, so every row shows the same value. sfxxTotalNumber sums hsje across the
        // rows.
        List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
        if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
            for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                String sldwmc = zdService.getRedisUtilsDictMcByDm("SLDW", wctJyJfxx.getSldwdm());
                Map sfxxmxTempMap = Maps.newHashMap();
                sfxxmxTempMap.put("sfxmmc", wctJyJfxx.getSfxmmc());
                sfxxmxTempMap.put("sldwmc", sldwmc);
                sfxxmxTempMap.put("sfbz", wctJyJfxx.getSfxmbz());
                sfxxmxTempMap.put("sl", wctJyJfxx.getSl());
                sfxxmxTempMap.put("yjje", wctJyJfxx.getHsje());
                sfxxmxTempMap.put("bz", "");
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxmxMap);
                if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                    sfxxmxTempMap.put("bz", wctJyDjxxList.get(0).getJkfsmc());
                }
                sqxxSfxxs.add(sfxxmxTempMap);
                sfxxTotalNumber = sfxxTotalNumber + wctJyJfxx.getHsje();
            }
        }
        resultMap.put("sfxxTotalNumber", sfxxTotalNumber);
        resultMap.put("sfxxList", sqxxSfxxs);

        resultMap.put("sqxx", sqxxMap);
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Returns the date that lies cnqx counted days after a start day, formatted yyyy年MM月dd日. A day
     * counts when apointModelService.getGxyyJjr returns null for it. The start is the first
     * counted day from sljzDate onward, sljzDate itself included, searched up to 365 days ahead. A
     * blank cnqx means 5, a null date means today, and a non-numeric cnqx throws
     * NumberFormatException.
     */
    public String getSqlxSljzDate(Date sljzDate,String cnqx){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        if(StringUtils.isBlank(cnqx)){
            cnqx="5";
        }
        String ksyysj = cnqx;
        if(sljzDate==null){
            sljzDate = new Date();
        }
        if (StringUtils.isNotBlank(ksyysj)) {
            // Suppose getGxyyJjr returns a record only for Saturdays and Sundays, and sljzDate is
            // a Saturday. The start then moves to Monday. With cnqx 5, the counted days run from
            // Tuesday to the following Monday, and that Monday is returned.
            for(int k=0;k<=365;k++){
                Date date = DateUtils.addDay(sljzDate, k);
                GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                if (gxyyJjr == null) {
                    sljzDate = date;
                    break;
                }
            }
            // 使用 LinkedHashSet 保持插入顺序
            LinkedHashSet<String> set = new LinkedHashSet<>(Integer.parseInt(ksyysj));
            List<String> ksyysjList = new ArrayList<>();
            int j = 1;
            while (ksyysjList.size() < Integer.parseInt(ksyysj)) {
                Date date = DateUtils.addDay(sljzDate, j);
                GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                if (gxyyJjr == null) {
                    set.add(cn.syvatec.estateplat.utils.DateUtils.formatTime(date, cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
                }
                ksyysjList.clear();
                ksyysjList.addAll(set);
                j++;
            }
            // A cnqx of 0 skips both the loop and this step, so the start day itself is returned.
            if(Integer.parseInt(ksyysj)>=1){
                sljzDate = DateUtils.StringToDate(ksyysjList.get(Integer.parseInt(ksyysj)-1));
            }
        }
        return sdf.format(sljzDate);
    }

    /**
     * Renders tz/tzbdcdjsqsZy.ftl from the cached models with isdy "0". Otherwise it writes the
     * same id and data messages as the other cached-model methods.
     */
    @Override
    public void getBdcdjsqsZyOutPutStream(String id, HttpServletResponse httpServletResponse) {
        List<SqxxModel> sqxxModelList=PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJSQS:"+id), SqxxModel.class);
        //下载不动产登记申请书PDF
        if (StringUtils.isNotBlank(id) && CollectionUtils.isNotEmpty(sqxxModelList)) {
            String ftlName    = "tz"+File.separator+"tzbdcdjsqsZy.ftl";
            Map<String, Object> root = bdcdjsqsZyBySqxxModel(sqxxModelList, "0");
            outPutStream(ftlName, root, httpServletResponse, null);
        }
        if (StringUtils.isBlank(id) || CollectionUtils.isEmpty(sqxxModelList)) {
            String data = "id不存在或者数据不存在";
            if(CollectionUtils.isEmpty(sqxxModelList)){
                data = "数据不存在";
            }
            if(StringUtils.isBlank(id)){
                data = "id不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("getBdcdjsqsOutPutStream:{}", e);
            }
        }
    }
    /**
     * Variant of bdcdjsqsBySqxxModel that keeps holders and obligors as separate row lists and
     * adds agent columns. Only models whose effective type has sfdy "1" add party rows. sqrxxSize
     * is holder rows plus obligor rows plus 8, so 2 holders and 1 obligor give 11. code stays
     * "2001".
     */
    public Map bdcdjsqsZyBySqxxModel(List<SqxxModel> sqxxModelList,String isdy) {
        String code = "2001";
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日");
        Map resultMap = new HashMap(3);
        Map bdcxxMap = new HashMap();
        Map sqrxxxxMap = new HashMap();
        Map qtxxMap = new HashMap();
        // Rows are routed by qlrlx further down: "1" to qlrxxList, "2" to ywrxxList.
        List qlrxxList = new ArrayList();
        List ywrxxList = new ArrayList();
        List<String> fczhList = new ArrayList<>();
        qtxxMap.put("slbh", sqxxModelList.get(0).getSlbh());
        Calendar cal=Calendar.getInstance();
        qtxxMap.put("year",String.valueOf(cal.get(Calendar.YEAR)));
        qtxxMap.put("month",String.valueOf(cal.get(Calendar.MONTH)+1));
        qtxxMap.put("date",String.valueOf(cal.get(Calendar.DATE)));
        for (SqxxModel sqxxModel : sqxxModelList) {
            Sqxx sqxx = sqxxModel.getSqxx();
            Sqlx sqlx = null;
            if (sqxx != null) {
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if(StringUtils.isNotBlank(sqxx.getFczh())){
                    // Application certificate numbers are appended without a duplicate check; only
                    // the parties' numbers are checked against the list.
                    fczhList.add(sqxx.getFczh());
                }
                // sjr and slsj are overwritten for each model, so the last model's creator and
                // date are shown.
                User user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
                if(user!=null){
                    qtxxMap.put("sjr", user.getRealName());
                }
                if(sqxx.getCreateDate()==null){
                    sqxx.setCreateDate(new Date());
                }
                qtxxMap.put("slsj", sdf.format(sqxx.getCreateDate()));
                if(StringUtils.equals("0",isdy)) {
                    bdcxxMap.put("fj", zdzfchh(sqxx.getFj(), 35));
                    bdcxxMap.put("bdczl", zdzfchh(sqxx.getZl(), 35));
                    bdcxxMap.put("bdcdyh", zdzfchh(sqxx.getBdcdyh(), 35));
                }
                if(StringUtils.equals("1",isdy)) {
                    bdcxxMap.put("fj", sqxx.getFj());
                    bdcxxMap.put("bdczl", sqxx.getZl());
                    bdcxxMap.put("bdcdyh", sqxx.getBdcdyh());
                }
                if(sqlx != null && StringUtils.equals(sqlx.getSfzh(),"0")){
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                }

            }
            GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
            if(gxYyFwXx != null){
                bdcxxMap.put("fwjzmj", gxYyFwXx.getJzmj());
                bdcxxMap.put("glmj", gxYyFwXx.getGlmj());
            }
            GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
            if(gxYyTdxx != null){
                bdcxxMap.put("tdsyqmj", gxYyTdxx.getTdsyqmj());
            }
            // Dictionary names are filled and shares get % just as in bdcdjsqsBySqxxModel, but
            // here the agent's name, id type, id number and phone are also added.
            if(sqlx != null && StringUtils.equals("1",sqlx.getSfdy()) ) {
                    List<Qlr> qlrList = sqxxModel.getQlrList();
                    for (Qlr qlr : qlrList) {
                        Map qlrxxMap = new HashMap();
                        if(StringUtils.isBlank(qlr.getQlrsfzjzlMc()) && StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",qlr.getQlrsfzjzl()));
                        }
                        if (StringUtils.isBlank(qlr.getGyfsMc()) && StringUtils.isNotBlank(qlr.getGyfs())) {
                            qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS",qlr.getGyfs()));
                        }
                        if (StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("/")) {
                            qlr.setQlbl(qlr.getQlbl() + "%");
                        }
                        if(StringUtils.equals("0",isdy)) {
                            qlrxxMap.put("qlrmc", zdzfchh(qlr.getQlrmc(), 7));
                            qlrxxMap.put("qlrsfzjzlMc", zdzfchh(qlr.getQlrsfzjzlMc(), 6));
                            qlrxxMap.put("qlrzjh", zdzfchh(qlr.getQlrzjh(), 18));
                            qlrxxMap.put("gyfsMc", zdzfchh(qlr.getGyfsMc(), 4));
                            qlrxxMap.put("qlbl", zdzfchh(qlr.getQlbl(), 10));
                            qlrxxMap.put("qlrlxdh", zdzfchh(qlr.getQlrlxdh(), 11));
                            qlrxxMap.put("dlrmc", zdzfchh(qlr.getDlrmc(), 4));
                            qlrxxMap.put("dlrsfzjzlMc", zdzfchh(qlr.getDlrsfzjzlMc(), 6));
                            qlrxxMap.put("dlrzjh", zdzfchh(qlr.getDlrzjh(), 18));
                            qlrxxMap.put("dlrdh", zdzfchh(qlr.getDlrdh(), 11));
                        }
                        if(StringUtils.equals("1",isdy)) {
                            qlrxxMap.put("qlrmc", qlr.getQlrmc());
                            qlrxxMap.put("qlrsfzjzlMc", qlr.getQlrsfzjzlMc());
                            qlrxxMap.put("qlrzjh", qlr.getQlrzjh());
                            qlrxxMap.put("gyfsMc", qlr.getGyfsMc());
                            qlrxxMap.put("qlbl", qlr.getQlbl());
                            qlrxxMap.put("qlrlxdh", qlr.getQlrlxdh());
                            qlrxxMap.put("dlrmc", qlr.getDlrmc());
                            qlrxxMap.put("dlrsfzjzlMc", qlr.getDlrsfzjzlMc());
                            qlrxxMap.put("dlrzjh", qlr.getDlrzjh());
                            qlrxxMap.put("dlrdh", qlr.getDlrdh());
                        }
                        // A row built for a qlrlx other than "1" or "2" is placed in neither list.
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrxxList.add(qlrxxMap);
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            ywrxxList.add(qlrxxMap);
                        }
                        if (StringUtils.isNotBlank(qlr.getFczh())  && !fczhList.contains(qlr.getFczh())) {
                            fczhList.add(qlr.getFczh());
                        }
                    }
                // fczhList is joined again after each contributing model, so the final value
                // covers every model processed.
                bdcxxMap.put("fczhList",StringUtils.join(fczhList,","));
                }

        }
        sqrxxxxMap.put("ywrxxList",ywrxxList);
        sqrxxxxMap.put("qlrxxList",qlrxxList);
        qtxxMap.put("sqrxxSize",qlrxxList.size()+ywrxxList.size()+8);
        resultMap.put("qtxx",qtxxMap);
        resultMap.put("sqrxx",sqrxxxxMap);
        resultMap.put("bdcxx",bdcxxMap);
        resultMap.put("code", code);
        return resultMap;
    }
    //生成不动产登记收件凭证PDF并返回访问地址
    @Override
    public Map createSjpzPdf( List<SqxxModel> sqxxModelList, HttpServletResponse httpServletResponse,HttpServletRequest request) {
        // Order matters here. sjpzBySqxxModel fills paramsMap with userGuid, sqid and xmid,
        // possibly creating the attachment item. Each private createSjpzPdf call puts the rendered
        // bytes, name and time into paramsMap, and uploadFile and saveFjxx then read them. The
        // normal copy (isCg "0") comes first, then the stub copy (isCg "1"). Each is recorded as
        // an attachment only if no attachment with that name existed before this call. Returns
        // URLs under sjpz and sjpzCg.
        Map paramsMap = new HashMap();
        String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.sjd");
        if(StringUtils.isBlank(fjlxdm)){
            // fjxx.fjlxdm.sjd selects the attachment type code, and the literal is used when the
            // property is unset. sjpzBySqxxModel applies the same fallback, so both agree on the
            // type.
            fjlxdm = "985";
        }
        Map<String, Object> root = sjpzBySqxxModel(sqxxModelList,"0",paramsMap);
        root.put("isCg","0");
        // Renders the normal copy first; root.isCg "0" gives it the plain file name.
        createSjpzPdf(root,paramsMap);
        String userGuid = CommonUtil.formatEmptyValue(paramsMap.get("userGuid"));
        String sqid = CommonUtil.formatEmptyValue(paramsMap.get("sqid"));
        // Files go under fileCenterSqxxSqbd/<sqid>/<userGuid>, with date directories added by
        // FilePathUtil. saveFjxx stores the same relative path in the attachment record.
        String filepath="fileCenterSqxxSqbd" + File.separator + sqid + File.separator  + userGuid;
        filepath = FilePathUtil.addDateDirectoriesToFilePath(filepath, "fileCenterSqxxSqbd");
        paramsMap.put("filepath",filepath);
        uploadFile(paramsMap);
        Boolean sfczBdcdjsjpz=false;
        Boolean sfczBdcdjsjpzcg=false;
        // Existing attachments are checked once, by exact file name, before either copy is saved.
        List<Fjxx> fjxxList=fjService.getFjxxBySqidAndFjlx(sqid,fjlxdm);
        if(CollectionUtils.isNotEmpty(fjxxList)){
            for(Fjxx fjxx1:fjxxList){
                if(StringUtils.equals("不动产登记收件凭证.pdf",fjxx1.getFjmc())){
                    sfczBdcdjsjpz=true;
                }
                if(StringUtils.equals("不动产登记收件凭证（存根）.pdf",fjxx1.getFjmc())){
                    sfczBdcdjsjpzcg=true;
                }
            }
        }
        // Writes the normal copy's bytes, still held in paramsMap, before deciding whether to
        // record them.
        uploadFile(paramsMap);
        if(Boolean.FALSE.equals(sfczBdcdjsjpz)){
            saveFjxx(paramsMap);
        }
        // The same root is rendered again as the stub copy, which replaces the bytes, name and
        // time in paramsMap.
        root.put("isCg","1");
        createSjpzPdf(root,paramsMap);
        uploadFile(paramsMap);
        if(Boolean.FALSE.equals(sfczBdcdjsjpzcg)){
            saveFjxx(paramsMap);
        }
        Map resultMap=new HashMap();
        // URLs are built from every attachment of that type that now exists, so copies saved by
        // earlier calls are returned as well.
        List<Fjxx> fjxxs=fjService.getFjxxBySqidAndFjlx(sqid,fjlxdm);
        if(CollectionUtils.isNotEmpty(fjxxs)){
            String imgurl = "";
            String checkFjQequest = AppConfig.getProperty("check.fj.request.header.origin");
            String olcommonUrl=request.getHeader("Origin");
            String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
            // The base URL is chosen in order: the request Origin header plus olcommon when
            // check.fj.request.header.origin is "true" and the header is present, else
            // check.upload.path plus olcommon, else UrlUtils.OLCOMMON_URL.
            if(StringUtils.isNotBlank(olcommonUrl) && StringUtils.equals(checkFjQequest, "true")){
                imgurl=olcommonUrl+AppConfig.getProperty("olcommon");
            }else if(StringUtils.isNotBlank(checkUploadPath)){
                imgurl=checkUploadPath + AppConfig.getProperty("olcommon");
            }else{
                imgurl=UrlUtils.OLCOMMON_URL;
            }
            for(Fjxx fjxx:fjxxs){
                if(StringUtils.equals("不动产登记收件凭证.pdf",fjxx.getFjmc())){
                    resultMap.put("sjpz",imgurl+"/api/v2/applyModel/showFjPic?fjid="+fjxx.getFjid());
                }
                if(StringUtils.equals("不动产登记收件凭证（存根）.pdf",fjxx.getFjmc())){
                    resultMap.put("sjpzCg",imgurl+"/api/v2/applyModel/showFjPic?fjid="+fjxx.getFjid());
                }
            }
        }
        return resultMap;
    }

    /**
     * Renders tz/bdcdjsfpz.ftl with no watermark options and signs it under the esignSaaS setting,
     * as outPutStream does. It leaves the bytes, a millisecond time stamp and the file name in
     * paramsMap for uploadFile. root.isCg "0" names the file 不动产登记收件凭证.pdf; any other value gives
     * the 存根 name.
     */
    private void createSjpzPdf( Map<String, Object> root,  Map paramsMap) {
        String ftlName="tz"+ File.separator +"bdcdjsfpz.ftl";
        String basePath=CATALINA_HOME + File.separator + "webapps"+ File.separator + OLCOMMON + File.separator + "WEB-INF";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            basePath = PdfExportYcServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
        }
        // The plain createPDF overload is used, so the watermark properties read by outPutStream
        // do not apply here.
        byte[] bytes =PDFExportUtil.createPDF(basePath, ftlName, root);
        String dsfQmLx= AppConfig.getProperty("dsf.qm.lx");
        if(StringUtils.equals("esignSaaS",dsfQmLx)){
            try {
                Map esignSaaSMap = new HashMap(5);
                esignSaaSMap.put("keyword",AppConfig.getProperty("esign.keyword.sjd"));
                String  docName = "收件单" + PublicUtil.hex32();
                esignSaaSMap.put("filename",docName + ".pdf");
                esignSaaSMap.put("docName",docName);
                esignSaaSMap.put("cx",AppConfig.getProperty("esign.cx.sjd"));
                esignSaaSMap.put("cy",AppConfig.getProperty("esign.cy.sjd"));
                byte[] bytesQz = gxYyDzqzService.bdcdjjgSaaS(bytes,esignSaaSMap);
                if(bytesQz!=null){
                    bytes=bytesQz;
                }
            } catch (Exception e) {
                LOGGER.info("outPutStream,签章失败",e);
            }
        }
        // time is only logged by uploadFile; the file name comes from name.
        String time=String.valueOf(System.currentTimeMillis());
        paramsMap.put("time",time);
        paramsMap.put("PdfOutputStream",bytes);
        if(StringUtils.equals((String)root.get("isCg"),"0")){
            paramsMap.put("name","不动产登记收件凭证.pdf");
        }else{
            paramsMap.put("name","不动产登记收件凭证（存根）.pdf");
        }
    }
    /**
     * Records the file named in paramsMap as an attachment under the Fjxm found by paramsMap xmid,
     * copying the item's sqid and type code. A missing item throws BusinessException 0058. name
     * and userGuid must be present, because toString is called on both.
     */
    public void saveFjxx( Map paramsMap) {
        Fjxm fjxm = fjService.getFjxmByXmid(MapUtils.getString(paramsMap, "xmid"));
        if (null == fjxm) {
            throw new BusinessException("0058", "附件项目信息不存在");
        }
        Fjxx fjxx = new Fjxx();
        // Each call generates a new attachment id, so repeated calls add separate records.
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        String wjmc=paramsMap.get("name").toString();
        fjxx.setFjmc(wjmc);
        fjxx.setFjlx(fjxm.getDm());
        fjxx.setFilemc(wjmc);
        String filepath =CommonUtil.formatEmptyValue(paramsMap.get("filepath"));
        fjxx.setFilepath(filepath);
        fjxx.setCreateUser(paramsMap.get("userGuid").toString());
        fjxxDao.insertSelective(fjxx);
    }

    /**
     * Writes paramsMap PdfOutputStream to <base>/<filepath>/<name>, where base is upload.path or
     * catalina.home/egov-home/bdc/data/. Both the directory and the final file must resolve inside
     * base; otherwise it logs and returns without writing. Directories are created on demand, and
     * write failures are only logged. paramsMap must hold time, since its toString is taken first.
     */
    public void uploadFile(Map paramsMap) {
        LOGGER.info("uploadFile--->" + paramsMap);
        String time = paramsMap.get("time").toString();
        String path = "";
        // upload.path is joined to filepath with "/", while the fallback base already ends with a
        // slash.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = CommonUtil.formatEmptyValue(paramsMap.get("filepath"));
        String basePath;
        if(StringUtils.isNotBlank(uploadPath)){
            basePath = uploadPath;
            path = uploadPath +"/"+ filepath;
        }else{
            basePath = System.getProperty("catalina.home") + "/egov-home/bdc/data/";
            path = basePath + filepath;
        }
        File file = new File(path);
        String name = "";
        if (null != paramsMap.get("name")){
            name = paramsMap.get("name").toString();
        }
        String savePath = path + File.separator + name; // 文件保存的路径
        File baseDir = new File(basePath);
        // Both checks use canonical paths, so a filepath or name containing .. cannot place the
        // file outside base.
        if (!isInsideDirectory(baseDir, file) || !isInsideDirectory(baseDir, new File(savePath))) {
            LOGGER.error("文件上传失败,路径不在上传目录内:{}", savePath);
            return;
        }
        //如果文件夹不存在则创建
        if (!file.exists()) {
            // mkdirs creates every missing parent; its result is only logged at debug level.
            boolean mkdirs = file.mkdirs();
            LOGGER.debug("mkdirs:{}",mkdirs);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(savePath);
            // The bytes are taken from the map as they are. The stream is flushed and closed in
            // the finally block even when writing fails.
            byte[] byteArray = (byte[])paramsMap.get("PdfOutputStream");
            out.write(byteArray);
        }
        catch (IOException e) {
            LOGGER.error("文件上传失败", e);
        }
        finally {
            //关闭输出流
            try {
                if (out != null) {
                    out.flush();
                }
            } catch (IOException e) {
                LOGGER.error("输出流关闭失败", e);
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LOGGER.error("输出流关闭失败", e);
            }

        }
        LOGGER.info("saveFile  String time结束:{}", time);
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the check.
     * The base gets a trailing separator before the prefix test: with base /data/up,
     * /data/up/a.pdf passes but /data/upload/a.pdf does not. A path that cannot be resolved counts
     * as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath();
            String candidate = target.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return candidate.equals(base) || candidate.startsWith(prefix);
        } catch (IOException e) {
            LOGGER.error("路径解析失败", e);
            return false;
        }
    }


    /**
     * 收件凭证默认值
     *
     * @param sqxxModelList
     * @param isDy
     * @param paramMap
     * @return
     */
    private Map<String, Object> sjpzBySqxxModel(List<SqxxModel> sqxxModelList, String isDy,Map paramMap) {
        // Builds the voucher map from in-memory models and, as a side effect, fills paramMap with
        // userGuid, sqid and xmid and may save a new Fjxm. ygSqid is the sqid that owns the
        // attachment item of type fjlxdm. In combined mode it is the application whose sqdjlx is
        // 9990400401 or has sfdy "1"; in separate mode it is the last application with a sqid.
        // When none qualifies, slbh is used.
        String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.sjd");
        if (StringUtils.isBlank(fjlxdm)) {
            fjlxdm = "985";
        }
        List<SqxxWlxx> sqxxWlxxList = new ArrayList<>();
        List<Sqxx> sqxxList = new ArrayList<>();
        List<String> qlrMc = new ArrayList<>();
        List<String> ywrMc = new ArrayList<>();
        List<String> dyqrMc = new ArrayList<>();
        // A blank model slbh is taken from the application and written back to the first model, so
        // later reads of the list see it.
        String slbh = sqxxModelList.get(0).getSlbh();
        if (StringUtils.isBlank(slbh)) {
            slbh = sqxxModelList.get(0).getSqxx().getSlbh();
            sqxxModelList.get(0).setSlbh(slbh);
        }
        // The first application's type decides combined or separate mode for the whole list.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModelList.get(0).getSqxx().getSqlx());
        String ygSqid = "";
        boolean sfzh = false;
        //合并发证
        if (sqlx != null && StringUtils.equals(sqlx.getSfzh(), "0")) {
            LOGGER.info(JSON.toJSONString(sqlx));
            sfzh = true;
        }

        List<String> sqidList = new ArrayList<>();
        // Each model adds its sqid once, its wlxx records and its application. Every model
        // therefore needs a non-null getSqxx.
        for (SqxxModel sqxxModel : sqxxModelList) {
            String sqid = sqxxModel.getSqxx().getSqid();
            if(StringUtils.isNotBlank(sqid) && !sqidList.contains(sqid)){
                sqidList.add(sqid);
            }
            if (CollectionUtils.isNotEmpty(sqxxModel.getWlxxList())) {
                sqxxWlxxList.addAll(sqxxModel.getWlxxList());
            }
            sqxxList.add(sqxxModel.getSqxx());
            //合并登记获取申请人顺序
            if (Boolean.TRUE.equals(sfzh)) {
                // In combined mode, each model's sqdjlx type decides its role. A later matching
                // model overwrites ygSqid, so the last qualifying one wins.
                Sqlx sqdjlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                if (sqdjlx != null && StringUtils.equals(sqdjlx.getDm(), "9990400401")) {
                    ygSqid = sqxxModel.getSqxx().getSqid();
                }
                //获取放入主申请信息的权利人义务人
                if (sqdjlx != null && StringUtils.equals("1", sqdjlx.getSfdy())) {
                    if(StringUtils.isNotBlank(sqxxModel.getSqxx().getSqid())){
                        ygSqid = sqxxModel.getSqxx().getSqid();
                    }
                    List<Qlr> qlrList = sqxxModel.getQlrList();
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrMc.add(qlr.getQlrmc());
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrMc.add(qlr.getQlrmc());
                            }
                        }
                    }
                }
                //获取抵押权人
                if (sqdjlx != null && StringUtils.equals("0", sqdjlx.getSfdy())) {
                    List<Qlr> qlrList = sqxxModel.getQlrList();
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                dyqrMc.add(qlr.getQlrmc());
                            }
                        }
                    }
                }

            }
            //单独发证
            if (Boolean.FALSE.equals(sfzh)) {
                if(StringUtils.isNotBlank(sqxxModel.getSqxx().getSqid())){
                    ygSqid = sqxxModel.getSqxx().getSqid();
                }
                List<Qlr> qlrList = sqxxModel.getQlrList();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        // Separate mode keeps names unique by their text. Combined mode collects
                        // repeats and removes them only for sjpzr and qlrmc below.
                        if (StringUtils.equals("1", qlr.getQlrlx()) && !qlrMc.contains(qlr.getQlrmc())) {
                            qlrMc.add(qlr.getQlrmc());
                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && !ywrMc.contains(qlr.getQlrmc())) {
                            ywrMc.add(qlr.getQlrmc());
                        }
                    }
                }
            }
        }
        String code = "2001";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日"); // 简单日期格式化
        Map resultMap = new HashMap<String, Object>(3);
        Map sqxxMap = new HashMap<String, Object>();
        List<String> fjdmList = new ArrayList<>();
        Map qlrxxMap = new HashMap<String, String>();
        // Everything in this block depends on at least one application; without one, code stays
        // "2001" and paramMap gets no userGuid or sqid.
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            code = "0000";
            String sljzrq = "";
            if (sqlx != null) {
                sljzrq = getSqlxSljzDate(sqxxList.get(0).getCreateDate(), sqlx.getCnqx());
                sqxxMap.put("sljzrq", sljzrq);
                sqxxMap.put("sqlxmc", sqlx.getMc());
            }
            // The current login user, not the application's creator, becomes sjr and the owner of
            // the saved files, through paramMap userGuid.
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
            paramMap.put("userGuid",userAndOrganize.getUserGuid());
            // Falling back to slbh means the attachment item and file path are keyed by slbh when
            // no application carries a sqid.
            if(StringUtils.isBlank(ygSqid)){
                ygSqid = slbh;
            }
            paramMap.put("sqid",ygSqid);
            User user = userService.selectByPrimaryKey(userAndOrganize.getUserGuid());
            if (user != null) {
                sqxxMap.put("sjr", user.getRealName());
            }
            List<String> lzrmc = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) && !lzrmc.contains(sqxxWlxx.getLzrmc())) {
                        lzrmc.add(sqxxWlxx.getLzrmc());
                    }
                }
            }
            sqxxMap.put("lzrmc", zdzfchh(StringUtils.join(lzrmc, ","),50));
            // slsj is today's date here, while sljzrq counts from the first application's
            // createDate.
            sqxxMap.put("slsj", sdf.format(new Date()));
            String sqxxzl = sqxxList.get(0).getZl();
            // For separate certificates with more than one application, 等 is appended to the first
            // location. Two applications show the first zl followed by 等.
            if (Boolean.FALSE.equals(sfzh) && sqxxList.size()>1){
                sqxxzl = sqxxzl+"等";
            }
            sqxxMap.put("zl", sqxxzl);
            sqxxMap.put("slbh", sqxxList.get(0).getSlbh());
            for (Sqxx sqxx : sqxxList) {
                Map zdFjMap = new HashMap<String, Object>(2);
                zdFjMap.put("sqlx", sqxx.getSqdjlx());
                zdFjMap.put("djyy", sqxx.getDjyy());
                zdFjMap.put("dm", fjlxdm);
                // Attachment dictionaries are looked up by each application's sqdjlx and djyy
                // together with fjlxdm. Codes are de-duplicated across applications through
                // fjdmList.
                List<DictFj> fjDictList = zdService.getFjZdBySqlx(zdFjMap);
                if (CollectionUtils.isNotEmpty(fjDictList)) {
                    for (DictFj dictFj : fjDictList) {
                        boolean yzsfcz = StringUtils.isNotBlank(dictFj.getDm()) && !fjdmList.contains(dictFj.getDm());
                        if (yzsfcz) {
                            fjdmList.add(dictFj.getDm());
                            Fjxm fjxm = new Fjxm();
                            fjxm.setFjlx(dictFj.getDm());
                            fjxm.setFjlxmc(dictFj.getMc());
                            fjxm.setCllx(dictFj.getMrfjlx());
                            LOGGER.info("dictFj.getDm()-->" + dictFj.getDm());
                            // Only the dictionary entry equal to fjlxdm creates or reuses an item:
                            // an existing Fjxm for ygSqid supplies xmid, otherwise a new one is
                            // saved with a generated id. When no dictionary returns that code,
                            // paramMap gets no xmid for saveFjxx.
                            if (StringUtils.equals(fjlxdm, dictFj.getDm())) {
                                String xmid = "";
                                Boolean xzxmzt = true;
                                List<Fjxm> fjxmYzList = fjService.getFjxmBySqid(ygSqid, fjlxdm);
                                if (CollectionUtils.isNotEmpty(fjxmYzList)) {
                                    xmid = fjxmYzList.get(0).getXmid();
                                    paramMap.put("xmid",xmid);
                                } else {
                                    xmid = UUIDGenerator.generate();
                                    fjxm.setXmid(xmid);
                                    fjxm.setSqid(ygSqid);
                                    paramMap.put("xmid",xmid);
                                    fjService.saveFjxm(fjxm);
                                }
                                LOGGER.info("xmid--->" + xmid);
                            }

                        }
                    }
                } else {
                    LOGGER.error("gx_yy_zd_fj附件类型未配置：{}", PublicUtil.getBeanByJsonObj(zdFjMap,Object.class));
                }

            }

        }
        Map fjxxMap = new HashMap<>();
        // House-record sqids are added only when application sqids exist. Attachments are then
        // counted across all of them.
        if(CollectionUtils.isNotEmpty(sqidList)){
            for (SqxxModel sqxxModel : sqxxModelList) {
                if(sqxxModel.getFwXx() != null){
                    String sqid = sqxxModel.getFwXx().getSqid();
                    if(StringUtils.isNotBlank(sqid) && !sqidList.contains(sqid)){
                        sqidList.add(sqid);
                    }
                }
            }
        }
        fjxxMap.put("sqidList",sqidList);
        // clfs counts attachment files across every collected sqid, not only those of the voucher
        // type.
        List<Fjxx> fjxxs = fjService.getFjxxByMap(fjxxMap);
        resultMap.put("clfs",0);
        if(CollectionUtils.isNotEmpty(fjxxs)){
            resultMap.put("clfs",fjxxs.size());
        }
        //收件凭证二维码路径
        resultMap.put("imgSrc", "");
        String pathName = "";
        if (StringUtils.isNotBlank(slbh)) {
            pathName =  pdfPrintService.getErmUrl(slbh);
            resultMap.put("imgSrc", "file:///" + pathName);
        }
        qlrxxMap.put("qlrMc", StringUtils.join(qlrMc, ","));
        qlrxxMap.put("ywrMc", StringUtils.join(ywrMc, ","));
        qlrxxMap.put("dyqrMc",StringUtils.join(dyqrMc, ","));
        resultMap.put("qlrxx", qlrxxMap);
        boolean qlrSfxx = false;
        boolean ywrSfxx = false;
        // Same choice of sjpzr and qlrmc as in dcdjSjpzBySlbh: distinct mortgagees and holders in
        // combined mode, holders as collected otherwise.
        if (Boolean.TRUE.equals(sfzh)) {
            dyqrMc = dyqrMc.stream().distinct().collect(Collectors.toList());
            qlrMc = qlrMc.stream().distinct().collect(Collectors.toList());
            sqxxMap.put("sjpzr", StringUtils.join(dyqrMc, ","));
            sqxxMap.put("qlrmc", StringUtils.join(qlrMc, ","));
        }
        if (Boolean.FALSE.equals(sfzh)) {
            sqxxMap.put("sjpzr", StringUtils.join(qlrMc, ","));
        }

        List<Map> sqxxSfxxs = new ArrayList<>();
        double sfxxTotalNumber = 0;
        Map searchSfxxmxMap = new HashMap<String,Object>(1);
        searchSfxxmxMap.put("slbh",slbh);
        List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
        if(CollectionUtils.isNotEmpty(wctJyJfxxList)){
            LOGGER.info("sjpzBySqxxModel,wctJyJfxxList:{}",JSON.toJSONString(wctJyJfxxList));
            for(WctJyJfxx wctJyJfxx:wctJyJfxxList){
                String sldwmc = zdService.getRedisUtilsDictMcByDm("SLDW",wctJyJfxx.getSldwdm());
                Map sfxxmxTempMap = Maps.newHashMap();
                sfxxmxTempMap.put("sfxmmc",wctJyJfxx.getSfxmmc());
                sfxxmxTempMap.put("sldwmc",sldwmc);
                sfxxmxTempMap.put("sfbz",wctJyJfxx.getSfxmbz());
                sfxxmxTempMap.put("sl",wctJyJfxx.getSl());
                sfxxmxTempMap.put("yjje",wctJyJfxx.getHsje());
                sfxxmxTempMap.put("bz","");
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxmxMap);
                if(CollectionUtils.isNotEmpty(wctJyDjxxList)){
                    sfxxmxTempMap.put("bz",wctJyDjxxList.get(0).getJkfsmc());
                }
                sqxxSfxxs.add(sfxxmxTempMap);
                // A null hsje is skipped in the total, though it is still shown in its row.
                if(wctJyJfxx.getHsje() != null){
                    sfxxTotalNumber += wctJyJfxx.getHsje();
                }
            }
        }
        resultMap.put("sfxxTotalNumber",sfxxTotalNumber);
        resultMap.put("sfxxList",sqxxSfxxs);
        resultMap.put("sqxx", sqxxMap);
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Loads applications for slbh from the database and renders changzhou/czbdcdjsqs.ftl with
     * getBdcdjsqsDyscMap. When slbh is blank or no applications exist, a UTF-8 text message is
     * written instead, and slbh不存在 takes precedence.
     */
    @Override
    public void getBdcdjsqsDyscOutPutStream(String slbh, HttpServletResponse httpServletResponse){
        List<Sqxx> sqxxList = new ArrayList<>();
        if(StringUtils.isNotBlank(slbh)){
            sqxxList = sqxxService.getSqxxSlbh(slbh);
        }
        if(StringUtils.isNotBlank(slbh) && CollectionUtils.isNotEmpty(sqxxList)){
            String ftlName = "changzhou" + File.separator + "czbdcdjsqs.ftl";
            Map<String, Object> root = getBdcdjsqsDyscMap(sqxxList,"0");
            outPutStream(ftlName,root,httpServletResponse,null);
        }
        if(StringUtils.isBlank(slbh) || CollectionUtils.isEmpty(sqxxList)){
            String data = "id不存在或者数据不存在";
            if(CollectionUtils.isEmpty(sqxxList)){
                data = "数据不存在";
            }
            if(StringUtils.isBlank(slbh)){
                data = "slbh不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            }catch (IOException e){
                LOGGER.error("getBdcdjsqsDyscOutPutStream:{}",e);
            }
        }
    }

    /**
     * Builds the czbdcdjsqs map, querying mortgage, land, party and house data for each
     * application. The scalar sections bdcxx, dyxx, cqxx and dyqrxx are overwritten by each
     * application, so the last one decides them. Obligor and borrower rows and certificate numbers
     * accumulate. Only qtxx comes from the first application. code stays "2001".
     */
    public Map getBdcdjsqsDyscMap(List<Sqxx> sqxxList, String isdy) {
        String code = "2001";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Map resultMap = new HashMap(3);
        Map bdcxxMap = new HashMap();
        Map sqrxxxxMap = new HashMap();
        Map qtxxMap = new HashMap();
        Map dyxxMap = new HashMap();
        Map cqxx = new HashMap();
        Map dyqrxx = new HashMap();
        ArrayList ywrxxList = new ArrayList();
        ArrayList jkrxxList = new ArrayList();
        ArrayList fczhList = new ArrayList();
        // sqxxList must hold at least one application, since the header fields read its first
        // element.
        qtxxMap.put("sqlxdm", sqxxList.get(0).getSqlx());
        qtxxMap.put("dyfs", sqxxList.get(0).getDyfs());
        qtxxMap.put("slbh", sqxxList.get(0).getSlbh());
        Calendar cal = Calendar.getInstance();
        qtxxMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        qtxxMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        qtxxMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        LOGGER.info("AAAAAAA获得的申请信息数组是：" + JSON.toJSONString(sqxxList));
        LOGGER.info("AAAAAAA获得的申请信息数组长度：" + sqxxList.size());
        for (Sqxx sqxx : sqxxList) {
            if(StringUtils.isNotBlank(sqxx.getFczh())) {
                fczhList.add(sqxx.getFczh());
            }
            // Location wraps at 20 and unit number at 30 for this template's cells.
            bdcxxMap.put("bdczl", zdzfchh(sqxx.getZl(), 20));
            bdcxxMap.put("bdcdyh", zdzfchh(sqxx.getBdcdyh(), 30));
            bdcxxMap.put("mj", sqxx.getMj());
            dyxxMap.put("dyfw", sqxx.getDyfw());
            // Values are scaled to units of ten thousand before TransformUtil formats them: dywjz
            // and bdbzzqse with double2ToStr, bdcjz with double6ToStr. 1500000 is passed in as
            // 150. A value whose formatEmptyValue text is blank is left out.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getDywjz()))) {
                dyxxMap.put("dywjz", TransformUtil.double2ToStr(Double.valueOf(sqxx.getDywjz()) / 10000));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdcjz()))) {
                dyxxMap.put("bdcjz", TransformUtil.double6ToStr(sqxx.getBdcjz() / 10000));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                dyxxMap.put("bdbzzqse", TransformUtil.double2ToStr(sqxx.getBdbzzqse() / 10000));
            }
            if (sqxx.getZwlxqxksrq() != null) {
                dyxxMap.put("zwlxqxksrq", sdf.format(sqxx.getZwlxqxksrq()));
            }
            if (sqxx.getZwlxqxjsrq() != null) {
                dyxxMap.put("zwlxqxjsrq", sdf.format(sqxx.getZwlxqxjsrq()));
            }
            Map dyxxQueryMap = new HashMap();
            dyxxQueryMap.put("sqid", sqxx.getSqid());
            // Only the first mortgage-detail record supplies sfjzdyqjdywzrdm and dbfw.
            List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxQueryMap);
            if (CollectionUtils.isNotEmpty(gxYySqxxDyxxList)) {
                dyxxMap.put("sfjzdyqjdywzrdm", gxYySqxxDyxxList.get(0).getSfjzdyqjdywzrdm());
                dyxxMap.put("dbfw", gxYySqxxDyxxList.get(0).getDbfw());
            }

            // Land area, use and term come from the land record for this application's sqid. cqxx
            // reuses the same record further down.
            GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
            if (gxYyTdxx != null) {
                bdcxxMap.put("tdmj", gxYyTdxx.getZdmj());
                bdcxxMap.put("tdytmc", gxYyTdxx.getTdytmc());
                bdcxxMap.put("tdsyqlxmc", gxYyTdxx.getTdsyqlxMc());
                bdcxxMap.put("tdsyqssj", gxYyTdxx.getTdsyqssj());
                bdcxxMap.put("tdsyjssj", gxYyTdxx.getTdsyjssj());
            }
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            for (Qlr qlr : qlrList) {
                Map qlrxxMap = new HashMap();
                // A qlrlx "1" party fills the single dyqrxx map, with the names of party, legal
                // representative and agent wrapped at 10. When there are several such parties,
                // only the last is kept.
                if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                    dyqrxx.put("dyqr", zdzfchh(qlr.getQlrmc(), 10));
                    dyqrxx.put("dyqrZjlx", qlr.getQlrsfzjzl());
                    dyqrxx.put("dyqrZjlxmc", qlr.getQlrsfzjzlMc());
                    dyqrxx.put("dyqrZjhm", qlr.getQlrzjh());
                    dyqrxx.put("dyqrFddbr", zdzfchh(qlr.getFddbrhfzr(), 10));
                    dyqrxx.put("dyqrFddbrZjlx", qlr.getFddbrhfzrsfzjzl());
                    dyqrxx.put("dyqrFddbrZjlxmc", qlr.getFddbrhfzrsfzjzlMc());
                    dyqrxx.put("dyqrFddbrZjhm", qlr.getFddbrhfzrzjh());
                    dyqrxx.put("dyqrDlr", zdzfchh(qlr.getDlrmc(), 10));
                    dyqrxx.put("dyqrDlrZjlx", qlr.getDlrsfzjzl());
                    dyqrxx.put("dyqrDlrZjlxmc", qlr.getDlrsfzjzlMc());
                    dyqrxx.put("dyqrDlrZjhm", qlr.getDlrzjh());
                    dyqrxx.put("dlrdh", qlr.getDlrdh());
                }
                // The short row map is built for every party but is kept only for qlrlx "2" in
                // ywrxxList and "4" in jkrxxList.
                qlrxxMap.put("qlrmc", qlr.getQlrmc());
                qlrxxMap.put("qlrsfzjzl", qlr.getQlrsfzjzl());
                qlrxxMap.put("qlrsfzjzlMc", qlr.getQlrsfzjzlMc());
                qlrxxMap.put("qlrzjh", qlr.getQlrzjh());
                if (StringUtils.equals("2", qlr.getQlrlx())) {
                    ywrxxList.add(qlrxxMap);
                }
                if (StringUtils.equals("4", qlr.getQlrlx())) {
                    jkrxxList.add(qlrxxMap);
                }
                if(StringUtils.isNotBlank(qlr.getFczh())) {
                    if(!fczhList.contains(qlr.getFczh()))
                        fczhList.add(qlr.getFczh());
                }
            }
            // The joined certificate list is wrapped again at 15 characters after each
            // application, so the final value reflects all of them.
            bdcxxMap.put("fczhList", zdzfchh(StringUtils.join(fczhList,","),15));
            GxYyFwXx gxYyFwXx=fwXxService.selectFwXxBYSqid(sqxx.getSqid());
            LOGGER.info("BBBBBBB获得的申请信息是："+JSON.toJSONString(sqxx));
            LOGGER.info("CCCCCCC获得的土地信息是："+JSON.toJSONString(gxYyTdxx));
            LOGGER.info("AAAAAAA获得的房屋信息是："+JSON.toJSONString(gxYyFwXx));
           // House numbers and the two sqxx fields enter cqxx only when a house record exists for
           // the sqid.
           if (gxYyFwXx != null) {
                cqxx.put("zrzh", gxYyFwXx.getFwzh());
                cqxx.put("fjh", gxYyFwXx.getFwfh());
                cqxx.put("qdjg", sqxx.getQdjg());
                cqxx.put("qlslqk", sqxx.getQlsdfsmc());
            }
            if (gxYyTdxx != null) {
                cqxx.put("tdsyjsqx", gxYyTdxx.getTdsyjssj());
                cqxx.put("zdytmc", gxYyTdxx.getTdytmc());
                cqxx.put("tdsyqlxmc", gxYyTdxx.getTdsyqlxMc());
            }
        }
        // Each party takes two template rows. sqrxxRowspan is 19 plus both lists' rows when
        // borrowers exist, else 21 plus obligor rows. One obligor and one borrower give 19+2+2 =
        // 23, the same as one obligor alone, 21+2.
        sqrxxxxMap.put("jkrxxRowspan", jkrxxList.size() * 2);
        sqrxxxxMap.put("jkrxxList", jkrxxList);
        sqrxxxxMap.put("ywrxxRowspan", ywrxxList.size() * 2);
        sqrxxxxMap.put("ywrxxList", ywrxxList);
        sqrxxxxMap.put("dyqrxx", dyqrxx);
        if (CollectionUtils.isNotEmpty(jkrxxList)) {
            sqrxxxxMap.put("sqrxxRowspan", 19 + ywrxxList.size() * 2 + jkrxxList.size() * 2);
        }
        if (CollectionUtils.isEmpty(jkrxxList)) {
            sqrxxxxMap.put("sqrxxRowspan", 21 + ywrxxList.size() * 2);
        }
        resultMap.put("dyxx", dyxxMap);
        resultMap.put("qtxx", qtxxMap);
        resultMap.put("sqrxx", sqrxxxxMap);
        resultMap.put("bdcxx", bdcxxMap);
        resultMap.put("cqxx", cqxx);
        resultMap.put("code", code);
        return resultMap;
    }


    /**
     * Queries fwzmxx data and renders yancheng/yfwfYc.ftl with a QR image for queryId. When
     * bairun.keyword.yfwf is set, it stamps the PDF with the Bairun keyword seal, then sends the
     * stamped file as a download. If no keyword is set or stamping does not return "0000", the
     * unstamped bytes are sent instead. Nothing is written when the query returns null.
     */
    @Override
    public void downloadFwzmxx(Map reqMap, HttpServletRequest request, HttpServletResponse response) {
        ResponseFwzmxxEntity responseFwzmxxEntity = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = PublicUtil.getBeanByJsonObj(reqMap, RequestFwzmxDataEntity.class);
        // When the registering unit code is "320900", the certificate-based query that also takes
        // the request is used; other units use getFwzmxx.
        if (StringUtils.equals("320900", Constants.register_dwdm)) {
            responseFwzmxxEntity = queryService.getFwzmxxByCqzxx(requestFwzmxDataEntity, request);
        } else {
            responseFwzmxxEntity = queryService.getFwzmxx(requestFwzmxDataEntity);
        }


        // A non-null entity is rendered even when it holds no house rows, because getFwzmxxMap
        // replaces a null list with an empty one.
        if(responseFwzmxxEntity != null) {
            String ftlName = "yancheng" + File.separator + "yfwfYc.ftl";
            Map<String, Object> root = getFwzmxxMap(responseFwzmxxEntity);

            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                basePath = this.getClass().getResource("/").getPath().replace("classes/","");
            }

            String filePath = BairunEsignUtil.getBairunEsignFilePath();
            //用于移除二维码文件
            String codeFileName = "";
            // The QR image is generated only for a non-blank queryId, and its file name is kept so
            // it can be deleted after rendering.
            if (StringUtils.isNotBlank(responseFwzmxxEntity.getQueryId())) {
                codeFileName = pdfPrintService.getErmUrl(responseFwzmxxEntity.getQueryId());
                root.put("imgSrc", "file:///" + codeFileName);
            }
            // The empty last argument is passed to PdfCreateUtils.createPDF, which renders from
            // basePath and ftlName.
            byte[] pdfData = PdfCreateUtils.createPDF(basePath,ftlName, root,"");

            // The download name is PublicUtil.hex32 plus .pdf. The stamped file is written under
            // that name in the Bairun directory.
            String fileName = PublicUtil.hex32() + ".pdf";

            String keyword = AppConfig.getProperty("bairun.keyword.yfwf");


            String code = "";
            if (StringUtils.isNotBlank(keyword)) {
                // control, cx and cy are parsed from properties only when a keyword is set. A
                // missing or non-numeric value throws NumberFormatException.
                int control = Integer.parseInt(AppConfig.getProperty("bairun.control.yfwf"));
                float cx = Float.parseFloat(AppConfig.getProperty("bairun.cx.yfwf"));
                float cy = Float.parseFloat(AppConfig.getProperty("bairun.cy.yfwf"));
                code = BairunEsignUtil.stampWithKeyWord(keyword, pdfData, filePath, fileName, control, cx, cy);
            }
            // The temporary QR image is deleted after rendering; a failed delete is only logged.
            if (StringUtils.isNotBlank(codeFileName)) {
                Path path = Paths.get(codeFileName);
                // 使用Files类的delete方法删除文件
                try {
                    Files.delete(path);
                } catch (IOException e) {
                    LOGGER.info("downloadFwzmxx,临时二维码图片删除失败,codeFileName :{}", codeFileName);
                }

            }
            if (StringUtils.equals(code, "0000")) {
                // The stamped file is served from the Bairun directory under its random name and
                // then deleted.
                fjModelService.downFileOutPutStream(filePath + File.separator + fileName, fileName, request, response);

                Path path = Paths.get(filePath + File.separator + fileName);
                // 使用Files类的delete方法删除文件
                try {
                    Files.delete(path);
                } catch (IOException e) {
                    LOGGER.info("downloadFwzmxx,临时生成的附件删除失败：{}", path);
                }

            } else {
                LOGGER.error("downloadFwzmxx,filePath:{},fileName:{}",filePath, fileName);
                outPutStreamDownloadByByte(fileName, pdfData, response);
            }
        }
    }

    /**
     * Sends bytes as a PDF attachment. The name has .ftl replaced by .pdf and file separators
     * removed, then is URL-encoded in UTF-8, so yancheng/a.ftl on a "/" system becomes
     * yanchenga.pdf. Nothing is written if the output stream cannot be obtained.
     */
    private void outPutStreamDownloadByByte(String ftlName, byte[] bytes, HttpServletResponse response) {
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/pdf");
        //设置文件名
        try {
            // Callers in this class already pass .pdf or .txt names, so the .ftl replacement
            // leaves them unchanged.
            ftlName = URLEncoder.encode(ftlName.replace(".ftl", ".pdf").replace(File.separator, ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("outPutStreamDownloadByByte,ftlName:{}",ftlName);
        }
        response.addHeader("Content-Disposition", "attachment; filename=" + ftlName);
        OutputStream outputStream = null;
        try {
            outputStream = response.getOutputStream();
        } catch (IOException e) {
            LOGGER.error("outPutStreamByByte:{}", e);
        }
        if (outputStream != null) {
            try {
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            } catch(IOException e){
                LOGGER.error("outPutStreamByByte", e);
            }finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOGGER.error("outPutStreamByByte", e);
                }
            }
        }
    }


    /**
     * Prepares the fwzmxx entity for the template. Party names longer than 4 characters are
     * wrapped at 4 and stacked with <br/> into the house row's qlrmc. cqzh, zl and dzwyt are
     * wrapped at 15, 15 and 4. A null house list becomes an empty one, and the first two
     * characters of cxbh are dropped.
     */
    private Map getFwzmxxMap(ResponseFwzmxxEntity responseFwzmxxEntity) {
        if (CollectionUtils.isNotEmpty(responseFwzmxxEntity.getZfxx())) {
            for (ResponseFwzmxxZfxxEntity zfxx : responseFwzmxxEntity.getZfxx()) {
                if (CollectionUtils.isNotEmpty(zfxx.getQlr())) {
                    List<String> qlrmcList = new ArrayList<>();
                    for (ResponseFwzmxxZfxxQlrEntity qlr : zfxx.getQlr()) {
                        // Names of 4 characters or fewer go in unchanged; longer names are split
                        // every 4 characters.
                        if (StringUtils.isNotBlank(qlr.getQlrmc()) && qlr.getQlrmc().length() > 4) {
                            qlr.setQlrmc(PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 4));
                        }
                        qlrmcList.add(qlr.getQlrmc());
                    }
                    // Party names are stacked one per line rather than comma-joined.
                    zfxx.setQlrmc(String.join("<br/>", qlrmcList));
                }
                zfxx.setCqzh(PdfCreateUtils.zdzfchh(zfxx.getCqzh(), 15));
                zfxx.setZl(PdfCreateUtils.zdzfchh(zfxx.getZl(), 15));
                zfxx.setDzwyt(PdfCreateUtils.zdzfchh(zfxx.getDzwyt(), 4));
            }
        }else
            responseFwzmxxEntity.setZfxx(new ArrayList<>());
        // cxbh loses its first two characters before display.
        if (StringUtils.isNotBlank(responseFwzmxxEntity.getCxbh())) {
            responseFwzmxxEntity.setCxbh(responseFwzmxxEntity.getCxbh().substring(2));
        }
        // The entity is converted to a Map through JSON, so the template reads the entity's
        // serialised property names.
        Map resultMap = PublicUtil.getBeanByJsonObj(responseFwzmxxEntity, Map.class);

        // The query time, today's year, month and date, and, through Calendar.add, the previous
        // day's parts are added. The subtraction crosses month and year boundaries.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        resultMap.put("cxrq", sdf.format(new Date()));
        Calendar cal = Calendar.getInstance();
        resultMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        resultMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        //前一天日期
        cal.add(Calendar.DAY_OF_YEAR, -1);
        resultMap.put("qdate", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        resultMap.put("qmonth", String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("qyear", String.valueOf(cal.get(Calendar.YEAR)));
        return resultMap;
    }

    /**
     * Looks up the record matching reqMap proid, renders yancheng/daxxYc.ftl, stamps it with the
     * Bairun daxx settings and sends the download. As in downloadFwzmxx, it falls back to the
     * unstamped bytes when stamping does not return "0000". Nothing is written when no record
     * matches or the record has no proid.
     */
    @Override
    public void downloadDxxx(Map reqMap,HttpServletRequest request, HttpServletResponse response) {
        ResponseDaDataEntity responseDaDataEntity = getDaDataEntity(reqMap);
        // getDaDataEntity returns null unless a record's proid equals the requested one.
        if(responseDaDataEntity !=null && StringUtils.isNotBlank(responseDaDataEntity.getProid())) {
            String ftlName = "yancheng" + File.separator + "daxxYc.ftl";
            Map<String, Object> root =  getDaxxMap(responseDaDataEntity);
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                basePath = getClass().getResource("/").getPath().replaceAll("classes/", "");
            }
            String filePath = BairunEsignUtil.getBairunEsignFilePath();
            String codeFileName ="";
            if(StringUtils.isNotBlank(responseDaDataEntity.getQueryId())){
                codeFileName = pdfPrintService.getErmUrl(responseDaDataEntity.getQueryId());
                root.put("imgSrc", "file:///" +codeFileName);
            }
            LOGGER.info("downloadDxxx, ftlName==:{}, root:{}", ftlName,JSONObject.toJSONString(root));
            byte[] pdfData = PdfCreateUtils.createPDF(basePath, ftlName, root,"");
            String fileName = PublicUtil.hex32() + ".pdf";
            String keyword = AppConfig.getProperty("bairun.keyword.daxx");
            String code = "";
            if (StringUtils.isNotBlank(keyword)) {
                int control = Integer.parseInt(AppConfig.getProperty("bairun.control.daxx"));
                float cx = Float.parseFloat(AppConfig.getProperty("bairun.cx.daxx"));
                float cy = Float.parseFloat(AppConfig.getProperty("bairun.cy.daxx"));
                code = BairunEsignUtil.stampWithKeyWord(keyword, pdfData, filePath, fileName, control, cx, cy);
            }
            // Here the temporary QR image is removed with File.delete, and only when it exists.
            if (StringUtils.isNotBlank(codeFileName)) {
                //删除生成的临时二维码
                File tempCodeName = new File(codeFileName);
                if (tempCodeName.exists() && !tempCodeName.delete()) {
                    LOGGER.info("downloadFwzmxx,临时二维码图片删除失败,codeFileName :{}", codeFileName);
                }
            }
            if ( StringUtils.equals(code, "0000")) {
                fjModelService.downFileOutPutStream(filePath+ File.separator+fileName,fileName, request, response);
                Path path2 = Paths.get(filePath+ File.separator+fileName);
                try {
                    Files.delete(path2);
                } catch (IOException e) {
                    LOGGER.info("downloadFwzmxx,临时生成的附件删除失败：{}",path2);
                }
            } else {
                LOGGER.error("downloadFwzmxx,filePath:{},fileName:{}",filePath,fileName);
                outPutStreamDownloadByByte(fileName,pdfData,response);
            }

        }
    }

    /**
     * Fills defaults and wraps cells before the entity becomes the template map. cxbh defaults to
     * the current time as yyyyMMddHHmmss, zsmj to jzmj when jzmj is set, and dzwyt to zsyt when
     * zsyt is set. Date strings in the dy, cf and sd rows keep their first 10 characters, which is
     * the date part of a yyyy-MM-dd HH:mm:ss text.
     */
    private Map getDaxxMap(ResponseDaDataEntity responseDaDataEntity) {
        if(StringUtils.isBlank(responseDaDataEntity.getCxbh())){
            SimpleDateFormat cxbhSdf = new SimpleDateFormat("yyyyMMddHHmmss");
            responseDaDataEntity.setCxbh(cxbhSdf.format(new Date()));
        }
        // A non-null jzmj always overwrites zsmj, even when zsmj already had a value.
        if (responseDaDataEntity.getJzmj() != null) {
            responseDaDataEntity.setZsmj(String.valueOf(responseDaDataEntity.getJzmj()));
        }
        if (StringUtils.isNotBlank(responseDaDataEntity.getZsyt())) {
            responseDaDataEntity.setDzwyt(responseDaDataEntity.getZsyt());
        }

        // Party rows wrap cqzh at 15 and qlrmc and gyfs at 4.
        if(CollectionUtils.isNotEmpty(responseDaDataEntity.getQlrList())){
            for (DyYwrEntity qlr : responseDaDataEntity.getQlrList()) {
                qlr.setCqzh(PdfCreateUtils.zdzfchh(qlr.getCqzh(),15));
                qlr.setQlrmc(PdfCreateUtils.zdzfchh(qlr.getQlrmc(),4));
                qlr.setGyfs(PdfCreateUtils.zdzfchh(qlr.getGyfs(),4));

            }
        }
        // Mortgage rows wrap certificate, mortgagee, method and type name, and cut each non-blank
        // date to its first 10 characters.
        if(CollectionUtils.isNotEmpty(responseDaDataEntity.getDyDatas())){
            for (ResponseDyDataEntity dy : responseDaDataEntity.getDyDatas()) {
                dy.setBdcdjzmh(PdfCreateUtils.zdzfchh(dy.getBdcdjzmh(), 8));
                dy.setDyqr(PdfCreateUtils.zdzfchh(dy.getDyqr(), 8));
                dy.setDyfs(PdfCreateUtils.zdzfchh(dy.getDyfs(), 4));
                dy.setSqlxmc(PdfCreateUtils.zdzfchh(dy.getSqlxmc(), 4));
                if(StringUtils.isNotBlank(dy.getDykssj())){
                    dy.setDykssj(dy.getDykssj().substring(0,10));
                }
                if(StringUtils.isNotBlank(dy.getDyjssj())){
                    dy.setDyjssj(dy.getDyjssj().substring(0,10));
                }
                if(StringUtils.isNotBlank(dy.getDjsj())){
                    dy.setDjsj(dy.getDjsj().substring(0,10));
                }
                // The amount is wrapped at 8 only when present, since it is kept as text.
                if(StringUtils.isNotBlank(dy.getDyje())){
                    dy.setDyje(PdfCreateUtils.zdzfchh(dy.getDyje(), 8));
                }

            }
        }
        // Seizure-style cf rows wrap the authority, document number and remark, and cut their
        // dates to 10 characters.
        if(CollectionUtils.isNotEmpty(responseDaDataEntity.getCfDatas())){
            for (ResponseCfDataEntity cf : responseDaDataEntity.getCfDatas()) {
                cf.setCfjg(PdfCreateUtils.zdzfchh(cf.getCfjg(), 10));
                if(StringUtils.isNotBlank(cf.getCfkssj())){
                    cf.setCfkssj(cf.getCfkssj().substring(0,10));
                }
                if(StringUtils.isNotBlank(cf.getCfjssj())){
                    cf.setCfjssj(cf.getCfjssj().substring(0,10));
                }
                cf.setCfwh(PdfCreateUtils.zdzfchh(cf.getCfwh(),8));
                if(StringUtils.isNotBlank(cf.getDjsj())){
                    cf.setDjsj(cf.getDjsj().substring(0,10));
                }
                cf.setFj(PdfCreateUtils.zdzfchh(cf.getFj(),10));
            }
        }
        // sd rows wrap person and reason at 10 and cut sdsj to 10 characters.
        if(CollectionUtils.isNotEmpty(responseDaDataEntity.getSdDatas())){
            for (ResponseSdDataEntity sd : responseDaDataEntity.getSdDatas()) {
                sd.setSdr(PdfCreateUtils.zdzfchh(sd.getSdr(),10));
                sd.setSdyy(PdfCreateUtils.zdzfchh(sd.getSdyy(),10));
                if(StringUtils.isNotBlank(sd.getSdsj())){
                    sd.setSdsj(sd.getSdsj().substring(0,10));
                }
            }
        }

        Map resultMap  = PublicUtil.getBeanByJsonObj(responseDaDataEntity,Map.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        // qlqssj and qljssj are added only when zsmj is blank, which after the defaults above
        // requires jzmj to have been null.
        String qlqssj  = StringUtils.isNotBlank(responseDaDataEntity.getQlqssj())?responseDaDataEntity.getQlqssj().substring(0,10):"";
        String qljssj = StringUtils.isNotBlank(responseDaDataEntity.getQljssj())?responseDaDataEntity.getQljssj().substring(0,10):"";
        List<DyYwrEntity> dyYwrEntityList = responseDaDataEntity.getQlrList();
        if(StringUtils.isBlank(responseDaDataEntity.getZsmj())){
            resultMap.put("qlqssj",qlqssj);
            resultMap.put("qljssj",qljssj);
        }
        StringJoiner qlrmcJoiner = new StringJoiner(",");
        StringJoiner cqzhJoiner = new StringJoiner(",");
        Set<String> cqzhs = Sets.newHashSet();
        StringJoiner qlblJoiner = new StringJoiner(",");
        String gyfs = "";
        String djsj = StringUtils.isNotBlank(responseDaDataEntity.getDjsj())?responseDaDataEntity.getDjsj().substring(0,10):"";
        // Party values are comma-joined with / for each blank, so positions line up across qlrmc
        // and qlbl. cqzh adds each distinct value once but a / for every blank. gyfs comes from
        // the first party, preferring gyfsMc.
        if(CollectionUtils.isNotEmpty(dyYwrEntityList)){
            gyfs =StringUtils.isNotBlank(dyYwrEntityList.get(0).getGyfsMc())?dyYwrEntityList.get(0).getGyfsMc():dyYwrEntityList.get(0).getGyfs();
            for(DyYwrEntity dyYwrEntity : dyYwrEntityList) {
                if(StringUtils.isNotBlank(dyYwrEntity.getCqzh())){
                    if(cqzhs.add(dyYwrEntity.getCqzh())){
                    cqzhJoiner.add(dyYwrEntity.getCqzh());
                }
                }else{
                    cqzhJoiner.add("/");
                }
                if(StringUtils.isNotBlank(dyYwrEntity.getQlrmc())){
                    qlrmcJoiner.add(dyYwrEntity.getQlrmc());
                }else{
                    qlrmcJoiner.add("/");
                }
                if(StringUtils.isNotBlank(dyYwrEntity.getQlbl())){
                    qlblJoiner.add(dyYwrEntity.getQlbl());
                }else{
                    qlblJoiner.add("/");
                }
            }

        }
        Map qlrMap = Maps.newHashMap();
        qlrMap.put("djsj",djsj);
        qlrMap.put("gyfs",gyfs);
        qlrMap.put("qlrmc",qlrmcJoiner.toString());
        qlrMap.put("cqzh",cqzhJoiner.toString());
        qlrMap.put("qlbl",qlblJoiner.toString());
        resultMap.put("qlrMap",qlrMap);
        resultMap.put("cxrq",sdf.format(new Date()));
        return resultMap;
    }

    /**
     * Returns the record whose proid equals reqMap proid, or null when none matches or proid is
     * blank. If several match, the last wins. Before matching, non-Chinese fwjgmc codes in every
     * record are replaced by names from the DJ3:FWJG dictionary.
     */
    private ResponseDaDataEntity getDaDataEntity(Map reqMap) {
        String proid = CommonUtil.formatEmptyValue(reqMap.get("proid"));
        ResponseDaDataEntity daDataEntity = null;
        ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(reqMap);
        if(responseDaxxEntity!=null && CollectionUtils.isNotEmpty(responseDaxxEntity.getData())){
            List<ResponseDaDataEntity> responseDaDataEntityList =responseDaxxEntity.getData();
            if(CollectionUtils.isNotEmpty(responseDaDataEntityList)){
                // For unit 320900, rows whose qllxmc contains 预告 and whose djlx contains 预告登记 are
                // dropped. A row matching only one of the two is kept.
                if (StringUtils.equals("320900", Constants.register_dwdm)) {
                    //过滤预告登记类型的数据
                    responseDaDataEntityList = responseDaDataEntityList.stream().filter(responseDaDataEntity -> !StringUtils.contains(responseDaDataEntity.getQllxmc(), "预告") || !StringUtils.contains(responseDaDataEntity.getDjlx(), "预告登记")).collect(Collectors.toList());
                }

                // Translation runs on every record, not just the matching one, because the list is
                // walked in full.
                for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                    String fwjgmc = responseDaDataEntityList.get(i).getFwjgmc();
                    if(StringUtils.isNotBlank(fwjgmc) && !PublicUtil.isChinese(fwjgmc)) {
                        GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ3:FWJG", fwjgmc, null);
                                if(null != zdDz && StringUtils.isNotBlank(zdDz.getMc())){
                                    responseDaDataEntityList.get(i).setFwjgmc(zdDz.getMc());
                                }
                    }
                    if(StringUtils.isNotBlank(responseDaDataEntityList.get(i).getProid()) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap.get("proid"))) && StringUtils.equals(proid,responseDaDataEntityList.get(i).getProid())){
                        daDataEntity =responseDaDataEntityList.get(i);
                    }
                }
            }
        }
        return daDataEntity;
    }

    /**
     * 从登记系统获取不动产权属证明PDF并下载
     * @param reqMap
     */
    @Override
    public void downloadDxxxPdfFromDj(Map reqMap,HttpServletRequest request, HttpServletResponse response){
        // Requests a certificate PDF from the interface configured under wwsq.query.qszmpdf.url;
        // xzqydm and jbr default to the unit code and Constants.PDF_PRINT_CQXX_MRJBR. Without a
        // configured address, no request is made and a failure text is served. With jbr, bdcdyh or
        // bdclx blank, a text about missing parameters is served under a .txt name. Otherwise the
        // base64 PDF from the first data entry is decoded, stamped with the Bairun daxx settings
        // and downloaded.
        String xzqydm = MapUtils.getString(reqMap, "xzqydm", Constants.register_dwdm);
        String jbr = MapUtils.getString(reqMap, "jbr", Constants.PDF_PRINT_CQXX_MRJBR);
        String bdcdyh = MapUtils.getString(reqMap, "bdcdyh");
        String bdclx = MapUtils.getString(reqMap, "bdclx");
        String xmid = MapUtils.getString(reqMap, "proid");

        String jkgjz = "wwsq.query.qszmpdf.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        // A missing interface model leaves the URL and token empty, which leads to the failure
        // branch below.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();

        }

        String pdfStr = null;
        String suf = ".pdf";
        // The request URL is the trimmed address followed directly by the token. The body is a
        // one-element JSON list of the request entity.
        if (StringUtils.isBlank(queryUrl)) {
            LOGGER.info("downloadDxxxPdfFromDj: wwsq.query.qszmpdf.url jkdz notsetted ");
        }   else if( StringUtils.isNoneBlank(jbr,bdcdyh,bdclx)){
            RequestBdcqszmPdfDataEntity requestBdcqszmPdfDataEntity = new RequestBdcqszmPdfDataEntity();
            requestBdcqszmPdfDataEntity.setUsername(jbr);
            requestBdcqszmPdfDataEntity.setBdcdyh(bdcdyh);
            requestBdcqszmPdfDataEntity.setBdclx(bdclx);
            requestBdcqszmPdfDataEntity.setXmid(xmid);
            List<RequestBdcqszmPdfDataEntity> list = Lists.newArrayList();
            list.add(requestBdcqszmPdfDataEntity);
            String  bdcqszmPdf ;
            // In test mode, PdfPrintServiceImpl.generatePdfResult supplies the reply instead of
            // the HTTP call.
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                bdcqszmPdf = PdfPrintServiceImpl.generatePdfResult("bdcqzm");
            } else{
                bdcqszmPdf = publicModelService.httpClientPost(JSON.toJSONString(list),null,queryUrl.trim()+accessToken,null,null);
            }
            if(PublicUtil.isJson(bdcqszmPdf)) {
                ResponseBdcqszmPdfEntity responseBdcqszmPdfEntity = JSONObject.parseObject(bdcqszmPdf, ResponseBdcqszmPdfEntity.class);
                if(null != responseBdcqszmPdfEntity && CollectionUtils.isNotEmpty(responseBdcqszmPdfEntity.getData())){
                    ResponseBdcqszmPdfDataEntity responseBdcqszmPdfDataEntity = responseBdcqszmPdfEntity.getData().get(0);
                    if (null != responseBdcqszmPdfDataEntity){
                        pdfStr = responseBdcqszmPdfDataEntity.getPdf();
                    }
                }
            }
        }else{
            // The parameter-missing text is base64-encoded so it follows the same decode path as a
            // PDF.
            pdfStr = Base64Util.encode("不动产核验证明参数缺失".getBytes(StandardCharsets.UTF_8));
            suf = ".txt";
        }
        String time = String.valueOf(System.currentTimeMillis());
        String fileName = "不动产核验证明" + time + suf;
        // Any absent PDF, whether from a non-JSON reply, empty data or a blank pdf field, is
        // replaced by an encoded failure message, so the download always carries content.
        if(StringUtils.isBlank(pdfStr)){
            pdfStr = Base64Util.encode("不动产核验证明下载失败".getBytes(StandardCharsets.UTF_8));
        }
        // The stamped file is written to the Bairun directory under the name built above,
        // time-stamped in milliseconds.
        String filePath = BairunEsignUtil.getBairunEsignFilePath();
        byte[] bytes = Base64Util.decode(pdfStr);
        String keyword = AppConfig.getProperty("bairun.keyword.daxx");
        String code ="";
        if(StringUtils.isNotBlank(keyword)) {
            int control = Integer.parseInt(AppConfig.getProperty("bairun.control.daxx"));
            float cx = Float.parseFloat(AppConfig.getProperty("bairun.cx.daxx"));
            float cy = Float.parseFloat(AppConfig.getProperty("bairun.cy.daxx"));
            code = BairunEsignUtil.stampWithKeyWord(keyword, bytes, filePath, fileName,control,cx,cy);
        }

        // On "0000" the stamped file is served and deleted; otherwise the decoded bytes go out
        // directly under the same name.
        if ( StringUtils.equals(code, "0000")) {
            fjModelService.downFileOutPutStream(filePath+ File.separator+fileName,fileName, request, response);
            Path path2 = Paths.get(filePath+ File.separator+fileName);
            try {
                Files.delete(path2);
            } catch (IOException e) {
                LOGGER.info("downloadFwzmxx,临时生成的附件删除失败：{}",path2);
            }
        } else {
            LOGGER.error("downloadFwzmxx,filePath:{},fileName:{}",filePath,fileName);
            outPutStreamDownloadByByte(fileName,bytes,response);
        }

    }

    /**
     * Null becomes text through CommonUtil.formatEmptyValue. Blank text, or text no longer than
     * len, is returned unchanged. It builds pieces of len characters by substring, giving the same
     * break positions as zdzfchh.
     */
    private static String huanhang(Object value, int len) {
        String text = CommonUtil.formatEmptyValue(value);
        if (StringUtils.isBlank(text) || text.length() <= len) {
            return text;
        }
        StringBuilder result = new StringBuilder();
        // Length 10 with len 4 gives "abcd<br/>efgh<br/>ij". When the length is an exact multiple,
        // the last piece is full, so 8 characters with len 4 give "abcd<br/>efgh".
        for (int i = 0; i <= (text.length() - 1) / len; i++) {
            // The last piece, at index (length-1)/len, takes the rest of the text and gets no
            // break after it.
            if (i == (text.length() - 1) / len) {
                result.append(text.substring(i * len, text.length()));
            } else {
                result.append(text.substring(i * len, (i + 1) * len)).append("<br/>");
            }
        }
        return result.toString();

    }
    /**
     * Renders xuancheng/bdcqszms.ftl from getScdjzmxx data and serves it sealed through the Dianju
     * interface. It serves the PDF unsealed when no rule is configured or the seal code is not
     * "0000". With choose.system dj3.0 and request parameter scdjzmDetail "true", the raw cqxx
     * array is mapped field by field. Separately, when the data converts to an entity with scdjxx
     * rows, those rows are rendered through getdBdcqszmsMap.
     */
    @Override
    public void downloadBdcqszms(Map params,HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        Map returnMap = queryGnService.getScdjzmxx(params);
        ResponseScdjzmDataEntity responseCqdjzmDataEntity = PublicUtil.getBeanByJsonObj(returnMap.get("data"), ResponseScdjzmDataEntity.class);
        // This branch reads the raw JSON rather than the entity, because it uses field names the
        // entity does not carry.
        if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && StringUtils.equals("true", CommonUtil.formatEmptyValue(httpServletRequest.getParameter("scdjzmDetail")))) {
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(returnMap.get("data")));
            if (null != jsonObject) {
                JSONArray jsonArray = jsonObject.getJSONArray("cqxx");
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    String ftlName =    "xuancheng" + File.separator + "bdcqszms.ftl";
                    List<Map> realDate=JSON.parseArray(JSON.toJSONString(jsonArray), Map.class);
                    if (CollectionUtils.isNotEmpty(realDate)){
                        for (Map map:realDate){
                            // nwslbh and bdcqzh come from request parameters. Several fields are
                            // copied to the names the template reads: mj to jzmj, zrzh to zh,
                            // bdcdybh to fwbm and zyjzmj to tnjzmj, with fwjg translated by
                            // getFwjgmc.
                            map.put("nwslbh",httpServletRequest.getParameter("slbh"));
                            map.put("bdcqzh",httpServletRequest.getParameter("bdcqzh"));
                            List<Map> qlrList = JSON.parseArray(JSON.toJSONString(map.get("qlr")), Map.class);
                            if(CollectionUtils.isNotEmpty(qlrList)){
                                List<String> qlrmcList = qlrList.stream().map(a -> CommonUtil.formatEmptyValue(a.get("qlrmc"))).collect(Collectors.toList());
                                map.put("qlrmcs",StringUtils.join(qlrmcList,","));
                            }
                            map.put("jzmj",map.get("mj"));
                            map.put("zh",map.get("zrzh"));
                            map.put("fwbm",map.get("bdcdybh"));
                            map.put("fwjgmc",getFwjgmc(CommonUtil.formatEmptyValue(map.get("fwjg"))));
                            map.put("dytdmj",map.get("dytdmj"));
                            // zdqlxzmc is broken every 4 characters into qlxzmc, and qsxzmc every
                            // 6, by huanhang.
                            map.put("qlxzmc",huanhang(map.get("zdqlxzmc"),4));
                            map.put("qsxzmc",huanhang(map.get("qsxzmc"),6));
                            map.put("tnjzmj",map.get("zyjzmj"));
                        }
                    }
                    // The template receives the rows under scdjxx, matching the key
                    // getdBdcqszmsMap uses, plus a date-time cxrq.
                    Map map = new HashMap();
                    map.put("scdjxx", realDate);
                    map.put("cxrq", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));

                String path = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                    path = getClass().getResource("/").getPath().replaceAll("classes/","");
                }
                // Sealed output is written under the Dianju directory that DianjuEsignUtil
                // provides.
                String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
                byte[] bytes = PdfCreateUtils.createPDF(path, ftlName, map, "");
                String fileName = PublicUtil.hex32() + ".pdf";
                String code="";
                    // dianju.rule.info.bdcqszms enables sealing. DianjuEsignUtil wraps the PDF
                    // into an XML request that is posted to dianju.esign.url, or a fixed sample
                    // reply is used in test mode.
                    String ruleInfo=AppConfig.getProperty("dianju.rule.info.bdcqszms");
                    if(StringUtils.isNotBlank(ruleInfo)){
                        String qzUrl=AppConfig.getProperty("dianju.esign.url");
                        String xmlstr  = DianjuEsignUtil.sealAutoPdfZFXmlstr(bytes, fileName,ruleInfo,"");
                        String result="";
                        if(!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                            if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                                LOGGER.info("downloadBdcqszms,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}",LocalDateTime.now(),xmlstr, qzUrl.trim());
                            }
                            result = publicModelService.httpClientPostXml(xmlstr, "xml",qzUrl.trim(),"文档合成与盖章接口",null);
                        }else{
                            result= "<SEAL_DOC_RESPONSE>\n" +
                                    "    <SEAL_TIME>1291</SEAL_TIME>\n" +
                                    "    <RET_CODE>1</RET_CODE>\n" +
                                    "    <RET_MSG>xml验证成功</RET_MSG>\n" +
                                    "    <FILE_LIST>\n" +
                                    "        <FILE>\n" +
                                    "            <RET_CODE>1</RET_CODE>\n" +
                                    "            <REQUEST_FILE_NO>test1.ofd</REQUEST_FILE_NO>\n" +
                                    "            <FILE_NO>-YQoqL9i6IbJX9W-LxdNxa.ofd</FILE_NO>\n" +
                                    "            <FILE_MSG>文档合成成功</FILE_MSG>\n" +
                                    "            <FILE_URL>https://docs.qq.com/pdf/DSEl0cXRYeHdxTHJU</FILE_URL>\n" +
                                    "        </FILE>\n" +
                                    "    </FILE_LIST>\n" +
                                    "</SEAL_DOC_RESPONSE>";
                        }
                        if(StringUtils.isNotBlank(result)){
                            // sealAutoPdfZFSaveFjxx turns the reply into a result code. On "0000"
                            // the sealed file is expected at filePath/fileName, which is then
                            // served and deleted.
                            code =   DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath,fileName,result);
                        }
                    }

                    // Any other code, including the empty one left when no rule is set, sends the
                    // unsealed bytes as the download.
                    if(StringUtils.equals(code,"0000")){
                        fjModelService.downFileOutPutStream(filePath+File.separator+fileName,fileName,httpServletRequest,httpServletResponse);
                        Path path2= Paths.get(filePath+File.separator+fileName);
                        try {
                            Files.delete(path2);
                        } catch (IOException e) {
                            LOGGER.info("downloadBdcqszms,临时生成的附件删除失败：{}",path2);
                        }
                    }else{
                        LOGGER.error("downloadBdcqszms,filePath:{},fileName:{}",filePath,fileName);
                        outPutStreamDownloadByByte(fileName, bytes, httpServletResponse);
                    }
                    }

            }
        }
        // Checked independently of the dj3.0 branch above, using the entity form of the same data.
        if (responseCqdjzmDataEntity != null && CollectionUtils.isNotEmpty(responseCqdjzmDataEntity.getScdjxx())) {
            String ftlName =    "xuancheng" + File.separator + "bdcqszms.ftl";
            Map map = getdBdcqszmsMap(responseCqdjzmDataEntity.getScdjxx());
            String path = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                path = getClass().getResource("/").getPath().replaceAll("classes/","");
            }
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            byte[] bytes = PdfCreateUtils.createPDF(path, ftlName, map, "");
            String fileName = PublicUtil.hex32() + ".pdf";
            String code="";
            String ruleInfo=AppConfig.getProperty("dianju.rule.info.bdcqszms");
            if(StringUtils.isNotBlank(ruleInfo)){
                String qzUrl=AppConfig.getProperty("dianju.esign.url");
                String xmlstr  = DianjuEsignUtil.sealAutoPdfZFXmlstr(bytes, fileName,ruleInfo,"");
                String result="";
                if(!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                    if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                        LOGGER.info("downloadBdcqszms,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}",LocalDateTime.now(),xmlstr, qzUrl.trim());
                    }
                    result = publicModelService.httpClientPostXml(xmlstr, "xml",qzUrl.trim(),"文档合成与盖章接口",null);
                }else{
                    result= "<SEAL_DOC_RESPONSE>\n" +
                            "    <SEAL_TIME>1291</SEAL_TIME>\n" +
                            "    <RET_CODE>1</RET_CODE>\n" +
                            "    <RET_MSG>xml验证成功</RET_MSG>\n" +
                            "    <FILE_LIST>\n" +
                            "        <FILE>\n" +
                            "            <RET_CODE>1</RET_CODE>\n" +
                            "            <REQUEST_FILE_NO>test1.ofd</REQUEST_FILE_NO>\n" +
                            "            <FILE_NO>-YQoqL9i6IbJX9W-LxdNxa.ofd</FILE_NO>\n" +
                            "            <FILE_MSG>文档合成成功</FILE_MSG>\n" +
                            "            <FILE_URL>https://docs.qq.com/pdf/DSEl0cXRYeHdxTHJU</FILE_URL>\n" +
                            "        </FILE>\n" +
                            "    </FILE_LIST>\n" +
                            "</SEAL_DOC_RESPONSE>";
                }
                if(StringUtils.isNotBlank(result)){
                    code =   DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath,fileName,result);
                }
            }

            if(StringUtils.equals(code,"0000")){
                fjModelService.downFileOutPutStream(filePath+File.separator+fileName,fileName,httpServletRequest,httpServletResponse);
                Path path2= Paths.get(filePath+File.separator+fileName);
                try {
                    Files.delete(path2);
                } catch (IOException e) {
                    LOGGER.info("downloadBdcqszms,临时生成的附件删除失败：{}",path2);
                }
            }else{
                LOGGER.error("downloadBdcqszms,filePath:{},fileName:{}",filePath,fileName);
                outPutStreamDownloadByByte(fileName, bytes, httpServletResponse);
            }
        }

    }


    /**
     * Scans the FWJG dictionary list for the first entry whose dm equals the code and returns its
     * name, or an empty string when none matches. The list is fetched again on every call.
     */
    public String getFwjgmc(String dm){
        String fwjgmc="";
        List<Dict> pnnfzdList = new ArrayList<>();
        // The type code is upper-cased from a lower-case literal, so the lookup always uses FWJG.
        pnnfzdList = zdService.getGxYyZdTypeList("fwjg".toUpperCase());
        for (Dict zd:pnnfzdList){
            if (StringUtils.equals(zd.getDm(),dm)){
                fwjgmc=zd.getMc();
                break;
            }
        }
        return fwjgmc;
    }
    /**
     * Follows the same two rendering paths as downloadBdcqszms, but returns the bytes instead of
     * writing the unsealed fallback, and takes slbh and bdcqzh from params. A sealed file is read
     * through downFileOutPutStreamByte. When both paths run, the second one's bytes are returned;
     * null comes back when neither applies.
     */
    @Override
    public byte[] downloadBdcqszmsPl(Map params,HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        byte[] bytes=null;
        Map returnMap = queryGnService.getScdjzmxx(params);
        // The dj3.0 detail switch is still read from the request, even though the row values come
        // from params.
        if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && StringUtils.equals("true", CommonUtil.formatEmptyValue(httpServletRequest.getParameter("scdjzmDetail")))) {
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(returnMap.get("data")));
            if (null != jsonObject) {
                JSONArray jsonArray = jsonObject.getJSONArray("cqxx");
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    String ftlName =    "xuancheng" + File.separator + "bdcqszms.ftl";
                    List<Map> realDate=JSON.parseArray(JSON.toJSONString(jsonArray), Map.class);
                    if (CollectionUtils.isNotEmpty(realDate)){
                        for (Map map:realDate){
                            // Unlike downloadBdcqszms, these values come from params rather than
                            // request parameters.
                            map.put("nwslbh",params.get("slbh"));
                            map.put("bdcqzh",params.get("bdcqzh"));
                            List<Map> qlrList = JSON.parseArray(JSON.toJSONString(map.get("qlr")), Map.class);
                            if(CollectionUtils.isNotEmpty(qlrList)){
                                List<String> qlrmcList = qlrList.stream().map(a -> CommonUtil.formatEmptyValue(a.get("qlrmc"))).collect(Collectors.toList());
                                map.put("qlrmcs",StringUtils.join(qlrmcList,","));
                            }
                            map.put("jzmj",map.get("mj"));
                            map.put("zh",map.get("zrzh"));
                            map.put("fwbm",map.get("bdcdybh"));
                            map.put("fwjgmc",getFwjgmc(CommonUtil.formatEmptyValue(map.get("fwjg"))));
                            map.put("dytdmj",map.get("dytdmj"));
                            map.put("qlxzmc",huanhang(map.get("zdqlxzmc"),4));
                            map.put("qsxzmc",huanhang(map.get("qsxzmc"),6));
                            map.put("tnjzmj",map.get("zyjzmj"));
                        }
                    }
                    Map map = new HashMap();
                    map.put("scdjxx", realDate);
                    map.put("cxrq", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));

                    String path = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                    if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                        path = getClass().getResource("/").getPath().replaceAll("classes/","");
                    }
                    String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
                    byte[] bytes1 = PdfCreateUtils.createPDF(path, ftlName, map, "");
                    String fileName = PublicUtil.hex32() + ".pdf";
                    String code="";
                    String ruleInfo=AppConfig.getProperty("dianju.rule.info.bdcqszms");
                    if(StringUtils.isNotBlank(ruleInfo)){
                        String qzUrl=AppConfig.getProperty("dianju.esign.url");
                        String xmlstr  = DianjuEsignUtil.sealAutoPdfZFXmlstr(bytes1, fileName,ruleInfo,"");
                        String result="";
                        if(!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                            if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                                LOGGER.info("downloadBdcqszms,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}",LocalDateTime.now(),xmlstr, qzUrl.trim());
                            }
                            result = publicModelService.httpClientPostXml(xmlstr, "xml",qzUrl.trim(),"文档合成与盖章接口",null);
                        }else{
                            result= "<SEAL_DOC_RESPONSE>\n" +
                                    "    <SEAL_TIME>1291</SEAL_TIME>\n" +
                                    "    <RET_CODE>1</RET_CODE>\n" +
                                    "    <RET_MSG>xml验证成功</RET_MSG>\n" +
                                    "    <FILE_LIST>\n" +
                                    "        <FILE>\n" +
                                    "            <RET_CODE>1</RET_CODE>\n" +
                                    "            <REQUEST_FILE_NO>test1.ofd</REQUEST_FILE_NO>\n" +
                                    "            <FILE_NO>-YQoqL9i6IbJX9W-LxdNxa.ofd</FILE_NO>\n" +
                                    "            <FILE_MSG>文档合成成功</FILE_MSG>\n" +
                                    "            <FILE_URL>https://docs.qq.com/pdf/DSEl0cXRYeHdxTHJU</FILE_URL>\n" +
                                    "        </FILE>\n" +
                                    "    </FILE_LIST>\n" +
                                    "</SEAL_DOC_RESPONSE>";
                        }
                        if(StringUtils.isNotBlank(result)){
                            code =   DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath,fileName,result);
                        }
                    }

                    // On "0000" the sealed bytes are read back through fjModelService; otherwise
                    // the rendered bytes are returned unsealed.
                    if(StringUtils.equals(code,"0000")){
                       bytes = fjModelService.downFileOutPutStreamByte(filePath + File.separator + fileName, fileName, httpServletRequest, httpServletResponse);

                    }else{
                        LOGGER.error("downloadBdcqszms,filePath:{},fileName:{}",filePath,fileName);
                        bytes=bytes1;
                    }
                }

            }
        }
        // The entity is converted after the first branch, so a result from that branch is replaced
        // when scdjxx rows exist.
        ResponseScdjzmDataEntity responseCqdjzmDataEntity = PublicUtil.getBeanByJsonObj(returnMap.get("data"), ResponseScdjzmDataEntity.class);

        if (responseCqdjzmDataEntity != null && CollectionUtils.isNotEmpty(responseCqdjzmDataEntity.getScdjxx())) {
            String ftlName =    "xuancheng" + File.separator + "bdcqszms.ftl";
            Map map = getdBdcqszmsMap(responseCqdjzmDataEntity.getScdjxx());
            String path = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                path = getClass().getResource("/").getPath().replaceAll("classes/","");
            }
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            byte[] bytes1 = PdfCreateUtils.createPDF(path, ftlName, map, "");
            String fileName = PublicUtil.hex32() + ".pdf";
            String code="";
            String ruleInfo=AppConfig.getProperty("dianju.rule.info.bdcqszms");
            if(StringUtils.isNotBlank(ruleInfo)){
                String qzUrl=AppConfig.getProperty("dianju.esign.url");
                String xmlstr  = DianjuEsignUtil.sealAutoPdfZFXmlstr(bytes1, fileName,ruleInfo,"");
                String result="";
                if(!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                    if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                        LOGGER.info("downloadBdcqszms,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}",LocalDateTime.now(),xmlstr, qzUrl.trim());
                    }
                    result = publicModelService.httpClientPostXml(xmlstr, "xml",qzUrl.trim(),"文档合成与盖章接口",null);
                }else{
                    result= "<SEAL_DOC_RESPONSE>\n" +
                            "    <SEAL_TIME>1291</SEAL_TIME>\n" +
                            "    <RET_CODE>1</RET_CODE>\n" +
                            "    <RET_MSG>xml验证成功</RET_MSG>\n" +
                            "    <FILE_LIST>\n" +
                            "        <FILE>\n" +
                            "            <RET_CODE>1</RET_CODE>\n" +
                            "            <REQUEST_FILE_NO>test1.ofd</REQUEST_FILE_NO>\n" +
                            "            <FILE_NO>-YQoqL9i6IbJX9W-LxdNxa.ofd</FILE_NO>\n" +
                            "            <FILE_MSG>文档合成成功</FILE_MSG>\n" +
                            "            <FILE_URL>https://docs.qq.com/pdf/DSEl0cXRYeHdxTHJU</FILE_URL>\n" +
                            "        </FILE>\n" +
                            "    </FILE_LIST>\n" +
                            "</SEAL_DOC_RESPONSE>";
                }
                if(StringUtils.isNotBlank(result)){
                    code =   DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath,fileName,result);
                }
            }

            if(StringUtils.equals(code,"0000")){
               bytes = fjModelService.downFileOutPutStreamByte(filePath+File.separator+fileName,fileName,httpServletRequest,httpServletResponse);

            }else{
                LOGGER.error("downloadBdcqszms,filePath:{},fileName:{}",filePath,fileName);
                bytes=bytes1;
            }
        }
        return bytes;
    }

    /**
     * Fills qlrmcs from the party list when it is blank, then wraps long fields for the template:
     * 45 for names and location, 34 for fwbm, and 6 or 4 for the type names.
     * BeanHelper.nullToEmpty then clears nulls. The list is changed in place and returned under
     * scdjxx, with today's date as cxrq.
     */
    private Map getdBdcqszmsMap(List<ResponseScdjxxDataEntity> scdjxx) {

        if (CollectionUtils.isNotEmpty(scdjxx)) {
            for (ResponseScdjxxDataEntity scdjxxDataEntity : scdjxx) {
                // A qlrmcs already present is kept; only a blank one is rebuilt by comma-joining
                // the party names.
                if (CollectionUtils.isNotEmpty(scdjxxDataEntity.getQlrlist()) && StringUtils.isBlank(scdjxxDataEntity.getQlrmcs())) {
                    List<String> qlrmcs = new ArrayList<>();
                    for (ResponseScdjxxQlrDataEntity qlr : scdjxxDataEntity.getQlrlist()) {
                        qlrmcs.add(qlr.getQlrmc());
                    }
                    scdjxxDataEntity.setQlrmcs(String.join(",", qlrmcs));
                }
                scdjxxDataEntity.setQlrmcs(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getQlrmcs(), 45));
                scdjxxDataEntity.setFwbm(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getFwbm(), 34));
                scdjxxDataEntity.setZl(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getZl(), 45));
                scdjxxDataEntity.setFwjgmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getFwjgmc(), 6));
                scdjxxDataEntity.setGhytmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getGhytmc(), 6));
                scdjxxDataEntity.setZdytmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getZdytmc(), 4));
                scdjxxDataEntity.setQsxzmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getQsxzmc(), 6));
                scdjxxDataEntity.setQlxzmc(PdfCreateUtils.zdzfchh(scdjxxDataEntity.getQlxzmc(), 6));
                // Applied last, so fields left null after wrapping reach the template as empty
                // values.
                BeanHelper.nullToEmpty(scdjxxDataEntity);
            }
        }

        Map resultMap = new HashMap();
        resultMap.put("scdjxx", scdjxx);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        resultMap.put("cxrq", sdf.format(new Date()));
        return resultMap;
    }

    /**
     * Renders changzhou/czbanksqd.ftl from getBankSqdBySlbh; a blank slbh writes nothing.
     */
    @Override
    public void getBankSqdOutPutStream(String slbh, HttpServletResponse httpServletResponse) {
        String ftlName = "changzhou" + File.separator + "czbanksqd.ftl";
        if (StringUtils.isNotBlank(slbh)) {
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            Map<String, Object> root = getBankSqdBySlbh(searchMap);
            outPutStream(ftlName, root, httpServletResponse, null);
        }
    }

    /**
     * Builds the czbanksqd map from the first application found for slbh. The mortgage sqid is
     * preferred, and slbh itself is tried as a sqid when there is none. Adds attachment names,
     * creator and organisation details, QR images, the image path from pdf.banksqd.wxgzh and the
     * region name. An unmatched slbh yields an empty map.
     */
    private Map getBankSqdBySlbh(Map<String, String> map) {
        String slbh = map.get("slbh");
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList;
            // getSqxxDySqidBySlbh supplies the sqid; when it is blank, slbh is passed to
            // getSqxxBySqid instead.
            String sqid = sqxxService.getSqxxDySqidBySlbh(slbh);
            if (StringUtils.isNotBlank(sqid)) {
                sqxxList = sqxxService.getSqxxBySqid(sqid);
            } else {
                sqxxList = sqxxService.getSqxxBySqid(slbh);
            }
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                Sqxx sqxx = sqxxList.get(0);
                String dyfs = sqxx.getDyfs();
                // dyfs falls back to the first mortgage-detail record's dyfsdm, and its display
                // name comes from the DYFS dictionary.
                if (StringUtils.isBlank(dyfs)) {
                    Map mapDyxx = new HashMap();
                    mapDyxx.put("sqid", sqxx.getSqid());
                    List<GxYySqxxDyxx> sqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(mapDyxx);
                    if (CollectionUtils.isNotEmpty(sqxxDyxxList)) {
                        GxYySqxxDyxx gxYySqxxDyxx = sqxxDyxxList.get(0);
                        dyfs = gxYySqxxDyxx.getDyfsdm();
                    }
                }
                //抵押方式名称
                String dyfsmc = zdService.getRedisUtilsDictMcByDm("DYFS", dyfs);
                String sqlxmc = "";
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if (sqlx != null) {
                    sqlxmc = sqlx.getMc();
                }
                //申请日期
                java.util.Date creatDate = sqxx.getCreateDate();
                String sqrq = "";
                if (creatDate != null) {
                    sqrq = DateUtils.dateToString(creatDate, "yyyy-MM-dd");
                }
                List<Map> fjxxList = new ArrayList<>();
                int xh = 1;
                resultMap.put("fjcount", 0);
                // Attachment rows are numbered from 1 in the order getFjInfoBySlbh returns them.
                List<FjModel> fjxmList = fjService.getFjInfoBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    for (FjModel fjclxx : fjxmList) {
                        Map<String, Object> fjxx = new HashMap<>(2);
                        fjxx.put("xh", xh);
                        fjxx.put("fjlxmc", fjclxx.getClmc());
                        fjxxList.add(fjxx);
                        xh++;
                    }
                }
                // fjcount is half the attachment count rounded up, so 5 attachments give 3 and 4
                // give 2.
                resultMap.put("fjcount", fjxmList.size() % 2 > 0 ? fjxmList.size() / 2 + 1 : fjxmList.size() / 2);
                User user;
                // The creator is found by user id, or by login name when the id is blank.
                if (StringUtils.isNotBlank(sqxx.getCreateUserid())) {
                    user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
                } else {
                    user = userService.getUserByLoginName(sqxx.getCreateUser());
                }
                String orgName = "";
                String realName = "";
                String lxdh = "";
                String dz = "";

                if (user != null) {
                    GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
                    if (organize != null) {
                        orgName = organize.getOrgName();
                        // The organisation phone is decrypted with Constants.AES_KEY before
                        // display; address and name are used as stored.
                        lxdh = AESEncrypterUtil.Decrypt(organize.getOrgLxdh(), Constants.AES_KEY);
                        dz = organize.getOrgDz();
                    }
                    realName = user.getRealName();
                }
                //受理编号二维码
                resultMap.put("imgSrc", "");
                String pathName = "";
                if (StringUtils.isNotBlank(sqxx.getSlbh())) {
                    pathName = pdfPrintService.getErmUrl(sqxx.getSlbh());
                    resultMap.put("imgSrc", "file:///" + pathName);
                }
                //交易订单地址的二维码
                if (StringUtils.equals("99904058", sqxx.getSqlx())) {
                    // For sqlx 99904058, each distinct WctJyDdxx url gets a QR image written under
                    // static/images and a second image from getErmUrl. imgSrcEwm keeps the last of
                    // these, while imgJfm1, imgJfm2 and so on are numbered per url.
                    HashMap queryMap = new HashMap();
                    queryMap.put("slbh", slbh);
                    List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap(queryMap);
                    if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                        int i = 1;
                        List<String> urlList = new ArrayList<>();
                        for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                            if (!urlList.contains(wctJyDdxx.getUrl())) {
                                urlList.add(wctJyDdxx.getUrl());
                                // Images are written under the deployed application's
                                // static/images, built from catalina.home and olcommon.
                                String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
                                LOGGER.info("tomcatPath{}", tomcatPath);
                                String codeImgPath = tomcatPath + "/static/images/";
                                LOGGER.info("codeImgPath{}", codeImgPath);
                                LOGGER.info("wctJyDdxx.getUrl(){}", wctJyDdxx.getUrl());
                                String codeFileName = PDFExportUtil.generateQRCodeOtherName(slbh, wctJyDdxx.getUrl(), 200, 200, "png", codeImgPath);
                                resultMap.put("imgSrcEwm", "file:///" + codeImgPath + File.separator + codeFileName);
                                String imgJfm = pdfPrintService.getErmUrl(wctJyDdxx.getUrl());
                                resultMap.put("imgJfm" + i, "file:///" + imgJfm);
                                i++;
                            }
                        }
                    }
                }
                //公众号二维码
                String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.banksqd.wxgzh");
                if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                    resultMap.put("wxgzhImgSrc", "file:///" + bcddjbcxzmWxgzh);
                } else {
                    resultMap.put("wxgzhImgSrc", "");
                }
                // qymc is replaced by the region dictionary name for qydm when one exists;
                // otherwise the stored qymc is kept.
                if (StringUtils.isNotBlank(sqxx.getQydm())) {
                    HashMap qyMap = Maps.newHashMap();
                    qyMap.put("dm", sqxx.getQydm());
                    List<GxYyZdXzqy> qyList = zdService.getGxYyZdXzqy(qyMap);
                    if (CollectionUtils.isNotEmpty(qyList)) {
                        sqxx.setQymc(qyList.get(0).getMc());
                    }
                }
                resultMap.put("qymc", sqxx.getQymc());
                resultMap.put("dyzmh", sqxx.getDyzmh());
                resultMap.put("slbh", sqxx.getSlbh());
                resultMap.put("sqlxmc", sqlxmc);
                resultMap.put("sqlxdm", sqxx.getSqlx());
                resultMap.put("dyfsmc", dyfsmc);
                resultMap.put("sqrq", sqrq);
                resultMap.put("zl", sqxx.getZlTm());
                resultMap.put("qlrmc", sqxx.getQlrmc());
                resultMap.put("ywrmc", sqxx.getYwrmc());
                resultMap.put("fjxxList", fjxxList);
                resultMap.put("orgName", orgName);
                resultMap.put("realName", realName);
                resultMap.put("lxdh", lxdh);
                resultMap.put("dz", dz);
                //商品房转移和抵押登记的抵押方式名称
                if (sqlx != null && StringUtils.equals("99904058", sqlx.getDm())) {
                    // For this type, dyfsmc is overridden with a fixed label instead of the
                    // dictionary name.
                    resultMap.put("dyfsmc", "商品房转移和抵押登记（网）");
                }

            }
        }
        return resultMap;
    }


    /**
     * Reads the parameter map cached under PDF_EXPIRE_FJID:<fjId>, adds xzqydm and renders
     * changzhou/czbanksjd.ftl. An absent or expired entry writes nothing. The remaining TTL is
     * logged alongside the cached data.
     */
    @Override
    public void getBankSjdOutPutStream(String fjId, String xzqydm, HttpServletResponse httpServletResponse) {
        String ftlName = "changzhou" + File.separator + "czbanksjd.ftl";
        if (StringUtils.isNotBlank(fjId)) {
            String redisKey = "PDF_EXPIRE_FJID:" + fjId;
            // The cached map supplies slbh, zzmc and czztmc to getBankSjdBySlbh.
            Map fwtcCxMap = PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey), HashMap.class);
            if (fwtcCxMap != null) {
                LOGGER.info("getExpire:{},bdcdjbPdfByZl:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
                fwtcCxMap.put("xzqydm", xzqydm);
                Map<String, Object> root = getBankSjdBySlbh(fwtcCxMap);
                LOGGER.info("getBankSjdOutPutStream打印模板==" + ftlName);
                LOGGER.info("getBankSjdOutPutStream打印数据==" + JSON.toJSONString(root));
                outPutStream(ftlName, root, httpServletResponse, null);
            }
        }

    }

    /**
     * Builds the czbanksjd map from slbh, zzmc and czztmc in the cached map. Region, date, type,
     * creator, parties, location and attachments are filled only when the first application has a
     * qydm. Certificate number, organisation and QR paths are added for any non-blank slbh.
     */
    private Map getBankSjdBySlbh(Map<String, String> map) {
        String slbh = map.get("slbh");
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(slbh)) {
            String zzmc = CommonUtil.formatEmptyValue(map.get("zzmc"));
            String czztmc = CommonUtil.formatEmptyValue(map.get("czztmc"));
            List<Map> fjxxList = new ArrayList<>();
            resultMap.put("fjcount", 0);
            int xh = 1;
            Map querySqxxMap = new HashMap();
            querySqxxMap.put("slbh", slbh);
            List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
            // The qydm check gates the whole detail block, so applications without a region code
            // produce only the outer fields.
            if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getQydm())) {
                resultMap.put("xzqymc", zdService.getXzqhMcByDm(sqxxList.get(0).getQydm()));
                resultMap.put("sqsj", DateUtils.dateToString(sqxxList.get(0).getCreateDate(), "yyyy-MM-dd"));
                if (StringUtils.isNotBlank(sqxxList.get(0).getDyfs())) {
                    resultMap.put("dyfsmc", zdService.getRedisUtilsDictMcByDm("DYFS", sqxxList.get(0).getDyfs()));
                }
                resultMap.put("sqlxdm", sqxxList.get(0).getSqlx());
                String sqlxmc = "";
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                if (sqlx != null) {
                    sqlxmc = sqlx.getMc();
                }
                resultMap.put("sqlxmc", sqlxmc);
                if (StringUtils.isNotBlank(sqxxList.get(0).getCreateUserid())) {
                    User user = userService.selectByPrimaryKey(sqxxList.get(0).getCreateUserid());
                    if (user != null) {
                        resultMap.put("realName", user.getRealName());
                    }
                }
                //权利人义务人
                String qlrmc = "";
                String ywrmc = "";
                // qlrmc and ywrmc come from the last application whose sqdjlx type has sfdy "0".
                // They stay empty when none does.
                for (Sqxx sqxx : sqxxList) {
                    Sqlx sqlx1 = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    boolean sfdy = StringUtils.equals("0", sqlx1.getSfdy());
                    if (sfdy) {
                        qlrmc = sqxx.getQlrmc();
                        ywrmc = sqxx.getYwrmc();
                    }
                }
                resultMap.put("qlrmc", qlrmc);
                resultMap.put("ywrmc", ywrmc);
                //坐落
                resultMap.put("zl", sqxxList.get(0).getZl());
                // Attachment rows are numbered from 1 as in getBankSqdBySlbh.
                List<FjModel> fjxmList = fjService.getFjInfoBySlbh(slbh);
                for (FjModel fjclxx : fjxmList) {
                    Map<String, Object> fjxx = new HashMap<>(2);
                    fjxx.put("xh", xh);
                    fjxx.put("fjlxmc", fjclxx.getClmc());
                    fjxxList.add(fjxx);
                    xh++;
                }
            }
            // fjcount rounds half the row count up, as in getBankSqdBySlbh.
            resultMap.put("fjcount", fjxxList.size() % 2 > 0 ? fjxxList.size() / 2 + 1 : fjxxList.size() / 2);
            resultMap.put("slbh", slbh);
            resultMap.put("bdczmh", zzmc);
            resultMap.put("fjxxList", fjxxList);
            // A blank czztmc leaves an empty GxYyOrganize, so the three organisation fields are
            // null.
            GxYyOrganize organize = new GxYyOrganize();
            if (StringUtils.isNotBlank(czztmc)) {
                organize = organizeService.selectOrganizeByOrgName(czztmc);
            }
            resultMap.put("orgName", organize.getOrgName());
            resultMap.put("lxdh", organize.getOrgLxdh());
            resultMap.put("dz", organize.getOrgDz());
            //受理编号二维码
            resultMap.put("imgSrc", "");
            String pathName = "";
            // slbh is non-blank inside this block, so imgSrc is always set to the generated QR
            // path here.
            if (StringUtils.isNotBlank(slbh)) {
                pathName = pdfPrintService.getErmUrl(slbh);
                resultMap.put("imgSrc", "file:///" + pathName);
            }
            //公众号二维码
            String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.banksqd.wxgzh");
            if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                resultMap.put("wxgzhImgSrc", "file:///" + bcddjbcxzmWxgzh);
            } else {
                resultMap.put("wxgzhImgSrc", "");
            }
        }
        return resultMap;
    }

    /**
     * Renders changzhou/czbankzmfb.ftl for the certificate number zzmc through
     * getBankBdcdjZmfbBySlbh; a blank zzmc writes nothing.
     */
    @Override
    public void getBankBdcdjZmfbOutPutStream(String zzmc, String xzqydm, HttpServletResponse httpServletResponse) {
        String ftlName = "changzhou" + File.separator + "czbankzmfb.ftl";
        if (StringUtils.isNotBlank(zzmc)) {
            HashMap searchMap = new HashMap();
            searchMap.put("zzmc", zzmc);
            searchMap.put("xzqydm", xzqydm);
            Map<String, Object> root = getBankBdcdjZmfbBySlbh(searchMap);
            outPutStream(ftlName, root, httpServletResponse, null);
        }
    }

    /**
     * Uses the models cached under PDF_BDCDJDYHT:<id>. The first pass takes fczhList from the last
     * model whose sqdjlx type has sfdy "1". The second pass renders tz/bdcdjdyhtTz.ftl for every
     * model whose type has sfdy "0", using that model's first mortgage-detail record and putting
     * the fczh into dywxx.bdcqzh. Each such model writes its PDF to the same response.
     */
    @Override
    public void showBdcdjDyhtjPdf(String id, HttpServletResponse hsr) {
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJDYHT:" + id), SqxxModel.class);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            String fczh = "";
            for (SqxxModel sqxxModel : sqxxModelList) {
                // Each model's type is looked up again in the second loop rather than reused from
                // this pass.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                    fczh = sqxxModel.getSqxx().getFczhList();
                }
            }
            for (SqxxModel sqxxModel : sqxxModelList) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                    List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxModel.getDyxxList();
                    String ftlName = "tz/bdcdjdyhtTz.ftl";
                    Map<String, Object> root = new HashMap<>();
                    // Only the first mortgage-detail record is used, so a mortgage model needs a
                    // non-empty dyxx list.
                    root = pdfBdcdjDyhtService.bdcdjdyhtTzMap(sqxxModel.getSqxx(), gxYySqxxDyxxList.get(0), sqxxModel.getQlrList());
                    Map map = (Map) root.get("dywxx");
                    map.put("bdcqzh", fczh);
                    root.put("dywxx", map);
                    outPutStream(ftlName, root, hsr, null);
                }
            }
        }
    }

    /**
     * Queries the dyxx interface for xzqydm through bankDyService.bdczmcx with the certificate
     * number. A reply counts as success when the head returncode or statusCode is "0000" and the
     * first record has a bdcdjzmh. In that case bdczmh is wrapped at 24, each record adds fczh and
     * zl wrapped at 24 and 35, and obligor and mortgagee names are collected without repeats. Any
     * other reply is logged and an empty map returned.
     */
    private Map getBankBdcdjZmfbBySlbh(Map<String, String> processInsMap) {
        String bdcdjzmhjq = processInsMap.get("zzmc");
        Map resultMap = new HashMap(3);
        if (StringUtils.isNotBlank(bdcdjzmhjq)) {
            String xzqydm = CommonUtil.formatEmptyValue(processInsMap.get("xzqydm"));
            String jkgjz = "wwsq.query.dyxx.url";
            // The interface model is looked up by region under the wwsq.query.dyxx.url key and
            // passed to bankDyService as is.
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntityArrayList = new ArrayList<RequestScDyZxCxCqzEntity>();
            RequestScDyZxCxCqzEntity requestScDyZxCxCqzEntity = new RequestScDyZxCxCqzEntity();
            requestScDyZxCxCqzEntity.setOrgId(null);
            requestScDyZxCxCqzEntity.setBdcdjzmhjq(bdcdjzmhjq);
            requestScDyZxCxCqzEntityArrayList.add(requestScDyZxCxCqzEntity);
            // One request entity carries the certificate number with a null orgId. The "false"
            // flag is passed unchanged to bdczmcx.
            String result = bankDyService.bdczmcx(requestScDyZxCxCqzEntityArrayList, jkglModel, "false");

            if (PublicUtil.isJson(result)) {
                ResponeDyZxCxCqxxMainEntity cqxxMainEntity = JSON.parseObject(result, ResponeDyZxCxCqxxMainEntity.class);

                // Either return field being "0000" counts as success, so replies that set only one
                // of them are accepted.
                if (cqxxMainEntity != null && cqxxMainEntity.getHead() != null) {
                    if (StringUtils.equals("0000", cqxxMainEntity.getHead().getReturncode())
                            || StringUtils.equals("0000", cqxxMainEntity.getHead().getStatusCode())) {

                        // Success additionally needs at least one record, and a non-blank bdcdjzmh
                        // on the first record.
                        if (cqxxMainEntity.getData() != null && !CollectionUtils.isEmpty(cqxxMainEntity.getData()) && !StringUtils.isBlank(cqxxMainEntity.getData().get(0).getBdcdjzmh())) {
                            ResponeDyZxCqxxEntity data = cqxxMainEntity.getData().get(0);
                            resultMap.put("bdczmh",PdfCreateUtils.zdzfchh(data.getBdcdjzmh(),24));

                            List<Map> cqzList = new ArrayList<>();
                            List<String> dyrmcList = new ArrayList<>();
                            List<String> dyqrmcList = new ArrayList<>();
                            for (ResponeDyZxCqxxEntity cqxx : cqxxMainEntity.getData()) {
                                Map cqzMap = new HashMap();
                                cqzMap.put("fczh",PdfCreateUtils.zdzfchh(cqxx.getFczh(),24));
                                cqzMap.put("zl",PdfCreateUtils.zdzfchh(cqxx.getZl(),35));
                                cqzList.add(cqzMap);

                                List<DyYwrEntity> dyrList = cqxx.getQlr();
                                List<DyQlrEntity> dyqrList = cqxx.getDyqlr();
                                if (CollectionUtils.isNotEmpty(dyrList)){
                                    for (DyYwrEntity dyr : dyrList) {
                                        if (!dyrmcList.contains(dyr.getQlrmc())){
                                            dyrmcList.add(dyr.getQlrmc());
                                        }
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(dyqrList)){
                                    for (DyQlrEntity dyqr : dyqrList) {
                                        if (!dyqrmcList.contains(dyqr.getQlrmc())){
                                            dyqrmcList.add(dyqr.getQlrmc());
                                        }
                                    }
                                }
                            }
                            resultMap.put("dyrmc",StringUtils.join(dyrmcList, ","));
                            // Only the mortgagee names are wrapped, at 15; obligor names are
                            // joined unwrapped.
                            resultMap.put("dyqrmc",PdfCreateUtils.zdzfchh(StringUtils.join(dyqrmcList, ","),15));
                            resultMap.put("cqzList",cqzList);
                        } else {
                            LOGGER.error("getBankBdcdjZmfbBySlbh 返参为空,jkgjz:{}", jkgjz);

                        }
                    } else {
                        LOGGER.error("getBankBdcdjZmfbBySlbh 接口返回错误,jkgjz:{},returncode:{}", jkgjz, cqxxMainEntity.getHead().getReturncode());
                    }
                }
            } else {
                LOGGER.error("getBankBdcdjZmfbBySlbh 返参json格式错误,jkgjz:{},result:{}", jkgjz, result);
            }
        }
        return resultMap;
    }

    /**
     * Builds the tdclfmmht contract map. Contract data comes from the only application when there
     * is one, and from those whose sqlx has sfdy "1" when there are two. When there are more, none
     * contribute: htxx then keeps only qddz, an empty tdxxList and null joined fields. Parties are
     * de-duplicated by id number within each role, and every joined field is null rather than
     * empty when it has no items.
     */
    public Map tdclfmmhtMap(String slbh, List<Sqxx> sqxxList) {
        String code = "2001";
        Map resultMap = new HashMap(3);

        if (CollectionUtils.isEmpty(sqxxList)) {
            sqxxList = sqxxService.querySqxxBySlbh(slbh);
        }

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String sqid = "";
            String createUser = "";
            String sqlxdm = sqxxList.get(0).getSqlx();
            Map htxx = new HashMap();
            List<String> ywrmc = new ArrayList<>();
            List<String> ywrZjh = new ArrayList<>();
            List<String> ywrZjzl = new ArrayList<>();
            List<String> ywrLxdh = new ArrayList<>();
            List<String> qlrmc = new ArrayList<>();
            List<String> qlrZjh = new ArrayList<>();
            List<String> qlrZjzl = new ArrayList<>();
            List<String> qlrLxdh = new ArrayList<>();
            List<String> zlList = new ArrayList<>();
            List<String> ytList = new ArrayList<>();
            List<String> mjList = new ArrayList<>();
            List<String> qszshList = new ArrayList<>();
            List<String> bdcdyhList = new ArrayList<>();
            List<String> htjyjgList = new ArrayList<>();
            List<String> htjyjgdxList = new ArrayList<>();
            List<String> fkfsList = new ArrayList<>();
            List<Map> tdxxList = new ArrayList<>();
            // qddz is the djzxmc returned by yyxxService.getYyxxYyBmBySlbh, and an empty string
            // when none is found.
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(slbh);
            htxx.put("qddz", "");
            if (djzx != null && StringUtils.isNotBlank(djzx.getDjzxmc())) {
                htxx.put("qddz", djzx.getDjzxmc());
            }

            for (Sqxx sqxx : sqxxList) {
                boolean zzsjHtxx = false;
                // With two applications, each one's sqlx type is checked, and only those with sfdy
                // "1" contribute.
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;
                    }
                }
                if (zzsjHtxx){
                    if (StringUtils.isNotBlank(sqxx.getFkfs())){
                        sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
                    }
                    List<String> qszsh = new ArrayList<>();
                    // qszsh gathers the application's fczh and each distinct party fczh, joined
                    // with 、 for this application.
                    if (StringUtils.isNotBlank(sqxx.getFczh())) {
                        qszsh.add(sqxx.getFczh());
                    }
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !qszsh.contains(qlr.getFczh())) {
                                qszsh.add(qlr.getFczh());
                            }
                            // A seller or buyer is added only when their id number is not yet in
                            // that role's list, so the same person appears once even across
                            // applications.
                            if (StringUtils.equals("2", qlr.getQlrlx()) && !ywrZjh.contains(qlr.getQlrzjh())) {
                                ywrmc.add(qlr.getQlrmc());
                                ywrZjh.add(qlr.getQlrzjh());
                                ywrZjzl.add(qlr.getQlrsfzjzlMc());
                                ywrLxdh.add(qlr.getQlrlxdh());
                            } else if (StringUtils.equals("1", qlr.getQlrlx()) && !qlrZjh.contains(qlr.getQlrzjh())) {
                                qlrmc.add(qlr.getQlrmc());
                                qlrZjh.add(qlr.getQlrzjh());
                                qlrZjzl.add(qlr.getQlrsfzjzlMc());
                                qlrLxdh.add(qlr.getQlrlxdh());
                            }
                        }
                    }
                    Map tdxxMap = new HashMap();
                    tdxxMap.put("zl",sqxx.getZl());
                    tdxxMap.put("qszsh",StringUtils.join(qszsh, "、"));
                    tdxxMap.put("bdcdyh",sqxx.getBdcdyh());
                    zlList.add(sqxx.getZl());
                    qszshList.add(StringUtils.join(qszsh, "、"));
                    bdcdyhList.add(sqxx.getBdcdyh());
                    // Land use and area come from the land record by sqid; without one, this
                    // application's row has no yt or mj.
                    GxYyTdxx tdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                    if (tdxx != null) {
                        tdxxMap.put("yt",tdxx.getTdytmc());
                        tdxxMap.put("mj",tdxx.getZdmj());
                        ytList.add(tdxx.getTdytmc());
                        mjList.add(tdxx.getZdmj());
                    }
                    // A null or zero jyjg adds no price. Otherwise the number and its
                    // NumberToCnUtil form are listed in parallel.
                    if (sqxx.getJyjg() != null && sqxx.getJyjg().doubleValue() != 0.0) {
                        htjyjgList.add(String.valueOf(sqxx.getJyjg()));
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getJyjg().doubleValue());
                        htjyjgdxList.add(NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    }
                    if (StringUtils.isNotBlank(sqxx.getFkfsMc())) {
                        fkfsList.add(sqxx.getFkfsMc());
                    }
                    tdxxList.add(tdxxMap);
                }
            }
            htxx.put("tdxxList",tdxxList);
            // Locations are joined with ,<br/> so they stack. Id numbers, id types and phones are
            // stacked the same way; names are only comma-joined.
            htxx.put("zlList", CollectionUtils.isNotEmpty(zlList) ? StringUtils.join(zlList, ",<br/>") : null);
            htxx.put("qszshList", CollectionUtils.isNotEmpty(qszshList) ? StringUtils.join(qszshList, ",") : null);
            htxx.put("bdcdyhList", CollectionUtils.isNotEmpty(bdcdyhList) ? StringUtils.join(bdcdyhList, ",") : null);

            htxx.put("ytList", CollectionUtils.isNotEmpty(ytList) ? StringUtils.join(ytList, ",")  : null);
            htxx.put("mjList", CollectionUtils.isNotEmpty(mjList) ? StringUtils.join(mjList, ",") : null);
            htxx.put("htjyjgList", CollectionUtils.isNotEmpty(htjyjgList) ? StringUtils.join(htjyjgList, ",") : null);
            htxx.put("htjyjgdxList", CollectionUtils.isNotEmpty(htjyjgdxList) ? StringUtils.join(htjyjgdxList, ",") : null);
            htxx.put("fkfsList", CollectionUtils.isNotEmpty(fkfsList) ? StringUtils.join(fkfsList, ",") : null);

            htxx.put("ywrmc", CollectionUtils.isNotEmpty(ywrmc) ? StringUtils.join(ywrmc, ",") : null);
            htxx.put("ywrZjh", CollectionUtils.isNotEmpty(ywrZjh) ? StringUtils.join(ywrZjh, ",<br/>") : null);
            htxx.put("ywrZjzl", CollectionUtils.isNotEmpty(ywrZjzl) ? StringUtils.join(ywrZjzl, ",<br/>") : null);
            htxx.put("ywrLxdh", CollectionUtils.isNotEmpty(ywrLxdh) ? StringUtils.join(ywrLxdh, ",<br/>") : null);

            htxx.put("qlrmc", CollectionUtils.isNotEmpty(qlrmc) ? StringUtils.join(qlrmc, ",") : null);
            htxx.put("qlrZjh", CollectionUtils.isNotEmpty(qlrZjh) ? StringUtils.join(qlrZjh, ",<br/>") : null);
            htxx.put("qlrZjzl", CollectionUtils.isNotEmpty(qlrZjzl) ? StringUtils.join(qlrZjzl, ",<br/>") : null);
            htxx.put("qlrLxdh", CollectionUtils.isNotEmpty(qlrLxdh) ? StringUtils.join(qlrLxdh, ",<br/>") : null);

            resultMap.put("htxx", htxx);
            resultMap.put("sqlxdm", sqlxdm);
        }

        // The print date and the area property are added even when no application was found. area
        // comes from sqxx.sqs.pdf.up.print.area.clf.
        Calendar cal = Calendar.getInstance();
        resultMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        resultMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("date", String.valueOf(cal.get(Calendar.DATE)));

        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area.clf");
        resultMap.put("area", area);

        return resultMap;
    }

}
