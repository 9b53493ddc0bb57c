/*
 * Builds a second-house or first-house information request for one application from its stored
 * application, house, contract, party and tax records, posts it to a configured HTTPS endpoint and
 * stores part of the reply. ahdkFcjyZlfClfrwjs picks the path from the jyhtlx of the application's
 * type. Each path resolves sqid, converts the records into a request body, and wraps that body
 * with a head from getAhsswjbdcssglxtHeadEntity under a transaction-specific JSON key. getParams
 * then turns the JSON into a single form field for the post. Local codes are translated through
 * dictionary groups prefixed "AHSSW:", with configured fallbacks where a code stays blank. On a
 * reply with rtn_code "200" and a body, the returned sldh and fwuuid are written back by slbh and
 * an attachment upload is triggered; both push methods return a map with code and rtnMsg.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj.RequestDkClfxxcjBodyEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj.RequestDkClfxxcjBodyJtcylbEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj.RequestDkClfxxcjBodyTdcrjEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj.RequestDkClfxxcjBodyTdcrjTdcrjfylbEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj.RequestDkClfxxcjBodyXxlbEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj.ResponseDkClfxxcjEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkSpfxxcj.RequestDkSpfxxcjBodyEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkSpfxxcj.RequestDkSpfxxcjBodyJtcylbEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkSpfxxcj.RequestDkSpfxxcjBodyXxlbEntity;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.RequestExpand;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.RequestHead;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryAhDkXxcjService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service whose only fields are the logger and injected services, so each call builds its
 * own maps, head and body; the conversion methods do change the entity objects they load while
 * reading them.
 */
@Service
public class QueryAhDkXxcjServiceImpl implements QueryAhDkXxcjService {

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryAhDkXxcjServiceImpl.class);
    /**
     * Resolves sqid from slbh, loads the application rows and agent data, and after a successful
     * push stores the reply's sldh and fwuuid against slbh.
     */
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ZdService zdService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    QlrService qlrService;
    /**
     * Used only after a successful push, to upload attachments for slbh under the fwuuid the
     * remote side returned.
     */
    @Autowired
    QuerySwxtService querySwxtService;

    /**
     * Pushes the second-house request for one application. It returns code "0000" on success and
     * "200742" otherwise. rtnMsg holds the reply's rtn_msg whenever the reply has a head, else the
     * default failure text. On success resultBody holds the reply body. A non-blank sqid is used
     * as given; slbh only locates sqid when sqid is blank, and after success it is the key for the
     * write-back.
     */
    @Override
    public Map ahdkFcjyClfrwjs(String slbh, String sqid, String qydm) {
        // When sqid is blank the slbh lookup must return a record, because its sqid is read
        // without a null check; if both are blank, the blank sqid is passed on as it is.
        if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            sqid = zySqxx.getSqid();
        }
        Map resultMap = new HashMap<>();
        // These defaults describe failure. A missing record, a blank URL or an unparsable reply
        // all end with code "200742" and this message, because rtnMsg changes only once a reply
        // head is parsed.
        String code = "200742";
        String rtnMsg = "推送税务失败";
        String resultStr = null;
        // Null when the application, house, contract or party records are missing; then no request
        // is sent and resultStr stays null for the JSON check below.
        RequestDkClfxxcjBodyEntity requestDkClfxxcjBodyEntity = convertFromSqxxModel(sqid);
        if (requestDkClfxxcjBodyEntity != null) {
            // The head carries this transaction id, the expand credentials and a fresh tran_seq;
            // qydm selects region-specific credentials only when all of them are configured for
            // it.
            RequestHead head = getAhsswjbdcssglxtHeadEntity("TAX.INTEGRATE.JY.SECONDHOUSEINFO", qydm);
            // The token defaults to swxt.token and is replaced by swxt.token.<qydm> when that key
            // is non-blank, e.g. qydm "A1" reads swxt.token.A1; it travels as the X-PLAT-TOKEN
            // HTTP header, apart from the head's credentials.
            String token = AppConfig.getProperty("swxt.token");
            if(StringUtils.isNotBlank(qydm) && StringUtils.isNotBlank(AppConfig.getProperty("swxt.token."+qydm))){
                token = AppConfig.getProperty("swxt.token."+qydm);
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("X-PLAT-TOKEN", token);
            // The nesting yields
            // {"secondHouseInfoCollectByIntegrated":{"request":{"head":…,"body":…}}}, which
            // fastjson serializes in one pass into the text that is posted.
            Map requestDksysMap = new HashMap<>();
            Map secondHouseInfoCollectByIntegratedMap = new HashMap<>();
            Map requestMap = new HashMap<>();
            requestMap.put("head", head);
            requestMap.put("body", requestDkClfxxcjBodyEntity);
            secondHouseInfoCollectByIntegratedMap.put("request", requestMap);
            requestDksysMap.put("secondHouseInfoCollectByIntegrated", secondHouseInfoCollectByIntegratedMap);
            String jsonStr = JSON.toJSONString(requestDksysMap);
            String queryUrl = AppConfig.getProperty("swxt.secondhouseinfo.url");
            // The JSON goes out as one form field named "params"; with these one-element arrays
            // getParams returns a one-item list.
            Object[] params = new Object[]{
                    "params"
            };
            Object[] values = new Object[]{
                    jsonStr
            };
            // A blank URL skips the call, leaving resultStr null and producing the failure result.
            if (StringUtils.isNoneBlank(queryUrl)) {
                // uuid only ties this call's URL and result log lines together.
                String uuid = PublicUtil.hex32();
                List<NameValuePair> paramsList = getParams(params, values);
                // the request head carries the expand password, so the payload is not logged
                LOGGER.info("{}:dkSecondHouseInfo.url:{}", uuid, queryUrl);

                // When whole.test.data is exactly "true", a canned success reply stands in for the
                // HTTP call; any other value, including unset, posts to the real endpoint. The two
                // checks are complementary, so exactly one of them assigns resultStr.
                String wholeTestData = AppConfig.getProperty("whole.test.data");
                if(StringUtils.equals("true",wholeTestData)){
                    resultStr = "{\"result\":{\"head\":{\"channel_id\":\"AH.TAX.BDCJY.XX\",\"tran_id\":\"TAX.INTEGRATE.JY.SECONDHOUSEINFO\",\"tran_date\":\"20191227\",\"tran_seq\":\"9A5A1B5B65994B4A97A9FDA52659B358\",\"rtn_code\":\"200\",\"rtn_msg\":\"存量房信息采集保存成功！\"},\"body\":{\"fwuuid\":\"d889bb7237594c3386fb28bcdd0fd245\",\"BDCDYH\":\"3416000151911220053768\",\"htbh\":\"FWR40405333033\",\"sldh\":\"FWR40405333033\"}}}";
                }

                if(!StringUtils.equals("true",wholeTestData)) {
                    // httpsPost sends the token header and the form pair; the reply text is parsed
                    // below.
                    resultStr = HttpUtils.httpsPost(queryUrl, headers, paramsList);
                }
                LOGGER.info("{}:dkSecondHouseInfo.result:{}", uuid, resultStr);
            }
        }

        // Only a JSON reply is parsed; anything else, including null when nothing was sent, takes
        // the failure branch.
        if(PublicUtil.isJson(resultStr)){
            ResponseDkClfxxcjEntity responseDkClfxxcjEntity = PublicUtil.getBeanByJsonObj(resultStr, ResponseDkClfxxcjEntity.class);
            boolean yzFhsj = false;
            // rtnMsg takes rtn_msg whenever a head is present, even when the call failed, so
            // callers see the remote message. Success needs both a non-null body and rtn_code
            // exactly "200": a body with another code, or code "200" without a body, both fail.
            if(responseDkClfxxcjEntity != null && responseDkClfxxcjEntity.getResult() != null && responseDkClfxxcjEntity.getResult().getHead() != null){
                rtnMsg = responseDkClfxxcjEntity.getResult().getHead().getRtn_msg();
                if(responseDkClfxxcjEntity.getResult().getBody() != null && StringUtils.equals("200", responseDkClfxxcjEntity.getResult().getHead().getRtn_code())){
                    yzFhsj = true;
                }
            }
            // yzFhsj is a primitive boolean, so Boolean.TRUE.equals only autoboxes it and tests
            // for true.
            if(Boolean.TRUE.equals(yzFhsj)){
                code = "0000";
                resultMap.put("resultBody",responseDkClfxxcjEntity.getResult().getBody());
                // The write-back is keyed by the slbh argument, not by the record found through
                // sqid. It stores the reply's sldh as jyid together with fwuuid, and it runs
                // before uploadDkfj, which receives the same fwuuid.
                Map updateGxYySqxxMap = new HashMap(4);
                updateGxYySqxxMap.put("slbh",slbh);
                updateGxYySqxxMap.put("jyid",responseDkClfxxcjEntity.getResult().getBody().getSldh());
                updateGxYySqxxMap.put("fwuuid",responseDkClfxxcjEntity.getResult().getBody().getFwuuid());
                sqxxService.updateGxYySqxxSwBySlbh(updateGxYySqxxMap);
                querySwxtService.uploadDkfj(slbh,responseDkClfxxcjEntity.getResult().getBody().getFwuuid());
            }else{
                // Both failure branches set the same code; they differ only in whether the reply
                // was JSON at all.
                code = "200742";
                LOGGER.error("存量房信息采集接口失败,paramsMap:{},resultStr:{}", sqid, resultStr);
            }
        }else{
            code = "200742";
            LOGGER.error("存量房信息采集接口失败,paramsMap:{},resultStr:{}", sqid, resultStr);
        }

        resultMap.put("code", code);
        resultMap.put("rtnMsg", rtnMsg);
        return resultMap;
    }

    /**
     * Builds the second-house body from the records stored for sqid, or returns null when the
     * application, house, contract or party list is missing. Tax rows are optional and only refine
     * the street code and the land-fee block. While reading, it changes the loaded house entity
     * (structure code and name), the Sqxx (region name) and each Qlr (main-owner flag).
     */
    private RequestDkClfxxcjBodyEntity convertFromSqxxModel(String sqid) {
        Map querySqxxMap = new HashMap();
        querySqxxMap.put("sqid", sqid);
        // Several rows may match; only the first is used, and its own slbh and sqid drive every
        // later lookup.
        List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
        if (CollectionUtils.isEmpty(sqxxList)) {
            return null;
        }

        Sqxx sqxx = sqxxList.get(0);

        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("slbh",sqxx.getSlbh());
        paramsMap.put("sqid",sqxx.getSqid());
        // Tax rows are fetched before the required-data check and may be empty; only the first row
        // is ever read.
        List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(paramsMap);

        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxx.getSqid());
        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        // All three sources are mandatory: without a house, a contract and at least one party no
        // body is built.
        if (gxYyFwXx == null || gxYyHtxx == null || CollectionUtils.isEmpty(qlrList)) {
            LOGGER.error("RequestDkClfxxcjBodyEntity,convertFromSqxxModel,gx_yy_sqxx_sw,gx_yy_fwxx,gx_yy_sqxx_htxx表没有数据:sqid:{}", sqid);
            return null;
        }
        // Prefix of the dictionary groups that map local codes to target codes, e.g. "AHSSW:" +
        // "XZQH".
        String tableDz = "AHSSW:";
        RequestDkClfxxcjBodyEntity dkClfxxcjBodyEntity = new RequestDkClfxxcjBodyEntity();
        dkClfxxcjBodyEntity.setBdcqzh(sqxx.getFczh());
        dkClfxxcjBodyEntity.setBdcdyh(sqxx.getBdcdyh());
        // The merge fields are always sent as empty strings.
        dkClfxxcjBodyEntity.setMergeid("");
        dkClfxxcjBodyEntity.setMergezs("");
        // The region code and name start from the house record and are replaced together when the
        // AHSSW:XZQH dictionary maps the code.
        dkClfxxcjBodyEntity.setXzqh_dm(gxYyFwXx.getXzqhdm());//行政区划代码
        dkClfxxcjBodyEntity.setXzqh_mc(gxYyFwXx.getXzqhmc());//行政区划名称
        GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"XZQH", gxYyFwXx.getXzqhdm(), "");
        if(xzqhGxYyZdDz!=null){
            dkClfxxcjBodyEntity.setXzqh_dm(xzqhGxYyZdDz.getSjdm());
            dkClfxxcjBodyEntity.setXzqh_mc(xzqhGxYyZdDz.getSjmc());
        }
        // Fallback only when no region code survived. The setting "gx_yy_sqxx.bdcdyh_6" takes the
        // first six characters of a bdcdyh longer than six, e.g. "123456789012" gives "123456",
        // and "gx_yy_sqxx.qydm" uses the application's qydm. Any other setting leaves the code
        // blank, and neither fallback fills the name.
        if(StringUtils.isBlank(dkClfxxcjBodyEntity.getXzqh_dm())){
            String xzqhdmYz = AppConfig.getProperty("ahdk.fcjy.savebdcjysqxx.xzqhdm");
            if(StringUtils.equals("gx_yy_sqxx.bdcdyh_6",xzqhdmYz) && StringUtils.isNotBlank(sqxx.getBdcdyh()) && sqxx.getBdcdyh().length()>6){
                dkClfxxcjBodyEntity.setXzqh_dm(sqxx.getBdcdyh().substring(0,6));
            }else if(StringUtils.equals("gx_yy_sqxx.qydm",xzqhdmYz)){
                dkClfxxcjBodyEntity.setXzqh_dm(sqxx.getQydm());//行政区划代码
            }
        }
        // Up to three sources set the street code in turn, each overriding the last: the JDXZ
        // mapping of the house's region code, then the first tax row's jdxzdm, then the house's
        // szxzjd. The config fallback below applies only if all three leave it blank.
        if(gxYyFwXx != null){
            GxYyZdDz jdxzGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"JDXZ", gxYyFwXx.getXzqhdm(), "");
            if(jdxzGxYyZdDz != null){
                dkClfxxcjBodyEntity.setJdxz_dm(jdxzGxYyZdDz.getSjdm()); //街道乡镇代码
                dkClfxxcjBodyEntity.setJdxz_mc(jdxzGxYyZdDz.getSjmc()); //街道乡镇名称
            }
        }
        if(CollectionUtils.isNotEmpty(taxationEntities)){
            // A tax-row code with no dictionary match is sent raw, and jdxz_mc keeps whatever the
            // previous step set.
            GxYyZdDz jdxzGxYyZdDz= zdService.getRedisGxYyZdDzByDmMc(tableDz+"JDXZ",taxationEntities.get(0).getJdxzdm(), "");
            if(jdxzGxYyZdDz!=null){
                dkClfxxcjBodyEntity.setJdxz_dm(jdxzGxYyZdDz.getSjdm()); //街道乡镇代码
                dkClfxxcjBodyEntity.setJdxz_mc(jdxzGxYyZdDz.getSjmc()); //街道乡镇名称
            }else{
                dkClfxxcjBodyEntity.setJdxz_dm(taxationEntities.get(0).getJdxzdm()); //街道乡镇代码
            }
        }
        dkClfxxcjBodyEntity.setXqmc(gxYyFwXx.getXqmc());//小区名称
        dkClfxxcjBodyEntity.setXqbm("");//小区代码
        dkClfxxcjBodyEntity.setFwwzdz(sqxx.getZl()); //房屋坐落地址
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))){
            dkClfxxcjBodyEntity.setJzmj(String.valueOf(sqxx.getMj())); //房屋建筑面积
        }

        // The XZJD mapping wins. Without it, a non-blank raw szxzjd is sent with its stored name;
        // otherwise the earlier values stay.
        GxYyZdDz xzjdGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"XZJD", gxYyFwXx.getSzxzjd(), "");
        if (xzjdGxYyZdDz != null) {
            dkClfxxcjBodyEntity.setJdxz_dm(xzjdGxYyZdDz.getSjdm());
            dkClfxxcjBodyEntity.setJdxz_mc(xzjdGxYyZdDz.getSjmc());
        }else if (StringUtils.isNotBlank(gxYyFwXx.getSzxzjd())) {
            dkClfxxcjBodyEntity.setJdxz_dm(gxYyFwXx.getSzxzjd());//所在乡镇街道
            dkClfxxcjBodyEntity.setJdxz_mc(gxYyFwXx.getSzxzjdMc());//所在乡镇街道名称
        }
        // The setting "gx_yy_sqxx.bdcdyh_9" takes the first nine characters of a bdcdyh longer
        // than nine, e.g. "1234567890AB" gives "123456789"; only the code is filled, not the name.
        if(StringUtils.isBlank(dkClfxxcjBodyEntity.getJdxz_dm())){
            String xzjddmYz = AppConfig.getProperty("ahdk.fcjy.savebdcjysqxx.jdxzdm");
            if(StringUtils.equals("gx_yy_sqxx.bdcdyh_9",xzjddmYz) && StringUtils.isNotBlank(sqxx.getBdcdyh()) && sqxx.getBdcdyh().length()>9){
                dkClfxxcjBodyEntity.setJdxz_dm(sqxx.getBdcdyh().substring(0,9));
            }
        }

        dkClfxxcjBodyEntity.setTnmj(gxYyFwXx.getSctnmj());//套内面积
        dkClfxxcjBodyEntity.setZlc(gxYyFwXx.getFwzcs());//总楼层
        dkClfxxcjBodyEntity.setSzlc(gxYyFwXx.getFwszc());//所在楼层
        dkClfxxcjBodyEntity.setFwzh(gxYyFwXx.getFwzh());//幢号
        dkClfxxcjBodyEntity.setDyh(gxYyFwXx.getFwdyh());//单元号
        dkClfxxcjBodyEntity.setFjh(gxYyFwXx.getFjh());//房间号

        //建筑结构
        GxYyZdDz fwjgGxYyZdDz =  zdService.getRedisGxYyZdDzByDmMc(tableDz+"FWJG",gxYyFwXx.getFwjg(),"");
        // The mapped structure code and name overwrite the loaded house entity itself before being
        // copied, so later readers of that object see the mapped values; without a mapping the
        // local values pass through.
        if(fwjgGxYyZdDz!=null){
            gxYyFwXx.setFwjg(fwjgGxYyZdDz.getSjdm());
            gxYyFwXx.setFwjgmc(fwjgGxYyZdDz.getSjmc());
        }
        dkClfxxcjBodyEntity.setJzjglx_dm(gxYyFwXx.getFwjg());
        dkClfxxcjBodyEntity.setJzjglx_mc(gxYyFwXx.getFwjgmc());

        dkClfxxcjBodyEntity.setCqsynx("");//产权剩余年限
        dkClfxxcjBodyEntity.setJznd(gxYyFwXx.getJznf());//建筑年代
        dkClfxxcjBodyEntity.setJyrq(gxYyHtxx.getBarq());//交易日期

        // bdc_fwyt first takes the stored usage name. A non-blank usage code then replaces both
        // fwyt and bdc_fwyt with the FWYT dictionary name for that code; otherwise both use the
        // stored name.
        dkClfxxcjBodyEntity.setBdc_fwyt(gxYyFwXx.getFwytmc());//不动产房屋用途
        LOGGER.error("FWYT{}",gxYyFwXx.getFwyt());
        if(StringUtils.isNotBlank(gxYyFwXx.getFwyt())){
            String fcjymc= zdService.getRedisUtilsDictMcByDm("FWYT",gxYyFwXx.getFwyt());
            dkClfxxcjBodyEntity.setFwyt(fcjymc);//房屋用途（枚举）
            dkClfxxcjBodyEntity.setBdc_fwyt(fcjymc);//不动产房屋用途
        }else{
            dkClfxxcjBodyEntity.setFwyt(gxYyFwXx.getFwytmc());//房屋用途（枚举）
            dkClfxxcjBodyEntity.setBdc_fwyt(gxYyFwXx.getFwytmc());//不动产房屋用途
        }

        dkClfxxcjBodyEntity.setPgfwlx_dm("");//评估房屋类型
        dkClfxxcjBodyEntity.setPgfwlx_mc("");//评估房屋类型名称

        // fclx is sent only when the application has one: the raw code plus its FCLX dictionary
        // name.
        if(StringUtils.isNotBlank(sqxx.getFclx())){
            String fcjymc = zdService.getRedisUtilsDictMcByDm("FCLX",sqxx.getFclx());
            dkClfxxcjBodyEntity.setFclx_dm(sqxx.getFclx());//房产类型
            dkClfxxcjBodyEntity.setFclx_mc(fcjymc);//房产类型
        }
        LOGGER.error("JYFS{}jyfsmc{}",gxYyHtxx.getJyfsdm(),gxYyHtxx.getJyfsmc());
        // The trade-mode name comes from the contract or, when that is blank, from the JYFS
        // dictionary. If the code itself is blank, the "01" default pair below overwrites both
        // code and name, discarding any name found here.
        dkClfxxcjBodyEntity.setFcjyfs_dm(gxYyHtxx.getJyfsdm());//交易方式代码
        if(StringUtils.isBlank(gxYyHtxx.getJyfsmc())){
            String jyfsmc= zdService.getRedisUtilsDictMcByDm("JYFS",gxYyHtxx.getJyfsdm());
            LOGGER.error("zdjyfsmc{}",jyfsmc);
            dkClfxxcjBodyEntity.setFcjyfs_mc(jyfsmc);//交易方式名称
        }else {
            dkClfxxcjBodyEntity.setFcjyfs_mc(gxYyHtxx.getJyfsmc());//交易方式名称
        }
        if(StringUtils.isBlank(dkClfxxcjBodyEntity.getFcjyfs_dm())){
            dkClfxxcjBodyEntity.setFcjyfs_dm("01");//房产交易方式
            dkClfxxcjBodyEntity.setFcjyfs_mc("买卖");//房产交易方式名称
        }

        // The price is set only when CommonUtil.formatEmptyValue yields non-blank text for it;
        // otherwise the field is left unset here.
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))){
            dkClfxxcjBodyEntity.setJyjg(String.valueOf(sqxx.getJyjg()));//交易价格
        }
        if(null != gxYyHtxx.getDj()){
            dkClfxxcjBodyEntity.setJydj(String.valueOf(gxYyHtxx.getDj()));//房产交易单价
        }

        dkClfxxcjBodyEntity.setSldh(sqxx.getSlbh());//受理号
        dkClfxxcjBodyEntity.setHtbh(sqxx.getMmhth());//合同编号
        if(null != gxYyHtxx.getHtje()) {
            dkClfxxcjBodyEntity.setHtje(String.valueOf(gxYyHtxx.getHtje()));//合同金额
        }
        // The formatter is local to the call; without a signing date the current day is sent in
        // the same yyyy-MM-dd form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        if(null != gxYyHtxx.getHtqdrq()) {
            String htqdrq = formatter.format(gxYyHtxx.getHtqdrq());
            dkClfxxcjBodyEntity.setHtqdrq(htqdrq);//合同签订日期  yyyy-MM-dd
        }else {
            dkClfxxcjBodyEntity.setHtqdrq(formatter.format(new Date()));
        }
        // fwnm reuses the application's bdcdyh, the same value as the bdcdyh field.
        dkClfxxcjBodyEntity.setFwnm(sqxx.getBdcdyh());
        dkClfxxcjBodyEntity.setHtjgsfhs("");//合同价格是否含税

        // Agent fields are filled only when sfczzjxx equals "0", and the lookup must then return a
        // record, because its getters are called without a null check.
        if (StringUtils.equals("0", sqxx.getSfczzjxx())) {
            SqxxZjxx sqxxZjxx = sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid());
            dkClfxxcjBodyEntity.setJbrxm(sqxxZjxx.getZjdlrmc());
            dkClfxxcjBodyEntity.setJbrdh(sqxxZjxx.getZjdlrlxdh());
            dkClfxxcjBodyEntity.setZj_mc(sqxxZjxx.getZjmc());
            dkClfxxcjBodyEntity.setZj_nsrsbh(sqxxZjxx.getZjzjbh());
        }
        // Fixed values follow: flags "0", previous trade type "01" with its name, the previous
        // trade date from the contract's scjydjsj, and qztzrq from the application's djsj.
        dkClfxxcjBodyEntity.setZxqsjybj("0");
        dkClfxxcjBodyEntity.setGrsdscezsbj("0");
        dkClfxxcjBodyEntity.setQztzrq(sqxx.getDjsj());
        dkClfxxcjBodyEntity.setQcjylx_dm("01");
        dkClfxxcjBodyEntity.setQcjylx_mc("买卖");
        dkClfxxcjBodyEntity.setQcjyrq(gxYyHtxx.getScjydjsj());
        dkClfxxcjBodyEntity.setQcjyjg("");
        dkClfxxcjBodyEntity.setSfzj("");
        dkClfxxcjBodyEntity.setZrbl("");
        // The storage area prefers qcckmj over zxcckmj when both exist; with neither present an
        // empty string is sent.
        String ckmj = "";
        if (gxYyFwXx.getZxcckmj() != null) {
            ckmj = String.valueOf(gxYyFwXx.getZxcckmj());
        }
        if (gxYyFwXx.getQcckmj() != null) {
            ckmj = String.valueOf(gxYyFwXx.getQcckmj());
        }
        dkClfxxcjBodyEntity.setCkmj(ckmj);
        dkClfxxcjBodyEntity.setFsje("");
        dkClfxxcjBodyEntity.setCqazbcbj("0");
        dkClfxxcjBodyEntity.setSstpfjzs("");
        dkClfxxcjBodyEntity.setFjxx("");
        dkClfxxcjBodyEntity.setZdjzmj("");
        dkClfxxcjBodyEntity.setTdftmj("");
        dkClfxxcjBodyEntity.setBz("");
        // tplb is always an empty list, and sdsjcxm is set to null.
        dkClfxxcjBodyEntity.setTplb(Lists.newArrayList());
        dkClfxxcjBodyEntity.setSdsjcxm(null);

        // 出让方/受让方家庭成员信息
        List<RequestDkClfxxcjBodyJtcylbEntity> crfjtcylb = new ArrayList<>();
        List<RequestDkClfxxcjBodyJtcylbEntity> srfjtcylb = new ArrayList<>();

        //出让方/受让方信息列表
        List<RequestDkClfxxcjBodyXxlbEntity> crfxxlb = new ArrayList<>();
        List<RequestDkClfxxcjBodyXxlbEntity> srfxxlb = new ArrayList<>();

        // 土地出让金
        RequestDkClfxxcjBodyTdcrjEntity tdcrj = new RequestDkClfxxcjBodyTdcrjEntity();

        // Each flag stays true until that side's fallback main owner has been assigned, so at most
        // one party per side gets it.
        boolean qlrZcqrbz = true;
        boolean ywrZcqrbz = true;

        // Parties with qlrlx "1" that are already flagged main owner. Exactly one is accepted; two
        // or more are logged and the list is cleared, which makes the loop reassign the flag as if
        // none were set. The same check follows for qlrlx "2".
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size()!=1){
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}",sqid,PublicUtil.getBeanListByJsonArray(qlrZcqrbzList,String.class));
            qlrZcqrbzList = new ArrayList<>();
        }
        List<Qlr> ywrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size()!=1){
            LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}",sqid,PublicUtil.getBeanListByJsonArray(ywrZcqrbzList,String.class));
            ywrZcqrbzList = new ArrayList<>();
        }
        // Each party yields one info entry and, if it declares family members, one entry per
        // member. qlrlx "1" fills the srf lists and "2" fills the crf lists; entries for other
        // types are built but added to neither list.
        for (Qlr qlr : qlrList) {
            // Family members are queried only when sfczjtcy, sqid and qlrid are all non-blank and
            // sfczjtcy equals "0"; the query asks for records with sftm "N".
            if (!StringUtils.isAnyBlank(qlr.getSfczjtcy(),qlr.getSqid(),qlr.getQlrid()) && StringUtils.equals("0", qlr.getSfczjtcy())) {
                Map hashMapQlrJtgx = new HashMap<>();
                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                hashMapQlrJtgx.put("sftm", "N");
                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    for (QlrJtcy qlrJtcy : qlrJtcyList) {
                        // 家庭成员信息
                        RequestDkClfxxcjBodyJtcylbEntity requestDkClfxxcjBodyJtcylbEntity = new RequestDkClfxxcjBodyJtcylbEntity();
                        requestDkClfxxcjBodyJtcylbEntity.setNsrxm(qlrJtcy.getJtcymc());//纳税人姓名

                        //证件类型
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("AHSSW:ZJLX", qlrJtcy.getJtcyzjzl(), qlrJtcy.getJtcyzjzlMc());
                        // The certificate type is mapped by code and name; without a match, the
                        // member's raw code and name are sent.
                        if (zjlxGxYyZdDz != null) {
                            requestDkClfxxcjBodyJtcylbEntity.setSfzjlx_dm(zjlxGxYyZdDz.getSjdm());//身份证件类型
                            requestDkClfxxcjBodyJtcylbEntity.setSfzjlx_mc(zjlxGxYyZdDz.getSjmc());//身份证件类型名称
                        } else {
                            requestDkClfxxcjBodyJtcylbEntity.setSfzjlx_dm(qlrJtcy.getJtcyzjzl());//身份证件类型
                            requestDkClfxxcjBodyJtcylbEntity.setSfzjlx_mc(qlrJtcy.getJtcyzjzlMc());//身份证件类型名称
                        }
                        requestDkClfxxcjBodyJtcylbEntity.setSfzjhm(qlrJtcy.getJtcyzjh());      //纳税人证件号码
                        // Each member carries the owning party's id number and address, which
                        // links the entry to that party.
                        requestDkClfxxcjBodyJtcylbEntity.setDy_zjhm(qlr.getQlrzjh());
                        requestDkClfxxcjBodyJtcylbEntity.setNsrgx(qlrJtcy.getJtgxmc());//家庭成员关系
                        requestDkClfxxcjBodyJtcylbEntity.setDz(qlr.getQlrtxdz());//地址
                        if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                            srfjtcylb.add(requestDkClfxxcjBodyJtcylbEntity);
                        }
                        if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                            crfjtcylb.add(requestDkClfxxcjBodyJtcylbEntity);
                        }
                    }
                }
            }
            //主产权人标志
            if(!StringUtils.equals("1", qlr.getZcqrbz())){
                qlr.setZcqrbz("0");
            }
            // Main-owner rule per side: with exactly one pre-flagged party, that flag stands and
            // every other party on the side ends up "0"; otherwise the first party of the side in
            // list order gets "1" and the rest "0". E.g. buyers flagged 1,1,0 are cleared as
            // duplicates and end as 1,0,0.
            if(StringUtils.equals(qlr.getQlrlx(), "1") && CollectionUtils.isEmpty(qlrZcqrbzList)){
                qlr.setZcqrbz("0");
                if(Boolean.TRUE.equals(qlrZcqrbz)){
                    qlr.setZcqrbz("1");
                    qlrZcqrbz = false;
                }
            }else if(StringUtils.equals(qlr.getQlrlx(), "2") && CollectionUtils.isEmpty(ywrZcqrbzList)){
                qlr.setZcqrbz("0");
                if(Boolean.TRUE.equals(ywrZcqrbz)){
                    qlr.setZcqrbz("1");
                    ywrZcqrbz = false;
                }
            }
            RequestDkClfxxcjBodyXxlbEntity requestDkClfxxcjBodyXxlbEntity = new RequestDkClfxxcjBodyXxlbEntity();
            requestDkClfxxcjBodyXxlbEntity.setNsrmc(qlr.getQlrmc());
            // nsrlx is "1000" when the party's certificate type code is "1" to "5", else "1001"; a
            // null type gives "1001".
            if (StringUtils.equalsAny(qlr.getQlrsfzjzl(), "1", "2", "3", "4", "5")) {
                requestDkClfxxcjBodyXxlbEntity.setNsrlx("1000");
            } else  {
                requestDkClfxxcjBodyXxlbEntity.setNsrlx("1001");
            }

            //证件类型
            GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("AHSSW:ZJLX", qlr.getQlrsfzjzl(), qlr.getQlrsfzjzlMc());
            // Unlike family members, a party whose certificate type has no mapping gets no type
            // here.
            if (zjlxGxYyZdDz != null) {
                requestDkClfxxcjBodyXxlbEntity.setSfzjlx_dm(zjlxGxYyZdDz.getSjdm());//身份证件类型
                requestDkClfxxcjBodyXxlbEntity.setSfzjlx_mc(zjlxGxYyZdDz.getSjmc());//身份证件类型名称
            }

            requestDkClfxxcjBodyXxlbEntity.setSfzjhm(qlr.getQlrzjh());
            requestDkClfxxcjBodyXxlbEntity.setLxdh(qlr.getQlrlxdh());
            // The address falls back by side. qlrlx "1" uses the property location. qlrlx "2" uses
            // a fixed city name for the two register_dwdm values, else the application's region
            // name, which is looked up once from XZQH and stored on sqxx for later parties.
            if(StringUtils.isNotBlank(qlr.getQlrtxdz())){
                requestDkClfxxcjBodyXxlbEntity.setDz(qlr.getQlrtxdz());
            }else if(StringUtils.equals(qlr.getQlrlx(),"1")){
                requestDkClfxxcjBodyXxlbEntity.setDz(sqxx.getZl());
            }else if(StringUtils.equals(qlr.getQlrlx(),"2")){
                if(StringUtils.equals(Constants.register_dwdm,"340300")){
                    //蚌埠市
                    requestDkClfxxcjBodyXxlbEntity.setDz("蚌埠市");
                }else if(StringUtils.equals(Constants.register_dwdm,"341802")) {
                    //宣城市
                    requestDkClfxxcjBodyXxlbEntity.setDz("宣城市");
                }else{
                    if(StringUtils.isNotBlank(sqxx.getQydm()) && StringUtils.isBlank(sqxx.getQymc())){
                        sqxx.setQymc(zdService.getRedisUtilsDictMcByDm("XZQH",sqxx.getQydm()));
                    }
                    requestDkClfxxcjBodyXxlbEntity.setDz(sqxx.getQymc());
                }
            }
            requestDkClfxxcjBodyXxlbEntity.setFwtc(qlr.getSjfwtc());
            requestDkClfxxcjBodyXxlbEntity.setSb_fwtc(qlr.getSbfwtc());
            // Nationality defaults to "156" and is replaced only by an AHSSW:GJ mapping of a
            // non-blank gjdm.
            requestDkClfxxcjBodyXxlbEntity.setGj_dm("156");
            if(StringUtils.isNotBlank(qlr.getGjdm())){
                GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc("AHSSW:GJ",qlr.getGjdm(), "");
                if(gjdmGxYyDz!=null){
                    requestDkClfxxcjBodyXxlbEntity.setGj_dm(gjdmGxYyDz.getSjdm());//国籍代码
                }
            }
            requestDkClfxxcjBodyXxlbEntity.setZcqrbz(qlr.getZcqrbz());
            requestDkClfxxcjBodyXxlbEntity.setGyfs(qlr.getGyfsMc());//共有方式
            // Shares apply only when gyfs is set, and jyfe is then "1". gyfs "0" gives szfe "1",
            // "1" gives "0.5", and "2" derives szfe from qlbl; any other gyfs leaves szfe unset.
            if(StringUtils.isNotBlank(qlr.getGyfs())){
                requestDkClfxxcjBodyXxlbEntity.setJyfe("1");
                if(StringUtils.equals(qlr.getGyfs(), "0")){
                    requestDkClfxxcjBodyXxlbEntity.setSzfe("1");
                }
                if(StringUtils.equals(qlr.getGyfs(), "1")){
                    requestDkClfxxcjBodyXxlbEntity.setSzfe("0.5");
                }
                if(StringUtils.equals(qlr.getGyfs(), "2")){
                    // qlbl is cut to two decimals, rounding down: "1/3" gives 0.33, "2/3" gives
                    // 0.66, and "50%" becomes "50" and gives 0.50; a blank qlbl stays 0. A
                    // non-numeric part or a zero denominator throws, and nothing here catches it.
                    BigDecimal qlbl=BigDecimal.valueOf(0);
                    if(StringUtils.isNotBlank(qlr.getQlbl())){
                        String qlblStr = qlr.getQlbl();
                        if(qlblStr.contains("%")){
                            qlblStr = qlblStr.replaceAll("%", "");
                        }
                        if(qlblStr.contains("/")){
                            String[] fs = qlr.getQlbl().split("/");
                            qlbl = new BigDecimal(fs[0]).divide(new BigDecimal(fs[1]),2, BigDecimal.ROUND_DOWN);
                        }else{
                            qlbl = new BigDecimal(qlblStr).divide(BigDecimal.valueOf(100),2, BigDecimal.ROUND_DOWN);
                        }
                    }
                    requestDkClfxxcjBodyXxlbEntity.setSzfe(String.valueOf(qlbl));
                }
            }
            // These three party fields are always sent empty.
            requestDkClfxxcjBodyXxlbEntity.setCqhbbcbj("");
            requestDkClfxxcjBodyXxlbEntity.setCqazbcje("");
            requestDkClfxxcjBodyXxlbEntity.setSfxgmnsr("");
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                srfxxlb.add(requestDkClfxxcjBodyXxlbEntity);
            }
            if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                crfxxlb.add(requestDkClfxxcjBodyXxlbEntity);
            }
        }

        // Logs the raw sqsnr and the tax rows under slbh, to trace the land-fee decision below.
        LOGGER.info("{}:convertFromSqxxModel sqsnr:{}",sqxx.getSlbh(),sqxx.getSqsnr());
        LOGGER.info("{}:convertFromSqxxModel taxationEntities:{}",sqxx.getSlbh(), JSON.toJSONString(taxationEntities));
        // The land-fee block is filled only when sqsnr is JSON and a tax row exists; otherwise
        // tdcrj keeps no fields set. sfzstdsyj "0" gives flag "Y" plus the payer, the rate and one
        // fee line, all from the first tax row. Any other value, including a missing key, sets
        // only flag "N".
        if (StringUtils.isNotBlank(sqxx.getSqsnr()) && PublicUtil.isJson(sqxx.getSqsnr()) && CollectionUtils.isNotEmpty(taxationEntities)) {
            HashMap sqsnrMap = PublicUtil.getBeanByJsonObj(sqxx.getSqsnr(), HashMap.class);
            String sfzstdsyj = MapUtils.getString(sqsnrMap, "sfzstdsyj", "");
            String tdcrjbz = StringUtils.equals("0", sfzstdsyj) ? "Y" : "N";
            tdcrj.setTdcrjbz(tdcrjbz);//土地出让金标志
            if(StringUtils.isNotBlank(sfzstdsyj) && StringUtils.equals("0", sfzstdsyj)){
                tdcrj.setTdcrjjfr("0");//土地出让金缴费人
                tdcrj.setTdcrjzsfl(taxationEntities.get(0).getSl()); //土地出让金征收费率
                tdcrj.setTdqsbz("N");
                // 土地出让金费用列表
                List<RequestDkClfxxcjBodyTdcrjTdcrjfylbEntity> tdcrjfylb = new ArrayList<>();
                RequestDkClfxxcjBodyTdcrjTdcrjfylbEntity tdcrjfy = new RequestDkClfxxcjBodyTdcrjTdcrjfylbEntity();
                tdcrjfy.setTdcrjzsje(taxationEntities.get(0).getYnse());//土地出让金征收金额
                tdcrjfy.setTdcrjzsxm(taxationEntities.get(0).getZsxmDm());//征收项目代码
                tdcrjfy.setTdcrjzspm(taxationEntities.get(0).getZspmDm());
                tdcrjfylb.add(tdcrjfy);
                tdcrj.setTdcrjfylb(tdcrjfylb);

            }
        }

        // All four lists and the land-fee object are attached even when empty.
        dkClfxxcjBodyEntity.setCrfjtcylb(crfjtcylb);
        dkClfxxcjBodyEntity.setSrfjtcylb(srfjtcylb);
        dkClfxxcjBodyEntity.setCrfxxlb(crfxxlb);
        dkClfxxcjBodyEntity.setSrfxxlb(srfxxlb);
        dkClfxxcjBodyEntity.setTdcrj(tdcrj);
        // nullToEmpty runs last, after every field has been set, so it sees the final values.
        BeanHelper.nullToEmpty(dkClfxxcjBodyEntity);
        return dkClfxxcjBodyEntity;
    }

    /**
     * Builds the request head: two expand entries named "expandName" and "expandPwd", the channel
     * id, today's date, a new hex tran_seq and the caller's tranId. Region settings replace the
     * defaults only as a set: if any of the three qydm keys is blank, all three defaults are kept,
     * so name, password and channel always come from the same level.
     */
    @Override
    public RequestHead getAhsswjbdcssglxtHeadEntity(String tranId, String qydm){
        RequestHead head = new RequestHead();
        List<RequestExpand> expandList = new ArrayList<>();
        RequestExpand expand = new RequestExpand();
        String expandName = AppConfig.getProperty("swxt.expand.name");
        String expandPwd = AppConfig.getProperty("swxt.expand.password");
        String channelId = AppConfig.getProperty("swxt.channel.id");
        if(StringUtils.isNotBlank(qydm)){
            String expandNameQydm = AppConfig.getProperty("swxt.expand.name."+qydm);
            String expandPwdQydm = AppConfig.getProperty("swxt.expand.password."+qydm);
            String channelIdQydm = AppConfig.getProperty("swxt.channel.id."+qydm);
            if(StringUtils.isNoneBlank(expandNameQydm,expandPwdQydm,channelIdQydm)){
                expandName =expandNameQydm;
                expandPwd = expandPwdQydm;
                channelId =channelIdQydm;
            }
        }
        expand.setName("expandName");
        expand.setValue(expandName);
        expandList.add(expand);
        RequestExpand expand1 = new RequestExpand();
        expand1.setName("expandPwd");
        expand1.setValue(expandPwd);
        expandList.add(expand1);
        head.setExpand(expandList);
        head.setChannel_id(channelId);
        // tran_date is today formatted with DateUtils.DATE_FORMAT, with every "-" removed from the
        // result.
        head.setTran_date(DateUtils.formatTime(new Date(),DateUtils.DATE_FORMAT).replaceAll("-",""));
        // A fresh sequence is generated for each head, so every call sends its own tran_seq.
        head.setTran_seq(PublicUtil.hex32());
        head.setTran_id(tranId);

        return head;
    }

    /**
     * Pairs params[i] with values[i] as form fields, using toString on each element. Both arrays
     * must be non-empty and of equal length; otherwise a notice goes to standard output and null
     * is returned. A null element throws on toString.
     */
    @Override
    public List<NameValuePair> getParams(Object[] params, Object[] values) {
        boolean flag = params.length > 0 && values.length > 0 && params.length == values.length;

        if (flag) {
            List<NameValuePair> nameValuePairList = new ArrayList<>();
            for (int i = 0; i < params.length; i++) {
                nameValuePairList.add(new BasicNameValuePair(params[i].toString(), values[i].toString()));
            }

            return nameValuePairList;
        }

        System.out.println("HttpClientService-line: {}, errorMsg：{} 请求参数为空且参数长度不一致");

        return null;
    }

    /**
     * First-house counterpart of ahdkFcjyClfrwjs, with the same sqid resolution, token, head and
     * reply handling. It differs in using transaction id TAX.INTEGRATE.JY.FIRSTHOUSEINFO, the
     * swxt.firsthouseinfo.url endpoint, the firstHouseInfoCollectByIntegrated wrapper key and a
     * body from convertFromSqxxModelSpf.
     */
    @Override
    public Map ahdkFcjyZlfrwjs(String slbh, String sqid, String qydm) {
        // Same precondition as the second-house path: the slbh lookup must return a record
        // whenever sqid is blank.
        if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            sqid = zySqxx.getSqid();
        }
        Map resultMap = new HashMap<>();
        String rtnMsg = "推送税务失败";
        String resultStr = null;
        RequestDkSpfxxcjBodyEntity dkSpfxxcjBodyEntity = convertFromSqxxModelSpf(sqid);
        if (dkSpfxxcjBodyEntity != null) {
            RequestHead head = getAhsswjbdcssglxtHeadEntity("TAX.INTEGRATE.JY.FIRSTHOUSEINFO", qydm);
            String token = AppConfig.getProperty("swxt.token");
            if(StringUtils.isNotBlank(qydm) && StringUtils.isNotBlank(AppConfig.getProperty("swxt.token."+qydm))){
                token = AppConfig.getProperty("swxt.token."+qydm);
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("X-PLAT-TOKEN", token);
            Map requestDksysMap = new HashMap<>();
            Map firstHouseInfoCollectByIntegratedMap = new HashMap<>();
            Map requestMap = new HashMap<>();
            requestMap.put("head", head);
            requestMap.put("body", dkSpfxxcjBodyEntity);
            firstHouseInfoCollectByIntegratedMap.put("request", requestMap);
            requestDksysMap.put("firstHouseInfoCollectByIntegrated", firstHouseInfoCollectByIntegratedMap);
            String jsonStr = JSON.toJSONString(requestDksysMap);
            String queryUrl = AppConfig.getProperty("swxt.firsthouseinfo.url");
            Object[] params = new Object[]{
                    "params"
            };
            Object[] values = new Object[]{
                    jsonStr
            };
            if (StringUtils.isNoneBlank(queryUrl)) {
                String uuid = PublicUtil.hex32();
                List<NameValuePair> paramsList = getParams(params, values);
                // the request head carries the expand password, so the payload is not logged
                LOGGER.info("{}:firsthouseinfo.url:{}", uuid, queryUrl);

                String wholeTestData = AppConfig.getProperty("whole.test.data");
                if(StringUtils.equals("true",wholeTestData)){
                    resultStr = "{\"result\":{\"head\":{\"channel_id\":\"AH.TAX.BDCJY.XX\",\"tran_id\":\"TAX.INTEGRATE.JY.FIRSTHOUSEINFO\",\"tran_date\":\"20191227\",\"tran_seq\":\"9A5A1B5B65994B4A97A9FDA52659B358\",\"rtn_code\":\"200\",\"rtn_msg\":\" 商品房信息采集保存成功！ \"},\"body\":{\"fwuuid\":\"d889bb7237594c3386fb28bcdd0fd245\",\"bdcdyh\":\"3416000151911220053768\",\"sldh\":\"2020034939485\",\"htbh\":\"2020034939485\"}}}";
                }
                if(!StringUtils.equals("true",wholeTestData)) {
                    resultStr = HttpUtils.httpsPost(queryUrl, headers, paramsList);
                }
                LOGGER.info("{}:firsthouseinfo.result:{}", uuid, resultStr);
            }
        }

        // code is assigned in every branch below; the second-house response class parses this
        // reply as well, so both endpoints are read with one shape.
        String code;
        if(PublicUtil.isJson(resultStr)){
            ResponseDkClfxxcjEntity responseDkClfxxcjEntity = PublicUtil.getBeanByJsonObj(resultStr, ResponseDkClfxxcjEntity.class);
            boolean yzFhsj = false;
            if(responseDkClfxxcjEntity != null && responseDkClfxxcjEntity.getResult() != null && responseDkClfxxcjEntity.getResult().getHead() != null){
                rtnMsg = responseDkClfxxcjEntity.getResult().getHead().getRtn_msg();
                if(responseDkClfxxcjEntity.getResult().getBody() != null && StringUtils.equals("200", responseDkClfxxcjEntity.getResult().getHead().getRtn_code())){
                    yzFhsj = true;
                }
            }
            if(Boolean.TRUE.equals(yzFhsj)){
                code = "0000";
                // Same write-back as the second-house path: sldh is stored as jyid together with
                // fwuuid, keyed by the slbh argument, and then the attachment upload runs with
                // that fwuuid.
                Map updateGxYySqxxMap = new HashMap(4);
                updateGxYySqxxMap.put("slbh",slbh);
                updateGxYySqxxMap.put("jyid",responseDkClfxxcjEntity.getResult().getBody().getSldh());
                updateGxYySqxxMap.put("fwuuid",responseDkClfxxcjEntity.getResult().getBody().getFwuuid());
                sqxxService.updateGxYySqxxSwBySlbh(updateGxYySqxxMap);
                resultMap.put("resultBody",responseDkClfxxcjEntity.getResult().getBody());
                querySwxtService.uploadDkfj(slbh,responseDkClfxxcjEntity.getResult().getBody().getFwuuid());
            }else{
                code = "200742";
                LOGGER.error("商品房信息采集接口失败,paramsMap:{},resultStr:{}", sqid, resultStr);
            }
        }else{
            code = "200742";
            LOGGER.error("商品房信息采集接口失败,paramsMap:{},resultStr:{}", sqid, resultStr);
        }

        resultMap.put("code", code);
        resultMap.put("rtnMsg", rtnMsg);
        return resultMap;
    }

    /**
     * Builds the first-house body from the same records and returns null on the same missing data.
     * Compared with the second-house body, it skips the XZQH dictionary mapping and the JDXZ
     * lookup by region code, sends no sldh, copies only agent name and phone, and lists only qlrlx
     * "1" parties with their family members. qlrlx "2" parties supply the developer name and tax
     * id instead.
     */
    private RequestDkSpfxxcjBodyEntity convertFromSqxxModelSpf(String sqid) {
        Map querySqxxMap = new HashMap();
        querySqxxMap.put("sqid", sqid);
        List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
        if (CollectionUtils.isEmpty(sqxxList)) {
            return null;
        }

        Sqxx sqxx = sqxxList.get(0);

        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("slbh",sqxx.getSlbh());
        paramsMap.put("sqid",sqxx.getSqid());
        List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(paramsMap);

        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxx.getSqid());
        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        if (gxYyFwXx == null || gxYyHtxx == null || CollectionUtils.isEmpty(qlrList)) {
            LOGGER.error("RequestDkSpfxxcjBodyEntity,convertFromSqxxModelSpf,gx_yy_sqxx_sw,gx_yy_fwxx,gx_yy_sqxx_htxx表没有数据:sqid{}", sqid);
            return null;
        }
        String tableDz = "AHSSW:";
        RequestDkSpfxxcjBodyEntity dkSpfxxcjBodyEntity = new RequestDkSpfxxcjBodyEntity();
        dkSpfxxcjBodyEntity.setBdcqzh(sqxx.getFczh());
        dkSpfxxcjBodyEntity.setBdcdyh(sqxx.getBdcdyh());
        dkSpfxxcjBodyEntity.setXzqh_dm(gxYyFwXx.getXzqhdm());//行政区划代码
        dkSpfxxcjBodyEntity.setXzqh_mc(gxYyFwXx.getXzqhmc());//行政区划名称
        // The region code comes from the house record without dictionary mapping; the same config
        // fallback applies when it is blank.
        if(StringUtils.isBlank(dkSpfxxcjBodyEntity.getXzqh_dm())){
            String xzqhdmYz = AppConfig.getProperty("ahdk.fcjy.savebdcjysqxx.xzqhdm");
            if(StringUtils.equals("gx_yy_sqxx.bdcdyh_6",xzqhdmYz) && StringUtils.isNotBlank(sqxx.getBdcdyh()) && sqxx.getBdcdyh().length()>6){
                dkSpfxxcjBodyEntity.setXzqh_dm(sqxx.getBdcdyh().substring(0,6));
            }else if(StringUtils.equals("gx_yy_sqxx.qydm",xzqhdmYz)){
                dkSpfxxcjBodyEntity.setXzqh_dm(sqxx.getQydm());//行政区划代码
            }
        }
        // Street code order: the tax row first, then the XZJD mapping or a raw szxzjd overrides
        // it, then the nine-character bdcdyh fallback if the code is still blank.
        if(CollectionUtils.isNotEmpty(taxationEntities)){
            GxYyZdDz jdxzGxYyZdDz= zdService.getRedisGxYyZdDzByDmMc(tableDz+"JDXZ",taxationEntities.get(0).getJdxzdm(), "");
            if(jdxzGxYyZdDz!=null){
                dkSpfxxcjBodyEntity.setJdxz_dm(jdxzGxYyZdDz.getSjdm()); //街道乡镇代码
                dkSpfxxcjBodyEntity.setJdxz_mc(jdxzGxYyZdDz.getSjmc()); //街道乡镇名称
            }else{
                dkSpfxxcjBodyEntity.setJdxz_dm(taxationEntities.get(0).getJdxzdm()); //街道乡镇代码
            }
        }
        dkSpfxxcjBodyEntity.setXqmc(gxYyFwXx.getXqmc());//小区名称
        dkSpfxxcjBodyEntity.setXqbm("");//小区代码
        dkSpfxxcjBodyEntity.setFwwzdz(sqxx.getZl()); //房屋坐落地址
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))){
            dkSpfxxcjBodyEntity.setJzmj(String.valueOf(sqxx.getMj())); //房屋建筑面积
        }
        GxYyZdDz xzjdGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"XZJD", gxYyFwXx.getSzxzjd(), "");
        if (xzjdGxYyZdDz != null) {
            dkSpfxxcjBodyEntity.setJdxz_dm(xzjdGxYyZdDz.getSjdm());//所在乡镇街道
            dkSpfxxcjBodyEntity.setJdxz_mc(xzjdGxYyZdDz.getSjmc());//所在乡镇街道名称
        }else if(StringUtils.isNotBlank(gxYyFwXx.getSzxzjd())){
            dkSpfxxcjBodyEntity.setJdxz_dm(gxYyFwXx.getSzxzjd());//所在乡镇街道
            dkSpfxxcjBodyEntity.setJdxz_mc(gxYyFwXx.getSzxzjdMc());//所在乡镇街道名称
        }
        if(StringUtils.isBlank(dkSpfxxcjBodyEntity.getJdxz_dm())){
            String xzjddmYz = AppConfig.getProperty("ahdk.fcjy.savebdcjysqxx.jdxzdm");
            if(StringUtils.equals("gx_yy_sqxx.bdcdyh_9",xzjddmYz) && StringUtils.isNotBlank(sqxx.getBdcdyh()) && sqxx.getBdcdyh().length()>9){
                dkSpfxxcjBodyEntity.setJdxz_dm(sqxx.getBdcdyh().substring(0,9));
            }
        }
        dkSpfxxcjBodyEntity.setTnmj(gxYyFwXx.getSctnmj());//套内面积
        dkSpfxxcjBodyEntity.setZlc(gxYyFwXx.getFwzcs());//总楼层
        dkSpfxxcjBodyEntity.setSzlc(gxYyFwXx.getFwszc());//所在楼层
        dkSpfxxcjBodyEntity.setFwzh(gxYyFwXx.getFwzh());//幢号
        dkSpfxxcjBodyEntity.setDyh(gxYyFwXx.getFwdyh());//单元号
        dkSpfxxcjBodyEntity.setFjh(gxYyFwXx.getFjh());//房间号
        //建筑结构
        GxYyZdDz fwjgGxYyZdDz =  zdService.getRedisGxYyZdDzByDmMc(tableDz+"FWJG",gxYyFwXx.getFwjg(),"");
        // As in the second-house body, the mapped structure values are written into the loaded
        // house entity before being copied.
        if(fwjgGxYyZdDz!=null){
            gxYyFwXx.setFwjg(fwjgGxYyZdDz.getSjdm());
            gxYyFwXx.setFwjgmc(fwjgGxYyZdDz.getSjmc());
        }
        dkSpfxxcjBodyEntity.setJzjglx_dm(gxYyFwXx.getFwjg());
        dkSpfxxcjBodyEntity.setJzjglx_mc(gxYyFwXx.getFwjgmc());

        dkSpfxxcjBodyEntity.setCqsynx("");//产权剩余年限
        dkSpfxxcjBodyEntity.setJznd(gxYyFwXx.getJznf());//建筑年代
        dkSpfxxcjBodyEntity.setJyrq(gxYyHtxx.getBarq());//交易日期
        dkSpfxxcjBodyEntity.setBdc_fwyt(gxYyFwXx.getFwytmc());//不动产房屋用途
        LOGGER.error("FWYT{}",gxYyFwXx.getFwyt());
        if(StringUtils.isNotBlank(gxYyFwXx.getFwyt())){
            String fcjymc= zdService.getRedisUtilsDictMcByDm("FWYT",gxYyFwXx.getFwyt());
            dkSpfxxcjBodyEntity.setFwyt(fcjymc);//房屋用途（枚举）
            dkSpfxxcjBodyEntity.setBdc_fwyt(fcjymc);//不动产房屋用途
        }else{
            dkSpfxxcjBodyEntity.setFwyt(gxYyFwXx.getFwytmc());//房屋用途（枚举）
            dkSpfxxcjBodyEntity.setBdc_fwyt(gxYyFwXx.getFwytmc());//不动产房屋用途
        }
        if(StringUtils.isNotBlank(sqxx.getFclx())){
            String fcjymc = zdService.getRedisUtilsDictMcByDm("FCLX",sqxx.getFclx());
            dkSpfxxcjBodyEntity.setFclx_dm(sqxx.getFclx());//房产类型
            dkSpfxxcjBodyEntity.setFclx_mc(fcjymc);//房产类型
        }
        LOGGER.error("JYFS{}jyfsmc{}",gxYyHtxx.getJyfsdm(),gxYyHtxx.getJyfsmc());
        dkSpfxxcjBodyEntity.setFcjyfs_dm(gxYyHtxx.getJyfsdm());//交易方式代码
        if(StringUtils.isBlank(gxYyHtxx.getJyfsmc())){
            String jyfsmc= zdService.getRedisUtilsDictMcByDm("JYFS",gxYyHtxx.getJyfsdm());
            LOGGER.error("zdjyfsmc{}",jyfsmc);
            dkSpfxxcjBodyEntity.setFcjyfs_mc(jyfsmc);//交易方式名称
        }else {
            dkSpfxxcjBodyEntity.setFcjyfs_mc(gxYyHtxx.getJyfsmc());//交易方式名称
        }
        if(StringUtils.isBlank(dkSpfxxcjBodyEntity.getFcjyfs_dm())){
            dkSpfxxcjBodyEntity.setFcjyfs_dm("01");//房产交易方式
            dkSpfxxcjBodyEntity.setFcjyfs_mc("买卖");//房产交易方式名称
        }
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))){
            dkSpfxxcjBodyEntity.setJyjg(String.valueOf(sqxx.getJyjg()));//交易价格
        }
        if(null != gxYyHtxx.getDj()){
            dkSpfxxcjBodyEntity.setJydj(String.valueOf(gxYyHtxx.getDj()));//房产交易单价
        }

        dkSpfxxcjBodyEntity.setHtbh(sqxx.getMmhth());//合同编号
        if(null != gxYyHtxx.getHtje()) {
            dkSpfxxcjBodyEntity.setHtje(String.valueOf(gxYyHtxx.getHtje()));//合同金额
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        if(null != gxYyHtxx.getHtqdrq()) {
            String htqdrq = formatter.format(gxYyHtxx.getHtqdrq());
            dkSpfxxcjBodyEntity.setHtqdrq(htqdrq);//合同签订日期  yyyy-MM-dd
        }else {
            dkSpfxxcjBodyEntity.setHtqdrq(formatter.format(new Date()));
        }
        dkSpfxxcjBodyEntity.setFwnm(sqxx.getBdcdyh());
        dkSpfxxcjBodyEntity.setHtjgsfhs("");//合同价格是否含税

        // Only the agent's name and phone are copied; when sfczzjxx is "0" the lookup must return
        // a record.
        if (StringUtils.equals("0", sqxx.getSfczzjxx())) {
            SqxxZjxx sqxxZjxx = sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid());
            dkSpfxxcjBodyEntity.setJbrxm(sqxxZjxx.getZjdlrmc());
            dkSpfxxcjBodyEntity.setJbrdh(sqxxZjxx.getZjdlrlxdh());
        }
        dkSpfxxcjBodyEntity.setFsje("");
        dkSpfxxcjBodyEntity.setCqazbcbj("0");
        dkSpfxxcjBodyEntity.setSstpfjzs("");
        dkSpfxxcjBodyEntity.setFjxx("");
        dkSpfxxcjBodyEntity.setBz("");
        dkSpfxxcjBodyEntity.setTplb(Lists.newArrayList());

        // 受让方家庭成员信息
        List<RequestDkSpfxxcjBodyJtcylbEntity> srfjtcylb = new ArrayList<>();
        //受让方信息列表
        List<RequestDkSpfxxcjBodyXxlbEntity> srfxxlb = new ArrayList<>();

        boolean qlrZcqrbz = true;
        // Same duplicate rule as the second-house body, applied to qlrlx "1" only, since only
        // those parties are listed.
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size()!=1){
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}",sqid,PublicUtil.getBeanListByJsonArray(qlrZcqrbzList,String.class));
            qlrZcqrbzList = new ArrayList<>();
        }
        for (Qlr qlr : qlrList) {
            // Family members are collected only for qlrlx "1" parties, and all go into the single
            // srf family list.
            if (!StringUtils.isAnyBlank(qlr.getSfczjtcy(),qlr.getSqid(),qlr.getQlrid()) && StringUtils.equals("0", qlr.getSfczjtcy()) && StringUtils.equals(qlr.getQlrlx(),"1")) {
                Map hashMapQlrJtgx = new HashMap<>();
                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                hashMapQlrJtgx.put("sftm", "N");
                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    for (QlrJtcy qlrJtcy : qlrJtcyList) {
                        // 家庭成员信息
                        RequestDkSpfxxcjBodyJtcylbEntity jtcylbEntity = new RequestDkSpfxxcjBodyJtcylbEntity();
                        jtcylbEntity.setNsrxm(qlrJtcy.getJtcymc());//纳税人姓名
                        //证件类型
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("AHSSW:ZJLX", qlrJtcy.getJtcyzjzl(), qlrJtcy.getJtcyzjzlMc());
                        if (zjlxGxYyZdDz != null) {
                            jtcylbEntity.setSfzjlx_dm(zjlxGxYyZdDz.getSjdm());//身份证件类型
                            jtcylbEntity.setSfzjlx_mc(zjlxGxYyZdDz.getSjmc());//身份证件类型名称
                        } else {
                            jtcylbEntity.setSfzjlx_dm(qlrJtcy.getJtcyzjzl());//身份证件类型
                            jtcylbEntity.setSfzjlx_mc(qlrJtcy.getJtcyzjzlMc());//身份证件类型名称
                        }
                        jtcylbEntity.setSfzjhm(qlrJtcy.getJtcyzjh());//纳税人证件号码
                        jtcylbEntity.setDy_zjhm(qlr.getQlrzjh());
                        jtcylbEntity.setNsrgx(qlrJtcy.getJtgxmc());//家庭成员与买方关系
                        jtcylbEntity.setDz(qlr.getQlrtxdz());
                        srfjtcylb.add(jtcylbEntity);
                    }
                }
            }

            // Each qlrlx "2" party overwrites the developer fields, so with several such parties
            // the last one in list order is sent; these parties get no info entry.
            if(StringUtils.equals(qlr.getQlrlx(),"2")){
                dkSpfxxcjBodyEntity.setKfsmc(qlr.getQlrmc()); //开发商名称
                dkSpfxxcjBodyEntity.setKfsnsrsbh(qlr.getQlrzjh());//开发商纳税识别号
            }else if(StringUtils.equals(qlr.getQlrlx(),"1")){
                RequestDkSpfxxcjBodyXxlbEntity spfxxcjBodyXxlbEntity = new RequestDkSpfxxcjBodyXxlbEntity();
                // Main-owner rule as in the second-house body: a single pre-flagged buyer keeps
                // "1", otherwise the first buyer in list order gets it and the rest get "0".
                if(!StringUtils.equals("1", qlr.getZcqrbz())){
                    qlr.setZcqrbz("0");
                }
                if(CollectionUtils.isEmpty(qlrZcqrbzList)){
                    qlr.setZcqrbz("0");
                    if(Boolean.TRUE.equals(qlrZcqrbz)){
                        qlr.setZcqrbz("1");
                        qlrZcqrbz = false;
                    }
                }
                spfxxcjBodyXxlbEntity.setNsrmc(qlr.getQlrmc());
                if (StringUtils.equalsAny(qlr.getQlrsfzjzl(), "1", "2", "3", "4", "5")) {
                    spfxxcjBodyXxlbEntity.setNsrlx("1000");
                } else  {
                    spfxxcjBodyXxlbEntity.setNsrlx("1001");
                }
                //证件类型
                GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("AHSSW:ZJLX", qlr.getQlrsfzjzl(), qlr.getQlrsfzjzlMc());
                if (zjlxGxYyZdDz != null) {
                    spfxxcjBodyXxlbEntity.setSfzjlx_dm(zjlxGxYyZdDz.getSjdm());//身份证件类型
                    spfxxcjBodyXxlbEntity.setSfzjlx_mc(zjlxGxYyZdDz.getSjmc());//身份证件类型名称
                }
                spfxxcjBodyXxlbEntity.setSfzjhm(qlr.getQlrzjh());
                spfxxcjBodyXxlbEntity.setLxdh(qlr.getQlrlxdh());
                // A blank party address is replaced by the property location.
                if(StringUtils.isNotBlank(qlr.getQlrtxdz())){
                    spfxxcjBodyXxlbEntity.setDz(qlr.getQlrtxdz());
                }else if(StringUtils.equals(qlr.getQlrlx(),"1")){
                    spfxxcjBodyXxlbEntity.setDz(sqxx.getZl());
                }else if(StringUtils.equals(qlr.getQlrlx(),"2")){
                    if(StringUtils.equals(Constants.register_dwdm,"340300")){
                        //蚌埠市
                        spfxxcjBodyXxlbEntity.setDz("蚌埠市");
                    }else if(StringUtils.equals(Constants.register_dwdm,"341802")) {
                        //宣城市
                        spfxxcjBodyXxlbEntity.setDz("宣城市");
                    }else{
                        if(StringUtils.isNotBlank(sqxx.getQydm()) && StringUtils.isBlank(sqxx.getQymc())){
                            sqxx.setQymc(zdService.getRedisUtilsDictMcByDm("XZQH",sqxx.getQydm()));
                        }
                        spfxxcjBodyXxlbEntity.setDz(sqxx.getQymc());
                    }
                }
                spfxxcjBodyXxlbEntity.setFwtc(qlr.getSjfwtc());
                spfxxcjBodyXxlbEntity.setSb_fwtc(qlr.getSbfwtc());
                spfxxcjBodyXxlbEntity.setGj_dm("156");
                if(StringUtils.isNotBlank(qlr.getGjdm())){
                    GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc("AHSSW:GJ",qlr.getGjdm(), "");
                    if(gjdmGxYyDz!=null){
                        spfxxcjBodyXxlbEntity.setGj_dm(gjdmGxYyDz.getSjdm());//国籍代码
                    }
                }
                spfxxcjBodyXxlbEntity.setZcqrbz(qlr.getZcqrbz());
                spfxxcjBodyXxlbEntity.setGyfs(qlr.getGyfsMc());//共有方式
                // Same share rules: jyfe "1" whenever gyfs is set; gyfs "0" gives szfe "1", "1"
                // gives "0.5", "2" derives szfe from qlbl.
                if(StringUtils.isNotBlank(qlr.getGyfs())){
                    spfxxcjBodyXxlbEntity.setJyfe("1");
                    if(StringUtils.equals(qlr.getGyfs(), "0")){
                        spfxxcjBodyXxlbEntity.setSzfe("1");
                    }
                    if(StringUtils.equals(qlr.getGyfs(), "1")){
                        spfxxcjBodyXxlbEntity.setSzfe("0.5");
                    }
                    if(StringUtils.equals(qlr.getGyfs(), "2")){
                        // Here "%" is stripped only on the non-fraction path: "1/4" gives 0.25,
                        // "30%" gives 0.30 and "25" gives 0.25. Results have two decimals, rounded
                        // down, and a blank qlbl stays 0.
                        BigDecimal qlbl=BigDecimal.valueOf(0);
                        if(StringUtils.isNotBlank(qlr.getQlbl())){
                            if(qlr.getQlbl().contains("/")){
                                String[] fs = qlr.getQlbl().split("/");
                                qlbl = new BigDecimal(fs[0]).divide(new BigDecimal(fs[1]),2, BigDecimal.ROUND_DOWN);
                            }else{
                                qlbl = new BigDecimal(qlr.getQlbl().replaceAll("%", "")).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_DOWN);
                            }
                        }
                        spfxxcjBodyXxlbEntity.setSzfe(String.valueOf(qlbl));
                    }
                }
                spfxxcjBodyXxlbEntity.setCqhbbcbj("");
                spfxxcjBodyXxlbEntity.setCqazbcje("");
                spfxxcjBodyXxlbEntity.setSfxgmnsr("");
                srfxxlb.add(spfxxcjBodyXxlbEntity);
            }
        }

        // These tax amount fields are always sent empty.
        dkSpfxxcjBodyEntity.setZzsse("");
        dkSpfxxcjBodyEntity.setZzssl("");
        dkSpfxxcjBodyEntity.setBhzzsje("");
        dkSpfxxcjBodyEntity.setSrfjtcylb(srfjtcylb);
        dkSpfxxcjBodyEntity.setSrfxxlb(srfxxlb);

        // nullToEmpty runs last, once the lists and developer fields are in place.
        BeanHelper.nullToEmpty(dkSpfxxcjBodyEntity);
        return dkSpfxxcjBodyEntity;
    }

    /**
     * Chooses the push by the jyhtlx of the application's type: "1" runs the second-house push,
     * "2" or "3" the first-house push. Any other non-blank value returns code "200742" with a
     * configuration message. If the type is not found or its jyhtlx is blank, the returned map is
     * empty and has no code.
     */
    @Override
    public Map ahdkFcjyZlfClfrwjs(String slbh) {
        Map resultMap = new HashMap<>();
        // The slbh lookup must find a record, because its sqdjlx, sqid and qydm are read directly;
        // sqid and qydm are passed on, so the chosen push skips its own slbh lookup.
        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
        Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
            String zlfclfbz = sqlx.getJyhtlx();
            if (StringUtils.equals("1", zlfclfbz)) {
                resultMap = ahdkFcjyClfrwjs(slbh, zySqxx.getSqid(), zySqxx.getQydm());
            } else if (StringUtils.equals("2", zlfclfbz) || StringUtils.equals("3", zlfclfbz)) {
                resultMap = ahdkFcjyZlfrwjs(slbh, zySqxx.getSqid(), zySqxx.getQydm());
            } else {
                resultMap.put("code", "200742");
                resultMap.put("rtnMsg", "gx_yy_zd_sqlx.jyhtlx配置为空");
                LOGGER.error("{}:ahdkFcjyZlfClfrwjs,gx_yy_zd_sqlx.jyhtlx,配置错误:{}",slbh, zySqxx.getSqdjlx());
            }
        }
        return resultMap;
    }

}
