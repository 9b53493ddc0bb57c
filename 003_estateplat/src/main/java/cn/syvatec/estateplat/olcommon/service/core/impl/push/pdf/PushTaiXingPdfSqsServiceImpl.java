/*
 * Builds the real-estate registration application PDF for one acceptance number (slbh) and records
 * it as an attachment. doWork calls getFtlData to assemble a nested template map from the
 * application records, parties, building, land, mortgage and interview answers. It then merges in
 * the contract data from PdfBdcdjDyhtService and renders an .ftl template, the Taixing one or the
 * Kunshan one by register code, with or without stored e-signatures. The bytes go under a
 * date-based directory. It then reconciles type-997 attachment metadata: it reuses an existing
 * project, adds a file record only when none with the same name exists, and either raises the
 * project's counters or inserts a new project. fsjf, maxCommonDivisor, minCommonMultiple and
 * addDouble support summing the owners' share ratios.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjDyhtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SQXX_PDF
 */
@Service
public class PushTaiXingPdfSqsServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiXingPdfSqsServiceImpl.class);
    /**
     * Collaborators injected by Spring. sqxxService, qlrService, sqlxService and zdService supply
     * the application records, parties, application-type flags and dictionary names that
     * getFtlData turns into template values.
     */
    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    FjService fjService;
    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    ZdService zdService;

    /**
     * Looks up stored e-signature records by slbh, application type and template base name; a
     * non-empty result switches rendering to PDFExportUtil.
     */
    @Autowired
    GxYyDzqzService dzqzService;

    /**
     * Supplies the interview question catalogue, whose entries are then filled with the answers
     * read through sqxxWxblService.
     */
    @Autowired
    ZdSqxxTkService zdSqxxTkService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    /**
     * Provides the SqxxModel list per slbh; getFtlData reads only its land (GxYyTdxx) records.
     */
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Produces the contract data map that doWork merges over the form data, so its keys win on any
     * collision.
     */
    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;

    /**
     * Runs one push in order: data assembly, rendering, file write, then attachment bookkeeping.
     * Returns null both on success and when rendering or writing throws. In the failure case no
     * attachment record is saved, though the target directories may already have been created.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:PushTaiXingPdfSqsServiceImpl", slbh);
        // 生成泰兴申请表pdf
        Map root = getFtlData(slbh);

        // putAll runs after getFtlData, so a key present in both maps ends up with the contract
        // value; swapping the order would change which data reaches the template.
        Map dyhtDataMap = pdfBdcdjDyhtService.bdcdjdyhtTxMap(slbh, null);
        root.putAll(dyhtDataMap);

        // sqid and createUserid are read back from the merged map and drive the attachment ids and
        // the storage path below; getFtlData sets them only when a main application record with an
        // sqid was found.
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        // The template path is relative to basePath; the Kunshan variant replaces it when
        // Constants.register_dwdm equals 320583.
        String ftlName = "taixing" + File.separator + "bdcdjsqs.ftl";
        if (StringUtils.equals("320583", Constants.register_dwdm)) {
            //昆山不动产登记申请书
            ftlName = "kunshan" + File.separator + "bdcdjsqs.ftl";
        }

        // 拼装附件信息
        Fjxm fjxm = new Fjxm();
        // A fresh project id is generated here, but it is replaced below by the id of an existing
        // type-997 project for this sqid when one exists, so an application keeps a single form
        // project.
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("997");
        // clfs and clys start at 1 for a new project; when an existing project is reused, the
        // stored values are incremented instead.
        fjxm.setClfs("1");
        fjxm.setClys("1");

        // The file record copies the project's id, sqid and type, so it must be built after those
        // are set; its xmid is reassigned again whenever an existing project is adopted.
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);

        String filemc = "申请书";

        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());

        // Relative storage path fileCenterSqxxSqbd/<sqid>/<createUser> with date directories added
        // by FilePathUtil; it is saved on the record and also appended to the disk root below.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        // 1、生成pdf
        File parentPath;
        // Disk root is the upload.path setting when non-blank, otherwise
        // <catalina.home>/egov-home/bdc/data/; for example upload.path=/data gives
        // /data/<filepath>.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        // sfczSqbd means a file record named 申请书.pdf already exists for this application; sfczFjxm
        // means a type-997 project already exists. Together they choose insert, update or no
        // change for the metadata at the end.
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;

        // 判断申请表和附件项目是否已存在
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        // Existing type-997 files imply a project: the first file's xmid is adopted for both the
        // project and the new file record, and a name match on 申请书.pdf marks the form as already
        // recorded.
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
        // The project table is queried directly only when no file exists, which covers a project
        // that was created without any files.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "997");
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // The mkdirs outcome is only logged, not checked before the write.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        // Template base directory is the deployed webapp's WEB-INF under catalina.home and the
        // olcommon context path. When whole.test.data is true it is instead the classpath root
        // with "classes/" stripped, which is its parent directory.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
        }

        //设置申请人，义务人区数字签名
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, (String) root.get("sqlxdm"), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
        LOGGER.info("PushTaiXingPdfSqsServiceImpl->dzqmList: " + dzqmList);
        LOGGER.info("PushTaiXingPdfSqsServiceImpl打印模板==" + ftlName);
        LOGGER.info("PushTaiXingPdfSqsServiceImpl打印数据==:{}", JSONObject.toJSONString(root));
        try {
            byte[] bytes;
            // The signature lookup above keys on the template path without its extension, for
            // example taixing/bdcdjsqs. With signatures, PDFExportUtil renders them into the form;
            // otherwise PdfCreateUtils renders the plain template.
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                LOGGER.info("PushTaiXingPdfSqsServiceImpl->dzqmList: " + (dzqmList.size() > 0 ? dzqmList.get(0).getSlbh() : dzqmList));
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqmList);
            } else {
                bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            }
            // Writes the rendered bytes to <parentPath>/申请书.pdf. This runs even when the form
            // record already exists, so a repeated push writes the file again while the metadata
            // stays unchanged.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            // Any render or write failure ends the push here with null, before any attachment
            // metadata is written.
            LOGGER.error("PushTaiXingPdfSqsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
            return null;
        }
        LOGGER.info("PushTaiXingPdfSqsServiceImpl,slbh:{},保存不动产登记申请表保存路径:{} ，磁盘实际路径:{}", slbh, parentPath.getPath()
                , parentPath.getPath() + File.separator + filemc + ".pdf");

        // A new file record with source 5 is saved only when no file of this name exists, so
        // repeated pushes do not add duplicate records.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }

        // 更新申请表项目
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            List<Fjxm> storedFjxmList = fjService.getFjxmBySqid(sqid, "997");
            if (CollectionUtils.isNotEmpty(storedFjxmList)) {
                for (Fjxm storedFjxm : storedFjxmList) {
                    if (StringUtils.equals(storedFjxm.getXmid(), fjxm.getXmid())) {
                        fjxm.setClfs(StringUtils.defaultIfBlank(storedFjxm.getClfs(), fjxm.getClfs()));
                        fjxm.setClys(StringUtils.defaultIfBlank(storedFjxm.getClys(), fjxm.getClys()));
                    }
                }
            }
            HashMap hashMap = new HashMap();
            hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }
        LOGGER.info("{}:PushTaiXingPdfSqsServiceImpl,结束", slbh);
        return null;
    }

    /**
     * Assembles the template root map for slbh. It picks a main record (sqxxZy) and optionally a
     * mortgage record (sqxxDy), then fills the sub-maps sqxxMap, sqrqkMap, bdcqkMap, dyqkMap,
     * xwblMap and qzMap plus top-level keys. All filling happens only when the main record has a
     * non-blank sqid; otherwise the returned map is empty.
     */
    public Map getFtlData(String slbh) {

        // Read up front, but used only for its land records in the property section.
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        LOGGER.info("获取的申请信息为===" + JSON.toJSONString(sqxxModelsList));

        Map zySqsDataMap = new HashMap();

        Sqxx sqxxDy = new Sqxx();
        Sqxx sqxxZy = new Sqxx();
        //1、获取申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // Set when the single record is itself a mortgage-type registration (sfdy 0); it decides
        // whether the owner's or the obligor's common-ownership mode fills sqxxMap.qlrGyfs.
        boolean dgDyYz = false;//是否仅以抵押权办理

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx sqxxZyOrDy = sqxxList.get(0);
            // 仅登记一个申请信息，则由登记申请信息填充至主业信息
            if (sqxxList.size() == 1) {
                // With a single record it always becomes the main record, even for a mortgage
                // registration, so sqxxDy stays empty and the mortgage data comes from sqxxZy.
                sqxxZy = sqxxList.get(0);
                // 判断是否以抵押权登记
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                    dgDyYz = true;
                }
            }

            // 登记两个申请信息，且满足一个为抵押权，一个为非抵押权，则分别填充至抵押权信息、主业信息
            if (sqxxList.size() == 2) {
                String sqdjlxdm;
                // Pairing happens only when the first record's application type has sfzh 0. Each
                // record is then sorted by its own registration type's sfdy: 0 goes to sqxxDy, 1
                // to sqxxZy. Records matching neither, or lists of any other size, leave both as
                // freshly built Sqxx objects.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZyOrDy.getSqlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    for (Sqxx sqxx : sqxxList) {
                        sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        //抵押
                        if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                            sqxxDy = sqxx;
                        } else if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                            sqxxZy = sqxx;
                        }
                    }
                }
            }
        }

        Map qzMap = new HashMap(3); //主业、抵押、异议签字
        Map sqxxMap = new HashMap(3);
        Map bdcqkMap = new HashMap(3);
        Map dyqkMap = new HashMap(3);
        Map xwblMap = new HashMap();
        Map sqrqkMap = new HashMap();

        // 1、填充主业
        if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {

            /** 填充申请信息 */
            sqxxMap.put("sszsbs", sqxxZy.getSszsbs());
            // sffbcz is rewritten on the entity from code 1 or 0 to the display text 是 or 否; other
            // values pass through unchanged.
            if (StringUtils.equals(sqxxZy.getSffbcz(), "1")) {
                sqxxZy.setSffbcz("是");
            } else if (StringUtils.equals(sqxxZy.getSffbcz(), "0")) {
                sqxxZy.setSffbcz("否");
            }
            sqxxMap.put("sffbcz", sqxxZy.getSffbcz());
            // 权利类型转换
            if (StringUtils.isNotBlank(sqxxZy.getQllx())) {
                // The dictionary name replaces the right-type code only when a name is found, so
                // an unknown code is printed as it is.
                String mc = zdService.getRedisUtilsDictMcByDm("QLLX", sqxxZy.getQllx());
                if (StringUtils.isNotBlank(mc)) {
                    sqxxZy.setQllx(mc);
                }
            }
            sqxxMap.put("qllxmc", sqxxZy.getQllx());
            // The display name prefers djsqlxmc, then mc, and is blank when neither is set or the
            // type is not found.
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqlx());
            String sqlxmc = "";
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
            // The print date is the current date; Calendar months are zero-based, hence the +1
            // (January gives 1).
            Calendar cal = Calendar.getInstance();
            zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DATE)));
            // 手写签名区域
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            zySqsDataMap.put("area", area);

            // 登记原因
            Map queryMap = Maps.newHashMap();
            // The reason name is taken from the first dictionary row that matches both the
            // application type and the stored reason code; with no match, djyyMc keeps whatever
            // the record already held.
            queryMap.put("sqlxdm", sqxxZy.getSqlx());
            queryMap.put("djyy", sqxxZy.getDjyy());
            List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
            if (CollectionUtils.isNotEmpty(djyyList)) {
                sqxxZy.setDjyyMc(djyyList.get(0).getMc());
            }
            sqxxMap.put("djyy", sqxxZy.getDjyyMc());

            /** 填充申请人信息 */
            List<Qlr> qlrZyList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
            // Parties of the main record are split by qlrlx: 1 feeds the owner lists, 2 feeds the
            // obligor lists, and other types are ignored. The name, id type, id number and contact
            // lists get one entry per party in the same order, so the template can line them up.
            if (CollectionUtils.isNotEmpty(qlrZyList)) {
                List<String> qlrmc = new ArrayList<>();
                List<String> qlrgybl = new ArrayList<>();
                List<String> qlrsfzjzl = new ArrayList<>();
                List<String> qlrzjh = new ArrayList<>();
                List<String> qlrFddbrhfzr = new ArrayList<>();
                List<String> qlrFddbrhfzrdh = new ArrayList<>();
                List<String> qlrDlrmc = new ArrayList<>();
                List<String> qlrDlrsfzjzlMc = new ArrayList<>();
                List<String> qlrDlrdh = new ArrayList<>();
                List<String> qlrlxdh = new ArrayList<>();

                List<String> ywrmc = new ArrayList<>();
                List<String> ywrsfzjzl = new ArrayList<>();
                List<String> ywrzjh = new ArrayList<>();
                List<String> ywrFddbrhfzr = new ArrayList<>();
                List<String> ywrFddbrhfzrdh = new ArrayList<>();
                List<String> ywrDlrmc = new ArrayList<>();
                List<String> ywrDlrsfzjzlMc = new ArrayList<>();
                List<String> ywrDlrdh = new ArrayList<>();
                List<String> ywrlxdh = new ArrayList<>();

                List<String> qlrZyfzList = new ArrayList<>();
                List<String> ywrZyfzList = new ArrayList<>();
                List<String> qlrDlrzjh = new ArrayList<>();
                List<String> ywrDlrzjh = new ArrayList<>();
                // qlrbl sums decimal or percent shares and qlrFsqlbl accumulates fraction shares;
                // the second loop uses both to decide how each owner's share is shown.
                Double qlrbl = 0.0;
                List<Qlr> qlrxxZyList = new ArrayList<>();
                String qlrFsqlbl= "";
                // 计算权利人总比例
                for (Qlr qlr : qlrZyList) {
                    // 权利人且权利比例不为空
                    if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getQlbl())) {
                        qlrxxZyList.add(qlr);
                        // 分数得进行简分后在写入
                        if (qlr.getQlbl().contains("/")){
                            // Fraction shares are summed and reduced pair by pair through fsjf and
                            // kept out of qlrbl; 1/2 then 1/2 gives "1", and 1/3 then 1/6 gives
                            // 1/2.
                            if (StringUtils.isNotBlank(qlrFsqlbl)){
                                qlrFsqlbl = fsjf(qlrFsqlbl,qlr.getQlbl());
                            }else {
                                qlrFsqlbl = qlr.getQlbl();
                            }
                            continue;
                        }
                        // 共有比例为中文的 不算总比例里
                        if (PublicUtil.isChinese(qlr.getQlbl().replaceAll("%",""))) {
                            // A share that is Chinese text after dropping % is blanked and
                            // excluded from the total.
                            qlr.setQlbl("");
                            continue;
                        }
                        // Numeric shares are summed through addDouble, so 0.1, 0.2 and 0.7 total
                        // exactly 1 and match the equality checks below.
                        qlrbl = addDouble(qlrbl, Double.parseDouble(qlr.getQlbl().replaceAll("%", "")));
                    }
                }
                // qlfe lists the obligors' shares as name:share% with no separator between
                // entries.
                StringBuilder qlfe = new StringBuilder();
                for (Qlr qlr : qlrZyList) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        // Owners in modes 0 or 1 lose their share text. Mode-2 shares are
                        // reformatted only when the fraction total is not "1": a total of 100
                        // appends %, so 50 becomes 50%, and a total of 1 scales by 100, so 0.25
                        // becomes 25%. Any other total leaves the share unchanged.
                        if (StringUtils.equals(qlr.getGyfs(), "0")) {
                            qlr.setQlbl("");
                        }else if (StringUtils.equals(qlr.getGyfs(), "1")) {
                            qlr.setQlbl("");
                        }else if (StringUtils.equals(qlr.getGyfs(), "2") && StringUtils.isNotBlank(qlr.getQlbl())) { //按份共有
                            // 按份共有权利比例 分数  所需操作
                            if (StringUtils.equals(qlrFsqlbl,"1")){ // 当 权利比例为分数时 不做处理

                            } else{
                                if (qlrbl == 100) {
                                    qlr.setQlbl(qlr.getQlbl() + "%");
                                } else if (qlrbl == 1) {
                                    qlr.setQlbl(BigDecimal.valueOf(Double.parseDouble(qlr.getQlbl())).multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%");
                                }
                            }
                        }
                        qlrmc.add(qlr.getQlrmc());
                        qlrgybl.add(qlr.getQlbl());
                        qlrsfzjzl.add(qlr.getQlrsfzjzlMc());
                        qlrzjh.add(qlr.getQlrzjh());


                        qlrFddbrhfzr.add(qlr.getFddbrhfzr());
                        qlrFddbrhfzrdh.add(qlr.getFddbrhfzrdh());
                        qlrDlrmc.add(qlr.getDlrmc());
                        qlrDlrsfzjzlMc.add(qlr.getDlrsfzjzlMc());
                        qlrDlrzjh.add(qlr.getDlrzjh());

                        qlrDlrdh.add(qlr.getDlrdh());
                        qlrlxdh.add(qlr.getQlrlxdh());

                        // These keys are overwritten for each party, so the template sees the
                        // common-ownership mode of the last owner processed.
                        xwblMap.put("qlrGyfs", qlr.getGyfs());
                        xwblMap.put("qlrGyfsMc", qlr.getGyfsMc());
                        if (Boolean.FALSE.equals(dgDyYz)) {
                            sqxxMap.put("qlrGyfs", qlr.getGyfs());
                        }
                        // Owners in mode 2, or whose mode is already the text 按份共有, get a sentence
                        // X占此房产比例N%; removeEnd keeps a share that already ends in % from getting a
                        // second one.
                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            qlrZyfzList.add(qlr.getQlrmc() + "占此房产比例" + StringUtils.removeEnd(qlr.getQlbl(), "%") + "%");
                        }
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !qlrDlrzjh.contains(qlr.getDlrzjh())) {
                            qlrDlrzjh.add(qlr.getDlrzjh());
                        }
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        if (StringUtils.equals(qlr.getGyfs(), "2")) { // 共有方式为2 按份共有
                            qlfe.append(qlr.getQlrmc() + ":" + qlr.getQlbl() + "%");
                        }
                        ywrmc.add(qlr.getQlrmc());
                        ywrsfzjzl.add(qlr.getQlrsfzjzlMc());
                        ywrzjh.add(qlr.getQlrzjh());
                        xwblMap.put("ywrGyfs", qlr.getGyfs());
                        xwblMap.put("ywrGyfsMc", qlr.getGyfsMc());
                        // For a single mortgage-type record, the obligor's mode fills
                        // sqxxMap.qlrGyfs instead of the owner's.
                        if (Boolean.TRUE.equals(dgDyYz)) {
                            sqxxMap.put("qlrGyfs", qlr.getGyfs());
                        }
                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            ywrZyfzList.add(qlr.getQlrmc() + "占此房产比例" + qlr.getQlbl() + "%");
                        }
                        ywrDlrzjh.add(qlr.getDlrzjh());
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !ywrDlrzjh.contains(qlr.getDlrzjh())) {
                            ywrDlrzjh.add(qlr.getDlrzjh());
                        }
                        ywrFddbrhfzr.add(qlr.getFddbrhfzr());
                        ywrFddbrhfzrdh.add(qlr.getFddbrhfzrdh());
                        ywrDlrmc.add(qlr.getDlrmc());
                        ywrDlrdh.add(qlr.getDlrdh());
                        ywrlxdh.add(qlr.getQlrlxdh());
                        ywrDlrsfzjzlMc.add(qlr.getDlrsfzjzlMc());
                    }
                }

                qzMap.put("qlrQzList", qlrzjh);
                qzMap.put("ywrQzList", ywrzjh);
                qzMap.put("qlrDlrQzList", qlrDlrzjh);
                qzMap.put("ywrDlrQzList", ywrDlrzjh);

                // 义务人坐房份额
                String ywrZyfz = String.join(",", ywrZyfzList) + "。";
                // Both share sentences are comma-joined and end with 。 even when their list is
                // empty, in which case the value is just 。.
                xwblMap.put("ywrZyfz", ywrZyfz);
                String qlrZyfz = String.join(",", qlrZyfzList) + "。";
                xwblMap.put("qlrZyfz", qlrZyfz);
                xwblMap.put("qlfe", qlfe);

                // Values are joined with <br/> so each party prints on its own line inside a
                // template cell; id numbers use ",<br/>" and shares use a plain comma.
                sqrqkMap.put("qlrmc", StringUtils.join(qlrmc, "<br/>"));
                sqrqkMap.put("qlrgybl", StringUtils.join(qlrgybl, ","));
                sqrqkMap.put("qlrsfzjzl", StringUtils.join(qlrsfzjzl, "<br/>"));
                sqrqkMap.put("qlrzjh", StringUtils.join(qlrzjh, ",<br/>"));
                sqrqkMap.put("qlrFddbrhfzr", StringUtils.join(qlrFddbrhfzr, "<br/>"));
                sqrqkMap.put("qlrFddbrhfzrdh", StringUtils.join(qlrFddbrhfzrdh, "<br/>"));
                sqrqkMap.put("qlrDlrmc", StringUtils.join(qlrDlrmc, "<br/>"));
                sqrqkMap.put("qlrDlrdh", StringUtils.join(qlrDlrdh, "<br/>"));
                sqrqkMap.put("qlrlxdh", StringUtils.join(qlrlxdh, "<br/>"));

                sqrqkMap.put("qlrDlrsfzjzlMc", StringUtils.join(qlrDlrsfzjzlMc, "<br/>"));
                sqrqkMap.put("qlrDlrzjh", StringUtils.join(qlrDlrzjh, "<br/>"));

                sqrqkMap.put("ywrmc", StringUtils.join(ywrmc, "<br/>"));
                sqrqkMap.put("ywrsfzjzl", StringUtils.join(ywrsfzjzl, "<br/>"));
                sqrqkMap.put("ywrzjh", StringUtils.join(ywrzjh, "<br/>"));
                sqrqkMap.put("ywrFddbrhfzr", StringUtils.join(ywrFddbrhfzr, "<br/>"));
                sqrqkMap.put("ywrFddbrhfzrdh", StringUtils.join(ywrFddbrhfzrdh, "<br/>"));
                sqrqkMap.put("ywrDlrmc", StringUtils.join(ywrDlrmc, "<br/>"));
                sqrqkMap.put("ywrDlrdh", StringUtils.join(ywrDlrdh, "<br/>"));
                sqrqkMap.put("ywrlxdh", StringUtils.join(ywrlxdh, "<br/>"));
                sqrqkMap.put("ywrDlrsfzjzlMc", StringUtils.join(ywrDlrsfzjzlMc, "<br/>"));
                sqrqkMap.put("ywrDlrzjh", StringUtils.join(ywrDlrzjh, "<br/>"));
            }

            /** 填充不动产权情况 */
            // zl - 自动换行
            bdcqkMap.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(), 35));
            // bdcdyh 自动换行
            bdcqkMap.put("bdcdyh", PdfCreateUtils.zdzfchh(sqxxZy.getBdcdyh(), 34));
            // The raw type code is kept in bdclxdm before bdclx is overwritten with its dictionary
            // name and wrapped at width 9.
            if (StringUtils.isNotBlank(sqxxZy.getBdclx())) {
                sqxxZy.setBdclxdm(sqxxZy.getBdclx());
                sqxxZy.setBdclx(zdService.getRedisUtilsDictMcByDm("BDCLX", sqxxZy.getBdclx()));
            }
            bdcqkMap.put("bdclx", PdfCreateUtils.zdzfchh(sqxxZy.getBdclx(), 9));
            bdcqkMap.put("mj", sqxxZy.getMj());
            // Building info supplies the zoning use, the house use (falling back to the planned
            // use when fwytmc is blank) and the nature of rights; without it those keys stay
            // unset.
            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxxZy.getSqid());
            LOGGER.info("查询的fwxx==" + JSON.toJSONString(gxYyFwXx));
            if (gxYyFwXx != null) {
                bdcqkMap.put("zdytmc", gxYyFwXx.getZdytmc());
                bdcqkMap.put("fwyt", StringUtils.isNotBlank(gxYyFwXx.getFwytmc()) ? gxYyFwXx.getFwytmc() : gxYyFwXx.getGhytmc());
                bdcqkMap.put("qlxz", gxYyFwXx.getQlxzmc());
            }

            LOGGER.info("bdcdjdyhtTxMap获取的申请信息为===" + JSON.toJSONString(sqxxModelsList));
            // Each SqxxModel with land info overwrites the land keys, so the last one wins. The
            // land-use area is set only when both the shared and the exclusive area are present;
            // 12.345 plus 30.1 gives 42.445, rounded half-up to 42.45.
            for (SqxxModel sqxxModel : sqxxModelsList) {
                GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
                LOGGER.info("bdcdjdyhtTxMap获取的tdxx==" + JSON.toJSONString(gxYyTdxx));
                if (null == gxYyTdxx) {
                    continue;
                }
                BigDecimal fttdmj = null;
                BigDecimal dytdmj = null;
                if (StringUtils.isNotBlank(gxYyTdxx.getFttdmj()) && StringUtils.isNotBlank(gxYyTdxx.getDytdmj())) {
                    fttdmj = new BigDecimal(gxYyTdxx.getFttdmj());
                    dytdmj = new BigDecimal(gxYyTdxx.getDytdmj());
                    String tdsyqmj = fttdmj.add(dytdmj).setScale(2, RoundingMode.HALF_UP).toString();
                    LOGGER.info("bdcdjdyhtTxMap的tdsyqmj{}，fttdmj{}，dytdmj{}", tdsyqmj,fttdmj.toString(),dytdmj.toString());
                    bdcqkMap.put("tdsyqmj", tdsyqmj);
                }
                bdcqkMap.put("tdyt", gxYyTdxx.getTdytmc());
                bdcqkMap.put("tdsyqx", gxYyTdxx.getTdsyqssj() + "至" + gxYyTdxx.getTdsyjssj());
            }
            // The parcel right nature and the structure type are translated through the dictionary
            // only when a code is present.
            if (StringUtils.isNotBlank(sqxxZy.getZdzhqlxz())) {
                sqxxZy.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxxZy.getZdzhqlxz()));
            }
            bdcqkMap.put("zdzhqlxz", sqxxZy.getZdzhqlxzmc());
            if (StringUtils.isNotBlank(sqxxZy.getGzwlx())) {
                sqxxZy.setGzwlx(zdService.getRedisUtilsDictMcByDm("GZWLX", sqxxZy.getGzwlx()));
            }
            bdcqkMap.put("gzwlx", sqxxZy.getGzwlx());

            // fczhs 自动换行
            bdcqkMap.put("fczhs", PdfCreateUtils.zdzfchh(sqxxZy.getFczhList(), 35));

            /** 填充抵押权情况(默认采用主业) */
            dyqkMap.put("dyfs", sqxxZy.getDyfs());
            // Mortgage values default to the main record and are overwritten from sqxxDy when one
            // exists. The secured amount is divided by 10000 before formatting, so 1500000 becomes
            // 150.0.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getBdbzzqse()))) {
                dyqkMap.put("bdbzzqse", TransformUtil.double6ToStr(sqxxZy.getBdbzzqse() / 10000.0));
            }

            // zwlxqxksrq - 写入日期
            FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");
            // A missing debt-period date prints as an underline to be filled in by hand.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getZwlxqxksrq()))) {
                dyqkMap.put("zwlxqxksrq", DateUtils.formatTime(sqxxZy.getZwlxqxksrq(), DATE_FORMAT));
            } else {
                dyqkMap.put("zwlxqxksrq", "__________");
            }

            // zwlxjssj - 写入日期
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getZwlxqxjsrq()))) {
                dyqkMap.put("zwlxqxjsrq", DateUtils.formatTime(sqxxZy.getZwlxqxjsrq(), DATE_FORMAT));
            } else {
                dyqkMap.put("zwlxqxjsrq", "__________");
            }
            // dbfw precedence in sqxxMap runs from the main record, to the mortgage record (or the
            // main record's mortgage-info row), to the first mortgage-info row of the mortgage
            // record; each later non-blank value overwrites the earlier one.
            if (StringUtils.isNotBlank(sqxxZy.getDbfw())) {
                sqxxMap.put("dbfw", sqxxZy.getDbfw());
            }
            // 2、填充抵押权
            if (sqxxDy != null && StringUtils.isNotBlank(sqxxDy.getSqid())) {
                if (StringUtils.isNotBlank(sqxxDy.getDbfw())) {
                    sqxxMap.put("dbfw", sqxxDy.getDbfw());
                }
                // The mortgage-info rows are queried here by sqid alone and again further down by
                // slbh plus sqid. The second result fills dyqkMap's dbfw, loan method and
                // sfjzdyqjdywzrdm.
                Map dyxxParams = new HashMap();
                dyxxParams.put("sqid", sqxxDy.getSqid());
                List<GxYySqxxDyxx> gxYySqxxDyxxes = sqxxDyxxService.querySqxxDyxxByMap(dyxxParams);

                if (CollectionUtils.isNotEmpty(gxYySqxxDyxxes)) {
                    if (StringUtils.isNotBlank(gxYySqxxDyxxes.get(0).getDbfw())) {
                        sqxxMap.put("dbfw", gxYySqxxDyxxes.get(0).getDbfw());
                    }
                    // 从申请信息抵押信息中获取是否存在抵押
                    sqxxMap.put("sfczyd", gxYySqxxDyxxes.get(0).getSfczyd());
                }
                /** 填充申请人信息 */
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxDy.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    List<String> dyqrmc = new ArrayList<>();
                    List<String> dyqrsfzjzl = new ArrayList<>();
                    List<String> dyqrzjh = new ArrayList<>();

                    List<String> ydyqrmc = new ArrayList<>();
                    List<String> ydyqrsfzjzl = new ArrayList<>();
                    List<String> ydyqrzjh = new ArrayList<>();

                    List<String> dyqrDlrzjh = new ArrayList<>();
                    List<String> ydyqrDlrzjh = new ArrayList<>();
                    // Parties with qlrlx 5 fill the objector lists and skip the rest of the loop;
                    // qlrlx 1 fills the mortgagee lists; other types are ignored. Agent id numbers
                    // are de-duplicated within each role.
                    for (Qlr dyqr : qlrList) {
                        // 异议抵押权人情况
                        if (StringUtils.equals("5", dyqr.getQlrlx())) {
                            ydyqrmc.add(dyqr.getQlrmc());
                            ydyqrsfzjzl.add(dyqr.getQlrsfzjzlMc());
                            ydyqrzjh.add(dyqr.getQlrzjh());
                            if (StringUtils.isNotBlank(dyqr.getDlrzjh()) && !ydyqrDlrzjh.contains(dyqr.getDlrzjh())) {
                                ydyqrDlrzjh.add(dyqr.getDlrzjh());
                            }
                            continue;
                        }
                        //  抵押权人情况
                        if (StringUtils.equals("1", dyqr.getQlrlx())) {
                            dyqrmc.add(dyqr.getQlrmc());
                            dyqrsfzjzl.add(dyqr.getQlrsfzjzlMc());
                            dyqrzjh.add(dyqr.getQlrzjh());
                            if (StringUtils.isNotBlank(dyqr.getDlrzjh()) && !dyqrDlrzjh.contains(dyqr.getDlrzjh())) {
                                dyqrDlrzjh.add(dyqr.getDlrzjh());
                            }
                        }
                    }
                    qzMap.put("dyqrQzList", dyqrzjh);
                    qzMap.put("ydyqrQzList", ydyqrzjh);
                    qzMap.put("ydyqrDlrQzList", ydyqrDlrzjh);
                    qzMap.put("dyqrDlrQzList", dyqrDlrzjh);

                    // 填充抵押权人情况

                    // dyqrmc 自动换行
                    sqrqkMap.put("dyqrmc", PdfCreateUtils.zdzfchh(StringUtils.join(dyqrmc, ","), 35));
                    // Names wrap at width 35 and id types at 17; id numbers keep one per line.
                    sqrqkMap.put("dyqrsfzjzl", PdfCreateUtils.zdzfchh(StringUtils.join(dyqrsfzjzl, ","), 17));
                    sqrqkMap.put("dyqrzjh", StringUtils.join(dyqrzjh, ",<br/>"));
                    // 填充异议抵押权人情况
                    sqrqkMap.put("ydyqrmc", PdfCreateUtils.zdzfchh(StringUtils.join(ydyqrmc, ","), 35));
                    sqrqkMap.put("ydyqrsfzjzl", PdfCreateUtils.zdzfchh(StringUtils.join(ydyqrsfzjzl, ","), 17));
                    sqrqkMap.put("ydyqrzjh", StringUtils.join(ydyqrzjh, ",<br/>"));

                }
                dyqkMap.put("dyfs", sqxxDy.getDyfs());

                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getBdbzzqse()))) {
                    dyqkMap.put("bdbzzqse", TransformUtil.double6ToStr(sqxxDy.getBdbzzqse() / 10000.0));
                }

                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxksrq()))) {
                    dyqkMap.put("zwlxqxksrq", DateUtils.formatTime(sqxxDy.getZwlxqxksrq(), DATE_FORMAT));
                } else {
                    dyqkMap.put("zwlxqxksrq", "__________");
                }

                // zwlxjssj - 写入日期
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxjsrq()))) {
                    dyqkMap.put("zwlxqxjsrq", DateUtils.formatTime(sqxxDy.getZwlxqxjsrq(), DATE_FORMAT));
                } else {
                    dyqkMap.put("zwlxqxjsrq", "__________");
                }
                Map dyxxMap = new HashMap();
                dyxxMap.put("slbh", sqxxDy.getSlbh());
                dyxxMap.put("sqid", sqxxDy.getSqid());
                List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    dyqkMap.put("dbfw", dyxxList.get(0).getDbfw());
                    dyqkMap.put("dkfs", dyxxList.get(0).getDkfsmc());
                    dyqkMap.put("sfjzdyqjdywzrdm", dyxxList.get(0).getSfjzdyqjdywzrdm());
                }
            } else {
                // Without a mortgage record, dbfw and sfczyd come from the main record's first
                // mortgage-info row.
                Map dyxxParams = new HashMap();
                dyxxParams.put("sqid", sqxxZy.getSqid());
                List<GxYySqxxDyxx> gxYySqxxDyxxes = sqxxDyxxService.querySqxxDyxxByMap(dyxxParams);
                if (CollectionUtils.isNotEmpty(gxYySqxxDyxxes)) {
                    if (StringUtils.isNotBlank(gxYySqxxDyxxes.get(0).getDbfw())) {
                        sqxxMap.put("dbfw", gxYySqxxDyxxes.get(0).getDbfw());
                    }
                    // 从申请信息抵押信息中获取是否存在抵押
                    sqxxMap.put("sfczyd", gxYySqxxDyxxes.get(0).getSfczyd());
                }
            }

            /** 填充问询笔录 */
            HashMap zdSqxxTkMap = new HashMap(2);
            // Questions are selected for the main application type with qlrlx 0.
            zdSqxxTkMap.put("sqlx", sqxxZy.getSqlx());
            zdSqxxTkMap.put("qlrlx", "0");
            //查询提问字典项　并增加答案字段
            List<ZdSqxxTk> tkList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
            if (CollectionUtils.isNotEmpty(tkList)) {
                LOGGER.info("将询问笔录内容生成申请书 tkList:{}", PublicUtil.getBeanByJsonObj(tkList, Object.class));
                // The answers map goes from question code to answer and comes from the first
                // interview record for slbh. It stays empty when there is none, so every
                // question's da becomes null.
                Map<String, String> tmbhda = new HashMap<>();
                Map sqxxWxblMap = new HashMap(1);
                sqxxWxblMap.put("slbh", slbh);
                List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(sqxxWxblMap);
                LOGGER.info("将询问笔录内容生成申请书 sqxxWxblList:{}", PublicUtil.getBeanByJsonObj(sqxxWxblList, Object.class));
                if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
                    SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
                    tmbhda = PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
                }
                // Each question is wrapped at width 49 and gets its options from xx when that is
                // JSON, otherwise an empty map. isXx 1 takes the answer stored under its dm; isXx
                // 0 takes the shared qtsx answer.
                for (ZdSqxxTk zdSqxxTk : tkList) {
                    zdSqxxTk.setTm(PdfCreateUtils.zdzfchh(zdSqxxTk.getTm(), 49));
                    if (StringUtils.isNotBlank(zdSqxxTk.getXx()) && PublicUtil.isJson(zdSqxxTk.getXx())) {
                        zdSqxxTk.setXxMap(PublicUtil.getBeanByJsonObj(zdSqxxTk.getXx(), HashMap.class));
                    } else {
                        zdSqxxTk.setXxMap(new HashMap());
                    }
                    if (StringUtils.equals(String.valueOf(zdSqxxTk.getIsXx()), "1")) {
                        zdSqxxTk.setDa(tmbhda.get(zdSqxxTk.getDm()));
                    } else if (StringUtils.equals(String.valueOf(zdSqxxTk.getIsXx()), "0")) {
                        zdSqxxTk.setDa(tmbhda.get("qtsx"));
                    }
                }
            } else {
                tkList = new ArrayList<>();
            }
            // tkList holds the filled questions or an empty list, never null, when handed to the
            // template.
            zySqsDataMap.put("tkList", tkList);
            zySqsDataMap.put("qzMap", qzMap);
            zySqsDataMap.put("sqxxMap", sqxxMap);
            zySqsDataMap.put("sqrqkMap", sqrqkMap);
            zySqsDataMap.put("bdcqkMap", bdcqkMap);
            zySqsDataMap.put("dyqkMap", dyqkMap);
            zySqsDataMap.put("xwblMap", xwblMap);
        }
        LOGGER.info("PushTaiXingPdfSqsServiceImpl,zySqsDataMap：{}", JSON.toJSONString(zySqsDataMap));
        return zySqsDataMap;
    }


    /**
     * Adds two fractions of the form n/m over the least common multiple of their denominators and
     * reduces the result. For 1/2 + 1/3: denominator 6, numerator 3 + 2 = 5, gcd 1, result 5/6. A
     * reduced denominator of 1 returns "1", the value getFtlData tests for a whole total.
     */
    public String fsjf(String s1,String s2) {
        String[] s1Parts = s1.split("/");
        String[] s2Parts = s2.split("/");

        int fenmu = minCommonMultiple(Integer.parseInt(s1Parts[1]), Integer.parseInt(s2Parts[1]));
        int fenzi = fenmu / Integer.parseInt(s1Parts[1]) * Integer.parseInt(s1Parts[0]) + fenmu / Integer.parseInt(s2Parts[1]) * Integer.parseInt(s2Parts[0]);
        int yueshu = maxCommonDivisor(fenmu, fenzi);
        if (yueshu!=0){
            fenzi = fenzi/yueshu;
            fenmu = fenmu/yueshu;
        }
        if (fenmu == 1){
            return "1";
        }
        return fenzi+"/"+fenmu;
    }


    /**
     * 计算最大公约数
     * @param m 被除数
     * @param n 除数
     * @return 返回m和n的最大公约数
     */
    public static int maxCommonDivisor(int m,int n){
        // Euclid's algorithm: swap so that m >= n, then recurse on (n, m mod n) until the
        // remainder is 0. For 12 and 18: 18,12 then 12,6, giving 6.
        if(m<n){//保证m>n,若m<n，则进行数据交换
            int temp = m;
            m = n;
            n = temp;
        }
        if(m%n==0){//若余数为0，返回最大公约数
            return n;
        }else{//否则，自己调用自己
            return maxCommonDivisor(n,m%n);
        }
    }

    //提供精确的加法运算。
    public static double addDouble(double v1, double v2) {
        // BigDecimal.valueOf works from each double's shortest decimal string, so 0.1 + 0.2
        // returns 0.3 rather than the binary sum 0.30000000000000004.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    public static int minCommonMultiple(int x, int y) {
        // lcm = x * y / gcd; for 4 and 6, 24 / 2 = 12, and for 2 and 3, 6 / 1 = 6.
        return (x * y) / maxCommonDivisor(x, y);
    }
}
