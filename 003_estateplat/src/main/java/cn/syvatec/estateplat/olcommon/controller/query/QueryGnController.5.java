package cn.syvatec.estateplat.olcommon.controller.query;

import org.apache.commons.io.FileUtils;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqRyzfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqRyzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjgl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjglMl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestZdtDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.WxModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.WjglService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ZipUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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

import springfox.documentation.annotations.ApiIgnore;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {
    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);

    @Autowired
    QueryGnService queryGnService;
    @Autowired
    QueryService queryService;
    @Autowired
    WjglService wjglService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    WxModelService wxModelService;

    /**
     * <p>
     * <b>描    述：批量打包下载附件文件</b>
     * </p>
     */
    @RequestMapping(value = "/v2/queryFj/downloadPlNew")
    public void downloadPlNew(String wjglIdss, HttpServletRequest request, HttpServletResponse response) {
        String code = null;
        String[] wjglIds = wjglIdss.split(",");
        //获取系统当前时间戳
        Long dataTime = System.currentTimeMillis();
        String serverPath = "";
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            serverPath = uploadPath;
        } else {
            serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }
        String filePath = serverPath + File.separator + "fileCenter" + File.separator + "wjgl" + File.separator + dataTime + File.separator;
        int num = 1;
        //遍历文件管理id，将对应附件写入临时目录
        for (String wjglId : wjglIds) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
            GxYyWjgl gxYyWjgl = wjglService.selectByWjglId(wjglId);
            if (gxYyWjgl != null) {
                String fjid = gxYyWjgl.getFjid();
                LocalDateTime localDateTime = LocalDateTime.now();
                String wjmc = dateTimeFormatter.format(localDateTime) + "文件" + num + "-" + gxYyWjgl.getWjmc();
                byte[] bytes = fjModelService.downFileByteWjgl(fjid, request, response);
                File file = new File(filePath + wjmc);
                try {
                    FileUtils.writeByteArrayToFile(file, bytes);
                } catch (IOException e) {
                    logger.error("生成pdf异常: " + e);
                }
            }
            num++;
        }
        String zipFileName = dataTime + ".zip";
        String zipPath = filePath + File.separator + zipFileName;
        File zipFile = new File(zipPath);
        File parentPath = new File(filePath);
        File[] files = parentPath.listFiles();
        FileOutputStream fileOutputStream = null;
        if (files == null) {
            code = "2001";
        }
        List<File> fileList = files == null ? new ArrayList<File>() : Arrays.asList(files);
        try {
            fileOutputStream = new FileOutputStream(zipFile);
            ZipUtils.toZip(fileList, fileOutputStream);
        } catch (FileNotFoundException e) {
            logger.error("生成zip异常: " + e);
            code = "0005";
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                logger.error("zzxxplxzPdf --> 流关闭异常：" + e.getMessage());
            }
        }
        fjModelService.downFileWjglPlNew(zipPath, zipFileName, request, response);
        if (!StringUtils.equals(code, "0000")) {
            ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, new HashMap());
            try (ServletOutputStream outputStream = response.getOutputStream()) {
                outputStream.write(JSONObject.toJSONBytes(responseMainEntity));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 附件下载
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/download")
    public ResponseMainEntity download(String wjglId, HttpServletRequest request, HttpServletResponse response) {
        String code = null;
        if (StringUtils.isNoneBlank(wjglId)) {
            GxYyWjgl gxYyWjgl = wjglService.selectByWjglId(wjglId);
            if (gxYyWjgl != null) {
                String fjid = gxYyWjgl.getFjid();
                fjModelService.downFile(fjid, request, response);
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    @RequestMapping(value = "/v2/queryFj/downloadNew")
    public void downloadNew(String wjglId, HttpServletRequest request, HttpServletResponse response) {
        String code = null;
        if (StringUtils.isNoneBlank(wjglId)) {
            GxYyWjgl gxYyWjgl = wjglService.selectByWjglId(wjglId);
            if (gxYyWjgl != null) {
                String fjid = gxYyWjgl.getFjid();
                fjModelService.downFileWjgl(fjid, request, response);
                code = "0000";
            }
        } else {
            code = "0001";
        }
        if (!StringUtils.equals(code, "0000")) {
            ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, new HashMap());
            try (ServletOutputStream outputStream = response.getOutputStream()) {
                outputStream.write(JSONObject.toJSONBytes(responseMainEntity));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 修改附件顺序号
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/updateWjsxh")
    public ResponseMainEntity updateWjsxh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyWjgl gxYyWjgl = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyWjgl.class);
        if (StringUtils.isNoneBlank(gxYyWjgl.getWjglId())) {
            wjglService.updateWjsxh(gxYyWjgl);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 移动文件目录
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/updateMl")
    public ResponseMainEntity updateMl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyWjglMl gxYyWjglml = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyWjglMl.class);
        if (StringUtils.isNoneBlank(gxYyWjglml.getId())) {
            wjglService.updateWjml(gxYyWjglml);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 根据电子证照编号查询所有关联权利信息
     *
     * @param requestMainEntity 证书id
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryByZsid")
    public ResponseMainEntity queryByZsid(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<HashMap> lists = new ArrayList<>();
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        HashMap resultMap = new HashMap();
        String zxzt = "无注销";
        String dyzt = "无抵押";
        String cfzt = "无查封";
        String yyzt = "无异议";
        if (StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(paramMap.get("zsid")))) {
            RequestZsxxDataEntity requestZsxxDataEntity = new RequestZsxxDataEntity();
            requestZsxxDataEntity.setCertId(CommonUtil.formatEmptyValue(paramMap.get("zsid")));
            List<ResponseZsxxDataEntity> responseZsDataEntityList = queryService.getAcceptanceQueryZs(requestZsxxDataEntity, Constants.register_dwdm);
            //配置的单位代码包含本单位时，追加分层分户图
            if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah.new.hstzdt")) && AppConfig.getProperty("same.dwdm.enum.ah.new.hstzdt").contains(Constants.register_dwdm)) {
                for (ResponseZsxxDataEntity responseZsDataEntity : responseZsDataEntityList) {
                    RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
                    xzql.setBdcdyh(String.valueOf(responseZsDataEntity.getBdcdyh()));
                    List<HashMap> base64s = new ArrayList<>();
                    base64s = wxModelService.queryHstAh(xzql);
                    if (base64s != null) {
                        lists.addAll(base64s);
                    }
                }
                logger.info("分层分户图结束");
                resultMap.put("hstList", lists);
            }
            for (ResponseZsxxDataEntity responseZsDataEntity : responseZsDataEntityList) {
                RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
                xzql.setBdcdyh(String.valueOf(responseZsDataEntity.getBdcdyh()));
                ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(xzql);
                if (responseXzqlMainEntity.getDyxx().size() > 0) {
                    dyzt = "有抵押";
                }
                if (responseXzqlMainEntity.getCfxx().size() > 0) {
                    cfzt = "有查封";
                }
                if (responseXzqlMainEntity.getYyxx().size() > 0) {
                    yyzt = "有异议";
                }
            }
            resultMap.put("responseZsDataEntityList", responseZsDataEntityList);
            resultMap.put("zxzt", zxzt);
            resultMap.put("dyzt", dyzt);
            resultMap.put("cfzt", cfzt);
            resultMap.put("yyzt", yyzt);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 获得地籍图信息图形
     */
    @ApiIgnore
    @RequestMapping(value = "/v2/queryModel/showZdtPic")
    public void showZdtPic(String bdcdyh, String xzqydm, HttpServletResponse httpServletResponse) {
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        queryGnService.showZdtPic(bdcdyh, xzqydm, httpServletResponse);
    }

    /**
     * 下载不动产宗地图
     */
    @RequestMapping(value = "/v2/queryModel/zdtxz")
    @ResponseBody
    @ApiOperation(value = "宗地图下载", notes = "宗地图下载", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseEntity<byte[]> zdtxz(String xzqydm, String bdcdyh, HttpServletResponse httpServletResponse) {
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            bdcdyh = StringUtils.replaceAll(bdcdyh, "等", "");
        }
        RequestZdtDataEntity requestZdtDataEntity = new RequestZdtDataEntity();
        requestZdtDataEntity.setBdcdyh(bdcdyh);
        if (StringUtils.isNotBlank(xzqydm)) {
            requestZdtDataEntity.setQjgldm(xzqydm);
        }
        String jkgjz = "wwsq.query.zdt.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        OutputStream outputStream = null;
        String zdtResult = publicModelService.httpClientPost(JSON.toJSONString(requestZdtDataEntity), null, queryUrl.trim() + accessToken, "wwsq.query.zdt.url", null);
        if (PublicUtil.isJson(zdtResult)) {
            JSONObject jsonObject = JSON.parseObject(zdtResult);
            if (jsonObject != null) {
                String base64Code = jsonObject.getString("base64Code");
                if (StringUtils.isNotBlank(base64Code)) {
                    byte[] pdfByte = Base64.getDecoder().decode(base64Code);
                    String fileName = bdcdyh + ".png";
                    HttpHeaders headers = new HttpHeaders();
                    headers.setContentDispositionFormData("attachment", fileName);
                    headers.setContentType(getContentType(fileName));
                    return new ResponseEntity(pdfByte, headers, HttpStatus.OK);
                }
            }
        }
        return null;
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/queryModel/showFcfhtPic")
    public void showZdtPic(String bdcqzh, String isXz, String xzqydm, String type, String username, HttpServletResponse httpServletResponse) {
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        queryGnService.showFcfhtPic(isXz, bdcqzh, xzqydm, type, username, httpServletResponse);
    }

    private static MediaType getContentType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String mediaTypeValue = fileNameMap.getContentTypeFor(fileName);
        MediaType mediaType = null;
        if (StringUtils.isBlank(mediaTypeValue)) {
            mediaType = MediaType.APPLICATION_OCTET_STREAM;
        } else {
            mediaType = MediaType.valueOf(mediaTypeValue);
        }
        return mediaType;
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getRyzf")
    @CheckAccessToken
    @Rzgl(czlx = "700001", czlxmc = "人员住房情况")
    @ApiOperation(value = "查询人员住房情况信息", notes = "查询人员住房情况信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getRyzf(@RequestBody RequestMainEntity requestMainEntity,
                                      @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"sfjqcx\":\"是否精确查询true,false\",\"ryxx\":[{\"xm\":\"姓名\",\"zjh\":\"证件号\"}]}}" , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":[{\"xm\":\"姓名\",\"zjh\":\"证件号\",\"lxdh\":\"联系电话\",\"zl\":\"坐落\",\"zdmj\":\"宗地面积\",\"jzmj\":\"建筑面积\",\"ssdjs\":\"所属地级市\"}]}") String cs) {
        String code = "0007";
        List<ResponseWwsqRyzfDataEntity> wwsqRyzfDataEntity = null;
        RequestWwsqRyzfxxDataEntity requestWwsqRyzfxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestWwsqRyzfxxDataEntity.class);
        if (requestWwsqRyzfxxDataEntity != null && StringUtils.isNotBlank(requestWwsqRyzfxxDataEntity.getSfjqcx()) && CollectionUtils.isNotEmpty(requestWwsqRyzfxxDataEntity.getRyxx())) {
            logger.info("/v2/queryModel/getRyzf:{}", PublicUtil.getBeanByJsonObj(requestWwsqRyzfxxDataEntity, Object.class));

            wwsqRyzfDataEntity = queryGnService.getRyzf(requestWwsqRyzfxxDataEntity);

            if (wwsqRyzfDataEntity != null) {
                code = "0000";
            } else {
                wwsqRyzfDataEntity = new ArrayList<>();
                code = "2001";
            }

        }
        return new ResponseMainEntity(code, wwsqRyzfDataEntity);
    }


}
