package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.qz.DianjuEsignUtil;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
@Controller
@RequestMapping("/api")
public class PDFExportController {
    private static final org.slf4j.Logger logger1 = LoggerFactory.getLogger(PdfPrintServiceImpl.class);
    Logger logger = Logger.getLogger(PDFExportController.class);
    @Autowired
    ZdService zdService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    QueryService queryService;

    @Autowired
    UserService userService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * 生成不动产公开信息查询报告
     *
     * @param qydm
     * @param qlrmc
     * @param qlrzjh
     * @param proid
     * @param userGuid
     * @param version
     * @param sfqz
     */
    @RequestMapping("/v2/pdfExportModel/pdfDaxxcccccccccccccc")
    @ResponseBody
    public void pdfDaxxcccccccccccccc(HttpServletRequest request, HttpServletResponse httpServletResponse, String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz) {
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> hashMap = new HashMap<>();

        byte[] bytes = null;
        String ftlName = "anhui" + File.separator + "fqccydxys.ftl";
        bytes = PDFExportUtil.createPDF(request, ftlName, hashMap);
        String fileName = PublicUtil.hex32() + ".pdf";
        OutputStream outputStream = null;
        try {
            httpServletResponse.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("不动产公开信息查询.pdf", "UTF-8"));
            outputStream = httpServletResponse.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }

    /**
     * 生成无房证明
     *
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfShWfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfShWfzmExport(HttpServletRequest request, String userGuid) {
        ResponseEntity<byte[]> pdf = null;
        User user = loginModelService.getSessionFromRedis(request);
        boolean flag = user != null && StringUtils.isNotBlank(user.getUserGuid()) || StringUtils.isNotBlank(userGuid);
        if (flag) {
            User userInfo = new User();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                userInfo = userService.selectByPrimaryKey(user.getUserGuid());
            } else if (StringUtils.isNotBlank(userGuid)) {
                userInfo = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            String userName = userInfo.getRealName();
            String userZjhm = userInfo.getUserZjid();
            try {
                pdf = pdfPrintService.pdfShWfzmExport(userName, userZjhm);
            } catch (AppException e) {
                logger.error("PDF绥化打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
            }
        }
        return pdf;
    }

    /**
     * 连云港打印无房证明
     *
     * @param qydm
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfLygWfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfLygWfzmExport(String qydm, String qymc, HttpServletRequest request) {
        ResponseEntity<byte[]> pdf = null;
        Map queryMap = new HashMap();
        queryMap.put("type", "XZQH");
        queryMap.put("dm", qydm);
        String xzqymc = zdService.getZdMcByDm(queryMap);
        User user = loginModelService.getSessionFromRedis(request);
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            User userInfo = userService.selectByPrimaryKey(user.getUserGuid());

            if (userInfo != null) {
                String userName = userInfo.getRealName();
                String userZjhm = userInfo.getUserZjid();

                try {
                    pdf = pdfPrintService.pdfLygWfzmExport(qydm, xzqymc, userName, userZjhm);
                } catch (AppException e) {
                    logger.error("PDF连云港打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
                }
            }
        }
        return pdf;
    }

    /**
     * 导出无房证明
     *
     * @param sqyt
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyWfzmExport(String sqyt) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        //获取用户信息
        User user1 = userService.selectByPrimaryKey(user.getUserGuid());
        user1.getRealName();
        String userName = user1.getRealName();
        String userZjhm = user1.getUserZjid();
        try {
            pdf = pdfPrintService.pdfDyWfzmExport(sqyt, userName, userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
        }
        return pdf;
    }

    /**
     * 导出无房证明
     *
     * @param sqyt
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmExportBbNew")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyWfzmExportBb(String sqyt, String userid) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        logger.info("PDF打印无房证明导出开始");

        //获取用户信息
        User user1 = userService.selectByPrimaryKey(userid);
        logger.info("PDF打印无房证明导出user1" + JSON.toJSONString(user1));
        user1.getRealName();
        String userName = user1.getRealName();
        String userZjhm = user1.getUserZjid();
        try {
            pdf = pdfPrintService.pdfDyWfzmExport(sqyt, userName, userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
        }
        return pdf;
    }

    /**
     * 导出无房证明，以图片形式输出
     *
     * @param sqyt
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmExportBb")
    @ResponseBody
    public void pdfDyWfzmExportBb(String sqyt, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        //登录用户信息
        User user = loginModelService.getSessionFromRedis();
        //获取用户信息
        User user1 = userService.selectByPrimaryKey(user.getUserGuid());
        user1.getRealName();
        String userName = user1.getRealName();
        String userZjhm = user1.getUserZjid();
        try {
            pdf = pdfPrintService.pdfDyWfzmExport(sqyt, userName, userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExportBb" + e.getCode());
        }
        bytes = pdf.getBody();
        String fileName = PublicUtil.hex32() + ".pdf";
        bytes = dsfQzDianju(bytes, fileName);
        OutputStream outputStream = null;
        try {
            bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }

    /**
     * 导出无房证明
     *
     * @param sqyt
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmExportBbXz")
    @ResponseBody
    public void pdfDyWfzmExportBbXz(String sqyt, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        //获取用户信息
        User user1 = userService.selectByPrimaryKey(user.getUserGuid());
        user1.getRealName();
        String userName = user1.getRealName();
        String userZjhm = user1.getUserZjid();
        try {
            pdf = pdfPrintService.pdfDyWfzmExport(sqyt, userName, userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExportBb" + e.getCode());
        }
        bytes = pdf.getBody();
        String fileName = PublicUtil.hex32() + ".pdf";
        bytes = dsfQzDianju(bytes, fileName);
        OutputStream outputStream = null;
        try {
            response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }

    /**
     * 导出有房证明，以图片形式输出
     *
     * @param qlrmc
     * @param qlrzjh
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyYfzmExportBb")
    @ResponseBody
    public void pdfDyYfzmExportBb(String qlrmc, String qlrzjh, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;

        HashMap hashMap = new HashMap();
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qlrzjh", qlrzjh);
        List<ResponseDjbxxDataEntity> responseDjbxxDataEntityList = queryService.getAcceptanceDanxx(hashMap);
        bytes = pdfPrintService.pdfDyYfzmExportBb("", qlrmc, qlrzjh, responseDjbxxDataEntityList);
        String fileName = PublicUtil.hex32() + ".pdf";
        bytes = dsfQzDianju(bytes, fileName);

        OutputStream outputStream = null;
        try {
            bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }


    /**
     * 导出有房证明
     *
     * @param qlrmc
     * @param qlrzjh
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyYfzmExportBbXz")
    @ResponseBody
    public void pdfDyYfzmExportBbXz(String qlrmc, String qlrzjh, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;

        HashMap hashMap = new HashMap();
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qlrzjh", qlrzjh);
        String fileName = PublicUtil.hex32() + ".pdf";
        List<ResponseDjbxxDataEntity> responseDjbxxDataEntityList = queryService.getAcceptanceDanxx(hashMap);
        bytes = pdfPrintService.pdfDyYfzmExportBb("", qlrmc, qlrzjh, responseDjbxxDataEntityList);
        bytes = dsfQzDianju(bytes, fileName);
        OutputStream outputStream = null;
        try {
            response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }

    /**
     * 通过点聚签章服务对PDF盖章，未配置盖章规则或盖章失败时返回原数据
     *
     * @param pdfData
     * @param fileName
     * @return
     */
    private byte[] dsfQzDianju(byte[] pdfData, String fileName) {
        // 获取盖章规则信息
        String ruleInfo = AppConfig.getProperty("dianju.rule.info.qszm");
        if (StringUtils.isNotBlank(ruleInfo)) {
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            String qzUrl = AppConfig.getProperty("dianju.esign.url");
            String xmlstr = DianjuEsignUtil.sealAutoPdfZFXmlstr(pdfData, fileName, ruleInfo, "");
            String result = "";
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                    logger1.info("dsfQzDianju,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}", LocalDateTime.now(), xmlstr, qzUrl.trim());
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
     * 生成无房证明
     *
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmScExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyWfzmScExport(String gxrmc, String gxrzjh, String qydm) {
        ResponseEntity<byte[]> pdf = null;

        try {
            pdf = pdfPrintService.pdfDyWfzmScExport(gxrmc, gxrzjh, qydm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
        }
        return pdf;
    }

    /**
     * 生成有房证明
     *
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyYfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyYfzmExport(String gxrmc, String gxrzjh, String qydm) {
        ResponseEntity<byte[]> pdf = null;

        try {
            pdf = pdfPrintService.pdfDyYfzmExport(gxrmc, gxrzjh, qydm);
        } catch (AppException e) {
            logger.error("PDF打印有房证明导出  /v2/pdfExportModel/pdfDyYfzmExport" + e.getCode());
        }
        return pdf;
    }

    /**
     * 导出收件单
     *
     * @param slbh
     * @param ywxtslbh
     * @param response
     * @param request
     */
    @RequestMapping("/v2/pdfExportModel/pdfSjdExport")
    @ResponseBody
    public void pdfSJDExport(String slbh, String ywxtslbh, HttpServletResponse response, HttpServletRequest request) {
        try {
            pdfPrintService.pdfSJDExport(slbh, ywxtslbh, response, request);
        } catch (AppException e) {
            logger.error("PDF打印收件单  /v2/pdfExportModel/pdfSjdExport" + e.getCode());
        }
    }


}
