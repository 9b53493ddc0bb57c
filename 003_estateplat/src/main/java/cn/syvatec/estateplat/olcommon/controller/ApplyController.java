package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyBtService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyQueryModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyZxppService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.UccpBjztService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushNanTongYfWfPdfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjScdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsKfstyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushSysFwMmXyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.service.query.impl.QueryGnServiceImpl;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.ApointQueryDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxHqService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sftg.SftgService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.FjclxxQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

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

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);
    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);

    private static final String SQXX_MODEL_LIST = "sqxxModelList";

    Logger logger = Logger.getLogger(ApplyController.class);

    @Autowired
    EntityMapper entityMapper;
    @Autowired
    PublicModelService publicModelService;
    @Resource
    SqxxDao sqxxDao;
    //申请信息模块
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    JkglModelService jkglModelService;
    //附件模块
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    ExchangeModelService exchangeModelService;
    @Autowired
    UccpBjztService uccpBjztService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SqlxService sqlxService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ResourceService resourceService;
    @Autowired
    QueryService queryService;
    @Autowired
    RoleService roleService;
    @Autowired
    FjService fjService;

    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    BankDyTsService bankDyTsService;
    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    Repo repository;

    @Autowired
    YyxxService yyxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    ApplyApprovalService applyApprovalService;
    @Autowired
    PushLifeService pushLifeService;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;
    @Autowired
    GxYySqxxBgService gxYySqxxBgService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    QueryGnServiceImpl queryGnService;
    @Autowired
    ApplyQueryModelService queryModelService;
    @Autowired
    ExcelService excelService;
    @Autowired
    TaskExecutor taskExecutor;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    YspjService yspjService;
    @Autowired
    FjclxxQueryService fjclxxQueryService;
    @Autowired
    PushPdfBdcdjsqsKfstyServiceImpl pushPdfBdcdjsqsKfstyService;
    @Autowired
    PushPdfBdcdjScdjServiceImpl pushPdfBdcdjScdjService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    OrganizeDao organizeDao;
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    SmsModelService smsModelService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    @Autowired
    ApointQueryDao apointQueryDao;
    @Autowired
    PdfExportYcService pdfExportYcService;
    @Autowired
    ApplyCheckService applyCheckService;
    @Autowired
    QuerySwxtService querySwxtService;

    @Autowired
    ApplyQueryService applyQueryService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    GxYyZxppService gxYyZxppService;

    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;
    @Autowired
    HqValidateServiceImpl hqValidateService;
    @Autowired
    QueryThirdService queryThirdService;
    @Autowired
    GxYyBdcXmService gxYyBdcXmService;
    @Resource
    private GxYySqxxGhxxService ghxxService;
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    ApplyBtService abpplyBtService;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;

    @Autowired
    PushNanTongYfWfPdfServiceImpl pushNanTongYfWfPdfService;
    @Autowired
    XtjrService xtjrService;
    @Autowired
    private List<SfxxTjCommonService> sfxxTjCommonServiceList;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    GxYySqxxHqService gxYySqxxHqService;

    @Autowired
    JwtUtils jwtUtils;

    @Autowired
    PushSysFwMmXyServiceImpl pushSysFwMmXyServiceImpl;

    @Autowired
    SftgService sftgService;
    @Autowired
    private HlwPzPzxService pzPzxService;

    @Autowired
    private GxYyRzService gxYyRzService;

    @Autowired
    SwxtServiceImpl swxtService;


    //申请单相关方法

    /**
     * @Description: 申请信息查询
     */
    @ResponseBody
    @RequestMapping("/v1/applyModel/queryApplyList")
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @CheckAccessToken
    @ApiOperation(value = "申请信息查询接口v1版", notes = "申请信息查询接口v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModel>> queryApplyListV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        List<SqxxModel> sqxxModelList = null;
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        //来源为1时证件号加默认值，同时比对userId和手机号码，通过则代表合法
        boolean is_legitimate = true;
        if (StringUtils.equals("1", requestData.getHead().getOrigin())) {
            map.put("sfzh", "0");

            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userid"))) && map.containsKey("lxDh")) {
                User user = userService.selectByPrimaryKey(map.get("userid").toString());
                is_legitimate = user != null && StringUtils.isNotBlank(user.getUserGuid())
                        && StringUtils.equals(DesensitizedUtils.mobilePhone(user.getLxDh()), String.valueOf(map.get("lxDh")));
            } else {
                is_legitimate = false;
            }
        }
        if (is_legitimate) {
            // 参数校验
            if (map != null && map.size() > 0) {
                sqxxModelList = applyModelService.getSqxxModelByMap(PublicUtil.filterPageMapByV2(map));
                if (CollectionUtils.isNotEmpty(sqxxModelList)) {
                    code = "0000";
                } else {
                    code = "2001";
                }
            }
        }

        return new ResponseMainEntity(code, sqxxModelList);
    }

    /**
     * @Description 申请信息保存
     */
    @ResponseBody
    @RequestMapping("/v1/applyModel/saveApplyData")
    @CheckAccessToken
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @ApiOperation(value = "申请信息保存接口v1版", notes = "申请信息保存接口v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);
        if (sqxxModel != null) {
            //南通登记申请流传
            String ntsqlx = AppConfig.getProperty("nantong.app.sqlx");
            if (StringUtils.isNotBlank(ntsqlx)) {
                List<String> ntSqlxList = Arrays.asList(ntsqlx.split(","));
                if (ntSqlxList.contains(sqxxModel.getSqxx().getSqlx())) {
                    sqxxModel.getSqxx().setSqxxly(3);
                }
            }

            sqxxModel.getSqxx().setSjly(requestData.getHead().getOrigin());
            HashMap resultMap = applyModelService.saveSqxx(sqxxModel);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    @ResponseBody
    @RequestMapping("/v1/applyModel/updateApplyData")
    @CheckAccessToken
    @ApiOperation(value = "申请信息修改接口v1版", notes = "申请信息修改接口v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateApplyDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);
        if (sqxxModel != null) {
            code = applyModelService.updateSqxx(sqxxModel);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 太仓获取token
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/applyModel/getTokenTcsx")
    @ApiOperation(value = "太仓市县获取token", notes = "太仓市县获取token", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getTokenTcsx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        HashMap resultMap = new HashMap<>();
        HashMap<String, String> tokenMap = null;
        JkglModel jkglModel = jkglModelService.getJkglModel("320585", "getToken.url");
        String jrqtcs = jkglModel.getJrqtcs();
        String jkdz = jkglModel.getJkdz();
        logger.info("太仓获取Token开始");
        logger.info("jkdz:" + jkdz);
        if (StringUtils.isNoneBlank(jrqtcs, jkdz)) {
            HashMap<String, String> map = JSON.parseObject(jrqtcs, HashMap.class);
            String userId = map.get("userId");
            String clientId = map.get("clientId");
            String clientSecret = map.get("clientSecret");
            String jsonStr = "userId=" + userId + "&clientId=" + clientId + "&clientSecret=" + clientSecret;
            String result = publicModelService.httpClientGet(jsonStr, jkdz.trim(), null, null);
            if (PublicUtil.isJson(result)) {
                tokenMap = JSON.parseObject(result, HashMap.class);
                if (StringUtils.isNotBlank(tokenMap.get("token"))) {
                    resultMap.put("token", tokenMap.get("token"));
                }
            }
        } else {
            code = "0024";
        }
        logger.info("太仓获取Token结束");
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 南通保存有房无房证明
     */
    @ResponseBody
    @RequestMapping("/v1/applyModel/saveYfWfZmNt")
    @CheckAccessToken
    @ApiOperation(value = "南通保存有房无房证明", notes = "南通保存有房无房证明", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveYfWfZmNt(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        Push push = new Push();
        push.setSlbh(String.valueOf(map.get("slbh")));
        try {
            pushNanTongYfWfPdfService.doWork(push);
        } catch (Exception e) {
            if (e instanceof WwException) {
                code = ((WwException) e).getCode();
            } else {
                code = "0005";
            }
        }

        return new ResponseMainEntity(code, new HashMap());
    }

}
