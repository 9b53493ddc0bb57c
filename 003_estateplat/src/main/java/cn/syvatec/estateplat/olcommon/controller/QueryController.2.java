package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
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

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryController {

    private static final Logger logger = LoggerFactory.getLogger(QueryController.class);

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

    /**
     * 办理节点查询（进度查询）
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getWwsqBjxx")
    @Rzgl(czlx = "600004",czlxmc = "进度查询")
    @ApiOperation(value = "办件信息查询，不需要CheckAccessToken", notes = "办结节点信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getWwsqBjxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        //入参解析
        HashMap<String, String> dataMap = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        String sqrzjh = dataMap.get("sqrzjh");
        //空校验
        if(StringUtils.isNotBlank(sqrzjh)){
            resultMap = queryService.getWwsqBjxx(dataMap);
        }else{
            code="0001";
            logger.error("抚远进度查询接口入参为空！");
        }
        return new ResponseMainEntity(code, resultMap.get("data"));
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getWwsqzt")
    @Rzgl(czlx = "600004",czlxmc = "进度查询")
    @ApiOperation(value = "办结节点信息查询，不需要CheckAccessToken", notes = "办结节点信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getWwsqzt(@RequestBody RequestMainEntity requestMainEntity) {

        return getBjjd(requestMainEntity);
    }


    /**
     * 受理平台产权证信息查询
     *
     * @param requestMainEntity 通用入参
     * @param apiDoc            入参描述
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getAcceptanceWwsqCqzxx")
    @Rzgl(czlx = "700012", czlxmc = "产权查询")
    @CheckAccessToken
    @ApiOperation(value = "产权证信息查询", notes = "产权证信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceWwsqCqzxx(@RequestBody RequestMainEntity requestMainEntity,
                                                     @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"gxrmc\":\"关系人名称、证书权利人之一\",\"gxrzjh\":\"关系人证件号、证书权利人证件号之一\",\"bdcdyh\":\"不动产单元号、模糊查询、选填\",\"zl\":\"坐落、模糊查询、选填\",\"cqzh\":\"产权证号、精准查询、选填\",\"cqzhjc\":\"产权证号简称、精准查询（证号去除中文字）、选填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"cqxx\":[{\"zl\":\"坐落:示例区示例镇示例路1幢01\",\"sfcf\":\"查封状态 是否查封（0是，1否）:1\",\"fczh\":\"房产证号:皖(2018)示例市不动产权第00000001号\",\"bdcdybh\":\"不动产单元编号:13652159\",\"bdcdyh\":\"不动产单元号:000000000000GB00000F00000001\",\"mj\":\"房屋面积:63\",\"sfdy\":\"抵押状态 是否抵押（0是，1否）:1\",\"zsly\":\"证书来源（2：新证书3：老证书）\",\"xmid\":\"项目id\",\"fwjg\":\"房屋结构代码\",\"fwjgMc\":\"房屋结构名称\",\"fwlx\":\"房屋类型代码\",\"fwlxMc\":\"房屋类型名称\",\"ghyt\":\"规划用途代码\",\"ghytMc\":\"规划用途名称\",\"fwxz\":\"房屋性质代码\",\"fwxzMc\":\"房屋性质名称\",\"zcs\":\"总层数\",\"szc\":\"所在层\",\"jgsj\":\"竣工时间\",\"jznf\":\"建筑年份\",\"qlr\":[{\"qlrmc\":\"权利人名称\",\"qlrzjzl\":\"权利人证件种类代码：1\",\"qlrzjmc\":\"权利人证件种类：身份证\",\"qlrzjh\":\"权利人证件号\",\"gyfs\":\"共有方式代码：0\",\"gyfsMc\":\"共有方式名称：单独所有\",\"qlbl\":\"共有比例: 100\",\"cqzh\":\"产权证号,分别持证权利人对应的产权证号:皖(2018)示例市不动产权第00000001号\"}],\"proid\":\"\",\"gxr\":\"\",\"gxrzjh\":\"\"}]}}") String apiDoc) {
        String code = "0007";
        ResponseCqzxxDataEntity responseCqzxxDataEntity = null;
        Map requestCqzxxDataEntityMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
        //用户非空、用户名非空、用户身份证件号非空
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            //关系人校验
            //个人校验gxrmc、gxrzjh
            if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrzjh")))) {
                code = "0000";
            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmcmh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrzjhmh")))) {
                code = "0000";
            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc"))) && "320281".equals(Constants.register_dwdm)) {

                //320281只需gxrmc
                code = "0000";

            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("xmid")))) {
                //项目id
                //TODO 校验项目归属，用户是否有权限查看

                code = "0000";
            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("roomid"))) && "320400".equals(Constants.register_dwdm)) {
                //TODO 校验项目归属，用户是否有权限查看

                code = "0000";
            }

            //个人校验
            else if (2 == requestMainEntity.getHead().getRole()) {
                requestCqzxxDataEntityMap.put("gxrmc",user.getRealName());
                requestCqzxxDataEntityMap.put("gxrzjh",user.getUserZjid());
                code = "0000";
            } else if (5 == requestMainEntity.getHead().getRole() || 5 == userAndOrganize.getBelongRole() ) {
                //角色5直接放行
                code = "0000";
            } else {
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
                //企业校验
                if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                    if(requestCqzxxDataEntityMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))){
                        if(StringUtils.equals(userAndOrg.getOrgId(),CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))){
                            requestCqzxxDataEntityMap.put("gxrmc",userAndOrg.getOrganizeName());
                            requestCqzxxDataEntityMap.put("gxrzjh",userAndOrg.getOrganizeTyXyDm());
                            code = "0000";
                        }else{
                            //判断orgId是否为所属机构id的子机构
                            GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")));

                            if(organize != null && StringUtils.isNotBlank(organize.getParentOrgId()) && StringUtils.equals(userAndOrg.getOrgId(),organize.getParentOrgId())){
                                requestCqzxxDataEntityMap.put("gxrmc",organize.getOrgName());
                                requestCqzxxDataEntityMap.put("gxrzjh",userAndOrg.getOrganizeTyXyDm());
                                code = "0000";
                            }else{
                                code = "0035";
                            }
                        }
                    }else{
                        requestCqzxxDataEntityMap.put("gxrmc",userAndOrg.getOrganizeName());
                        requestCqzxxDataEntityMap.put("gxrzjh",userAndOrg.getOrganizeTyXyDm());
                        code = "0000";
                    }
                } else {
                    code = "0044";
                }
            }

            if(StringUtils.equals("0000",code)){
                code = "2001";
                String xzqydm = requestMainEntity.getHead().getXzqydm();
                if(StringUtils.isBlank(xzqydm)){
                    xzqydm = Constants.register_dwdm;
                }
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");

                RequestCqzxxDataEntity requestCqzxxDataEntity = (RequestCqzxxDataEntity) PublicUtil.getBeanByJsonObj(requestCqzxxDataEntityMap, RequestCqzxxDataEntity.class);
                responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                if (responseCqzxxDataEntity != null) {

                    code = "0000";
                }
            }else{
                code = "0024";
            }
        }
        return new ResponseMainEntity(code, responseCqzxxDataEntity);
    }

}
