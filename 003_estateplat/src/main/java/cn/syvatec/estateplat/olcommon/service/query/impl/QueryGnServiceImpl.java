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

}
