/*
 * Builds the transfer-registration application PDF for one acceptance number and records it as an
 * attachment of type "997". doWork first calls getFtlData, which queries the application, party,
 * house, land, ancillary-facility, delivery and signer services into one nested map for the .ftl
 * template. doWork then renders that map, with electronic-signature images when any are found, and
 * writes the PDF under a dated directory. It saves the Fjxm and Fjxx rows only when the
 * application's creator has no earlier "997" attachment. The class holds no state besides its
 * injected services.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean implementing PushCoreService. Every call works only from the acceptance
 * number carried by the Push argument.
 */
@Service
public class PushYangZhouPdfZySqsServiceImpl implements PushCoreService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfZySqsServiceImpl.class);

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
    /**
     * Used only at the end of getFtlData, to fetch the signer map placed under "qzMap".
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:扬州市不动产登记申请书,转移登记", slbh);
        //1.生成pdf附件、附件信息
        Map root = getFtlData(slbh);
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String area = CommonUtil.formatEmptyValue(root.get("area"));
        // Template path relative to basePath. Its part before the first dot is also the key used
        // for the signature lookup.
        String ftlName = "yangzhou" + File.separator + "yzBdcdjSqsZydj.ftl";
        //生成Fjxm文件
        Fjxm fjxm = new Fjxm();
        // The id from PublicUtil.hex32 becomes the xmid shared by the Fjxm row and the Fjxx row,
        // which links the two records.
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        // Must stay equal to the "997" passed to getFjxxBySqidAndFjlx below, or the duplicate
        // check would never see earlier attachments.
        fjxm.setFjlx("997");
        fjxm.setClfs("1");
        fjxm.setClys("1");
        //生成Fjxx文件
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        //初始化 filepath 或得文件存储位置
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // A non-blank upload.path property is used as the storage root. Otherwise the root falls
        // back to catalina.home plus egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        //根据申请id、附件类型生成 fjxx 附件信息中是否存在该用户的附件，不存在去生成pdf文件 存在 更新pdf文件
        Boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
            // The loop does not stop at the first match. Any single matching creator is enough to
            // turn the flag off.
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                    sfczSqbd = false;
                }
            }
        }
        // The result of mkdirs is only logged. A failure here shows up later as an exception when
        // the file is written.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        // The template root is catalina.home + "/webapps" + the olcommon property + "/WEB-INF".
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        // For example, slbh "S001" gives "<area>不动产登记申请书S001", and ".pdf" is appended when
        // writing.
        String filemc = area + "不动产登记申请书" + slbh;
        // 获取电子签章图片数据
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, (String) root.get("sqlxdm"), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
        LOGGER.info("PushYangZhouPdfZySqsServiceImpl->dzqmList: " + dzqmList);
        // A failure while building or writing the PDF is logged, and the Fjxm and Fjxx rows below
        // are then not saved.
        try {
            byte[] bytes;
            // When signature records exist, PDFExportUtil renders the template together with them.
            // Otherwise PdfCreateUtils renders it with an empty extra argument.
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                LOGGER.info("PushYangZhouPdfZySqsServiceImpl->dzqmList: " + (dzqmList.size() > 0 ? dzqmList.get(0).getSlbh() : dzqmList));
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqmList);
            } else {
                bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            }
            // Writes the rendered bytes to <parentPath>/<filemc>.pdf.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("PushYangZhouPdfZySqsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
            return null;
        }
        LOGGER.info("保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filepath);
        // Fjxm is saved before Fjxx, and fjly is set to "5" only on this insert path.
        if (sfczSqbd) {
            fjService.saveFjxm(fjxm);
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        LOGGER.info("{}:扬州市不动产登记申请书,转移登记结束", slbh);
        return null;
    }

    /**
     * Returns an empty map when the application or its sqid is missing. Otherwise the map always
     * holds the header, bdcqkMap, fwxxList, xwblMap, bdcxxRowspan and qzMap entries. sqrqkMap and
     * sqrxxRowspan are added only when parties exist.
     */
    private Map getFtlData(String slbh) {
        Map zySqsDataMap = new HashMap();
        Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxxZy == null || StringUtils.isBlank(sqxxZy.getSqid())) {
            return zySqsDataMap;
        }
        zySqsDataMap.put("kg", "  ");
        zySqsDataMap.put("sqlxdm", sqxxZy.getSqlx());
        zySqsDataMap.put("sqid", sqxxZy.getSqid());
        zySqsDataMap.put("createUserid", sqxxZy.getCreateUserid());
        Calendar cal = Calendar.getInstance();
        zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar months start at zero, so +1 is needed. For example, March gives MONTH 2, which
        // is stored as "3" with no zero padding.
        zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        zySqsDataMap.put("area", area);
        Map xwblMap = new HashMap();
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Map sqrqkMap = new HashMap();
            // qlrlx "1" selects right holders and "2" selects obligors. A party with any other
            // type lands in neither group.
            List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            List<Qlr> ywrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            List<Qlr> ywrZcqrbzList = ywrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            // More than one flagged main holder is treated as no flag: the list is logged and
            // cleared. For example, two flagged right holders fall through to the first right
            // holder in query order.
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
                qlrZcqrbzList = new ArrayList<>();
            }
            if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlrZcqrbzList = new ArrayList<>();
                // If no party of this type exists, a blank new Qlr stands in, so get(0) below
                // always has an element.
                qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(new Qlr()));
            }
            if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() != 1) {
                LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
                ywrZcqrbzList = new ArrayList<>();
            }
            if (CollectionUtils.isEmpty(ywrZcqrbzList)) {
                ywrZcqrbzList = new ArrayList<>();
                ywrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).findFirst().orElse(new Qlr()));
            }
            Qlr qlrZcqrbz = qlrZcqrbzList.get(0);
            // These setters mutate the Qlr object itself, which is the same object held in
            // qlrQlrlxList. The wrapping widths of 10 and 17 characters are applied to the data
            // the template receives.
            qlrZcqrbz.setQlrmc(PdfCreateUtils.zdzfchh(qlrZcqrbz.getQlrmc(), 10));
            qlrZcqrbz.setFddbrhfzr(PdfCreateUtils.zdzfchh(qlrZcqrbz.getFddbrhfzr(), 17));
            qlrZcqrbz.setDlrmc(PdfCreateUtils.zdzfchh(qlrZcqrbz.getDlrmc(), 17));
            qlrZcqrbz.setQlrtxdz(PdfCreateUtils.zdzfchh(qlrZcqrbz.getQlrtxdz(), 17));
            qlrZcqrbz.setQlbl(StringUtils.isBlank(qlrZcqrbz.getQlbl()) ? null : qlrZcqrbz.getQlbl());
            Qlr ywrZcqrbz = ywrZcqrbzList.get(0);
            ywrZcqrbz.setQlrmc(PdfCreateUtils.zdzfchh(ywrZcqrbz.getQlrmc(), 10));
            ywrZcqrbz.setFddbrhfzr(PdfCreateUtils.zdzfchh(ywrZcqrbz.getFddbrhfzr(), 17));
            ywrZcqrbz.setDlrmc(PdfCreateUtils.zdzfchh(ywrZcqrbz.getDlrmc(), 17));
            ywrZcqrbz.setQlrtxdz(PdfCreateUtils.zdzfchh(ywrZcqrbz.getQlrtxdz(), 17));
            ywrZcqrbz.setQlbl(StringUtils.isBlank(ywrZcqrbz.getQlbl()) ? null : ywrZcqrbz.getQlbl());
            xwblMap.put("sfxwqy", qlrZcqrbz.getSfxwqy());
            xwblMap.put("qlrGyfs", qlrZcqrbz.getGyfs());
            xwblMap.put("qlrGyfsMc", qlrZcqrbz.getGyfsMc());
            List<String> qlrZyfzList = new ArrayList<>();
            // Shares are listed only for 按份共有, given as code "2" or its name. The listing runs
            // before the main holder is removed, so it includes that holder. For example, A 60 and
            // B 40 gives "A占此房产比例60%,<br/>B占此房产比例40%。".
            if (StringUtils.equals(qlrZcqrbz.getGyfs(), "2") || StringUtils.equals(qlrZcqrbz.getGyfs(), "按份共有")) {
                for (Qlr qlr : qlrQlrlxList) {
                    qlrZyfzList.add(qlr.getQlrmc() + "占此房产比例" + qlr.getQlbl() + "%");
                }
                String qlrZyfz = String.join(",<br/>", qlrZyfzList) + "。";
                xwblMap.put("qlrZyfz", qlrZyfz);
            }
            xwblMap.put("ywrGyfsMc", ywrZcqrbz.getGyfsMc());
            List<String> ywrZyfzList = new ArrayList<>();
            if (StringUtils.equals(ywrZcqrbz.getGyfs(), "2") || StringUtils.equals(ywrZcqrbz.getGyfs(), "按份共有")) {
                for (Qlr qlr : ywrQlrlxList) {
                    ywrZyfzList.add(qlr.getQlrmc() + "占此房产比例" + qlr.getQlbl() + "%");
                }
                String ywrZyfz = String.join(",<br/>", ywrZyfzList) + "。";
                xwblMap.put("ywrZyfz", ywrZyfz);
            }
            // 去除主产权人
            iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList, qlrZcqrbz.getQlrid());
            iteratorDeleteGxYyQlrByQlrid(ywrQlrlxList, ywrZcqrbz.getQlrid());
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                for (Qlr qlr : qlrQlrlxList) {
                    qlr.setQlbl(StringUtils.isBlank(qlr.getQlbl()) ? null : qlr.getQlbl());
                }
            }
            if (CollectionUtils.isNotEmpty(ywrQlrlxList)) {
                for (Qlr qlr : ywrQlrlxList) {
                    qlr.setQlbl(StringUtils.isBlank(qlr.getQlbl()) ? null : qlr.getQlbl());
                }
            }
            sqrqkMap.put("qlrGyr", qlrQlrlxList);
            sqrqkMap.put("ywrGyr", ywrQlrlxList);
            sqrqkMap.put("qlrZcqrbz", qlrZcqrbz);
            sqrqkMap.put("ywrZcqrbz", ywrZcqrbz);
            // The row count starts at 10. Each non-empty co-holder group adds 2 rows per holder
            // plus 1, and each co-holder with an agent adds 3 more. For example, two right-holder
            // co-holders, one with an agent, and no obligor co-holders give 10 + 5 + 3 = 18.
            int sqrxxRowspan = 10;
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                sqrxxRowspan += ((qlrQlrlxList.size() * 2) + 1);
                for (Qlr qlrQlrlx : qlrQlrlxList) {
                    if (StringUtils.isNotBlank(qlrQlrlx.getDlrmc())) {
                        sqrxxRowspan += 3;
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(ywrQlrlxList)) {
                sqrxxRowspan += ((ywrQlrlxList.size() * 2) + 1);
                for (Qlr ywrQlrlx : ywrQlrlxList) {
                    if (StringUtils.isNotBlank(ywrQlrlx.getDlrmc())) {
                        sqrxxRowspan += 3;
                    }
                }
            }
            zySqsDataMap.put("sqrxxRowspan", sqrxxRowspan);
            zySqsDataMap.put("sqrqkMap", sqrqkMap);
        }
        Map bdcqkMap = new HashMap(3);
        bdcqkMap.put("mmhth", sqxxZy.getMmhth());
        bdcqkMap.put("fczhList", PdfCreateUtils.zdzfchh(sqxxZy.getFczhList(), 40));
        // Remark layout: bz and fj joined by <br/> when both are present, fj alone when bz is
        // blank, and bz alone when fj is blank. Each part is wrapped at 50 characters.
        if (StringUtils.isNotBlank(sqxxZy.getFj())) {
            String fj = PdfCreateUtils.zdzfchh(sqxxZy.getFj(), 50);
            if (StringUtils.isNotBlank(sqxxZy.getBz())) {
                bdcqkMap.put("bz", PdfCreateUtils.zdzfchh(sqxxZy.getBz(), 50) + "<br/>" + fj);
            } else {
                bdcqkMap.put("bz", fj);
            }
        } else {
            bdcqkMap.put("bz", PdfCreateUtils.zdzfchh(sqxxZy.getBz(), 50));
        }
        List<Map> fwxxList = new ArrayList<>();
        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxxZy.getSqid());
        // A non-blank planned-use name from the house record overwrites yt on the Sqxx object, and
        // that value then fills the main row's ghyt.
        if (gxYyFwXx != null && StringUtils.isNotBlank(gxYyFwXx.getGhytmc())) {
            sqxxZy.setYt(gxYyFwXx.getGhytmc());
        }
        // The first row always describes the main property, so fwxxList is never empty.
        Map fwxxMap = new HashMap();
        fwxxMap.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(), 20));
        fwxxMap.put("jzmj", sqxxZy.getMj());
        fwxxMap.put("ghyt", sqxxZy.getYt());
        fwxxMap.put("bdcdyh", sqxxZy.getBdcdyh());
        fwxxList.add(fwxxMap);
        List<String> fssshtZy = new ArrayList<>();
        if (StringUtils.isNotBlank(sqxxZy.getMmhth())) {
            fssshtZy.add(sqxxZy.getMmhth());
        }
        Map fsssParam = new HashMap(3);
        fsssParam.put("slbh", sqxxZy.getSlbh());
        fsssParam.put("sqid", sqxxZy.getSqid());
        List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
        if (CollectionUtils.isNotEmpty(fsssList)) {
            for (GxYySqxxFsss gxYySqxxFsss : fsssList) {
                // Type "1" facilities become extra house rows. Type "2" facilities add their
                // contract number, without duplicates, only when the main contract number is set.
                // For example, mmhth "H1" with two type-2 rows both holding "H2" gives "H1,H2".
                if (StringUtils.equals(gxYySqxxFsss.getFssslx(), "1")) {
                    Map fwxxFsxxMap = new HashMap();
                    fwxxFsxxMap.put("zl", PdfCreateUtils.zdzfchh(gxYySqxxFsss.getZl(), 20));
                    fwxxFsxxMap.put("jzmj", gxYySqxxFsss.getFwmj());
                    fwxxFsxxMap.put("ghyt", gxYySqxxFsss.getGhytmc());
                    fwxxFsxxMap.put("bdcdyh", gxYySqxxFsss.getBdcdyh());
                    fwxxList.add(fwxxFsxxMap);
                } else if (StringUtils.equals(gxYySqxxFsss.getFssslx(), "2") && StringUtils.isNotBlank(sqxxZy.getMmhth())) {
                    if (!fssshtZy.contains(gxYySqxxFsss.getHtbh())) {
                        fssshtZy.add(gxYySqxxFsss.getHtbh());
                    }
                }
            }
        }
        bdcqkMap.put("fssshtZy", StringUtils.join(fssshtZy, ","));
        GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxxZy.getSqid());
        // The underscore placeholders stay when there is no land record, a date is blank, or
        // parsing fails.
        bdcqkMap.put("tdsyqssj", "__________");
        bdcqkMap.put("tdsyjssj", "__________");
        if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getSqid())) {
            bdcqkMap.put("fttdmj", gxYyTdxx.getFttdmj());
            bdcqkMap.put("tdyt", gxYyTdxx.getTdytmc());
            bdcqkMap.put("tdsyqlx", gxYyTdxx.getTdsyqlxMc());
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(gxYyTdxx.getTdsyqssj()))) {
                try {
                    // Reformats a yyyy-MM-dd string into the yyyy年MM月dd日 style.
                    Date tdsyqssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(gxYyTdxx.getTdsyqssj());
                    String tdsyqssj = new SimpleDateFormat("yyyy年MM月dd日").format(tdsyqssjFormat);
                    bdcqkMap.put("tdsyqssj", tdsyqssj);
                } catch (ParseException e) {
                    LOGGER.error("getFtlData,时间转换失败,tdsyqssj:{}", gxYyTdxx.getTdsyqssj());
                }
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(gxYyTdxx.getTdsyjssj()))) {
                try {
                    Date tdsyjssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(gxYyTdxx.getTdsyjssj());
                    String tdsyjssj = new SimpleDateFormat("yyyy年MM月dd日").format(tdsyjssjFormat);
                    bdcqkMap.put("tdsyjssj", tdsyjssj);
                } catch (ParseException e) {
                    LOGGER.error("getFtlData,时间转换失败,tdsyjssj:{}", gxYyTdxx.getTdsyjssj());
                }
            }
        }
        Map wlxxMap = new HashMap();
        wlxxMap.put("slbh", sqxxZy.getSlbh());
        wlxxMap.put("sqid", sqxxZy.getSqid());
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
        if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
            // Only the first delivery record is used, even when the query returns several.
            xwblMap.put("lzfsdm", sqxxWlxxList.get(0).getLzfsdm());
            xwblMap.put("lzfsmc", sqxxWlxxList.get(0).getLzfsmc());
        }

        int bdcxxRowspan = 11;
        if (CollectionUtils.isNotEmpty(fwxxList)) {
            // fwxxList always holds the main row, so this adds one row per ancillary house row.
            // For example, one type-1 facility gives 12.
            bdcxxRowspan += (fwxxList.size() - 1);
        }
        zySqsDataMap.put("bdcxxRowspan", bdcxxRowspan);

        zySqsDataMap.put("xwblMap", xwblMap);
        zySqsDataMap.put("bdcqkMap", bdcqkMap);
        zySqsDataMap.put("fwxxList", fwxxList);
        // 签章人信息
        Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
        zySqsDataMap.put("qzMap", qzMap);
        return zySqsDataMap;
    }

    /**
     * Removes in place every entry whose qlrid equals the given id. Iterator.remove avoids a
     * concurrent-modification failure, and StringUtils.equals makes a null id match entries whose
     * qlrid is null.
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
