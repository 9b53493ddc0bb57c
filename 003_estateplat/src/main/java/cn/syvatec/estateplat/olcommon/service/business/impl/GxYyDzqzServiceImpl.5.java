package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.qz.ShieldSyncAppAhswszwfwptDzyq;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import com.iflytek.fsp.shield.java.sdk.model.MultipartFile;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyDzqzServiceImpl implements GxYyDzqzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDzqzServiceImpl.class);

    @Autowired
    EsignService esignService;

    @Autowired
    EsignHhyService esignHhyService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    FjService fjService;

    @Autowired
   EsignCurrencyService esignCurrencyService;

    @Override
    public String dzqmCreateSqxxSqsPdf(RequestMainEntity requestMainEntity, Map param) {
        // "20021" is returned when param is null or lacks slbh or sqlx; nothing is generated then.
        String code = "20021";
        if(param !=null && param.containsKey("slbh") && param.containsKey("sqlx")){
            String userGuid = requestMainEntity.getHead().getUserGuid();
            String sqlx = CommonUtil.formatEmptyValue(param.get("sqlx"));
            String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
            LOGGER.info("dzqmCreateSqxxSqsPdf 开始 slbh:{}",slbh);
            // The PDF is always created before any signing step, so the early "0000" return below
            // still leaves the PDF in place.
            applyTsService.createYqSqxxSqsPdf(slbh,sqlx,userGuid,param);
            LOGGER.info("dzqmCreateSqxxSqsPdf createYqSqxxSqsPdf slbh:{}",slbh);
            // The signing step runs only for register_dwdm "320583" and only when remedy is not
            // "true".
            if(StringUtils.equals(Constants.register_dwdm,"320583") && !StringUtils.equals("true",CommonUtil.formatEmptyValue(param.get("remedy")))){
                Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
                LOGGER.info("dzqmCreateSqxxSqsPdf - /queryYqSignUrl："+ JSON.toJSONString(map));
                String yqsx = CommonUtil.formatEmptyValue(map.get("yqsx"));
                String isHy = CommonUtil.formatEmptyValue(map.get("isHy"));//是否海易办事项
                // For isHy "true", yqsx is forced to "4" and the map is written back into the
                // request entity, because queryYqCurrencyUrl reads the request entity and not this
                // local map.
                if(StringUtils.equals(isHy,"true")){
                    map.put("yqsx","4");
                    requestMainEntity.setData(map);
                }else if(StringUtils.isBlank(yqsx)){
                    return "0000";
                }
                LOGGER.info("dzqmCreateSqxxSqsPdf 通用包签章 slbh:{}",slbh);
                esignCurrencyService.queryYqCurrencyUrl(requestMainEntity);
                LOGGER.info("dzqmCreateSqxxSqsPdf 结束 slbh:{}",slbh);
            }
            code = "0000";
        }
        return code;
    }

    public Map getFjPathByFjid(String slbh,String fjlx,String filemc,String dsfQmLx){
        Map fileIdMap = null;
        String orgId = AppConfig.getProperty("esign.mr.orgid");
        if (StringUtils.isNoneBlank(slbh,fjlx)){
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh,fjlx);
            if(StringUtils.isNotBlank(filemc)){
                fjxxes = fjxxes.stream().filter(fjxx -> StringUtils.equals(filemc,fjxx.getFilemc())).collect(Collectors.toList());
            }
            // A map is built only when exactly one attachment matches slbh, fjlx and, if given,
            // filemc; none or several matches log an error and return null.
            if (CollectionUtils.isNotEmpty(fjxxes) && fjxxes.size() == 1){
                List<String> pageNums = new ArrayList<>();
                Fjxx fjxx = fjxxes.get(0);
                String gxYyFjxxfjid = fjxx.getFjid();
                String filePath = "";
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                if(StringUtils.isNotBlank(uploadPath)){
                    // When upload.path is not configured, the file is looked up under
                    // catalina.home/egov-home/bdc/data instead.
                    filePath = uploadPath + File.separator +fjxx.getFilepath()+File.separator+fjxx.getFjmc();
                }else{
                    filePath = System.getProperty("catalina.home") + File.separator +"egov-home"+
                            File.separator+"bdc"+File.separator+"data"+File.separator+fjxx.getFilepath()+File.separator+fjxx.getFjmc();
                }

                if(StringUtils.isBlank(filePath)){
                    LOGGER.error("获取生成附件失败"+ filePath);
                    return null;
                }
                File file = new File(filePath);
                if(!file.exists()){
                    LOGGER.error("获取生成附件失败"+ filePath);
                    return null;
                }
                // An explicit dsfQmLx wins over the dsf.qm.lx setting. If both are blank, the
                // esign branch below runs.
                if (StringUtils.isBlank(dsfQmLx)){
                    dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                }
                String fileId = "";
                if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)){
                    ShieldSyncAppAhswszwfwptDzyq app = new ShieldSyncAppAhswszwfwptDzyq();
                    String resultWjsc = "";
                    MultipartFile multipartFile = new MultipartFile(file, file.getName(),"multipart/form-data");
                    String fileName = "";
                    String lcwdxz = AppConfig.getProperty("esign.lcwdxz.hdlx");
                    // lcwdxz "2" or "3" names the upload after the fjid, for example fjid A1 gives
                    // "A1.pdf". "1" or blank keeps the stored fjmc; any other value leaves
                    // fileName empty.
                    if(StringUtils.equals("2",lcwdxz) || StringUtils.equals("3",lcwdxz)){
                        fileName = fjxx.getFjid() + ".pdf";
                    }else if (StringUtils.equals("1",lcwdxz) || StringUtils.isBlank(lcwdxz)) {
                        fileName = fjxx.getFjmc();
                    }

                    String providerCode = "";
                    ApiResponse apiResponse = app.contractUpload(multipartFile, fileName, providerCode);
                    try {
                        resultWjsc = new String(apiResponse.getBody(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        LOGGER.error("gxYyFjxxfjid:{},fileName:{},待签署文件上传失败,resultWjsc:{}", gxYyFjxxfjid,fileName,resultWjsc);
                        return null;
                    }
                    LOGGER.info("gxYyFjxxfjid:{},fileName:{},待签署文件上传,resultWjsc:{}", gxYyFjxxfjid,fileName,resultWjsc);
                    if (PublicUtil.isJson(resultWjsc)){
                        JSONObject uploadJson = JSON.parseObject(resultWjsc);
                        Boolean flag = uploadJson.getBoolean("flag");
                        // fileId is set only when the response is JSON with flag true; otherwise
                        // it stays empty and the method returns null further down.
                        if (Boolean.TRUE.equals(flag)){
                            fileId = uploadJson.getJSONObject("data").getString("docId");
                        }
                    }
                    String esignKeyWord = AppConfig.getProperty("esign.key.word");
                    String keywords = "";
                    // Page search runs only for the "签字区_sfzjhm" setting, and then looks for the
                    // prefix "签字区_". For any other setting pageNums stays empty and is returned as
                    // an empty string.
                    if (StringUtils.equals("签字区_sfzjhm", esignKeyWord)){
                        keywords = "签字区_";
                    }
                    if (StringUtils.isNoneBlank(fileId, keywords)){
                        byte[] pdfData = new byte[(int) file.length()];
                        FileInputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(file);
                            inputStream.read(pdfData);
                        } catch (IOException e) {
                            LOGGER.error("getFjPathByFjid", e);
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    LOGGER.error("getFjPathByFjid", e);
                                }
                            }
                        }
                        List<float[]> positions = null;
                        try {
                            positions = PdfSearchPositionUtil.findKeywordPostions(pdfData, keywords);
                        } catch (IOException e) {
                            LOGGER.error("getFjPathByFjid", e);
                        }
                        if (positions != null && positions.size() > 0){
                            for (float[] position : positions) {
                                // position[0] carries the page number. Pages are kept once each in
                                // order of first hit, so hits on pages 2, 2 and 3 give "2,3".
                                String pageNum = String.valueOf((int) position[0]);
                                if (!pageNums.contains(pageNum)) {
                                    pageNums.add(pageNum);
                                }
                            }
                        }
                    }
                } else if (StringUtils.equals("esign", dsfQmLx) || StringUtils.isBlank(dsfQmLx)){
                    LOGGER.info("---------------------通过上传方式创建文件start-----------------------------");
                    JSONObject uploadJson = esignService.createFileByUpload(filePath,fjxx.getFjmc(),orgId);
                    String uploadUrl = uploadJson.getString("uploadUrl");
                    fileId = uploadJson.getString("fileId");
                    // Both an upload URL and a file id are needed; without either, the stream
                    // upload is skipped and null is returned.
                    if(StringUtils.isBlank(uploadUrl) || StringUtils.isBlank(fileId)){
                        LOGGER.error(gxYyFjxxfjid+":通过上传方式创建文件失败:"+uploadJson.getString("message"));
                        return null;
                    }
                    LOGGER.info("---------------------文件流上传文件start---------------------------------");
                    esignService.streamUpload(filePath,uploadUrl);
                }
                // Any dsfQmLx other than the two handled above leaves fileId empty and ends here
                // with null.
                if (StringUtils.isBlank(fileId)) {
                    LOGGER.error("待签署文件上传失败:" + gxYyFjxxfjid);
                    return null;
                }
                // The map holds pageNums (comma-separated, possibly empty), sqid, fileId and
                // gxYyFjxxfjid.
                fileIdMap = new HashMap<>();
                fileIdMap.put("pageNums", StringUtils.join(pageNums, ","));
                fileIdMap.put("sqid",fjxx.getSqid());
                fileIdMap.put("fileId",fileId);
                fileIdMap.put("gxYyFjxxfjid",gxYyFjxxfjid);
            }else if(CollectionUtils.isNotEmpty(fjxxes)){
                LOGGER.error("待签署文件上传失败,slbh:{}, fjlx:{},fjxxes:{}",slbh,fjlx,JSON.toJSONString(fjxxes));
            }else  {
                LOGGER.error("待签署文件上传失败,slbh:{}, fjlx:{}",slbh,fjlx);
            }
        }
        return fileIdMap;
    }

    /**
     * 不动产登记机构静默电子印章签章
     */
    @Override
    public byte[] bdcdjjgSaaS(byte[] bytes,Map esignSaaSMap){
        if (esignSaaSMap == null){
            return bytes;
        }
        String keyword = CommonUtil.formatEmptyValue(esignSaaSMap.get("keyword"));
        String filename = CommonUtil.formatEmptyValue(esignSaaSMap.get("filename"));
        String docName = CommonUtil.formatEmptyValue(esignSaaSMap.get("docName"));
        LOGGER.info("---------------------混合云签署模式 : 不动产登记机构静默签署start---------------------------------");
        if (StringUtils.isBlank(keyword)){//盖章关键字
            LOGGER.error("文件关键字为空",esignSaaSMap);
            return bytes;
        }
        if (bytes == null){
            LOGGER.error("bytes文件直传失败",esignSaaSMap);
            return bytes;
        }
        // cx and cy must hold numeric text; Float.parseFloat throws NumberFormatException
        // otherwise, and nothing here catches it. They are parsed only after keyword and bytes
        // have been checked.
        float cx = Float.parseFloat(CommonUtil.formatEmptyValue(esignSaaSMap.get("cx"))); //章的长∶关键字x距离
        float cy = Float.parseFloat(CommonUtil.formatEmptyValue(esignSaaSMap.get("cy")));//章的宽 ∶关键字y距离

        LOGGER.info("---------------------05、文件直传（上传需要签署的文件）-------------------------------");
        String fileKey = esignHhyService.uploadFileByByte(bytes, filename, null);
        if (StringUtils.isBlank(fileKey)){
            LOGGER.error("{},文件直传失败",filename);
            return bytes;
        }
        LOGGER.info("---------------------06、创建签署流程-静默签 start:{}---------------------------------",fileKey);
        Map signFlowMap = esignHhyService.createSignFlowJmq(fileKey, docName, keyword, cx, cy);
        String signFlowId = CommonUtil.formatEmptyValue(signFlowMap.get("signFlowId"));
        if (StringUtils.isBlank(signFlowId)){
            LOGGER.error("创建签署流程-静默签失败：{}",signFlowMap);
            return bytes;
        }
        LOGGER.info("---------------------07、获取签署流程文档下载地址 start:{}---------------------------------",signFlowId);
        // The signed document is fetched by sign flow id, not by the uploaded file key.
        byte[] bytesQz = esignHhyService.downloadFlowDocByFileKey(signFlowId);
        if (bytesQz != null){
            return bytesQz;
        }else {
            return bytes;
        }
    }

}
