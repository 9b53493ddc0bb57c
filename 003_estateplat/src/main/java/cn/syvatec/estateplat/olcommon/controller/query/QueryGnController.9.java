package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HxdUtil;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxCurrencyServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 查询服务
 */
@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {

    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);

    @Autowired
    QueryGnService queryGnService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    QueryThirdDaxxCurrencyServiceImpl queryThirdDaxxCurrencyService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    GxYyRzService gxYyRzService;

    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    private ZdService zdService;

    /**
     * 保存操作记录
     *
     * @param request
     * @param origin
     */
    private void saveRz(HttpServletRequest request, String origin) {
        String userGuid = "";
        User user = null;
        User userAndOrg = null;
        try {
            userAndOrg = loginModelServiceImpl.getSessionFromRedis();
            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                userGuid = userAndOrg.getUserGuid();
                user = userService.selectByPrimaryKey(userGuid);
            }
        } catch (Exception e) {
            logger.info("获取登录用户信息异常");
        }
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyRz gxYyRz = new GxYyRz();
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx("700054"); //不动产登记簿生成证明
            gxYyRz.setCzlxmc("不动产登记簿生成证明");
            gxYyRz.setCzsj(new Date((System.currentTimeMillis())));
            gxYyRz.setCzrid(user.getUserGuid());
            gxYyRz.setCzrmc(user.getUserName());
            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);
            gxYyRz.setMac("");
            gxYyRz.setCznr("不动产登记簿生成证明");
            gxYyRz.setOrigin(origin);
            gxYyRz.setXzqdm(Constants.register_dwdm);
            gxYyRzService.saveLog(gxYyRz);
        }
    }

    /**
     * 房产数据附件下载
     *
     * @param fjId
     * @param xzqydm
     * @param userGuid
     * @param zl
     * @param cxfs
     * @param xmid
     * @param origin
     * @param request
     */
    @RequestMapping("/v2/queryModel/fwxxPdfByZl")
    @ResponseBody
    @ApiOperation(value = "房产数据附件下载", notes = "房产数据根据坐落下载附件v2版", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseEntity<byte[]> fwxxPdfByZl(String fjId, String xzqydm, String userGuid, String zl, String cxfs, String xmid, String origin
            , HttpServletRequest request, HttpServletResponse httpServletResponse) {
        //保存操作记录
        saveRz(request, origin);
        String preorafter = "";
        if (StringUtils.isNotBlank(fjId)) {
            String redisKey = "PDF_EXPIRE_FJID:" + fjId;
            Map fwtcCxMap = (Map) PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey), HashMap.class);
            if (fwtcCxMap != null) {
                xzqydm = CommonUtil.formatEmptyValue(fwtcCxMap.get("xzqydm"));
                userGuid = CommonUtil.formatEmptyValue(fwtcCxMap.get("userGuid"));
                zl = CommonUtil.formatEmptyValue(fwtcCxMap.get("zl"));
                cxfs = CommonUtil.formatEmptyValue(fwtcCxMap.get("cxfs"));
                xmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("xmid"));
                preorafter = CommonUtil.formatEmptyValue(fwtcCxMap.get("preorafter"));
                logger.info("getExpire:{},fcsjCxMap:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
            }
            if (fwtcCxMap == null) {
                try {
                    String data = "下载地址已经过期";
                    httpServletResponse.setContentType("text/html;charset=UTF-8");
                    httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    logger.error("fwxxPdfByZlCk:{}", e);
                }
            }
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        User user = null;
        if (StringUtils.isBlank(userGuid)) {
            // 获取登录用户USER
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                logger.info("/v2/pdfExportModel/pdfSfdHaExport:USER获取失败:" + zl);
            }
        }
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectUserInfoByPrimaryKey(userGuid);
            byte[] pdfByte = null;
            String jkgjz = "wwsq.query.daxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            Map<String, String> requestOneDaxx = new HashMap<>();
            requestOneDaxx.put("xmid", xmid);
            List<ResponseDjbxxDataEntity> djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx, jkglModel);
            if (CollectionUtils.isNotEmpty(djbxxDataEntityList)) {
                ResponseDjbxxDataEntity djbxxDataEntity = fwxxPdfByZlDjbxxHh(djbxxDataEntityList.get(0));
                Map returnMap = (Map) PublicUtil.getBeanByJsonObj(djbxxDataEntity, HashMap.class);
                String ftlName = "changzhou" + File.separator + "bdcdjbcxzmDaxx.ftl";
                if (StringUtils.equals("pre", preorafter)) {
                    ftlName = "changzhou" + File.separator + "bdcdjbzrzkDaxx.ftl";
                    returnMap.put("sfyy", CollectionUtils.isEmpty(djbxxDataEntity.getYyxx()) ? "无" : "有");
                    returnMap.put("sfdy", CollectionUtils.isEmpty(djbxxDataEntity.getDyxx()) ? "无" : "有");
                    returnMap.put("sfjz", CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx()) ? "无" : "有");
                    returnMap.put("sfcf", CollectionUtils.isEmpty(djbxxDataEntity.getCfxx()) ? "无" : "有");
                    returnMap.put("sfcq", CollectionUtils.isEmpty(djbxxDataEntity.getDjxx()) ? "无" : "有");
                } else {
                    List<ResponseDjbxxDyxxDataEntity> dyxxList = djbxxDataEntity.getDyxx();
                    String dyjeTitle = "被担保主债权金额";
                    if (CollectionUtils.isNotEmpty(dyxxList)) {
                        ResponseDjbxxDyxxDataEntity dyxx = dyxxList.get(0);
                        if (StringUtils.equals("最高额抵押", dyxx.getDyfs())) {
                            dyjeTitle = "最高债权额";
                        }
                    }
                    returnMap.put("dyjeTitle", PdfCreateUtils.zdzfchh(dyjeTitle, 4));
                    List<String> bdcdyhList = new ArrayList<>();
                    List<ResponseDjbxxDataEntity> fwxxList = new ArrayList<>();
                    for (ResponseDjbxxDataEntity djbxx : djbxxDataEntityList) {
                        djbxx.setFwjg(PdfCreateUtils.zdzfchh(djbxx.getFwjg(), 6));
                        djbxx.setFwytmc(PdfCreateUtils.zdzfchh(djbxx.getFwytmc(), 6));
                        if (StringUtils.isNotBlank(djbxx.getBdcdybh()) && !bdcdyhList.contains(djbxx.getBdcdybh())) {
                            bdcdyhList.add(djbxx.getBdcdybh());
                            fwxxList.add(djbxx);
                        }
                    }
                    returnMap.put("fwList", fwxxList);
                    //表格行数补充
                    returnMap.put("qsztRowspan", 4 + (CollectionUtils.isEmpty(djbxxDataEntity.getQlr()) ? 1 : djbxxDataEntity.getQlr().size()));
                    returnMap.put("txqzRowspan", 1 + (CollectionUtils.isEmpty(djbxxDataEntity.getDyxx()) ? 1 : djbxxDataEntity.getDyxx().size()));
                    returnMap.put("jzqRowspan", 1 + (CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx()) ? 1 : djbxxDataEntity.getJzqxx().size()));
                    returnMap.put("xzqlRowspan", 1 + (CollectionUtils.isEmpty(djbxxDataEntity.getCfxx()) ? 1 : djbxxDataEntity.getCfxx().size()));
                    returnMap.put("djRowspan", 1 + (CollectionUtils.isEmpty(djbxxDataEntity.getDjxx()) ? 1 : djbxxDataEntity.getDjxx().size()));
                    returnMap.put("zrzkRowspan", 2 + (CollectionUtils.isEmpty(fwxxList) ? 1 : fwxxList.size()));
                }
                if (StringUtils.isBlank(djbxxDataEntity.getDytdmj()) && StringUtils.isBlank(djbxxDataEntity.getFttdmj())) {
                    returnMap.put("tdmj", djbxxDataEntity.getZdzhmj());
                }
                if (StringUtils.isNotBlank(djbxxDataEntity.getDytdmj()) || StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())) {
                    BigDecimal num1 = BigDecimal.valueOf(0);
                    BigDecimal num2 = BigDecimal.valueOf(0);
                    if (StringUtils.isNotBlank(djbxxDataEntity.getDytdmj())) {
                        num1 = new BigDecimal(djbxxDataEntity.getDytdmj());
                    }
                    if (StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())) {
                        num2 = new BigDecimal(djbxxDataEntity.getFttdmj());
                    }
                    returnMap.put("tdmj", num1.add(num2).toString());
                }
                Map queryMap = new HashMap();
                queryMap.put("type", "XZQH");
                queryMap.put("dm", djbxxDataEntity.getXzqhszdm());
                String xzqymc = zdService.getZdMcByDm(queryMap);
                returnMap.put("xzqymc", xzqymc);
                returnMap.put("cxfs", cxfs);
                returnMap.put("xm", user.getRealName());
                returnMap.put("sfzh", user.getUserZjid());
                returnMap.put("cxsj", DateUtils.formatTime((new Date()), DateUtils.DATETIME_FORMAT));
                String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
                if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                    returnMap.put("imgSrc", "file:///" + bcddjbcxzmWxgzh);
                } else {
                    returnMap.put("imgSrc", "");
                }
                if (StringUtils.isNotBlank(zl)) {
                    String imgJySrc = "";
                    try {
                        String ewmContent = HxdUtil.doEncode(user.getRealName(), user.getUserZjid(), "0", zl);
                        imgJySrc = pdfPrintService.getErmUrl(ewmContent);
                    } catch (Exception e) {
                        logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:" + zl);
                    }
                    returnMap.put("imgJySrc", "file:///" + imgJySrc);
                } else {
                    returnMap.put("imgJySrc", "");
                }
                String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
                if (StringUtils.isNotBlank(bcddjbcxzmDzqz)) {
                    returnMap.put("imgSrcDzqz", "file:///" + bcddjbcxzmDzqz);
                } else {
                    returnMap.put("imgSrcDzqz", "");
                }
                String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
                String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
                returnMap.put("imgSrcYjt", "file:///" + codeImgPath);
                //pdf换行
                String tdzh = (String) returnMap.get("tdzh");
                if (StringUtils.isNotBlank(tdzh)) {
                    returnMap.put("tdzh", zdzfchh(tdzh, 18));
                }
                String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
                //水印
                if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                    pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                }else{
                    pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);

                }
                pdfByte = czHzwztz(pdfByte,bcddjbcxzmBg,ftlName,returnMap,request);
                //下载
            }
            if (pdfByte != null) {
                String fileName = "";
                try {
                    fileName = URLEncoder.encode(zl + ".pdf", "utf-8");
                } catch (UnsupportedEncodingException e) {
                    fileName = zl + ".pdf";
                }
                HttpHeaders headers = new HttpHeaders();
                headers.setContentDispositionFormData("attachment", fileName);
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
            }
        }
        return null;
    }

    private byte[] czHzwztz(byte[] pdfByte, String bcddjbcxzmBg,String ftlName, Map returnMap, HttpServletRequest request) {
        String keyword = "常州市不动产登记交易中心";
        List<float[]> positions = null;
        try {
            positions = PdfSearchPositionUtil.findKeywordPostions(pdfByte, keyword);
        } catch (IOException e) {
            logger.error("czHzwztz,PdfSearchPositionUtil.常州红章位置调整findKeywordPostions:{}", e);
        }
        Float y = 0.0f;
        if (positions != null && positions.size() > 0) {
            for (float[] position : positions) {
                y = position[2];
            }
        }
        if (y != 0.0f && ( (y-180f)<0.000001)) {
            returnMap.put("gjzY", y);
            if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
            } else {
                pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
            }
        }
        return pdfByte;
    }
    @RequestMapping("/v2/queryModel/bdcdjbPdfByZl")
    @ResponseBody
    @ApiOperation(value = "常州不动产登记簿下载", notes = "常州不动产登记簿下载", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseEntity<byte[]> bdcdjbPdfByZl(String fjId, String xzqydm, String userGuid, String zl, String cxfs, String xmid,String preorafter
            , HttpServletRequest request, HttpServletResponse httpServletResponse) {
        Map resultMap = queryGnService.bdcdjbPdfByZl(fjId, xzqydm, userGuid, zl, cxfs, xmid,preorafter, request);
        String msg = MapUtils.getString(resultMap, "msg");
        if (StringUtils.isNotBlank(msg)) {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                resultMap.put("pdfByte", outputStream.toByteArray());
            } catch (IOException e) {
                logger.error("有房无房导出失败：ERROR.pdf：v2/queryModel/sfyfDownloadPdfbase64：{}", e);
            }
        }

        byte[] pdfByte = (byte[]) MapUtils.getObject(resultMap, "pdfByte");

        if (pdfByte != null) {
            String fileName = "";
            try {
                fileName = URLEncoder.encode(zl + ".pdf", "utf-8");
            } catch (UnsupportedEncodingException e) {
                fileName = zl + ".pdf";
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentDispositionFormData("attachment", fileName);
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
        }
        return null;

    }

}
