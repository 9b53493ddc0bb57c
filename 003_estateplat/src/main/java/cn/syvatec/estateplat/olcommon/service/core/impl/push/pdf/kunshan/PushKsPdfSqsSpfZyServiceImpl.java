/*
 * Generates a transfer application PDF for one acceptance number (slbh) and registers it as an
 * attachment. doWork first calls getFtlData, which reads the application rows, parties, property,
 * land, mortgage, questionnaire and tax data and turns them into a nested template map. doWork
 * then merges in the map from pdfBdcdjDyhtService and adds the current date. It renders the
 * kunshan bdcdjsqsSpfZy.ftl template to a file on disk, with signature data when dzqzService
 * returns any, and saves the attachment record through fjxxService. fsjf, maxCommonDivisor,
 * minCommonMultiple and addDouble support the sum of share ratios that decides how each
 * applicant's share is shown.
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
 * @Description: 昆山生成转移申请书
 */
@Service
public class PushKsPdfSqsSpfZyServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushKsPdfSqsSpfZyServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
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
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;

    /**
     * 推送转移登记信息为PDF形式
     *
     * @param push
     * @return
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        // Only the slbh is taken from the Push; every other input is looked up again from that
        // number.
        String slbh = push.getSlbh();
        LOGGER.info("PushKsPdfSqsSpfZyServiceImpl开始生成转移申请书，slbh:{}", slbh);

        // The sqid, createUserid and sqlxdm keys exist in this map only when getFtlData found a
        // transfer Sqxx with a non-blank sqid; otherwise the map holds little more than the
        // barcode path.
        Map root = getFtlData(slbh);
        //添加抵押合同打印
        Map dyhtDataMap = pdfBdcdjDyhtService.bdcdjdyhtTxMap(slbh, null);
        // putAll lets any key in the mortgage-contract map overwrite a key of the same name from
        // getFtlData, so the contract data wins on collisions.
        root.putAll(dyhtDataMap);

        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the +1 (March gives 2, stored as "3"). These keys
        // overwrite the year and month that getFtlData put in, and add "day" beside its "date".
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        root.put("year", year);
        root.put("month", month);
        root.put("day", day);
        // Default owner for the attachment; the loop below may replace it.
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));

        // Each model whose Sqlx (looked up by sqdjlx) has sfdy "1" replaces sqid, so the last such
        // model decides which application the attachment is filed under. getFtlData applies the
        // same sfdy "1" rule when it picks the transfer party list.
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        for (SqxxModel sqxxModel : sqxxModelsList) {
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
            boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
            if (sfdy) {
                sqid = sqxxModel.getSqxx().getSqid();
            }
        }

        //昆山申请表模板文件
        String ftlName = "kunshan" + File.separator + "bdcdjsqsSpfZy.ftl";
        // A fresh item id is used only when no existing type "997" attachment or item is found
        // below. The type code "997" must match the lookups at the two checks below and the save
        // at the end.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("997");
        fjxm.setClfs("1");
        fjxm.setClys("1");
        //生成附件信息
        Fjxx fjxx = new Fjxx();
        // The Fjxx mirrors the item's xmid, sqid and type so the two records stay linked; its xmid
        // is reassigned whenever the item id is replaced below.
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        String filemc = "转移申请书";
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // Relative path fileCenterSqxxSqbd/<sqid>/<createUser> passed through
        // FilePathUtil.addDateDirectoriesToFilePath. The same relative value is stored on the Fjxx
        // and passed to the final save, so the record points where the PDF is written.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        File parentPath;
        // 生成的地址
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        // The absolute root is upload.path when that property is non-blank; otherwise it is
        // catalina.home plus egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        // When type 997 attachments already exist for this sqid, the first one's xmid is reused so
        // the new PDF joins the existing item instead of starting a new one.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for (Fjxx fjxx1 : fjxxList) {
                // The match is on the full file name "转移申请书.pdf".
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }
        }

        // This fallback runs only when no attachment was found: an existing type 997 item for the
        // sqid supplies the xmid; with neither, the fresh id from PublicUtil.hex32 stays.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "997");
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // The directory must exist before the PDF bytes are written into it; the mkdirs result is
        // only logged.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        /*****************************************生成附件附件*******************************************/
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        // When whole.test.data is "true", the template base is the classpath root with "classes/"
        // removed, e.g. ".../WEB-INF/classes/" becomes ".../WEB-INF/".
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = getClass().getResource("/").getPath().replace("classes/", "");
        }
        // Signatures are looked up by slbh, the sqlxdm from the data map and the template name
        // before its first dot, i.e. "kunshan" + separator + "bdcdjsqsSpfZy".
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, (String) root.get("sqlxdm"), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
        LOGGER.info("slbh:{}PushKsPdfSqsSpfZyServiceImpl->dzqmList:{} ", slbh, JSON.toJSONString(dzqmList));
        LOGGER.info("PushKsPdfSqsSpfZyServiceImpl打印模板==" + ftlName);
        LOGGER.info("PushKsPdfSqsSpfZyServiceImpl打印数据==:{}", JSONObject.toJSONString(root));
        // Any exception from rendering or writing is logged and swallowed here; the file check
        // after this block decides whether the attachment is recorded.
        try {
            byte[] bytes;
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                LOGGER.info("PushKsPdfSqsSpfZyServiceImpl->dzqmList: " + (dzqmList.size() > 0 ? dzqmList.get(0).getSlbh() : JSON.toJSONString(dzqmList)));
                // With signature rows, PDFExportUtil renders and applies them; without them,
                // PdfCreateUtils renders with an empty fourth argument.
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqmList);
            } else {
                bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            }
            // Writes the bytes to <parentPath>/转移申请书.pdf. A later run for the same directory uses
            // the same name and targets the same file.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("{}PushKsPdfSqsSpfZyServiceImpl,生成附件异常,root:{} ERROR:{} ", slbh, JSON.toJSONString(root), e);
        }
        LOGGER.info("PushKsPdfSqsSpfZyServiceImpl,slbh:{},保存不动产登记申请表保存路径:{} ，磁盘实际路径:{}", slbh, parentPath.getPath(), parentPath.getPath() + File.separator + filemc + ".pdf");
        File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
        // A missing, zero-length or unreadable file ends the call before the attachment record is
        // saved, so no record points at a bad file.
        if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
            LOGGER.error("{}系统导出{}失败，目标PDF文件不可操作或无内容", slbh, filemc);
            return null;
        }
        /*****************************************生成附件附件*******************************************/
        fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "", filemc + ".pdf", filemc, "997", filepath);
        LOGGER.info("{}:PushKsPdfSqsSpfZyServiceImpl,结束", slbh);
        // Returns null on the success path as well as on the failure path above, so callers get no
        // result map from this method.
        return null;
    }


    /**
     * 获取申请书ftl模版中所需要的文本内容
     *
     * @param slbh 受理编号
     * @return Map
     */
    public Map getFtlData(String slbh) {
        // The models fetched here are used twice more below: to choose the transfer party list and
        // to read land data.
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        LOGGER.info("slbh:{}获取的申请信息为:{}", slbh, JSON.toJSONString(sqxxModelsList));
        Map zySqsDataMap = new HashMap();
        // Both Sqxx variables start as empty objects rather than null, so the later "found" checks
        // depend on getSqid being blank.
        Sqxx sqxxDy = new Sqxx();
        String qlrFsqlbl;
        Sqxx sqxxZy = new Sqxx();
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // Set when the single application row is a mortgage (sfdy "0"). It switches
        // sqxxMap.qlrGyfs from the applicants' gyfs to the obligors' gyfs.
        boolean dgDyYz = false;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx sqxxZyOrDy = sqxxList.get(0);
            //只有一个流程时，作为转移信息处理
            if(sqxxList.size()==1){
                // With exactly one row, that row is used as the transfer part whatever its sfdy
                // value.
                sqxxZy = sqxxList.get(0);
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                //单个流程为抵押时进行标记
                if (sqlxXl != null&& StringUtils.equals("0", sqlxXl.getSfdy())) {
                    dgDyYz = true;
                }
            }
            //判断，当含有两个流程的时候，需要把附属流程获取
            if(sqxxList.size()==2){
                // With two rows, the Sqlx is looked up by the first row's sqlx (not sqdjlx). Only
                // when its sfzh is "0" are the rows split by sfdy: "0" goes to sqxxDy and "1" to
                // sqxxZy. With any other sfzh, or with zero or three or more rows, both stay empty
                // and the whole data section below is skipped.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZyOrDy.getSqlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    for (Sqxx sqxx : sqxxList) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if (sqlxXl != null&& StringUtils.equals("0", sqlxXl.getSfdy())) {
                            //抵押分表
                            sqxxDy = sqxx;
                            continue;
                        } else if (sqlxXl != null&& StringUtils.equals("1", sqlxXl.getSfdy())) {
                            //转移分表
                            sqxxZy = sqxx;
                        }
                    }
                }
            }
        }
        // qzMap collects lists of id numbers keyed by signer role for the template's signature
        // spots; the initial capacities are only sizing hints.
        Map qzMap = new HashMap(3);
        Map sqxxMap = new HashMap(3);
        Map bdcqkMap = new HashMap(3);
        Map dyqkMap = new HashMap(3);
        Map xwblMap = new HashMap();
        Map sqrqkMap = new HashMap();
        // The whole template section is built only when a transfer row with a sqid exists;
        // otherwise the returned map carries only the barcode entry.
        if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
            sqxxMap.put("sszsbs", sqxxZy.getSszsbs());
            // Translates sffbcz in place on the Sqxx object: "1" becomes "是" and "0" becomes "否";
            // any other value passes through unchanged.
            if (StringUtils.equals(sqxxZy.getSffbcz(), "1")) {
                sqxxZy.setSffbcz("是");
            } else if (StringUtils.equals(sqxxZy.getSffbcz(), "0")) {
                sqxxZy.setSffbcz("否");
            }
            sqxxMap.put("sffbcz", sqxxZy.getSffbcz());
            // The QLLX dictionary name replaces the code only when the lookup returns a non-blank
            // name; otherwise the raw code is shown.
            if (StringUtils.isNotBlank(sqxxZy.getQllx())) {
                String mc = zdService.getRedisUtilsDictMcByDm("QLLX", sqxxZy.getQllx());
                if (StringUtils.isNotBlank(mc)) {
                    sqxxZy.setQllx(mc);
                }
            }
            sqxxMap.put("qllxmc", sqxxZy.getQllx());
            //通过申请信息获取申请类型
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqlx());
            String sqlxmc = "";
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getDjsqlxmc())) {
                sqlxmc = sqlx.getDjsqlxmc();
            } else if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                sqlxmc = sqlx.getMc();
            }
            sqxxMap.put("sqlxmc", sqlxmc);
            //转移登记申请数据
            zySqsDataMap.put("kongge", "  ");
            zySqsDataMap.put("sqdjlxZy", sqxxZy.getSqdjlx());
            zySqsDataMap.put("sqlxdm", sqxxZy.getSqlx());
            bdcqkMap.put("sqlxdm", sqxxZy.getSqlx());
            zySqsDataMap.put("sqid", sqxxZy.getSqid());
            zySqsDataMap.put("createUserid", sqxxZy.getCreateUserid());
            // The day of month is stored under "date" here; doWork later overwrites year and month
            // and adds "day".
            Calendar cal = Calendar.getInstance();
            zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            zySqsDataMap.put("area", area);

            //查询登记原因名称
            Map queryMap = Maps.newHashMap();
            // The reason name comes from the first dictionary row matching the sqlx and djyy pair;
            // with no match, djyyMc keeps whatever the Sqxx already held.
            queryMap.put("sqlxdm", sqxxZy.getSqlx());
            queryMap.put("djyy", sqxxZy.getDjyy());
            List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
            if (CollectionUtils.isNotEmpty(djyyList)) {
                sqxxZy.setDjyyMc(djyyList.get(0).getMc());
            }
            sqxxMap.put("djyy", sqxxZy.getDjyyMc());
            //查询转移权利人数据
            List<Qlr> qlrZyList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
            for (SqxxModel sqxxModel : sqxxModelsList) {
                Sqlx sqlx1 = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                boolean sfdy = StringUtils.equals("1", sqlx1.getSfdy());
                if (sfdy) {
                    qlrZyList = sqxxModel.getQlrList();
                }
            }
            // Each list below gets one entry per matching party in list order, so index i across
            // the parallel lists refers to the same person when the template renders them.
            if (CollectionUtils.isNotEmpty(qlrZyList)) {
                //转移登记申请人相关
                /**申请人信息*/
                List<String> qlrmc = new ArrayList<String>();
                /**申请人共有比例*/
                List<String> qlrgybl = new ArrayList<String>();
                /**申请人证件种类*/
                List<String> qlrsfzjzl = new ArrayList<String>();
                /**申请人证件号*/
                List<String> qlrzjh = new ArrayList<String>();
                /**申请人法定代表人或负责人*/
                List<String> qlrFddbrhfzr = new ArrayList<String>();
                /**申请人法定代表人或负责人电话*/
                List<String> qlrFddbrhfzrdh = new ArrayList<String>();
                /**申请人代理人*/
                List<String> qlrDlrmc = new ArrayList<String>();
                /**申请人代理人证件种类*/
                List<String> qlrDlrsfzjzlMc = new ArrayList<String>();
                /**申请人代理人电话*/
                List<String> qlrDlrdh = new ArrayList<String>();
                /**申请人联系电话*/
                List<String> qlrlxdh = new ArrayList<String>();
                /**义务人*/
                List<String> ywrmc = new ArrayList<String>();
                /**义务人证件种类*/
                List<String> ywrsfzjzl = new ArrayList<String>();
                /**义务人证件号*/
                List<String> ywrzjh = new ArrayList<String>();
                /**义务人法定代表人或负责人*/
                List<String> ywrFddbrhfzr = new ArrayList<String>();
                /**义务人法定代表人或负责人电话*/
                List<String> ywrFddbrhfzrdh = new ArrayList<String>();
                /**义务人代理人*/
                List<String> ywrDlrmc = new ArrayList<String>();
                /**义务人代理人证件种类*/
                List<String> ywrDlrsfzjzlMc = new ArrayList<String>();
                /**义务人代理人电话*/
                List<String> ywrDlrdh = new ArrayList<String>();
                /**义务人联系电话*/
                List<String> ywrlxdh = new ArrayList<String>();
                /**申请人所占份额说明*/
                List<String> qlrZyfzList = new ArrayList<String>();
                /**义务人所占份额说明*/
                List<String> ywrZyfzList = new ArrayList<String>();
                //申请人代理人证件号
                List<String> qlrDlrzjh = new ArrayList<String>();
                //义务人代理人证件号
                List<String> ywrDlrzjh = new ArrayList<String>();
                // First pass: sum the shares of applicants (qlrlx "1" with a non-blank qlbl).
                // Fraction strings are added up in qlrFsqlbl through fsjf, e.g. "1/3" and "2/3"
                // give "1". Percent or decimal strings are added up in qlrbl, e.g. "30%" and "70"
                // give 100.0.
                Double qlrbl = 0.0;
                List<Qlr> qlrxxZyList = new ArrayList<Qlr>();
                //申请人分数形式权利比例之和
                qlrFsqlbl = "";
                for (Qlr qlr : qlrZyList) {
                    //只针对申请人对权利比例进行计算
                    if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getQlbl())) {
                        qlrxxZyList.add(qlr);
                        // Any "/" marks the share as a fraction; the first fraction seeds the
                        // running total and later ones are added to it.
                        if (qlr.getQlbl().contains("/")) {
                            if (StringUtils.isNotBlank(qlrFsqlbl)) {
                                qlrFsqlbl = fsjf(qlrFsqlbl, qlr.getQlbl());
                            } else {
                                qlrFsqlbl = qlr.getQlbl();
                            }
                        } else {
                            //判断权利比例是否是文字
                            if (PublicUtil.isChinese(qlr.getQlbl().replaceAll("%", ""))) {
                                qlr.setQlbl("");
                            } else {
                                qlrbl = addDouble(qlrbl, Double.parseDouble(qlr.getQlbl().replaceAll("%", "")));
                            }
                        }
                    }

                }

                // Delivery data is read by slbh and sqid; only the first row's lzfsdm, lzfsmc and
                // sfwt reach the template.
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
                // Collects "name:share%" for each obligor held in shares (gyfs "2"), appended with
                // no separator between entries.
                StringBuilder qlfe = new StringBuilder();
                // Second pass builds the display lists: qlrlx "1" are applicants, "2" are
                // obligors, and other party types are skipped.
                for (Qlr qlr : qlrZyList) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        // Single-value keys such as sfzxqs, skjm and qlrGyfs are overwritten per
                        // applicant, so the last applicant's values are the ones kept.
                        sqrqkMap.put("sfzxqs", qlr.getSfzxqs());
                        //申请人信息
                        String qlrmc1 = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY);
                        // For gyfs "0" and "1" the share is blanked and not shown. For "2" it is
                        // reformatted from the first-pass totals.
                        if (StringUtils.equals(qlr.getGyfs(), "0")) {
                            //独有、空。不需要显示比例
                            qlr.setQlbl("");
                        } else if (StringUtils.equals(qlr.getGyfs(), "1")) {
                            qlr.setQlbl("");
                        } else if (StringUtils.equals(qlr.getGyfs(), "2")) {
                            //按份共有 需要显示比例%、/
                            if (StringUtils.isNotBlank(qlr.getQlbl())) {
                                // Skipped when the fraction total is exactly "1", so fraction
                                // shares print as entered. A total of 100 appends "%" ("60"
                                // becomes "60%"); a total of 1 scales a decimal ("0.6" becomes
                                // "60%"). Any other total leaves qlbl unchanged.
                                if (!StringUtils.equals(qlrFsqlbl, "1")) {
                                    if (qlrbl == 100) {
                                        qlr.setQlbl(qlr.getQlbl() + "%");
                                    } else if (qlrbl == 1) {
                                        qlr.setQlbl(BigDecimal.valueOf(Double.parseDouble(qlr.getQlbl())).multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%");
                                    }
                                }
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
                        // Outside the single-mortgage case, sqxxMap.qlrGyfs comes from the
                        // applicants (last one wins); with dgDyYz it comes from the obligors
                        // instead.
                        if (!dgDyYz) {
                            sqxxMap.put("qlrGyfs", qlr.getGyfs());
                        }
                        // Uses qlbl after the formatting above, so a percent sign may already be
                        // present; the obligor sentence further down appends "%" itself.
                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            qlrZyfzList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY) + "占此房产比例" + qlr.getQlbl());
                        }
                        //申请人代理人
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !qlrDlrzjh.contains(qlr.getDlrzjh())) {
                            String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(), Constants.AES_KEY);
                            qlrDlrmc.add(dlrmc);
                            qlrDlrsfzjzlMc.add(qlr.getDlrsfzjzlMc());
                            qlrDlrzjh.add(qlr.getDlrzjh());
                            qlrDlrdh.add(qlr.getDlrdh());
                        }
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) { //义务人
                        if (StringUtils.equals(qlr.getGyfs(), "2")) {
                            qlfe.append(AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY) + ":" + qlr.getQlbl() + "%");
                        }
                        //义务人信息
                        String qlrmc1 = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY);
                        ywrmc.add(qlrmc1);
                        ywrsfzjzl.add(qlr.getQlrsfzjzlMc());
                        ywrzjh.add(qlr.getQlrzjh());
                        // Set only when non-blank, so a later obligor without a value does not
                        // erase an earlier one.
                        if (StringUtils.isNotBlank(qlr.getSfgmln())){
                            xwblMap.put("sfgmln", qlr.getSfgmln());
                        }
                        xwblMap.put("ywrGyfs", qlr.getGyfs());
                        xwblMap.put("ywrGyfsMc", qlr.getGyfsMc());
                        if (dgDyYz){
                            sqxxMap.put("qlrGyfs", qlr.getGyfs());
                        }
                        if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                            ywrZyfzList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY) + "占此房产比例" + qlr.getQlbl() + "%");
                        }
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !ywrDlrzjh.contains(qlr.getDlrzjh())) {
                            String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(), Constants.AES_KEY);
                            ywrDlrmc.add(dlrmc);
                            ywrDlrdh.add(qlr.getDlrdh());
                            ywrDlrsfzjzlMc.add(qlr.getDlrsfzjzlMc());
                            ywrDlrzjh.add(qlr.getDlrzjh());
                        }
                        // These fields are added for every obligor, unlike the agent fields above,
                        // which skip repeated agents.
                        ywrFddbrhfzr.add(qlr.getFddbrhfzr());
                        ywrFddbrhfzrdh.add(qlr.getFddbrhfzrdh());
                        ywrlxdh.add(qlr.getQlrlxdh());
                    }
                }
                // Signature lists are copies of the id number lists. bxwrQzList holds the
                // applicants' ids followed by their agents' ids.
                List<String> qlrQzList = new ArrayList<>();
                qlrQzList.addAll(qlrzjh);
                List<String> ywrQzList = new ArrayList<>();
                ywrQzList.addAll(ywrzjh);
                qzMap.put("qlrQzList", qlrQzList);//申请人签字相关
                qzMap.put("ywrQzList", ywrQzList);//转移登记义务人
                List<String> bxwrList = new ArrayList<>();
                bxwrList.addAll(qlrzjh);
                bxwrList.addAll(qlrDlrzjh);
                qzMap.put("bxwrQzList", bxwrList);
                qzMap.put("qlrDlrQzList", qlrDlrzjh);//申请人代理人签字
                qzMap.put("ywrDlrQzList", ywrDlrzjh);//义务人代理人签字
                // Joined with "," and closed with "。", e.g. "A占此房产比例40%,B占此房产比例60%。".
                if (CollectionUtils.isNotEmpty(ywrZyfzList)) {
                    String ywrZyfz = String.join(",", ywrZyfzList) + "。";
                    xwblMap.put("ywrZyfz", ywrZyfz);
                }
                if (CollectionUtils.isNotEmpty(qlrZyfzList)) {
                    String qlrZyfz = String.join(",", qlrZyfzList) + "。";
                    xwblMap.put("qlrZyfz", qlrZyfz);
                }
                xwblMap.put("qlfe", qlfe);
                // Multi-person fields are joined with "<br/>" so each person renders on its own
                // line in the template; only qlrgybl is joined with ",".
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

            bdcqkMap.put("mmhth", sqxxZy.getMmhth());
            // Address, unit number and type are passed through PdfCreateUtils.zdzfchh with a
            // per-field number (35, 34, 9) before reaching the template.
            bdcqkMap.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(), 35));
            bdcqkMap.put("bdcdyh", PdfCreateUtils.zdzfchh(sqxxZy.getBdcdyh(), 34));
            // The building area shown prefers fwdymj and falls back to mj.
            if (StringUtils.isNotBlank(sqxxZy.getFwdymj())) {
                bdcqkMap.put("fwjzmj", sqxxZy.getFwdymj());
            } else {
                bdcqkMap.put("fwjzmj", sqxxZy.getMj());
            }
            // The code is kept in bdclxdm before bdclx is overwritten with the BDCLX dictionary
            // result.
            if (StringUtils.isNotBlank(sqxxZy.getBdclx())) {
                sqxxZy.setBdclxdm(sqxxZy.getBdclx());
                sqxxZy.setBdclx(zdService.getRedisUtilsDictMcByDm("BDCLX", sqxxZy.getBdclx()));
            }
            bdcqkMap.put("bdclx", PdfCreateUtils.zdzfchh(sqxxZy.getBdclx(), 9));
            bdcqkMap.put("mj", sqxxZy.getMj());
            // House data is looked up by the transfer sqid; the usage shown prefers fwytmc and
            // falls back to ghytmc.
            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxxZy.getSqid());
            LOGGER.info("slbh:{}查询的fwxx:{}", slbh, JSON.toJSONString(gxYyFwXx));
            if (gxYyFwXx != null) {
                bdcqkMap.put("zdytmc", gxYyFwXx.getZdytmc());
                bdcqkMap.put("fwyt", StringUtils.isNotBlank(gxYyFwXx.getFwytmc()) ? gxYyFwXx.getFwytmc() : gxYyFwXx.getGhytmc());
                bdcqkMap.put("qlxz", gxYyFwXx.getQlxzmc());
            }
            LOGGER.info("slbh:{}:bdcdjdyhtTxMap获取的申请信息为={}", slbh, JSON.toJSONString(sqxxModelsList));
            // Each model that has land data overwrites the same bdcqkMap keys, so the last such
            // model wins.
            for (SqxxModel sqxxModel : sqxxModelsList) {
                GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
                LOGGER.info("slbh:{}bdcdjdyhtTxMap获取的tdxx:{}", slbh, JSON.toJSONString(gxYyTdxx));
                if (null != gxYyTdxx) {
                    BigDecimal fttdmj = null;
                    BigDecimal dytdmj = null;
                    // Computed only when both area strings are non-blank: the sum is rounded
                    // HALF_UP to two decimals, e.g. "12.345" + "3.2" = 15.545, shown as "15.55".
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
                    // Plain string concatenation, so a null start or end date appears as "null" in
                    // the text.
                    bdcqkMap.put("tdsyqx", gxYyTdxx.getTdsyqssj() + "至" + gxYyTdxx.getTdsyjssj());
                    //土地使用结束时间转为汉字日期格式+截止
                    try {
                        // Rewrites a yyyy-MM-dd end date as yyyy年MM月dd日 followed by "截止". If
                        // parsing fails, the stack trace is printed and tdsyjssj is left out of
                        // the map.
                        Date tdsyjssjDate = new SimpleDateFormat("yyyy-MM-dd").parse(gxYyTdxx.getTdsyjssj());
                        String tdsyjssj = new SimpleDateFormat("yyyy年MM月dd日").format(tdsyjssjDate);
                        bdcqkMap.put("tdsyjssj", tdsyjssj + "截止");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The ZDZHQLXZ name is filled only when the code is non-blank; otherwise the template
            // gets whatever zdzhqlxzmc already held.
            if (StringUtils.isNotBlank(sqxxZy.getZdzhqlxz())) {
                sqxxZy.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxxZy.getZdzhqlxz()));
            }
            bdcqkMap.put("zdzhqlxz", sqxxZy.getZdzhqlxzmc());
            if (StringUtils.isNotBlank(sqxxZy.getGzwlx())) {
                sqxxZy.setGzwlx(zdService.getRedisUtilsDictMcByDm("GZWLX", sqxxZy.getGzwlx()));
            }
            bdcqkMap.put("gzwlx", sqxxZy.getGzwlx());
            //房产证号
            bdcqkMap.put("fczhs", PdfCreateUtils.zdzfchh(sqxxZy.getFczhList(), 35));

            //抵押情况
            dyqkMap.put("dyfs", sqxxZy.getDyfs());
            // The amount is divided by 10000 before formatting, e.g. 1500000 becomes 150.0 before
            // TransformUtil.double6ToStr.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxZy.getBdbzzqse()))) {
                dyqkMap.put("bdbzzqse", TransformUtil.double6ToStr(sqxxZy.getBdbzzqse() / 10000));
            }
            // FastDateFormat is thread-safe and shared by all four loan-period date conversions
            // below.
            FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");
            // A missing start or end date is replaced by a fixed run of ten underscores rather
            // than left empty.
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
            // dbfw precedence: the transfer row's value, then the mortgage row's value, then the
            // first mortgage detail row's value; each later non-blank value overwrites the earlier
            // one.
            if (StringUtils.isNotBlank(sqxxZy.getDbfw())) {
                sqxxMap.put("dbfw", sqxxZy.getDbfw());
            }
            // When a separate mortgage row was found, its parties, dyfs, amount and dates replace
            // the transfer row's values in dyqkMap.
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
                // Mortgage parties are split by qlrlx: "5" goes to the ydyqr lists and "1" to the
                // dyqr lists; agent id numbers are de-duplicated as for the transfer parties.
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxDy.getSqid());
                //抵押申请人相关
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    /**抵押权人card*/
                    List<String> dyqrmc = new ArrayList<String>();
                    List<String> dyqrsfzjzl = new ArrayList<String>();
                    List<String> dyqrzjh = new ArrayList<String>();
                    /**原抵押权人card*/
                    List<String> ydyqrmc = new ArrayList<String>();
                    List<String> ydyqrsfzjzl = new ArrayList<String>();
                    List<String> ydyqrzjh = new ArrayList<String>();
                    //原抵押权人、抵押权人代理人证件号
                    List<String> dyqrDlrzjh = new ArrayList<String>();
                    List<String> ydyqrDlrzjh = new ArrayList<String>();
                    for (Qlr dyqr : qlrList) {
                        if (StringUtils.equals("5", dyqr.getQlrlx())) {
                            //原抵押权人信息
                            ydyqrmc.add(dyqr.getQlrmc());
                            ydyqrsfzjzl.add(dyqr.getQlrsfzjzlMc());
                            ydyqrzjh.add(dyqr.getQlrzjh());
                            //原抵押权人代理人
                            if (StringUtils.isNotBlank(dyqr.getDlrzjh()) && !ydyqrDlrzjh.contains(dyqr.getDlrzjh())) {
                                ydyqrDlrzjh.add(dyqr.getDlrzjh());
                            }
                        } else if (StringUtils.equals("1", dyqr.getQlrlx())) {
                            //抵押权人信息
                            dyqrmc.add(dyqr.getQlrmc());
                            dyqrsfzjzl.add(dyqr.getQlrsfzjzlMc());
                            dyqrzjh.add(dyqr.getQlrzjh());
                            //抵押权人代理人
                            if (StringUtils.isNotBlank(dyqr.getDlrzjh()) && !dyqrDlrzjh.contains(dyqr.getDlrzjh())) {
                                dyqrDlrzjh.add(dyqr.getDlrzjh());
                            }
                        }
                    }
                    qzMap.put("dyqrQzList", dyqrzjh);//抵押权人签字
                    qzMap.put("ydyqrQzList", ydyqrzjh);//原抵押权人签字
                    qzMap.put("ydyqrDlrQzList", ydyqrDlrzjh);//原抵押权人代理人签字
                    qzMap.put("dyqrDlrQzList", dyqrDlrzjh);//抵押权人代理人签字

                    // sqrqkMap抵押权人信息
                    sqrqkMap.put("dyqrmc", PdfCreateUtils.zdzfchh(StringUtils.join(dyqrmc, ","), 35));
                    sqrqkMap.put("dyqrsfzjzl", PdfCreateUtils.zdzfchh(StringUtils.join(dyqrsfzjzl, ","), 17));
                    sqrqkMap.put("dyqrzjh", StringUtils.join(dyqrzjh, ",<br/>"));
                    // 原抵押权人信息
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

                // A second detail query, keyed by both slbh and sqid, supplies dbfw, dkfs and
                // sfjzdyqjdywzrdm from its first row.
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
                // Without a mortgage row, the mortgage detail is read under the transfer sqid, for
                // dbfw and sfczyd only.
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
            // Questions are selected by the transfer sqlx with qlrlx "0".
            HashMap zdSqxxTkMap = new HashMap(2);
            zdSqxxTkMap.put("sqlx", sqxxZy.getSqlx());
            zdSqxxTkMap.put("qlrlx", "0");
            List<ZdSqxxTk> tkList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
            if (CollectionUtils.isNotEmpty(tkList)) {
                // Answers come from the first questionnaire row for the slbh: its dmDa JSON is
                // parsed into a map from question code to answer. With no row the map stays empty
                // and every answer below is null.
                LOGGER.info("将询问笔录内容生成申请书 tkList:{}", PublicUtil.getBeanByJsonObj(tkList, Object.class));
                Map<String, String> tmbhda = new HashMap<>();
                Map sqxxWxblMap = new HashMap(1);
                sqxxWxblMap.put("slbh", slbh);
                List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(sqxxWxblMap);
                LOGGER.info("slbh:{},将询问笔录内容生成申请书 sqxxWxblList:{}", slbh, PublicUtil.getBeanByJsonObj(sqxxWxblList, Object.class));
                if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
                    SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
                    tmbhda = PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
                }
                for (ZdSqxxTk zdSqxxTk : tkList) {
                    // Each question text is passed through zdzfchh with 49. Options that are valid
                    // JSON become xxMap; otherwise an empty map is set so the template never sees
                    // a null.
                    zdSqxxTk.setTm(PdfCreateUtils.zdzfchh(zdSqxxTk.getTm(),49));
                    if (StringUtils.isNotBlank(zdSqxxTk.getXx()) && PublicUtil.isJson(zdSqxxTk.getXx())) {
                        zdSqxxTk.setXxMap(PublicUtil.getBeanByJsonObj(zdSqxxTk.getXx(), HashMap.class));
                    } else {
                        zdSqxxTk.setXxMap(new HashMap<>());
                    }
                    // When isXx is "1" the answer is looked up by the question's dm; when it is
                    // "0" the shared "qtsx" entry is used.
                    if (StringUtils.equals(String.valueOf(zdSqxxTk.getIsXx()), "1")) {
                        zdSqxxTk.setDa(tmbhda.get(zdSqxxTk.getDm()));
                    } else if (StringUtils.equals(String.valueOf(zdSqxxTk.getIsXx()), "0")) {
                        zdSqxxTk.setDa(tmbhda.get("qtsx"));
                    }
                }
            } else {
                // With no questions an empty list is stored, so the template gets a list rather
                // than null.
                tkList = new ArrayList<>();
            }


            //从税务信息中获取zrfcrfgx
            HashMap<String, String> tMap = new HashMap<>();
            // Every tax row for the slbh with a non-blank zrfcrfgxdm overwrites the value, so the
            // last such row wins.
            tMap.put("slbh", slbh);
            List<TaxationEntity> taxationList = dao.selectTaxationList(tMap);
            if (CollectionUtils.isNotEmpty(taxationList)) {
                for (TaxationEntity taxationEntity : taxationList) {
                    if (StringUtils.isNotBlank(taxationEntity.getZrfcrfgxdm())) {
                        xwblMap.put("zrfcrfgx", taxationEntity.getZrfcrfgxdm());
                    }
                }
            }

            // The nested maps are stored under the fixed keys the template reads; they exist only
            // when the transfer section ran.
            zySqsDataMap.put("tkList", tkList);
            zySqsDataMap.put("qzMap", qzMap);
            zySqsDataMap.put("sqxxMap", sqxxMap);
            //申请人、抵押权人信息等
            zySqsDataMap.put("sqrqkMap", sqrqkMap);
            //不动产情况信息
            zySqsDataMap.put("bdcqkMap", bdcqkMap);
            //抵押登记
            zySqsDataMap.put("dyqkMap", dyqkMap);
            //询问笔录
            zySqsDataMap.put("xwblMap", xwblMap);
        }
        // Runs whether or not a transfer row was found. A barcode of the slbh is drawn with fixed
        // size arguments and written as <path>/txm/<slbh>.jpg.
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
        LOGGER.info("PushTaiXingPdfSqsServiceImpl,zySqsDataMap：{}", JSON.toJSONString(zySqsDataMap));

        return zySqsDataMap;
    }

    /**
     * 分数累加
     *
     * @param first
     * @param second
     * @return
     */
    public String fsjf(String first, String second) {

        // Adds two "numerator/denominator" strings: both are brought to the least common
        // denominator, the scaled numerators are summed and the result is reduced by the gcd.
        // Example: "1/3" + "1/6" gives 2/6 + 1/6 = 3/6, reduced by 3 to "1/2".
        String[] firstParts = first.split("/");
        String fenmu;
        String fenzi;
        String[] secondParts = second.split("/");
        int yueshu;
        //get common fenmu
        int beichu1 = minCommonMultiple(Integer.parseInt(firstParts[1]), Integer.parseInt(secondParts[1]));
        fenmu = String.valueOf(beichu1);
        fenzi = (String.valueOf(((beichu1 / Integer.parseInt(firstParts[1])) * Integer.parseInt(firstParts[0])) + ((beichu1 / Integer.parseInt(secondParts[1])) * Integer.parseInt(secondParts[0]))));
        // Both strings must contain "/" with integer parts; the gcd then reduces the fraction to
        // lowest terms.
        yueshu = maxCommonDivisor(Integer.parseInt(fenmu), Integer.parseInt(fenzi));

        if (yueshu != 0) {
            fenzi = (String.valueOf(Integer.parseInt(fenzi) / yueshu));
            fenmu = (String.valueOf(Integer.parseInt(fenmu) / yueshu));
        }

        // Whenever the reduced denominator is 1, "1" is returned; getFtlData compares against
        // exactly this string. Example: "1/2" + "1/2" gives 2/2, reduced to 1/1, returned as "1".
        if (Integer.parseInt(fenmu) == 1) {

            return "1";

        } else {
            return fenzi + "/" + fenmu;
        }
    }

    //Max common Divisor 最大公约数

    public static int maxCommonDivisor(int m, int n) {
        // Recursive Euclid after swapping so m >= n, e.g. (4, 6) swaps to (6, 4), then 6 % 4 = 2
        // gives (4, 2), and 4 % 2 = 0 returns 2.
        if (m < n) {// 保证m>n
            int temp = m;
            m = n;
            n = temp;
        }
        if (m % n == 0) {
            return n;
        } else {
            return maxCommonDivisor(n, m % n);
        }
    }

    public static int minCommonMultiple(int m, int n) { // 得到m和n的最小公倍数
        // lcm = m * n / gcd in int arithmetic, e.g. 4 and 6 give 24 / 2 = 12.
        return m * n / maxCommonDivisor(m, n);
    }

    /**
     * Double 相加
     *
     * @param v1
     * @param v2
     * @return
     */
    public static double addDouble(double v1, double v2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 + 0.2 gives 0.3 rather than
        // 0.30000000000000004; this keeps the exact checks against 100 and 1 in getFtlData
        // reliable.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 去重
     *
     * @param qlrList
     * @return
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        // Removes later duplicates in place through the iterator, keeping the first party for each
        // qlrmc plus decrypted qlrzjh key. The list must support removal; a null or empty list is
        // returned as is.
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
}
