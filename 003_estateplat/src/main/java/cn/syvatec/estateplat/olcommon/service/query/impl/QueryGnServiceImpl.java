package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqTrqlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqTrqlxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqTrqlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqTrqlxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestSczmdcxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseSczmdcxDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySlztForOtherService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyKtxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyZsxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl.JssBdcdjXxgxTokenServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl.NotaryTokenServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdCqzxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxCurrencyServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.Calendar;

import javax.annotation.Resource;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataEntity;
import cn.syvatec.estateplat.olcommon.util.Constants;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqcfCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Maps;
import org.apache.commons.collections.MapUtils;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import java.util.Arrays;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestZdtDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtDataEntity;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;
import javax.servlet.http.HttpServletResponse;
import cn.syvatec.estateplat.olcommon.entity.Currency.CurrencyRequestHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqRyzfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqRyzfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqRyzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestZfxxCxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZfxxCxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsQlrDataEntity;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfFzfwDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfFzfwDetailEntity;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzTdcxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzTdcxEntity;
import cn.syvatec.estateplat.olcommon.util.YhxxUtlis;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlQlrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzWwsqSlztDataEntity;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaCxHthEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaMainEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz.ResponseSpfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz.ResponseSpfHtxxQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseJtcyfwxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseJtfwtcxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.TzBdcdjRequestMainEntity;
import cn.syvatec.estateplat.olcommon.util.LocalHostUtil;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatJmhcyxxDataEntity;
import java.net.UnknownHostException;
import cn.syvatec.estateplat.olcommon.entity.notary.ResponseGetGzArcVolInfoByIaEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxDataEntity;
import java.text.SimpleDateFormat;
import java.util.Random;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Bdcqz.ResponseFcxxPdfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.zrzf.EduDzpjxx;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.ca.CcbSignUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import com.alnerex.common.util.UUIDGenerator;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import sun.misc.BASE64Decoder;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx.ResponseDaxxEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx.ResponseJtFwtcEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx.ResponseSqxxEntity;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxFjxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxFjxxEntity;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import cn.syvatec.estateplat.olcommon.entity.GxYyKtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseKtxx;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestPageInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.lpb.Fwtdxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzxxJzqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxZfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.Bdcdjxx;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.CfInfo;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.DyInfo;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.JzqInfo;
import java.text.ParseException;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxZfxxQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.Gyrxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxQlrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjzmDataEntity;
import cn.syvatec.estateplat.olcommon.service.assemble.QueryServiceAssemble1Impl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.tdxx.ResponseTdxxEntity;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseTzdsjjJmhcyxxDataEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import com.aliyun.mns.common.utils.BinaryUtil;
import java.util.Locale;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxCxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxFyPageInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponeDzzzCxFyEntity;
import cn.syvatec.estateplat.olcommon.util.HxdUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import java.util.Comparator;
import java.util.TreeSet;
import javax.servlet.http.HttpServletRequest;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import java.math.BigDecimal;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxJzqxxDataEntity;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;

@Service
public class QueryGnServiceImpl implements QueryGnService {


    @Autowired
    RedisUtils redisUtils;
    @Autowired
    Repo repository;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;

    @Autowired
    ZdService zdService;

    @Autowired
    QueryService queryService;

    @Autowired
    ApplySlztForOtherService applySlztForOtherService;

    @Autowired
    GxYyZsxxService gxYyZsxxService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    ApplyQueryThirdCqzxxCurrencyServiceImpl applyQueryThirdCqzxxCurrencyService;

    @Autowired
    JssBdcdjXxgxTokenServiceImpl jssBdcdjXxgxTokenService;

    @Autowired
    NotaryTokenServiceImpl notaryTokenService;
    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    FjService fjService;

    @Resource
    private SqxxDao sqxxDao;

    @Autowired
    QueryThirdService queryThirdService;

    @Autowired
    GxYyKtxxService gxYyKtxxService;

    @Autowired
    UserService userService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    BankDyService bankDyService;

    @Autowired
    QueryThirdDaxxCurrencyServiceImpl queryThirdDaxxCurrencyService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    TaskExecutor taskExecutor;

    @Autowired
    QlrService qlrService;

    @Autowired
    private LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    GxYyRzService gxYyRzService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    /**
     * These values are read once when the class loads. Later configuration changes need a restart
     * to take effect.
     */
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");
    public static final String PRI_KEY = AppConfig.getProperty("dzpj.pri.key");
    public static final String PUB_KEY = AppConfig.getProperty("dzpj.pub.key");

    @Override
    /**
     * 查询他人权利信息查询次数校验，默认每天3次
     * @param userGuid
     */
    public String validateCxTrqlxxCs(String userGuid) {
        // A non-blank cxtrqlxx.cs must be an integer. Otherwise Integer.parseInt throws
        // NumberFormatException before anything is counted.
        String cxcspz = AppConfig.getProperty("cxtrqlxx.cs");
        String code;
        if (StringUtils.isNotBlank(cxcspz)) {
            code = validateCxCs("TRQLXX", userGuid, Integer.parseInt(cxcspz));
        } else {
            code = validateCxCs("TRQLXX", userGuid, 3);
        }
        // The counter is raised after the check whatever its result, so a rejected query still
        // counts toward today's total.
        jlCxCs("TRQLXX", userGuid);
        return code;
    }

    @Override
    public String validateCxFwxxCs(String userGuid) {
        // This only checks the limit. The caller records the query separately through jlCxFwxxCs.
        String cxcspz = AppConfig.getProperty("cxtrfwxx.cs");
        if (StringUtils.isNotBlank(cxcspz)) {
            return validateCxCs("TRFWXX", userGuid, Integer.parseInt(cxcspz));
        }
        return validateCxCs("TRFWXX", userGuid, 3);
    }

    //查询不动产状态次数限制
    @Override
    public String validateYcWxBdcztCs(String userGuid) {
        // The default limit here is 5, unlike the 3 used for the other query types.
        String cxcspz = AppConfig.getProperty("YcWxBdczt.Cs");
        if (StringUtils.isNotBlank(cxcspz)) {
            return validateCxCs("YCWXBDCZT", userGuid, Integer.parseInt(cxcspz));
        }
        return validateCxCs("YCWXBDCZT", userGuid, 5);
    }

    @Override
    /**
     * 记录他人房屋信息查询次数
     * @param userGuid
     * @return
     */
    public String jlCxFwxxCs(String userGuid) {
        return jlCxCs("TRFWXX", userGuid);
    }

    //记录不动产状态接口调用次数
    @Override
    public String jlYcWxBdcztCs(String userGuid) {
        return jlCxCs("YCWXBDCZT", userGuid);
    }



    @Override
    public String jlCxCs(String cxlx, String userGuid) {

        // Every write resets the key's expiry to the rest of the current day, so a count never
        // carries over into the next day.
        Long timeout = dtyxqsysj();

        // The key is "CXCS:<cxlx>:<userGuid>". validateCxCs and jlCxcsDbArea must build exactly
        // the same key, or limits and counts drift apart.
        if (redisUtils.hasKey("CXCS:" + cxlx + ":" + userGuid)) {
            // The stored value is cast to int, so only this class's integer writes may use the
            // CXCS: prefix.
            int count = (int) redisUtils.get("CXCS:" + cxlx + ":" + userGuid);
            count++;
            redisUtils.set("CXCS:" + cxlx + ":" + userGuid, count, timeout);
        } else {
            redisUtils.set("CXCS:" + cxlx + ":" + userGuid, 1, timeout);
        }
        return "0000";
    }

    /**
     * 记录询查询他人不动产权利版本库次数
     *
     * @return
     */
    @Override
    public String jlCxcsDbArea(String userGuid) {
        String cxcs = "";
        Long timeout = dtyxqsysj();
        // This shares the "CXCS:TRQLXX:" key with validateCxTrqlxxCs, so both feed one daily
        // limit. The new count is returned as text, "1" on the first query of the day.
        if (redisUtils.hasKey("CXCS:TRQLXX:" + userGuid)) {
            int count = (int) redisUtils.get("CXCS:TRQLXX:" + userGuid);
            count++;
            cxcs = String.valueOf(count);
            redisUtils.set("CXCS:TRQLXX:" + userGuid, count, timeout);
        } else {
            cxcs = "1";
            redisUtils.set("CXCS:TRQLXX:" + userGuid, 1, timeout);
        }
        return cxcs;
    }

    /**
     * 当天剩余有效秒数（到次日零点）
     */
    public Long dtyxqsysj() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Seconds left until the next local midnight, with the milliseconds truncated by integer
        // division. For example, at 23:00:00.400 the next midnight is 3600.6 s away, so 3600 is
        // returned. Counters stored with this timeout therefore expire at the day boundary.
        Long timeout = (calendar.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        return timeout;
    }

    @Override
    public String validateCxCs(String cxlx, String userGuid, int cxcsxz) {

        // A missing key means no query has been recorded today, so the call passes with "0000".
        if (redisUtils.hasKey("CXCS:" + cxlx + ":" + userGuid)) {
            int count = (int) redisUtils.get("CXCS:" + cxlx + ":" + userGuid);
            // The check is count >= limit. With a limit of 3, counts 0, 1 and 2 pass and the
            // fourth query of the day is rejected.
            if (count >= cxcsxz) {
                // Each query type maps to its own rejection code. Any cxlx other than TRQLXX or
                // TRFWXX, including YCWXBDCZT, gets "80001".
                if (StringUtils.equals("TRQLXX", cxlx)) {
                    return "40001";
                } else if (StringUtils.equals("TRFWXX", cxlx)) {
                    return "2333";
                } else {
                    return "80001";
                }
            }
        }
        return "0000";
    }


    /**
     * 乡镇查询他人权利信息
     * @param requestWwsqTrqlxxDataEntity
     * @return
     */
    @Override
    public ResponseWwsqTrqlxxDataEntity getTrqlxx(RequestWwsqTrqlxxDataEntity requestWwsqTrqlxxDataEntity){
        ResponseWwsqTrqlxxDataEntity responseWwsqTrqlxxDataEntity = null;
        RequestWwsqTrqlxxEntity requestWwsqTrqlxxEntity = new RequestWwsqTrqlxxEntity();
        requestWwsqTrqlxxEntity.setData(requestWwsqTrqlxxDataEntity);
        String result = null;
        String tokenkey = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.trqlxx.token.key"));
        // The lookup prefix comes from the token key and is used to choose the FWYT and GYFS
        // dictionary tables. It is resolved even in test mode.
        String table_dz = tokenModelService.getTableDzByTokenKey(tokenkey);
        //（测试用，数据库没有正常数据）测试服务
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"data\":{\"cfqk\":\"0\",\"dyqk\":\"0\",\"zl\":\"\u4f60\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\u7684\u8bb2\u8ff0\u7740\u5218\",\"bdcdyh\":\"123123123123\",\"bdcqzh\":\"123123123123\",\"yyqk\":\"0\",\"fwyt\":\"10\",\"gyqkmc\":\"\u5171\u540c\u5171\u6709\",\"fwytmc\":\"\u4f4f\u5b85\",\"mj\":61.9},\"head\":{\"msg\":\"\u6210\u529f\",\"statusCode\":\"0000\"}}";
        }else{
            //获取区域接口地址
            if (StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getXzqydm())) {
                JkglModel jkglModel = jkglModelService.getJkglModel(requestWwsqTrqlxxDataEntity.getXzqydm(), "wwsq.query.trqlxx.url");
                if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
                    // The per-region address and its token are joined directly, with jktoken
                    // appended after the trimmed jkdz.
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestWwsqTrqlxxEntity), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(), null, null);
                } else {
                    // With no usable regional address nothing is posted, result stays null, and
                    // the method returns null.
                    logger.error("查询他人权利信息时，获取查询地址失败，Xzqydm={}，jkgjz={}", requestWwsqTrqlxxDataEntity.getXzqydm(), "wwsq.query.trqlxx.url");
                }
            } else {
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.trqlxx.url"));
                String accessToken = tokenModelService.getRealestateAccessToken(tokenkey);
                // Without a region code, the globally configured URL is used with the real-estate
                // access token appended.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestWwsqTrqlxxEntity), null, queryUrl.trim() + accessToken, null, null);
            }
        }
        if (PublicUtil.isJson(result)) {
            ResponseWwsqTrqlxxEntity responseWwsqTrqlxxEntity = JSON.parseObject(result,
                    ResponseWwsqTrqlxxEntity.class);

            // A reply is accepted only if the head and data are present, the message is not the
            // "no certificate found" text, and either statusCode or returncode is "0000". Anything
            // else yields null.
            boolean flag = responseWwsqTrqlxxEntity != null && responseWwsqTrqlxxEntity.getHead() != null
                    && !StringUtils.equals("未查询到产权证信息", responseWwsqTrqlxxEntity.getHead().getMsg())
                    && responseWwsqTrqlxxEntity.getData() != null &&
                    (StringUtils.equals("0000", responseWwsqTrqlxxEntity.getHead().getStatusCode()) ||
                            StringUtils.equals("0000", responseWwsqTrqlxxEntity.getHead().getReturncode()));
            if (flag) {
                responseWwsqTrqlxxDataEntity = responseWwsqTrqlxxEntity.getData();
                //转化房屋用途为标准字典代码和名称
                if (StringUtils.isNotBlank(responseWwsqTrqlxxDataEntity.getFwyt())) {
                    GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWYT", responseWwsqTrqlxxDataEntity.getFwyt(), "");
                    if (djyyGxYyZdDz != null) {
                        responseWwsqTrqlxxDataEntity.setFwyt(djyyGxYyZdDz.getDm());
                        responseWwsqTrqlxxDataEntity.setFwytmc(djyyGxYyZdDz.getMc());
                    }
                } else if (StringUtils.isNotBlank(responseWwsqTrqlxxDataEntity.getFwytmc())) {
                    GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWYT", "", responseWwsqTrqlxxDataEntity.getFwytmc());
                    if (djyyGxYyZdDz != null) {
                        responseWwsqTrqlxxDataEntity.setFwyt(djyyGxYyZdDz.getDm());
                        responseWwsqTrqlxxDataEntity.setFwytmc(djyyGxYyZdDz.getMc());
                    }
                }
                //同理
                if (StringUtils.isNotBlank(responseWwsqTrqlxxDataEntity.getGyqkdm())) {
                    GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GYFS", responseWwsqTrqlxxDataEntity.getGyqkdm(), "");
                    if (djyyGxYyZdDz != null) {
                        responseWwsqTrqlxxDataEntity.setGyqkdm(djyyGxYyZdDz.getDm());
                        responseWwsqTrqlxxDataEntity.setGyqkmc(djyyGxYyZdDz.getMc());
                    }
                } else if (StringUtils.isNotBlank(responseWwsqTrqlxxDataEntity.getGyqkmc())) {
                    GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GYFS", "", responseWwsqTrqlxxDataEntity.getGyqkmc());
                    if (djyyGxYyZdDz != null) {
                        responseWwsqTrqlxxDataEntity.setGyqkdm(djyyGxYyZdDz.getDm());
                        responseWwsqTrqlxxDataEntity.setGyqkmc(djyyGxYyZdDz.getMc());
                    }
                }
            }
        }
        return responseWwsqTrqlxxDataEntity;
    }

    @Override
    public ResponseSczmdcxDataEntity getSczmdcx(RequestSczmdcxEntity requestSczmdcxEntity, String xzqydm) {
        ResponseSczmdcxDataEntity responseSczmdcxDataEntity = null;
        String result = "";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"data\":[{\"bdcdyh\":\"340104000000GB00000F00000000\",\"bdcqzh\":\"皖(2019)示例市不动产权第0000001号\",\"djsj\":\"2019-11-26 10:11:15\",\"fwjg\":\"3\",\"fwjgmc\":\"钢筋混凝土结构\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"slbh\":\"201911260133\",\"szc\":\"13\",\"zcs\":\"37\",\"zl\":\"示例区示例路1号示例小区1幢101\"}],\"itemSize\":\"1\",\"page\":\"0\",\"pageSize\":\"3\",\"records\":\"1\",\"total\":\"1\"}";
        }else{
            // This key both selects the regional address and is passed on to httpClientPost.
            String jkgjz = "wwsq.query.sczmd.page.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestSczmdcxEntity), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(), jkgjz, null);
            }
        }
        if (PublicUtil.isJson(result)) {
            // The whole reply is parsed straight into the data entity, not a head/data wrapper. A
            // missing address or a non-JSON reply gives null.
            responseSczmdcxDataEntity = JSON.parseObject(result, ResponseSczmdcxDataEntity.class);
        }
        return responseSczmdcxDataEntity;
    }

    /**
     * 根据坐落获取房屋信息
     *
     * @return ResponseFwxxTzDataEntity
     */
    @Override
    public ResponseFwxxTzDataEntity getFwxxByZl(RequestFwxxTzEntity requestFwxxTzEntity) {
        ResponseFwxxTzDataEntity responseFwxxTzDataEntity = null;
        String result = "";
        String xzqydm = "";
        if (requestFwxxTzEntity != null && requestFwxxTzEntity.getData() != null) {
            xzqydm = requestFwxxTzEntity.getData().getQxdm();
        }
        if (requestFwxxTzEntity != null) {
            String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
            // Takes the position-based query only when the address is blank, the pair of
            // register_dwdm and the district code are not both "321181", and register_dwdm is not
            // found inside the same.dwdm.enum.nmg property. The property check is a substring
            // match on the whole property value. Every other request, including ones with an
            // address, takes the address branch.
            boolean flag = StringUtils.isBlank(requestFwxxTzEntity.getData().getZl()) &&
                    (!(StringUtils.equals(Constants.register_dwdm, "321181") && StringUtils.equals(xzqydm, "321181"))) &&
                    !(StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm));
            if (flag) {
                HashMap hashMap = new HashMap();
                HashMap hashMap1 = new HashMap();
                hashMap1.put("fjh", requestFwxxTzEntity.getData().getFjh());
                hashMap1.put("zh", requestFwxxTzEntity.getData().getZh());
                hashMap1.put("xmmc", requestFwxxTzEntity.getData().getXmmc());
                hashMap1.put("qxdm",requestFwxxTzEntity.getData().getQxdm());
                hashMap1.put("qlr", requestFwxxTzEntity.getData().getQlr());
                hashMap1.put("qlrmh", requestFwxxTzEntity.getData().getQlrmh());
                hashMap1.put("qlrmc", requestFwxxTzEntity.getData().getQlr());
                hashMap1.put("qlrzjh", requestFwxxTzEntity.getData().getQlrzjh());
                hashMap.put("data", hashMap1);
                hashMap.put("pageInfo", requestFwxxTzEntity.getPageInfo());
                logger.info("getFwxxByZl接口传参为----------"+JSON.toJSONString(hashMap1));
                String jkgjz = "wwsq.query.fwxxqj.page.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                String accessToken = "";
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                    // The token is appended straight to the endpoint address. Here the address is
                    // not trimmed and no interface key is passed, unlike the address branch.
                    result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null, queryUrl + accessToken, null,null);
                }
            } else {
                HashMap hashMap = new HashMap();
                HashMap hashMap1 = new HashMap();
                hashMap1.put("zl", requestFwxxTzEntity.getData().getZl());
                hashMap1.put("zlmh", requestFwxxTzEntity.getData().getZlmh());
                hashMap1.put("qlrmh", requestFwxxTzEntity.getData().getQlrmh());
                hashMap1.put("qlr", requestFwxxTzEntity.getData().getQlr());
                hashMap1.put("qlrmc", requestFwxxTzEntity.getData().getQlr());
                hashMap1.put("qlrzjh", requestFwxxTzEntity.getData().getQlrzjh());
                hashMap1.put("qxdm", requestFwxxTzEntity.getData().getQxdm());
                hashMap1.put("xzqdm", requestFwxxTzEntity.getData().getQxdm());
                hashMap1.put("bdcdyh", requestFwxxTzEntity.getData().getBdcdyh());
                hashMap1.put("cqzh", requestFwxxTzEntity.getData().getCqzh());
                hashMap.put("data", hashMap1);
                hashMap.put("pageInfo", requestFwxxTzEntity.getPageInfo());
                // Requests whose source is "xxgkcx" or "yfwfcx" go to the certificate lookup and
                // return at once, so they skip the per-unit detail enrichment below. getPageInfo()
                // must be non-null here because size and page are read from it.
                if (StringUtils.equalsAny(requestFwxxTzEntity.getData().getQqly(), "xxgkcx", "yfwfcx")) {
                    hashMap1.put("size", requestFwxxTzEntity.getPageInfo().getPageSize());
                    hashMap1.put("page", requestFwxxTzEntity.getPageInfo().getPageNumber());
                    responseFwxxTzDataEntity = queryFwAndTdxx(hashMap1, xzqydm);
                    return responseFwxxTzDataEntity;
                } else {
                    String jkgjz = "wwsq.query.fwxxtz.page.url";
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                    String queryUrl = "";
                    String accessToken = "";
                    if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                        queryUrl = jkglModel.getJkdz();
                        accessToken = jkglModel.getJktoken();
                        result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null, queryUrl.trim() + accessToken, jkgjz, null);
                    }
                }
            }
        }

        // When no request was sent, result still holds its initial value.
        if (PublicUtil.isJson(result)) {
            responseFwxxTzDataEntity = JSON.parseObject(result, ResponseFwxxTzDataEntity.class);
            if (responseFwxxTzDataEntity != null && CollectionUtils.isNotEmpty(responseFwxxTzDataEntity.getData())) {
                List<ResponseFwxxTzDataDetailEntity> fwxxxx = new ArrayList<>();
                for (ResponseFwxxTzDataDetailEntity responseFwxxTzDataDetailEntity : responseFwxxTzDataEntity.getData()) {
                    // The district code from the request is stamped on every row, because the rows
                    // from the third-party response do not carry it.
                    responseFwxxTzDataDetailEntity.setXzqydm(xzqydm);
                    if (StringUtils.isNotBlank(responseFwxxTzDataDetailEntity.getBdcdyh())) {
                        RequestFwxxDataEntity requestFwxxDataEntity = new RequestFwxxDataEntity();
                        requestFwxxDataEntity.setBdcdyh(responseFwxxTzDataDetailEntity.getBdcdyh());
                        String fwxxResult = "";
                        //单元测试
                        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                            fwxxResult = "{\"qxdm\":\"区县代码\",\"bdcdyh\":\"32132132312321321321\",\"zl\":\"坐落\",\"zh\":\"幢号\",\"fjh\":\"房间号\",\"jzmj\":\"建筑面积\",\"fwlx\":\"房屋类型\",\"fwlxmc\":\"房屋类型名称\",\"jgrq\":\"竣工日期\",\"qsrq\":\"土地使用权起始时间 格式“yyyy-MM-dd hh:mm:ss”\",\"jsrq\":\"土地使用权结束时间 格式“yyyy-MM-dd hh:mm:ss”\",\"tdsyqlx\":\"土地使用权类型\",\"tdsyqlxmc\":\"土地使用权类型名称\",\"tdyt\":\"土地用途\",\"tdytmc\":\"土地用途名称\",\"zdmj\":\"宗地面积\",\"bdczddm\":\"宗地代码\",\"bdcdjq\":\"地籍区\",\"bdcdjzq\":\"地籍子区\",\"bdcfwxz\":\"房屋性质\",\"bdcfwjg\":\"房屋结构\",\"sfgy\":\"是否存在共有情况 0为否，1为是\",\"sfdy\":\"是否抵押 0为否，1为是\",\"sfcf\":\"是否查封 0为否，1为是\",\"sfyy\":\"是否异议 0为否，1为是\"}";
                        }  else{
                            String jkgjz = "wwsq.query.fwxxbybdcdyh.url";
                            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                            String queryUrl = "";
                            String accessToken = "";
                            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                                queryUrl = jkglModel.getJkdz();
                                accessToken = jkglModel.getJktoken();
                                fwxxResult = publicModelService.httpClientPost(JSON.toJSONString(requestFwxxDataEntity), null, queryUrl.trim() + accessToken, jkgjz, null);
                            }

                        }

                        if (PublicUtil.isJson(fwxxResult)) {
                            // The row from the first response is replaced by the detail lookup's
                            // object, so only the district code is set again afterwards.
                            responseFwxxTzDataDetailEntity = JSON.parseObject(fwxxResult, ResponseFwxxTzDataDetailEntity.class);
                            responseFwxxTzDataDetailEntity.setXzqydm(xzqydm);
                            // For a unit number of at least 12 characters, the parcel number and
                            // parcel code are its first 19 characters, or the whole number if
                            // shorter. The cadastral area is characters 7-9 and the sub-area is
                            // characters 10-12. For example, from ABCDEFGHIJKL..., the area is GHI
                            // and the sub-area is JKL. A number shorter than 12 characters makes
                            // substring throw.
                            if (StringUtils.isNotBlank(responseFwxxTzDataDetailEntity.getBdcdyh())) {
                                //不动产单元地籍号
                                responseFwxxTzDataDetailEntity.setDjh(StringUtils.left(responseFwxxTzDataDetailEntity.getBdcdyh(), 19));
                                //不动产单元宗地代码
                                responseFwxxTzDataDetailEntity.setBdczddm(StringUtils.left(responseFwxxTzDataDetailEntity.getBdcdyh(), 19));
                                //地籍区
                                responseFwxxTzDataDetailEntity.setBdcdjq(responseFwxxTzDataDetailEntity.getBdcdyh().substring(6, 9));
                                //地籍子区
                                responseFwxxTzDataDetailEntity.setBdcdjzq(responseFwxxTzDataDetailEntity.getBdcdyh().substring(9, 12));
                            }
                            // A row is kept only when it has a unit number and its detail lookup
                            // returns JSON. All other rows are dropped, so the returned list can
                            // be shorter than the first response, or empty.
                            fwxxxx.add(responseFwxxTzDataDetailEntity);
                        }
                    }
                }
                // The response data is replaced by the enriched rows only.
                responseFwxxTzDataEntity.setData(fwxxxx);
            }
        }
        return responseFwxxTzDataEntity;
    }

    // 通过权利证号查询房屋及土地信息
    private ResponseFwxxTzDataEntity queryFwAndTdxx(HashMap hashMap1, String xzqydm) {
        ResponseFwxxTzDataEntity responseFwxxTzDataEntity = null;
        String jkgjzcqzxx = "wwsq.query.getWwsqcfCqzxxFy.url";
        JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(xzqydm, jkgjzcqzxx);
        Map rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(hashMap1, jkglModelcqzxx);
        responseFwxxTzDataEntity = PublicUtil.getBeanByJsonObj(rMap, ResponseFwxxTzDataEntity.class);
        // The cqxx value must be a Collection for this cast. Without a non-empty cqxx, the bean
        // built from the whole map is returned as is.
        if (rMap.containsKey("cqxx") && CollectionUtils.isNotEmpty((Collection<?>) rMap.get("cqxx"))) {
            List<JSONObject> jsonObjectList = PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), JSONObject.class);
            if (CollectionUtils.isNotEmpty(jsonObjectList)) {
                for (JSONObject jsonObject : jsonObjectList) {
                    if (jsonObject.containsKey("qlrlist")) {
                        List qlrmc = Lists.newArrayList();
                        List qlrzjh = Lists.newArrayList();
                        List<JSONObject> qlrList = (List) jsonObject.get("qlrlist");
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            for (JSONObject qlr : qlrList) {
                                // Only owners typed "qlr" are collected. sfgy is overwritten for
                                // each one, so the last matching owner decides it. With owners A
                                // (gyfs 1) and B (gyfs 0), qlrmc is "A,B" and sfgy is "0".
                                if (qlr.containsKey("qlrlx") && StringUtils.equals("qlr", qlr.getString("qlrlx"))) {
                                    qlrmc.add(qlr.get("qlrmc"));
                                    qlrzjh.add(qlr.get("qlrzjh"));
                                    if (qlr.containsKey("gyfs") && StringUtils.equals("1", qlr.getString("gyfs"))) {
                                        jsonObject.put("sfgy", "1");
                                    } else {
                                        jsonObject.put("sfgy", "0");
                                    }
                                }
                            }
                        }
                        // Names and ID numbers are comma-joined in the same owner order, so their
                        // positions correspond.
                        jsonObject.put("qlrmc", StringUtils.join(qlrmc, ","));
                        jsonObject.put("qlrzjh", StringUtils.join(qlrzjh, ","));
                    }

                    // Each field is copied only when the source is non-blank, so a blank source
                    // leaves the target field as the conversion set it.
                    if (jsonObject.containsKey("mj") && StringUtils.isNotBlank(jsonObject.getString("mj"))) {
                        jsonObject.put("jzmj", jsonObject.getString("mj"));
                    }
                    if (jsonObject.containsKey("djq") && StringUtils.isNotBlank(jsonObject.getString("djq"))) {
                        jsonObject.put("bdcdjq", jsonObject.getString("djq"));
                    }
                    if (jsonObject.containsKey("djzq") && StringUtils.isNotBlank(jsonObject.getString("djzq"))) {
                        jsonObject.put("bdcdjzq", jsonObject.getString("djzq"));
                    }
                }
            }
            // Map转换bean
            List<ResponseFwxxTzDataDetailEntity> responseFwxxTzDataDetailEntityList = PublicUtil.getBeanListByJsonArray(jsonObjectList, ResponseFwxxTzDataDetailEntity.class);
            for (ResponseFwxxTzDataDetailEntity responseFwxxTzDataDetailEntity : responseFwxxTzDataDetailEntityList) {
                // The lock, mortgage and seizure flags are inverted. "0" becomes "1", and any
                // other value, including null or "1", becomes "0".
                if (StringUtils.equals("0", responseFwxxTzDataDetailEntity.getSfsd())) {
                    responseFwxxTzDataDetailEntity.setSfsd("1");
                } else {
                    responseFwxxTzDataDetailEntity.setSfsd("0");
                }
                if (StringUtils.equals("0", responseFwxxTzDataDetailEntity.getSfdy())) {
                    responseFwxxTzDataDetailEntity.setSfdy("1");
                } else {
                    responseFwxxTzDataDetailEntity.setSfdy("0");
                }
                if (StringUtils.equals("0", responseFwxxTzDataDetailEntity.getSfcf())) {
                    responseFwxxTzDataDetailEntity.setSfcf("1");
                } else {
                    responseFwxxTzDataDetailEntity.setSfcf("0");
                }
            }
            responseFwxxTzDataEntity.setData(responseFwxxTzDataDetailEntityList);
        }
        return responseFwxxTzDataEntity;
    }

    /**
     * 内蒙不动产公开信息查询详情
     *
     * @param map {"xzqydm":"区域代码","qlr":"权利人","bdcdybh":"不动产单元编号","bdcdyh":"不动产单元号","cqzh":"产权证号","zl":"坐落"}
     */
    @Override
    public HashMap getFwxxByZlDetail(HashMap map) {
        // The three sections below run independently. A failure in one records error code 60001,
        // appends a message and stores an error string under that section's key, and the remaining
        // sections still run.
        logger.info("--------------不动产公开信息查询详情(内蒙)----------------------开始" + JSON.toJSONString(map));
        HashMap resultMap = new HashMap();
        String code = "0000";
        StringBuilder msg = new StringBuilder();

        //限制权利
        RequestXzqlMainEntity requestXzqlMainEntity = new RequestXzqlMainEntity();
        requestXzqlMainEntity.setXzqydm(CommonUtil.formatEmptyValue(map.get("xzqydm")));
        requestXzqlMainEntity.setBdcdyh(CommonUtil.formatEmptyValue(map.get("bdcdyh")));
        requestXzqlMainEntity.setBdcdybh(CommonUtil.formatEmptyValue(map.get("bdcdybh")));
        requestXzqlMainEntity.setCqzh(CommonUtil.formatEmptyValue(map.get("cqzh")));
        ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(requestXzqlMainEntity);
        // A null response counts as a failed query, so "xzqlxx" holds a message instead of the
        // entity.
        if (null == responseXzqlMainEntity) {
            code = "60001";
            msg.append("限制权利信息查询异常,");
            resultMap.put("xzqlxx", "限制权利信息查询异常");
        } else {
            resultMap.put("xzqlxx", responseXzqlMainEntity);
        }
        //附属设施
        logger.info("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u5f00\u59cb\u67e5\u8be2\u9644\u5c5e\u8bbe\u65bd\u4fe1\u606f\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");

        Map dataMap = new HashMap();
        dataMap.put("bdcdyh", CommonUtil.formatEmptyValue(map.get("bdcdyh")));

        Map param = Maps.newHashMap();
        param.put("head", headMap);
        param.put("data", dataMap);

        //附属设施信息
        String url = "";
        String fsssresult = "";
        String tokenKey = "";
        try {
            url = "wwsq.query.fsssbybdcdyh.url";
            // The interface lookup and token read run before the test switch, so they execute in
            // test mode too. Any exception they throw lands in the catch below.
            JkglModel jkglModelfsss = jkglModelService.getJkglModel(CommonUtil.formatEmptyValue(map.get("xzqydm")), url);
            String accessToken = jkglModelfsss.getJktoken();
            String queryUrl = jkglModelfsss.getJkdz();
            // When "whole.test.data" is "true", a fixed sample payload replaces the remote call.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                fsssresult = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"fsssxx\":[{\"bdcdyh\":\"3201230102319312831287\",\"bdcdybh\":\"111\",\"zl\":\"222\",\"ghytmc\":\"333\",\"ghytdm\":\"444\",\"jzmj\":\"555\",\"tnjzmj\":\"666\",\"fttdmj\":\"777\",\"ftjzmj\":\"123\",\"bz\":\"888\",\"tdsyksqx\":\"2022-10-08\",\"tdsyjsqx\":\"2032-11-08\"}]}}";
            } else {
                if (StringUtils.isNotBlank(queryUrl)) {
                    fsssresult = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + accessToken, url, null);
                } else {
                    logger.info("wwsq.query.fsssbybdcdyh.url未配置");
                }
            }
            // Defaults to an empty list, so "fsssxx" is an empty list rather than absent when the
            // reply is blank, not JSON, or has no "fsssxx" array.
            List<Map> fsssxx = new ArrayList<>();
            if (PublicUtil.isJson(fsssresult)) {
                Map fsssMap = JSON.parseObject(fsssresult, Map.class);
                // A reply without a "data" key throws here, and the catch reports it as a facility
                // query error.
                Map data = JSON.parseObject(fsssMap.get("data").toString(), Map.class);

                if (data != null && data.containsKey("fsssxx") && PublicUtil.isJsonArray(data.get("fsssxx").toString())) {
                    fsssxx = JSON.parseArray(data.get("fsssxx").toString(), Map.class);
                }
            }
            resultMap.put("fsssxx", fsssxx);
        } catch (Exception e) {
            e.printStackTrace();
            code = "60001";
            msg.append("附属设施信息查询异常,");
            resultMap.put("fsssxx", "附属设施信息查询异常");
        }
        //产权信息
        logger.info("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u5f00\u59cb\u67e5\u8be2\u4ea7\u6743\u4fe1\u606f\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        HashMap<String, String> paramMap = new HashMap<>();
        // MapUtils.getString gives null for a missing key, so absent request fields are passed on
        // as nulls.
        paramMap.put("qlrmc", MapUtils.getString(map, "qlr"));
        paramMap.put("cqzh", MapUtils.getString(map, "cqzh"));
        paramMap.put("bdcdyh", MapUtils.getString(map, "bdcdyh"));
        paramMap.put("zl", MapUtils.getString(map, "zl"));

        try {
            // 查询产权信息
            String jkgjz = "wwsq.query.getWwsqcfCqzxxFy.url";
            JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(CommonUtil.formatEmptyValue(map.get("xzqydm")), jkgjz);
            Map rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPageMapByV2(paramMap), jkglModelcqzxx);
            logger.info("rMaprMaprMap===" + JSON.toJSONString(rMap));
            if (null != rMap) {
                if (null != rMap.get("cqxx")) {
                    // 获取一个权证
                    List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx.class);
                    // A single title record is used as-is, whatever its type.
                    if (cqxxes != null && cqxxes.size() == 1) {
                        resultMap.put("syqzxx", cqxxes.get(0));
                    } else if (cqxxes.size() > 1) {
                        for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx m : cqxxes) {
                            StringBuilder qlrmcs = new StringBuilder();
                            for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlr : m.getQlrlist()) {
                                qlrmcs.append(qlr.getQlrmc());
                            }
                            if ("4".equals(m.getQllx())) {
                                resultMap.put("syqzxx", m);
                            } else if (StringUtils.equals(m.getCqzh(), MapUtils.getString(map, "cqzh"))) {
                                resultMap.put("syqzxx", m);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            code = "60001";
            msg.append("产权信息查询异常,");
            resultMap.put("syqzxx", "产权信息查询异常");
        }

        // "msg" is added only on failure. It lists every failed section and then the contact note.
        // "code" stays 60001 even if later sections succeed.
        if (!StringUtils.equals("0000", code)) {
            msg.append("请联系管理员");
            resultMap.put("msg", msg);
        }
        resultMap.put("code", code);
        return resultMap;
    }


    @Override
    public List<JSONObject> getXjCx(HashMap dataMap){
        String result = "";
        String queryUrl = "";
        List<JSONObject> lists = new ArrayList<>();

        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result="{\"head\":{\"returncode\":\"\",\"msg\":\"\",\"total\":\"\",\"records\":\"\",\"page\":\"\",\"pageSize\":\"\"},\"data\":[{\"QLRZJH\":\"3205**********1174637\",\"ZL\":\"示例市示例镇示例花园1号楼101室\",\"GHYT\":\"成套住宅\",\"CQZH\":\"苏(2016)昆山市不动产权第0003958号\",\"QLRMC\":\"陈**\",\"BDCDYH\":\"320583101219GB00006F00390052\"},{\"QLRZJH\":\"5108**********6002\",\"ZL\":\"示例市示例区示例路1号\",\"GHYT\":\"商住房\",\"CQZH\":\"301012113\",\"QLRMC\":\"王**\",\"BDCDYH\":\"\"}]}\n";


            if (PublicUtil.isJson(result)) {
                HashMap hashMap0 = JSON.parseObject(result, HashMap.class);
                List<JSONObject> list = JSON.parseObject(JSON.toJSONString(hashMap0.get("data")), List.class);
                lists.addAll(list);
            }
        }else{
            String jkgjz="wwsq.query.yzxjcx.url";
            queryUrl = AppConfig.getProperty(jkgjz);
            // With no configured address, result stays empty, and the JSON check below yields an
            // empty list.
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(dataMap), null, queryUrl.trim(), jkgjz, null);
            }

            if (PublicUtil.isJson(result)) {
                HashMap hashMap0 = JSON.parseObject(result, HashMap.class);
                List<JSONObject> list = JSON.parseObject(JSON.toJSONString(hashMap0.get("data")), List.class);
                lists.addAll(list);
            }
        }


        return lists;
    }

    /**
     * 房屋状况查询
     */
    @Override
    public List<JSONObject> getFwzk(List<HashMap> hashMaps){
        String result = "";
        String queryUrl = "";
        List<JSONObject> lists = new ArrayList<>();
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result="[{\"bdcqzh\":\"苏(2019)仪征市不动产权第0040806号\",\"sfdy\":\"1\",\"sfcf\":\"0\",\"sfyy\":\"0\",\"sfsd\":\"0\",\"sfdiy\":\"0\",\"bdcdyh\":\"321081016026GB00045F00050112\",\"zl\":\"仪征市真州XXXXXX\"}]\n";

            if (PublicUtil.isJsonArray(result)) {
                JSONArray jsonArray = JSONArray.parseArray(result);
                List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                lists.addAll(list);
            }
        }else{
            for(HashMap hashMap :hashMaps){
                String jkgjz="wwsq.query.fwzkcx.url";
                // The address is read from AppConfig directly rather than through the interface
                // table.
                queryUrl = AppConfig.getProperty(jkgjz);
                if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                    result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null, queryUrl.trim(), jkgjz, null);
                }

                if (PublicUtil.isJsonArray(result)) {
                    JSONArray jsonArray2 = JSONArray.parseArray(result);
                    List<JSONObject> list = jsonArray2.toJavaList(JSONObject.class);
                    lists.addAll(list);

                }
            }
        }
        return lists;
    }

    @Override
    public List<Map> getSzDzQuery(HashMap param) {
        String result = "";
        String queryUrl = "";
        List<Map> szdzList = new ArrayList<>();
        // When whole.test.data is exactly "true", a fixed response is parsed in place of calling
        // the remote service.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"cxbh\":\"\",\"data\":[{\"BDCDYH\":\"340302007010GB00233F00190009\",\"BDCLX\":null,\"BDCLXMC\":\"\",\"BDCQZH\":\"皖(2022)蚌埠市不动产权第0022590号\",\"CREATETIME\":\"2022-05-13 10:44:12.0\",\"DJLX\":\"转移登记\",\"DJSJ\":1652345541000,\"DJYY\":\"\",\"DYZT\":\"\",\"EWMNR\":\"65CG5121MSSA5CYK\",\"FJ\":\"\",\"FJH\":\"\",\"FWBH\":\"\",\"FZRQ\":null,\"GHYT\":null,\"GHYTMC\":\"\",\"GYQK\":\"共同共有\",\"GZLSLID\":\"\",\"HST\":\"\",\"LZRZJH\":\"110101199202022345\",\"MJ\":\"共有宗地面积499.12平方米/房屋建筑面积130.98平方米\",\"PROID\":\"65AE3116L0S983BF\",\"QLLX\":\"国有建设用地使用权/房屋所有权\",\"QLLXMC\":\"\",\"QLQTZK\":\"另有1本共有证，共有人：李四\\n房屋结构：钢筋混凝土结构\\n房屋总层数：29层\\n房屋所在层：4层 \",\"QLR\":\"张三\",\"QLRZJH\":\"110101199001011234、110101199202022345\",\"QLXZ\":\"出让/市场化商品房\",\"QSZT\":1,\"QSZTMC\":\"\",\"QT\":\"\",\"QXDM\":\"340300\",\"SFZT\":\"1\",\"SLBH\":\"W202205060387\",\"SYQX\":\"国有建设用地使用权 2017年11月10日起 2087年11月09日止\",\"SZR\":\"\",\"SZSJ\":null,\"WIID\":\"23893222\",\"XMID\":\"\",\"YT\":\"城镇住宅用地/住宅\",\"YWR\":\"\",\"YWRZJH\":\"\",\"YXTCQZH\":\"\",\"ZDT\":\"\",\"ZH\":\"\",\"ZHLSH\":\"0022590\",\"ZL\":\"示例小区1号楼1单元1层1号\",\"ZMQL\":\"国有建设用地使用权/房屋所有权\",\"ZMQLSX\":\"\",\"ZSBH\":\"\",\"ZSID\":\"65CG5121MSSA5CYK\",\"ZSLX\":1,\"ZSLXMC\":\"\",\"ZSMC\":\"不动产权\",\"ZSTYPE\":\"证书\"},{\"BDCDYH\":\"340302007010GB00233F00190009\",\"BDCLX\":null,\"BDCLXMC\":\"\",\"BDCQZH\":\"皖(2022)蚌埠市不动产权第0022589号\",\"CREATETIME\":\"2022-05-13 10:44:12.0\",\"DJLX\":\"转移登记\",\"DJSJ\":1652345541000,\"DJYY\":\"\",\"DYZT\":\"\",\"EWMNR\":\"65CG5121MSSA5CYJ\",\"FJ\":\"\",\"FJH\":\"\",\"FWBH\":\"\",\"FZRQ\":null,\"GHYT\":null,\"GHYTMC\":\"\",\"GYQK\":\"共同共有\",\"GZLSLID\":\"\",\"HST\":\"\",\"LZRZJH\":\"110101199001011234\",\"MJ\":\"共有宗地面积499.12平方米/房屋建筑面积130.98平方米\",\"PROID\":\"65AE3116L0S983BF\",\"QLLX\":\"国有建设用地使用权/房屋所有权\",\"QLLXMC\":\"\",\"QLQTZK\":\"另有1本共有证，共有人：张三\\n房屋结构：钢筋混凝土结构\\n房屋总层数：29层\\n房屋所在层：4层 \",\"QLR\":\"李四\",\"QLRZJH\":\"110101199001011234、110101199202022345\",\"QLXZ\":\"出让/市场化商品房\",\"QSZT\":1,\"QSZTMC\":\"\",\"QT\":\"\",\"QXDM\":\"340300\",\"SFZT\":\"1\",\"SLBH\":\"W202205060387\",\"SYQX\":\"国有建设用地使用权 2017年11月10日起 2087年11月09日止\",\"SZR\":\"\",\"SZSJ\":null,\"WIID\":\"23893222\",\"XMID\":\"\",\"YT\":\"城镇住宅用地/住宅\",\"YWR\":\"\",\"YWRZJH\":\"\",\"YXTCQZH\":\"\",\"ZDT\":\"\",\"ZH\":\"\",\"ZHLSH\":\"0022589\",\"ZL\":\"示例小区1号楼1单元1层1号\",\"ZMQL\":\"国有建设用地使用权/房屋所有权\",\"ZMQLSX\":\"\",\"ZSBH\":\"\",\"ZSID\":\"65CG5121MSSA5CYJ\",\"ZSLX\":1,\"ZSLXMC\":\"\",\"ZSMC\":\"不动产权\",\"ZSTYPE\":\"证书\"}],\"jlid\":\"\",\"message\":\"操作成功\",\"page\":null,\"qqsj\":\"2022-05-13 10:44:10\",\"qtime\":null,\"records\":null,\"size\":null,\"statusCode\":0,\"success\":true,\"total\":null}\n";
            if (PublicUtil.isJson(result)) {
               Map resultMap = JSON.parseObject(result, Map.class);
               JSONArray szdzArray = JSONArray.parseArray(resultMap.get("data").toString());
               List<Map> maps1 = szdzArray.toJavaList(Map.class);
                szdzList.addAll(maps1);
            }
        } else {
            String jkgjz = "wwsq.query.szdzBb.url";

            //获取token值
            String tokenKey = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.szdzBb.token.key"));
            String token = tokenModelService.getRealestateAccessToken(tokenKey);

            queryUrl = AppConfig.getProperty(jkgjz);
            // With no URL configured, no request is made and result stays empty.
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                String zzjId = CommonUtil.formatEmptyValue(param.get("zzjId"));
                String tableXm = tokenModelService.getTableDzByTokenKey(tokenKey);
                // The dictionary entry is looked up by the token's table prefix plus "YHXX" and
                // the incoming zzjId. When found, zzjId and zzjUsername are overwritten in the
                // caller's own map before it is posted. When not found, the original zzjId is sent
                // as is.
                GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableXm + "YHXX", zzjId, "");
                if (gxYyZdDz != null) {
                    param.put("zzjId", gxYyZdDz.getSjdm());
                    param.put("zzjUsername", gxYyZdDz.getSjmc());
                }
                // The access token is appended directly to the trimmed URL, so the configured URL
                // must end where the token belongs.
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + token, jkgjz, null);
            }

            // Only the "data" array is kept. Any other fields of the response, such as message and
            // statusCode, are dropped.
            if (PublicUtil.isJson(result)) {
                Map resultMap = JSON.parseObject(result, Map.class);
                JSONArray szdzArray = JSONArray.parseArray(resultMap.get("data").toString());
                List<Map> maps1 = szdzArray.toJavaList(Map.class);
                szdzList.addAll(maps1);
            }
        }
        return szdzList;
    }

    @Override
    public List<Map> getZxjfQuery(HashMap param) {
        String result = "";
        String queryUrl = "";
        List<Map> zxjfMapList = new ArrayList<>();
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":[{\"nwslbh\":\"111\",\"jkrmc\":\"222\",\"jkflxfs\":\"333\",\"jfztdm\":\"4444\",\"jfztmc\":\"555\",\"sfxmmx\":[{\"sfxmbh\":\"666\",\"sfxmmc\":\"777\",\"xmsfsl\":\"888\",\"jezdz\":\"999\",\"jezxz\":\"1010101\",\"xmsfje\":\"111111\"}],\"jzjfrq\":\"12121\",\"zsdwbh\":\"1313\",\"xzqh\":\"141414\",\"kpdbm\":\"151515\",\"pjzldm\":\"161616\",\"jkfmc\":\"171717\",\"kpr\":\"181818\",\"jkrlx\":\"191919\",\"jkrdm\":\"2020\",\"proid\":\"2121\"}]}\n";
            if (PublicUtil.isJson(result)) {
               Map resultMap = JSON.parseObject(result, Map.class);
               Map headMap = JSON.parseObject(resultMap.get("head").toString(), Map.class);
               JSONArray zxjfArray = JSONArray.parseArray(resultMap.get("data").toString());
               List<Map> maps1 = zxjfArray.toJavaList(Map.class);
               for (Map map : maps1) {
                   // Same regionCode copy as the live branch, so test data has the same row shape.
                   map.put("regionCode",headMap.get("regionCode")) ;
               }
                zxjfMapList.addAll(maps1);
            }
        } else {
            String jkgjz = "wwsq.query.zxjf.url";
            String token = "";
            String tokenKey="";
            Map headMap = new HashMap<>(2);
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            Map dataMaps = new HashMap<>();
            // The caller's param must hold "slbh"; it is sent as nwslbh inside the data block, and
            // a missing key throws here.
            dataMaps.put("nwslbh", param.get("slbh").toString());
            Map map = Maps.newHashMap();
            map.put("head", headMap);
            map.put("data", dataMaps);
            //获取token值
            tokenKey = AppConfig.getProperty("wwsq.query.zxjf.token.key");
            // The token is optional. With no token key configured, token stays "" and the URL is
            // posted to unchanged.
            if (StringUtils.isNoneBlank(tokenKey)) {
                tokenKey = AppConfig.getPlaceholderValue(tokenKey);
                token = tokenModelService.getRealestateAccessToken(tokenKey);
            }
            //取地址
            queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty(jkgjz));
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(map), null, queryUrl.trim() + token, jkgjz, null);
            }
            if (PublicUtil.isJson(result)) {
                Map resultMap = JSON.parseObject(result, Map.class);
                Map headMap1 = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                JSONArray zxjfArray = JSONArray.parseArray(resultMap.get("data").toString());
                List<Map> maps1 = zxjfArray.toJavaList(Map.class);
                for (Map map1 : maps1) {
                    // Rows in "data" do not carry regionCode, so the value from the response head
                    // is copied onto every row for the caller.
                    map1.put("regionCode",headMap1.get("regionCode")) ;
                }
                zxjfMapList.addAll(maps1);
            }
        }
        return zxjfMapList;
    }

    @Override
    public Map getJfQuery(HashMap map) {
        Map result = new HashMap<>();
        List<String> sqlxdm = new ArrayList<>();
        // ah.jftz.sqlxdm is a comma-separated list, e.g. "1,2" becomes ["1","2"]. Parts are not
        // trimmed, so "1, 2" yields " 2".
        String sqlxdmStr = CommonUtil.formatEmptyValue(AppConfig.getProperty("ah.jftz.sqlxdm"));
        if (StringUtils.isNotBlank(sqlxdmStr)) {
            logger.info("ah.jftz.sqlxdm:{}", sqlxdmStr);
            sqlxdm = Arrays.asList(sqlxdmStr.split(","));
        }
        // sqlxdmList is added to the caller's map only when codes are configured, so the query
        // receives it only in that case.
        if (CollectionUtils.isNotEmpty(sqlxdm)) {
            map.put("sqlxdmList", sqlxdm);
        }
        Pageable pageable = PublicUtil.getPageable(map);
        // Without paging parameters in the map, the first page (index 0) of 10 rows is returned.
        if(pageable==null){
            pageable = PageRequest.of(0,10);
        }
        Page<Map> list = repository.selectPaging("selectAhJftzByPage",map,pageable);
        // Callers read the page rows from sqxxList and the total count from totalNum.
        result.put("sqxxList",list.getRows());
        result.put("totalNum",list.getRecords());
        return result;
    }

    /**
     * Queries "lqzx" records. When whole.test.data is exactly "true", a fixed sample response is
     * parsed instead of calling the remote interface. Either way, the returned map is the
     * response's "data" object, not the whole response, so "head" is not included. If nothing
     * parses, an empty map is returned.
     */
    @Override
    public Map getLqzxQuery(HashMap hashMap) {
        String result = "";
        String queryUrl = "";
        Map resultMap = new HashMap();
        /**
         * 地区代码
         */
        String xzqydm = "";

        // Only the exact string "true" selects the sample data. Any other value, or none, calls
        // the configured interface.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"1\",\"itemSize\":\"10\",\"total\":\"10\",\"pageSize\":\"10\",\"records\":\"100\",\"lqxx\":[{\"cqzh\":\"房权证合产字第0000000000号\",\"bdcdyh\":\"340104405004GB00095F00010078 \",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"mj\":\"78.5\",\"sfdy\":\"1\",\"sfcf\":\"1\",\"djh\":\"1\",\"lz\":\"1\",\"qllx\":\"1\",\"qllxmc\":\"1\",\"ldsyksqx\":\"1\",\"ldsyjsqx\":\"1\",\"lb\":\"1\",\"xb\":\"1\",\"zlnd\":\"1\",\"zs\":\"1\",\"zysz\":\"1\",\"qszt\":\"1\",\"fj\":\"1\",\"sfyy\":\"1\",\"sfsd\":\"1\",\"sfyg\":\"1\",\"xmid\":\"1\",\"ldsyqxsfyj\":\"1\",\"sllbdm\":\"公益林\",\"sllbmc\":\"公益林\",\"sqdj\":\"1\",\"xdm\":\"1\",\"qy\":\"1\",\"qlrlist\":[{\"qlrfddbr\":\"testuser\",\"qlrfddbrlxdh\":\"13800000000\",\"qlrfddbrzjzl\":\"1\",\"qlrfddbrzjzlmc\":\"身份证\",\"qlrfddbrzjh\":\"110101199001010000\",\"qlrmc\":\"testuser2\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证 \",\"qlrlxdh\":\"13800000000 \",\"gyfs\":\"1\",\"gyfsmc\":\"单独所有\",\"gybl\":\"\",\"qlrlx\":\"1\",\"qlrzjh\":\"110101199001010000\"}]}]}}\n";
            // This block must stay in step with the processing of the remote reply below, since
            // both build the same output shape.
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
                Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("lqxx").toString()).toJavaList(JSONObject.class);
                for (JSONObject obj0 : lqxx) {
                    JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                    List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjh = new StringBuffer();
                    StringBuffer xzzt = new StringBuffer();
                    /**
                     * qlrmc 权利人名称(拼接)
                     * qlrzjh 权利人证件号(拼接)
                     * sfdy 是否抵押
                     * sfcf 是否查封
                     */
                    for (JSONObject obj : list) {
                        // Joined with "," in qlrlist order. A blank first value means the next one
                        // is added without a leading comma.
                        if (StringUtils.isBlank(qlrmc)) {
                            qlrmc.append(obj.getString("qlrmc"));
                        } else {
                            qlrmc.append(",").append(obj.getString("qlrmc"));
                        }
                        if (StringUtils.isBlank(qlrzjh)) {
                            qlrzjh.append(obj.getString("qlrzjh"));
                        } else {
                            qlrzjh.append(",").append(obj.getString("qlrzjh"));
                        }
                    }
                    obj0.put("qlrmc", qlrmc);
                    obj0.put("qlrzjh", qlrzjh);
                    // The status code becomes a label in place. Unlisted codes pass through
                    // unchanged.
                    switch (CommonUtil.formatEmptyValue(obj0.get("qszt"))) {
                        case "0":
                            obj0.put("qszt", "临时");
                            break;
                        case "1":
                            obj0.put("qszt", "现势");
                            break;
                        case "2":
                            obj0.put("qszt", "注销");
                            break;
                        default:
                            break;
                    }
                    // "0" means mortgaged. Seizure is appended after it with "、", so the order
                    // stays mortgage first.
                    if ("0".equals(obj0.getString("sfdy"))) {
                        xzzt.append("抵押");
                    }
                    if ("0".equals(obj0.getString("sfcf"))) {
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt.append("查封");
                        } else {
                            xzzt.append("、").append("查封");
                        }
                    }
                    obj0.put("xzzt", xzzt);
                }
                resultMap.put("lqxx", lqxx);
            }
        } else {
            String jkgjz = "wwsq.query.lqzx.url";
            Map headMap = new HashMap(2);
            // The region code picks which interface address is looked up. Without one, the default
            // unit code is used.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("xzqydm")))) {
                xzqydm = CommonUtil.formatEmptyValue(hashMap.get("xzqydm"));
            } else {
                xzqydm = Constants.register_dwdm;
            }
            // regionCode and orgid are always sent as empty strings. The region only selects the
            // address via getJkglModel.
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            Map pageInfoMap = new HashMap(2);
            // size, page, qlrmc, cqzh, bdcdyh and lb must be present in hashMap. Calling toString
            // on a missing key throws NullPointerException before any request is sent.
            pageInfoMap.put("pageSize", hashMap.get("size").toString());
            pageInfoMap.put("pageNumber", hashMap.get("page").toString()); // 分页获取 哪一页
            Map dataMap = new HashMap();
            dataMap.put("qlrmc", hashMap.get("qlrmc").toString()); // 权利人名称
            dataMap.put("cqzh", hashMap.get("cqzh").toString()); // 不动产权证号
            dataMap.put("bdcdyh", hashMap.get("bdcdyh").toString()); // 不动产单元号
            dataMap.put("lb", hashMap.get("lb").toString()); // 类别
            // Optional filters are only sent when non-blank, so the remote query doesn't filter on
            // empty values.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("zl")))) { // 坐落
                dataMap.put("zl", hashMap.get("zl").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh")))) { // 证件号
                dataMap.put("qlrzjh", hashMap.get("qlrzjh").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("fbfmc")))) { // 发包方名称
                dataMap.put("fbfmc", hashMap.get("fbfmc").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("djh")))) { // 地籍号
                dataMap.put("djh", hashMap.get("djh").toString());
            }
            Map param = Maps.newHashMap();
            param.put("head", headMap);
            param.put("pageInfo", pageInfoMap);
            param.put("data", dataMap);

            // The address is configured per region under the key "wwsq.query.lqzx.url".
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            queryUrl = jkglModel.getJkdz();
            // Without a configured address no request is made, so result stays an empty string and
            // the empty map is returned unless that parses.
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(
                        JSON.toJSONString(param), null, queryUrl.trim(), jkgjz, null);
            }
            // Assumes a JSON reply carries "head", "data", "data.lqxx" and a "qlrlist" on every
            // record. A missing key throws NullPointerException from toString.
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
                Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                // From here on resultMap holds the "data" object, so paging fields such as total
                // and records reach the caller directly.
                resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("lqxx").toString()).toJavaList(JSONObject.class);
                for (JSONObject obj0 : lqxx) {
                    JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                    List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjh = new StringBuffer();
                    StringBuffer xzzt = new StringBuffer();
                    /**
                     * qlrmc 权利人名称(拼接)
                     * qlrzjh 权利人证件号(拼接)
                     * sfdy 是否抵押
                     * sfcf 是否查封
                     */
                    for (JSONObject obj : list) {
                        // The separator depends on whether the buffer is blank, not on the loop
                        // index. Example: names "A" and "B" give "A,B", but "" and "B" give "B". A
                        // missing name is appended by StringBuffer as the text "null".
                        if (StringUtils.isBlank(qlrmc)) {
                            qlrmc.append(obj.getString("qlrmc"));
                        } else {
                            qlrmc.append(",").append(obj.getString("qlrmc"));
                        }
                        if (StringUtils.isBlank(qlrzjh)) {
                            qlrzjh.append(obj.getString("qlrzjh"));
                        } else {
                            qlrzjh.append(",").append(obj.getString("qlrzjh"));
                        }
                    }
                    // These overwrite the response's own "qlrmc"/"qlrzjh" on the record with the
                    // joined values of all owners, in qlrlist order.
                    obj0.put("qlrmc", qlrmc);
                    obj0.put("qlrzjh", qlrzjh);
                    // Only "0", "1" and "2" are replaced with their labels. Any other status code
                    // stays as the remote system sent it.
                    switch (CommonUtil.formatEmptyValue(obj0.get("qszt"))) {
                        case "0":
                            obj0.put("qszt", "临时");
                            break;
                        case "1":
                            obj0.put("qszt", "现势");
                            break;
                        case "2":
                            obj0.put("qszt", "注销");
                            break;
                        default:
                            break;
                    }
                    // A flag of "0" marks the record as mortgaged or seized, and any other value
                    // adds nothing. Example: sfdy "0" and sfcf "0" give "抵押、查封", while sfcf "0"
                    // alone gives "查封". If neither is "0", xzzt is an empty string.
                    if ("0".equals(obj0.getString("sfdy"))) {
                        xzzt.append("抵押");
                    }
                    if ("0".equals(obj0.getString("sfcf"))) {
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt.append("查封");
                        } else {
                            xzzt.append("、").append("查封");
                        }
                    }
                    obj0.put("xzzt", xzzt);
                }
                resultMap.put("lqxx", lqxx);
            }
        }
        return resultMap;
    }

    /**
     * Queries "ldcx" records. It follows getLqzxQuery, but reads the "ldxx" array and makes every
     * data filter optional. Unlike getLqzxQuery, it leaves "qszt" unconverted.
     */
    @Override
    public Map getLdcxQuery(HashMap hashMap) {
        String result = "";
        String queryUrl = "";
        Map resultMap = new HashMap();
        /**
         * 地区代码
         */
        String xzqydm = "";

        // The sample data goes through the same steps as the remote reply, so the output matches
        // what a real call would produce.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"1\",\"itemSize\":\"10\",\"total\":\"10\",\"pageSize\":\"10\",\"records\":\"100\",\"ldxx\":[{\"bdcdyh\":\"340104405004GB00095F00010078 \",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"zdmj\":\"78.5\",\"sfdy\":\"1\",\"sfcf\":\"1\",\"lz\":\"1\",\"qllx\":\"\",\"qllxmc\":\"\",\"ldsyksqx\":\"\",\"ldsyjsqx\":\"\",\"lb\":\"\",\"xb\":\"\",\"zlnd\":\"\",\"zs\":\"\",\"zysz\":\"\",\"fj\":\"\",\"ldsyqxsfyj\":\"\",\"sllbdm\":\"\",\"sllbmc\":\"\",\"sqdj\":\"\",\"xdm\":\"\",\"qy\":\"\",\"zdytdm\":\"\",\"zdytmc\":\"\",\"zdqlxzdm\":\"\",\"zdqlxzmc\":\"\",\"dzwmj\":\"\",\"fbfmc\":\"\",\"syqmj\":\"\",\"sllmshiyqr\":\"\",\"sllmsyqr\":\"\",\"qlrlist\":[{\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\",\"qlrfddbrzjh\":\"\",\"qlrmc\":\"\",\"qlrsfzjzl\":\"\",\"qlrsfzjzlmc\":\"\",\"qlrlxdh\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"gybl\":\"\",\"qlrlx\":\"\",\"qlrzjh\":\"\"}]}]}}\n";
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
                Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("ldxx").toString()).toJavaList(JSONObject.class);
                for (JSONObject obj0 : lqxx) {
                    JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                    List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjh = new StringBuffer();
                    StringBuffer xzzt = new StringBuffer();
                    /**
                     * qlrmc 权利人名称(拼接)
                     * qlrzjh 权利人证件号(拼接)
                     * sfdy 是否抵押
                     * sfcf 是否查封
                     */
                    for (JSONObject obj : list) {
                        // Same joining rule as in getLqzxQuery: the separator is added only once
                        // the buffer is non-blank.
                        if (StringUtils.isBlank(qlrmc)) {
                            qlrmc.append(obj.getString("qlrmc"));
                        } else {
                            qlrmc.append(",").append(obj.getString("qlrmc"));
                        }
                        if (StringUtils.isBlank(qlrzjh)) {
                            qlrzjh.append(obj.getString("qlrzjh"));
                        } else {
                            qlrzjh.append(",").append(obj.getString("qlrzjh"));
                        }
                    }
                    obj0.put("qlrmc", qlrmc);
                    obj0.put("qlrzjh", qlrzjh);
                    if ("0".equals(obj0.getString("sfdy"))) {
                        xzzt.append("抵押");
                    }
                    if ("0".equals(obj0.getString("sfcf"))) {
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt.append("查封");
                        } else {
                            xzzt.append("、").append("查封");
                        }
                    }
                    obj0.put("xzzt", xzzt);
                }
                // Stored under "lqxx", not "ldxx", to match the remote branch and getLqzxQuery.
                resultMap.put("lqxx", lqxx);
            }
        } else {
            String jkgjz = "wwsq.query.ldcx.url";
            Map headMap = new HashMap(2);
            // Same region fallback as getLqzxQuery. The address comes from "wwsq.query.ldcx.url".
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("xzqydm")))) {
                xzqydm = CommonUtil.formatEmptyValue(hashMap.get("xzqydm"));
            } else {
                xzqydm = Constants.register_dwdm;
            }
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            Map pageInfoMap = new HashMap(2);
            // size and page are still required here. A missing key throws NullPointerException.
            pageInfoMap.put("pageSize", hashMap.get("size").toString());
            pageInfoMap.put("pageNumber", hashMap.get("page").toString());
            Map dataMap = new HashMap();
            // All four filters are optional. With none set, the request carries an empty data
            // object.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrmc")))) {// 权利人名称
                dataMap.put("qlrmc", hashMap.get("qlrmc").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh")))) { // 权利人证件号
                dataMap.put("qlrzjh", hashMap.get("qlrzjh").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdyh")))) { // 不动产单元号
                dataMap.put("bdcdyh", hashMap.get("bdcdyh").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("zl")))) { // 坐落
                dataMap.put("zl", hashMap.get("zl").toString());
            }
            Map param = Maps.newHashMap();
            param.put("head", headMap);
            param.put("pageInfo", pageInfoMap);
            param.put("data", dataMap);
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            queryUrl = jkglModel.getJkdz();
            // With no configured address, no request is made and result stays empty.
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(
                        JSON.toJSONString(param), null, queryUrl.trim(), jkgjz, null);
            }
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
                Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                // Reads "ldxx". The record loop below assumes each entry has a "qlrlist" array.
                List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("ldxx").toString()).toJavaList(JSONObject.class);
                for (JSONObject obj0 : lqxx) {
                    JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                    List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjh = new StringBuffer();
                    StringBuffer xzzt = new StringBuffer();
                    /**
                     * qlrmc 权利人名称(拼接)
                     * qlrzjh 权利人证件号(拼接)
                     * sfdy 是否抵押
                     * sfcf 是否查封
                     */
                    for (JSONObject obj : list) {
                        // Owner names and ID numbers are joined separately with ",". The two
                        // strings line up only when every entry yields a non-blank first value.
                        if (StringUtils.isBlank(qlrmc)) {
                            qlrmc.append(obj.getString("qlrmc"));
                        } else {
                            qlrmc.append(",").append(obj.getString("qlrmc"));
                        }
                        if (StringUtils.isBlank(qlrzjh)) {
                            qlrzjh.append(obj.getString("qlrzjh"));
                        } else {
                            qlrzjh.append(",").append(obj.getString("qlrzjh"));
                        }
                    }
                    obj0.put("qlrmc", qlrmc);
                    obj0.put("qlrzjh", qlrzjh);
                    if ("0".equals(obj0.getString("sfdy"))) {
                        xzzt.append("抵押");
                    }
                    if ("0".equals(obj0.getString("sfcf"))) {
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt.append("查封");
                        } else {
                            xzzt.append("、").append("查封");
                        }
                    }
                    obj0.put("xzzt", xzzt);
                }
                // The converted list goes under "lqxx", the key getLqzxQuery uses, so callers can
                // read both queries the same way. The "ldxx" entry from the response stays in the
                // map as well.
                resultMap.put("lqxx", lqxx);
            }
        }
        return resultMap;
    }

    @Override
    public Map onlinePay(Map map) {
        String result = "";
        //返回提示信息的状态码
        String code = "0000";
        String queryUrl = "";
        // 参数
        Map paramMap = new HashMap();
        Map paramMap2 = new HashMap();
        //返回结果
        Map resultMap = new HashMap();
        //在线交费参数
        paramMap.put("reqBillId", "bdc" + map.get("proid"));
        paramMap.put("ienCode", map.get("zsdwbh"));
        paramMap.put("placeCode", map.get("kpdbm"));
        paramMap.put("billCode", map.get("pjzldm"));
        paramMap.put("payer", map.get("jkrmc"));
        paramMap.put("regCode", map.get("xzqh"));
        paramMap.put("effectiveDate", map.get("jzjfrq"));
        paramMap.put("payerName", map.get("jkfmc"));
        paramMap.put("payerTel", map.get("jkflxfs"));
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("kpr")))) {
            paramMap.put("author", map.get("kpr"));
        } else {
            paramMap.put("author", map.get("jkrmc"));
        }
        paramMap.put("payerType", map.get("jkrlx"));
        paramMap.put("creditCode", map.get("jkrdm"));
        paramMap.put("itemDetails", map.get("sfxmmx"));
        // Only a JSON-array string is reshaped. Each item's keys are renamed to the gateway names
        // and the result replaces the raw value stored just above. Any other value is passed
        // through unchanged.
        if (PublicUtil.isJsonArray(map.get("sfxmmx").toString())) {
            List<Map> sfxmmx = JSON.parseArray(map.get("sfxmmx").toString(), Map.class);
            for (Map m : sfxmmx) {
                m.put("chargeNo", m.get("sfxmbh"));
                m.put("chargeName", m.get("sfxmmc"));
                m.put("chargemoney", m.get("xmsfje"));
                m.put("chargeNum", m.get("xmsfsl"));
                m.put("maxLimit", m.get("jezdz"));
                m.put("minLimit", m.get("jezxz"));
                m.remove("sfxmbh");
                m.remove("sfxmmc");
                m.remove("xmsfje");
                m.remove("xmsfsl");
                m.remove("jezdz");
                m.remove("jezxz");
            }
            paramMap.put("itemDetails", sfxmmx);
        }

        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("base.url"));
        // The query string ends open at pay_data= so the payment side can append its result to
        // this callback address.
        paramMap.put("payResultUrl", checkUploadPath + "/estateplat-olcommon/api/v2/queryZxjf/getPayInfo?pay_data=");

        logger.info("黑河在线缴费入参=" + JSON.toJSONString(paramMap));
        try {
            // The whole parameter map travels as one URL-encoded JSON query parameter, pay_data.
            // UTF-8 is always supported by Java, so the catch is not reached in practice.
            paramMap2.put("pay_data", URLEncoder.encode(JSON.toJSONString(paramMap), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // In whole-test-data mode a fixed response is parsed and no remote call is made.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"status\":\"200\",\"paylink\":\"https://testepay.example/epay/83/#/orderpay?token=XXXX\",\"msg\":\"调用成功\"}\n";
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
            }
        } else {
            String jkgjz = "wwsq.zxjf.url";
            queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty(jkgjz));
            // A blank configured URL skips the call. The result stays empty and the method returns
            // an empty map.
            if(queryUrl!=null&& StringUtils.isNotBlank(queryUrl)){
                result=publicModelService.httpClientGet("pay_data="+paramMap2.get("pay_data"), queryUrl.trim(), jkgjz,null);
            }
            // Any non-JSON reply gives an empty map, so callers cannot tell a failed call from an
            // empty answer.
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
            }
        }

        return resultMap;
    }

    @Override
    public void pushJfResult(Map map) {
        String result = "";

        //返回提示信息的状态码
        String code = "0000";
        String queryUrl = "";

        String jkgjz = "wwsq.zxjf.ts.url";
        queryUrl = AppConfig.getProperty(jkgjz);
        String tokenKey = "";
        String accessToken = "";

        Map headMap = new HashMap<>(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");

        Map dataMap = new HashMap();
        dataMap.put("jfztdm",CommonUtil.formatEmptyValue(map.get("jfztdm")));
        dataMap.put("proid",CommonUtil.formatEmptyValue(map.get("proid")));

        Map param = Maps.newHashMap();
        param.put("head",headMap);
        param.put("data",dataMap);

        tokenKey = AppConfig.getProperty("wwsq.zxjf.ts.token.key");
        // The token is fetched only when a token key is configured. Otherwise it stays empty and
        // the URL is used as configured.
        if(StringUtils.isNoneBlank(tokenKey)){
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
        }

        if(queryUrl!=null&& StringUtils.isNotBlank(queryUrl)){
            // The access token is appended directly to the URL, so the configured URL must end
            // where the token belongs.
            result= publicModelService.httpClientPost(JSON.toJSONString(param),null, queryUrl.trim()+accessToken,jkgjz,null);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The reply is only logged when head.msg is 0000. Nothing is returned or raised either
            // way.
            if (jsonObject.getJSONObject("head") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("msg"))) {
                logger.info("缴费状态推送==="+jsonObject.getJSONObject("head").getString("msg"));
            }
        }
    }

    @Override
    public Map Hxyzh(Map hashMap) {
        String result = "";
        String queryUrl = "";
        //返回结果
        Map resultMap = new HashMap();

        //参数
        Map hashMap2 = new HashMap();
        hashMap2.put("zsh", hashMap.get("qzxlh"));
        hashMap2.put("zzjUsername",hashMap.get("zzjUsername"));
        // ZSID and LZRZJH are read with these exact upper-case keys from the incoming map.
        hashMap2.put("zsid", hashMap.get("ZSID"));
        hashMap2.put("transtionId", hashMap.get("transtionId"));
        hashMap2.put("lzrzjh", hashMap.get("LZRZJH"));
        hashMap2.put("fzrq",hashMap.get("fzrq"));

        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"success\":true,\"qqsj\":\"2018-12-07 14:15:56:894\",\"page\":0,\"size\":0,\"qtime\":0,\"records\":0,\"total\":0,\"cxbh\":null,\"jlid\":null,\"statusCode\":0,\"message\":\"操作成功\",\"data\":null}\n";
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
            }
        } else {
            String jkgjz = "wwsq.query.hxyzhBb.url";
            queryUrl = AppConfig.getProperty(jkgjz);
            String tokenKey = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.hxyzhBb.token.key"));
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            // The table prefix tied to the token key picks which dictionary the user lookup below
            // reads.
            String tableDz = tokenModelService.getTableDzByTokenKey(tokenKey);

            // Read before the dictionary lookup may overwrite zzjUsername in the request map.
            String zzjUsername = CommonUtil.formatEmptyValue(hashMap2.get("zzjUsername"));

            // Translates the terminal user name into its code and display name. With no dictionary
            // entry the name is sent as given and zzjId is left out.
            GxYyZdDz yhxxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "YHXX", "", zzjUsername) ;
            if(yhxxGxYyZdDz!=null){
                hashMap2.put("zzjId",yhxxGxYyZdDz.getSjdm());
                hashMap2.put("zzjUsername",yhxxGxYyZdDz.getSjmc());
            }

            if(queryUrl!=null&& StringUtils.isNotBlank(queryUrl)){
                result=publicModelService.httpClientPost(JSON.toJSONString(hashMap2),null, queryUrl.trim()+accessToken,jkgjz,null);
            }
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
            }
        }

        return resultMap;
    }

    /**
     * 宗地图
     */
    @Override
    public void showZdtPic(String bdcdyh, String xzqydm, HttpServletResponse httpServletResponse) {
        if(StringUtils.isNotBlank(bdcdyh)) {
            // Every occurrence of the character 等 is removed before the unit number is sent.
            bdcdyh = StringUtils.replaceAll(bdcdyh,"等","");
        }
        OutputStream os = null;
        InputStream is = null;
        try {
            // If the stream cannot be obtained, os stays null. Processing continues, but every
            // write is skipped.
            os = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            logger.error("获取Response输出流错误", e);
        }
        try {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                byte[] data = null;
                String pdfWaterMarkBgImage=AppConfig.getProperty("pdf.waterMark.bg.image");
                if(StringUtils.isNotBlank(pdfWaterMarkBgImage)){
                    File file = new File(pdfWaterMarkBgImage);
                    is = new FileInputStream(file);
                }
                if(is!=null){
                    data = new byte[is.available()];
                    is.read(data);
                }
                ResponseZdtDataEntity responseZdtDataEntity = new ResponseZdtDataEntity();
                responseZdtDataEntity.setBase64Code(data);
                if (os != null) {
                    os.write(responseZdtDataEntity.getBase64Code());
                }
            } else {
                RequestZdtDataEntity requestZdtDataEntity = new RequestZdtDataEntity();
                requestZdtDataEntity.setBdcdyh(bdcdyh);

                String jkgjz = "wwsq.query.zdt.url";
                // The endpoint and token come from the interface table for this region. Without an
                // entry, both stay empty strings.
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                String accessToken = "";
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                }
                // The region code is added to the request only when one is given.
                if (StringUtils.isNotBlank(xzqydm)) {
                    requestZdtDataEntity.setQjgldm(xzqydm);
                }
                String zdtResult = publicModelService.httpClientPost(JSON.toJSONString(requestZdtDataEntity),null, queryUrl.trim()+accessToken,"wwsq.query.zdt.url",null);
                if (PublicUtil.isJson(zdtResult)) {
                    // Selects the response shape. Three listed register codes, any code contained
                    // in same.dwdm.enum.ah, or choose.system set to dj3.0 get a flat
                    // ResponseZdtDataEntity with base64Code. Every other setup gets a
                    // ResponseZdtData whose picture sits at data.zdt.
                    boolean flag = StringUtils.equals("340100", Constants.register_dwdm) || StringUtils.equals("340300", Constants.register_dwdm)|| (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm))|| StringUtils.equals("320900", Constants.register_dwdm)|| StringUtils.equals("dj3.0", AppConfig.getProperty("choose.system"));
                    if (flag) {

                        ResponseZdtDataEntity responseZdtDataEntity = JSON.parseObject(zdtResult, ResponseZdtDataEntity.class);
                        // With no picture returned, the configured default image
                        // wwsq.query.zdt.mrtp is loaded instead. A null stream also leads here,
                        // but then nothing is written.
                        if (responseZdtDataEntity.getBase64Code() == null || os == null) {
                            // 没有返回图片时使用默认图片
                            String mrtp = AppConfig.getProperty("wwsq.query.zdt.mrtp");
                            if(StringUtils.isNotBlank(mrtp)){
                                is = new FileInputStream(mrtp);
                                byte[] data = new byte[is.available()];
                                is.read(data);
                                responseZdtDataEntity.setBase64Code(data);
                                if (os != null) {
                                    os.write(responseZdtDataEntity.getBase64Code());
                                }
                            }
                        } else if (os != null) {
                            os.write(responseZdtDataEntity.getBase64Code());
                        }


                    } else {
                        ResponseZdtData responseZdtData = JSON.parseObject(zdtResult, ResponseZdtData.class);
                        if (responseZdtData.getData() == null || responseZdtData.getData().getZdt() == null || os == null) {
                            // In the nested shape the default image is used only when the data
                            // object exists. A null data object leaves the response body empty.
                            if (responseZdtData.getData() != null) {
                                String mrtp = AppConfig.getProperty("wwsq.query.zdt.mrtp");
                                if(StringUtils.isNotBlank(mrtp)){
                                    is = new FileInputStream(mrtp);
                                    byte[] data = new byte[is.available()];
                                    is.read(data);
                                    responseZdtData.getData().setZdt(data);
                                    if (os != null) {
                                        os.write(responseZdtData.getData().getZdt());
                                    }
                                }
                            }
                        } else if (os != null) {
                            os.write(responseZdtData.getData().getZdt());
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("宗地图获取失败", e);
        } finally {
            // Both streams are closed here on every path, including after an exception.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                logger.error("流关闭发生错误", e);
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                logger.error("流关闭发生错误", e);
            }
        }
    }

    /**
     * 分层分户图
     */
    @Override
    public void showFcfhtPic(String isXz, String bdcqzh, String xzqydm, String type,String username, HttpServletResponse httpServletResponse) {
        OutputStream os = null;
        InputStream is = null;

        Map paramMap1 = new HashMap();
        Map paramMap2 = new HashMap();
        Map paramMap3 = new HashMap();

        String jkgjz1 = "wwsq.query.fcfht.daxx.url";
        String jkgjz2 = "wwsq.query.fcfht.mlxx.url";
        String jkgjz3 = "wwsq.query.fcfht.fjxx.url";

        String result1="";
        String result2="";
        String result3="";

        String queryUrl1 = "";
        String queryUrl2 = "";
        String queryUrl3 = "";

        String basestr = "";

        try {
            if("true".equals(isXz)){
                // The download header must be set before the output stream is taken. Headers are
                // ignored once the response body is committed.
                httpServletResponse.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("分层分户图.png", "UTF-8"));//下载名称
            }
            os = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            logger.error("获取Response输出流错误", e);
        }

        // The token key is fixed and does not depend on the region code. A blank token skips all
        // three calls.
        String accessToken = tokenModelService.getRealestateAccessToken("hffct");

        if(StringUtils.isNotBlank(accessToken)) {
            try {
                paramMap1.put("cqzh",bdcqzh);
                paramMap1.put("type",type);
                JkglModel jkglModel1 = jkglModelService.getJkglModel(xzqydm, jkgjz1);
                if (jkglModel1 != null && StringUtils.isNotBlank(jkglModel1.getJkdz())) {
                    queryUrl1 = jkglModel1.getJkdz();
                }
                // First of three chained calls. This one returns imgid, which the next two use as
                // archid.
                result1 = publicModelService.httpClientPost(JSON.toJSONString(paramMap1), null, queryUrl1.trim() + accessToken, jkgjz1, null);
                if(PublicUtil.isJson(result1)){
                    JSONObject jsonObject1 = JSON.parseObject(JSON.parse(result1).toString());

                    // Each step goes on only when head.statusCode is 0000 and data is present.
                    // Otherwise nothing is written.
                    if(jsonObject1.getJSONObject("head") != null && jsonObject1.getJSONObject("data") != null && StringUtils.equals("0000",jsonObject1.getJSONObject("head").getString("statusCode")) ){
                        Map resultMap1 = (Map)jsonObject1.get("data");
                        paramMap2.put("archid",resultMap1.get("imgid"));
                        JkglModel jkglModel2 = jkglModelService.getJkglModel(xzqydm, jkgjz2);
                        if (jkglModel2 != null && StringUtils.isNotBlank(jkglModel2.getJkdz())) {
                            queryUrl2 = jkglModel2.getJkdz();
                        }
                        result2 = publicModelService.httpClientPost(JSON.toJSONString(paramMap2), null, queryUrl2.trim() + accessToken, jkgjz2, null);
                        if(PublicUtil.isJson(result2)){
                            JSONObject jsonObject2 = JSON.parseObject(JSON.parse(result2).toString());

                            if(jsonObject2.getJSONObject("head") != null && jsonObject2.getJSONObject("data") != null && StringUtils.equals("0000",jsonObject2.getJSONObject("head").getString("statusCode")) ){
                                Map resultMap2 = (Map)jsonObject2.get("data");

                                // The catalogue list from the second call supplies the page to
                                // fetch.
                                JSONArray jsonArray = JSONArray.parseArray(resultMap2.get("mlxx").toString());
                                List<Map> list = jsonArray.toJavaList(Map.class);

                                paramMap3.put("archid",resultMap1.get("imgid"));
                                // The first catalogue entry's fromPage becomes the current page.
                                // An empty list leaves currentpage out.
                                if(list.size() > 0){
                                    paramMap3.put("currentpage",list.get(0).get("fromPage"));
                                }
                                paramMap3.put("type",type);
                                paramMap3.put("username",username);
                                JkglModel jkglModel3 = jkglModelService.getJkglModel(xzqydm, jkgjz3);
                                if (jkglModel3 != null && StringUtils.isNotBlank(jkglModel3.getJkdz())) {
                                    queryUrl3 = jkglModel3.getJkdz();
                                }
                                result3 = publicModelService.httpClientPost(JSON.toJSONString(paramMap3), null, queryUrl3.trim() + accessToken, jkgjz3, null);
                                if(PublicUtil.isJson(result3)){
                                    JSONObject jsonObject3 = JSON.parseObject(JSON.parse(result3).toString());
                                    if(jsonObject3.getJSONObject("head") != null && jsonObject3.getJSONObject("data") != null && StringUtils.equals("0000",jsonObject3.getJSONObject("head").getString("statusCode")) ){
                                        Map resultMap3= (Map)jsonObject3.get("data");

                                        basestr = CommonUtil.formatEmptyValue(resultMap3.get("base64"));
                                        // The third call returns the picture as base64 text. A
                                        // blank value decodes to zero bytes, giving an empty body.
                                        byte[] picByte = Base64.getDecoder().decode(basestr);
                                        os.write(picByte);
                                    }
                                } else{
                                    logger.error("wwsq.query.fcfht.fjxx.url返回出错");
                                }
                            }
                        } else{
                            logger.error("wwsq.query.fcfht.mlxx.url返回出错");
                        }
                    }
                } else{
                    logger.error("wwsq.query.fcfht.daxx.url返回出错");
                }
            } catch (Exception e) {
                logger.error("宗地图获取失败", e);
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    logger.error("流关闭发生错误", e);
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    logger.error("流关闭发生错误", e);
                }
            }
        }else{
            // Without a token nothing is written to the response.
            logger.error("合肥分层分户图获取token失败或为空");
        }

    }

    @Override
    public List<ResponseWwsqRyzfDataEntity> getRyzf(RequestWwsqRyzfxxDataEntity requestWwsqRyzfxxDataEntity) {
        List<ResponseWwsqRyzfDataEntity> wwsqRyzfDataEntity=null;
        String result=null;
        RequestWwsqRyzfxxEntity requestWwsqRyzfxxEntity=new RequestWwsqRyzfxxEntity();
        requestWwsqRyzfxxEntity.setHead(new CurrencyRequestHeadEntity());
        requestWwsqRyzfxxEntity.setData(requestWwsqRyzfxxDataEntity);
        String queryUrl= AppConfig.getProperty("wwsq.query.ryzfxx.url");
        String tokenKey=AppConfig.getProperty("wwsq.query.ryzfxx.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)){
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            if (StringUtils.isBlank(table_dz)){
                logger.info("{}获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            tokenKey= AppConfig.getPlaceholderValue(tokenKey);
            queryUrl=AppConfig.getPlaceholderValue(queryUrl);
            String accessToken=tokenModelService.getRealestateAccessToken(tokenKey);
            // When whole.test.data is "true", a canned response replaces the HTTP call. Its
            // returncode "0000" makes it pass the checks below.
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result="{\"data\":[{\"id\":\"271\",\"jzmj\":\"105.85\",\"ssdjs\":\"荆州市\",\"xm\":\"张三\",\"zjh\":\"000000190001010000\",\"zl\":\"示例街道示例小区1幢101室\"},{\"id\":\"370\",\"jzmj\":\"98.62\",\"ssdjs\":\"仙桃市\",\"xm\":\"李四\",\"zjh\":\"000000190001020000\",\"zl\":\"示例镇示例路示例广场2幢102室\"}],\"head\":{\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            }else{
                // The access token is appended directly to the trimmed URL, so the configured URL
                // must already end where the token belongs.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestWwsqRyzfxxEntity), null, queryUrl.trim()+accessToken, null, null);
            }
        }else {
            logger.error("getRyzf wwsq.query.ryzfxx.url或者wwsq.query.ryzfxx.token.key 配置为空");
        }
        // result stays null when the config is blank, so no request is made and the method returns
        // null.
        if (PublicUtil.isJson(result)){
            JSONObject jsonObject = JSON.parseObject(result);
            // A list is produced only when head and data are both present and returncode is
            // "0000". Any other response returns null, not an empty list.
            if(jsonObject.getJSONObject("head") != null && jsonObject.getJSONArray("data")!=null&& StringUtils.equals("0000",jsonObject.getJSONObject("head").getString("returncode"))){
                wwsqRyzfDataEntity = JSON.parseArray(jsonObject.getJSONArray("data").toString(),ResponseWwsqRyzfDataEntity.class);
            }
        }

        return wwsqRyzfDataEntity;
    }

    @Override
    public List<ResponseZfxxCxDataEntity> getZfxxcxByQlrList(RequestZfxxCxDataEntity requestZfxxCxDataEntity){
        List<ResponseZfxxCxDataEntity> zfxxCxDataEntityList=null;
        String result=null;
        String queryUrl= AppConfig.getProperty("wwsq.query.zfxxcx.url");
        String tokenKey=AppConfig.getProperty("wwsq.query.zfxxcx.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            if (StringUtils.isBlank(table_dz)){
                logger.info("{}获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result="[{\"qlrmc\":\"权利人名称\",\"qlrzjh\":\"权利人证件号\",\"zl\":\"坐落\",\"ghyt\":\"用途名称\",\"ghytdm\":\"用途代码\"}]";
            }else{
                result = publicModelService.httpClientPost(JSON.toJSONString(requestZfxxCxDataEntity), null, queryUrl.trim()+accessToken, null, null);
            }
        }else {
            logger.error("getZfxxcxByQlrList wwsq.query.zfxxcx.url或者wwsq.query.zfxxcx.token.key 配置为空");
        }
        // This service answers with a bare JSON array, not a head/data object. Anything else
        // leaves the list null.
        if (PublicUtil.isJsonArray(result)){
            zfxxCxDataEntityList=JSON.parseArray(result,ResponseZfxxCxDataEntity.class);
            // Without a table_dz prefix, ghyt values are returned exactly as received.
            if (StringUtils.isNotBlank(table_dz) && zfxxCxDataEntityList != null && CollectionUtils.isNotEmpty(zfxxCxDataEntityList)) {
                for (ResponseZfxxCxDataEntity zfxxcx : zfxxCxDataEntityList) {
                    GxYyZdDz zjlxGxYyZdDz = null;
                    // The code is looked up first and the name only when the code is blank. The
                    // dictionary type is table_dz plus "GHYT", e.g. prefix "ABC" gives "ABCGHYT".
                    if (StringUtils.isNotBlank(zfxxcx.getGhytdm())){
                        zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GHYT", zfxxcx.getGhytdm(), "");
                    }else if(StringUtils.isNotBlank(zfxxcx.getGhyt())){
                        zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GHYT", "",  zfxxcx.getGhyt());
                    }
                    // A match overwrites both the name and the code. Entries with no match keep
                    // their original values.
                    if (zjlxGxYyZdDz != null) {
                        zfxxcx.setGhyt(zjlxGxYyZdDz.getMc());
                        zfxxcx.setGhytdm(zjlxGxYyZdDz.getDm());
                    }
                }
            }
        }


        return zfxxCxDataEntityList;
    }

    /**
     * Tries each identifier alone, in the order CQZH, BDCDYH, FWDM, ZL, and returns the first
     * non-empty result. Each call sends a map holding only that one key. The result is null when
     * requestCqzs is null or none of the keys has a value.
     */
    @Override
    public List<ResponseTzCqzsDataEntity> getCqzs(Map<String, String> requestCqzs, JkglModel jkglModel) {
        List<ResponseTzCqzsDataEntity> responseTzCqzsDataEntity = null;
        // isNotEmpty lets a whitespace-only value through, so such a value still triggers a query.
        if (requestCqzs != null && StringUtils.isNotEmpty(requestCqzs.get("CQZH"))) {
            //判断是否输入不动产权证号
            Map<String, String> requestCqzsOne = new HashMap<>();
            requestCqzsOne.put("CQZH", requestCqzs.get("CQZH"));
            responseTzCqzsDataEntity = getTzCqzs(requestCqzsOne, jkglModel);
        }
        if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity)) {
            return responseTzCqzsDataEntity;
        } else {
            //判断是否输入不动产单元号
            if (requestCqzs != null && StringUtils.isNotEmpty(requestCqzs.get("BDCDYH"))) {
                Map<String, String> requestCqzsOne = new HashMap<>();
                requestCqzsOne.put("BDCDYH", requestCqzs.get("BDCDYH"));
                responseTzCqzsDataEntity = getTzCqzs(requestCqzsOne, jkglModel);
            }
        }
        if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity)) {
            return responseTzCqzsDataEntity;
        } else {
            //判断是否输入房屋代码
            if (requestCqzs != null && StringUtils.isNotEmpty(requestCqzs.get("FWDM"))) {
                Map<String, String> requestCqzsOne = new HashMap<>();
                requestCqzsOne.put("FWDM", requestCqzs.get("FWDM"));
                responseTzCqzsDataEntity = getTzCqzs(requestCqzsOne, jkglModel);
            }
        }
        if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity)) {
            return responseTzCqzsDataEntity;
        }
        //判断是否输入房屋坐落
        if (requestCqzs != null && StringUtils.isNotEmpty(requestCqzs.get("ZL"))) {
            Map<String, String> requestCqzsOne = new HashMap<>();
            requestCqzsOne.put("ZL", requestCqzs.get("ZL"));
            responseTzCqzsDataEntity = getTzCqzs(requestCqzsOne, jkglModel);
        }
        return responseTzCqzsDataEntity;
    }

    /**
     * One query holding every identifier given (CQZH, BDCDYH, FWDM, ZL), asked of the interface as getTzCqzs asks it.
     */
    @Override
    public List<ResponseTzCqzsDataEntity> getCqzsByWwsqCqzxx(Map<String, String> requestCqzs, JkglModel jkglModel) {
        Map<String, String> requestCqzsAll = new HashMap<>();
        for (String key : new String[]{"CQZH", "BDCDYH", "FWDM", "ZL"}) {
            if (requestCqzs != null && StringUtils.isNotEmpty(requestCqzs.get(key))) {
                requestCqzsAll.put(key, requestCqzs.get(key));
            }
        }
        return requestCqzsAll.isEmpty() ? null : getTzCqzs(requestCqzsAll, jkglModel);
    }

      @Override
    public List<ResponseTzCqzsDataEntity> getTzCqzs(Map<String, String> requestCqzs, JkglModel jkglModel) {

        List<ResponseTzCqzsDataEntity> tzCqzsDataEntities = null;
        String result = null;
        String table_dz = "";
        String queryUrl = "";
        String accessToken = "";
        if(jkglModel!=null){
            queryUrl = jkglModel.getJkdz();
            table_dz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        // Both the interface address and the dictionary prefix are required. If either is blank,
        // no call is made and result stays null.
        if (StringUtils.isNoneBlank(queryUrl, table_dz)) {
            //用于获取示例数据
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result="{\"code\":0,\"msg\":null,\"data\":[{\"ID\":\"100716825340\",\"YWH\":\"2020042900096\",\"BDCDYH\":\"321206150205GB01882F00250303\",\"FWDM\":\"320903013002GB00001F00030044\",\"CQZH\":\"苏(2016)盐城市不动产权证第0050001号\",\"BDCLX\":\"包含土地、包含建筑物\",\"YT\":\"住宅\",\"ZL\":\"示例区示例路1号示例小区1幢101室\",\"FWXZ\":\"拆迁安置房\",\"FWJG\":\"混合结构\",\"SJC\":\"3\",\"ZCS\":\"5\",\"FWLX\":\"住宅\",\"MYC\":\"3\",\"ZRZH\":\"0025\",\"FJH\":\"303室\",\"JZMJ\":111.2,\"TNMJ\":100.57,\"FTMJ\":10.63,\"DJSJ\":\"2020-04-30 10:44:40\",\"FCZFZSJ\":null,\"TDQLLX\":\"国有建设用地使用权\",\"QLQSSJ\":null,\"QLJSSJ\":\"2090-03-30 00:00:00\",\"QLXZ\":\"出让\",\"TDYT\":\"城镇住宅用地\",\"FJ\":\"登记类型：房屋共有份额变化\\n登记日期：2020-04-30\\n车库 坐落：示例区示例路1号示例小区1幢车库101室 面积：23.88平方米\\n\",\"TDSYQMJ\":22.17,\"TDFTMJ\":22.17,\"TDDYMJ\":null,\"JZND\":null,\"QLLX\":\"国有建设用地使用权/房屋（构筑物）所有权\",\"DJLX\":\"转移登记\",\"YWLX\":\"房屋共有份额变化\",\"SFDZ\":null,\"ZSZBID\":null,\"QLQTZK\":\"专有建筑面积：100.57㎡\\n分摊建筑面积：10.63㎡\\n房屋结构：混合结构\\n房屋总层数：5\\n所在层：3\\n原发证日期：2020年01月15日\",\"CXBH\":null,\"YYXX\":[],\"QLR\":[{\"QLRMC\":\"示例用户\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"000000199001010000\",\"GYFS\":\"单独所有\",\"QLBL\":null,\"CQZH\":\"苏（2020）泰州市不动产权第0118293号\"}],\"DYXX\":[],\"CFXX\":[],\"DHDZ\":null,\"FSSS\":[{\"CQBID\":\"101401834215\",\"BDCDYH\":\"321206150205GB01882F00250806\",\"YWH\":\"2020042900096\",\"FWLX\":\"6\",\"FWLXMC\":\"车库\",\"FSSSMC\":\"车库\",\"ZDDM\":\"321206150205GB01882\",\"ZL\":\"示例区示例路1号示例小区1幢车库101室\",\"JZMJ\":23.88,\"FZWDM\":\"0FB5F413-C82E-48DF-BDE2-BA292CC0AEF7\",\"GHYT\":null,\"FSSSLX\":\"1\"}]}]}";
            } else {
                // The token is appended straight to the trimmed address, so jktoken must already
                // carry whatever separator or parameter name the interface expects.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestCqzs), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            logger.error("getCqzs wwsq.query.cqzs.url或者wwsq.query.cqzs.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            //判断返回结果是否为合法json
            ResponseTzCqzsEntity responseTzCqzsEntity = JSON.parseObject(result, ResponseTzCqzsEntity.class);
            // Only code "0" counts as success. Any other code leaves the list null, and null is
            // returned at the end.
            if (responseTzCqzsEntity != null && StringUtils.isNotBlank(responseTzCqzsEntity.getCode()) && StringUtils.equals("0", responseTzCqzsEntity.getCode())) {
                tzCqzsDataEntities = responseTzCqzsEntity.getData();
                //结果缺失处理(调取正常future但data中为null)
                if (tzCqzsDataEntities == null || CollectionUtils.isEmpty(tzCqzsDataEntities)) {
                    return null;
                }else{
                    // A mismatch in any single record discards the whole result, not just that
                    // record. Each check applies only when both the request value and the record
                    // value are present.
                    for (ResponseTzCqzsDataEntity responseTzCqzsDataEntity : tzCqzsDataEntities) {
                        //证号比对
                        if (StringUtils.isNotEmpty(requestCqzs.get("CQZH")) && StringUtils.isNotBlank(responseTzCqzsDataEntity.getCQZH()) && !StringUtils.equals(requestCqzs.get("CQZH").trim(), responseTzCqzsDataEntity.getCQZH().trim())) {
                            return null;
                        }
                        //房屋代码比对
                        if (StringUtils.isNotEmpty(requestCqzs.get("FWDM")) && StringUtils.isNotBlank(responseTzCqzsDataEntity.getFWDM()) && !StringUtils.equals(requestCqzs.get("FWDM").trim(), responseTzCqzsDataEntity.getFWDM().trim())) {
                            return null;
                        }
                        //坐落比对
                        if (StringUtils.isNotEmpty(requestCqzs.get("ZL")) && StringUtils.isNotBlank(responseTzCqzsDataEntity.getZL()) && !(responseTzCqzsDataEntity.getZL().trim().contains(requestCqzs.get("ZL")))) {
                            return null;
                        }
                        if (StringUtils.isNotBlank(table_dz)) {
                            // SZC is copied from SJC before any dictionary mapping, so it always
                            // holds the record's raw floor value.
                            responseTzCqzsDataEntity.setSZC(responseTzCqzsDataEntity.getSJC());
                            // The dictionary key is the prefix plus the field name, for example a
                            // prefix "TZ_" gives "TZ_BDCLX". The lookup is by name. On a hit, the
                            // code field is set and the name is replaced with the dictionary's
                            // name. On a miss, the original text stays and the code stays unset.
                            GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "BDCLX", "", responseTzCqzsDataEntity.getBDCLX());
                            if (bdclxGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setBDCLXDM(bdclxGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setBDCLX(bdclxGxYyZdDz.getMc());
                            }
                            GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWYT", "", responseTzCqzsDataEntity.getYT());
                            if (fwytGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setYTDM(fwytGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setYT(fwytGxYyZdDz.getMc());
                            }
                            GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWXZ", "", responseTzCqzsDataEntity.getFWXZ());
                            if (fwxzGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setFWXZDM(fwxzGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setFWXZ(fwxzGxYyZdDz.getMc());
                            }
                            GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWJG", "", responseTzCqzsDataEntity.getFWJG());
                            if (fwjgGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setFWJGDM(fwjgGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setFWJG(fwjgGxYyZdDz.getMc());
                            }
                            GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWLX", "", responseTzCqzsDataEntity.getFWLX());
                            if (fwlxGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setFWLXDM(fwlxGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setFWLX(fwlxGxYyZdDz.getMc());
                            }
                            GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "QLLX", "", responseTzCqzsDataEntity.getQLLX());
                            if (qllxGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setQLLXDM(qllxGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setQLLX(qllxGxYyZdDz.getMc());
                            }
                            GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "QLXZ", "", responseTzCqzsDataEntity.getQLXZ());
                            if (qlxzGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setQLXZDM(qlxzGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setQLXZ(qlxzGxYyZdDz.getMc());
                            }
                            GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "TDYT", "", responseTzCqzsDataEntity.getTDYT());
                            if (tdytGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setTDYTDM(tdytGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setTDYT(tdytGxYyZdDz.getMc());
                            }
                            //权利人信息
                            if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity.getQLR())) {
                                for (ResponseTzCqzsQlrDataEntity qlr : responseTzCqzsDataEntity.getQLR()) {
                                    GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZJLX", "", qlr.getQLRZJZL());
                                    if (zjlxGxYyZdDz != null) {
                                        qlr.setQLRZJZLDM(zjlxGxYyZdDz.getDm());
                                        qlr.setQLRZJZL(zjlxGxYyZdDz.getMc());
                                    }
                                    GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GYFS", "", qlr.getGYFS());
                                    if (gyfsGxYyZdDz != null) {
                                        qlr.setGYFSDM(gyfsGxYyZdDz.getDm());
                                        qlr.setGYFS(gyfsGxYyZdDz.getMc());
                                    }
                                }
                            }
                            //抵押信息
                            if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity.getDYXX())) {
                                // SFDY is "0" when mortgage records exist and "1" when there are
                                // none. SFCF follows the same convention.
                                responseTzCqzsDataEntity.setSFDY("0");
                                for (ResponseTzCqzsDyxxDataEntity dyxx : responseTzCqzsDataEntity.getDYXX()) {
                                    //抵押金额转化
                                    if (StringUtils.isNotBlank(dyxx.getDYJE())) {
                                        String dyje =null;
                                        try {
                                           // The amount is scaled by 10000, so "150" becomes the
                                           // formatted form of 1500000.0. If the text cannot be
                                           // parsed, dyje stays null and DYJE is cleared rather
                                           // than kept in its original form.
                                           dyje= TransformUtil.double2ToStr(Double.parseDouble(dyxx.getDYJE()) * 10000);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            logger.error("getCqzs 抵押金额转换异常 {}",dyxx.getDYJE());
                                        }
                                        dyxx.setDYJE(dyje);
                                    }
                                    GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "DYFS", "", dyxx.getDYFS());
                                    if (dyfsGxYyZdDz != null) {
                                        dyxx.setDYFSDM(dyfsGxYyZdDz.getDm());
                                        dyxx.setDYFS(dyfsGxYyZdDz.getMc());
                                    }
                                    // This is a second try that uses the record's Dyfsmc. It runs
                                    // when the DYFS lookup missed, or when DYFS ended up blank. A
                                    // hit here overwrites both DYFSDM and DYFS.
                                    if (dyfsGxYyZdDz == null || StringUtils.isBlank(dyxx.getDYFS())) {
                                        GxYyZdDz dyfsmcGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "DYFS", "", dyxx.getDyfsmc());
                                        if (dyfsmcGxYyZdDz != null) {
                                            dyxx.setDYFSDM(dyfsmcGxYyZdDz.getDm());
                                            dyxx.setDYFS(dyfsmcGxYyZdDz.getMc());
                                        }
                                    }
                                }
                            } else {
                                responseTzCqzsDataEntity.setSFDY("1");
                            }
                            if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity.getCFXX())) {
                                responseTzCqzsDataEntity.setSFCF("0");
                                for (ResponseTzCqzsCfxxDataEntity cfxx : responseTzCqzsDataEntity.getCFXX()) {
                                    GxYyZdDz cflxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "CFLX", "", cfxx.getCFLX());
                                    if (cflxGxYyZdDz != null) {
                                        cfxx.setCFLXDM(cflxGxYyZdDz.getDm());
                                        cfxx.setCFLX(cflxGxYyZdDz.getMc());
                                    }
                                }
                            } else {
                                responseTzCqzsDataEntity.setSFCF("1");
                            }
                        }
                    }
                }
            }
        }
        // The list returned is the same one parsed from the response, with its records changed in
        // place.
        return tzCqzsDataEntities;
    }

    /**
     * Builds the housing-count result for the people in requestJtzf. The region code picks one of
     * three paths: 320583 goes to getJtzfKs, the Yangzhou family of codes is handled inline here,
     * and every other region goes to getJtzfTz. Precondition: requestJtzf has at least one map,
     * because its first entry is read before any emptiness check.
     */
    @Override
    public ResponseTzJtzfDataEntity getJtzf(List<Map> requestJtzf, List<JkglModel> jkglModelList) {
        // The region code of the first entry alone decides the path for every entry in the list. A
        // blank code falls back to the configured register code.
        String dwdm = (String) requestJtzf.get(0).get("xzqydm");
        if (StringUtils.isBlank(dwdm)) {
            dwdm = Constants.register_dwdm;
        }
        logger.info("1111111==" + JSON.toJSONString(requestJtzf));
        logger.info("2222222==" + JSON.toJSONString(jkglModelList));
        if (StringUtils.equals(dwdm, "320583")) {//昆山
            return getJtzfKs(requestJtzf, jkglModelList);
        } else if (StringUtils.equals(Constants.register_dwdm, "321000") || StringUtils.equals(dwdm, "321204") ||StringUtils.equals(dwdm, "321283")) {
            ResponseTzJtzfDataEntity yzJtzfDataEntity=new ResponseTzJtzfDataEntity();
            int fzts = 0;
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                String result="{\"fzts\":1,\"fzfwlist \":[{\"qlrmc\":\"张三\",\"zjlx\":\"身份证\",\"qlrzjh\":\"110000199001010011\",\"houselist\":[{\"qlbl\":null,\"fwzl\":\"示例镇示例村示例巷6\",\"bdcqzh\":\"20170209472\",\"qdfs\":\"划拨\",\"fzwdm\":\"32020500200944411005100002\",\"qlrmcs\":\"张三\",\"ywlxmc\":null,\"jzmj\":240.55,\"sfdz\":null,\"djlx\":\"首次登记/\",\"qdjg\":0,\"tdxz\":\"划拨\",\"qllxmc\":\"集体建设用地使用权/房屋（构筑物）所有权\",\"ghytmc\":\"成套住宅\",\"qlrzjhms\":\"110000199001010011\",\"fwdm\":\"00944411005100002\",\"ghyt\":\"11\",\"djsj\":\"2017年11月14日\"}]}]}";
                yzJtzfDataEntity= PublicUtil.getBeanByJsonObj(result,ResponseTzJtzfDataEntity.class);
            }else {
                List<String> xmidList = new ArrayList<>();
                List<ResponseCqzxxDataDetailEntity> cqxxList = new ArrayList<>();
                List<String> ghytList = new ArrayList<>();
                // The values are split on commas without trimming, so each one must match the
                // record's ghyt exactly. When the setting is blank the list stays empty, and an
                // empty list accepts every ghyt in the filters below.
                String ghytStr = AppConfig.getProperty("fwtc.ghyt.select");//参与统计的规划用途配置
                logger.info("ghytStr==" + ghytStr);
                if (StringUtils.isNotBlank(ghytStr)) {
                    ghytList = Arrays.asList(ghytStr.split(","));
                }

                List<String> qllxList = new ArrayList<>();
                // Split the same way as the ghyt setting. An empty list accepts every qllx.
                String qllxStr = AppConfig.getProperty("fwtc.qllx.select");
                logger.info("qllxStr==" + qllxStr);
                if (StringUtils.isNotBlank(qllxStr)) {
                    qllxList = Arrays.asList(qllxStr.split(","));
                }
                // The choose.system setting decides which filter rule applies below. At most one
                // of the two flags is true, and when neither is, the plain ghyt rule is used.
                boolean dj3 = StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0");
                boolean jsdj2 = StringUtils.equals(AppConfig.getProperty("choose.system"), "jsdj2.0");
                List<ResponseTzJtzfFzfwDataEntity> fzfwlist = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(requestJtzf)) {
                    for (Map tempRequestJtzf : requestJtzf) {
                        List<ResponseCqzxxDataEntity> responseCqzxxDataEntityList = new ArrayList<>();//查询到的不动产权证信息
                        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                            String testData="{\n" +
                                    "    \"data\": {\n" +
                                    "        \"cqxx\": [\n" +
                                    "            {\n" +
                                    "                \"fczh\": \"苏(2021)扬州市不动产权第0028226号\",\n" +
                                    "                \"djlxmc\": \"转移登记\",\n" +
                                    "                \"sfyy\": \"1\",\n" +
                                    "                \"djyy\": \"商品房买卖\",\n" +
                                    "                \"tdsyjsqx\": \"2052-12-10\",\n" +
                                    "                \"cqlymc\": \"\",\n" +
                                    "                \"ghyt\": \"30\",\n" +
                                    "                \"fwytmc\": \"商业、金融、信息\",\n" +
                                    "                \"zszl\": \"3\",\n" +
                                    "                \"sfyg\": \"1\",\n" +
                                    "                \"bdcdybh\": \"\",\n" +
                                    "                \"fwmc\": \"示例路8-1、8-2、8-3、8-4\",\n" +
                                    "                \"bdcdyh\": \"321004003001GB00033F01020001\",\n" +
                                    "                \"ftjzmj\": 9.52,\n" +
                                    "                \"zdzhmj\": \"160156.24\",\n" +
                                    "                \"mj\": \"383.4\",\n" +
                                    "                \"sfdy\": \"1\",\n" +
                                    "                \"cqlydm\": \"\",\n" +
                                    "                \"sfblysgg\": \"0\",\n" +
                                    "                \"dytdmj\": \"\",\n" +
                                    "                \"fwxz\": \"0\",\n" +
                                    "                \"fjh\": \"104\",\n" +
                                    "                \"yxmid\": \"48H917536TJEE6TP\",\n" +
                                    "                \"fwjgmc\": \"钢筋混凝土结构\",\n" +
                                    "                \"fwlx\": 2,\n" +
                                    "                \"wlc\": \"\",\n" +
                                    "                \"cqzh\": \"苏(2021)扬州市不动产权第0028226号\",\n" +
                                    "                \"zl\": \"示例路8-4号\",\n" +
                                    "                \"fsssxx\": [],\n" +
                                    "                \"qlr\": [\n" +
                                    "                    {\n" +
                                    "                        \"qlbl\": \"\",\n" +
                                    "                        \"qlrzjzl\": \"身份证\",\n" +
                                    "                        \"qlrxz\": \"1\",\n" +
                                    "                        \"cqzh\": \"苏(2021)扬州市不动产权第0028226号\",\n" +
                                    "                        \"qlrxzmc\": \"个人\",\n" +
                                    "                        \"qlrmc\": \"李四\",\n" +
                                    "                        \"qlrlx\": \"qlr\",\n" +
                                    "                        \"qlrzjh\": \"110000199202020022\",\n" +
                                    "                        \"gyfs\": \"单独所有\"\n" +
                                    "                    }\n" +
                                    "                ],\n" +
                                    "                \"fwxzmc\": \"市场化商品房\",\n" +
                                    "                \"jznf\": 2014,\n" +
                                    "                \"djlx\": \"200\",\n" +
                                    "                \"fwlxmc\": 2,\n" +
                                    "                \"bdclx\": \"TDFW\",\n" +
                                    "                \"zsly\": \"2\",\n" +
                                    "                \"qjzl\": \"示例路8-4号\",\n" +
                                    "                \"sfcf\": \"1\",\n" +
                                    "                \"fj\": \"\",\n" +
                                    "                \"dzwmj\": \"383.4\",\n" +
                                    "                \"qllxmc\": \"国有建设用地使用权/房屋所有权\",\n" +
                                    "                \"bh\": \"2021031700340\",\n" +
                                    "                \"dzwyt\": \"30\",\n" +
                                    "                \"sfsd\": \"1\",\n" +
                                    "                \"qllx\": \"4\",\n" +
                                    "                \"tnjzmj\": 373.88,\n" +
                                    "                \"sfjz\": \"1\",\n" +
                                    "                \"szc\": 1,\n" +
                                    "                \"zrzh\": \"102\",\n" +
                                    "                \"jzmj\": \"383.4\",\n" +
                                    "                \"zdqlxzmc\": \"出让\",\n" +
                                    "                \"zdqlxz\": \"102\",\n" +
                                    "                \"cg\": \"\",\n" +
                                    "                \"jgsj\": \"2014-12-26\",\n" +
                                    "                \"ghytmc\": \"商业、金融、信息\",\n" +
                                    "                \"xmid\": \"53HA4513NCJEE9NP\",\n" +
                                    "                \"zcs\": 2,\n" +
                                    "                \"bdclxmc\": \"\",\n" +
                                    "                \"dyh\": \"\",\n" +
                                    "                \"djsj\": \"2021-03-17\",\n" +
                                    "                \"zdytmc\": \"商业用地\",\n" +
                                    "                \"tdsyksqx\": \"\",\n" +
                                    "                \"fttdmj\": 194.9,\n" +
                                    "                \"bdcdyfwlx\": \"4\",\n" +
                                    "                \"szmyc\": \"1/2\",\n" +
                                    "                \"zdyt\": \"901\",\n" +
                                    "                \"fwjg\": \"3\",\n" +
                                    "                \"jyjg\": 502.0,\n" +
                                    "                \"zdmj\": \"160156.24\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"sfcf\": \"1\",\n" +
                                    "                \"fczh\": \"开字2013126438\",\n" +
                                    "                \"fj\": \"该房系王五与赵六共有\\r\\n该房已抵押给中国农业银行股份有限公司扬州广陵支行\",\n" +
                                    "                \"djlxmc\": \"转移登记\",\n" +
                                    "                \"qllxmc\": \"\",\n" +
                                    "                \"zszl\": \"1\",\n" +
                                    "                \"sfyg\": \"1\",\n" +
                                    "                \"bdcdybh\": \"\",\n" +
                                    "                \"bdcdyh\": \"321004001008GB00014F00280086\",\n" +
                                    "                \"sfdy\": \"1\",\n" +
                                    "                \"mj\": \"16.64\",\n" +
                                    "                \"sfblysgg\": \"0\",\n" +
                                    "                \"jzmj\": \"16.64\",\n" +
                                    "                \"xmid\": \"glfc_owner_603181\",\n" +
                                    "                \"bdclxmc\": \"\",\n" +
                                    "                \"djsj\": \"2013-11-26\",\n" +
                                    "                \"zl\": \"测试大道1号（测试花园）28幢车库14、测试大道1号（测试花园）28幢504室、测试大道1号（测试花园）28幢车库17\",\n" +
                                    "                \"qlr\": [\n" +
                                    "                    {\n" +
                                    "                        \"qlbl\": \"单独所有\",\n" +
                                    "                        \"qlrzjzl\": \"身份证\",\n" +
                                    "                        \"qlrxz\": \"个人\",\n" +
                                    "                        \"cqzh\": \"开字2013126438\",\n" +
                                    "                        \"qlrxzmc\": \"\",\n" +
                                    "                        \"qlrmc\": \"李四\",\n" +
                                    "                        \"qlrlx\": \"qlr\",\n" +
                                    "                        \"qlrzjh\": \"110000199202020022\",\n" +
                                    "                        \"gyfs\": \"单独所有\"\n" +
                                    "                    }\n" +
                                    "                ],\n" +
                                    "                \"djlx\": \"转移登记\",\n" +
                                    "                \"bdcdyfwlx\": \"4\",\n" +
                                    "                \"bdclx\": \"TDFW\",\n" +
                                    "                \"zsly\": \"3\",\n" +
                                    "                \"qjzl\": \"测试大道1号(测试花园)28幢504室\"\n" +
                                    "            }\n" +
                                    "        ]\n" +
                                    "    },\n" +
                                    "    \"head\": {\n" +
                                    "        \"orgid\": \"\",\n" +
                                    "        \"regionCode\": \"\",\n" +
                                    "        \"returncode\": \"0000\",\n" +
                                    "        \"statusCode\": \"0000\"\n" +
                                    "    }\n" +
                                    "}";
                            JSONObject objectNew=JSONObject.parseObject(testData);
                            List<ResponseCqzxxDataDetailEntity> lists= JSON.parseArray(objectNew.getJSONObject("data").getJSONArray("cqxx").toString(),ResponseCqzxxDataDetailEntity.class);
                            ResponseCqzxxDataEntity cqzxxDataEntity=new ResponseCqzxxDataEntity();
                            cqzxxDataEntity.setCqxx(lists);
                            responseCqzxxDataEntityList.add(cqzxxDataEntity);
                        }else {
                            // For each person, one certificate query is sent per interface config
                            // in jkglModelList. The responses are kept in the same order, and a
                            // person may get several result groups.
                            for (int i = 0; i < jkglModelList.size(); i++) {
                                RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
                                requestCqzxxDataEntity.setGxrmc(CommonUtil.formatEmptyValue(tempRequestJtzf.get("qlrmc")));//关系人名称
                                requestCqzxxDataEntity.setGxrzjh(CommonUtil.formatEmptyValue(tempRequestJtzf.get("qlrzjh")));//关系人证件号
                                // Only 321283 sets isTx on the query.
                                if (StringUtils.equals(dwdm, "321283")) {
                                    requestCqzxxDataEntity.setIsTx("true");
                                }
                                logger.info("requestCqzxxDataEntityrequestCqzxxDataEntityrequestCqzxxDataEntity==" + JSON.toJSONString(requestCqzxxDataEntity));
                                ResponseCqzxxDataEntity cqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModelList.get(i));
                                responseCqzxxDataEntityList.add(cqzxxDataEntity);
                            }
                        }
                        for (int j = 0; j < responseCqzxxDataEntityList.size(); j++) {
                            List<ResponseTzJtzfFzfwDetailEntity> tempFzfwDetailList = new ArrayList<>();
                            ResponseCqzxxDataEntity responseCqzxxDataEntity = responseCqzxxDataEntityList.get(j);
                            // A null response, or one with no cqxx, is skipped before a group is
                            // created. A person whose responses are all empty therefore gets no
                            // fzfwlist entry.
                            if (responseCqzxxDataEntity == null || CollectionUtils.isEmpty(responseCqzxxDataEntity.getCqxx())) {
                                continue;
                            }
                            for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity : responseCqzxxDataEntity.getCqxx()) {
                                String bdcdyh = responseCqzxxDataDetailEntity.getBdcdyh();
                                String zdqlxzmc = responseCqzxxDataDetailEntity.getZdqlxzmc();
                                //是否为集体土地上的不动产
                                boolean zjd = (StringUtils.isNotBlank(bdcdyh) && bdcdyh.contains("J")) || (StringUtils.isNotBlank(zdqlxzmc) && zdqlxzmc.contains("集体"));
                                //除321283外按权利类型或规划用途过滤
                                boolean iszf = !StringUtils.equals(dwdm, "321283");
                                // For 321283, iszf starts false and never becomes true. All its
                                // records go to the else branch, where the collective-land test
                                // has no effect.
                                if (iszf) {
                                    if (dj3) {
                                        // In dj3.0 mode a record passes when its qllx is listed,
                                        // when the list is empty, or when the record's qllx is
                                        // blank.
                                        iszf = (CollectionUtils.isNotEmpty(qllxList) && qllxList.contains(responseCqzxxDataDetailEntity.getQllx())) || CollectionUtils.isEmpty(qllxList) || StringUtils.isBlank(responseCqzxxDataDetailEntity.getQllx()) ? true : false;
                                    } else if (jsdj2) {
                                        // In jsdj2.0 mode only TDFW records pass. After that, the
                                        // ghyt rule is applied with a blank ghyt accepted.
                                        iszf = StringUtils.equals(responseCqzxxDataDetailEntity.getBdclx(), "TDFW");
                                        if (iszf) {
                                            iszf = (CollectionUtils.isNotEmpty(ghytList) && ghytList.contains(responseCqzxxDataDetailEntity.getGhyt())) || CollectionUtils.isEmpty(ghytList) || StringUtils.isBlank(responseCqzxxDataDetailEntity.getGhyt()) ? true : false;
                                        }
                                    } else {
                                        // In every other mode a blank ghyt fails whenever a ghyt
                                        // list is configured.
                                        iszf = (CollectionUtils.isNotEmpty(ghytList) && ghytList.contains(responseCqzxxDataDetailEntity.getGhyt())) || CollectionUtils.isEmpty(ghytList);
                                    }
                                }
                                if (Boolean.FALSE.equals(zjd) && iszf) {
                                    logger.info("3333333333333");
                                    // Records are counted once per xmid across all people and all
                                    // queries, so fzts is the number of distinct accepted xmids. A
                                    // repeated xmid still adds a row to the house list.
                                    if (!xmidList.contains(responseCqzxxDataDetailEntity.getXmid())) {
                                        cqxxList.add(responseCqzxxDataDetailEntity);//防止项目id前后一致导致码数错乱
                                    }
                                    // The xmid is recorded even when it was already present. The
                                    // list only grows; it is never used for its length.
                                    xmidList.add(responseCqzxxDataDetailEntity.getXmid());
                                    ResponseTzJtzfFzfwDetailEntity responseTzJtzfFzfwDetailEntity = new ResponseTzJtzfFzfwDetailEntity();
                                    responseTzJtzfFzfwDetailEntity.setFwzl(responseCqzxxDataDetailEntity.getZl());
                                    responseTzJtzfFzfwDetailEntity.setJzmj(responseCqzxxDataDetailEntity.getMj());

                                    responseTzJtzfFzfwDetailEntity.setQllxmc(responseCqzxxDataDetailEntity.getQllx());
                                    responseTzJtzfFzfwDetailEntity.setGhytmc(responseCqzxxDataDetailEntity.getGhytMc());
                                    responseTzJtzfFzfwDetailEntity.setGhyt(responseCqzxxDataDetailEntity.getGhyt());

                                    responseTzJtzfFzfwDetailEntity.setDjsj(responseCqzxxDataDetailEntity.getDjsj());
                                    //先加一个
                                    List<String> qlrmcs = new ArrayList<>();
                                    List<String> qlrzjhms = new ArrayList<>();
                                    List<String> qlbls = new ArrayList<>();
                                    List<String> bdcqzhs = new ArrayList<>();
                                    // The certificate numbers start with fczh. Any non-blank cqzh
                                    // from an owner that is not already present is appended.
                                    // Example: fczh "A" with owners whose cqzh are "A" and "B"
                                    // gives "A,B".
                                    bdcqzhs.add(responseCqzxxDataDetailEntity.getFczh());
                                    // Owner names, ID numbers and shares are joined in owner order
                                    // without removing duplicates. A null share becomes an empty
                                    // slot in the joined string.
                                    for (DyYwrEntity qlrEntity : responseCqzxxDataDetailEntity.getQlr()) {
                                        qlrmcs.add(qlrEntity.getQlrmc());
                                        qlrzjhms.add(qlrEntity.getQlrzjh());
                                        qlbls.add(qlrEntity.getQlbl());
                                        //如果查出来的权利人的不动产权证号和不动产权证号不一样也用逗号隔开
                                        boolean yzsfcz = StringUtils.isNotBlank(qlrEntity.getCqzh()) && !bdcqzhs.contains(qlrEntity.getCqzh());
                                        if (yzsfcz) {
                                            bdcqzhs.add(qlrEntity.getCqzh());
                                        }
                                    }
                                    responseTzJtzfFzfwDetailEntity.setBdcqzh(StringUtils.join(bdcqzhs, ","));
                                    responseTzJtzfFzfwDetailEntity.setQlrmcs(StringUtils.join(qlrmcs, ","));
                                    responseTzJtzfFzfwDetailEntity.setQlrzjhms(StringUtils.join(qlrzjhms, ","));
                                    responseTzJtzfFzfwDetailEntity.setQlbl(StringUtils.join(qlbls, ","));
                                    tempFzfwDetailList.add(responseTzJtzfFzfwDetailEntity);
                                } else {
                                    if (StringUtils.equals(dwdm, "321283")) {
                                        logger.info("12323132131232312");
                                        // For 321283 only the count is filtered. A record is
                                        // counted when its xmid is new, its ghyt is listed (or no
                                        // list is set) and its qllx is listed (or no list is set).
                                        // Unlike the dj3.0 and jsdj2.0 rules, a blank ghyt or qllx
                                        // fails when a list is set.
                                        boolean flag = !xmidList.contains(responseCqzxxDataDetailEntity.getXmid())
                                                && ((CollectionUtils.isNotEmpty(ghytList) && ghytList.contains(responseCqzxxDataDetailEntity.getGhyt())) || CollectionUtils.isEmpty(ghytList))
                                                && ((CollectionUtils.isNotEmpty(qllxList) && qllxList.contains(responseCqzxxDataDetailEntity.getQllx())) || CollectionUtils.isEmpty(qllxList));
                                        if (flag)
                                            cqxxList.add(responseCqzxxDataDetailEntity);//防止项目id前后一致导致码数错乱
                                        // The xmid is recorded even when the record was not
                                        // counted, so a later record with the same xmid is never
                                        // counted either.
                                        xmidList.add(responseCqzxxDataDetailEntity.getXmid());
                                        // Every 321283 record becomes a house row whether or not
                                        // it passed the count filter.
                                        ResponseTzJtzfFzfwDetailEntity responseTzJtzfFzfwDetailEntity = new ResponseTzJtzfFzfwDetailEntity();
                                        responseTzJtzfFzfwDetailEntity.setFwzl(responseCqzxxDataDetailEntity.getZl());
                                        responseTzJtzfFzfwDetailEntity.setJzmj(responseCqzxxDataDetailEntity.getMj());
                                        responseTzJtzfFzfwDetailEntity.setQllxmc(responseCqzxxDataDetailEntity.getQllx());
                                        responseTzJtzfFzfwDetailEntity.setGhytmc(responseCqzxxDataDetailEntity.getGhytMc());
                                        responseTzJtzfFzfwDetailEntity.setGhyt(responseCqzxxDataDetailEntity.getGhyt());

                                        responseTzJtzfFzfwDetailEntity.setDjsj(responseCqzxxDataDetailEntity.getDjsj());
                                        //先加一个
                                        List<String> qlrmcs = new ArrayList<>();
                                        List<String> qlrzjhms = new ArrayList<>();
                                        List<String> qlbls = new ArrayList<>();
                                        List<String> bdcqzhs = new ArrayList<>();
                                        bdcqzhs.add(responseCqzxxDataDetailEntity.getFczh());
                                        for (DyYwrEntity qlrEntity : responseCqzxxDataDetailEntity.getQlr()) {
                                            qlrmcs.add(qlrEntity.getQlrmc());
                                            qlrzjhms.add(qlrEntity.getQlrzjh());
                                            qlbls.add(qlrEntity.getQlbl());
                                            //如果查出来的权利人的不动产权证号和不动产权证号不一样也用逗号隔开
                                            boolean yzsfcz = StringUtils.isNotBlank(qlrEntity.getCqzh()) && !bdcqzhs.contains(qlrEntity.getCqzh());
                                            if (yzsfcz) {
                                                bdcqzhs.add(qlrEntity.getCqzh());
                                            }
                                        }
                                        responseTzJtzfFzfwDetailEntity.setBdcqzh(StringUtils.join(bdcqzhs, ","));
                                        responseTzJtzfFzfwDetailEntity.setQlrmcs(StringUtils.join(qlrmcs, ","));
                                        responseTzJtzfFzfwDetailEntity.setQlrzjhms(StringUtils.join(qlrzjhms, ","));
                                        responseTzJtzfFzfwDetailEntity.setQlbl(StringUtils.join(qlbls, ","));
                                        tempFzfwDetailList.add(responseTzJtzfFzfwDetailEntity);
                                    }
                                }

                            }
                            logger.info("444444444444");
                            // One group is made per non-empty response, carrying the requesting
                            // person's name and ID number. The ID type fields are always left
                            // empty.
                            ResponseTzJtzfFzfwDataEntity responseTzJtzfFzfwDataEntity = new ResponseTzJtzfFzfwDataEntity();
                            responseTzJtzfFzfwDataEntity.setQlrmc(CommonUtil.formatEmptyValue(tempRequestJtzf.get("qlrmc")));
                            responseTzJtzfFzfwDataEntity.setZjlxmc("");
                            responseTzJtzfFzfwDataEntity.setZjlxdm("");
                            responseTzJtzfFzfwDataEntity.setQlrzjh(CommonUtil.formatEmptyValue(tempRequestJtzf.get("qlrzjh")));
                            responseTzJtzfFzfwDataEntity.setHouselist(tempFzfwDetailList);
                            fzfwlist.add(responseTzJtzfFzfwDataEntity);
                        }
                    }
                    // fzts stays 0 when no record was counted.
                    if (CollectionUtils.isNotEmpty(cqxxList)) {
                        fzts = cqxxList.size();
                    }
                    yzJtzfDataEntity.setFzfwlist(fzfwlist);
                }
            }

            // The count is stored as a decimal string, which is what the Integer.parseInt calls
            // below rely on.
            yzJtzfDataEntity.setFzts(String.valueOf(fzts));
            String qlrlx="";
            String fztsZw = "";
            // qlrlx is read from the first request entry only and applies to the whole result.
            if (CollectionUtils.isNotEmpty(requestJtzf) && requestJtzf.get(0).containsKey("qlrlx")) {
                qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
            }
            // For a 321000 deployment the count is always converted, zero included. When qlrlx is
            // "1" one is added first. Example: a count of 2 with qlrlx "1" converts "3".
            if (StringUtils.equals(Constants.register_dwdm, "321000")) {
                if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                    int fwtc = Integer.parseInt(yzJtzfDataEntity.getFzts());
                    int total = fwtc + 1;
                    fztsZw = NumberToCnUtil.convert(String.valueOf(total));
                } else {
                    fztsZw = NumberToCnUtil.convert(yzJtzfDataEntity.getFzts());
                }
            } else {
                // For the other regions a non-zero count is converted, again plus one when qlrlx
                // is "1".
                if (StringUtils.isNotBlank(yzJtzfDataEntity.getFzts()) && !StringUtils.equals(yzJtzfDataEntity.getFzts(), "0")) {
                    if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                        int fwtc = Integer.parseInt(yzJtzfDataEntity.getFzts());
                        int total = fwtc + 1;
                        fztsZw = NumberToCnUtil.convert(String.valueOf(total));
                    } else {
                        fztsZw = NumberToCnUtil.convert(yzJtzfDataEntity.getFzts());
                    }
                } else if (StringUtils.equals(yzJtzfDataEntity.getFzts(), "0")) {
                    if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                        fztsZw = "一";
                    }
                }
            }

            // The dictionary lookup runs only when the converted text passes PublicUtil.isChinese.
            if (PublicUtil.isChinese(fztsZw)) {
                List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
                if (CollectionUtils.isNotEmpty(dictList)) {
                    String fwtcdm = "";
                    String fwtcmc = "";
                    for (Dict dict : dictList) {
                        // Matching is by substring, with no break. Any FWTC name that contains
                        // fztsZw matches, and the last such entry in dictList order wins.
                        if (dict.getMc().contains(fztsZw)) {
                            yzJtzfDataEntity.setFwtcdm(dict.getDm());
                            yzJtzfDataEntity.setFwtcmc(dict.getMc());
                        }
                        //未匹配到时默认取“其他/其它”项
                        if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                            fwtcdm = dict.getDm();
                            fwtcmc = dict.getMc();
                        }
                    }
                    // The fallback applies only when nothing matched. If no fallback entry exists
                    // either, both fields are set to empty strings.
                    if (StringUtils.isBlank(yzJtzfDataEntity.getFwtcdm())) {
                        yzJtzfDataEntity.setFwtcdm(fwtcdm);
                        yzJtzfDataEntity.setFwtcmc(fwtcmc);
                    }
                }
            }

            return yzJtzfDataEntity;
        } else {
            return getJtzfTz(requestJtzf, jkglModelList);
        }
    }

    /**
     * Posts the first entry's owner and filtered family members to the configured interface and
     * maps the returned set count onto the FWTC dictionary. Returns null if the list is empty or
     * the query fails.
     */
    private ResponseTzJtzfDataEntity getJtzfKs(List<Map> requestJtzf,List<JkglModel> jkglModelList) {
        ResponseTzJtzfDataEntity tzJtzfDataEntity = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String qlrlx = "";
        if (CollectionUtils.isNotEmpty(requestJtzf)) {
            // only the first entry is queried
            for (Map map : requestJtzf) {
                Map jtzfcxMap = new HashMap(4);
                String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                String qlrzjh = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
                List<Map> jtzfcxList = new ArrayList<Map>();
                if (map.get("qlrJtcies") != null) {
                    List<Map> jtcyxxList = JSON.parseArray(map.get("qlrJtcies").toString(), Map.class);
                    if (CollectionUtils.isNotEmpty(jtcyxxList)) {
                        for (Map jtcyxx : jtcyxxList) {
                            String jtgx = CommonUtil.formatEmptyValue(jtcyxx.get("jtgx"));
                            String jtgxmc = CommonUtil.formatEmptyValue(jtcyxx.get("jtgxmc"));
                            String jtcyzjh = CommonUtil.formatEmptyValue(jtcyxx.get("jtcyzjh"));
                            // Members without a relation are skipped.
                            if (StringUtils.isBlank(jtgx)) {
                                continue;
                            }
                            // Relations given as Chinese names are turned into their JTGX
                            // dictionary code before the comparisons below.
                            if (PublicUtil.isChinese(jtgx)) {
                                jtgx = zdService.getRedisUtilsDictDmByMc("JTGX", jtgx);
                            }
                            // The relation codes kept depend on YhxxUtlis.ifGrownUp for the
                            // owner's certificate number: 13 and 15 when it returns true, 11 and
                            // 12 otherwise. All other members are dropped.
                            if (YhxxUtlis.ifGrownUp(qlrzjh)) {
                                if (StringUtils.equals("13", jtgx) || StringUtils.equals("15", jtgx) ) {
                                    Map jtcyMap = new HashMap(2);
                                    jtcyMap.put("jtcymc", jtgxmc);
                                    jtcyMap.put("jtcyzjh", jtcyzjh);
                                    jtzfcxList.add(jtcyMap);
                                }
                            } else {
                                if (StringUtils.equals("11", jtgx) || StringUtils.equals("12", jtgx)) {
                                    Map jtcyMap = new HashMap(2);
                                    jtcyMap.put("jtcymc", jtgxmc);
                                    jtcyMap.put("jtcyzjh", jtcyzjh);
                                    jtzfcxList.add(jtcyMap);
                                }
                            }
                        }
                    }
                }
                jtzfcxMap.put("jtcyxx", jtzfcxList);
                jtzfcxMap.put("qlrmc", qlrmc);
                jtzfcxMap.put("qlrzjh", qlrzjh);
                jkzddz = "";
                queryUrl = "";
                accessToken = "";
                String fztsZw = "";
                // qlrlx always comes from the first entry of the request list.
                if (CollectionUtils.isNotEmpty(requestJtzf) && requestJtzf.get(0).containsKey("qlrlx")) {
                    qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
                }
                JkglModel jkglModel = null;
                // Only the first interface config is used, and an empty list leaves the URL blank.
                // The list itself must not be null.
                if (jkglModelList.size() > 0) {
                    jkglModel = jkglModelList.get(0);
                }
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                    jkzddz = jkglModel.getJkzddz();
                    accessToken = jkglModel.getJktoken();
                }
                // Both jkdz and jkzddz must be non-blank, although only jkdz and the token form
                // the URL, with the token appended directly to the trimmed address. Otherwise
                // result stays null and null is returned.
                if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
                    // When whole.test.data is "true", a fixed response is used and no request is
                    // made.
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = "{\"data\":{\"fwtcdm\":\"1\",\"fwtcmc\":\"第一套\"},\"head\":{\"regionCode\":\"\",\"orgid\":\"\",\"statusCode\":\"0000\",\"msg\":\"\"}}";
                    } else {
                        String xucs = AppConfig.getProperty("wwsq.query.jtzf.url.xhcs");
                        if (StringUtils.isNotBlank(xucs)) {
                            // Tries up to xhcs times and stops once result parses as JSON. xhcs
                            // must be an integer string or parseInt throws, and 0 or a negative
                            // value sends no request.
                            for (int i = 0; i < Integer.parseInt(xucs); i++) {
                                if (PublicUtil.isJson(result)) {
                                    break;
                                }
                                result = publicModelService.httpClientPost(JSON.toJSONString(jtzfcxMap), null, queryUrl.trim() + accessToken, null, null);
                            }
                        } else {
                            result = publicModelService.httpClientPost(JSON.toJSONString(jtzfcxMap), null, queryUrl.trim() + accessToken, null, null);
                        }
                    }
                } else {
                    logger.error("getJtzf wwsq.query.jtzf.url或者wwsq.query.jtzf.token.key 配置为空");
                }
                String fzts = "";
                if (PublicUtil.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // Success needs both head and data objects and a statusCode of "0000".
                    if (null != jsonObject.getJSONObject("head") && null != jsonObject.getJSONObject("data") && StringUtils.equals(jsonObject.getJSONObject("head").getString("statusCode"), "0000")) {
                        tzJtzfDataEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ResponseTzJtzfDataEntity.class);
                        // With qlrlx "1" the count is raised by one before conversion, so fwts "2"
                        // is converted as 3. A non-numeric fwts throws NumberFormatException.
                        if (StringUtils.isNotBlank(tzJtzfDataEntity.getFwts()) && !StringUtils.equals(tzJtzfDataEntity.getFwts(), "0")) {
                            if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                                int fwtc = Integer.parseInt(tzJtzfDataEntity.getFwts());
                                int total = fwtc + 1;
                                fztsZw = NumberToCnUtil.convert(String.valueOf(total));
                            } else {
                                fztsZw = NumberToCnUtil.convert(tzJtzfDataEntity.getFwts());
                            }
                        } else if (StringUtils.equals(tzJtzfDataEntity.getFzts(), "0")) {
                            if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                                fztsZw = "一";
                            }
                        }
                    }
                }
                // fztsZw is non-empty only after tzJtzfDataEntity was parsed, so the entity is
                // non-null in this block. With no Chinese numeral, fwtcdm and fwtcmc keep whatever
                // the response carried.
                if (PublicUtil.isChinese(fztsZw)) {
                    List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
                    if (CollectionUtils.isNotEmpty(dictList)) {
                        String fwtcdm = "";
                        String fwtcmc = "";
                        for (Dict dict : dictList) {
                            // This is a substring match on the dictionary name, and each matching
                            // entry overwrites the one before, so the last match in dictionary
                            // order wins.
                            if (dict.getMc().contains(fztsZw)) {
                                tzJtzfDataEntity.setFwtcdm(dict.getDm());
                                tzJtzfDataEntity.setFwtcmc(dict.getMc());
                            }
                            // Remembers an entry whose name contains 其他 or 其它 as the fallback; if
                            // several do, the last one is kept.
                            if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                                fwtcdm = dict.getDm();
                                fwtcmc = dict.getMc();
                            }
                        }
                        // The fallback is applied only when neither the response nor the loop
                        // above set a code.
                        if (StringUtils.isBlank(tzJtzfDataEntity.getFwtcdm())) {
                            tzJtzfDataEntity.setFwtcdm(fwtcdm);
                            tzJtzfDataEntity.setFwtcmc(fwtcmc);
                        }
                    }
                }
                // Ends the loop after the first entry, so later entries and their qlrJtcies are
                // never queried.
                break;
            }
        }
        return tzJtzfDataEntity;
    }

    //查询家庭住房情况
    private ResponseTzJtzfDataEntity getJtzfTz(List<Map> requestJtzf,List<JkglModel> jkglModelList) {
        // Posts all entries, with qlrlx stripped, to the configured interface. It maps fzts onto
        // the FWTC dictionary and backfills the per-house owner fields.
        ResponseTzJtzfDataEntity tzJtzfDataEntity = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String qlrlx = "";
        if (CollectionUtils.isNotEmpty(requestJtzf) && requestJtzf.get(0).containsKey("qlrlx")) {
            qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
        }
        // Removes qlrlx from the caller's own maps so it is not posted upstream, which is why
        // qlrlx is read just above. requestJtzf must not be null here, since this loop has no
        // guard.
        for (Map jtzt : requestJtzf) {
            jtzt.remove("qlrlx");
        }
        JkglModel jkglModel = null;
        if (jkglModelList.size() > 0) {
            jkglModel = jkglModelList.get(0);
        }
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":\"0\",\"msg\":\"查询成功\",\"data\":{\"FZTS\":1,\"FZFWLIST\":[{\"QLRMC\":\"张三\",\"ZJLX\":\"身份证\",\"QLRZJH\":\"110101199001010000\",\"HOUSELIST\":[{\"QLBL\":null,\"FWZL\":\"示例镇示例村示例巷1号\",\"BDCQZH\":\"20170209472\",\"QDFS\":\"划拨\",\"FZWDM\":\"32020500200944411005100002\",\"QLRMCS\":\"张三\",\"YWLXMC\":null,\"JZMJ\":240.55,\"SFDZ\":null,\"DJLX\":\"首次登记/\",\"QDJG\":0,\"TDXZ\":\"划拨\",\"QLLXMC\":\"集体建设用地使用权/房屋（构筑物）所有权\",\"GHYTMC\":\"成套住宅\",\"QLRZJHMS\":\"110101199001010000\",\"FWDM\":\"00944411005100002\",\"GHYT\":\"11\",\"DJSJ\":\"2017年11月14日\"}]}]}}";
            } else {
                String xucs = AppConfig.getProperty("wwsq.query.jtzf.url.xhcs");
                if (StringUtils.isNotBlank(xucs)) {
                    for (int i = 0; i < Integer.parseInt(xucs); i++) {
                        if (PublicUtil.isJson(result)) {
                            break;
                        }
                        // The whole serialized request is upper-cased, values as well as keys, so
                        // any name or certificate number with lowercase letters is sent in
                        // uppercase.
                        result = publicModelService.httpClientPost(JSON.toJSONString(requestJtzf).toUpperCase(), null, queryUrl.trim() + accessToken, null, null);
                    }
                } else {
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestJtzf).toUpperCase(), null, queryUrl.trim() + accessToken, null, null);
                }
            }
        } else {
            logger.error("getJtzf wwsq.query.jtzf.url或者wwsq.query.jtzf.token.key 配置为空");
        }
        String fzts = "";
        if (PublicUtil.isJson(result)) {
            ResponseTzJtzfEntity tzJtzfEntity = JSON.parseObject(result, ResponseTzJtzfEntity.class);
            // This interface signals success with code "0", unlike the head.statusCode "0000" form
            // handled in getJtzfKs.
            if (tzJtzfEntity != null && StringUtils.isNotBlank(tzJtzfEntity.getCode()) && StringUtils.equals("0", tzJtzfEntity.getCode())) {
                tzJtzfDataEntity = tzJtzfEntity.getData();
                if (StringUtils.isNotBlank(tzJtzfDataEntity.getFzts()) && !StringUtils.equals(tzJtzfDataEntity.getFzts(), "0")) {
                    //权利人类型为1时套数加一
                    if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                        fzts = NumberToCnUtil.convert(String.valueOf(Integer.parseInt(tzJtzfDataEntity.getFzts()) + 1));
                    } else {
                        fzts = NumberToCnUtil.convert(tzJtzfDataEntity.getFzts());
                    }
                } else if (StringUtils.equals(tzJtzfDataEntity.getFzts(), "0")) {
                    // A reported count of "0" with qlrlx "1" maps to 一. With any other qlrlx, fzts
                    // stays empty and no dictionary lookup happens.
                    if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                        fzts = "一";
                    }
                }

                if (PublicUtil.isChinese(fzts)) {
                    List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
                    if (CollectionUtils.isNotEmpty(dictList)) {
                        String fwtcdm = "";
                        String fwtcmc = "";
                        for (Dict dict : dictList) {
                            if (dict.getMc().contains(fzts)) {
                                tzJtzfDataEntity.setFwtcdm(dict.getDm());
                                tzJtzfDataEntity.setFwtcmc(dict.getMc());
                            }
                            if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                                fwtcdm = dict.getDm();
                                fwtcmc = dict.getMc();
                            }
                        }
                        if (StringUtils.isBlank(tzJtzfDataEntity.getFwtcdm())) {
                            tzJtzfDataEntity.setFwtcdm(fwtcdm);
                            tzJtzfDataEntity.setFwtcmc(fwtcmc);
                        }
                    }
                }
                // A house without qlrmcs or qlrzjhms gets them from its own qlrmc and qlrzjhm, so
                // the plural fields are filled whenever the single ones are.
                if (tzJtzfDataEntity != null && CollectionUtils.isNotEmpty(tzJtzfDataEntity.getFzfwlist())) {
                    for (ResponseTzJtzfFzfwDataEntity tzJtzfFzfwDataEntity : tzJtzfDataEntity.getFzfwlist()) {
                        if (CollectionUtils.isNotEmpty(tzJtzfFzfwDataEntity.getHouselist())) {
                            for (ResponseTzJtzfFzfwDetailEntity tzJtzfFzfwDetailEntity : tzJtzfFzfwDataEntity.getHouselist()) {
                                if (StringUtils.isBlank(tzJtzfFzfwDetailEntity.getQlrmcs())) {
                                    tzJtzfFzfwDetailEntity.setQlrmcs(tzJtzfFzfwDetailEntity.getQlrmc());
                                }
                                if (StringUtils.isBlank(tzJtzfFzfwDetailEntity.getQlrzjhms())) {
                                    tzJtzfFzfwDetailEntity.setQlrzjhms(tzJtzfFzfwDetailEntity.getQlrzjhm());
                                }
                            }
                        }
                    }
                }
            }
        }

        return tzJtzfDataEntity;
    }

    @Override
    public List<ResponseTzDjzlDataEntity> getDjzl(Map<String, String> requestDjzl) {
        List<ResponseTzDjzlDataEntity> djzlDataEntityList = null;
        String result = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.djzl.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.djzl.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            // Placeholders are resolved only after the raw property values pass the blank check.
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            // A blank mapping source is only logged. The request still goes out and a blank
            // table_dz is passed on.
            if(StringUtils.isBlank(table_dz)){
                logger.info("{} getDjzl wwsq.query.djzl.token.key 获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            // The access token is appended to the trimmed URL.
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            result = publicModelService.httpClientPost(JSON.toJSONString(requestDjzl), null, queryUrl.trim() + accessToken, null, null);
        } else {
            logger.error("getDjzl wwsq.query.djzl.url或者wwsq.query.djzl.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            ResponseTzDjzlEntity responseTzDjzlEntity = JSON.parseObject(result, ResponseTzDjzlEntity.class);
            // A non-JSON reply, a code other than "0", or missing config all return null, not an
            // empty list.
            if (responseTzDjzlEntity != null && StringUtils.isNotBlank(responseTzDjzlEntity.getCode()) && StringUtils.equals("0", responseTzDjzlEntity.getCode())) {
                djzlDataEntityList = changeTzDjzlDataEntity(responseTzDjzlEntity.getData(),table_dz);
            }
        }

        return djzlDataEntityList;
    }

    @Override
    public ResponseTzTdcxDataEntity getTdcx(Map<String, String> requestTdcx) {
        ResponseTzTdcxDataEntity tzTdcxDataEntity = null;
        String result = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.tdcx.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.tdcx.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            // As in getDjzl, a blank mapping source is only logged and the query still runs.
            if(StringUtils.isBlank(table_dz)){
                logger.info("{} getTdcx wwsq.query.tdcx.token.key 获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            result = publicModelService.httpClientPost(JSON.toJSONString(requestTdcx), null, queryUrl.trim() + accessToken, null, null);
        } else {
            logger.error("getTdcx wwsq.query.tdcx.url或者wwsq.query.tdcx.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            ResponseTzTdcxEntity tzTdcxEntity = JSON.parseObject(result, ResponseTzTdcxEntity.class);
            // Only code "0" counts as success; anything else returns null.
            if (tzTdcxEntity != null && StringUtils.isNotBlank(tzTdcxEntity.getCode()) && StringUtils.equals("0", tzTdcxEntity.getCode())) {
                tzTdcxDataEntity = tzTdcxEntity.getData();
                reflect(tzTdcxDataEntity);
            }
        }
        return tzTdcxDataEntity;
    }
    /**
     * @description 预告查询
     */
    @Override
    public List<ResponseTzDjzlDataEntity> getYgcx(Map<String, String> requestYgcx) {
        // Returns null unless a JSON reply with code "0" comes back.
        List<ResponseTzDjzlDataEntity> djzlDataEntityList = null;
        String result = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.ygcx.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.ygcx.token.key");
        String table_dz="";
        // Both properties must be non-blank, or no request is sent and result stays null. The raw
        // property values are checked before placeholders are resolved.
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            // A blank table_dz is only logged. The request still goes out, but the dictionary
            // mapping in changeTzDjzlDataEntity is then skipped.
            table_dz=tokenModelService.getTableDzByTokenKey(tokenKey);
            if(StringUtils.isBlank(table_dz)){
                logger.info("{} getYgcx wwsq.query.ygcx.token.key 获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            // The access token is appended straight onto the trimmed URL, so the configured URL
            // must end exactly where the token text belongs.
            result = publicModelService.httpClientPost(JSON.toJSONString(requestYgcx), null, queryUrl.trim() + accessToken, null, null);
        } else {
            logger.error("getCqzs wwsq.query.ygcx.url或者wwsq.query.ygcx.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            ResponseTzDjzlEntity responseTzDjzlEntity = JSON.parseObject(result, ResponseTzDjzlEntity.class);
            // Only code "0" counts as success. Any other code, a blank code or a non-JSON reply
            // leaves the result null rather than an empty list.
            if (responseTzDjzlEntity != null && StringUtils.isNotBlank(responseTzDjzlEntity.getCode()) && StringUtils.equals("0", responseTzDjzlEntity.getCode())) {
                djzlDataEntityList = changeTzDjzlDataEntity(responseTzDjzlEntity.getData(), table_dz);
            }
        }
        return djzlDataEntityList;
    }

    /**
     * @description 根据产权证书查询产权信息
     */
    @Override
    public List<ResponseTzDjzlDataEntity> getTzCqxxListByCqzs(Map<String, String> requestCqzs) {
        // Follows the same flow as getYgcx and differs only in its property keys. It returns null
        // unless a JSON reply with code "0" comes back.
        List<ResponseTzDjzlDataEntity> djzlDataEntityList = null;
        String result = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.cqzs.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.cqzs.token.key");
        String table_dz="";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            table_dz=tokenModelService.getTableDzByTokenKey(tokenKey);
            if(StringUtils.isBlank(table_dz)){
                logger.info("{} getTzCqxxListByCqzs wwsq.query.cqzs.token.key 获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            result = publicModelService.httpClientPost(JSON.toJSONString(requestCqzs), null, queryUrl.trim() + accessToken, null, null);
        } else {
            logger.error("getTzCqxxListByCqzs wwsq.query.cqzs.url或者wwsq.query.cqzs.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            ResponseTzDjzlEntity responseTzDjzlEntity = JSON.parseObject(result, ResponseTzDjzlEntity.class);
            if (responseTzDjzlEntity != null && StringUtils.isNotBlank(responseTzDjzlEntity.getCode()) && StringUtils.equals("0", responseTzDjzlEntity.getCode())) {
                djzlDataEntityList = changeTzDjzlDataEntity(responseTzDjzlEntity.getData(), table_dz);
            }
        }
        return djzlDataEntityList;
    }

    /**
     * Rewrites the entries of the given list in place and returns the same list. A null or empty
     * list is returned unchanged.
     */
    private List<ResponseTzDjzlDataEntity> changeTzDjzlDataEntity(List<ResponseTzDjzlDataEntity> djzlDataEntities, String table_dz) {
        if (CollectionUtils.isNotEmpty(djzlDataEntities)) {
            for (ResponseTzDjzlDataEntity djzlDataEntity : djzlDataEntities) {
                // When table_dz is blank, every mapping, flag and region step is skipped, and
                // entries are returned as received.
                if(StringUtils.isNotBlank(table_dz)){
                    // Each lookup passes the source value as the name, under the code table_dz
                    // plus a field suffix. A hit replaces the text with the local mc and fills the
                    // matching dm field. On a miss, the field keeps the value it came with and the
                    // dm field is not touched.
                    GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"BDCLX", "", djzlDataEntity.getBdclx());
                    if (bdclxGxYyZdDz != null) {
                        djzlDataEntity.setBdclxdm(bdclxGxYyZdDz.getDm());
                        djzlDataEntity.setBdclx(bdclxGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"FWYT", "", djzlDataEntity.getYt());
                    if (fwytGxYyZdDz != null) {
                        djzlDataEntity.setYtdm(fwytGxYyZdDz.getDm());
                        djzlDataEntity.setYt(fwytGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"FWXZ", "", djzlDataEntity.getFwxz());
                    if (fwxzGxYyZdDz != null) {
                        djzlDataEntity.setFwxzdm(fwxzGxYyZdDz.getDm());
                        djzlDataEntity.setFwxz(fwxzGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"FWJG", "", djzlDataEntity.getFwjg());
                    if (fwjgGxYyZdDz != null) {
                        djzlDataEntity.setFwjgdm(fwjgGxYyZdDz.getDm());
                        djzlDataEntity.setFwjg(fwjgGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"FWLX", "", djzlDataEntity.getFwlx());
                    if (fwlxGxYyZdDz != null) {
                        djzlDataEntity.setFwlxdm(fwlxGxYyZdDz.getDm());
                        djzlDataEntity.setFwlx(fwlxGxYyZdDz.getMc());
                    }
                    GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"QLLX", "", djzlDataEntity.getQllx());
                    if (qllxGxYyZdDz != null) {
                        djzlDataEntity.setQllxdm(qllxGxYyZdDz.getDm());
                        djzlDataEntity.setQllx(qllxGxYyZdDz.getMc());
                    }
                    GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"QLXZ", "", djzlDataEntity.getQlxz());
                    if (qlxzGxYyZdDz != null) {
                        djzlDataEntity.setQlxzdm(qlxzGxYyZdDz.getDm());
                        djzlDataEntity.setQlxz(qlxzGxYyZdDz.getMc());
                    }
                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"TDYT", "", djzlDataEntity.getTdyt());
                    if (tdytGxYyZdDz != null) {
                        djzlDataEntity.setTdytdm(tdytGxYyZdDz.getDm());
                        djzlDataEntity.setTdyt(tdytGxYyZdDz.getMc());
                    }

                    //权利人信息
                    List<ResponseTzDjzlQlrDataEntity> qlrList = new ArrayList<>();
                    //抵押信息
                    List<ResponseTzDjzlDyxxDataEntity> dyxxList = new ArrayList<>();
                    //查封信息
                    List<ResponseTzDjzlCfxxDataEntity> cfxxList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(djzlDataEntity.getQlr())) {
                        StringBuffer syqr = new StringBuffer();
                        for (ResponseTzDjzlQlrDataEntity qlr : djzlDataEntity.getQlr()) {
                            GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"ZJLX", "", qlr.getQlrzjzl());
                            if (zjlxGxYyZdDz != null) {
                                qlr.setQlrzjzldm(zjlxGxYyZdDz.getDm());
                                qlr.setQlrzjzl(zjlxGxYyZdDz.getMc());
                            }
                            GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"GYFS", "", qlr.getGyfs());
                            if (gyfsGxYyZdDz != null) {
                                qlr.setGyfsdm(gyfsGxYyZdDz.getDm());
                                qlr.setGyfs(gyfsGxYyZdDz.getMc());
                            }
                            // The first name goes in without a separator, so the result reads
                            // "A,B,C". If the first name is blank, the buffer stays blank and the
                            // next name also gets no leading comma. A null qlrmc is appended as
                            // the text "null".
                            if (StringUtils.isBlank(syqr)) {
                                syqr.append(qlr.getQlrmc());
                            } else {
                                syqr.append(",").append(qlr.getQlrmc());
                            }
                            qlrList.add(qlr);
                        }
                        djzlDataEntity.setSyqr(syqr.toString());
                    }
                    if (CollectionUtils.isNotEmpty(djzlDataEntity.getDyxx())) {
                        // Here "0" means mortgage records are present and "1" means none. A null
                        // or empty dyxx list counts as none.
                        djzlDataEntity.setSfdy("0");
                        for (ResponseTzDjzlDyxxDataEntity dyxx : djzlDataEntity.getDyxx()) {
                            if (StringUtils.isNotBlank(dyxx.getDyje())) {
                                String dyje = null;
                                try {
                                    dyje = TransformUtil.double2ToStr(Double.parseDouble(dyxx.getDyje()) * 10000);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    logger.error("getCqzs 抵押金额转换异常 {}", dyxx.getDyje());
                                }
                                dyxx.setDyje(dyje);
                            }
                            GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"DYFS", "", dyxx.getDyfs());
                            if (dyfsGxYyZdDz != null) {
                                dyxx.setDyfsdm(dyfsGxYyZdDz.getDm());
                                dyxx.setDyfs(dyfsGxYyZdDz.getMc());
                            }
                            // This is the fallback lookup. When the lookup by dyfs found nothing,
                            // or left dyfs blank, the DYFS dictionary is searched again by dyfsmc.
                            // A hit overwrites both dyfsdm and dyfs.
                            if(dyfsGxYyZdDz == null || StringUtils.isBlank(dyxx.getDyfs())){
                                GxYyZdDz dyfsmcGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"DYFS", "", dyxx.getDyfsmc());
                                if (dyfsmcGxYyZdDz != null) {
                                    dyxx.setDyfsdm(dyfsmcGxYyZdDz.getDm());
                                    dyxx.setDyfs(dyfsmcGxYyZdDz.getMc());
                                }
                            }
                            dyxxList.add(dyxx);
                        }
                    } else {
                        djzlDataEntity.setSfdy("1");
                    }
                    if (CollectionUtils.isNotEmpty(djzlDataEntity.getCfxx())) {
                        // Here "0" means seizure records are present and "1" means none, following
                        // the same convention as sfdy.
                        djzlDataEntity.setSfcf("0");
                        for (ResponseTzDjzlCfxxDataEntity cfxx : djzlDataEntity.getCfxx()) {
                            GxYyZdDz cflxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"CFLX", "", cfxx.getCflx());
                            if (cflxGxYyZdDz != null) {
                                cfxx.setCflxdm(cflxGxYyZdDz.getDm());
                                cfxx.setCflx(cflxGxYyZdDz.getMc());
                            }
                            cfxxList.add(cfxx);
                        }
                    } else {
                        djzlDataEntity.setSfcf("1");
                    }
                    if (StringUtils.isNotBlank(djzlDataEntity.getBdcdyh())) {
                        //通用解析出6位地区代码
                        String dqdm = StringUtils.left(djzlDataEntity.getBdcdyh().trim(), 6);
                        djzlDataEntity.setDqdm(dqdm);
                    }
                    ResponseTzDjzlDataEntity tzDjzlDataEntity = PublicUtil.getBeanByJsonObj(djzlDataEntity, ResponseTzDjzlDataEntity.class);
                    tzDjzlDataEntity.setQlr(qlrList);
                    tzDjzlDataEntity.setDyxx(dyxxList);
                    tzDjzlDataEntity.setCfxx(cfxxList);
                }
            }
        }
        return djzlDataEntities;
    }

    /**
     * Walks only the fields declared on the model's own class, not superclasses. Each non-null
     * String property is Base64-encoded in place through its getter and setter. The other listed
     * types are only logged.
     */
    public static void reflect(Object model) {
        Field[] field = model.getClass().getDeclaredFields();
        for (int j = 0; j < field.length; j++) {     //遍历所有属性
            String name = field[j].getName();    //获取属性的名字
            // Accessor names are built by capitalising the first letter, e.g. field "qlrmc" maps
            // to getQlrmc and setQlrmc. Boolean fields therefore need getX rather than isX.
            name = name.substring(0, 1).toUpperCase() + name.substring(1); //将属性的首字符大写，方便构造get，set方法
            String type = field[j].getGenericType().toString();    //获取属性的类型
            logger.debug("属性为：{}", name);
            try {
                // The type is matched on the text of its generic type. Primitive fields such as
                // int give "int" and match no branch.
                if ("class java.lang.String".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    String value = (String) m.invoke(model);    //调用getter方法获取属性值
                    logger.debug("数据类型为：String");
                    if (value != null) {
                        logger.debug("属性值为：" + value);
                        Class[] parameterTypes = new Class[1];
                        parameterTypes[0] = field[j].getType();
                        Method invokeSet = model.getClass().getMethod("set" + name, parameterTypes);
                        String valueNew = encodeBase64(value);
                        logger.debug("valueNew 属性值为：" + valueNew);
                        invokeSet.invoke(model, valueNew);
                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.lang.Integer".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Integer value = (Integer) m.invoke(model);
                    logger.debug("数据类型为：Integer");
                    if (value != null) {
                        logger.debug("属性值为：" + value);

                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.lang.Short".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Short value = (Short) m.invoke(model);
                    logger.debug("数据类型为：Short");
                    if (value != null) {
                        logger.debug("属性值为：" + value);

                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.lang.Double".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Double value = (Double) m.invoke(model);
                    logger.debug("数据类型为：Double");
                    if (value != null) {
                        logger.debug("属性值为：" + value);
                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.lang.Boolean".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Boolean value = (Boolean) m.invoke(model);
                    logger.debug("数据类型为：Boolean");
                    if (value != null) {
                        logger.debug("属性值为：" + value);
                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.util.Date".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Date value = (Date) m.invoke(model);
                    logger.debug("数据类型为：Date");
                    if (value != null) {
                        logger.debug("属性值为：" + value);
                    } else {
                        logger.debug("属性值为：空");
                    }
                }
            } catch (NoSuchMethodException e) {
                logger.error("reflect [model]:{} [name]:{}[ERROR]:{}", model, name, e);
            } catch (IllegalAccessException e) {
                logger.error("reflect [model]:{} [name]:{}[ERROR]:{}", model, name, e);
            } catch (InvocationTargetException e) {
                logger.error("reflect [model]:{} [name]:{}[ERROR]:{}", model, name, e);
            }
        }
    }

    public static String encodeBase64(String encodeBase64) {
        // Encodes the UTF-8 bytes of the input, e.g. "abc" becomes "YWJj". A null input throws
        // NullPointerException.
        encodeBase64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(encodeBase64.getBytes(StandardCharsets.UTF_8)));
        return encodeBase64;
    }

    /**
     * @description 根据slbh查询申请件受理状态并更新
     */
    @Override
    public String getTzZtSqxxSlzt(String slbh) {
        // Returns null when slbh is blank, when no status comes back or when sqjzt is blank.
        // Otherwise it returns the code from updateSlzt.
        String code = null;
        if (StringUtils.isNotBlank(slbh)) {
            Map<String, String> requestTzWwsqSlzt = new HashMap<>();
            // The local slbh is sent to the status query as wwywh.
            requestTzWwsqSlzt.put("wwywh", slbh);
            ResponseTzWwsqSlztDataEntity tzWwsqSlztDataEntity = getTzZtWwsqxxSlzt(requestTzWwsqSlzt);
            // The update runs only when sqjzt is non-blank, although the map carries slzt and
            // slztmc rather than sqjzt.
            if (tzWwsqSlztDataEntity != null && StringUtils.isNotBlank(tzWwsqSlztDataEntity.getSqjzt())) {
                Map updateSlztMap = new HashMap();
                // The reply's wwywh becomes slbh and its ywh becomes djslbh in the update.
                updateSlztMap.put("slbh", tzWwsqSlztDataEntity.getWwywh());
                updateSlztMap.put("slzt", tzWwsqSlztDataEntity.getSlzt());
                updateSlztMap.put("slztmc", tzWwsqSlztDataEntity.getSlztmc());
                updateSlztMap.put("djslbh", tzWwsqSlztDataEntity.getYwh());
                code = applySlztForOtherService.updateSlzt(updateSlztMap);
            }
        }
        return code;
    }

    @Override
    public ResponseTzWwsqSlztDataEntity getTzZtWwsqxxSlzt(Map<String, String> requestTzWwsqSlzt) {
        String result = null;
        ResponseTzWwsqSlztDataEntity tzWwsqSlztDataEntity = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.wwsqslzt.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.wwsqslzt.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            // Here getTableDzByTokenKey receives the key before getPlaceholderValue resolves it.
            // getTzHtxxListByHtbh resolves the key first, so the two methods may pass different
            // strings.
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            String accessToken =  tokenModelService.getRealestateAccessToken(tokenKey);
            // When whole.test.data is "true", a fixed response replaces the HTTP call. The access
            // token is still requested first.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":0,\"msg\":null,\"data\":{\"wwywh\":\"2020042100123\",\"ywh\":\"1630\",\"lcid\":null,\"sqjzt\":\"已分配\"}}";
            } else {
                // The token is appended to the trimmed URL with no separator, so the configured
                // URL must supply any separator it needs.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestTzWwsqSlzt), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            logger.error("getTzZtWwsqxxSlzt wwsq.query.wwsqslzt.url或者wwsq.query.wwsqslzt.token.key 配置为空");
        }
        if(PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // A response counts only when code is "0" and data is present. data may be an array or
            // a single object.
            if (jsonObject.get("code") != null && StringUtils.equals("0", jsonObject.get("code").toString()) && jsonObject.get("data") != null) {
                Object listArray = jsonObject.get("data");
                if (listArray instanceof JSONArray) {
                    List<ResponseTzWwsqSlztDataEntity> tzWwsqSlztDataEntities = JSON.parseArray(jsonObject.getJSONArray("data").toString(), ResponseTzWwsqSlztDataEntity.class);
                    if (CollectionUtils.isNotEmpty(tzWwsqSlztDataEntities)) {
                        // Only the first array element is used and the rest are ignored.
                        tzWwsqSlztDataEntity = tzWwsqSlztDataEntities.get(0);
                        if (tzWwsqSlztDataEntity != null && StringUtils.isNotBlank(tzWwsqSlztDataEntity.getSqjzt())) {
                            // The dictionary key is table_dz plus "SLZT". With an empty table_dz
                            // the key is just "SLZT".
                            GxYyZdDz slztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "SLZT", "", tzWwsqSlztDataEntity.getSqjzt());
                            if (slztGxYyZdDz != null) {
                                tzWwsqSlztDataEntity.setSlzt(slztGxYyZdDz.getDm());
                                tzWwsqSlztDataEntity.setSlztmc(slztGxYyZdDz.getMc());
                            }
                        }
                    }
                } else if (listArray instanceof JSONObject) {
                    tzWwsqSlztDataEntity = JSON.parseObject(listArray.toString(), ResponseTzWwsqSlztDataEntity.class);
                    if (tzWwsqSlztDataEntity != null && StringUtils.isNotBlank(tzWwsqSlztDataEntity.getSqjzt())) {
                        GxYyZdDz slztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "SLZT", "", tzWwsqSlztDataEntity.getSqjzt());
                        if (slztGxYyZdDz != null) {
                            tzWwsqSlztDataEntity.setSlzt(slztGxYyZdDz.getDm());
                            tzWwsqSlztDataEntity.setSlztmc(slztGxYyZdDz.getMc());
                        }
                    }
                } else {
                    // 返回的data值非法，不满足JSONArray和JSONObject的形式
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}", queryUrl);
                }
            }
        }
        // The result is null when configuration is missing, the reply is not JSON, code is not
        // "0", or data has another shape.
        return tzWwsqSlztDataEntity;
    }

    @Override
    public List<ResponseSpfHtxxDataEntity> getSpfHtxxListByHtbh(Map<String, String> requestCqzs) {
        String queryUrl = AppConfig.getProperty("wwsq.query.bahtxx.spf.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.bahtxx.spf.token.key");
        List<ResponseSpfHtxxDataEntity> spfHtxxDataEntityList = getTzHtxxListByHtbh(requestCqzs,queryUrl, tokenKey);
        return spfHtxxDataEntityList;
    }

    @Override
    public List<ResponseSpfHtxxDataEntity> getClfHtxxListByHtbh(Map<String, String> requestCqzs) {
        String queryUrl = AppConfig.getProperty("wwsq.query.bahtxx.htbh.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.bahtxx.htbh.token.key");
        List<ResponseSpfHtxxDataEntity> spfHtxxDataEntityList = getTzHtxxListByHtbh(requestCqzs,queryUrl, tokenKey);
        return spfHtxxDataEntityList;
    }

    /**
     * The SPF and CLF queries both use this method and differ only in their configured URL and
     * token key.
     */
    public List<ResponseSpfHtxxDataEntity> getTzHtxxListByHtbh(Map<String, String> requestCqzs, String queryUrl, String tokenKey) {
        List<ResponseSpfHtxxDataEntity> spfHtxxDataEntityList = new ArrayList<>();
        String result = null;
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"regionCode\":\"321200\",\"orgid\":\"\",\"statusCode\":\"0000\",\"msg\":\"\"},\"data\":{\"bah\":\"124EEF0AE170\",\"bdcdyh\":\"\",\"zl\":\"示例路东侧\",\"zsxmid\":\"\",\"cqzh\":\"\",\"jyjg\":135.8927,\"jydj\":0.898464,\"jzmj\":151.25,\"htqdrq\":\"2013-02-27\",\"barq\":\"2013-03-06\",\"xqmc\":\"示例小区\",\"yt\":\"10\",\"tnmj\":116.12,\"szc\":6,\"zcs\":31,\"zrzh\":\"3\",\"fjh\":\"\",\"fwjg\":\"6\",\"cfzt\":\"1\",\"dyzt\":\"1\",\"fkfs\":\"1\",\"jznf\":\"\",\"qxdm\":\"321202\",\"bdcdybh\":\"154066\",\"fcjyfsdm\":\"\",\"sfptzfbs\":\"1\",\"htje\":135.8927,\"qlr\":[{\"qlrmc\":\"示例置业公司\",\"qlrzjzl\":\"7\",\"qlrzjh\":\"KF00000\",\"qlrlx\":\"ywr\",\"gyrbj\":\"0\",\"qlbl\":\"100\",\"dz\":\"示例市示例路1号\",\"gjdm\":\"86\",\"lxdh\":\"0000-00000000\"},{\"qlrmc\":\"张三\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"000000199001010000\",\"qlrlx\":\"qlr\",\"gyrbj\":\"0\",\"qlbl\":\"100\",\"dz\":\"示例省示例市示例村1号\",\"gjdm\":\"86\",\"lxdh\":\"13800000000\"}],\"fjxx\":[]}}";
            } else {
                RequestDaMainEntity daMainEntity = new RequestDaMainEntity();
                RequestDaCxHthEntity hthEntity = new RequestDaCxHthEntity();
                // Only "htbh" is read from the request map, and nothing else is forwarded.
                hthEntity.setHtbh(requestCqzs.get("htbh"));
                daMainEntity.setData(hthEntity);
                daMainEntity.setHead(PublicUtil.putAcceptanceHead());
                result = publicModelService.httpClientPost(JSON.toJSONString(daMainEntity), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            logger.error("getTzHtxxListByHtbh queryUrl:{}或者 tokenKey:{} 配置为空", queryUrl, tokenKey);
        }
        ResponseSpfHtxxDataEntity responseBdcspfbacxEntity = null;
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Success needs head.statusCode equal to "0000" and an object under data.
            if (jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null
                    && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                responseBdcspfbacxEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ResponseSpfHtxxDataEntity.class);
                responseBdcspfbacxEntity = changeSpfHtxxList(responseBdcspfbacxEntity, table_dz);
                // The list holds at most one entry. On any failure it is returned empty, never
                // null.
                spfHtxxDataEntityList.add(responseBdcspfbacxEntity);
            }
        }
        return spfHtxxDataEntityList;
    }

    private ResponseSpfHtxxDataEntity changeSpfHtxxList(ResponseSpfHtxxDataEntity spfHtxxDataEntity, String table_dz) {
        // Dictionary lookups run only with a non-blank prefix. Each key is the prefix plus a
        // suffix such as "FWYT".
        if (StringUtils.isNotBlank(table_dz)) {
            // The raw yt goes in the second argument and the third stays empty. The status lookup
            // in getTzZtWwsqxxSlzt does the reverse and passes sqjzt as the third. When nothing
            // matches, the raw value is kept and ytmc stays unset.
            GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWYT", spfHtxxDataEntity.getYt(), "");
            if (fwytGxYyZdDz != null) {
                spfHtxxDataEntity.setYt(fwytGxYyZdDz.getDm());
                spfHtxxDataEntity.setYtmc(fwytGxYyZdDz.getMc());
            }
            GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWJG", spfHtxxDataEntity.getFwjg(), "");
            if (fwjgGxYyZdDz != null) {
                spfHtxxDataEntity.setFwjg(fwjgGxYyZdDz.getDm());
                spfHtxxDataEntity.setFwjgmc(fwjgGxYyZdDz.getMc());
            }
            GxYyZdDz fkfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FKFS", spfHtxxDataEntity.getFkfs(), "");
            if (fkfsGxYyZdDz != null) {
                spfHtxxDataEntity.setFkfs(fkfsGxYyZdDz.getDm());
                spfHtxxDataEntity.setFkfsmc(fkfsGxYyZdDz.getMc());
            }
            GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "JYFS", spfHtxxDataEntity.getFcjyfsdm(), "");
            if (jyfsGxYyZdDz != null) {
                spfHtxxDataEntity.setFcjyfsdm(jyfsGxYyZdDz.getDm());
                spfHtxxDataEntity.setFcjyfsmc(jyfsGxYyZdDz.getMc());
            }
            if (CollectionUtils.isNotEmpty(spfHtxxDataEntity.getQlr())) {
                for (ResponseSpfHtxxQlrEntity qlr : spfHtxxDataEntity.getQlr()) {
                    GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZJLX", qlr.getQlrzjzl(), "");
                    if (zjlxGxYyZdDz != null) {
                        qlr.setQlrzjzl(zjlxGxYyZdDz.getDm());
                        qlr.setQlrzjzlmc(zjlxGxYyZdDz.getMc());
                    }
                    GxYyZdDz gjGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GJ", qlr.getGjdm(), "");
                    if (gjGxYyZdDz != null) {
                        qlr.setGjdm(gjGxYyZdDz.getDm());
                        qlr.setGjmc(gjGxYyZdDz.getMc());
                    }
                    // "qlr" maps to "1" and "ywr" to "2". Any other value, blank included, is
                    // logged with the whole entity and then also set to "2".
                    if (StringUtils.equals("qlr", qlr.getQlrlx())) {
                        qlr.setQlrlx("1");
                    } else if (StringUtils.equals("ywr", qlr.getQlrlx())) {
                        qlr.setQlrlx("2");
                    } else {
                        logger.error("qlrlx 不可为空 spfHtxxDataEntity:{}", PublicUtil.getBeanByJsonObj(spfHtxxDataEntity, Object.class).toString());
                        qlr.setQlrlx("2");
                    }
                    // This swaps the flag: "0" becomes "1" and "1" becomes "0". Any other value,
                    // including null, passes through unchanged.
                    if (StringUtils.equals("0", qlr.getGyrbj())) {
                        qlr.setGyrbj("1");
                    } else if (StringUtils.equals("1", qlr.getGyrbj())) {
                        qlr.setGyrbj("0");
                    }
                }
            }

        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(spfHtxxDataEntity.getJyjg()))) {
            // Worked example: the test record's jyjg of 135.8927 becomes 1358927.0 before
            // TransformUtil.double2ToStr formats it. jydj and htje are scaled the same way. Blank
            // values stay unchanged. A non-numeric value makes Double.parseDouble throw
            // NumberFormatException. This scaling runs even when table_dz is blank.
            spfHtxxDataEntity.setJyjg(TransformUtil.double2ToStr(Double.parseDouble(spfHtxxDataEntity.getJyjg()) * 10000.0));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(spfHtxxDataEntity.getJydj()))) {
            spfHtxxDataEntity.setJydj(TransformUtil.double2ToStr(Double.parseDouble(spfHtxxDataEntity.getJydj()) * 10000.0));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(spfHtxxDataEntity.getHtje()))) {
            spfHtxxDataEntity.setHtje(TransformUtil.double2ToStr(Double.parseDouble(spfHtxxDataEntity.getHtje()) * 10000.0));
        }
        return spfHtxxDataEntity;
    }

    @Override
    public List<ResponseCqzxxDataDetailEntity> getNjGtDjCqxxList(Map<String, String> requestCqzs){
        List<ResponseCqzxxDataDetailEntity> cqzxxDataDetailEntityList = null;
        String result = null;
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm,"wwsq.query.cqzxx.qlr.url");
        String table_dz = jkglModel.getJkzddz();
        if (StringUtils.isNotBlank(jkglModel.getJkdz())) {
            Map queryMap = new HashMap();
            queryMap.put("head", PublicUtil.putAcceptanceHead());
            // Unlike the contract query, the whole request map is sent as data.
            queryMap.put("data", requestCqzs);
            result = publicModelService.postByJkglModel(JSON.toJSONString(queryMap), null, jkglModel);
        } else {
            logger.error("getNjGtDjCqxxList wwsq.query.cqzxx.qlr.url或者wwsq.query.cqzxx.qlr.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // Either head.statusCode or head.returncode equal to "0000" counts as success.
            // data.cqxx must also be an array.
            boolean flag = (jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null && (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode"))))
                    && jsonObject.getJSONObject("data").getJSONArray("cqxx") != null;
            if (flag) {
                cqzxxDataDetailEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("cqxx").toJSONString(), ResponseCqzxxDataDetailEntity.class);
                cqzxxDataDetailEntityList = changeNjGtDjCqxxDataEntity(cqzxxDataDetailEntityList,table_dz);
            }
        }
        // Unlike getTzHtxxListByHtbh, this returns null rather than an empty list when nothing
        // usable came back.
        return cqzxxDataDetailEntityList;
    }

    /**
     * Rewrites each entity in place from the dictionary tables prefixed by table_dz and returns
     * the same list. A null or empty list is returned unchanged, and a blank table_dz leaves every
     * entity untouched.
     */
    private List<ResponseCqzxxDataDetailEntity> changeNjGtDjCqxxDataEntity(List<ResponseCqzxxDataDetailEntity> cqzxxDataDetailEntityList, String table_dz) {
        if (CollectionUtils.isNotEmpty(cqzxxDataDetailEntityList)) {
            for (ResponseCqzxxDataDetailEntity cqzxxDataDetailEntity : cqzxxDataDetailEntityList) {
                if (StringUtils.isNotBlank(table_dz)) {
                    //权利人证件证明转换
                    if (CollectionUtils.isNotEmpty(cqzxxDataDetailEntity.getQlr())) {
                        for (DyYwrEntity dyYwrEntity : cqzxxDataDetailEntity.getQlr()) {
                            zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZJLX", "", dyYwrEntity.getQlrzjzl());
                            zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GYFS", "", dyYwrEntity.getGyfs());
                            // A number is converted only when its type is blank or "1" and the
                            // trimmed value is exactly 15 characters; any other type or length is
                            // left as it is.
                            boolean flag = (StringUtils.isBlank(dyYwrEntity.getQlrzjzl()) || StringUtils.equals("1", dyYwrEntity.getQlrzjzl())) && StringUtils.isNotBlank(dyYwrEntity.getQlrzjh()) && dyYwrEntity.getQlrzjh().trim().length() == 15;
                            if (flag)
                                dyYwrEntity.setQlrzjh(TransformUtil.idCardNumOldChangeNew(dyYwrEntity.getQlrzjh()));

                        }
                    }
                    // When the dictionary lookup returns null, the entity keeps its original code
                    // and its name field is not set.
                    GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWJG", cqzxxDataDetailEntity.getFwjg(), "");
                    if (fwjgGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setFwjg(fwjgGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setFwjgMc(fwjgGxYyZdDz.getMc());
                    }

                    GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWLX", cqzxxDataDetailEntity.getFwlx(), "");
                    if (fwlxGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setFwlx(fwlxGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setFwlxMc(fwlxGxYyZdDz.getMc());
                    }

                    GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GHYT", cqzxxDataDetailEntity.getFwlx(), "");
                    if (ghytGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setGhyt(ghytGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setGhytMc(ghytGxYyZdDz.getMc());
                    }

                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWXZ", cqzxxDataDetailEntity.getFwlx(), "");
                    if (fwxzGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setFwxz(fwxzGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setFwxzMc(fwxzGxYyZdDz.getMc());
                    }

                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "TDYT", cqzxxDataDetailEntity.getFwlx(), "");
                    if (tdytGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setZdyt(tdytGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setZdytmc(tdytGxYyZdDz.getMc());
                    }

                    GxYyZdDz zdzhqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZDZHQLXZ", cqzxxDataDetailEntity.getZdqlxz(), "");
                    if (zdzhqlxzGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setZdqlxz(zdzhqlxzGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setZdqlxzmc(zdzhqlxzGxYyZdDz.getMc());
                    }

                    GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "SYQLX", cqzxxDataDetailEntity.getFwlx(), "");
                    if (syqlxGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setTdsyqlx(syqlxGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setTdsyqlxmc(syqlxGxYyZdDz.getMc());
                    }
                }
            }
        }
        return cqzxxDataDetailEntityList;
    }

    @Override
    public ResponseTzJtzfDataEntity getJtcyFwxx(List<Map> requestJtzf, JkglModel jkglModel) {
        // This stays null unless the reply parses, a Chinese count is produced, and the FWTC
        // dictionary is non-empty.
        ResponseTzJtzfDataEntity tzJtzfDataEntity = null;
        String result = null;
        String jkzddz = "";
        String xzqydm = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm = jkglModel.getXzqydm();
        }
        String qlrlx = "";
        // qlrlx is read only from the first map and must be read before the loop below strips it
        // from every map. Those maps belong to the caller and are changed.
        if (CollectionUtils.isNotEmpty(requestJtzf) && requestJtzf.get(0).containsKey("qlrlx")) {
            qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
        }
        for (Map jtzt : requestJtzf) {
            jtzt.remove("qlrlx");
        }
        // Both the address and the field address must be set; without them no request is made and
        // null is returned.
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            List<Map> requestJtcyFwxx = new ArrayList<Map>();
            for (Map<String, String> map : requestJtzf) {
                Map<String, String> jtcyFwxx = new HashMap<String, String>();
                jtcyFwxx.put("jtcymc", map.get("qlrmc"));
                // Every family member is sent with document type "1", whatever the caller
                // supplied.
                jtcyFwxx.put("jtcysfzjzl", "1");
                jtcyFwxx.put("jtcyzjh", map.get("qlrzjh"));
                requestJtcyFwxx.add(jtcyFwxx);
            }
            Map requestmap = new HashMap();
            Map headtmap = new HashMap();
            headtmap.put("regionCode", "");
            headtmap.put("orgid", "");
            Map datatmap = new HashMap();
            datatmap.put("jtcyxx", requestJtcyFwxx);
            requestmap.put("head", headtmap);
            requestmap.put("data", datatmap);
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // This canned reply has no jtcyxx array, so a count is produced only when qlrlx is
                // "1".
                result = "{\"code\":\"0\",\"msg\":\"查询成功\",\"data\":{\"FZTS\":0,\"FZFWLIST\":[]}}";
            } else {
                String xucs;
                xucs = AppConfig.getProperty("wwsq.query.poxx.url.xhcs");
                if (StringUtils.isNotBlank(xucs)) {
                    // 按配置的次数重试,直到返回合法的JSON
                    for (int i = 0; i < Integer.parseInt(xucs); i++) {
                        if (!PublicUtil.isJson(result)) {
                            // The token is appended straight onto the trimmed address with no
                            // separator.
                            result = publicModelService.httpClientPost(JSON.toJSONString(requestmap), null, queryUrl.trim() + accessToken, null, null);
                        }
                    }
                } else {
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestmap), null, queryUrl.trim() + accessToken, null, null);
                }
            }
        } else {
            logger.error("getJtcyFwxx wwsq.query.jtzf.url或者wwsq.query.jtzf.token.key 配置为空");
        }
        String fzts = "";
        List<ResponseJtcyfwxxDataEntity> jtcyfwxxDataEntities = new ArrayList<ResponseJtcyfwxxDataEntity>();
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject != null && jsonObject.get("data") != null) {
                if (null != jsonObject.getJSONObject("data").getJSONArray("jtcyxx")) {
                    jtcyfwxxDataEntities = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("jtcyxx").toJSONString(), ResponseJtcyfwxxDataEntity.class);
                } else if (null == jsonObject.getJSONObject("data").getJSONArray("jtcyxx")
                        && StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                    //查询户数为空时若无入参权利人为单例的则初始户数为一户
                    fzts = "一";
                }
                //查询到的家庭成员数
                if (CollectionUtils.isNotEmpty(jtcyfwxxDataEntities)) {
                    // These three checks run in order, and a later match overwrites fzts. With 3
                    // members returned, qlrlx "1" gives 4. For region 321283, qlrlx "2" gives 2.
                    fzts = NumberToCnUtil.convert(String.valueOf(jtcyfwxxDataEntities.size()));
                }
                //查询到的家庭成员数+1户
                if (CollectionUtils.isNotEmpty(jtcyfwxxDataEntities) && StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                    fzts = NumberToCnUtil.convert(String.valueOf(jtcyfwxxDataEntities.size() + 1));
                }
                //查询到的家庭成员数-1户
                if (CollectionUtils.isNotEmpty(jtcyfwxxDataEntities) && StringUtils.equals("321283", xzqydm)
                        && StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "2")) {
                    fzts = NumberToCnUtil.convert(String.valueOf(jtcyfwxxDataEntities.size() - 1));
                }
                //只有准确统计才设置户数
                if (PublicUtil.isChinese(fzts)) {
                    List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
                    if (CollectionUtils.isNotEmpty(dictList)) {
                        tzJtzfDataEntity = new ResponseTzJtzfDataEntity();
                        String fwtcdm = "";
                        String fwtcmc = "";
                        for (Dict dict : dictList) {
                            // This is a substring match with no break, so the last FWTC entry
                            // whose name contains the numeral wins. The same applies to the last
                            // entry containing 其他 or 其它, which is kept as the fallback.
                            if (dict.getMc().contains(fzts)) {
                                tzJtzfDataEntity.setFwtcdm(dict.getDm());
                                tzJtzfDataEntity.setFwtcmc(dict.getMc());
                            }
                            if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                                fwtcdm = dict.getDm();
                                fwtcmc = dict.getMc();
                            }
                        }
                        // The fallback is used only when no entry matched the count. If the
                        // dictionary has no 其他 or 其它 entry either, both fields are set to empty
                        // strings.
                        if (StringUtils.isBlank(tzJtzfDataEntity.getFwtcdm())) {
                            tzJtzfDataEntity.setFwtcdm(fwtcdm);
                            tzJtzfDataEntity.setFwtcmc(fwtcmc);
                        }
                    }
                }
            }

        }
        return tzJtzfDataEntity;
    }


    /**
     * @description 根据家庭成员信息查询家庭房屋信息
     */
    @Override
    public List<ResponseJtfwtcxxDataEntity> getJtfwtcxx(Map requestJtcyxx,JkglModel jkglModel) {
        List<ResponseJtfwtcxxDataEntity> jtfwtcxxList = new ArrayList<>();

        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl =jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();

        }
        // Both the address and jkzddz must be non-blank, though only the address is used in the
        // call. A null jkglModel leaves both empty, so no request is made and only the error below
        // is logged.
        if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
            // 查询结果 调取接口
            result = publicModelService.httpClientPost(JSON.toJSONString(requestJtcyxx), null, queryUrl.trim()+accessToken, null, null);
            // A non-JSON or null reply leaves the list empty. A JSON reply must contain
            // data.houseList, or the chained getters below throw a NullPointerException to the
            // caller.
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                jtfwtcxxList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("houseList").toString(), ResponseJtfwtcxxDataEntity.class);
            }
        } else {
            logger.error("getJtfwtcxx wwsq.query.jtzf.url或者wwsq.query.jtzf.token.key 配置为空");
        }
        // 测试数据
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"code\":\"1\",\"message\":\"成功\",\"data\":{\"houseList\":[{\"bdcdyh\":\"320813002007GB00018F00060033\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢138室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":33.9,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003831号\"},{\"bdcdyh\":\"320805004001GB00008F00100319\",\"djlx\":\"200\",\"fwzl\":\"示例花园2号楼1802室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":106.55,\"qlrlist\":[{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"}],\"syqzh\":\"苏(2018)淮安市不动产权第0082304号\"},{\"bdcdyh\":\"320831100416GB00093F00050012\",\"djlx\":\"700\",\"fwzl\":\"示例佳苑3号楼204室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":46.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"\"},{\"bdcdyh\":\"320813002007GB00018F00060026\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢130室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":33.9,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003836号\"},{\"bdcdyh\":\"320831100416GB00093F00050010\",\"djlx\":\"700\",\"fwzl\":\"示例佳苑3号楼202室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":46.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)金湖县不动产证明第0003731号\"},{\"bdcdyh\":\"320813002007GB00018F00060035\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢150室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":29.54,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003827号\"},{\"bdcdyh\":\"320811004001GB00070F00540017\",\"djlx\":\"200\",\"fwzl\":\"示例城4号楼24室\",\"ghyt\":\"其他\",\"ghytmc\":\"非机动车库\",\"jzmj\":25.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)淮安市不动产权第0700005号\"},{\"bdcdyh\":\"320830100136GB00021F00010004\",\"djlx\":\"700\",\"fwzl\":\"示例街道示例路1号示例新城5号楼104室\",\"ghyt\":\"商业服务\",\"ghytmc\":\"商业服务\",\"jzmj\":161.36,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)盱眙县不动产证明第0030510号\"},{\"bdcdyh\":\"320813002007GB00018F00060063\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢231室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":36.72,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003843号\"},{\"bdcdyh\":\"320831100416GB00093F00050036\",\"djlx\":\"700\",\"fwzl\":\"示例佳苑3号楼504室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":46.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)淮安市不动产证明第0052003号\"},{\"bdcdyh\":\"320802004013GB00008F00010008\",\"djlx\":\"700\",\"fwzl\":\"示例家园6号楼108室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":102.26,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)淮安市不动产证明第0030637号\"},{\"bdcdyh\":\"320803001010GB00079F00010002\",\"djlx\":\"200\",\"fwzl\":\"示例路2号示例小区7号楼101室\",\"ghyt\":\"商业服务\",\"ghytmc\":\"商业服务\",\"jzmj\":127.99,\"qlrlist\":[{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)淮安区不动产权第0617716号\"},{\"bdcdyh\":\"320831100416GB00093F00050011\",\"djlx\":\"700\",\"fwzl\":\"示例佳苑3号楼203室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":46.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)金湖县不动产证明第0003733号\"},{\"bdcdyh\":\"320813002007GB00018F00060030\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢135室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":33.9,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003840号\"},{\"bdcdyh\":\"320813002007GB00018F00060036\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢151室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":25.68,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003834号\"},{\"bdcdyh\":\"320813002007GB00018F00060057\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢223室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":36.72,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003822号\"},{\"bdcdyh\":\"320813002007GB00018F00060039\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢203室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":36.72,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003838号\"},{\"bdcdyh\":\"320813002007GB00018F00060056\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢222室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":36.72,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003820号\"},{\"bdcdyh\":\"320802004013GB00008F00010016\",\"djlx\":\"700\",\"fwzl\":\"示例家园6号楼208室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":102.26,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)淮安市不动产证明第0052006号\"}]}}";
            JSONObject jsonObject = JSON.parseObject(result);
            jtfwtcxxList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("houseList").toString(), ResponseJtfwtcxxDataEntity.class);
        }
        return jtfwtcxxList;
    }

    /**
     * @description 根据身份证号查询户籍成员信息
     */
    @Override
    public List<ResponseSgatJmhcyxxDataEntity> hjxxcx(Map<String, String> jtcyxxRequest,JkglModel jkglModel) {
        List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities = new ArrayList<>();
        // The identity number is read only from the "sfzh" key. If it is blank, no request is
        // built and an empty list is returned. The map itself must not be null.
        String qlrzjh = jtcyxxRequest.get("sfzh");
        if (StringUtils.isNotBlank(qlrzjh)) {
            String result = null;
            String jkzddz = "";
            String queryUrl = "";
            String accessToken = "";
            String xzqydm = "";
            if (jkglModel != null) {
                xzqydm = jkglModel.getXzqydm();
                // A non-blank xzqydm in the request takes precedence over the region code
                // configured on jkglModel.
                if(jtcyxxRequest.containsKey("xzqydm")&&StringUtils.isNotBlank(jtcyxxRequest.get("xzqydm"))){
                    xzqydm =jtcyxxRequest.get("xzqydm");
                }
                queryUrl = jkglModel.getJkdz();
                jkzddz = jkglModel.getJkzddz();
                // Unlike getJtfwtcxx, the token comes from the token service and not from
                // jkglModel.getJktoken(). It is only fetched when jkglModel is present.
                accessToken = jssBdcdjXxgxTokenService.getXtjrToken("","","",null);

            }
            // The same gate as in getJtfwtcxx applies. If either value is blank, result stays null
            // and an empty list is returned.
            if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
                // 身份证查询 拼接请求结构体
                try {
                    Map head = new HashMap(7);
                    head.put("token", accessToken);
                    head.put("xzqdm", xzqydm);
                    head.put("deptName", "不动产登记机构");
                    head.put("userName", "李四");
                    head.put("cxqqdh", getCxqqdh(xzqydm));
                    head.put("businessNumber", PublicUtil.getBusinessOrder());
                    // If the local address cannot be resolved, the request is still sent with an
                    // empty "ip" value.
                    String ip = "";
                    try {
                        ip = LocalHostUtil.getLocalIP();
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        logger.error("LocalHostUtil.getLocalIP():", e);
                    }
                    head.put("ip", ip);
                    Map data = new HashMap(2);
                    data.put("cxywlb", "police_household_members");
                    List<Map> cxywcs = new ArrayList();
                    Map dataCxywcs = new HashMap(2);
                    // The number is sent wrapped in single quotes, e.g. abc becomes 'abc'.
                    dataCxywcs.put("sfzh", "'" + qlrzjh + "'");
                    cxywcs.add(dataCxywcs);
                    data.put("cxywcs", cxywcs);
                    // head and data together form the request envelope, which is serialized to one
                    // JSON string.
                    String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));
                    Map param = new HashMap(1);
                    // That whole JSON string travels as the single form field "gxData".
                    param.put("gxData", jsonStr);
                    // 查询结果 调取接口
                    result = publicModelService.httpClientPost(param, null, queryUrl.trim(), null);
                } catch (Exception e) {
                    // Any failure while building or sending the request is only logged. result
                    // stays null, so the method returns an empty list instead of throwing.
                    logger.error("传送数据给{}的接口异常:{}", queryUrl, e);
                }
            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // The reply counts as usable only if head.code equals "0000" and
                // data.hcy_xx.results is present. Any other shape, including a non-"0000" code,
                // yields an empty list.
                boolean fhcsyz = jsonObject != null && jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null
                        && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("code"))
                        && jsonObject.getJSONObject("data").getJSONObject("hcy_xx") != null
                        && jsonObject.getJSONObject("data").getJSONObject("hcy_xx").get("results") != null;
                if (fhcsyz) {
                    // results is turned back into text and re-parsed, so its elements must map
                    // onto ResponseSgatJmhcyxxDataEntity fields.
                    sgatJmhcyxxDataEntities = JSON.parseArray(jsonObject.getJSONObject("data").getJSONObject("hcy_xx").get("results").toString(), ResponseSgatJmhcyxxDataEntity.class);

                }
            }
        }
        return sgatJmhcyxxDataEntities;
    }

    /**
     * @param xzqdm
     * @return java.lang.String
     * @description 查询请求单号
     */
    public static String getCxqqdh(String xzqdm) {
        Random random = new Random();
        //生成6位随机数
        int x = random.nextInt(900000) + 100000;
        // The six-digit part is 100000..999999, so the result is the 8-digit date, then xzqdm,
        // then 6 digits; with xzqdm "320900" that is 20 characters.
        String cxqqdh = getNowDate() + xzqdm + x;
        return cxqqdh;
    }

    /**
     * 获取当前时间，格式：yyyyMMdd
     *
     * @return yyyyMMdd
     */
    public static String getNowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        // SimpleDateFormat holds mutable state, so a fresh instance per call keeps concurrent
        // callers from sharing one; the current day is taken in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(date);
        return time;
    }

    /**
     * Looks up a commodity-housing contract by htbh through the configured interface and maps its
     * data block.
     */
    @Override
    public ResponseJytzSpfHtxxDataEntity bdcspfbacx(Map<String, String> requestHtxx, JkglModel jkglModel) {

        ResponseJytzSpfHtxxDataEntity responseBdcspfbacxEntity = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";

        if(jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }

        // Both jkdz and jkzddz must be non-blank even though jkzddz is not sent; if either is
        // blank, result stays null and the method returns null.
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            Map queryDataMap = new HashMap<>(16);
            queryDataMap.put("htbh", requestHtxx.get("htbh"));

            Map queryMap = new HashMap<>(16);
            queryMap.put("head", PublicUtil.putAcceptanceHead());
            queryMap.put("data", queryDataMap);

            // With whole.test.data set to "true" no HTTP call is made and a canned response is
            // used; htbh W201900000065 selects the first sample, any other htbh the second.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                if (StringUtils.equals(requestHtxx.get("htbh"), "W201900000065")) {
                    result = "{\"head\":{\"statusCode\":\"0000\",\"regionCode\":\"2\",\"orgid\":\"2\",\"msg\":\"成功\"},\"data\":{\"qxdm\":\"321204\",\"fjxx\":[{\"clmc\":\"买卖合同\",\"ys\":\"2\",\"clnr\":[{\"fjurl\":\"http://203.0.113.1:18080/jyshtest/attachment/showConPic.action?fileID=0600E2B3FF177043136128732D1100007\",\"fjmc\":\"20191120103939842.jpg\"},{\"fjurl\":\"http://203.0.113.1:18080/jyshtest/attachment/showConPic.action?fileID=0600533157CA3EE1F032D200009\",\"fjmc\":\"2019112010394734.jpg\"}],\"fs\":\"1\"}],\"bdcdybh\":\"201900000064\",\"tnmj\":47.9,\"barq\":\"2019-11-20\",\"szc\":7,\"xqmc\":\"示例小区\",\"htje\":42.5,\"jzmj\":47.9,\"qlr\":[{\"qlrzjh\":\"110000199001010001\",\"qlrzjzl\":\"1\",\"qlrmc\":\"测试甲\",\"gyrbj\":\"1\",\"lxdh\":\"13800000001\",\"dz\":\"示例省示例市示例路1号1幢101室\",\"gjdm\":\"142\",\"qlrlx\":\"qlr\",\"qlbl\":\"\"},{\"qlrzjh\":\"110000199001010002\",\"qlrzjzl\":\"1\",\"qlrmc\":\"测试乙\",\"gyrbj\":\"1\",\"lxdh\":\"\",\"dz\":\"示例省示例市示例路1号1幢101室\",\"gjdm\":\"142\",\"qlrlx\":\"qlr\",\"qlbl\":\"\"},{\"qlrzjh\":\"110000199001010003\",\"qlrzjzl\":\"1\",\"qlrmc\":\"测试丙\",\"gyrbj\":\"0\",\"lxdh\":\"13800000002\",\"dz\":\"示例省示例市示例镇示例村1号\",\"gjdm\":\"142\",\"qlrlx\":\"ywr\",\"qlbl\":\"100\"},{\"qlrzjh\":\"110000199001010004\",\"qlrzjzl\":\"1\",\"qlrmc\":\"测试丁\",\"gyrbj\":\"0\",\"lxdh\":\"\",\"dz\":\"示例省示例市示例镇示例路2号\",\"gjdm\":\"142\",\"qlrlx\":\"ywr\",\"qlbl\":\"100\"}],\"zsxmid\":\"\",\"zl\":\"示例小区6幢711室\",\"jznf\":\"2010\",\"fcjyfsdm\":\"\",\"jydj\":0.887265,\"bah\":\"W201900000065\",\"fjh\":\"\",\"sfptzfbs\":\"1\",\"cfzt\":\"1\",\"zrzh\":\"\",\"dyzt\":\"1\",\"cqzh\":\"80031867、80031868\",\"jyjg\":42.5,\"yt\":\"10\",\"fwjg\":\"0\",\"fkfs\":\"1\",\"htqdrq\":\"2019-11-20\",\"bdcdyh\":\"\",\"zcs\":13}}";
                } else {
                    result = "{\"head\":{\"regionCode\":\"321200\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"成功\"},\"data\":{\"bah\":\"1001003686\",\"bdcdyh\":\"\",\"zl\":\"示例区示例街道示例路99号示例小区3幢303室\",\"zsxmid\":\"\",\"cqzh\":\"苏(2016)盐城市不动产权证第0050001号\",\"jyjg\":\"570657.12\",\"jydj\":\"6351.22\",\"jzmj\":\"89.85\",\"htqdrq\":\"2011-02-09 \",\"barq\":\"2010-01-09\",\"xqmc\":\"示例区示例街道示例路99号示例小区\",\"yt\":\"10\",\"tnmj\":\"70.91\",\"szc\":\"18\",\"zcs\":\"33\",\"zrzh\":\"3\",\"fjh\":\"303\",\"fwjg\":\"3\",\"cfzt\":\"1\",\"dyzt\":\"1\",\"fkfs\":\"1\",\"jznf\":\"2001-02-09\",\"qxdm\":\"321200\",\"bdcdybh\":\"320903013002GB00001F00030044\",\"fcjyfsdm\":\"2\",\"sfptzfbs\":\"1\",\"htje\":\"1110\",\"fjxx\":[{\"clmc\":\"身份证照片\",\"ys\":\"2\",\"fs\":\"1\",\"clnr\":[{\"fjurl\":\"http://203.0.113.2:8016/shhouse/attachment/showConPic.action?fileID=0C00633533215361235163B2337300009\",\"fjmc\":\"2020430162433199.jpg\"},{\"fjurl\":\"http://203.0.113.2:8016/shhouse/attachment/showConPic.action?fileID=0C00CF3B35EA3AD1573961A233C16D3C62203BE400007\",\"fjmc\":\"202043016249465.jpg\"},{\"fjurl\":\"http://203.0.113.2:8016/shhouse/attachment/showConPic.action?fileID=0C00633533215361235163B2337300009\",\"fjmc\":\"202043016243311.jpg\"},{\"fjurl\":\"http://203.0.113.2:8016/shhouse/attachment/showConPic.action?fileID=0C00CF3B35EA3AD1573961A233C16D3C62203BE400007\",\"fjmc\":\"202043016249465.jpg\"}]}],\"qlr\":[{\"qlrmc\":\"测试戊\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"110000199001010005\",\"qlrlx\":\"ywr\",\"gyrbj\":\"1\",\"dz\":\"示例区示例街道示例路99号示例小区\",\"gjdm\":\"142\",\"lxdh\":\"13800000003\"},{\"qlrmc\":\"测试己\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"110000199001010006\",\"qlrlx\":\"ywr\",\"gyrbj\":\"1\",\"dz\":\"示例区示例街道示例路99号示例小区\",\"gjdm\":\"142\",\"lxdh\":\"13800000004\"},{\"qlrmc\":\"测试庚\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"110000199001010007\",\"qlrlx\":\"qlr\",\"gyrbj\":\"1\",\"dz\":\"示例区示例街道示例路99号示例小区\",\"gjdm\":\"142\",\"lxdh\":\"13800000005\"},{\"qlrmc\":\"测试辛\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"110000199001010008\",\"qlrlx\":\"qlr\",\"gyrbj\":\"1\",\"dz\":\"示例区示例街道示例路99号示例小区\",\"gjdm\":\"142\",\"lxdh\":\"13800000006\"}]}}";
                }
            } else {

                // The access token is concatenated straight onto the trimmed URL, so jkdz must end
                // where the token belongs; only the URL is trimmed, not the token.
                result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            logger.error("getTzHtxxListByHtbh queryUrl:{}或者 jkzddz:{} 配置为空", queryUrl, jkzddz);
        }

        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Only a response with both head and data and statusCode "0000" is mapped; anything
            // else yields null.
            if (jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                responseBdcspfbacxEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ResponseJytzSpfHtxxDataEntity.class);
            }
        }
        // Null covers missing configuration, a non-JSON reply and a non-success status alike.
        return responseBdcspfbacxEntity;
    }

    /**
     * Queries notary archive records by certificate number gzsbh and stores the image data of each
     * record found.
     */
    @Override
    public List<ResponseGetGzArcVolInfoByIaEntity> getGzArcVolInfoByIa(Map<String, String> requestGzajxx, JkglModel jkglModel) {

        List<ResponseGetGzArcVolInfoByIaEntity> gzArcVolInfoByIaEntities = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String xzqydm = "";

        if (jkglModel != null) {
            xzqydm = jkglModel.getXzqydm();
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            // A token is requested only when a config is present; without one the URL stays blank
            // and the call is skipped.
            accessToken = notaryTokenService.getXtjrToken("", "", "", null);
        }

        //公证书编号
        Map<String, String> header = new HashMap<>(2);
        header.put("notarizationnumber", requestGzajxx.get("gzsbh"));
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":\"1\",\"message\":{\"rows\":[{\"rows\":10,\"page\":1,\"id\":\"00a0b5eb59de11ea978a20040feef18b\",\"year\":2019,\"menuno\":\"1.3\",\"no\":\"6337-6339\",\"fondname\":\"泰州公证处\",\"fondcode\":\"A571\",\"fondHistory\":null,\"classno\":null,\"classname\":null,\"arccode\":null,\"arcno\":\"A571-2019-1.3-2456\",\"acceptno\":null,\"notarizationnumber\":\"(2019)泰证民内字第6337-6339号\",\"fileno\":\"2456\",\"serialno\":null,\"concernedname\":\"测试壬、测试癸\",\"concernedidno\":null,\"relatedName\":null,\"relatedNo\":null,\"notary\":\"示例甲\",\"title\":\"居民身份证：2份、委托书\",\"acceptdate\":\"2019-12-27\",\"filedate\":\"2020-01-10\",\"finishdate\":\"2019-12-27\",\"appraisaldate\":null,\"createrUuid\":null,\"createperson\":\"示例乙\",\"createtime\":\"2020-02-28 11:57:07.0\",\"updateUuid\":null,\"updateperson\":null,\"updatetime\":\"2020-02-28 11:57:07.0\",\"status\":\"0\",\"undertaker\":\"示例甲、示例丙\",\"notarialOffice\":null,\"notarialOfficeFull\":\"泰州公证处\",\"notarizationtype\":\"民内\",\"notarizationtypefull\":\"国内民事\",\"keepingterm\":null,\"secretclass\":null,\"remark\":null,\"opening\":null,\"recflag\":null,\"ssysflag\":null,\"soncnt\":null,\"boxnumber\":null,\"filenum\":10,\"pagenums\":30,\"covernums\":0,\"guid\":null,\"noOne\":0,\"pageNo\":0,\"puuid\":null,\"serialnoTemp\":null,\"gzCompose\":null,\"datasourceType\":null,\"composeStatus\":\"1002003\",\"pdftime\":null,\"sacceptdate\":null,\"sfiledate\":null,\"sfinishdate\":null}],\"total\":1}}";
            } else {

                // The body is an empty JSON object; the certificate number travels as a query
                // parameter after the token, so the URL plus token must already carry a query
                // string for "&" to join correctly.
                result = publicModelService.httpClientPost(JSON.toJSONString(new HashMap()), null, queryUrl.trim() + accessToken + "&notarizationnumber=" + requestGzajxx.get("gzsbh"), null, null);
            }
        } else {
            logger.error("getGzArcVolInfoByIa queryUrl:{}或者 jkzddz:{} 配置为空", queryUrl, jkzddz);
        }

        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Success requires code "1" and a message object holding rows.
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("1", jsonObject.get("code").toString())
                    && jsonObject.getJSONObject("message") != null && jsonObject.getJSONObject("message").get("rows") != null;
            if (fhcsyz) {
                Object listArray = jsonObject.getJSONObject("message").get("rows");
                // Only an array of rows is accepted; a single object or other type is logged and
                // null is returned.
                if (listArray instanceof JSONArray) {
                    // After parsing, image data is fetched and saved for every returned record
                    // before the list is returned, so a successful query also triggers one further
                    // remote call per record.
                    gzArcVolInfoByIaEntities = JSON.parseArray(listArray.toString(), ResponseGetGzArcVolInfoByIaEntity.class);
                    //公证书影像信息
                    saveGzyxxx(gzArcVolInfoByIaEntities, requestGzajxx, xzqydm);

                } else if (listArray instanceof JSONObject) {
                    logger.error("返回参数非法，不满足JSONArray:{}", queryUrl);
                } else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}", queryUrl);
                }
            }
        }

        return gzArcVolInfoByIaEntities;
    }

    /**
     * Fetches image data for each archive record; a null or empty list does nothing.
     */
    public void saveGzyxxx(List<ResponseGetGzArcVolInfoByIaEntity> gzArcVolInfoByIaEntities, Map<String, String> requestGzajxx, String xzqydm) {

        if (gzArcVolInfoByIaEntities != null && CollectionUtils.isNotEmpty(gzArcVolInfoByIaEntities)) {
            //公证书影像信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.gzyxxx.url");
            // The image interface config is looked up once for the region and reused for every
            // record; if it is null each per-record call only logs.
            for (ResponseGetGzArcVolInfoByIaEntity gzArcVolInfoByIaEntity : gzArcVolInfoByIaEntities) {
                //公证书id
                if (StringUtils.isNotBlank(gzArcVolInfoByIaEntity.getId())) {
                    // slbh and sqid come from the original request, so every image is tied to the
                    // same application.
                    Map<String, String> requestGzyxxx = new HashMap<>(3);
                    requestGzyxxx.put("slbh", requestGzajxx.get("slbh"));
                    requestGzyxxx.put("sqid", requestGzajxx.get("sqid"));
                    requestGzyxxx.put("gzsid", gzArcVolInfoByIaEntity.getId());
                    getGzyxxxByGzsId(requestGzyxxx, jkglModel);
                } else {
                    logger.error("公证书id不存在：{}", JSON.toJSONString(gzArcVolInfoByIaEntity));
                }
            }
        }
    }

    /**
     * Fetches one certificate's image as base64 and saves it under the application's sqid.
     */
    public void getGzyxxxByGzsId(Map<String, String> requestGzajxx, JkglModel jkglModel) {
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";

        // Both a config and a gzsid are required; otherwise queryUrl stays blank and the check
        // below logs instead of calling.
        if (jkglModel != null && StringUtils.isNotBlank(requestGzajxx.get("gzsid"))) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            // A new token is requested for every image call.
            accessToken = notaryTokenService.getXtjrToken("", "", "", null);
        }

        String slbh = requestGzajxx.get("slbh");
        String sqid = requestGzajxx.get("sqid");

        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            Map<String, String> header = new HashMap<>(2);
            header.put("id", requestGzajxx.get("gzsid"));
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // Test mode returns a short base64 stub instead of calling the interface.
                result = "{\"code\":\"1\",\"base64\":\"JVBERi0\"}";
            } else {

                result = publicModelService.httpClientPost(JSON.toJSONString(new HashMap()), null, queryUrl.trim() + accessToken + "&id=" + requestGzajxx.get("gzsid"), null, null);
            }
        } else {
            logger.error("getGzyxxxByGzsId queryUrl:{}或者 jkzddz:{} 配置为空", queryUrl, jkzddz);
        }

        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Success requires code "1" and a base64 field.
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("1", jsonObject.get("code").toString())
                    && jsonObject.get("base64") != null;
            if (fhcsyz) {

                // sqid is resolved from slbh only when it was not supplied, and only after a
                // successful response.
                if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }

                saveGzyxFjxx(jsonObject.get("base64").toString(), sqid, jkzddz, requestGzajxx.get("gzsid"));
            }
        }

    }

    /**
     * 保存传过来的pdf附件信息
     * @param base64sString
     * @param sqid
     * @param gzsid
     */
    public void saveGzyxFjxx(String base64sString, String sqid, String jkzddz, String gzsid) {
        // 创建文件夹
        String uuid = PublicUtil.hex32();
        // This relative path is what gets stored in Fjxx.filepath, so anything reading the file
        // must join it with the same basePath chosen below.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + sqid + File.separator + uuid, "fileCenter");
        File parentPath = null;
        String basePath = null;
        if (StringUtils.isNotBlank(UPLOAD_PATH)) {
            // 获取文件夹路径
            basePath = UPLOAD_PATH;
        } else {
            basePath = CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
        }
        parentPath = new File(basePath + File.separator + filepath);
        String pdfPath = parentPath.getPath() + File.separator + gzsid + ".pdf";
        File baseDir = new File(basePath);
        // Both the directory and the final pdf path are checked after resolving to canonical form,
        // because sqid and gzsid come from the caller and a value with ".." or a separator could
        // resolve outside basePath. On failure nothing is written and no record is saved.
        if (!isWithinDirectory(baseDir, parentPath) || !isWithinDirectory(baseDir, new File(pdfPath))) {
            logger.error("saveGzyxFjxx:文件路径不在上传目录内,sqid:{},gzsid:{}", sqid, gzsid);
            return;
        }
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            logger.debug("mkdirs:{}" , mkdirs);
        }

        // A null base64sString throws here, after the directory has already been created. Only
        // "\n" is removed; "\r" stays in the string.
        base64sString = base64sString.replace("\n","");// 对base64编码进行处理，去掉换行符号；
        // Decode and write errors are only logged inside base64StringToPDF, so the attachment
        // record below is still saved whether or not the pdf reached disk.
        base64StringToPDF(base64sString, pdfPath);

        Map fjxxMap = new HashMap();
        fjxxMap.put("filemc",gzsid);
        fjxxMap.put("sqid",sqid);
        // The lookup by file name and sqid means a repeated gzsid adds no second record. The pdf
        // is still written to a fresh uuid directory, while the existing record keeps its earlier
        // filepath.
        List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
        if(CollectionUtils.isEmpty(fjxxList)){
            //保存附件目录
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            // "989" is the default type, replaced by the configured gzyxfjxx.fjlxdm value when
            // that is not blank.
            fjxm.setFjlx("989");
            String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("gzyxfjxx.fjlxdm");
            if(StringUtils.isNotBlank(pzxValue)){
                fjxm.setFjlx(pzxValue);
            }
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser("管理员");
            //保存附件目录信息
            fjService.saveFjxm(fjxm);
            fjxx.setFjmc(gzsid+".pdf");
            fjxx.setFilemc(gzsid);
            // 获取fjid
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
        }
    }

    private static boolean isWithinDirectory(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath();
            String path = target.getCanonicalPath();
            // The trailing separator keeps a sibling such as "/data2" from matching a base of
            // "/data". The equals test admits the base directory itself.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            logger.error("isWithinDirectory:{}", target.getPath(), e);
            return false;
        }
    }

    // 将base64格式数据源转为PDF
    static BASE64Decoder decoder = new BASE64Decoder();
    public static void base64StringToPDF(String base64sString,String filePath){
        BufferedInputStream bin = null;
        FileOutputStream fout = null;
        BufferedOutputStream bout = null;
        try {
            // The whole payload is decoded into memory, then copied to the file in 1024-byte
            // chunks.
            byte[] bytes = decoder.decodeBuffer(base64sString);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            bin = new BufferedInputStream(bais);
            File file = new File(filePath);
            fout = new FileOutputStream(file);
            if (fout != null) {
                bout = new BufferedOutputStream(fout);
            }
            if (bout != null) {
                byte[] buffers = new byte[1024];
                int len = bin.read(buffers);
                while(len != -1){
                    bout.write(buffers, 0, len);
                    len = bin.read(buffers);
                }
                bout.flush();
            }
        }
        catch (IOException ioe){
            ioe.printStackTrace();
            logger.error("base64StringToPDF:filePath:{},{}",filePath,ioe);
        }
        finally{
            try {
                if(bin != null){
                    bin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                logger.error("base64StringToPDF:filePath:{},{}",filePath,e);
            }
            try {
                if(fout != null){
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                logger.error("base64StringToPDF:filePath:{},{}",filePath,e);
            }
            try {
                if(bout != null){
                    bout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                logger.error("base64StringToPDF:filePath:{},{}",filePath,e);
            }
        }
    }

    /**
	 * 按交款书编码获取电子票据信息
	 * @param requestDzpj
	 * @param jkglModel 接口配置信息,存储对应的url链接，token等参数
	 * @return
	 */
	@Override
	public EduDzpjxx getDzpjByJksbm(Map<String, String> requestDzpj, JkglModel jkglModel) {
		EduDzpjxx eduDzpjxx = null;
		String result = null;
		String queryUrl= "";
		String accessToken = "";

		if(jkglModel!=null){
			queryUrl = jkglModel.getJkdz();
			accessToken = jkglModel.getJktoken();
		}
        // Without both keys nothing is signed or sent, result stays null and the method returns
        // null.
        if (StringUtils.isNoneBlank(PRI_KEY,PUB_KEY)) {
            Map<String, String> header = new HashMap<>(2);
            header.put("Sch_No", AppConfig.getProperty("dzpj.qybm"));
            header.put("Py_Code", requestDzpj.get("jksbm"));
            net.sf.json.JSONObject sendJson = net.sf.json.JSONObject.fromObject(header);
            Set<String> set = new HashSet<String>();
            String signStr = CcbSignUtil.createSign(sendJson.toString(), set);
            logger.info("生成加签原串:{}",signStr);
            String signedStr = CcbSignUtil.sign(PRI_KEY,signStr);
            logger.info("生成加签后串:{}",signedStr);
            sendJson.put("SIGN_INF",signedStr);

            // The signature is checked locally with the public key before sending. A key pair that
            // does not match blocks the request and is only logged.
            boolean yzqm =  CcbSignUtil.verifySign(PUB_KEY, signStr, signedStr);

            if (StringUtils.isNoneBlank(queryUrl) && yzqm) {
                // When whole.test.data is "true", a fixed response is used and no request is made.
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    result = "{\"Img_Conts\":[{\"SN\":1,\"Img_Cont\":\"票据base64值\"}],\"Svc_Rsp_St\":\"00\",\"Rsp_Inf\":\"票据打印成功\",\"SIGN_INF\":\"签名信息\"}";
                } else {
                    // The token is appended directly to the trimmed address with no separator,
                    // e.g. " /query?token= " plus "abc" gives "/query?token=abc".
                    result = publicModelService.httpClientPost(JSON.toJSONString(sendJson), null, queryUrl.trim() + accessToken, null, null);
                }
            } else {
                logger.info("生成加签原串000：{}",PUB_KEY);
                logger.info("生成加签原串444：{}",JSON.toJSONString(sendJson));
                logger.error("getDzpjByJksbm queryUrl:{}或者 验签不通过" , queryUrl);
            }

        }
		// A null or non-JSON result yields null rather than an empty object.
		if (PublicUtil.isJson(result)) {
			eduDzpjxx = PublicUtil.getBeanByJsonObj(result, EduDzpjxx.class);
		}
		return eduDzpjxx;
	}

    /**
     * 按照坐落获取房屋所有权证
     * @param requestFwxxPdf
     * @param jkglModel 接口配置信息
     * @return fcxxPdfDataEntityList
     */

    @Override
    public List<ResponseFcxxPdfDataEntity> getFwxxPdfByZl(Map<String, String> requestFwxxPdf, JkglModel jkglModel){
        // Any failure path returns null, not an empty list.
        List<ResponseFcxxPdfDataEntity> fcxxPdfDataEntityList = null;
        String result =null;
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        // The key check gates this request too, although the body sent here is not signed.
        if (StringUtils.isNoneBlank(PRI_KEY, PUB_KEY)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                 result = "{\"code\":\"0\",\"msg\":\"成功\",\"data\":[{\"type\":\"bdcqz\",\"data\":\"JVBERi0xLjQKJeLjz9MKMyAwIG9iago8PC9UeXBlL0VidHlwZS9UeXBlMS9CYXasdR*****\"}]}";
            }else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestFwxxPdf), null, queryUrl.trim() + accessToken, null, null);
            }
        }
        if (PublicUtil.isJson(result)){
            JSONObject jsonObject = JSON.parseObject(result);
            // A response counts as successful only with code "0" and a non-null data field.
            // Anything else returns null.
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("0",jsonObject.get("code").toString()) && jsonObject.get("data") != null;
            if(fhcsyz){
                fcxxPdfDataEntityList = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(),ResponseFcxxPdfDataEntity.class);
                //如果启用测试数据，生成返回文件
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    InputStream inputStream = null;
                    File file = new File(AppConfig.getProperty("whole.test.data.mrtp.pdf"));
                    String data = PdfAndBase64ConvertUtil.pdfToBase64(file);
                    ResponseFcxxPdfDataEntity fcxxPdfDataEntity = new ResponseFcxxPdfDataEntity();
                    fcxxPdfDataEntity.setData(data);
                    fcxxPdfDataEntity.setType("bdcqz");
                    fcxxPdfDataEntityList = new ArrayList<>();
                    fcxxPdfDataEntityList.add(fcxxPdfDataEntity);
                }
            }
        }
        return fcxxPdfDataEntityList;
    }

    @Override
    public Map getJtFwtc(List<Map> list,String xzqydm) {
        // A blank region code falls back to Constants.register_dwdm when choosing the interface
        // settings.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        logger.info("***getJtFwtc list：{}",JSONObject.toJSONString(list));
        Map resultMap = new HashMap();
        // An empty list is rejected before any remote call.
        if (CollectionUtils.isEmpty(list)) {
            throw new BusinessException("0001");
        }
        JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,"wwsq.query.daxx.url");
        String queryUrl="";
        String accessToken="";
        String jkzddz ="";
        // Without interface settings, jkzddz stays empty and the dictionary key becomes plain
        // "FWYT".
        if(jkglModel!=null){
            jkzddz=jkglModel.getJkzddz();
            queryUrl=jkglModel.getJkdz();
            accessToken=jkglModel.getJktoken();
        }
        Map paramsMap = new HashMap();
        Map headMap = new HashMap(4);
        headMap.put("orgid", "");
        headMap.put("regionCode", "");
        paramsMap.put("head", headMap);
        List<ResponseDaxxEntity> cqxxList = new ArrayList<>();
        String fwtcSlbh = "";
        boolean isJtfwtc = false;
        // fwtcSlbh and isJtfwtc are read only from the first map, and only here. This must run
        // before the loop removes fwtcSlbh from the maps.
        if (CollectionUtils.isNotEmpty(list)) {
            Map map = list.get(0);
            fwtcSlbh = MapUtils.getString(map,"fwtcSlbh","");
            isJtfwtc = MapUtils.getBooleanValue(map,"isJtfwtc",false);
        }
        // Each map is posted as its own request, and the caller's maps are changed in place. Any
        // response that is not JSON aborts with 0056 before any qlr row is written.
        for (Map map : list) {
            map.remove("fwtcSlbh");
            map.remove("jisJtfwtc");
            paramsMap.put("data", map);
            String result = publicModelService.postByJkglModel(JSON.toJSONString(paramsMap),null,jkglModel);
            if (PublicUtil.isJson(result)) {
                ResponseJtFwtcEntity responseJtFwtcEntity = PublicUtil.getBeanByJsonObj(result, ResponseJtFwtcEntity.class);
                ResponseSqxxEntity responseSqxxEntity = PublicUtil.getBeanByJsonObj(responseJtFwtcEntity.getData(), ResponseSqxxEntity.class);
                List<ResponseDaxxEntity> sqxxList = responseSqxxEntity.getSqxx();
                for (ResponseDaxxEntity sqxx : sqxxList) {
                    // fwytdm is filled from the dictionary by house-use name under the
                    // jkzddz+"FWYT" key. This has to happen before the filter at 144, which
                    // selects by fwytdm. A name with no dictionary match keeps the fwytdm the
                    // record already had.
                    GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWYT", "", sqxx.getFwytmc());
                    if (fwytGxYyZdDz != null) {
                        sqxx.setFwytdm(fwytGxYyZdDz.getSjdm());
                    }
                }
                cqxxList.addAll(sqxxList);
            } else {
                throw new BusinessException("0056");
            }
        }
        if (CollectionUtils.isNotEmpty(cqxxList)) {
            // The same bdcdyh can come back from more than one request. Only its first record is
            // kept, so both the count and the returned cqxx hold each unit once.
            List<ResponseDaxxEntity> collect = cqxxList.stream()
                    .filter(distinctByKey(responseDaxxEntity -> responseDaxxEntity.getBdcdyh()))
                    .collect(Collectors.toList());
            logger.info("***开始保存房屋套次,按照家庭房屋套数计算 slbh：{} isJtfwtc:{}", fwtcSlbh, isJtfwtc);
            logger.info("***开始保存房屋套次,same.dwdm.enum.ah：{} register.dwdm:{}",AppConfig.getProperty("same.dwdm.enum.ah"),AppConfig.getProperty("register.dwdm"));
            // Household counts are written only when isJtfwtc is set and an slbh was given.
            // register.dwdm must also appear as a substring of same.dwdm.enum.ah.
            if (isJtfwtc && StringUtils.isNotBlank(fwtcSlbh) && StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah"))
                    && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.ah"), AppConfig.getProperty("register.dwdm")) > -1) {
                int count = 0;
                logger.info("***开始保存房屋套次,cqxxList：{}",JSONObject.toJSONString(cqxxList));
                if(CollectionUtils.isNotEmpty(cqxxList)) {
                    String fwytPz = AppConfig.getProperty("yfwfdy.fwdm");
                    logger.info("***开始保存房屋套次,fwytPz：{}",fwytPz);
                    List<ResponseDaxxEntity> collecFwyt = new ArrayList<>();
                    if (StringUtils.isNotBlank(fwytPz)) {
                        List<String> fwdmList = Arrays.asList(fwytPz.split(","));
                        if (fwdmList != null && CollectionUtils.isNotEmpty(fwdmList)) {
                            // Only deduplicated records count. Each must have an fwytdm in the
                            // comma-separated yfwfdy.fwdm list and no ygxx. For example, with
                            // "10,11" and records coded 10, 11 and 20, where the 11 record has
                            // ygxx, the count is 1. Entries are not trimmed, so "10, 11" would not
                            // match 11. If the setting is blank, the count stays 0.
                            collecFwyt = collect.stream()
                                    .filter(cqxx -> fwdmList.contains(cqxx.getFwytdm()) && (cqxx.getYgxx() == null ||  !CollectionUtils.isNotEmpty(cqxx.getYgxx())))
                                    .collect(Collectors.toList());

                        }
                    }
                    logger.info("***开始保存房屋套次,collecFwyt：{}",JSONObject.toJSONString(collecFwyt));
                    count = collecFwyt.size();
                }
                Map paramMap = new HashMap();
                paramMap.put("slbh",fwtcSlbh);
                List<Qlr> qlrList=qlrService.selectQlrBySlbh(paramMap);
                logger.info("***开始保存房屋套次 qlrList：{},count:{}",JSONObject.toJSONString(qlrList),count);
                if(CollectionUtils.isNotEmpty(qlrList)){
                    for(Qlr qlr:qlrList){
                        for(Map map:list){
                            String qlrzjh = MapUtils.getString(map,"qlrzjh","");
                            // A qlr is updated when its qlrzjh equals the qlrzjh of any request
                            // map. fwtc becomes the count, and sjfwtc becomes the larger of sbfwtc
                            // and the count. For example, sbfwtc "2" with a count of 1 gives
                            // sjfwtc 2. A blank sbfwtc counts as 0, and any other value must parse
                            // as an integer.
                            if(StringUtils.equals(qlrzjh,qlr.getQlrzjh())){
                                qlr.setFwtc(String.valueOf(count));
                                int sbfwtc =0;
                                if(StringUtils.isNotBlank(qlr.getSbfwtc())){
                                    sbfwtc =Integer.parseInt(qlr.getSbfwtc());

                                }
                                int sjfwtc = sbfwtc > count ? sbfwtc : count;
                                qlr.setSjfwtc(String.valueOf(sjfwtc));
                                qlrService.updateQlrShByPrimaryKey(qlr);
                            }
                        }
                    }
                }
            }
            resultMap.put("count", collect.size());
            resultMap.put("cqxx", collect);
            return resultMap;
        } else if (CollectionUtils.isEmpty(cqxxList)){
            logger.info("***开始保存房屋套次为空,same.dwdm.enum.ah：{} register.dwdm:{}",AppConfig.getProperty("same.dwdm.enum.ah"),AppConfig.getProperty("register.dwdm"));
            // With no records returned, this path does not need isJtfwtc. Matching qlr rows get
            // fwtc 0, and their sjfwtc falls back to sbfwtc or 0.
            if (StringUtils.isNotBlank(fwtcSlbh) && StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah"))
                    && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.ah"), AppConfig.getProperty("register.dwdm")) > -1) {
                int count = 0;
                Map paramMap = new HashMap();
                paramMap.put("slbh",fwtcSlbh);
                List<Qlr> qlrList=qlrService.selectQlrBySlbh(paramMap);
                logger.info("***开始保存房屋套次为空 qlrList：{},count:{}",JSONObject.toJSONString(qlrList),count);
                if(CollectionUtils.isNotEmpty(qlrList)){
                    for(Qlr qlr:qlrList){
                        for(Map map:list){
                            String qlrzjh = MapUtils.getString(map,"qlrzjh","");
                            if(StringUtils.equals(qlrzjh,qlr.getQlrzjh())){
                                qlr.setFwtc(String.valueOf(count));
                                int sbfwtc =0;
                                if(StringUtils.isNotBlank(qlr.getSbfwtc())){
                                    sbfwtc =Integer.parseInt(qlr.getSbfwtc());

                                }
                                int sjfwtc = sbfwtc > count ? sbfwtc : count;
                                qlr.setSjfwtc(String.valueOf(sjfwtc));
                                qlrService.updateQlrShByPrimaryKey(qlr);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no records came back, because the other branch returns at 178.
        resultMap.put("count", 0);
        resultMap.put("cqxx", new ArrayList<>());
        return resultMap;
    }

    @Override
    public List<Map> getAhFwtc(Map map) {
        List<Map> resultList = new ArrayList<>();
        resultList = sqxxDao.queryAhFwtc(map);
        return resultList;
    }

    @Override
    public Map saveAhFwtc(List<Map> list) {
        Map resultMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            // Existing rows for the slbh and qlrlx of the first item are deleted before the
            // insert, so a save replaces them. All items are expected to share those two values.
            sqxxDao.deleteAhFwtc(CommonUtil.formatEmptyValue(list.get(0).get("slbh")), CommonUtil.formatEmptyValue(list.get(0).get("qlrlx")));
            for (Map m : list) {
                m.put("id", PublicUtil.hex32());
                // The qlr row is touched only when both qlrid and fwtc are present. Every map
                // still gets a new id and is inserted.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(m.get("qlrid"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(m.get("fwtc")))) {
                    Qlr qlr = new Qlr();
                    qlr.setQlrid(CommonUtil.formatEmptyValue(m.get("qlrid")));
                    qlr.setFwtc(CommonUtil.formatEmptyValue(m.get("fwtc")));
                    qlrService.updateQlrShByPrimaryKey(qlr);
                }
            }
            sqxxDao.saveAhFwtc(list);
        }
        return resultMap;
    }

    @Override
    public Map queryDzpjByPage(HashMap paramMap) {
        Map resultMap = new HashMap();
        String num = "0";
        List<Map> sqxxList = sqxxDao.queryDzpjByPage(paramMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // The total is read from the "num" column of the first row of the second query. It
            // runs only when the page has rows, so an empty page reports "0".
            paramMap = PublicUtil.getTotalNum(paramMap);
            List<Map> totalNumList = sqxxDao.queryDzpjByPage(paramMap);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                num = String.valueOf(totalNumList.get(0).get("num") == null ? "0" : totalNumList.get(0).get("num"));
            }
        }
        resultMap.put("sqxxList", sqxxList);
        resultMap.put("totalNum", num);
        return resultMap;
    }


    /**
     * Builds a stateful filter that keeps only the first element seen for each key. Each call gets
     * its own map, so separate streams do not share state. A null key makes ConcurrentHashMap
     * throw NullPointerException, so every element needs a non-null key.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor)
    {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    @Override
    public void getFwxxPdfByZlOutPutStream(byte[] pdfByte, HttpServletResponse httpServletResponse) {
        try {
            String formatName="png";
            // The image format defaults to png unless pdf.exchange.format.name is set.
            String pdfToFormatName = AppConfig.getProperty("pdf.exchange.format.name");
            if(StringUtils.isNotBlank(pdfToFormatName)){
                formatName=pdfToFormatName;
            }
            List<byte[]> images = PdfAndPngConvertUtil.pdfToimages(pdfByte);
            OutputStream outputStream = null;
            try {
                outputStream = httpServletResponse.getOutputStream();
            } catch (IOException e) {
                logger.error("getDzzzOutPutStream {}",e);
            }
            // If the response stream cannot be obtained, nothing is written and only a log entry
            // remains.
            if(outputStream!=null){
                PdfAndPngConvertUtil.yZjPic(images, outputStream, formatName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("getFwxxPdfByZlOutPutStream:{}",e);
        }
    }

    @Override
    public List<ResponseJytzSpfHtxxFjxxEntity> getJytzSpfHtxxFjxx(String htbh,String xzqydm,String jkgjz) {
        List<ResponseJytzSpfHtxxFjxxEntity> fjxx = new ArrayList<ResponseJytzSpfHtxxFjxxEntity>();
        List<ResponseHtfjListDataEntity> htfjList = queryService.getSpfHtxxFjTz(htbh,xzqydm,jkgjz);
        if(CollectionUtils.isNotEmpty(htfjList)){
            ResponseJytzSpfHtxxFjxxEntity jytzSpfHtxxFjxxEntity = new ResponseJytzSpfHtxxFjxxEntity();
            String mrclmc = AppConfig.getProperty("wwsq.query.bahtxx.fj.mrclmc");
            if(StringUtils.isNotBlank(mrclmc)){
                jytzSpfHtxxFjxxEntity.setClmc(mrclmc);
            }else{
                jytzSpfHtxxFjxxEntity.setClmc("合同附件材料");
            }
            // Every attachment goes into one material entry, and ys and fs both equal the
            // attachment count. An empty attachment list gives an empty result.
            jytzSpfHtxxFjxxEntity.setYs(String.valueOf(htfjList.size()));
            jytzSpfHtxxFjxxEntity.setFs(String.valueOf(htfjList.size()));
            List<ResponseJytzSpfHtxxFjxxDataEntity> clnr = new ArrayList<ResponseJytzSpfHtxxFjxxDataEntity>();
            for (ResponseHtfjListDataEntity htfjListDataEntity : htfjList) {
                ResponseJytzSpfHtxxFjxxDataEntity jytzSpfHtxxFjxxDataEntity = new ResponseJytzSpfHtxxFjxxDataEntity();
                jytzSpfHtxxFjxxDataEntity.setFjurl(htfjListDataEntity.getFjurl());
                jytzSpfHtxxFjxxDataEntity.setFjmc(htfjListDataEntity.getFjmc());
                clnr.add(jytzSpfHtxxFjxxDataEntity);
            }
            jytzSpfHtxxFjxxEntity.setClnr(clnr);
            fjxx.add(jytzSpfHtxxFjxxEntity);
        }
        return fjxx;
    }

    /**
     * 获取家庭房屋套次
     *
     * @param requestFwtc 计算家庭房屋套次的基本param
     * @return ResponseTzJtzfDataEntity fwtc返回结果
     */
    @Override
    public ResponseTzJtzfDataEntity getFwtcAll(List<Map> requestFwtc) {
        String jkgjz = "wwsq.query.fwtc.url";
        String qlrlx = "";
        // qlrlx is taken only from the first member entry.
        if(CollectionUtils.isNotEmpty(requestFwtc) && requestFwtc.get(0).containsKey("qlrlx")){
            qlrlx = CommonUtil.formatEmptyValue(requestFwtc.get(0).get("qlrlx"));
        }
        ResponseTzJtzfDataEntity tzJtzfDataEntity = new ResponseTzJtzfDataEntity();
        Map requestCs = new HashMap(2);
        requestCs.put("jtcyxx", requestFwtc);
        requestCs.put("qlrlx", qlrlx);
        List<ResponseTzJtzfDataEntity> fwtcList = queryThirdService.getResultListMultithread("fwtc", requestCs, jkgjz, null, ResponseTzJtzfDataEntity.class);
        String fzts = "";
        if (CollectionUtils.isEmpty(fwtcList)) {
            // With no replies, fzts is stored as "0", and for qlrlx "1" the dictionary lookup uses
            // 一.
            tzJtzfDataEntity.setFzts("0");
            if(StringUtils.equals(qlrlx, "1")){
                fzts = "一";
            }
        }
        if (CollectionUtils.isNotEmpty(fwtcList)){
            List<ResponseTzJtzfFzfwDataEntity> fzfwlist = new ArrayList<>();
            int total = 0;
            for(ResponseTzJtzfDataEntity  responseTzJtzfDataEntity : fwtcList){
                // Every returned fzts must be an integer string, or parseInt throws.
                int fwtc = Integer.parseInt(responseTzJtzfDataEntity.getFzts());
                total = total + fwtc;
                fzfwlist.addAll(responseTzJtzfDataEntity.getFzfwlist());
            }
            // For qlrlx "1" one extra house is added to the sum. For example, replies of "1" and
            // "2" give 4, which NumberToCnUtil turns into a Chinese numeral for the dictionary
            // match.
            if(StringUtils.equals(qlrlx, "1")){
                total = total + 1;
            }
            tzJtzfDataEntity.setFzts(String.valueOf(total));
            fzts = NumberToCnUtil.convert(String.valueOf(total));
            tzJtzfDataEntity.setFzfwlist(fzfwlist);
        }
        if(PublicUtil.isChinese(fzts)) {
            List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
            if (CollectionUtils.isNotEmpty(dictList)) {
                String fwtcdm = "";
                String fwtcmc = "";
                for (Dict dict : dictList) {
                    // Matching is by substring, and a later matching entry overwrites an earlier
                    // one. An entry naming 其他/其它 is kept as the fallback for when nothing matched.
                    if (dict.getMc().contains(fzts)) {
                        tzJtzfDataEntity.setFwtcdm(dict.getDm());
                        tzJtzfDataEntity.setFwtcmc(dict.getMc());
                    }
                    if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                        fwtcdm = dict.getDm();
                        fwtcmc = dict.getMc();
                    }
                }
                if (StringUtils.isBlank(tzJtzfDataEntity.getFwtcdm())) {
                    tzJtzfDataEntity.setFwtcdm(fwtcdm);
                    tzJtzfDataEntity.setFwtcmc(fwtcmc);
                }
            }
        }
        return tzJtzfDataEntity;
    }

    @Override
    public Fwtdxx getTdInfoByBdcdyh(Map<String, String> map) {
        String tdsyqr = CommonUtil.formatEmptyValue(map.get("tdsyqr"));
        map.remove("tdsyqr");
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        map.remove("userGuid");
        String qjgldm = CommonUtil.formatEmptyValue(map.get("qjgldm"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
        map.remove("sqlxdm");
        String result = null;
        // When whole.test.data is "true", no remote call is made and a fixed sample record is
        // parsed instead.
        if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result="{\"djh\":\"320684101203GB00019\",\"bdcdyh\":\"320684101203GB00019W00000000\",\"tdsyqr\":\"有限公司\",\"zdmj\":123,\"tdsyqssj\":\"2019-03-26\",\"tdsyjssj\":\"2019-03-28\",\"syqlx\":\"2\",\"zdyt\":\"1\",\"zl\":\"1\",\"fttdmj\":123,\"dytdmj\":123,\"tdsyqmj\":123,\"fj\":\"\"}";
        }else{
            String querytdxxUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.bdcdyh.tdxx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.bdcdyh.tdxx.token.key")));
            result =publicModelService.httpClientPost(JSON.toJSONString(map),null,querytdxxUrl.trim() + accessToken,null,null);
        }
        if (StringUtils.isNotEmpty(result)) {
            Fwtdxx fwtdxx = JSON.parseObject(result, Fwtdxx.class);
            // When a caller-supplied tdsyqr differs from the owner in the response, the record is
            // treated as not found and null is returned. A blank tdsyqr skips this check.
            if (StringUtils.isNotBlank(tdsyqr) && !StringUtils.equals(tdsyqr, fwtdxx.getTdsyqr())) {
                return null;
            }
            fwtdxx.setQjgldm(qjgldm);
            // xzqhszdm falls back to xzqdm only when it is blank, so a value from the response is
            // never overwritten.
            if (StringUtils.isNotBlank(fwtdxx.getXzqdm()) && StringUtils.isBlank(fwtdxx.getXzqhszdm())) {
                fwtdxx.setXzqhszdm(fwtdxx.getXzqdm());
            }
            // Organisation details are keyed by the land user name from the response, not by the
            // tdsyqr the caller passed.
            Map qtcsMap = getQyxxMap(fwtdxx.getTdsyqr(), userGuid, sqlxdm);
            fwtdxx.setQtcsMap(qtcsMap);
            if (StringUtils.isNotBlank(fwtdxx.getSyqlx())) {
                // syqlx may arrive as a Chinese name or as a code. A name is swapped for its code,
                // keeping the name in syqlxmc, but only when the dictionary knows it. Otherwise
                // the name stays in syqlx.
                if (PublicUtil.isChinese(fwtdxx.getSyqlx())) {
                    String dm = zdService.getRedisUtilsDictDmByMc("SYQLX", fwtdxx.getSyqlx());
                    if (StringUtils.isNotBlank(dm)) {
                        fwtdxx.setSyqlxmc(fwtdxx.getSyqlx());
                        fwtdxx.setSyqlx(dm);
                    }
                } else {
                    String mc = zdService.getRedisUtilsDictMcByDm("SYQLX", fwtdxx.getSyqlx());
                    fwtdxx.setSyqlxmc(mc);
                }
            }
            if (StringUtils.isNotBlank(fwtdxx.getTdyt())) {
                // A tdyt code is replaced by its name. An unknown code is left unchanged.
                if (!PublicUtil.isChinese(fwtdxx.getTdyt())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("TDYT", fwtdxx.getTdyt());
                    if (StringUtils.isNotBlank(mc)) {
                        fwtdxx.setTdyt(mc);
                    }
                }
            }
            // 获取限制权利信息
            if (StringUtils.isNotBlank(fwtdxx.getBdcdyh())) {
                ResponseXzqlMainEntity responseXzqlMainEntity = null;
                RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
                xzql.setBdcdyh(fwtdxx.getBdcdyh());
                responseXzqlMainEntity = queryService.queryXzql(xzql);
                fwtdxx.setXzxx(responseXzqlMainEntity);
            }
            return fwtdxx;
        }
        return null;
    }

    @Override
    public Map getQyxxMap(String orgName, String userGuid, String sqlxdm) {
        Map qtcsMap = new HashMap();
        // The configured application type is checked against sqlxdm before any lookup.
        applyTsService.yzSqlx(AppConfig.getProperty("hq.qyxx.sqlxdm"), sqlxdm);
        if (StringUtils.isNotBlank(orgName)) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgName(orgName);
            if (gxYyOrganize != null) {
                // Phone and ID numbers are stored encrypted. They are decrypted before the bean is
                // turned into a map, so the map carries plain values.
                gxYyOrganize.setOrgFddbrdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrdh(), Constants.AES_KEY));
                gxYyOrganize.setOrgFddbrzjh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrzjh(), Constants.AES_KEY));
                gxYyOrganize.setOrgLxdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgLxdh(), Constants.AES_KEY));
                gxYyOrganize.setOrgDlrlxdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgDlrlxdh(), Constants.AES_KEY));
                gxYyOrganize.setOrgDlrzjh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgDlrzjh(), Constants.AES_KEY));
                gxYyOrganize.setOrgZjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxYyOrganize.getOrgZjlx()));
                gxYyOrganize.setOrgDlrzjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxYyOrganize.getOrgDlrzjlx()));
                gxYyOrganize.setOrgFddbrzjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxYyOrganize.getOrgFddbrzjlx()));
                qtcsMap = PublicUtil.getBeanByJsonObj(gxYyOrganize, Map.class);
                // sqwtsfjlxdm is added whenever userGuid is non-blank. zcly is added only when
                // that user exists.
                if (StringUtils.isNotBlank(userGuid)) {
                    User user = userService.selectByPrimaryKey(userGuid);
                    if (user != null) {
                        qtcsMap.put("zcly", user.getZcly());
                    }
                    qtcsMap.put("sqwtsfjlxdm", AppConfig.getProperty("fjxx.fjlxdm.sqwts"));
                }
            }
        }
        return qtcsMap;
    }

    @Override
    public Map getKtxx(Map map) {
        Map returnMap = Maps.newHashMap();
        List<GxYyKtxx> gxYyKtxxList = new ArrayList<GxYyKtxx>();
        String code = "2001";
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        int count = gxYyKtxxService.countTodayCxcsByCxyhid(userGuid);
        // The count is taken before querying. With three or more queries already recorded today
        // for this user, the request is rejected.
        if (count >= 3) {
            throw new WwException("80212");
        }
        String zl = CommonUtil.formatEmptyValue(map.get("zl"));
        Map requestParam = Maps.newHashMap();
        requestParam.put("fczl", zl.trim());
        Date cxkssj = new Date();
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        // Only these two district codes use the paged house lookup. All others go to the ktxx
        // service. Here zl is sent untrimmed, while the other path sends the trimmed value.
        if(StringUtils.equals("320413",xzqydm)||StringUtils.equals("320481",xzqydm)){
            RequestFwxxTzEntity requestFwxxTzEntity = new RequestFwxxTzEntity();
            RequestPageInfoEntity pageInfo = new RequestPageInfoEntity();
            // Page 0 with size 999 fetches all matches in one request.
            pageInfo.setPageNumber("0");
            pageInfo.setPageSize("999");
            RequestFwxxTzDataEntity data = new RequestFwxxTzDataEntity();
            data.setQxdm(xzqydm);
            data.setZl(zl);
            requestFwxxTzEntity.setPageInfo(pageInfo);
            requestFwxxTzEntity.setData(data);
            ResponseFwxxTzDataEntity fwxxTzDataEntity = getFwxxByZl(requestFwxxTzEntity);
            if (fwxxTzDataEntity != null && CollectionUtils.isNotEmpty(fwxxTzDataEntity.getData())) {
                Date cxjsj = new Date();
                gxYyKtxxList = convertFromResponseFwxxTzDataDetailEntityList(fwxxTzDataEntity.getData(), userGuid, cxkssj, cxjsj);
                code = "0000";
            }
        }else{
            String result = null;
            if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result ="{\"head\":{\"message\":\"响应成功\"},\"data\":[{\"fczl\":\"样例小区1幢101室\",\"sfcf\":\"无\",\"zyjzmj\":91.39,\"sfyy\":\"无\",\"fl\":null,\"zcs\":\"31\",\"roomid\":4572318,\"sfcq\":\"无\",\"tnjzmj\":91.39,\"sfjz\":\"无\",\"bdcdyh\":\"320402001000GB04007F08540068\",\"ftjzmj\":28.15,\"szc\":\"10\",\"sfdy\":\"无\",\"fwjg\":\"钢混\",\"jzmj\":119.54}]}\n";
            }else{
                String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ktxx.url"));
                String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ktxx.token.key")));
                result =publicModelService.httpClientPost(JSON.toJSONString(requestParam),null,url.trim() + accessToken,null,null);
            }
            if (StringUtils.isNotBlank(result)) {
                // A non-blank response that is not JSON gives "0007". A blank response leaves
                // "2001".
                if (PublicUtil.isJson(result)) {
                    // The end time is taken after the response arrives, so cxkssj to cxjsj spans
                    // the remote call.
                    Date cxjsj = new Date();
                    Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
                    // The data node is read as a single ResponseKtxx, so this path saves at most
                    // one record.
                    if (resultMap.containsKey("data") && resultMap.get("data") != null) {
                        ResponseKtxx responseKtxx = PublicUtil.getBeanByJsonObj(resultMap.get("data"), ResponseKtxx.class);
                        if (responseKtxx != null) {
                            responseKtxx.setXzqydm(xzqydm);
                            GxYyKtxx gxYyKtxx = new GxYyKtxx();
                            gxYyKtxx.setId(PublicUtil.hex32());
                            gxYyKtxx.setCxkssj(cxkssj);
                            gxYyKtxx.setCxjssj(cxjsj);
                            gxYyKtxx.setCxrc(JSON.toJSONString(requestParam));
                            gxYyKtxx.setCxjg(JSON.toJSONString(responseKtxx));
                            gxYyKtxx.setCxyhid(userGuid);
                            Date crsj = new Date();
                            gxYyKtxx.setCrsj(crsj);
                            gxYyKtxx.setXgsj(crsj);
                            // The record is saved before the response is attached to it, so cxjg
                            // holds the stored JSON of the result.
                            gxYyKtxxService.insertGxYyKtxx(gxYyKtxx);
                            gxYyKtxx.setResponseKtxx(responseKtxx);
                            gxYyKtxxList.add(gxYyKtxx);
                            code = "0000";
                        }
                    }
                } else {
                    code = "0007";
                }
            }
        }

        returnMap.put("code", code);
        returnMap.put("gxYyKtxxList", gxYyKtxxList);
        return returnMap;
    }

    /**
     * Converts every detail entry and saves each one, one record per entry in list order.
     */
    private List<GxYyKtxx> convertFromResponseFwxxTzDataDetailEntityList(List<ResponseFwxxTzDataDetailEntity> data, String userGuid, Date cxkssj, Date cxjsj) {
        List<GxYyKtxx> gxYyKtxxlist = Lists.newArrayList();
        for (ResponseFwxxTzDataDetailEntity responseFwxxTzDataDetailEntity : data) {
            gxYyKtxxlist.add(convertFromResponseFwxxTzDataDetailEntity(responseFwxxTzDataDetailEntity, userGuid, cxkssj, cxjsj));
        }
        return gxYyKtxxlist;
    }

    /**
     * Maps one detail entry into a saved query record. The insert happens here, so converting an
     * entry also persists it.
     */
    private GxYyKtxx convertFromResponseFwxxTzDataDetailEntity(ResponseFwxxTzDataDetailEntity fwxxTzDataDetailEntity, String userGuid, Date cxkssj, Date cxjsj) {
        GxYyKtxx gxYyKtxx = new GxYyKtxx();
        ResponseKtxx responseKtxx = new ResponseKtxx();
        responseKtxx.setXzqydm(fwxxTzDataDetailEntity.getQxdm());
        // Both district name fields come from the same XZQH lookup on qxdm.
        responseKtxx.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", fwxxTzDataDetailEntity.getQxdm()));
        responseKtxx.setXzqmc(zdService.getRedisUtilsDictMcByDm("XZQH", fwxxTzDataDetailEntity.getQxdm()));
        responseKtxx.setFczl(fwxxTzDataDetailEntity.getZl());
        // Each flag becomes "有" only for "1". Any other value, null included, becomes "无".
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfcf(), "1"))
            responseKtxx.setSfcf("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfcf(), "1"))
            responseKtxx.setSfcf("无");
        // These sources give no value for zyjzmj or ftjzmj, so both are set to an empty string.
        responseKtxx.setZyjzmj("");
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfyy(), "1"))
            responseKtxx.setSfyy("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfyy(), "1"))
            responseKtxx.setSfyy("无");
        responseKtxx.setFl(fwxxTzDataDetailEntity.getFj());
        responseKtxx.setZcs(fwxxTzDataDetailEntity.getZcs());
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfczzsdj(), "1"))
            responseKtxx.setSfcq("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfczzsdj(), "1"))
            responseKtxx.setSfcq("无");
        responseKtxx.setTnjzmj(fwxxTzDataDetailEntity.getTnjzmj());
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfczjzq(), "1"))
            responseKtxx.setSfjz("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfczjzq(), "1"))
            responseKtxx.setSfjz("无");
        responseKtxx.setFtjzmj("");
        responseKtxx.setSzc(fwxxTzDataDetailEntity.getSzc());
        if (StringUtils.equals(fwxxTzDataDetailEntity.getSfdy(), "1"))
            responseKtxx.setSfdy("有");
        if (!StringUtils.equals(fwxxTzDataDetailEntity.getSfdy(), "1"))
            responseKtxx.setSfdy("无");
        responseKtxx.setFwjg(fwxxTzDataDetailEntity.getFwjgmc());
        responseKtxx.setFwyt(fwxxTzDataDetailEntity.getGhytmc());
        responseKtxx.setJzmj(fwxxTzDataDetailEntity.getJzmj());
        responseKtxx.setZdmj(fwxxTzDataDetailEntity.getZdmj());
        responseKtxx.setTdyt(fwxxTzDataDetailEntity.getTdytmc());
        responseKtxx.setBdcdyh(fwxxTzDataDetailEntity.getBdcdyh());
        // roomid takes the bdcdyh, since these records carry no separate room id.
        responseKtxx.setRoomid(fwxxTzDataDetailEntity.getBdcdyh());
        gxYyKtxx.setId(PublicUtil.hex32());
        gxYyKtxx.setCxkssj(cxkssj);
        gxYyKtxx.setCxjssj(cxjsj);
        // No request payload is kept for this path, so cxrc is empty.
        gxYyKtxx.setCxrc("");
        gxYyKtxx.setCxjg(JSON.toJSONString(responseKtxx));
        gxYyKtxx.setCxyhid(userGuid);
        gxYyKtxx.setPath("");
        // crsj and xgsj come from separate Date calls and may differ by a few milliseconds.
        gxYyKtxx.setCrsj(new Date());
        gxYyKtxx.setXgsj(new Date());
        gxYyKtxxService.insertGxYyKtxx(gxYyKtxx);
        gxYyKtxx.setResponseKtxx(responseKtxx);
        return gxYyKtxx;
    }

    /**
     * Queries property-certificate attachments from the interface configured under this key.
     * Result code 9999 means there was no response or it was not JSON, 2001 means the JSON head
     * was missing or the return code was not 0000, and 0000 means success. msg is only filled in
     * for the 9999 case.
     */
    @Override
    public Map getFwcqFjxx(Map map) {
        Map resultMap = new HashMap();
        String code = "9999";
        String msg = "";
        Map requestParam = new HashMap();
        Map head = new HashMap();
        head.put("username", "");
        head.put("password", "");
        head.put("regioncode", "");
        head.put("orgid", "");
        int size = 0;
        int page = 0;
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("size")))) {
            // A non-numeric size or page makes parseInt throw NumberFormatException, which leaves
            // this method uncaught. A blank value keeps the default of 0.
            size = Integer.parseInt(CommonUtil.formatEmptyValue(map.get("size")));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("page")))) {
            // Callers count pages from 1 and the remote end counts from 0, so page "2" is sent as
            // 1. A missing page is sent as 0, not -1.
            page = Integer.parseInt(CommonUtil.formatEmptyValue(map.get("page"))) - 1;
        }
        head.put("size", size);
        head.put("page", page);
        Map data = new HashMap();
        data.put("qlrmc", map.get("qlrmc"));
        data.put("qlrzjh", map.get("qlrzjh"));
        data.put("zl", map.get("zl"));
        requestParam.put("head", head);
        requestParam.put("data", data);
        String result = null;
        String xzqydm = Constants.register_dwdm;
        String jkgjz = "wwsq.query.getFwcqFjxx.url";
        // With no configuration for this region code and key, result stays null and the caller
        // gets code 9999.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            // 开启测试数据时返回固定的示例结果
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"returncode\":\"0000\",\"msg\":\"成功\",\"total\":\"\",\"records\":\"2\",\"page\":\"1\",\"pageSize\":\"10\"},\"data\":[{\"bdcqzh\":\"苏(2016)示例市不动产权第0000001号\",\"clxx\":[{\"clsl\":1,\"clmc\":\"不动产登记申请书\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"https://gimg2.baidu.com/image_search/src=http%3A%2F%2F1812.img.pp.sohu.com.cn%2Fimages%2Fblog%2F2009%2F11%2F18%2F18%2F8%2F125b6560a6ag214.jpg&refer=http%3A%2F%2F1812.img.pp.sohu.com.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1624173791&t=37590f52fe90c62143428d47b389f3f8\",\"fjmc\":\"442-034-K-1-001.png\"}]},{\"clsl\":1,\"clmc\":\"询问笔录\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a24e6b8a8c84b86c6000550007\",\"fjmc\":\"442-034-K-1-002.pdf\"}]},{\"clsl\":1,\"clmc\":\"身份证明材料 委托公证书\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a2531c8a8c84b86c6000550009\",\"fjmc\":\"442-034-K-1-003.pdf\"}]},{\"clsl\":1,\"clmc\":\"原不动产权证（国有土地使用权证 房屋所有权证）\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a25b088a8c84b86c600055000b\",\"fjmc\":\"442-034-K-1-004.pdf\"}]},{\"clsl\":1,\"clmc\":\"其他材料\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a262588a8c84b86c600055000d\",\"fjmc\":\"442-034-K-1-005.pdf\"}]},{\"clsl\":1,\"clmc\":\"所有原文\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a243058a8c84b86c6000550003\",\"fjmc\":\"目录.pdf\"}]}],\"qlrmc\":\"张三、李四\",\"jzmj\":\"104.4\",\"zl\":\"示例市示例小区1幢101室\"}]}";
            } else if (StringUtils.isNotBlank(queryUrl)) {
                // The token is appended directly to the trimmed address with no separator, so the
                // stored address must already end where the token belongs.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, jkgjz, null);
            }
        }
        if (StringUtils.isBlank(result) || !PublicUtil.isJson(result)) {
            msg = "获取房屋产权附件信息失败";
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            // Every attachment found below is changed in place on these parsed entities. The same
            // entities are returned under fwcqFjxx.
            ResponseFwcqFjxxEntity responseFwcqFjxxEntity = JSON.parseObject(result, ResponseFwcqFjxxEntity.class);
            code = "2001";
            if (responseFwcqFjxxEntity != null && responseFwcqFjxxEntity.getHead() != null && responseFwcqFjxxEntity.getData() != null) {
                if (StringUtils.equals("0000", responseFwcqFjxxEntity.getHead().getReturncode())) {
                    // Paging values are copied through exactly as the remote head gives them, and
                    // may be blank.
                    resultMap.put("records", responseFwcqFjxxEntity.getHead().getRecords());
                    resultMap.put("total", responseFwcqFjxxEntity.getHead().getTotal());
                    resultMap.put("page", responseFwcqFjxxEntity.getHead().getPage());
                    resultMap.put("pageSize", responseFwcqFjxxEntity.getHead().getPageSize());
                    if (CollectionUtils.isNotEmpty(responseFwcqFjxxEntity.getData())) {
                        for (ResponseFwcqFjxxDataEntity fwcqFjxxDataEntity : responseFwcqFjxxEntity.getData()) {
                            if (CollectionUtils.isNotEmpty(fwcqFjxxDataEntity.getClxx())) {
                                for (ResponseFwcqFjxxClxxEntity fwcqFjxxClxxEntity : fwcqFjxxDataEntity.getClxx()) {
                                    if (CollectionUtils.isNotEmpty(fwcqFjxxClxxEntity.getFjxx())) {
                                        for (ResponseFwcqFjxxClxxFjxxEntity fwcqFjxxClxxFjxxEntity : fwcqFjxxClxxEntity.getFjxx()) {
//文件类型为空时，取文件名称的后缀作为文件类型
                                            if (StringUtils.isBlank(fwcqFjxxClxxFjxxEntity.getFjlx()) && StringUtils.isNotBlank(fwcqFjxxClxxFjxxEntity.getFjmc())) {
                                                // If the name has no dot, lastIndexOf gives -1 and
                                                // the whole name becomes the type. For example,
                                                // "a.pdf" gives "pdf" and "readme" gives "readme".
                                                String fjlx = fwcqFjxxClxxFjxxEntity.getFjmc().substring(fwcqFjxxClxxFjxxEntity.getFjmc().lastIndexOf(".") + 1);
                                                fwcqFjxxClxxFjxxEntity.setFjlx(fjlx);
                                            }
                                        }
                                    }
                                    // Every material entry gets a new cldm on each call, including
                                    // entries with no attachments. The value is not kept between
                                    // calls.
                                    fwcqFjxxClxxEntity.setCldm(PublicUtil.hex32());
                                }
                            }
                        }
                    }
                    resultMap.put("fwcqFjxx", responseFwcqFjxxEntity.getData());
                    code = "0000";
                }
            }
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    @Override
    public Map getSdsjBdcxx(Map data) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        List<Bdcdjxx> bdcdjxxList = new ArrayList<>();
        String userGuid = CommonUtil.formatEmptyValue(data.get("userGuid"));
        String cxfs = CommonUtil.formatEmptyValue(data.get("cxfs"));
        String zl = CommonUtil.formatEmptyValue(data.get("zl"));
        String xm = "";
        String sfzh = "";
        // Both userGuid and cxfs are required.
        if (StringUtils.isAnyBlank(userGuid, cxfs)) {
            throw new WwException("0001");
        }
        User user = userService.selectUserInfoByPrimaryKey(userGuid);
        if (user != null) {
            xm = user.getRealName();
            sfzh = user.getUserZjid();
        }
        // An unknown user and a user without a real name or ID number both fail with the same
        // "0001".
        if (StringUtils.isAnyBlank(xm, sfzh)) {
            throw new WwException("0001");
        }
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        RequestFwzmxDataEntity requestFwzmxDataEntity = new RequestFwzmxDataEntity();
        requestFwzmxDataEntity.setQlrmc(xm);
        requestFwzmxDataEntity.setQlrzjh(sfzh);
        requestFwzmxDataEntity.setXzqydm(xzqydm);
        ResponseFwzmxxEntity responseFwzmxxEntity = queryService.getFwzmxx(requestFwzmxDataEntity);
        if (responseFwzmxxEntity != null && CollectionUtils.isNotEmpty(responseFwzmxxEntity.getZfxx())) {
            // xm and sfzh are written into the caller's own map before it is passed to the
            // conversion.
            data.put("xm", xm);
            data.put("sfzh", sfzh);
            List<ResponseFwzmxxZfxxEntity> zfxxListTemp = responseFwzmxxEntity.getZfxx();
            List<ResponseFwzmxxZfxxEntity> zfxxList = new ArrayList<>();
            List<String> zlList = new ArrayList<>();
            for (ResponseFwzmxxZfxxEntity zfxx : zfxxListTemp) {
                // A single matching mortgage entry is enough to drop the record, because the flag
                // is never set back to true.
                Boolean dyaqrFlag = true;
                List<ResponseDjbxxDyxxDataEntity> dyxxList = zfxx.getDyxx();
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    for (ResponseDjbxxDyxxDataEntity dyxx : dyxxList) {
                        //剔除抵押权人为当前用户且对应bdcdyh一致的信息
                        if (StringUtils.isNotBlank(dyxx.getDyqrzjh()) && StringUtils.equals(sfzh, dyxx.getDyqrzjh()) && StringUtils.equals(zfxx.getBdcdyh(), dyxx.getBdcdyh())) {
                            dyaqrFlag = false;
                        }
                    }
                }
                if (dyaqrFlag) {
                    //去重取zl的个数
                    if (StringUtils.isNotBlank(zfxx.getZl()) && !zlList.contains(zfxx.getZl())) {
                        zlList.add(zfxx.getZl());
                    }
                    zfxxList.add(zfxx);
                }
            }
            List<Bdcdjxx> bdcdjxxTempList = convertFromResponseFwzmxxZfxxEntityList(zfxxList, data);
            code = "0000";
            if (CollectionUtils.isNotEmpty(bdcdjxxTempList)) {
                // When zl is given, only records with exactly that location are kept, and only
                // those get xzqydm from the request. When zl is blank, every record is kept and
                // xzqydm is not set here.
                if (StringUtils.isNotBlank(zl)) {
                    for (Bdcdjxx bdcdjxx : bdcdjxxTempList) {
                        if (StringUtils.equals(bdcdjxx.getZl(), zl)) {
                            bdcdjxx.setXzqydm(xzqydm);
                            bdcdjxxList.add(bdcdjxx);
                        }
                    }
                }
                if (StringUtils.isBlank(zl)) {
                    bdcdjxxList.addAll(bdcdjxxTempList);
                }

            }
            if (CollectionUtils.isNotEmpty(bdcdjxxList)) {
                List<String> xzqydmList = new ArrayList<>();
                xzqydmList.add(xzqydm);
                String jkgjz = "wwsq.query.bdcdyh.xzql.url";
                List<Map> xzqlList = new ArrayList<>();
                for (Bdcdjxx bdcdjxx : bdcdjxxList) {
                    // A record with neither bdcdybh nor bdcdyh is left out of the restriction
                    // query but is still returned, with no restriction details.
                    if (StringUtils.isNotBlank(bdcdjxx.getBdcdybh()) || StringUtils.isNotBlank(bdcdjxx.getBdcdyh())) {
                        Map xzqlCs = new HashMap(3);
                        xzqlCs.put("bdcdyh", bdcdjxx.getBdcdyh());
                        xzqlCs.put("bdcdybh", bdcdjxx.getBdcdybh());
                        xzqlCs.put("xmid", bdcdjxx.getProid());
                        xzqlList.add(xzqlCs);
                    }
                }
                List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(xzqlList)) {
                    Map requestXzql = new HashMap(1);
                    requestXzql.put("xzqlList", xzqlList);
                    // All records are sent in one request, and the region list always holds just
                    // the request's xzqydm.
                    xzqlMainEntityList = this.queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjz, xzqydmList, ResponseXzqlMainEntity.class);
                }
                if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                    Map<String, ResponseXzqlMainEntity> childs = new HashMap<>();
                    for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                        // Results are matched to records by yxmid against proid. If two results
                        // share a yxmid, the later one wins.
                        childs.put(xzqlMainEntity.getYxmid(), xzqlMainEntity);
                    }
                    for (Bdcdjxx bdcdjxx : bdcdjxxList) {
                        // zfts is set only when the restriction query returned something. With an
                        // empty result it is not set here.
                        bdcdjxx.setZfts(zlList.size());
                        ResponseXzqlMainEntity xzqlMainEntity = childs.get(bdcdjxx.getProid());
                        if (xzqlMainEntity != null && CollectionUtils.isNotEmpty(xzqlMainEntity.getDyxx())) {
                            List<DyInfo> dyInfo = new ArrayList<>();
                            for (ResponseDyxxEntity dyxx : xzqlMainEntity.getDyxx()) {
                                DyInfo dyInfo1 = new DyInfo();
                                dyInfo1.setBdczmh(dyxx.getBdcdjzmh());
                                dyInfo1.setDyqr(dyxx.getDyqr());
                                dyInfo1.setDyje(dyxx.getDyje());
                                // Start and end are joined as "start至end". A null date appears as
                                // the text null.
                                dyInfo1.setDyqx(dyxx.getDykssj() + "至" + dyxx.getDyjssj());
                                dyInfo1.setDydjrq(dyxx.getDykssj());
                                dyInfo.add(dyInfo1);
                            }
                            bdcdjxx.setDyInfo(dyInfo);
                        }
                        if (xzqlMainEntity != null && CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                            List<CfInfo> cfInfo = new ArrayList<>();
                            for (ResponseCfxxEntity cfxx : xzqlMainEntity.getCfxx()) {
                                CfInfo cfInfo1 = new CfInfo();
                                cfInfo1.setXzr(cfxx.getCfjg());
                                cfInfo1.setXzlb(cfxx.getCflx());
                                cfInfo1.setXzwh(cfxx.getCfwh());
                                cfInfo1.setXzqx(cfxx.getCfjssj());
                                cfInfo1.setXzdjsj(cfxx.getCfkssj());
                                cfInfo.add(cfInfo1);
                            }
                            bdcdjxx.setCfInfo(cfInfo);
                        }
                        if (xzqlMainEntity != null && CollectionUtils.isNotEmpty(xzqlMainEntity.getJzqxx())) {
                            List<JzqInfo> jzqInfos = new ArrayList<>();
                            for (ResponseXzxxJzqxxEntity jzqxxEntity : xzqlMainEntity.getJzqxx()) {
                                JzqInfo jzqInfo = new JzqInfo();
                                jzqInfo.setJzqzlsh(jzqxxEntity.getBdczmh());
                                jzqInfo.setQlr(jzqxxEntity.getQlrmc());
                                if (StringUtils.isNotBlank(jzqxxEntity.getJzqqssj())) {
                                    try {
                                        // The start and end dates are rewritten in place from
                                        // yyyy-MM-dd to yyyy年MM月dd日 before cdzmqx is built, so
                                        // cdzmqx carries the long form. If parsing fails, the
                                        // error is logged and the original text is kept.
                                        Date jzqqssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(jzqxxEntity.getJzqqssj());
                                        String jzqqssjLongDate = new SimpleDateFormat("yyyy年MM月dd日").format(jzqqssjFormat);
                                        jzqxxEntity.setJzqqssj(jzqqssjLongDate);
                                    } catch (ParseException e) {
                                        logger.error("getSdsjBdcxx时间转换失败,jzqqssj:{}", jzqxxEntity.getJzqqssj());
                                    }
                                }
                                if (StringUtils.isNotBlank(jzqxxEntity.getJzqjssj())) {
                                    try {
                                        Date jzqjssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(jzqxxEntity.getJzqjssj());
                                        String jzqjssjLongDate = new SimpleDateFormat("yyyy年MM月dd日").format(jzqjssjFormat);
                                        jzqxxEntity.setJzqjssj(jzqjssjLongDate);
                                    } catch (ParseException e) {
                                        logger.error("getSdsjBdcxx时间转换失败,jzqjssj:{}", jzqxxEntity.getJzqjssj());
                                    }
                                }
                                String cdzmqx = jzqxxEntity.getJzqqssj();
                                // When sfzs is "1", the period reads "start至终身" and the end date
                                // is ignored.
                                if (StringUtils.equals(jzqxxEntity.getSfzs(), "1")) {
                                    cdzmqx = cdzmqx + "至终身";
                                } else {
                                    cdzmqx = cdzmqx + "至" + jzqxxEntity.getJzqjssj();
                                }
                                jzqInfo.setCdzmqx(cdzmqx);
                                jzqInfos.add(jzqInfo);
                            }
                            bdcdjxx.setJzqInfo(jzqInfos);
                        }
                        if (xzqlMainEntity != null && CollectionUtils.isNotEmpty(xzqlMainEntity.getDjxx())) {
                            List<String> cqdjdw = new ArrayList<>();
                            List<String> cqdjsj = new ArrayList<>();
                            for (ResponseDjbxxDjxxDataEntity djxxDataEntity : xzqlMainEntity.getDjxx()) {
                                cqdjdw.add(djxxDataEntity.getZsdjdw());
                                cqdjsj.add(djxxDataEntity.getZsdjsj());
                            }
                            // Both lists are built in the same order, so the n-th unit and the
                            // n-th time in the ";"-joined strings come from the same registration
                            // entry.
                            bdcdjxx.setCqdjdw(StringUtils.join(cqdjdw, ";"));
                            bdcdjxx.setCqdjsj(StringUtils.join(cqdjsj, ";"));
                        }
                    }
                }
            }
        }
        returnMap.put("code", code);
        returnMap.put("data", bdcdjxxList);
        return returnMap;
    }

    @Override
    public Map getLoanDjbcxx(Map data) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
        String zsid = CommonUtil.formatEmptyValue(data.get("zsid"));
        String dyzsid = CommonUtil.formatEmptyValue(data.get("dyzsid"));
        // Only zsid is required; dyzsid is passed on even when empty.
        if (StringUtils.isBlank(zsid)) {
            throw new WwException("0001");
        }
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String jkgjz = "wwsq.query.daxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        Map<String, String> requestOneDaxx = new HashMap<>();
        requestOneDaxx.put("zsid", zsid);
        requestOneDaxx.put("dyzsid", dyzsid);
        djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx, jkglModel);
        // Unlike getPreLoanDjbxx, the code stays "0000" even when no records come back.
        returnMap.put("code", code);
        returnMap.put("data", djbxxDataEntityList);
        return returnMap;
    }

    @Override
    public Map postloanListQuery(Map data){
        String userGuid = CommonUtil.formatEmptyValue(data.get("userGuid"));
        String bdcdjzmhjc = CommonUtil.formatEmptyValue(data.get("dyzmh"));

        if (StringUtils.isBlank(bdcdjzmhjc)) {
            throw new WwException("0001");
        }
        //根据一级机构查出所有二级机构
        String parenOrgid ="";
        GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(userGuid);
        if (organize != null){
            parenOrgid = organize.getParentOrgId();
        }
        GxYyOrganize firstOrg;
        // A blank parent id means the user's organisation is already the top level. In that case
        // it is used directly rather than looked up again.
        if (StringUtils.isNotBlank(parenOrgid)){
            firstOrg = organizeService.getFirstParentOrg(parenOrgid);
        }else{
            firstOrg = organize;
        }
        List<String> orgNameList = new ArrayList<>();
        // Outside 320400 the query covers every organisation under the top-level one plus the
        // top-level one itself. In 320400 it covers only the user's own organisation. With no
        // organisation found for the user, the list stays empty in both cases.
        if (firstOrg != null && !StringUtils.equals("320400", Constants.register_dwdm)){
            //非320400时，默认查一级机构下的
            orgNameList = organizeService.getOwnOrgList(firstOrg.getOrgId());
            orgNameList.add(firstOrg.getOrgName());
        }else if(StringUtils.equals("320400", Constants.register_dwdm) && organize != null){
            //320400时，默认只查自己所在机构
            orgNameList.add(organize.getOrgName());
        }
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String jkgjz = "wwsq.query.dyxxfy.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        RequestScDyZxCxCqzEntity requestScDyZxCxCqzEntity = new RequestScDyZxCxCqzEntity();
        // The filter relies on the mortgagee names in the list, not on an organisation id.
        requestScDyZxCxCqzEntity.setOrgId(null);
        requestScDyZxCxCqzEntity.setBdcdjzmhjc(bdcdjzmhjc);
        requestScDyZxCxCqzEntity.setDyqrmcList(orgNameList);
        return bankDyService.bdczmcxFy(requestScDyZxCxCqzEntity, data, jkglModel);
    }

    @Override
    public Map getPreLoanDjbxx(Map data) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String xmid = CommonUtil.formatEmptyValue(data.get("xmid"));
        String zsid = CommonUtil.formatEmptyValue(data.get("zsid"));
        // Rejects the call only when zsid is blank and either xzqydm or xmid is blank. So zsid
        // alone, or xzqydm with xmid, is enough.
        if (StringUtils.isAnyBlank(xzqydm, xmid) && StringUtils.isBlank(zsid)) {
            throw new WwException("0001");
        }
        Map<String, String> requestOneDaxx = new HashMap<>();
        String jkgjz = "wwsq.query.daxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        requestOneDaxx.put("xmid", xmid);
        requestOneDaxx.put("zsid", zsid);
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx, jkglModel);
        // An empty or null result is reported as "2001", but the data entry is still written with
        // that result. Callers must check the code rather than the presence of data.
        if(CollectionUtils.isEmpty(djbxxDataEntityList)){
            code = "2001";
        }
        returnMap.put("code", code);
        returnMap.put("data", djbxxDataEntityList);
        return returnMap;
    }

    @Override
    public Map getBankPushinfo(Map map, User user) {
        Map returnMap = Maps.newHashMap();
        String queryType = CommonUtil.formatEmptyValue(MapUtils.getString(map, "queryType", ""));
        String xzqydm = CommonUtil.formatEmptyValue(MapUtils.getString(map, "xzqydm", ""));
        if (StringUtils.isBlank(queryType)) {
            throw new WwException("0001");
        }
        String orgName = "";
        // Without a user the mortgagee name sent downstream is an empty string rather than being
        // omitted.
        if (user != null) {
            String parenOrgid = "";
            GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            orgName = organize.getOrgName();
        }
        List<Map<String, String>> dyqrList = new ArrayList<>();
        Map<String, String> dyqrMap = new HashMap<>();
        dyqrMap.put("dyqrmc", orgName);
        dyqrList.add(dyqrMap);
        // This writes into the caller's map, so the caller sees dyqrlist added after the call.
        map.put("dyqrlist",dyqrList);
        // Each query type reads its own interface address for the region. A queryType matching
        // none of these branches returns the empty map.
        if (StringUtils.equals("dydq", queryType)) {
            String jkgjz = "wwsq.query.dydqtx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getDydqxx(map, jkglModel);
        }
        if (StringUtils.equals("cfdj", queryType)) {
            String jkgjz = "wwsq.query.cfdjxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getCfdjxx(map, jkglModel);
        }
        if (StringUtils.equals("yydj", queryType)) {
            String jkgjz = "wwsq.query.yydjxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getYydjxx(map, jkglModel);
        }
        if (StringUtils.equals("thdy", queryType)) {
            String jkgjz = "wwsq.query.thdyxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getThdyxx(map, jkglModel);
        }
        if (StringUtils.equals("cqdj", queryType)) {
            String jkgjz = "wwsq.query.cqdjxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getCqdjxx(map, jkglModel);
        }
        if (StringUtils.equals("jzqdj", queryType)) {
            String jkgjz = "wwsq.query.jzqdjxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getJzqdjxx(map, jkglModel);
        }
        return returnMap;
    }

    private List<Bdcdjxx> convertFromResponseFwzmxxZfxxEntityList(List<ResponseFwzmxxZfxxEntity> fwzmxxZfxxEntityList, Map queryMap) {
        List<Bdcdjxx> bdcdjxxList = Lists.newArrayList();
        // Produces one Bdcdjxx per entry, in input order, with the same query values applied to
        // each.
        for (ResponseFwzmxxZfxxEntity fwzmxxZfxxEntity : fwzmxxZfxxEntityList) {
            bdcdjxxList.add(convertFromResponseFwzmxxZfxxEntity(fwzmxxZfxxEntity, queryMap));
        }
        return bdcdjxxList;
    }

    private Bdcdjxx convertFromResponseFwzmxxZfxxEntity(ResponseFwzmxxZfxxEntity fwzmxxZfxxEntity, Map queryMap) {
        String userGuid = CommonUtil.formatEmptyValue(queryMap.get("userGuid"));
        String xm = CommonUtil.formatEmptyValue(queryMap.get("xm"));
        String sfzh = CommonUtil.formatEmptyValue(queryMap.get("sfzh"));
        String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
        List<String> gyr = new ArrayList<>();
        List<String> gyrzh = new ArrayList<>();
        List<Gyrxx> gyrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fwzmxxZfxxEntity.getQlr())) {
            for (ResponseFwzmxxZfxxQlrEntity fwzmxxZfxxQlrEntity : fwzmxxZfxxEntity.getQlr()) {
                // The person being queried, matched by id number, is left out so that only
                // co-owners remain.
                if (!StringUtils.equals(sfzh, fwzmxxZfxxQlrEntity.getQlrzjh())) {
                    gyr.add(fwzmxxZfxxQlrEntity.getQlrmc());
                    gyrzh.add(fwzmxxZfxxQlrEntity.getCqzh());
                    Gyrxx gyrxx = new Gyrxx();
                    gyrxx.setGyr(fwzmxxZfxxQlrEntity.getQlrmc());
                    // A co-owner without a certificate number takes the property's number. This
                    // also changes the source owner entity.
                    if (StringUtils.isBlank(fwzmxxZfxxQlrEntity.getCqzh())) {
                        fwzmxxZfxxQlrEntity.setCqzh(fwzmxxZfxxEntity.getCqzh());
                    }
                    gyrxx.setGyrzh(fwzmxxZfxxQlrEntity.getCqzh());
                    gyrList.add(gyrxx);
                }
            }
        }
        // Shortens "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd" in place. It must run before djsj is set
        // below, which reads the shortened value. A value without the time part fails to parse,
        // gets logged, and is kept unchanged.
        if(StringUtils.isNotBlank(fwzmxxZfxxEntity.getFczfzsj())){
            try {
                Date fczfzsjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fwzmxxZfxxEntity.getFczfzsj());
                String fczfzsjLongDate = new SimpleDateFormat("yyyy-MM-dd").format(fczfzsjFormat);
                fwzmxxZfxxEntity.setFczfzsj(fczfzsjLongDate);
            }catch (ParseException e){
                logger.error("convertFromResponseFwzmxxZfxxEntity时间转换失败,fczfzsj:{}",fwzmxxZfxxEntity.getFczfzsj());
            }
        }
        Bdcdjxx bdcdjxx = new Bdcdjxx();
        bdcdjxx.setXzqydm(xzqydm);
        bdcdjxx.setBdcdybh(fwzmxxZfxxEntity.getBdcdyh());
        bdcdjxx.setProid(fwzmxxZfxxEntity.getProid());
        bdcdjxx.setOwnerId(userGuid);
        bdcdjxx.setXm(xm);
        bdcdjxx.setSfzh(sfzh);
        bdcdjxx.setXzq(fwzmxxZfxxEntity.getXzqhszdm());
        bdcdjxx.setZl(fwzmxxZfxxEntity.getZl());
        bdcdjxx.setQlr(fwzmxxZfxxEntity.getQlrmc());
        // gyr and gyrzh are filled together, so their comma-joined entries line up by position.
        // With no co-owners both are empty strings.
        bdcdjxx.setGyr(StringUtils.join(gyr,","));
        bdcdjxx.setGyqk(fwzmxxZfxxEntity.getGyfs());
        bdcdjxx.setBdcqzh(fwzmxxZfxxEntity.getCqzh());
        bdcdjxx.setFwxz(fwzmxxZfxxEntity.getFwxz());
        bdcdjxx.setFwjg(fwzmxxZfxxEntity.getFwjg());
        bdcdjxx.setJzmj(fwzmxxZfxxEntity.getJzmj());
        bdcdjxx.setTnjzmj(fwzmxxZfxxEntity.getTnmj());
        bdcdjxx.setZcs(fwzmxxZfxxEntity.getZcs());
        bdcdjxx.setSzc(fwzmxxZfxxEntity.getSzc());
        bdcdjxx.setGhyt(fwzmxxZfxxEntity.getFwytmc());
        // The certificate number feeds both bdcqzh and fwsyqzh.
        bdcdjxx.setFwsyqzh(fwzmxxZfxxEntity.getCqzh());
        bdcdjxx.setZdmj(fwzmxxZfxxEntity.getZdzhmj());
        bdcdjxx.setDytdmj("");
        bdcdjxx.setFttdmj("");
        bdcdjxx.setTdqlxz(fwzmxxZfxxEntity.getZdzhqlxz());
        bdcdjxx.setTdsyqzh(fwzmxxZfxxEntity.getTdsyqzh());
        bdcdjxx.setDjsj(fwzmxxZfxxEntity.getFczfzsj());
        bdcdjxx.setBz(fwzmxxZfxxEntity.getBz());
        bdcdjxx.setBdcdyh(fwzmxxZfxxEntity.getBdcdyh());
        bdcdjxx.setQdfs(fwzmxxZfxxEntity.getQdfsmc());
        bdcdjxx.setCqdjdw("");
        bdcdjxx.setCqdjsj(fwzmxxZfxxEntity.getDjsj());
        bdcdjxx.setYanzheng("");
        bdcdjxx.setCode("");
        bdcdjxx.setTdyt(fwzmxxZfxxEntity.getTdytmc());
        bdcdjxx.setGyrzh(StringUtils.join(gyrzh, ","));
        bdcdjxx.setGyrList(gyrList);
        // Seizure, mortgage and advance-notice lists start empty rather than null.
        bdcdjxx.setCfInfo(Lists.newArrayList());
        bdcdjxx.setDyInfo(Lists.newArrayList());
        bdcdjxx.setJzqInfo(Lists.newArrayList());
        return bdcdjxx;
    }

    @Override
    public Map getScdjzmxx(Map data) {
        logger.info("首次登记证查询 data:{}", JSON.toJSONString(data));
        // Returns code plus data. The shape of data depends on the system and on whether
        // scdjzmDetail is "true".
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String jkgjz = "wwsq.query.scdjzmcx.url";
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        String jkzddz = "";
        if(null != jkglModel){
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            jkzddz = jkglModel.getJkzddz();
        }
        // Under dj3.0, a detail lookup does not use the interface record. It takes the URL and
        // token from configuration instead and switches jkgjz, which is passed on to
        // httpClientPost. Detail requests under other systems keep the interface record's URL and
        // token.
        if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
            jkgjz = "wwsq.query.scdjzmcx.detail.url";
             queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.scdjzmcx.detail.url"));
             accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.scdjzmcx.detail.token.key")));
            logger.info("首次登记证查询详情查看  getScdjzmxx: queryUrl:{}",queryUrl);
        }
        // Page defaults to 1 and size to "10" when absent. Size is kept as a string because it is
        // sent on as text.
        int page = MapUtils.getInteger(data,"page",1);
        String size = CommonUtil.formatEmptyValue(MapUtils.getString(data,"size","10"));
        Map headMap =new HashMap(2);
        headMap.put("regionCode","");
        headMap.put("orgid","");
        Map pageInfoMap = new HashMap(2);
        pageInfoMap.put("pageSize",size);
        // The remote side counts pages from zero, so caller page 1 is sent as "0" and page 3 as
        // "2".
        pageInfoMap.put("pageNumber",String.valueOf(page - 1));

        Map dataMap = new HashMap();
        dataMap.put("nwslbh", data.get("nwslbh"));
        dataMap.put("wwslbh", data.get("wwslbh"));
        dataMap.put("zl", data.get("zl"));
        dataMap.put("sqksrq", data.get("sqksrq"));
        dataMap.put("sqjsrq", data.get("sqjsrq"));
        dataMap.put("bdcdyh", data.get("bdcdyh"));
        dataMap.put("bdcqzh", data.get("bdcqzh"));
        dataMap.put("qlrmc", data.get("qlrmc"));
        dataMap.put("qlrzjh", data.get("qlrzjh"));
        dataMap.put("qszt", data.get("qszt"));
        Map param = Maps.newHashMap();
        param.put("pageInfo",pageInfoMap);
        param.put("head", headMap);
        param.put("data", dataMap);
        logger.info("首次登记证查询 map 2.0 入參:{}",JSON.toJSONString(param));

        // Under dj3.0 the body is rebuilt with the same pageInfo and data values but without head,
        // because param is cleared and head is never put back.
        if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")){
            param.clear();
            pageInfoMap.clear();
            pageInfoMap.put("pageSize",size);
            pageInfoMap.put("pageNumber",String.valueOf(page - 1));
            dataMap.clear();
            dataMap.put("nwslbh", data.get("nwslbh"));
            dataMap.put("wwslbh", data.get("wwslbh"));
            dataMap.put("zl", data.get("zl"));
            dataMap.put("sqksrq", data.get("sqksrq"));
            dataMap.put("sqjsrq", data.get("sqjsrq"));
            dataMap.put("bdcdyh", data.get("bdcdyh"));
            dataMap.put("bdcqzh", data.get("bdcqzh"));
            dataMap.put("qlrmc", data.get("qlrmc"));
            dataMap.put("qlrzjh", data.get("qlrzjh"));
            dataMap.put("qszt", data.get("qszt"));
            param.put("pageInfo",pageInfoMap);
            param.put("data", dataMap);
            logger.info("首次登记证查询 map 3.0 入參:{}",JSON.toJSONString(param));
        }
        String result = "";
        // A detail request replaces the whole body. It sends only head and data, with no pageInfo,
        // and data holds just gxrmc (taken from the caller's qlrmc) and bdcdyh. This runs after
        // the 3.0 rebuild, so it wins whenever scdjzmDetail is "true".
        if(StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
            param.clear();
            headMap.clear();
            headMap.put("regionCode","");
            headMap.put("orgid","");
            dataMap.clear();
            dataMap.put("gxrmc", data.get("qlrmc"));
            dataMap.put("bdcdyh", data.get("bdcdyh"));
            param.put("head", headMap);
            param.put("data", dataMap);
            logger.info("首次登记证查询 map 3.0 详情入參:{}",JSON.toJSONString(param));
        }
        // In test-data mode no remote call is made. Only page 1 gets canned data. Any other page
        // leaves result as the empty string.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            if(page == 1){
                if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && !StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
                    result = "{\n" +
                            "\"page\":\"1\",\n" +
                            "\"itemSize\":\"10\",\n" +
                            "\"total\":\"10\",\n" +
                            "\"pageSize\":\"10\",\n" +
                            "\"records\":\"10\",\n" +
                            "\"data\":[\n" +
                            "{\n" +
                            "\"slbh\":\"22\",\n" +
                            "\"bdcqzh\":\"33\",\n" +
                            "\"djsj\":\"44\",\n" +
                            "\"bdcdyh\":\"55\",\n" +
                            "\"zl\":\"66\",\n" +
                            "\"ghyt\":\"77\",\n" +
                            "\"zh\":\"88\",\n" +
                            "\"fjh\":\"99\",\n" +
                            "\"fwlxdm\":\"333\",\n" +
                            "\"fwlxmc\":\"444\",\n" +
                            "\"fwxzdm\":\"555\",\n" +
                            "\"fwxzmc\":\"666\",\n" +
                            "\"ghytmc\":\"777\",\n" +
                            "\"fwjg\":\"888\",\n" +
                            "\"fwjgmc\":\"999\",\n" +
                            "\"zcs\":\"7777\",\n" +
                            "\"szc\":\"12\",\n" +
                            "\"qlrlist\":[\n" +
                            "{\n" +
                            "\"qlrmc\":\"qq\",\n" +
                            "\"qlrzjzldm\":\"ww\",\n" +
                            "\"qlrzjh\":\"ee\",\n" +
                            "\"qlrlxdh\":\"rrtt\",\n" +
                            "\"qlrzjzlmc\":\"yy\"\n" +
                            "}\n" +
                            "]\n" +
                            "}\n" +
                            "]\n" +
                            "}";
                } else if(StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
                    result = QueryServiceAssemble1Impl.testData();
                } else {
                    result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"当前页\",\"itemSize\":\"当前页记录数，可能小于pageSize \",\"total\":\"1\",\"pageSize\":\"10\",\"records\":\"1\",\"scdjxx\":[{\"nwslbh\":\"202109170020\",\"zl\":\"示例区示例路1号示例小区1号地库负一层-1号\",\"bdcdyh\":\"320000000000GB00000F00000000\",\"bdcqzh\":\"苏(2016)示例市不动产权第0000000号\",\"fwbm\":\"320000000000GB000\",\"fjh\":\"405\",\"fwjgdm\":\"10\",\"fwjgmc\":\"房屋结构名称\",\"szc\":\"10\",\"zcs\":\"20\",\"jzmj\":\"120\",\"tnjzmj\":\"110\",\"ghytdm\":\"20\",\"ghytmc\":\"规划用途名称\",\"zdmj\":\"12120121\",\"zdytdm\":\"20\",\"zdytmc\":\"宗地用途1\",\"dytdmj\":\"8973\",\"fttdmj\":\"2990\",\"qsxzdm\":\"3\",\"qsxzmc\":\"权属性质3\",\"qlxzdm\":\"4\",\"qlxzmc\":\"权利类型4\",\"tdsyksqx\":\"2021-09-11\",\"tdsyjsqx\":\"2061-09-11\",\"fj\":\"权利人信息：\\n王某  身份证：110101199001010000\\n李某  身份证：110101199001010001\\n\",\"qlrlist\":[{\"qlrmc\":\"赵某\",\"qlrzjzldm\":\"1\",\"qlrzjh\":\"121211\",\"qlrlxdh\":\"13800000000\",\"qlrzjzlmc\":\"身份证\"}],\"zh\":\"17幢\"}]}}";
                }
            }
        } else {
            // The token is appended straight onto the trimmed URL, so the stored URL must end
            // where the token belongs. If no interface record was found and this is not a dj3.0
            // detail request, both parts are empty.
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + accessToken,jkgjz,null);
        }
        ResponseScdjzmDataEntity scdjzmDataEntity = null;
        if(PublicUtil.isJson(result)){
            // The result is parsed to a JSON value, written out again and then parsed as an
            // object, so a top-level array here would not yield a JSONObject.
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // The dj3.0 list view returns the whole parsed response as data. It skips the head
            // status check and the dictionary mapping below.
            if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && !StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
                code = "0000";
                returnMap.put("code",code);
                returnMap.put("data",jsonObject);
                logger.info("3,0 台账返参:{}",JSON.toJSONString(returnMap));
                return returnMap;
            } else if(StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
                code = "0000";
                returnMap.put("code",code);
                returnMap.put("data",jsonObject.getJSONObject("data"));
                logger.info("详情页返参:{}",JSON.toJSONString(returnMap));
                return returnMap;
            } else {
                // Here the code stays "0000" even when head or data is missing or statusCode is
                // not "0000". In those cases data is returned as null, so callers must check data
                // as well as code.
                if(jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null){
                    if(StringUtils.equals("0000",jsonObject.getJSONObject("head").getString("statusCode"))){
                        Object listArray = jsonObject.get("data");
                        scdjzmDataEntity = JSON.parseObject(listArray.toString(), ResponseScdjzmDataEntity.class);
                        if(scdjzmDataEntity != null && CollectionUtils.isNotEmpty(scdjzmDataEntity.getScdjxx())){
                            for(ResponseScdjxxDataEntity scdjxxDataEntity : scdjzmDataEntity.getScdjxx()){
                                // 房屋结构数据转换成平台内部字典
                                GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWJG",scdjxxDataEntity.getFwjgdm(),scdjxxDataEntity.getFwjgmc());
                                if(fwjgGxYyZdDz != null){
                                    scdjxxDataEntity.setFwjgdm(fwjgGxYyZdDz.getDm());
                                    scdjxxDataEntity.setFwjgmc(fwjgGxYyZdDz.getMc());
                                }
                                // 规划用途数据转换成平台内部字典
                                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GHYT",scdjxxDataEntity.getGhytdm(),scdjxxDataEntity.getGhytmc());
                                if(ghytGxYyZdDz != null){
                                    scdjxxDataEntity.setGhytdm(ghytGxYyZdDz.getDm());
                                    scdjxxDataEntity.setGhytmc(ghytGxYyZdDz.getMc());
                                }
                                // 土地用途数据转换成平台内部字典
                                GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT",scdjxxDataEntity.getZdytdm(),scdjxxDataEntity.getZdytmc());
                                if(tdytGxYyZdDz != null){
                                    scdjxxDataEntity.setZdytdm(tdytGxYyZdDz.getDm());
                                    scdjxxDataEntity.setZdytmc(tdytGxYyZdDz.getMc());
                                }
                                // 权属性质数据转换成平台内部字典
                                GxYyZdDz qsxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QSXZ",scdjxxDataEntity.getQsxzdm(),scdjxxDataEntity.getQsxzmc());
                                if(qsxzGxYyZdDz != null){
                                    scdjxxDataEntity.setQsxzdm(qsxzGxYyZdDz.getDm());
                                    scdjxxDataEntity.setQsxzmc(qsxzGxYyZdDz.getMc());
                                }
                                // 权利性质数据转换成平台内部字典
                                GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLXZ",scdjxxDataEntity.getQlxzdm(),scdjxxDataEntity.getQlxzmc());
                                if(qlxzGxYyZdDz != null){
                                    scdjxxDataEntity.setQlxzdm(qlxzGxYyZdDz.getDm());
                                    scdjxxDataEntity.setQlxzmc(qlxzGxYyZdDz.getMc());
                                }
                                if(CollectionUtils.isNotEmpty(scdjxxDataEntity.getQlrlist())){
                                    List<String> qlrmcs = new ArrayList<>();
                                    for(ResponseScdjxxQlrDataEntity qlr : scdjxxDataEntity.getQlrlist()){
                                        qlrmcs.add(qlr.getQlrmc());
                                        // 权利人证件类型数据转换成平台内部字典
                                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", qlr.getQlrzjzldm(), qlr.getQlrzjzlmc());
                                        if(zjlxGxYyZdDz != null){
                                            qlr.setQlrzjzldm(zjlxGxYyZdDz.getDm());
                                            qlr.setQlrzjzlmc(zjlxGxYyZdDz.getMc());
                                        }
                                    }
                                    // Names are joined with commas in list order; for example, two
                                    // holders "a" and "b" give "a,b". With an empty holder list,
                                    // qlrmcs is not set.
                                    scdjxxDataEntity.setQlrmcs(String.join(",", qlrmcs));
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A non-JSON result, including the empty result from test mode on later pages, is
            // reported as "0007" with null data.
            code = "0007";
        }
        returnMap.put("code",code);
        returnMap.put("data",scdjzmDataEntity);
        logger.info("2.0 台账返参:{}",JSON.toJSONString(returnMap));
        return returnMap;
    }

    /**
     * Returns the name of the first FWJG dictionary entry whose code equals dm. It returns "" when
     * nothing matches or dm is null and no entry has a null code.
     */
    public String getFwjgmc(String dm){
        String  fwjgmc = "";
        List<Dict> zdList = new ArrayList<>();
        zdList = zdService.getGxYyZdTypeList("fwjg".toUpperCase());
        for(Dict dict : zdList){
            if(StringUtils.equals(dict.getDm(),dm)){
                fwjgmc = dict.getMc();
                break;
            }
        }
        return fwjgmc;
    }

    /**
     * @param data 查询条件，origin：1 对应 wx，2 对应 wy
     * @return 响应参数：code、msg（参数为空时）、list、totalNum
     * @description 分页查询登记台信息
     */
    @Override
    public Map getDjtxx(Map data) {
        // The code stays "9999" only when origin is blank. In that case no query runs and msg
        // explains why.
        String code = "9999";
        String msg = "";
        Map resultMap = new HashMap();
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(data.get("origin")))) {
            msg = "参数为空";
        }
        // Origin values other than "1" or "2" still run the query. Any xtdm already present in
        // data is left unchanged.
        if (StringUtils.equals("1", CommonUtil.formatEmptyValue(data.get("origin")))) {
            data.put("xtdm", "wx");
        } else if (StringUtils.equals("2", CommonUtil.formatEmptyValue(data.get("origin")))) {
            data.put("xtdm", "wy");
        }
        if (StringUtils.isBlank(msg)) {
            code = "0000";
            // Paging is read from a copy of the request map. When it yields nothing, the first
            // page with 10 rows is used.
            Pageable pageable = PublicUtil.getPageable(PublicUtil.getBeanByJsonObj(data, Map.class));
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            // The mapped query receives data itself, including the xtdm added above.
            Page<Map> listPage = repository.selectPaging("queryDjtxxByPage", data, pageable);
            resultMap.put("list", listPage.getRows());
            resultMap.put("totalNum", listPage.getRecords());
        }
        resultMap.put("code", code);
        if (StringUtils.isNotBlank(msg)) {
            resultMap.put("msg", msg);
        }
        return resultMap;
    }

    @Override
    public Map yfwfzmzwcxNt(Map data) {
        Map resultMap = new HashMap();
        String msg = "";
        String result = "";
        String zmbh = "";
        zmbh = CommonUtil.formatEmptyValue(data.get("zmbh"));

        // Default region code when the caller sends none. It selects which interface configuration
        // is loaded below.
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(data.get("qydm")))) {
            data.put("qydm", Constants.register_dwdm);
        }
        if (StringUtils.isBlank(zmbh)) {
            msg = "参数为空";
        }
        // When whole.test.data is "true", a fixed sample is parsed and returned before msg is
        // checked. A blank zmbh therefore still yields sample data alongside the "参数为空" message.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"cxbm\": \"不动产登记中心蜀山分中心\"," +
                    "\"cxsj\": \"Tue Feb 21 18:46:50 CST 2023\"," +
                    "\"message\": \"\"," +
                    "\"pdfbase64\": \"data:application/pdf;base64,JVBERi0xLjQKJeLjz9MKMyA(太长省略)\"," +
                    "\"success\": true}";
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (StringUtils.equals("true", jsonObject.getString("success"))) {
                    resultMap = JSON.parseObject(JSON.toJSONString(jsonObject),Map.class);
                    if (StringUtils.isNotBlank(jsonObject.getString("cxsj"))) {
                        // The sample cxsj is in Date.toString form. It is rewritten as "yyyy-MM-dd
                        // HH:mm:ss", the same form the live branch produces.
                        Date date = new Date(jsonObject.getString("cxsj"));
                        String date1 = DateUtils.dateToString(date,"yyyy-MM-dd HH:mm:ss");
                        resultMap.put("cxsj",date1);
                    } else {
                        resultMap.put("cxsj", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                    }
                    if (StringUtils.isNotBlank(jsonObject.getString("pdfbase64"))&&jsonObject.getString("pdfbase64").contains(";base64,")) {
                        // In test mode pngbase64 is a fixed image string and the sample PDF is
                        // never decoded or converted.
                        resultMap.put("pngbase64","iVBORw0KGgoAAAANSUhEUgAAABwAAAAWCAYAAADTlvzyAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAAEnQAABJ0Ad5mH3gAAABASURBVEhLY/zw4cN/BjoCJihNNzBqIdXBqIVUB6MWUh2MWkh1QHcLGauqquhaPTH+BwIomy5gNNFQHQx3CxkYAMrJCmKCc1eKAAAAAElFTkSuQmCC");
                    }
                }
            }
            resultMap.put("msg", msg);
            return resultMap;
        }

        // Only a non-blank zmbh reaches the remote call. zmbh becomes a path segment and the token
        // is sent as the access_token query parameter.
        if (StringUtils.isBlank(msg)) {
            String jkgjz = "wwsq.query.yfwfzmzwcxNt.url";
            String xzqydm = CommonUtil.formatEmptyValue(data.get("qydm"));
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String queryUrl = jkglModel.getJkdz();
            String accessToken=jkglModel.getJktoken();
            result = publicModelService.httpClientPost(null, null, queryUrl + "/" + zmbh + "?access_token=" + accessToken, "wwsq.query.yfwfzmzwcxNt.url", null);


            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (StringUtils.equals("true", jsonObject.getString("success"))) {
                    resultMap = JSON.parseObject(JSON.toJSONString(jsonObject),Map.class);
                    if (StringUtils.isNotBlank(jsonObject.getString("cxsj"))) {

                        String dt = jsonObject.getString("cxsj");
                        String date1 = "";
                        // Locale.ENGLISH is needed so that day and month names in the "EEE MMM dd
                        // HH:mm:ss z yyyy" form parse the same way whatever the server locale is.
                        // If parsing fails, the error is only logged and cxsj is returned as an
                        // empty string.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            date1 = sdf2.format(sdf1.parse(dt));
                        } catch (ParseException e) {
                            logger.info("日志转化异常："+JSON.toJSONString(e));
                        }
                        resultMap.put("cxsj",date1);
                    } else {
                        resultMap.put("cxsj", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                    }
                    if(StringUtils.isNotBlank(jsonObject.getString("pdfbase64"))&&jsonObject.getString("pdfbase64").contains(";base64,")){
                        // Drops the data URI prefix before the marker, such as
                        // "data:application/pdf;base64,", and keeps only the encoded PDF.
                        String pdfbase64 = jsonObject.getString("pdfbase64").split(";base64,")[1];
                        // The MIME decoder accepts line breaks inside the Base64 text, where the
                        // basic decoder would throw.
                        byte[] bytes = Base64.getMimeDecoder().decode(pdfbase64);
                        // 转图片格式
                        bytes = PdfAndPngConvertUtil.pdfToPic(bytes,"png");
                        resultMap.put("pngbase64", BinaryUtil.toBase64String(bytes));
                    }
                }
            }

        }

        // On success the map holds every field of the remote response plus msg. A non-JSON reply
        // or a success other than "true" returns only msg.
        resultMap.put("msg", msg);
        return resultMap;
    }

    @Override
    public List<ResponseSgatJmhcyxxDataEntity> hjxxcxTzdsjj(Map<String, String> jtcyxxRequest) {
        List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities = new ArrayList<>();

        String qlrzjh = jtcyxxRequest.get("sfzh");

        if (StringUtils.isNotBlank(qlrzjh)) {
            String czrkhh = dsjjhjhhqcx(jtcyxxRequest);
            if (StringUtils.isNotBlank(czrkhh)) {

                List<ResponseTzdsjjJmhcyxxDataEntity> tzdsjjJmhcyxxDataEntities = dsjjhqhjhxsycyxxcx(czrkhh);
                if (CollectionUtils.isNotEmpty(tzdsjjJmhcyxxDataEntities)) {
                    for (ResponseTzdsjjJmhcyxxDataEntity tzdsjjJmhcyxxDataEntity : tzdsjjJmhcyxxDataEntities) {
                        ResponseSgatJmhcyxxDataEntity sgatJmhcyxxDataEntity = new ResponseSgatJmhcyxxDataEntity();
                        sgatJmhcyxxDataEntity.setCsrq(tzdsjjJmhcyxxDataEntity.getCzrkcsrq());
                        sgatJmhcyxxDataEntity.setGmsfhm(tzdsjjJmhcyxxDataEntity.getCzrkgmsfhm());
                        sgatJmhcyxxDataEntity.setHh(tzdsjjJmhcyxxDataEntity.getCzrkhh());
                        sgatJmhcyxxDataEntity.setXb("");
                        sgatJmhcyxxDataEntity.setXb_zw("");
                        sgatJmhcyxxDataEntity.setXm(tzdsjjJmhcyxxDataEntity.getCzrkxm());
                        sgatJmhcyxxDataEntity.setYhzgx(tzdsjjJmhcyxxDataEntity.getYhzgx());
                        GxYyZdDz yhzgxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("TZDSJJ:YHZGX", tzdsjjJmhcyxxDataEntity.getYhzgx(), "");
                        if (yhzgxGxYyZdDz != null) {
                            tzdsjjJmhcyxxDataEntity.setYhzgx_zw(yhzgxGxYyZdDz.getMc());
                        }
                        sgatJmhcyxxDataEntity.setHjdz(tzdsjjJmhcyxxDataEntity.getCzrkqdz());
                        sgatJmhcyxxDataEntities.add(sgatJmhcyxxDataEntity);
                    }
                }
            }
        }
        return sgatJmhcyxxDataEntities;
    }

    /**
     * 获取户籍户号
     */
    private String dsjjhjhhqcx(Map<String, String> jtcyxxRequest) {
        String czrkhh = "";

        String qlrzjh = jtcyxxRequest.get("sfzh");
        if (StringUtils.isNotBlank(qlrzjh)) {
            String result = null;

            String queryUrl = AppConfig.getProperty("wwsq.query.dsjjhjhhqcx.url");

            if (StringUtils.isNoneBlank(queryUrl)) {
                try {
                    Map headerpMap = new HashMap(1);
                    headerpMap.put("appKey", AppConfig.getProperty("tzdsjj.appKey"));

                    Map param = new HashMap(1);
                    param.put("CZRKGMSFHM", qlrzjh);
                    if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = publicModelService.httpGet(queryUrl, headerpMap, param);
                    } else {
                        result = "{\"code\":200,\"data\":[{\"CZRKHH\":\"321200115011287\"}],\"message\":\"\"}";
                    }

                } catch (Exception e) {
                    logger.error("dsjjhjhhqcx,传送数据给{}的接口异常:{}", queryUrl, e);
                }

            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                // code is read with getString, so a numeric 200 in the JSON passes this check just
                // as the string "200" does. A missing or empty data array makes the lookup return
                // an empty value.
                boolean fhcsyz = jsonObject != null && jsonObject.getJSONArray("data") != null
                        && StringUtils.equals("200", jsonObject.getString("code"))
                        && CollectionUtils.isNotEmpty(jsonObject.getJSONArray("data"));
                if (fhcsyz) {
                    List<Map> czrkhhList = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), Map.class);
                    // Only the first record is used; any further entries in data are ignored.
                    czrkhh = CommonUtil.formatEmptyValue(czrkhhList.get(0).get("CZRKHH"));
                }
            }
        }

        return czrkhh;
    }

    /**
     * 获取户籍户号下所有成员信息
     */
    private List<ResponseTzdsjjJmhcyxxDataEntity> dsjjhqhjhxsycyxxcx(String czrkhh) {
        List<ResponseTzdsjjJmhcyxxDataEntity> jtcyhList = new ArrayList<>();

        if (StringUtils.isNotBlank(czrkhh)) {
            String result = null;

            String queryUrl = AppConfig.getProperty("wwsq.query.dsjjhqhjhxsycyxxcx.url");

            if (StringUtils.isNoneBlank(queryUrl)) {
                try {
                    Map headerpMap = new HashMap(1);
                    headerpMap.put("appKey", AppConfig.getProperty("tzdsjj.appKey"));

                    Map param = new HashMap(1);
                    param.put("CZRKHH", czrkhh);
                    if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = publicModelService.httpGet(queryUrl, headerpMap, param);
                    } else {
                        result = "{\"code\":200,\"data\":[{\"CZRKCSRQ\":\"1969-10-30 00:00:00\",\"YHZGX\":\"02\",\"CZRKGMSFHM\":\"321083XXXXXXX2272\",\"CZRKXM\":\"王XX\",\"CZRKQDZ\":\"XXXXXX\",\"CZRKHH\":\"321200115011287\"}," +
                                "{\"CZRKCSRQ\":\"1968-04-05 00:00:00\",\"YHZGX\":\"12\",\"CZRKGMSFHM\":\"321281XXXXX327\",\"CZRKXM\":\"李XX\",\"CZRKQDZ\":\"江苏省兴化市XXXX\",\"CZRKHH\":\"321200115011287\"}," +
                                "{\"CZRKCSRQ\":\"1993-09-13 00:00:00\",\"YHZGX\":\"30\",\"CZRKGMSFHM\":\"321281XXXXXXXX226X\",\"CZRKXM\":\"王芳\",\"CZRKQDZ\":\"江苏省兴化市XXXX\",\"CZRKHH\":\"321200115011287\"}],\"message\":\"\"}";
                    }
                } catch (Exception e) {
                    logger.error("dsjjhqhjhxsycyxxcx,传送数据给{}的接口异常:{}", queryUrl, e);
                }
            }

            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                boolean fhcsyz = jsonObject != null && jsonObject.getJSONArray("data") != null
                        && StringUtils.equals("200", jsonObject.getString("code"))
                        && CollectionUtils.isNotEmpty(jsonObject.getJSONArray("data"));
                if (fhcsyz) {

                    jtcyhList = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), ResponseTzdsjjJmhcyxxDataEntity.class);

                }
            }

        }

        return jtcyhList;
    }


    @Override
    public Map queryDaxx(Map data) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
        String zsxmid = CommonUtil.formatEmptyValue(data.get("zsxmid"));
        if (StringUtils.isBlank(zsxmid)) {
            throw new WwException("0001");
        }
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String jkgjz = "wwsq.query.daxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        Map<String, String> requestOneDaxx = new HashMap<>();
        // The certificate item id is sent to the archive query under the key xmid.
        requestOneDaxx.put("xmid", zsxmid);
        djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx, jkglModel);

        returnMap.put("code", code);
        returnMap.put("data", djbxxDataEntityList);
        return returnMap;
    }

    @Override
    public Map queryTdxx(Map data) {
        Map qtcsMap = new HashMap<>();
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String zl = CommonUtil.formatEmptyValue(data.get("zl"));
        String code = "9999";
        String msg = "";
        String jkgjz = "wwsq.query.tdcx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String jkzddz = "";
        String queryUrl = "";
        String result = "";
        if (jkglModel != null) {
            // The token is appended straight after the address with no separator, and "&zl=" is
            // added later. So the configured jkdz must already carry a query string that ends
            // exactly where the token belongs.
            queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();
            jkzddz = jkglModel.getJkzddz();
        }
        List<ResponseTdxxEntity> tdxxList = new ArrayList<>();
        // Both the URL and jkzddz must be set, because jkzddz is the dictionary prefix that
        // changeTdxxDataEntity needs.
        if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"tdxxList\":[{\"zl\":\"合肥市经开区繁华大道**1号\",\"djh\":\"340104483012GB00001\",\"qlsdfsdm\":\"2\",\"bdcdyh\":\"340104483012GB00001W00000000\",\"syqlx\":\"101\",\"qlsdfsmc\":\"地表\",\"tdsyqmj\":\"21672.5\",\"tdyt\":\"0809\",\"tdsyqr\":\"国有\",\"zdmj\":\"21672.5\"},{\"zl\":\"合肥市经开区繁华大道**9号\",\"djh\":\"340104483007GB00010\",\"qlsdfsdm\":\"2\",\"bdcdyh\":\"340104483007GB00010W00000000\",\"tdsyjssj\":\"2056-07-13\",\"syqlx\":\"102\",\"qlsdfsmc\":\"地表\",\"tdsyqmj\":\"55756.1\",\"tdyt\":\"0601\",\"tdsyqr\":\"国有\",\"zdmj\":\"55756.1\"}]}";
            } else {
                queryUrl = queryUrl + "&zl=" + zl;
                result = publicModelService.httpClientGet("", queryUrl, jkgjz, PublicUtil.hex32());
            }
        } else {
            msg = "接口没有配置，请联系管理员配置";
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // An empty tdxxList array still counts as found and yields code "0000" with an empty
            // list.
            boolean existed = jsonObject.getJSONArray("tdxxList") != null;
            if (existed) {
                code = "0000";
                tdxxList = JSON.parseArray(jsonObject.getJSONArray("tdxxList").toJSONString(), ResponseTdxxEntity.class);
                tdxxList = changeTdxxDataEntity(tdxxList, jkzddz, xzqydm);
            } else {
                code = "2001";
            }
        } else {
            msg = "接口返回参数异常";
        }
        qtcsMap.put("msg", msg);
        qtcsMap.put("code", code);
        qtcsMap.put("tdxxList", tdxxList);
        return qtcsMap;
    }

    /**
     * Replaces each land use code with the standard code and name from the dictionary named jkzddz
     * + "TDYT". For example, the prefix "AB_" reads "AB_TDYT". Entities are changed in place and
     * the same list is returned. A blank jkzddz leaves every entry untouched, including xzqydm and
     * xzqymc.
     */
    private List<ResponseTdxxEntity> changeTdxxDataEntity(List<ResponseTdxxEntity> tdxxList, String jkzddz, String xzqydm) {
        // 字段字典转义
        if (CollectionUtils.isNotEmpty(tdxxList)) {
            if (StringUtils.isNotBlank(jkzddz)) {
                for (ResponseTdxxEntity tdxxEntity : tdxxList) {
                    tdxxEntity.setXzqydm(xzqydm);
                    tdxxEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    // A code with no dictionary match keeps the interface's own value, and its
                    // name stays unset.
                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "TDYT", tdxxEntity.getTdyt(), "");
                    if (tdytGxYyZdDz != null) {
                        tdxxEntity.setTdyt(tdytGxYyZdDz.getSjdm());
                        tdxxEntity.setTdytmc(tdytGxYyZdDz.getSjmc());
                    }

                    GxYyZdDz tdytGxYyZdDz2 = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "TDYT", tdxxEntity.getTdyt2(), "");
                    if (tdytGxYyZdDz2 != null) {
                        tdxxEntity.setTdyt2(tdytGxYyZdDz2.getSjdm());
                        tdxxEntity.setTdytmc2(tdytGxYyZdDz2.getSjmc());
                    }

                    GxYyZdDz tdytGxYyZdDz3 = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "TDYT", tdxxEntity.getTdyt3(), "");
                    if (tdytGxYyZdDz3 != null) {
                        tdxxEntity.setTdyt3(tdytGxYyZdDz3.getSjdm());
                        tdxxEntity.setTdytmc3(tdytGxYyZdDz3.getSjmc());
                    }
                }
            }
        }
        return tdxxList;
    }

    @Override
    public Map cqxxQuery(RequestCqxxEntity requestCqxxEntity, Pageable pageable) {
        Map queryMap = Maps.newHashMap();
        Map head = PublicUtil.getBeanByJsonObj(new CurrencyRequestHeadEntity(), Map.class);
        Map pageInfo = Maps.newHashMap();
        Map data = Maps.newHashMap();
        // Without paging, size "9999" and page "0" are sent as strings. With paging, they are sent
        // as ints.
        pageInfo.put("pageSize", pageable != null ? pageable.getPageSize() : "9999");
        pageInfo.put("pageNumber", pageable != null ? pageable.getPageNumber() : "0");
        queryMap.put("head", head);
        queryMap.put("pageInfo", pageInfo);
        queryMap.put("data", requestCqxxEntity);
        String jkgjz = "wwsq.query.getWwsqcfCqzxxFy.url";
        // The interface address, token and mapping-table prefix are configured per unit code and
        // interface key. If none is configured, an empty map is returned.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
        if (jkglModel != null) {
            String queryUrl = jkglModel.getJkdz();
            //获取AccessToken
            String accessToken = jkglModel.getJktoken();
            String table_dz = jkglModel.getJkzddz();
            String result = "";
            // When whole-test-data is on, no HTTP call is made and a fixed two-record response is
            // parsed instead.
            if (StringUtils.equals(Constants.WHOLE_TEST_DATA, "true")) {
                result = "{\"head\":{\"msg\":\"成功\",\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"cqxx\":[{\"sfcf\":\"1\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"sfyy\":\"1\",\"ghyt\":\"10\",\"sfsd\":\"1\",\"qllx\":\"4\",\"sfyg\":\"1\",\"bdcdybh\":\"34030300810057800003300232\",\"bdcdyh\":\"340303000000GB00000F00000001\",\"sfcdgh\":\"\",\"zdzhmj\":\"382.2\",\"mj\":\"140.11\",\"sfdy\":\"1\",\"szc\":\"29\",\"zdqlxzmc\":\"出让\",\"zdqlxz\":\"102\",\"fwxz\":\"0\",\"ghytmc\":\"住宅\",\"fwjgmc\":\"钢筋混凝土结构\",\"xmid\":\"27QA23072F7UF8E8_9\",\"zcs\":\"32\",\"xzqdm\":\"340300\",\"fwlx\":\"\",\"bdclxmc\":\"土地和房屋\",\"qlrlist\":[{\"qlrsfzjzl\":\"1\",\"qlrmc\":\"测试人甲\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"单独所有\",\"qlrsfzjzlmc\":\"身份证\",\"gyfs\":\"单独所有\",\"qlrzjh\":\"000000190001010001\"}],\"cqzh\":\"不动产权证书测试1\",\"zdytmc\":\"城镇住宅用地\",\"zl\":\"不动产权证书测试1\",\"fwxzmc\":\"市场化商品房\",\"gltdzxx\":[],\"fwlxmc\":\"\",\"zdyt\":\"0701\",\"bdclx\":\"2\",\"fwjg\":\"3\",\"zsly\":\"2\"},{\"sfcf\":\"1\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"sfyy\":\"1\",\"ghyt\":\"10\",\"sfsd\":\"1\",\"qllx\":\"4\",\"sfyg\":\"1\",\"bdcdybh\":\"34030300810057800003300222\",\"bdcdyh\":\"340303000000GB00000F00000022\",\"sfcdgh\":\"\",\"zdzhmj\":\"382.2\",\"mj\":\"140.11\",\"sfdy\":\"1\",\"szc\":\"28\",\"zdqlxzmc\":\"出让\",\"zdqlxz\":\"102\",\"fwxz\":\"0\",\"ghytmc\":\"住宅\",\"fwjgmc\":\"钢筋混凝土结构\",\"xmid\":\"27QA23072F7UF8E8_8\",\"zcs\":\"32\",\"xzqdm\":\"340300\",\"fwlx\":\"\",\"bdclxmc\":\"土地和房屋\",\"qlrlist\":[{\"qlrsfzjzl\":\"1\",\"qlrmc\":\"测试人甲\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"单独所有\",\"qlrsfzjzlmc\":\"身份证\",\"gyfs\":\"单独所有\",\"qlrzjh\":\"000000190001010001\"}],\"cqzh\":\"不动产权证书测试2\",\"zdytmc\":\"城镇住宅用地\",\"zl\":\"不动产权证书测试2\",\"fwxzmc\":\"市场化商品房\",\"gltdzxx\":[],\"fwlxmc\":\"\",\"zdyt\":\"0701\",\"bdclx\":\"2\",\"fwjg\":\"3\",\"zsly\":\"2\"}],\"total\":\"1\",\"records\":\"2\",\"pageSize\":\"9999\",\"itemSize\":\"2\",\"page\":\"0\"}}";
            } else if (StringUtils.isNotBlank(queryUrl)) {
                //根据机构代码，接口名称查询接口地址，然后调用接口
                result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl + accessToken, "", "");
            }
            // A blank URL or a non-JSON reply leaves data as the empty map created above.
            if (PublicUtil.isJson(result)) {
                Map rMap = JSON.parseObject(result, Map.class);
                // If this yields null, the method returns null rather than an empty map.
                data = PublicUtil.getBeanByJsonObj(rMap.get("data"), Map.class);
                if (data != null && data.size() > 0) {
                    // The caller reads the total from totalNum, so it copies records. For example,
                    // records "2" gives totalNum "2".
                    data.put("totalNum", data.get("records"));
                    JSONObject jsonObject = JSON.parseObject(result);
                    ResponseWwsqcfCqzxxFyDataEntity wwsqcfCqzxxFyDataEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ResponseWwsqcfCqzxxFyDataEntity.class);
                    if (wwsqcfCqzxxFyDataEntity != null && CollectionUtils.isNotEmpty(wwsqcfCqzxxFyDataEntity.getCqxx())) {
                        List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = wwsqcfCqzxxFyDataEntity.getCqxx();
                        // Holds BDCLX dictionary entries keyed by dm. If a dm appears twice, the
                        // later entry wins.
                        Map<String, Dict> childs = new HashMap<>();
                        List<Dict> dictList = zdService.getRedisUtilsDictByZdType("BDCLX");
                        if (CollectionUtils.isNotEmpty(dictList)) {
                            for (Dict cate : dictList) {
                                childs.put(cate.getDm(), cate);
                            }
                        }
                        for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx cqxx : cqxxes) {
                            // A blank region code defaults to the register unit code.
                            if (StringUtils.isBlank(cqxx.getXzqdm())) {
                                cqxx.setXzqdm(Constants.register_dwdm);
                            }
                            //code 码值转换
                            GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "BDCLX", cqxx.getBdclx(), "");

                            if (bdclxGxYyZdDz != null) {
                                cqxx.setBdclx(bdclxGxYyZdDz.getDm());
                                cqxx.setBdclxmc(bdclxGxYyZdDz.getMc());
                            }
                            // The sort order comes from the BDCLX dictionary for the converted
                            // code. A missing entry or a blank sxh gives "0".
                            Dict dict = childs.get(cqxx.getBdclx());
                            if (dict != null && StringUtils.isNotBlank(dict.getSxh())) {
                                cqxx.setBdclxSxh(dict.getSxh());
                            } else {
                                cqxx.setBdclxSxh("0");
                            }
                            //没有gltdzxx时默认为空的集合
                            if (CollectionUtils.isEmpty(cqxx.getGltdzxx())) {
                                cqxx.setGltdzxx(new ArrayList<>());
                            }
                        }
                        // Replaces the raw cqxx array from the response with the converted, typed
                        // list. The other fields of data stay as the service sent them.
                        data.put("cqxx", cqxxes);
                    }
                }
            }
        }
        return data;
    }


    /**
    * @Descripton 根据受理编号查询收费信息
    * @Param [requestDzpj]
    * @return java.util.HashMap
    */
    @Override
    public HashMap getSfssxxByslbh(HashMap<String, String> requestDzpj) {
        Map param = new HashMap<>();
        HashMap jfztMap = new HashMap<>(1);
        //受理编号参数
        param.put("slbh", requestDzpj.get("nwslbh"));
        param.put("cxbz","4");
        String result = null;
        // A missing url property makes url.trim() below throw inside the try. The call is then
        // skipped and only logged.
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.token.key")));
        try {
            // This method reads the test flag from the whole.test.data property, not from
            // Constants.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result="[{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"jfsewmurl\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"6b547e3003e64e3691c74cc9542f738d\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"/\",\"zjzlmc\":\"营业执照\",\"zjh\":\"91341523853156912F\",\"zjzl\":\"7\",\"sqrmc\":\"中国建设银行股份有限公司舒城支行\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84626GIFP31EK\",\"zsdwmc\":\"\",\"qlrlb\":\"1\",\"jksbm\":\"1778565895\"},{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"jfsewmurl\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"41c6eca74f8542848e51241595e04bbd\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"13800000000\",\"zjzlmc\":\"身份证\",\"zjh\":\"000000190001010002\",\"zjzl\":\"1\",\"sqrmc\":\"测试人乙\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84625C7FP30B4\",\"zsdwmc\":\"\",\"qlrlb\":\"1\",\"jksbm\":\"13772514288\"}]";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(param),null,url.trim() + accessToken,"wwsq.query.sfssxx.url",null);
            }
            // Only a JSON array is accepted. Any other reply, including an error object, gives an
            // empty list.
            if(PublicUtil.isJsonArray(result)){
                List<ResponseSfssxxDataEntity> sfssxxDataEntityList = JSON.parseArray(result, ResponseSfssxxDataEntity.class);
                jfztMap.put("sfssxxList", sfssxxDataEntityList);
            }else{
                jfztMap.put("sfssxxList", Lists.newArrayList());
            }

        } catch (Exception e) {
            logger.error("传送数据给"+url+"的接口异常:",e);
        }
        return jfztMap;
    }
    @Override
    public ResponseFwxxTzDataEntity getFwxxByPage(RequestFwxxTzEntity requestFwxxTzEntity) {
        String jkgjz = "wwsq.query.fwxxtz.page.url";
        ResponseFwxxTzDataEntity responseFwxxTzDataEntity = new ResponseFwxxTzDataEntity();
        // The configuration is looked up with the fixed register_dwdm and not with a
        // caller-supplied region code. The other methods take xzqydm from their input map.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
        if (jkglModel != null){
            String queryUrl = jkglModel.getJkdz();
            String token = jkglModel.getJktoken();
            if(StringUtils.isNotBlank(queryUrl)){
                String result = publicModelService.httpClientPost(JSON.toJSONString(requestFwxxTzEntity), null,
                        queryUrl + token, "", "");
                if(PublicUtil.isJson(result)){
                    responseFwxxTzDataEntity = JSON.parseObject(result, ResponseFwxxTzDataEntity.class);
                    if(responseFwxxTzDataEntity!=null&& CollectionUtils.isNotEmpty(responseFwxxTzDataEntity.getData())){
                        List<ResponseFwxxTzDataDetailEntity> fwxxxx = new ArrayList<>();
                        // Entries with a blank bdcdyh, or whose detail response is not JSON, are
                        // not added to fwxxxx. They drop out of the returned page because data is
                        // replaced after the loop.
                        for(ResponseFwxxTzDataDetailEntity responseFwxxTzDataDetailEntity:responseFwxxTzDataEntity.getData()){
                            responseFwxxTzDataDetailEntity.setXzqydm(Constants.register_dwdm);
                            if(StringUtils.isNotBlank(responseFwxxTzDataDetailEntity.getBdcdyh())) {
                                //根据不动产单元号获取房屋信息
                                RequestFwxxDataEntity requestFwxxDataEntity = new RequestFwxxDataEntity();
                                requestFwxxDataEntity.setBdcdyh(responseFwxxTzDataDetailEntity.getBdcdyh());
                                String fwxxResult = "";
                                // When the property whole.test.data is exactly "true", a fixed
                                // sample detail is used and no remote call is made. Any other
                                // value, including an unset property, goes to the configured
                                // interface.
                                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                                    fwxxResult = "{\"qxdm\":\"区县代码\",\"bdcdyh\":\"32132132312321321321\",\"zl\":\"坐落\",\"zh\":\"幢号\",\"fjh\":\"房间号\",\"jzmj\":\"建筑面积\",\"fwlx\":\"房屋类型\",\"fwlxmc\":\"房屋类型名称\",\"jgrq\":\"竣工日期\",\"qsrq\":\"土地使用权起始时间 格式“yyyy-MM-dd hh:mm:ss”\",\"jsrq\":\"土地使用权结束时间 格式“yyyy-MM-dd hh:mm:ss”\",\"tdsyqlx\":\"土地使用权类型\",\"tdsyqlxmc\":\"土地使用权类型名称\",\"tdyt\":\"土地用途\",\"tdytmc\":\"土地用途名称\",\"zdmj\":\"宗地面积\",\"bdczddm\":\"宗地代码\",\"bdcdjq\":\"地籍区\",\"bdcdjzq\":\"地籍子区\",\"bdcfwxz\":\"房屋性质\",\"bdcfwjg\":\"房屋结构\",\"sfgy\":\"是否存在共有情况 0为否，1为是\",\"sfdy\":\"是否抵押 0为否，1为是\",\"sfcf\":\"是否查封 0为否，1为是\",\"sfyy\":\"是否异议 0为否，1为是\"}";
                                } else {
                                    String jkgjzBdcdyh = "wwsq.query.fwxxbybdcdyh.url";
                                    JkglModel jkglModelBdcdyh = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjzBdcdyh);
                                    String queryUrlBdcdyh = "";
                                    String accessToken = "";
                                    if (jkglModelBdcdyh != null && StringUtils.isNotBlank(jkglModelBdcdyh.getJkdz())) {
                                        queryUrlBdcdyh = jkglModelBdcdyh.getJkdz();
                                        accessToken = jkglModelBdcdyh.getJktoken();
                                        // The configured address is trimmed before the token is
                                        // appended. The token itself is added unchanged.
                                        fwxxResult = publicModelService.httpClientPost(JSON.toJSONString(requestFwxxDataEntity), null,
                                                queryUrlBdcdyh.trim() + accessToken, jkgjz, null);
                                    }
                                }
                                if (PublicUtil.isJson(fwxxResult)) {
                                    // This replaces the page entry with the detail parsed from the
                                    // second response. Any field the page query filled in is lost,
                                    // so xzqydm must be stamped again on the next line.
                                    responseFwxxTzDataDetailEntity = JSON.parseObject(fwxxResult, ResponseFwxxTzDataDetailEntity.class);
                                    responseFwxxTzDataDetailEntity.setXzqydm(Constants.register_dwdm);
                                    if (StringUtils.isNotBlank(responseFwxxTzDataDetailEntity.getBdcdyh())) {
                                        //djh先置为bdcdyh前19位
                                        responseFwxxTzDataDetailEntity.setDjh(StringUtils.left(responseFwxxTzDataDetailEntity.getBdcdyh(), 19));
                                        //bdczddm默认同djh
                                        responseFwxxTzDataDetailEntity.setBdczddm(StringUtils.left(responseFwxxTzDataDetailEntity.getBdcdyh(), 19));
                                        //地籍区，地籍子区默认截取
                                        responseFwxxTzDataDetailEntity.setBdcdjq(responseFwxxTzDataDetailEntity.getBdcdyh().substring(6, 9));
                                        responseFwxxTzDataDetailEntity.setBdcdjzq(responseFwxxTzDataDetailEntity.getBdcdyh().substring(9, 12));
                                    }
                                    fwxxxx.add(responseFwxxTzDataDetailEntity);
                                }
                            }
                        }
                        // data now holds only the enriched entries, so its size can be smaller
                        // than the page the remote service returned.
                        responseFwxxTzDataEntity.setData(fwxxxx);
                    }

                }
            }else {
                logger.info("wwsq.query.fwxxtz.page.url未配置");
            }
        }

        // If there is no configuration, the URL is blank or the response is not JSON, the newly
        // created empty entity is returned.
        return responseFwxxTzDataEntity;
    }

    @Override
    public List<Map> getZsZmTdQuery(HashMap hashMap) {
        String result = "";
        String queryUrl="";
        List<Map> lists = new ArrayList<>();
        String xzqydm= MapUtils.getString(hashMap,"xzqydm");
        logger.info("查询接口queryZsxxForPDF传参为----"+JSON.toJSONString(hashMap));
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"qtime\":0,\"qqsj\":\"2022-12-13 15:04:05:702\",\"total\":0,\"size\":0,\"data\":[{\"QLLX\":\"抵押权\",\"FJ\":\"土地面积:1162.27㎡\\n房屋面积:102.59㎡\\n抵押顺位:1.0\\n\",\"BDCDYH\":\"610926 100228 GB00027 F00010085\",\"ZSBH\":\"61000007075\",\"QLR\":\"平利县银行\",\"SQSJC\":\"陕\",\"YT\":\"城镇住宅用地/住宅\",\"CREATETIME\":\"2022-12-12 21:08:34\",\"MJ\":\"宗地面积1162.27㎡\",\"QLQTZK\":\"不动产权证书号:陕(2022)平利县不动产权第0001645号\\n抵押的方式:一般抵押\\n担保债权的数额:30.0万元\\n抵押期限至2027年12月11日\\n\",\"BDCQZH\":\"陕(2022)平利县不动产证明第0000508号\",\"SZSXQC\":\"平利县\",\"ZMQL\":\"抵押权\",\"PROID\":\"6CCK2636QGJW7809\",\"ZHLSH\":\"0000508\",\"ZSMC\":\"不动产证明\",\"HST\":\"\",\"EWMNR\":\"20221212202731384\",\"ZDT\":\"\",\"GYQK\":\"单独所有\",\"QLRZJH\":\"YH123456\",\"FZRQ\":\"2022-12-12 21:08:34\",\"ZL\":\"示例市示例区示例路示例小区1单元101室\",\"DJLX\":\"首次登记\",\"YWR\":\"张三\",\"NF\":\"2022\",\"ZSTYPE\":\"不动产证明\",\"ZSID\":\"6CCL084258JW77JI\"}],\"records\":0,\"success\":true,\"page\":0,\"message\":\"查询成功\",\"statusCode\":0}";
        }else{
            String jkgjz= "wwsq.query.zszmtd.url";
            JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,jkgjz);
            if(jkglModel!=null&&StringUtils.isNotBlank(jkglModel.getJkdz())){
                queryUrl = jkglModel.getJkdz();
                logger.info("接口配置为："+JSON.toJSONString(jkglModel));
            }
            if(queryUrl!=null&&StringUtils.isNotBlank(queryUrl)){
                // xzqydm is used both to pick the configuration and as the suffix of the request
                // URL.
                result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null,
                        queryUrl.trim()+xzqydm, jkgjz, null);
            }
        }
        if(PublicUtil.isJson(result)){
            Map resultMap = JSON.parseObject(result,Map.class);
            // The response must carry a non-null "data" field. Its string form is parsed again as
            // a JSON array, and each element becomes one map in the result.
            JSONArray jsonArray2 = JSONArray.parseArray(resultMap.get("data").toString());
            List<Map> list =jsonArray2.toJavaList(Map.class);
            lists.addAll(list);
        }
        return  lists;
    }

    @Override
    public Map ZsZmHt(Map map ) {
        String result = "";
        String slbh= MapUtils.getString(map,"slbh");
        String qzysxlh=MapUtils.getString(map,"qzysxlh");
        String xzqydm= MapUtils.getString(map,"xzqydm");
        String queryUrl="";
        Map resultMap;
        Map hashMap = new HashMap();
        hashMap.put("idNo",MapUtils.getString(map,"idNo"));
        hashMap.put("zzjId",MapUtils.getString(map,"zzjId"));
        // publishNo and zsh are both filled from qzysxlh.
        hashMap.put("publishNo",MapUtils.getString(map,"qzysxlh"));
        hashMap.put("printDate","");
        hashMap.put("zmql",MapUtils.getString(map,"ZMQL"));
        hashMap.put("transtionId",MapUtils.getString(map,"transtionId"));
        hashMap.put("fzrq",MapUtils.getString(map,"FZRQ"));
        hashMap.put("zsh",qzysxlh);
        hashMap.put("zsid",MapUtils.getString(map,"ZSID"));
        hashMap.put("lzrzjh",MapUtils.getString(map,"lzrzjh"));
        logger.info("回填接口printPdf 传参-----" + JSON.toJSONString(hashMap));
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"success\":true,\"qqsj\":\"2018-12-07 14:15:56:894\",\"page\":0,\"size\":0,\"qtime\":0,\"records\":0,\"total\":0,\"cxbh\":null,\"jlid\":null,\"statusCode\":0,\"message\":\"操作成功\",\"data\":null}";
        } else {
            String jkgjz = "wwsq.query.zszmhd.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if ((jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()))) {
                queryUrl = jkglModel.getJkdz();
            }
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null,
                        queryUrl.trim() + xzqydm, jkgjz, null);
            }
        }
        // A non-JSON or empty result yields an empty map, so callers cannot tell a failed call
        // from a missing configuration.
        resultMap = new HashMap();
            if(PublicUtil.isJson(result)){
                resultMap= JSON.parseObject(result,Map.class);
                Sqxx sqxx = new Sqxx();
            }
        return resultMap;
    }

    @Override
    public void ZsZmSave( Map map) {
        String result = "";
        String xzqydm= MapUtils.getString(map,"xzqydm");
        Map hashMap = new HashMap();
        hashMap.put("idNo",MapUtils.getString(map,"idNo"));
        hashMap.put("zzjId",MapUtils.getString(map,"zzjId"));
        hashMap.put("printDate","");
        hashMap.put("transtionId",MapUtils.getString(map,"transtionId"));
        hashMap.put("zsh",MapUtils.getString(map,"ZSBH"));
        hashMap.put("lzrzjh",MapUtils.getString(map,"lzrzjh"));
        hashMap.put("fzrq",MapUtils.getString(map,"FZRQ"));
        hashMap.put("zsid",MapUtils.getString(map,"ZSID"));
        hashMap.put("dzzp","");
        hashMap.put("smj","");
        logger.info("保存接口printPdfFj传参-----" + JSON.toJSONString(hashMap));
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"success\":true,\"qqsj\":\"2018-12-07 14:15:56:894\",\"page\":0,\"size\":0,\"qtime\":0,\"records\":0,\"total\":0,\"cxbh\":null,\"jlid\":null,\"statusCode\":0,\"message\":\"操作成功\",\"data\":null}";
        } else {
            String jkgjz = "wwsq.query.zszmsave.url";
            String queryUrl="";
            //根据行政区代码获取接口配置信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();
            } else {
                logger.error("获取接口信息失败");
            }
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null,
                        queryUrl.trim()+xzqydm, jkgjz, null);
            }
        }
        // Failures are only logged. The method returns normally and the caller gets no signal.
        if(!PublicUtil.isJson(result)){
            logger.error("保存打证照片和扫描附件失败");
        }
    }

    @Override
    public Map CcZsZmHt(Map map) {
        String result = "";
        String slbh= MapUtils.getString(map,"slbh","");
        String sqid= MapUtils.getString(map,"sqid","");
        String qzysxlh=MapUtils.getString(map,"qzysxlh","");
        // When xzqydm is absent, register_dwdm is used both for the configuration lookup and for
        // the URL suffix.
        String xzqydm= MapUtils.getString(map,"xzqydm", Constants.register_dwdm);
        Map resultMap;
        Map param = new HashMap();
        Map head = new HashMap();
        // regionCode and orgid are always sent as empty strings in the head.
        head.put("regionCode","");
        head.put("orgid","");
        param.put("head",head);
        Map data = new HashMap();
        // The print time is the moment this request is built. It is serialized with fastjson's
        // default Date handling.
        data.put("dzsj",new Date());
        data.put("zsbh",qzysxlh);
        data.put("dzr",MapUtils.getString(map,"dzr"));
        data.put("bdcqzh",MapUtils.getString(map,"bdcqzh"));
        param.put("data",data);

        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"returncode\":\"0000\",\"errormsg\":\"\"},\"data\":{}}";
        } else {
            String jkgjz = "wwsq.query.dzxxcxFy.hd.url";
            String queryUrl="";
            //根据行政区代码获取接口配置信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();
            } else {
                logger.error("获取接口信息失败");
            }
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null,
                        queryUrl.trim()+xzqydm, jkgjz, null);
            }
        }
        resultMap = new HashMap();
        if(PublicUtil.isJson(result)){
            resultMap= JSON.parseObject(result,Map.class);
        }

        return resultMap;
    }

    @Override
    public ResponeDzzzCxFyEntity getCcZsZmQuery(HashMap hashMap) {
        String code = "0000";
        String xzqydm = MapUtils.getString(hashMap, "xzqydm", Constants.register_dwdm);
        String queryUrl = "";
        Map param = new HashMap();
        Map head = new HashMap();
        head.put("regionCode", "");
        head.put("orgid", "");
        param.put("head", head);
        RequestDzzzxxFyPageInfoEntity pageInfo = new RequestDzzzxxFyPageInfoEntity();
        pageInfo.setPageNumber("0");
        pageInfo.setPageSize("999");
        param.put("pageInfo", pageInfo);
        RequestDzzzxxCxFyDataEntity data = new RequestDzzzxxCxFyDataEntity();
        data.setQlrmc(MapUtils.getString(hashMap, "qlrmc"));
        data.setNwslbh(MapUtils.getString(hashMap, "slbh"));
        data.setZslx(MapUtils.getString(hashMap, "zslx"));
        param.put("data", data);
        String result;
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"msg\":\"成功\",\"regionCode\":\"\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"total\":\"1\",\"records\":\"1\",\"cxnr\":[{\"fzrq\":\"2020-11-30\",\"gyqkmc\":\"夫妻共有\",\"fj\":\"丘（地）号   4—10\\n            ——————\\n            801—1  735\",\"zslsh\":\"1432210\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"qlrmc\":\"张三\",\"ytmc\":\"城镇住宅用地/住宅\",\"qlxzmc\":\"划拨\",\"zl\":\"示例区示例路\",\"bdcqzh\":\"吉(2020)长春市不动产权第1432210号\",\"qlqtzk\":\"宗地面积：3780平方米\\n房屋结构：混合结构\\n总层数：7\\n房屋所在层：7\\n专有建筑面积：25.94平方米\\n分摊建筑面积：11.98平方米\\n阳台面积：3.0平方米\",\"ewmnr\":\"1.2.156.3005.2.11100000MB03271699001.2201.001691214.001.I&220104002017GB00004F00010282\",\"nf\":\"2020\",\"bdcdyh\":\"220104 002017 GB00004 F00010282\",\"syqx\":\"\",\"mj\":\"分摊土地面积:8.40㎡/房屋建筑面积:40.92㎡\",\"dzzt\":\"0\",\"jfztdm\":\"0\",\"jfztmc\":\"未缴费\",\"nwslbh\":\"20201127160208113\"}],\"pageSize\":\"999\",\"itemSize\":\"1\",\"page\":\"1\"}}";
        } else {
            //匹配接口
            String jkgjz = "wwsq.query.dzxxcxFy.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                code = "0007";
            }
            queryUrl = jkglModel.getJkdz();
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), jkgjz, null);
        }
        ResponeDzzzCxFyEntity responeDzzzCxFyEntity = new ResponeDzzzCxFyEntity();
        if (PublicUtil.isJson(result)) {
            responeDzzzCxFyEntity = JSON.parseObject(result, ResponeDzzzCxFyEntity.class);
        } else {
            code = "0007";
        }
        return responeDzzzCxFyEntity;
    }

    @Override
    public void saveCcZsZm(HashMap hashMap) {
        String slbh = MapUtils.getString(hashMap, "slbh");
        String sqid = MapUtils.getString(hashMap, "sqid");
        String qzysxlh = MapUtils.getString(hashMap, "qzysxlh");
        //申请信息更新签字原生序列号
        Sqxx sqxx = new Sqxx();
        sqxx.setSlbh(slbh);
        sqxx.setQzysxlh(qzysxlh);
        sqxxService.updateSqxxQzysxlh(sqxx);

        //相关产权证明证书信息
        GxYyZsxx gxYyZsxx=new GxYyZsxx();
        gxYyZsxx.setSlbh(slbh);
        gxYyZsxx.setSqid(sqid);
        List<GxYyZsxx> gxYyZsxxList = gxYyZsxxService.selectGxYyZsxxList(gxYyZsxx);
        if(CollectionUtils.isEmpty(gxYyZsxxList)){
            gxYyZsxx.setZsid(PublicUtil.hex32());
            gxYyZsxx.setZsxxid(PublicUtil.hex32());
            gxYyZsxx.setQzysxlh(qzysxlh);
            gxYyZsxx.setDyzt("0");
            gxYyZsxxService.insertGxYyZsxx(gxYyZsxx);
        }else {
            gxYyZsxx=gxYyZsxxList.get(0);
            gxYyZsxx.setQzysxlh(qzysxlh);
            gxYyZsxxService.updateGxYyZsxx(gxYyZsxx);
        }
    }
    @Override
    public Map yfwfPdfBytes(HttpServletRequest request,String fjId, String cxfs, String xm,String sfzh,String userGuid,String xzqydm,String origin) {
        saveRz(request,origin);
        Map responseMap= Maps.newHashMap();
        if(StringUtils.isNotBlank(fjId)){
            String redisKey = "PDF_EXPIRE_FJID:" + fjId;
            Map fwtcCxMap = PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey), HashMap.class);
            if(fwtcCxMap!=null){
                cxfs=CommonUtil.formatEmptyValue(fwtcCxMap.get("cxfs"));
                xm=CommonUtil.formatEmptyValue(fwtcCxMap.get("xm"));
                sfzh=CommonUtil.formatEmptyValue(fwtcCxMap.get("sfzh"));
                userGuid=CommonUtil.formatEmptyValue(fwtcCxMap.get("userGuid"));
                xzqydm=CommonUtil.formatEmptyValue(fwtcCxMap.get("xzqydm"));
                logger.info("getExpire:{},fwtcCxMap:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
            }
            if(fwtcCxMap==null){
                responseMap.put("msg","下载地址已经过期");
                return responseMap;
            }
        }
        Map map=new HashMap();
        map.put("userGuid",userGuid);
        map.put("cxfs",cxfs);
        map.put("xzqydm",xzqydm);
        Map returnMap=getSdsjBdcxx(map);
        String ftlName = "changzhou" + File.separator + "bdcdjbcxzm.ftl";


        returnMap.put("cxfs",cxfs);
        returnMap.put("xm",xm);
        returnMap.put("sfzh",sfzh);
        List<Bdcdjxx> bdcdjxxList=(List<Bdcdjxx>)returnMap.get("data");
        int cxtshj=0;
        if(CollectionUtils.isNotEmpty(bdcdjxxList)){
            cxtshj=bdcdjxxList.get(0).getZfts();
            for(Bdcdjxx bdcdjxx:bdcdjxxList){
                bdcdjxx.setZl(zdzfchh(bdcdjxx.getZl(),7));
                bdcdjxx.setGyr(zdzfchh(bdcdjxx.getGyr(),5));
            }
        }
        if(CollectionUtils.isEmpty(bdcdjxxList)){
            bdcdjxxList=new ArrayList<>();
        }
        returnMap.put("cxsj",cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
        returnMap.put("cxtshj",cxtshj);//查询套数合计

        returnMap.put("cxjgSize",bdcdjxxList.size()+2);

        //读取公众号地址
        String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
        if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
            returnMap.put("imgSrc", "file:///" +bcddjbcxzmWxgzh);
        }else{
            returnMap.put("imgSrc", "");
        }
        //读取电子签章地址
        String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
        if (StringUtils.isNotBlank(bcddjbcxzmDzqz)) {
            returnMap.put("imgSrcDzqz", "file:///" +bcddjbcxzmDzqz);
        }else{
            returnMap.put("imgSrcDzqz", "");
        }
        //读取箭头图标
        String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
        String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
        returnMap.put("imgSrcYjt", "file:///" +codeImgPath);
        //生成校验二维码，按坐落去重
        logger.info("bdcdjxxListbdcdjxxListbdcdjxxList111==="+JSON.toJSONString(bdcdjxxList));
        ArrayList<Bdcdjxx> collect = bdcdjxxList.stream().collect(Collectors.collectingAndThen(
                Collectors.toCollection(()->new TreeSet<>(Comparator.comparing(Bdcdjxx::getZl))),ArrayList::new));
        logger.info("collectcollect111==="+JSON.toJSONString(collect));
        String imgJySrc="";
        if(CollectionUtils.isNotEmpty(collect)){
            String str="";
            String type="";
            if(collect.size()==1){
                str=collect.get(0).getZl();
                type="0";
            }else{
                str=String.valueOf(collect.size());
                type="1";
            }
            try {
                String ewmContent = HxdUtil.doEncode(xm, sfzh, type, str);
                imgJySrc = pdfPrintService.getErmUrl(ewmContent);
            } catch (Exception e) {
                logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:"+collect.size());
            }
            returnMap.put("imgJySrc", "file:///" +imgJySrc);
        }else{
            logger.info("collectcollect333==="+JSON.toJSONString(collect));
            logger.info("/v2/queryModel/bdcdjbPdfByZllll");
            String ewmContent =null;
            try {
                ewmContent = HxdUtil.doEncode(xm, sfzh, "1", "0");
            } catch (Exception e) {
                logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:"+collect.size());
            }
            imgJySrc = pdfPrintService.getErmUrl(ewmContent);
            returnMap.put("imgJySrc", "file:///" +imgJySrc);
        }
        byte[] pdfByte=null;
        //读取不动产登记表背景水印
        String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
        if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
            pdfByte=PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap,bcddjbcxzmBg);
        }else{
            //生成pdf字节
            pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
        }
        responseMap.put("pdfByte",pdfByte);
        return responseMap;
    }
    private void saveRz(HttpServletRequest request,String origin) {
        String userGuid = "";
        User user = null;
        User userAndOrg = null;
        try {
            userAndOrg = loginModelServiceImpl.getSessionFromRedis();
            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                userGuid = userAndOrg.getUserGuid();
                user = userService.selectByPrimaryKey(userGuid);
            }
        } catch (Exception e) {
            userGuid = "系统通知";
        }
        if (null != user && user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyRz gxYyRz = new GxYyRz();
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx("700052");
            gxYyRz.setCzlxmc("房屋套次生成证明");
            gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
            gxYyRz.setCzrid(user.getUserGuid());
            gxYyRz.setCzrmc(user.getUserName());
            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);
            gxYyRz.setMac("");
            gxYyRz.setCznr("房屋套次生成证明");
            gxYyRz.setOrigin(origin);
            gxYyRz.setXzqdm(Constants.register_dwdm);
            gxYyRzService.saveLog(gxYyRz);
        }
    }

    // 每隔zdwz个字符插入一个<br/>换行
    private String zdzfchh(String hhzfc, int zdwz) {
        if(StringUtils.isNotBlank(hhzfc)&&hhzfc.length()>zdwz){
            StringBuilder sb = new StringBuilder(hhzfc);
            int num=hhzfc.length();
            for(int i=1;i<=(num-1)/zdwz;i++){
                sb.insert(zdwz*i + (i-1)*5,"<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

    @Override
    public Map bdcdjbPdfByZl(String fjId, String xzqydm, String userGuid, String zl,String cxfs,String xmid,String preorafter,HttpServletRequest request) {
        Map responseMap = Maps.newHashMap();
        String slbh = "",zmxmid="",zsid="",dyzsid="",zsxmid="";
        if(StringUtils.isNotBlank(fjId)){
            String redisKey = "PDF_EXPIRE_FJID:"+fjId;
            Map fwtcCxMap = PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey), HashMap.class);
            if(fwtcCxMap != null){
                xzqydm =  CommonUtil.formatEmptyValue(fwtcCxMap.get("xzqydm"));
                userGuid = CommonUtil.formatEmptyValue(fwtcCxMap.get("userGuid"));
                zl = CommonUtil.formatEmptyValue(fwtcCxMap.get("zl"));
                cxfs = CommonUtil.formatEmptyValue(fwtcCxMap.get("cxfs"));
                xmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("xmid"));
                slbh = CommonUtil.formatEmptyValue(fwtcCxMap.get("slbh"));
                preorafter = CommonUtil.formatEmptyValue(fwtcCxMap.get("preorafter"));
                zmxmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("zmxmid"));
                zsxmid = CommonUtil.formatEmptyValue(fwtcCxMap.get("zsxmid"));
                zsid = CommonUtil.formatEmptyValue(fwtcCxMap.get("zsid"));
                dyzsid = CommonUtil.formatEmptyValue(fwtcCxMap.get("dyzsid"));
                if(StringUtils.isBlank(xmid)){
                    xmid = zsxmid;
                }
                logger.info("getExpire:{},bdcdjbPdfByZl:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
            }

            if(fwtcCxMap==null) {
                responseMap.put("msg","下载地址已经过期");
                return responseMap;
            }
        }
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        if(StringUtils.isBlank(userGuid)){
            User userRedis =loginModelServiceImpl.getSessionFromRedis(request);
            if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid =userRedis.getUserGuid();
            }else{
                logger.info("/v2/queryModel/bdcdjbPdfByZl:USER获取失败:"+zl);
            }

        }
        if(StringUtils.isNotBlank(userGuid)){
            User user = userService.selectUserInfoByPrimaryKey(userGuid);
            byte[] pdfByte = null;
            if( StringUtils.isNotEmpty(xmid) ||  StringUtils.isNotEmpty(zmxmid) || StringUtils.isNotEmpty(zsid)|| StringUtils.isNotEmpty(dyzsid)){
                String jkgjz = "wwsq.query.daxx.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                Map<String,String> requestOneDaxx = new HashMap<>();
                requestOneDaxx.put("xmid",xmid);
                requestOneDaxx.put("zmxmid",zmxmid);
                requestOneDaxx.put("zsid",zsid);
                requestOneDaxx.put("dyzsid",dyzsid);
                List<ResponseDjbxxDataEntity> djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx,jkglModel);
                if(CollectionUtils.isNotEmpty(djbxxDataEntityList)){
                    ResponseDjbxxDataEntity djbxxDataEntity =  fwxxPdfByZlDjbxxHh(djbxxDataEntityList.get(0));
                    Map returnMap = PublicUtil.getBeanByJsonObj(djbxxDataEntity, HashMap.class);
                    String ftlName = "changzhou" + File.separator + "bdcdjbcxzmDaxx.ftl";
                    if(StringUtils.equals("pre",preorafter)){
                        ftlName = "changzhou" + File.separator + "bdcdjbzrzkDaxx.ftl";
                        String sfyy = "无";
                        String sfdy = "无";
                        String sfjz = "无";
                        String sfcf = "无";
                        String sfcq = "无";
                        for(ResponseDjbxxDataEntity responseDjbxxDataEntity : djbxxDataEntityList){
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getYyxx()) && StringUtils.equals(sfyy,"无")){
                                sfyy = "有";
                            }
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getDyxx()) && StringUtils.equals(sfdy,"无")){
                                sfdy = "有";
                            }
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getJzqxx()) && StringUtils.equals(sfjz,"无")){
                                sfjz = "有";
                            }
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getCfxx()) && StringUtils.equals(sfcf,"无")){
                                sfcf = "有";
                            }
                            if(CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getDjxx()) && StringUtils.equals(sfcq,"无")){
                                sfcq = "有";
                            }
                        }
                        returnMap.put("sfyy",sfyy);
                        returnMap.put("sfdy",sfdy);
                        returnMap.put("sfjz",sfjz);
                        returnMap.put("sfcf",sfcf);
                        returnMap.put("sfcq",sfcq);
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
                        for(ResponseDjbxxDataEntity djbxx : djbxxDataEntityList){
                            djbxx.setFwjg(PdfCreateUtils.zdzfchh(djbxx.getFwjg(),6));
                            djbxx.setFwytmc(PdfCreateUtils.zdzfchh(djbxx.getFwytmc(),6));
                            if(StringUtils.isNotBlank(djbxx.getBdcdybh()) && !bdcdyhList.contains(djbxx.getBdcdybh())){
                                bdcdyhList.add(djbxx.getBdcdybh());
                                fwxxList.add(djbxx);
                            }
                        }
                        returnMap.put("fwList",fwxxList);
                        returnMap.put("qsztRowspan", 4+ ((CollectionUtils.isEmpty(djbxxDataEntity.getQlr())) ? 1 : djbxxDataEntity.getQlr().size()) );
                        returnMap.put("txqzRowspan", 1+ ((CollectionUtils.isEmpty(djbxxDataEntity.getDyxx())) ? 1 : djbxxDataEntity.getDyxx().size()) );
                        returnMap.put("jzqRowspan", 1+ ((CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx())) ? 1 : djbxxDataEntity.getJzqxx().size()) );
                        returnMap.put("xzqlRowspan", 1+ ((CollectionUtils.isEmpty(djbxxDataEntity.getCfxx())) ? 1 : djbxxDataEntity.getCfxx().size()) );
                        returnMap.put("djRowspan", 1+ ((CollectionUtils.isEmpty(djbxxDataEntity.getDjxx())) ? 1 : djbxxDataEntity.getDjxx().size()) );
                        returnMap.put("zrzkRowspan", 2+ ((CollectionUtils.isEmpty(fwxxList)) ? 1 : fwxxList.size()) );

                    }
                    returnMap.put("fj",PdfCreateUtils.zdzfchh(djbxxDataEntity.getFj(),45));
                    if(StringUtils.isBlank(djbxxDataEntity.getDytdmj()) && StringUtils.isBlank(djbxxDataEntity.getFttdmj())){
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
                    Map queryMap = new HashMap<>();
                    queryMap.put("type","XZQH");
                    queryMap.put("dm",djbxxDataEntity.getXzqhszdm());
                    String xzqymc = zdService.getZdMcByDm(queryMap);
                    returnMap.put("xzqymc", xzqymc);
                    returnMap.put("cxfs", cxfs);
                    returnMap.put("xm", user.getRealName());
                    returnMap.put("sfzh",user.getUserZjid());
                    returnMap.put("cxsj", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(),cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                    String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
                    if(StringUtils.isNotBlank(bcddjbcxzmWxgzh)){
                        returnMap.put("imgSrc","file:///"+bcddjbcxzmWxgzh);
                    }else{
                        returnMap.put("imgSrc","");
                    }
                    if(StringUtils.isNotBlank(zl)){
                        String imgJySrc = "";
                        try {
                            String ewmContent = HxdUtil.doEncode(user.getRealName(), user.getUserZjid(), "0",  zl);
                            imgJySrc = pdfPrintService.getErmUrl(ewmContent);
                        } catch (Exception e) {
                            logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:"+zl);
                        }
                        returnMap.put("imgJySrc","file:///"+imgJySrc);
                    }else{
                        returnMap.put("imgJySrc","");
                    }
                    String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
                    if(StringUtils.isNotBlank(bcddjbcxzmDzqz)){
                        returnMap.put("imgSrcDzqz","file:///"+bcddjbcxzmDzqz);
                    }else{
                        returnMap.put("imgSrcDzqz","");
                    }
                    String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
                    String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
                    returnMap.put("imgSrcYjt","file:///"+codeImgPath);
                    String tdzh = (String) returnMap.get("tdzh");
                    if(StringUtils.isNotBlank(tdzh)){
                        returnMap.put("tdzh",zdzfchh(tdzh,18));
                    }
                    String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
                    if(StringUtils.isNotBlank(bcddjbcxzmBg)){
                        pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                    }else{
                        pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                    }
                    pdfByte = czHzwztz(pdfByte,bcddjbcxzmBg,ftlName,returnMap,request);
                    responseMap.put("pdfByte",pdfByte);
                }else{
                    responseMap.put("msg", "pdf下载失败");
                }
            }
        }
        return responseMap;
    }

    /**
     * Queries the handling progress of an application through its business system acceptance number
     * and returns the "data" part of the response.
     */
    @Override
    public Map queryPprocess(Map map) {
        String result="";
        String queryUrl ="";
        String slbh = MapUtils.getString(map,"slbh");
        MapUtils.getString(map,"qlrmc");
        String ywxtslbh = "";
        String xzqydm = Constants.register_dwdm;
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            ywxtslbh = sqxxModelList.get(0).getSqxx().getYwxtslbh();
        }
        Map param = new HashMap();
        param.put("slbh",ywxtslbh);
        logger.info("平利县开始查询办件进度，slbh{},ywxtslbh{}",slbh,ywxtslbh);
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"success\":false,\"qqsj\":\"2017-11-16 18:59:22:179\",\"page\":0,\"size\":0,\"qtime\":0,\"records\":0,\"total\":0,\"cxbh\":null,\"statusCode\":0,\"message\":null,\"data\":{\"IsSuccessful\":\"查询成功\",\"XMZT\":\"发证\",\"SLBH\":\"20170228103417321\",\"JZMJ\":\"\",\"BJSJ\":\"\",\"SQR\":\"示例金融机构\",\"SQLX\":\"批量抵押（多抵多）\",\"SLSJ\":\"2017-02-28\",\"ywbh\":\"12SA34178HWY64NO\"}}";
        }else {
            String jkgjz = "wwsq.query.queryprocess.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();

            }
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim()+xzqydm, jkgjz, null);
            }
        }

        Map resultMap = new HashMap();
        if(PublicUtil.isJson(result)) {
            resultMap = MapUtils.getMap(JSON.parseObject(result,Map.class),"data");
        }
        logger.info("平利县查询办件进度结束，slbh{},ywxtslbh{}",slbh,ywxtslbh);
        return resultMap;
    }

    /**
     * Rewrites the fields of djbxxDataEntity in place for PDF layout and returns the same
     * instance. Every list is skipped when null or empty.
     */
    private ResponseDjbxxDataEntity fwxxPdfByZlDjbxxHh(ResponseDjbxxDataEntity djbxxDataEntity) {
        // Each field is passed to zdzfchh with a fixed width, and the same field always uses the
        // same width.
        String zl = PdfCreateUtils.zdzfchh(djbxxDataEntity.getZl(), 22);
        djbxxDataEntity.setZl(zl);

        // For example "2020-05-01 13:45:00" becomes "2020-05-01". On a parse failure the value is
        // logged and left unchanged.
        if (StringUtils.isNotBlank(djbxxDataEntity.getFczfzsj())) {
            try {
                // A new SimpleDateFormat is created on each call because instances are not
                // thread-safe and this service is a shared bean.
                Date fczfzsjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(djbxxDataEntity.getFczfzsj());
                String fczfzsjLongDate =
                        new SimpleDateFormat("yyyy-MM-dd").format(fczfzsjFormat);
                djbxxDataEntity.setFczfzsj(fczfzsjLongDate);
            } catch (ParseException e) {
                logger.error("fwxxPdfByZlDjbxxHh时间转换失败,fczfzsj:{}",
                        djbxxDataEntity.getFczfzsj());
            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getQlr())) {
            for (DyYwrEntity qlr : djbxxDataEntity.getQlr()) {
                // 权利人
                String qlrmc = PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 7);
                qlr.setQlrmc(qlrmc);
                // 产权证号
                String cqzh = PdfCreateUtils.zdzfchh(qlr.getCqzh(), 10);
                qlr.setCqzh(cqzh);
            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getDyxx())) {
            for (ResponseDjbxxDyxxDataEntity dyxx : djbxxDataEntity.getDyxx()) {
                String bdcdjzmh = PdfCreateUtils.zdzfchh(dyxx.getBdcdjzmh(), 10);
                dyxx.setBdcdjzmh(bdcdjzmh);

                String dyqr = PdfCreateUtils.zdzfchh(dyxx.getDyqr(), 10);
                dyxx.setDyqr(dyqr);

                if (StringUtils.isNotBlank(dyxx.getDykssj())) {
                    try {
                        Date dykssjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .parse(dyxx.getDykssj());
                        String dykssjLongDate =
                                new SimpleDateFormat("yyyy-MM-dd").format(dykssjFormat);
                        dyxx.setDykssj(dykssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZlDjbxxHh时间转换失败,dykssj:{}",
                                dyxx.getDykssj());
                    }
                }

                if (StringUtils.isNotBlank(dyxx.getDyjssj())) {
                    try {
                        Date dyjssjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .parse(dyxx.getDyjssj());
                        String dyjssjLongDate =
                                new SimpleDateFormat("yyyy-MM-dd").format(dyjssjFormat);
                        dyxx.setDyjssj(dyjssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZlDjbxxHh时间转换失败,dyjssj:{}",
                                dyxx.getDyjssj());
                    }
                }

                // Divides by 10000, for example "1500000" becomes "150.0". The division always
                // terminates, but a non-numeric dyje throws NumberFormatException out of this
                // method.
                if (StringUtils.isNotBlank(dyxx.getDyje())) {
                    Double dyje = new BigDecimal(dyxx.getDyje())
                            .divide(BigDecimal.valueOf(10000))
                            .doubleValue();
                    dyxx.setDyje(String.valueOf(dyje));
                }

            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getJzqxx())) {
            for (ResponseDjbxxJzqxxDataEntity jzq : djbxxDataEntity.getJzqxx()) {
                if (StringUtils.isNotBlank(jzq.getJzqksqx())) {
                    try {
                        // The input is date-only here, and the output uses the Chinese form, for
                        // example "2020-05-01" becomes "2020年05月01日".
                        Date jzqqssjFormat = new SimpleDateFormat("yyyy-MM-dd")
                                .parse(jzq.getJzqksqx());
                        String jzqqssjLongDate =
                                new SimpleDateFormat("yyyy年MM月dd日").format(jzqqssjFormat);
                        jzq.setJzqksqx(jzqqssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZl时间转换失败,jzqqssj:{}",
                                jzq.getJzqksqx());
                    }
                }

                if (StringUtils.isNotBlank(jzq.getJzqjsqx())) {
                    try {
                        Date jzqjssjFormat = new SimpleDateFormat("yyyy-MM-dd")
                                .parse(jzq.getJzqjsqx());
                        String jzqjssjLongDate =
                                new SimpleDateFormat("yyyy年MM月dd日").format(jzqjssjFormat);
                        jzq.setJzqjsqx(jzqjssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZl时间转换失败,jzqjssj:{}",
                                jzq.getJzqjsqx());
                    }
                }

                String jzhtbh = PdfCreateUtils.zdzfchh(jzq.getJzhtbh(), 7);
                jzq.setJzhtbh(jzhtbh);

                String jzqrmcs = PdfCreateUtils.zdzfchh(jzq.getJzqrmcs(), 22);
                jzq.setJzqrmcs(jzqrmcs);
            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getCfxx())) {
            for (ResponseDjbxxCfxxDataEntity cf : djbxxDataEntity.getCfxx()) {
                String cfjg = PdfCreateUtils.zdzfchh(cf.getCfjg(), 22);
                cf.setCfjg(cfjg);

            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getDjxx())) {
            for (ResponseDjbxxDjxxDataEntity dj : djbxxDataEntity.getDjxx()) {
                String zsdjdw = PdfCreateUtils.zdzfchh(dj.getZsdjdw(), 22);
                dj.setZsdjdw(zsdjdw);

            }
        }

        return djbxxDataEntity;
    }

    /**
     * Rebuilds the PDF from the template so the element anchored on the keyword follows its found
     * y position. Otherwise it returns pdfByte as given.
     */
    private byte[] czHzwztz(byte[] pdfByte, String bcddjbcxzmBg, String ftlName, Map returnMap, HttpServletRequest request) {
        String keyword = "示例机构";
        List<float[]> positions = null;
        // A failed search is only logged. positions stays null, y stays 0 and no rerender happens.
        try {
            positions = PdfSearchPositionUtil.findKeywordPostions(pdfByte, keyword);
        } catch (IOException e) {
            logger.error("czHzwztz,PdfSearchPositionUtil.示例红章位置调整findKeywordPostions:{}", e);
        }
        Float y = 0.0F;
        if (positions != null && positions.size() > 0) {
            for (float[] position : positions) {
                // Only the last match's position[2] is kept, so when the keyword occurs several
                // times the final occurrence decides.
                y = position[2];
            }
        }
        // Rerenders only when a match gave a nonzero y no greater than 180 (within float
        // tolerance). A y of 0 means no match or a failed search, and the caller's bytes are
        // returned unchanged.
        if (y != 0.0F && (y - 180.0F) < 0.000001) {
            //根据基准位置动态调整
            returnMap.put("gjzY", y);
            if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                // A nonblank background name selects the background-image render. Both branches
                // render from ftlName and returnMap, not from pdfByte.
                pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
            } else {
                pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
            }
        }
        return pdfByte;
    }

}
