package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@Api(value = "applyModel", description = "申请模块", produces = ("application/json"))
public class ApplyController {
    Logger logger = Logger.getLogger(ApplyController.class);

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    JkglModelService jkglModelService;


    @Autowired
    RedisUtils redisUtils;

    @Autowired
    ExcelService excelService;
    private String checkSfxxblAndSfspgz(Sqxx sqxx) {
        // 是否线下办理及是否已受理判断
        String code = "200105";
        if (StringUtils.equals(String.valueOf(sqxx.getSqxxly()), "6")|| StringUtils.startsWith(sqxx.getSlbh(),"JYNT")) {
            if (StringUtils.equals("1", sqxx.getSfxxbl())) {
                return "0000";
            } else if (StringUtils.equals("0", sqxx.getSfxxbl())) {
                //若为非线下申报的判断接先政务受理审核情况查询接口判断是否可进入证书环节
                if(StringUtils.equals(sqxx.getSfwcspgz(),"1")){
                    return "0000";
                }
                JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.query.getJcptStatus.url");
                String queryUrl = jkglModel.getJkdz();
                String queryParam = "businessNo=" + sqxx.getSlbh();
                String result = publicModelService.httpClientGet(JSON.toJSONString(queryParam), queryUrl, "", "");
                if(PublicUtil.isJson(result)){
                    Map resultMap = (Map) PublicUtil.getBeanByJsonObj(result, Map.class);
                    if (MapUtils.getBooleanValue(resultMap, "success") && StringUtils.equals("1", MapUtils.getString(resultMap, "yspslStatus"))) {
                        code = "0000";
                    } else{
                        code = "200105";
                    }
                    GxYySqxxKz gxYySqxxKz =new GxYySqxxKz();
                    gxYySqxxKz.setSqid(sqxx.getSqid());
                    String  yspslStatus =StringUtils.isNotBlank(MapUtils.getString(resultMap,"yspslStatus"))?MapUtils.getString(resultMap,"yspslStatus"):"";
                    gxYySqxxKz.setSfwcspgz(yspslStatus);
                    entityMapper.updateByPrimaryKey(gxYySqxxKz);
                }


            }
        } else {
            code = "0000";
        }
        return code;
    }

    /**
     * 检查申请信息接口v2版
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/examineSqxx")
    @CheckAccessToken
    @ApiOperation(value = "检查申请信息接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "检查申请信息接口v2版")
    public ResponseMainEntity examineSqxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        Sqxx sqxx = (Sqxx) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Sqxx.class);
        if (StringUtils.isBlank(sqxx.getSlbh())) {
            code = "0007";
        }
        try{
            sqxxService.examineSqxx(sqxx);
            code = "0000";
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    private String checkFj(List<FjModule> fjModuleList) {
        String code = "0000";
        List<FjXmModule> fjXmModuleList = fjModuleList.get(0).getFjXmModuleList();
        String suportType = AppConfig.getProperty("sqxx.fj.suport.type");
        if (StringUtils.isBlank(suportType)) {
            code = "20100";
        }
        if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(fjXmModuleList)) {
            Integer fjsize = Integer.parseInt(StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.one.size")) ? AppConfig.getProperty("sqxx.fj.one.size") : "10");
            for (FjXmModule fjXmModule : fjXmModuleList) {
                List<Fj> fjList = fjXmModule.getFjList();
                if (CollectionUtils.isNotEmpty(fjList)) {
                    for (Fj fj : fjList) {
                        String type = "";
                        if (StringUtils.isNotBlank(fj.getBase64Str()) && fj.getBase64Str().contains("data:image/")) {
                            type = fj.getBase64Str().substring(0, fj.getBase64Str().lastIndexOf(",")).replace("data:image/", "").replace(";base64", "");
                            if (!suportType.contains(type.toLowerCase())) {
                                code = "20101";
                            }
                        } else if (StringUtils.isNotBlank(fj.getImgurl()) && fj.getImgurl().contains("data:image/")) {
                            type = fj.getImgurl().substring(0, fj.getImgurl().lastIndexOf(",")).replace("data:image/", "").replace(";base64", "");
                            if (!suportType.contains(type.toLowerCase())) {
                                code = "20101";
                            }
                        } else {
                            code = "20102";
                        }
                        if (StringUtils.equals("0000", code)) {
                            String base64str = fj.getBase64Str().replace("data:image/jpeg;base64,", "").replace("data:image/png;base64,", "").replace("data:image/gif;base64,", "");
                            int base64Len = base64str.length();
                            if (base64Len <= 10) {
                                code = "20102";
                            } else {
                                String tail = base64str.substring(base64Len - 10);
                                int equalIndex = tail.indexOf("=");
                                if (equalIndex > 0) {
                                    base64Len = base64Len - (10 - equalIndex);
                                }
                                double base = base64Len - (base64Len / 8.0) * 2;
                                if (base > 1048576 * fjsize && StringUtils.equals("0000", code)) {
                                    code = "20070";
                                }
                            }

                        }
                    }
                } else {
                    code = "2005";
                }
            }
        } else {
            code = StringUtils.equals("0000", code) ? code : "2005";
        }
        return code;
    }
    /**
     * 将导出参数存入redis
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/excelExportModel/postFyWdsqRedis")
    @ResponseBody
    public ResponseMainEntity nmgFyWdsq(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String id = String.valueOf(hashMap.get("id"));
        redisUtils.set("EXPORT_WDSQ:" + id, hashMap, Constants.session_expire * 60L);
        Map resultMap = new HashMap();
        resultMap.put("id", id);
        return new ResponseMainEntity("0000", resultMap);
    }

    @RequestMapping(value = "/v2/excelExportModel/exportFyWdsq")
    public void exportFyWdsq(String id, HttpServletResponse response) {
        HashMap paramMap;
        RequestMainEntity requestMainEntity;
        if(StringUtils.isNotBlank(id)){
            paramMap = (HashMap) redisUtils.get("EXPORT_WDSQ:" + id);
            //如果在redis中传递的参数包含导出的列表,那么就直接导出
            List<Map> wdsqlist = (List<Map>) paramMap.get("wdsqlist");
            if (CollectionUtils.isNotEmpty(wdsqlist)) {
                excelService.exportWdsqNmgExcel(wdsqlist, paramMap, true);
            } else {
                requestMainEntity = (RequestMainEntity) PublicUtil.getBeanByJsonObj(redisUtils.get("EXPORT_WDSQ_CXXS:" + id), RequestMainEntity.class);
                redisUtils.get("EXPORT_WDSQ_CXXS:" + id);
                if (requestMainEntity != null) {
                    HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
                    map.put("size", 9999);
                    map.put("page", 1);
                    requestMainEntity.setData(map);
                    ResponseMainEntity responseMainEntity = selectSqxxList(requestMainEntity);
                    HashMap data = (HashMap) PublicUtil.getBeanByJsonObj(responseMainEntity.getData(), HashMap.class);
                    List<Map> sqxxlist = (List<Map>) data.get("sqxxList");
                    excelService.exportWdsqNmgExcel(sqxxlist, paramMap, true);
                }
            }
        } else {
            try {
                String data = "id为空";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("exportYjjfxx:{}", e);
            }
        }
    }

}
