package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.notary.ResponseGetGzArcVolInfoByIaEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl.NotaryTokenServiceImpl;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    NotaryTokenServiceImpl notaryTokenService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    SqxxService sqxxService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    /**
     * @param xzqdm
     * @return java.lang.String
     * @description 查询请求单号
     */
    public static String getCxqqdh(String xzqdm) {
        Random random = new Random();
        //生成6位随机数
        int x = random.nextInt(900000) + 100000;
        // The six-digit part is 100000..999999, so the result is the 8-digit date, then xzqdm,
        // then 6 digits; with xzqdm "320900" that is 20 characters.
        String cxqqdh = getNowDate() + xzqdm + x;
        return cxqqdh;
    }

    /**
     * 获取当前时间，格式：yyyyMMdd
     *
     * @return yyyyMMdd
     */
    public static String getNowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        // SimpleDateFormat holds mutable state, so a fresh instance per call keeps concurrent
        // callers from sharing one; the current day is taken in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(date);
        return time;
    }

    /**
     * Looks up a commodity-housing contract by htbh through the configured interface and maps its
     * data block.
     */
    @Override
    public ResponseJytzSpfHtxxDataEntity bdcspfbacx(Map<String, String> requestHtxx, JkglModel jkglModel) {

        ResponseJytzSpfHtxxDataEntity responseBdcspfbacxEntity = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";

        if(jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }

        // Both jkdz and jkzddz must be non-blank even though jkzddz is not sent; if either is
        // blank, result stays null and the method returns null.
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            Map queryDataMap = new HashMap<>(16);
            queryDataMap.put("htbh", requestHtxx.get("htbh"));

            Map queryMap = new HashMap<>(16);
            queryMap.put("head", PublicUtil.putAcceptanceHead());
            queryMap.put("data", queryDataMap);

            // With whole.test.data set to "true" no HTTP call is made and a canned response is
            // used; htbh W201900000065 selects the first sample, any other htbh the second.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                if (StringUtils.equals(requestHtxx.get("htbh"), "W201900000065")) {
                    result = "{\"head\":{\"statusCode\":\"0000\",\"regionCode\":\"2\",\"orgid\":\"2\",\"msg\":\"成功\"},\"data\":{\"qxdm\":\"321204\",\"fjxx\":[{\"clmc\":\"买卖合同\",\"ys\":\"2\",\"clnr\":[{\"fjurl\":\"http://203.0.113.1:18080/jyshtest/attachment/showConPic.action?fileID=0600E2B3FF177043136128732D1100007\",\"fjmc\":\"20191120103939842.jpg\"},{\"fjurl\":\"http://203.0.113.1:18080/jyshtest/attachment/showConPic.action?fileID=0600533157CA3EE1F032D200009\",\"fjmc\":\"2019112010394734.jpg\"}],\"fs\":\"1\"}],\"bdcdybh\":\"201900000064\",\"tnmj\":47.9,\"barq\":\"2019-11-20\",\"szc\":7,\"xqmc\":\"示例小区\",\"htje\":42.5,\"jzmj\":47.9,\"qlr\":[{\"qlrzjh\":\"110000199001010001\",\"qlrzjzl\":\"1\",\"qlrmc\":\"测试甲\",\"gyrbj\":\"1\",\"lxdh\":\"13800000001\",\"dz\":\"示例省示例市示例路1号1幢101室\",\"gjdm\":\"142\",\"qlrlx\":\"qlr\",\"qlbl\":\"\"},{\"qlrzjh\":\"110000199001010002\",\"qlrzjzl\":\"1\",\"qlrmc\":\"测试乙\",\"gyrbj\":\"1\",\"lxdh\":\"\",\"dz\":\"示例省示例市示例路1号1幢101室\",\"gjdm\":\"142\",\"qlrlx\":\"qlr\",\"qlbl\":\"\"},{\"qlrzjh\":\"110000199001010003\",\"qlrzjzl\":\"1\",\"qlrmc\":\"测试丙\",\"gyrbj\":\"0\",\"lxdh\":\"13800000002\",\"dz\":\"示例省示例市示例镇示例村1号\",\"gjdm\":\"142\",\"qlrlx\":\"ywr\",\"qlbl\":\"100\"},{\"qlrzjh\":\"110000199001010004\",\"qlrzjzl\":\"1\",\"qlrmc\":\"测试丁\",\"gyrbj\":\"0\",\"lxdh\":\"\",\"dz\":\"示例省示例市示例镇示例路2号\",\"gjdm\":\"142\",\"qlrlx\":\"ywr\",\"qlbl\":\"100\"}],\"zsxmid\":\"\",\"zl\":\"示例小区6幢711室\",\"jznf\":\"2010\",\"fcjyfsdm\":\"\",\"jydj\":0.887265,\"bah\":\"W201900000065\",\"fjh\":\"\",\"sfptzfbs\":\"1\",\"cfzt\":\"1\",\"zrzh\":\"\",\"dyzt\":\"1\",\"cqzh\":\"80031867、80031868\",\"jyjg\":42.5,\"yt\":\"10\",\"fwjg\":\"0\",\"fkfs\":\"1\",\"htqdrq\":\"2019-11-20\",\"bdcdyh\":\"\",\"zcs\":13}}";
                } else {
                    result = "{\"head\":{\"regionCode\":\"321200\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"成功\"},\"data\":{\"bah\":\"1001003686\",\"bdcdyh\":\"\",\"zl\":\"示例区示例街道示例路99号示例小区3幢303室\",\"zsxmid\":\"\",\"cqzh\":\"苏(2016)盐城市不动产权证第0050001号\",\"jyjg\":\"570657.12\",\"jydj\":\"6351.22\",\"jzmj\":\"89.85\",\"htqdrq\":\"2011-02-09 \",\"barq\":\"2010-01-09\",\"xqmc\":\"示例区示例街道示例路99号示例小区\",\"yt\":\"10\",\"tnmj\":\"70.91\",\"szc\":\"18\",\"zcs\":\"33\",\"zrzh\":\"3\",\"fjh\":\"303\",\"fwjg\":\"3\",\"cfzt\":\"1\",\"dyzt\":\"1\",\"fkfs\":\"1\",\"jznf\":\"2001-02-09\",\"qxdm\":\"321200\",\"bdcdybh\":\"320903013002GB00001F00030044\",\"fcjyfsdm\":\"2\",\"sfptzfbs\":\"1\",\"htje\":\"1110\",\"fjxx\":[{\"clmc\":\"身份证照片\",\"ys\":\"2\",\"fs\":\"1\",\"clnr\":[{\"fjurl\":\"http://203.0.113.2:8016/shhouse/attachment/showConPic.action?fileID=0C00633533215361235163B2337300009\",\"fjmc\":\"2020430162433199.jpg\"},{\"fjurl\":\"http://203.0.113.2:8016/shhouse/attachment/showConPic.action?fileID=0C00CF3B35EA3AD1573961A233C16D3C62203BE400007\",\"fjmc\":\"202043016249465.jpg\"},{\"fjurl\":\"http://203.0.113.2:8016/shhouse/attachment/showConPic.action?fileID=0C00633533215361235163B2337300009\",\"fjmc\":\"202043016243311.jpg\"},{\"fjurl\":\"http://203.0.113.2:8016/shhouse/attachment/showConPic.action?fileID=0C00CF3B35EA3AD1573961A233C16D3C62203BE400007\",\"fjmc\":\"202043016249465.jpg\"}]}],\"qlr\":[{\"qlrmc\":\"测试戊\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"110000199001010005\",\"qlrlx\":\"ywr\",\"gyrbj\":\"1\",\"dz\":\"示例区示例街道示例路99号示例小区\",\"gjdm\":\"142\",\"lxdh\":\"13800000003\"},{\"qlrmc\":\"测试己\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"110000199001010006\",\"qlrlx\":\"ywr\",\"gyrbj\":\"1\",\"dz\":\"示例区示例街道示例路99号示例小区\",\"gjdm\":\"142\",\"lxdh\":\"13800000004\"},{\"qlrmc\":\"测试庚\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"110000199001010007\",\"qlrlx\":\"qlr\",\"gyrbj\":\"1\",\"dz\":\"示例区示例街道示例路99号示例小区\",\"gjdm\":\"142\",\"lxdh\":\"13800000005\"},{\"qlrmc\":\"测试辛\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"110000199001010008\",\"qlrlx\":\"qlr\",\"gyrbj\":\"1\",\"dz\":\"示例区示例街道示例路99号示例小区\",\"gjdm\":\"142\",\"lxdh\":\"13800000006\"}]}}";
                }
            } else {

                // The access token is concatenated straight onto the trimmed URL, so jkdz must end
                // where the token belongs; only the URL is trimmed, not the token.
                result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            logger.error("getTzHtxxListByHtbh queryUrl:{}或者 jkzddz:{} 配置为空", queryUrl, jkzddz);
        }

        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Only a response with both head and data and statusCode "0000" is mapped; anything
            // else yields null.
            if (jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                responseBdcspfbacxEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ResponseJytzSpfHtxxDataEntity.class);
            }
        }
        // Null covers missing configuration, a non-JSON reply and a non-success status alike.
        return responseBdcspfbacxEntity;
    }

    /**
     * Queries notary archive records by certificate number gzsbh and stores the image data of each
     * record found.
     */
    @Override
    public List<ResponseGetGzArcVolInfoByIaEntity> getGzArcVolInfoByIa(Map<String, String> requestGzajxx, JkglModel jkglModel) {

        List<ResponseGetGzArcVolInfoByIaEntity> gzArcVolInfoByIaEntities = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String xzqydm = "";

        if (jkglModel != null) {
            xzqydm = jkglModel.getXzqydm();
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            // A token is requested only when a config is present; without one the URL stays blank
            // and the call is skipped.
            accessToken = notaryTokenService.getXtjrToken("", "", "", null);
        }

        //公证书编号
        Map<String, String> header = new HashMap<>(2);
        header.put("notarizationnumber", requestGzajxx.get("gzsbh"));
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":\"1\",\"message\":{\"rows\":[{\"rows\":10,\"page\":1,\"id\":\"00a0b5eb59de11ea978a20040feef18b\",\"year\":2019,\"menuno\":\"1.3\",\"no\":\"6337-6339\",\"fondname\":\"泰州公证处\",\"fondcode\":\"A571\",\"fondHistory\":null,\"classno\":null,\"classname\":null,\"arccode\":null,\"arcno\":\"A571-2019-1.3-2456\",\"acceptno\":null,\"notarizationnumber\":\"(2019)泰证民内字第6337-6339号\",\"fileno\":\"2456\",\"serialno\":null,\"concernedname\":\"测试壬、测试癸\",\"concernedidno\":null,\"relatedName\":null,\"relatedNo\":null,\"notary\":\"示例甲\",\"title\":\"居民身份证：2份、委托书\",\"acceptdate\":\"2019-12-27\",\"filedate\":\"2020-01-10\",\"finishdate\":\"2019-12-27\",\"appraisaldate\":null,\"createrUuid\":null,\"createperson\":\"示例乙\",\"createtime\":\"2020-02-28 11:57:07.0\",\"updateUuid\":null,\"updateperson\":null,\"updatetime\":\"2020-02-28 11:57:07.0\",\"status\":\"0\",\"undertaker\":\"示例甲、示例丙\",\"notarialOffice\":null,\"notarialOfficeFull\":\"泰州公证处\",\"notarizationtype\":\"民内\",\"notarizationtypefull\":\"国内民事\",\"keepingterm\":null,\"secretclass\":null,\"remark\":null,\"opening\":null,\"recflag\":null,\"ssysflag\":null,\"soncnt\":null,\"boxnumber\":null,\"filenum\":10,\"pagenums\":30,\"covernums\":0,\"guid\":null,\"noOne\":0,\"pageNo\":0,\"puuid\":null,\"serialnoTemp\":null,\"gzCompose\":null,\"datasourceType\":null,\"composeStatus\":\"1002003\",\"pdftime\":null,\"sacceptdate\":null,\"sfiledate\":null,\"sfinishdate\":null}],\"total\":1}}";
            } else {

                // The body is an empty JSON object; the certificate number travels as a query
                // parameter after the token, so the URL plus token must already carry a query
                // string for "&" to join correctly.
                result = publicModelService.httpClientPost(JSON.toJSONString(new HashMap()), null, queryUrl.trim() + accessToken + "&notarizationnumber=" + requestGzajxx.get("gzsbh"), null, null);
            }
        } else {
            logger.error("getGzArcVolInfoByIa queryUrl:{}或者 jkzddz:{} 配置为空", queryUrl, jkzddz);
        }

        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Success requires code "1" and a message object holding rows.
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("1", jsonObject.get("code").toString())
                    && jsonObject.getJSONObject("message") != null && jsonObject.getJSONObject("message").get("rows") != null;
            if (fhcsyz) {
                Object listArray = jsonObject.getJSONObject("message").get("rows");
                // Only an array of rows is accepted; a single object or other type is logged and
                // null is returned.
                if (listArray instanceof JSONArray) {
                    // After parsing, image data is fetched and saved for every returned record
                    // before the list is returned, so a successful query also triggers one further
                    // remote call per record.
                    gzArcVolInfoByIaEntities = JSON.parseArray(listArray.toString(), ResponseGetGzArcVolInfoByIaEntity.class);
                    //公证书影像信息
                    saveGzyxxx(gzArcVolInfoByIaEntities, requestGzajxx, xzqydm);

                } else if (listArray instanceof JSONObject) {
                    logger.error("返回参数非法，不满足JSONArray:{}", queryUrl);
                } else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}", queryUrl);
                }
            }
        }

        return gzArcVolInfoByIaEntities;
    }

    /**
     * Fetches image data for each archive record; a null or empty list does nothing.
     */
    public void saveGzyxxx(List<ResponseGetGzArcVolInfoByIaEntity> gzArcVolInfoByIaEntities, Map<String, String> requestGzajxx, String xzqydm) {

        if (gzArcVolInfoByIaEntities != null && CollectionUtils.isNotEmpty(gzArcVolInfoByIaEntities)) {
            //公证书影像信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.gzyxxx.url");
            // The image interface config is looked up once for the region and reused for every
            // record; if it is null each per-record call only logs.
            for (ResponseGetGzArcVolInfoByIaEntity gzArcVolInfoByIaEntity : gzArcVolInfoByIaEntities) {
                //公证书id
                if (StringUtils.isNotBlank(gzArcVolInfoByIaEntity.getId())) {
                    // slbh and sqid come from the original request, so every image is tied to the
                    // same application.
                    Map<String, String> requestGzyxxx = new HashMap<>(3);
                    requestGzyxxx.put("slbh", requestGzajxx.get("slbh"));
                    requestGzyxxx.put("sqid", requestGzajxx.get("sqid"));
                    requestGzyxxx.put("gzsid", gzArcVolInfoByIaEntity.getId());
                    getGzyxxxByGzsId(requestGzyxxx, jkglModel);
                } else {
                    logger.error("公证书id不存在：{}", JSON.toJSONString(gzArcVolInfoByIaEntity));
                }
            }
        }
    }

    /**
     * Fetches one certificate's image as base64 and saves it under the application's sqid.
     */
    public void getGzyxxxByGzsId(Map<String, String> requestGzajxx, JkglModel jkglModel) {
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";

        // Both a config and a gzsid are required; otherwise queryUrl stays blank and the check
        // below logs instead of calling.
        if (jkglModel != null && StringUtils.isNotBlank(requestGzajxx.get("gzsid"))) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            // A new token is requested for every image call.
            accessToken = notaryTokenService.getXtjrToken("", "", "", null);
        }

        String slbh = requestGzajxx.get("slbh");
        String sqid = requestGzajxx.get("sqid");

        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            Map<String, String> header = new HashMap<>(2);
            header.put("id", requestGzajxx.get("gzsid"));
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // Test mode returns a short base64 stub instead of calling the interface.
                result = "{\"code\":\"1\",\"base64\":\"JVBERi0\"}";
            } else {

                result = publicModelService.httpClientPost(JSON.toJSONString(new HashMap()), null, queryUrl.trim() + accessToken + "&id=" + requestGzajxx.get("gzsid"), null, null);
            }
        } else {
            logger.error("getGzyxxxByGzsId queryUrl:{}或者 jkzddz:{} 配置为空", queryUrl, jkzddz);
        }

        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Success requires code "1" and a base64 field.
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("1", jsonObject.get("code").toString())
                    && jsonObject.get("base64") != null;
            if (fhcsyz) {

                // sqid is resolved from slbh only when it was not supplied, and only after a
                // successful response.
                if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }

                saveGzyxFjxx(jsonObject.get("base64").toString(), sqid, jkzddz, requestGzajxx.get("gzsid"));
            }
        }

    }

}
