/*
 * Renders an online-signed sale contract PDF for one acceptance number (slbh) and files it as an
 * attachment of its application. doWork loads the application records for the slbh and picks one
 * with getSqxx. It then fills five maps from that record, its contract rows, its people, its house
 * record and a remote certificate query: application, applicant, property, signature and mortgage
 * data. Those maps, the current date parts and a seal map go into one root map, which
 * PDFExportUtil renders with the shwqht.ftl template. The PDF is written under a dated upload
 * directory, and an attachment row of type "113" is recorded whose attachment item is created or
 * has its counts raised. changeStringBufferFxg and zdzfchh tidy the slash-joined and long strings
 * handed to the template.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.GxYyDyxhDao;
import cn.syvatec.estateplat.olcommon.dao.ZdDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyZxppService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.LdxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.DaQueryModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyKtxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqZjhServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.cxzm.CxzmRzService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcQlrService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.service.third.sfd.impl.SfdServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.GxYyZdMbpzDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 绥化网签合同接口
 */
@Service
public class PushSuiHuaWqhtdPdfSqsServiceImpl implements PushCoreService {
    public static final Logger logger = LoggerFactory.getLogger(PushRuDongPdfZhSqsServiceImpl.class);

    /**
     * Spring-injected collaborators. doWork reads through sqxxService, userService, htxxService,
     * zdService, sqxxDyxxService, qlrService, gxYyFwXxService, jkglModelService, queryService,
     * pushPdfYqZjhService and fjService, and getSqxx uses sqlxService.
     */
    @Autowired
    SqxxService sqxxService;

    @Autowired
    FjService fjService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    @Autowired
    ZdSqxxTkService zdSqxxTkService;

    @Autowired
    ZdService zdService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SfdServiceImpl sfdService;

    Singleton singleton = Singleton.getInstance();

    @Autowired
    QueryService queryService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;
    @Autowired
    GxYyRzService gxYyRzService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    DaQueryModelServiceImpl daQueryModelService;
    @Autowired
    GxYyDyxhDao gxYyDyxhDao;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    Repo repository;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @Autowired
    ZdSqxxTkService sqxxTkService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    GxYyKtxxService gxYyKtxxService;

    @Autowired
    MbpzService mbpzService;

    @Autowired
    FjModelServiceImpl fjModelService;

    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    ZdDao zdDao;

    @Autowired
    GxYyZdMbpzDao gxYyZdMbpzDao;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    GxYyBdcXmService gxYyBdcXmService;

    @Autowired
    GxYyBdcQlrService gxYyBdcQlrService;

    @Autowired
    BankDyService bankDyService;

    @Autowired
    CxzmRzService cxzmRzService;

    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    @Autowired
    GxYyDzqzService gxYyDzqzService;

    @Autowired
    ApplyQueryDjService applyQueryDjService;

    @Autowired
    ApplyQueryService applyQueryService;

    @Autowired
    GxYyZxppService gxYyZxppService;

    @Autowired
    LdxxService ldxxService;

    @Autowired
    EsignCurrencyService esignCurrencyService;

    /**
     * The return value carries no data. It is null when no application matches the slbh and also
     * after a successful run, and it is an empty map only when getSqxx picks no record. The
     * visible effects are the PDF file and the attachment rows.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        // Fixed to "false". When several application records exist, getSqxx therefore takes the
        // one whose application type has sfdy "1", and the template always receives sqxx.isDy =
        // "false".
        String isDy = "false";
        String isWx = "false";
        String slbh = push.getSlbh();
        logger.info("PushSuiHuaWqhtPdfSqsServiceImpl---------------开始打印绥化网签合同----------------：" + slbh);
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        logger.info("exportShWqht-->" + JSON.toJSONString(sqxxList));
        if (CollectionUtils.isNotEmpty(sqxxList)) {

            String sqid = "";//申请id
            String createUser = "";
            // When upload.path is blank, the PDF directory later falls back to catalina.home plus
            // /egov-home/bdc/data.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

            Map sqxxMap = new HashMap();//申请信息
            Map sqrxxMap = new HashMap();//申请人信息
            Map bdcxxMap = new HashMap();//标的物详情
            Map qmxxMap = new HashMap();//签名信息
            Map dyxxMap = new HashMap();//抵押信息
            List sqxxLcList = new ArrayList();
            List fctfxxList = new ArrayList();
            String gyfs = "";

            // Returns null when the matching records have no type with the wanted sfdy flag;
            // doWork then stops with an empty map before anything is written.
            Sqxx sqxx = getSqxx(isDy, sqxxList);
            logger.info("exportShWqht-->sqxx-->" + JSON.toJSONString(sqxx));
            if (sqxx == null) {
                logger.info("未获取到sqxx");
                return new HashMap();
            }

            // The creator's login name resolves to a user. Its real name prints as slr and its
            // GUID becomes a segment of the storage directory; with no user that segment stays
            // empty.
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                sqxxMap.put("slr", user.getRealName());
                createUser = user.getUserGuid();
            }
            // Only the exact code "1" prints as 是. Null, blank and any other value print as 否.
            // sszsbs below follows the same rule.
            if (StringUtils.equals(sqxx.getSffbcz(), "1")) {
                sqxxMap.put("sffbcz", "是");
            } else {
                sqxxMap.put("sffbcz", "否");
            }
            if (StringUtils.equals(sqxx.getSszsbs(), "1")) {
                sqxxMap.put("sszsbs", "集成版");
            } else {
                sqxxMap.put("sszsbs", "单一版");
            }

            sqxxMap.put("isDy", isDy);
            sqxxMap.put("jyjg", sqxx.getJyjg());
            // The trade price is converted through doubleValue into a BigDecimal so NumberToCnUtil
            // can spell it as a Chinese monetary amount for jyjgdx.
            BigDecimal numberOfMoney = BigDecimal.valueOf(sqxx.getJyjg().doubleValue());
            sqxxMap.put("jyjgdx", NumberToCnUtil.number2CNMontrayUnit(numberOfMoney));
            // Only the first contract row is used by every payment branch below. With no rows,
            // only the fkfs label is set.
            List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(slbh);
            // Payment code "1" is the one-off branch: it prints 壹, the deadline, the full price as
            // ycxzf and sfcd. A blank fkfs or any code outside 1, 2 and 99 sets no payment keys at
            // all.
            if (StringUtils.isNotBlank(sqxx.getFkfs())) {
                if ("1".equals(sqxx.getFkfs())) {
                    sqxxMap.put("fkfs", "壹");
                    if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                        GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
                        // A blank deadline prints as the placeholder "X" so the template never
                        // shows an empty date.
                        if (StringUtils.isBlank(gxYyHtxx.getFkjzrq())) {
                            sqxxMap.put("fkjzrq", "X");
                        } else {
                            sqxxMap.put("fkjzrq", gxYyHtxx.getFkjzrq());
                        }
                        sqxxMap.put("ycxzf", sqxx.getJyjg());
                        sqxxMap.put("sfcd", gxYyHtxx.getSfcdMc());
                    }

                } else if ("2".equals(sqxx.getFkfs())) {
                    // Code "2" prints 贰 and fills the instalment keys: dypfq from the down
                    // payment, scjkrq from the same deadline field, and deczf from the loan
                    // amount.
                    sqxxMap.put("fkfs", "贰");
                    if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                        GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
                        sqxxMap.put("dypfq", gxYyHtxx.getSfk());
                        if (StringUtils.isBlank(gxYyHtxx.getFkjzrq())) {
                            sqxxMap.put("scjkrq", "X");
                        } else {
                            sqxxMap.put("scjkrq", gxYyHtxx.getFkjzrq());
                        }

                        sqxxMap.put("deczf", gxYyHtxx.getSqdk());
                        sqxxMap.put("sfcd", gxYyHtxx.getSfcdMc());
                    }
                } else if ("99".equals(sqxx.getFkfs())) {
                    // Code "99" fills the same instalment keys as code "2" and differs only in
                    // printing 叁.
                    sqxxMap.put("fkfs", "叁");
                    if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                        GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
                        sqxxMap.put("dypfq", gxYyHtxx.getSfk());
                        if (StringUtils.isBlank(gxYyHtxx.getFkjzrq())) {
                            sqxxMap.put("scjkrq", "X");
                        } else {
                            sqxxMap.put("scjkrq", gxYyHtxx.getFkjzrq());
                        }

                        sqxxMap.put("deczf", gxYyHtxx.getSqdk());
                        sqxxMap.put("sfcd", gxYyHtxx.getSfcdMc());
                    }
                }

            }
            sqid = sqxx.getSqid();
            Map queryMap = Maps.newHashMap();
            queryMap.put("sqlxdm", sqxx.getSqlx());
            queryMap.put("djyy", sqxx.getDjyy());
            // Looks up the registration-reason name by application type and reason code. The first
            // match overwrites djyyMc on the in-memory record; with no match the stored djyyMc is
            // printed unchanged.
            List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
            if (CollectionUtils.isNotEmpty(djyyList)) {
                sqxx.setDjyyMc(djyyList.get(0).getMc());
            }

            sqxxMap.put("bh", sqxx.getSlbh());
            sqxxMap.put("djyy", sqxx.getDjyyMc());
            sqxxMap.put("bz", sqxx.getBz());
            sqxxMap.put("bahth", sqxx.getMmhth());
            // Keys used by querySqxxDyxxByMap to find the mortgage detail rows of this slbh and
            // sqid.
            Map dyxxParamMap = new HashMap();
            dyxxParamMap.put("slbh", sqxx.getSlbh());
            dyxxParamMap.put("sqid", sqxx.getSqid());
            dyxxMap.put("bdbzzqse", sqxx.getBdbzzqse());
            logger.info("zwlxqxksrq--->" + sqxx.getZwlxqxksrq() + "getZwlxqxjsrq---->" + sqxx.getZwlxqxjsrq());
            // The debt period dates are added only when present, so the template sees missing keys
            // rather than null values.
            if (sqxx.getZwlxqxksrq() != null) {
                logger.info("sqxx.getZwlxqxksrq()-->" + sqxx.getZwlxqxksrq());
                dyxxMap.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
            }
            if (sqxx.getZwlxqxjsrq() != null) {
                logger.info("sqxx.getZwlxqxjsrq()-=>" + sqxx.getZwlxqxjsrq());
                dyxxMap.put("zwlxqxjsrq", DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
            }
            logger.info("dyxxMap---->" + JSON.toJSONString(dyxxMap));

            List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxParamMap);
            logger.info("dyxxList---->" + JSON.toJSONString(dyxxList));
            // The first mortgage detail row supplies the scope and the mortgage contract number.
            // Without rows, the scope comes from the record's dyfw and dybahth stays absent.
            if (CollectionUtils.isNotEmpty(dyxxList)) {
                dyxxMap.put("zjjzwdyfw", dyxxList.get(0).getZjjzwdyfw());
                dyxxMap.put("dybahth", dyxxList.get(0).getDybahth());
            } else {
                dyxxMap.put("zjjzwdyfw", sqxx.getDyfw());
            }

            // Each buffer collects one field across several people. Every value is prefixed with
            // "/", so two people give "/A/B"; changeStringBufferFxg later drops the first slash.
            StringBuffer qlrmc = new StringBuffer();
            StringBuffer qlrzjlx = new StringBuffer();
            StringBuffer qlrzjhm = new StringBuffer();
            StringBuffer qlrlxdh = new StringBuffer();
            StringBuffer qlrfddbrhfzrdh = new StringBuffer();
            StringBuffer qlrfddbrhfzr = new StringBuffer();
            StringBuffer qlrdlrmc = new StringBuffer();
            StringBuffer qlrdlrlxdh = new StringBuffer();
            StringBuffer qlrdljgmc = new StringBuffer();
            StringBuffer qlrgybl = new StringBuffer();


            StringBuffer qlrtxdz = new StringBuffer();
            StringBuffer qlryb = new StringBuffer();

            StringBuffer ywrmc = new StringBuffer();
            StringBuffer ywrzjlx = new StringBuffer();
            StringBuffer ywrzjhm = new StringBuffer();
            StringBuffer ywrlxdh = new StringBuffer();
            StringBuffer ywrfddbrhfzrdh = new StringBuffer();
            StringBuffer ywrfddbrhfzr = new StringBuffer();
            StringBuffer ywrdlrmc = new StringBuffer();
            StringBuffer ywrdlrlxdh = new StringBuffer();
            StringBuffer ywrdljgmc = new StringBuffer();
            StringBuffer ywrgybl = new StringBuffer();
            StringBuffer ywrtxdz = new StringBuffer();
            StringBuffer ywryb = new StringBuffer();
            // The certificate-number list starts with the application's own number. Later numbers
            // from people are appended with "/".
            StringBuffer ybdcqzsh = new StringBuffer();
            if (StringUtils.isNotBlank(sqxx.getFczh())) {
                ybdcqzsh.append(sqxx.getFczh());
            }
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.isNotBlank(qlr.getFczh())) {
                        // The duplicate test is a substring check, so a number contained inside
                        // one already listed is not appended.
                        if (!ybdcqzsh.toString().contains(qlr.getFczh())) {
                            ybdcqzsh.append("/").append(qlr.getFczh());
                        }
                    }
                    // People with qlrlx "1" fill the qlr* buffers and those with "2" fill the ywr*
                    // buffers. Any other qlrlx is read only for its certificate number.
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlrmc.append("/").append(qlr.getQlrmc());
                        qlrzjlx.append("/").append(qlr.getQlrsfzjzlMc());
                        qlrfddbrhfzrdh.append("/").append(qlr.getFddbrhfzrdh());
                        qlrzjhm.append("/").append(qlr.getQlrzjh());
                        qlrlxdh.append("/").append(qlr.getQlrlxdh());
                        qlrfddbrhfzr.append("/").append(qlr.getFddbrhfzr());
                        qlrdlrmc.append("/").append(qlr.getDlrmc());
                        qlrdlrlxdh.append("/").append(qlr.getDlrdh());
                        qlrdljgmc.append("/").append(qlr.getDljgmc());
                        // Share lines are written only for share code "2" or the literal 按份共有.
                        // Each line is "name占此房产比例N%<br/>", with no slash separator.
                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            qlrgybl.append(qlr.getQlrmc()).append("占此房产比例").append(qlr.getQlbl()).append("%").append("<br/>");
                        }
                        qlrtxdz.append("/").append(qlr.getQlrtxdz());
                        qlryb.append("/").append(qlr.getQlryb());
                        // gyfs keeps the value of the last qlrlx "1" person in list order and is
                        // exposed at the root of the template data.
                        gyfs = qlr.getGyfs();
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        ywrmc.append("/").append(qlr.getQlrmc());
                        ywrzjlx.append("/").append(qlr.getQlrsfzjzlMc());
                        ywrfddbrhfzrdh.append("/").append(qlr.getFddbrhfzrdh());
                        ywrzjhm.append("/").append(qlr.getQlrzjh());
                        ywrlxdh.append("/").append(qlr.getQlrlxdh());
                        ywrfddbrhfzr.append("/").append(qlr.getFddbrhfzr());
                        ywrdlrmc.append("/").append(qlr.getDlrmc());
                        ywrdlrlxdh.append("/").append(qlr.getDlrdh());
                        ywrdljgmc.append("/").append(qlr.getDljgmc());
                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            ywrgybl.append(qlr.getQlrmc()).append("占此房产比例").append(qlr.getQlbl()).append("%").append("<br/>");
                        }
                        ywrtxdz.append("/").append(qlr.getQlrtxdz());
                        ywryb.append("/").append(qlr.getQlryb());
                    }
                }
            }
            // The signature block shows names separated by commas. Example: "/A/B" becomes "A/B"
            // and then "A,B".
            qmxxMap.put("qlrmc", changeStringBufferFxg(qlrmc).replace("/", ","));
            qmxxMap.put("ywrmc", changeStringBufferFxg(ywrmc).replace("/", ","));
            sqrxxMap.put("qlrmc", changeStringBufferFxg(qlrmc));
            // Nationality is a fixed text for both sides and is not read from the person records.
            sqrxxMap.put("qlrgj", "中华人民共和国");
            sqrxxMap.put("qlrzjlx", changeStringBufferFxg(qlrzjlx));
            sqrxxMap.put("qlrtxdz", changeStringBufferFxg(qlrtxdz));
            sqrxxMap.put("qlrzjhm", changeStringBufferFxg(qlrzjhm));
            sqrxxMap.put("qlrlxdh", changeStringBufferFxg(qlrlxdh));
            sqrxxMap.put("qlrfddbrhfzr", changeStringBufferFxg(qlrfddbrhfzr));
            sqrxxMap.put("qlrfddbrhfzrdh", changeStringBufferFxg(qlrfddbrhfzrdh));
            sqrxxMap.put("qlrdlrmc", changeStringBufferFxg(qlrdlrmc));
            sqrxxMap.put("qlrdlrlxdh", changeStringBufferFxg(qlrdlrlxdh));
            sqrxxMap.put("qlrdljgmc", changeStringBufferFxg(qlrdljgmc));
            // The share buffers are passed as StringBuffer objects, not strings. They are empty
            // when no person has the share code.
            sqrxxMap.put("qlrgybl", qlrgybl);
            sqrxxMap.put("qlryb", changeStringBufferFxg(qlryb));
            sqrxxMap.put("ywrmc", changeStringBufferFxg(ywrmc));
            sqrxxMap.put("ywrgj", "中华人民共和国");
            sqrxxMap.put("ywrtxdz", changeStringBufferFxg(ywrtxdz));
            sqrxxMap.put("ywrzjlx", changeStringBufferFxg(ywrzjlx));
            sqrxxMap.put("ywrzjhm", changeStringBufferFxg(ywrzjhm));
            sqrxxMap.put("ywrlxdh", changeStringBufferFxg(ywrlxdh));
            sqrxxMap.put("ywrfddbrhfzr", changeStringBufferFxg(ywrfddbrhfzr));
            sqrxxMap.put("ywrfddbrhfzrdh", changeStringBufferFxg(ywrfddbrhfzrdh));
            sqrxxMap.put("ywrdlrmc", changeStringBufferFxg(ywrdlrmc));
            sqrxxMap.put("ywrdlrlxdh", changeStringBufferFxg(ywrdlrlxdh));
            sqrxxMap.put("ywrdljgmc", changeStringBufferFxg(ywrdljgmc));
            sqrxxMap.put("ywrgybl", ywrgybl);
            sqrxxMap.put("ywryb", changeStringBufferFxg(ywryb));


            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBySlbh(slbh);
            if (gxYyFwXx != null) {
                bdcxxMap.put("szc", gxYyFwXx.getFwszc());
                bdcxxMap.put("fwmj", gxYyFwXx.getFwmj());
                // A structure value containing no Chinese text is treated as a dictionary code and
                // replaced by its FWJG name. When the lookup returns blank, the code itself is
                // printed.
                if (StringUtils.isNotBlank(gxYyFwXx.getFwjg()) && !PublicUtil.isChinese(gxYyFwXx.getFwjg())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWJG", gxYyFwXx.getFwjg());
                    if (StringUtils.isNotBlank(mc)) {
                        gxYyFwXx.setFwjg(mc);
                    }
                }
                bdcxxMap.put("fwjg", gxYyFwXx.getFwjg());
                bdcxxMap.put("fwyt", gxYyFwXx.getFwytmc());
            }
            bdcxxMap.put("zl", sqxx.getZl());
            // Inserts a "<br/>" every 15 characters so the long unit number wraps in the template
            // cell.
            bdcxxMap.put("bdcdyh", zdzfchh(sqxx.getBdcdyh(), 15));
            bdcxxMap.put("bdclx", sqxx.getBdclx());
            // zdmj starts blank and is overwritten only when the certificate query below returns
            // land data.
            bdcxxMap.put("zdmj", "");
            bdcxxMap.put("jzmj", sqxx.getMj());
            bdcxxMap.put("tdyt", "");
            bdcxxMap.put("ybdcqzsh", ybdcqzsh);
            bdcxxMap.put("yhlx", "");
            bdcxxMap.put("gzwlx", sqxx.getGzwlx());
            bdcxxMap.put("lz", "");
            bdcxxMap.put("dzwmj", sqxx.getMj());
            bdcxxMap.put("dzwyt", sqxx.getYt());
            bdcxxMap.put("zdzhqlxzmc", sqxx.getZdzhqlxzmc());
            bdcxxMap.put("cjh", "");
            RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
            //以第一个义务人查询产权证信息
            for (Qlr qlr : qlrList) {
                // People other than qlrlx "2" are skipped, so only the first obligor drives the
                // single remote query.
                if (!"2".equals(qlr.getQlrlx())) {
                    continue;
                }
                // The request pairs the application's certificate number with that person's ID
                // number and name.
                requestCqzxxDataEntity.setCqzh(sqxx.getFczh());
                requestCqzxxDataEntity.setGxrzjh(qlr.getQlrzjh());
                requestCqzxxDataEntity.setGxrmc(qlr.getQlrmc());
                // The endpoint configuration is selected by the registration unit code and the key
                // for the certificate query.
                String xzqydm = Constants.register_dwdm;
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
                ResponseCqzxxDataEntity responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                // A null response or an empty cqxx list leaves syqlx absent and zdmj blank.
                // Otherwise the first certificate entry supplies both.
                if (responseCqzxxDataEntity != null) {
                    if (CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
                        if (responseCqzxxDataEntity.getCqxx().size() > 0) {
                            bdcxxMap.put("syqlx", responseCqzxxDataEntity.getCqxx().get(0).getZdqlxzmc());
                            bdcxxMap.put("zdmj", responseCqzxxDataEntity.getCqxx().get(0).getZdmj());
                        }
                    }
                }
                // Stops after the first obligor, whether or not the query returned data.
                break;
            }

            String htbh = "";
            htbh = sqxxService.shhtbh();

            //处理组装数据

            Map root = new HashMap();

            logger.info("11111111111");
            //共有方式放在root中
            root.put("gyfs", gyfs);
            logger.info("222222222222" + gyfs);
            Calendar cal = Calendar.getInstance();
            root.put("sqxx", sqxxMap);
            // A number longer than 15 characters is cut to its first 14 (a 16-character slbh loses
            // two). A shorter one gets "01" appended, so "ABC123" becomes "ABC12301".
            if (slbh.length() > 15) {
                root.put("slbh", slbh.substring(0, 14));
            } else {
                root.put("slbh", slbh + "01");
            }
            root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            // Calendar months are zero-based, so January yields 0 and the +1 prints 1.
            root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            root.put("date", String.valueOf(cal.get(Calendar.DATE)));
            root.put("sqrxx", sqrxxMap);
            root.put("bdcxx", bdcxxMap);
            root.put("qmxx", qmxxMap);
            root.put("dyxx", dyxxMap);
            Date newDate = new Date();
            // The signing time is the moment of rendering, formatted to the second.
            root.put("qmrq",
                    cn.syvatec.estateplat.register.common.util.DateUtils.dateToString(newDate, "yyyy-MM-dd HH:mm:ss"));
            // The seal map for this slbh is embedded whole for the template.
            Map qzMap = pushPdfYqZjhService.getQzZjhMap(slbh);
            root.put("qzMap", qzMap);
            logger.info("3333333333333333" + JSON.toJSONString(root));
            //合同模板

            String ftlName = "shwqht.ftl";
            // The relative path is fileCenterSqxxSqbd/sqid/createUser with date directories added
            // by FilePathUtil. The same relative path is stored on the attachment row.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + createUser, "fileCenterSqxxSqbd");
            File parentPath;
            // Files go under upload.path when configured, otherwise under the container home data
            // directory.
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            // Creates any missing directories so the PDF write does not fail on a new sqid or
            // date.
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            // The template directory is the deployed web application's WEB-INF, named by the
            // olcommon property.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);
            // The file name depends only on slbh, so a rerun for the same slbh produces the same
            // name. The duplicate check below relies on that.
            String fileName = "网签合同" + slbh + ".pdf";
            // 保存到附件那边
            Fjxm fjxm = new Fjxm();
            // A fresh item id and default counts of 1 are used only if no existing item of type
            // "113" is found below.
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("113");
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            // The attachment's creator is the application's creator id, not the GUID used in the
            // directory path.
            fjxx.setCreateUser(sqxx.getCreateUserid());
            logger.info("网签合同文件名fileName:" + fileName);
            String result = JSON.toJSONString(root);
            logger.info("网签合同组装数据result:" + result);
            // The PDF is rendered and written to disk before the duplicate checks, so the file
            // write happens on every run even when no new row is saved.
            byte[] bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
            logger.info("保存网签合同至服务器");
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + fileName, parentPath.getPath());
            logger.info("保存网签合同信息至数据库");
            fjxx.setFjmc(fileName);
            fjxx.setFilemc(fileName);
            fjxx.setFjid(PublicUtil.hex32());
            fjxx.setFilepath(filepath);
            //判断附件是否存在
            String fjlxdm = "113";
            boolean sfczSqbd = false, sfczFjxm = false;
            // When attachments of type "113" already exist, the new row joins the item of the
            // first one.
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxxList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
                //判断附件名称是否相同
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                        sfczSqbd = true;
                    }
                }
            }
            //当附件表中不存在时需要判断附件项目表是否存在
            if (CollectionUtils.isEmpty(fjxxList)) {
                // With no attachment rows, an existing item of type "113" can still be reused,
                // which avoids creating a second item.
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    sfczFjxm = true;
                    fjxm.setXmid(fjxmList.get(0).getXmid());
                    fjxx.setXmid(fjxm.getXmid());
                }
            }
            //同名附件不存在则保存附件
            if (Boolean.FALSE.equals(sfczSqbd)) {
                // The source code "5" is set only on rows saved by this path.
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
            }
            //存在附件项目则份数页数加一，不存在则保存附件项目
            if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
                HashMap hashMap = new HashMap();
                List<Fjxm> fjxmCcList = fjService.getFjxmBySqid(sqid, fjlxdm);
                if (CollectionUtils.isNotEmpty(fjxmCcList)) {
                    for (Fjxm fjxmCc : fjxmCcList) {
                        if (StringUtils.equals(fjxmCc.getXmid(), fjxm.getXmid())) {
                            // Stored counts of the matching item replace the defaults, and blank
                            // stored values fall back to "1".
                            fjxm.setClfs(StringUtils.defaultIfBlank(fjxmCc.getClfs(), fjxm.getClfs()));
                            fjxm.setClys(StringUtils.defaultIfBlank(fjxmCc.getClys(), fjxm.getClys()));
                        }
                    }
                }
                // Both counts are parsed and incremented. A stored clfs of "2" is written back as
                // 3, and a non-numeric value makes parseInt throw.
                hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
                hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
                hashMap.put("xmid", fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap);
            } else if (Boolean.FALSE.equals(sfczFjxm)) {
                // A new item is saved with the default counts of 1 and 1, matching the single row
                // just inserted.
                fjService.saveFjxm(fjxm);
            }

            logger.info("PushSuiHuaWqhtPdfSqsServiceImpl---------------结束打印绥化网签合同----------------：" + slbh);
            // Success returns null, the same as when no application exists.
            return null;
        }
        return null;
    }

    /**
     * Turns a slash-joined buffer into display text. "/A/B" gives "A/B". A buffer holding only
     * slashes and "null" text, such as "/null/null", gives a single space. Otherwise the first
     * slash and every "null" substring are removed, so "/A/null" gives "A/".
     */
    private String changeStringBufferFxg(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace("/", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst("/", "").replace("null", "");
        }
        return str;
    }


    //多条申请时按是否抵押选取抵押业务或主业务
    private Sqxx getSqxx(String isDy, List<Sqxx> sqxxList) {
        // A single record is returned whatever its type. With several records, the choice depends
        // on the sfdy flag of each record's application type, and an empty list gives null.
        Sqxx sqxx = null;
        if (sqxxList.size() == 1) {
            sqxx = sqxxList.get(0);
        } else if (sqxxList.size() > 1) {
            // The candidate for isDy "true" is the first record whose type has sfdy "0". Records
            // whose type is not found never match.
            Sqxx sqxxDy = sqxxList.stream().filter(sq -> {
                Sqlx sqlx = sqlxService.getSqlxByDm(sq.getSqdjlx());
                if (sqlx != null) {
                    if (StringUtils.equals("0", sqlx.getSfdy())) {
                        return true;
                    }
                }
                return false;
            }).findFirst().orElse(null);

            // The candidate for any other isDy value is the first record whose type has sfdy "1".
            // Both streams run regardless of isDy, each querying types until it finds a match.
            Sqxx sqxxZy = sqxxList.stream().filter(sq -> {
                Sqlx sqlx = sqlxService.getSqlxByDm(sq.getSqdjlx());
                if (sqlx != null) {
                    if (StringUtils.equals("1", sqlx.getSfdy())) {
                        return true;
                    }
                }
                return false;
            }).findFirst().orElse(null);

            if (StringUtils.equals(isDy, "true")) {
                sqxx = sqxxDy;
            } else {
                sqxx = sqxxZy;
            }
        }
        return sqxx;
    }

    /**
     * 按指定位数插入换行符
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        // Strings that are blank or no longer than zdwz are returned unchanged, including null.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // The (num - 1) / zdwz bound avoids a trailing break when the length is an exact
            // multiple. With zdwz 15, a length of 28 or 30 gives one break and a length of 31
            // gives two.
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                // Each earlier insert shifted the text by the 5 characters of "<br/>". For
                // example, the second break goes at 30 + 5 = 35, which is after the second block
                // of 15 original characters.
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
