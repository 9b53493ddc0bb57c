package cn.syvatec.estateplat.olcommon.service.swxt.impl;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.WsFjxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.FcjyxxDzfpBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.FcjyxxKsDzspPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxDzfpBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxKsDzspPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxGetPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxGetPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxPayUrlBO;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service methods that query payment links, electronic invoices and electronic tax
 * certificate PDFs from the tax system, and store the results as attachments.
 */
@Service
public class SzSwxtServiceImpl implements SwxtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    /**
     * Read once when the class loads. When it equals "true", all three methods use a fixed sample
     * response instead of calling the tax system.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Override
    public List<ResponseFcjyxxPayUrlBO> getPayUrl(Map map, JkglModel jkglModel) {
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        // Extra parameters are used only when they form valid JSON. Otherwise the map stays empty,
        // and the tax office and officer codes are built from missing values.
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String jyid = CommonUtil.formatEmptyValue(map.get("jyid"));
        String qlrlx = CommonUtil.formatEmptyValue(map.get("qlrlx"));
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        FcjyxxGetPayUrlBO fcjyxxGetPayUrlBO = new FcjyxxGetPayUrlBO();
        fcjyxxGetPayUrlBO.setServiceMethod("getPayUrl");
        fcjyxxGetPayUrlBO.setSwjgdm(swjgdm);
        fcjyxxGetPayUrlBO.setSwrydm(swrydm);
        FcjyxxGetPayUrlBO.DataBean data = new FcjyxxGetPayUrlBO.DataBean();
        // A jyid passed in the map takes precedence. The application is looked up by slbh only
        // when jyid is blank.
        if (StringUtils.isBlank(jyid) && StringUtils.isNotBlank(slbh)) {
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            jyid = sqxx.getJyid();
        }
        data.setFcjycjxxuuid(jyid);
        // Party type "1" sends flag "1" and "2" sends "0". Any other value leaves the flag unset
        // in the request.
        if (StringUtils.equals(qlrlx, "1")) {
            data.setZrfcsfbz("1");
        }
        if (StringUtils.equals(qlrlx, "2")) {
            data.setZrfcsfbz("0");
        }
        fcjyxxGetPayUrlBO.setData(data);
        String result = "";
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"请求成功\",\"data\":[{\"ewmUrl\":\"dGlwczovL2J0PTAyJmNrPTMyJmVhPTAxJmVkPWRBMXF1MVZTYTkrVElqQ0kzWWFRZC9YZjdxU3ZqTm8rV291WW4rUkNMSmIyN04wNGhGbjhlOW8wZDFEY2sxay8wN1doMjNkRFYzYmFIc2p5Z2hwdVhVZTd5aVJVQzVwSFA4Ti9jdXltbnUwPSZlaz0wMCZzYT0wMSZzbj1kRVVQOThrOUVFbmZRZEExckFpby9hcGF0aXV2YW5PRlB6clF1WStGRStTRjNqMEpsMkRUMHR1dmZlMU5CRTQxODdrb0hKaGUxU1U2dzkwaHc3K1ZTZz09\",\"dzsphm\":\"332026210200568284\",\"skje\":1.05,\"zsxmmc\":\"契税,印花税\"}]}";
        } else {
            // The endpoint is the interface address with the token appended directly, with no
            // separator added.
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxGetPayUrlBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "swxt.pay.url", null);
        }
        if(PublicUtil.isJson(result)){
            ResponseFcjyxxGetPayUrlBO responseFcjyxxGetPayUrlBO = JSON.parseObject(result, ResponseFcjyxxGetPayUrlBO.class);
            // Success needs suc equal to "1" and at least one data entry. Anything else throws
            // below.
            if (responseFcjyxxGetPayUrlBO != null && StringUtils.equals("1", responseFcjyxxGetPayUrlBO.getSuc()) && responseFcjyxxGetPayUrlBO.getData() != null && CollectionUtils.isNotEmpty(responseFcjyxxGetPayUrlBO.getData())) {
                Map cxHsxxMap = Maps.newHashMap();
                cxHsxxMap.put("ywxtslbh", slbh);
                cxHsxxMap.put("qlrlx", qlrlx);
                // Rows are matched on both slbh and party type, so the other party's rows keep
                // their own number.
                List<WctJyHsxx> hsxxes = wctJyHsxxService.getWctJyHsxxByMap(cxHsxxMap);
                LOGGER.info("getPayUrl，cxHsxxMap：{}，hsxxes：{}", JSON.toJSONString(cxHsxxMap), JSON.toJSONString(hsxxes));
                if (CollectionUtils.isNotEmpty(hsxxes)) {
                    for (WctJyHsxx hsxx : hsxxes) {
                        Map sysMap = new HashMap(4);
                        sysMap.put("hsxxid", hsxx.getHsxxid());
                        // Every matched row gets the number from the first data entry only. Later
                        // entries are returned to the caller but are not stored.
                        sysMap.put("sphm", responseFcjyxxGetPayUrlBO.getData().get(0).getDzsphm());
                        wctJyHsxxService.updateHsxx(sysMap);
                    }
                }
                return responseFcjyxxGetPayUrlBO.getData();
            } else {
                // A response that parsed reports its own msg. A JSON body that maps to nothing
                // reports the raw text instead.
                if (Objects.nonNull(responseFcjyxxGetPayUrlBO)) {
                    throw new WwException("9999", "交易方税款支付链接，获取失败:" + responseFcjyxxGetPayUrlBO.getMsg());
                }else {
                    throw new WwException("9999", "税款支付链接，获取失败:" + result);
                }
            }
        }else {
            // A non-JSON reply, such as an empty or error page body, is reported as is.
            throw new WwException("9999", "税款支付链接，获取失败,请稍后重试，" + result);
        }

    }

    @Override
    public List<Fjxx> getDzfp(Map map, JkglModel jkglModel) {
        List<Fjxx> fjxxList = Lists.newArrayList();
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String jyid = CommonUtil.formatEmptyValue(map.get("jyid"));
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        FcjyxxDzfpBO fcjyxxDzfpBO = new FcjyxxDzfpBO();
        fcjyxxDzfpBO.setServiceMethod("getDzfp");
        fcjyxxDzfpBO.setSwjgdm(swjgdm);
        fcjyxxDzfpBO.setSwrydm(swrydm);
        // sqid is replaced only together with jyid, and only when jyid was not supplied.
        if (StringUtils.isBlank(jyid) && StringUtils.isNotBlank(slbh)) {
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            jyid = sqxx.getJyid();
            sqid = sqxx.getSqid();
        }
        FcjyxxDzfpBO.DataBean data = new FcjyxxDzfpBO.DataBean();
        data.setFcjycjxxuuid(jyid);
        fcjyxxDzfpBO.setData(data);
        String result = "";
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"请求成功\",\"data\":{\"dzfpxx\":\"电子发票base64\"}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxDzfpBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "swxt.dzfpmx.url", null);
        }
        if(PublicUtil.isJson(result)){
            ResponseFcjyxxDzfpBO responseFcjyxxDzfpBO = JSON.parseObject(result, ResponseFcjyxxDzfpBO.class);
            if (responseFcjyxxDzfpBO != null && StringUtils.equals("1", responseFcjyxxDzfpBO.getSuc()) && responseFcjyxxDzfpBO.getData() != null && StringUtils.isNotBlank(responseFcjyxxDzfpBO.getData().getDzfpxx())) {
                // A second attempt to resolve sqid from slbh, made only after a successful reply.
                if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }
                if (StringUtils.isNotBlank(sqid)) {
                    List<WsFjxx> wsFjxxList = new ArrayList<>();
                    WsFjxx wsFjxx = new WsFjxx();
                    // The attachment takes slbh as its id, so it is filed under the business
                    // number rather than under the transaction.
                    wsFjxx.setFjlx("976");
                    wsFjxx.setFjid(slbh);
                    wsFjxx.setWjsj(responseFcjyxxDzfpBO.getData().getDzfpxx());
                    wsFjxx.setWjres("");
                    wsFjxxList.add(wsFjxx);
                    List<Fjxx> fjxxes = queryJsswFcjyService.saveQswsfjxx(wsFjxxList, sqid, "SZSW:");
                    fjxxList.addAll(fjxxes);
                } else {
                    LOGGER.error("getDzfp,获取SQID异常：{}", slbh);
                }
            } else {
                if (Objects.nonNull(responseFcjyxxDzfpBO)) {
                    // When the reply parsed, the exception carries its msg instead of the raw
                    // body.
                    result = responseFcjyxxDzfpBO.getMsg();
                }
                throw new WwException("9999", "获取电子发票,查询失败!" + result);
            }
        } else {
            throw new WwException("9999", "获取电子发票,查询异常!" + result);
        }
        return fjxxList;
    }

    @Override
    public List<Fjxx> getKsDzspPdf(Map map, JkglModel jkglModel) {
        List<Fjxx> fjxxList = Lists.newArrayList();
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String wqbah = CommonUtil.formatEmptyValue(map.get("wqbah"));
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        FcjyxxKsDzspPdfBO fcjyxxKsDzspPdfBO = new FcjyxxKsDzspPdfBO();
        fcjyxxKsDzspPdfBO.setServiceMethod("getKsDzspPdf");
        fcjyxxKsDzspPdfBO.setSwjgdm(swjgdm);
        fcjyxxKsDzspPdfBO.setSwrydm(swrydm);
        // sqid is filled from the application only when the map does not supply one. The request
        // itself carries only wqbah.
        if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            sqid = sqxx.getSqid();
        }
        FcjyxxKsDzspPdfBO.DataBean data = new FcjyxxKsDzspPdfBO.DataBean();
        data.setWqbah(wqbah);
        fcjyxxKsDzspPdfBO.setData(data);
        String result = "";
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"查询成功\",\"data\":{\"pzhm\":\"33202215112754625122\",\"pdf\":\"BASE64\"}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxKsDzspPdfBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "swxt.ksdzsp.url", null);
        }
        if(PublicUtil.isJson(result)){
            ResponseFcjyxxKsDzspPdfBO responseFcjyxxKsDzspPdfBO = JSON.parseObject(result, ResponseFcjyxxKsDzspPdfBO.class);
            // Success is judged on a non-blank pzhm. The pdf field is not checked.
            if (responseFcjyxxKsDzspPdfBO != null && StringUtils.equals("1", responseFcjyxxKsDzspPdfBO.getSuc()) && responseFcjyxxKsDzspPdfBO.getData() != null && StringUtils.isNotBlank(responseFcjyxxKsDzspPdfBO.getData().getPzhm())) {
                if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }
                if (StringUtils.isNotBlank(sqid)) {
                    List<WsFjxx> wsFjxxList = new ArrayList<>();
                    WsFjxx wsFjxx = new WsFjxx();
                    wsFjxx.setFjlx("1003");
                    wsFjxx.setFjid(slbh);
                    // The stored file content comes from pzhm, the value checked above.
                    wsFjxx.setWjsj(responseFcjyxxKsDzspPdfBO.getData().getPzhm());
                    wsFjxx.setWjres("");
                    wsFjxxList.add(wsFjxx);
                    List<Fjxx> fjxxes = queryJsswFcjyService.saveQswsfjxx(wsFjxxList, sqid, "SZSW:");
                    fjxxList.addAll(fjxxes);
                } else {
                    // As in getDzfp, an unresolved sqid returns an empty list without throwing.
                    LOGGER.error("getKsDzspPdf,获取SQID异常：{}", slbh);
                }
            } else {
                if (Objects.nonNull(responseFcjyxxKsDzspPdfBO)) {
                    result = responseFcjyxxKsDzspPdfBO.getMsg();
                }
                throw new WwException("9999", "购买方电子税票,查询失败!" + result);
            }
        }else {
            throw new WwException("9999", "购买方电子税票,查询异常!" + result);
        }
        return fjxxList;
    }
}
