package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxZfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxZfxxQlrEntity;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.qz.BairunEsignUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {

    /**
     * slf4j 日志实例
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);

    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    QueryService queryService;

    /**
     * sqxxList must not be empty, since get(0) throws otherwise. Per-record values in bdcxxMap,
     * dyxxMap and cqxx are overwritten on each pass, so the last Sqxx wins. fczhList and the
     * person lists collect entries from all records.
     */
    public Map getBdcdjsqsDyscMap(List<Sqxx> sqxxList, String isdy) {
        String code = "2001";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Map resultMap = new HashMap(3);
        Map bdcxxMap = new HashMap();
        Map sqrxxxxMap = new HashMap();
        Map qtxxMap = new HashMap();
        Map dyxxMap = new HashMap();
        Map cqxx = new HashMap();
        Map dyqrxx = new HashMap();
        ArrayList ywrxxList = new ArrayList();
        ArrayList jkrxxList = new ArrayList();
        ArrayList fczhList = new ArrayList();
        qtxxMap.put("sqlxdm", sqxxList.get(0).getSqlx());
        qtxxMap.put("dyfs", sqxxList.get(0).getDyfs());
        qtxxMap.put("slbh", sqxxList.get(0).getSlbh());
        Calendar cal = Calendar.getInstance();
        qtxxMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so March reads 2 and is shown as "3", without zero
        // padding.
        qtxxMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        qtxxMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        LOGGER.info("AAAAAAA获得的申请信息数组是：" + JSON.toJSONString(sqxxList));
        LOGGER.info("AAAAAAA获得的申请信息数组长度：" + sqxxList.size());
        for (Sqxx sqxx : sqxxList) {
            if(StringUtils.isNotBlank(sqxx.getFczh())) {
                fczhList.add(sqxx.getFczh());
            }
            bdcxxMap.put("bdczl", zdzfchh(sqxx.getZl(), 20));
            bdcxxMap.put("bdcdyh", zdzfchh(sqxx.getBdcdyh(), 30));
            bdcxxMap.put("mj", sqxx.getMj());
            dyxxMap.put("dyfw", sqxx.getDyfw());
            // The value is checked for blankness before parsing, but a non-numeric value still
            // throws NumberFormatException.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getDywjz()))) {
                // Dividing by 10000 rescales the amount, so 1500000 becomes 150 before formatting.
                dyxxMap.put("dywjz", TransformUtil.double2ToStr(Double.valueOf(sqxx.getDywjz()) / 10000));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdcjz()))) {
                // bdcjz goes through double6ToStr, unlike the double2ToStr used for the other two
                // amounts.
                dyxxMap.put("bdcjz", TransformUtil.double6ToStr(sqxx.getBdcjz() / 10000));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                dyxxMap.put("bdbzzqse", TransformUtil.double2ToStr(sqxx.getBdbzzqse() / 10000));
            }
            if (sqxx.getZwlxqxksrq() != null) {
                dyxxMap.put("zwlxqxksrq", sdf.format(sqxx.getZwlxqxksrq()));
            }
            if (sqxx.getZwlxqxjsrq() != null) {
                dyxxMap.put("zwlxqxjsrq", sdf.format(sqxx.getZwlxqxjsrq()));
            }
            Map dyxxQueryMap = new HashMap();
            dyxxQueryMap.put("sqid", sqxx.getSqid());
            List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxQueryMap);
            if (CollectionUtils.isNotEmpty(gxYySqxxDyxxList)) {
                // Only the first mortgage-detail record for the application is used.
                dyxxMap.put("sfjzdyqjdywzrdm", gxYySqxxDyxxList.get(0).getSfjzdyqjdywzrdm());
                dyxxMap.put("dbfw", gxYySqxxDyxxList.get(0).getDbfw());
            }

            GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
            if (gxYyTdxx != null) {
                bdcxxMap.put("tdmj", gxYyTdxx.getZdmj());
                bdcxxMap.put("tdytmc", gxYyTdxx.getTdytmc());
                bdcxxMap.put("tdsyqlxmc", gxYyTdxx.getTdsyqlxMc());
                bdcxxMap.put("tdsyqssj", gxYyTdxx.getTdsyqssj());
                bdcxxMap.put("tdsyjssj", gxYyTdxx.getTdsyjssj());
            }
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            for (Qlr qlr : qlrList) {
                Map qlrxxMap = new HashMap();
                // Type "1" fills dyqrxx. If several such persons exist, the last one overwrites
                // the earlier ones. Types "2" and "4" go to the obligor and borrower lists, and
                // other types only contribute fczh.
                if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                    dyqrxx.put("dyqr", zdzfchh(qlr.getQlrmc(), 10));
                    dyqrxx.put("dyqrZjlx", qlr.getQlrsfzjzl());
                    dyqrxx.put("dyqrZjlxmc", qlr.getQlrsfzjzlMc());
                    dyqrxx.put("dyqrZjhm", qlr.getQlrzjh());
                    dyqrxx.put("dyqrFddbr", zdzfchh(qlr.getFddbrhfzr(), 10));
                    dyqrxx.put("dyqrFddbrZjlx", qlr.getFddbrhfzrsfzjzl());
                    dyqrxx.put("dyqrFddbrZjlxmc", qlr.getFddbrhfzrsfzjzlMc());
                    dyqrxx.put("dyqrFddbrZjhm", qlr.getFddbrhfzrzjh());
                    dyqrxx.put("dyqrDlr", zdzfchh(qlr.getDlrmc(), 10));
                    dyqrxx.put("dyqrDlrZjlx", qlr.getDlrsfzjzl());
                    dyqrxx.put("dyqrDlrZjlxmc", qlr.getDlrsfzjzlMc());
                    dyqrxx.put("dyqrDlrZjhm", qlr.getDlrzjh());
                    dyqrxx.put("dlrdh", qlr.getDlrdh());
                }
                qlrxxMap.put("qlrmc", qlr.getQlrmc());
                qlrxxMap.put("qlrsfzjzl", qlr.getQlrsfzjzl());
                qlrxxMap.put("qlrsfzjzlMc", qlr.getQlrsfzjzlMc());
                qlrxxMap.put("qlrzjh", qlr.getQlrzjh());
                if (StringUtils.equals("2", qlr.getQlrlx())) {
                    ywrxxList.add(qlrxxMap);
                }
                if (StringUtils.equals("4", qlr.getQlrlx())) {
                    jkrxxList.add(qlrxxMap);
                }
                // Certificate numbers from persons are added only if not already listed. Numbers
                // taken from Sqxx above are added without that check.
                if(StringUtils.isNotBlank(qlr.getFczh())) {
                    if(!fczhList.contains(qlr.getFczh()))
                        fczhList.add(qlr.getFczh());
                }
            }
            // The joined list is rebuilt on every pass, so the final value covers all records
            // seen.
            bdcxxMap.put("fczhList", zdzfchh(StringUtils.join(fczhList,","),15));
            GxYyFwXx gxYyFwXx=fwXxService.selectFwXxBYSqid(sqxx.getSqid());
            LOGGER.info("BBBBBBB获得的申请信息是："+JSON.toJSONString(sqxx));
            LOGGER.info("CCCCCCC获得的土地信息是："+JSON.toJSONString(gxYyTdxx));
            LOGGER.info("AAAAAAA获得的房屋信息是："+JSON.toJSONString(gxYyFwXx));
           // qdjg and qlslqk come from Sqxx but are set only when a house record exists.
           if (gxYyFwXx != null) {
                cqxx.put("zrzh", gxYyFwXx.getFwzh());
                cqxx.put("fjh", gxYyFwXx.getFwfh());
                cqxx.put("qdjg", sqxx.getQdjg());
                cqxx.put("qlslqk", sqxx.getQlsdfsmc());
            }
            if (gxYyTdxx != null) {
                cqxx.put("tdsyjsqx", gxYyTdxx.getTdsyjssj());
                cqxx.put("zdytmc", gxYyTdxx.getTdytmc());
                cqxx.put("tdsyqlxmc", gxYyTdxx.getTdsyqlxMc());
            }
        }
        // Each borrower or obligor takes two table rows, so each rowspan is twice the list size.
        sqrxxxxMap.put("jkrxxRowspan", jkrxxList.size() * 2);
        sqrxxxxMap.put("jkrxxList", jkrxxList);
        sqrxxxxMap.put("ywrxxRowspan", ywrxxList.size() * 2);
        sqrxxxxMap.put("ywrxxList", ywrxxList);
        sqrxxxxMap.put("dyqrxx", dyqrxx);
        // With borrowers the block spans 19 rows plus two per person. Without borrowers it spans
        // 21, which keeps two rows for an empty borrower entry. For example, one obligor and one
        // borrower gives 19+2+2=23, and one obligor and no borrower gives 21+2=23.
        if (CollectionUtils.isNotEmpty(jkrxxList)) {
            sqrxxxxMap.put("sqrxxRowspan", 19 + ywrxxList.size() * 2 + jkrxxList.size() * 2);
        }
        if (CollectionUtils.isEmpty(jkrxxList)) {
            sqrxxxxMap.put("sqrxxRowspan", 21 + ywrxxList.size() * 2);
        }
        resultMap.put("dyxx", dyxxMap);
        resultMap.put("qtxx", qtxxMap);
        resultMap.put("sqrxx", sqrxxxxMap);
        resultMap.put("bdcxx", bdcxxMap);
        resultMap.put("cqxx", cqxx);
        resultMap.put("code", code);
        return resultMap;
    }


    @Override
    public void downloadFwzmxx(Map reqMap, HttpServletRequest request, HttpServletResponse response) {
        ResponseFwzmxxEntity responseFwzmxxEntity = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = (RequestFwzmxDataEntity) PublicUtil.getBeanByJsonObj(reqMap, RequestFwzmxDataEntity.class);
        // Region code 320900 looks up the record by certificate details and needs the request.
        // Other regions use the plain query.
        if (StringUtils.equals("320900", Constants.register_dwdm)) {
            responseFwzmxxEntity = queryService.getFwzmxxByCqzxx(requestFwzmxDataEntity, request);
        } else {
            responseFwzmxxEntity = queryService.getFwzmxx(requestFwzmxDataEntity);
        }


        // When no record is found, nothing is written to the response.
        if(responseFwzmxxEntity != null) {
            String ftlName = "yancheng" + File.separator + "yfwfYc.ftl";
            Map<String, Object> root = getFwzmxxMap(responseFwzmxxEntity);

            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            // For test data the template base becomes the classpath root with "classes/" removed,
            // so .../WEB-INF/classes/ becomes .../WEB-INF/.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                basePath = this.getClass().getResource("/").getPath().replace("classes/","");
            }

            String filePath = BairunEsignUtil.getBairunEsignFilePath();
            //用于移除二维码文件
            String codeFileName = "";
            // The QR image is generated only when a query id exists. Its path is kept so the file
            // can be deleted after rendering.
            if (StringUtils.isNotBlank(responseFwzmxxEntity.getQueryId())) {
                codeFileName = pdfPrintService.getErmUrl(responseFwzmxxEntity.getQueryId());
                root.put("imgSrc", "file:///" + codeFileName);
            }
            byte[] pdfData = PdfCreateUtils.createPDF(basePath,ftlName, root,"");

            String fileName = PublicUtil.hex32() + ".pdf";

            String keyword = AppConfig.getProperty("bairun.keyword.yfwf");


            String code = "";
            // Stamping runs only when a keyword is configured. The control, cx and cy settings
            // must then be present and numeric, or parsing throws before any response is written.
            if (StringUtils.isNotBlank(keyword)) {
                int control = Integer.parseInt(AppConfig.getProperty("bairun.control.yfwf"));
                float cx = Float.parseFloat(AppConfig.getProperty("bairun.cx.yfwf"));
                float cy = Float.parseFloat(AppConfig.getProperty("bairun.cy.yfwf"));
                code = BairunEsignUtil.stampWithKeyWord(keyword, pdfData, filePath, fileName, control, cx, cy);
            }
            // The QR image is removed only after createPDF has embedded it. A failed delete is
            // only logged and does not stop the download.
            if (StringUtils.isNotBlank(codeFileName)) {
                Path path = Paths.get(codeFileName);
                // 使用Files类的delete方法删除文件
                try {
                    Files.delete(path);
                } catch (IOException e) {
                    LOGGER.info("downloadFwzmxx,临时二维码图片删除失败,codeFileName :{}", codeFileName);
                }

            }
            // "0000" means the stamped PDF was written to filePath/fileName. It is streamed and
            // then deleted. Any other code, including "" when no keyword is configured, streams
            // the unstamped bytes instead.
            if (StringUtils.equals(code, "0000")) {
                fjModelService.downFileOutPutStream(filePath + File.separator + fileName, fileName, request, response);

                Path path = Paths.get(filePath + File.separator + fileName);
                // 使用Files类的delete方法删除文件
                try {
                    Files.delete(path);
                } catch (IOException e) {
                    LOGGER.info("downloadFwzmxx,临时生成的附件删除失败：{}", path);
                }

            } else {
                LOGGER.error("downloadFwzmxx,filePath:{},fileName:{}",filePath, fileName);
                outPutStreamDownloadByByte(fileName, pdfData, response);
            }
        }
    }

    /**
     * The name has ".ftl" mapped to ".pdf" and separators removed, then it is URL-encoded for the
     * Content-Disposition header.
     */
    private void outPutStreamDownloadByByte(String ftlName, byte[] bytes, HttpServletResponse response) {
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/pdf");
        //设置文件名
        try {
            // If encoding fails, the unencoded name is used in the header.
            ftlName = URLEncoder.encode(ftlName.replace(".ftl", ".pdf").replace(File.separator, ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("outPutStreamDownloadByByte,ftlName:{}",ftlName);
        }
        response.addHeader("Content-Disposition", "attachment; filename=" + ftlName);
        OutputStream outputStream = null;
        try {
            outputStream = response.getOutputStream();
        } catch (IOException e) {
            LOGGER.error("outPutStreamByByte:{}", e);
        }
        if (outputStream != null) {
            try {
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            } catch(IOException e){
                LOGGER.error("outPutStreamByByte", e);
            }finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOGGER.error("outPutStreamByByte", e);
                }
            }
        }
    }


    /**
     * Changes the entity in place before converting it to a Map. A missing or empty zfxx list
     * becomes an empty list so the template always receives a list.
     */
    private Map getFwzmxxMap(ResponseFwzmxxEntity responseFwzmxxEntity) {
        if (CollectionUtils.isNotEmpty(responseFwzmxxEntity.getZfxx())) {
            for (ResponseFwzmxxZfxxEntity zfxx : responseFwzmxxEntity.getZfxx()) {
                if (CollectionUtils.isNotEmpty(zfxx.getQlr())) {
                    List<String> qlrmcList = new ArrayList<>();
                    for (ResponseFwzmxxZfxxQlrEntity qlr : zfxx.getQlr()) {
                        // Only names longer than four characters are passed through zdzfchh. The
                        // names are then joined with <br/> so each one shows on its own line in
                        // the HTML template.
                        if (StringUtils.isNotBlank(qlr.getQlrmc()) && qlr.getQlrmc().length() > 4) {
                            qlr.setQlrmc(PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 4));
                        }
                        qlrmcList.add(qlr.getQlrmc());
                    }
                    zfxx.setQlrmc(String.join("<br/>", qlrmcList));
                }
                zfxx.setCqzh(PdfCreateUtils.zdzfchh(zfxx.getCqzh(), 15));
                zfxx.setZl(PdfCreateUtils.zdzfchh(zfxx.getZl(), 15));
                zfxx.setDzwyt(PdfCreateUtils.zdzfchh(zfxx.getDzwyt(), 4));
            }
        }else
            responseFwzmxxEntity.setZfxx(new ArrayList<>());
        if (StringUtils.isNotBlank(responseFwzmxxEntity.getCxbh())) {
            // Drops the first two characters, so "AB123" becomes "123". A value shorter than two
            // characters throws StringIndexOutOfBoundsException.
            responseFwzmxxEntity.setCxbh(responseFwzmxxEntity.getCxbh().substring(2));
        }
        Map resultMap = (Map) PublicUtil.getBeanByJsonObj(responseFwzmxxEntity, Map.class);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        resultMap.put("cxrq", sdf.format(new Date()));
        Calendar cal = Calendar.getInstance();
        resultMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        resultMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        //前一天日期
        cal.add(Calendar.DAY_OF_YEAR, -1);
        resultMap.put("qdate", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        resultMap.put("qmonth", String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("qyear", String.valueOf(cal.get(Calendar.YEAR)));
        return resultMap;
    }
}
