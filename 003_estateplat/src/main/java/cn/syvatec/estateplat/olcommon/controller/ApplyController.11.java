package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmSmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SpwxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spfxshtxx.ResponseJyxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.ResponseBjjdDataEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
@RequestMapping("/api")
public class ApplyController {

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    FjModelServiceImpl fjModelService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    QueryService queryService;

    /**
     * 接口名称：获取交易合同信息
     */
    @RequestMapping("/v2/applyModel/getJyhtClf")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity getJyhtClf(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        Map ret = new HashMap();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap != null && hashMap.size() > 0){
            ret = sqxxService.getJyhtClf(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code,ret);
    }


    /**
     * 接口名称：获取交易信息
     * 接口参数：合同编号(htbh)、类型(lx)，两者均不能为空
     */
    @RequestMapping("/v2/applyModel/getJyxx")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity getJyxx(@RequestBody RequestMainEntity requestMainEntity){
        String  code = "2001";
        ResponseJyxxEntity responseJyxxEntity = new ResponseJyxxEntity();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap != null && null != hashMap.get("htbh") && null != hashMap.get("lx")){
            String htbh = hashMap.get("htbh").toString();
            String lx = hashMap.get("lx").toString();
            if (StringUtils.isNotBlank(htbh) && StringUtils.isNotBlank(lx)){
                responseJyxxEntity = queryService.getJyxx(hashMap);
                if (null != responseJyxxEntity){
                    code = "0000";
                }
            }
        }
        return new ResponseMainEntity(code,responseJyxxEntity);
    }

    /**
     * 接口名称：根据受理编号列表(slbhs)查询办件进度
     */
    @RequestMapping("/v2/applyModel/getDjztFromPublic")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity getDjztFromPublic(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<ResponseBjjdDataEntity> resultList = new ArrayList<>();
        if (hashMap.get("slbhs") instanceof List) {
            List<String> slbhs = (List<String>) hashMap.get("slbhs");
            if (CollectionUtils.isNotEmpty(slbhs)) {
                resultList = applyModelService.getBjjdFromPublic(slbhs);
                code = "0000";
            }
        }
        return new ResponseMainEntity(code,resultList);
    }


    /**
     * 接口名称：申请管理统计
     * 仅管理角色(role为1)可用，其他角色返回2333
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/applyManage")
    @CheckAccessToken
    public ResponseMainEntity applyManage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        User user = loginModelService.getSessionFromRedis(request);
        if(user != null && user.getRole() != null && 1 == user.getRole().intValue()) {
            HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            hashMap = PublicUtil.supplementHourMinSecond(hashMap);
            //申请统计
            HashMap resultMap = applyModelService.countSqxx(hashMap);
            return new ResponseMainEntity(code,resultMap);
        }else{
            return new ResponseMainEntity("2333",new HashMap());
        }
    }

    /**
     * 接口名称：申请管理按申请类型统计
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/applyCountBySqlx")
    @CheckAccessToken
    public ResponseMainEntity applyCountBySqlx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        hashMap = PublicUtil.supplementHourMinSecond(hashMap);
        HashMap resultMap = applyModelService.applyCountBySqlx(hashMap);
        return new ResponseMainEntity(code,resultMap);
    }

    /**
     * 接口名称：保存视频问询申请信息
     * 已登录用户记为申请的创建人，返回码取自保存结果中的code
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/saveApplySpwxData")
    @CheckAccessToken
    @ApiOperation(value = "视频问询申请信息保存接口v2版", notes = "视频问询申请信息保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplySpwxData(@RequestBody RequestMainEntity requestData,HttpServletRequest request) {
        String code = "0007";
        SpwxModel spwxModel = (SpwxModel) PublicUtil.getBeanByJsonObj(requestData.getData(), SpwxModel.class);
        HashMap resultMap = new HashMap();
        if (spwxModel != null) {
            User user = loginModelService.getSessionFromRedis(request);
            if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
                spwxModel.getSqxx().setCreateUserGuid(user.getUserGuid());
            }
            resultMap = applyModelService.saveApplySpwxData(spwxModel);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
        }
        return new ResponseMainEntity(code,resultMap);
    }

    /**
     * 接口名称：分页查询视频问询申请信息
     * 管理角色按区域代码(qydm)过滤，其他用户按创建人过滤
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/queryApplySpwxList")
    @CheckAccessToken
    @Rzgl(czlx = "300002",czlxmc = "查看申请信息")
    @ApiOperation(value = "视频问询申请信息查询接口v2版", notes = "视频问询申请信息查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> queryApplySpwxList(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        HashMap resultMap = new HashMap();
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        User user = loginModelService.getSessionFromRedis(request);
        if(map != null && user != null && StringUtils.isNotBlank(user.getUserGuid())){
            if (user.getRole().intValue() == 1){
                map.put("qydm" , user.getQydm());
            }else{
                map.put("createUserGuid" , user.getUserGuid());
            }
        }
        if (map != null && map.size() > 0) {
            List<SpwxModel> spwxModelList = applyModelService.getSqxxSpwxModelByMap(PublicUtil.filterPageMapByV2(map));
            String totalNum = "0";
            if (CollectionUtils.isNotEmpty(spwxModelList)) {
                //获取sql的count
                map = PublicUtil.getTotalNum(map);
                List<GxYySpwxSm> gxYySpwxSmList = applyModelService.getGxYySpwxSmByMap(map);
                if (CollectionUtils.isNotEmpty(gxYySpwxSmList) && gxYySpwxSmList.get(0).getNum() != null) {
                    totalNum = gxYySpwxSmList.get(0).getNum();
                }
            }
            resultMap.put("totalNum", totalNum);
            resultMap.put("sqxxModelList",spwxModelList);
            code = "0000";
        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 返回输出流，swagger中不显示
     */
    @RequestMapping("/v2/applyModel/showSpwxFjPic")
    @ApiIgnore()
    public void  showSpwxFjPic(String sqid, String fileType, HttpServletResponse httpServletResponse){
        fjModelService.getSpwxFjOutPutStream(sqid, fileType, httpServletResponse);
    }

    /**
     * 接口名称：保存视频问询声明信息v2版
     * 返回码取自保存结果中的code
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/saveApplySpwxSmData")
    @CheckAccessToken
    @ApiOperation(value = "视频问询声明保存接口v2版", notes = "视频问询声明保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplySpwxSmData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        GxYySpwxSm gxYySpwxSm = (GxYySpwxSm) PublicUtil.getBeanByJsonObj(requestData.getData(), GxYySpwxSm.class);
        HashMap resultMap = new HashMap();
        if (gxYySpwxSm != null) {
            resultMap = applyModelService.saveSpwxSm(gxYySpwxSm);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
        }
        return new ResponseMainEntity(code,resultMap);
    }

    /**
     * 接口名称：按条件查询视频问询声明信息
     * 无查询结果时返回2001
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/selectApplySpwxSmData")
    @CheckAccessToken
    @ApiOperation(value = "视频问询声明查询接口v2版", notes = "视频问询声明查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<GxYySpwxSm>> selectApplySpwxSmData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        List<GxYySpwxSm> gxYySpwxSmList = null;
        HashMap gxYySpwxSm = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (gxYySpwxSm != null && gxYySpwxSm.size() > 0) {
            gxYySpwxSmList = applyModelService.getGxYySpwxSmByMap(gxYySpwxSm);
            if (CollectionUtils.isNotEmpty(gxYySpwxSmList)) {
                code = "0000";
            } else {
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, gxYySpwxSmList);
    }

    /**
     * 返回输出流，swagger中不显示
     */
    @RequestMapping("/v2/applyModel/showSpwxSmPic")
    @ApiIgnore()
    public void  showSpwxSmPic(String sqid, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest){
        fjModelService.getSpwxSmOutPutStream(sqid, httpServletResponse , httpServletRequest);
    }

    /**
     * 接口名称：保存视频问询声明的签名图片
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/saveSpwxPic")
    @CheckAccessToken
    @ApiOperation(value = "视频问询声明签名接口v2版", notes = "视频问询声明签名接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveSpwxPic(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        FjXmSmModule fjXmSmModule = (FjXmSmModule) PublicUtil.getBeanByJsonObj(requestData.getData(), FjXmSmModule.class);
        if (fjXmSmModule != null) {
            code = fjModelService.saveSpwxPic(fjXmSmModule);
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * 接口名称：证书验证
     * 检查产权证号(cqzh)是否已被使用
     */
    @RequestMapping("/v2/applyModel/validateAcceptanceCqzh")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity validateAcceptanceCqzh(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        Map map = new HashMap<>();
        ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity = (ResponseCqzxxDataDetailEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ResponseCqzxxDataDetailEntity.class);
        if (responseCqzxxDataDetailEntity != null && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getCqzh())){
            boolean result = applyModelService.checkCqzhWhetherUsed(responseCqzxxDataDetailEntity);
            map.put("result",result);
            code = "0000";
        }
        return new ResponseMainEntity(code,map);
    }

}
