package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CustomRateLimiter;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestBdcdjSqsEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
    Logger logger = Logger.getLogger(PDFExportController.class);

    String tomcatPath;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    QueryService queryService;

    @Autowired
    UserService userService;

    @Autowired
    JkglModelService jkglModelService;

    @RequestMapping(value = "/v2/pdfExportModel/xwqycnsdy")
    @ResponseBody
    public void xwqycnsdy(HttpServletResponse response) {
        try {
            String base = FileUtil.convertFileToBase64(AppConfig.getProperty("xwqycns.path"));
            File file = new File(AppConfig.getProperty("xwqycns.path"));
            if (StringUtils.isNotBlank(base)) {
                response.setCharacterEncoding("utf-8");
                response.setContentType("application/msword");
                response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(file.getName(), "UTF-8"));
                response.getOutputStream().write(Base64Util.decode(base));
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * 收件单PDF导出，并写入收件人
     *
     * @param slbh
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfWwZjdSjdExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfWwZjdSjdExport(String slbh, String userGuid, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";

        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "sjd.ftl";
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            root = pdfPrintService.wwZjdSjdExport(searchMap);
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("/v2/pdfExportModel/pdfWwZjdSjdExport:USER获取失败:" + slbh);
                }
            }
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            if (user != null) {
                root.put("sjrmc", user.getRealName());
            }
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 询问笔录PDF导出
     *
     * @param slbh
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfWwZjdXwblExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfWwZjdXwblExport(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";

        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "xwbl.ftl";
            HashMap map = new HashMap();
            map.put("slbh", slbh);
            root = pdfPrintService.wwZjdXwblExport(map);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 打印不动产登记申请书
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDqBdcdjsqsExport")
    @ResponseBody
    public ResponseMainEntity pdfDqBdcdjsqsExport(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        RequestBdcdjSqsEntity requestBdcdjSqsEntity = (RequestBdcdjSqsEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestBdcdjSqsEntity.class);
        byte[] bytes = null;
        Map root;
        String filename = "";
        String filePath = "";
        if (requestBdcdjSqsEntity != null) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
            LocalDateTime localDateTime = LocalDateTime.now();
            if (StringUtils.equals("340300", Constants.register_dwdm)) {
                root = pdfPrintService.pdfBbBdcdjsqsExport(requestBdcdjSqsEntity);
                logger.info("pdfDqBdcdjsqsExport打印模板==bbbdcdjsqs.ftl");
                logger.info("pdfDqBdcdjsqsExport打印数据==" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, "bbbdcdjsqs.ftl", root);
                filename = "bbbdcdjsqs" + "_" + dateTimeFormatter.format(localDateTime) + ".pdf";
            } else {
                root = pdfPrintService.pdfDqBdcdjsqsExport(requestBdcdjSqsEntity);
                logger.info("pdfDqBdcdjsqsExport打印模板==dqbdcdjsqs.ftl");
                logger.info("pdfDqBdcdjsqsExport打印数据==" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, "dqbdcdjsqs.ftl", root);
                filename = "dqbdcdjsqs" + "_" + dateTimeFormatter.format(localDateTime) + ".pdf";
            }
            String path = request.getSession().getServletContext().getRealPath("/") + "upload";
            File file = new File(path + File.separator + filename);
            try {
                FileUtils.writeByteArrayToFile(file, bytes);
            } catch (IOException e) {
                logger.info("IOException：" + e);
            }
            filePath = AppConfig.getProperty("olcommon.url") + "/upload/" + filename;
        }
        return new ResponseMainEntity("0000", filePath);
    }

    @RequestMapping(value = "/v2/pdfExportModel/getDzqmPdfBefore")
    @ResponseBody
    public ResponseMainEntity getDzqmPdfBefore(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = pdfPrintService.getDzqmPdfBefore(map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap.get("data"));
    }

    @RequestMapping(value = "/v2/pdfExportModel/getDzqmPdfByteBefore")
    @ResponseBody
    public void getDzqmPdfByteBefore(@RequestParam(value = "slbh") String slbh, @RequestParam(value = "zjh", required = false) String zjh, @RequestParam(value = "type") String type, @RequestParam(value = "ismb", required = false) String ismb, @RequestParam(value = "isOwn", required = false) String isOwn, HttpServletResponse response) {
        pdfPrintService.getDzqmPdfByteBefore(slbh, type, zjh, ismb, isOwn, response);
    }

    @RequestMapping(value = "/v2/pdfExportModel/getDzqmPdf")
    @ResponseBody
    public ResponseMainEntity getDzqmPdf(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        pdfPrintService.getDzqmPdf(map);
        return new ResponseMainEntity("0000", new HashMap<>());
    }

    /**
     * 创建亳州存量房买卖合同
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/createBzClfMmht")
    @ResponseBody
    public ResponseMainEntity createBzClfMmht(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        pdfPrintService.createBzClfMmht(map);
        return new ResponseMainEntity("0000", new HashMap<>());
    }

    /**
     * 亳州申请PDF生成方法
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/createBzSqPdf")
    @ResponseBody
    public ResponseMainEntity<HashMap> createBzSqPdf(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code = "0000";
        String dylx = CommonUtil.formatEmptyValue(map.get("dylx"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if(StringUtils.isNoneBlank(dylx, slbh)){
            try {
                code = pdfPrintService.createBzSqPdf(map);
            } catch (Exception e) {
                logger.error("亳州pdf创建错误, dylx:"+dylx+", slbh:" + slbh + ", exception " + e.getMessage());
                code = "0005";
            }
        }else {
            code = "0004";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请书打印、打印抵押合同、打印无须备案申请
     *
     * @param slbh
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBzDyExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfBzDyExport(String slbh, String dylx) {
        String code = "0000";
        Map<String, Object> root = new HashMap<>();
        ResponseEntity<byte[]> pdf = null;
        HttpHeaders headers = new HttpHeaders();

        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            if (StringUtils.equals(dylx, "sqs")) {
                pdf = pdfPrintService.pdfNOPldySqsExport(sqxxList);
            } else if (StringUtils.equals(dylx, "dyht")) {
                pdf = pdfPrintService.pdfNOPldyDyhtExport(sqxxList);
            } else if (StringUtils.equals(dylx, "wxbl")) {
                pdf = pdfPrintService.pdfNOWxblExport(sqxxList);
            }
        }
        if (pdf != null && pdf.getBody() != null) {
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity(pdf.getBody(), headers, HttpStatus.OK);
        }
        return null;
    }

    /**
     * 登记簿PDF导出
     *
     * @param id
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfKtxxDjbExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfKtxxDjbExport(String id, HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        String ftlName = "";

        if (StringUtils.isNotBlank(id)) {
            ftlName = "ktxxdjb.ftl";
            HashMap searchMap = new HashMap();
            searchMap.put("id", id);
            Map<String, Object> root = pdfPrintService.ktxxDjbExport(searchMap);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", id + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 查询证明PDF导出
     *
     * @param request
     */
    @CustomRateLimiter(permitsPerSecond = 1, timeout = 500)
    @RequestMapping(value = "/v2/pdfExportModel/pdfCxzmExport")
    @ResponseBody
    public void pdfCxzmExport(String proid, String realName, String userZjid, HttpServletRequest request, HttpServletResponse response) {
        Map<String, String> resultMap = new HashMap<>();
        if (StringUtils.isNoneBlank(realName, userZjid)) {
            resultMap.put("qlrmc", realName);
            resultMap.put("qlrzjh", userZjid);
        }
        logger.error("进控制层");
        if (StringUtils.isNotBlank(proid)) {
            resultMap.put("proid", new String(proid.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            pdfPrintService.pdfCxzmExport(resultMap, request, response);
        }
    }

    /**
     * 打印抵押合同
     *
     * @param slbh
     * @param dylx
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDyPrint")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyPrint(String slbh, String dylx) {
        ResponseEntity<byte[]> pdf = null;

        if (StringUtils.isNoneBlank(slbh, dylx) && StringUtils.equals(dylx, "dyht")) {
            pdf = pdfPrintService.pdfDyhtExport(slbh);
        }

        return pdf;
    }

    /**
     * 打印不动产权-登记信息
     *
     * @param userGuid
     * @param bdcdyh
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDjxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDjxxExport(HttpServletRequest request, String userGuid, String bdcdyh) {
        ResponseEntity<byte[]> pdf = null;
        User user = null;
        if (StringUtils.isBlank(userGuid)) {
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                logger.info("/v2/pdfExportModel/pdfDjxxExport:USER获取失败:userGuid " + userGuid);
            }
        }
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectByPrimaryKey(userGuid);
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
            requestCqzxxDataEntity.setBdcdyh(bdcdyh);
            if (user != null) {
                requestCqzxxDataEntity.setGxrmc(user.getRealName());
                requestCqzxxDataEntity.setGxrzjh(user.getUserZjid());
            }
            String jkgjz = "wwsq.query.cqzxx.qlr.url";
            List<String> xzqydmList = new ArrayList<String>();
            xzqydmList.add(Constants.register_dwdm);
            List<ResponseCqzxxDataDetailEntity> cqxxList = new ArrayList<>();
            for (String xzqydmJkgl : xzqydmList) {
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydmJkgl, jkgjz);
                ResponseCqzxxDataEntity cqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                if (cqzxxDataEntity != null && CollectionUtils.isNotEmpty(cqzxxDataEntity.getCqxx())) {
                    cqxxList.addAll(cqzxxDataEntity.getCqxx());
                }
            }
            if(CollectionUtils.isNotEmpty(cqxxList)){
                for (int i = 0; i < cqxxList.size(); i++) {
                    if (StringUtils.equals(bdcdyh, cqxxList.get(i).getBdcdyh())) {
                        ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity = cqxxList.get(i);
                        try {
                            //tomcat路径
                            String tomcatPath = request.getSession().getServletContext().getRealPath("");
                            logger.info("PDF打印登记信息导出:responseCqzxxDataDetailEntity:" + JSON.toJSONString(responseCqzxxDataDetailEntity));
                            pdf = pdfPrintService.pdfDjxxExport(responseCqzxxDataDetailEntity, user, tomcatPath);
                        } catch (AppException | UnsupportedEncodingException e) {
                            logger.error("PDF打印登记信息导出：ERROR：/v2/pdfExportModel/pdfDjxxExport：{}", e);
                        }
                    }
                }
            }

        }
        return pdf;
    }

    /**
     * 收件单导出
     *
     * @param slbh
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/sjdExport")
    @ResponseBody
    public ResponseEntity<byte[]> sjdExport(String slbh, HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        String ftlName = "";

        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "sjdPrint.ftl";
            if(StringUtils.equals("320700", Constants.register_dwdm)){
                ftlName = "lyg" + File.separator + "lygSjd.ftl";
            }
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            Map<String, Object> root = pdfPrintService.sjdExport(searchMap, request);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 受理回执单导出
     *
     * @param slbh
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfSLSjdExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfSLSjdExport(String slbh, String userGuid, HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        String ftlName = "";
        if (StringUtils.isNotBlank(slbh)) {
            if (StringUtils.equals("211321",Constants.register_dwdm) || StringUtils.equals("211322",Constants.register_dwdm)) {
                ftlName = "chaoyangSjdPrint.ftl";
            } else {
                ftlName = "sjdSL.ftl";
            }
            HashMap<String, Object> searchMap = new HashMap<>();
            searchMap.put("slbh", slbh);
            Map<String, Object> root = pdfPrintService.sjdSLExport(searchMap, request);
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            if (StringUtils.isNotBlank(area)) {
                root.put("area", area);
            }
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("/v2/pdfExportModel/pdfSLSjdExport:USER获取失败:" + slbh);
                }
            }
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            if (user != null) {
                root.put("sjrmc", user.getRealName());
            }
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            String imgSrc = CommonUtil.formatEmptyValue(root.get("imgSrc")).replace("file:///", "");
            //删除临时二维码图片
            if(StringUtils.isNoneBlank(slbh, imgSrc)){
                File tempCodeName = new File(imgSrc);
                if(tempCodeName.exists()){
                    if (!tempCodeName.delete()) {
                        logger.info("临时二维码图片删除失败:imgSrc : " + imgSrc);
                    }
                }
            }
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }
}
