/*
 * Exposes the /api query endpoints of an online real-estate registration front end. Most handlers
 * unpack the head and data of a RequestMainEntity into a map or request bean, check required
 * fields, roles or per-user query counts, and delegate to injected services. The main services are
 * QueryGnService, WjglService and JkglModelService, which supplies an external interface address
 * and token for a region code and interface key. Each outcome is wrapped in a ResponseMainEntity
 * whose code starts as a failure value and becomes "0000" on success. Region behaviour follows the
 * request's xzqydm, which handlers fill from Constants.register_dwdm when blank, plus AppConfig
 * settings. Other handlers produce files: zipped attachments, electronic bills as PDF or zip, and
 * registry-book proofs rendered from .ftl templates through PDFExportUtil and possibly rendered
 * again by czHzwztz.
 */
package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.aop.CheckUserGuidDycs;
import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.dao.GxYyCxjlDao;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqTrqlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqTrqlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestPageInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestSczmdcxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestSczmdcxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseSczmdcxDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyQqxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.WxModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCxjlService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WjglService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.OtherSystemApplyQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdCqzxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyRoleService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjgl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataEntity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.WwException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import org.apache.commons.io.FileUtils;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjglMl;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.ZipUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import com.alibaba.fastjson.JSONArray;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqRyzfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqRyzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestZdtDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Base64;
import javax.servlet.ServletOutputStream;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import springfox.documentation.annotations.ApiIgnore;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestZfxxCxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZfxxCxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDataEntity;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import org.springframework.web.bind.annotation.PostMapping;
import cn.syvatec.estateplat.olcommon.entity.GxYyQqxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyScCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseJtfwtcxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.util.YhxxUtlis;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.notary.ResponseGetGzArcVolInfoByIaEntity;
import cn.syvatec.estateplat.olcommon.entity.zrzf.EduDzpjxx;
import cn.syvatec.estateplat.olcommon.util.ImageToPdfUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyCxcqsq;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.util.HxdUtil;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.alnerex.common.util.UUIDGenerator;
import java.math.BigDecimal;
import java.net.URLEncoder;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxJzqxxDataEntity;
import com.google.common.collect.Maps;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import org.springframework.web.bind.annotation.RequestMethod;
import cn.biceng.util.FileUtil;
import cn.syvatec.estateplat.utils.UUID;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzxxYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYdyxxEntity;
import cn.syvatec.estateplat.olcommon.service.query.impl.QueryGnServiceImpl;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import java.util.stream.Collectors;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestCqxxEntity;
import cn.syvatec.estateplat.register.common.entity.superviseExchange.response.ResponseHouseHoldHcyDataEntity;
import cn.syvatec.estateplat.register.common.entity.superviseExchange.response.ResponseHouseHoldResultEntity;
import com.google.common.collect.Sets;
import java.io.FileInputStream;
import java.util.Set;
import org.springframework.data.domain.Pageable;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqcfCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponeDzzzCxFyEntity;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;

@Api(value = "queryModel", description = "查询模块")
@Controller
@RequestMapping("/api")
public class QueryGnController {

    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    FjService fjService;

    @Autowired
    QueryGnService queryGnService;

    @Autowired
    QueryService queryService;

    @Autowired
    BankDyService bankDyService;

    /**
     * Two fields of the same LoginModelServiceImpl type are injected. This one serves
     * getLoginUserInfo and the request-based getSessionFromRedis(request) in the handlers. The
     * second field, loginModelServiceImpl, is used by saveRz for the getSessionFromRedis() call
     * that takes no request.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    WjglService wjglService;

    @Autowired
    UserService userService;

    @Autowired
    GxYyRoleService roleService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    Repo repository;

    @Autowired
    FjModelServiceImpl fjModelService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    GxYyQqxxService gxYyQqxxService;

    @Autowired
    WxModelService wxModelService;

    /**
     * Concrete implementation injected directly. The PDF endpoints use it to fetch registry-book
     * records, by xmid alone or, in one branch of fwxxPdfByZlCk, by the caller's name and id
     * number together with xmid.
     */
    @Autowired
    QueryThirdDaxxCurrencyServiceImpl queryThirdDaxxCurrencyService;

    @Autowired
    QueryThirdService queryThirdService;

    @Autowired
    PdfPrintService pdfPrintService;

    /**
     * Used by cqxxPdfByQlrCk to fetch property certificates for one region at a time through
     * getNjGtDjCqxxList, with gxrmc and gxrzjh as the query keys.
     */
    @Autowired
    ApplyQueryThirdCqzxxCurrencyServiceImpl applyQueryThirdCqzxxCurrencyService;

    /**
     * Called directly by cqxxPdfByQlrCk to save an operation log with the request map and the
     * final template data under operation "900003".
     */
    @Autowired
    LogAspect logAspect;

    /**
     * Provides yzDycs, the per-user count check that cqxxPdfByQlrCk runs for operation "900003"
     * before any property lookup starts.
     */
    @Autowired
    CheckUserGuidDycs checkUserGuidDycs;

    /**
     * Holds the "PDF_EXPIRE_FJID:" entries read by fwxxPdfByZl and fwxxPdfByZlCk. An entry carries
     * the query parameters for a shared PDF link, and its absence is treated as an expired link.
     */
    @Autowired
    RedisUtils redisUtils;

    @Autowired
    GxYyRzService gxYyRzService;

    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    GxYyCxjlService gxYyCxjlService;
    @Autowired
    SqxxService sqxxService;

    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @Autowired
    private GxYyCxjlDao gxYyCxjlDao;

    @Autowired
    private ZdService zdService;

    @Autowired
    ApplyQueryService applyQueryService;

    @Autowired
    OtherSystemApplyQueryService otherSystemApplyQueryService;

    /**
     * Used only by YangzhouPostdata, to read the userGuid from the access token's claims when the
     * request head has no userGuid.
     */
    @Autowired
    JwtUtils jwtUtils;

    //整体调试数据标志
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * 查询他人权利信息
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getTrqlxx")
    @CheckAccessToken
    @Rzgl(czlx = "600014", czlxmc = "他人权利查询")
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "查询他人权利信息", notes = "查询他人权利信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getTrqlxx(@RequestBody RequestMainEntity requestMainEntity,
                                        @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"zl\":\"坐落(精确查询)\"}}"
                                                , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"fwytmc\":\"房屋用途名称\",\"fwyt\":\"房屋用途代码\",\"mj\":\"面积\",\"dyqk\":\"抵押情况(1:有，0：无)\",\"cfqk\":\"查封情况(1:有，0：无)\"}}") String cs) {
        // Defaults to "0007", which comes back with null data whenever the parameter check of the
        // chosen branch fails. After a lookup, a null result gives "2001" and a non-null result
        // gives "0000". The head must already have passed @CheckAccessToken, and the @Rzgl
        // annotation tags the call with its operation type.
        String code = "0007";
        ResponseWwsqTrqlxxDataEntity responseWwsqTrqlxxDataEntity = null;
        RequestWwsqTrqlxxDataEntity requestWwsqTrqlxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestWwsqTrqlxxDataEntity.class);
        // The user is resolved from the head's userGuid and role together. When no user comes
        // back, flag below is false and the request takes the branch with the per-user count
        // check.
        UserAndOrganize user = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        //角色为5的用户不校验查询次数，但须提供坐落、权利人名称和证件号
        boolean flag = user != null && (user.getRole() == 5 || user.getBelongRole() == 5);
        if (flag) {
            // Here zl, qlrmc and qlrzjh must all be non-blank and the deployment's register_dwdm
            // must be exactly "230100". Under any other unit code a role-5 user always gets
            // "0007", even with a complete request.
            boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null && StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getZl())
                    && StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getQlrmc())
                    && StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getQlrzjh())
                    && StringUtils.equals("230100", Constants.register_dwdm)
                    && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid());
            if (flag_trqlxx) {
                responseWwsqTrqlxxDataEntity = queryGnService.getTrqlxx(requestWwsqTrqlxxDataEntity);
                if(responseWwsqTrqlxxDataEntity != null){
                    code = "0000";
                } else {
                    code = "2001";
                }
            }

        } else {
            // Users outside role 5 need only one of zl or bdcdyh plus a head userGuid. Holder name
            // and id number are not required, but every such query passes through the per-user
            // count check that follows.
            boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null && (StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getZl())
                    || StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getBdcdyh()))
                    && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid());
            if (flag_trqlxx) {
                //先校验该用户的查询次数
                code = queryGnService.validateCxTrqlxxCs(requestMainEntity.getHead().getUserGuid());
                if (StringUtils.equals("0000", code)) {
                    responseWwsqTrqlxxDataEntity = queryGnService.getTrqlxx(requestWwsqTrqlxxDataEntity);
                    if(responseWwsqTrqlxxDataEntity != null){
                        code = "0000";
                    } else {
                        code = "2001";
                    }
                }
            }
        }
        return new ResponseMainEntity(code, responseWwsqTrqlxxDataEntity);
    }

    /**
     * 查询他人权利信息，并返回查询次数
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getTrqlxxDb")
    @CheckAccessToken
    @Rzgl(czlx = "600014", czlxmc = "他人权利查询")
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "查询他人权利信息大庆", notes = "查询他人权利信息大庆", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getTrqlxxDb(@RequestBody RequestMainEntity requestMainEntity,
                                          @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"zl\":\"坐落(精确查询)\"}}"
                                                  , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"fwytmc\":\"房屋用途名称\",\"fwyt\":\"房屋用途代码\",\"mj\":\"面积\",\"dyqk\":\"抵押情况(1:有，0：无)\",\"cfqk\":\"查封情况(1:有，0：无)\"}}") String cs) {
        // Returns a map instead of the bare entity so the count string can travel with the data.
        // On failure the map stays empty and the code stays "0007" or becomes "2001".
        String code = "0007";
        ResponseWwsqTrqlxxDataEntity responseWwsqTrqlxxDataEntity = null;
        Map resultMap = new HashMap();
        RequestWwsqTrqlxxDataEntity requestWwsqTrqlxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestWwsqTrqlxxDataEntity.class);
        // Accepts any one of zl, bdcdyh or bdcqzh, one key more than getTrqlxx. It has no role
        // branch and no rejection by count.
        boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null
                && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())
                && (StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getZl()) || StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getBdcdyh()) || StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getBdcqzh()));
        if (flag_trqlxx) {
            // jlCxcsDbArea runs before the lookup, so it is called on every request that passes
            // the parameter check, whether or not data is found. Its string result reaches the
            // caller as "cxcs" only when the lookup returns data.
            String cxcs = queryGnService.jlCxcsDbArea(requestMainEntity.getHead().getUserGuid());
            responseWwsqTrqlxxDataEntity = queryGnService.getTrqlxx(requestWwsqTrqlxxDataEntity);
            if (responseWwsqTrqlxxDataEntity != null) {
                code = "0000";
                resultMap.put("trqlxx", responseWwsqTrqlxxDataEntity);
                resultMap.put("cxcs", cxcs);
            } else {
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询他人权利信息
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getTrqlxxDq")
    @CheckAccessToken
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "查询他人权利信息大庆", notes = "查询他人权利信息大庆", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getTrqlxxDq(@RequestBody RequestMainEntity requestMainEntity,
                                          @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"zl\":\"坐落(精确查询)\"}}"
                                                  , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"fwytmc\":\"房屋用途名称\",\"fwyt\":\"房屋用途代码\",\"mj\":\"面积\",\"dyqk\":\"抵押情况(1:有，0：无)\",\"cfqk\":\"查封情况(1:有，0：无)\"}}") String cs) {
        // Same parameter rule as the non-role-5 branch of getTrqlxx: zl or bdcdyh plus a head
        // userGuid. There is no user lookup and no count check, so only the parameter check can
        // stop the lookup here.
        String code = "0007";
        ResponseWwsqTrqlxxDataEntity responseWwsqTrqlxxDataEntity = null;
        RequestWwsqTrqlxxDataEntity requestWwsqTrqlxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestWwsqTrqlxxDataEntity.class);
        boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null && (StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getZl()) || StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getBdcdyh()))
                && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid());
        if (flag_trqlxx) {
            responseWwsqTrqlxxDataEntity = queryGnService.getTrqlxx(requestWwsqTrqlxxDataEntity);
            if (responseWwsqTrqlxxDataEntity != null) {
                code = "0000";
            } else {
                code = "2001";
            }

        }

        return new ResponseMainEntity(code, responseWwsqTrqlxxDataEntity);
    }

    /**
     * 首次证明单查询
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getSczmd")
    @CheckAccessToken
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "查询首次证明单", notes = "查询首次证明单", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSczmdcx(@RequestBody RequestMainEntity requestMainEntity,
                                         @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"qlrmc\":\"权利人名称(精确查询)\",\"zh\":\"幢号(精确查询)\",\"zl\":\"坐落(模糊查询)\",\"fjh\":\"房间号(精确查询)\",\"badh\":\"备案单号(精确查询)\",\"page\":\"页号从1开始、必填\",\"size\":\"每页数量、必填\"}}"
                                                 , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"totalNum\":\"总页数\",\"sczmdxx\":[{\"slbh\":\"业务系统受理编号\",\"bdcqzh\":\"不动产权证号\",\"djsj\":\"登记时间 yyyy-MM-dd hh:mms:ss\",\"bdcdyh\":\"不动产单元号\",\"zl\":\"坐落\",\"ghyt\":\"规划用途\",\"ghytmc\":\"规划用途名称\",\"fwjg\":\"房屋结构\",\"fwjgmc\":\"房屋结构名称\",\"zcs\":\"总层数\",\"szc\":\"所在层\"}]}}") String cs) {
        // Data is read twice: first as a raw HashMap to pull the page and size strings, then
        // converted from that map into RequestSczmdcxDataEntity for the search fields.
        String code = "0007";
        HashMap resultMap = new HashMap<>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String pageNumber = CommonUtil.formatEmptyValue(hashMap.get("page"));
        String pageSize = CommonUtil.formatEmptyValue(hashMap.get("size"));
        RequestSczmdcxDataEntity requestWwsqTrqlxxDataEntity = PublicUtil.getBeanByJsonObj(hashMap, RequestSczmdcxDataEntity.class);
        RequestPageInfoEntity requestPageInfoEntity = new RequestPageInfoEntity();
        // Paging is mandatory: page and size must both be non-blank and numeric. A request missing
        // either, or without a head userGuid, returns "0007" with an empty map.
        boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid()) &&
                StringUtils.isNoneBlank(pageNumber, pageSize) && NumberUtils.isCreatable(pageNumber) && NumberUtils.isCreatable(pageSize);
        if (flag_trqlxx) {
            //页号从1开始，查询时从0开始
            requestPageInfoEntity.setPageNumber(String.valueOf(Integer.parseInt(pageNumber) - 1));
            requestPageInfoEntity.setPageSize(pageSize);
            RequestSczmdcxEntity requestSczmdcxEntity = new RequestSczmdcxEntity();
            requestSczmdcxEntity.setData(requestWwsqTrqlxxDataEntity);
            requestSczmdcxEntity.setPageInfo(requestPageInfoEntity);
            // The head's xzqydm is passed as it is, without the register_dwdm fallback that most
            // other handlers apply, so getSczmdcx may receive a blank value.
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            ResponseSczmdcxDataEntity responseSczmdcxDataEntity = queryGnService.getSczmdcx(requestSczmdcxEntity, xzqydm);
            if (responseSczmdcxDataEntity != null) {
                // "sczmdxx" holds getData of the service response and "totalNum" holds its
                // getTotal.
                resultMap.put("sczmdxx", responseSczmdcxDataEntity.getData());
                resultMap.put("totalNum", responseSczmdcxDataEntity.getTotal());
                code = "0000";
            } else {
                code = "2001";
            }

        }
        return new ResponseMainEntity(code, resultMap);
    }



    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwxxByZl")
    @Rzgl(czlx = "700013", czlxmc = "房屋查询")
    @CheckAccessToken
    @ApiOperation(value = "不动产登记根据坐落查询房产信息", notes = "不动产登记根据坐落查询房产信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwxxByZl(@RequestBody RequestMainEntity requestMainEntity,
                                          @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"qxdm\":\"区县代码(精确查询必填)\",\"zl\":\"坐落(精确查询)\",\"fjh\":\"房间号(精确查询)\",\"zh\":\"幢号(精确查询)\",\"xmmc\":\"项目名称(全模糊)\",\"page\":\"页号从1开始、必填\",\"size\":\"每页数量、必填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"totalNum\":\"总页数\",\"fwxx\":[{\"xmmc\":\"项目名称\",\"djh\":\"地籍号\",\"qxdm\":\"区县代码\",\"bdcdyh\":\"不动产单元号\",\"zl\":\"坐落\",\"zh\":\"幢号\",\"fjh\":\"房间号\",\"jzmj\":\"建筑面积\",\"fwlx\":\"房屋类型\",\"fwlxmc\":\"房屋类型名称\",\"jgrq\":\"竣工日期\",\"qsrq\":\"土地使用权起始时间 格式“yyyy-MM-dd hh:mm:ss”\",\"jsrq\":\"土地使用权结束时间 格式“yyyy-MM-dd hh:mm:ss”\",\"tdsyqlx\":\"土地使用权类型\",\"tdsyqlxmc\":\"土地使用权类型名称\",\"tdyt\":\"土地用途\",\"tdytmc\":\"土地用途名称\",\"zdmj\":\"宗地面积\",\"sfgy\":\"是否存在共有情况 0为否，1为是\",\"sfdy\":\"是否抵押 0为否，1为是\",\"sfcf\":\"是否查封 0为否，1为是\",\"sfyy\":\"是否异议 0为否，1为是\"}]}}") String cs) {
        // Flow: validate data and paging, pass or fail the count check, apply the origin "1" rule,
        // run the paged query, then record a query only when rows came back. Each step's code
        // replaces the previous one, and later steps run only while the code is still "0000".
        String code = "0007";
        Map resultMap = new HashMap();
        RequestFwxxTzEntity requestFwxxTzEntity = new RequestFwxxTzEntity();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String pageNumber = CommonUtil.formatEmptyValue(hashMap.get("page"));
        String pageSize = CommonUtil.formatEmptyValue(hashMap.get("size"));
        RequestFwxxTzDataEntity requestFwxxTzDataEntity = PublicUtil.getBeanByJsonObj(hashMap, RequestFwxxTzDataEntity.class);
        RequestPageInfoEntity requestPageInfoEntity = new RequestPageInfoEntity();
        //入参判空和分页参数校验
        if (requestFwxxTzDataEntity != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())
                && StringUtils.isNoneBlank(pageNumber, pageSize)
                && NumberUtils.isCreatable(pageNumber)
                && NumberUtils.isCreatable(pageSize)) {
            // same.dwdm.enum.nmg is tested with String.contains on the raw property, which is a
            // substring test. With a value such as "111111,222222", unit "222222" skips the count
            // check, and so does any unit code that appears inside the property text.
            String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
            if (StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
                //配置的单位代码查询不限制次数
                code = "0000";
            } else {
                //查询次数限制
                code = queryGnService.validateCxFwxxCs(requestMainEntity.getHead().getUserGuid());
            }

            // origin为1时不允许无查询条件
            if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1")
                    && StringUtils.isNotBlank(Constants.same_dwdm_enum_ah)
                    && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm)
                    && !StringUtils.isNoneBlank(requestFwxxTzDataEntity.getXmmc(), requestFwxxTzDataEntity.getFjh(), requestFwxxTzDataEntity.getZh())
                    && StringUtils.isBlank(requestFwxxTzDataEntity.getZl())) {
                // Runs after the count check and overrides its code, even a failing one. It
                // applies for head origin "1" on units listed in same_dwdm_enum_ah when zl is
                // blank and xmmc, fjh and zh are not all filled. For example xmmc and zh without
                // fjh still gives "0004".
                code = "0004";
            }

            // Only a "0000" code reaches the query, so count failures and the origin rule both
            // return their own code with an empty map.
            if (StringUtils.equals("0000", code)) {
                //设置页面信息
                requestPageInfoEntity.setPageNumber(String.valueOf(Integer.parseInt(pageNumber) - 1));
                requestPageInfoEntity.setPageSize(pageSize);
                requestFwxxTzEntity.setData(requestFwxxTzDataEntity);
                requestFwxxTzEntity.setPageInfo(requestPageInfoEntity);
                logger.info("不动产公开信息查询入参requestFwxxTzEntity==" + JSON.toJSONString(requestFwxxTzEntity));
                ResponseFwxxTzDataEntity responseFwxxTzDataEntity = queryGnService.getFwxxByZl(requestFwxxTzEntity);
                // A non-empty page is recorded through jlCxFwxxCs, and its code replaces "0000".
                // Rows are placed in the result only if that call returns "0000"; otherwise its
                // code goes back with an empty map. An empty page does not reach jlCxFwxxCs.
                if (responseFwxxTzDataEntity != null && CollectionUtils.isNotEmpty(responseFwxxTzDataEntity.getData())) {
                    //记录查询次数
                    code = queryGnService.jlCxFwxxCs(requestMainEntity.getHead().getUserGuid());
                    if (StringUtils.equals("0000", code)) {
                        resultMap.put("fwxx", responseFwxxTzDataEntity.getData());
                        // "totalNum" comes from getRecords of the response, not from the number of
                        // rows on the current page.
                        resultMap.put("totalNum", responseFwxxTzDataEntity.getRecords());
                    }
                } else if (StringUtils.equalsAny(MapUtils.getString(hashMap, "qqly"), "yfwfcx")) {
                    code = "0000";
                    List<ResponseFwxxTzDataDetailEntity> fwxx = new ArrayList<>();
                    resultMap.put("fwxx", fwxx);
                } else {
                    code = "2001";
                }
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwxxByZlDetail")
    @CheckAccessToken
    @ApiOperation(value = "不动产登记根据坐落查询房产信息", notes = "不动产登记根据坐落查询房产信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwxxByZlDetail(@RequestBody RequestMainEntity requestMainEntity,
                                                @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"qxdm\":\"区县代码(精确查询必填)\",\"zl\":\"坐落(精确查询)\",\"fjh\":\"房间号(精确查询)\",\"zh\":\"幢号(精确查询)\",\"xmmc\":\"项目名称(全模糊)\",\"page\":\"页号从1开始、必填\",\"size\":\"每页数量、必填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"totalNum\":\"总页数\",\"fwxx\":[{\"xmmc\":\"项目名称\",\"djh\":\"地籍号\",\"qxdm\":\"区县代码\",\"bdcdyh\":\"不动产单元号\",\"zl\":\"坐落\",\"zh\":\"幢号\",\"fjh\":\"房间号\",\"jzmj\":\"建筑面积\",\"fwlx\":\"房屋类型\",\"fwlxmc\":\"房屋类型名称\",\"jgrq\":\"竣工日期\",\"qsrq\":\"土地使用权起始时间 格式“yyyy-MM-dd hh:mm:ss”\",\"jsrq\":\"土地使用权结束时间 格式“yyyy-MM-dd hh:mm:ss”\",\"tdsyqlx\":\"土地使用权类型\",\"tdsyqlxmc\":\"土地使用权类型名称\",\"tdyt\":\"土地用途\",\"tdytmc\":\"土地用途名称\",\"zdmj\":\"宗地面积\",\"sfgy\":\"是否存在共有情况 0为否，1为是\",\"sfdy\":\"是否抵押 0为否，1为是\",\"sfcf\":\"是否查封 0为否，1为是\",\"sfyy\":\"是否异议 0为否，1为是\"}]}}") String cs) {
        // Starts at "0000" and keeps it only when the service map has no "code" entry. There is no
        // parameter check here, so the service alone decides success or failure.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm;
        xzqydm = requestMainEntity.getHead().getXzqydm();
        // A blank head xzqydm falls back to the deployment unit. The chosen value is written into
        // the data map, replacing any xzqydm the caller put there.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        hashMap.put("xzqydm",xzqydm);
        Map resultMap = queryGnService.getFwxxByZlDetail(hashMap);
        // bdcgkxxcx.bz, when configured, is added under "bz" on every call, success or failure.
        String bz = AppConfig.getProperty("bdcgkxxcx.bz");
        if (StringUtils.isNotBlank(bz)) {
            resultMap.put("bz", bz);
        }
        // code and msg move from the service map into the response head. A missing msg becomes ""
        // and a missing code keeps "0000". Both keys are then removed so they do not also appear
        // in data.
        StringBuilder msg = new StringBuilder(MapUtils.getString(resultMap, "msg", ""));
        code = MapUtils.getString(resultMap, "code", code);
        resultMap.remove("code");
        resultMap.remove("msg");
        return new ResponseMainEntity(code, msg, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/queryFj/getFjQuery")
    @CheckAccessToken
    @ApiOperation(value = "查询上传附件管理列表", notes = "查询上传附件管理列表", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFjQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // Always answers "0000". The role value in data can only relax the filters sent to the
        // file-management query; it never rejects a request.
        String code = "0000";
        List<GxYyWjgl> gxYyWjgls = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Data role "1" relaxes filtering only when the head role is also 1: role and userId are
        // both blanked, so the listing is limited by neither. Data role "1002" blanks role alone
        // and keeps userId. Any other value, or role "1" with a different head role, leaves both
        // filters as sent.
        if ("1".equals(CommonUtil.formatEmptyValue(hashMap.get("role"))) && Integer.valueOf(1).equals(requestMainEntity.getHead().getRole())) {
            hashMap.put("role", "");
            hashMap.put("userId", "");
        } else if ("1002".equals(CommonUtil.formatEmptyValue(hashMap.get("role")))) {
            hashMap.put("role", "");
        }
        // List and total come from two separate calls with the same map. The total is then merged
        // into the list map under "totalNum".
        Map resultMap = wjglService.getGxYyWjgl(hashMap);
        String totalNum = wjglService.getGxYyWjgltotalNum(hashMap);
        resultMap.put("totalNum", totalNum);
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @RequestMapping("/v2/queryXj/getXjQuery")
    @CheckAccessToken
    @ApiOperation(value = "学籍查询列表查询", notes = "学籍查询列表查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getXjQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // Data must be a JSON array of objects. Each object is read as a HashMap, and the whole
        // list is wrapped under a "data" key before it goes to getXjCx.
        String code = "0000";
        List<JSONObject> resultMap = new ArrayList<>();
        Map resultMap0 = new HashMap();
        List<HashMap> hashMaps = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        HashMap dataMap = new HashMap();
        dataMap.put("data", hashMaps);
        // An empty array returns "0001" with an empty list and totalNum 0. Otherwise totalNum is
        // the number of entries the service returned, so 3 inputs yielding 2 hits give totalNum 2.
        if (hashMaps.size() > 0) {
            //进行学籍查询
            resultMap = queryGnService.getXjCx(dataMap);
        } else {
            code = "0001";
        }
        resultMap0.put("data", resultMap);
        resultMap0.put("totalNum", resultMap.size());
        return new ResponseMainEntity(code, resultMap0);
    }

    @ResponseBody
    @RequestMapping("/v2/queryXj/getFwzkQuery")
    @CheckAccessToken
    @ApiOperation(value = "房屋状况列表查询", notes = "房屋状况列表查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwzkQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // Same shape as getXjQuery, except the list goes to getFwzk directly instead of being
        // wrapped in a map under "data".
        String code = "0000";
        List<JSONObject> resultMap = new ArrayList<>();
        Map resultMap0 = new HashMap();
        List<HashMap> hashMaps = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        if (hashMaps.size() > 0) {
            //进行房屋状况查询
            resultMap = queryGnService.getFwzk(hashMaps);
        } else {
            code = "0001";
        }
        resultMap0.put("data", resultMap);
        resultMap0.put("totalNum", resultMap.size());
        return new ResponseMainEntity(code, resultMap0);
    }

    @ResponseBody
    @RequestMapping("/v2/queryFj/getFjQueryNew")
    @CheckAccessToken
    @ApiOperation(value = "查询上传附件管理列表(新)", notes = "查询上传附件管理列表(新)", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFjQueryNew(@RequestBody RequestMainEntity requestMainEntity) {
        // Data role "1" clears only userId and does not look at the head role. Every other role
        // value reaches getGxYyWjglNew unchanged.
        String code = "0000";
        List<GxYyWjgl> gxYyWjgls = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if ("1".equals(CommonUtil.formatEmptyValue(hashMap.get("role")))) {
            hashMap.put("userId", "");
        } else if ("1002".equals(CommonUtil.formatEmptyValue(hashMap.get("role")))) {

        }
        Map resultMap = wjglService.getGxYyWjglNew(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 缮证打证台账（蚌埠）
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/querySzdz/getSzDzQuery")
    @CheckAccessToken
    @ApiOperation(value = "缮证打证台账（蚌埠）", notes = "缮证打证台账（蚌埠）", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSzDzQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // One StringBuilder per merged column. They are filled only when several rows are merged
        // into one below.
        String code = "0000";
        StringBuilder qlr0 = new StringBuilder();
        StringBuilder bdcqzh = new StringBuilder();
        StringBuilder lzrzjh = new StringBuilder();
        StringBuilder qlqtzk = new StringBuilder();
        StringBuilder zhlsh = new StringBuilder();
        StringBuilder zsid = new StringBuilder();
        StringBuilder ewmnr = new StringBuilder();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // zzjId is set to the head userGuid, replacing any value in data, so the service always
        // receives the caller's own id.
        hashMap.put("zzjId", requestMainEntity.getHead().getUserGuid());
        List<Map> resultList = queryGnService.getSzDzQuery(hashMap);
        List<Map> resultList2 = new ArrayList<>();
        // Merging needs more than one row and isHb equal to the string "true". A JSON boolean true
        // parses to a Boolean, and "true".equals(Boolean.TRUE) is false, so such a request is not
        // merged.
        if (resultList.size()>1&&"true".equals(hashMap.get("isHb"))){
            // Each row's value is appended and followed by a comma, in row order. A missing value
            // is appended as the text "null".
            for (Map r:resultList){
                qlr0.append(r.get("QLR")).append(",");
                lzrzjh.append(r.get("LZRZJH")).append(",");
                bdcqzh.append(r.get("BDCQZH")).append(",");
                qlqtzk.append(r.get("QLQTZK")).append(",");
                zhlsh.append(r.get("ZHLSH")).append(",");
                zsid.append(r.get("ZSID")).append(",");
                ewmnr.append(r.get("EWMNR")).append(",");
            }
            // The trailing comma is cut and the joined text is written into the first row, so rows
            // with QLR "A" and "B" give "A,B". Only that first row is returned; columns that are
            // not merged keep the first row's values.
            resultList.get(0).put("QLR",qlr0.length()>0 ? qlr0.substring(0,qlr0.length()-1) : null);
            resultList.get(0).put("LZRZJH",lzrzjh.length()>0 ? lzrzjh.substring(0,lzrzjh.length()-1) : null);
            resultList.get(0).put("BDCQZH",bdcqzh.length()>0 ? bdcqzh.substring(0,bdcqzh.length()-1) : null);
            resultList.get(0).put("QLQTZK",qlqtzk.length()>0 ? qlqtzk.substring(0,qlqtzk.length()-1) : null);
            resultList.get(0).put("ZHLSH",zhlsh.length()>0 ? zhlsh.substring(0,zhlsh.length()-1) : null);
            resultList.get(0).put("ZSID",zsid.length()>0 ? zsid.substring(0,zsid.length()-1) : null);
            resultList.get(0).put("EWMNR",ewmnr.length()>0 ? ewmnr.substring(0,ewmnr.length()-1) : null);
            resultList2.add(resultList.get(0));
        }else{
            // With zero or one row, or without isHb, the rows are returned exactly as the service
            // produced them.
            resultList2.addAll(resultList);
        }
        return new ResponseMainEntity(code, resultList2);
    }

    /**
     * 林权专项查询
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryLqzx/getLqzxQuery")
    @CheckAccessToken
    @ApiOperation(value = "林权专项查询", notes = "林权专项查询", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getLqzxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // Pass-through: the data map goes to the service unchanged and the code is always "0000".
        // Errors can only appear inside the returned map or as exceptions.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = queryGnService.getLqzxQuery(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 缴费台账查询（安徽）
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryJftz/getJfQuery")
    @CheckAccessToken
    @ApiOperation(value = "缴费台账（安徽）", notes = "缴费台账（安徽", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJfQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // Pass-through like getLqzxQuery, always answering "0000" with the service's map.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = queryGnService.getJfQuery(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @title 林地查询
     * @params [requestMainEntity]
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value="/v2/queryLqzx/getLdcxQuery")
    @CheckAccessToken
    @ApiOperation(value="林地查询",notes="林地查询",response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getLdcxQuery (@RequestBody RequestMainEntity requestMainEntity){
        // Pass-through like getLqzxQuery, always answering "0000" with the service's map.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = queryGnService.getLdcxQuery(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @title 在线缴费查询（黑河）
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value="/v2/queryZxjf/getZxjfQuery")
    @CheckAccessToken
    @ApiOperation(value="在线缴费查询（黑河）",notes="在线缴费查询（黑河）",response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getZxjfQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // Returns the service's list with "0000". onlinePay runs the same query to choose which
        // orders to pay.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<Map> resultMap = queryGnService.getZxjfQuery(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }
    /**
     * @描述： 在线缴费（黑河）
     * @params [requestMainEntity]
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value="/v2/queryZxjf/onlinePay")
    @CheckAccessToken
    @ApiOperation(value="在线缴费（黑河）",notes="在线缴费（黑河）",response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity onlinePay(@RequestBody RequestMainEntity requestMainEntity){
        // Fetches the orders with getZxjfQuery using the same data, then starts a payment for each
        // order whose jkrmc matches the request.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<Map> result = queryGnService.getZxjfQuery(hashMap);
        Map resultMap = new HashMap<>();
        //获取订单信息
        for (Map rmap : result){
            //根据交款人名称匹配
            if (rmap.get("jkrmc").equals(hashMap.get("jkrmc"))){
               // Every row whose jkrmc equals the request's jkrmc goes to onlinePay, in list
               // order. resultMap is overwritten each time, so with two matches only the second
               // call's result is returned; with none the reply holds an empty map.
               resultMap = queryGnService.onlinePay(rmap);
            }

        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @描述： 缴费回调方法（黑河）
     * @params [pay_data]
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value="/v2/queryZxjf/getPayInfo")
    @ApiOperation(value="缴费回调接口（黑河）",notes="缴费回调接口（黑河）",response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getPayInfo(String pay_data) {
        // Payment callback: it has no @CheckAccessToken and takes pay_data as a plain request
        // parameter, which is URL-decoded as UTF-8 before parsing.
        String mapstr = "";
        String reqBillId = "";
        Map resultMap = new HashMap<>();
        Map paramMap = new HashMap<>();
        try {
            mapstr = URLDecoder.decode(pay_data,"UTF-8");
            // A payload that is not JSON skips parsing and the status push, and the reply carries
            // an empty map. Every JSON payload reaches pushJfResult. For results other than "200"
            // and "500" the map it receives is empty.
            if (PublicUtil.isJson(mapstr)){
                //解析json字符串,转换成map
                resultMap = JSON.parseObject(mapstr,Map.class);
                //成功为200
                if (StringUtils.equals(CommonUtil.formatEmptyValue(resultMap.get("result")),"200")) {
                    // Result "200" sets jfztdm "1", and "500" sets "5". In both cases proid is
                    // reqBillId without its first three characters, so "ABC12345" gives "12345".
                    reqBillId = CommonUtil.formatEmptyValue(resultMap.get("reqBillId"));
                    paramMap.put("jfztdm","1");
                    paramMap.put("proid",reqBillId.substring(3));
                    //失败为500
                }else if (StringUtils.equals(CommonUtil.formatEmptyValue(resultMap.get("result")),"500")){
                    reqBillId = CommonUtil.formatEmptyValue(resultMap.get("reqBillId"));
                    paramMap.put("jfztdm","5");
                    paramMap.put("proid",reqBillId.substring(3));
                }
                //缴费更新缴费状态代码
                queryGnService.pushJfResult(paramMap);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The decoded callback map is echoed back as the reply data.
        return new ResponseMainEntity("code", resultMap);
    }
    /**
     * @title 回写印制号（蚌埠）
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/querySzdz/Hxyzh")
    @CheckAccessToken
    @ApiOperation(value = "回写印制号（蚌埠）", notes = "回写印制号（蚌埠）", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity Hxyzh(@RequestBody RequestMainEntity requestMainEntity) {
        // resultMap ends up holding only the result of the last Hxyzh call made in the loop below.
        Map resultMap =new HashMap<>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        // The caller must exist with a non-blank guid. Otherwise WwException "1010" is thrown
        // before any query runs.
        User user = userService.selectByPrimaryKey(userId);
        hashMap.put("zzjId",userId);
        if (user != null && !StringUtils.isBlank(user.getUserGuid())) {
            // Uses the same zzjId-scoped getSzDzQuery as getSzDzQuery but without the merge step,
            // so each row is handled on its own.
            List<Map> resultList = queryGnService.getSzDzQuery(hashMap);
            // qzxlh and qlrmc are parallel comma lists: the name at index j pairs with the serial
            // at index j. With qlrmc "A,B" and qzxlh "S1,S2", the row whose QLR is "B" receives
            // "S2".
            String[] qzxlhs = hashMap.get("qzxlh").toString().split(",");
            String[] qlrmcs = hashMap.get("qlrmc").toString().split(",");
            // Hxyzh runs for every row, matched or not. Rows without a matching name go out
            // without the added fields.
            for (Map map:resultList) {
                //权利人名称解码
                for (int j=0;j<qlrmcs.length;j++){
                    String mc = qlrmcs[j];
                    try {
                        // Each name is URL-decoded as UTF-8 before it is compared with the row's
                        // QLR; the serials are used as sent. A matching row also receives
                        // transtionId and fzrq from data and the caller's real name as
                        // zzjUsername.
                        if (StringUtils.equals(URLDecoder.decode(mc,"utf-8"),CommonUtil.formatEmptyValue(map.get("QLR")))){
                            //组装回写参数
                            map.put("transtionId",hashMap.get("transtionId"));
                            map.put("fzrq",hashMap.get("fzrq"));
                            map.put("qzxlh",qzxlhs[j]);
                            map.put("zzjUsername",user.getRealName());
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                //回写印制号
                resultMap = queryGnService.Hxyzh(map);
            }
        }else{
            throw new WwException("1010", "未获取到用户信息");
        }
        return new ResponseMainEntity("0000", resultMap);
    }


    /**
     * @Description 缴费信息统计
     * @params [requestMainEntity]
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryJf/getJfxx")
    @CheckAccessToken
    @ApiOperation(value = "缴费信息统计", notes = "缴费信息统计", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJfxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Pass-through: the data map goes to getWctJyJfxxByMapTj and the reply code is always
        // "0000".
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map map = jyJfxxService.getWctJyJfxxByMapTj(hashMap);
        return new ResponseMainEntity(code, map);
    }
    /********************************************************预告登记状态查询****************************************************************************/
    //个人预告查询
    @ResponseBody
    @RequestMapping(value = "/v2/query/getAdvanceNotice")
    @CheckAccessToken
    @ApiOperation(value = "个人预告查询", notes = "个人预告查询", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAdvanceNotice(@RequestBody RequestMainEntity requestMainEntity) {
        // The code is always "0000". A failed or non-JSON external reply yields an empty list
        // rather than an error code.
        String code = "0000";
        String result = "";
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        List<ResponseYgxxDataEntity> data = new ArrayList<>();
        // With whole.test.data set to "true", a built-in JSON sample replaces the external call
        // and is parsed exactly like a real reply.
        if(StringUtils.equals("true", WHOLE_TEST_DATA)){
            result ="{\"data\":[{\"bdcdybh\":\"64PE3511EUOTJ7TG\",\"bdcdyh\":\"341802800002GB00308F00010031\",\"mj\":\"116.98\",\"sfcf\":\"1\",\"sfdy\":\"1\",\"sfsd\":\"1\",\"sfyy\":\"1\",\"ygxx\":[{\"bdcdyh\":\"341802800002GB00308F00010031\",\"bdcqzh\":\"皖(2022)宣城市不动产证明第0005225号\",\"dbr\":\"张三\",\"djsj\":\"2022-04-25 16:33:16\",\"fwlx\":\"1\",\"fwlxmc\":\"多幢房屋\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":116.98,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010000\"},{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrmc\":\"示例房地产有限公司\",\"qlrsfzjzl\":\"8\",\"qlrsfzjzlmc\":\"统一社会信用代码\",\"qlrzjh\":\"910000000000000000\"}],\"szc\":\"5\",\"tdqlr\":\"全体业主\",\"xmid\":\"64PE3510LDOTJ5N1\",\"ygdjzl\":\"1\",\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"zcs\":18,\"zdmj\":1208.49,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地 \",\"zsdycs\":\"\"},{\"bdcdyh\":\"341802800002GB00308F00010031\",\"bdcqzh\":\"皖(2022)宣城市不动产证明第0005226号\",\"dbr\":\"张三\",\"djsj\":\"2022-04-25 16:33:16\",\"dyfs\":\"1\",\"dyfsmc\":\"一般抵押权\",\"fwlx\":\"1\",\"fwlxmc\":\"多幢房屋\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":116.98,\"qdjg\":50,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010000\"},{\"qlrlx\":\"qlr\",\"qlrmc\":\"示例银行股份有限公司示例支行\",\"qlrsfzjzl\":\"8\",\"qlrsfzjzlmc\":\"统一社会信用代码\",\"qlrzjh\":\"91000000000000000X\"}],\"szc\":\"5\",\"tdqlr\":\"全体业主\",\"xmid\":\"64PE3511N3OTJ7TM\",\"ygdjzl\":\"3\",\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"zcs\":18,\"zdmj\":1208.49,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地 \",\"zsdycs\":\"\",\"zwlxjsqx\":\"2051-04-21 00:00:00\",\"zwlxksqx\":\"2022-04-21 00:00:00\"}],\"zl\":\"示例市示例区示例路1幢101室\"}],\"head\":{\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}\n";
        }else{
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            // The outgoing body has one element whose gxrmc and gxrzjh come from data's qlrmc and
            // qlrzjh, plus an empty AcceptanceHeadEntity head.
            requestYgxxHeadEntity.setGxrmc(hashMap.get("qlrmc").toString());
            requestYgxxHeadEntity.setGxrzjh(hashMap.get("qlrzjh").toString());
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);
            // Address and token key come from AppConfig properties resolved through
            // getPlaceholderValue. The token fetched for that key is joined directly after the
            // trimmed address to form the URL.
            String queryUrl= AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.url"));
            String accessToken= tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.token.key")));
            result= publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity),null,queryUrl.trim()+accessToken,null,null);
        }

        // The reply is parsed into ResponseYgxxEntity. Only its data list is returned; the
        // external head is discarded.
        if (PublicUtil.isJson(result)) {
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            data = responseYgxxEntity.getData();
            if (data != null) {
                for (ResponseYgxxDataEntity ygxxData : data) {
                    if (ygxxData.getYgxx() != null) {
                        for (ResponseYgxxDetailEntity ygxxDetail : ygxxData.getYgxx()) {
                            // Every qdjg in every ygxx entry passes through
                            // TransformUtil.jeTransYuan before returning. Entries without ygxx are
                            // returned untouched.
                            ygxxDetail.setQdjg(TransformUtil.jeTransYuan(ygxxDetail.getQdjg()));
                        }
                    }
                }
            }
        }
        return new ResponseMainEntity(code, data);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/getFjQueryNewXz")
    @CheckAccessToken
    public ResponseMainEntity getFjQueryNewByMl(@RequestBody RequestMainEntity requestMainEntity) {
        // Filters by jsid in data. "1" clears jsid and userId. "1002" goes to
        // getGxYyWjglNewByFjgly with the map untouched. Every other jsid clears userId only and
        // keeps the jsid filter.
        String code = "0000";
        List<GxYyWjgl> gxYyWjgls = null;
        Map resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        if ("1".equals(CommonUtil.formatEmptyValue(hashMap.get("jsid")))) {
            hashMap.put("jsid","");
            hashMap.put("userId", "");
            resultMap = wjglService.getGxYyWjglNew(hashMap);
        } else if ("1002".equals(CommonUtil.formatEmptyValue(hashMap.get("jsid")))) {
            //附件管理员
            resultMap = wjglService.getGxYyWjglNewByFjgly(hashMap);
        } else {
            hashMap.put("userId", "");
            resultMap = wjglService.getGxYyWjglNew(hashMap);
        }

        return new ResponseMainEntity(code,resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/getPersonWjglByPage")
    @CheckAccessToken
    public ResponseMainEntity getPersonWjglByPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // Data is read as a Map and handed to getPersonWjglByPage. Paging is left to the service,
        // and the code is always "0000".
        Map queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        ResultPageModel resultPageModel = wjglService.getPersonWjglByPage(queryMap);
        return new ResponseMainEntity(code,resultPageModel);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/getFjScry")
    @CheckAccessToken
    @ApiOperation(value = "附件管理上传人员渲染", notes = "附件管理上传人员渲染", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFjScry(@RequestBody RequestMainEntity requestMainEntity) {
        // Role "1" or "1002" blanks the role filter, so uploaders of every role are listed; other
        // roles keep the filter. A missing role is left missing.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        //通过角色来判断不同角色输出
        boolean flag = hashMap.get("role") != null && ("1".equals(hashMap.get("role").toString()) || "1002".equals(hashMap.get("role").toString()));
        if(flag){
            hashMap.put("role","");
        }
        List<User> userList = null;
        userList = wjglService.getFjScry(hashMap);
        return new ResponseMainEntity(code, userList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/deleteFj")
    @CheckAccessToken
    public ResponseMainEntity deleteFj(@RequestBody RequestMainEntity requestMainEntity) {
        // Data is read both as an object and as an array. The array form, items carrying an "id",
        // is used only when the object read gives null; otherwise the single "wjglId" is deleted.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        List<HashMap> wjglIds = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),HashMap.class);
        Map result = new HashMap();
        if(hashMap==null){
            for(Map id : wjglIds){
                String wjglId = (String) id.get("id");
                // Deletions run one by one and result keeps only the last call's map, so the reply
                // code reflects the last deletion. An empty array runs none, and the code read
                // from the empty map is null.
                result = wjglService.deleteWjByWjglId(wjglId);
            }
        }else{
            String wjglId = (String) hashMap.get("wjglId");
            result = wjglService.deleteWjByWjglId(wjglId);
        }

        // The reply code is the "code" entry of the last service result, and the full map is
        // returned as data.
        return new ResponseMainEntity((String) result.get("code"), result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/deleteFjNew")
    @CheckAccessToken
    public ResponseMainEntity deleteFjNew(@RequestBody RequestMainEntity requestMainEntity) {
        // Same as deleteFj, plus directory cleanup in the array form.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        List<HashMap> wjglIds = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),HashMap.class);
        Map result = new HashMap();
        if(hashMap==null){
            for(Map id : wjglIds){
                String wjglId = (String) id.get("id");
                result = wjglService.deleteWjByWjglId(wjglId);
                //目录下已无文件时删除目录
                String mlId = (String) id.get("mlid");
                // After each deletion, the files still under the item's mlid are counted. At zero
                // the directory record is deleted too, and that result replaces the file-deletion
                // result. The single-wjglId form never removes a directory.
                int i = wjglService.selectWjByMlid(mlId);
                if(i == 0){
                    result = wjglService.deleteMlByMlId(mlId);
                }
            }
        }else{
            String wjglId = (String) hashMap.get("wjglId");
            result = wjglService.deleteWjByWjglId(wjglId);
        }

        return new ResponseMainEntity((String) result.get("code"), result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/insertMl")
    @CheckAccessToken
    public ResponseMainEntity insertMl(@RequestBody RequestMainEntity requestMainEntity) {
        // Returns "80217" when the directory name already exists for a role, and "0001" when
        // required fields are missing in the single-role form. Otherwise it returns "0000". Data
        // is always an empty map.
        String code = "0000";
        GxYyWjglMl gxYyWjglMl = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyWjglMl.class);
        gxYyWjglMl.setId(PublicUtil.hex32());
        Map result = new HashMap();
        // With roleList, a first pass checks every role for an existing directory with the same
        // mlmc and stops at the first hit. Nothing is saved if any role already has one; only a
        // pass with no hit leads to saving.
        if(CollectionUtils.isNotEmpty(gxYyWjglMl.getRoleList())){
            for(String role : gxYyWjglMl.getRoleList()){
                GxYyWjglMl queryGxYyWjglMl = new GxYyWjglMl();
                queryGxYyWjglMl.setJsid(role);
                queryGxYyWjglMl.setMlmc(gxYyWjglMl.getMlmc());
                //判断是否存在
                int i = wjglService.selectMlByMlmc(queryGxYyWjglMl);
                if(i >0){
                    code = "80217";
                    break;
                }
            }
            if(StringUtils.equals(code,"0000")){
                for(String role : gxYyWjglMl.getRoleList()){
                    // The same object is saved once per role with a fresh id, that role's jsid and
                    // the role name looked up in dictionary "gx_yy_zd_role". For roles ["a","b"]
                    // this gives two records with different ids.
                    gxYyWjglMl.setId(PublicUtil.hex32());
                    gxYyWjglMl.setJsid(role);
                    //获取角色名称
                    gxYyWjglMl.setJsmc(zdService.getZdMcByDm("gx_yy_zd_role", role));
                    wjglService.saveGxYyWjglMl(gxYyWjglMl);
                }
            }
        }else{
            // Without roleList, mlmc, mlsxh and jsid are all required, and the duplicate check
            // runs for that one jsid. The id set above is kept for the saved record.
            if(StringUtils.isNotBlank(gxYyWjglMl.getMlmc()) && StringUtils.isNotBlank(gxYyWjglMl.getMlsxh()) && StringUtils.isNotBlank(gxYyWjglMl.getJsid())){
                int i = wjglService.selectMlByMlmc(gxYyWjglMl);
                if(i >0){
                    code = "80217";
                }else{
                    wjglService.saveGxYyWjglMl(gxYyWjglMl);
                }
            }else{
                code="0001";
            }
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/updateFj")
    @CheckAccessToken
    public ResponseMainEntity updateFj(@RequestBody RequestMainEntity requestMainEntity) {
        // roleId is cast to fastjson's JSONArray, the type a JSON array takes inside a parsed map,
        // so callers must send roleId as an array.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String wjglId = (String) hashMap.get("wjglId");
        JSONArray roleIdArray = (JSONArray) hashMap.get("roleId");
        Map result = wjglService.updateWjByWjglId(wjglId, roleIdArray);
        return new ResponseMainEntity((String) result.get("code"), result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/downloadPl")
    @CheckAccessToken
    public ResponseMainEntity downloadPl(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        // Writes each requested file into a fresh folder, zips the folder into the web app's
        // upload folder, and returns a link to the zip rather than its bytes.
        String code = null;
        List<HashMap> wjglIds = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),HashMap.class);

        // The timestamp names both the temporary folder and the zip: at time 1700000000000 files
        // go to .../fileCenter/wjgl/1700000000000/ and the archive is 1700000000000.zip.
        Long dataTime = System.currentTimeMillis();

        String serverPath = "";
        // upload.path is used when set. Otherwise the base folder is
        // <catalina.home>/egov-home/bdc/data.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            serverPath = uploadPath;
        } else {
            serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }

        String filePath = serverPath + File.separator + "fileCenter" + File.separator + "wjgl" + File.separator + dataTime + File.separator;
        // num advances for every id, found or not, so names keep their request position: ids 1 and
        // 3 found with 2 missing give "文件1-" and "文件3-". Each name also starts with the current
        // yyyyMMddHHmmss time.
        int num =1;
        for (Map id : wjglIds) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
            String wjglId = (String) id.get("id");
            GxYyWjgl gxYyWjgl = wjglService.selectByWjglId(wjglId);
            if(gxYyWjgl != null){
                String fjid = gxYyWjgl.getFjid();
                LocalDateTime localDateTime = LocalDateTime.now();
                String wjmc = dateTimeFormatter.format(localDateTime) + "文件"+ num +"-" +gxYyWjgl.getWjmc();
                // Bytes come from fjModelService.downFileByte. A write failure is logged and that
                // file is skipped while the remaining ids continue.
                byte[] bytes = fjModelService.downFileByte(fjid, request, response);
                File file = new File(filePath + wjmc);
                try {
                    FileUtils.writeByteArrayToFile(file, bytes);
                } catch (IOException e) {
                    logger.error("生成pdf异常: " +e);
                }
            }
            num++;
        }
        String zipFileName = dataTime + ".zip";

        // The zip goes under the servlet context's real path in "upload". The link returned below
        // is olcommon.url plus "/upload/" plus the zip name.
        String zipPath = request.getSession().getServletContext().getRealPath("/") + "upload" + File.separator + zipFileName;
        File zipFile = new File(zipPath);
        File parentPath = new File(filePath);
        // listFiles gives null when the folder was never created, that is when no file was
        // written, and the handler then answers "2001".
        File[] files = parentPath.listFiles();
        if(files != null){
            List<File> fileList = Arrays.asList(files);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(zipFile);
                //调用自定义的ZIPUtils类来打包文件
                ZipUtils.toZip(fileList, fileOutputStream);
            } catch (FileNotFoundException e) {
                logger.error("生成zip异常: " +e);
                // When the zip file cannot be opened for writing, the reply is "0005" with null
                // data.
                return new ResponseMainEntity("0005",null);
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    logger.error("zzxxplxzPdf --> 流关闭异常：" + e.getMessage());
                }
            }
            String resultPath = AppConfig.getProperty("olcommon.url") + "/upload/" + zipFileName;
            return new ResponseMainEntity("0000",resultPath);
        }else{
            return new ResponseMainEntity("2001",null);
        }

    }

    /**
     * <p>
     * <b>描    述：批量打包下载附件文件</b>
     * </p>
     */
    @RequestMapping(value = "/v2/queryFj/downloadPlNew")
    public void downloadPlNew(String wjglIdss, HttpServletRequest request, HttpServletResponse response) {
        // Ids arrive as one comma-separated wjglIdss request parameter, and the zip is streamed in
        // the response instead of being linked.
        String code = "0000";
        String[] wjglIds = wjglIdss.split(",");
        //获取系统当前时间戳
        Long dataTime = System.currentTimeMillis();
        String serverPath = "";
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            serverPath = uploadPath;
        } else {
            serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }
        // Same timestamped folder layout as downloadPl.
        String filePath = serverPath + File.separator + "fileCenter" + File.separator + "wjgl" + File.separator + dataTime + File.separator;
        int num = 1;
        //遍历文件管理id，将对应附件写入临时目录
        for (String wjglId : wjglIds) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
            GxYyWjgl gxYyWjgl = wjglService.selectByWjglId(wjglId);
            if (gxYyWjgl != null) {
                String fjid = gxYyWjgl.getFjid();
                LocalDateTime localDateTime = LocalDateTime.now();
                // Same naming as downloadPl, but the bytes come from downFileByteWjgl.
                String wjmc = dateTimeFormatter.format(localDateTime) + "文件" + num + "-" + gxYyWjgl.getWjmc();
                byte[] bytes = fjModelService.downFileByteWjgl(fjid, request, response);
                File file = new File(filePath + wjmc);
                try {
                    FileUtils.writeByteArrayToFile(file, bytes);
                } catch (IOException e) {
                    logger.error("生成pdf异常: " + e);
                }
            }
            num++;
        }
        String zipFileName = dataTime + ".zip";
        // Here the zip is written inside the temporary folder itself. The listing below is taken
        // before the zip file is created, so the archive does not contain itself.
        String zipPath = filePath + File.separator + zipFileName;
        File zipFile = new File(zipPath);
        File parentPath = new File(filePath);
        File[] files = parentPath.listFiles();
        FileOutputStream fileOutputStream = null;
        // With nothing written the code becomes "2001", yet an empty archive is still built and
        // streamed. The code only adds the JSON body written at the end.
        if (files == null) {
            code = "2001";
        }
        List<File> fileList = files == null ? new ArrayList<File>() : Arrays.asList(files);
        try {
            fileOutputStream = new FileOutputStream(zipFile);
            ZipUtils.toZip(fileList, fileOutputStream);
        } catch (FileNotFoundException e) {
            logger.error("生成zip异常: " + e);
            code = "0005";
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                logger.error("zzxxplxzPdf --> 流关闭异常：" + e.getMessage());
            }
        }
        // downFileWjglPlNew streams the zip from its path under the given file name.
        fjModelService.downFileWjglPlNew(zipPath, zipFileName, request, response);
        // For a code other than "0000", a JSON ResponseMainEntity is written to the same output
        // stream after the download call. Errors while writing it are ignored.
        if (!StringUtils.equals(code, "0000")) {
            ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, new HashMap());
            try (ServletOutputStream outputStream = response.getOutputStream()) {
                outputStream.write(JSONObject.toJSONBytes(responseMainEntity));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 附件下载
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/download")
    public ResponseMainEntity download(String wjglId, HttpServletRequest request, HttpServletResponse response) {
        // A blank wjglId returns "0001". Otherwise downFile writes the file into the response, and
        // the returned entity carries a null code, also when no record matches.
        String code = null;
        if (StringUtils.isNoneBlank(wjglId)) {
            GxYyWjgl gxYyWjgl = wjglService.selectByWjglId(wjglId);
            if (gxYyWjgl != null) {
                String fjid = gxYyWjgl.getFjid();
                fjModelService.downFile(fjid, request, response);
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    @RequestMapping(value = "/v2/queryFj/downloadNew")
    public void downloadNew(String wjglId, HttpServletRequest request, HttpServletResponse response) {
        // The code becomes "0000" only after a record is found and its file is streamed.
        String code = null;
        if (StringUtils.isNoneBlank(wjglId)) {
            GxYyWjgl gxYyWjgl = wjglService.selectByWjglId(wjglId);
            if (gxYyWjgl != null) {
                String fjid = gxYyWjgl.getFjid();
                fjModelService.downFileWjgl(fjid, request, response);
                code = "0000";
            }
        } else {
            code = "0001";
        }
        // A blank id ("0001") or an id with no record (code still null) gets a JSON
        // ResponseMainEntity written directly to the output stream. Failures while writing it are
        // ignored.
        if (!StringUtils.equals(code, "0000")) {
            ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, new HashMap());
            try (ServletOutputStream outputStream = response.getOutputStream()) {
                outputStream.write(JSONObject.toJSONBytes(responseMainEntity));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 修改附件顺序号
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/updateWjsxh")
    public ResponseMainEntity updateWjsxh(@RequestBody RequestMainEntity requestMainEntity) {
        // No @CheckAccessToken here. A blank wjglId gives "0001"; otherwise the whole bean goes to
        // updateWjsxh and the reply is "0000".
        String code = "0000";
        GxYyWjgl gxYyWjgl = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyWjgl.class);
        if (StringUtils.isNoneBlank(gxYyWjgl.getWjglId())) {
            wjglService.updateWjsxh(gxYyWjgl);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 移动文件目录
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/updateMl")
    public ResponseMainEntity updateMl(@RequestBody RequestMainEntity requestMainEntity) {
        // A blank id gives "0001". Otherwise the bean goes to updateWjml, and the reply is "0000"
        // without looking at that call's outcome.
        String code = "0000";
        GxYyWjglMl gxYyWjglml = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyWjglMl.class);
        if (StringUtils.isNoneBlank(gxYyWjglml.getId())) {
            wjglService.updateWjml(gxYyWjglml);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 根据电子证照编号查询所有关联权利信息
     *
     * @param requestMainEntity 证书id
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryByZsid")
    public ResponseMainEntity queryByZsid(@RequestBody RequestMainEntity requestMainEntity) {
        // Looks up every certificate for one zsid and reports restriction flags over all units of
        // those certificates.
        String code = "0000";
        List<HashMap> lists = new ArrayList<>();
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        HashMap resultMap = new HashMap();
        // The four status strings start with their "无" wording and are only ever switched to the
        // "有" wording, so each flag is an OR over all units.
        String zxzt = "无注销";
        String dyzt = "无抵押";
        String cfzt = "无查封";
        String yyzt = "无异议";
        if (StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(paramMap.get("zsid")))) {
            RequestZsxxDataEntity requestZsxxDataEntity = new RequestZsxxDataEntity();
            requestZsxxDataEntity.setCertId(CommonUtil.formatEmptyValue(paramMap.get("zsid")));
            // certId is the zsid, and the lookup uses the deployment unit rather than any region
            // in the head.
            List<ResponseZsxxDataEntity> responseZsDataEntityList = queryService.getAcceptanceQueryZs(requestZsxxDataEntity, Constants.register_dwdm);
            //配置的单位代码包含本单位时，追加分层分户图
            if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah.new.hstzdt")) && AppConfig.getProperty("same.dwdm.enum.ah.new.hstzdt").contains(Constants.register_dwdm)) {
                for (ResponseZsxxDataEntity responseZsDataEntity : responseZsDataEntityList) {
                    RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
                    // String.valueOf turns a null bdcdyh into the text "null" inside the request.
                    xzql.setBdcdyh(String.valueOf(responseZsDataEntity.getBdcdyh()));
                    List<HashMap> base64s = new ArrayList<>();
                    base64s = wxModelService.queryHstAh(xzql);
                    if (base64s != null) {
                        lists.addAll(base64s);
                    }
                }
                logger.info("分层分户图结束");
                resultMap.put("hstList", lists);
            }
            for (ResponseZsxxDataEntity responseZsDataEntity : responseZsDataEntityList) {
                RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
                xzql.setBdcdyh(String.valueOf(responseZsDataEntity.getBdcdyh()));
                ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(xzql);
                // Any unit with at least one dyxx, cfxx or yyxx entry switches the matching flag.
                // zxzt is returned with its initial value.
                if (responseXzqlMainEntity.getDyxx().size() > 0) {
                    dyzt = "有抵押";
                }
                if (responseXzqlMainEntity.getCfxx().size() > 0) {
                    cfzt = "有查封";
                }
                if (responseXzqlMainEntity.getYyxx().size() > 0) {
                    yyzt = "有异议";
                }
            }
            resultMap.put("responseZsDataEntityList", responseZsDataEntityList);
            resultMap.put("zxzt", zxzt);
            resultMap.put("dyzt", dyzt);
            resultMap.put("cfzt", cfzt);
            resultMap.put("yyzt", yyzt);
        } else {
            // A blank zsid returns "0001" with an empty map.
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 获得地籍图信息图形
     */
    @ApiIgnore
    @RequestMapping(value = "/v2/queryModel/showZdtPic")
    public void showZdtPic(String bdcdyh, String xzqydm, HttpServletResponse httpServletResponse) {
        // A blank xzqydm falls back to the deployment unit. The service writes the image straight
        // to the response.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        queryGnService.showZdtPic(bdcdyh, xzqydm, httpServletResponse);
    }

    /**
     * 下载不动产宗地图
     */
    @RequestMapping(value = "/v2/queryModel/zdtxz")
    @ResponseBody
    @ApiOperation(value = "宗地图下载", notes = "宗地图下载", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseEntity<byte[]> zdtxz(String xzqydm, String bdcdyh, HttpServletResponse httpServletResponse) {
        // Fetches the parcel map image from the configured interface and returns it as a PNG
        // download, or a null body when anything is missing.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            // Every "等" character is removed from bdcdyh, so "ABC等" becomes "ABC".
            bdcdyh = StringUtils.replaceAll(bdcdyh, "等", "");
        }
        RequestZdtDataEntity requestZdtDataEntity = new RequestZdtDataEntity();
        requestZdtDataEntity.setBdcdyh(bdcdyh);
        if (StringUtils.isNotBlank(xzqydm)) {
            requestZdtDataEntity.setQjgldm(xzqydm);
        }
        String jkgjz = "wwsq.query.zdt.url";
        // Address and token come from interface record "wwsq.query.zdt.url" for the region.
        // Without a record with an address, both stay "" and the post goes to an empty URL.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        OutputStream outputStream = null;
        // The interface key is also passed to httpClientPost as its fourth argument.
        String zdtResult = publicModelService.httpClientPost(JSON.toJSONString(requestZdtDataEntity), null, queryUrl.trim() + accessToken, "wwsq.query.zdt.url", null);
        if (PublicUtil.isJson(zdtResult)) {
            JSONObject jsonObject = JSON.parseObject(zdtResult);
            if (jsonObject != null) {
                // Only a non-blank base64Code field is used. It is decoded and served as
                // "<bdcdyh>.png" with the content type from getContentType.
                String base64Code = jsonObject.getString("base64Code");
                if (StringUtils.isNotBlank(base64Code)) {
                    byte[] pdfByte = Base64.getDecoder().decode(base64Code);
                    String fileName = bdcdyh + ".png";
                    HttpHeaders headers = new HttpHeaders();
                    headers.setContentDispositionFormData("attachment", fileName);
                    headers.setContentType(getContentType(fileName));
                    return new ResponseEntity(pdfByte, headers, HttpStatus.OK);
                }
            }
        }
        // A null body is returned for a non-JSON reply, a missing object or an empty base64Code.
        return null;
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/queryModel/showFcfhtPic")
    public void showZdtPic(String bdcqzh, String isXz, String xzqydm, String type, String username, HttpServletResponse httpServletResponse) {
        // Overloads showZdtPic with a different parameter list and path. It fills the default
        // region and hands every parameter to showFcfhtPic, which writes the image.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        queryGnService.showFcfhtPic(isXz, bdcqzh, xzqydm, type, username, httpServletResponse);
    }

    /**
     * Resolves a media type from the file extension through the JDK file-name map. "a.png" usually
     * maps to image/png, and an unknown extension falls back to application/octet-stream.
     */
    private static MediaType getContentType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String mediaTypeValue = fileNameMap.getContentTypeFor(fileName);
        MediaType mediaType = null;
        if (StringUtils.isBlank(mediaTypeValue)) {
            mediaType = MediaType.APPLICATION_OCTET_STREAM;
        } else {
            mediaType = MediaType.valueOf(mediaTypeValue);
        }
        return mediaType;
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getRyzf")
    @CheckAccessToken
    @Rzgl(czlx = "700001", czlxmc = "人员住房情况")
    @ApiOperation(value = "查询人员住房情况信息", notes = "查询人员住房情况信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getRyzf(@RequestBody RequestMainEntity requestMainEntity,
                                      @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"sfjqcx\":\"是否精确查询true,false\",\"ryxx\":[{\"xm\":\"姓名\",\"zjh\":\"证件号\"}]}}" , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":[{\"xm\":\"姓名\",\"zjh\":\"证件号\",\"lxdh\":\"联系电话\",\"zl\":\"坐落\",\"zdmj\":\"宗地面积\",\"jzmj\":\"建筑面积\",\"ssdjs\":\"所属地级市\"}]}") String cs) {
        // Starts at "0007". A completed lookup gives "0000" with its list or "2001" with an empty
        // list, so data is never null once a lookup has run.
        String code = "0007";
        List<ResponseWwsqRyzfDataEntity> wwsqRyzfDataEntity = null;
        RequestWwsqRyzfxxDataEntity requestWwsqRyzfxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestWwsqRyzfxxDataEntity.class);
        // sfjqcx must be non-blank and ryxx must hold at least one person; otherwise the reply is
        // "0007" with null data.
        if (requestWwsqRyzfxxDataEntity != null && StringUtils.isNotBlank(requestWwsqRyzfxxDataEntity.getSfjqcx()) && CollectionUtils.isNotEmpty(requestWwsqRyzfxxDataEntity.getRyxx())) {
            logger.info("/v2/queryModel/getRyzf:{}", PublicUtil.getBeanByJsonObj(requestWwsqRyzfxxDataEntity, Object.class));

            wwsqRyzfDataEntity = queryGnService.getRyzf(requestWwsqRyzfxxDataEntity);

            if (wwsqRyzfDataEntity != null) {
                code = "0000";
            } else {
                wwsqRyzfDataEntity = new ArrayList<>();
                code = "2001";
            }

        }
        return new ResponseMainEntity(code, wwsqRyzfDataEntity);
    }
    /**
     * AES加密信息
     * @param requestMainEntity 入参{"head":{"access_token":"用户唯一标识token"},"data":{"encodeKey":"加密字符串"}}
     * @return 出参{"head":{"code":"返回code编码","msg":"返回code名称"},"data":{"encodeValue":"加密字符串"}}
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/encrypt")
    @ApiOperation(value = "AES加密信息", notes = "AES加密信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity encrypt(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"encodeKey\":\"加密字符串\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"encodeValue\":\"加密字符串\"}}") String apiDoc) {
        // No @CheckAccessToken. Returns "0007" without encodeKey, "2001" when encryption yields
        // nothing, and "0000" with the cipher text otherwise. encodeValue is always present, "" on
        // failure.
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String value = "";
        if (hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("encodeKey")))) {
            // Only the key names of the request are logged, not the text to encrypt.
            logger.info("/v2/queryModel/encrypt:{}", hashMap.keySet());
            String src = hashMap.get("encodeKey").toString().trim();
            String keyStr;
            // The caller may supply keyStr; without it Constants.AES_KEY is used. Both the text
            // and the key are trimmed before encryption.
            if(StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("keyStr")))){
                keyStr = Constants.AES_KEY;
            }else{
                keyStr = hashMap.get("keyStr").toString().trim();
            }
            // Exceptions from Encrypt are logged and leave value as "", so they surface as "2001"
            // rather than as an error.
            try {
                value = AESEncrypterUtil.Encrypt(src, keyStr);
            }catch (Exception e){
                logger.error("queryModel/encrypt", e);
            }
            if(StringUtils.isNotBlank(value)){
                code = "0000";
            }else{
                code = "2001";
            }
        }
        Map result = new HashMap();
        result.put("encodeValue", value);
        return new ResponseMainEntity(code, result);
    }
    /**
     * 根据配置项、字典类型及共享字典编码获取配置信息
     * @param requestMainEntity 入参{"head":{"access_token":"用户唯一标识token"},"data":{"configKey":"配置"}}
     * @return 出参{"head":{"code":"返回code编码","msg":"返回code名称"},"data":{"configValue":"配置字符串"}}
     */
    @ResponseBody
    @PostMapping("/v2/queryModel/appConfig")
    @CheckAccessToken
    @ApiOperation(value = "配置信息", notes = "配置信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity appConfig(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"configKey\":\"配置\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"configValue\":\"配置字符串\"}}") String apiDoc) {
        // Combines up to five lookups. Each runs only when its inputs are present, and every
        // result key appears in the reply whether it was looked up or not.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String configValue = "";
        List<GxYyZdDz> gxYyZdDzs = new ArrayList<GxYyZdDz>();
        List<Dict> dictList = new ArrayList<Dict>();
        GxYyZdDz gxYyZdDzsByDmMc = null;
        GxYyZdDz gxYyZdDzsBySjdmMc = null;
        if (hashMap != null) {
            String configKey = CommonUtil.formatEmptyValue(hashMap.get("configKey"));
            String sjlyZdbm = CommonUtil.formatEmptyValue(hashMap.get("sjlyZdbm"));
            String zdType = CommonUtil.formatEmptyValue(hashMap.get("zdType"));

            // 密码、私钥、令牌等配置项不返回，公钥照常返回
            if (StringUtils.isNotBlank(configKey) && !configKey.toLowerCase().matches("(?!.*pub).*(password|pwd|secret|key|salt|token).*")) {
                configValue = CommonUtil.formatEmptyValue(AppConfig.getProperty(configKey));
            }
            if (StringUtils.isNotBlank(zdType)) {
                // Dictionary entries for zdType, read through the Redis-backed dictionary lookup.
                dictList = zdService.getRedisUtilsDictByZdType(zdType);
            }
            if (StringUtils.isNotBlank(sjlyZdbm)) {
                // Shared-dictionary entries for sjlyZdbm.
                gxYyZdDzs = zdService.gettGxYyZdDzList(sjlyZdbm);
            }
            String dm = CommonUtil.formatEmptyValue(hashMap.get("dm"));
            String mc = CommonUtil.formatEmptyValue(hashMap.get("mc"));
            // A single entry by dm or mc, only within a given sjlyZdbm.
            boolean flag = StringUtils.isNotBlank(sjlyZdbm) &&
                    (StringUtils.isNotBlank(dm) || StringUtils.isNotBlank(mc));
            if (flag) {
                gxYyZdDzsByDmMc = zdService.getRedisGxYyZdDzByDmMc(sjlyZdbm, dm, mc);
            }
            String sjdm = CommonUtil.formatEmptyValue(hashMap.get("sjdm"));
            String sjmc = CommonUtil.formatEmptyValue(hashMap.get("sjmc"));
            // Same as the dm/mc lookup, but by sjdm or sjmc.
            boolean flag1 = StringUtils.isNotBlank(sjlyZdbm) &&
                    (StringUtils.isNotBlank(sjdm) || StringUtils.isNotBlank(sjmc));
            if (flag1) {
                gxYyZdDzsBySjdmMc = zdService.getRedisGxYyZdDzBySjdmMc(sjlyZdbm, sjdm, sjmc);
            }
        }
        // Keys whose lookup did not run hold null or an empty list.
        Map result = new HashMap();
        result.put("gxYyZdDzsByDmMc", gxYyZdDzsByDmMc);
        result.put("gxYyZdDzsBySjdmMc", gxYyZdDzsBySjdmMc);
        result.put("gxYyZdDzs", gxYyZdDzs);
        result.put("dictList", dictList);
        result.put("configValue", configValue);
        return new ResponseMainEntity(code, result);
    }
    /**
     * 接口信息：按配置项或接口管理信息获取接口地址与token，并转发jsonStr
     * @param requestMainEntity 入参data：configUrl、configToken 或 xzqydm、jkgjz，以及 jsonStr
     * @return 出参data：接口返回结果
     */
    @ResponseBody
    @PostMapping("/v2/queryModel/httpClientPost")
    @CheckAccessToken
    @ApiOperation(value = "接口信息", notes = "接口信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity httpClientPost(@RequestBody RequestMainEntity requestMainEntity) {
        // Forwards jsonStr to an interface the caller chooses and returns the raw reply text as
        // data, always with "0000".
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String result = "";
        String queryUrl = "";
        String accessToken = "";
        String configUrl = CommonUtil.formatEmptyValue(hashMap.get("configUrl"));
        String xzqydm = CommonUtil.formatEmptyValue(hashMap.get("xzqydm"));
        String jkgjz = CommonUtil.formatEmptyValue(hashMap.get("jkgjz"));
        // configUrl, a property name, takes precedence. Region code plus interface key are used
        // only when configUrl is blank and both of them are present.
        if(StringUtils.isNoneBlank(configUrl)){
            queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty(configUrl));
            String configToken = CommonUtil.formatEmptyValue(hashMap.get("configToken"));
            if(StringUtils.isNoneBlank(configToken)){
                // configToken is another property name. The token fetched for it is appended to
                // the address; without it the address is used as it is.
                accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty(configToken)));
            }
        }else if(StringUtils.isNoneBlank(xzqydm,jkgjz)){
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
            if(jkglModel != null){
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }
        }
        if(StringUtils.isNoneBlank(queryUrl)){
            // jsonStr is serialized again with JSON.toJSONString. An object is sent as its JSON,
            // and a string value is sent as a quoted JSON string. A blank address skips the call
            // and returns "".
            result = publicModelService.httpClientPost(JSON.toJSONString(hashMap.get("jsonStr")),null,queryUrl.trim() + accessToken,null,null);
        }
        return new ResponseMainEntity(code, result);
    }
    @ResponseBody
    @RequestMapping("/v2/queryModel/getZfxxcxByQlrList")
    @CheckAccessToken
    @ApiOperation(value = "根据权利人信息查询房屋信息", notes = "根据权利人信息查询房屋信息", response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getZfxxcxByQlrList(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"data\":{\"qlrxx\":[{\"qlrmc\":\"权利人名称\"," +
            "\"zjh\":\"权利人证件号码\"}]},\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：{\"data\":[{\"ghyt\":\"用途名称\",\"ghytdm\":\"用途代码\",\"qlrmc\":\"权利人名称\"," +
            "\"qlrzjh\":\"权利人证件号\",\"zl\":\"坐落\"}],\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String apiDoc){
        // "0007" without qlrxx; "2001" when the lookup returns null or an empty list.
        String code = "0007";
        List<ResponseZfxxCxDataEntity> responseZfxxCxDataEntityList = null;
        RequestZfxxCxDataEntity requestZfxxCxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestZfxxCxDataEntity.class);
        if(requestZfxxCxDataEntity!=null&&CollectionUtils.isNotEmpty(requestZfxxCxDataEntity.getQlrxx())){
            responseZfxxCxDataEntityList = queryGnService.getZfxxcxByQlrList(requestZfxxCxDataEntity);
            if(responseZfxxCxDataEntityList!=null&&CollectionUtils.isNotEmpty(responseZfxxCxDataEntityList)){
                code = "0000";
            }else{
                code= "2001";
            }
        }
        return new ResponseMainEntity(code,responseZfxxCxDataEntityList);
    }
    @ResponseBody
    @RequestMapping("/v2/queryModel/getCqzs")
    @CheckAccessToken
    @ApiOperation(value = "产权证书查询接口", notes = "通过产权证号、坐落、房屋代码查询产权信息",response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getCqzs(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"data\":{\"CQZH\":\"产权证号 必须有一个有值\",\"FWDM\":\"房屋代码\",\"ZL\":\"房屋坐落\"}," +
            "\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：{\"data\":[{\"bDCDYH\":\"不动产单元号\",\"bDCLX\":\"不动产类型名称\",\"bDCLXDM\":\"\"," +
            "\"cFXX\":[{\"bDCDYH\":\"不动产单元号\",\"cFJG\":\"查封机构\",\"cFJSSJ\":\"查封结束时间\",\"cFKSSJ\":\"查封开始时间\",\"cFLX\":\"查封类型\"," +
            "\"cFLXDM\":\"查封类型代码\",\"cFWH\":\"查封文号\",\"cQZH\":\"产权证号\",\"dJSJ\":\"登记时间\",\"fJ\":\"附记\",\"fWDM\":\"房屋代码\"," +
            "\"qSZT\":\"权属状态\"}],\"cQZH\":\"产权证号\",\"dYXX\":[{\"bDCDJZMH\":\"不动产登记证明号\",\"bDCDYH\":\"不动产单元号\",\"cQZH\":\"产权证号\"," +
            "\"dBFW\":\"担保范围\",\"dJSJ\":\"登记时间\",\"dYFS\":\"抵押方式名称\",\"dYFSDM\":\"抵押方式代码\",\"dYJE\":\"抵押金额\"," +
            "\"dYJSSJ\":\"抵押结束时间\",\"dYKSSJ\":\"抵押开始时间\",\"dYQR\":\"抵押权人\",\"dYR\":\"抵押人\",\"fJ\":\"附记\",\"fWDM\":\"房屋代码\"," +
            "\"qSZT\":\"权属状态\"}],\"fCZFZSJ\":\"发证时间\",\"fJH\":\"房间号\",\"fTMJ\":\"分摊面积\",\"fWDM\":\"房屋代码\",\"fWJG\":\"房屋结构名称\"," +
            "\"fWJGDM\":\"房屋结构代码\",\"fWLX\":\"房屋类型名称\",\"fWLXDM\":\"房屋类型代码\",\"fWXZ\":\"房屋性质名称\",\"fWXZDM\":\"房屋性质代码\"," +
            "\"jZMJ\":\"建筑面积\",\"mYC\":\"名义层\",\"qLJSSJ\":\"权利结束时间\",\"qLLX\":\"权利类型名称\",\"qLLXDM\":\"权利类型代码\"," +
            "\"qLQSSJ\":\"权利起始时间\",\"qLR\":[{\"cQZH\":\"产权证号\",\"gYFS\":\"共有方式名称\",\"gYFSDM\":\"共有方式代码\",\"qLBL\":\"共有比例\"," +
            "\"qLRMC\":\"产权人\",\"qLRZJH\":\"产权证证件号码\",\"qLRZJZL\":\"产权人证件种类\",\"qLRZJZLDM\":\"产权人证件种类代码\"}],\"qLXZ\":\"权利性质名称\"," +
            "\"qLXZDM\":\"权利性质代码\",\"sZC\":\"实际层\",\"tDDYMJ\":\"独用土地面积\",\"tDFTMJ\":\"分摊土地面积\",\"tDSYQMJ\":\"土地使用权面积\"," +
            "\"tNMJ\":\"套内面积\",\"yT\":\"房屋用途 名称\",\"yTDM\":\"\",\"yYXX\":[{\"bDCDYH\":\"不动产单元号\",\"dJSJ\":\"登记时间\",\"fJ\":\"附记\"," +
            "\"fWDM\":\"房屋代码\",\"qSZT\":\"权属状态\",\"yYSQR\":\"异议申请人\",\"yYSQRZJHM\":\"申请人证件号码\",\"yYSX\":\"异议事项\"}]," +
            "\"zCS\":\"总层数\",\"zL\":\"坐落\",\"zRZH\":\"自然幢号\"}],\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String apiDoc){
        String code = "0007";
        List<ResponseTzCqzsDataEntity> responseTzCqzsDataEntity = null;
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        Map<String,String> requestCqzs = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Uses the upper-case keys CQZH, FWDM, ZL and BDCDYH, and any one non-empty value is
        // enough. Without any of them the reply is "0052".
        boolean flag = requestCqzs != null && (StringUtils.isNotEmpty(requestCqzs.get("CQZH")) ||
                StringUtils.isNotEmpty(requestCqzs.get("FWDM")) ||
                StringUtils.isNotEmpty(requestCqzs.get("ZL")) ||
                StringUtils.isNotEmpty(requestCqzs.get("BDCDYH")));
        if(flag) {
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzs.url");
            // Three region codes go through getCqzs and one through getCqzsByWwsqCqzxx. For any
            // other region the result stays null and the reply is "2001".
            if (StringUtils.equals("321281", xzqydm) || StringUtils.equals("321200", xzqydm) || StringUtils.equals("321201", xzqydm)) {
                responseTzCqzsDataEntity = queryGnService.getCqzs(requestCqzs, jkglModel);
            } else if (StringUtils.equals("321204", xzqydm)) {
                responseTzCqzsDataEntity = queryGnService.getCqzsByWwsqCqzxx(requestCqzs,jkglModel);
            }
            if(responseTzCqzsDataEntity!=null){
                code = "0000";
            }else {
                code = "2001";
            }
        }else {
            //缺少参数
            code = "0052";
        }
        return new ResponseMainEntity(code,responseTzCqzsDataEntity);
    }

    /**
     * 家庭住房查询：按行政区划补充家庭成员后，选择对应接口查询房屋信息
     *
     * @param requestMainEntity
     * @param cs                 输入参数格式说明
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getJtzf")
    @CheckAccessToken
    @ApiOperation(value = "家庭住房查询接口",
            notes = "以家庭为单位通过权利人名称+权利人证件号18号身份证号获取身份证号（15和18位）登记系统登记簿信息",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJtzf(@RequestBody RequestMainEntity requestMainEntity,
                                      @ApiParam(name = "入参：{\"data\":[{\"qlrmc\":\"权利人名称1\",\"qlrzjh\":\"权利人证件号1\"}],\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：{\"data\":{\"fzfwlist\":[{\"houselist\":[{\"bdcqzh\":\"不动产证号/权证号\",\"djlx\":\"登记类型\",\"djsj\":\"登记时间(2017年11月14日)\",\"fwdm\":\"房屋代码\",\"fwzl\":\"房屋坐落\",\"fzwdm\":\"附着物代码\",\"ghyt\":\"规划用途代码\",\"ghytmc\":\"规划用途名称\",\"jzmj\":\"建筑面积\",\"qdfs\":\"取得方式划拨\",\"qdjg\":\"取得价格\",\"qlbl\":\"权利比例\",\"qllxmc\":\"权利类型名称\",\"qlrmcs\":\"权利人名称\",\"qlrzjhms\":\"权利人证件号\",\"sfdz\":\"是否多幢\",\"tdxz\":\"土地性质名称\",\"ywlxmc\":\"业务类型名称\"}],\"qlrmc\":\"权利人名称\",\"qlrzjh\":\"权利人证件号\",\"zjlx\":\"证件类型名称\",\"zjlxdm\":\"证件类型代码\"}],\"fzts\":\"发证套数\"},\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String cs) {
        // Resolves the region, optionally expands each holder with family members, runs the house
        // lookup on the interface that configuration and region select, and blanks the data when
        // an earlier request record matches the head uuid.
        String code = "0007";
        ResponseTzJtzfDataEntity tzJtzfDataEntity = null;
        String uuid = requestMainEntity.getHead().getUuid();
        List<Map> requestJtzf = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        logger.info("/v2/queryModel/getJtzf:{}", JSON.toJSONString(requestJtzf));
        // Region order: head xzqydm, then the xzqydm of the first data item, then the deployment
        // unit.
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm) && CollectionUtils.isNotEmpty(requestJtzf)) {
            xzqydm = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("xzqydm"));
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // Expansion runs only for the three listed regions. The input is replaced by rebuilt maps
        // holding only xzqydm, qlrmc, qlrzjh and qlrlx, so any other keys of the input items are
        // dropped.
        if (CollectionUtils.isNotEmpty(requestJtzf) && StringUtils.equalsAny(xzqydm, "321000", "321200","321283")) {
            List<Map> jtzfcxList = new ArrayList<>();
            for (Map map : requestJtzf) {
                String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                String qlrzjh = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
                String qlrlx = CommonUtil.formatEmptyValue(map.get("qlrlx"));
                //按家庭关系补充需一并查询的家庭成员
                if (map.get("qlrJtcies") != null) {
                    // qlrJtcies is turned into text and parsed as an array, so an embedded array
                    // and a JSON string holding one are both accepted.
                    List<Map> jtcyxxList = JSON.parseArray(map.get("qlrJtcies").toString(), Map.class);
                    if (CollectionUtils.isNotEmpty(jtcyxxList)) {
                        for (Map jtcyxx : jtcyxxList) {
                            String jtgx = CommonUtil.formatEmptyValue(jtcyxx.get("jtgx"));
                            String jtgxmc = CommonUtil.formatEmptyValue(jtcyxx.get("jtgxmc"));
                            String jtcyzjh = CommonUtil.formatEmptyValue(jtcyxx.get("jtcyzjh"));
                            // Members without a relation code are skipped.
                            if (StringUtils.isBlank(jtgx)) {
                                continue;
                            }
                            if (PublicUtil.isChinese(jtgx)) {
                                // A relation given as a Chinese name is converted to its code
                                // through dictionary "JTGX" before the comparisons below.
                                jtgx = zdService.getRedisUtilsDictDmByMc("JTGX", jtgx);
                            }
                            //成年权利人取关系为13、15的成员，否则取关系为11、12的成员
                            if (YhxxUtlis.ifGrownUp(qlrzjh)) {
                                if(StringUtils.equals("13",jtgx) || StringUtils.equals("15",jtgx)){
                                    // Members take their name from jtgxmc and their id number from
                                    // jtcyzjh, and inherit the holder's qlrlx and the resolved
                                    // region.
                                    Map jtcyMap = new HashMap<>(4);
                                    jtcyMap.put("xzqydm", xzqydm);
                                    jtcyMap.put("qlrmc", jtgxmc);
                                    jtcyMap.put("qlrzjh", jtcyzjh);
                                    jtcyMap.put("qlrlx", qlrlx);
                                    jtzfcxList.add(jtcyMap);
                                }
                            }else {
                                if(StringUtils.equals("11",jtgx) || StringUtils.equals("12",jtgx)){
                                    Map jtcyMap = new HashMap<>(4);
                                    jtcyMap.put("xzqydm", xzqydm);
                                    jtcyMap.put("qlrmc", jtgxmc);
                                    jtcyMap.put("qlrzjh", jtcyzjh);
                                    jtcyMap.put("qlrlx", qlrlx);
                                    jtzfcxList.add(jtcyMap);
                                }
                            }
                        }
                    }
                }
                // The holder is appended after its members, so a holder with one qualifying member
                // yields [member, holder].
                Map jtcyMap = new HashMap<>(4);
                jtcyMap.put("xzqydm", xzqydm);
                jtcyMap.put("qlrmc", qlrmc);
                jtcyMap.put("qlrzjh", qlrzjh);
                jtcyMap.put("qlrlx", qlrlx);
                jtzfcxList.add(jtcyMap);
            }
            requestJtzf = new ArrayList<>();
            requestJtzf.addAll(jtzfcxList);
        }
        if (CollectionUtils.isNotEmpty(requestJtzf)) {
            String fwtcAll = AppConfig.getProperty("wwsq.query.fwtc.url.all");
            // With fwtc.url.all set to "true", every entry must share one qlrlx. The first entry's
            // qlrlx, or "" when it has none, is the reference, so ["1","1","2"] is rejected with
            // "0004" and message "qlrlx".
            if (StringUtils.equals(fwtcAll, "true")) {
                //判断前端传输的权利人列表中权利人的类型是否完全一致
                String qlrlx = "";
                if (requestJtzf.get(0).containsKey("qlrlx")) {
                    qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
                }
                for (Map jtzt : requestJtzf) {
                    if (!StringUtils.equals(qlrlx, CommonUtil.formatEmptyValue(jtzt.get("qlrlx")))) {
                        return new ResponseMainEntity("0004", new StringBuilder("qlrlx"), tzJtzfDataEntity);
                    }
                }
                // This path answers "0000" whatever getFwtcAll returns, including null.
                tzJtzfDataEntity = queryGnService.getFwtcAll(requestJtzf);
                code = "0000";

                // A head uuid matching a request record with qqzt "1" blanks the data while
                // keeping "0000". Each branch below ends with the same check.
                if (StringUtils.isNotBlank(uuid)) {
                    Map mapGxYyQqxx = new HashMap<>(2);
                    mapGxYyQqxx.put("qquuid", uuid);
                    mapGxYyQqxx.put("qqzt", "1");
                    List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                    if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                        code = "0000";
                        tzJtzfDataEntity = null;
                    }
                }

                return new ResponseMainEntity(code, tzJtzfDataEntity);
            } else {
                // These two deployment units build a list of interface records. Regions "321000"
                // and "321012" query both regions' qlr interfaces, "320583" uses its fwtc
                // interface, and the rest use their own qlr interface.
                if (StringUtils.equals(Constants.register_dwdm, "321000") || StringUtils.equals(Constants.register_dwdm, "321283")) {
                    List<JkglModel> jkglModelList = new ArrayList<>();
                    if (StringUtils.equals(xzqydm, "321000") || StringUtils.equals(xzqydm, "321012")) {
                        JkglModel jkglModelyz = jkglModelService.getJkglModel("321000", "wwsq.query.cqzxx.qlr.url");
                        JkglModel jkglModeljd = jkglModelService.getJkglModel("321012", "wwsq.query.cqzxx.qlr.url");
                        jkglModelList.add(jkglModelyz);
                        jkglModelList.add(jkglModeljd);
                    } else if (StringUtils.equals(xzqydm, "320583")) {
                        String jkgjz = "wwsq.query.fwtc.url";
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                        jkglModelList.add(jkglModel);
                    } else {
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
                        jkglModelList.add(jkglModel);
                    }
                    tzJtzfDataEntity = queryGnService.getJtzf(requestJtzf, jkglModelList);
                    code = "0000";
                    // On these units a null result gives "2001". Otherwise the resolved region
                    // code is stamped into the result with setXzqdm.
                    if (tzJtzfDataEntity == null) {
                        code = "2001";
                    } else {
                        tzJtzfDataEntity.setXzqdm(xzqydm);
                    }
                    if (StringUtils.isNotBlank(uuid)) {
                        Map mapGxYyQqxx = new HashMap<>(2);
                        mapGxYyQqxx.put("qquuid", uuid);
                        mapGxYyQqxx.put("qqzt", "1");
                        List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                        if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                            code = "0000";
                            tzJtzfDataEntity = null;
                        }
                    }
                } else {
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.jtzf.url");
                    // Other deployments use the jtzf interface. The listed regions go through
                    // getJtzf with a one-item list, all others through getJtcyFwxx, and both
                    // answer "0000" whatever comes back.
                    if (StringUtils.equals("321200", xzqydm) || StringUtils.equals("321203", xzqydm) || StringUtils.equals("321281", xzqydm)
                            || StringUtils.equals(xzqydm, "321204")|| StringUtils.equals("321282", xzqydm) || StringUtils.isBlank(xzqydm)) {
                        List<JkglModel> jkglModelList = new ArrayList<>();
                        jkglModelList.add(jkglModel);
                        tzJtzfDataEntity = queryGnService.getJtzf(requestJtzf, jkglModelList);
                        code = "0000";
                    } else {
                        tzJtzfDataEntity = queryGnService.getJtcyFwxx(requestJtzf, jkglModel);
                        code = "0000";
                    }
                    if (StringUtils.isNotBlank(uuid)) {
                        Map mapGxYyQqxx = new HashMap<>(2);
                        mapGxYyQqxx.put("qquuid", uuid);
                        mapGxYyQqxx.put("qqzt", "1");
                        List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                        if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                            code = "0000";
                            tzJtzfDataEntity = null;
                        }
                    }
                }
            }

        } else {
            // An empty request list returns "0052".
            code = "0052";
        }
        return new ResponseMainEntity(code, tzJtzfDataEntity);
    }

    /**
     * 家庭房屋套次信息查询
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getJtfwtcxx")
    @CheckAccessToken
    @ApiOperation(value = "家庭房屋套次信息查询接口",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJtfwtcxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Needs a non-empty data map, else "0001". The list goes out under "houseList", exactly as
        // the service returns it.
        String code = "0000";
        List<ResponseJtfwtcxxDataEntity> jtfwtcxxList = new ArrayList<>();
        HashMap<String, Object> resultMap = new HashMap<>();
        Map requestJtcyxx = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (MapUtils.isNotEmpty(requestJtcyxx)) {
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            // Uses interface record "wwsq.query.jtzf.url" for the region, with head xzqydm falling
            // back to the deployment unit.
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.jtzf.url");
            logger.info("getJtfwtcxx入参 requestJtcyxx:{}", JSON.toJSONString(requestJtcyxx));

            jtfwtcxxList = queryGnService.getJtfwtcxx(requestJtcyxx, jkglModel);
            resultMap.put("houseList", jtfwtcxxList);
            code = "0000";
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 产权证
     *
     * @param requestMainEntity
     * @param cs
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/queryCqz")
    @CheckAccessToken
    @ApiOperation(value = "产权证书查询接口",
            notes = "根据产权证号、权利人名称、权利人证件号、坐落查询不动产权信息接口v2版",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity queryCqz(@RequestBody RequestMainEntity requestMainEntity,
                                       @ApiParam(name = "入参：{\"data\":{\"cqzh\":\"产权证号 cqzh+dyr+zl必填\",\"dyr\":\"权利人\",\"zl\":\"房屋坐落\"},\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：") String cs
    ) {
        // The same data is read as a bean for validation and the query, and as a map for the sqlx
        // filter below.
        RequestScDyCxCqzEntity param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestScDyCxCqzEntity.class);
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code = "0000";
        List<ResponeDyCqxxEntity> data = new ArrayList<>();
        // && binds tighter than ||, so the flag is true when register.dwdm is "321084", or when
        // same.dwdm.enum.yz is set and contains register.dwdm as a substring.
        boolean flag = "321084".equals(AppConfig.getProperty("register.dwdm")) || StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm")) > -1;
        if (flag) {
            // In those deployments only cqzh is required, and a blank one gives "0052".
            if (StringUtils.isBlank(param.getCqzh())) {
                code = "0052";
            }
        } else {
            // Elsewhere, when cqzh or dyr is blank, the code is "0052" for a missing cqzh or
            // "2003" for a missing dyr, then "0004" if zl is also blank. zl is checked only in
            // that case: cqzh "X", dyr "", zl "" gives "0004", while cqzh "X", dyr "Y", zl ""
            // passes.
            if (StringUtils.isBlank(param.getCqzh()) || StringUtils.isBlank(param.getDyr())) {
                if (StringUtils.isBlank(param.getCqzh())) {
                    code = "0052";
                } else if (StringUtils.isBlank(param.getDyr())) {
                    code = "2003";
                }
                if (StringUtils.isBlank(param.getZl())) {
                    code = "0004";
                }
            }
        }

        if (StringUtils.equals("0000", code)) {

            ResponeDyScCxCqxxMainEntity result = bankDyService.queryBdcqz(param);
            if (null != result) {
                List<ResponeDyCqxxEntity> dyCqxxEntityList = result.getData();
                if (CollectionUtils.isNotEmpty(dyCqxxEntityList)) {
                    //指定申请类型只返回当前用户本人为权利人的产权
                    if (null != map.get("sqlx") && StringUtils.equalsAny(map.get("sqlx").toString(), "641458", "641459")) {
                        // sqlx "641458" or "641459" keeps only certificates with at least one
                        // holder whose qlrzjh equals the caller's userZjid. Any other sqlx, or
                        // none, keeps the full list.
                        User realuser = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                        for (ResponeDyCqxxEntity cqxxEntity : dyCqxxEntityList) {
                            if (CollectionUtils.isNotEmpty(cqxxEntity.getQlr())) {
                                boolean sfbrfc = false;
                                for (DyYwrEntity qlr : cqxxEntity.getQlr()) {
                                    if (qlr.getQlrzjh().equals(realuser.getUserZjid())) {
                                        sfbrfc = true;
                                    }
                                }
                                if (sfbrfc) {
                                    data.add(cqxxEntity);
                                }
                            }
                        }
                    } else {
                        data = dyCqxxEntityList;
                    }
                }
            }

            // Both returns give the same shape. Validation failures go back with their code and an
            // empty list.
            return new ResponseMainEntity(code, data);
        }
        return new ResponseMainEntity(code, data);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/queryCqzLygsq")
    @ApiOperation(value = "产权证书查询接口", notes = "根据产权证号、权利人名称、权利人证件号、坐落查询不动产权信息接口v2版", httpMethod = "POST", response = ResponseMainEntity.class)
    public ResponseMainEntity queryCqzLygsq(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"data\":{\"cqzh\":\"产权证号 cqzh+dyr+zl必填\",\"dyr\":\"权利人\",\"zl\":\"房屋坐落\"},\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：") String cs) {
        // No @CheckAccessToken. Queries certificates, forwards them to lyg.yhcqcx.url, records the
        // query and saves the face photo under the holder's name. The result of the photo save
        // becomes the reply code.
        RequestScDyCxCqzEntity param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestScDyCxCqzEntity.class);
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map requestMap = new HashMap();
        Map resultMap = new HashMap();
        String res = "";//得到接口的信息
        String rxzp = "";
        String code = "0000";
        if (StringUtils.equals("0000", code)) {
            ResponeDyScCxCqxxMainEntity result = bankDyService.queryBdcqz(param);
            // RXZP becomes a data URI: a raw value "abc" becomes "data:image/png;base64,abc", and
            // a value already holding "data:image" is kept. A missing RXZP still becomes the bare
            // prefix, which is non-blank, so a save is still attempted.
            rxzp = CommonUtil.formatEmptyValue(paramMap.get("RXZP"));
            if (!rxzp.contains("data:image")) {
                rxzp = "data:image/png;base64," + rxzp;
            }
            if (null != result) {
                List<ResponeDyCqxxEntity> dyCqxxEntityList = result.getData();
                // The payload holds the certificate list under "cqxx" and a fresh hex32 value
                // under "wybs". No token is appended to the address.
                requestMap.put("cqxx", dyCqxxEntityList);
                requestMap.put("wybs", PublicUtil.hex32());
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("lyg.yhcqcx.url"));
                res = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null, queryUrl.trim(), "lyg.yhcqcx.url", null);
                if (PublicUtil.isJson(res)) {
                    // 记录查询信息
                    GxYyCxcqsq gxYyCxcqsq = new GxYyCxcqsq();
                    // The query record is written whenever the reply is JSON, with sfcxcg "1",
                    // before the reply's head code is examined.
                    gxYyCxcqsq.setId(PublicUtil.hex32());
                    gxYyCxcqsq.setSfcxcg("1");// 是否查询成功
                    gxYyCxcqsq.setCreateDate(new Date());
                    gxYyCxcqsq.setSqsj(new Date());
                    gxYyCxcqsq.setSqsqcxrxm(param.getDyr());
                    gxYyCxcqsq.setSqsqcxrzjh(param.getDyrzjh());
                    gxYyCxcqsq.setYhmc(CommonUtil.formatEmptyValue(paramMap.get("yhmc")));
                    sqxxService.insertCxcqsq(gxYyCxcqsq);
                    JSONObject jsonObject1 = JSON.parseObject(JSON.parse(res).toString());
                    // The reply's data becomes the result only when head.code is "0000"; otherwise
                    // an empty map is returned.
                    if (null != jsonObject1.getJSONObject("head") && null != jsonObject1.getJSONObject("data") && StringUtils.equals("0000", jsonObject1.getJSONObject("head").getString("code"))) {
                        resultMap = JSON.parseObject(jsonObject1.get("data").toString(), Map.class);
                    }
                    String dt = String.valueOf(System.currentTimeMillis());
                    // When lyg.cqcxrl.path is set, date directories are added to it under
                    // "fileCenter". Otherwise a default under catalina.home is used. The folder is
                    // created when missing.
                    String filepath = AppConfig.getProperty("lyg.cqcxrl.path");//人脸照片保存路径
                    String servePath = "";
                    if (StringUtils.isNotBlank(filepath)) {
                        servePath = FilePathUtil.addDateDirectoriesToFilePath(filepath, "fileCenter");
                    } else {
                        servePath = System.getProperty("catalina.home") + "/egov-home/bdc/data/" + FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "cqcxrl" + File.separator + "path", "filecenter");
                    }
                    File parentPath = new File(servePath);
                    if (!parentPath.exists()) {
                        parentPath.mkdirs();
                    }
                    String fjmc = param.getDyr() + ".jpg";
                    if (StringUtils.isNotBlank(rxzp)) {
                        // The photo is saved as "<dyr>.jpg" only when that name resolves inside
                        // the folder. A name such as "../x" fails the check and sets "0004".
                        if (isInsideDirectory(parentPath, fjmc)) {
                            logger.info("CqcxsaveRxzp,parentPath:{}",parentPath);
                            // savePic's code becomes the reply code, so a failed photo save and
                            // the returned data can go out together.
                            code = fjModelService.savePic(parentPath + "/" + fjmc, rxzp,null);
                        } else {
                            code = "0004";
                        }
                    }
                    if ("0000".equals(code)) {
                        logger.info("人脸照片保存成功");
                    } else {
                        logger.info("人脸照片保存失败");
                    }
                }
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Both paths are normalized before comparing, so "..", "." and doubled separators are resolved
     * first. For base /d, "a.jpg" gives /d/a.jpg and true, "../a.jpg" gives /a.jpg and false, and
     * "." gives /d itself and false.
     */
    private static boolean isInsideDirectory(File baseDir, String fileName) {
        Path base = baseDir.toPath().toAbsolutePath().normalize();
        Path target = base.resolve(fileName).normalize();
        return target.startsWith(base) && !target.equals(base);
    }


    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/queryModel/getGzArcVolInfoByIa")
    @ApiOperation(value = "查询公证案卷信息", notes = "查询公证案卷信息", httpMethod = "POST", response = ResponseMainEntity.class)
    public ResponseMainEntity getGzArcVolInfoByIa(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"xzqydm\":\"行政区域代码\",\"access_token\":\"用户唯一标识token\"},\"data\":{\"gzsbh\":\"公证书编号\",\"slbh\":\"受理编号(slbh,sqid必填其一)\",\"sqid\":\"申请id(slbh,sqid必填其一)\"}}", value = "出参：") String cs) {
        // "0007" with an empty map for bad parameters. After a lookup, "gzanxx" is always present:
        // the list with "0000", or an empty list with "2001".
        String code = "0007";
        HashMap resultMap = new HashMap();
        HashMap<String, String> requestGzajxx = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // gzsbh is required together with at least one of slbh or sqid.
        boolean yzrcGzArcVolInfoByIa = requestGzajxx != null
                && StringUtils.isNotBlank(requestGzajxx.get("gzsbh"))
                && (StringUtils.isNotBlank(requestGzajxx.get("slbh"))
                || StringUtils.isNotBlank(requestGzajxx.get("sqid")));//验证入参合法性
        if (yzrcGzArcVolInfoByIa) {//验证入参合法性
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            // Uses interface record "wwsq.query.gzajxx.url" for the region, with head xzqydm
            // falling back to the deployment unit.
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.gzajxx.url");
            List<ResponseGetGzArcVolInfoByIaEntity> getGzArcVolInfoByIaEntitys = queryGnService.getGzArcVolInfoByIa(requestGzajxx, jkglModel);
            if (getGzArcVolInfoByIaEntitys != null && CollectionUtils.isNotEmpty(getGzArcVolInfoByIaEntitys)) {
                resultMap.put("gzanxx", getGzArcVolInfoByIaEntitys);
                code = "0000";
            } else {
                resultMap.put("gzanxx", new ArrayList<>());
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = "nwslbh")
    @RequestMapping("/v2/queryModel/dzpjByJksbm")
    @ApiOperation(value = "查询电子票据根据缴款识别码", notes = "查询电子票据根据缴款识别码", httpMethod = "POST", response = ResponseMainEntity.class)
    public ResponseMainEntity dzpjByJksbm(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"xzqydm\":\"行政区域代码\",\"access_token\":\"用户唯一标识token\"},\"data\":{\"jksbm\":\"缴款识别码\"}}", value = "出参：") String cs) {
        // Finds payer codes for an acceptance number, from local records first and through
        // getSfssxxByslbh otherwise, then fetches the electronic bill for each code. Every outcome
        // with an empty list ends as "2001".
        String code = "0007";
        List<Map> list = new ArrayList();
        HashMap<String, String> requestDzpj = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        boolean yzrcJksbm = requestDzpj != null && StringUtils.isNotBlank(requestDzpj.get("nwslbh"));//验证入参合法性
        String jksbm = "";
        if (yzrcJksbm) {//验证入参合法性
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(requestDzpj.get("nwslbh"));
            // The first local record with that slbh supplies jksbm; further records are ignored.
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                logger.info("从互联网获取jksbm为" + gxYySqxxJkxxList.get(0).getJksbm());
                jksbm = gxYySqxxJkxxList.get(0).getJksbm();
            }
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            // A local jksbm yields exactly one entry, which is added whether the bill fetch
            // succeeds or not.
            if (StringUtils.isNotBlank(jksbm)) {
                logger.info("互联网获取到jksbm");
                HashMap resultMap = new HashMap();
                requestDzpj.put("jksbm", jksbm);
                resultMap.put("jksbm", jksbm);
                if (StringUtils.isNotBlank(requestDzpj.get("jksbm"))) {
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.dzpj.url");
                    EduDzpjxx eduDzpjxx = queryGnService.getDzpjByJksbm(requestDzpj, jkglModel);
                    // sfczpjxx starts as "1" and becomes "0" when a successful bill also carries
                    // images. A failed fetch puts "" under "dzpjxx" and sets "2001".
                    resultMap.put("sfczpjxx", "1");
                    if (eduDzpjxx != null && StringUtils.equals("00", eduDzpjxx.getSvc_Rsp_St())) {
                        resultMap.put("dzpjxx", eduDzpjxx);
                        if (CollectionUtils.isNotEmpty(eduDzpjxx.getImg_Conts())) {
                            resultMap.put("sfczpjxx", "0");
                        }
                        code = "0000";
                    } else {
                        resultMap.put("dzpjxx", "");
                        code = "2001";
                    }
                } else {
                    code = "2001";
                }
                list.add(resultMap);
            } else {
                // Without a local code, every jksbm from sfssxxList is tried. requestDzpj is
                // reused with its jksbm overwritten each time, and only entries whose fetch
                // succeeds reach the list.
                HashMap nwslbh = queryGnService.getSfssxxByslbh(requestDzpj);
                List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = PublicUtil.getBeanListByJsonArray(nwslbh.get("sfssxxList"), ResponseSfssxxDataEntity.class);
                if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                    for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                        HashMap resultMap = new HashMap();
                        requestDzpj.put("jksbm", responseSfssxxDataEntity.getJksbm());
                        resultMap.put("jksbm", responseSfssxxDataEntity.getJksbm());
                        if (StringUtils.isNotBlank(requestDzpj.get("jksbm"))) {
                            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.dzpj.url");
                            EduDzpjxx eduDzpjxx = queryGnService.getDzpjByJksbm(requestDzpj, jkglModel);
                            resultMap.put("sfczpjxx", "1");
                            if (eduDzpjxx != null && StringUtils.equals("00", eduDzpjxx.getSvc_Rsp_St())) {
                                resultMap.put("dzpjxx", eduDzpjxx);
                                if (CollectionUtils.isNotEmpty(eduDzpjxx.getImg_Conts())) {
                                    resultMap.put("sfczpjxx", "0");
                                }
                                // One success sets "0000", and later failures do not reset it.
                                code = "0000";
                                list.add(resultMap);
                            } else {
                                resultMap.put("dzpjxx", "");
                            }
                        }
                    }
                } else {
                    code = "2001";
                }
            }
        }
        // An empty list overrides any earlier code with "2001".
        if (CollectionUtils.isEmpty(list)) {
            code = "2001";
        }
        return new ResponseMainEntity(code, list);
    }


    @RequestMapping(value = "/v2/queryModel/dzpjfjxz")
    @ResponseBody
    @ApiOperation(value = "电子票据附件下载", notes = "电子票据根据缴款识别码附件下载v2版", httpMethod = "GET", response = ResponseMainEntity.class)
    public ResponseEntity<byte[]> dzpjfjxz(String xzqydm, String jksbm) {
        // No @CheckAccessToken. A leading comma gives "0004" and a blank value "0001". The comma
        // check runs first, and a null jksbm does not count as starting with a comma.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        if (StringUtils.startsWith(jksbm, ",")) {
            throw new WwException("0004", "");
        }
        if (StringUtils.isBlank(jksbm)) {
            throw new WwException("0001", "");
        }
        // One code serves one PDF. Several codes such as "A,B" serve a zip holding "A.pdf" and
        // "B.pdf".
        String[] jksbmList = jksbm.split(",");
        if (jksbmList.length == 1) {
            HashMap<String, String> requestDzpj = new HashMap<>(2);
            requestDzpj.put("jksbm", jksbm);
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.dzpj.url");
            EduDzpjxx eduDzpjxx = queryGnService.getDzpjByJksbm(requestDzpj, jkglModel);
            byte[] pdfByte = null;
            if (eduDzpjxx != null && StringUtils.equals("00", eduDzpjxx.getSvc_Rsp_St()) && CollectionUtils.isNotEmpty(eduDzpjxx.getImg_Conts())) {
                // Only the first image is used. It is converted by base64StringToPDFToDownLoad and
                // served as "<jksbm>.pdf"; without a successful bill the body is null.
                pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(eduDzpjxx.getImg_Conts().get(0).getImg_Cont(), "");
            }
            if (pdfByte != null) {
                HttpHeaders headers = new HttpHeaders();
                headers.setContentDispositionFormData("attachment", jksbm + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<byte[]>(pdfByte, headers, HttpStatus.OK);
            }
        } else {
            ByteArrayOutputStream byteOutPutStream = null;
            ZipOutputStream zos = null;
            HttpHeaders headers = new HttpHeaders();
            try {
                byteOutPutStream = new ByteArrayOutputStream();
                zos = new ZipOutputStream(byteOutPutStream);
                // Each code is fetched in turn, and its first image goes through ImageToPdfUtil
                // and is then decoded. Codes with no bill or no image are left out of the archive.
                for (String jksbmStr : jksbmList) {
                    HashMap<String, String> requestDzpj = new HashMap<>(2);
                    requestDzpj.put("jksbm", jksbmStr);
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.dzpj.url");
                    EduDzpjxx eduDzpjxx = queryGnService.getDzpjByJksbm(requestDzpj, jkglModel);
                    byte[] pdfByte = null;
                    if (eduDzpjxx != null && StringUtils.equals("00", eduDzpjxx.getSvc_Rsp_St()) && CollectionUtils.isNotEmpty(eduDzpjxx.getImg_Conts())) {
                        String pdfbase64 = ImageToPdfUtil.imageBase64ToPdfBase64(eduDzpjxx.getImg_Conts().get(0).getImg_Cont());
                        pdfByte = Base64.getDecoder().decode(pdfbase64);
                    }
                    if (null != pdfByte) {
                        ZipEntry zipEntry = new ZipEntry(jksbmStr + ".pdf");
                        zos.putNextEntry(zipEntry);
                        zos.write(pdfByte);
                        zos.closeEntry();
                    }

                }
                // Headers are set only when the loop finishes; an IOException leaves them unset.
                headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                // 解决文件名乱码的问题
                String fileName = new String("电子票据.zip".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
                // The UTF-8 bytes of the name are re-read as ISO-8859-1, so each byte travels as
                // one header character and a client decoding them as UTF-8 gets the original name
                // back.
                headers.setContentDispositionFormData("attachment", fileName);
            } catch (IOException e) {
                logger.error("生成zip失败", e);
            } finally {
                try {
                    if (null != zos) {
                        zos.close();
                    }
                    if (null != byteOutPutStream) {
                        byteOutPutStream.close();
                    }
                } catch (IOException e) {
                    logger.error("关闭zip流失败", e);
                }
            }
            logger.info("生成电子票据zip成功");
            // The byte buffer exists once the try starts, so an archive is returned even when it
            // is empty or cut short by an error. toByteArray still works after close, because
            // closing a ByteArrayOutputStream has no effect.
            if (null != byteOutPutStream) {
                return new ResponseEntity<byte[]>(byteOutPutStream.toByteArray(), headers, HttpStatus.OK);
            }
        }
        // Reached on the single-code path when no PDF was produced.
        return null;
    }

    /**
     * 保存操作记录
     *
     * @param request
     * @param origin
     */
    private void saveRz(HttpServletRequest request, String origin) {
        // Writes an operation log for the registry-book proof download. A failure while reading
        // the session is logged and the log entry is skipped.
        String userGuid = "";
        User user = null;
        User userAndOrg = null;
        try {
            // The session lookup without a request argument is used, and the user is read again
            // from the database before the entry is built.
            userAndOrg = loginModelServiceImpl.getSessionFromRedis();
            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                userGuid = userAndOrg.getUserGuid();
                user = userService.selectByPrimaryKey(userGuid);
            }
        } catch (Exception e) {
            logger.info("获取登录用户信息异常");
        }
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyRz gxYyRz = new GxYyRz();
            gxYyRz.setRzid(UUIDGenerator.generate());
            // Operation type and name are fixed. The IP comes from the request, the MAC is left
            // empty, and the region is the deployment unit.
            gxYyRz.setCzlx("700054"); //不动产登记簿生成证明
            gxYyRz.setCzlxmc("不动产登记簿生成证明");
            gxYyRz.setCzsj(new Date((System.currentTimeMillis())));
            gxYyRz.setCzrid(user.getUserGuid());
            gxYyRz.setCzrmc(user.getUserName());
            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);
            gxYyRz.setMac("");
            gxYyRz.setCznr("不动产登记簿生成证明");
            gxYyRz.setOrigin(origin);
            gxYyRz.setXzqdm(Constants.register_dwdm);
            gxYyRzService.saveLog(gxYyRz);
        }
    }

    /**
     * 房产数据附件下载
     *
     * @param fjId
     * @param xzqydm
     * @param userGuid
     * @param zl
     * @param cxfs
     * @param xmid
     * @param origin
     * @param request
     */
    @RequestMapping("/v2/queryModel/fwxxPdfByZl")
    @ResponseBody
    @ApiOperation(value = "房产数据附件下载", notes = "房产数据根据坐落下载附件v2版", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseEntity<byte[]> fwxxPdfByZl(String fjId, String xzqydm, String userGuid, String zl, String cxfs, String xmid, String origin
            , HttpServletRequest request, HttpServletResponse httpServletResponse) {
        //保存操作记录
        saveRz(request, origin);
        // With fjId, the stored Redis entry replaces every query parameter, and a missing entry
        // ends the request with a text message. Without fjId, the session user is used. The saveRz
        // log above is written before any of this, even for expired links.
        String preorafter = "";
        if (StringUtils.isNotBlank(fjId)) {
            // Entries are keyed "PDF_EXPIRE_FJID:" plus fjId and carry xzqydm, userGuid, zl, cxfs,
            // xmid and preorafter. preorafter can only come from such an entry.
            String redisKey = "PDF_EXPIRE_FJID:" + fjId;
            Map fwtcCxMap = PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey), HashMap.class);
            if (fwtcCxMap != null) {
                xzqydm = CommonUtil.formatEmptyValue(fwtcCxMap.get("xzqydm"));
                userGuid = CommonUtil.formatEmptyValue(fwtcCxMap.get("userGuid"));
                zl = CommonUtil.formatEmptyValue(fwtcCxMap.get("zl"));
                cxfs = CommonUtil.formatEmptyValue(fwtcCxMap.get("cxfs"));
                xmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("xmid"));
                preorafter = CommonUtil.formatEmptyValue(fwtcCxMap.get("preorafter"));
                logger.info("getExpire:{},fcsjCxMap:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
            }
            // A missing entry writes "下载地址已经过期" as HTML text and returns a null body, so no PDF
            // follows.
            if (fwtcCxMap == null) {
                try {
                    String data = "下载地址已经过期";
                    httpServletResponse.setContentType("text/html;charset=UTF-8");
                    httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    logger.error("fwxxPdfByZlCk:{}", e);
                }
                return null;
            }
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        User user = null;
        // Without a link, or with a link entry lacking userGuid, the session user supplies it.
        // With no session user, userGuid becomes "" and nothing is produced.
        if (StringUtils.isBlank(fjId) || StringUtils.isBlank(userGuid)) {
            // 获取登录用户USER
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                userGuid = "";
                logger.info("/v2/pdfExportModel/pdfSfdHaExport:USER获取失败:" + zl);
            }
        }
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectUserInfoByPrimaryKey(userGuid);
            byte[] pdfByte = null;
            String jkgjz = "wwsq.query.daxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            Map<String, String> requestOneDaxx = new HashMap<>();
            // Only xmid is sent, so the record set is whatever that project id returns.
            requestOneDaxx.put("xmid", xmid);
            List<ResponseDjbxxDataEntity> djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx, jkglModel);
            if (CollectionUtils.isNotEmpty(djbxxDataEntityList)) {
                // The first record is normalized in place by fwxxPdfByZlDjbxxHh and then copied
                // into a map for the template.
                ResponseDjbxxDataEntity djbxxDataEntity = fwxxPdfByZlDjbxxHh(djbxxDataEntityList.get(0));
                Map returnMap = PublicUtil.getBeanByJsonObj(djbxxDataEntity, HashMap.class);
                String ftlName = "changzhou" + File.separator + "bdcdjbcxzmDaxx.ftl";
                // preorafter "pre" selects the bdcdjbzrzkDaxx.ftl template and sets sfyy, sfdy,
                // sfjz, sfcf and sfcq to "有" when the matching list is non-empty and "无"
                // otherwise. Any other value keeps bdcdjbcxzmDaxx.ftl with a house list and row
                // spans.
                if (StringUtils.equals("pre", preorafter)) {
                    ftlName = "changzhou" + File.separator + "bdcdjbzrzkDaxx.ftl";
                    returnMap.put("sfyy", CollectionUtils.isEmpty(djbxxDataEntity.getYyxx()) ? "无" : "有");
                    returnMap.put("sfdy", CollectionUtils.isEmpty(djbxxDataEntity.getDyxx()) ? "无" : "有");
                    returnMap.put("sfjz", CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx()) ? "无" : "有");
                    returnMap.put("sfcf", CollectionUtils.isEmpty(djbxxDataEntity.getCfxx()) ? "无" : "有");
                    returnMap.put("sfcq", CollectionUtils.isEmpty(djbxxDataEntity.getDjxx()) ? "无" : "有");
                } else {
                    List<ResponseDjbxxDyxxDataEntity> dyxxList = djbxxDataEntity.getDyxx();
                    String dyjeTitle = "被担保主债权金额";
                    if (CollectionUtils.isNotEmpty(dyxxList)) {
                        ResponseDjbxxDyxxDataEntity dyxx = dyxxList.get(0);
                        // The amount title depends only on the dyfs of the first dyxx entry.
                        if (StringUtils.equals("最高额抵押", dyxx.getDyfs())) {
                            dyjeTitle = "最高债权额";
                        }
                    }
                    returnMap.put("dyjeTitle", PdfCreateUtils.zdzfchh(dyjeTitle, 4));
                    List<String> bdcdyhList = new ArrayList<>();
                    List<ResponseDjbxxDataEntity> fwxxList = new ArrayList<>();
                    // Every record's fwjg and fwytmc are wrapped at 6 characters. Houses are then
                    // de-duplicated by bdcdybh, keeping the first occurrence and skipping blank
                    // ones.
                    for (ResponseDjbxxDataEntity djbxx : djbxxDataEntityList) {
                        djbxx.setFwjg(PdfCreateUtils.zdzfchh(djbxx.getFwjg(), 6));
                        djbxx.setFwytmc(PdfCreateUtils.zdzfchh(djbxx.getFwytmc(), 6));
                        if (StringUtils.isNotBlank(djbxx.getBdcdybh()) && !bdcdyhList.contains(djbxx.getBdcdybh())) {
                            bdcdyhList.add(djbxx.getBdcdybh());
                            fwxxList.add(djbxx);
                        }
                    }
                    returnMap.put("fwList", fwxxList);
                    //表格行数补充
                    returnMap.put("qsztRowspan", 4 + (CollectionUtils.isEmpty(djbxxDataEntity.getQlr()) ? 1 : djbxxDataEntity.getQlr().size()));
                    // Row spans give the template one row per entry plus header rows, never fewer
                    // than one entry row. Two qlr give qsztRowspan 4 + 2 = 6, no dyxx gives
                    // txqzRowspan 1 + 1 = 2, and three houses give zrzkRowspan 2 + 3 = 5.
                    returnMap.put("txqzRowspan", 1 + (CollectionUtils.isEmpty(djbxxDataEntity.getDyxx()) ? 1 : djbxxDataEntity.getDyxx().size()));
                    returnMap.put("jzqRowspan", 1 + (CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx()) ? 1 : djbxxDataEntity.getJzqxx().size()));
                    returnMap.put("xzqlRowspan", 1 + (CollectionUtils.isEmpty(djbxxDataEntity.getCfxx()) ? 1 : djbxxDataEntity.getCfxx().size()));
                    returnMap.put("djRowspan", 1 + (CollectionUtils.isEmpty(djbxxDataEntity.getDjxx()) ? 1 : djbxxDataEntity.getDjxx().size()));
                    returnMap.put("zrzkRowspan", 2 + (CollectionUtils.isEmpty(fwxxList) ? 1 : fwxxList.size()));
                }
                // tdmj is zdzhmj when dytdmj and fttdmj are both blank. Otherwise it is their sum
                // with a blank value taken as zero, so "10.5" and "2.25" give "12.75", and "10.5"
                // alone gives "10.5".
                if (StringUtils.isBlank(djbxxDataEntity.getDytdmj()) && StringUtils.isBlank(djbxxDataEntity.getFttdmj())) {
                    returnMap.put("tdmj", djbxxDataEntity.getZdzhmj());
                }
                if (StringUtils.isNotBlank(djbxxDataEntity.getDytdmj()) || StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())) {
                    BigDecimal num1 = BigDecimal.valueOf(0);
                    BigDecimal num2 = BigDecimal.valueOf(0);
                    if (StringUtils.isNotBlank(djbxxDataEntity.getDytdmj())) {
                        num1 = new BigDecimal(djbxxDataEntity.getDytdmj());
                    }
                    if (StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())) {
                        num2 = new BigDecimal(djbxxDataEntity.getFttdmj());
                    }
                    returnMap.put("tdmj", num1.add(num2).toString());
                }
                Map queryMap = new HashMap();
                queryMap.put("type", "XZQH");
                queryMap.put("dm", djbxxDataEntity.getXzqhszdm());
                // The region name is looked up under dictionary type "XZQH" using the record's
                // xzqhszdm.
                String xzqymc = zdService.getZdMcByDm(queryMap);
                returnMap.put("xzqymc", xzqymc);
                returnMap.put("cxfs", cxfs);
                // The caller's real name and id number are printed on the document, together with
                // the query time.
                returnMap.put("xm", user.getRealName());
                returnMap.put("sfzh", user.getUserZjid());
                returnMap.put("cxsj", DateUtils.formatTime((new Date()), DateUtils.DATETIME_FORMAT));
                String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
                if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                    returnMap.put("imgSrc", "file:///" + bcddjbcxzmWxgzh);
                } else {
                    returnMap.put("imgSrc", "");
                }
                if (StringUtils.isNotBlank(zl)) {
                    String imgJySrc = "";
                    try {
                        String ewmContent = HxdUtil.doEncode(user.getRealName(), user.getUserZjid(), "0", zl);
                        imgJySrc = pdfPrintService.getErmUrl(ewmContent);
                    } catch (Exception e) {
                        logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:" + zl);
                    }
                    returnMap.put("imgJySrc", "file:///" + imgJySrc);
                } else {
                    returnMap.put("imgJySrc", "");
                }
                String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
                if (StringUtils.isNotBlank(bcddjbcxzmDzqz)) {
                    returnMap.put("imgSrcDzqz", "file:///" + bcddjbcxzmDzqz);
                } else {
                    returnMap.put("imgSrcDzqz", "");
                }
                // The arrow image is read from the deployed web app's static images under
                // catalina.home/webapps/<olcommon>.
                String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
                String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
                returnMap.put("imgSrcYjt", "file:///" + codeImgPath);
                //pdf换行
                String tdzh = (String) returnMap.get("tdzh");
                if (StringUtils.isNotBlank(tdzh)) {
                    // tdzh is wrapped every 18 characters by the local zdzfchh.
                    returnMap.put("tdzh", zdzfchh(tdzh, 18));
                }
                String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
                //水印
                if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                    // A configured background image is rendered under the page. czHzwztz repeats
                    // the same choice when it renders again.
                    pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                }else{
                    pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);

                }
                pdfByte = czHzwztz(pdfByte,bcddjbcxzmBg,ftlName,returnMap,request);
                //下载
            }
            if (pdfByte != null) {
                String fileName = "";
                try {
                    // The file name is URL-encoded, so spaces become "+". If the encoding is
                    // unsupported the plain name is used.
                    fileName = URLEncoder.encode(zl + ".pdf", "utf-8");
                } catch (UnsupportedEncodingException e) {
                    fileName = zl + ".pdf";
                }
                HttpHeaders headers = new HttpHeaders();
                headers.setContentDispositionFormData("attachment", fileName);
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
            }
        }
        // A null body when there is no user, no record or no PDF.
        return null;
    }

    /**
     * Finds the keyword in the rendered PDF and renders once more with its vertical position so
     * the template can place content by it.
     */
    private byte[] czHzwztz(byte[] pdfByte, String bcddjbcxzmBg,String ftlName, Map returnMap, HttpServletRequest request) {
        String keyword = "常州市不动产登记交易中心";
        List<float[]> positions = null;
        try {
            // An IOException leaves positions null, and the first PDF is returned unchanged.
            positions = PdfSearchPositionUtil.findKeywordPostions(pdfByte, keyword);
        } catch (IOException e) {
            logger.error("czHzwztz,PdfSearchPositionUtil.常州红章位置调整findKeywordPostions:{}", e);
        }
        Float y = 0.0f;
        if (positions != null && positions.size() > 0) {
            // With several hits, the third value of the last hit is kept.
            for (float[] position : positions) {
                y = position[2];
            }
        }
        // Renders again when the value is non-zero and not above 180 (within 1e-6). A value of 150
        // triggers a second render with gjzY 150, while 300 or no hit returns the first PDF.
        if (y != 0.0f && ( (y-180f)<0.000001)) {
            returnMap.put("gjzY", y);
            if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
            } else {
                pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
            }
        }
        return pdfByte;
    }
    @RequestMapping("/v2/queryModel/bdcdjbPdfByZl")
    @ResponseBody
    @ApiOperation(value = "常州不动产登记簿下载", notes = "常州不动产登记簿下载", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseEntity<byte[]> bdcdjbPdfByZl(String fjId, String xzqydm, String userGuid, String zl, String cxfs, String xmid,String preorafter
            , HttpServletRequest request, HttpServletResponse httpServletResponse) {
        // The service returns a map with an optional "msg" and "pdfByte". A non-blank msg replaces
        // the bytes with a generated error PDF.
        Map resultMap = queryGnService.bdcdjbPdfByZl(fjId, xzqydm, userGuid, zl, cxfs, xmid,preorafter, request);
        String msg = MapUtils.getString(resultMap, "msg");
        if (StringUtils.isNotBlank(msg)) {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                resultMap.put("pdfByte", outputStream.toByteArray());
            } catch (IOException e) {
                logger.error("有房无房导出失败：ERROR.pdf：v2/queryModel/sfyfDownloadPdfbase64：{}", e);
            }
        }

        // Missing bytes give a null body instead of an error.
        byte[] pdfByte = (byte[]) MapUtils.getObject(resultMap, "pdfByte");

        if (pdfByte != null) {
            String fileName = "";
            try {
                // Same URL-encoded file name as fwxxPdfByZl.
                fileName = URLEncoder.encode(zl + ".pdf", "utf-8");
            } catch (UnsupportedEncodingException e) {
                fileName = zl + ".pdf";
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentDispositionFormData("attachment", fileName);
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
        }
        return null;

    }

    @RequestMapping("/v2/queryModel/bdcdjbPdfByZlbase64")
    @ResponseBody
    @ApiOperation(value = "常州不动产登记簿下载", notes = "常州不动产登记簿下载", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseMainEntity bdcdjbPdfByZlbase64(String fjId, String xzqydm, String userGuid, String zl, String cxfs, String xmid, String preorafter, HttpServletRequest request) {
        // Same service call as bdcdjbPdfByZl, but the bytes go into the JSON data instead of an
        // attachment.
        Map resultMap = queryGnService.bdcdjbPdfByZl(fjId, xzqydm, userGuid, zl, cxfs, xmid, preorafter, request);
        String msg = MapUtils.getString(resultMap, "msg");
        // Any non-blank msg replaces the service's PDF bytes with a generated error PDF.
        if (StringUtils.isNotBlank(msg)) {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                resultMap.put("pdfByte", outputStream.toByteArray());
            } catch (IOException e) {
                // If writing the error PDF fails, pdfByte keeps whatever the service put in the
                // map, which may be absent. The response below then carries a null "pdf".
                logger.error("常州不动产登记簿下载：ERROR.pdf：v2/queryModel/bdcdjbPdfByZlbase64：{}", e);
            }
        }
        // The reply data holds the bytes under the single key "pdf".
        Map responseMap = Maps.newHashMap();
        responseMap.put("pdf", resultMap.get("pdfByte"));
        // The code is "0000" even when the error PDF was substituted, so callers must inspect the
        // PDF content rather than the code.
        return new ResponseMainEntity("0000", responseMap);
    }


    // 登记簿信息写入PDF前：时间只显示年月日，过长字段按每行字数换行
    private ResponseDjbxxDataEntity fwxxPdfByZlDjbxxHh(ResponseDjbxxDataEntity djbxxDataEntity) {
        // The numbers are characters per line for each field: 22 for wide fields, and 7 or 10 for
        // narrow table cells.
        djbxxDataEntity.setZl(PdfCreateUtils.zdzfchh(djbxxDataEntity.getZl(), 22));
        //房产证发证时间
        if (StringUtils.isNotBlank(djbxxDataEntity.getFczfzsj())) {
            try {
                // Only the full "yyyy-MM-dd HH:mm:ss" form is parsed, so "2020-01-02 10:11:12"
                // becomes "2020-01-02". A date-only value fails to parse, is logged, and is kept
                // as it is. A new formatter is made on each call because SimpleDateFormat keeps
                // mutable state.
                Date fczfzsjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(djbxxDataEntity.getFczfzsj());
                String fczfzsjLongDate = new SimpleDateFormat("yyyy-MM-dd").format(fczfzsjFormat);
                djbxxDataEntity.setFczfzsj(fczfzsjLongDate);
            } catch (ParseException e) {
                logger.error("fwxxPdfByZlDjbxxHh时间转换失败,fczfzsj:{}", djbxxDataEntity.getFczfzsj());
            }
        }

        //权利人
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getQlr())) {
            // Holder names wrap at 7 characters and certificate numbers at 10 through
            // PdfCreateUtils.zdzfchh, changed in place on the shared entity.
            for (DyYwrEntity qlr : djbxxDataEntity.getQlr()) {
                qlr.setQlrmc(PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 7));
                qlr.setCqzh(PdfCreateUtils.zdzfchh(qlr.getCqzh(), 10));
            }
        }
        //抵押信息
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getDyxx())) {
            for (ResponseDjbxxDyxxDataEntity dyxx : djbxxDataEntity.getDyxx()) {
                // bdcdjzmh and dyqr wrap at 10 characters.
                dyxx.setBdcdjzmh(PdfCreateUtils.zdzfchh(dyxx.getBdcdjzmh(), 10));
                dyxx.setDyqr(PdfCreateUtils.zdzfchh(dyxx.getDyqr(), 10));
                //抵押时间转换
                if (StringUtils.isNotBlank(dyxx.getDykssj())) {
                    try {
                        // The start and end times follow the same rule as fczfzsj: only full
                        // "yyyy-MM-dd HH:mm:ss" values are shortened to the date.
                        Date dykssjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dyxx.getDykssj());
                        String dykssjLongDate = new SimpleDateFormat("yyyy-MM-dd").format(dykssjFormat);
                        dyxx.setDykssj(dykssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZlDjbxxHh时间转换失败,dykssj:{}", dyxx.getDykssj());
                    }
                }
                //抵押时间转换
                if (StringUtils.isNotBlank(dyxx.getDyjssj())) {
                    try {
                        Date dyjssjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dyxx.getDyjssj());
                        String dyjssjLongDate = new SimpleDateFormat("yyyy-MM-dd").format(dyjssjFormat);
                        dyxx.setDyjssj(dyjssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZlDjbxxHh时间转换失败,dyjssj:{}", dyxx.getDyjssj());
                    }
                }
                if (StringUtils.isNotBlank(dyxx.getDyje())) {
                    // The amount is shown in units of 10,000 (for example "1500000" becomes
                    // "150.0"). Dividing by 10000 always gives an exact decimal, so divide without
                    // a scale cannot throw. A non-numeric amount throws NumberFormatException out
                    // of this method, because only ParseException is caught here.
                    Double dyje = new BigDecimal(dyxx.getDyje()).divide(BigDecimal.valueOf(10000)).doubleValue();
                    dyxx.setDyje(String.valueOf(dyje));
                }
            }
        }
        //居住权信息
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getJzqxx())) {
            for (ResponseDjbxxJzqxxDataEntity jzq : djbxxDataEntity.getJzqxx()) {
                if (StringUtils.isNotBlank(jzq.getJzqksqx())) {
                    try {
                        // parse reads from the start and ignores trailing text, so both
                        // "2021-03-04" and "2021-03-04 08:00:00" become "2021年03月04日".
                        Date jzqqssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(jzq.getJzqksqx());
                        String jzqqssjLongDate = new SimpleDateFormat("yyyy年MM月dd日").format(jzqqssjFormat);
                        jzq.setJzqksqx(jzqqssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZl时间转换失败,jzqqssj:{}", jzq.getJzqksqx());
                    }
                }
                if (StringUtils.isNotBlank(jzq.getJzqjsqx())) {
                    try {
                        Date jzqjssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(jzq.getJzqjsqx());
                        String jzqjssjLongDate = new SimpleDateFormat("yyyy年MM月dd日").format(jzqjssjFormat);
                        jzq.setJzqjsqx(jzqjssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZl时间转换失败,jzqjssj:{}", jzq.getJzqjsqx());
                    }
                }
                // jzhtbh wraps at 7 characters and jzqrmcs at 22.
                jzq.setJzhtbh(PdfCreateUtils.zdzfchh(jzq.getJzhtbh(), 7));
                jzq.setJzqrmcs(PdfCreateUtils.zdzfchh(jzq.getJzqrmcs(),22));
            }

        }
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getCfxx())) {
            for (ResponseDjbxxCfxxDataEntity cf : djbxxDataEntity.getCfxx()) {
                // cfjg wraps at 22 characters.
                cf.setCfjg(PdfCreateUtils.zdzfchh(cf.getCfjg(), 22));
            }
        }
        //登记信息
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getDjxx())) {
            for (ResponseDjbxxDjxxDataEntity dj : djbxxDataEntity.getDjxx()) {
                // zsdjdw wraps at 22 characters.
                dj.setZsdjdw(PdfCreateUtils.zdzfchh(dj.getZsdjdw(), 22));
            }
        }
        // Returns the same instance it received, so the caller's list element is changed as well.
        return djbxxDataEntity;
    }

    @ResponseBody
    @ApiOperation(value = "房产数据附件查看", notes = "房产数据根据坐落查看附件v2版", response = ResponseMainEntity.class, httpMethod = "GET")
    @RequestMapping(value = "/v2/queryModel/fwxxPdfByZlCk")
    public void fwxxPdfByZlCk(String fjId, String xzqydm, String userGuid, String zl, String cxfs, String xmid, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        // Uses the same link and user handling as fwxxPdfByZl, but writes no operation log and
        // writes the PDF to the response instead of returning it. Which records are read depends
        // on the region.
        String preorafter = "";//预审态value=pre
        if(StringUtils.isNotBlank(fjId)) {
            String redisKey = "PDF_EXPIRE_FJID:"+fjId;
            Map fwtcCxMap = PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey),HashMap.class);
            if (fwtcCxMap != null) {
                xzqydm = CommonUtil.formatEmptyValue(fwtcCxMap.get("xzqydm"));
                userGuid = CommonUtil.formatEmptyValue(fwtcCxMap.get("userGuid"));
                zl = CommonUtil.formatEmptyValue(fwtcCxMap.get("zl"));
                cxfs = CommonUtil.formatEmptyValue(fwtcCxMap.get("cxfs"));
                xmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("xmid"));
                preorafter = CommonUtil.formatEmptyValue(fwtcCxMap.get("preorafter"));
                logger.info("getExpire:{},fwxxPdfByZlCk:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
            }

            // An expired link gets "查看地址已经过期" as HTML text and nothing else.
            if (fwtcCxMap == null) {
                //提示已经过期不能查看
                String data = "查看地址已经过期";
                try {
                    httpServletResponse.setContentType("text/html;charset=UTF-8");
                    httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    logger.error("fwxxPdfByZlCk:{}", e);
                }
                return;
            }
        }

        if(StringUtils.isBlank(xzqydm)){
            xzqydm=Constants.register_dwdm;
        }
        User user = null;
        // Same session fallback as fwxxPdfByZl: without a user the response stays empty.
        if(StringUtils.isBlank(fjId) || StringUtils.isBlank(userGuid)) {
            User userRedis = loginModelService.getSessionFromRedis(request);
            if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid = userRedis.getUserGuid();
            }else {
                userGuid = "";
                logger.info("/v2/pdfExportModel/fwxxPdfByZlCk:USER获取失败:" + zl);
            }
        }
        if(StringUtils.isNotBlank(userGuid)){
            user = userService.selectUserInfoByPrimaryKey(userGuid);
            byte[] pdfByte = null;
            // Outside the two listed regions, records come by xmid alone and the first one is used
            // whatever the count. Inside them, the caller's name and id number are sent with xmid
            // and exactly one record is required.
            if(!StringUtils.equals("320413", xzqydm) && !StringUtils.equals("320481", xzqydm)) {
                // In this branch a blank xmid produces no output at all.
                if (StringUtils.isNotEmpty(xmid)) {
                    String jkgjz = "wwsq.query.daxx.url";
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                    List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
                    Map<String,String> requestOneDaxx = new HashMap<>();
                    requestOneDaxx.put("xmid", xmid);
                    djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx,jkglModel);
                    if(CollectionUtils.isNotEmpty(djbxxDataEntityList)) {
                        // From here to the render, the steps match fwxxPdfByZl: normalization,
                        // template choice, flags or row spans, land area, images and background.
                        ResponseDjbxxDataEntity djbxxDataEntity = fwxxPdfByZlDjbxxHh(djbxxDataEntityList.get(0));
                        Map returnMap = PublicUtil.getBeanByJsonObj(djbxxDataEntity, HashMap.class);
                        String ftlName = "changzhou" + File.separator + "bdcdjbcxzmDaxx.ftl";
                        if(StringUtils.equals("pre",preorafter)){//预审
                            ftlName = "changzhou" + File.separator + "bdcdjbzrzkDaxx.ftl";
                            returnMap.put("sfyy", CollectionUtils.isEmpty(djbxxDataEntity.getYyxx()) ? "无" : "有");
                            returnMap.put("sfdy", CollectionUtils.isEmpty(djbxxDataEntity.getDyxx()) ? "无" : "有");
                            returnMap.put("sfjz", CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx()) ? "无" : "有");
                            returnMap.put("sfcf", CollectionUtils.isEmpty(djbxxDataEntity.getCfxx()) ? "无" : "有");
                            returnMap.put("sfcq", CollectionUtils.isEmpty(djbxxDataEntity.getDjxx()) ? "无" : "有");
                        }else{
                            List<ResponseDjbxxDyxxDataEntity> dyxxList = djbxxDataEntity.getDyxx();
                            String dyjeTitle = "被担保主债权金额";
                            if(CollectionUtils.isNotEmpty(dyxxList)){
                                ResponseDjbxxDyxxDataEntity dyxx = dyxxList.get(0);
                                if(StringUtils.equals("最高额抵押",dyxx.getDyfs())){
                                    dyjeTitle = "最高债权额";
                                }
                            }
                            returnMap.put("dyjeTitle", PdfCreateUtils.zdzfchh(dyjeTitle,4));
                            List<String> bdcdyhList = new ArrayList<>();
                            List<ResponseDjbxxDataEntity> fwxxList = new ArrayList<>();
                            //不动产单元号去重
                            for(ResponseDjbxxDataEntity djbxx : djbxxDataEntityList){
                                djbxx.setFwjg(PdfCreateUtils.zdzfchh(djbxx.getFwjg(),6));
                                djbxx.setFwytmc(PdfCreateUtils.zdzfchh(djbxx.getFwytmc(),6));
                                if(StringUtils.isNotBlank(djbxx.getBdcdybh()) && !bdcdyhList.contains(djbxx.getBdcdybh())){
                                    bdcdyhList.add(djbxx.getBdcdybh());
                                    fwxxList.add(djbxx);
                                }
                            }
                            returnMap.put("fwList", fwxxList);
                            // Same row-span rule as fwxxPdfByZl: one row per entry plus header
                            // rows, at least one entry row each.
                            returnMap.put("qsztRowspan", 4+(CollectionUtils.isEmpty(djbxxDataEntity.getQlr())? 1: djbxxDataEntity.getQlr().size()));
                            returnMap.put("txqzRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getDyxx())? 1: djbxxDataEntity.getDyxx().size()));
                            returnMap.put("jzqRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx())? 1: djbxxDataEntity.getJzqxx().size()));
                            returnMap.put("xzqlRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getCfxx())? 1: djbxxDataEntity.getCfxx().size()));
                            returnMap.put("djRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getDjxx())? 1: djbxxDataEntity.getDjxx().size()));
                            returnMap.put("zrzkRowspan", 2+(CollectionUtils.isEmpty(fwxxList)? 1: fwxxList.size()));
                        }
                        //土地面积
                        if(StringUtils.isBlank(djbxxDataEntity.getDytdmj())&& StringUtils.isBlank(djbxxDataEntity.getFttdmj())){
                            returnMap.put("tdmj",djbxxDataEntity.getZdzhmj());
                        }
                        if(StringUtils.isNotBlank(djbxxDataEntity.getDytdmj()) || StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())){
                            BigDecimal num1 = BigDecimal.valueOf(0);
                            BigDecimal num2 = BigDecimal.valueOf(0);
                            if(StringUtils.isNotBlank(djbxxDataEntity.getDytdmj())){
                                num1 = new BigDecimal(djbxxDataEntity.getDytdmj());
                            }
                            if(StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())){
                                num2 = new BigDecimal(djbxxDataEntity.getFttdmj());
                            }
                            returnMap.put("tdmj",num1.add(num2).toString());
                        }
                        //行政区域名称
                        Map queryMap = new HashMap();
                        queryMap.put("type", "XZQH");
                        queryMap.put("dm", djbxxDataEntity.getXzqhszdm());
                        String xzqymc = zdService.getZdMcByDm(queryMap);
                        // 权利人信息处理
                        returnMap.put("xzqymc", xzqymc);
                        returnMap.put("cxfs", cxfs);//查询方式
                        returnMap.put("xm", user.getRealName());
                        returnMap.put("sfzh", user.getUserZjid());
                        returnMap.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
                        String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
                        if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                            returnMap.put("imgSrc", "file:///" + bcddjbcxzmWxgzh);
                        } else {
                            returnMap.put("imgSrc", "");
                        }
                        if (StringUtils.isNotBlank(zl)) {
                            String imgJySrc = "";
                            try {
                                String ewmContent = HxdUtil.doEncode(user.getRealName(), user.getUserZjid(), "0", zl);
                                imgJySrc = pdfPrintService.getErmUrl(ewmContent);
                            } catch (Exception e) {
                                logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:" + zl);
                            }
                            returnMap.put("imgJySrc", "file:///" + imgJySrc);
                        } else {
                            returnMap.put("imgJySrc", "");
                        }
                        //电子签章图片
                        String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
                        if (StringUtils.isNotBlank(bcddjbcxzmDzqz)) {
                            returnMap.put("imgSrcDzqz", "file:///" + bcddjbcxzmDzqz);
                        } else {
                            returnMap.put("imgSrcDzqz", "");
                        }
                        String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
                        String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
                        returnMap.put("imgSrcYjt", "file:///" + codeImgPath);
                        //处理ftl里面无法自动换行的字段
                        String tdzh = (String) returnMap.get("tdzh");
                        if (StringUtils.isNotBlank(tdzh)) {
                            returnMap.put("tdzh", zdzfchh(tdzh, 18));
                        }
                        String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
                        if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                            //根据背景图片生成文件打底
                            pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                        } else {
                            //直接生成的pdf无背景
                            pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                        }
                        // Same keyword-position pass as fwxxPdfByZl.
                        pdfByte = czHzwztz(pdfByte, bcddjbcxzmBg, ftlName, returnMap, request);
                    }
                }
            }else{
                String jkgjz = "wwsq.query.daxx.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
                Map<String,String> requestOneDaxx = new HashMap<>();
                // The caller's own name and id number join xmid as filters.
                requestOneDaxx.put("qlrmc", user.getRealName());
                requestOneDaxx.put("qlrzjh", user.getUserZjid());
                requestOneDaxx.put("xmid", xmid);
                //查询档案信息
                djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx,jkglModel);
                // Zero records or more than one produce no output.
                if(CollectionUtils.isNotEmpty(djbxxDataEntityList) && djbxxDataEntityList.size() == 1) {
                    ResponseDjbxxDataEntity djbxxDataEntity = fwxxPdfByZlDjbxxHh(djbxxDataEntityList.get(0));
                    Map returnMap = PublicUtil.getBeanByJsonObj(djbxxDataEntity, HashMap.class);
                    String ftlName = "changzhou" + File.separator + "bdcdjbcxzmDaxx.ftl";
                    if(StringUtils.equals("pre",preorafter)){//预审
                        ftlName = "changzhou" + File.separator + "bdcdjbzrzkDaxx.ftl";
                        returnMap.put("sfyy", CollectionUtils.isEmpty(djbxxDataEntity.getYyxx()) ? "无" : "有");
                        returnMap.put("sfdy", CollectionUtils.isEmpty(djbxxDataEntity.getDyxx()) ? "无" : "有");
                        returnMap.put("sfjz", CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx()) ? "无" : "有");
                        returnMap.put("sfcf", CollectionUtils.isEmpty(djbxxDataEntity.getCfxx()) ? "无" : "有");
                        returnMap.put("sfcq", CollectionUtils.isEmpty(djbxxDataEntity.getDjxx()) ? "无" : "有");
                    }else{
                        List<ResponseDjbxxDyxxDataEntity> dyxxList = djbxxDataEntity.getDyxx();
                        String dyjeTitle = "被担保主债权金额";
                        if(CollectionUtils.isNotEmpty(dyxxList)){
                            ResponseDjbxxDyxxDataEntity dyxx = dyxxList.get(0);
                            if(StringUtils.equals("最高额抵押",dyxx.getDyfs())){
                                dyjeTitle = "最高债权额";
                            }
                        }
                        returnMap.put("dyjeTitle", PdfCreateUtils.zdzfchh(dyjeTitle,4));
                        List<String> bdcdyhList = new ArrayList<>();
                        List<ResponseDjbxxDataEntity> fwxxList = new ArrayList<>();
                        //不动产单元号去重
                        for(ResponseDjbxxDataEntity djbxx : djbxxDataEntityList){
                            djbxx.setFwjg(PdfCreateUtils.zdzfchh(djbxx.getFwjg(),6));
                            djbxx.setFwytmc(PdfCreateUtils.zdzfchh(djbxx.getFwytmc(),6));
                            if(StringUtils.isNotBlank(djbxx.getBdcdybh()) && !bdcdyhList.contains(djbxx.getBdcdybh())){
                                bdcdyhList.add(djbxx.getBdcdybh());
                                fwxxList.add(djbxx);
                            }
                        }
                        returnMap.put("fwList", fwxxList);
                        returnMap.put("qsztRowspan", 4+(CollectionUtils.isEmpty(djbxxDataEntity.getQlr())? 1: djbxxDataEntity.getQlr().size()));
                        returnMap.put("txqzRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getDyxx())? 1: djbxxDataEntity.getDyxx().size()));
                        returnMap.put("jzqRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx())? 1: djbxxDataEntity.getJzqxx().size()));
                        returnMap.put("xzqlRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getCfxx())? 1: djbxxDataEntity.getCfxx().size()));
                        returnMap.put("djRowspan", 1+(CollectionUtils.isEmpty(djbxxDataEntity.getDjxx())? 1: djbxxDataEntity.getDjxx().size()));
                        returnMap.put("zrzkRowspan", 2+(CollectionUtils.isEmpty(fwxxList)? 1: fwxxList.size()));
                    }
                    //土地面积
                    if(StringUtils.isBlank(djbxxDataEntity.getDytdmj())&& StringUtils.isBlank(djbxxDataEntity.getFttdmj())){
                        returnMap.put("tdmj",djbxxDataEntity.getZdzhmj());
                    }
                    if(StringUtils.isNotBlank(djbxxDataEntity.getDytdmj()) || StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())){
                        BigDecimal num1 = BigDecimal.valueOf(0);
                        BigDecimal num2 = BigDecimal.valueOf(0);
                        if(StringUtils.isNotBlank(djbxxDataEntity.getDytdmj())){
                            num1 = new BigDecimal(djbxxDataEntity.getDytdmj());
                        }
                        if(StringUtils.isNotBlank(djbxxDataEntity.getFttdmj())){
                            num2 = new BigDecimal(djbxxDataEntity.getFttdmj());
                        }
                        returnMap.put("tdmj",num1.add(num2).toString());
                    }
                    //行政区域名称
                    Map queryMap = new HashMap();
                    queryMap.put("type", "XZQH");
                    queryMap.put("dm", djbxxDataEntity.getXzqhszdm());
                    String xzqymc = zdService.getZdMcByDm(queryMap);
                    // 权利人信息处理
                    returnMap.put("xzqymc", xzqymc);
                    returnMap.put("cxfs", cxfs);//查询方式
                    returnMap.put("xm", user.getRealName());
                    returnMap.put("sfzh", user.getUserZjid());
                    returnMap.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
                    String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
                    if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
                        returnMap.put("imgSrc", "file:///" + bcddjbcxzmWxgzh);
                    } else {
                        returnMap.put("imgSrc", "");
                    }
                    if (StringUtils.isNotBlank(zl)) {
                        String imgJySrc = "";
                        try {
                            String ewmContent = HxdUtil.doEncode(user.getRealName(), user.getUserZjid(), "0", zl);
                            imgJySrc = pdfPrintService.getErmUrl(ewmContent);
                        } catch (Exception e) {
                            logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:" + zl);
                        }
                        returnMap.put("imgJySrc", "file:///" + imgJySrc);
                    } else {
                        returnMap.put("imgJySrc", "");
                    }
                    //电子签章图片
                    String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
                    if (StringUtils.isNotBlank(bcddjbcxzmDzqz)) {
                        returnMap.put("imgSrcDzqz", "file:///" + bcddjbcxzmDzqz);
                    } else {
                        returnMap.put("imgSrcDzqz", "");
                    }
                    String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
                    String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
                    returnMap.put("imgSrcYjt", "file:///" + codeImgPath);
                    //处理ftl里面无法自动换行的字段
                    String tdzh = (String) returnMap.get("tdzh");
                    if (StringUtils.isNotBlank(tdzh)) {
                        returnMap.put("tdzh", zdzfchh(tdzh, 18));
                    }
                    String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
                    if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                        //根据背景图片生成文件打底
                        pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                    } else {
                        //直接生成的pdf无背景
                        pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                    }
                    pdfByte = czHzwztz(pdfByte, bcddjbcxzmBg, ftlName, returnMap, request);
                }
            }
            if (pdfByte != null) {
                // The service writes the bytes into the response. Without bytes nothing is written
                // and the response stays empty.
                queryGnService.getFwxxPdfByZlOutPutStream(pdfByte, httpServletResponse);
            }
        }
    }

    @RequestMapping(value = "/v2/queryModel/getJtFwtc")
    @ResponseBody
    @ApiOperation(value = "获取权利人及家庭成员拥有房屋套次", notes = "获取权利人及家庭成员拥有房屋套次", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJtFwtc( @RequestBody RequestMainEntity requestMainEntity ){
        // No @CheckAccessToken. Data is a list of holder maps, passed on with the head region as
        // it is, which may be blank.
        List<Map> list = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        Map jtFwtc = null;
        try {
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            jtFwtc = queryGnService.getJtFwtc(list,xzqydm);
        } catch (Exception e) {
            // A BusinessException returns its own code, and any other exception returns "0005". In
            // both cases data is null.
            if(e instanceof BusinessException){
                BusinessException exception = (BusinessException)e;
                String ycCode = exception.getCode();
                String ycMsg = exception.getMsg();
                logger.error(ycMsg,e);
                return new ResponseMainEntity(ycCode,null);
            }else{
                logger.error("获取权利人及家庭成员拥有房屋套次失败",e);
                return new ResponseMainEntity("0005",null);
            }

        }
        return new ResponseMainEntity("0000",jtFwtc);
    }

    @RequestMapping(value = "/v2/queryModel/getAhFwtc")
    @ResponseBody
    @ApiOperation(value = "安徽查询互联网库中保存的房屋套次信息", notes = "安徽查询互联网库中保存的房屋套次信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAhFwtc( @RequestBody RequestMainEntity requestMainEntity ){
        // No @CheckAccessToken; pass-through that always answers "0000".
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        List<Map> ahFwtc = null;
        ahFwtc = queryGnService.getAhFwtc(map);
        return new ResponseMainEntity("0000",ahFwtc);
    }

    @RequestMapping(value = "/v2/queryModel/saveAhFwtc")
    @ResponseBody
    @ApiOperation(value = "安徽保存房屋套次信息", notes = "安徽保存房屋套次信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveAhFwtc( @RequestBody RequestMainEntity requestMainEntity ){
        // No @CheckAccessToken. The data array goes to saveAhFwtc and the reply is always "0000".
        List<Map> list = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        Map ahFwtc = null;
        ahFwtc = queryGnService.saveAhFwtc(list);
        return new ResponseMainEntity("0000",ahFwtc);
    }

    @RequestMapping(value = "/v2/queryModel/queryDzpjByPage")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "电子票据查询", notes = "蚌埠电子票据查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryDzpjByPage( @RequestBody RequestMainEntity requestMainEntity ){
        // A missing user, or one without a role, gets "1010" with null data.
        String userId = requestMainEntity.getHead().getUserGuid();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        User user = userService.selectByPrimaryKey(userId);
        if (null != user && null != user.getRole()){

            // role 888 may query all records; other users only their own
            if (user.getRole().intValue() != 888 ){
                map.put("userName",user.getUserName());
            }

            // filterPageMapByV2 prepares the paging fields in the map before the query.
            Map resultMap = queryGnService.queryDzpjByPage(PublicUtil.filterPageMapByV2(map));
            return new ResponseMainEntity("0000",resultMap);
        }else {
            return new ResponseMainEntity("1010",null);
        }
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryKtxx")
    @CheckAccessToken
    @Rzgl(czlx = "700024", czlxmc = "自然状况查询")
    @ApiOperation(value = "客体信息查询", notes = "客体信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryKtxx(@RequestBody RequestMainEntity requestMainEntity) {
        // zl is required, and a blank value throws WwException "0001" instead of returning a code.
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String zl = CommonUtil.formatEmptyValue(data.get("zl"));
        if(org.apache.commons.lang3.StringUtils.isBlank(zl)){
            throw new WwException("0001");
        }
        // The head userGuid is added to data for the service.
        data.put("userGuid",requestMainEntity.getHead().getUserGuid());
        Map resultMap = queryGnService.getKtxx(data);

        // The code comes from the service map's "code" and the data from its "gxYyKtxxList" entry.
        String code = resultMap.get("code").toString();
        return new ResponseMainEntity(code, resultMap.get("gxYyKtxxList"));
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwcqFjxx")
    @CheckAccessToken
    @ApiOperation(value = "查询房屋产权附件信息", notes = "查询房屋产权附件信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwcqFjxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"qlrmc\":\"权利人名称(精确查询)\",\"qlrzjh\":\"权利人证件号\"}}",
                                                                                     value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":[{\"bdcqzh\":\"苏(2016)示例市不动产权第0000001号\",\"clxx\":[{\"clsl\":1,\"clmc\":\"不动产登记申请书\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a248248a8c84b86c6000550005\",\"fjmc\":\"442-034-K-1-001.pdf\"}]}],\"qlrmc\":\"张三、李四\",\"jzmj\":\"104.4\",\"zl\":\"示例市示例小区1幢101室\"}]}"
                                                                                             ) String cs) {
        // Defaults to "2001". A request without any of qlrmc, qlrzjh or zl, or without a head
        // userGuid, returns "2001" with null data.
        String code = "2001";
        Map fwcqFjxxDataEntity = null;
        StringBuilder errorMsg = new StringBuilder();
        Map<String,String> requestFwcqFjxx = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);

        boolean flag = requestFwcqFjxx != null && (StringUtils.isNotBlank(requestFwcqFjxx.get("qlrmc"))
                || StringUtils.isNotBlank(requestFwcqFjxx.get("qlrzjh")) || StringUtils.isNotBlank(requestFwcqFjxx.get("zl")))
                && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid());

        if (flag) {
            fwcqFjxxDataEntity = queryGnService.getFwcqFjxx(requestFwcqFjxx);
            // code and msg move from the service map into the head and are removed from data. Only
            // a code other than "0000" carries the message.
            code = CommonUtil.formatEmptyValue(fwcqFjxxDataEntity.get("code"));
            errorMsg.append(CommonUtil.formatEmptyValue(fwcqFjxxDataEntity.get("msg")));
            fwcqFjxxDataEntity.remove("code");
            fwcqFjxxDataEntity.remove("msg");
        }
        if (StringUtils.equals(code, "0000"))
            return new ResponseMainEntity(code, fwcqFjxxDataEntity);
        else {
            return new ResponseMainEntity(code, errorMsg, fwcqFjxxDataEntity);
        }
    }

    @RequestMapping(value = "/v2/queryModel/sdsjBdcxxCx")
    @CheckAccessToken
    @ResponseBody
    @Rzgl(czlx = "700051", czlxmc = "房屋套次查询")
    @ApiOperation(value = "市大数据不动产信息查询接口", notes = "市大数据不动产信息查询接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity sdsjBdcxxCx( @RequestBody RequestMainEntity requestMainEntity) {
        // Code and data both come from the service map.
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map returnMap = queryGnService.getSdsjBdcxx(map);
        code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    @RequestMapping(value = "/v2/queryModel/postloanQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "银行贷后登记簿查询", notes = "银行贷后登记簿查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity postloanQuery( @RequestBody RequestMainEntity requestMainEntity) {
        // Region order: data xzqydm, then head xzqydm, then the deployment unit. The result is
        // written back into data before the call.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        if(StringUtils.isBlank(xzqydm))
            xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        map.put("xzqydm",xzqydm);
        Map returnMap = queryGnService.getLoanDjbcxx(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    @RequestMapping(value = "/v2/queryModel/postloanListQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "银行贷后登记簿列表查询", notes = "银行贷后登记簿列表查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity postloanListQuery( @RequestBody RequestMainEntity requestMainEntity) {
        // Same region fallback as postloanQuery, written back into data.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        if(StringUtils.isBlank(xzqydm))
            xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        map.put("xzqydm",xzqydm);
        Map returnMap = queryGnService.postloanListQuery(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    @RequestMapping(value = "/v2/queryModel/prePostloanQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "银行贷前登记簿查询", notes = "银行贷前登记簿查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity prePostloanQuery( @RequestBody RequestMainEntity requestMainEntity) {
        // Same region fallback as postloanQuery, written back into data.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        if(StringUtils.isBlank(xzqydm))
            xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        map.put("xzqydm",xzqydm);
        Map returnMap = queryGnService.getPreLoanDjbxx(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/bankPushInfoQuery", method = RequestMethod.POST)
    @ApiOperation(value = "银行推送信息模块查询v2版", notes = "银行推送信息模块查询v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity bankPushInfoQuery(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        logger.info("/v2/queryModel/bankPushInfoQuery:入参:{}", PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        if(StringUtils.isBlank(xzqydm))
            xzqydm = requestData.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        map.put("xzqydm",xzqydm);
        // user comes from the request head, otherwise from the session stored in redis
        User user = null;
        // Head userGuid first, otherwise the session from Redis. Either way the full user record
        // comes from selectUserInfoByPrimaryKey.
        if(requestData.getHead() != null && StringUtils.isNotBlank(requestData.getHead().getUserGuid())){
            user = userService.selectUserInfoByPrimaryKey(requestData.getHead().getUserGuid());
        }else{
            user = loginModelService.getSessionFromRedis(request);
            if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
                user = userService.selectUserInfoByPrimaryKey(user.getUserGuid());
            }else{
                logger.info("/v2/queryModel/getDzzzFy:USER获取失败:{}", PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
            }
        }
        Map returnMap = new HashMap();
        String code;
        // Without a resolved user the reply is "1022" with null data, since returnMap is then
        // empty.
        if(user != null  && StringUtils.isNotBlank(user.getUserGuid())){
            returnMap = queryGnService.getBankPushinfo(map, user);
            code = returnMap.get("code").toString();
        } else {
            code = "1022";
        }
        return new ResponseMainEntity(code, returnMap.get("data"));
    }


    @RequestMapping("/v2/queryModel/cqxxPdfByQlrCk")
    @ResponseBody
    @Rzgl(czlx = "600014", czlxmc = "不动产登记信息查询结果证明")
    @CheckAccessToken
    @ApiOperation(value = "不动产登记信息查询结果证明查看", notes = "不动产登记信息查询结果证明附件v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity cqxxPdfByQlrCk(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        // Builds a query-result proof for a holder across regions and returns it as page images,
        // or on one deployment as a filtered list or a saved file. The count check runs before any
        // property query.
        User user = null;
        Map reqMap1 = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("reqMap1入參=="+ JSON.toJSONString(reqMap1));
        String qydm=   MapUtils.getString(reqMap1,"xzqydm","");
        String qlrmc = MapUtils.getString(reqMap1,"qlrmc");
        String qlrzjh = MapUtils.getString(reqMap1,"qlrzjh");
        String userGuid = requestData.getHead().getUserGuid();
        // Needs either both qlrmc and qlrzjh, or a head userGuid. Otherwise the reply is "9999"
        // with an empty map.
        if ((StringUtils.isBlank(qlrmc) || StringUtils.isBlank(qlrzjh)) && StringUtils.isBlank(userGuid)) {
            return new ResponseMainEntity("9999", new HashMap());
        }
        //先从redis 取 参数中没有userGuid时，user为空需从redis取
        if (StringUtils.isBlank(userGuid)) {
            // When name or id number is missing, the session user's values replace both in the
            // local variables and in the request map.
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
                if(StringUtils.isBlank(qlrmc)||StringUtils.isBlank(qlrzjh)){
                    qlrmc = userRedis.getRealName();
                    reqMap1.put("qlrmc", qlrmc);
                    qlrzjh = userRedis.getUserZjid();
                    reqMap1.put("qlrzjh", qlrzjh);
                }
            } else {
                logger.info("/v2/queryModel/cqxxPdfByQlrCk:USER获取失败:{}", userGuid);
            }
        }

        List<String> zzbsContent = new ArrayList<>();
        String code = "0000";
        Map reqMap = new HashMap();
        reqMap.put("userGuid", userGuid);
        logger.info("queryModel/cqxxPdfByQlrCk:reqMap:{}",JSON.toJSONString(reqMap));
        if (StringUtils.isNotBlank(userGuid)) {
            // 判断次数问题
            String slbh = PublicUtil.getBusinessOrder();
            // yzDycs checks the count for operation "900003". The generated order number slbh
            // names the folder, is the QR content and is printed on the proof.
            code = checkUserGuidDycs.yzDycs(userGuid, "900003");
            String message = AppConfig.getPlaceholderValue((String) CodeUtil.RESP_INFO.get(code));

            //生成文件保存到目录中
            final int imageHeight = 700; // 指定图像高度
            final int lineHeight = 30; // 指定每行的高度
            // 计算可以容纳的最大文本行数
            final int everyLine = imageHeight / lineHeight;

            // The folder sits under upload.path, or under catalina.home/egov-home/bdc/data, with
            // date directories and the order number. It is created before the count result is
            // checked.
            String filePath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "static"+ File.separator + "images" + File.separator + slbh, "fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath = null;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator  + filePath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator  + "data" + File.separator + filePath);
            }
            if (!parentPath.exists()) {
                //创建目录
                boolean mkdirs = parentPath.mkdirs();
                logger.debug("mkdirs:{}",mkdirs);
            }

            if(!StringUtils.equals("0000",code)){
                logger.info("queryModel/cqxxPdfByQlrCk:yzDycs:{}",code);
                return new ResponseMainEntity(code, zzbsContent);
            }


            if (StringUtils.equals("0000", code)) {
                String fwqsxxCode = "0000";
                String ftlName = "yangzhou" + File.separator + "bdcdjxxCxjgzm.ftl";
                user = userService.selectByPrimaryKey(userGuid);
                logger.info("queryModel/cqxxPdfByQlrCk:user:{}",JSON.toJSONString(user));
                // 权利人名称或证件号有一个为空且用户存在时，取用户信息
                if (user != null&&StringUtils.isAnyBlank(qlrmc, qlrzjh)) {
                    // When either name or id number is blank, the user record replaces both.
                    qlrmc = user.getRealName();
                    qlrzjh = user.getUserZjid();
                }
                List<Map> cqxxList = new ArrayList<>();
                // Deployments outside the five listed units query certificates per region through
                // the qlr interface. The five listed units use analysis.searchFc.url through
                // getFwqsxxData.
                if (!(StringUtils.equals("321000", Constants.register_dwdm) || StringUtils.equals("321012", Constants.register_dwdm) || StringUtils.equals("321081", Constants.register_dwdm) || StringUtils.equals("321084", Constants.register_dwdm) || StringUtils.equals("321023", Constants.register_dwdm))) {
                    //查权属信息
                    String jkgjz = "wwsq.query.cqzxx.qlr.url";
                    // The region codes returned by getXzqydmListByJkgjz for this interface key.
                    List<String> xzqydmAll = jkglModelService.getXzqydmListByJkgjz(jkgjz);
                    if (StringUtils.equals("321000", Constants.register_dwdm) || StringUtils.equals("321012", Constants.register_dwdm) || StringUtils.equals("321081", Constants.register_dwdm) || StringUtils.equals("321084", Constants.register_dwdm) || StringUtils.equals("321023", Constants.register_dwdm)) {//特殊的县区
                        for (String xzqydm : xzqydmAll) {
                            if (StringUtils.isNotBlank(qydm) && StringUtils.equals(xzqydm, qydm)) {
                                xzqydmAll = new ArrayList<>();
                                xzqydmAll.add(qydm);
                            }
                        }
                        if (StringUtils.equals("321000", qydm)) {
                            xzqydmAll.add("321012");
                        } else if (StringUtils.equals("321012", qydm)) {
                            xzqydmAll.add("321000");
                        }
                    }
                    logger.info("queryModel/cqxxPdfByQlrCk:xzqydmAll:{}",JSON.toJSONString(xzqydmAll));
                    // For each region, certificates are fetched with gxrmc and gxrzjh.
                    for (String xzqydm : xzqydmAll) {
                        Map<String, String> requestCqzsOne = new HashMap<>();
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                        logger.info("queryModel/cqxxPdfByQlrCk:jkglModel:{}",JSON.toJSONString(jkglModel));
                        requestCqzsOne.put("gxrmc", qlrmc);
                        requestCqzsOne.put("gxrzjh", qlrzjh);
                        List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = applyQueryThirdCqzxxCurrencyService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
                        if (CollectionUtils.isNotEmpty(njGtDjCqxxList)) {
                            logger.info("queryModel/cqxxPdfByQlrCk:njGtDjCqxxList:{}",JSON.toJSONString(njGtDjCqxxList));
                            List<String> xzqydmList = new ArrayList<>();
                            xzqydmList.add(xzqydm);
                            String jkgjzXzql = "wwsq.query.bdcdyh.xzql.url";
                            List<Map> xzqlList = new ArrayList<>();
                            for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                // Rows whose bdcdybh and bdcdyh are both blank get no restriction
                                // lookup.
                                if (!StringUtils.isNotBlank(cqzxxData.getBdcdybh()) && !StringUtils.isNotBlank(cqzxxData.getBdcdyh())) {
                                    continue;
                                }
                                Map xzqlCs = new HashMap(3);
                                xzqlCs.put("bdcdyh", cqzxxData.getBdcdyh());
                                xzqlCs.put("bdcdybh", cqzxxData.getBdcdybh());
                                xzqlCs.put("xmid", cqzxxData.getXmid());
                                xzqlList.add(xzqlCs);
                            }
                            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
                            if (CollectionUtils.isNotEmpty(xzqlList)) {
                                Map requestXzql = new HashMap(1);
                                requestXzql.put("xzqlList", xzqlList);
                                // The restriction lookups for this region go out as one
                                // multithreaded batch.
                                xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjzXzql, xzqydmList, ResponseXzqlMainEntity.class);

                            }
                            if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                                Map<String, ResponseXzqlMainEntity> childs = new HashMap<>();
                                for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                                    // Results are keyed by yxmid and matched to certificates by
                                    // xmid. A certificate with no match gets an empty entity, so
                                    // its lists are empty.
                                    childs.put(xzqlMainEntity.getYxmid(), xzqlMainEntity);
                                }
                                for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                        ResponseXzqlMainEntity xzqlMainEntity = childs.get(cqzxxData.getXmid());
                                        if (xzqlMainEntity == null) {
                                            xzqlMainEntity = new ResponseXzqlMainEntity();
                                        }
                                        // Fields are wrapped with "<br/>" for the table: 5
                                        // characters for most, 10 for syqrZjh and bdcdyh.
                                        cqzxxData.setSyqr(zdzfchh(cqzxxData.getSyqr(),5));
                                        cqzxxData.setSyqrZjh(zdzfchh(cqzxxData.getSyqrZjh(),10));
                                        cqzxxData.setZl(zdzfchh(cqzxxData.getZl(),5));
                                        cqzxxData.setBdcdyh(zdzfchh(cqzxxData.getBdcdyh(),10));
                                        cqzxxData.setBdcqzhs(zdzfchh(cqzxxData.getBdcqzhs(),5));
                                        cqzxxData.setGhytmc(zdzfchh(cqzxxData.getGhytmc(),5));
                                        Map cqxxMap = PublicUtil.getBeanByJsonObj(cqzxxData, HashMap.class);
                                        // Defaults are sfyg "N" and qtqlxxRowspan "DY". It becomes
                                        // "CF" when there is no dyxx but there is cfxx.
                                        cqxxMap.put("sfyg", "N");
                                        cqxxMap.put("qtqlxxRowspan", "DY");
                                        int qtqlxxSize = 0;
                                    if(CollectionUtils.isEmpty(xzqlMainEntity.getDyxx()) && CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                                        cqxxMap.put("qtqlxxRowspan", "CF");
                                    }

                                    List<String> zszt = new ArrayList<>();
                                        if (CollectionUtils.isNotEmpty(xzqlMainEntity.getDyxx())) {
                                            zszt.add("抵押");
                                            for (ResponseDyxxEntity dyxx : xzqlMainEntity.getDyxx()) {
                                                dyxx.setDyqr(zdzfchh(dyxx.getDyqr(),5));
                                                dyxx.setBdcdjzmh(zdzfchh(dyxx.getBdcdjzmh(),5));
                                                dyxx.setDbfw(zdzfchh(dyxx.getDbfw(),5));
                                                dyxx.setBdcjz(zdzfchh(dyxx.getBdcjz(),10));
                                                dyxx.setDjsj(zdzfchh(dyxx.getDjsj(),10));
                                                dyxx.setDykssj(zdzfchh(dyxx.getDykssj(),10));
                                                dyxx.setDyjssj(zdzfchh(dyxx.getDyjssj(),10));
                                            }
                                            // qtqlxxSize counts each present section's entries
                                            // plus one header row: 2 dyxx and 1 cfxx give 3 + 2 =
                                            // 5, one cfxx alone gives 2, and none gives 0.
                                            qtqlxxSize = xzqlMainEntity.getDyxx().size() + 1;
                                            cqxxMap.put("dyqxxSize", xzqlMainEntity.getDyxx().size() + 1);
                                            cqxxMap.put("dyxxList", xzqlMainEntity.getDyxx());
                                        }

                                        if (CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                                            zszt.add("查封");
                                            for (ResponseCfxxEntity cfxx : xzqlMainEntity.getCfxx()) {
                                                cfxx.setCflx(zdzfchh(cfxx.getCflx(),5));
                                                cfxx.setCfjg(zdzfchh(cfxx.getCfjg(),5));
                                                cfxx.setSqzxr(zdzfchh(cfxx.getSqzxr(),5));
                                                cfxx.setXzsqs(zdzfchh(cfxx.getXzsqs(),5));
                                                cfxx.setDjsj(zdzfchh(cfxx.getDjsj(),10));
                                                cfxx.setCfkssj(zdzfchh(cfxx.getCfkssj(),10));
                                                cfxx.setCfjssj(zdzfchh(cfxx.getCfjssj(),10));
                                            }
                                            qtqlxxSize = qtqlxxSize + xzqlMainEntity.getCfxx().size() + 1;
                                            cqxxMap.put("cfxxSize", xzqlMainEntity.getCfxx().size() + 1);
                                            cqxxMap.put("cfxxList", xzqlMainEntity.getCfxx());

                                        }
                                        cqxxMap.put("qtqlxxSize", qtqlxxSize);
                                        // ygxx and ydyxx entries are flattened into ";"-joined
                                        // strings and wrapped per column. Missing certificate
                                        // numbers read "无证明号".
                                        if (CollectionUtils.isNotEmpty(xzqlMainEntity.getYgxx()) || CollectionUtils.isNotEmpty(xzqlMainEntity.getYdyxx())) {
                                            List<String> dyr = new ArrayList<>();
                                            List<String> dyrzjh = new ArrayList<>();
                                            List<String> dyqr = new ArrayList<>();
                                            List<String> dyje = new ArrayList<>();
                                            List<String> djsj = new ArrayList<>();
                                            List<String> dykssj = new ArrayList<>();
                                            List<String> dyjssj = new ArrayList<>();
                                            List<String> bdcdjzmh = new ArrayList<>();
                                            if (CollectionUtils.isNotEmpty(xzqlMainEntity.getYdyxx())) {
                                                zszt.add("抵押");
                                                for (ResponseYdyxxEntity ydyxx : xzqlMainEntity.getYdyxx()) {
                                                    dyr.add(ydyxx.getDyr());
                                                    dyrzjh.add(ydyxx.getDyrzjh());
                                                    dyqr.add(ydyxx.getDyqr());
                                                    dyje.add(ydyxx.getDyje());
                                                    djsj.add(ydyxx.getDjsj());
                                                    dykssj.add(ydyxx.getDykssj());
                                                    dyjssj.add(ydyxx.getDyjssj());
                                                    bdcdjzmh.add(ydyxx.getBdcdjzmh());
                                                }
                                            }

                                            List<String> bdcqzmh = new ArrayList<>();
                                            List<String> ywrmc = new ArrayList<>();
                                            if (CollectionUtils.isNotEmpty(xzqlMainEntity.getYgxx())) {
                                                for (ResponseXzxxYgxxEntity ygxx : xzqlMainEntity.getYgxx()) {
                                                    ywrmc.add(ygxx.getYwrmc());
                                                    bdcqzmh.add(ygxx.getBdcqzmh());
                                                }
                                            }
                                            Map<String, String> ygydyxxMap = new HashMap<>();
                                            ygydyxxMap.put("dyr", zdzfchh(StringUtils.join(dyr,";"),5));
                                            ygydyxxMap.put("dyrzjh", zdzfchh(StringUtils.join(dyrzjh,";"),15));
                                            ygydyxxMap.put("dyqr", zdzfchh(StringUtils.join(dyqr,";"),5));
                                            ygydyxxMap.put("dyje", zdzfchh(StringUtils.join(dyje,";"),5));
                                            ygydyxxMap.put("djsj", zdzfchh(StringUtils.join(djsj,";"),10));
                                            ygydyxxMap.put("dykssj", zdzfchh(StringUtils.join(dykssj,";"),10));
                                            ygydyxxMap.put("dyjssj", zdzfchh(StringUtils.join(dyjssj,";"),10));
                                            if(CollectionUtils.isEmpty(bdcqzmh)){
                                                bdcqzmh.add("无证明号");
                                            }
                                            if(CollectionUtils.isEmpty(bdcdjzmh)){
                                                bdcdjzmh.add("无证明号");
                                            }
                                            ygydyxxMap.put("bdcqzmh", zdzfchh(StringUtils.join(bdcqzmh,";"),5));
                                            ygydyxxMap.put("bdcdjzmh", zdzfchh(StringUtils.join(bdcdjzmh,";"),5));
                                            ygydyxxMap.put("ywrmc", zdzfchh(StringUtils.join(ywrmc,";"),5));
                                            // zl and bdcdyh were wrapped above, so the "<br/>"
                                            // marks are removed and the values wrapped again at 10
                                            // and 20 for this block. The certificate map keeps the
                                            // earlier wrapping because it was copied before this
                                            // point.
                                            if(StringUtils.isNotBlank(cqzxxData.getZl())) {
                                                cqzxxData.setZl(cqzxxData.getZl().replace("<br/>",""));
                                            }
                                            if(StringUtils.isNotBlank(cqzxxData.getBdcdyh())) {
                                                cqzxxData.setBdcdyh(cqzxxData.getBdcdyh().replace("<br/>",""));
                                            }
                                            ygydyxxMap.put("zl", zdzfchh(cqzxxData.getZl(),10));
                                            ygydyxxMap.put("bdcdyh", zdzfchh(cqzxxData.getBdcdyh(),20));
                                            cqxxMap.put("ygydyxx", ygydyxxMap);
                                            cqxxMap.put("sfyg", "Y");

                                        }
                                        // zszt joins the labels found, such as "抵押,查封". "抵押"
                                        // appears twice when both dyxx and ydyxx are present.
                                        cqxxMap.put("zszt", zdzfchh(StringUtils.join(zszt,","),5));
                                        cqxxList.add(cqxxMap);
                                        // Each attached facility adds a row copied from the
                                        // certificate's map, with its own zl, ghytmc and mj.
                                        if (CollectionUtils.isNotEmpty(cqzxxData.getFsssxx())) {
                                            for (ResponseDj3CqzxxDataEntity.CqzxxFsxx cqzxxFsxx : cqzxxData.getFsssxx()) {
                                                Map cqxxFsxxMap = new HashMap(cqxxMap);
                                                cqxxFsxxMap.put("zl",zdzfchh(cqzxxFsxx.getZl(),5));
                                                cqxxFsxxMap.put("ghytmc",zdzfchh(cqzxxFsxx.getGhytmc(),5));
                                                cqxxFsxxMap.put("mj", cqzxxFsxx.getFwmj());
                                                cqxxList.add(cqxxFsxxMap);
                                            }

                                        }
                                    }
                            }
                            // When the restriction batch returned nothing, the certificates are
                            // listed with the same wrapping and sfyg "N" but without restriction
                            // fields.
                            if (CollectionUtils.isEmpty(xzqlMainEntityList)) {//无抵押查封接口
                                for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                    cqzxxData.setSyqr(zdzfchh(cqzxxData.getSyqr(),5));
                                    cqzxxData.setSyqrZjh(zdzfchh(cqzxxData.getSyqrZjh(),10));
                                    cqzxxData.setZl(zdzfchh(cqzxxData.getZl(),5));
                                    cqzxxData.setBdcdyh(zdzfchh(cqzxxData.getBdcdyh(),10));
                                    cqzxxData.setBdcqzhs(zdzfchh(cqzxxData.getBdcqzhs(),5));
                                    cqzxxData.setGhytmc(zdzfchh(cqzxxData.getGhytmc(),5));
                                    Map cqxxMap = PublicUtil.getBeanByJsonObj(cqzxxData, HashMap.class);
                                    cqxxMap.put("sfyg", "N");
                                    cqxxList.add(cqxxMap);
                                    if (CollectionUtils.isNotEmpty(cqzxxData.getFsssxx())) {
                                        for (ResponseDj3CqzxxDataEntity.CqzxxFsxx cqzxxFsxx : cqzxxData.getFsssxx()) {
                                            Map cqxxFsxxMap = new HashMap(cqxxMap);
                                            cqxxFsxxMap.put("zl",zdzfchh(cqzxxFsxx.getZl(),5));
                                            cqxxFsxxMap.put("ghytmc",zdzfchh(cqzxxFsxx.getGhytmc(),5));
                                            cqxxFsxxMap.put("mj", cqzxxFsxx.getFwmj());
                                            cqxxList.add(cqxxFsxxMap);
                                        }

                                    }
                                }
                            }


                        }
                    }

                    // Without a requested region, the first region from the list is printed on the
                    // proof.
                    qydm = StringUtils.isNotBlank(qydm) ? qydm : xzqydmAll.get(0);


                } else {
                    String jkgjz = "analysis.searchFc.url";
                    // In this branch a listed qydm narrows the regions to itself. "321000" and
                    // "321012" then add each other, so "321012" gives ["321012","321000"].
                    List<String> xzqydmAll = jkglModelService.getXzqydmListByJkgjz(jkgjz);
                    for (String xzqydm : xzqydmAll) {
                        if (StringUtils.isNotBlank(qydm) && StringUtils.equals(xzqydm, qydm)) {
                            xzqydmAll = new ArrayList<>();
                            xzqydmAll.add(qydm);
                        }
                    }
                    if (StringUtils.equals("321000", qydm)) {
                        xzqydmAll.add("321012");
                    } else if (StringUtils.equals("321012", qydm)) {
                        xzqydmAll.add("321000");
                    }
                    logger.info("queryModel/cqxxPdfByQlrCk:xzqydmAll:{}",JSON.toJSONString(xzqydmAll));
                    // Comma lists are paired by position up to the shorter list: "A,B,C" with
                    // "1,2" queries (A,1) and (B,2), each in every region.
                    if (qlrmc.contains(",") && qlrzjh.contains(",")) {
                        String[] mcStr = qlrmc.split(",");
                        String[] zjhStr = qlrzjh.split(",");
                        int minsize = mcStr.length > zjhStr.length ? zjhStr.length : mcStr.length;
                        for (int i = 0; i < minsize; i++) {
                            for (String xzqydm : xzqydmAll) {
                                List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(mcStr[i], zjhStr[i],xzqydm);
                                if (CollectionUtils.isNotEmpty(fwqsxxList)) {
                                    cqxxList.addAll(fwqsxxList);
                                }
                            }
                        }
                    } else if (StringUtils.equals("321000", Constants.register_dwdm) && StringUtils.equals("2", requestData.getHead().getOrigin())) {
                        // On unit "321000" with origin "2", only qydm is queried and the type
                        // field decides the outcome. A blank type returns the raw list without any
                        // PDF.
                        List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(qlrmc, qlrzjh,qydm);
                        if (CollectionUtils.isNotEmpty(fwqsxxList)) {
                            cqxxList.addAll(fwqsxxList);
                        }
                        logger.info("扬州产权结果过滤前："+ JSON.toJSONString(cqxxList));
                        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(reqMap1.get("type")))){
                            return new ResponseMainEntity(code, cqxxList);
                        }
                        else {
                            if (StringUtils.equals("show",CommonUtil.formatEmptyValue(reqMap1.get("type")))||StringUtils.equals("download",CommonUtil.formatEmptyValue(reqMap1.get("type")))){
                                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap1.get("bdcdyh")))){
                                    logger.info("扬州产权结果根据bdcdy过滤"+CommonUtil.formatEmptyValue(reqMap1.get("bdcdyh")));
                                    // bdcdyh must equal the row's value after "<br/>" removal,
                                    // while bdcqzhs need only be contained in the row's value.
                                    cqxxList = cqxxList.stream().filter(e -> StringUtils.equals(StringUtils.replaceAll(MapUtils.getString(e, "bdcdyh"),"<br/>",""), CommonUtil.formatEmptyValue(reqMap1.get("bdcdyh")))).collect(Collectors.toList());
                                }
                                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap1.get("bdcqzhs")))){
                                    logger.info("扬州产权结果根据产权证号过滤："+ StringUtils.replaceAll(MapUtils.getString(reqMap1, "bdcqzhs"),"<br/>",""));
                                    cqxxList = cqxxList.stream().filter(e -> StringUtils.contains(StringUtils.replaceAll(MapUtils.getString(e, "bdcqzhs"),"<br/>",""), StringUtils.replaceAll(MapUtils.getString(reqMap1, "bdcqzhs"),"<br/>",""))).collect(Collectors.toList());
                                }
                                logger.info("扬州产权结果过滤后："+ JSON.toJSONString(cqxxList));
                            }else if (StringUtils.equals("search",CommonUtil.formatEmptyValue(reqMap1.get("type")))||StringUtils.equals("download",CommonUtil.formatEmptyValue(reqMap1.get("type")))){
                                // Type "search" filters by contained bdcqzhs and returns the list
                                // without rendering a PDF.
                                logger.info("扬州产权结果根据产权证号过滤："+CommonUtil.formatEmptyValue(reqMap1.get("bdcqzhs")));
                                cqxxList = cqxxList.stream().filter(e -> StringUtils.contains(StringUtils.replaceAll(MapUtils.getString(e, "bdcqzhs"),"<br/>",""), CommonUtil.formatEmptyValue(reqMap1.get("bdcqzhs")))).collect(Collectors.toList());
                                logger.info("扬州产权结果过滤后："+ JSON.toJSONString(cqxxList));
                                return new ResponseMainEntity(code, cqxxList);
                            }
                        }
                    } else {
                        for (String xzqydm : xzqydmAll) {
                            List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(qlrmc, qlrzjh,xzqydm);
                            if (CollectionUtils.isNotEmpty(fwqsxxList)) {
                                cqxxList.addAll(fwqsxxList);
                            }
                        }
                    }
                    // The proof names the requested region, or the deployment unit, and uses the
                    // yzbdcdjxxCxjgzm.ftl template.
                    qydm = StringUtils.isNotBlank(qydm) ? qydm : Constants.register_dwdm;

                    ftlName = "yangzhou" + File.separator + "yzbdcdjxxCxjgzm.ftl";
                }
                byte[] pdfByte = null;
                Map returnMap = new HashMap();
                //特殊扬州处理
                if(StringUtils.equals("321000", Constants.register_dwdm)&&cqxxList.size()>0){
                    // On unit "321000", mj is cut to start at its first "房": "车库10房屋90" becomes
                    // "房屋90", and a value without "房" is unchanged.
                    for(Map map:cqxxList){
                        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("mj")))){
                        String substring = CommonUtil.formatEmptyValue(map.get("mj")).substring(
                                CommonUtil.formatEmptyValue(map.get("mj")).contains("房") ? CommonUtil.formatEmptyValue(map.get("mj")).indexOf("房") : 0
                        );
                        map.put("mj",substring);
                        }

                    }
                }
                returnMap.put("cqxxList", cqxxList);
                returnMap.put("qlrmc", qlrmc);
                // The id number is wrapped every 10 characters.
                returnMap.put("qlrzjh", zdzfchh(qlrzjh,10));
                returnMap.put("slbh", slbh);
                returnMap.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
                // The QR image for slbh is embedded in the template and deleted after rendering; a
                // failed delete is only logged.
                String pathName =pdfPrintService.getErmUrl(slbh);
                returnMap.put("imgSrc", "file:///" + pathName);
                returnMap.put("xzqh", qydm);
                if(StringUtils.equals("321081", qydm)){
                    returnMap.put("xzqhmc", "仪征市");
                }
                else if(StringUtils.equals("321084", qydm)){
                    returnMap.put("xzqhmc", "高邮市");
                } else if(StringUtils.equals("321023",qydm)){
                    returnMap.put("xzqhmc", "宝应县");
                }
                logger.info("queryModel/cqxxPdfByQlrCk:returnMap:{}",JSON.toJSONString(returnMap));
                // Same background-image choice as the other proofs, read from its own property.
                String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bdcdjxxCxjgzm");
                logger.info("queryModel/cqxxPdfByQlrCk:bcddjbcxzmBg:{}",bcddjbcxzmBg);
                if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                    pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                } else {
                    pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                }
                File tempCodeName = new File(pathName);
                if (tempCodeName.exists()){
                    if (!tempCodeName.delete()) {
                            logger.error("临时二维码图片删除失败:{}", pathName);
                    }
                }
                // The request map and the final template data are logged under operation "900003".
                logAspect.saveLog(userGuid, "900003", "扬州不动产查询", JSON.toJSONString(reqMap), JSON.toJSONString(returnMap));
                // On unit "321000" with origin "2" and both type and bdcqzhs set, "show" returns
                // page images and "download" saves the PDF and returns a new Fjxx record. Other
                // types fall through to page images.
                if (StringUtils.equals("321000",Constants.register_dwdm)&&StringUtils.equals("2", requestData.getHead().getOrigin())) {
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap1.get("type"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(reqMap1.get("bdcqzhs")))){
                        if (StringUtils.equals("show",CommonUtil.formatEmptyValue(reqMap1.get("type")))) {
                            try {
                                List<byte[]> zzbsContentByte = PdfAndPngConvertUtil.pdfToimages(pdfByte);
                                for (byte[] bytes : zzbsContentByte) {
                                    zzbsContent.add("data:image/png;base64," + Base64.getEncoder().encodeToString(bytes));
                                }
                            } catch (Exception e) {
                                logger.error("zzxxZzxtByZzbs,pdfToimages:{}", e);
                            }
                            return new ResponseMainEntity(code, zzbsContent);

                        } else if (StringUtils.equals("download",CommonUtil.formatEmptyValue(reqMap1.get("type")))) {
                            //保存下载附件
                            FileUtil.byte2File(pdfByte, parentPath.getPath(), "扬州不动产"+ QueryGnServiceImpl.getNowDate() +".pdf");
                            // The PDF is written into the folder made earlier and registered as an
                            // Fjxx record of type "yangzhoubdccx". One generated id serves as both
                            // xmid and sqid.
                            Fjxx fjxx = new Fjxx();
                            String xmid = UUID.hex32();
                            fjxx.setXmid(xmid);
                            fjxx.setSqid(xmid);
                            fjxx.setCreateDate(new Date());
                            fjxx.setCreateUser(user.getUserGuid());
                            fjxx.setFjmc("扬州不动产"+ QueryGnServiceImpl.getNowDate() +".pdf");
                            fjxx.setFilemc("扬州不动产"+QueryGnServiceImpl.getNowDate());
                            fjxx.setFjid(UUIDGenerator.generate());  //文档key
                            fjxx.setFjlx("yangzhoubdccx");  //附件类型
                            fjxx.setFilepath(filePath);  //文件所在路径
                            fjService.saveFjxx(fjxx, "");
                            return  new ResponseMainEntity(code, fjxx);
                        }
                    }
                }


                // Default reply: each PDF page becomes a PNG data URI. A conversion error is
                // logged and the list comes back empty.
                if (pdfByte != null) {
                    try {
                        List<byte[]> zzbsContentByte = PdfAndPngConvertUtil.pdfToimages(pdfByte);

                        for (byte[] bytes : zzbsContentByte) {
                            zzbsContent.add("data:image/png;base64," + Base64.getEncoder().encodeToString(bytes));
                        }
                    } catch (Exception e) {
                        logger.error("zzxxZzxtByZzbs,pdfToimages:{}", e);
                    }
                }
            }
        }
        // Also reached when no userGuid could be resolved, giving "0000" with an empty list.
        return new ResponseMainEntity(code, zzbsContent);

    }

    /**
     * Copies a file to the response in 1024-byte chunks and, when yzDelete is true, deletes the
     * file afterwards. A missing file writes nothing.
     */
    private void outPutStream(boolean yzDelete, String basePath, HttpServletResponse httpServletResponse) {
        File parentPath = new File(basePath);
        if (parentPath.exists()){
            OutputStream outputStream = null;
            FileInputStream fileInputStream = null;
            try {
                outputStream = httpServletResponse.getOutputStream();
                //通过文件路径读取文件
                fileInputStream =new FileInputStream(parentPath);
                //2）创建缓冲区
                byte[] buffer=new byte[1024];
                //3）循环读取文件内容
                int i= -1;
                while((i=fileInputStream.read(buffer))!=-1){
                    //4）将输入流写入到输出流
                    outputStream.write(buffer,0,i);
                }
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                logger.error("basePath：{},outPutStream",basePath,e);
            } finally {
                if (outputStream!=null){
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("basePath：{},outPutStream",basePath,e);
                    }
                }
                if (fileInputStream!=null){
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        logger.error("basePath：{},outPutStream",basePath,e);
                    }
                }
                if (Boolean.TRUE.equals(yzDelete) && !parentPath.delete()) {
                    logger.error("临时二维码图片删除失败:{}",basePath);
                }
            }
        }
    }

    /**
     * Inserts "<br/>" after every zdwz characters, and blank or null input returns "". With width
     * 5, "ABCDEFGHIJKL" (12 characters) needs (12-1)/5 = 2 breaks, placed at 5 and 5*2+5 = 15,
     * giving "ABCDE<br/>FGHIJ<br/>KL". Exactly 10 characters give one break, "ABCDE<br/>FGHIJ",
     * with none at the end.
     */
    private String zdzfchh(String hhzfc, int zdwz){
        if (StringUtils.isBlank(hhzfc)){
            hhzfc = "";
        }
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz){
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // 需要添加几个换行符
            for(int i = 1; i <= (num-1)/zdwz; i++){
                sb.insert(zdwz*i+(i-1)*"<br/>".length(), "<br/>");
                //注意每次添加了字符，下标位置会有变化
            }
            hhzfc = sb.toString();
        }

        return hhzfc;
    }

    /**
     * 宣城地籍图查询
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/getDjtxxByPage")
    @CheckAccessToken
    @ResponseBody
    @Rzgl(czlx = "800091", czlxmc = "宣城地籍图查询")
    @ApiOperation(value = "宣城地籍图查询", notes = "宣城地籍图查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getDjtxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Adds origin and interface key "djturl" to data. Code and msg come from the service map;
        // the code is removed from data only on "0000", while msg stays in data.
        String code="";
        //接口返回信息
        StringBuilder errorMsg = new StringBuilder();
        String origin=requestMainEntity.getHead().getOrigin();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        map.put("origin", origin);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        map.put("jkgjz","djturl");
        Map resultMap=queryGnService.getDjtxx(map);
        code= CommonUtil.formatEmptyValue(resultMap.get("code"));
        errorMsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
        if (StringUtils.equals("0000",CommonUtil.formatEmptyValue(resultMap.get("code")))){
            resultMap.remove("code");
        }
        return new ResponseMainEntity(code, errorMsg,resultMap);
    }

    /**
     * 南通有房无房真伪验证
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/yfwfzmzwcxNt")
    @CheckAccessToken
    @ResponseBody
    @Rzgl(czlx = "800091", czlxmc = "南通有房无房真伪验证")
    @ApiOperation(value = "南通有房无房真伪验证", notes = "南通有房无房真伪验证", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity yfwfzmzwcxNt(@RequestBody RequestMainEntity requestMainEntity) {
        // Any non-blank msg from the service turns the reply into "9999" carrying the message;
        // otherwise it is "0000". The msg also stays in data.
        String code = "0000";
        //接口返回信息
        StringBuilder errorMsg = new StringBuilder();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap=queryGnService.yfwfzmzwcxNt(map);
        //如果接口有异常
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("msg")))) {
            errorMsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
            code = "9999";
        }
        return new ResponseMainEntity(code, errorMsg,resultMap);
    }


    /**
     * 首次登记证明查询
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/scdjzmcxQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "首次登记证明查询", notes = "首次登记证明查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity scdjzmcxQuery(@RequestBody RequestMainEntity requestMainEntity) {

        // Same region fallback as the loan queries. userGuid is read from data, not from the head.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map, "xzqydm", "");
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm= Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        String userGuid = MapUtils.getString(map, "userGuid", "");
        if (StringUtils.isNoneBlank(userGuid)){
            // Head role 2 uses the user's real name and id number. Other roles use the
            // organization name and getOrganizeTyXyDm. Values are written only when both are
            // non-blank; otherwise the caller's own qlrmc and qlrzjh stay.
            if(2 == requestMainEntity.getHead().getRole()){
                User user = userService.selectByPrimaryKey(userGuid);
                if(null!=user && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())){
                    map.put("qlrmc", user.getRealName());
                    map.put("qlrzjh", user.getUserZjid());
                }
            }else {
                UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(userGuid,requestMainEntity.getHead().getRole());
                if(null!=userAndOrganize && StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm())){
                    map.put("qlrmc", userAndOrganize.getOrganizeName());
                    map.put("qlrzjh", userAndOrganize.getOrganizeTyXyDm());
                }
            }
        }
        // Code and data come from the service map.
        Map returnMap = queryGnService.getScdjzmxx(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    /**
     * 档案查询（常州）
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/daxxQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "档案信息查询（常州）", notes = "档案信息查询（常州）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity daxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // Same region fallback as the loan queries, written back into data.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map, "xzqydm", "");
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm= Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        Map returnMap = queryGnService.queryDaxx(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    /**
     * 坐落查询宗地信息
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/tdxxQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "1.1.通过坐落查询宗地信息接口 【南通大市】", notes = "1.1.通过坐落查询宗地信息接口 【南通大市】", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity tdxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        //接口返回信息
        StringBuilder errorMsg = new StringBuilder();

        String xzqydm = MapUtils.getString(map, "xzqydm", "");
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm= Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        Map returnMap = queryGnService.queryTdxx(map);
        String code = CommonUtil.formatEmptyValue(returnMap.get("code"));

        // code and msg move into the head and are removed from data; a blank msg leaves the head
        // message empty.
        returnMap.remove("code");
        String msg = CommonUtil.formatEmptyValue(returnMap.get("msg"));
        returnMap.remove("msg");
        if (StringUtils.isNotBlank(msg)){
            errorMsg.append(msg);
        }

        return new ResponseMainEntity(code, errorMsg, returnMap);
    }


    /**
     * 产权查询
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = {"/v2/queryModel/cqxxQuery"})
    @CheckAccessToken
    @Rzgl(czlx = "700025", czlxmc = "产权查询")
    public ResponseMainEntity cqxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // Data is read as a bean for the criteria and as a map for paging through
        // PublicUtil.getPageable.
        RequestCqxxEntity requestCqxxEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqxxEntity.class);
        Pageable pageable = PublicUtil.getPageable(PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class));

        logger.info("/v2/queryModel/cqxxQuery requestCqxxEntity:{}", JSONObject.toJSONString(requestCqxxEntity));
        Map returnMap = new HashMap<>();

        //安徽专项
        User user = new User();
        // Without a head userGuid an empty User is used, and its role then reads as the text
        // "null".
        String userGuid = requestMainEntity.getHead().getUserGuid();
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        String role = String.valueOf(user.getRole());
        // The parent role comes from roleService for the user's role.
        String parentRole = String.valueOf(roleService.selectBelongRoleByRole(user.getRole()));
        logger.info("/v2/queryModel/cqxxQuery role:{} , parentRole:{}", role, parentRole);

        // The checks below apply only when the deployment unit appears in same_dwdm_enum_ah. Other
        // deployments go straight to the query and get "0000".
        boolean ah = StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm);
        logger.info("/v2/queryModel/cqxxQuery ah:{}", ah);
        if (ah) {
            //放行的角色，如果没有配置，默认都不放行
            String ah_cqcx_accessrole = AppConfig.getProperty("ah.cqcx.accessrole");
            // An unset ah.cqcx.accessrole blocks every role with "2333".
            if (StringUtils.isBlank(ah_cqcx_accessrole)){
                return new ResponseMainEntity("2333", returnMap);
            }
            // A comma list of role ids; either the role or its parent role must be in it, else
            // "2333".
            Set<String> roles = Sets.newHashSet(StringUtils.split(ah_cqcx_accessrole,","));
            //角色及上级角色都不在放行角色中则不放行
            if (!roles.contains(role) && !roles.contains(parentRole)){
                return new ResponseMainEntity("2333", returnMap);
            }
            //定义单位常亮
            boolean isFd = StringUtils.equals("340122",Constants.register_dwdm);
            boolean isBb = StringUtils.equals("340300",Constants.register_dwdm);
            boolean isBz = StringUtils.equals("341600",Constants.register_dwdm);
            boolean isHf = StringUtils.equals("340100",Constants.register_dwdm);
            boolean isSc = StringUtils.equals("341523",Constants.register_dwdm);
            // These unit flags decide isFycx. Four units accept role or parent role "10", one only
            // its own role "17", and one only its own role "9".
            boolean isWanzhiAndWuhu = StringUtils.equals("340221",Constants.register_dwdm);
            //是否为法院查询
            boolean isFycx = (isFd || isBb || isBz || isWanzhiAndWuhu) && (StringUtils.equals(role, "10")|| StringUtils.equals(parentRole,"10")) ||
                    ( isHf && StringUtils.equals(role, "17")) || (isSc && StringUtils.equals(role, "9"));
            //是否传入权利人名称
            boolean qlrmc = StringUtils.isNoneBlank(requestCqxxEntity.getQlrmc()) || StringUtils.isNoneBlank(requestCqxxEntity.getQlrmcmh());
            //是否传入权利人证件号
            boolean qlrzjh = StringUtils.isNoneBlank(requestCqxxEntity.getQlrzjh()) || StringUtils.isNoneBlank(requestCqxxEntity.getQlrzjhmh());
            //是否传入产权证号
            boolean cqzh = StringUtils.isNoneBlank(requestCqxxEntity.getCqzh()) || StringUtils.isNoneBlank(requestCqxxEntity.getCqzhmh());
            //是否传入坐落
            boolean zl = StringUtils.isNoneBlank(requestCqxxEntity.getZl()) || StringUtils.isNoneBlank(requestCqxxEntity.getZlmh());
            //是否传入模糊
            boolean containsMhcx = StringUtils.isNoneBlank(requestCqxxEntity.getQlrmcmh()) || StringUtils.isNoneBlank(requestCqxxEntity.getQlrzjhmh())
                    || StringUtils.isNoneBlank(requestCqxxEntity.getCqzhmh()) || StringUtils.isNoneBlank(requestCqxxEntity.getZlmh());
            logger.info("/v2/queryModel/cqxxQuery isFycx:{} , qlrmc:{} , qlrzjh:{} , cqzh:{} , zl:{}, containsMhcx:{} ",isFycx,qlrmc,qlrzjh,cqzh,zl,containsMhcx);
            // isFycx callers need at least one criterion of any kind, exact or fuzzy, else "0001".
            if (isFycx && (!qlrmc && !qlrzjh && !cqzh && !zl)) {
                return new ResponseMainEntity("0001", returnMap);
            }
            // Other callers may not send fuzzy fields ("0004") and must give a holder name or id
            // number ("0001"), so sending only zl gives "0001".
            if (!isFycx && containsMhcx) {
                //不是法院模糊查询
                return new ResponseMainEntity("0004", returnMap);
            }
            if (!isFycx && (!qlrmc && !qlrzjh)) {
                //要求传权利人名称或权利人证件号 其中之一
                return new ResponseMainEntity("0001", returnMap);
            }

        }


        //核心查询产权信息
        returnMap = queryGnService.cqxxQuery(requestCqxxEntity, pageable);
        // The code is "0000" whatever the service map holds.
        return new ResponseMainEntity("0000", returnMap);
    }

    /**
     * 扬州未成年人产权查验
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/checkIsMember")
    @CheckAccessToken
    public ResponseMainEntity YangzhouPostdata(@RequestBody RequestMainEntity requestMainEntity) {
        // "0001" remains when the household lookup does not return "0000".
        String code = "0001";
        Map<String, String> headmap;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        JSONArray childrenList = new JSONArray();
        // childrenList items are expected to carry "name" and "sfzh".
        if (map.containsKey("childrenList")) {
            childrenList = PublicUtil.getBeanByJsonObj(map.get("childrenList"), JSONArray.class);
        }
        logger.info("===扬州 未成年人房产证明查询== 查询参数 childrenList: {}",childrenList.toString());
        String qlrzjh = "";
        String checkResult = "0";
        StringBuilder checkFailed = new StringBuilder();

        String userGuid = requestMainEntity.getHead().getUserGuid();
        if (StringUtils.isBlank(requestMainEntity.getHead().getUserGuid())) {
            // Without a head userGuid, it is read from the access token's claims under "userGuid".
            headmap = jwtUtils.analysisAccessToken(requestMainEntity.getHead().getAccess_token());
            userGuid = headmap.get("userGuid");
        }
        if (StringUtils.isNoneBlank(userGuid)) {
            User user = userService.selectByPrimaryKey(userGuid);
            // Only the caller's own id number is sent. The children are then compared against the
            // members returned for it.
            qlrzjh = user.getUserZjid();
            logger.info("===扬州 未成年人房产证明查询== qlrzjh：" + qlrzjh);
        }

        Map result = new HashMap<>();
        if (StringUtils.isNotBlank(qlrzjh) && !childrenList.isEmpty()) {
            List<String> qlrzjhs = new ArrayList<>();
            qlrzjhs.add(qlrzjh);
            if (CollectionUtils.isNotEmpty(qlrzjhs)) {
                Map getResult = new HashMap<>();
                // The test flag swaps in the three sample members from GetTest.
                if (StringUtils.equals("true",WHOLE_TEST_DATA)){
                    getResult = GetTest();
                }else {
                    getResult = otherSystemApplyQueryService.queryHouseHoldBySuperviseExchange(qlrzjhs);
                }

                if (getResult.containsKey("code") && "0000".equals(getResult.get("code"))) {
                    ResponseHouseHoldResultEntity entity = (ResponseHouseHoldResultEntity) getResult.get("data");
                    // checkResult starts at "1" and drops to "0" if any child's name and sfzh pair
                    // is missing from the members. Failing names are collected, so children A
                    // (present) and B (absent) give "0" with checkFailed "B".
                    checkResult = "1";
                    code = "0000";
                    for (Object object : childrenList) {
                        JSONObject children = (JSONObject) object;
                        Boolean hasPipei = false;
                        for (ResponseHouseHoldHcyDataEntity hcyDataEntity : entity.getResults()) {
                            if (StringUtils.equals(children.getString("name"), hcyDataEntity.getXM()) &&
                                    StringUtils.equals(children.getString("sfzh"), hcyDataEntity.getGMSFHM())) {
                                hasPipei = true;
                                break;
                            }
                        }
                        if (!hasPipei) {
                            checkResult = "0";
                            checkFailed.append(children.getString("name")).append(",");
                            code = "0000";
                        }
                    }
                }
            }
        } else {
            // A caller without an id number, or an empty childrenList, gets "1026".
            code = "1026";
        }

        result.put("checkResult", checkResult);
        // The trailing comma is cut, so "B,C," becomes "B,C".
        if (checkFailed.length() > 0 && ",".equals(checkFailed.substring(checkFailed.length() - 1))) {
            checkFailed.setLength(checkFailed.length() - 1);
        }
        result.put("checkFailed", checkFailed);


        return new ResponseMainEntity(code, result);
    }

    /**
     * Returns the same shape the household lookup returns: code "0000" and a
     * ResponseHouseHoldResultEntity under "data" holding three fixed members.
     */
    private Map GetTest(){
        Map test = new HashMap<>();
        ResponseHouseHoldResultEntity result = new ResponseHouseHoldResultEntity();
        List<ResponseHouseHoldHcyDataEntity> results = new ArrayList<>();
        ResponseHouseHoldHcyDataEntity entity = new ResponseHouseHoldHcyDataEntity();
        entity.setXM("测试用户一");
        entity.setGMSFHM("110101199001010011");
        results.add(entity);

        entity = new ResponseHouseHoldHcyDataEntity();
        entity.setXM("测试用户二");
        entity.setGMSFHM("110101199001010022");
        results.add(entity);

        entity = new ResponseHouseHoldHcyDataEntity();
        entity.setXM("测试用户三");
        entity.setGMSFHM("110101199001010033");
        results.add(entity);

        result.setResults(results);

        test.put("data",result);
        test.put("code","0000");
        return test;
    }


    /**
     * 个人预告查询v3
     * 根据请求中的权利人名称、证件号查询预售预告和抵押预告信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v3/query/getAdvanceNotice")
    @CheckAccessToken
    @ApiOperation(value = "个人预告查询", notes = "个人预告查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAdvanceNoticev3(@RequestBody RequestMainEntity requestMainEntity) {
        // Like the v2 handler, but address and token come from interface record
        // "wwsq.query.getWwsqYgxx.url" for the deployment unit. WHOLE_TM_DATA adds decryption of
        // inputs and masking and encryption of outputs.
        String code = "0000";
        String result = "";
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<ResponseYgxxDataEntity> data = new ArrayList<>();
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"data\":[{\"bdcdybh\":\"64PE3511EUOTJ7TG\",\"bdcdyh\":\"341802800002GB00308F00010031\",\"mj\":\"116.98\",\"sfcf\":\"1\",\"sfdy\":\"1\",\"sfsd\":\"1\",\"sfyy\":\"1\",\"ygxx\":[{\"bdcdyh\":\"341802800002GB00308F00010031\",\"bdcqzh\":\"皖(2022)宣城市不动产证明第0005225号\",\"dbr\":\"张三\",\"djsj\":\"2022-04-25 16:33:16\",\"fwlx\":\"1\",\"fwlxmc\":\"多幢房屋\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":116.98,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\"},{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrmc\":\"宣城市贝林房地产有限公司\",\"qlrsfzjzl\":\"8\",\"qlrsfzjzlmc\":\"统一社会信用代码\",\"qlrzjh\":\"913418006758540637\"}],\"szc\":\"5\",\"tdqlr\":\"全体业主\",\"xmid\":\"64PE3510LDOTJ5N1\",\"ygdjzl\":\"1\",\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"zcs\":18,\"zdmj\":1208.49,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地 \",\"zsdycs\":\"\"},{\"bdcdyh\":\"341802800002GB00308F00010031\",\"bdcqzh\":\"皖(2022)宣城市不动产证明第0005226号\",\"dbr\":\"张三\",\"djsj\":\"2022-04-25 16:33:16\",\"dyfs\":\"1\",\"dyfsmc\":\"一般抵押权\",\"fwlx\":\"1\",\"fwlxmc\":\"多幢房屋\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":116.98,\"qdjg\":50,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\"},{\"qlrlx\":\"qlr\",\"qlrmc\":\"徽商银行股份有限公司宣城鳌峰路支行\",\"qlrsfzjzl\":\"8\",\"qlrsfzjzlmc\":\"统一社会信用代码\",\"qlrzjh\":\"91341800055762993U\"}],\"szc\":\"5\",\"tdqlr\":\"全体业主\",\"xmid\":\"64PE3511N3OTJ7TM\",\"ygdjzl\":\"3\",\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"zcs\":18,\"zdmj\":1208.49,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地 \",\"zsdycs\":\"\",\"zwlxjsqx\":\"2051-04-21 00:00:00\",\"zwlxksqx\":\"2022-04-21 00:00:00\"}],\"zl\":\"示例市示例区示例路1号1幢101室\"}],\"head\":{\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}\n";
        } else {
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();

            // With WHOLE_TM_DATA the inputs arrive encrypted and are decrypted before they are
            // sent out.
            if(Constants.WHOLE_TM_DATA){
                //解密
                requestYgxxHeadEntity.setGxrmc(EncrypterUtils.decryptData(hashMap.get("qlrmc").toString()));
                requestYgxxHeadEntity.setGxrzjh(EncrypterUtils.decryptData(hashMap.get("qlrzjh").toString()));
            }else {
                requestYgxxHeadEntity.setGxrmc(hashMap.get("qlrmc").toString());
                requestYgxxHeadEntity.setGxrzjh(hashMap.get("qlrzjh").toString());
            }
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);
            JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.query.getWwsqYgxx.url");
            String queryUrl = jkglModel.getJkdz();
            String accessToken = jkglModel.getJktoken();
            // A blank address skips the call, leaving an empty list with "0000".
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken, null, null);
            }
        }

        if (PublicUtil.isJson(result)) {
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            data = responseYgxxEntity.getData();
            if (data != null) {
                for (ResponseYgxxDataEntity ygxxData : data) {
                    if (ygxxData.getYgxx() != null) {
                        for (ResponseYgxxDetailEntity ygxxDetail : ygxxData.getYgxx()){
                            //取得价格转换成元
                            ygxxDetail.setQdjg(TransformUtil.jeTransYuan(ygxxDetail.getQdjg()));
                            // Masked copies in the *Tm fields are made from the plain values
                            // first. Only then are the originals replaced by encrypted values; in
                            // the other order the masks would be computed from cipher text.
                            if(Constants.WHOLE_TM_DATA){
                                List<ResponseYgxxQlrEntity> qlrList = ygxxDetail.getQlr();
                                for(ResponseYgxxQlrEntity qlr : qlrList){
                                    //脱敏
                                    qlr.setQlrmcTm(DesensitizedUtils.chineseName(qlr.getQlrmc()));
                                    qlr.setQlrlxdhTm(DesensitizedUtils.mobilePhone(qlr.getQlrlxdh()));
                                    qlr.setQlrzjhTm(DesensitizedUtils.idCardNum(qlr.getQlrzjh()));
                                    qlr.setQlrtxdzTm(DesensitizedUtils.address(qlr.getQlrtxdz()));
                                    //加密
                                    qlr.setQlrmc(EncrypterUtils.encryptData(qlr.getQlrmc()));
                                    qlr.setQlrlxdh(EncrypterUtils.encryptData(qlr.getQlrlxdh()));
                                    qlr.setQlrzjh(EncrypterUtils.encryptData(qlr.getQlrzjh()));
                                    qlr.setQlrtxdz(EncrypterUtils.encryptData(qlr.getQlrtxdz()));
                                }
                                ygxxDetail.setQlr(qlrList);
                            }
                        }
                    }
                }
            }
        }
        return new ResponseMainEntity(code, data);
    }


    /**
     * 不动产登记根据查询房产信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/queryModel/queryNmgCqxx")
    @Rzgl(czlx = "7100003", czlxmc = "内蒙古有房无房查询")
    @ApiOperation(value = "不动产登记根据查询房产信息", notes = "不动产登记根据查询房产信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryNmgCqxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Uses the deployment unit's qlr interface and sends the request bean as it arrived. The
        // reply code is always "0000".
        String code = "0000";
        Map<String, Object> resultMap = new HashMap<>();
        RequestCqzxxDataEntity requestCqzxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqzxxDataEntity.class);
        String jkgjz = "wwsq.query.cqzxx.qlr.url";
        String xzqydm = Constants.register_dwdm;
        ResponseCqzxxDataEntity responseCqzxxDataEntity = null;
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        // 调用接口
        responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
        List<ResponseCqzxxDataDetailEntity> responseCqzxxDataDetailEntityList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
            // Keeps only certificates whose ghyt is "10" or "11". The filtered list replaces cqxx
            // even when it is empty.
            for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity : responseCqzxxDataEntity.getCqxx()) {
                // 过滤用途为住宅
                if (StringUtils.equalsAny(responseCqzxxDataDetailEntity.getGhyt(), "10", "11")) {
                    responseCqzxxDataDetailEntityList.add(responseCqzxxDataDetailEntity);
                }
            }
        }
        //重新设置权证信息
        responseCqzxxDataEntity.setCqxx(responseCqzxxDataDetailEntityList);
        return new ResponseMainEntity(code,responseCqzxxDataEntity);
    }

    /**
     * 长春打证信息查询
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryCczsxx")
    @ApiOperation(value = "长春打证信息查询", notes = "长春打证信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryCczsxx(@RequestBody RequestMainEntity requestMainEntity) {
        // slbh and qlrmc are required; without them the reply is "0004" with data from a new,
        // empty entity.
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = MapUtils.getString(map, "slbh");
        String qlrmc = MapUtils.getString(map, "qlrmc");
        String zslx = MapUtils.getString(map, "zslx");
        String sqid = "";
        if (StringUtils.isBlank(slbh) || StringUtils.isBlank(qlrmc)) {//非空校验
            code = "0004";
        }
        String qzysxlh = MapUtils.getString(map, "qzysxlh");

        HashMap hashMap = new HashMap<>();
        SqxxModel sqxxModel =  new SqxxModel();
        hashMap.put("slbh", slbh);
        // sqid is always sent as "".
        hashMap.put("sqid", sqid);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("zslx", zslx);
        ResponeDzzzCxFyEntity responeDzzzCxFyEntity = new ResponeDzzzCxFyEntity();
        if (StringUtils.equals(code, "0000")) {
            responeDzzzCxFyEntity = queryGnService.getCcZsZmQuery(hashMap);
            // The reply code is the statusCode in the service response's head.
            code = responeDzzzCxFyEntity.getHead().getStatusCode();
        }
        return new ResponseMainEntity(code,responeDzzzCxFyEntity.getData());
    }

    /**
     * 长春打证信息保存
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/saveCczsxx")
    @ApiOperation(value = "长春打证信息保存", notes = "长春打证信息保存", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveCczsxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Finds the first application with this slbh and saves qzysxlh with its sqid. With no
        // match nothing is saved, and the reply is always "0000".
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        logger.info("长春打证信息保存:"+JSON.toJSONString(map));
        String slbh = MapUtils.getString(map, "slbh");
        String qzysxlh = MapUtils.getString(map, "qzysxlh");
        HashMap hashMap = new HashMap<>();
        SqxxModel sqxxModel =  new SqxxModel();
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            sqxxModel = sqxxModelList.get(0);
            String ywxtslbh = sqxxModel.getSqxx().getYwxtslbh();
            hashMap.put("slbh", slbh);
            hashMap.put("sqid", sqxxModel.getSqxx().getSqid());
            hashMap.put("qzysxlh", qzysxlh);
            queryGnService.saveCcZsZm(hashMap);
        }
        return new ResponseMainEntity(code,null);
    }

    /**
     * 通用申请相关用户非网申房产信息查询
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getOtherFwxx")
    @CheckAccessToken
    @ApiOperation(value = "不动产登记根据坐落查询房产信息", notes = "不动产登记根据坐落查询房产信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getOtherFwxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Same counting flow as getFwxxByZl: check first, then record a query only when cqxx is
        // non-empty. The user's profile is added under "user", and it is null without a head
        // userGuid.
        String code = "0007";
        String userGuid = "";
        Map resultMap = new HashMap();
        if (requestMainEntity != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())) {
            userGuid = requestMainEntity.getHead().getUserGuid();
            code = queryGnService.validateCxFwxxCs(requestMainEntity.getHead().getUserGuid());
            RequestCqxxEntity requestCqxxEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqxxEntity.class);
            if(StringUtils.equals(code,"0000")){
                // No paging object is passed, so the query runs without page limits.
                resultMap = queryGnService.cqxxQuery(requestCqxxEntity, null);
                List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = (List) resultMap.get("cqxx");
                if(MapUtils.isNotEmpty(resultMap) && CollectionUtils.isNotEmpty(cqxxes)){
                    code = queryGnService.jlCxFwxxCs(requestMainEntity.getHead().getUserGuid());
                }
            }
        }
        User user = null;
        if(StringUtils.isNotBlank(userGuid)){
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        resultMap.put("user",user);
        return new ResponseMainEntity(code, resultMap);
    }
    
    /**
     * 平利县查询办件进度
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryPprocess")
    @ApiOperation(value = "平利县查询办件进度", notes = "平利县查询办件进度", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryPprocess(@RequestBody RequestMainEntity requestMainEntity) {
        // No @CheckAccessToken; pass-through that always answers "0000" with the service's map.
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = queryGnService.queryPprocess(map);
        return new ResponseMainEntity(code,result);
    }
}
