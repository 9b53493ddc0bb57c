package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyQqxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzhDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestJtcyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxAndHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFcxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseYcFwxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.GxYyQqxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjHtxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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
    @Autowired
    ApplyQueryDjHtxxService applyQueryDjHtxxService;
    @Autowired
    GxYyQqxxService gxYyQqxxService;

    @ResponseBody
    @RequestMapping("/v2/queryModel/getSpfBahtxxByQlr")
    @CheckAccessToken
    @ApiOperation(value = "根据当前登录用户获取商品房备案合同信息List", notes = "根据当前登录用户获取商品房备案合同信息List", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSpfBahtxxByQlr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = null;
        HashMap<String, String> requestHtxx = (HashMap)PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        if(StringUtils.equals("2",String.valueOf(requestMainEntity.getHead().getRole()))){
            User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                requestHtxx.put("qlrmc", user.getRealName());
                requestHtxx.put("qlrzjh", user.getUserZjid());
                code = "0000";
            }
        }else{
            GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
            if (org != null && !StringUtils.isBlank(org.getOrgName()) && !StringUtils.isBlank(org.getOrgTyxydm())) {
                requestHtxx.put("qlrmc", org.getOrgName());
                requestHtxx.put("qlrzjh", org.getOrgTyxydm());
                code = "0000";
            }
            else {
                code = "0040";
            }
        }
        if(StringUtils.equals("0000",code)){
            String jkgjz = "wwsq.bahtxx.spf.qlr.url";
            List<String> xzqydmList = jkglModelService.getXzqydmListByJkgjz(jkgjz);
            if (CollectionUtils.isNotEmpty(xzqydmList)) {
                responseDwHtxxDataEntityList = applyQueryDjHtxxService.getSpfBahtxxAllByQlr(requestHtxx, jkgjz, xzqydmList);
            }
        }
        return new ResponseMainEntity(code, responseDwHtxxDataEntityList);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceFcGxrxx")
    @CheckAccessToken
    @ApiOperation(value = "获取房产关系人信息", notes = "获取房产关系人信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceFcGxrxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        ResponseQlrxxDataEntity responseQlrxxDataEntity = null;
        RequestQlrxxDataEntity requestQlrxxDataEntity = (RequestQlrxxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (requestQlrxxDataEntity != null) {
            if(StringUtils.isNotBlank(requestQlrxxDataEntity.getSqdjlx()) && StringUtils.isNotBlank(requestQlrxxDataEntity.getBah())){
                responseQlrxxDataEntity = queryService.getAcceptanceFcGxrxx(requestQlrxxDataEntity);
                if (responseQlrxxDataEntity != null) {
                    code = "0000";
                } else {
                    code = "2001";
                }
            }

        }
        return new ResponseMainEntity(code, responseQlrxxDataEntity);
    }

    /**
     * 预测户室信息查询接口
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getYchsxx")
    @CheckAccessToken
    @ApiOperation(value = "根据预售房屋编码查询预测户室信息", notes = "根据预售房屋编码查询预测户室信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getYchsxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        ResponseYcFwxxEntity responseYcFwxxEntity = new ResponseYcFwxxEntity();
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (map != null && map.get("ysfwbm") != null && StringUtils.isNotBlank(map.get("ysfwbm").toString())) {
            responseYcFwxxEntity = queryService.ychsbyysfwbm(map);
            if (responseYcFwxxEntity != null) {
                code = "0000";
            }else{
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, responseYcFwxxEntity);
    }

    /**
     * 合肥房产接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwbm")
    @CheckAccessToken
    @ApiOperation(value = "合肥房产接口", notes = "合肥房产接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        ResponseFcxxDataEntity responseFcxxEntity = new ResponseFcxxDataEntity();
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        if (map != null && map.get("badh") != null && StringUtils.isNotBlank(map.get("badh").toString())) {
            responseFcxxEntity = queryService.getFcxx(map);
            if (responseFcxxEntity != null) {
                code = "0000";
            }else{
                code = "2001";
            }
        }else{
            code = "2001";
        }
        return new ResponseMainEntity(code, responseFcxxEntity);
    }


    /**
     * 获取房产系统合同备案信息
     *
     * @param requestData
     * @return
     */
    @RequestMapping("/v2/queryModel/getBahtxxByCqzh")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "获房产系统合同备案信息", notes = "获房产系统合同备案信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getBahtxxByCqzh(@RequestBody RequestMainEntity requestData){
        RequestCxHtxxEntity param = (RequestCxHtxxEntity) PublicUtil.getBeanByJsonObj(requestData.getData(), RequestCxHtxxEntity.class);
        List<ResponseCqzxxAndHtxxDataEntity> data = null;
        String code;
        if (param != null && param.getCqzh() != null && !StringUtils.isBlank(String.valueOf(param.getCqzh()))) {
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            if (userAndOrg != null && userAndOrg.getUserZjId() != null && userAndOrg.getRole() != null) {
                if (userAndOrg.getRole() == 2) {
                    param.setQlrzjh(userAndOrg.getUserZjId());
                } else if (userAndOrg.getRole() == 3) {
                } else {
                    param.setQlrzjh(userAndOrg.getOrganizeTyXyDm());
                }
                if (StringUtils.isNotBlank(param.getQlrzjh())) {
                    param.setQlrzjh(TransformUtil.idCardNumOldChangeNew(param.getQlrzjh()));
                    RequestQlrxxDataEntity requestQlrxxDataEntity = new RequestQlrxxDataEntity();
                    requestQlrxxDataEntity.setSqlx(param.getSqlx());
                    requestQlrxxDataEntity.setZsly(param.getZsly());
                    requestQlrxxDataEntity.setCqzh(param.getCqzh());
                    requestQlrxxDataEntity.setBdcdybh(param.getBdcdybh());
                    requestQlrxxDataEntity.setQlrzjh(param.getQlrzjh());
                    code = queryService.validateSqxxDyAndCf(requestQlrxxDataEntity);
                    if (StringUtils.equals("0000", code)) {
                        if (StringUtils.equals("340122", Constants.register_dwdm)) {
                            data = queryService.getBahtxxByCqzhAndUserZjhSubsystem(param);
                        } else {
                            data = queryService.getBahtxxByCqzhAndUserZjh(param);
                        }
                    }
                } else {
                    code = "1006";
                }
            } else {
                code = "1026";
            }
        } else {
            code = "0052";
        }
        return new ResponseMainEntity(code, data);
    }

    /**
     * 获取产权登记系统产权证号下所有抵押信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceCqzdyxx")
    @CheckAccessToken
    @ApiOperation(value = "获取产权证号下所有抵押信息", notes = "获取产权证号下所有抵押信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceCqzdyxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        List<ResponseCqzDyxxDataEntity> responseCqzDyxxDataEntityList = null;
        RequestCqzhDataEntity requestCqzhDataEntity = (RequestCqzhDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqzhDataEntity.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            requestCqzhDataEntity.setQlrzjh(user.getUserZjid());
            responseCqzDyxxDataEntityList = queryService.getAcceptanceCqzdyxx(requestCqzhDataEntity);
            if (responseCqzDyxxDataEntityList != null) {
                code = "0000";
            } else {
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, responseCqzDyxxDataEntityList);
    }

    /**
     * 获取婚姻登记信息备案信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceBdcMdJhxxLhxxPoxx")
    @CheckAccessToken
    @ApiOperation(value = "配偶信息查询(不动产)", notes = "配偶信息查询(不动产)", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceBdcMdJhxxLhxxPoxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        String uuid = requestMainEntity.getHead().getUuid();
        List<ResponseJtcyPoxxDataEntity> responseJtcyPoxxDataEntityList = null;
        RequestJtcyDataEntity requestJtcyDataEntity = (RequestJtcyDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestJtcyDataEntity.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            if (requestJtcyDataEntity == null || StringUtils.isBlank(requestJtcyDataEntity.getQlrmc()) || StringUtils.isBlank(requestJtcyDataEntity.getQlrzjh())) {
                if (requestJtcyDataEntity == null) {
                    requestJtcyDataEntity = new RequestJtcyDataEntity();
                }
                requestJtcyDataEntity.setQlrmc(user.getRealName());
                requestJtcyDataEntity.setQlrzjh(user.getUserZjid());
            }
            HashMap hashMap = new HashMap<>(2);
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            Map<String, String> sqidMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            hashMap.put("xzqydm", xzqydm);
            hashMap.put("sqid", sqidMap != null ? sqidMap.get("sqid") : null);
            responseJtcyPoxxDataEntityList = queryService.getAcceptanceBdcMdJhxxLhxxPoxx(requestJtcyDataEntity, hashMap);
            if (responseJtcyPoxxDataEntityList != null) {
                code = "0000";
            } else {
                code = "2001";
            }
            if(StringUtils.isNotBlank(uuid)) {
                Map mapGxYyQqxx = new HashMap<>(2);
                mapGxYyQqxx.put("qquuid", uuid);
                mapGxYyQqxx.put("qqzt", "1");
                List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                    code = "0000";
                    responseJtcyPoxxDataEntityList = new ArrayList<>();
                }
            }

        }
        return new ResponseMainEntity(code, responseJtcyPoxxDataEntityList);
    }


    /**
     * 获取现属于居民的所有家庭成员信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceCzrkxxbJtcy")
    @CheckAccessToken
    @ApiOperation(value = "家庭成员户籍信息查询", notes = "家庭成员户籍信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceCzrkxxbJtcy(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        List<ResponseJtcyxxDataEntity> responseJtcyxxDataEntityList = null;
        String uuid = requestMainEntity.getHead().getUuid();
        RequestJtcyDataEntity requestJtcyDataEntity = (RequestJtcyDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestJtcyDataEntity.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            if (requestJtcyDataEntity == null || StringUtils.isBlank(requestJtcyDataEntity.getQlrmc()) || StringUtils.isBlank(requestJtcyDataEntity.getQlrzjh())) {
                if (requestJtcyDataEntity == null) {
                    requestJtcyDataEntity = new RequestJtcyDataEntity();
                }
                requestJtcyDataEntity.setQlrmc(user.getRealName());
                requestJtcyDataEntity.setQlrzjh(user.getUserZjid());
            }
            HashMap hashMap = new HashMap<>(2);
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            Map<String, String> sqidMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            hashMap.put("xzqydm", xzqydm);
            hashMap.put("sqid", sqidMap != null ? sqidMap.get("sqid") : null);
            responseJtcyxxDataEntityList = queryService.getAcceptanceCzrkxxbJtcy(requestJtcyDataEntity, hashMap);
            if (responseJtcyxxDataEntityList != null) {
                code = "0000";
            } else {
                code = "2001";
            }
            if(StringUtils.isNotBlank(uuid)) {
                Map mapGxYyQqxx = new HashMap<>(2);
                mapGxYyQqxx.put("qquuid", uuid);
                mapGxYyQqxx.put("qqzt", "1");
                List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                    code = "0000";
                    responseJtcyxxDataEntityList = new ArrayList<>();
                }
            }
        }
        return new ResponseMainEntity(code, responseJtcyxxDataEntityList);
    }
}
