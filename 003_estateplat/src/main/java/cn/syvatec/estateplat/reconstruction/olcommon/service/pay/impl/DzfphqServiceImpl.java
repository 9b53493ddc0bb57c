/*
 * Fetches an electronic receipt from a region-configured endpoint and packages it as attachment
 * metadata for display and later download. dzpjhq posts the caller's map and takes the first
 * attachment in the reply. It gets the content inline or by downloading its URL, saves it under a
 * dated upload directory, and caches the saved path and name in Redis under a new id. The content
 * is shown as a data URI whose prefix comes from getDataImage, with PDFs converted to PNG first.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pay.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HttpUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pay.DzfphqService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName DzfphqServiceImpl.java
 */
@Service
public class DzfphqServiceImpl implements DzfphqService {


    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;


    @Autowired
    RedisUtils redisUtils;

    private static final Logger logger = LoggerFactory.getLogger(DzfphqServiceImpl.class);

    @Override
    public List<DictFj> dzpjhq(HashMap hashMap) {
        String jkgjz = "wwsq.query.dzpjhq.url";
        // Falls back to Constants.register_dwdm when the map lacks xzqydm or maps it to null.
        String xzqydm = MapUtils.getString(hashMap, "xzqydm", Constants.register_dwdm);
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = null;
        String token = null;
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            token = jkglModel.getJktoken();
        }
        Map requestMap = Maps.newHashMap();
        requestMap.put("qlrmc", hashMap.get("qlrmc"));
        requestMap.put("nwslbh", hashMap.get("nwslbh"));
        requestMap.put("pjzl", hashMap.get("pjzl"));
        HashMap head = new HashMap();
        head.put("regionCode", "");
        head.put("orgid", "");
        HashMap reqPara = Maps.newHashMap();
        reqPara.put("head", head);
        reqPara.put("data", hashMap);
        String result = null;
        // The shared test flag from Constants overrides configuration, so no request is sent when
        // it is "true".
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            result = "{\n" +
                    "\t\"head\": {\n" +
                    "\t\t\"returncode\": \"0000\",\n" +
                    "\t\t\"errormsg\": \"\"\n" +
                    "\t},\n" +
                    "\t\"data\": [{\n" +
                    "\t\t\"fjlx\": \"pdf\",\n" +
                    "\t\t\"fjurl\": \"http://203.0.113.29:8082/fileCenter/file/get.do?token=TOKEN_PLACEHOLDER&fid=481293\",\n" +
                    "\t\t\"fjnr\": \"\",\n" +
                    "\t\t\"fjmc\": \"备案合同.pdf\"\n" +
                    "\t}]\n" +
                    "}";
        }else if (StringUtils.isNotBlank(queryUrl)){
            // No catch surrounds this call, so an exception from the post propagates out of
            // dzpjhq.
            result = publicModelService.httpClientPost(JSON.toJSONString(reqPara), null, queryUrl + token, null, null);
        }else {
            // Without a configured address, result stays null.
            logger.info("dzpjhq 未配置 wwsq.query.dzpjhq.url 接口地址 ");
        }
        StringBuffer basePdf = new StringBuffer();
        List<DictFj> dictFjs = new ArrayList<>();
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null) {
                // Success here is judged by head.returncode, not by statusCode.
                if (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode"))) {
                    Object listArray = jsonObject.get("data");
                    if (listArray instanceof JSONArray && !((JSONArray) listArray).isEmpty()) {
                        // Files go under upload.path when it is configured, otherwise under a
                        // fixed folder below Tomcat's catalina.home. Date directories are added by
                        // FilePathUtil in both cases.
                        String filepath = FilePathUtil.addDateDirectoriesToFilePath("dzfphq"+File.separator, "dzfphq");
                        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                        File parentPath;
                        if(StringUtils.isNotBlank(uploadPath)){
                            parentPath = new File(uploadPath+"/"+filepath);
                        }else {
                            parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                        }
                        // mkdirs creates every missing parent, so convertBase64ToFile can write
                        // into the dated folder.
                        if (!parentPath.exists()) {
                            parentPath.mkdirs();
                        }
                        // Only the first attachment in data is used; any others are ignored.
                        HashMap con = JSON.parseObject(((JSONArray) listArray).get(0).toString(), HashMap.class);
                        String fjmc = MapUtils.getString(con,"fjmc");
                        String fjlx = MapUtils.getString(con,"fjlx");
                        String base64 ;
                        // A fresh id names the saved file, keys the Redis entry and is returned as
                        // fjid, so a later download can find the file.
                        String fjid = PublicUtil.hex32();
                        //1、直接获取文件内容
                        if(StringUtils.isNotBlank(MapUtils.getString(con,"fjnr"))){
                            base64 = CommonUtil.formatEmptyValue(con.get("fjnr"));
                        }else {
                            //2、通过访问地址获取文件内容
                            String fjurl = MapUtils.getString(con,"fjurl");
                            byte[] bytes = HttpUtil.doGet(fjurl);
                            //3、文件内容转Base64
                            base64 = Base64.getEncoder().encodeToString(bytes);
                        }
                        if(StringUtils.isNotBlank(base64)){
                            //附件内容转存本地供下载使用
                            File tempFile = FileUtil.convertBase64ToFile(base64, parentPath.getPath(), fjid+"."+fjlx);
                            Map exportParam = Maps.newHashMap();
                            exportParam.put("filePath", tempFile.getPath());
                            exportParam.put("fjmc", fjmc);
                            // The key is FJ_DZPJHQ: plus the id, and the cached path and name
                            // expire after session_expire times 60.
                            redisUtils.set("FJ_DZPJHQ:"+fjid, exportParam, Constants.session_expire * 60L);//按会话有效期缓存附件信息
                            // A PDF is displayed as its PNG rendering, and the name a.png yields
                            // the prefix data:image/png;base64,. Other types take their prefix
                            // from the extension of the attachment name.
                            if (StringUtils.equalsIgnoreCase(fjlx, "pdf")) {
                                base64 =  PdfAndPngConvertUtil.pdfToPic(base64, "png");
                                basePdf.append(getDataImage("a.png"));
                            } else {
                                basePdf.append(getDataImage(fjmc));
                            }
                        }
                        // The metadata is built even when no content was obtained. In that case no
                        // file is saved, no Redis entry exists for fjid, and imgurl holds only the
                        // blank content.
                        DictFj dictFj = new DictFj();
                        List<FjXmModule> fjXmModuleList = new ArrayList<>();
                        dictFj.setMc(fjmc);
                        dictFj.setMrfjlx(fjlx);
                        dictFj.setFjbt("N");
                        FjXmModule fjXmModule = new FjXmModule();
                        List<Fj> fjList = new ArrayList<>();
                        // The prefix appended above followed by the content forms the data URI
                        // stored in imgurl.
                        basePdf.append(base64);
                        Fj fj = new Fj();
                        fj.setFileName(fjmc);
                        fj.setImgurl(basePdf.toString());
                        fj.setFjid(fjid);//用于下载使用
                        fjList.add(fj);

                        Fjxm fjxm = new Fjxm();
                        fjxm.setClfs("1");
                        fjxm.setFjlx(fjlx);

                        fjXmModule.setFjList(fjList);
                        fjXmModule.setFjxm(fjxm);
                        fjXmModuleList.add(fjXmModule);
                        dictFj.setFjXmModuleList(fjXmModuleList);
                        dictFjs.add(dictFj);
                    }
                }
            }
        }
        // Holds at most one DictFj. It is empty unless the reply was JSON with returncode 0000 and
        // a non-empty data array.
        return dictFjs;
    }

    /**
     * 根据文件后缀获取data URI前缀
     */
    public  String getDataImage(String fjmc) {
        String data = "";
        // The extension is the text after the last dot, lower-cased. A name without a dot is
        // compared whole, since lastIndexOf gives -1 and substring starts at 0. For example,
        // report.PDF gives pdf, while scan falls to the JPEG default. A null name throws
        // NullPointerException here.
        String fjtype = fjmc.substring(fjmc.lastIndexOf(".") + 1);
        if(StringUtils.isNotBlank(fjtype)){
            fjtype = fjtype.toLowerCase();
        }
        if ("jpg".equals(fjtype)) {
            data = "data:image/jpeg;base64,";
        } else if ("png".equals(fjtype)) {
            data = "data:image/png;base64,";
        } else if ("gif".equals(fjtype)) {
            data = "data:image/gif;base64,";
        } else if ("pdf".equals(fjtype)) {
            data = "data:application/pdf;base64,";
        } else {
            data = "data:image/jpeg;base64,";
            logger.info("获取文件类型失败,fjmc:{}", fjmc);
        }
        return data;
    }

}
