/*
 * Builds a PDF application form for one acceptance number (slbh) and registers the file as an
 * attachment of type "997". doWork asks getFtlData for a nested map of template data, merges the
 * map from PdfBdcdjDyhtService over it, and adds the date. It then renders the template
 * kunshan/bdcdjsqsYg.ftl, with signature records when any exist, writes the bytes under the upload
 * directory, and saves the attachment records only when a readable non-empty file results.
 * getFtlData sorts the applications under the slbh into a main one and an optional mortgage one,
 * decrypts party names, and derives share strings using the fraction helpers fsjf,
 * maxCommonDivisor and minCommonMultiple and the decimal adder addDouble. It also writes a barcode
 * image of the slbh to disk for the template.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan;

import cn.syvatec.estateplat.olcommon.dao.TaxationDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjDyhtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.qrcode.BarCodeUtils;
import cn.syvatec.estateplat.olcommon.util.qz.BairunEsignUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring-managed PushCoreService implementation whose entry point is doWork; the only state it
 * holds is its injected collaborators, so one instance can serve concurrent pushes, with per-call
 * data kept in local maps.
 */
@Service
public class PushKsSqsYgServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushKsSqsYgServiceImpl.class);

    /**
     * Injected collaborators, each used only through calls from doWork or getFtlData; a missing
     * bean fails context start-up rather than a push.
     */
    @Autowired
    SqxxService sqxxService;
    /**
     * Taxation records are read by slbh in getFtlData only to copy the zrfcrfgxdm code into the
     * interview map.
     */
    @Autowired
    TaxationDao dao;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;
    @Autowired
    FjxxService fjxxService;
    @Autowired
    SqlxService sqlxService;
    /**
     * Used twice for the mortgage branch: once by sqid alone for dbfw and sfczyd, and once by slbh
     * plus sqid for the mortgage-situation fields.
     */
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    ZdSqxxTkService zdSqxxTkService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Provides the second data map that doWork merges over getFtlData's map, so its keys win on
     * any name clash.
     */
    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;

    /**
     * Returns null both on failure and on success; the result is the PDF file plus the attachment
     * rows that fjxxService saves, not the map. Data flow: getFtlData builds root, the contract
     * map overrides it, the date keys are added, sqid may be switched to the application whose
     * type has sfdy "1", and then the file is rendered, written and checked before saving.
     */
    @Override
    public  Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("PushKsSqsYgServiceImpl开始生成预告申请书，slbh:{}", slbh);
        // If getFtlData found no main application, root holds only the barcode path, so sqid and
        // createUserid below come out empty through formatEmptyValue.
        Map root = getFtlData(slbh);
        Map dyhtDataMap = pdfBdcdjDyhtService.bdcdjdyhtTxMap(slbh, null);
        // putAll runs after getFtlData, so any key that both maps share takes the contract map's
        // value.
        root.putAll(dyhtDataMap);
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the +1; for March the template gets "3", not "2" or
        // "03".
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DATE));
        // These override the year and month that getFtlData set; getFtlData stores the day under
        // "date", while this method adds "day", so both keys reach the template.
        root.put("year", year);
        root.put("month", month);
        root.put("day", day);
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);

        // Each SqxxModel whose application type (looked up by sqdjlx) has sfdy "1" replaces sqid,
        // so with several such models the last one in list order decides which application owns
        // the attachment.
        for (SqxxModel sqxxModel : sqxxModelsList) {
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
            boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
            if (sfdy) {
                sqid=sqxxModel.getSqxx().getSqid();
            }
        }

        // The template name keeps the platform separator; the part before the dot, e.g.
        // "kunshan/bdcdjsqsYg" on Unix, is also the key for the signature lookup below.
        String ftlName = "kunshan" + File.separator + "bdcdjsqsYg.ftl";

        // A new attachment-item record with a fresh 32-character hex id; the id is replaced below
        // when an item of type "997" already exists for this sqid.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("997");
        fjxm.setClfs("1");// 处理方式  0:共用；1:独立
        fjxm.setClys("1");//材料来源 1：系统生成

        // The attachment-info record copies the item id, sqid and type so both records point to
        // the same item.
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);

        // The stored display name omits the extension while fjmc and the file on disk both use
        // "预告申请书.pdf"; the name comparison at the duplicate check relies on fjmc carrying the
        // ".pdf".
        String filemc = "预告申请书";
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The relative directory is "fileCenterSqxxSqbd" / sqid / creating user, passed through
        // FilePathUtil with the same prefix as its second argument; the result is stored as the
        // attachment's filepath.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(),"fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // upload.path, when set, is the root for the relative path; otherwise the file goes under
        // catalina.home/egov-home/bdc/data/, so both the write and the later existence check use
        // this same directory.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);

        }

        // sfczSqbd records whether a file with this exact name is already attached; sfczFjxm
        // whether an item of type "997" already exists for the sqid.
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        // When files of type "997" already exist, the first one's item id is reused so the new
        // file joins that item instead of creating a second one.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());

            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }

        }

        // Only when there are no files does it fall back to the item table, so an item that exists
        // but holds no file is still reused.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "997");
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }


        // mkdirs creates all missing parents; its result is only logged, and a failed create shows
        // up later as a missing PDF file.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        // Templates are read from the deployed web app's WEB-INF under catalina.home, with the
        // olcommon property as the context path.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        // In the whole.test.data mode the classpath root is used with "classes/" removed, so a
        // root ending in WEB-INF/classes/ becomes WEB-INF/.
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            basePath = this.getClass().getResource("/").getPath().replace("classes/","");
        }
        // Signature records are fetched by slbh, the sqlxdm that getFtlData stored, and the
        // template key; a null sqlxdm is passed through as is.
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, (String) root.get("sqlxdm"), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
        LOGGER.info("slbh:{}"+"PushKsSqsYgServiceImpl->dzqmList:{} ",slbh, JSON.toJSONString(dzqmList));
        LOGGER.info("PushKsSqsYgServiceImpl打印模板=="+ftlName);
        LOGGER.info("PushKsSqsYgServiceImpl打印数据=={}", JSONObject.toJSONString(root));

        try {
            byte[] bytes;
            // With signature records the form is rendered by PDFExportUtil with them; without any,
            // PdfCreateUtils renders it with an empty last argument.
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                LOGGER.info("PushKsSqsYgServiceImpl->dzqmList: " +(dzqmList.size()>0?dzqmList.get(0).getSlbh():JSON.toJSONString(dzqmList)));
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqmList);
            } else {
                bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            }
            // Decodes the rendered bytes to <dir>/预告申请书.pdf; any exception from rendering or
            // writing is caught and only logged, so the file check below is the real success test.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        }catch (Exception e){
            LOGGER.error("{}PushKsSqsYgServiceImpl,生成附件异常,root:{} ERROR:{} ",slbh, JSON.toJSONString(root),e);
        }
        LOGGER.info("PushKsSqsYgServiceImpl,slbh:{},保存不动产登记申请表保存路径:{} ，磁盘实际路径:{}",slbh,parentPath.getPath(),parentPath.getPath() + File.separator + filemc + ".pdf");
        // A missing, empty or unreadable file ends the method before any attachment record is
        // saved; an old file left from an earlier run at the same path would pass this check.
        File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
        // 判断生成PDF文件是否存在且正常可读
        if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
            // 文件不存在或无法读取，记录日志
            LOGGER.error("{}系统导出{}失败，目标PDF文件不可操作或无内容",slbh, filemc);
            return null;
        } else {
            //保存附件项目与附件信息
            fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "", filemc+".pdf", filemc, "997", filepath);
        }
        LOGGER.info("{}:PushKsSqsYgServiceImpl,结束",slbh);

        return null;

    }

    /**
     * Builds the template model for the given slbh. The returned map holds top-level keys such as
     * sqid, sqlxdm, createUserid, sfzh, the date and imgSrcTxm, plus nested maps: qzMap (signature
     * id lists), sqxxMap (application facts), sqrqkMap (party lists joined for display), bdcqkMap
     * (property), dyqkMap (mortgage), xwblMap (interview answers) and tkList (question list). All
     * of these except imgSrcTxm are filled only when a main application with a sqid is found.
     */
    public Map getFtlData(String slbh) {

        // The models loaded here are used twice below: for the party list override and for land
        // information.
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        LOGGER.info("slbh:{}获取的申请信息为:{}", slbh, JSON.toJSONString(sqxxModelsList));
        Map zySqsDataMap = new HashMap();
        // Both start as empty objects instead of null, so later checks only need to test for a
        // blank sqid.
        Sqxx sqxxDy = new Sqxx();
        Sqxx sqxxZy = new Sqxx();
        String sfzh = "";
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        boolean dgDyYz = false;
        // One application is the main one, and its type's sfzh becomes the top-level sfzh. With
        // exactly two, and only when the first one's sqlx has sfzh "0", they are split by their
        // sqdjlx type: sfdy "0" goes to the mortgage slot and sfdy "1" to the main slot. Any other
        // count leaves both slots empty.
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx sqxxZyOrDy = sqxxList.get(0);
            if(sqxxList.size()==1){
                sqxxZy = sqxxList.get(0);
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                    // dgDyYz marks a lone application whose type has sfdy "0"; it makes the
                    // obligor, not the right holder, supply sqxxMap.qlrGyfs below.
                    dgDyYz = true;
                }
                sfzh = sqlxXl != null ? sqlxXl.getSfzh() : "";
            }
            if (sqxxList.size() == 2) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZyOrDy.getSqlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    for (Sqxx sqxx : sqxxList) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                            sqxxDy = sqxx;
                        } else if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                            sqxxZy = sqxx;
                        }
                    }
                }
            }
        }
        Map qzMap = new HashMap<>(3);
        Map sqxxMap = new HashMap<>(3);
        Map bdcqkMap = new HashMap<>(3);
        Map dyqkMap = new HashMap<>(3);
        Map xwblMap = new HashMap<>();
        Map sqrqkMap = new HashMap<>();
        // Every nested map stays empty unless a main application was found; the barcode at the end
        // is still made.
        if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {

            sqxxMap.put("sszsbs",sqxxZy.getSszsbs());
            // Codes "1" and "0" become 是 and 否 on the entity itself; any other value passes
            // through unchanged.
            if (StringUtils.equals(sqxxZy.getSffbcz(), "1")) {
                sqxxZy.setSffbcz("是");
            } else if (StringUtils.equals(sqxxZy.getSffbcz(), "0")) {
                sqxxZy.setSffbcz("否");
            }
            sqxxMap.put("sffbcz", sqxxZy.getSffbcz());
            // The code is swapped for its dictionary name only when the lookup returns a non-blank
            // name; otherwise the raw code is shown.
            if (StringUtils.isNotBlank(sqxxZy.getQllx())) {
                String mc = zdService.getRedisUtilsDictMcByDm("QLLX", sqxxZy.getQllx());
                if (StringUtils.isNotBlank(mc)) {
                    sqxxZy.setQllx(mc);
                }
            }
            sqxxMap.put("qllxmc", sqxxZy.getQllx());
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqlx());
            String sqlxmc = "";
            // The registration-type name prefers djsqlxmc, then mc, else an empty string.
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getDjsqlxmc())) {
                sqlxmc = sqlx.getDjsqlxmc();
            } else if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                sqlxmc = sqlx.getMc();
            }
            sqxxMap.put("sqlxmc", sqlxmc);
            zySqsDataMap.put("kongge", "  ");
            zySqsDataMap.put("sqdjlxZy", sqxxZy.getSqdjlx());
            zySqsDataMap.put("sqlxdm", sqxxZy.getSqlx());
            bdcqkMap.put("sqlxdm", sqxxZy.getSqlx());
            zySqsDataMap.put("sqid", sqxxZy.getSqid());
            zySqsDataMap.put("createUserid", sqxxZy.getCreateUserid());
            Calendar cal = Calendar.getInstance();
            zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DATE)));
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            zySqsDataMap.put("area", area);
            Map queryMap = Maps.newHashMap();
            queryMap.put("sqlxdm", sqxxZy.getSqlx());
            queryMap.put("djyy", sqxxZy.getDjyy());
            // The reason name is the first row matching both the application type and the djyy
            // code; with no match djyyMc keeps whatever the entity already held.
            List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
            if (CollectionUtils.isNotEmpty(djyyList)) {
                sqxxZy.setDjyyMc(djyyList.get(0).getMc());
            }
            sqxxMap.put("djyy", sqxxZy.getDjyyMc());

            //zy获取权利人依据优先级
            List<Qlr> qlrZyList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
            // The parties of the last model whose sqdjlx type has sfdy "1" replace those read by
            // sqid, so the model list outranks the database query when both exist.
            for (SqxxModel sqxxModel : sqxxModelsList) {
                Sqlx sqlx1 = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                boolean sfdy = StringUtils.equals("1", sqlx1.getSfdy());
                if (sfdy) {
                    qlrZyList = sqxxModel.getQlrList();
                }
            }
            if (CollectionUtils.isNotEmpty(qlrZyList)) {

                List<String> qlrmc = new ArrayList<>();
                List<String> qlrgybl = new ArrayList<>();
                List<String> qlrsfzjzl = new ArrayList<>();
                List<String> qlrzjh = new ArrayList<>();
                List<String> qlrFddbrhfzr = new ArrayList<>();
                List<String> qlrFddbrhfzrdh =  new ArrayList<>();
                List<String> qlrDlrmc = new ArrayList<>();
                List<String> qlrDlrsfzjzlMc = new ArrayList<>();
                List<String> qlrDlrdh = new ArrayList<>();
                List<String> qlrlxdh = new ArrayList<>();

                List<String> ywrmc = new ArrayList<>();
                List<String> ywrsfzjzl = new ArrayList<>();
                List<String> ywrzjh = new ArrayList<>();
                List<String> ywrFddbrhfzr = new ArrayList<>();
                List<String> ywrFddbrhfzrdh =  new ArrayList<>();
                List<String> ywrDlrmc = new ArrayList<>();
                List<String> ywrDlrsfzjzlMc = new ArrayList<>();
                List<String> ywrDlrdh = new ArrayList<>();
                List<String> ywrlxdh = new ArrayList<>();


                List<String> qlrZyfzList = new ArrayList<>();
                List<String> ywrZyfzList = new ArrayList<>();
                List<String> qlrDlrzjh = new ArrayList<>();
                List<String> ywrDlrzjh = new ArrayList<>();
                // Two share totals are kept for right holders (qlrlx "1") with a non-blank qlbl:
                // qlrbl sums plain numbers after removing "%" (e.g. "50%" and "50%" give 100.0;
                // "0.5" and "0.5" give 1.0), while qlrFsqlbl sums fractions through fsjf (e.g.
                // "1/2" and "1/2" give "1").
                Double qlrbl = 0.0;
                List<Qlr> qlrxxZyList = new ArrayList<>();
                String qlrFsqlbl = "";
                for (Qlr qlr : qlrZyList) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        if (StringUtils.isNotBlank(qlr.getQlbl())) {
                            qlrxxZyList.add(qlr);
                            // A fraction must look like "a/b" with integer parts, or fsjf throws
                            // and the exception leaves getFtlData and doWork.
                            if (qlr.getQlbl().contains("/")) {
                                if (StringUtils.isNotBlank(qlrFsqlbl)) {
                                    qlrFsqlbl = fsjf(qlrFsqlbl, qlr.getQlbl());
                                } else {
                                    qlrFsqlbl = qlr.getQlbl();
                                }
                            } else if (PublicUtil.isChinese(qlr.getQlbl().replaceAll("%", ""))){
                                qlr.setQlbl("");
                            } else {
                                qlrbl = addDouble(qlrbl, Double.parseDouble(qlr.getQlbl().replaceAll("%", "")));
                            }
                        }
                    }
                }
                //是否代理，防止独有
                Map wlxxMap = new HashMap();
                wlxxMap.put("slbh", sqxxZy.getSlbh());
                wlxxMap.put("sqid", sqxxZy.getSqid());
                // The delivery record of the main application supplies the collection-method code,
                // name and sfwt flag; only the first row is used.
                List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
                LOGGER.info("slbh,{}sqxxWlxxList:{}",slbh,JSON.toJSONString(sqxxWlxxList));
                if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                    xwblMap.put("lzfsdm", sqxxWlxxList.get(0).getLzfsdm());
                    xwblMap.put("lzfsmc", sqxxWlxxList.get(0).getLzfsmc());
                    xwblMap.put("sfwt", sqxxWlxxList.get(0).getSfwt());
                }
                StringBuilder qlfe =new StringBuilder();
                // One pass splits parties into right holders (qlrlx "1") and obligors (qlrlx "2");
                // others are skipped. Names and agent names are decrypted with the shared AES key,
                // while id numbers are used as stored.
                for (Qlr qlr : qlrZyList) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {

                        // Single-valued keys such as sfzxqs here and skjm, qlrfwtc and qlrGyfs
                        // below are overwritten per party, so the last right holder's values are
                        // the ones kept.
                        sqrqkMap.put("sfzxqs", qlr.getSfzxqs());
                        String qlrmc1 = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(),Constants.AES_KEY);
                        // Shares are shown only for gyfs "2" when the fraction total is not
                        // exactly "1". If the decimal total is 100 a "%" is appended ("40" becomes
                        // "40%"); if it is 1 the value is scaled to a percent ("0.25" becomes
                        // "25%"). Any other total leaves the share unchanged.
                        if (StringUtils.equals(qlr.getGyfs(), "0")) {
                            qlr.setQlbl("");
                        } else if (StringUtils.equals(qlr.getGyfs(), "1")) {
                            qlr.setQlbl("");
                        } else if (StringUtils.equals(qlr.getGyfs(), "2") && StringUtils.isNotBlank(qlr.getQlbl()) && !StringUtils.equals(qlrFsqlbl, "1")) {
                            if(qlrbl==100){
                                qlr.setQlbl(qlr.getQlbl()+"%");
                            }else if(qlrbl==1){
                                qlr.setQlbl(BigDecimal.valueOf(Double.parseDouble(qlr.getQlbl())).multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString()+"%");
                            }
                        }
                        qlrmc.add(qlrmc1);
                        qlrgybl.add(qlr.getQlbl());
                        qlrsfzjzl.add(qlr.getQlrsfzjzlMc());
                        qlrzjh.add(qlr.getQlrzjh());
                        qlrFddbrhfzr.add(qlr.getFddbrhfzr());
                        qlrFddbrhfzrdh.add(qlr.getFddbrhfzrdh());
                        qlrlxdh.add(qlr.getQlrlxdh());

                        xwblMap.put("skjm", qlr.getSkjm());
                        xwblMap.put("sfyj", sqxxZy.getSfyj());
                        xwblMap.put("qlrfwtc", qlr.getFwtc());
                        xwblMap.put("qlrGyfs", qlr.getGyfs());
                        xwblMap.put("qlrGyfsMc", qlr.getGyfsMc());

                        // Without the lone-mortgage flag the right holders' gyfs fills
                        // sqxxMap.qlrGyfs; the obligor branch does the reverse.
                        if (Boolean.FALSE.equals(dgDyYz)) {
                            sqxxMap.put("qlrGyfs", qlr.getGyfs());
                        }
                        //共有方式可能是代码2，也可能是名称按份共有
                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            qlrZyfzList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrmc(),Constants.AES_KEY) + "占此房产比例" + qlr.getQlbl());
                        }

                        // Agents are recorded once per distinct id number, so one agent acting for
                        // several parties appears once in each agent list.
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !qlrDlrzjh.contains(qlr.getDlrzjh())) {
                            String dlrmc =AESEncrypterUtil.DecryptNull(qlr.getDlrmc(),Constants.AES_KEY);
                            qlrDlrmc.add(dlrmc);
                            qlrDlrsfzjzlMc.add(qlr.getDlrsfzjzlMc());
                            qlrDlrzjh.add(qlr.getDlrzjh());
                            qlrDlrdh.add(qlr.getDlrdh());
                        }


                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        // Obligor shares for gyfs "2" are appended back to back as "name:share%"
                        // with no separator between entries.
                        if(StringUtils.equals(qlr.getGyfs(), "2")){
                            qlfe.append(AESEncrypterUtil.DecryptNull(qlr.getQlrmc(),Constants.AES_KEY)).append(":").append(qlr.getQlbl()).append("%");
                        }
                        String qlrmc1 = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(),Constants.AES_KEY);
                        ywrmc.add(qlrmc1);
                        ywrsfzjzl.add(qlr.getQlrsfzjzlMc());
                        ywrzjh.add(qlr.getQlrzjh());
                        if(StringUtils.isNotBlank(qlr.getSfgmln())) {
                            xwblMap.put("sfgmln", qlr.getSfgmln());
                        }
                        xwblMap.put("ywrGyfs", qlr.getGyfs());
                        xwblMap.put("ywrGyfsMc", qlr.getGyfsMc());
                        if (Boolean.TRUE.equals(dgDyYz)) {
                            sqxxMap.put("qlrGyfs", qlr.getGyfs());
                        }
                        //共有方式可能是代码2，也可能是名称按份共有
                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            ywrZyfzList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrmc(),Constants.AES_KEY) + "占此房产比例" + qlr.getQlbl() + "%");
                        }

                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !ywrDlrzjh.contains(qlr.getDlrzjh())) {
                            String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(),Constants.AES_KEY);
                            ywrDlrmc.add(dlrmc);
                            ywrDlrdh.add(qlr.getDlrdh());
                            ywrDlrsfzjzlMc.add(qlr.getDlrsfzjzlMc());
                            ywrDlrzjh.add(qlr.getDlrzjh());
                        }

                        ywrFddbrhfzr.add(qlr.getFddbrhfzr());
                        ywrFddbrhfzrdh.add(qlr.getFddbrhfzrdh());
                        ywrlxdh.add(qlr.getQlrlxdh());
                    }
                }

                //签章集合
                List<String> qlrQzList = new ArrayList<>();
                // Copies keep the signature lists apart from the id lists that are joined for
                // display below.
                qlrQzList.addAll(qlrzjh);
                List<String> ywrQzList = new ArrayList<>();
                ywrQzList.addAll(ywrzjh);
                qzMap.put("qlrQzList",qlrQzList);
                qzMap.put("ywrQzList",ywrQzList);

                // The bxwr list is every right holder id followed by every right-holder agent id,
                // with duplicates among holders kept.
                List<String> bxwrList = new ArrayList<>();
                bxwrList.addAll(qlrzjh);
                bxwrList.addAll(qlrDlrzjh);
                qzMap.put("bxwrQzList",bxwrList);
                qzMap.put("qlrDlrQzList",qlrDlrzjh);
                qzMap.put("ywrDlrQzList",ywrDlrzjh);


                // Share sentences are joined by "," and closed with "。", e.g.
                // "甲占此房产比例50%,乙占此房产比例50%。".
                if (CollectionUtils.isNotEmpty(ywrZyfzList)) {
                    String ywrZyfz = String.join(",", ywrZyfzList) + "。";
                    xwblMap.put("ywrZyfz", ywrZyfz);
                }
                if (CollectionUtils.isNotEmpty(qlrZyfzList)) {
                    String qlrZyfz = String.join(",", qlrZyfzList) + "。";
                    xwblMap.put("qlrZyfz", qlrZyfz);
                }
                xwblMap.put("qlfe", qlfe);
                // Lists are joined with "<br/>" so each party gets its own line in the template;
                // gybl is the one list joined with ",".
                sqrqkMap.put("qlrmc", StringUtils.join(qlrmc, "<br/>"));
                sqrqkMap.put("qlrgybl", StringUtils.join(qlrgybl, ","));
                sqrqkMap.put("qlrsfzjzl", StringUtils.join(qlrsfzjzl, "<br/>"));
                sqrqkMap.put("qlrzjh", StringUtils.join(qlrzjh, "<br/>"));
                sqrqkMap.put("qlrFddbrhfzr", StringUtils.join(qlrFddbrhfzr, "<br/>"));
                sqrqkMap.put("qlrFddbrhfzrdh",StringUtils.join(qlrFddbrhfzrdh, "<br/>"));
                sqrqkMap.put("qlrDlrmc", StringUtils.join(qlrDlrmc, "<br/>"));
                sqrqkMap.put("qlrDlrdh",StringUtils.join(qlrDlrdh, "<br/>"));
                sqrqkMap.put("qlrlxdh",StringUtils.join(qlrlxdh,"<br/>"));
                sqrqkMap.put("qlrDlrsfzjzlMc",StringUtils.join(qlrDlrsfzjzlMc,"<br/>"));
                sqrqkMap.put("qlrDlrzjh",StringUtils.join(qlrDlrzjh,"<br/>"));

                sqrqkMap.put("ywrmc", StringUtils.join(ywrmc, "<br/>"));
                sqrqkMap.put("ywrsfzjzl", StringUtils.join(ywrsfzjzl, "<br/>"));
                sqrqkMap.put("ywrzjh", StringUtils.join(ywrzjh, "<br/>"));
                sqrqkMap.put("ywrFddbrhfzr", StringUtils.join(ywrFddbrhfzr, "<br/>"));
                sqrqkMap.put("ywrFddbrhfzrdh",StringUtils.join(ywrFddbrhfzrdh, "<br/>"));
                sqrqkMap.put("ywrDlrmc", StringUtils.join(ywrDlrmc, "<br/>"));
                sqrqkMap.put("ywrDlrdh",StringUtils.join(ywrDlrdh, "<br/>"));
                sqrqkMap.put("ywrlxdh",StringUtils.join(ywrlxdh,"<br/>"));
                sqrqkMap.put("ywrDlrsfzjzlMc",StringUtils.join(ywrDlrsfzjzlMc,"<br/>"));
                sqrqkMap.put("ywrDlrzjh",StringUtils.join(ywrDlrzjh,"<br/>"));

            }

            bdcqkMap.put("mmhth", sqxxZy.getMmhth());
            /*    不动产情况处理   */
            bdcqkMap.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(),35));
            bdcqkMap.put("bdcdyh", PdfCreateUtils.zdzfchh(sqxxZy.getBdcdyh(),34));
            // fwdymj takes priority as the building area, with mj as the fallback; mj is also
            // passed on its own key.
            if (StringUtils.isNotBlank(sqxxZy.getFwdymj())) {
                bdcqkMap.put("fwjzmj", sqxxZy.getFwdymj());
            } else {
                bdcqkMap.put("fwjzmj", sqxxZy.getMj());
            }

            // The type code is kept in bdclxdm before bdclx is overwritten with its dictionary
            // name.
            if (StringUtils.isNotBlank(sqxxZy.getBdclx())) {
                sqxxZy.setBdclxdm(sqxxZy.getBdclx());
                sqxxZy.setBdclx(zdService.getRedisUtilsDictMcByDm("BDCLX", sqxxZy.getBdclx()));
            }
            bdcqkMap.put("bdclx", PdfCreateUtils.zdzfchh(sqxxZy.getBdclx(),9));
            bdcqkMap.put("mj", sqxxZy.getMj());

            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxxZy.getSqid());
            LOGGER.info("slbh:{}查询的fwxx:{}", slbh, JSON.toJSONString(gxYyFwXx));
            if (gxYyFwXx != null) {
                bdcqkMap.put("zdytmc", gxYyFwXx.getZdytmc());
                // The house use prefers fwytmc and falls back to ghytmc when that is blank.
                bdcqkMap.put("fwyt", StringUtils.isNotBlank(gxYyFwXx.getFwytmc())?gxYyFwXx.getFwytmc():gxYyFwXx.getGhytmc());
                bdcqkMap.put("qlxz", gxYyFwXx.getQlxzmc());
            }

            LOGGER.info("slbh:{}:bdcdjdyhtTxMap获取的申请信息为={}", slbh, JSON.toJSONString(sqxxModelsList));
            // Every model with land information writes the same keys, so the last such model in
            // list order decides the land fields.
            for (SqxxModel sqxxModel1 : sqxxModelsList) {
                GxYyTdxx gxYyTdxx = sqxxModel1.getGxYyTdxx();
                LOGGER.info("slbh:{}bdcdjdyhtTxMap获取的tdxx:{}", slbh, JSON.toJSONString(gxYyTdxx));
                if (null != gxYyTdxx) {
                    BigDecimal fttdmj = null;
                    BigDecimal dytdmj = null;
                    // The land-use area is shared plus exclusive land area, rounded half-up to two
                    // decimals: "10.125" and "5" give "15.13". It is set only when both parts are
                    // non-blank.
                    if(StringUtils.isNotBlank(gxYyTdxx.getFttdmj()) &&  StringUtils.isNotBlank(gxYyTdxx.getDytdmj())){
                        fttdmj = new BigDecimal(gxYyTdxx.getFttdmj());
                        dytdmj = new BigDecimal(gxYyTdxx.getDytdmj());
                        String tdsyqmj = fttdmj.add(dytdmj).setScale(2, RoundingMode.HALF_UP).toString();
                        LOGGER.info("slbh{},bdcdjdyhtTxMap的tdsyqmj{}，fttdmj{}，dytdmj{}", slbh,tdsyqmj,fttdmj.toString(),dytdmj.toString());
                        bdcqkMap.put("tdsyqmj",tdsyqmj);
                    }
                    bdcqkMap.put("zdmj", gxYyTdxx.getZdmj());
                    bdcqkMap.put("zdzhqllxMc", gxYyTdxx.getZdzhqllxMc());
                    bdcqkMap.put("zdzhqllx", gxYyTdxx.getZdzhqllx());
                    bdcqkMap.put("tdyt",gxYyTdxx.getTdytmc());
                    bdcqkMap.put("tdsyqx", gxYyTdxx.getTdsyqssj() +"至"+gxYyTdxx.getTdsyjssj());
                    try{
                        // The end date must be yyyy-MM-dd; "2070-05-31" becomes "2070年05月31日截止". A
                        // parse failure prints the stack trace and leaves tdsyjssj unset while the
                        // rest of the map is kept.
                        Date tdsyjssjDate = new SimpleDateFormat("yyyy-MM-dd").parse(gxYyTdxx.getTdsyjssj());
                        String tdsyjssj = new SimpleDateFormat("yyyy年MM月dd日").format(tdsyjssjDate);
                        bdcqkMap.put("tdsyjssj",tdsyjssj+"截止");
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            if (StringUtils.isNotBlank(sqxxZy.getZdzhqlxz())) {
                sqxxZy.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxxZy.getZdzhqlxz()));
            }
            bdcqkMap.put("zdzhqlxz", sqxxZy.getZdzhqlxzmc());

            if (StringUtils.isNotBlank(sqxxZy.getGzwlx())) {
                sqxxZy.setGzwlx(zdService.getRedisUtilsDictMcByDm("GZWLX", sqxxZy.getGzwlx()));
            }
            bdcqkMap.put("gzwlx", sqxxZy.getGzwlx());
            bdcqkMap.put("fczhs", PdfCreateUtils.zdzfchh(sqxxZy.getFczhList(),35));

            // These main-application mortgage fields are overwritten in the mortgage branch below
            // when a separate mortgage application exists.
            dyqkMap.put("dyfs", sqxxZy.getDyfs());
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getBdbzzqse()))) {
                // The secured amount is divided by 10000 before formatting, so 1500000 becomes
                // 150.0 before double6ToStr; a blank value leaves the key out.
                dyqkMap.put("bdbzzqse",TransformUtil.double6ToStr(sqxxZy.getBdbzzqse()/10000));
            }
            FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");
            // A missing debt start or end date prints a line of underscores so the blank can be
            // filled by hand.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getZwlxqxksrq()))){
                dyqkMap.put("zwlxqxksrq",DateUtils.formatTime(sqxxZy.getZwlxqxksrq(),DATE_FORMAT));
            } else {
                dyqkMap.put("zwlxqxksrq","__________");
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getZwlxqxjsrq()))){
                dyqkMap.put("zwlxqxjsrq",DateUtils.formatTime(sqxxZy.getZwlxqxjsrq(),DATE_FORMAT));
            } else {
                dyqkMap.put("zwlxqxjsrq","__________");
            }

            // dbfw is decided in order: the main application's value, then the mortgage
            // application's, then its mortgage-detail row, each overriding the last only when
            // non-blank.
            if (StringUtils.isNotBlank(sqxxZy.getDbfw())) {
                sqxxMap.put("dbfw", sqxxZy.getDbfw());
            }

            // A separate mortgage application supplies the mortgage parties and mortgage-situation
            // fields.
            if (sqxxDy != null && StringUtils.isNotBlank(sqxxDy.getSqid())) {

                if (StringUtils.isNotBlank(sqxxDy.getDbfw())) {
                    sqxxMap.put("dbfw", sqxxDy.getDbfw());
                }
                Map dyxxParams = new HashMap();
                dyxxParams.put("sqid", sqxxDy.getSqid());
                List<GxYySqxxDyxx> gxYySqxxDyxxes = sqxxDyxxService.querySqxxDyxxByMap(dyxxParams);
                if (CollectionUtils.isNotEmpty(gxYySqxxDyxxes)) {
                    if (StringUtils.isNotBlank(gxYySqxxDyxxes.get(0).getDbfw())) {
                        sqxxMap.put("dbfw", gxYySqxxDyxxes.get(0).getDbfw());
                    }
                    sqxxMap.put("sfczyd", gxYySqxxDyxxes.get(0).getSfczyd());
                }


                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxDy.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    List<String> dyqrmc = new ArrayList<>();
                    List<String> dyqrsfzjzl = new ArrayList<>();
                    List<String> dyqrzjh = new ArrayList<>();
                    List<String> ydyqrmc = new ArrayList<>();
                    List<String> ydyqrsfzjzl = new ArrayList<>();
                    List<String> ydyqrzjh = new ArrayList<>();
                    List<String> dyqrDlrzjh =new ArrayList<>();
                    List<String> ydyqrDlrzjh =new ArrayList<>();
                    // Among the mortgage application's parties, qlrlx "5" goes to the ydyqr lists
                    // and "1" to the dyqr lists; other types are ignored. Agent ids are kept once
                    // each.
                    for (Qlr dyqr : qlrList) {
                        if (StringUtils.equals("5", dyqr.getQlrlx())) {
                            ydyqrmc.add(AESEncrypterUtil.DecryptNull(dyqr.getQlrmc(),Constants.AES_KEY));
                            ydyqrsfzjzl.add(dyqr.getQlrsfzjzlMc());
                            ydyqrzjh.add(dyqr.getQlrzjh());
                            if(StringUtils.isNotBlank(dyqr.getDlrzjh())&&!ydyqrDlrzjh.contains(dyqr.getDlrzjh())){
                                ydyqrDlrzjh.add(dyqr.getDlrzjh());
                            }
                        } else if (StringUtils.equals("1", dyqr.getQlrlx())) {
                            dyqrmc.add(AESEncrypterUtil.DecryptNull(dyqr.getQlrmc(),Constants.AES_KEY));
                            dyqrsfzjzl.add(dyqr.getQlrsfzjzlMc());
                            dyqrzjh.add(dyqr.getQlrzjh());
                            if(StringUtils.isNotBlank(dyqr.getDlrzjh())&&!dyqrDlrzjh.contains(dyqr.getDlrzjh())){
                                dyqrDlrzjh.add(dyqr.getDlrzjh());
                            }
                        }

                    }
                    qzMap.put("dyqrQzList",dyqrzjh);
                    qzMap.put("ydyqrQzList",ydyqrzjh);
                    qzMap.put("ydyqrDlrQzList",ydyqrDlrzjh);
                    qzMap.put("dyqrDlrQzList",dyqrDlrzjh);

                    // Names and id types are joined with "," and passed through zdzfchh; id
                    // numbers are joined with ",<br/>" so each starts a new line.
                    sqrqkMap.put("dyqrmc", PdfCreateUtils.zdzfchh(StringUtils.join(dyqrmc, ","),35));
                    sqrqkMap.put("dyqrsfzjzl", PdfCreateUtils.zdzfchh(StringUtils.join(dyqrsfzjzl, ","),17));
                    sqrqkMap.put("dyqrzjh", StringUtils.join(dyqrzjh, ",<br/>"));

                    sqrqkMap.put("ydyqrmc", PdfCreateUtils.zdzfchh(StringUtils.join(ydyqrmc, ","),35));
                    sqrqkMap.put("ydyqrsfzjzl", PdfCreateUtils.zdzfchh(StringUtils.join(ydyqrsfzjzl, ","),17));
                    sqrqkMap.put("ydyqrzjh", StringUtils.join(ydyqrzjh, ",<br/>"));


                }
                dyqkMap.put("dyfs", sqxxDy.getDyfs());
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getBdbzzqse()))) {
                    dyqkMap.put("bdbzzqse", TransformUtil.double6ToStr(sqxxDy.getBdbzzqse()/10000));
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxksrq()))) {
                    dyqkMap.put("zwlxqxksrq", DateUtils.formatTime(sqxxDy.getZwlxqxksrq(), DATE_FORMAT));
                } else {
                    dyqkMap.put("zwlxqxksrq", "__________");
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxjsrq()))) {
                    dyqkMap.put("zwlxqxjsrq", DateUtils.formatTime(sqxxDy.getZwlxqxjsrq(), DATE_FORMAT));
                } else {
                    dyqkMap.put("zwlxqxjsrq", "__________");
                }
                Map dyxxMap = new HashMap();
                dyxxMap.put("slbh", sqxxDy.getSlbh());
                dyxxMap.put("sqid", sqxxDy.getSqid());
                // A second query narrowed by both slbh and sqid fills dbfw, loan method and
                // sfjzdyqjdywzrdm in dyqkMap, separate from the dbfw already set in sqxxMap.
                List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    dyqkMap.put("dbfw", dyxxList.get(0).getDbfw());
                    dyqkMap.put("dkfs", dyxxList.get(0).getDkfsmc());
                    dyqkMap.put("sfjzdyqjdywzrdm", dyxxList.get(0).getSfjzdyqjdywzrdm());
                }

            } else {
                // 无单独抵押申请时，从主申请的抵押信息读取担保范围和是否处置
                Map dyxxParams = new HashMap();
                dyxxParams.put("sqid", sqxxZy.getSqid());
                List<GxYySqxxDyxx> gxYySqxxDyxxes = sqxxDyxxService.querySqxxDyxxByMap(dyxxParams);
                if (CollectionUtils.isNotEmpty(gxYySqxxDyxxes)) {
                    if (StringUtils.isNotBlank(gxYySqxxDyxxes.get(0).getDbfw())) {
                        sqxxMap.put("dbfw", gxYySqxxDyxxes.get(0).getDbfw());
                    }
                    sqxxMap.put("sfczyd", gxYySqxxDyxxes.get(0).getSfczyd());
                }
            }

            // Question templates are read for the main application type with party type "0";
            // answers come from the first interview record for the slbh, whose dmDa JSON maps
            // question code to answer.
            HashMap zdSqxxTkMap = new HashMap(2);
            zdSqxxTkMap.put("sqlx", sqxxZy.getSqlx());
            zdSqxxTkMap.put("qlrlx", "0");
            List<ZdSqxxTk> tkList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
            if (CollectionUtils.isNotEmpty(tkList)) {
                LOGGER.info("将询问笔录内容生成申请书 tkList:{}", PublicUtil.getBeanByJsonObj(tkList, Object.class));
                Map<String, String> tmbhda = new HashMap<>();
                Map sqxxWxblMap = new HashMap(1);
                sqxxWxblMap.put("slbh", slbh);
                List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(sqxxWxblMap);
                LOGGER.info("slbh:{},将询问笔录内容生成申请书 sqxxWxblList:{}",slbh, PublicUtil.getBeanByJsonObj(sqxxWxblList, Object.class));
                if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
                    SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
                    tmbhda = (Map<String, String>) PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
                }
                for (ZdSqxxTk zdSqxxTk : tkList) {
                    // Each question's text goes through zdzfchh with its own width argument; xx is
                    // parsed into a map only when it is valid JSON, otherwise an empty map keeps
                    // template lookups working.
                    zdSqxxTk.setTm(PdfCreateUtils.zdzfchh(zdSqxxTk.getTm(),49));
                    if (StringUtils.isNotBlank(zdSqxxTk.getXx()) && PublicUtil.isJson(zdSqxxTk.getXx())) {
                        zdSqxxTk.setXxMap(PublicUtil.getBeanByJsonObj(zdSqxxTk.getXx(), HashMap.class));
                    } else {
                        zdSqxxTk.setXxMap(new HashMap());
                    }
                    // Questions with isXx "1" take the answer under their own code; those with "0"
                    // take the answer under "qtsx". Any other isXx leaves da as loaded.
                    if (StringUtils.equals(String.valueOf(zdSqxxTk.getIsXx()),"1")) {
                        zdSqxxTk.setDa(tmbhda.get(zdSqxxTk.getDm()));
                    } else if (StringUtils.equals(String.valueOf(zdSqxxTk.getIsXx()),"0")) {
                        zdSqxxTk.setDa(tmbhda.get("qtsx"));
                    }
                }
            } else {
                // An empty list rather than null is put into the model so the template can always
                // iterate tkList.
                tkList = new ArrayList<>();
            }
            HashMap<String, String> tMap = new HashMap<>();
            tMap.put("slbh", slbh);
            List<TaxationEntity> taxationList = dao.selectTaxationList(tMap);
            if (CollectionUtils.isNotEmpty(taxationList)) {
                // The last taxation row with a non-blank zrfcrfgxdm decides the value passed to
                // the interview map.
                for (TaxationEntity taxationEntity : taxationList) {
                    if (StringUtils.isNotBlank(taxationEntity.getZrfcrfgxdm())) {
                        xwblMap.put("zrfcrfgx", taxationEntity.getZrfcrfgxdm());
                    }
                }
            }
            zySqsDataMap.put("tkList", tkList);

            zySqsDataMap.put("qzMap", qzMap);
            zySqsDataMap.put("sqxxMap", sqxxMap);

            zySqsDataMap.put("sqrqkMap", sqrqkMap);
            zySqsDataMap.put("bdcqkMap", bdcqkMap);
            zySqsDataMap.put("dyqkMap", dyqkMap);


            zySqsDataMap.put("xwblMap", xwblMap);
            zySqsDataMap.put("sfzh",sfzh);

        }

        //获取文件路径
        String filePath = BairunEsignUtil.getBairunEsignFilePath();
        //生成条形码，slbh同时作为文字和条形码内容
        BufferedImage image = BarCodeUtils.getBarCodeWithWords(slbh,slbh,"","",300,50,300,90);
        // The image goes to <base path>/txm/<slbh>.jpg, so a later run for the same slbh
        // overwrites it.
        String txmlj = filePath + File.separator  + "txm" + File.separator + slbh + ".jpg";
        //判断路径存不存在,不存在给创建对应的文件夹
        File parentPath = new File( filePath + File.separator + "txm");
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        try {
            // 输出到文件
            ImageIO.write(image, "jpg", new File(txmlj));
            // imgSrcTxm is set only after the write succeeds; on IOException the trace is printed
            // and the template gets no barcode.
            zySqsDataMap.put("imgSrcTxm","file:///" + txmlj);
        } catch (IOException e) {
            e.printStackTrace();
        }

        LOGGER.info("PushTaiXingPdfSqsServiceImpl,zySqsDataMap：{}", JSON.toJSONString(zySqsDataMap));
        return zySqsDataMap;
    }
    /**
     * Adds two fractions given as "a/b" strings: the denominators go to their least common
     * multiple, the numerators are scaled and added, and the result is reduced. Example: "1/2" and
     * "1/3" give a denominator of 6 and a numerator of 3+2=5, and since the divisor of 6 and 5 is
     * 1 the result is "5/6". Any sum whose reduced denominator is 1 is returned as "1".
     */
    public String fsjf(String fraction1, String fraction2) {
        //拆分分子和分母，然后通分之后求和再化简
        String[] parts1 = fraction1.split("/");
        String[] parts2 = fraction2.split("/");
        // Denominators must be non-zero integers; a zero or non-numeric part throws before any
        // arithmetic.
        int fenmu = minCommonMultiple(Integer.parseInt(parts1[1]), Integer.parseInt(parts2[1]));
        //计算通分之后的分子
        int fenzi = fenmu / Integer.parseInt(parts1[1]) * Integer.parseInt(parts1[0]) + fenmu / Integer.parseInt(parts2[1]) * Integer.parseInt(parts2[0]);
        //求出最大公约数进行约分
        int yueshu = maxCommonDivisor(fenmu, fenzi);
        if (yueshu != 0) {
            fenzi = fenzi / yueshu;
            fenmu = fenmu / yueshu;
        }
        if (fenmu == 1 ){
            return "1";
        }else {
            return fenzi + "/" + fenmu;
        }
    }

    /**
     * Euclid's algorithm, made recursive: the larger value is put first, then (m, n) is replaced
     * by (n, m % n) until the remainder is zero. Example: (4, 6) swaps to (6, 4), 6 % 4 = 2
     * recurses to (4, 2), and 4 % 2 = 0 returns 2. n must be non-zero, or the modulo throws
     * ArithmeticException.
     */
    public static int maxCommonDivisor(int m, int n) {
        if (m < n) {// 保证m>n,若m<n,则进行数据交换
            int temp = m;
            m = n;
            n = temp;
        }
        if (m % n == 0) {// 若余数为0,返回约数n
            return n;
        } else {// 否则,进行辗转相除,至余数为0为止
            return maxCommonDivisor(n, m % n);// 递归调用
        }
    }
    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double addDouble(double v1, double v2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 + 0.2 returns 0.3 rather than
        // 0.30000000000000004; the sum is then turned back into a double.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * Removes, in place, each later party whose raw qlrmc joined with the decrypted qlrzjh matches
     * an earlier one, keeping the first occurrence in order. The caller's list is changed and
     * returned; a null or empty list is returned unchanged.
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        if(CollectionUtils.isNotEmpty(qlrList)){
            Iterator<Qlr> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Qlr qlr = iterable.next();
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                String qlrMcZjh =  qlr.getQlrmc() + qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterable.remove();
                } else {
                    qlrMcZjhYz.add(qlrMcZjh);
                }

            }
        }
        return qlrList;
    }

    /**
     * The product is taken in int before dividing, so it overflows when m * n exceeds the int
     * range. Example: (4, 6) gives 24 / 2 = 12.
     */
    public static int minCommonMultiple(int m, int n) {
        return m * n / maxCommonDivisor(m, n);
    }

}
