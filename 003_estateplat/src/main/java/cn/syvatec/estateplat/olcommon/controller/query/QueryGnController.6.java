package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestZfxxCxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZfxxCxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {
    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    private ZdService zdService;
    /**
     * AES加密信息
     * @param requestMainEntity 入参{"head":{"access_token":"用户唯一标识token"},"data":{"encodeKey":"加密字符串"}}
     * @return 出参{"head":{"code":"返回code编码","msg":"返回code名称"},"data":{"encodeValue":"加密字符串"}}
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/encrypt")
    @ApiOperation(value = "AES加密信息", notes = "AES加密信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity encrypt(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"encodeKey\":\"加密字符串\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"encodeValue\":\"加密字符串\"}}") String apiDoc) {
        String code = "0007";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String value = "";
        if (hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("encodeKey")))) {
            logger.info("/v2/queryModel/encrypt:{}", hashMap.keySet());
            String src = hashMap.get("encodeKey").toString().trim();
            String keyStr;
            if(StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("keyStr")))){
                keyStr = Constants.AES_KEY;
            }else{
                keyStr = hashMap.get("keyStr").toString().trim();
            }
            try {
                value = AESEncrypterUtil.Encrypt(src, keyStr);
            }catch (Exception e){
                logger.error("queryModel/encrypt", e);
            }
            if(StringUtils.isNotBlank(value)){
                code = "0000";
            }else{
                code = "2001";
            }
        }
        Map result = new HashMap();
        result.put("encodeValue", value);
        return new ResponseMainEntity(code, result);
    }
    /**
     * 根据配置项、字典类型及共享字典编码获取配置信息
     * @param requestMainEntity 入参{"head":{"access_token":"用户唯一标识token"},"data":{"configKey":"配置"}}
     * @return 出参{"head":{"code":"返回code编码","msg":"返回code名称"},"data":{"configValue":"配置字符串"}}
     */
    @ResponseBody
    @PostMapping("/v2/queryModel/appConfig")
    @CheckAccessToken
    @ApiOperation(value = "配置信息", notes = "配置信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity appConfig(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"configKey\":\"配置\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"configValue\":\"配置字符串\"}}") String apiDoc) {
        String code = "0000";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String configValue = "";
        List<GxYyZdDz> gxYyZdDzs = new ArrayList<GxYyZdDz>();
        List<Dict> dictList = new ArrayList<Dict>();
        GxYyZdDz gxYyZdDzsByDmMc = null;
        GxYyZdDz gxYyZdDzsBySjdmMc = null;
        if (hashMap != null) {
            String configKey = CommonUtil.formatEmptyValue(hashMap.get("configKey"));
            String sjlyZdbm = CommonUtil.formatEmptyValue(hashMap.get("sjlyZdbm"));
            String zdType = CommonUtil.formatEmptyValue(hashMap.get("zdType"));

            if (StringUtils.isNotBlank(configKey)) {
                configValue = CommonUtil.formatEmptyValue(AppConfig.getProperty(configKey));
            }
            if (StringUtils.isNotBlank(zdType)) {
                dictList = zdService.getRedisUtilsDictByZdType(zdType);
            }
            if (StringUtils.isNotBlank(sjlyZdbm)) {
                gxYyZdDzs = zdService.gettGxYyZdDzList(sjlyZdbm);
            }
            String dm = CommonUtil.formatEmptyValue(hashMap.get("dm"));
            String mc = CommonUtil.formatEmptyValue(hashMap.get("mc"));
            boolean flag = StringUtils.isNotBlank(sjlyZdbm) &&
                    (StringUtils.isNotBlank(dm) || StringUtils.isNotBlank(mc));
            if (flag) {
                gxYyZdDzsByDmMc = zdService.getRedisGxYyZdDzByDmMc(sjlyZdbm, dm, mc);
            }
            String sjdm = CommonUtil.formatEmptyValue(hashMap.get("sjdm"));
            String sjmc = CommonUtil.formatEmptyValue(hashMap.get("sjmc"));
            boolean flag1 = StringUtils.isNotBlank(sjlyZdbm) &&
                    (StringUtils.isNotBlank(sjdm) || StringUtils.isNotBlank(sjmc));
            if (flag1) {
                gxYyZdDzsBySjdmMc = zdService.getRedisGxYyZdDzBySjdmMc(sjlyZdbm, sjdm, sjmc);
            }
        }
        Map result = new HashMap();
        result.put("gxYyZdDzsByDmMc", gxYyZdDzsByDmMc);
        result.put("gxYyZdDzsBySjdmMc", gxYyZdDzsBySjdmMc);
        result.put("gxYyZdDzs", gxYyZdDzs);
        result.put("dictList", dictList);
        result.put("configValue", configValue);
        return new ResponseMainEntity(code, result);
    }
    /**
     * 接口信息：按配置项或接口管理信息获取接口地址与token，并转发jsonStr
     * @param requestMainEntity 入参data：configUrl、configToken 或 xzqydm、jkgjz，以及 jsonStr
     * @return 出参data：接口返回结果
     */
    @ResponseBody
    @PostMapping("/v2/queryModel/httpClientPost")
    @CheckAccessToken
    @ApiOperation(value = "接口信息", notes = "接口信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity httpClientPost(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String result = "";
        String queryUrl = "";
        String accessToken = "";
        String configUrl = CommonUtil.formatEmptyValue(hashMap.get("configUrl"));
        String xzqydm = CommonUtil.formatEmptyValue(hashMap.get("xzqydm"));
        String jkgjz = CommonUtil.formatEmptyValue(hashMap.get("jkgjz"));
        if(StringUtils.isNoneBlank(configUrl)){
            queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty(configUrl));
            String configToken = CommonUtil.formatEmptyValue(hashMap.get("configToken"));
            if(StringUtils.isNoneBlank(configToken)){
                accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty(configToken)));
            }
        }else if(StringUtils.isNoneBlank(xzqydm,jkgjz)){
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
            if(jkglModel != null){
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }
        }
        if(StringUtils.isNoneBlank(queryUrl)){
            result = publicModelService.httpClientPost(JSON.toJSONString(hashMap.get("jsonStr")),null,queryUrl.trim() + accessToken,null,null);
        }
        return new ResponseMainEntity(code, result);
    }
    @ResponseBody
    @RequestMapping("/v2/queryModel/getZfxxcxByQlrList")
    @CheckAccessToken
    @ApiOperation(value = "根据权利人信息查询房屋信息", notes = "根据权利人信息查询房屋信息", response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getZfxxcxByQlrList(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"data\":{\"qlrxx\":[{\"qlrmc\":\"权利人名称\"," +
            "\"zjh\":\"权利人证件号码\"}]},\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：{\"data\":[{\"ghyt\":\"用途名称\",\"ghytdm\":\"用途代码\",\"qlrmc\":\"权利人名称\"," +
            "\"qlrzjh\":\"权利人证件号\",\"zl\":\"坐落\"}],\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String apiDoc){
        String code = "0007";
        List<ResponseZfxxCxDataEntity> responseZfxxCxDataEntityList = null;
        RequestZfxxCxDataEntity requestZfxxCxDataEntity = (RequestZfxxCxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestZfxxCxDataEntity.class);
        if(requestZfxxCxDataEntity!=null&&CollectionUtils.isNotEmpty(requestZfxxCxDataEntity.getQlrxx())){
            responseZfxxCxDataEntityList = queryGnService.getZfxxcxByQlrList(requestZfxxCxDataEntity);
            if(responseZfxxCxDataEntityList!=null&&CollectionUtils.isNotEmpty(responseZfxxCxDataEntityList)){
                code = "0000";
            }else{
                code= "2001";
            }
        }
        return new ResponseMainEntity(code,responseZfxxCxDataEntityList);
    }
    @ResponseBody
    @RequestMapping("/v2/queryModel/getCqzs")
    @CheckAccessToken
    @ApiOperation(value = "产权证书查询接口", notes = "通过产权证号、坐落、房屋代码查询产权信息",response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getCqzs(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"data\":{\"CQZH\":\"产权证号 必须有一个有值\",\"FWDM\":\"房屋代码\",\"ZL\":\"房屋坐落\"}," +
            "\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：{\"data\":[{\"bDCDYH\":\"不动产单元号\",\"bDCLX\":\"不动产类型名称\",\"bDCLXDM\":\"\"," +
            "\"cFXX\":[{\"bDCDYH\":\"不动产单元号\",\"cFJG\":\"查封机构\",\"cFJSSJ\":\"查封结束时间\",\"cFKSSJ\":\"查封开始时间\",\"cFLX\":\"查封类型\"," +
            "\"cFLXDM\":\"查封类型代码\",\"cFWH\":\"查封文号\",\"cQZH\":\"产权证号\",\"dJSJ\":\"登记时间\",\"fJ\":\"附记\",\"fWDM\":\"房屋代码\"," +
            "\"qSZT\":\"权属状态\"}],\"cQZH\":\"产权证号\",\"dYXX\":[{\"bDCDJZMH\":\"不动产登记证明号\",\"bDCDYH\":\"不动产单元号\",\"cQZH\":\"产权证号\"," +
            "\"dBFW\":\"担保范围\",\"dJSJ\":\"登记时间\",\"dYFS\":\"抵押方式名称\",\"dYFSDM\":\"抵押方式代码\",\"dYJE\":\"抵押金额\"," +
            "\"dYJSSJ\":\"抵押结束时间\",\"dYKSSJ\":\"抵押开始时间\",\"dYQR\":\"抵押权人\",\"dYR\":\"抵押人\",\"fJ\":\"附记\",\"fWDM\":\"房屋代码\"," +
            "\"qSZT\":\"权属状态\"}],\"fCZFZSJ\":\"发证时间\",\"fJH\":\"房间号\",\"fTMJ\":\"分摊面积\",\"fWDM\":\"房屋代码\",\"fWJG\":\"房屋结构名称\"," +
            "\"fWJGDM\":\"房屋结构代码\",\"fWLX\":\"房屋类型名称\",\"fWLXDM\":\"房屋类型代码\",\"fWXZ\":\"房屋性质名称\",\"fWXZDM\":\"房屋性质代码\"," +
            "\"jZMJ\":\"建筑面积\",\"mYC\":\"名义层\",\"qLJSSJ\":\"权利结束时间\",\"qLLX\":\"权利类型名称\",\"qLLXDM\":\"权利类型代码\"," +
            "\"qLQSSJ\":\"权利起始时间\",\"qLR\":[{\"cQZH\":\"产权证号\",\"gYFS\":\"共有方式名称\",\"gYFSDM\":\"共有方式代码\",\"qLBL\":\"共有比例\"," +
            "\"qLRMC\":\"产权人\",\"qLRZJH\":\"产权证证件号码\",\"qLRZJZL\":\"产权人证件种类\",\"qLRZJZLDM\":\"产权人证件种类代码\"}],\"qLXZ\":\"权利性质名称\"," +
            "\"qLXZDM\":\"权利性质代码\",\"sZC\":\"实际层\",\"tDDYMJ\":\"独用土地面积\",\"tDFTMJ\":\"分摊土地面积\",\"tDSYQMJ\":\"土地使用权面积\"," +
            "\"tNMJ\":\"套内面积\",\"yT\":\"房屋用途 名称\",\"yTDM\":\"\",\"yYXX\":[{\"bDCDYH\":\"不动产单元号\",\"dJSJ\":\"登记时间\",\"fJ\":\"附记\"," +
            "\"fWDM\":\"房屋代码\",\"qSZT\":\"权属状态\",\"yYSQR\":\"异议申请人\",\"yYSQRZJHM\":\"申请人证件号码\",\"yYSX\":\"异议事项\"}]," +
            "\"zCS\":\"总层数\",\"zL\":\"坐落\",\"zRZH\":\"自然幢号\"}],\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String apiDoc){
        String code = "0007";
        List<ResponseTzCqzsDataEntity> responseTzCqzsDataEntity = null;
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        Map<String,String> requestCqzs = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        boolean flag = requestCqzs != null && (StringUtils.isNotEmpty(requestCqzs.get("CQZH")) ||
                StringUtils.isNotEmpty(requestCqzs.get("FWDM")) ||
                StringUtils.isNotEmpty(requestCqzs.get("ZL")) ||
                StringUtils.isNotEmpty(requestCqzs.get("BDCDYH")));
        if(flag) {
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzs.url");
            if (StringUtils.equals("321281", xzqydm) || StringUtils.equals("321200", xzqydm) || StringUtils.equals("321201", xzqydm)) {
                responseTzCqzsDataEntity = queryGnService.getCqzs(requestCqzs, jkglModel);
            } else if (StringUtils.equals("321204", xzqydm)) {
                responseTzCqzsDataEntity = queryGnService.getCqzsByWwsqCqzxx(requestCqzs,jkglModel);
            }
            if(responseTzCqzsDataEntity!=null){
                code = "0000";
            }else {
                code = "2001";
            }
        }else {
            //缺少参数
            code = "0052";
        }
        return new ResponseMainEntity(code,responseTzCqzsDataEntity);
    }

}
