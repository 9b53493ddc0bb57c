package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryController {
    @Autowired
    QueryService queryService;
    @Autowired
    UserService userService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    JkglModelService jkglModelService;

    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceWwsqCqzxxByBdc")
    @Rzgl(czlx = "700012", czlxmc = "产权查询")
    @CheckAccessToken
    @ApiOperation(value = "产权证信息查询，只查不动产数据", notes = "产权证信息查询，只查不动产数据", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceWwsqCqzxxBdc(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"gxrmc\":\"关系人名称、证书权利人之一\",\"gxrzjh\":\"关系人证件号、证书权利人证件号之一\",\"bdcdyh\":\"不动产单元号、模糊查询、选填\",\"zl\":\"坐落、模糊查询、选填\",\"cqzh\":\"产权证号、精准查询、选填\",\"cqzhjc\":\"产权证号简称、精准查询（证号去除中文字）、选填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"cqxx\":[{\"zl\":\"坐落:示例区示例镇示例街1幢01\",\"sfcf\":\"查封状态 是否查封（0是，1否）:1\",\"fczh\":\"房产证号:皖(2018)合肥市不动产权第40034320号\",\"bdcdybh\":\"不动产单元编号:13652159\",\"bdcdyh\":\"不动产单元号:340104000000GB00000F18150005\",\"mj\":\"房屋面积:63\",\"sfdy\":\"抵押状态 是否抵押（0是，1否）:1\",\"zsly\":\"证书来源（2：新证书3：老证书）\",\"xmid\":\"项目id\",\"fwjg\":\"房屋结构代码\",\"fwjgMc\":\"房屋结构名称\",\"fwlx\":\"房屋类型代码\",\"fwlxMc\":\"房屋类型名称\",\"ghyt\":\"规划用途代码\",\"ghytMc\":\"规划用途名称\",\"fwxz\":\"房屋性质代码\",\"fwxzMc\":\"房屋性质名称\",\"zcs\":\"总层数\",\"szc\":\"所在层\",\"jgsj\":\"竣工时间\",\"jznf\":\"建筑年份\",\"qlr\":[{\"qlrmc\":\"权利人名称\",\"qlrzjzl\":\"权利人证件种类代码：1\",\"qlrzjmc\":\"权利人证件种类：身份证\",\"qlrzjh\":\"权利人证件号\",\"gyfs\":\"共有方式代码：0\",\"gyfsMc\":\"共有方式名称：单独所有\",\"qlbl\":\"共有比例: 100\",\"cqzh\":\"产权证号,分别持证权利人对应的产权证号:皖(2018)合肥市不动产权第40034320号\"}],\"proid\":\"\",\"gxr\":\"\",\"gxrzjh\":\"\"}]}}") String cs) {
        String code = "0007";
        ResponseCqzxxDataEntity responseCqzxxDataEntity = null;
        List<ResponseCqzxxDataDetailEntity> responseCqzxxDataDetailEntities = new ArrayList<ResponseCqzxxDataDetailEntity>();
        RequestCqzxxDataEntity requestCqzxxDataEntity = null;
        Map requestCqzxxDataEntityMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrzjh")))) {
                code = "0000";
            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("xmid")))) {
                code = "0000";
            } else {
                if (2 == requestMainEntity.getHead().getRole()) {
                    requestCqzxxDataEntityMap.put("gxrmc", user.getRealName());
                    requestCqzxxDataEntityMap.put("gxrzjh", user.getUserZjid());
                    code = "0000";
                } else {
                    UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
                    if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                        //请求中指定了orgId
                        if (requestCqzxxDataEntityMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))) {
                            //orgId是自己
                            if (StringUtils.equals(userAndOrg.getOrgId(), CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))) {
                                requestCqzxxDataEntityMap.put("gxrmc", userAndOrg.getOrganizeName());
                                requestCqzxxDataEntityMap.put("gxrzjh", userAndOrg.getOrganizeTyXyDm());
                                code = "0000";
                            } else {
                                GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")));
                                if (organize != null && StringUtils.isNotBlank(organize.getParentOrgId()) && StringUtils.equals(userAndOrg.getOrgId(), organize.getParentOrgId())) {
                                    requestCqzxxDataEntityMap.put("gxrmc", organize.getOrgName());
                                    //父级，依然用自己的
                                    requestCqzxxDataEntityMap.put("gxrzjh", userAndOrg.getOrganizeTyXyDm());
                                    code = "0000";
                                } else {
                                    code = "0035";
                                }
                            }
                        } else {
                            requestCqzxxDataEntityMap.put("gxrmc", userAndOrg.getOrganizeName());
                            requestCqzxxDataEntityMap.put("gxrzjh", userAndOrg.getOrganizeTyXyDm());
                            code = "0000";
                        }
                    } else {
                        code = "0044";
                    }
                }
            }
            if (StringUtils.equals("0000", code)) {
                code = "2001";
                requestCqzxxDataEntity = PublicUtil.getBeanByJsonObj(requestCqzxxDataEntityMap, RequestCqzxxDataEntity.class);
                String xzqydm = requestMainEntity.getHead().getXzqydm();
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
                responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                if (responseCqzxxDataEntity != null && responseCqzxxDataEntity.getCqxx() != null) {
                    for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity : responseCqzxxDataEntity.getCqxx()) {
                        if (StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getBdcdyh())) {
                            responseCqzxxDataDetailEntities.add(responseCqzxxDataDetailEntity);
                        }
                        responseCqzxxDataEntity.setCqxx(responseCqzxxDataDetailEntities);
                    }
                    code = "0000";
                }
            } else {
                code = "0024";
            }
        }
        return new ResponseMainEntity(code, responseCqzxxDataEntity);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceBaHtxx")
    @CheckAccessToken
    @ApiOperation(value = "根据合同编号获取合同信息", notes = "根据合同编号获取合同信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceBaHtxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        ResponseQlrxxDataEntity responseQlrxxDataEntity = null;
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
        RequestQlrxxDataEntity requestQlrxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getRealName())
                && StringUtils.isNotBlank(userAndOrg.getUserZjId()) && requestQlrxxDataEntity != null && StringUtils.isNotBlank(requestQlrxxDataEntity.getHtbh())){
            if(userAndOrg.getBelongRole()!=null&&userAndOrg.getBelongRole()==3){
                if(StringUtils.isNotBlank(requestQlrxxDataEntity.getQlrmc()) && StringUtils.isNotBlank(requestQlrxxDataEntity.getQlrzjh())){
                    code = "0000";
                }
            }else{
                requestQlrxxDataEntity.setQlrmc(userAndOrg.getRealName());
                requestQlrxxDataEntity.setLxdh(userAndOrg.getLxDh());
                requestQlrxxDataEntity.setQlrzjh(userAndOrg.getUserZjId());
                code = "0000";
            }
            if(StringUtils.equals("0000",code)){
                /**
                 * 校验抵押、查封信息
                 */
                code = queryService.validateSqxxDyAndCf(requestQlrxxDataEntity);
            }
            if(StringUtils.equals("0000",code)){

                List<ResponseQlrxxDataEntity> responseQlrxxDataEntityList = new ArrayList<>();
                /**
                 * 指定单位代码调用合同查询接口，其余使用原有服务
                 */
                if(null != AppConfig.getProperty("register.dwdm") && StringUtils.equals(AppConfig.getProperty("register.dwdm"),"321283")){
                    JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"),"wwsq.query.bahtxx.htbh.url");
                    responseQlrxxDataEntityList = queryService.getAcceptanceBaHtxxList(requestQlrxxDataEntity, jkglModel);
                    if(null!= responseQlrxxDataEntityList && CollectionUtils.isNotEmpty(responseQlrxxDataEntityList)){
                        responseQlrxxDataEntity = responseQlrxxDataEntityList.get(0);
                    }
                }else{
                    responseQlrxxDataEntity = queryService.getAcceptanceBaHtxx(requestQlrxxDataEntity);
                }
                code = "0000";
                if (responseQlrxxDataEntity == null) {
                    code = "2001";
                }
            }
        }
        return new ResponseMainEntity(code, responseQlrxxDataEntity);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceBaHtxxList")
    @CheckAccessToken
    @ApiOperation(value = "根据合同编号获取合同信息", notes = "根据合同编号获取合同信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceBaHtxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        ResponseQlrxxDataEntity responseQlrxxDataEntity = null;
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
        RequestQlrxxDataEntity requestQlrxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        List<ResponseQlrxxDataEntity> requestQlrxxDataEntityList = new ArrayList<>();
        if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getRealName())
                && StringUtils.isNotBlank(userAndOrg.getUserZjId()) && requestQlrxxDataEntity != null && StringUtils.isNotBlank(requestQlrxxDataEntity.getHtbh())){
            if(userAndOrg.getBelongRole()!=null&&userAndOrg.getBelongRole()==5){
                code = "0000";
            }
            if(StringUtils.equals("0000",code)){
                /**
                 * 校验抵押、查封信息
                 */
                code = queryService.validateSqxxDyAndCf(requestQlrxxDataEntity);
            }
            if(StringUtils.equals("0000",code)){
                //这些行政区域用商品房合同查询接口
                boolean jzdq = StringUtils.equals("210700", xzqydm) || StringUtils.equals("210702", xzqydm)
                        || StringUtils.equals("210703", xzqydm)|| StringUtils.equals("210711", xzqydm)
                        || StringUtils.equals("210704", xzqydm)|| StringUtils.equals("210705", xzqydm)
                        || StringUtils.equals("210782", xzqydm);
                if(jzdq){
                    String jkgjz = "wwsq.query.bahtxx.spf.url";
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                    requestQlrxxDataEntityList = queryService.getAcceptanceJyHtxxList(requestQlrxxDataEntity,jkglModel);
                }else{
                    if(AppConfig.getProperty("register.dwdm").equals("340225")){
                        requestQlrxxDataEntityList = queryService.getAccepatanceEtlHtxx(requestQlrxxDataEntity);
                    }else {
                        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.query.bahtxx.htbh.url");
                        requestQlrxxDataEntityList = queryService.getAcceptanceBaHtxxList(requestQlrxxDataEntity, jkglModel);
                    }
                }
                code = "0000";
                if (CollectionUtils.isEmpty(requestQlrxxDataEntityList)) {
                    code = "2001";
                }
            }
        }
        return new ResponseMainEntity(code, requestQlrxxDataEntityList);
    }

}
