/*
 * Builds one batch mortgage registration request from a Push's application records and posts it as
 * JSON to an interface configured under "wwsq.ts.sqxx.pldy.url". doWork looks up that interface
 * config, calls initPushPams to assemble the request, sends it through pushTzDjUrl, and stores the
 * parsed reply on the Push. initPushPams fills seven sections in a fixed order: applicants,
 * delivery data, business type, the first record's mortgage summary, one batch entry per record,
 * fees, and attachments. Some builders write into sections built earlier, so that order must hold.
 * Several builders also change the Sqxx records they read, such as dates, amounts and the mortgage
 * mode, so later builders see those edits. Codes are translated through dictionary tables whose
 * names are the configured prefix tableDz plus a suffix such as "QLLX" or "DYFS".
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.wf;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.entity.push.PushReturn;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldyBasicFjxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldyBasicSfxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjBasicSjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjBasicSqrData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjBasicSqxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjBasicWwData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjBatchBasicData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFjxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjSfxxData;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxFwxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushTzDjZtTyPlDyServiceImpl implements PushCoreService {
    private static final Logger logger = LoggerFactory.getLogger(PushTzDjZtTyPlDyServiceImpl.class);

    @Autowired
    DozerUtils dozerUtils;

    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    JkglModelService jkglModelService;
    /**
     * Helper from the single-record push flow, reused here to assemble fee rows (assembleSfxx) and
     * attachment rows (zhInitSqxxDataEntity).
     */
    @Autowired
    PushTzDjZtTyServiceImpl pushTzDjZtTyService;


    @Autowired
    GxYySqxxFwxxService gxYySqxxFwxxService;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    SqxxService sqxxService;
    @Autowired
    WctJySqrxxService sqrxxService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    QueryGnService queryGnService;


    /**
     * The outcome is reported only through push.setResult; the method itself returns null, so
     * callers must read the Push afterwards.
     */
    @SuppressWarnings({ "rawtypes"})
    @Override
    public Map<String, Object> doWork(Push push) {
        logger.debug("推送登记 批量抵押申请登记");
        PushReturn pushReturn = new PushReturn();

        // The region code comes from the first application record only. It stays empty when push
        // is null or its list is null or empty, and the config lookup below then runs with an
        // empty region.
        String xzqydm = "";

        if(push!=null && push.getSqxxList()!=null && CollectionUtils.isNotEmpty(push.getSqxxList())){
            xzqydm = push.getSqxxList().get(0).getQydm();
        }


        // A placeholder Push keeps the later push.setResult call from failing. initPushPams then
        // sees a null list and returns an empty request, which the sid check below refuses to
        // send.
        if (push == null) {
            push = new Push();
        }

        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.ts.sqxx.pldy.url");
        String tableDz = "";
        String queryUrl = "";
        String accessToken = "";
        // With no config, the URL, token and dictionary prefix all stay empty. Dictionary lookups
        // then use bare table names such as "QLLX", and pushTzDjUrl logs an error instead of
        // posting.
        if(jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            tableDz = jkglModel.getJkzddz();//用于字典转换表
            accessToken = jkglModel.getJktoken();
        }
        //组合推送数据
        RequestPushTzDjTspldycjData requestPushTzDjTspldycjData = initPushPams(push, tableDz);

        String result = "";
        // Sending requires a non-blank sid, which getBasicWwData sets from the configured or
        // fallback registration type. An empty request has no basicWwData at all, so nothing is
        // posted, result stays "", and the reply handling below is skipped.
        if (Objects.nonNull(requestPushTzDjTspldycjData)
                && Objects.nonNull(requestPushTzDjTspldycjData.getBasicWwData())
                && StringUtils.isNotBlank(requestPushTzDjTspldycjData.getBasicWwData().getSid())) {

            //发送请求,并判断返回结果
            String jsonStr = JSON.toJSONString(requestPushTzDjTspldycjData, SerializerFeature.WriteMapNullValue);
            // WriteMapNullValue keeps null fields in the JSON, although initPushPams has already
            // turned most nulls into "". pushTzDjUrl returns null when the post fails or no URL is
            // configured.
            result = pushTzDjUrl(jsonStr, jkglModel);
        }
        // The Push result is set only when the reply parses as JSON. Any other reply, or no reply,
        // leaves push without a result.
        if(PublicUtil.isJson(result)){
            Map resultPushTzDj = JSON.parseObject(result, HashMap.class);
            logger.info("登记返回result" + result);

            // The reply's code is compared as text, so a reply of {"code":0,"msg":"ok"} gives "0"
            // and maps to "0000". Any other code leaves the PushReturn code unset, while msg and
            // the raw reply are still recorded.
            if(resultPushTzDj !=null && resultPushTzDj.get("code") != null && StringUtils.equals("0",resultPushTzDj.get("code").toString())){
                pushReturn.setCode("0000");
            }

            if(resultPushTzDj != null && resultPushTzDj.get("msg") != null){
                pushReturn.setMsg(resultPushTzDj.get("msg").toString());
            }

            // The full raw reply text is kept alongside the code and message for later inspection.
            pushReturn.setDjfhxx(result);
            push.setResult(pushReturn);


        }
        logger.info("PushTzDjZtTyPlDyServiceImpl:{}", JSONObject.toJSONString(pushReturn));
        return null;

    }

    /**
     *
     * @param jsonStr 待推送数据
     * @param jkglModel 接口管理配置的url\key\hylmc
     * @return 接口返回结果
     */
    public String pushTzDjUrl(String jsonStr, JkglModel jkglModel) {




        // Returns null when the config or its URL is missing, or when postByJkglModel throws.
        // Exceptions are logged and swallowed, so doWork only sees a missing reply.
        String result = null;
        if(jkglModel != null && StringUtils.isNoneBlank(jkglModel.getJkdz())) {

            try {
                // The configured model supplies the address and token for the post. The second
                // argument is passed as null.
                result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
            } catch (Exception e) {
                logger.error("PushTzDjUrl 传送数据给{}的接口异常:{}", jkglModel.getJkdz(), e);
            }
        } else {
            logger.error("PushTzDjUrl wwsq.ts.sqxx.url或者wwsq.ts.sqxx.token.key 配置为空");
        }



        return result;
    }


    /**
     * Assembles the full request for all records that share one acceptance number (slbh). Only
     * records in push.getSqxxList() are used, and the first record alone drives the delivery,
     * business type, summary and fee sections.
     */
    @SuppressWarnings("rawtypes")
    //处理、初始化推送参数
    public RequestPushTzDjTspldycjData initPushPams(Push push, String tableDz) {


        RequestPushTzDjTspldycjData tzDjTspldycjData = new RequestPushTzDjTspldycjData();
        // slbh is the key for the logistics, mortgage detail, fee and attachment queries, so every
        // record in the batch is expected to share it.
        String slbh = push.getSlbh();
        logger.info("RequestPushTzDjTspldycjData,:{}", slbh);
        List<Sqxx> sqxxList = push.getSqxxList();
        // With no records, the returned object has every section unset, including basicWwData,
        // which makes doWork skip sending.
        if (CollectionUtils.isEmpty(sqxxList)) {
            return tzDjTspldycjData;
        }

        // The certificate query config is fetched with a fixed first argument, not with the region
        // code doWork used. It is shared by the summary and batch builders to look up the property
        // right record ID by certificate number.
        JkglModel jkglModel = jkglModelService.getJkglModel("321200","wwsq.query.cqzs.url");


        List<RequestPushTzDjTspldycjBasicSqrData> basicSqrDatas = getBasicSqrDatas(tableDz, sqxxList);
        // getBasicSjData must run before getBasicWwData. The business type builder reads the
        // joined pickup address from this object and writes the business type code and name into
        // it.
        RequestPushTzDjTspldycjBasicSjData basicSjData = getBasicSjData(slbh, sqxxList.get(0));
        RequestPushTzDjTspldycjBasicWwData basicWwData = getBasicWwData(tableDz, slbh, sqxxList.get(0), push.getSqlx(), basicSjData);
        // The summary must exist before getBatchBasicDatas, which writes the last seen guarantee
        // scope and the summed floor area into it.
        RequestPushTzDjTspldycjBasicSqxxData basicSqxxData = getBasicSqxxData(tableDz, slbh, sqxxList.get(0),jkglModel);
        List<RequestPushTzDjTspldycjBatchBasicData> batchBasicDatas = getBatchBasicDatas(tableDz, slbh, sqxxList, basicSqxxData, jkglModel);
        // Payment status comes from the first record only, and fee rows are assembled per
        // acceptance number, not per record.
        List<RequestPushTzDjTspldyBasicSfxxData> basicSfxxDatas = getBasicSfxxDatas(tableDz, slbh, sqxxList.get(0).getJfzt());
        List<RequestPushTzDjTspldyBasicFjxxData> basicFjxxDatas = getBasicFjxxDatas(slbh, tableDz);
        tzDjTspldycjData.setBasicSqrDatas(basicSqrDatas);
        tzDjTspldycjData.setBasicSjData(basicSjData);
        tzDjTspldycjData.setBasicWwData(basicWwData);
        tzDjTspldycjData.setBasicSqxxData(basicSqxxData);
        tzDjTspldycjData.setBatchBasicDatas(batchBasicDatas);
        tzDjTspldycjData.setBasicSfxxDatas(basicSfxxDatas);
        tzDjTspldycjData.setBasicFjxxDatas(basicFjxxDatas);
        // Runs after all sections are set, so nested null fields become "" in the pushed JSON; the
        // sid check in doWork still treats "" as absent.
        BeanHelper.nullToEmpty(tzDjTspldycjData); //无值字段赋值为""


        // Full request logging happens only when the property "wwsq.ts.sqxx.url.log" is exactly
        // "true". DisableCircularReferenceDetect writes repeated objects in full instead of as
        // references.
        String yzLog = AppConfig.getProperty("wwsq.ts.sqxx.url.log");
        if (StringUtils.equals(yzLog, "true")) {
            logger.info("PushTzDjZtTyServiceImpl 开始调用时间：{} initPushPams JSON:{}", LocalDateTime.now(), JSON.toJSONString(tzDjTspldycjData, SerializerFeature.DisableCircularReferenceDetect));
        }
        return tzDjTspldycjData;
    }

    //组合登记信息
    private RequestPushTzDjTspldycjBasicWwData getBasicWwData(String tableDz, String slbh, Sqxx sqxx, Sqlx sqlx, RequestPushTzDjTspldycjBasicSjData basicSjData) {
        RequestPushTzDjTspldycjBasicWwData basicWwData = new RequestPushTzDjTspldycjBasicWwData();

        // The mapping is keyed by region, application registration type and registration reason,
        // all taken from the first record.
        Map xtTsszMap = new HashMap();
        xtTsszMap.put("xzqydm", sqxx.getQydm());
        xtTsszMap.put("sqlxdm", sqxx.getSqdjlx()); //传入申请登记类型代码
        xtTsszMap.put("djyydm", sqxx.getDjyy()); //传入申请登记原因代码

        GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
        // A mapping counts only when it has a non-blank type code. Otherwise every type code and
        // name comes from the Sqlx passed in from the Push.
        if (gxYyXtTssz != null && StringUtils.isNotBlank(gxYyXtTssz.getDjsqlxdm())) {
            basicWwData.setSid(gxYyXtTssz.getDjsqlxdm()); //网微系统登记申请类型代码
            basicWwData.setWwdjlxmc(gxYyXtTssz.getDjsqlxmc());// 网微系统登记申请类型名称
            basicSjData.setYwlx(gxYyXtTssz.getDjsqlxdm()); //业务类型对应网微业务类型
            basicSjData.setYwlxmc(gxYyXtTssz.getDjsqlxmc()); //业务类型名称
            basicWwData.setWwywlxmc(gxYyXtTssz.getDjsqlxmc()); // 不动产登记业务名称
        } else {
            basicWwData.setSid(sqlx.getDjsqlx());
            basicWwData.setWwdjlxmc(sqlx.getDjsqlxmc());
            basicSjData.setYwlx(sqlx.getDjsqlx());
            basicSjData.setYwlxmc(sqlx.getDjsqlxmc());
            basicWwData.setWwywlxmc(sqlx.getDjsqlxmc());
        }

        basicWwData.setWwywh(slbh);// 业务流水号
        basicWwData.setSqjly("0"); //申请渠道来源代码，0是网微业务受理系统
        // Source channel defaults to "0", and records flagged sfyhzl = "1" are reported as "5"
        // instead.
        if (StringUtils.equals(sqxx.getSfyhzl(), "1")) basicWwData.setSqjly("5"); //5 证明盖章

        // The flag is inverted on output: "0" becomes "1", and any other value, including null or
        // blank, becomes "0".
        if (StringUtils.equals(sqxx.getSfzh(), "0")) {
            basicWwData.setSfzh("1");
        } else {
            basicWwData.setSfzh("0");
        }
        basicWwData.setSfpl("1"); // 是否批量
        basicWwData.setSfyb(""); //是否预办，无值
        basicWwData.setLchj("0"); //流程环节1网办，0不网办
        // Uses the comma-joined address list built in getBasicSjData, so it may hold several
        // addresses or "" when no logistics rows exist.
        basicWwData.setWd(basicSjData.getLzdz()); // 取 basicSjData 的领证地址
        basicWwData.setFjstrategy(1); // 是否需上传附件，固定给1.
        // Translates the right type through the prefixed "QLLX" table. Without a match, the
        // original right type fields stay unset and become "" after nullToEmpty.
        GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QLLX", sqxx.getQllx(), "");

        if (qllxGxYyZdDz != null) {
            basicWwData.setYqllx(qllxGxYyZdDz.getSjdm());
            basicWwData.setYqllxmc(qllxGxYyZdDz.getSjmc());
        }

        return basicWwData;
    }

    /**
     * Collects applicants from every record in the batch, keeping only parties whose type is "1"
     * or "2". Each kept party is translated in place and then mapped through a Dozer XML file into
     * request rows, so applicants shared by several records appear once per record.
     */
    private List<RequestPushTzDjTspldycjBasicSqrData> getBasicSqrDatas(String tableDz, List<Sqxx> sqxxList) {
        List<RequestPushTzDjTspldycjBasicSqrData> basicSqrDatas = new ArrayList<>();
        for (Sqxx sqxx : sqxxList) {
            List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                //待推送报文所需的申请人集合
                List<Qlr> qlrywrList = new ArrayList();
                for (Qlr qlr : qlrList) {
                    // The type filter must run before changeGxYyQlr, because translation rewrites
                    // the type code. For example, "2" becomes "4" when no "RYZL" mapping exists.
                    if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) continue;
                    // sfdy "0" turns on the default type renumbering inside changeGxYyQlr when the
                    // dictionary has no entry.
                    changeGxYyQlr(qlr, tableDz, "0", sqxx.getSqdjlx());
                    qlrywrList.add(qlr);
                }
                basicSqrDatas.addAll(dozerUtils.CopyClassAToClassBListByXml(qlrywrList, RequestPushTzDjTspldycjBasicSqrData.class, "tzdjtycj/PushTzDjTyPlDycjSqrxxDozer.xml"));
            }
        }
        // Phone numbers that are blank after mapping are forced to "", so the field is never null
        // in the request.
        for (RequestPushTzDjTspldycjBasicSqrData djTspldycjBasicSqrData : basicSqrDatas) {
            if (StringUtils.isBlank(djTspldycjBasicSqrData.getSqrdhhm())) {
                djTspldycjBasicSqrData.setSqrdhhm("");
            }
        }

        return basicSqrDatas;
    }

    // 封装 basicFjxxDatas
    private List<RequestPushTzDjTspldyBasicFjxxData> getBasicFjxxDatas(String slbh, String tableDz) {
        List<RequestPushTzDjTspldyBasicFjxxData> basicFjxxDatas = new ArrayList<>();
        List<RequestPushTzDjTycjFjxxData> fjxxLsit = pushTzDjZtTyService.zhInitSqxxDataEntity("", slbh, tableDz);
        if (CollectionUtils.isNotEmpty(fjxxLsit)) {
            for (RequestPushTzDjTycjFjxxData fjxxData : fjxxLsit) {
                RequestPushTzDjTspldyBasicFjxxData basicFjxxData = new RequestPushTzDjTspldyBasicFjxxData();
                basicFjxxData.setWjjmc(fjxxData.getWjjmc());
                basicFjxxData.setWjmc(fjxxData.getWjmc());
                basicFjxxData.setFj(fjxxData.getFj());
                basicFjxxData.setSxh(fjxxData.getSxh());
                basicFjxxData.setWjlx(fjxxData.getWjlx());
                basicFjxxData.setFilename(fjxxData.getWjmc());
                basicFjxxData.setBucketname("ztland");
                basicFjxxDatas.add(basicFjxxData);
            }
        }
        return basicFjxxDatas;
    }

    // 封装 requestPushTzDjTspldycjBasicSjData
    private RequestPushTzDjTspldycjBasicSjData getBasicSjData(String slbh, Sqxx sqxx) {
        RequestPushTzDjTspldycjBasicSjData basicSjData = new RequestPushTzDjTspldycjBasicSjData();
        // The sub-type ID is taken from getYwxl and the sub-type name from getYwxlmc, and each
        // defaults to "" when blank.
        if (StringUtils.isNotBlank(sqxx.getYwxl())) {
            basicSjData.setYwxlid(sqxx.getYwxl());
        } else {
            basicSjData.setYwxlid("");
        }
        if (StringUtils.isNotBlank(sqxx.getYwxlmc())) {
            basicSjData.setYwxl(sqxx.getYwxlmc());
        } else {
            basicSjData.setYwxl("");
        }

        basicSjData.setBdcdyh(sqxx.getBdcdyh());
        basicSjData.setZl(sqxx.getZl());

        List<String> tzr = new ArrayList<>();
        List<String> tzrdh = new ArrayList<>();
        List<String> lzdz = new ArrayList<>();
        List<String> tzrzjhm = new ArrayList<>();
        List<String> tzrzjzl = new ArrayList<>();
        List<String> tzrzjzlMc = new ArrayList<>();

        Map rcMap = new HashMap();
        rcMap.put("slbh", slbh);
        // Logistics rows are queried by acceptance number only, so they cover the whole batch
        // rather than just the first record.
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);

        if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
            for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                // A recipient is counted when any of its name, phone or address is non-blank. Each
                // list deduplicates on its own, so positions need not line up: two rows with name
                // A and phones p1 and p2 give names "A" and phones "p1,p2". Null values can also
                // be added, and StringUtils.join writes them as empty text.
                if (StringUtils.isNotBlank(sqxxWlxx.getSjrmc()) || StringUtils.isNotBlank(sqxxWlxx.getSjrlxdh()) || StringUtils.isNotBlank(sqxxWlxx.getSjrxxdz())) {
                    if (!tzr.contains(sqxxWlxx.getSjrmc())) {
                        tzr.add(sqxxWlxx.getSjrmc());
                    }
                    if (!tzrdh.contains(sqxxWlxx.getSjrlxdh())) {
                        tzrdh.add(sqxxWlxx.getSjrlxdh());
                    }
                    if (!lzdz.contains(sqxxWlxx.getSjrxxdz())) {
                        lzdz.add(sqxxWlxx.getSjrxxdz());
                    }
                }
                // A collector contributes the same three values plus its ID number and ID type,
                // which recipients do not have.
                if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) || StringUtils.isNotBlank(sqxxWlxx.getLzrlxdh()) || StringUtils.isNotBlank(sqxxWlxx.getLzxxdz())) {
                    if (!tzr.contains(sqxxWlxx.getLzrmc())) {
                        tzr.add(sqxxWlxx.getLzrmc());
                    }
                    if (!tzrdh.contains(sqxxWlxx.getLzrlxdh())) {
                        tzrdh.add(sqxxWlxx.getLzrlxdh());
                    }
                    if (!lzdz.contains(sqxxWlxx.getLzxxdz())) {
                        lzdz.add(sqxxWlxx.getLzxxdz());
                    }
                    if (!tzrzjhm.contains(sqxxWlxx.getLzrzjh())) {
                        tzrzjhm.add(sqxxWlxx.getLzrzjh());
                    }
                    // The type name is looked up only when a new type code is added, so the name
                    // list stays parallel to the type list.
                    if (!tzrzjzl.contains(sqxxWlxx.getLzrzjzl())) {
                        tzrzjzl.add(sqxxWlxx.getLzrzjzl());
                        String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxWlxx.getLzrzjzl());
                        tzrzjzlMc.add(lzrzjzlMc);
                    }
                }
            }
        }
        // Empty lists join to "", so a batch with no logistics rows sends blank contact fields.
        basicSjData.setTzrxm(StringUtils.join(tzr,","));
        basicSjData.setTzrlxdh(StringUtils.join(tzrdh,","));
        basicSjData.setLzdz(StringUtils.join(lzdz,","));
        // The address name field carries the same joined text as the address field.
        basicSjData.setLzdzmc(StringUtils.join(lzdz,","));
        basicSjData.setTzrzjhm(StringUtils.join(tzrzjhm,","));
        basicSjData.setTzrzjlx(StringUtils.join(tzrzjzl,","));
        basicSjData.setTzrzjlxmc(StringUtils.join(tzrzjzlMc,","));

        return basicSjData;
    }


    //封装--basicSfxxDatas
    public List<RequestPushTzDjTspldyBasicSfxxData> getBasicSfxxDatas(String tableDz, String slbh,String jfzt) {
        List<RequestPushTzDjTspldyBasicSfxxData> basicSfxxDatas = new ArrayList<>();
        List<RequestPushTzDjTycjSfxxData> qlrSfxxList = pushTzDjZtTyService.assembleSfxx(slbh,jfzt, tableDz,"3");

        if (CollectionUtils.isNotEmpty(qlrSfxxList)) {
            basicSfxxDatas = dozerUtils.CopyClassAToClassBListByXml(qlrSfxxList, RequestPushTzDjTspldyBasicSfxxData.class, "tzdjtycj/PushTzDjTyPlDycjSfxxDozer.xml");
        }

        return basicSfxxDatas;
    }

    /**
     * Builds one batch entry per record, in list order. Along the way it sums the building area of
     * every record and, through the shared summary object, passes on the guarantee scope of the
     * last mortgage detail row it sees.
     */
    private List<RequestPushTzDjTspldycjBatchBasicData> getBatchBasicDatas(String tableDz, String slbh, List<Sqxx> sqxxList, RequestPushTzDjTspldycjBasicSqxxData tzDjTspldycjBasicSqxxData, JkglModel jkglModel) {
        List<RequestPushTzDjTspldycjBatchBasicData> batchBasicDatas = new ArrayList<>();
        // Running total of building area across records, starting at zero. It is written to the
        // summary only after the loop.
        BigDecimal fwdyzmj = new BigDecimal("0");
        for (Sqxx sqxx : sqxxList) {


            RequestPushTzDjTspldycjBatchBasicData batchBasicData = new RequestPushTzDjTspldycjBatchBasicData();
            RequestPushTzDjTspldycjBatchBasicData.BasicSqxxData basicSqxxData = new RequestPushTzDjTspldycjBatchBasicData.BasicSqxxData();

            // The amount is converted to ten-thousands and trailing zeros are dropped, so 1500000
            // gives "150" and 123456 gives "12.3456". toPlainString avoids exponent notation such
            // as "1.5E+2". The value passes through double first.
            if (sqxx.getBdbzzqse() != null) {
                //金额换算为万元
                basicSqxxData.setBdbzqse((BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue())).divide(new BigDecimal("10000")).stripTrailingZeros().toPlainString());
            }
            // The batch entry takes sjdm and sjmc from the "DYFS" dictionary, while
            // getBasicSqxxData takes dm and mc for the same lookup.
            GxYyZdDz dyfsZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DYFS", sqxx.getDyfs(), "");


            if (dyfsZdDz != null) {
                basicSqxxData.setDyfs(dyfsZdDz.getSjdm());
                basicSqxxData.setDyfsmc(dyfsZdDz.getSjmc());
            }
            // Both scope fields start from the record's mortgage scope. dbfw can later be replaced
            // by a mortgage detail row.
            basicSqxxData.setDbfw(sqxx.getDyfw());
            basicSqxxData.setDyfw(sqxx.getDyfw());

            //主债权履行期限起止时间
            if (sqxx.getZwlxqxksrq() != null) {
                basicSqxxData.setZwlxqssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATETIME_FORMAT));
            }
            if (sqxx.getZwlxqxjsrq() != null) {
                basicSqxxData.setZwlxjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATETIME_FORMAT));
            }

            //抵押合同签订日期补全时分秒
            if (StringUtils.isNotBlank(sqxx.getHtqdrq())) {
                // The check only looks for the exact text "00:00:00", and it writes the padded
                // value back into the record. A date-only value gains " 00:00:00", while a value
                // with any other time part would gain a second time part.
                if (!sqxx.getHtqdrq().contains("00:00:00")) {
                    sqxx.setHtqdrq(sqxx.getHtqdrq() + " " + "00:00:00");
                }
                basicSqxxData.setDyhtqdrq(sqxx.getHtqdrq());
            }


            basicSqxxData.setFwdm(sqxx.getBdcdybh());
            basicSqxxData.setBdcdyh(sqxx.getBdcdyh());
            basicSqxxData.setZl(sqxx.getZl());

            // Defaults to the record's project ID. A mortgage detail row with a non-blank yxmid
            // replaces it.
            basicSqxxData.setYywh(sqxx.getXmid());

            // Makes one remote certificate query per record using its certificate number. Only the
            // first hit's ID is used, and with no hit qlbid stays unset.
            Map<String, String> requestCqzs = new HashMap<>();
            requestCqzs.put("CQZH", sqxx.getFczh());
            List<ResponseTzCqzsDataEntity> tzCqzsDatas = queryGnService.getCqzs(requestCqzs, jkglModel);
            logger.info("CQZH:{},tzCqxxListByCqzs:{}", sqxx.getFczh(), JSONObject.toJSONString(tzCqzsDatas));
            if (CollectionUtils.isNotEmpty(tzCqzsDatas)) {
                basicSqxxData.setQlbid(tzCqzsDatas.get(0).getID());
            }

            Map mapDyxx = new HashMap();
            mapDyxx.put("slbh",slbh);
            mapDyxx.put("sqid",sqxx.getSqid());
            // Mortgage detail rows are matched on both acceptance number and application ID. Each
            // row overwrites the values before it, so the last row's non-blank values win, and the
            // overrides are also written back into the Sqxx record.
            List<GxYySqxxDyxx> sqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(mapDyxx);
            if(CollectionUtils.isNotEmpty(sqxxDyxxList)){
                for(GxYySqxxDyxx gxYySqxxDyxx : sqxxDyxxList){


                    if(StringUtils.isNotBlank(gxYySqxxDyxx.getDbfw())){
                        basicSqxxData.setDbfw(gxYySqxxDyxx.getDbfw());
                        // Writes into the shared summary as well, so after the loop the summary
                        // holds the guarantee scope of the last record that had one.
                        tzDjTspldycjBasicSqxxData.setDbfw(gxYySqxxDyxx.getDbfw());
                    }
                    if(StringUtils.isNotBlank(gxYySqxxDyxx.getDyjssj())){
                        // Parsing and then reformatting makes the output use DATETIME_FORMAT
                        // whatever form the detail row stored.
                        sqxx.setZwlxqxjsrq(DateUtils.parse(gxYySqxxDyxx.getDyjssj()));
                        basicSqxxData.setZwlxjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATETIME_FORMAT));
                    }
                    if(StringUtils.isNotBlank(gxYySqxxDyxx.getDykssj())){
                        sqxx.setZwlxqxksrq(DateUtils.parse(gxYySqxxDyxx.getDykssj()));
                        basicSqxxData.setZwlxqssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATETIME_FORMAT));
                    }
                    if(StringUtils.isNotBlank(gxYySqxxDyxx.getDyhtqdrq())){
                        if (!gxYySqxxDyxx.getDyhtqdrq().contains("00:00:00")) {
                            sqxx.setHtqdrq(gxYySqxxDyxx.getDyhtqdrq() + " " + "00:00:00");
                        } else {
                            sqxx.setHtqdrq(gxYySqxxDyxx.getDyhtqdrq());
                        }
                        basicSqxxData.setDyhtqdrq(sqxx.getHtqdrq());
                    }

                    // The transfer flag is copied as is, and sfczyd is "Y" only for "1"; null or
                    // any other value gives "N".
                    basicSqxxData.setSfxzzr(gxYySqxxDyxx.getSfjzdyqjdywzrdm());
                    if(StringUtils.equals(gxYySqxxDyxx.getSfjzdyqjdywzrdm(),"1")){
                        basicSqxxData.setSfczyd("Y");
                    }else{
                        basicSqxxData.setSfczyd("N");
                    }
                    // Only the mode code is refreshed from the detail row. The mode name set
                    // earlier from the record's own mode stays as it was.
                    if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyfsdm())) {
                        sqxx.setDyfs(gxYySqxxDyxx.getDyfsdm()); //不动产抵押方式
                        GxYyZdDz dyfsGxYyZdDzDy = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DYFS", sqxx.getDyfs(), "");
                        if(dyfsGxYyZdDzDy != null){
                            basicSqxxData.setDyfs(dyfsGxYyZdDzDy.getSjdm());
                        }

                    }
                    if(gxYySqxxDyxx.getDyje() != null){
                        sqxx.setBdbzzqse(gxYySqxxDyxx.getDyje());
                        basicSqxxData.setBdbzqse((BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue())).divide(new BigDecimal("10000")).stripTrailingZeros().toPlainString());

                    }
                    if(StringUtils.isNotBlank(gxYySqxxDyxx.getYxmid())) basicSqxxData.setYywh(gxYySqxxDyxx.getYxmid());
                }

            }
            // Adds the building area of each record that has one, skipping blank values and the
            // literal text "null". Any other value that does not parse as a decimal makes new
            // BigDecimal throw NumberFormatException, which ends the whole build.
            GxYySqxxFwxx fwxx = gxYySqxxFwxxService.queryFwxxBySqid(sqxx.getSqid());
            if(Objects.nonNull(fwxx) && StringUtils.isNotBlank(fwxx.getJzmj()) && !StringUtils.equals("null",fwxx.getJzmj())){
                fwdyzmj = fwdyzmj.add(new BigDecimal(fwxx.getJzmj()));
            }



            batchBasicData.setBasicSqxxData(basicSqxxData);
            batchBasicDatas.add(batchBasicData);
        }
        // Written after all records, so two records of 89.5 and 120.25 give "209.75", and a batch
        // with no areas gives "0".
        tzDjTspldycjBasicSqxxData.setFwdyzmj(fwdyzmj.toString());
        return batchBasicDatas;
    }

    /**
     * Builds the mortgage summary from the first record only. It layers mortgage detail rows over
     * the record's own fields and writes the overrides back into that Sqxx, which later builders
     * also read.
     */
    private RequestPushTzDjTspldycjBasicSqxxData getBasicSqxxData(String tableDz, String slbh, Sqxx sqxx,JkglModel jkglModel) {
        RequestPushTzDjTspldycjBasicSqxxData basicSqxxData = new RequestPushTzDjTspldycjBasicSqxxData();

        //金额换算为万元
        if (sqxx.getBdbzzqse() != null) {
            // Uses the same ten-thousands conversion as the batch entries, so 2000000 gives "200".
            basicSqxxData.setBdbzqse((BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue())).divide(new BigDecimal("10000")).stripTrailingZeros().toPlainString());
        }


        // Looked up only when the mode is non-blank. The summary takes dm and mc from the entry,
        // unlike the batch entries.
        if(StringUtils.isNotBlank((sqxx.getDyfs()))){
            GxYyZdDz dyfsZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DYFS", sqxx.getDyfs(), "");
            if (dyfsZdDz != null) {
                basicSqxxData.setDyfs(dyfsZdDz.getDm());
                basicSqxxData.setDyfsmc(dyfsZdDz.getMc());
            }
        }

        //主债权履行期限起止时间
        if (sqxx.getZwlxqxksrq() != null) {
            basicSqxxData.setZwlxqssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATETIME_FORMAT));
        }
        if (sqxx.getZwlxqxjsrq() != null) {
            basicSqxxData.setZwlxjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATETIME_FORMAT));
        }

        //抵押合同签订日期补全时分秒
        if (StringUtils.isNotBlank(sqxx.getHtqdrq())) {
            if (!sqxx.getHtqdrq().contains("00:00:00")) {
                sqxx.setHtqdrq(sqxx.getHtqdrq() + " " + "00:00:00");
            }
            basicSqxxData.setDyhtqdrq(sqxx.getHtqdrq());
        }

        // 债务人取权利人类型为4的借款人
        List<String> zwr = new ArrayList<>();
        // Debtors are the parties of the first record with type "4". Their names are comma-joined,
        // and the result is "" when there are none.
        List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
        if(CollectionUtils.isNotEmpty(qlrList)){
            List<Qlr> jkrList = qlrList.stream().filter(qlr -> StringUtils.equals("4",qlr.getQlrlx())).collect(Collectors.toList());
            if(CollectionUtils.isNotEmpty(jkrList)){
                for(Qlr jkr : jkrList){
                    zwr.add(jkr.getQlrmc());
                }
            }
        }
        basicSqxxData.setZwr(StringUtils.join(zwr,","));
        if (StringUtils.isNotBlank(sqxx.getHtqdrq())) {
            if (!sqxx.getHtqdrq().contains("00:00:00")) {
                sqxx.setHtqdrq(sqxx.getHtqdrq() + " " + "00:00:00");
            }
            basicSqxxData.setDyhtqdrq(sqxx.getHtqdrq());
        }
        basicSqxxData.setFwdm(sqxx.getBdcdybh());
        basicSqxxData.setBdcdyh(sqxx.getBdcdyh());
        basicSqxxData.setZl(sqxx.getZl());
        basicSqxxData.setDbfw(sqxx.getDyfw());
        Map<String, String> requestCqzs = new HashMap<>();
        requestCqzs.put("CQZH", sqxx.getFczh());
        // A separate certificate lookup for the first record, done again for it in
        // getBatchBasicDatas; only the first hit's ID is used.
        List<ResponseTzCqzsDataEntity> tzCqzsDatas = queryGnService.getCqzs(requestCqzs, jkglModel);
        logger.info("CQZH:{},tzCqxxListByCqzs:{}", sqxx.getFczh(), JSONObject.toJSONString(tzCqzsDatas));
        if (CollectionUtils.isNotEmpty(tzCqzsDatas)) {
            basicSqxxData.setQlbid(tzCqzsDatas.get(0).getID());
        }
        // Always sent as 1 for the summary.
        basicSqxxData.setSfztfz(1);

        // The entry is found through the sjdm variant of the lookup. Its mc becomes the type name,
        // while the type code field receives a name from the plain "BDCLX" dictionary.
        if(StringUtils.isNotBlank(sqxx.getBdclx())){
            GxYyZdDz bdclxDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz+"BDCLX",sqxx.getBdclx(),"");
            if(null != bdclxDz){
                basicSqxxData.setDybdclxmc(bdclxDz.getMc());//抵押不动产类型名称
                basicSqxxData.setDybdclx(zdService.getRedisUtilsDictMcByDm("BDCLX",sqxx.getBdclx()));//抵押不动产类型
            }
        }

        if (StringUtils.isNotBlank(sqxx.getYwxl())) {
            basicSqxxData.setYwxlid(sqxx.getYwxl());
        } else {
            basicSqxxData.setYwxlid("");
        }
        if (StringUtils.isNotBlank(sqxx.getYwxlmc())) {
            basicSqxxData.setYwxl(sqxx.getYwxlmc());
        } else {
            basicSqxxData.setYwxl("");
        }

        Map mapDyxx = new HashMap();
        mapDyxx.put("slbh",slbh);
        mapDyxx.put("sqid",sqxx.getSqid());
        // Same override rules as in getBatchBasicDatas, except the sub-type fields. For those, a
        // detail row with a blank value resets the output to "", so the last row decides them even
        // when it is empty.
        List<GxYySqxxDyxx> sqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(mapDyxx);
        if(CollectionUtils.isNotEmpty(sqxxDyxxList)){
            for(GxYySqxxDyxx gxYySqxxDyxx : sqxxDyxxList){
                if(StringUtils.isNotBlank(gxYySqxxDyxx.getDyjssj())){
                    sqxx.setZwlxqxjsrq(DateUtils.parse(gxYySqxxDyxx.getDyjssj()));
                    basicSqxxData.setZwlxjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATETIME_FORMAT));
                }
                if(StringUtils.isNotBlank(gxYySqxxDyxx.getDykssj())){
                    sqxx.setZwlxqxksrq(DateUtils.parse(gxYySqxxDyxx.getDykssj()));
                    basicSqxxData.setZwlxqssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATETIME_FORMAT));
                }
                if(StringUtils.isNotBlank(gxYySqxxDyxx.getDyhtqdrq())){
                    if (!gxYySqxxDyxx.getDyhtqdrq().contains("00:00:00")) {
                        sqxx.setHtqdrq(gxYySqxxDyxx.getDyhtqdrq() + " " + "00:00:00");
                    } else {
                        sqxx.setHtqdrq(gxYySqxxDyxx.getDyhtqdrq());
                    }
                    basicSqxxData.setDyhtqdrq(sqxx.getHtqdrq());
                }

                basicSqxxData.setSfxzzr(gxYySqxxDyxx.getSfjzdyqjdywzrdm());
                if(StringUtils.equals(gxYySqxxDyxx.getSfjzdyqjdywzrdm(),"1")){
                    basicSqxxData.setSfczyd("Y");
                }else{
                    basicSqxxData.setSfczyd("N");
                }
                if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyfsdm())) {
                    sqxx.setDyfs(gxYySqxxDyxx.getDyfsdm()); //不动产抵押方式
                    GxYyZdDz dyfsGxYyZdDzDy = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DYFS", sqxx.getDyfs(), "");
                    if(dyfsGxYyZdDzDy != null){
                        basicSqxxData.setDyfs(dyfsGxYyZdDzDy.getSjdm());
                    }
                }
                if(gxYySqxxDyxx.getDyje() != null){
                    sqxx.setBdbzzqse(gxYySqxxDyxx.getDyje());
                    basicSqxxData.setBdbzqse((BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue())).divide(new BigDecimal("10000")).stripTrailingZeros().toPlainString());
                }


                if(StringUtils.isNotBlank(gxYySqxxDyxx.getYwxl())){
                    sqxx.setYwxl(gxYySqxxDyxx.getYwxl());
                    basicSqxxData.setYwxlid(sqxx.getYwxl());
                }else{
                    basicSqxxData.setYwxlid("");
                }
                if(StringUtils.isNotBlank(gxYySqxxDyxx.getYwxlmc())){
                    sqxx.setYwxlmc(gxYySqxxDyxx.getYwxlmc());
                    basicSqxxData.setYwxl(sqxx.getYwxlmc());
                }else{
                    basicSqxxData.setYwxl("");
                }
            }
        }

        //物流信息

        List<String> tzr = new ArrayList<>();
        List<String> lzdz = new ArrayList<>();

        Map rcMap = new HashMap();
        rcMap.put("slbh",slbh);
        // Logistics rows for the whole acceptance number are scanned again, and only the
        // deduplicated, comma-joined address list is written to the summary.
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);
        if(CollectionUtils.isNotEmpty(sqxxWlxxList)){
            for(SqxxWlxx sqxxWlxx : sqxxWlxxList){
                if (StringUtils.isNotBlank(sqxxWlxx.getSjrmc()) || StringUtils.isNotBlank(sqxxWlxx.getSjrlxdh())||StringUtils.isNotBlank(sqxxWlxx.getSjrxxdz())) {
                    if (!tzr.contains(sqxxWlxx.getSjrmc())) {
                        tzr.add(sqxxWlxx.getSjrmc());
                    }
                    if(!lzdz.contains(sqxxWlxx.getSjrxxdz())){
                        lzdz.add(sqxxWlxx.getSjrxxdz());
                    }
                }
                if(StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) || StringUtils.isNotBlank(sqxxWlxx.getLzrlxdh())|| StringUtils.isNotBlank(sqxxWlxx.getLzxxdz())){
                    if(!tzr.contains(sqxxWlxx.getLzrmc())){
                        tzr.add(sqxxWlxx.getLzrmc());
                    }
                    if(!lzdz.contains(sqxxWlxx.getLzxxdz())){
                        lzdz.add(sqxxWlxx.getLzxxdz());
                    }
                }

            }
        }

        basicSqxxData.setLzdz(StringUtils.join(lzdz,","));

        return basicSqxxData;
    }

    /**
     * Translates one party in place. It maps the ID type, the party type, the ownership form and
     * the agent's ID type through the prefixed dictionaries, then decrypts the ID numbers and
     * phones with Constants.AES_KEY. A null party is ignored, and unmatched codes keep their
     * original values.
     */
    private void changeGxYyQlr(Qlr qlr, String tableDz, String sfdy, String sqdjlx) {
        if (qlr != null) {
            GxYyZdDz qlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
            if (qlrsfzjzlGxYyZdDz != null) {
                qlr.setQlrsfzjzl(qlrsfzjzlGxYyZdDz.getSjdm());
                qlr.setQlrsfzjzlMc(qlrsfzjzlGxYyZdDz.getSjmc());
            }
            //人员种类按申请登记类型转换，无对照时按默认规则转换
            GxYyZdDz ryzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "RYZL" + "_" + sqdjlx, qlr.getQlrlx(),
                    "");
            // The table name is the prefix, "RYZL_" and the registration type: prefix "A" with
            // type "B" gives "ARYZL_B". A match replaces the type with its sjdm.
            if (ryzlGxYyZdDz != null) {
                qlr.setQlrlx(ryzlGxYyZdDz.getSjdm());
            } else {
                // Without a match, and only when sfdy is "0", type "1" becomes "3" and "2" becomes
                // "4". Other types are left unchanged.
                if (StringUtils.equals("0", sfdy)) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlr.setQlrlx("3");
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        qlr.setQlrlx("4");
                    }
                }
            }
            // A matched ownership form replaces both code and name; a blank result then falls back
            // to the default just below.
            GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", qlr.getGyfs(), "");
            if (gyfsGxYyZdDz != null) {
                qlr.setGyfs(gyfsGxYyZdDz.getSjdm());
                qlr.setGyfsMc(gyfsGxYyZdDz.getSjmc());
            }
            //为空时给默认值
            if (StringUtils.isBlank(qlr.getGyfs())) {
                qlr.setGyfs("0");
                qlr.setGyfsMc("单独所有");
            }
            //代理人证件类型
            GxYyZdDz dlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getDlrsfzjzl(), "");
            if (dlrsfzjzlGxYyZdDz != null) {
                qlr.setDlrsfzjzl(dlrsfzjzlGxYyZdDz.getSjdm());
                qlr.setDlrsfzjzlMc(dlrsfzjzlGxYyZdDz.getSjmc());
            }
            //解密证件号和联系电话
            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
            // Decryption runs after the dictionary work, so the Dozer copy in getBasicSqrDatas
            // sees plain values. Because the party object is changed in place, decrypting it a
            // second time would act on text that is already plain.
            qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
            qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
            qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
        }
    }
}
