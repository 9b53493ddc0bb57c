package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sftg.SftgService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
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

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);
    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);
    Logger logger = Logger.getLogger(ApplyController.class);
    @Resource
    SqxxDao sqxxDao;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ResourceService resourceService;
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    private List<SfxxTjCommonService> sfxxTjCommonServiceList;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    SftgService sftgService;

    /**
     * 为每条记录补充同受理编号下的权利人名称、证件号及附件名称
     *
     * @param maps 申请记录列表
     */
    public void getQlrxxsss(List<Map> maps) {
        if (CollectionUtils.isNotEmpty(maps)) {
            for (Map map : maps) {
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqid")))) {
                    Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(map.get("sqid")));
                    List<Sqxx> sqxxs = sqxxDao.getSqxxPushBySlbh(sqxxNew.getSlbh());
                    List<String> qlrmcss = new ArrayList<>();
                    List<String> qlrzjhss = new ArrayList<>();
                    List<String> fjmcss = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(sqxxs)) {
                        for (Sqxx sqxxChild : sqxxs) {
                            List<Qlr> qlrs = qlrService.selectQlrBySqidAndLx(sqxxChild.getSqid(), "1");
                            List<String> qlrmcs = qlrs.stream().map(Qlr::getQlrmc).collect(Collectors.toList());
                            List<String> qlrzjhs = qlrs.stream().map(Qlr::getQlrzjh).collect(Collectors.toList());
                            Map result = new HashMap<>();
                            result.put("sqid", sqxxChild.getSqid());
                            List<Fjxx> fjxxs = fjxxDao.getFjxxByMap(result);
                            List<String> fjmcs = fjxxs.stream().map(Fjxx::getFjmc).collect(Collectors.toList());
                            qlrmcss.addAll(qlrmcs);
                            qlrzjhss.addAll(qlrzjhs);
                            fjmcss.addAll(fjmcs);
                        }
                        map.put("qlrmc", StringUtils.join(qlrmcss, ","));
                        map.put("qlrzjh", StringUtils.join(qlrzjhss, ","));
                        map.put("fjmc", StringUtils.join(fjmcss, ","));
                    }
                }
            }
        }
    }

    public boolean getHis(Map sqxx) {
        if (MapUtils.isNotEmpty(sqxx) && sqxx.containsKey("ishis")) {
            return StringUtils.equals("1", MapUtils.getString(sqxx, "ishis"));
        }
        return false;
    }

    /**
     * @param requestMainEntity
     * @return ResponseMainEntity
     * @description v2版本查询申请相关信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/selectSqxxListByNoSelfHandle")
    @CheckAccessToken()
    public ResponseMainEntity selectSqxxListByNoSelfHandle(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        UserAndOrganize user = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        Object dataObj = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = null;
        HashMap map = (HashMap) dataObj;
        if (user != null) {
            if (2 == requestMainEntity.getHead().getRole()) {
                if (StringUtils.isNotBlank(user.getUserName()) && StringUtils.isNotBlank(user.getUserGuid()) && StringUtils.isNotBlank(user.getUserZjId())) {
                    map.put("userName", user.getUserName());
                    map.put("realName", user.getRealName());
                    map.put("userGuid", user.getUserGuid());
                    //兼容加密
                    String userZjId;
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        userZjId = SM4Util.encryptData_ECB(user.getUserZjId());
                    } else {
                        userZjId = AESEncrypterUtil.Encrypt(user.getUserZjId(), Constants.AES_KEY);
                    }
                    map.put("userZjId", userZjId);
                    resultMap = applyModelService.selectPersonalSqxxList(PublicUtil.filterPageMapByV2(map));
                } else {
                    code = "1026";
                }
            } else {
                if (StringUtils.isNotBlank(user.getOrganizeName()) && StringUtils.isNotBlank(user.getOrganizeTyXyDm()) && StringUtils.isNotBlank(user.getOrgId())) {
                    if (map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))) {
                        // 判断下当前用户能不能操作选中的机构  默认只能操作当前用户所属的顶级机构
                        if (!StringUtils.equals(user.getOrgId(), CommonUtil.formatEmptyValue(map.get("orgId")))) {
                            // 获取机构操作的范围
                            GxYyRoleResource scope = resourceService.getResourceScope();
                            if (scope != null && StringUtils.equalsAny(scope.getDataSelectScope(), "3", "4")) {
                                // 判断机构是存在
                                GxYyOrganize org = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(map.get("orgId")));
                                if (org != null && StringUtils.isNotBlank(org.getParentOrgId()) && StringUtils.equals(user.getOrgId(), org.getParentOrgId())) {
                                    logger.info("查询子部门");
                                    code = "0000";
                                } else {
                                    // 无权访问该机构
                                    code = "0035";
                                }
                            } else {
                                // 未查询到当前角色数据范围
                                code = "0047";
                            }
                        }

                    } else {
                        map.put("orgId", user.getOrgId());
                    }
                    if (StringUtils.equals("0000", code)) {
                        resultMap = applyModelService.selectOrganizeSqTzList(PublicUtil.filterPageMapByV2(map));
                    }
                } else {
                    code = "0044";
                }
            }
        } else {
            code = "1026";
        }
        if (resultMap == null) {
            resultMap = new HashMap();
            resultMap.put("sqxxList", new ArrayList<>());
            resultMap.put("totalNum", 0);
        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * @param requestMainEntity
     * @return ResponseMainEntity
     * @description v2版本查询待我审核申请
     */
    @RequestMapping(value = "/v2/applyModel/selectMyShSqxxList")
    @ResponseBody
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @CheckAccessToken()
    public ResponseMainEntity selectMyShSqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Object dataObj = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        Map resultMap = null;
        HashMap map = (HashMap) dataObj;
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserName()) && StringUtils.isNotBlank(userAndOrg.getRealName()) && StringUtils.isNotBlank(userAndOrg.getUserZjId())) {
            // 按配置增加申请来源区分用户
            String pzxKey = "yz.sqxx.sjly";
            String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
            if (StringUtils.equals(yzSqxxSjly, "true")) {
                map.put("sjly", requestMainEntity.getHead().getOrigin());
            }

            if (2 == requestMainEntity.getHead().getRole()) {
                map.put("realName", userAndOrg.getRealName());
                //兼容加密
                String userZjId;
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjId = SM4Util.encryptData_ECB(userAndOrg.getUserZjId());
                } else {
                    userZjId = AESEncrypterUtil.Encrypt(userAndOrg.getUserZjId(), Constants.AES_KEY);
                }
                // 启用字段加密时改用CryptUtils加密
                if (Constants.CRYPT_ENABLE) {
                    userZjId = CryptUtils.encrypt(userAndOrg.getUserZjId());
                }
                map.put("userZjId", userZjId);
                map.put("userName", userAndOrg.getUserName());
                map.put("userGuid", userAndOrg.getUserGuid());
                resultMap = applyModelService.selectMyPersonalShSqxxList(map);
            } else if (5 == requestMainEntity.getHead().getRole() || 5 == userAndOrg.getBelongRole()) {
                if (StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                    map.put("parentOrgId", userAndOrg.getOrgId());
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                        map.put("fddbrhfzr", userAndOrg.getOrganizeName());
                        map.put("fddbrhfzrzjh", userAndOrg.getOrganizeTyXyDm());
                    }
                    if (map != null && map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))) {
                        // 判断下当前用户能不能操作选中的机构  默认只能操作当前用户所属的顶级机构
                        if (!StringUtils.equals(userAndOrg.getOrgId(), CommonUtil.formatEmptyValue(map.get("orgId")))) {
                            // 获取机构操作的范围
                            GxYyRoleResource scope = resourceService.getResourceScope();
                            if (scope != null && StringUtils.equalsAny(scope.getDataSelectScope(),"3", "4")) {
                                // 判断机构是存在
                                GxYyOrganize org = organizeService.selectOrganizeByOrgIdAndParentOrgId(CommonUtil.formatEmptyValue(map.get("orgId")), userAndOrg.getOrgId());
                                if (org == null) {
                                    // 无权访问该机构
                                    code = "0035";
                                }
                            } else {
                                // 未查询到当前角色数据范围
                                code = "0047";
                            }
                        }
                    } else {
                        map.put("orgId", userAndOrg.getOrgId());
                    }
                } else {
                    code = "0044";
                }
                if (StringUtils.equals("0000", code)) {
                    resultMap = applyModelService.selectBankShSqxxList(PublicUtil.filterPageMapByV2(map));
                }
            }
            //获取签署链接
            if (resultMap != null && resultMap.get("sqxxList") != null) {
                List<HashMap> sqxxList = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (HashMap sqxx : sqxxList) {
                        String slbh = CommonUtil.formatEmptyValue(sqxx.get("slbh"));
                        String sqlxdm = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                        String qsurl = "";
                        Map yqReqMap = new HashMap<String, String>(2);
                        yqReqMap.put("slbh", slbh);
                        if (StringUtils.isNotBlank(userAndOrg.getOrganizeTyXyDm())) {
                            sqxx.put("qsurlfs", esignTongyongService.getQsurlfs(sqlxdm, "qy", requestMainEntity.getHead().getOrigin()));
                            yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(userAndOrg.getOrganizeTyXyDm(), Constants.AES_KEY));
                        } else if (StringUtils.isNotBlank(userAndOrg.getUserZjId())) {
                            sqxx.put("qsurlfs", esignTongyongService.getQsurlfs(sqlxdm, "gr", requestMainEntity.getHead().getOrigin()));
                            yqReqMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY));
                        }
                        List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                        if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                            qsurl = gxYyFjYqList.get(0).getQsurl();
                        }
                        //如果存在签收链接则设置上
                        if (StringUtils.isNotBlank(qsurl)) {
                            sqxx.put("qsurl", qsurl);
                        }
                    }
                    resultMap.put("sqxxList", sqxxList);
                }
            }
        } else {
            code = "1026";
        }

        // 返回缴费按钮是否显示属性给前端
        if (StringUtils.equals("230100", AppConfig.getProperty("register.dwdm"))
                && resultMap != null && resultMap.get("sqxxList") != null) {
            List<HashMap> sqxxList = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (HashMap sqxx : sqxxList) {
                    String sqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                    // 只处理申请类型15和20004028
                    if (!StringUtils.equals("15", sqlx) && !StringUtils.equals("20004028", sqlx)) {
                        continue;
                    }
                    // 是否缴费成功 默认是false
                    sqxx.put("sfqdButtonShow", false);
                    Map searchSfssxxMap = Maps.newHashMap();
                    searchSfssxxMap.put("nwslbh", sqxx.get("slbh"));
                    List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                    if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                        sqxx.put("sfqdButtonShow", true);
                    }
                }
                resultMap.put("sqxxList", sqxxList);
            }
        }

        if (resultMap == null) {
            resultMap = new HashMap();
            resultMap.put("sqxxList", new ArrayList<>());
            resultMap.put("totalNum", 0);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @param requestData
     * @return ResponseMainEntity
     * @description v2版本批量保存申请信息
     */
    @RequestMapping(value = "/v2/applyModel/saveApplyDataList")
    @ResponseBody
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @CheckAccessToken()
    public ResponseMainEntity saveApplyDataList(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestData.getData(), SqxxModel.class);
        List<HashMap> errorList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            String xzqydm = requestData.getHead().getXzqydm();
            sqxxModelList.forEach(sqxxModel -> {
                if (StringUtils.isBlank(sqxxModel.getSqxx().getQydm())) {
                    sqxxModel.getSqxx().setQydm(requestData.getHead().getXzqydm());
                }
                if (StringUtils.isBlank(sqxxModel.getSqxx().getQydm())) {
                    // 设置 区域代码
                    sqxxModel.getSqxx().setQydm(Constants.register_dwdm);
                }
                // sfdy为中文时改用sfdylc
                if (PublicUtil.isChinese(sqxxModel.getSqxx().getSfdy())) {
                    sqxxModel.getSqxx().setSfdy(sqxxModel.getSqxx().getSfdylc());
                }
            });

            //校验机构或个人权限
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            boolean flag = userAndOrg != null && (5 == userAndOrg.getRole()
                    || 5 == userAndOrg.getBelongRole()
                    || 10 == userAndOrg.getBelongRole()
                    || 8 == userAndOrg.getRole()
                    || 6 == userAndOrg.getBelongRole()
                    || 6 == userAndOrg.getRole()
                    || 2 == userAndOrg.getRole()
                    || 15 == userAndOrg.getRole()
                    || 555 == userAndOrg.getRole()
                    || 555 == userAndOrg.getRole()
                    || 4 == userAndOrg.getRole()
                    || 4 == userAndOrg.getBelongRole());
            if (flag) {
                log4j.info("批量保存申请信息v2版:{},userAndOrg:{}", PublicUtil.getBeanListByJsonArray(sqxxModelList, Object.class), PublicUtil.getBeanByJsonObj(userAndOrg, Object.class));
                code = applyModelService.saveApplyDataList(sqxxModelList, userAndOrg, errorList);
                log4j.info("保存缴费信息v2版code:{}", code);
                //保存缴费信息
                if (StringUtils.equals("0000", code)) {
                    SqxxModel sqxxModel = sqxxModelList.get(0);
                    SfxxTjCommonService sfxxTjCommonService = (SfxxTjCommonService) InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, Constants.register_dwdm);
                    if (sfxxTjCommonService != null) {
                        String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",");
                        for (String returnCode : returnCodeArray) {
                            if (StringUtils.equals(returnCode, Constants.register_dwdm)) {
                                JfxxtjCheckEntity jfxxtjCheckEntity = new JfxxtjCheckEntity();
                                jfxxtjCheckEntity.setXzqydm(xzqydm);
                                // 设置 是否是组合
                                jfxxtjCheckEntity.setIszh(false);
                                jfxxtjCheckEntity.setSqxxModelList(sqxxModelList);
                                sfxxTjCommonService.autoSaveSfxx(sqxxModel, jfxxtjCheckEntity);
                            }
                        }
                    }
                    sftgService.gxjkxxslbh(sqxxModel.getSlbh());

                }
            } else {
                code = "0034";
            }
        } else {
            code = "0007";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

}
