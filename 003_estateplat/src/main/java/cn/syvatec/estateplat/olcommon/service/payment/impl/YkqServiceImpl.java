package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqJfmxModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySlztForOtherService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyUpdateService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyTkxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.payment.GxYyDgYjjfService;
import cn.syvatec.estateplat.olcommon.service.payment.GxYySqxxYjjlRelService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqScddService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleZrzdPz;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import java.util.Arrays;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxYjjlRel;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import java.io.File;
import org.apache.commons.collections.MapUtils;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import java.util.StringJoiner;
import cn.syvatec.estateplat.olcommon.entity.ykq.HlmJfmxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.HlwHsxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.HlwSfxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.HlwWxjjModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSfxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSqr;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSwxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxWxjjModel;
import cn.syvatec.estateplat.olcommon.util.ConstantsUtil;
import java.util.stream.Collectors;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.RequestJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.ResponseJssysDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import com.google.gson.Gson;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqHqsfxmxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqHqsfzhxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqHqzsdwxxModel;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDsf;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSfzh;
import com.alibaba.fastjson.JSONArray;
import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxHsxxMx;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSfxm;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSwxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxMxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxmDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSqrDO;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.register.common.entity.User;
import com.google.common.collect.Lists;
import cn.syvatec.estateplat.olcommon.entity.ykq.taizhou.DzfpFjxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.taizhou.Dzfpxx;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import java.nio.file.Path;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import com.alnerex.common.util.UUIDGenerator;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyDgYjjf;
import cn.syvatec.estateplat.olcommon.service.jzzwfw.Md5Tools;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import org.springframework.transaction.annotation.Transactional;
import sun.misc.BASE64Decoder;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqdjkqdData;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqdjkqdEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqsftjjkxxData;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqsftjjkxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqdjkqd.YkqFcjyyjskModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqsftjjkxx.YkqFcjydjkxxhqModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqdjkqdData;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqdjkqdEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqsftjjkxxData;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqsftjjkxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqdjkqd.YkqFcjyyjkjgModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqdjkqd.YkqFcjyyjsksjModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSqrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxWxjjEntity;

@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);

    Logger logger = Logger.getLogger(YkqServiceImpl.class);

    /**
     * These values are read once, when the class loads. Later changes to the configuration are not
     * seen until the class is loaded again.
     */
    private static final String CCB_JF_URL = AppConfig.getProperty("ccb.jf.url");
    private static final String CCB_JF_MERCHANTID = AppConfig.getProperty("ccb.jf.merchantid");
    private static final String CCB_JF_POSID = AppConfig.getProperty("ccb.jf.posid");
    private static final String CCB_JF_BRANCHID = AppConfig.getProperty("ccb.jf.branchid");
    private static final String CCB_JF_PUB = AppConfig.getProperty("ccb.jf.pub");
    private static final String CCB_JF_TRADE_TYPE = AppConfig.getProperty("ccb.jf.trade.type");
    private static final String CCB_JF_SUB_APPID = AppConfig.getProperty("ccb.jf.sub.appid");
    private static final String CCB_JF_SUB_OPENID = AppConfig.getProperty("ccb.jf.sub.openid");
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");

    @Autowired
    GxYySqxxYjjlRelService gxYySqxxYjjlRelService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    ApplySlztForOtherService applySlztForOtherService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    Repo repository;
    @Autowired
    TaskExecutor taskExecutor;
    @Autowired
    ZdService zdService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    QlrService qlrService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    JyTkxxService jyTkxxService;
    @Autowired
    GxYyDgYjjfService gxYyDgYjjfService;
    @Autowired
    FjService fjService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    GxYyFwXxService fwXxService;
    @Resource
    private WctJyDdxxDao ddxxDao;
    @Resource
    private SmsModelService smsModelService;
    @Resource
    private FjxxDao fjxxDao;
    @Autowired
    GxYyZdSqlxService zdSqlxService;
    @Autowired
    ApplySmsService applySmsService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    QuerySwxtService querySwxtService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    WctJySqrxxService wctJySqrxxService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    YkqScddService ykqScddService;
    @Autowired
    SqxxDao sqxxdao;
    @Autowired
    RoleDao roleDao;
    /**
     * With required = false, this field stays null when no SwxtServiceImpl bean exists, so any use
     * must allow for null.
     */
    @Autowired(required = false)
    SwxtServiceImpl swxtService;

    @Autowired
    BankDyTsService bankDyTsService;
    @Autowired
    ApplyUpdateService applyUpdateService;

    @Override
    public List<YkqJfmxModel> hqjfmx(Map map) {
        logger.info("查询区域为：" + Constants.register_dwdm);
        logger.info("ykq.hqjfmx.yz:" + AppConfig.getProperty("ykq.hqjfmx.yz"));
        //查询返回一卡清信息
        String code = "0000";
        String ywxtslbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
        // When no sqlxdm is passed, it is taken from the first Sqxx for the slbh. If no Sqxx
        // exists, sqlxdm stays blank and is still passed to the yzSqlx checks.
        if (StringUtils.isBlank(sqlxdm)) {
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(ywxtslbh);   //查询受理编号所在的申请信息
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                sqlxdm = sqxxList.get(0).getSqlx();    //申请类型
            }
        }
        logger.info("sqlxdm:" + sqlxdm);
        Map result = null;
        logger.info("12.8滨海:"+StringUtils.equals("320922", Constants.register_dwdm));
        // This branch returns directly, so its result never passes the head and code checks below.
        // Any failure has to surface from queryHlwJfmx or the conversions.
        if(StringUtils.equals("320922", Constants.register_dwdm)){
            HashMap data = Maps.newHashMap();
            // jkr takes priority over jkrqc. When both are blank, the jkr key is left out of the
            // request.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("jkr")))){//判断接口接收的jkr字段不为空，才传
                data.put("jkr", CommonUtil.formatEmptyValue(map.get("jkr")));
            }else if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("jkrqc")))){//判断接口接收的jkr字段为空，取jkrqc字段值，再将值赋值给jkr字段进行接口传输
                data.put("jkr", CommonUtil.formatEmptyValue(map.get("jkrqc")));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("jkrlxdm")))){//判断接口接收jkrlxdm字段不为空，才传
                data.put("jkrlxdm", CommonUtil.formatEmptyValue(map.get("jkrlxdm")));
            }
            data.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
            logger.info("滨海data:"+JSON.toJSONString(data));
            List<ResponseSfssxxDataEntity> jfmxList = queryHlwJfmx(data);
            logger.info("滨海jfmxList:"+JSON.toJSONString(jfmxList));
            // The list is serialised and re-parsed so that the entities become the register.common
            // ResponseSfssxxDataEntity type, a different class with the same simple name. Fields
            // carry over only where the JSON names match.
            List<cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseSfssxxDataEntity> responseSfssxxDataEntityList = JSON.parseArray(JSON.toJSONString(jfmxList), cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseSfssxxDataEntity.class);
            fillJfmxData(responseSfssxxDataEntityList);
            logger.info("滨海responseSfssxxDataEntityList:"+JSON.toJSONString(responseSfssxxDataEntityList));
            List<YkqJfmxModel> resultData = PublicUtil.getBeanListByJsonArray(responseSfssxxDataEntityList, YkqJfmxModel.class);
            logger.info("滨海resultData:"+JSON.toJSONString(resultData));
            return resultData;
        }else if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            String resultJson = "{\"head\":{\"returncode\":\"0000\",\"statusCode\":\"0000\"},\"data\":[{\"bdcSfxxDTOS\":[{\"bdcSlSfxmDOS\":[{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"\",\"jsff\":\"\",\"nwslbh\":\"W202211120005\",\"sfbl\":\"\",\"sfxmbz\":\"登记费(住宅)/80元\",\"sfxmdm\":\"1\",\"sfxmid\":\"6BCA4424KLBN20KG\",\"sfxmmc\":\"登记费\",\"sfxxid\":\"6BCA4424KJBN20KF\",\"sl\":\"1.0\",\"ssje\":\"80.0\",\"ysje\":\"80.0\"}],\"bdcSlSfxxDO\":{\"bz\":\"\",\"cztxmbh\":\"\",\"fff\":\"\",\"fph\":\"\",\"hj\":\"80.0\",\"hsje\":\"\",\"jedw\":\"\",\"jedwmc\":\"\",\"jfrxm\":\"测试单位甲\",\"jfsbm\":\"\",\"jfsewmurl\":\"\",\"jkfs\":\"\",\"jkfsmc\":\"\",\"kpfs\":\"\",\"kpfsmc\":\"\",\"nwslbh\":\"W202211120005\",\"qlrlb\":\"\",\"qlrlbmc\":\"权利人\",\"sfdcsr\":\"\",\"sfdfsr\":\"\",\"sfdwdm\":\"\",\"sfdwmc\":\"\",\"sfrkhyh\":\"\",\"sfrkhyhwddm\":\"\",\"sfrxm\":\"\",\"sfrzh\":\"\",\"sfsj\":\"2022-11-12 10:44:25\",\"sfxxid\":\"6BCA4424KJBN20KF\",\"sfzt\":\"9\",\"sfztczrxm\":\"\",\"sfztczsj\":\"\",\"sfztmc\":\"未缴费,未核验\"}}],\"bdcSlSqrDOS\":[{\"dh\":\"\",\"nwslbh\":\"W202211120005\",\"sqrmc\":\"测试单位甲\",\"zjh\":\"000000000000000000\",\"zjzl\":\"\",\"zjzlmc\":\"营业执照\"}],\"bdcSwxxDTOS\":[],\"bdcWxjjxxDTOS\":[],\"fwuuid\":\"\",\"jfzt\":\"9\",\"jfztmc\":\"未缴费,未核验\",\"jksbm\":\"\",\"qlrlb\":\"1\",\"qxdm\":\"340103\",\"sfyj\":\"0\",\"slbh\":\"W202211120005\",\"xmid\":\"6BCA4423L4BN20K9\",\"zsdwdm\":\"07526\",\"zsdwmc\":\"市不动产登记中心庐阳分中心\"}]}";
            result = PublicUtil.getBeanByJsonObj(resultJson, Map.class);
        } else {
            // nwslbh starts as slbh. It is replaced by ywxtslbh only when sqlxdm is in the ywxt
            // list. If sqlxdm is in neither list, slbh is sent without xtType.
            HashMap data = Maps.newHashMap();
            data.put("nwslbh", ywxtslbh);
            // For this unit code the request also carries cxbz "4".
            if(StringUtils.equals("340122", Constants.register_dwdm)){
                data.put("cxbz", "4");
            }
            // For this unit code, xzqdm comes from the qydm of the first Sqxx found by
            // getSqidsBySlbh. It is omitted when no Sqxx exists.
            if(StringUtils.equals("340100", Constants.register_dwdm)) {
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                if(CollectionUtils.isNotEmpty(sqxxList)) {
                    data.put("xzqdm",sqxxList.get(0).getQydm());
                }
            }
            String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
            logger.info("ykqHqjfmxHlwSqlx:" + ykqHqjfmxHlwSqlx);

            // The hlw list is checked first, so a sqlxdm listed in both hlw and ywxt gets the hlw
            // treatment. In that case nwslbh stays the request's slbh.
            boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
            if (Boolean.TRUE.equals(sqlxYz)) {
                data.put("nwslbh", CommonUtil.formatEmptyValue(map.get("slbh")));
                data.put("xtType", "hlw");
            } else {
                String ykqHqjfmxYwxtSqlx = AppConfig.getProperty("ykq.hqjfmx.ywxt.sqlx");
                logger.info("ykqHqjfmxYwxtSqlx:" + ykqHqjfmxYwxtSqlx);
                boolean sqlxYwxtSqlx = applyTsService.yzSqlx(ykqHqjfmxYwxtSqlx, sqlxdm);
                if (Boolean.TRUE.equals(sqlxYwxtSqlx)) {
                    data.put("nwslbh", CommonUtil.formatEmptyValue(map.get("ywxtslbh")));
                }
            }
            // Only jkr is forwarded here; unlike the 320922 branch, there is no fallback to jkrqc.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("jkr")))){//判断接口接收的jkr字段不为空，才传
                data.put("jkr", CommonUtil.formatEmptyValue(map.get("jkr")));
            }
            logger.info("开始请求一卡清：" + AppConfig.getProperty("ykq.hqjfmx.url"));
            // The token is appended to a URL that already ends in "?token=". A configured URL that
            // already has a query string would therefore end up with a second "?".
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.hqjfmx.url")) + "?token=";
            logger.info("获取一卡清token：" + AppConfig.getProperty("ykq.scdd.url.token.key"));
            String accessToken = getYkqToken();
            Map params = Maps.newHashMap();
            params.put("data", data);
            // The remote service receives an empty head object; all request fields go in data.
            params.put("head", Maps.newHashMap());
            result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        }
        if (result == null) {
            throw new WwException("61001");
        }
        Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (head == null) {
            throw new WwException("61001");
        }
        // A head without either code key counts as an invalid response, just like a missing result
        // or head. All three cases raise 61001.
        if (!head.containsKey("returncode") && !head.containsKey("statusCode")) {
            throw new WwException("61001");
        }
        // returncode wins whenever it is non-blank; statusCode is read only as a fallback. For
        // example, a head of {"returncode":"","statusCode":"0000"} yields "0000" and counts as
        // success.
        code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ?
                CommonUtil.formatEmptyValue(head.get("returncode")) :
                CommonUtil.formatEmptyValue(head.get("statusCode"));
        if (StringUtils.equals("0000", code)) { //判断返回code是否为0000
            List<YkqJfmxModel> resultData = PublicUtil.getBeanListByJsonArray(result.get("data"), YkqJfmxModel.class);
            return resultData;
        } else {
            // A non-"0000" code from the remote head becomes the WwException code itself, so
            // callers see the remote code unchanged.
            throw new WwException(code);
        }
    }

    /**
     * 获取当前日期（yyyyMMdd）
     */
    public static String getNowDate() {
        // The Calendar holds the current time, so the result is the same as formatting new Date()
        // directly in the JVM default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        // A new SimpleDateFormat is built on each call because the class is not thread-safe. The
        // result is always eight digits with a zero-padded month and day, e.g. day nine of a month
        // ends in "09".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(date);
        return time;
    }

    @Override
    public Map getPayUrlSc(Map map) {
        List<ResponseSfssxxDataEntity> sfssxxDataEntityList = new ArrayList<>();
        JkglModel jkglModel = jkglModelService
                .getJkglModel(Constants.register_dwdm, "wwsq.query.sfssxx.url");
        String fwuuid = "";
        String jksbm = "";
        String resultsf = null;
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            //获取token值，用于访问接口
            accessToken = jkglModel.getJktoken();
        }
        Map data = new HashMap(4);
        data.put("slbh", map.get("slbh"));
        data.put("qlrlb", "");
        data.put("cxbz", "");
        data.put("xmid", "");
        String jsonStr = JSON.toJSONString(data);
        resultsf = publicModelService
                .httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.sfssxx.url", null);
        // Starts at scale 1, so the sum keeps the widest scale among the parts. For example, 0.0 +
        // "12.50" + "3" gives amount "15.50"; with no fee rows the amount sent is "0.0".
        BigDecimal hj = BigDecimal.valueOf(0.0);
        if (StringUtils.isNotBlank(resultsf)) {
            sfssxxDataEntityList = JSON.parseArray(resultsf, ResponseSfssxxDataEntity.class);
            // An empty list or a blank reply leaves fwuuid and jkm as empty strings, and the bill
            // request is still sent.
            if (sfssxxDataEntityList.size() > 0) {
                fwuuid = sfssxxDataEntityList.get(0).getFwuuid();
                // Only the first record is used. Its first fee item supplies jkm, while the amount
                // below adds up every fee item of that record.
                jksbm = sfssxxDataEntityList.get(0).getBdcSfxxDTOS().get(0).getBdcSlSfxxDO().getJfsewmurl();
                for (ResponseBdcSfxxDtos bdcSfxx : sfssxxDataEntityList.get(0).getBdcSfxxDTOS()) {
                    hj = hj.add(new BigDecimal(bdcSfxx.getBdcSlSfxxDO().getHj()));
                }
            }
        }
        String result1 = null;
        String resultM1 = null;
        Map p = new HashMap();
        String result = null;
        List<Map> expandList = new ArrayList<>();
        Map<String,Object> allMap = new HashMap();
        Map paramMap = new HashMap();
        Map billPayByIntegrated = new HashMap();
        Map requestMap = new HashMap();
        Map headMap = new HashMap();
        Map bodyMap0 = new HashMap();
        Map userNameMap = new HashMap();
        Map passWordMap = new HashMap();
        String channelId = AppConfig.getProperty("sc.dk.channelId");
        String userName = AppConfig.getProperty("sc.dk.userName");
        String passWord = AppConfig.getProperty("sc.dk.passWord");
        userNameMap.put("name","expandName");
        userNameMap.put("value", userName);
        expandList.add(userNameMap);
        passWordMap.put("name", "expandPwd");
        passWordMap.put("value", passWord);
        expandList.add(passWordMap);

        headMap.put("channel_id",channelId);
        headMap.put("tran_date",getNowDate());
        bodyMap0.put("fwuuid",fwuuid);
        bodyMap0.put("jkm",jksbm);
        bodyMap0.put("zrfcsfbz","2");
        bodyMap0.put("amount", hj.toString());
        headMap.put("tran_id","TAX.INTEGRATE.HX.BILLPAY");
        // A fresh 32-character sequence is generated for each request, so a retry is a new
        // transaction to the platform.
        headMap.put("tran_seq", PublicUtil.hex32());
        headMap.put("expand",expandList);
        requestMap.put("head",headMap);
        requestMap.put("body",bodyMap0);
        billPayByIntegrated.put("request",requestMap);
        paramMap.put("billPayByIntegrated", billPayByIntegrated);
        allMap.put("params", paramMap);
        // In test-data mode the platform is not called and the result stays an empty string.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "";
        } else {
            String url = AppConfig.getProperty("sc.getjfurl.url");
            url = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientGetHyzf(allMap, url, "sc.getjfurl.url",null);
        }
        // The reply is nested as result → body → payUrl/orderId. Each level is turned back into a
        // string and parsed again, so a missing "result" or "body" key throws rather than
        // returning an empty map.
        if (PublicUtil.isJson(result)){
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            resultM1 =  resultMap.get("result").toString();
            if (PublicUtil.isJson(resultM1)) {
                Map resultMMap = PublicUtil.getBeanByJsonObj(resultM1, Map.class);
                result1 = resultMMap.get("body").toString();
                if (PublicUtil.isJson(result1)) {
                    Map bodyMap = PublicUtil.getBeanByJsonObj(result1, Map.class);
                    p.put("payUrl", bodyMap.get("payUrl").toString());
                    p.put("orderId", bodyMap.get("orderId").toString());
                    //更新订单信息表
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(map.get("slbh").toString());
                    logger.info("舒城更新ddxx表");
                    HashMap ddxxParam = new HashMap();
                    ddxxParam.put("slbh", sqxxList.get(0).getSlbh());
                    //查询有无历史订单信息
                    List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxParam);
                    // Every existing order row for the slbh is overwritten with the newest order
                    // id and pay URL. A new row is inserted only when none exist.
                    if (ddxxList.size() > 0) {
                        for (WctJyDdxx ddxx : ddxxList) {
                            ddxx.setDdbh(bodyMap.get("orderId").toString());
                            ddxx.setUrl(bodyMap.get("payUrl").toString());
                            ddxxDao.updateDdxx(ddxx);
                            logger.info("舒城更新ddxx表111" + JSON.toJSONString(ddxx));
                        }
                    } else {
                        //无历史信息则新增
                        WctJyDdxx ddxx = new WctJyDdxx();
                        ddxx.setSlbh(sqxxList.get(0).getSlbh());
                        ddxx.setDdbh(bodyMap.get("orderId").toString());
                        ddxx.setUrl(bodyMap.get("payUrl").toString());
                        ddxxDao.saveDdxx(ddxx);
                        logger.info("舒城更新ddxx表222" + JSON.toJSONString(ddxx));
                    }
                }
            }
        }
        return p;
    }

    @Override
    public String getZfztSc(Map map) {
        String result1 = null;
        String zfzt = null;
        String result = null;
        String orderId = "";
        String resultM1 = null;
        HashMap m = new HashMap();
        m.put("slbh", map.get("slbh"));
        List<WctJyDdxx> ddxxs = ddxxDao.getWctJyDdxxByMap(m);
        if (ddxxs.size() > 0) {
            // Only the first order row is queried; with no rows the orderId sent is an empty
            // string.
            orderId = ddxxs.get(0).getDdbh();
        }
        List<Map> expandList = new ArrayList<>();
        Map billPayByIntegrated = new HashMap();
        Map requestMap = new HashMap();
        Map headMap = new HashMap();
        Map bodyMap0 = new HashMap();
        Map userNameMap = new HashMap();
        Map passWordMap = new HashMap();
        Map<String,Object> allMap = new HashMap();
        Map paramMap = new HashMap();
        String channelId = AppConfig.getProperty("sc.dk.channelId");
        String userName = AppConfig.getProperty("sc.dk.userName");
        String passWord = AppConfig.getProperty("sc.dk.passWord");
        userNameMap.put("name","expandName");
        userNameMap.put("value", userName);
        expandList.add(userNameMap);
        passWordMap.put("name", "expandPwd");
        passWordMap.put("value", passWord);
        expandList.add(passWordMap);
        headMap.put("channel_id",channelId);
        headMap.put("tran_date",getNowDate());
        headMap.put("tran_id","TAX.INTEGRATE.HX.TRADE");
        headMap.put("tran_seq", PublicUtil.hex32());
        headMap.put("expand",expandList);
        bodyMap0.put("orderId",orderId);
        requestMap.put("head",headMap);
        requestMap.put("body",bodyMap0);
        billPayByIntegrated.put("request",requestMap);
        paramMap.put("billPayByIntegrated", billPayByIntegrated);
        allMap.put("params", paramMap);
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            // In test-data mode a canned reply with zfzt SUCCESS is used, so the paid-state
            // updates below run without any platform call.
            result = "{\"result\":{\"head\":{\"channel_id\":\"YOUR_CHANNEL_ID\",\"expand\":[{\"name\":\"expandName\",\"value\":\"YOUR_EXPAND_NAME\"},{\"name\":\"expandPwd\",\"value\":\"YOUR_EXPAND_PWD\"}],\"tran_date\":\"20200420\",\"tran_id\":\"TAX.INTEGRATE.HX.TRADE\",\"tran_seq\":\"c8we340wer6i4573abr9323850e55420\"},\"body\":{\"zfzt\":\"SUCCESS\"}}}\n";
        } else {
            String url = AppConfig.getProperty("sc.getzfzt.url");
            url = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientGetHyzf(allMap, url, "sc.getzfzt.url",null);
        }
        if (PublicUtil.isJson(result)){
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            resultM1 =  resultMap.get("result").toString();
            if (PublicUtil.isJson(resultM1)) {
                Map resultMMap = PublicUtil.getBeanByJsonObj(resultM1, Map.class);
                result1 = resultMMap.get("body").toString();
                if (PublicUtil.isJson(result1)) {
                    Map bodyMap = PublicUtil.getBeanByJsonObj(result1, Map.class);
                    zfzt = bodyMap.get("zfzt").toString();
                    if ("SUCCESS".equals(zfzt)) {
                        //缴费成功条件下缴费状态上传
                        ResponseSfssxxDataEntity responseSfssxxDataEntity = new ResponseSfssxxDataEntity();
                        responseSfssxxDataEntity.setSlbh(map.get("slbh").toString());
                        responseSfssxxDataEntity.setJfzt("1");
                        String queryUrl = AppConfig.getProperty("wwsq.ts.jssfsszt.url");
                        String tokenKey = AppConfig.getProperty("wwsq.ts.jssfsszt.token.key");
                        // The paid state is pushed only when both the URL and the token key are
                        // configured.
                        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(tokenKey));
                            String resultjf = publicModelService.httpClientPost(JSON.toJSONString(responseSfssxxDataEntity), null, queryUrl.trim() + accessToken, null, null);
                            if (PublicUtil.isJson(resultjf)) {
                                JSONObject jsonObject = JSON.parseObject(resultjf);
                                //访问结果返回
                                if (StringUtils.equals("true", CommonUtil.formatEmptyValue(jsonObject.get("success")))) {
                                    logger.info("更新缴费状态成功！");
                                }
                            }
                        } else {
                            logger.debug("wwsq.ts.jssfsszt.url、wwsq.ts.jssfsszt.token.key 未配置");
                        }
                        // The local jfzt is set to "2" even when the push above was skipped,
                        // failed, or returned success other than "true". Remote and local states
                        // can therefore differ.
                        HashMap updateMap = new HashMap(3);
                        updateMap.put("slbh", map.get("slbh").toString());
                        updateMap.put("jfzt","2");
                        sqxxService.updateSqxxJfztBySlbh(updateMap);
                    }
                }
            }
        }
        return zfzt;
    }

    @Override
    public GxYyRoleZrzdPz selectRoleZrzdPz(Map map) {
        return roleDao.selectRoleZrzdPz(map);
    }

    @Override
    public void saveRoleZrzdPz(GxYyRoleZrzdPz pz) {
        Map map = new HashMap();
        map.put("userGUid",pz.getYhid());
        GxYyRoleZrzdPz gxYyRoleZrzdpz = roleDao.selectRoleZrzdPz(map);
        if(gxYyRoleZrzdpz == null){
            pz.setId(PublicUtil.hex32());
            roleDao.saveRoleZrzdPz(pz);
        }
    }

    @Override
    public Map zrzdbd(Map map) {
        Map resultData = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Adds the timestamp to the caller's map, so the caller sees the change. The format is 14
        // digits, yyyyMMddHHmmss.
        map.put("timestamp",sdf.format(new Date()));
        logger.info("政融终端绑定开始请求一卡清："+AppConfig.getProperty("ykq.zrzdbd.url"));
        String url = AppConfig.getProperty("ykq.zrzdbd.url");
        // The token is appended after "?token=", so the configured address must not already carry
        // a query string.
        url = AppConfig.getPlaceholderValue(url)+"?token=";
        String accessToken = getYkqToken();
        String code = "";
        Map params = Maps.newHashMap();
        params.put("data",map);
        params.put("head",Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params),url+accessToken,Map.class,null,null);
        logger.info(JSON.toJSONString(result));
        if(result == null){
            code = "610010";
        }
        Map head = result == null ? null : PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if(head == null){
            code = "610010";
        } else if(head.containsKey("returncode") || head.containsKey("statusCode")){
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode")))?CommonUtil.formatEmptyValue(head.get("returncode")):CommonUtil.formatEmptyValue(head.get("statusCode"));
        }else{
            // No reply, no head, or neither code key all map to "610010".
            code = "610010";
        }
        if(StringUtils.equals("0000",code)){
            resultData = PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        }else if(StringUtils.equals("513",code)){
            code = "610011";
        }
        HashMap returnMap = new HashMap();
        returnMap.put("data",resultData);
        returnMap.put("code",code);
        return  returnMap;

    }

    @Override
    public Map yhkjf(Map map) {
        Map resultData = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        map.put("timestamp",sdf.format(new Date()));
        logger.info("政融银行卡缴费开始请求一卡清："+AppConfig.getProperty("ykq.yhkjf.url"));
        String url = AppConfig.getProperty("ykq.yhkjf.url");
        url = AppConfig.getPlaceholderValue(url)+"?token=";
        String accessToken = getYkqToken();
        String code = "";
        Map params = Maps.newHashMap();
        params.put("data",map);
        params.put("head",Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params),url+accessToken,Map.class,null,null);
        logger.info(JSON.toJSONString(result));
        // Same code resolution as zrzdbd, except that the fallback is "61002" and "513" is not
        // remapped.
        if(result == null){
            code = "61002";
        }
        Map head = result == null ? null : PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if( head == null){
            code = "61002";
        } else if(head.containsKey("returncode") || head.containsKey("statusCode")){
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode")))?CommonUtil.formatEmptyValue(head.get("returncode")):CommonUtil.formatEmptyValue(head.get("statusCode"));
        }else{
            code = "61002";
        }
        if(StringUtils.equals("0000",code)){
            resultData = PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        }
        HashMap returnMap = new HashMap();
        returnMap.put("data",result);
        returnMap.put("code",code);
        return  returnMap;
    }


    @Override
    public Map jhzf(Map map) {
        Map resultData = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        map.put("timestamp",sdf.format(new Date()));
        logger.info("政融聚合支付缴费开始请求一卡清："+AppConfig.getProperty("ykq.jhzf.url"));
        String url = AppConfig.getProperty("ykq.jhzf.url");
        url = AppConfig.getPlaceholderValue(url)+"?token=";
        String accessToken = getYkqToken();
        String code = "";
        Map params = Maps.newHashMap();
        params.put("data",map);
        params.put("head",Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params),url+accessToken,Map.class,null,null);
        logger.info(JSON.toJSONString(result));
        if(result == null){
            code = "61002";
        }
        Map head = result == null ? null : PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if( head == null){
            code = "61002";
        } else if(head.containsKey("returncode") || head.containsKey("statusCode")){
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode")))?CommonUtil.formatEmptyValue(head.get("returncode")):CommonUtil.formatEmptyValue(head.get("statusCode"));
        }else{
            code = "61002";
        }
        if(StringUtils.equals("0000",code)){
            resultData = PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        }
        HashMap returnMap = new HashMap();
        returnMap.put("data",result);
        returnMap.put("code",code);
        return  returnMap;

    }

    @Override
    public Map bdjy(Map map) {
        Map resultData = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        map.put("timestamp",sdf.format(new Date()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        String time = sdf1.format(date);
        //补充商户订单号
        Random random = new Random();
        // Always a 7-digit number, from 1000000 to 9999999. The order number is therefore the
        // prefix, the 8-digit yyyyMMdd date, then these 7 digits.
        int x = random.nextInt(9000000) + 1000000;

        map.put("mchOrderNo","YOUR_MCH_NO"+time+x);
        logger.info("政融政融补登交易开始请求一卡清："+AppConfig.getProperty("ykq.bdjy.url"));
        String url = AppConfig.getProperty("ykq.bdjy.url");
        url = AppConfig.getPlaceholderValue(url)+"?token=";
        String accessToken = getYkqToken();
        String code = "";
        Map params = Maps.newHashMap();
        params.put("data",map);
        params.put("head",Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params),url+accessToken,Map.class,null,null);
        logger.info(JSON.toJSONString(result));
        if(result == null){
            code = "61002";
        }
        Map head = result == null ? null : PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if( head == null){
            code = "61002";
        } else if(head.containsKey("returncode") || head.containsKey("statusCode")){
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode")))?CommonUtil.formatEmptyValue(head.get("returncode")):CommonUtil.formatEmptyValue(head.get("statusCode"));
        }else{
            code = "61002";
        }
        if(StringUtils.equals("0000",code)){
            resultData = PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        }
        HashMap returnMap = new HashMap();
        // "data" carries the raw reply including head, as in yhkjf.
        returnMap.put("data",result);
        returnMap.put("code",code);
        return  returnMap;

    }

    /**
     * 生成缴费订单
     *
     * @param map 订单参数，含slbh、nwslbh、qlrlb等
     * @return 订单列表
     */
    @Override
    public List<Map> scdd(Map map) {
        // Stays 0000 until a head code is read.
        String code = "0000";
        //请求地址
        String url ="";
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "ykq.scdd.url");
        //请求地址
        url = jkglModel.getJkdz()+"?token=";
        String sqlxdm ="";
        //南通
        if (StringUtils.equals("320600", Constants.register_dwdm)) {
            logger.info("存量房买卖转移登记流程（20004011）需要增加控制卖方先缴税："+JSON.toJSONString(map));
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            String qlrlb = CommonUtil.formatEmptyValue(map.get("qlrlb"));
            sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
            if (StringUtils.isBlank(sqlxdm)) {
                // sqlxdm is taken from the first Sqxx for this slbh when the caller did not pass
                // one.
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqlxdm = sqxxList.get(0).getSqlx();
                }
            }
            // A buyer (qlrlb 1) on sqlx 20004011 may only order once every active seller order
            // (qlrlb 2) has jfzt 1 or 8. No seller order at all also gives 61009.
            if (StringUtils.equals("1", qlrlb) && StringUtils.equals("20004011", sqlxdm)) {
                HashMap ddxxMap = new HashMap();
                ddxxMap.put("slbh", slbh);
                ddxxMap.put("ddzt", "1");
                ddxxMap.put("qlrlb", "2");
                List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxMap);
                if (CollectionUtils.isEmpty(ddxxList)) {
                    //卖方无有效订单
                    throw new WwException("61009");
                }
                if (CollectionUtils.isNotEmpty(ddxxList)) {
                    for (WctJyDdxx wctJyDdxx : ddxxList) {
                        //卖方未缴费
                        if (!StringUtils.equals("1", wctJyDdxx.getJfzt()) && !StringUtils.equals("8", wctJyDdxx.getJfzt())) {
                            throw new WwException("61009");
                        }
                    }
                }
            }
            // When this slbh and qlrlb already have an active order (ddzt 1), the stored orders
            // are returned and the remote service is not called. Their jfzt is the local code
            // written by saveDdxx.
            HashMap ddxxMap = new HashMap();
            ddxxMap.put("slbh", slbh);
            ddxxMap.put("ddzt", "1");
            ddxxMap.put("qlrlb", qlrlb);
            List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxMap);
            if (CollectionUtils.isNotEmpty(ddxxList)) {
                List<Map> resultData = new ArrayList<>();
                for (WctJyDdxx wctJyDdxx : ddxxList) {
                    Map resultMap = new HashMap();
                    resultMap.put("ddbh", wctJyDdxx.getDdbh());
                    resultMap.put("jfzt", wctJyDdxx.getJfzt());
                    resultMap.put("jfurl", wctJyDdxx.getUrl());
                    resultData.add(resultMap);
                }
                return resultData;
            }
        }
        // 获取token
        String accessToken = getYkqToken();
        Map params = Maps.newHashMap();
        // 内网受理编号为空时取受理编号
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("nwslbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            // The caller's map is modified. nwslbh falls back to slbh and is used as the
            // business-system number from here on.
            map.put("nwslbh", map.get("slbh"));
        }
        //安徽地区按申请类型判断是否走代扣
        if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
            logger.info("scdd.sqxxList="+sqxxList.size());
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // For Anhui, sqlxdm is always replaced by the type of the first Sqxx for this
                // slbh.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                sqlxdm = sqlx.getDm();
            }
            String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
            logger.info("ykqHqjfmxHlwSqlx:"+ykqHqjfmxHlwSqlx);
            boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
            String ybchYj="yj";
            //非互联网申请类型且内网受理编号不含yj
            if (!Boolean.TRUE.equals(sqlxYz) && CommonUtil.formatEmptyValue(map.get("nwslbh")).indexOf(ybchYj) <= -1) {
                //业务系统
                String ykqHqjfmxYwxtSqlx = AppConfig.getProperty("ykq.hqjfmx.ywxt.sqlx");
                logger.info("ykqHqjfmxYwxtSqlx:"+ykqHqjfmxYwxtSqlx);
                boolean sqlxYwxtSqlx = applyTsService.yzSqlx(ykqHqjfmxYwxtSqlx, sqlxdm);
                if (Boolean.TRUE.equals(sqlxYwxtSqlx)) {
                    String sfdk = AppConfig.getProperty("jffs.sfdk");
                    // Withholding is flagged only when jffs.sfdk is exactly "true".
                    if (StringUtils.isNotBlank(sfdk) && StringUtils.equals(sfdk, "true")) {
                        //走代扣流程标识
                        map.put("jfType", "DK");
                    }
                }
            } else {
                //走代扣流程标识
                map.put("jfType", "DK");
                map.put("xtType", "hlw");
            }
        }
        // This runs after the token request. Thanks to the fallback above, a blank nwslbh here
        // means slbh is blank too.
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("nwslbh"))) && StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            throw new WwException("61002");
        }
        List<String> sqidList = new ArrayList<>();
        if(map.containsKey("slbh") && StringUtils.isNotBlank((CharSequence)map.get("slbh")) && StringUtils.equals("320281", Constants.register_dwdm)){
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for(Sqxx sqxx : sqxxList){
                    // ykq.scdd.sqlx is a comma-separated list. sqidList is sent even when empty,
                    // but only for 320281.
                    if(StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.isNotBlank(AppConfig.getProperty("ykq.scdd.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("ykq.scdd.sqlx"),",")).contains(sqxx.getSqlx())){
                        sqidList.add(sqxx.getSqid());
                    }
                }
            }
            params.put("sqidList",sqidList);
        }
        //合肥 HfFkfs为1时走代扣
        if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equals("1", CommonUtil.formatEmptyValue(map.get("HfFkfs"))) ) {
            map.put("jfType", "DK");
        }
        String qlrlb = CommonUtil.formatEmptyValue(map.get("qlrlb"));
        //南通
        if (StringUtils.equals("320600", Constants.register_dwdm) ) {
            logger.info("南通开始组织生成订单入参："+JSON.toJSONString(map));
            Map queryParam = Maps.newHashMap();
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
            queryParam.put("slbh", slbh);
            queryParam.put("qlrlx", qlrlb);
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(queryParam);
            logger.info("wctJyDjxxList:"+JSON.toJSONString(wctJyDjxxList));
            // ze totals hj over the matching Djxx rows, e.g. 120.5 and 30 give ze and ddje 150.5.
            // fsjkm comes from the first row only.
            Double ze = 0.0;
            List<String> qlrmc = new ArrayList<>();
            List<String> qlrzjh = new ArrayList<>();
            String fsjkm = "";
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                fsjkm = wctJyDjxxList.get(0).getJfsbm();
                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                    ze = ze + wctJyDjxx.getHj();
                    qlrmc.add(wctJyDjxx.getQlrmc());
                }
            }
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqid);
            for (Qlr qlr : qlrList) {
                if (StringUtils.equals(qlrlb, qlr.getQlrlx())) {
                    qlrzjh.add(qlr.getQlrmc());
                }
            }
            map.put("ze", ze);
            // Fixing jffs and sfcj here keeps the config fallbacks below from applying to 320600.
            map.put("jffs", "3");
            map.put("sfyj", "0");
            map.put("jkrqc", StringUtils.join(qlrmc, ","));
            map.put("wwslbh", slbh);
            map.put("jkrzjh", StringUtils.join(qlrzjh, ","));
            map.put("fsjkm", fsjkm);
            map.put("htbh", CommonUtil.formatEmptyValue(map.get("htbh")));
            map.put("qxdm", CommonUtil.formatEmptyValue(map.get("qydm")));
            map.put("sfcj", "NYYH");
            Map ddxxMap = Maps.newHashMap();
            ddxxMap.put("ddje", ze);
            map.put("ddxx", ddxxMap);
        }
        //sfcj为空时取配置项
        String sfcj = CommonUtil.formatEmptyValue(map.get("sfcj"));
        if(StringUtils.isBlank(sfcj)){
            String pzxKey = "ykq.scdd.sfcj";
            String yzPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,yzPzxValue);
            if(StringUtils.isNotBlank(yzPzxValue)){
                map.put("sfcj",yzPzxValue);
            }
        }
        // jkrlxdm always mirrors qlrlb, for every unit.
        map.put("jkrlxdm", qlrlb);
        //缴费方式
        String jffs = CommonUtil.formatEmptyValue(map.get("jffs"));
        if(StringUtils.isBlank(jffs)){
            //默认缴费方式
            String pzxKeyjffs = "ykq.scdd.jffs.mr";
            String yzPzxValuejffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyjffs);
            LOGGER.info("配置{}:{}",pzxKeyjffs,yzPzxValuejffs);
            if (StringUtils.isNotBlank(yzPzxValuejffs)) {
                map.put("jffs",yzPzxValuejffs);
            }
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String xzqydm = sqxxList.get(0).getQydm();
            map.put("xzqdm", xzqydm);
            //合肥按区县取接口地址和token
            if (StringUtils.equals("340100", Constants.register_dwdm)) {
                logger.info("合肥区县调用第三方登记系统");
                // The interface address is looked up again by the first Sqxx district code, not by
                // register_dwdm.
                jkglModel = jkglModelService.getJkglModel(xzqydm, "ykq.scdd.url");
                //请求地址
                url = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }
        }
        // The whole mutated input map, including the keys added above, is sent as data.
        params.put("data", map);
        params.put("head", Maps.newHashMap());
        Map result = this.publicModelService.getPostData(JSON.toJSONString(params), url+accessToken, Map.class, null, null);
        logger.info(JSON.toJSONString(result));
        if (result == null) {
            throw new WwException("61002");
        }
        Map head = PublicUtil.getBeanByJsonObj(result.get("head"),Map.class);
        if (head == null) {
            throw new WwException("61002");
        }
        // A head with neither key gives 61002, not the default 0000.
        if (head.containsKey("returncode") || head.containsKey("statusCode")) {
            // returncode wins over statusCode when both are present. A code other than 0000 leaves
            // the if and is thrown as the WwException code below.
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
            if ("0000".equals(code)) {
                List<Map> resultData = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
                try {
                    HashMap updateMap = Maps.newHashMap();
                    updateMap.put("jfzt", "5");
                    boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                    // This branch only marks the Sqxx rows jfzt 5 by nwslbh and saves no orders.
                    // 321000, and 340100 with jffs 4, fall to the last branch, which saves orders
                    // only when data is non-empty, and leaves Anhui units' orders to the block below.
                    if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340300")) {
                        updateMap.put("slbh", CommonUtil.formatEmptyValue(map.get("nwslbh")));
                        sqxxService.updateSqxxJfztBySlbh(updateMap);
                    } else if (!StringUtils.equals("321000", AppConfig.getProperty("register.dwdm"))
                        && !(StringUtils.equals("340100", AppConfig.getProperty("register.dwdm")) && "4".equals(CommonUtil.formatEmptyValue(map.get("jffs"))))) {
                        //南通
                        if (StringUtils.equals("320600", Constants.register_dwdm)) {
                            logger.info("南通保存订单信息："+JSON.toJSONString(resultData));
                            saveDdxx(resultData, map);
                            updateMap.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
                            sqxxService.updateSqxxJfztByYwxtslbh(updateMap);
                        } else {
                            updateMap.put("ywxtslbh", CommonUtil.formatEmptyValue(map.get("nwslbh")));
                            sqxxService.updateSqxxJfztByYwxtslbh(updateMap);
                        }
                    } else if (CollectionUtils.isNotEmpty(resultData)) {
                        if (!isAh) {
                            saveDdxx(resultData, map);
                        }
                        updateMap.put("ywxtslbh", CommonUtil.formatEmptyValue(map.get("nwslbh")));
                        sqxxService.updateSqxxJfztByYwxtslbh(updateMap);
                    }
                    //安徽地区先删除该受理编号的旧订单再保存
                    // For Anhui units, every order row for the local slbh is deleted and the
                    // result saved once.
                    if (isAh && CollectionUtils.isNotEmpty(resultData)) {
                        Example example = new Example(WctJyDdxx.class);
                        example.createCriteria().andEqualTo("slbh", slbh);
                        entityMapper.deleteByExample(example);
                        saveDdxx(resultData, map);
                    }
                } catch (Exception e) {
                    logger.info("更新缴费状态失败："+CommonUtil.formatEmptyValue(map.get("nwslbh")));
                }
                // saveDdxx rewrites jfzt and jfztmc inside these same maps, so when it has run,
                // the values tested here are already the local codes it stored, not the ones the
                // remote service returned; the name it gave them stays.
                for (int i = 0; i < resultData.size(); i++) {
                    if (StringUtils.equals("1", CommonUtil.formatEmptyValue(resultData.get(i).get("jfzt")))) {
                        resultData.get(i).putIfAbsent("jfztmc", "未缴费");
                    } else if (StringUtils.equals("2", CommonUtil.formatEmptyValue(resultData.get(i).get("jfzt")))) {
                        resultData.get(i).putIfAbsent("jfztmc", "已缴费");
                    }
                }
                return resultData;
            }
        } else {
            throw new WwException("61002");
        }
        throw new WwException(code);
    }

    /**
     * Saves one WctJyDdxx per returned order and rewrites jfzt and jfztmc in each entry to the
     * local codes. Orders are stored with ddly 2 and ddzt 1.
     */
    private void saveDdxx(List<Map> resultData, Map map) {
        for (Map m : resultData) {
            WctJyDdxx ddxx = new WctJyDdxx();
            // Deleting by ddbh first lets a repeated call replace the same order instead of adding
            // a duplicate row.
            ddxxDao.deleteByDdbh(CommonUtil.formatEmptyValue(m.get("ddbh")));
            ddxx.setDdbh(CommonUtil.formatEmptyValue(m.get("ddbh")));
            ddxx.setUrl(CommonUtil.formatEmptyValue(m.get("jfurl")));
            // 320600 keys orders by slbh and qlrlb. Other units key them by nwslbh.
            ddxx.setSlbh(CommonUtil.formatEmptyValue(map.get("nwslbh")));
            if (StringUtils.equals("320600", Constants.register_dwdm)) {
                ddxx.setSlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
                ddxx.setQlrlb(CommonUtil.formatEmptyValue(map.get("qlrlb")));
            }
            ddxx.setDdzt("1");
            String jfzt = CommonUtil.formatEmptyValue(m.get("jfzt"));
            // Remote jfzt is mapped to local codes 1→0, 2→1, 3→5, 4→3, 5→2, 6→6, 7→0, 8→4, 9→8.
            // Any other value is stored unchanged.
            if (StringUtils.equals("1", jfzt)) {
                m.put("jfzt", "0");
                m.put("jfztmc", "未缴费");
            } else if (StringUtils.equals("2", jfzt)) {
                m.put("jfzt", "1");
                m.put("jfztmc", "已缴费");
            } else if (StringUtils.equals("3", jfzt)) {
                m.put("jfzt", "5");
                m.put("jfztmc", "部分缴费");
            } else if (StringUtils.equals("4", jfzt)) {
                m.put("jfzt", "3");
                m.put("jfztmc", "退款中");
            } else if (StringUtils.equals("5", jfzt)) {
                m.put("jfzt", "2");
                m.put("jfztmc", "已退款");
            } else if (StringUtils.equals("6", jfzt)) {
                m.put("jfzt", "6");
                m.put("jfztmc", "退款失败");
            } else if (StringUtils.equals("7", jfzt)) {
                m.put("jfzt", "0");
                m.put("jfztmc", "未缴费");
            } else if (StringUtils.equals("8", jfzt)) {
                m.put("jfzt", "4");
                m.put("jfztmc", "已取消");
            } else if (StringUtils.equals("9", jfzt)) {
                m.put("jfzt", "8");
                m.put("jfztmc", "部分缴税");
            }
            ddxx.setJfzt(CommonUtil.formatEmptyValue(m.get("jfzt")));
            ddxx.setDdsj(new Date());
            ddxx.setDsfddbh(CommonUtil.formatEmptyValue(m.get("dsfddbh")));
            ddxx.setJffs(CommonUtil.formatEmptyValue(map.get("jffs")));
            // A blank ze is stored as 0. A non-numeric ze makes parseDouble throw.
            ddxx.setDdje(Double.parseDouble(StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("ze"))) ? "0" : CommonUtil.formatEmptyValue(map.get("ze"))));
            ddxx.setDdly("2");
            ddxx.setSqid(CommonUtil.formatEmptyValue(map.get("sqid")));
            // czjkm is set only when the response carries a non-blank jkm.
            if(m.containsKey("jkm") && StringUtils.isNotBlank((CharSequence)m.get("jkm"))){
                ddxx.setCzjkm(String.valueOf(m.get("jkm")));
            }
            ddxxDao.saveDdxx(ddxx);
        }
    }

    /**
     * 查询订单信息
     */
    @Override
    public List<Map> cxddxx(Map map) {
        // This is the success code. It is replaced by the one read from the response head.
        String code = "0000";
        Map data = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String ddbh = CommonUtil.formatEmptyValue(map.get("ddbh"));
        String nwslbh = CommonUtil.formatEmptyValue(map.get("nwslbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
        String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
        boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
        // Key priority is ddbh, then nwslbh, then slbh. When all three are blank, WwException
        // "0001" is thrown before any remote call.
        if (StringUtils.isNotBlank(ddbh)) {
            data.put("ddbh", ddbh);//订单编号
        } else if (StringUtils.isNotBlank(nwslbh)) {
            data.put("nwslbh", nwslbh);
        } else {
            if (StringUtils.isNotBlank(slbh)) {
                // Without a sqlx match and without "yj", the order is queried by the value
                // getYwxtslbhBySlbh returns. Otherwise slbh itself is sent as nwslbh with jfType
                // "DK" and xtType "hlw".
                if (!Boolean.TRUE.equals(sqlxYz) && slbh.indexOf("yj") <= -1) {
                    String ywxtslbh = getYwxtslbhBySlbh(slbh);
                    data.put("nwslbh", ywxtslbh);//不动产单原系统流水号
                } else {
                    data.put("jfType", "DK");
                    data.put("xtType", "hlw");
                    data.put("nwslbh", slbh);

                }
            } else {
                throw new WwException("0001");
            }
        }
        // For this dwdm, the ddbh of the first local order found by slbh replaces any ddbh taken
        // from the input. The lookup runs even when slbh is blank.
        if (StringUtils.equals(Constants.register_dwdm, "320281")) {
            HashMap queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap(queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                data.put("ddbh", wctJyDdxxList.get(0).getDdbh());
            }
        }
        String accessToken = getYkqToken();

        // contains is a substring test on the configured list. jfType "DK" can be set here even
        // after the getYwxtslbhBySlbh path, which changes how the status is applied below.
        if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
            if (Boolean.TRUE.equals(sqlxYz)) {
                data.put("jfType", "DK");
            } else {
                String ykqHqjfmxYwxtSqlx = AppConfig.getProperty("ykq.hqjfmx.ywxt.sqlx");
                logger.info("ykqHqjfmxYwxtSqlx:" + ykqHqjfmxYwxtSqlx);
                boolean sqlxYwxtSqlx = applyTsService.yzSqlx(ykqHqjfmxYwxtSqlx, sqlxdm);
                if (Boolean.TRUE.equals(sqlxYwxtSqlx)) {
                    String sfdk = AppConfig.getProperty("jffs.sfdk");
                    // jffs.sfdk must be exactly "true". Any other value leaves jfType unset.
                    if (StringUtils.isNotBlank(sfdk) && StringUtils.equals(sfdk,"true")) {
                        data.put("jfType", "DK");
                    }
                }
            }
        }


        Map params = Maps.newHashMap();
        params.put("data", data);
        params.put("head", Maps.newHashMap());

        // The token goes in the query string, and the body is {"data": data, "head": {}}.
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.cxddxx.url")) + "?token=";
        Map result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        // A null response, a null head, or a head with neither returncode nor statusCode all raise
        // WwException "61003".
        if (result == null) {
            throw new WwException("61003");
        }
        logger.info("cxddxx：-result:{}" + result);
        Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (head == null) {
            throw new WwException("61003");
        } else if (!head.containsKey("returncode") && !head.containsKey("statusCode")) {
            throw new WwException("61003");
        } else {
            // A non-blank returncode wins over statusCode. Any code other than "0000" is rethrown
            // as a WwException carrying that code.
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
        }
        if (StringUtils.equals("0000", code)) {
            List<Map> resultData = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
            // An empty data list is returned as is, and no local record is touched.
            if (CollectionUtils.isNotEmpty(resultData)) {
                // An slbh containing "yj" is treated as a yjdh. Each linked GxYySqxxYjjlRel is
                // processed in turn, and slbh is reassigned to that rel's slbh, so every step
                // after this uses the rel's value, not the one passed in.
                if (slbh.indexOf("yj") > -1) {
                    Map yjjfParam = new HashMap();
                    yjjfParam.put("yjdh", CommonUtil.formatEmptyValue(slbh));
                    List<GxYySqxxYjjlRel> gxYySqxxYjjlRels = gxYySqxxYjjlRelService.queryByMap(yjjfParam);
                    if (CollectionUtils.isNotEmpty(gxYySqxxYjjlRels)) {
                        for (GxYySqxxYjjlRel rel : gxYySqxxYjjlRels) {
                            slbh = rel.getSlbh();
                            HashMap ddbhQlrlxMap = new HashMap();
                            HashMap queryMap = new HashMap();
                            queryMap.put("slbh", slbh);
                            // Only local orders with ddzt "1" supply qlrlb, and only for rows
                            // whose own qlrlb is blank.
                            queryMap.put("ddzt","1");
                            List<WctJyDdxx> wctJyDdxxes = jyDdxxService.getWctJyDdxxByMap(queryMap);
                            if (CollectionUtils.isNotEmpty(wctJyDdxxes)) {
                                for (WctJyDdxx wctJyDdxx : wctJyDdxxes) {
                                    ddbhQlrlxMap.put(wctJyDdxx.getDdbh(), wctJyDdxx.getQlrlb());
                                }
                            }
                            String jfzt = "";
                            boolean flag = false;
                            String jkmupdate = "";
                            // Every rel iteration walks the same resultData. The qlrlb filled into
                            // a row by one rel stays for later rels and for the caller.
                            for (Map ddxxMap : resultData) {
                                String ddbhupdate = CommonUtil.formatEmptyValue(ddxxMap.get("ddbh"));
                                String jfztupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jfzt"));
                                String qlrlb = CommonUtil.formatEmptyValue(ddxxMap.get("qlrlb"));
                                if (StringUtils.isBlank(qlrlb)){
                                    ddxxMap.put("qlrlb",ddbhQlrlxMap.get(ddbhupdate));
                                }
                                // jkmupdate keeps the last non-blank jkm of all rows, so a later
                                // row without jkm does not clear it.
                                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(ddxxMap.get("jkm")))) {
                                    jkmupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jkm"));
                                }
                                logger.info("cxddxx：-jkmupdatejkmupdate:{}" + JSON.toJSONString(jkmupdate));
                                logger.info("cxddxx：-jfztupdatejfztupdate:{}" + JSON.toJSONString(jfztupdate));
                                logger.info("cxddxx：-ddbhupdateddbhupdate:{}" + JSON.toJSONString(ddbhupdate));
                                // A row is written back only when it has both ddbh and jfzt. If
                                // the YKQ:JFZT dictionary has no code and name for the remote
                                // jfzt, the raw remote value is stored, jfztmc is left unset, and
                                // the row does not count toward jfzt or flag.
                                if (StringUtils.isNoneBlank(ddbhupdate, jfztupdate)) {
                                    WctJyDdxx updateDdxx = new WctJyDdxx();
                                    updateDdxx.setDdbh(ddbhupdate);
                                    updateDdxx.setJfzt(jfztupdate);
                                    GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztupdate, "");
                                    logger.info("cxddxx：-jfztGxYyZdDz:{}" + JSON.toJSONString(jfztGxYyZdDz));
                                    if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                                        updateDdxx.setJfzt(jfztGxYyZdDz.getDm());
                                        updateDdxx.setJfztmc(jfztGxYyZdDz.getMc());
                                        // With jfType "DK", jfzt turns "1" once any row maps to
                                        // code "1" and stays so. Otherwise only flag is set, and
                                        // each mapped row overwrites it, so the last mapped row
                                        // decides: rows mapping to "1" then "0" leave flag false.
                                        if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                                            if (StringUtils.equals("1", jfztGxYyZdDz.getDm())) {
                                                jfzt = "1";
                                            }
                                        } else {
                                            flag = StringUtils.equals("1", jfztGxYyZdDz.getDm());
                                        }
                                    } else {
                                        logger.info("cxddxx：-getRedisGxYyZdDzBySjdmMc:{}" + JSON.toJSONString(ddxxMap));
                                    }
                                    ddxxDao.updateDdxx(updateDdxx);
                                }
                                logger.info("cxddxx：-jfTypejfTypejfType:{}" + JSON.toJSONString(data.get("jfType")));
                            }
                            // The GxYySqxxJkxx record for slbh is kept only in "DK" mode. An
                            // existing record is updated; if none exists, one is inserted with a
                            // new hex32 id. jkzt is "1" only when jfzt is "1", and jksbm changes
                            // only when a jkm arrived.
                            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                            gxYySqxxJkxx.setSlbh(slbh);
                            if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                                List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                                logger.info("cxddxx：-gxYySqxxJkxxList:{}" + JSON.toJSONString(gxYySqxxJkxxList));
                                if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                                    logger.info("cxddxx：-修改gxYySqxxJkxx" + JSON.toJSONString(gxYySqxxJkxxList));
                                    for (GxYySqxxJkxx jkxx : gxYySqxxJkxxList) {
                                        jkxx = gxYySqxxJkxxList.get(0);
                                        if (StringUtils.equals("1", jfzt)) {
                                            jkxx.setJkzt("1");
                                        } else {
                                            jkxx.setJkzt("0");
                                        }
                                        if (StringUtils.isNotBlank(jkmupdate)) {
                                            jkxx.setJksbm(jkmupdate);
                                        }
                                        gxYySqxxJkxxService.updateGxYySqxxJkxx(jkxx);
                                    }
                                } else {
                                    logger.info("cxddxx：-新增gxYySqxxJkxx");
                                    gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                                    if (StringUtils.equals("1", jfzt)) {
                                        gxYySqxxJkxx.setJkzt("1");
                                    } else {
                                        gxYySqxxJkxx.setJkzt("0");
                                    }
                                    if (StringUtils.isNotBlank(jkmupdate)) {
                                        gxYySqxxJkxx.setJksbm(jkmupdate);
                                    }
                                    gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                                }
                            }
                            // flag is promoted only after the GxYySqxxJkxx step. That step runs
                            // only for "DK", where flag is never set, so flag affects only the
                            // sqxx, djxx and sfssxx writes below.
                            if (flag) {
                                jfzt = "1";
                            }
                            // jfzt is only ever "" or "1" here, so on this path sqxx is written
                            // only to mark payment and is never reset to "0".
                            if (Boolean.TRUE.equals(sqlxYz) && StringUtils.isNoneBlank(jfzt, slbh)) {
                                HashMap updateMap = new HashMap(3);
                                updateMap.put("slbh", slbh);
                                updateMap.put("jfzt", jfzt);
                                logger.info("cxddxx：-updateSqxxJfztBySlbh:{}" + JSON.toJSONString(updateMap));
                                sqxxService.updateSqxxJfztBySlbh(updateMap);
                                // For this dwdm, the same jfzt is also copied to every WctJyDjxx
                                // of slbh.
                                if (StringUtils.equals(Constants.register_dwdm, "320281")) {
                                    List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxBySlbh(slbh);
                                    logger.info("cxddxx:wctJyDjxxList -- >" + JSON.toJSONString(wctJyDjxxList));
                                    if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                                        for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                            wctJyDjxx.setJfzt(jfzt);
                                            jyDjxxService.updateWctJyDjxxBySlbh(wctJyDjxx);
                                        }
                                    }
                                }
                                // WctJySfssxx rows are matched by nwslbh equal to slbh, and each
                                // one gets the same jfzt.
                                Map searchSfssxxMap = Maps.newHashMap();
                                searchSfssxxMap.put("nwslbh", slbh);
                                List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                                    for (WctJySfssxx sfssxx : wctJySfssxxList) {
                                        sfssxx.setJfzt(jfzt);
                                        wctJySfssxxDao.updateWctJySfssxx(sfssxx);
                                    }
                                }
                            }
                            logger.info("cxddxx：-jfzt:{}" + jfzt);
                            // This runs only for a paid status, for any dwdm except this one, and
                            // for dwdm in the "ah" list. After saveBdcJfpz, sqxx jfzt is written
                            // again by slbh.
                            if (StringUtils.equals("1", jfzt) && !StringUtils.equals(Constants.register_dwdm, "320281")) {
                                logger.info("cxddxx：-开始生成缴费凭证:{}" + JSON.toJSONString(resultData));
                                if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                                    // This call gets the whole resultData, not only the rows of
                                    // the current rel. It runs once for every rel whose jfzt ends
                                    // as "1".
                                    this.saveBdcJfpz(resultData);
                                    HashMap updateMap = new HashMap();
                                    updateMap.put("jfzt", jfzt);
                                    updateMap.put("slbh", slbh);
                                    sqxxService.updateSqxxJfztBySlbh(updateMap);
                                }
                            }
                        }
                    }
                } else {
                    HashMap ddbhQlrlxMap = new HashMap();
                    HashMap queryMap = new HashMap();
                    queryMap.put("slbh", slbh);
                    queryMap.put("ddzt","1");
                    List<WctJyDdxx> wctJyDdxxes = jyDdxxService.getWctJyDdxxByMap(queryMap);
                    if (CollectionUtils.isNotEmpty(wctJyDdxxes)) {
                        for (WctJyDdxx wctJyDdxx : wctJyDdxxes) {
                            ddbhQlrlxMap.put(wctJyDdxx.getDdbh(), wctJyDdxx.getQlrlb());
                        }
                    }
                    String jfzt = "";
                    boolean flag = false;
                    String jkmupdate = "";
                    for (Map ddxxMap : resultData) {
                        String ddbhupdate = CommonUtil.formatEmptyValue(ddxxMap.get("ddbh"));
                        String jfztupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jfzt"));
                        String qlrlb = CommonUtil.formatEmptyValue(ddxxMap.get("qlrlb"));
                        if (StringUtils.isBlank(qlrlb)){
                            ddxxMap.put("qlrlb",ddbhQlrlxMap.get(ddbhupdate));
                        }
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(ddxxMap.get("jkm")))) {
                            jkmupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jkm"));
                        }
                        logger.info("cxddxx：-jkmupdatejkmupdate:{}" + JSON.toJSONString(jkmupdate));
                        logger.info("cxddxx：-jfztupdatejfztupdate:{}" + JSON.toJSONString(jfztupdate));
                        logger.info("cxddxx：-ddbhupdateddbhupdate:{}" + JSON.toJSONString(ddbhupdate));
                        if (StringUtils.isNoneBlank(ddbhupdate, jfztupdate)) {
                            WctJyDdxx updateDdxx = new WctJyDdxx();
                            updateDdxx.setDdbh(ddbhupdate);
                            updateDdxx.setJfzt(jfztupdate);
                            GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztupdate, "");
                            logger.info("cxddxx：-jfztGxYyZdDz:{}" + JSON.toJSONString(jfztGxYyZdDz));
                            if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                                // Unlike the "yj" path, the returned rows here carry the
                                // dictionary code and name in place of the remote jfzt.
                                ddxxMap.put("jfzt", jfztGxYyZdDz.getDm());
                                ddxxMap.put("jfztmc", jfztGxYyZdDz.getMc());
                                updateDdxx.setJfzt(jfztGxYyZdDz.getDm());
                                updateDdxx.setJfztmc(jfztGxYyZdDz.getMc());
                                if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                                    if (StringUtils.equals("1", jfztGxYyZdDz.getDm())) {
                                        jfzt = "1";
                                    }
                                } else {
                                    flag = StringUtils.equals("1", jfztGxYyZdDz.getDm());
                                }
                            } else {
                                logger.info("cxddxx：-getRedisGxYyZdDzBySjdmMc:{}" + JSON.toJSONString(ddxxMap));
                            }
                            ddxxDao.updateDdxx(updateDdxx);
                        }
                        logger.info("cxddxx：-jfTypejfTypejfType:{}" + JSON.toJSONString(data.get("jfType")));
                    }
                    GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                    gxYySqxxJkxx.setSlbh(slbh);
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                        List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                        logger.info("cxddxx：-gxYySqxxJkxxList:{}" + JSON.toJSONString(gxYySqxxJkxxList));
                        if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                            logger.info("cxddxx：-修改gxYySqxxJkxx" + JSON.toJSONString(gxYySqxxJkxxList));
                            for (GxYySqxxJkxx jkxx : gxYySqxxJkxxList) {
                                jkxx = gxYySqxxJkxxList.get(0);
                                if (StringUtils.equals("1", jfzt)) {
                                    jkxx.setJkzt("1");
                                } else {
                                    jkxx.setJkzt("0");
                                }
                                if (StringUtils.isNotBlank(jkmupdate)) {
                                    jkxx.setJksbm(jkmupdate);
                                }
                                gxYySqxxJkxxService.updateGxYySqxxJkxx(jkxx);
                            }
                        } else {
                            logger.info("cxddxx：-新增gxYySqxxJkxx");
                            gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                            if (StringUtils.equals("1", jfzt)) {
                                gxYySqxxJkxx.setJkzt("1");
                            } else {
                                gxYySqxxJkxx.setJkzt("0");
                            }
                            if (StringUtils.isNotBlank(jkmupdate)) {
                                gxYySqxxJkxx.setJksbm(jkmupdate);
                            }
                            gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                        }
                    }
                    if (flag) {
                        jfzt = "1";
                    }
                    if (Boolean.TRUE.equals(sqlxYz) && StringUtils.isNoneBlank(jfzt, slbh)) {
                        HashMap updateMap = new HashMap(3);
                        updateMap.put("slbh", slbh);
                        updateMap.put("jfzt", jfzt);
                        boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                        String ahYzJffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("ah.yzjffs");
                        LOGGER.info("ah.yzjffs:{}", ahYzJffs);
                        // Only when dwdm is in the "ah" list and ah.yzjffs is set: each sqxx whose
                        // jffs appears in ah.yzjffs gets jfzt "0", and every other sqxx gets the
                        // computed jfzt. This is a substring check, so "1" matches inside "10,11".
                        if (isAh && StringUtils.isNotBlank(ahYzJffs)) {
                            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
                            logger.info("更新缴费信息sqxxList" + JSON.toJSONString(sqxxList));
                            for (Sqxx sqxx : sqxxList) {
                                String jffs = StringUtils.isBlank(sqxx.getJffs()) ? "" : sqxx.getJffs();
                                LOGGER.info("jffs:{}", jffs);
                                if (!StringUtils.isBlank(jffs) && ahYzJffs.contains(jffs)) {
                                    updateMap = new HashMap();
                                    updateMap.put("jfzt", "0");
                                    updateMap.put("sqid", sqxx.getSqid());
                                    sqxxService.updateSqxxJfztBySqid(updateMap);
                                } else {
                                    updateMap = new HashMap();
                                    updateMap.put("jfzt", jfzt);
                                    updateMap.put("sqid", sqxx.getSqid());
                                    sqxxService.updateSqxxJfztBySqid(updateMap);
                                }
                            }
                        } else {
                            logger.info("cxddxx：-updateSqxxJfztBySlbh:{}" + JSON.toJSONString(updateMap));
                            sqxxService.updateSqxxJfztBySlbh(updateMap);
                        }

                        if (StringUtils.equals(Constants.register_dwdm, "320281")) {
                            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxBySlbh(slbh);
                            logger.info("cxddxx:wctJyDjxxList -- >" + JSON.toJSONString(wctJyDjxxList));
                            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                    wctJyDjxx.setJfzt(jfzt);
                                    jyDjxxService.updateWctJyDjxxBySlbh(wctJyDjxx);
                                }
                            }
                        }
                        Map searchSfssxxMap = Maps.newHashMap();
                        searchSfssxxMap.put("nwslbh", slbh);
                        // This is the same ah.yzjffs set, split on commas, passed as notjffs so
                        // that matching sfssxx rows are left out of the update.
                        if (isAh && StringUtils.isNotBlank(ahYzJffs)) {
                            List<String> notjffs = Arrays.asList(ahYzJffs.split(","));
                            searchSfssxxMap.put("notjffs", notjffs);
                        }
                        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                            for (WctJySfssxx sfssxx : wctJySfssxxList) {
                                sfssxx.setJfzt(jfzt);
                                wctJySfssxxDao.updateWctJySfssxx(sfssxx);
                            }
                        }
                    }
                    logger.info("cxddxx：-jfzt:{}" + jfzt);
                    if (StringUtils.equals("1", jfzt) && !StringUtils.equals(Constants.register_dwdm, "320281")) {
                        logger.info("cxddxx：-开始生成缴费凭证:{}" + JSON.toJSONString(resultData));
                        if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                            // After saveBdcJfpz, examForPass is called for slbh with isYzysl
                            // "true", slzt "4" and slxx set to its fixed text.
                            this.saveBdcJfpz(resultData);
                            Map passMap = new HashMap();
                            passMap.put("slbh", slbh);
                            passMap.put("isYzysl","true");
                            passMap.put("slzt","4");
                            passMap.put("slxx","自动审核");
                            logger.info("cxddxx：-开始调用自动审核last:{}" + JSON.toJSONString(passMap));
                            applyUpdateService.examForPass(passMap);
                        }
                    }
                }
            }
            // The caller gets the remote rows, with qlrlb filled from local orders where it was
            // missing.
            return resultData;
        } else {
            throw new WwException(code);
        }
    }


    @Override
    public void saveBdcJfpz(List<Map> resultDataList) {
        if(CollectionUtils.isNotEmpty(resultDataList)){
            // Only the first entry supplies nwslbh, while the whole list feeds the print data. An
            // empty list or blank slbh makes this a no-op.
            Map result = resultDataList.get(0);
            String slbh = MapUtils.getString(result, "nwslbh", "");
            if(StringUtils.isNotBlank(slbh)){
                List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    // When several applications share the slbh, the first one supplies sqid and
                    // the creating user for the path and records.
                    String sqid = sqxxList.get(0).getSqid();
                    String createUser = sqxxList.get(0).getCreateUserid();
                    OfficeDataToPrintXml xmlData = bdcJfpzOfficeDataToPrintXml(resultDataList, sqxxList, slbh);
                    LOGGER.info("***saveBdcJfpz xmlData:{}", JSON.toJSONString(xmlData));
                    // The document name carries the slbh, and the stored file name adds ".pdf".
                    String filemc = "不动产登记一窗受理税费缴纳凭证"+slbh;
                    Map map = new HashMap();
                    map.put("slbh", slbh);
                    map.put("fjlxdm", "1001");
                    map.put("ftlName", "ycsftzd.docx");
                    map.put("fileName", filemc);
                    Map wordExportMap = pushWordYqSaveService.saveOfficeDataToPrintXml(map, xmlData);
                    String queryUrl = AppConfig.getProperty("wjxz.url");
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd"+ File.separator+sqid+File.separator+createUser,"fileCenterSqxxSqbd");
                    File parentPath = null;
                    // When upload.path is blank, files go under catalina.home/egov-home/bdc/data.
                    if(StringUtils.isNotBlank(uploadPath)){
                        parentPath = new File(uploadPath+ File.separator+filepath);
                    }else{
                        parentPath = new File(System.getProperty("catalina.home")+File.separator+"egov-home"+File.separator+"bdc"+File.separator+"data"+File.separator+filepath);
                    }
                    // The mkdirs result is only logged. The download is attempted even if the
                    // directory could not be created.
                    if(!parentPath.exists()){
                        boolean mkdirs = parentPath.mkdirs();
                        LOGGER.debug("mkdirs:{}", mkdirs);
                    }
                    wordExportMap.put("filePath", parentPath.getPath());
                    wordExportMap.put("fjmc", filemc+".pdf");
                    // Attachment records are written only when the download returns "0000". Any
                    // other code just logs the target directory.
                    String code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, "wjxz.url", slbh);
                    if(StringUtils.equals(code, "0000")){
                        Fjxm fjxm = new Fjxm();
                        fjxm.setXmid(PublicUtil.hex32());
                        fjxm.setSqid(sqid);
                        fjxm.setFjlx("1001");
                        fjxm.setClfs("1");
                        fjxm.setClys("1");
                        Fjxx fjxx = new Fjxx();
                        fjxx.setXmid(fjxm.getXmid());
                        fjxx.setSqid(fjxm.getSqid());
                        fjxx.setCreateDate(new Date());
                        fjxx.setFjlx(fjxm.getFjlx());
                        fjxx.setCreateUser(createUser);
                        LOGGER.info("saveBdcJfpz,保存不动产登记一窗受理税费缴纳凭证 保存路径成功:{} ", parentPath.getPath());
                        fjxx.setFjmc(filemc+".pdf");
                        fjxx.setFilemc(filemc);
                        fjxx.setFjid(PublicUtil.hex32());
                        // Only the relative path is stored. The root is either upload.path or the
                        // catalina.home fallback, so records stay valid only while that root is
                        // unchanged.
                        fjxx.setFilepath(filepath);
                        Boolean sfczSqbd = false;
                        Boolean sfczFjxm = false;
                        // Any earlier attachments of type 1001 for this sqid are deleted, but
                        // their xmid is kept, so the new file replaces them under the same
                        // attachment item.
                        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1001");
                        if(CollectionUtils.isNotEmpty(fjxxList)){
                            sfczFjxm = true;
                            fjxm.setXmid(fjxxList.get(0).getXmid());
                            fjxx.setXmid(fjxm.getXmid());
                            LOGGER.info("saveBdcJfpz,fjxxList:{}"+ JSON.toJSONString(fjxxList));
                            for(Fjxx fj:fjxxList){
                                LOGGER.info("saveBdcJfpz,删除附件信息:{}", fj.getFjid());
                                fjService.deleteFjxx(fj.getFjid());
                            }
                        }
                        // With no earlier attachment, an existing 1001 item for the sqid is reused
                        // instead of creating a duplicate.
                        if(CollectionUtils.isEmpty(fjxxList)){
                            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "1001");
                            if(CollectionUtils.isNotEmpty(fjxmList)){
                                sfczFjxm = true;
                                fjxm.setXmid(fjxmList.get(0).getXmid());
                                fjxx.setXmid(fjxm.getXmid());
                            }
                        }
                        LOGGER.info("saveBdcJfpz,sfczSqbd:{}", sfczSqbd);
                        // sfczSqbd is never set to true in this method, so the attachment record
                        // is always saved once the download succeeds.
                        if(Boolean.FALSE.equals(sfczSqbd)){
                            LOGGER.info("saveBdcJfpz,sfczSqbd123:{}", JSON.toJSONString(fjxx));
                            fjService.saveFjxx(fjxx, "");
                        }
                        // An existing item is updated and a new one is inserted. getClfs() and
                        // getClys() are still the "1" set above, so the update writes 2 for both.
                        if(Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)){
                            HashMap hashMap = new HashMap();
                            hashMap.put("clfs",Integer.parseInt(fjxm.getClfs())+1);
                            hashMap.put("clys",Integer.parseInt(fjxm.getClys())+1);
                            hashMap.put("xmid",fjxm.getXmid());
                            fjService.updateFjxmByMap(hashMap);
                        }else if(Boolean.FALSE.equals(sfczFjxm)){
                            fjService.saveFjxm(fjxm);
                        }
                    }else{
                        LOGGER.error("saveBdcJfpz,保存不动产登记一窗受理税费缴纳凭证 保存路径失败:{} ", parentPath.getPath());
                    }
                }
            }
        }
    }


    /**
     * Builds the print data for the fee and tax payment voucher of one slbh. The header fields
     * cover region, parties, acceptance time, address and building area. The per-tax due, relief
     * and paid amounts are split into obligor and rights-holder totals. The fee rows, the fee
     * total in numbers and in words, and the payment code go into the "ewm" field.
     */
    private OfficeDataToPrintXml bdcJfpzOfficeDataToPrintXml(List<Map> resultDataList, List<Sqxx> sqxxList, String slbh) {
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> detail = new ArrayList<>();
        FdcqDzxxPage djfDetail = new FdcqDzxxPage();
        List<FdcqDzxx> djfRow = new ArrayList<>();
        List<XmlData> dataSourceDataList = new ArrayList<>();

        // Only the first entry of resultDataList is read, and only for its jkm. An empty or null
        // list returns a print object with no page at all.
        if (CollectionUtils.isNotEmpty(resultDataList)) {
            Map result = resultDataList.get(0);
            String jkm = CommonUtil.formatEmptyValue(result.get("jkm"));
            // When the result row has no jkm, the jksbm of the first payment record stored under
            // the same slbh is used. This value fills the "ewm" field, and it stays blank if
            // neither source has one.
            if (StringUtils.isBlank(jkm)) {
                GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                gxYySqxxJkxx.setSlbh(slbh);
                List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                    jkm = gxYySqxxJkxxList.get(0).getJksbm();
                }
            }
            String xzqhmc = "";
            String ywrmc = "";
            String ywrzjh = "";
            String qlrmc = "";
            String qlrzjh = "";
            String slsj = "";
            String zl = "";
            String jzmj = "";
            // Every tax amount starts at 0 so that a tax with no matching detail row prints as
            // "0.0". Each value is printed with String.valueOf on a Double, so 1234.5 prints as
            // "1234.5" and 10000000.0 prints as "1.0E7".
            Double ynsezzs = 0d;
            Double jmsezzs = 0d;
            Double sjnsezzs = 0d;

            Double ynsejyf = 0d;
            Double jmsejyf = 0d;
            Double sjnsejyf = 0d;

            Double ynsedfjy = 0d;
            Double jmsedfjy = 0d;
            Double sjnsedfjy = 0d;

            Double ynsecswh = 0d;
            Double jmsecswh = 0d;
            Double sjnsecswh = 0d;

            Double ynsegrsd = 0d;
            Double jmsegrsd = 0d;

            Double ynseqs = 0d;
            Double jmseqs = 0d;
            Double sjnseqs = 0d;

            Double ynseyhs = 0d;
            Double jmseyhs = 0d;
            Double sjnseyhs = 0d;

            Double sjnsegrsd = 0d;

            Double ynsehjywr = 0d;
            Double jmsehjywr = 0d;
            Double sjyzseywr = 0d;

            Double ynsehjqlr = 0d;
            Double jmsehjqlr = 0d;
            Double sjyzhjqlr = 0d;
            Double qlrywrsfhjxx = 0d;

            if (CollectionUtils.isNotEmpty(sqxxList)) {
                Sqxx sqxx = new Sqxx();
                // The last sqxx whose type has sfdy "1" is the one used. The type code is taken
                // from sqdjlx when present, else from sqlx. If none match, an empty Sqxx stays in
                // place, so the region, party, date, address and area lookups below all come out
                // empty.
                for (Sqxx xx : sqxxList) {
                    Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(xx.getSqdjlx()) ? xx.getSqdjlx() : xx.getSqlx());
                    if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                        sqxx = xx;
                    }
                }
                if (StringUtils.isNotBlank(sqxx.getQydm())) {
                    xzqhmc = zdService.getXzqhMcByDm(sqxx.getQydm());
                }
                LOGGER.info("YkqServiceImpl bdcJfpzOfficeDataToPrintXml, sqxx:{} ", JSON.toJSONString(sqxx));
                List<Qlr> qlrList = new ArrayList<>();
                if (StringUtils.isNotBlank(sqxx.getSqid())) {
                    Qlr param = new Qlr();
                    param.setSqid(sqxx.getSqid());
                    qlrList = qlrService.selectQlrList(param);
                }
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    LOGGER.info("YkqServiceImpl bdcJfpzOfficeDataToPrintXml, qlrList:{} ", JSON.toJSONString(qlrList));

                    StringJoiner qlrmcSb = new StringJoiner(",");
                    StringJoiner ywrmcSb = new StringJoiner(",");
                    StringJoiner qlrzjhSb = new StringJoiner(",");
                    StringJoiner ywrzjhSb = new StringJoiner(",");
                    for (Qlr qlr : qlrList) {
                        // ID numbers are stored encrypted and decrypted here with the shared AES
                        // key before printing. Parties with a qlrlx other than "1" or "2" are
                        // skipped. With no parties of a type, the joined names and numbers for
                        // that type stay empty strings.
                        String qlrzjhJm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrmcSb.add(qlr.getQlrmc());
                            qlrzjhSb.add(qlrzjhJm);
                        }
                        if (StringUtils.equals("2", qlr.getQlrlx())) {
                            ywrmcSb.add(qlr.getQlrmc());
                            ywrzjhSb.add(qlrzjhJm);
                        }
                    }
                    ywrmc = ywrmcSb.toString();
                    ywrzjh = ywrzjhSb.toString();
                    qlrmc = qlrmcSb.toString();
                    qlrzjh = qlrzjhSb.toString();
                }
                if (null != sqxx.getCreateDate()) {
                    // The acceptance time is the creation date of the chosen sqxx, and it stays
                    // blank when that date is null.
                    slsj = DateUtils.formatTime(sqxx.getCreateDate(), DateUtils.DATETIME_FORMAT);
                }
                zl = sqxx.getZl();
                HashMap fwMap = new HashMap();
                fwMap.put("slbh", sqxx.getSlbh());
                fwMap.put("sqid", sqxx.getSqid());
                // The building area comes from the first house record found by slbh and sqid, and
                // it stays blank when none exists.
                GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                if (fwxx != null) {
                    jzmj = fwxx.getJzmj();
                }
                Map searchSfssxxMap = Maps.newHashMap();
                searchSfssxxMap.put("nwslbh", slbh);
                // Fee records are looked up by the slbh argument as nwslbh, while the house record
                // above is looked up by the slbh and sqid of the chosen sqxx.
                List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                        Map searchSfxxMap = Maps.newHashMap();
                        searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                        List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                        if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                            for (WctJyDjxx sfxx : wctJySfxxList) {
                                // Only fee records whose qlrlb is "1" produce fee rows and count
                                // toward the total.
                                if (StringUtils.equals("1", sfxx.getQlrlb())) {

                                    Map searchSfxxmxMap = Maps.newHashMap();
                                    searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                                    searchSfxxmxMap.put("slbh", sfxx.getSlbh());

                                    List<WctJyJfxx> sfxxmxTempList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);

                                    for (WctJyJfxx wctJyJfxx : sfxxmxTempList) {
                                        FdcqDzxx bdcsfxm = new FdcqDzxx();
                                        List<XmlData> xmlDataList = new ArrayList();
                                        // The payer name is chosen by the qlrlb of the enclosing
                                        // sfssxx record, not the fee record. Value "1" prints the
                                        // joined rights-holder names, and anything else prints the
                                        // obligor names.
                                        xmlDataList.add(pushWordYqSaveService.zzData("jkf", "String", StringUtils.equals("1", wctJySfssxx.getQlrlb()) ? qlrmc : ywrmc));
                                        xmlDataList.add(pushWordYqSaveService.zzData("sfxmmc", "String", wctJyJfxx.getSfxmmc()));
                                        xmlDataList.add(pushWordYqSaveService.zzData("jkjs", "String", wctJyJfxx.getSl()));
                                        // A blank share defaults to 100, and a percent sign is
                                        // appended, so "50" prints as "50%".
                                        xmlDataList.add(pushWordYqSaveService.zzData("bl", "String", (StringUtils.isNotBlank(wctJyJfxx.getSfbl()) ? wctJyJfxx.getSfbl() : "100") + "%"));
                                        xmlDataList.add(pushWordYqSaveService.zzData("sfje", "String", String.valueOf(wctJyJfxx.getHsje())));
                                        xmlDataList.add(pushWordYqSaveService.zzData("sfdwmc", "String", String.valueOf(wctJySfssxx.getZsdwmc())));
                                        bdcsfxm.setXmlDataList(xmlDataList);
                                        bdcsfxm.setId(wctJyJfxx.getJfxxid());
                                        djfRow.add(bdcsfxm);
                                    }

                                    // This running sum covers every qlrlb "1" fee record across
                                    // all sfssxx records of the slbh. It is added once per fee
                                    // record, not once per fee row, and the same amount feeds both
                                    // the numeric and the written-out total.
                                    qlrywrsfhjxx += sfxx.getHj();
                                }
                            }
                        }

                        // A tax record is tied to a party by comparing its nsrsbh with the party's
                        // decrypted ID number. Each party is compared in turn, so a record whose
                        // number appears on two parties is read twice.
                        List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                        for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                            for (Qlr qlr : qlrList) {
                                // match the tax record to the party by decrypted ID number
                                if (StringUtils.equals(wctJyHsxx.getNsrsbh(),AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY))) {
                                    Map hsxxHashMap = new HashMap();
                                    hsxxHashMap.put("hsxxid", wctJyHsxx.getHsxxid());
                                    List<WctJyHsxxmx> wctJyHsxxmxTempList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                                    for (WctJyHsxxmx wctJyHsxxmx : wctJyHsxxmxTempList) {

                                        String mxzl = wctJyHsxxmx.getMxzl();
                                        String mxzlMc = wctJyHsxxmx.getMxzlmc();
                                        // The tax detail rows are matched on either the code in
                                        // mxzl or the Chinese name in mxzlmc, so a row carrying
                                        // only one of them still lands in its slot. Each match
                                        // overwrites the slot instead of adding to it, so when
                                        // several records or parties match, the last row read
                                        // wins.
                                        if (StringUtils.equals("10101", mxzl) || StringUtils.equals("增值税", mxzlMc)) {
                                            ynsezzs = wctJyHsxxmx.getYnse();
                                            jmsezzs = wctJyHsxxmx.getJmse();
                                            sjnsezzs = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("30203", mxzl) || StringUtils.equals("教育费附加", mxzlMc)) {
                                            ynsejyf = wctJyHsxxmx.getYnse();
                                            jmsejyf = wctJyHsxxmx.getJmse();
                                            sjnsejyf = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("30216", mxzl) || StringUtils.equals("地方教育附加", mxzlMc)) {
                                            ynsedfjy = wctJyHsxxmx.getYnse();
                                            jmsedfjy = wctJyHsxxmx.getJmse();
                                            sjnsedfjy = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("10109", mxzl) || StringUtils.equals("城市维护建设税", mxzlMc)) {
                                            ynsecswh = wctJyHsxxmx.getYnse();
                                            jmsecswh = wctJyHsxxmx.getJmse();
                                            sjnsecswh = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("10106", mxzl) || StringUtils.equals("个人所得税", mxzlMc)) {
                                            ynsegrsd = wctJyHsxxmx.getYnse();
                                            jmsegrsd = wctJyHsxxmx.getJmse();
                                            sjnsegrsd = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("10119", mxzl) || StringUtils.equals("契税", mxzlMc)) {
                                            ynseqs = wctJyHsxxmx.getYnse();
                                            jmseqs = wctJyHsxxmx.getJmse();
                                            sjnseqs = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("10111", mxzl) || StringUtils.equals("印花税", mxzlMc)) {
                                            ynseyhs = wctJyHsxxmx.getYnse();
                                            jmseyhs = wctJyHsxxmx.getJmse();
                                            sjnseyhs = wctJyHsxxmx.getSjnse();
                                        }
                                    }
                                    // Totals go to the obligor fields for qlrlx "2" and to the
                                    // rights-holder fields for qlrlx "1". As with the details, a
                                    // later match replaces an earlier one. A party with any other
                                    // type contributes only its detail rows.
                                    if (StringUtils.equals("2",qlr.getQlrlx())){
                                        ynsehjywr = wctJyHsxx.getYnsehj();
                                        jmsehjywr = wctJyHsxx.getJmsehj();
                                        sjyzseywr = wctJyHsxx.getSjyzhj();
                                    }
                                    if (StringUtils.equals("1",qlr.getQlrlx())){
                                        ynsehjqlr = wctJyHsxx.getYnsehj();
                                        jmsehjqlr = wctJyHsxx.getJmsehj();
                                        sjyzhjqlr = wctJyHsxx.getSjyzhj();
                                    }
                                }
                            }
                        }
                    }
                }
                // The fee table keeps the id "bdcsfxm" and its rows only when sqxxList is not
                // empty. Otherwise the page still gets one detail entry with no rows and no id.
                djfDetail.setRow(djfRow);
                djfDetail.setId("bdcsfxm");
            }
            dataSourceDataList.add(pushWordYqSaveService.zzData("xzqh", "String", xzqhmc));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ywrmc", "String", ywrmc));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ywrzjh", "String", ywrzjh));
            dataSourceDataList.add(pushWordYqSaveService.zzData("qlrmc", "String", qlrmc));
            dataSourceDataList.add(pushWordYqSaveService.zzData("qlrzjh", "String", qlrzjh));
            dataSourceDataList.add(pushWordYqSaveService.zzData("slsj", "String", slsj));
            dataSourceDataList.add(pushWordYqSaveService.zzData("zl", "String", zl));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jzmj", "String", jzmj));

            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsezzs", "String", String.valueOf(ynsezzs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsejyf", "String", String.valueOf(ynsejyf)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsedfjy", "String", String.valueOf(ynsedfjy)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsecswh", "String", String.valueOf(ynsecswh)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsegrsd", "String", String.valueOf(ynsegrsd)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsehjywr", "String", String.valueOf(ynsehjywr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsezzs", "String", String.valueOf(jmsezzs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsejyf", "String", String.valueOf(jmsejyf)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsedfjy", "String", String.valueOf(jmsedfjy)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsecswh", "String", String.valueOf(jmsecswh)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsegrsd", "String", String.valueOf(jmsegrsd)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsehjywr", "String", String.valueOf(jmsehjywr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsezzs", "String", String.valueOf(sjnsezzs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsejyf", "String", String.valueOf(sjnsejyf)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsedfjy", "String", String.valueOf(sjnsedfjy)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsecswh", "String", String.valueOf(sjnsecswh)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsegrsd", "String", String.valueOf(sjnsegrsd)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjyzseywr", "String", String.valueOf(sjyzseywr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("ynseqs", "String", String.valueOf(ynseqs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynseyhs", "String", String.valueOf(ynseyhs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsehjqlr", "String", String.valueOf(ynsehjqlr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("jmseqs", "String", String.valueOf(jmseqs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmseyhs", "String", String.valueOf(jmseyhs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsehjqlr", "String", String.valueOf(jmsehjqlr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnseqs", "String", String.valueOf(sjnseqs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnseyhs", "String", String.valueOf(sjnseyhs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjyzhjqlr", "String", String.valueOf(sjyzhjqlr)));

            // BigDecimal.valueOf takes the double's shortest decimal form, so a sum of 1250.5
            // reaches the converter as exactly 1250.5.
            BigDecimal decimalD = BigDecimal.valueOf(qlrywrsfhjxx);
            String qlrywrsfhjdx = NumberToCnUtil.number2CNMontrayUnit(decimalD);
            dataSourceDataList.add(pushWordYqSaveService.zzData("qlrywrsfhjdx", "String", String.valueOf(qlrywrsfhjdx)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("qlrywrsfhjxx", "String", String.valueOf(qlrywrsfhjxx)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("slbh", "String", slbh));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ewm", "String", jkm));

            detail.add(djfDetail);
            officeXmlPage.setDetail(detail);
            officeXmlPage.setData(dataSourceDataList);
            officeDataToPrintXml.setPage(officeXmlPage);

        }
        return officeDataToPrintXml;
    }

    /**
     * Returns the first non-blank ywxtslbh among the records with this slbh. It throws "200211"
     * when no record exists and "0001" when all values are blank.
     */
    private String getYwxtslbhBySlbh(String slbh) {
        String code = "0000";
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211");
        }
        String ywxtslbh = "";
        for (Sqxx sqxx : sqxxList) {
            if (StringUtils.isBlank(ywxtslbh) && StringUtils.isNotBlank(sqxx.getYwxtslbh())) {
                ywxtslbh = sqxx.getYwxtslbh();
            }
        }
        if (StringUtils.isBlank(ywxtslbh)) {
            logger.error("ywxtslbh为空,slbh:" + slbh);
            throw new WwException("0001");
        }
        return ywxtslbh;
    }

    /**
     * The configured key is resolved through placeholders before the token request. A blank token
     * throws "0014", so callers never receive a blank value.
     */
    private String getYkqToken() {
        logger.info("ykq.scdd.url.token.keyykq.scdd.url.token.key=" + AppConfig.getProperty("ykq.scdd.url.token.key"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.scdd.url.token.key")));
        if (StringUtils.isBlank(accessToken)) {
            throw new WwException("0014");
        }
        return accessToken;
    }


    @Override
    public Map assembleRqjfmxResult(List<YkqJfmxModel> data) {
        if (CollectionUtils.isEmpty(data)) {
            return null;
        }
        Map result = Maps.newHashMap();
        List<HlmJfmxModel> hlmJfmxModelList = new ArrayList<>();
        BigDecimal ze = BigDecimal.valueOf(0);
        BigDecimal qlrywrze = BigDecimal.valueOf(0);
        StringBuilder jfrAll = new StringBuilder();
        Boolean sfczyjf = false;
        Boolean sfczwjf = false;
        boolean sfWhy = false;
        Integer jfzt = 0;
        // True only for these eight unit codes. It switches status handling to the per-item
        // dictionary lookup, ordering by category, and the application record's status.
        boolean yzSftjdq = StringUtils.equals("320925", Constants.register_dwdm)
                || StringUtils.equals("320921", Constants.register_dwdm)
                || StringUtils.equals("320922", Constants.register_dwdm)
                || StringUtils.equals("320981", Constants.register_dwdm)
                || StringUtils.equals("320700", Constants.register_dwdm)
                || StringUtils.equals("320800", Constants.register_dwdm)
                || StringUtils.equals("321283", Constants.register_dwdm)
                || StringUtils.equals("321200", Constants.register_dwdm);
        for (YkqJfmxModel jfmxModel : data) {
            LOGGER.info("assembleRqjfmxResult jfmxModel:{}", JSON.toJSONString(jfmxModel));
            HlmJfmxModel hlmJfmxModel = PublicUtil.getBeanByJsonObj(jfmxModel, HlmJfmxModel.class);
            if (Boolean.TRUE.equals(yzSftjdq)) {
                String jfztdm = jfmxModel.getJfzt();
                GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztdm, "");
                if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                    hlmJfmxModel.setJfzt(jfztGxYyZdDz.getDm());
                    hlmJfmxModel.setJfztmc(jfztGxYyZdDz.getMc());
                }
            } else {
                // Each item overwrites jfzt, so the last item's status stays unless the summary
                // below replaces it.
                result.put("jfzt", jfmxModel.getJfzt());
                LOGGER.info("assembleRqjfmxResult result:{}", JSON.toJSONString(result));
            }
            BigDecimal sfsshj = BigDecimal.valueOf(0);
            List<JfmxSfxxModel> bdcSfxxDTOS = jfmxModel.getBdcSfxxDTOS();
            List<HlwSfxxModel> sfxxModelList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(bdcSfxxDTOS)) {
                for (JfmxSfxxModel sfxxModel : bdcSfxxDTOS) {
                    HlwSfxxModel hlwSfxxModel = PublicUtil.getBeanByJsonObj(sfxxModel.getBdcSlSfxxDO(), HlwSfxxModel.class);
                    hlwSfxxModel.setSfzt(ConstantsUtil.getHlwJfztByYkqJfzt(hlwSfxxModel.getSfzt()));
                    hlwSfxxModel.setSfztmc(ConstantsUtil.getJfztMc(hlwSfxxModel.getSfzt()));
                    hlwSfxxModel.setJfxxList(sfxxModel.getBdcSlSfxmDOS());
                    sfxxModelList.add(hlwSfxxModel);
                    if (StringUtils.isNotBlank(sfxxModel.getBdcSlSfxxDO().getHj())) {
                        // The per-item total adds fee hj, tax sjyzhj and maintenance fund hj. For
                        // example, "120.5" + "30" + "0" = 150.5. A non-numeric amount throws
                        // NumberFormatException.
                        sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(sfxxModel.getBdcSlSfxxDO().getHj())));
                    }
                }

                hlmJfmxModel.setDjsfxxList(sfxxModelList);
            }

            List<JfmxSwxxModel> bdcSwxxDTOS = jfmxModel.getBdcSwxxDTOS();
            List<HlwHsxxModel> djsfxxList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(bdcSwxxDTOS)) {
                for (JfmxSwxxModel swxxModel : bdcSwxxDTOS) {
                    HlwHsxxModel hlwHsxxModel = PublicUtil.getBeanByJsonObj(swxxModel.getBdcSlHsxxDO(), HlwHsxxModel.class);
                    hlwHsxxModel.setHsxxmxList(swxxModel.getBdcSlHsxxMxDOList());
                    djsfxxList.add(hlwHsxxModel);
                    if (StringUtils.isNotBlank(swxxModel.getBdcSlHsxxDO().getSjyzhj())) {
                        sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(swxxModel.getBdcSlHsxxDO().getSjyzhj())));
                    }
                }
                hlmJfmxModel.setHsxxList(djsfxxList);
            }

            List<JfmxSqr> bdcSlSqrDOS = jfmxModel.getBdcSlSqrDOS();//缴费人信息
            if (CollectionUtils.isNotEmpty(bdcSlSqrDOS)) {
                hlmJfmxModel.setSqrList(bdcSlSqrDOS);
                StringBuilder jfrmc = new StringBuilder();
                StringBuilder jfrzjh = new StringBuilder();
                for (JfmxSqr sqr : bdcSlSqrDOS) {
                    // Each name gets a leading comma, and the first comma is removed afterwards.
                    // For example, ",A,B" becomes "A,B". A null name is appended as the text
                    // "null".
                    jfrmc.append(",").append(sqr.getSqrmc());
                    jfrzjh.append(",").append(sqr.getZjh());
                    jfrAll.append(",").append(sqr.getSqrmc());
                }
                hlmJfmxModel.setJfrmc(jfrmc.toString().replaceFirst(",", ""));
                hlmJfmxModel.setJfrzjh(jfrzjh.toString().replaceFirst(",", ""));
            }

            List<JfmxWxjjModel> bdcWxjjDTOS = jfmxModel.getBdcWxjjxxDTOS();
            List<HlwWxjjModel> wxjjList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(bdcWxjjDTOS)) {
                for (JfmxWxjjModel jfmxWxjjModel : bdcWxjjDTOS) {
                    HlwWxjjModel hlwWxjjModel = PublicUtil.getBeanByJsonObj(jfmxWxjjModel.getBdcSlWxjjxxDO(), HlwWxjjModel.class);
                    hlwWxjjModel.setWxjjMxList(jfmxWxjjModel.getBdcSlWxjjxmDOS());
                    hlwWxjjModel.setSfzt(ConstantsUtil.getHlwJfztByYkqJfzt(hlwWxjjModel.getSfzt()));
                    hlwWxjjModel.setSfztmc(ConstantsUtil.getJfztMc(hlwWxjjModel.getSfzt()));
                    wxjjList.add(hlwWxjjModel);
                    if (StringUtils.isNotBlank(jfmxWxjjModel.getBdcSlWxjjxxDO().getHj())) {
                        sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(jfmxWxjjModel.getBdcSlWxjjxxDO().getHj())));
                    }
                }
                hlmJfmxModel.setWxjjList(wxjjList);
            }
            // Only categories 1 and 2 go into qlrywrze, while ze below counts every item. For
            // example, items of 150.5 (category 1) and 20 (category 3) give ze 170.5 and qlrywrze
            // 150.5.
            if (StringUtils.equals("1", jfmxModel.getQlrlb()) || StringUtils.equals("2", jfmxModel.getQlrlb())) {
                qlrywrze = qlrywrze.add(sfsshj);
            }
            hlmJfmxModel.setJfrlx(jfmxModel.getQlrlb());
            hlmJfmxModel.setSfsshj(sfsshj);
            hlmJfmxModelList.add(hlmJfmxModel);
            ze = ze.add(sfsshj);
            // Every branch sets at least one flag. Blank, 1, 7 and 5 count as unpaid; 2, 6 and 4
            // count as paid; 9 sets only sfWhy; any other code counts as both paid and unpaid.
            if (StringUtils.isBlank(jfmxModel.getJfzt()) || StringUtils.equals("1", jfmxModel.getJfzt()) || StringUtils.equals("7", jfmxModel.getJfzt()) || StringUtils.equals("5", jfmxModel.getJfzt())) {
                sfczwjf = true;
            } else if (StringUtils.equals("2", jfmxModel.getJfzt()) || StringUtils.equals("6", jfmxModel.getJfzt()) || StringUtils.equals("4", jfmxModel.getJfzt())) {
                sfczyjf = true;
            } else if (StringUtils.equals("9", jfmxModel.getJfzt())) {
                sfWhy = true;
            } else {
                sfczyjf = true;
                sfczwjf = true;
            }
        }
        if (Boolean.TRUE.equals(yzSftjdq) && CollectionUtils.isNotEmpty(hlmJfmxModelList)) {
            //按权利人类别升序排列，类别为空的按3处理
            hlmJfmxModelList = hlmJfmxModelList.stream().sorted((e1, e2) -> {
                // Blank categories sort as 3, after 1 and 2. A non-numeric category throws
                // NumberFormatException. Stream sorting of a list is stable, so items in the same
                // category keep their input order.
                int qlrlb1 = StringUtils.isNotBlank(e1.getQlrlb()) ? Integer.parseInt(e1.getQlrlb()) : 3;
                int qlrlb2 = StringUtils.isNotBlank(e2.getQlrlb()) ? Integer.parseInt(e2.getQlrlb()) : 3;
                return Integer.compare(qlrlb1, qlrlb2);
            }).collect(Collectors.toList());
        }
        LOGGER.info("assembleRqjfmxResult hlmJfmxModelList:{}", JSON.toJSONString(hlmJfmxModelList));
        result.put("jfrxx", hlmJfmxModelList);
        //单位代码不在same.dwdm.enum.ah配置中时，按各缴费人的缴费状态汇总
        if (!(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah"))
                && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm))) {
            // sfWhy wins over everything else, so one item with status 9 makes the summary "7".
            // Otherwise, mixed items give "5", only unpaid gives "0" and only paid gives "1".
            if (sfWhy) {
                result.put("jfzt", "7");
                result.put("jfztMc", ConstantsUtil.getJfztMc("7"));
            } else if (sfczwjf && sfczyjf) {
                result.put("jfzt", "5");
                result.put("jfztMc", "部分缴费");
            } else if (sfczwjf && !sfczyjf) {
                result.put("jfzt", "0");
                result.put("jfztMc", "未缴费");
            } else if (!sfczwjf && sfczyjf) {
                result.put("jfzt", "1");
                result.put("jfztMc", "已缴费");
            }
        }
        // The first item's slbh is used for the application and payment lookups. All items are
        // assumed to belong to the same application.
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(data.get(0).getSlbh());
        LOGGER.info("assembleRqjfmxResult result2:{}", JSON.toJSONString(result));
        // The default is an empty string, replaced only by the first payment record's non-blank
        // code.
        result.put("jksbm", "");
        GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
        gxYySqxxJkxx.setSlbh(data.get(0).getSlbh());
        List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
        if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList) && StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJksbm())) {
            result.put("jksbm", gxYySqxxJkxxList.get(0).getJksbm());
        }
        LOGGER.info("assembleRqjfmxResult result3:{}", JSON.toJSONString(result));
        LOGGER.info("assembleRqjfmxResult yzSftjdq:{}", JSON.toJSONString(yzSftjdq));
        //按字典转换汇总后的缴费状态
        if (Boolean.FALSE.equals(yzSftjdq)) {
            String jfztdm = CommonUtil.formatEmptyValue(result.get("jfzt"));
            GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztdm, "");
            if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                result.put("jfzt", jfztGxYyZdDz.getDm());
                result.put("jfztMc", jfztGxYyZdDz.getMc());
            }
        }
        String sqlxdm = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            sqlxdm = sqxxList.get(0).getSqlx();

            String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
            // Configured application types get a link keyed by slbh with xtType=hlw. All other
            // types get a link keyed by ywxtslbh.
            boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
            if (Boolean.TRUE.equals(sqlxYz)) {
                result.put("ewmUrl", AppConfig.getProperty("estateplat.gw.ykq") + "/rest/v1.0/interface/getqrcodepay?nwslbh=" + sqxxList.get(0).getSlbh() + "&username=" + AppConfig.getProperty("ykq.token.username") + "&xtType=hlw");
            } else {
                result.put("ewmUrl", AppConfig.getProperty("estateplat.gw.ykq") + "/rest/v1.0/interface/getqrcodepay?nwslbh=" + sqxxList.get(0).getYwxtslbh() + "&username=" + AppConfig.getProperty("ykq.token.username"));
            }
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            if (sqlx != null) {
                result.put("sqlxmc", sqlx.getMc());
            }

            String swzt = sqxxList.get(0).getSwzt();
            String jfztdmSqxx = sqxxList.get(0).getJfzt();
            // For the listed units the final status comes from the first application record,
            // replacing the per-item values. If no record is found, these units get no jfzt key at
            // all.
            if (Boolean.TRUE.equals(yzSftjdq)) {
                //缴费状态取申请信息中的缴费状态
                result.put("jfzt", jfztdmSqxx);
                result.put("jfztMc", ConstantsUtil.getJfztMc(jfztdmSqxx));
            }
            result.put("swzt", swzt);
            result.put("swztmc", ConstantsUtil.getSwztmc(swzt));
        }

        result.put("jnhj", ze);
        result.put("qlrywrze", qlrywrze);
        result.put("qlrmc", jfrAll.toString().replaceFirst(",", ""));
        LOGGER.info("assembleRqjfmxResult result4:{}", JSON.toJSONString(result));
        return result;
    }

    /**
     * @param data
     * @param map
     * 更新缴款状态和缴款识别码
     */
    @Override
    public void updateJkzt(List<YkqJfmxModel> data, Map map) {
        // Only the first matching payment record is updated, and nothing happens when none exists.
        // data must not be empty. A blank code on the first item sets jkzt "0" and leaves the
        // stored code unchanged.
        GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
        gxYySqxxJkxx.setSlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
        List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
        if(CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
            gxYySqxxJkxx = gxYySqxxJkxxList.get(0);
            if (StringUtils.isBlank(data.get(0).getJksbm())) {
                gxYySqxxJkxx.setJkzt("0");
            } else {
                gxYySqxxJkxx.setJkzt("1");
                gxYySqxxJkxx.setJksbm(data.get(0).getJksbm());
            }
            gxYySqxxJkxxService.updateGxYySqxxJkxx(gxYySqxxJkxx);
        }
    }
    /**
     * @param slbh
     * @return
     * 生成支付二维码链接
     */
    @Override
    public String getqrcodepay(String slbh) {
        // Returns an empty string when the link URL is not configured. A missing token throws
        // WwException from getYkqToken.
        StringBuilder redirectUrl = new StringBuilder();
        String getqrcodepayUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.getqrcodepay.url"));
        if (StringUtils.isBlank(getqrcodepayUrl)) {
            return redirectUrl.toString();
        }
        String token = getYkqToken();
        if (StringUtils.isBlank(token)) {
            return redirectUrl.toString();
        }
        // Example: base?token=T&nwslbh=S.
        redirectUrl.append(getqrcodepayUrl).append("?token=")
                .append(token).append("&nwslbh=")
                .append(slbh);
        //生成链接时将缴费状态更新为5
        try {
            HashMap updateMap = Maps.newHashMap();
            updateMap.put("jfzt","5");
            if(StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340300")){
                updateMap.put("slbh",slbh);
                sqxxService.updateSqxxJfztBySlbh(updateMap);
            } else{
                updateMap.put("ywxtslbh",slbh);
                sqxxService.updateSqxxJfztByYwxtslbh(updateMap);
            }
        } catch (Exception e) {
            logger.info("更新缴费状态失败："+ slbh);
        }
        return redirectUrl.toString();
    }

    /**
     * Posts the strings from the request data to the ykq order notice URL, with the token appended
     * as a query parameter. When whole.test.data is "true", a fixed response is parsed instead and
     * no token is fetched.
     */
    @Override
    public List<Map> selectJfDdxxtzList(RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<String> data = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), String.class);
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());
        params.put("data", data);
        String wholeTestData = AppConfig.getProperty("whole.test.data");
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.ddxxTz.url")) + "?token=";
        Map result = null;
        if (StringUtils.equals("true", wholeTestData)) {
            LOGGER.info("jsonStr:{},url:{}", JSON.toJSONString(params), url.trim());
            String jsonString = "{\"head\":{\"msg\":\"成功\",\"returncode\":\"0000\",\"statusCode\":\"0000\"},\"data\":[{\"jffsMc\":\"网页\",\"ddzt\":\"1\",\"ddje\":80,\"nwslbh\":\"20211119141334646\",\"ddbh\":\"202111191413346462021112316313100\",\"ddztMc\":\"激活\",\"ddsj\":\"2021-11-23T08:31:35.000+0000\"}]}";
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            result = gson.fromJson(jsonString, map.getClass());
        } else {
            String accessToken = getYkqToken();
            result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        }
        // A missing response, a missing head, or a head with neither code key all raise "61003".
        // Any other code except "0000" is raised as that code itself.
        if (result == null) {
            throw new WwException("61003");
        }
        Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (head == null) {
            throw new WwException("61003");
        }
        if (!head.containsKey("returncode") && !head.containsKey("statusCode")) {
            throw new WwException("61003");
        }
        // returncode wins over statusCode whenever it is not blank.
        code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ?
                CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
        if (!StringUtils.equals("0000", code)) {
            throw new WwException(code);
        }
        List<Map> resultData = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
        // Each row gets ywxtslbh copied from nwslbh, and ddsj is reformatted to "yyyy-MM-dd
        // HH:mm:ss". Rows with blank values are left unchanged.
        for (Map map : resultData) {
            String nwslbh = CommonUtil.formatEmptyValue(map.get("nwslbh"));
            String ddsj = CommonUtil.formatEmptyValue(map.get("ddsj"));
            if (StringUtils.isNotBlank(nwslbh)) {
                map.put("ywxtslbh", nwslbh);
            }
            if (StringUtils.isNotBlank(ddsj)) {
                map.put("ddsj", cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(
                        cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(ddsj), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        return resultData;
    }

    /**
     * Returns one page of payment records with the total count. The query parameters are cached so
     * the same query can be rerun later by excelId.
     */
    @Override
    public Map selectJfxxTzList(HashMap<String, String> map) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            // Without paging parameters, the first page of 10 rows is used.
            pageable = PageRequest.of(0, 10);
        }
        String id = PublicUtil.hex32();
        // The key lives Constants.session_expire minutes, and the timeout is passed in seconds
        // (×60, e.g. 30 → 1800). It is written even when the page comes back empty, but excelId is
        // returned only when rows exist.
        redisUtils.set("EXCEL:" + id, map, Constants.session_expire * 60L);
        Page<Map> list = repository.selectPaging("selectJfxxTzListByPage", map, pageable);
        if (CollectionUtils.isNotEmpty(list.getRows())) {
            resultMap.put("excelId", id);
        }
        resultMap.put("ddxxList", list.getRows());
        resultMap.put("totalNum", list.getRecords());
        return resultMap;
    }

    /**
     * Applies a payment status notice for one business number. The path is chosen by region code:
     * the split tax source path, the general path, or the order based path for the three excluded
     * codes. Incoming jfzt "2" means paid and "3" means failed.
     */
    @Override
    public void jfztTz(String ywxtslbh, String qlrlb, String jfzt, String ddbh) {

        Map map = Maps.newHashMap();
        Sqxx gxYySqxx = sqxxService.getSqxxZyBySlbh(ywxtslbh);

        //判断是否分税源
        String jkfs = "";
        String sqlxdm = "";
        String jyuuid = "";
        if (gxYySqxx != null) {
            jkfs = gxYySqxx.getJkfs();
            sqlxdm = gxYySqxx.getSqlx();
            jyuuid = gxYySqxx.getJyid();
        }
        // The split tax source path runs only when Constants.register_dwdm is "320700", jkfs is
        // "1" and sqlx is one of the four listed codes. A missing Sqxx leaves all three blank, so
        // the flag is false.
        boolean flag = StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals("1", jkfs)
                && (StringUtils.equals("2000420", sqlxdm) || StringUtils.equals("19", sqlxdm)
                || StringUtils.equals("641448", sqlxdm) || StringUtils.equals("641447", sqlxdm));
        if (flag) {
            WctJySfssxx sfssxx = new WctJySfssxx();
            sfssxx.setNwslbh(ywxtslbh);
            sfssxx.setQlrlb(qlrlb);
            // The incoming jfzt is remapped for WCT_JY_SFSSXX. "2" stays "2", "3" becomes "1", and
            // "1" or any other value becomes "0".
            sfssxx.setJfzt("0");
            if (StringUtils.equals("1", jfzt)) {
                sfssxx.setJfzt("0");
            }
            if (StringUtils.equals("2", jfzt)) {
                sfssxx.setJfzt("2");
            }
            if (StringUtils.equals("3", jfzt)) {
                sfssxx.setJfzt("1");
            }
            //缴费状态通知更新wct_jy_sfssxx
            LOGGER.info("缴费状态通知v2/ykqjfModel/jfztTz:{}", JSON.toJSONString(sfssxx));
            wctJySfssxxDao.updateWctJySfssxxJfzt(sfssxx);
            //判断wct_jy_sfssxx是否全部付款
            Map searchSfssxxMap = Maps.newHashMap();
            searchSfssxxMap.put("nwslbh", ywxtslbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                LOGGER.info("缴费状态通知v2/ykqjfModel/jfztTz,获取WCT_JY_SFSSXX:{}", JSON.toJSONString(wctJySfssxxList));
                // Sets the overall status for GX_YY_SQXX. It is "1" when every row has jfzt "2",
                // "7" when some rows do, and "0" when none do. For example, rows "2","0" give "7",
                // and rows "2","2" give "1".
                map.put("jfzt", "0");
                Boolean yjfYzSlbh = true;
                for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                    if (!StringUtils.equals(wctJySfssxx.getJfzt(), "2")) {
                        yjfYzSlbh = false;
                    }
                    if (StringUtils.equals(wctJySfssxx.getJfzt(), "2")) {
                        map.put("jfzt", "7");
                    }
                }
                if (Boolean.TRUE.equals(yjfYzSlbh)) {
                    map.put("jfzt", "1");
                }
                //更新GX_YY_SQXX.JFZT
                map.put("slbh", ywxtslbh);
                LOGGER.info("缴费状态通知v2/ykqjfModel/jfztTz,更新GX_YY_SQXX.JFZT:{}", JSON.toJSONString(map));
                sqxxService.updateSqxxJfztBySlbh(map);
                //全部已缴费时异步推送登记
                if (Boolean.TRUE.equals(yjfYzSlbh)) {
                    LOGGER.info("缴费状态通知v2/ykqjfModel/jfztTz,异步推送登记:{}", ywxtslbh);
                    applyModelService.ybts(ywxtslbh);
                }
            }
        } else if (!StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340300") && !StringUtils.equals(AppConfig.getProperty("register.dwdm"), "321200") && !StringUtils.equals("320600", Constants.register_dwdm)) {
            map.put("jfztsj", new Date());
            map.put("ywxtslbh", ywxtslbh);
            // Failure "3" is stored as "7" and success "2" is stored as "1". Any other value
            // updates nothing on this path.
            if (StringUtils.equals("3", jfzt)) {
                //缴费失败
                map.put("jfzt", "7");
                sqxxService.updateSqxxJfztByYwxtslbh(map);
            } else if (StringUtils.equals("2", jfzt)) {
                map.put("jfzt", "1");
                sqxxService.updateSqxxJfztByYwxtslbh(map);
                //添加一卡清查询接口判断是否调三要素和完税证明接口
                String ykqGetSys = AppConfig.getProperty("ykq.gx.hlw.jhfzt.getsys");
                String ykqGetSysTsjk = AppConfig.getProperty("ykq.gx.hlw.jhfzt.getsys.tsjk");
                String ykqGetSysTsjkWszt = AppConfig.getProperty("ykq.gx.hlw.jhfzt.getsys.tsjk.getwszt");
                // For "340122" only, the tax payment row keyed by slbh is updated if present and
                // inserted with a new 32 character id if not. jkzt is "1" only when jfzt is "1",
                // otherwise "0".
                if (StringUtils.equals("340122", Constants.register_dwdm)) {
                    //保存或更新GxYySqxxJkxx
                    GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                    gxYySqxxJkxx.setSlbh(ywxtslbh);
                    List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                    if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                        for (GxYySqxxJkxx jkxx : gxYySqxxJkxxList) {
                            jkxx = gxYySqxxJkxxList.get(0);
                            if (StringUtils.equals("1", jfzt)) {
                                jkxx.setJkzt("1");
                            } else {
                                jkxx.setJkzt("0");
                            }
                            gxYySqxxJkxxService.updateGxYySqxxJkxx(jkxx);
                        }
                    } else {
                        gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                        if (StringUtils.equals("1", jfzt)) {
                            gxYySqxxJkxx.setJkzt("1");
                        } else {
                            gxYySqxxJkxx.setJkzt("0");
                        }
                        gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                    }
                }
                LOGGER.info("jfztTz,slbh：{},sqlxdm:{},jyuuid{},ykq.gx.hlw.jhfzt.getsys:{},tsjk:{},getwszt:{}", ywxtslbh, sqlxdm, jyuuid, ykqGetSys, ykqGetSysTsjk, ykqGetSysTsjkWszt);
                // Starts a three step chain. Each step is gated by its own configured list of sqlx
                // codes through yzSqlx. The three element query must return bz "200", then
                // hlwTsjkmx must return "0000", then the stored jkzt must be "1" before
                // saveWsxxForBbDk runs. The chain needs both sqlx and jyid from Sqxx.
                if (StringUtils.isNoneBlank(sqlxdm, jyuuid)) {
                    Boolean yzXyb = false;
                    boolean sqlxYz = applyTsService.yzSqlx(ykqGetSys, sqlxdm);
                    if (Boolean.TRUE.equals(sqlxYz)) {
                        RequestJssysDataEntity requestJssysDataEntity = new RequestJssysDataEntity();
                        requestJssysDataEntity.setJyuuid(jyuuid);
                        requestJssysDataEntity.setYwsldh(ywxtslbh);
                        //调三要素查询接口
                        ResponseJssysDataEntity jssysDataEntity = querySwxtService.getDksys(requestJssysDataEntity);
                        if (jssysDataEntity != null) {
                            if (StringUtils.equals(jssysDataEntity.getBz(), "200")) {
                                yzXyb = true;
                            }
                        }
                    }
                    //验证申请类型是否需要推送缴库
                    if (Boolean.TRUE.equals(yzXyb)) {
                        // The flag is reset before each step, so it only carries that step's own
                        // success forward. A failed step skips all later ones.
                        yzXyb = false;
                        boolean sqlxYzTsjk = applyTsService.yzSqlx(ykqGetSysTsjk, sqlxdm);
                        if (Boolean.TRUE.equals(sqlxYzTsjk)) {
                            LOGGER.info("jfztTz,slbh：{},三要素查询接口,调取一卡清推送缴库接口", ywxtslbh);
                            Map dataMap = new HashMap();
                            dataMap.put("slbh", ywxtslbh);
                            String code = hlwTsjkmx(dataMap);
                            if (StringUtils.equals(code, "0000")) {
                                yzXyb = true;
                            }
                        }
                    }
                    if (Boolean.TRUE.equals(yzXyb)) {
                        yzXyb = false;
                        boolean sqlxYzTsjk = applyTsService.yzSqlx(ykqGetSysTsjkWszt, sqlxdm);
                        if (Boolean.TRUE.equals(sqlxYzTsjk)) {
                            LOGGER.info("jfztTz,slbh：{},三要素查询接口,调取一卡清推送缴库接口，获取完税状态", ywxtslbh);
                            //判断是否已完税
                            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                            gxYySqxxJkxx.setSlbh(ywxtslbh);
                            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                                // Only the first GxYySqxxJkxx row for the business number decides
                                // whether tax completion is saved.
                                String jkzt = gxYySqxxJkxxList.get(0).getJkzt();
                                if(StringUtils.equals(jkzt,"1")){
                                    applyModelService.saveWsxxForBbDk(ywxtslbh);
                                }
                            }else{
                                LOGGER.error("jfztTz,slbh：{},三要素查询接口,调取一卡清推送缴库接口，获取完税状态,GxYySqxxJkxx为空", ywxtslbh);
                            }

                        }
                    }
                }
            }
        } else {
            map.put("slbh", ywxtslbh);
            WctJyDdxx ddxx = new WctJyDdxx();
            ddxx.setDdbh(ddbh);
            if (StringUtils.equals("3", jfzt)) {
                //缴费失败
                if (StringUtils.equals("320600", Constants.register_dwdm)) {
                    WctJyDdxx yddxx = ddxxDao.getDdxxByBh(ddbh);
                    logger.info("原订单信息：" + JSON.toJSONString(yddxx));
                    if (yddxx == null) {
                        logger.info("未查询到订单信息，入参ywxtslbh=" + ywxtslbh + "   jfzt=" + jfzt + "  ddbh=" + ddbh);
                        return;
                    }
                    if (StringUtils.isBlank(yddxx.getSqid())) {
                        logger.info("获取的订单信息SQID为空，入参ywxtslbh=" + ywxtslbh + "   jfzt=" + jfzt + "  ddbh=" + ddbh);
                        return;
                    }
                    // For "320600", a failure notice is stored as paid "1" when the stored order
                    // already has jfzt "8", and as "7" otherwise. That one value is then copied to
                    // every applicant's sfssxx and djxx rows.
                    if (StringUtils.equals("8", yddxx.getJfzt())) {
                        map.put("jfzt", "1");
                        ddxx.setJfzt("1");
                    } else {
                        map.put("jfzt", "7");
                        ddxx.setJfzt("7");
                    }
                    // The update object carries only ddbh and jfzt. The stored order is read first
                    // because sqid comes from it.
                    ddxxDao.updateDdxx(ddxx);
                    Map sqrParmasmap = Maps.newHashMap();
                    sqrParmasmap.put("sqid", yddxx.getSqid());
                    List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParmasmap);
                    if (CollectionUtils.isEmpty(sqrList)) {
                        logger.info("未查询到申请人信息，sqid=" + yddxx.getSqid());
                        return;
                    }
                    sqrList.forEach(wctJySqrxx -> {
                        WctJySfssxx sfssxx = new WctJySfssxx();
                        sfssxx.setSfssxxid(wctJySqrxx.getSfssxxid());
                        sfssxx.setJfzt(CommonUtil.formatEmptyValue(map.get("jfzt")));
                        wctJySfssxxDao.updateWctJySfssxx(sfssxx);
                        Map wctJyDjxx = Maps.newHashMap();
                        wctJyDjxx.put("sfssxxid", wctJySqrxx.getSfssxxid());
                        wctJyDjxx.put("jfzt", CommonUtil.formatEmptyValue(map.get("jfzt")));
                        jyDjxxService.updateWctJyDjxxJfztBySfssxxid(wctJyDjxx);
                    });

                    // Sqxx is set to "1" only when every order with ddzt "1" for this slbh has
                    // jfzt "1". A count of 0 against an empty list also matches.
                    HashMap params = Maps.newHashMap();
                    params.put("slbh", ywxtslbh);
                    params.put("ddzt", "1");
                    List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(params);
                    int yjfDjs = 0;
                    if (CollectionUtils.isNotEmpty(ddxxList)) {
                        for (WctJyDdxx wctJyDdxx : ddxxList) {
                            if (StringUtils.equals(wctJyDdxx.getJfzt(), "1")) {
                                yjfDjs++;
                            }
                        }
                    }
                    if (yjfDjs == ddxxList.size()) {
                        map.put("jfzt", "1");
                        sqxxService.updateSqxxJfztBySlbh(map);
                    }
                } else {
                    map.put("jfzt", "7");
                    sqxxService.updateSqxxJfztBySlbh(map);
                }
            } else if (StringUtils.equals("2", jfzt)) {


                //缴费成功
                //更新为已交费
                map.put("jfzt", "1");
                // On success, Sqxx and the order are written before the order is reloaded. The
                // early returns below therefore leave those two updates in place while skipping
                // the applicant rows.
                sqxxService.updateSqxxJfztBySlbh(map);
                ddxx.setJfzt("1");
                // ddzt "0" takes the order out of the ddzt "1" set that the failure path counts.
                ddxx.setDdzt("0");
                //变更订单状态为已缴费
                ddxxDao.updateDdxx(ddxx);
                Map sqrParmasmap;
                List<WctJySqrxx> sqrList;
                // The order is reloaded by ddbh because the update object holds only ddbh, jfzt
                // and ddzt, not sqid.
                ddxx = ddxxDao.getDdxxByBh(ddbh);
                if (ddxx == null) {
                    logger.info("未查询到订单信息，入参ywxtslbh=" + ywxtslbh + "   jfzt=" + jfzt + "  ddbh=" + ddbh);
                    return;
                }
                if (StringUtils.isBlank(ddxx.getSqid())) {
                    logger.info("获取的订单信息SQID为空，入参ywxtslbh=" + ywxtslbh + "   jfzt=" + jfzt + "  ddbh=" + ddbh);
                    return;
                }
                sqrParmasmap = Maps.newHashMap();
                sqrParmasmap.put("sqid", ddxx.getSqid());
                sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParmasmap);
                if (CollectionUtils.isEmpty(sqrList)) {
                    logger.info("未查询到申请人信息，sqid=" + ddxx.getSqid());
                    return;
                }
                sqrList.forEach(wctJySqrxx -> {
                    WctJySfssxx sfssxx = new WctJySfssxx();
                    sfssxx.setSfssxxid(wctJySqrxx.getSfssxxid());
                    sfssxx.setJfzt("1");
                    wctJySfssxxDao.updateWctJySfssxx(sfssxx);
                    Map wctJyDjxx = Maps.newHashMap();
                    wctJyDjxx.put("sfssxxid", wctJySqrxx.getSfssxxid());
                    wctJyDjxx.put("jfzt", "1");
                    jyDjxxService.updateWctJyDjxxJfztBySfssxxid(wctJyDjxx);
                });
            }
        }
    }

    /**
     * 功能描述 生成二维码用于缴费-对接不动产登记
     *
     * @param map 缴费参数
     * @return 返回缴费地址
     */
    @Override
    public String getqrcodepayForDj(Map map) {
        // The default "0000" is replaced by the code read from the response head.
        String message = "0000";
        String token = getYkqToken();
        String qrUrl = AppConfig.getProperty("ykq.getqrcodepayForDj.url");
        qrUrl = AppConfig.getPlaceholderValue(qrUrl);
        qrUrl += "?token=";
        Map json = Maps.newHashMap();
        Map head = Maps.newHashMap();
        json.put("head", head);
        String xtType = AppConfig.getProperty("ykq.getqrcodepayForDj.xtType");
        // This writes xtType into the caller's map, so the caller sees the added key after the
        // call.
        map.put("xtType", xtType);
        json.put("data", map);
        // The token goes into the query string. A null response and, below, a null head or data
        // all raise 61003.
        Map result = publicModelService.getPostData(JSON.toJSONString(json), qrUrl + token, Map.class, null, null);
        if (result == null) {
            throw new WwException("61003");
        }
        // head is passed through getBeanByJsonObj into a Map so that returncode and statusCode can
        // be looked up by key.
        Map headm = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (headm == null) {
            throw new WwException("61003");
        }
        if (headm.containsKey("returncode") || headm.containsKey("statusCode")) {
            //returncode 优先，为空时取 statusCode，非0000即失败
            message = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(headm.get("returncode"))) ? CommonUtil.formatEmptyValue(headm.get("returncode")) : CommonUtil.formatEmptyValue(headm.get("statusCode"));
            // Because returncode is preferred, returncode "1001" with statusCode "0000" throws
            // 1001. A blank returncode with statusCode "0000" passes.
            if (!StringUtils.equals("0000", message)) {
                throw new WwException(message);
            }
        } else {
            // A head with neither code field is treated as a failure, not as success.
            throw new WwException("61003");
        }
        Map data = PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        if (data == null) {
            throw new WwException("61003");
        }
        // A missing or blank jfUrl counts as a failed call even though the head code was "0000".
        if (!data.containsKey("jfUrl") || (data.containsKey("jfUrl") && StringUtils.isBlank(CommonUtil.formatEmptyValue(data.get("jfUrl"))))) {
            throw new WwException("61003");
        }
        return CommonUtil.formatEmptyValue(data.get("jfUrl"));
    }

    /**
     * 功能描述 征收单位信息获取接口-对接不动产登记
     */
    @Override
    public void hqzsdwxx() {
        // The request body is fixed, with empty data and blank regionCode/orgid, so every call
        // sends the same payload.
        Map data = new HashMap(1);
        Map head = new HashMap(2);
        head.put("regionCode", "");
        head.put("orgid", "");
        Map jsonObject = Maps.newHashMap();
        jsonObject.put("data", data);
        jsonObject.put("head", head);
        String url = AppConfig.getProperty("ykq.hqzsdwxx.url");
        url += "?token=";
        String resultString = "";
        if (StringUtils.isNotBlank(url)) {
            url = AppConfig.getPlaceholderValue(url);
            String token = getYkqToken();
            resultString = publicModelService.httpClientPost(JSON.toJSONString(jsonObject), null, url + token, null, null);
        }
        // An empty or non-JSON response ends the sync quietly, with nothing written.
        if (PublicUtil.isJson(resultString)) {
            JSONObject parseObject = JSON.parseObject(resultString);
            // A call counts as successful when head and data are present and either code is
            // "0000". For example, returncode "1001" with statusCode "0000" still passes here. Any
            // other code ends the method without a log entry.
            boolean codeFlag = parseObject.getJSONObject("head") != null && parseObject.get("data") != null
                    && (StringUtils.equals("0000", parseObject.getJSONObject("head").getString("statusCode"))
                    || StringUtils.equals("0000", parseObject.getJSONObject("head").getString("returncode")));
            if (codeFlag) {
                Object dataJsonArray = parseObject.get("data");
                if (dataJsonArray instanceof JSONArray) {
                    List<YkqHqzsdwxxModel> ykqHqzsdwxxBs = JSON.parseArray(dataJsonArray.toString(), YkqHqzsdwxxModel.class);
                    // An empty list skips both the update and the insert, so stored rows stay as
                    // they were.
                    if (CollectionUtils.isNotEmpty(ykqHqzsdwxxBs)) {
                        List<GxYyZdDsf> zdDsfs = new ArrayList<>();
                        for (YkqHqzsdwxxModel ykqHqzsdwxxModel : ykqHqzsdwxxBs) {
                            GxYyZdDsf gxYyZdDsf = new GxYyZdDsf();
                            //主键
                            gxYyZdDsf.setId(PublicUtil.hex32());
                            //征收单位代码
                            gxYyZdDsf.setDm(ykqHqzsdwxxModel.getZsdwdm());
                            //征收单位名称
                            gxYyZdDsf.setMc(ykqHqzsdwxxModel.getZsdwmc());
                            //种类 ZSDW
                            gxYyZdDsf.setZdlx("ZSDW");
                            //数据来源
                            gxYyZdDsf.setSjly("YKQ");
                            //备注
                            gxYyZdDsf.setBz("");
                            //是否已删除 先默认未删除0
                            gxYyZdDsf.setIsDelete("0");
                            //创建时间
                            gxYyZdDsf.setCreateTime(new Date());
                            //更新时间
                            gxYyZdDsf.setUpdateTime(new Date());
                            //创建人
                            gxYyZdDsf.setCreateUser("");
                            //更新人
                            gxYyZdDsf.setUpdateUser("");
                            zdDsfs.add(gxYyZdDsf);
                        }
                        //更新现有数据
                        Map param = new HashMap(3);
                        param.put("zdlx", "ZSDW");
                        param.put("sjly", "YKQ");
                        param.put("updateTime", new Date());
                        // This update runs before the batch insert so its zdlx/sjly filter reaches
                        // only rows already stored. The new rows also carry ZSDW/YKQ, so running
                        // it after the insert would touch them too.
                        zdService.updateGxYyZdDsf(param);
                        zdService.saveGxYyZdDsfBatch(zdDsfs);
                    }
                } else if (dataJsonArray instanceof JSONObject) {
                    logger.error("hqzsdwxx 出参异常：" + resultString);
                } else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}" + resultString);
                }
            }
        }
    }

    /**
     * 功能描述 收费项目信息获取接口
     */
    @Override
    public void hqsfxmxx() {
        // The request body is the same fixed payload as in hqzsdwxx.
        Map data = new HashMap(1);
        Map head = new HashMap(2);
        head.put("regionCode", "");
        head.put("orgid", "");
        Map jsonObject = Maps.newHashMap();
        jsonObject.put("data", data);
        jsonObject.put("head", head);
        String url = AppConfig.getProperty("ykq.hqsfxmxx.url");
        url += "?token=";
        String resultString = "";
        if (StringUtils.isNotBlank(url)) {
            url = AppConfig.getPlaceholderValue(url);
            String token = getYkqToken();
            resultString = publicModelService.httpClientPost(JSON.toJSONString(jsonObject), null, url + token, null, null);
        }
        if (PublicUtil.isJson(resultString)) {
            JSONObject parseObject = JSON.parseObject(resultString);
            boolean codeFlag = parseObject.getJSONObject("head") != null && parseObject.get("data") != null
                    && (StringUtils.equals("0000", parseObject.getJSONObject("head").getString("statusCode"))
                    || StringUtils.equals("0000", parseObject.getJSONObject("head").getString("returncode")));
            if (codeFlag) {
                Object dataJsonArray = parseObject.get("data");
                if (dataJsonArray instanceof JSONArray) {
                    List<YkqHqsfxmxxModel> ykqHqsfxmxxModels = JSON.parseArray(dataJsonArray.toString(), YkqHqsfxmxxModel.class);
                    // An empty list leaves the stored fee items unchanged.
                    if (CollectionUtils.isNotEmpty(ykqHqsfxmxxModels)) {
                        List<GxYyZdJfxm> zdJfxms = new ArrayList<>();
                        GxYyZdJfxm gxYyZdJfxm;
                        for (YkqHqsfxmxxModel ykqHqsfxmxxModel : ykqHqsfxmxxModels) {
                            gxYyZdJfxm = new GxYyZdJfxm();
                            //主键
                            gxYyZdJfxm.setId(PublicUtil.hex32());
                            //征收单位代码
                            gxYyZdJfxm.setZsdwdm(ykqHqsfxmxxModel.getZsdwdm());
                            //征收单位名称
                            gxYyZdJfxm.setZsdwmc("");
                            //收费项目代码
                            gxYyZdJfxm.setSfxmdm(ykqHqsfxmxxModel.getSfxmdm());
                            //收费项目名称
                            gxYyZdJfxm.setSfxmmc(ykqHqsfxmxxModel.getSfxmmc());
                            //单位代码
                            gxYyZdJfxm.setDwdm("");
                            //单位名称
                            gxYyZdJfxm.setDwmc(ykqHqsfxmxxModel.getDw());
                            //备注
                            gxYyZdJfxm.setBz(ykqHqsfxmxxModel.getBz());
                            //数据来源
                            gxYyZdJfxm.setSjly("YKQ");
                            //是否已删除 先默认未删除0
                            gxYyZdJfxm.setIsDelete("0");
                            //创建时间
                            gxYyZdJfxm.setCreateTime(new Date());
                            //更新时间
                            gxYyZdJfxm.setUpdateTime(new Date());
                            //创建人
                            gxYyZdJfxm.setCreateUser("");
                            //更新人
                            gxYyZdJfxm.setUpdateUser("");
                            zdJfxms.add(gxYyZdJfxm);
                        }
                        //更新现有数据
                        Map param = new HashMap(2);
                        param.put("sjly", "YKQ");
                        param.put("updateTime", new Date());
                        // Unlike the collecting-unit sync, this filter has no zdlx, so every
                        // stored fee-item row with sjly YKQ is updated before the new batch goes
                        // in.
                        zdService.updateGxYyZdJfxm(param);
                        zdService.saveGxYyZdJfxmBatch(zdJfxms);
                    }
                } else if (dataJsonArray instanceof JSONObject) {
                    logger.error("hqsfxmxx 出参异常：" + resultString);
                } else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}" + resultString);
                }
            }
        }
    }

    /**
     * 功能描述 收款人账号信息获取接口
     */
    @Override
    public void hqsfzhxx() {
        // The request body is the same fixed payload as in hqzsdwxx.
        Map data = new HashMap(1);
        Map head = new HashMap(2);
        head.put("regionCode", "");
        head.put("orgid", "");
        Map jsonObject = Maps.newHashMap();
        jsonObject.put("data", data);
        jsonObject.put("head", head);
        String url = AppConfig.getProperty("ykq.hqsfzhxx.url");
        url += "?token=";
        String resultString = "";
        if (StringUtils.isNotBlank(url)) {
            url = AppConfig.getPlaceholderValue(url);
            String token = getYkqToken();
            resultString = publicModelService.httpClientPost(JSON.toJSONString(jsonObject), null, url + token, null, null);
        }
        if (PublicUtil.isJson(resultString)) {
            JSONObject parseObject = JSON.parseObject(resultString);
            boolean codeFlag = parseObject.getJSONObject("head") != null && parseObject.get("data") != null
                    && (StringUtils.equals("0000", parseObject.getJSONObject("head").getString("statusCode"))
                    || StringUtils.equals("0000", parseObject.getJSONObject("head").getString("returncode")));
            if (codeFlag) {
                Object dataJsonArray = parseObject.get("data");
                if (dataJsonArray instanceof JSONArray) {
                    List<YkqHqsfzhxxModel> hqsfzhxxModels = JSON.parseArray(dataJsonArray.toString(), YkqHqsfzhxxModel.class);
                    // An empty list leaves the stored payee accounts unchanged.
                    if (CollectionUtils.isNotEmpty(hqsfzhxxModels)) {
                        List<GxYyZdSfzh> zdSfzhs = new ArrayList<>();
                        GxYyZdSfzh gxYyZdSfzh;
                        for (YkqHqsfzhxxModel ykqHqsfzhxxModel : hqsfzhxxModels) {
                            gxYyZdSfzh = new GxYyZdSfzh();
                            //主键
                            gxYyZdSfzh.setId(PublicUtil.hex32());
                            //征收单位代码
                            gxYyZdSfzh.setZsdwdm(ykqHqsfzhxxModel.getZsdwdm());
                            //征收单位名称
                            gxYyZdSfzh.setZsdwmc("");
                            //收款人账号类型代码
                            gxYyZdSfzh.setSkrzhlxdm(ykqHqsfzhxxModel.getSkrzhlx());
                            //收款人账号类型名称
                            gxYyZdSfzh.setSkrzhlxmc("");
                            //收款人全称
                            gxYyZdSfzh.setSkrqc(ykqHqsfzhxxModel.getSkrqc());
                            // The pjskrzh and zsskrzh values are copied from the response as they
                            // come.
                            gxYyZdSfzh.setPjskrzh(ykqHqsfzhxxModel.getPjskrzh());
                            gxYyZdSfzh.setZsskrzh(ykqHqsfzhxxModel.getZsskrzh());
                            //收款人开户行
                            gxYyZdSfzh.setSkrkhh(ykqHqsfzhxxModel.getSkrkhh());
                            //收款人开户行行号
                            gxYyZdSfzh.setSkrkhhhh(ykqHqsfzhxxModel.getSkrkhhhh());
                            //数据来源
                            gxYyZdSfzh.setSjly("YKQ");
                            //备注
                            gxYyZdSfzh.setBz("");
                            //是否已删除 先默认未删除0
                            gxYyZdSfzh.setIsDelete("0");
                            //创建时间
                            gxYyZdSfzh.setCreateTime(new Date());
                            //更新时间
                            gxYyZdSfzh.setUpdateTime(new Date());
                            //创建人
                            gxYyZdSfzh.setCreateUser("");
                            //更新人
                            gxYyZdSfzh.setUpdateUser("");
                            zdSfzhs.add(gxYyZdSfzh);
                        }
                        //更新现有数据
                        Map param = new HashMap(2);
                        param.put("sjly", "YKQ");
                        param.put("updateTime", new Date());
                        // Same ordering as the other syncs: existing YKQ account rows are updated
                        // first, then the fresh list is inserted.
                        zdService.updateGxYyZdSfzh(param);
                        zdService.saveGxYyZdSfzhBatch(zdSfzhs);
                    }
                } else if (dataJsonArray instanceof JSONObject) {
                    logger.error("hqsfzhxx 出参异常：" + resultString);
                } else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}" + resultString);
                }
            }
        }
    }

    @Override
    public Map querySfxx(Map dataMap) {
        Map returnMap = Maps.newHashMap();
        Map returnData = Maps.newHashMap();

        List<WctJyJfxx> qlrSfxxmxList = new ArrayList<>();
        List<WctJyJfxx> ywrSfxxmxList = new ArrayList<>();
        // Start at zero so a response with no fee records still reports 0.0 totals.
        Double qlrHj = 0.0;
        Double ywrHj = 0.0;
        //code，0000为正常，2002没有符合条件的数据
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(String.valueOf(slbh));
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            //是否可以修改标识
            boolean sfdEditFlag = false;
            //缴费状态名称
            String jfztMc = "未缴费";
            //缴库状态
            String jkztMc = "未缴库";
            String jksbm = "";
            //退款状态
            String tkztMc = "未退款";
            // Only the first application's payment status is read. Any non-blank value other than
            // "7" or "1" keeps "未缴费" and still blocks editing.
            if (StringUtils.isNotBlank(sqxxList.get(0).getJfzt())) {
                if (StringUtils.equals("7", sqxxList.get(0).getJfzt())) {
                    jfztMc = "部分缴费";
                } else if (StringUtils.equals("1", sqxxList.get(0).getJfzt())) {
                    jfztMc = "已缴费";
                }
            } else {
                // Editing is allowed only while the payment status is blank.
                sfdEditFlag = true;
            }
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(slbh);
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            // Only the first tax-payment record decides the status and payment code.
            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                //缴库状态
                if (StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJkzt()) && StringUtils.equals("1", gxYySqxxJkxxList.get(0).getJkzt())) {
                    jkztMc = "已缴库";
                }
                if (StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJksbm())) {
                    jksbm = gxYySqxxJkxxList.get(0).getJksbm();
                }
            }

            //退款信息
            Map queryMap = Maps.newHashMap();
            queryMap.put("slbh", slbh);
            List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(queryMap);
            // Only the first refund record is read. An unknown status value leaves "未退款".
            if (CollectionUtils.isNotEmpty(wctJyTkxxList) && StringUtils.isNotBlank(wctJyTkxxList.get(0).getTkzt())) {
                String tkzt = wctJyTkxxList.get(0).getTkzt();
                //退款状态 1-退款中,2-退款成功,3-退款失败
                if (StringUtils.equals("1", tkzt)) {
                    tkztMc = "退款中";
                } else if (StringUtils.equals("2", tkzt)) {
                    tkztMc = "退款成功";
                } else if (StringUtils.equals("3", tkzt)) {
                    tkztMc = "退款失败";
                }
            }
            returnData.put("jfztMc", jfztMc);
            returnData.put("jkztMc", jkztMc);
            returnData.put("jksbm", jksbm);
            returnData.put("sfdEditFlag", sfdEditFlag);
            returnData.put("tkztMc", tkztMc);

            //查询收费收缴信息
            Map searchSfssxxMap = Maps.newHashMap();
            searchSfssxxMap.put("nwslbh", slbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            List<WctJyJfxx> wctJyJfxxList = new ArrayList<>();

            boolean ahHasjf = true;
            // Plain substring test: the configured list only needs to contain the region code
            // somewhere in its text.
            boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                LOGGER.info("ah.wctJySfssxxList:{}", JSON.toJSONString(wctJySfssxxList));
                //查询收费信息，收费明细
                for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                    //依赖收费收缴 1 权利人，2 义务人 3 双方
                    String qlrlb = wctJySfssxx.getQlrlb();
                    Map searchSfxxMap = Maps.newHashMap();
                    searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                    List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                    if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                        for (WctJyDjxx sfxx : wctJySfxxList) {
                            Map searchSfxxmxMap = Maps.newHashMap();
                            searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                            // Details are looked up by the fee record's own slbh, not the request
                            // value.
                            searchSfxxmxMap.put("slbh", sfxx.getSlbh());
                            List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                            //查询收费缴费人
                            HashMap sqrParmasmap = Maps.newHashMap();
                            sqrParmasmap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                            sqrParmasmap.put("qlrlb", wctJySfssxx.getQlrlb());
                            List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParmasmap);
                            //给缴费明细赋值缴费人
                            if (CollectionUtils.isNotEmpty(sqrList) && CollectionUtils.isNotEmpty(sfxxmxList)) {
                                StringBuffer sqrmc = new StringBuffer();
                                for (WctJySqrxx sqr : sqrList) {
                                    // A separator is added only once the buffer holds text, so
                                    // names "A" and "B" become "A,B" with no leading comma.
                                    if (StringUtils.isBlank(sqrmc.toString())) {
                                        sqrmc.append(sqr.getSqrmc());
                                    } else {
                                        sqrmc.append(",").append(sqr.getSqrmc());
                                    }
                                }
                                for (WctJyJfxx jfxx : sfxxmxList) {
                                    jfxx.setYjfr(sqrmc.toString());
                                }
                            }

                            // Records marked "3" (both parties) count only towards the
                            // right-holder total and list, not the obligor's.
                            if (StringUtils.equals("1", qlrlb) || StringUtils.equals("3", qlrlb)) {
                                qlrHj += sfxx.getHj();
                                qlrSfxxmxList.addAll(sfxxmxList);
                            } else if (StringUtils.equals("2", qlrlb)) {
                                ywrHj += sfxx.getHj();
                                ywrSfxxmxList.addAll(sfxxmxList);
                            }

                            // Every detail goes into this combined list whatever the party value,
                            // so values other than 1, 2 or 3 are checked below but appear in
                            // neither party list nor total.
                            if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                                wctJyJfxxList.addAll(sfxxmxList);
                            }
                        }
                    }

                    // Checked once per charge-collection record, but the list it scans keeps
                    // everything gathered so far. A single failing pass clears the flag for good,
                    // and that record's own payment status can let earlier entries pass.
                    if (isAh) {
                        String ahYzJffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("ah.yzjffs");
                        LOGGER.info("ah.yzjffs:{},wctJyJfxxList:{}", ahYzJffs, JSON.toJSONString(wctJyJfxxList));
                        // With the config key blank, or no fee details gathered yet, the flag is
                        // cleared.
                        if (StringUtils.isBlank(ahYzJffs) || CollectionUtils.isEmpty(wctJyJfxxList)) {
                            ahHasjf = false;
                        } else {
                            for (WctJyJfxx jfxx : wctJyJfxxList) {
                                // An entry passes if its payment method matches the configured
                                // value, or if the current record's status is "1".
                                if (applyTsService.yzSqlx(ahYzJffs, jfxx.getJffs()) || StringUtils.equals("1", wctJySfssxx.getJfzt())) {
                                    //存在成功繳費的缴费信息
                                } else {
                                    ahHasjf = false;
                                }
                            }
                        }
                    }
                }

                // Set only when charge-collection records exist and every pass succeeded.
                // Otherwise the key is absent, not "0".
                if (isAh && ahHasjf) {
                    returnData.put("ahYzJffs", "1");
                }
            }
        } else {
            // Even with no application, the lists and zero totals below are still returned under
            // "data".
            code = "2002";
        }
        returnData.put("qlrSfxxmxList", qlrSfxxmxList);
        returnData.put("ywrSfxxmxList", ywrSfxxmxList);
        returnData.put("qlrHj", qlrHj);
        returnData.put("ywrHj", ywrHj);

        returnMap.put("code", code);
        returnMap.put("data", returnData);
        return returnMap;
    }

    // 保存权利人和义务人的收费信息
    @Override
    public String saveSfxx(Map dataMap) {
        logger.info("v2/ykqjfModel/saveSfxx,{}" + JSON.toJSONString(dataMap));

        // 状态码 0000标识保存成功
        String code = "2334";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        CommonUtil.formatEmptyValue(dataMap.get("sqlxdm"));
        String qydm = CommonUtil.formatEmptyValue(dataMap.get("qydm"));

        //执收单位代码
        String zsdwdm = "";
        String zsdwmc = "";
        // Config values are only a fallback. A dictionary entry found below overrides both code
        // and name.
        if(StringUtils.isNotBlank(AppConfig.getPlaceholderValue(AppConfig.getProperty("ah.zsdwdm")))){
            zsdwdm = AppConfig.getProperty("ah.zsdwdm");
        }
        if(StringUtils.isNotBlank(AppConfig.getPlaceholderValue(AppConfig.getProperty("ah.zsdwmc")))){
            zsdwmc = AppConfig.getProperty("ah.zsdwmc");
        }
        // A blank qydm falls back to Constants.register_dwdm, so the dictionary lookup always gets
        // a key.
        if(StringUtils.isBlank(qydm)){
            qydm = Constants.register_dwdm;
        }
        GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", qydm, "");
        if (zsdwGxYyZdDz != null) {
            zsdwdm = zsdwGxYyZdDz.getDm();
            zsdwmc = zsdwGxYyZdDz.getMc();
        }

        logger.info("执收单位代码"+zsdwdm);

        logger.info("saveSfxx:{}" + JSON.toJSONString(dataMap));

        List<WctJySfssxx> sfssxxList = new ArrayList<WctJySfssxx>();
        List<WctJyDjxx> sfxxList = new ArrayList<WctJyDjxx>();
        List<WctJyJfxx> sfxxmxList = new ArrayList<WctJyJfxx>();
        List<WctJySqrxx> sqrxxList = new ArrayList<WctJySqrxx>();

        //判断是否已经存在
        boolean isExist = false;
        //先查查当前业务是否已经有缴费信息，如果已经存在，则只变更缴费主项和缴费子项；
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            isExist = true;
            logger.info("saveSfxx,wctJySfssxxList:{}" + JSON.toJSONString(wctJySfssxxList));

            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                // Existing rows with no collecting unit are backfilled and updated right away.
                // This happens before anything is deleted or inserted.
                if (StringUtils.isBlank(wctJySfssxx.getZsdwdm())) {
                    wctJySfssxx.setZsdwdm(zsdwdm);
                    wctJySfssxx.setZsdwmc(zsdwmc);
                    wctJySfssxxDao.updateWctJySfssxxZsdw(wctJySfssxx);
                }
            }
        }

        String qlrSfssxxid = null;
        String ywrSfssxxid = null;

        // Reuse the existing top-level id for each side. If several rows share a qlrlb, the last
        // one in the list wins.
        if (isExist) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                if (StringUtils.equals("1", wctJySfssxx.getQlrlb())) {
                    qlrSfssxxid = wctJySfssxx.getSfssxxid();
                } else if (StringUtils.equals("2", wctJySfssxx.getQlrlb())) {
                    ywrSfssxxid = wctJySfssxx.getSfssxxid();
                }
            }
        }


        //权利人收费信息
        if (dataMap.containsKey("qlrSfxxInfo")) {
            // A new top-level row is built only when this side has none. An existing row is kept
            // and not re-inserted.
            String sfssxxid = null;
            if (StringUtils.isNotBlank(qlrSfssxxid)) {
                sfssxxid = qlrSfssxxid;
            } else {
                sfssxxid = PublicUtil.hex32();
                // Top-level fields come from the whole dataMap, not from qlrSfxxInfo.
                WctJySfssxx wctJySfssxx = PublicUtil.getBeanByJsonObj(dataMap, WctJySfssxx.class);
                wctJySfssxx.setSfssxxid(sfssxxid);
                wctJySfssxx.setXmid(sfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                wctJySfssxx.setJfzt("0");
                wctJySfssxx.setQlrlb("1");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setZsdwdm(zsdwdm);
                wctJySfssxx.setZsdwmc(zsdwmc);
                wctJySfssxx.setQxdm(Constants.register_dwdm);
                sfssxxList.add(wctJySfssxx);
            }


            String sfxxid = null;
            // The id is 30 characters only when ykq.sfxxid.len is exactly "30"; any other or
            // missing value gives 32.
            if (StringUtils.equals("30", AppConfig.getProperty("ykq.sfxxid.len"))) {
                sfxxid = PublicUtil.hex30();
            } else {
                sfxxid = PublicUtil.hex32();
            }
            WctJyDjxx wctJyDjxx = PublicUtil.getBeanByJsonObj(dataMap.get("qlrSfxxInfo"), WctJyDjxx.class);
            String sqid = wctJyDjxx.getSqid();
            String jffs="";
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(sfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("1");
            wctJyDjxx.setQlrlbmc("权利人");
            wctJyDjxx.setZsdwdm(zsdwdm);
            wctJyDjxx.setZsdwmc(zsdwmc);
            sfxxList.add(wctJyDjxx);

            Map qlrSfxxMap = PublicUtil.getBeanByJsonObj(dataMap.get("qlrSfxxInfo"), Map.class);

            if (qlrSfxxMap.containsKey("qlrList")) {
                List<WctJySqrxx> wctJySqrxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("qlrList"), WctJySqrxx.class);
                for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                    wctJySqrxx.setSfssxxid(sfssxxid);
                    // Applicants always get fresh ids. The old applicant rows under this sfssxxid
                    // are deleted further down.
                    wctJySqrxx.setSqrid(PublicUtil.hex32());
                    wctJySqrxx.setQlrlb("1");
                    wctJySqrxx.setQlrlbmc("权利人");
                    sqrxxList.add(wctJySqrxx);
                }
            }

            if (qlrSfxxMap.containsKey("qlrSfxxmxList")) {
                List<WctJyJfxx> wctJyJfxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("qlrSfxxmxList"), WctJyJfxx.class);
                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                    // jffs ends up as the last detail's value. It stays empty when qlrSfxxmxList
                    // is absent or empty.
                    jffs = wctJyJfxx.getJffs();
                    if (StringUtils.equals("30", AppConfig.getProperty("ykq.sfxmid.len"))) {
                        wctJyJfxx.setJfxxid(PublicUtil.hex30());
                    } else {
                        wctJyJfxx.setJfxxid(PublicUtil.hex32());
                    }
                    wctJyJfxx.setSlbh(slbh);
                    wctJyJfxx.setSfxxid(sfxxid);
                    sfxxmxList.add(wctJyJfxx);
                }
            }
            // The request extension is updated only when both sqid and jffs are non-blank.
            if (StringUtils.isNoneBlank(sqid,jffs)){
                GxYySqxxKz sqxxKz = new GxYySqxxKz();
                sqxxKz.setSqid(sqid);
                sqxxKz.setJffs(jffs);
                sqxxdao.updateSelectiveKz(sqxxKz);
            }
        }

        if (dataMap.containsKey("ywrSfxxInfo")) {
            String sfssxxid = null;
            if (StringUtils.isNotBlank(ywrSfssxxid)) {
                sfssxxid = ywrSfssxxid;
            } else {
                sfssxxid = PublicUtil.hex32();
                WctJySfssxx wctJySfssxx = PublicUtil.getBeanByJsonObj(dataMap, WctJySfssxx.class);
                wctJySfssxx.setSfssxxid(sfssxxid);
                wctJySfssxx.setXmid(sfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                wctJySfssxx.setJfzt("0");
                wctJySfssxx.setQlrlb("2");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setZsdwdm(zsdwdm);
                wctJySfssxx.setZsdwmc(zsdwmc);
                wctJySfssxx.setQxdm(Constants.register_dwdm);
                sfssxxList.add(wctJySfssxx);
            }


            String sfxxid = null;
            if (StringUtils.equals("30", AppConfig.getProperty("ykq.sfxxid.len"))) {
                sfxxid = PublicUtil.hex30();
            } else {
                sfxxid = PublicUtil.hex32();
            }
            WctJyDjxx wctJyDjxx = PublicUtil.getBeanByJsonObj(dataMap.get("ywrSfxxInfo"), WctJyDjxx.class);
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(sfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("2");
            wctJyDjxx.setQlrlbmc("义务人");
            wctJyDjxx.setZsdwdm(zsdwdm);
            wctJyDjxx.setZsdwmc(zsdwmc);
            // hj must be present or this throws. An obligor charge whose total is zero (within
            // 1e-15) is not saved, but its details and applicants are still saved with this
            // sfxxid.
            if (!(Math.abs(wctJyDjxx.getHj().doubleValue()) <= 1e-15)) {
                sfxxList.add(wctJyDjxx);
            }
            // Despite the variable name, this holds obligor data, read under the keys ywrList and
            // ywrSfxxmxList.
            Map qlrSfxxMap = PublicUtil.getBeanByJsonObj(dataMap.get("ywrSfxxInfo"), Map.class);

            if (qlrSfxxMap.containsKey("ywrList")) {
                List<WctJySqrxx> wctJySqrxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("ywrList"), WctJySqrxx.class);
                for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                    wctJySqrxx.setSfssxxid(sfssxxid);
                    wctJySqrxx.setSqrid(PublicUtil.hex32());
                    wctJySqrxx.setQlrlb("2");
                    wctJySqrxx.setQlrlbmc("义务人");
                    sqrxxList.add(wctJySqrxx);
                }
            }


            if (qlrSfxxMap.containsKey("ywrSfxxmxList")) {
                List<WctJyJfxx> wctJyJfxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("ywrSfxxmxList"), WctJyJfxx.class);
                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                    wctJyJfxx.setJfxxid(StringUtils.equals("30", AppConfig.getProperty("ykq.sfxmid.len")) ? PublicUtil.hex30() : PublicUtil.hex32());
                    wctJyJfxx.setSlbh(slbh);
                    wctJyJfxx.setSfxxid(sfxxid);
                    sfxxmxList.add(wctJyJfxx);
                }
            }

        }
        //如果已经存在缴费信息，则把之前的费用信息全部删除
        if (isExist) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                //删除缴费信息sfxx
                HashMap queryMap = Maps.newHashMap();
                queryMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        HashMap deleteSfxxmxMap = Maps.newHashMap();
                        deleteSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        //删除缴费信息sfxxmx
                        jyJfxxService.delByMap(deleteSfxxmxMap);
                    }
                    // Charges are deleted only if some were found. Applicants below are deleted
                    // regardless.
                    jyDjxxService.deleteDjxx(queryMap);
                }
                wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
            }
        }

        //先保存缴费请求
        logger.info("准备更新的sfssxxList:" + JSON.toJSONString(sfssxxList));
        // Save order: top-level rows, charges, details, applicants. Each empty list is skipped.
        if (CollectionUtils.isNotEmpty(sfssxxList)) {
            wctJySfssxxDao.saveSfssxxBatch(sfssxxList);
        }

        //保存缴费信息
        logger.info("准备更新的sfxxList:" + JSON.toJSONString(sfxxList));
        if (CollectionUtils.isNotEmpty(sfxxList)) {
            jyDjxxService.saveDjxxBatch(sfxxList);
        }
        //保存缴费明细
        if (CollectionUtils.isNotEmpty(sfxxmxList)) {
            jyJfxxService.saveJfxxBatch(sfxxmxList);
        }
        //保存缴费申请人
        if (CollectionUtils.isNotEmpty(sqrxxList)) {
            wctJySqrxxDao.saveSqrxxBatch(sqrxxList);
        }

        // Only "0000" is ever returned. A failure surfaces as an exception, not as a different
        // code.
        code = "0000";
        return code;
    }


	@Override
	public String saveSfxxZh(Map dataMap) {
		logger.info("v2/ykqjfModel/saveSfxxZh,{}"+JSON.toJSONString(dataMap));
		String code = "2334";
		String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
		CommonUtil.formatEmptyValue(dataMap.get("sqlxdm"));
		String qydm = CommonUtil.formatEmptyValue(dataMap.get("qydm"));
		String zsdwdm = "";
		String zsdwmc = "";
		//如果没传区域代码 则使用配置项中的
		if(StringUtils.isBlank(qydm)){
			qydm = Constants.register_dwdm;
		}
		// The collection unit is looked up by region code; if no entry is found, zsdwdm and zsdwmc
		// stay empty strings on every row written below.
		GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", qydm, "");
		if(zsdwGxYyZdDz != null) {
			zsdwdm = zsdwGxYyZdDz.getDm();
			zsdwmc = zsdwGxYyZdDz.getMc();
		}
		logger.info("执收单位代码"+zsdwdm);
		logger.info("saveSfxxZh:{}"+JSON.toJSONString(dataMap));
		List<WctJySfssxx> sfssxxList = new ArrayList<>();
		List<WctJyDjxx> sfxxList = new ArrayList<>();
		List<WctJyJfxx> sfxxmxList = new ArrayList<>();
		List<WctJySqrxx> sqrxxList = new ArrayList<>();
		boolean isExist = false;
		Map searchSfssxxMap = Maps.newHashMap();
		searchSfssxxMap.put("nwslbh",slbh);
		List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
		//已经存在 进行清除重建
		if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
			logger.info("saveSfxxZh,wctJySfssxxList:{}"+JSON.toJSONString(wctJySfssxxList));
			for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
				//如果没有值 说明还没执收 则更新
				if(StringUtils.isBlank(wctJySfssxx.getZsdwdm())){
					wctJySfssxx.setZsdwdm(zsdwdm);
					wctJySfssxx.setZsdwmc(zsdwmc);
					wctJySfssxxDao.updateWctJySfssxxZsdw(wctJySfssxx);
				}
			}
			isExist = true;
		}
		String qlrSfssxxid = null;
		String ywrSfssxxid = null;
		String dyqrSfssxxid = null;
		// qlrlb 1, 2 and 3 map to the qlr, ywr and dyqr ids; if several existing rows share a
		// qlrlb, the last one in the list wins.
		if(isExist){
			for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
				if(StringUtils.equals("1",wctJySfssxx.getQlrlb())){
					qlrSfssxxid = wctJySfssxx.getSfssxxid();
				}else if(StringUtils.equals("2",wctJySfssxx.getQlrlb())){
					ywrSfssxxid = wctJySfssxx.getSfssxxid();
				}else if(StringUtils.equals("3",wctJySfssxx.getQlrlb())){
					dyqrSfssxxid = wctJySfssxx.getSfssxxid();
				}
			}
		}

		// The ywrSfxxInfo branch sits inside this check, so ywr data is only read when qlrSfxxInfo
		// is a JSON array.
		if(dataMap.containsKey("qlrSfxxInfo") && PublicUtil.isJsonArray(CommonUtil.formatEmptyValue(dataMap.get("qlrSfxxInfo")))){
			//权利人收费信息
			if(dataMap.containsKey("qlrSfxxInfo")) {
				List<Map> list = JSON.parseObject(CommonUtil.formatEmptyValue(dataMap.get("qlrSfxxInfo")), List.class);
				if (CollectionUtils.isNotEmpty(list)) {
					for (Map qlrSfxxMap : list) {
						String qlrlb = "1";
						String qlrlbMc = "权利人";
						if(StringUtils.equals("3",CommonUtil.formatEmptyValue(qlrSfxxMap.get("qlrlb")))){
							qlrlb = "3";
							qlrlbMc = "抵押权人";
						}
						String sfssxxid = null;
						// Once a qlr row exists, entries reuse the existing ids; a dyqr entry gets
						// null here if no existing row had qlrlb 3.
						if(StringUtils.isNotBlank(qlrSfssxxid)){
							//判断抵押权人已经有了就 就按抵押权人的id走
							if(StringUtils.equals("3",CommonUtil.formatEmptyValue(qlrSfxxMap.get("qlrlb")))){
								sfssxxid = dyqrSfssxxid;
							}else{
								sfssxxid = qlrSfssxxid;
							}
						}else{
							// With no existing qlr row, each list entry gets its own new sfssxx
							// row, filled from the top-level dataMap fields.
							sfssxxid = PublicUtil.hex32();
							WctJySfssxx wctJySfssxx = PublicUtil.getBeanByJsonObj(dataMap, WctJySfssxx.class);
							wctJySfssxx.setSfssxxid(sfssxxid);
							wctJySfssxx.setXmid(sfssxxid);
							wctJySfssxx.setNwslbh(slbh);
							wctJySfssxx.setJfzt("0");
							wctJySfssxx.setQlrlb(qlrlb);
							wctJySfssxx.setSfyj("0");
							wctJySfssxx.setZsdwdm(zsdwdm);
							wctJySfssxx.setZsdwmc(zsdwmc);
							wctJySfssxx.setQxdm(Constants.register_dwdm);
							sfssxxList.add(wctJySfssxx);
						}
						// Setting ykq.sfxxid.len to "30" switches to 30-character ids; any other
						// value, or none, gives 32 characters.
						String sfxxid = StringUtils.equals("30",AppConfig.getProperty("ykq.sfxxid.len"))?PublicUtil.hex30():PublicUtil.hex32();
						WctJyDjxx wctJyDjxx = PublicUtil.getBeanByJsonObj(qlrSfxxMap,WctJyDjxx.class);
						String sqid = wctJyDjxx.getSqid();//缴费方式保存到数据源
						String jffs = "";
						wctJyDjxx.setSfxxid(sfxxid);
						wctJyDjxx.setSfssxxid(sfssxxid);
						wctJyDjxx.setSlbh(slbh);
						wctJyDjxx.setQlrlb(qlrlb);
						wctJyDjxx.setQlrlbmc(qlrlbMc);
						wctJyDjxx.setZsdwdm(zsdwdm);
						wctJyDjxx.setZsdwmc(zsdwmc);
						sfxxList.add(wctJyDjxx);
						if(qlrSfxxMap.containsKey("qlrList")){
							// Applicants take their sfssxxid and qlrlb from the enclosing entry,
							// not from the incoming data.
							List<WctJySqrxx> wctJySqrxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("qlrList"),WctJySqrxx.class);
							for(WctJySqrxx wctJySqrxx : wctJySqrxxList){
								wctJySqrxx.setSfssxxid(sfssxxid);
								wctJySqrxx.setSqrid(PublicUtil.hex32());
								wctJySqrxx.setQlrlb(qlrlb);
								wctJySqrxx.setQlrlbmc(qlrlbMc);
								sqrxxList.add(wctJySqrxx);
							}
						}
						if(qlrSfxxMap.containsKey("qlrSfxxmxList")){
							List<WctJyJfxx> wctJyJfxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("qlrSfxxmxList"),WctJyJfxx.class);
							for(WctJyJfxx wctJyJfxx : wctJyJfxxList){
								// jffs ends up holding the value from the last detail row of this
								// entry.
								jffs = wctJyJfxx.getJffs();
								if(StringUtils.equals("30",AppConfig.getProperty("ykq.sfxmid.len"))){
									wctJyJfxx.setJfxxid(PublicUtil.hex30());
								}else{
									wctJyJfxx.setJfxxid(PublicUtil.hex32());
								}
								wctJyJfxx.setSlbh(slbh);
								wctJyJfxx.setSfxxid(sfxxid);
								sfxxmxList.add(wctJyJfxx);
							}
						}
						// The payment method is written to the application extension only when
						// both sqid and jffs are non-blank.
						if(StringUtils.isNoneBlank(sqid,jffs)){
							GxYySqxxKz sqxxKz = new GxYySqxxKz();
							sqxxKz.setSqid(sqid);
							sqxxKz.setJffs(jffs);
							sqxxdao.updateSelectiveKz(sqxxKz);
						}
					}
				}
			}
			if(dataMap.containsKey("ywrSfxxInfo")) {
				List<Map> list = JSON.parseObject(CommonUtil.formatEmptyValue(dataMap.get("ywrSfxxInfo")), List.class);
				if (CollectionUtils.isNotEmpty(list)) {
					for (Map qlrSfxxMap : list) {

						String sfssxxid = null;
						if(StringUtils.isNotBlank(qlrSfssxxid)){
							//判断义务人已经有了就 就按义务人的id走
							sfssxxid = ywrSfssxxid;
						}else{
							sfssxxid = PublicUtil.hex32();
							WctJySfssxx wctJySfssxx = PublicUtil.getBeanByJsonObj(dataMap, WctJySfssxx.class);
							wctJySfssxx.setSfssxxid(sfssxxid);
							wctJySfssxx.setXmid(sfssxxid);
							wctJySfssxx.setNwslbh(slbh);
							wctJySfssxx.setJfzt("0");
							wctJySfssxx.setQlrlb("2");
							wctJySfssxx.setSfyj("0");
							wctJySfssxx.setZsdwdm(zsdwdm);
							wctJySfssxx.setZsdwmc(zsdwmc);
							wctJySfssxx.setQxdm(Constants.register_dwdm);
							sfssxxList.add(wctJySfssxx);
						}
						String sfxxid =StringUtils.equals("30",AppConfig.getProperty("ykq.sfxxid.len"))?PublicUtil.hex30():PublicUtil.hex32();
						WctJyDjxx wctJyDjxx = PublicUtil.getBeanByJsonObj(qlrSfxxMap,WctJyDjxx.class);
						wctJyDjxx.setSfxxid(sfxxid);
						wctJyDjxx.setSfssxxid(sfssxxid);
						wctJyDjxx.setSlbh(slbh);
						wctJyDjxx.setQlrlb("2");
						wctJyDjxx.setQlrlbmc("义务人");
						wctJyDjxx.setZsdwdm(zsdwdm);
						wctJyDjxx.setZsdwmc(zsdwmc);
						//如果合计是0 的就不添加收费记录
						if(!(Math.abs(wctJyDjxx.getHj())<=1E-15)){
							sfxxList.add(wctJyDjxx);
						}
						if(qlrSfxxMap.containsKey("ywrList")){
							List<WctJySqrxx> wctJySqrxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("ywrList"),WctJySqrxx.class);
							for(WctJySqrxx wctJySqrxx : wctJySqrxxList){
								wctJySqrxx.setSfssxxid(sfssxxid);
								wctJySqrxx.setSqrid(PublicUtil.hex32());
								wctJySqrxx.setQlrlb("2");
								wctJySqrxx.setQlrlbmc("义务人");
								sqrxxList.add(wctJySqrxx);
							}
						}
						if(qlrSfxxMap.containsKey("ywrSfxxmxList")){
							List<WctJyJfxx> wctJyJfxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("ywrSfxxmxList"),WctJyJfxx.class);
							for(WctJyJfxx wctJyJfxx : wctJyJfxxList){
								wctJyJfxx.setJfxxid(StringUtils.equals("30",AppConfig.getProperty("ykq.sfxmid.len"))?PublicUtil.hex30():PublicUtil.hex32());
								wctJyJfxx.setSlbh(slbh);
								wctJyJfxx.setSfxxid(sfxxid);
								sfxxmxList.add(wctJyJfxx);
							}
						}
					}
				}
			}
		}
		logger.info("saveSfxxZh,isExist:"+JSON.toJSONString(isExist));
		logger.info("saveSfxxZh,wctJySfssxxList:"+JSON.toJSONString(wctJySfssxxList));
		//清除已有的收费信息、收费项目明细和申请人信息
		if(isExist){
			for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
				HashMap queryMap = Maps.newHashMap();
				queryMap.put("sfssxxid",wctJySfssxx.getSfssxxid());
				List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
				logger.info("saveSfxxZh,WctJyDjxx:"+JSON.toJSONString(wctJySfxxList));
				if(CollectionUtils.isNotEmpty(wctJySfxxList)){
					for(WctJyDjxx sfxx : wctJySfxxList){
						//删除收费项目明细
						HashMap deleteSfxxmxMap = Maps.newHashMap();
						deleteSfxxmxMap.put("sfxxid",sfxx.getSfxxid());
						logger.info("saveSfxxZh,deleteSfxxmxMap:" + JSON.toJSONString(deleteSfxxmxMap));
						// Fee items are deleted per fee record before the fee records themselves,
						// since they are found only through each sfxxid.
						jyJfxxService.delByMap(deleteSfxxmxMap);
					}
					//删除收费信息
					jyDjxxService.deleteDjxx(queryMap);
				}
				//删除申请人信息
				wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
			}
		}
		//保存收费收缴信息
		logger.info("准备更新的sfssxxList:"+JSON.toJSONString(sfssxxList));
		// Parent rows are inserted before the rows that reference their ids.
		if(CollectionUtils.isNotEmpty(sfssxxList)){
			wctJySfssxxDao.saveSfssxxBatch(sfssxxList);
		}
		logger.info("准备更新的sfxxList:"+JSON.toJSONString(sfxxList));
		//保存收费信息
		if(CollectionUtils.isNotEmpty(sfxxList)){
			jyDjxxService.saveDjxxBatch(sfxxList);
		}
		//保存收费项目明细
		if(CollectionUtils.isNotEmpty(sfxxmxList)){
			jyJfxxService.saveJfxxBatch(sfxxmxList);
		}
		//保存申请人信息
		if(CollectionUtils.isNotEmpty(sqrxxList)){
			wctJySqrxxDao.saveSqrxxBatch(sqrxxList);
		}
		// Whenever the method runs to the end it returns "0000"; a failure in any DAO call
		// propagates instead.
		code = "0000";
		return code;
	}

	@Override
	public String saveHlwJfmx(List<YkqJfmxModel> models) {
		String code = "0000";
		String slbh = "";
		List<WctJySfssxx> wctJySfssxxList = new ArrayList<>();
		List<WctJyDjxx> wctJySfxxList = new ArrayList<>();
		List<WctJyJfxx> sfxxmxList = new ArrayList<>();
		List<WctJyHsxx> wctJyHsxxList = new ArrayList<>();
		List<WctJyHsxxmx> wctJyHsxxmxList = new ArrayList<>();
		List<WctJySqrxx>wctJySqrxxList=new ArrayList<>();
		if(CollectionUtils.isNotEmpty(models)){
			// The slbh of the first model is used for all fee, fee item and tax rows, while each
			// sfssxx row takes its own model's slbh.
			slbh = models.get(0).getSlbh();
			for(YkqJfmxModel model:models){
				String qlrlb=model.getQlrlb();
				//生成收费收缴信息
				String uuid = PublicUtil.hex32();
				WctJySfssxx wctJySfssxx = PublicUtil.getBeanByJsonObj(model, WctJySfssxx.class);
				wctJySfssxx.setNwslbh(model.getSlbh());
				wctJySfssxx.setZsdwdm(model.getZsdwdm());
				wctJySfssxx.setZsdwmc(model.getZsdwmc());
				wctJySfssxx.setSfssxxid(uuid);
				wctJySfssxx.setXmid(uuid);
				wctJySfssxxList.add(wctJySfssxx);
				//生成收费信息表
				if(CollectionUtils.isNotEmpty(model.getBdcSfxxDTOS())){
					for (JfmxSfxxModel jfmxSfxxModelodel:model.getBdcSfxxDTOS()){
						WctJyDjxx sfxx = PublicUtil.getBeanByJsonObj(jfmxSfxxModelodel.getBdcSlSfxxDO(), WctJyDjxx.class);
						String uuid2 = PublicUtil.hex32();
						sfxx.setSfssxxid(uuid);
						sfxx.setSfxxid(uuid2);
						sfxx.setSlbh(slbh);
						wctJySfxxList.add(sfxx);
						//生成收费信息明细
						for(JfmxSfxm sfxm:jfmxSfxxModelodel.getBdcSlSfxmDOS()){
							WctJyJfxx jfxx = PublicUtil.getBeanByJsonObj(sfxm, WctJyJfxx.class);
							String uuid3 = PublicUtil.hex32();
							jfxx.setSfxxid(uuid2);
							jfxx.setJfxxid(uuid3);
							jfxx.setSlbh(slbh);
							// hsje is set from the item's ssje, replacing whatever the bean copy
							// put there.
							jfxx.setHsje(Double.valueOf(sfxm.getSsje()));
							sfxxmxList.add(jfxx);
						}
					}
				}
				//生成税务信息表
				if(CollectionUtils.isNotEmpty(model.getBdcSwxxDTOS())){
					for(JfmxSwxxModel jfmxSwxxModel:model.getBdcSwxxDTOS()){
						String uuid4=PublicUtil.hex32();
						WctJyHsxx hsxx=PublicUtil.getBeanByJsonObj(jfmxSwxxModel.getBdcSlHsxxDO(),WctJyHsxx.class);
						hsxx.setSfssxxid(uuid);
						hsxx.setHsxxid(uuid4);
						hsxx.setYwxtslbh(slbh);
						// Tax rows take qlrlb from the model, not from the tax data.
						hsxx.setQlrlb(qlrlb);
						wctJyHsxxList.add(hsxx);
						//生成税务信息明细表
						for(JfmxHsxxMx jfmxHsxxMx:jfmxSwxxModel.getBdcSlHsxxMxDOList()){
							String uuid5=PublicUtil.hex32();
							WctJyHsxxmx hsxxmx=PublicUtil.getBeanByJsonObj(jfmxHsxxMx,WctJyHsxxmx.class);
							hsxxmx.setHsxxid(uuid4);
							hsxxmx.setHsxxmxid(uuid5);
							wctJyHsxxmxList.add(hsxxmx);
						}
					}
				}
				//生成申请人信息表
				if(CollectionUtils.isNotEmpty(model.getBdcSlSqrDOS())){
					for(JfmxSqr jfmxSqr:model.getBdcSlSqrDOS()){
						String uuid6= PublicUtil.hex32();

					 WctJySqrxx sqrxx=PublicUtil.getBeanByJsonObj(jfmxSqr,WctJySqrxx.class);
					 sqrxx.setSfssxxid(uuid);
					 sqrxx.setSqrid(uuid6);
					 wctJySqrxxList.add(sqrxx);
				   }
				}
			}
		}
		// Empty or null models skip every insert, and the method still returns "0000".
		if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
			wctJySfssxxDao.saveSfssxxBatch(wctJySfssxxList);
		}
		if(CollectionUtils.isNotEmpty(wctJySfxxList)){
			jyDjxxService.saveDjxxBatch(wctJySfxxList);
		}
		if(CollectionUtils.isNotEmpty(sfxxmxList)){
			jyJfxxService.saveJfxxBatch(sfxxmxList);
		}
		if(CollectionUtils.isNotEmpty(wctJyHsxxList)){
			wctJyHsxxService.saveHsxxBatch(wctJyHsxxList);
		}
		if(CollectionUtils.isNotEmpty(wctJyHsxxmxList)){
			wctJyHsxxmxService.saveHsxxmxBatch(wctJyHsxxmxList);
		}
		if(CollectionUtils.isNotEmpty(wctJySqrxxList)){
			wctJySqrxxDao.saveSqrxxBatch(wctJySqrxxList);
		}
		return code;


	}

    
    
    /**
     * Fills each entry's payment identification code (jksbm), where it has none, from the first payment record of its
     * slbh.
     */
    private void fillJfmxData(List<cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseSfssxxDataEntity> jfmxList) {
        if (CollectionUtils.isEmpty(jfmxList)) {
            return;
        }
        for (cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseSfssxxDataEntity jfmx : jfmxList) {
            if (StringUtils.isNotBlank(jfmx.getJksbm()) || StringUtils.isBlank(jfmx.getSlbh())) {
                continue;
            }
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(jfmx.getSlbh());
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                jfmx.setJksbm(gxYySqxxJkxxList.get(0).getJksbm());
            }
        }
    }

    /**
     * Builds one entry per fee record found for the given slbh, with its fee, tax and applicant
     * details. When slbh contains "yj", entries from the linked main slbh are added after these.
     * The result is never null and is empty when nothing matches.
     */
    @Override
    public List<ResponseSfssxxDataEntity> queryHlwJfmx(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String fwuuid = "";
        String sqlx = "";
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = new ArrayList<>();
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // sqlx comes from the first application only. It stays "" when none is found, which
            // turns off the applicant de-duplication further down.
            sqlx = sqxxList.get(0).getSqlx();
            logger.info("queryHlwJfmx -->sqlx:" + sqxxList.get(0).getSqlx());
            for (Sqxx sqxx : sqxxList) {
                // The first non-blank fwuuid across all applications is kept and set on every
                // entry from the first pass. Entries from the "yj" pass never get it.
                if (StringUtils.isBlank(fwuuid) && StringUtils.isNotBlank(sqxx.getFwuuid())) {
                    fwuuid = sqxx.getFwuuid();
                }
            }
        }
        logger.info("queryHlwJfmx -->map:" + JSON.toJSONString(map));
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("jkr")))) {
            // The jkr filter goes in under "sqrmcList". This map is reused by the "yj" pass, so
            // the filter carries over there too.
            searchSfssxxMap.put("sqrmcList", CommonUtil.formatEmptyValue(map.get("jkr")));
        }
        String jkrlxdm = CommonUtil.formatEmptyValue(map.get("jkrlxdm"));
        if (StringUtils.isNotBlank(jkrlxdm)) {
            searchSfssxxMap.put("qlrlx", jkrlxdm);
        }

        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                ResponseSfssxxDataEntity responseSfssxxDataEntity = PublicUtil.getBeanByJsonObj(wctJySfssxx, ResponseSfssxxDataEntity.class);
                responseSfssxxDataEntity.setSlbh(wctJySfssxx.getNwslbh());
                responseSfssxxDataEntity.setZsdwdm(wctJySfssxx.getZsdwdm());
                responseSfssxxDataEntity.setZsdwmc(wctJySfssxx.getZsdwmc());
                responseSfssxxDataEntity.setFwuuid(fwuuid);
                // The status code is only mapped for the listed register_dwdm values, and only
                // when jfzt is non-blank.
                boolean flag = StringUtils.isNotBlank(responseSfssxxDataEntity.getJfzt()) && (StringUtils.equals("320925", Constants.register_dwdm) || StringUtils.equals("320921", Constants.register_dwdm) || StringUtils.equals("320922", Constants.register_dwdm) || StringUtils.equals("320981", Constants.register_dwdm) || StringUtils.equals("320700", Constants.register_dwdm) || StringUtils.equals("320800", Constants.register_dwdm) || StringUtils.equals("321283", Constants.register_dwdm) || StringUtils.equals("321200", Constants.register_dwdm));
                if (flag) {
                    GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("YKQ:JFZT", responseSfssxxDataEntity.getJfzt(), "");
                    // If the "YKQ:JFZT" lookup finds nothing, or sjdm or sjmc is blank, the
                    // original jfzt is kept and jfztmc is left as copied.
                    if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getSjdm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getSjmc())) {
                        responseSfssxxDataEntity.setJfzt(jfztGxYyZdDz.getSjdm());
                        responseSfssxxDataEntity.setJfztmc(jfztGxYyZdDz.getSjmc());
                    }
                }
                //缴费信息
                HashMap searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                if(CollectionUtils.isNotEmpty(wctJySfxxList)){
                    List<ResponseBdcSfxxDtos> bdcSfxxDTOS = new ArrayList<ResponseBdcSfxxDtos>();
                    // This is reset for each fee record, but not for each fee entry inside it.
                    Boolean isDyqr = false;
                    for(WctJyDjxx sfxx: wctJySfxxList){
                        ResponseBdcSfxxDtos ResponseBdcSfxxDTOS = new ResponseBdcSfxxDtos();
                        ResponseBdcSlSfxxDO bdcSlSfxxDO = JSON.parseObject(JSON.toJSONString(sfxx),ResponseBdcSlSfxxDO.class);
                        // same_dwdm_enum_ah is a String, so contains() is a substring match on
                        // register_dwdm, not a list lookup.
                        if(StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm) && StringUtils.equals("3", bdcSlSfxxDO.getQlrlb())){
                            isDyqr = true;
                        }
                        ResponseBdcSfxxDTOS.setBdcSlSfxxDO(bdcSlSfxxDO);
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        searchSfxxmxMap.put("slbh", sfxx.getSlbh());
                        List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        if(CollectionUtils.isNotEmpty(sfxxmxList)){
                            List<ResponseBdcSlSfxmDO> bdcSlSfxmDOS = (JSON.parseArray(JSON.toJSONString(sfxxmxList),ResponseBdcSlSfxmDO.class));
                            for (ResponseBdcSlSfxmDO slSfxmDO: bdcSlSfxmDOS) {
                                // ssje is overwritten with hsje as text. Items with a null hsje
                                // keep whatever ssje was copied in.
                                if (slSfxmDO.getHsje() != null) {
                                    slSfxmDO.setSsje(slSfxmDO.getHsje().toString());
                                }
                            }
                            ResponseBdcSfxxDTOS.setBdcSlSfxmDOS(bdcSlSfxmDOS);
                        }
                        logger.info("测试泰州---isDyqr--" + JSON.toJSONString(isDyqr));
                        logger.info("测试泰州---ResponseBdcSfxxDTOS--" + JSON.toJSONString(ResponseBdcSfxxDTOS));
                        // Once an entry with qlrlb "3" is seen in that mode, that entry and every
                        // later one are dropped. Entries before it stay.
                        if (!isDyqr) {
                            bdcSfxxDTOS.add(ResponseBdcSfxxDTOS);
                        }
                    }
                    logger.info("测试泰州---bdcSfxxDTOS--" + JSON.toJSONString(bdcSfxxDTOS));
                    if (StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm)){
                        // In that mode the fee list is attached only when the record's qlrlb is
                        // "1". For any other record the built list is discarded and the field
                        // stays unset.
                        if (StringUtils.equals("1", responseSfssxxDataEntity.getQlrlb())) {
                            responseSfssxxDataEntity.setBdcSfxxDTOS(bdcSfxxDTOS);
                        }
                    } else {
                        responseSfssxxDataEntity.setBdcSfxxDTOS(bdcSfxxDTOS);
                    }
                }

                //税务信息
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    List<ResponseBdcSwxxDtos> bdcSwxxDTOS = new ArrayList<ResponseBdcSwxxDtos>();
                    for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                        ResponseBdcSwxxDtos responseBdcSwxxDTOS = new ResponseBdcSwxxDtos();
                        ResponseBdcSlHsxxDO responseBdcSlHsxxDO = JSON.parseObject(JSON.toJSONString(wctJyHsxx), ResponseBdcSlHsxxDO.class);
                        responseBdcSwxxDTOS.setBdcSlHsxxDO(responseBdcSlHsxxDO);
                        Map hsxxHashMap = new HashMap();
                        hsxxHashMap.put("hsxxid", wctJyHsxx.getHsxxid());
                        List<WctJyHsxxmx> wctJyHsxxmxList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                        if (CollectionUtils.isNotEmpty(wctJyHsxxmxList)) {
                            List<ResponseBdcSlHsxxMxDO> bdcSlHsxxMxDOList = JSON.parseArray(JSON.toJSONString(wctJyHsxxmxList),ResponseBdcSlHsxxMxDO.class);
                            responseBdcSwxxDTOS.setBdcSlHsxxMxDOList(bdcSlHsxxMxDOList);
                        }
                        bdcSwxxDTOS.add(responseBdcSwxxDTOS);
                    }
                    responseSfssxxDataEntity.setBdcSwxxDTOS(bdcSwxxDTOS);
                }

                //权利人信息
                HashMap searchSqrxxMap = Maps.newHashMap();
                searchSqrxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJySqrxx> wctJySqrxxList = wctJySqrxxDao.getWctJySqrxxByMap(searchSqrxxMap);

                // This phone fill-in runs only for this register_dwdm. It edits the applicant rows
                // in place, so it must stay before the conversion below or the filled phone is
                // lost.
                if (StringUtils.equals("320583", Constants.register_dwdm)) {
                    String dysqid = "";
                    for (Sqxx sqxx : sqxxList) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl= sqlxService.getSqlxByDm(sqdjlxdm);
                        if(sqlxXl!=null) {
                            // If several applications match, the last match wins and becomes
                            // dysqid.
                            if (StringUtils.equals("0", sqlxXl.getSfdy())) {
                                dysqid = sqxx.getSqid();
                            }
                        }
                    }
                    List<Qlr> dyqrList = new ArrayList<Qlr>();
                    if(StringUtils.isNotBlank(dysqid)) {
                        List<Qlr> dyqlrList = qlrService.selectQlrxxBySqidTs(dysqid);
                        // Only people with qlrlx "1" from that application are used as the phone
                        // source.
                        dyqrList = dyqlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
                    }
                    for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                        String dh = wctJySqrxx.getDh();
                        // The phone is filled only for qlrlb "3" rows with a blank dh. It takes
                        // the first matching person's dlrdh, decrypted with AES_KEY.
                        if (StringUtils.isBlank(dh) && "3".equals(wctJySqrxx.getQlrlb()) && CollectionUtils.isNotEmpty(dyqrList)) {
                            wctJySqrxx.setDh(AESEncrypterUtil.DecryptNull(dyqrList.get(0).getDlrdh(), Constants.AES_KEY));
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                    List<ResponseBdcSlSqrDO> bdcSlSqrDOS = PublicUtil.getBeanListByJsonArray(wctJySqrxxList, ResponseBdcSlSqrDO.class);
                    // For this sqlx, applicants are de-duplicated by sqrmc and the first
                    // occurrence is kept. Rows whose names are both null count as duplicates of
                    // each other.
                    if(StringUtils.equals("100004014", sqlx)){
                        logger.info("queryHlwJfmx -->sqlx100004014:" + sqxxList.get(0).getSqlx());
                        List<ResponseBdcSlSqrDO> bdcSlSqrDOS2 = new ArrayList<>(0); //用bdcSlSqrDOS2装的没有重复数据的
                        for (ResponseBdcSlSqrDO re: bdcSlSqrDOS) {
                            Boolean isAdd = true;
                            for (ResponseBdcSlSqrDO re2: bdcSlSqrDOS2) {
                                if(StringUtils.equals(re.getSqrmc(), re2.getSqrmc())){
                                    isAdd = false;
                                }
                            }
                            if(isAdd){
                                bdcSlSqrDOS2.add(re);
                            }
                        }
                        logger.info("queryHlwJfmx -->bdcSlSqrDOS2:" + JSON.toJSONString(bdcSlSqrDOS2));
                        responseSfssxxDataEntity.setBdcSlSqrDOS(bdcSlSqrDOS2);
                    } else {
                        responseSfssxxDataEntity.setBdcSlSqrDOS(bdcSlSqrDOS);
                    }
                }
                responseSfssxxDataEntityList.add(responseSfssxxDataEntity);
            }
        }

        // Any slbh containing "yj" (case-sensitive) is also treated as a yjdh. The first linked
        // relation row supplies the main slbh.
        if (slbh.indexOf("yj") > -1) {
            String zslbh = "";
            Map yjjfParam = new HashMap();
            yjjfParam.put("yjdh", slbh);
            List<GxYySqxxYjjlRel> gxYySqxxYjjlRels = gxYySqxxYjjlRelService.queryByMap(yjjfParam);
            if (CollectionUtils.isNotEmpty(gxYySqxxYjjlRels)) {
                zslbh = gxYySqxxYjjlRels.get(0).getSlbh();
            }

            if (StringUtils.isNotBlank(zslbh)) {
                searchSfssxxMap.put("nwslbh", zslbh);
                // This forces qlrlx to "1" for the linked lookup, overriding any jkrlxdm sent in.
                // The jkr filter from the first pass still applies.
                searchSfssxxMap.put("qlrlx", "1");
                List<WctJySfssxx> wctJySfssxxList2 = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfssxxList2)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList2) {
                        ResponseSfssxxDataEntity responseSfssxxDataEntity = PublicUtil.getBeanByJsonObj(wctJySfssxx, ResponseSfssxxDataEntity.class);
                        // Linked entries report the incoming "yj" number, not the main slbh, so
                        // callers see one slbh across both passes. jfzt is not mapped in this
                        // pass.
                        responseSfssxxDataEntity.setSlbh(slbh);
                        responseSfssxxDataEntity.setZsdwdm(wctJySfssxx.getZsdwdm());
                        responseSfssxxDataEntity.setZsdwmc(wctJySfssxx.getZsdwmc());
                        //缴费信息
                        HashMap searchSfxxMap = Maps.newHashMap();
                        searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                        List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                        if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                            List<ResponseBdcSfxxDtos> bdcSfxxDTOS = new ArrayList<ResponseBdcSfxxDtos>();
                            for (WctJyDjxx sfxx : wctJySfxxList) {
                                ResponseBdcSfxxDtos ResponseBdcSfxxDTOS = new ResponseBdcSfxxDtos();
                                ResponseBdcSlSfxxDO bdcSlSfxxDO = JSON.parseObject(JSON.toJSONString(sfxx), ResponseBdcSlSfxxDO.class);
                                Map searchSfxxmxMap = Maps.newHashMap();
                                // Fee items here are fetched by yjdh alone, not by sfxxid. Every
                                // fee entry of the record gets the same item list and the same
                                // total.
                                searchSfxxmxMap.put("yjdh", slbh);
                                List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                                if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                                    // hj is the sum of the non-null hsje values. For example,
                                    // items of 100.0 and 50.5 give hj "150.5", and all-null items
                                    // give "0.0".
                                    Double yjzje = 0.00;
                                    List<ResponseBdcSlSfxmDO> bdcSlSfxmDOS = (JSON.parseArray(JSON.toJSONString(sfxxmxList), ResponseBdcSlSfxmDO.class));
                                    for (ResponseBdcSlSfxmDO slSfxmDO : bdcSlSfxmDOS) {
                                        if (slSfxmDO.getHsje() != null) {
                                            slSfxmDO.setSsje(slSfxmDO.getHsje().toString());
                                            yjzje = yjzje + slSfxmDO.getHsje();
                                        }
                                    }
                                    bdcSlSfxxDO.setHj(yjzje.toString());
                                    // When no items are found, bdcSlSfxxDO is never set. An empty
                                    // DTO is still added for that fee entry.
                                    ResponseBdcSfxxDTOS.setBdcSlSfxxDO(bdcSlSfxxDO);
                                    ResponseBdcSfxxDTOS.setBdcSlSfxmDOS(bdcSlSfxmDOS);
                                }
                                bdcSfxxDTOS.add(ResponseBdcSfxxDTOS);
                            }
                            responseSfssxxDataEntity.setBdcSfxxDTOS(bdcSfxxDTOS);
                        }

                        //权利人信息
                        HashMap searchSqrxxMap = Maps.newHashMap();
                        searchSqrxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                        List<WctJySqrxx> wctJySqrxxList = wctJySqrxxDao.getWctJySqrxxByMap(searchSqrxxMap);
                        if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                            List<ResponseBdcSlSqrDO> bdcSlSqrDOS = PublicUtil.getBeanListByJsonArray(wctJySqrxxList, ResponseBdcSlSqrDO.class);
                            // The de-duplication rule here is the same as in the first pass, and
                            // it is still driven by sqlx from the original slbh's first
                            // application.
                            if(StringUtils.equals("100004014", sqlx)){
                                logger.info("queryHlwJfmx -->sqlx100004014:" + sqxxList.get(0).getSqlx());
                                List<ResponseBdcSlSqrDO> bdcSlSqrDOS2 = new ArrayList<>(0); //用bdcSlSqrDOS2装的没有重复数据的
                                for (ResponseBdcSlSqrDO re: bdcSlSqrDOS) {
                                    Boolean isAdd = true;
                                    for (ResponseBdcSlSqrDO re2: bdcSlSqrDOS2) {
                                        if(StringUtils.equals(re.getSqrmc(), re2.getSqrmc())){
                                            isAdd = false;
                                        }
                                    }
                                    if(isAdd){
                                        bdcSlSqrDOS2.add(re);
                                    }
                                }
                                logger.info("queryHlwJfmx -->bdcSlSqrDOS2:" + JSON.toJSONString(bdcSlSqrDOS2));
                                responseSfssxxDataEntity.setBdcSlSqrDOS(bdcSlSqrDOS2);
                            } else {
                                responseSfssxxDataEntity.setBdcSlSqrDOS(bdcSlSqrDOS);
                            }
                        }

                        responseSfssxxDataEntityList.add(responseSfssxxDataEntity);
                    }
                }
            }
        }
        logger.info("queryHlwJfmx -->responseSfssxxDataEntityList:" + JSON.toJSONString(responseSfssxxDataEntityList));
        return responseSfssxxDataEntityList;
    }


    @Override
    public String hlwTsjkmx(Map dataMap) {
        String code = "0000";
        logger.info("hlwTsjkmx -->dataMap:" + JSON.toJSONString(dataMap));
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(dataMap.get("sqlxdm"));

        Map requestMap = Maps.newHashMap();
        Map data = Maps.newHashMap();

        data.put("nwslbh", slbh);
        List<Map<String, String>> sysList = new ArrayList<Map<String, String>>();
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(data);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                List<WctJyHsxx> wctJyHsxxTempList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(wctJyHsxxTempList)) {
                    for (WctJyHsxx wctJyHsxx : wctJyHsxxTempList) {
                        // A tax record is sent only when nsrsbh, swjgdm and sphm are all
                        // non-blank. Incomplete records are skipped without an error.
                        if (StringUtils.isNoneBlank(wctJyHsxx.getNsrsbh(), wctJyHsxx.getSwjgdm(), wctJyHsxx.getSphm())) {
                            Map<String, String> tempMap = new HashMap<String, String>();
                            tempMap.put("swjgdm", wctJyHsxx.getSwjgdm());
                            tempMap.put("nsrsbh", wctJyHsxx.getNsrsbh());
                            tempMap.put("sphm", wctJyHsxx.getSphm());
                            sysList.add(tempMap);
                        }
                    }

                }
            }
            // When no record qualifies, the sysxx key is left out rather than sent as an empty
            // list.
            if (CollectionUtils.isNotEmpty(sysList)) {
                data.put("sysxx", sysList);
            }
            String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
            // xtType "hlw" is added only when the application type matches the configured
            // ykq.hqjfmx.hlw.sqlx setting.
            boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
            if(Boolean.TRUE.equals(sqlxYz)){
                data.put("xtType","hlw");
            }
            requestMap.put("head", Maps.newHashMap());
            requestMap.put("data", data);

            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.tsjkmx.url"));
            String accessToken = getYkqToken();
            if (StringUtils.isBlank(url)) {
                throw new WwException("0024");
            }
            // The token travels as a query parameter. The JSON body carries an empty head and the
            // data map.
            Map result = publicModelService.getPostData(JSON.toJSONString(requestMap), (url + "?token=" + accessToken), Map.class, null, null);
            if (result == null) {
                throw new WwException("9999", "请求一卡清，返回信息为空");
            }

            Map resultData = PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
            // Any response whose data.code is not "0" counts as a failed push, including one with
            // no code at all.
            if (resultData.containsKey("code") && StringUtils.equals("0", CommonUtil.formatEmptyValue(resultData.get("code")))) {
                boolean jkjgFlag = false;
                boolean jsjgFlag = false;
                boolean fsjgFlag = false;

                String jksbm = "";

                // A missing jsmx counts as passed. When jsmx is present, one entry with jsjg "0"
                // is enough, and an empty list fails.
                if (resultData.containsKey("jsmx")) {
                    List<Map> jsmxList = PublicUtil.getBeanListByJsonArray(resultData.get("jsmx"), Map.class);

                    for (Map map : jsmxList) {
                        if (map.containsKey("jsjg") && StringUtils.equals("0", CommonUtil.formatEmptyValue(map.get("jsjg")))) {
                            jsjgFlag = true;
                        }
                    }
                } else {
                    jsjgFlag = true;
                }

                // fsjg follows the same rule as jsmx. jksbm comes from the last entry that carries
                // the key, whether or not that entry passed.
                if (resultData.containsKey("fsmx")) {
                    List<Map> fsmxList = PublicUtil.getBeanListByJsonArray(resultData.get("fsmx"), Map.class);
                    for (Map map : fsmxList) {
                        if (map.containsKey("fsjg") && StringUtils.equals("0", CommonUtil.formatEmptyValue(map.get("fsjg")))) {
                            fsjgFlag = true;
                        }
                        if (map.containsKey("jksbm")) {
                            jksbm = CommonUtil.formatEmptyValue(map.get("jksbm"));
                        }
                    }
                } else {
                    fsjgFlag = true;
                }

                if (fsjgFlag && jsjgFlag) {
                    jkjgFlag = true;
                }

                // Both checks and a non-blank jksbm are needed, so a passing response without
                // jksbm still throws.
                if (jkjgFlag && StringUtils.isNotBlank(jksbm)) {
                    GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                    gxYySqxxJkxx.setSlbh(slbh);
                    List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);

                    // Only the first existing row for the slbh is updated. When none exists, a new
                    // row with a fresh 32-character hex id is inserted.
                    if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                        gxYySqxxJkxx = gxYySqxxJkxxList.get(0);
                        gxYySqxxJkxx.setJkzt("1");
                        gxYySqxxJkxx.setJksbm(jksbm);
                        gxYySqxxJkxxService.updateGxYySqxxJkxx(gxYySqxxJkxx);
                    } else {
                        gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                        gxYySqxxJkxx.setJkzt("1");
                        gxYySqxxJkxx.setJksbm(jksbm);
                        gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                    }
                } else {
                    throw new WwException("9999", "请检查缴库返回信息");
                }
            } else {
                throw new WwException("9999", "一卡清推送缴库失败");
            }
        }else{
            // With no sfssxx rows for the slbh there is nothing to push, so no request is sent.
            throw new WwException("2001");
        }

        return code;
    }

    @Override
    public String qyYkqjf(Map dataMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())) {
            String sqid = sqxx.getSqid();
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            //更新该受理编号下所有的一体化表数据
            List<GxYyYstzzt> ystzListByMap = sqxxService.getYstzListByMap(searchYstzMap);
            if (CollectionUtils.isNotEmpty(ystzListByMap)) {
                HashMap updateYstzztMap = Maps.newHashMap();
                updateYstzztMap.put("sfqyykq", "1");
                updateYstzztMap.put("slbh", slbh);
                for(GxYyYstzzt gxYyYstzzt:ystzListByMap){
                    // The same map is reused for every row, so only sqid changes between updates.
                    updateYstzztMap.put("sqid", gxYyYstzzt.getSqid());
                    sqxxService.updateYstzztSfqyykqOrSfqyycslBySlbh(updateYstzztMap);
                }
            }else{
                GxYyYstzzt ystzzt = new GxYyYstzzt();
                ystzzt.setId(PublicUtil.hex32());
                ystzzt.setSlbh(slbh);
                ystzzt.setSqid(sqid);
                ystzzt.setZt(Constants.START_COMPLETION_STATUS);
                ystzzt.setSfqyykq("1");
                sqxxService.saveYstzZt(ystzzt);
            }
        } else {
            code = "200211";
        }
        return code;
    }

    @Override
    public String cancelYkq(Map dataMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));

        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(String.valueOf(slbh));
        logger.info("cancelYkq sqxxList:" + JSONObject.toJSONString(sqxxList));

        if(CollectionUtils.isNotEmpty(sqxxList)){
            logger.info("cancelYkq开始清空一卡清保存信息 slbh:"+slbh);
            Map searchSfssxxMap = Maps.newHashMap();
            searchSfssxxMap.put("nwslbh", slbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                logger.info("cancelYkq,wctJySfssxxList:{}"+ JSON.toJSONString(wctJySfssxxList));
                // For each sfssxx row, applicant rows are deleted only when its zsdwdm is blank.
                for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                    //当前节点的申请人信息
                    if(StringUtils.isBlank(wctJySfssxx.getZsdwdm())) {
                        logger.info("cancelYkq开始删除申请人信息 sfssxxid:"+wctJySfssxx.getSfssxxid());
                        wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
                    }
                }
            }

            //删除登记费信息
            logger.info("cancelYkq开始删除登记费 slbh:"+slbh);
            if (StringUtils.isNotEmpty(slbh)) {
                HashMap deleteSfxxmxMap = Maps.newHashMap();
                deleteSfxxmxMap.put("slbh", slbh);
                jyDjxxService.deleteDjxx(deleteSfxxmxMap);
            }
            //删除缴费信息
            logger.info("cancelYkq开始删除缴费信息 slbh:"+slbh);
            HashMap deleteJyJfxxMap = Maps.newHashMap();
            deleteJyJfxxMap.put("slbh",slbh);
            jyJfxxService.delByMap(deleteJyJfxxMap);
            logger.info("cancelYkq开始删除缴费信息 slbh:"+slbh);
            //删除原一体化收费信息
            wctJySfssxxDao.deleteSfssxx(slbh);

            //清空一体化推送状态
            String sqid = sqxxList.get(0).getSqid();
            // Only the status row of the first application's sqid is reset to "0". Unlike qyYkqjf,
            // this leaves other rows under the same slbh with their flag unchanged.
            logger.info("cancelYkq 开始清空 sfqyykq:"+sqid);
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            searchYstzMap.put("sqid",sqid);
            GxYyYstzzt gxYyYstzzt = sqxxService.getYstzByMap(searchYstzMap);
            if (gxYyYstzzt != null) {
                HashMap updateYstzztMap = Maps.newHashMap();
                updateYstzztMap.put("sfqyykq", "0");
                updateYstzztMap.put("slbh", slbh);
                updateYstzztMap.put("sqid", sqid);
                sqxxService.updateYstzztSfqyykqOrSfqyycslBySlbh(updateYstzztMap);
            }
        }else{
            code = "200211";
        }
        return code;
    }

    @Override
    public String qyYcsl(Map dataMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())) {
            String sqid = sqxx.getSqid();
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            //更新该受理编号下所有的一体化表数据
            List<GxYyYstzzt> ystzListByMap = sqxxService.getYstzListByMap(searchYstzMap);
            if (CollectionUtils.isNotEmpty(ystzListByMap)) {
                HashMap updateYstzztMap = Maps.newHashMap();
                updateYstzztMap.put("sfqyycsl", "1");
                updateYstzztMap.put("slbh", slbh);
                for(GxYyYstzzt gxYyYstzzt:ystzListByMap){
                    updateYstzztMap.put("sqid", gxYyYstzzt.getSqid());
                    sqxxService.updateYstzztSfqyykqOrSfqyycslBySlbh(updateYstzztMap);
                }
            }else{
                GxYyYstzzt ystzzt = new GxYyYstzzt();
                ystzzt.setId(PublicUtil.hex32());
                ystzzt.setSlbh(slbh);
                ystzzt.setSqid(sqid);
                ystzzt.setZt(Constants.START_COMPLETION_STATUS);
                ystzzt.setSfqyycsl("1");
                sqxxService.saveYstzZt(ystzzt);
            }
        } else {
            code = "200211";
        }
        return code;
    }

    @Override
    public String qxYcsl(Map dataMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())) {
            String sqid = sqxx.getSqid();
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            //更新该受理编号下所有的一体化表数据
            List<GxYyYstzzt> ystzListByMap = sqxxService.getYstzListByMap(searchYstzMap);
            if (CollectionUtils.isNotEmpty(ystzListByMap)) {
                HashMap updateYstzztMap = Maps.newHashMap();
                updateYstzztMap.put("sfqyycsl", "0");
                updateYstzztMap.put("slbh", slbh);
                for(GxYyYstzzt gxYyYstzzt:ystzListByMap){
                    updateYstzztMap.put("sqid", gxYyYstzzt.getSqid());
                    sqxxService.updateYstzztSfqyykqOrSfqyycslBySlbh(updateYstzztMap);
                    // For rows already in PUSH_COMPLETION_STATUS, the tax cancellation is called
                    // with the application's sqid and jyid, not the row's sqid. Its returned code
                    // replaces "0000", so the last cancellation's code is what this method
                    // returns.
                    if(gxYyYstzzt.getZt().equals(Constants.PUSH_COMPLETION_STATUS)){
                        LOGGER.info("如果一窗数据信息已推送给税务，取消时则自动调一下税务作废接口把推送税务的数据自动作废。slbh:"+slbh);
                        Map<String,String> paramsMap = new HashMap<>();
                        paramsMap.put("slbh",slbh);
                        paramsMap.put("sqid",sqid);
                        paramsMap.put("jyuuid",sqxx.getJyid());
                        Map map = querySwxtService.dkCancels(paramsMap);
                        code = CommonUtil.formatEmptyValue(map.get("code"));
                    }
                }
            }else{
                GxYyYstzzt ystzzt = new GxYyYstzzt();
                ystzzt.setId(PublicUtil.hex32());
                ystzzt.setSlbh(slbh);
                ystzzt.setSqid(sqid);
                ystzzt.setZt(Constants.START_COMPLETION_STATUS);
                ystzzt.setSfqyycsl("0");
                sqxxService.saveYstzZt(ystzzt);
            }

        } else {
            code = "200211";
        }
        return code;
    }

    @Override
    public void checkBeforeHqjfmx(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String source = CommonUtil.formatEmptyValue(map.get("requestSource"));
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001","");
        }

        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        LOGGER.info("sqxxList:" + JSON.toJSONString(sqxxList));
        if(CollectionUtils.isEmpty(sqxxList)){
            throw new WwException("200211", "");
        }
        // Only the first application's type and sqid are used.
        String sqlx = sqxxList.get(0).getSqlx();
        logger.info("sqlx:" + sqlx);
        map.put("sqlxdm", sqlx);

        //缴登记费
        if (StringUtils.equals(sqlx, "16") || StringUtils.equals(sqlx, "641426")) {
            checkDjfHsxxmx(slbh, "djf");
        }

        //缴登记费和交换税信息
        if (StringUtils.equals(sqlx, "10") || StringUtils.equals(sqlx, "2000420")) {
            String sqid = sqxxList.get(0).getSqid();
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            searchYstzMap.put("sqid", sqid);
            GxYyYstzzt gxYyYstzzt = sqxxService.getYstzByMap(searchYstzMap);
            logger.info("gxYyYstzzt:" + JSON.toJSONString(gxYyYstzzt));
            // Without a status row, these types pass with no records checked.
            if(gxYyYstzzt != null){
                //启用一窗受理时同时检查税信息，否则只检查缴登记费
                if (StringUtils.equals("1", gxYyYstzzt.getSfqyycsl())) {
                    checkDjfHsxxmx(slbh, "djfAndHsxx");
                    // Applies only to requests whose source is "web". Every SqxxHq row must have
                    // sfqr "1", and having no rows at all also fails with 80114.
                    if (StringUtils.isNotBlank(source) && "web".equals(source)) {
                        boolean sfqrFlag = true;
                        Map sqxxHqMap = new HashMap();
                        sqxxHqMap.put("slbh", slbh);
                        List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxHqMap);
                        logger.info("sqxxHqList:" + sqxxHqList);
                        if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                            for (SqxxHq sqxxHq : sqxxHqList) {
                                if (StringUtils.isNotBlank(sqxxHq.getSfqr()) && StringUtils.equals("1", sqxxHq.getSfqr())) {
                                    continue;
                                }
                                sfqrFlag = false;
                            }
                        } else {
                            sfqrFlag = false;
                        }

                        //是否勾选确认
                        if (sfqrFlag == false) {
                            throw new WwException("80114", "");
                        }
                    }
                }else {
                    checkDjfHsxxmx(slbh, "djf");
                }
            }

        }
    }


    /**
     * Throws when the slbh has no sfssxx rows, or when the records required by type are missing
     * across all of them combined. One sfssxx row having records is enough. The error code is
     * 80110 for "djf" and 80111 for "djfAndHsxx".
     */
    public void checkDjfHsxxmx(String slbh, String type) {
        String code = "";
        if (StringUtils.equals("djf", type)) {
            code = "80110";
        }
        if (StringUtils.equals("djfAndHsxx", type)) {
            code = "80111";
        }

        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isEmpty(wctJySfssxxList)) {
            throw new WwException(code, "");
        }
        if (StringUtils.equals("djf", type) || StringUtils.equals("djfAndHsxx", type)) {
            List<WctJyDjxx> wctJySfxxList = new ArrayList<WctJyDjxx>();
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                Map searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> sfxxTempList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                wctJySfxxList.addAll(sfxxTempList);
            }
            if (wctJySfxxList.size() == 0) {
                throw new WwException(code, "");
            }
        }

        if (StringUtils.equals("hsxx", type) || StringUtils.equals("djfAndHsxx", type)) {
            List<WctJyHsxx> wctJyHsxxTempList = new ArrayList<WctJyHsxx>();
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                List<WctJyHsxx> hsxxTempList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                wctJyHsxxTempList.addAll(hsxxTempList);
            }
            if (wctJyHsxxTempList.size() == 0) {
                throw new WwException(code, "");
            }
        }

    }


    /**
     * Rejects a status change when payment state does not fit it; returns normally when the change
     * may proceed.
     */
    @Override
    public void checkExamForPass(Map params) {
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        String slzt = CommonUtil.formatEmptyValue(params.get("slzt"));
        // Both slbh and slzt are required; a blank value in either fails with 0001 before any
        // lookup.
        if (StringUtils.isAnyBlank(slbh, slzt)) {
            throw new WwException("0001", "");
        }
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211", "");
        }
        // Only the first application for this slbh decides the type, and only types 16, 641426, 10
        // and 2000420 are checked; every other type passes.
        String sqlx = sqxxList.get(0).getSqlx();
        if (StringUtils.equals(sqlx, "16") || StringUtils.equals(sqlx, "641426") || StringUtils.equals(sqlx, "10") || StringUtils.equals(sqlx, "2000420")) {
            // Status 4 needs a payment record whose first row has jkzt "1"; no record, or any
            // other jkzt, fails with 80113.
            if (StringUtils.equals("4", slzt)) {
                GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                gxYySqxxJkxx.setSlbh(slbh);
                List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                if (!org.apache.commons.collections.CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                    throw new WwException("80113", "");
                }
                if (!StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJkzt()) || !StringUtils.equals("1", gxYySqxxJkxxList.get(0).getJkzt())) {
                    throw new WwException("80113", "");
                }
            } else if (StringUtils.equals("5", slzt)) {
                // 判断是否已缴费
                if (StringUtils.isNotBlank(sqxxList.get(0).getJfzt()) && StringUtils.equals(sqxxList.get(0).getJfzt(), "1")) {
                    throw new WwException("80112", "");
                }
            }
        }
    }


    /**
     * Builds the fee breakdown and the tax details for one slbh, with tax rows listed buyers
     * first, then sellers.
     */
    @Override
    public Map querySfssmxxx(String slbh) {
        // Stays 2001 when no sfssxx row exists for the slbh; any row at all makes it 0000, even if
        // no fees or tax rows follow.
        String code = "2001";
        Map returnMap = Maps.newHashMap();
        Map sfxxmxReturnMap = Maps.newHashMap();
        List<Map> qlrHsxxMap = new ArrayList<Map>();
        List<Map> ywrHsxxMap = new ArrayList<Map>();
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211", "");
        }
        Sqxx sqxx = sqxxList.get(0);
        Qlr param = new Qlr();
        param.setSqid(sqxx.getSqid());
        List<Qlr> qlrList = qlrService.selectQlrList(param);
        if (CollectionUtils.isEmpty(qlrList)) {
            throw new WwException("200211", "");
        }
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            Double sfxxHj = new Double(0);
            List<WctJyJfxx> sfxxmxList = new ArrayList<>();
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                // 按 sfssxxid 查询收费信息
                Map searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        searchSfxxmxMap.put("slbh", sfxx.getSlbh());
                        List<WctJyJfxx> sfxxmxTempList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        sfxxmxList.addAll(sfxxmxTempList);
                        // Sums hj over every fee record of every sfssxx row, e.g. hj 120.5 and 80
                        // give sfxxHj 200.5.
                        sfxxHj = sfxxHj + sfxx.getHj();
                    }
                }
                // 获取核税信息
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                        Map tempMap = Maps.newHashMap();
                        for (Qlr qlr : qlrList) {
                            // A tax row is tied to a party by comparing its nsrsbh with the
                            // party's decrypted certificate number; the first match wins, and rows
                            // matching no party stay empty and are dropped below.
                            if (StringUtils.equals(wctJyHsxx.getNsrsbh(), AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY))) {
                                // 获取核税信息明细
                                Map hsxxHashMap = new HashMap<>();
                                hsxxHashMap.put("hsxxid", wctJyHsxx.getHsxxid());
                                List<WctJyHsxxmx> wctJyHsxxmxTempList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                                tempMap.put("hsxxmxList", wctJyHsxxmxTempList);
                                // Falls back to the raw FWTC code when the dictionary has no name
                                // for it.
                                tempMap.put("fwtcmc", qlr.getFwtc());
                                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                                    String mc = zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getFwtc());
                                    if (StringUtils.isNotBlank(mc)) {
                                        tempMap.put("fwtcmc", mc);
                                    }
                                }
                                tempMap.put("sjfwtcmc", qlr.getSjfwtc());
                                if (StringUtils.isNotBlank(qlr.getSjfwtc())) {
                                    String mc = zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getSjfwtc());
                                    if (StringUtils.isNotBlank(mc)) {
                                        tempMap.put("sjfwtcmc", mc);
                                    }
                                }
                                tempMap.put("hsxxHj", wctJyHsxx.getYnsehj());
                                // Parties of any other type get no qlrMc entry but are still
                                // listed.
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    tempMap.put("qlrMc", "买方:" + qlr.getQlrmc());
                                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    tempMap.put("qlrMc", "卖方:" + qlr.getQlrmc());
                                }
                                tempMap.put("hsxxHj", wctJyHsxx.getYnsehj());
                                break;
                            }
                        }
                        if (!tempMap.isEmpty()) {
                            // Placement follows qlrlb of the sfssxx row, not the party type; rows
                            // with any other qlrlb are dropped.
                            if (StringUtils.equals("1", wctJySfssxx.getQlrlb())) {
                                qlrHsxxMap.add(tempMap);
                            } else if (StringUtils.equals("2", wctJySfssxx.getQlrlb())) {
                                ywrHsxxMap.add(tempMap);
                            }
                        }
                    }
                }
            }
            sfxxmxReturnMap.put("sfxxHj", sfxxHj);
            sfxxmxReturnMap.put("sfxxmxList", sfxxmxList);
            code = "0000";
        }
        // Sellers are appended after buyers so one list carries both in that order.
        qlrHsxxMap.addAll(ywrHsxxMap);
        returnMap.put("sfxxmxInfo", sfxxmxReturnMap);
        returnMap.put("hsxxmxInfo", qlrHsxxMap);
        returnMap.put("code", code);
        return returnMap;
    }


    /**
     * Requests a refund for a paid application and records the result locally.
     */
    @Override
    public Map tk(Map params) {
        Map returnMap = Maps.newHashMap();
        // Stays 80115 unless a returned row reports status 3, which sets 200730; with several rows
        // the last 3 or 4 decides.
        String code = "80115";
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211", "");
        }
        // Only a paid application (jfzt "1") may be refunded, and not when its first payment
        // record has jkzt "1"; either case fails with 200730.
        if (StringUtils.isNotBlank(sqxxList.get(0).getJfzt()) && StringUtils.equals("1", sqxxList.get(0).getJfzt())) {
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(slbh);
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList) && StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJkzt()) && StringUtils.equals("1", gxYySqxxJkxxList.get(0).getJkzt())) {
                throw new WwException("200730", "");
            }
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.tk.url")) + "?token=";
            String accessToken = getYkqToken();
            Map params1 = Maps.newHashMap();
            Map data = Maps.newHashMap();
            data.put("nwslbh", slbh);
            params1.put("data", data);
            params1.put("head", Maps.newHashMap());
            if (StringUtils.isBlank(url)) {
                throw new WwException("0024");
            }
            // The token travels as a query parameter appended to the configured URL.
            Map result = publicModelService.getPostData(JSON.toJSONString(params1), url + accessToken, Map.class, null, null);
            if (result != null && result.containsKey("data")) {
                List<Map> resultDataList = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
                if (CollectionUtils.isNotEmpty(resultDataList)) {
                    for (Map resultData : resultDataList) {
                        String tkzt = CommonUtil.formatEmptyValue(resultData.get("tkzt"));
                        String tkdh = CommonUtil.formatEmptyValue(resultData.get("tkdh"));
                        String tkje = CommonUtil.formatEmptyValue(resultData.get("tkje"));
                        String ddbh = CommonUtil.formatEmptyValue(resultData.get("ddbh"));
                        // Remote refund states map to local ones: 1 to 0, 2 to 1, 3 to 3, 4 to 2;
                        // any other value is stored as received.
                        if (StringUtils.equals("1", tkzt)) {
                            tkzt = "0";
                        } else if (StringUtils.equals("2", tkzt)) {
                            tkzt = "1";
                        } else if (StringUtils.equals("3", tkzt)) {
                            code = "200730";
                            tkzt = "3";
                        } else if (StringUtils.equals("4", tkzt)) {
                            code = "80115";
                            tkzt = "2";
                        }
                        Map queryMap = Maps.newHashMap();
                        queryMap.put("slbh", slbh);
                        // Looked up again for each returned row, so after the first row inserts a
                        // record, later rows update that same record.
                        List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(queryMap);
                        if (CollectionUtils.isNotEmpty(wctJyTkxxList)) {
                            WctJyTkxx wctJyTkxx = wctJyTkxxList.get(0);
                            wctJyTkxx.setTkzt(tkzt);
                            wctJyTkxx.setTkdh(tkdh);
                            jyTkxxService.updateTkxx(wctJyTkxx);
                        } else {
                            WctJyTkxx wctJyTkxx = new WctJyTkxx();
                            wctJyTkxx.setTkid(PublicUtil.hex32());
                            wctJyTkxx.setTkzt(tkzt);
                            wctJyTkxx.setTkdh(tkdh);
                            wctJyTkxx.setDdbh(ddbh);
                            wctJyTkxx.setTkje(Double.valueOf(tkje));
                            User user = loginModelService.getSessionFromRedis();
                            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                                wctJyTkxx.setCzr(user.getUserGuid());
                            } else {
                                // Used when no logged-in user with a guid is found in the session.
                                wctJyTkxx.setCzr("无操作人");
                            }
                            wctJyTkxx.setTksj(new Date());
                            wctJyTkxx.setSlbh(slbh);
                            jyTkxxService.saveTkxx(wctJyTkxx);
                        }
                    }
                } else {
                    // An empty or missing data list from the remote side fails with 200730 and
                    // writes nothing.
                    throw new WwException("200730", "");
                }
            } else {
                throw new WwException("200730", "");
            }
        } else {
            throw new WwException("200730", "");
        }
        returnMap.put("code", code);
        return returnMap;
    }

    /**
     * Queries the remote state of the refund already recorded for slbh and writes it back to the
     * first local record.
     */
    @Override
    public Map tkztcx(Map params) {
        Map returnMap = Maps.newHashMap();
        String tkztmc = "未退款";
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        Map queryMap = Maps.newHashMap();
        queryMap.put("slbh", slbh);
        List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(queryMap);
        // A refund must have been recorded, with a refund number, before it can be queried;
        // otherwise fails with 200732.
        if (CollectionUtils.isEmpty(wctJyTkxxList)) {
            throw new WwException("200732", "");
        }
        String tkdh = wctJyTkxxList.get(0).getTkdh();
        if (StringUtils.isBlank(tkdh)) {
            throw new WwException("200732", "");
        }
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.tkztcx.url")) + "?token=";
        String accessToken = getYkqToken();
        Map params1 = Maps.newHashMap();
        Map data = Maps.newHashMap();
        data.put("tkdh", tkdh);
        params1.put("data", data);
        params1.put("head", Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params1), url + accessToken, Map.class, null, null);
        if (result != null && result.containsKey("data")) {
            Map resultData = PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
            if (resultData.containsKey("tkzt")) {
                String tkzt = CommonUtil.formatEmptyValue(resultData.get("tkzt"));
                // Same state mapping as the refund request; an unknown value keeps code 0000 and
                // the name 未退款 but is stored raw.
                if (StringUtils.equals("1", tkzt)) {
                    tkzt = "0";
                    tkztmc = "未退款";
                } else if (StringUtils.equals("2", tkzt)) {
                    tkzt = "1";
                    tkztmc = "退款中";
                } else if (StringUtils.equals("3", tkzt)) {
                    code = "200730";
                    tkzt = "3";
                    tkztmc = "退款失败";
                } else if (StringUtils.equals("4", tkzt)) {
                    code = "0000";
                    tkzt = "2";
                    tkztmc = "退款成功";
                }
                WctJyTkxx wctJyTkxx = wctJyTkxxList.get(0);
                wctJyTkxx.setTkzt(tkzt);
                wctJyTkxx.setTkdh(tkdh);
                jyTkxxService.updateTkxx(wctJyTkxx);
            } else {
                // A response without tkzt leaves the local record unchanged.
                code = "2001";
            }
        } else {
            // No response, or one without data, fails with 2001.
            throw new WwException("2001", "");
        }
        returnMap.put("code", code);
        returnMap.put("tkztmc", tkztmc);
        return returnMap;
    }

    /**
     * Rebuilds the fee records for one application from the incoming rows, grouped by category: 1
     * qlr, 2 ywr, 3 dyqr, 6 gjj. It syncs the stored parent status, replaces the fee, detail and
     * applicant rows, updates the application's jfzt, and may push the fee data.
     */
    @Override
    public String saveSfxxCommon(List<Map> sfxxmxCommonList) {
        // The method returns "0000" whenever it completes and failures leave as exceptions, so
        // this initial value is never returned.
        String code = "2334";
        //受理编号
        String slbh = CommonUtil.formatEmptyValue(sfxxmxCommonList.get(0).get("slbh"));
        //区县代码
        String qxdm = CommonUtil.formatEmptyValue(sfxxmxCommonList.get(0).get("qxdm"));

        // slbh and qxdm are read from the first row only, so all rows are expected to belong to
        // one application. An empty list fails on get(0) before reaching this check.
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }

        List<WctJySfssxx> sfssxxList = new ArrayList<>();
        List<WctJyDjxx> sfxxList = new ArrayList<>();
        List<WctJyJfxx> sfxxmxList = new ArrayList<>();
        List<WctJySqrxx> sqrxxList = new ArrayList<>();

        //查询是否存在
        Map searchSfssxxMap = Maps.newHashMap();
        // This map is shared by the four lookups; qlrlb is overwritten before each query.
        searchSfssxxMap.put("nwslbh",slbh);
        List<WctJySfssxx> wctJySfssxxList = Lists.newArrayList();
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);

        //查询申请登记类型
        Sqlx sqdjlx = null;
        if(CollectionUtils.isNotEmpty(sqxxList)){
            sqdjlx = zdSqlxService.querySqlxByDm(sqxxList.get(0).getSqdjlx());
        }

        boolean isExist = false;
        boolean isQlrExist = false;
        boolean isYwrExist = false;
        boolean isDyqrExist = false;
        boolean isDyqrGjjExist = false;

        //权利人费用Id
        String qlrSfssxxid = PublicUtil.hex32();
        //义务人费用Id
        String ywrSfssxxid = PublicUtil.hex32();
        //抵押权人费用Id
        String dyqrSfssxxid = PublicUtil.hex32();
        String qlrJfzt = "";
        String ywrJfzt = "";
        String dyqrJfzt = "";

        StringBuilder qlrmcBuilder = new StringBuilder();
        StringBuilder ywrmcBuilder = new StringBuilder();
        List<String> qlrSqidSet = Lists.newArrayList();
        List<String> ywrSqidSet = Lists.newArrayList();
        List<String> dyqrSqidSet = Lists.newArrayList();
        List<String> dyqrQlrmc = Lists.newArrayList();
        List<String> dyqrQlrzjh = Lists.newArrayList();

        //公积金费用Id
        String gjjSfssxxid = PublicUtil.hex32();
        String gjjJfzt = "";
        //公积金抵押权人名称
        List<String> gjjQlrmc = Lists.newArrayList();
        //公积金抵押权人证件号
        List<String> gjjQlrzjh = Lists.newArrayList();
        List<String> gjjSqidSet = Lists.newArrayList();


        //权利人是否已缴费
        boolean qlrsfyjf = false;
        //抵押权人是否已缴费
        boolean dyqrsfyjf = false;
        //义务人是否已缴费
        boolean ywrSfyjf = false;
        //抵押权人（公积金）是否已缴费
        boolean gjjSfyjf = false;

        List<Map> gjjSfxxmxCommonList = getQlrlxSfxxmxCommonList(sfxxmxCommonList, "6");
        List<Map> qlrSfxxmxCommonList = getQlrlxSfxxmxCommonList(sfxxmxCommonList, "1");
        List<Map> ywrSfxxmxCommonList = getQlrlxSfxxmxCommonList(sfxxmxCommonList, "2");
        List<Map> dyqrSfxxmxCommonList = getQlrlxSfxxmxCommonList(sfxxmxCommonList, "3");

        // A category with no rows is marked paid so that it cannot hold back the overall status
        // computed at the end.
        if(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList)){
            searchSfssxxMap.put("qlrlb", "1");
            List<WctJySfssxx> queryResult = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if(CollectionUtils.isNotEmpty(queryResult)){
                wctJySfssxxList.addAll(queryResult);
                isQlrExist = true;
            }
        }else{
            // 如果未查询到该类型的费用信息，表示不处理
            qlrsfyjf = true;
        }

        if(CollectionUtils.isNotEmpty(ywrSfxxmxCommonList)){
            searchSfssxxMap.put("qlrlb", "2");
            List<WctJySfssxx> queryResult = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if(CollectionUtils.isNotEmpty(queryResult)){
                wctJySfssxxList.addAll(queryResult);
                isYwrExist = true;
            }
        }else{
            ywrSfyjf = true;
        }

        if(CollectionUtils.isNotEmpty(dyqrSfxxmxCommonList)){
            searchSfssxxMap.put("qlrlb", "3");
            List<WctJySfssxx> queryResult = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if(CollectionUtils.isNotEmpty(queryResult)){
                wctJySfssxxList.addAll(queryResult);
                isDyqrExist = true;
            }
        }else{
            // 如果未查询到该类型的费用信息，表示不处理
            dyqrsfyjf = true;
        }

        if (CollectionUtils.isNotEmpty(gjjSfxxmxCommonList)) {
            searchSfssxxMap.put("qlrlb", "6");
            List<WctJySfssxx> queryResult = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if(CollectionUtils.isNotEmpty(queryResult)){
                wctJySfssxxList.addAll(queryResult);
                isDyqrGjjExist = true;
            }
        } else {
            gjjSfyjf = true;
        }

        if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
            isExist = true;

            // If several stored records share a category, the last one in the list supplies that
            // category's id and status.
            for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
                if(StringUtils.equals("1",wctJySfssxx.getQlrlb())){
                    qlrSfssxxid = wctJySfssxx.getSfssxxid();
                    qlrJfzt = wctJySfssxx.getJfzt();
                }else if(StringUtils.equals("2",wctJySfssxx.getQlrlb())){
                    ywrSfssxxid = wctJySfssxx.getSfssxxid();
                    ywrJfzt = wctJySfssxx.getJfzt();
                }else if(StringUtils.equals("3",wctJySfssxx.getQlrlb())){
                    dyqrSfssxxid = wctJySfssxx.getSfssxxid();
                    dyqrJfzt = wctJySfssxx.getJfzt();
                }else if (StringUtils.equals("6", wctJySfssxx.getQlrlb())) {
                    gjjSfssxxid = wctJySfssxx.getSfssxxid();
                    gjjJfzt = wctJySfssxx.getJfzt();
                }
            }
        }

        logger.info("****isQlrExist:"+isQlrExist+"isYwrExist:{} "+isYwrExist+"isDyqrExist:{} "+isDyqrExist+"isDyqrGjjExist:{}"+isDyqrGjjExist);

        // 获取权利人收费信息
        if(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList)){
            String sfjzjf = CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("sfjzjf"));

            if(!isQlrExist){
                WctJySfssxx wctJySfssxx = new WctJySfssxx();
                wctJySfssxx.setSfssxxid(qlrSfssxxid);
                wctJySfssxx.setXmid(qlrSfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                // Precedence: sfjzjf "1" forces paid; otherwise the stored status is kept;
                // otherwise "0". A status of "1" or "6" counts as paid.
                if(StringUtils.equals("1",sfjzjf)){
                    wctJySfssxx.setJfzt("1");
                    qlrsfyjf = true;
                }else if (StringUtils.isNotBlank(qlrJfzt)) {
                    wctJySfssxx.setJfzt(qlrJfzt);
                    if(StringUtils.equals("1",qlrJfzt) || StringUtils.equals("6", qlrJfzt)){
                        qlrsfyjf = true;
                    }
                }else{
                    wctJySfssxx.setJfzt("0");
                }
                wctJySfssxx.setQlrlb("1");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setQxdm(qxdm);
                sfssxxList.add(wctJySfssxx);
            }else{
                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList){
                        // Only sfjzjf "0" or "1" resyncs a stored status; any other value keeps
                        // it. The update is written to the database at once, before the old child
                        // rows are deleted below. The new value also feeds the fee and detail rows
                        // through qlrJfzt.
                        if(StringUtils.equals(wctJySfssxx.getQlrlb(), "1") && StringUtils.equals("0", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"0")){
                            //未缴费
                            wctJySfssxx.setJfzt("0");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            qlrJfzt="0";
                        }else if(StringUtils.equals(wctJySfssxx.getQlrlb(), "1") && StringUtils.equals("1", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"1")){
                            //缴费
                            wctJySfssxx.setJfzt("1");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            qlrJfzt="1";
                        }
                    }
                }

            }

            // The category total comes from the first row only; when it is blank, hj is left
            // unset.
            String qlrlxyjjehj = CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("qlrlxyjjehj"));

            WctJyDjxx wctJyDjxx = new WctJyDjxx();
            String sfxxid = PublicUtil.hex32();
            if(StringUtils.isNotBlank(qlrlxyjjehj)) {
                wctJyDjxx.setHj(Double.valueOf(qlrlxyjjehj));
            }
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(qlrSfssxxid);
            wctJyDjxx.setSlbh(slbh);

            logger.info("sqdjlx:" + JSON.toJSONString(sqdjlx));
            // For type 100004008 with sfdy "0", the qlr fee is stored under category "3" (抵押权人)
            // but still points at qlrSfssxxid. Because of that, the name and sqid filled in later
            // come from the dyqr lists, not the qlr ones.
            if(sqdjlx != null && StringUtils.equals("0", sqdjlx.getSfdy()) && StringUtils.equals("100004008", sqdjlx.getDm())){
                wctJyDjxx.setQlrlb("3");
                wctJyDjxx.setQlrlbmc("抵押权人");
            }else{
                wctJyDjxx.setQlrlb("1");
                wctJyDjxx.setQlrlbmc("权利人");
            }

            wctJyDjxx.setJkfs(CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("jkfs")));
            wctJyDjxx.setJkfsmc(CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("jkfsmc")));
            wctJyDjxx.setQlrmc(CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("qlrmc")));
            wctJyDjxx.setCreateTime(new Date());
            wctJyDjxx.setSfjzjf(sfjzjf);
            if(sqdjlx != null && StringUtils.equals("100004008", sqdjlx.getDm())) {
                wctJyDjxx.setSqid(sqxxList.get(0).getSqid());
            }

            if(StringUtils.equals("1",sfjzjf)) {
                wctJyDjxx.setJfzt("1");
            } else if (StringUtils.isNotBlank(qlrJfzt)) {
                wctJyDjxx.setJfzt(qlrJfzt);
                if(StringUtils.equals("1",qlrJfzt) || StringUtils.equals("6", qlrJfzt)){
                    qlrsfyjf = true;
                }
            } else {
                wctJyDjxx.setJfzt("0");
            }
            sfxxList.add(wctJyDjxx);
            logger.info("sfxxList:" + JSON.toJSONString(sfxxList));
            for(Map tempMap : qlrSfxxmxCommonList){
                String yjje = CommonUtil.formatEmptyValue(tempMap.get("yjje"));
                String ysje = CommonUtil.formatEmptyValue(tempMap.get("ysje"));
                String hsje = CommonUtil.formatEmptyValue(tempMap.get("hsje"));
                String jmje = CommonUtil.formatEmptyValue(tempMap.get("jmje"));
                String sfbz = CommonUtil.formatEmptyValue(tempMap.get("sfbz"));

                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                wctJyJfxx.setJfxxid(PublicUtil.hex32());
                wctJyJfxx.setSlbh(slbh);
                wctJyJfxx.setSfxxid(sfxxid);
                wctJyJfxx.setSfxmdm(CommonUtil.formatEmptyValue(tempMap.get("sfxmdm")));
                wctJyJfxx.setSfxmmc(CommonUtil.formatEmptyValue(tempMap.get("sfxmmc")));
                // sfbz serves as both the label and the last-resort amount, so it must be numeric
                // whenever yjje and ysje are blank.
                wctJyJfxx.setSfxmbz(StringUtils.isNotBlank(sfbz) ? sfbz : CommonUtil.formatEmptyValue(tempMap.get("sfxmbz")));
                wctJyJfxx.setSl(CommonUtil.formatEmptyValue(tempMap.get("sl")));
                wctJyJfxx.setSldwdm(CommonUtil.formatEmptyValue(tempMap.get("sldwdm")));
                wctJyJfxx.setSfbl(CommonUtil.formatEmptyValue(tempMap.get("sfbl")));
                wctJyJfxx.setSflxdm(CommonUtil.formatEmptyValue(tempMap.get("sflxdm")));
                wctJyJfxx.setSflxmc(CommonUtil.formatEmptyValue(tempMap.get("sflxmc")));
                wctJyJfxx.setSfsmdm(CommonUtil.formatEmptyValue(tempMap.get("sfsmdm")));
                wctJyJfxx.setSfsmmc(CommonUtil.formatEmptyValue(tempMap.get("sfsmmc")));
                wctJyJfxx.setJedw(CommonUtil.formatEmptyValue(tempMap.get("jedw")));
                wctJyJfxx.setJedwmc(CommonUtil.formatEmptyValue(tempMap.get("jedwmc")));
                // Amount due: yjje first, then ysje, then sfbz, else 0.0. For example, yjje blank
                // and ysje "12.5" gives 12.5. A non-numeric value throws NumberFormatException and
                // stops the whole save.
                if(StringUtils.isNotBlank(yjje)){
                    wctJyJfxx.setYsje(Double.valueOf(yjje));
                }else if(StringUtils.isNotBlank(ysje)){
                    wctJyJfxx.setYsje(Double.valueOf(ysje));
                }else if(StringUtils.isNotBlank(sfbz)){
                    wctJyJfxx.setYsje(Double.valueOf(sfbz));
                }else{
                    wctJyJfxx.setYsje(0.00);
                }

                if(StringUtils.isNotBlank(hsje)){
                    wctJyJfxx.setHsje(Double.valueOf(hsje));
                }else{
                    wctJyJfxx.setHsje(0.00);
                }

                if(StringUtils.isNotBlank(jmje)){
                    wctJyJfxx.setJmje(Double.parseDouble(jmje));
                }else{
                    wctJyJfxx.setJmje(0.00);
                }

                if(StringUtils.equals("1",sfjzjf)){
                    wctJyJfxx.setJfzt("1");
                }else if (StringUtils.isNotBlank(qlrJfzt)) {
                    wctJyJfxx.setJfzt(qlrJfzt);
                }else{
                    wctJyJfxx.setJfzt("0");
                }
                sfxxmxList.add(wctJyJfxx);
            }
        }

        // 获取义务人收费信息
        if(CollectionUtils.isNotEmpty(ywrSfxxmxCommonList)){
            // The same steps as the qlr block, applied to category "2".
            String sfjzjf = CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("sfjzjf"));
            if(!isYwrExist){
                WctJySfssxx wctJySfssxx = new WctJySfssxx();
                wctJySfssxx.setSfssxxid(ywrSfssxxid);
                wctJySfssxx.setXmid(ywrSfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                if(StringUtils.equals("1",sfjzjf)){
                    wctJySfssxx.setJfzt("1");
                    ywrSfyjf = true;
                }else if (StringUtils.isNotBlank(ywrJfzt)) {
                    wctJySfssxx.setJfzt(ywrJfzt);
                    if(StringUtils.equals("1",ywrJfzt) || StringUtils.equals("6", ywrJfzt)){
                        ywrSfyjf = true;
                    }
                }else{
                    wctJySfssxx.setJfzt("0");
                }
                wctJySfssxx.setQlrlb("2");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setQxdm(qxdm);
                sfssxxList.add(wctJySfssxx);
            }else{
                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList){
                        if(StringUtils.equals(wctJySfssxx.getQlrlb(), "2") && StringUtils.equals("0", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"0")){
                            //未缴费
                            wctJySfssxx.setJfzt("0");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            ywrJfzt="0";
                        }else if(StringUtils.equals(wctJySfssxx.getQlrlb(), "2") && StringUtils.equals("1", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"1")){
                            //缴费
                            wctJySfssxx.setJfzt("1");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            ywrJfzt="1";
                        }
                    }
                }
            }

            String qlrlxyjjehj = CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("qlrlxyjjehj"));

            WctJyDjxx wctJyDjxx = new WctJyDjxx();
            String sfxxid = PublicUtil.hex32();
            if(StringUtils.isNotBlank(qlrlxyjjehj)) {
                wctJyDjxx.setHj(Double.valueOf(qlrlxyjjehj));
            }
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(ywrSfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("2");
            wctJyDjxx.setQlrlbmc("义务人");
            wctJyDjxx.setJkfs(CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("jkfs")));
            wctJyDjxx.setJkfsmc(CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("jkfsmc")));
            wctJyDjxx.setQlrmc(CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("qlrmc")));
            wctJyDjxx.setCreateTime(new Date());
            wctJyDjxx.setSfjzjf(sfjzjf);
            if(StringUtils.equals("1",sfjzjf)) {
                wctJyDjxx.setJfzt("1");
            } else if (StringUtils.isNotBlank(ywrJfzt)) {
                wctJyDjxx.setJfzt(ywrJfzt);
            } else {
                wctJyDjxx.setJfzt("0");
            }
            sfxxList.add(wctJyDjxx);

            for(Map tempMap : ywrSfxxmxCommonList){
                String yjje = CommonUtil.formatEmptyValue(tempMap.get("yjje"));
                String ysje = CommonUtil.formatEmptyValue(tempMap.get("ysje"));
                String hsje = CommonUtil.formatEmptyValue(tempMap.get("hsje"));
                String jmje = CommonUtil.formatEmptyValue(tempMap.get("jmje"));
                String sfbz = CommonUtil.formatEmptyValue(tempMap.get("sfbz"));

                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                wctJyJfxx.setJfxxid(PublicUtil.hex32());
                wctJyJfxx.setSlbh(slbh);
                wctJyJfxx.setSfxxid(sfxxid);
                wctJyJfxx.setSfxmdm(CommonUtil.formatEmptyValue(tempMap.get("sfxmdm")));
                wctJyJfxx.setSfxmmc(CommonUtil.formatEmptyValue(tempMap.get("sfxmmc")));
                wctJyJfxx.setSfxmbz(StringUtils.isNotBlank(sfbz) ? sfbz : CommonUtil.formatEmptyValue(tempMap.get("sfxmbz")));
                wctJyJfxx.setSl(CommonUtil.formatEmptyValue(tempMap.get("sl")));
                wctJyJfxx.setSldwdm(CommonUtil.formatEmptyValue(tempMap.get("sldwdm")));
                wctJyJfxx.setSfbl(CommonUtil.formatEmptyValue(tempMap.get("sfbl")));
                wctJyJfxx.setSflxdm(CommonUtil.formatEmptyValue(tempMap.get("sflxdm")));
                wctJyJfxx.setSflxmc(CommonUtil.formatEmptyValue(tempMap.get("sflxmc")));
                wctJyJfxx.setSfsmdm(CommonUtil.formatEmptyValue(tempMap.get("sfsmdm")));
                wctJyJfxx.setSfsmmc(CommonUtil.formatEmptyValue(tempMap.get("sfsmmc")));
                wctJyJfxx.setJedw(CommonUtil.formatEmptyValue(tempMap.get("jedw")));
                wctJyJfxx.setJedwmc(CommonUtil.formatEmptyValue(tempMap.get("jedwmc")));
                if(StringUtils.isNotBlank(yjje)){
                    wctJyJfxx.setYsje(Double.valueOf(yjje));
                }else if(StringUtils.isNotBlank(ysje)){
                    wctJyJfxx.setYsje(Double.valueOf(ysje));
                }else if(StringUtils.isNotBlank(sfbz)){
                    wctJyJfxx.setYsje(Double.valueOf(sfbz));
                }else{
                    wctJyJfxx.setYsje(0.00);
                }

                if(StringUtils.isNotBlank(hsje)){
                    wctJyJfxx.setHsje(Double.valueOf(hsje));
                }else{
                    wctJyJfxx.setHsje(0.00);
                }

                if(StringUtils.isNotBlank(jmje)){
                    wctJyJfxx.setJmje(Double.parseDouble(jmje));
                }else{
                    wctJyJfxx.setJmje(0.00);
                }

                if(StringUtils.equals("1",sfjzjf)){
                    wctJyJfxx.setJfzt("1");
                }else if (StringUtils.isNotBlank(ywrJfzt)) {
                    wctJyJfxx.setJfzt(ywrJfzt);
                }else{
                    wctJyJfxx.setJfzt("0");
                }
                sfxxmxList.add(wctJyJfxx);
            }
        }

        // 获取抵押权人收费信息
        if(CollectionUtils.isNotEmpty(dyqrSfxxmxCommonList)){
            String sfjzjf = CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("sfjzjf"));
            if(!isDyqrExist){
                WctJySfssxx wctJySfssxx = new WctJySfssxx();
                wctJySfssxx.setSfssxxid(dyqrSfssxxid);
                wctJySfssxx.setXmid(dyqrSfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                if(StringUtils.equals("1",sfjzjf)){
                    wctJySfssxx.setJfzt("1");
                    dyqrsfyjf = true;
                }else if (StringUtils.isNotBlank(dyqrJfzt)) {
                    wctJySfssxx.setJfzt(dyqrJfzt);
                    if(StringUtils.equals("1",dyqrJfzt)|| StringUtils.equals("6", dyqrJfzt)){
                        dyqrsfyjf = true;
                    }
                }else{
                    wctJySfssxx.setJfzt("0");
                }
                wctJySfssxx.setQlrlb("3");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setQxdm(qxdm);
                sfssxxList.add(wctJySfssxx);
            }else{
                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList){
                        if(StringUtils.equals(wctJySfssxx.getQlrlb(), "3") && StringUtils.equals("0", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"0")){
                            //未缴费
                            wctJySfssxx.setJfzt("0");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            dyqrJfzt="0";
                        }else if(StringUtils.equals(wctJySfssxx.getQlrlb(), "3") &&  StringUtils.equals("1", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"1")){
                            //缴费
                            wctJySfssxx.setJfzt("1");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            dyqrJfzt="1";
                        }
                    }
                }
            }

            String qlrlxyjjehj = CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("qlrlxyjjehj"));

            WctJyDjxx wctJyDjxx = new WctJyDjxx();
            String sfxxid = PublicUtil.hex32();
            if(StringUtils.isNotBlank(qlrlxyjjehj)) {
                wctJyDjxx.setHj(Double.valueOf(qlrlxyjjehj));
            }
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(dyqrSfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("3");
            wctJyDjxx.setQlrlbmc("抵押权人");
            wctJyDjxx.setJkfs(CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("jkfs")));
            wctJyDjxx.setJkfsmc(CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("jkfsmc")));
            wctJyDjxx.setQlrmc(CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("qlrmc")));
            wctJyDjxx.setCreateTime(new Date());
            wctJyDjxx.setSfjzjf(sfjzjf);

            if(StringUtils.equals("1",sfjzjf)) {
                wctJyDjxx.setJfzt("1");
                dyqrsfyjf = true;
            } else if (StringUtils.isNotBlank(dyqrJfzt)) {
                wctJyDjxx.setJfzt(dyqrJfzt);
                if(StringUtils.equals("1",dyqrJfzt) || StringUtils.equals("6", dyqrJfzt)){
                    dyqrsfyjf = true;
                }
            } else {
                wctJyDjxx.setJfzt("0");
            }
            sfxxList.add(wctJyDjxx);

            for(Map tempMap : dyqrSfxxmxCommonList){
                String yjje = CommonUtil.formatEmptyValue(tempMap.get("yjje"));
                String ysje = CommonUtil.formatEmptyValue(tempMap.get("ysje"));
                String hsje = CommonUtil.formatEmptyValue(tempMap.get("hsje"));
                String jmje = CommonUtil.formatEmptyValue(tempMap.get("jmje"));
                String sfbz = CommonUtil.formatEmptyValue(tempMap.get("sfbz"));

                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                wctJyJfxx.setJfxxid(PublicUtil.hex32());
                wctJyJfxx.setSlbh(slbh);
                wctJyJfxx.setSfxxid(sfxxid);
                wctJyJfxx.setSfxmdm(CommonUtil.formatEmptyValue(tempMap.get("sfxmdm")));
                wctJyJfxx.setSfxmmc(CommonUtil.formatEmptyValue(tempMap.get("sfxmmc")));
                wctJyJfxx.setSfxmbz(StringUtils.isNotBlank(sfbz) ? sfbz : CommonUtil.formatEmptyValue(tempMap.get("sfxmbz")));
                wctJyJfxx.setSl(CommonUtil.formatEmptyValue(tempMap.get("sl")));
                wctJyJfxx.setSldwdm(CommonUtil.formatEmptyValue(tempMap.get("sldwdm")));
                wctJyJfxx.setSfbl(CommonUtil.formatEmptyValue(tempMap.get("sfbl")));
                wctJyJfxx.setSflxdm(CommonUtil.formatEmptyValue(tempMap.get("sflxdm")));
                wctJyJfxx.setSflxmc(CommonUtil.formatEmptyValue(tempMap.get("sflxmc")));
                wctJyJfxx.setSfsmdm(CommonUtil.formatEmptyValue(tempMap.get("sfsmdm")));
                wctJyJfxx.setSfsmmc(CommonUtil.formatEmptyValue(tempMap.get("sfsmmc")));
                wctJyJfxx.setJedw(CommonUtil.formatEmptyValue(tempMap.get("jedw")));
                wctJyJfxx.setJedwmc(CommonUtil.formatEmptyValue(tempMap.get("jedwmc")));
                if(StringUtils.isNotBlank(yjje)){
                    wctJyJfxx.setYsje(Double.valueOf(yjje));
                }else if(StringUtils.isNotBlank(ysje)){
                    wctJyJfxx.setYsje(Double.valueOf(ysje));
                }else if(StringUtils.isNotBlank(sfbz)){
                    wctJyJfxx.setYsje(Double.valueOf(sfbz));
                }else{
                    wctJyJfxx.setYsje(0.00);
                }

                if(StringUtils.isNotBlank(hsje)){
                    wctJyJfxx.setHsje(Double.valueOf(hsje));
                }else{
                    wctJyJfxx.setHsje(0.00);
                }

                if(StringUtils.isNotBlank(jmje)){
                    wctJyJfxx.setJmje(Double.parseDouble(jmje));
                }else{
                    wctJyJfxx.setJmje(0.00);
                }

                if(StringUtils.equals("1",sfjzjf)){
                    wctJyJfxx.setJfzt("1");
                }else if (StringUtils.isNotBlank(dyqrJfzt)) {
                    wctJyJfxx.setJfzt(dyqrJfzt);
                }else{
                    wctJyJfxx.setJfzt("0");
                }
                sfxxmxList.add(wctJyJfxx);
            }
        }

        //公积金信息
        if (CollectionUtils.isNotEmpty(gjjSfxxmxCommonList)) {
            String sfJzjf = CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("sfjzjf"));
            String qlrlxyjjehj = CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("qlrlxyjjehj"));
            if (!isDyqrGjjExist) {
                WctJySfssxx wctJySfssxx = new WctJySfssxx();
                wctJySfssxx.setSfssxxid(gjjSfssxxid);
                wctJySfssxx.setXmid(gjjSfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                if (StringUtils.equals("1", sfJzjf)) {
                    wctJySfssxx.setJfzt("1");
                    gjjSfyjf = true;
                } else if (StringUtils.isNotBlank(gjjJfzt)) {
                    wctJySfssxx.setJfzt(gjjJfzt);
                    if (StringUtils.equals("1", gjjJfzt) || StringUtils.equals("6", gjjJfzt)) {
                        gjjSfyjf = true;
                    }
                } else {
                    wctJySfssxx.setJfzt("0");
                }
                wctJySfssxx.setQlrlb("6");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setQxdm(qxdm);
                sfssxxList.add(wctJySfssxx);
            } else {
                if (CollectionUtils.isNotEmpty(gjjSfxxmxCommonList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                        if (StringUtils.equals(wctJySfssxx.getQlrlb(), "6") && StringUtils.equals("0", sfJzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(), "0")) {
                            //未缴费
                            wctJySfssxx.setJfzt("0");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            gjjJfzt = "0";
                        } else if (StringUtils.equals(wctJySfssxx.getQlrlb(), "6") && StringUtils.equals("1", sfJzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(), "1")) {
                            //缴费
                            wctJySfssxx.setJfzt("1");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            gjjJfzt = "1";
                        }
                    }
                }
            }
            WctJyDjxx wctJyDjxx = new WctJyDjxx();
            String sfxxid = PublicUtil.hex32();
            if (StringUtils.isNotBlank(qlrlxyjjehj)) {
                wctJyDjxx.setHj(Double.valueOf(qlrlxyjjehj));
            }
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(gjjSfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("6");
            // The gjj record is stored under category "6" with the same 抵押权人 label as category
            // "3".
            wctJyDjxx.setQlrlbmc("抵押权人");
            wctJyDjxx.setJkfs(CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("jkfs")));
            wctJyDjxx.setJkfsmc(CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("jkfsmc")));
            wctJyDjxx.setQlrmc(CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("qlrmc")));
            wctJyDjxx.setCreateTime(new Date());
            wctJyDjxx.setSfjzjf(sfJzjf);

            if (StringUtils.equals("1", sfJzjf)) {
                wctJyDjxx.setJfzt("1");
                gjjSfyjf = true;
            } else if (StringUtils.isNotBlank(gjjJfzt)) {
                wctJyDjxx.setJfzt(gjjJfzt);
                if (StringUtils.equals("1", gjjJfzt) || StringUtils.equals("6", gjjJfzt)) {
                    gjjSfyjf = true;
                }
            } else {
                wctJyDjxx.setJfzt("0");
            }
            sfxxList.add(wctJyDjxx);


            for (Map tempMap : gjjSfxxmxCommonList) {
                String yjje = CommonUtil.formatEmptyValue(tempMap.get("yjje"));
                String ysje = CommonUtil.formatEmptyValue(tempMap.get("ysje"));
                String hsje = CommonUtil.formatEmptyValue(tempMap.get("hsje"));
                String jmje = CommonUtil.formatEmptyValue(tempMap.get("jmje"));
                String sfbz = CommonUtil.formatEmptyValue(tempMap.get("sfbz"));

                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                wctJyJfxx.setJfxxid(PublicUtil.hex32());
                wctJyJfxx.setSlbh(slbh);
                wctJyJfxx.setSfxxid(sfxxid);
                wctJyJfxx.setSfxmdm(CommonUtil.formatEmptyValue(tempMap.get("sfxmdm")));
                wctJyJfxx.setSfxmmc(CommonUtil.formatEmptyValue(tempMap.get("sfxmmc")));
                wctJyJfxx.setSfxmbz(StringUtils.isNotBlank(sfbz) ? sfbz : CommonUtil.formatEmptyValue(tempMap.get("sfxmbz")));
                wctJyJfxx.setSl(CommonUtil.formatEmptyValue(tempMap.get("sl")));
                wctJyJfxx.setSldwdm(CommonUtil.formatEmptyValue(tempMap.get("sldwdm")));
                wctJyJfxx.setSfbl(CommonUtil.formatEmptyValue(tempMap.get("sfbl")));
                wctJyJfxx.setSflxdm(CommonUtil.formatEmptyValue(tempMap.get("sflxdm")));
                wctJyJfxx.setSflxmc(CommonUtil.formatEmptyValue(tempMap.get("sflxmc")));
                wctJyJfxx.setSfsmdm(CommonUtil.formatEmptyValue(tempMap.get("sfsmdm")));
                wctJyJfxx.setSfsmmc(CommonUtil.formatEmptyValue(tempMap.get("sfsmmc")));
                wctJyJfxx.setJedw(CommonUtil.formatEmptyValue(tempMap.get("jedw")));
                wctJyJfxx.setJedwmc(CommonUtil.formatEmptyValue(tempMap.get("jedwmc")));
                if (StringUtils.isNotBlank(yjje)) {
                    wctJyJfxx.setYsje(Double.valueOf(yjje));
                } else if (StringUtils.isNotBlank(ysje)) {
                    wctJyJfxx.setYsje(Double.valueOf(ysje));
                } else if (StringUtils.isNotBlank(sfbz)) {
                    wctJyJfxx.setYsje(Double.valueOf(sfbz));
                } else {
                    wctJyJfxx.setYsje(0.00);
                }

                if (StringUtils.isNotBlank(hsje)) {
                    wctJyJfxx.setHsje(Double.valueOf(hsje));
                } else {
                    wctJyJfxx.setHsje(0.00);
                }

                if (StringUtils.isNotBlank(jmje)) {
                    wctJyJfxx.setJmje(Double.parseDouble(jmje));
                } else {
                    wctJyJfxx.setJmje(0.00);
                }

                if (StringUtils.equals("1", sfJzjf)) {
                    wctJyJfxx.setJfzt("1");
                } else if (StringUtils.isNotBlank(gjjJfzt)) {
                    wctJyJfxx.setJfzt(gjjJfzt);
                } else {
                    wctJyJfxx.setJfzt("0");
                }
                sfxxmxList.add(wctJyJfxx);
            }
        }

        //申请人信息
        List<Qlr> qlrList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(sqxxList)){
            Sqlx sqlx = zdSqlxService.querySqlxByDm(sqxxList.get(0).getSqlx());
            // When sfzh is "0", each application's sqdjlx decides the mapping: type "1" becomes
            // "6" if dyqrlb is "1", and becomes "3" if dyqrlb is "2" or blank. In the other
            // branch, each application's sqlx decides and "1" always becomes "3". The changes
            // exist only on these Qlr objects; this method does not save them back.
            if (StringUtils.equals("0", sqlx.getSfzh())) {
                sqxxList.forEach(sqxx1 -> {
                    Sqlx sqdjlxZh = zdSqlxService.querySqlxByDm(sqxx1.getSqdjlx());
                    List<Qlr> qlrTempList1 = qlrService.getQlrListBySqidNotTm(sqxx1.getSqid());
                    if(CollectionUtils.isNotEmpty(qlrTempList1)){
                        if(StringUtils.equals("0",sqdjlxZh.getSfdy())){
                            //把权利人变成抵押权人
                            qlrTempList1.forEach(qlr1 -> {
                                if(StringUtils.equals("1",qlr1.getQlrlx())){
                                    if(StringUtils.equals("1",qlr1.getDyqrlb())){
                                        qlr1.setQlrlx("6");
                                    }else if(StringUtils.equals("2",qlr1.getDyqrlb()) || StringUtils.isBlank(qlr1.getDyqrlb())){
                                        qlr1.setQlrlx("3");
                                    }
                                }
                            });
                        }
                        qlrList.addAll(qlrTempList1);
                    }
                });
            } else {
                for (Sqxx sqxx : sqxxList) {
                    Sqlx sqdjlxFzh = zdSqlxService.querySqlxByDm(sqxx.getSqlx());
                    List<Qlr> qlrTempList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                    if(CollectionUtils.isNotEmpty(qlrTempList)){
                        if(StringUtils.equals("0",sqdjlxFzh.getSfdy())){
                            //把权利人变成抵押权人
                            qlrTempList.forEach(qlr1 -> {
                                if(StringUtils.equals("1",qlr1.getQlrlx())){
                                    qlr1.setQlrlx("3");
                                }
                            });
                        }
                        qlrList.addAll(qlrTempList);
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(qlrList)){
            for (Qlr qlr : qlrList){
                WctJySqrxx wctJySqrxx = new WctJySqrxx();
                wctJySqrxx.setSqrid(PublicUtil.hex32());
                wctJySqrxx.setSqid(qlr.getSqid());
                wctJySqrxx.setSqrmc(qlr.getQlrmc());
                if(StringUtils.isNotBlank(qlr.getQlrlxdh())){
                    // The contact number comes from qlrlxdh, falling back to dlrdh. If both are
                    // blank, dh stays unset. Both values and the certificate number are decrypted
                    // with AES_KEY.
                    wctJySqrxx.setDh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(),Constants.AES_KEY));
                }else if(StringUtils.isNotBlank(qlr.getDlrdh())){
                    wctJySqrxx.setDh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(),Constants.AES_KEY));
                }
                wctJySqrxx.setZjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                wctJySqrxx.setZjzl(qlr.getQlrsfzjzl());
                wctJySqrxx.setZjzlmc(qlr.getQlrsfzjzlMc());

                // An applicant of type "3" is accepted when either dyqr or qlr rows exist, so it
                // can also be linked to the qlr fee record.
                boolean  flag = (CollectionUtils.isNotEmpty(dyqrSfxxmxCommonList)||(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList))) && StringUtils.equals("3",qlr.getQlrlx());
                // The branches are tested in order and each applicant lands in at most one
                // category. An applicant whose type has no matching fee rows gets no WctJySqrxx
                // row.
                if(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList) && StringUtils.equals("1",qlr.getQlrlx())){
                    wctJySqrxx.setSfssxxid(qlrSfssxxid);
                    wctJySqrxx.setQlrlb("1");
                    wctJySqrxx.setQlrlbmc("权利人");
                    sqrxxList.add(wctJySqrxx);
                    qlrmcBuilder.append(",").append(qlr.getQlrmc());
                    qlrSqidSet.add(qlr.getSqid());
                    logger.info("qlrSqidSet-->qlrlx_qlr");
                }else if(CollectionUtils.isNotEmpty(ywrSfxxmxCommonList) && StringUtils.equals("2",qlr.getQlrlx())){
                    wctJySqrxx.setSfssxxid(ywrSfssxxid);
                    wctJySqrxx.setQlrlb("2");
                    wctJySqrxx.setQlrlbmc("义务人");
                    sqrxxList.add(wctJySqrxx);
                    ywrmcBuilder.append(",").append(qlr.getQlrmc());
                    ywrSqidSet.add(qlr.getSqid());
                    logger.info("ywrSqidSet-->qlrlx_ywr");
                }else if(flag){
                    // A category "3" applicant links to the qlr fee record only under type
                    // 100004008 with qlr rows present. This matches the category "3" label given
                    // to the qlr fee above; in every other case it links to the dyqr record.
                    if(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList) && sqdjlx != null && StringUtils.equals("100004008", sqdjlx.getDm())){
                        wctJySqrxx.setSfssxxid(qlrSfssxxid);
                    } else {
                        wctJySqrxx.setSfssxxid(dyqrSfssxxid);
                    }
                    wctJySqrxx.setQlrlb("3");
                    wctJySqrxx.setQlrlbmc("抵押权人");
                    sqrxxList.add(wctJySqrxx);
                    // Names are deduplicated by the stored, still encrypted certificate number, so
                    // a person listed on several applications appears once. The sqid list keeps
                    // duplicates, but only its first entry is used later.
                    if(!dyqrQlrzjh.contains(qlr.getQlrzjh())){
                        dyqrQlrmc.add(qlr.getQlrmc());
                        dyqrQlrzjh.add(qlr.getQlrzjh());
                    }

                    dyqrSqidSet.add(qlr.getSqid());
                    logger.info("dyqrSqidSet-->qlrlx_dyqr");
                } else if (StringUtils.equals("6",qlr.getQlrlx())&& CollectionUtils.isNotEmpty(gjjSfxxmxCommonList)) {
                    wctJySqrxx.setSfssxxid(gjjSfssxxid);
                    wctJySqrxx.setQlrlb("6");
                    wctJySqrxx.setQlrlbmc("抵押权人");
                    sqrxxList.add(wctJySqrxx);
                    if (!gjjQlrzjh.contains(qlr.getQlrzjh())) {
                        gjjQlrmc.add(qlr.getQlrmc());
                        gjjQlrzjh.add(qlr.getQlrzjh());
                    }
                    // The gjj sqids are kept unique because all of them are joined into one value
                    // when the record is saved, for example "a,b".
                    if (!gjjSqidSet.contains(qlr.getSqid())) {
                        gjjSqidSet.add(qlr.getSqid());
                    }
                    logger.info("gjjSqidSet-->qlrlx_dyqrGjj");
                }
            }
        }

        logger.info("qlrList -->"+JSON.toJSONString(qlrList));

        // This must run before the inserts below. The new fee, detail and applicant rows reuse the
        // same sfssxxid, so deleting by sfssxxid afterwards would also remove the rows just saved.
        // The existing WctJySfssxx records themselves are kept and reused, not deleted.
        if(isExist){
            for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
                //删除缴费信息
                HashMap queryMap = Maps.newHashMap();
                queryMap.put("sfssxxid", wctJySfssxx.getSfssxxid());

                //根据收费申请信息id查询缴费信息
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
                if(CollectionUtils.isNotEmpty(wctJySfxxList)){
                    //根据缴费信息删除缴费明细
                    for(WctJyDjxx sfxx : wctJySfxxList){
                        HashMap deleteSfxxmxMap = Maps.newHashMap();
                        deleteSfxxmxMap.put("sfxxid",sfxx.getSfxxid());
                        jyJfxxService.delByMap(deleteSfxxmxMap);
                    }

                    //删除登记信息
                    jyDjxxService.deleteDjxx(queryMap);
                }

                //删除申请人信息
                wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
            }
        }

        logger.info("****sfssxxList:"+ JSONObject.toJSONString(sfssxxList));
        // Only categories without a stored record are inserted here; stored ones were updated in
        // place above.
        if(CollectionUtils.isNotEmpty(sfssxxList)){
            wctJySfssxxDao.saveSfssxxBatch(sfssxxList);
        }

        logger.info("qlrList -->"+JSON.toJSONString(qlrList));
        logger.info("sfxxList -->"+JSON.toJSONString(sfxxList));
        if(CollectionUtils.isNotEmpty(sfxxList)){
            sfxxList.forEach(wctJyDjxx -> {
                // A name sent in the rows wins; the collected names are used only when it is
                // blank. The builders start with a comma, so ",A,B" becomes "A,B".
                if(StringUtils.isBlank(wctJyDjxx.getQlrmc())){
                    if(StringUtils.equals("2",wctJyDjxx.getQlrlb())){
                        wctJyDjxx.setQlrmc(ywrmcBuilder.toString().replaceFirst(",",""));
                    }else if(StringUtils.equals("1",wctJyDjxx.getQlrlb())){
                        wctJyDjxx.setQlrmc(qlrmcBuilder.toString().replaceFirst(",",""));
                    }else if(StringUtils.equals("3",wctJyDjxx.getQlrlb())){
                        wctJyDjxx.setQlrmc(StringUtils.join(dyqrQlrmc,","));
                    }else if (StringUtils.equals("6", wctJyDjxx.getQlrlb())) {
                        wctJyDjxx.setQlrmc(StringUtils.join(gjjQlrmc,","));
                    }
                }

                // Every fee record's sqid is set here from its category's list, replacing any
                // value set earlier. Categories 1, 2 and 3 take the first sqid or "", and category
                // 6 takes all of them joined with commas.
                if(StringUtils.equals("2",wctJyDjxx.getQlrlb())){
                    wctJyDjxx.setSqid(CollectionUtils.isNotEmpty(ywrSqidSet) ? ywrSqidSet.get(0) : "");
                    logger.info("");
                }else if(StringUtils.equals("1",wctJyDjxx.getQlrlb())){
                    wctJyDjxx.setSqid(CollectionUtils.isNotEmpty(qlrSqidSet) ? qlrSqidSet.get(0) : "");
                }else if(StringUtils.equals("3",wctJyDjxx.getQlrlb())){
                    wctJyDjxx.setSqid(CollectionUtils.isNotEmpty(dyqrSqidSet) ? dyqrSqidSet.get(0) : "");
                }else if (StringUtils.equals("6", wctJyDjxx.getQlrlb())) {
                    wctJyDjxx.setSqid(StringUtils.join(gjjSqidSet,","));
                }

            });
            jyDjxxService.saveDjxxBatch(sfxxList);
        }

        if(CollectionUtils.isNotEmpty(sfxxmxList)){
            jyJfxxService.saveJfxxBatch(sfxxmxList);
        }

        if(CollectionUtils.isNotEmpty(sqrxxList)){
            wctJySqrxxDao.saveSqrxxBatch(sqrxxList);
        }
        //缴费状态修改
        HashMap sqxxUpdate = Maps.newHashMap();
        sqxxUpdate.put("slbh",slbh);
        // The application status depends only on the qlr, dyqr and gjj flags; the ywr flag plays
        // no part. A category with no rows counts as paid. All counted categories paid gives "1".
        // When one of qlr or dyqr is paid while the other has rows and is unpaid, the result is
        // "5", for example qlr paid and dyqr rows unpaid. Anything else gives "0".
        if(qlrsfyjf && dyqrsfyjf && Boolean.TRUE.equals(gjjSfyjf)){
            sqxxUpdate.put("jfzt","1");
        }else if(!qlrsfyjf && dyqrsfyjf && CollectionUtils.isEmpty(qlrSfxxmxCommonList)){
            sqxxUpdate.put("jfzt","1");
        }else if(qlrsfyjf && !dyqrsfyjf && CollectionUtils.isEmpty(dyqrSfxxmxCommonList)){
            sqxxUpdate.put("jfzt","1");
        }else if(!qlrsfyjf && dyqrsfyjf && CollectionUtils.isNotEmpty(dyqrSfxxmxCommonList)){
            sqxxUpdate.put("jfzt","5");

        }else if(qlrsfyjf && !dyqrsfyjf && CollectionUtils.isNotEmpty(qlrSfxxmxCommonList)){
            sqxxUpdate.put("jfzt","5");
        }else{
            sqxxUpdate.put("jfzt","0");
        }
        sqxxService.updateSqxxJfztBySlbh(sqxxUpdate);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            String sqlxdm=sqxxList.get(0).getSqlx();
            String xzqydm=sqxxList.get(0).getQydm();
            List<String> sqlxdmList=new ArrayList<>();
            // A comma list of sqlx codes whose fee data is pushed after the save. Only the first
            // application's sqlx and qydm are checked.
            String tsJfxxYz = CommonUtil.formatEmptyValue(AppConfig.getProperty("wwsq.ts.jfxx.sqlxdm"));
            //配置的申请类型推送缴费信息
            if(StringUtils.isNotBlank(tsJfxxYz)){
                logger.info("wwsq.ts.jfxx.sqlxdm:{}"+tsJfxxYz);
                // The entries are not trimmed, so "x, y" yields " y", which never matches.
                sqlxdmList= Arrays.asList(tsJfxxYz.split(","));
            }
            if(CollectionUtils.isNotEmpty(sqlxdmList) && sqlxdmList.contains(sqlxdm)){
                applyModelService.wwsqTsBdcdjJfxx(slbh,xzqydm);
            }

        }
        code = "0000";

        return code;
    }

    /**
     * 支付凭证
     *
     * @param dataMap
     * @return
     */
    @Override
    public Map querySfxxCommon(Map dataMap) {
        Map returnMap = Maps.newHashMap();
        Map returnData = Maps.newHashMap();
        List<WctJyJfxx> qlrSfxxmxList = new ArrayList<WctJyJfxx>();//权利人缴费信息List
        List<WctJyJfxx> ywrSfxxmxList = new ArrayList<WctJyJfxx>();//义务人缴费信息List
        List<WctJyJfxx> dyqrSfxxmxList = new ArrayList<WctJyJfxx>();//抵押权人缴费信息
        Double qlrHj = 0d;
        Double ywrHj = 0d;
        Double dyqrHj = 0d;
        String qlrJfzt = "0";       //权利人缴费状态
        String qlrJfztmc = "未缴费"; //权利人缴费状态名称
        String ywrJfzt = "0";       //义务人缴费状态
        String ywrJfztmc = "未缴费"; //义务人缴费状态名称
        String dyqrJfzt = "0";       //抵押权人缴费状态
        String dyqrJfztmc = "未缴费"; //抵押权人缴费状态名称
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        // No fee record for slbh yields code 0000, zero totals and status 0 for every category.
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                String qlrlb = wctJySfssxx.getQlrlb(); //权利人类别
                Map searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid",sfxx.getSfxxid());
                        searchSfxxmxMap.put("slbh",sfxx.getSlbh()); // 项目受理编号
                        List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        // Each detail row inherits sfjzjf from its parent record, so the list
                        // alone shows whether it is a combined payment.
                        sfxxmxList.forEach(wctJyJfxx -> {
                            wctJyJfxx.setSfjzjf(sfxx.getSfjzjf());
                        });
                        // qlrlb 1, 2 and 3 map to the three payer groups. Records of any other
                        // category are ignored.
                        if (StringUtils.equals("1", qlrlb)) {
                            // The status of a category comes from the last record of that category
                            // with a non-blank jfzt. Records with no fee rows never change it.
                            if(StringUtils.isNotBlank(wctJySfssxx.getJfzt())){
                                qlrJfzt = wctJySfssxx.getJfzt();
                                qlrJfztmc = ConstantsUtil.getJfztMc(qlrJfzt);
                            }
                            // Totals add hj across all records of the category. Jkfs and jkfsmc
                            // are overwritten, so the last record's values are returned.
                            qlrHj += sfxx.getHj();
                            qlrSfxxmxList.addAll(sfxxmxList);
                            returnData.put("qlrJkfs", sfxx.getJkfs());
                            returnData.put("qlrJkfsmc", sfxx.getJkfsmc());
                        } else if (StringUtils.equals("2", qlrlb)) {
                            if(StringUtils.isNotBlank(wctJySfssxx.getJfzt())){
                                ywrJfzt = wctJySfssxx.getJfzt();
                                ywrJfztmc = ConstantsUtil.getJfztMc(ywrJfzt);
                            }
                            ywrHj += sfxx.getHj();
                            ywrSfxxmxList.addAll(sfxxmxList);
                            returnData.put("ywrJkfs", sfxx.getJkfs());
                            returnData.put("ywrJkfsmc", sfxx.getJkfsmc());
                        } else if (StringUtils.equals("3", qlrlb)) {
                            if(StringUtils.isNotBlank(wctJySfssxx.getJfzt())){
                                dyqrJfzt = wctJySfssxx.getJfzt();
                                dyqrJfztmc = ConstantsUtil.getJfztMc(dyqrJfzt);
                            }
                            dyqrHj += sfxx.getHj();
                            dyqrSfxxmxList.addAll(sfxxmxList);
                            returnData.put("dyqrJkfs", sfxx.getJkfs());
                            returnData.put("dyqrJkfsmc", sfxx.getJkfsmc());
                        }
                    }
                }
            }
        }
        returnData.put("qlrSfxxmxList", qlrSfxxmxList);
        returnData.put("ywrSfxxmxList", ywrSfxxmxList);
        returnData.put("dyqrSfxxmxList", dyqrSfxxmxList);
        returnData.put("qlrHj", qlrHj);
        returnData.put("ywrHj", ywrHj);
        returnData.put("dyqrHj", dyqrHj);
        returnData.put("qlrJfzt", qlrJfzt);
        returnData.put("qlrJfztmc", qlrJfztmc);
        returnData.put("ywrJfzt", ywrJfzt);
        returnData.put("ywrJfztmc", ywrJfztmc);
        returnData.put("dyqrJfzt", dyqrJfzt);
        returnData.put("dyqrJfztmc", dyqrJfztmc);
        returnMap.put("code", code);
        returnMap.put("data", returnData);
        return returnMap;
    }

    /**
     * 支付完成后查询电子发票图片
     *
     * @param dataMap
     * @return
     */
    @Override
    public Map dzfpmx(Map dataMap) {
        logger.info("dzfpmx-->dataMap="+JSON.toJSONString(dataMap));
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        String qlrlx = CommonUtil.formatEmptyValue(dataMap.get("qlrlx")); //权利人类别
        String fplx = CommonUtil.formatEmptyValue(dataMap.get("fplx"));  //发票类型，img：展示发票图片
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            // The application must exist before any invoice lookup. The same error code is used
            // when no fee record matches.
            throw new WwException("200211", "");
        }
        dataMap.put("nwslbh", slbh);

        // 判断是否缴费
        HashMap sfssxxMap = Maps.newHashMap();
        sfssxxMap.put("qlrlx",qlrlx);
        sfssxxMap.put("nwslbh",slbh);
        sfssxxMap.put("sqrmcList",CommonUtil.formatEmptyValue(dataMap.get("qlrmcList")));
        logger.info("dzfpmx-->sfssxxMap="+JSON.toJSONString(sfssxxMap));
        List<WctJySfssxx> sfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxMap);
        logger.info("dzfpmx-->sfssxxList="+JSON.toJSONString(sfssxxList));
        if (CollectionUtils.isEmpty(sfssxxList)) {
            throw new WwException("200211", "");
        }
        // Only the first matching record's jfzt is checked. It must be "1", meaning paid, before
        // the invoice is requested.
        if (!StringUtils.equals("1", sfssxxList.get(0).getJfzt())) {
            throw new WwException("80113", "");
        }

        // The token travels as a query parameter, and it is fetched anew on each call.
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.dzfpmx.url")) + "?token=";
        String token = getYkqToken();
        String accessToken = token;
        Map params=Maps.newHashMap();
        Map data=Maps.newHashMap();
        String sqid="";
        HashMap sqrParams=Maps.newHashMap();
        // The sqr list is queried only until a non-blank sqid has been found. Within one list, the
        // last non-blank sqid wins.
        for(WctJySfssxx wctJySfssxx:sfssxxList){
            if (StringUtils.isBlank(sqid)){
                sqrParams.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParams);
                if (CollectionUtils.isNotEmpty(sqrList)) {
                    for (WctJySqrxx wctJySqrxx : sqrList) {
                        sqid=StringUtils.isNotBlank(wctJySqrxx.getSqid())?wctJySqrxx.getSqid():sqid;
                    }
                }
            }
        }
        if (StringUtils.isBlank(sqid)) {
            throw new WwException("80113", "获取缴费人申请id失败");
        }
        HashMap<Object, Object> ddxxParams = Maps.newHashMap();
        ddxxParams.put("sqid",sqid);
        List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxParams);
        // This sets the default ddbh to the first order. When no order exists for the sqid, no
        // ddbh is sent at all.
        if (CollectionUtils.isNotEmpty(ddxxList)){
            data.put("ddbh",ddxxList.get(0).getDdbh());
        }

        if (CollectionUtils.isNotEmpty(ddxxList)){
            LOGGER.info("sqid:{},ddxxList:{}",sqid,JSON.toJSONString(ddxxList));
            /**
             *  指定行政区需区分缴费人类别：
             *  根据前端传过来的qlrlx与订单的权利人类别对比，取缴费状态为 1(已缴费) 的订单号传给云平台
             */
            boolean xzqyYzJfzt = StringUtils.equals("321283",Constants.register_dwdm) || StringUtils.equals("321200",Constants.register_dwdm);
            // Only in these two region codes is the order chosen by payer category. Among orders
            // whose qlrlb equals the requested qlrlx and whose jfzt is 1, the last one in the list
            // wins. If none match, the first order is kept. Other regions always send the first
            // order's ddbh.
            if (Boolean.TRUE.equals(xzqyYzJfzt)){
                String ddbh ="";
                for (WctJyDdxx wctJyDdxx : ddxxList){
                    if (StringUtils.equals(qlrlx,wctJyDdxx.getQlrlb()) && StringUtils.equals("1",wctJyDdxx.getJfzt())){
                        ddbh = wctJyDdxx.getDdbh();
                    }
                }
                //未匹配上 则取第一个下标
                if (StringUtils.isBlank(ddbh)){
                    data.put("ddbh",ddxxList.get(0).getDdbh());
                }
                //如果匹配上 则取订单号
                if (StringUtils.isNotBlank(ddbh)){
                    data.put("ddbh",ddbh);
                }
            }
        }

        data.put("wwslbh", slbh);

        //获取返回结果后转换为json,获取里面的base64文件
        params.put("data",data);
        params.put("head",Maps.newHashMap());
        // A null response, or one lacking head or data, is rejected. The first case gives 2001 and
        // the second 80211.
        Map result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        if (result != null && result.containsKey("head") && result.containsKey("data")) {
            Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
            // The status may arrive as returncode or statusCode, and returncode takes precedence
            // when non-blank. Of the failures, only 80211 and 80216 are passed through as they
            // are. Every other code, and a head lacking both keys, becomes 80211.
            if (head.containsKey("returncode") || head.containsKey("statusCode")) {
                code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
                if (!StringUtils.equals("0000", code)) {
                    if(StringUtils.equals(code,"80211")||StringUtils.equals(code,"80216")){
                        throw new WwException(code);
                    }else {
                        throw new WwException("80211");
                    }
                }
                Dzfpxx dzfpxx = PublicUtil.getBeanByJsonObj(result.get("data"), Dzfpxx.class);
                if (dzfpxx != null && StringUtils.equals(fplx, "img")) {
                    List<DzfpFjxx> fjxxList = dzfpxx.getFjxxList();
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        for (DzfpFjxx dzfpFjxx : fjxxList) {
                            String fjlx = dzfpFjxx.getFjlx();
                            // Only attachments with content and a blank or "pdf" fjlx are
                            // converted. Everything else is returned as received. This happens
                            // only when fplx is "img".
                            boolean fjlxpd = StringUtils.isNotBlank(dzfpFjxx.getFjnr()) && (StringUtils.isBlank(fjlx) || StringUtils.equals(fjlx, "pdf"));
                            //pdf文件转为png图片，缺少base64前缀时补上
                            if (fjlxpd) {
                                String pngBase64 = PdfAndPngConvertUtil.pdfToPic(dzfpFjxx.getFjnr(), "png");
                                // The conversion result may or may not carry a data URI prefix.
                                // The prefix is added only when ";base64" is absent, so the front
                                // end always gets a usable data URI.
                                if(!pngBase64.contains(";base64")){
                                    dzfpFjxx.setFjnr("data:image/png;base64," + pngBase64);
                                }else{
                                    dzfpFjxx.setFjnr(pngBase64);
                                }
                            }
                        }
                    }
                }
                returnMap.put("code", code);
                returnMap.put("dzfpxx", dzfpxx);
            } else {
                throw new WwException("80211");
            }
        } else {
            throw new WwException("2001", "");
        }
        return returnMap;
    }

    /**
     * 按订单编号导出电子发票：向云平台查询订单的电子发票，取其第一个附件（PDF 的 Base64）
     *
     * @param param ddbh
     * @return the invoice's first attachment; an empty one when the platform has none
     */
    @Override
    public DzfpFjxx dzfpmxExport(Map param) {
        Map data = Maps.newHashMap();
        data.put("ddbh", CommonUtil.formatEmptyValue(param.get("ddbh")));
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());
        params.put("data", data);
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.dzfpmx.url")) + "?token=" + getYkqToken();
        Map result = publicModelService.getPostData(JSON.toJSONString(params), url, Map.class, null, null);
        if (result == null || !result.containsKey("head")) {
            throw new WwException("2001", "");
        }
        Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        String code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
        if (!StringUtils.equals("0000", code)) {
            throw new WwException("80211");
        }
        Dzfpxx dzfpxx = PublicUtil.getBeanByJsonObj(result.get("data"), Dzfpxx.class);
        if (dzfpxx != null && CollectionUtils.isNotEmpty(dzfpxx.getFjxxList())) {
            return dzfpxx.getFjxxList().get(0);
        }
        return new DzfpFjxx();
    }

    /**
     * 查询所有电子发票的图片和信息
     *
     * @param dataMap
     * @return
     */
    @Override
    public Map dzfpmxAll(Map dataMap) {
        Map returnMap = Maps.newHashMap();
        Dzfpxx dzfpxx = new Dzfpxx();
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));// slbh为网厅slbh
        String olcommonUrl = CommonUtil.formatEmptyValue(dataMap.get("olcommonUrl"));
        String origin = CommonUtil.formatEmptyValue(dataMap.get("origin"));//origin 1：移动门户 其他：pc门户
        List<Fjxx> fjxxList = new ArrayList<>();

        // If a swxt.dzfpmx.url interface with both address and jksxlmc is configured for this
        // unit, invoices come from the tax-system service selected by jksxlmc. In that case the
        // ykq branch below is skipped entirely, and dzpjph and kjrq are not returned.
        JkglModel dzfpmxJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.dzfpmx.url");
        if (dzfpmxJkglModel != null && StringUtils.isNotBlank(dzfpmxJkglModel.getJkdz())&& StringUtils.isNotBlank(dzfpmxJkglModel.getJksxlmc())) {
            SwxtService swxtServiceMap = swxtService.getSwxtService(dzfpmxJkglModel.getJksxlmc());
            fjxxList = swxtServiceMap.getDzfp(dataMap,dzfpmxJkglModel);
        }else{
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            if (CollectionUtils.isEmpty(sqxxList)) {
                // A missing application only sets code 200211. The method still finishes and
                // returns an empty fjxxList instead of throwing.
                code = "200211";
            }
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "ykq.dzfpmx.url");
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    Map paramMap = Maps.newHashMap();
                    Map headMap = Maps.newHashMap();
                    headMap.put("regionCode", "");
                    headMap.put("orgid", "");

                    Map data = Maps.newHashMap();
                    data.put("wwslbh", slbh);
                    paramMap.put("data", data);
                    paramMap.put("head", headMap);

                    String result = "";
                    // With whole.test.data set to "true", a fixed response with empty invoice
                    // fields is used, so no request reaches the platform.
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"dzpjph\":\"\",\"kjrq\":\"\",\"fjxx\":[{\"fjmc\":\"\",\"fjdx\":\"\",\"fjnr\":\"\",\"fjlx\":\"\"}]}}";
                    } else {
                        // The token is appended directly to the address, so jkdz must already end
                        // with whatever query prefix the token needs.
                        result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "ykq.dzfpmx.url", null);
                    }


                    if (PublicUtil.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // Only statusCode is examined here, and anything but 0000 yields an empty
                        // result with code 0000. In dzfpmx, by contrast, a failure status throws.
                        if (jsonObject.get("head") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                            if (jsonObject.get("data") != null && jsonObject.getJSONObject("data") != null) {
                                Object dataObject = jsonObject.getJSONObject("data");
                                dzfpxx = JSON.parseObject(dataObject.toString(), Dzfpxx.class);
                                if (dzfpxx != null && CollectionUtils.isNotEmpty(dzfpxx.getFjxxList())) {
                                    Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
                                    // Attachments are stored only when the main application for
                                    // slbh has a sqid. Otherwise fjxxList stays empty even though
                                    // the invoice data was received.
                                    if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
                                        fjxxList = saveYkqfjxx(dzfpxx.getFjxxList(), sqxxZy.getSqid(), "YKQ:","976");
                                    }
                                }
                                if (dzfpxx != null) {
                                    returnMap.put("dzpjph", dzfpxx.getDzpjph());
                                    returnMap.put("kjrq", dzfpxx.getKjrq());
                                }
                            }
                        }

                    }
                }
            }
        }
        List<Map> fjxxMap = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx : fjxxList) {
                Map map = new HashMap(3);
                map.put("fjid", fjxx.getFjid());
                map.put("fjlx",fjxx.getFjlx());
                String fjmc = fjxx.getFjmc();
                map.put("fjmc",fjmc);
                try {
                    //取文件扩展名
                    map.put("wjkzm",String.valueOf(fjmc).substring(fjmc.lastIndexOf(".")+1));
                } catch (Exception e) {
                    LOGGER.error("获取文件扩展名错误：{}",fjmc);
                }
                map.put("filemc",fjxx.getFilemc());
                String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                String fjurl = "";
                String referer = "";
                String checkFjQequest = AppConfig.getProperty("check.fj.request.header.origin");
                // Origin 1 is the mobile portal and gets the phone preview endpoint. Every other
                // value gets the PC endpoint.
                if(StringUtils.equals(origin,"1")){
                    referer = "/api/v2/applyModel/showPhoneFjPic?fjid="+fjxx.getFjid();
                }else{
                    referer = "/api/v2/applyModel/showFjPic?fjid="+fjxx.getFjid();
                }
                //判断是否传olcommonUrl以及配置是否为true 为true才使用传的olcommonUrl
                if(StringUtils.isNotBlank(olcommonUrl)&& StringUtils.equals(checkFjQequest,"true")){
                    fjurl = olcommonUrl+AppConfig.getProperty("olcommon")+referer;
                }else if(StringUtils.isNotBlank(checkUploadPath)){
                    fjurl = checkUploadPath+AppConfig.getProperty("olcommon")+referer;
                }else {
                    fjurl = UrlUtils.OLCOMMON_URL+referer;
                }
                map.put("fjurl",fjurl);
                fjxxMap.add(map);
            }
        }
        if(CollectionUtils.isNotEmpty(fjxxMap)){
            // The list is cached under a random key for later batch download. The key is created
            // only when there is at least one attachment. The expiry passed is session_expire *
            // 60, so 30 gives 1800. The long literal keeps the product in long arithmetic.
            String downLoadKey = PublicUtil.hex32();
            redisUtils.set("batchDownload:" + downLoadKey, JSON.toJSONString(fjxxMap),Constants.session_expire * 60L);
            returnMap.put("downLoadKey",downLoadKey);
        }
        returnMap.put("code", code);
        returnMap.put("fjxxList", fjxxMap);
        return returnMap;
    }

    public List<Fjxx> saveYkqfjxx(List<DzfpFjxx> ykqFjxxList, String sqid, String jkzddz, String mrfjlx) {
        List<Fjxx> fjxxes = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(ykqFjxxList)) {
            // One uuid per call, so every attachment in the list shares one directory. Names must
            // therefore differ within a call, or a later file overwrites an earlier one on disk.
            String uuid = PublicUtil.hex32();
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + sqid + File.separator + uuid, "fileCenter");
            File parentPath;
            if (StringUtils.isNotBlank(UPLOAD_PATH)) {
                parentPath = new File(UPLOAD_PATH + File.separator + filepath);
            } else {
                parentPath = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
            }
            for (DzfpFjxx dzfpFjxx : ykqFjxxList) {
                LOGGER.info("YKQ附件信息获取保存路径:FJMC:{},FJLX:{},{} ", dzfpFjxx.getFjmc(), mrfjlx, parentPath.getPath());
                // Strips ".<fjlx>" from the name so the extension is not doubled when it is
                // appended again. For example, fjmc "fp.pdf" with fjlx "pdf" becomes "fp".
                // String.replace removes every occurrence, not only the suffix.
                if(StringUtils.isNotBlank(dzfpFjxx.getFjmc())&&StringUtils.isNotBlank(dzfpFjxx.getFjlx())&&dzfpFjxx.getFjmc().contains(dzfpFjxx.getFjlx())){
                    dzfpFjxx.setFjmc(dzfpFjxx.getFjmc().replace(("."+dzfpFjxx.getFjlx()),""));
                }
                // Runs after the strip, so a blank fjlx never removes anything from the name and
                // the file gets the "pdf" extension.
                if(StringUtils.isBlank(dzfpFjxx.getFjlx())){
                    dzfpFjxx.setFjlx("pdf");
                }
                // Entries whose name would resolve outside parentPath, for example one containing
                // "../", are skipped, so no file is written and no record is saved for them.
                if (!isInsideDirectory(parentPath, new File(parentPath, dzfpFjxx.getFjmc() + "." + dzfpFjxx.getFjlx()))) {
                    LOGGER.warn("YKQ附件路径不在保存目录内,已跳过:FJMC:{},FJLX:{}", dzfpFjxx.getFjmc(), dzfpFjxx.getFjlx());
                    continue;
                }
                Fjxm fjxm = new Fjxm();
                // The first iteration creates the Fjxm when none exists for sqid and mrfjlx. Later
                // iterations reuse the first one found.
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, mrfjlx);
                if (CollectionUtils.isEmpty(fjxmList)) {
                    fjxm.setXmid(PublicUtil.hex32());
                    fjxm.setSqid(sqid);
                    fjxm.setFjlx(mrfjlx);
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    fjService.saveFjxm(fjxm);
                } else {
                    fjxm = fjxmList.get(0);
                }
                Map fjxxQueryParams= Maps.newHashMap();
                fjxxQueryParams.put("fjlx",fjxm.getFjlx());
                fjxxQueryParams.put("sqid",fjxm.getSqid());
                fjxxQueryParams.put("filemc",dzfpFjxx.getFjmc());
                // Match on fjlx, sqid and filemc. When a record already exists, the file is not
                // rewritten and the record is not added to the returned list.
                List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxQueryParams);
                if(CollectionUtils.isEmpty(fjxxList)){
                    // The directory is created only when a file is actually written.
                    if (!parentPath.exists()) {
                        boolean mkdirs = parentPath.mkdirs();
                        LOGGER.debug("mkdirs:{}", mkdirs);
                    }
                    PdfAndBase64ConvertUtil.base64StringToPDF(dzfpFjxx.getFjnr(), parentPath.getPath() + File.separator + dzfpFjxx.getFjmc() + "."+dzfpFjxx.getFjlx());
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser("管理员");
                    fjxx.setFjmc(dzfpFjxx.getFjmc() + "." + dzfpFjxx.getFjlx());
                    fjxx.setFilemc(dzfpFjxx.getFjmc());
                    fjxx.setFjid(PublicUtil.hex32());
                    // Stores the path relative to the upload root, not the absolute parentPath.
                    fjxx.setFilepath(filepath);
                    fjService.saveFjxx(fjxx, "");
                    fjxxes.add(fjxx);
                }
            }
        }
        // Holds only the newly saved records. It is empty for a null or empty input list, or when
        // every entry was skipped or already existed.
        return fjxxes;
    }

    /**
     * True only when file lies strictly below dir. Both paths are made absolute and "." and ".."
     * segments are removed before comparing. A target equal to dir itself is rejected. Symbolic
     * links are not resolved.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        Path base = dir.toPath().toAbsolutePath().normalize();
        Path target = file.toPath().toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }

    /**
     * Keeps the maps whose "qlrlx" equals qlrlx. A blank qlrlx therefore matches nothing.
     * sfxxmxCommonList must not be null.
     */
    public List<Map> getQlrlxSfxxmxCommonList(List<Map> sfxxmxCommonList, String qlrlx) {
        List<Map> returnList = new ArrayList<>();
        for (Map tempMap : sfxxmxCommonList) {
            String value = CommonUtil.formatEmptyValue(tempMap.get("qlrlx"));
            if (StringUtils.isNotBlank(value) && StringUtils.equals(qlrlx, value)) {
                returnList.add(tempMap);
            }
        }
        return returnList;
    }

    @Override
    public void scdzjkd(Map<String,String> paramsMap) {
        logger.info("scdzjkd=" + JSON.toJSONString(paramsMap));
        String slbh =paramsMap.get("slbh");
        String sfsftj =CommonUtil.formatEmptyValue(paramsMap.get("sfsftj"));

        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        if(CollectionUtils.isEmpty(sqxxList)){
            // Thrown when no application exists for slbh or its sqlx code is unknown.
            throw new WwException("2002");
        }
        logger.info("scdzjkd -->sqxxList=" + JSON.toJSONString(sqxxList));
        Sqlx sqlx = zdSqlxService.querySqlxByDm(sqxxList.get(0).getSqlx());
        if (sqlx == null) {
            throw new WwException("2002");
        }
        logger.info("scdzjkd -->sqlx=" + JSON.toJSONString(sqlx));


        // When sfzh is "0", three calls are made for qlrlx 1, 3 and 6. Otherwise exactly one call
        // is made: qlrlx 3 when sfdy is "0", else 1. Each call decides for itself whether an order
        // is needed.
        if(StringUtils.equals("0",sqlx.getSfzh())) {
            // 按权利人、抵押权人、公积金抵押权人分别生成订单
            scdzjkdToYkq(slbh,"1",sfsftj);
            logger.info("scdzjkd -->sqlx-->qlrlx_qlr");
            scdzjkdToYkq(slbh,"3",sfsftj);
            logger.info("scdzjkd -->sqlx-->qlrlx_dyqr");
            scdzjkdToYkq(slbh,"6",sfsftj);
            logger.info("scdzjkd -->sqlx-->qlrlx_dyqrGjj");
        }else{
            if(StringUtils.equals("0",sqlx.getSfdy())){
                scdzjkdToYkq(slbh,"3",sfsftj);
            }else{
                scdzjkdToYkq(slbh,"1",sfsftj);
            }
        }



    }

    /**
     * No order is created when there is no payment record for slbh and qlrlx, when the first
     * record has jfzt "1", or when any of its sqids already has an order whose jfzt is not "4".
     */
    private void scdzjkdToYkq(String slbh,String qlrlx,String sfsftj){
        // 查询缴费登记信息，已缴费或已存在有效订单时不再生成订单
        HashMap params=Maps.newHashMap();
        params.put("slbh",slbh);
        params.put("qlrlx",qlrlx);
        logger.info("scdzjkdToYkq -->params="+JSON.toJSONString(params));
        List<WctJyDjxx> djxxList = jyDjxxService.getWctJyDjxxByMap(params);
        logger.info("scdzjkdToYkq -->djxxList="+JSON.toJSONString(djxxList));
        List<String> sqidList=new ArrayList<>();
        if(CollectionUtils.isNotEmpty(djxxList)){
            for(WctJyDjxx wctJyDjxx : djxxList){
                if(!sqidList.contains(wctJyDjxx.getSqid())){
                    sqidList.add(wctJyDjxx.getSqid());
                }
            }
            // Only the first record's jfzt is checked.
            if(StringUtils.equals("1",djxxList.get(0).getJfzt())){
                return;
            }
            logger.info("scdzjkdToYkq -->sqidList="+JSON.toJSONString(sqidList));
            for(String sqid : sqidList){
                HashMap ddxxParams=Maps.newHashMap();
                ddxxParams.put("sqid",sqid);
                logger.info("scdzjkdToYkq -->ddxxParams="+JSON.toJSONString(ddxxParams));
                List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxParams);
                logger.info("scdzjkdToYkq -->ddxxList="+JSON.toJSONString(ddxxList));
                if(CollectionUtils.isNotEmpty(ddxxList)){
                    boolean  hasDdxx=false;
                    for(WctJyDdxx ddxx : ddxxList){
                        // Any order not in state "4" counts as existing and stops creation for the
                        // whole qlrlx.
                        if(!StringUtils.equals("4",ddxx.getJfzt())){
                            hasDdxx=true;
                        }
                    }
                    if(hasDdxx){
                        return;
                    }
                }
            }

        }else{
            return;
        }
        // Sums the non-null hj values. For example, 80.0, null and 20.0 give 100.0. The result is
        // null when every hj is null.
        Double ze = djxxList.stream().filter(WctJyDjxx1 -> WctJyDjxx1.getHj() != null).map(WctJyDjxx::getHj).reduce(Double::sum).orElse(null);

        Map paramMap= new HashMap<>();
        Map headMap = new HashMap<>();
        Map dataMap = new HashMap<>();
        //1 准备头部数据
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        paramMap.put("head", headMap);
        //2 准备数据信息
        dataMap.put("nwslbh", slbh);
        dataMap.put("ze", ze);

        dataMap.put("jkrlxdm",qlrlx);
        // The payer name comes from the first record only.
        dataMap.put("jkrqc", djxxList.get(0).getQlrmc());
        String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("ykq.scdd.jffs.mr");
        if(StringUtils.isNotBlank(pzxValue)){
            dataMap.put("jffs", pzxValue);
        }
        if(StringUtils.equals("320800", Constants.register_dwdm)){
            // 按登记中心所属区域取区域代码
            GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(slbh);
            if(yyxx != null){
                String djzxdm = yyxx.getDjzxdm();
                HashMap djzxMap=Maps.newHashMap();
                djzxMap.put("dm",djzxdm);
                List<GxyyDjzx> djzxList = zdService.getGxyyDjzxByMap(djzxMap);
                this.logger.info("haqydm===djzxList===" + JSON.toJSONString(djzxList));
                if (CollectionUtils.isNotEmpty(djzxList)){
                    String haqydm="";
                    if(StringUtils.isNotBlank(sfsftj)){
                        // A dictionary keyed by "HOLD1_" plus sfsftj is tried first. The plain
                        // "HOLD1" dictionary is the fallback when sfsftj is blank or gives no
                        // value.
                        haqydm = zdService.getRedisUtilsDictMcByDm("HOLD1_"+sfsftj, djzxList.get(0).getQydm());
                    }
                    if(StringUtils.isBlank(haqydm)){
                        haqydm = zdService.getRedisUtilsDictMcByDm("HOLD1", djzxList.get(0).getQydm());
                    }
                    this.logger.info("haqydm===haqydm===" + haqydm);
                    dataMap.put("haqydm", haqydm);
                }


            }
        }
        paramMap.put("data", dataMap);
        //3 准备url接口地址
        String url = AppConfig.getProperty("ykq.scdd.url");
        if(StringUtils.isNotBlank(url)){
             // The token is appended as the value of the "token" query parameter at call time.
             url= AppConfig.getPlaceholderValue(url)+"?token=";
        }
        this.logger.info("url===url===" + JSON.toJSONString(url));

        //4 准备token
        String accessToken = getYkqToken();

        //5 调用接口

        String result = "";
        // When whole.test.data is "true", no HTTP call is made and a fixed response is parsed
        // instead.
        if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))) {
            if (StringUtils.equals("321000", Constants.register_dwdm)) {
                result = "{\"head\":{\"msg\":\"成功\",\"returncode\":\"0000\",\"statusCode\":\"0000\"},\"data\":[{\"code\":\"0000\",\"jfurl\":\"http://paytest.jscz.gov.cn/fntop/qrcode?billId=32100021101000017705\",\"jfzt\":\"1\",\"ddbh\":\"32100021101000017705\"}]}";
            } else {
                result = "[{\"zsdwmc\":\"\",\"jfztmc\":\"未缴费，已核验\",\"qxdm\":\"340521\",\"qlrlb\":\"\",\"zsdwdm\":\"\",\"jfzt\":\"0\",\"xmid\":\"57SE211291WTO69N\",\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"kpfs\":\"\",\"hj\":\"80.0\",\"jedwmc\":\"元\",\"qlrlb\":\"\",\"jfsbm\":\"\",\"cztxmbh\":\"\",\"sfrkhyhwddm\":\"\",\"bz\":\"\",\"sfrkhyh\":\"\",\"sfsj\":\"2021-07-28 08:09:10\",\"fph\":\"\",\"jfsewmurl\":\"\",\"jfdz\":\"http://pay.ahzwfw.gov.cn/ntis/cashier/toCashierWay.html?v=RjrnC4idt30Uk2ePDNl/kVAQUoz4A6b1&v1=FYfNcBJ3fTeEnklgrk7u1Q==&v2=9YgQQ%2Bte1II=\",\"sfdwdm\":\"\",\"fff\":\"\",\"qlrlbmc\":\"\",\"ddbh\":\"JF3405210152107281000002\",\"sfrzh\":\"\",\"jfrxm\":\"\",\"sfztczrxm\":\"\",\"sfrxm\":\"\",\"sfztmc\":\"\",\"sfdwmc\":\"\",\"hsje\":\"\",\"sfdcsr\":\"\",\"sfzt\":\"\",\"sfztczsj\":\"\",\"sfxxid\":\"cce464c9d7ed4b9e8e22a3d185217598\",\"sfdfsr\":\"\",\"jedw\":\"1\",\"jkfs\":\"\"},\"bdcSlSfxmDOS\":[{\"sfxmdm\":\"10304321002\",\"jedwmc\":\"元\",\"ffzd\":\"\",\"sfbl\":\"\",\"sfxmmc\":\"不动产登记费（住房）\",\"ysje\":\"80.0\",\"ssje\":\"80.0\",\"jmje\":\"\",\"sfxmid\":\"ce907a0ab99646e98de27132f140f234\",\"sfxmbz\":\"\",\"jsff\":\"\",\"sl\":\"1.0\",\"sfxxid\":\"cce464c9d7ed4b9e8e22a3d185217598\",\"jedw\":\"1\"}]}],\"slbh\":\"20210728142112767\",\"bdcSlSqrDOS\":[{\"sqrmc\":\"张示例\",\"dh\":\"13800000000\",\"zjzlmc\":\"身份证\",\"zjh\":\"000000190001010000\",\"zjzl\":\"1\"}]}]";
            }
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url + accessToken, null, null);
            logger.info("scdzjkdToYkq -- >" + JSON.toJSONString(result));
        }
        //6 解析返回值
        if (!PublicUtil.isJson(result)) {
            throw new WwException("20073");
        }
        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        Map resultHeadMap = PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
        // Despite its name, existed is true on failure: head or data is missing, or neither
        // statusCode nor returncode is "0000".
        boolean existed = resultMap.get("head") == null || resultMap.get("data") == null || !(StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultHeadMap.get("statusCode")))||StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultHeadMap.get("returncode"))));

        if (!existed) {
            List<Map> mapList = PublicUtil.getBeanListByJsonArray(resultMap.get("data"), Map.class);

            List<Qlr> qlrList = new ArrayList<>();
            // The sqid for new orders is taken from the first matching qlr with type 1. This
            // lookup is skipped for 321200, which uses the comma-joined sqids instead.
            if(!StringUtils.equals("321200", Constants.register_dwdm)) {
                Map qlrParams=Maps.newHashMap();
                qlrParams.put("slbh",slbh);
                qlrParams.put("qlrlx","1");
                qlrParams.put("qlrmcList",djxxList.get(0).getQlrmc());
                qlrList = qlrService.selectQlrBySlbh(qlrParams);
            }
            // The region check here reads register.dwdm from AppConfig, not
            // Constants.register_dwdm as elsewhere.
            if (StringUtils.equals("321000",AppConfig.getProperty("register.dwdm"))) {
                logger.info("scdzjkdToYkqYz -- >" + JSON.toJSONString(mapList));
                logger.info("scdzjkdToYkqYz2 -- >" + JSON.toJSONString(dataMap));
                if (CollectionUtils.isNotEmpty(mapList)) {
                    // All sqids are passed as one comma-joined string.
                    dataMap.put("sqid", StringUtils.join(sqidList, ","));
                    saveDdxx(mapList,dataMap);
                }

            }else{
                logger.info("scdzjkdToYkqJyJyJymapList -- >" + JSON.toJSONString(mapList));
                for (Map map : mapList) {
                    // Entries without a non-blank ddbh are ignored.
                    if (null != map.get("ddbh")&&StringUtils.isNotBlank(map.get("ddbh").toString())) {
                        // 更新订单号
                        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxBySlbh(slbh);
                        logger.info("scdzjkdToYkqJyJyJywctJyDjxxList -- >" + JSON.toJSONString(wctJyDjxxList));
                        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                wctJyDjxx.setCzjkm((map.get("ddbh")).toString());
                                jyDjxxService.updateWctJyDjxxBySlbh(wctJyDjxx);
                            }
                        }
                        WctJyDdxx wctJyDdxx = new WctJyDdxx();
                        wctJyDdxx.setDdbh(map.get("ddbh").toString());
                        // A new order starts in jfzt "0". Because it is not "4", it blocks a
                        // second order for the same sqid on later calls.
                        wctJyDdxx.setJfzt("0");

                        if(null != map.get("jfurl")&&StringUtils.isNotBlank(map.get("jfurl").toString())) {
                            wctJyDdxx.setUrl(map.get("jfurl").toString());
                        }
                        wctJyDdxx.setDdsj(new Date());

                        wctJyDdxx.setSlbh(slbh);
                        wctJyDdxx.setQlrlb(qlrlx);
                        if(!StringUtils.equals("321200", Constants.register_dwdm)) {
                            // sqid becomes an empty string when no qlr was found.
                            wctJyDdxx.setSqid(CollectionUtils.isNotEmpty(qlrList) ? qlrList.get(0).getSqid() : "");
                        }else{
                            wctJyDdxx.setSqid(StringUtils.join(sqidList, ","));
                        }
                        ddxxDao.saveDdxx(wctJyDdxx);
                    }
                }
            }
            logger.info("缴费订单生成成功！");

        } else {
            // Failure is only logged. No exception reaches the caller.
            logger.info("缴费订单生成失败！");

        }

    }

    @Override
    public Map getZfdz(Map<String, String> paramsMap) {
        Map<String, Object> resMap = new HashMap<>();
        StringBuilder payUrl = new StringBuilder();
        // When the whole-test-data switch is "true", a fixed placeholder URL is returned and no
        // order is read or created.
        if (StringUtils.equals(Constants.WHOLE_TEST_DATA,"true")){
            //测试数据
            resMap.put("payUrl","123");
            return resMap;
        }
        String qlrlx = CommonUtil.formatEmptyValue(paramsMap.get("qlrlx"));
        String sqid = CommonUtil.formatEmptyValue(paramsMap.get("sqid"));
        String slbh = CommonUtil.formatEmptyValue(paramsMap.get("slbh"));
        // A blank sqid is resolved from slbh and qlrlx when both are present. Otherwise, with
        // qlrmcList, the first applicant found with qlrlx 1 supplies the default sqid.
        if (StringUtils.isBlank(sqid) && StringUtils.isNoneBlank(qlrlx, slbh)) {
            sqid = queryJsswFcjyService.getQlrlxSqid(slbh, qlrlx);
            paramsMap.put("sqid", sqid);
        } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(paramsMap.get("qlrmcList")))) {
            paramsMap.put("qlrlx", "1");
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(paramsMap);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                paramsMap.put("sqid", qlrList.get(0).getSqid());
                if (StringUtils.isNotBlank(qlrlx)) {
                    // qlrlx 6 picks an applicant whose dyqrlb is 1, and qlrlx 3 picks one whose
                    // dyqrlb is 2 or blank. Later matches overwrite earlier ones, so the last
                    // match wins; with no match the first applicant's sqid stays.
                    for (Qlr qlr : qlrList) {
                        boolean flag = StringUtils.equals("3", qlrlx) && (StringUtils.equals("2", qlr.getDyqrlb()) || StringUtils.isBlank(qlr.getDyqrlb()));
                        if (StringUtils.equals("6", qlrlx) && StringUtils.equals("1", qlr.getDyqrlb())) {
                            paramsMap.put("sqid", qlr.getSqid());
                            continue;
                        }
                        if (flag) {
                            paramsMap.put("sqid", qlr.getSqid());
                        }
                    }
                }
            }
            // Removed so the order query is not filtered by qlrlx, which also drops the caller's
            // own qlrlx from the map.
            paramsMap.remove("qlrlx");
        }
        logger.info("ddxxDao.getWctJyDdxxByMap-->paramsMap=" + JSON.toJSONString(paramsMap));
        List<WctJyDdxx> wctJyDdxxList = ddxxDao.getWctJyDdxxByMap((HashMap) paramsMap);
        logger.info("ddxxDao.getWctJyDdxxByMap-->wctJyDdxxList=" + JSON.toJSONString(wctJyDdxxList));
        if (CollectionUtils.isEmpty(wctJyDdxxList)) {
            Map<String, String> params = new HashMap<>();
            params.put("slbh", paramsMap.get("slbh"));
            logger.info("scdzjkd-->params=" + JSON.toJSONString(params));
            //没有订单时先生成订单
            scdzjkd(params);
        }
        logger.info("getZfdz -->paramsMap=" + JSON.toJSONString(paramsMap));
        // The order was created from slbh alone, so this query with the full map can still come
        // back empty, which ends in 200713.
        wctJyDdxxList = ddxxDao.getWctJyDdxxByMap((HashMap) paramsMap);
        logger.info("getZfdz -->wctJyDdxxList=" + JSON.toJSONString(wctJyDdxxList));
        if (CollectionUtils.isEmpty(wctJyDdxxList)) {
            throw new WwException("200713");
        } else {
            // Only the first order is used: for 321000 and 321283 its stored url, elsewhere
            // tz.fsxt.jf.url followed by its ddbh. The StringBuilder itself goes into the map, not
            // a String.
            if (StringUtils.equals("321000", Constants.register_dwdm) || StringUtils.equals("321283", Constants.register_dwdm)) {
                payUrl.append(wctJyDdxxList.get(0).getUrl());
            } else {
                payUrl.append(AppConfig.getProperty("tz.fsxt.jf.url")).append(wctJyDdxxList.get(0).getDdbh());
            }
        }
        resMap.put("payUrl", payUrl);
        return resMap;
    }

    /**
     * data must hold a non-null jkm. Any existing attachment under xmid = jkm means the notice was
     * already made, and nothing is done.
     */
    @Override
    public void scjktzs(Map data) {
        List<Fjxx> fjxxList = fjxxDao.listByXmid(data.get("jkm").toString());
        //缴款通知书
        if (CollectionUtils.isEmpty(fjxxList)) {
            String skrzhlx = CommonUtil.formatEmptyValue(data.get("skrzhlx"));
            // Codes are replaced by their dictionary names before rendering, which also changes
            // the caller's data map.
            if (StringUtils.isNotBlank(skrzhlx)) {
                data.put("skrzhlx", zdService.getRedisUtilsDictMcByDm("SKRZHLX", skrzhlx));
            }
            String skqd = CommonUtil.formatEmptyValue(data.get("skqd"));
            if (StringUtils.isNotBlank(skqd)) {
                data.put("skqd", zdService.getRedisUtilsDictMcByDm("SKQD", skqd));
            }
            // Needs a servlet request bound to the current thread. Outside one,
            // getRequestAttributes returns null and this throws.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            String ftlName = "tz" + File.separator + "tzjktzs.ftl";
            byte[] PdfOutputStream = PDFExportUtil.createPDFWithWatermark(request, ftlName, data, true, "非税系统");
            Map<String, Object> map = new HashMap<>();
            // time and xmid name the target directory, and the same two values rebuild the stored
            // filepath below. That path holds the directory only, with the file name kept in fjmc.
            map.put("time",String.valueOf(System.currentTimeMillis()));
            map.put("xmid",PublicUtil.hex32());
            map.put("name","缴款通知书.pdf");
            map.put("PdfOutputStream", PdfOutputStream);
            // uploadFile logs IO failures instead of throwing, so the attachment row below is
            // inserted even when the file was not written.
            uploadFile(map);
            Fjxx fjxx = new Fjxx();
            fjxx.setFjid(UUIDGenerator.generate());
            // Both sqid and xmid are jkm, which is what the listByXmid check above looks for on
            // the next call.
            fjxx.setSqid(data.get("jkm").toString());
            fjxx.setXmid(data.get("jkm").toString());
            fjxx.setCreateDate(new Date());
            fjxx.setFjmc("缴款通知书.pdf");
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + map.get("time").toString() + File.separator + map.get("xmid").toString(), "fileCenter");
            fjxx.setFilepath(filepath);
            fjxxDao.insertSelective(fjxx);
        }
    }

    @Override
    public Map getJktzs(Map<String, String> paramsMap) {
        Map jktzs = null;
        // With qlrmcList the notice is looked up by slbh plus the first matching applicant's sqid,
        // and no applicant gives 2001. qlrlx is set to 1 in the caller's map and left there.
        if (StringUtils.isNotBlank(paramsMap.get("qlrmcList"))) {
            paramsMap.put("qlrlx", "1");
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(paramsMap);
            if (CollectionUtils.isEmpty(qlrList)) {
                throw new WwException("2001");
            }
            Map jksParams=Maps.newHashMap();
            jksParams.put("slbh",paramsMap.get("slbh"));
            jksParams.put("sqid",qlrList.get(0).getSqid());
            List<Map> jktzsList = sqxxService.getJktzsByMap(jksParams);
            if (CollectionUtils.isNotEmpty(jktzsList)) {
                jktzs=jktzsList.get(0);
            }

        } else {
            jktzs = sqxxService.getJktzs(paramsMap.get("slbh"));
        }

        // A null result and an empty map both come back as null.
        if (jktzs == null || jktzs.isEmpty()) return null;
        logger.info("缴款书名称======:" + jktzs.get("fjmc"));
        return jktzs;
    }

    @Override
    public Map getJfzt(Map<String, String> paramsMap) {
        logger.info("getJfzt -->paramsMap=" + JSON.toJSONString(paramsMap));
        Map<String, Object> resMap = new HashMap<>(2);
        String slbh = CommonUtil.formatEmptyValue(paramsMap.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(paramsMap.get("sqid"));
        String qlrlx = CommonUtil.formatEmptyValue(paramsMap.get("qlrlx"));
        String sfyz = CommonUtil.formatEmptyValue(paramsMap.get("sfyz"));
        String qlrmcList = CommonUtil.formatEmptyValue(paramsMap.get("qlrmcList"));
        // sqid is derived from slbh and qlrlx only for dwdm 321200. Elsewhere, without qlrmcList,
        // the order lookup uses paramsMap as given.
        if (StringUtils.isBlank(sqid) && StringUtils.isNoneBlank(slbh, qlrlx) && StringUtils.equals(Constants.register_dwdm, "321200")) {
            sqid = queryJsswFcjyService.getQlrlxSqid(slbh, qlrlx);
            paramsMap.put("sqid", sqid);
        } else if (StringUtils.isNotBlank(qlrmcList)) {
            paramsMap.put("qlrlx", "1");
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(paramsMap);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                paramsMap.put("sqid", qlrList.get(0).getSqid());
                sqid = qlrList.get(0).getSqid();
            }
            // qlrlx was forced to 1 only for the applicant lookup and is removed so it does not
            // filter the order query. A blank sqid after that aborts with 0001.
            paramsMap.remove("qlrlx");
            if (StringUtils.isBlank(sqid)) {
                throw new WwException("0001");
            }
        }
        logger.info("getJfzt -->paramsMap=" + JSON.toJSONString(paramsMap));
        // The cast requires callers to pass a HashMap; any other Map type throws
        // ClassCastException.
        List<WctJyDdxx> wctJyDdxxList = ddxxDao.getWctJyDdxxByMap((HashMap) paramsMap);
        if (CollectionUtils.isEmpty(wctJyDdxxList)) {
            throw new WwException("200713");
        }
        //需要验证时，已缴费或已退款的订单不再查询
        if(StringUtils.isBlank(sfyz)){
            sfyz = AppConfig.getProperty("ykq.getjfzt.sfyz");
        }
        // sfyz falls back to ykq.getjfzt.sfyz. Unless it is exactly "false" (a missing setting
        // counts as not false), an order already stored as paid (1) or refunded (4) is answered
        // locally without calling the remote service.
        if(StringUtils.equals("1", wctJyDdxxList.get(0).getJfzt()) && !StringUtils.equals(sfyz,"false")){
            resMap.put("jfzt", "1");
            return resMap;
        }
        if (StringUtils.equals("4", wctJyDdxxList.get(0).getJfzt()) && !StringUtils.equals(sfyz,"false")) {
            //退款
            resMap.put("jfzt", "4");
            return resMap;
        }
        String jfzt = "0";
        Map params = Maps.newHashMap();
        Map data = Maps.newHashMap();
        data.put("ddbh",wctJyDdxxList.get(0).getDdbh());
        params.put("data",data);
        params.put("head",Maps.newHashMap());
        // The body is {"data":{"ddbh":...},"head":{}} for the first local order, and the token is
        // appended as the token query parameter.
        String accessToken = getYkqToken();
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.cxddxx.url")) + "?token=";
        String result = publicModelService.httpClientPost(JSON.toJSONString(params),null,url + accessToken,null,null);
        if(StringUtils.isBlank(result) || !PublicUtil.isJson(result)){
            throw new WwException("61003");
        } else {
            Map resultMap = PublicUtil.getBeanByJsonObj(result,Map.class);
            Map resultHeadMap = PublicUtil.getBeanByJsonObj(resultMap.get("head"),Map.class);
            // The reply counts only when head and data are both present and either statusCode or
            // returncode is "0000". Otherwise nothing is updated and jfzt "0" is returned rather
            // than an error.
            boolean existed = resultMap.get("head") != null && resultMap.get("data") != null && (
                    StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultHeadMap.get("statusCode"))) || StringUtils.equals("0000",CommonUtil.formatEmptyValue(resultHeadMap.get("returncode"))));
            if (existed){
                List<Map> resultDataMapList = PublicUtil.getBeanListByJsonArray(resultMap.get("data"), Map.class);
               if (CollectionUtils.isNotEmpty(resultDataMapList)){
                   //更新订单状态，受理编号状态，受理对象状态
                   HashMap<String, Object> params2 = Maps.newHashMap();
                   params2.put("sqid", sqid);
                   //根据sqr找所有序列号
                   List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(params2);
                   // A Set, so applicants sharing one sfssxxid lead to a single update for it.
                   Set<String> sfssxxidList = new HashSet<>();
                   if (CollectionUtils.isNotEmpty(sqrList)) {
                       sqrList.forEach(wctJySqrxx -> sfssxxidList.add(wctJySqrxx.getSfssxxid()));
                   }
                   // Remote jfzt maps to local as 2→1 (also sets ddzt 0), 8→4, 5→2, 3→3, anything
                   // else→0. Every record updates the same first local order, so when several
                   // records come back the last one decides both the stored and the returned
                   // status.
                   for (Map map : resultDataMapList) {
                       String ykqJfzt = CommonUtil.formatEmptyValue(map.get("jfzt"));
                       if (StringUtils.equals("2",ykqJfzt)){
                           jfzt = "1";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("1");
                           ddxx.setDdzt("0");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "1");
                           // For 321200 the application is first marked 5 and only raised to 1
                           // once every order under this slbh has jfzt 1. For example, with two
                           // orders and one paid it stays 5, and paying the second sets it to 1.
                           // If the lookup finds no orders, the flag stays true and it is set to
                           // 1.
                           if (StringUtils.equals("321200", Constants.register_dwdm)) {
                               hashMap.put("jfzt", "5");
                           }
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                           //获取订单缴费状态 在通知申请信息表进行缴费状态的更新，只有当所有订单都成功了，才把总状态更新
                           if (StringUtils.equals("321200", Constants.register_dwdm)) {
                               boolean gxSqxxJfzt = true;
                               HashMap<String, Object> ddxxMap = new HashMap<>();
                               ddxxMap.put("slbh", slbh);
                               List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxMap);
                               if (CollectionUtils.isNotEmpty(ddxxList)) {
                                   for (WctJyDdxx wctJyDdxx : ddxxList) {
                                       if (!StringUtils.equals(wctJyDdxx.getJfzt(), "1")) {
                                           gxSqxxJfzt = false;
                                       }
                                   }
                               }
                               if (gxSqxxJfzt==true) {
                                   HashMap<String, Object> jfztMap = new HashMap<>();
                                   jfztMap.put("slbh", slbh);
                                   jfztMap.put("jfzt", "1");
                                   logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(jfztMap));
                                   sqxxService.updateSqxxJfztBySlbh(jfztMap);
                               }
                           }

                       } else if (StringUtils.equals("8", ykqJfzt)) {
                           jfzt = "4";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("4");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "4");
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                       } else if (StringUtils.equals("5",ykqJfzt)) {
                           jfzt = "2";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("2");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "2");
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                       } else if (StringUtils.equals("3",ykqJfzt)) {
                           jfzt = "3";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("3");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "3");
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                       } else {
                           jfzt = "0";
                           WctJyDdxx ddxx = new WctJyDdxx();
                           ddxx.setJfzt("0");
                           ddxx.setDdbh(wctJyDdxxList.get(0).getDdbh());
                           ddxxDao.updateDdxx(ddxx);
                           HashMap<String, Object> hashMap = new HashMap<>();
                           hashMap.put("slbh", slbh);
                           hashMap.put("jfzt", "0");
                           logger.info("getJfzt -->paramsMap,updateSqxxJfztBySlbh=" + JSON.toJSONString(hashMap));
                           sqxxService.updateSqxxJfztBySlbh(hashMap);
                       }
                       //同步所有序列号的缴费状态
                       for (String sfssxxid : sfssxxidList) {
                           //每个序列号（非税税收信息）
                           WctJySfssxx wctJySfssxx = new WctJySfssxx();
                           // Runs once per remote record with the jfzt just derived, so every
                           // sfssxxid of the applicants under sqid ends with the last record's
                           // status.
                           wctJySfssxx.setJfzt(jfzt);
                           wctJySfssxx.setSfssxxid(sfssxxid);
                           wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);

                           //缴费信息表
                           HashMap djxx = Maps.newHashMap();
                           djxx.put("jfzt", jfzt);
                           djxx.put("sfssxxid", sfssxxid);
                           logger.info("getJfzt -->paramsMap,updateWctJyDjxxJfztBySfssxxid=" + JSON.toJSONString(djxx));
                           jyDjxxService.updateWctJyDjxxJfztBySfssxxid(djxx);
                       }
                   }
               }
            } else {
                logger.info("查询缴费状态失败");
            }
        }
        resMap.put("jfzt", jfzt);
        return resMap;
    }

    /**
     * Writes the PdfOutputStream bytes to the dated fileCenter/time/xmid directory plus name,
     * under upload.path or else catalina.home/egov-home/bdc/data. Only IOException is caught and
     * logged; other failures propagate.
     */
    private void uploadFile(Map paramsMap) {
        String time = paramsMap.get("time").toString();
        String xmid = paramsMap.get("xmid").toString();

        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator +xmid, "fileCenter");
        String parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath + "/" + filepath;
        } else {
            parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath;
        }
        File file = new File(parentPath);
        // A failed mkdirs is only logged at debug and then surfaces as an IOException when the
        // file is opened.
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        String name = "";
        if (paramsMap.get("name") != null) {
            name = paramsMap.get("name").toString();
        }
        parentPath = parentPath + File.separator + name;
        OutputStream out = null;
        try {
            out = new FileOutputStream(parentPath);
            byte[] byteArray = (byte[]) paramsMap.get("PdfOutputStream");
            //写入文件
            out.write(byteArray);
        } catch (IOException e) {
            logger.error("文件上传失败", e);
        } finally {
            // Flush and close have separate try blocks so a flush failure still lets close run.
            try {
                if (null != out) {
                    out.flush();
                }
            } catch (IOException e) {
                logger.error("输出流关闭失败", e);
            }
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                logger.error("输出流关闭失败", e);
            }
        }
        logger.info("saveFile  String time结束:" + time);
    }



    /**
     * 接口名称 : 缴费识别码查询缴费信息列表：
     */
    @Override
    public List<String> cxJfsbm(Map map) {
        Map params = Maps.newHashMap();
        params.put("data", map);
        params.put("head", Maps.newHashMap());
        String accessToken = getYkqToken();
        //接口名称 : 缴费识别码查询缴费信息列表：
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.cxjfsbm.url")) + "?token=";
        String result = publicModelService.httpClientPost(JSON.toJSONString(params), null, url + accessToken, null, null);
        // A blank or non-JSON reply throws 61003. A rejected request or non-array data returns an
        // empty list, the same as a reply with no items.
        if (!StringUtils.isBlank(result) && PublicUtil.isJson(result)) {
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            if (resultMap.containsKey("head") && resultMap.get("head") != null) {
                Map head = PublicUtil.getBeanByJsonObj(CommonUtil.formatEmptyValue(resultMap.get("head")), Map.class);
                // Either field alone being "0000" is enough, even if the other holds a different
                // code.
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))
                        || StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("returncode")))) {
                    if (PublicUtil.isJsonArray(CommonUtil.formatEmptyValue(resultMap.get("data")))) {
                        return PublicUtil.getBeanListByJsonArray(resultMap.get("data"), String.class);
                    } else {
                        return Lists.newArrayList();
                    }
                } else {
                    return Lists.newArrayList();
                }
            } else {
                throw new WwException("61003");
            }
        } else {
            throw new WwException("61003");
        }
    }

    @Override
    public List<Map> qxdd(Map map) {
        Map params = Maps.newHashMap();
        // This falls back to slbh only when the key nwslbh is absent. A present but blank nwslbh
        // stays blank. The caller's map is modified.
        if (!map.containsKey("nwslbh") && map.containsKey("slbh")) {
            map.put("nwslbh", CommonUtil.formatEmptyValue(map.get("slbh")));
        }
        // This overwrites any qlrlx the caller passed.
        map.put("qlrlx", "1");
        // At least one qlr is required, or 2003 is thrown. Only the first qlr's sqid is used from
        // here on.
        List<Qlr> qlrList = qlrService.selectQlrBySlbh(map);
        if (CollectionUtils.isEmpty(qlrList)){
            throw new WwException("2003");
        }
        HashMap ddxxParams = Maps.newHashMap();
        ddxxParams.put("slbh", CommonUtil.formatEmptyValue(map.get("nwslbh")));
        ddxxParams.put("sqid", qlrList.get(0).getSqid());
        // Only the first matching order is cancelled, even if several match.
        List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxParams);
        if (CollectionUtils.isEmpty(ddxxList)){
            throw new WwException("200713");
        }
        HashMap dataParams = Maps.newHashMap();
        dataParams.put("ddbh", ddxxList.get(0).getDdbh());
        params.put("data", dataParams);
        params.put("head", Maps.newHashMap());
        String accessToken = getYkqToken();
        //接口名称 : 取消订单
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.qxdd.url")) + "?token=";
        String result = publicModelService.httpClientPost(JSON.toJSONString(params), null, url + accessToken, null, null);
        if (!StringUtils.isBlank(result) && PublicUtil.isJson(result)) {
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            if (resultMap.containsKey("head") && resultMap.get("head") != null) {
                Map head = PublicUtil.getBeanByJsonObj(CommonUtil.formatEmptyValue(resultMap.get("head")), Map.class);
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))
                        || StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("returncode")))) {
                    // Even after a successful head, the data must be a JSON object with both
                    // nwslbh and ddbh present. Otherwise 200745 is thrown.
                    if (PublicUtil.isJson(CommonUtil.formatEmptyValue(resultMap.get("data")))) {
                        Map dataMap = PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
                        String nwslbh = CommonUtil.formatEmptyValue(dataMap.get("nwslbh"));
                        String ddbh = CommonUtil.formatEmptyValue(dataMap.get("ddbh"));
                        if (StringUtils.isAnyBlank(nwslbh, ddbh)){
                            throw new WwException("200745");
                        }
                        // For unit code 321000 the local order row is removed. For other codes it
                        // is kept with jfzt "4". Both use the ddbh from the reply.
                        if (StringUtils.equals("321000", Constants.register_dwdm)) {
                            ddxxDao.deleteByDdbh(ddbh);
                        } else {
                            WctJyDdxx updateDdxx = new WctJyDdxx();
                            updateDdxx.setDdbh(ddbh);
                            updateDdxx.setJfzt("4");
                            ddxxDao.updateDdxx(updateDdxx);
                        }
                        HashMap jfqxParams =Maps.newHashMap();
                        jfqxParams.put("sqid",qlrList.get(0).getSqid());
                        // This is the caller's original slbh, not nwslbh.
                        jfqxParams.put("slbh",CommonUtil.formatEmptyValue(map.get("slbh")));
                        //短信通知缴费取消，失败不影响取消结果
                        try {
                            applySmsService.sendJfQxtzMsg(jfqxParams);
                        }catch (Exception e){
                            logger.info("缴费取消短信通知用户失败，短信取消流程sqid="+qlrList.get(0).getSqid());
                        }
                    } else {
                        throw new WwException("200745");
                    }
                }else{
                    throw new WwException("200745");
                }
            } else {
                throw new WwException("61003");
            }
        } else {
            throw new WwException("61003");
        }
        // Success always returns an empty list. Failures are reported only through exceptions.
        return Lists.newArrayList();
    }


    /**
     * 接口名称 : 查询缴费订单信息
     */
    @Override
    public List<Map> queryDdxxByMap(HashMap map, UserAndOrganize userAndOrganize) {
        // When qlrmcList is given, the first matching qlr's sqid narrows the order query. If
        // nothing matches, sqid is not set and the query is not narrowed by it.
        String qlrmcList = CommonUtil.formatEmptyValue(map.get("qlrmcList"));
        if (StringUtils.isNotBlank(qlrmcList)){
            HashMap qlrParams = Maps.newHashMap();
            qlrParams.put("qlrmcList",qlrmcList);
            qlrParams.put("qlrlx", "1");
            qlrParams.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrParams);
            if (CollectionUtils.isNotEmpty(qlrList)){
                map.put("sqid",qlrList.get(0).getSqid());
            }
        }

        //单位代码为 321000 时，只有与每个权利人相关的用户才能查看订单
        if (StringUtils.equals(Constants.register_dwdm, "321000")){
            HashMap qlrMap = Maps.newHashMap();
            qlrMap.put("slbh",CommonUtil.formatEmptyValue(map.get("slbh")));
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
            // Every qlr on the slbh must match the user, and a single mismatch returns an empty
            // list. When the slbh has no qlr, the loop does nothing and the orders are returned.
            for (Qlr qlr : qlrList) {
                // realName is compared with qlrmc, fddbrhfzr and dlrmc. organizeName is compared
                // with the same three fields only when it is not blank.
                boolean flag = StringUtils.equalsAny(userAndOrganize.getRealName(),qlr.getQlrmc(),qlr.getFddbrhfzr(),qlr.getDlrmc()) ||
                        (StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.equalsAny(userAndOrganize.getOrganizeName(),qlr.getQlrmc(),qlr.getFddbrhfzr(),qlr.getDlrmc()));
                if (!flag){
                    return Lists.newArrayList();
                }
            }
        }
        List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(map);
        if (CollectionUtils.isNotEmpty(ddxxList)) {
            Boolean scdd =false;
            // Each order with a blank url triggers getZfdz with the same map. The list is then
            // read again once, after the loop.
            for (WctJyDdxx wctJyDdxx : ddxxList) {
                if (StringUtils.isBlank(wctJyDdxx.getUrl())){
                    logger.info("订单生成失败的情况下,重新生成订单:"+map);
                    //筛查一下，是否存在生成订单失败的，如果存在则重新生成一次
                    getZfdz(map);
                    scdd = true;
                }
            }
            if (Boolean.TRUE.equals(scdd)){
                ddxxList = ddxxDao.getWctJyDdxxByMap(map);
            }
            // jfurl carries a copy of url, so callers read a single field whichever path produced
            // the list.
            List<Map> result = PublicUtil.getBeanListByJsonArray(ddxxList, Map.class);
            result.forEach(map1 -> {
                map1.put("jfurl",CommonUtil.formatEmptyValue(map1.get("url")));
            });
            return result;
        } else {
            //订单库中没有数据时，先生成支付链接
            getZfdz(map);
            ddxxList = ddxxDao.getWctJyDdxxByMap(map);
            if (CollectionUtils.isNotEmpty(ddxxList)){
                List<Map> result = PublicUtil.getBeanListByJsonArray(ddxxList, Map.class);
                result.forEach(map1 -> {map1.put("jfurl",CommonUtil.formatEmptyValue(map1.get("url")));
                });
                return result;
            }
            List<String> slbhList = Lists.newArrayList();
            slbhList.add(CommonUtil.formatEmptyValue(map.get("slbh")));
            Map params = Maps.newHashMap();
            // The data field is a JSON array holding the single slbh.
            params.put("data", slbhList);
            params.put("head", Maps.newHashMap());
            String accessToken = getYkqToken();
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.ddxxTz.url")) + "?token=";
            String result = publicModelService.httpClientPost(JSON.toJSONString(params), null, url + accessToken, null, null);
            if (!StringUtils.isBlank(result) && PublicUtil.isJson(result)) {
                Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
                if (resultMap.containsKey("head") && resultMap.get("head") != null) {
                    Map head = PublicUtil.getBeanByJsonObj(CommonUtil.formatEmptyValue(resultMap.get("head")), Map.class);
                    //缴费状态转换
                    if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))
                            || StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("returncode")))) {
                        if (PublicUtil.isJsonArray(CommonUtil.formatEmptyValue(resultMap.get("data")))) {
                            List<Map> ddxxMapList = PublicUtil.getBeanListByJsonArray(resultMap.get("data"), Map.class);
                            // The remote jfzt codes are mapped to local codes, with a matching
                            // jfztmc label: 1→0, 2→1, 3→5, 4→3, 5→2, 6→6, 7→0, 8→4. Both 1 and 7
                            // end up as 0. Any other code is left unchanged and gets no jfztmc.
                            for (Map m : ddxxMapList) {
                                String jfzt = CommonUtil.formatEmptyValue(m.get("jfzt"));
                                //将接口返回的缴费状态转换为本系统的缴费状态
                                m.put("jfurl", CommonUtil.formatEmptyValue(m.get("url")));
                                if (StringUtils.equals("1", jfzt)) {
                                    m.put("jfzt", "0");
                                    m.put("jfztmc","\u672a\u7f34\u8d39");
                                } else if (StringUtils.equals("2", jfzt)) {
                                    m.put("jfzt", "1");
                                    m.put("jfztmc","\u5df2\u7f34\u8d39");
                                } else if (StringUtils.equals("3", jfzt)) {
                                    m.put("jfzt", "5");
                                    m.put("jfztmc","\u90e8\u5206\u7f34\u8d39");
                                } else if (StringUtils.equals("4", jfzt)) {
                                    m.put("jfzt", "3");
                                    m.put("jfztmc","\u9000\u6b3e\u4e2d");
                                } else if (StringUtils.equals("5", jfzt)) {
                                    m.put("jfzt", "2");
                                    m.put("jfztmc","\u5df2\u9000\u6b3e");
                                } else if (StringUtils.equals("6", jfzt)) {
                                    m.put("jfzt","6");
                                    m.put("jfztmc","\u9000\u6b3e\u5931\u8d25");
                                } else if (StringUtils.equals("7", jfzt)) {
                                    m.put("jfzt","0");
                                    m.put("jfztmc","\u672a\u7f34\u8d39");
                                } else if (StringUtils.equals("8", jfzt)) {
                                    m.put("jfzt", "4");
                                    m.put("jfztmc","\u5df2\u53d6\u6d88");
                                }

                            }
                            // These remote rows are returned as they are and are not stored
                            // locally.
                            return ddxxMapList;
                        } else {
                            return Lists.newArrayList();
                        }
                    } else {
                        return Lists.newArrayList();
                    }
                } else {
                    throw new WwException("61003");
                }
            } else {
                throw new WwException("61003");
            }
        }
    }

    /**
     * 查询权利人和抵押权人的缴费状态
     */

    @Override
    public List<Map> getJfztList(RequestMainEntity requestMainEntity) {
        List<Map> resultList = Lists.newArrayList();
        // The same map is reused for both queries. Only qlrlx changes from "1" to "3", so all
        // other keys apply to both.
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        data.put("qlrlx","1");
        List<WctJyDjxx> qlrJfxxList = jyDjxxService.getWctJyDjxxByMap(data);
        if (CollectionUtils.isNotEmpty(qlrJfxxList)) {
            HashMap params = Maps.newHashMap();
            // Only the first record's qlrmc is used for each group.
            params.put("qlrmcList", qlrJfxxList.get(0).getQlrmc());
            params.put("slbh", CommonUtil.formatEmptyValue(data.get("slbh")));
            Map result = getJfzt(params);
            result.put("qlrlx", "1");
            result.put("slbh", CommonUtil.formatEmptyValue(data.get("slbh")));
            result.put("qlrmcList", qlrJfxxList.get(0).getQlrmc());
            // The result holds at most two entries, qlrlx 1 before 3. A group with no records is
            // left out.
            resultList.add(result);
        }
        data.put("qlrlx","3");
        List<WctJyDjxx> dyqrJfxxList = jyDjxxService.getWctJyDjxxByMap(data);
        if (CollectionUtils.isNotEmpty(dyqrJfxxList)) {
            HashMap params = Maps.newHashMap();
            params.put("qlrmcList", dyqrJfxxList.get(0).getQlrmc());
            params.put("slbh", CommonUtil.formatEmptyValue(data.get("slbh")));
            Map result = getJfzt(params);
            result.put("qlrlx", "3");
            result.put("slbh", CommonUtil.formatEmptyValue(data.get("slbh")));
            result.put("qlrmcList", dyqrJfxxList.get(0).getQlrmc());
            resultList.add(result);
        }
        return resultList;
    }

    /**
     * 根据受理编号获取全量缴费明细
     * @param map
     * @return
     */
    @Override
    public List<YkqJfmxModel> hqAllJfmx(Map map){
        // This starts as "0000" but is always replaced from head or left unused when an exception
        // is thrown.
        String code = "0000";
        String ywxtslbh=CommonUtil.formatEmptyValue(map.get("slbh"));
        Map result = null;
        // The fixed reply is used only when the property is exactly "true". If it is missing or
        // has any other value, the remote service is called.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            //测试用
            String resultJson = "{\"head\":{\"regionCode\":null,\"orgid\":null,\"statusCode\":\"0000\",\"msg\":\"成功\",\"returncode\":\"0000\",\"username\":null},\"data\":[{\"bdcSfxxDTOS\":[{\"bdcSlSfxmDOS\":[{\"jedw\":\"1\",\"jedwmc\":\"元\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"\",\"sfxmdm\":\"\",\"sfxmid\":\"41c6eca74f8542848e51241595e04bbd\",\"sfxmmc\":\"住宅房屋登记费\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sl\":\"\",\"ysje\":\"80.0\"}],\"bdcSlSfxxDO\":{\"bz\":\"\",\"cztxmbh\":\"\",\"fff\":\"\",\"fph\":\"\",\"hj\":\"80.0\",\"jedw\":\"1\",\"jedwmc\":\"元\",\"jfrxm\":\"\",\"jfsbm\":\"\",\"jfsewmurl\":\"\",\"jkfs\":\"\",\"kpfs\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfdcsr\":\"\",\"sfdfsr\":\"\",\"sfdwdm\":\"\",\"sfdwmc\":\"\",\"sfrkhyh\":\"\",\"sfrkhyhwddm\":\"\",\"sfrxm\":\"\",\"sfrzh\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfztczrxm\":\"\",\"sfztmc\":\"\"}}],\"bdcSlSqrDOS\":[{\"dh\":\"/\",\"sqrmc\":\"张三\",\"zjh\":\"110101199001010000\",\"zjzl\":\"1\",\"zjzlmc\":\"身份证\"}],\"jfzt\":\"0\",\"qlrlb\":\"1\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358141\",\"xmid\":\"51F84625C7FP30B4\",\"zsdwdm\":\"\",\"zsdwmc\":\"\"}]}";
            result = PublicUtil.getBeanByJsonObj(resultJson, Map.class);
        } else {
            // When the caller gives no sqlxdm, it is taken from the first sqxx for slbh. That
            // lookup also sets ywxtslbh, preferring the business-system number and falling back to
            // slbh. When sqlxdm is supplied, ywxtslbh is whatever the caller put in the map.
            String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
            if (StringUtils.isBlank(sqlxdm)) {
                List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(ywxtslbh);
                LOGGER.info("sqxxList:{}", JSON.toJSONString(sqxxList));
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqlxdm = sqxxList.get(0).getSqlx();
                    //优先使用业务系统受理编号
                    if (StringUtils.isNotBlank(sqxxList.get(0).getYwxtslbh())){
                        map.put("ywxtslbh", sqxxList.get(0).getYwxtslbh());
                    }else{
                        map.put("ywxtslbh", sqxxList.get(0).getSlbh());
                    }
                }
            }
            LOGGER.info("sqlxdm:{}", sqlxdm);
            LOGGER.info(":{}", JSON.toJSONString(map));

            Map params;
            Map data = Maps.newHashMap();
            // nwslbh defaults to the caller's slbh. The sqlx checks below may replace it.
            data.put("nwslbh", ywxtslbh);
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("jkr")))) {
                data.put("jkr", CommonUtil.formatEmptyValue(map.get("jkr")));
            }

            String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
            LOGGER.info("ykqHqjfmxHlwSqlx:{}",ykqHqjfmxHlwSqlx);
            // The hlw list is checked first. A match keeps slbh as nwslbh and adds xtType "hlw".
            // Otherwise a match on the ywxt list sends ywxtslbh instead. With no match on either
            // list, nwslbh stays slbh and no xtType is sent.
            boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
            if (Boolean.TRUE.equals(sqlxYz)) {
                data.put("nwslbh", CommonUtil.formatEmptyValue(map.get("slbh")));
                data.put("xtType", "hlw");
            } else {
                String ykqHqjfmxYwxtSqlx = AppConfig.getProperty("ykq.hqjfmx.ywxt.sqlx");
                boolean sqlxYwxtSqlx = applyTsService.yzSqlx(ykqHqjfmxYwxtSqlx, sqlxdm);
                LOGGER.info("ykqHqjfmxYwxtSqlx:{}",ykqHqjfmxYwxtSqlx);
                if (Boolean.TRUE.equals(sqlxYwxtSqlx)) {
                    data.put("nwslbh", CommonUtil.formatEmptyValue(map.get("ywxtslbh")));
                }
            }
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.all.hqjfmx.url"))+ "?token=";
            String accessToken = getYkqToken();
            params = Maps.newHashMap();
            params.put("data", data);
            params.put("head", Maps.newHashMap());
            result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        }
        // A missing reply, a missing head, or a head without returncode and statusCode all throw
        // 61001.
        if (result == null) {
            throw new WwException("61001");
        }
        Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (head == null) {
            throw new WwException("61001");
        }
        // returncode wins when it is not blank, and statusCode is read only as a fallback. So
        // returncode "1001" with statusCode "0000" fails here, although the other methods would
        // accept it. Example: returncode "" with statusCode "0000" gives code "0000".
        if (head.containsKey("returncode") || head.containsKey("statusCode")) {
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode"))
                    : CommonUtil.formatEmptyValue(head.get("statusCode"));
        } else {
            throw new WwException("61001");
        }
        if (StringUtils.equals("0000", code)) {
            return PublicUtil.getBeanListByJsonArray(result.get("data"), YkqJfmxModel.class);
        } else {
            // The remote code itself becomes the exception code.
            throw new WwException(code);
        }
    }
    
    @Override
    public Map scyjdh(Map params) {
        String result="";
        // When whole.test.data is "true", a fixed reply is used and neither the token nor the HTTP
        // call is made.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"yjdh\":\"11\",\"zje\":11,\"jkrmc\":\"11\",\"jkrzjh\":\"11\",\"sfxmsl\":11}}";
        }else {
            // The configured URL ends with "?token=", so the access token is the only query
            // parameter.
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.scyjdh.url")) + "?token=";
            String accessToken = getYkqToken();
            Map paramMap = new HashMap();
            paramMap.put("data", params);
            paramMap.put("head", Maps.newHashMap());
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,url + accessToken,null,null);//同步执行
        }
        Map resultMap = new HashMap();

        // 0007 is the default result and is returned whenever the reply is not JSON.
        resultMap.put("code","0007");

        if (!PublicUtil.isJson(result)) return resultMap;

        JSONObject resultObj = JSON.parseObject(result);
        JSONObject headObj = resultObj.getJSONObject("head");
        // A reply without a head object is not handled here. Any status other than 0000 is passed
        // back as the code.
        if(!StringUtils.equals("0000",headObj.getString("statusCode"))){
            resultMap.put("code",headObj.getString("statusCode"));
            return resultMap;
         }
        GxYyDgYjjf gxYyDgYjjf = JSON.parseObject(JSON.toJSONString(resultObj.getJSONObject("data")), GxYyDgYjjf.class);
        resultMap.put("code","0000");
        resultMap.put("data",gxYyDgYjjf);
        return resultMap;
    }

    @Override
    public Map plkd(Map params) {
        String result="";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"成功\"},\"data\":{\"jksbm\":\"111\",\"xnzzh\":\"111\",\"skfmc\":\"111\",\"khh\":\"111\"}}";
        }else {
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.plkd.url")) + "?token=";
            String accessToken = getYkqToken();
            Map paramMap = new HashMap();
            paramMap.put("data", params);
            paramMap.put("head", Maps.newHashMap());
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,url + accessToken,null,null);//同步执行
        }
        Map resultMap = new HashMap();

        resultMap.put("code","0007");

        if (!PublicUtil.isJson(result)) return resultMap;

        JSONObject resultObj = JSON.parseObject(result);
        JSONObject headObj = resultObj.getJSONObject("head");
        // 61007 is checked before the general failure test so it is logged and returned as its own
        // code.
        if(StringUtils.equals("61007",headObj.getString("statusCode"))){
            logger.info("plkd:改月结单号已经执行过批量开单："+params.get("yjdh"));
            resultMap.put("code","61007");//该月结单号已经执行过批量开单
            return resultMap;
        }

        if(!StringUtils.equals("0000",headObj.getString("statusCode"))){
            logger.info("plkd:一卡清批量开单接口返回异常："+params.get("yjdh"));
            resultMap.put("code",headObj.getString("statusCode"));
            return resultMap;
        }
        GxYyDgYjjf gxYyDgYjjf = JSON.parseObject(JSON.toJSONString(resultObj.getJSONObject("data")), GxYyDgYjjf.class);
        //更新月结单信息
        String yjdh = (String)params.get("yjdh");
        // yjdh comes from the request rather than the reply, so the update targets the record the
        // caller named.
        gxYyDgYjjf.setYjdh(yjdh);
        gxYyDgYjjfService.update(gxYyDgYjjf);

        resultMap.put("code","0000");
        // The returned data is re-read from storage after the update, not taken from the reply.
        resultMap.put("data",gxYyDgYjjfService.queryById(yjdh));
        return resultMap;
    }

    @Override
    public Map plkdjfztcx(Map params) {
        String yjdh = (String)params.get("yjdh");
        //依据月结单号查询月结缴费主表数据，调用一卡清接口需要包含金库识别码和相对应账户
        GxYyDgYjjf gxYyDgYjjf = gxYyDgYjjfService.queryById(yjdh);
        Map resultMap = new HashMap();
        // The record is looked up before the test-data switch, so a missing record returns 0007 in
        // test mode too.
        if(gxYyDgYjjf==null){
            logger.info("plkdjfztcx:未查询到月结缴费数据gxYyDgYjjf");
            resultMap.put("code","0007");
            return resultMap;
        }
        String result="";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"jfzt\":\"1\"}}";
        }else {
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.plkdjfztcx.url"))+ "?token=";
            String accessToken = getYkqToken();
            Map paramMap = new HashMap();
            // 加入必备参数
            params.remove("yjdh");
            params.put("jksbm",gxYyDgYjjf.getJksbm());
            params.put("xnzzh",gxYyDgYjjf.getXnzzh());
            paramMap.put("data", params);
            paramMap.put("head", Maps.newHashMap());
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,url + accessToken,null,null);//同步执行
        }

        if (!PublicUtil.isJson(result)){
            resultMap.put("code","0007");
            return resultMap;
        }

        JSONObject resultObj = JSON.parseObject(result);

        JSONObject headObj = resultObj.getJSONObject("head");
        if(!StringUtils.equals("0000",headObj.getString("statusCode"))){
            logger.info("plkdjfztcx:一卡清批量开单缴费状态查询接口返回异常");
            resultMap.put("code",headObj.getString("statusCode"));
            return resultMap;
        }
        JSONObject dataObj = resultObj.getJSONObject("data");
        resultMap.put("code","0000");
        // Only the jfzt value is returned, not the whole data object.
        resultMap.put("data",dataObj.getString("jfzt"));
        return resultMap;
    }

    @Override
    public Map wechatCcbJf(Map params) {
        String slbh = (String)params.get("slbh");
        String jfje = (String)params.get("jfje");
        String qlrmc = (String)params.get("qlrmc");
        String openId = String.valueOf(params.get("openId"));
        String result="";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"SUCCESS\":\"true\",\"ERRCODE\":\"\",\"ERRMSG\":\"\",\"TXCODE\":\"\",\"appId\":\"11\",\"timeStamp\":\"11\",\"nonceStr\":\"11\",\"package\":\"11\",\"signType\":\"11\",\"paySign\":\"11\",\"partnerid\":\"11\",\"prepayid\":\"11\",\"mweb_url\":\"11\"}}";
        }else {
            //openId-->qlrmc存入reids
            logger.info("wechatCcbJf:redisKey:"+openId);
            logger.info("wechatCcbJf:redisValue:"+qlrmc);
            // This key is keyed by openId and has no expiry, unlike the uuid key in ccbJf. An
            // absent openId becomes the key "null".
            redisUtils.set(openId,qlrmc);
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.ccbjf.url"))+ "?token=";
            String accessToken = getYkqToken();
            Map paramMap = new HashMap();
            // These puts write back the values just read. openId is now stored in its
            // String.valueOf form.
            params.put("slbh",slbh);
            params.put("jfje",jfje);
            params.put("openId",openId);
            paramMap.put("data", params);
            paramMap.put("head", Maps.newHashMap());
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,url + accessToken,null,null);//同步执行
        }
        Map resultMap = new HashMap();

        if (!PublicUtil.isJson(result)){
            resultMap.put("code","0007");
            return resultMap;
        }

        JSONObject resultObj = JSON.parseObject(result);

        JSONObject headObj = resultObj.getJSONObject("head");
        if(!StringUtils.equals("0000",headObj.getString("statusCode"))){
            logger.info("ccbJf:一卡清建行缴费下单接口返回异常");
            resultMap.put("code",headObj.getString("statusCode"));
            return resultMap;
        }
        JSONObject dataObj = resultObj.getJSONObject("data");
        resultMap.put("code","0000");
        // The data object is copied into a plain Map for the caller.
        resultMap.put("data",JSON.parseObject(JSON.toJSONString(dataObj), Map.class));
        return resultMap;
    }

    @Override
    public Map ccbJf(Map params) {
        String slbh = String.valueOf(params.get("slbh"));
        String jfje = String.valueOf(params.get("jfje"));
        String qlrmc = String.valueOf(params.get("qlrmc"));
        logger.info("ccbJf:qlrmc1-->"+qlrmc);
        //生成UUID作为reids标识
        String uuid = getGUID();
        //uuid-->qlrmc存入redis
        redisUtils.set(uuid,qlrmc,3600L);
        // A LinkedHashMap keeps the key order that both the signed string and the query string
        // depend on.
        LinkedHashMap<String,Object> macParam = new LinkedHashMap<>();
        macParam.put("MERCHANTID",CCB_JF_MERCHANTID);
        macParam.put("POSID",CCB_JF_POSID);
        macParam.put("BRANCHID",CCB_JF_BRANCHID);
        macParam.put("ORDERID",slbh);
        // jfje went through String.valueOf, so a missing amount becomes "null" and throws
        // NumberFormatException. A double is rendered with a decimal point, e.g. "12" is signed
        // and sent as PAYMENT=12.0.
        macParam.put("PAYMENT",Double.parseDouble(jfje));
        macParam.put("CURCODE","01");
        macParam.put("TXCODE","520100");
        macParam.put("REMARK1",uuid);
        macParam.put("REMARK2","");
        macParam.put("TYPE","1");
        macParam.put("PUB",CCB_JF_PUB);
        macParam.put("GATEWAY","");
        macParam.put("CLIENTIP","");
        macParam.put("REGINFO","");
        macParam.put("PROINFO","");
        macParam.put("REFERER","");
        // The MAC is computed over this map's insertion order, so reordering or adding entries
        // changes the signature. PUB is signed here but removed before the URL is built.
        String mac = macSign(macParam,CCB_JF_PUB);
        Map paramMap = new LinkedHashMap();
        paramMap.putAll(macParam);
        // PUB is dropped only after signing, and MAC is appended last, so the URL carries every
        // signed field except PUB, followed by MAC.
        paramMap.remove("PUB");
        paramMap.put("MAC",mac);
        String url = CCB_JF_URL+"?"+getUrlParam(paramMap);
        logger.info("ccbJf: url-->"+url);
        Map resultMap = new HashMap();
        Map urlMap = new HashMap();
        urlMap.put("url",url);
        resultMap.put("code","0000");
        resultMap.put("data",urlMap);
        return resultMap;
    }
    /**
     * Each of the 16 positions first picks digit, upper or lower case with equal chance, then a
     * character within that class. So classes are equally likely, not individual characters.
     */
    public String getGUID() {
        StringBuilder uid = new StringBuilder();
        //产生16位的强随机数
        Random rd = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            //产生0-2的随机数
            int type = rd.nextInt(3);
            switch (type){
                case 0:
                    //0-9的随机数
                    uid.append(rd.nextInt(10));
                    break;
                case 1:
                    //ASCII在65-89之间为大写,获取大写随机
                    uid.append((char)(rd.nextInt(25)+65));
                    break;
                case 2:
                    //ASCII在97-121之间为小写，获取小写随机
                    uid.append((char)(rd.nextInt(25)+97));
                    break;
                default:
                    break;
            }
        }
        return uid.toString();
    }

    private  String getUrlParam(Map paramMap){
        StringBuilder sb = new StringBuilder();
        paramMap.forEach((key,value)->{
            sb.append(key).append("=").append(value).append("&");
        });
        // This drops the trailing "&". The map needs at least one entry, otherwise substring(0,-1)
        // throws.
        return sb.substring(0,sb.length()-1);
    }

    private  String  macSign(Map macParam,String key){
        Set<Map.Entry<String,Object>> entrySet  = macParam.entrySet();
        StringBuilder sb = new StringBuilder();
        entrySet.forEach(entry->{
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        });
        // This drops the trailing "&". It needs a non-empty map, like getUrlParam.
        String result = sb.substring(0,sb.length()-1);
        // 加密前参数含PUB，不写入日志
        logger.info("macSign加密前参数已生成");
        result = Md5Tools.encode(result);
        // Only the MD5 digest is logged, never the plain string that contains PUB.
        logger.info("macSign加密后参数："+result);
        return result;
    }

    /**
     * Fetches electronic invoices for an acceptance number and stores each one as a PDF attachment
     * under the electronic-invoice attachment type. It throws 200211 when the number has no
     * applications or no fee records.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createDzfpToFj(Map paramsMap) {
        String slbh = MapUtils.getString(paramsMap, "slbh", "");
        String qlrmcList = MapUtils.getString(paramsMap, "qlrmcList", "");
        String qlrlx = MapUtils.getString(paramsMap, "qlrlx", "");
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211", "");
        }
        Map sfssxxMap = Maps.newHashMap();
        sfssxxMap.put("nwslbh", slbh);
        sfssxxMap.put("qlrlx", qlrlx);
        sfssxxMap.put("sqrmcList", qlrmcList);
        logger.info("createDzfpToFj-->sfssxxMap=" + JSON.toJSONString(sfssxxMap));
        List<WctJySfssxx> sfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxMap);
        logger.info("createDzfpToFj-->sfssxxList=" + JSON.toJSONString(sfssxxList));
        if (CollectionUtils.isEmpty(sfssxxList)) {
            throw new WwException("200211", "");
        }
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.dzfpmx.url")) + "?token=";
        String accessToken = getYkqToken();
        Map params = Maps.newHashMap();
        Map data = Maps.newHashMap();
        String ddbh = "";
        String sqid = "";
        Map sqrParams = Maps.newHashMap();
        // Only the first fee record that yields a non-blank sqid is used, because later records
        // are skipped once sqid is set. Within that record's applicant list, the last non-blank
        // sqid wins.
        for (WctJySfssxx wctJySfssxx : sfssxxList) {
            if (StringUtils.isBlank(sqid)) {
                sqrParams.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParams);
                if (CollectionUtils.isNotEmpty(sqrList)) {
                    for (WctJySqrxx wctJySqrxx : sqrList) {
                        sqid = StringUtils.isNotBlank(wctJySqrxx.getSqid()) ? wctJySqrxx.getSqid() : sqid;
                    }
                }
            }
        }
        if (StringUtils.isBlank(sqid)) {
            throw new WwException("80113","获取缴款人申请id失败");
        }
        Map ddxxParams = Maps.newHashMap();
        ddxxParams.put("sqid",sqid);
        List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxParams);
        // When the payer's application has no order, the request goes out without ddbh. ddbh then
        // stays blank for any invoice that carries none of its own.
        if(CollectionUtils.isNotEmpty(ddxxList)){
            ddbh  = ddxxList.get(0).getDdbh();
            data.put("ddbh", ddbh);
        }
        data.put("wwslbh", slbh);
        params.put("data", data);
        params.put("head", Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        if (result != null && result.containsKey("head") && result.containsKey("data")) {
            Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
            String code;
            // returncode takes priority and statusCode is only the fallback. A head carrying
            // neither is treated as failure 80211.
            if (head.containsKey("returncode") || head.containsKey("statusCode")) {
                code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
            } else {
                throw new WwException("80211");
            }
            // Only "0000" counts as success. 80211 and 80216 are passed through unchanged, and
            // every other code is reported as 80211.
            if (!StringUtils.equals("0000", code)) {
                if (StringUtils.equals(code, "80211") || StringUtils.equals(code,"80216")) {
                    throw new WwException(code);
                } else {
                    throw new WwException("80211");
                }
            }
            Dzfpxx dzfpxx = PublicUtil.getBeanByJsonObj(result.get("data"), Dzfpxx.class);
            logger.info("createDzfpToFj-->dzfpxx=" + JSON.toJSONString(dzfpxx));
            String fjlx = "202007262";
            Fjxm fjxm = new Fjxm();
            // The attachment item belongs to the last application whose sqdjlx ends with "01", not
            // to the payer's application. The payer's sqid is kept only when no application
            // matches.
            for (Sqxx sqxx : sqxxList) {
                String sqdjlx = sqxx.getSqdjlx();
                if (StringUtils.isNotBlank(sqdjlx) && sqdjlx.endsWith("01")) {
                    sqid = sqxx.getSqid();
                }
            }
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
            logger.info("createDzfpToFj-->fjxmList=" + JSON.toJSONString(fjxmList));
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                fjxm = fjxmList.get(0);
                HashMap hashMap = new HashMap();
                int yclfs = 0;
                // A blank clfs counts as 0, so "2" becomes 3 and blank becomes 1. A non-numeric
                // clfs throws NumberFormatException, which rolls the transaction back.
                if (StringUtils.isNotBlank(fjxm.getClfs())) {
                    yclfs = Integer.parseInt(fjxm.getClfs());
                }
                hashMap.put("clfs", yclfs + 1);
                hashMap.put("clys", "1");
                hashMap.put("xmid", fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap);
            } else {
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                fjxm.setFjlx(fjlx);
                fjxm.setClfs("1");
                fjxm.setClys("1");
                fjService.saveFjxm(fjxm);
            }
            logger.info("createDzfpToFj-->fjxm=" + JSON.toJSONString(fjxm));
            List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
            List<DzfpFjxx> dzfpxxList = dzfpxx.getFjxxList();
            // An invoice is skipped when an attachment with the same filemc (its order number)
            // already exists under the item. This keeps a repeated call from adding the same PDF
            // twice.
            for(DzfpFjxx dzfpFjxx:dzfpxxList){
                String dzfpDdbh = StringUtils.isNotBlank(dzfpFjxx.getDdbh())?dzfpFjxx.getDdbh():ddbh;
                boolean iscontinue = true;
                for(Fjxx exfjxx:fjxxList){
                    if(StringUtils.equals(exfjxx.getFilemc(),dzfpDdbh)){
                        iscontinue = false;
                    }
                }
                if(iscontinue){
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser(CommonUtil.formatEmptyValue(paramsMap.get("userGuid")));
                    fjxx.setFjmc(dzfpDdbh+".pdf");
                    fjxx.setFilemc(dzfpDdbh);
                    fjxx.setFjid(PublicUtil.hex32());
                    // The same time and xmid go into both the stored filepath and the upload map.
                    // They must stay identical, or the record points at a different directory than
                    // the file.
                    String time = String.valueOf(System.currentTimeMillis());
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + fjxm.getXmid(),  "fileCenter");
                    fjxx.setFilepath(filepath);
                    logger.info("createDzfpToFj-->fjxx=" + JSON.toJSONString(fjxx));
                    Map map = new HashMap();
                    map.put("time", time);
                    map.put("xmid", fjxm.getXmid());
                    map.put("name",dzfpDdbh+".pdf");
                    BASE64Decoder decode = new BASE64Decoder();
                    try{
                        map.put("PdfOutputStream", decode.decodeBuffer(dzfpFjxx.getFjnr()));
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                    // The file is uploaded before the record is saved, so a failed upload leaves
                    // no attachment row pointing at a missing file.
                    uploadFile(map);
                    logger.info("createDzfpToFj-->map=" + JSON.toJSONString(map));
                    fjService.saveFjxx(fjxx,"");
                }
            }
        } else {
            // A missing response, or one without both head and data, is reported as 2001.
            throw new WwException("2001", "");
        }
    }

    @Override
    public Map queryGljfqk(HashMap<String, String> map) {
        Map resultMap = new HashMap();
        resultMap.put("dzfpList", new ArrayList());
        resultMap.put("totalNum", 0);
        // Without paging parameters, the query returns the first page of 10 rows.
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<Map> dzfpList = repository.selectPaging("selectGljfqkListByPage", map, pageable);
        resultMap.put("dzfpList", dzfpList.getRows());
        resultMap.put("totalNum", dzfpList.getRecords());

        return resultMap;
    }

    /**
     * Moves the fee, order, payment and payer records of each linked entry onto the application of
     * slbh that has the same sqdjlx. Returns "0001" without changing anything when slbh is blank
     * or gljfList is empty; otherwise it returns glYkqjfxx's code.
     */
    @Override
    public String glJfxxTz(HashMap<String, String> map) {
        List<Map> glxxList = new ArrayList<Map>();
        String currSlbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Map> gljfList = (List<Map>) MapUtils.getObject(map, "gljfList", new ArrayList());
        String code = "0001";
        if (!StringUtils.isBlank(currSlbh) && !CollectionUtils.isEmpty(gljfList)) {
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(currSlbh);
            if (CollectionUtils.isEmpty(sqxxList)) {
                throw new WwException("2002");
            }
            // Deletion runs for every entry before any relinking starts. This way, records moved
            // in the second pass are never reached by a later entry's delete.
            for (Map gljfMap : gljfList) {
                String sqdjlx = MapUtils.getString(gljfMap, "sqdjlx", "");
                String qlrmc = MapUtils.getString(gljfMap, "qlrmc", "");
                for (Sqxx sqxx : sqxxList) {
                    if (StringUtils.equals(sqxx.getSqdjlx(), sqdjlx)) {
                        deleteYkqSfxx(currSlbh, sqxx.getSqid(), qlrmc);
                    }
                }
            }
            for (Map gljfMap : gljfList) {
                String slbh = MapUtils.getString(gljfMap, "slbh", "");
                String sqid = MapUtils.getString(gljfMap, "sqid", "");
                String sqdjlx = MapUtils.getString(gljfMap, "sqdjlx", "");
                String ddbh = MapUtils.getString(gljfMap, "ddbh", "");
                String qlrmc = MapUtils.getString(gljfMap, "qlrmc", "");
                // An entry whose sqdjlx matches no application of slbh is ignored.
                for (Sqxx sqxx : sqxxList) {
                    String currSqid = sqxx.getSqid();
                    if (StringUtils.equals(sqxx.getSqdjlx(), sqdjlx)) {
                        String sfssxxid = "";
                        Map sfssxxMap = Maps.newHashMap();
                        sfssxxMap.put("nwslbh", currSlbh);
                        sfssxxMap.put("sqrmcList", qlrmc);
                        List<WctJySfssxx> sfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxMap);
                        // If several fee records match, the last one's id is kept.
                        if (CollectionUtils.isNotEmpty(sfssxxList)) {
                            for (WctJySfssxx wctJySfssxx : sfssxxList) {
                                sfssxxid = wctJySfssxx.getSfssxxid();
                            }
                        }
                        // When the current acceptance number has no fee record for this payer, the
                        // linked number's records are renamed to it. sfssxxid stays blank in that
                        // case, so the payer records below keep their own sfssxxid.
                        if (StringUtils.isBlank(sfssxxid)) {
                            Map searchSfssxxMap = Maps.newHashMap();
                            searchSfssxxMap.put("nwslbh", slbh);
                            searchSfssxxMap.put("sqrmcList", qlrmc);
                            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                                for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                                    wctJySfssxx.setNwslbh(currSlbh);
                                    entityMapper.saveOrUpdate(wctJySfssxx, wctJySfssxx.getSfssxxid());
                                }
                            }
                        }
                        // The order keeps its number but is moved to the current application and
                        // acceptance number. Its payment record, if any, follows it to the current
                        // acceptance number.
                        WctJyDdxx wtJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
                        if (wtJyDdxx != null) {
                            wtJyDdxx.setDdbh(ddbh);
                            wtJyDdxx.setSqid(currSqid);
                            wtJyDdxx.setSlbh(currSlbh);
                            entityMapper.saveOrUpdate(wtJyDdxx, ddbh);
                            if (StringUtils.isNotBlank(wtJyDdxx.getJfxxid())) {
                                WctJyJfxx wctJyJfxx = entityMapper.selectByPrimaryKey(WctJyJfxx.class, wtJyDdxx.getJfxxid());
                                wctJyJfxx.setSlbh(currSlbh);
                                entityMapper.saveOrUpdate(wctJyJfxx, wtJyDdxx.getJfxxid());
                            }
                        }
                        Map jfrMap = new HashMap();
                        // Payer records are looked up by the linked entry's sqid and reassigned to
                        // the current application.
                        jfrMap.put("sqid", sqid);
                        List<WctJySqrxx> wctJySqrxxList = wctJySqrxxService.getWctJySqrxxByMap(jfrMap);
                        if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                            for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                                wctJySqrxx.setSqid(currSqid);
                                if (StringUtils.isNotBlank(sfssxxid)) {
                                    wctJySqrxx.setSfssxxid(sfssxxid);
                                }
                                entityMapper.saveOrUpdate(wctJySqrxx, wctJySqrxx.getSqrid());
                            }
                        }
                        // One link entry is recorded per matching application, pairing the current
                        // slbh and sqid with the linked slbh, sqid, order number and payer name.
                        Map glxxMap = new HashMap();
                        glxxMap.put("slbh", sqxx.getSlbh());
                        glxxMap.put("sqid", sqxx.getSqid());
                        glxxMap.put("glslbh", slbh);
                        glxxMap.put("glsqid", sqid);
                        glxxMap.put("glddbh", ddbh);
                        glxxMap.put("glqlrmc", qlrmc);
                        glxxList.add(glxxMap);
                    }
                }
            }
            code = this.glYkqjfxx(glxxList);
        }
        return code;
    }

    /**
     * Builds one request item per input map and queries the pending payment data. An empty or null
     * list gives "0001" with an empty model.
     */
    @Override
    public Map hqdjkqd(List<Map> dataList) {
        Map resultMap = new HashMap();
        YkqFcjyyjsksjModel fcjyyjsksj = new YkqFcjyyjsksjModel();
        String code = "0001";
        if (CollectionUtils.isNotEmpty(dataList)) {
            RequestYkqHqdjkqdEntity requestYkqHqdjkqdEntity = new RequestYkqHqdjkqdEntity();
            //头部
            RequestYkqHeadEntity requestYkqHeadEntity = new RequestYkqHeadEntity();
            // 请求实体
            RequestYkqHqdjkqdData requestYkqHqdjkqdData = new RequestYkqHqdjkqdData();

            // regionCode and orgid are always sent empty.
            requestYkqHeadEntity.setRegionCode("");
            requestYkqHeadEntity.setOrgid("");
            requestYkqHqdjkqdEntity.setHead(requestYkqHeadEntity);

            List<YkqFcjyyjskModel> fcjyyjsklist = new ArrayList<YkqFcjyyjskModel>();
            // Keys missing from a map are sent as empty strings. Item order follows dataList.
            for (Map map : dataList) {
                String sjbh = MapUtils.getString(map, "sjbh", "");
                String zlfclfbz = MapUtils.getString(map, "zlfclfbz", "");
                String sjgsdq = MapUtils.getString(map, "sjgsdq", "");
                String htbh = MapUtils.getString(map, "htbh", "");
                String lrrdm = MapUtils.getString(map, "lrrdm", "");
                YkqFcjyyjskModel ykqFcjyyjskModel = new YkqFcjyyjskModel();
                ykqFcjyyjskModel.setSjbh(sjbh);
                ykqFcjyyjskModel.setZlfclfbz(zlfclfbz);
                ykqFcjyyjskModel.setSjgsdq(sjgsdq);
                ykqFcjyyjskModel.setHtbh(htbh);
                ykqFcjyyjskModel.setLrrdm(lrrdm);
                fcjyyjsklist.add(ykqFcjyyjskModel);

            }
            requestYkqHqdjkqdData.setFcjyyjsklist(fcjyyjsklist);
            requestYkqHqdjkqdEntity.setData(requestYkqHqdjkqdData);
            // The token is appended right after "?token=", so the configured URL must not already
            // carry a query string.
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.hqdjkqd.url")) + "?token=";
            logger.info("ykq.hqdjkqd.url===" + JSON.toJSONString(url));
            String accessToken = this.getYkqToken();
            String result = "";
            // With whole.test.data set to "true" no HTTP call is made and a canned placeholder
            // body is parsed instead. Its head status is never "0000", so under this flag the
            // method returns at the status check.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"fcjyyjkjg\":{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\"},\"fcjyyjsksj\":{\"fcjyyjsklist\":[{\"nsrsbh\":\"纳税人识别号\",\"nsrmc\":\"纳税人名称\",\"djxh\":\"登记序号\",\"zgswskfjdm\":\"主管税务科所分局代码\",\"pzxh\":\"凭证序号\",\"yzpzmxxh\":\"应征凭证序号明细序号\",\"yzpzzldm\":\"应征凭证种类代码\",\"skssqq\":\"税款所属期起\",\"skssqz\":\"税款所属期起\",\"ybtse\":\"应补（退） 税额\",\"jkzt\":\"缴款状态\"},{\"nsrsbh\":\"纳税人识别号\",\"nsrmc\":\"纳税人名称\",\"djxh\":\"登记序号\",\"zgswskfjdm\":\"主管税务科所分局代码\",\"pzxh\":\"凭证序号\",\"yzpzmxxh\":\"应征凭证序号明细序号\",\"yzpzzldm\":\"应征凭证种类代码\",\"skssqq\":\"税款所属期起\",\"skssqz\":\"税款所属期起\",\"ybtse\":\"应补（退） 税额\",\"jkzt\":\"缴款状态\"}]}}}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestYkqHqdjkqdEntity), null, url + accessToken, null, null);
                logger.info("hqdjkqd result -- >" + JSON.toJSONString(result));
            }
            // A non-JSON reply, a null bean or a null data block leaves code at "0001".
            if (PublicUtil.isJson(result)) {
                ResponseYkqHqdjkqdEntity responseYkqHqdjkqdEntity = PublicUtil.getBeanByJsonObj(result, ResponseYkqHqdjkqdEntity.class);
                if (responseYkqHqdjkqdEntity != null) {
                    ResponseYkqHeadEntity responseYkqHeadEntity = responseYkqHqdjkqdEntity.getHead();
                    String statusCode = "0004";
                    String msg = "返回参数错误";
                    if (responseYkqHeadEntity != null) {
                        statusCode = responseYkqHeadEntity.getStatusCode();
                        msg = responseYkqHeadEntity.getMsg();
                    }
                    // Any head status other than "0000", including a missing head ("0004"),
                    // returns only "code" with no "fcjyyjsksj" entry.
                    if (!StringUtils.equals("0000", statusCode)) {
                        logger.info("hqdjkqd:一卡清获取待缴款信息【A017】返回异常statusCode："+ statusCode+"--msg:"+msg);
                        resultMap.put("code", statusCode);
                        return resultMap;
                    }

                    ResponseYkqHqdjkqdData responseYkqHqdjkqdData = responseYkqHqdjkqdEntity.getData();
                    if (responseYkqHqdjkqdData != null) {
                        YkqFcjyyjkjgModel fcjyyjkjg = responseYkqHqdjkqdData.getFcjyyjkjg();
                        String fhm = "0004";
                        String fhxx = "返回参数错误";
                        if (fcjyyjkjg != null) {
                            // This runs before fhm and fhxx are read from fcjyyjkjg, so it logs
                            // the "0004" defaults.
                            logger.info("hqdjkqd:一卡清获取待缴款信息【A017】返回异常fhm："+ fhm+"--fhxx:"+fhxx);
                            fhm = fcjyyjkjg.getFhm();
                            fhxx = fcjyyjkjg.getFhxx();
                        }
                        // A "0000" head is not enough; the body result code must also be exactly
                        // "0". A missing fcjyyjkjg keeps "0004" and fails here.
                        if (!StringUtils.equals("0", fhm)) {
                            logger.info("hqdjkqd:一卡清获取待缴款信息【A017】返回异常fhm："+ fhm+"--fhxx:"+fhxx);
                            resultMap.put("code", fhm);
                            return resultMap;
                        }
                        // This may be null if the response omitted it. It replaces the empty
                        // default only on success.
                        fcjyyjsksj = responseYkqHqdjkqdData.getFcjyyjsksj();
                        code = "0000";//一卡清接口调用成功
                    }
                }

            }
        }
        // "code" is always present. "fcjyyjsksj" holds the empty model unless the call succeeded.
        resultMap.put("code", code);
        resultMap.put("fcjyyjsksj", fcjyyjsksj);
        return resultMap;
    }

    /**
     * Builds a single-item request from the slbh's sqxx record and fetches the combined tax and
     * fee payment grid.
     */
    @Override
    public Map hqsftjjkxx(Map data) {
        Map resultMap = new HashMap();
        YkqJkxxgridModel jkxxgrid = new YkqJkxxgridModel();
        String code = "0001";
        // slbh must be non-blank, or the method returns "0001" with an empty jkxxgrid.
        if (MapUtils.isNotEmpty(data) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("slbh")))) {
            String slbh = MapUtils.getString(data, "slbh", "");
            String nsrsbh = MapUtils.getString(data, "nsrsbh", "");
            Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
            // Without a matching sqxx that has a sqid, or without a nsrsbh, no request is sent and
            // the result is code "0001".
            if(sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid()) && StringUtils.isNotBlank(nsrsbh)) {
                //请求实体
                RequestYkqHqsftjjkxxEntity requestYkqHqsftjjkxxEntity = new RequestYkqHqsftjjkxxEntity();
                //头部
                RequestYkqHeadEntity requestYkqHeadEntity = new RequestYkqHeadEntity();
                // 请求实体
                RequestYkqHqsftjjkxxData requestYkqHqsftjjkxxData = new RequestYkqHqsftjjkxxData();

                requestYkqHeadEntity.setRegionCode("");
                requestYkqHeadEntity.setOrgid("");
                requestYkqHqsftjjkxxEntity.setHead(requestYkqHeadEntity);

                List<YkqFcjydjkxxhqModel> fcjydjkxxhqlist = new ArrayList<YkqFcjydjkxxhqModel>();
                String tableDz = "JSSW:";
                // sjrq is the sqxx creation date in yyyy-MM-dd form.
                String sjrq = cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(sqxxZy.getCreateDate(), "yyyy-MM-dd");
                String zlfclfbz = CommonUtil.formatEmptyValue(data.get("zlfclfbz"));
                // A caller-supplied zlfclfbz wins. Otherwise it comes from the sqlx jyhtlx mapped
                // through the JSSW:JYHTLX dictionary, and it stays blank if either lookup finds
                // nothing.
                if (StringUtils.isBlank(zlfclfbz)) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                    if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                        GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JYHTLX", sqlx.getJyhtlx(), null);
                        if (jyhtlxGxYyZdDz != null) {
                            zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                        }
                    }
                }
                String zsswjgDm = "";
                HashMap<Object, Object> map = new HashMap<>();
                map.put("slbh", sqxxZy.getSlbh());
                List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                // Only the first taxation record for the slbh is used. Its zsswjgDm is sent as
                // sjgsdq, or an empty string when there is none.
                if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
                    TaxationEntity taxationEntity = taxationEntityList.get(0);
                    if (StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
                        zsswjgDm = taxationEntity.getZsswjgDm();
                    }
                }
                //合同编号
                String htbh = sqxxZy.getMmhth();
                // Without a mmhth the slbh doubles as the contract number.
                if (StringUtils.isBlank(htbh)) {
                    htbh = sqxxZy.getSlbh();
                }
                YkqFcjydjkxxhqModel ykqFcjydjkxxhqModel = new YkqFcjydjkxxhqModel();
                ykqFcjydjkxxhqModel.setSjbh(slbh);
                String pzxKey = "jssw.fcjy.sjbh.zdpjt";
                //配置了前缀时拼接在收件编号前
                String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
                LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
                // A non-blank configured prefix replaces the plain slbh, e.g. prefix "P" with slbh
                // "123" sends sjbh "P123". Only this request field gets the prefix.
                if (StringUtils.isNotBlank(sjbhZdpjt)) {
                    ykqFcjydjkxxhqModel.setSjbh(sjbhZdpjt + slbh);
                }
                ykqFcjydjkxxhqModel.setSjrq(sjrq);
                ykqFcjydjkxxhqModel.setZlfclfbz(zlfclfbz);
                ykqFcjydjkxxhqModel.setSjgsdq(zsswjgDm);
                ykqFcjydjkxxhqModel.setHtbh(htbh);
                ykqFcjydjkxxhqModel.setNsrsbh(nsrsbh);
                fcjydjkxxhqlist.add(ykqFcjydjkxxhqModel);

                requestYkqHqsftjjkxxData.setFcjydjkxxhqlist(fcjydjkxxhqlist);
                requestYkqHqsftjjkxxEntity.setData(requestYkqHqsftjjkxxData);
                String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.hqsftjjkxx.url")) + "?token=";
                logger.info("ykq.hqdjkqd.url===" + JSON.toJSONString(url));
                String accessToken = this.getYkqToken();
                String result = "";
                // With whole.test.data set to "true" the canned placeholder body is parsed instead
                // of calling the service. Its statusCode is not "0000", so the method returns that
                // placeholder as the code.
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"jkxxgrid\":{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"hjse\":\"合计税额\",\"zlfclfbz\":\"增量房存量房标志\",\"jkxxgridlb\":[{\"jkxx\":{\"dzsphm\":\"电子税票号码(银行端缴款凭证序号)\",\"zrfcsfbz\":\"转让方承受方标志 0 转让方 1 承受方\",\"djxh\":\"登记序号\",\"nsrsbh\":\"纳税人识别号\",\"nsrmc\":\"纳税人名称\",\"ybtse\":\"应补退税额\",\"jkqx\":\"缴款期限， 格式： 2020-12-18\",\"skssjgdm\":\"税务机关代码\",\"kkfhm\":\"扣款返回码\",\"kkfhxx\":\"扣款返回信息\"}}]}}}";
                } else {
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestYkqHqsftjjkxxEntity), null, url + accessToken, "ykq.hqsftjjkxx.url", null);
                    logger.info("hqsftjjkxx result -- >" + JSON.toJSONString(result));
                }
                //处理响应数据
                try {
                    if (PublicUtil.isJson(result)) {
                        ResponseYkqHqsftjjkxxEntity responseYkqHqsftjjkxxEntity = PublicUtil.getBeanByJsonObj(result, ResponseYkqHqsftjjkxxEntity.class);
                        if (responseYkqHqsftjjkxxEntity != null) {
                            ResponseYkqHeadEntity rphead = responseYkqHqsftjjkxxEntity.getHead();
                            String statusCode = "0004";
                            String msg = "返回参数错误";
                            if (rphead != null) {
                                statusCode = rphead.getStatusCode();
                                msg = rphead.getMsg();
                            }
                            // A missing head yields "0004". On any non-"0000" status the map
                            // carries only "code".
                            if (!StringUtils.equals("0000", statusCode)) {
                                logger.info("hqsftjjkxx:一卡清税费同缴缴款信息获取A022返回异常statusCode："+ statusCode+"--msg:"+msg);
                                resultMap.put("code", statusCode);
                                return resultMap;
                            }
                            ResponseYkqHqsftjjkxxData rpdata = responseYkqHqsftjjkxxEntity.getData();
                            if (rpdata != null) {
                                // code becomes "0000" even if the grid itself is null.
                                jkxxgrid = rpdata.getJkxxgrid();
                                code = "0000";
                            }
                        }
                    }
                } catch (Exception e) {
                    LOGGER.error("税费同缴缴款信息获取【A022】 ERROR:{}", e);
                    code = "0008";
                }
            }
        }
        resultMap.put("code", code);
        // The grid is stored under the same "fcjyyjsksj" key that hqdjkqd uses.
        resultMap.put("fcjyyjsksj", jkxxgrid);
        return resultMap;
    }

    @Override
    public ResponseMainEntity queryYkqJkxx(RequestMainEntity requestMainEntity) {
        ResponseMainEntity responseMainEntity = null;
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "ykq.queryYkqJkxx.url");
        String url = "";
        if (jkglModel != null) {
            url = jkglModel.getJkdz();
        }
        // If the configured address already contains "?token=", only the token value is appended.
        // Otherwise the parameter name is added as well.
        if(!url.contains("?token=")){
            url+="?token="+getYkqToken();
        }
        else{
            url+=getYkqToken();
        }
        String result = "";

        // In whole-test-data mode a canned success reply replaces the remote call.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"data\":{\"jkxxid\":\"2234234234\",\"yjje\":123344,\"bdcdyh\":\"321222034008GB00006F00100037\",\"zzh\":\"123123\",\"jkrdhhm\":\"13800000000\",\"jkrzjhm\":\"320000199001010000\",\"zzhkhhmc\":\"中国银行\",\"jkrxm\":\"张三\",\"zzhmc\":\"测试子账号\"},\"head\":{\"access_token\":\"\",\"code\":\"\",\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"sign\":\"\",\"statusCode\":\"0000\"}}";
        } else {
            if (StringUtils.isBlank(url)) {
                responseMainEntity = new ResponseMainEntity("0024", new HashMap());
            } else {
                String jsonData = JSON.toJSONString(requestMainEntity);
                result = publicModelService.httpClientPost(jsonData, null, url, null, null);
            }
        }
        // Any non-JSON result, including an empty one, becomes response code "0005".
        if (PublicUtil.isJson(result)) {
            responseMainEntity = PublicUtil.getBeanByJsonObj(result, ResponseMainEntity.class);
        } else {
            responseMainEntity = new ResponseMainEntity("0005", null);
        }
        return responseMainEntity;
    }
    /**
     * Removes the fee data of an application in dependency order. Payment records are deleted
     * first, then orders, then registration entries, then applicants.
     */
    private void deleteYkqSfxx(String slbh,String sqid,String qlrmc){
        //订单信息 删除
        Example ddexample = new Example(WctJyDdxx.class);
        ddexample.createCriteria().andEqualTo("sqid",sqid);
        List<WctJyDdxx> ddxxList = entityMapper.selectByExample(ddexample);
        if(CollectionUtils.isNotEmpty(ddxxList)){
            // Payment records are found through each order's jfxxid, so they must be deleted
            // before the orders that reference them.
            for (WctJyDdxx wctJyDdxx : ddxxList) {
                if(StringUtils.isNotBlank(wctJyDdxx.getJfxxid())){
                    //交费信息 删除
                    entityMapper.deleteByPrimaryKey(WctJyJfxx.class,wctJyDdxx.getJfxxid());
                }
            }

            // Deletes every order of the application in one statement, using the same criteria as
            // the lookup.
            entityMapper.deleteByExample(ddexample);
        }

        //查询收费信息，删除其对应的登记信息
        Map sfssxxMap = Maps.newHashMap();
        sfssxxMap.put("nwslbh",slbh);
        // The owner name is passed under the key sqrmcList for the DAO query.
        sfssxxMap.put("sqrmcList",qlrmc);
        List<WctJySfssxx> sfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxMap);
        if(CollectionUtils.isNotEmpty(sfssxxList)){
            for (WctJySfssxx wctJySfssxx : sfssxxList) {
                //缴费登记信息
                Example djxxexample = new Example(WctJyDjxx.class);
                // Registration entries are tied to a fee record by sfssxxid, not by the
                // application, so each matching fee record is cleared separately.
                djxxexample.createCriteria().andEqualTo("sfssxxid",wctJySfssxx.getSfssxxid());
                entityMapper.deleteByExample(djxxexample);
            }
        }

        //申请人信息 删除
        Example sqrexample = new Example(WctJySqrxx.class);
        sqrexample.createCriteria().andEqualTo("sqid",sqid);
        List<WctJySqrxx> sqrList = entityMapper.selectByExample(sqrexample);
        if(CollectionUtils.isNotEmpty(sqrList)){
            entityMapper.deleteByExample(sqrexample);
        }
    }

    public String glYkqjfxx(List<Map> glxxList){
        logger.info("glYkqjfxx-->glxxList="+JSON.toJSONString(glxxList));
        String code = "0000";
        // A null or empty list returns "0000" without contacting the service.
        if(CollectionUtils.isNotEmpty(glxxList)){
            // Every entry is checked before anything is sent. One blank field in any entry rejects
            // the whole batch with "0001".
            for (Map dataMap : glxxList) {
                String slbh = MapUtils.getString(dataMap, "slbh", "");
                String sqid = MapUtils.getString(dataMap, "sqid", "");
                String glslbh = MapUtils.getString(dataMap, "glslbh", "");
                String glsqid = MapUtils.getString(dataMap, "glsqid", "");
                String glddbh = MapUtils.getString(dataMap, "glddbh", "");
                String glqlrmc = MapUtils.getString(dataMap, "glqlrmc", "");
                if (StringUtils.isAnyBlank(slbh, sqid, glslbh, glsqid, glddbh, glqlrmc)) {
                    logger.error("glYkqjfxx code:0001");
                    return "0001";
                }
            }
            // The placeholder in the configured URL is resolved first, then the token is appended
            // as a query parameter.
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.glzfjfxx.url"));
            url+="?token=";
            String accessToken = getYkqToken();

            Map params = Maps.newHashMap();
            Map data = Maps.newHashMap();
            data.put("glxxList",glxxList);
            params.put("data",data);
            params.put("head",Maps.newHashMap());
            Map result = publicModelService.getPostData(JSON.toJSONString(params), url+accessToken, Map.class, null, null);
            // A missing reply, or one without both head and data, is raised as error "2001". A
            // non-"0000" code is only logged and returned.
            if (result != null && result.containsKey("head") && result.containsKey("data")) {
                Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
                if (head.containsKey("returncode") || head.containsKey("statusCode")) {
                    // A non-blank returncode takes precedence over statusCode.
                    code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
                }else {
                    logger.error("关联电子发票失败 result:"+ JSONObject.toJSONString(result));
                }
                if (!StringUtils.equals("0000", code)) {
                    logger.error("关联电子发票失败 result:"+ JSONObject.toJSONString(result));
                }
            } else {
                throw new WwException("2001", "");
            }
        }
        return code;
    }

    /**
     * 向电子税务查询缴费与缴税用于更新缴费信息
     */
    @Override
    public Map cxsfzt(Map dataMap) {
        Map returnMap = Maps.newHashMap();

        String code = "0000";

        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        CommonUtil.formatEmptyValue(dataMap.get("qlrlx"));
        //申请信息
        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
        // "200211" means no main application was found for slbh. The method then returns empty
        // status codes without calling out.
        if (zySqxx  == null || StringUtils.isBlank(zySqxx.getSqid())) {
            code = "200211";
        }

        String sqxxSwzt = "";
        String sqxxJfzt = "";

        if (zySqxx != null && StringUtils.isNotBlank(zySqxx.getSqid())) {
            JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "ykq.cxsfzt.url");
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                Map paramMap = Maps.newHashMap();
                Map headMap = Maps.newHashMap();
                headMap.put("regionCode", "");
                headMap.put("orgid", "");
                String pzxKey = "ykq.swcsdm";
                String swcsdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
                LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, swcsdm);
                headMap.put("csdm", swcsdm);
                Map data = Maps.newHashMap();

                String pzxKeyczcsdm = "ykq.czcsdm";
                String czcsdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyczcsdm);
                LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKeyczcsdm, czcsdm);
                data.put("ddbh", "");
                data.put("slbh", slbh);
                data.put("qlrlb", "");
                data.put("jfrxm", "");
                data.put("czcj", czcsdm);
                String zlfclfbz = "";
                //申请类型
                Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
                // zlfclfbz comes from the JSSW:JYHTLX dictionary entry for the type's jyhtlx. It
                // stays empty if any lookup step finds nothing.
                if (sqlx != null) {
                    if (StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                        GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX", sqlx.getJyhtlx(), null);
                        if (jyhtlxGxYyZdDz != null) {
                            zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                        }
                    }
                }
                data.put("zlfclfbz", zlfclfbz);
                String zsswjgDm = "";
                HashMap<Object, Object> map = new HashMap<>();
                map.put("slbh", zySqxx.getSlbh());
                List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                // Only the first tax record supplies the tax authority code. When there is none,
                // sjgsdq is sent empty.
                if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
                    TaxationEntity taxationEntity = taxationEntityList.get(0);
                    if (StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
                        zsswjgDm = taxationEntity.getZsswjgDm();
                    }
                }
                data.put("sjgsdq", zsswjgDm);
                // The contract number falls back to slbh so that htbh is never blank in the
                // request.
                if (StringUtils.isBlank(zySqxx.getMmhth())) {
                    zySqxx.setMmhth(zySqxx.getSlbh());
                }
                data.put("htbh", zySqxx.getMmhth());
                // The editor takes precedence over the creator as lrrdm.
                if (StringUtils.isNotBlank(zySqxx.getEditUser())) {
                    data.put("lrrdm", zySqxx.getEditUser());
                } else {
                    data.put("lrrdm", zySqxx.getCreateUser());
                }
                //获取订单信息
                HashMap queryParam = new HashMap<>();
                queryParam.put("slbh", slbh);
                queryParam.put("ddzt", "1");
                List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap(queryParam);
                // Query one order at a time when paid orders exist. Otherwise send one request by
                // slbh alone, with ddbh and qlrlb left empty.
                if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                    for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                        // The same data and paramMap objects are reused for every order, so only
                        // qlrlb and ddbh change between requests.
                        data.put("qlrlb", wctJyDdxx.getQlrlb());
                        data.put("ddbh", wctJyDdxx.getDdbh());
                        paramMap.put("data", data);
                        paramMap.put("head", headMap);
                        String result = "";
                        // With whole.test.data set to "true", a fixed reply is used and no HTTP
                        // call is made.
                        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\" msg \":\"响应信息\"},\"data\":[{\"ddbh\":\"111\",\"slbh\":\"21\",\"qlrlb\":\"1\",\"sfjf\":\"1\",\"sfjs\":\"1\"}]}";
                        } else {
                            // The token is appended directly to the configured address, so jkdz
                            // must already end where the token belongs.
                            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "ykq.cxsfzt.url", null);
                        }
                        if (PublicUtil.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // A reply with no head, no data, or a statusCode other than 0000
                            // leaves every status untouched for this order. Processing moves on to
                            // the next order.
                            if (jsonObject.get("head") == null || !StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || jsonObject.get("data") == null) {
                            } else {
                                List<Map> cxsfztList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Map.class);

                                if (CollectionUtils.isNotEmpty(cxsfztList)) {
                                    for (Map map1 : cxsfztList) {
                                        Map updateGxYySqxxMap = new HashMap<>(4);
                                        updateGxYySqxxMap.put("slbh", slbh);
                                        String jfzt = CommonUtil.formatEmptyValue(map1.get("sfjf"));
                                        String swzt = CommonUtil.formatEmptyValue(map1.get("sfjs"));
                                        // Tax flag sfjs maps 0 to "4", 1 to "" and 2 to "3". Any
                                        // other value is stored as received.
                                        if (StringUtils.equals("0", swzt)) {
                                            swzt = "4";
                                        } else if (StringUtils.equals("1", swzt)) {
                                            swzt = "";
                                        } else if (StringUtils.equals("2", swzt)) {
                                            swzt = "3";
                                        }
                                        updateGxYySqxxMap.put("swzt", swzt);
                                        sqxxService.updateGxYySqxxSwztJfztBySlbh(updateGxYySqxxMap);
                                        // When the reply lists several entries, the last one
                                        // decides the returned swztdm.
                                        sqxxSwzt = swzt;
                                        //更新订单状态
                                        HashMap ddxxUpdateMap = new HashMap<>();
                                        ddxxUpdateMap.put("ddbh", wctJyDdxx.getDdbh());
                                        // Fee flag sfjf maps 0 to "0", 1 to "5" and 2 to "1". Any
                                        // other value is stored as received. Here it goes to the
                                        // order, not the application.
                                        if (StringUtils.equals("0", jfzt)) {
                                            jfzt = "0";
                                        } else if (StringUtils.equals("1", jfzt)) {
                                            jfzt = "5";
                                        } else if (StringUtils.equals("2", jfzt)) {
                                            jfzt = "1";
                                        }
                                        ddxxUpdateMap.put("jfzt", jfzt);
                                        jyDdxxService.updateDdjeByMap(ddxxUpdateMap);
                                    }

                                }
                            }

                        }
                    }
                    HashMap ddxxMap = new HashMap<>();
                    ddxxMap.put("slbh", slbh);
                    ddxxMap.put("ddzt", "1");
                    List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxMap);
                    LOGGER.info("tsSwdkkztNtbtswFcjy,更新订单信息接口,ddxxList:" + JSON.toJSONString(ddxxList));
                    // After the per-order loop, reload the paid orders (ddzt 1) and derive the
                    // application's fee status from how many have jfzt "1". None gives "0", all
                    // give "1", and some give "5". For example, with 3 orders of which 2 are "1",
                    // the status is "5". This reads the jfzt values just written above, so it must
                    // stay after that loop.
                    int i = 0;
                    // An empty reload writes no fee status to the application, and jfztdm is
                    // returned as "".
                    if (CollectionUtils.isNotEmpty(ddxxList)) {

                        for (WctJyDdxx wctJyDdxx : ddxxList) {
                            if (StringUtils.equals(wctJyDdxx.getJfzt(), "1")) {
                                i++;
                            }
                        }
                        if (0 == i) {
                            HashMap updatMap = new HashMap<>();
                            updatMap.put("slbh", slbh);
                            updatMap.put("jfzt", "0");
                            sqxxJfzt = "0";
                            sqxxService.updateSqxxJfztBySlbh(updatMap);
                        }
                        if (ddxxList.size() == i) {
                            HashMap updatMap = new HashMap<>();
                            updatMap.put("slbh", slbh);
                            updatMap.put("jfzt", "1");
                            sqxxJfzt = "1";
                            sqxxService.updateSqxxJfztBySlbh(updatMap);
                        }
                        if (ddxxList.size() > i && i > 0) {
                            HashMap updatMap = new HashMap<>();
                            updatMap.put("slbh", slbh);
                            updatMap.put("jfzt", "5");
                            sqxxJfzt = "5";
                            sqxxService.updateSqxxJfztBySlbh(updatMap);
                        }
                    }
                } else {
                    paramMap.put("data", data);
                    paramMap.put("head", headMap);
                    String result = "";
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\" msg \":\"响应信息\"},\"data\":[{\"ddbh\":\"111\",\"slbh\":\"21\",\"qlrlb\":\"1\",\"sfjf\":\"1\",\"sfjs\":\"1\"}]}";
                    } else {
                        result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, jkglModel.getJkdz()+jkglModel.getJktoken(), "ykq.cxsfzt.url", null);
                    }
                    if (PublicUtil.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject.get("head") == null || !StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || jsonObject.get("data") == null) {
                        } else {
                            List<Map> cxsfztList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Map.class);

                            if (CollectionUtils.isNotEmpty(cxsfztList)) {
                                for (Map map1 : cxsfztList) {
                                    Map updateGxYySqxxMap = new HashMap<>(4);
                                    updateGxYySqxxMap.put("slbh", slbh);
                                    String jfzt = CommonUtil.formatEmptyValue(map1.get("sfjf"));
                                    String swzt = CommonUtil.formatEmptyValue(map1.get("sfjs"));
                                    // Same sfjs and sfjf mappings as the per-order branch. With no
                                    // paid orders, both statuses are written straight onto the
                                    // application by slbh.
                                    if (StringUtils.equals("0", swzt)) {
                                        swzt = "4";
                                    } else if (StringUtils.equals("1", swzt)) {
                                        swzt = "";
                                    } else if (StringUtils.equals("2", swzt)) {
                                        swzt = "3";
                                    }
                                    if (StringUtils.equals("0", jfzt)) {
                                        jfzt = "0";
                                    } else if (StringUtils.equals("1", jfzt)) {
                                        jfzt = "5";
                                    } else if (StringUtils.equals("2", jfzt)) {
                                        jfzt = "1";
                                    }

                                    updateGxYySqxxMap.put("swzt", swzt);
                                    updateGxYySqxxMap.put("jfzt", jfzt);
                                    sqxxService.updateGxYySqxxSwztJfztBySlbh(updateGxYySqxxMap);
                                    sqxxSwzt = swzt;
                                    // Each entry overwrites the previous one, so the returned
                                    // codes reflect the last entry.
                                    sqxxJfzt = jfzt;
                                }

                            }
                        }

                    }
                }
            }
        }
        returnMap.put("code", code);
        returnMap.put("swztdm", sqxxSwzt);
        returnMap.put("jfztdm", sqxxJfzt);
        return returnMap;
    }

    /**
     * 生成订单信息
     */
    @Override
    public Map scddxx(Map scddMap) {
        String code = "0000";
        Map resultMap = Maps.newHashMap();
        // The internal case number may arrive as slbh or nwslbh. Without either, 61002 is returned
        // with no msg.
        String slbh = CommonUtil.formatEmptyValue(scddMap.get("slbh"));
        if (StringUtils.isBlank(slbh)) {
            slbh = CommonUtil.formatEmptyValue(scddMap.get("nwslbh"));
        }
        if (StringUtils.isBlank(slbh)) {
            resultMap.put("code", "61002");
            return resultMap;
        }
        // When the whole-test-data switch is "true", a fixed order response is returned before any
        // payment, configuration or data checks.
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            String result = "{\"code\":\"0000\",\"scdd\":[{\"jfztmc\":\"未缴费\",\"dsfddbh\":\"105000370133005202303070891428\",\"jfurl\":\"https://pay-portal.example/online/pay.html?cmdtyOrdrNo=202300034386202303071103176995&pyOrdrNo=105000370133005202303070891428&ordrEnqrFcnCd=1&MAC=d45d723d97010c92d24d9cbaaf155702\",\"jfzt\":\"0\",\"ddbh\":\"202300034386202303071103176995\"}]}";
            resultMap = JSON.parseObject(result, Map.class);
            return resultMap;
        }
        String qlrlb = CommonUtil.formatEmptyValue(scddMap.get("qlrlb"));//缴费人 1权利人,2权属人,3义务人，0费用清单调整，9整件缴费
        // A blank payer type means whole-case payment, so the isNotBlank checks on qlrlb further
        // down are always true.
        if (StringUtils.isBlank(qlrlb)) {
            qlrlb = "9";
        }
        //查询是否已经缴费
        Map cxSfssxxMap = Maps.newHashMap();
        cxSfssxxMap.put("nwslbh", slbh);
        cxSfssxxMap.put("jfzt", "1");
        //非费用清单调整、非整件缴费时按缴费人查询
        if (StringUtils.isNotBlank(qlrlb) && !StringUtils.equals(qlrlb, "0") && !StringUtils.equals(qlrlb, "9")) {
            cxSfssxxMap.put("qlrlx", qlrlb);
        }
        LOGGER.info("scddxx,cxSfssxxMap:{}", JSON.toJSONString(cxSfssxxMap));
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(cxSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList) && StringUtils.equals(qlrlb, "0")) {
            wctJySfssxxList = wctJySfssxxList.stream().filter(wctJySfssxx -> StringUtils.equals("1", wctJySfssxx.getQlrlb()) || StringUtils.equals("2", wctJySfssxx.getQlrlb())).collect(Collectors.toList());
        }
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            resultMap.put("msg", "您已经缴费了");
            resultMap.put("code", "61002");
            return resultMap;
        }

        //指定地区且缴费人为权利人时，需先校验qlrlx为2的一方已缴费，权利人后缴
        if (StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(qlrlb, "1")) {
            Map cxSfssxxMapYwr = Maps.newHashMap();
            cxSfssxxMapYwr.put("nwslbh", slbh);
            cxSfssxxMapYwr.put("qlrlx", "2");
            LOGGER.info("scddxx,cxSfssxxMapYwr:{}", JSON.toJSONString(cxSfssxxMapYwr));
            List<WctJySfssxx> wctJySfssxxListYwr = wctJySfssxxDao.querySfssxxByMap(cxSfssxxMapYwr);
            if (CollectionUtils.isNotEmpty(wctJySfssxxListYwr)) {//判断是否已缴费
                wctJySfssxxListYwr = wctJySfssxxListYwr.stream().filter(wctJySfssxx -> StringUtils.equals("1", wctJySfssxx.getJfzt())).collect(Collectors.toList());
                if (CollectionUtils.isEmpty(wctJySfssxxListYwr)) {
                    resultMap.put("msg", "请您耐心等候，在义务人完成缴费后，重新发起");
                    resultMap.put("code", "61002");
                    return resultMap;
                }
            } else {
                logger.info("义务人不需要缴费");
            }
        }
        //获取模式设置的请求地址
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "ykq.scdd.v3.url");
        // Without a configured v3 order address, no order is assembled and code 0024 is returned.
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            resultMap.put("code", "0024");
            return resultMap;
        }
        //缴费方式
        String jffs = CommonUtil.formatEmptyValue(scddMap.get("jffs"));
        // The request's payment method takes precedence over the ykq.scdd.jffs.mr setting. If both
        // are blank, jffs is sent empty.
        if (StringUtils.isBlank(jffs)) {
            String pzxKeyjffs = "ykq.scdd.jffs.mr";
            String yzPzxValuejffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyjffs);
            LOGGER.info("配置{}:{}", pzxKeyjffs, yzPzxValuejffs);
            if (StringUtils.isNotBlank(yzPzxValuejffs)) {
                jffs = yzPzxValuejffs;
            }
        }
        String userGuid = CommonUtil.formatEmptyValue(scddMap.get("userGuid"));
        String sqidZy = "";
        String sqidDy = "";
        String sqxxQydm = "";
        //获取申请id
        List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxes)) {
            Sqxx SqxxZyOrDy = sqxxes.get(0);
            sqidZy = SqxxZyOrDy.getSqid();
            sqxxQydm = SqxxZyOrDy.getQydm();
            // Payer-specific ids are resolved only for 2 or 3 applications whose type has sfzh
            // "0". Inside the loop the last sfdy "1" entry wins for sqidZy and the last sfdy "0"
            // entry wins for sqidDy. Otherwise sqidDy stays "", so qlrlb 3 or 6 orders carry an
            // empty sqid.
            if (sqxxes.size() == 2 || sqxxes.size() == 3) {
                //合并、分割申请，获取权利人，义务人申请id
                Sqlx sqlx = sqlxService.getSqlxByDm(SqxxZyOrDy.getSqlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    for (Sqxx sqxx : sqxxes) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                            sqidZy = sqxx.getSqid();
                        }
                        if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                            sqidDy = sqxx.getSqid();
                        }
                    }
                }
            }
        }
        String sfsftj = CommonUtil.formatEmptyValue(scddMap.get("sfsftj"));
        String qxdm = "";
        GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(slbh);
        if (yyxx != null) {
            String djzxdm = yyxx.getDjzxdm();
            HashMap djzxMap = new HashMap<>();
            djzxMap.put("dm", djzxdm);
            List<GxyyDjzx> djzxList = zdService.getGxyyDjzxByMap(djzxMap);
            logger.info("haqydm===djzxList===" + JSON.toJSONString(djzxList));
            if (CollectionUtils.isNotEmpty(djzxList)) {
                qxdm = djzxList.get(0).getQydm();
            }
        }
        // The district code comes first from the appointment's registration centre. If that is
        // missing, it falls back to the qydm of the first application, and it may still end up
        // empty.
        if (StringUtils.isBlank(qxdm)) {
            qxdm = sqxxQydm;
        }
        //收费、财政参数代码从配置项获取
        String pzxKey = "ykq.sfcsdm";
        String sfcsdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, sfcsdm);
        String pzxKeyczcsdm = "ykq.czcsdm";
        String czcsdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyczcsdm);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKeyczcsdm, czcsdm);

        RequestScddEntity requestScddEntity = new RequestScddEntity();
        requestScddEntity.setNwslbh(slbh);
        // Placeholders for these fields are overwritten by getScddEntity when fee items exist.
        requestScddEntity.setZe("");//缴费总额，组装收费明细时按收费项合计
        requestScddEntity.setJffs(jffs);
        requestScddEntity.setJkrqc("");
        requestScddEntity.setWwslbh(slbh);//外网受理编号
        requestScddEntity.setJkrlxdm("");//jkrlxdm=1（权利人），jkrlxdm=2（权属人），jkrlxdm=3（义务人）,jkrlxdm=9（权利人，权属人，义务人缴费）
        requestScddEntity.setJkrzjh("");
        requestScddEntity.setZflx("");
        requestScddEntity.setQd("");
        requestScddEntity.setFsjkm("");
        requestScddEntity.setHtbh("");
        requestScddEntity.setQxdm(qxdm);
        requestScddEntity.setCzcj(czcsdm);
        requestScddEntity.setSfcj(sfcsdm);
        requestScddEntity.setSfsftj(sfsftj);
        // Only for register_dwdm "321181" with sfsftj "0": the fee-level code is cleared after
        // being set from ykq.sfcsdm.
        if (StringUtils.equals(sfsftj, "0") && StringUtils.equals(Constants.register_dwdm, "321181")) {
            requestScddEntity.setSfcj(null);
        }
        Map ddxxMap = Maps.newHashMap();
        ddxxMap.put("nwslbh", slbh);
        ddxxMap.put("slbh", slbh);
        ddxxMap.put("qlrlb", qlrlb);
        ddxxMap.put("jffs", jffs);
        ddxxMap.put("ze", "");
        ddxxMap.put("sqid", "");
        ddxxMap.put("userGuid", userGuid);
        //判断是按权利人，权属人还是义务人缴费
        if (StringUtils.isNotBlank(qlrlb) && !StringUtils.equals("9", qlrlb) && !StringUtils.equals("0", qlrlb)) {
            requestScddEntity = getScddEntity(requestScddEntity, slbh, qlrlb);
            //有明细项，进入接口调用流程
            if (CollectionUtils.isNotEmpty(requestScddEntity.getSfmx())) {
                //权利人，权属人对应申请id为主件申请，发起订单时需绑定该申请
                if (StringUtils.equals("1", qlrlb) || StringUtils.equals("2", qlrlb)) {
                    ddxxMap.put("sqid", sqidZy);
                }
                if (StringUtils.equals("3", qlrlb) || StringUtils.equals("6", qlrlb)) {
                    ddxxMap.put("sqid", sqidDy);
                }
                ddxxMap.put("qlrlb", qlrlb);
                ddxxMap.put("ze", requestScddEntity.getZe());
                return sendYkqScdd(requestScddEntity, jkglModel, ddxxMap);
            }
        }
        /* 等于0 表示调整费用 查询缴费信息的时候需要显示主申请的缴费信息*/
        if (StringUtils.equals("0", qlrlb)) {
            requestScddEntity = getScddEntity(requestScddEntity, slbh, qlrlb);
            //有明细项，进入接口调用流程
            if (CollectionUtils.isNotEmpty(requestScddEntity.getSfmx())) {
                ddxxMap.put("sqid", sqidZy);
                ddxxMap.put("qlrlb", qlrlb);
                ddxxMap.put("ze", requestScddEntity.getZe());
                return sendYkqScdd(requestScddEntity, jkglModel, ddxxMap);
            }
        }
        //系统自动计算缴费总额，整件缴费
        if (StringUtils.equals("9", qlrlb)) {
            //整件缴费，费用明细包含的是全部件信息
            requestScddEntity = getScddEntity(requestScddEntity, slbh, "");
            //有明细项，进入接口调用流程
            if (CollectionUtils.isNotEmpty(requestScddEntity.getSfmx())) {
                ddxxMap.put("sqid", sqidZy);
                ddxxMap.put("qlrlb", qlrlb);
                ddxxMap.put("ze", requestScddEntity.getZe());
                return sendYkqScdd(requestScddEntity, jkglModel, ddxxMap);
            }
        }
        resultMap.put("code", "61002");
        return resultMap;
    }

    @Override
    public Map<String, Object> tsjfxxDj3SwitchYkq(Map param) {
        logger.info("***tsjfxxDj3SwitchYkq param:" + JSONObject.toJSONString(param));
        Map<String, Object> returnMap = new HashMap<>();
        List<Map> resultList = new ArrayList<>();
        String slbh = MapUtils.getString(param, "slbh", "");
        String sqlx = MapUtils.getString(param, "sqlx", "");
        // Both slbh and sqlx are required. Otherwise the result list is returned empty without any
        // order attempt.
        boolean yzFlag = StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(sqlx);
        if (yzFlag) {
            Map<String, Object> jfrMap = new HashMap<>();
            jfrMap.put("slbh", slbh);
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(jfrMap);
            logger.info("***tsjfxxDj3SwitchYkq wctJyDjxxList:" + JSONObject.toJSONString(wctJyDjxxList));
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
            String sfsftj = "0";
            //申请类型在配置项所列范围内时，sfsftj为1
            String pzxKeySfsftj = "ykq.scdd.sfsftj.sqlx";
            String yzPzxValueSfsftj = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeySfsftj);
            LOGGER.info("yzPzxValueSfsftj配置{}:{}", pzxKeySfsftj, yzPzxValueSfsftj);
            List<String> sfsftjSqlxList = new ArrayList<>();
            if (StringUtils.isNotBlank(yzPzxValueSfsftj)) {
                // Configured application types are compared exactly after splitting on ",", so
                // spaces around entries prevent a match.
                sfsftjSqlxList = Arrays.asList(yzPzxValueSfsftj.split(","));
            }
            if (CollectionUtils.isNotEmpty(sfsftjSqlxList) && sfsftjSqlxList.contains(sqlx)) {
                sfsftj = "1";
            }
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                // One order request is issued per transaction registration row, in list order. A
                // row that fails comes back as a result map with its own code, not as an
                // exception, so later rows are still tried.
                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                    Map<String, Object> scddMap = new HashMap<>();
                    scddMap.put("slbh", slbh);
                    scddMap.put("qlrlb", wctJyDjxx.getQlrlb());
                    // An empty payment method makes scddxx fall back to the configured default.
                    scddMap.put("jffs", "");
                    // Without a logged-in user, userGuid is left out of the request map.
                    if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getUserGuid())) {
                        scddMap.put("userGuid", userAndOrganize.getUserGuid());
                    }
                    scddMap.put("sfsftj", sfsftj);
                    logger.info("***tsjfxxDj3SwitchYkq scddMap:" + JSONObject.toJSONString(scddMap));
                    Map result = scddxx(scddMap);
                    resultList.add(result);
                }
            }
        }
        returnMap.put("result", resultList);
        logger.info("***tsjfxxDj3SwitchYkq resultList:" + JSONObject.toJSONString(resultList));
        return returnMap;
    }

    /**
     * 组装收费明细，并汇总缴费总额、缴款人名称和证件号
     */
    private RequestScddEntity getScddEntity(RequestScddEntity requestScddEntity, String slbh, String qlrlb) {
        // Mutates and returns the same entity passed in.
        List<RequestScddSfmxEntity> sfmxEntityList = ykqScddService.getYkqscddsfmx(slbh, qlrlb);
        //有明细项，进入接口调用流程
        if (CollectionUtils.isNotEmpty(sfmxEntityList)) {
            requestScddEntity.setSfmx(sfmxEntityList);
            BigDecimal sfsshj = BigDecimal.valueOf(0L);
            //缴款人名称和证件号，用,分割
            List<String> jkrqc = Lists.newArrayList();
            List<String> jkrzjh = Lists.newArrayList();
            for (RequestScddSfmxEntity scddSfmxEntity : sfmxEntityList) {
                //收费项
                if (CollectionUtils.isNotEmpty(scddSfmxEntity.getBdcSfxxDTOS())) {
                    for (RequestScddSfmxSfxxEntity sfmxSfxxEntity : scddSfmxEntity.getBdcSfxxDTOS()) {
                        if (sfmxSfxxEntity.getBdcSlSfxxDO() != null && StringUtils.isNotBlank(sfmxSfxxEntity.getBdcSlSfxxDO().getHj())) {
                            // Amounts go through Double before BigDecimal, so a non-numeric hj or
                            // sjyzhj throws NumberFormatException. BigDecimal.valueOf uses the
                            // double's shortest string form. Example: hj "100", sjyzhj "35.5" and
                            // a maintenance fund hj "20" give ze "155.5".
                            sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(sfmxSfxxEntity.getBdcSlSfxxDO().getHj())));
                        }
                    }
                }
                //税费项
                if (CollectionUtils.isNotEmpty(scddSfmxEntity.getBdcSwxxDTOS())) {
                    for (RequestScddSfmxSsxxEntity sfmxSsxxEntity : scddSfmxEntity.getBdcSwxxDTOS()) {
                        if (sfmxSsxxEntity.getBdcSlHsxxDO() != null && StringUtils.isNotBlank(sfmxSsxxEntity.getBdcSlHsxxDO().getSjyzhj())) {
                            sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(sfmxSsxxEntity.getBdcSlHsxxDO().getSjyzhj())));
                        }
                    }
                }
                //维修资金项
                if (CollectionUtils.isNotEmpty(scddSfmxEntity.getBdcWxjjxxDTOS())) {
                    for (RequestScddSfmxWxjjEntity scddSfmxWxjjEntity : scddSfmxEntity.getBdcWxjjxxDTOS()) {
                        if (scddSfmxWxjjEntity.getBdcSlSfxxDO() != null && StringUtils.isNotBlank(scddSfmxWxjjEntity.getBdcSlSfxxDO().getHj())) {
                            sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(scddSfmxWxjjEntity.getBdcSlSfxxDO().getHj())));
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(scddSfmxEntity.getBdcSlSqrDOS())) {
                    for (RequestScddSfmxSqrxxEntity sfmxSqrxxEntity : scddSfmxEntity.getBdcSlSqrDOS()) {
                        // Names and id numbers are appended pairwise, so position i in jkrqc
                        // matches position i in jkrzjh. A person listed under several items
                        // appears repeatedly.
                        jkrqc.add(sfmxSqrxxEntity.getSqrmc());
                        jkrzjh.add(sfmxSqrxxEntity.getZjh());
                    }
                }
            }
            requestScddEntity.setJkrlxdm(qlrlb);
            requestScddEntity.setZe(sfsshj.toPlainString());
            requestScddEntity.setJkrqc(StringUtils.join(jkrqc, ","));
            requestScddEntity.setJkrzjh(StringUtils.join(jkrzjh, ","));
        }
        return requestScddEntity;
    }


    /**
     * Asks the payment service to create orders and returns a map with "scdd" (the order list) and
     * "code". The code is "0000" only when head.statusCode is "0000" and data is a non-empty
     * array. Otherwise it stays "61002" with an empty list, and "msg" carries head.msg when one is
     * given.
     */
    private Map sendYkqScdd(RequestScddEntity requestScddEntity, JkglModel jkglModel, Map ddxxMap) {
        Map resultMap = Maps.newHashMap();
        // 默认为生成订单信息失败
        List<Map> resultData = new ArrayList<>();
        String code = "61002";
        Map params = Maps.newHashMap();
        params.put("data", requestScddEntity);
        Map headMap = new HashMap<>();
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        params.put("head", headMap);
        String result = "";
        //一体化测试数据
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":[{\"ddbh\":\"20200302001001\",\"sfglid\":\"20200302001001\",\"sfglidlx\":\"20200302001001\",\"jfzt\":\"\",\"code\":\"0000\",\"ddjlid\":\"0000\",\"dsfddbh\":\"0000\",\"jkm\":\"\",\"jfewm\":\"\",\"jfurl\":\"http://www.baidu.con\"}]}";
        } else {
            // The endpoint is jkdz with jktoken appended directly, e.g. jkdz "a/" and jktoken "b"
            // give "a/b".
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "ykq.scdd.url", null);
        }
        // A non-JSON reply sets no "msg", so the caller sees only code "61002".
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            //判断请求状态
            if (jsonObject.get("head") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) && jsonObject.get("data") != null && CollectionUtils.isNotEmpty(jsonObject.getJSONArray("data"))) {
                resultData = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Map.class);
                code = "0000";
                // This runs before saveWctJyDdxx rewrites jfzt, so the cached copy keeps the
                // upstream status codes. The key is "SCDD:" + slbh + "_" + qlrlb (slbh "A1" and
                // qlrlb "1" give "SCDD:A1_1"), and it expires after 5 * 60 = 300 seconds.
                if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                    redisUtils.set("SCDD:" + ddxxMap.get("slbh") + "_" + ddxxMap.get("qlrlb"), JSON.toJSONString(resultData), 5 * 60L);
                }
                // A failure while saving is only logged, and only with nwslbh, so the caller still
                // gets code "0000" and the order list.
                try {
                    saveWctJyDdxx(resultData, ddxxMap);

                    // Registration payment details are written only when register_dwdm is
                    // "320600".
                    if (StringUtils.equals("320600", Constants.register_dwdm)) {
                        saveWctJyDjxx(resultData,ddxxMap);
                    }
                } catch (Exception e) {
                    logger.info("更新缴费状态失败：" + CommonUtil.formatEmptyValue(ddxxMap.get("nwslbh")));
                }
            } else {
                if (jsonObject.get("head") != null && StringUtils.isNotBlank(jsonObject.getJSONObject("head").getString("msg"))) {
                    resultMap.put("msg", jsonObject.getJSONObject("head").getString("msg"));
                }
            }
        }
        resultMap.put("scdd", resultData);
        resultMap.put("code", code);
        return resultMap;
    }

    //老订单失效
    private void saveWctJyDdxx(List<Map> resultData, Map ddxxMap) {
        String slbh = CommonUtil.formatEmptyValue(ddxxMap.get("slbh"));
        String jffs = CommonUtil.formatEmptyValue(ddxxMap.get("jffs"));
        String ze = CommonUtil.formatEmptyValue(ddxxMap.get("ze"));
        String sqid = CommonUtil.formatEmptyValue(ddxxMap.get("sqid"));
        String qlrlb = CommonUtil.formatEmptyValue(ddxxMap.get("qlrlb"));
        String userGuid  = CommonUtil.formatEmptyValue(ddxxMap.get("userGuid") );
        for (Map m : resultData) {
            String ddbh = CommonUtil.formatEmptyValue(m.get("ddbh"));
            // An entry with a blank ddbh is neither stored nor has its jfzt rewritten.
            if (StringUtils.isBlank(ddbh)) {
                continue;
            }
            HashMap ddxxParam = new HashMap<>();
            ddxxParam.put("qlrlb", qlrlb);
            ddxxParam.put("slbh", slbh);
            List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxParam);
            if (CollectionUtils.isNotEmpty(ddxxList)) {
                for (WctJyDdxx wctJyDdxx : ddxxList) {
                    if (StringUtils.equals(wctJyDdxx.getDdbh(), ddbh)) {
                        LOGGER.info("删除订单信息:{}",JSON.toJSONString(wctJyDdxx));
                        jyDdxxService.deleteByDdbh(wctJyDdxx.getDdbh());
                    } else {
                        wctJyDdxx.setDdzt("0");
                        LOGGER.info("关闭订单信息:{}",JSON.toJSONString(wctJyDdxx));
                        jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                    }
                }
            }
            WctJyDdxx ddxx = new WctJyDdxx();
            ddxx.setDdbh(ddbh);
            ddxx.setUrl(CommonUtil.formatEmptyValue(m.get("jfurl")));
            ddxx.setSlbh(slbh);
            ddxx.setQlrlb(qlrlb);
            ddxx.setDdzt("1");
            // Upstream jfzt codes are rewritten to local codes in the map itself, so the "scdd"
            // list returned by sendYkqScdd carries the local codes. Both "1" and "7" become "0". A
            // blank or unlisted code passes through unchanged.
            String jfzt = CommonUtil.formatEmptyValue(m.get("jfzt"));
            if(StringUtils.equals("1", jfzt)){
                m.put("jfzt", "0");
                m.put("jfztmc", "未缴费");
            } else if(StringUtils.equals("2",jfzt)){
                m.put("jfzt", "1");
                m.put("jfztmc", "已缴费");
            } else if(StringUtils.equals("3",jfzt)){
                m.put("jfzt", "5");
                m.put("jfztmc", "部分缴费");
            } else if(StringUtils.equals("4",jfzt)){
                m.put("jfzt", "3");
                m.put("jfztmc", "退款中");
            } else if(StringUtils.equals("5",jfzt)){
                m.put("jfzt", "2");
                m.put("jfztmc", "已退款");
            } else if(StringUtils.equals("6",jfzt)){
                m.put("jfzt", "6");
                m.put("jfztmc", "退款失败");
            } else if(StringUtils.equals("7",jfzt)){
                m.put("jfzt", "0");
                m.put("jfztmc", "未缴费");
            } else if(StringUtils.equals("8",jfzt)){
                m.put("jfzt", "4");
                m.put("jfztmc", "已取消");
            } else if(StringUtils.equals("9",jfzt)){
                m.put("jfzt", "8");
                m.put("jfztmc", "部分缴税");
            }
            ddxx.setJfzt(CommonUtil.formatEmptyValue(m.get("jfzt")));
            ddxx.setDdsj(new Date());
            ddxx.setDsfddbh(CommonUtil.formatEmptyValue(m.get("dsfddbh")));
            ddxx.setJffs(jffs);
            // A blank ze is stored as 0. A non-numeric ze throws NumberFormatException, which the
            // caller's catch swallows.
            ddxx.setDdje(Double.parseDouble(StringUtils.isBlank(ze) ? "0" : ze));
            ddxx.setDdly("2");
            ddxx.setSqid(sqid);
            ddxx.setJfrdm(userGuid);
            LOGGER.info("保存订单信息:{}",JSON.toJSONString(ddxx));
            ddxxDao.saveDdxx(ddxx);
        }
    }

    /**
     * Only the first returned entry and the first matching record are used. Matching is by slbh,
     * sqid and qlrlx, with qlrlx filled from qlrlb. A blank jfurl or jkm leaves the stored value
     * as it is, and no record is created when none matches.
     */
    private void saveWctJyDjxx(List<Map> dataList,Map ddxxMap){
        logger.info("***saveWctJyDjxx dataList:"+ JSONObject.toJSONString(dataList)+"***ddxxMap:"+JSONObject.toJSONString(ddxxMap));
        if(CollectionUtils.isNotEmpty(dataList)){
            String slbh = CommonUtil.formatEmptyValue(ddxxMap.get("slbh"));
            String sqid = CommonUtil.formatEmptyValue(ddxxMap.get("sqid"));
            String qlrlb = CommonUtil.formatEmptyValue(ddxxMap.get("qlrlb"));
            Map data = dataList.get(0);
            String jfurl =  MapUtils.getString(data,"jfurl","");
            String jkm =  MapUtils.getString(data,"jkm","");
            HashMap params = Maps.newHashMap();
            params.put("slbh", slbh);
            params.put("sqid", sqid);
            params.put("qlrlx", qlrlb);
            List<WctJyDjxx>  djxxList =  jyDjxxService.getWctJyDjxxByMap(params);
            logger.info("***saveWctJyDjxx djxxList:"+JSONObject.toJSONString(djxxList));
            if(CollectionUtils.isNotEmpty(djxxList)){
                WctJyDjxx wctJyDjxx  = djxxList.get(0);
                if(StringUtils.isNotBlank(jfurl)){
                    wctJyDjxx.setJfsewmurl(jfurl);
                }
                if(StringUtils.isNotBlank(jkm)){
                    wctJyDjxx.setJfsbm(jkm);
                }
                // The record is saved or updated under its own sfxxid.
                entityMapper.saveOrUpdate(wctJyDjxx,wctJyDjxx.getSfxxid());
            }
        }
    }

    /**
     * Queries the payment status for an application and returns jkm only when the status resolves
     * to paid ("1"); otherwise it returns "". It throws WwException("61003") on a missing result,
     * a missing head, or a head with neither returncode nor statusCode. Any other non-"0000" code
     * is thrown as is.
     */
    @Override
    public String cxJksbm(Map paramsMap) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(paramsMap.get("slbh"));
        String slzt = CommonUtil.formatEmptyValue(paramsMap.get("slzt"));

        String ywxtslbh = CommonUtil.formatEmptyValue(paramsMap.get("ywxtslbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(paramsMap.get("sqlxdm"));
        String ykqHqjfmxHlwSqlx = AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
        Map data = Maps.newHashMap();
        boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
        String jfzt = "";
        boolean flag = false;
        String jkm = "";

        // Application types listed in ykq.hqjfmx.hlw.sqlx are queried by slbh in DK mode. All
        // others are queried by ywxtslbh.
        if(Boolean.TRUE.equals(sqlxYz)){
            data.put("jfType", "DK");
            data.put("xtType", "hlw");
            data.put("nwslbh", slbh);
        }else{
            data.put("nwslbh", ywxtslbh);
        }

        // This is a substring check on the property text, so any register_dwdm that appears inside
        // it matches. Here a non-hlw type gets DK mode only if it is listed in
        // ykq.hqjfmx.ywxt.sqlx and jffs.sfdk is "true".
        if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)){
            if(Boolean.TRUE.equals(sqlxYz)){
                data.put("jfType", "DK");
            } else {
                String ykqHqjfmxYwxtSqlx = AppConfig.getProperty("ykq.hqjfmx.ywxt.sqlx");
                logger.info("ykqHqjfmxYwxtSqlx:" + ykqHqjfmxYwxtSqlx);
                boolean sqlxYwxtSqlx = applyTsService.yzSqlx(ykqHqjfmxYwxtSqlx, sqlxdm);
                if (Boolean.TRUE.equals(sqlxYwxtSqlx)) {
                    String sfdk = AppConfig.getProperty("jffs.sfdk");
                    if(StringUtils.isNotBlank(sfdk) && StringUtils.equals(sfdk,"true")){
                        data.put("jfType", "DK");
                    }
                }
            }
        }

        Map params = Maps.newHashMap();
        params.put("data", data);
        params.put("head", Maps.newHashMap());
        String accessToken = getYkqToken();
        // Placeholders in the configured URL are resolved, and the token is passed as the query
        // parameter "token".
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.cxddxx.url")) + "?token=";
        Map result = new HashMap<>();
        String wholeTestData = AppConfig.getProperty("whole.test.data");
        if (StringUtils.equals("true", wholeTestData)) {
            result.put("head",JSON.parseObject("{\"msg\":\"成功\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}",Map.class));
            result.put("data",JSON.parseArray("[{\"yhtszt\":\"0\",\"ddly\":\"hlw\",\"jfzt\":\"2\",\"ddbh\":\"b6b45b9f0213483fa58917f69d672872\",\"ze\":80.0,\"fsjkm\":\"34030023090436459173\",\"jkm\":\"34030023090436459173\",\"sfcj\":\"DK\",\"ddzt\":\"0\",\"ddid\":\"01876f7e46b30414fbfc8682af0a4c84\",\"ddje\":80.0,\"jffs\":\"2\",\"ddsj\":1681202761000,\"nwslbh\":\"W202304100267\"}]",Map.class));
        }else{
            result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        }
        if (result == null) {
            throw new WwException("61003");
        }
        logger.info("cxJksbm：-result:{}" + result);
        Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (head == null) {
            throw new WwException("61003");
        } else {
            if (head.containsKey("returncode") == false && head.containsKey("statusCode") == false) {
                throw new WwException("61003");
            }
        }
        // A non-blank returncode takes precedence over statusCode.
        code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
        if (StringUtils.equals("0000", code)) {
            List<Map> resultData = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
            if (CollectionUtils.isNotEmpty(resultData)) {
//                将订单状态结果抽出
                for (Map ddxxMap : resultData) {
                    String jfztupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jfzt"));
                    String jkmupdate = CommonUtil.formatEmptyValue(ddxxMap.get("jkm"));
                    if(StringUtils.isNoneBlank(jfztupdate) ){
                        // Each upstream status is translated through the "YKQ:JFZT" dictionary. An
                        // entry that is missing or has a blank dm or mc is only logged.
                        GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztupdate, "");
                        logger.info("cxJksbm：-jfztGxYyZdDz:{}" + JSON.toJSONString(jfztGxYyZdDz));
                        if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                            // In DK mode, jfzt becomes "1" once any order maps to dm "1" and never
                            // goes back. jkm comes from the last such order.
                            if(StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")){
                                if(StringUtils.equals("1", jfztGxYyZdDz.getDm())){
                                    jfzt = "1";
                                    jkm = jkmupdate;
                                }
                            } else {
                                // flag is overwritten by every resolvable order, so the last one
                                // decides. jkm is kept from any order that mapped to paid.
                                flag = StringUtils.equals("1",jfztGxYyZdDz.getDm());
                                if(flag){
                                    jkm = jkmupdate;
                                }
                            }

                        }else{
                            logger.info("cxJksbm：-getRedisGxYyZdDzBySjdmMc:{}" + JSON.toJSONString(ddxxMap));
                        }
                    }
                }


                GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                gxYySqxxJkxx.setSlbh(slbh);
                // Payment records for the slbh are created or updated only in DK mode.
                if (StringUtils.equals(CommonUtil.formatEmptyValue(data.get("jfType")), "DK")) {
                    List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                    logger.info("cxJksbm：-gxYySqxxJkxxList:{}" + JSON.toJSONString(gxYySqxxJkxxList));
                    if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                        logger.info("cxJksbm：-修改gxYySqxxJkxx" + JSON.toJSONString(gxYySqxxJkxxList));
                        for (GxYySqxxJkxx jkxx : gxYySqxxJkxxList) {
                            jkxx = gxYySqxxJkxxList.get(0);
                            if(StringUtils.equals("1", jfzt) ){
                                // The hand-over to acceptance runs only when the stored status
                                // moves from "0" to paid, so repeated queries do not trigger it
                                // again. Status "1" is reset to "0" when the query no longer
                                // reports paid.
                                if(StringUtils.equals(jkxx.getJkzt(),"0") ){
                                    yjfTransSqxxToAcceptance(slbh, sqlxdm, slzt);
                                }
                                jkxx.setJkzt("1");
                            }else{
                                jkxx.setJkzt("0");
                            }
                            if (StringUtils.isNotBlank(jkm)) {
                                jkxx.setJksbm(jkm);
                            }
                            gxYySqxxJkxxService.updateGxYySqxxJkxx(jkxx);
                        }
                    } else {
                        logger.info("cxJksbm：-新增gxYySqxxJkxx");
                        gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                        if(StringUtils.equals("1", jfzt) ){
                            // A newly created record that is already paid triggers the hand-over
                            // straight away.
                            yjfTransSqxxToAcceptance(slbh, sqlxdm, slzt);
                            gxYySqxxJkxx.setJkzt("1");
                        }else{
                            gxYySqxxJkxx.setJkzt("0");
                        }
                        if (StringUtils.isNotBlank(jkm)) {
                            gxYySqxxJkxx.setJksbm(jkm);
                        }
                        gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                    }
                }

                //如果单一申请人已缴费，就更新所有人的缴费状态与
                if(flag){
                    jfzt = "1";
                }

                if (Boolean.TRUE.equals(sqlxYz)) {
                    // jfzt is only ever "" or "1" here, so the application's payment status is
                    // written only when it is paid.
                    if (StringUtils.isNoneBlank( jfzt, slbh)) {
                        //更新sqxx缴费状态 如果是单人申请人 更新slbh下所有的申请人缴费状态
                        HashMap updateMap = new HashMap<>(3);
                        updateMap.put("slbh", slbh);
                        updateMap.put("jfzt", jfzt);

                        boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                        String ahYzJffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("ah.yzjffs");
                        LOGGER.info("cxJksbm,ah.yzjffs:{}", ahYzJffs);
                        // In the region listed in same.dwdm.enum.ah, with ah.yzjffs configured,
                        // each application is updated on its own. One whose jffs is blank or not
                        // contained in ah.yzjffs gets jfzt, and one whose jffs is contained there
                        // is set to "0".
                        if(isAh && StringUtils.isNotBlank(ahYzJffs)) {
                            //根据受理编号获取申请信息
                            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
                            logger.info("cxJksbm,更新缴费信息sqxxList" + JSON.toJSONString(sqxxList));
                            for (Sqxx sqxx : sqxxList) {
                                String jffs = StringUtils.isBlank(sqxx.getJffs()) ? "" : sqxx.getJffs();
                                LOGGER.info("cxJksbm,jffs:{}", jffs);
                                if (StringUtils.isBlank(jffs) || !ahYzJffs.contains(jffs)) {
                                    updateMap = new HashMap<>();
                                    updateMap.put("jfzt", jfzt);
                                    updateMap.put("sqid", sqxx.getSqid());
                                    sqxxService.updateSqxxJfztBySqid(updateMap);
                                } else {
                                    updateMap = new HashMap<>();
                                    updateMap.put("jfzt", "0");
                                    updateMap.put("sqid", sqxx.getSqid());
                                    sqxxService.updateSqxxJfztBySqid(updateMap);
                                }
                            }
                        }else{
                            logger.info("cxJksbm：-updateSqxxJfztBySlbh:{}" + JSON.toJSONString(updateMap));
                            // Otherwise every application under the slbh is updated in one call.
                            sqxxService.updateSqxxJfztBySlbh(updateMap);
                        }
                    }
                }
            }
            if(StringUtils.equals("1", jfzt)){
                return jkm ;
            }else{
                return "";
            }
        } else {
            throw new WwException(code);
        }
    }

    /**
     * When the application is in state 8, sets it to state 4 and passes it on to acceptance
     * by the route that matches its application type.
     */
    private void yjfTransSqxxToAcceptance(String slbh, String sqlxdm, String slzt) {
        // Only state 8 does anything; other states return without a write. slzt must parse as an
        // integer, or parseInt throws before anything is updated.
        if (Integer.parseInt(slzt) == Integer.parseInt("8")) {
            Sqxx changeSqxx = new Sqxx();
            changeSqxx.setSlzt(Integer.parseInt("4"));
            changeSqxx.setSlbh(slbh);
            // The state becomes 4 before any hand-off, so it stays 4 even if the hand-off below
            // throws or fails later on a worker thread.
            sqxxService.updateSqxxSlztBySlbh(changeSqxx);
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            String[] tysqlxArr = Constants.TYCREATE_SQLX;
            List<String> tysqlxList =  Arrays.stream(tysqlxArr).collect(Collectors.toList());
            // && binds tighter than ||, so the 341600 exclusion applies only to 10004026 and
            // 40004003. Codes listed in Constants.TYCREATE_SQLX also qualify.
            boolean flag =  StringUtils.equals("80004001",sqlxdm)||StringUtils.equals("80004002",sqlxdm) ||
                    StringUtils.equals("80004003",sqlxdm) || StringUtils.equals("641441",sqlxdm)
                    || StringUtils.equals("641442",sqlxdm) || StringUtils.equals("90004019",sqlxdm) || StringUtils.equals("30012001",sqlxdm) || StringUtils.equals("10012001",sqlxdm)
                    || StringUtils.equals("641443",sqlxdm) || (StringUtils.equals("10004026",sqlxdm) || StringUtils.equals("40004003",sqlxdm)) && !StringUtils.equals(Constants.register_dwdm, "341600") || tysqlxList.contains(sqlxdm);
            boolean zhdFlag = StringUtils.equals("99904013",sqlxdm)
                    || StringUtils.equals("641452",sqlxdm)
                    || StringUtils.equals("641453",sqlxdm)
                    || StringUtils.equals("641454",sqlxdm)
                    || StringUtils.equals("99904094",sqlxdm);
            // contains() is a substring test on the configured text, not a match against separate
            // list entries.
            boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
            boolean isAhSxZy = StringUtils.equals("200042001", sqlxdm) || StringUtils.equals("200042002", sqlxdm) ||
                    StringUtils.equals("200042003", sqlxdm) || StringUtils.equals("200042004", sqlxdm) ||
                    StringUtils.equals("200042005", sqlxdm) || StringUtils.equals("3", sqlxdm);
            // This check runs first, so a code in both groups takes the asynchronous route.
            if(zhdFlag){
                // Runs on the executor. The caller returns before acceptance completes, and
                // failures are only logged.
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            applyModelService.transSqxxToAcceptance(slbh);
                        }catch (Exception e){
                            logger.info("线程执行异常"+e);
                        }
                    }
                });
            }else if (flag || (isAhSxZy && isAh)) {
                logger.info("查封解封走新版创建接口" + CommonUtil.formatEmptyValue(slbh));
                // Runs synchronously, so exceptions reach the caller after the state is already 4.
                applyModelService.transSqxxToAcceptanceNewV2(CommonUtil.formatEmptyValue(slbh));
            } else if (StringUtils.equals("0", sqlx.getSfdy())) {
                if (StringUtils.equals(Constants.register_dwdm, "341523") && StringUtils.equals("641433", sqlx.getDm())) {
                    applyModelService.transSqxxToAcceptance(slbh);
                } else if (StringUtils.equals("99904089", sqlx.getDm())){
                    applyModelService.transSqxxToAcceptance(slbh);
                }else {
                    // With sfdy "0", every code except the two above is pushed through
                    // bankDyTsService instead of going to acceptance.
                    bankDyTsService.pushDyxx(slbh);
                }
            }else{
                taskExecutor.execute(() -> {
                    try {
                        applyModelService.transSqxxToAcceptance(CommonUtil.formatEmptyValue(slbh));
                    }catch (Exception e){
                        logger.info("线程执行异常"+e);
                    }
                });
            }
        }
    }
}
