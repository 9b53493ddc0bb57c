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
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModule;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.etl.Resquest.Response.ResponseDzzzXz;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.apache.commons.collections.MapUtils;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.sort.WindowsExplorerStringComparator;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import springfox.documentation.annotations.ApiIgnore;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxAndFjxxModel;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.utils.DateUtils;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.olcommon.entity.Combination.YhDyZhSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import io.swagger.annotations.ApiParam;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjModuleRz;
import java.text.SimpleDateFormat;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtHstDataEntity;
import javax.servlet.http.Cookie;
import sun.misc.BASE64Encoder;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmSmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SpwxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spfxshtxx.ResponseJyxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.ResponseBjjdDataEntity;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxBgQlr;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import java.util.Iterator;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import com.google.common.collect.Maps;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import com.google.common.collect.Lists;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import cn.syvatec.estateplat.olcommon.entity.Combination.WwsqxxEntity;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import java.util.concurrent.atomic.AtomicReference;
import org.springframework.web.bind.annotation.RequestMethod;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.UpdateApplyInfoEntity;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestParam;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzPzx;
import com.google.common.collect.Sets;
import java.util.Set;
import java.util.TreeSet;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.util.MyBase64;
import cn.syvatec.estateplat.olcommon.util.RsaDecrypt;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxSqBdcdyh;
import cn.syvatec.estateplat.olcommon.entity.GxYyZxpp;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import com.qiyuesuo.sdk.v2.bean.Contract;
import com.qiyuesuo.sdk.v2.response.DocumentAddResult;
import cn.syvatec.estateplat.olcommon.util.Md5;
import com.qiyuesuo.sdk.v2.SdkClient;
import com.qiyuesuo.sdk.v2.request.DocumentDownloadRequest;
import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;

/**
 * @describe :申请
 * REST endpoints of the application module: bulk updates, queries, existence checks,
 * attachment lookup, and saving and pushing of developer registration application information.
 */
@RestController
@RequestMapping(value = "/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    /**
     *  日志记录
     */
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
    ApplyModelService applyModelService;   //申请模块
    @Autowired
    SqxxService sqxxService;
    @Autowired
    JkglModelService jkglModelService;
    //附件模块
    @Autowired
    FjModelServiceImpl fjModelService;   //附件模块
    @Autowired
    ExchangeModelService exchangeModelService;
    @Autowired
    UccpBjztService uccpBjztService;
    @Autowired
    LoginModelServiceImpl loginModelService;//登陆模块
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
    @ResponseBody
    @RequestMapping("/v2/applyModel/getDzzzByApi")
    @ApiOperation(value = "根据api获取电子证照", notes = "根据api获取电子证照", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity getDzzzByApi(@RequestBody RequestMainEntity requestData) throws UnsupportedEncodingException, MalformedURLException {
        String fileSfzBase64 = "";
        String fileHkbBase64 = "";
        String code="0000";
        ResponseDzzzXz responseDzzzXz = new ResponseDzzzXz();
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        logger.info("getDzzzByApi=========map:"+JSONObject.toJSONString(map));
        String resultSfz="";
        String resultHkb="";
        HashMap resultMap=new HashMap();
        String userGuid = (String) map.get("userGuid");
        String roleId = map.get("roleId").toString();
        String sqid = map.get("sqid").toString();
        UserAndOrganize user=null;
        if (StringUtils.isNotBlank(userGuid)&&StringUtils.isNotBlank(roleId)) {
            user = loginModelService.getLoginUserInfo(userGuid, Integer.valueOf(roleId));
        }
        if(!(map.get("sfzid")==null)) {
            String sfzid = (String)map.get("sfzid");
            ShieldSyncAppQuery app = new ShieldSyncAppQuery();
            responseDzzzXz.setStyleCode("11340000002986432D0057");
            responseDzzzXz.setFormat("png");
            responseDzzzXz.setOwnerId(sfzid);
            logger.info("getDzzzByApi=========111111:");
            logger.info("getDzzzByApi=========22222:");
            ApiResponse apiResponse = app.PostQuery(responseDzzzXz);
            logger.info("getDzzzByApi=========3333:");
            if(apiResponse != null){
                logger.info("response code = " + apiResponse.getStatusCode());
                try{
                    resultSfz = new String(apiResponse.getBody(),StandardCharsets.UTF_8);
                }catch (Exception e){
                    LOGGER.error("new String(apiResponse.getBody(), \"UTF-8\"):{},Exception:{}",apiResponse,e);
                }

            }
            logger.info("亳州电子证照身份证结果："+resultSfz);
            responseDzzzXz.setStyleCode("11340000002986432D0058");
            responseDzzzXz.setFormat("png");
            responseDzzzXz.setOwnerId(sfzid);
            ApiResponse apiResponse2 = app.PostQuery(responseDzzzXz);
            if(apiResponse2 != null){
                logger.info("response code = " + apiResponse2.getStatusCode());
                try{
                    resultHkb = new String(apiResponse2.getBody(),StandardCharsets.UTF_8);
                }catch (Exception e){
                    LOGGER.error("new String(apiResponse.getBody(), \"UTF-8\"):{},Exception:{}",apiResponse2,e);
                }
            }
            logger.info("亳州电子证照户口簿结果："+resultHkb);
        }

        String uuid = PublicUtil.hex32();
        if(PublicUtil.isJson(resultSfz)&&PublicUtil.isJson(resultHkb)){
            JSONObject jsonObject = JSON.parseObject(resultSfz);
            JSONArray data= jsonObject.getJSONArray("data") ;
            JSONObject maps= (JSONObject)data.get(0);
            String downloadUrl = (String) maps.get("downloadUrl");
            fileSfzBase64=fileToBase64(downloadUrl);

            JSONObject jsonObject2 = JSON.parseObject(resultHkb);
            JSONArray data2= jsonObject2.getJSONArray("data") ;
            JSONObject maps2= (JSONObject)data2.get(0);
            String downloadUrl2 = (String) maps2.get("downloadUrl");
            fileHkbBase64=fileToBase64(downloadUrl2);
        }
        String time=String.valueOf(System.currentTimeMillis());
        ExecutorService executorService = Executors.newFixedThreadPool(4);  // 创建固定大小为4的线程池

        Callable<Map> fjxxCallable = () -> BzsaveFjxmAndFjxx("6113", time, "身份证.png" , sqid);
        Callable<Map> fjxxCallable2 = () -> BzsaveFjxmAndFjxx("4", time, "户口簿.png" , sqid);
        String finalFileSfzBase6 = fileSfzBase64;
        String finalFileHkbBase6 = fileHkbBase64;
        Callable<Map> fileCallable = () -> FileUtil.BzsaveFile(finalFileSfzBase6,"身份证.png",sqid,time,uuid);
        Callable<Map> fileCallable2 = () -> FileUtil.BzsaveFile(finalFileHkbBase6,"户口簿.png",sqid,time,uuid);

        Future<Map> fjxxFuture = executorService.submit(fjxxCallable);
        Future<Map> fjxxFuture2 = executorService.submit(fjxxCallable2);
        executorService.submit(fileCallable);
        executorService.submit(fileCallable2);

        executorService.shutdown();  // 关闭线程池

        try {
            resultMap.put("sfzfjid",fjxxFuture.get().get("fjid"));
            resultMap.put("sfzbase64",fileSfzBase64);
            resultMap.put("hkbfjid",fjxxFuture2.get().get("fjid"));
            resultMap.put("hkbbase64",fileHkbBase64);
            resultMap.put("success","true");
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if(StringUtils.isBlank(fileSfzBase64)||StringUtils.isBlank(fileHkbBase64)){
            resultMap.put("success","false");
        }
        return new ResponseMainEntity(code, resultMap);
    }
    Map BzsaveFjxmAndFjxx(String fjlx,String time, String fileName,String sqid){
        LOGGER.info("{}:开始saveFjxmAndFjxx( String time:{}, String fileName:{})", sqid, time, fileName);
        Map recall = new HashMap();
        String xmid = UUIDGenerator.generate();
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter/" + time + "/" + sqid,
                "fileCenter");
        String createUser = "";

        User user = loginModelServiceImpl.getSessionFromRedis();
        if (user != null) {
            createUser = user.getUserName();
        }
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(xmid);
        fjxm.setSqid(sqid);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        fjxm.setFjlx(fjlx);
        fjService.saveFjxm(fjxm);

        Fjxx fjxx = new Fjxx();
        String fjid = UUIDGenerator.generate();
        fjxx.setFjid(fjid);
        fjxx.setXmid(xmid);
        fjxx.setFjmc(fileName);
        fjxx.setFilemc(fileName);
        fjxx.setSqid(sqid);
        fjxx.setFjlx(fjlx);
        fjxx.setCreateDate(new Date());
        fjxx.setCreateUser(createUser);
        fjxx.setFilepath(filepath);
        fjService.saveFjxx(fjxx, "");
        recall.put("xmid", xmid);
        recall.put("fjid", fjid);
        recall.put("code", "0000");
        LOGGER.info("{}:结束saveFjxmAndFjxx( String time:{}, String fileName:{})", sqid, time, fileName);
        return recall;
    }

    public String fileToBase64(String urlStr) {
        int byteread = 0;
        String total = null;
        byte[] totalbyte = new byte[0];

        InputStream inStream = null;
        try {
            inStream = getStream(urlStr);
            byte[] buffer = new byte[1024];
            while((byteread = inStream.read(buffer)) != -1) {
                totalbyte=byteMerger(totalbyte,buffer,byteread);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(null != inStream){
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String encode = Base64.getEncoder().encodeToString(totalbyte);
        return encode;
    }

    private byte[] byteMerger(byte[] totalArr,byte[] mergerArr,int mergerLen) {
        if(null == totalArr || null == mergerArr){
            return totalArr;
        }
        if(mergerLen == 0 || mergerLen > mergerArr.length){
            throw new RuntimeException("mergerLen : "+mergerLen+" ,mergerArrLen : "+mergerArr.length);
        }
        int len = totalArr.length;
        byte[] reArr = new byte[len+mergerLen];
        System.arraycopy(totalArr, 0, reArr, 0, len);
        System.arraycopy(mergerArr, 0, reArr, len, mergerLen);
        return reArr;
    }

    private final InputStream getStream(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection httpUrl = (HttpURLConnection)url.openConnection();
        httpUrl.connect();
        httpUrl.getInputStream();
        InputStream in = httpUrl.getInputStream();
        return in;

    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/updateApplyDataByLyg")
    @CheckAccessToken
    @Rzgl(czlx = "300003", czlxmc = "修改申请信息")
    @ApiOperation(value = "申请信息修改接口v1版", notes = "申请信息修改接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity updateApplyDataBylyg(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);
        if (sqxxModel != null) {
            sqxxModel.getSqxx().setCreateUserid(requestData.getHead().getUserGuid());
            code = applyModelService.updateSqxxByLyg(sqxxModel);
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v1/applyModel/deleteApplyData")
    @CheckAccessToken
    @ApiOperation(value = "申请信息删除接口v1版", notes = "申请信息删除接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity deleteApplyDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (MapUtils.isNotEmpty(hashMap)) {
            code = applyModelService.deleteSqxx(hashMap);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 批量保存申请附件接口
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v1/applyModel/saveApplyFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件批量保存接口v1版", notes = "申请附件批量保存接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity saveApplyFjDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        String result = "0004";
        HashMap resultMap = new HashMap();

        List<FjModule> fjModuleList = PublicUtil.getBeanListByJsonArray(requestData.getData(), FjModule.class);
        if (CollectionUtils.isNotEmpty(fjModuleList)) {
            User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
            if (user != null) {
                resultMap = fjModelService.saveFj(fjModuleList, user.getUserName());
                if (!resultMap.isEmpty()) {
                    if (resultMap.containsKey("result")) {
                        result = CommonUtil.formatEmptyValue(resultMap.get("result").toString());
                        resultMap.put("result",result);
                    }
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                }
            }
        }

        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 保存申请附件接口
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v1/applyModel/saveApplyOneFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件保存接口v1版", notes = "申请附件保存接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity saveApplyOneFjDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        FjModule jModule = PublicUtil.getBeanByJsonObj(requestData.getData(), FjModule.class);
        List<FjModule> fjModuleList = new ArrayList<>();
        fjModuleList.add(jModule);
        if (CollectionUtils.isNotEmpty(fjModuleList)) {
            User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
            if (user != null) {
                HashMap hashMap = fjModelService.saveFj(fjModuleList, user.getUserName());
                if (!hashMap.isEmpty()) {
                    code = CommonUtil.formatEmptyValue(hashMap.get("code"));
                }
            }
        }

        return new ResponseMainEntity(code, new HashMap());
    }


    @ResponseBody
    @RequestMapping("/v1/applyModel/deleteApplyFjData")
    @CheckAccessToken
    @ApiOperation(value = "删除申请附件接口v1版", notes = "删除申请附件接口v1版", response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity deleteApplyFjDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null && hashMap.size() > 0) {
            code = fjModelService.deleteFjByMap(hashMap);
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请附件查询接口v1版
     * @param requestData
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v1/applyModel/queryApplyFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件查询接口v1版", notes = "申请附件查询接口v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyFjDataV1(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0000";
        List<FjXmModule> fjModuleList = new ArrayList<>();
        logger.info("applyModel/queryApplyFjData:" + request.getHeader("Origin"));
        HashMap hashMap =  PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if(hashMap != null && hashMap.size() > 0) {
            hashMap.put("olcommonUrl", UrlUtils.getOlcommonUrl(request));
            hashMap.put("sfymcx", "Y");
            hashMap.put("origin",requestData.getHead().getOrigin());
            UserAndOrganize user = loginModelService.getLoginUserInfo();
            //校验当前人员是否为该受理编号的权利人
            if (2 == user.getRole().intValue()){
                String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
                if (StringUtils.isNotBlank(slbh)){
                    Map qlrQueryMap = new HashMap<>();
                    qlrQueryMap.put("slbh",slbh);
                    List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrQueryMap);
                    if (CollectionUtils.isNotEmpty(qlrList) && StringUtils.isNotBlank(qlrList.get(0).getQlrid())){
                        boolean userInQlrList = false;
                        for (Qlr qlr:qlrList){
                            if (StringUtils.equals(qlr.getQlrzjh(),user.getUserZjId())){
                                userInQlrList = true;
                            }
                        }
                        if (!userInQlrList){
                            code = "2333";
                        }
                    }
                }
            }
            if (StringUtils.equals("0000",code)){
                if(!StringUtils.equals("2",requestData.getHead().getOrigin())){
                    fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
                }else if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
                    hashMap.put("createUser",null);
                    fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
                }
            }
        }else{
            code = "0007";
        }
        //附件按序号排序
        log4j.info("cz.system.is.yh={}", AppConfig.getProperty("cz.system.is.yh"));
        if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))
                && StringUtils.isNotBlank(AppConfig.getProperty("cz.system.is.yh"))
                && StringUtils.equals(AppConfig.getProperty("cz.system.is.yh"), "true")
                && CollectionUtils.isNotEmpty(fjModuleList)) {
            fjModuleList = fjModuleList.stream().peek(fjXmModule -> {
                fjXmModule.setXh(Objects.isNull(fjXmModule.getXh()) ? "0" : fjXmModule.getXh());
            }).sorted(Comparator.comparing(fjXmModule -> Integer.parseInt(fjXmModule.getXh()))).collect(Collectors.toList());
        } else if (CollectionUtils.isNotEmpty(fjModuleList)) {
            //按照附件名称排序
            sortByFjmc(fjModuleList);
        }

        return new ResponseMainEntity(code, fjModuleList);
    }

    private void sortByFjmc(List moduleList) {
        moduleList.forEach(module -> {
            if (module instanceof HashMap) {
                List<FjXmModule> fjModuleList = (List) ((HashMap) module).get("fjModuleList");
                if (CollectionUtils.isNotEmpty(fjModuleList)) {
                    fjModuleList.forEach(fjXmModule -> {
                          sortFj(fjXmModule);
                    });
                }
            } else if (module instanceof FjXmModule) {
                FjXmModule fjXmModule = (FjXmModule) module;
                    sortFj(fjXmModule);
            }
        });
    }

    private void sortFj(FjXmModule fjXmModule){
        List<Fj> fjList = fjXmModule.getFjList();
        if (CollectionUtils.isNotEmpty(fjList)) {
            String pxgz = AppConfig.getProperty("system.is.sort");
            log4j.info("system.is.sort={}", pxgz);
            if (StringUtils.equals(pxgz, "windows")) {
                Collections.sort(fjList, new WindowsExplorerStringComparator.GxYyFjxxSortFjmc());
            } else {
                fjList.sort(Comparator.comparing(Fj::getFjmc));
            }
            fjXmModule.setFjList(fjList);
        }
    }

    /**
     * 申请附件查询接口v2版
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyFjDataAndCatalog")
    @CheckAccessToken
    @ApiOperation(value = "申请附件查询接口v1版", notes = "申请附件查询接口v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyFjDataAndCatalog(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        List<DictFj> fjDictList = new ArrayList<>();
       HashMap hashMap =  PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
       if(hashMap != null && hashMap.size() > 0) {
           if(!StringUtils.equals("2",requestData.getHead().getOrigin())){
               List<FjXmModule> fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
               if(null != hashMap.get("sqlx")){
                   fjDictList = zdService.getFjZdBySqlx(hashMap);
                   if(CollectionUtils.isEmpty(fjDictList)){
                       code = "0000";
                       fjDictList = new ArrayList<>();
                   }else{
                       for(DictFj fj : fjDictList){
                           List<FjXmModule> fjXmModuleList = new ArrayList<>();
                           if(CollectionUtils.isNotEmpty(fjModuleList)){
                               for(FjXmModule fjXmModule : fjModuleList){
                                   FjXmModule fjXmModules = new FjXmModule();
                                   if(StringUtils.equals(fjXmModule.getFjxm().getDm(),fj.getDm())){
                                       fjXmModules = fjXmModule;
                                   }
                                   fjXmModuleList.add(fjXmModules);
                                   fj.setFjXmModuleList(fjXmModuleList);
                               }
                           }
                       }
                   }

               }
               code = "0000";
           }else{
               User user = loginModelService.getSessionFromRedis();
               if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
                   hashMap.put("createUser", null);
                   List<FjXmModule> fjModuleList = fjModelService.getFjXmModuleByMap(hashMap);
                   if(null != hashMap.get("sqlx")){
                       fjDictList = zdService.getFjZdBySqlx(hashMap);
                       if(CollectionUtils.isEmpty(fjDictList)){
                           code = "0000";
                           fjDictList = new ArrayList<>();
                       }else{
                           for(DictFj fj : fjDictList){
                               if(CollectionUtils.isNotEmpty(fjModuleList)){
                                   for(FjXmModule fjXmModule : fjModuleList){
                                       if(StringUtils.equals(fjXmModule.getFjxm().getDm(),fj.getDm())){
                                           fj.setFjXmModuleList(fjModuleList);
                                       }
                                   }
                               }
                           }
                       }
                   }
                   code = "0000";
               }
           }
       }
        return new ResponseMainEntity(code, fjDictList);
    }

    /**
     * 图片资源显示
     *
     * @param fjid                附件id
     * @param httpServletResponse
     */
    @ApiIgnore
    @RequestMapping(value = "/v1/applyModel/showFjPic")
    public void showFjPicV1(String fjid, HttpServletResponse httpServletResponse) {
        fjModelService.getFjOutPutStream(fjid,null,null,httpServletResponse);
    }

    @ResponseBody
    @Rzgl(czlx = "625666", czlxmc = "连云港查看登记3.0附件材料")
    @CheckAccessToken
    @RequestMapping(value = "/v2/applyModel/getFjXmModuleByMapLyg")
    @ApiOperation(value = "连云港查看登记3.0附件材料", httpMethod = "POST", response = ResponseMainEntity.class, notes = "连云港查看登记3.0附件材料")
    public ResponseMainEntity getFjXmModuleByMapLyg(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap resultMap = new HashMap<>();
        HashMap<String, String> map = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        resultMap = fjModelService.getFjXmModuleByMapLyg(map);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("code"))) && StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code"))))
            code = "0000";
        else
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        resultMap.remove("code");
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查看附件功能（连云港）(查看和下载)
     *
     * @param url
     * @param fileName
     * @param response
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getFjxxLyg")
    @ApiOperation(value = "查看附件功能（连云港）(查看和下载)", httpMethod = "Get", response = ResponseMainEntity.class, notes = "查看附件功能（连云港）(查看和下载)")
    public void getFjxxLyg(String url, String fileName,String type, HttpServletResponse response) {
        String code = "0007";
        if (StringUtils.isNotBlank(fileName)) {
            try {
                fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.info("w文件名解析失败:"+e);
                return;
            }
        }
        logger.info("url:"+url);
        logger.info("fileName:"+fileName);
        logger.info("type:"+type);
        HashMap resultMap = new HashMap<>();
        OutputStream outputStream = null;
        if (StringUtils.equals("show", type)){
            if(StringUtils.isNotBlank(fileName) && !fileName.contains(".pdf")){
                response.setContentType("image/jpeg;image/png;");
            }
            InputStream is = null;
            is = getFileStream(url);
            logger.info("获取登记附件成功1.0");
            if(null == is ){
                logger.info("获取登记文件失败");
                return ;
            }
            byte[] bytes = FjModelServiceImpl.inputStreamToByteArray(is);
            logger.info("获取登记附件成功2.0"+bytes.length);
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String filepath = "temp"+File.separator+"lyg";
            String parentPath;
            if (StringUtils.isNotBlank(uploadPath)){
                parentPath = uploadPath+File.separator+filepath;
            }else{
                parentPath = System.getProperty("catalina.home")+File.separator+"egov-home"+File.separator+"bdc"+File.separator+"data"+File.separator+filepath;
            }

            if (!isInsideFolder(parentPath, fileName)) {
                logger.info("文件名不合法:" + fileName);
                return;
            }
            cn.biceng.util.FileUtil.byte2File(bytes,parentPath,fileName);
            File file = new File(parentPath+ File.separator+fileName);
            logger.info("本地附件路径："+parentPath+File.separator+fileName);
            FileInputStream fileInputStream = null;
            try {
                logger.info("监控1");
                fileInputStream = new FileInputStream(file);
                logger.info("监控1.5");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            logger.info("监控2"+bytes.length);
            if(StringUtils.isNotBlank(fileName) && fileName.contains(".pdf")){
                try {
                    outputStream = response.getOutputStream();
                    byte[] buffer = new byte[1024];
                    int i = -1;
                    //文件读取到buffer里面
                    while ((i = fileInputStream.read(buffer)) != -1) {
                        //遍历buffer输出到outputStream
                        outputStream.write(buffer, 0, i);
                    }
                    //关闭流
                    outputStream.flush();
                    outputStream.close();
                    logger.info("*****删除临时文件*****");
                    //删除临时文件
                    if(file.exists()){
                        file.delete();
                        logger.info("*****删除临时文件成功*****");
                    }
                    logger.info("监控3");
                    return ;
                }catch (IOException e){
                    logger.error(e.getMessage());
                }finally {
                    if (is != null){
                        try {
                            is.close();
                        } catch (IOException e) {
                            logger.error(e.getMessage());
                        }
                    }
                }
            }
            try {
                response.setHeader("content-disposition", "filename=" + URLEncoder.encode(fileName, "UTF-8"));
                outputStream = response.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }

            }
        }else{
            InputStream is = null;
            is = getFileStream(url);
            if(null == is ){
                logger.info("获取登记文件失败");
                return ;
            }
            byte[] bytes = FjModelServiceImpl.inputStreamToByteArray(is);
            try {
                response.setHeader("content-disposition", "attachment" + ";filename=" + URLEncoder.encode(fileName, "UTF-8"));
                outputStream = response.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }

            }
        }
    }

    private static boolean isInsideFolder(String parentPath, String fileName) {
        try {
            String base = new File(parentPath).getCanonicalPath();
            String target = new File(parentPath + File.separator + fileName).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream getFileStream(String uri){
        logger.info("uri："+uri);
        BufferedInputStream bin = null;
        ByteArrayOutputStream out = null;
        ByteArrayInputStream inputStream = null;
        try {
            out = new ByteArrayOutputStream();
            URL url = new URL(uri);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            //设置请求属性
            c.setRequestProperty("Charset", "UTF-8");
            bin = new BufferedInputStream(c.getInputStream());
            int size = 0;
            int len = 0;
            byte[] buf = new byte[1024];
            while ((size = bin.read(buf)) != -1) {
                len += size;
                out.write(buf, 0, size);
            }
            inputStream = new ByteArrayInputStream(out.toByteArray());
        } catch (Exception e) {
            logger.error("[Error] get file failed!");
        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    logger.error("close stream error!");
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.error("close stream error!");
                }
            }
            if (inputStream != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    logger.error("close stream error!");
                }
            }
        }
        return  inputStream;
    }


    /**
     * 附件下载
     * @param id 附件id
     * @param httpServletResponse
     */
    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downloadBmfwFj")
    public void downloadBmfwFj(String id, HttpServletResponse httpServletResponse) {
        fjModelService.getBmfwFjOutPutStream(id,httpServletResponse);
    }

    /**
     * 附件批量下载
     * @param newsid
     * @param httpServletResponse
     */
    @ApiIgnore
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/downloadBmfwFjAll")
    public void downloadBmfwFjAll(String newsid, HttpServletResponse httpServletResponse) {
        fjModelService.getBmfwFjAllOutPutStream(newsid,httpServletResponse);
    }


    /**
     * 新版的获取受理编号接口v2版
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getApplySlbh")
    @ApiOperation(value = "新版的获取受理编号接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "新版的获取受理编号接口v2版")
    public ResponseMainEntity getApplySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";

        String slbh = PublicUtil.getBusinessOrder();
        Map resultMap = new HashMap();
        //当前地区是同一个地区
        boolean flag = "320600".equals(AppConfig.getProperty("register.dwdm"))||"320684".equals(AppConfig.getProperty("register.dwdm"))
                || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1 &&
                        StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));

        if (null != AppConfig.getProperty("slbh.hf") && "true".equals(AppConfig.getProperty("slbh.hf"))) {
            slbh = sqxxService.hfslbh();
            resultMap.put("slbh", slbh);
        } else if (null != AppConfig.getProperty("slbh.cz") && "true".equals(AppConfig.getProperty("slbh.cz"))) {
            slbh = sqxxService.czslbh();
            resultMap.put("slbh", slbh);

        } else if (null != AppConfig.getProperty("slbh.lyg") && "true".equals(AppConfig.getProperty("slbh.lyg"))) {
            slbh = sqxxService.lygslbh();
            resultMap.put("slbh", slbh);

        } else if (StringUtils.isNotBlank(AppConfig.getProperty("apply_slbh_prefix"))) {
            if (flag) {
                slbh = sqxxService.czslbh();
            }
            resultMap.put("slbh", AppConfig.getProperty("apply_slbh_prefix") + slbh);
        } else if (null != AppConfig.getProperty("slbh.currency") && "true".equals(AppConfig.getProperty("slbh.currency"))) {
            //从接口配置的地址获取受理编号
            String result = "";
            String jkgjz = "tyqzxt.getSlbh.url";
            String xzqydm = Constants.register_dwdm;
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String url = jkglModel.getJkdz();
            if (StringUtils.isNoneBlank(url)) {
                result = publicModelService.httpClientGet(null, url, null, null);
                if (PublicUtil.isJson(result)) {
                    Map dataMap = JSON.parseObject(result, Map.class);
                    JSONObject dataObj = (JSONObject) dataMap.get("data");
                    slbh = dataObj == null ? null : dataObj.getString("slbh");
                } else {
                    logger.info("获取受理编号失败");
                }
            }
            resultMap.put("slbh", slbh);
        } else {
            resultMap.put("slbh", slbh);
        }
        //如果是哈尔滨则走哈尔滨受理编号逻辑
        if(StringUtils.equals(Constants.register_dwdm, "230100")){
            slbh = sqxxService.hrbslbh();
            resultMap.put("slbh", slbh);
        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 新版的一次性查询申请信息和附件信息接口
     *
     * @param requestMainEntity reuqestMainEntity
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getSqxxAndFjxx")
    @CheckAccessToken
    @ApiOperation(value = "一次性获取申请信息和附件信息接口", notes = "一次性获取申请信息和附件信息接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> getSqxxAndFjxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap resultMap = new HashMap();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (map != null && map.size() > 0) {
            /*根据条件查询申请信息*/
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(PublicUtil.filterPageMapByV2(map));
            List<SqxxAndFjxxModel> sqxxAndFjxxModelList = PublicUtil.getBeanListByJsonArray(sqxxModelList, SqxxAndFjxxModel.class);
            String totalNum = "0";
            if (sqxxModelList != null && !sqxxModelList.isEmpty()) {
                map = PublicUtil.getTotalNum(map);
                List<Sqxx> sqxxList = sqxxService.getSqxxByMap(map);
                if (CollectionUtils.isNotEmpty(sqxxModelList) && sqxxList.get(0).getNum() != null) {
                    totalNum = sqxxList.get(0).getNum();
                }
            }
            HashMap queryMap = new HashMap();
            for (int i = 0; i < sqxxAndFjxxModelList.size(); i++) {
                String sqid = sqxxAndFjxxModelList.get(i).getSqxx().getSqid();
                queryMap.put("sqid", sqid);
                List<FjXmModule> fjModuleList = fjModelService.getFjXmModuleByMap(queryMap);
                sqxxAndFjxxModelList.get(i).setFjModuleList(fjModuleList);

            }
            resultMap.put("totalNum", totalNum);
            resultMap.put("sqxxModelList", sqxxAndFjxxModelList);
            code = "0000";

        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 新版的申请信息查询接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyList")
    @CheckAccessToken
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @ApiOperation(value = "申请信息查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请信息查询接口v2版")
    public ResponseMainEntity<Map> queryApplyList(@RequestBody RequestMainEntity requestData) {
        String kssj = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if(StringUtils.equals(AppConfig.getProperty("tm.cancel.enable"),"true")) {
            map.put("NotTm", "true");
        }
        logger.info("queryApplyList,sqxxList:{}" + JSON.toJSONString(map));
        Map resultMap = loginModelService.queryWechatApplyList(requestData, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        log4j.debug("/v2/applyModel/queryApplyList 开始时间:{}结束时间:{}", kssj, DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 新版的申请信息查询接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyListForWeChat")
    @CheckAccessToken
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @ApiOperation(value = "申请信息查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请信息查询接口v2版")
    public ResponseMainEntity<Map> queryApplyListForWeChat(@RequestBody RequestMainEntity requestData) {

        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        Map resultMap = loginModelService.queryApplyListForWeChat(requestData, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 申请信息查询接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyListForLyg")
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @CheckAccessToken
    public ResponseMainEntity queryApplyListForLyg(@RequestBody RequestMainEntity requestMainEntity) {

        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        map.put("lyg", "true");
        map.put("NotTm", "true");
        Map resultMap = loginModelService.queryWechatApplyList(requestMainEntity, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 查询申请信息(带NotTm标记)
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyListNotTm")
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @CheckAccessToken
    public ResponseMainEntity queryApplyListNotTm(@RequestBody RequestMainEntity requestMainEntity) {

        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        map.put("NotTm", "true");
        Map resultMap = loginModelService.queryWechatApplyList(requestMainEntity, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }


    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getApplyInfo")
    @CheckAccessToken
    public ResponseMainEntity getApplyInfo(@RequestBody RequestMainEntity requestData) {
        String code = "0001";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<Map> sqxxList = new ArrayList<>();
        if (hashMap != null) {
            sqxxList = sqxxService.getApplyByMap(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code, sqxxList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/wntqRlrz")
    public ResponseMainEntity wntqRlrz(@RequestBody RequestMainEntity requestData) {
        String code = "0001";
        HashMap resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null) {
           resultMap= applyCheckService.wntqRlrz(hashMap);
        }
        return new ResponseMainEntity(resultMap.get("code") != null ? resultMap.get("code").toString() : code, resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getWntqRlrz")
    @CheckAccessToken
    public ResponseMainEntity getWntqRlrz(@RequestBody RequestMainEntity requestData) {
        String code = "0001";
        HashMap resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (hashMap != null) {
            resultMap = applyCheckService.getWntqRlrz(hashMap);
        }
        return new ResponseMainEntity(resultMap.get("code") != null ? resultMap.get("code").toString() : code, resultMap);
    }

	@ResponseBody
	@RequestMapping("/v2/applyModel/saveApplyData")
	@CheckAccessToken
	@Rzgl(czlx = "300001", czlxmc = "申请信息保存")
	@ApiOperation(value = "申请信息保存接口v2版" , notes = "申请信息保存接口v2版" , response = ResponseMainEntity.class , httpMethod = "POST")
	public ResponseMainEntity saveApplyData(@RequestBody RequestMainEntity requestData){
        String code="0007";
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(),SqxxModel.class);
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
            SfxxTjCommonService sfxxTjCommonService= InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList,Constants.register_dwdm);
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
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(),SqxxModel.class);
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
                SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList,Constants.register_dwdm);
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

    @CheckAccessToken
    @ResponseBody
    @RequestMapping("/v2/applyModel/saveYhDyZhApplyData")
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @ApiOperation(value = "银行抵押组合登记申请信息保存接口v2版", notes = "银行抵押组合登记申请信息保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveYhDyZhApplyData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        YhDyZhSqxxModel yhDyZhSqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), YhDyZhSqxxModel.class);
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        Map resultMap = applyModelService.saveYhDyZhApplyData(yhDyZhSqxxModel, userAndOrg, null);
        code = CommonUtil.formatEmptyValue(resultMap.get("code"));//返回状态码
        resultMap.remove("code");
        // 保存成功时，再按受理编号更新申请信息并检查，以其结果作为返回状态码
        if (StringUtils.equals("0000", code)) {
            code = applyModelService.updateSqxxHqAndCheckSfhq(yhDyZhSqxxModel.getSlbh());
        }

        return new ResponseMainEntity(code, resultMap);
    }

    @CheckAccessToken
    @ResponseBody
    @RequestMapping("/v2/applyModel/updateYhDyZhApplyData")
    @Rzgl(czlx = "300003", czlxmc = "修改申请信息")
    @ApiOperation(value = "银行抵押组合登记申请信息修改接口v2版", notes = "银行抵押组合登记申请信息修改接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateYhDyZhApplyData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        YhDyZhSqxxModel yhDyZhSqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), YhDyZhSqxxModel.class);
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        Map resultMap = applyModelService.updateYhDyZhApplyData(yhDyZhSqxxModel, userAndOrg, null);
        code = CommonUtil.formatEmptyValue(resultMap.get("code"));//返回状态码
        resultMap.remove("code");
        return new ResponseMainEntity(code, resultMap);

    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/saveApplyInterchangeable")
    @CheckAccessToken
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @ApiOperation(value = "通用申请信息保存接口v2版", notes = "通用申请信息保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyInterchangeableData(@RequestBody RequestMainEntity requestData, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号\",\"htfjList\":[{\"fjmc\":\"附件名称(带后缀)\",\"filemc\":\"附件名称(不带后缀)\",\"filehz\":\"附件后缀\",\"fjsize\":\"附件大小\",\"fjid\":\"附件编号\",\"fjurl\":\"附件访问地址\"}],\"cqxx\":{},\"sqxx\":{\"sqid\":\"申请ID\",\"slbh\":\"受理编号\",\"sqh\":\"申请号\",\"djlx\":\"登记类型;字典项\",\"sqdjlx\":\"申请登记类型;字典项 （组合登记存放小类）（多加的字段，非数据库字段）\",\"qllx\":\"权利类型;字典项\",\"gyfs\":\"共有方式;字典项\",\"gyfsDy\":\"共有方式;字典项 --d抵押\",\"sffbcz\":\"是否分别持证;是:0,否:1\",\"bdcdyh\":\"不动产单元号\",\"jyjg\":\"交易价格\",\"bdbzzqse\":\"被担保主债权数额\",\"zwlxqxksrq\":\"债务履行期限开始日期\",\"zwlxqxjsrq\":\"债务履行期限结束日期\",\"pgjz\":\"评估价值\",\"dyfw\":\"抵押范围\",\"dyfs\":\"抵押方式\",\"dkfs\":\"贷款方式\",\"ybdcqzh\":\"原不动产权证证号\",\"yzzt\":\"验证状态0:未验证或验证不过，1：验证通过\",\"dczt\":\" 导出状态，是否已导出。0：否；1：是\",\"slzt\":\" 受理状态0：未受理；1：已受理\",\"slztMc\":\"受理状态名称\",\"slxx\":\"受理信息反馈信息也可以是验证的信息\",\"bz\":\"备注\",\"createUser\":\"创建用户\",\"createUserName\":\"创建用户名称\",\"createDate\":\"创建日期\",\"editDate\":\"编辑日期\",\"zl\":\"坐落\",\"bdcjz\":\"不动产价值\",\"dysw\":\"抵押顺位\",\"djlxmc\":\"登记类型名称\",\"dyzmh\":\"不动产登记证明号\",\"sszsbs\":\"申请证书版式 0:单一版， 1：集成版\",\"bdclx\":\"不动产类型\",\"mj\":\"面积\",\"yt\":\"用途\",\"zdzhqlxz\":\"宗地/宗海权利性质\",\"gzwlx\":\"构筑物类型\",\"mjdw\":\"单位：平方米，亩， 公顷、万元。\",\"sqlx\":\"申请类型\",\"tdzh\":\"土地证号\",\"sqxxly\":\"申请信息来源\",\"create_userid\":\"创建用户id\",\"yysx\":\"异议事项\",\"ssyhlx\":\"所属用户类型（多加的字段，非数据库字段）\",\"num\":\"总数（多加的字段，非数据库字段）\",\"sqlxmc\":\"申请类型名称（多加的字段，非数据库字段）\",\"sqdjlxmc\":\"区域代码\",\"djzx\":\"登记中心\",\"mmhth\":\"买卖合同编号\",\"bahth\":\"备案合同号：用于商品房，保存数据库后转换为mmhth\",\"fczh\":\"房产证号\",\"sfyj\":\"是否邮寄--合肥使用\",\"yjdz\":\"邮寄地址--合肥使用\",\"sfzh\":\"是否组合\",\"htqdrq\":\"合同签订日期\",\"barq\":\"合同备案时间\",\"zsly\":\"证书来源zsly（2：新证书3：老证书）\",\"不动产单元编号\":\"不动产单元编号\",\"sfyy\":\"是否预约\",\"sfrz\":\"是否认证（0:是，1：否）\",\"sfcf\":\"是否查封\",\"sfdy\":\"是否抵押\",\"dyyhdm\":\"抵押银行代码\",\"dyyhmc\":\"抵押银行名称\",\"editUser\":\" 管理员审核人员USER_GUID\",\"editUserName\":\"管理员审核人员.UserName\",\"yysj\":\"预约时间\",\"remark\":\"审核备注\",\"djzxmc\":\"登记中心名称\",\"qymc\":\"区域名称\",\"zlRequired\":\"不动产坐落是否验证Y：验证N：不验证\",\"fczhRequired\":\" 产权证号是否验证Y：验证N：不验证\",\"sqxxlx\":\"申请信息类型，sq：普通申请spwx：视频问询\",\"sfczzjxx\":\"是否有中介信息 0 ：是  1： 否\",\"qsmln\":\"契税满两年 0 未满两年 1 满两年 放代码\",\"smr\":\"声明人\",\"sfzjhm\":\"声明人身份证件号码\",\"spwxyy\":\"视频问询原因（不能到场原因）\",\"spwxyymc\":\"视频问询原因名称（不能到场原因）\",\"spwxyyxq\":\"视频问询原因详情（不能到场原因）\",\"zlTm\":\"脱敏数据，坐落\",\"createOrgId\":\"创建人所属部门orgId\",\"updateOrgId\":\"操作人所属部门id\",\"qlrmc\":\"权利人名称,名称以都好隔开\",\"qlrzjh\":\"权利人证件号,以逗号隔开\",\"ywrmc\":\"义务人名称,以逗号隔开\",\"ywrzjh\":\"义务人证件号,以逗号隔开\",\"fczhList\":\"房产证号list（分别持证时，以逗号隔开）\",\"skjm\":\"税款减免（0 否 1 是 ）\",\"xmid\":\"项目ID\",\"sfdylc\":\"是否抵押流程\",\"sfk\":\"与交易接口 首付款\",\"dkje\":\"贷款金额\",\"fkfs\":\"付款方式代码，字典项\",\"djyy\":\"登记原因代码，字典项\",\"djyyMc\":\"登记原因名称,用于展示\"},\"gxYyTdxx\":{\"sqid\":\"申请id\",\"slbh\":\"受理编号\",\"zdh\":\"宗地号\",\"zdmj\":\"宗地面积\",\"tdsyqlx\":\"使用权类型\",\"tdsyqlxMc\":\"使用权类型\",\"tdyt\":\"土地用途\",\"tdzh\":\"土地证号\",\"tdsyqr\":\"土地使用权人\",\"tdsyqmj\":\"土地使用权面积\",\"dytdmj\":\"独用土地面积\",\"fttdmj\":\"分摊土地面积\",\"xmid\":\"土地项目id\",\"zsly\":\"土地证书来源\",\"bdcdyh\":\"不动产单元号\",\"fj\":\"附记\",\"tdsyqssj\":\"土地使用起始时间\",\"tdsyjssj\":\"土地使用结束时间\"},\"fwXx\":{\"slbh\":\"受理编号\",\"fwzh\":\"房屋幢号\",\"fwfh\":\"房屋房号\",\"fwzcs\":\"房屋总层数\",\"fwszc\":\"房屋所在层\",\"jzmj\":\"房屋建筑面积\",\"jgsj\":\"竣工时间\",\"sqid\":\"申请id\",\"zdmj\":\"宗地面积\",\"sctnmj\":\"实测套内面积\",\"scftmj\":\"实测分摊面积\",\"fwyt\":\"房屋用途\",\"ycjzmj\":\"预测建筑面积\",\"fwmj\":\"房屋面积\",\"fwjg\":\"房屋结构\",\"fwlx\":\"房屋类型\",\"jznf\":\"建筑年份\",\"fwxz\":\"房屋性质\",\"fwxzmc\":\"房屋性质名称\"},\"sqxxZjxx\":{\"sqid\":\"申请ID\",\"slbh\":\"受理编号\",\"zjmc\":\"中介名称\",\"zjmcTm\":\"中介名称\",\"zjzjzl\":\"中介证件种类\",\"zjzjzlMc\":\"中介证件种类\",\"zjzjbh\":\"中介证件编号\",\"zjzjbhTm\":\"中介证件编号\",\"zjdlrmc\":\"中介代理人名称\",\"zjdlrzjzl\":\"中介代理人证件种类\",\"zjdlrzjbh\":\"中介代理人证件编号\",\"zjdlrlxdh\":\"中介代理人联系电话\",\"id\":\"主键\",\"createTime\":\"创建时间\",\"updateTime\":\"修改时间\",\"createUser\":\"创建人员\",\"zjdlrmcTm\":\"中介代理人名称\",\"zjdlrzjbhTm\":\"中介代理人证件编号\",\"zjdlrlxdhTm\":\"中介代理人联系电话\",\"zjdlrzjzlMc\":\"中介代理人证件种类\"},\"qlrList\":[{\"qlrid\":\"权利人ID\",\"sqid\":\"申请ID\",\"qlrmc\":\"权利人名称\",\"qlrmcTm\":\"权利人名称\",\"qlrsfzjzl\":\"权利人身份证件种类\",\"qlrsfzjzlMc\":\"权利人身份证件种类\",\"qlrzjh\":\"权利人证件号\",\"qlrzjhTm\":\"权利人证件号\",\"qlrtxdz\":\"权利人通讯地址\",\"qlrtxdzTm\":\"权利人通讯地址\",\"qlrlx\":\"权利人类型\",\"qlbl\":\"权利比例\",\"qlrlxdh\":\"权利人联系电话\",\"qlrlxdhTm\":\"权利人联系电话\",\"dlrdh\":\"代理人电话\",\"dlrdhTm\":\"代理人电话\",\"dlrmcTm\":\"代理人名称\",\"dlrmc\":\"代理人名称\",\"dlrsfzjzl\":\"代理人身份证件种类\",\"dlrsfzjzlMc\":\"代理人身份证件种类\",\"fddbrhfzrdh\":\"法定代表人或负责人电话\",\"fddbrhfzrdhTm\":\"法定代表人或负责人电话\",\"fddbrhfzr\":\"法定代表人或负责人\",\"fddbrhfzrTm\":\"法定代表人或负责人\",\"qlryb\":\"权利人邮编\",\"dljgmc\":\"代理机构名称\",\"fddbrhfzrzjh\":\"法定代表人或负责人证件号\",\"fddbrhfzrzjhTm\":\"法定代表人或负责人证件号\",\"dlrzjh\":\"代理人证件号\",\"dlrzjhTm\":\"代理人证件号\",\"fwtc\":\"房屋套次\",\"fwtcMc\":\"房屋套次\",\"sfbdhj\":\"是否本地户籍（0:否，1：是）\",\"sfbdhjMc\":\"是否本地户籍（0:否，1：是）\",\"hyzt\":\"婚姻状况\",\"hyztMc\":\"婚姻状况\",\"sh\":\"税号\",\"sfrz\":\"是否人脸认证\",\"sfrzmc\":\"是否人脸认证\",\"rzTime\":\"核验时间\",\"sfhqrz\":\"是否会签认证\",\"slbh\":\"受理编号\",\"gyfs\":\"共有方式\",\"skjm\":\"税款减免（0：否，1：是）\",\"qsmln\":\"契税满两年 0 未满两年 1 满两年 放代码\",\"fczh\":\"房产证号(主要是为了适应分别持证情况 ）\",\"sfczjtcy\":\"是否存在家庭成员 0 ： 是 1： 否\",\"sfws\":\"是否完税（0 否 1 是 ）\",\"qlrJtcies\":[{\"sqid\":\"申请ID\",\"qlrid\":\"权利人ID\",\"jtcymc\":\"家庭成员名称\",\"jtcymcTm\":\"家庭成员名称\",\"jtcyzjh\":\"家庭成员证件号\",\"jtcyzjhTm\":\"家庭成员证件号\",\"jtcyzjzl\":\"家庭成员证件种类\",\"jtcyzjzlMc\":\"家庭成员证件种类\",\"jtgx\":\"与买（卖）家关系\"}]}],\"gxYyHtxx\":{\"sqid\":\"申请id\",\"slbh\":\"受理编号\",\"jyjg\":\"交易价格\",\"fkfs\":\"付款方式\",\"fkfsMc\":\"付款方式\",\"sfk\":\"首付款\",\"dkzl\":\"贷款种类\",\"dkzlMc\":\"贷款种类\",\"sqdk\":\"申请贷款\",\"sftgdl\":\"是否通过代理\",\"sfzjjg\":\"是否进行资金监管\",\"jgje\":\"监管金额\",\"jffs\":\"交付方式\",\"jffsMc\":\"交付方式\",\"jfqx\":\"交付期限填数字\",\"fwjfrq\":\"房屋交付日期（YYYY-MM-DD）\",\"sfcd\":\"税费承担\",\"sfcdMc\":\"税费承担\",\"mmhth\":\"合同编号\",\"fkjzrq\":\"付款截止日期\"}}}", value = "出参：{\"data\":null,\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}")
            String apiParamDoc) {
        String code = "0007";
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(),SqxxModel.class);
        if(sqxxModel != null && !StringUtils.isBlank(sqxxModel.getSlbh())) {
            String slbh = sqxxModel.getSlbh();
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
            if(sqxxList.size() > 0){//如果该受理编号有相关的申请信息和附件信息需要删除
                fjModelService.delSqxxAndFjxxBySlbh(slbh);
            }
            String xzqydm = requestData.getHead().getXzqydm();
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = sqxxModel.getQydm();
            }
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
            boolean YzSfxx = false;
            log4j.info("xzqydm:{},通用申请信息保存接口v2版:{}",xzqydm, PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
            HashMap resultMap = new HashMap<>();
            if(sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
                SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, Constants.register_dwdm);
                if (null != sfxxTjCommonService){
                    String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(),",");
                    for (String returnCode : returnCodeArray){
                        if (StringUtils.equals(returnCode,Constants.register_dwdm)){
                            YzSfxx = true;
                        }
                    }
                }
                //配置了收费统计的申请类型需校验房屋信息
                if (Boolean.TRUE.equals(YzSfxx)) {
                    String sqlxdm = sqxxModel.getSqxx().getSqlx();
                    String sftjPzxKey = "sftj.sqlxdm";
                    String sftjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sftjPzxKey);
                    if (StringUtils.equals("320600", Constants.register_dwdm))
                        sftjPzxValue = sftjPzxValue + "," + "20004034,20004035,99904039";
                    LOGGER.info("配置{}:{}",sftjPzxKey,sftjPzxValue);
                    Boolean sftjYz = applyTsService.yzSqlx(sftjPzxValue, sqlxdm);
                    LOGGER.info("v2/applyModel/saveApplyInterchangeable,sftjYz:{}",sftjYz);

                    if (Boolean.TRUE.equals(sftjYz)) {
                        GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
                        if (gxYyFwXx == null){
                            return new ResponseMainEntity("0001", new StringBuilder("房屋信息不能为空"), resultMap);
                        }else {
                            String fwytmc = gxYyFwXx.getFwytmc();
                            String fwyt = gxYyFwXx.getFwyt();
                            if(StringUtils.isBlank(fwytmc) && StringUtils.isNotBlank(fwyt)){
                                fwytmc = zdService.getRedisUtilsDictMcByDm("FWYT", fwyt);
                            }
                            if (StringUtils.isAnyBlank(slbh, fwytmc)) {
                                return new ResponseMainEntity("0001", new StringBuilder("房屋用途不能为空"), resultMap);
                            }
                        }
                    }
                }
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
                boolean flag = (userAndOrg == null || userAndOrg.getRole() == null || (3 == userAndOrg.getRole() && userAndOrg.getOrgId() == null));
                if (flag) {
                    code = "0035";
                } else {
                    int slzt = 0;

                    boolean flag1 = "true".equals(AppConfig.getProperty("ysbm.fjgly.check")) || (StringUtils.equals("230100", Constants.register_dwdm)  && StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateOrgId()));
                    if (flag1) {
                        sqxxModel.getSqxx().setShOrgId(sqxxModel.getSqxx().getCreateOrgId());
                        sqxxModel.getSqxx().setCreateOrgId(null);
                    }
                    if (StringUtils.isBlank(sqxxModel.getSqxx().getCreateOrgId()) && StringUtils.isNotBlank(userAndOrg.getOrgId()))
                        sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                    if(StringUtils.isNotBlank(xzqydm) && StringUtils.isBlank(sqxxModel.getSqxx().getQydm())){
                        sqxxModel.getSqxx().setQydm(xzqydm);
                    }

                    if(sqxxModel.getSqxx() != null && sqxxModel.getSqxx().getSlzt() != null){
                        slzt = sqxxModel.getSqxx().getSlzt();
                    }
                    sqxxModel.getSqxx().setCreateUserid(requestData.getHead().getUserGuid());
                    if (sqxxModel.getSqxx().getSqxxly() == null && StringUtils.isNotBlank(requestData.getHead().getOrigin())) {
                        sqxxModel.getSqxx().setSqxxly(Integer.parseInt(requestData.getHead().getOrigin()));
                    }
                    sqxxModel.getSqxx().setSjly(requestData.getHead().getOrigin());
                    //申请类型在南通配置中时，申请信息来源设为3
                    String ntsqlx = AppConfig.getProperty("nantong.app.sqlx");
                    if (StringUtils.isNotBlank(ntsqlx)){
                        List<String> ntSqlxList = Arrays.asList(ntsqlx.split(","));
                        if (ntSqlxList.contains(sqxxModel.getSqxx().getSqlx()))
                            sqxxModel.getSqxx().setSqxxly(3);
                    }
                    code = applyModelService.validateSqxxDyAndCf(sqxxModel.getSqxx());
                    if(StringUtils.equals("0000", code)){
                        code = applyModelService.validateTdxxDyAndCf(sqxxModel.getGxYyTdxx());
                    }
                    if(StringUtils.equals("0000", code)){
                        code = applyCheckService.validateRlsbjg(sqxxModel);
                    }
                    if(StringUtils.equals("0000", code)){
                        resultMap = applyModelService.saveSqxx(sqxxModel);
                        code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                        if (StringUtils.equals("0000",code) && slzt !=16) {//保存成功后发送短信通知
                            if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "321283")){
                                //申请信息保存成功，发短信给对应的代理事务所
                                Sms sms = new Sms();
                                Sqxx sqxx = sqxxModel.getSqxx();
                                List phoneList = new ArrayList<>();
                                HashMap hashMap = new HashMap<>();
                                hashMap.put("slbh", sqxx.getSlbh());
                                sms.setMsg(hashMap);
                                if(StringUtils.isNotBlank(AppConfig.getProperty("sms.sqxxSw.Notice"))){
                                    sms.setModel(AppConfig.getProperty("sms.sqxxSw.Notice"));
                                    if(StringUtils.isNotBlank(sqxx.getSwOrgid())){
                                        List<GxYyOrganize> gxYyOrganizeList = organizeDao.querySelfAndSubOrg(sqxx.getSwOrgid());
                                        if(CollectionUtils.isNotEmpty(gxYyOrganizeList)){
                                            for(GxYyOrganize organize : gxYyOrganizeList){
                                                if (StringUtils.isNotBlank(organize.getOrgFddbrdh())) {
                                                    phoneList.add(AESEncrypterUtil.DecryptNull(organize.getOrgFddbrdh(), Constants.AES_KEY));
                                                }
                                            }
                                            sms.setPhones(phoneList);
                                            code = smsModelService.sendSmsMsg(sms);
                                        }
                                    }
                                }
                            }else if(StringUtils.equals(Constants.register_dwdm, "320400")){
                                code = sendSmsMsgToDlr(sqxxModel);
                            }
                            if(!StringUtils.equals("0",sqxxModel.getSffsdx())){
                                //未设置不发送短信时，发送申请创建成功短信
                                smsModelService.sendZxSqCjSuccess(slbh,sqxxModel.getSqxx().getSqlx(),sqxxModel.getSqxx().getSqlxmc(),userAndOrg.getRealName());
                            }
                        }
                        resultMap.remove("code");
                    }

                    if (!StringUtils.equals(code, "0000") && !StringUtils.equals(code,"200212") ) {
                        //如果不成功，需要把该受理编号对应的申请数据全部删除
                        fjModelService.delSqxxAndFjxxBySlbh(sqxxModel.getSlbh());
                    }

                    logger.info(slbh+"判断是否需要会签"+code);
                    if("0000".equals(code)){
                        code = applyModelService.updateSqxxHqAndCheckSfhq(sqxxModel);
                        if (StringUtils.equals("0000",code) && !StringUtils.equals("10004001",sqxxModel.getSqxx().getSqlx()))
                            yspjService.insertYspjTsxx(sqxxModel.getSqxx().getSqlx(),sqxxModel.getSqxx().getSlbh());
                    }
                }
                if (StringUtils.equals(code, "0000") && 4 == requestData.getHead().getRole() && StringUtils.equals("340122", AppConfig.getProperty("register.dwdm")) && CollectionUtils.isNotEmpty(sqxxModel.getQlrList())){
                    GxYyOrganize gxYyOrganize = new GxYyOrganize();
                    for (Qlr qlr : sqxxModel.getQlrList()){
                        if (StringUtils.equals("1", qlr.getQlrlx())){
                            gxYyOrganize.setOrgName(qlr.getQlrmc());
                            gxYyOrganize.setOrgZjlx(qlr.getQlrsfzjzl());
                            gxYyOrganize.setOrgFddbr(qlr.getFddbrhfzr());
                            gxYyOrganize.setOrgFddbrdh(qlr.getFddbrhfzrdh());
                        }
                    }
                    if (StringUtils.isNotBlank(gxYyOrganize.getOrgName())){
                        GxYyOrganize selectGxYyOrganize = organizeService.selectOrganizeByOrgName(gxYyOrganize.getOrgName());
                        if (null == selectGxYyOrganize){
                            gxYyOrganize.setRoleId(String.valueOf(5));
                            organizeService.saveOrganize(gxYyOrganize);
                        }
                    }
                }

                if(Boolean.TRUE.equals(YzSfxx)) {
                    log4j.info("/v2/applyModel/saveApplyInterchangeable,开始自动缴费保存:{}",slbh);
                    JfxxtjCheckEntity jfxxtjCheckEntity = new JfxxtjCheckEntity();
                    jfxxtjCheckEntity.setXzqydm(xzqydm);
                    jfxxtjCheckEntity.setIszh(false);
                    sfxxTjCommonService.autoSaveSfxx(sqxxModel,jfxxtjCheckEntity);
                    log4j.info("/v2/applyModel/saveApplyInterchangeable,结束自动缴费保存:{}",slbh);
                }
            }
            if(StringUtils.equals(sqxxModel.getSqxx().getSqlx(),"90004010")){
                Sqxx sqxx = new Sqxx();
                sqxx.setSqid(sqxxModel.getSqxx().getSqid());
                sqxx.setSlzt(Integer.parseInt("1"));
                sqxxService.updateSqxx(sqxx);
            }

            sftgService.gxjkxxslbh(slbh);
            gxYySqxxHqService.updateGxYySqxxHqSfrz(slbh,sqxxModel.getSqxx().getSqlx());
            return new ResponseMainEntity(code,resultMap);
        }else{
            return new ResponseMainEntity(code,new HashMap<>());
        }
    }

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
            SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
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
            SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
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
            SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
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
            SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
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
        FjModule fjModule = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), FjModule.class);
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

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyFjBybdcdyh")
    @CheckAccessToken
    @ApiOperation(value = "申请附件查询接口v2版", notes = "申请附件查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<FjXmModule>> queryApplyFjBybdcdyh(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        List<FjXmModule> fjModuleList = new ArrayList<FjXmModule>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if(null!=hashMap&&hashMap.containsKey("sqlx")&&hashMap.containsKey("bdcdyh")){
            Sqxx sqxx =sqxxService.getSqxxByBdcdyh(hashMap);
            HashMap map = new HashMap();
            if(StringUtils.isNotBlank(sqxx.getSlbh())){
                map.put("slbh",sqxx.getSlbh());
                fjModuleList=  fjModelService.getFjXmModuleByMap(map);
                code =  "0000";
            }
        }
        return new ResponseMainEntity(code, fjModuleList);
    }


    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryApplyZhFjData")
    @CheckAccessToken
    @ApiOperation(value = "申请附件查询接口v2版", notes = "申请附件查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckParam(hasValue = "slbh")
    public ResponseMainEntity<List<FjXmModule>> queryApplyZhFjData(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0007";
        List fjList = new ArrayList();
        logger.info("applyModel/queryApplyZhFjData:"+request.getHeader("Origin"));
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        boolean getHis = MapUtils.getBooleanValue(hashMap, "getHis");
        if (!StringUtils.equals("2", requestData.getHead().getOrigin())) {
            hashMap.put("olcommonUrl", UrlUtils.getOlcommonUrl(request));
            fjList = fjModelService.getFjXmModuleByMap(hashMap);
            code = "0000";
        } else {
            User user = this.loginModelService.getSessionFromRedis();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                List<Sqxx> sqxxList = this.sqxxService.getSqxxSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for(Sqxx sqxx : sqxxList) {
                        HashMap map = new HashMap();
                        map.put("olcommonUrl", UrlUtils.getOlcommonUrl(request));
                        map.put("sqid", sqxx.getSqid());
                        map.put("createUser", null);
                        map.put("getHis",getHis);
                        List fjModuleList = this.fjModelService.getFjXmModuleByMap(map);
                        map.remove("createUser");
                        map.put("fjModuleList", fjModuleList);
                        map.put("slbh", sqxx.getSlbh());
                        map.put("sqlx", sqxx.getSqlx());
                        map.put("sqdjlx", sqxx.getSqdjlx());
                        if (StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                            Sqlx sqlx = this.sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                            map.put("sqdjlxmc", sqlx == null ? "" : sqlx.getMc());
                            map.put("sfdy", sqlx == null ? "" : sqlx.getSfdy());
                        }

                        fjList.add(map);
                    }

                    code = "0000";
                }
            }
        }

        this.sortByFjmc(fjList);
        return new ResponseMainEntity(code, fjList);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showFjPic")
    public void showFjPic(String fjid, String sqid,String fjlx ,String fjlxpz,boolean getHis,HttpServletRequest request, HttpServletResponse httpServletResponse) {
        String user_session ="";
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0){
            for (Cookie cookie : cookies){
                if (StringUtils.equals("user_session",cookie.getName())){
                    user_session=cookie.getValue();
                }
            }
        }
        //未登录时不允许查看附件
        if(StringUtils.isBlank(user_session) && StringUtils.equals(Constants.register_dwdm, "320800")){
            try {
                httpServletResponse.getOutputStream().write("您未登录或登陆已过期，请登陆后再查看".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }else {
            if (StringUtils.isBlank(fjlx) && StringUtils.isNotBlank(fjlxpz)) {
                //fjlx为空时按fjlxpz取配置的附件类型
                if (StringUtils.equals("htfjxx", fjlxpz)) {
                    fjlx = AppConfig.getProperty("htfjxx.fjdm");
                } else if (StringUtils.equals("sqs", fjlxpz)) {
                    fjlx = AppConfig.getProperty("fjxx.fjlxdm.sqs");
                }
            }
            fjModelService.getFjOutPutStream(fjid, sqid, fjlx,httpServletResponse);
        }
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showFjStream")
    public void showFjStream(String fjid, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        String user_session ="";
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0){
            for (Cookie cookie : cookies){
                if (StringUtils.equals("user_session",cookie.getName())){
                    user_session=cookie.getValue();
                }
            }
        }
        //未登录时不允许查看附件
        if(StringUtils.isBlank(user_session) && StringUtils.equals(Constants.register_dwdm, "320800")){
            try {
                httpServletResponse.getOutputStream().write("您未登录或登陆已过期，请登陆后再查看".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }else {
            fjModelService.getZxglFjOutPutStream(fjid,httpServletResponse);
        }
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showFjTemp")
    public void showFjTemp(String file, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        fjModelService.getFjTempOutPutStream(file, "0", "",request, httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFjTemp")
    public void downFjTemp(String file, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        fjModelService.getFjTempOutPutStream(file, "1", "",request, httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showFjFzqzTemp")
    public void showFjFzqzTemp(String file, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        fjModelService.getFjTempOutPutStream(file, "0", "hz",request, httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFjFzqzTemp")
    public void downFjFzqzTemp( String file,HttpServletRequest request, HttpServletResponse httpServletResponse) {
        fjModelService.getFjTempOutPutStream(file, "1", "hz",request, httpServletResponse);
    }

    /**
     * 获取手机端文件
     * @param fjid
     * @param httpServletResponse
     */
    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showPhoneFjPic")
    public void showPhoneFjPic(String fjid, HttpServletResponse httpServletResponse) {
        User user = loginModelService.getSessionFromRedis();
        Fjxm fjxm = fjService.getFjxmByFjid(fjid);
        //如果是申请申请人则需要校验是否是申请人
        if(user!=null && fjxm!=null && user.getRole()!=null && user.getRole().intValue() == 2){
            //获取申请人
            List<Qlr> qlrList = qlrService.selectQlrBySqid(fjxm.getSqid());
            if(CollectionUtils.isNotEmpty(qlrList)){
                boolean userInQlrList = false;
                for(Qlr qlr : qlrList){
                    if(StringUtils.equals(qlr.getQlrzjh(),user.getUserZjid())){
                        userInQlrList = true;
                    }
                }
                if(!userInQlrList){
                    LOGGER.error("/applyModel/showPhoneFjPic越权访问附件,fjid:{},{},{}",fjid, JSON.toJSONString(user),JSON.toJSONString(qlrList));
                    throw new WwException("9999","越权访问附件");
                }

            }
        }
        if(StringUtils.equals("321000", Constants.register_dwdm)){
            fjModelService.getPhoneFjOutPutStreamYz(fjid, httpServletResponse);
        }else{
            fjModelService.getPhoneFjOutPutStream(fjid, httpServletResponse);
        }
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFile")
    public void downFile(String fjid,HttpServletRequest request,HttpServletResponse response) {
        logger.info("开始下载附件------");
        fjModelService.downFile(fjid,request,response);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFileReturnBase64")
    public ResponseMainEntity<ResponseZdtHstDataEntity>  downFileSz(String fjid) {
        ResponseZdtHstDataEntity responseZdtHstDataEntity = new ResponseZdtHstDataEntity();
        String fileSaveRootPath = "";
        String fileName = "";
        if (StringUtils.isNotBlank(fjid)) {
            Fjxx fjxx = fjService.getFjxxByFjid(fjid);
            if (fjxx != null) {
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                StringBuilder stringBuilder;
                if (StringUtils.isNotBlank(uploadPath)) {

                    stringBuilder = new StringBuilder().append(uploadPath).append("/").append(fjxx.getFilepath()).append("/").append(fjxx.getFjmc());
                } else {
                    stringBuilder = new StringBuilder().append(System.getProperty("catalina.home")).append("/egov-home/bdc/data/").append(fjxx.getFilepath()).append("/").append(fjxx.getFjmc());
                }
                fileSaveRootPath = stringBuilder.toString();
                fileName = fjxx.getFjmc();
            }
        }
        logger.info("fileSaveRootPath" + fileSaveRootPath);
        File file = new File(fileSaveRootPath);
        if(!file.exists()){
            return new ResponseMainEntity("0000",responseZdtHstDataEntity);
        }
        byte[] bytes = cn.biceng.util.FileUtil.File2byte(file);
        BASE64Encoder encoder = new BASE64Encoder();
        String base64Str = encoder.encode(bytes);
        responseZdtHstDataEntity.setBase64(base64Str);
        return new ResponseMainEntity("0000",responseZdtHstDataEntity);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/showHtml")
    @Rzgl(czlx = "800090", czlxmc = "常州获取登记pdf")
    public void showHtml(String fjid,HttpServletRequest request,HttpServletResponse response) {
        logger.info("开始跳转------");
        try {
            response.sendRedirect(AppConfig.getProperty("sz.showPic.html.url")+"?url="+ AppConfig.getPlaceholderValue(AppConfig.getProperty("olcommon.url"))+"/api/v2/applyModel/downFileReturnBase64?fjid="+fjid);
        } catch (IOException e) {
            logger.info("跳转失败------");
        }
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/applyModel/downFileSz")
    @Rzgl(czlx = "800780", czlxmc = "下载附件苏州")
    public void generateCode() {
        logger.info("开始下载附件苏州------");
        List<Fjxx> fjxxList=null;
        String url=null;
        HashMap hashMap = new HashMap();
        hashMap.put("fjlx","szqqdyzs");
        fjxxList = fjxxDao.getFjxxByMap(hashMap);
        if(CollectionUtils.isNotEmpty(fjxxList)){
            for(Fjxx fjxx:fjxxList){
                if(StringUtils.isNotBlank(fjxx.getFjid())){
                    if (StringUtils.equals("320600", Constants.register_dwdm)) {
                        url=AppConfig.getProperty("sz.showPic.html.url")+"?picmc="+fjxx.getFilemc();
                    }else{
                        url=AppConfig.getPlaceholderValue(AppConfig.getProperty("olcommon.url"))+"/api/v2/applyModel/showHtml?fjid="+fjxx.getFjid();
                    }
                    logger.info("二维码内容:"+url);
                    String path=pdfPrintService.getErmUrl(url);
                    logger.info("二维码生成路径:"+path);
                }
            }
        }

    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/exchangeSqxx")
    @CheckAccessToken
    @ApiOperation(value = "申请信息导出到public接口v2版", notes = "申请信息导出到public接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity exchangeSqxx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        HashMap resultMap = new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = map.get("slbh").toString();
        if (StringUtils.isNotBlank(map.get("slbh").toString())) {
            List<Sqxx> sqxxList = sqxxService.getWdcSqxxBySlbh(slbh,null);
            String result = exchangeModelService.sqxxToPublic(sqxxList, slbh);
            if(StringUtils.equals(result,"0000")&&5!=requestData.getHead().getRole().intValue()){
                result = exchangeModelService.fjxxToPublic(sqxxList, slbh);
            }
            resultMap.put("applyactivity", result);
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }
    //个人中心申请信息个数
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getSqxxNum")
    @CheckAccessToken
    public ResponseMainEntity getSqxxNum(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userName")))) {
            int all = sqxxService.getSqxxNumByMap(hashMap);
            hashMap.put("slzt","2");
            int ytg = sqxxService.getSqxxNumByMap(hashMap);
            hashMap.put("slzt","3");
            int wtg = sqxxService.getSqxxNumByMap(hashMap);
            resultMap.put("all",all);
            resultMap.put("ytg",ytg);
            resultMap.put("wtg",wtg);
            code = "0000";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 从交易获取网签合同信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value ="/v2/applyModel/getJyhtxx")
    @CheckAccessToken
    public ResponseMainEntity getJyhtxx(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        java.util.Map resultMap = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap == null) {
            return new ResponseMainEntity(code,resultMap);
        }
        if (hashMap.size() > 0 && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("htType")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("hth")))) {
            hashMap.put("USER_GUID", requestMainEntity.getHead().getUserGuid());
            resultMap = sqxxService.getJyhtxx(hashMap);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
        }
        return new ResponseMainEntity(code,resultMap);
    }



    @ResponseBody
    @RequestMapping(value ="/v2/applyModel/getJyht")
    @CheckAccessToken
    public ResponseMainEntity getJyht(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        java.util.Map ret = new HashMap() ;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap == null) {
            return new ResponseMainEntity(code,ret);
        }
        if (hashMap.size() > 0) {
            ret = sqxxService.getJyht(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code,ret);
    }

    @ResponseBody
    @RequestMapping(value ="/v2/applyModel/getJyhtSpf")
    @CheckAccessToken
    public ResponseMainEntity getJyhtSpf(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        java.util.Map ret = new HashMap() ;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap == null) {
            return new ResponseMainEntity(code,ret);
        }
        if (hashMap.size() > 0) {
            ret = sqxxService.getJyhtSpf(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code,ret);
    }

    /**
     * 接口名称：获取交易合同信息
     */
    @RequestMapping("/v2/applyModel/getJyhtClf")
    @CheckAccessToken
    @ResponseBody
    public ResponseMainEntity getJyhtClf(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        Map ret = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
            HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
        SpwxModel spwxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SpwxModel.class);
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
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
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
        GxYySpwxSm gxYySpwxSm = PublicUtil.getBeanByJsonObj(requestData.getData(), GxYySpwxSm.class);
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
        HashMap gxYySpwxSm = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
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
        FjXmSmModule fjXmSmModule = PublicUtil.getBeanByJsonObj(requestData.getData(), FjXmSmModule.class);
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
        ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ResponseCqzxxDataDetailEntity.class);
        if (responseCqzxxDataDetailEntity != null && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getCqzh())){
            boolean result = applyModelService.checkCqzhWhetherUsed(responseCqzxxDataDetailEntity);
            map.put("result",result);
            code = "0000";
        }
        return new ResponseMainEntity(code,map);
    }
    @CheckAccessToken
    @RequestMapping("/v2/applyModel/getSqxxHfByUserGuid")
    @ResponseBody
    public ResponseMainEntity getSqxxHfByUserGuidAndSlbh(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        map.put("userGuid",requestMainEntity.getHead().getUserGuid());
        Map result = new HashMap();

        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());

        if(userAndOrganize != null){
            if(2 == userAndOrganize.getRole().intValue()){
                String userZjId;
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjId = SM4Util.encryptData_ECB(userAndOrganize.getUserZjId());
                } else {
                    userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                }
                if(StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true",AppConfig.getProperty("wdhyAndFrhy"))){
                    map.put("fddbrhfzr",userAndOrganize.getRealName());
                    map.put("fddbrhfzrzjh",userZjId);
                }
                map.put("qlrmc",userAndOrganize.getRealName());
                map.put("qlrzjh",userZjId);
            }else{
                String userZjId;
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjId = SM4Util.encryptData_ECB(userAndOrganize.getOrganizeTyXyDm());
                } else {
                    userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getOrganizeTyXyDm(), Constants.AES_KEY);
                }
                map.put("qlrmc",userAndOrganize.getOrganizeName());
                map.put("qlrzjh",userZjId);
            }
        }else{
           code = "1010";
           return new ResponseMainEntity(code,result);
        }



        String sqlxdm = "";
        String sqid = "";

        Boolean sfhqswjmxx = false;


        //默认取当前有效
        boolean getHis = MapUtils.getBooleanValue(map,"getHis",false);
        map.put("getHis",String.valueOf(getHis));
        List<Sqxx> sqxxList = sqxxService.getSqxxHfByUserGuidAndSlbh(map);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            String brQlrid = "";
            List<QlrJtcy> brQlrJtcyList = new ArrayList<QlrJtcy>();

            Sqxx sqxx = sqxxList.get(0);
            if(sqxx != null) {
                sqlxdm = sqxx.getSqlx();
                sqid = sqxx.getSqid();

                if(StringUtils.isNotBlank(sqxx.getDjyy()) && StringUtils.isBlank(sqxx.getDjyyMc())){
                    HashMap djyyMap = new HashMap();
                    djyyMap.put("sqlxdm",sqxx.getSqlx());
                    djyyMap.put("djyy",sqxx.getDjyy());
                    List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(djyyMap);
                    if(CollectionUtils.isNotEmpty(zdDjyyEntityList)){
                        sqxx.setDjyyMc(zdDjyyEntityList.get(0).getMc());
                    }
                }
                Map sqxxMap = new HashMap();
                String sqsnr = sqxx.getSqsnr();
                sqxxMap = PublicUtil.getBeanByJsonObj(sqxx,Map.class);
                if(StringUtils.isNotBlank(sqsnr) && PublicUtil.isJson(sqsnr)){
                    sqxxMap.put("sqsnrMap",PublicUtil.getBeanByJsonObj(sqsnr, HashMap.class));
                }else{
                    sqxxMap.put("sqsnrMap",new HashMap());
                }
                sqxxMap.put("qymc",zdService.getRedisUtilsDictMcByDm("XZQH",sqxx.getQydm()));
                sqxxMap.put("yt",zdService.getRedisUtilsDictMcByDm("FWYT",sqxx.getYt()));
                sqxxMap.put("dkfs",zdService.getRedisUtilsDictMcByDm("DKFS",sqxx.getDkfs()));

                if(StringUtils.isNotBlank(sqxx.getShOrgId())){
                    HashMap djzxMap = new HashMap();
                    djzxMap.put("shOrgId",sqxx.getShOrgId());
                    List<GxyyDjzx> gxYyDjzxList =  zdService.getGxYyDjzxByQyDm(djzxMap);
                    if(CollectionUtils.isNotEmpty(gxYyDjzxList)){
                        sqxxMap.put("djzxMc",gxYyDjzxList.get(0).getDjzxmc());
                    }else{
                        djzxMap.clear();
                        djzxMap.put("djzxdm",sqxx.getShOrgId());
                        List<GxyyDjzx> gxYyDjzxList1 =  zdService.getGxYyDjzxByQyDm(djzxMap);
                        if(CollectionUtils.isNotEmpty(gxYyDjzxList1)){
                            sqxxMap.put("djzxMc",gxYyDjzxList1.get(0).getDjzxmc());
                        }
                    }
                }

                Map xtTsszMap = new HashMap();
                xtTsszMap.put("xzqydm",sqxx.getQydm());
                xtTsszMap.put("sqlxdm",sqxx.getSqdjlx());
                xtTsszMap.put("djyydm",sqxx.getDjyy());
                GxYyXtTssz gxYyXtTssz =  sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);

                if(gxYyXtTssz!=null && StringUtils.isNotBlank(gxYyXtTssz.getDjzxdm())){
                    sqxxMap.put("tsszDjzxdm",gxYyXtTssz.getDjzxdm());
                    sqxxMap.put("tsszDjzxmc",gxYyXtTssz.getDjzxmc());
                }

                Map param = new HashMap<String, Object>();
                param.put("slbh",sqxx.getSlbh());
                param.put("getHis", getHis);
                //查询组合登记内容
                List<Sqxx> sqxxes = sqxxService.selectSqxxForZhdj(param);
                for (Sqxx sqxx1 : sqxxes) {
                   //抵押情况
                    if(sqxx1 != null && StringUtils.equals("0",sqxx1.getSfdy())){
                        sqxxMap.put("dyqr",sqxx1.getQlrmc());
                        sqxxMap.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS",sqxx1.getDyfs()));
                        sqxxMap.put("bdbzzqse",sqxx1.getBdbzzqse());
                        sqxxMap.put("zwlxqxksrq",sqxx1.getZwlxqxksrq());
                        sqxxMap.put("zwlxqxjsrq",sqxx1.getZwlxqxjsrq());
                        break;
                    }
                }
                if(StringUtils.isNotBlank(sqxx.getBdclx())){
                    sqxxMap.put("bdclx",sqxx.getBdclx());
                    sqxxMap.put("bdclxMc",zdService.getRedisUtilsDictMcByDm("BDCLX",sqxx.getBdclx()));
                }

                if(StringUtils.isNotBlank(sqxx.getSfcd())){
                    sqxxMap.put("sfcd",sqxx.getSfcd());
                    sqxxMap.put("sfcdmc",zdService.getRedisUtilsDictMcByDm("SFCD",sqxx.getSfcd()));
                }

                if(StringUtils.isNotBlank(sqxx.getZyjjfs())){
                    sqxxMap.put("zyjjfs",sqxx.getZyjjfs());
                    sqxxMap.put("zyjjfsmc",zdService.getRedisUtilsDictMcByDm("ZYJJFS",sqxx.getZyjjfs()));
                }

                if(StringUtils.isNotBlank(sqxx.getZdzhqlxz())){
                    sqxxMap.put("zdzhqlxzmc",zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ",sqxx.getZdzhqlxz()));
                }

                sqxxMap.put("gffpdm",sqxx.getGffpdm());
                sqxxMap.put("gffphm",sqxx.getGffphm());
                result.put("sqxx",sqxxMap);

                Map wlxxMap = new HashMap();
                wlxxMap.put("slbh",sqxx.getSlbh());
                wlxxMap.put("getHis",getHis);
                List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
                result.put("wlxxList",sqxxWlxxList);

                SqxxBg sqxxBg = gxYySqxxBgService.selectGxYySqxxBgBySqid(sqxx.getSqid());
                List<SqxxBgQlr> qlrBgList = gxYySqxxBgService.getQlrListBySqid(sqxx.getSqid());
                if(CollectionUtils.isNotEmpty(qlrBgList)){
                    if(sqxxBg == null){
                        sqxxBg = new SqxxBg();
                        sqxxBg.setSqid(sqxx.getSqid());
                    }
                    sqxxBg.setQlrList(qlrBgList);
                }
                result.put("sqxxBg",sqxxBg);

                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                result.put("gxYyTdxx",gxYyTdxx);

                Map fpMap = new HashMap();
                fpMap.put("slbh",sqxx.getSlbh());
                fpMap.put("sqid" , sqxx.getSqid());
                fpMap.put("getHis",getHis);
                //查询发票信息
                List<GxYySqxxFpxx> fpxxList=gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpMap);
                result.put("fpList",fpxxList);


                List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
                if(CollectionUtils.isNotEmpty(gxYyHtxxList)){
                    result.put("gxYyHtxx", gxYyHtxxList.get(0));
                }else{
                    result.put("gxYyHtxx",null);
                }

                GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBySlbh(sqxx.getSlbh());
                result.put("fwXx",gxYyFwXx);
                //税务信息
                HashMap<String, String> tMap = new HashMap();
                tMap.put("slbh",sqxx.getSlbh());
                tMap.put("getHis",String.valueOf(getHis));
                List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                result.put("swList",taxationList);

                String sqxxSqidBySlbh = sqxxService.getSqxxSqidBySlbh(sqxx.getSlbh());
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxSqidBySlbh);
                List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr q : qlrList) {
                        if(userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getUserZjId()) && StringUtils.equals(userAndOrganize.getUserZjId(), q.getQlrzjh())){
                            // 获取本人权利人id
                            brQlrid = q.getQlrid();
                        }
                        HashMap m = new HashMap();
                        m.put("qlrid", q.getQlrid());
                        m.put("updateDate", q.getUpdateDate());
                        m.put("updateUserGuid", q.getUpdateUserGuid());
                        m.put("qlrlx", q.getQlrlx());

                        if(StringUtils.equals("1",q.getQlrlx())){
                            m.put("gxrlx","qlr");
                        }else if(StringUtils.equals("9",q.getQlrlx())){
                            m.put("gxrlx","9");
                        }else if(StringUtils.equals("2",q.getQlrlx())){
                            m.put("gxrlx","ywr");
                        }else{
                            m.put("gxrlx",q.getQlrlx());
                        }

                        // 开启 tm.cancel.enable 或指定来源时优先取未脱敏信息
                        boolean  flag= StringUtils.equals(AppConfig.getProperty("tm.cancel.enable"),"true")

                                || (StringUtils.equals("1",requestMainEntity.getHead().getOrigin()) && StringUtils.equals("340100",AppConfig.getProperty("register.dwdm")));

                        if(flag){
                            m.put("gxrmc",q.getQlrmc()==null?q.getQlrmcTm():q.getQlrmc());
                            m.put("qlrmc", q.getQlrmc()==null?q.getQlrmcTm():q.getQlrmc());
                            m.put("gxrmcNtm",q.getQlrmc());
                            m.put("gxrzjh",q.getQlrzjh()==null?q.getQlrzjhTm():q.getQlrzjh());
                            m.put("gxrzjhNtm",q.getQlrzjh());
                            m.put("gxrlxdh",q.getQlrlxdh()==null?q.getQlrlxdhTm():q.getQlrlxdh());
                            m.put("gxrlxdhNtm",q.getQlrlxdh());
                        }else{
                            m.put("gxrmc", q.getQlrmcTm()==null?q.getQlrmc():q.getQlrmcTm());
                            m.put("qlrmc", q.getQlrmc()==null?q.getQlrmcTm():q.getQlrmc());
                            m.put("gxrmcNtm",q.getQlrmc());
                            m.put("gxrzjhNtm",q.getQlrzjh());
                            m.put("gxrzjh",q.getQlrzjhTm()==null?q.getQlrzjh():q.getQlrzjhTm());
                            m.put("gxrlxdh",q.getQlrlxdhTm()==null?q.getQlrlxdh():q.getQlrlxdhTm());
                            m.put("gxrlxdhNtm",q.getQlrlxdh());
                        }
                        // 核验人信息：有法定代表人时取法定代表人，否则取权利人
                        if (StringUtils.isNoneBlank(q.getFddbrhfzr(),q.getFddbrhfzrzjh())) {
                            m.put("hyrmc", q.getFddbrhfzrTm()==null?q.getFddbrhfzr():q.getFddbrhfzrTm());
                            m.put("hyrzjh", q.getFddbrhfzrzjhTm()==null?q.getFddbrhfzrzjh():q.getFddbrhfzrzjhTm());
                            m.put("hyrlxdh", q.getFddbrhfzrdhTm()==null?q.getFddbrhfzrdh():q.getFddbrhfzrdhTm());
                        } else {
                            m.put("hyrmc", q.getQlrmcTm()==null?q.getQlrmc():q.getQlrmcTm());
                            m.put("hyrzjh", q.getQlrzjhTm()==null?q.getQlrzjh():q.getQlrzjhTm());
                            m.put("hyrlxdh", q.getQlrlxdhTm()==null?q.getQlrlxdh():q.getQlrlxdhTm());
                        }

                        m.put("czfs", q.getCzfs());
                        m.put("gyfs", q.getGyfs());
                        m.put("fczh", q.getFczh());
                        m.put("qlbl", q.getQlbl());
                        m.put("dlrmc", q.getDlrmc());
                        m.put("dlrdh", q.getDlrdhTm()==null?q.getDlrdh():q.getDlrdhTm());
                        m.put("dlrzjh",q.getDlrzjhTm()==null?q.getDlrzjh():q.getDlrzjhTm() );
                        m.put("dlrsfzjzlMc", q.getDlrsfzjzlMc());
                        m.put("dlrsfzjzl", q.getDlrsfzjzl());

                        m.put("dlrmcNotTm", q.getDlrmc());
                        m.put("dlrdhNotTm", q.getDlrdh());
                        m.put("dlrzjhNotTm", q.getDlrzjh());


                        m.put("sfws", q.getSfws());
                        m.put("skjm", q.getSkjm());
                        m.put("qsmln", q.getQsmln());
                        m.put("gjdm", q.getGjdm());
                        m.put("gjmc", zdService.getRedisUtilsDictMcByDm("GJ", q.getGjdm()));
                        m.put("zcqrbz", q.getZcqrbz());
                        m.put("qlrsfzjzl", q.getQlrsfzjzl());
                        m.put("qlrsfzjzlMc",q.getQlrsfzjzlMc());
                        m.put("qlrtxdz",q.getQlrtxdz());
                        m.put("qlryb",q.getQlryb());

                        m.put("fddbrhfzr",q.getFddbrhfzr());
                        m.put("fddbrhfzrdh",q.getFddbrhfzrdh());
                        m.put("fddbrhfzrzjh",q.getFddbrhfzrzjh());
                        m.put("fddbrhfzrsfzjzl",q.getFddbrhfzrsfzjzl());
                        m.put("fddbrhfzrsfzjzlMc",q.getFddbrhfzrsfzjzlMc());
                        m.put("dljgmc",q.getDljgmc());

                        if (!StringUtils.isAnyBlank(q.getSfczjtcy(), q.getSqid(), q.getQlrid()) && StringUtils.equals("0", q.getSfczjtcy())) {
                            Map hashMapQlrJtgx = new HashMap();
                            hashMapQlrJtgx.put("sqid", q.getSqid());
                            hashMapQlrJtgx.put("qlrid", q.getQlrid());
                            hashMapQlrJtgx.put("sftm", "N");
                            hashMapQlrJtgx.put("getHis",getHis);

                            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                            if(userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getUserZjId()) && StringUtils.equals(userAndOrganize.getUserZjId(), q.getQlrzjh())){
                                brQlrJtcyList = qlrJtcyList;
                            }
                            if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                                q.setQlrJtcies(qlrJtcyList);
                            }
                            m.put("qlrJtcies",q.getQlrJtcies());
                        }else{
                            m.put("qlrJtcies",new ArrayList<QlrJtcy>());
                        }
                        list.add(m);
                    }
                    result.put("qlrList",list);
                }else{
                    code = "2001";
                }
            }else{
                code = "2001";
            }

            if(StringUtils.isNotBlank(sqxx.getSfczzjxx()) && StringUtils.equals("0",sqxx.getSfczzjxx())){
                result.put("sqxxZjxx",sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid()));
            }else{
                result.put("sqxxZjxx",null);
            }
            String sqlxHqSwjmxx = AppConfig.getProperty("sqlx.hq.swjmxx");
            if(StringUtils.isNotBlank(sqlxHqSwjmxx)){
                String[] sqlxList = sqlxHqSwjmxx.split(",");
                for (String btsSqlx : sqlxList) {
                    if(StringUtils.equals(btsSqlx,sqlxdm)){
                        sfhqswjmxx = true;
                    }
                }
            }
            result.put("swjmxx",null);
            if(sfhqswjmxx){
                Map sqxxHqMap = new HashMap();
                sqxxHqMap.put("sfrz","1");
                sqxxHqMap.put("slbh",map.get("slbh"));
                sqxxHqMap.put("qlrmc",map.get("qlrmc"));
                sqxxHqMap.put("qlrzjh",map.get("qlrzjh"));
                sqxxHqMap.put("getHis",getHis);
                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                if(sqxxHqList != null && !sqxxHqList.isEmpty()){
                    List<QlrJtcy> qlrJtcyList = brQlrJtcyList;
                    Map hashMapQlrJtgx = new HashMap();
                    hashMapQlrJtgx.put("sqid", sqid);
                    hashMapQlrJtgx.put("sftm", "N");
                    hashMapQlrJtgx.put("qlrid",brQlrid);
                    hashMapQlrJtgx.put("getHis",getHis);
                    if(CollectionUtils.isEmpty(qlrJtcyList)) {
                        qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);

                    }
                    if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                        for (QlrJtcy pojtcy : qlrJtcyList) {
                            if(StringUtils.equals(pojtcy.getJtgxmc(),"配偶")){
                                String jtcyzjh = AESEncrypterUtil.DecryptNull(map.get("qlrzjh"), Constants.AES_KEY);
                                hashMapQlrJtgx.put("qlrid",pojtcy.getQlrid());
                                hashMapQlrJtgx.put("getHis",getHis);
                                String gxbs = "";
                                List<QlrJtcy> jcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                for (Iterator iter = jcyList.iterator(); iter.hasNext();) {
                                    QlrJtcy qlrJtcy = (QlrJtcy) iter.next();
                                    if(StringUtils.equals(qlrJtcy.getJtcyzjh(),jtcyzjh)){
                                        gxbs = qlrJtcy.getGxbs();
                                        iter.remove();
                                    }
                                }
                                Qlr poxxQlr = qlrService.getQlrByQlrid(pojtcy.getQlrid());
                                QlrJtcy poxx = new QlrJtcy();
                                poxx.setGxbs(gxbs);
                                poxx.setJtcymc(poxxQlr.getQlrmc());
                                poxx.setJtcyzjh(AESEncrypterUtil.DecryptNull(poxxQlr.getQlrzjh(), Constants.AES_KEY));
                                poxx.setJtcyzjzl(poxxQlr.getQlrsfzjzl());
                                poxx.setJtgxmc("配偶");
                                jcyList.add(poxx);
                                poxxQlr.setQlrJtcies(jcyList);
                                result.put("swjmxx",poxxQlr);
                            }
                        }
                    }
                }
            }
            Map querySqxxFsssMap = new HashMap();
            querySqxxFsssMap.put("slbh",sqxx.getSlbh());
            querySqxxFsssMap.put("sqid",sqxx.getSqid());
            querySqxxFsssMap.put("fssslx","1");
            querySqxxFsssMap.put("getHis",getHis);
            List<GxYySqxxFsss> gxYySqxxFssses = sqxxFsssService.querySqxxFsssByMap(querySqxxFsssMap);
            if(CollectionUtils.isEmpty(gxYySqxxFssses)){
                gxYySqxxFssses = new ArrayList<GxYySqxxFsss>();
            }
            result.put("fsssList",gxYySqxxFssses);

            Map paramMap = new HashMap();
            paramMap.put("slbh",map.get("slbh"));
            paramMap.put("getHis",getHis);
            List<GxYySqxxGhxx> gxYySqxxGhxxList = sqxxService.queryGhxx(paramMap);
            result.put("ghxxList",gxYySqxxGhxxList);
            //查询抵押信息
            Map dyxxMap = new HashMap();
            dyxxMap.put("slbh",sqxx.getSlbh());
            dyxxMap.put("sqid",sqxx.getSqid());
            dyxxMap.put("getHis",getHis);
            List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
            if(dyxxList!=null && CollectionUtils.isNotEmpty(dyxxList)){
                result.put("dyxxList",dyxxList);
            }else{
                result.put("dyxxList",new ArrayList<GxYySqxxDyxx>());
            }
        }
        return new ResponseMainEntity(code,result);
    }



    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v3/applyModel/getSqxxHfByUserGuid")
    public ResponseMainEntity getSqxxHfByUserGuidAndSlbhV3(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map<String, String> map = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        map.put("userGuid", requestMainEntity.getHead().getUserGuid());

        Map result = new HashMap();
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        String userZjId;
        if (null != userAndOrganize) {
            //个人账号
            if (2 == userAndOrganize.getRole()) {
                //证件号加密方式
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjId = SM4Util.encryptData_ECB(userAndOrganize.getUserZjId());
                } else {
                    userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                }
                //配置开启时同时按法定代表人或负责人查询
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                    map.put("fddbrhfzr", userAndOrganize.getRealName());
                    map.put("fddbrhfzrzjh", userZjId);
                }
                map.put("qlrmc", userAndOrganize.getRealName());
                map.put("qlrzjh", userZjId);
            } else {
                //证件号加密方式
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjId = SM4Util.encryptData_ECB(userAndOrganize.getOrganizeTyXyDm());
                } else {
                    userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getOrganizeTyXyDm(), Constants.AES_KEY);
                }
                map.put("qlrmc", userAndOrganize.getOrganizeName());
                map.put("qlrzjh", userZjId);
            }
        } else {
            code = "1010";
            return new ResponseMainEntity(code, result);
        }
        String sqlxdm = "";
        String sqid = "";
        Boolean sfhqswjmxx = false;
        List<Sqxx> sqxxList = sqxxService.getSqxxHfByUserGuidAndSlbh(map);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            Sqxx sqxx = sqxxList.get(0);
            if(sqxxList.size() == 2 || sqxxList.size() == 3){
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())){
                    for(Sqxx sqxxZh : sqxxList){
                        String sqdjlxdm = sqxxZh.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if(sqlxXl != null && StringUtils.equals("1",sqlxXl.getSfdy())){
                            sqxx=sqxxZh;
                        }
                    }
                }
            }
            if(sqxx != null){
                sqlxdm = sqxx.getSqlx();
                sqid = sqxx.getSqid();
                if(StringUtils.isNotBlank(sqxx.getDjyy()) && StringUtils.isBlank(sqxx.getDjyyMc())){
                    HashMap hashMap1 = new HashMap();
                    hashMap1.put("sqlxdm",sqxx.getSqlx());
                    hashMap1.put("djyy",sqxx.getDjyy());
                    List<ZdDjyyEntity> zdDjyyEntityList =  zdService.getDjyy(hashMap1);
                    if(CollectionUtils.isNotEmpty(zdDjyyEntityList)){
                        sqxx.setDjyyMc(zdDjyyEntityList.get(0).getMc());
                    }
                }
                Map sqxxMap = new HashMap();
                String sqsnr = sqxx.getSqsnr();
                if (StringUtils.isNotBlank(sqsnr) &&PublicUtil.isJson(sqsnr)) {
                    sqxxMap.put("sqsnrMap", PublicUtil.getBeanByJsonObj(sqsnr, HashMap.class));
                } else {
                    sqxxMap.put("sqsnrMap", new HashMap());
                }
                sqxxMap.put("sqid", sqxx.getSqid());
                sqxxMap.put("qydm", sqxx.getQydm());
                sqxxMap.put("qymc", zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm()));
                sqxxMap.put("fclx", sqxx.getFclx());
                sqxxMap.put("yt", sqxx.getYt());
                if (!PublicUtil.isChinese(sqxx.getYt())) sqxxMap.put("yt", zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                sqxxMap.put("swzt", sqxx.getSwzt());
                sqxxMap.put("fybh", sqxx.getFybh());
                sqxxMap.put("fczh", sqxx.getFczh());
                sqxxMap.put("bdcdyh", sqxx.getBdcdyh());
                sqxxMap.put("zl", sqxx.getZl());
                sqxxMap.put("mj", sqxx.getMj());
                sqxxMap.put("sfdy", sqxx.getSfdy());
                sqxxMap.put("sfcf", sqxx.getSfcf());
                sqxxMap.put("sqlx", sqxx.getSqlx());
                sqxxMap.put("sqlxmc", sqxx.getSqlxmc());
                sqxxMap.put("ybdcqzh", sqxx.getYbdcqzh());
                sqxxMap.put("dyfs", sqxx.getDyfs());
                sqxxMap.put("dyfw", sqxx.getDyfw());
                sqxxMap.put("jyjg", sqxx.getJyjg());
                sqxxMap.put("bdbzzqse", sqxx.getBdbzzqse());
                sqxxMap.put("zwlxqxksrq", sqxx.getZwlxqxksrq());
                sqxxMap.put("zwlxqxjsrq", sqxx.getZwlxqxjsrq());
                sqxxMap.put("fkfs", sqxx.getFkfs());
                sqxxMap.put("djyy", sqxx.getDjyy());
                sqxxMap.put("djyyMc",sqxx.getDjyyMc());
                sqxxMap.put("mmhth", sqxx.getMmhth());
                sqxxMap.put("dkfs", zdService.getRedisUtilsDictMcByDm("DKFS", sqxx.getDkfs()));
                sqxxMap.put("ygzm", sqxx.getYgzm());
                sqxxMap.put("ygdyzm", sqxx.getYgdyzm());
                sqxxMap.put("pgjz", sqxx.getPgjz());
                sqxxMap.put("dyzmh", sqxx.getDyzmh());
                sqxxMap.put("zwr", sqxx.getZwr());
                sqxxMap.put("dymj", sqxx.getDymj());
                sqxxMap.put("dymjqztd", sqxx.getDymjqztd());
                sqxxMap.put("dywjz", sqxx.getDywjz());
                sqxxMap.put("bdbzzqseqztd", sqxx.getBdbzzqseqztd());
                sqxxMap.put("dywjzqztd", sqxx.getDywjzqztd());
                sqxxMap.put("djzxDm", sqxx.getShOrgId());
                sqxxMap.put("fwdymj", sqxx.getFwdymj());
                sqxxMap.put("tddymj", sqxx.getTddymj());
                sqxxMap.put("bz", sqxx.getBz());
                sqxxMap.put("slxx", sqxx.getSlxx());
                sqxxMap.put("dysw", sqxx.getDysw());
                sqxxMap.put("bdcjz", sqxx.getBdcjz());
                sqxxMap.put("fj", sqxx.getFj());
                sqxxMap.put("xmid", sqxx.getXmid());//项目id
                sqxxMap.put("zsly", sqxx.getZsly());
                sqxxMap.put("jfzt", sqxx.getJfzt());//交房状态
                sqxxMap.put("htqdrq", sqxx.getHtqdrq());// 合同签订日期
                sqxxMap.put("zgzqqdssmc", sqxx.getZgzqqdssmc());
                sqxxMap.put("zdzhqlxz", sqxx.getZdzhqlxz());//宗地宗海权利性质
                sqxxMap.put("zdzhqlxzmc", zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxx.getZdzhqlxz())); // 宗地宗海权利性质名称
                if (StringUtils.isNotBlank(sqxx.getShOrgId())) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("shOrgId", sqxx.getShOrgId());
                    List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxByQyDm(hashMap);
                    if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                        sqxxMap.put("djzxMc", gxYyDjzxList.get(0).getDjzxmc());
                    } else {
                        hashMap.clear();
                        hashMap.put("djzxdm", sqxx.getShOrgId());
                        List<GxyyDjzx> gxYyDjzxList1 = zdService.getGxYyDjzxByQyDm(hashMap);
                        if (CollectionUtils.isNotEmpty(gxYyDjzxList1)) {
                            sqxxMap.put("djzxMc", gxYyDjzxList1.get(0).getDjzxmc());
                        }
                    }
                }


                // 按区域、申请类型和登记原因查询配置的登记中心
                Map xtTsszMap = new HashMap();
                xtTsszMap.put("xzqydm", sqxx.getQydm());
                xtTsszMap.put("sqlxdm", sqxx.getSqdjlx());
                xtTsszMap.put("djyydm", sqxx.getDjyy());
                GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                if (gxYyXtTssz != null && StringUtils.isNotBlank(gxYyXtTssz.getDjzxdm())) {
                    sqxxMap.put("tsszDjzxdm", gxYyXtTssz.getDjzxdm());
                    sqxxMap.put("tsszDjzxmc", gxYyXtTssz.getDjzxmc());
                }

                //查询抵押证明作为本次申请的抵押权人信息
                Map param = new HashMap();
                param.put("slbh", sqxx.getSlbh());
                List<Sqxx> sqxxes = sqxxService.selectSqxxForZhdj(param);
                for (Sqxx sqxx1 : sqxxes) {
                    if (sqxx1 != null && StringUtils.equals("0", sqxx1.getSfdy())) {
                        sqxxMap.put("dyqr", sqxx1.getQlrmc());
                        sqxxMap.put("dyfs", zdService.getRedisUtilsDictMcByDm("DYFS", sqxx1.getDyfs()));
                        sqxxMap.put("bdbzzqse", sqxx1.getBdbzzqse());
                        sqxxMap.put("zwlxqxksrq", sqxx1.getZwlxqxksrq());
                        sqxxMap.put("zwlxqxjsrq", sqxx1.getZwlxqxjsrq());
                        break;
                    }
                }

                if (StringUtils.isNotBlank(sqxx.getBdclx())) {
                    sqxxMap.put("bdclx", sqxx.getBdclx());
                    sqxxMap.put("bdclxMc", zdService.getRedisUtilsDictMcByDm("BDCLX", sqxx.getBdclx()));
                }
                if (StringUtils.isNotBlank(sqxx.getSfcd())) {
                    sqxxMap.put("sfcd", sqxx.getSfcd());
                    sqxxMap.put("sfcdmc", zdService.getRedisUtilsDictMcByDm("SFCD", sqxx.getSfcd()));
                }
                //争议解决方式
                if (StringUtils.isNotBlank(sqxx.getZyjjfs())) {
                    sqxxMap.put("zyjjfs", sqxx.getZyjjfs());
                    sqxxMap.put("zyjjfsmc", zdService.getRedisUtilsDictMcByDm("ZYJJFS", sqxx.getZyjjfs()));
                }
                //购房发票代码字段
                sqxxMap.put("gffpdm",sqxx.getGffpdm());
                sqxxMap.put("gffphm",sqxx.getGffphm());
                result.put("sqxx", sqxxMap);

                Map wlxxMap = new HashMap();
                wlxxMap.put("slbh", sqxx.getSlbh());
                List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
                result.put("wlxxList", sqxxWlxxList);

                //产权变更信息
                SqxxBg sqxxBg = gxYySqxxBgService.selectGxYySqxxBgBySqid(sqxx.getSqid());
                List<SqxxBgQlr> qlrBgList = gxYySqxxBgService.getQlrListBySqid(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrBgList)) {
                    if (sqxxBg == null) {
                        sqxxBg = new SqxxBg();
                        sqxxBg.setSqid(sqxx.getSqid());
                    }
                    sqxxBg.setQlrList(qlrBgList);
                }
                result.put("sqxxBg", sqxxBg);

                //土地信息
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                result.put("gxYyTdxx", gxYyTdxx);

                //发票信息
                Map fpMap = new HashMap();
                fpMap.put("slbh", sqxx.getSlbh());
                fpMap.put("sqid", sqxx.getSqid());
                List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpMap);
                result.put("fpList", fpxxList);

                //合同信息
                List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
                if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                    result.put("gxYyHtxx", gxYyHtxxList.get(0));
                } else {
                    result.put("gxYyHtxx", null);
                }

                //房屋信息
                GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBySlbh(sqxx.getSlbh());
                result.put("fwXx", gxYyFwXx);
                //税务信息
                HashMap<String, String> tMap = new HashMap<>();
                tMap.put("slbh", sqxx.getSlbh());
                List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                result.put("swList", taxationList);

                String sqxxSqidBySlbh = sqxxService.getSqxxSqidBySlbh(sqxx.getSlbh());
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxSqidBySlbh);
                List<HashMap<String, String>> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr q : qlrList) {
                        HashMap m = new HashMap();

                        m.put("qlrid", q.getQlrid());
                        m.put("updateDate", q.getUpdateDate());
                        m.put("updateUserGuid", q.getUpdateUserGuid());
                        m.put("qlrlx", q.getQlrlx());
                        if (StringUtils.equals("1", q.getQlrlx())) {
                            m.put("gxrlx", "qlr");
                        } else if (StringUtils.equals("9", q.getQlrlx())) {
                            m.put("gxrlx", "9");
                        } else if(StringUtils.equals("2", q.getQlrlx())){
                            //义务人
                            m.put("gxrlx", "ywr");
                        }else {
                            m.put("gxrlx", q.getQlrlx());
                        }
                        //是否取消脱敏
                        boolean flag = StringUtils.equals(AppConfig.getProperty("tm.cancel.enable"), "true") || (StringUtils.equals("1", requestMainEntity.getHead().getOrigin()) && StringUtils.equals("340100", AppConfig.getProperty("register.dwdm")));

                        if (flag) {
                            //优先返回未脱敏值
                            m.put("gxrmc", q.getQlrmc() == null ? q.getQlrmcTm() : q.getQlrmc());
                            m.put("gxrmcNtm", q.getQlrmc());
                            m.put("gxrzjh", q.getQlrzjh() == null ? q.getQlrzjhTm() : q.getQlrzjh());
                            m.put("gxrzjhNtm", q.getQlrzjh());
                            m.put("gxrlxdh", q.getQlrlxdh() == null ? q.getQlrlxdhTm() : q.getQlrlxdh());
                            m.put("gxrlxdhNtm", q.getQlrlxdh());

                        } else {
                            //优先返回脱敏值
                            m.put("gxrmc", q.getQlrmcTm() == null ? q.getQlrmc() : q.getQlrmcTm());
                            m.put("gxrmcNtm", q.getQlrmc());
                            m.put("gxrzjh", q.getQlrzjhTm() == null ? q.getQlrzjh() : q.getQlrzjhTm());
                            m.put("gxrzjhNtm", q.getQlrzjh());
                            m.put("gxrlxdh", q.getQlrlxdhTm() == null ? q.getQlrlxdh() : q.getQlrlxdhTm());
                            m.put("gxrlxdhNtm", q.getQlrlxdh());
                        }
                        //全量脱敏数据时返回加密值和脱敏值，不返回明文
                        if (Constants.WHOLE_TM_DATA) {
                            m.put("gxrmc", EncrypterUtils.encryptData(q.getQlrmc()));
                            m.put("gxrmcTm", q.getQlrmcTm());
                            m.put("gxrzjh", EncrypterUtils.encryptData(q.getQlrzjh()));
                            m.put("gxrzjhTm", q.getQlrzjhTm());
                            m.put("gxrlxdh", EncrypterUtils.encryptData(q.getQlrlxdh()));
                            m.put("gxrlxdhTm", q.getQlrlxdhTm());
                            m.remove("gxrmcNtm");
                            m.remove("gxrzjhNtm");
                            m.remove("gxrlxdhNtm");
                        }
                        //存在法定代表人或负责人时取其信息
                        if (StringUtils.isNoneBlank(q.getFddbrhfzr(), q.getFddbrhfzrzjh())) {
                            m.put("hyrmc", q.getFddbrhfzrTm() == null ? q.getFddbrhfzr() : q.getFddbrhfzrTm());
                            m.put("hyrzjh", q.getFddbrhfzrzjhTm() == null ? q.getFddbrhfzrzjh() : q.getFddbrhfzrzjhTm());
                            m.put("hyrlxdh", q.getFddbrhfzrdhTm() == null ? q.getFddbrhfzrdh() : q.getFddbrhfzrdhTm());
                        } else {
                            //否则取权利人信息
                            m.put("hyrmc", q.getQlrmcTm() == null ? q.getQlrmc() : q.getQlrmcTm());
                            m.put("hyrzjh", q.getQlrzjhTm() == null ? q.getQlrzjh() : q.getQlrzjhTm());
                            m.put("hyrlxdh", q.getQlrlxdhTm() == null ? q.getQlrlxdh() : q.getQlrlxdhTm());
                        }

                        m.put("czfs", q.getCzfs());
                        m.put("gyfs", q.getGyfs());
                        m.put("fczh", q.getFczh());
                        m.put("qlbl", q.getQlbl());//权利比例
                        m.put("dlrmc", q.getDlrmc());
                        m.put("dlrdh", q.getDlrdhTm() == null ? q.getDlrdh() : q.getDlrdhTm());
                        m.put("dlrzjh", q.getDlrzjhTm() == null ? q.getDlrzjh() : q.getDlrzjhTm());
                        m.put("dlrsfzjzlMc", q.getDlrsfzjzlMc());
                        m.put("dlrsfzjzl", q.getDlrsfzjzl());
                        m.put("dlrmcNotTm", q.getDlrmc());
                        m.put("dlrdhNotTm", q.getDlrdh());
                        m.put("dlrzjhNotTm", q.getDlrzjh());
                        m.put("sfws", q.getSfws());
                        m.put("skjm", q.getSkjm());
                        m.put("qsmln", q.getQsmln());
                        m.put("gjdm", q.getGjdm());
                        m.put("gjmc", zdService.getRedisUtilsDictMcByDm("GJ", q.getGjdm()));
                        m.put("zcqrbz", q.getZcqrbz());//注册确认标志

                        m.put("qlrsfzjzl", q.getQlrsfzjzl());
                        m.put("qlrsfzjzlMc", q.getQlrsfzjzlMc());
                        m.put("qlrtxdz", q.getQlrtxdz());
                        m.put("qlryb", q.getQlryb());
                        m.put("fddbrhfzr", q.getFddbrhfzr());
                        m.put("fddbrhfzrdh", q.getFddbrhfzrdh());
                        m.put("fddbrhfzrzjh", q.getFddbrhfzrzjh());
                        m.put("fddbrhfzrsfzjzl", q.getFddbrhfzrsfzjzl());
                        m.put("fddbrhfzrsfzjzlMc", q.getFddbrhfzrsfzjzlMc());
                        m.put("dljgmc", q.getDljgmc());
                        // 存在家庭成员时添加家庭关系
                        if (!StringUtils.isAnyBlank(q.getSfczjtcy(), q.getSqid(), q.getQlrid()) && StringUtils.equals("0", q.getSfczjtcy())) {
                            Map hashMapQlrJtgx = new HashMap();
                            hashMapQlrJtgx.put("sqid", q.getSqid());
                            hashMapQlrJtgx.put("qlrid", q.getQlrid());
                            hashMapQlrJtgx.put("sftm", "N");
                            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                            if (CollectionUtils.isNotEmpty(qlrJtcyList)){
                                q.setQlrJtcies(qlrJtcyList);
                            }
                            m.put("qlrJtcies", q.getQlrJtcies());
                        } else {
                            m.put("qlrJtcies", new ArrayList<>());
                        }



                        list.add(m);
                    }
                    result.put("qlrList", list);
                } else {
                    code = "2001";
                }
            } else {
                code = "2001";
            }

            // 是否存储证件详细信息
            if (StringUtils.isNotBlank(sqxx.getSfczzjxx()) && StringUtils.equals("0", sqxx.getSfczzjxx())) {
                result.put("sqxxZjxx", sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid()));
            } else {
                result.put("sqxxZjxx", null);
            }

            //是否获取税务减免信息
            String sqlxHqSwjmxx = AppConfig.getProperty("sqlx.hq.swjmxx");
            if (StringUtils.isNotBlank(sqlxHqSwjmxx)) {
                String[] sqlxList = sqlxHqSwjmxx.split(",");
                for (String btsSqlx : sqlxList) {
                    if (StringUtils.equals(btsSqlx, sqlxdm)) {
                        sfhqswjmxx = true;
                    }
                }
            }
            result.put("swjmxx", null);
            if (sfhqswjmxx) {
                Map sqxxHqMap = new HashMap();
                sqxxHqMap.put("sfrz", "1");
                sqxxHqMap.put("slbh", map.get("slbh"));
                sqxxHqMap.put("qlrmc", map.get("qlrmc"));
                sqxxHqMap.put("qlrzjh", map.get("qlrzjh"));
                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                if (sqxxHqList != null && !sqxxHqList.isEmpty()) {
                    Map hashMapQlrJtgx = new HashMap();
                    hashMapQlrJtgx.put("sqid", sqid);

                    hashMapQlrJtgx.put("sftm", "N");
                    hashMapQlrJtgx.put("jtcyzjh", map.get("qlrzjh"));
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                        for (QlrJtcy pojtcy : qlrJtcyList) {
                            if (StringUtils.equals(pojtcy.getJtgxmc(), "配偶")) {
                                String jtcyzjh = AESEncrypterUtil.DecryptNull(map.get("qlrzjh"), Constants.AES_KEY);

                                hashMapQlrJtgx.put("jtcyzjh", "");
                                hashMapQlrJtgx.put("qlrid", pojtcy.getQlrid());
                                String gxbs = "";
                                List<QlrJtcy> jcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                Iterator<QlrJtcy> iter = jcyList.iterator();
                                while (iter.hasNext()) {
                                    QlrJtcy qlrJtcy = iter.next();
                                    if (StringUtils.equals(qlrJtcy.getJtcyzjh(), jtcyzjh)){
                                        gxbs = qlrJtcy.getGxbs();
                                        iter.remove();
                                    };
                                }
                                Qlr poxxQlr = qlrService.getQlrByQlrid(pojtcy.getQlrid());
                                QlrJtcy poxx = new QlrJtcy();
                                poxx.setGxbs(gxbs);
                                poxx.setJtcymc(poxxQlr.getQlrmc());
                                poxx.setJtcyzjh(AESEncrypterUtil.DecryptNull(poxxQlr.getQlrzjh(), Constants.AES_KEY));
                                poxx.setJtcyzjzl(poxxQlr.getQlrsfzjzl());
                                poxx.setJtgxmc("配偶");

                                jcyList.add(poxx);
                                poxxQlr.setQlrJtcies(jcyList);
                                result.put("swjmxx", poxxQlr);
                            }
                        }
                    }
                }
            }

            // 获取非税实收信息
            Map querySqxxFsssMap = new HashMap();
            querySqxxFsssMap.put("slbh", sqxx.getSlbh());
            querySqxxFsssMap.put("sqid", sqxx.getSqid());
            querySqxxFsssMap.put("fssslx","1");
            List<GxYySqxxFsss> gxYySqxxFssses = sqxxFsssService.querySqxxFsssByMap(querySqxxFsssMap);
            if (CollectionUtils.isEmpty(gxYySqxxFssses)){
                gxYySqxxFssses = new ArrayList<>();
            }
            result.put("fsssList", gxYySqxxFssses);

            Map paramMap = new HashMap();
            paramMap.put("slbh", map.get("slbh"));
            List<GxYySqxxGhxx> gxYySqxxGhxxList = sqxxService.queryGhxx(paramMap);
            result.put("ghxxList", gxYySqxxGhxxList);


            // 抵押信息
            Map dyxxMap = new HashMap();
            dyxxMap.put("slbh", sqxx.getSlbh());
            dyxxMap.put("sqid", sqxx.getSqid());
            List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
            if (dyxxList!= null && CollectionUtils.isNotEmpty(dyxxList)){
                result.put("dyxxList", dyxxList);
            }else{
                result.put("dyxxList",new ArrayList<>());
            }
        }

        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getApplyHqData")
    @CheckAccessToken
    @Rzgl(czlx = "100004", czlxmc = "申请信息干系人核验")
    @ApiOperation(value = "用户申请会签信息接口v2版", notes = "用户申请会签信息接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getApplyHqData(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            Map qlrMap = new HashMap();
            Map qlrQzMap = new HashMap();
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                qlrMap.put("qlrmc", SM4Util.encryptData_ECB(user.getRealName()));
                qlrMap.put("qlrzjh", SM4Util.encryptData_ECB(user.getUserZjid()));
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                    qlrMap.put("fddbrhfzr", SM4Util.encryptData_ECB(user.getRealName()));
                    qlrMap.put("fddbrhfzrzjh", SM4Util.encryptData_ECB(user.getUserZjid()));
                }
                if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))) {
                    String dlrhySqlx = AppConfig.getProperty("hf.dlrhy.sqlx");
                    String[] dlrhySqlxStr = dlrhySqlx.split(",");
                    qlrMap.put("dlrmc", user.getRealName());
                    qlrMap.put("dlrzjh", SM4Util.encryptData_ECB(user.getUserZjid()));
                    qlrMap.put("dlrSqlxList", Arrays.asList(dlrhySqlxStr));
                }
            } else {
                qlrMap.put("qlrmc", user.getRealName());
                qlrMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                qlrQzMap.put("qlrmc", user.getRealName());
                qlrQzMap.put("qlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                    qlrMap.put("fddbrhfzr", user.getRealName());
                    qlrMap.put("fddbrhfzrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                }
                if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))) {
                    String dlrhySqlx = AppConfig.getProperty("hf.dlrhy.sqlx");
                    String[] dlrhySqlxStr = dlrhySqlx.split(",");
                    qlrMap.put("dlrmc", user.getRealName());
                    qlrMap.put("dlrzjh", AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                    qlrMap.put("dlrSqlxList", Arrays.asList(dlrhySqlxStr));
                }
            }
            String isJs = (String) hashMap.get("isJs");
            if (StringUtils.isNotBlank(isJs) && StringUtils.equals("true", isJs)) {
                qlrMap.put("isJs", isJs);
            } else {
                qlrMap.put("sfrz", "1");
            }
            // 根据配置判断是否需要传入数据来源
            String pzxKey = "yz.sqxx.sjly";
            String yzSqxxSjly = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzSqxxSjly);
            if (StringUtils.equals(yzSqxxSjly, "true")) {
                qlrMap.put("sjly", requestMainEntity.getHead().getOrigin());
            }
            qlrMap.put("notsqlx", "90004008");
            String slzt = MapUtils.getString(hashMap, "slzt", "");
            qlrMap.put("slzt", slzt);
            LOGGER.info("sqxxHqList的查询条件：{}", JSON.toJSONString(qlrMap));
            List<SqxxHq> sqxxHqList = applyModelService.selectApplyHqData(qlrMap);
            LOGGER.info("sqxxHqList的查询结果：{}", JSON.toJSONString(sqxxHqList));
            resultMap.put("sqxxHqList", sqxxHqList);

            qlrMap.remove("notsqlx");
            qlrMap.put("sqlx", "90004008");
            LOGGER.info("sqxxHqTjList的查询条件：{}", JSON.toJSONString(qlrMap));
            List<SqxxHq> sqxxHqTjList = applyModelService.selectApplyHqData(qlrMap);
            LOGGER.info("sqxxHqTjList的查询结果：{}", JSON.toJSONString(sqxxHqTjList));
            if (CollectionUtils.isEmpty(sqxxHqTjList)) {
                sqxxHqTjList = new ArrayList<SqxxHq>();
            }
            resultMap.put("sqxxHqTjList", sqxxHqTjList);

            String sqxxSqlx = AppConfig.getProperty("qztx.sqxx.sj.sqlx");
            if (StringUtils.isNoneBlank(sqxxSqlx)) {
                qlrQzMap.put("sqxxSqlx", sqxxSqlx);
            }
            String sqxxSlzt = AppConfig.getProperty("qztx.sqxx.sj.slzt");
            if (StringUtils.isNoneBlank(sqxxSlzt)) {
                qlrQzMap.put("sqxxSlzt", sqxxSlzt);
            }
            String dlrQzSqlx = AppConfig.getProperty("qztx.sqxx.sj.dlrqz.sqlx");
            if (StringUtils.isNoneBlank(dlrQzSqlx)) {
                qlrQzMap.put("dlrQzSqlx", dlrQzSqlx);
            }
            qlrQzMap.put("sfqz", "0");

            if (StringUtils.equals(yzSqxxSjly, "true")) {
                qlrQzMap.put("sjly", requestMainEntity.getHead().getOrigin());
            }
            List<SqxxHq> sqxxYqList = new ArrayList<SqxxHq>();
            if (!StringUtils.equals(Constants.register_dwdm, "341802")) {
                LOGGER.info("sqxxYqList的查询条件：{}", JSON.toJSONString(qlrQzMap));
                sqxxYqList = applyModelService.selectApplyYqData(qlrQzMap);
                LOGGER.info("sqxxYqList的查询结果：{}", JSON.toJSONString(sqxxYqList));
            }
            if (CollectionUtils.isNotEmpty(sqxxYqList)) {
                for (SqxxHq sqxxHq : sqxxYqList) {
                    Map yqReqMap = new HashMap<String, String>(2);
                    yqReqMap.put("slbh", sqxxHq.getSlbh());
                    yqReqMap.put("qlrzjh", qlrQzMap.get("qlrzjh"));
                    LOGGER.info("gxYyFjYqList的查询条件：{}", JSON.toJSONString(yqReqMap));
                    List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                    LOGGER.info("gxYyFjYqList的查询结果：{}", JSON.toJSONString(gxYyFjYqList));
                    if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                        sqxxHq.setQsurl(gxYyFjYqList.get(0).getQsurl());
                    }
                }
                //移除没有qsurl属性的元素
                for (Iterator<SqxxHq> iterator = sqxxYqList.iterator(); iterator.hasNext();) {
                    SqxxHq sqxxHq = iterator.next();
                    if (StringUtils.isBlank(sqxxHq.getQsurl())) {
                        LOGGER.info("qlrMap:{},迭代删除没有云签url地址的数据:{}",qlrMap,JSON.toJSONString(sqxxHq));
                        iterator.remove();
                    }
                }
            }
            resultMap.put("sqxxYqList", sqxxYqList);
            if (StringUtils.equals(Constants.register_dwdm, "320000")) {
                qlrMap = new HashMap();
                qlrMap.put("create_userid", user.getUserGuid());
                List<SqxxHq> sqxxBjztList = applyModelService.selectApplyBjztData(qlrMap);
                if (CollectionUtils.isEmpty(sqxxBjztList)) {
                    sqxxBjztList = new ArrayList<SqxxHq>();
                }
                resultMap.put("sqxxBjztList", sqxxBjztList);
            }
        } else {
            code = "1010";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/getApplyHqBySlbh")
    @CheckAccessToken
    public ResponseMainEntity getApplyHqBySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<Map> result = new ArrayList<>();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))) {
            result = applyModelService.getApplyHqBySlbh(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/matchQlrUser")
    @CheckAccessToken
    public ResponseMainEntity matchQlrUser(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        String qlrid = CommonUtil.formatEmptyValue(hashMap.get("qlrid"));
        if (StringUtils.isNotBlank(userId) && StringUtils.isNotBlank(qlrid)) {
            hashMap.put("userId", userId);
            hashMap.put("qlrid", qlrid);
            code = applyModelService.matchQlrUser(hashMap);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/transSqxxToAcceptance")
    @ApiOperation(value = "推送一窗OR登记接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "推送一窗OR登记接口v2版")
    @CheckAccessToken
    @Rzgl(czlx = "300008", czlxmc = "申请信息推送")
    public ResponseMainEntity transSqxxToAcceptance(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        log4j.info("推送一窗OR登记接口v2版 applyModel/transSqxxToAcceptance");
        String code = "0007";
        HashMap<String,String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))){
            log4j.info("推送统一方法：{}", JSON.toJSONString(hashMap));
            String version = AppConfig.getProperty("acceptance.version");
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            String slbh = hashMap.get("slbh");
            String sqlxdm = hashMap.get("sqlxdm");
            String jkfs = hashMap.get("jkfs");
            String jfzt = "";
            String tsxt = CommonUtil.formatEmptyValue(hashMap.get("tsxt"));
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (zySqxx != null && StringUtils.isNotBlank(zySqxx.getQydm())) {
                xzqydm = zySqxx.getQydm();
                sqlxdm = zySqxx.getSqlx();
                jkfs = zySqxx.getJkfs();
                jfzt = zySqxx.getJfzt();
            }
            saveRz(request, slbh, sqlxdm, requestMainEntity, xzqydm);
            if (StringUtils.isNotBlank(xzqydm)) {
                version = AppConfig.getProperty("acceptance.version." + xzqydm);
            }
            if (StringUtils.isAnyBlank(new CharSequence[]{version})) {
                version = AppConfig.getProperty("acceptance.version");
            }
            if ("320400".equals(Constants.register_dwdm) && zySqxx != null && "99904058".equals(zySqxx.getSqlx()) && (!"1".equals(zySqxx.getJfzt()) || "16".equals(String.valueOf(zySqxx.getSlzt())))) {
                if (!"16".equals(String.valueOf(zySqxx.getSlzt()))) {
                    Sqxx sqxx = new Sqxx();
                    sqxx.setSlbh(slbh);
                    sqxx.setSlzt(Integer.parseInt("4"));
                    sqxxService.examineSqxx(sqxx);
                }
                code = "0000";
                return new ResponseMainEntity(code, new HashMap());
            }
            List<GxYySqxx> gxYySqxxList = new ArrayList<>();
            boolean sftsysFlag = StringUtils.equals("320700",Constants.register_dwdm) && StringUtils.equals("641448",sqlxdm);
            if (sftsysFlag) {
                Example example = new Example(GxYySqxx.class);
                example.createCriteria().andEqualTo("slbh",slbh);
                gxYySqxxList = entityMapper.selectByExample(example);
            }
            Boolean yzTsSWxt = zySqxx != null && StringUtils.equals("1",jkfs) && ((StringUtils.equals("320700",Constants.register_dwdm) && (StringUtils.equals("2000420",sqlxdm) || StringUtils.equals("19",sqlxdm)|| StringUtils.equals("641448",sqlxdm) || StringUtils.equals("641447",sqlxdm))) ||
                StringUtils.equals("320925",Constants.register_dwdm) || StringUtils.equals("320921",Constants.register_dwdm) || StringUtils.equals("320922",Constants.register_dwdm) || StringUtils.equals("320981",Constants.register_dwdm));
            if (Boolean.FALSE.equals(yzTsSWxt)) {
                //支持配置判断
                String sftjPzxKey = "sftj.sqlxdm";
                String sftjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sftjPzxKey);
                LOGGER.info("配置{}:{}",sftjPzxKey,sftjPzxValue);
                yzTsSWxt = applyTsService.yzSqlx(sftjPzxValue,sqlxdm);
            }
            //推送登记时校验缴费状态
            if (StringUtils.equals(tsxt,"dj") && Boolean.TRUE.equals(yzTsSWxt)) {
                if (StringUtils.equals("1",jfzt) || StringUtils.equals("4",jfzt)) {
                    if (sftsysFlag && CollectionUtils.isNotEmpty(gxYySqxxList)) {
                        for (GxYySqxx gxYySqxx : gxYySqxxList) {
                            GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                            gxYySqxxKz.setSqid(gxYySqxx.getSqid());
                            gxYySqxxKz.setSftsys("1");
                            entityMapper.saveOrUpdate(gxYySqxxKz,gxYySqxx.getSqid());
                        }
                    }
                } else {
                    return new ResponseMainEntity("9999",new StringBuilder("推送失败，请您先完成缴费"),new HashMap());
                }
            }
            if (StringUtils.equals(tsxt,"dj")) {
                yzTsSWxt = false;
            }
            if (Boolean.TRUE.equals(yzTsSWxt) && !StringUtils.equals("ntbtsw", AppConfig.getProperty("swxt.type")) && !StringUtils.equals(Constants.register_dwdm, "321283") && !StringUtils.equals(Constants.register_dwdm,"321000")) {
                if (sftsysFlag && CollectionUtils.isNotEmpty(gxYySqxxList)) {
                    for (GxYySqxx gxYySqxx : gxYySqxxList) {
                        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                        gxYySqxxKz.setSqid(gxYySqxx.getSqid());
                        gxYySqxxKz.setSftsys("0");
                        entityMapper.saveOrUpdate(gxYySqxxKz,gxYySqxx.getSqid());
                    }
                }
                Push push = pushInitParmsService.initPushParms(slbh);
                Map<String, Object> map = hqValidateService.validate(push);
                String codeTs = CommonUtil.formatEmptyValue(map.get("code"));
                if (StringUtils.equals("0000", codeTs)) {
                    String rwzt = queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                    if (StringUtils.isNotBlank(rwzt)) {
                        String fhxx = "";
                        ResponseClfRwjsEntity.RwjsHouse rwjsEntity = PublicUtil.getBeanByJsonObj(rwzt, ResponseClfRwjsEntity.RwjsHouse.class);
                        if (rwjsEntity != null && StringUtils.equals(rwjsEntity.getFhm(), "0")) {
                            return new ResponseMainEntity("0000", new HashMap());
                        }
                        if (rwjsEntity != null && StringUtils.isNotBlank(rwjsEntity.getFhxx())) {
                            fhxx = rwjsEntity.getFhxx();
                        }
                        return new ResponseMainEntity("200742", new StringBuilder(fhxx), new HashMap());
                    }
                }
                return new ResponseMainEntity("0000", new HashMap());
            }
            log4j.info("/v2/applyModel/transSqxxToAcceptance:slbh{},version:{}", slbh, version);
            // 走V4创建接口
            if (StringUtils.equals("V4", version.toUpperCase())) {
                log4j.info("调V4创建接口:slbh{},version:{}", slbh, version);
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                Sqlx sqlx = null;
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                } else {
                    code = "200211";
                }
                if (sqlx != null) {
                    code = "0000";
                    String yzsqlx = CommonUtil.formatEmptyValue(hashMap.get("yzsqlx"));
                    String tsjyxt = CommonUtil.formatEmptyValue(hashMap.get("tsjyxt"));
                    if(StringUtils.equals("Y",tsjyxt) && StringUtils.isBlank(sqxxList.get(0).getMmhth())){
                        //实时推送
                        Push push = pushInitParmsService.initPushParms(slbh);
                        Map<String,Object> map = hqValidateService.validate(push);
                        String codeTs = CommonUtil.formatEmptyValue(map.get("code"));
                        if(StringUtils.equals("0000",codeTs)){
                            pushJyHtxxClfService.doWork(push);
                        }
                    }else{
                        if (StringUtils.equals("N", yzsqlx)) {
                            pushLifeService.pushSqxx(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                        } else {
                            String tsYz = applyTsService.yzTransSqxxToSwOrDj(slbh);
                            log4j.info("{}:推送一窗OR登记接口v2版,applyModel/transSqxxToAcceptance,yzsqlx：{},tsYz:{}",new Object[]{slbh,yzsqlx,tsYz});
                            if(StringUtils.equals(tsYz, "1")){
                                String yzRwjs = AppConfig.getProperty("jssw.fcjy.rwjs");
                                if (StringUtils.equals(yzRwjs, "true")) {
                                    queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                                } else {
                                    queryJsswFcjyService.zlfrwjs(slbh);
                                }
                            } else if(StringUtils.equals(tsYz, "2")){
                                pushLifeService.pushSqxx(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                            }
                        }
                    }
                }
                return new ResponseMainEntity(code, new HashMap());
            } else if (!StringUtils.equals("true", AppConfig.getProperty("wether.dbdj")) && !StringUtils.equals("320921", Constants.register_dwdm)) {

                List<Sqxx> sqxxList = new ArrayList<>();
                if (hashMap.containsKey("lyg")) {
                    sqxxList = sqxxService.getSqxxBySlbhLyg(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                } else {
                    sqxxList = sqxxService.getSqxxSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                }
                log4j.info("推送一窗OR登记接口v2版 applyModel/transSqxxToAcceptance  SLBH：{}",slbh);
                if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.get(0).getSlzt() != null) {
                    if("321200".equals(Constants.register_dwdm) || StringUtils.equals("320800", Constants.register_dwdm) || StringUtils.equals("321283", Constants.register_dwdm)){
                        code = "0000";
                        String yzsqlx = CommonUtil.formatEmptyValue(hashMap.get("yzsqlx"));
                        Boolean flag = StringUtils.equals("99904061", sqxxList.get(0).getSqlx()) && StringUtils.equals("321283", Constants.register_dwdm);
                        if(flag){
                            //实时推送
                            Push push = pushInitParmsService.initPushParms(slbh);
                            Map<String, Object> map = hqValidateService.validate(push);
                            String codeTs = CommonUtil.formatEmptyValue(map.get("code"));
                            if (StringUtils.equals("0000", codeTs)) {
                                pushJyHtxxClfService.doWork(push);
                            }
                            return new ResponseMainEntity(code, new HashMap());
                        }else{
                            log4j.info("{}:yzsqlx：{},tsYz:{}",new Object[]{slbh,yzsqlx,sqlxdm});
                            Boolean yzsqlxFlag = StringUtils.equals("321283", Constants.register_dwdm) && (StringUtils.equals("19",sqlxdm) || StringUtils.equals("20004041",sqlxdm) || StringUtils.equals("90004014",sqlxdm) || StringUtils.equals("2000420",sqlxdm));
                            if(yzsqlxFlag){
                                yzsqlx = "Y";
                            }
                            log4j.info("{}:yzsqlx：{},tsYz:{}",new Object[]{slbh,yzsqlx,sqlxdm});
                            if (!StringUtils.equals("N", yzsqlx)) {
                                //判断推送税务或登记
                                String tsYz = applyTsService.yzTransSqxxToSwOrDj(slbh);
                                log4j.info("{}:推送一窗OR登记接口v2版,applyModel/transSqxxToAcceptance,yzsqlx：{},tsYz:{}",new Object[]{slbh,yzsqlx,tsYz});
                                if (StringUtils.equals(tsYz, "1")) {
                                    String yzRwjs = AppConfig.getProperty("jssw.fcjy.rwjs");
                                    if (StringUtils.equals(yzRwjs, "true")) {//是否进行任务接收
                                        queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                                    } else {
                                        queryJsswFcjyService.zlfrwjs(slbh);
                                    }
                                    return new ResponseMainEntity(code, new HashMap());
                                } else if (!StringUtils.equals(tsYz, "2")) {
                                    return new ResponseMainEntity(code, new HashMap());
                                }
                            }
                        }
                    }
                    if(StringUtils.equals("321000",Constants.register_dwdm)  && StringUtils.equalsAny(sqxxList.get(0).getSqlx(),"20004013","99904048")){
                        code = checkDyxx(sqxxList.get(0));
                        if (!StringUtils.equals("0000",code)) {
                            Sqxx upSqxx = new Sqxx();
                            upSqxx.setSlbh(slbh);
                            upSqxx.setSlxx("推送失败，该不动产单元存在抵押");
                            upSqxx.setSlzt(Integer.valueOf("20"));
                            sqxxService.examineSqxx(upSqxx);
                            return new ResponseMainEntity(code,Maps.newHashMap());
                        }
                    }
                    if (StringUtils.equals("320700",Constants.register_dwdm)  && StringUtils.equals("20004026",sqxxList.get(0).getSqlx())) {
                        //判断是否是禁止登记日
                        Date date = new Date();
                        GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                        if ( gxyyJjr != null ) {
                            return new ResponseMainEntity("80226",Maps.newHashMap());
                        }
                    }
                    if(StringUtils.equals("320281",Constants.register_dwdm)){
                        code = checkSfxxblAndSfspgz(zySqxx);
                        if(!StringUtils.equals("0000",code)){
                            return new ResponseMainEntity(code,Maps.newHashMap());
                        }
                    }
                    int slzt = sqxxList.get(0).getSlzt();
                    if (Arrays.asList(Integer.parseInt("0"),Integer.parseInt("1"),Integer.parseInt("4"),Integer.parseInt("28"),Integer.parseInt("8"),Integer.parseInt("3"),Integer.parseInt("6")).contains(slzt)) {
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                        if (sqlx != null) {
                            String[] tysqlxArr = Constants.TYCREATE_SQLX;
                            List<String> tysqlxList = Arrays.stream(tysqlxArr).collect(Collectors.toList());
                            Boolean flag = (StringUtils.equals("80004001", sqlx.getDm()) || StringUtils.equals("80004002", sqlx.getDm()) || StringUtils.equals("80004003", sqlx.getDm()) || StringUtils.equals("641441", sqlx.getDm())
                                    || StringUtils.equals("641442", sqlx.getDm()) || StringUtils.equals("90004019", sqlx.getDm()) || StringUtils.equals("30012001", sqlx.getDm()) || StringUtils.equals("10012001", sqlx.getDm())
                                    || StringUtils.equals("641443", sqlx.getDm()) || ((StringUtils.equals("10004026", sqlx.getDm()) || StringUtils.equals("40004003", sqlx.getDm())) && !StringUtils.equals(xzqydm, "341600"))
                                    || tysqlxList.contains(sqlx.getDm()));
                            Boolean zhdFlag = (StringUtils.equals("99904013", sqlx.getDm()) || StringUtils.equals("641452", sqlx.getDm()) || StringUtils.equals("641453", sqlx.getDm()) || StringUtils.equals("641454", sqlx.getDm()) || StringUtils.equals("99904094", sqlx.getDm()));
                            boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                            boolean isAhSxZy = StringUtils.equals("200042001", sqlx.getDm()) || StringUtils.equals("200042002", sqlx.getDm())
                                    || StringUtils.equals("200042003", sqlx.getDm()) || StringUtils.equals("200042004", sqlx.getDm())
                                    || StringUtils.equals("200042005", sqlx.getDm()) || StringUtils.equals("3", sqlx.getDm()) && StringUtils.equals("v2", version);
                            logger.info("isAhSxZy："+isAhSxZy);
                            if (zhdFlag) {
                                taskExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            applyModelService.transSqxxToAcceptance(slbh, hashMap);
                                        } catch (Exception e) {
                                           logger.info("线程执行异常"+e);
                                        }
                                    }
                                });
                                code = "0000";
                            } else if (flag || (isAhSxZy && isAh)) {
                                log4j.info("查封解封走新版创建接口" + CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                                Map result = applyModelService.transSqxxToAcceptanceNewV2(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                                code = CommonUtil.formatEmptyValue(result.get("code"));
                            } else if (StringUtils.equals("0", sqlx.getSfdy())) {
                                Map result = new HashMap<>();
                                if(StringUtils.equals(Constants.register_dwdm,"320400")){
                                    result = applyModelService.transSqxxToAcceptance(slbh);
                                }else if(StringUtils.equals(Constants.register_dwdm, "341523") && StringUtils.equals("641433", sqlx.getDm())){
                                    log4j.info("预售商品房预告预抵押组合登记");
                                    result = applyModelService.transSqxxToAcceptance(slbh);
                                }else if(StringUtils.equals("99904089",sqlx.getDm())){
                                    log4j.info("预告抵押组合贷");
                                    result = applyModelService.transSqxxToAcceptance(slbh);
                                }else{
                                    result = bankDyTsService.pushDyxx(slbh);
                                }
                                code = CommonUtil.formatEmptyValue(result.get("code"));
                                if (!StringUtils.equals("0000", code)) {
                                    log4j.debug("{}申请已推送或处于不可推送状态:{}", slbh, code);
                                }
                            } else {
                                log4j.info("调普通创建接口{}", hashMap.get("slbh"));
                                taskExecutor.execute(() -> {
                                    try {
                                        applyModelService.transSqxxToAcceptance(CommonUtil.formatEmptyValue(hashMap.get("slbh")), hashMap);
                                    } catch (Exception e) {
                                        logger.info("线程执行异常"+e);
                                    }
                                });
                                code = "0000";
                            }
                        } else {
                            code = "230003";
                        }
                    } else {
                        code = "0000";
                        log4j.info("SLBH :{}申请已推送或处于不可推送状态:{}", hashMap.get("slbh"), slzt);
                    }
                } else if (CollectionUtils.isNotEmpty(sqxxList)) {
                    code = "0000";
                    log4j.info("SLBH :{}申请信息SLZT状态为空", hashMap.get("slbh"));
                } else {
                    code = "200211";
                }
            } else {
                logger.info("如东C包和东北登记及常州用新版本的创建接口。");
                Map result = applyModelService.transSqxxToAcceptanceNewV2(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                code = CommonUtil.formatEmptyValue(result.get("code"));
            }
            abpplyBtService.ywbsSb(slbh,requestMainEntity.getHead().getUserGuid(),"业务办理");
        }else{
            log4j.info("/v2/applyModel/transSqxxToAcceptance :{}",hashMap.get("slbh"));
        }
        return new ResponseMainEntity(code, new HashMap());
    }
    private String checkSfxxblAndSfspgz(Sqxx sqxx) {
        // 是否线下办理及是否已受理判断
        String code = "200105";
        if (StringUtils.equals(String.valueOf(sqxx.getSqxxly()), "6")|| StringUtils.startsWith(sqxx.getSlbh(),"JYNT")) {
            if (StringUtils.equals("1", sqxx.getSfxxbl())) {
                return "0000";
            } else if (StringUtils.equals("0", sqxx.getSfxxbl())) {
                //若为非线下申报的判断接先政务受理审核情况查询接口判断是否可进入证书环节
                if(StringUtils.equals(sqxx.getSfwcspgz(),"1")){
                    return "0000";
                }
                JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.query.getJcptStatus.url");
                String queryUrl = jkglModel.getJkdz();
                String queryParam = "businessNo=" + sqxx.getSlbh();
                String result = publicModelService.httpClientGet(JSON.toJSONString(queryParam), queryUrl, "", "");
                if(PublicUtil.isJson(result)){
                    Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
                    if (MapUtils.getBooleanValue(resultMap, "success") && StringUtils.equals("1", MapUtils.getString(resultMap, "yspslStatus"))) {
                        code = "0000";
                    } else{
                        code = "200105";
                    }
                    GxYySqxxKz gxYySqxxKz =new GxYySqxxKz();
                    gxYySqxxKz.setSqid(sqxx.getSqid());
                    String  yspslStatus =StringUtils.isNotBlank(MapUtils.getString(resultMap,"yspslStatus"))?MapUtils.getString(resultMap,"yspslStatus"):"";
                    gxYySqxxKz.setSfwcspgz(yspslStatus);
                    entityMapper.updateByPrimaryKey(gxYySqxxKz);
                }


            }
        } else {
            code = "0000";
        }
        return code;
    }

    /**
     * 检查申请信息接口v2版
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/examineSqxx")
    @CheckAccessToken
    @ApiOperation(value = "检查申请信息接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "检查申请信息接口v2版")
    public ResponseMainEntity examineSqxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        Sqxx sqxx = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Sqxx.class);
        if (StringUtils.isBlank(sqxx.getSlbh())) {
            code = "0007";
        }
        try{
            sqxxService.examineSqxx(sqxx);
            code = "0000";
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    private String checkFj(List<FjModule> fjModuleList) {
        String code = "0000";
        List<FjXmModule> fjXmModuleList = fjModuleList.get(0).getFjXmModuleList();
        String suportType = AppConfig.getProperty("sqxx.fj.suport.type");
        if (StringUtils.isBlank(suportType)) {
            code = "20100";
        }
        if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(fjXmModuleList)) {
            Integer fjsize = Integer.parseInt(StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.one.size")) ? AppConfig.getProperty("sqxx.fj.one.size") : "10");
            for (FjXmModule fjXmModule : fjXmModuleList) {
                List<Fj> fjList = fjXmModule.getFjList();
                if (CollectionUtils.isNotEmpty(fjList)) {
                    for (Fj fj : fjList) {
                        String type = "";
                        if (StringUtils.isNotBlank(fj.getBase64Str()) && fj.getBase64Str().contains("data:image/")) {
                            type = fj.getBase64Str().substring(0, fj.getBase64Str().lastIndexOf(",")).replace("data:image/", "").replace(";base64", "");
                            if (!suportType.contains(type.toLowerCase())) {
                                code = "20101";
                            }
                        } else if (StringUtils.isNotBlank(fj.getImgurl()) && fj.getImgurl().contains("data:image/")) {
                            type = fj.getImgurl().substring(0, fj.getImgurl().lastIndexOf(",")).replace("data:image/", "").replace(";base64", "");
                            if (!suportType.contains(type.toLowerCase())) {
                                code = "20101";
                            }
                        } else {
                            code = "20102";
                        }
                        if (StringUtils.equals("0000", code)) {
                            String base64str = fj.getBase64Str().replace("data:image/jpeg;base64,", "").replace("data:image/png;base64,", "").replace("data:image/gif;base64,", "");
                            int base64Len = base64str.length();
                            if (base64Len <= 10) {
                                code = "20102";
                            } else {
                                String tail = base64str.substring(base64Len - 10);
                                int equalIndex = tail.indexOf("=");
                                if (equalIndex > 0) {
                                    base64Len = base64Len - (10 - equalIndex);
                                }
                                double base = base64Len - (base64Len / 8.0) * 2;
                                if (base > 1048576 * fjsize && StringUtils.equals("0000", code)) {
                                    code = "20070";
                                }
                            }

                        }
                    }
                } else {
                    code = "2005";
                }
            }
        } else {
            code = StringUtils.equals("0000", code) ? code : "2005";
        }
        return code;
    }
    /**
     * 将导出参数存入redis
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/excelExportModel/postFyWdsqRedis")
    @ResponseBody
    public ResponseMainEntity nmgFyWdsq(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String id = String.valueOf(hashMap.get("id"));
        redisUtils.set("EXPORT_WDSQ:" + id, hashMap, Constants.session_expire * 60L);
        Map resultMap = new HashMap();
        resultMap.put("id", id);
        return new ResponseMainEntity("0000", resultMap);
    }

    @RequestMapping(value = "/v2/excelExportModel/exportFyWdsq")
    public void exportFyWdsq(String id, HttpServletResponse response) {
        HashMap paramMap;
        RequestMainEntity requestMainEntity;
        if(StringUtils.isNotBlank(id)){
            paramMap = (HashMap) redisUtils.get("EXPORT_WDSQ:" + id);
            //如果在redis中传递的参数包含导出的列表,那么就直接导出
            List<Map> wdsqlist = (List<Map>) paramMap.get("wdsqlist");
            if (CollectionUtils.isNotEmpty(wdsqlist)) {
                excelService.exportWdsqNmgExcel(wdsqlist, paramMap, true);
            } else {
                requestMainEntity = PublicUtil.getBeanByJsonObj(redisUtils.get("EXPORT_WDSQ_CXXS:" + id), RequestMainEntity.class);
                redisUtils.get("EXPORT_WDSQ_CXXS:" + id);
                if (requestMainEntity != null) {
                    HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
                    map.put("size", 9999);
                    map.put("page", 1);
                    requestMainEntity.setData(map);
                    ResponseMainEntity responseMainEntity = selectSqxxList(requestMainEntity);
                    HashMap data = PublicUtil.getBeanByJsonObj(responseMainEntity.getData(), HashMap.class);
                    List<Map> sqxxlist = (List<Map>) data.get("sqxxList");
                    excelService.exportWdsqNmgExcel(sqxxlist, paramMap, true);
                }
            }
        } else {
            try {
                String data = "id为空";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("exportYjjfxx:{}", e);
            }
        }
    }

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
        HashMap requestDataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
                    pageable = PageRequest.of(0, 10);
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
                    SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, Constants.register_dwdm);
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
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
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
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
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
        HashMap requestMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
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
        List<WwsqxxEntity> wwsqxxEntityList = PublicUtil.getBeanByJsonObj(requestData.getData(), List.class);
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
                    WwsqxxEntity wwsqxxEntity = PublicUtil.getBeanByJsonObj(wwsqxxEntityList.get(0), WwsqxxEntity.class);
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
        Map map = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(),Map.class);
        Map<String, Object> responseMap = new HashMap<>();
        if (map != null){
            List<String> strList = PublicUtil.getBeanByJsonObj(map.get("slbh"),List.class);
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
        Map map = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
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
            SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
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
            SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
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
        FjModule fjModule = PublicUtil.getBeanByJsonObj(requestData.getData(), FjModule.class);
        if (fjModule != null && fjModule.getSlbh() != null && CollectionUtils.isNotEmpty(fjModule.getFjXmModuleList()) && fjModule.getFjXmModuleList().size() == 1 &&
                CollectionUtils.isNotEmpty(fjModule.getFjXmModuleList().get(0).getFjList()) && fjModule.getFjXmModuleList().get(0).getFjList().size() == 1) {
            FjModuleRz fjModuleRz = PublicUtil.getBeanByJsonObj(fjModule, FjModuleRz.class);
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





    @ResponseBody
    @RequestMapping("/v2/applyModel/updateYhDyZhDkApplyData")
    @CheckAccessToken
    @Rzgl(czlx = "300003",czlxmc = "修改申请信息")
    @ApiOperation(value = "修改银行抵押组合贷款", notes="修改银行抵押组合贷款接口v2版",
            response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity updateYhDyZhDkApplyData(@RequestBody RequestMainEntity requestData){
        String code = "0007";
        log4j.info("/v2/applyModel/updateYhDyZhDkApplyData 修改银行抵押组合贷款v2版:{}",PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
        List<YhDyZhSqxxModel> yhDyZhSqxxModelList = PublicUtil.getBeanListByJsonArray(requestData.getData(),YhDyZhSqxxModel.class);
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),
                requestData.getHead().getRole());
        if(CollectionUtils.isNotEmpty(yhDyZhSqxxModelList) && yhDyZhSqxxModelList.size() ==2){
            YhDyZhSqxxModel yhDyZhSqxxModel = new YhDyZhSqxxModel();
            //公积金抵押申请信息
            YhDyZhSqxxModel gjjDyZhSqxxModel = new YhDyZhSqxxModel();
            for(YhDyZhSqxxModel yhDyZh:yhDyZhSqxxModelList){
                //公积金抵押申请信息
                if(StringUtils.isNotBlank(yhDyZh.getDysw()) && StringUtils.equals(yhDyZh.getDysw(),"1")){
                    gjjDyZhSqxxModel = yhDyZh;
                    continue;

                }
                //银抵押申请信息
                if(StringUtils.isNotBlank(yhDyZh.getDysw()) && StringUtils.equals(yhDyZh.getDysw(),"2")){
                    yhDyZhSqxxModel = yhDyZh;
                }
            }
            Map resultMap = applyModelService.updateYhDyZhApplyData(yhDyZhSqxxModel,userAndOrg,
                    gjjDyZhSqxxModel);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
            return new ResponseMainEntity(code,resultMap);
        }
        return new ResponseMainEntity(code,new HashMap<>());
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/initFjclxx")
    @CheckAccessToken
    @Rzgl(czlx = "300003",czlxmc = "带入附件材料信息")
    @ApiOperation(value = "带入附件材料信息", notes="带入附件材料信息v2版",
            response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity<List<DictFj>> initFjclxx(@RequestBody RequestMainEntity requestData) {
        List<String> xmidList = PublicUtil.getBeanListByJsonArray(requestData.getData(), String.class);
        String code = "0000";
        HashMap hashMap =PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String xzqydm = StringUtils.isNotBlank(requestData.getHead().getXzqydm())? requestData.getHead().getXzqydm():Constants.register_dwdm;
        List<DictFj> fjDictList = null;
        if (CollectionUtils.isNotEmpty(xmidList)) {
            fjDictList = fjclxxQueryService.queryClxx(xmidList, xzqydm);
            if (CollectionUtils.isEmpty(fjDictList)) {
                code = "0000";
                fjDictList = new ArrayList<>();
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, fjDictList);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/myBillFj")
    @CheckAccessToken
    @Rzgl(czlx = "300003",czlxmc = "我的票据附件材料信息")
    @ApiOperation(value = "我的票据附件材料信息", notes="我的票据附件材料信息",
            response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity<List<DictFj>> myBillFj(@RequestBody RequestMainEntity requestData) {
        List<String> nwslbhList = PublicUtil.getBeanListByJsonArray(requestData.getData(), String.class);
        String code = "0000";
        HashMap hashMap =PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String xzqydm = StringUtils.isNotBlank(requestData.getHead().getXzqydm())? requestData.getHead().getXzqydm():Constants.register_dwdm;
        List<DictFj> fjDictList = null;
        if (CollectionUtils.isNotEmpty(nwslbhList)) {
            fjDictList = fjclxxQueryService.queryClxxMyBill(nwslbhList,null, xzqydm);
            if (CollectionUtils.isEmpty(fjDictList)) {
                code = "0000";
                fjDictList = new ArrayList<>();
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, fjDictList);
    }

    @RequestMapping("/v2/pdfExportModel/myBillFjDownload")
    @ResponseBody
    public void myBillFjDownload(String slbh,String xzqydm,String fjid,HttpServletResponse response, HttpServletRequest request){
        List<DictFj> fjDictList = null;
        if(StringUtils.isNotBlank(slbh)){
            List<String> nwslbhList = new ArrayList<>();
            nwslbhList.add(slbh);
            fjDictList = fjclxxQueryService.queryClxxMyBill(nwslbhList,fjid, xzqydm);
            if (CollectionUtils.isNotEmpty(fjDictList)) {
                //将生成的PDF文本流 写入页面
              pdfPrintService.myBillFjDownload(slbh,fjDictList,response,request);
            }
        }
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/getLsSpb")
    public void getLsSpb(String sqid, HttpServletResponse httpServletResponse) {
        if (StringUtils.isNotBlank(sqid)) {
            if(StringUtils.equals("320800", Constants.register_dwdm)){
                Example example = new Example(GxYySqxx.class);
                example.createCriteria().andEqualTo("sqid", sqid);
                List<GxYySqxx> gxYySqxxList = entityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(gxYySqxxList)){
                    GxYySqxx gxYySqxx = gxYySqxxList.get(0);
                    Map param = Maps.newHashMap();
                    param.put("slbh",gxYySqxx.getSlbh());
                    param.put("xzqydm",Constants.register_dwdm);
                    byte[] bytes= pdfPrintService.pdfBdcdjSpbExportFromDj(param);
                    if(null!=bytes){
                        outPutStream(bytes,httpServletResponse);
                    }else {
                        logger.info("v2/applyModel/getLsSpb 获取失败 "+sqid);
                    }
                }

            }else {
                List<String> xmidList = new ArrayList<>();
                Example example = new Example(GxYySqxxKz.class);
                example.createCriteria().andEqualTo("sqid", sqid);
                List<GxYySqxxKz> gxYySqxxKzList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYySqxxKzList)) {
                    xmidList.add(gxYySqxxKzList.get(0).getProid());
                }

                String spb = "";
                if (CollectionUtils.isNotEmpty(xmidList)) {
                    List<DictFj> fjDictList = fjclxxQueryService.queryClxx(xmidList);
                    if (CollectionUtils.isNotEmpty(fjDictList)) {
                        spb = filterSpb(fjDictList);
                        byte[] bytes = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(spb, "审批表");
                        outPutStream(bytes, httpServletResponse);
                    }
                }
            }
        }
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/showDjFjPic")
    public void showDjFjPic(String slbh, String fjmcOld, HttpServletResponse httpServletResponse) {
        logger.info("showDjFjPic  **slbh:"+slbh+"**fjmcOld:"+fjmcOld);
        if (StringUtils.isNoneBlank(slbh, fjmcOld)) {
            String xmid = sqxxService.selectProidBySlbh(slbh);
            if(StringUtils.isBlank(xmid)){
                logger.info("showDjFjPic  xmid为空:");
                return ;
            }
            List<String> xmidList = new ArrayList<>();
            xmidList.add(xmid);
            String spb = "";
            if (CollectionUtils.isNotEmpty(xmidList)) {
                List<DictFj> fjDictList = fjclxxQueryService.queryClxx(xmidList);
                if (CollectionUtils.isNotEmpty(fjDictList)) {
                    spb = filterSpb(fjDictList,fjmcOld);
                    logger.info("showDjFjPic  spb.length:"+spb.length());
                    byte[] bytes = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(spb, fjmcOld);
                    outPutStream(bytes, httpServletResponse);
                }
            }
        }
    }

    private String filterSpb(List<DictFj> fjDictList,String fileName) {
        final AtomicReference<String> sqbBase64 = new AtomicReference<>("");
        fjDictList.stream().filter(dictFj -> StringUtils.equals(dictFj.getMc(), fileName)).forEach(
                dictFj -> {
                    List<FjXmModule> fjXmModuleList = dictFj.getFjXmModuleList();
                    if (CollectionUtils.isNotEmpty(fjXmModuleList)) {
                        fjXmModuleList.forEach(fjXmModule -> {
                            List<Fj> fjList = fjXmModule.getFjList();
                            if (CollectionUtils.isNotEmpty(fjList)) {
                                fjList.forEach(fj -> {
                                    sqbBase64.set(fj.getBase64Str());
                                });
                            }
                        });
                    }
                });
        return sqbBase64.get();
    }
    private String filterSpb(List<DictFj> fjDictList) {
        String fileName = "审批表";
        return filterSpb(fjDictList,fileName);
    }


    private void outPutStream(byte[] bytes, HttpServletResponse httpServletResponse) {
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e1) {
            logger.error("outPutStream:{}",e1);
        }
        if (outputStream != null) {
            try {
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                logger.error("outPutStream IOException",e);
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    logger.error("outPutStream close exception",e);
                }
            }
        }
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/getApplySlbhAndSqid")
    @CheckAccessToken
    @ApiOperation(value = "获取受理编号和申请id接口v2版", httpMethod = "POST", response = ResponseMainEntity.class,notes = "获取受理编号和申请id接口v2版")
    public ResponseMainEntity getApplySlbhAndSqid(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        HashMap<String,String> hashMap = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        String prefix = AppConfig.getProperty("apply_slbh_prefix");
        String slbhOld = AppConfig.getProperty("apply_slbh_old");
        String slbh = "";
        if (StringUtils.equals("true", slbhOld)) {
            slbh = PublicUtil.getBusinessOrder();
        } else if (null != AppConfig.getProperty("slbh.lyg") && "true".equals(AppConfig.getProperty("slbh.lyg"))) {
            slbh = sqxxService.lygslbh();
            resultMap.put("slbh", slbh);
        } else if (null != AppConfig.getProperty("slbh.currency") && "true".equals(AppConfig.getProperty("slbh.currency"))) {
            String result = "";
            String jkgjz = "tyqzxt.getSlbh.url";
            String xzqydm = Constants.register_dwdm;
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String url = jkglModel.getJkdz();
            if (StringUtils.isNoneBlank(url)) {
                result = publicModelService.httpClientGet(null, url, null,
                        null);
                if (PublicUtil.isJson(result)) {
                    Map dataMap = JSON.parseObject(result, Map.class);
                    JSONObject dataObj = (JSONObject) dataMap.get("data");
                    slbh = (dataObj == null) ? null : dataObj.getString("slbh");
                } else {
                    logger.info("获取受理编号失败");
                }
            }
        } else {
            slbh = sqxxService.czslbh();
        }
        resultMap.put("slbh",slbh);
        if(null!=hashMap && StringUtils.isNotBlank(hashMap.get("prefix"))){
            prefix = hashMap.get("prefix");
        }
        if(StringUtils.isNotBlank(prefix)){
            resultMap.put("slbh",prefix+slbh);
        }
        resultMap.put("sqid",PublicUtil.hex32());

        if(null!=hashMap && StringUtils.isNotBlank(hashMap.get("sqlx"))){
            Sqlx sqlx = sqlxService.getSqlxByDm(hashMap.get("sqlx"));
            if(sqlx!=null && StringUtils.equals("0",sqlx.getSfzh())){
                resultMap.put("sqidDy",PublicUtil.hex32());
            }

            String sfzhdk = hashMap.get("sfzhdk");
            if (StringUtils.equals("1", sfzhdk)) {
                resultMap.put("sqidDyZhd",PublicUtil.hex32());
            }
            String sfydy = hashMap.get("sfydy");
            if(StringUtils.equals(sfydy,"1")){
                resultMap.put("sqidYdy",PublicUtil.hex32());
            }

        }
        if(StringUtils.equals(Constants.register_dwdm,"230100")){
            slbh = sqxxService.hrbslbh();
            resultMap.put("slbh",slbh);
        }
        return new ResponseMainEntity(code,resultMap);

        }

    @ResponseBody
    @RequestMapping("/v2/applyModel/queryBankApplyDetailList")
    @Rzgl(czlx ="300002",czlxmc = "查看金融机构网上办理申请单")
    @CheckAccessToken
    @ApiOperation(value = "金融机构网上办理申请单查询接口v2版",notes = "金融机构网上办理申请单查询接口v2版",response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity<List<Map>> queryBankApplyDetailList(@RequestBody RequestMainEntity requestData){
        String code = "0007";
        List<Map> sqxxModelList = null;
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        if(map!=null && map.size()>0){
            sqxxModelList = applyModelService.getSqxxDetailByMap(PublicUtil.filterPageMapByV2(map));
            if(CollectionUtils.isNotEmpty(sqxxModelList)){
                code = "0000";
            }else{
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelList);
    }


    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "泰州期转现流程带入双预告附件", notes = "金融机构网上办理申请单查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/queryAllSqxxByCondition", method = RequestMethod.POST)
    public ResponseMainEntity queryAllSqxxByCondition(@RequestBody RequestMainEntity requestMainEntity) {
        Map requestData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // missing parameters fall through to the blank check below
        String bdcdyh = requestData != null && requestData.get("bdcdyh") != null ? requestData.get("bdcdyh").toString() : null;
        String sqlx = requestData != null && requestData.get("sqlx") != null ? requestData.get("sqlx").toString() : null;
        if (StringUtils.isAnyBlank(bdcdyh, sqlx)) {
            return new ResponseMainEntity("0001", null);
        }
        Map<String, String> paramsMap = new HashMap<>(4);
        paramsMap.put("bdcdyh", bdcdyh);
        paramsMap.put("sqlx", sqlx);

        List<Map> resMaps = fjService.querySqxxByMap(paramsMap);
        return new ResponseMainEntity("0000", resMaps);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "生成合同备案的pdf并保存到附件", notes = "生成合同备案的pdf并保存到附件", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/autoGeneratePdf", method = RequestMethod.POST)
    public ResponseMainEntity autoGeneratePdf(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        logger.info("requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        if(StringUtils.isAnyBlank(paramsMap.get("htbh"), paramsMap.get("sqid"), paramsMap.get("sqlx"), paramsMap.get("userGuid"))){
            return new ResponseMainEntity("0004", null);
        }
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        if (!"321200".equals(xzqydm)) {
            return new ResponseMainEntity("0000", null);
        }
        try {
            applyModelService.autoGeneratePdf(paramsMap);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, null);
            } else {
                logger.error("自动生成合同备案的pdf并保存到附件失败", e);
                return new ResponseMainEntity("0005", null);
            }
        }
        return new ResponseMainEntity("0000", null);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "连云港二级市场抵押登记流程创建合同", notes = "创建合同备案连云港二级市场抵押登记流程创建合同接口", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/autoGeneratePdfEjsc", method = RequestMethod.POST)
    public ResponseMainEntity autoGeneratePdfEjsc(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = new HashMap();
        logger.info("autoGeneratePdfEjsc-----requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        if(StringUtils.isAnyBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0004", null);
        }
        try {
            resultMap = applyModelService.autoGeneratePdfEjsc(paramsMap);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, resultMap);
            } else {
                logger.error("连云港二级市场抵押登记流程创建合同失败", e);
                return new ResponseMainEntity("0005", resultMap);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "连云港跟据合同主键查询PDF版抵押合同下载地址", notes = "连云港跟据合同主键查询PDF版抵押合同下载地址", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/getPdfUrlEjsc", method = RequestMethod.POST)
    public ResponseMainEntity getPdfUrlEjsc(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = new HashMap();
        logger.info("getPdfUrlEjsc-----requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        if(StringUtils.isAnyBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0004", null);
        }
        try {
            resultMap = applyModelService.getPdfUrlEjsc(paramsMap);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, resultMap);
            } else {
                logger.error("连云港跟据合同主键查询PDF版抵押合同下载地址", e);
                return new ResponseMainEntity("0005", resultMap);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "连云港解除合同", notes = "连云港解除合同", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/relieveHtEjsc", method = RequestMethod.POST)
    public ResponseMainEntity relieveHtEjsc(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = new HashMap();
        logger.info("relieveHtEjsc-----requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        if(StringUtils.isAnyBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0004", null);
        }
        try {
            resultMap = applyModelService.relieveHtEjsc(paramsMap);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, resultMap);
            } else {
                logger.error("连云港解除合同", e);
                return new ResponseMainEntity("0005", resultMap);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "更新申请信息", notes = "信息采集页面采集，更新申请信息为后期推送", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/updateApplyInfoForXxcj", method = RequestMethod.POST)
    public ResponseMainEntity updateApplyInfoForXxcj(@RequestBody RequestMainEntity requestMainEntity) {
        UpdateApplyInfoEntity updateApplyInfoEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), UpdateApplyInfoEntity.class);
        String slbh = updateApplyInfoEntity.getSlbh();
        String sqid = updateApplyInfoEntity.getSqid();
        if (StringUtils.isAnyBlank(slbh, sqid)) {
            return new ResponseMainEntity("0001", null);
        }
        Map resultMap = new HashMap();
        try {
            LOGGER.info("applyModel/updateApplyInfoForXxcj,:{}", JSON.toJSONString(updateApplyInfoEntity));
            applyModelService.updateApplyInfoForXxcj(updateApplyInfoEntity);
            Integer ystzZt = sqxxService.getYstzZt(slbh, sqid);
            resultMap.put("ystzzt", ystzZt);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, null);
            } else {
                logger.error("信息采集内容保存失败", e);
                return new ResponseMainEntity("0005", null);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "推送一窗信息采集内容到税务", notes = "推送一窗信息采集内容到税务", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/pushAcceptanceXxcjToSw", method = RequestMethod.POST)
    public ResponseMainEntity pushAcceptanceXxcjToSw(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = paramMap.get("slbh");
        if (StringUtils.isBlank(slbh)) {
            return new ResponseMainEntity("0001", null);
        }
        Map resultMap;
        try {
            Integer ystzZt = sqxxService.getYstzZt(slbh, null);
            if (!Constants.SAVE_COMPLETION_STATUS.equals(ystzZt)) {
                return new ResponseMainEntity("9999", new StringBuilder("未保存申请"), null);
            }
            resultMap = applyModelService.pushAcceptanceXxcjToSw(slbh);
            ystzZt = Constants.PUSH_COMPLETION_STATUS;
            resultMap.put("ystzzt", ystzZt);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, null);
            } else {
                logger.error("推送一窗信息采集内容到税务失败", e);
                return new ResponseMainEntity("0005", null);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "蚌埠完税信息获取", notes = "蚌埠完税信息获取", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/getWsxxBySlbh", method = RequestMethod.POST)
    public ResponseMainEntity getWsxxBySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        if(StringUtils.isBlank(map.get("slbh"))){
            return new ResponseMainEntity("0001", null);
        }
        //判断申请是否推送
        Integer ystzZt = sqxxService.getYstzZt(map.get("slbh"),null);
        if(Constants.PUSH_COMPLETION_STATUS.equals(ystzZt)){
            ResponseMainEntity result = applyModelService.getWsxxBySlbh(map.get("slbh"));
            return result;
        }
        logger.error("获取完税信息失败=======>ystzZt:" + ystzZt);
        return new ResponseMainEntity("0005", null);
    }

    @ResponseBody
    @ApiOperation(value = "如东地址信息记录", notes = "如东地址信息记录", response = ResponseMainEntity.class, httpMethod = "GET")
    @RequestMapping(value = "/v2/applyModel/rddzxxjl", method = RequestMethod.GET)
    public String rddzxxjl(String url){
        logger.info("如东的接口地址（记录语音播报）：" + url);
        return "成功";
    }

    @ResponseBody
    @ApiOperation(value = "保存缴费信息", notes = "淮安保存缴费信息", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/saveSqxxJfxx", method = RequestMethod.POST)
    public ResponseMainEntity saveSqxxJfxx(@RequestBody RequestMainEntity requestMainEntity) {
        List<WctJyDjxx> wctJyDjxxList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), WctJyDjxx.class);
        sqxxService.saveSqxxJfxx(wctJyDjxxList);
        return new ResponseMainEntity("0000", null);
    }

    /**
     * 蚌埠完税信息申报作废接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @ApiOperation(value = "蚌埠完税信息申报作废", notes = "蚌埠完税信息申报作废", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/cancelDeclare", method = RequestMethod.POST)
    public ResponseMainEntity cancelDeclare(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = paramsMap.get("slbh");
        String sqid = paramsMap.get("sqid");
        if(StringUtils.isAnyBlank(slbh, sqid)){
            return new ResponseMainEntity("0004", null);
        }
        sqxxService.cancelDeclare(paramsMap);
        return new ResponseMainEntity("0000", null);
    }

    /**
     * 蚌埠打印申请书接口
     * @param sqid
     * @param response
     * @return
     */
    @ResponseBody
    @ApiOperation(value = "蚌埠打印申请书", notes = "蚌埠打印申请书", response = ResponseMainEntity.class, httpMethod = "GET")
    @RequestMapping(value = "/v2/applyModel/pdfPrint", method = RequestMethod.GET)
    public ResponseEntity<byte[]> pdfPrint(@RequestParam String sqid, HttpServletResponse response) {
        if(StringUtils.isBlank(sqid)){
            logger.error("sqid参数为空");
            throw new WwException("0001","");
        }
        Map paramsMap = new HashMap();
        paramsMap.put("sqid", sqid);
        byte[] pdfBytes = sqxxService.pdfPrint(paramsMap);
        Sqxx sqxx = sqxxService.querySqxxBySqid(sqid);
        HttpHeaders headers = new HttpHeaders();
        if(null!=pdfBytes && null!=sqxx){
            try {
                headers.add("Content-Disposition", "attachment;filename*=UTF-8''" + URLEncoder.encode(sqxx.getSlbh(), "UTF-8") + ".pdf");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(pdfBytes, headers, HttpStatus.OK);
    }

    /**
     * 查询过户信息台账
     * @param requestMainEntity
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/selectGhxxList", method = RequestMethod.POST)
    @ApiOperation(value = "查询过户信息台账",notes = "查询过户信息台账",response = ResponseMainEntity.class,httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity selectGhxxList(@RequestBody RequestMainEntity requestMainEntity){
        logger.info("requestMainEntity=======>"+JSON.toJSONString(requestMainEntity));
        String userGuid = requestMainEntity.getHead().getUserGuid();
        Integer role = requestMainEntity.getHead().getRole();
        UserAndOrganize user = loginModelService.getLoginUserInfo(userGuid, role);
        logger.info("user===================>"+JSON.toJSONString(user));
        Map<String,Integer> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(null==map.get("page") || null==map.get("size")){
            return new ResponseMainEntity("0001",null);
        }
        Map paramsMap = new HashMap();
        paramsMap.put("orgId",user.getOrgId());
        Pageable pageable = PublicUtil.getPageable(map);
        if(role.intValue() == 601){
            paramsMap.put("spxx","水过户");
        }else if(role.intValue() == 602){
            paramsMap.put("spxx","电过户");
        }else {
            return new ResponseMainEntity("0034",null);
        }
        Page<Map> pageList = repository.selectPaging("selectGhxxListByPage", paramsMap, pageable);
        Map resMap = new HashMap(4);
        resMap.put("ghxxList", pageList.getRows());
        resMap.put("totalNum", pageList.getRecords());
        return new ResponseMainEntity("0000",resMap);
    }

    /**
     * @param requestMainEntity
     * @return
     * @description 获取过户信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/selectGhxxDetail", method = RequestMethod.POST)
    @ApiOperation(value = "查询过户信息详情", notes = "查询过户信息详情", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity selectGhxxDetail(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (StringUtils.isBlank(map.get("slbh"))) {
            return new ResponseMainEntity("0001", null);
        }
        Map resMap = sqxxService.selectGhxxDetail(map);

        return new ResponseMainEntity("0000", resMap);
    }

    /**
     * @param requestMainEntity
     * @return
     * @description 过户信息审核
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/ghxxsh", method = RequestMethod.POST)
    @ApiOperation(value = "过户信息审核", notes = "过户信息审核", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity ghxxsh(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String spzt = map.get("spzt");// 2表示审批不通过，3表示审批通过
        String slbh = map.get("spid");// 受理编号
        if (StringUtils.isAnyBlank(slbh, spzt)) {
            return new ResponseMainEntity("0001", null);
        }
        if (!StringUtils.equals("2", spzt) && !StringUtils.equals("3", spzt)) {
            return new ResponseMainEntity("0004", null);
        }
        if (StringUtils.equals("2", spzt)) {
            map.put("spztmc", "审核不通过");
        }
        if (StringUtils.equals("3", spzt)) {
            map.put("spztmc", "审核通过");
        }
        map.put("spry", requestMainEntity.getHead().getUserGuid());
        sqxxService.ghxxsh(map);
        return new ResponseMainEntity("0000", null);
    }

    /**
     * @param requestMainEntity
     * @return
     * @description 编辑过户信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/editGhxx", method = RequestMethod.POST)
    @ApiOperation(value = "编辑过户信息", notes = "编辑过户信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity editGhxx(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = map.get("slbh");// 受理编号
        if (StringUtils.isBlank(slbh)) {
            return new ResponseMainEntity("0001", null);
        }
        //将前台传递过来map参数注释进行修改
        ghxxService.editGhxxByMap(map);
        return new ResponseMainEntity("0000", null);
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/saveTempData")
    public ResponseMainEntity saveTempData(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String key = "applyModel:" + slbh;
        redisUtils.set(key, hashMap);

        return new ResponseMainEntity("0000", new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/getTempData")
    public ResponseMainEntity getTempData(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String key = "applyModel:" + slbh;
        HashMap result = (HashMap) redisUtils.get(key);
        return new ResponseMainEntity("0000", result);
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/pdfqz")
    public ResponseMainEntity transSqxxToAcceptance(String slbh) {
        String code = "0000";
        String uuid = PublicUtil.hex32();
        logger.info("调用生成PDF 不动产登记申请书非涉税服务实现：" + uuid);
        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/selectWwsld")
    @CheckAccessToken
    public ResponseMainEntity selectWwsld(@RequestBody RequestMainEntity requestMainEntity) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        boolean getHis = MapUtils.getBooleanValue(map, "getHis", false);
        if (StringUtils.isBlank(slbh)) {
            throw new WwException("0001");
        }
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211");
        }

        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
        StringBuffer dyr = new StringBuffer();
        StringBuffer dyrZjh = new StringBuffer();
        for (Sqxx sqxx : sqxxList) {
            boolean isDysqxx = false;
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            returnMap.put("sfzh", sqlx != null ? sqlx.getSfzh() : null);
            logger.info("sqlxsqlxsqlxsqlx==" + JSONObject.toJSONString(sqlx));
            boolean flag = sqlx != null && "true".equals(String.valueOf(map.get("isYz"))) && ("20004033".equals(sqlx.getDm()) || "99904038".equals(sqlx.getDm()) || "99904029".equals(sqlx.getDm()));
            if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxx.getSqdjlx()) ? sqxx.getSqdjlx() : sqxx.getSqlx());
                if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                    isDysqxx = true;
                }
            } else if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                isDysqxx = true;
            } else if (flag) {
                isDysqxx = true;
                returnMap.put("isYz", "true");
            }
            logger.info("isDysqxxisDysqxxisDysqxx==" + isDysqxx);
            if (isDysqxx) {
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                logger.info("qlrListqlrListqlrListqlrList==" + JSONObject.toJSONString(qlrList));
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    qlrList.forEach(qlr -> {
                        if (StringUtils.equals(qlr.getQlrlx(), "2") && (StringUtils.isBlank(dyrZjh.toString()) || !StringUtils.contains(dyrZjh.toString(), qlr.getQlrzjh()))) {
                            dyr.append(",").append(qlr.getQlrmc());
                            dyrZjh.append(",").append(qlr.getQlrzjh());
                        }
                    });
                }
            }
        }
        returnMap.put("dyr", dyr.toString().replaceFirst(",", ""));
        Sqxx sqxx = sqxxList.get(0);
        String realName = "";
        if (StringUtils.isNotBlank(sqxx.getCreateUser())) {
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            realName = user.getRealName();
        }
        returnMap.put("createUser", realName);
        returnMap.put("slbh", slbh);
        returnMap.put("ywxtslbh", sqxx.getYwxtslbh());
        returnMap.put("organizeName", userAndOrg.getOrganizeName());
        if (sqxx.getCreateDate() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            returnMap.put("createDate", sdf.format(sqxx.getCreateDate()));
        }
        returnMap.put("zl", sqxx.getZl());
        returnMap.put("slzt", sqxx.getSlzt());
        returnMap.put("sqlx", sqxx.getSqlx());
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
        if (sqlx != null) {
            returnMap.put("sqlxmc", sqlx.getMc());
        }
        String lzdz = "";
        Map wlxxMap = new HashMap();
        wlxxMap.put("slbh", sqxx.getSlbh());
        wlxxMap.put("getHis", getHis);
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
        if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
            for (SqxxWlxx SqxxWlxx : sqxxWlxxList) {
                if (StringUtils.isNotBlank(SqxxWlxx.getLzxxdz())) {
                    lzdz = SqxxWlxx.getLzxxdz();
                    break;
                }
            }

            String lzsj = null;
            for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                if (StringUtils.isNotBlank(sqxxWlxx.getLzsjdm())) {
                    lzsj = sqxxWlxx.getLzsjdm();
                    break;
                }
            }
            if (StringUtils.isNotBlank(lzsj)) {
                lzsj = zdService.getRedisUtilsDictMcByDm("LZSJ", lzsj);
            }
            returnMap.put("lzsjmc", lzsj);
        }
        if (StringUtils.isBlank(lzdz)) {
            List<String> params = new ArrayList<>();
            params.add(slbh);
            List<Map> yyxxList = apointQueryDao.queryYyxxBySlbhs(params);
            if (CollectionUtils.isNotEmpty(yyxxList)) {
                lzdz = CommonUtil.formatEmptyValue(yyxxList.get(0).get("djzxdz"));
            }
        }
        returnMap.put("lzdz", lzdz);
        int clysTotal = 0;
        int fjxxCountTotal = 0;
        HashMap searchFjxxMap = new HashMap<>();
        searchFjxxMap.put("slbh", slbh);
        List<FjXmModule> fjModuleList = fjModelService.getFjXmModuleByMap(searchFjxxMap);
        if (CollectionUtils.isNotEmpty(fjModuleList)) {
            //按附件类型去重
            fjModuleList = fjModuleList.stream().filter(fjXmModule -> fjXmModule.getFjxm() != null && fjXmModule.getFjxm().getFjlx() != null)
                    .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(
                            FjXmModule -> FjXmModule.getFjxm().getFjlx()))), ArrayList::new));
            clysTotal = fjModuleList.stream().filter(FjXmModule -> FjXmModule.getFjxm() != null && FjXmModule.getFjxm().getClys() != null).map(FjXmModule -> Integer.valueOf(FjXmModule.getFjxm().getClys())).reduce(Integer::sum).orElse(0);
            fjxxCountTotal = fjModuleList.stream().filter(FjXmModule -> FjXmModule.getFjxm() != null && FjXmModule.getFjxm().getFjxxCount() != null).map(FjXmModule -> FjXmModule.getFjxm().getFjxxCount()).reduce(Integer::sum).orElse(0);
        }
        returnMap.put("fjModuleList", fjModuleList);
        returnMap.put("fjClysTotal", clysTotal);
        returnMap.put("fjxxCountTotal", fjxxCountTotal);

        //按配置项 print.sjd.jdcxffxs.sqlx 判断是否展示 showjdcxfs
        Map pzxKeyMap = Maps.newHashMap();
        pzxKeyMap.put("pzxKey", "print.sjd.jdcxffxs.sqlx");
        HlwPzPzx hlwPzPzx = pzPzxService.getHlwPzPzxByPzxKey(pzxKeyMap);
        returnMap.put("showjdcxfs", false);
        if (null != hlwPzPzx && StringUtils.isNotBlank(hlwPzPzx.getPzxValue()) && StringUtils.equals("321000", Constants.register_dwdm)) {
            String[] sqlxs = hlwPzPzx.getPzxValue().split(",");
            Set sqlxSet = Sets.newHashSet(Arrays.asList(sqlxs));
            // add 失败说明申请类型在配置列表中
            if (!sqlxSet.add(sqxx.getSqlx())) {
                returnMap.put("showjdcxfs", true);
            }
        }
        return new ResponseMainEntity(code, returnMap);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/djzxryCxsqys")
    @CheckAccessToken
    public ResponseMainEntity djzxryCxsqys(@RequestBody RequestMainEntity requestMainEntity) {
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
        Sqxx sqxx = sqxxModel.getSqxx();
        if (null == sqxx) {
            return new ResponseMainEntity("0000", null);
        }
        if (StringUtils.isBlank(sqxx.getEditUser())) {
            sqxx.setEditUser(requestMainEntity.getHead().getUserGuid());
        }
        sqxxService.djzxryCxsqys(sqxxModel);
        return new ResponseMainEntity("0000", null);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/cxsqtz")
    @CheckAccessToken
    public ResponseMainEntity fycxsqtz(@RequestBody RequestMainEntity requestMainEntity) {
        // 获取登录人信息
        UserAndOrganize loginUserInfo = loginModelService.getLoginUserInfo();
        Map<String, Object> params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        List<String> list = new ArrayList<>();
        list.add("90004010");
        list.add("641441");
        list.add("641442");
        list.add("641443");

        if (loginUserInfo.getRole() != 99) {
            params.put("orgId", loginUserInfo.getOrgId());
        }
        params.put("list", list);
        Page<Map> pageList = repository.selectPaging("selectCxsqListByPage", params, pageable);
        Map<String, Object> resMap = new HashMap<>(4);
        List<Map> cxsqList = pageList.getRows();
        if (StringUtils.equals(Constants.register_dwdm, "340300") && CollectionUtils.isNotEmpty(cxsqList)) {
            for (Map tempMap : cxsqList) {
                tempMap.put("hzdButtonShowFlag", "false");
                String slbh = CommonUtil.formatEmptyValue(tempMap.get("slbh"));
                if (StringUtils.isNotBlank(slbh)) {
                    List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
                    if (CollectionUtils.isNotEmpty(fjxmList)) {
                        List<String> fjlxList = fjxmList.stream().map(Fjxm::getDm).collect(Collectors.toList());
                        // 附件中包含10002类型时显示
                        if (fjlxList.contains("10002")) {
                            tempMap.put("hzdButtonShowFlag", "true");
                        }
                    }
                }
            }
        }
        resMap.put("cxsqList", cxsqList);
        resMap.put("totalNum", pageList.getRecords());
        return new ResponseMainEntity("0000", resMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "生成收件凭证pdf并保存到附件", notes = "生成收件凭证pdf并保存到附件", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/createSjpzPdf", method = RequestMethod.POST)
    public ResponseMainEntity createSjpzPdf(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse httpServletResponse, HttpServletRequest request) {
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), SqxxModel.class);
        logger.info("/v2/applyModel/createSjpzPdf,收件凭证requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        Map resultMap = new HashMap();
        try {
            resultMap = pdfExportYcService.createSjpzPdf(sqxxModelList, httpServletResponse, request);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, null);
            }
            logger.error("自动生成收件凭证pdf并保存到附件失败", e);
            return new ResponseMainEntity("0005", resultMap);
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "生成税务缴款链接", notes = "生成税务缴款链接", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/scswjklj", method = RequestMethod.POST)
    public ResponseMainEntity scswjklj(@RequestBody RequestMainEntity requestMainEntity){
        logger.info("生成税务缴款链接入参："+JSON.toJSONString(requestMainEntity));
        Map<String,Object> resMap = new HashMap<>(2);
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        String qlrlx = CommonUtil.formatEmptyValue(params.get("qlrlx"));
        if(StringUtils.isBlank(slbh)){
            return new ResponseMainEntity("0004",null);
        }
        List<Sqxx> sqxxs = sqxxService.getSqxxBySlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxs)) {
            for (Sqxx sqxx : sqxxs) {
                String sqid = sqxx.getSqid();
                sqxxService.updateSqxxKzSfxsjs(sqid);
            }
        }
        JkglModel fcjydjkxxhqJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.pay.url");
        //判断调用接口还是查旧库生成链接
        if(null != fcjydjkxxhqJkglModel && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJkdz()) && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJksxlmc())){
            if(StringUtils.isBlank(qlrlx)){
                return new ResponseMainEntity("0004",null);
            }
            resMap = taxationService.getPayUrl(params);
            return new ResponseMainEntity("0000",resMap);
        }else{
            if(StringUtils.isNotBlank(slbh)) {
                Map param = new HashMap<>(2);
                param.put("slbh", slbh);
                List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(param);
                if(CollectionUtils.isNotEmpty(taxationEntities)){
                    params.put("htbh", taxationEntities.get(0).getZsswjgDm() + slbh);
                }
                params.remove("slbh");
            }
            if(StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("htbh")))){
                return new ResponseMainEntity("0004",null);
            }

            String token = AppConfig.getProperty("swxt.jklj.token");
            String publicKey = AppConfig.getProperty("swxt.jklj.publicKey");
            if(StringUtils.isAnyBlank(token,publicKey)){
                return new ResponseMainEntity("0024", null);
            }
            params.put("token", token);
            byte [] data = JSON.toJSONString(params).getBytes();
            try {
                byte[] encodedData = RsaDecrypt.encryptByPublicKey(data, publicKey);
                String encode = MyBase64.encode(encodedData);
                String encodedDataStr = encode.replaceAll("\\+", "%2B");
                StringBuffer sb = new StringBuffer();
                StringBuffer url = sb.append("https://etax.jiangsu.chinatax.gov.cn/delta-pay-fcjy/fcjy/index.do?data=").append(encodedDataStr);
                resMap.put("url",url);
                logger.info("生成税务缴款链接url："+url);
                return new ResponseMainEntity("0000",resMap);
            } catch (Exception e) {
                logger.error("加密失败");
            }
        }
        return null;
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "生成税务缴款链接（App）", notes = "生成税务缴款链接（App）", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/scswjkljApp", method = RequestMethod.POST)
    public ResponseMainEntity scswjkljApp(@RequestBody RequestMainEntity requestMainEntity){
        logger.info("生成税务缴款链接（App）入参："+JSON.toJSONString(requestMainEntity));
        Map<String,Object> resMap = new HashMap<>(2);
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        if(StringUtils.isNotBlank(slbh)) {
            Map param = new HashMap<>(2);
            param.put("slbh", slbh);
            List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(param);
            if(CollectionUtils.isNotEmpty(taxationEntities)){
                params.put("htbh", taxationEntities.get(0).getZsswjgDm() + slbh);
            }
            params.remove("slbh");
        }
        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("htbh")))){
            return new ResponseMainEntity("0004",null);
        }

        String token = AppConfig.getProperty("swxt.jklj.token");
        String publicKey = AppConfig.getProperty("swxt.jklj.publicKey");
        if(StringUtils.isAnyBlank(token,publicKey)){
            return new ResponseMainEntity("0024", null);
        }
        params.put("token", token);
        byte [] data = JSON.toJSONString(params).getBytes();
        try {
            byte[] encodedData = RsaDecrypt.encryptByPublicKey(data, publicKey);
            String encode = MyBase64.encode(encodedData);
            String encodedDataStr = encode.replaceAll("\\+", "%2B");
            StringBuffer sb = new StringBuffer();
            StringBuffer url = sb.append("https://etax.jiangsu.chinatax.gov.cn/delta-pay-fcjy/fcjyapp/index.do?data=").append(encodedDataStr);
            resMap.put("url",url);
            logger.info("生成税务缴款链接（App）url："+url);
            return new ResponseMainEntity("0000",resMap);
        } catch (Exception e) {
            logger.error("加密失败");
        }
        return null;
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "完税验证C包", notes = "完税验证C包", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/wsyz", method = RequestMethod.POST)
    public ResponseMainEntity wsyz(@RequestBody RequestMainEntity requestMainEntity) {
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String fybh = CommonUtil.formatEmptyValue(params.get("fybh"));
        String fwmj = CommonUtil.formatEmptyValue(params.get("fwmj"));
        if (null == params.get("qlrxx")) {
            return new ResponseMainEntity("0004", null);
        }
        List<Map> qlrxx = PublicUtil.getBeanListByJsonArray(params.get("qlrxx"), Map.class);
        if (StringUtils.isAnyBlank(fybh, fwmj) || CollectionUtils.isEmpty(qlrxx)) {
            return new ResponseMainEntity("0004", null);
        }
        Map resMap = sqxxService.wsyz(params);
        return new ResponseMainEntity("0000", resMap);
    }

    /**
     * 更新附件信息
     * */
	@ResponseBody
	@RequestMapping("/v2/applyModel/updateFjData")
	public ResponseMainEntity updateFjData (@RequestBody RequestMainEntity requestData) {
		Map map = PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
		String fjmc = CommonUtil.formatEmptyValue(map.get("fjmc"));
		String fjid = CommonUtil.formatEmptyValue(map.get("fjid"));
		if(StringUtils.isAnyBlank(fjmc,fjid)){
			logger.error("/v2/applyModel/updateFjData接口存在入参为空");
			return new ResponseMainEntity("0001",new HashMap());
		}
		Map resultMap = fjService.updateFjData(fjmc,fjid);
		return new ResponseMainEntity((String)resultMap.get("code"),new HashMap());
	}

	@RequestMapping("/v2/applyModel/applyVerify")
    @ResponseBody
    public ResponseMainEntity applyVerify(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
        Sqxx sqxx = null;
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
            sqxx = CollectionUtils.isNotEmpty(sqxxList) ? sqxxList.get(0) : null;
        } else if (StringUtils.isNoneBlank(bdcdyh,sqlx)){
            sqxx = sqxxService.getsqxxbyBdcdyhAndSqlx(bdcdyh,sqlx);
        }
        Example example = new Example(GxYySqxxSqBdcdyh.class);
        example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
        List<GxYySqxxSqBdcdyh> gxYySqxxSqBdcdyhList = entityMapper.selectByExample(example);
        boolean isAllow = true;
        if(CollectionUtils.isNotEmpty(gxYySqxxSqBdcdyhList)){
            GxYySqxxSqBdcdyh gxYySqxxSqBdcdyh = gxYySqxxSqBdcdyhList.get(0);
            if(StringUtils.equals("1", gxYySqxxSqBdcdyh.getSfsq())){
                isAllow = false;
            }
        }
        String jyzt;
        if (sqxx == null && isAllow) {
            jyzt = "0";
        } else if(sqxx != null && StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.getSlzt()), "16")){
            jyzt = "1";
        }else if(sqxx != null && StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.getSlzt()), "18") && isAllow){
            jyzt = "2";
        } else if(isAllow == false){
            jyzt = "4";
        }else {
            jyzt = "3";
        }

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("jyzt", jyzt);
        resultMap.put("slbh", sqxx == null ? "" : sqxx.getSlbh());
        resultMap.put("slzt", sqxx == null ? null : sqxx.getSlzt());
        return new ResponseMainEntity("0000", resultMap);
    }

    @RequestMapping("/v2/applyModel/applyUpdateSlzt")
    @ResponseBody
    public ResponseMainEntity applyUpdateSlzt(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("v2/applyModel/applyUpdateSlzt更新受理状态:"+JSON.toJSONString(map));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String slzt = CommonUtil.formatEmptyValue(map.get("slzt"));
        boolean isSms = MapUtils.getBoolean(map, "isSms", false);
        //校验已缴库、已缴费后再更新受理状态
        if (StringUtils.equals("true", AppConfig.getProperty("apply.slzt.yz.yjf.yjk"))) {
            Boolean yjkYz = false;
            Boolean yjfYz = false;
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(slbh);
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                String jkzt = gxYySqxxJkxxList.get(0).getJkzt();
                if (StringUtils.equals(jkzt, "1")) {
                    yjkYz = true;
                }
            }

            if (Boolean.TRUE.equals(yjkYz)) {
                List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.equals("1", sqxxList.get(0).getJfzt())) {
                    yjfYz = true;
                }
            }else{
                logger.info("v2/applyModel/applyUpdateSlzt更新受理状态,未缴库,slbh:"+slbh);
            }

            if (Boolean.FALSE.equals(yjkYz) || Boolean.FALSE.equals(yjfYz)) {
                logger.info("v2/applyModel/applyUpdateSlzt更新受理状态,未缴费,slbh:"+slbh);
                return new ResponseMainEntity("80113", new HashMap());
            }
        }
        //不动产单元号入库
        String bdcdyhStr = CommonUtil.formatEmptyValue(map.get("bdcdyhList"));
        JSONArray bdcdyhList = JSONObject.parseArray(bdcdyhStr);
        if(CollectionUtils.isNotEmpty(bdcdyhList)){
            for (int i = 0; i < bdcdyhList.size(); i++) {
                GxYySqxxSqBdcdyh gxYySqxxSqBdcdyh = PublicUtil.getBeanByJsonObj(
                        bdcdyhList.get(i),GxYySqxxSqBdcdyh.class);

                gxYySqxxSqBdcdyh.setId(PublicUtil.hex32());
                entityMapper.saveOrUpdate(gxYySqxxSqBdcdyh, gxYySqxxSqBdcdyh.getId());
            }
        }

        List phoneList = new ArrayList<>();
        //更新受理状态
        if(StringUtils.isNoneBlank(slbh,slzt)){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                sqxxList.forEach(sqxx -> {
                    Sqxx sq = new Sqxx();
                    sq.setSlbh(slbh);
                    sq.setSqid(sqxx.getSqid());
                    sq.setSlzt(Integer.parseInt(slzt));
                    sqxxService.updateSqxx(sq);
                    if (isSms) {
                        List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                        qlrList.forEach(qlr -> {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                phoneList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                        });
                    }
                });
            }
        }

        if (isSms && CollectionUtils.isNotEmpty(phoneList) && StringUtils.isNotBlank(AppConfig.getProperty("sms.updateslzt.notice"))){
            Sms sms = new Sms();
            sms.setPhones(phoneList);
            sms.setModel(AppConfig.getProperty("sms.updateslzt.notice"));
            sms.setMsg(new HashMap<>());
            smsModelService.sendSmsMsg(sms);
        }

        return new ResponseMainEntity("0000", new HashMap());
    }

    @RequestMapping("/v2/applyModel/selectMyVerify")
    @ResponseBody
    public ResponseMainEntity selectMyVerify(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String qlrzjh = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
        String slzt = CommonUtil.formatEmptyValue(map.get("slzt"));
        String verifyQlrSqlxStr = CommonUtil.formatEmptyValue(map.get("verifyQlrSqlx"));
        String verifyYwrSqlxStr = CommonUtil.formatEmptyValue(map.get("verifyYwrSqlx"));
        List<String> verifyQlrSqlx = new ArrayList<>();
        List<String> verifyYwrSqlx = new ArrayList<>();
        if (StringUtils.isNotBlank(verifyQlrSqlxStr)) {
            verifyQlrSqlx = Arrays.stream(verifyQlrSqlxStr.split(",")).collect(Collectors.toList());
        }
        if (StringUtils.isNotBlank(verifyYwrSqlxStr)) {
            verifyYwrSqlx = Arrays.stream(verifyYwrSqlxStr.split(",")).collect(Collectors.toList());
        }
        map.put("verifyQlrSqlx", verifyQlrSqlx);
        map.put("verifyYwrSqlx", verifyYwrSqlx);
        if (StringUtils.isNoneBlank(qlrzjh,slzt)) {
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                qlrzjh = SM4Util.encryptData_ECB(qlrzjh);
            } else {
                qlrzjh = AESEncrypterUtil.EncryptNull(qlrzjh, Constants.AES_KEY);
            }
            map.put("qlrzjh", qlrzjh);
        }
        List<Map> sqxxList = new ArrayList<>();
        if (StringUtils.isNoneBlank(qlrzjh, slzt)) {
            sqxxList = sqxxService.selectMyVerify(map);
        }
        return new ResponseMainEntity("0000", sqxxList);
    }


    /**
     * 功能描述:申请授权
     *
     * @param requestData
     * @return
     */
    @RequestMapping("/v2/applyModel/applyAuthorization")
    @ResponseBody
    public ResponseMainEntity applyAuthorization(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sfrz = CommonUtil.formatEmptyValue(map.get("sfrz"));
        String qlrid = CommonUtil.formatEmptyValue(map.get("qlrid"));
        String code = "0000";
        if (StringUtils.isNoneBlank(slbh, sfrz, qlrid)) {
            map.remove("sfrz");
            List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(map);
            sqxxHqList.forEach(sqxxHq -> {
                sqxxHq.setSfrz(Integer.valueOf(sfrz));
                sqxxHqService.updateSqxxHqSfqz(sqxxHq);
            });
            if (StringUtils.equals(sfrz, "2")) {
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqxxList.forEach(sqxx -> {
                        Sqxx sq = new Sqxx();
                        sq.setSlbh(slbh);
                        sq.setSqid(sqxx.getSqid());
                        sq.setSlzt(19);
                        sqxxService.updateSqxx(sq);
                    });

                }
            } else {
                //同一受理编号下的所有授权记录都为0时，才更新申请的受理状态
                map.remove("qlrid");
                List<SqxxHq> sqxxHqAllList = sqxxHqService.querySqxxHqByMap(map);
                if (CollectionUtils.isNotEmpty(sqxxHqAllList)) {
                    boolean authAll = true;
                    for (int i = 0; i < sqxxHqAllList.size(); i++) {
                        if (!StringUtils.equals(String.valueOf(sqxxHqAllList.get(i).getSfrz()), "0")) {
                            authAll = false;
                        }
                    }
                    if (authAll) {
                        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            sqxxList.forEach(sqxx -> {
                                Sqxx sq = new Sqxx();
                                sq.setSlbh(slbh);
                                sq.setSqid(sqxx.getSqid());
                                sq.setSlzt(18);
                                sqxxService.updateSqxx(sq);
                            });

                        }
                    }
                }
            }
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, new HashMap<>());
    }

    /**
     * 功能描述:税款明细查询接口
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/taxDetailsQuery")
    @CheckAccessToken
    @ApiOperation(value = "蚌埠税款明细查询接口", notes = "2.6、税款明细查询接口",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity taxDetailsQuery(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"taxDetailsQuery\":{\"request\":{\"head\":{\"channel_id\":\"AH.TAX.BDCJY.XX\",\"tran_date\":\"20191226\",\"tran_id\":\"\u00a0TAX.COMMON.CX.TAXDETAIL\u00a0\",\"tran_seq\":\"9A5A1B5B65n6544fvb9FbB51654B358\",\"expand\":[{\"name\":\"expandName\",\"value\":\"1340XXXXXXX\u00a0\"},{\"name\":\"expandPwd\",\"value\":\"1340XXXXXXX\u00a0\"}]},\"body\":{\"fwuuid\":\"d889bb7237594c3336fb28bcdd00001\"}}}}",
            value = "出参：{\"result\":{\"head\":{\"tran_id\":\"TAX.COMMON.CX.TAXDETAIL\",\"channel_id\":\"AH.TAX.BDCJY.HS\",\"tran_seq\":\"ec5cc69b612d486f9553a92254da7007\",\"tran_date\":\"20200420\",\"rtn_code\":\"200\",\"rtn_msg\":\"查询成功\",\"expand\":[{\"name\":\"expandName\",\"value\":\"1340XXXXXXX\"},{\"name\":\"expandPwd\",\"value\":\"1340XXXXXXX\"}]},\"body\":{\"skmxcxlb\":[{\"nsrsbh\":\"340000199001010011\",\"jyskblb\":[{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"a0acf8d3d45c4ff5b63e9fc451b25e7b\",\"zsxm_dm\":\"10101\",\"zrfcsfbz\":\"0\",\"jsje\":\"550000\",\"sl\":0,\"jyfe\":1,\"zsxmmc\":\"增值税\"},{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"a0acf8d3d45c4ff5b63e9fc451b25e7b\",\"zsxm_dm\":\"10106\",\"zrfcsfbz\":\"0\",\"jsje\":\"550000\",\"sl\":0,\"jyfe\":1,\"zsxmmc\":\"个人所得税\"}],\"nsrmc\":\"张三\",\"dz\":\"安徽省示例市示例区示例路1号1幢101室\",\"jyjg\":\"550000\",\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"zrfcsfbz\":\"0\",\"jzmj\":\"67.29\",\"ynse\":\"0.00\",\"jsje\":\"550000\"},{\"nsrsbh\":\"340000199001010022\",\"jyskblb\":[{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"c97025b62a504cb3b811dc4180505cbc\",\"zsxm_dm\":\"10119\",\"zrfcsfbz\":\"1\",\"ynse\":\"2750\",\"jsje\":\"275000\",\"sl\":0.01,\"jyfe\":0.5,\"zsxmmc\":\"契税\"},{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"6c0d472bde6049498749845cb7f5626f\",\"zsxm_dm\":\"10119\",\"zrfcsfbz\":\"1\",\"ynse\":\"2750\",\"jsje\":\"275000\",\"sl\":0.01,\"jyfe\":0.5,\"zsxmmc\":\"契税\"}],\"nsrmc\":\"李四\",\"dz\":\"安徽省示例县示例乡示例村1组\",\"jyjg\":\"550000\",\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"zrfcsfbz\":\"1\",\"jzmj\":\"67.29\",\"ynse\":\"5500.00\",\"jsje\":\"550000\"}],\"jyzt_mc\":\"复审通过待申报\",\"jyzt_dm\":\"300\",\"wsbj\":\"N\",\"xgr\":\"王五\",\"jsje\":\"550000\"}}}")
                                                                                   String cs) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (StringUtils.isBlank(map.get("slbh"))) {
            return new ResponseMainEntity("0001", null);
        }
        Integer ystzZt = sqxxService.getYstzZt(map.get("slbh"), null);
        if (StringUtils.equals("341802", Constants.register_dwdm)) {
            ResponseMainEntity result = applyModelService.saveWsxxForBbDk(map.get("slbh"));
            return result;
        } else if (Constants.PUSH_COMPLETION_STATUS.equals(ystzZt)) {
            ResponseMainEntity result = applyModelService.saveWsxxForBbDk(map.get("slbh"));
            return result;
        } else {
            logger.error("获取税款明细失败=======>ystzZt:" + ystzZt);
            return new ResponseMainEntity("9999", new StringBuilder("请先推送信息"), null);
        }
    }

    /**
     * 功能描述: 蚌埠推送税务附件
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/tsDkSwFj")
    @CheckAccessToken
    @ApiOperation(value = "蚌埠推送税务附件", notes = "2.3、 图片附件上传接口",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity tsDkSwFj(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (StringUtils.isBlank(map.get("slbh"))) {
            return new ResponseMainEntity("0001", null);
        }
        Integer ystzZt = sqxxService.getYstzZt(map.get("slbh"), null);
        if (Constants.PUSH_COMPLETION_STATUS.equals(ystzZt)) {
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(map.get("slbh"));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                querySwxtService.uploadDkfj(map.get("slbh"), sqxxList.get(0).getJyid());
                return new ResponseMainEntity("0000", null);
            }
        }
        return new ResponseMainEntity("0005", null);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/getYcDzMmhtByhtbh")
    @CheckAccessToken
    @ApiOperation(value = "盐城获取电子合同信息",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity getYcDzMmhtByhtbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map resultMap = null;
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (map != null && map.size() > 0 && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("htbh")))) {
            resultMap = sqxxService.getYcDzMmhtByhtbh(map);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 功能描述: 批量保存申请信息和过户信息
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/zfGhxx")
    @CheckAccessToken
    public ResponseMainEntity zfGhxx(@RequestBody RequestMainEntity requestData) {
        String code;
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestData.getData(), SqxxModel.class);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            log4j.info("批量保存申请信息和过户信息:{}", PublicUtil.getBeanByJsonObj(sqxxModelList, Object.class));
            code = applyModelService.zfGhxx(sqxxModelList);
        } else {
            code = "0007";
        }

        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * @param requestMainEntity
     * @return
     * @desc 政府过户进度跟踪列表接口
     **/

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/applyModel/queryGhxxList")
    public ResponseMainEntity<Map> queryGhxxList(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("进入/v2/applyModel/queryGhxxList");
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        logger.info("/v2/applyModel/queryGhxxList入参：" + JSON.toJSONString(map));
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        String orgName = userAndOrganize.getOrganizeName();
        if (userAndOrganize.getRole() == 1) {
            orgName = "";
        }
        logger.info("queryGhxxList->" + JSON.toJSONString(userAndOrganize));
        Map resultMap = applyModelService.queryGhxxList(map, orgName);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @param requestMainEntity
     * @return
     * @desc 政府过户返回结果编辑接口
     **/
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/applyModel/shGhxx")
    public ResponseMainEntity<Map> shGhxx(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = applyModelService.shGhxx(map);
        String code = (String) resultMap.get("code");
        if (StringUtils.equals(code, "9999")) {
            return new ResponseMainEntity(code, (String) resultMap.get("msg"), new HashMap());
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @param requestMainEntity
     * @return
     * @desc 保存退件原因
     **/
    @ResponseBody
    @RequestMapping("/v2/applyModel/saveTjyy")
    public ResponseMainEntity<Map> saveTjyy(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String sqid = (String) map.get("sqid");
        String tjyy = (String) map.get("tjyy");
        if (StringUtils.isBlank(sqid)) {
            logger.info("saveTjyy：sqid为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        Sqxx sqxx = new Sqxx();
        sqxx.setSqid(sqid);
        sqxx.setTjyy(tjyy);
        sqxxService.updateSqxx(sqxx);
        return new ResponseMainEntity("0000", new HashMap());
    }

    /**
     * 功能描述: 分页查询办件用时统计，并将用时秒数格式化为天时分秒
     *
     * @param requestData
     * @return
     */
    @RequestMapping("/v2/applyModel/tzbjystj")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity tzbjystj(@RequestBody RequestMainEntity requestData) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String code = "0000";
        Map resultMap = new HashMap<>();
        if (null == hashMap.get("page") || null == hashMap.get("size")) {
            code = "0004";
        } else {
            Pageable pageable = PublicUtil.getPageable(hashMap);
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            Page<HashMap> listPage = repository.selectPaging("bjysQueryByPage", hashMap, pageable);
            for (HashMap val : listPage.getRows()) {
                if (val.containsKey("ys") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(val.get("ys")))) {
                    Integer seconds = Integer.parseInt(CommonUtil.formatEmptyValue(val.get("ys")));
                    String sj = "";
                    int day = seconds / 24 / 3600;      //day
                    int hour = (seconds - day * 24 * 3600) / 3600;    //hour
                    int minute = (seconds - day * 24 * 3600 - hour * 3600) / 60;    //minute
                    int s = (seconds - day * 24 * 3600 - hour * 3600 - minute * 60);    //s
                    if (day != 0) {
                        sj += day + "天";
                    }
                    if (hour != 0) {
                        sj += hour + "时";
                    }
                    if (minute != 0) {
                        sj += minute + "分";
                    }
                    sj += s + "秒";
                    val.put("ys", sj);
                }
            }
            resultMap.put("totalNum", listPage.getRecords());
            resultMap.put("bjysList", listPage.getRows());
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 功能描述: 申请信息修改接口v1版
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/updateFjxmandfjxx")
    @CheckAccessToken
    @ApiOperation(value = "申请信息修改接口v1版", notes = "申请信息修改接口v1版",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity updateFjxmandfjxx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        Map returnMap = new HashMap<>();
        String newSqid = "";
        Map fjMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (MapUtils.isNotEmpty(fjMap)) {
            newSqid = fjModelService.updateFjxmandfjxx(fjMap);
        }
        returnMap.put("sqid", newSqid);
        return new ResponseMainEntity(code, returnMap);
    }

    /**
     * 功能描述: 根据slbh查询sqid
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/getFjxmSqid")
    @CheckAccessToken
    @ApiOperation(value = "申请信息修改接口v1版", notes = "申请信息修改接口v1版",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity getFjxmSqid(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        Map fjMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String sqid = "";
        Map returnMap = new HashMap<>();
        if (MapUtils.isNotEmpty(fjMap)) {
            String slbh = MapUtils.getString(fjMap, "slbh", "");
            if (StringUtils.isNotBlank(slbh)) {
                List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    Fjxm fjxm = fjxmList.get(0);
                    sqid = fjxm.getSqid();
                }
            }
        }
        returnMap.put("sqid", sqid);
        return new ResponseMainEntity(code, returnMap);
    }


    /**
     * 功能描述: 同步yj状态
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/syncYjZt")
    public ResponseMainEntity syncYjZt(@RequestBody RequestMainEntity requestData) {
        List<Map> dataList = PublicUtil.getBeanListByJsonArray(requestData.getData(), Map.class);
        logger.info("/v2/applyModel/syncYjZt入参: " + JSON.toJSONString(dataList));
        if (CollectionUtils.isEmpty(dataList)) {
            logger.info("/v2/applyModel/syncYjZt入参为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        applyModelService.syncYjZt(dataList);
        return new ResponseMainEntity("0000", new HashMap());
    }

    /**
     * 预约水电气过户
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/sdPjGhxx")
    public ResponseMainEntity sdPjGhxx(@RequestBody RequestMainEntity requestData) {
        Map paramMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String qlrmc = CommonUtil.formatEmptyValue(paramMap.get("qlrmc"));
        if (StringUtils.isAnyBlank(sqid, qlrmc)) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        String code = applyModelService.sdPjGhxx(sqid, qlrmc);
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 交易抬头
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/jyTh")
    public ResponseMainEntity jyTh(@RequestBody RequestMainEntity requestData) {
        Map paramMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("slbh"));
        String code = "0000";
        if (StringUtils.isBlank(slbh)) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        String qhjgxx = applyModelService.jyTh(slbh);
        return new ResponseMainEntity(code, qhjgxx);

    }

    /**
     * 取号
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/qh")
    @CheckAccessToken
    public ResponseMainEntity qh(@RequestBody RequestMainEntity requestData) {
        Map paramMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("slbh"));
        String code = "0000";
        Integer role = requestData.getHead().getRole();
        if (role != 1 && 88 != role && 89 != role && 555 != role) {
            return new ResponseMainEntity("2333", new HashMap());
        }
        if (StringUtils.isBlank(slbh)) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        Map returnMap = applyModelService.qh(slbh);
        return new ResponseMainEntity(code, returnMap);
    }

    /**
     * 中心排排预约信息保存接口
     */
    @RequestMapping(value = "/v2/applyModel/saveGxyyZxpp")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity saveGxyyZxpp(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("saveGxyyZxpp入参：" + JSON.toJSONString(requestMainEntity));
        GxYyZxpp gxYyZxpp = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyZxpp.class);
        if (gxYyZxpp == null || StringUtils.isAnyBlank(gxYyZxpp.getSqid(), gxYyZxpp.getSlbh())) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (StringUtils.isBlank(gxYyZxpp.getQlrmc())) {
            gxYyZxpp.setQlrmc(userAndOrg.getRealName());
        }
        gxYyZxpp.setDjsfcl("0");
        gxYyZxppService.insertOrUpdate(gxYyZxpp);
        // 推送登记
        String code = gxYyZxppService.pushZxppToDj(gxYyZxpp);
        if (StringUtils.equals("320700", Constants.register_dwdm)){
            gxYyZxppService.sendsmsLyg(gxYyZxpp);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 中心排排预约信息查询接口
     */
    @RequestMapping(value = "/v2/applyModel/queryGxyyZxpp")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryGxyyZxpp(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("queryGxyyZxpp入参：" + JSON.toJSONString(requestMainEntity));
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = gxYyZxppService.queryGxYyZxppByPage(paramMap,userAndOrg);
        return new ResponseMainEntity("0000",  resultMap);
    }

    /**
     * 根据产权证号查询宗地图和户室图
     */
    @RequestMapping(value = "/v2/applyModel/queryZdtAndHst")
    @ResponseBody
    public ResponseMainEntity queryZdtAndHst(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("queryZdtAndHst入参：" + JSON.toJSONString(requestMainEntity));
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String cqzh = CommonUtil.formatEmptyValue(paramMap.get("cqzh"));
        if (StringUtils.isBlank(cqzh)) {
            logger.info("queryZdtAndHst:入参cqzh为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        Map resultMap = gxYyZxppService.queryZdtAndHst(cqzh);
        return new ResponseMainEntity((String)resultMap.get("code"), resultMap.get("data"));
    }

    /**
     * 扬州一窗推送验证抵押状态
     */
    public String checkDyxx(Sqxx sqxx){
        logger.info("扬州一窗推送验证抵押状态开始");
        String code = "0000";
        List<String> xzqydmList = new ArrayList<>();
        xzqydmList.add(Constants.register_dwdm);
        String bdcdyh = sqxx.getBdcdyh();
        String bdcdybh = sqxx.getBdcdybh();
        String xmid = sqxx.getXmid();
        List<Map> xzqlList = new ArrayList<Map>();
        String jkgjz = "wwsq.query.bdcdyh.xzql.url";
        if (!StringUtils.isNotBlank(bdcdyh) && !StringUtils.isNotBlank(bdcdybh) && !StringUtils.isNotBlank(xmid)) {
            logger.info("参数为空");
            code = "0001";
        } else {
            Map xzqlCs = new HashMap(3);
            xzqlCs.put("bdcdyh", bdcdyh);
            xzqlCs.put("bdcdybh", bdcdybh);
            xzqlCs.put("xmid", xmid);
            xzqlList.add(xzqlCs);
            logger.info("验证限制权利参数:" + JSON.toJSONString(xzqlList));
            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(xzqlList)) {
                Map requestXzql = new HashMap(1);
                requestXzql.put("xzqlList", xzqlList);
                xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjz, xzqydmList, ResponseXzqlMainEntity.class);
            }
            if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                    if (CollectionUtils.isNotEmpty(xzqlMainEntity.getDyxx())) {
                        logger.info("限制权利抵押信息：" + JSON.toJSONString(xzqlMainEntity.getDyxx()));
                        code = "80221";
                    }
                }
            }
        }
        return code;
    }

    /**
     * 根据业务系统受理编号和业务类型更新水电气过户申请的受理状态
     */
    @ResponseBody
    @RequestMapping(value = "v2/applyModel/saveThxx")
    public ResponseMainEntity saveThxx(@RequestBody RequestMainEntity requestMainEntity) {
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String ywxtslbh = CommonUtil.formatEmptyValue(param.get("ywxtslbh"));
        String ywlx = CommonUtil.formatEmptyValue(param.get("ywlx"));
        List<String> ywlxList = Arrays.asList(ywlx.split(","));
        List<String> sdqghList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(ywlxList)) {
            for (String yw : ywlxList) {
                Example example = new Example(GxYyBdcSdqgh.class);
                example.createCriteria().andEqualTo("slbh", ywxtslbh).andEqualTo("ywlx", yw);
                List<GxYyBdcSdqgh> gxYyBdcSdqghList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYyBdcSdqghList)) {
                    GxYyBdcSdqgh gxYyBdcSdqgh = gxYyBdcSdqghList.get(0);
                    sdqghList.add(gxYyBdcSdqgh.getId());
                }
            }
            if (CollectionUtils.isNotEmpty(sdqghList)) {
                Map paramMap = Maps.newHashMap();
                paramMap.put("sdqghList", sdqghList);
                paramMap.put("slzt", "0");
                sqxxService.updateSlztBySdqghid(paramMap);
            }
        }
        return new ResponseMainEntity("0000", Maps.newHashMap());
    }

    /**
     * 保存水电气操作人或补充理由，并更新受理状态
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveSdqCzrOrBclyy")
    public ResponseMainEntity saveSdqCzrOrBclyy(@RequestBody RequestMainEntity requestMainEntity) {
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String bclyy = CommonUtil.formatEmptyValue(param.get("bclyy"));
        String sqid = CommonUtil.formatEmptyValue(param.get("sqid"));
        String czr = CommonUtil.formatEmptyValue(param.get("czr"));
        String slzt = CommonUtil.formatEmptyValue(param.get("slzt"));
        String qxrl = CommonUtil.formatEmptyValue(param.get("qxrl"));
        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
        gxYySqxxKz.setSqid(sqid);
        if (StringUtils.isNotBlank(czr)) {
            gxYySqxxKz.setSdqczr(czr);
        }
        if (StringUtils.isNotBlank(bclyy)) {
            gxYySqxxKz.setBclyy(bclyy);
        }
        if (StringUtils.equals("true", qxrl)) {
            gxYySqxxKz.setSdqczr("");
            slzt = "0";
        }
        entityMapper.saveOrUpdate(gxYySqxxKz, gxYySqxxKz.getSqid());
        if (StringUtils.isNotBlank(sqid)) {
            if (StringUtils.isNotBlank(bclyy) && StringUtils.isBlank(slzt)) {
                slzt = "7";
            }
            Sqxx sq = new Sqxx();
            sq.setSqid(sqid);
            sq.setSlzt(Integer.parseInt(slzt));
            sqxxService.updateSqxx(sq);

            Map<String, String> map = Maps.newHashMap();
            map.put("sqid", sqid);
            List<GxYySqxxGhxx> ghxxs = ghxxService.querySqxxGhxxByMap(map);
            if (!CollectionUtils.isEmpty(ghxxs)) {
                GxYySqxxGhxx ghxx = ghxxs.get(0);
                ghxxService.updateBjsj(ghxx.getId());
            }

        }
        return new ResponseMainEntity("0000", Maps.newHashMap());
    }

    /**
     * 接收申请端推送过户信息接口
     *
     * @param requestMainEntity：公站提交的推送过户信息接口请求体
     * @return code:"0000":成功
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveGhxxBySdqghid")
    public ResponseMainEntity saveGhxxBySdqghid(@RequestBody RequestMainEntity requestMainEntity) {
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String sdqghid = CommonUtil.formatEmptyValue(paramMap.get("sdqghid"));
        Sqxx sqxx = gxYyBdcXmService.querySqxx(sdqghid);
        String slbh = sqxx.getSlbh();
        paramMap.put("slbh", slbh);
        ghxxService.editGhxxByMap(paramMap);
        //更新受理状态
        Sqxx slztSqxx = new Sqxx();
        slztSqxx.setSlbh(slbh);
        slztSqxx.setSlzt(Integer.parseInt("7"));
        sqxxService.updateSqxxSlztBySlbh(slztSqxx);
        String ywlx= CommonUtil.formatEmptyValue(paramMap.get("ywlx"));
        String ywxtslbh= CommonUtil.formatEmptyValue(paramMap.get("ywxtslbh"));
        if (StringUtils.isNotBlank(ywlx)&&StringUtils.equals("4",ywlx)){
            Example example = new Example(GxYyBdcSdqgh.class);
            example.createCriteria().andEqualTo("slbh", ywxtslbh).andEqualTo("ywlx","5");
            List<GxYyBdcSdqgh> gxYyBdcSdqghList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(gxYyBdcSdqghList)) {
                GxYyBdcSdqgh gxYyBdcSdqgh = gxYyBdcSdqghList.get(0);
                Sqxx sqxxKd = gxYyBdcXmService.querySqxx(gxYyBdcSdqgh.getId());
                paramMap.put("slbh", sqxxKd.getSlbh());
                ghxxService.editGhxxByMap(paramMap);
            }
        }

        Map<String, String> map = Maps.newHashMap();
        map.put("sqid", sqid);
        List<GxYySqxxGhxx> ghxxs = ghxxService.querySqxxGhxxByMap(map);
        if (!CollectionUtils.isEmpty(ghxxs)) {
            GxYySqxxGhxx ghxx = ghxxs.get(0);
            ghxxService.updateGhsj(ghxx.getId());
        }

        return new ResponseMainEntity("0000", Maps.newHashMap());
    }

    /**
     * 获取预约锁定过户时间
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryYzSdqqxx")
    public ResponseMainEntity queryYzSdqqxx(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("querySdqqxx入参：" + JSON.toJSONString(requestMainEntity));
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String qssj = CommonUtil.formatEmptyValue(paramMap.get("qssj"));
        String jssj = CommonUtil.formatEmptyValue(paramMap.get("jssj"));
        if (StringUtils.isAnyBlank(qssj, jssj)) {
            logger.info("querySdxqxx入参不全");
            return new ResponseMainEntity("0001", new HashMap());
        }
        return new ResponseMainEntity((String)paramMap.get("code"), paramMap.get("data"));
    }

    /**
     * 判断当天是否为节假日
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/isJjr")
    public ResponseMainEntity isJjr(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = new HashMap();
        Date date = new Date();
        // 查询当天的节假日配置
        GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
        if (gxyyJjr == null) {
            resultMap.put("isJjr", "false");
        } else {
            resultMap.put("isJjr", "true");
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * 不动产登记申请书生成合同
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/sysQysBdcsqs")
    public ResponseMainEntity sysQysBdcsqs(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = new HashMap();
        Contract contract = new Contract();
        Long documentId = null;
        String fqhtCode = null;
        String qsUrl = "";
        String code = "80227";
        DocumentAddResult documentAddResult = new DocumentAddResult();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // 获取不动产登记申请书附件
        String fjlx = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("fjlx")))?CommonUtil.formatEmptyValue(map.get("fjlx")):"1";
        map.put("htmc","不动产登记申请书");
        map.put("fjlx",fjlx);
        List<Fjxx> fjxxList = fjService.getFjxxBySlbhAndFjlx(map.get("slbh").toString(),fjlx);
        if (fjxxList.size()==0){
            logger.info("===双鸭山 契约锁=== 问询笔录草稿合同生成失败，<不动产登记申请书>附件不存在。sqid："+map.get("sqid").toString());
            return new ResponseMainEntity(code,resultMap);
        }
        // 筛选需云签的权利人
        String qlrxx = CommonUtil.formatEmptyValue(map.get("qlrxx"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
        List<Qlr> qlrs = new ArrayList<>();
        List<Qlr> qzqlrs = new ArrayList<>();
        if (PublicUtil.isJsonArray(qlrxx)&& StringUtils.isNotBlank(sqlxdm)&&StringUtils.equals("20004057",sqlxdm)) {
            JSONArray jsonArray = JSONArray.parseArray(qlrxx);
            qlrs = jsonArray.toJavaList(Qlr.class);
            for (Qlr qlr:qlrs
            ) {
                if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                    qzqlrs.add(qlr);
                }
            }
            if (CollectionUtils.isEmpty(qzqlrs)) {
                return new ResponseMainEntity("9999", new StringBuilder("暂无需云签的权利人"));
            } else {
                map.put("qlrxx",JSON.toJSONString(qzqlrs));
            }
        }
        map.put("BizId",fjxxList.get(0).getFjid());
        map.put("htmc",fjxxList.get(0).getFjmc());
        // 调契约锁生成合同
        return getHt(map);
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/sysQysWxbl")
    public ResponseMainEntity sysQysWxbl(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = new HashMap();
        String code = "80227";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        map.put("htmc", "问询笔录");
        map.put("fjlx","999"); //设置附件类型编码
        logger.info("===双鸭山 契约锁=== 问询笔录发起");

        String userGuid = requestMainEntity.getHead().getUserGuid(); //优先取userGuid，如不存在，则从accessToken中获取
        if (StringUtils.isBlank(userGuid) && StringUtils.isNotBlank(requestMainEntity.getHead().getAccess_token())) {
            Map<String, String> headmap = jwtUtils.analysisAccessToken(requestMainEntity.getHead().getAccess_token());
            userGuid = headmap.get("userGuid");
        }
        map.put("userGuid", userGuid);

        if (StringUtils.isBlank(userGuid)) {
            code = "1026";
            return new ResponseMainEntity(code, resultMap);
        }

        Map paramMap = new HashMap();
        paramMap.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
        paramMap.put("fjlx","999"); //设置附件类型编码
        paramMap.put("createUser",userGuid);
        List<Fjxx> fjxxList = fjService.getFjxxByMap(paramMap);
        if (fjxxList.size() == 0) {
            logger.info("===双鸭山 契约锁=== 问询笔录草稿合同生成失败，<问询笔录>附件不存在。sqid：" + map.get("sqid").toString());
            return new ResponseMainEntity(code, resultMap);
        }
        map.put("BizId", fjxxList.get(0).getFjid());
        map.put("htmc", fjxxList.get(0).getFjmc());

        return getHt(map);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/sysQysFwmmxy")
    public ResponseMainEntity sysQysFwmmxy(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = new HashMap();
        String code = "80227";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String fjlx = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("fjlx"))) ? CommonUtil.formatEmptyValue(map.get("fjlx")) : "15"; //默认使用15
        map.put("htmc", "房屋买卖协议");
        map.put("fjlx", fjlx); //设置附件类型编码

        List<Fjxx> fjxxList = fjService.getFjxxBySlbhAndFjlx(map.get("slbh").toString(), fjlx);
        if (fjxxList.size() == 0) {
            try {
                Push push = new Push();
                push.setSlbh(String.valueOf(map.get("slbh")));
                pushSysFwMmXyServiceImpl.doWork(push);
            } catch (Exception e) {
                logger.info("===双鸭山 契约锁=== 房屋买卖协议生成失败："+ map.get("slbh").toString());
                return new ResponseMainEntity(code, resultMap);
            }

            fjxxList = fjService.getFjxxBySlbhAndFjlx(map.get("slbh").toString(), fjlx);
            if (fjxxList.size() == 0) {
                logger.info("===双鸭山 契约锁=== 草稿合同生成失败，<房屋买卖协议>附件不存在。sqid：" + map.get("sqid").toString());
                return new ResponseMainEntity(code, resultMap);
            }
        }
        map.put("BizId", fjxxList.get(0).getFjid());
        map.put("htmc", fjxxList.get(0).getFjmc());

        return getHt(map);
    }

    private ResponseMainEntity getHt(HashMap map) {
        Map resultMap = new HashMap();
        String code = "80227";
        Contract cght = new Contract();   //创建的合同
        Long documentId = null;  //上传合同文件id
        String fqhtCode = null;  //发起合同返回code

        Map htMap = applyModelService.findht(map);
        if (htMap != null) {
            resultMap.put("contractId", CommonUtil.formatEmptyValue(htMap.get("contractId")));
            resultMap.put("documentId", CommonUtil.formatEmptyValue(htMap.get("documentId")));
            code = "0000";
            return new ResponseMainEntity(code, resultMap);
        }

        cght = applyModelService.qysCjcght(map);
        if (cght != null) {
            map.put("contractId", cght.getId());   //创建合同Id
            Map wjtjhtMap = applyModelService.wjtjht(map);

            documentId = Long.parseLong(wjtjhtMap.get("documentId").toString());   //上传合同id
            map.put("fjId", wjtjhtMap.get("fjId"));   //附件Id
            if (documentId != null) {
                map.put("documentId", documentId);
                fqhtCode = applyModelService.fqht(map, cght.getSignatories());
                if (StringUtils.equals("0", fqhtCode)) {
                    resultMap.put("contractId", CommonUtil.formatEmptyValue(cght.getId()));
                    resultMap.put("documentId", CommonUtil.formatEmptyValue(documentId));
                    code = "0000";
                }
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/sysQysQsym")
    public ResponseMainEntity sysQysQsym(@RequestBody RequestMainEntity requestMainEntity) {
        String pageUrl = "";
        Map resultMap = new HashMap();
        String code = "80227";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        Map htMap = applyModelService.findht(map);
        if (htMap != null) {
            //已经签署时直接返回
            if (StringUtils.equals("SIGNED", CommonUtil.formatEmptyValue(htMap.get("signStatus")))) {
                code = "0000";
                resultMap.put("hasSign",true);
                return new ResponseMainEntity(code, resultMap);
            }

            logger.info("===双鸭山 契约锁=== 签署页面。map："+ JSON.toJSONString(map));
            pageUrl = applyModelService.qsym(map);
            if (StringUtils.isNoneBlank(pageUrl)) {
                code = "0000";
            }

        } else {
            code = "60005";
        }

        resultMap.put("pageUrl", pageUrl);
        return new ResponseMainEntity(code, resultMap);
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/sysGetFj")
    public ResponseMainEntity SysGetFj(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        String code = "80227";

        // 取userGuid，如不存在，则从头信息的acessToken中取
        String userGuid = requestMainEntity.getHead().getUserGuid();

        if (StringUtils.isBlank(userGuid) && StringUtils.isNotBlank(requestMainEntity.getHead().getAccess_token())) {
            Map<String, String> headmap = jwtUtils.analysisAccessToken(requestMainEntity.getHead().getAccess_token());
            userGuid = headmap.get("userGuid");
        }

        if (StringUtils.isBlank(userGuid)) {
            code = "1026";
        } else {
            code = fjModelService.SysGetFj(map,userGuid,request);
        }

        return new ResponseMainEntity(code, resultMap);
    }

    @ApiIgnore
    @RequestMapping("/v2/applyModel/SysshowFjPic")
    public void SysshowFjPic(String gyfs, String sqid, String slbh, String fjlx, String userGuid, HttpServletRequest httpRequest, HttpServletResponse httpServletResponse) {
        fjModelService.SysgetFjOutPutStream(gyfs,sqid,slbh,fjlx,userGuid,httpRequest,httpServletResponse);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/sysQysHasSign")
    public ResponseMainEntity sysQysHasSign(@RequestBody RequestMainEntity requestMainEntity) {
        String pageUrl = "";
        Map resultMap = new HashMap();
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        Map htMap = applyModelService.findht(map);
        if (htMap != null && StringUtils.equals("SIGNED", CommonUtil.formatEmptyValue(htMap.get("signStatus")))) {
            resultMap.put("hasSign",true);
        } else {
            resultMap.put("hasSign",false);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @RequestMapping("/v2/applyModel/sysQysQsymCallBack")
    public void sysQysQsymCallBack(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String returnStr = "fail";
        Map<String, String> parmMap = new HashMap<String,String>();
        //获取参数
        Map<String, String[]> map = request.getParameterMap();
        Set<String> key = map.keySet();
        Iterator<String> iterator = key.iterator();
        while (iterator.hasNext()) {
            String k = iterator.next();
            parmMap.put(k, map.get(k)[0]);
        }
        String timestamp = parmMap.get("timestamp");  // 时间戳
        String signature = parmMap.get("signature");   // 签名，md5（timestamp+secretKey）

        Map<String, String> bodyParams = ReadAsChars(request);
        String content = CommonUtil.formatEmptyValue(bodyParams.get("content"));

        if (StringUtils.isNotBlank(content)) {
            // 验证签名是否OK
            String secretKey = AppConfig.getProperty("sys.ywfl.secretKey");
            String jm = Md5.signNoKey(timestamp + secretKey, "utf-8");
            if (StringUtils.equals(signature,jm)) {
                String test = CommonUtil.formatEmptyValue(bodyParams.get("test"));
                if(PublicUtil.isJson(content)){
                    JSONObject json=JSON.parseObject(content);
                    String contractLockId = json.get("contractId").toString();
                    String contractStatus = json.get("contractStatus").toString();
                    String callbackType = json.get("callbackType").toString();

                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    if (StringUtils.equals(callbackType,"PERSONAL")) {
                        String wjtjhturl = AppConfig.getProperty("sys.htxz.url");
                        String accessToken = AppConfig.getProperty("sys.rl.accesstoken");
                        String secret = AppConfig.getProperty("sys.rl.secret");
                        SdkClient sdkClient = new SdkClient(wjtjhturl, accessToken, secret);

                        Map yqReqMap = new HashMap<>(2);
                        yqReqMap.put("qsrwid",contractLockId);
                        List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                        if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                            String documentId = gxYyFjYqList.get(0).getDocid();
                            String fjid = gxYyFjYqList.get(0).getFjid();
                            Fjxx fjxx = fjService.getFjxxByFjid(fjid);

                            String filePath;
                            if (StringUtils.isNotBlank(uploadPath)) {
                                filePath = uploadPath + File.separator + fjxx.getFilepath() + File.separator;
                            } else {
                                filePath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + fjxx.getFilepath() + File.separator;

                            }

                            //下载合同文档
                            DocumentDownloadRequest documentDownloadRequest = new DocumentDownloadRequest();
                            documentDownloadRequest.setDocumentId(Long.parseLong(documentId));
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                            sdkClient.download(documentDownloadRequest, outputStream);
                            Files.write(Paths.get(filePath + File.separator + fjxx.getFjmc()), outputStream.toByteArray());

                            //修改签署完成的附件标志为已完成
                            fjService.updateFjxxWscByFjid(fjxx.getFjid());
                            logger.info("===双鸭山 契约锁，回调方法，下载合同文档成功");

                            returnStr = "success";
                        }
                    }

                } else {
                    logger.info("===双鸭山 契约锁，回调方法，content is not json");
                }
            }
        }

        // 响应返回信息
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write(returnStr);
        response.getWriter().flush();
    }

    /**
     *@description: 将request中的请求参数转成map
     */
    private Map<String, String> ReadAsChars(HttpServletRequest request) throws UnsupportedEncodingException {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        try {
            br = request.getReader();

            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }

            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        logger.info("===双鸭山 契约锁，回调方法，parmBody："+ sb);

        Map<String, String> parmMap = new HashMap<String, String>();
        String[] parmsStr = URLDecoder.decode(sb.toString(), "UTF-8").split("&");
        for (String parm : parmsStr) {
            String[] parmStr = parm.split("=");
            if (parmStr.length == 2) {
                parmMap.put(parmStr[0], parmStr[1]);
            }
        }

        return parmMap;
    }

    @ApiIgnore
    @RequestMapping("/v2/applyModel/showSdqFjPic")
    public void showSdqFjPic(String xmid,String ywxtslbh,String fjmcOld,HttpServletResponse httpServletResponse) {
        logger.info("showSdqFjPic 开始"+"xmid:"+xmid+" **ywxtslbh:"+ywxtslbh+"**fjmcOld:"+fjmcOld);
        String fjnr = fjModelService.getSdqFjOutPutStream(xmid,ywxtslbh,fjmcOld);
        if (StringUtils.isNotBlank(fjnr)) {
            logger.info("showSdqFjPic fjnr 不为空");
            byte[] bytes = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(fjnr, fjmcOld);
            outPutStream(bytes, httpServletResponse);
        }
    }

    @ResponseBody
    @RequestMapping("/v3/applyModel/queryApplyList")
    @CheckAccessToken //相关接口校验登录
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @ApiOperation(value = "申请信息查询接口v3版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请信息查询接口v2版")
    public ResponseMainEntity<Map> queryApplyListV3(@RequestBody RequestMainEntity requestData){
        String kssj= DateUtils.formatTime(new Date(),DateUtils.DATETIME_FORMAT);
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (StringUtils.equals(AppConfig.getProperty("tm.cancel.enable"), "true")) {
            map.put("NotTm", "true");
        }
        logger.info("queryApplyListV3,sqxxList:{}" + JSON.toJSONString(map));
        Map resultMap = loginModelService.queryWechatApplyListV3(requestData, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        log4j.debug("/v3/applyModel/queryApplyList 开始时间:{}结束时间:{}",kssj,DateUtils.formatTime(new Date(),DateUtils.DATETIME_FORMAT));
        return new ResponseMainEntity(code,resultMap);
    }

    @ResponseBody
    @RequestMapping("/v3/applyModel/queryApplyListNotTm")
    @Rzgl(czlx = "300002", czlxmc = "查看申请信息")
    @CheckAccessToken //相关接口校验登录
    public ResponseMainEntity queryApplyListNotTmV3(@RequestBody RequestMainEntity requestMainEntity){
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        map.put("NotTm","true");
        Map resultMap = loginModelService.queryWechatApplyListV3(requestMainEntity, map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return  new ResponseMainEntity(code,resultMap);
    }

    @ResponseBody
    @RequestMapping({"/v3/applyModel/saveApplyInterchangeable"})
    @CheckAccessToken
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @ApiOperation(value = "通用申请信息保存接口v3版", notes = "通用申请信息保存接口v3版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApplyInterchangeableDataV3(@RequestBody RequestMainEntity requestData, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号\",\"htfjList\":[{\"fjmc\":\"附件名称(带后缀)\",\"filemc\":\"附件名称(不带后缀)\",\"filehz\":\"附件后缀\",\"fjsize\":\"附件大小\",\"fjid\":\"附件编号\",\"fjurl\":\"附件访问地址\"}],\"cqxx\":{},\"sqxx\":{\"sqid\":\"申请ID\",\"slbh\":\"受理编号\",\"sqh\":\"申请号\",\"djlx\":\"登记类型;字典项\",\"sqdjlx\":\"申请登记类型;字典项 （组合登记存放小类）（多加的字段，非数据库字段）\",\"qllx\":\"权利类型;字典项\",\"gyfs\":\"共有方式;字典项\",\"gyfsDy\":\"共有方式;字典项 --d抵押\",\"sffbcz\":\"是否分别持证;是:0,否:1\",\"bdcdyh\":\"不动产单元号\",\"jyjg\":\"交易价格\",\"bdbzzqse\":\"被担保主债权数额\",\"zwlxqxksrq\":\"债务履行期限开始日期\",\"zwlxqxjsrq\":\"债务履行期限结束日期\",\"pgjz\":\"评估价值\",\"dyfw\":\"抵押范围\",\"dyfs\":\"抵押方式\",\"dkfs\":\"贷款方式\",\"ybdcqzh\":\"原不动产权证证号\",\"yzzt\":\"验证状态0:未验证或验证不过，1：验证通过\",\"dczt\":\" 导出状态，是否已导出。0：否；1：是\",\"slzt\":\" 受理状态0：未受理；1：已受理\",\"slztMc\":\"受理状态名称\",\"slxx\":\"受理信息反馈信息也可以是验证的信息\",\"bz\":\"备注\",\"createUser\":\"创建用户\",\"createUserName\":\"创建用户名称\",\"createDate\":\"创建日期\",\"editDate\":\"编辑日期\",\"zl\":\"坐落\",\"bdcjz\":\"不动产价值\",\"dysw\":\"抵押顺位\",\"djlxmc\":\"登记类型名称\",\"dyzmh\":\"不动产登记证明号\",\"sszsbs\":\"申请证书版式 0:单一版， 1：集成版\",\"bdclx\":\"不动产类型\",\"mj\":\"面积\",\"yt\":\"用途\",\"zdzhqlxz\":\"宗地/宗海权利性质\",\"gzwlx\":\"构筑物类型\",\"mjdw\":\"单位：平方米，亩， 公顷、万元。\",\"sqlx\":\"申请类型\",\"tdzh\":\"土地证号\",\"sqxxly\":\"申请信息来源\",\"create_userid\":\"创建用户id\",\"yysx\":\"异议事项\",\"ssyhlx\":\"所属用户类型（多加的字段，非数据库字段）\",\"num\":\"总数（多加的字段，非数据库字段）\",\"sqlxmc\":\"申请类型名称（多加的字段，非数据库字段）\",\"sqdjlxmc\":\"区域代码\",\"djzx\":\"登记中心\",\"mmhth\":\"买卖合同编号\",\"bahth\":\"备案合同号：用于商品房，保存数据库后转换为mmhth\",\"fczh\":\"房产证号\",\"sfyj\":\"是否邮寄--合肥使用\",\"yjdz\":\"邮寄地址--合肥使用\",\"sfzh\":\"是否组合\",\"htqdrq\":\"合同签订日期\",\"barq\":\"合同备案时间\",\"zsly\":\"证书来源zsly（2：新证书3：老证书）\",\"不动产单元编号\":\"不动产单元编号\",\"sfyy\":\"是否预约\",\"sfrz\":\"是否认证（0:是，1：否）\",\"sfcf\":\"是否查封\",\"sfdy\":\"是否抵押\",\"dyyhdm\":\"抵押银行代码\",\"dyyhmc\":\"抵押银行名称\",\"editUser\":\" 管理员审核人员USER_GUID\",\"editUserName\":\"管理员审核人员.UserName\",\"yysj\":\"预约时间\",\"remark\":\"审核备注\",\"djzxmc\":\"登记中心名称\",\"qymc\":\"区域名称\",\"zlRequired\":\"不动产坐落是否验证Y：验证N：不验证\",\"fczhRequired\":\" 产权证号是否验证Y：验证N：不验证\",\"sqxxlx\":\"申请信息类型，sq：普通申请spwx：视频问询\",\"sfczzjxx\":\"是否有中介信息 0 ：是  1： 否\",\"qsmln\":\"契税满两年 0 未满两年 1 满两年 放代码\",\"smr\":\"声明人\",\"sfzjhm\":\"声明人身份证件号码\",\"spwxyy\":\"视频问询原因（不能到场原因）\",\"spwxyymc\":\"视频问询原因名称（不能到场原因）\",\"spwxyyxq\":\"视频问询原因详情（不能到场原因）\",\"zlTm\":\"脱敏数据，坐落\",\"createOrgId\":\"创建人所属部门orgId\",\"updateOrgId\":\"操作人所属部门id\",\"qlrmc\":\"权利人名称,名称以都好隔开\",\"qlrzjh\":\"权利人证件号,以逗号隔开\",\"ywrmc\":\"义务人名称,以逗号隔开\",\"ywrzjh\":\"义务人证件号,以逗号隔开\",\"fczhList\":\"房产证号list（分别持证时，以逗号隔开）\",\"skjm\":\"税款减免（0 否 1 是 ）\",\"xmid\":\"项目ID\",\"sfdylc\":\"是否抵押流程\",\"sfk\":\"与交易接口 首付款\",\"dkje\":\"贷款金额\",\"fkfs\":\"付款方式代码，字典项\",\"djyy\":\"登记原因代码，字典项\",\"djyyMc\":\"登记原因名称,用于展示\"},\"gxYyTdxx\":{\"sqid\":\"申请id\",\"slbh\":\"受理编号\",\"zdh\":\"宗地号\",\"zdmj\":\"宗地面积\",\"tdsyqlx\":\"使用权类型\",\"tdsyqlxMc\":\"使用权类型\",\"tdyt\":\"土地用途\",\"tdzh\":\"土地证号\",\"tdsyqr\":\"土地使用权人\",\"tdsyqmj\":\"土地使用权面积\",\"dytdmj\":\"独用土地面积\",\"fttdmj\":\"分摊土地面积\",\"xmid\":\"土地项目id\",\"zsly\":\"土地证书来源\",\"bdcdyh\":\"不动产单元号\",\"fj\":\"附记\",\"tdsyqssj\":\"土地使用起始时间\",\"tdsyjssj\":\"土地使用结束时间\"},\"fwXx\":{\"slbh\":\"受理编号\",\"fwzh\":\"房屋幢号\",\"fwfh\":\"房屋房号\",\"fwzcs\":\"房屋总层数\",\"fwszc\":\"房屋所在层\",\"jzmj\":\"房屋建筑面积\",\"jgsj\":\"竣工时间\",\"sqid\":\"申请id\",\"zdmj\":\"宗地面积\",\"sctnmj\":\"实测套内面积\",\"scftmj\":\"实测分摊面积\",\"fwyt\":\"房屋用途\",\"ycjzmj\":\"预测建筑面积\",\"fwmj\":\"房屋面积\",\"fwjg\":\"房屋结构\",\"fwlx\":\"房屋类型\",\"jznf\":\"建筑年份\",\"fwxz\":\"房屋性质\",\"fwxzmc\":\"房屋性质名称\"},\"sqxxZjxx\":{\"sqid\":\"申请ID\",\"slbh\":\"受理编号\",\"zjmc\":\"中介名称\",\"zjmcTm\":\"中介名称\",\"zjzjzl\":\"中介证件种类\",\"zjzjzlMc\":\"中介证件种类\",\"zjzjbh\":\"中介证件编号\",\"zjzjbhTm\":\"中介证件编号\",\"zjdlrmc\":\"中介代理人名称\",\"zjdlrzjzl\":\"中介代理人证件种类\",\"zjdlrzjbh\":\"中介代理人证件编号\",\"zjdlrlxdh\":\"中介代理人联系电话\",\"id\":\"主键\",\"createTime\":\"创建时间\",\"updateTime\":\"修改时间\",\"createUser\":\"创建人员\",\"zjdlrmcTm\":\"中介代理人名称\",\"zjdlrzjbhTm\":\"中介代理人证件编号\",\"zjdlrlxdhTm\":\"中介代理人联系电话\",\"zjdlrzjzlMc\":\"中介代理人证件种类\"},\"qlrList\":[{\"qlrid\":\"权利人ID\",\"sqid\":\"申请ID\",\"qlrmc\":\"权利人名称\",\"qlrmcTm\":\"权利人名称\",\"qlrsfzjzl\":\"权利人身份证件种类\",\"qlrsfzjzlMc\":\"权利人身份证件种类\",\"qlrzjh\":\"权利人证件号\",\"qlrzjhTm\":\"权利人证件号\",\"qlrtxdz\":\"权利人通讯地址\",\"qlrtxdzTm\":\"权利人通讯地址\",\"qlrlx\":\"权利人类型\",\"qlbl\":\"权利比例\",\"qlrlxdh\":\"权利人联系电话\",\"qlrlxdhTm\":\"权利人联系电话\",\"dlrdh\":\"代理人电话\",\"dlrdhTm\":\"代理人电话\",\"dlrmcTm\":\"代理人名称\",\"dlrmc\":\"代理人名称\",\"dlrsfzjzl\":\"代理人身份证件种类\",\"dlrsfzjzlMc\":\"代理人身份证件种类\",\"fddbrhfzrdh\":\"法定代表人或负责人电话\",\"fddbrhfzrdhTm\":\"法定代表人或负责人电话\",\"fddbrhfzr\":\"法定代表人或负责人\",\"fddbrhfzrTm\":\"法定代表人或负责人\",\"qlryb\":\"权利人邮编\",\"dljgmc\":\"代理机构名称\",\"fddbrhfzrzjh\":\"法定代表人或负责人证件号\",\"fddbrhfzrzjhTm\":\"法定代表人或负责人证件号\",\"dlrzjh\":\"代理人证件号\",\"dlrzjhTm\":\"代理人证件号\",\"fwtc\":\"房屋套次\",\"fwtcMc\":\"房屋套次\",\"sfbdhj\":\"是否本地户籍（0:否，1：是）\",\"sfbdhjMc\":\"是否本地户籍（0:否，1：是）\",\"hyzt\":\"婚姻状况\",\"hyztMc\":\"婚姻状况\",\"sh\":\"税号\",\"sfrz\":\"是否人脸认证\",\"sfrzmc\":\"是否人脸认证\",\"rzTime\":\"核验时间\",\"sfhqrz\":\"是否会签认证\",\"slbh\":\"受理编号\",\"gyfs\":\"共有方式\",\"skjm\":\"税款减免（0：否，1：是）\",\"qsmln\":\"契税满两年 0 未满两年 1 满两年 放代码\",\"fczh\":\"房产证号(主要是为了适应分别持证情况 ）\",\"sfczjtcy\":\"是否存在家庭成员 0 ： 是 1： 否\",\"sfws\":\"是否完税（0 否 1 是 ）\",\"qlrJtcies\":[{\"sqid\":\"申请ID\",\"qlrid\":\"权利人ID\",\"jtcymc\":\"家庭成员名称\",\"jtcymcTm\":\"家庭成员名称\",\"jtcyzjh\":\"家庭成员证件号\",\"jtcyzjhTm\":\"家庭成员证件号\",\"jtcyzjzl\":\"家庭成员证件种类\",\"jtcyzjzlMc\":\"家庭成员证件种类\",\"jtgx\":\"与买（卖）家关系\"}]}],\"gxYyHtxx\":{\"sqid\":\"申请id\",\"slbh\":\"受理编号\",\"jyjg\":\"交易价格\",\"fkfs\":\"付款方式\",\"fkfsMc\":\"付款方式\",\"sfk\":\"首付款\",\"dkzl\":\"贷款种类\",\"dkzlMc\":\"贷款种类\",\"sqdk\":\"申请贷款\",\"sftgdl\":\"是否通过代理\",\"sfzjjg\":\"是否进行资金监管\",\"jgje\":\"监管金额\",\"jffs\":\"交付方式\",\"jffsMc\":\"交付方式\",\"jfqx\":\"交付期限填数字\",\"fwjfrq\":\"房屋交付日期（YYYY-MM-DD）\",\"sfcd\":\"税费承担\",\"sfcdMc\":\"税费承担\",\"mmhth\":\"合同编号\",\"fkjzrq\":\"付款截止日期\"}}}",value="出参：{\"data\":null,\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}" ) String apiInfo) {

        String code = "0007";
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);

        if (sqxxModel != null && !StringUtils.isBlank(sqxxModel.getSlbh())) {
            String slbh=sqxxModel.getSlbh();
            List<Sqxx> sqxxList=sqxxService.getSqxxSlbh(slbh);
            if(sqxxList.size()>0){
                // 已存在同一受理编号的数据，先清除
                fjModelService.delSqxxAndFjxxBySlbh(slbh);
            }
            String xzqydm = requestData.getHead().getXzqydm();
            if(StringUtils.isBlank(xzqydm)){
                xzqydm=sqxxModel.getQydm();
            }
            if(StringUtils.isBlank(xzqydm)){
                xzqydm= Constants.register_dwdm;
            }
            log4j.info("xzqydm:{},通用申请信息保存接口v3版:{}", xzqydm,PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
            HashMap resultMap =new HashMap();
            if (sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSlbh())){
                //如果开启通密了就解密名称和证件号
                if (Constants.WHOLE_TM_DATA) {
                    for (Qlr qlr : sqxxModel.getQlrList()) {
                        qlr.setQlrmc(EncrypterUtils.decryptData(qlr.getQlrmc()));
                        qlr.setQlrzjh(EncrypterUtils.decryptData(qlr.getQlrzjh()));
                    }
                }
                UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
                if (userAndOrganize == null||userAndOrganize.getRole()==null||(3 == userAndOrganize.getRole()&&userAndOrganize.getOrgId()==null)) {
                    code = "0035";
                } else {
                    //传入的创建部门转存为审核部门
                    boolean ishster = "true".equals(AppConfig.getProperty("ysbm.fjgly.check")) || (StringUtils.equals("230100", Constants.register_dwdm) && StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateOrgId()));
                    if (ishster) {
                        sqxxModel.getSqxx().setShOrgId(sqxxModel.getSqxx().getCreateOrgId());
                        sqxxModel.getSqxx().setCreateOrgId(null);
                    }
                    if (StringUtils.isBlank(sqxxModel.getSqxx().getCreateOrgId()) && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                        sqxxModel.getSqxx().setCreateOrgId(userAndOrganize.getOrgId());
                    }
                    if(StringUtils.isNotBlank(xzqydm)&&StringUtils.isBlank(sqxxModel.getSqxx().getQydm())){
                        sqxxModel.getSqxx().setQydm(xzqydm);
                    }
                    int slzt = 0;
                    if (sqxxModel.getSqxx() != null && sqxxModel.getSqxx().getSlzt() != null) {
                        slzt = sqxxModel.getSqxx().getSlzt();
                    }
                    sqxxModel.getSqxx().setCreateUserid(requestData.getHead().getUserGuid());
                    if (sqxxModel.getSqxx().getSqxxly() == null && StringUtils.isNotBlank(requestData.getHead().getOrigin())) {
                        sqxxModel.getSqxx().setSqxxly(Integer.parseInt(requestData.getHead().getOrigin()));
                    }
                    sqxxModel.getSqxx().setSjly(requestData.getHead().getOrigin());

                    //申请类型在配置的列表中时，申请信息来源设为3
                    String ntsqlx = AppConfig.getProperty("nantong.app.sqlx");
                    if (StringUtils.isNotBlank(ntsqlx)){
                        List<String> sqlidList = Arrays.asList(ntsqlx.split(","));
                        if (sqlidList.contains(sqxxModel.getSqxx().getSqlx())){
                            sqxxModel.getSqxx().setSqxxly(3);
                        }
                    }

                    code = applyModelService.validateSqxxDyAndCf(sqxxModel.getSqxx());
                    if (StringUtils.equals("0000",code)) {
                        code = applyModelService.validateTdxxDyAndCf(sqxxModel.getGxYyTdxx());
                    }
                    // 保存前进行校验
                    code =applyCheckService.validateRlsbjg(sqxxModel);

                    if(StringUtils.equals("0000",code)) {
                        resultMap = applyModelService.saveSqxx(sqxxModel);
                        code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                        if (StringUtils.equals("0000", code) && slzt != 16) {
                            if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "321283")) {
                                Sms sms = new Sms();
                                Sqxx sqxx = sqxxModel.getSqxx();
                                List<String> phoneList = new ArrayList<String>();
                                HashMap sqxxMap = new HashMap();
                                sqxxMap.put("slbh", sqxx.getSlbh());
                                sms.setMsg(sqxxMap);
                                if (StringUtils.isNotBlank(AppConfig.getProperty("sms.sqxxSw.Notice"))) {
                                    sms.setModel(AppConfig.getProperty("sms.sqxxSw.Notice"));
                                    if (StringUtils.isNotBlank(sqxx.getSwOrgid())) {
                                        List<GxYyOrganize> gxYyOrganizeList = organizeDao.querySelfAndSubOrg(sqxx.getSwOrgid());
                                        if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                                            for (GxYyOrganize organize : gxYyOrganizeList) {
                                                if (StringUtils.isNotBlank(organize.getOrgFddbrdh())) {
                                                    phoneList.add(AESEncrypterUtil.DecryptNull(organize.getOrgFddbrdh(), Constants.AES_KEY));
                                                }
                                            }
                                            sms.setPhones(phoneList);
                                            code = smsModelService.sendSmsMsg(sms);
                                        }
                                    }
                                }
                            } else if (StringUtils.equals(Constants.register_dwdm, "320400")) {
                                //短信通知代理人
                                code = sendSmsMsgToDlr(sqxxModel);
                            }
                            if (!StringUtils.equals("0", sqxxModel.getSffsdx())) {//是否发送短信，0：不发送
                                smsModelService.sendZxSqCjSuccess(slbh, sqxxModel.getSqxx().getSqlx(), sqxxModel.getSqxx().getSqlxmc(), userAndOrganize.getRealName());
                            }
                        }
                        resultMap.remove("code");
                    }

                    if (!StringUtils.equals(code, "0000")&&!StringUtils.equals(code, "200212")) {
                        //若保存失败，则清理已保存的信息（为保证重复提交不会出错，清理保存的信息）
                        fjModelService.delSqxxAndFjxxBySlbh(sqxxModel.getSlbh());
                    }
                    logger.info(slbh+"判断是否需要会签"+code);
                    if ("0000".equals(code)) {
                        code = applyModelService.updateSqxxHqAndCheckSfhq(sqxxModel);
                        if (StringUtils.equals("0000", code)) {
                            if (!StringUtils.equals("10004001", sqxxModel.getSqxx().getSqlx())) {
                                yspjService.insertYspjTsxx(sqxxModel.getSqxx().getSqlx(), sqxxModel.getSqxx().getSlbh());
                            }
                        }
                    }
                }

                //权利人类型为1的权利人对应的组织不存在时，新建该组织
                if(StringUtils.equals(code,"0000")&&4 == requestData.getHead().getRole()&&StringUtils.equals("340122",AppConfig.getProperty("register.dwdm"))&&CollectionUtils.isNotEmpty(sqxxModel.getQlrList())){
                    GxYyOrganize gxYyOrganize = new GxYyOrganize();
                    for (Qlr qlr:sqxxModel.getQlrList()) {
                        if(StringUtils.equals("1",qlr.getQlrlx())){
                            gxYyOrganize.setOrgName(qlr.getQlrmc());
                            gxYyOrganize.setOrgZjlx(qlr.getQlrsfzjzl());
                            gxYyOrganize.setOrgFddbr(qlr.getFddbrhfzr());
                            gxYyOrganize.setOrgFddbrdh(qlr.getFddbrhfzrdh());
                        }
                    }
                    if(StringUtils.isNotBlank(gxYyOrganize.getOrgName())){
                        GxYyOrganize selectGxYyOrganize = organizeService.selectOrganizeByOrgName(gxYyOrganize.getOrgName());
                        if(null == selectGxYyOrganize){
                            gxYyOrganize.setRoleId(String.valueOf(5));
                            organizeService.saveOrganize(gxYyOrganize);
                        }
                    }
                }
            }
            //该申请类型默认将受理状态设置为已受理
            if (StringUtils.equals(sqxxModel.getSqxx().getSqlx(),"90004010")){
                Sqxx sqxx = new Sqxx();
                sqxx.setSqid(sqxxModel.getSqxx().getSqid());
                sqxx.setSlzt(Integer.parseInt("1"));
                sqxxService.updateSqxx(sqxx);
            }

            logger.info("通用申请信息保存接口v3版,开始自动缴费保存");
            SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, Constants.register_dwdm);
            if (sfxxTjCommonService != null) {
                String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",");
                for (String returnCode : returnCodeArray) {
                    if (StringUtils.equals(returnCode, Constants.register_dwdm)) {
                        JfxxtjCheckEntity jfxxtjCheckEntity = new JfxxtjCheckEntity();
                        jfxxtjCheckEntity.setXzqydm(xzqydm);
                        jfxxtjCheckEntity.setIszh(false);
                        sfxxTjCommonService.autoSaveSfxx(sqxxModel, jfxxtjCheckEntity);
                    }
                }
            }
            sftgService.gxjkxxslbh(slbh);

            return new ResponseMainEntity(code, resultMap);
        } else {
            return new ResponseMainEntity(code, new HashMap());
        }
    }

    /**
     * 核验更新权利人信息
     *
     * @param requestMainEntity 请求数据，data 为申请信息
     * @return 处理结果代码
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/updateQlr")
    @CheckAccessToken
    @ApiOperation(value = "核验更新权利人信息接口v2版", notes = "核验更新权利人信息接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateQlr(@RequestBody RequestMainEntity requestMainEntity) {
        // Returned unchanged when the data does not map to an SqxxModel or its slbh is blank; the
        // service is then never called.
        String code = "0007";

        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
        // The null check also covers a mapping result of null, so a missing or malformed data
        // field yields the default code rather than an exception.
        if (sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
            logger.info("/v2/applyModel/saveApplyHqData 核验更新权利人信息接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
            code = applyModelService.updateQlr(sqxxModel);
        }
        log4j.info("/v2/applyModel/saveApplyHqData 核验更新权利人信息接口v2版 返回值{}:", code);
        // The data body is always an empty map; only the code carries the outcome.
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * 推送登记跳过抵押时记录操作日志
     *
     * @param request
     * @param slbh
     * @param sqlxdm
     * @param requestData
     * @param xzqydm
     */
    private void saveRz(HttpServletRequest request, String slbh, final String sqlxdm, RequestMainEntity requestData, final String xzqydm) {
        // The user lookup runs before the sqlxdm test, so it happens for every call, whatever the
        // application type.
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        // A log row is written only when the user resolves and sqlxdm matches exactly; otherwise
        // nothing is recorded and no error is raised.
        if (userAndOrg != null && StringUtils.equals(sqlxdm, "99904097")) {
            GxYyRz gxYyRz = new GxYyRz();
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx("300018");
            gxYyRz.setCzlxmc("流程推送跳过抵押");
            gxYyRz.setCzsj(new Date(System.currentTimeMillis()));// 当前时间
            // 获取操作人
            gxYyRz.setCzrid(userAndOrg.getUserGuid());// 操作人id
            gxYyRz.setCzrmc(userAndOrg.getUserName());// 操作人姓名

            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);// IP地址
            // MAC is always stored as an empty string, since only the IP is read from the request.
            gxYyRz.setMac("");// mac地址
            gxYyRz.setCznr("带押过户转移抵押组合流程,推送登记跳过抵押," + "slbh:" + slbh);// 操作内容
            gxYyRz.setXzqdm(xzqydm);//行政区域
            gxYyRzService.saveLog(gxYyRz);
        }
    }

}
