package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyQueryModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);
    Logger logger= Logger.getLogger(ApplyController.class);
    @Resource
    SqxxDao sqxxDao;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ResourceService resourceService;
    @Autowired
    FjService fjService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    Repo repository;
    @Autowired
    ApplyApprovalService applyApprovalService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ApplyQueryModelService queryModelService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    FjxxDao fjxxDao;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * <p>
     * 该方法目前用于申请列表查询接口
     * </p>
     *
     * @param requestMainEntity
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/selectSqxxList")
    @CheckAccessToken
    @Rzgl(czlx = "300014", czlxmc = "我的申请")
    public ResponseMainEntity selectSqxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        logger.info("selectSqxxList111"+code);
        HashMap requestDataMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = Maps.newHashMap();
        //当前登陆用户数据权限范围
        GxYyRoleResource roleResource = resourceService.getResourceScope();
        logger.info("selectSqxxList222"+code);
        if (userAndOrganize != null) {
            if ((StringUtils.equals("321000", Constants.register_dwdm) || StringUtils.equals("320700", Constants.register_dwdm)) && requestDataMap.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestDataMap.get("slbh")))) {
                //受理编号改为按slbhReverse查询
                requestDataMap.put("slbhReverse", CommonUtil.formatEmptyValue(requestDataMap.get("slbh")));
                requestDataMap.remove("slbh");
            }
            logger.info("selectSqxxList333"+code);
            if (5 == requestMainEntity.getHead().getRole() || 5 == userAndOrganize.getBelongRole()) {
                //金融角色默认传递参数
                requestDataMap.put("isBank", "true");
            } else {
                requestDataMap.put("isBank", "false");
            }
            /*
             *申请单来源数据处理
             */
            String pzxKey = "yz.sqxx.sjly";
            String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
            if (StringUtils.equals(yzSqxxSjly, "true")) {
                requestDataMap.put("sjly", requestMainEntity.getHead().getOrigin());
            }

            // 不同角色，查询不同条件
            // 自然人查询自己申请 的申请信息
            if (2 == requestMainEntity.getHead().getRole() || 191 == requestMainEntity.getHead().getRole()) {
                if (StringUtils.isNotBlank(userAndOrganize.getUserName()) && StringUtils.isNotBlank(userAndOrganize.getUserGuid()) && StringUtils.isNotBlank(userAndOrganize.getUserZjId())) {
                    String grUserGuid = userAndOrganize.getUserGuid();
                    requestDataMap.put("userGuid", grUserGuid);
                    //证件号码需要判断是否有秘钥
                    String grZjhm = "";
                    String grUserName = "";
                    String grRealName = "";
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        grZjhm = SM4Util.encryptData_ECB(userAndOrganize.getUserZjId());
                        grUserName = SM4Util.encryptData_ECB(userAndOrganize.getUserName());
                        grRealName = SM4Util.encryptData_ECB(userAndOrganize.getRealName());
                    } else {
                        grZjhm = AESEncrypterUtil.Encrypt(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                        grUserName = userAndOrganize.getUserName();
                        grRealName = userAndOrganize.getRealName();
                    }
                    //开启加密时，证件号码加密
                    if (AppConfig.getBooleanProperty("cryptEnable")) {
                        grZjhm = CryptUtils.encrypt(userAndOrganize.getUserZjId());
                    }
                    requestDataMap.put("userName", grUserName);
                    requestDataMap.put("realName", grRealName);
                    requestDataMap.put("userZjId", grZjhm);
                    resultMap = applyModelService.selectPersonalSqxxList(requestDataMap);
                } else {
                    //用户名与用户guid为空，无法获取认证用户的基本信息
                    code = "1026";
                }
            } else if (roleResource != null && StringUtils.equals("1", roleResource.getDataSelectScope())) {
                //仅查询本人账号的数据
                String username = "";
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    username = SM4Util.encryptData_ECB(userAndOrganize.getUserName());
                } else {
                    username = userAndOrganize.getUserName();
                }
                requestDataMap.put("userName", username);
                requestDataMap.put("userGuid", userAndOrganize.getUserGuid());
                Pageable pageable = PublicUtil.getPageable(requestDataMap);
                if (pageable == null) {
                    pageable = new PageRequest(0, 10);
                }
                if (5 == requestMainEntity.getHead().getRole() || 5 == userAndOrganize.getBelongRole()) {
                    Page<Map> list = repository.selectPaging("selectMySqxxBankListByPage", requestDataMap, pageable);
                    resultMap.put("sqxxList", list.getRows());
                    resultMap.put("totalNum", list.getRecords());
                } else {
                    Page<Map> page = repository.selectPaging("selectSqxxSelfByPage", requestDataMap, pageable);
                    resultMap.put("sqxxList", page.getRows());
                    resultMap.put("totalNum", page.getRecords());
                }
            } else {
                if (StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm()) && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                    if (requestDataMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestDataMap.get("orgId")))) {
                        if (StringUtils.equals(userAndOrganize.getOrgId(), CommonUtil.formatEmptyValue(requestDataMap.get("orgId")))) {
                            requestDataMap.put("orgId", userAndOrganize.getOrgId());
                        } else if (roleResource != null && StringUtils.isNotBlank(roleResource.getDataSelectScope()) && StringUtils.equalsAny(roleResource.getDataSelectScope(), "3", "4")) {
                            GxYyOrganize searchOrgInfo = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(requestDataMap.get("orgId")));
                            if (searchOrgInfo != null && StringUtils.isNotBlank(searchOrgInfo.getParentOrgId())) {
                                if (StringUtils.equals(userAndOrganize.getOrgId(), searchOrgInfo.getParentOrgId())) {
                                    logger.info("查询子部门");
                                    code = "0000";
                                }else {
                                    code = "0035";
                                }
                            } else {
                                code = "0035";
                            }
                        } else {
                            code = "0047";
                        }
                    } else {
                        requestDataMap.put("orgId", userAndOrganize.getOrgId());
                    }
                    logger.info("查询参数为："+JSON.toJSONString(requestDataMap));
                    if (StringUtils.equals("0000", code)) {
                       if (5 == requestMainEntity.getHead().getRole() || 5 == userAndOrganize.getBelongRole()) {
                            resultMap = queryModelService.selectMySqxxBankLits(requestDataMap);
                        }else{
                            resultMap=applyModelService.selectOrganizeSqxxList(requestDataMap);
                        }
                    }
                } else {
                    //部门信息存在空值，无法查询企业申请信息
                    code = "0044";
                }
            }
        } else {
            //用户角色或者用户guid为空，获取认证用户的基本信息，目前错误码先按照现有code处理
            code = "1026";
        }
        long time1 = System.currentTimeMillis();
        if (resultMap.get("sqxxList") != null) {
            List<Map> sqxxsList = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), Map.class);
            if(CollectionUtils.isNotEmpty(sqxxsList)){

                for (Map sqxx : sqxxsList) {
                    if (StringUtils.equals(Constants.register_dwdm, "321200") || StringUtils.equals(Constants.register_dwdm, "321283") || StringUtils.equals(Constants.register_dwdm, "320583")) {
                        long start11 = System.currentTimeMillis();
                        GxYyHtxx htxx = htxxService.queryHtxxBySqid(CommonUtil.formatEmptyValue(sqxx.get("sqid")));
                        if (htxx != null) {
                            sqxx.put("baztdm", htxx.getBaztdm());
                            sqxx.put("baztmc", htxx.getBaztmc());
                        }
                        long end11 = System.currentTimeMillis();
                        LOGGER.info("合同信息处理：start11:{},end11:{}", start11, end11);
                        //查询附件云签状态
                        long start12 = System.currentTimeMillis();
                        Map sqsztReqestMap = new HashMap<>();
                        sqsztReqestMap.put("slbh", sqxx.get("slbh"));
                        Map sqsztMap = gxYyDzqzService.queryGxYxFjYqZTt(sqsztReqestMap);
                        sqxx.putAll(sqsztMap);
                        long end12 = System.currentTimeMillis();
                        LOGGER.info("查询附件云签状态：start12:{},end12:{}", start12, end12);
                        long start13 = System.currentTimeMillis();
                        Map spxxReqestMap = new HashMap<>();
                        spxxReqestMap.put("slbh", sqxx.get("slbh"));
                        spxxReqestMap.put("sjly", "7");
                        spxxReqestMap.put("spzt", "2");
                        List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxx(spxxReqestMap);
                        if (CollectionUtils.isNotEmpty(spxxList)) {
                            sqxx.put("thyj", CommonUtil.formatEmptyValue(spxxList.get(0).getSpxx()));
                        }
                        long end13 = System.currentTimeMillis();
                        LOGGER.info("查询审批信息表：start13:{},end13:{}", start13, end13);
                    }
                    //申请书内容对象 String转化为MAP
                    String sqsnr = CommonUtil.formatEmptyValue(sqxx.get("sqsnr"));
                    if (StringUtils.isNotBlank(sqsnr) && PublicUtil.isJson(sqsnr)) {
                        sqxx.put("sqsnrMap", PublicUtil.getBeanByJsonObj(sqsnr, HashMap.class));
                    } else {
                        sqxx.put("sqsnrMap", new HashMap<>());
                    }
                    sqxx.put("djjsrmc", CommonUtil.formatEmptyValue(sqxx.get("djjsrmc")));
                    sqxx.put("djjsrid", CommonUtil.formatEmptyValue(sqxx.get("djjsrid")));
                    String sqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                    String slbh = CommonUtil.formatEmptyValue(sqxx.get("slbh"));
                    String qsurl = "";
                    Map yqFjxxMap = new HashMap<>(2);
                    yqFjxxMap.put("slbh", slbh);
                    if (StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm())) {
                        sqxx.put("qsurlfs",esignTongyongService.getQsurlfs(sqlx,"qy",requestMainEntity.getHead().getOrigin()));
                        yqFjxxMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(userAndOrganize.getOrganizeTyXyDm(), Constants.AES_KEY));
                    } else if (StringUtils.isNotBlank(userAndOrganize.getUserZjId())) {
                        sqxx.put("qsurlfs",esignTongyongService.getQsurlfs(sqlx,"gr",requestMainEntity.getHead().getOrigin()));
                        yqFjxxMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY));
                    }
                    long start14 = System.currentTimeMillis();
                    List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqFjxxMap);
                    long end14 = System.currentTimeMillis();
                    LOGGER.info("查询附件云签信息：start14:{},end14:{}", start14, end14);
                    if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                        qsurl = gxYyFjYqList.get(0).getQsurl();
                    }
                    if (StringUtils.isNotBlank(qsurl)) {
                        sqxx.put("qsurl", qsurl);
                    }
                    String sfxsyy = "0";//预约按钮(0.不显示,1.显示)
                    String swzt = CommonUtil.formatEmptyValue(sqxx.get("swzt"));
                    String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT", swzt);
                    sqxx.put("swztmc", swztmc);
                    String djlxmc = "";
                    String djlxdm = "";
                    Dict dict = zdService.getDjlxBySqlx(sqlx);
                    if (null != dict) {
                        djlxdm = dict.getDm();
                        djlxmc = dict.getMc();
                    }
                    sqxx.put("djlxdm", djlxdm);
                    sqxx.put("djlxmc", djlxmc);
                    if (StringUtils.isBlank(CommonUtil.formatEmptyValue(sqxx.get("jfzt")))) {
                        sqxx.put("jfzt", "0");
                    }
                    //缴费状态
                    String jfzt = CommonUtil.formatEmptyValue(sqxx.get("jfzt"));
                    String jfztmc = zdService.getRedisUtilsDictMcByDm("JFZT", jfzt);
                    sqxx.put("jfztmc", jfztmc);

                    Boolean yybmbmMrYz = true;
                    Sqlx sqlxEntity = sqlxService.getSqlxByDm(sqlx);

                    /*
                    两种情况下展示预约按钮
                    1.申请类型需要预约，且isYy为0
                    2.配置项apoint.all.sqlx 值为true
                     */
                    boolean apointSqlxSfxyyy = sqlxEntity != null && (StringUtils.equals(sqlxEntity.getSfxyyy(), "1")) && StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.get("isYy")), "0");
                    boolean apointAllSqlx = StringUtils.isNoneBlank(AppConfig.getProperty("apoint.all.sqlx")) && StringUtils.equals("true", AppConfig.getProperty("apoint.all.sqlx"));
                    if (apointAllSqlx) {
                        if (!StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.get("isYy")), "0")) {
                            long start15 = System.currentTimeMillis();
                            Map yyxxMap = new HashMap<>(3);
                            yyxxMap.put("slbh", sqxx.get("slbh"));
                            List<HashMap> yyxxs = apointModelService.queryYyxxByslbh(yyxxMap);
                            long end15 = System.currentTimeMillis();
                            LOGGER.info("查询预约信息：start15:{},end15:{}", start15, end15);
                            if (CollectionUtils.isEmpty(yyxxs)) {
                                sqxx.put("isYy", "0");
                                sfxsyy = "1";
                            } else {
                                int sjsycs = 0;
                                for (HashMap<String, String> yyxx : yyxxs) {
                                    if (StringUtils.equals("0", yyxx.get("yyzt")) && StringUtils.equals("否", yyxx.get("sfgq"))) {
                                        sqxx.put("djzxdm", yyxx.get("djzxdm"));
                                        sqxx.put("djzxmc", yyxx.get("djzxmc"));
                                        sqxx.put("isYy", "1");
                                        apointAllSqlx = false;
                                        yybmbmMrYz = false;
                                    } else if (StringUtils.equals("2", yyxx.get("yyzt"))) {
                                        sqxx.put("djzxdm", yyxx.get("djzxdm"));
                                        sqxx.put("djzxmc", yyxx.get("djzxmc"));
                                        sqxx.put("isYy", "1");
                                        apointAllSqlx = false;
                                        yybmbmMrYz = false;
                                    } else {
                                        sjsycs++;
                                    }
                                }
                                String pzSycs = AppConfig.getProperty("apoint.all.sqlx.sycs");
                                if (StringUtils.isNotBlank(pzSycs) && Integer.parseInt(pzSycs) < sjsycs) {
                                    sqxx.put("isYy", "1");
                                    apointAllSqlx = false;
                                }
                            }
                        }
                    }

                    if (apointAllSqlx || apointSqlxSfxyyy) {
                        String apointShowSlzts = AppConfig.getProperty("apoint.show.slzt");
                        if (StringUtils.isNotBlank(apointShowSlzts)) {
                            String slzt = CommonUtil.formatEmptyValue(sqxx.get("slzt"));
                            String[] slzts = apointShowSlzts.split(",");
                            if (Arrays.asList(slzts).contains(slzt)) {
                                sfxsyy = "1";
                            }
                        } else {
                            sfxsyy = "1";
                        }
                    }
                    if (Boolean.TRUE.equals(yybmbmMrYz)) {
                        String yybmbmMr = AppConfig.getProperty("ts.sqxx.mr.yybmbm");
                        if (StringUtils.isNotBlank(yybmbmMr)) {
                            List<String> djzxdmList = new ArrayList<>();
                            djzxdmList.add(yybmbmMr);
                            List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxBydjzxdmList(djzxdmList);
                            if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                                sqxx.put("djzxdm", yybmbmMr);
                                sqxx.put("djzxmc", gxYyDjzxList.get(0).getDjzxmc());
                            }
                        }
                    }
                    //是否显示预约(0.不显示,1.显示)
                    sqxx.put("sfxsyy", sfxsyy);
                    long start16 = System.currentTimeMillis();
                    Map sqxxWlxxMap = new HashMap<>();
                    sqxxWlxxMap.put("slbh", sqxx.get("slbh"));
                    sqxxWlxxMap.put("getHis", getHis(sqxx));
                    List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(sqxxWlxxMap);
                    long end16 = System.currentTimeMillis();
                    LOGGER.info("查询物流信息：start16:{},end16:{}", start16, end16);
                    if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                        sqxx.put("lzfsdm", sqxxWlxxList.get(0).getLzfsdm());
                        sqxx.put("lzfsmc", sqxxWlxxList.get(0).getLzfsmc());
                    }
                }
                resultMap.put("sqxxList", sqxxsList);
            }
        }
        long timeFor2 = System.currentTimeMillis();
        LOGGER.info("判断是否显示预约按钮（sfxsyy）：{}",timeFor2-time1);
        long timeFor3 = System.currentTimeMillis();
        if (resultMap.get("sqxxList") != null) {
            List<HashMap> sqxxs = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
            //90004031流程，将坐落、权利人、附件名称都放入sqxx中
            for (Map mapSqxx : sqxxs
            ) {
                if (StringUtils.equals("90004031", CommonUtil.formatEmptyValue(mapSqxx.get("sqlx")))) {
                    List<String> qlrmcss = new ArrayList<>();
                    List<String> qlrzjhss = new ArrayList<>();
                    List<String> fjmcss = new ArrayList<>();
                    List<String> zlss = new ArrayList<>();
                    //将申请单合一的附件，权利人信息，坐落
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapSqxx.get("sqids"))) && StringUtils.contains(CommonUtil.formatEmptyValue(mapSqxx.get("sqids")), ",")) {
                        String[] sqids = CommonUtil.formatEmptyValue(mapSqxx.get("sqids")).split(",");
                        List<String> list = Arrays.asList(sqids);
                        if (CollectionUtils.isNotEmpty(list)) {
                            for (String sqid : list
                            ) {
                                Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(sqid);
                                zlss.add(sqxxNew.getZl());
                                List<Qlr> qlrs = qlrService.selectQlrBySqidAndLx(sqid, "1");
                                List<String> qlrmcs = qlrs.stream().map(Qlr::getQlrmc).collect(Collectors.toList());
                                List<String> qlrzjhs = qlrs.stream().map(Qlr::getQlrzjh).collect(Collectors.toList());

                                Map result = new HashMap<>();
                                result.put("sqid", sqid);
                                List<Fjxx> fjxxs = fjxxDao.getFjxxByMap(result);
                                if (CollectionUtils.isNotEmpty(fjxxs)) {
                                    mapSqxx.put("sqid", sqid);
                                }
                                List<String> fjmcs = fjxxs.stream().map(Fjxx::getFjmc).collect(Collectors.toList());

                                qlrmcss.addAll(qlrmcs);
                                qlrzjhss.addAll(qlrzjhs);
                                fjmcss.addAll(fjmcs);
                            }


                            mapSqxx.put("qlrmc", StringUtils.join(qlrmcss, ","));
                            mapSqxx.put("zl", StringUtils.join(zlss, ","));
                            mapSqxx.put("qlrzjh", StringUtils.join(qlrzjhss, ","));
                            mapSqxx.put("fjmc", StringUtils.join(fjmcss, ","));

                        }

                    } else {
                        String sqid = CommonUtil.formatEmptyValue(mapSqxx.get("sqid"));
                        Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(mapSqxx.get("sqid")));
                        zlss.add(sqxxNew.getZl());
                        List<Qlr> qlrs = qlrService.selectQlrBySqidAndLx(sqid, "1");
                        List<String> qlrmcs = qlrs.stream().map(Qlr::getQlrmc).collect(Collectors.toList());
                        List<String> qlrzjhs = qlrs.stream().map(Qlr::getQlrzjh).collect(Collectors.toList());

                        Map result = new HashMap<>();
                        result.put("sqid", sqid);
                        List<Fjxx> fjxxs = fjxxDao.getFjxxByMap(result);
                        if (CollectionUtils.isNotEmpty(fjxxs)) {
                            mapSqxx.put("sqid", sqid);
                        }
                        List<String> fjmcs = fjxxs.stream().map(Fjxx::getFjmc).collect(Collectors.toList());

                        qlrmcss.addAll(qlrmcs);
                        qlrzjhss.addAll(qlrzjhs);
                        fjmcss.addAll(fjmcs);

                        mapSqxx.put("qlrmc", StringUtils.join(qlrmcss, ","));
                        mapSqxx.put("zl", StringUtils.join(zlss, ","));
                        mapSqxx.put("qlrzjh", StringUtils.join(qlrzjhss, ","));
                        mapSqxx.put("fjmc", StringUtils.join(fjmcss, ","));
                    }
                }
            }
            resultMap.put("sqxxList", sqxxs);
        }

        long timeFor4 = System.currentTimeMillis();
        LOGGER.info("90004031 流程：{}", timeFor4-timeFor3);

        if (StringUtils.equals("230100", AppConfig.getProperty("register.dwdm"))) {
            if (resultMap.get("sqxxList") != null) {
                List<HashMap> sqxxs = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
                if (CollectionUtils.isNotEmpty(sqxxs)) {
                    for (HashMap sqxx : sqxxs) {
                        String sqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                        if (StringUtils.equals("15", sqlx) || StringUtils.equals("20004028", sqlx)) {
                            sqxx.put("sfqdButtonShow", false);
                            Map searchSfssxxMap = Maps.newHashMap();
                            searchSfssxxMap.put("nwslbh", sqxx.get("slbh"));
                            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                                sqxx.put("sfqdButtonShow", true); //存在收费信息时，展示签订按钮
                            }
                        }
                    }
                    resultMap.put("sqxxList", sqxxs);
                }
            }
        }

        /***************************查询附件云签状态 start********************************/
        if (StringUtils.equals(Constants.register_dwdm, "321283") || StringUtils.equals(Constants.register_dwdm, "321283")) {
            if (resultMap.get("sqxxList") != null) {
                List<HashMap> sqxxs = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
                String txTsdghSqlxs = AppConfig.getProperty("tx.tsdgh.sqlx");
                if (StringUtils.isNotBlank(txTsdghSqlxs)) {
                    logger.info("tx.tsdgh.sqlx==" + txTsdghSqlxs);
                    logger.info("sqxxListsqxxList==" + JSON.toJSONString(sqxxs));
                    String[] txTsdghSqlxss = txTsdghSqlxs.split(",");
                    if (CollectionUtils.isNotEmpty(sqxxs)) {
                        for (HashMap sqxx : sqxxs) {
                            String sqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                            boolean isNeedDghTx = Arrays.asList(txTsdghSqlxss).contains(sqlx);
                            if (isNeedDghTx) {
                                Map ghxxMap = new HashMap<>();
                                ghxxMap.put("slbh", sqxx.get("slbh"));
                                ghxxMap.put("getHis", getHis(sqxx));
                                List<GxYySqxxGhxx> gxYySqxxGhxxList = sqxxService.queryGhxx(ghxxMap);
                                List<GxYySqxxGhxx> dghList = gxYySqxxGhxxList.stream().filter(ghxx -> "1".equals(ghxx.getDgh())).collect(Collectors.toList());
                                if (dghList.size() > 0) {
                                    sqxx.put("sfdghButtonShow", true);
                                } else {
                                    sqxx.put("sfdghButtonShow", false);
                                }
                            }
                            Map sqsztReqestMap = new HashMap<>();
                            sqsztReqestMap.put("slbh", sqxx.get("slbh"));
                            Map sqsztMap = gxYyDzqzService.queryGxYxFjYqZTt(sqsztReqestMap);
                            sqxx.putAll(sqsztMap);
                        }
                    }
                }
                resultMap.put("sqxxList", sqxxs);
            }
        }
        /***************************查询附件云签状态 end********************************/

        if (StringUtils.equals(Constants.register_dwdm, "340300")) {
            if (resultMap.get("sqxxList") != null) {
                List<HashMap> sqxxs = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
                if (CollectionUtils.isNotEmpty(sqxxs)) {
                    for (HashMap sqxx : sqxxs) {
                        String sqxxSlbh = CommonUtil.formatEmptyValue(sqxx.get("slbh"));
                        sqxx.put("hzdButtonShowFlag", "false");
                        String sqxxSqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                        if ((StringUtils.equals("90004010", sqxxSqlx) || StringUtils.equals("641441", sqxxSqlx) || StringUtils.equals("641442", sqxxSqlx) || StringUtils.equals("641443", sqxxSqlx)) && StringUtils.isNotBlank(sqxxSlbh)) {
                            List<Fjxm> fjxmList = fjService.getFjxmBySlbh(sqxxSlbh);
                            if (CollectionUtils.isNotEmpty(fjxmList)) {
                                List<String> fjlxdmList = fjxmList.stream().map(Fjxm::getDm).collect(Collectors.toList());
                                if (fjlxdmList.contains("10002")) {
                                    sqxx.put("hzdButtonShowFlag", "true");
                                }
                            }
                        }
                        //是否存在缴费信息
                        HashMap searchSfssxxMap = Maps.newHashMap();
                        searchSfssxxMap.put("nwslbh", sqxxSlbh);
                        List<WctJySfssxx> sfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                        if (CollectionUtils.isNotEmpty(sfssxxList)) {
                            sqxx.put("sfczjfxx", "1");
                        } else {
                            sqxx.put("sfczjfxx", "0");
                        }
                    }
                    resultMap.put("sqxxList", sqxxs);
                }
            }
        }

        if (StringUtils.equals(Constants.register_dwdm, "340521")) {
            if (resultMap.get("sqxxList") != null) {
                List<HashMap> sqxxs = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
                if (CollectionUtils.isNotEmpty(sqxxs)) {
                    for (HashMap sqxx : sqxxs) {
                        String djzxmc = CommonUtil.formatEmptyValue(sqxx.get("djzxmc"));
                        if (StringUtils.isBlank(djzxmc)) {
                            HashMap gxyyDjzxMap = new HashMap<>();
                            gxyyDjzxMap.put("qydm", "340521");
                            List<GxyyDjzx> gxyyDjzxList = zdService.getGxyyDjzxByMap(gxyyDjzxMap);
                            if (CollectionUtils.isNotEmpty(gxyyDjzxList)) {
                                sqxx.put("djzxmc", gxyyDjzxList.get(0).getDjzxmc());
                                sqxx.put("djzxdm", gxyyDjzxList.get(0).getDjzxdm());
                            }

                        }
                    }
                }
            }
        }
        //确权状态 0:未确权，1:已确权
        if(StringUtils.equals("341802", Constants.register_dwdm)){
            if (resultMap.get("sqxxList") != null) {
                List<HashMap> sqxxs = PublicUtil.getBeanListByJsonArray(resultMap.get("sqxxList"), HashMap.class);
                if (CollectionUtils.isNotEmpty(sqxxs)) {
                    for (HashMap sqxx : sqxxs) {
                        String sqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
                        String slbh = CommonUtil.formatEmptyValue(sqxx.get("slbh"));
                        if(StringUtils.equals("10",sqlx)){
                            List<Map>queryApplyHqList=new ArrayList<>();
                            HashMap getApplyHqQueryMap = new HashMap<>();
                            getApplyHqQueryMap.put("slbh", slbh);
                            getApplyHqQueryMap.put("getHis",getHis(sqxx));
                            queryApplyHqList = applyModelService.getApplyHqBySlbh(getApplyHqQueryMap);
                            for(Map hq:queryApplyHqList){
                                String sfrz = CommonUtil.formatEmptyValue(hq.get("sfrz"));
                                String sfqz = CommonUtil.formatEmptyValue(hq.get("sfqz"));
                                boolean flag = (StringUtils.equals(sfrz,"0")&&StringUtils.equals(sfqz,"0"))||(StringUtils.equals(sfrz,"0")&&StringUtils.equals(sfqz,"2"))||(StringUtils.equals(sfrz,"0")&&StringUtils.equals(sfqz,"3"));
                                if(flag){
                                    sqxx.put("hqzt", "0");
                                }
                            }
                        }else{
                            sqxx.put("hqzt", "1");
                        }

                    }
                }
            }
        }

        long time2 = System.currentTimeMillis();
        //将数据保存到redis用作excel导出时查询数据
        String id = PublicUtil.hex32();
        redisUtils.set("EXPORT_WDSQ_CXXS:" + id, JSON.toJSONString(requestMainEntity), Constants.session_expire * 60L);
        resultMap.put("id", id);
        List<Map> sqxxList = (List<Map>) MapUtils.getObject(resultMap, "sqxxList");
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            List qlrmcList= Lists.newArrayList();
            for (Map sqxxMap : sqxxList) {
                qlrmcList.clear();
                String sqid = MapUtils.getString(sqxxMap, "sqid");
                String sqlx = MapUtils.getString(sqxxMap, "sqlx");

                if (StringUtils.equals(sqlx,"90004031")){
                    List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqid);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals(qlr.getQlrlx(),"1")&&StringUtils.isNotBlank(qlr.getQlrmc())){
                                qlrmcList.add(qlr.getQlrmc());
                            }
                        }
                    }
                }
            }
        }
        long time3 = System.currentTimeMillis();
        LOGGER.info("我的申请 将查询条件保存redis，用作excel导出时查询数据：{}", time3-time2);

        return new ResponseMainEntity(code, resultMap);
    }

}
