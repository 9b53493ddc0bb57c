package cn.syvatec.estateplat.olcommon.service.pdf.impl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestBdcqszmPdfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseBdcqszmPdfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseBdcqszmPdfEntity;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.qz.BairunEsignUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseSdDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds property-record PDFs and streams them to the HTTP response, stamping them with the Bairun
 * e-signature when a keyword is configured.
 */
@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {

    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    FjModelService fjModelService;



    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    QueryService queryService;

    /**
     * Does nothing and writes no response when no record matches the requested proid or the
     * matched record has a blank proid.
     */
    @Override
    public void downloadDxxx(Map reqMap,HttpServletRequest request, HttpServletResponse response) {
        ResponseDaDataEntity responseDaDataEntity = getDaDataEntity(reqMap);
        if(responseDaDataEntity !=null && StringUtils.isNotBlank(responseDaDataEntity.getProid())) {
            String ftlName = "yancheng" + File.separator + "daxxYc.ftl";
            Map<String, Object> root =  getDaxxMap(responseDaDataEntity);
            // The template root is the deployed webapp's WEB-INF under catalina.home; in
            // whole-test mode it is the classpath root with "classes/" stripped.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                basePath = getClass().getResource("/").getPath().replaceAll("classes/", "");
            }
            String filePath = BairunEsignUtil.getBairunEsignFilePath();
            String codeFileName ="";
            if(StringUtils.isNotBlank(responseDaDataEntity.getQueryId())){
                codeFileName = pdfPrintService.getErmUrl(responseDaDataEntity.getQueryId());
                root.put("imgSrc", "file:///" +codeFileName);
            }
            LOGGER.info("downloadDxxx, ftlName==:{}, root:{}", ftlName,JSONObject.toJSONString(root));
            byte[] pdfData = PdfCreateUtils.createPDF(basePath, ftlName, root,"");
            String fileName = PublicUtil.hex32() + ".pdf";
            String keyword = AppConfig.getProperty("bairun.keyword.daxx");
            String code = "";
            // Stamping happens only when bairun.keyword.daxx is set; then control, cx and cy must
            // also be set and numeric, otherwise parsing throws.
            if (StringUtils.isNotBlank(keyword)) {
                int control = Integer.parseInt(AppConfig.getProperty("bairun.control.daxx"));
                float cx = Float.parseFloat(AppConfig.getProperty("bairun.cx.daxx"));
                float cy = Float.parseFloat(AppConfig.getProperty("bairun.cy.daxx"));
                code = BairunEsignUtil.stampWithKeyWord(keyword, pdfData, filePath, fileName, control, cx, cy);
            }
            // Deleted only after createPDF, because the template reads the image from disk; a
            // failed delete is only logged.
            if (StringUtils.isNotBlank(codeFileName)) {
                //删除生成的临时二维码
                File tempCodeName = new File(codeFileName);
                if (tempCodeName.exists() && !tempCodeName.delete()) {
                    LOGGER.info("downloadFwzmxx,临时二维码图片删除失败,codeFileName :{}", codeFileName);
                }
            }
            // "0000" means the stamped copy was written to filePath/fileName; it is streamed from
            // disk, then deleted, and a failed delete is only logged.
            if ( StringUtils.equals(code, "0000")) {
                fjModelService.downFileOutPutStream(filePath+ File.separator+fileName,fileName, request, response);
                Path path2 = Paths.get(filePath+ File.separator+fileName);
                try {
                    Files.delete(path2);
                } catch (IOException e) {
                    LOGGER.info("downloadFwzmxx,临时生成的附件删除失败：{}",path2);
                }
            } else {
                // Any other code, including the empty code when no keyword is set, sends the
                // unstamped bytes.
                LOGGER.error("downloadFwzmxx,filePath:{},fileName:{}",filePath,fileName);
                outPutStreamDownloadByByte(fileName,pdfData,response);
            }

        }
    }

    /**
     * Mutates the entity in place (defaults, truncation, date cuts) before turning it into the
     * template model, so the caller's object changes too.
     */
    private Map getDaxxMap(ResponseDaDataEntity responseDaDataEntity) {
        // A blank query number defaults to the current time as a 14-digit yyyyMMddHHmmss string.
        if(StringUtils.isBlank(responseDaDataEntity.getCxbh())){
            SimpleDateFormat cxbhSdf = new SimpleDateFormat("yyyyMMddHHmmss");
            responseDaDataEntity.setCxbh(cxbhSdf.format(new Date()));
        }
        // Runs before the blank-zsmj check below, so a non-null jzmj keeps qlqssj and qljssj out
        // of the model.
        if (responseDaDataEntity.getJzmj() != null) {
            responseDaDataEntity.setZsmj(String.valueOf(responseDaDataEntity.getJzmj()));
        }
        if (StringUtils.isNotBlank(responseDaDataEntity.getZsyt())) {
            responseDaDataEntity.setDzwyt(responseDaDataEntity.getZsyt());
        }

        if(CollectionUtils.isNotEmpty(responseDaDataEntity.getQlrList())){
            for (DyYwrEntity qlr : responseDaDataEntity.getQlrList()) {
                qlr.setCqzh(PdfCreateUtils.zdzfchh(qlr.getCqzh(),15));
                qlr.setQlrmc(PdfCreateUtils.zdzfchh(qlr.getQlrmc(),4));
                qlr.setGyfs(PdfCreateUtils.zdzfchh(qlr.getGyfs(),4));

            }
        }
        if(CollectionUtils.isNotEmpty(responseDaDataEntity.getDyDatas())){
            for (ResponseDyDataEntity dy : responseDaDataEntity.getDyDatas()) {
                dy.setBdcdjzmh(PdfCreateUtils.zdzfchh(dy.getBdcdjzmh(), 8));
                dy.setDyqr(PdfCreateUtils.zdzfchh(dy.getDyqr(), 8));
                dy.setDyfs(PdfCreateUtils.zdzfchh(dy.getDyfs(), 4));
                dy.setSqlxmc(PdfCreateUtils.zdzfchh(dy.getSqlxmc(), 4));
                // Date fields keep their first 10 characters; a non-blank value shorter than 10
                // throws StringIndexOutOfBoundsException.
                if(StringUtils.isNotBlank(dy.getDykssj())){
                    dy.setDykssj(dy.getDykssj().substring(0,10));
                }
                if(StringUtils.isNotBlank(dy.getDyjssj())){
                    dy.setDyjssj(dy.getDyjssj().substring(0,10));
                }
                if(StringUtils.isNotBlank(dy.getDjsj())){
                    dy.setDjsj(dy.getDjsj().substring(0,10));
                }
                if(StringUtils.isNotBlank(dy.getDyje())){
                    dy.setDyje(PdfCreateUtils.zdzfchh(dy.getDyje(), 8));
                }

            }
        }
        if(CollectionUtils.isNotEmpty(responseDaDataEntity.getCfDatas())){
            for (ResponseCfDataEntity cf : responseDaDataEntity.getCfDatas()) {
                cf.setCfjg(PdfCreateUtils.zdzfchh(cf.getCfjg(), 10));
                if(StringUtils.isNotBlank(cf.getCfkssj())){
                    cf.setCfkssj(cf.getCfkssj().substring(0,10));
                }
                if(StringUtils.isNotBlank(cf.getCfjssj())){
                    cf.setCfjssj(cf.getCfjssj().substring(0,10));
                }
                cf.setCfwh(PdfCreateUtils.zdzfchh(cf.getCfwh(),8));
                if(StringUtils.isNotBlank(cf.getDjsj())){
                    cf.setDjsj(cf.getDjsj().substring(0,10));
                }
                cf.setFj(PdfCreateUtils.zdzfchh(cf.getFj(),10));
            }
        }
        if(CollectionUtils.isNotEmpty(responseDaDataEntity.getSdDatas())){
            for (ResponseSdDataEntity sd : responseDaDataEntity.getSdDatas()) {
                sd.setSdr(PdfCreateUtils.zdzfchh(sd.getSdr(),10));
                sd.setSdyy(PdfCreateUtils.zdzfchh(sd.getSdyy(),10));
                if(StringUtils.isNotBlank(sd.getSdsj())){
                    sd.setSdsj(sd.getSdsj().substring(0,10));
                }
            }
        }

        // The map is built from the entity after all the edits above, so the template sees the
        // shortened values.
        Map resultMap  = PublicUtil.getBeanByJsonObj(responseDaDataEntity,Map.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        String qlqssj  = StringUtils.isNotBlank(responseDaDataEntity.getQlqssj())?responseDaDataEntity.getQlqssj().substring(0,10):"";
        String qljssj = StringUtils.isNotBlank(responseDaDataEntity.getQljssj())?responseDaDataEntity.getQljssj().substring(0,10):"";
        List<DyYwrEntity> dyYwrEntityList = responseDaDataEntity.getQlrList();
        // Right start and end dates are put into the model only when zsmj is blank.
        if(StringUtils.isBlank(responseDaDataEntity.getZsmj())){
            resultMap.put("qlqssj",qlqssj);
            resultMap.put("qljssj",qljssj);
        }
        // qlrmc and qlbl get one entry per right holder, with "/" for blanks, so their positions
        // line up. cqzh is deduplicated, so it can be shorter: holders X and Y sharing certificate
        // A give cqzh "A" but qlrmc "X,Y".
        StringJoiner qlrmcJoiner = new StringJoiner(",");
        StringJoiner cqzhJoiner = new StringJoiner(",");
        Set<String> cqzhs = Sets.newHashSet();
        StringJoiner qlblJoiner = new StringJoiner(",");
        String gyfs = "";
        String djsj = StringUtils.isNotBlank(responseDaDataEntity.getDjsj())?responseDaDataEntity.getDjsj().substring(0,10):"";
        if(CollectionUtils.isNotEmpty(dyYwrEntityList)){
            // The co-ownership mode comes from the first holder only, preferring its display name
            // over the gyfs value (already shortened above).
            gyfs =StringUtils.isNotBlank(dyYwrEntityList.get(0).getGyfsMc())?dyYwrEntityList.get(0).getGyfsMc():dyYwrEntityList.get(0).getGyfs();
            for(DyYwrEntity dyYwrEntity : dyYwrEntityList) {
                // Deduplication compares the certificate numbers after zdzfchh, and blank numbers
                // are never deduplicated, so each adds its own "/".
                if(StringUtils.isNotBlank(dyYwrEntity.getCqzh())){
                    if(cqzhs.add(dyYwrEntity.getCqzh())){
                    cqzhJoiner.add(dyYwrEntity.getCqzh());
                }
                }else{
                    cqzhJoiner.add("/");
                }
                if(StringUtils.isNotBlank(dyYwrEntity.getQlrmc())){
                    qlrmcJoiner.add(dyYwrEntity.getQlrmc());
                }else{
                    qlrmcJoiner.add("/");
                }
                if(StringUtils.isNotBlank(dyYwrEntity.getQlbl())){
                    qlblJoiner.add(dyYwrEntity.getQlbl());
                }else{
                    qlblJoiner.add("/");
                }
            }

        }
        Map qlrMap = Maps.newHashMap();
        qlrMap.put("djsj",djsj);
        qlrMap.put("gyfs",gyfs);
        qlrMap.put("qlrmc",qlrmcJoiner.toString());
        qlrMap.put("cqzh",cqzhJoiner.toString());
        qlrMap.put("qlbl",qlblJoiner.toString());
        resultMap.put("qlrMap",qlrMap);
        resultMap.put("cxrq",sdf.format(new Date()));
        return resultMap;
    }

    /**
     * Returns null when the query returns no data or no record's proid equals reqMap's proid; if
     * several match, the last one wins.
     */
    private ResponseDaDataEntity getDaDataEntity(Map reqMap) {
        String proid = CommonUtil.formatEmptyValue(reqMap.get("proid"));
        ResponseDaDataEntity daDataEntity = null;
        ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(reqMap);
        if(responseDaxxEntity!=null && CollectionUtils.isNotEmpty(responseDaxxEntity.getData())){
            List<ResponseDaDataEntity> responseDaDataEntityList =responseDaxxEntity.getData();
            if(CollectionUtils.isNotEmpty(responseDaDataEntityList)){
                // Only for unit code 320900, a record is dropped only when its qllxmc contains
                // "预告" and its djlx contains "预告登记"; one condition alone keeps it.
                if (StringUtils.equals("320900", Constants.register_dwdm)) {
                    //过滤预告登记类型的数据
                    responseDaDataEntityList = responseDaDataEntityList.stream().filter(responseDaDataEntity -> !StringUtils.contains(responseDaDataEntity.getQllxmc(), "预告") || !StringUtils.contains(responseDaDataEntity.getDjlx(), "预告登记")).collect(Collectors.toList());
                }

                for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                    String fwjgmc = responseDaDataEntityList.get(i).getFwjgmc();
                    // Only non-Chinese structure values are looked up in the DJ3:FWJG dictionary;
                    // the value is kept when there is no entry or the entry name is blank.
                    if(StringUtils.isNotBlank(fwjgmc) && !PublicUtil.isChinese(fwjgmc)) {
                        GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ3:FWJG", fwjgmc, null);
                                if(null != zdDz && StringUtils.isNotBlank(zdDz.getMc())){
                                    responseDaDataEntityList.get(i).setFwjgmc(zdDz.getMc());
                                }
                    }
                    if(StringUtils.isNotBlank(responseDaDataEntityList.get(i).getProid()) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap.get("proid"))) && StringUtils.equals(proid,responseDaDataEntityList.get(i).getProid())){
                        daDataEntity =responseDaDataEntityList.get(i);
                    }
                }
            }
        }
        return daDataEntity;
    }

    /**
     * 从登记系统获取不动产权属证明PDF并下载
     * @param reqMap
     */
    @Override
    public void downloadDxxxPdfFromDj(Map reqMap,HttpServletRequest request, HttpServletResponse response){
        // Region code and handler default to the registration unit code and the default handler
        // when reqMap lacks them.
        String xzqydm = MapUtils.getString(reqMap, "xzqydm", Constants.register_dwdm);
        String jbr = MapUtils.getString(reqMap, "jbr", Constants.PDF_PRINT_CQXX_MRJBR);
        String bdcdyh = MapUtils.getString(reqMap, "bdcdyh");
        String bdclx = MapUtils.getString(reqMap, "bdclx");
        String xmid = MapUtils.getString(reqMap, "proid");

        // The endpoint and token come from interface config for the region; the URL is the trimmed
        // address with the token appended directly.
        String jkgjz = "wwsq.query.qszmpdf.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();

        }

        String pdfStr = null;
        String suf = ".pdf";
        // With no endpoint, pdfStr stays null and the failure text below is served under the
        // ".pdf" name; only missing parameters switch the suffix to ".txt".
        if (StringUtils.isBlank(queryUrl)) {
            LOGGER.info("downloadDxxxPdfFromDj: wwsq.query.qszmpdf.url jkdz notsetted ");
        }   else if( StringUtils.isNoneBlank(jbr,bdcdyh,bdclx)){
            RequestBdcqszmPdfDataEntity requestBdcqszmPdfDataEntity = new RequestBdcqszmPdfDataEntity();
            requestBdcqszmPdfDataEntity.setUsername(jbr);
            requestBdcqszmPdfDataEntity.setBdcdyh(bdcdyh);
            requestBdcqszmPdfDataEntity.setBdclx(bdclx);
            requestBdcqszmPdfDataEntity.setXmid(xmid);
            List<RequestBdcqszmPdfDataEntity> list = Lists.newArrayList();
            list.add(requestBdcqszmPdfDataEntity);
            String  bdcqszmPdf ;
            // Whole-test mode uses a canned "bdcqzm" result instead of calling the registration
            // system.
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                bdcqszmPdf = PdfPrintServiceImpl.generatePdfResult("bdcqzm");
            } else{
                bdcqszmPdf = publicModelService.httpClientPost(JSON.toJSONString(list),null,queryUrl.trim()+accessToken,null,null);
            }
            // A non-JSON reply or empty data leaves pdfStr null; only the first data element's
            // base64 "pdf" field is used.
            if(PublicUtil.isJson(bdcqszmPdf)) {
                ResponseBdcqszmPdfEntity responseBdcqszmPdfEntity = JSONObject.parseObject(bdcqszmPdf, ResponseBdcqszmPdfEntity.class);
                if(null != responseBdcqszmPdfEntity && CollectionUtils.isNotEmpty(responseBdcqszmPdfEntity.getData())){
                    ResponseBdcqszmPdfDataEntity responseBdcqszmPdfDataEntity = responseBdcqszmPdfEntity.getData().get(0);
                    if (null != responseBdcqszmPdfDataEntity){
                        pdfStr = responseBdcqszmPdfDataEntity.getPdf();
                    }
                }
            }
        }else{
            pdfStr = Base64Util.encode("不动产核验证明参数缺失".getBytes(StandardCharsets.UTF_8));
            suf = ".txt";
        }
        String time = String.valueOf(System.currentTimeMillis());
        String fileName = "不动产核验证明" + time + suf;
        // Messages are base64-encoded so every path shares the same decode step below.
        if(StringUtils.isBlank(pdfStr)){
            pdfStr = Base64Util.encode("不动产核验证明下载失败".getBytes(StandardCharsets.UTF_8));
        }
        String filePath = BairunEsignUtil.getBairunEsignFilePath();
        byte[] bytes = Base64Util.decode(pdfStr);
        String keyword = AppConfig.getProperty("bairun.keyword.daxx");
        String code ="";
        // Stamping is tried on whatever bytes were decoded, including the text messages; any code
        // other than "0000" sends the raw bytes.
        if(StringUtils.isNotBlank(keyword)) {
            int control = Integer.parseInt(AppConfig.getProperty("bairun.control.daxx"));
            float cx = Float.parseFloat(AppConfig.getProperty("bairun.cx.daxx"));
            float cy = Float.parseFloat(AppConfig.getProperty("bairun.cy.daxx"));
            code = BairunEsignUtil.stampWithKeyWord(keyword, bytes, filePath, fileName,control,cx,cy);
        }

        if ( StringUtils.equals(code, "0000")) {
            fjModelService.downFileOutPutStream(filePath+ File.separator+fileName,fileName, request, response);
            Path path2 = Paths.get(filePath+ File.separator+fileName);
            try {
                Files.delete(path2);
            } catch (IOException e) {
                LOGGER.info("downloadFwzmxx,临时生成的附件删除失败：{}",path2);
            }
        } else {
            LOGGER.error("downloadFwzmxx,filePath:{},fileName:{}",filePath,fileName);
            outPutStreamDownloadByByte(fileName,bytes,response);
        }

    }

    /**
     * Inserts "<br/>" after every len characters; blank text or text no longer than len is
     * returned unchanged.
     */
    private static String huanhang(Object value, int len) {
        String text = CommonUtil.formatEmptyValue(value);
        if (StringUtils.isBlank(text) || text.length() <= len) {
            return text;
        }
        StringBuilder result = new StringBuilder();
        // Length 10 with len 4 gives "abcd<br/>efgh<br/>ij". When the length is an exact multiple,
        // the last piece is empty, so 8 characters with len 4 end with "<br/>".
        for (int i = 0; i <= text.length() / len; i++) {
            if (i == text.length() / len) {
                result.append(text.substring(i * len, text.length()));
            } else {
                result.append(text.substring(i * len, (i + 1) * len)).append("<br/>");
            }
        }
        return result.toString();

    }
}
