package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.RequestEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Each query method returns an empty map, never null, when the configuration is missing, the call
 * returns nothing usable or the reply reports failure.
 */
@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {

    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    /**
     * 查询:获取互联网创建账单地址
     *
     * @param params
     * @param jkglModel
     */
    @Override
    public HashMap getHlwcreatebill(HashMap<String, String> params, JkglModel jkglModel) {
        HashMap resultMap = new HashMap();
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        // Both the address and jkzddz must be non-blank, though only the address and the token
        // form the request target. A null params also skips the call, so result stays null.
        if (params != null && StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            String slbh = params.get("slbh");
            String sfxxid = params.get("sfxxid");
            Map data = new HashMap();
            data.put("slbh", slbh);
            data.put("sfxxid", sfxxid);
            // creater is a fixed value and is not taken from params.
            data.put("creater", "testuser");
            RequestEntity requestEntity = new RequestEntity(data);
            String jsonStr = JSON.toJSONString(requestEntity);

            // A fixed reply replaces the remote call only when whole.test.data is exactly "true".
            // Any other value, or an absent property, makes the real request.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":{\"url\":\"www.baidu.com\"},\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            } else {
                // The token is appended directly after the trimmed address with no separator, so
                // any separator has to be part of the address or the token.
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.jfztbybdczmh.url", null);
            }

        } else {
            log4j.error("getHlwcreatebill,wwsq.query.hlwcreatebill.url配置为空");
        }
        // A blank or non-JSON reply yields an empty map. This includes the case where no call was
        // made.
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("head") != null) {
                JSONObject head = (JSONObject) jsonObject.get("head");
                // Success needs either returncode or statusCode equal to "0000", plus a non-null
                // data node. Any other reply leaves the result map empty.
                boolean flag = ((head.get("returncode") != null && StringUtils.equals("0000", head.get("returncode").toString())) ||
                        (head.get("statusCode") != null && StringUtils.equals("0000", head.get("statusCode").toString()))) && jsonObject.get("data") != null;
                if (flag) {
                    JSONObject dataobj = (JSONObject) jsonObject.get("data");
                    resultMap.put("url", dataobj.get("url"));
                }
            }
        }
        return resultMap;
    }

    /**
     * 查询—获取材料信息
     *
     * @param params
     * @param jkglModel
     */
    @Override
    public HashMap queryV3clxx(HashMap<String, String> params, JkglModel jkglModel) {
        HashMap resultMap = new HashMap();
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (params != null && StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            String slbh = params.get("slbh");
            String xmid = params.get("xmid");
            String isuploadftp = params.get("isuploadftp");
            List<Map> listdata = new ArrayList<>();
            Map data = new HashMap();
            data.put("isuploadftp", isuploadftp);
            // slbh takes precedence and is sent as nwslbh, with xmid left out. xmid is sent only
            // when slbh is blank, even if xmid itself is null.
            if (StringUtils.isNotBlank(slbh)) {
                data.put("nwslbh", slbh);
            } else {
                data.put("xmid", xmid);
            }
            // The request body wraps a single-element list here, while the other queries wrap a
            // single map.
            listdata.add(data);
            RequestEntity requestEntity = new RequestEntity(listdata);
            String jsonStr = JSON.toJSONString(requestEntity);
            log4j.error("queryclxx,wwsq.query.V3clxx.url接口入参jsonStr==" + jsonStr);

            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":{\"fjxx\":[{\"clmc\":\"申请书\",\"clnr\":[{\"fjid\":\"402882e379e50c61017a3d0f90d10300\",\"fjmc\":\"申请书.jpg\",\"fjnr\":\"\",\"fjurl\":\"http://203.0.113.10:8030/storage/rest/files/download/402882e379e50c61017a3d0f90d10300\"}],\"fjlx\":\"\",\"fs\":\"1\",\"mrfjys\":\"\",\"ys\":\"2\"}],\"xmid\":\"56OG07327IJ81048\"},\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            } else {
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.V3clxx.url", null);
            }

        } else {
            log4j.error("queryclxx,wwsq.query.V3clxx.url配置为空");
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("head") != null) {
                JSONObject head = (JSONObject) jsonObject.get("head");
                boolean flag = ((head.get("returncode") != null && StringUtils.equals("0000", head.get("returncode").toString())) ||
                        (head.get("statusCode") != null && StringUtils.equals("0000", head.get("statusCode").toString()))) && jsonObject.get("data") != null;
                if (flag) {
                    // The data node is read as an array and returned unchanged under the "data"
                    // key.
                    JSONArray dataobj = (JSONArray) jsonObject.get("data");
                    resultMap.put("data", dataobj);
                }
            }
        }
        return resultMap;
    }

    /**
     * 查询—获取房屋逻辑幢信息
     *
     * @param params
     * @param jkglModel
     */
    @Override
    public HashMap queryFwljzxx(HashMap<String, String> params, JkglModel jkglModel) {
        HashMap resultMap = new HashMap();
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (params != null && StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            String bdcdyh = params.get("bdcdyh");
            Map data = new HashMap();
            data.put("bdcdyh", bdcdyh);
            RequestEntity requestEntity = new RequestEntity(data);
            String jsonStr = JSON.toJSONString(requestEntity);
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":{\"fwljzList\":[{\"MPH\":\"元木北苑\",\"FWMC\":\"5幢楼\",\"ZDTZM\":\"B\",\"BDCDYH\":\"340102202006GB00146F0001\",\"LJZH\":\"1\",\"JGRQ\":1480521600000,\"DSCS\":28,\"FWCS\":29,\"DXCS\":1,\"SCJZMJ\":20977.85,\"ZRZH\":\"1\",\"BZ\":\"132123123123角度看我拉建档立卡囧为按阿斯利康大家扫ii哦大家坷拉我就滴哦艾娃快乐和复赛i殴打和我i偶\",\"ZTS\":229,\"ZYDMJ\":772.17,\"FW_DCB_INDEX\":\"1358165\",\"XMMC\":\"合肥市瑶海区木器厂南北区及元件三厂拆迁安置项目\",\"ZLDZ\":\"瑶海区一环路与凤阳东路交口向东200米元木北苑5幢楼\",\"BDCDYFWLX\":\"4\",\"QLXZ\":\"G\",\"FWYT\":\"10\",\"ZZDMJ\":772.17,\"LSZD\":\"340102202006GB00146\",\"JZWJBYT\":\"地上28层为住宅、物业用房，地下1层为非机动车库\",\"FWJG\":\"3\",\"STREET\":\"凤阳东路\"},{\"MPH\":\"元木北苑\",\"FWMC\":\"元木北苑5幢楼\",\"ZDTZM\":\"B\",\"BDCDYH\":\"340102202006GB00146F0001\",\"JGRQ\":1480521600000,\"DSCS\":28,\"FWCS\":29,\"DXCS\":1,\"SCJZMJ\":20977.85,\"ZTS\":229,\"FWJG_1\":\"钢筋混凝土结构\",\"FW_DCB_INDEX\":\"1361499\",\"XMMC\":\"元木北苑\",\"ZLDZ\":\"瑶海区一环路与凤阳东路交口向东200米元木北苑5幢楼\",\"BDCDYFWLX\":\"4\",\"QLXZ\":\"G\",\"LSZD\":\"340102202006GB00146\",\"FWJG\":\"3\",\"STREET\":\"凤阳东路\"}]},\"head\":{\"msg\":\"\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            } else {
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.jfztbybdczmh.url", null);
            }

        } else {
            log4j.error("queryclxx,wwsq.query.fwljz.url配置为空");
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("head") != null) {
                JSONObject head = (JSONObject) jsonObject.get("head");
                boolean flag = ((head.get("returncode") != null && StringUtils.equals("0000", head.get("returncode").toString())) ||
                        (head.get("statusCode") != null && StringUtils.equals("0000", head.get("statusCode").toString()))) && jsonObject.get("data") != null;
                if (flag) {
                    // On success the whole data object replaces the result map, so its keys, such
                    // as fwljzList, become the top-level keys.
                    resultMap = (HashMap) PublicUtil.getBeanByJsonObj(jsonObject.get("data"), HashMap.class);
                }
            }

        }
        return resultMap;
    }

    /**
     * @Description 规划许可信息查询
     * @param map 含查询条件 data 与行政区域代码 xzqydm
     */
    @Override
    public Map ghxxcx(Map map) {
        Map resultMap = new HashMap();
        // A missing or non-map data entry falls back to an empty map, so every criterion below
        // defaults to "".
        Map<String, Object> data = MapUtils.getMap(map, "data", new HashMap());
        String slbh = MapUtils.getString(data, "slbh", "");
        // Input keys are renamed for the lookup: xkhmc becomes qlrmc, and fwzl becomes zl below.
        String qlrmc = MapUtils.getString(data, "xkhmc", "");
        String zl = MapUtils.getString(data, "fwzl", "");
        String djksrq = MapUtils.getString(data, "djksrq", "");
        String djjsrq = MapUtils.getString(data, "djjsrq", "");
        // xzqydm is read from the outer map, not from data.
        String xzqydm = MapUtils.getString(map, "xzqydm", "");
        List<Map> ghxxList = new ArrayList<>();
        // The lookup runs only if at least one criterion is non-blank. With all five blank, ghxx
        // stays an empty list.
        if (StringUtils.isNotBlank(slbh) || StringUtils.isNotBlank(qlrmc) || StringUtils.isNotBlank(zl) || StringUtils.isNotBlank(djksrq) || StringUtils.isNotBlank(djjsrq)) {
            HashMap param = new HashMap();
            param.put("slbh", slbh);
            param.put("qlrmc", qlrmc);
            param.put("zl", zl);
            param.put("djksrq", djksrq);
            param.put("djjsrq", djjsrq);
            List<Map> ghxx = getGhxx(param, xzqydm);
            if (CollectionUtils.isNotEmpty(ghxx)) {
                ghxxList.addAll(ghxx);
            }
        }
        log4j.info("ghxxcx-->" + JSON.toJSONString(ghxxList));
        // The ghxx key is always present. It holds an empty list when no criteria were given or
        // nothing came back.
        resultMap.put("ghxx", ghxxList);
        return resultMap;
    }
}
