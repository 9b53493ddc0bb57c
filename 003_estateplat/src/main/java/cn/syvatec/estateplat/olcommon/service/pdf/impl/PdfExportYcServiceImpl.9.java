package cn.syvatec.estateplat.olcommon.service.pdf.impl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjzmDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.qz.DianjuEsignUtil;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Renders the certificate template "xuancheng/bdcqszms.ftl" to PDF. When a sealing rule is
 * configured, the PDF is sent to the Dianju e-sign service. The unsealed PDF is used whenever
 * sealing does not end with code "0000".
 */
@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);
    @Autowired
    FjModelService fjModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    QueryGnService queryGnService;
    @Override
    public void downloadBdcqszms(Map params,HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        Map returnMap = queryGnService.getScdjzmxx(params);
        ResponseScdjzmDataEntity responseCqdjzmDataEntity = (ResponseScdjzmDataEntity) PublicUtil.getBeanByJsonObj(returnMap.get("data"), ResponseScdjzmDataEntity.class);
        // This branch needs choose.system to be "dj3.0" and the request parameter scdjzmDetail to
        // be "true". The records then come from data.cqxx rather than from the typed scdjxx list.
        if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && StringUtils.equals("true", CommonUtil.formatEmptyValue(httpServletRequest.getParameter("scdjzmDetail")))) {
            // A null "data" serializes to "null", which parses back to null, hence the null check.
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(returnMap.get("data")));
            if (null != jsonObject) {
                JSONArray jsonArray = jsonObject.getJSONArray("cqxx");
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    // Both branches use the same template; only the model built for it differs.
                    String ftlName =    "xuancheng" + File.separator + "bdcqszms.ftl";
                    // The JSON round trip builds independent maps, so the keys added below never
                    // change returnMap.
                    List<Map> realDate=JSON.parseArray(JSON.toJSONString(jsonArray), Map.class);
                    if (CollectionUtils.isNotEmpty(realDate)){
                        for (Map map:realDate){
                            // Here the values come from the request parameters, whereas
                            // downloadBdcqszmsPl reads them from params.
                            map.put("nwslbh",httpServletRequest.getParameter("slbh"));
                            map.put("bdcqzh",httpServletRequest.getParameter("bdcqzh"));
                            List<Map> qlrList = JSON.parseArray(JSON.toJSONString(map.get("qlr")), Map.class);
                            if(CollectionUtils.isNotEmpty(qlrList)){
                                // Owner names are joined with commas, for example owners "A" and
                                // "B" give "A,B". A missing qlrmc goes through formatEmptyValue.
                                // If qlr is absent or empty, qlrmcs is not set at all.
                                List<String> qlrmcList = qlrList.stream().map(a -> CommonUtil.formatEmptyValue(a.get("qlrmc"))).collect(Collectors.toList());
                                map.put("qlrmcs",StringUtils.join(qlrmcList,","));
                            }
                            // The template reads jzmj, zh, fwbm and tnjzmj, so these copy mj,
                            // zrzh, bdcdybh and zyjzmj under the new names. The original keys stay
                            // in the map.
                            map.put("jzmj",map.get("mj"));
                            map.put("zh",map.get("zrzh"));
                            map.put("fwbm",map.get("bdcdybh"));
                            // getFwjgmc reloads the dictionary for every record. An unknown or
                            // empty fwjg code yields "".
                            map.put("fwjgmc",getFwjgmc(CommonUtil.formatEmptyValue(map.get("fwjg"))));
                            map.put("dytdmj",map.get("dytdmj"));
                            map.put("qlxzmc",huanhang(map.get("zdqlxzmc"),4));
                            map.put("qsxzmc",huanhang(map.get("qsxzmc"),6));
                            map.put("tnjzmj",map.get("zyjzmj"));
                        }
                    }
                    Map map = new HashMap();
                    map.put("scdjxx", realDate);
                    // cxrq is the current time at render, formatted with DATETIME_FORMAT.
                    map.put("cxrq", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));

                // This is the template base directory. For example, catalina.home "/opt/tomcat"
                // and olcommon "/olcommon" give "/opt/tomcat/webapps/olcommon/WEB-INF". olcommon
                // must begin with "/", or it fuses with "webapps".
                String path = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                    // In test mode the classpath root ".../WEB-INF/classes/" becomes
                    // ".../WEB-INF/", so catalina.home is not needed.
                    path = getClass().getResource("/").getPath().replaceAll("classes/","");
                }
                String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
                byte[] bytes = PdfCreateUtils.createPDF(path, ftlName, map, "");
                // A new name is made on each call. It names both the sealed file under filePath
                // and the downloaded file.
                String fileName = PublicUtil.hex32() + ".pdf";
                String code="";
                    // A blank rule skips sealing entirely. code then stays "", and the unsealed
                    // bytes are sent.
                    String ruleInfo=AppConfig.getProperty("dianju.rule.info.bdcqszms");
                    if(StringUtils.isNotBlank(ruleInfo)){
                        // qzUrl is trimmed without a null check, so dianju.esign.url must be set
                        // whenever the rule info is.
                        String qzUrl=AppConfig.getProperty("dianju.esign.url");
                        String xmlstr  = DianjuEsignUtil.sealAutoPdfZFXmlstr(bytes, fileName,ruleInfo,"");
                        String result="";
                        // With whole.test.data set to "true", no HTTP call is made, and a fixed
                        // sample response goes to sealAutoPdfZFSaveFjxx instead.
                        if(!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                            // Logging of the request XML and URL is opt-in through esign.url.log.
                            if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                                LOGGER.info("downloadBdcqszms,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}",LocalDateTime.now(),xmlstr, qzUrl.trim());
                            }
                            result = publicModelService.httpClientPostXml(xmlstr, "xml",qzUrl.trim(),"文档合成与盖章接口",null);
                        }else{
                            result= "<SEAL_DOC_RESPONSE>\n" +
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
                        // A blank response leaves code as "", which leads to the unsealed
                        // fallback.
                        if(StringUtils.isNotBlank(result)){
                            code =   DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath,fileName,result);
                        }
                    }

                    // Only "0000" means the sealed file was saved at filePath/fileName and may be
                    // streamed from disk.
                    if(StringUtils.equals(code,"0000")){
                        fjModelService.downFileOutPutStream(filePath+File.separator+fileName,fileName,httpServletRequest,httpServletResponse);
                        Path path2= Paths.get(filePath+File.separator+fileName);
                        // The sealed file is only a temporary copy, so it is deleted once
                        // streamed. A failed delete is just logged because the response has
                        // already been written.
                        try {
                            Files.delete(path2);
                        } catch (IOException e) {
                            LOGGER.info("downloadBdcqszms,临时生成的附件删除失败：{}",path2);
                        }
                    }else{
                        // This logs the path the sealed file was expected at; the unsealed bytes
                        // are still sent.
                        LOGGER.error("downloadBdcqszms,filePath:{},fileName:{}",filePath,fileName);
                        outPutStreamDownloadByByte(fileName, bytes, httpServletResponse);
                    }
                    }

            }
        }
        // This branch is checked on its own, whatever the dj3.0 branch above did. It builds the
        // model from the typed scdjxx list through getdBdcqszmsMap.
        if (responseCqdjzmDataEntity != null && CollectionUtils.isNotEmpty(responseCqdjzmDataEntity.getScdjxx())) {
            String ftlName =    "xuancheng" + File.separator + "bdcqszms.ftl";
            Map map = getdBdcqszmsMap(responseCqdjzmDataEntity.getScdjxx());
            String path = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                path = getClass().getResource("/").getPath().replaceAll("classes/","");
            }
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            byte[] bytes = PdfCreateUtils.createPDF(path, ftlName, map, "");
            String fileName = PublicUtil.hex32() + ".pdf";
            String code="";
            String ruleInfo=AppConfig.getProperty("dianju.rule.info.bdcqszms");
            if(StringUtils.isNotBlank(ruleInfo)){
                String qzUrl=AppConfig.getProperty("dianju.esign.url");
                String xmlstr  = DianjuEsignUtil.sealAutoPdfZFXmlstr(bytes, fileName,ruleInfo,"");
                String result="";
                if(!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                    if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                        LOGGER.info("downloadBdcqszms,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}",LocalDateTime.now(),xmlstr, qzUrl.trim());
                    }
                    result = publicModelService.httpClientPostXml(xmlstr, "xml",qzUrl.trim(),"文档合成与盖章接口",null);
                }else{
                    result= "<SEAL_DOC_RESPONSE>\n" +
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
                if(StringUtils.isNotBlank(result)){
                    code =   DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath,fileName,result);
                }
            }

            // Only "0000" means the sealed file exists at filePath/fileName.
            if(StringUtils.equals(code,"0000")){
                fjModelService.downFileOutPutStream(filePath+File.separator+fileName,fileName,httpServletRequest,httpServletResponse);
                Path path2= Paths.get(filePath+File.separator+fileName);
                try {
                    // The temporary sealed file is removed after streaming; a failed delete is
                    // only logged.
                    Files.delete(path2);
                } catch (IOException e) {
                    LOGGER.info("downloadBdcqszms,临时生成的附件删除失败：{}",path2);
                }
            }else{
                LOGGER.error("downloadBdcqszms,filePath:{},fileName:{}",filePath,fileName);
                outPutStreamDownloadByByte(fileName, bytes, httpServletResponse);
            }
        }

    }


    /**
     * Maps an fwjg code to its name in dictionary type "FWJG". The first entry whose dm equals the
     * code wins, and "" is returned when none matches or the code is "".
     */
    public String getFwjgmc(String dm){
        String fwjgmc="";
        List<Dict> pnnfzdList = new ArrayList<>();
        pnnfzdList = zdService.getGxYyZdTypeList("fwjg".toUpperCase());
        for (Dict zd:pnnfzdList){
            if (StringUtils.equals(zd.getDm(),dm)){
                fwjgmc=zd.getMc();
                break;
            }
        }
        return fwjgmc;
    }
    /**
     * Same rendering and sealing as downloadBdcqszms, but the PDF is returned as bytes instead of
     * being streamed here. Returns null when neither branch applies.
     */
    @Override
    public byte[] downloadBdcqszmsPl(Map params,HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        byte[] bytes=null;
        Map returnMap = queryGnService.getScdjzmxx(params);
        // Same gate as downloadBdcqszms: choose.system "dj3.0" and scdjzmDetail "true". The
        // records come from data.cqxx.
        if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && StringUtils.equals("true", CommonUtil.formatEmptyValue(httpServletRequest.getParameter("scdjzmDetail")))) {
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(returnMap.get("data")));
            if (null != jsonObject) {
                JSONArray jsonArray = jsonObject.getJSONArray("cqxx");
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    String ftlName =    "xuancheng" + File.separator + "bdcqszms.ftl";
                    List<Map> realDate=JSON.parseArray(JSON.toJSONString(jsonArray), Map.class);
                    if (CollectionUtils.isNotEmpty(realDate)){
                        for (Map map:realDate){
                            // Here slbh and bdcqzh come from params rather than from the request
                            // parameters.
                            map.put("nwslbh",params.get("slbh"));
                            map.put("bdcqzh",params.get("bdcqzh"));
                            List<Map> qlrList = JSON.parseArray(JSON.toJSONString(map.get("qlr")), Map.class);
                            if(CollectionUtils.isNotEmpty(qlrList)){
                                List<String> qlrmcList = qlrList.stream().map(a -> CommonUtil.formatEmptyValue(a.get("qlrmc"))).collect(Collectors.toList());
                                map.put("qlrmcs",StringUtils.join(qlrmcList,","));
                            }
                            map.put("jzmj",map.get("mj"));
                            map.put("zh",map.get("zrzh"));
                            map.put("fwbm",map.get("bdcdybh"));
                            map.put("fwjgmc",getFwjgmc(CommonUtil.formatEmptyValue(map.get("fwjg"))));
                            map.put("dytdmj",map.get("dytdmj"));
                            map.put("qlxzmc",huanhang(map.get("zdqlxzmc"),4));
                            map.put("qsxzmc",huanhang(map.get("qsxzmc"),6));
                            map.put("tnjzmj",map.get("zyjzmj"));
                        }
                    }
                    Map map = new HashMap();
                    map.put("scdjxx", realDate);
                    map.put("cxrq", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));

                    String path = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                    if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                        path = getClass().getResource("/").getPath().replaceAll("classes/","");
                    }
                    String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
                    // bytes1 keeps the unsealed PDF so it can be returned when sealing does not
                    // yield "0000".
                    byte[] bytes1 = PdfCreateUtils.createPDF(path, ftlName, map, "");
                    String fileName = PublicUtil.hex32() + ".pdf";
                    String code="";
                    String ruleInfo=AppConfig.getProperty("dianju.rule.info.bdcqszms");
                    if(StringUtils.isNotBlank(ruleInfo)){
                        String qzUrl=AppConfig.getProperty("dianju.esign.url");
                        String xmlstr  = DianjuEsignUtil.sealAutoPdfZFXmlstr(bytes1, fileName,ruleInfo,"");
                        String result="";
                        // In test mode the fixed sample response replaces the HTTP call.
                        if(!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                            if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                                LOGGER.info("downloadBdcqszms,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}",LocalDateTime.now(),xmlstr, qzUrl.trim());
                            }
                            result = publicModelService.httpClientPostXml(xmlstr, "xml",qzUrl.trim(),"文档合成与盖章接口",null);
                        }else{
                            result= "<SEAL_DOC_RESPONSE>\n" +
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
                        if(StringUtils.isNotBlank(result)){
                            code =   DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath,fileName,result);
                        }
                    }

                    // On "0000" the sealed file is read back through downFileOutPutStreamByte. Any
                    // other code returns the unsealed PDF.
                    if(StringUtils.equals(code,"0000")){
                       bytes = fjModelService.downFileOutPutStreamByte(filePath + File.separator + fileName, fileName, httpServletRequest, httpServletResponse);

                    }else{
                        LOGGER.error("downloadBdcqszms,filePath:{},fileName:{}",filePath,fileName);
                        bytes=bytes1;
                    }
                }

            }
        }
        ResponseScdjzmDataEntity responseCqdjzmDataEntity = (ResponseScdjzmDataEntity) PublicUtil.getBeanByJsonObj(returnMap.get("data"), ResponseScdjzmDataEntity.class);

        // This is the typed scdjxx branch, the same as in downloadBdcqszms, with its result
        // returned as bytes.
        if (responseCqdjzmDataEntity != null && CollectionUtils.isNotEmpty(responseCqdjzmDataEntity.getScdjxx())) {
            String ftlName =    "xuancheng" + File.separator + "bdcqszms.ftl";
            Map map = getdBdcqszmsMap(responseCqdjzmDataEntity.getScdjxx());
            String path = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                path = getClass().getResource("/").getPath().replaceAll("classes/","");
            }
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            byte[] bytes1 = PdfCreateUtils.createPDF(path, ftlName, map, "");
            String fileName = PublicUtil.hex32() + ".pdf";
            String code="";
            String ruleInfo=AppConfig.getProperty("dianju.rule.info.bdcqszms");
            if(StringUtils.isNotBlank(ruleInfo)){
                String qzUrl=AppConfig.getProperty("dianju.esign.url");
                String xmlstr  = DianjuEsignUtil.sealAutoPdfZFXmlstr(bytes1, fileName,ruleInfo,"");
                String result="";
                if(!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                    if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                        LOGGER.info("downloadBdcqszms,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}",LocalDateTime.now(),xmlstr, qzUrl.trim());
                    }
                    result = publicModelService.httpClientPostXml(xmlstr, "xml",qzUrl.trim(),"文档合成与盖章接口",null);
                }else{
                    result= "<SEAL_DOC_RESPONSE>\n" +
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
                if(StringUtils.isNotBlank(result)){
                    code =   DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath,fileName,result);
                }
            }

            // Only "0000" yields the sealed bytes; otherwise bytes1, the unsealed PDF, is
            // returned.
            if(StringUtils.equals(code,"0000")){
               bytes = fjModelService.downFileOutPutStreamByte(filePath+File.separator+fileName,fileName,httpServletRequest,httpServletResponse);

            }else{
                LOGGER.error("downloadBdcqszms,filePath:{},fileName:{}",filePath,fileName);
                bytes=bytes1;
            }
        }
        return bytes;
    }

}
