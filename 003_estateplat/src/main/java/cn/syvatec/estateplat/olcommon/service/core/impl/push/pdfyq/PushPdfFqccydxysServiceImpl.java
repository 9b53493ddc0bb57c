/*
 * Builds the marital property agreement PDF for an acceptance number (slbh), can stamp each
 * party's certificate seal on it, writes it under the upload directory and records it as an
 * attachment. doWork loads the application records for the slbh and reads the personal and
 * organisation signing types configured for the first record's application type. It then walks
 * every party of every record to collect slash-joined names and ID numbers, plus the seal entries
 * to place. The fqccydxys template is rendered with those values, seals are applied at the 乙方 and
 * 甲方 labels when the signing type is ahcakhdpdfqz, and the bytes are written to disk. The
 * attachment project and file records are saved only when no step threw and no earlier attachment
 * of type 1002 with the same creator exists for the application.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
 * @Description 夫妻财产约定协议书
  */
@Service
public class PushPdfFqccydxysServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfFqccydxysServiceImpl.class);

    /**
     * Supplies the qzMap placed into the template data, looked up by the same slbh.
     */
    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    /**
     * Applies one seal image per call and returns the new PDF bytes; a null result makes the
     * caller keep the previous bytes.
     */
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    UserService userService;
    /**
     * Dictionary lookup that turns the co-ownership code of a party into its display name for the
     * template.
     */
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    FjService fjService;
    /**
     * Saves the signature images for an application and returns a base to which each party's qlrid
     * plus ".png" is appended.
     */
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    /**
     * Maps an application type to a comma-separated pair: personal signing type first,
     * organisation signing type second.
     */
    @Autowired
    EsignTongyongService esignTongyongService;

    @Override
    public Map<String, Object> doWork(Push push) {
        LOGGER.info("fqccydxys,doWork:{}", JSON.toJSONString(push));
        // Both stay empty when nothing is configured, so every signing branch below is skipped and
        // the PDF is written unsigned.
        String grQzlx = "";
        String qyQzlx = "";
        String slbh = push.getSlbh();
        LOGGER.info("PushPdfFqccydxysServiceImpl,夫妻财产约定协议书服务实现 {}", slbh);
        // All application records sharing the acceptance number; when the list is empty nothing is
        // generated or saved and null is returned.
        List<Sqxx> sqxxList = this.sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqxxList.get(0).getSqlx());
            LOGGER.info("fqccydxys,grqyQzlx:{}", JSON.toJSONString(grqyQzlx));
            if(StringUtils.isNotBlank(grqyQzlx)){
                // A value such as "ahcakhdpdfqz,hlw" gives personal type ahcakhdpdfqz and
                // organisation type hlw; a single value leaves the organisation type empty.
                String[] grqyQzlxSplit = grqyQzlx.split(",");
                grQzlx = grqyQzlxSplit[0];
                if(grqyQzlxSplit.length>1){
                    qyQzlx =grqyQzlxSplit[1];
                }
            }
            String sqid = "";
            String createUser = "";
            // A blank upload path sends the file under catalina.home/egov-home/bdc/data instead
            // (see parentPath).
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            LOGGER.info("PushPdfFqccydxysServiceImpl,upload.path:" + uploadPath);


            // Each party appends its value plus "/", and the trailing slash is cut when the
            // template data is built.
            StringBuffer qlrmc = new StringBuffer();
            StringBuffer qlrzjhm = new StringBuffer();
            StringBuffer ywrmc = new StringBuffer();
            StringBuffer ywrzjhm = new StringBuffer();
            String gyfs = "";

            // Seal entries holding userName, idCard, gxrzldm and imgSrc; rights holders (qlrlx 1)
            // are sealed at the 乙方 label, obligors (qlrlx 2) at the 甲方 label.
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            //查询申请信息的sqid
            sqid = sqxxService.getSqxxSqidBySlbh(slbh);

            for (Sqxx sqxx : sqxxList) {
                // When several records resolve to a user, the last one wins; it becomes the
                // attachment's creator and the key for the duplicate check.
                User user = userService.getUserByLoginName(sqxx.getCreateUser());
                if (user != null) {
                    createUser = user.getUserGuid();
                }
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    // Taken from the first party of each record, so the last record with parties
                    // decides the value shown in the template.
                    gyfs = this.zdService.getRedisUtilsDictMcByDm("GYFS", qlrList.get(0).getGyfs());
                    String dzqmUrl = "";
                    // Signature images are prepared only when either signing type is ahcakhdpdfqz
                    // or hlw; otherwise dzqmUrl stays empty and every imgSrc is empty.
                    if(StringUtils.equals(grQzlx,"ahcakhdpdfqz") || StringUtils.equals(grQzlx,"hlw") || StringUtils.equals(qyQzlx,"ahcakhdpdfqz") || StringUtils.equals(qyQzlx,"hlw")){
                        dzqmUrl = dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(),slbh);
                    }
                    for (Qlr qlr : qlrList) {
                        String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                        if(StringUtils.isBlank(gxrzldm)){
                            LOGGER.error("gxrzldm为空qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                            // A missing category is inferred: a name of 2 to 6 characters with an
                            // ID type other than 6, 7 or 8 counts as a person (1), anything else
                            // as an organisation (2). A 3-character name with ID type 1 gives 1; a
                            // 10-character name gives 2.
                            boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                            if(Boolean.TRUE.equals(sryzYz)){
                                //名称长度与证件类型符合个人
                                gxrzldm = "1";
                            }else{
                                //否则按单位处理
                                gxrzldm = "2";
                            }
                        }

                        // Categories 2 to 6 are all sealed as an organisation (gxrzldm 2), which
                        // later picks the 60-point image, while category 1 gets the 40-point one.
                        // An entry is made only when the signing type for the party's category is
                        // ahcakhdpdfqz.
                        if(StringUtils.equalsAny(gxrzldm,"2","3","4","5","6") && StringUtils.equals(qyQzlx, "ahcakhdpdfqz")){
                            //单位签章信息
                            Map qlrxx = new HashMap<>();
                            qlrxx.put("userName",qlr.getQlrmc());
                            qlrxx.put("idCard",qlr.getQlrzjh());
                            qlrxx.put("gxrzldm","2");
                            if(StringUtils.isNotBlank(dzqmUrl)){
                                qlrxx.put("imgSrc",dzqmUrl+qlr.getQlrid()+".png");
                            }else{
                                qlrxx.put("imgSrc","");
                            }
                            // A party whose qlrlx is neither 1 nor 2 gets no seal.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrxxList.add(qlrxx);
                            }else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrxxList.add(qlrxx);
                            }
                        }else if(StringUtils.equals(gxrzldm,"1") && StringUtils.equals(grQzlx, "ahcakhdpdfqz")){
                            Map qlrxx = new HashMap<>();
                            qlrxx.put("userName",qlr.getQlrmc());
                            qlrxx.put("idCard",qlr.getQlrzjh());
                            qlrxx.put("gxrzldm","1");
                            if(StringUtils.isNotBlank(dzqmUrl)){
                                qlrxx.put("imgSrc",dzqmUrl+qlr.getQlrid()+".png");
                            }else{
                                qlrxx.put("imgSrc","");
                            }
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrxxList.add(qlrxx);
                            }else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrxxList.add(qlrxx);
                            }
                        }
                        if(StringUtils.equalsAny(gxrzldm,"2","3","4","5","6") && StringUtils.equals(qyQzlx, "hlw")){
                            //单位签章信息
                            Map qlrxx = new HashMap<>();
                            qlrxx.put("userName",qlr.getQlrmc());
                            qlrxx.put("idCard",qlr.getQlrzjh());
                            qlrxx.put("gxrzldm","2");
                            if(StringUtils.isNotBlank(dzqmUrl)){
                                qlrxx.put("imgSrc",dzqmUrl+qlr.getQlrid()+".png");
                            }else{
                                qlrxx.put("imgSrc","");
                            }

                        }else if(StringUtils.equals(gxrzldm,"1") && StringUtils.equals(grQzlx, "hlw")){
                            Map qlrxx = new HashMap<>();
                            qlrxx.put("userName",qlr.getQlrmc());
                            qlrxx.put("idCard",qlr.getQlrzjh());
                            qlrxx.put("gxrzldm","1");
                            if(StringUtils.isNotBlank(dzqmUrl)){
                                qlrxx.put("imgSrc",dzqmUrl+qlr.getQlrid()+".png");
                            }else{
                                qlrxx.put("imgSrc","");
                            }
                        }
                        // Every party is listed in the text fields whatever the signing type;
                        // rights holders and obligors go to separate strings.
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrmc.append(qlr.getQlrmc()).append("/");
                            String qlbl = "";
                            if (StringUtils.isNotBlank(qlr.getQlbl())) {
                                qlbl = Double.parseDouble(qlr.getQlbl()) * 100 + "%";
                            }
                            qlrzjhm.append(qlr.getQlrzjh()).append("/");
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            ywrmc.append(qlr.getQlrmc()).append("/");
                            ywrzjhm.append(qlr.getQlrzjh()).append("/");
                        }
                    }
                }
            }
            Map root = new HashMap();
            Calendar cal = Calendar.getInstance();
            String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                tomcatPath = PushPdfYqBdcdjsqsfssServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
            }
            LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,tomcatPath:" + tomcatPath);
            Map qzMap = pushPdfYqZjhService.getQzZjhMap(slbh);
            root.put("qzMap", qzMap);
            // Drops the trailing slash, so rights holders A and B give "A/B"; with no such parties
            // the key holds null.
            root.put("qlrmc", qlrmc.length() > 0 ? qlrmc.toString().substring(0, qlrmc.length() - 1) : null);
            root.put("qlrzjh", qlrzjhm.length() > 0 ? qlrzjhm.toString().substring(0, qlrzjhm.length() - 1) : null);
            root.put("ywrmc", ywrmc.length() > 0 ? ywrmc.toString().substring(0, ywrmc.length() - 1) : null);
            root.put("ywrzjh", ywrzjhm.length() > 0 ? ywrzjhm.toString().substring(0, ywrzjhm.length() - 1) : null);
            // The contract number shown is the first record's fczh.
            root.put("htbh", sqxxList.get(0).getFczh());
            root.put("gyfs", gyfs);
            root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            // Calendar months are zero-based, so one is added; year, month and day come from the
            // server clock at generation time.
            root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            root.put("date", String.valueOf(cal.get(Calendar.DATE)));
            String ftlName = "anhui" + File.separator + "fqccydxys.ftl";
            Fjxm fjxm = new Fjxm();
            // A new project id on every call; fjlx 1002 is the same attachment type used in the
            // storage path and the duplicate check.
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("1002");
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUser);
            // Relative path fileCenterSqxxFqxy/sqid/1002 with date directories added by
            // FilePathUtil; it is stored on the file record and joined to the upload root for
            // writing.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxFqxy" + File.separator + sqid + File.separator + "1002", "fileCenterSqxxFqxy");
            File parentPath;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            // Turned false when an attachment of type 1002 for this sqid already has the same
            // creator, so a rerun by that creator rewrites the PDF but records no second
            // attachment.
            boolean sfczSqbd = true;
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1002");
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                        sfczSqbd = false;
                    }
                }
            }
            // The directory must exist before the PDF is written into it; the mkdirs result is
            // only logged.
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            // Template root is the web app's WEB-INF, or the parent of the classpath root when
            // whole.test.data is true.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                basePath = PushPdfYqBdcdjsqsfssServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
            }
            LOGGER.info("PushPdfFqccydxysServiceImpl,ftlName:{}模板路径:{} ", ftlName, basePath);
            LOGGER.info("PushPdfFqccydxysServiceImpl,打印数据：" + JSON.toJSONString(root));
            try {
                byte[] bytes = null;
                // Background image when both watermark flags are true, text watermark when only
                // pdf.is.use.waterMark is true, plain PDF otherwise.
                if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                        bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                    } else {
                        bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                    }
                } else {
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                }
                // Only ahcakhdpdfqz triggers certificate sealing; with hlw alone the document is
                // written unsigned here.
                if(StringUtils.equals("ahcakhdpdfqz", grQzlx) || StringUtils.equals("ahcakhdpdfqz", qyQzlx)){
                    if (CollectionUtils.isNotEmpty(qlrxxList)) {
                        //乙方签章位置
                        Float leftBottomX = 380F;
                        Float leftBottomY = 480F;
                        int pageNum = 2;
                        String keyword = "乙方：";
                        List<float[]> positions = null;
                        try {
                            positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (CollectionUtils.isNotEmpty(positions)) {
                            LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,positions:{}", JSON.toJSONString(positions));
                            // Each match overwrites the previous one, so the last occurrence of
                            // the label decides; index 0 is the page, 1 and 2 the x and y.
                            for (float[] position : positions) {
                                pageNum = (int) position[0];
                                leftBottomX = position[1];
                                leftBottomY = position[2];
                            }
                        }
                        for (Map<String, String> qlrMap : qlrxxList) {
                            // Shifted before each seal, so seals sit 45 points apart starting 45
                            // to the right of the anchor: with a match at x 100 on page 3, two
                            // signers go at x 145 and 190.
                            leftBottomX = leftBottomX + 45F;
                            String imagePath = qlrMap.get("imgSrc");
                            String gxrzldm = CommonUtil.formatEmptyValue(qlrMap.get("gxrzldm"));
                            Float imgWidth;
                            Float imgHeight;
                            if(StringUtils.equals(gxrzldm,"1")){
                                //个人签章图片尺寸小一些
                                imgWidth = 40F;
                                imgHeight = 40F;
                            }else{
                                imgWidth = 60F;
                                imgHeight = 60F;
                            }
                            // Each call seals the current bytes, so seals build up across signers
                            // in list order.
                            byte[] bytesQm = this.ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + "夫妻财产约定协议书" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, qlrMap.get("userName"), qlrMap.get("idCard"), null, null);
                            // A null result keeps the earlier bytes, so that party's seal is left
                            // off and the remaining signers are still processed.
                            if (bytesQm != null) {
                                bytes = bytesQm;
                            }
                        }
                    }
                    //甲方签章位置
                    if(CollectionUtils.isNotEmpty(ywrxxList)){
                        // Same search, spacing and sizes as the 乙方 block but with default x 140;
                        // it runs afterwards and searches the bytes that already carry the 乙方
                        // seals.
                        Float leftBottomX = 140F;
                        Float leftBottomY = 480F;
                        int pageNum = 2;
                        String keyword = "甲方：";
                        List<float[]> positions = null;
                        try {
                            positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (CollectionUtils.isNotEmpty(positions)) {
                            LOGGER.info("PushPdfFqccydxysServiceImpl,positions:{}", JSON.toJSONString(positions));
                            for (float[] position : positions) {
                                pageNum = (int) position[0];
                                leftBottomX = position[1];
                                leftBottomY = position[2];
                            }
                        }
                        for (Map<String, String> ywrMap : ywrxxList) {
                            leftBottomX = leftBottomX + 45F;
                            String imagePath = ywrMap.get("imgSrc");
                            String gxrzldm = CommonUtil.formatEmptyValue(ywrMap.get("gxrzldm"));
                            Float imgWidth;
                            Float imgHeight;
                            if(StringUtils.equals(gxrzldm,"1")){
                                //个人签章图片尺寸小一些
                                imgWidth = 40F;
                                imgHeight = 40F;
                            }else{
                                imgWidth = 60F;
                                imgHeight = 60F;
                            }
                            byte[] bytesQm = this.ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\夫妻财产约定协议书" + slbh + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                            if (bytesQm != null) {
                                bytes = bytesQm;
                            }
                        }
                    }
                }
                /**
                 * 写出签章后的文件
                 */
                LOGGER.info("PushPdfFqccydxysServiceImpl,夫妻财产约定协议书签章解码开始");
                // Writes the final, possibly sealed, bytes to parentPath under the same name that
                // is stored on the file record below.
                PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "夫妻财产约定协议书" + slbh + ".pdf", parentPath.getPath());
                LOGGER.info("PushPdfFqccydxysServiceImpl,夫妻财产约定协议书签章解码结束");
            } catch (Exception e) {
                // Any failure in generation, signing or writing is logged. The attachment
                // record below is still built but not saved.
                LOGGER.error("PushPdfFqccydxysServiceImpl,生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                sfczSqbd = false;
            }
            LOGGER.info("PushPdfFqccydxysServiceImpl,保存夫妻财产约定协议书 保存路径:{} ", parentPath.getPath());
            // fjmc carries the .pdf extension and filemc the bare name; both contain the slbh.
            fjxx.setFjmc("夫妻财产约定协议书" + slbh + ".pdf");
            fjxx.setFilemc("夫妻财产约定协议书" + slbh);
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(filepath);
            // Project and file records are saved together, and fjly is set to 5 only on this path.
            if (sfczSqbd) {
                this.fjService.saveFjxm(fjxm);
                fjxx.setFjly("5");
                this.fjService.saveFjxx(fjxx, "");
            }
        }
        // Always null, whether or not anything was generated or saved.
        return null;
    }

    /**
     * Removes the first comma and every "null"; a buffer holding only commas and nulls becomes a
     * single space. For example ",A,null" gives "A,".
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace(",", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst(",", "").replace("null", "");
        }
        return str;
    }

    /**
     * Same rule with "/": "/A/B" gives "A/B", and "/null" gives a single space.
     */
    private String changeStringBufferFxg(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace("/", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst("/", "").replace("null", "");
        }
        return str;
    }


    /**
     * 每zdwz个字符插入一个换行
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        // Blank input, or input no longer than zdwz, is returned unchanged; zdwz must be positive
        // because it divides the loop bound.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                // The offset adds 5 for each "<br/>" already inserted. With "abcdefg" and zdwz 3,
                // inserts go at 3 and 11, giving "abc<br/>def<br/>g". A length that is an exact
                // multiple of zdwz, such as "abcdef", gets no trailing "<br/>".
                sb.insert((zdwz * i + (i - 1) * 5), "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
