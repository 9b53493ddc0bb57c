/*
 * Builds the Kunshan mortgage registration application PDF for one acceptance number (slbh) and
 * records it as an attachment of the application. doWork first calls getFtlData. getFtlData walks
 * every application model under the slbh and takes the last one whose type is not flagged sfdy="1"
 * as the source record. From it, getFtlData fills nested maps (sqxxMap, bdcqkMap, dyqkMap,
 * sqrqkMap, qzMap, xwblMap) plus a barcode image path. doWork then merges in the mortgage contract
 * data from PdfBdcdjDyhtService and renders the template kunshan/bdcdjsqsDy.ftl to a file under a
 * date-based directory. It saves the attachment record only if that file exists, is readable and
 * is non-empty.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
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
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean implementing PushCoreService, so push processing reaches it through
 * doWork(Push); only the slbh of the push is read.
 */
@Service
public class PushkunshanPdfSqsDyServiceImpl implements PushCoreService {
    /**
     * 日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PushkunshanPdfSqsDyServiceImpl.class);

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

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    ZdSqxxTkService zdSqxxTkService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;

    @Autowired
    FjxxService fjxxService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("PushkunshanPdfSqsDyServiceImpl开始生成抵押申请书，slbh:{}", slbh);
        //获取数据map
        Map root = getFtlData(slbh);
        // getFtlData already stored year and month and used the key "date" for the day, so the
        // template receives both "date" and "day". Calendar.MONTH is zero-based, hence the +1:
        // January gives "1".
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DATE));
        root.put("year", year);
        root.put("month", month);
        root.put("day", day);
        // Contract data is merged last with putAll, so any key it shares with the application data
        // replaces the earlier value, including sqlxdm used by the signature lookup.
        Map dyhtDataMap = pdfBdcdjDyhtService.bdcdjdyhtTxMap(slbh, null);
        root.putAll(dyhtDataMap);

        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String sqlxdm = "";
        // This is a second pass over the same models. sqlxdm ends as the code of the last model's
        // type. sqid ends as the sqid of the last model not flagged sfdy="1", and keeps the
        // getFtlData value when every model is flagged.
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        // 为了取其他申请类型的sqid,这里多循环一次
        for (SqxxModel sqxxModel : sqxxModelsList) {
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
            sqlxdm = sqlx.getDm();
            boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
            if (!sfdy) {
                sqid = sqxxModel.getSqxx().getSqid();
            }
        }

        // Template path relative to basePath; its name without the extension also keys the
        // electronic signature lookup below.
        String ftlName = "kunshan" + File.separator + "bdcdjsqsDy.ftl";
        // The Fjxm gets a fresh PublicUtil.hex32 id and the chosen sqid; that xmid is replaced
        // below when an existing attachment item is found.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("1011");//抵押登记申请书
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        String filemc = "抵押申请书";
        String fjlx = "1011";
        // Type code "60", taken from the last model, renames the file to the cancellation form and
        // changes the attachment type passed to saveGxYYFjxmAndFjxx. The fjlx already copied into
        // fjxx stays 1011.
        if (StringUtils.equals(sqlxdm, "60")) {
            filemc = "抵押注销申请书";
            fjlx = "607777";
        }
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // Relative storage path fileCenterSqxxSqbd/<sqid>/<creator>, with date directories added
        // by FilePathUtil; the same relative string is later saved in the attachment record.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);


        // The disk root is upload.path when it is configured, otherwise egov-home/bdc/data under
        // the servlet container's catalina.home.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        //先在附件信息中找抵押申请书
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1011");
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
        //不存在再去附件项目中找
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "997");
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }
        // The mkdirs result is only logged; a directory that cannot be created shows up later as a
        // write failure.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        // Templates are resolved under the deployed webapp's WEB-INF. With whole.test.data=true
        // they come from the classpath root with "classes/" removed, e.g. .../target/classes/
        // becomes .../target/.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = getClass().getResource("/").getPath().replace("classes/", "");
        }
        // Signature entries are looked up by slbh, the type code in the data map and the template
        // path without extension, i.e. kunshan plus separator plus bdcdjsqsDy.
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, (String) root.get("sqlxdm"), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
        LOGGER.info("slbh:{}PushkunshanPdfSqsDyServiceImpl->dzqmList:{} ", slbh, JSON.toJSONString(dzqmList));
        LOGGER.info("slbh:{}PushkunshanPdfSqsDyServiceImpl打印模板:{}", slbh, ftlName);
        LOGGER.info("slbh:{}PushkunshanPdfSqsDyServiceImpl打印数据:{}", slbh, JSONObject.toJSONString(root));
        try {
            byte[] bytes;
            // When signature entries exist, the PDF is built by PDFExportUtil with them; otherwise
            // it is built by PdfCreateUtils with an empty last argument.
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                LOGGER.info("PushkunshanPdfSqsDyServiceImpl->dzqmList: {}", dzqmList.size() > 0 ? dzqmList.get(0).getSlbh() : JSON.toJSONString(dzqmList));
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqmList);
            } else {
                bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            }
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            // Render and write errors are only logged, not rethrown; the file check below decides
            // whether an attachment record is saved.
            LOGGER.error("{}PushkunshanPdfSqsDyServiceImpl,生成附件异常,root:{} ERROR:{} ", slbh, JSON.toJSONString(root), e);
        }
        LOGGER.info("PushkunshanPdfSqsDyServiceImpl,slbh:{},保存不动产登记申请表保存路径:{} ，磁盘实际路径:{}", slbh, parentPath.getPath(), parentPath.getPath() + File.separator + filemc + ".pdf");
        //生成pdf后 保存附件信息
        File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
        // A missing, empty or unreadable file skips the record and logs an error. A readable file
        // left at the same path by an earlier run still passes this check.
        if (pdfFile.exists() && pdfFile.length() != 0 && pdfFile.canRead()) {
            // Saves the attachment with the sqid chosen above, fjlx 1011 or 607777, the display
            // name and the relative path.
            fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "", filemc + ".pdf", filemc, fjlx, filepath);
        } else {
            LOGGER.error("{}系统导出{}失败，目标PDF文件不可操作或无内容", slbh, filemc);
        }
        // Always returns null, whatever happened above.
        return null;
    }

    /**
     * 获取模板 数据map
     * @param slbh
     * @return
     */
    public Map getFtlData(String slbh) {
        //申请信息获取
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        LOGGER.info("slbh:{},获取的申请信息为:{}", slbh, JSON.toJSONString(sqxxModelsList));
        // This is the single map returned to the template. The nested maps built below are stored
        // in it under qzMap, sqxxMap, sqrqkMap, bdcqkMap, dyqkMap and xwblMap.
        Map zySqsDataMap = new HashMap();
        // Stays a freshly constructed Sqxx when no model in the loop qualifies as the source
        // record.
        Sqxx sqxxDy = new Sqxx();
        List<Qlr> qlrs = new ArrayList<Qlr>();
        List<Qlr> ywrs = new ArrayList<Qlr>();
        List<Qlr> dyqrs = new ArrayList<Qlr>();
        List<Qlr> qlrList = new ArrayList<Qlr>();
        List<GxYySqxxDyxx> dyxxList = new ArrayList<GxYySqxxDyxx>();
        GxYyFwXx gxYyFwXx = new GxYyFwXx();
        //多申请 循环
        for (SqxxModel sqxxModel : sqxxModelsList) {
            qlrList = sqxxModel.getQlrList();
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
            // Overwritten on every pass, and again below with the source record's sqlx.
            zySqsDataMap.put("sqlxdm", sqlx.getDm());
            boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
            if (CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())) {
                dyxxList = sqxxModel.getDyxxList();
            }
            if (null != sqxxModel.getFwXx()) {
                gxYyFwXx = sqxxModel.getFwXx();
            }
            // Within the qualifying models, parties with qlrlx "2" feed the mortgagor (dyr) lists
            // and parties with qlrlx "1" feed the mortgagee (dyqr) lists.
            if (!sfdy) {
                sqxxDy = sqxxModel.getSqxx();
                //获取义务人
                qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                //获取抵押权人
                dyqrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
            }
        }
        Map qzMap = new HashMap<>(3);
        Map sqxxMap = new HashMap<>(3);
        Map bdcqkMap = new HashMap<>(3);
        Map dyqkMap = new HashMap<>(3);
        Map xwblMap = new HashMap<>();
        Map sqrqkMap = new HashMap();

        sqxxMap.put("sszsbs", sqxxDy.getSszsbs());
        // Flag codes become 是 or 否 for printing; any other value passes through unchanged.
        if (StringUtils.equals(sqxxDy.getSffbcz(), "1")) {
            sqxxDy.setSffbcz("是");
        } else if (StringUtils.equals(sqxxDy.getSffbcz(), "0")) {
            sqxxDy.setSffbcz("否");
        }
        sqxxMap.put("sffbcz", sqxxDy.getSffbcz());
        // The QLLX dictionary name replaces the code only when the lookup returns a non-blank
        // name, so an unknown code prints as the raw code.
        if (StringUtils.isNotBlank(sqxxDy.getQllx())) {
            String mc = zdService.getRedisUtilsDictMcByDm("QLLX", sqxxDy.getQllx());
            if (StringUtils.isNotBlank(mc)) {
                sqxxDy.setQllx(mc);
            }
        }
        sqxxMap.put("qllxmc", sqxxDy.getQllx());

        // The display name prefers djsqlxmc, then mc; it is an empty string when the type is not
        // found or both names are blank.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxDy.getSqlx());
        String sqlxmc = "";
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getDjsqlxmc())) {
            sqlxmc = sqlx.getDjsqlxmc();
        } else if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
            sqlxmc = sqlx.getMc();
        }
        sqxxMap.put("sqlxmc", sqlxmc);

        // kongge is a two-space filler string for the template.
        zySqsDataMap.put("kongge", "  ");
        zySqsDataMap.put("sqdjlxZy", sqxxDy.getSqdjlx());
        // Replaces the sqlxdm put in the loop with the source record's sqlx; doWork uses this
        // value for the signature lookup unless the contract map overrides it.
        zySqsDataMap.put("sqlxdm", sqxxDy.getSqlx());
        bdcqkMap.put("sqlxdm", sqxxDy.getSqlx());
        zySqsDataMap.put("sqid", sqxxDy.getSqid());
        zySqsDataMap.put("createUserid", sqxxDy.getCreateUserid());
        //获取年月日
        Calendar cal = Calendar.getInstance();
        zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DATE)));
        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        zySqsDataMap.put("area", area);

        //登记原因
        Map queryMap = Maps.newHashMap();
        queryMap.put("sqlxdm", sqxxDy.getSqlx());
        queryMap.put("djyy", sqxxDy.getDjyy());
        List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
        if (CollectionUtils.isNotEmpty(djyyList)) {
            sqxxDy.setDjyyMc(djyyList.get(0).getMc());
        }
        sqxxMap.put("djyy", sqxxDy.getDjyyMc());

        // Text fields pass through PdfCreateUtils.zdzfchh with a per-field number: 35 for
        // location, 34 for unit number and 9 for property type. Party fields below use 35 or 17.
        bdcqkMap.put("zl", PdfCreateUtils.zdzfchh(sqxxDy.getZl(), 35));
        bdcqkMap.put("bdcdyh", PdfCreateUtils.zdzfchh(sqxxDy.getBdcdyh(), 34));
        // The raw code is kept in bdclxdm before bdclx is replaced by its BDCLX name. Unlike qllx,
        // the replacement happens even when the lookup returns nothing.
        if (StringUtils.isNotBlank(sqxxDy.getBdclx())) {
            sqxxDy.setBdclxdm(sqxxDy.getBdclx());
            sqxxDy.setBdclx(zdService.getRedisUtilsDictMcByDm("BDCLX", sqxxDy.getBdclx()));
        }
        bdcqkMap.put("bdclx", PdfCreateUtils.zdzfchh(sqxxDy.getBdclx(), 9));
        bdcqkMap.put("mj", sqxxDy.getMj());
        LOGGER.info("查询的fwxx==" + JSON.toJSONString(gxYyFwXx));
        if (gxYyFwXx != null) {
            bdcqkMap.put("zdytmc", gxYyFwXx.getZdytmc());
            // The use value falls back from fwytmc to ghytmc when fwytmc is blank.
            bdcqkMap.put("fwyt", StringUtils.isNotBlank(gxYyFwXx.getFwytmc()) ? gxYyFwXx.getFwytmc() : gxYyFwXx.getGhytmc());
        }

        LOGGER.info("slbh:{}bdcdjdyhtTxMap获取的申请信息为:{}", slbh, JSON.toJSONString(sqxxModelsList));
        // Every model with land info writes into bdcqkMap, so the last such model's values are the
        // ones printed.
        for (SqxxModel sqxxModel : sqxxModelsList) {
            GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
            LOGGER.info("slbh:{},bdcdjdyhtTxMap获取的tdxx", slbh, JSON.toJSONString(gxYyTdxx));
            if (null != gxYyTdxx) {
                BigDecimal fttdmj = null;
                BigDecimal dytdmj = null;
                // Total land area is shared plus exclusive area, rounded HALF_UP to two places:
                // "12.345" + "30.1" = 42.445 gives "42.45". If either value is blank the key is
                // not set. A non-numeric value makes new BigDecimal throw NumberFormatException
                // out of this method.
                if (StringUtils.isNotBlank(gxYyTdxx.getFttdmj()) && StringUtils.isNotBlank(gxYyTdxx.getDytdmj())) {
                    fttdmj = new BigDecimal(gxYyTdxx.getFttdmj());
                    dytdmj = new BigDecimal(gxYyTdxx.getDytdmj());
                    String tdsyqmj = (fttdmj.add(dytdmj)).setScale(2, RoundingMode.HALF_UP).toString();
                    LOGGER.info("slbh:{},bdcdjdyhtTxMap的tdsyqmj{}，fttdmj{}，dytdmj{}", slbh, tdsyqmj, fttdmj.toString(), dytdmj.toString());
                    bdcqkMap.put("tdsyqmj", tdsyqmj);
                }
                bdcqkMap.put("tdyt", gxYyTdxx.getTdytmc());
                // The term joins start and end with 至; a null end appears as the text "null".
                bdcqkMap.put("tdsyqx", gxYyTdxx.getTdsyqssj() + "至" + gxYyTdxx.getTdsyjssj());
            }
        }
        if (null != gxYyFwXx) {
            bdcqkMap.put("qlxz",gxYyFwXx.getQlxzmc());
        }

        //权利性质
        if (StringUtils.isNotBlank(sqxxDy.getZdzhqlxz())) {
            sqxxDy.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxxDy.getZdzhqlxz()));
        }
        bdcqkMap.put("zdzhqlxz", sqxxDy.getZdzhqlxzmc());
        if (StringUtils.isNotBlank(sqxxDy.getGzwlx())) {
            sqxxDy.setGzwlx(zdService.getRedisUtilsDictMcByDm("GZWLX", sqxxDy.getGzwlx()));
        }
        bdcqkMap.put("gzwlx", sqxxDy.getGzwlx());
        //房产证号
        bdcqkMap.put("fczhs", PdfCreateUtils.zdzfchh(sqxxDy.getFczhList(), 35));
        //抵押情况
        dyqkMap.put("dyfs", sqxxDy.getDyfs());

        // The secured amount is printed in units of ten thousand, e.g. 1500000 / 10000.0 = 150.0,
        // then formatted by TransformUtil.double6ToStr.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getBdbzzqse()))) {
            dyqkMap.put("bdbzzqse", TransformUtil.double6ToStr(sqxxDy.getBdbzzqse() / 10000.0));
        }
        // Dates print as yyyy年MM月dd日; a blank date prints ten underscores instead.
        FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy年MM月dd日");//指定输出日期格式

        //债务履行期限开始时间
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxksrq()))) {
            dyqkMap.put("zwlxqxksrq", DateUtils.formatTime(sqxxDy.getZwlxqxksrq(), DATE_FORMAT));
        } else {
            dyqkMap.put("zwlxqxksrq", "__________");
        }

        //债务履行期限结束时间
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxjsrq()))) {
            dyqkMap.put("zwlxqxjsrq", DateUtils.formatTime(sqxxDy.getZwlxqxjsrq(), DATE_FORMAT));
        } else {
            dyqkMap.put("zwlxqxjsrq", "__________");
        }
        if (StringUtils.isNotBlank(sqxxDy.getDbfw())) {
            sqxxMap.put("dbfw", sqxxDy.getDbfw());
        }

        // Party, guarantee and signature data are filled only when the source record has a
        // non-blank sqid. For dbfw, the record's own value comes first and is then replaced by the
        // first GxYySqxxDyxx row for that sqid when that row's value is non-blank.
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
                // sfczyd is copied from the first mortgage-info row as stored, without a blank
                // check.
                sqxxMap.put("sfczyd",gxYySqxxDyxxes.get(0).getSfczyd());
            }
            //  获取申请人信息 循环
            if (CollectionUtils.isNotEmpty(qlrList)) {
                List<String> dyqrmc = new ArrayList<String>();
                List<String> dyqrsfzjzl = new ArrayList<String>();
                List<String> dyqrzjh = new ArrayList<String>();
                List<String> dyrmc = new ArrayList<String>();
                List<String> dyrsfzjzl = new ArrayList<String>();
                List<String> dyrzjh = new ArrayList<String>();
                List<String> dyqrDlrmc = new ArrayList<String>();
                List<String> dyrDlrmc = new ArrayList<String>();
                List<String> dyqrDlrdh = new ArrayList<String>();
                List<String> dyrDlrdh = new ArrayList<String>();
                List<String> dyqrDlrzjh = new ArrayList<String>();
                List<String> dyrDlrzjh = new ArrayList<String>();
                List<String> dyqrfddbrmc = new ArrayList<String>();
                List<String> dyrfddbrmc = new ArrayList<String>();
                List<String> dyqrfddbrdh = new ArrayList<String>();
                List<String> dyrfddbrdh = new ArrayList<String>();
                List<String> dyrZyfzList = new ArrayList<String>();
                // gyfs ends as the last obligor's co-ownership name and decides whether the share
                // summary is shown.
                String gyfs = "";

                // Names, agent names and legal-representative names are AES-decrypted with
                // Constants.AES_KEY; id numbers and phones are added as stored. Each party adds
                // exactly one entry to every list, so the lists stay index-aligned.
                for (Qlr qlr : qlrs) {//义务人
                    String qlrmc = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY);
                    String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(), Constants.AES_KEY);
                    String fddbrmc = AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzr(), Constants.AES_KEY);
                    gyfs = qlr.getGyfsMc();
                    dyrmc.add(qlrmc);
                    dyrsfzjzl.add(qlr.getQlrsfzjzlMc());
                    dyrzjh.add(qlr.getQlrzjh());
                    dyrDlrmc.add(dlrmc);
                    dyrDlrdh.add(qlr.getDlrdh());
                    dyrDlrzjh.add(qlr.getDlrzjh());
                    dyrfddbrmc.add(fddbrmc);
                    dyrfddbrdh.add(qlr.getFddbrhfzrdh());
                    // Overwritten per obligor, so the last obligor's co-ownership code and name
                    // remain.
                    xwblMap.put("dyrGyfs", qlr.getGyfs());
                    xwblMap.put("dyrGyfsMc", qlr.getGyfsMc());
                    dyrZyfzList.add(qlrmc + "占此房产比例" + qlr.getQlbl() + "%");
                }
                for (Qlr qlr : dyqrs) {//抵押权人
                    String qlrmc = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY);
                    String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(), Constants.AES_KEY);
                    String fddbrmc = AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzr(), Constants.AES_KEY);
                    dyqrmc.add(qlrmc);
                    dyqrsfzjzl.add(qlr.getQlrsfzjzlMc());
                    dyqrzjh.add(qlr.getQlrzjh());
                    dyqrDlrmc.add(dlrmc);
                    dyqrDlrdh.add(qlr.getDlrdh());
                    dyqrDlrzjh.add(qlr.getDlrzjh());
                    dyqrfddbrmc.add(fddbrmc);
                    dyqrfddbrdh.add(qlr.getFddbrhfzrdh());
                }
                // Share summary: parties A and B with qlbl 50 each give "A占此房产比例50%,B占此房产比例50%。".
                // It is exposed only for 按份共有, and an empty list yields just "。".
                String dyrZyfz = String.join(",", dyrZyfzList) + "。";
                if (StringUtils.equals("按份共有", gyfs)) {
                    xwblMap.put("dyrZyfz", dyrZyfz);
                }

                // bxwrList holds the obligors' id numbers followed by their agents' id numbers,
                // both in qlrs order.
                List<String> bxwrList = new ArrayList<>();
                bxwrList.addAll(dyrzjh);
                bxwrList.addAll(dyrDlrzjh);

                // qzMap passes the per-role id-number lists to the template under these keys,
                // alongside the signature entries selected in doWork.
                qzMap.put("dyqrQzList", dyqrzjh);
                qzMap.put("dyrQzList", dyrzjh);
                qzMap.put("bxwrQzList", bxwrList);
                qzMap.put("dyrDlrQzList", dyrDlrzjh);
                qzMap.put("dyqrDlrQzList", dyqrDlrzjh);

                // Multiple parties are joined with <br/> line breaks. Names and id types also pass
                // through zdzfchh with 35 or 17, while id numbers, legal-representative fields and
                // the mortgagor agents' phones are used as joined.
                sqrqkMap.put("dyqrmc", PdfCreateUtils.zdzfchh((StringUtils.join(dyqrmc, "<br/>")), 35));
                sqrqkMap.put("dyqrsfzjzl", PdfCreateUtils.zdzfchh((StringUtils.join(dyqrsfzjzl, "<br/>")), 17));
                sqrqkMap.put("dyqrzjh", StringUtils.join(dyqrzjh, "<br/>"));
                sqrqkMap.put("dyqrDlrmc", PdfCreateUtils.zdzfchh((StringUtils.join(dyqrDlrmc, "<br/>")), 35));
                sqrqkMap.put("dyqrDlrdh", PdfCreateUtils.zdzfchh((StringUtils.join(dyqrDlrdh, "<br/>")), 17));
                sqrqkMap.put("dyqrfddbrmc",  StringUtils.join(dyqrfddbrmc, "<br/>"));
                sqrqkMap.put("dyqrfddbrdh",  StringUtils.join(dyqrfddbrdh, "<br/>"));
                sqrqkMap.put("dyrmc", PdfCreateUtils.zdzfchh((StringUtils.join(dyrmc, "<br/>")), 35));
                sqrqkMap.put("dyrsfzjzl", PdfCreateUtils.zdzfchh((StringUtils.join(dyrsfzjzl, "<br/>")), 17));
                sqrqkMap.put("dyrzjh", StringUtils.join(dyrzjh, "<br/>"));
                sqrqkMap.put("dyrDlrmc", PdfCreateUtils.zdzfchh((StringUtils.join(dyrDlrmc, "<br/>")), 35));
                sqrqkMap.put("dyrDlrdh", StringUtils.join(dyrDlrdh, "<br/>"));
                sqrqkMap.put("dyrfddbrmc",  StringUtils.join(dyrfddbrmc, "<br/>"));
                sqrqkMap.put("dyrfddbrdh",  StringUtils.join(dyrfddbrdh, "<br/>"));
            }

             // The mortgage fields are written again with the same rules as above, so the values
             // match for records that have an sqid.
             dyqkMap.put("dyfs",sqxxDy.getDyfs());
             if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getBdbzzqse()))){
                 dyqkMap.put("bdbzzqse",TransformUtil.double6ToStr(sqxxDy.getBdbzzqse() / 10000.0));
             }
             if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxksrq()))){
                 dyqkMap.put("zwlxqxksrq",DateUtils.formatTime(sqxxDy.getZwlxqxksrq(),DATE_FORMAT));
             }else{
                 dyqkMap.put("zwlxqxksrq","__________");
             }
             if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxjsrq()))){
                 dyqkMap.put("zwlxqxjsrq",DateUtils.formatTime(sqxxDy.getZwlxqxjsrq(),DATE_FORMAT));
             }else{
                 dyqkMap.put("zwlxqxjsrq","__________");
             }

            Map dyxxMap = new HashMap();
            dyxxMap.put("slbh", sqxxDy.getSlbh());
            dyxxMap.put("sqid", sqxxDy.getSqid());
            //担保范围、贷款方式
            if (CollectionUtils.isNotEmpty(dyxxList)) {
                dyqkMap.put("dbfw", dyxxList.get(0).getDbfw());
                dyqkMap.put("dkfs",dyxxList.get(0).getDkfsmc());
                dyqkMap.put("sfjzdyqjdywzrdm", dyxxList.get(0).getSfjzdyqjdywzrdm());
            }
        }

        HashMap zdSqxxTkMap = new HashMap(2);
        zdSqxxTkMap.put("sqlx",sqxxDy.getSqlx());
        zdSqxxTkMap.put("qlrlx","0");
        zySqsDataMap.put("qzMap", qzMap);
        zySqsDataMap.put("sqxxMap", sqxxMap);
        zySqsDataMap.put("sqrqkMap", sqrqkMap);
        zySqsDataMap.put("bdcqkMap", bdcqkMap);
        zySqsDataMap.put("dyqkMap", dyqkMap);
        zySqsDataMap.put("xwblMap", xwblMap);

        //条形码
        String filePath = BairunEsignUtil.getBairunEsignFilePath();
        BufferedImage image = BarCodeUtils.getBarCodeWithWords(slbh, slbh, "", "", 300, 50, 300, 90);
        String txmlj = filePath + File.separator + "txm" + File.separator + slbh + ".jpg";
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
        LOGGER.info("slbh:{}PushTaiXingPdfSqsServiceImpl,zySqsDataMap：{}",slbh,JSON.toJSONString(zySqsDataMap));
        return zySqsDataMap;
    }

    /****
     * <p>
     *     计算两个分数之和
     * </p>
     *
     * @param first 分数
     * @param second 分数
     * @return java.lang.String 计算结果
     */
    public String fsjf(String first, String second) {
        // Adds two "numerator/denominator" strings over the least common multiple of the
        // denominators, then reduces by the gcd. For "1/2" + "1/3": lcm 6, numerator 6/2*1 + 6/3*1
        // = 5, gcd(6,5) = 1, giving "5/6". "1/2" + "1/2" reduces 2/2 to 1/1 and returns "1". A
        // string without "/" throws ArrayIndexOutOfBoundsException.
        String[] firstParts = first.split("/");
        String[] secondParts = second.split("/");
        int fenmu = minCommonMultiple(Integer.parseInt(firstParts[1]),Integer.parseInt(secondParts[1]));
        int fenzi = fenmu / Integer.parseInt(firstParts[1]) * Integer.parseInt(firstParts[0])
                +fenmu / Integer.parseInt(secondParts[1]) * Integer.parseInt(secondParts[0]);
        int yueshu = maxCommonDivisor(fenmu, fenzi);
        if(yueshu != 0){
            fenzi=fenzi/yueshu;
            fenmu=fenmu/yueshu;
        }

        if(fenmu == 1) return "1";
        return fenzi+"/"+fenmu;
    }

    /**
     * Recursive Euclid: the larger value is moved into m, then gcd(m, n) = gcd(n, m % n) until the
     * remainder is 0, e.g. (4, 6) -> (6, 4) -> (4, 2) -> 2. A zero smaller value makes m % n throw
     * ArithmeticException.
     */
    public static int maxCommonDivisor(int m,int n){
        if(m<n){
            int temp=m;
            m=n;
            n=temp;
        }
        if(m%n==0){
            return n;
        }
        return maxCommonDivisor(n, m%n);
    }

    /**
     * BigDecimal.valueOf uses each double's shortest decimal string, so 0.1 + 0.2 returns 0.3
     * rather than 0.30000000000000004.
     */
    public static double addDouble(double v1,double v2){
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /***
     * <p> 删除重复元素 </p>
     *
     * @param qlrList 存储原始数据的对象
     * @return  java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr>
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        // Removes later duplicates in place through the iterator, keeping the first party for each
        // key, and returns the same list. Null or empty input comes back unchanged. A list without
        // remove support throws UnsupportedOperationException on the first duplicate.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<String>();
            while (iterable.hasNext()){
                Qlr qlr = iterable.next();
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY);
                // The key joins the stored, undecrypted name with the decrypted id number, so
                // parties match only when their stored name strings are identical.
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterable.remove();
                }else {
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }

    /**
     * <p> 计算两个数的最小公倍数 </p>
     *
     * @param m
     * @param n
     * @return int
     */
    public static int minCommonMultiple(int m ,int n) {
        // For (4, 6) this gives 24 / 2 = 12. The product is an int, so it wraps before the
        // division once m * n exceeds Integer.MAX_VALUE.
        return m*n/maxCommonDivisor(m, n);  //最小公倍数等于两数的乘积除以最大公约数
    }
}
