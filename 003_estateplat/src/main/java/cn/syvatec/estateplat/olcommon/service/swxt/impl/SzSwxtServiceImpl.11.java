package cn.syvatec.estateplat.olcommon.service.swxt.impl;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.QslxdhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.WsFjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.qswspzhq.ResponseQswspzhq;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxDzspBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxGetPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxDzspBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxGetPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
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
    JkglModelService jkglModelService;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;

    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Override
    public ResponseQueryewmjkxxBO queryewmjkxx(RequestQueryewmjkxxBO requestQueryewmjkxxBO, JkglModel jkglModel) {
        ResponseQueryewmjkxxBO responseQueryewmjkxxBO = null;

        return responseQueryewmjkxxBO;
    }

    @Override
    public ResponseQswspzhq qswspzhq(Map map, JkglModel jkglModel) {
        ResponseQswspzhq responseQswspzhq = new ResponseQswspzhq();
        responseQswspzhq.setQswsfjxxlist(Lists.newArrayList());
        responseQswspzhq.setFcjyqswspzlist(Lists.newArrayList());
        List<Fjxx> fjxxList = Lists.newArrayList();

        String jrqtcs = jkglModel.getJrqtcs();
        Map<String,String> jrqtcsMap = new HashMap<>();
        // Non-JSON or blank extra parameters leave the map empty, so swjgdm and swrydm become
        // whatever formatEmptyValue returns for null.
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)){
            jrqtcsMap = (Map) JSONObject.parseObject(jrqtcs,Map.class);
        }

        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));

        Map cxHsxxMap = Maps.newHashMap();
        cxHsxxMap.put("ywxtslbh",slbh);
        List<WctJyHsxx> hsxxes = wctJyHsxxService.getWctJyHsxxByMap(cxHsxxMap);
        if(CollectionUtils.isNotEmpty(hsxxes)){
            for(WctJyHsxx hsxx : hsxxes){
                if(StringUtils.isNotBlank(hsxx.getSphm())){
                    //获取电子单证
                    List<Fjxx> fjxxes = getDzsp(slbh,hsxx.getSqid(),swjgdm,swrydm,hsxx.getSphm(),jkglModel);
                    if (CollectionUtils.isNotEmpty(fjxxes)){
                        fjxxList.addAll(fjxxes);
                    }
                    // A row is marked paid only when at least one ticket attachment was saved; an
                    // empty result leaves its status unchanged.
                    if (CollectionUtils.isNotEmpty(fjxxes)){
                        WctJyHsxx wctJyHsxx = new WctJyHsxx();
                        wctJyHsxx.setHsxxid(hsxx.getHsxxid());
                        wctJyHsxx.setWszt("1");
                        wctJyHsxx.setWsztmc("已缴税");
                        LOGGER.info("qswspzhq,updateHsxxWszt:{}",JSON.toJSONString(wctJyHsxx));
                        wctJyHsxxService.updateHsxxWszt(wctJyHsxx);
                    }
                }else {
                    //缴纳税额等于零，则更新税务状态
                    if (hsxx.getSjyzhj() != null && isZero(hsxx.getSjyzhj())){
                        WctJyHsxx wctJyHsxx = new WctJyHsxx();
                        wctJyHsxx.setHsxxid(hsxx.getHsxxid());
                        wctJyHsxx.setWszt("1");
                        wctJyHsxx.setWsztmc("已缴税");
                        LOGGER.info("qswspzhq,updateHsxxWszt:{}",JSON.toJSONString(wctJyHsxx));
                        wctJyHsxxService.updateHsxxWszt(wctJyHsxx);
                    }else if (hsxx.getSjyzhj() != null && !isZero(hsxx.getSjyzhj())){
                        //获取电子税票号码
                        Map<String,Object> resMap = new HashMap<>(2);
                        resMap.put("slbh",slbh);
                        resMap.put("qlrlx",hsxx.getQlrlb());
                        JkglModel fcjydjkxxhqJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm,"swxt.pay.url" );
                        if (fcjydjkxxhqJkglModel!=null && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJkdz()) && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJksxlmc())){
                            // resMap carries no jyid, so getDzsphm always looks the transaction up
                            // from slbh. Its return value is not used; only the sphm it stores
                            // matters.
                            getDzsphm(resMap,fcjydjkxxhqJkglModel);
                        }
                    }
                }
            }
        } else {
            // No tax rows for this slbh means the tax details were never fetched, so ticket
            // retrieval stops with error code 9999.
            throw new WwException("9999","完税凭证获取失败，请先获取税款明细!");
        }
        // 核税信息完税状态
        gxSwztByWctJyHsxx(slbh);
        responseQswspzhq.setFjxxList(fjxxList);
        return responseQswspzhq;
    }

    /**
     * 更新税务状态
     */
    private void gxSwztByWctJyHsxx(String slbh) {
        Map cxHsxxMap = Maps.newHashMap();
        cxHsxxMap.put("ywxtslbh",slbh);
        List<WctJyHsxx> hsxxes = wctJyHsxxService.getWctJyHsxxByMap(cxHsxxMap);
        LOGGER.info("gxSwztByWctJyHsxx,ywxtslbh:{},:{}",slbh,JSON.toJSONString(hsxxes));
        if (CollectionUtils.isNotEmpty(hsxxes)){
            Boolean yzWszt = true;
            for (WctJyHsxx hsxx:hsxxes){
                if (!StringUtils.equals(hsxx.getWszt(),"1")){
                    yzWszt = false;
                }
            }
            if (Boolean.TRUE.equals(yzWszt)){
                Sqxx swztSqxx = new Sqxx();
                swztSqxx.setSlbh(slbh);
                // Application tax status "3" goes together with recording the same status and
                // message as an approval entry.
                swztSqxx.setSwzt("3");
                swztSqxx.setSwshxx("HSXX已经缴税");
                LOGGER.info(slbh+":更新税务状态:"+swztSqxx.getSwzt());
                sqxxService.updatSqxxSwzt(swztSqxx);

                Map spxxMap = new HashMap<>(6);
                spxxMap.put("slbh",slbh);
                spxxMap.put("swztdm",swztSqxx.getSwzt());
                spxxMap.put("spxx",swztSqxx.getSwshxx());
                saveSqxxSpxxBySw(spxxMap);
            }
        }
    }

    @Override
    public QslxdhqEntity qslxdhq(Map map, JkglModel jkglModel) {
        return null;
    }
    /**
     * 获取电子税票号码
     */
    public List<ResponseFcjyxxPayUrlBO> getDzsphm(Map map, JkglModel jkglModel){
        LOGGER.info("getDzsphm，map：{}",JSON.toJSONString(map));
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String,String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)){
            jrqtcsMap = (Map) JSONObject.parseObject(jrqtcs,Map.class);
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
        // A blank jyid is filled from the application found by slbh.
        if (StringUtils.isBlank(jyid) && StringUtils.isNotBlank(slbh)){
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            jyid = sqxx.getJyid();
        }
        data.setFcjycjxxuuid(jyid);
        // qlrlx "1" sends flag "1" and "2" sends "0". Any other value leaves the flag unset in the
        // request.
        if (StringUtils.equals(qlrlx,"1")){
            data.setZrfcsfbz("1");
        }
        if (StringUtils.equals(qlrlx,"2")){
            data.setZrfcsfbz("0");
        }

        fcjyxxGetPayUrlBO.setData(data);

        String result = "";
        // The flag must be exactly "true". Then the fixed JSON below is parsed instead of posting
        // to the interface.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"请求成功\",\"data\":[{\"ewmUrl\":\"dGlwczovL2J0PTAyJmNrPTMyJmVhPTAxJmVkPWRBMXF1MVZTYTkrVElqQ0kzWWFRZC9YZjdxU3ZqTm8rV291WW4rUkNMSmIyN04wNGhGbjhlOW8wZDFEY2sxay8wN1doMjNkRFYzYmFIc2p5Z2hwdVhVZTd5aVJVQzVwSFA4Ti9jdXltbnUwPSZlaz0wMCZzYT0wMSZzbj1kRVVQOThrOUVFbmZRZEExckFpby9hcGF0aXV2YW5PRlB6clF1WStGRStTRjNqMEpsMkRUMHR1dmZlMU5CRTQxODdrb0hKaGUxU1U2dzkwaHc3K1ZTZz09\",\"dzsphm\":\"332026210200568284\",\"skje\":1.05,\"zsxmmc\":\"契税,印花税\"}]}";
        } else {
            // The request URL is the interface address followed by its token.
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxGetPayUrlBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "swxt.pay.url", null);
        }

        if (PublicUtil.isJson(result)) {
            ResponseFcjyxxGetPayUrlBO responseFcjyxxGetPayUrlBO = (ResponseFcjyxxGetPayUrlBO) JSON.parseObject(result, ResponseFcjyxxGetPayUrlBO.class);
            // Success requires suc "1" and a non-empty data list. Anything else, including
            // non-JSON, ends in a null return.
            if (responseFcjyxxGetPayUrlBO != null && StringUtils.equals("1",responseFcjyxxGetPayUrlBO.getSuc()) && responseFcjyxxGetPayUrlBO.getData() != null && CollectionUtils.isNotEmpty(responseFcjyxxGetPayUrlBO.getData())) {
                //更新核税表
                Map cxHsxxMap = Maps.newHashMap();
                cxHsxxMap.put("ywxtslbh",slbh);
                cxHsxxMap.put("qlrlx",qlrlx);
                List<WctJyHsxx> hsxxes = wctJyHsxxService.getWctJyHsxxByMap(cxHsxxMap);
                LOGGER.info("getDzsphm，cxHsxxMap：{}，hsxxes：{}",JSON.toJSONString(cxHsxxMap),JSON.toJSONString(hsxxes));
                if(CollectionUtils.isNotEmpty(hsxxes)){
                    for(WctJyHsxx hsxx : hsxxes){
                        Map sysMap = new HashMap<>(4);
                        sysMap.put("hsxxid",hsxx.getHsxxid());
                        // Only the first returned ticket number is stored. Every tax row matching
                        // slbh and qlrlx gets that same number.
                        sysMap.put("sphm",responseFcjyxxGetPayUrlBO.getData().get(0).getDzsphm());
                        wctJyHsxxService.updateHsxx(sysMap);
                    }
                }
                return responseFcjyxxGetPayUrlBO.getData();
            }
        }

        return null;
    }

    /**
     * Tolerance of 1e-7 absorbs floating-point noise. For example, 0.00000005 counts as zero, but
     * 0.01 does not.
     */
    private static boolean isZero(double num) {
        if (Math.abs(num) < 0.0000001) {
            return true;
        }
        return false;
    }

    /**
     * 获取电子税票并保存为附件
     */
    private List<Fjxx> getDzsp(String slbh,String sqid,String swjgdm,String swrydm,String dzsphm, JkglModel jkglModel){
        LOGGER.info("getDzsp，slbh：{}",slbh);
        List<Fjxx> fjxxList = new ArrayList<>();
        FcjyxxDzspBO fcjyxxDzspBO = new FcjyxxDzspBO();
        fcjyxxDzspBO.setServiceMethod("getDzsp");
        fcjyxxDzspBO.setSwjgdm(swjgdm);
        fcjyxxDzspBO.setSwrydm(swrydm);

        FcjyxxDzspBO.DataBean data = new FcjyxxDzspBO.DataBean();
        data.setDzsphm(dzsphm);

        fcjyxxDzspBO.setData(data);

        String result = "";
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"请求成功\",\"data\":{\"pzhm\":\"332055210200013156\",\"dzspxx\":\"电子税票base64\"}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxDzspBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "swxt.qswspzhq.url", null);
        }

        if (PublicUtil.isJson(result)) {
            ResponseFcjyxxDzspBO responseFcjyxxDzspBO = (ResponseFcjyxxDzspBO) JSON.parseObject(result, ResponseFcjyxxDzspBO.class);
            // A blank pzhm counts as failure even when suc is "1", so no attachment is saved.
            if (responseFcjyxxDzspBO != null && StringUtils.equals("1",responseFcjyxxDzspBO.getSuc()) && responseFcjyxxDzspBO.getData() != null && StringUtils.isNotBlank(responseFcjyxxDzspBO.getData().getPzhm())) {
                //附件存储
                if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)){
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }
                if (StringUtils.isNotBlank(sqid)){
                    List<WsFjxx> wsFjxxList = new ArrayList<>();
                    WsFjxx wsFjxx = new WsFjxx();
                    // The attachment id is the ticket number itself. The ticket content from
                    // dzspxx goes into wjsj, saved under the "SZSW:" prefix.
                    wsFjxx.setFjlx("1001");
                    wsFjxx.setFjid(dzsphm);
                    wsFjxx.setWjsj(responseFcjyxxDzspBO.getData().getDzspxx());
                    wsFjxx.setWjres("");
                    wsFjxxList.add(wsFjxx);
                    List<Fjxx> fjxxes = queryJsswFcjyService.saveQswsfjxx(wsFjxxList,sqid,"SZSW:");
                    fjxxList.addAll(fjxxes);
                }else{
                    LOGGER.error("getDzsp,获取SQID异常：{}",slbh);
                }
            }
        }

        return fjxxList;
    }
}
