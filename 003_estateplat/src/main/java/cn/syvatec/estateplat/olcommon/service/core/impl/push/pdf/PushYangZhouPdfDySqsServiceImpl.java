/*
 * Builds a data map for one slbh from several query services, renders it with the
 * yangzhou/yzBdcdjSqsDydj.ftl template into a PDF, writes it under a date-based directory and
 * records it as an attachment. doWork calls getFtlData first, then works out the file location,
 * checks for an existing record, renders and writes the file, and saves records only if the write
 * succeeded. getFtlData changes the entities returned by the services in place before placing them
 * in the map. iteratorDeleteGxYyQlrByQlrid takes the chosen main persons out of the lists of other
 * persons. doWork returns null on every path, so results show only in the logs and saved records.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.text.ParseException;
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
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 扬州市 不动产登记申请书（抵押权登记）服务类
 */
@Service
public class PushYangZhouPdfDySqsServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfDySqsServiceImpl.class);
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
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    ZdService zdService;
    /**
     * Injected as the concrete class; only getQzZjhMap is called on it, to fill qzMap.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    /**
     * Steps run in order: gather data, build records, pick a directory, check for an existing
     * record, render and write the PDF, then save records. A failed render or write returns before
     * any record is saved.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:扬州市不动产登记申请书,抵押权登记", slbh);
        // When no Sqxx with a non-blank sqid exists for slbh, the map is empty, so the sqid,
        // createUserid and area lookups below find no keys.
        Map root = getFtlData(slbh);

        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String area = CommonUtil.formatEmptyValue(root.get("area"));
        // The template path is relative to basePath, which is resolved further down.
        String ftlName = "yangzhou" + File.separator + "yzBdcdjSqsDydj.ftl";
        LOGGER.info("pushYangZhouPdfDySqsService,ftlName:" + ftlName);

        // The project record gets a fresh id from PublicUtil.hex32. Its fjlx "997" must match the
        // value used in the duplicate query below, or the check would look at a different
        // attachment type.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("997");
        fjxm.setClfs("1");
        fjxm.setClys("1");

        // The file record shares the project's xmid and sqid, which links the two rows when both
        // are saved.
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        // The relative path is built from fileCenterSqxxSqbd, sqid and the creating user, with
        // date directories added by FilePathUtil. This relative form is stored in the record,
        // while parentPath below is the absolute directory the file is written to.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        File parentPath;
        // A non-blank upload.path property takes precedence; otherwise files go under
        // catalina.home/egov-home/bdc/data.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        // This stays true only if no existing "997" attachment for this sqid has the same creating
        // user. Any match sets it to false, so the PDF is still rendered and written, but no
        // second project or file record is saved.
        Boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                    sfczSqbd = false;
                }
            }
        }
        // The mkdirs result is only logged. If the directory cannot be made, the write below fails
        // and is caught there.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        // The template root is the deployed WEB-INF directory. With whole.test.data set to "true",
        // the classpath root is used with "classes/" removed, so ".../WEB-INF/classes/" becomes
        // ".../WEB-INF/".
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = PushYangZhouPdfDySqsServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
        }

        // The name is the configured area, the fixed title and slbh joined together. For example,
        // area "A" and slbh "123" give "A不动产登记申请书123", which is written as "A不动产登记申请书123.pdf".
        String filemc = (area + "不动产登记申请书") + slbh;
        // Rendering and writing failures are logged, and then no attachment record is saved.
        try {
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("PushYangZhouPdfDySqsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
            return null;
        }
        // The record fields are set only after a successful write. fjmc carries the ".pdf"
        // extension and filemc does not.
        LOGGER.info("保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filepath);
        // The project row is saved before the file row that points to it by xmid.
        if (sfczSqbd) {
            fjService.saveFjxm(fjxm);
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }

        LOGGER.info("{}:扬州市不动产登记申请书,抵押权登记结束", slbh);
        return null;
    }

    /**
     * Returns an empty map unless the Sqxx found by slbh has a non-blank sqid. Otherwise it fills
     * top-level keys and the nested maps sqrqkMap, xwblMap, bdcqkMap, qtxx, qzMap and the lists
     * fwxxList and tdxxList.
     */
    private Map getFtlData(String slbh) {
        Map zySqsDataMap = new HashMap();
        // 查询申请信息
        Sqxx sqxxDy = sqxxService.getSqxxDyBySlbh(slbh);
        if (sqxxDy != null && StringUtils.isNotBlank(sqxxDy.getSqid())) {
            zySqsDataMap.put("kongge", "  ");
            zySqsDataMap.put("sqlxdm", sqxxDy.getSqlx());
            zySqsDataMap.put("sqid", sqxxDy.getSqid());
            zySqsDataMap.put("createUserid", sqxxDy.getCreateUserid());
            // 获取当前时间
            Calendar cal = Calendar.getInstance();
            zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DATE)));

            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            zySqsDataMap.put("area", area);

            // 1.其他情况Map
            Map qtxxMap = new HashMap<>();
            // With both fj and bz present, bz comes first, then "<br/>", then fj. With only fj,
            // just fj is stored. When fj is blank, bz is stored even if it is blank too. Each part
            // goes through PdfCreateUtils.zdzfchh with 50.
            if (StringUtils.isNotBlank(sqxxDy.getFj())) {
                String fj = PdfCreateUtils.zdzfchh(sqxxDy.getFj(), 50);
                if (StringUtils.isNotBlank(sqxxDy.getBz())) {
                    qtxxMap.put("bz", PdfCreateUtils.zdzfchh(sqxxDy.getBz(), 50) + "<br/>" + fj);
                } else {
                    qtxxMap.put("bz", fj);
                }
            } else {
                qtxxMap.put("bz", PdfCreateUtils.zdzfchh(sqxxDy.getBz(), 50));
            }
            qtxxMap.put("dyfs", sqxxDy.getDyfs());

            Map xwblMap = new HashMap<>();
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxDy.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                Map sqrqkMap = new HashMap<>();
                // People are split by qlrlx: "1" entries are the qlr side and "2" entries the ywr
                // side. Entries with any other qlrlx appear in neither list.
                List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr1 -> StringUtils.equals("1", qlr1.getQlrlx())).collect(Collectors.toList());
                List<Qlr> ywrQlrlxList = qlrList.stream().filter(qlr1 -> StringUtils.equals("2", qlr1.getQlrlx())).collect(Collectors.toList());

                // Exactly one ywr entry with zcqrbz "1" is kept as the ywr main person. Zero or
                // several flagged entries fall back to the first qlrlx "2" entry, or to a new
                // empty Qlr if there is none. For example, two flagged entries are logged as an
                // error and the first ywr is used.
                List<Qlr> ywrZcqrbzList = ywrQlrlxList.stream().filter(qlr1 -> StringUtils.equals("1", qlr1.getZcqrbz())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() != 1) {
                    LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
                    ywrZcqrbzList = new ArrayList<>();
                }
                // 如果没有主产权人标志取第一个义务人作为主产权人标志
                if (CollectionUtils.isEmpty(ywrZcqrbzList)) {
                    ywrZcqrbzList = new ArrayList<>();
                    ywrZcqrbzList.add(qlrList.stream().filter(qlr1 -> StringUtils.equals("2", qlr1.getQlrlx())).findFirst().orElse(new Qlr()));
                }

                // The first qlrlx "1" entry becomes the qlr main person, with no flag checked on
                // this side. The setters change the same objects held in the lists, so the share
                // text built below reads these processed names.
                Qlr qlrZcqrbz = qlrQlrlxList.get(0);
                qlrZcqrbz.setQlrmc(PdfCreateUtils.zdzfchh(qlrZcqrbz.getQlrmc(), 17));
                qlrZcqrbz.setFddbrhfzr(PdfCreateUtils.zdzfchh(qlrZcqrbz.getFddbrhfzr(), 17));
                qlrZcqrbz.setDlrmc(PdfCreateUtils.zdzfchh(qlrZcqrbz.getDlrmc(), 17));
                qlrZcqrbz.setQlrtxdz(PdfCreateUtils.zdzfchh(qlrZcqrbz.getQlrtxdz(), 17));

                Qlr ywrZcqrbz = ywrZcqrbzList.get(0);
                ywrZcqrbz.setQlrmc(PdfCreateUtils.zdzfchh(ywrZcqrbz.getQlrmc(), 10));
                ywrZcqrbz.setFddbrhfzr(PdfCreateUtils.zdzfchh(ywrZcqrbz.getFddbrhfzr(), 17));
                ywrZcqrbz.setDlrmc(PdfCreateUtils.zdzfchh(ywrZcqrbz.getDlrmc(), 17));
                ywrZcqrbz.setQlrtxdz(PdfCreateUtils.zdzfchh(ywrZcqrbz.getQlrtxdz(), 17));

                // 1.共有情况
                xwblMap.put("sfxwqy", qlrZcqrbz.getSfxwqy());
                xwblMap.put("qlrGyfs", qlrZcqrbz.getGyfs());
                xwblMap.put("qlrGyfsMc", qlrZcqrbz.getGyfsMc());
                List<String> qlrZyfzList = new ArrayList<>();
                // Shares are listed when gyfs is "2" or the literal "按份共有". Each person, the main
                // one included since removal happens later, gives "name占此房产比例N%". For example, A
                // at 60 and B at 40 give "A占此房产比例60%,<br/>B占此房产比例40%。".
                if (StringUtils.equals(qlrZcqrbz.getGyfs(), "2") || StringUtils.equals(qlrZcqrbz.getGyfs(), "按份共有")) {
                    for (Qlr qlr : qlrQlrlxList) {
                        qlrZyfzList.add(qlr.getQlrmc() + "占此房产比例" + qlr.getQlbl() + "%");
                    }
                    String qlrZyfz = String.join(",<br/>", qlrZyfzList) + "。";
                    xwblMap.put("qlrZyfz", qlrZyfz);
                }
                // 1.1 义务人共有情况
                xwblMap.put("ywrGyfsMc", ywrZcqrbz.getGyfsMc());
                List<String> ywrZyfzList = new ArrayList<>();
                if (StringUtils.equals(ywrZcqrbz.getGyfs(), "2") || StringUtils.equals(ywrZcqrbz.getGyfs(), "按份共有")) {
                    for (Qlr qlr : ywrQlrlxList) {
                        ywrZyfzList.add(qlr.getQlrmc() + "占此房产比例" + qlr.getQlbl() + "%");
                    }
                    String ywrZyfz = String.join(",<br/>", ywrZyfzList) + "。";
                    xwblMap.put("ywrZyfz", ywrZyfz);
                }

                // 从共有人列表中移除主产权人
                iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList, qlrZcqrbz.getQlrid());
                iteratorDeleteGxYyQlrByQlrid(ywrQlrlxList, ywrZcqrbz.getQlrid());
                sqrqkMap.put("qlrGyr", qlrQlrlxList);
                sqrqkMap.put("ywrGyr", ywrQlrlxList);
                sqrqkMap.put("qlrZcqrbz", qlrZcqrbz);
                sqrqkMap.put("ywrZcqrbz", ywrZcqrbz);

                // After removal, ywrQlrlxList holds only the other ywr people. Up to two keep the
                // base row counts; each one beyond that adds two rows. For example, four give
                // 24+8-4=28 and 6+8-4=10.
                int sqrxxRowspan = 24;
                if (CollectionUtils.isNotEmpty(ywrQlrlxList) && ywrQlrlxList.size() > 2) {
                    sqrxxRowspan += ywrQlrlxList.size() * 2 - 4;
                }

                int sqrDyrxxRowspan = 6;
                if (CollectionUtils.isNotEmpty(ywrQlrlxList) && ywrQlrlxList.size() > 2) {
                    sqrDyrxxRowspan += ywrQlrlxList.size() * 2 - 4;
                }

                zySqsDataMap.put("sqrDyrxxRowspan", sqrDyrxxRowspan);
                zySqsDataMap.put("sqrxxRowspan", sqrxxRowspan);
                zySqsDataMap.put("sqrqkMap", sqrqkMap);
            }

            Map bdcqkMap = new HashMap<>(3);
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getBdbzzqse()))) {
                // The amount is divided by 10000.0 before formatting, so 1500000 becomes 150.0 and
                // is then passed to TransformUtil.double6ToStr.
                bdcqkMap.put("bdbzzqse", TransformUtil.double6ToStr(sqxxDy.getBdbzzqse() / 10000.0));
            }
            FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy年MM月dd日");
            // Blank start or end dates print as an underscore placeholder; set ones print as
            // yyyy年MM月dd日.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxksrq()))) {
                bdcqkMap.put("zwlxqxksrq", DateUtils.formatTime(sqxxDy.getZwlxqxksrq(), DATE_FORMAT));
            } else {
                bdcqkMap.put("zwlxqxksrq", "__________");
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxjsrq()))) {
                bdcqkMap.put("zwlxqxjsrq", DateUtils.formatTime(sqxxDy.getZwlxqxjsrq(), DATE_FORMAT));
            } else {
                bdcqkMap.put("zwlxqxjsrq", "__________");
            }
            bdcqkMap.put("tddymj", sqxxDy.getTddymj());
            bdcqkMap.put("fwdymj", sqxxDy.getFwdymj());

            Map dyxxMap = new HashMap<>();
            dyxxMap.put("slbh", sqxxDy.getSlbh());
            dyxxMap.put("sqid", sqxxDy.getSqid());

            List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
            if (CollectionUtils.isNotEmpty(dyxxList)) {
                // Only the first dyxx row is read. Its dkfs name is replaced below whenever sqxxDy
                // has a dkfs code, which is looked up as a DKFS dictionary name, so the order of
                // these two steps decides which value wins.
                bdcqkMap.put("dbfw", dyxxList.get(0).getDbfw());
                bdcqkMap.put("dkfs", dyxxList.get(0).getDkfsmc());
                bdcqkMap.put("sfjzdyqjdywzrdm", dyxxList.get(0).getSfjzdyqjdywzrdm());
            }
            if (StringUtils.isNotBlank(sqxxDy.getDkfs())) {
                sqxxDy.setDkfs(zdService.getRedisUtilsDictMcByDm("DKFS", sqxxDy.getDkfs()));
                bdcqkMap.put("dkfs", sqxxDy.getDkfs());
            }
            bdcqkMap.put("mmhth", sqxxDy.getMmhth());
            // This starting value is replaced below whenever the related Sqxx records supply any
            // non-blank fczh.
            bdcqkMap.put("fczhList", PdfCreateUtils.zdzfchh(sqxxDy.getFczhList(), 40));

            List<Map> fwxxList = new ArrayList<>();
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            List<String> zlList = new ArrayList<>();
            ArrayList<String> fczhList = new ArrayList<>();

            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // Rows are deduplicated by zl, so only the first Sqxx for each zl adds a row and
                // its fczh. ghyt prefers the house record's ghytmc over sqxx.getYt(). For bdclx
                // "TD" or "500", ghyt and jzmj are blanked.
                for (Sqxx sqxx : sqxxList) {
                    if (!zlList.contains(sqxx.getZl())) {
                        zlList.add(sqxx.getZl());
                        Map fwxxMap = new HashMap<>();
                        fwxxMap.put("zl", PdfCreateUtils.zdzfchh(sqxx.getZl(), 20));
                        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxx.getSqid());
                        if (gxYyFwXx != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(gxYyFwXx.getGhytmc()))) {
                            sqxx.setYt(CommonUtil.formatEmptyValue(gxYyFwXx.getGhytmc()));
                        }
                        fwxxMap.put("ghyt", sqxx.getYt());
                        fwxxMap.put("jzmj", sqxx.getMj());
                        LOGGER.info("查询不动产类型sqxx.getBdclx()为:" + sqxx.getBdclx());

                        if (StringUtils.equals(sqxx.getBdclx(), "TD") || StringUtils.equals(sqxx.getBdclx(), "500")) {
                            fwxxMap.put("ghyt", "");
                            fwxxMap.put("jzmj", "");
                        }
                        fwxxMap.put("bdcdyh", sqxx.getBdcdyh());
                        fwxxList.add(fwxxMap);
                        if (StringUtils.isNotBlank(sqxx.getFczh())) {
                            fczhList.add(sqxx.getFczh());
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(fczhList)) {
                bdcqkMap.put("fczhList", PdfCreateUtils.zdzfchh(StringUtils.join(fczhList, ","), 40));
            }
            // The contract list starts with mmhth and is joined with ",". Type "1" fsss add house
            // rows for zl values not already listed; zlList is not updated here, so two type "1"
            // rows with the same zl are both added. Type "2" fsss add each non-blank htbh once.
            List<String> fssshtDy = new ArrayList<>();
            if (StringUtils.isNotBlank(sqxxDy.getMmhth())) {
                fssshtDy.add(sqxxDy.getMmhth());
            }
            Map fsssParam = new HashMap<>(3);
            fsssParam.put("slbh", sqxxDy.getSlbh());
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
            if (CollectionUtils.isNotEmpty(fsssList)) {
                for (GxYySqxxFsss gxYySqxxFsss : fsssList) {
                    if (StringUtils.equals(gxYySqxxFsss.getFssslx(), "1")) {
                        if ((!zlList.contains(gxYySqxxFsss.getZl()))) {
                            Map fwxxFsxxMap = new HashMap<>();
                            fwxxFsxxMap.put("zl", PdfCreateUtils.zdzfchh(gxYySqxxFsss.getZl(), 20));
                            fwxxFsxxMap.put("jzmj", gxYySqxxFsss.getFwmj());
                            fwxxFsxxMap.put("ghyt", gxYySqxxFsss.getGhytmc());
                            fwxxFsxxMap.put("bdcdyh", gxYySqxxFsss.getBdcdyh());
                            fwxxList.add(fwxxFsxxMap);
                        }

                    } else if (StringUtils.equals(gxYySqxxFsss.getFssslx(), "2")) {
                        if ((StringUtils.isNotBlank(gxYySqxxFsss.getHtbh())) && (!fssshtDy.contains(gxYySqxxFsss.getHtbh()))) {
                            fssshtDy.add(gxYySqxxFsss.getHtbh());
                        }
                    }
                }
            }
            bdcqkMap.put("fssshtDy", StringUtils.join(fssshtDy, ","));
            List<String> djhList = new ArrayList<>();

            List<Map> tdxxList = new ArrayList<>();
            List<GxYyTdxx> gxYyTdxxList = tdxxService.queryTdxxBySlbh(slbh);

            if (CollectionUtils.isNotEmpty(gxYyTdxxList)) {
                for (GxYyTdxx gxYyTdxx : gxYyTdxxList) {
                    if (!djhList.contains(gxYyTdxx.getZdh())) {
                        LOGGER.info("查询gxYyTdxxList为:" + JSON.toJSONString(gxYyTdxx));
                        // Each land row starts with underscore dates and blank tdyt and tdsyqlx.
                        // Codes are swapped for their TDYT or SYQLX dictionary names, which also
                        // changes the entity. Dates are parsed as yyyy-MM-dd and printed as
                        // yyyy年MM月dd日, so "2020-01-05" becomes "2020年01月05日". A parse failure
                        // keeps the placeholder.
                        Map tdxxMap = new HashMap<>(5);
                        tdxxMap.put("tdsyqssj", "__________");
                        tdxxMap.put("tdsyjssj", "__________");
                        tdxxMap.put("fttdmj", gxYyTdxx.getZdmj());
                        tdxxMap.put("tdyt", "");
                        tdxxMap.put("tdsyqlx", "");
                        if (StringUtils.isNotBlank(gxYyTdxx.getTdyt())) {
                            gxYyTdxx.setTdyt(zdService.getRedisUtilsDictMcByDm("TDYT", gxYyTdxx.getTdyt()));
                            tdxxMap.put("tdyt", gxYyTdxx.getTdyt());
                        }
                        if (StringUtils.isNotBlank(gxYyTdxx.getTdsyqlx())) {
                            gxYyTdxx.setTdsyqlx(zdService.getRedisUtilsDictMcByDm("SYQLX", gxYyTdxx.getTdsyqlx()));
                            tdxxMap.put("tdsyqlx", gxYyTdxx.getTdsyqlx());
                        }
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(gxYyTdxx.getTdsyqssj()))) {
                            try {
                                Date tdsyqssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(gxYyTdxx.getTdsyqssj());
                                String tdsyqssj = new SimpleDateFormat("yyyy年MM月dd日").format(tdsyqssjFormat);
                                tdxxMap.put("tdsyqssj", tdsyqssj);
                            } catch (ParseException e) {
                                LOGGER.error("getFtlData,时间转换失败,tdsyqssj:{}", gxYyTdxx.getTdsyqssj());
                            }
                        }
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(gxYyTdxx.getTdsyjssj()))) {
                            try {
                                Date tdsyjssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(gxYyTdxx.getTdsyjssj());
                                String tdsyjssj = new SimpleDateFormat("yyyy年MM月dd日").format(tdsyjssjFormat);
                                tdxxMap.put("tdsyjssj", tdsyjssj);
                            } catch (ParseException e) {
                                LOGGER.error("getFtlData,时间转换失败,tdsyjssj:{}", gxYyTdxx.getTdsyjssj());
                            }
                        }
                        tdxxList.add(tdxxMap);
                    }
                }
            } else {
                // With no land records, one placeholder row is added, so tdxxList is never empty
                // and the template always has a land row.
                Map tdxxMap = new HashMap<>(5);
                tdxxMap.put("tdsyqssj", "__________");
                tdxxMap.put("tdsyjssj", "__________");
                tdxxMap.put("fttdmj", "");
                tdxxMap.put("tdyt", "");
                tdxxMap.put("tdsyqlx", "");
                tdxxList.add(tdxxMap);
            }
            zySqsDataMap.put("tdxxList", tdxxList);

            Map wlxxMap = new HashMap<>();
            wlxxMap.put("slbh", sqxxDy.getSlbh());
            wlxxMap.put("sqid", sqxxDy.getSqid());
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
            // Only the first wlxx row supplies lzfsdm and lzfsmc. xwblMap is stored even when
            // there are no people, and then holds only these fields.
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                xwblMap.put("lzfsdm", sqxxWlxxList.get(0).getLzfsdm());
                xwblMap.put("lzfsmc", sqxxWlxxList.get(0).getLzfsmc());
            }

            // The base 15 rows grow by two per house row less two, plus two per land row. Since
            // tdxxList always has a row, at least two rows are added. For example, three house
            // rows and one land row give 15+4+2=21.
            int bdcxxRowspan = 15;
            if (CollectionUtils.isNotEmpty(fwxxList)) {
                bdcxxRowspan += fwxxList.size() * 2 - 2;
                LOGGER.info("1---bdcxxRowspan:" + bdcxxRowspan);
            }
            if (CollectionUtils.isNotEmpty(tdxxList)) {
                bdcxxRowspan += tdxxList.size() * 2;
                LOGGER.info("2---bdcxxRowspan:" + bdcxxRowspan);
            }
            LOGGER.info("bdcxxRowspan:" + bdcxxRowspan);

            zySqsDataMap.put("bdcxxRowspan", bdcxxRowspan);
            zySqsDataMap.put("xwblMap", xwblMap);
            zySqsDataMap.put("bdcqkMap", bdcqkMap);
            zySqsDataMap.put("qtxx", qtxxMap);
            zySqsDataMap.put("fwxxList", fwxxList);
            // The signature map is fetched by slbh and passed to the template unchanged.
            Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
            zySqsDataMap.put("qzMap", qzMap);
        }
        return zySqsDataMap;
    }

    /**
     * Removes every entry whose qlrid equals the given one, duplicates included. The iterator's
     * own remove is used so the list can change while it is being walked. StringUtils.equals
     * treats two nulls as equal, so a null qlrid removes the entries that have a null qlrid.
     */
    private void iteratorDeleteGxYyQlrByQlrid(List<Qlr> qlrList, String qlrid) {
        Iterator<Qlr> iterable = qlrList.iterator();
        while (iterable.hasNext()) {
            Qlr qlr = iterable.next();
            if (StringUtils.equals(qlr.getQlrid(), qlrid)) {
                iterable.remove();
            }
        }
    }

}
