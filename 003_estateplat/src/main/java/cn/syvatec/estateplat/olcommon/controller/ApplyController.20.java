package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModuleRz;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.WwsqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Combination.YhDyZhSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxHqService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
@RequestMapping("/api")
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
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    YspjService yspjService;

    @Autowired
    GxYySqxxHqService gxYySqxxHqService;


    public List<WwsqxxEntity> getWwssSqxxList() {
        List<WwsqxxEntity> wwsqxxEntityList = new ArrayList<>();
        for (int i = 602; i < 680; i++) {
            WwsqxxEntity wwsqxxEntity = new WwsqxxEntity();
            Sqxx sqxx = new Sqxx();
            Qlr qlr = new Qlr();
            GxYyFwXx fwXx = new GxYyFwXx();
            GxYyTdxx gxYyTdxx = new GxYyTdxx();
            List<Qlr> qlrList = new ArrayList<>();
            wwsqxxEntity.setYyh(String.valueOf(Math.random() * 10000) + i);
            wwsqxxEntity.setSlbh(String.valueOf(Math.random() * 10000) + i);
            sqxx.setSqdjlx("0");
            sqxx.setSqid(String.valueOf(Math.random() * 10000) + i);
            sqxx.setZl("石羊镇" + i);
            sqxx.setFczh("0");
            sqxx.setBdcdyh("11111111" + i);
            sqxx.setMj(50.36);
            sqxx.setSfdy("1");
            sqxx.setSfcf("0");
            sqxx.setGyfs("1");
            sqxx.setBarq("1");
            sqxx.setHtqdrq("0");
            sqxx.setJyjg(100.1);
            sqxx.setZsly("1");
            wwsqxxEntity.setSqxx(sqxx);

            qlr.setQlrmc("aa" + i);
            qlr.setSqid(String.valueOf(Math.random() * 10000) + i);
            qlr.setQlrlxdh("1231231234");
            qlr.setQlrzjh("321198007234521");
            qlr.setQlrsfzjzl("1");
            qlr.setZjlx("1");
            qlr.setGyfs("0");

            qlrList.add(qlr);

            wwsqxxEntity.setQlrList(qlrList);

            fwXx.setSqid(String.valueOf(Math.random() * 10000) + i);
            fwXx.setFwfh("1");
            fwXx.setFwjg("1");
            fwXx.setFwlx("0");
            fwXx.setFwmj("60.21");
            fwXx.setFwszc("1");
            fwXx.setFwyt("1");
            fwXx.setFwzcs("0");
            fwXx.setFwzh("1");
            fwXx.setJzmj("1");
            fwXx.setZdmj("112");
            fwXx.setSctnmj("213");
            wwsqxxEntity.setFwXx(fwXx);

            gxYyTdxx.setSqid(String.valueOf(Math.random() * 10000) + i);
            gxYyTdxx.setTdsyqlx("1");
            gxYyTdxx.setDytdmj("12");
            gxYyTdxx.setFj("121");
            gxYyTdxx.setFttdmj("52");
            gxYyTdxx.setTdsyjssj("2020-12-12");
            gxYyTdxx.setTdsyqlxMc("ff");
            gxYyTdxx.setTdsyqssj("2020-12-12");
            wwsqxxEntity.setGxYyTdxx(gxYyTdxx);
            wwsqxxEntityList.add(wwsqxxEntity);
        }

        return wwsqxxEntityList;
    }

    /**
     * 删除申请业务流程请求3.0系统服务
     *
     * @param data
     * @param requestCqzhDataEntity
     * @return
     */
    @RequestMapping(value = "/v2/applyModel/wwsqDelTask")
    @ResponseBody
    @ApiOperation(value = "删除申请业务流程请求3.0系统服务", notes = "删除申请业务流程请求3.0系统服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity wwsqDelTask(@ApiParam(name = "data里数据结构", value = "{\"spxtywh\": \"\",\"reason\": \"\"}") String data,
                                          @RequestBody RequestMainEntity requestCqzhDataEntity) {

        String code = "0000";
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
        Map<String, Object> responseMap = new HashMap<>();
        if (map != null) {
            responseMap = applyModelService.wwsqDelTask(map);
        }

        return new ResponseMainEntity(code, responseMap);
    }

    /**
     * 申请会签保存接口v2版
     *
     * @param requestMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveApplyHqDataHf")
    @CheckAccessToken
    @Rzgl(czlx = "100004", czlxmc = "申请信息干系人核验")
    @ApiOperation(value = "申请会签保存接口v2版", notes = "申请会签保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyHqDataHf(@RequestBody RequestMainEntity requestMainEntity) {
        String kssj = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        String code = "0007";
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (userAndOrg != null) {
            SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
            if (sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
                Sqxx sqxx = new Sqxx();
                sqxx.setCreateUserid(requestMainEntity.getHead().getUserGuid());
                sqxxModel.setSqxx(sqxx);
                if (sqxxModel.getSqxxGxrxx() == null) {
                    RequestInitSqxxGxrxxEntity gxrxxEntity = new RequestInitSqxxGxrxxEntity();
                    if (userAndOrg.getRole() == 2) {
                        gxrxxEntity.setGxrmc(userAndOrg.getRealName());
                        gxrxxEntity.setGxrzjh(userAndOrg.getUserZjId());
                    } else {
                        gxrxxEntity.setGxrmc(userAndOrg.getOrganizeName());
                        gxrxxEntity.setGxrzjh(userAndOrg.getOrganizeTyXyDm());
                        gxrxxEntity.setGxrdlr(userAndOrg.getRealName());
                        gxrxxEntity.setGxrdlrzjh(userAndOrg.getUserZjId());
                    }
                    sqxxModel.setSqxxGxrxx(gxrxxEntity);
                } else if (userAndOrg.getRole() == 2) {
                    sqxxModel.getSqxxGxrxx().setGxrmc(userAndOrg.getRealName());
                    sqxxModel.getSqxxGxrxx().setGxrzjh(userAndOrg.getUserZjId());
                } else {
                    sqxxModel.getSqxxGxrxx().setGxrmc(userAndOrg.getOrganizeName());
                    sqxxModel.getSqxxGxrxx().setGxrzjh(userAndOrg.getOrganizeTyXyDm());
                }
                logger.info("/v2/applyModel/saveApplyHqDataHf 申请会签保存接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
                code = applyModelService.saveApplyHqData(sqxxModel, userAndOrg);
                if (StringUtils.equals("0000", code)) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        yspjService.insertYspjTsxx(sqxxList.get(0).getSqlx(), sqxxList.get(0).getSlbh());
                        gxYySqxxHqService.updateGxYySqxxHqSfrz(sqxxModel.getSlbh(), sqxxList.get(0).getSqlx());
                    }
                }
                String slbh = sqxxModel.getSlbh();
                Map sqxxHqMap = new HashMap();
                sqxxHqMap.put("sfrz", 1);
                sqxxHqMap.put("slbh", slbh);
                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                boolean flag = !StringUtils.equals("341802", Constants.register_dwdm) && !StringUtils.equals("341822", Constants.register_dwdm)
                        && (sqxxHqList == null || sqxxHqList.size() == 0);
                if (flag) {
                    applyModelService.ybts(slbh);
                }
            }
        } else {
            code = "1010";
        }
        log4j.info("/v2/applyModel/saveApplyHqDataHf 申请会签保存接口v2版 返回值{}:", code);
        log4j.debug("/v2/applyModel/saveApplyHqDataHf 开始时间:{}结束时间:{}", kssj, DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请会签保存接口v2版
     *
     * @param requestMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveApplyHqHyDataHf")
    @CheckAccessToken
    @Rzgl(czlx = "100004", czlxmc = "申请信息干系人核验")
    @ApiOperation(value = "申请会签保存接口v2版", notes = "申请会签保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyHqHyDataHf(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        String kssj = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null) {
            SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
            if (sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
                sqxxModel.setSqxxGxrxx(new RequestInitSqxxGxrxxEntity());
                sqxxModel.getSqxxGxrxx().setGxrmc(user.getRealName());
                sqxxModel.getSqxxGxrxx().setGxrzjh(user.getUserZjid());
                logger.info("/v2/applyModel/saveApplyHqHyDataHf 申请会签保存接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
                code = applyModelService.saveApplyHqHyData(sqxxModel);
                if (StringUtils.equals("0000", code)) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        yspjService.insertYspjTsxx(sqxxList.get(0).getSqlx(), sqxxList.get(0).getSlbh());
                        gxYySqxxHqService.updateGxYySqxxHqSfrz(sqxxModel.getSlbh(), sqxxList.get(0).getSqlx());
                    }
                }
                String slbh = sqxxModel.getSlbh();
                Map sqxxHqMap = new HashMap();
                sqxxHqMap.put("sfrz", 1);
                sqxxHqMap.put("slbh", slbh);
                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                if (sqxxHqList == null || sqxxHqList.size() == 0) {
                    applyModelService.ybts(slbh);
                }
            }
        } else {
            code = "1010";
        }
        log4j.info("/v2/applyModel/saveApplyHqHyDataHf 申请会签保存接口v2版 返回值{}:", code);
        log4j.debug("/v2/applyModel/saveApplyHqHyDataHf 开始时间:{}结束时间:{}", kssj, DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请附件单个保存接口
     *
     * @param requestData 必填
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveApplyOneFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件单个保存接口", notes = "申请附件单个保存接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyOneFjData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        HashMap hashMap = new HashMap<>();
        FjModule fjModule = (FjModule) PublicUtil.getBeanByJsonObj(requestData.getData(), FjModule.class);
        if (fjModule != null && fjModule.getSlbh() != null && CollectionUtils.isNotEmpty(fjModule.getFjXmModuleList()) && fjModule.getFjXmModuleList().size() == 1 &&
                CollectionUtils.isNotEmpty(((FjXmModule) fjModule.getFjXmModuleList().get(0)).getFjList()) && ((FjXmModule) fjModule.getFjXmModuleList().get(0)).getFjList().size() == 1) {
            FjModuleRz fjModuleRz = (FjModuleRz) PublicUtil.getBeanByJsonObj(fjModule, FjModuleRz.class);
            log4j.info("/v2/applyModel/saveApplyOneFjData 申请附件保存接口v2版:{}", PublicUtil.getBeanByJsonObj(fjModuleRz, Object.class));
            User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
            if (user != null) {
                hashMap = fjModelService.saveApplyOneFjData(fjModule, user.getUserName());
                if (!hashMap.isEmpty()) {
                    code = CommonUtil.formatEmptyValue(hashMap.get("code"));
                    hashMap.remove("code");
                }
            }
        } else {
            log4j.info("/v2/applyModel/saveApplyOneFjData 申请附件保存接口v2版:{}", PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class));
            code = "20102";
        }
        return new ResponseMainEntity(code, hashMap);
    }

    /**
     * 保存银行抵押组合贷款贷款
     *
     * @param requestData
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveYhDyZhDkApplyData")
    @CheckAccessToken
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @ApiOperation(value = "保存银行抵押组合贷款", notes = "保存银行抵押组合贷款接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveYhDyZhDkApplyData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        log4j.info("/v2/applyModel/saveYhDyZhDkApplyData 保存银行抵押组合贷款v2版:{}", PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class));
        List<YhDyZhSqxxModel> yhDyZhSqxxModelList = PublicUtil.getBeanListByJsonArray(requestData.getData(), YhDyZhSqxxModel.class);
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        String slbh = "";
        Map resultMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(yhDyZhSqxxModelList) && yhDyZhSqxxModelList.size() == 2) {
            YhDyZhSqxxModel yhDyZhSqxxModel = new YhDyZhSqxxModel();
            YhDyZhSqxxModel gjjDyZhSqxxModel = new YhDyZhSqxxModel();
            for (YhDyZhSqxxModel yhDyZh : yhDyZhSqxxModelList) {
                if (StringUtils.isNotBlank(yhDyZh.getSlbh())) {
                    slbh = yhDyZh.getSlbh();
                } else if (StringUtils.isBlank(slbh)) {
                    slbh = PublicUtil.getBusinessOrder();
                }
                /**受理编号*/
                yhDyZh.setSlbh(slbh);
                /**抵押顺位1为公积金贷款，2为商业贷款*/
                if (StringUtils.isNotBlank(yhDyZh.getDysw()) && StringUtils.equals(yhDyZh.getDysw(), "1")) {
                    gjjDyZhSqxxModel = yhDyZh;
                } else if (StringUtils.isNotBlank(yhDyZh.getDysw()) && StringUtils.equals(yhDyZh.getDysw(), "2")) {
                    yhDyZhSqxxModel = yhDyZh;
                }
            }
            Map resMap = applyModelService.saveYhDyZhApplyData(yhDyZhSqxxModel, userAndOrg, gjjDyZhSqxxModel);
            code = CommonUtil.formatEmptyValue(resMap.get("code"));
            resultMap.put("slbh", slbh);
            if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(slbh)) {
                code = applyModelService.updateSqxxHqAndCheckSfhq(slbh);
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }


}
