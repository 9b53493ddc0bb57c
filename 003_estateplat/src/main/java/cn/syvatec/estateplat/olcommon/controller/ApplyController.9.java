package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModuleRz;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);
    Logger logger = Logger.getLogger(ApplyController.class);
    @Autowired
    ApplyModelService applyModelService; 
    @Autowired
    SqxxService sqxxService;

    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    UserService userService;
    @Autowired
    FjService fjService;

    @Autowired
    TaskExecutor taskExecutor;

    @Autowired
    YspjService yspjService;

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveDyApplyHqData")
    @CheckAccessToken
    @Rzgl(czlx = "100004" , czlxmc = "申请信息干系人核验" )
    @ApiOperation(value = "申请会签保存接口v2版", notes = "申请会签保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveDyApplyHqData(@RequestBody RequestMainEntity requestMainEntity) {
        String kssj = DateUtils.formatTime(new Date() ,DateUtils.DATETIME_FORMAT);
        String code = "0007";
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if(user !=null){
            SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
            logger.info("/v2/applyModel/saveDyApplyHqData 申请会签保存接口v2版:"+PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
            if(sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {

                //申请信息干系人信息取当前登录用户信息
                if(sqxxModel.getSqxxGxrxx() == null){
                    sqxxModel.setSqxxGxrxx(new RequestInitSqxxGxrxxEntity());
                }
                sqxxModel.getSqxxGxrxx().setGxrmc(user.getRealName());
                sqxxModel.getSqxxGxrxx().setGxrzjh(user.getUserZjid());


                code = applyModelService.saveDyApplyHqData(sqxxModel);


                if(StringUtils.equals("0000",code)){
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
                    if(CollectionUtils.isNotEmpty(sqxxList)){
                        yspjService.insertYspjTsxx(sqxxList.get(0).getSqlx(),sqxxList.get(0).getSlbh());
                    }
                }
            }
        }else{
            code = "1010";
        }

        log4j.info("/v2/applyModel/saveDyApplyHqData 申请会签保存接口v2版 返回值{}:",code);
        log4j.debug("/v2/applyModel/saveDyApplyHqData 开始时间:{}结束时间:{}",kssj,DateUtils.formatTime(new Date() ,DateUtils.DATETIME_FORMAT));

        return new ResponseMainEntity(code,new HashMap<String,String>());

    }





    /**
     * 保存excel形式的申请信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveApplyExcelData")
    @CheckAccessToken
    @Rzgl(czlx = "300001" , czlxmc = "申请信息保存" )
    @ApiOperation(value = "申请信息保存接口v2版", notes = "申请信息保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyExcelData(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap resultMap = new HashMap<>();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if(hashMap.size() > 0){
            List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(hashMap.get("sqxxModelList"), SqxxModel.class);
            if(CollectionUtils.isNotEmpty(sqxxModelList)){
                //先按第一条的slbh删除已有的申请信息和附件信息
                fjModelService.delSqxxAndFjxxBySlbh(sqxxModelList.get(0).getSlbh());


                for (int i = 0;i < sqxxModelList.size();i++){
                    SqxxModel sqxxModel = sqxxModelList.get(i);

                    //配置的申请类型标记申请信息来源为3
                    String ntsqlx = AppConfig.getProperty("nantong.app.sqlx");
                    if (StringUtils.isNotBlank(ntsqlx)) {
                        List<String> ntSqlxList = Arrays.asList(ntsqlx.split(","));
                        if (ntSqlxList.contains(sqxxModel.getSqxx().getSqlx())) {
                            sqxxModel.getSqxx().setSqxxly(3);
                        }
                    }

                    if(sqxxModel != null){
                        sqxxModel.getSqxx().setSjly(requestMainEntity.getHead().getOrigin());
                        resultMap = applyModelService.saveSqxx(sqxxModel);
                        code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                        resultMap.remove("code");
                    }
                    //保存失败时以slbh为索引删除已保存的数据
                    if(sqxxModel != null && !StringUtils.equals(code,"0000")){
                        fjModelService.delSqxxAndFjxxBySlbh(sqxxModel.getSlbh());
                    }
                }
            }
        }

        return new ResponseMainEntity(code,resultMap);
    }




    /**
     * 申请修改接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/updateApplyData")
    @CheckAccessToken
    @Rzgl(czlx = "300003" , czlxmc = "修改申请信息" )
    @ApiOperation(value = "申请信息修改接口v2版", notes = "申请信息修改接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> updateApplyData(@RequestBody RequestMainEntity requestData) {
        ResponseMainEntity responseMainEntity = updateApplyDataV1(requestData);
        return responseMainEntity;
    }


    /**
     * 申请信息附件修改接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/updateApplyFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请信息附件修改接口v2版", notes = "申请信息附件修改接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateApplyFjData(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if(hashMap.size() > 0){
            List<FjModule> fjModuleList = PublicUtil.getBeanListByJsonArray(hashMap.get("fjModuleList"),FjModule.class);
            fjModelService.deleteFjByMap(hashMap);
            if(fjModuleList!=null&&!fjModuleList.isEmpty()) {
                code = fjModelService.updateFj(fjModuleList, null);
            }
        }
        return new ResponseMainEntity(code,new HashMap<String,String>());
    }

    /**
     * 申请信息删除接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/deleteApplyData")
    @CheckAccessToken
    @Rzgl(czlx = "300004" , czlxmc = "删除申请信息")
    @ApiOperation(value = "申请信息删除接口v2版", notes = "申请信息删除接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity deleteApplyData(@RequestBody RequestMainEntity  requestData) {
        String code = "0007";
        log4j.info("/v2/applyModel/deleteApplyData-->requestData:{}",requestData);
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        if(hashMap!=null){
            log4j.info("/v2/applyModel/deleteApplyData:{}",PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class));
            code = applyModelService.deleteSqxxYz(hashMap);
            if(StringUtils.equals("0000", code)){
                String isdelfj = (String) hashMap.get("isdelfj");

                if(!StringUtils.equals("false",isdelfj)) {
                    if (StringUtils.equals(Constants.register_dwdm, "341802")) {
                        List<String> slbhs = (List<String>) hashMap.get("slbhs");
                        List<String>  sqlxList =  getSqlx(slbhs);

                        sqlxList.forEach(sqlx->{
                            //指定申请类型下删除附件，保留代字附件
                            if(StringUtils.equalsAny(sqlx,"10004022","10004018","18","2000416","16","17")){
                                deleteFjExcludeDz(slbhs);
                            }
                        });
                    }else if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                        List<String> slbhs = (List<String>) hashMap.get("slbhs");
                        deleteFjExcludeDz(slbhs);

                    }else{

                        fjModelService.deleteFjByMap(hashMap);
                    }
                }

                code = applyModelService.deleteSqxx(hashMap);
            }
        }
        log4j.info("/v2/applyModel/deleteApplyData-->requestData:{}，code={}" , requestData, code);
        return new ResponseMainEntity(code,new HashMap());
    }

    private List<String> getSqlx(List<String> slbhList) {

        List<String> sqlxList = new ArrayList<>();
        if (CollectionUtils.isEmpty(slbhList)) {
            return sqlxList;
        }

        List<Sqxx> sqxxList = new ArrayList<>();
        slbhList.forEach(slbh -> {
            List<Sqxx> sqxxs = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxs)) {
                sqxxList.addAll(sqxxs);
            }
        });
        sqlxList = sqxxList.stream().map(Sqxx::getSqlx).distinct().collect(Collectors.toList());
        return sqlxList;
    }

    private void deleteFjExcludeDz(List<String> slbhList) {
        if (CollectionUtils.isEmpty(slbhList)) {
            return;
        }

        List<Fjxm> fjxmList = new ArrayList<>();
        for (String slbh : slbhList) {
            List<Fjxm> fjxms = fjService.getFjxmBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(fjxms)) {
                fjxmList.addAll(fjxms);
            }
        }

        List<Fjxm> deleteFjList;
        if (StringUtils.equals(Constants.register_dwdm, "320700")) {
            // 保留代字为20210707的附件
            deleteFjList = fjxmList.stream().filter(fjxm -> !StringUtils.equals(fjxm.getDm(), "20210707")).collect(Collectors.toList());
        } else {
            deleteFjList = fjxmList.stream().filter(fjxm -> !StringUtils.equals(fjxm.getDm(), "999")
                    && !StringUtils.equals(fjxm.getDm(), "997")).collect(Collectors.toList());

        }


        if (CollectionUtils.isNotEmpty(deleteFjList)) {
            deleteFjList.forEach(fjxm -> fjService.deleteFjXm(fjxm.getXmid()));
        }
    }
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/deleteSqxxAllBySlbh")
    @CheckAccessToken
    @Rzgl(czlx = "300004" , czlxmc = "删除申请信息")
    @ApiOperation(value = "删除申请信息", notes = "申请信息删除接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity deleteSqxxAllBySlbh(@RequestBody RequestMainEntity  requestData) {
        String code = "0007";
        log4j.info("//v2/applyModel/deleteSqxxAllBySlbh-->requestData:{}",requestData);
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        if(hashMap!=null){
            log4j.info("/v2/applyModel/deleteSqxxAllBySlbh:{}",PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class));
            code = applyModelService.deleteSqxxYz(hashMap);
            if(StringUtils.equals("0000", code)){

                code = applyModelService.deleteSqxx(hashMap);
            }
        }
        log4j.info("/v2/applyModel/deleteSqxxAllBySlbh-->requestData:{}，code={}" , requestData, code);
        return new ResponseMainEntity(code,new HashMap());
    }

    /**
     * 异步保存申请附件接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/asyncSaveApplyFjData")
    @CheckAccessToken
    @Rzgl(czlx = "300005" , czlxmc = "保存申请信息附件")
    public ResponseMainEntity asyncSaveApplyFjData(@RequestBody RequestMainEntity requestMainEntity ) {
        String code = "0001";
        FjModule fjModule = (FjModule) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), FjModule.class);
        if (fjModule != null) {
            if (CollectionUtils.isNotEmpty(fjModule.getFjXmModuleList())) {
                List<FjModule> fjModuleList = new ArrayList<>();
                fjModuleList.add(fjModule);
                code = "0000";
                if (StringUtils.equals("0000", code)) {
                    User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                fjModelService.saveFjSmrx(fjModuleList, user.getUserName());
                            } catch (Exception e) {
                                logger.info("线程执行异常" + e);
                            }
                        }
                    });
                    code = "0000";
                    logger.info("附件异步接口成功");
                }
            }
        }
        return new ResponseMainEntity(code,new HashMap<String,String>());
    }

    /**
     * 申请附件保存接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveApplyFjData")
    @CheckAccessToken
    @Rzgl(czlx = "300005" , czlxmc = "保存申请信息附件")
    @ApiOperation(value = "申请附件保存接口v2版", notes = "申请附件保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyFjData(@RequestBody RequestMainEntity requestData) {
        SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String  code = "0000";

        List<FjModule> fjModuleList = PublicUtil.getBeanListByJsonArray(requestData.getData(),FjModule.class);

        if(CollectionUtils.isNotEmpty(fjModuleList)){
            List<FjModuleRz> fjModuleRzList = PublicUtil.getBeanListByJsonArray(fjModuleList, FjModuleRz.class);

            log4j.info("userGuid:{}/v2/applyModel/saveApplyFjData 申请附件保存接口v2版:{}",requestData.getHead().getUserGuid(), PublicUtil.getBeanListByJsonArray(fjModuleRzList, Object.class));

            code = "0000";


            if (StringUtils.equals("0000", code)) {
                User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
                if (user != null) {
                    fjModelService.saveFj(fjModuleList, user.getUserName());
                    code = "0000";
                }
            }
            log4j.info("userGuid:{}/v2/applyModel/saveApplyFjData 申请附件保存接口v2版2:{}",requestData.getHead().getUserGuid(), PublicUtil.getBeanListByJsonArray(fjModuleRzList, Object.class));
            if(!StringUtils.equals(code,"0000")){
                for ( int i = 0;i<fjModuleList.size();i++) {
                    String slbh = fjModuleList.get(i).getSlbh();
                    if(StringUtils.isNotBlank(slbh)){
                        fjModelService.delSqxxAndFjxxBySlbh(slbh);

                    }

                }
            }

        }else {
            log4j.info("/v2/applyModel/saveApplyFjData 申请附件保存接口v2版:{}",PublicUtil.getBeanByJsonObj( requestData, Object.class).toString());
        }
        return new ResponseMainEntity(code,new HashMap<>());
    }


    /**
     * 申请附件删除接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/deleteApplyFjData")
    @CheckAccessToken
    @Rzgl(czlx = "300006" , czlxmc = "删除申请信息附件")
    @ApiOperation(value = "删除申请附件接口v2版", notes = "删除申请附件接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> deleteApplyFjData(@RequestBody RequestMainEntity requestData){
        ResponseMainEntity responseMainEntity = deleteApplyFjDataV1(requestData);
        return responseMainEntity;
    }





    /**
     * 申请附件查询接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件查询接口v2版", notes = "申请附件查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<FjXmModule>> queryApplyFjData(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        ResponseMainEntity responseMainEntity = queryApplyFjDataV1(requestData, request);
        return responseMainEntity;
    }




}
