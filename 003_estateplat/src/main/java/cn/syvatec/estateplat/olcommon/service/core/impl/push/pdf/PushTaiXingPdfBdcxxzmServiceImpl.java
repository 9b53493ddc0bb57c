/*
 * Builds two real-estate information query certificates as PDFs for one acceptance number, one for
 * party type 1 (buyer) and one for party type 2 (seller), and registers each as an attachment of
 * the application. For each type, getFtlData collects the parties' names and ID numbers. It also
 * builds a property list, deduplicated by project id, from a third-party lookup on each party and
 * family member. doWork then renders that data with an .ftl template, optionally watermarks and
 * e-signs the result, and writes the file. Finally it saves the Fjxx record and either creates a
 * Fjxm project or raises its counts, using loadStoredCounts to read the stored counts first.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdCqzxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @program: estateplat
 * @description: 太兴不动产信息证明pdf推送
 */
@Service
public class PushTaiXingPdfBdcxxzmServiceImpl implements PushCoreService {
    private final static Logger LOGGER = LoggerFactory.getLogger(PushTaiXingPdfBdcxxzmServiceImpl.class);

    @Autowired
    FjService fjService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    /**
     * The concrete implementation is injected directly. getFtlData uses it for the per-person
     * property lookup, together with the interface model from jkglModelService.
     */
    @Autowired
    ApplyQueryThirdCqzxxCurrencyServiceImpl applyQueryThirdCqzxxCurrencyService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    /**
     * Only read when the signature type is "hlw", to fetch the configured seal image path.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Runs the whole generate-and-register sequence once per party type and always returns null.
     * Exceptions from rendering or signing are caught and logged. Failures in the lookups, saves,
     * or count parsing still propagate to the caller.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:PushTaiXingPdfBdcxxzmServiceImpl", slbh);
        // The order matters: the buyer pass runs first, so the records it saves can be found by
        // the lookups in the seller pass.
        List<String> qlrlxString = new ArrayList<>();
        qlrlxString.add("1");
        qlrlxString.add("2");
        for (String qlrlx : qlrlxString) {//买卖双方各一份不动产信息查询
            Map root = this.getFtlData(slbh, qlrlx);

            //使用配置的固定签章图片
            if (StringUtils.equals("hlw", AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg"))) {
                // The configured path is stored under qzImgSrc with a "file:\\" prefix for the
                // template to use.
                String qzImagePath = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("pdf.qz.image");
                root.put("qzImgSrc", ("file:\\" + qzImagePath));
            }

            // These values come back as formatted strings. When getFtlData found no party, sqid
            // and createUserid were never put into the map.
            String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
            String fwxxSize = CommonUtil.formatEmptyValue(root.get("fwxxSize"));
            String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
            String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.bdcxxcxzm");
            // Falls back to "979" when the attachment type code is not configured. The same code
            // is used for the project, the file record and the existing-file lookup.
            if (StringUtils.isBlank(fjlxdm)) {
                fjlxdm = "979";
            }
            String ftlName = "fwxxExport.ftl";
            // A count of "0" selects fwxxExport.ftl, and any other count selects fwxx.ftl. For
            // example, a party with three distinct properties renders fwxx.ftl.
            if (!StringUtils.equals(fwxxSize, "0")) {
                ftlName = "fwxx.ftl";
            }
            // For register unit "320583", the chosen template name is prefixed with the kunshan
            // subdirectory.
            if (StringUtils.equals(Constants.register_dwdm, "320583")) {
                ftlName = "kunshan" + File.separator + ftlName;
            }

            Fjxm fjxm = new Fjxm();
            // New ids and counts of 1 are only kept when no existing project is found below.
            // Otherwise xmid is replaced and the counts are reloaded before being raised.
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx(fjlxdm);
            fjxm.setClfs("1");
            fjxm.setClys("1");

            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUserid);
            // 不动产信息查询证明_序号
            String filemc = "不动产信息查询证明" + qlrlx;
            // Types "1" and "2" get the buyer and seller suffixes. The generic "+ qlrlx" name only
            // stays for other types, which the loop never produces.
            if (StringUtils.equals("1", qlrlx)) {
                filemc = "不动产信息查询证明_买方";
            } else if (StringUtils.equals("2", qlrlx)) {
                filemc = "不动产信息查询证明_卖方";
            }
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            fjxx.setFjid(PublicUtil.hex32());
            // The relative path is built from the application id and creating user, with date
            // directories added. It is stored on the record and also appended to the physical base
            // directory below.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
            fjxx.setFilepath(filepath);
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath;
            // The physical root is upload.path when set. Otherwise it is catalina.home plus
            // egov-home/bdc/data.
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
            }
            boolean sfczSqbd = false;
            boolean sfczFjxm = false;
            //查询否存在不动产信息证明
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
            // Reuses the project of the first existing file of this type. A file counts as already
            // present only when its attachment name matches exactly, which stops the same
            // certificate being recorded twice.
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                //存在则复用已有附件项目
                sfczFjxm = true;
                fjxm.setXmid(fjxxList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                        sfczSqbd = true;
                    }
                }
            }
            // When no file of this type exists yet, a project of type "997" for the same
            // application is reused instead, if one exists.
            if (CollectionUtils.isEmpty(fjxxList)) {
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "997");
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    sfczFjxm = true;
                    fjxm.setXmid(fjxmList.get(0).getXmid());
                    fjxx.setXmid(fjxm.getXmid());
                }
            }
            // The mkdirs result is only logged. If creation fails, the later file write is what
            // fails.
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            //生成pdf附件并保存
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            // In test-data mode, templates are resolved from the classpath root with "classes/"
            // removed from the path.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
            }
            // 生成本证明的pdf格式
            LOGGER.info("不动产信息查询证明打印模板==" + ftlName);
            LOGGER.info("不动产信息查询证明打印数据==" + JSON.toJSONString(root));
            // bytes is declared outside the try so the catch block can still write whatever was
            // produced before the failure.
            byte[] bytes = null;
            try {
                String watername = AppConfig.getProperty("pdf.waterMark.bg.waterMarkName");
                // A configured watermark name switches to the watermarked renderer. Otherwise the
                // PDF is rendered plainly.
                if (StringUtils.isNotBlank(watername)) {
                    bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, watername);
                } else {
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                }
                // Only the value "esignSaaS" triggers signing. It sends the keyword, random
                // document name and cx/cy settings for this certificate type, and replaces bytes
                // with the signed result.
                String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                LOGGER.error("{}:PushTaiXingPdfBdcxxzmServiceImpl,生成附件是否需要签章,dsf.qm.lx:{} , equals esignSaaS:{}", slbh, dsfQmLx, StringUtils.equals("esignSaaS", dsfQmLx));
                // 个性签名模式
                if (StringUtils.equals("esignSaaS", dsfQmLx)) {
                    Map esignSaaSMap = new HashMap<>(3);
                    esignSaaSMap.put("keyword", AppConfig.getProperty("esign.keyword.bdcxxcx"));
                    String docName = "不动产信息查询证明" + PublicUtil.hex32();
                    esignSaaSMap.put("filename", docName + ".pdf");
                    esignSaaSMap.put("docName", docName);
                    esignSaaSMap.put("cx", AppConfig.getProperty("esign.cx.bdcxxcx"));
                    esignSaaSMap.put("cy", AppConfig.getProperty("esign.cy.bdcxxcx"));
                    bytes = gxYyDzqzService.bdcdjjgSaaS(bytes, esignSaaSMap);
                }
                PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
            } catch (Exception e) {
                // If rendering succeeded but a later step threw, the bytes already produced are
                // written anyway. For example, a signing failure leaves the unsigned PDF on disk.
                if (bytes != null) {
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
                }
                LOGGER.error("{}:PushTaiXingPdfBdcxxzmServiceImpl,生成附件异常,root:{} bytes==null:{} ERROR:{} ", slbh, JSON.toJSONString(root), bytes == null, e);
            }

            LOGGER.info("{}:PushTaiXingPdfBdcxxzmServiceImpl,保存不动产信息查询证明保存路径:{} ", slbh, parentPath.getPath());
            //保存申请不动产信息查询证明附件信息
            if (Boolean.FALSE.equals(sfczSqbd)) {
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
            }
            // Counts are raised only when both an existing project was found and this file is new.
            // Example: the buyer pass saves a new project with counts 1. If the seller lookup then
            // returns that saved record, the project is reused, its stored "1" is reloaded, and 2
            // is written.
            if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
                //更新申请不动产信息查询证明数量
                HashMap hashMap = new HashMap();
                // The counts are taken from the stored project before being raised.
                this.loadStoredCounts(fjxm, sqid, fjlxdm);
                // The "997" lookup runs second, so a matching project there overrides counts taken
                // from the first list. When neither lookup matches, the in-memory "1" is used.
                this.loadStoredCounts(fjxm, sqid, "997");
                // Integer.parseInt throws on non-numeric stored counts, and that exception is not
                // caught here.
                hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
                hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
                hashMap.put("xmid", fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap); //保存操作信息
            } else if (Boolean.FALSE.equals(sfczFjxm)) {
                //保存新增的附件事项
                fjService.saveFjxm(fjxm);
            }

        }
        LOGGER.info("{}:PushTaiXingPdfBdcxxzmServiceImpl,结束", slbh);
        return null;
    }

    /**
     * Copies clfs and clys from the stored project whose xmid matches fjxm's. Rows with either
     * count blank are ignored, so fjxm keeps its current values. If several rows match, the last
     * one wins.
     */
    private void loadStoredCounts(Fjxm fjxm, String sqid, String fjlx) {
        List<Fjxm> storedList = fjService.getFjxmBySqid(sqid, fjlx);
        if (CollectionUtils.isNotEmpty(storedList)) {
            for (Fjxm stored : storedList) {
                if (StringUtils.equals(stored.getXmid(), fjxm.getXmid())
                        && StringUtils.isNotBlank(stored.getClfs()) && StringUtils.isNotBlank(stored.getClys())) {
                    fjxm.setClfs(stored.getClfs());
                    fjxm.setClys(stored.getClys());
                }
            }
        }
    }

    /**
     * The second parameter is a party type ("1" or "2"), not a right type. The returned map is the
     * template data model. The keys sqid and createUserid are only present when parties and an
     * application were found.
     */
    public Map getFtlData(String slbh, String qllx) {
        Map bdcxxDataMap = new HashMap();
        String area = AppConfig.getProperty("da.print.area");
        bdcxxDataMap.put("area", area);
        Map qlrMap = new HashMap(2);
        qlrMap.put("slbh", slbh);
        qlrMap.put("qlrlx", qllx);
        List<String> qlrmcList = new ArrayList<>();
        List<String> qlrzjhList = new ArrayList<>();
        List<String> xmidList = new ArrayList<>();
        List<Map> fwxxList = new ArrayList<>();
        // With no matching parties, the method still returns empty name, ID and property values,
        // and a size of 0.
        List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
        if (CollectionUtils.isNotEmpty(qlrList)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                bdcxxDataMap.put("sqid", sqxxList.get(0).getSqid());
                bdcxxDataMap.put("createUserid", sqxxList.get(0).getCreateUserid());
            }

            // The interface model is chosen by the first party's region code and used for every
            // lookup in this pass.
            String xzqydm = qlrList.get(0).getQydm();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
            for (Qlr qlr : qlrList) {
                // Parties repeated under the same ID number are skipped, so each appears once in
                // the joined name and ID strings.
                if (qlrzjhList.contains(qlr.getQlrzjh())) {
                    continue;
                }
                qlrmcList.add(qlr.getQlrmc());
                qlrzjhList.add(qlr.getQlrzjh());
                // Each party is looked up both as themselves and together with their family
                // members, queried with sftm "N".
                List<QlrJtcy> jtcyList = new ArrayList<>();
                QlrJtcy jtcy = new QlrJtcy();
                jtcy.setJtcymc(qlr.getQlrmc());
                jtcy.setJtcyzjh(qlr.getQlrzjh());
                jtcyList.add(jtcy);

                Map jtcyMap = new HashMap(3);
                jtcyMap.put("sftm", "N");
                jtcyMap.put("qlrid", qlr.getQlrid());
                List<QlrJtcy> qlrJtcies = qlrService.selectQlrJtgx(jtcyMap);
                if (CollectionUtils.isNotEmpty(qlrJtcies)) {
                    jtcyList.addAll(qlrJtcies);
                }

                for (QlrJtcy jtcyNew : jtcyList) {
                    Map requestCqzsOne = new HashMap<String, String>();
                    requestCqzsOne.put("gxrmc", jtcyNew.getJtcymc());
                    requestCqzsOne.put("gxrzjh", jtcyNew.getJtcyzjh());
                    // Each person is queried separately by name and ID number. An empty result
                    // adds nothing.
                    List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = applyQueryThirdCqzxxCurrencyService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
                    if (CollectionUtils.isNotEmpty(njGtDjCqxxList)) {
                        for (ResponseDj3CqzxxDataEntity dj3CqzxxDataEntity : njGtDjCqxxList) {
                            // xmidList is shared across all persons of this party type, so a
                            // property held jointly by a party and a family member is listed only
                            // once.
                            if (!xmidList.contains(dj3CqzxxDataEntity.getXmid())) {
                                xmidList.add(dj3CqzxxDataEntity.getXmid());
                                Map fwxxMap = new HashMap(5);
                                // The owner name is passed through PdfCreateUtils.zdzfchh with 8
                                // and the location with 12 before being handed to the template.
                                fwxxMap.put("qlrmc", PdfCreateUtils.zdzfchh(dj3CqzxxDataEntity.getSyqr(),8));
                                fwxxMap.put("zl", PdfCreateUtils.zdzfchh(dj3CqzxxDataEntity.getZl(),12));
                                fwxxMap.put("zdzhyt", dj3CqzxxDataEntity.getZdytmc());
                                fwxxMap.put("dzwyt", dj3CqzxxDataEntity.getGhytmc());
                                fwxxMap.put("qllx", dj3CqzxxDataEntity.getQllxmc());
                                fwxxList.add(fwxxMap);
                            }
                        }
                    }
                }
            }
        }
        // Names and ID numbers are joined with commas in first-seen order.
        bdcxxDataMap.put("sqrzjh", StringUtils.join(qlrzjhList, ","));
        bdcxxDataMap.put("qlrmc", StringUtils.join(qlrmcList, ","));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String nowDate = sdf.format(new Date());
        bdcxxDataMap.put("date", nowDate);
        bdcxxDataMap.put("fwxxList", fwxxList);
        // This count drives the template choice in doWork.
        bdcxxDataMap.put("fwxxSize", fwxxList.size());
        bdcxxDataMap.put("jbrSfzs", "N");
        LOGGER.info("bdcxxDataMap:{}", bdcxxDataMap);
        return bdcxxDataMap;
    }

}
