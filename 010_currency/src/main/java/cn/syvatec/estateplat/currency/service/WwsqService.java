/*
 * Declares the queries and updates of the online-application side. Most take a RequestJsonParm or
 * a raw fastjson JSONObject and answer untyped Maps or lists of Maps. A few take XML strings.
 * Exactly four methods, changeWwsqJssfsszt, tsjkmx, jsddxx and scdd, return nothing and act only
 * through their effects.
 */
package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.model.hlw.request.BbdcspfbacxQo;
import cn.syvatec.estateplat.currency.core.model.hlw.request.Fwqkcx;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonListParm;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonParm;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxJg;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhReturn;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import com.alibaba.fastjson.JSONObject;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that WwsqServiceImpl implements.
 */
public interface WwsqService {

    Map getCqInfo(RequestJsonParm requestJsonParm);

    /**
     * getCqDataV2 has the same parameter and return types as getCqInfo, as queryBdcdyxxFyV2 has
     * beside queryBdcdyxxFy, so callers choose between them by name alone.
     */
    Map getCqDataV2(RequestJsonParm requestJsonParm);

    Map getSqztInfo(RequestJsonParm requestJsonParm);

    List<Map> getZsInfo(RequestJsonParm requestJsonParm);

    Map getSqrDaInfo(RequestJsonParm requestJsonParm);

    List<Map> getCqzInfoByCqhAndQlrInfo(RequestJsonParm requestJsonParm);

    /**
     * This is overloaded with the next declaration on the parameter type only, RequestJsonParm
     * here and a raw JSONObject there, so the static type at the call site picks one.
     * getDyInfoByZmhAndQlrInfoPl takes a RequestJsonListParm instead.
     */
    List<Map> getDyInfoByZmhAndQlrInfo(RequestJsonParm requestJsonParm);

    List<Map> getDyInfoByZmhAndQlrInfo(JSONObject requestJsonParm);

    /**
     * getHtBaxx, getClfHtBaxx and queryHtBaxx all take a BbdcspfbacxQo. Only this one answers
     * untyped Maps; the other two return ClfData rows.
     */
    List<Map> getHtBaxx(BbdcspfbacxQo bbdcspfbacxQo);

    List<ClfData> getClfHtBaxx(BbdcspfbacxQo bbdcspfbacxQo);

    Map getZfcxInfo(RequestJsonParm requestJsonParm);

    Map getCxrzInfo(RequestJsonParm requestJsonParm);

    Map getJdxxInfo(RequestJsonParm requestJsonParm);

    Map getTdzxxInfo(RequestJsonParm requestJsonParm);

    Map getWwsqztInfoWwslbh(RequestJsonParm requestJsonParm);

    Map getWwsqztInfoByYwxtslbh(RequestJsonParm requestJsonParm);

    Map getWwsqJdxxInfo(RequestJsonParm requestJsonParm);

    List<Map> getCqzDyxxInfo(RequestJsonParm requestJsonParm);

    Map getLjzxxInfo(JSONObject requestJsonObject);

    List<Map> getHsxxInfo(JSONObject requestJsonObject);

    Map getCqInfoByXmid(JSONObject requestJsonObject);

    Map getXzqlxxByBdcdyh(JSONObject requestJsonObject);

    Map getCqInfoForFy(RequestJsonParm requestJsonParm);

    Map getZdxxByBdcdyh(JSONObject requestJsonObject);

    Map getLjzxxByIndex(JSONObject requestJsonObject);

    Map getWwcxSfxx(JSONObject requestJsonObject);

    /**
     * The three XML queries take the request as one raw string. This one returns a list of YhCxJg;
     * queryYzhndyBdcxx and queryBdcBljd each return a single YhReturn.
     */
    List<YhCxJg> queryWzhndyBdcxx(String requestXml);

    YhReturn queryYzhndyBdcxx(String requestXml);

    YhReturn queryBdcBljd(String requestXml);

    List<Map> queryGxWwSwxxByHtbh(JSONObject jsonObject);

    List<Map> getDyInfoByZmhAndQlrInfoPl(RequestJsonListParm requestJsonParm);

    List<Map> getYcHsxxInfo(JSONObject requestJsonObject);

    List<ClfData> queryHtBaxx(BbdcspfbacxQo bbdcspfbacxQo);

    Map checkExistYchs(JSONObject requestJsonObject);

    Map getWwsqCfCqzxx(RequestJsonParm requestJsonParm);

    Map queryBdcdyxxFy(RequestJsonParm requestJsonParm);

    Map queryBdcdyxxFyV2(RequestJsonParm requestJsonParm);

    List<Map<String, Object>> queryCfxx(RequestJsonParm requestJsonParm);

    Map getZdtxx(RequestJsonParm requestJsonParm);

    Map getHstxx(RequestJsonParm requestJsonParm);

    Map jfxxcx(JSONObject jsonObject);

    List<Map> spfbaxxcx(JSONObject jsonObject);

    List<GxWwSqxx> getGxWwSqxxList(JSONObject jsonObject);

    List<Map> getWwsqSfssxx(JSONObject jsonObject);

    void changeWwsqJssfsszt(JSONObject jsonObject);

    List<Map> getFwqkByQlrInfo(List<Fwqkcx> fwqkcxList);

    String checkCxcs(RequestJsonParm requestJsonParm);

    List<Map> getBzSqztInfo(JSONObject jsonObject);

    Map getBdcdjzmh(JSONObject jsonObject);

    void tsjkmx(String proid);

    Map cxddxx(JSONObject requestJsonParm);

    void jsddxx(JSONObject requestJsonParm);

    /**
     * The amount ze and the isMul flag arrive as strings, so any parsing or range check of them is
     * left to the implementation.
     */
    void scdd(String proid, String ze, String jffs, String isMul);
}
