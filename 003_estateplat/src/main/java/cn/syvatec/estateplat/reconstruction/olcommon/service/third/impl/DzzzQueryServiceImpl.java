/*
 * Looks up and downloads electronic certificates (dzzz) by calling external HTTP services chosen
 * from region codes and system settings. Public entry points read AppConfig properties and
 * Constants.register_dwdm to pick a regional branch. Each branch resolves an endpoint and token
 * through JkglModelService or AppConfig placeholders plus TokenModelService, posts JSON through
 * PublicModelService.httpClientPost, and parses the fastjson reply by checking the head status and
 * whether data is an object or an array. Query methods return lists deduplicated by zzbs. Download
 * methods either build a ResponseEntity<byte[]> or write decoded bytes straight to an
 * HttpServletResponse, and several log the download through zzxxxzSave.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.ImageProducerUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.ofdrw.OfdrwUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.DzzzModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.DzzzQueryService;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.currency.response.ResponseCurrencyDzzzXzDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3DzzzCxDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3DzzzCxbyzzbsDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3DzzzXzDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * @Description 电子证照查询类
 */
@Service
public class DzzzQueryServiceImpl implements DzzzQueryService {
    private static final Logger logger = LoggerFactory.getLogger(DzzzQueryServiceImpl.class);
    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;
    @Autowired
    GxYyRzService gxYyRzService;
    @Autowired
    GxYyWdxxService gxYyWdxxService;
    /**
     * Resolves a per-region interface record by region code and key: getJkdz gives the address and
     * getJktoken the token. Callers append the token directly to the address, so the stored
     * address must end where the token text belongs.
     */
    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    QueryService queryService;
    /**
     * Read once when the class loads. When the property is "true", several methods replace the
     * remote reply with a fixed JSON literal or a local file. zzysjQuery, getDzzzHfOutPutStream
     * and zzxxCurrencyByCqzh(String) read the property again on every call instead.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");
    /**
     * 通过受理编号或不动产权证号查询电子证照信息
     * @param requestDzzzxx 查询参数 map形式,如{slbh:"20200101"}
     * @return 电子证照信息列表
     */
    @Override
    public List<ResponseDj3DzzzCxDataEntity> zzxxTzQuery(Map<String, String> requestDzzzxx) {


        // Stays null when UrlUtils.DZZZ_URL is blank or no branch below assigns it, so callers
        // must handle a null list as well as an empty one.
        List<ResponseDj3DzzzCxDataEntity> dj3DzzzCxDataEntityList = null;
        if (StringUtils.isNotBlank(UrlUtils.DZZZ_URL)) {
            // A tzType of "1", "2", "3" or "4" forces the matching branch whatever the region code
            // is. In the same.dwdm.enum checks, indexOf is a substring test: an enum value
            // "320600,320700" matches a register.dwdm of "3207" as well as "320700".
            String tzType = AppConfig.getProperty("zzxx.tz.type");
            //执行子函数东台 3.0 电子证照查询
            boolean zzxxTzNtYz = (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900") ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600") ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684") ||
                    StringUtils.equals("1", tzType) || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                    StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 &&
                    StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"))) && (StringUtils.isNotBlank(requestDzzzxx.get("slbh"))||StringUtils.isNotBlank(requestDzzzxx.get("bdcqzh")));
            //执行子函数合肥2.0 电子证照查询
            boolean zzxxTzHfYz = (StringUtils.equals(Constants.register_dwdm, "340100") ||
                    StringUtils.equals(Constants.register_dwdm, "340122") ||
                    StringUtils.equals(Constants.register_dwdm, "321181") ||
                    StringUtils.equals(Constants.register_dwdm, "321283") ||
                    StringUtils.equals("2", tzType) ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340300") ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "341523") ||
                    (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                            StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 &&
                            StringUtils.equals(AppConfig.getProperty("choose.system"), "jsdj2.0")))
                    && StringUtils.isNotBlank(requestDzzzxx.get("slbh"));
            //执行子函数联云港 电子证照查询
            boolean zzxxTzLygYz = StringUtils.equals(Constants.register_dwdm, "320700") ||
                    StringUtils.equals("3", tzType);

            // The Nt flag needs slbh or bdcqzh in the request, and the Hf flag needs slbh. The Lyg
            // flag depends only on the region code or tzType, so it holds even when the request
            // carries neither key.
            logger.info("tzType===" + tzType + "zzxxTzHfYz===" + zzxxTzHfYz + "|||zzxxTzNtYz====" + zzxxTzNtYz + "|||zzxxTzLygYz====" + zzxxTzLygYz);
            // The order sets precedence. When several flags are true, the Hf branch wins over Lyg,
            // and Lyg wins over Nt.
            if (zzxxTzHfYz) {
                dj3DzzzCxDataEntityList = zzxxTzHfQuery(requestDzzzxx);
            } else if (zzxxTzLygYz) {
                // Writes into the caller's map, so the caller sees isLyg=true after the call
                // returns. The query then goes through the same method as the Hf branch.
                requestDzzzxx.put("isLyg", "true");
                dj3DzzzCxDataEntityList = zzxxTzHfQuery(requestDzzzxx);
            } else if (zzxxTzNtYz) {
                // Inside the Nt branch, slbh takes priority. bdcqzh is used only when slbh is
                // blank.
                if (StringUtils.isNotBlank(requestDzzzxx.get("slbh"))) {
                    dj3DzzzCxDataEntityList = zzxxTzNtQuery(requestDzzzxx);
                } else if (StringUtils.isNotBlank(requestDzzzxx.get("bdcqzh"))) {
                    dj3DzzzCxDataEntityList = zzxxTzNtQueryBdcqzh(requestDzzzxx);
                }

            }

            // Evaluated separately from the chain above. When it applies and the reply is
            // non-blank and not "[]", its list replaces whatever the earlier branch produced.
            if(StringUtils.equals(Constants.register_dwdm,"341802")||StringUtils.equals(Constants.register_dwdm,"341822")||StringUtils.equals(Constants.register_dwdm,"341824")||StringUtils.equals("4",tzType)){
                JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "xuancheng.query.zzxxxz.url");
                String queryUrl = jkglModel.getJkdz();
                String accessToken = jkglModel.getJktoken();
                // A blank address in this branch stops the whole query with BusinessException code
                // 0024 instead of returning null.
                if (StringUtils.isBlank(queryUrl)) {
                    logger.error("xuancheng.query.zzxxxz.url 配置为空");
                    throw new BusinessException("0024", "配置不存在，请联系管理员");
                }
                // Only slbh is forwarded. The capacity 4 holds that single entry without resizing.
                Map<String, Object> paramsMap = new HashMap<>(4);
                paramsMap.put("slbh", requestDzzzxx.get("slbh"));
                // The trimmed address and the token are joined directly. For example, an address
                // ending in "token=" and a token "T1" give an address ending in "token=T1".
                String result = publicModelService.httpClientPost(JSON.toJSONString(paramsMap), null, queryUrl.trim()+accessToken, null, null);
                if (StringUtils.isNotBlank(result)&&!StringUtils.equals(result,"[]")) {
                    dj3DzzzCxDataEntityList = JSON.parseArray(result, ResponseDj3DzzzCxDataEntity.class);
                }
            }

        }

        return dj3DzzzCxDataEntityList;
    }

    /*
     *
     * @Description   根据受理编号、审批系统业务号查询电子证照
     */

    public List<ResponseDj3DzzzCxDataEntity> zzxxTzHfQuery(Map<String, String> map) {
        // Returns an empty list, never null, when the call is skipped, the reply is blank, or
        // parsing yields null.
        String result = null;
        List<ResponseDj3DzzzCxDataEntity> bdcdjDzzzCxzsDataList = new ArrayList<>();
        Map requestDzzh = new HashMap<>();

        // On a jsdj2.0 system the receipt number goes out under the key wwslbh instead of slbh.
        // The remote side must expect that key name.
        if (StringUtils.equals("jsdj2.0", Constants.CHOOSE_SYSTEM)) {
            requestDzzh.put("wwslbh", map.get("slbh"));
        } else {
            requestDzzh.put("slbh", map.get("slbh"));
        }

        requestDzzh.put("spxtywh", map.get("spxtywh"));
        // Defaults to asking the remote side to parse Base64. A request value sfckBase of "1"
        // turns this off; zzxxCurrencyAhty sets that value.
        requestDzzh.put("parseBase64", true);
        if (map.get("sfckBase") != null && StringUtils.equals(map.get("sfckBase"), "1")) {
            requestDzzh.put("parseBase64", false);
        }
        logger.info("zzxxTzHfQuery查询电子证照入参map==" + JSON.toJSONString(map));
        // The endpoint is looked up by the request's qydm under the key query.bdczsmx.url, not by
        // Constants.register_dwdm.
        JkglModel jkglModel = jkglModelService.getJkglModel(map.get("qydm"), "query.bdczsmx.url");
        String queryUrl = jkglModel.getJkdz();
        String accessToken = jkglModel.getJktoken();
        logger.info("zzxxTzHfQuery查询电子证照入参jkglModel==" + JSON.toJSONString(jkglModel));
        logger.info("zzxxTzHfQuery查询电子证照入参requestDzzh==" + JSON.toJSONString(requestDzzh));

        // With one argument, isNoneBlank behaves like isNotBlank. No request is made when the
        // address is blank, and result stays null.
        if (StringUtils.isNoneBlank(queryUrl)) {
            result = publicModelService.httpClientPost(JSON.toJSONString(requestDzzh), null, queryUrl.trim() + accessToken, null, null);
            logger.info("zzxxTzHfQuery查询电子证照出参result==" + JSON.toJSONString(result));
        } else {
            logger.error("zzxxTzHfQuery  query.bdczsmx.url配置为空");
        }

        // In literal-reply mode this overwrites any remote result, including one already fetched
        // above.
        if(StringUtils.equals("true", WHOLE_TEST_DATA)){
            result = "[{\n" +
                    "\t\"zzbs\": \"1.2.156.3005.2.11340000725549332A0201.113401000029907812.8D9E420BE76C3846.001.S\",\n" +
                    "\t\"zzdz\": \"http://203.0.113.10:8801/zzwk-service/criterion/download?appId=YOUR_APP_ID&format=ofd&id=4028d6c27cb6fb7a017e677025d55bd7&time=1642412910396&sign=YOUR_SIGN\",\n" +
                    "\t\"zzmlbm\": \"1134010000299078120205\",\n" +
                    "\t\"zzqfsj\": \"2022-01-17 17:49:29\",\n" +
                    "\t\"data\": null,\n" +
                    "\t\"zzid\": \"4028d6c27cb6fb7a017e677025d55bd7\",\n" +
                    "\t\"bdcqzh\": \"皖*****号\",\n" +
                    "\t\"zmqlsx\": \"抵押权\",\n" +
                    "\t\"qlr\": \"中国****安徽分公司\",\n" +
                    "\t\"ywr\": \"孙*\",\n" +
                    "\t\"zl\": \"庐阳区护*****造项目4幢601/601上\",\n" +
                    "\t\"bdcdyh\": \"340103162******3F00040004\",\n" +
                    "\t\"qlqtzk\": \"不动产权证书号:皖*****81号\\n抵押方式:最高额抵押\\n担保债权数额:500万元\\n债务履行期限：2022年01月14日至2030年01月14日\",\n" +
                    "\t\"fj\": \"业务编号：202201170001\\n\\n房屋编号：13582523\\n拆迁安置房\\r\\n其中601上为阁楼层，建筑面积为26.44平方米\",\n" +
                    "\t\"szsj\": \"2022-01-17 17:49:26\",\n" +
                    "\t\"zsid\": \"61HH4835ANBN403U\"\n" +
                    "}]";
        }
        // Only a non-blank result is parsed into ResponseDj3DzzzCxDataEntity items. The result is
        // expected to be a JSON array.
        if (StringUtils.isNotBlank(result)) {
            bdcdjDzzzCxzsDataList = JSONArray.parseArray(result, ResponseDj3DzzzCxDataEntity.class);
            if (bdcdjDzzzCxzsDataList == null) {
                bdcdjDzzzCxzsDataList = new ArrayList<>();
            }
        }
        return bdcdjDzzzCxzsDataList;
    }

    /*
     *
     * @Description   东台电子证照接口证照元数据接口
     */
    public List<ResponseDj3DzzzCxDataEntity> zzxxTzNtQuery(Map<String, String> requestDzzzxx) {
        // Returns null when slbh is blank or the reply is rejected. It returns a list only after a
        // successful parse.
        List<ResponseDj3DzzzCxDataEntity> dj3DzzzCxDataEntityList = null;
        if (StringUtils.isNotBlank(requestDzzzxx.get("slbh"))) {
            Map<String, String> requestDzzzcxBySlbh = new HashMap<>();
            requestDzzzcxBySlbh.put("slbh", requestDzzzxx.get("slbh"));
            // Sets the default yymc here. A region-specific property overrides it further down.
            requestDzzzcxBySlbh.put("yymc", AppConfig.getProperty("dzzz.token.yymc"));
            //主体信息
            requestDzzzcxBySlbh.put("czzt", requestDzzzxx.get("czzt"));
            requestDzzzcxBySlbh.put("czztdm", requestDzzzxx.get("czztdm"));
            // Asks the remote side for zzzt "1". The results are filtered to zzzt "1" again before
            // return.
            requestDzzzcxBySlbh.put("zzzt", "1");

            // The regional property key is built by suffixing the region code. For example, xzqydm
            // 320602 reads dzzz.token.yymc.320602, and a blank value keeps the default.
            String xzqydm=requestDzzzxx.get("xzqydm");
            String yymc=AppConfig.getProperty("dzzz.token.yymc."+xzqydm);
            if(StringUtils.isNotBlank(yymc)){
                requestDzzzcxBySlbh.put("yymc", yymc);
            }

            // The same key names the interface record and, when the address is rewritten, the
            // AppConfig path appended to exchange.url.
            String jkgjz = "dzzz.dzzzcx.slbh.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);

            String queryUrl = "";
            String accessToken = "";
            String resultZzxxTz = "";
            // Both a missing record and a blank address leave queryUrl empty, so no request is
            // sent and the result stays null.
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            } else {
                logger.error("zzxxTzNtQuery  dzzz.dzzzcx.slbh.url 配置为空");
            }
            // 非交换地址时改走交换库配置
            if (StringUtils.isNotBlank(queryUrl) && !StringUtils.contains(queryUrl, "realestate-exchange")) {
                // Reached only for configured addresses that do not contain "realestate-exchange".
                // The address is rebuilt from exchange.url plus the property under jkgjz,
                // placeholders are resolved, and the token comes from TokenModelService under
                // dzzz.token.key, replacing the record's token.
                queryUrl = AppConfig.getProperty("exchange.url") + AppConfig.getProperty(jkgjz);
                String tokenKey = AppConfig.getProperty("dzzz.token.key");
                queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            }

            // Guards against the empty address left when no record was found.
            if (StringUtils.isNotBlank(queryUrl)) {

                resultZzxxTz = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzcxBySlbh), null, queryUrl.trim() + accessToken, null, null);
            }

            // A reply is accepted only when it is JSON, has a head object and a non-null data, and
            // head.status equals "0". Anything else leaves the list null.
            if (PublicUtil.isJson(resultZzxxTz)) {
                JSONObject jsonObject=JSON.parseObject(resultZzxxTz);
                // data may come back as an array or a single object. Both shapes are normalised
                // into a list.
                if(jsonObject.getJSONObject("head")!=null&&jsonObject.get("data")!= null&&StringUtils.equals("0",jsonObject.getJSONObject("head").getString("status"))){
                    Object listArray=jsonObject.get("data");
                    // Each parsed item is stamped with the request's xzqydm so later download
                    // calls can resolve the same regional endpoint.
                    if (listArray instanceof JSONArray) {
                        dj3DzzzCxDataEntityList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), ResponseDj3DzzzCxDataEntity.class);
                        if(CollectionUtils.isNotEmpty(dj3DzzzCxDataEntityList)) {
                            for (ResponseDj3DzzzCxDataEntity dj3DzzzCxDataEntity : dj3DzzzCxDataEntityList) {
                                dj3DzzzCxDataEntity.setXzqydm(xzqydm);
                            }
                        }
                    }else if(listArray instanceof JSONObject) {
                        // A single-object reply becomes a one-element list, also stamped with the
                        // region code.
                        dj3DzzzCxDataEntityList = new ArrayList<>();
                        ResponseDj3DzzzCxDataEntity dj3DzzzCxDataEntity = JSON.parseObject(listArray.toString(), ResponseDj3DzzzCxDataEntity.class);
                        dj3DzzzCxDataEntity.setXzqydm(xzqydm);
                        dj3DzzzCxDataEntityList.add(dj3DzzzCxDataEntity);
                    }else {
                        logger.error("返回参数非法，不满足JSONArray和JSONObject:{}",queryUrl);
                    }
                }

            }
        }
        // Keeps only items whose zzzt equals "1". For example, three items with zzzt "1", "0" and
        // null reduce to one. A null or empty list is returned unchanged, so null stays null.
        if (CollectionUtils.isNotEmpty(dj3DzzzCxDataEntityList)) {
            List<ResponseDj3DzzzCxDataEntity> collect = dj3DzzzCxDataEntityList.stream().filter(dzzz -> {
                return StringUtils.equals("1", dzzz.getZzzt());
            }).collect(Collectors.toList());
            return collect;
        } else {
            return dj3DzzzCxDataEntityList;
        }
    }
    /*
     *
     * @Description   东台电子证照接口通过不动产权证号获取证照信息接口
     */
    public List<ResponseDj3DzzzCxDataEntity> zzxxTzNtQueryBdcqzh(Map<String, String> requestDzzzxx) {
        // Differs from zzxxTzNtQuery in four ways: it also requires UrlUtils.DZZZ_URL, queries by
        // bdcqzh, applies no regional yymc override, and does not stamp xzqydm on the results.
        List<ResponseDj3DzzzCxDataEntity> dj3DzzzCxDataEntityList = null;
        // Both the global base address and bdcqzh must be non-blank. Otherwise the method returns
        // null.
        if (StringUtils.isNotBlank(UrlUtils.DZZZ_URL) && StringUtils.isNotBlank(requestDzzzxx.get("bdcqzh"))) {
            Map<String, String> requestDzzzcxByBdcqzh = new HashMap<>();
            requestDzzzcxByBdcqzh.put("bdcqzh", requestDzzzxx.get("bdcqzh"));
            requestDzzzcxByBdcqzh.put("yymc", AppConfig.getProperty("dzzz.token.yymc"));
            // The region code selects the interface record under dzzz.dzzzcx.url.
            String xzqydm = requestDzzzxx.get("xzqydm");
            String jkgjz = "dzzz.dzzzcx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String resultZzxxTz = null;
            String queryUrl = "";
            String accessToken = "";
            // Unlike the slbh variant, a record with a blank address is still copied here. The
            // blank check below then skips the call.
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            } else {
                logger.error("zzxxTzNtQueryBdcqzh  dzzz.dzzzcx.url或者 dzzz.token.key 配置为空");
            }

            if (StringUtils.isNotBlank(queryUrl)  && !StringUtils.contains(queryUrl, "realestate-exchange")) {
                // The rebuilt address uses UrlUtils.DZZZ_URL as its base, not exchange.url as in
                // the slbh variant.
                queryUrl = UrlUtils.DZZZ_URL + AppConfig.getProperty(jkgjz);
                String tokenKey = AppConfig.getProperty("dzzz.token.key");
                queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            }
            if (StringUtils.isNotBlank(queryUrl)) {
                resultZzxxTz = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzcxByBdcqzh), null, queryUrl.trim() + accessToken, null, null);
            }
            // Uses the same acceptance rule: JSON, a head object, non-null data, and head.status
            // "0".
            if (PublicUtil.isJson(resultZzxxTz)) {
                JSONObject jsonObject = JSON.parseObject(resultZzxxTz);
                if(jsonObject.getJSONObject("head")!=null&&jsonObject.get("data")!= null&&StringUtils.equals("0",jsonObject.getJSONObject("head").getString("status"))){
                    Object listArray=jsonObject.get("data");
                    if (listArray instanceof JSONArray) {
                        // An array reply is mapped element by element. An object reply becomes a
                        // one-element list below.
                        dj3DzzzCxDataEntityList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), ResponseDj3DzzzCxDataEntity.class);
                    }else if(listArray instanceof JSONObject) {
                        dj3DzzzCxDataEntityList = new ArrayList<>();
                        ResponseDj3DzzzCxDataEntity dj3DzzzCxDataEntity = JSON.parseObject(listArray.toString(), ResponseDj3DzzzCxDataEntity.class);
                        dj3DzzzCxDataEntityList.add(dj3DzzzCxDataEntity);
                    }else {
                        logger.error("返回参数非法，不满足JSONArray和JSONObject:{}",queryUrl);
                    }
                }
            }
        }
        // Same zzzt "1" filter as the slbh variant. A null list passes through as null.
        if (CollectionUtils.isNotEmpty(dj3DzzzCxDataEntityList)) {
            List<ResponseDj3DzzzCxDataEntity> collect = dj3DzzzCxDataEntityList.stream().filter(dzzz -> {
                return StringUtils.equals("1", dzzz.getZzzt());
            }).collect(Collectors.toList());
            return collect;
        } else {
            return dj3DzzzCxDataEntityList;
        }



    }


    /**
     * 通过证照编号调接口获取到证照PDF信息
     *
     * @param zzbs 证照标识
     * @param xzqydm 行政区域代码
     * @param request
     * @return
     */
    @Override
    public ResponseEntity<byte[]> zzxxxz(String zzbs, String zzmc, String xzqydm, HttpServletRequest request) {
        // A blank zzbs returns null without any remote call, and so does a configuration that
        // matches no branch.
        if (StringUtils.isNotBlank(zzbs)) {
            //当联云港开关常开，代表市自然资源与规划局不区分登记
           boolean isLygDj3=false;
            logger.info("same.dwdm.enum.lygdj3:"+AppConfig.getProperty("same.dwdm.enum.lygdj3"));
            logger.info("xzqydm:"+xzqydm);
            // A substring check of xzqydm within same.dwdm.enum.lygdj3 turns on the dj3 path
            // whatever the local region code is.
            if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.lygdj3"))&&AppConfig.getProperty("same.dwdm.enum.lygdj3").contains(xzqydm)){
                isLygDj3=true;
            }

            // Selects the dj3 download for region codes 320900, 320600 and 320684, for the lygdj3
            // match, or when same.dwdm.enum contains the region code on a dj3.0 system.
            boolean zzxxxzNtYz = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900") ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600") ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684") || isLygDj3 ||
                    (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                            StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 &&
                            StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
            // The Hf download applies only when Constants.register_dwdm is 340100 or 341523.
            boolean zzxxxzHfYz = StringUtils.equals(Constants.register_dwdm, "340100")  ||
                    StringUtils.equals(Constants.register_dwdm, "341523");
            // Either jsdj2.0 or dbdj2.0 routes to zzxxxzXc. zzmc is passed only to the dj3 path,
            // where it names the file.
            boolean jsdj=StringUtils.equals(AppConfig.getProperty("choose.system"), "jsdj2.0");
            boolean dbdj=StringUtils.equals(AppConfig.getProperty("choose.system"), "dbdj2.0");
            logger.info("zzxxxzNtYz-->"+zzxxxzNtYz+"zzxxxzHfYz---->"+zzxxxzHfYz+"zzxxxzXcYz--->"+jsdj+"zzxxxzXcDb--->"+dbdj);
            // The order is dj3 first, then Hf, then the 2.0 systems. The first true flag decides
            // the path.
            if (zzxxxzNtYz) {
                logger.info("登记3.0");
                return zzxxxzNt(zzbs, zzmc, xzqydm, request);
            } else if (zzxxxzHfYz) {
                return zzxxxzHf(zzbs, xzqydm, request);
            } else if (jsdj||dbdj) {
                return zzxxxzXc(zzbs, xzqydm, request);
            }
        }
        return null;
    }

    /**
     * 通过证照编号调接口获取到证照PDF信息
     *
     * @param zzbs 证照标识
     * @param xzqydm 行政区域代码
     * @param request
     * @return
     */
    @Override
    public ResponseEntity<byte[]> zzxxXzAh(String zzbs, String zzmc, String xzqydm, HttpServletRequest request) {
       // On a dj3.0 system this uses the Hf download and ignores zzmc. Otherwise it asks zzxxxzAh
       // for a png.
       if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")){
           return zzxxxzHf(zzbs, xzqydm, request);
       }
        return zzxxxzAh(zzbs,xzqydm,"png",request);
    }

    /*
     *
     * @Description  下载合肥不动产证明
     */
    public ResponseEntity<byte[]> zzxxxzHf(String zzbs, String xzqydm,HttpServletRequest request) {
        // A blank region code falls back to the local one so the interface lookup still has a key.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm=Constants.register_dwdm;
        }
        HttpHeaders headers = new HttpHeaders();
        // Starts with an .ofd name. A format field in the reply replaces the extension; for
        // example, format "pdf" gives zzbs + ".pdf".
        String fileName = zzbs + ".ofd";
        StringBuffer basePdf = null;
        String resultZzxxXz = null;

        Map<String, String> requestDzzzxzByZzbs = new HashMap<>();
        requestDzzzxzByZzbs.put("zzbs", zzbs);
        // The endpoint comes from the region's query.zzdzxz.url record, with its token appended.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "query.zzdzxz.url");
        String queryUrl = jkglModel.getJkdz();
        // With no address, resultZzxxXz stays null, and the error text below becomes "null"
        // because StringBuffer.append turns a null String into that word.
        if (StringUtils.isNoneBlank(queryUrl)) {
            resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzxzByZzbs), null, queryUrl+jkglModel.getJktoken(), null, null);

        } else {
            logger.error("zzxxxzHf  query.zzdzxz.url或者 query.zzdzxz.token.key 配置为空");
        }
        StringBuffer errorMsg=new StringBuffer();
            // Success needs only a JSON reply with a non-null byteArray. No head status is checked
            // on this path.
            if (PublicUtil.isJson(resultZzxxXz)) {
                JSONObject jsonObject=JSON.parseObject(resultZzxxXz);
                if(jsonObject.get("format") != null){
                    fileName = zzbs + "." + jsonObject.get("format");
                }
                if(jsonObject.get("byteArray") != null){
                    basePdf =new StringBuffer();
                    basePdf.append(jsonObject.get("byteArray"));
                }else{
                    errorMsg.append(resultZzxxXz);
                }
            } else {
                errorMsg.append(resultZzxxXz);
            }


        // The Base64 text is turned into body bytes by
        // PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad. The content type is application/pdf
        // even when the name ends in .ofd.
        if (basePdf != null) {
            byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(basePdf.toString(), fileName);
            headers.setContentDispositionFormData("attachment", fileName);
            headers.setContentType(MediaType.APPLICATION_PDF);

            return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
        }
        // Failures still answer with status 200. The body is built from the raw reply text by
        // ImageProducerUtil.createImageByte, with a text/html type and the attachment name
        // ERROR.jpg, so callers cannot detect failure from the status alone.
        byte[] bytes = ImageProducerUtil.createImageByte(errorMsg.toString(),null);
        headers.setContentType(MediaType.TEXT_HTML);
        headers.setContentDispositionFormData("attachment", "ERROR.jpg");
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /*
     *
     * @Description   调用下载证照资料接口展示/下载
     */
    public ResponseEntity<byte[]> zzxxxzNt(String zzbs, String zzmc, String xzqydm,HttpServletRequest request) {

        // The default name is zzbs + ".pdf".
        HttpHeaders headers = new HttpHeaders();
        String fileName = zzbs + ".pdf";
        // A given zzmc replaces the name and is URL-encoded as UTF-8. For example, zzmc "a b"
        // becomes "a+b.pdf", because URLEncoder turns a space into "+". If encoding throws, the
        // zzbs-based name is kept.
        if (StringUtils.isNotBlank(zzmc)) {
            try {
                fileName = URLEncoder.encode(zzmc + ".pdf", "utf-8");
            } catch (UnsupportedEncodingException e) {
                logger.error("zzxxxzNt:{}", zzmc);
            }
        }
        StringBuffer basePdf = null;
        String resultZzxxXz = null;

        Map<String, String> requestDzzzxzByZzbs = new HashMap<>();
        requestDzzzxzByZzbs.put("zzbs", zzbs);
        // The request carries the configured purpose dzzz.symd and the application name
        // dzzz.token.yymc along with zzbs.
        requestDzzzxzByZzbs.put("dzzzsymd", AppConfig.getProperty("dzzz.symd"));
        requestDzzzxzByZzbs.put("yymc", AppConfig.getProperty("dzzz.token.yymc"));
        // The interface record is keyed by xzqydm under dzzz.zzdzxz.nt.url. No exchange rewrite is
        // applied on this path.
        String jkgjz = "dzzz.zzdzxz.nt.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        // defaultString turns a null token into "", so concatenating it never adds the text "null"
        // to the address.
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            queryUrl = jkglModel.getJkdz();
            accessToken = StringUtils.defaultString(jkglModel.getJktoken());
        }
        if (StringUtils.isNoneBlank(queryUrl)) {
            resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzxzByZzbs), null, queryUrl + accessToken, null, null);
        } else {
            logger.error("zzxxxzNt  dzzz.zzdzxz.url或者 dzzz.token.key 配置为空");
        }
        StringBuffer errorMsg=new StringBuffer();
        // A non-JSON reply or a null result goes straight to the error body.
        if (PublicUtil.isJson(resultZzxxXz)) {
            JSONObject jsonObject = JSON.parseObject(resultZzxxXz);
            // Rejects the reply when head or data is missing, or when head.status is not "0"; the
            // raw reply becomes the error text.
            if (jsonObject.getJSONObject("head") == null || jsonObject.get("data") == null||!StringUtils.equals("0",jsonObject.getJSONObject("head").getString("status"))) {
                errorMsg.append(resultZzxxXz);
            } else {
                    Object listArray=jsonObject.get("data");
                // Only an object-shaped data is accepted. The content field holds the Base64
                // document.
                if(listArray instanceof JSONObject) {
                    ResponseDj3DzzzXzDataEntity dzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseDj3DzzzXzDataEntity.class);
                    basePdf = new StringBuffer();
                    basePdf.append(dzzzXzDataEntity.getContent());
                    // The download is logged under the zzbs from the reply, which may differ from
                    // the requested one. Logging happens only when a user session exists.
                    zzxxxzSave(dzzzXzDataEntity.getZzbs(),request);
                }else {
                    errorMsg.append(resultZzxxXz);
                    logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                }
            }
        } else {
            errorMsg.append(resultZzxxXz);
        }


        // Same output rule as zzxxxzHf: the bytes come from base64StringToPDFToDownLoad and are
        // sent with an application/pdf type.
        if (basePdf != null) {
            byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(basePdf.toString(), fileName);
            headers.setContentDispositionFormData("attachment", fileName);
            headers.setContentType(MediaType.APPLICATION_PDF);

            return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
        }
        // Uses the same status-200 error body built from the collected reply text.
        byte[] bytes = ImageProducerUtil.createImageByte(errorMsg.toString(),null);
        headers.setContentType(MediaType.TEXT_HTML);
        headers.setContentDispositionFormData("attachment", "ERROR.jpg");
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }
    /*
     *
     * @Description  下载不动产证明 (外网调用方式)
     */
    public ResponseEntity<byte[]> zzxxxzXc(String zzbs,  String xzqydm,HttpServletRequest request) {


        // Serves both jsdj2.0 and dbdj2.0 downloads through the external-network envelope format.
        HttpHeaders headers = new HttpHeaders();
        String fileName = zzbs + ".ofd";
        // Region 320281 starts with a .pdf name instead of .ofd. A filetype in the reply can still
        // change it.
        if(StringUtils.equals(Constants.register_dwdm,"320281")){
            fileName=zzbs+".pdf";
        }
        StringBuffer basePdf = null;
        String resultZzxxXz = null;

        //外网调用方式
        Map data = Maps.newHashMap();
        // The request is an envelope {head:{regionCode:"",orgid:""},data:{zzbs}}. The head fields
        // are sent empty.
        data.put("zzbs", zzbs);
        Map param = Maps.newHashMap();
        param.put("data", data);
        Map head = Maps.newHashMap();
        head.put("regionCode", "");
        head.put("orgid", "");
        param.put("head", head);

        // The AppConfig address is replaced by the interface record's address below. The token key
        // still comes from AppConfig, and both must be non-blank for the call.
        String queryUrl = AppConfig.getProperty("wwsq.query.zzxxxz.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.zzxxxz.token.key");

        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.zzxxxz.url");
        // The record for xzqydm under wwsq.query.zzxxxz.url supplies the address. Its stored token
        // is not used, because the token is fetched from TokenModelService instead.
        queryUrl = jkglModel.getJkdz();

        // Both the address and the token key have their placeholders resolved before the token is
        // requested and appended.
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            if(StringUtils.isNotBlank(tokenKey)){
                tokenKey = AppConfig.getPlaceholderValue(tokenKey);
                logger.info("====tokenKey2===="+tokenKey);
            }
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl + accessToken, null, null);

        } else {
            logger.error("wwsq.query.zzxxxz.url或者 wwsq.query.zzxxxz.token.key配置为空");
        }
        // Literal-reply mode overwrites any remote reply.
        if( StringUtils.equals("true",WHOLE_TEST_DATA)){
            resultZzxxXz = " {\"head\": {\n" +
                    "\t\"regionCode\": \"地区编码\",\n" +
                    "\t\"orgid\": \"机构编码\",\n" +
                    "\t\"statusCode\": \"0000\",\n" +
                    "\t\"msg\": \"响应信息\"\n" +
                    "}," +
                    "\"data\": {\n" +
                    "\t\"filetype\": \"\",\n" +
                    "\t\"zzbs\": \"1.2.156.3005.2.3.1500001.DZZSSCDJZS11000121.001.P\",\n" +
                    "\t\"zzzmxx\": \"证照照面信息\",\n" +
                    "\t\"contentType\": \"base64\",\n" +
                    "\t\"content\": \"内容\"\n" +
                    "}" +
                    "}";
        }
        StringBuffer errorMsg=new StringBuffer();
        String fileType="";
        // This path does not check the head status. Any JSON whose data is an object counts as
        // success.
        if (PublicUtil.isJson(resultZzxxXz)) {
            JSONObject jsonObject=JSON.parseObject(resultZzxxXz);

            // A missing data field sends the whole reply to the error body.
            if(jsonObject.get("data") != null){
                Object listArray=jsonObject.get("data");
                if(listArray instanceof JSONObject) {
                    ResponseCurrencyDzzzXzDataEntity dzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseCurrencyDzzzXzDataEntity.class);
                    basePdf =new StringBuffer();
                    // basePdf is created before the null check. A null entity therefore yields an
                    // empty Base64 text rather than the error body.
                    if (dzzzXzDataEntity != null) {
                        if(StringUtils.isNotBlank(dzzzXzDataEntity.getFiletype())){
                            fileType=dzzzXzDataEntity.getFiletype();
                            fileName = zzbs + "." + dzzzXzDataEntity.getFiletype();
                        }

                        basePdf.append(dzzzXzDataEntity.getContent());
                        // Records the download for the current session user, if any, under the
                        // zzbs from the reply.
                        zzxxxzSave(dzzzXzDataEntity.getZzbs(),request);
                    }
                }else {
                    errorMsg.append(resultZzxxXz);
                    logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                }
            }else{
                errorMsg.append(resultZzxxXz);
            }
        } else {
            errorMsg.append(resultZzxxXz);
        }


        // The part up to and including the first comma is dropped to remove a data-URI prefix. For
        // example, "data:application/pdf;base64,QUJD" becomes "QUJD". With no comma, indexOf
        // returns -1 and substring(0) keeps the whole text.
        if (basePdf != null) {

            basePdf=new StringBuffer(basePdf.substring(basePdf.indexOf(",")+1));
            logger.info("*******fileName********"+JSON.toJSONString(fileName));
            byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(basePdf.toString(), fileName);
            headers.setContentDispositionFormData("attachment", fileName);
            logger.info("*******fileType前********"+JSON.toJSONString(fileType));
            // Maps filetype to the content type: blank gives application/pdf, "png" gives
            // image/png, "jpeg" or "jpg" gives image/jpeg, and any other value falls back to
            // application/pdf.
            if(StringUtils.isBlank(fileType)) {
                headers.setContentType(MediaType.APPLICATION_PDF);
                logger.info("*******fileType后********"+JSON.toJSONString(fileType));
            }else {
                logger.info("*******fileType为照片********");
                if (StringUtils.equals("png",fileType)) {
                    headers.setContentType(MediaType.IMAGE_PNG);
                }else if(StringUtils.equals("jpeg",fileType)||StringUtils.equals("jpg",fileType)){
                    headers.setContentType(MediaType.IMAGE_JPEG);
                }else {
                    headers.setContentType(MediaType.APPLICATION_PDF);
                }
            }


            return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
        }
        byte[] bytes = ImageProducerUtil.createImageByte(errorMsg.toString(),null);
        headers.setContentType(MediaType.TEXT_HTML);
        headers.setContentDispositionFormData("attachment", "ERROR.jpg");
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }



    /**
     * @Description 安徽电子证照下载接口
     */
    public ResponseEntity<byte[]> zzxxxzAh(String zzbs, String xzqydm, String xzType,HttpServletRequest request) {

        // Like zzxxxzXc, except the caller chooses the output type and an OFD source can be turned
        // into a PNG.
        HttpHeaders headers = new HttpHeaders();
        // The requested type sets the extension. For example, zzbs "A" with xzType "png" gives
        // "A.png".
        String fileName = zzbs + "." + xzType;
        StringBuffer basePdf = null;
        String resultZzxxXz = null;

        //外网调用方式
        Map data = Maps.newHashMap();
        // Uses the same envelope shape as zzxxxzXc, with empty regionCode and orgid.
        data.put("zzbs", zzbs);
        Map param = Maps.newHashMap();
        param.put("data", data);
        Map head = Maps.newHashMap();
        head.put("regionCode", "");
        head.put("orgid", "");
        param.put("head", head);

        // The address is again taken from the interface record. Unlike zzxxxzXc, the token key's
        // placeholders are not resolved here.
        String queryUrl = AppConfig.getProperty("wwsq.query.zzxxxz.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.zzxxxz.token.key");

        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.zzxxxz.url");
        queryUrl = jkglModel.getJkdz();

        // The address placeholders are resolved, and the token from TokenModelService is appended
        // after them.
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl + accessToken, null, null);
        } else {
            logger.error("wwsq.query.zzxxxz.url或者 wwsq.query.zzxxxz.token.key配置为空");
        }


        // Literal-reply mode replaces the remote reply.
        if( StringUtils.equals("true",WHOLE_TEST_DATA)){

            resultZzxxXz = " {\"head\": {\n" +
                    "\t\"regionCode\": \"地区编码\",\n" +
                    "\t\"orgid\": \"机构编码\",\n" +
                    "\t\"statusCode\": \"0000\",\n" +
                    "\t\"msg\": \"响应信息\"\n" +
                    "}," +
                    "\"data\": {\n" +
                    "\t\"filetype\": \"\",\n" +
                    "\t\"zzbs\": \"1.2.156.3005.2.3.1500001.DZZSSCDJZS11000121.001.P\",\n" +
                    "\t\"zzzmxx\": \"证照照面信息\",\n" +
                    "\t\"contentType\": \"base64\",\n" +
                    "\t\"content\": \"内容\"\n" +
                    "}" +
                    "}";

        }
        StringBuffer errorMsg=new StringBuffer();
        String fileType="";
        // As in zzxxxzXc, no head status is checked. Only an object-shaped data counts as success.
        if (PublicUtil.isJson(resultZzxxXz)) {
            JSONObject jsonObject=JSON.parseObject(resultZzxxXz);

            if(jsonObject.get("data") != null){
                Object listArray=jsonObject.get("data");
                if(listArray instanceof JSONObject) {
                    ResponseCurrencyDzzzXzDataEntity dzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseCurrencyDzzzXzDataEntity.class);
                    basePdf =new StringBuffer();
                    if (dzzzXzDataEntity != null) {
                        // The reply's filetype is kept in fileType so the conversion check below
                        // knows the source format.
                        if(StringUtils.isNotBlank(dzzzXzDataEntity.getFiletype())){
                            fileType=dzzzXzDataEntity.getFiletype();
                            fileName = zzbs + "." + dzzzXzDataEntity.getFiletype();
                            // A non-blank requested type overrides the reply's extension. For
                            // example, a reply type "ofd" with xzType "png" still names the file
                            // A.png.
                            if(StringUtils.isNotBlank(xzType)){
                                fileName = zzbs + "." + xzType;
                            }
                        }

                        basePdf.append(dzzzXzDataEntity.getContent());
                        zzxxxzSave(dzzzXzDataEntity.getZzbs(),request);
                    }
                }else {
                    errorMsg.append(resultZzxxXz);
                    logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                }
            }else{
                errorMsg.append(resultZzxxXz);
            }
        } else {
            errorMsg.append(resultZzxxXz);
        }


        if (basePdf != null) {

            // Strips any data-URI prefix up to the first comma, the same way as zzxxxzXc.
            basePdf=new StringBuffer(basePdf.substring(basePdf.indexOf(",")+1));

            byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(basePdf.toString(), fileName);
            // Conversion happens only when a png was requested and the source is ofd. The decoded
            // bytes are Base64-encoded again with BASE64Encoder and passed to OfdrwUtil.ofd2img
            // with "png".
            if(StringUtils.equals("png",xzType)&&StringUtils.equals("ofd",fileType)) {
                BASE64Encoder enc = new BASE64Encoder();
                pdfByte = OfdrwUtil.ofd2img(enc.encodeBuffer(pdfByte), "png");
            }
            headers.setContentDispositionFormData("attachment", fileName);
            // The requested type then decides the content type, so xzType "png" always yields
            // image/png whatever the reply's filetype.
            if(StringUtils.isNotBlank(xzType)){
                fileType=xzType;
            }
            // A blank fileType, or a type other than png, jpeg or jpg, is sent as application/pdf.
            if(StringUtils.isBlank(fileType)) {
                headers.setContentType(MediaType.APPLICATION_PDF);
            }else {
                if (StringUtils.equals("png",fileType)) {
                    headers.setContentType(MediaType.IMAGE_PNG);
                }else if(StringUtils.equals("jpeg",fileType)||StringUtils.equals("jpg",fileType)){
                    headers.setContentType(MediaType.IMAGE_JPEG);
                }else {
                    headers.setContentType(MediaType.APPLICATION_PDF);
                }
            }


            return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
        }
        // Failures produce the same status-200 error body named ERROR.jpg.
        byte[] bytes = ImageProducerUtil.createImageByte(errorMsg.toString(),null);
        headers.setContentType(MediaType.TEXT_HTML);
        headers.setContentDispositionFormData("attachment", "ERROR.jpg");
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }


    /**
     * 记录电子证照下载日志
     * @param zzbs
     * @param request
     */
    public void zzxxxzSave(String zzbs, HttpServletRequest request) {
        // The user is read from the Redis-backed session. Without a user, or with a blank
        // userGuid, nothing is logged and no message is sent.
        User user = loginModelServiceImpl.getSessionFromRedis(request);
        if (user != null && (StringUtils.isNotBlank(user.getUserGuid()))) {
            GxYyRz gxYyRz = new GxYyRz();
            // Each log entry gets a fresh generated id and the fixed operation type 700021.
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx("700021");
            gxYyRz.setCzlxmc("下载电子证照");
            gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
            gxYyRz.setCzrid(user.getUserGuid());
            gxYyRz.setCzrmc(user.getUserName());
            // The client address comes from PublicUtil.getIpAddress. The MAC field is stored
            // empty.
            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);
            gxYyRz.setMac("");
            gxYyRz.setCznr("下载电子证照标识:" + zzbs);
            logger.info("xzqdm:"+Constants.register_dwdm);
            gxYyRz.setXzqdm(Constants.register_dwdm);
            gxYyRzService.saveLog(gxYyRz);
            //发送一条消息
            ArrayList<String> wdxxJsrZjhList = new ArrayList<>();
            // The message recipient list holds the user's own userZjid.
            wdxxJsrZjhList.add(user.getUserZjid());
            // Sends message type "1009" from the user to themself, with the zzbs in the body text.
            gxYyWdxxService.insertWdxx("1009", user.getUserGuid(), null, null, wdxxJsrZjhList, null, "下载电子证照:", "下载电子证照标识为：" + zzbs, "1");
        }
    }

    /**
     * The short overload passes a null type, so the Hf branch writes the raw decoded bytes rather
     * than a PNG.
     */
    @Override
    public void getDzzzOutPutStream(String zzbs, String xzqydm, HttpServletResponse httpServletResponse) {
        getDzzzOutPutStream(zzbs,null, xzqydm,httpServletResponse);
    }

    @Override
    public void getDzzzOutPutStream(String zzbs, String xztype, String xzqydm, HttpServletResponse httpServletResponse) {
        // A blank zzbs writes nothing. The response is also left untouched when no branch matches.
        if (StringUtils.isNotBlank(zzbs)) {
            boolean isLygDj3=false;
            logger.info("same.dwdm.enum.lygdj3:"+AppConfig.getProperty("same.dwdm.enum.lygdj3"));
            logger.info("xzqydm:"+xzqydm);
            // Same substring test of xzqydm within same.dwdm.enum.lygdj3 as in zzxxxz.
            if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.lygdj3"))&&AppConfig.getProperty("same.dwdm.enum.lygdj3").contains(xzqydm)){
                isLygDj3=true;
            }
            // Uses the same dj3 condition as zzxxxz.
            boolean dzzzNtYz = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900") ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600")||isLygDj3 ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684")||
                    (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                            StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 &&
                            StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
            // The Hf condition is region 340100 or 341523.
            boolean dzzzHfYz = StringUtils.equals(Constants.register_dwdm, "340100") ||
                    StringUtils.equals(Constants.register_dwdm, "341523");
            // The Xc branch here covers regions 341802 and 340122 or any jsdj2.0 system. This
            // differs from zzxxxz, which also sends dbdj2.0 to Xc.
            boolean dzzzXcYz = StringUtils.equals("341802", Constants.register_dwdm) ||StringUtils.equals(Constants.register_dwdm,"340122")
                    || StringUtils.equals(AppConfig.getProperty("choose.system"), "jsdj2.0");

            logger.info("dzzzHfYz-->"+dzzzHfYz+"dzzzXcYz---->"+dzzzXcYz+"dzzzNtYz--->"+dzzzNtYz);
            // The order is dj3, then Xc, then Hf. xztype reaches only the Hf branch.
            if (dzzzNtYz) {
                logger.info("登记3.0");
                getDzzzNtOutPutStream(zzbs,xzqydm, httpServletResponse);
            } else if (dzzzXcYz) {
                getDzzzXcOutPutStream(zzbs,xzqydm, httpServletResponse);
            } else if (dzzzHfYz) {
                getDzzzHfOutPutStream(zzbs,xztype, httpServletResponse);
            }

        }
    }
    /*
     *
     * @Description 通过不动产权证号下载电子证照成果证明，返回字节文件流
     *
     */
    @Override
    public void getDzzzOutPutStreamByBdcqzh(String bdcqzh, String xztype, String xzqydm, HttpServletResponse httpServletResponse) {
        // A blank bdcqzh writes nothing.
        if (StringUtils.isNotBlank(bdcqzh)) {
            boolean isLygDj3=false;
            // A blank region code falls back to the local one before the lygdj3 test and the
            // interface lookup.
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
            logger.info("same.dwdm.enum.lygdj3:"+AppConfig.getProperty("same.dwdm.enum.lygdj3"));
            logger.info("xzqydm:"+xzqydm);
            // The flags computed here only feed the log line. They do not select the method called
            // below.
            if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.lygdj3"))&&AppConfig.getProperty("same.dwdm.enum.lygdj3").contains(xzqydm)){
                isLygDj3=true;
            }
            boolean dzzzNtYz = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900") ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600")||isLygDj3 ||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684")||
                    (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                            StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 &&
                            StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
            boolean dzzzHfYz = StringUtils.equals(Constants.register_dwdm, "340100") ||
                    StringUtils.equals(Constants.register_dwdm, "341523");
            logger.info("dzzzHfYz-->"+dzzzHfYz+"  dzzzNtYz--->"+dzzzNtYz);
                // Every call with a non-blank bdcqzh goes to the dj3 by-bdcqzh download.
                getDzzzNtOutPutStreamByBdcqzh(bdcqzh, xzqydm, xztype, httpServletResponse);

        }
    }


    /**
     * Forwards to getDzzzBbUrl unchanged. type "read" shows a PNG rendering, and any other value
     * downloads the file.
     */
    @Override
    public void getDzzzUrlBb(String slbh, String type, HttpServletResponse response) {
        getDzzzBbUrl(slbh, type, response);
    }

    /**
     *
     * @Description   根据电子证照编码获取电子证照证照电子数据
     */
    @Override
    public Map zzysjQuery(Map requestMap) {
        // Returns an empty map, never null, when the reply is missing, not JSON, rejected, or
        // lacks zzzmxx.
        Map returnMap=Maps.newHashMap();
        String result = null;
        // The address is the global DZZZ_URL plus the dzzz.zzysj.url path. The token key comes
        // from dzzz.token.key.
        String queryUrl = UrlUtils.DZZZ_URL +AppConfig.getProperty("dzzz.zzysj.url");
        String tokenKey = AppConfig.getProperty("dzzz.token.key");
        // Reads whole.test.data fresh on each call. In that mode a fixed literal reply is used
        // instead of the remote call.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result="{\"head\":{\"status\":\"0\",\"message\":\"success\"},\"data\":{\"zzzmxx\":{\"CZZTDMLXDM\":\"111\",\"ZZBS\":\"1.2.156.3005.2.11340000725549332A0201.11341600728513781E.AA73972D1FB3C3B6.001.D\",\"ZZMC\":\"皖(2021)亳州市不动产证明第0001709号\",\"ZZLXDM\":\"11100000MB03271699022\",\"ZZBH\":\"D341602000026534\",\"ZZBFJG\":\"亳州市登记中心\",\"ZZBFJGDM\":\"341602\",\"ZZBFRQ\":1611590400000,\"CZZT\":\"王小明\",\"CZZTDMLX\":\"公民身份号码\",\"ZZYXQQSRQ\":1611590400000,\"ZZYXQJZRQ\":\"\",\"ZZQZR\":\"亳州市自然资源和规划局\",\"ZZQZSJ\":1619599638000,\"ZZQZMC\":\"亳州市自然资源和规划局不动产登记专用章\",\"CJSJ\":1619599638000,\"KZ_BDCQZH\":\"皖(2021)亳州市不动产证明第0001709号\",\"KZ_ZHLSH\":\"0001709\",\"KZ_NF\":\"2021\",\"KZ_QLQTZK\":\"预告登记的种类:预售商品房买卖预告登记\\n建筑面积：115.17㎡\\n房屋总层数:11层\\n\",\"KZ_DWDM\":\"341602\",\"KZ_SQSJC\":\"皖\",\"KZ_SZSXQC\":\"亳州市\",\"KZ_FZRQ\":1611590400000,\"KZ_EWMNR\":\"1.2.156.3005.2.11340000725549332A0201.11341600728513781E.AA73972D1FB3C3B6.001.D&341602400006GB00115F00090051\",\"KZ_FJ\":\"权利人信息：\\n王小明  身份证：110101199001011234\\n备注信息：土地用途：商住用地\\n\",\"KZ_BDCDYH\":\"341602400006GB00115F00090051\",\"KZ_ZL\":\"示例路1号示例小区1#楼2单元-903\",\"KZ_ZMQLSX\":\"预告登记\",\"KZ_GYQK\":\"单独所有\",\"KZ_QLLX\":\"预告登记\",\"KZ_QLXZ\":\"\",\"KZ_YT\":\"商服用地/住宅\",\"KZ_MJ\":\"宗地面积106186.10㎡/房屋建筑面积115.17㎡\",\"KZ_SYQX\":\"\",\"KZ_QLR\":\"王小明\",\"KZ_YWR\":\"示例置业有限公司\",\"KZ_YWH\":\"51BF4515OIWSP0SD\",\"CZZTDM\":\"110101199001011234\"}}}";
        }else {
            // The call is made only when both the address and the token key are configured. The
            // request map is posted unchanged as JSON.
            if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                result = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null, queryUrl.trim() + accessToken, null, null);

            } else {
                logger.info("dzzz.zzysj.url 或者 dzzz.token.key 未配置");

            }
        }

        // A blank result is only logged. The isJson test below then routes it to the failure log.
        if (StringUtils.isBlank(result)) {
            logger.info("查询的证照元数据为空");

        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // A reply without head is ignored silently and returns the empty map.
            if (jsonObject.containsKey("head")) {
                Map headMap = PublicUtil.getBeanByJsonObj(jsonObject.get("head"), Map.class);
                // Success requires head.status "0", compared through toString, so a numeric 0 in
                // the JSON also passes.
                if (headMap.containsKey("status") && "0".equals(headMap.get("status").toString())) {
                    Map dataMap = PublicUtil.getBeanByJsonObj(jsonObject.get("data"), Map.class);
                    // Only the zzzmxx object of data is returned, converted to a Map by
                    // PublicUtil.getBeanByJsonObj.
                    if(dataMap.containsKey("zzzmxx")){
                        returnMap = PublicUtil.getBeanByJsonObj(dataMap.get("zzzmxx"), Map.class);
                    }
                } else {
                    logger.info("查询的证照元数据失败" + headMap);

                }
            }

        } else {
            logger.info("查询的证照元数据失败" + result);

        }
        // Callers receive the zzzmxx fields as keys, or an empty map on any failure.
        return returnMap;
    }


    /*
     *
     * @Description 合肥2.0电子证照下载直接封装ofd/下载
     *
     */
    public void getDzzzHfOutPutStream(String zzbs,String xztype, HttpServletResponse httpServletResponse) {
        // The output stream is obtained before any remote call. If that fails, the method returns
        // without calling the service.
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            logger.error("getDzzzOutPutStream {}", e);
        }
        // With no output stream, nothing is requested or written.
        if (outputStream != null) {
            String resultZzxxXz = null;

            Map<String, String> requestDzzzxzByZzbs = new HashMap<>();
            requestDzzzxzByZzbs.put("zzbs", zzbs);
            // Unlike zzxxxzHf, the address and token key come from AppConfig, not from an
            // interface record.
            String queryUrl = AppConfig.getProperty("query.zzdzxz.url");
            String tokenKey = AppConfig.getProperty("query.zzdzxz.token.key");
            // The call needs both properties, whose placeholders are resolved before use, and the
            // URL is trimmed.
            if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                // The property is read again per call. In literal mode, a local OFD file is
                // Base64-encoded and wrapped as {"byteArray": ...}.
                if( !StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                    tokenKey= AppConfig.getPlaceholderValue(tokenKey);
                    queryUrl=  AppConfig.getPlaceholderValue(queryUrl).trim();
                    String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                    resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzxzByZzbs), null, queryUrl + accessToken, null, null);
                }else {
                    String ofdStr = PdfAndBase64ConvertUtil.pdfToBase64(new File("D:\\file\\1.2.156.3005.2.11340000725549332A0201.11340124003271375B.6F3B8DDC0E112FFB.001.D.ofd"));
                    resultZzxxXz="{\"byteArray\": \""+ofdStr+"\"}";

                }
            } else {
                logger.error("getDzzzHfOutPutStream  query.zzdzxz.url或者 query.zzdzxz.token.key 配置为空");
            }
            // Success needs JSON with a non-null byteArray, as in zzxxxzHf. Failures are only
            // logged, and nothing is written to the response.
            if (PublicUtil.isJson(resultZzxxXz)) {
                JSONObject jsonObject=JSON.parseObject(resultZzxxXz);
                if(jsonObject.get("byteArray") != null){
                    StringBuffer basePdf =new StringBuffer();
                    basePdf.append(jsonObject.get("byteArray"));
                    byte[] buffer = null;
                    // For xztype "png", the content type is set to image/jpg and the Base64 text
                    // goes to OfdrwUtil.ofd2img. Any other type leaves buffer null.
                    if(StringUtils.equals("png",xztype)){
                        httpServletResponse.setContentType("image/jpg;charset=UTF-8");
                        buffer=OfdrwUtil.ofd2img(basePdf.toString(), "png");
                    }
                    try {
                        // Without a PNG conversion, the raw bytes are decoded from Base64 with
                        // BASE64Decoder and written as they are.
                        if(buffer==null){
                            buffer = new BASE64Decoder().decodeBuffer(basePdf.toString());
                        }
                        // The stream is closed after writing, so nothing else can be added to the
                        // response afterwards.
                        outputStream.write(buffer);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("getDzzzHfOutPutStream {}", e);
                    }
                }else {
                    logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                }


            } else {
                logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
            }
        }
    }
    /**
     *
     * @Description    合肥获取电子证照不动产证明
     */


    public void getDzzzBbUrl(String slbh, String type, HttpServletResponse response) {
        // Takes the receipt number slbh and a type. "read" streams a PNG rendering, and any other
        // value streams the OFD file as an attachment.
        String resultZzxxXz = null;
      String fcfhtUrl = "";
        String fileName="";
        // The address, token key and file-server prefix all come from AppConfig. The prefix
        // replaces the host part of each returned path.
        String queryUrl = AppConfig.getProperty("query.zzdzxz.bb.url");
        String tokenKey = AppConfig.getProperty("query.zzdzxz.bb.token.key");
        String dzzzIp= AppConfig.getProperty("query.zzdzxz.bb.ip");

        // Placeholders in the token key and address are resolved. The address is then trimmed
        // before use.
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl).trim();
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            // This is a GET, not a POST. The address becomes queryUrl + slbh + "?access_token=" +
            // token, so the configured address must end just before the receipt number.
            resultZzxxXz = publicModelService.httpClientGet(null, queryUrl + slbh + "?access_token=" + accessToken, null, null);

        } else {
            logger.error("getDzzzBbUrl  query.zzdzxz.bb.url配置为空");
        }
        // Non-JSON replies and replies without data are only logged, and the response is left
        // empty.
        if (PublicUtil.isJson(resultZzxxXz)) {
            JSONObject jsonObject=JSON.parseObject(resultZzxxXz);
            if(jsonObject.get("data") != null){
                // data must be an object holding a file array. Each entry is read as a Map with
                // fileName and path fields.
                List<Map> files = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("file").toString(), Map.class);
                if (files != null) {
                    for (Map m : files) {
                        // Only entries whose fileName contains ".ofd" are used. Every match is
                        // written to the same response, one after another.
                        if (m.get("fileName") != null&&m.get("fileName").toString().contains(".ofd")) {
                            // "read" uses fileReadPath and the PNG view. Every other type value
                            // uses fileDownloadPath and the attachment download.
                            if("read".equals(type)){
                                fcfhtUrl = m.get("fileReadPath").toString();
                                // Keeps the path from "/storage/rest" onward behind the configured
                                // prefix. For example, ".../x/storage/rest/f1" with prefix P
                                // becomes P + "/storage/rest/f1". The path must contain
                                // "/storage/rest", otherwise substring(-1) throws.
                                fcfhtUrl = dzzzIp + fcfhtUrl.substring(fcfhtUrl.indexOf("/storage/rest"));
                                logger.info("fcfhtUrlfcfhtUrlfcfhtUrlfcfhtUrlfcfhtUrl=" + fcfhtUrl);
                                getDzzzBbUrlCk(fcfhtUrl, response);
                            }else{
                                fcfhtUrl = m.get("fileDownloadPath").toString();
                                fileName=m.get("fileName").toString();
                                // The download path is rewritten the same way. The entry's
                                // fileName names the attachment.
                                fcfhtUrl = dzzzIp + fcfhtUrl.substring(fcfhtUrl.indexOf("/storage/rest"));
                                logger.info("fcfhtUrlfcfhtUrlfcfhtUrlfcfhtUrlfcfhtUrl=" + fcfhtUrl);
                                getDzzzBbUrlXz(fcfhtUrl,fileName, response);
                            }
                        }
                    }
                }
            }else {
                logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
            }
        }else {
            logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
        }
    }



    /**
     * Fetches the OFD file through getFileStream and renders it as a PNG into the response.
     */
    public void getDzzzBbUrlCk(String fcfhtUrl, HttpServletResponse response) {
        InputStream is = null;

            is = getFileStream(fcfhtUrl);

        OutputStream os = null;
        try{
            // Reads the whole file into memory in 2048-byte chunks before converting.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int len = 0;
            byte[] buf = new byte[2048];
            while ((len = bufferedInputStream.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            BASE64Encoder enc = new BASE64Encoder();
            // The bytes are Base64-encoded with BASE64Encoder because OfdrwUtil.ofd2img takes
            // Base64 text, and "png" selects the output.
            bytes = OfdrwUtil.ofd2img(enc.encodeBuffer(bytes), "png");
            // The second setContentType call replaces the first, so the final content type is the
            // value "png".
            response.setContentType("text/html; charset=UTF-8");
            response.setContentType("png");

            // The response stream and the source stream are both closed in the finally block.
            // Errors while closing are ignored.
            os = response.getOutputStream();
            os.write(bytes);
            byteArrayOutputStream.flush();
            os.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }

    }
    /**
     * Fetches the OFD file through getFileStream and sends its bytes unchanged as an attachment.
     */
    public void getDzzzBbUrlXz(String fcfhtUrl,String fileName, HttpServletResponse response) {
        InputStream is = null;

        is = getFileStream(fcfhtUrl);

        OutputStream os = null;
        try{
            // The file is buffered fully in memory in 2048-byte chunks.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int len = 0;
            byte[] buf = new byte[2048];
            while ((len = bufferedInputStream.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            BASE64Encoder enc = new BASE64Encoder();


            // The content type is the value "ofd".
            response.setContentType("ofd");
            // The attachment name is URL-encoded as UTF-8. For example, "证明.ofd" is sent in
            // percent-encoded form.
            response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            int count = 0;

            // The raw bytes are written, and both streams are closed in the finally block.
            os = response.getOutputStream();
            os.write(bytes);
            byteArrayOutputStream.flush();
            os.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }

    }
    /**
     * Downloads the whole resource into memory and returns it as a ByteArrayInputStream, or null
     * if any exception occurs.
     */
    public InputStream getFileStream(String uri) {
        BufferedInputStream bin = null;
        ByteArrayOutputStream out = null;
        ByteArrayInputStream inputStream = null;
        // Reads with a 1024-byte buffer until end of stream, so the full body sits in memory
        // before the method returns.
        try {
            //定义文件输出流
            out = new ByteArrayOutputStream();
            //创建URL
            URL url = new URL(uri);
            //打开连接
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            //设置请求方式为"GET"
            c.setRequestMethod("GET");
            // Sends a Charset request header of UTF-8 with the GET.
            c.setRequestProperty("Charset", "UTF-8");
            //通过输入流获取文件数据
            bin = new BufferedInputStream(c.getInputStream());
            //创建一个缓冲区
            int size = 0;
            int len = 0;
            byte[] buf = new byte[1024];
            //读入到 EOF
            while ((size = bin.read(buf)) != -1) {
                len += size;
                out.write(buf, 0, size);
            }
            // The returned stream wraps a copy of the downloaded bytes.
            inputStream = new ByteArrayInputStream(out.toByteArray());
        } catch (Exception e) {
            // Any failure, such as a bad URL, an HTTP error or an I/O error, is only logged, and
            // the method returns null.
            logger.error("[Error] get file failed!");

        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    logger.error("close stream error!");
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.error("close stream error!");
                }
            }
            // Closing a ByteArrayInputStream has no effect, so the stream returned below can still
            // be read.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.error("close stream error!");
                }
            }
        }
        return inputStream;

    }


    /*
     *
     * @Description  东台3.0.1电子证照下载 封装字节文件流
     */

    public void getDzzzNtOutPutStreamByBdcqzh(String bdcqzh, String xzqydm, String xztype, HttpServletResponse httpServletResponse) {
        // Streams the certificate for a bdcqzh. A type of "show" sends it inline, and any other
        // type sends it as a named attachment.
        String resultZzxxXz = "";
        Map<String, String> requestDzzzxzByZzbs = new HashMap<>();
        requestDzzzxzByZzbs.put("bdcqzh", bdcqzh);
        // The interface record key is dzzz.cxbyzzbs.url, and the request body is {bdcqzh}.
        String jkgjz = "dzzz.cxbyzzbs.url";

        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);

        String queryUrl = "";
        String accessToken = "";
        // Only a record with a non-blank address is used. A null token becomes "" through
        // defaultString.
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            queryUrl = jkglModel.getJkdz();
            accessToken = StringUtils.defaultString(jkglModel.getJktoken());
        }

        if (StringUtils.isNoneBlank(queryUrl)) {

            // In literal mode, a local OFD file is Base64-encoded into a fixed reply instead of
            // calling the service.
            if( StringUtils.equals("true",WHOLE_TEST_DATA)){
                File file=new File("D:\\pdf\\71UG4659EH8W79AO.ofd");
                String base64=null;
                try {
                    base64 = new String(Base64.getEncoder().encode(FileUtils.readFileToByteArray(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resultZzxxXz="{\n" +
                        "\"base64\":\""+base64+"\",\n" +
                        "\"format\":\"ofd\",\n" +
                        "\"fileName\":\"电子证照\",\n" +
                        "\"byteArray\": \"/9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCABcAEYDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD3+iiikAVG9xDHNHC8qLJJnYjMAWx1wO9SV5/8X9FXVPCMV5mUf2bcpcO0PDiLo5U+oBz/AMBoA9ArlfiB4qm8JeGvttpCs97LPHBbwsCd7E8jA56A/pXLw6l4q8ALHPfzt4j8LsAReIM3FuhHDEfxLj6/UVe8Qz2vifxb4ENpMlzp7yz3gZeVYxoCv4gmgDq/C/iO18U6Db6pagpvG2SJvvROPvKfoa2a4Xw5ANE+JfiLSoxttb6GPUokHQMSUkx9Tg13VABRRRQAUUUUAFV76azgspXv5IY7XaRI0zAJtPBznisnxP4mi8PW0KJA93qV2/lWdlGfnmf+ijuewrIsPBMmqzpqnjGddTvc7o7MZ+yW3sqdGP8AtNmgDO8J+JtFjvZ/DFve/bdLU/6DdbGKICf9QzkYJH8JzyOOvV0fg4eGvH+k6hpzkaRM86ta5+WCZ0ySnoG2DI9R71332W3+zfZvIi+z42+VsG3HpjpSG0jMKxclVYMuTkqQcjn8KAOfkt93xOguAACukOje+ZVx/I109c1r3g208QXn2+S4ubTUYkCWt1bSFXhxk/Qgk8g+lVvD/iDUbbVv+Eb8SiMakFL2t3Gu2O9jHUgdnHdfx6UAddRRRQAVm6vrum6HAsuo3Swq/CZyS30A5rSrhvinptnJ4Ov9Vlh3XdnCfIcMRtLEDp3/ABqZc1vd3NaPs+de1vy+W5maGupa9/bHjGxazk1Zna30+C6yyQwKfunBG1n6k/SpdN1vxnq0Rxq3hqzuF4ltpIZRLEfRlLfr0PY113h7RLLR9FitrWLYJEVpWB5diBkmprnQNPvCDc20U+OnmxhsfnTje3vbk1OTnfs9ul9zz1dS8c3XihNLl1TS57GGWKWaezi6qGDFSdxKk4xg8nPpzV4XXiy31i7tV8Q6ZaQyTvJaLe2pO9GYttD7hkgkjHXAHau4h0m1toxFBGkUY6Ki4A/AUs2lW1xGY540ljPVZF3A/gaog891zxJ470OS1jiuPD+pyTsVEcEbhx/wHfk/h074q74pe5bwJBe+IJ7W116GQT2b2iNiKccqoySTkZB7cmuztNE0+xJNraQQE9TFGFz+VO1DSLDVLX7NfW0c8Oc4fsfUVMr203Lp8nOvabdbbmd4Z8VWPiWyV7eQLdIimeE5yhI5x6jOeaKxvh7o1haDV7iKHE6ahcWofcT+7V/lH4DA/CilHmt725df2PO/Y35fPc7isDxvpr6v4J1mxjXdLJavsHqwGQPzArfoqjExvCeqJrPhPS9QjYHzrdC3swGGH4EGtmvOY7hvhtrlxDdK48K6jOZYbgDK2MzH5kbHRCeh7GvQ4po54klhkSSNwGV0OQwPcGgB9FFFABUF5dw2FlPd3DhIYUMjsegUDJNTMyohd2CqoySTwBXBX16fiFqP9kaaWbw7byA6hej7tyynIhjPcZ+8R24oA2PANvLH4SgurhClxfyy30inqPNcuB/3yRRXSqqooVQAAMADsKKAIrm6gs7d57mVIoUGWdzgD8a4HX/ipY2itDo8f2ubp5rgrGP6n9K9AuLeG6geC4iSWJxhkdcgj6V5h4n+FrPK11oBUA8tau2Mf7pP8jWFd1bfuz0stWDdT/ar+Xb5nnfiDxLqmrxSy6jdSTqRxD0TJ6AKOOtUfC2seJtGunttD1WSKKKLzZYnHmRZJxwp4H1Fbmp+F9e8MrY6teW1shiulaOOVw4Zl+YZAPTj9KydFvGbWNeuruQNPPGsjskeBkls4A6DmtMt9mp8lfd9+xfESqVKUamDXuRVlbq35eR29r8U/F8aAS6Pp15823dCzxkn05yM068+K/i5QY4vDNrbyYJ/eu7kAdTtAFceuoQxsrpOvyksFLlcE9SMEYPAqe+8Rgsfst5JGhj2MWlLFvXqTj8DSxNPGRxXsqUYuL2d9LebucWGng5YP2tRyUktU1Z38lbX+rmF4p8aeJvEEOzU9Tb7MWAa1t18uMjPcDk/jmvXfgrrv23w1Lo0p/e6e/7vI6xMSR+R3D8q8N1RobgbEJO5lUkKfUV9G+G/B+paLrltcTX9tNZWlk1pDsh2SupZWAkx8p24PI65Nd+JVOHuRt8jzcO6k/fndeTO0ooorkOoKQkAZPSlooA5fxlpNn4h0U2j3XlTRnzIW7bsEc+1eO+GJLLwr4oupPFVifsNxaNEpkhLhpVYEBeOSRkDFfQj2tvJ9+FD+FVZdD0ybHmWUTYORkdDUci5uY6I4qao+x6bryPANYsrjUb57nR9DOn2TjKxXdx82fXaAdo9iayRouqecrT2sDRBvnSO6CsR3ALDAr6QPhvR262MZ+pP+NA8M6IP+YZbn/eXP86Xsad72NXmOJcVBy0PJJ9b0LWNEsfCml6NLpuozX9uphdQ5kQPl38wfe4HOcV7hVW30ywtGDW1lbwsO8cSqfzAq1Whxttu7CiiigR//9k=\"\n" +
                        "}";
            }else {
                // Posts the bdcqzh request to the address with the token appended.
                resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzxzByZzbs), null, queryUrl + accessToken, null, null);
            }
        } else {
            logger.error("getDzzzNtOutPutStreamByBdcqzh  dzzz.cxbyzzbs.url 配置为空");
        }
        // A non-JSON reply is only logged, and nothing is written.
        if (PublicUtil.isJson(resultZzxxXz)) {
            // No head or status check is done here. The whole reply maps straight onto
            // ResponseDj3DzzzCxbyzzbsDataEntity, whose base64, fileName and format fields are used
            // below.
            ResponseDj3DzzzCxbyzzbsDataEntity dzzzXzDataEntity = JSONObject.parseObject(resultZzxxXz, ResponseDj3DzzzCxbyzzbsDataEntity.class);
            try {
                OutputStream outputStream = httpServletResponse.getOutputStream();
                try {
                    // Any type other than "show" gets an octet-stream type and an attachment
                    // header. With "show", no content type or disposition is set.
                    if (!StringUtils.equals(xztype, "show")) {
                        // The attachment name joins fileName and format. For example, fileName
                        // "电子证照" with format "ofd" gives "电子证照.ofd", URL-encoded.
                        httpServletResponse.setContentType("application/octet-stream");
                        StringBuilder fileName = new StringBuilder();
                        fileName.append(dzzzXzDataEntity.getFileName()).append(".").append(dzzzXzDataEntity.getFormat());
                        try {
                            httpServletResponse.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName.toString(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            logger.error("/v2/dzzzQuery/zzstream 文件名格式化失败", e);
                            // If encoding fails, the unencoded name is used instead.
                            httpServletResponse.setHeader("Content-Disposition", "attachment;filename=" + fileName);
                        }
                    }
                    // java.util.Base64 rejects characters outside the Base64 alphabet. The outer
                    // catch handles that case, and nothing is written.
                    byte[] buffer =  Base64.getDecoder().decode(dzzzXzDataEntity.getBase64());
                    outputStream.write(buffer);
                    outputStream.flush();
                } finally {
                    // The stream is closed in every outcome once it has been obtained.
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (Exception e) {
                logger.error("getDzzzNtOutPutStreamByBdcqzh {}", e);
            }

        } else {
            logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
        }
    }

    /**
     *下载照片(东台3.0.1)
     * @param zzbs
     * @param httpServletResponse
     *
     */
    public void getDzzzNtOutPutStream(String zzbs, String xzqydm, HttpServletResponse httpServletResponse) {
        // The output stream is fetched first. If that fails, no remote call is made.
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            logger.error("getDzzzOutPutStream {}", e);
        }
        // Nothing is requested or written when the stream could not be obtained.
        if (outputStream != null) {
            String resultZzxxXz = "";
            Map<String, String> requestDzzzxzByZzbs = new HashMap<>();
            requestDzzzxzByZzbs.put("zzbs", zzbs);
            // The request matches zzxxxzNt: zzbs, the dzzz.symd purpose, and the dzzz.token.yymc
            // application name.
            requestDzzzxzByZzbs.put("dzzzsymd", AppConfig.getProperty("dzzz.symd"));
            requestDzzzxzByZzbs.put("yymc", AppConfig.getProperty("dzzz.token.yymc"));
            String jkgjz = "dzzz.zzdzxz.nt.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String queryUrl = "";
            String accessToken = "";
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();
                accessToken = StringUtils.defaultString(jkglModel.getJktoken());
            }
            // A blank address only logs. The reply then stays "", and nothing is written.
            if (StringUtils.isNoneBlank(queryUrl)) {
                // In literal mode, a local PDF file's Base64 fills the content field of a fixed
                // reply.
                if (StringUtils.equals("true",WHOLE_TEST_DATA)){
                    File file = new File("D:\\file\\抵押物清单 (9).pdf");
                    String base64 = PdfAndBase64ConvertUtil.pdfToBase64(file);
                    resultZzxxXz=" {\"head\": {\n" +
                            "\t\t\"status\": \"0\",\n" +
                            "\t\t\"message\": \"success\"\n" +
                            "\t},\"data\": {\n" +
                            "\t\t\"zzbs\": \"1.2.156.3005.2.1.1500001.DZZS11000121.001.X\",\n" +
                            "\t\t\"zzzmxx\": \"\",\n" +
                            "\t\t\"contentType\": \"base64\",\n" +
                            "\t\t\"content\": \""+base64+"\"\n" +
                            "\t}}";
                }else {
                    resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzxzByZzbs), null, queryUrl + accessToken, null, null);
                }
            } else {
                logger.error("getDzzzNtOutPutStream  dzzz.zzdzxz.url或者 dzzz.token.key 配置为空");
            }
            // A non-JSON reply writes nothing and logs nothing.
            if (PublicUtil.isJson(resultZzxxXz)) {
                JSONObject jsonObject = JSON.parseObject(resultZzxxXz);
                // A missing head or data, or a head.status other than "0", is treated as an error.
                // Nothing is written in that case.
                if (jsonObject.getJSONObject("head") == null || jsonObject.get("data") == null || !StringUtils.equals("0", jsonObject.getJSONObject("head").getString("status"))) {
                    //错误
                } else {
                    Object listArray=jsonObject.get("data");
                    if(listArray instanceof JSONObject) {
                        ResponseDj3DzzzXzDataEntity dzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseDj3DzzzXzDataEntity.class);
                        // For region 320900, the Base64 content goes to
                        // PdfAndBase64ConvertUtil.pdf2png together with the response, which writes
                        // the output.
                        if (StringUtils.equals("320900", Constants.register_dwdm)) {
                            StringBuffer basePdf = new StringBuffer();
                            basePdf.append(dzzzXzDataEntity.getContent());
                            String name = dzzzXzDataEntity.getZzbs();
                            if (basePdf != null) {
                                PdfAndBase64ConvertUtil.pdf2png(basePdf.toString(), name, httpServletResponse);
                            }
                        } else {
                            try {
                                // Other regions decode the content with BASE64Decoder and write
                                // the bytes unchanged.
                                byte[] buffer = new BASE64Decoder().decodeBuffer(dzzzXzDataEntity.getContent());
                                outputStream.write(buffer);
                                outputStream.flush();
                                outputStream.close();
                            } catch (IOException e) {
                                logger.error("getDzzzOutPutStream {}", e);
                            } finally {
                                // Closes the stream in the finally block whether or not the write
                                // succeeded.
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    logger.error("文件流关闭错误：" + e.getMessage());
                                }
                            }
                        }
                    }else {
                        logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                    }
                }
            }

        }
    }



    /*
     *
     * @Description  输出电子证照文件流
     */

    public void getDzzzXcOutPutStream(String zzbs,String xzqydm , HttpServletResponse httpServletResponse) {
        // Obtains the output stream before any remote call. If that fails, the method returns
        // without calling the service.
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            logger.error("getDzzzOutPutStream {}", e);
        }
        // No request is made when the stream is unavailable.
        if (outputStream != null) {
            String resultZzxxXz = "";
            Map data = Maps.newHashMap();
            data.put("zzbs", zzbs);
            Map param = Maps.newHashMap();
            param.put("data", data);
            Map head = Maps.newHashMap();
            head.put("regionCode", "");
            head.put("orgid", "");
            param.put("head", head);

            // As in zzxxxzXc, the address is replaced by the interface record's address, while the
            // token key still comes from AppConfig.
            String queryUrl = AppConfig.getProperty("wwsq.query.zzxxxz.url");
            String tokenKey = AppConfig.getProperty("wwsq.query.zzxxxz.token.key");

            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.zzxxxz.url");
            // The record is looked up by xzqydm under wwsq.query.zzxxxz.url.
            queryUrl = jkglModel.getJkdz();

            // The call needs both the address and the token key. Only the address has its
            // placeholders resolved.
            if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl + accessToken, null, null);
            } else {
                logger.error("wwsq.query.zzxxxz.url或者 wwsq.query.zzxxxz.token.key配置为空");
            }
            // Literal-reply mode overwrites the remote reply.
            if( StringUtils.equals("true",WHOLE_TEST_DATA)){
                resultZzxxXz = " {\"head\": {\n" +
                        "\t\"regionCode\": \"地区编码\",\n" +
                        "\t\"orgid\": \"机构编码\",\n" +
                        "\t\"statusCode\": \"0000\",\n" +
                        "\t\"msg\": \"响应信息\"\n" +
                        "}," +
                        "\"data\": {\n" +
                        "\t\"filetype\": \"jpg\",\n" +
                        "\t\"zzbs\": \"1.2.156.3005.2.3.1500001.DZZSSCDJZS11000121.001.P\",\n" +
                        "\t\"zzzmxx\": \"证照照面信息\",\n" +
                        "\t\"contentType\": \"base64\",\n" +
                        "\t\"content\": \"内容\"\n" +
                        "}" +
                        "}";
            }
             logger.info("v2/dzzzQuery/zzxxCk---getDzzzXcOutPutStream---");
                // A non-JSON reply writes nothing and logs nothing.
                if (PublicUtil.isJson(resultZzxxXz)) {
                    logger.info("v2/dzzzQuery/zzxxCk---getDzzzXcOutPutStream---resultZzxxXz is josn");
                    JSONObject jsonObject = JSON.parseObject(resultZzxxXz);
                    // Marks an error when head or data is missing, or when head has neither
                    // statusCode "0000" nor status "0". For example, head {statusCode:"0000"}
                    // passes, and head {status:"1"} fails.
                    boolean cqpdFlag=jsonObject.getJSONObject("head") == null || jsonObject.get("data") == null || (!StringUtils.equals("0000",jsonObject.getJSONObject("head").getString("statusCode"))&&!StringUtils.equals("0",jsonObject.getJSONObject("head").getString("status")));
                    // On error nothing is written, and the response keeps its default status.
                    if (cqpdFlag){
                        //错误
                    } else {
                        logger.info("v2/dzzzQuery/zzxxCk---getDzzzXcOutPutStream---head=0000");
                        Object listArray=jsonObject.get("data");
                        // Only an object-shaped data is decoded. Any other shape is logged.
                        if(listArray instanceof JSONObject) {
                            logger.info("v2/dzzzQuery/zzxxCk---getDzzzXcOutPutStream---datat JSONObject");
                            ResponseCurrencyDzzzXzDataEntity dzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseCurrencyDzzzXzDataEntity.class);
                            logger.info("v2/dzzzQuery/zzxxCk---getDzzzXcOutPutStream---datat to dzzzXzDataEntity turned");
                            try {
                                // Uses the strict java.util.Base64 decoder. An
                                // IllegalArgumentException from invalid input is not an
                                // IOException, so this catch does not handle it and it propagates
                                // to the caller.
                                byte[] buffer = Base64.getDecoder().decode(dzzzXzDataEntity.getContent());
                                outputStream.write(buffer);
                                outputStream.flush();
                                outputStream.close();
                            } catch (IOException e) {
                                logger.error("getDzzzOutPutStream {}", e);
                            }
                        }else {
                            logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                        }
                    }

                }


        }
    }

    /*
     *
     * @Description  文件转base64字符串
     */
    public static String fileToBase64(String filePath) {
        // Returns the file's Base64 text, or null when the file cannot be read.
        InputStream input = null;
        try {
            File file=new File(filePath);
            input = new FileInputStream(file);
            // The buffer is sized by available(), and one read call fills it before encoding.
            byte[] byt = new byte[input.available()];
            input.read(byt);
            String encoded = Base64.getEncoder().encodeToString(byt);
            return encoded;
        } catch (IOException e) {
            logger.error("fileToBase64:{}",e);
            // An IOException while opening or reading is logged and turned into a null result. The
            // stream is closed in the finally block.
            return null;
        }finally {
            try {
                if(input!=null) {
                    input.close();
                }
            } catch (IOException e) {
                logger.error("流关闭错误",e);
            }
        }
    }

    /*
     *
     * @Description 查询不动产权证或不动产登记证明有关的电子证照
     */
    @Override
    public List<DzzzModel> zzxxByCqzh(Map requestDzzzxx) {
        // Collects the distinct non-blank certificate numbers from cqxxList and queries the source
        // set by dzzz.ly. It returns certificates deduplicated by zzbs, keeping the first
        // occurrence.
        String xzqydm = CommonUtil.formatEmptyValue(requestDzzzxx.get("xzqydm"));
        List<DzzzModel> dzzzModelResult = new ArrayList<>();
        List<DzzzModel> dzzzModelList = new ArrayList<>();
        // cqxxList must be a List of Maps with a bdcqzh entry. A null or empty list returns an
        // empty result.
        List<Map> cqxxMapList = (List<Map>) requestDzzzxx.get("cqxxList");
        List<String> bdcqzhList = new ArrayList<>();
        // Duplicate and blank numbers are skipped. For example, ["A", "A", "", "B"] becomes ["A",
        // "B"].
        if (CollectionUtils.isNotEmpty(cqxxMapList)) {//权证查证照信息
            for (Map cqxxMap : cqxxMapList) {
                String bdcqzh = CommonUtil.formatEmptyValue(cqxxMap.get("bdcqzh"));
                if (StringUtils.isNotBlank(bdcqzh) && !bdcqzhList.contains(bdcqzh)) {
                    bdcqzhList.add(bdcqzh);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(bdcqzhList)) {
            // 电子证照来源
            String ddzzLy = AppConfig.getProperty("dzzz.ly");
            // Every collected number is queried one at a time against the configured source.
            for (String bdcqzh : bdcqzhList) {
                // Source "1" is the central certificate system, "2" is the exchange service, and
                // "3" is the city third-party service. Any other value queries nothing and returns
                // an empty list.
                if (StringUtils.equals(ddzzLy, "1")) {// 直接调用的中心（证照系统）
                    List<DzzzModel> dzzzZzxtModelList = zzxxZzxtByCqzh(bdcqzh);
                    dzzzModelList.addAll(dzzzZzxtModelList);
                }
                if (StringUtils.equals(ddzzLy, "2")) {// 调用的网盾和交换（不动产、电子证照）
                    List<DzzzModel> dzzzExchangeModelList = zzxxExchangeByCqzh(bdcqzh, xzqydm);
                    dzzzModelList.addAll(dzzzExchangeModelList);
                }
                if (StringUtils.equals(ddzzLy, "3")) {// 调用的市三方（不动产、电子证照）
                    List<DzzzModel> dzzzCurrencyModelList = zzxxCurrencyByCqzh(bdcqzh);
                    dzzzModelList.addAll(dzzzCurrencyModelList);
                }
            }
        }
        // Deduplicates across all numbers by zzbs and drops entries with a blank zzbs.
        if (CollectionUtils.isNotEmpty(dzzzModelList)) {
            List<String> zzbsList = new ArrayList<>();
            for (DzzzModel dzzzModel : dzzzModelList) {
                // Keeps the first item for each zzbs. If two numbers both return zzbs X, only the
                // first X stays.
                if (StringUtils.isNotBlank(dzzzModel.getZzbs()) && !zzbsList.contains(dzzzModel.getZzbs())) {
                    dzzzModelResult.add(dzzzModel);
                    zzbsList.add(dzzzModel.getZzbs());
                }
            }
        }
        return dzzzModelResult;
    }

    /*
     *
     * @Description 查询不动产权证或不动产登记证明有关的电子证照 (市三方)
     */
    @Override
    public List<DzzzModel> zzxxCurrencyByCqzh(Map requestDzzzxx) {
        // Queries the city third-party service for a single bdcqzh from the map and deduplicates
        // by zzbs.
        List<DzzzModel> dzzzModelResult = new ArrayList<>();
        List<DzzzModel> dzzzModelList = new ArrayList<>();
        String bdcqzh = CommonUtil.formatEmptyValue(requestDzzzxx.get("bdcqzh"));
        // The String overload returns an empty list on failure, so addAll below does not receive
        // null.
        List<DzzzModel> dzzzCurrencyModelList = zzxxCurrencyByCqzh(bdcqzh);
        dzzzModelList.addAll(dzzzCurrencyModelList);
        // Blank zzbs values are dropped, and repeats keep their first occurrence.
        if (CollectionUtils.isNotEmpty(dzzzModelList)) {
            List<String> zzbsList = new ArrayList<>();
            for (DzzzModel dzzzModel : dzzzModelList) {
                if (StringUtils.isNotBlank(dzzzModel.getZzbs()) && !zzbsList.contains(dzzzModel.getZzbs())) {
                    dzzzModelResult.add(dzzzModel);
                    zzbsList.add(dzzzModel.getZzbs());
                }
            }
        }
        return dzzzModelResult;
    }

    /*
     *
     * @Description 查询不动产权证或不动产登记证明有关的电子证照 (安徽)
     */
    @Override
    public List<ResponseDj3DzzzCxDataEntity> zzxxCurrencyAh(Map requestDzzzxx) {
        // Resolves certificates through the receipt numbers of matching property records, then
        // deduplicates by zzbs.
        List<ResponseDj3DzzzCxDataEntity> dzzzModelResult = new ArrayList<>();
        List<ResponseDj3DzzzCxDataEntity> dzzzModelList = new ArrayList<>();
        // This may return null when no property records match. The guard below skips the addAll in
        // that case.
        List<ResponseDj3DzzzCxDataEntity> dzzzCurrencyModelList = zzxxCurrencyAhty(requestDzzzxx);
        if (CollectionUtils.isNotEmpty(dzzzCurrencyModelList)) {
            dzzzModelList.addAll(dzzzCurrencyModelList);
        }
        // Keeps the first item per non-blank zzbs, as in the other list methods.
        if (CollectionUtils.isNotEmpty(dzzzModelList)) {
            List<String> zzbsList = new ArrayList<>();
            for (ResponseDj3DzzzCxDataEntity dzzzModel : dzzzModelList) {
                if (StringUtils.isNotBlank(dzzzModel.getZzbs()) && !zzbsList.contains(dzzzModel.getZzbs())) {
                    dzzzModelResult.add(dzzzModel);
                    zzbsList.add(dzzzModel.getZzbs());
                }
            }
        }
        return dzzzModelResult;
    }


    /*
     *
     * @Description 查询不动产权证或不动产登记证明有关的电子证照 (证照系统)
     */
    public List<DzzzModel> zzxxZzxtByCqzh(String bdcqzh) {
        // Queries the central certificate system twice, once per certificate type code. It returns
        // the combined items tagged with the type code used.
        List<DzzzModel> dzzzZzxtModelList = new ArrayList<>();
        String bdcqzsResult = null;
        String bdcdjzmResult = null;
        Map<String, String> requestData = new HashMap<>();
        requestData.put("bdcqzh", bdcqzh);
        //不动产权证(电子证照列表)
        String bdcqzsZzlxdm = AppConfig.getProperty("dzzz.ymj.zzxt.bdcqzs");
        //不动产登记证明(电子证照列表)
        String bdcdjzmZzlxdm = AppConfig.getProperty("dzzz.ymj.zzxt.bdcdjzm");
        // Without this address, both queries are skipped and the result is empty.
        String queryUrl = AppConfig.getProperty("dzzz.ymj.zzxt.url");
        if (StringUtils.isNotBlank(queryUrl)) {
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            // This path uses getDzzzToken instead of getRealestateAccessToken, and appends it to
            // the resolved address.
            String token = tokenModelService.getDzzzToken();
            //获取不动产权证
            requestData.put("zzlxdm", bdcqzsZzlxdm);
            // Wraps the request as {data:{bdcqzh, zzlxdm}}.
            Map param = Maps.newHashMap();
            param.put("data", requestData);
            // The first post carries the property-certificate type code.
            bdcqzsResult = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl + token, null, null);
            //获取不动产登记证明
            requestData.put("zzlxdm", bdcdjzmZzlxdm);
            // The same map is reused with a new zzlxdm. Because JSON.toJSONString serialises at
            // call time, the second post carries the registration-certificate type code.
            param.put("data", requestData);
            bdcdjzmResult = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl + token, null, null);
        }
        ResponseDzzzxxEntity responseDzzzxxEntity = null;
        // Each reply must be JSON whose head.message equals "success". Otherwise its items are
        // skipped.
        if (StringUtils.isNotBlank(bdcqzsResult) && PublicUtil.isJson(bdcqzsResult)) {
            responseDzzzxxEntity = JSON.parseObject(bdcqzsResult, ResponseDzzzxxEntity.class);
            // Each accepted item keeps its zzbs and zzmc and is tagged with the type code of the
            // query that returned it.
            if (responseDzzzxxEntity != null && responseDzzzxxEntity.getHead() != null && StringUtils.equals("success", responseDzzzxxEntity.getHead().getMessage())) {
                List<ResponseDzzzxxDataEntity> resultZsDzzzxxDataEntityList = responseDzzzxxEntity.getData();
                if (CollectionUtils.isNotEmpty(resultZsDzzzxxDataEntityList)) {
                    for (ResponseDzzzxxDataEntity resultZsDzzzxxData : resultZsDzzzxxDataEntityList) {
                        DzzzModel dzzzModel = new DzzzModel();
                        dzzzModel.setZzbs(resultZsDzzzxxData.getZzbs());
                        dzzzModel.setZzmc(resultZsDzzzxxData.getZzmc());
                        dzzzModel.setZzlxdm(bdcqzsZzlxdm);
                        dzzzZzxtModelList.add(dzzzModel);
                    }
                }
            }
        }
        // The second reply is handled the same way. Its items are tagged with the
        // registration-certificate type code.
        if (StringUtils.isNotBlank(bdcdjzmResult) && PublicUtil.isJson(bdcdjzmResult)) {
            responseDzzzxxEntity = JSON.parseObject(bdcdjzmResult, ResponseDzzzxxEntity.class);
            if (responseDzzzxxEntity != null && responseDzzzxxEntity.getHead() != null && StringUtils.equals("success", responseDzzzxxEntity.getHead().getMessage())) {
                List<ResponseDzzzxxDataEntity> resultZmDzzzxxDataEntityList = responseDzzzxxEntity.getData();
                if (CollectionUtils.isNotEmpty(resultZmDzzzxxDataEntityList)) {
                    for (ResponseDzzzxxDataEntity resultZmDzzzxxData : resultZmDzzzxxDataEntityList) {
                        DzzzModel dzzzModel = new DzzzModel();
                        dzzzModel.setZzbs(resultZmDzzzxxData.getZzbs());
                        dzzzModel.setZzmc(resultZmDzzzxxData.getZzmc());
                        dzzzModel.setZzlxdm(bdcdjzmZzlxdm);
                        dzzzZzxtModelList.add(dzzzModel);
                    }
                }
            }
        }
        return dzzzZzxtModelList;
    }


    /*
     *
     * @Description 查询不动产权证或不动产登记证明有关的电子证照 (网盾 交换)
     */
    public List<DzzzModel> zzxxExchangeByCqzh(String bdcqzh, String xzqydm) {
        // Queries the exchange service twice for one bdcqzh, once per certificate type code, and
        // returns the items tagged with the type code used.
        List<DzzzModel> dzzzModelList = new ArrayList<>();
        Map<String, String> requestDzzzcxByBdcqzh = new HashMap<>();
        requestDzzzcxByBdcqzh.put("bdcqzh", bdcqzh);
        // Region codes 320600 and 320684, or a same.dwdm.enum match on a dj3.0 system, switch yymc
        // to region-based values.
        boolean isNt = "320600".equals(Constants.register_dwdm) || "320684".equals(Constants.register_dwdm) || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), Constants.register_dwdm) > -1 &&
                StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
        // Outside those regions, yymc comes from dzzz.ymj.dj3.yymc.
        String yymc = AppConfig.getProperty("dzzz.ymj.dj3.yymc");
        // In those regions, xzqydm 320604, 320698 and 320699 map to "320600". Any other xzqydm,
        // including null, is used as yymc directly.
        if (isNt) {
            if (StringUtils.equals(xzqydm, "320604") ||StringUtils.equals(xzqydm, "320698") ||StringUtils.equals(xzqydm, "320699")) {
                yymc = "320600";
            } else
                yymc = xzqydm;
        }
        // The chosen yymc goes into both requests.
        requestDzzzcxByBdcqzh.put("yymc", yymc);
        //不动产权证(电子证照列表)
        String bdcqzsZzlxdm = AppConfig.getProperty("dzzz.ymj.dj3.bdcqzs");
        //不动产登记证明(电子证照列表)
        String bdcdjzmZzlxdm = AppConfig.getProperty("dzzz.ymj.dj3.bdcdjzm");
        String bdcqzsResult = null;
        String bdcdjzmResult = null;
        String jkgjz = "dzzz.ymj.dj3.url";
        // The interface record for xzqydm under dzzz.ymj.dj3.url supplies the address and the
        // token.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        // Without an address, both queries are skipped and the result is empty.
        if (StringUtils.isNoneBlank(queryUrl)) {
            //获取不动产权证
            requestDzzzcxByBdcqzh.put("zzlxdm", bdcqzsZzlxdm);
            // The first post carries the property-certificate type code.
            bdcqzsResult = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzcxByBdcqzh), null, queryUrl.trim() + accessToken, null, null);
            //获取不动产登记证明
            requestDzzzcxByBdcqzh.put("zzlxdm", bdcdjzmZzlxdm);
            // The map now holds the registration-certificate type code. It is serialised again, so
            // this post differs from the first.
            bdcdjzmResult = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzcxByBdcqzh), null, queryUrl.trim() + accessToken, null, null);
        } else {
            logger.error("zzxxExchangeByCqzh:dzzz.ymj.dj3.url配置为空");
        }
        // A reply is accepted only with a head object, non-null data, and head.status "0".
        if (StringUtils.isNotBlank(bdcqzsResult) && PublicUtil.isJson(bdcqzsResult)) {
            JSONObject jsonObject = JSON.parseObject(bdcqzsResult);
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null && StringUtils.equals("0", jsonObject.getJSONObject("head").getString("status"))) {
                Object listArray=jsonObject.get("data");
                // data may be a single object or an array, and both shapes become tagged DzzzModel
                // items.
                if (listArray instanceof JSONObject) {
                ResponseDj3DzzzCxDataEntity bdcqzsData = JSON.parseObject(listArray.toString(), ResponseDj3DzzzCxDataEntity.class);
                if (bdcqzsData != null) {
                    DzzzModel dzzzModel = new DzzzModel();
                    dzzzModel.setZzbs(bdcqzsData.getZzbs());
                    dzzzModel.setZzmc(bdcqzsData.getZzmc());
                    dzzzModel.setZzlxdm(bdcqzsZzlxdm);
                    dzzzModelList.add(dzzzModel);
                }
                }else if (listArray instanceof JSONArray) {
                    // Null elements in the array are skipped.
                    List<ResponseDj3DzzzCxDataEntity> bdcqzsDataList = JSONArray.parseArray(listArray.toString(), ResponseDj3DzzzCxDataEntity.class);
                    if (CollectionUtils.isNotEmpty(bdcqzsDataList)) {
                        for (ResponseDj3DzzzCxDataEntity bdcqzsData : bdcqzsDataList) {
                            if (bdcqzsData != null) {
                                DzzzModel dzzzModel = new DzzzModel();
                                dzzzModel.setZzbs(bdcqzsData.getZzbs());
                                dzzzModel.setZzmc(bdcqzsData.getZzmc());
                                dzzzModel.setZzlxdm(bdcqzsZzlxdm);
                                dzzzModelList.add(dzzzModel);
                            }
                        }
                    }
                }else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}",queryUrl);
                }

            }
        }
        // The second reply uses the same rules. Its items are tagged with the
        // registration-certificate type code.
        if (StringUtils.isNotBlank(bdcdjzmResult) && PublicUtil.isJson(bdcdjzmResult)) {
            JSONObject jsonObject = JSON.parseObject(bdcdjzmResult);
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null && StringUtils.equals("0", jsonObject.getJSONObject("head").getString("status"))) {
                Object listArray=jsonObject.get("data");
                if(listArray instanceof JSONObject) {
                    ResponseDj3DzzzCxDataEntity bdcdjzmDzzzCxDataEntity = JSON.parseObject(listArray.toString(), ResponseDj3DzzzCxDataEntity.class);
                    if (bdcdjzmDzzzCxDataEntity != null) {
                        DzzzModel dzzzModel = new DzzzModel();
                        dzzzModel.setZzbs(bdcdjzmDzzzCxDataEntity.getZzbs());
                        dzzzModel.setZzmc(bdcdjzmDzzzCxDataEntity.getZzmc());
                        dzzzModel.setZzlxdm(bdcdjzmZzlxdm);
                        dzzzModelList.add(dzzzModel);
                    }
                }else if(listArray instanceof JSONArray) {
                    List<ResponseDj3DzzzCxDataEntity> responseDj3DzzzCxDataEntities = JSONArray.parseArray(listArray.toString(), ResponseDj3DzzzCxDataEntity.class);
                    if (CollectionUtils.isNotEmpty(responseDj3DzzzCxDataEntities)) {
                        for (ResponseDj3DzzzCxDataEntity bdcdjzmDzzzCxDataEntity : responseDj3DzzzCxDataEntities) {
                            if (bdcdjzmDzzzCxDataEntity != null) {
                                DzzzModel dzzzModel = new DzzzModel();
                                dzzzModel.setZzbs(bdcdjzmDzzzCxDataEntity.getZzbs());
                                dzzzModel.setZzmc(bdcdjzmDzzzCxDataEntity.getZzmc());
                                dzzzModel.setZzlxdm(bdcdjzmZzlxdm);
                                dzzzModelList.add(dzzzModel);
                            }
                        }
                    }
                }else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}",queryUrl);
                }

            }
        }
        return dzzzModelList;
    }

    /*
     *
     * @Description 查询不动产权证号/不动产登记证明号对应证照信息 (市三方)
     */
    public List<DzzzModel> zzxxCurrencyByCqzh(String bdcqzh) {
        // Queries the city third-party service by certificate number and returns its items as they
        // are, or an empty list.
        List<DzzzModel> dzzzModelList = new ArrayList<>();
        Map data = Maps.newHashMap();
        // The number goes under the key cqzh inside the {head, data} envelope.
        data.put("cqzh", bdcqzh);
        Map param = Maps.newHashMap();
        param.put("data", data);
        Map head = Maps.newHashMap();
        head.put("regionCode", "");
        head.put("orgid", "");
        param.put("head", head);
        // The address is read from AppConfig and used without any token.
        String queryUrl = AppConfig.getProperty("dzzz.ymj.dj2.url");
        String result = "";
        // Reads whole.test.data fresh on each call. In that mode a fixed one-item reply is used.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\"statusCode\":\"0000\",\" msg \":\"响应信息\"},\"data\":" +
                    "[{\"zzmc\":\"房权证合产字第8110002040号\",\"zzlxdm\":\"11100000MB03271699001\",\"zzqfsj\":\"\",\"zzbs\":\"340104405004GB00095F00010078 \"}]}";
        } else {
            if (StringUtils.isNotBlank(queryUrl)) {
                queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                // The address is trimmed after placeholder resolution and posted as it is.
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), null, null);
            } else {
                logger.error("zzz.ymj.dj2.url配置为空");
            }
        }
        // A blank or non-JSON reply leaves the empty list.
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // This service reports success through head.statusCode "0000", not head.status "0".
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                Object listArray=jsonObject.get("data");
                if(listArray instanceof JSONArray){
                    // The data array maps directly onto DzzzModel. An object-shaped data is only
                    // logged.
                    dzzzModelList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), DzzzModel.class);
                }else {
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}",queryUrl);
                }
            }
        }
        return dzzzModelList;
    }

    /*
     *
     * @Description 根据产权证信息的受理编号查询电子证照 (安徽)
     */
    public List<ResponseDj3DzzzCxDataEntity> zzxxCurrencyAhty(Map map) {
        // Returns null when no property records match. Otherwise it returns the Hf query result
        // for a receipt number.
        List<ResponseDj3DzzzCxDataEntity> dj3DzzzCxDataEntityList = null;
        String nwslbh = "";
        Map requestDzzzxx = new HashMap<>();
        ResponseCqzxxDataEntity responseCqzxxDataEntity = new ResponseCqzxxDataEntity();
        // The new object created just above is replaced by the lookup result. The lookup must not
        // return null, because getCqxx is called on it next.
        responseCqzxxDataEntity = getWwsqCqzxxByMap(map);
        List<ResponseCqzxxDataDetailEntity> cqxxs = responseCqzxxDataEntity.getCqxx();
        // With no records, the Hf query is never made and null is returned.
        if (CollectionUtils.isNotEmpty(cqxxs)) {
            for (ResponseCqzxxDataDetailEntity cqxx : cqxxs) {
                // Each record overwrites the same slbh key, so only the last record's receipt
                // number reaches the query. For example, records with slbh A then B query B.
                nwslbh = cqxx.getSlbh();
                requestDzzzxx.put("slbh", nwslbh);
                requestDzzzxx.put("sfckBase", "1");
            }
            // sfckBase "1" makes zzxxTzHfQuery send parseBase64 false. No qydm is set, so the
            // interface lookup there receives a null region code.
            dj3DzzzCxDataEntityList = zzxxTzHfQuery(requestDzzzxx);
        }
        // The list comes straight from zzxxTzHfQuery, which returns an empty list rather than null
        // once it is called.
        return dj3DzzzCxDataEntityList;
    }

    /**
     * Builds a property-record request from the map's gxrmc and bdcqzh and passes it to
     * QueryService with the local region's interface record.
     */
    public ResponseCqzxxDataEntity getWwsqCqzxxByMap(Map map) {
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        requestCqzxxDataEntity.setGxrmc(CommonUtil.formatEmptyValue(map.get("gxrmc")));
        requestCqzxxDataEntity.setCqzh(CommonUtil.formatEmptyValue(map.get("bdcqzh")));
        // The local region code is always used here, whatever the caller's region.
        String xzqydm = Constants.register_dwdm;
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
        // The interface record under wwsq.query.cqzxx.qlr.url tells
        // QueryService.getAcceptanceWwsqCqzxx where to send the request.
        ResponseCqzxxDataEntity responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
        return responseCqzxxDataEntity;
    }


    /**
     * Returns the certificate as a list of data-URI strings from the source set by dzzz.ly.
     */
    @Override
    public List<String> zzxxByZzbs(String zzbs, String wjlx) {
        // Stays null when dzzz.ly is not "1", "2" or "3". The called methods return empty lists
        // rather than null.
        List<String> zzbsContent = null;
        // 电子证照来源
        String ddzzLy = AppConfig.getProperty("dzzz.ly");
        // Source 1 and source 2 take only zzbs, and their output type comes from their own
        // configuration.
        if (StringUtils.equals(ddzzLy, "1")) {// 直接调用的中心（证照系统）
            zzbsContent = zzxxZzxtByZzbs(zzbs);
        }
        if (StringUtils.equals(ddzzLy, "2")) {// 调用的网盾和交换（不动产、电子证照）
            zzbsContent = zzxxExchangeByZzbs(zzbs);
        }
        if (StringUtils.equals(ddzzLy, "3")) {// 调用的市三方（不动产、电子证照）
            zzbsContent = zzxxCurrencyByZzbs(zzbs,wjlx);
        }
        // Only source 3 uses wjlx. There, "PDF" requests a PDF data URI for non-PDF, non-OFD
        // content.
        return zzbsContent;
    }

    /*
     *
     * @Description 电子证照下载(证照系统)
     */
    public List<String> zzxxZzxtByZzbs(String zzbs) {
        // Downloads one certificate from the central system and turns it into data-URI strings
        // according to the configured file type.
        List<String> zzbsContent = new ArrayList<>();
        Map param = Maps.newHashMap();
        Map data = Maps.newHashMap();
        data.put("zzbs", zzbs);
        // The request carries zzbs and the configured purpose inside a data wrapper.
        data.put("dzzzsymd", AppConfig.getProperty("dzzz.ymj.zzxt.symd"));
        param.put("data", data);
        // Without this address, the result stays "" and an empty list is returned.
        String queryUrl = AppConfig.getProperty("dzzz.ymj.zzxt.xz.url");
        String result = "";
        if (StringUtils.isNotBlank(queryUrl)) {
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            // The token key is the fixed value "dzzz". The extra arguments to httpClientPost are
            // the method name and zzbs.
            String accessToken = tokenModelService.getRealestateAccessToken("dzzz");
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + accessToken, "zzxxZzxtByZzbs", zzbs);
        } else {
            logger.error("dzzz.ymj.zzxt.xz.url配置为空");
        }
        // Acceptance requires a head object, non-null data, head.status "0", and an object-shaped
        // data.
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null && StringUtils.equals("0", jsonObject.getJSONObject("head").getString("status"))) {
                Object listArray=jsonObject.get("data");
                if(listArray instanceof JSONObject){
                    ResponseDj3DzzzXzDataEntity dj3DzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseDj3DzzzXzDataEntity.class);
                    if (dj3DzzzXzDataEntity != null) {
                        // The output form depends on dzzz.ymj.zzxt.wjlx, compared without regard
                        // to case.
                        String filetype = AppConfig.getProperty("dzzz.ymj.zzxt.wjlx");
                        // For OFD, one entry "data:application/ofd;base64," plus the stripped
                        // content is added.
                        boolean ofdWjYz = StringUtils.isNotBlank(filetype) && StringUtils.equals(filetype.toUpperCase(), "OFD");
                        if (ofdWjYz) {
                            String basePdf = replaceBase64StrData(dj3DzzzXzDataEntity.getContent());
                            zzbsContent.add("data:application/ofd;base64," + basePdf);
                        }
                        // For PDF, the content is decoded, and each page image from
                        // PdfAndPngConvertUtil.pdfToimages becomes its own png data URI. A
                        // three-page PDF gives three entries.
                        boolean pdfWjYz = StringUtils.isNotBlank(filetype) && StringUtils.equals(filetype.toUpperCase(), "PDF");
                        if (pdfWjYz) {
                            String basePdf = replaceBase64StrData(dj3DzzzXzDataEntity.getContent());
                            try {
                                // A decoding or conversion failure is caught and logged. Only the
                                // pages added before the failure stay in the list.
                                byte[] pdfByte = Base64.getDecoder().decode(basePdf);
                                List<byte[]> zzbsContentByte = PdfAndPngConvertUtil.pdfToimages(pdfByte);
                                for (byte[] bytes : zzbsContentByte) {
                                    zzbsContent.add("data:image/png;base64," + Base64.getEncoder().encodeToString(bytes));
                                }
                            } catch (Exception e) {
                                logger.error("zzxxZzxtByZzbs,pdfToimages:{}", e);
                            }
                        }

                        // Any other configured type builds a single entry from the file
                        // extension's prefix plus the stripped content.
                        if (!ofdWjYz && !pdfWjYz) {
                            try {
                                // The type is appended as an extension before lookup. For example,
                                // "png" gives the prefix "data:image/png;base64,". A null type
                                // turns into the text "null" and falls back to the jpeg prefix.
                                zzbsContent.add(getDataImage(zzbs + "." + filetype) + replaceBase64StrData(dj3DzzzXzDataEntity.getContent()));
                            } catch (Exception e) {
                                logger.error("zzxxZzxtByZzbs,BASE64Decoder().decodeBuffer:{}", e);
                            }
                        }
                    }
                }else {
                    logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                }
            }
        }
        return zzbsContent;
    }

    /*
     *
     * @Description 电子证照下载 (网盾 交换)
     */
    public List<String> zzxxExchangeByZzbs(String zzbs) {
        // Works like zzxxZzxtByZzbs but calls the exchange service with a flat request and the dj3
        // configuration keys.
        List<String> zzbsContent = new ArrayList<>();
        Map param = Maps.newHashMap();
        // The request is flat, {zzbs, dzzzsymd, yymc}, without the data wrapper used by the
        // central system.
        param.put("zzbs", zzbs);
        param.put("dzzzsymd", AppConfig.getProperty("dzzz.ymj.dj3.symd"));
        param.put("yymc", AppConfig.getProperty("dzzz.ymj.dj3.yymc"));
        String queryUrl = AppConfig.getProperty("dzzz.ymj.dj3.xz.url");
        String result = "";
        if (StringUtils.isNotBlank(queryUrl)) {
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            // The token key is the fixed value "gtdyyhqx".
            String accessToken = tokenModelService.getRealestateAccessToken("gtdyyhqx");
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + accessToken, "zzxxExchangeByZzbs", zzbs);
        } else {
            logger.error("dzzz.ymj.dj3.xz.url配置为空");
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Acceptance requires a head object, non-null data, head.status "0", and object-shaped
            // data.
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null && StringUtils.equals("0", jsonObject.getJSONObject("head").getString("status"))) {
                Object listArray=jsonObject.get("data");
                if(listArray instanceof JSONObject) {
                ResponseDj3DzzzXzDataEntity dj3DzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseDj3DzzzXzDataEntity.class);
                if (dj3DzzzXzDataEntity != null) {
                    // The output form depends on dzzz.ymj.dj3.wjlx: OFD gives one OFD data URI,
                    // PDF gives one PNG data URI per page, and anything else gives an
                    // extension-based prefix plus the content.
                    String filetype = AppConfig.getProperty("dzzz.ymj.dj3.wjlx");
                    boolean ofdWjYz = StringUtils.isNotBlank(filetype) && StringUtils.equals(filetype.toUpperCase(), "OFD");
                    if (ofdWjYz) {
                        String basePdf = replaceBase64StrData(dj3DzzzXzDataEntity.getContent());
                        zzbsContent.add("data:application/ofd;base64," + basePdf);
                    }
                    boolean pdfWjYz = StringUtils.isNotBlank(filetype) && StringUtils.equals(filetype.toUpperCase(), "PDF");
                    if (pdfWjYz) {
                        String basePdf = replaceBase64StrData(dj3DzzzXzDataEntity.getContent());
                        try {
                            byte[] pdfByte = Base64.getDecoder().decode(basePdf);
                            List<byte[]> zzbsContentByte = PdfAndPngConvertUtil.pdfToimages(pdfByte);
                            for (byte[] bytes : zzbsContentByte) {
                                zzbsContent.add("data:image/png;base64," + Base64.getEncoder().encodeToString(bytes));
                            }
                        } catch (Exception e) {
                            logger.error("zzxxExchangeByZzbs,pdfToimages:{}", e);
                        }
                    }

                    // For other types, the prefix comes from zzbs + "." + the type. A blank or
                    // unknown type falls back to the jpeg prefix.
                    if (!ofdWjYz && !pdfWjYz) {
                        try {
                            zzbsContent.add(getDataImage(zzbs + "." + filetype) + replaceBase64StrData(dj3DzzzXzDataEntity.getContent()));
                        } catch (Exception e) {
                            logger.error("zzxxExchangeByZzbs,BASE64Decoder().decodeBuffer:{}", e);
                        }
                    }
                }}else {
                    logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                }
            }
        }
        return zzbsContent;
    }

    /*
     *
     * @Description 电子证照下载 (市三方)
     */
    public List<String> zzxxCurrencyByZzbs(String zzbs,String wjlx) {
        // Only the exact uppercase "PDF" sets this flag. For example, "pdf" does not.
        boolean yzPdfWj=StringUtils.equals(wjlx,"PDF");
        List<String> zzbsContent = new ArrayList<>();
        Map param = Maps.newHashMap();
        Map data = Maps.newHashMap();
        data.put("zzbs", zzbs);
        param.put("data", data);
        Map head = Maps.newHashMap();
        head.put("regionCode", "");
        head.put("orgid", "");
        param.put("head", head);
        String queryUrl = AppConfig.getProperty("dzzz.ymj.dj2.xz.url");
        String result = "";
        // This service needs no token. Without an address, an empty list is returned.
        if (StringUtils.isNotBlank(queryUrl)) {
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            // The {head, data:{zzbs}} envelope is posted to the trimmed, placeholder-resolved
            // address.
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), null, null);
        } else {
            logger.error("dzzz.ymj.dj2.xz.url配置为空");
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Success is head.statusCode "0000" with object-shaped data, as in zzxxCurrencyByCqzh.
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                Object listArray=jsonObject.get("data");
                if(listArray instanceof JSONObject){
                    ResponseCurrencyDzzzXzDataEntity dzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseCurrencyDzzzXzDataEntity.class);
                    if (dzzzXzDataEntity != null) {
                        // Here the file type comes from each reply's filetype field, not from
                        // configuration.
                        boolean ofdWjYz = StringUtils.isNotBlank(dzzzXzDataEntity.getFiletype()) && StringUtils.equals(dzzzXzDataEntity.getFiletype().toUpperCase(), "OFD");
                        if (ofdWjYz) {
                            String basePdf = replaceBase64StrData(dzzzXzDataEntity.getContent());
                            zzbsContent.add("data:application/ofd;base64," + basePdf);
                        }
                        // A PDF reply becomes one PNG data URI per page. wjlx does not change
                        // this.
                        boolean pdfWjYz = StringUtils.isNotBlank(dzzzXzDataEntity.getFiletype()) && StringUtils.equals(dzzzXzDataEntity.getFiletype().toUpperCase(), "PDF");
                        if (pdfWjYz) {
                            String  basePdf = replaceBase64StrData(dzzzXzDataEntity.getContent());
                            try {
                                byte[] pdfByte = Base64.getDecoder().decode(basePdf);
                                List<byte[]> zzbsContentByte = PdfAndPngConvertUtil.pdfToimages(pdfByte);
                                for (byte[] bytes : zzbsContentByte) {
                                    zzbsContent.add("data:image/png;base64," + Base64.getEncoder().encodeToString(bytes));
                                }
                            } catch (Exception e) {
                                logger.error("zzxxCurrencyByZzbs,pdfToimages:{}", e);
                            }
                        }
                        // Replies of other types, including a blank type, depend on the caller's
                        // wjlx.
                        if (!ofdWjYz && !pdfWjYz) {
                            String  basePdf = replaceBase64StrData(dzzzXzDataEntity.getContent());
                            // When "PDF" was requested, the content goes through
                            // base64StringToPDFToDownLoad with zzbs as the name. The result is
                            // added only when non-null.
                            if(yzPdfWj){
                                byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(basePdf, zzbs);
                                if(pdfByte!=null){
                                    zzbsContent.add("data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdfByte));
                                }
                            }
                            // Otherwise the reply's type selects the prefix. For example, "jpg"
                            // has no dot, so getDataImage uses the whole text and picks the jpeg
                            // prefix.
                            if(!yzPdfWj){
                                try {
                                    // A null filetype makes getDataImage throw. The catch logs it,
                                    // and no entry is added.
                                    zzbsContent.add(getDataImage(dzzzXzDataEntity.getFiletype()) + replaceBase64StrData(dzzzXzDataEntity.getContent()));
                                } catch (Exception e) {
                                    logger.error("zzxxCurrencyByZzbs,BASE64Decoder().decodeBuffer:{}", e);
                                }
                            }
                        }
                    }}else {
                    logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                }
            }
        }
        return zzbsContent;
    }

    /*
     *
     * @Description 去掉base64编码字符串前缀
     */
    @Override
    public String replaceBase64StrData(String base64str) {
        // Removes the data-URI prefixes for jpeg, png, gif, bmp, application/odf and
        // application/pdf anywhere in the text. Other prefixes stay. The input must not be null.
        base64str = base64str.replace("data:image/jpeg;base64,", "").replace("data:image/png;base64,", "").replace("data:image/gif;base64,", "")
                .replace("data:image/bmp;base64,", "").replace("data:application/odf;base64,", "").replace("data:application/pdf;base64,", "");
        return base64str;
    }

    /*
     *
     * @Description 根据证照base64编码字符串前缀获取电子证照类型
     */
    @Override
    public String getFileTypeByBase64(String base64) {
        // Detects the type from the first prefix found, checked in the order jpeg, png, gif, pdf,
        // ofd. The input must not be null.
        String fileType = "";
        // For example, "data:application/ofd;base64,AAA" gives "ofd", and plain Base64 with no
        // prefix gives "jpg".
        if (base64.contains("data:image/jpeg;base64,")) {
            fileType = "jpg";
        } else if (base64.contains("data:image/png;base64,")) {
            fileType = "png";
        } else if (base64.contains("data:image/gif;base64,")) {
            fileType = "gif";
        } else if (base64.contains("data:application/pdf;base64,")) {
            fileType = "pdf";
        } else if (base64.contains("data:application/ofd;base64,")) {
            fileType = "ofd";
        } else {
            // Text without a known prefix, bmp included, is reported as "jpg".
            fileType= "jpg";
        }
        return fileType;
    }

    /*
     *
     * @Description 获取不动产电子证照文件类型
     */
    public String getDataImage(String fjmc) {
        // Returns the data-URI prefix for a file name's extension. An unrecognised extension gets
        // the jpeg prefix and a log entry.
        String data = "";
        // Takes the text after the last dot. With no dot, lastIndexOf returns -1 and the whole
        // text is used. For example, "a.b.PNG" gives "PNG", and "jpg" stays "jpg".
        String fjtype = fjmc.substring(fjmc.lastIndexOf('.') + 1);
        if (StringUtils.isNotBlank(fjtype)) {
            fjtype = fjtype.toLowerCase();
        }
        // The extension is lowercased above, so "PNG" and "png" give the same prefix.
        if ("jpg".equals(fjtype)) {
            data = "data:image/jpeg;base64,";
        } else if ("png".equals(fjtype)) {
            data = "data:image/png;base64,";
        } else if ("gif".equals(fjtype)) {
            data = "data:image/gif;base64,";
        } else if ("pdf".equals(fjtype)) {
            data = "data:application/pdf;base64,";
        } else {
            // An ofd extension is not listed, so ofd names also get the jpeg prefix.
            data = "data:image/jpeg;base64,";
            logger.info("获取文件类型失败,fjmc:{}", fjmc);
        }
        return data;
    }

    /**
     * @return
     * @Description 下载不动产证明 (外网调用方式)
     */

    @Override
    public ResponseEntity<byte[]> zzxxXzXc(String zzbs, String bdcqzh, String xzqydm,HttpServletRequest request) {
        // Downloads by zzbs or bdcqzh from the query.zzdzxz.url service. The result is either a
        // document body or an HTML message saying there is nothing to download.
        HttpHeaders headers = new HttpHeaders();
        String fileName = null;
        StringBuffer basePdf = null;
        String resultZzxxXz = null;

        Map<String, String> requestDzzzxzByZzbs = new HashMap<>();
        // The name starts from zzbs. A non-blank bdcqzh replaces it, so bdcqzh wins when both are
        // given.
        if (StringUtils.isNotBlank(zzbs)) {
            fileName = zzbs + ".ofd";
        }
        // For example, zzbs "Z1" with bdcqzh "B1" gives "B1.ofd" at this point.
        if (StringUtils.isNotBlank(bdcqzh)) {
            fileName = bdcqzh + ".ofd";
        }
        // Both keys are always sent, normalised by CommonUtil.formatEmptyValue.
        requestDzzzxzByZzbs.put("bdcqzh", CommonUtil.formatEmptyValue(bdcqzh));
        requestDzzzxzByZzbs.put("zzbs", CommonUtil.formatEmptyValue(zzbs));

        // The address and token key come from AppConfig, and their placeholders are resolved
        // before use.
        String queryUrl = AppConfig.getProperty("query.zzdzxz.url");
        String tokenKey = AppConfig.getProperty("query.zzdzxz.token.key");
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl).trim();
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(requestDzzzxzByZzbs), null, queryUrl + accessToken, null, null);
        } else {
            logger.error("zzxxxzHf  query.zzdzxz.url或者 query.zzdzxz.token.key 配置为空");
        }
        StringBuffer errorMsg = new StringBuffer();
        // Success needs only a JSON reply with a non-null byteArray. No head status is checked.
        if (PublicUtil.isJson(resultZzxxXz)) {
            JSONObject jsonObject = JSON.parseObject(resultZzxxXz);

            // A format field resets the name to zzbs plus that format, even when bdcqzh was given.
            if (jsonObject.get("format") != null) {
                fileName = zzbs + "." + jsonObject.get("format");
            }
            // A fileName field in the reply takes priority over every earlier name.
            if (jsonObject.get("fileName") != null) {
                fileName = jsonObject.get("fileName").toString();
            }
            // A missing byteArray sends the raw reply to the error text.
            if (jsonObject.get("byteArray") != null) {
                basePdf = new StringBuffer();
                basePdf.append(jsonObject.get("byteArray"));
            } else {
                errorMsg.append(resultZzxxXz);
            }
        } else {
            errorMsg.append(resultZzxxXz);
        }

        // The byteArray is turned into the body through base64StringToPDFToDownLoad with an
        // application/pdf type, whatever the extension.
        if (basePdf != null) {
            byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(basePdf.toString(), fileName);

            headers.setContentDispositionFormData("attachment", fileName);
            headers.setContentType(MediaType.APPLICATION_PDF);

            return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
        }
        byte[] bytes = ImageProducerUtil.createImageByte(errorMsg.toString(), null);
        // On failure the body is the HTML text "<h1>无证照可下载</h1>" with status 200 and no headers
        // set.
        return new ResponseEntity("<h1>无证照可下载</h1>", HttpStatus.OK);
    }

    /**
     * Fetches one certificate's download entity by zzbs from the external-network service and
     * returns it unwritten. It never returns null.
     */
    @Override
    public ResponseCurrencyDzzzXzDataEntity getWwsqZzxxxz(String zzbs) {
        // Stays "" when the call is skipped, which leaves the returned entity empty.
        String resultZzxxXz = "";
        String result = "";
        Map data = Maps.newHashMap();
        data.put("zzbs", zzbs);
        Map param = Maps.newHashMap();
        param.put("data", data);
        Map head = Maps.newHashMap();
        head.put("regionCode", "");
        head.put("orgid", "");
        param.put("head", head);
        String queryUrl = AppConfig.getProperty("wwsq.query.zzxxxz.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.zzxxxz.token.key");
        // In literal mode, the interface lookup and the remote call are both skipped.
        if( StringUtils.equals("true",WHOLE_TEST_DATA)){
            resultZzxxXz = " {\"head\": {\n" +
                    "\t\"regionCode\": \"地区编码\",\n" +
                    "\t\"orgid\": \"机构编码\",\n" +
                    "\t\"statusCode\": \"0000\",\n" +
                    "\t\"msg\": \"响应信息\"\n" +
                    "}," +
                    "\"data\": {\n" +
                    "\t\"filetype\": \"jpg\",\n" +
                    "\t\"zzbs\": \"1.2.156.3005.2.3.1500001.DZZSSCDJZS11000121.001.P\",\n" +
                    "\t\"zzzmxx\": \"证照照面信息\",\n" +
                    "\t\"contentType\": \"base64\",\n" +
                    "\t\"content\": \"内容\"\n" +
                    "}" +
                    "}";
        }
        else{
            // Uses the local region's record under wwsq.query.zzxxxz.url for the address. The
            // token key still comes from AppConfig.
            JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.query.zzxxxz.url");
            queryUrl = jkglModel.getJkdz();

            // Both the address and the token key must be non-blank. Only the address has its
            // placeholders resolved.
            if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                resultZzxxXz = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl + accessToken, null, null);
            } else {
                logger.error("wwsq.query.zzxxxz.url或者 wwsq.query.zzxxxz.token.key配置为空");
            }
        }
        ResponseCurrencyDzzzXzDataEntity dzzzXzDataEntity=new ResponseCurrencyDzzzXzDataEntity();
        // A non-JSON reply returns the empty entity created above.
        if (PublicUtil.isJson(resultZzxxXz)) {
            JSONObject jsonObject = JSON.parseObject(resultZzxxXz);
            // Success is head.statusCode "0000" with object-shaped data.
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                Object listArray=jsonObject.get("data");
                if (listArray instanceof JSONObject) {
                    dzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseCurrencyDzzzXzDataEntity.class);
                }else {
                    logger.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                }
            }
        }
        // In literal mode, the content is replaced after parsing, so the returned entity carries
        // the file's Base64 rather than the literal's content.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            try {
                InputStream inputStream = null;
                byte[] bytes = null;
                // The file path comes from pdf.waterMark.bg.image. Reading problems are logged and
                // leave the parsed content unchanged.
                inputStream = new FileInputStream(AppConfig.getProperty("pdf.waterMark.bg.image"));
                bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                inputStream.close();
                String base64String = org.apache.commons.codec.binary.Base64.encodeBase64String(bytes);
                dzzzXzDataEntity.setContent(base64String);
            } catch (Exception e) {
                logger.error("获取失败", e);
            }
        }
        // Callers get the parsed entity, an empty entity on failure, or the literal-mode entity.
        return dzzzXzDataEntity;
    }


}
