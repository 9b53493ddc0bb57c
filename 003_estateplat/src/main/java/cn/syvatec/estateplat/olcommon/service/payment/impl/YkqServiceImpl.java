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
            result = (Map) PublicUtil.getBeanByJsonObj(resultJson, Map.class);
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
        Map head = (Map) PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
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
}
