package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.RequestSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCxjlService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZxSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.third.pub.PublicQueryService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class PDFExportController {
    Logger logger = Logger.getLogger(PDFExportController.class);
    String tomcatPath;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    QueryService queryService;
    @Autowired
    UserService userService;
    @Autowired
    PublicQueryService publicQueryService;
    @Autowired
    GxYyCxjlService gxYyCxjlService;
    @Autowired
    ApplyQueryService applyQueryService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    private EsignCurrencyService esignCurrencyService;
    @Autowired
    private PushYangZhouPdfZxSqsServiceImpl pushYangZhouPdfZxSqsService;

    @RequestMapping(value = "/v2/pdfExportModel/spfBahtZmCk")
    @ResponseBody
    public void spfBahtZmCk(String recordNo,String houseCode, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        OutputStream os = null;
        if (StringUtils.isNoneBlank(recordNo)) {
            try {
                 os = httpServletResponse.getOutputStream();
                ftlName = "spfbahtzm.ftl";
                Map<String , String > params = new HashMap<>();
                RequestSpfwqEntity requestSpfwqEntity = new RequestSpfwqEntity();
                requestSpfwqEntity.setSN("SN_PLACEHOLDER");
                requestSpfwqEntity.setRecordNo(recordNo);
                requestSpfwqEntity.setHouseCode(houseCode);
                ResponseSpfwqEntity responseSpfwqEntity = queryService.getSpfwqByBahth(requestSpfwqEntity);
                if(responseSpfwqEntity!= null && "0".equals(responseSpfwqEntity.getStatuscode()) && CollectionUtils.isNotEmpty(responseSpfwqEntity.getData())){
                    for (ResponseSpfwqDataEntity res : responseSpfwqEntity.getData()) {
                        if(StringUtils.equals("0",res.getRightsstatus())){
                            root = pdfPrintService.spfBahtZm(res);
                            root.put("qzImgSrc" , "");
                            bytes = PDFExportUtil.createPDF(request, ftlName, root);
                            if (StringUtils.equals(Constants.register_dwdm, "320281")) {
                                logger.info("江阴登记中心签章:spfBahtZmCk");
                                bytes = esignCurrencyService.orgSilence(bytes, "江阴登记中心签章:spfBahtZmCk", "出具证明单位", null, null, null, "150", null);
                            }
                        }
                    }
                }
                bytes = pdfToPic(bytes,"png");
                os.write(bytes);
            } catch (Exception e) {
                logger.error("商品房备案合同证明获取失败",e);
            } finally {
                try {

                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    logger.error("流关闭发生错误",e);
                }
            }
        }
    }

    private byte[] pdfToPic(byte[] fileContent, String wjlx) {
        try ( PDDocument document = PDDocument.load(fileContent)) {
            PDFRenderer renderer = new PDFRenderer(document);
            // 每个元素是一张image
            List<BufferedImage> piclist = new ArrayList<>();
            // 获取PDF文档的页数
            int pageCount = document.getNumberOfPages();
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // dpi越大转换后越清晰，相对转换速度越慢
                BufferedImage image = renderer.renderImageWithDPI(i, 100);
                piclist.add(image);
            }
            return pjPic(piclist, wjlx);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    private byte[] pjPic(List<BufferedImage> piclist, String wjlx) {
        if (piclist == null || piclist.size() <= 0) {
            logger.info("图片数组为空!");
            return null;
        }
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()){
            int height = 0,width = 0, heightTemp = 0, heightEach = 0;
            int picNum = piclist.size();
            File fileImg = null;
            int[] heightArray = new int[picNum];
            BufferedImage buffer = null;
            List<int[]> imgRGB = new ArrayList<>();
            for(int i=0; i<picNum; i++){
                buffer = piclist.get(i);
                heightArray[i] = heightTemp = buffer.getHeight();// 图片高度
                if(i==0){
                    width = buffer.getWidth();
                }
                height += heightTemp;

                int[] imgRGBTemp = new int[width * heightTemp];
                imgRGBTemp = buffer.getRGB(0, 0, width, heightTemp, imgRGBTemp, 0, width);
                imgRGB.add(imgRGBTemp);
            }

            heightTemp = 0;
            BufferedImage imageResult = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for(int i=0; i<picNum; i++){
                heightEach = heightArray[i];
                // 每页绘制在前面所有页的高度之下
                if(i != 0){
                    heightTemp += heightArray[i - 1];
                }
                imageResult.setRGB(0, heightTemp, width, heightEach, imgRGB.get(i), 0, width);
            }
            ImageIO.write(imageResult, wjlx, out);
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @RequestMapping(value = "/v2/pdfExportModel/tzZysqsDy")
    @ResponseBody
    public ResponseEntity<byte[]> tzZysqsdy(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (StringUtils.isNoneBlank(slbh)) {
            ftlName = "tzzysqs.ftl";
            root = pdfPrintService.tzZysqs(slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + "_tzzysqs.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    @RequestMapping(value = "/v2/pdfExportModel/yzsqstest")
    @ResponseBody
    public void yzsqstest(String slbh, HttpServletRequest request) {
        Push push = new Push();
        push.setSlbh("YH202105240004");
        pushYangZhouPdfZxSqsService.doWork(push);
    }

    @RequestMapping(value = "/v2/pdfExportModel/pdfGyZfcxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfGyZfcxExport(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        tomcatPath = request.getSession().getServletContext().getRealPath("");
        String codeImgPath = tomcatPath + "/static/images/";
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "zfcxjgzm.ftl";
            //获取住房查询结果
            root = gxYyCxjlService.selectGxYyCxjlBySlbh(slbh, true);

            String fileName = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", codeImgPath);
            root.put("imgSrc", "file:///" + codeImgPath + fileName);

            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(AppConfig.getProperty("pdf.waterMark.bg.image")))){
                bytes = PDFExportUtil.createPDFWithBGImage(request, ftlName, root);
            }else{
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    @RequestMapping(value = "/v2/pdfExportModel/pdfSfdHaExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfSfdHaExport(String slbh, String userGuid, String sqid, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        User user = null;
        if(StringUtils.isBlank(userGuid)) {
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                logger.info("/v2/pdfExportModel/pdfSfdHaExport:USER获取失败:" + slbh);
            }
        }
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        Map<String, Object> root = new HashMap<>();
        String ftlName = "sfjsb.ftl";
        if (StringUtils.isNotBlank(slbh)) {
            //获取申请信息
            HashMap searchMap = new HashMap();
            searchMap.put("slbh",slbh);
            searchMap.put("isdy","0");
            if (StringUtils.isNotBlank(sqid)) {
                searchMap.put("sqid",sqid);
                Map result = applyQueryService.sqxxAndSfxxList(searchMap);
                List<Map> resultList = (List<Map>) MapUtils.getObject(result,"resultList", new HashMap());
                if (CollectionUtils.isNotEmpty(resultList)) {
                    root = resultList.get(0);
                }
            } else {
                root = applyQueryService.sqxxAndSfxx(searchMap);
            }
            Date newDate = new Date();
            root.put("qmrq",cn.syvatec.estateplat.register.common.util.DateUtils.dateToString(newDate,"yyyy-MM-dd HH:mm:ss"));
            if(user!= null){
                root.put("qmr",user.getRealName());
            }

            String codeImgPath = "";
            String codeFileName = "";
            if (StringUtils.isNotBlank(slbh)){
                String tomcatPath= System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
                codeImgPath =tomcatPath + "/static/images/";

                File tempPath = new File(System.getProperty("catalina.home") + "/temp");
                if (!tempPath.exists()){
                    boolean mkdirs = tempPath.mkdirs();
                    logger.debug("mkdirs:{}"+mkdirs);
                }
                logger.info("生成二维码图片:{}"+codeImgPath);
                codeFileName = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", codeImgPath);
                root.put("imgSrc","file:///"+codeImgPath+codeFileName);
            }else {
                root.put("imgSrc","");
            }
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    @RequestMapping(value = "/v2/pdfExportModel/pdfCqcxCqxxSdqExport")
    @ResponseBody
    public ResponseEntity<byte[]>  pdfCqcxCqxxSdqExport(String yxmid,String qlrlxdh,String proid, String cqzh, String bdcdyh,String bdcdybh, String username,String bdclx,String bankname, HttpServletRequest request,HttpServletResponse response) throws Exception {
        User user = loginModelService.getSessionFromRedis();
        if (null == user) {
            throw new WwException("6666");
        }
        String userGuid = user.getUserGuid();
        String userRealName = userService.getUserRealName(userGuid);
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap<String,String> requestMap = new HashMap<>();
        requestMap.put("proid",proid);
        requestMap.put("bdcdyh",bdcdyh);
        requestMap.put("cqzh",cqzh);
        requestMap.put("bdcdybh",bdcdybh);
        requestMap.put("username",username);
        requestMap.put("bankname",bankname);
        requestMap.put("bdclx",bdclx);
        Map cqxxResultMap = new HashMap();
        Map<String, Object> result = new HashMap<>();
        String ftlName = "exportCqcxCqxxSdqA4.ftl";
        result.put("loginName",userRealName);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        result.put("sysTime",sdf.format(new Date()));
        cqxxResultMap = publicQueryService.queryCqxxDetailForBank(requestMap);
        //查询原产权证的权利人信息
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        requestCqzxxDataEntity.setXmid(yxmid);
        String xzqydm = Constants.register_dwdm;
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
        ResponseCqzxxDataEntity acceptanceWwsqCqzxx = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
        if (CollectionUtils.isNotEmpty(acceptanceWwsqCqzxx.getCqxx())) {
            String yqlrmc = "";
            String yqlrzjh = "";
            String yqlrlxdh = "";
            List<DyYwrEntity> yQlrList = ((ResponseCqzxxDataDetailEntity) acceptanceWwsqCqzxx.getCqxx().get(0)).getQlr();
            if (CollectionUtils.isNotEmpty(yQlrList)) {
                yqlrmc = yQlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrmc())).map(qlr -> qlr.getQlrmc()).collect(Collectors.joining(","));
                yqlrzjh = yQlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrzjh())).map(qlr -> qlr.getQlrzjh()).collect(Collectors.joining(","));
                yqlrlxdh = yQlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrlxdh())).map(qlr -> qlr.getQlrlxdh()).collect(Collectors.joining(","));
            }
            result.put("yqlrmc",yqlrmc);
            result.put("yqlrzjh",PdfPrintServiceImpl.lineFeedStr(yqlrzjh,38));
            result.put("yqlrlxdh",PdfPrintServiceImpl.lineFeedStr(yqlrlxdh,24));
            result.put("ycqzh",((ResponseCqzxxDataDetailEntity) acceptanceWwsqCqzxx.getCqxx().get(0)).getCqzh());
        }
        List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
        if(CollectionUtils.isNotEmpty(cqxxList)){
            for (Map map : cqxxList) {
                map.put("qlrmc", PdfPrintServiceImpl.lineFeedStr(CommonUtil.formatEmptyValue(map.get("qlrmc")), 22));
                map.put("qlrzjh", PdfPrintServiceImpl.lineFeedStr(CommonUtil.formatEmptyValue(map.get("qlrzjh")), 38));
                map.put("qlrlxdh", PdfPrintServiceImpl.lineFeedStr(CommonUtil.formatEmptyValue(map.get("qlrlxdh")), 24));
            }
            if(cqxxList.get(0).get("bdclxmc") != null && cqxxList.get(0).get("bdclxmc").toString().indexOf("房屋") > -1) {
                result.put("cqxxList", cqxxList);
            } else {
                result.put("tdcqxxList", cqxxList);
            }
        }
        result.put("qlrlxdh",qlrlxdh);
        String codeImgPath =tomcatPath + "/static/images/";
        if (!result.isEmpty()) {
            try {
                String userName = username;
                String fileName = PDFExportUtil.generateQRCode(proid, 200, 200, "png", codeImgPath);
                result.put("codeFileName", fileName);
                //将用户名称生成 图片水印
                String waterImgName = "water" + fileName;
                File waterImgFile = new File(codeImgPath + waterImgName);
                PDFExportUtil.createImage(userName, waterImgFile, 250, 250);

                bytes = PDFExportUtil.createPDF(request, ftlName, result);

                if (waterImgFile.exists() && !waterImgFile.delete()) {
                    logger.info("临时水印图片删除失败");
                }
                File tempCodeName = new File(codeImgPath + fileName);
                if (tempCodeName.exists() && !tempCodeName.delete()) {
                    logger.info("临时二维码图片删除失败");
                }
                headers.setContentDispositionFormData("attachment", proid + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
            } catch (Exception e) {
                logger.info(e);
            }
            ResponseEntity<byte[]> pdf = new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
            return pdf;
        }else {
            try {
                response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }

        return null;
    }
}
