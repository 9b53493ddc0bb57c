package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxHqService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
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
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @Autowired
    YspjService yspjService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    GxYySqxxHqService gxYySqxxHqService;

    /**
     * 按配置的短信模板，向权利人类型为1的联系电话发送含受理编号的短信
     */
    private String sendSmsMsgToDlr(SqxxModel sqxxModel) {
        String code = "0000";
        Sms sms = new Sms();
        Sqxx sqxx = sqxxModel.getSqxx();
        List phoneList = new ArrayList<>();
        HashMap hashMap = new HashMap<>();
        hashMap.put("slbh", sqxx.getSlbh());
        sms.setMsg(hashMap);
        if (StringUtils.isNotBlank(AppConfig.getProperty("cz.sms.sqxx.model"))) {
            sms.setModel(AppConfig.getProperty("cz.sms.sqxx.model"));
            if (StringUtils.isNotBlank(sqxx.getSwOrgid())) {
                List<Qlr> qlrList = sqxxModel.getQlrList();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    phoneList = qlrList.stream().filter(qlr -> StringUtils.equals(qlr.getQlrlx(), "1"))
                            .map(Qlr::getQlrlxdh).collect(Collectors.toList());
                }
                sms.setPhones(phoneList);
                code = smsModelService.sendSmsMsg(sms);
            }
        }
        return code;
    }

    /**
     * 申请会签保存接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveApplyHqData")
    @CheckAccessToken
    @Rzgl(czlx = "100004", czlxmc = "申请信息干系人核验")
    @ApiOperation(value = "申请会签保存接口v2版", notes = "申请会签保存接口v2版",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyHqData(@RequestBody RequestMainEntity requestMainEntity) {
        String kssj = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        String code = "0007";
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());

        if (userAndOrg != null) {
            SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
            if (sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
                logger.info("/v2/applyModel/saveApplyHqData 申请会签保存接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
                if (sqxxModel.getSqxxGxrxx() == null) {
                    RequestInitSqxxGxrxxEntity gxrxxEntity = new RequestInitSqxxGxrxxEntity();
                    if (userAndOrg.getRole().intValue() == 2) {
                        gxrxxEntity.setGxrmc(userAndOrg.getRealName());
                        gxrxxEntity.setGxrzjh(userAndOrg.getUserZjId());
                    } else {
                        gxrxxEntity.setGxrmc(userAndOrg.getOrganizeName());
                        gxrxxEntity.setGxrzjh(userAndOrg.getOrganizeTyXyDm());
                        gxrxxEntity.setGxrdlr(userAndOrg.getRealName());
                        gxrxxEntity.setGxrdlrzjh(userAndOrg.getUserZjId());
                        gxrxxEntity.setGxrdlrdh(userAndOrg.getLxDh());
                    }

                    sqxxModel.setSqxxGxrxx(gxrxxEntity);
                } else {
                    if (userAndOrg.getRole().intValue() == 2) {
                        sqxxModel.getSqxxGxrxx().setGxrmc(userAndOrg.getRealName());
                        sqxxModel.getSqxxGxrxx().setGxrzjh(userAndOrg.getUserZjId());
                    } else {
                        sqxxModel.getSqxxGxrxx().setGxrmc(userAndOrg.getOrganizeName());
                        sqxxModel.getSqxxGxrxx().setGxrzjh(userAndOrg.getOrganizeTyXyDm());
                        sqxxModel.getSqxxGxrxx().setGxrdlrdh(userAndOrg.getLxDh());
                    }
                }
                code = applyModelService.saveApplyHqData(sqxxModel, userAndOrg);
                if (StringUtils.equals("0000", code)) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        String sqlx = sqxxList.get(0).getSqlx();
                        String slbh = sqxxList.get(0).getSlbh();
                        yspjService.insertYspjTsxx(sqlx, slbh);
                        // 更新会签是否认证状态
                        gxYySqxxHqService.updateGxYySqxxHqSfrz(sqxxModel.getSlbh(),sqxxList.get(0).getSqlx() );
                    }
                }
            }
        } else {
            code = "1010";
        }
        log4j.info("/v2/applyModel/saveApplyHqData 申请会签保存接口v2版 返回值{}:", code);
        log4j.debug("/v2/applyModel/saveApplyHqData 开始时间:{}结束时间:{}", kssj, DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请会签保存接口
     */
    @ResponseBody
    @RequestMapping(value = "/v3/applyModel/saveApplyHqData")
    @CheckAccessToken
    @Rzgl(czlx = "100004", czlxmc = "申请信息干系人核验")
    @ApiOperation(value = "申请会签保存接口v3版", notes = "申请会签保存接口v3版",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyHqDataV3(@RequestBody RequestMainEntity requestMainEntity) {
        String kssj = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        String code = "0007";
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());

        if (userAndOrg != null) {
            SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
            if (sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
                // 开启 WHOLE_TM_DATA 时解密权利人名称、证件号和联系电话
                if (Constants.WHOLE_TM_DATA) {
                    if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                        for (Qlr qlr : sqxxModel.getQlrList()) {
                            qlr.setQlrmc(EncrypterUtils.decryptData(qlr.getQlrmc()));
                            qlr.setQlrzjh(EncrypterUtils.decryptData(qlr.getQlrzjh()));
                            qlr.setQlrlxdh(EncrypterUtils.decryptData(qlr.getQlrlxdh()));
                        }
                    }
                }
                logger.info("/v3/applyModel/saveApplyHqData 申请会签保存接口v3版:" + PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
                if (sqxxModel.getSqxxGxrxx() == null) {
                    RequestInitSqxxGxrxxEntity gxrxxEntity = new RequestInitSqxxGxrxxEntity();
                    if (userAndOrg.getRole().intValue() == 2) {
                        gxrxxEntity.setGxrmc(userAndOrg.getRealName());
                        gxrxxEntity.setGxrzjh(userAndOrg.getUserZjId());
                    } else {
                        gxrxxEntity.setGxrmc(userAndOrg.getOrganizeName());
                        gxrxxEntity.setGxrzjh(userAndOrg.getOrganizeTyXyDm());
                        gxrxxEntity.setGxrdlr(userAndOrg.getRealName());
                        gxrxxEntity.setGxrdlrzjh(userAndOrg.getUserZjId());
                        gxrxxEntity.setGxrdlrdh(userAndOrg.getLxDh());
                    }

                    sqxxModel.setSqxxGxrxx(gxrxxEntity);
                } else {
                    if (userAndOrg.getRole().intValue() == 2) {
                        sqxxModel.getSqxxGxrxx().setGxrmc(userAndOrg.getRealName());
                        sqxxModel.getSqxxGxrxx().setGxrzjh(userAndOrg.getUserZjId());
                    } else {
                        sqxxModel.getSqxxGxrxx().setGxrmc(userAndOrg.getOrganizeName());
                        sqxxModel.getSqxxGxrxx().setGxrzjh(userAndOrg.getOrganizeTyXyDm());
                        sqxxModel.getSqxxGxrxx().setGxrdlrdh(userAndOrg.getLxDh());
                    }
                }
                code = applyModelService.saveApplyHqData(sqxxModel, userAndOrg);
                if (StringUtils.equals("0000", code)) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        String sqlx = sqxxList.get(0).getSqlx();
                        String slbh = sqxxList.get(0).getSlbh();
                        yspjService.insertYspjTsxx(sqlx, slbh);
                    }

                }
            }
        } else {
            code = "1010";
        }
        log4j.info("/v3/applyModel/saveApplyHqData 申请会签保存接口v3版 返回值{}:", code);
        log4j.debug("/v3/applyModel/saveApplyHqData 开始时间:{}结束时间:{}", kssj, DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 批量申请会签保存接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveApplyHqDataPl")
    @CheckAccessToken
    @Rzgl(czlx = "100004", czlxmc = "批量申请信息干系人核验")
    @ApiOperation(value = "批量申请会签保存接口v2版", notes = "批量申请会签保存接口v2版",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyHqDataPl(@RequestBody RequestMainEntity requestMainEntity) {
        String kssj = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        String code = "0007";
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (userAndOrg != null) {
            List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), SqxxModel.class);
            logger.info("/v2/applyModel/saveApplyHqDataPl 批量申请会签保存接口v2版:" + PublicUtil.getBeanListByJsonArray(sqxxModelList, Object.class).toString());
            if (CollectionUtils.isNotEmpty(sqxxModelList)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
                        if (sqxxModel.getSqxxGxrxx() == null) {
                            RequestInitSqxxGxrxxEntity gxrxxEntity = new RequestInitSqxxGxrxxEntity();
                            if (userAndOrg.getRole().intValue() == 2) {
                                gxrxxEntity.setGxrmc(userAndOrg.getRealName());
                                gxrxxEntity.setGxrzjh(userAndOrg.getUserZjId());
                            } else {
                                gxrxxEntity.setGxrmc(userAndOrg.getOrganizeName());
                                gxrxxEntity.setGxrzjh(userAndOrg.getOrganizeTyXyDm());
                                gxrxxEntity.setGxrdlr(userAndOrg.getRealName());
                                gxrxxEntity.setGxrdlrzjh(userAndOrg.getUserZjId());
                                gxrxxEntity.setGxrdlrdh(userAndOrg.getLxDh());
                            }
                            sqxxModel.setSqxxGxrxx(gxrxxEntity);
                        } else {
                            if (userAndOrg.getRole().intValue() == 2) {
                                sqxxModel.getSqxxGxrxx().setGxrmc(userAndOrg.getRealName());
                                sqxxModel.getSqxxGxrxx().setGxrzjh(userAndOrg.getUserZjId());
                            } else {
                                sqxxModel.getSqxxGxrxx().setGxrmc(userAndOrg.getOrganizeName());
                                sqxxModel.getSqxxGxrxx().setGxrzjh(userAndOrg.getOrganizeTyXyDm());
                                sqxxModel.getSqxxGxrxx().setGxrdlrdh(userAndOrg.getLxDh());
                            }
                        }
                        code = applyModelService.saveApplyHqData(sqxxModel, userAndOrg);
                        if (StringUtils.equals("0000", code)) {
                            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
                            if (CollectionUtils.isNotEmpty(sqxxList)) {
                                String sqlx = sqxxList.get(0).getSqlx();
                                String slbh = sqxxList.get(0).getSlbh();
                                yspjService.insertYspjTsxx(sqlx, slbh);
                                // 更新会签是否认证状态
                                gxYySqxxHqService.updateGxYySqxxHqSfrz(sqxxModel.getSlbh(),sqxxList.get(0).getSqlx() );
                            }
                        }
                    }
                }
            }
        } else {
            code = "1010";
        }
        log4j.info("/v2/applyModel/saveApplyHqData 申请会签保存接口v2版 返回值{}:", code);
        log4j.debug("/v2/applyModel/saveApplyHqData 开始时间:{}结束时间:{}", kssj, DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请会签保存接口，干系人取当前用户
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveApplyHqHyData")
    @CheckAccessToken
    @Rzgl(czlx = "100004", czlxmc = "申请信息干系人核验")
    @ApiOperation(value = "申请会签保存接口v2版", notes = "申请会签保存接口v2版",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyHqHyData(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        String kssj = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null) {
            SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
            logger.info("/v2/applyModel/saveApplyHqHyData 申请会签保存接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
            if (sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
                if (sqxxModel.getSqxxGxrxx() == null) {
                    sqxxModel.setSqxxGxrxx(new RequestInitSqxxGxrxxEntity());
                }
                sqxxModel.getSqxxGxrxx().setGxrmc(user.getRealName());
                sqxxModel.getSqxxGxrxx().setGxrzjh(user.getUserZjid());
                code = applyModelService.saveApplyHqHyData(sqxxModel);
                if (StringUtils.equals("0000", code)) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        String sqlx = sqxxList.get(0).getSqlx();
                        String slbh = sqxxList.get(0).getSlbh();
                        yspjService.insertYspjTsxx(sqlx, slbh);
                        // 更新会签是否认证状态
                        gxYySqxxHqService.updateGxYySqxxHqSfrz(sqxxModel.getSlbh(),sqxxList.get(0).getSqlx() );
                    }
                }
            }
        } else {
            code = "1010";
        }
        log4j.info("/v2/applyModel/saveApplyHqHyData 申请会签保存接口v2版 返回值{}:", code);
        log4j.debug("/v2/applyModel/saveApplyHqHyData 开始时间:{}结束时间:{}", kssj, DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code, new HashMap());
    }


}
