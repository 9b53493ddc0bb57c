package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.BatchDycxData;
import cn.syvatec.estateplat.olcommon.entity.BatchJfcxData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.DaQueryModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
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
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能：网上登记PDF打印导出Controller
 * PDF导出
 */
@Controller
@RequestMapping(value = "/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    DaQueryModelServiceImpl daQueryModelService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    UserService userService;

    @Autowired
    MbpzService mbpzService;
    @Autowired
    UserDao userDao;
    @Autowired
    PublicModelService publicModelService;

    /**
     * 生成申请书图片并推送到投屏接口
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyScExportMk")
    @ResponseBody
    public ResponseMainEntity createpdfDyScExportMk(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = hashMap.get("slbh").toString();
        String userGuid = hashMap.get("userGuid").toString();
        byte[] bytes = null;
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, String> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "scdj.ftl";
        }
        root = pdfPrintService.getPrintSqsDysc(sqxxList, slbh);

        mbpzService.initMbpzToMap(root, Constants.register_dwdm, ftlName, sqxxList.get(0).getSqxx().getSqlx());

        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), "scdj");
        if (CollectionUtils.isNotEmpty(dzqmList)) {
            bytes = PDFExportUtil.createPDF(request, ftlName, root, dzqmList);
        } else {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
        }
        HashMap requsetMap = new HashMap();
        Map resultMap = new HashMap();

        bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");

        logger.info("userGuid==" + userGuid);
        User user = this.userDao.selectByPrimaryKey(userGuid);
        logger.info("useruseruser==" + JSON.toJSONString(user));
        String ip = user.getSysIp();

        requsetMap.put("sysIp", ip);
        requsetMap.put("timeOut", "30");
        requsetMap.put("title", "申请书");
        requsetMap.put("screenProCount", Base64.getEncoder().encodeToString(bytes));
        String postUrl = AppConfig.getProperty("lyg.mk.tp.url");
        String result = publicModelService.httpClientPost(JSON.toJSONString(requsetMap), null, postUrl.trim(), "摩科投屏功能接口", null);
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, Map.class);
            if (resultMap.get("code") == null || !"1".equals(resultMap.get("code").toString())) {
                code = "0056";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 获得PDF导出接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyZxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfDyZxExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = new HashMap<>();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "dyzxsqs.ftl";
            root = pdfPrintService.getPrintSqsDyzx(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    /**
     * 获得PDF导出预告抵押注销接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYgdyZxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createPdfYgdyZxExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = new HashMap<>();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "ygdyzxsqs.ftl";
            root = pdfPrintService.getPrintSqsYgdyZx(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    /**
     * 获得PDF导出接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfLqbgExport")
    @ResponseBody
    public ResponseEntity<byte[]> createPdfLqbgExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = new HashMap<>();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "lqdjsqs.ftl";
            root = pdfPrintService.getPrintSqsLqbg(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    /**
     * @param requestMainEntity
     * @return ResponseMainEntity
     * @description 查询收费单打印数据
     **/
    @RequestMapping("/v2/pdfExportModel/pdfSfdDyQuery")
    @ResponseBody
    public ResponseMainEntity pdfSfdDyQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> result = null;
        try {
            result = pdfPrintService.getPrintSfdDy(map);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
        }
        return new ResponseMainEntity(code, result);
    }

    @RequestMapping("/v2/pdfExportModel/pdfSfdDyExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDySfdExport(String pdfName, String type, HttpServletRequest request) {
        String code = "0000";
        Map map = new HashMap();
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNotBlank(pdfName)) {
            map.put("pdfName", pdfName);
            map.put("type", type);
            if (map != null && map.containsKey("pdfName") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("pdfName")))) {
                try {
                    pdf = pdfPrintService.pdfSfdDyExport(map);
                } catch (AppException e) {
                    code = String.valueOf(e.getCode());
                }
            } else {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        return pdf;
    }

    /**
     * 打印档案导出PDF
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyDaExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyDaExport(HttpServletRequest request, String qlrzjh, String bdcqzh, String bdcdybh, String bdcdyh, String qlrmc, String qydm, String userGuid) {
        ResponseEntity<byte[]> pdf = null;
        HashMap hashMap = new HashMap();
        hashMap.put("qlrzjh", qlrzjh);
        hashMap.put("bdcqzh", bdcqzh);
        hashMap.put("bdcdybh", bdcdybh);
        hashMap.put("bdcdyh", bdcdyh);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qydm", qydm);
        List<ResponseDaDataEntity> responseDaDataEntityList = daQueryModelService.queryDaInfo(hashMap);
        if (CollectionUtils.isNotEmpty(responseDaDataEntityList) && responseDaDataEntityList.size() == 1) {
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("/v2/pdfExportModel/pdfDyDaExport:USER获取失败:" + PublicUtil.getBeanByJsonObj(hashMap, Object.class));
                }
            }
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(0);
            try {
                pdf = pdfPrintService.pdfDyDaExport(responseDaDataEntity,false, user);
            } catch (AppException e) {
                logger.error("PDF打印档案导出  /v2/pdfExportModel/pdfDyDaExport" + e.getCode());
            }
        }
        return pdf;
    }

    /**
     * 获得PDF导出接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyZxzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfDyZxzmExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            ftlName = "dyzxzm.ftl";
            root = pdfPrintService.getPrintSqsDyzxzm(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    /**
     * 获得PDF导出预告抵押注销证明接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYgdyZxzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> createPdfYgdyZxzmExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            ftlName = "ygdyzxzm.ftl";
            root = pdfPrintService.getPrintSqsDyzxzm(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/getpdfpldycxdata")
    @CheckAccessToken
    public ResponseMainEntity getpdfpldycxdata(@RequestBody RequestMainEntity requestMainEntity) {
        String code  = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap<>();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<BatchDycxData> batchDycxData = PublicUtil.getBeanListByJsonArray(param.get("data"), BatchDycxData.class);
        if(CollectionUtils.isNotEmpty(batchDycxData)){
            redisUtils.set("PDF_PLDY:" + id, param, Constants.session_expire * 60L);
            map.put("id",id);
            code = "0000";
        }else {
            code = "0001";
        }


        return new ResponseMainEntity(code, map);
    }

    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/getpdfpljfcxdata")
    @CheckAccessToken
    public ResponseMainEntity getpdfpljfcxdata(@RequestBody RequestMainEntity requestMainEntity) {
        String code  = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap<>();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<BatchJfcxData> batchJfcxData = PublicUtil.getBeanListByJsonArray(param.get("data"), BatchJfcxData.class);
        if(CollectionUtils.isNotEmpty(batchJfcxData)){
            redisUtils.set("PDF_PLJF:" + id, param, Constants.session_expire * 60L);
            map.put("id",id);
            code = "0000";
        }else {
            code = "0001";
        }

        return new ResponseMainEntity(code, map);
    }

    @RequestMapping("/v2/pdfExportModel/getUsername")
    @ResponseBody
    public ResponseMainEntity getUsername(@RequestBody  RequestMainEntity requestMainEntity,@ApiParam(name="入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{}}",value="出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"bankname\":\"银行名称\",\"username\":\"出具人名称\"}}") String cs) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map result = new HashMap();
        try{
            UserAndOrganize userAndOrg = this.loginModelService.getLoginUserInfo();
            result.put("username", userAndOrg.getUserName());
            result.put("bankname", userAndOrg.getOrganizeName());
        }catch (AppException e){
            code = String.valueOf(e.getCode());
            result = new HashMap<>();
        }
        return new ResponseMainEntity(code, result);
    }
}
