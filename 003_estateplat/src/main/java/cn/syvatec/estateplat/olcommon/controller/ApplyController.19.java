package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.WwsqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjScdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sftg.SftgService;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST endpoints of the application module: bulk updates, queries, existence checks,
 * attachment lookup, and saving and pushing of developer registration application information.
 */
@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {

    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);


    Logger logger = Logger.getLogger(ApplyController.class);


    @Autowired
    ApplyModelService applyModelService;   //申请模块
    @Autowired
    FjModelServiceImpl fjModelService;   //附件模块
    @Autowired
    LoginModelServiceImpl loginModelService;//登陆模块
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ResourceService resourceService;
    @Autowired
    PushLifeService pushLifeService;
    @Autowired
    TaskExecutor taskExecutor;
    @Autowired
    PushPdfBdcdjScdjServiceImpl pushPdfBdcdjScdjService;

    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    SftgService  sftgService;

    /**
     * v2版申请信息更新
     * @param requestData
     * @return
     */
    @RequestMapping("/v2/applyModel/updateApplyDataList")
    @ResponseBody
    @Rzgl(czlx = "300001",czlxmc = "申请信息更新")
    @CheckAccessToken
    public ResponseMainEntity updateApplyDataList(@RequestBody RequestMainEntity requestData){
        String code  = "0007";
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestData.getData(),SqxxModel.class);
        List<HashMap> errorList =new ArrayList<>();
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            sqxxModelList.forEach(sqxxModel -> {
                if(StringUtils.isBlank(sqxxModel.getSqxx().getQydm())){
                    sqxxModel.getSqxx().setQydm(requestData.getHead().getXzqydm());
                }
                if(StringUtils.isBlank(sqxxModel.getSqxx().getQydm())){
                    sqxxModel.getSqxx().setQydm(Constants.register_dwdm);
                }
            });
            //获取登录人信息
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),requestData.getHead().getRole());
            boolean flag = userAndOrg != null && (5 == userAndOrg.getRole().intValue()
                    ||  5 == userAndOrg.getBelongRole().intValue()
                    ||  10 == userAndOrg.getBelongRole().intValue()
                    ||  8 == userAndOrg.getRole().intValue()
                    ||  6 == userAndOrg.getBelongRole().intValue()
                    ||  6 == userAndOrg.getRole().intValue()
                    ||  2 == userAndOrg.getRole().intValue()
                    ||  15 == userAndOrg.getRole().intValue()
                    ||  555 == userAndOrg.getRole().intValue()
                    ||  555 == userAndOrg.getRole().intValue()
                    ||  4 == userAndOrg.getRole().intValue()
                    ||  4 == userAndOrg.getBelongRole().intValue());
            if(flag){
                log4j.info("批量更新申請信息v2版:{},userAndOrg:{}",PublicUtil.getBeanListByJsonArray(sqxxModelList,Object.class),PublicUtil.getBeanByJsonObj(userAndOrg,Object.class));
                code = applyModelService.updateApplyDataList(sqxxModelList,userAndOrg,errorList);
            }else{
                code = "0034";// 用户信息不正确或者没有权限
            }
        }else{
            code = "0007";
        }

        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * 查询分页数据
     *
     * @return 返回查询到的分页数据
     */
    @RequestMapping("/v2/applyModel/selectMyPlShSqxxList")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity selectMyPlShSqxxList(@RequestBody RequestMainEntity requestData) {
        Map resultMap = null;
        String code = "0000";
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (map != null && map.containsKey("slbh") && !StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            //获取登录人信息
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),requestData.getHead().getRole());
            if(userAndOrg == null || StringUtils.isBlank(userAndOrg.getUserName()) || StringUtils.isBlank(userAndOrg.getRealName())){
                code = "1026";
            }else{
                if(2 == requestData.getHead().getRole().intValue() && StringUtils.isNotBlank(userAndOrg.getUserZjId())){
                    map.put("realName", userAndOrg.getRealName());
                    String userZjId = "";
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        userZjId = SM4Util.encryptData_ECB(userAndOrg.getUserZjId());
                    } else {
                        userZjId = AESEncrypterUtil.Encrypt(userAndOrg.getUserZjId(), Constants.AES_KEY);
                    }
                    map.put("userZjId",userZjId);
                    map.put("userName",userAndOrg.getUserName() );
                    map.put("userGuid", userAndOrg.getUserGuid());
                }
                else if (5 == requestData.getHead().getRole().intValue() || 5 == userAndOrg.getBelongRole().intValue()){

                    if(StringUtils.isNotBlank(userAndOrg.getOrgId())){
                        //可以查询自己关联的部门以及自己的数据
                        map.put("parentOrgId",userAndOrg.getOrgId());
                        if(map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))){//选了部门
                            //不是选了自己的部门就去判断是否用户数据权限
                            if(!StringUtils.equals(userAndOrg.getOrgId(),CommonUtil.formatEmptyValue(map.get("orgId")))){
                                GxYyRoleResource  scope = resourceService.getResourceScope();
                                if(scope != null && StringUtils.equalsAny(scope.getDataSelectScope(),"3","4")){// 可以选择单位下拉框

                                    GxYyOrganize org = organizeService.selectOrganizeByOrgIdAndParentOrgId(CommonUtil.formatEmptyValue(map.get("orgId")),userAndOrg.getOrgId());
                                    if(org == null){
                                        code = "0035";// 用户跟所在单位不存在隶属关系
                                    }
                                }else{
                                    code = "0047";// 用户没有查看部门
                                }
                            }
                        }else{//如果未传部门就将自己的部门放入查询条件中
                            map.put("orgId", userAndOrg.getOrgId());
                        }
                    }else{
                        code = "0044";//用户所在单位信息为空
                    }
                }
            }
            if (StringUtils.equals("0000", code)) {
                resultMap = applyModelService.selectMyPlShSqxxList(PublicUtil.filterPageMapByV2(map));
            }
            if(resultMap == null){
                resultMap = new HashMap();
            }
        } else {
            code = "0007";
            return new ResponseMainEntity(code, new ArrayList());
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 校验不动产单元号是否已存在申请信息
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/checkSqxx")
    @CheckAccessToken
    @ApiOperation(value = "验证申请信息接口v2版", notes = "验证申请信息接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkSqxxExist(@RequestBody RequestMainEntity requestData) {
        Map resultMap = null;
        String code = "0000";
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        //不动产单元号
        String bdcdyh = MapUtils.getString(map, "bdcdyh");
        String bdcdybh = MapUtils.getString(map, "bdcdybh");
        if (StringUtils.isBlank(bdcdyh) && StringUtils.isNotBlank(bdcdybh)) {
            bdcdyh = bdcdybh;
        }
        if (map == null || StringUtils.isBlank(bdcdyh)) {
            code = "0001";
            return new ResponseMainEntity(code, new HashMap());
        }
        resultMap = applyModelService.checkSqxxExist(map);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 批量验证申请信息
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/checkSqxxPl")
    @CheckAccessToken
    @ApiOperation(value = "批量验证申请信息接口v2版", notes = "批量验证申请信息接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkSqxxExistPl(@RequestBody RequestMainEntity requestData) {
        Map resultMap = new HashMap();
        String code = "0000";
        HashMap requestMap = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<HashMap> bdcdyhMapList = PublicUtil.getBeanListByJsonArray(requestMap.get("bdcdyhList"), HashMap.class);
        List<String> bdcqzhMapList = PublicUtil.getBeanListByJsonArray(requestMap.get("bdcqzhList"), String.class);
        if (CollectionUtils.isNotEmpty(bdcdyhMapList)) {
            Iterator<HashMap> bdcdyhIterator = bdcdyhMapList.iterator();
            Iterator<String> bdcqzhIterator = bdcqzhMapList.iterator();
            while (bdcdyhIterator.hasNext() && MapUtils.isEmpty(resultMap)) {
                HashMap map = new HashMap<>();
                HashMap bdcdyhMap = bdcdyhIterator.next();
                //不动产单元号
                String bdcdyh = MapUtils.getString(bdcdyhMap, "bdcdyh");
                String bdcdybh = MapUtils.getString(bdcdyhMap, "bdcdybh");
                map.put("bdcdyh", bdcdyh);
                map.put("bdcdybh", bdcdybh);
                if (bdcqzhIterator.hasNext()) {
                    map.put("cqzh", CommonUtil.formatEmptyValue(bdcqzhIterator.next()));
                }
                if (StringUtils.isBlank(bdcdyh) && StringUtils.isNotBlank(bdcdybh)) {
                    bdcdyh = bdcdybh;
                }
                if (bdcdyhMap == null || StringUtils.isBlank(bdcdyh)) {
                    code = "0001";
                    return new ResponseMainEntity(code, new HashMap());
                }
                resultMap = applyModelService.checkSqxxExist(map);
            }
        } else {
            code = "0001";
            return new ResponseMainEntity(code, new HashMap());
        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * v2版 附件查询
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/queryFjData")
    @ApiOperation(value = "附件查询接口v2版", notes = "附件查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryFjData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        List<FjXmModule> fjModuleList = new ArrayList();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null && hashMap.size() > 0) {
            if (!StringUtils.equals("2", requestData.getHead().getOrigin())) {
                fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
                code = "0000";
            } else {
                User user = loginModelService.getSessionFromRedis();
                if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                    if (user.getRole().intValue() == 1) {
                        hashMap.put("createUser", null);
                    } else {
                        hashMap.put("createUser", user.getUserName());
                    }
                    fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
                    code = "0000";
                }
            }
        }
        return new ResponseMainEntity(code, fjModuleList);
    }





    /**
     * (v2版)入库开发商登记信息
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/saveInitWwsqxx")
    @CheckAccessToken
    @Rzgl(czlx = "300001",czlxmc = "申请信息保存")
    @ApiOperation(value = "开发商登记申请信息保存接口", notes = "开发商登记申请信息保存接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveInitWwsqxx(@RequestBody RequestMainEntity requestData){
        logger.info("开发商登记申请信息保存接口:" +PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        String code  = "0000";
        List<WwsqxxEntity> wwsqxxEntityList = (List) PublicUtil.getBeanByJsonObj(requestData.getData(), List.class);
        Map<String, Object> resultMap=new HashMap<>();
        if (CollectionUtils.isNotEmpty(wwsqxxEntityList)) {
            //获取登录人信息
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),requestData.getHead().getRole());
            boolean flag = userAndOrg == null || userAndOrg.getRole()== null
                    ||(3 == userAndOrg.getRole().intValue()
                        && userAndOrg.getOrgId() == null  );
            if(flag){
                code = "0035";
            }else{
                long startTime = System.currentTimeMillis();
                resultMap = applyModelService.saveInitWwsqxx(wwsqxxEntityList,userAndOrg);
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                if (StringUtils.equals(code,"0000")) {
                    WwsqxxEntity wwsqxxEntity = (WwsqxxEntity) PublicUtil.getBeanByJsonObj(wwsqxxEntityList.get(0), WwsqxxEntity.class);
                    //推送首登系统
                    Push push = new Push();
                    push.setSlbh(wwsqxxEntity.getSlbh());
                    String sqlxdm  = wwsqxxEntity.getSqxx().getSqlx();
                    sftgService.gxjkxxslbh( wwsqxxEntity.getSlbh());
                    boolean scdjYz = applyTsService.yzSqlx(AppConfig.getProperty("sqcj.sqxx.sqs.pdf.up.scdj"), sqlxdm);
                    if (Boolean.TRUE.equals(scdjYz)) {

                        taskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    pushPdfBdcdjScdjService.doWork(push);
                                } catch (Exception e) {
                                    // 打印错误日志
                                    logger.info("线程执行异常" + e);
                                }
                            }
                        });
                        code = "0000";
                    }
                }
                long endTime = System.currentTimeMillis();
                float excTime = (endTime - startTime) / 1000f;
                log4j.debug("----耗时总时长为----startTime:{},endTime:{},excTime:{}",startTime,endTime,excTime);
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * v2版本的 开发商信息请求3.0系统数据接口
     * @param data
     * @return
     */
    @RequestMapping("/v2/applyModel/pushWwsqxxRequestData")
    @ResponseBody
    @ApiOperation(value = "开发商登记信息请求3.0系统服务", notes = "开发商登记信息请求3.0系统服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public  ResponseMainEntity pushWwsqxxRequestData(@ApiParam(name = "data里数据结构", value = "{\"slbh\": \"数值集合\"}") String data,
                                                               @RequestBody RequestMainEntity requestCqzhDataEntity) {
        String code = "0000";
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(),Map.class);
        Map<String, Object> responseMap = new HashMap<>();
        if (map != null){
            List<String> strList = (List) PublicUtil.getBeanByJsonObj(map.get("slbh"),List.class);
            String version = AppConfig.getProperty("acceptance.version");

            //v4 现场创建
            if (StringUtils.equals("V4",version.toUpperCase())) {
                log4j.debug("调V4创建接口:{}" ,map.get("slbh"));
                for (String slbh:strList){
                    responseMap = pushLifeService.pushSqxx(slbh);
                }

            } else {
                responseMap = applyModelService.pushWwsqxxRequestData(strList);
            }
            code = CommonUtil.formatEmptyValue(responseMap.get("code"));
        }
        return new ResponseMainEntity (code,responseMap);
    }



}
