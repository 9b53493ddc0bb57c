/*
 * Builds a PDF form for one slbh and registers it as an attachment of type "997" named 转移申请书.pdf.
 * doWork calls getFtlData, which loads the records for slbh, sorts them into sqxxZy and sqxxDy by
 * the sfdy flag of their Sqlx, and fills nested maps (sqxxMap, sqrqkMap, bdcqkMap, dyqkMap, qzMap,
 * xwblMap, tkList) plus a barcode image path. doWork then merges in the map from
 * pdfBdcdjDyhtService, adds the current date and renders the bdcdjsqsZy.ftl template, through
 * PDFExportUtil when signature images exist and through PdfCreateUtils otherwise. The bytes go
 * into a dated directory keyed by sqid and creator, and the attachment record is saved only after
 * the written file passes a length and readability check. fsjf, maxCommonDivisor and
 * minCommonMultiple add fraction-style share strings, and addDouble sums decimal shares.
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
 * Holds no state beyond its injected collaborators, so each doWork call reads everything it needs
 * through them, and calls for different slbh values share only those services.
 */
@Service
public class PushkunshanPdfSqsZyServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushkunshanPdfSqsZyServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    /**
     * Used only by getFtlData, to read the zrfcrfgxdm of the taxation records for the slbh.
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

    /**
     * doWork and getFtlData both call getSqxxModelBySlbh with the same slbh, so the model list is
     * loaded twice per push.
     */
    @Autowired
    ApplyModelService applyModelService;
    /**
     * Supplies the extra map that doWork merges over the getFtlData result, so its value wins on
     * any shared key.
     */
    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;

    /**
     * Renders and stores the PDF for push.getSlbh(). Data flows from getFtlData, through the merge
     * with bdcdjdyhtTxMap and the date keys, into template rendering, then to a file on disk and
     * finally to an attachment record. Returns null on every path, so failure shows only in the
     * log and in the missing attachment record.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        //获取信息
        String slbh = push.getSlbh();
        LOGGER.info("PushkunshanPdfSqsZyServiceImpl开始生成转移申请书，slbh:{}", slbh);
        // When getFtlData found no sqxxZy with a sqid, this map holds at most imgSrcTxm, so the
        // later reads of sqid, createUserid and sqlxdm get nothing from it.
        Map root = getFtlData(slbh);
        Map dyhtDataMap=pdfBdcdjDyhtService.bdcdjdyhtTxMap(slbh,null);
        root.putAll(dyhtDataMap);
        // Calendar.MONTH is zero-based, hence the +1: in March it yields 2, stored as "3". These
        // puts replace any year and month already in root, and getFtlData stores the day under
        // "date", so the template receives both "date" and "day".
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        root.put("year", year);
        root.put("month", month);
        root.put("day", day);

        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        // The sqid from root is replaced by the sqid of the model whose Sqlx (looked up by sqdjlx)
        // has sfdy "1". When several models match, the last in list order wins; when none match,
        // the root value stays. getFtlData uses the same rule to choose its person list.
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        for (SqxxModel sqxxModel : sqxxModelsList) {
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
            boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
            if (sfdy) {
                sqid = sqxxModel.getSqxx().getSqid();
            }
        }
        // Built with File.separator, so the template key derived from it for the signature lookup
        // contains the platform separator.
        String ftlName ="kunshan"+ File.separator +"bdcdjsqsZy.ftl";
        // The fresh xmid from hex32 is kept only when no type-997 attachment or attachment item
        // already exists for sqid. The lookups below replace it otherwise.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("997");
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        // One base name serves as the display name, the .pdf file name on disk and the name
        // compared with existing attachments, so changing it here changes all three.
        String filemc = "转移申请书";
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // Relative path under the fileCenterSqxxSqbd root, split by sqid and createUserid, to
        // which addDateDirectoriesToFilePath adds date directories. It is stored on the attachment
        // record and is also appended to the disk root below.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        // Disk root is the upload.path property when that is set, otherwise catalina.home plus
        // egov-home/bdc/data.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        // If type-997 attachments already exist for this sqid, the xmid of the first one is
        // reused, and sfczSqbd records whether any of them already has the name 转移申请书.pdf.
        // Attachment items are searched only when no such attachments exist.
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
        if (CollectionUtils.isEmpty(fjxxList)) {
            // Queries by the local sqid while the previous lookup used fjxx.getSqid(); both hold
            // the same value here because fjxx copied it from fjxm.
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "997");
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // The directory must exist before decoderByteFile writes into it. mkdirs also creates
        // missing parents, and its boolean result is only logged.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        // Template base is the WEB-INF directory of the web app whose path comes from the olcommon
        // property. With whole.test.data set to "true" it becomes the directory above the
        // classpath root, e.g. /x/target/classes/ becomes /x/target/.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
        }

        //查询数据库的签名图片
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, (String) root.get("sqlxdm"), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
        // dzqmList was looked up by slbh, the sqlxdm from root and the template name cut at its
        // first dot, which gives "kunshan/bdcdjsqsZy" with a Unix separator.
        LOGGER.info("slbh:{}PushkunshanPdfSqsZyServiceImpl->dzqmList:{} ", slbh, JSON.toJSONString(dzqmList));

        LOGGER.info("PushkunshanPdfSqsZyServiceImpl打印模板==" + ftlName);
        LOGGER.info("PushkunshanPdfSqsZyServiceImpl打印数据==:{}", JSONObject.toJSONString(root));
        try {
            byte[] bytes;
            // With stored signatures the PDF is rendered by PDFExportUtil, which receives the
            // signature list. Without them PdfCreateUtils renders it, with an empty string as the
            // last argument.
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                LOGGER.info("PushkunshanPdfSqsZyServiceImpl->dzqmList: " + (dzqmList.size() > 0 ? dzqmList.get(0).getSlbh() : JSON.toJSONString(dzqmList)));
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqmList);
            } else {
                bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            }
            // Writes the rendered bytes to parentPath/转移申请书.pdf, the same path that the check
            // below opens.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("{}PushkunshanPdfSqsZyServiceImpl,生成附件异常,root:{} ERROR:{} ", slbh, JSON.toJSONString(root), e);
        }
        LOGGER.info("PushkunshanPdfSqsZyServiceImpl,slbh:{},保存不动产登记申请表保存路径:{} ，磁盘实际路径:{}", slbh, parentPath.getPath(), parentPath.getPath() + File.separator + filemc + ".pdf");
        //检验生成的PDF文件
        File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
        // && binds tighter than ||, so this reads as (exists and empty) or not readable.
        // File.canRead is false for a missing file, so a file that was never written also returns
        // here, before saveGxYYFjxmAndFjxx runs, and leaves no attachment record.
        if (pdfFile.exists() && pdfFile.length() == 0 || !pdfFile.canRead()) {
            LOGGER.error("{}系统导出{}失败，目标PDF文件不可操作或无内容", slbh, filemc);
            return null;
        }
        //附件修改
        fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "", filemc + ".pdf", filemc, "997", filepath);

        // saveGxYYFjxmAndFjxx above receives the relative filepath, not the absolute parentPath,
        // together with sqid, type "997" and the file and base names.
        LOGGER.info("{}:PushkunshanPdfSqsZyServiceImpl,结束", slbh);
        return null;
    }

    /**
     * Builds the template data for slbh. Records from getSqxxSlbh are sorted into sqxxZy and
     * sqxxDy, and every section except the barcode is filled only when sqxxZy ends up with a
     * non-blank sqid. Fields of sqxxZy are overwritten in place with display names as the maps are
     * filled, so later reads see names, not codes.
     */
    public Map getFtlData(String slbh) {
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        LOGGER.info("slbh:{}获取的申请信息为:{}", slbh, JSON.toJSONString(sqxxModelsList));
        Map zySqsDataMap = new HashMap();
        // 申请转移电子版本数据Map
        Sqxx sqxxDy = new Sqxx();
        Sqxx sqxxZy = new Sqxx();

        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // dgDyYz is true only for a single record whose Sqlx (by sqdjlx) has sfdy "0". It later
        // decides whether sqxxMap.qlrGyfs comes from the qlrlx "1" persons or the qlrlx "2"
        // persons.
        boolean dgDyYz = false;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx sqxxZyOrDy = sqxxList.get(0);
            // With exactly one record, that record becomes sqxxZy whatever its sfdy is.
            if (sqxxList.size() == 1) {
                sqxxZy = sqxxList.get(0);
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                    dgDyYz = true;
                }
            }
            // With exactly two records, they are split only when the Sqlx of the first record's
            // sqlx (not sqdjlx) has sfzh "0". Each record then goes by its own sqdjlx: sfdy "0"
            // makes it sqxxDy and sfdy "1" makes it sqxxZy. For example, A with sfdy "1" and B
            // with sfdy "0" give sqxxZy = A and sqxxDy = B. With zero or more than two records, or
            // sfzh other than "0", sqxxZy stays empty and only the barcode is produced.
            if (sqxxList.size() == 2) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZyOrDy.getSqlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    for (Sqxx sqxx : sqxxList) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                            sqxxDy = sqxx;
                            continue;
                        }
                        if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                            sqxxZy = sqxx;
                        }
                    }

                }
            }
        }
        // These numbers are initial capacities only. None of the maps is added to the result
        // outside the sqxxZy block below.
        Map qzMap = new HashMap(3);
        Map sqxxMap = new HashMap(3);
        Map bdcqkMap = new HashMap(3);
        Map dyqkMap = new HashMap(3);
        // 无纸化
        Map xwblMap = new HashMap();
        Map sqrqkMap = new HashMap();
        //转移开始
        if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
            //关联证书编码
            sqxxMap.put("sszsbs", sqxxZy.getSszsbs());

            // sffbcz codes are turned into 是 or 否 on sqxxZy itself, and any other value passes
            // through unchanged.
            if (StringUtils.equals(sqxxZy.getSffbcz(), "1")) {
                sqxxZy.setSffbcz("是");
            } else if (StringUtils.equals(sqxxZy.getSffbcz(), "0")) {
                sqxxZy.setSffbcz("否");
            }
            sqxxMap.put("sffbcz", sqxxZy.getSffbcz());
            //获取权利类型名称
            if (StringUtils.isNotBlank(sqxxZy.getQllx())) {
                // The dictionary name replaces the qllx code only when one is found; otherwise the
                // code itself is shown.
                String mc = zdService.getRedisUtilsDictMcByDm("QLLX", sqxxZy.getQllx());
                if (StringUtils.isNotBlank(mc)) {
                    sqxxZy.setQllx(mc);
                }
            }
            sqxxMap.put("qllxmc", sqxxZy.getQllx());
            //申请登记登记申请名称
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqlx());
            // Display name prefers djsqlxmc, then mc, and falls back to an empty string when the
            // Sqlx is missing or both names are blank.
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
            //时间
            Calendar cal = Calendar.getInstance();
            // Stored under "date". doWork later adds "day" with the same value and overwrites year
            // and month.
            zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            zySqsDataMap.put("area", area);

            // djyyMc is taken from the first dictionary entry matching both sqlx and djyy. With no
            // match, djyyMc keeps whatever sqxxZy already held.
            Map queryMap = Maps.newHashMap();
            queryMap.put("sqlxdm",sqxxZy.getSqlx());
            queryMap.put("djyy",sqxxZy.getDjyy());
            List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
            if (CollectionUtils.isNotEmpty(djyyList)){
                sqxxZy.setDjyyMc(djyyList.get(0).getMc());
            }
            sqxxMap.put("djyy", sqxxZy.getDjyyMc());

            // Persons default to those stored for sqxxZy's sqid, but are replaced by the qlr list
            // of the last model whose sqdjlx Sqlx has sfdy "1". This is the same rule doWork uses
            // to pick sqid.
            List<Qlr> qlrZyList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
            for (SqxxModel sqxxModel : sqxxModelsList) {
                Sqlx sqlx1 = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                boolean sfdy = StringUtils.equals("1", sqlx1.getSfdy());
                if (sfdy) {
                    qlrZyList = sqxxModel.getQlrList();
                }
            }
            // With no persons, every key derived from them is absent from the maps: names, ids,
            // agents, signature lists, share sentences and the xwblMap delivery fields.
            if (CollectionUtils.isNotEmpty(qlrZyList)) {
                //申请人
                List<String> qlrmc = new ArrayList<>();
                // The qlr* and ywr* lists get one entry per person, so they stay index-aligned
                // with each other. The Dlr lists skip repeated agent id numbers and may be
                // shorter.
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

                //权利人权利比例相加
                Double qlrbl = 0.0;
                // First pass, over qlrlx "1" persons that have a share. Fraction shares (those
                // containing /) are summed exactly by fsjf into qlrFsqlbl; other shares lose any %
                // and are summed as decimals into qlrbl. For example, "1/2" and "1/2" give
                // qlrFsqlbl "1", "50%" and "50" give qlrbl 100.0, and "0.5" and "0.5" give 1.0.
                // These totals choose the display format in the second pass.
                List<Qlr> qlrxxZyList = new ArrayList<>();
                String qlrFsqlbl = "";
                for (Qlr qlr : qlrZyList) {
                    if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getQlbl())) {
                        qlrxxZyList.add(qlr);
                        if (qlr.getQlbl().contains("/")) {
                            if (StringUtils.isNotBlank(qlrFsqlbl)) {
                                qlrFsqlbl = fsjf(qlrFsqlbl, qlr.getQlbl());
                            } else {
                                qlrFsqlbl = qlr.getQlbl();
                            }

                        } else {
                            // When PublicUtil.isChinese reports the stripped share as Chinese
                            // text, the share is cleared and left out of the sum, so the second
                            // pass sees a blank qlbl for that person.
                            if (PublicUtil.isChinese(qlr.getQlbl().replaceAll("%", ""))) {
                                //中文过滤
                                qlr.setQlbl("");
                                continue;
                            }
                            // addDouble sums through BigDecimal, so decimal shares such as 0.1 and
                            // 0.2 total exactly 0.3 and the == 1 test in the second pass can
                            // match.
                            qlrbl = PushkunshanPdfSqsZyServiceImpl.addDouble(qlrbl, Double.parseDouble(qlr.getQlbl().replaceAll("%", "")));
                        }

                    }
                }
                // Delivery details come from the first SqxxWlxx record for this slbh and sqid. If
                // none is found, lzfsdm, lzfsmc and sfwt are absent.
                Map wlxxMap = new HashMap();
                wlxxMap.put("slbh", sqxxZy.getSlbh());
                wlxxMap.put("sqid", sqxxZy.getSqid());
                List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
                LOGGER.info("slbh,{}sqxxWlxxList:{}", slbh, JSON.toJSONString(sqxxWlxxList));
                if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                    xwblMap.put("lzfsdm", sqxxWlxxList.get(0).getLzfsdm());
                    xwblMap.put("lzfsmc", sqxxWlxxList.get(0).getLzfsmc());
                    xwblMap.put("sfwt", sqxxWlxxList.get(0).getSfwt());
                }
                //权利人
                StringBuilder qlfe = new StringBuilder();
                // Second pass, over all persons: qlrlx "1" fills the qlr* lists, qlrlx "2" fills
                // the ywr* lists, and other qlrlx values are skipped. For single keys in xwblMap
                // and sqrqkMap, the last matching person wins.
                for (Qlr qlr : qlrZyList) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        sqrqkMap.put("sfzxqs", qlr.getSfzxqs());
                        String qlrmc1 = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY);
                        // gyfs "0" and "1" clear the share. For gyfs "2" with a share, and unless
                        // the fraction total is exactly "1", the decimal total picks the format. A
                        // total of 100 appends %, e.g. "50" becomes "50%". A total of 1 converts
                        // the share to a percentage, e.g. "0.25" becomes 25.00 and then "25%". Any
                        // other total, including shares that are all fractions, leaves the value
                        // as stored.
                        if (StringUtils.equals(qlr.getGyfs(), "0")) {
                            qlr.setQlbl("");
                        } else if (StringUtils.equals(qlr.getGyfs(), "1")) {
                            qlr.setQlbl("");
                        } else if (StringUtils.equals(qlr.getGyfs(), "2") && (StringUtils.isNotBlank(qlr.getQlbl()) && !StringUtils.equals(qlrFsqlbl, "1"))) {

                            if (qlrbl == 100) {
                                qlr.setQlbl(qlr.getQlbl() + "%");
                            } else if (qlrbl == 1) {
                                // stripTrailingZeros together with toPlainString avoids both
                                // trailing zeros and exponent form. For example, 0.5 × 100 = 50.0
                                // would print as "50.0", and stripping alone would give "5E+1".
                                qlr.setQlbl(new BigDecimal(qlr.getQlbl()).multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%");
                            }
                        }
                        qlrmc.add(qlrmc1);
                        qlrgybl.add(qlr.getQlbl());
                        qlrsfzjzl.add(qlr.getQlrsfzjzlMc());
                        qlrzjh.add(qlr.getQlrzjh());
                        qlrFddbrhfzr.add(qlr.getFddbrhfzr());
                        qlrFddbrhfzrdh.add(qlr.getFddbrhfzrdh());
                        qlrlxdh.add(qlr.getQlrlxdh());
                        if (StringUtils.isNotBlank(qlr.getFwtc())) {
                            xwblMap.put("qlrfwtc", qlr.getFwtc());
                        }
                        xwblMap.put("qlrGyfs", qlr.getGyfs());
                        xwblMap.put("qlrGyfsMc", qlr.getGyfsMc());
                        // qlrGyfs in sqxxMap is taken from the qlrlx "1" persons unless dgDyYz is
                        // set, in which case the qlrlx "2" branch below supplies it.
                        if (Boolean.FALSE.equals(dgDyYz)) {
                            sqxxMap.put("qlrGyfs", qlr.getGyfs());
                        }
                        // Also matches the already-translated name 按份共有. removeEnd keeps a share
                        // that already ends in % from getting a second one, so "50%" and "50" both
                        // give …占此房产比例50%.
                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            qlrZyfzList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY) + "占此房产比例" + StringUtils.removeEnd(qlr.getQlbl(), "%") + "%");
                        }
                        // Each agent is listed once per distinct dlrzjh, and the four agent lists
                        // are appended together so they stay aligned with each other.
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !qlrDlrzjh.contains(qlr.getDlrzjh())) {
                            String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(), Constants.AES_KEY);
                            qlrDlrmc.add(dlrmc);
                            qlrDlrsfzjzlMc.add(qlr.getDlrsfzjzlMc());
                            qlrDlrzjh.add(qlr.getDlrzjh()); //代理人证件号
                            qlrDlrdh.add(qlr.getDlrdh());//代理人电话
                        }
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {

                        // qlfe entries are appended with no separator between persons. For
                        // example, persons X and Y with 50 each give "X:50%Y:50%".
                        if (StringUtils.equals(qlr.getGyfs(), "2")) {
                            qlfe.append(AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY)).append(":").append(qlr.getQlbl()).append("%");
                        }
                        String qlrmc1 = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY);
                        ywrmc.add(qlrmc1);
                        ywrsfzjzl.add(qlr.getQlrsfzjzlMc());
                        ywrzjh.add(qlr.getQlrzjh());
                        if (StringUtils.isNotBlank(qlr.getSfgmln())) {
                            xwblMap.put("sfgmln", qlr.getSfgmln());
                        }

                        xwblMap.put("ywrGyfs", qlr.getGyfs());
                        xwblMap.put("ywrGyfsMc", qlr.getGyfsMc());


                        if (Boolean.TRUE.equals(dgDyYz)) {
                            sqxxMap.put("qlrGyfs", qlr.getGyfs());
                        }

                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            ywrZyfzList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY) + "占此房产比例" + qlr.getQlbl() + "%");
                        }

                        // Follows the same one-entry-per-dlrzjh rule as for the qlr agents.
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !ywrDlrzjh.contains(qlr.getDlrzjh())) {
                            String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(), Constants.AES_KEY);
                            ywrDlrmc.add(dlrmc);
                            ywrDlrdh.add(qlr.getDlrdh());
                            ywrDlrsfzjzlMc.add(qlr.getDlrsfzjzlMc());
                            ywrDlrzjh.add(qlr.getDlrzjh());
                        }
                        ywrFddbrhfzr.add(qlr.getFddbrhfzr());
                        ywrFddbrhfzrdh.add(qlr.getFddbrhfzrdh());
                        ywrlxdh.add(qlr.getQlrlxdh());
                        if (StringUtils.isNotBlank(qlr.getSkjm())) {
                            xwblMap.put("skjm", qlr.getSkjm());
                        }
                    }
                }
                //申请人签字
                List<String> qlrQzList = new ArrayList<>();
                // Signature lists hold id numbers: each side's own persons, followed by that
                // side's distinct agents. bxwrQzList has the same content as qlrQzList but is a
                // separate list.
                qlrQzList.addAll(qlrzjh);
                qlrQzList.addAll(qlrDlrzjh);
                List<String> ywrQzList = new ArrayList<>();
                ywrQzList.addAll(ywrzjh);
                ywrQzList.addAll(ywrDlrzjh);
                qzMap.put("qlrQzList", qlrQzList);
                qzMap.put("ywrQzList", ywrQzList);
                //不需外人签字
                List<String> bxwrList = new ArrayList<>();
                bxwrList.addAll(qlrzjh);
                bxwrList.addAll(qlrDlrzjh);
                qzMap.put("bxwrQzList",bxwrList);
                //受委托人签字
                qzMap.put("qlrDlrQzList", qlrDlrzjh);
                // These are the agent id lists themselves, not copies, and nothing appends to them
                // after this point.
                qzMap.put("ywrDlrQzList", ywrDlrzjh);

                // The sentence always ends with 。, so when there are no gyfs "2" persons the value
                // is just "。".
                String ywrZyfz = String.join(",", ywrZyfzList) + "。";
                xwblMap.put("ywrZyfz", ywrZyfz);
                String qlrZyfz = String.join(",", qlrZyfzList) + "。";
                xwblMap.put("qlrZyfz", qlrZyfz);
                // Stored as the StringBuilder object rather than as a String.
                xwblMap.put("qlfe", qlfe);

                // <br/> puts each person on its own line in the rendered table, while qlrgybl
                // alone is joined with commas. StringUtils.join turns null elements into empty
                // text.
                sqrqkMap.put("qlrmc", StringUtils.join(qlrmc, "<br/>"));
                sqrqkMap.put("qlrgybl", StringUtils.join(qlrgybl, ","));
                sqrqkMap.put("qlrsfzjzl", StringUtils.join(qlrsfzjzl, "<br/>"));
                sqrqkMap.put("qlrzjh", StringUtils.join(qlrzjh, "<br/>"));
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
            //房屋信息
            bdcqkMap.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(), 35));
            // Values pass through PdfCreateUtils.zdzfchh with a number per field: 35 for zl, 34
            // for bdcdyh and 9 for bdclx.
            bdcqkMap.put("bdcdyh", PdfCreateUtils.zdzfchh(sqxxZy.getBdcdyh(), 34));
            // The raw code is saved into bdclxdm before bdclx is overwritten with its dictionary
            // name.
            if (StringUtils.isNotBlank(sqxxZy.getBdclx())) {
                sqxxZy.setBdclxdm(sqxxZy.getBdclx());
                //不动产类型
                sqxxZy.setBdclx(zdService.getRedisUtilsDictMcByDm("BDCLX", sqxxZy.getBdclx()));
            }
            bdcqkMap.put("bdclx", PdfCreateUtils.zdzfchh(sqxxZy.getBdclx(), 9));
            bdcqkMap.put("mj", sqxxZy.getMj());
            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxxZy.getSqid());
            LOGGER.info("slbh:{}查询的fwxx:{}", slbh, JSON.toJSONString(gxYyFwXx));
            if (gxYyFwXx != null) {
                bdcqkMap.put("zdytmc", gxYyFwXx.getZdytmc());//宗地用途
                // Falls back to ghytmc when fwytmc is blank.
                bdcqkMap.put("fwyt", StringUtils.isNotBlank(gxYyFwXx.getFwytmc()) ? gxYyFwXx.getFwytmc() : gxYyFwXx.getGhytmc());
                bdcqkMap.put("qlxz", gxYyFwXx.getQlxzmc());
            }
            LOGGER.info("slbh:{}:bdcdjdyhtTxMap获取的申请信息为={}", slbh, JSON.toJSONString(sqxxModelsList));
            // Every model with land data writes the same bdcqkMap keys, so the values of the last
            // such model remain.
            for (SqxxModel sqxxModel : sqxxModelsList) {
                GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
                LOGGER.info("slbh:{}bdcdjdyhtTxMap获取的tdxx:{}", slbh, JSON.toJSONString(gxYyTdxx));
                if (null != gxYyTdxx) {
                    BigDecimal fttdmj = null;
                    BigDecimal dytdmj = null;
                    // tdsyqmj is set only when both parts are present. For example, "12.345" +
                    // "3.1" = 15.445, which rounds HALF_UP to "15.45".
                    if (StringUtils.isNotBlank(gxYyTdxx.getFttdmj()) && StringUtils.isNotBlank(gxYyTdxx.getDytdmj())) {
                        fttdmj = new BigDecimal(gxYyTdxx.getFttdmj());
                        dytdmj = new BigDecimal(gxYyTdxx.getDytdmj());
                        String tdsyqmj = fttdmj.add(dytdmj).setScale(2, RoundingMode.HALF_UP).toString();
                        LOGGER.info("slbh{},bdcdjdyhtTxMap的tdsyqmj{}，fttdmj{}，dytdmj{}", slbh, tdsyqmj, fttdmj.toString(), dytdmj.toString());
                        bdcqkMap.put("tdsyqmj", tdsyqmj);
                    }
                    bdcqkMap.put("zdmj", gxYyTdxx.getZdmj());

                    bdcqkMap.put("zdzhqllxMc", gxYyTdxx.getZdzhqllxMc());

                    bdcqkMap.put("tdyt", gxYyTdxx.getTdytmc());
                    // String concatenation renders a missing start or end time as the text "null".
                    bdcqkMap.put("tdsyqx", gxYyTdxx.getTdsyqssj() + "至" + gxYyTdxx.getTdsyjssj());
                }
            }
            //宗地使用权类型
            if (StringUtils.isNotBlank(sqxxZy.getZdzhqlxz())) {
                // zdzhqlxzmc is looked up only when the code is present; otherwise the field's
                // existing value reaches the template.
                sqxxZy.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxxZy.getZdzhqlxz()));
            }
            bdcqkMap.put("zdzhqlxz", sqxxZy.getZdzhqlxzmc());

            //工作物类型
            if (StringUtils.isNotBlank(sqxxZy.getGzwlx())) {
                // gzwlx is overwritten in place with its dictionary name.
                sqxxZy.setGzwlx(zdService.getRedisUtilsDictMcByDm("GZWLX", sqxxZy.getGzwlx()));
            }
            bdcqkMap.put("gzwlx", sqxxZy.getGzwlx());

            bdcqkMap.put("fczhs", PdfCreateUtils.zdzfchh(sqxxZy.getFczhList(), 35));


            //抵押信息
            //抵押方式
            dyqkMap.put("dyfs", sqxxZy.getDyfs());
            // Mortgage details start from sqxxZy. When a separate sqxxDy exists, the block below
            // overwrites dyfs and both dates, and also bdbzzqse when sqxxDy has one. The amount is
            // divided by 10000 before formatting, e.g. 1500000 becomes 150.0.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getBdbzzqse()))) {
                dyqkMap.put("bdbzzqse", TransformUtil.double6ToStr(sqxxZy.getBdbzzqse() / 10000));
            }
            // Dates print as yyyy-MM-dd, and a missing date prints as ten underscores instead.
            FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getZwlxqxksrq()))) {
                dyqkMap.put("zwlxqxksrq", DateUtils.formatTime(sqxxZy.getZwlxqxksrq(), DATE_FORMAT));
            } else {
                dyqkMap.put("zwlxqxksrq", "__________");
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getZwlxqxjsrq()))) {
                dyqkMap.put("zwlxqxjsrq", DateUtils.formatTime(sqxxZy.getZwlxqxjsrq(), DATE_FORMAT));
            } else {
                dyqkMap.put("zwlxqxjsrq", "__________");
            }

            //担保范围
            if (StringUtils.isNotBlank(sqxxZy.getDbfw())) {
                // sqxxMap.dbfw follows write order: sqxxZy's value first, then sqxxDy's, then the
                // first mortgage record of sqxxDy. Each later non-blank value replaces the earlier
                // one.
                sqxxMap.put("dbfw", sqxxZy.getDbfw());
            }

            // Uses sqxxDy when the sorting above found one. Otherwise the else branch reads only
            // the mortgage records of sqxxZy's sqid.
            if (sqxxDy != null && StringUtils.isNotBlank(sqxxDy.getSqid())) {
                if (StringUtils.isNotBlank(sqxxDy.getDbfw())) {
                    sqxxMap.put("dbfw", sqxxDy.getDbfw());
                }
                Map dyxxParams = new HashMap();
                dyxxParams.put("sqid", sqxxDy.getSqid());
                List<GxYySqxxDyxx> gxYySqxxDyxxes = sqxxDyxxService.querySqxxDyxxByMap(dyxxParams);
                if (CollectionUtils.isNotEmpty(gxYySqxxDyxxes)) {
                    //担保范围
                    if (StringUtils.isNotBlank(gxYySqxxDyxxes.get(0).getDbfw())) {
                        sqxxMap.put("dbfw", gxYySqxxDyxxes.get(0).getDbfw());
                    }
                    //关联异地
                    sqxxMap.put("sfczyd", gxYySqxxDyxxes.get(0).getSfczyd());
                }


                // Persons of sqxxDy with qlrlx "5" go to the ydyqr lists and those with qlrlx "1"
                // to the dyqr lists, with agents listed once per distinct dlrzjh. Names here are
                // used as stored, without the AESEncrypterUtil step applied to the sqxxZy persons.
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
                    for (Qlr dyqr : qlrList) {
                        if (StringUtils.equals("5", dyqr.getQlrlx())) {
                            ydyqrmc.add(dyqr.getQlrmc());
                            ydyqrsfzjzl.add(dyqr.getQlrsfzjzlMc());
                            ydyqrzjh.add(dyqr.getQlrzjh());
                            if (StringUtils.isNotBlank(dyqr.getDlrzjh()) && !ydyqrDlrzjh.contains(dyqr.getDlrzjh())) {
                                ydyqrDlrzjh.add(dyqr.getDlrzjh());
                            }
                        } else if (StringUtils.equals("1", dyqr.getQlrlx())) {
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
                    sqrqkMap.put("dyqrmc", PdfCreateUtils.zdzfchh(StringUtils.join(dyqrmc, ","), 35));
                    sqrqkMap.put("dyqrsfzjzl", PdfCreateUtils.zdzfchh(StringUtils.join(dyqrsfzjzl, ","), 17));
                    // Id numbers are joined with ",<br/>", while names and id types are joined
                    // with "," and then passed through zdzfchh.
                    sqrqkMap.put("dyqrzjh", StringUtils.join(dyqrzjh, ",<br/>"));


                    sqrqkMap.put("ydyqrmc", PdfCreateUtils.zdzfchh(StringUtils.join(ydyqrmc, ","), 35));
                    sqrqkMap.put("ydyqrsfzjzl", PdfCreateUtils.zdzfchh(StringUtils.join(ydyqrsfzjzl, ","), 17));
                    sqrqkMap.put("ydyqrzjh", StringUtils.join(ydyqrzjh, ",<br/>"));

                }

                dyqkMap.put("dyfs", sqxxDy.getDyfs());
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getBdbzzqse()))) {
                    dyqkMap.put("bdbzzqse", TransformUtil.double6ToStr(sqxxDy.getBdbzzqse() / 10000));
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
                //按受理编号和申请id获取抵押信息
                Map dyxxMap = new HashMap();
                // This second query adds slbh to the filter. Its first record feeds dyqkMap (dbfw,
                // dkfs, sfjzdyqjdywzrdm), separately from the sqxxMap dbfw set above.
                dyxxMap.put("slbh", sqxxDy.getSlbh());
                dyxxMap.put("sqid", sqxxDy.getSqid());
                List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    dyqkMap.put("dbfw", dyxxList.get(0).getDbfw());
                    dyqkMap.put("dkfs", dyxxList.get(0).getDkfsmc());
                    dyqkMap.put("sfjzdyqjdywzrdm", dyxxList.get(0).getSfjzdyqjdywzrdm());
                }

            } else {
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
            //问题
            HashMap zdSqxxTkMap=new HashMap(2);
            // Questions are those configured for sqxxZy's sqlx with qlrlx "0". When none exist,
            // tkList becomes an empty list, so the template always gets a list.
            zdSqxxTkMap.put("sqlx",sqxxZy.getSqlx());
            zdSqxxTkMap.put("qlrlx","0");
            List<ZdSqxxTk> tkList=zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
            if (CollectionUtils.isNotEmpty(tkList)){
                LOGGER.info("将询问笔录内容生成申请书 tkList:{}", PublicUtil.getBeanByJsonObj(tkList,Object.class));
                Map<String, String> tmbhda =new HashMap<>() ;
                Map sqxxWxblMap=new HashMap(1);
                sqxxWxblMap.put("slbh",slbh);
                // Answers come from the dmDa JSON of the first SqxxWxbl for slbh, parsed into a
                // map. Without such a record tmbhda stays empty and every da is null.
                List<SqxxWxbl> sqxxWxblList=sqxxWxblService.querySqxxWxblByMap(sqxxWxblMap);
                LOGGER.info("slbh:{},将询问笔录内容生成申请书 sqxxWxblList:{}", slbh,PublicUtil.getBeanByJsonObj(sqxxWxblList,Object.class));
                if (CollectionUtils.isNotEmpty(sqxxWxblList)){
                    SqxxWxbl sqxxWxbl=sqxxWxblList.get(0);
                    tmbhda=PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
                }
                // For each question, tm passes through zdzfchh with 49. xx is parsed into xxMap
                // when it is JSON, otherwise xxMap is an empty map. da is the answer stored under
                // the question's dm when isXx is 1, or under "qtsx" when isXx is 0. A null isXx
                // becomes "null" and leaves da unset.
                for (ZdSqxxTk zdSqxxTk : tkList) {
                    zdSqxxTk.setTm(PdfCreateUtils.zdzfchh(zdSqxxTk.getTm(), 49));
                    if (StringUtils.isNotBlank(zdSqxxTk.getXx()) && PublicUtil.isJson(zdSqxxTk.getXx())) {
                        zdSqxxTk.setXxMap(PublicUtil.getBeanByJsonObj(zdSqxxTk.getXx(), HashMap.class));
                    } else {
                        zdSqxxTk.setXxMap(new HashMap());
                    }
                    if (StringUtils.equals(String.valueOf(zdSqxxTk.getIsXx()),"1")){
                        zdSqxxTk.setDa(tmbhda.get(zdSqxxTk.getDm()));
                    }else if (StringUtils.equals(String.valueOf(zdSqxxTk.getIsXx()),"0")){
                        zdSqxxTk.setDa(tmbhda.get("qtsx"));
                    }

                }
            }else {
                tkList = new ArrayList<>();
            }
            // zrfcrfgx comes from the last taxation record for slbh that has a non-blank
            // zrfcrfgxdm. Without one, the key is absent.
            HashMap tMap = new HashMap();
            tMap.put("slbh", slbh);
            List<TaxationEntity> taxationList = dao.selectTaxationList(tMap);
            if (CollectionUtils.isNotEmpty(taxationList)) {
                for (TaxationEntity taxationEntity : taxationList) {
                    if (StringUtils.isNotBlank(taxationEntity.getZrfcrfgxdm())) {
                        xwblMap.put("zrfcrfgx", taxationEntity.getZrfcrfgxdm());
                    }
                }
            }

            // These are put only inside the sqxxZy block, so without a main record the template
            // sees none of these keys.
            zySqsDataMap.put("tkList", tkList);
            zySqsDataMap.put("qzMap", qzMap);
            zySqsDataMap.put("sqxxMap", sqxxMap);
            zySqsDataMap.put("sqrqkMap", sqrqkMap);

            zySqsDataMap.put("bdcqkMap", bdcqkMap);
            zySqsDataMap.put("dyqkMap", dyqkMap);
            zySqsDataMap.put("xwblMap", xwblMap);
        }
        // The barcode encodes slbh and is regenerated on every call, even when no record was
        // found. It is saved as txm/<slbh>.jpg under the e-sign file path, and ImageIO.write
        // replaces an earlier image for the same slbh.
        String filePath = BairunEsignUtil.getBairunEsignFilePath();
        BufferedImage image = BarCodeUtils.getBarCodeWithWords(slbh, slbh, "", "", 300, 50, 300, 90);
        // 条形码图片路径
        String txmlj = filePath + File.separator + "txm" + File.separator + slbh + ".jpg";
        // 将条形码图片保存到另外文件的位置
        File parentPath = new File(filePath + File.separator + "txm");
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        try {
            ImageIO.write(image, "jpg", new File(txmlj));
            zySqsDataMap.put("imgSrcTxm", "file:///" + txmlj);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LOGGER.info("PushTaiXingPdfSqsServiceImpl,zySqsDataMap：{}", JSON.toJSONString(zySqsDataMap));
        return zySqsDataMap;
    }


    //分数相加，结果约分
    public String fsjf(String first, String second) {

        // Adds two fraction strings of the form "n/d" and reduces the sum, returning "1" whenever
        // the reduced denominator is 1. For "1/2" + "1/3": the common denominator is lcm(2,3) = 6,
        // the numerator is 6/2·1 + 6/3·1 = 5, gcd(6,5) = 1, so the result is "5/6". For "1/2" +
        // "1/2": the denominator is 2, the numerator is 2, gcd is 2, the sum reduces to 1/1, so
        // the result is "1". Only the parts around the first slash are used, and both must parse
        // as int.
        String[] firstParts = first.split("/");
        String[] secondParts = second.split("/");

        //求最小公倍数
        int commonDenominator = minCommonMultiple(Integer.parseInt(firstParts[1]), Integer.parseInt(secondParts[1]));
        //分子
        int numerator = (commonDenominator / Integer.parseInt(firstParts[1])) * Integer.parseInt(firstParts[0]) + (commonDenominator / Integer.parseInt(secondParts[1])) * Integer.parseInt(secondParts[0]);
        //分母
        int denominator = commonDenominator;

        //计算最大公约数
        int divisor = PushkunshanPdfSqsZyServiceImpl.maxCommonDivisor(denominator, numerator);

        //分子、分母除以最大公约数
        if (divisor != 0) {
            numerator = numerator / divisor;
            denominator = denominator / divisor;
        }
        //约分后分母为1时返回1
        if (denominator == 1) {
            // getFtlData compares its running total with "1" to decide whether shares keep their
            // stored form.
            return "1";
        }
        //拼接分子、分母返回
        return numerator + "/" + denominator;
    }

    //求最大公约数
    public static int maxCommonDivisor(int a, int b) {
        // Recursive Euclid: the arguments are swapped so that a ≥ b, then gcd(a, b) = gcd(b, a mod
        // b) until b divides a. For example, (12, 18) becomes (18, 12); 18 mod 12 = 6 gives (12,
        // 6), which returns 6.
        if (a < b) {
            int temp = a;
            a = b;
            b = temp;
        }
        if (a % b == 0)
            return b;
        else
            return maxCommonDivisor(b, a % b);
    }

    /**
     * Adds through BigDecimal.valueOf, which uses each double's shortest decimal string, so 0.1 +
     * 0.2 returns 0.3 rather than 0.30000000000000004.
     */
    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * Removes in place, through the iterator, each Qlr whose qlrmc plus decrypted qlrzjh matches
     * an earlier element, keeping the first occurrence. The same list is returned, and a null or
     * empty list comes back unchanged. The list must support Iterator.remove.
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Qlr qlr = iterable.next();
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterable.remove();
                } else {
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }

    //最小公倍数
    public static int minCommonMultiple(int a, int b) {
        // Least common multiple computed as a·b / gcd(a, b). For example, (4, 6) gives 24 / 2 =
        // 12.
        return (a * b) / maxCommonDivisor(a, b);
    }
}
