package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjgl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestPageInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataEntity;
import cn.syvatec.estateplat.olcommon.service.core.WjglService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    WjglService wjglService;
    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);

    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwxxByZl")
    @Rzgl(czlx = "700013", czlxmc = "房屋查询")
    @CheckAccessToken
    @ApiOperation(value = "不动产登记根据坐落查询房产信息", notes = "不动产登记根据坐落查询房产信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwxxByZl(@RequestBody RequestMainEntity requestMainEntity,
                                          @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"qxdm\":\"区县代码(精确查询必填)\",\"zl\":\"坐落(精确查询)\",\"fjh\":\"房间号(精确查询)\",\"zh\":\"幢号(精确查询)\",\"xmmc\":\"项目名称(全模糊)\",\"page\":\"页号从1开始、必填\",\"size\":\"每页数量、必填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"totalNum\":\"总页数\",\"fwxx\":[{\"xmmc\":\"项目名称\",\"djh\":\"地籍号\",\"qxdm\":\"区县代码\",\"bdcdyh\":\"不动产单元号\",\"zl\":\"坐落\",\"zh\":\"幢号\",\"fjh\":\"房间号\",\"jzmj\":\"建筑面积\",\"fwlx\":\"房屋类型\",\"fwlxmc\":\"房屋类型名称\",\"jgrq\":\"竣工日期\",\"qsrq\":\"土地使用权起始时间 格式“yyyy-MM-dd hh:mm:ss”\",\"jsrq\":\"土地使用权结束时间 格式“yyyy-MM-dd hh:mm:ss”\",\"tdsyqlx\":\"土地使用权类型\",\"tdsyqlxmc\":\"土地使用权类型名称\",\"tdyt\":\"土地用途\",\"tdytmc\":\"土地用途名称\",\"zdmj\":\"宗地面积\",\"sfgy\":\"是否存在共有情况 0为否，1为是\",\"sfdy\":\"是否抵押 0为否，1为是\",\"sfcf\":\"是否查封 0为否，1为是\",\"sfyy\":\"是否异议 0为否，1为是\"}]}}") String cs) {
        String code = "0007";
        Map resultMap = new HashMap();
        RequestFwxxTzEntity requestFwxxTzEntity = new RequestFwxxTzEntity();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String pageNumber = CommonUtil.formatEmptyValue(hashMap.get("page"));
        String pageSize = CommonUtil.formatEmptyValue(hashMap.get("size"));
        RequestFwxxTzDataEntity requestFwxxTzDataEntity = (RequestFwxxTzDataEntity) PublicUtil.getBeanByJsonObj(hashMap, RequestFwxxTzDataEntity.class);
        RequestPageInfoEntity requestPageInfoEntity = new RequestPageInfoEntity();
        //入参判空和分页参数校验
        if (requestFwxxTzDataEntity != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())
                && StringUtils.isNoneBlank(pageNumber, pageSize)
                && NumberUtils.isCreatable(pageNumber)
                && NumberUtils.isCreatable(pageSize)) {
            String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
            if (StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
                //配置的单位代码查询不限制次数
                code = "0000";
            } else {
                //查询次数限制
                code = queryGnService.validateCxFwxxCs(requestMainEntity.getHead().getUserGuid());
            }

            // origin为1时不允许无查询条件
            if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1")
                    && StringUtils.isNotBlank(Constants.same_dwdm_enum_ah)
                    && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm)
                    && !StringUtils.isNoneBlank(requestFwxxTzDataEntity.getXmmc(), requestFwxxTzDataEntity.getFjh(), requestFwxxTzDataEntity.getZh())
                    && StringUtils.isBlank(requestFwxxTzDataEntity.getZl())) {
                code = "0004";
            }

            if (StringUtils.equals("0000", code)) {
                //设置页面信息
                requestPageInfoEntity.setPageNumber(String.valueOf(Integer.parseInt(pageNumber) - 1));
                requestPageInfoEntity.setPageSize(pageSize);
                requestFwxxTzEntity.setData(requestFwxxTzDataEntity);
                requestFwxxTzEntity.setPageInfo(requestPageInfoEntity);
                logger.info("不动产公开信息查询入参requestFwxxTzEntity==" + JSON.toJSONString(requestFwxxTzEntity));
                ResponseFwxxTzDataEntity responseFwxxTzDataEntity = queryGnService.getFwxxByZl(requestFwxxTzEntity);
                if (responseFwxxTzDataEntity != null && CollectionUtils.isNotEmpty(responseFwxxTzDataEntity.getData())) {
                    //记录查询次数
                    code = queryGnService.jlCxFwxxCs(requestMainEntity.getHead().getUserGuid());
                    if (StringUtils.equals("0000", code)) {
                        resultMap.put("fwxx", responseFwxxTzDataEntity.getData());
                        resultMap.put("totalNum", responseFwxxTzDataEntity.getRecords());
                    }
                } else if (StringUtils.equalsAny(MapUtils.getString(hashMap, "qqly"), "yfwfcx")) {
                    code = "0000";
                    List<ResponseFwxxTzDataDetailEntity> fwxx = new ArrayList<>();
                    resultMap.put("fwxx", fwxx);
                } else {
                    code = "2001";
                }
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwxxByZlDetail")
    @CheckAccessToken
    @ApiOperation(value = "不动产登记根据坐落查询房产信息", notes = "不动产登记根据坐落查询房产信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwxxByZlDetail(@RequestBody RequestMainEntity requestMainEntity,
                                                @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"qxdm\":\"区县代码(精确查询必填)\",\"zl\":\"坐落(精确查询)\",\"fjh\":\"房间号(精确查询)\",\"zh\":\"幢号(精确查询)\",\"xmmc\":\"项目名称(全模糊)\",\"page\":\"页号从1开始、必填\",\"size\":\"每页数量、必填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"totalNum\":\"总页数\",\"fwxx\":[{\"xmmc\":\"项目名称\",\"djh\":\"地籍号\",\"qxdm\":\"区县代码\",\"bdcdyh\":\"不动产单元号\",\"zl\":\"坐落\",\"zh\":\"幢号\",\"fjh\":\"房间号\",\"jzmj\":\"建筑面积\",\"fwlx\":\"房屋类型\",\"fwlxmc\":\"房屋类型名称\",\"jgrq\":\"竣工日期\",\"qsrq\":\"土地使用权起始时间 格式“yyyy-MM-dd hh:mm:ss”\",\"jsrq\":\"土地使用权结束时间 格式“yyyy-MM-dd hh:mm:ss”\",\"tdsyqlx\":\"土地使用权类型\",\"tdsyqlxmc\":\"土地使用权类型名称\",\"tdyt\":\"土地用途\",\"tdytmc\":\"土地用途名称\",\"zdmj\":\"宗地面积\",\"sfgy\":\"是否存在共有情况 0为否，1为是\",\"sfdy\":\"是否抵押 0为否，1为是\",\"sfcf\":\"是否查封 0为否，1为是\",\"sfyy\":\"是否异议 0为否，1为是\"}]}}") String cs) {
        String code = "0000";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm;
        xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        hashMap.put("xzqydm",xzqydm);
        Map resultMap = queryGnService.getFwxxByZlDetail(hashMap);
        String bz = AppConfig.getProperty("bdcgkxxcx.bz");
        if (StringUtils.isNotBlank(bz)) {
            resultMap.put("bz", bz);
        }
        StringBuilder msg = new StringBuilder(MapUtils.getString(resultMap, "msg", ""));
        resultMap.remove("code");
        resultMap.remove("msg");
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/queryFj/getFjQuery")
    @CheckAccessToken
    @ApiOperation(value = "查询上传附件管理列表", notes = "查询上传附件管理列表", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFjQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<GxYyWjgl> gxYyWjgls = null;
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if ("1".equals(CommonUtil.formatEmptyValue(hashMap.get("role")))) {
            hashMap.put("role", "");
            hashMap.put("userId", "");
        } else if ("1002".equals(CommonUtil.formatEmptyValue(hashMap.get("role")))) {
            hashMap.put("role", "");
        }
        Map resultMap = wjglService.getGxYyWjgl(hashMap);
        String totalNum = wjglService.getGxYyWjgltotalNum(hashMap);
        resultMap.put("totalNum", totalNum);
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/queryXj/getXjQuery")
    @CheckAccessToken
    @ApiOperation(value = "学籍查询列表查询", notes = "学籍查询列表查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getXjQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<JSONObject> resultMap = new ArrayList<>();
        Map resultMap0 = new HashMap();
        List<HashMap> hashMaps = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        Map dataMap = new HashMap();
        dataMap.put("data", hashMaps);
        if (hashMaps.size() > 0) {
            //进行学籍查询
            resultMap = queryGnService.getXjCx(dataMap);
        } else {
            code = "0001";
        }
        resultMap0.put("data", resultMap);
        resultMap0.put("totalNum", resultMap.size());
        return new ResponseMainEntity(code, resultMap0);
    }

    @ResponseBody
    @RequestMapping("/v2/queryXj/getFwzkQuery")
    @CheckAccessToken
    @ApiOperation(value = "房屋状况列表查询", notes = "房屋状况列表查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwzkQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<JSONObject> resultMap = new ArrayList<>();
        Map resultMap0 = new HashMap();
        List<HashMap> hashMaps = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        if (hashMaps.size() > 0) {
            //进行房屋状况查询
            resultMap = queryGnService.getFwzk(hashMaps);
        } else {
            code = "0001";
        }
        resultMap0.put("data", resultMap);
        resultMap0.put("totalNum", resultMap.size());
        return new ResponseMainEntity(code, resultMap0);
    }

    @ResponseBody
    @RequestMapping("/v2/queryFj/getFjQueryNew")
    @CheckAccessToken
    @ApiOperation(value = "查询上传附件管理列表(新)", notes = "查询上传附件管理列表(新)", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFjQueryNew(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<GxYyWjgl> gxYyWjgls = null;
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if ("1".equals(CommonUtil.formatEmptyValue(hashMap.get("role")))) {
            hashMap.put("userId", "");
        } else if ("1002".equals(CommonUtil.formatEmptyValue(hashMap.get("role")))) {

        }
        Map resultMap = wjglService.getGxYyWjglNew(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }
}
