package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyScCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.notary.ResponseGetGzArcVolInfoByIaEntity;
import cn.syvatec.estateplat.olcommon.entity.zrzf.EduDzpjxx;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ImageToPdfUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyCxcqsq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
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
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {

    private final static Logger logger = LoggerFactory.getLogger(QueryGnController.class);


    @Autowired
    QueryGnService queryGnService;

    @Autowired
    BankDyService bankDyService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjModelServiceImpl fjModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @ResponseBody
    @RequestMapping("/v2/queryModel/queryCqzLygsq")
    @ApiOperation(value = "产权证书查询接口", notes = "根据产权证号、权利人名称、权利人证件号、坐落查询不动产权信息接口v2版", httpMethod = "POST", response = ResponseMainEntity.class)
    public ResponseMainEntity queryCqzLygsq(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"data\":{\"cqzh\":\"产权证号 cqzh+dyr+zl必填\",\"dyr\":\"权利人\",\"zl\":\"房屋坐落\"},\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：") String cs) {
        RequestScDyCxCqzEntity param = (RequestScDyCxCqzEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestScDyCxCqzEntity.class);
        Map paramMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map requestMap = new HashMap();
        Map resultMap = new HashMap();
        String res = "";//得到接口的信息
        String rxzp = "";
        String code = "0000";
        if (StringUtils.equals("0000", code)) {
            ResponeDyScCxCqxxMainEntity result = bankDyService.queryBdcqz(param);
            rxzp = CommonUtil.formatEmptyValue(paramMap.get("RXZP"));
            if (!rxzp.contains("data:image")) {
                rxzp = "data:image/png;base64," + rxzp;
            }
            if (null != result) {
                List<ResponeDyCqxxEntity> dyCqxxEntityList = result.getData();
                requestMap.put("cqxx", dyCqxxEntityList);
                requestMap.put("wybs", PublicUtil.hex32());
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("lyg.yhcqcx.url"));
                res = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null, queryUrl.trim(), "lyg.yhcqcx.url", null);
                if (PublicUtil.isJson(res)) {
                    // 记录查询信息
                    GxYyCxcqsq gxYyCxcqsq = new GxYyCxcqsq();
                    gxYyCxcqsq.setId(PublicUtil.hex32());
                    gxYyCxcqsq.setSfcxcg("1");// 是否查询成功
                    gxYyCxcqsq.setCreateDate(new Date());
                    gxYyCxcqsq.setSqsj(new Date());
                    gxYyCxcqsq.setSqsqcxrxm(param.getDyr());
                    gxYyCxcqsq.setSqsqcxrzjh(param.getDyrzjh());
                    gxYyCxcqsq.setYhmc(CommonUtil.formatEmptyValue(paramMap.get("yhmc")));
                    sqxxService.insertCxcqsq(gxYyCxcqsq);
                    JSONObject jsonObject1 = JSON.parseObject(JSON.parse(res).toString());
                    if (null != jsonObject1.getJSONObject("head") && null != jsonObject1.getJSONObject("data") && StringUtils.equals("0000", jsonObject1.getJSONObject("head").getString("code"))) {
                        resultMap = (Map) JSON.parseObject(jsonObject1.get("data").toString(), Map.class);
                    }
                    String dt = String.valueOf(System.currentTimeMillis());
                    String filepath = AppConfig.getProperty("lyg.cqcxrl.path");//人脸照片保存路径
                    String servePath = "";
                    if (StringUtils.isNotBlank(filepath)) {
                        servePath = FilePathUtil.addDateDirectoriesToFilePath(filepath, "fileCenter");
                    } else {
                        servePath = System.getProperty("catalina.home") + "/egov-home/bdc/data/" + FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "cqcxrl" + File.separator + "path", "filecenter");
                    }
                    File parentPath = new File(servePath);
                    if (!parentPath.exists()) {
                        parentPath.mkdirs();
                    }
                    String fjmc = param.getDyr() + ".jpg";
                    if (StringUtils.isNotBlank(rxzp)) {
                        if (isInsideDirectory(parentPath, fjmc)) {
                            logger.info("CqcxsaveRxzp,parentPath:{}",parentPath);
                            code = fjModelService.savePic(parentPath + "/" + fjmc, rxzp,null);
                        } else {
                            code = "0004";
                        }
                    }
                    if ("0000".equals(code)) {
                        logger.info("人脸照片保存成功");
                    } else {
                        logger.info("人脸照片保存失败");
                    }
                }
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    private static boolean isInsideDirectory(File baseDir, String fileName) {
        Path base = baseDir.toPath().toAbsolutePath().normalize();
        Path target = base.resolve(fileName).normalize();
        return target.startsWith(base) && !target.equals(base);
    }


    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/queryModel/getGzArcVolInfoByIa")
    @ApiOperation(value = "查询公证案卷信息", notes = "查询公证案卷信息", httpMethod = "POST", response = ResponseMainEntity.class)
    public ResponseMainEntity getGzArcVolInfoByIa(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"xzqydm\":\"行政区域代码\",\"access_token\":\"用户唯一标识token\"},\"data\":{\"gzsbh\":\"公证书编号\",\"slbh\":\"受理编号(slbh,sqid必填其一)\",\"sqid\":\"申请id(slbh,sqid必填其一)\"}}", value = "出参：") String cs) {
        String code = "0007";
        HashMap resultMap = new HashMap();
        HashMap<String, String> requestGzajxx = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        boolean yzrcGzArcVolInfoByIa = requestGzajxx != null
                && StringUtils.isNotBlank(requestGzajxx.get("gzsbh"))
                && (StringUtils.isNotBlank(requestGzajxx.get("slbh"))
                || StringUtils.isNotBlank(requestGzajxx.get("sqid")));//验证入参合法性
        if (yzrcGzArcVolInfoByIa) {//验证入参合法性
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.gzajxx.url");
            List<ResponseGetGzArcVolInfoByIaEntity> getGzArcVolInfoByIaEntitys = queryGnService.getGzArcVolInfoByIa(requestGzajxx, jkglModel);
            if (getGzArcVolInfoByIaEntitys != null && CollectionUtils.isNotEmpty(getGzArcVolInfoByIaEntitys)) {
                resultMap.put("gzanxx", getGzArcVolInfoByIaEntitys);
                code = "0000";
            } else {
                resultMap.put("gzanxx", new ArrayList<>());
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = "nwslbh")
    @RequestMapping("/v2/queryModel/dzpjByJksbm")
    @ApiOperation(value = "查询电子票据根据缴款识别码", notes = "查询电子票据根据缴款识别码", httpMethod = "POST", response = ResponseMainEntity.class)
    public ResponseMainEntity dzpjByJksbm(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"xzqydm\":\"行政区域代码\",\"access_token\":\"用户唯一标识token\"},\"data\":{\"jksbm\":\"缴款识别码\"}}", value = "出参：") String cs) {
        String code = "0007";
        List<Map> list = new ArrayList();
        HashMap<String, String> requestDzpj = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        boolean yzrcJksbm = requestDzpj != null && StringUtils.isNotBlank(requestDzpj.get("nwslbh"));//验证入参合法性
        String jksbm = "";
        if (yzrcJksbm) {//验证入参合法性
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(requestDzpj.get("nwslbh"));
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                logger.info("从互联网获取jksbm为" + gxYySqxxJkxxList.get(0).getJksbm());
                jksbm = gxYySqxxJkxxList.get(0).getJksbm();
            }
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            if (StringUtils.isNotBlank(jksbm)) {
                logger.info("互联网获取到jksbm");
                HashMap resultMap = new HashMap();
                requestDzpj.put("jksbm", jksbm);
                resultMap.put("jksbm", jksbm);
                if (StringUtils.isNotBlank(requestDzpj.get("jksbm"))) {
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.dzpj.url");
                    EduDzpjxx eduDzpjxx = queryGnService.getDzpjByJksbm(requestDzpj, jkglModel);
                    resultMap.put("sfczpjxx", "1");
                    if (eduDzpjxx != null && StringUtils.equals("00", eduDzpjxx.getSvc_Rsp_St())) {
                        resultMap.put("dzpjxx", eduDzpjxx);
                        if (CollectionUtils.isNotEmpty(eduDzpjxx.getImg_Conts())) {
                            resultMap.put("sfczpjxx", "0");
                        }
                        code = "0000";
                    } else {
                        resultMap.put("dzpjxx", "");
                        code = "2001";
                    }
                } else {
                    code = "2001";
                }
                list.add(resultMap);
            } else {
                HashMap nwslbh = queryGnService.getSfssxxByslbh(requestDzpj);
                List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = PublicUtil.getBeanListByJsonArray(nwslbh.get("sfssxxList"), ResponseSfssxxDataEntity.class);
                if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                    for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                        HashMap resultMap = new HashMap();
                        requestDzpj.put("jksbm", responseSfssxxDataEntity.getJksbm());
                        resultMap.put("jksbm", responseSfssxxDataEntity.getJksbm());
                        if (StringUtils.isNotBlank(requestDzpj.get("jksbm"))) {
                            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.dzpj.url");
                            EduDzpjxx eduDzpjxx = queryGnService.getDzpjByJksbm(requestDzpj, jkglModel);
                            resultMap.put("sfczpjxx", "1");
                            if (eduDzpjxx != null && StringUtils.equals("00", eduDzpjxx.getSvc_Rsp_St())) {
                                resultMap.put("dzpjxx", eduDzpjxx);
                                if (CollectionUtils.isNotEmpty(eduDzpjxx.getImg_Conts())) {
                                    resultMap.put("sfczpjxx", "0");
                                }
                                code = "0000";
                                list.add(resultMap);
                            } else {
                                resultMap.put("dzpjxx", "");
                            }
                        }
                    }
                } else {
                    code = "2001";
                }
            }
        }
        if (CollectionUtils.isEmpty(list)) {
            code = "2001";
        }
        return new ResponseMainEntity(code, list);
    }


    @RequestMapping(value = "/v2/queryModel/dzpjfjxz")
    @ResponseBody
    @ApiOperation(value = "电子票据附件下载", notes = "电子票据根据缴款识别码附件下载v2版", httpMethod = "GET", response = ResponseMainEntity.class)
    public ResponseEntity<byte[]> dzpjfjxz(String xzqydm, String jksbm) {
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        if (StringUtils.startsWith(jksbm, ",")) {
            throw new WwException("0004", "");
        }
        if (StringUtils.isBlank(jksbm)) {
            throw new WwException("0001", "");
        }
        String[] jksbmList = jksbm.split(",");
        if (jksbmList.length == 1) {
            HashMap<String, String> requestDzpj = new HashMap<>(2);
            requestDzpj.put("jksbm", jksbm);
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.dzpj.url");
            EduDzpjxx eduDzpjxx = queryGnService.getDzpjByJksbm(requestDzpj, jkglModel);
            byte[] pdfByte = null;
            if (eduDzpjxx != null && StringUtils.equals("00", eduDzpjxx.getSvc_Rsp_St()) && CollectionUtils.isNotEmpty(eduDzpjxx.getImg_Conts())) {
                pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(((EduDzpjxx.EduDzpjxxImg) eduDzpjxx.getImg_Conts().get(0)).getImg_Cont(), "");
            }
            if (pdfByte != null) {
                HttpHeaders headers = new HttpHeaders();
                headers.setContentDispositionFormData("attachment", jksbm + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<byte[]>(pdfByte, headers, HttpStatus.OK);
            }
        } else {
            ByteArrayOutputStream byteOutPutStream = null;
            ZipOutputStream zos = null;
            HttpHeaders headers = new HttpHeaders();
            try {
                byteOutPutStream = new ByteArrayOutputStream();
                zos = new ZipOutputStream(byteOutPutStream);
                for (String jksbmStr : jksbmList) {
                    HashMap<String, String> requestDzpj = new HashMap<>(2);
                    requestDzpj.put("jksbm", jksbmStr);
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.dzpj.url");
                    EduDzpjxx eduDzpjxx = queryGnService.getDzpjByJksbm(requestDzpj, jkglModel);
                    byte[] pdfByte = null;
                    if (eduDzpjxx != null && StringUtils.equals("00", eduDzpjxx.getSvc_Rsp_St()) && CollectionUtils.isNotEmpty(eduDzpjxx.getImg_Conts())) {
                        String pdfbase64 = ImageToPdfUtil.imageBase64ToPdfBase64(((EduDzpjxx.EduDzpjxxImg) eduDzpjxx.getImg_Conts().get(0)).getImg_Cont());
                        pdfByte = Base64.getDecoder().decode(pdfbase64);
                    }
                    if (null != pdfByte) {
                        ZipEntry zipEntry = new ZipEntry(jksbmStr + ".pdf");
                        zos.putNextEntry(zipEntry);
                        zos.write(pdfByte);
                        zos.closeEntry();
                    }

                }
                headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                // 解决文件名乱码的问题
                String fileName = new String("电子票据.zip".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
                headers.setContentDispositionFormData("attachment", fileName);
            } catch (IOException e) {
                logger.error("生成zip失败", e);
            } finally {
                try {
                    if (null != zos) {
                        zos.close();
                    }
                    if (null != byteOutPutStream) {
                        byteOutPutStream.close();
                    }
                } catch (IOException e) {
                    logger.error("关闭zip流失败", e);
                }
            }
            logger.info("生成电子票据zip成功");
            if (null != byteOutPutStream) {
                return new ResponseEntity<byte[]>(byteOutPutStream.toByteArray(), headers, HttpStatus.OK);
            }
        }
        return null;
    }

}
