package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {

    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    // Drops the first "/" and every "null"; yields " " when only separators and "null" remain
    private String changeStringBufferFxg(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace("/", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst("/", "").replace("null", "");
        }
        return str;
    }

    @RequestMapping("/v2/pdfExportModel/exportWfzm")
    @ResponseBody
    public ResponseEntity<byte[]> exportWfzm(String gxrmc, String gxrzjh, String isFy, String sfqz) {
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNoneBlank(gxrmc)) {
            RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
            requestCqzxxDataEntity.setGxrmc(gxrmc);
            requestCqzxxDataEntity.setGxrzjh(gxrzjh);
            User user = loginModelService.getSessionFromRedis();
            User userReal = userService.selectByPrimaryKey(user.getUserGuid());
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(userReal.getUserGuid(), userReal.getRole());
            HashMap<String, String> pdfParams = new HashMap();
            pdfParams.put("jbr", userReal.getRealName());
            pdfParams.put("cjdw", userAndOrg.getOrganizeName());
            if (StringUtils.isNotBlank(isFy)) {
                pdfParams.put("isFy", isFy);
            }
            if (StringUtils.isNotBlank(sfqz)) {
                pdfParams.put("sfqz",sfqz);
            }
            try {
                pdf = pdfPrintService.exportWfzm(requestCqzxxDataEntity, pdfParams);
            } catch (AppException e) {
                logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
            }
        } else {
            logger.error("出具无房证明打印参数为空："+"gxrmc："+gxrmc+", gxrzjh："+gxrzjh);
        }
        return pdf;

    }

    /**
     * 金融机构网上办理申请单打印
     */
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/pdfApplySqxxExportBankDetail")
    public ResponseEntity<byte[]> pdfApplySqxxExportBankDetail(String slbh) {
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("slbh", slbh);
        if (StringUtils.isNotBlank(slbh)) {
            try {
                pdf = pdfPrintService.getPfintBankDetail(params);
            } catch (AppException e) {
                logger.error("金融机构网上办理申请单  /v2/pdfExportModel/pdfApplySqxxExportBankDetail" + e.getCode());
            }
        } else {
            logger.error("金融机构网上办理申请单参数为空slbh" + slbh);
        }
        return pdf;
    }

    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/exportApplySqxxBankDetail")
    public ResponseMainEntity exportBankDetail(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> resultMap = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap returnMap = new HashMap<>();
        String code = "0000";
        if (StringUtils.isNotBlank(resultMap.get("slbh"))) {
            returnMap = pdfPrintService.exportApplySqxxBankDetail(resultMap);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, returnMap);
    }

    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/downloadApplySqxxBankDetailZip")
    public String downloadBankDetailZip(HttpServletRequest request, HttpServletResponse response, String path) {
        pdfPrintService.createZip(request, response, path);
        return null;
    }

    @CheckAccessToken
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/pdfNOPldyExport")
    public ResponseMainEntity pdfNOPldyExport(@RequestBody RequestMainEntity requestData) {

        String code = "0000";
        Map resultMap = new HashMap<>();
        ResponseEntity<byte[]> pdf = null;
        List<SqxxModel> sqxxList = PublicUtil.getBeanListByJsonArray(requestData.getData(), SqxxModel.class);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String dylx = ((JSONObject) ((JSONArray) requestData.getData()).get(0)).get("dylx").toString();
            if (StringUtils.equals(dylx, "sqs")) {
                pdf = pdfPrintService.pdfNOPldySqsExport(sqxxList);
            } else if (StringUtils.equals(dylx, "dyht")) {
                pdf = pdfPrintService.pdfNOPldyDyhtExport(sqxxList);
            } else if (StringUtils.equals(dylx, "wxbl")) {
                pdf = pdfPrintService.pdfNOWxblExport(sqxxList);
            }
        }
        if (pdf != null && pdf.getBody() != null) {
            byte[] resultBytes = pdf.getBody();
            String base64Str = org.apache.commons.codec.binary.Base64.encodeBase64String(resultBytes);
            resultMap.put("data", base64Str);
        } else {
            code = "0007";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @CheckAccessToken
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/pdfNOClfzyExport")
    public ResponseMainEntity pdfNOClfzyExport(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        Map resultMap = new HashMap<>();
        ResponseEntity<byte[]> pdf = null;
        SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);
        List<SqxxModel> sqxxList = new ArrayList<>();
        if (sqxxModel != null) {
            sqxxList.add(sqxxModel);
            String dylx = ((JSONObject) ((JSONObject) requestData.getData())).get("dylx").toString();
            if (StringUtils.equals(dylx, "sqs")) {
                pdf = pdfPrintService.pdfNOClfzySqsExport(sqxxList);
            } else if (StringUtils.equals(dylx, "wxbl")) {
                pdf = pdfPrintService.pdfNOWxblExport(sqxxList);
            }
        }
        if (pdf != null && pdf.getBody() != null) {
            byte[] resultBytes = pdf.getBody();
            String base64Str = org.apache.commons.codec.binary.Base64.encodeBase64String(resultBytes);
            resultMap.put("data", base64Str);
        } else {
            code = "0007";
        }
        return new ResponseMainEntity(code, resultMap);
    }
}
