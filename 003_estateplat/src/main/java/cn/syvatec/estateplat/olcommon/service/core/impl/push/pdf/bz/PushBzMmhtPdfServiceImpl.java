/*
 * Builds the print data for a sale contract PDF from every application under one acceptance
 * number, sends it to a configured print service, and records the resulting file as an attachment
 * of the first application. doWork loads the application models and calls pdfNOPldyDyhtExport,
 * which uses todata and changeStringBufferFhNew to flatten the applications and parties into named
 * XmlData entries. It then serialises them through PdfExportUtils and, only when a print-service
 * address is configured, picks a template, starts the download and creates or updates the
 * attachment project and attachment records. getPdfWxblXml and getPdfSqsXml build two other page
 * layouts with row tables and pick the main rights holder the same way. Apart from the logger, the
 * only fields are injected services, so all working state lives within a single call.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.bz;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfScSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class PushBzMmhtPdfServiceImpl {

    public static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfScSqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    UserService userService;
    /**
     * Supplies the template configuration rows that doWork reads under the key bzmmht.
     */
    @Autowired
    private PdfExportService pdfExportService;

    /**
     * Called by doWork with the export map and the print-service address once the XML has been
     * prepared.
     */
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    @Autowired
    PdfPrintService pdfPrintService;

    /**
     * Type table used by pdfNOPldyDyhtExport to decide which applications contribute when several
     * share one acceptance number.
     */
    @Autowired
    SqlxService sqlxService;

    @Autowired
    ZdSqxxTkService zdSqxxTkService;

    /**
     * Dictionary lookups that turn ID-type and mortgage-method codes into display names on the
     * contract.
     */
    @Autowired
    ZdService zdService;


    /**
     * Runs the whole export for push.getSlbh(). qlrlx and sqlxdm go only into the clause query,
     * while the printed content comes from the application models loaded here. When no
     * print-service address is configured for the region, the method stops after building the XML
     * and neither downloads nor saves anything.
     */
    public Map<String,Object> doWork(Push push, String qlrlx, String sqlxdm) {
        String slbh = push.getSlbh();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        // The region code is the fixed registry unit code from Constants, and it keys the
        // print-service address, the template configuration and the print parameters.
        String xzqydm= Constants.register_dwdm ;
        LOGGER.info("{}:标准版询问笔录", slbh);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        Map queryMap = new HashMap();
        queryMap.put("slbh", slbh);
        //根据申请类型、权利人类型，判断生成PDF问询笔录类型条款
        Map zdSqxxTkMap = new HashMap();
        zdSqxxTkMap.put("sqlx", sqlxdm);
        zdSqxxTkMap.put("qlrlx", qlrlx);
        zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
        sqxxWxblService.querySqxxWxblByMap(queryMap);
        // pdfNOPldyDyhtExport must run before saveOfficeDataToPrintXml, because the map returned
        // there is built from this XML together with the print parameters in wordMap.
        officeDataToPrintXml = pdfNOPldyDyhtExport(sqxxList);
        //获取打印参数
        Map wordMap = new HashMap();
        String filemc = "标准版买卖合同";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "买卖合同");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        String ftlName = "合同表.docx";
        wordMap.put("ftlName", ftlName);
        String modelName;
        Map<String, String> wordExportMap = new HashMap<>(3);
        // The returned map is what the rest of the method edits and hands to the download call:
        // modelName may be overridden, fjmc is added, and the attachment path is read back from
        // its fjdz entry afterwards.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        //获取打印服务器地址
        String jkgjz = "print.pdfExport.url";
        String pzgjz = "bzmmht";
        // The print-service address comes from the interface configuration under
        // print.pdfExport.url for this region. A missing record or a blank address skips the whole
        // download and attachment block.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl;
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            queryUrl = jkglModel.getJkdz();
            //获取打印配置
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
            modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                LOGGER.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            // The acceptance number is appended here, so the PDF name becomes the fixed title
            // followed by slbh and then .pdf. The same name is reused for both fjmc and filemc in
            // the attachment record below.
            filemc = filemc + slbh;
            // pdf文件名称
            wordExportMap.put("fjmc", filemc + ".pdf");
            // 调取文件下载接口，存储本地并生成PDF
            pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);
            // 保存附件信息
            LOGGER.info("--------------------保存附件信息-----------------------");
            // Only the first application model supplies the application id and the creator, so the
            // attachment always belongs to that application. An empty model list fails here with
            // an index error.
            Sqxx sqxx = sqxxList.get(0).getSqxx();
            String sqid = "";
            String createUser = "";
            // The creator's login name is resolved to a user guid. If no user matches, a newly
            // created attachment record gets an empty creator.
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }
            sqid = sqxx.getSqid();
            String fjlx =  "997" ;
            Fjxm fjxm = null;
            // The attachment project of this type is reused when one exists, taking the first
            // match only, so repeated exports do not add more projects. Otherwise a new one with
            // an id from PublicUtil.hex32() is saved first, because the attachment record created
            // below references its xmid.
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                fjxm = fjxmList.get(0);
                LOGGER.info("fjxm已存在：" + JSON.toJSONString(fjxm));
            } else {
                fjxm = new Fjxm();
                String xmid = PublicUtil.hex32();
                fjxm.setXmid(xmid);
                fjxm.setSqid(sqid);
                fjxm.setClfs("1");
                fjxm.setClys("1");
                fjxm.setCllx("原件");
                fjxm.setFjlx("997"); // 购房合同附件的附件类型在数据字典 中，数据库的值为：997
                fjService.saveFjxm(fjxm);
            }
            // The lookup is given the application id, not the acceptance number. When records
            // exist, only the first is updated in place with the new name and path, so re-running
            // the export replaces the file reference instead of adding a second attachment.
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
            Fjxx fjxx = null;
            if (CollectionUtils.isNotEmpty(fjxxes)) {
                LOGGER.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
                fjxx = fjxxes.get(0);
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc + ".pdf");
                fjxx.setFilepath(wordExportMap.get("fjdz"));
                fjService.updateFjxxByFjid(fjxx);
            } else {
                fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(sqid);
                fjxx.setCreateDate(new Date());
                fjxx.setCreateUser(createUser);
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc + ".pdf");
                fjxx.setFjid(UUIDGenerator.generate());
                fjxx.setFjlx(fjlx);
                fjxx.setFilepath(wordExportMap.get("fjdz"));
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
            }
            LOGGER.info("PushYangZhouPdfZxSqsServiceImpl--------附件保存成功" + JSON.toJSONString(fjxm) + JSON.toJSONString(fjxx));
        }
        return null;
    }

    /**
     * Flattens every application model under one acceptance number into a single data list for the
     * contract template. The party lists of all models are merged first, so each qualifying
     * application walks the same full party list. Field groups go into three maps, htxx, dywxx and
     * zqxx, which todata later turns into entries prefixed with the map name. Scalar values are
     * overwritten per application, so the last qualifying one wins, while names, ID numbers and
     * property identifiers accumulate. An empty or null model list yields a page with an empty
     * data list.
     */
    public OfficeDataToPrintXml pdfNOPldyDyhtExport(List<SqxxModel> sqxxModelList) {
        // data标签
        List<XmlData> dataSourceDataList = new ArrayList<>();
        //需要打印的数据
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        //需要打印的数据
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<Sqxx> sqxxList = new ArrayList<>();
        List<Qlr> qlrList = new ArrayList<>();
        // A null model list leaves both lists empty. Each model must have a non-null party list,
        // because addAll is called on it directly.
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            for (SqxxModel sqxxModel : sqxxModelList) {
                sqxxList.add(sqxxModel.getSqxx());
                qlrList.addAll(sqxxModel.getQlrList());
            }
        }
        byte[] bytes = null;
        String slbh = "";
        HttpHeaders headers = new HttpHeaders();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            //多套房时用&HH&分割
            Map htxx = new HashMap<>();//合同信息
            Map dywxx = new HashMap<>();//抵押物信息
            Map zqxx = new HashMap<>();//债权信息
            // Each party buffer holds values prefixed by the &HH& separator; for example, two
            // obligors A and B give &HH&A&HH&B. changeStringBufferFhNew strips the leading
            // separator later.
            StringBuffer ywrmc = new StringBuffer();
            StringBuffer ywrZjh = new StringBuffer();
            StringBuffer ywrZjzl = new StringBuffer();
            StringBuffer qlrmc = new StringBuffer();
            StringBuffer qlrZjh = new StringBuffer();
            StringBuffer qlrZjzl = new StringBuffer();
            StringBuffer bdczl = new StringBuffer();
            StringBuffer bdcdyh = new StringBuffer();
            StringBuffer bdcqzh = new StringBuffer();
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            boolean scpdf = false;
            boolean hasScpdf = false;
            // scpdf is decided anew for each application, and hasScpdf records whether any
            // application qualified. With a single application scpdf is always true.
            for (Sqxx sqxx : sqxxList) {
                // Reset for each application: a lone application always qualifies, and with
                // several the type table decides.
                scpdf = false;
                if (sqxxList.size() == 1) {
                    scpdf = true;
                } else {
                    // An application qualifies when its main type is unknown or its sfzh is not
                    // "0". When sfzh is "0", the sub-type is looked up (sqdjlx, or the main type
                    // again if that is blank), and the application qualifies only if that
                    // sub-type's sfdy is "0".
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                        //申请小类的是否生成
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxx.getSqdjlx()) ? sqxx.getSqdjlx() : sqxx.getSqlx());
                        if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                            scpdf = true;
                        }
                    } else {
                        scpdf = true;
                    }
                }
                if (scpdf) {
                    hasScpdf = true;
                    //合同部分
                    if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                        // The contract number is stored under dyhth, and an empty string rather
                        // than null is stored when it is blank.
                        htxx.put("dyhth", sqxx.getMmhth());
                    } else {
                        htxx.put("dyhth", "");
                    }
                    // Each property identifier keeps only its first value and gains a trailing 等
                    // once a second qualifying application is seen. Trace: a first application
                    // with certificate A sets bdcqzh to A, and the party loop may add ,B. The
                    // second application finds a non-blank buffer without 等 and appends 等, giving
                    // A,B等, and later applications change nothing. A blank first value leaves the
                    // buffer empty, so the next application fills it instead.
                    if (StringUtils.isNotBlank(bdcqzh.toString()) && !bdcqzh.toString().contains("等")) {
                        bdcqzh.append("等");
                    } else if (StringUtils.isBlank(bdcqzh.toString())) {
                        bdcqzh.append(StringUtils.defaultString(sqxx.getFczh()));
                    }
                    if (StringUtils.isNotBlank(bdczl.toString()) && !bdczl.toString().contains("等")) {
                        bdczl.append("等");
                    } else if (StringUtils.isBlank(bdczl.toString())) {
                        bdczl.append(StringUtils.defaultString(sqxx.getZl()));
                    }
                    if (StringUtils.isNotBlank(bdcdyh.toString()) && !bdcdyh.toString().contains("等")) {
                        bdcdyh.append("等");
                    } else if (StringUtils.isBlank(bdcdyh.toString())) {
                        bdcdyh.append(sqxx.getBdcdyh());
                    }
                    // The merged party list is walked again for each qualifying application, so
                    // repeats across applications are filtered by the ID-number checks below, not
                    // by the loop itself.
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            // A party's certificate number is appended, comma-separated, only
                            // while the buffer has no 等 and does not already contain that number
                            // as a substring.
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !bdcqzh.toString().contains(qlr.getFczh()) && !bdcqzh.toString().contains("等")) {
                                bdcqzh.append(",").append(qlr.getFczh());
                            }
                            // The ID-type code is replaced by its ZJLX dictionary name directly on
                            // the party object, which is the same instance the caller's model
                            // holds.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            //义务人信息
                            if (StringUtils.equals("2", qlr.getQlrlx())) {
                                // The duplicate check matches whole ID numbers between separators
                                // in the joined buffer. A party without an ID number is never
                                // skipped.
                                if (StringUtils.isNotBlank(qlr.getQlrzjh()) && (ywrZjh.toString() + "&HH&").contains("&HH&" + qlr.getQlrzjh() + "&HH&")) {
                                    continue;
                                } else {
                                    ywrmc.append("&HH&").append(qlr.getQlrmc());
                                    ywrZjh.append("&HH&").append(qlr.getQlrzjh());
                                    ywrZjzl.append("&HH&").append(qlr.getQlrsfzjzlMc());
                                }
                            } else if (StringUtils.equals("1", qlr.getQlrlx())) {
                                // Rights holders with qlrlx "1" use the same separator-bounded
                                // check. If qlrZjh holds &HH&111&HH&222, a party with 22 is still
                                // added because &HH&22&HH& is absent, while 222 is skipped.
                                // Parties of any other type are ignored.
                                if (StringUtils.isNotBlank(qlr.getQlrzjh()) && (qlrZjh.toString() + "&HH&").contains("&HH&" + qlr.getQlrzjh() + "&HH&")) {
                                    continue;
                                } else {
                                    qlrmc.append("&HH&").append(qlr.getQlrmc());
                                    qlrZjh.append("&HH&").append(qlr.getQlrzjh());
                                    qlrZjzl.append("&HH&").append(qlr.getQlrsfzjzlMc());
                                }
                            }
                        }
                    }
                    // The area is read from each qualifying application and overwritten each time,
                    // so with several applications the last one's area is printed.
                    dywxx.put("dymj", sqxx.getMj());
                    // The secured amount is printed in units of ten thousand (1500000 becomes 150
                    // before double6ToStr formats it). Next to it comes the amount in Chinese
                    // capitals, computed from the undivided value. A blank amount leaves both
                    // fields empty.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse());
                        dywxx.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000));
                        dywxx.put("bdbzqsedx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    } else {
                        dywxx.put("bdbzqse", "");
                        dywxx.put("bdbzqsedx", "");
                    }
                    //债权信息部分
                    zqxx.put("dkfs", sqxx.getDkfs());
                    // The mortgage-method code is resolved to its DYFS dictionary name, and the
                    // checkbox below compares against that name, not the code.
                    zqxx.put("dyfs", zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
                    zqxx.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                    zqxx.put("zwlxqxjsrq", DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                    // HH_zwlxqx joins the start and end dates with &HH& around 至. One entry is
                    // added per qualifying application.
                    dataSourceDataList.add(PdfExportUtils.zzData("HH_zwlxqx", "String", zqxx.get("zwlxqxksrq") + "&HH&至&HH&" + zqxx.get("zwlxqxjsrq")));
                    if (StringUtils.equals("一般抵押", CommonUtil.formatEmptyValue(zqxx.get("dyfs")))) {
                        // In every checkbox value in this file, the key before the underscore is
                        // the chosen option and the keys after it are the remaining ones, and an
                        // empty chosen key is used when nothing matches. Here any other name,
                        // including an unresolved code, chooses neither option.
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyfs", "String", "0_1"));
                    } else if (StringUtils.equals("最高额抵押", CommonUtil.formatEmptyValue(zqxx.get("dyfs")))) {
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyfs", "String", "1_0"));
                    } else {
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyfs", "String", "_0,1"));
                    }
                }

                // This block runs for every application, qualifying or not. So dywxx.sfczyd ends
                // up with the last application's value, and one CHECKBOX#sfczyd entry is added per
                // application.
                dywxx.put("sfczyd", sqxx.getSfczyd());
                if (StringUtils.equals("0", sqxx.getSfczyd())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfczyd", "String", "0_1"));
                } else if (StringUtils.equals("1", sqxx.getSfczyd())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfczyd", "String", "1_0"));
                } else {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfczyd", "String", "_0,1"));
                }

            }
            // The maps, the date and the area are emitted only if at least one application
            // qualified; otherwise the page carries only the per-application checkbox entries.
            if (hasScpdf) {
                dywxx.put("bdczl", bdczl.toString());//不动产坐落
                dywxx.put("bdcdyh", bdcdyh.toString());//不动产单元号
                // The certificate list goes through PublicUtil.zdzfchh with 50. The party buffers
                // go through changeStringBufferFhNew, which strips the leading separator or
                // returns a single space when nothing real was collected.
                dywxx.put("bdcqzh", PublicUtil.zdzfchh(bdcqzh.toString(), 50));//不动产权证号
                htxx.put("ywrmc", changeStringBufferFhNew(ywrmc));
                htxx.put("ywrZjh", changeStringBufferFhNew(ywrZjh));
                htxx.put("ywrZjzl", changeStringBufferFhNew(ywrZjzl));
                htxx.put("qlrmc", changeStringBufferFhNew(qlrmc));
                htxx.put("qlrZjh", changeStringBufferFhNew(qlrZjh));
                htxx.put("qlrZjzl", changeStringBufferFhNew(qlrZjzl));
                // root holds ywrxx and qlrxx as empty lists. Of its contents, only year, month,
                // date, area and the three maps are turned into entries. Calendar.MONTH is
                // zero-based, hence the +1, so March prints as 3.
                Map root = new HashMap();
                Calendar cal = Calendar.getInstance();
                root.put("ywrxx", ywrxxList);
                root.put("qlrxx", qlrxxList);
                root.put("htxx", htxx);
                root.put("dywxx", dywxx);
                root.put("zqxx", zqxx);
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));
                dataSourceDataList.add(PdfExportUtils.zzData("year", "String", CommonUtil.formatEmptyValue(root.get("year"))));
                dataSourceDataList.add(PdfExportUtils.zzData("month", "String", CommonUtil.formatEmptyValue(root.get("month"))));
                dataSourceDataList.add(PdfExportUtils.zzData("date", "String", CommonUtil.formatEmptyValue(root.get("date"))));
                // The area text comes from the application property sqxx.sqs.pdf.up.print.area and
                // passes through CommonUtil.formatEmptyValue like every other value.
                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                root.put("area", area);
                dataSourceDataList.add(PdfExportUtils.zzData("area", "String", CommonUtil.formatEmptyValue(root.get("area"))));

                // Each map becomes one entry per key, named with the map name plus the key, e.g.
                // htxxqlrmc. Only the three obligor keys get the HH_ prefix, giving for example
                // HH_htxxywrmc.
                todata("htxx", root.get("htxx"), dataSourceDataList);
                todata("dywxx", root.get("dywxx"), dataSourceDataList);
                todata("zqxx", root.get("zqxx"), dataSourceDataList);
                ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            }
        }
        // This page always gets a data list, possibly empty, and no detail tables.
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * Works like changeStringBufferFhNew but for comma-separated buffers: ,A,B becomes A,B, and a
     * buffer holding only commas or ,null becomes a single space. replaceFirst drops the first
     * comma wherever it sits, so the buffer is expected to start with one. Every literal null
     * substring is removed too.
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        String str = stringBuffer.toString() ;
        if (StringUtils.isBlank( str.replace(",", "").replace("null", ""))) {
            str = " " ;
        } else {
            str = str.replaceFirst(",", "").replace("null", "") ;
        }
        return str ;
    }
    /**
     * Turns a separator-prefixed buffer into the printable value: &HH&A&HH&B becomes A&HH&B,
     * keeping the inner separators. If nothing remains but separators and the text null, as with
     * &HH&null from a party without an ID number, the result is a single space instead of an empty
     * string. Every occurrence of null is removed.
     */
    private String changeStringBufferFhNew(StringBuffer stringBuffer) {
        String str = stringBuffer.toString() ;
        if (StringUtils.isBlank( str.replace("&HH&", "").replace("null", ""))) {
            str = " " ;
        } else {
            str = str.replaceFirst("&HH&", "").replace("null", "") ;
        }
        return str ;
    }





    /**
     * 目前应用 ZT_wxbl DataSource 标签
     *
     * @param slbh
     * @return
     */
    private OfficeDataToPrintXml getPdfWxblXml(String slbh, List<ZdSqxxTk> tkList, List<SqxxWxbl> sqxxWxblList) {
        // Builds the interview-record page: one ZT_wxbl detail with a row per clause, plus
        // top-level data for the acceptance number, the main holder's signature marker and the
        // current time. It reloads the models by slbh itself and uses only the first. The first
        // interview record supplies the answers as JSON in dmDa, so sqxxWxblList must not be
        // empty.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        List<Qlr> qlrList = sqxxModel.getQlrList();
        Map<String, String> qlrBlZbMap = new HashMap<>();
        //过滤权利人,仅剩权利人  qlrQlrlxList
        List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        //过滤主产权人 qlrZcqrbzList
        List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        // Among rights holders with qlrlx "1", the main holder is the single one flagged with
        // zcqrbz "1". Several flags are logged and ignored, and in that case, or when none is
        // flagged, the first rights holder is taken. With no rights holder at all the list holds
        // null, and building the signature marker below throws a NullPointerException.
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            qlrZcqrbzList = new ArrayList<>();
        }
        if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
            qlrZcqrbzList = new ArrayList<>();
            qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
        }
        Qlr qlrZcqr = qlrZcqrbzList.get(0);
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        FdcqDzxxPage wxblDetail = new FdcqDzxxPage();
        List<FdcqDzxx> wxblZb = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        // The time is formatted to the minute in a Chinese date layout, taken at the moment the
        // page is built.
        SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        String date = sdfNew.format(new Date());

        dataSourceDataList.add(PdfExportUtils.zzData("slbh", "String", slbh));
        dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
        dataSourceDataList.add(PdfExportUtils.zzData("date", "String", date));

        SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
        // dmDa is parsed into a map from clause code to the chosen option key, such as a or b.
        Map<String, String> map = PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
        if (CollectionUtils.isNotEmpty(tkList)) {
            //条款循环添加
            tkList.forEach(tk -> {
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("问询笔录子项");
                List<XmlData> tkZbDataList = new ArrayList<>();
                JSONObject xx = JSONObject.parseObject(tk.getXx());
                // A clause flagged isXx "1" with option JSON becomes a row with the question and
                // options a and b. The answer checkbox is set only when the clause has a code, an
                // answer exists for it and the option JSON contains that answer key. An answer
                // other than a or b then adds no checkbox, while a missing answer leaves both
                // options unmarked.
                if (StringUtils.isNotBlank(tk.getXx()) && StringUtils.equals("1", String.valueOf(tk.getIsXx()))) {
                    tkZbDataList.add(PdfExportUtils.zzData("tm", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(tk.getTm()), 49)));
                    tkZbDataList.add(PdfExportUtils.zzData("xx1", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(xx.get("a")), 49)));
                    tkZbDataList.add(PdfExportUtils.zzData("xx2", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(xx.get("b")), 49)));
                    if (tk.getDm() != null && map.get(tk.getDm()) != null && xx.get(map.get(tk.getDm())) != null) {
                        if (StringUtils.equals("a", CommonUtil.formatEmptyValue(map.get(tk.getDm())))) {
                            tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da", "String", "a_b"));
                        } else if (StringUtils.equals("b", CommonUtil.formatEmptyValue(map.get(tk.getDm())))) {
                            tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da", "String", "b_a"));
                        }
                    } else {
                        tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da", "String", "_a,b"));
                    }
                } else if (StringUtils.equals("0", String.valueOf(tk.getIsXx()))) {
                    // A clause flagged "0" writes its question and the qtsx answer into the
                    // top-level data instead of the row, and still appends an empty row. Any other
                    // flag, or flag "1" with blank options, also appends just an empty row.
                    dataSourceDataList.add(PdfExportUtils.zzData("qtsxtm", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(tk.getTm()), 49)));
                    dataSourceDataList.add(PdfExportUtils.zzData("qtsda", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(map.get("qtsx")), 49)));
                }
                fwItem.setXmlDataList(tkZbDataList);
                wxblZb.add(fwItem);
            });
        }
        wxblDetail.setId("ZT_wxbl");
        wxblDetail.setRow(wxblZb);
        fdcqDzxxPageList.add(wxblDetail);

        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;

    }

    /**
     * Builds the application-form page: top-level fields from the main holder, the application and
     * the land record, plus checkbox states, signature markers and four detail tables. Only the
     * first model is used. With an empty party list, only the djsy checkbox entry is emitted and
     * the page gets no detail tables.
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        sqxxModel.getSqxx().getSqlx();
        // data标签
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();

        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();

        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrZb = new ArrayList<>();

        FdcqDzxxPage fwxxDetail = new FdcqDzxxPage();
        List<FdcqDzxx> fwxxZb = new ArrayList<>();

        FdcqDzxxPage bxwrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> bxwrZb = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();

        Sqxx sqxx = sqxxModel.getSqxx();
        sqxxModel.getFwXx();
        GxYyTdxx tdxx = sqxxModel.getGxYyTdxx();
        //申请对应的权利人
        List<Qlr> qlrList = sqxxModel.getQlrList();
        String djsy = StringUtils.isNotBlank(sqxx.getDjsy()) ? sqxx.getDjsy() : "";
        // The registration-reason checkbox is always emitted with none of its seven options
        // chosen.
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#djsy", "String", "_1,2,3,4,5,6,7"));
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Map<String, String> qlrBlZbMap = new HashMap<>();
            //过滤权利人,仅剩权利人  qlrQlrlxList
            List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            //过滤主产权人 qlrZcqrbzList
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
                qlrZcqrbzList = new ArrayList<>();
            }
            if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlrZcqrbzList = new ArrayList<>();
                qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
            }
            // The main holder is chosen the same way as in getPdfWxblXml. It is then removed from
            // qlrQlrlxList, so the co-applicant and signature tables list only the other rights
            // holders. The removal works on the filtered copy, so the model's own party list keeps
            // the main holder.
            Qlr qlrZcqr = qlrZcqrbzList.get(0);
            iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList,qlrZcqr.getQlrid());
            if(CollectionUtils.isNotEmpty(qlrQlrlxList)){
                for (Qlr qlr:qlrQlrlxList) {
                    // Blank shares are normalised to null before they are printed in the share
                    // column.
                    qlr.setQlbl(StringUtils.isBlank(qlr.getQlbl()) ? null : qlr.getQlbl());
                }
            }
            
            // The main holder, the application and the land record each become prefixed entries
            // through todata, e.g. zcqrqlrmc. A null land record adds nothing.
            todata("zcqr", qlrZcqr, dataSourceDataList);

            todata("sqxx", sqxx, dataSourceDataList);
            todata("tdxx", tdxx, dataSourceDataList);
            

            HashMap paramMap = new HashMap<>();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("sqid", sqxx.getSqid());
            // Houses are looked up by both the acceptance number and the application id.
            List<GxYyFwXx> fwxxList = gxYyFwXxService.selectFwxxList(paramMap);

            List<XmlData> fwxxZbTitleList = new ArrayList<>();
            // Each table starts with a title row and the data rows follow. With no houses, a
            // single blank row is added so the table still has a data row.
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", "幢 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", "房 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", "结 构"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxjzmj_3_16", "String", "建筑面积"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("ghytmc_4_16", "String", "规划用途"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxbz_5_16", "String", "备 注"));
            List<XmlData> qlrZbTitleList = new ArrayList<>();
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqr_0_25", "String", "共同申请人"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrgyfe_1_25", "String", "份额%"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_2_50", "String", "证件类型及号码"));

            FdcqDzxx fwxxZbTitle = new FdcqDzxx();
            fwxxZbTitle.setId("房屋信息子表表头");
            fwxxZbTitle.setXmlDataList(fwxxZbTitleList);
            fwxxZb.add(fwxxZbTitle);

            FdcqDzxx qlrZbTitle = new FdcqDzxx();
            qlrZbTitle.setId("权利人子表表头");
            qlrZbTitle.setXmlDataList(qlrZbTitleList);
            qlrZb.add(qlrZbTitle);

            if (CollectionUtils.isNotEmpty(fwxxList)) {
                //房屋信息循环添加
                fwxxList.forEach(fw -> {
                    FdcqDzxx fwItem = new FdcqDzxx();
                    fwItem.setId("房屋子项");
                    List<XmlData> fwZbDataList = new ArrayList<>();
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", CommonUtil.formatEmptyValue(fw.getFwzh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", CommonUtil.formatEmptyValue(fw.getFwfh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", CommonUtil.formatEmptyValue(fw.getFwjg())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_16", "String", CommonUtil.formatEmptyValue(fw.getJzmj())));
                    fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_16", "String", CommonUtil.formatEmptyValue(fw.getGhytmc())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_16", "String", CommonUtil.formatEmptyValue("")));
                    fwItem.setXmlDataList(fwZbDataList);
                    fwxxZb.add(fwItem);
                });
            } else {
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("房屋子项");
                List<XmlData> fwZbDataList = new ArrayList<>();
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_16", "String", ""));
                fwItem.setXmlDataList(fwZbDataList);
                fwxxZb.add(fwItem);
            }

            // Each co-applicant row puts the ID type and number into one cell in the ZB_ format.
            // The ID type name is read from qlrsfzjzlMc as it is already set on the party object.
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx qlrItem = new FdcqDzxx();
                    StringBuffer sb = new StringBuffer();
                    sb.append("ZB_证件类型_").append(qlr.getQlrsfzjzlMc()).append("_&&_").append("证件号码_").append(qlr.getQlrzjh()).append("_&&_Border12");
                    qlrItem.setId("权利人子项");
                    List<XmlData> qlrZbDataList = new ArrayList<>();
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlbl())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", sb.toString()));
                    qlrItem.setXmlDataList(qlrZbDataList);
                    qlrZb.add(qlrItem);
                });
            } else {
                // With no co-applicants, one empty row is added so the table still has a data row.
                FdcqDzxx qlrItem = new FdcqDzxx();
                StringBuffer sb = new StringBuffer();
                sb.append("ZB_证件类型_").append(" ").append("_&&_").append("证件号码_").append(" ");
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList<>();
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", ""));
                qlrItem.setXmlDataList(qlrZbDataList);
                qlrZb.add(qlrItem);
            }

            // The land-use term is emitted only when a land record exists and its tdsyjssj is
            // non-blank.
            if (tdxx != null && StringUtils.isNotBlank(tdxx.getTdsyjssj()) && StringUtils.isNotBlank(tdxx.getTdsyjssj())) {
                dataSourceDataList.add(PdfExportUtils.zzData("tdxxtdsyqx", "String", tdxx.getTdsyjssj() + "至" + tdxx.getTdsyjssj()));
            }

            //固定值
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqdjsy", "String", "_1,2,3,4,5,6,7,8"));//申请登记事由
            // sfxwqy "1" chooses option 1 and "0" chooses option 2. A blank value chooses none,
            // and any other non-blank value adds no entry.
            if (StringUtils.isNotBlank(qlrZcqr.getSfxwqy())) {
                //xwqy -是
                if (StringUtils.equals(qlrZcqr.getSfxwqy(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "1_2"));
                } else if (StringUtils.equals(qlrZcqr.getSfxwqy(), "0")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "2_1"));
                }
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "_1,2"));
            }
            Map wlxxMap = new HashMap();
            wlxxMap.put("slbh", slbh);
            // The certificate collection method comes from the first logistics record for slbh.
            // Code "1" chooses option 1, while any other code, or no record, chooses option 2.
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
            //准备领证方式
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                //领证方式
                if (StringUtils.equals(sqxxWlxxList.get(0).getLzfsdm(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "1_2"));
                } else {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "2_1"));
                }
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "2_1"));
            }
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
            //准备共有方式
            if (StringUtils.equals("单独共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "1_2,3"));
            } else if (StringUtils.equals("共同共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "2_1,3"));
            } else if (StringUtils.equals("按份共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "_1,2,3"));
            }

            //准备抵押权设立情况-地表
            if (StringUtils.equals("地表", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "1_2,3"));
            } else if (StringUtils.equals("地上", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "2_1,3"));
            } else if ((StringUtils.equals("地下", sqxx.getQlsdfsmc()))) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "_1,2,3"));
            }
            //签字区
            pushPdfWxblService.getQzZjhMap(slbh);

            // Signature-area fields hold 签字区_ followed by the signer's ID number. bxwrYq and
            // zcqrYq both use the main holder's number, and the agent entry is added only when
            // dlrzjh is non-blank.
            dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
            dataSourceDataList.add(PdfExportUtils.zzData("zcqrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
            if (StringUtils.isNotBlank(qlrZcqr.getDlrzjh())) {
                dataSourceDataList.add(PdfExportUtils.zzData("zcqrdlrYq", "String", "签字区_" + qlrZcqr.getDlrzjh()));
            }
            //权利人签字区
            FdcqDzxxPage yqDetail = new FdcqDzxxPage();
            List<FdcqDzxx> yqZb = new ArrayList<>();
            // For each co-holder two rows are added. The first has blank signature lines for
            // holder and agent. The second has their signature-area markers, and a cell is left
            // out when that ID number is blank.
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx yqItem = new FdcqDzxx();
                    yqItem.setId("权利人子项");
                    List<XmlData> yqZbDataList = new ArrayList<>();
                    yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqZbDataList.add(PdfExportUtils.zzData("dlrYq_1_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqItem.setXmlDataList(yqZbDataList);
                    yqZb.add(yqItem);
                    FdcqDzxx yqItem1 = new FdcqDzxx();
                    yqItem1.setId("权利人子项");
                    List<XmlData> yqZbDataList1 = new ArrayList<>();
                    if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        yqZbDataList1.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getQlrzjh())));
                    }
                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                        yqZbDataList1.add(PdfExportUtils.zzData("dlrYq_1_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                    }
                    yqItem1.setXmlDataList(yqZbDataList1);
                    yqZb.add(yqItem1);
                });
            }
            //被询问人签字区
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // One interviewee row is added per co-holder, holding the label and, when an ID
                // number exists, a signature marker. A closing row with a blank cell and a line
                // follows. With no co-holders this table stays empty.
                qlrQlrlxList.forEach(qlrr -> {
                    FdcqDzxx yqItem = new FdcqDzxx();
                    yqItem.setId("被询问人子项");
                    List<XmlData> yqZbDataList = new ArrayList<>();
                    yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("被询问人签名（签章）：")));
                    if (StringUtils.isNotBlank(qlrr.getQlrzjh())) {
                        yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlrr.getQlrzjh())));
                    }
                    yqItem.setXmlDataList(yqZbDataList);
                    bxwrZb.add(yqItem);
                });
                FdcqDzxx yqItem = new FdcqDzxx();
                yqItem.setId("被询问人子项");
                List<XmlData> yqZbDataList = new ArrayList<>();
                yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("")));
                yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("________________________")));
                yqItem.setXmlDataList(yqZbDataList);
                bxwrZb.add(yqItem);
            }
            // Tables are appended in this order: signature rows, co-applicants, houses,
            // interviewees. Each detail is identified only by its id string.
            yqDetail.setId("NQ_YQXX_4_0_FontSize10_Border0_RowHeight435");
            yqDetail.setRow(yqZb);
            fdcqDzxxPageList.add(yqDetail);

            qlrDetail.setId("NQ_GTSQRXX_5_1_FontSize10_Border12_RowHeight435");
            qlrDetail.setRow(qlrZb);
            fdcqDzxxPageList.add(qlrDetail);

            fwxxDetail.setId("NQ_FWXX_12_1_FontSize10_Border12_RowHeight435");
            fwxxDetail.setRow(fwxxZb);
            fdcqDzxxPageList.add(fwxxDetail);

            bxwrDetail.setId("NQ_BXWRYQXX_0_1_FontSize10_Border12_RowHeight435");
            bxwrDetail.setRow(bxwrZb);
            fdcqDzxxPageList.add(bxwrDetail);

            officeXmlPage.setDetail(fdcqDzxxPageList);
        }
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * Flattens any bean or map into one String entry per top-level property, named with the given
     * name plus the key, with each value passed through CommonUtil.formatEmptyValue. The fastjson
     * conversion must produce a JSON object, so a list or plain string fails the cast. A null
     * object adds nothing, and nested objects are not expanded into separate entries.
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {
        if (o != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(o);
            Iterator<Map.Entry<String, Object>> iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                //义务人字段加 HH_ 前缀
                if (ObjectUtils.equals("ywrZjh", entry.getKey()) || ObjectUtils.equals("ywrZjzl", entry.getKey()) || ObjectUtils.equals("ywrmc", entry.getKey())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("HH_" + name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
                    continue;
                }
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }
    }

    /**
     * Removes in place every party whose qlrid equals the given id, using the iterator's remove so
     * no ConcurrentModificationException occurs. StringUtils.equals treats two nulls as equal, so
     * a null id removes every party that has no qlrid.
     */
    private void iteratorDeleteGxYyQlrByQlrid(List<Qlr> qlrList,String qlrid) {
        Iterator<Qlr> iterable = qlrList.iterator();
        while (iterable.hasNext()) {
            Qlr qlr = iterable.next();
            if (StringUtils.equals(qlr.getQlrid(), qlrid)) {
                iterable.remove();
            }
        }
    }
}
