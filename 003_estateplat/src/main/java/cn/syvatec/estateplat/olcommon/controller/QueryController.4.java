package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseClfHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponsetClfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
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
    @RequestMapping(value = "/v2/queryModel/getClfBahtxx")
    @CheckAccessToken
    @Rzgl(czlx = "600008", czlxmc = "存量房备案合同查询")
    @ApiOperation(value = "根据合同编号获取合同信息List", notes = "根据合同编号获取合同信息List", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getClfBahtxx(@RequestBody RequestMainEntity requestMainEntity,
                                           @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"htbh\":\"存量房合同编号、必填\"}}", value = "出参：{\"data\":[{\"barq\":\"备案日期，2019-03-19 这样的格式\",\"fcbahth\":\"房产备案合同号\",\"gxrxx\":[{\"gxrlx\":\"关系人类型，ywr 转让人、qlr 受让人放代码\",\"gxrlxdh\":\"关系人联系电话\",\"gxrmc\":\"关系人名称\",\"gxrsfzjzl\":\"关系人身份证件种类名称\",\"gxrtxdz\":\"通讯地址\",\"gxrzjh\":\"关系人证件号\",\"qlbl\":\"权利比例，0.5 这样的小数格式\"}],\"htfjList\":[],\"htqdrq\":\"合同签订日期，2019-03-19 这样的格式\",\"jyjg\":\"交易价格(单位元)\",\"zl\":\"坐落\"}],\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "0007";
        List<ResponseQlrxxDataEntity> responseQlrxxDataEntityList = null;
        //根据入参中的用户id获取用户信息
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        //解析出入参中Data的内容
        RequestQlrxxDataEntity requestQlrxxDataEntity = (RequestQlrxxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getRealName()) && StringUtils.isNotBlank(userAndOrg.getUserZjId())
                && requestQlrxxDataEntity != null && StringUtils.isNotBlank(requestQlrxxDataEntity.getHtbh())) {
            //权利人信息：单位取登录用户所属机构的，个人取登录用户的
            if (userAndOrg.getBelongRole() != null && userAndOrg.getBelongRole() == 3) {
                //单位信息取登录用户所属机构
                GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                if (org != null && StringUtils.isNotBlank(org.getOrgName()) && StringUtils.isNotBlank(org.getOrgTyxydm())) {
                    requestQlrxxDataEntity.setQlrmc(org.getOrgName());
                    requestQlrxxDataEntity.setQlrzjh(org.getOrgTyxydm());
                    code = "0000";
                }
            } else {
                //个人信息在user+dataEntity中
                requestQlrxxDataEntity.setQlrmc(userAndOrg.getRealName());
                requestQlrxxDataEntity.setLxdh(userAndOrg.getLxDh());
                requestQlrxxDataEntity.setQlrzjh(userAndOrg.getUserZjId());
                code = "0000";
            }
            if (StringUtils.equals("0000", code)) {
                //正常流程，进入查询
                String xzqydm = requestMainEntity.getHead().getXzqydm();
                if (StringUtils.isBlank(xzqydm)) {
                    xzqydm = AppConfig.getProperty("register.dwdm");
                }
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.bahtxx.htbh.url");
                if (StringUtils.equals(xzqydm, "321183")) {
                    //该区划走商品房备案合同接口查询
                    requestQlrxxDataEntity.setHtType("1");
                    Map resultMap = queryService.getSpfBahtxx(requestQlrxxDataEntity, jkglModel);
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                    if (StringUtils.equals("0000", code) && resultMap.get("resultList") != null) {

                        responseQlrxxDataEntityList = PublicUtil.getBeanListByJsonArray(resultMap.get("resultList"), ResponseQlrxxDataEntity.class);
                    } else {
                        responseQlrxxDataEntityList = new ArrayList<>();
                    }
                } else {
                    responseQlrxxDataEntityList = queryService.getClfBahtxx(requestQlrxxDataEntity);
                    if (responseQlrxxDataEntityList == null) {
                        responseQlrxxDataEntityList = new ArrayList<>();
                    }
                }
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, responseQlrxxDataEntityList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getBaHtxxByXmid")
    @CheckAccessToken
    @ApiOperation(value = "根据xmid获合同备案信息接口", notes = "根据xmid获合同备案信息接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getBaHtxxByXmid(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"xmid\":\"xmid、必填\"}}"
            , value = "出参{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"}," +
            "\"data\":{\"fcbahth\":\"\",\"zl\":\"\",\"jyjg\":\"\",\"gyfs\":\"\"," +
            "\"gxrxx\":[{\"gxrmc\":\"张三\",\"gxrsfzjzl\":\"身份证\",\"gxrzjh\":\"1231313324\",\"gxrlx\":\"qlr\"," +
            "\"gyfs\":\"\",\"gxrlxdh\":\"qlr\",\"gxrtxdz\":\"\",\"qlbl\":\"1\"}]}}") String cs) {
        List<ResponsetClfHtxxDataEntity> requestClfHtxx = new ArrayList<>();
        String code;
        //解析出入参中Data的内容
        ResponseClfHtxxEntity clfHtxxEntity = (ResponseClfHtxxEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ResponseClfHtxxEntity.class);
        //按xmid查询合同备案信息
        if (clfHtxxEntity != null && !StringUtils.isBlank(clfHtxxEntity.getXmid())) {
            //正常流程，进入查询
            requestClfHtxx = queryService.getClfHtxxByXmid(clfHtxxEntity);
            code = "0000";

        } else {
            //返回参数异常
            code = "0001";
        }
        return new ResponseMainEntity(code, requestClfHtxx);
    }

    /**
     * 单位期房合同信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getAcceptanceDwBaHtxx")
    @CheckAccessToken
    @ApiOperation(value = "根据(单位)合同编号获取合同信息(以后准备废掉)", notes = "根据(单位)合同编号获取合同信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceDwBaHtxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        ResponseDwHtxxDataEntity responseDwHtxxDataEntity = null;
        RequestQlrxxDataEntity requestQlrxxDataEntity = (RequestQlrxxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (requestQlrxxDataEntity != null && !StringUtils.isBlank(requestQlrxxDataEntity.getHtbh())) {
            if (StringUtils.equals("2", String.valueOf(requestMainEntity.getHead().getRole()))) {
                User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                    requestQlrxxDataEntity.setQlrmc(user.getRealName());
                    requestQlrxxDataEntity.setQlrzjh(user.getUserZjid());
                    code = "0000";
                }
            } else {
                GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                if (org != null && !StringUtils.isBlank(org.getOrgName()) && !StringUtils.isBlank(org.getOrgTyxydm())) {
                    requestQlrxxDataEntity.setQlrmc(org.getOrgName());
                    requestQlrxxDataEntity.setQlrzjh(org.getOrgTyxydm());
                    code = "0000";
                } else {
                    code = "0040";
                }
            }
        } else {
            code = "200219";
        }
        StringBuilder errorMsg = new StringBuilder();
        if (StringUtils.equals("0000", code)) {
            Map resultMap = queryService.getAcceptanceDwBaHtxx(requestQlrxxDataEntity);
            code = "0000";
            if (resultMap.get("result") != null) {
                responseDwHtxxDataEntity = (ResponseDwHtxxDataEntity) PublicUtil.getBeanByJsonObj(resultMap.get("result"), ResponseDwHtxxDataEntity.class);
            }
            if (resultMap.get("msg") != null) {
                errorMsg.append(resultMap.get("msg"));
            }
            if (responseDwHtxxDataEntity == null) {
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, errorMsg, responseDwHtxxDataEntity);
    }

    /**
     * 商品房备案合同信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getSpfBahtxx")
    @CheckAccessToken
    @ApiOperation(value = "获取商品房备案合同信息List", notes = "获取商品房备案合同信息List", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSpfBahtxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = null;
        RequestQlrxxDataEntity requestQlrxxDataEntity = (RequestQlrxxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (requestQlrxxDataEntity != null && !StringUtils.isBlank(requestQlrxxDataEntity.getHtbh())) {
            if (StringUtils.equals("2", String.valueOf(requestMainEntity.getHead().getRole()))) {
                User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                    requestQlrxxDataEntity.setQlrmc(user.getRealName());
                    requestQlrxxDataEntity.setQlrzjh(user.getUserZjid());
                    code = "0000";
                }
            } else {
                GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                if (org != null && !StringUtils.isBlank(org.getOrgName()) && !StringUtils.isBlank(org.getOrgTyxydm())) {
                    requestQlrxxDataEntity.setQlrmc(org.getOrgName());
                    requestQlrxxDataEntity.setQlrzjh(org.getOrgTyxydm());
                    code = "0000";
                } else {
                    code = "0040";
                }
            }
        } else {
            code = "200219";
        }
        StringBuilder errorMsg = new StringBuilder();
        if (StringUtils.equals("0000", code)) {
            Map resultMap = new HashMap<>();
            List responseQlrxxDataEntityList = new ArrayList<>();
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = AppConfig.getProperty("register.dwdm");
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.bahtxx.spf.url");
            if (StringUtils.equals(xzqydm, "321283")) {
                responseQlrxxDataEntityList = queryService.getAcceptanceBaHtxxList(requestQlrxxDataEntity, jkglModel);
                if (null != responseQlrxxDataEntityList && CollectionUtils.isNotEmpty(responseQlrxxDataEntityList)) {
                    responseDwHtxxDataEntityList = PublicUtil.getBeanListByJsonArray(responseQlrxxDataEntityList, ResponseDwHtxxDataEntity.class);
                } else {
                    code = "2001";
                }
            } else {
                resultMap = queryService.getSpfBahtxx(requestQlrxxDataEntity, jkglModel);
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                errorMsg.append(resultMap.get("msg"));
                if (StringUtils.equals("0000", code) && resultMap.get("resultList") != null) {
                    responseDwHtxxDataEntityList = PublicUtil.getBeanListByJsonArray(resultMap.get("resultList"), ResponseDwHtxxDataEntity.class);

                } else {
                    responseDwHtxxDataEntityList = new ArrayList<>();
                }
            }
        }
        return new ResponseMainEntity(code, errorMsg, responseDwHtxxDataEntityList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getSpfBahtxxAll")
    @CheckAccessToken
    @ApiOperation(value = "获取商品房备案合同信息List", notes = "获取商品房备案合同信息List", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSpfBahtxxAll(@RequestBody RequestMainEntity requestMainEntity
            ) {
        String code = "0007";
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = null;
        RequestQlrxxDataEntity requestQlrxxDataEntity = (RequestQlrxxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (requestQlrxxDataEntity != null && !StringUtils.isBlank(requestQlrxxDataEntity.getHtbh())) {
            if (StringUtils.equals("2", String.valueOf(requestMainEntity.getHead().getRole()))) {
                User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                    requestQlrxxDataEntity.setQlrmc(user.getRealName());
                    requestQlrxxDataEntity.setQlrzjh(user.getUserZjid());
                    code = "0000";
                }
            } else {
                GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                if (org != null && !StringUtils.isBlank(org.getOrgName()) && !StringUtils.isBlank(org.getOrgTyxydm())) {
                    requestQlrxxDataEntity.setQlrmc(org.getOrgName());
                    requestQlrxxDataEntity.setQlrzjh(org.getOrgTyxydm());
                    code = "0000";
                } else {
                    code = "0040";
                }
            }
        } else {
            code = "200219";
        }
        StringBuilder errorMsg = new StringBuilder();
        if (StringUtils.equals("0000", code)) {
            String jkgjz = "wwsq.query.bahtxx.spf.url";
            List<String> xzqydmList = jkglModelService.getXzqydmListByJkgjz(jkgjz);
            if (CollectionUtils.isNotEmpty(xzqydmList)) {
                responseDwHtxxDataEntityList = queryService.getSpfBahtxxAll(jkgjz, requestQlrxxDataEntity, xzqydmList);
            }
        }
        return new ResponseMainEntity(code, errorMsg, responseDwHtxxDataEntityList);
    }

}
