/*
 * Stores and reads question-and-answer records (dmDa JSON keyed by slbh and user), checks them
 * against a question bank (ZdSqxxTk), and renders them as PDFs. insertSqxxWxbl runs its steps in
 * order: answer validation, then config-gated co-ownership (gyfs) checks, then save and PDF push.
 * Each step may replace a status code string, and rows are written only while that code is still
 * "0000". The print methods load the stored dmDa, merge the answers into bank entries, wrap long
 * text with zdzfchh, and render named .ftl templates into PDF bytes. The remaining methods build
 * co-ownership text or question maps from applicant (Qlr) data, and write share values back to it.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxWxblDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.dao.ZdSqxxTkDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class SqxxWxblServiceImpl implements SqxxWxblService {

    private static final Logger logger = LoggerFactory.getLogger(SqxxWxblServiceImpl.class);
    @Autowired
    QlrDao qlrDao;
    @Autowired
    SqxxWxblDao sqxxWxblDao;
    /**
     * Question-bank DAO used directly by insertSqxxWxbl. The print and question-map methods go
     * through sqxxTkService instead.
     */
    @Autowired
    ZdSqxxTkDao sqxxTkDao;
    /**
     * Default PDF push, used when the e-sign conditions in insertSqxxWxbl are not met.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    FjService fjService;
    @Autowired
    UserService userService;

    @Autowired
    SqxxDao sqxxdao;
    @Autowired
    UserDao userDao;
    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdSqxxTkService sqxxTkService;
    @Autowired
    SqlxService sqlxService;
    /**
     * Alternative PDF push, used only when yzSqlx passes for the sqlx and getDsfQmLxGrQy returns a
     * non-blank signing type.
     */
    @Autowired
    PushPdfYqWxblServiceImpl pushPdfYqWxblService;

    @Override
    public SqxxWxbl selectSqxxWxbl(SqxxWxbl sqxxWxbl) {
        // Looks up one record using the fields set on the probe object. insertSqxxWxbl uses the
        // result to choose between insert and update.
        return sqxxWxblDao.selectSqxxWxbl(sqxxWxbl);
    }

    @Override
    public List<SqxxWxbl> querySqxxWxblByMap(Map sqxxWxbl) {
        return sqxxWxblDao.querySqxxWxblByMap(sqxxWxbl);
    }

    @Override
    public String insertSqxxWxbl(HashMap hashMap, HttpServletRequest request) {
        // Status codes are "0001" for empty dmDa, "20058" for no bank entries, "20059" for a
        // validation exception, "20056" for a wrong answer, "200600" for a co-ownership mismatch,
        // and "20057" for a save or push failure. A later step can overwrite an earlier code, so a
        // "20056" may end as "200600".
        String code = "0000";
        List<Qlr> qlrs = new ArrayList<>();
        // qlrList is optional. When it is absent or null, qlrs stays empty and the per-person
        // branch below is not taken.
        if (hashMap.containsKey("qlrList") && hashMap.get("qlrList") != null) {
            qlrs = PublicUtil.getBeanListByJsonArray(hashMap.get("qlrList"), Qlr.class);
        }
        // 问询笔录必填项验证
        Map<String, String> map = PublicUtil.getBeanByJsonObj(hashMap.get("dmDa"), Map.class);
        // An empty or missing dmDa skips bank validation but the method continues. Nothing is
        // saved, because saving requires code "0000".
        if (map == null || map.size() < 1) {
            code = "0001";
        } else {
            try {
                // The whole request map is passed to the DAO as its query parameters.
                List<ZdSqxxTk> tkList = sqxxTkDao.selectZdSqxxTkList(hashMap);
                if (CollectionUtils.isNotEmpty(tkList)) {
                    //过滤配置为不校验且未作答的题库代码
                    List<String> byzdaList = new ArrayList<>();
                    // Only for this one register_dwdm value, a comma-separated config list names
                    // question codes that may be left unanswered without failing validation.
                    if (StringUtils.equals("341802", Constants.register_dwdm)) {
                        String byzdaStr = CommonUtil.formatEmptyValue(AppConfig.getProperty("wxbl.ddsy.zh.byzda"));
                        if (StringUtils.isNotBlank(byzdaStr)) {
                            byzdaList = Arrays.asList(byzdaStr.split(","));
                        }
                    }
                    // An entry is skipped if it has no expected answer (da), or if its code is in
                    // the exempt list and the submitted answer is blank.
                    for (ZdSqxxTk tk : tkList) {
                        if (StringUtils.isBlank(tk.getDa()) || (CollectionUtils.isNotEmpty(byzdaList) && byzdaList.contains(tk.getDm()) && StringUtils.isBlank(map.get(tk.getDm())))) {
                            continue;
                        }
                        // When one of two gating questions is answered "b", the two specific
                        // follow-up codes paired with that gate are exempt from checking.
                        boolean hwzp = ("b".equals(map.get("d4fb4bce96b911eb81ef005056be653c"))
                                && ("0178ab33da5689017a1978ab33d80001".equals(tk.getDm()) || "0178ab35f20b890183c978ab35ec0001".equals(tk.getDm()))) ||
                                ("b".equals(map.get("0702af2b96b911eb81ef005056be653c"))
                                        && ("0178ab3763b589017e6978ab37620001".equals(tk.getDm()) || "0178ab38a1e289018d8978ab389f0001".equals(tk.getDm())));

                        // An entry fails when it carries no gyfs tag and the submitted answer is
                        // missing or differs from da. For example, da "a" with submitted "b" gives
                        // true and code "20056".
                        boolean isGyfs = StringUtils.isBlank(tk.getGyfs()) && (!map.containsKey(tk.getDm()) || !StringUtils.equals(tk.getDa(), map.get(tk.getDm())));

                        // The order matters. A submitted answer containing "gyfs:a" stops the
                        // whole loop. For register_dwdm "321200", or sfjy "false", the first entry
                        // that reaches this point breaks the loop before its isGyfs check, so no
                        // entry is ever compared.
                        if (map.get(tk.getDm()) != null && map.get(tk.getDm()).contains("gyfs:a")) {
                            break;
                        } else if (hwzp) {
                            continue;
                        } else if ("321200".equals(Constants.register_dwdm) || StringUtils.equals("false", CommonUtil.formatEmptyValue(hashMap.get("sfjy")))) {
                            break;
                        }
                        // The code is never reset inside the loop. One mismatch leaves "20056"
                        // even if later entries match.
                        if (isGyfs){
                            code = "20056";
                        }
                    }
                } else {
                    code = "20058";
                }
            } catch (Exception e) {
                // Any exception thrown during validation is swallowed here and reported only as
                // code "20059".
                code = "20059";
            }
        }
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String sqlx = CommonUtil.formatEmptyValue(hashMap.get("sqlx"));
        String userGuid = CommonUtil.formatEmptyValue(hashMap.get("userGuid"));
        String qlrlx = CommonUtil.formatEmptyValue(hashMap.get("qlrlx"));

        String createRealName = "";
        String createUserZjid = "";
        String createUserZjidEncrypt = "";
        // The creator's name and id are used to build PDF fields. The encrypted id is used to
        // match stored applicant rows in the sqlx "17" check.
        if (StringUtils.isNotBlank(userGuid)) {
            User loginUser = userService.selectByPrimaryKey(userGuid);
            if (loginUser != null && StringUtils.isNotBlank(loginUser.getUserGuid())) {
                createRealName = loginUser.getRealName();
                createUserZjid = loginUser.getUserZjid();
                createUserZjidEncrypt = AESEncrypterUtil.EncryptNull(createUserZjid,Constants.AES_KEY);
            }
        }

        /********************共有方式验证*********************/
        if (hashMap != null && map != null && "true".equals(AppConfig.getProperty("gyfsyz.enable"))) {
            // This block runs only when gyfsyz.enable is "true" and dmDa parsed to a non-null map.
            if ("16".equals(sqlx)) {

                // Only the first Sqxx row's gyfs is compared. Other rows for the same slbh are
                // ignored.
                List<Sqxx> sqxxList= sqxxdao.getSqxxByslbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    String gyfs = sqxxList.get(0).getGyfs();
                    String  gdz =AppConfig.getProperty("gyfsyz.enable.gdz");

                // When gyfsyz.enable.gdz is "true", the answer is read from the long-code
                // question; otherwise it is read from key "54", using the same rule. A mismatch is
                // gyfs "3", or answer "b" with gyfs not "0", or answer "a" with gyfs "0". For
                // example, gyfs "1" with answer "b" gives "200600".
                if (StringUtils.equals(gdz,"true")){
                    boolean gyfsYz = ("3".equals(gyfs) || (StringUtils.isNotBlank(gyfs) && (("b".equals(map.get("069d359496b911eb81ef005056be653c")) && !"0".equals(gyfs)) || ("a".equals(map.get("069d359496b911eb81ef005056be653c")) && "0".equals(gyfs)))));

                        if (Boolean.TRUE.equals(gyfsYz)) {
                            code = "200600";
                        }
                    }

                    if (!StringUtils.equals(gdz,"true")){
                        boolean flag = ("3".equals(gyfs) || (StringUtils.isNotBlank(gyfs) && (("b".equals(map.get("54")) && !"0".equals(gyfs)) || ("a".equals(map.get("54")) && "0".equals(gyfs)))));

                      if (flag) {
                            code = "200600";
                        }
                    }
                }
            } else if ("17".equals(sqlx) && StringUtils.isNotBlank(createUserZjid)) {
                // Finds the type-"2" applicants on this slbh whose stored id equals the creator's
                // encrypted id. The check is skipped when the creator id is blank.
                HashMap gyfsmap = new HashMap();
                gyfsmap.put("slbh", slbh);
                gyfsmap.put("qlrlx", "2");
                gyfsmap.put("qlrzjh",createUserZjidEncrypt);
                logger.info("权利人的证件id"+createUserZjidEncrypt);
                List<Map> qlrList = sqxxdao.getSqxxQlr(gyfsmap);
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    boolean flag = true, isqtsy = false;
                    // If any matched row has gyfs "3", the result is "200600" and the answer to
                    // "354" is not read.
                    for (int j = 0; j < qlrList.size(); j++) {
                        isqtsy = "3".equals(qlrList.get(j).get("gyfs"));
                        if (isqtsy) {
                            break;
                        }
                    }
                    if (isqtsy) {
                        code = "200600";
                    } else {
                        // flag stays true only if every row has gyfs "0". The loop stops at the
                        // first row that is not "0".
                        for (int i = 0; i < qlrList.size(); i++) {
                            flag = "0".equals(qlrList.get(i).get("gyfs"));
                            if (!flag) {
                                break;
                            }
                        }
                        // The answer "b" conflicts with all-"0" rows, and "a" conflicts with any
                        // row that is not "0". For example, rows with gyfs "0" and "1" give flag
                        // false, so answer "b" sets "200600".
                        boolean flag1 = ("b".equals(map.get("354")) && !flag) || ("a".equals(map.get("354")) && flag);
                        if (flag1) {
                            code = "200600";
                        }
                    }
                }
            }
        }

        /********************共有方式验证*********************/

        try {
            if ((StringUtils.equals("20004052", sqlx) && CollectionUtils.isNotEmpty(qlrs))) {
                // For sqlx "20004052", only applicants that match qlrlx, have a blank qlrid and
                // have sfxyhy "1" are kept.
                qlrs = qlrs.stream().filter(qlr -> StringUtils.equals(qlrlx, qlr.getQlrlx()) && StringUtils.isBlank(qlr.getQlrid()) && StringUtils.equals("1", qlr.getSfxyhy())).collect(Collectors.toList());
            }
            // When such applicants remain, the creator is added and one record plus one PDF push
            // is made per person. Otherwise the else branch saves a single record built from the
            // request map.
            if ((StringUtils.equals("20004052", sqlx) && CollectionUtils.isNotEmpty(qlrs)) ) {
                Qlr createQlr = new Qlr();
                createQlr.setQlrmc(createRealName);
                createQlr.setQlrzjh(createUserZjid);
                qlrs.add(createQlr);
                for (Qlr qlr : qlrs) {
                    // Builds a map from the request map for this person. Only this map's userGuid,
                    // fjid and name fields are changed below.
                    HashMap wxblPdfMap = PublicUtil.getBeanByJsonObj(hashMap, HashMap.class);
                    // Only the creator keeps userGuid. For the other persons, userGuid and fjid
                    // are blanked.
                    if (StringUtils.equals(qlr.getQlrzjh(),createUserZjid)) {
                        wxblPdfMap.put("userGuid", userGuid);
                    } else {
                        wxblPdfMap.put("userGuid", "");
                        wxblPdfMap.put("fjid", "");
                    }
                    wxblPdfMap.put("wjscRealName", AESEncrypterUtil.DecryptNull(qlr.getQlrmc(),Constants.AES_KEY));
                    wxblPdfMap.put("wjscUserZjid", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));

                    wxblPdfMap.put("createRealName", createRealName);
                    wxblPdfMap.put("createUserZjid", createUserZjid);
                    wxblPdfMap.put("createUserGuid", userGuid);
                    SqxxWxbl wxbl = PublicUtil.getBeanByJsonObj(wxblPdfMap, SqxxWxbl.class);
                    // The record is saved only while the code is "0000". If a matching row exists
                    // it is updated, otherwise inserted, and createTime is set to now in both
                    // cases.
                    if (StringUtils.equals("0000", code)) {
                        SqxxWxbl wx = sqxxWxblDao.selectSqxxWxbl(wxbl);
                        if (wx == null) {
                            wxbl.setCreateTime(new Date());
                            sqxxWxblDao.insertSqxxWxbl(wxbl);
                        } else {
                            wxbl.setCreateTime(new Date());
                            sqxxWxblDao.updateSqxxWxbl(wxbl);
                        }
                    }
                    String wxblYz = AppConfig.getProperty("sqxx.wxbl.pdf.up");
                    String sqxxWxblPdfUpSqlx=AppConfig.getProperty("sqxx.wxbl.pdf.up.sqlx");
                    logger.info("sqxx.wxbl.pdf.up:{},{}",wxblYz,sqxxWxblPdfUpSqlx);
                    // The push needs code "0000" and sqxx.wxbl.pdf.up equal to "true" after
                    // trimming.
                    if (StringUtils.equals("0000", code)&& StringUtils.isNotBlank(wxblYz) && StringUtils.equals(wxblYz.trim(), "true") ){
                        //上报pdf时按配置的申请类型过滤，未配置则全部上报
                        boolean wxblPdfYz =false;
                        // A non-blank sqlx list limits the push to the listed types. For example,
                        // config "16,17" with sqlx "17" pushes. A blank list pushes every type.
                        if (StringUtils.isNotBlank(sqxxWxblPdfUpSqlx)) {
                            List<String> sqlxList=Arrays.asList(sqxxWxblPdfUpSqlx.split(","));
                            for (String sqlxdm : sqlxList) {
                                if (StringUtils.equals(sqlxdm,sqlx)) {
                                    wxblPdfYz=true;
                                    break;
                                }
                            }
                        }
                        if (StringUtils.isBlank(sqxxWxblPdfUpSqlx)) {
                            wxblPdfYz=true;
                        }
                        if (Boolean.TRUE.equals(wxblPdfYz)){
                            String sqxxSqlx = AppConfig.getProperty("qztx.sqxx.sj.sqlx");
                            // The e-sign push is used when yzSqlx accepts the sqlx against the
                            // qztx.sqxx.sj.sqlx config and a signing type exists for this sqlx.
                            Boolean yzEsgin = applyTsService.yzSqlx(sqxxSqlx, sqlx);
                            String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlx);
                            if (StringUtils.isNotBlank(grqyQzlx) && Boolean.TRUE.equals(yzEsgin)) {
                                // Each push gets a new one-thread executor. It shuts itself down
                                // in finally once the task ends. Async failures are only logged
                                // and do not change the returned code.
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        pushPdfYqWxblService.doWork(wxblPdfMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        threadPoolExecutor.shutdown();
                                    }
                                });
                            }else {
                                boolean ybPdf=true;
                                // For these two register_dwdm values the push runs synchronously
                                // instead. An exception from it reaches the outer catch and gives
                                // "20057".
                                if (StringUtils.equals("341600",Constants.register_dwdm) || StringUtils.equals("341802",Constants.register_dwdm)) {
                                    ybPdf=false;
                                }
                                if (Boolean.TRUE.equals(ybPdf)) {
                                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                    threadPoolExecutor.execute(() -> {
                                        try {
                                            pushPdfWxblService.doWork(wxblPdfMap);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            logger.info("上报失败，失败原因{}",e.getMessage());
                                        } finally {
                                            threadPoolExecutor.shutdown();
                                        }
                                    });
                                }

                                if (Boolean.FALSE.equals(ybPdf)) {
                                    logger.info("将询问笔录内容生成PDF创建到服务器上");
                                    // This synchronous call receives the request map, not
                                    // wxblPdfMap.
                                    pushPdfWxblService.doWork(hashMap);

                                }
                            }
                        }
                    }
                }
            }else {
                // Single-record path: the whole request map is mapped to the entity and upserted
                // under the same "0000" rule.
                SqxxWxbl wxbl = PublicUtil.getBeanByJsonObj(hashMap, SqxxWxbl.class);
                if (StringUtils.equals("0000", code)) {
                    SqxxWxbl wx = sqxxWxblDao.selectSqxxWxbl(wxbl);
                    if (wx == null) {
                        wxbl.setCreateTime(new Date());
                        sqxxWxblDao.insertSqxxWxbl(wxbl);
                    } else {
                        wxbl.setCreateTime(new Date());
                        sqxxWxblDao.updateSqxxWxbl(wxbl);
                    }
                }
                String wxblYz = AppConfig.getProperty("sqxx.wxbl.pdf.up");
                String sqxxWxblPdfUpSqlx=AppConfig.getProperty("sqxx.wxbl.pdf.up.sqlx");
                logger.info("sqxx.wxbl.pdf.up:{},{}",wxblYz,sqxxWxblPdfUpSqlx);
                if (StringUtils.equals("0000", code)&& StringUtils.isNotBlank(wxblYz) && StringUtils.equals(wxblYz.trim(), "true") ){

                    //上报pdf时按配置的申请类型过滤，未配置则全部上报
                    boolean wxblPdfYz =false;
                    // The same sqlx filter as the per-person path: listed types only, or every
                    // type when the list is blank.
                    if (StringUtils.isNotBlank(sqxxWxblPdfUpSqlx)) {
                        List<String> sqlxList=Arrays.asList(sqxxWxblPdfUpSqlx.split(","));
                        for (String sqlxdm : sqlxList) {
                            if (StringUtils.equals(sqlxdm,sqlx)) {
                                wxblPdfYz=true;
                                break;
                            }
                        }

                    }
                    if (StringUtils.isBlank(sqxxWxblPdfUpSqlx)) {
                        wxblPdfYz=true;
                    }

                    if (Boolean.TRUE.equals(wxblPdfYz)){

                        String sqxxSqlx = AppConfig.getProperty("qztx.sqxx.sj.sqlx");
                        Boolean yzEsgin = applyTsService.yzSqlx(sqxxSqlx, sqlx);
                        String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlx);
                        // The same choice as above: e-sign push, async default push, or a
                        // synchronous push for the two listed register_dwdm values. All three
                        // receive the request map.
                        if (StringUtils.isNotBlank(grqyQzlx) && Boolean.TRUE.equals(yzEsgin)) {
                            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                            threadPoolExecutor.execute(() -> {
                                try {
                                    pushPdfYqWxblService.doWork(hashMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    threadPoolExecutor.shutdown();
                                }
                            });
                        }else {
                            boolean ybPdf=true;
                            if (StringUtils.equals("341600",Constants.register_dwdm) || StringUtils.equals("341802",Constants.register_dwdm)) {
                                ybPdf=false;
                            }
                            if (Boolean.TRUE.equals(ybPdf)) {
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        pushPdfWxblService.doWork(hashMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        logger.info("上报失败，失败原因{}",e.getMessage());
                                    } finally {
                                        threadPoolExecutor.shutdown();
                                    }
                                });
                            }

                            if (Boolean.FALSE.equals(ybPdf)) {
                                logger.info("将询问笔录内容生成PDF创建到服务器上");
                                pushPdfWxblService.doWork(hashMap);
                            }


                        }
                    }


                }
            }
        } catch (Exception e) {
            // Any exception during save or synchronous push replaces the code with "20057",
            // overriding earlier validation codes.
            logger.error(e.getMessage());
            code = "20057";
        }


        return code;
    }

    @Override
    public void updateSqxxWxblSfrlrz(HashMap<String, String> hashMap) {
        sqxxWxblDao.updateSqxxWxblSfrlrz(hashMap);
    }

    /**
     * 保存DmDa
     *
     * @param sqxxWxbl
     */
    @Override
    public void saveSqxxWxblDmDa(SqxxWxbl sqxxWxbl) {
        String dmda = sqxxWxbl.getDmDa();
        String slbh = sqxxWxbl.getSlbh();
        JSONObject daMap = JSONObject.parseObject(dmda);
        sqxxWxbl.setCreateTime(new Date());
        // Upsert keyed by whatever fields selectSqxxWxbl matches on. createTime is set to now
        // whether the row is inserted or updated.
        SqxxWxbl wxbl = sqxxWxblDao.selectSqxxWxbl(sqxxWxbl);
        if (wxbl != null) {
            sqxxWxblDao.updateSqxxWxbl(sqxxWxbl);
        } else {
            sqxxWxblDao.insertSqxxWxbl(sqxxWxbl);
        }
    }

    @Override
    public void saveSqxxWxbl(SqxxWxbl sqxxWxbl) {
        // Unlike saveSqxxWxblDmDa, this inserts without checking for an existing row.
        sqxxWxblDao.insertSqxxWxbl(sqxxWxbl);
    }

    @Override
    public void updateGxYySqxxWxbl(SqxxWxbl sqxxWxbl) {
        sqxxWxblDao.updateGxYySqxxWxbl(sqxxWxbl);
    }

    @Override
    public ResponseEntity<byte[]> printSqxxWlbl(String sqlx, String slbh, String userGuid, String qlrlx, HttpServletResponse response, HttpServletRequest request) {
        String code = "0000";
        // Returns null when the user is unknown, when no record exists for slbh plus this user, or
        // when the bank has no entries for sqlx and qlrlx.
        User user = userService.selectByPrimaryKey(userGuid);
        if (user != null) {
            HttpHeaders headers = new HttpHeaders();
            logger.info("开始打印问询笔录");
            String realName = user.getRealName();
            String filemc = "询问笔录" + slbh;
            SqxxWxbl sqxxWxbl = new SqxxWxbl();
            sqxxWxbl.setSlbh(slbh);
            sqxxWxbl.setUserGuid(user.getUserGuid());
            SqxxWxbl wx = sqxxWxblDao.selectSqxxWxbl(sqxxWxbl);
            if (wx == null) {
                return null;
            }
            byte[] bytes = null;
            Map root = Maps.newHashMap();
            Map<String, String> map = PublicUtil.getBeanByJsonObj(wx.getDmDa(), Map.class);
            HashMap hashMap = Maps.newHashMap();
            hashMap.put("sqlx", sqlx);
            hashMap.put("qlrlx", qlrlx);
            List<ZdSqxxTk> tkList = sqxxTkService.selectZdSqxxTkList(hashMap);
            if (CollectionUtils.isNotEmpty(tkList)) {
                for (ZdSqxxTk tk : tkList) {
                    // Question text is wrapped every 49 characters so the template lays it out in
                    // lines.
                    tk.setTm(zdzfchh(tk.getTm(), 49));
                    if (StringUtils.isNotBlank(tk.getXx())) {
                        Map xx = JSONObject.parseObject(tk.getXx());
                        // For option questions, the stored option key is turned into its label
                        // through the entry's xx JSON. For example, xx {"a":"Yes","b":"No"} with a
                        // stored "b" gives da "No". An unknown key gives an empty da.
                        if (tk.getDm() != null && map.get(tk.getDm()) != null && xx.get(map.get(tk.getDm())) != null) {
                            tk.setDa(CommonUtil.formatEmptyValue(xx.get(map.get(tk.getDm()))));
                        } else {
                            tk.setDa("");
                        }
                    } else {
                        // For free-text questions, if dmDa has a "qtsx" key, every free-text entry
                        // shows the qtsx text instead of its own answer. Newlines are removed
                        // before wrapping.
                        if (!map.containsKey("qtsx")) {
                            if(StringUtils.isNotBlank(map.get(tk.getDm()))){
                                String da = map.get(tk.getDm()).replace("\n", "");
                                tk.setDa(zdzfchh(da, 49));
                            }
                        } else {
                            if(StringUtils.isNotBlank(map.get("qtsx"))){
                                String da = map.get("qtsx").replace("\n", "");
                                tk.setDa(zdzfchh(da, 49));
                            }
                        }
                    }
                }
                root.put("tkList", tkList);
                root.put("realName", realName);
                root.put("slbh", slbh);
                Calendar cal = Calendar.getInstance();
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                // Calendar.MONTH is zero-based, so 1 is added. January prints as "1".
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));
                // isHlj is set when register_dwdm is found inside the same_dwdm_enum_hh constant,
                // which is a contains match rather than a list lookup.
                if (StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) && Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm)) {
                    root.put("isHlj", "true");
                }
                String ftlName = "sqxxwxbl_hh.ftl";
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                headers.setContentDispositionFormData("attachment", filemc + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
            }
        }
        return null;
    }



    @Override
    public ResponseEntity<byte[]> printSqxxWxblByNm(String qlrlx, String sqlx, String slbh, String userGuid, HttpServletResponse response, HttpServletRequest request) {
        String code = "0000";
        // Builds the same data as printSqxxWlbl and returns null in the same cases. It differs
        // only in how the template is chosen.
        User user = userService.selectByPrimaryKey(userGuid);
        if (user != null) {
            HttpHeaders headers = new HttpHeaders();
            logger.info("开始打印问询笔录");
            String realName = user.getRealName();
            String filemc = "询问笔录" + slbh;
            SqxxWxbl sqxxWxbl = new SqxxWxbl();
            sqxxWxbl.setSlbh(slbh);
            sqxxWxbl.setUserGuid(user.getUserGuid());
            SqxxWxbl wx = sqxxWxblDao.selectSqxxWxbl(sqxxWxbl);
            if (wx == null) {
                return null;
            }
            byte[] bytes = null;
            Map root = Maps.newHashMap();
            Map<String, String> map = PublicUtil.getBeanByJsonObj(wx.getDmDa(), Map.class);

            HashMap hashMap = Maps.newHashMap();
            hashMap.put("sqlx", sqlx);
            hashMap.put("qlrlx", qlrlx);
            List<ZdSqxxTk> tkList = sqxxTkService.selectZdSqxxTkList(hashMap);
            if (CollectionUtils.isNotEmpty(tkList)) {
                for (ZdSqxxTk tk : tkList) {

                    // Question text is wrapped at 49 characters, as in printSqxxWlbl.
                    tk.setTm(zdzfchh(tk.getTm(), 49));

                    if (StringUtils.isNotBlank(tk.getXx())) {
                        Map xx = JSONObject.parseObject(tk.getXx());
                        // Option keys are mapped to labels through xx. A missing key or label
                        // leaves da empty.
                        if (tk.getDm() != null && map.get(tk.getDm()) != null && xx.get(map.get(tk.getDm())) != null) {
                            tk.setDa(CommonUtil.formatEmptyValue(xx.get(map.get(tk.getDm()))));
                        } else {
                            tk.setDa("");
                        }
                    } else {
                        // Free-text answers come from the entry's own code unless dmDa contains
                        // "qtsx", whose text then fills every free-text entry.
                        if (!map.containsKey("qtsx")) {
                            if(StringUtils.isNotBlank(map.get(tk.getDm()))){
                                String da = map.get(tk.getDm()).replace("\n", "");
                                tk.setDa(zdzfchh(da, 49));
                            }
                        } else {
                            if(StringUtils.isNotBlank(map.get("qtsx"))){
                                String da = map.get("qtsx").replace("\n", "");
                                tk.setDa(zdzfchh(da, 49));
                            }
                        }
                    }
                }
                root.put("tkList", tkList);
                root.put("realName", realName);
                root.put("slbh", slbh);
                Calendar cal = Calendar.getInstance();
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));
                String ftlName = "sqxxwxbl_nmg.ftl";
                String[] nmgArr = Constants.IS_NMG;
                List<String> nmgList = Arrays.stream(nmgArr).collect(Collectors.toList());
                // The template is chosen from the register.dwdm config property, not from
                // Constants.register_dwdm. Codes in IS_NMG use the nmg template and all others use
                // qgx.
                if (!nmgList.contains(AppConfig.getProperty("register.dwdm"))){
                    ftlName = "sqxxwxbl_qgx.ftl";
                }
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                headers.setContentDispositionFormData("attachment", filemc + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
            }
        }
        return null;
    }

    /**
     * 手动对汉字字符串处理（间隔zdwz字符添加换行<br/>）
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        // Text of length zdwz or less, or blank text, is returned unchanged. Because the loop runs
        // (length-1)/zdwz times, no trailing break is added at an exact multiple. For example,
        // with zdwz 49, length 98 gets one insert at 49, while length 100 gets inserts at 49 and
        // at 49*2+5=103.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            //每zdwz个字符插入一处，已插入的<br/>各占5个字符偏移
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }


    @Override
    public String selectSqxxWxblGyfs(SqxxWxbl sqxxWxbl) {
        String slbh = sqxxWxbl.getSlbh();
        // Reads the applicants through sqid. An slbh without applicants yields an empty string.
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqid);
        StringBuilder gyfs = new StringBuilder();
        //共有方式为2且共有比例、名称非空时，拼接"名称:比例"，以、分隔
        //共有方式为1时返回共有，其余返回单独所有
        for (Qlr qlr : qlrList) {
            // The first applicant that does not meet this condition ends the loop after appending
            // its word. Applicants A:50 and B:50 give "A:50、B:50", while A:50 followed by a gyfs
            // "1" applicant gives "A:50共有". A gyfs "2" applicant with a blank qlbl falls through
            // to "单独所有".
            if ("2".equals(qlr.getGyfs()) && StringUtils.isNotBlank(qlr.getQlbl()) && StringUtils.isNotBlank(qlr.getQlrmc())) {
                if (StringUtils.isNotBlank(gyfs)) {
                    gyfs.append("、").append(qlr.getQlrmc()).append(":").append(qlr.getQlbl());
                } else {
                    gyfs.append(qlr.getQlrmc()).append(":").append(qlr.getQlbl());
                }

            } else if ("1".equals(qlr.getGyfs())) {
                gyfs.append("共有");
                break;
            } else {
                gyfs.append("单独所有");
                break;
            }
        }
        String result = gyfs.toString();
        return result;
    }

    @Override
    public List<Map> selectSqxxWxblWhthTk(String slbh) {
        Map map = new HashMap();
        // The record is looked up by slbh alone, with no user, and its dmDa supplies the answers.
        // With no record, no option answers are filled.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);

        logger.info("selectSqxxWxblWhthTk查询问询笔录");
        SqxxWxbl wxbl = new SqxxWxbl();
        wxbl.setSlbh(slbh);
        SqxxWxbl wx = sqxxWxblDao.selectSqxxWxbl(wxbl);
        logger.info("selectSqxxWxblWhthTk获取问询笔录信息=="+JSON.toJSONString(wx));
        List<Qlr> qlrList = new ArrayList<>();
        Map<String, String> djzxMap = new HashMap<>();
        if(null != wx){
            djzxMap = PublicUtil.getBeanByJsonObj(wx.getDmDa(), Map.class);
        }
        Sqlx sqlx = new Sqlx();
        // Applicants from every Sqxx are collected, but sqlx is overwritten on each pass, so the
        // last Sqxx decides which bank is loaded. An empty list leaves a blank Sqlx with a null
        // dm.
        for (SqxxModel sqxxModel : sqxxList) {
            logger.info("selectSqxxWxblWhthTk查询sqxx=="+JSON.toJSONString(sqxxModel));
            Sqxx sqxx = sqxxModel.getSqxx();
            sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
            Boolean sfdy = StringUtils.equals("0", sqlx.getSfdy());
            qlrList.addAll(sqxxModel.getQlrList());
        }
        String sqlxdm = sqlx.getDm();
        HashMap hashMap = Maps.newHashMap();
        hashMap.put("sqlx", sqlxdm);
        List<ZdSqxxTk> tkList = sqxxTkService.selectZdSqxxTkList(hashMap);
        logger.info("selectSqxxWxblWhthTk获取题库=="+JSON.toJSONString(tkList));
        List<Map> tkMapList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tkList)) {

            for (ZdSqxxTk tk : tkList) {

                // Each bank entry is turned into a map through JSON. Fields set on tk afterwards
                // do not reach this map unless they are put on it explicitly.
                Map tkMap = JSON.parseObject(JSON.toJSONString(tk),Map.class);
                if (StringUtils.isNotBlank(tk.getXx())) {
                    Map xx = JSONObject.parseObject(tk.getXx());
                    // The "da" entry is put only when the stored key has a label in xx. Otherwise
                    // the map keeps whatever da the bank entry carried.
                    if (tk.getDm() != null && djzxMap.get(tk.getDm()) != null && xx.get(djzxMap.get(tk.getDm())) != null) {
                        tk.setDa(CommonUtil.formatEmptyValue(xx.get(djzxMap.get(tk.getDm()))));
                        tkMap.put("da",CommonUtil.formatEmptyValue(xx.get(djzxMap.get(tk.getDm()))));
                    } else {
                        tk.setDa("");
                    }
                    // xxList holds the option labels in the iteration order of the parsed xx
                    // object.
                    if(MapUtils.isNotEmpty(xx)){
                        List<String> xxList = new ArrayList<>();
                        for (Iterator<String> it = xx.keySet().iterator(); it.hasNext(); ) {
                            String key = it.next();
                            String xxItem = MapUtils.getString(xx,key);
                            xxList.add(xxItem);
                        }
                        tkMap.put("xxList",xxList);
                    }
                }

                // Entries tagged gyfs "2" get afgyList, which holds every collected applicant with
                // a non-blank qlbl, across all Sqxx rows for this slbh.
                if (StringUtils.equals(tk.getGyfs(),"2")){
                    List<Map> afgyList = new ArrayList<>();
                    for (Qlr qlr : qlrList){
                        if (StringUtils.isNotBlank(qlr.getQlbl())){
                            Map afgy = new HashMap();
                            afgy.put("qlrmc",qlr.getQlrmc());
                            afgy.put("qlbl",qlr.getQlbl());
                            afgyList.add(afgy);
                        }
                    }
                    tkMap.put("afgyList",afgyList);
                }
                tkMapList.add(tkMap);
            }
        }
        return tkMapList;
    }

    /**
     * Matches applicants to the given entries by name (xm against qlrmc) and saves gyfe as qlbl.
     * Repeated names are all updated, and when one name appears twice in qlrgyfe the later value
     * is written last.
     */
    public void saveQlrgyfe(List<Map> qlrgyfe,String slbh) {
        boolean flag = false;
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        for (SqxxModel sqxxModel : sqxxList) {
            List<Qlr> qlrList = sqxxModel.getQlrList();
            for (Qlr qlr : qlrList) {
                for (Map qlrgyfeMap : qlrgyfe) {
                        if (StringUtils.equals(MapUtils.getString(qlrgyfeMap,"xm"), qlr.getQlrmc())){
                        qlr.setQlbl(MapUtils.getString(qlrgyfeMap,"gyfe"));
                        // The applicant is passed through DesensitizedUtils.getBeanByJsonObj with
                        // "dataTm" before updateQlr, and the returned object is what gets saved.
                        qlr = DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
                            qlrService.updateQlr(qlr);
                        flag = true;
                    }
                }
            }
        }
        // When no name matched, nothing is saved and the method only logs the input. No error is
        // returned to the caller.
        if(!flag){
            logger.info("权利人名称不匹配,保存共有份额失败---qlrgyfe==" + JSON.toJSONString(qlrgyfe));
        }
    }

}
