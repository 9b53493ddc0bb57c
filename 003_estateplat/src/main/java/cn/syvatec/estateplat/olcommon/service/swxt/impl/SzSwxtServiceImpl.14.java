package cn.syvatec.estateplat.olcommon.service.swxt.impl;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.WsFjxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.FcjyxxTyWspzlxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.FcjyxxTyWszmBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxTyWspzlxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxTyWspzlxxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxTyWszmBO;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SzSwxtServiceImpl implements SwxtService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    /** 为 "true" 时使用固定的测试数据，不调用税务接口 */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * Fetches issued tax payment certificates for sfzjhm and htbh and saves each one as an
     * attachment of the application. It throws WwException "9999" on a non-JSON reply, a suc other
     * than "1", or an empty list.
     */
    @Override
    public List<Fjxx> queryTyWszm(Map map,JkglModel jkglModel) {
        List<Fjxx> fjxxList = Lists.newArrayList();
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String,String> jrqtcsMap = new HashMap<>();
        // Blank or non-JSON jrqtcs leaves the map empty, so swjgdm and swrydm are formatted from
        // absent keys.
        if(StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)){
            jrqtcsMap = JSONObject.parseObject(jrqtcs,Map.class);
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String sfzjhm = CommonUtil.formatEmptyValue(map.get("sfzjhm"));
        String htbh = CommonUtil.formatEmptyValue(map.get("htbh"));
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        FcjyxxTyWszmBO fcjyxxTyWszmBO = new FcjyxxTyWszmBO();
        fcjyxxTyWszmBO.setServiceMethod("queryTyWszm");
        fcjyxxTyWszmBO.setSwjgdm(swjgdm);
        fcjyxxTyWszmBO.setSwrydm(swrydm);
        if(StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)){
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            sqid = sqxx.getSqid();
        }
        FcjyxxTyWszmBO.DataBean data = new FcjyxxTyWszmBO.DataBean();
        data.setSfzjhm(sfzjhm);
        data.setHtbh(htbh);
        fcjyxxTyWszmBO.setData(data);
        String result = "";
        // The comparison is case-sensitive, and the property is read once when the class loads.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"获取成功\",\"data\":{\"wsxxList\":[{\"pzhm\":\"1234123412341234\",\"pdf\":\"BASE64\"}]}}";
        } else {
            // The address is jkdz followed directly by jktoken, with no separator added.
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxTyWszmBO),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.wszm.url",null);
        }
        if(PublicUtil.isJson(result)){
            ResponseFcjyxxTyWszmBO responseFcjyxxTyWszmBO = JSON.parseObject(result, ResponseFcjyxxTyWszmBO.class);
            if(responseFcjyxxTyWszmBO != null
                    && StringUtils.equals("1",responseFcjyxxTyWszmBO.getSuc())
                    && responseFcjyxxTyWszmBO.getData()!=null
                    && CollectionUtils.isNotEmpty(responseFcjyxxTyWszmBO.getData().getWsxxList())){
                // This is a second slbh lookup through a different service method. It runs only
                // when the first lookup left sqid blank.
                if(StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)){
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }
                if(StringUtils.isNotBlank(sqid)) {
                    List<WsFjxx> wsFjxxList = new ArrayList<>();
                    for (ResponseFcjyxxTyWszmBO.DataBean.WsxxListBean wsxxListBean : responseFcjyxxTyWszmBO.getData().getWsxxList()) {
                        WsFjxx wsFjxx = new WsFjxx();
                        // Every returned document is stored as fjlx "1001", with the certificate
                        // number as fjid and the pdf content as wjsj.
                        wsFjxx.setFjlx("1001");
                        wsFjxx.setFjid(wsxxListBean.getPzhm());
                        wsFjxx.setWjsj(wsxxListBean.getPdf());
                        wsFjxx.setWjres("");
                        wsFjxxList.add(wsFjxx);
                    }
                    // The "SZSW:" tag is passed with each save so these attachments are grouped by
                    // source.
                    List<Fjxx> fjxxes = queryJsswFcjyService.saveQswsfjxx(wsFjxxList, sqid, "SZSW:");
                    fjxxList.addAll(fjxxes);
                }else{
                    LOGGER.error("queryTyWszm,获取SQID异常：{}",slbh);
                }
                // If no sqid can be resolved, the documents are not saved and an empty list is
                // returned with only a log entry.
                return fjxxList;
            } else {
                // The service message replaces the raw body in the error text. If parsing gave
                // null, the raw body is appended instead.
                if(responseFcjyxxTyWszmBO != null){
                    result = responseFcjyxxTyWszmBO.getMsg();
                }
                throw new WwException("9999", "已开具完税证明,查询失败!"+result);
            }
        } else {
            // A non-JSON body, including an empty one, is appended to the error as received.
            throw new WwException("9999", "已开具完税证明,查询异常!"+result);
        }
    }

    /**
     * Queries the certificate types already issued. It returns the service's result list as is, or
     * throws WwException "9999".
     */
    @Override
    public List<ResponseFcjyxxTyWspzlxxxBO> queryTyWspzlx(Map map,JkglModel jkglModel) {
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String,String> jrqtcsMap = new HashMap<>();
        if(StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)){
            jrqtcsMap = JSONObject.parseObject(jrqtcs,Map.class);
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        String sfzjhm = CommonUtil.formatEmptyValue(map.get("sfzjhm"));
        String htbh = CommonUtil.formatEmptyValue(map.get("htbh"));
        String tdfwdzKey = CommonUtil.formatEmptyValue(map.get("tdfwdzKey"));
        FcjyxxTyWspzlxBO fcjyxxTyWspzlxBO = new FcjyxxTyWspzlxBO();
        fcjyxxTyWspzlxBO.setServiceMethod("queryTyWspzlx");
        fcjyxxTyWspzlxBO.setSwjgdm(swjgdm);
        fcjyxxTyWspzlxBO.setSwrydm(swrydm);
        FcjyxxTyWspzlxBO.DataBean data = new FcjyxxTyWspzlxBO.DataBean();
        data.setSfzjhm(sfzjhm);
        data.setHtbh(htbh);
        if(StringUtils.isNotBlank(tdfwdzKey)){
            // The keys are comma-separated. Empty entries between consecutive commas stay in the
            // list, while trailing empty ones are dropped by split. The list has a fixed size.
            List<String> tdfwdzKeyList = Arrays.asList(tdfwdzKey.split(","));
            data.setTdfwdzKey(tdfwdzKeyList);
        }

        fcjyxxTyWspzlxBO.setData(data);
        String result = "";
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"data\":{\"result\":[{\"zlfclfbz\":\"2\",\"djxh\":\"10000000000000000001\",\"pzxh\":\"10013223000024459340\",\"wspzlx\":\"2\",\"tdfwdz\":\"示例市示例镇示例花园1号楼101室\",\"sfzjhm\":\"000000190001010011\",\"fybh\":\"F32058320230012795\",\"fcjycjxxuuid\":\"371EBED1B229656AC5BB30560452F78C\",\"zrfcsfbz\":\"0\",\"htbh\":\"13205830000S20230203267\"},{\"zlfclfbz\":\"2\",\"djxh\":\"10000000000000000002\",\"pzxh\":\"10013223000024459341\",\"wspzlx\":\"1\",\"tdfwdz\":\"示例市示例镇示例花园1号楼101室\",\"sfzjhm\":\"000000190001010022\",\"fybh\":\"F32058320230012795\",\"fcjycjxxuuid\":\"371EBED1B229656AC5BB30560452F78C\",\"zrfcsfbz\":\"1\",\"htbh\":\"13205830000S20230203267\"}]},\"msg\":\"查询成功\"}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxTyWspzlxBO),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.wspzlx.url",null);
        }
        if(PublicUtil.isJson(result)){
            ResponseFcjyxxTyWspzlxBO responseFcjyxxTyWspzlxBO = JSON.parseObject(result, ResponseFcjyxxTyWspzlxBO.class);
            // Success here requires only suc "1" and a data block; an empty result list is handled
            // below.
            if(responseFcjyxxTyWspzlxBO != null
                    && StringUtils.equals("1",responseFcjyxxTyWspzlxBO.getSuc())
                    && responseFcjyxxTyWspzlxBO.getData() != null){
                if(CollectionUtils.isNotEmpty(responseFcjyxxTyWspzlxBO.getData().getResult())) {
                    return responseFcjyxxTyWspzlxBO.getData().getResult();
                }
                // An empty result is not treated as a failure. When a contract number was sent,
                // the query is repeated once without it, so it matches on sfzjhm and any tdfwdzKey
                // values alone. This retry always goes to the interface, even in test-data mode.
                if(StringUtils.isNotBlank(htbh)){
                    // This clears htbh on the same DataBean that was sent first; the other fields
                    // stay as they were.
                    data.setHtbh("");
                    fcjyxxTyWspzlxBO.setData(data);
                    result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxTyWspzlxBO),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.wspzlx.url",null);
                    if(PublicUtil.isJson(result)){
                        responseFcjyxxTyWspzlxBO = JSON.parseObject(result, ResponseFcjyxxTyWspzlxBO.class);
                        if(responseFcjyxxTyWspzlxBO != null
                                && StringUtils.equals("1",responseFcjyxxTyWspzlxBO.getSuc())
                                && responseFcjyxxTyWspzlxBO.getData() != null
                                && CollectionUtils.isNotEmpty(responseFcjyxxTyWspzlxBO.getData().getResult())){
                            return responseFcjyxxTyWspzlxBO.getData().getResult();
                        }
                    }
                }
                // Reached when the retry also finds nothing or fails, or when no htbh was given to
                // retry without.
                throw new WwException("9999", "未查询到税务已开具完税凭证类型!");
            } else {
                if(responseFcjyxxTyWspzlxBO != null){
                    result = responseFcjyxxTyWspzlxBO.getMsg();
                }
                throw new WwException("9999", "已开具完税凭证类型,查询失败!"+result);
            }
        } else {
            throw new WwException("9999", "已开具完税凭证类型,查询异常!"+result);
        }
    }
}
