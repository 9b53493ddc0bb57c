package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sftg.SftgService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel" , description = "申请模块" , produces = "application/json")
public class ApplyController {

    public final static org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);
    private final static org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);
	@Autowired
	ApplyModelService applyModelService;

	@Autowired
	FjModelServiceImpl fjModelService;

	@Autowired
	LoginModelServiceImpl loginModelService;

	@Autowired
	SqlxService sqlxService;
    @Autowired
    ZdService zdService;

    @Autowired
    YspjService yspjService;

    @Autowired
    SmsModelService smsModelService;

	@Autowired
    ApplyTsService applyTsService;

    @Autowired
    private List<SfxxTjCommonService> sfxxTjCommonServiceList;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    SftgService sftgService;

	@ResponseBody
	@RequestMapping("/v2/applyModel/saveApplyData")
	@CheckAccessToken
	@Rzgl(czlx = "300001", czlxmc = "申请信息保存")
	@ApiOperation(value = "申请信息保存接口v2版" , notes = "申请信息保存接口v2版" , response = ResponseMainEntity.class , httpMethod = "POST")
	public ResponseMainEntity saveApplyData(@RequestBody RequestMainEntity requestData){
        String code="0007";
        SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestData.getData(),SqxxModel.class);
        HashMap resultMap = new HashMap();
        String slbh = "";
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        // 创建单位转为审核单位
        boolean flag = sqxxModel!=null && sqxxModel.getSqxx()!=null && ("true".equals(AppConfig.getProperty("ysbm.fjgly.check")) ||(StringUtils.equals("230100",Constants.register_dwdm)&&StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateOrgId())));
        if(flag){
            sqxxModel.getSqxx().setShOrgId(sqxxModel.getSqxx().getCreateOrgId());
            sqxxModel.getSqxx().setCreateOrgId(null);
        }
        if (sqxxModel!=null && sqxxModel.getSqxx()!=null && StringUtils.isBlank(sqxxModel.getSqxx().getCreateOrgId()) && userAndOrg!=null) {
            sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
        }
        String xzqydm = requestData.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)&&sqxxModel!=null) {
            xzqydm=sqxxModel.getSqxx().getQydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm=Constants.register_dwdm;
        }
        log4j.info("xzqydm:{},applyModel/saveApplyData申请信息保存接口v2版:{}",xzqydm, PublicUtil.getBeanByJsonObj(sqxxModel,Object.class));

		if (sqxxModel!=null&&sqxxModel.getSqxx()!=null && StringUtils.isNotBlank(sqxxModel.getSlbh())){
            slbh = sqxxModel.getSlbh();
            sqxxModel.getSqxx().setCreateUserid(requestData.getHead().getUserGuid());
            //申请信息来源为空时取请求来源
            if (sqxxModel.getSqxx().getSqxxly()==null  && StringUtils.isNotBlank(requestData.getHead().getOrigin()) ) {
               sqxxModel.getSqxx().setSqxxly(Integer.parseInt(requestData.getHead().getOrigin()));
            }
            sqxxModel.getSqxx().setSjly(requestData.getHead().getOrigin());

            String ntsqlx = AppConfig.getProperty("nantong.app.sqlx");
            if (StringUtils.isNotBlank(ntsqlx)) {
                List ntSqlxList= Arrays.asList(ntsqlx.split(","));
                if (ntSqlxList.contains(sqxxModel.getSqxx().getSqlx())) {
                    sqxxModel.getSqxx().setSqxxly(3);
                }
            }
            sqxxModel.getSqxx().setQydm(xzqydm);
            code = "0000";
            //统计
            boolean YzSfxx=false;
            SfxxTjCommonService sfxxTjCommonService= (SfxxTjCommonService) InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList,Constants.register_dwdm);
            if (sfxxTjCommonService!=null) {
                String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(),",");
                for ( String returnCode: returnCodeArray) {
                    if (StringUtils.equals(returnCode,Constants.register_dwdm)) {
                        YzSfxx=true;
                    }
                }
            }
            //配置开启后校验提交的申请类型必须在范围内
            if (Boolean.TRUE.equals(YzSfxx)) {
                String sqlxdm = sqxxModel.getSqxx().getSqlx();
                String sftjPzxKey ="sftj.sqlxdm";
                String sftjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sftjPzxKey);
                LOGGER.info("配置{}:{}",sftjPzxKey,sftjPzxValue);
                Boolean sftjYz = applyTsService.yzSqlx(sftjPzxValue, sqlxdm);
                LOGGER.info("v2/applyModel/saveApplyData,sqlxdmYz:{},sftjYz:{}",sftjPzxValue, sftjYz);
                if (Boolean.TRUE.equals(sftjYz)) {
                    GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
                    if(gxYyFwXx==null){
                        return new ResponseMainEntity("0001",new StringBuilder("房屋信息不能为空"),resultMap);
                    }
                    String fwytmc = gxYyFwXx.getFwytmc();
                    String fwyt = gxYyFwXx.getFwyt();
                    if(StringUtils.isBlank(fwytmc)&&StringUtils.isNotBlank(fwyt)){
                            fwytmc= zdService.getRedisUtilsDictMcByDm("FWYT",fwyt);
                    }
                        if(StringUtils.isAnyBlank(new CharSequence[]{slbh, fwytmc})){
                            return new ResponseMainEntity("0001",new StringBuilder("房屋用途不能为空"),resultMap);
                    }
                }
            }
            HashMap deleteMap = new HashMap(1);
            List<String> slbhs = new ArrayList<>();
            slbhs.add(sqxxModel.getSlbh());
            deleteMap.put("slbhs",slbhs);
            //删除验证表申请信息
            code = applyModelService.deleteSqxxYz(deleteMap);
            if (StringUtils.equals("0000",code)) {
                //删除申请信息
                code = applyModelService.deleteSqxx(deleteMap);
            }
            boolean onlySave = StringUtils.equals(sqxxModel.getSqxx().getSqlx(), "10006001")&&StringUtils.equals(CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlzt()), "16");
            boolean flag1 = StringUtils.equals("true",AppConfig.getProperty("uccp.model.outline"))&&StringUtils.isNotBlank(requestData.getHead().getUserGuid()) && 5 != requestData.getHead().getRole().intValue()&&5 != userAndOrg.getBelongRole().intValue()&&!onlySave;
            if (flag1){
                resultMap = applyModelService.acceptanceinitWwsqxx(sqxxModel);
            }else if(StringUtils.equals("0000",code)){
                if (5 == requestData.getHead().getRole() || 5 ==userAndOrg.getBelongRole()) {
                    if (userAndOrg!=null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqlx());
                        boolean flag2 = sqlx != null && (StringUtils.equals("1", sqlx.getSfcfyz()) && (StringUtils.equals("1", StringUtils.isNotBlank(sqxxModel.getCqxx().getSfcf())?sqxxModel.getCqxx().getSfcf():sqxxModel.getSqxx().getSfcf())) || !StringUtils.equals("1", sqlx.getSfcfyz()));
                        if (flag2) {
                            resultMap = applyModelService.saveSqxx(sqxxModel);
                            if (StringUtils.equals("0000",CommonUtil.formatEmptyValue(resultMap.get("code")))) {
                                code = applyModelService.updateSqxxHqAndCheckSfhq(sqxxModel);
                                if(StringUtils.equals("0000",code)){
                                    yspjService.insertYspjTsxx(sqxxModel.getSqxx().getSqlx(),sqxxModel.getSqxx().getSlbh());
                                }
                            }
                        }else {
                            resultMap.put("code","200216");
                        }
                    }else {
                        resultMap.put("code","0044");
                    }
                }else{
                    resultMap = applyModelService.saveSqxx(sqxxModel);
                }

            }
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
            //申请信息保存失败时删除申请信息及附件
            if(!StringUtils.equals(code,"0000")&&!StringUtils.equals(code,"200212")) {
                fjModelService.delSqxxAndFjxxBySlbh(sqxxModel.getSlbh());
            }
            if (StringUtils.equals("0000",code)) {
                smsModelService.sendZxSqCjSuccess(slbh,sqxxModel.getSqxx().getSqlx(),sqxxModel.getSqxx().getSqlxmc(),userAndOrg==null?"":userAndOrg.getRealName());
                //如果校验事项统计
                if ( Boolean.TRUE.equals(YzSfxx)) {
                    log4j.info("/v2/applyModel/saveApplyData,开始自动缴费保存:{}",slbh);
                    JfxxtjCheckEntity jfxxtjCheckEntity = new JfxxtjCheckEntity();
                    jfxxtjCheckEntity.setXzqydm(xzqydm);
                    jfxxtjCheckEntity.setIszh(false);
                    sfxxTjCommonService.autoSaveSfxx(sqxxModel,jfxxtjCheckEntity);
                    log4j.info("/v2/applyModel/saveApplyData,结束自动缴费保存:{}",slbh);
                }
                sftgService.gxjkxxslbh(slbh);
            }
		}
		return new ResponseMainEntity(code, resultMap);
	}

    @ResponseBody
    @RequestMapping("/v3/applyModel/saveApplyData")
    @CheckAccessToken
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @ApiOperation(value = "申请信息保存接口v3版" , notes = "申请信息保存接口v3版" , response = ResponseMainEntity.class , httpMethod = "POST")
    public ResponseMainEntity saveApplyDataV3(@RequestBody RequestMainEntity requestData){
        String code="0007";
        SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestData.getData(),SqxxModel.class);
        HashMap resultMap = new HashMap();
        String slbh = "";
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        // 创建单位转为审核单位
        boolean flag = sqxxModel!=null && sqxxModel.getSqxx()!=null && ("true".equals(AppConfig.getProperty("ysbm.fjgly.check")) ||(StringUtils.equals("230100",Constants.register_dwdm)&&StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateOrgId())));
        if(flag){
            sqxxModel.getSqxx().setShOrgId(sqxxModel.getSqxx().getCreateOrgId());
            sqxxModel.getSqxx().setCreateOrgId(null);
        }
        if (sqxxModel!=null && sqxxModel.getSqxx()!=null && StringUtils.isBlank(sqxxModel.getSqxx().getCreateOrgId()) && userAndOrg!=null) {
            sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
        }
        String xzqydm = requestData.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)&&sqxxModel!=null) {
            xzqydm=sqxxModel.getSqxx().getQydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm=Constants.register_dwdm;
        }
        log4j.info("xzqydm:{},applyModel/saveApplyData申请信息保存接口v2版:{}",xzqydm, PublicUtil.getBeanByJsonObj(sqxxModel,Object.class));

        if (sqxxModel!=null&&sqxxModel.getSqxx()!=null && StringUtils.isNotBlank(sqxxModel.getSlbh())){
            slbh = sqxxModel.getSlbh();
            sqxxModel.getSqxx().setCreateUserid(requestData.getHead().getUserGuid());
            //申请信息来源为空时取请求来源
            if (sqxxModel.getSqxx().getSqxxly()==null  && StringUtils.isNotBlank(requestData.getHead().getOrigin()) ) {
                sqxxModel.getSqxx().setSqxxly(Integer.parseInt(requestData.getHead().getOrigin()));
            }
            sqxxModel.getSqxx().setSjly(requestData.getHead().getOrigin());
            if (Constants.WHOLE_TM_DATA) {
                // 解密权利人名称和证件号
                List<Qlr> qlrs = sqxxModel.getQlrList();
                for (Qlr qlr : qlrs) {
                    qlr.setQlrmc(EncrypterUtils.decryptData(qlr.getQlrmc()));
                    qlr.setQlrzjh(EncrypterUtils.decryptData(qlr.getQlrzjh()));
                }
            }
            String ntsqlx = AppConfig.getProperty("nantong.app.sqlx");
            if (StringUtils.isNotBlank(ntsqlx)) {
                List ntSqlxList= Arrays.asList(ntsqlx.split(","));
                if (ntSqlxList.contains(sqxxModel.getSqxx().getSqlx())) {
                    sqxxModel.getSqxx().setSqxxly(3);
                }
            }
            sqxxModel.getSqxx().setQydm(xzqydm);
            code = "0000";
            boolean onlySave = StringUtils.equals(sqxxModel.getSqxx().getSqlx(), "10006001")&&StringUtils.equals(CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlzt()), "16");
            boolean flag1 = StringUtils.equals("true",AppConfig.getProperty("uccp.model.outline"))&&StringUtils.isNotBlank(requestData.getHead().getUserGuid()) && 5 != requestData.getHead().getRole().intValue()&&5 != userAndOrg.getBelongRole().intValue()&&!onlySave;
            if (flag1){
                resultMap = applyModelService.acceptanceinitWwsqxx(sqxxModel);
            }else if(StringUtils.equals("0000",code)){
                if (5 == requestData.getHead().getRole() || 5 ==userAndOrg.getBelongRole()) {
                    if (userAndOrg!=null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqlx());
                        boolean flag2 = sqlx != null && (StringUtils.equals("1", sqlx.getSfcfyz()) && (StringUtils.equals("1", StringUtils.isNotBlank(sqxxModel.getCqxx().getSfcf())?sqxxModel.getCqxx().getSfcf():sqxxModel.getSqxx().getSfcf())) || !StringUtils.equals("1", sqlx.getSfcfyz()));
                        if (flag2) {
                            resultMap = applyModelService.saveSqxx(sqxxModel);
                            if (StringUtils.equals("0000",CommonUtil.formatEmptyValue(resultMap.get("code")))) {
                                code = applyModelService.updateSqxxHqAndCheckSfhq(sqxxModel);
                                if(StringUtils.equals("0000",code)){
                                    yspjService.insertYspjTsxx(sqxxModel.getSqxx().getSqlx(),sqxxModel.getSqxx().getSlbh());
                                }
                            }
                        }else {
                            resultMap.put("code","200216");
                        }
                    }else {
                        resultMap.put("code","0044");
                    }
                }else{
                    resultMap = applyModelService.saveSqxx(sqxxModel);
                }

            }
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
            //申请信息保存失败时删除申请信息及附件
            if(!StringUtils.equals(code,"0000")&&!StringUtils.equals(code,"200212")) {
                fjModelService.delSqxxAndFjxxBySlbh(sqxxModel.getSlbh());
            }
            if (StringUtils.equals(code,"0000")) {
                smsModelService.sendZxSqCjSuccess(slbh,sqxxModel.getSqxx().getSqlx(),sqxxModel.getSqxx().getSqlxmc(),userAndOrg==null?"":userAndOrg.getRealName());
                //如果校验事项统计
                log4j.info("applyModel/saveApplyData 开始自动保存缴费");
                SfxxTjCommonService sfxxTjCommonService = (SfxxTjCommonService) InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList,Constants.register_dwdm);
                if (sfxxTjCommonService!=null) {
                    String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(),",");
                    for ( String returnCode: returnCodeArray) {
                        if (StringUtils.equals(returnCode,Constants.register_dwdm)) {
                            JfxxtjCheckEntity jfxxtjCheckEntity = new JfxxtjCheckEntity();
                            jfxxtjCheckEntity.setXzqydm(xzqydm);
                            jfxxtjCheckEntity.setIszh(false);
                            sfxxTjCommonService.autoSaveSfxx(sqxxModel,jfxxtjCheckEntity);
                        }
                    }
                }
                sftgService.gxjkxxslbh(slbh);
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

}
