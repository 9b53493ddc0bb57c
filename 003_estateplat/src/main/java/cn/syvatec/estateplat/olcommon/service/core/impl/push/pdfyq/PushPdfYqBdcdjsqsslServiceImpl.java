/*
 * Builds the property registration application PDF for one acceptance number (slbh) and stores it
 * as an attachment of type "997". doWork loads the application models and has the print service
 * produce the template data. It then adds signature image entries for each party, the current date
 * and signature/ID fields, and renders the template as a plain PDF, a PDF with an image background
 * or a PDF with a text watermark, depending on configuration. The file is written under a dated
 * directory and recorded through fjxxService. Every path returns null, so the result is reachable
 * only through the saved attachment.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.PushTongyongPdfService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushPdfYqBdcdjsqsslServiceImpl implements PushTongyongPdfService {

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    UserService userService;

    @Autowired
    AhCaPdfSignService ahCaPdfSignService;

    @Autowired
    FjService fjService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    FjxxService fjxxService;


    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfYqBdcdjsqsslServiceImpl.class);

    @Override
    public Map<String, Object> doWork(Map push) {
        // Both signature types start empty and stay empty when no type is configured for the
        // application type, which means no signature entries are added later.
        String grQzlx = "";
        String qyQzlx = "";
        String slbh = MapUtils.getString(push, "slbh", "");

        HashMap param = new HashMap();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);

        Map<String, Object> root = new HashMap<>();
        // With no matching application, nothing is rendered or saved and the method falls through
        // to return null.
        if (CollectionUtils.isNotEmpty(sqxxList)) {


            // Keys put into root below replace any of the same name that the print service
            // returned.
            root = pdfPrintService.getPrintSlSqs(sqxxList, slbh);
            SqxxModel sqxxModel = sqxxList.get(0);
            Sqxx sqxx = sqxxModel.getSqxx();
            // The configured value is read as "personal,enterprise": "hlw,hlw" sets both types,
            // while "hlw" alone sets only grQzlx and leaves qyQzlx empty.
            String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqxx.getSqlx());
            if (StringUtils.isNotBlank(grqyQzlx)) {
                String[] grqyQzlxSplit = grqyQzlx.split(",");
                grQzlx = grqyQzlxSplit[0];
                if (grqyQzlxSplit.length > 1) {
                    qyQzlx = grqyQzlxSplit[1];
                }
            }

            List<Qlr> qlrList = sqxxModel.getQlrList();
            // 生成pdf 时增加  签章信息
            List<Map> qlrxxListHlw = new ArrayList<>();
            List<Map> ywrxxListHlw = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(qlrList)) {
                String dzqmUrl = "";
                // The signature image base URL is fetched only when one of the two types is "hlw";
                // otherwise every imgSrc below becomes "".
                if (StringUtils.equals(grQzlx, "hlw") || StringUtils.equals(qyQzlx, "hlw")) {
                    // 按照不动产权利人打印调用此处
                    dzqmUrl = dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(), slbh);
                }

                // Only parties that have an SqxxHq record with sfqz "0" for this slbh get a
                // signature entry; all other parties are skipped.
                for (Qlr qlr : qlrList) {
                    Map sqxxhqMap = new HashMap();
                    sqxxhqMap.put("qlrid", qlr.getQlrid());
                    sqxxhqMap.put("slbh", slbh);
                    sqxxhqMap.put("sfqz", "0");
                    List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                    Boolean xyqzYz = false;
                    if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                        //表示 协议强走过
                        xyqzYz = true;
                    }

                    String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                    // When the code is blank it is inferred. A name of 2 to 6 characters whose ID
                    // type is not "6", "7" or "8" gives "1"; anything else gives "2". For example,
                    // a 3-character name with ID type "1" gives "1", and a 10-character name gives
                    // "2".
                    if (StringUtils.isBlank(gxrzldm)) {
                        LOGGER.error("gxrzldm为空qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                        // 业务编码为空  根据权利人姓名或者权利人证件种类判断
                        boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6
                                && !StringUtils.equals(qlr.getQlrsfzjzl(), "6")
                                && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")
                                && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                        if (Boolean.TRUE.equals(sryzYz)) {
                            gxrzldm = "1";
                        } else {
                            gxrzldm = "2";
                        }
                    }
                    // Codes "2" to "6" need the enterprise type to be "hlw" and are all written as
                    // "2". Code "1" needs the personal type to be "hlw". Any other combination
                    // adds nothing. The image path is dzqmUrl + qlrid + ".png".
                    if (Boolean.TRUE.equals(xyqzYz)) {
                        if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "hlw")) {
                            Map qlrxx = new HashMap();
                            qlrxx.put("gxrzldm", "2");

                            if (StringUtils.isNotBlank(dzqmUrl)) {
                                qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                            } else {
                                qlrxx.put("imgSrc", "");
                            }
                            // Placement follows qlrlx: "1" goes to qlrxx and "2" goes to ywrxx.
                            // Any other qlrlx value is dropped even though its entry was built.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrxxListHlw.add(qlrxx);
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrxxListHlw.add(qlrxx);
                            }
                        } else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "hlw")) {
                            Map qlrxx = new HashMap();
                            qlrxx.put("gxrzldm", "1");
                            if (StringUtils.isNotBlank(dzqmUrl)) {
                                qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                            } else {
                                qlrxx.put("imgSrc", "");
                            }
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrxxListHlw.add(qlrxx);
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrxxListHlw.add(qlrxx);
                            }
                        }
                    }
                }
            }
            // Both lists are always set, even when empty, so the template can iterate them without
            // a null check.
            root.put("qlrxx", qlrxxListHlw);
            root.put("ywrxx", ywrxxListHlw);
            Calendar cal = Calendar.getInstance();
            root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            // Calendar.MONTH counts from 0, so one is added to print January as "1".
            root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            root.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

            String ftlName = "bdcdjsqs_sl.ftl";
            // 获取签章、证件号字段
            Map qzMap = pushPdfYqZjhService.getQzZjhMap(slbh);
            root.put("qzMap", qzMap);

            String createUser = "";
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }

            // The record gets a fresh 32-character id and type "997". The type also forms the last
            // segment of the storage directory.
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqxx.getSqid());
            fjxm.setFjlx("997");
            // The result is a relative path of the form fileCenterSqxxSqbd/<sqid>/997 with date
            // directories added. This same relative path is saved with the attachment record, so
            // it must match where the file is written.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxm.getFjlx(), "fileCenterSqxxSqbd");
            // 获取配置文件基础路径
            File parentPath;
            // The absolute base is upload.path when that is set, and
            // catalina.home/egov-home/bdc/data otherwise.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            // 不存在则创建目录文件
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            // 模板所在基础路径
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            // When whole.test.data is "true", templates are loaded from the classpath root with
            // "classes/" removed, instead of from the deployed WEB-INF.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                basePath = PushPdfYqBdcdjsqsslServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
            }
            LOGGER.info("PushPdfYqBdcdjsqsslServiceImpl,ftlName:{}模板路径:{} ", ftlName, basePath);
            LOGGER.info("PushPdfYqBdcdjsqsslServiceImpl,打印数据== " + JSON.toJSONString(root));
            // A failure here is logged and the attachment record below is then not saved.
            try {
                // pdf.is.use.waterMark chooses between a watermarked and a plain PDF.
                // pdf.waterMark.is.image then chooses between a background image and a text
                // watermark.
                byte[] bytes;
                //调用pdf生成方法，将生成的pdf添加入文件中心
                //如果水印开关开了  则添加水印
                if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                        bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                    } else {
                        bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                    }
                } else {//没开水印  自己导出自己的
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                }
                LOGGER.info("PushPdfYqBdcdjsqsslServiceImpl,绹梱存量房pdf保存不动产登记申请书开始解码");
                // The file name 不动产登记申请书<slbh>.pdf is the same name registered below, so the two
                // must change together.
                PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "不动产登记申请书" + slbh + ".pdf", parentPath.getPath());
                LOGGER.info("PushPdfYqBdcdjsqsslServiceImpl,绹梱存量房pdf保存不动产登记申请表结束解码");
            } catch (Exception e) {
                LOGGER.error("PushPdfYqBdcdjsqsslServiceImpl,绹梱生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                return null;
            }
            LOGGER.info("PushPdfYqBdcdjsqsslServiceImpl,绹梱保存不动产登记申请书 保存路径:{} ", parentPath.getPath());
            LOGGER.info("PushPdfYqBdcdjsqsslServiceImpl,绹梱存量房pdf保存不动产登记申请书开始");
            String filemc = "不动产登记申请书" + slbh;
            // The record is saved under the fixed creator name "管理员", with the ".pdf" name as
            // fjmc, the bare name as filemc, type "997" and the relative path.
            fjxxService.saveGxYYFjxmAndFjxx(slbh,fjxm.getSqid(),"管理员",filemc + ".pdf",filemc,fjxm.getFjlx(),filepath);
            LOGGER.info("PushPdfYqBdcdjsqsslServiceImpl,绹梱存量房pdf保存不动产登记申请书结束");
        }

        return null;
    }

    /**
     * Returns the same template name that doWork renders.
     */
    @Override
    public String getIntetfacaCode() {
        return "bdcdjsqs_sl.ftl";
    }


}
