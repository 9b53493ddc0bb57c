package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjzmDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSqsService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.qz.DianjuEsignUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzPzx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
    private static final org.slf4j.Logger logger1 = LoggerFactory.getLogger(PdfPrintServiceImpl.class);
    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    PdfBdcdjSqsService pdfBdcdjSqsService;
    @Autowired
    private HlwPzPzxService pzPzxService;

    private byte[] dsfQzDianjuDycx(byte[] pdfData, String fileName) {
        String ruleInfo = AppConfig.getProperty("dianju.rule.info.dycx");
        if (StringUtils.isNotBlank(ruleInfo)) {
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            String qzUrl = AppConfig.getProperty("dianju.esign.url");
            String xmlstr = DianjuEsignUtil.sealAutoPdfZFXmlstr(pdfData, fileName, ruleInfo, "");
            String result = "";
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                    logger1.info("dsfQzDianju,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}", new Object[]{LocalDateTime.now(), xmlstr, qzUrl.trim()});
                }
                result = publicModelService.httpClientPostXml(xmlstr, "xml", qzUrl.trim(), "文档合成与盖章接口", null);
            } else {
                result = "<SEAL_DOC_RESPONSE>\n" +
                        "    <SEAL_TIME>1291</SEAL_TIME>\n" +
                        "    <RET_CODE>1</RET_CODE>\n" +
                        "    <RET_MSG>xml验证成功</RET_MSG>\n" +
                        "    <FILE_LIST>\n" +
                        "        <FILE>\n" +
                        "            <RET_CODE>1</RET_CODE>\n" +
                        "            <REQUEST_FILE_NO>test1.ofd</REQUEST_FILE_NO>\n" +
                        "            <FILE_NO>-YQoqL9i6IbJX9W-LxdNxa.ofd</FILE_NO>\n" +
                        "            <FILE_MSG>文档合成成功</FILE_MSG>\n" +
                        "            <FILE_URL>https://docs.qq.com/pdf/DSEl0cXRYeHdxTHJU</FILE_URL>\n" +
                        "        </FILE>\n" +
                        "    </FILE_LIST>\n" +
                        "</SEAL_DOC_RESPONSE>";
            }
            if (StringUtils.isNotBlank(result)) {
                String code = DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath, fileName, result);
                if (StringUtils.equals(code, "0000")) {
                    File fileHz = new File(filePath + File.separator + fileName);
                    if (fileHz.exists()) {
                        pdfData = PdfAndBase64ConvertUtil.pdfFileToBase64(fileHz);
                        if (!fileHz.delete()) {
                            logger.info("dsfQzDianju,临时生成的附件删除失败：" + fileHz.getPath());
                        }
                    } else {
                        logger.info("dsfQzDianju,临时生成的附件不存在：" + fileHz.getPath());
                    }
                }
            }
        }
        return pdfData;
    }

    /**
     * @return org.springframework.http.ResponseEntity<byte [ ]>
     * @Param [slbh, sfdy, request, response]
     **/
    @RequestMapping(value = "/v2/pdfExportModel/printHhSjdExport")
    @ResponseBody
    public ResponseEntity<byte[]> printHhSjdExport(String slbh, String sfdy, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map searchMap = new HashMap();
        String ftlName = "sjdHh.ftl";
        if (StringUtils.equals("321000", Constants.register_dwdm)) {
            ftlName = "sjdYz.ftl";
        }

        if (StringUtils.equals("340122", Constants.register_dwdm)) {
            ftlName = "sjdFdx.ftl";
        }

        if (StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) && Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm)) {
            if (StringUtils.isNotBlank(sfdy)) {
                ftlName = "sjdHlj.ftl";
                searchMap.put("sfdy", sfdy);
            }
        }

        searchMap.put("slbh", slbh);
        Map root = pdfPrintService.sjdHhExport(searchMap, request);

        Map pzxKeyMap = Maps.newHashMap();
        pzxKeyMap.put("pzxKey", "print.sjd.jdcxffxs.sqlx");
        HlwPzPzx hlwPzPzx = pzPzxService.getHlwPzPzxByPzxKey(pzxKeyMap);

        if (null != hlwPzPzx) {
            if (StringUtils.isNotBlank(hlwPzPzx.getPzxValue()) && StringUtils.equals("321000", Constants.register_dwdm)) {
                String[] sqlxs = hlwPzPzx.getPzxValue().split(",");
                Set sqlxSet = Sets.newHashSet(Arrays.asList(sqlxs));
                if (!sqlxSet.add(MapUtils.getString(root, "sqlx"))) {
                    root.put("showjdcxfs", "true");
                }
            }
        }

        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(root.get("sqlx")))) {
            String sqlx = CommonUtil.formatEmptyValue(root.get("sqlx"));
            boolean flag = StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) &&
                    Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm) &&
                    (StringUtils.equals(sqlx, "20004027") || StringUtils.equals(sqlx, "2000416"));
            if (flag) {
                ftlName = "sjdHljjczy.ftl";
                root.put("gzr", Constants.register_dwdm_gzr);
                Map result = (Map) Singleton.getApplyRequirement().get("registerLzxz_memo");
                if (result != null) {
                    Map ContentResult = (Map) result.get("register");
                    String content = CommonUtil.formatEmptyValue(ContentResult.get("content" + Constants.register_dwdm));
                    if (StringUtils.isBlank(content)) {
                        content = CommonUtil.formatEmptyValue(ContentResult.get("content"));
                    }
                    content = content.replace("${nowdate}", root.get("year") + "年" + root.get("month") + "月" + root.get("date") + "日");
                    content = content.replace("${(area)!}", CommonUtil.formatEmptyValue(root.get("area")));
                    String spliceContent = "";
                    int contentSpliceLength = 50;//每行显示字符数
                    spliceContent = PdfPrintServiceImpl.lineFeed(content.replaceAll("\\s", ""), contentSpliceLength);
                    root.put("lzxzContent", spliceContent);
                } else {
                    logger.info("领证须知未配置，" + "registerLzxz_memo");
                }
            }
        }

        logger.info("/v2/pdfExportModel/printHhSjdExport,ftlName:" + ftlName);
        logger.info("/v2/pdfExportModel/printHhSjdExport,root:" + root);
        bytes = PDFExportUtil.createPDF(request, ftlName, root);
        headers.setContentDispositionFormData("attachment", slbh + ".pdf");
        headers.setContentType(MediaType.APPLICATION_PDF);
        String imgSrc = CommonUtil.formatEmptyValue(root.get("imgSrc")).replace("file:///", "");
        if (StringUtils.isNoneBlank(slbh, imgSrc)) {
            File tempCodeName = new File(imgSrc);
            if (tempCodeName.exists()) {
                if (!tempCodeName.delete()) {
                    logger.info("临时二维码图片删除失败:" + "imgSrc : " + imgSrc);
                }
            }
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * @return org.springframework.http.ResponseEntity<byte [ ]>
     * @Param [slbh, request]
     **/
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/pdfDqSqsExport")
    public ResponseEntity<byte[]> pdfDqSqsExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        return pdfBdcdjSqsService.pdfDqSqsExport(slbh, request);
    }

    /**
     * @Description 内蒙 zzqht 打印
     **/
    @RequestMapping(value = "/v2/pdfExportModel/pdfNmgZzqhtExport")
    public void pdfNmgZzqhtExport(String slbh,String jkyt, HttpServletResponse response, HttpServletRequest request) {
        Map param = Maps.newHashMap();
        byte[] bytes = null;
        OutputStream outputStream = null;
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        String ftlName = "zzqht_nmg.ftl";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Map root = pdfPrintService.getPrintzzqht(sqxxList,slbh, jkyt);
            logger.info("打印参数为：" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            try {
                outputStream = response.getOutputStream();
            } catch (IOException e) {
                logger.info("pdfNmgZzqhtExport,getOutputStream:" + e.getMessage());
            }
            try {
                if (null != outputStream) {
                    outputStream.write(bytes);
                }
            } catch (IOException e) {
                logger.info("pdfNmgZzqhtExport,write:" + e.getMessage());
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (Exception e) {
                    logger.error("pdfNmgZzqhtExport --> 流关闭异常：" + e.getMessage());
                }
            }
        }
    }

    /**
     * @Description 抵押物清单-内蒙
     **/
    @RequestMapping(value = "/v2/pdfExportModel/pdfNmgdywqdExport")
    public void pdfNmgdywqdExport(String slbh, HttpServletResponse response, HttpServletRequest request) {
        Map param = Maps.newHashMap();
        byte[] bytes = null;
        OutputStream outputStream = null;
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        String ftlName = "dywqd_nmg.ftl";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Map root = pdfPrintService.getPrintdywqd(sqxxList, slbh);
            logger.info("打印参数为：" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            try {
                outputStream = response.getOutputStream();
            } catch (IOException e) {
                logger.info("pdfNmgdywqdExport,getOutputStream:" + e.getMessage());
            }
            try {
                if (null != outputStream) {
                    outputStream.write(bytes);
                }
            } catch (IOException e) {
                logger.info("pdfNmgdywqdExport,write:" + e.getMessage());
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (Exception e) {
                    logger.error("pdfNmgdywqdExport --> 流关闭异常：" + e.getMessage());
                }
            }
        }
    }

    /**
     * @Description 首次登记证
     **/
    @RequestMapping(value = "/v2/pdfExportModel/pdfJyScdjzExport")
    public void pdfJyScdjzExport(String slbh, HttpServletResponse response, HttpServletRequest request) {
        Map param = Maps.newHashMap();
        byte[] bytes = null;
        OutputStream outputStream = null;
        param.put("wwslbh", slbh);
        String ftlName = "jyScdjz.ftl";
        Map returnMap = queryGnService.getScdjzmxx(param);
        logger.info("首次登记证明查询结果为：" + JSON.toJSONString(returnMap));
        if (returnMap != null && StringUtils.equals("0000", CommonUtil.formatEmptyValue(returnMap.get("code")))) {
            if (returnMap.get("data") != null) {
                ResponseScdjzmDataEntity responseScdjzmDataEntity = (ResponseScdjzmDataEntity) PublicUtil.getBeanByJsonObj(returnMap.get("data"), ResponseScdjzmDataEntity.class);
                Map root = Maps.newHashMap();
                List<ResponseScdjxxDataEntity> responseScdjxxDataEntityList = responseScdjzmDataEntity.getScdjxx();
                if (CollectionUtils.isNotEmpty(responseScdjxxDataEntityList)) {
                    root.put("qlrmc", responseScdjxxDataEntityList.get(0).getQlrmcs());
                    root.put("wwslbh", slbh);
                    for (ResponseScdjxxDataEntity responseScdjxxDataEntity : responseScdjxxDataEntityList) {
                        responseScdjxxDataEntity.setBdcdyh(zdzfchh(responseScdjxxDataEntity.getBdcdyh(),15));
                        responseScdjxxDataEntity.setZl(zdzfchh(responseScdjxxDataEntity.getZl(),15));
                        responseScdjxxDataEntity.setBdcqzh(zdzfchh(responseScdjxxDataEntity.getBdcqzh(),15));
                    }
                    root.put("scdjxx", responseScdjxxDataEntityList);
                } else {
                    return;
                }

                logger.info("打印参数为：" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                try {
                    outputStream = response.getOutputStream();
                } catch (IOException e) {
                    logger.info("pdfJyScdjzExport,getOutputStream:" + e.getMessage());
                }
                try {
                    if (null != outputStream) {
                        outputStream.write(bytes);
                    }
                } catch (IOException e) {
                    logger.info("pdfJyScdjzExport,write:" + e.getMessage());
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        logger.error("pdfJyScdjzExport --> 流关闭异常：" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * @Description 获取登记簿信息利用列表数据
     * @Param requestMainEntity
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     **/
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/getPdfDjbxxlyData")
    @CheckAccessToken
    public ResponseMainEntity getPdfDjbxxlyData(@RequestBody RequestMainEntity requestMainEntity) {
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        String resultCode = "";
        Map param = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (MapUtils.isNotEmpty(param)) {
            resultCode = "0000";
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
            if (userAndOrganize != null) {
                param.put("userName", userAndOrganize.getRealName());
                param.put("userZjid", userAndOrganize.getUserZjId());
            }
            // 创建缓存
            redisUtils.set("PDF_DJBXXLY:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
        } else {
            resultCode = "0001";
        }

        return new ResponseMainEntity(resultCode, map);
    }

    /**
     * @Description 不动产登记簿信息利用列表
     * @Param [id]
     * @return org.springframework.http.ResponseEntity<byte[]>
     **/
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/getPdfDjbxxListData")
    public ResponseEntity<byte[]> getPdfDjbxxListData(String id, String userGuid, HttpServletRequest request) {
        ResponseEntity<byte[]> pdf = null;
        Map map = null;
        Object obj = redisUtils.get("queryDa_" + id);
        if (obj != null) {
            map = (Map) obj;
        }
        if (MapUtils.isNotEmpty(map)) {
            try {
                if (StringUtils.isNotBlank(userGuid)) {
                    User user = userService.selectByPrimaryKey(userGuid);
                    map.put("czrmc", user.getRealName());
                    map.put("czrid", user.getUserGuid());
                }
                map.put("ip", PublicUtil.getIpAddress(request));
                pdf = pdfPrintService.pdfDjbxxListExport(map);
            } catch (AppException e) {
                logger.error("登记簿信息利用列表打印pdf：ERROR：/v2/pdfExportModel/getPdfDjbxxListData：{}", e);
            } finally {
                // 删除缓存中存储的list
                redisUtils.del("queryDa_" + id);
            }
        }

        return pdf;
    }
}
