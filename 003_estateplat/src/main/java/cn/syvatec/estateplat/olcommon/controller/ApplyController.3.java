package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.sort.WindowsExplorerStringComparator;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping(value = "/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);
    Logger logger = Logger.getLogger(ApplyController.class);

    @Autowired
    FjModelServiceImpl fjModelService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    QlrService qlrService;

    @Autowired
    ZdService zdService;

    /**
     * 申请附件查询接口v1版
     * @param requestData
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v1/applyModel/queryApplyFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件查询接口v1版", notes = "申请附件查询接口v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyFjDataV1(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0000";
        List<FjXmModule> fjModuleList = new ArrayList<>();
        logger.info("applyModel/queryApplyFjData:" + request.getHeader("Origin"));
        HashMap hashMap =  (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if(hashMap != null && hashMap.size() > 0) {
            hashMap.put("olcommonUrl", UrlUtils.getOlcommonUrl(request));
            hashMap.put("sfymcx", "Y");
            hashMap.put("origin",requestData.getHead().getOrigin());
            UserAndOrganize user = loginModelService.getLoginUserInfo();
            //校验当前人员是否为该受理编号的权利人
            if (2 == user.getRole().intValue()){
                String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
                if (StringUtils.isNotBlank(slbh)){
                    Map qlrQueryMap = new HashMap<>();
                    qlrQueryMap.put("slbh",slbh);
                    List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrQueryMap);
                    if (CollectionUtils.isNotEmpty(qlrList) && StringUtils.isNotBlank(qlrList.get(0).getQlrid())){
                        boolean userInQlrList = false;
                        for (Qlr qlr:qlrList){
                            if (StringUtils.equals(qlr.getQlrzjh(),user.getUserZjId())){
                                userInQlrList = true;
                            }
                        }
                        if (!userInQlrList){
                            code = "2333";
                        }
                    }
                }
            }
            if (StringUtils.equals("0000",code)){
                if(!StringUtils.equals("2",requestData.getHead().getOrigin())){
                    fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
                }else if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
                    hashMap.put("createUser",null);
                    fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
                }
            }
        }else{
            code = "0007";
        }
        //附件按序号排序
        log4j.info("cz.system.is.yh={}", AppConfig.getProperty("cz.system.is.yh"));
        if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))
                && StringUtils.isNotBlank(AppConfig.getProperty("cz.system.is.yh"))
                && StringUtils.equals(AppConfig.getProperty("cz.system.is.yh"), "true")
                && CollectionUtils.isNotEmpty(fjModuleList)) {
            fjModuleList = fjModuleList.stream().peek(fjXmModule -> {
                fjXmModule.setXh(Objects.isNull(fjXmModule.getXh()) ? "0" : fjXmModule.getXh());
            }).sorted(Comparator.comparing(fjXmModule -> Integer.parseInt(fjXmModule.getXh()))).collect(Collectors.toList());
        } else if (CollectionUtils.isNotEmpty(fjModuleList)) {
            //按照附件名称排序
            sortByFjmc(fjModuleList);
        }

        return new ResponseMainEntity(code, fjModuleList);
    }

    private void sortByFjmc(List moduleList) {
        moduleList.forEach(module -> {
            if (module instanceof HashMap) {
                List<FjXmModule> fjModuleList = (List) ((HashMap) module).get("fjModuleList");
                if (CollectionUtils.isNotEmpty(fjModuleList)) {
                    fjModuleList.forEach(fjXmModule -> {
                          sortFj(fjXmModule);
                    });
                }
            } else if (module instanceof FjXmModule) {
                FjXmModule fjXmModule = (FjXmModule) module;
                    sortFj(fjXmModule);
            }
        });
    }

    private void sortFj(FjXmModule fjXmModule){
        List<Fj> fjList = fjXmModule.getFjList();
        if (CollectionUtils.isNotEmpty(fjList)) {
            String pxgz = AppConfig.getProperty("system.is.sort");
            log4j.info("system.is.sort={}", pxgz);
            if (StringUtils.equals(pxgz, "windows")) {
                Collections.sort(fjList, new WindowsExplorerStringComparator.GxYyFjxxSortFjmc());
            } else {
                fjList.sort(Comparator.comparing(Fj::getFjmc));
            }
            fjXmModule.setFjList(fjList);
        }
    }

    /**
     * 申请附件查询接口v2版
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyFjDataAndCatalog")
    @CheckAccessToken
    @ApiOperation(value = "申请附件查询接口v1版", notes = "申请附件查询接口v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyFjDataAndCatalog(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        List<DictFj> fjDictList = new ArrayList<>();
       HashMap hashMap =  (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
       if(hashMap != null && hashMap.size() > 0) {
           if(!StringUtils.equals("2",requestData.getHead().getOrigin())){
               List<FjXmModule> fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
               if(null != hashMap.get("sqlx")){
                   fjDictList = zdService.getFjZdBySqlx(hashMap);
                   if(CollectionUtils.isEmpty(fjDictList)){
                       code = "0000";
                       fjDictList = new ArrayList<>();
                   }else{
                       for(DictFj fj : fjDictList){
                           List<FjXmModule> fjXmModuleList = new ArrayList<>();
                           if(CollectionUtils.isNotEmpty(fjModuleList)){
                               for(FjXmModule fjXmModule : fjModuleList){
                                   FjXmModule fjXmModules = new FjXmModule();
                                   if(StringUtils.equals(fjXmModule.getFjxm().getDm(),fj.getDm())){
                                       fjXmModules = fjXmModule;
                                   }
                                   fjXmModuleList.add(fjXmModules);
                                   fj.setFjXmModuleList(fjXmModuleList);
                               }
                           }
                       }
                   }

               }
               code = "0000";
           }else{
               User user = loginModelService.getSessionFromRedis();
               if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
                   hashMap.put("createUser", null);
                   List<FjXmModule> fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
                   if(null != hashMap.get("sqlx")){
                       fjDictList = zdService.getFjZdBySqlx(hashMap);
                       if(CollectionUtils.isEmpty(fjDictList)){
                           code = "0000";
                           fjDictList = new ArrayList<>();
                       }else{
                           for(DictFj fj : fjDictList){
                               if(CollectionUtils.isNotEmpty(fjModuleList)){
                                   for(FjXmModule fjXmModule : fjModuleList){
                                       if(StringUtils.equals(fjXmModule.getFjxm().getDm(),fj.getDm())){
                                           fj.setFjXmModuleList(fjModuleList);
                                       }
                                   }
                               }
                           }
                       }
                   }
                   code = "0000";
               }
           }
       }
        return new ResponseMainEntity(code, fjDictList);
    }

    /**
     * 图片资源显示
     *
     * @param fjid                附件id
     * @param httpServletResponse
     */
    @ApiIgnore
    @RequestMapping(value = "/v1/applyModel/showFjPic")
    public void showFjPicV1(String fjid, HttpServletResponse httpServletResponse) {
        fjModelService.getFjOutPutStream(fjid,null,null,httpServletResponse);
    }

    @ResponseBody
    @Rzgl(czlx = "625666", czlxmc = "连云港查看登记3.0附件材料")
    @CheckAccessToken
    @RequestMapping(value = "/v2/applyModel/getFjXmModuleByMapLyg")
    @ApiOperation(value = "连云港查看登记3.0附件材料", httpMethod = "POST", response = ResponseMainEntity.class, notes = "连云港查看登记3.0附件材料")
    public ResponseMainEntity getFjXmModuleByMapLyg(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap resultMap = new HashMap<>();
        HashMap<String, String> map = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        resultMap = fjModelService.getFjXmModuleByMapLyg(map);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("code"))) && StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code"))))
            code = "0000";
        else
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        resultMap.remove("code");
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查看附件功能（连云港）(查看和下载)
     *
     * @param url
     * @param fileName
     * @param response
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getFjxxLyg")
    @ApiOperation(value = "查看附件功能（连云港）(查看和下载)", httpMethod = "Get", response = ResponseMainEntity.class, notes = "查看附件功能（连云港）(查看和下载)")
    public void getFjxxLyg(String url, String fileName,String type, HttpServletResponse response) {
        String code = "0007";
        if (StringUtils.isNotBlank(fileName)) {
            try {
                fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.info("w文件名解析失败:"+e);
                return;
            }
        }
        logger.info("url:"+url);
        logger.info("fileName:"+fileName);
        logger.info("type:"+type);
        HashMap resultMap = new HashMap<>();
        OutputStream outputStream = null;
        if (StringUtils.equals("show", type)){
            if(StringUtils.isNotBlank(fileName) && !fileName.contains(".pdf")){
                response.setContentType("image/jpeg;image/png;");
            }
            InputStream is = null;
            is = getFileStream(url);
            logger.info("获取登记附件成功1.0");
            if(null == is ){
                logger.info("获取登记文件失败");
                return ;
            }
            byte[] bytes = FjModelServiceImpl.inputStreamToByteArray(is);
            logger.info("获取登记附件成功2.0"+bytes.length);
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String filepath = "temp"+File.separator+"lyg";
            String parentPath;
            if (StringUtils.isNotBlank(uploadPath)){
                parentPath = uploadPath+File.separator+filepath;
            }else{
                parentPath = System.getProperty("catalina.home")+File.separator+"egov-home"+File.separator+"bdc"+File.separator+"data"+File.separator+filepath;
            }

            if (!isInsideFolder(parentPath, fileName)) {
                logger.info("文件名不合法:" + fileName);
                return;
            }
            cn.biceng.util.FileUtil.byte2File(bytes,parentPath,fileName);
            File file = new File(parentPath+ File.separator+fileName);
            logger.info("本地附件路径："+parentPath+File.separator+fileName);
            FileInputStream fileInputStream = null;
            try {
                logger.info("监控1");
                fileInputStream = new FileInputStream(file);
                logger.info("监控1.5");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            logger.info("监控2"+bytes.length);
            if(StringUtils.isNotBlank(fileName) && fileName.contains(".pdf")){
                try {
                    outputStream = response.getOutputStream();
                    byte[] buffer = new byte[1024];
                    int i = -1;
                    //文件读取到buffer里面
                    while ((i = fileInputStream.read(buffer)) != -1) {
                        //遍历buffer输出到outputStream
                        outputStream.write(buffer, 0, i);
                    }
                    //关闭流
                    outputStream.flush();
                    outputStream.close();
                    logger.info("*****删除临时文件*****");
                    //删除临时文件
                    if(file.exists()){
                        file.delete();
                        logger.info("*****删除临时文件成功*****");
                    }
                    logger.info("监控3");
                    return ;
                }catch (IOException e){
                    logger.error(e.getMessage());
                }finally {
                    if (is != null){
                        try {
                            is.close();
                        } catch (IOException e) {
                            logger.error(e.getMessage());
                        }
                    }
                }
            }
            try {
                response.setHeader("content-disposition", "filename=" + URLEncoder.encode(fileName, "UTF-8"));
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
        }else{
            InputStream is = null;
            is = getFileStream(url);
            if(null == is ){
                logger.info("获取登记文件失败");
                return ;
            }
            byte[] bytes = FjModelServiceImpl.inputStreamToByteArray(is);
            try {
                response.setHeader("content-disposition", "attachment" + ";filename=" + URLEncoder.encode(fileName, "UTF-8"));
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
    }

    private static boolean isInsideFolder(String parentPath, String fileName) {
        try {
            String base = new File(parentPath).getCanonicalPath();
            String target = new File(parentPath + File.separator + fileName).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream getFileStream(String uri){
        logger.info("uri："+uri);
        BufferedInputStream bin = null;
        ByteArrayOutputStream out = null;
        ByteArrayInputStream inputStream = null;
        try {
            out = new ByteArrayOutputStream();
            URL url = new URL(uri);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            //设置请求属性
            c.setRequestProperty("Charset", "UTF-8");
            bin = new BufferedInputStream(c.getInputStream());
            int size = 0;
            int len = 0;
            byte[] buf = new byte[1024];
            while ((size = bin.read(buf)) != -1) {
                len += size;
                out.write(buf, 0, size);
            }
            inputStream = new ByteArrayInputStream(out.toByteArray());
        } catch (Exception e) {
            logger.error("[Error] get file failed!");
        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    logger.error("close stream error!");
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.error("close stream error!");
                }
            }
            if (inputStream != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    logger.error("close stream error!");
                }
            }
        }
        return  inputStream;
    }


    /**
     * 附件下载
     * @param id 附件id
     * @param httpServletResponse
     */
    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downloadBmfwFj")
    public void downloadBmfwFj(String id, HttpServletResponse httpServletResponse) {
        fjModelService.getBmfwFjOutPutStream(id,httpServletResponse);
    }

    /**
     * 附件批量下载
     * @param newsid
     * @param httpServletResponse
     */
    @ApiIgnore
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/downloadBmfwFjAll")
    public void downloadBmfwFjAll(String newsid, HttpServletResponse httpServletResponse) {
        fjModelService.getBmfwFjAllOutPutStream(newsid,httpServletResponse);
    }


}
