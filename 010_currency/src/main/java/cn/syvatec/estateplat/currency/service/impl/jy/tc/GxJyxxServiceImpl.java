/*
 * Fetches contract and transaction-notice records for a contract number from a remote
 * housing-trade service, and writes contract data into local registration tables. The two fetch
 * methods build the same request body from configuration, POST it with a short-timeout
 * RestTemplate and bind the JSON reply with fastjson. They differ in endpoint and in how a failure
 * surfaces. getJyhtxxByHtxxxxResponseEntity turns a fetched contract into a display summary, using
 * private helpers for owner names and for a status name looked up in a JSON dictionary file.
 * importJyxx takes an already fetched contract as JSON and saves transaction, contract, applicant,
 * party and price data for the given project and the projects sharing its wiid.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.tc;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.core.model.jy.tc.JyhtxxResult;
import cn.syvatec.estateplat.currency.core.model.jy.tc.request.RequestData;
import cn.syvatec.estateplat.currency.core.model.jy.tc.request.RequestHead;
import cn.syvatec.estateplat.currency.core.model.jy.tc.request.RequestParm;
import cn.syvatec.estateplat.currency.core.model.jy.tc.respose.Data;
import cn.syvatec.estateplat.currency.core.model.jy.tc.respose.HtxxxxResponseEntity;
import cn.syvatec.estateplat.currency.core.model.jy.tc.respose.JygzsResponseEntity;
import cn.syvatec.estateplat.currency.core.model.jy.tc.respose.Qlrlist;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcJySqrService;
import cn.syvatec.estateplat.currency.core.service.BdcJyhtService;
import cn.syvatec.estateplat.currency.core.service.BdcJyxxService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.jy.tc.GxJyxxService;
import cn.syvatec.estateplat.currency.util.ReadJsonFileUtil;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcJyht;
import cn.syvatec.estateplat.model.server.core.BdcJysqr;
import cn.syvatec.estateplat.model.server.core.BdcJyxx;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Holds no per-call state besides the injected services and logger, so one Spring instance serves
 * concurrent calls; each call builds its own request factory and RestTemplate.
 */
@Service
public class GxJyxxServiceImpl implements GxJyxxService {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcJyhtService bdcJyhtService;
    @Autowired
    private BdcJyxxService bdcJyxxService;
    @Autowired
    private BdcJySqrService bdcJySqrService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Override
    public HtxxxxResponseEntity getHtxxxxResponseEntityByHtbh(String htbh) {
        // Stays null in four cases: the contract number or a required setting is blank, the reply
        // body is blank, or the call or parsing throws. Callers must handle null.
        HtxxxxResponseEntity htxxxxResponseEntity = null;

        String url = AppConfig.getProperty("tc.fcjy.htxxxx.url");
        String username = AppConfig.getProperty("tc.fcjy.htxxxx.head.username");
        String password = AppConfig.getProperty("tc.fcjy.htxxxx.head.password");
        String regioncode = AppConfig.getProperty("tc.fcjy.htxxxx.head.regioncode");
        String token = AppConfig.getProperty("tc.fcjy.htxxxx.head.token");
        String orgid = AppConfig.getProperty("tc.fcjy.htxxxx.head.orgid");

        // regioncode is not part of this check and is sent as read, even when blank.
        if (StringUtils.isNotBlank(htbh) && StringUtils.isNotBlank(url) && StringUtils.isNotBlank(username) && StringUtils.isNotBlank(password) && StringUtils.isNotBlank(token) && StringUtils.isNotBlank(orgid)) {
            try {
                // 构造请求参数
                RequestParm htxxxxRequestParm = new RequestParm();
                RequestHead htxxxxRequestHead = new RequestHead();
                htxxxxRequestHead.setSize(1);
                htxxxxRequestHead.setPage(1);
                htxxxxRequestHead.setUsername(username);
                htxxxxRequestHead.setPassword(password);
                htxxxxRequestHead.setRegioncode(regioncode);
                htxxxxRequestHead.setToken(token);
                htxxxxRequestHead.setOrgid(orgid);
                htxxxxRequestParm.setHead(htxxxxRequestHead);
                RequestData htxxxxRequestData = new RequestData();
                htxxxxRequestData.setHtbh(htbh);
                htxxxxRequestParm.setData(htxxxxRequestData);

                // 请求设置
                SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
                // A connect timeout of 5000 ms and a read timeout of 10000 ms bound how long a
                // stalled remote service can hold the calling thread.
                requestFactory.setConnectTimeout(5000);
                requestFactory.setReadTimeout(10000);

                // 请求返回
                RestTemplate restTemplate = new RestTemplate(requestFactory);
                // The request object is written by the RestTemplate's registered message
                // converters. The body comes back as raw text so that fastjson, not Spring, binds
                // it into the entity.
                String responseJson = restTemplate.postForObject(url, htxxxxRequestParm, String.class);
                if (StringUtils.isNotBlank(responseJson)) {
                    htxxxxResponseEntity = JSON.parseObject(responseJson, HtxxxxResponseEntity.class);
                }
            } catch (Exception e) {
                // Any failure, including a timeout or malformed JSON, is logged and swallowed
                // here, so the method returns null instead of throwing.
                logger.error("GxJyxxServiceImpl.updateBdcdjbzzt", e);
            }
        }
        return htxxxxResponseEntity;
    }

    @Override
    public JyhtxxResult getJyhtxxByHtxxxxResponseEntity(HtxxxxResponseEntity htxxxxResponseEntity) {
        // Always returns a non-null result; with a null entity or null data, its fields stay
        // unset.
        JyhtxxResult jyhtxxResult = new JyhtxxResult();
        if (htxxxxResponseEntity != null) {
            Data data = htxxxxResponseEntity.getData();
            if (data != null) {
                jyhtxxResult.setHtbh(data.getHtbh());
                jyhtxxResult.setBasj(CalendarUtil.formatDateToString(data.getBasj()));
                jyhtxxResult.setQlrmc(getQlrmcByData(data));
                // The contract type name is a fixed literal and is not derived from the reply's
                // htlx.
                jyhtxxResult.setHtlxmc("存量房合同");
                jyhtxxResult.setHtztmc(getHtztmcByData(data));
            }
        }
        return jyhtxxResult;
    }

    //权利人名称
    private String getQlrmcByData(Data data) {
        // Concatenates, with no separator, the names of list entries whose qlrlb is "1", skipping
        // null entries and blank names. For example, entries ("A","1"), ("B","2") and ("C","1")
        // give "AC"; an absent or empty list gives "".
        StringBuilder qlrmcSb = new StringBuilder();
        if (data != null && CollectionUtils.isNotEmpty(data.getQlrlist())) {
            for (Qlrlist qlrlist : data.getQlrlist()) {
                if (qlrlist != null && StringUtils.isNotBlank(qlrlist.getQlrmc()) && StringUtils.equals(qlrlist.getQlrlb(), "1")) {
                    qlrmcSb.append(qlrlist.getQlrmc());
                }
            }
        }
        return qlrmcSb.toString();
    }

    //合同状态名称
    private String getHtztmcByData(Data data) {
        String htztdm = CommonUtil.formatEmptyValue(data.getHtzt());
        if (StringUtils.isNotBlank(htztdm)) {
            // The dictionary file is read and parsed again on every call. It is expected to be a
            // JSON array of objects carrying dm and mc keys.
            String htztZdJson = ReadJsonFileUtil.readJsonFile("conf/currency/htzt.json");
            JSONArray jsonArray = JSON.parseArray(htztZdJson);
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    // Returns the mc of the first entry whose dm, formatted the same way, equals
                    // the status. For example, status "2" with an entry {"dm":"2","mc":"X"} yields
                    // "X". No match, a blank status or an empty array all fall through to "".
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(jsonObject.get("dm")), htztdm)) {
                        return CommonUtil.formatEmptyValue(jsonObject.get("mc"));
                    }
                }
            }
        }
        return "";
    }

    @Override
    public Map importHtxxxx(String htbh, String proid) {
        Map result = Maps.newHashMap();

        return result;
    }


    @Override
    public JygzsResponseEntity getJygzsResponseEntityByHtbh(String htbh) {
        // Unlike the contract lookup, a remote or parsing failure here raises AppException. Null
        // comes back only when an input or setting is blank or the reply body is blank.
        JygzsResponseEntity jygzsResponseEntity = null;

        String url = AppConfig.getProperty("tc.fcjy.jygzs.url");
        // Reuses the contract lookup's head credentials; only the URL setting differs between the
        // two requests.
        String username = AppConfig.getProperty("tc.fcjy.htxxxx.head.username");
        String password = AppConfig.getProperty("tc.fcjy.htxxxx.head.password");
        String regioncode = AppConfig.getProperty("tc.fcjy.htxxxx.head.regioncode");
        String token = AppConfig.getProperty("tc.fcjy.htxxxx.head.token");
        String orgid = AppConfig.getProperty("tc.fcjy.htxxxx.head.orgid");

        if (StringUtils.isNotBlank(htbh) && StringUtils.isNotBlank(url) && StringUtils.isNotBlank(username) && StringUtils.isNotBlank(password) && StringUtils.isNotBlank(token) && StringUtils.isNotBlank(orgid)) {
            try {
                // 构造请求参数
                RequestParm requestParm = new RequestParm();
                RequestHead requestHead = new RequestHead();
                requestHead.setSize(1);
                requestHead.setPage(1);
                requestHead.setUsername(username);
                requestHead.setPassword(password);
                requestHead.setRegioncode(regioncode);
                requestHead.setToken(token);
                requestHead.setOrgid(orgid);
                requestParm.setHead(requestHead);
                RequestData requestData = new RequestData();
                requestData.setHtbh(htbh);
                requestParm.setData(requestData);

                // 请求设置
                SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
                requestFactory.setConnectTimeout(5000);
                requestFactory.setReadTimeout(10000);

                // 请求返回
                RestTemplate restTemplate = new RestTemplate(requestFactory);
                String responseJson = restTemplate.postForObject(url, requestParm, String.class);
                if (StringUtils.isNotBlank(responseJson)) {
                    jygzsResponseEntity = JSON.parseObject(responseJson, JygzsResponseEntity.class);
                }
            } catch (Exception e) {
                logger.error("GxJyxxServiceImpl.getJygzsResponseEntityByHtbh", e);
                // The original exception is only logged; the thrown AppException carries a fixed
                // message, not the cause.
                throw new AppException("获取交易告知书失败，请检查交易告知书接口");
            }
        }
        return jygzsResponseEntity;
    }

    @Override
    public Map importJyxx(JSONObject jsonObject, BdcXm bdcXm) {
        Map resultMap = Maps.newHashMap();
        String sqxxid = "";
        // Nothing is written unless the JSON, the project and its proid are all present.
        if (jsonObject != null && bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())) {
            // Round-trips the generic JSONObject through JSON text to bind it into the same typed
            // entity the contract fetch returns.
            HtxxxxResponseEntity htxxxxResponseEntity = JSON.parseObject(JSON.toJSONString(jsonObject), HtxxxxResponseEntity.class);
            if (htxxxxResponseEntity != null && htxxxxResponseEntity.getData() != null) {

                // Projects sharing the given project's wiid are loaded before any save. Step 5
                // distributes parties and the price to each of them.
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());

                Data data = htxxxxResponseEntity.getData();

                //1.更新BDC_XM信息
                bdcXm.setWwslbh(data.getHtbh());
                bdcXmService.saveBdcXm(bdcXm);

                //2.生成BDC_JYXX信息
                BdcJyxx bdcJyxx = new BdcJyxx();
                bdcJyxx.setJyxxid(UUIDGenerator.generate18());
                bdcJyxx.setHtbh(data.getHtbh());
                // The transaction number is set to the contract number, and the BDC_JYSQR rows
                // below link applicants through jybh, so both must stay equal.
                bdcJyxx.setJybh(data.getHtbh());
                bdcJyxx.setProid(bdcXm.getProid());
                // drr is the project's creator and drsj is the current time; the same pair is
                // stamped on the contract and applicant rows below.
                bdcJyxx.setDrr(bdcXm.getCjr());
                bdcJyxx.setDrsj(CalendarUtil.getCurHMSDate());
                bdcJyxxService.saveBdcJyxx(bdcJyxx);

                //3.生成BDC_JYHT信息
                BdcJyht bdcJyht = new BdcJyht();
                bdcJyht.setJyhtid(UUIDGenerator.generate18());
                bdcJyht.setHtbh(data.getHtbh());
                bdcJyht.setProid(bdcXm.getProid());
                bdcJyht.setZl(data.getZl());
                bdcJyht.setBasj(data.getBasj());
                bdcJyht.setHtlx(data.getHtlx());
                bdcJyht.setHtje(CommonUtil.formatObjectToDouble(data.getHtje()));
                bdcJyht.setJzmj(data.getJzzmj());
                bdcJyht.setDrr(bdcXm.getCjr());
                bdcJyht.setDrsj(CalendarUtil.getCurHMSDate());
                bdcJyhtService.saveBdcJyht(bdcJyht);

                //4.生成BDC_JYSQR信息
                List<BdcQlr> bdcQlrList = null;
                if (CollectionUtils.isNotEmpty(data.getQlrlist())) {
                    bdcQlrList = new ArrayList<>();
                    // Every entry becomes an applicant row linked by jybh. Only entries with qlrlb
                    // "1" are also collected as party templates for step 5.
                    for (Qlrlist qlrlist : data.getQlrlist()) {
                        BdcJysqr bdcJysqr = new BdcJysqr();
                        bdcJysqr.setJysqrid(UUIDGenerator.generate18());
                        bdcJysqr.setJybh(data.getHtbh());
                        bdcJysqr.setQlrlb(qlrlist.getQlrlb());
                        bdcJysqr.setQlrmc(qlrlist.getQlrmc());
                        bdcJysqr.setZjzl(qlrlist.getZjzl());
                        bdcJysqr.setZjh(qlrlist.getZjh());
                        bdcJysqr.setDrr(bdcXm.getCjr());
                        bdcJysqr.setDrsj(CalendarUtil.getCurHMSDate());
                        bdcJySqrService.saveBdcJysqr(bdcJysqr);

                        if (StringUtils.equals(qlrlist.getQlrlb(), "1")) {
                            // Only the name, ID type and ID number are copied here; the id, role
                            // and proid are filled in per project below.
                            BdcQlr bdcQlr = new BdcQlr();
                            bdcQlr.setQlrmc(qlrlist.getQlrmc());
                            bdcQlr.setQlrsfzjzl(qlrlist.getZjzl());
                            bdcQlr.setQlrzjh(qlrlist.getZjh());
                            bdcQlrList.add(bdcQlr);
                        }
                    }
                }

                //5.生成BDC_QLR权利人信息
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    for (BdcXm bdcXmTemp : bdcXmList) {
                        // Projects whose qllx is "18" receive the collected entries as ywr. Every
                        // other project gets its jyjg updated and receives the entries as qlr.
                        if (StringUtils.equals(bdcXmTemp.getQllx(), "18")) {
                            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                                for (BdcQlr bdcQlr : bdcQlrList) {
                                    // The same BdcQlr instances are reused across projects, so
                                    // qlrid, qlrlx and proid are overwritten before each save. A
                                    // new qlrid on each save keeps the rows distinct.
                                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                                    bdcQlr.setQlrlx("ywr");//义务人
                                    bdcQlr.setProid(bdcXmTemp.getProid());
                                    bdcQlrService.saveBdcQlr(bdcQlr);
                                }
                            }
                        } else {
                            BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(bdcXmTemp.getProid());
                            // jyjg is set only when a property record exists for that project and
                            // the contract amount is positive.
                            if (bdcFdcq != null && data.getHtje() > 0) {
                                // Rounds the amount to six decimal places as text before
                                // converting it back. For example, 1500000.1234567 formats as
                                // "1500000.123457".
                                DecimalFormat dmt = new DecimalFormat("#.000000");
                                Double htje = CommonUtil.formatObjectToDouble(dmt.format(data.getHtje()));
                                bdcFdcq.setJyjg(htje);
                                bdcFdcqService.saveBdcFdcq(bdcFdcq);
                            }
                            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                                for (BdcQlr bdcQlr : bdcQlrList) {
                                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                                    bdcQlr.setQlrlx("qlr");//权利人
                                    bdcQlr.setProid(bdcXmTemp.getProid());
                                    bdcQlrService.saveBdcQlr(bdcQlr);
                                }
                            }
                        }
                    }
                }
            }
        }
        return resultMap;
    }


}
