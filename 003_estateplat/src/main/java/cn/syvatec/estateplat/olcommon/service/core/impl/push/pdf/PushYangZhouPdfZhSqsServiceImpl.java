/*
 * Builds and stores the Yangzhou real-estate registration application form for a combined
 * transfer-plus-mortgage case, keyed by the acceptance number slbh. doWork first calls getFtlData.
 * That method loads the mortgage and transfer applications for the slbh and assembles a nested map
 * for the yzBdcdjSqsZhdj.ftl template: people, mortgagee, property rows, land dates, pickup
 * methods and table rowspans. doWork then renders that map to PDF, using the electronic-signature
 * exporter when signature records exist. It writes the file under a date-bucketed directory and
 * saves an attachment record of type 997 unless the same creator already has one.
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
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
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
 * @description: 扬州不动产登记申请书 转移加抵押组合登记 推送
 */

@Service
public class PushYangZhouPdfZhSqsServiceImpl implements PushCoreService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfZhSqsServiceImpl.class);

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
     * Supplies the electronic signature records whose presence switches doWork to the
     * signature-aware PDF exporter.
     */
    @Autowired
    GxYyDzqzService dzqzService;
    /**
     * Concrete sibling service injected directly; here it only supplies the map stored under
     * qzMap.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:扬州市不动产登记申请书,转移加抵押组合登记", slbh);
        // root is an empty map when the mortgage application for slbh is missing or has a blank
        // sqid, so sqid, createUserid and area below are then read from absent keys through
        // formatEmptyValue.
        Map root = getFtlData(slbh);
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String area = CommonUtil.formatEmptyValue(root.get("area"));
        String ftlName = "yangzhou" + File.separator + "yzBdcdjSqsZhdj.ftl";

        // The project and attachment records share one fresh id from PublicUtil.hex32. Type 997
        // marks the application form, and the same code is used to look up existing forms below.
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

        // The relative path is fileCenterSqxxSqbd, then sqid, then creator, with date directories
        // inserted by FilePathUtil. This relative form is what fjxx.filepath stores, while
        // parentPath is the absolute location on disk.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // A non-blank upload.path setting wins; otherwise files go under
        // catalina.home/egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        // sfczSqbd stays true only when none of the existing 997 attachments for this sqid was
        // created by the same user. When one exists, the PDF is still generated and written, but
        // no new project or attachment record is saved.
        Boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                    sfczSqbd = false;
                }
            }
        }
        // The mkdirs result is only logged, not checked.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";

        // The file name is the configured print area, then the fixed form title, then slbh; filemc
        // keeps it without the .pdf extension.
        String filemc = area + "不动产登记申请书" + slbh;
        // Signatures are looked up by slbh, the mortgage application's sqlx and the template path
        // with its extension cut at the first dot, which leaves yangzhou, separator,
        // yzBdcdjSqsZhdj.
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, (String) root.get("sqlxdm"), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");

        LOGGER.info("PushYangZhouPdfZhSqsServiceImpl->dzqmList: " + dzqmList);
        // Generation and write failures are logged and end the method before any record below
        // is saved.
        try {
            byte[] bytes;
            // With signature records, they are handed to PDFExportUtil.createPDF together with the
            // template data. Otherwise PdfCreateUtils renders the template with an empty extra
            // argument.
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                LOGGER.info("PushYangZhouPdfZhSqsServiceImpl->dzqmList: " + (dzqmList.size() > 0 ? dzqmList.get(0).getSlbh() : dzqmList));
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqmList);
            } else {
                bytes = PdfCreateUtils.createPDF(basePath, ftlName, root,"");
            }

            // decoderByteFile writes the rendered bytes to filemc.pdf inside parentPath.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("PushYangZhouPdfZhSqsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
            return null;
        }
        LOGGER.info("保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
        // These fields are filled only after a successful render and write, because any exception
        // above has already returned.
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filepath);
        // The project is saved before the attachment that carries its xmid. fjly 5 is set only on
        // this saving path.
        if (Boolean.TRUE.equals(sfczSqbd)) {
            fjService.saveFjxm(fjxm);
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }

        LOGGER.info("{}:扬州市不动产登记申请书,转移加抵押组合登记结束", slbh);
        return null;
    }

    /**
     * Reads the two applications that share slbh: the mortgage one (sqxxDy) and the transfer one
     * (sqxxZy). Every key is filled only when the mortgage application has a non-blank sqid;
     * otherwise the map comes back empty. Besides the top-level values, it fills the sub-maps
     * qtxx, sqrqkMap, bdcqkMap, xwblMap, fwxxList and qzMap.
     */
    private Map getFtlData(String slbh) {
        Map zySqsDataMap = new HashMap();
        Sqxx sqxxDy = sqxxService.getSqxxDyBySlbh(slbh);
        Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
        Map bdcqkMap = new HashMap<>(3);
        if (sqxxDy != null && StringUtils.isNotBlank(sqxxDy.getSqid())) {
            zySqsDataMap.put("kongge", "  ");
            zySqsDataMap.put("sqdjlxZy", sqxxZy.getSqdjlx());
            zySqsDataMap.put("sqlxdm", sqxxDy.getSqlx());
            // sqid and createUserid come from different applications: the form is attached to the
            // transfer sqid, while the creator is the mortgage application's creator.
            zySqsDataMap.put("sqid", sqxxZy.getSqid());
            zySqsDataMap.put("createUserid", sqxxDy.getCreateUserid());
            Calendar cal = Calendar.getInstance();
            zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 for the printed month.
            zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DATE)));
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            zySqsDataMap.put("area", area);

            //1.其他信息模板渲染 bdcSqsQtxx
            Map qtxxMap = new HashMap<>();
            //附记（备注）超过50字的需要换行
            if (StringUtils.isNotBlank(sqxxZy.getFj())) {
                // The mortgage bz comes first, then the transfer fj, joined by <br/>, each wrapped
                // at 50 characters by zdzfchh. When fj is blank, only the wrapped mortgage bz is
                // used. qtxx and bdcqkMap always receive the same text.
                String fj = PdfCreateUtils.zdzfchh(sqxxZy.getFj(), 50);
                if (StringUtils.isNotBlank(sqxxDy.getBz())) {
                    qtxxMap.put("bz", PdfCreateUtils.zdzfchh(sqxxDy.getBz(), 50) + "<br/>" + fj);
                    bdcqkMap.put("bz", PdfCreateUtils.zdzfchh(sqxxDy.getBz(), 50) + "<br/>" + fj);
                } else {
                    qtxxMap.put("bz", fj);
                    bdcqkMap.put("bz", fj);
                }
            } else {
                qtxxMap.put("bz", PdfCreateUtils.zdzfchh(sqxxDy.getBz(), 50));
                bdcqkMap.put("bz", PdfCreateUtils.zdzfchh(sqxxDy.getBz(), 50));
            }

            qtxxMap.put("dyfs",sqxxDy.getDyfs());
            //2.权利人/义务人信息模板渲染

            Map xwblMap = new HashMap<>();
            Map sqrqkMap = new HashMap<>();
        // People come from the transfer application. qlrlx 1 entries fill the qlr keys and qlrlx 2
        // entries fill the ywr keys of the template.
        List<Qlr> qlrZyList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
        if (CollectionUtils.isNotEmpty(qlrZyList)) {
            List<Qlr> qlrQlrlxList = qlrZyList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            List<Qlr> ywrQlrlxList = qlrZyList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());

            // 权利人主共有人，义务人主共有人 信息渲染处理
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            List<Qlr> ywrZcqrbzList = ywrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            // Each side picks one main holder. Exactly one entry with zcqrbz 1 is taken as is;
            // several flagged entries are logged and discarded. In that case, or when none is
            // flagged, the first entry of that qlrlx in query order is used. Example: two flagged
            // rights holders produce an error log, then the first qlrlx 1 person wins.
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
                qlrZcqrbzList = new ArrayList<Qlr>();
            }
            if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlrZcqrbzList = new ArrayList<Qlr>();
                qlrZcqrbzList.add(qlrZyList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
            }
            if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() != 1) {
                LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
                ywrZcqrbzList = new ArrayList<Qlr>();
            }
            if (CollectionUtils.isEmpty(ywrZcqrbzList)) {
                ywrZcqrbzList = new ArrayList<Qlr>();
                ywrZcqrbzList.add(qlrZyList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).findFirst().orElse(null));
            }

            // The main holders are edited in place for layout: name wrapped at 10, representative,
            // agent and address wrapped at 17, and a blank qlbl replaced by null.
            Qlr qlrZcqrbz = qlrZcqrbzList.get(0);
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
            // Sharing flags and share text for both sides are taken from the rights side's and the
            // obligor side's main holders respectively.
            xwblMap.put("sfxwqy", qlrZcqrbz.getSfxwqy());

            // 权利人 共有情况 共有方式
            xwblMap.put("qlrGyfs", qlrZcqrbz.getGyfs());
            xwblMap.put("qlrGyfsMc", qlrZcqrbz.getGyfsMc());
            // 共有分摊
            List<String> qlrZyfzList = new ArrayList<>();
            // Share text is built only for gyfs 2 or the literal 按份共有. It uses the full list
            // before the main holder is removed, so the main holder is included. Example: A with
            // 60 and B with 40 give A占此房产比例60%,<br/>B占此房产比例40%。
            if (StringUtils.equals(qlrZcqrbz.getGyfs(), "2") || StringUtils.equals(qlrZcqrbz.getGyfs(), "按份共有")) {
                for (Qlr qlr : qlrQlrlxList) {
                    qlrZyfzList.add(qlr.getQlrmc() + "占此房产比例" + qlr.getQlbl() + "%");
                }
                String qlrZyfz = String.join(",<br/>", qlrZyfzList) + "。";
                xwblMap.put("qlrZyfz", qlrZyfz);
            }

            //义务人 共有情况 共有方式
            xwblMap.put("ywrGyfsMc", ywrZcqrbz.getGyfsMc());
            // 共有分摊
            List<String> ywrZyfzList = new ArrayList<>();
            // Same share text for obligors, chosen by the obligor main holder's gyfs and built
            // from all qlrlx 2 entries.
            if (StringUtils.equals(ywrZcqrbz.getGyfs(), "2") || StringUtils.equals(ywrZcqrbz.getGyfs(), "按份共有")) {
                for (Qlr qlr : ywrQlrlxList) {
                    ywrZyfzList.add(qlr.getQlrmc() + "占此房产比例" + qlr.getQlbl() + "%");
                }
                String ywrZyfz = String.join(",<br/>", ywrZyfzList) + "。";
                xwblMap.put("ywrZyfz", ywrZyfz);
            }
            //主产权人信息拼接处理完，从共有人集合中剔除主共有人，以便单独渲染主共有人
            iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList, qlrZcqrbz.getQlrid());
            iteratorDeleteGxYyQlrByQlrid(ywrQlrlxList, ywrZcqrbz.getQlrid());

            // Blank shares of the remaining co-owners are set to null, the same way as the main
            // holders'.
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

            // 权利人义务人 共有人信息（共有人不包含主共有人信息）
            sqrqkMap.put("qlrGyr", qlrQlrlxList);
            sqrqkMap.put("ywrGyr", ywrQlrlxList);
            sqrqkMap.put("qlrZcqrbz", qlrZcqrbz);
            sqrqkMap.put("ywrZcqrbz", ywrZcqrbz);
            // 申请人信息表格的合并行数
            int sqrxxRowspan = 15;
            // The extra 1 is added once per non-empty side. Example: two remaining rights
            // co-owners, one of them with an agent, and no obligor co-owners give 15 + 2*2 + 1 + 3
            // = 23.
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                //每个共有人占2行，有代理人再加3行
                sqrxxRowspan = sqrxxRowspan + 2 * qlrQlrlxList.size() + 1;
                for (Qlr qlrQlrlx : qlrQlrlxList) {
                    if (StringUtils.isNotBlank(qlrQlrlx.getDlrmc())) {
                        sqrxxRowspan = sqrxxRowspan + 3;
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(ywrQlrlxList)) {
                //每个共有人占2行，有代理人再加3行
                sqrxxRowspan = sqrxxRowspan + 2 * ywrQlrlxList.size() + 1;
                for (Qlr ywrQlrlx : ywrQlrlxList) {
                    if (StringUtils.isNotBlank(ywrQlrlx.getDlrmc())) {
                        sqrxxRowspan = sqrxxRowspan + 3;
                    }
                }
            }
            // Set only when the transfer application has people; otherwise the key is absent from
            // the root map.
            zySqsDataMap.put("sqrxxRowspan", sqrxxRowspan);

        }

        // The mortgagee is the first qlrlx 1 person of the mortgage application, with name,
        // representative, agent and address wrapped at 17. It is added to sqrqkMap even when the
        // transfer side had no people.
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxDy.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
                Qlr dyqrZcqrbz = qlrQlrlxList.get(0);
                dyqrZcqrbz.setQlrmc(PdfCreateUtils.zdzfchh(dyqrZcqrbz.getQlrmc(), 17));
                dyqrZcqrbz.setFddbrhfzr(PdfCreateUtils.zdzfchh(dyqrZcqrbz.getFddbrhfzr(), 17));
                dyqrZcqrbz.setDlrmc(PdfCreateUtils.zdzfchh(dyqrZcqrbz.getDlrmc(), 17));
                dyqrZcqrbz.setQlrtxdz(PdfCreateUtils.zdzfchh(dyqrZcqrbz.getQlrtxdz(), 17));
                sqrqkMap.put("dyqrZcqrbz", dyqrZcqrbz);
            }
            zySqsDataMap.put("sqrqkMap", sqrqkMap);
            //3.不动产权况模板渲染
            //改成万元
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getBdbzzqse()))) {
                // Example: a secured amount of 1500000 becomes 150.0 after dividing by 10000.0,
                // then double6ToStr formats it. A blank amount leaves the key unset.
                bdcqkMap.put("bdbzzqse", TransformUtil.double6ToStr(sqxxDy.getBdbzzqse() / 10000.0));
            }
            FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy年MM月dd日");
            // Loan period dates print as yyyy年MM月dd日, or as an underline placeholder when missing.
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
            // Only the first mortgage-detail record is read.
            if (CollectionUtils.isNotEmpty(dyxxList)) {
                bdcqkMap.put("dbfw", dyxxList.get(0).getDbfw());
                bdcqkMap.put("dkfs", dyxxList.get(0).getDkfsmc());
                bdcqkMap.put("sfjzdyqjdywzrdm", dyxxList.get(0).getSfjzdyqjdywzrdm());
            }
            // A dkfs code on the mortgage application, translated through the DKFS dictionary,
            // overrides the dkfsmc taken from the detail record. The translated name is also
            // written back into sqxxDy.
            if (StringUtils.isNotBlank(sqxxDy.getDkfs())) {
                sqxxDy.setDkfs(zdService.getRedisUtilsDictMcByDm("DKFS", sqxxDy.getDkfs()));
                bdcqkMap.put("dkfs", sqxxDy.getDkfs());
            }
            bdcqkMap.put("mmhthDy", sqxxDy.getMmhth());
            bdcqkMap.put("mmhthZy", sqxxZy.getMmhth());
            //房产证号换行处理
            bdcqkMap.put("fczhList", PdfCreateUtils.zdzfchh(sqxxDy.getFczhList(), 40));
            //4.房屋信息 fwxxList
            List<Map> fwxxList = new ArrayList<>();
            Map fwxxMap = new HashMap<>();
            //优先取转移房屋信息中的规划用途
            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxxZy.getSqid());
            if (gxYyFwXx != null && StringUtils.isNotBlank(gxYyFwXx.getGhytmc())) {
                sqxxZy.setYt(gxYyFwXx.getGhytmc());
            }
            fwxxMap.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(), 20));
            fwxxMap.put("jzmj", sqxxZy.getMj());
            fwxxMap.put("ghyt", sqxxZy.getYt());
            fwxxMap.put("bdcdyh", sqxxZy.getBdcdyh());
            fwxxList.add(fwxxMap);
            //附属设施：房屋加入房屋信息，合同号汇总
            Map fsssParam = new HashMap<>(3);
            fsssParam.put("slbh", sqxxZy.getSlbh());
            fsssParam.put("sqid", sqxxZy.getSqid());
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
            // Contract numbers start with the transfer mmhth, then add each distinct htbh from
            // fssslx 2 facilities. fssslx 1 facilities are houses and get their own fwxxList rows
            // instead; other types are skipped. Example: mmhth H1 and two facilities both with H2
            // give H1,H2.
            List<String> fssshtZy = new ArrayList<>();
            if (StringUtils.isNotBlank(sqxxZy.getMmhth())) {
                fssshtZy.add(sqxxZy.getMmhth());
            }
            if (CollectionUtils.isNotEmpty(fsssList)) {
                for (GxYySqxxFsss gxYySqxxFsss : fsssList) {
                    if (StringUtils.equals(gxYySqxxFsss.getFssslx(), "1")) {
                        Map fwxxFsxxMap = new HashMap<>();
                        fwxxFsxxMap.put("zl", PdfCreateUtils.zdzfchh(gxYySqxxFsss.getZl(), 20));
                        fwxxFsxxMap.put("jzmj", gxYySqxxFsss.getFwmj());
                        fwxxFsxxMap.put("ghyt", gxYySqxxFsss.getGhytmc());
                        fwxxFsxxMap.put("bdcdyh", gxYySqxxFsss.getBdcdyh());
                        fwxxList.add(fwxxFsxxMap);
                    } else if (StringUtils.equals(gxYySqxxFsss.getFssslx(), "2") && StringUtils.isNotBlank(gxYySqxxFsss.getHtbh()) && !fssshtZy.contains(gxYySqxxFsss.getHtbh())) {
                        fssshtZy.add(gxYySqxxFsss.getHtbh());
                    }
                }
            }
            bdcqkMap.put("fssshtZy", StringUtils.join(fssshtZy, ","));

            //5.土地信息
            GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxxZy.getSqid());
            // Placeholders are set first so they remain when the land record is missing or a date
            // fails to parse. Input must be yyyy-MM-dd, output is yyyy年MM月dd日, and a parse failure
            // is only logged.
            bdcqkMap.put("tdsyqssj", "__________");
            bdcqkMap.put("tdsyjssj", "__________");
            if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getSqid())) {
                bdcqkMap.put("fttdmj", gxYyTdxx.getFttdmj());
                bdcqkMap.put("tdyt", gxYyTdxx.getTdytmc());
                bdcqkMap.put("tdsyqlx", gxYyTdxx.getTdsyqlxMc());
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(gxYyTdxx.getTdsyqssj()))) {
                    try {
                        Date tdsyqssjFormat = (new SimpleDateFormat("yyyy-MM-dd")).parse(gxYyTdxx.getTdsyqssj());
                        String tdsyqssj = (new SimpleDateFormat("yyyy年MM月dd日")).format(tdsyqssjFormat);
                        bdcqkMap.put("tdsyqssj", tdsyqssj);
                    } catch (ParseException e) {
                        LOGGER.error("getFtlData,时间转换失败,tdsyqssj:{}", gxYyTdxx.getTdsyqssj());
                    }
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(gxYyTdxx.getTdsyjssj()))) {
                    try {
                        Date tdsyjssjFormat = (new SimpleDateFormat("yyyy-MM-dd")).parse(gxYyTdxx.getTdsyjssj());
                        String tdsyjssj = (new SimpleDateFormat("yyyy年MM月dd日")).format(tdsyjssjFormat);
                        bdcqkMap.put("tdsyjssj", tdsyjssj);
                    } catch (ParseException e) {
                        LOGGER.error("getFtlData,时间转换失败,tdsyjssj:{}", gxYyTdxx.getTdsyjssj());
                    }
                }
            }
            //6.获取物流信息（领证方式）
            Map wlxxDyMap = new HashMap<>();
            wlxxDyMap.put("slbh", sqxxDy.getSlbh());
            wlxxDyMap.put("sqid", sqxxDy.getSqid());
            // The mortgage application's pickup method goes under lzfsdm/lzfsmc and the transfer's
            // under the Zy keys. Each uses only the first logistics record.
            List<SqxxWlxx> sqxxDyWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxDyMap);
            if (CollectionUtils.isNotEmpty(sqxxDyWlxxList)) {
                xwblMap.put("lzfsdm", sqxxDyWlxxList.get(0).getLzfsdm());
                xwblMap.put("lzfsmc", sqxxDyWlxxList.get(0).getLzfsmc());
            }
            Map wlxxMap = new HashMap<>();
            wlxxMap.put("slbh", sqxxZy.getSlbh());
            wlxxMap.put("sqid", sqxxZy.getSqid());
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                xwblMap.put("lzfsdmZy", sqxxWlxxList.get(0).getLzfsdm());
                xwblMap.put("lzfsmcZy", sqxxWlxxList.get(0).getLzfsmc());
            }
            // 不动产信息表格的合并行数，每条房屋信息占1行

            int bdcxxRowspan = 12;
            if (CollectionUtils.isNotEmpty(fwxxList)) {
                bdcxxRowspan += fwxxList.size();
            }
            zySqsDataMap.put("bdcxxRowspan", bdcxxRowspan);
            zySqsDataMap.put("xwblMap", xwblMap);
            zySqsDataMap.put("bdcqkMap", bdcqkMap);
            zySqsDataMap.put("qtxx", qtxxMap);
            zySqsDataMap.put("fwxxList", fwxxList);
            // qzMap is filled by the sibling PDF service from slbh alone.
            Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
            zySqsDataMap.put("qzMap", qzMap);
        }
        return zySqsDataMap;
    }

    /**
     * Removes in place every person whose qlrid equals the given one, walking with the iterator so
     * the list can shrink during the loop. StringUtils.equals treats two nulls as equal, so a null
     * qlrid removes every entry without an id.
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
