/*
 * Generates the Daqing registration application form PDF for one acceptance number, stamps
 * matching applicants' signature images onto it, writes it to disk and records it as an
 * attachment. doWork drives the flow: getFtlData builds the template data map, addDzqm renders the
 * PDF, addQmxx finds each signer's keyword position, and addQm with generateDzqm draws the images
 * on the last page. The attachment item and record are then inserted or updated, depending on
 * which earlier records exist. The signature steps read the current servlet request from
 * RequestContextHolder, so doWork must run on a thread bound to a request.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.http.HttpContextUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.codec.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class PushDaqingPdfSqsServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushDaqingPdfSqsServiceImpl.class);

    /**
     * Collaborators are injected by Spring; pushPdfWxblService is the concrete class and is used
     * only for the signature ID map in getFtlData.
     */
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    @Autowired
    QlrService qlrService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:PushDaqingPdfSqsServiceImpl", slbh);

        // When no application matches slbh, root holds only the date fields.
        Map root = getFtlData(slbh);
        String sqid =  CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String ftlName = "bdcdjsqs_dq.ftl";

        // The item starts at one copy and one page ("1"); its xmid is replaced below when an
        // earlier record or item exists, and the record's xmid follows it each time.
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

        String filemc="申请书";
        fjxx.setFjmc(filemc+".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The relative path sits under fileCenterSqxxSqbd, split by application id and creating
        // user, with date directories added by FilePathUtil; the same relative path is stored on
        // the record.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd"  + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        LOGGER.info("doWork fjxx:{}",JSON.toJSONString(fjxx));
        // 获取文件存放路径
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // upload.path takes precedence; without it the file goes under the servlet container home
        // at egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath+File.separator+ filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        // 验证是否已经存在相同的登记申请书
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjxx.getFjlx());
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());

            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                    // isWeb comes from the query parameter or, when that is blank, from the body's
                    // data object, where a JSON boolean true serialises to "true".
                    HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                    LOGGER.info(slbh+"request:" + request.getParameterMap());
                    LOGGER.info(slbh+"request.isWeb:" + request.getParameter("isWeb"));
                    String isWeb = request.getParameter("isWeb");
                    String requestBody = HttpContextUtils.getBodyString(request);
                    LOGGER.info(slbh+"requestBody:" + requestBody);
                    JSONObject requestObj = com.alibaba.fastjson.JSONObject.parseObject(requestBody);
                    Map requestMap = PublicUtil.getBeanByJsonObj(requestObj, Map.class);
                    Map requestMapObject = PublicUtil.getBeanByJsonObj(requestMap.get("data"), Map.class);
                    if (StringUtils.isBlank(isWeb)){
                        isWeb = JSON.toJSONString(requestMapObject.get("isWeb"));
                    }
                    LOGGER.info("isWeb:{}", isWeb);
                    // For application types listed in hlw.yq.bfgsqspdf.sqlx, a web request with an
                    // existing form stops here, so the stored form is kept and nothing is saved.
                    if (StringUtils.isNotBlank(AppConfig.getProperty("hlw.yq.bfgsqspdf.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.yq.bfgsqspdf.sqlx"),",")).contains(CommonUtil.formatEmptyValue(root.get("sqlxdm")))
                            && StringUtils.isNotBlank(isWeb) && StringUtils.equals(isWeb,"true")) {
                        LOGGER.info("PushDaqingPdfSqsServiceImpl,检测是否继续");
                        return null;
                    }

                }
            }
            // The new record carries the first existing record's ftpUrl.
            fjxx.setFtpUrl(fjxxList.get(0).getFtpUrl());
        }

        // The item table is checked only when no record of this type exists, so an item with no
        // records still has its xmid reused and no second item is made.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjxm.getFjlx());
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // 创建文件夹
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        //重置模板路径
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
        }
        // sfyq is set only for types in hlw.dq.sfyq.sqlx and reaches the template through root.
        if (StringUtils.isNotBlank(AppConfig.getProperty("hlw.dq.sfyq.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.dq.sfyq.sqlx"),",")).contains(CommonUtil.formatEmptyValue(root.get("sqlxdm")))){
                root.put("sfyq","true");
        }
        LOGGER.info("PushDaqingPdfSqsServiceImpl打印模板=="+ ftlName);
        LOGGER.info("PushDaqingPdfSqsServiceImpl打印数据=="+ JSON.toJSONString(root));
        //添加电子签名
        byte[] bytes;
        // A failure here is logged and ends the step, so no attachment record is saved without
        // its file.
        try {
            bytes = addDzqm(root, slbh,ftlName);
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc+ ".pdf", parentPath.getPath());
        } catch (Exception e){
            LOGGER.error("PushDaqingPdfSqsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root),e);
            return null;
        }
        LOGGER.info("PushDaqingPdfSqsServiceImpl,保存不动产登记申请表保存路径:{} ", parentPath.getPath());
        fjxx.setFjly("5");

        // A new form is inserted with saveFjxx; a regenerated one goes through saveThirdFjxx with
        // the same record fields, including source marker "5".
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjService.saveFjxx(fjxx,"");
        }else {
            fjService.saveThirdFjxx(fjxx,"");
        }


        // Counts come from the fjxm built above, so clfs and clys are each written as 2 (1 + 1).
        // This update runs only when the item existed but the form did not; a new item is inserted
        // only when none existed, and when both existed the item is left as it is.
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            HashMap hashMap = new HashMap<>();
            hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }

        LOGGER.info("{}:PushDaqingPdfSqsServiceImpl,结束", slbh);
        return null;
    }

    /**
     * Renders the template to PDF bytes and stamps a signature for each pair of applicant and
     * stored signature whose decrypted ID number equals the applicant's own or agent ID number.
     * Signatures are looked up by slbh, type and the template name without extension, here
     * "bdcdjsqs_dq". With no stored signatures the unsigned PDF is returned.
     */
    private byte[] addDzqm(Map root, String slbh,String ftlName) {
        String sqid =  CommonUtil.formatEmptyValue(root.get("sqid"));
        byte[] bytes = null;

        // 配置的申请类型显示义务人电子签名
        String sqlx = CommonUtil.formatEmptyValue(root.get("sqlxdm"));
        // The flag is put into root before rendering, so it reaches the template for types listed
        // in hlw.dq.showywrdzqm.sqlx.
        if (StringUtils.isNotBlank(AppConfig.getProperty("hlw.dq.showywrdzqm.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.dq.showywrdzqm.sqlx"),",")).contains(sqlx)){
            root.put("ywrdzqm","true");
        }

        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        LOGGER.info("获取签名dzqmList");
        List<GxYySqxxDzqm> dzqmList = gxYyDzqzService.selectDzqm(slbh, sqlx,StringUtils.isNotBlank(ftlName)?ftlName.split("\\.")[0]:"");
        LOGGER.info("dzqmList:" + JSON.toJSONString(dzqmList));
        if (CollectionUtils.isNotEmpty(dzqmList)) {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            LOGGER.info("sqid"+sqid);
            List<Qlr> qlrList =qlrService.selectQlrBySqid(sqid);
            LOGGER.info("qlrList"+JSON.toJSONString(qlrList));
            if (CollectionUtils.isNotEmpty(qlrList)){
                // Each match stamps onto the bytes returned by the previous stamp, so signatures
                // accumulate; a signature matching two applicants, for example one person's ID and
                // another's agent ID, is stamped twice.
                for (Qlr qlr : qlrList) {
                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                        String qlrzjh = "";
                        // A non-blank SM4 key selects SM4 ECB decryption, otherwise AES with
                        // Constants.AES_KEY; addQmxx repeats the same choice.
                        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                            qlrzjh = SM4Util.decryptData_ECB(gxYySqxxDzqm.getQlrzjh());
                        } else {
                            qlrzjh = AESEncrypterUtil.DecryptNull(gxYySqxxDzqm.getQlrzjh(), Constants.AES_KEY);
                        }
                         LOGGER.info("解码后的qlrzjh"+qlrzjh);
                        if (StringUtils.equals(qlr.getQlrzjh(), qlrzjh) || StringUtils.equals(qlr.getDlrzjh(), qlrzjh)) {
                            LOGGER.info("签名开始：gxYySqxxDzqm:" + JSON.toJSONString(gxYySqxxDzqm) + "qlrzjh" + qlrzjh);
                            // The still-encrypted ID is passed on, and addQmxx decrypts it again
                            // to build its search keyword.
                            bytes = addQmxx(bytes, gxYySqxxDzqm.getQlrzjh(), gxYySqxxDzqm);
                            LOGGER.info("签名结束");
                        }
                    }
                }
            }
        } else {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
        }
        return bytes;
    }
    /**
     * Places one signature relative to the keyword "签字区_" followed by the decrypted ID number,
     * then stamps it on the PDF.
     */
    private byte[] addQmxx( byte[] bytes,String qlrzjh,GxYySqxxDzqm gxYySqxxDzqm) {
        List<GxYySqxxDzqm> dzqmList = new ArrayList<>();
        gxYySqxxDzqm = JSON.parseObject(JSON.toJSONString(gxYySqxxDzqm), GxYySqxxDzqm.class);
        dzqmList.add(gxYySqxxDzqm);
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            qlrzjh = SM4Util.decryptData_ECB(qlrzjh);
        } else {
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, Constants.AES_KEY);
        }
        String keyWordQlr = "签字区_"+qlrzjh;
        LOGGER.info("keyWordQlr"+keyWordQlr);
        List<float[]> positionsQlr = null;
        try {
            // A search failure is logged and treated as no hit.
            positionsQlr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordQlr);
        } catch (IOException e) {
            LOGGER.error("v2/pdfExportModel/pdfDqSqsExport,PdfSearchPositionUtil.大庆签章位置调整findKeywordPostions:"+e);
        }
        Float xqlr = 0.0f;
        Float yqlr = 0.0f;
        // Only the last hit counts, because each pass overwrites xqlr and yqlr with indices 1 and
        // 2 of its array; with no hit both stay 0 and the stored coordinates act as absolute page
        // positions.
        if (CollectionUtils.isNotEmpty(positionsQlr)) {
            for(float []position:positionsQlr){
                xqlr = position[1];
                yqlr = position[2];
            }
        }
        // Offsets are added to the stored coordinates, so syzbX and syzbY act as positions
        // relative to the keyword. For example, syzbX "10" and a hit at x 120 give "130.0". Both
        // must parse as numbers, since Float.parseFloat throws on null or blank. A copy of the
        // entry is changed, so a repeated match starts again from the stored coordinates.
        gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xqlr.floatValue()));
        gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yqlr.floatValue()));
        LOGGER.info("qmwz:1,签字区_权利人置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
        // The list holds only this entry, so addQm draws just one group.
        bytes = addQm(bytes, dzqmList);
        return bytes;
    }


    /**
     * Draws the given signatures on the last page and returns the new PDF bytes. Entries are drawn
     * in groups by qmwz "1", "2", "3", "5", "6" and "7"; an entry with any other qmwz, including
     * null, is not drawn.
     */
    private byte[] addQm(byte[] bytes, List<GxYySqxxDzqm> dzqmList) {
            ByteArrayOutputStream os = null;
            PdfStamper stamper = null;
            PdfReader reader = null;
            Writer writer = null;
            try {
                writer = new  StringWriter();
                os = new ByteArrayOutputStream();
                reader = new PdfReader(bytes);
                int pages = reader.getNumberOfPages();
                stamper = new PdfStamper(reader,os);
                // 签名绘制在最后一页的内容之上
                PdfContentByte under = stamper.getOverContent(pages);
                try {
                    // 按签名位置分组依次绘制签名
                    List<GxYySqxxDzqm> qlrDzqmList = dzqmList.stream().filter(gxYySqxxDzqm -> "1".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                    generateDzqm(qlrDzqmList,under);

                    List<GxYySqxxDzqm> ywrDzqmList =  dzqmList.stream().filter(gxYySqxxDzqm -> "2".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                    generateDzqm(ywrDzqmList,under);

                    List<GxYySqxxDzqm> dyrDzqmList =  dzqmList.stream().filter(gxYySqxxDzqm -> "3".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                    generateDzqm(dyrDzqmList,under);

                    List<GxYySqxxDzqm> qlrDlrDzqmList =  dzqmList.stream().filter(gxYySqxxDzqm -> "5".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                    generateDzqm(qlrDlrDzqmList,under);

                    List<GxYySqxxDzqm> ywrDlrDzqmList = dzqmList.stream().filter(gxYySqxxDzqm -> "6".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                    generateDzqm(ywrDlrDzqmList,under);

                    List<GxYySqxxDzqm> dyrDlrDzqmList = dzqmList.stream().filter(gxYySqxxDzqm -> "7".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                    generateDzqm(dyrDlrDzqmList,under);
                } catch (Exception e) {
                    LOGGER.info(e.getMessage());
                }finally {
                    try {
                        // Closing the stamper writes the stamped PDF into os; without it os stays
                        // empty.
                        if(stamper != null){
                            stamper.close();
                        }
                        if (reader != null){
                            reader.close();
                        }
                    } catch (IOException e) {
                        LOGGER.info(e.getMessage());
                    }
                }
            } catch (IOException | DocumentException e) {
                // If PdfReader rejects the input, os already exists and an empty array is
                // returned.
                LOGGER.info(e.getMessage());
            } finally {
                try {
                    if (os != null){
                        os.close();
                    }
                    if (writer != null){
                        writer.close();
                    }
                } catch (IOException e) {
                    LOGGER.info(e.getMessage());
                }
            }
            // ByteArrayOutputStream.close has no effect, so its bytes can still be read after the
            // finally block.
            bytes = os.toByteArray();
            return bytes;
        }

        /**
     * 生成签名
     *
     * @param dzqmList
     * @param under
     * @throws IOException
     * @throws DocumentException
     */
    private static void generateDzqm(List<GxYySqxxDzqm> dzqmList, PdfContentByte under) throws IOException, DocumentException {
        float x = 0;
        Boolean sfzdku = false;
        float beforX = 0;
        for (GxYySqxxDzqm dzqm : dzqmList) {
            // 第一个签名取设定坐标，之后依次右移前一个签名的宽度
            if (!sfzdku) {
                x += Float.parseFloat(
                        StringUtils.isNotBlank(dzqm.getSyzbX()) ? dzqm.getSyzbX() : dzqm.getX()
                );
                sfzdku = true;
            } else {
                x += beforX;
            }
            if (StringUtils.isNotBlank(dzqm.getQmzsssbl())) {
                beforX = Float.parseFloat(
                        StringUtils.isNotBlank(dzqm.getQmkd()) ? dzqm.getQmkd() : "0.00"
                ) * Float.parseFloat(dzqm.getQmzsssbl());
            } else {
                beforX = Float.parseFloat(
                        StringUtils.isNotBlank(dzqm.getQmkd()) ? dzqm.getQmkd() : "0.00"
                );
            }

            //base64数据：base64
            String base64Data = dzqm.getQmnr();
            // Text up to the first comma is dropped, which removes a data-URI prefix such as
            // "data:image/png;base64,"; with no comma indexOf gives -1 and the whole string is
            // kept. A null qmnr throws, and addQm logs it.
            base64Data = base64Data.substring(base64Data.indexOf(",") + 1);
            Image image = Image.getInstance(Base64.decode(base64Data));
            // The vertical position is syzbY, or y when that is blank, and it is not shifted
            // within a group.
            image.setAbsolutePosition(x, Float.parseFloat(
                    StringUtils.isNotBlank(dzqm.getSyzbY()) ? dzqm.getSyzbY() : dzqm.getY()
            ));
            // 设置图片的宽度和高度
            float fitWidth = 50F;
            float fitHeight = 50F;
            if (StringUtils.isNotBlank(dzqm.getQmzsssbl())) {
                if (StringUtils.isNotBlank(dzqm.getQmkd())) {
                    fitWidth = Float.parseFloat(dzqm.getQmkd()) * Float.parseFloat(dzqm.getQmzsssbl());
                }
                if (StringUtils.isNotBlank(dzqm.getQmgd())) {
                    fitHeight = Float.parseFloat(dzqm.getQmgd()) * Float.parseFloat(dzqm.getQmzsssbl());
                }
            } else {
                if (StringUtils.isNotBlank(dzqm.getQmkd())) {
                    fitWidth = Float.parseFloat(dzqm.getQmkd());
                }
                if (StringUtils.isNotBlank(dzqm.getQmgd())) {
                    fitHeight = Float.parseFloat(dzqm.getQmgd());
                }
            }
            // scaleToFit keeps the image's aspect ratio, so the drawn image can be smaller than
            // the box in one dimension.
            image.scaleToFit(fitWidth, fitHeight);

            under.addImage(image);
        }
    }
    
    /**
     * Builds the template data for one acceptance number from the first application model found.
     * Later puts replace earlier ones, so the order of the steps below decides which value wins;
     * year, month and date are added even when nothing is found.
     */
    public Map getFtlData(String slbh) {

        HashMap param = Maps.newHashMap();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        // NotTm "true" is passed as a query filter to getSqxxModelByMap.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map root = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            root = pdfPrintService.getPrintSqsDyzx(sqxxList, slbh);
            root.put("createUserid", sqxxList.get(0).getSqxx().getCreateUserid());
            LOGGER.info("908大庆111:"+sqxxList.get(0).getSqxx().getJyjg());
            if (sqxxList.get(0).getSqxx().getJyjg()!=null) {
                // The price is converted to units of ten thousand with four decimals; for example,
                // 1234567 becomes "123.4567".
                root.put("jyjg", String.format("%.4f",sqxxList.get(0).getSqxx().getJyjg().doubleValue()/10000));
                LOGGER.info("908大庆222:"+String.format("%.4f",sqxxList.get(0).getSqxx().getJyjg().doubleValue()/10000));
            }

            Map wxblMap = Maps.newHashMap();
            wxblMap.put("slbh", slbh);
            root.put("sqid",sqxxList.get(0).getSqxx().getSqid());
            List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblMap);
            String sqlx = CommonUtil.formatEmptyValue(root.get("sqlxdm"));
            Boolean flag = true;
            // Types "10" and "30004006" still get qlrgyfe and tkList but skip merging the external
            // record's stored data below.
            if (StringUtils.equals("10",sqlx) || StringUtils.equals("30004006",sqlx)) {
                flag = false;
            }

            // Each row's tm is passed through zdzfchh with 43 before tkList goes into root.
            List<Map> tkList = sqxxWxblService.selectSqxxWxblWhthTk(slbh);
            for (Map tk : tkList) {
                tk.put("tm", PdfCreateUtils.zdzfchh(MapUtils.getString(tk, "tm"), 43));
            }

            if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
                com.alibaba.fastjson.JSONObject dmda = JSONObject.parseObject(sqxxWxblList.get(0).getDmDa());

                List<Map> qlrgyfe = dmda == null ? null : (List<Map>) dmda.get("qlrgyfe");
                // A single blank row is used when dmDa has no qlrgyfe or does not parse to an
                // object, so the template gets at least one row here.
                if (CollectionUtils.isEmpty(qlrgyfe)) {
                    Map map = new HashMap<>();
                    map.put("xm", "");
                    map.put("gyfe", "");
                    qlrgyfe = new ArrayList<>();
                    qlrgyfe.add(map);
                }
                root.put("qlrgyfe", qlrgyfe);
            }
            root.put("tkList",tkList);
            LOGGER.info("sqxxWxblList:"+JSON.toJSONString(sqxxWxblList));
            if(CollectionUtils.isNotEmpty(sqxxWxblList) && Boolean.TRUE.equals(flag)){
                SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
                String dmDa = sqxxWxbl.getDmDa();


                if (StringUtils.isNotBlank(dmDa)) {
                    String xwjfxgz = pdfPrintService.organizeXwjfxgz(sqxxWxbl, sqxxList.get(0).getSqxx().getSqlx());
                    root.put("xwjfxgz", xwjfxgz);

                    // Every key in dmDa replaces the same key already in root, including qlrgyfe,
                    // sqid and createUserid.
                    root.putAll(JSON.parseObject(dmDa, Map.class));
                }
            }

            LOGGER.info("过户信息:"+JSON.toJSONString(sqxxList.get(0).getGhxxList()));
            // The supply account number is added only for type "10" and comes from the first
            // transfer record.
            if (CollectionUtils.isNotEmpty(sqxxList.get(0).getGhxxList()) && StringUtils.equals("10",sqlx)) {
                GxYySqxxGhxx gxYySqxxGhxx = sqxxList.get(0).getGhxxList().get(0);
                LOGGER.info("供电用号:"+gxYySqxxGhxx.getDfhh());
                root.put("gdhh",gxYySqxxGhxx.getDfhh());
            }




            //申请事由、申请登记类型
            String sqsy = "";
            // The reason and registration kind are chosen from sqlx, and both stay empty for
            // unlisted types; because they are set after the merge, they replace any dmDa values.
            // For example, "20004028" gives 存量房转移登记 and 转移登记.
            String sqdjlx = "";
            if (StringUtils.equals("16",sqlx)){
                sqsy = "抵押权首次登记";
                sqdjlx = "抵押登记";
            }else if (StringUtils.equals("641456",sqlx)){
                sqsy = "国有建设用地使用权首次登记";
                sqdjlx = "首次登记";
            }else if (StringUtils.equals("15",sqlx)){
                sqsy = "商品房转移登记";
                sqdjlx = "转移登记";
            }else if (StringUtils.equals("70004001",sqlx)){
                sqsy = "预购商品房预告登记";
                sqdjlx = "预告登记";
            }else if (StringUtils.equals("20220708",sqlx)||StringUtils.equals("30004004",sqlx)||StringUtils.equals("30004006",sqlx)){
                sqsy = "变更登记（夫妻婚内增加共有人）";
                sqdjlx = "变更登记";
            }else if (StringUtils.equals("10004005",sqlx)){
                sqsy = "国有建设用地及房屋所有权首次登记";
                sqdjlx = "首次登记";
            }else if (StringUtils.equals("60",sqlx)){
                sqsy = "注销抵押登记";
                sqdjlx = "抵押登记";
            }else if (StringUtils.equals("20004027",sqlx)){
                sqsy = "继承转移登记";
                sqdjlx = "转移登记";
            }else if (StringUtils.equalsAny(sqlx,"2000416","10","20004028")){
                sqsy = "存量房转移登记";
                sqdjlx = "转移登记";
            }
            // Type "2000416" in area 230600 also gets ywrdzqm; addDzqm may set the same flag again
            // from configuration.
            if (StringUtils.equals(sqlx,"2000416")&&StringUtils.equals("230600",Constants.register_dwdm)) {
                root.put("ywrdzqm","true");
            }
            root.put("sqsy", sqsy);
            root.put("sqdjlx", sqdjlx);
            // 被担保主债权数额换算为万元
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(root.get("bdbzzqse")))){
                // The value may come from the print data or from dmDa; "500000" becomes 50.0. A
                // non-numeric value throws NumberFormatException, which doWork does not catch.
                root.put("bdbzzqse", new BigDecimal(String.valueOf(CommonUtil.formatEmptyValue(root.get("bdbzzqse")))).divide(BigDecimal.valueOf(10000)).doubleValue());
            }

            // The signature ID map for this slbh is handed to the template as qzMap.
            Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
            root.put("qzMap", qzMap);
            LOGGER.info("qzMap："+ JSON.toJSONString(qzMap));

        }
        Calendar cal = Calendar.getInstance();
        root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar months start at 0, hence the +1; March yields "3" with no zero padding.
        root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        root.put("date", String.valueOf(cal.get(Calendar.DATE)));
        LOGGER.info("PushDaqingPdfSqsServiceImpl,zySqsDataMap：{}", root);

        return root;
    }

}
