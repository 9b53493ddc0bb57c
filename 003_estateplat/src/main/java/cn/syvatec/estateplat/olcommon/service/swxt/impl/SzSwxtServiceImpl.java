/*
 * Sends real-estate transaction data to a tax service for the SZSW channel and records its replies
 * on the application. zlfrwjs and clfrwjs build one request from the application, owner, house,
 * contract, tax and invoice rows. They store the returned id and tax status (swzt) through
 * sqxxService, add an approval-trail row through saveSqxxSpxxBySw, and upload attachments when the
 * status is "6". Later calls fetch declaration PDFs, submit signed forms, and get payment links,
 * tax tickets, invoices and certificates, saving returned Base64 files as attachments. Local codes
 * are mapped through zdService tables named "SZSW:" plus a type.
 */
package cn.syvatec.estateplat.olcommon.service.swxt.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.fjxx.impl.FjxxscjlV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.ResponseFcjyxxCjksBO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksCjbdBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksDataBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksGridBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksGridlbBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksXxcjBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksCsfnsrxxGridBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksCsfnsrxxGridlbBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksFpxxBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksHouseVoBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksSbCxsFcjycjxxBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksSbCxsFyjbxxBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksZrfnsrxxGridBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksZrfnsrxxGridlbBean;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.util.List;
import org.apache.commons.collections.CollectionUtils;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.stream.Collectors;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import java.math.RoundingMode;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxData;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxDataGrid;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxHead;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.RequestFcjyxxcjWjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.ResponseFcjyxxcjBO;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.reconstruction.olcommon.model.fjxx.GxYyFjxxScjlDO;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.NewPdfExportUtil;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import java.util.Base64;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseClfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.bdcdyhhx.ResponseBdcdyhhx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.RequestFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.ResponseFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.RequestHqsbzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.ResponseHqsbzt;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbFjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbxxVo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbqrfjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbqrxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbxxqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.ResponseFcjysbqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.ResponseFcjysbqrxx;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxGetSbdPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxYqzSbqrdPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxGetSbdPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxYqzSbqrdPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryfcjyyjkListBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryfcjyyjkListBO;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.QslxdhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.WsFjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.qswspzhq.ResponseQswspzhq;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxDzspBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxGetPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxDzspBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxGetPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryewmjkxxBO;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridlbModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxQuerySkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxQuerySkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.FcjyxxDzfpBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.FcjyxxKsDzspPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxDzfpBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxKsDzspPdfBO;
import java.util.Objects;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.FcjyxxTyWspzlxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.FcjyxxTyWszmBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxTyWspzlxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxTyWspzlxxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxTyWszmBO;

@Service
public class SzSwxtServiceImpl implements SwxtService{
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    RoleService roleService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    FjService fjService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    SwxtServiceImpl swxtService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    YkqSwxtServiceImpl ykqSwxtService;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    UserService userService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ApplyApprovalService applyApprovalService;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    private FjxxscjlV3DaoImpl fjxxscjlV3Dao;

    private static final String YZ_LOG = AppConfig.getProperty("swxt.url.log");
    private static final String SZSW_DZ = "SZSW:";
    /**
     * When this property equals "true", most remote calls below skip HTTP and use a fixed reply
     * string written into the method, so the whole flow runs without the tax service. Any other
     * value, or a missing property, means live calls.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * Collects a transaction with serviceMethod saveZlfjyxx; the map must carry slbh, zlfclfbz,
     * zySqxx and sqlx. A JSON reply leads to a status update and, on status "6", to the attachment
     * upload, whose JSON summary is returned. Any other JSON reply returns RwjsHouse JSON with fhm
     * set to the status code. A blank or non-JSON reply marks the application "7", adds a trail
     * row and throws WwException 9999.
     */
    @Override
    public String zlfrwjs(Map map, JkglModel jkglModel) {
        // zlfclfbz is forwarded into the request builder, where "1" removes houseVo and "2"
        // removes the invoice list.
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String zlfclfbz = CommonUtil.formatEmptyValue(map.get("zlfclfbz"));
        // Both zySqxx and sqlx are converted from whatever the caller put in the map through
        // PublicUtil.getBeanByJsonObj. zySqxx is then changed by the builder (mmhth default) and
        // by the upload step (fwuuid), and the same object is reused for the upload requests.
        Sqxx zySqxx = PublicUtil.getBeanByJsonObj(map.get("zySqxx"), Sqxx.class);
        Sqlx sqlx = PublicUtil.getBeanByJsonObj(map.get("sqlx"), Sqlx.class);
        String result;
        FcjyxxCjksBO fcjyxxcjBO ;
        //房产交易对象
        fcjyxxcjBO = convertFcjyxxcjBO(slbh,zySqxx,sqlx,zlfclfbz);
        //获取接口渠道参数
        String jrqtcs = jkglModel.getJrqtcs();
        // Channel parameters come from the JkglModel jrqtcs JSON, such as
        // {"swjgdm":"A","swrydm":"B"}. When jrqtcs is blank or not JSON the map stays empty, and
        // both codes are whatever CommonUtil.formatEmptyValue makes of a missing key.
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        // Set after conversion because convertFcjyxxcjBO fills serviceMethod, swrydm and swjgdm
        // with empty strings.
        fcjyxxcjBO.setServiceMethod("saveZlfjyxx");
        fcjyxxcjBO.setSwrydm(swrydm);
        fcjyxxcjBO.setSwjgdm(swjgdm);
        String queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();
        //发送
        if(StringUtils.equals("true", WHOLE_TEST_DATA)){
            result = "{\"suc\":\"1\",\"msg\":\"保存成功\",\"data\":{\"ywid\":\"212DAS9ANF932NJDSA0NC887S0A\"}}";
        }else{
            // The address is jkdz followed directly by jktoken. The fourth argument is the
            // configuration key string handed to httpClientPost, and clfrwjs passes the same key.
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxcjBO),null, jkglModel.getJkdz()+jkglModel.getJktoken(), "swxt.clfrwjs.url",null);
        }
        // Only a non-blank JSON reply is parsed; anything else, including a null reply, goes to
        // the branch that records status "7" and throws.
        if(StringUtils.isNotBlank(result) && PublicUtil.isJson(result)){
            // Writes swzt "6" or "7" plus a trail row, and returns a map with swztdm, swshxx and,
            // only on "6", fwuuid.
            Map resultMap = szSwxxUpdateGxYySqxxSw(slbh,result);
            String swztdm = CommonUtil.formatEmptyValue(resultMap.get("swztdm"));
            String swshxx = CommonUtil.formatEmptyValue(resultMap.get("swshxx"));
            String fwuuid = CommonUtil.formatEmptyValue(resultMap.get("fwuuid"));
            // Status "6" means the reply carried ywid or fcjycjxxuuid. The upload sends that value
            // as fwuuid and finds its own interface by jkglModel.getXzqydm() with key
            // swxt.yxzlxxjs.url.
            if(StringUtils.equals(swztdm,"6")){//可回传
                result = sendYxwjzlBySlbh(slbh, jkglModel.getXzqydm(),fwuuid,zySqxx);
            }else{//不可回传
                // This reply has the same RwjsHouse shape as the upload reply, so callers parse
                // one type. Here fhm is the status code, which is "7" on this path, and fhxx is
                // the tax service's msg.
                ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
                rwjsEntity.setFhm(swztdm);
                rwjsEntity.setFhxx(swshxx);
                rwjsEntity.setSjbh(slbh);
                rwjsEntity.setHtbh("");
                rwjsEntity.setJyuuid("");
                rwjsEntity.setFwuuid("");
                result = PublicUtil.getBeanByJsonObj(rwjsEntity,String.class);
            }
            return result;
        }else{
            // On failure swshxx stores the raw reply text, while saveSqxxSpxxBySw cuts its copy to
            // 200 characters. The exception then carries the full text to the caller.
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSwzt("7");//系统异常
            sqxx.setSwshxx(result);
            LOGGER.info(slbh + ":" + "更新税务状态核税失败。");
            sqxxService.updatSqxxSwzt(sqxx);
            Map spxxMap = new HashMap<>(6);
            spxxMap.put("slbh",slbh);
            spxxMap.put("swztdm",sqxx.getSwzt());
            spxxMap.put("spxx",result);
            saveSqxxSpxxBySw(spxxMap);
            //返回异常信息
            throw new WwException("9999","商品房推送税务异常!"+result);
        }
    }

    /**
     * Same flow as zlfrwjs but with serviceMethod saveClfjyxx and a different exception message. A
     * change to either method has to be made in both to keep the two flows alike.
     */
    @Override
    public String clfrwjs(Map map, JkglModel jkglModel) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String zlfclfbz = CommonUtil.formatEmptyValue(map.get("zlfclfbz"));
        Sqxx zySqxx = PublicUtil.getBeanByJsonObj(map.get("zySqxx"), Sqxx.class);
        Sqlx sqlx = PublicUtil.getBeanByJsonObj(map.get("sqlx"), Sqlx.class);
        String result;
        FcjyxxCjksBO fcjyxxcjBO ;
        //房产交易对象
        fcjyxxcjBO = convertFcjyxxcjBO(slbh,zySqxx,sqlx,zlfclfbz);
        //获取接口渠道参数
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        fcjyxxcjBO.setServiceMethod("saveClfjyxx");
        fcjyxxcjBO.setSwrydm(swrydm);
        fcjyxxcjBO.setSwjgdm(swjgdm);
        String queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();
        //发送
        if(StringUtils.equals("true", WHOLE_TEST_DATA)){
            result = "{\"suc\":\"1\",\"msg\":\"保存成功\",\"data\":{\"ywid\":\"212DAS9ANF932NJDSA0NC887S0A\"}}";
        }else{
            // Posted with the same configuration key string as zlfrwjs.
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxcjBO),null, jkglModel.getJkdz()+jkglModel.getJktoken(), "swxt.clfrwjs.url",null);
        }
        if(StringUtils.isNotBlank(result) && PublicUtil.isJson(result)){
            Map resultMap = szSwxxUpdateGxYySqxxSw(slbh,result);
            String swztdm = CommonUtil.formatEmptyValue(resultMap.get("swztdm"));
            String swshxx = CommonUtil.formatEmptyValue(resultMap.get("swshxx"));
            String fwuuid = CommonUtil.formatEmptyValue(resultMap.get("fwuuid"));
            if(StringUtils.equals(swztdm,"6")){//可回传
                result = sendYxwjzlBySlbh(slbh, jkglModel.getXzqydm(),fwuuid,zySqxx);
            }else{//不可回传
                ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
                rwjsEntity.setFhm(swztdm);
                rwjsEntity.setFhxx(swshxx);
                rwjsEntity.setSjbh(slbh);
                rwjsEntity.setHtbh("");
                rwjsEntity.setJyuuid("");
                rwjsEntity.setFwuuid("");
                result = PublicUtil.getBeanByJsonObj(rwjsEntity,String.class);
            }
            return result;
        }else{
            // Status "7" and the raw reply are stored before the exception, so the application
            // keeps the failure even though the caller only sees the exception.
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSwzt("7");//系统异常
            sqxx.setSwshxx(result);
            LOGGER.info(slbh + ":" + "更新税务状态核税失败。");
            sqxxService.updatSqxxSwzt(sqxx);
            Map spxxMap = new HashMap<>(6);
            spxxMap.put("slbh",slbh);
            spxxMap.put("swztdm",sqxx.getSwzt());
            spxxMap.put("spxx",result);
            saveSqxxSpxxBySw(spxxMap);
            //返回异常信息
            throw new WwException("9999","存量房推送税务异常!"+result);
        }
    }

    /**
     * Parses the collection reply into ResponseFcjyxxCjksBO and picks the status: "6" when data
     * carries a non-blank ywid or fcjycjxxuuid, otherwise "7". On "6" the id is saved as both jyid
     * and fwuuid for slbh. The status and msg are then written to the application, and a trail row
     * is added. The returned map always has slbh, has swztdm and swshxx whenever result is not
     * blank, and has fwuuid only on "6".
     */
    private Map szSwxxUpdateGxYySqxxSw(String slbh, String result){
        Map resultMap = new HashMap<>(3);
        resultMap.put("slbh",slbh);
        if(StringUtils.isNotBlank(result)){
            ResponseFcjyxxCjksBO responseFcjyxxCjksBO = JSON.parseObject(result, ResponseFcjyxxCjksBO.class);
            String swzt = "7" ;//系统异常
            // suc is not read here; only the id fields decide. For example {"data":{"ywid":"A"}}
            // passes, and {"suc":"1","data":{}} does not.
            boolean yzFhcs = (responseFcjyxxCjksBO!=null && responseFcjyxxCjksBO.getData()!=null)
                    && (
                    (StringUtils.isNotBlank(responseFcjyxxCjksBO.getData().getYwid())
                            || StringUtils.isNotBlank(responseFcjyxxCjksBO.getData().getFcjycjxxuuid())));//校验返回参数是否满足
            String fwuuid ="";
            // ywid is preferred; fcjycjxxuuid is used only when ywid is blank.
            if(Boolean.TRUE.equals(yzFhcs)){
                fwuuid = responseFcjyxxCjksBO.getData().getYwid();
                if(StringUtils.isBlank(fwuuid)){
                    fwuuid = responseFcjyxxCjksBO.getData().getFcjycjxxuuid();
                }
                swzt = "6";//可返回参数
                Map updateGxYySqxxMap = new HashMap<>(4);
                updateGxYySqxxMap.put("slbh", slbh);
                updateGxYySqxxMap.put("jyid", fwuuid);
                updateGxYySqxxMap.put("fwuuid", fwuuid);
                // The same id is sent as jyid and fwuuid. Later methods in this class read
                // sqxx.getJyid() when their map has no jyid.
                sqxxService.updateGxYySqxxSwBySlbh(updateGxYySqxxMap);
                resultMap.put("fwuuid", fwuuid);
            }
            String swshxx ="";
            if(responseFcjyxxCjksBO!=null){
                swshxx = responseFcjyxxCjksBO.getMsg();
            }
            // swzt is "6" or "7" by this point, so this block runs for every non-blank reply.
            if(StringUtils.isNotBlank(swzt)){
                Sqxx sqxx = new Sqxx();
                sqxx.setSlbh(slbh);
                sqxx.setSwzt(swzt);
                sqxx.setSwshxx(swshxx);
                LOGGER.info(slbh + ":" + "更新税务状态:"+swzt);
                sqxxService.updatSqxxSwzt(sqxx);
                Map spxxMap = new HashMap<>(6);
                spxxMap.put("slbh",slbh);
                spxxMap.put("swztdm",swzt);
                // The trail text is msg followed directly by the id; msg "ok" and id "X1" give
                // "okX1", and on "7" the id part is empty.
                spxxMap.put("spxx",swshxx+fwuuid);
                saveSqxxSpxxBySw(spxxMap);
                resultMap.put("swztdm",swzt);
                resultMap.put("swshxx",swshxx);
            }
        }
        return resultMap;
    }
    /**
     * Inserts one approval-trail row (GxYySqxxSpxx) for a tax status change. It reads slbh,
     * swztdm, swztmc, czsj, spzt, spztmc, spxx, spry and sprymc from the map; callers in this
     * class pass only slbh, swztdm and spxx. It returns "0000" in both exits, including when
     * nothing is written because swztdm is blank.
     */
    public String saveSqxxSpxxBySw(Map map){
        String code="0000";
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String swzt = CommonUtil.formatEmptyValue(map.get("swztdm"));
        String swztmc = CommonUtil.formatEmptyValue(map.get("swztmc"));
        String czsj = CommonUtil.formatEmptyValue(map.get("czsj"));
        String spzt = CommonUtil.formatEmptyValue(map.get("spzt"));
        String spztmc = CommonUtil.formatEmptyValue(map.get("spztmc"));
        String spxx = CommonUtil.formatEmptyValue(map.get("spxx"));
        String spry = CommonUtil.formatEmptyValue(map.get("spry"));
        String sprymc = CommonUtil.formatEmptyValue(map.get("sprymc"));
        if(StringUtils.isBlank(swzt)){
            LOGGER.error("税务状态不存在,slbh："+slbh);
            return code;
        }
        // Each call creates a new row with a new id from PublicUtil.hex32(), so repeated calls for
        // the same status add rows rather than updating one.
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        // spxx longer than 200 characters keeps only its first 200; a 250-character reply stores
        // characters 0 through 199.
        if(StringUtils.isNotBlank(spxx) && StringUtils.length(spxx)>200){
            spxx = spxx.substring(0, 200);
        }
        gxYySqxxSpxx.setSpxx(spxx);
        gxYySqxxSpxx.setSpry(spry);
        gxYySqxxSpxx.setSprymc(sprymc);
        gxYySqxxSpxx.setDjslzt(swzt);
        // A given czsj must be in yyyy-MM-dd HH:mm:ss form; a blank czsj stamps the current time.
        if(StringUtils.isBlank(czsj)){
            gxYySqxxSpxx.setSpsj(new Date());
        }
        if(StringUtils.isNotBlank(czsj)){
            gxYySqxxSpxx.setSpsj(DateUtils.StringToDate(czsj,"yyyy-MM-dd HH:mm:ss"));
        }
        gxYySqxxSpxx.setUpdateTime(new Date());
        gxYySqxxSpxx.setJdmc(swztmc);
        gxYySqxxSpxx.setSpzt(spzt);
        gxYySqxxSpxx.setSpztmc(spztmc);
        // sjly is fixed at "9" for every row written through this method.
        gxYySqxxSpxx.setSjly("9");
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        return code;
    }


    /**
     * @param slbh slbh
     * 描述：组装房产交易信息采集请求的接口参数
     */
    private FcjyxxCjksBO convertFcjyxxcjBO(String slbh, Sqxx zySqxx, Sqlx sqlx,String zlfclfbz) {
        // Builds the whole request body except serviceMethod and the channel codes. The tax row,
        // owners, contract and house are loaded once and shared by the converters below.
        // Converters run in order, so a change one of them makes to a shared Qlr object is seen by
        // the ones that follow.
        HashMap<Object, Object> map = new HashMap<>(1);
        map.put("slbh", slbh);
        List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
        TaxationEntity taxationEntity = new TaxationEntity();
        // Only the first tax row for slbh is used. With none, an empty TaxationEntity is passed
        // on, so converters can call its getters.
        if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
            taxationEntity = taxationEntityList.get(0);
        }

        // When the application has no contract number and its sqlx matches the list in
        // jssw.fcjy.mmhth.mr.slbh.sqlxdm, mmhth is set to slbh on zySqxx itself. convertFcjycjxxVO
        // then sends it as htbh, and the upload requests send it as htbh too.
        String pzxKey = "jssw.fcjy.mmhth.mr.slbh.sqlxdm";
        String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("{}:{}", pzxKey, pzxValue);
        if (StringUtils.isBlank(zySqxx.getMmhth())) {
            boolean sqlxdmYz = applyTsService.yzSqlx(pzxValue,zySqxx.getSqlx());
            if (Boolean.TRUE.equals(sqlxdmYz)) {
                zySqxx.setMmhth(zySqxx.getSlbh());
            }
        }

        // Owners are loaded once. qlrlx "1" rows feed the buyer grid and qlrlx "2" rows the seller
        // grid.
        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqxx.getSqid());
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(zySqxx.getSqid());
        // A missing contract is replaced by an empty one so convertFcjycjxxVO can read it. A
        // missing signing date becomes the current date, which htqdsj then carries.
        if (htxx == null) {
            LOGGER.error("convertResquestZlfRwjsHouseList，gx_yy_htxx查询不到数据", JSON.toJSONString(zySqxx.getSqid()));
            htxx = new GxYyHtxx();
        }
        if (htxx != null && htxx.getHtqdrq() == null) {
            htxx.setHtqdrq(new Date());
        }


        FcjyxxCjksBO fcjyxxcjBO = new FcjyxxCjksBO();
        // These start empty; zlfrwjs and clfrwjs set all three after this method returns.
        fcjyxxcjBO.setServiceMethod("");
        fcjyxxcjBO.setSwrydm("");
        fcjyxxcjBO.setSwjgdm("");

        FcjyxxCjksDataBO data = new FcjyxxCjksDataBO();
        // xsbz defaults to "Y". It turns "N" only when jssw.xxbj.sqlxdm is configured and the
        // application's sqlx matches it.
        data.setXsbz("Y");

        String sqlxdmYz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.xxbj.sqlxdm");
        if (StringUtils.isNotBlank(sqlxdmYz)) {
            boolean xxbjYz = applyTsService.yzSqlx(sqlxdmYz, zySqxx.getSqlx());
            if (Boolean.TRUE.equals(xxbjYz)) {
                data.setXsbz("N");
            }
        }

        FcjyxxCjksXxcjBO fcjycjbdywbwBean = new FcjyxxCjksXxcjBO();
        FcjyxxCjksCjbdBO fcjycjbd = new FcjyxxCjksCjbdBO();
        FcjyxxCjksGridBO fyjyxxGrid = new FcjyxxCjksGridBO();
        FcjyxxCjksGridlbBO fyjyxxGridlb = new FcjyxxCjksGridlbBO();
        FcjyxxcjksCsfnsrxxGridBean csfnsrxxGrid = new FcjyxxcjksCsfnsrxxGridBean();
        // The buyer grid is built first. convertCsfnsrxxGridlbBean may write primary-owner flags
        // to the database and sets blank phone numbers to "0" on the shared Qlr objects.
        List<FcjyxxcjksCsfnsrxxGridlbBean> csfnsrxxGridlb = convertCsfnsrxxGridlbBean(zySqxx, qlrList, taxationEntity, htxx, "SZSW:");
        csfnsrxxGrid.setCsfnsrxxGridlb(csfnsrxxGridlb);

        fyjyxxGridlb.setCsfnsrxxGrid(csfnsrxxGrid);

        //房屋信息
        HashMap fwMap = new HashMap<>(2);
        // The house row is looked up by both slbh and sqid. A miss is logged and replaced by an
        // empty GxYyFwXx, so the converters still produce beans with their default codes.
        fwMap.put("slbh", zySqxx.getSlbh());
        fwMap.put("sqid", zySqxx.getSqid());
        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxByParam(fwMap);
        if (gxYyFwXx == null) {
            LOGGER.error("convertResquestClfRwjsHouseList，gx_yy_fwxx查询不到数据", JSON.toJSONString(fwMap));
            gxYyFwXx = new GxYyFwXx();
        }
        // Inside the converter zlfclfbz chooses between the 2010x and 2020x transfer-object codes;
        // it is also set on the bean afterwards.
        FcjyxxcjksSbCxsFcjycjxxBean sbCxsFcjycjxxBean = convertFcjycjxxVO(zySqxx, gxYyFwXx, sqlx, taxationEntity, qlrList, htxx, "SZSW:",zlfclfbz);
        sbCxsFcjycjxxBean.setZlfclfbz(zlfclfbz);
        fyjyxxGridlb.setSBCxsFcjycjxxVO(sbCxsFcjycjxxBean);

        FcjyxxcjksHouseVoBean houseVo = convertHouseVoBean(zySqxx, gxYyFwXx, taxationEntity, "SZSW:");
        fyjyxxGridlb.setHouseVo(houseVo);
        // With zlfclfbz "1" the request carries no houseVo element.
        if (StringUtils.equals(zlfclfbz, "1")) {
            fyjyxxGridlb.setHouseVo(null);
        }

        // The basic house bean holds floor count, unit number, district and street codes, address,
        // structure, orientation and area.
        FcjyxxcjksSbCxsFyjbxxBean sbCxsFyjbxxBean = convertFcjyxxcjksSbCxsFyjbxxBean(zlfclfbz, zySqxx, gxYyFwXx,
                taxationEntity,"SZSW:");
        fyjyxxGridlb.setSBCxsFyjbxxVO(sbCxsFyjbxxBean);

        FcjyxxcjksZrfnsrxxGridBean zrfnsrxxGrid = new FcjyxxcjksZrfnsrxxGridBean();
        // The seller grid is built from the qlrlx "2" owners with the same dictionary prefix.
        List<FcjyxxcjksZrfnsrxxGridlbBean> zrfnsrxxGridlb = convertZrfnsrxxGridlbBean(zySqxx, qlrList, taxationEntity, htxx, "SZSW:");
        zrfnsrxxGrid.setZrfnsrxxGridlb(zrfnsrxxGridlb);
        fyjyxxGridlb.setZrfnsrxxGrid(zrfnsrxxGrid);

        // The invoice list holds the application's own invoice code and number first, then rows
        // from GX_YY_SQXX_FPXX.
        List<FcjyxxcjksFpxxBean> fpxxList = Lists.newArrayList();

        // 受理表中的发票代码
        if (StringUtils.isNoneBlank(zySqxx.getGffpdm(), zySqxx.getGffphm())) {
            FcjyxxcjksFpxxBean fpxxBean = new FcjyxxcjksFpxxBean();
            fpxxBean.setFpdm(zySqxx.getGffpdm());
            fpxxBean.setFphm(zySqxx.getGffphm());
            fpxxList.add(fpxxBean);
        }

        Map fpxxQueryParams = Maps.newHashMap();
        fpxxQueryParams.put("slbh", zySqxx.getSlbh());
        List<GxYySqxxFpxx> gxYySqxxFpxxes = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpxxQueryParams);
        LOGGER.info("zlffpxx-->gxYySqxxFpxxes={}" + JSON.toJSONString(gxYySqxxFpxxes));

        if (CollectionUtils.isNotEmpty(gxYySqxxFpxxes)) {
            for (GxYySqxxFpxx sqxxFpxx : gxYySqxxFpxxes) {
                // A stored invoice is added only when its code and number are both set and each
                // differs from the application's. With application (A, 1), a row (A, 2) is skipped
                // because the code matches, while (B, 2) is added.
                if (StringUtils.isNoneBlank(sqxxFpxx.getFpdm(), sqxxFpxx.getFphm())
                        && !StringUtils.equals(zySqxx.getGffpdm(), sqxxFpxx.getFpdm())
                        && !StringUtils.equals(zySqxx.getGffphm(), sqxxFpxx.getFphm())) {
                    // 受理表中的发票代码 跟GX_YY_SQXX_FPXX的发票代码不一样，才能赋值
                    FcjyxxcjksFpxxBean fpxxBean = new FcjyxxcjksFpxxBean();
                    fpxxBean.setFpdm(sqxxFpxx.getFpdm());
                    fpxxBean.setFphm(sqxxFpxx.getFphm());
                    fpxxList.add(fpxxBean);
                }
            }
            LOGGER.info("zlffpxx-->2-->gxYySqxxFpxxes={}" + JSON.toJSONString(fpxxList));
        }
        fyjyxxGridlb.setFpxx(fpxxList);
        // With zlfclfbz "2" the invoice list is removed from the request.
        if (StringUtils.equals(zlfclfbz, "2")) {
            fyjyxxGridlb.setFpxx(null);
        }

        // The nesting is data.fcjycjbdywbw.fcjycjbd.fyjyxxGrid.fyjyxxGridlb, and that last level
        // holds the buyer and seller grids, the transaction bean, the house beans and the
        // invoices.
        fyjyxxGrid.setFyjyxxGridlb(fyjyxxGridlb);

        fcjycjbd.setFyjyxxGrid(fyjyxxGrid);

        fcjycjbdywbwBean.setFcjycjbd(fcjycjbd);

        data.setFcjycjbdywbw(fcjycjbdywbwBean);
        fcjyxxcjBO.setData(data);

        return fcjyxxcjBO;
    }


    /**
     * Fills the basic house bean from the house row, the application and the tax row. Dictionary
     * lookups use tableDz plus a type, such as "SZSW:FWJG"; the sjdm of a hit replaces the default
     * code. The area jzmj is a string and goes through Double.parseDouble, so a non-numeric value
     * throws NumberFormatException.
     */
    private FcjyxxcjksSbCxsFyjbxxBean convertFcjyxxcjksSbCxsFyjbxxBean(String zlfclfbz, Sqxx zySqxx, GxYyFwXx gxYyFwXx, TaxationEntity taxationEntity, String tableDz) {
        FcjyxxcjksSbCxsFyjbxxBean sbCxsFyjbxxBean = new FcjyxxcjksSbCxsFyjbxxBean();
        //楼层
        sbCxsFyjbxxBean.setLc2(gxYyFwXx.getFwszc());
        // lc2 takes the part after the slash when fwszc has one, so "5/18" gives "18". Without a
        // slash fwszc is sent unchanged.
        if (StringUtils.isNotBlank(gxYyFwXx.getFwszc()) && gxYyFwXx.getFwszc().contains("/")) {
            sbCxsFyjbxxBean.setLc2(gxYyFwXx.getFwszc().split("/")[1]);
        }
        //不动产单元号
        sbCxsFyjbxxBean.setBdcdyh(zySqxx.getBdcdyh());
        //房屋类型代码
        sbCxsFyjbxxBean.setFwlxDm1("90");
        // fwlxDm1 stays "90" unless the "FWLX" table maps the house type.
        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWLX", gxYyFwXx.getFwlx(), null);
        if (fwlxGxYyZdDz != null) {
            sbCxsFyjbxxBean.setFwlxDm1(fwlxGxYyZdDz.getSjdm());
        }
        if (null != gxYyFwXx) {
            sbCxsFyjbxxBean.setFyjbxxuuid(zySqxx.getSqid());
            sbCxsFyjbxxBean.setWxtid(zySqxx.getSlbh());
            //行政区划
            sbCxsFyjbxxBean.setXzqhszDm("");
            // This setting names the source of the district code. "gx_yy_sqxx.bdcdyh" takes the
            // first six characters of a unit number longer than six. "gx_yy_fwxx.xzqhdm" maps the
            // house district through "XZQH". "gx_yy_sqxx_sw.jdxzdm" uses the street code cut to
            // six characters. Any other value leaves the district code empty.
            String yzXzqhszdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.clfrwjs.fyjbxx.xzqhszdm");
            LOGGER.info("jssw.fcjy.clfrwjs.fyjbxx.xzqhszdm:{}", yzXzqhszdm);
            if (StringUtils.equals("gx_yy_sqxx.bdcdyh", yzXzqhszdm) && StringUtils.isNotBlank(zySqxx.getBdcdyh()) && zySqxx.getBdcdyh().length() > 6) {
                sbCxsFyjbxxBean.setXzqhszDm(zySqxx.getBdcdyh().substring(0, 6));
            } else if (StringUtils.equals("gx_yy_fwxx.xzqhdm", yzXzqhszdm)) {
                GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "XZQH", gxYyFwXx.getXzqhdm(), "");
                if (xzqhGxYyZdDz != null) {
                    sbCxsFyjbxxBean.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
                }
            } else if (StringUtils.equals("gx_yy_sqxx_sw.jdxzdm", yzXzqhszdm) && taxationEntity != null) {
                sbCxsFyjbxxBean.setXzqhszDm(taxationEntity.getJdxzdm());
                // For example "123456789" becomes "123456"; a code of six or fewer characters is
                // sent whole.
                if (StringUtils.isNotBlank(taxationEntity.getJdxzdm()) && taxationEntity.getJdxzdm().length() > 6) {
                    sbCxsFyjbxxBean.setXzqhszDm(taxationEntity.getJdxzdm().substring(0, 6));
                }
            }


            //街道乡镇代码
            if (taxationEntity != null) {
                sbCxsFyjbxxBean.setJdxzDm(taxationEntity.getJdxzdm());
            }
            sbCxsFyjbxxBean.setTdfwdz(zySqxx.getZl());
            // Attached structures with fssslx "1" extend the address: the application's zl comes
            // first, then each attachment's zl, joined by commas, so "A", "B" and "C" give
            // "A,B,C".
            Map fsssParam = new HashMap<>(2);
            fsssParam.put("sqid", zySqxx.getSqid());
            fsssParam.put("slbh", zySqxx.getSlbh());
            fsssParam.put("fssslx", "1");
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
            BigDecimal mj = BigDecimal.valueOf(0);
            BigDecimal ckmj = BigDecimal.valueOf(0);
            BigDecimal glmj = BigDecimal.valueOf(0);

            if (CollectionUtils.isNotEmpty(fsssList)) {
                List<String> tdfwdz = new ArrayList<>();
                tdfwdz.add(zySqxx.getZl());
                for (GxYySqxxFsss gxYySqxxFsss : fsssList) {
                    tdfwdz.add(gxYySqxxFsss.getZl());
                }
                sbCxsFyjbxxBean.setTdfwdz(String.join(",", tdfwdz));
            }

            // BigDecimal.valueOf(double) keeps the shortest decimal form, so jzmj "89.50" parses
            // to 89.5 and setMj below sends "89.5".
            if (StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                mj = mj.add(BigDecimal.valueOf(Double.parseDouble(gxYyFwXx.getJzmj())));
            }
            if (gxYyFwXx.getQcckmj() != null) {
                ckmj = ckmj.add(BigDecimal.valueOf(gxYyFwXx.getQcckmj().doubleValue()));
            }
            if (gxYyFwXx.getZxcckmj() != null) {
                ckmj = ckmj.add(BigDecimal.valueOf(gxYyFwXx.getZxcckmj().doubleValue()));
            }
            if (gxYyFwXx.getGlmj() != null) {
                glmj = glmj.add(BigDecimal.valueOf(gxYyFwXx.getGlmj().doubleValue()));
            }
            sbCxsFyjbxxBean.setFwzh(gxYyFwXx.getFwzh());
            sbCxsFyjbxxBean.setDyh(gxYyFwXx.getFwdyh());
            sbCxsFyjbxxBean.setFh(gxYyFwXx.getFwfh());
            // Structure defaults to "1" and orientation to "02". Orientation is replaced only when
            // the "FWCX" hit has a non-blank sjdm, while structure takes any hit.
            sbCxsFyjbxxBean.setJzjglxDm("1");

            GxYyZdDz fwjglxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWJG", gxYyFwXx.getFwjg(), "");
            if (fwjglxGxYyZdDz != null) {
                sbCxsFyjbxxBean.setJzjglxDm(fwjglxGxYyZdDz.getSjdm());
            }

            sbCxsFyjbxxBean.setCxDm("02");
            GxYyZdDz fwcxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWCX", gxYyFwXx.getFwcxdm(), "");
            if (fwcxGxYyZdDz != null && StringUtils.isNotBlank(fwcxGxYyZdDz.getSjdm())) {
                sbCxsFyjbxxBean.setCxDm(fwcxGxYyZdDz.getSjdm());
            }


            // mj is left unset when jzmj is blank, so no area of "0" is sent.
            if (StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                sbCxsFyjbxxBean.setMj(mj.toString());
            }
            BeanHelper.nullToEmpty(sbCxsFyjbxxBean);
        }
        return sbCxsFyjbxxBean;
    }

    /**
     * Fills houseVo with estate name, house type, build year and area text. tdfwmj comes from
     * jzmj, ckmj is the sum of qcckmj and zxcckmj, and glmj and ccsmj are copied. Absent parts
     * count as zero: qcckmj 10.5 with no zxcckmj gives "10.5", and with nothing set the text is
     * "0". zmj is always empty.
     */
    private FcjyxxcjksHouseVoBean convertHouseVoBean(Sqxx zySqxx, GxYyFwXx gxYyFwXx, TaxationEntity taxationEntity, String tableDz) {
        FcjyxxcjksHouseVoBean houseVo = new FcjyxxcjksHouseVoBean();
        houseVo.setDlmc(gxYyFwXx.getXqmc());
        zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWCX", gxYyFwXx.getFwcxdm(), "");


        GxYyHtxx htxx = htxxService.queryHtxxBySqid(zySqxx.getSqid());
        if (htxx != null && htxx.getHtqdrq() == null) {
            htxx.setHtqdrq(new Date());
        }

        //房屋类型
        houseVo.setFwlx("90");
        // The house type code defaults to "90", as in the basic house bean.
        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWLX", gxYyFwXx.getFwlx(), null);
        if (fwlxGxYyZdDz != null) {
            houseVo.setFwlx(fwlxGxYyZdDz.getSjdm());
        }
        //房屋建成时间
        houseVo.setFwjcsj(gxYyFwXx.getJznf());


        // All four areas start at zero, so a missing value is sent as "0" rather than left out.
        BigDecimal mj = BigDecimal.valueOf(0);
        BigDecimal ckmj = BigDecimal.valueOf(0);
        BigDecimal glmj = BigDecimal.valueOf(0);
        BigDecimal ccsmj = BigDecimal.valueOf(0);


        if (StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
            mj = mj.add(BigDecimal.valueOf(Double.parseDouble(gxYyFwXx.getJzmj())));
        }
        if (gxYyFwXx.getQcckmj() != null) {
            ckmj = ckmj.add(BigDecimal.valueOf(gxYyFwXx.getQcckmj().doubleValue()));
        }
        if (gxYyFwXx.getZxcckmj() != null) {
            ckmj = ckmj.add(BigDecimal.valueOf(gxYyFwXx.getZxcckmj().doubleValue()));
        }
        if (gxYyFwXx.getGlmj() != null) {
            glmj = glmj.add(BigDecimal.valueOf(gxYyFwXx.getGlmj().doubleValue()));
        }

        if (gxYyFwXx.getCcsmj() != null) {
            ccsmj = BigDecimal.valueOf(gxYyFwXx.getCcsmj().doubleValue());
        }

        houseVo.setTdfwmj(mj.toString());
        houseVo.setCkmj(ckmj.toString());
        houseVo.setGlmj(glmj.toString());
        houseVo.setCcsmj(ccsmj.toString());
        houseVo.setZmj("");
        DecimalFormat df = new DecimalFormat("#.00");
        return houseVo;
    }

    /**
     * Fills the transaction bean: trade mode, transfer category, object and use codes, contract
     * date, number and amount, and co-ownership codes of the first buyer and first seller. htxx
     * must be non-null; convertFcjyxxcjBO guarantees both the object and its signing date.
     */
    private FcjyxxcjksSbCxsFcjycjxxBean convertFcjycjxxVO(Sqxx zySqxx, GxYyFwXx gxYyFwXx, Sqlx sqlx, TaxationEntity taxationEntity, List<Qlr> qlrList, GxYyHtxx htxx, String tableDz, String zlfclfbz) {
        FcjyxxcjksSbCxsFcjycjxxBean sbCxsFcjycjxxBean = new FcjyxxcjksSbCxsFcjycjxxBean();
        DecimalFormat df = new DecimalFormat("#.00");
        BigDecimal htje = BigDecimal.valueOf(0);
        BigDecimal jyjg = BigDecimal.valueOf(0);

        if (htxx.getHtje() != null) {
            htje = htje.add(BigDecimal.valueOf(htxx.getHtje().doubleValue()));
        }
        if (htxx.getJyjg() != null) {
            jyjg = jyjg.add(BigDecimal.valueOf(htxx.getJyjg().doubleValue()));
        }

        // The trade mode defaults to "01" and is replaced by the "JYFS" mapping of the contract's
        // jyfsdm.
        sbCxsFcjycjxxBean.setFcjyfsDm("01");
        GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JYFS", htxx.getJyfsdm(), "");
        if (jyfsGxYyZdDz != null) {
            sbCxsFcjycjxxBean.setFcjyfsDm(jyfsGxYyZdDz.getSjdm());
        }

        // Chosen in three steps: "21", then the house row's qsqszylbdm if set, then the "QSQSZYLB"
        // mapping of qdfs if one exists, so a dictionary hit wins over the stored code.
        sbCxsFcjycjxxBean.setQsqszylbDm("21");
        if (StringUtils.isNotBlank(gxYyFwXx.getQsqszylbdm())) {
            sbCxsFcjycjxxBean.setQsqszylbDm(gxYyFwXx.getQsqszylbdm());
        }
        GxYyZdDz qsqszylbGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QSQSZYLB", gxYyFwXx.getQdfs(), "");
        if (qsqszylbGxYyZdDz != null) {
            sbCxsFcjycjxxBean.setQsqszylbDm(qsqszylbGxYyZdDz.getSjdm());
        }
        String fwytmc = gxYyFwXx.getFwytmc();
        String zzytmcPzxKey = "autojfxx.zzytmc";
        String zzytmcPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(zzytmcPzxKey);
        LOGGER.info("配置{}:{}", zzytmcPzxKey, zzytmcPzxValue);
        // autojfxx.zzytmc lists residential use names. A match on fwytmc gives object "20207" and
        // use "201", otherwise "20205" and "207". zlfclfbz "1" changes the object to "20107" or
        // "20105".
        boolean zzlbdcdjf = applyTsService.yzSqlx(zzytmcPzxValue, fwytmc);
        if (Boolean.TRUE.equals(zzlbdcdjf)) {
            sbCxsFcjycjxxBean.setQsqszydxDm("20207");
            sbCxsFcjycjxxBean.setQsqszyytDm("201");
            if (StringUtils.equals(zlfclfbz, "1")) {
                sbCxsFcjycjxxBean.setQsqszydxDm("20107");
            }
        } else {
            sbCxsFcjycjxxBean.setQsqszydxDm("20205");
            sbCxsFcjycjxxBean.setQsqszyytDm("207");
            if (StringUtils.equals(zlfclfbz, "1")) {
                sbCxsFcjycjxxBean.setQsqszydxDm("20105");
            }
        }
        // The contract date is sent as yyyy-MM-dd text.
        sbCxsFcjycjxxBean.setHtqdsj(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyy-MM-dd"));

        sbCxsFcjycjxxBean.setHtbh(zySqxx.getMmhth());
        sbCxsFcjycjxxBean.setFwcqzsh(zySqxx.getFczh());
        sbCxsFcjycjxxBean.setBdcxmmc(gxYyFwXx.getBdcxmmc());
        if (StringUtils.isBlank(sbCxsFcjycjxxBean.getBdcxmmc())) {
            sbCxsFcjycjxxBean.setBdcxmmc(gxYyFwXx.getXqmc());
        }
        // "#.00" keeps two decimals and no forced integer digit: 250000 gives "250000.00" and 0.5
        // gives ".50". The application's jyjg is used only when htje is still blank.
        if (htxx.getHtje() != null && StringUtils.isNotBlank(String.valueOf(htxx.getHtje()))) {
            sbCxsFcjycjxxBean.setHtje(df.format(htxx.getHtje()));
        }
        if (StringUtils.isBlank(sbCxsFcjycjxxBean.getHtje())) {
            if (zySqxx.getJyjg() != null && StringUtils.isNotBlank(String.valueOf(zySqxx.getJyjg()))) {
                sbCxsFcjycjxxBean.setHtje(df.format(zySqxx.getJyjg()));
            }
        }
        sbCxsFcjycjxxBean.setFcjycjxxuuid("");
        sbCxsFcjycjxxBean.setQsdjrq1(zySqxx.getDjsj());

        // Co-ownership codes come from the first owner of each side. A "GYFS" mapping replaces the
        // raw value; without one the raw gyfs is sent.
        List<Qlr> qlrlxList = new ArrayList<>();
        List<Qlr> ywrlxList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qlrList)) {
            qlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            ywrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
        }
        if (CollectionUtils.isNotEmpty(qlrlxList)) {
            String csfgyfsDm = qlrlxList.get(0).getGyfs();
            GxYyZdDz qlrGyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", qlrlxList.get(0).getGyfs(), null);
            if (qlrGyfsGxYyZdDz != null) {
                csfgyfsDm = qlrGyfsGxYyZdDz.getSjdm();
            }
            sbCxsFcjycjxxBean.setCsfgyfsDm(csfgyfsDm);
        }
        if (CollectionUtils.isNotEmpty(ywrlxList)) {
            String zrfgyfsDm = ywrlxList.get(0).getGyfs();
            GxYyZdDz qlrGyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", ywrlxList.get(0).getGyfs(), null);
            if (qlrGyfsGxYyZdDz != null) {
                zrfgyfsDm = qlrGyfsGxYyZdDz.getSjdm();
            }
            sbCxsFcjycjxxBean.setZrfgyfsDm(zrfgyfsDm);
        }
        BeanHelper.nullToEmpty(sbCxsFcjycjxxBean);
        return sbCxsFcjycjxxBean;
    }

    // 权利人转换为纳税人信息列表，并校正主产权人标志
    private List<FcjyxxcjksCsfnsrxxGridlbBean> convertCsfnsrxxGridlbBean(Sqxx zySqxx, List<Qlr> qlrList, TaxationEntity taxationEntity, GxYyHtxx htxx, String tableDz) {
        // Builds the buyer grid from qlrlx "1" owners. It first makes sure exactly one buyer
        // carries the primary-owner flag, writing changes to the database through qlrService. It
        // then maps each owner to a bean with codes, shares and family members.
        List<FcjyxxcjksCsfnsrxxGridlbBean> csfnsrxxGridlb = Lists.newArrayList();
        // The reassigned list holds only buyers, but the Qlr objects are the caller's, so flag and
        // phone changes below are seen by anything else that holds them.
        qlrList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        boolean qlrZcqrbz = true;
        boolean ywrZcqrbz = true;
        int qlrNum = 0;
        int ywrNum = 0;
        int qlrInt = 1;
        int ywrInt = 1;

        // With two or more flagged buyers, every flag is reset to "0" in the database and the list
        // is emptied, so the loop below gives the flag to the first buyer instead. A single
        // flagged buyer is left as is.
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1",qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        LOGGER.info("{}:qlrZcqrbzList,主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            for (Qlr qlr : qlrZcqrbzList) {
                Qlr updateQlr = new Qlr();
                updateQlr.setQlrid(qlr.getQlrid());
                updateQlr.setZcqrbz("0");
                LOGGER.error("updateQlrShByPrimaryKey:{},qlr:{}",JSON.toJSONString(updateQlr),JSON.toJSONString(qlr));
                qlrService.updateQlrShByPrimaryKey(updateQlr);
            }
            qlrZcqrbzList = new ArrayList<>();
        }
        List<Qlr> ywrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("2",qlr.getQlrlx()) &&StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        LOGGER.info("{}:ywrZcqrbzList,主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
        if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() != 1) {
            LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
            for (Qlr qlr : ywrZcqrbzList) {
                Qlr updateQlr = new Qlr();
                updateQlr.setQlrid(qlr.getQlrid());
                updateQlr.setZcqrbz("0");
                LOGGER.error("updateQlrShByPrimaryKey:{},qlr:{}",JSON.toJSONString(updateQlr),JSON.toJSONString(qlr));
                qlrService.updateQlrShByPrimaryKey(updateQlr);
            }
            ywrZcqrbzList = new ArrayList<>();
        }
        // These counts feed the even split for joint ownership.
        for (Qlr qlr : qlrList) {
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                qlrNum++;
            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                ywrNum++;
            }
        }
        for (Qlr qlr : qlrList) {
            // A blank phone number is sent as "0", and the change is made on the Qlr object
            // itself.
            if (StringUtils.isBlank(qlr.getQlrlxdh())) {
                qlr.setQlrlxdh("0");
            }
            FcjyxxcjksCsfnsrxxGridlbBean csfnsrxxGridlbBean = new FcjyxxcjksCsfnsrxxGridlbBean();
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                csfnsrxxGridlbBean.setZrfcsfbz("1");
            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                csfnsrxxGridlbBean.setZrfcsfbz("0");

            }
            csfnsrxxGridlbBean.setSfzjhm(qlr.getQlrzjh());
            csfnsrxxGridlbBean.setNsrmc(qlr.getQlrmc());
            csfnsrxxGridlbBean.setDz(zySqxx.getZl());
            // Any flag other than "1", including null, is normalised to "0".
            if (!StringUtils.equals("1", qlr.getZcqrbz())) {
                qlr.setZcqrbz("0");
            }
            // Runs only when no single flagged buyer exists: each buyer is set to "0" and the
            // first one reached gets "1", saved by qlrid. For buyers P and Q both flagged, the
            // reset above clears both and then P becomes primary.
            if (StringUtils.equals(qlr.getQlrlx(), "1") && CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(qlrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    qlrZcqrbz = false;
                    Qlr updateQlr = new Qlr();
                    updateQlr.setQlrid(qlr.getQlrid());
                    updateQlr.setZcqrbz("1");
                    LOGGER.info("updateQlrShByPrimaryKey:{}",JSON.toJSONString(updateQlr));
                    qlrService.updateQlrShByPrimaryKey(updateQlr);
                }
            } else if (StringUtils.equals(qlr.getQlrlx(), "2") && CollectionUtils.isEmpty(ywrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(ywrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    ywrZcqrbz = false;
                    Qlr updateQlr = new Qlr();
                    updateQlr.setQlrid(qlr.getQlrid());
                    updateQlr.setZcqrbz("1");
                    LOGGER.info("updateQlrShByPrimaryKey:{}",JSON.toJSONString(updateQlr));
                    qlrService.updateQlrShByPrimaryKey(updateQlr);
                }
            }
            // The flag is translated through "ZCQRBZ"; without a mapping the raw "0" or "1" is
            // sent.
            GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZCQRBZ", qlr.getZcqrbz(), "");
            if (zcqrbzZdDz != null) {
                csfnsrxxGridlbBean.setZcqrbz(zcqrbzZdDz.getSjdm());
            } else {
                csfnsrxxGridlbBean.setZcqrbz(qlr.getZcqrbz());
            }
            // The ID type is translated through "ZJLX"; with no mapping sfzjzlDm is left unset.
            GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
            if (sflxGxYyZdDz != null) {
                csfnsrxxGridlbBean.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
            }
            csfnsrxxGridlbBean.setSfzjhm(qlr.getQlrzjh());
            // Nationality defaults to "156" when gjdm is blank. A non-blank gjdm with no "GJ"
            // mapping sends an empty code instead of the default.
            csfnsrxxGridlbBean.setGjDm("156");
            if (StringUtils.isNotBlank(qlr.getGjdm())) {
                GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GJ", qlr.getGjdm(), "");
                if (gjdmGxYyDz != null) {
                    csfnsrxxGridlbBean.setGjDm(gjdmGxYyDz.getSjdm());
                } else {
                    csfnsrxxGridlbBean.setGjDm("");
                }
            }
            csfnsrxxGridlbBean.setLxdh(qlr.getQlrlxdh());
            if (StringUtils.isNotBlank(qlr.getGyfs())) {
                // Sole ownership ("0", "4" or the matching text values) gets 100 in both share
                // fields.
                if (StringUtils.equals(qlr.getGyfs(), "0") || StringUtils.equals("单独所有", qlr.getGyfs()) || StringUtils.equals("4", qlr.getGyfs()) || StringUtils.equals("实名制", qlr.getGyfs())) {
                    csfnsrxxGridlbBean.setBdfe2("100");
                    csfnsrxxGridlbBean.setSzfe2("100");
                }
                // Joint ownership splits 100 evenly to two decimals, rounding half up, and gives
                // the remainder to the last owner. With 3 owners the first two get 33.33 and the
                // third 100 - 66.66 = 33.34, so the shares add up to exactly 100.
                if (StringUtils.equals(qlr.getGyfs(), "1") || StringUtils.equals(qlr.getGyfs(), "共同共有")) {
                    BigDecimal qlbl = BigDecimal.valueOf(0);
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlbl = BigDecimal.valueOf(100).divide(BigDecimal.valueOf(qlrNum), 2, RoundingMode.HALF_UP);
                        // qlrInt counts owners already handled, starting at 1, so only the last
                        // owner in list order takes the remainder branch.
                        if (qlrInt < qlrNum) {
                            csfnsrxxGridlbBean.setBdfe2(qlbl.toString());
                            csfnsrxxGridlbBean.setSzfe2(qlbl.toString());
                        } else {
                            BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(qlrNum).subtract(BigDecimal.valueOf(1)));
                            csfnsrxxGridlbBean.setBdfe2(BigDecimal.valueOf(100).subtract(ljfe).toString());
                            csfnsrxxGridlbBean.setSzfe2(BigDecimal.valueOf(100).subtract(ljfe).toString());
                        }
                        qlrInt++;
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        qlbl = BigDecimal.valueOf(100).divide(BigDecimal.valueOf(ywrNum), 2, RoundingMode.HALF_UP);
                        if (ywrInt < ywrNum) {
                            csfnsrxxGridlbBean.setBdfe2(qlbl.toString());
                            csfnsrxxGridlbBean.setSzfe2(qlbl.toString());
                        } else {
                            BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(ywrNum).subtract(BigDecimal.valueOf(1)));
                            csfnsrxxGridlbBean.setBdfe2(BigDecimal.valueOf(100).subtract(ljfe).toString());
                            csfnsrxxGridlbBean.setSzfe2(BigDecimal.valueOf(100).subtract(ljfe).toString());
                        }
                        ywrInt++;
                    }
                }
                // Share ownership sends the owner's own qlbl text unchanged in both fields.
                if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                    csfnsrxxGridlbBean.setBdfe2(qlr.getQlbl());
                    csfnsrxxGridlbBean.setSzfe2(qlr.getQlbl());
                }
            }
            // Any owner still without a share, including one with a blank or unknown gyfs, is sent
            // as 100.
            if (StringUtils.isBlank(csfnsrxxGridlbBean.getBdfe2())) {
                //null值处理
                csfnsrxxGridlbBean.setBdfe2("100");
                csfnsrxxGridlbBean.setSzfe2("100");
            }
            String scqdfwfs = "";
            String scqdfwsj = "";
            String scqdfwcb = "";
            if (taxationEntity != null) {
                scqdfwsj = taxationEntity.getScqdfwsj();
                scqdfwcb = taxationEntity.getScqdfwcb();
                GxYyZdDz jyfsGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JYFS", taxationEntity.getScqdfwjyfsdm(), "");
                if (jyfsGxYyDz != null) {
                    scqdfwfs = jyfsGxYyDz.getSjdm();
                }
            }
            // The housing-count and marriage tables are keyed per side, such as "SZSW:FWTC_1" for
            // buyers. A value with no mapping sends an empty code.
            if (StringUtils.isNotBlank(qlr.getFwtc())) {
                GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWTC" + "_" + qlr.getQlrlx(), qlr.getFwtc(), "");
                if (fwtcGxYyDz != null) {
                    csfnsrxxGridlbBean.setFwtcDm(fwtcGxYyDz.getSjdm());
                } else {
                    csfnsrxxGridlbBean.setFwtcDm("");
                }
            }
            if (StringUtils.isNotBlank(qlr.getHyzt())) {
                GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "HYZT" + "_" + qlr.getQlrlx(), qlr.getHyzt(), "");
                if (hyztGxYyDz != null) {
                    csfnsrxxGridlbBean.setHyztdm(hyztGxYyDz.getSjdm());
                } else {
                    csfnsrxxGridlbBean.setHyztdm("");
                }
            }
            List<FcjyxxcjksCsfnsrxxGridlbBean.WcnznBean> wcnzn = Lists.newArrayList();
            Map hashMapQlrJtgx = new HashMap<>(3);
            hashMapQlrJtgx.put("sqid", qlr.getSqid());
            hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
            hashMapQlrJtgx.put("sftm", "N");
            // Family members are read with sftm "N". A 配偶 or 妻 entry fills the spouse fields, and
            // each 未成年子女 entry adds one child. With several spouse entries the last one read wins.
            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                for (QlrJtcy jtcy : qlrJtcyList) {
                    //配偶
                    if (StringUtils.equals(jtcy.getJtgxmc(), "配偶")||StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                        // The spouse ID type falls back to "201" when "ZJLX" has no mapping,
                        // unlike the owner's own ID type, which is left unset.
                        GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", jtcy.getJtcyzjzl(), "");
                        if (pozjlxGxYyZdDz != null) {
                            csfnsrxxGridlbBean.setPozjlxdm(pozjlxGxYyZdDz.getSjdm());
                        } else {
                            //null值处理
                            csfnsrxxGridlbBean.setPozjlxdm("201");
                        }
                        csfnsrxxGridlbBean.setPozjhm(jtcy.getJtcyzjh());
                        csfnsrxxGridlbBean.setPoxm(jtcy.getJtcymc());
                    }
                    //未成年子女
                    if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                        FcjyxxcjksCsfnsrxxGridlbBean.WcnznBean wcnznBean = new FcjyxxcjksCsfnsrxxGridlbBean.WcnznBean();
                        wcnznBean.setZjhm(jtcy.getJtcyzjh());
                        wcnznBean.setXm(jtcy.getJtcymc());
                        wcnzn.add(wcnznBean);
                    }
                }
            }
            // The child list is always set, and is empty when there are no children.
            csfnsrxxGridlbBean.setWcnzn(wcnzn);
            //基本信息处理
            BeanHelper.nullToEmpty(csfnsrxxGridlbBean);
            csfnsrxxGridlb.add(csfnsrxxGridlbBean);
        }
        return csfnsrxxGridlb;
    }

    /**
     * 权利人转换为纳税人信息列表
     * @param zySqxx
     * @param qlrList 权利人
     * @param taxationEntity
     * @return
     */
    public List<FcjyxxcjksZrfnsrxxGridlbBean> convertZrfnsrxxGridlbBean(Sqxx zySqxx, List<Qlr> qlrList, TaxationEntity taxationEntity, GxYyHtxx htxx, String tableDz){
        // Builds the seller grid from qlrlx "2" owners with the same primary-flag and share rules
        // as the buyer grid. It adds seller-only fields: previous acquisition mode, date and cost,
        // a share override (swydfe), a "Y" or "N" mark from sfzxqs, a relation code and the
        // household address.
        List<FcjyxxcjksZrfnsrxxGridlbBean> zrfnsrxxGridlb = Lists.newArrayList();
        qlrList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
        boolean qlrZcqrbz = true;
        boolean ywrZcqrbz = true;
        int qlrNum = 0;
        int ywrNum = 0;
        int qlrInt = 1;
        int ywrInt = 1;
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        LOGGER.info("{}:qlrZcqrbzList,主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            // 数据修复
            for (Qlr qlr : qlrZcqrbzList) {
                Qlr updateQlr = new Qlr();
                updateQlr.setQlrid(qlr.getQlrid());
                updateQlr.setZcqrbz("0");
                LOGGER.error("updateQlrShByPrimaryKey:{},qlr:{}", JSON.toJSONString(updateQlr), JSON.toJSONString(qlr));
                qlrService.updateQlrShByPrimaryKey(updateQlr);
            }
            qlrZcqrbzList = new ArrayList<>();
        }
        // With two or more flagged sellers, all are reset to "0" in the database and the list is
        // emptied, so the first seller in list order is flagged below.
        List<Qlr> ywrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        LOGGER.info("{}:ywrZcqrbzList,主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
        if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() != 1) {
            LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
            // 数据修复
            for (Qlr qlr : ywrZcqrbzList) {
                Qlr updateQlr = new Qlr();
                updateQlr.setQlrid(qlr.getQlrid());
                updateQlr.setZcqrbz("0");
                LOGGER.error("updateQlrShByPrimaryKey:{},qlr:{}", JSON.toJSONString(updateQlr), JSON.toJSONString(qlr));
                qlrService.updateQlrShByPrimaryKey(updateQlr);
            }
            ywrZcqrbzList = new ArrayList<>();
        }
        for(Qlr qlr : qlrList){
            if (StringUtils.equals("1", qlr.getQlrlx())) {
                qlrNum++;
            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                ywrNum++;
            }
        }
        for (Qlr qlr : qlrList) {
            if (StringUtils.isBlank(qlr.getQlrlxdh())) {
                qlr.setQlrlxdh("0");
            }
            FcjyxxcjksZrfnsrxxGridlbBean zrfnsrxxGridlbBean = new FcjyxxcjksZrfnsrxxGridlbBean();
            if (StringUtils.equals(qlr.getQlrlx(),"1")) {
                zrfnsrxxGridlbBean.setZrfcsfbz("1");
            } else if (StringUtils.equals(qlr.getQlrlx(),"2")) {
                zrfnsrxxGridlbBean.setZrfcsfbz("0");
            }
            zrfnsrxxGridlbBean.setSfzjhm(qlr.getQlrzjh());
            zrfnsrxxGridlbBean.setNsrmc(qlr.getQlrmc());
            zrfnsrxxGridlbBean.setDz(zySqxx.getZl());

            //写入默认的主产权人标志，产权人标志取不到数据的情况下，取第一个
            if (!StringUtils.equals("1", qlr.getZcqrbz())) {
                qlr.setZcqrbz("0");
            }
            // As in the buyer grid, the first owner reached takes "1", saved to the database, only
            // when no single flagged owner exists.
            if (StringUtils.equals(qlr.getQlrlx(), "1") && CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(qlrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    qlrZcqrbz = false;

                    // 修复数据
                    Qlr updateQlr = new Qlr();
                    updateQlr.setQlrid(qlr.getQlrid());
                    updateQlr.setZcqrbz("1");
                    LOGGER.info("updateQlrShByPrimaryKey:{}", JSON.toJSONString(updateQlr));
                    qlrService.updateQlrShByPrimaryKey(updateQlr);
                }
            } else if (StringUtils.equals(qlr.getQlrlx(), "2") && CollectionUtils.isEmpty(ywrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(ywrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    ywrZcqrbz = false;

                    // 修复数据
                    Qlr updateQlr = new Qlr();
                    updateQlr.setQlrid(qlr.getQlrid());
                    updateQlr.setZcqrbz("1");
                    LOGGER.info("updateQlrShByPrimaryKey:{}", JSON.toJSONString(updateQlr));
                    qlrService.updateQlrShByPrimaryKey(updateQlr);
                }
            }

            GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"ZCQRBZ", qlr.getZcqrbz(),"");
            if (zcqrbzZdDz != null) {
                zrfnsrxxGridlbBean.setZcqrbz(zcqrbzZdDz.getSjdm());
            } else {
                zrfnsrxxGridlbBean.setZcqrbz(qlr.getZcqrbz());
            }
            GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"ZJLX", qlr.getQlrsfzjzl(),"");
            if(sflxGxYyZdDz != null){
                zrfnsrxxGridlbBean.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
            }

            zrfnsrxxGridlbBean.setSfzjhm(qlr.getQlrzjh());
            zrfnsrxxGridlbBean.setGjDm("156");
            if (StringUtils.isNotBlank(qlr.getGjdm())) {
                GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GJ", qlr.getGjdm(),"");
                if (gjdmGxYyDz != null) {
                    zrfnsrxxGridlbBean.setGjDm(gjdmGxYyDz.getSjdm());
                } else {
                    zrfnsrxxGridlbBean.setGjDm("");
                }
            }
            zrfnsrxxGridlbBean.setLxdh(qlr.getQlrlxdh());//后期需要处理，手机号码的区分
            if (StringUtils.isNotBlank(qlr.getGyfs())) {
                if(StringUtils.equals(qlr.getGyfs(),"0") || StringUtils.equals("单独所有",qlr.getGyfs()) || StringUtils.equals("4",qlr.getGyfs()) || StringUtils.equals("实名制",qlr.getGyfs())) {
                    zrfnsrxxGridlbBean.setBdfe2("100");
                    zrfnsrxxGridlbBean.setSzfe2("100");
                }
                if (StringUtils.equals(qlr.getGyfs(),"1") || StringUtils.equals(qlr.getGyfs(),"共同共有")) {
                    BigDecimal qlbl = BigDecimal.valueOf(0);
                    // 权利人
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        // divide(…, 2, 4) uses rounding mode 4, which is HALF_UP, so 100.0 split
                        // among 3 sellers gives 33.33, 33.33 and 33.34.
                        qlbl = BigDecimal.valueOf(100.0).divide(BigDecimal.valueOf(qlrNum), 2, 4);
                        if (qlrInt < qlrNum) {
                            zrfnsrxxGridlbBean.setBdfe2(qlbl.toString());
                            zrfnsrxxGridlbBean.setSzfe2(qlbl.toString());
                        } else {
                            // The last seller takes 100.0 minus the others' sum. With 2 sellers
                            // that is 50.00 and 100.0 - 50.00 = 50.00.
                            BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(qlrNum).subtract(BigDecimal.valueOf(1)));
                            zrfnsrxxGridlbBean.setBdfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());
                            zrfnsrxxGridlbBean.setSzfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());
                        }
                        qlrInt = qlrInt + 1;
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        qlbl = BigDecimal.valueOf(100.0).divide(BigDecimal.valueOf(ywrNum), 2, 4);
                        if (ywrInt < ywrNum) {
                            zrfnsrxxGridlbBean.setBdfe2(qlbl.toString());
                            zrfnsrxxGridlbBean.setSzfe2(qlbl.toString());
                        } else {
                            BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(ywrNum).subtract(BigDecimal.valueOf(1)));
                            zrfnsrxxGridlbBean.setBdfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());
                            zrfnsrxxGridlbBean.setSzfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());
                        }
                        ywrInt = ywrInt + 1;
                    }
                    // A non-blank swydfe replaces the computed split, but only for joint owners;
                    // sole and share owners ignore it.
                    if (StringUtils.isNotBlank(qlr.getSwydfe())) {
                        zrfnsrxxGridlbBean.setBdfe2(qlr.getSwydfe());
                        zrfnsrxxGridlbBean.setSzfe2(qlr.getSwydfe());
                    }
                }
                if (StringUtils.equals(qlr.getGyfs(),"2") || StringUtils.equals(qlr.getGyfs(),"按份共有")) {
                    zrfnsrxxGridlbBean.setBdfe2(qlr.getQlbl());
                    zrfnsrxxGridlbBean.setSzfe2(qlr.getQlbl());
                }
            }
            if (StringUtils.isBlank(zrfnsrxxGridlbBean.getBdfe2())) {
                zrfnsrxxGridlbBean.setBdfe2("100");
                zrfnsrxxGridlbBean.setSzfe2("100");
            }

            // Previous-acquisition data comes from the one tax row shared by all sellers: the mode
            // goes through "JYFS", the date is sent as stored, and the cost defaults to "0" when
            // blank.
            String scqdfwfs = "";
            String scqdfwsj = "";
            String scqdfwcb = "";
            if (taxationEntity != null) {
                scqdfwsj = taxationEntity.getScqdfwsj();
                scqdfwcb = taxationEntity.getScqdfwcb();
                GxYyZdDz jyfsGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"JYFS", taxationEntity.getScqdfwjyfsdm(),"");
                if(jyfsGxYyDz != null){
                    scqdfwfs = jyfsGxYyDz.getSjdm();
                }
            }
            zrfnsrxxGridlbBean.setScqdFwfs(scqdfwfs);
            zrfnsrxxGridlbBean.setScqdFwsj(scqdfwsj);
            if (StringUtils.isBlank(scqdfwcb)) {
                scqdfwcb = "0";
            }
            zrfnsrxxGridlbBean.setScqdFwcb(scqdfwcb);
            if(StringUtils.isNotBlank(qlr.getFwtc())){
                GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWTC" + "_" + qlr.getQlrlx(), qlr.getFwtc(),"");
                if(fwtcGxYyDz != null){
                    zrfnsrxxGridlbBean.setFwtcDm(fwtcGxYyDz.getSjdm());
                }else {
                    zrfnsrxxGridlbBean.setFwtcDm("");
                }
            }
            // Only sfzxqs "1" gives "Y"; anything else, including null, sends "N".
            zrfnsrxxGridlbBean.setGmfzxqsbz("N");
            if(StringUtils.equals("1",qlr.getSfzxqs())){
                zrfnsrxxGridlbBean.setGmfzxqsbz("Y");
            }
            //购房无房家庭承诺
            zrfnsrxxGridlbBean.setZrfycsfgxDm("9");
            // The household address is filled with the property address (zl).
            zrfnsrxxGridlbBean.setHjdz(zySqxx.getZl());
            // The relation code defaults to "9" and is replaced by the "GMFZXQSBZ" mapping of the
            // owner's gmfzxqsbz when one exists.
            if (StringUtils.isNotBlank(qlr.getGmfzxqsbz())) {
                GxYyZdDz mfzxqsbzGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"GMFZXQSBZ", qlr.getGmfzxqsbz(),"");
                if(mfzxqsbzGxYyDz != null){
                    zrfnsrxxGridlbBean.setZrfycsfgxDm(mfzxqsbzGxYyDz.getSjdm());
                }
            }

            // 婚姻状态
            if (StringUtils.isNotBlank(qlr.getHyzt())) {
                // The marriage code uses the side-keyed table, such as "SZSW:HYZT_2" for sellers.
                GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "HYZT" + "_" + qlr.getQlrlx(), qlr.getHyzt(),"");
                if(hyztGxYyDz != null){
                    zrfnsrxxGridlbBean.setHyztdm(hyztGxYyDz.getSjdm());
                }else {
                    zrfnsrxxGridlbBean.setHyztdm("");
                }
            }
            // 未成年子女
            List<FcjyxxcjksZrfnsrxxGridlbBean.WcnznBeanX> wcnzn = Lists.newArrayList();
            // 家庭成员
            Map hashMapQlrJtgx = new HashMap<>(3);
            hashMapQlrJtgx.put("sqid", qlr.getSqid());
            hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
            hashMapQlrJtgx.put("sftm", "N");
            // The family lookup and spouse and child rules match the buyer grid, with "201" again
            // as the spouse ID-type fallback.
            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                for (QlrJtcy jtcy : qlrJtcyList) {
                    if (StringUtils.equals(jtcy.getJtgxmc(), "配偶") || StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                        GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", jtcy.getJtcyzjzl(),"");
                        if (pozjlxGxYyZdDz != null) {
                            zrfnsrxxGridlbBean.setPozjlxdm(pozjlxGxYyZdDz.getSjdm());
                        } else {
                            zrfnsrxxGridlbBean.setPozjlxdm("201");
                        }
                        zrfnsrxxGridlbBean.setPozjhm(jtcy.getJtcyzjh());
                        zrfnsrxxGridlbBean.setPoxm(jtcy.getJtcymc());
                    }
                    if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                        FcjyxxcjksZrfnsrxxGridlbBean.WcnznBeanX wcnznBeanX = new FcjyxxcjksZrfnsrxxGridlbBean.WcnznBeanX();
                        wcnznBeanX.setZjhm(jtcy.getJtcyzjh());
                        wcnznBeanX.setXm(jtcy.getJtcymc());
                        wcnzn.add(wcnznBeanX);
                    }
                }
            }
            zrfnsrxxGridlbBean.setWcnzn(wcnzn);
            BeanHelper.nullToEmpty(zrfnsrxxGridlbBean);
            zrfnsrxxGridlb.add(zrfnsrxxGridlbBean);
        }
        return zrfnsrxxGridlb;
    }

    /**
     * 2.1.2 保存房产交易文件信息
     */
    public String saveCjwjxx(String slbh,String xzqydm,String fwuuid,Sqxx zySqxx){
        // Returns a JSON string built from RwjsHouse. fhm is "0" only when there is nothing to
        // send or the service replies suc=1.
        String result = "";
        // Sends all attachment rows of the application in one XML request with serviceMethod
        // saveCjwjxx. The interface is found by xzqydm and key swxt.yxzlxxjs.url; without an
        // address the reply has fhm "" and a not-configured message.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "swxt.yxzlxxjs.url");
        ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            rwjsEntity.setFhm("");
            rwjsEntity.setFhxx("税务信息采集完成。swxt.yxzlxxjs.url文件信息接口未配置");
            result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            return result;
        }
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));

        //构建入参
        RequestFcjyxxcjWjxxBO requestFcjyxxcjWjxxBO = new RequestFcjyxxcjWjxxBO();
        FcjyxxcjWjxxHead fcjyxxcjWjxxHead = new FcjyxxcjWjxxHead();
        fcjyxxcjWjxxHead.setServiceMethod("saveCjwjxx");
        fcjyxxcjWjxxHead.setSwjgdm(swjgdm);
        fcjyxxcjWjxxHead.setSwrydm(swrydm);
        requestFcjyxxcjWjxxBO.setHead(fcjyxxcjWjxxHead);
        requestFcjyxxcjWjxxBO.setHtbh(zySqxx.getMmhth());
        requestFcjyxxcjWjxxBO.setFwuuid(fwuuid);

        //GRIDDATA
        FcjyxxcjWjxxData griddata = new FcjyxxcjWjxxData();
        List<FcjyxxcjWjxxDataGrid> wjxxGrid = Lists.newArrayList();
        FcjyxxcjWjxxDataGrid fcjyxxcjWjxxDataGrid = new FcjyxxcjWjxxDataGrid();
        // convertFcjyxxcjWjxxBO applies the jssw.fcjy.select.fjlx filter, may create PDF copies
        // and Redis download keys, and returns one row per file.
        List<FcjyxxcjWjxxBO> row = convertFcjyxxcjWjxxBO(slbh, "SZSW:", zySqxx);
        //判空 无需推送附件将不推送，直接返回成功
        if (CollectionUtils.isEmpty(row)) {
            rwjsEntity.setFhm("0");
            rwjsEntity.setFhxx("税务信息采集完成。");
            result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            return result;
        }
        fcjyxxcjWjxxDataGrid.setRow(row);
        wjxxGrid.add(fcjyxxcjWjxxDataGrid);
        griddata.setWjxxGrid(wjxxGrid);
        requestFcjyxxcjWjxxBO.setGriddata(griddata);
        // The request is serialised by XmlUtils.toXml and posted as the single form field
        // "content".
        String xml = XmlUtils.toXml(requestFcjyxxcjWjxxBO);
        String queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();

        LOGGER.info("saveCjwjxx,2.1.2 保存房产交易文件信息,入参：{}", xml);
        // The fixed reply has suc 1, so this path reports success.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "<?xml version=\"1.0\" encoding=\"GBK\" ?>\n" +
                    "<body>\n" +
                    "    <suc>1</suc>\n" +
                    "    <msg>保存成功</msg>\n" +
                    "    <formdata></formdata>\n" +
                    "    <griddata></griddata>\n" +
                    "</body>\n";
        } else {
            // postFormUrlEncodedok returns null on a non-200 status or any exception, which lands
            // in the blank-reply branch below. An empty file path means no copy of the body is
            // written.
            result = postFormUrlEncodedok(queryUrl, "content=" + xml, "");
            LOGGER.info("saveCjwjxx,2.1.2 保存房产交易文件信息,result：{}", result);
        }

        if (StringUtils.isNotBlank(result)) {
            // The three known XML declaration forms are removed before parsing, so a reply
            // starting with the GBK declaration becomes just its <body> element. Any other
            // spelling of the declaration is left in place.
            result = result.replace("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"GBK\" ?>", "");
            ResponseFcjyxxcjBO responseFcjyxxcjBO = null;
            // A parse error is only logged; responseFcjyxxcjBO stays null and the raw reply goes
            // into fhxx.
            try {
                responseFcjyxxcjBO = XmlUtils.parseFromXml(ResponseFcjyxxcjBO.class, result);
            } catch (Exception e) {
                LOGGER.error("saveCjwjxx,XMLUtils.parseFromXml:{}", result);
            }
            if (responseFcjyxxcjBO != null && StringUtils.equals(responseFcjyxxcjBO.getSuc(), "1")) {
                rwjsEntity.setFhm("0");
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传完成");
            } else if(responseFcjyxxcjBO!=null){
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传失败"+responseFcjyxxcjBO.getMsg());
            }else{
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传失败"+result);
            }

        } else{
            rwjsEntity.setFhxx("税务信息采集完成。文件信息上传失败");
        }
        result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
        return result;
    }

    /**
     * 上传影像文件资料
     */
    public String sendYxwjzlBySlbh(String slbh,String xzqydm,String fwuuid,Sqxx zySqxx){
        // Runs the upload after a successful collection. It finds the upload interface, reads the
        // attachment-type filter and the channel codes, and sends each selected file in its own
        // request through sendYxwjzlByFjxm.
        String result = "SZSW:";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "swxt.yxzlxxjs.url");
        ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            rwjsEntity.setFhm("");
            rwjsEntity.setFhxx("税务信息采集完成。swxt.yxzlxxjs.url文件信息接口未配置");
            result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            return result;
        }
        // The jssw.fcjy.select.fjlx value is split on commas, so "12,15" gives ["12", "15"].
        // Spaces are not trimmed, so " 15" does not match "15".
        List<String> fjlxList = new ArrayList<>();
        String pzxKey = "jssw.fcjy.select.fjlx";
        String fjlxdmYz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("sendYxwjzlBySlbh,{},{}:{}", new Object[]{slbh, pzxKey, fjlxdmYz});
        if (StringUtils.isNotBlank(fjlxdmYz)) {
            fjlxList = Arrays.asList(fjlxdmYz.split(","));
        }
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        // fwuuid is put on zySqxx because sendFcjyxxcjWjxxByFjxx reads it from there for every
        // request.
        zySqxx.setFwuuid(fwuuid);
        result = sendYxwjzlByFjxm(slbh, swjgdm, swrydm, jkglModel, zySqxx,fjlxList);
        return result;

    }

    /**
     * POSTs params as a form body with 30-second connect and read timeouts and reads the reply as
     * GBK text. It returns "" on any IOException, whose stack trace goes to standard error.
     */
    public String getMsg(String urlStr, String params,String  filePath) {
        String result="";


        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("content-type", "application/x-www-form-urlencoded;charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                // A non-blank filePath gets a copy of the body before the bytes are sent, so the
                // copy exists even when sending fails.
                if(StringUtils.isNotBlank(filePath)) {
                    saveAsFileWriter(params, filePath);
                }
                os.write(params.getBytes());
                os.flush();
            }
            try (InputStream is = conn.getInputStream();
                 InputStreamReader reader = new InputStreamReader(is, Charset.forName("GBK"))) {
                char[] buffer = new char[1024];
                StringBuilder stringBuilder = new StringBuilder();
                int length;
                while ((length = reader.read(buffer)) != -1) {
                    // The reply is decoded as one GBK stream, even though the request header
                    // declares utf-8.
                    stringBuilder.append(buffer, 0, length);
                }
                result = stringBuilder.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * POSTs params as a UTF-8 form body without setting timeouts. It returns the reply with line
     * breaks removed, so "<a>\n<b>" comes back as "<a><b>". It returns null for any status other
     * than 200 and for any exception.
     */
    public static String postFormUrlEncoded(String urlStr, String params,String  filePath) {
        HttpURLConnection conn = null;
        PrintWriter out = null;

        try {
            // The URL is trimmed first, so stray spaces from configuration do not make new
            // URL(...) fail.
            URL url = new URL(urlStr.trim());
            //建立连接
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=utf-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            // Here the optional copy of the body is written before the body is printed;
            // postFormUrlEncodedok writes it after.
            out = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8));
            if(StringUtils.isNotBlank(filePath)) {
                saveAsFileWriter(params, filePath);
            }
            out.print(params);
            out.flush();
            // 获取响应状态码
            int statusCode = conn.getResponseCode();
            // A non-200 status such as 500 returns null without reading the error body.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader;
            StringBuffer buffer = new StringBuffer();
            String temp;
            // 读取响应
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            while ((temp = reader.readLine()) != null) {
                buffer.append(temp);
            }
            reader.close();
            return buffer.toString();
        } catch (Exception ex) {
            // Every exception, such as a bad URL or a refused connection, is swallowed and returns
            // null without logging.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Same as postFormUrlEncoded but with 30-second connect and read timeouts.
     * sendFcjyxxcjWjxxByFjxx passes a .txt path to keep a copy of each request body; saveCjwjxx
     * passes an empty path.
     */
    public static String postFormUrlEncodedok(String urlStr, String params,String  filePath) {
        HttpURLConnection conn = null;
        PrintWriter out = null;

        try {
            URL url = new URL(urlStr.trim());
            //建立连接
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=utf-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.connect();

            out = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8));
            // The body sits in the PrintWriter buffer until flush below, so writing the copy in
            // between does not delay the send.
            out.print(params);
            if(StringUtils.isNotBlank(filePath)) {
                saveAsFileWriter(params, filePath);
            }
            out.flush();
            // 获取响应状态码
            int statusCode = conn.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader;
            StringBuffer buffer = new StringBuffer();
            String temp;
            // 读取响应
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            while ((temp = reader.readLine()) != null) {
                buffer.append(temp);
            }
            reader.close();
            return buffer.toString();
        } catch (Exception ex) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Uploads the application's files, one request each, under a shared rwid, counting attempts
     * and successes. The run reports success (fhm "0") only when every attempted file succeeded;
     * with no files, 0 equals 0 and it reports success too.
     */
    private String sendYxwjzlByFjxm(String slbh, String swjgdm, String swrydm, JkglModel jkglModel, Sqxx sqxx, List<String> fjlxList) {
        ResponseClfRwjsEntity.RwjsHouse rwjsHouse = new ResponseClfRwjsEntity.RwjsHouse();
        List<String> fjids = new ArrayList<String>();
        // One rwid per run groups the upload-log rows that sendFcjyxxcjWjxxByFjxx writes for each
        // file.
        String rwid = PublicUtil.hex32();

        int fjcg = 0;
        int fjscs = 0;
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            LOGGER.info("sendYxwjzlByFjxm,上传附件:{}", fjxmList.size());
            for (Fjxm fjxm : fjxmList) {
                //如果执行中的附件类型列表为空或者执行中的附件类型列表包含当前的附件类型才执行上传
                boolean flag = CollectionUtils.isEmpty(fjlxList) || (CollectionUtils.isNotEmpty(fjlxList)) && fjlxList.contains(fjxm.getDm());

                // With an empty filter every attachment group is sent; otherwise only groups whose
                // dm is in the list.
                if (flag == true) {
                    List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                    if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                        for (Fjxx fjxx : fjxxList) {
                            fjscs++;
                            // Each per-file reply is RwjsHouse JSON. Only fhm "0" counts as
                            // success; anything else, including an unparseable reply, adds the
                            // fjid to the failure list.
                            String result = sendFcjyxxcjWjxxByFjxx(slbh, swjgdm, swrydm, sqxx, fjxx, jkglModel, rwid);
                            ResponseClfRwjsEntity.RwjsHouse rwjsEntity = PublicUtil.getBeanByJsonObj(result, ResponseClfRwjsEntity.RwjsHouse.class);
                            if (rwjsEntity != null && StringUtils.equals(rwjsEntity.getFhm(), "0")) {
                                fjcg++;
                            } else {
                                fjids.add(fjxx.getFjid());
                            }
                        }
                    }
                }

            }
            LOGGER.info("sendYxwjzlByFjxm,上传成功附件:{}，失败:{}", fjcg, JSON.toJSONString(fjids));
        }
        // For example, 5 files sent and 4 accepted means the counts differ, fhm stays unset and
        // the partial message is returned.
        if (fjcg == fjscs) {
            rwjsHouse.setFhm("0");
            rwjsHouse.setFhxx("税务信息采集完成。文件信息全部上传已经完成");
        } else {
            LOGGER.error("sendYxwjzlByFjxm,上传成功附件:{}，失败:{}", fjcg, JSON.toJSONString(fjids));
            rwjsHouse.setFhxx("税务信息采集完成。文件信息部分上传已经完成");
        }
        String result = PublicUtil.getBeanByJsonObj(rwjsHouse, String.class);
        return result;
    }

    /**
     * Sends one attachment as a saveCjwjxx XML request and keeps a .txt copy of the request body
     * on disk. It writes an upload-log row with status "2" on success or "3" on failure, so the
     * initial "0" is always replaced. It returns RwjsHouse JSON with fhm "0" only when the service
     * replies suc 1.
     */
    private String sendFcjyxxcjWjxxByFjxx(String slbh, String swjgdm, String swrydm, Sqxx zySqxx, Fjxx fjxx, JkglModel jkglModel, String rwid) {
        ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
        String result = "";
        // 上传状态
        String sczt = "0";
        String scfhxx = "";
        String scwjmc = "";
        RequestFcjyxxcjWjxxBO requestFcjyxxcjWjxxBO = new RequestFcjyxxcjWjxxBO();
        FcjyxxcjWjxxHead fcjyxxcjWjxxHead = new FcjyxxcjWjxxHead();
        fcjyxxcjWjxxHead.setServiceMethod("saveCjwjxx");
        fcjyxxcjWjxxHead.setSwjgdm(swjgdm);
        fcjyxxcjWjxxHead.setSwrydm(swrydm);
        requestFcjyxxcjWjxxBO.setHead(fcjyxxcjWjxxHead);
        requestFcjyxxcjWjxxBO.setHtbh(zySqxx.getMmhth());//合同编号
        requestFcjyxxcjWjxxBO.setFwuuid(zySqxx.getFwuuid());//房屋uuid
        FcjyxxcjWjxxData griddata = new FcjyxxcjWjxxData();
        List<FcjyxxcjWjxxDataGrid> wjxxGrid = Lists.newArrayList();
        FcjyxxcjWjxxDataGrid fcjyxxcjWjxxDataGrid = new FcjyxxcjWjxxDataGrid();
        List<FcjyxxcjWjxxBO> row = new ArrayList<FcjyxxcjWjxxBO>();
        // The "SZSW:YXWJLX" mapping is looked up once here and shared by convertGxYyFjxx and the
        // folder choice below.
        GxYyZdDz fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("SZSW:YXWJLX", fjxx.getFjlx(), "");
        FcjyxxcjWjxxBO wjxxBO = convertGxYyFjxx(slbh, zySqxx, fjxx, fjlxGxYyZdDz);
        row.add(wjxxBO);
        if (CollectionUtils.isEmpty(row)) {
            rwjsEntity.setFhm("0");
            rwjsEntity.setFhxx("税务信息采集完成。");
            result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            return result;
        }
        fcjyxxcjWjxxDataGrid.setRow(row);
        wjxxGrid.add(fcjyxxcjWjxxDataGrid);
        griddata.setWjxxGrid(wjxxGrid);
        requestFcjyxxcjWjxxBO.setGriddata(griddata);
        String xml = XmlUtils.toXml(requestFcjyxxcjWjxxBO);
        String queryUrl;

        String zjlybz = wjxxBO.getZjlybz();
        String wjBm = wjxxBO.getWjBm();
        // The copy folder is named by the mapping's sjmc when its sjdm is set, and otherwise by
        // wjBm from the bean.
        if (fjlxGxYyZdDz != null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
            wjBm = fjlxGxYyZdDz.getSjmc();
        }
        // The copy goes to <upload root>/fileCenter/SWXT/<slbh>/<side folder>/<name> with date
        // folders added by FilePathUtil, and the file is named <fjid>.txt. getFjpath creates the
        // folder.
        String filepath = getFilePath(slbh, wjxxBO.getZjlybz(), wjBm);
        String filePath = getFjpath(filepath);
        filePath = filePath + File.separator + fjxx.getFjid() + ".txt";
        queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "<?xml version=\"1.0\" encoding=\"GBK\" ?>\n" +
                    "<body>\n" +
                    "    <suc>1</suc>\n" +
                    "    <msg>保存成功</msg>\n" +
                    "    <formdata></formdata>\n" +
                    "    <griddata></griddata>\n" +
                    "</body>\n";
        } else {
            String csfsKey = "jssw.tscs";
            String csfs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(csfsKey);
            LOGGER.info("{}:{}", csfsKey, csfs);
            // The request goes through postFormUrlEncodedok, which writes the body copy to
            // filePath; jssw.tscs is read only for the log line.
            result = postFormUrlEncodedok(queryUrl, "content=" + xml, filePath);
            LOGGER.info("saveCjwjxx,2.1.2 保存房产交易文件信息,result：{}", result);
        }
        // Declaration stripping and parsing follow saveCjwjxx. A parse error leaves the bean null,
        // and the raw reply becomes scfhxx.
        if (StringUtils.isNotBlank(result)) {
            result = result.replace("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"GBK\" ?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"GBK\" ?>", "");
            ResponseFcjyxxcjBO responseFcjyxxcjBO = null;
            try {
                responseFcjyxxcjBO = XmlUtils.parseFromXml(ResponseFcjyxxcjBO.class, result);
            } catch (Exception e) {
                LOGGER.error("sendFcjyxxcjWjxxByFjxx,XMLUtils.parseFromXml:{}",result);
            }
            if (responseFcjyxxcjBO != null && StringUtils.equals(responseFcjyxxcjBO.getSuc(), "1")) {
                sczt = "2";
                rwjsEntity.setFhm("0");
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传完成");
            } else if (responseFcjyxxcjBO != null) {
                sczt = "3";
                scfhxx = responseFcjyxxcjBO.getMsg();
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传失败," + responseFcjyxxcjBO.getMsg());
                LOGGER.error("{}:fhxx:{}",fjxx.getFjid(),rwjsEntity.getFhxx());
            } else {
                sczt = "3";
                scfhxx = result;
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传失败," + result);
                LOGGER.error("{}:fhxx:{}",fjxx.getFjid(),rwjsEntity.getFhxx());
            }
        } else {
            // A blank reply, such as null from a failed POST, is a failure: sczt is "3" and fhm
            // stays unset, so sendYxwjzlByFjxm counts it as failed whatever fhxx says.
            sczt = "3";
            scfhxx = result;
            LOGGER.error("{}:fhxx:{}",fjxx.getFjid(),result);
            rwjsEntity.setFhxx("税务信息采集完成。文件信息上传已经完成");
        }
        //保存文件的记录
        scwjmc = wjxxBO.getWjMc();
        // Every call writes one log row whatever the outcome. sclx "4" marks this kind of upload,
        // and scwjmc is the name sent to the tax service.
        GxYyFjxxScjlDO gxYyFjxxScjlDO = new GxYyFjxxScjlDO();
        gxYyFjxxScjlDO.setId(PublicUtil.hex32());
        // A blank rwid falls back to this row's own id, so a call outside a run still gets a group
        // id.
        if (StringUtils.isBlank(rwid)) {
            rwid = gxYyFjxxScjlDO.getId();
        }
        gxYyFjxxScjlDO.setRwid(rwid);
        gxYyFjxxScjlDO.setFjid(fjxx.getFjid());
        gxYyFjxxScjlDO.setSclx("4");
        gxYyFjxxScjlDO.setSczt(sczt);
        gxYyFjxxScjlDO.setScfhxx(scfhxx);
        gxYyFjxxScjlDO.setScwjmc(scwjmc);
        gxYyFjxxScjlDO.setCjsj(new Date());
        // The row is saved before the reply is built, so an exception here also stops the whole
        // loop in sendYxwjzlByFjxm.
        fjxxscjlV3Dao.saveGxYyFjxxScjl(gxYyFjxxScjlDO);

        result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
        return result;
    }

    /**
     * 获取文件路径
     *
     * @param zjlybz 转让方信息文件-0，承受方信息文件-1，房屋信息文件-2
     */
    private static String getFilePath(String slbh, String zjlybz, String wjBm) {
        // Maps zjlybz to a folder name: "0", "1" and "2" become the three fixed folder names, and
        // any other value is used as it stands in the path.
        if (StringUtils.equals("0", zjlybz)) {
            zjlybz = "转让方信息文件";
        }
        if (StringUtils.equals("1", zjlybz)) {
            zjlybz = "承受方信息文件";
        }
        if (StringUtils.equals("2", zjlybz)) {
            zjlybz = "房屋信息文件";
        }
        String yyyyMMdd = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        // The path is relative to fileCenter; FilePathUtil.addDateDirectoriesToFilePath adds the
        // date folders with "fileCenter" as its anchor.
        String filePath = "fileCenter" + File.separator + "SWXT" + File.separator + slbh + File.separator + zjlybz + File.separator + File.separator + wjBm;
        return FilePathUtil.addDateDirectoriesToFilePath(filePath, "fileCenter");
    }

    /**
     * 获取附件存放目录，目录不存在时创建
     */
    private static String getFjpath(String filePath) {
        // Resolves the absolute folder for a relative path: upload.path when set, else
        // <catalina.home>/egov-home/bdc/data. When whole.test.data is "true" it uses
        // egov-home/bdc/data beside the classes folder instead. A missing folder is created.
        String fjPath;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            fjPath = uploadPath + File.separator + filePath;
        } else {
            fjPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator
                    + "data" + File.separator + filePath;
        }
        // The class-path root has "classes/" removed, so "/app/WEB-INF/classes/" becomes
        // "/app/WEB-INF/" and the data folder sits below that.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            fjPath = LogAspect.class.getResource("/").getPath().replaceAll("classes/", "") + File.separator
                    + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filePath;
        }
        // mkdirs creates all missing parents, and its result is not checked.
        File file = new File(fjPath);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        return fjPath;
    }

    /**
     * Writes content to filePath with FileWriter in the platform default charset, replacing any
     * existing file. It returns false only when either argument is blank; an IOException is logged
     * and the method still ends by returning true.
     */
    private static boolean saveAsFileWriter(String content, String filePath) {
        if (StringUtils.isAnyBlank(filePath, content)) {
            return false;
        }
        FileWriter fwriter = null;
        try {
            fwriter = new FileWriter(filePath);
            fwriter.write(content);
            return true;
        } catch (IOException ex) {
            LOGGER.info("SzSwxtServiceImpl,saveAsFileWriter:{}", ex);
        } finally {
            try {
                if (fwriter != null) {
                    fwriter.flush();
                }
            } catch (IOException ex) {
                LOGGER.info("SzSwxtServiceImpl,saveAsFileWriter:flush:{}", ex);
            }
            try {
                if (fwriter != null) {
                    fwriter.close();
                }
            } catch (IOException ex) {
                LOGGER.info("SzSwxtServiceImpl,saveAsFileWriter:close:{}", ex);
            }
        }
        return true;
    }

    /**
     * Builds one upload row for a single attachment. It takes the file code and side flag from the
     * "YXWJLX" mapping and the first party's name and decrypted ID number for side files. It then
     * applies an optional PDF conversion, optional Base64 content and a download link.
     * convertFcjyxxcjWjxxBO repeats this logic for many files and adds a jssw.csfs encoding
     * switch.
     */
    private FcjyxxcjWjxxBO convertGxYyFjxx(String slbh, Sqxx sqxx, Fjxx fjxx, GxYyZdDz fjlxGxYyZdDz) {
        FcjyxxcjWjxxBO wjxxBO = new FcjyxxcjWjxxBO();
        String yxwjmc = "yxwjmc";
        String fjmcHlw = fjxx.getFjlx();

        // With a mapping whose sjdm is set, wjBm is that sjdm, yxwjmc is its sjmc (later the PDF
        // name), and the side is read from its mc. Otherwise the side is read from the
        // attachment's own fjlx text.
        if (fjlxGxYyZdDz != null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
            wjxxBO.setWjBm(fjlxGxYyZdDz.getSjdm());
            yxwjmc = fjlxGxYyZdDz.getSjmc();
            fjmcHlw = fjlxGxYyZdDz.getMc();
        }

        // The side is chosen by substring. Text containing the buyer-file name gives zjlybz "0"
        // with the first buyer, the seller-file name gives "1" with the first seller, and the
        // house-file name gives "2" with no party.
        if (fjmcHlw.contains("承受方信息文件")){
            wjxxBO.setZjlybz("0");
            String qlrmc = sqxx.getQlrmc();
            String qlrzjh = sqxx.getQlrzjh();
            if(StringUtils.isNotBlank(qlrmc)){
                // Names and ID numbers are comma lists, and only the first entry is sent, so "A,B"
                // sends "A". ID numbers are stored encrypted and are decrypted here with
                // Constants.AES_KEY.
                String[] qlrmcs = qlrmc.split(",");
                wjxxBO.setNsrmc(qlrmcs[0]);
            }
            if(StringUtils.isNotBlank(qlrzjh)){
                String[] qlrzjhs = qlrzjh.split(",");
                wjxxBO.setZjHm(AESEncrypterUtil.DecryptNull(qlrzjhs[0], Constants.AES_KEY));
            }
        }
        if (fjmcHlw.contains("转让方信息文件")){
            wjxxBO.setZjlybz("1");
            String ywrmc = sqxx.getYwrmc();
            String ywrzjh = sqxx.getYwrzjh();
            if(StringUtils.isNotBlank(ywrmc)){
                String[] ywrmcs = ywrmc.split(",");
                wjxxBO.setNsrmc(ywrmcs[0]);
            }
            if(StringUtils.isNotBlank(ywrzjh)){
                String[] ywrzjhs = ywrzjh.split(",");
                wjxxBO.setZjHm(AESEncrypterUtil.DecryptNull(ywrzjhs[0], Constants.AES_KEY));
            }
        }

        if (fjmcHlw.contains("房屋信息文件")){
            wjxxBO.setZjlybz("2");
        }
        // The extension is the text after the last dot, so "scan.JPG" gives "JPG". A name without
        // a dot gives the whole name, and a blank name gives "".
        String fjtype = "";
        if (StringUtils.isNotBlank(fjxx.getFjmc())) {
            fjtype = fjxx.getFjmc().substring(fjxx.getFjmc().lastIndexOf('.') + 1);
        }
        // The name sent to the service is <wjBm>_<fjid>.<extension>.
        wjxxBO.setWjMc(wjxxBO.getWjBm() + "_" + fjxx.getFjid() + "." + fjtype);
        String fjid = fjxx.getFjid();
        byte[] resultBytes = null;
        String tsfjPdfPzxKey = "jssw.fcjy.tsfj.pdf";
        String tsfjPdfPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(tsfjPdfPzxKey);
        LOGGER.info("convertFcjyxxcjWjxxBO配置{}:{}", tsfjPdfPzxKey, tsfjPdfPzxValue);
        //图片转pdf
        if (StringUtils.equals("1", tsfjPdfPzxValue) && !StringUtils.equals("pdf", fjtype) && !StringUtils.equals("PDF", fjtype)) {
            // With jssw.fcjy.tsfj.pdf "1", any non-PDF attachment is converted. Every file in the
            // attachment's folder, not only this one, goes to images2pdf. The result is written as
            // <yxwjmc>.pdf in a new dated folder under fileCenter/<slbh>/<fjid>, and a new
            // attachment row is saved. The sent name keeps the original fjid with a .pdf
            // extension.
            Fjxx fjxxPdf = new Fjxx();
            String fjidPdf = PublicUtil.hex32();
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + slbh + File.separator + fjid, "fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String parentPathString;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPathString = uploadPath;
            } else {
                parentPathString = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
            }
            File parentPath = new File(parentPathString + File.separator + filepath);
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            List<byte[]> byteList = new ArrayList<>();
            File tpPath = new File(parentPathString + File.separator + fjxx.getFilepath());
            File[] files = tpPath.listFiles();
            // A failed conversion is only logged. byteList stays empty and the combine and write
            // steps are skipped, so the original file is used.
            try {
                byte[] pdf = fjModelService.images2pdf(files);
                byteList.add(pdf);
            } catch (Exception e) {
                LOGGER.error("convertFcjyxxcjWjxxBO:{},图片转化换成pdf:{}", fjxx.getFjid(), e.getMessage());
            }

            // Conversion counts as done only when byteList holds the images2pdf result.
            if (!byteList.isEmpty()) {
                resultBytes = NewPdfExportUtil.getCombinePdf(byteList);
                // PublicUtil.decoderByteFile writes the combined bytes as <yxwjmc>.pdf; yxwjmc is
                // the literal "yxwjmc" when no mapping exists.
                PublicUtil.decoderByteFile(resultBytes, parentPath.getPath() + File.separator + yxwjmc + ".pdf", parentPath.getPath());
                //pdf附件信息存入ol附件表
                fjxxPdf.setXmid(slbh);
                // The new row uses slbh as xmid and a new id as sqid. Its own fjid becomes the
                // uuid and the link target.
                fjxxPdf.setSqid(fjidPdf);
                fjxxPdf.setCreateDate(new Date());
                fjxxPdf.setFjlx(wjxxBO.getWjBm());
                fjxxPdf.setCreateUser("管理员");
                fjxxPdf.setFjmc(yxwjmc + ".pdf");
                fjxxPdf.setFilemc(yxwjmc);
                fjxxPdf.setFjid(PublicUtil.hex32());
                fjxxPdf.setFilepath(filepath);
                fjService.saveGxYyFjxx(fjxxPdf);
                fjid = fjxxPdf.getFjid();
                wjxxBO.setWjMc(wjxxBO.getWjBm() + "_" + fjxx.getFjid() + ".pdf");
            }
        }
        // uuid is the original fjid, or the new PDF's fjid when a conversion happened.
        wjxxBO.setUuid(fjid);

        String tsfjPzxKey = "jssw.fcjy.tsfj.byte";
        String tsfjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(tsfjPzxKey);
        LOGGER.info("convertFcjyxxcjWjxxBO配置{}:{}", tsfjPzxKey, tsfjPzxValue);
        // With jssw.fcjy.tsfj.byte "1" the file is embedded: the converted PDF bytes when present,
        // otherwise the original file read from <root>/<filepath>/<fjmc>. Each '+' in the Base64
        // text becomes "%2B", so "ab+c" is sent as "ab%2Bc" and is not read as a space after form
        // decoding.
        if (StringUtils.equals(tsfjPzxValue, "1")) {
            if (resultBytes == null) {
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                String parentPathString;
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPathString = uploadPath;
                } else {
                    parentPathString = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
                }
                File tpPath = new File(parentPathString + File.separator + fjxx.getFilepath() + File.separator + fjxx.getFjmc());
                resultBytes = PdfAndBase64ConvertUtil.pdfFileToBase64(tpPath);
            }
            String base64Str = Base64.getEncoder().encodeToString(resultBytes);
            wjxxBO.setWjBase64(base64Str.replaceAll("\\+", "%2B"));
        }

        String pzxKeyUrl = "jssw.olcommon.url";
        String olcommonUrl = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyUrl);
        LOGGER.info("{}:{}", pzxKeyUrl, olcommonUrl);
        String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
        // The link target defaults to showFjPic by fjid. With hlw.wjxz.yxq set, a random key is
        // stored in Redis as wjxzyqx:<key> holding {"fjid":...}, and the link switches to the
        // wjxzid form. The value is multiplied by 60 for the expiry argument, so "30" passes 1800;
        // a non-numeric value throws NumberFormatException.
        String showFj = "/api/v2/applyModel/showFjPic?fjid=" + fjid;
        String pzxKeyYxq = "hlw.wjxz.yxq";
        String pzxValueYxq = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyYxq);
        LOGGER.info("{}:{}", pzxKeyYxq, pzxValueYxq);
        if(StringUtils.isNotBlank(pzxValueYxq)){
            //存redis
            String downLoadKey = PublicUtil.hex32();
            Map fjxxMap = new HashMap<>(1);
            fjxxMap.put("fjid", fjid);
            redisUtils.set("wjxzyqx:" + downLoadKey, JSON.toJSONString(fjxxMap), Integer.parseInt(pzxValueYxq) * 60L);
            showFj = "/api/v2/applyQueryModel/showFjPic?wjxzid=" + downLoadKey;
        }

        // The base address is chosen in order: jssw.olcommon.url, then ts.upload.path plus the
        // olcommon property, then check.upload.path plus olcommon, then UrlUtils.OLCOMMON_URL.
        if (StringUtils.isNotBlank(olcommonUrl)) {
            wjxxBO.setLjdz(olcommonUrl + showFj);
        } else if (StringUtils.isNotBlank(tsUploadPath)) {
            wjxxBO.setLjdz(tsUploadPath + AppConfig.getProperty("olcommon") + showFj);
        } else if (StringUtils.isNotBlank(checkUploadPath)) {
            wjxxBO.setLjdz(checkUploadPath + AppConfig.getProperty("olcommon") + showFj);
        } else {
            wjxxBO.setLjdz(UrlUtils.OLCOMMON_URL + showFj);
        }
        return wjxxBO;
    }

    /**
     * Builds upload rows for every file of the application's attachment groups, filtered by
     * jssw.fcjy.select.fjlx. Per file it does what convertGxYyFjxx does, except that jssw.csfs
     * picks the Base64 form. It returns an empty list when there are no groups or nothing passes
     * the filter, which saveCjwjxx treats as nothing to send.
     */
    private List<FcjyxxcjWjxxBO> convertFcjyxxcjWjxxBO(String slbh,String tableDz,Sqxx sqxx){
        List<FcjyxxcjWjxxBO> yxwjxx=new ArrayList<>();
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        if(fjxmList!=null && CollectionUtils.isNotEmpty(fjxmList)){
            List<String> fjlxList=new ArrayList<>();
            String pzxKey="jssw.fcjy.select.fjlx";
            //需要推送附件的附件模块代码，逗号分隔
            String fjlxdmYz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("{}:{}",pzxKey,fjlxdmYz);
            LOGGER.info("convertFcjyxxcjWjxxBO,{},{},{}",slbh,tableDz,fjlxdmYz);
            // The setting is split on commas without trimming, so "12,15" gives ["12","15"].
            if(StringUtils.isNotBlank(fjlxdmYz)){
                fjlxList= Arrays.asList(fjlxdmYz.split(","));
            }
            for(Fjxm fjxm:fjxmList){
                //1、未配置附件模块时,推送所有附件模块
                //2、配置了附件模块时,只推送配置中的模块
                //3、不满足此两种条件,不需要推送附件
                boolean flag=CollectionUtils.isEmpty(fjlxList) ||
                        (CollectionUtils.isNotEmpty(fjlxList) && fjlxList.contains(fjxm.getDm()));
                if(flag){
                    List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                    if(fjxxList!=null && CollectionUtils.isNotEmpty(fjxxList)){
                        for(Fjxx fjxx:fjxxList){
                            FcjyxxcjWjxxBO wjxxBO = new FcjyxxcjWjxxBO();
                            //附件类型数据池有配置附件的信息的情况,关联文件类型代码值
                            String yxwjmc="yxwjmc";
                            String fjmcHlw=fjxx.getFjlx();
                            // The mapping is looked up by the attachment's fjlx in tableDz plus
                            // "YXWJLX".
                            GxYyZdDz fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"YXWJLX", fjxx.getFjlx(),"");
                            if(fjlxGxYyZdDz!=null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())){
                                wjxxBO.setWjBm(fjlxGxYyZdDz.getSjdm());
                                //文件名称根据字典表获取
                                yxwjmc=fjlxGxYyZdDz.getSjmc();
                                fjmcHlw=fjlxGxYyZdDz.getMc();
                            }
                            if(fjmcHlw.contains("承受方信息文件")){
                                wjxxBO.setZjlybz("0");
                                String qlrmc = sqxx.getQlrmc();
                                String qlrzjh = sqxx.getQlrzjh();
                                if(StringUtils.isNotBlank(qlrmc)){
                                    String[] qlrmcs = qlrmc.split(",");
                                    wjxxBO.setNsrmc(qlrmcs[0]);
                                }
                                if(StringUtils.isNotBlank(qlrzjh)){
                                    String[] qlrzjhs = qlrzjh.split(",");
                                    wjxxBO.setZjHm(AESEncrypterUtil.DecryptNull(qlrzjhs[0], Constants.AES_KEY));
                                }
                            }
                            if(fjmcHlw.contains("转让方信息文件")){
                                wjxxBO.setZjlybz("1");
                                String ywrmc = sqxx.getYwrmc();
                                String ywrzjh = sqxx.getYwrzjh();
                                if(StringUtils.isNotBlank(ywrmc)){
                                    String[] ywrmcs = ywrmc.split(",");
                                    wjxxBO.setNsrmc(ywrmcs[0]);
                                }
                                if(StringUtils.isNotBlank(ywrzjh)){
                                    String[] ywrzjhs = ywrzjh.split(",");
                                    wjxxBO.setZjHm(AESEncrypterUtil.DecryptNull(ywrzjhs[0], Constants.AES_KEY));
                                }
                            }
                            if(fjmcHlw.contains("房屋信息文件")){
                                wjxxBO.setZjlybz("2");
                            }
                            String fjtype="";
                            if(StringUtils.isNotBlank(fjxx.getFjmc())){
                                fjtype=fjxx.getFjmc().substring(fjxx.getFjmc().lastIndexOf('.')+1);
                            }
                            //文件编码+_+fjid+.文件类型
                            wjxxBO.setWjMc(wjxxBO.getWjBm()+"_"+fjxx.getFjid()+"."+fjtype);
                            String fjid=fjxx.getFjid();
                            String fjmc=fjxx.getFjmc();
                            byte[] resultBytes=null;
                            String tsfjPdfPzxKey="jssw.fcjy.tsfj.pdf";

                            //是否将附件转换成pdf推送;1 转换
                            String tsfjPdfPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(tsfjPdfPzxKey);
                            LOGGER.info("convertFcjyxxcjWjxxBO配置{}:{}",tsfjPdfPzxKey, tsfjPdfPzxValue);
                            //如果开启了，转换成pdf
                            if(StringUtils.equals("1",tsfjPdfPzxValue)){
                                //判断文件类型不为pdf时候，才将附件转换成pdf
                                if(!StringUtils.equals("pdf",fjtype) && !StringUtils.equals("PDF",fjtype)){
                                    // Conversion works as in convertGxYyFjxx: every file in the
                                    // attachment's folder goes to images2pdf, and the combined PDF
                                    // becomes a new attachment row. fjmc also switches to the
                                    // PDF's name here.
                                    Fjxx fjxxPdf = new Fjxx();
                                    String fjidPdf = PublicUtil.hex32();
                                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + slbh + File.separator + fjid, "fileCenter");
                                    //获取配置里面文件上传路径
                                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                                    String parentPathString;
                                    if (StringUtils.isNotBlank(uploadPath)) {
                                        parentPathString = uploadPath;
                                    } else {
                                        String catalinaPath = System.getProperty("catalina.home");
                                        parentPathString = catalinaPath + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
                                    }
                                    File parentPath = new File(parentPathString + File.separator + filepath);
                                    if (!parentPath.exists()) {
                                        boolean mkdirs=parentPath.mkdirs();
                                        LOGGER.debug("mkdirs:{}",mkdirs);
                                    }
                                    List<byte[]> byteList = new ArrayList<>();
                                    File tpPath = new File(parentPathString + File.separator + fjxx.getFilepath());
                                    File[] files = tpPath.listFiles();
                                    try {
                                        byte[] pdf = fjModelService.images2pdf(files);
                                        byteList.add(pdf);
                                    }catch (Exception e){
                                        LOGGER.error("convertFcjyxxcjWjxxBO:{},图片转化换成pdf:{}",fjxx.getFjid(),e.getMessage());
                                    }
                                    if (!byteList.isEmpty()) {
                                        resultBytes = NewPdfExportUtil.getCombinePdf(byteList);
                                        PublicUtil.decoderByteFile(resultBytes, parentPath.getPath() + File.separator + yxwjmc+".pdf", parentPath.getPath());
                                        fjxxPdf.setXmid(slbh);
                                        fjxxPdf.setSqid(fjidPdf);
                                        fjxxPdf.setCreateDate(new Date());
                                        fjxxPdf.setFjlx(wjxxBO.getWjBm());
                                        fjxxPdf.setCreateUser("管理员");
                                        fjxxPdf.setFjmc(yxwjmc+".pdf");
                                        fjxxPdf.setFilemc(yxwjmc);
                                        fjxxPdf.setFjid(PublicUtil.hex32());
                                        fjxxPdf.setFilepath(filepath);
                                        fjService.saveGxYyFjxx(fjxxPdf);
                                        // After a conversion, uuid, link and any embedded bytes
                                        // all refer to the new PDF row.
                                        fjid=fjxxPdf.getFjid();
                                        fjmc=fjxxPdf.getFjmc();
                                        wjxxBO.setWjMc(wjxxBO.getWjBm()+"_"+fjxx.getFjid()+"."+"pdf");
                                    }
                                }
                            }
                            //文件的唯一id
                            wjxxBO.setUuid(fjid);
                            String tsfjPzxKey="jssw.fcjy.tsfj.byte";
                            //是否推送附件byte;1 推送
                            String tsfjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(tsfjPzxKey);
                            LOGGER.info("convertFcjyxxcjWjxxBO配置{}:{}",tsfjPzxKey, tsfjPzxValue);

                            //是否推送文件byte
                            if(StringUtils.equals(tsfjPzxValue,"1")){
                                // Without a converted PDF, the bytes returned by
                                // PdfAndBase64ConvertUtil.pdfFileToBase64 for
                                // <root>/<filepath>/<fjmc> are Base64-encoded below.
                                if(resultBytes==null){
                                    //获取配置里面文件上传路径
                                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                                    String parentPathString;
                                    if (StringUtils.isNotBlank(uploadPath)) {
                                        parentPathString = uploadPath;
                                    } else {
                                        String catalinaPath = System.getProperty("catalina.home");
                                        parentPathString = catalinaPath + File.separator + "egov-home" + File.separator + "bdc"
                                                + File.separator + "data";
                                    }
                                    File tpPath = new File(parentPathString + File.separator + fjxx.getFilepath()+File.separator + fjxx.getFjmc());
                                    resultBytes = PdfAndBase64ConvertUtil.pdfFileToBase64(tpPath);
                                }
                                String base64Str = Base64.getEncoder().encodeToString(resultBytes);
                                //传输方式配置
                                String csfsKey="jssw.csfs";
                                String csfs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(csfsKey);
                                LOGGER.info("{}:{}",csfsKey, csfs);
                                //按传输方式编码
                                if(StringUtils.equals("1",csfs)){
                                    // With jssw.csfs "1" the whole Base64 text is URL-encoded as
                                    // UTF-8, so '+', '/' and '=' become %2B, %2F and %3D. An
                                    // encoding error leaves wjBase64 unset.
                                    try {
                                        wjxxBO.setWjBase64(URLEncoder.encode(base64Str,"UTF-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if(StringUtils.equals("2",csfs)){
                                    // With "2" it is URL-safe Base64 of the raw bytes, using '-'
                                    // and '_' in place of '+' and '/', with padding kept.
                                    wjxxBO.setWjBase64(Base64.getUrlEncoder().encodeToString(resultBytes));
                                }
                                else if(StringUtils.equals("3",csfs)){
                                    // With "3" only '+' is replaced, so "ab+c/=" becomes
                                    // "ab%2Bc/="; any other value sends standard Base64 unchanged.
                                    wjxxBO.setWjBase64(base64Str.replaceAll("\\+","%2B"));
                                }
                                else {
                                    wjxxBO.setWjBase64(base64Str);
                                }
                            }
                            String pzxKeyUrl="jssw.olcommon.url";
                            String olcommonUrl = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyUrl);
                            LOGGER.info("{}:{}",pzxKeyUrl,olcommonUrl);
                            String tsUploadPath= CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
                            String checkUploadPath= CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                            //附件查看地址
                            String showFj="/api/v2/applyModel/showFjPic?fjid="+fjid;
                            String pzxKeyYxq="hlw.wjxz.yxq";
                            //文件下载有效期配置
                            String pzxValueYxq = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyYxq);
                            LOGGER.info("{}:{}",pzxKeyYxq,pzxValueYxq);
                            //配置了有效期时，先保存redis
                            if(StringUtils.isNotBlank(pzxValueYxq)){
                                // Each file gets its own Redis key, so each link expires on its
                                // own.
                                String downLoadKey= PublicUtil.hex32();
                                Map fjxxMap=new HashMap(1);
                                fjxxMap.put("fjid",fjid);
                                redisUtils.set("wjxzyqx:"+downLoadKey,JSON.toJSONString(fjxxMap), Integer.parseInt(pzxValueYxq)*60L);
                                showFj="/api/v2/applyQueryModel/showFjPic?wjxzid="+downLoadKey;
                            }
                            // Same base-address order as convertGxYyFjxx.
                            if(StringUtils.isNotBlank(olcommonUrl)){
                                wjxxBO.setLjdz(olcommonUrl+showFj);
                            }
                            else if(StringUtils.isNotBlank(tsUploadPath)){
                                wjxxBO.setLjdz(tsUploadPath+AppConfig.getProperty("olcommon")+showFj);
                            }
                            else if(StringUtils.isNotBlank(checkUploadPath)){
                                wjxxBO.setLjdz(checkUploadPath+AppConfig.getProperty("olcommon")+showFj);
                            }
                            else{
                                wjxxBO.setLjdz(UrlUtils.OLCOMMON_URL+showFj);
                            }
                            yxwjxx.add(wjxxBO);
                        }
                    }
                }
                else{
                    // Groups outside the configured list are skipped with an info log.
                    LOGGER.info("convertFcjyxxcjWjxxBO,不满足推送条件：{}",fjxm.getDm());
                }
            }
        }
        return yxwjxx;
    }

    /**
     * Returns null for every input, as do the next six overrides.
     */
    @Override
    public ResponseZlfjsxxEntity zlfskxxhq(Map map, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseZlfwsxxhq zlfjkxxhq(Map map, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseClfjkxxhqEntity clfjkxxhq(Map map, JkglModel jkglm) {
        return null;
    }

    @Override
    public Map qswsxxhq(Map map, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseHqsbzt hqsbzt(RequestHqsbzt hqsbzt, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseBdcdyhhx bdcdyhhx(Map json, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseFpxxhqEntity fpxxhq(RequestFpxxhqEntity requestFpxxhqEntity, JkglModel jkglModel) {
        return null;
    }

    /**
     * @param map
     * @param jkglModel
     * @return
     * @description 获取申报信息
     */
    @Override
    public FcjySbxxVo hqsbxx(Map map, JkglModel jkglModel) {
        // Requests the declaration PDFs (getSbdPdf) for the application's jyid and returns them as
        // FcjySbFjxx entries. Each entry carries Base64 text in wjsj and a label in fjid. Success
        // needs suc "1" and a non-null sbqrdPdf; the other three PDFs are added only when
        // non-blank. Failures throw WwException 9999 with the service msg or the raw reply.
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));

        // jyid is the id stored by the collection step; the application is looked up by slbh
        // through getSqxxZyBySlbh.
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        FcjyxxGetSbdPdfBO fcjyxxGetSbdPdfBO = new FcjyxxGetSbdPdfBO();
        fcjyxxGetSbdPdfBO.setServiceMethod("getSbdPdf");
        fcjyxxGetSbdPdfBO.setSwjgdm(swjgdm);
        fcjyxxGetSbdPdfBO.setSwrydm(swrydm);
        FcjyxxGetSbdPdfBO.DataBean data = new FcjyxxGetSbdPdfBO.DataBean();
        data.setFcjycjxxuuid(sqxx.getJyid());
        fcjyxxGetSbdPdfBO.setData(data);
        String result = "";
        // The fixed reply carries only sbqrdPdf and pghdbPdf, so two entries come back.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"成功\",\"data\":{\"sbqrdPdf\":\"申报确认单pdf文件Base64编码\",\"pghdbPdf\":\"核定价格确认表pdf文件Base64编码\"}}";
        } else {
            //调用税务部门接口
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxGetSbdPdfBO), null, jkglModel.getJkdz()+jkglModel.getJktoken(), "swxt.hqsbxx.url", null);
        }
        FcjySbxxVo fcjySbxxVo = new FcjySbxxVo();
        fcjySbxxVo.setFcjySbxxList(Lists.newArrayList());
        // A non-JSON reply throws with the raw text; a JSON reply without suc "1" or sbqrdPdf
        // throws with the service msg.
        if (PublicUtil.isJson(result)) {
            ResponseFcjyxxGetSbdPdfBO responseFcjyxxGetSbdPdfBO = JSON.parseObject(result, ResponseFcjyxxGetSbdPdfBO.class);
            if (responseFcjyxxGetSbdPdfBO != null && StringUtils.equals("1", responseFcjyxxGetSbdPdfBO.getSuc()) && responseFcjyxxGetSbdPdfBO.getData() != null && responseFcjyxxGetSbdPdfBO.getData().getSbqrdPdf() != null) {
                List<FcjySbFjxx> fcjySbFjxxList = new ArrayList<>();
                FcjySbFjxx fcjySbFjxx = new FcjySbFjxx();
                // Attachment codes are 983 for the confirmation form, 968 for the assessed-price
                // form, 967 for the buyer form and 966 for the seller form. qrsbxx maps the same
                // codes back when the signed files return.
                fcjySbFjxx.setFjlx("983");
                fcjySbFjxx.setFjid("申报确认单");
                fcjySbFjxx.setWjsj(responseFcjyxxGetSbdPdfBO.getData().getSbqrdPdf());
                fcjySbFjxx.setWjres("");
                fcjySbFjxxList.add(fcjySbFjxx);
                if (StringUtils.isNotBlank(responseFcjyxxGetSbdPdfBO.getData().getPghdbPdf())) {
                    FcjySbFjxx pghdbPdf = new FcjySbFjxx();
                    pghdbPdf.setFjlx("968");
                    pghdbPdf.setFjid("核定价格确认表");
                    pghdbPdf.setWjsj(responseFcjyxxGetSbdPdfBO.getData().getPghdbPdf());
                    pghdbPdf.setWjres("");
                    fcjySbFjxxList.add(pghdbPdf);
                }
                if (StringUtils.isNotBlank(responseFcjyxxGetSbdPdfBO.getData().getSbqrdCsfPdf())) {
                    FcjySbFjxx pghdbPdf = new FcjySbFjxx();
                    pghdbPdf.setFjlx("967");
                    pghdbPdf.setFjid("申报单买方");
                    pghdbPdf.setWjsj(responseFcjyxxGetSbdPdfBO.getData().getSbqrdCsfPdf());
                    pghdbPdf.setWjres("");
                    fcjySbFjxxList.add(pghdbPdf);
                }
                if (StringUtils.isNotBlank(responseFcjyxxGetSbdPdfBO.getData().getSbqrdZrfPdf())) {
                    FcjySbFjxx pghdbPdf = new FcjySbFjxx();
                    pghdbPdf.setFjlx("966");
                    pghdbPdf.setFjid("申报单卖方");
                    pghdbPdf.setWjsj(responseFcjyxxGetSbdPdfBO.getData().getSbqrdZrfPdf());
                    pghdbPdf.setWjres("");
                    fcjySbFjxxList.add(pghdbPdf);
                }
                fcjySbxxVo.setFcjySbFjxxList(fcjySbFjxxList);
                return fcjySbxxVo;
            } else {
                if (responseFcjyxxGetSbdPdfBO != null) {
                    result = responseFcjyxxGetSbdPdfBO.getMsg();
                }
                throw new WwException("9999", "获取申报确认单及核定价格确认表,查询失败!" + result);
            }
        } else {
            throw new WwException("9999", "获取申报确认单及核定价格确认表,查询异常!" + result);
        }


    }

    /**
     * @param bo
     * @return 推送税务部门信息
     * @description 推送税务部门信息
     */
    @Override
    public ResponseFcjysbqr qrsbxx(RequestFcjysbxxqr bo, JkglModel jkglModel) {
        // Sends the signed declaration files back (receiveYqzSbqrdPdf) and records the outcome.
        // suc "1" with data sets swzt "8"; any other JSON reply sets "9"; a non-JSON reply sets
        // "9" and throws. A JSON reply returns one entry with fhm "0" or "1" and the service msg,
        // or the raw reply when it did not parse.
        ResponseFcjysbqr responseFcjysbqr = null;
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        // slbh comes from the first confirmation entry, so an empty fcjysbqrxxlist throws
        // IndexOutOfBoundsException.
        String slbh = bo.getFcjysbqrxxlist().get(0).getSjbh();
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));

        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        FcjyxxYqzSbqrdPdfBO fcjyxxYqzSbqrdPdfBO = new FcjyxxYqzSbqrdPdfBO();
        fcjyxxYqzSbqrdPdfBO.setServiceMethod("receiveYqzSbqrdPdf");
        fcjyxxYqzSbqrdPdfBO.setSwjgdm(swjgdm);
        fcjyxxYqzSbqrdPdfBO.setSwrydm(swrydm);
        FcjyxxYqzSbqrdPdfBO.DataBean data = new FcjyxxYqzSbqrdPdfBO.DataBean();
        data.setFcjycjxxuuid(sqxx.getJyid());
        // Files are routed by zldm: 968, 967 and 966 go to their own fields and any other code to
        // sbqrd. When two files share a field, the later one wins.
        for (RequestFcjysbqrfjxx fcjysbqrfjxx : bo.getFcjysbqrfjxxlist()) {
            if (StringUtils.equals(fcjysbqrfjxx.getZldm(), "968")) {
                data.setHdqrb(fcjysbqrfjxx.getFjnr());
            } else if (StringUtils.equals(fcjysbqrfjxx.getZldm(), "967")) {
                data.setSbqrdCsfPdf(fcjysbqrfjxx.getFjnr());
            }else if (StringUtils.equals(fcjysbqrfjxx.getZldm(), "966")) {
                data.setSbqrdZrfPdf(fcjysbqrfjxx.getFjnr());
            } else {
                data.setSbqrd(fcjysbqrfjxx.getFjnr());
            }
        }
        fcjyxxYqzSbqrdPdfBO.setData(data);
        bo = null;
        String result = "";
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"申报成功\",\"data\":{\"sbxx\":[{\"pzxh\":\"10023217000054499262\",\"ybtse\":33417.76,\"zrfcsfbz\":\"1\"},{\"pzxh\":\"10023217000054416433\",\"ybtse\":3100,\"zrfcsfbz\":\"0\"}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxYqzSbqrdPdfBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "swxt.qrsbxx.url", null);
        }
        FcjySbxxVo fcjySbxxVo = new FcjySbxxVo();
        fcjySbxxVo.setFcjySbxxList(Lists.newArrayList());
        if (PublicUtil.isJson(result)) {
            responseFcjysbqr = new ResponseFcjysbqr();
            List<ResponseFcjysbqrxx> fcjysbqrxxlist = Lists.newArrayList();
            ResponseFcjysbqrxx responseFcjysbqrxx = new ResponseFcjysbqrxx();
            // fhm starts at "1" and becomes "0" only on the success branch.
            responseFcjysbqrxx.setFhm("1");
            responseFcjysbqrxx.setSjbh(slbh);
            responseFcjysbqrxx.setHtbh("");
            responseFcjysbqrxx.setJyuuid("");
            responseFcjysbqrxx.setFwuuid("");
            ResponseFcjyxxYqzSbqrdPdfBO responseFcjyxxYqzSbqrdPdfBO = JSON.parseObject(result, ResponseFcjyxxYqzSbqrdPdfBO.class);
            // Success needs suc "1" and a non-null data; the contents of data are not read.
            if (responseFcjyxxYqzSbqrdPdfBO != null && StringUtils.equals("1", responseFcjyxxYqzSbqrdPdfBO.getSuc()) && responseFcjyxxYqzSbqrdPdfBO.getData() != null) {
                responseFcjysbqrxx.setFhm("0");
                //更新申请信息的税务状态和返回信息
                Sqxx swztSqxx = new Sqxx();
                swztSqxx.setSlbh(slbh);
                // Status "8" marks a successful submission, and the service msg goes into both
                // swshxx and the trail row.
                swztSqxx.setSwzt("8");
                swztSqxx.setSwshxx(responseFcjyxxYqzSbqrdPdfBO.getMsg());
                LOGGER.info(slbh+":"+"更新税务状态申报成功:8");
                sqxxService.updatSqxxSwzt(swztSqxx);

                //保存审核信息
                Map spxxMap = new HashMap<>(6);
                spxxMap.put("slbh", slbh);
                spxxMap.put("swztdm", swztSqxx.getSwzt());
                spxxMap.put("spxx", swztSqxx.getSwshxx());
                saveSqxxSpxxBySw(spxxMap);

            } else {
                //更新申请信息的税务状态和返回信息
                Sqxx swztSqxx = new Sqxx();
                swztSqxx.setSlbh(slbh);
                // Status "9" marks a rejected submission; swshxx takes the msg, or the raw reply
                // when it did not parse.
                swztSqxx.setSwzt("9");
                if (responseFcjyxxYqzSbqrdPdfBO != null) {
                    swztSqxx.setSwshxx(responseFcjyxxYqzSbqrdPdfBO.getMsg());
                } else {
                    swztSqxx.setSwshxx(result);
                }
                LOGGER.info(slbh+":"+"更新税务状态申报失败:9");
                sqxxService.updatSqxxSwzt(swztSqxx);

                //保存审核信息
                Map spxxMap = new HashMap<>(6);
                spxxMap.put("slbh", slbh);
                spxxMap.put("swztdm", swztSqxx.getSwzt());
                spxxMap.put("spxx", swztSqxx.getSwshxx());
                saveSqxxSpxxBySw(spxxMap);

            }
            // fhxx carries the service msg when the reply parsed, otherwise the raw reply.
            String msg = result;
            if (responseFcjyxxYqzSbqrdPdfBO != null) {
                msg = responseFcjyxxYqzSbqrdPdfBO.getMsg();
            }
            responseFcjysbqrxx.setFhxx(msg);
            fcjysbqrxxlist.add(responseFcjysbqrxx);
            responseFcjysbqr.setFcjysbqrxxlist(fcjysbqrxxlist);
            return responseFcjysbqr;
        } else {
            //更新申请信息的税务状态和返回信息
            Sqxx swztSqxx = new Sqxx();
            swztSqxx.setSlbh(slbh);
            swztSqxx.setSwzt("9");
            swztSqxx.setSwshxx(result);
            LOGGER.info(slbh+":"+"更新税务状态申报失败。");
            sqxxService.updatSqxxSwzt(swztSqxx);

            //保存审核信息
            Map spxxMap = new HashMap<>(6);
            spxxMap.put("slbh", slbh);
            spxxMap.put("swztdm", swztSqxx.getSwzt());
            spxxMap.put("spxx", swztSqxx.getSwshxx());
            saveSqxxSpxxBySw(spxxMap);

            throw new WwException("9999", "已签字申报确认单及核定计税依据确认书,推送税务异常!" + result);
        }
    }

    /**
     * @param bo
     * @return 从税务部门获取已缴款信息
     * @description 从税务部门获取已缴款信息，此处未实现，返回null
     */
    @Override
    public ResponseQueryfcjyyjkListBO queryfcjyyjkList(RequestQueryfcjyyjkListBO bo, JkglModel jkglModel) {
        return null;
    }

    /**
     * @param bo
     * @return 二维码缴款信息
     * @description 二维码缴款信息，此处未实现，返回null
     */
    @Override
    public ResponseGetfcjyewmjkxxBO getfcjyewmjkxx(RequestGetfcjyewmjkxxBO bo, JkglModel jkglModel) {
        return null;
    }

    @Override
    public ResponseQueryewmjkxxBO queryewmjkxx(RequestQueryewmjkxxBO requestQueryewmjkxxBO, JkglModel jkglModel) {
        // Always returns null.
        ResponseQueryewmjkxxBO responseQueryewmjkxxBO = null;

        return responseQueryewmjkxxBO;
    }

    @Override
    public ResponseQswspzhq qswspzhq(Map map, JkglModel jkglModel) {
        // Fetches payment certificates for every tax row (WctJyHsxx) of the application. Rows with
        // a ticket number (sphm) get their e-ticket saved as an attachment and are marked paid
        // when one was saved. Rows without one are marked paid when the due total is zero;
        // otherwise a ticket number is requested so a later call can fetch the e-ticket. The
        // application becomes status "3" once every row is paid, and the method throws when there
        // are no tax rows.
        ResponseQswspzhq responseQswspzhq = new ResponseQswspzhq();
        responseQswspzhq.setQswsfjxxlist(Lists.newArrayList());
        responseQswspzhq.setFcjyqswspzlist(Lists.newArrayList());
        List<Fjxx> fjxxList = Lists.newArrayList();

        String jrqtcs = jkglModel.getJrqtcs();
        Map<String,String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)){
            jrqtcsMap = JSONObject.parseObject(jrqtcs,Map.class);
        }

        // slbh is the only map key read; swjgdm and swrydm are passed to getDzsp for each row.
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));

        Map cxHsxxMap = Maps.newHashMap();
        cxHsxxMap.put("ywxtslbh",slbh);
        // Rows are found by ywxtslbh = slbh and cover both sides.
        List<WctJyHsxx> hsxxes = wctJyHsxxService.getWctJyHsxxByMap(cxHsxxMap);
        if(CollectionUtils.isNotEmpty(hsxxes)){
            for(WctJyHsxx hsxx : hsxxes){
                if(StringUtils.isNotBlank(hsxx.getSphm())){
                    //获取电子单证
                    List<Fjxx> fjxxes = getDzsp(slbh,hsxx.getSqid(),swjgdm,swrydm,hsxx.getSphm(),jkglModel);
                    if (CollectionUtils.isNotEmpty(fjxxes)){
                        fjxxList.addAll(fjxxes);
                    }
                    // The paid mark needs at least one saved attachment; an empty result leaves
                    // wszt unchanged.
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
                        // isZero treats amounts within 1e-7 of zero as zero, so 0.00000005 is
                        // marked paid with nothing fetched, while 0.01 is not.
                        WctJyHsxx wctJyHsxx = new WctJyHsxx();
                        wctJyHsxx.setHsxxid(hsxx.getHsxxid());
                        wctJyHsxx.setWszt("1");
                        wctJyHsxx.setWsztmc("已缴税");
                        LOGGER.info("qswspzhq,updateHsxxWszt:{}",JSON.toJSONString(wctJyHsxx));
                        wctJyHsxxService.updateHsxxWszt(wctJyHsxx);
                    }else if (hsxx.getSjyzhj() != null && !isZero(hsxx.getSjyzhj())){
                        //获取电子税票号码
                        Map<String,Object> resMap = new HashMap<>(2);
                        // The row's qlrlb is passed under the key qlrlx, and no jyid is given, so
                        // getDzsphm reads it from the application.
                        resMap.put("slbh",slbh);
                        resMap.put("qlrlx",hsxx.getQlrlb());
                        // Ticket-number requests use the swxt.pay.url interface of
                        // Constants.register_dwdm, not the JkglModel passed in. They run only when
                        // its jkdz and jksxlmc are both set. The reply updates sphm on the rows,
                        // and no e-ticket is fetched in this call.
                        JkglModel fcjydjkxxhqJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm,"swxt.pay.url" );
                        if (fcjydjkxxhqJkglModel!=null && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJkdz()) && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJksxlmc())){
                            getDzsphm(resMap,fcjydjkxxhqJkglModel);
                        }
                    }
                }
            }
        } else {
            // With no tax rows the caller is told to fetch the tax details first.
            throw new WwException("9999","完税凭证获取失败，请先获取税款明细!");
        }
        // 核税信息完税状态
        gxSwztByWctJyHsxx(slbh);
        // The status check runs even when no attachment was fetched; fjxxList holds every
        // attachment saved in this call.
        responseQswspzhq.setFjxxList(fjxxList);
        return responseQswspzhq;
    }

    /**
     * 更新税务状态
     */
    private void gxSwztByWctJyHsxx(String slbh) {
        // Sets application status "3" with a trail row when every tax row for slbh has wszt "1".
        // With no rows, or any unpaid row, nothing changes. Each qswspzhq call runs this again, so
        // repeated calls add repeated trail rows.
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
        // Requests payment details (getPayUrl) for one side and writes the first returned ticket
        // number (dzsphm) to every tax row of that side. The map keys are slbh, jyid (read from
        // the application when blank) and qlrlx. It returns the data list on success and null
        // otherwise, without throwing.
        LOGGER.info("getDzsphm，map：{}",JSON.toJSONString(map));
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String,String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)){
            jrqtcsMap = JSONObject.parseObject(jrqtcs,Map.class);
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
        if (StringUtils.isBlank(jyid) && StringUtils.isNotBlank(slbh)){
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            jyid = sqxx.getJyid();
        }
        data.setFcjycjxxuuid(jyid);
        // qlrlx "1" sends zrfcsfbz "1" and "2" sends "0"; any other value leaves zrfcsfbz unset.
        if (StringUtils.equals(qlrlx,"1")){
            data.setZrfcsfbz("1");
        }
        if (StringUtils.equals(qlrlx,"2")){
            data.setZrfcsfbz("0");
        }

        fcjyxxGetPayUrlBO.setData(data);

        String result = "";
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"请求成功\",\"data\":[{\"ewmUrl\":\"dGlwczovL2J0PTAyJmNrPTMyJmVhPTAxJmVkPWRBMXF1MVZTYTkrVElqQ0kzWWFRZC9YZjdxU3ZqTm8rV291WW4rUkNMSmIyN04wNGhGbjhlOW8wZDFEY2sxay8wN1doMjNkRFYzYmFIc2p5Z2hwdVhVZTd5aVJVQzVwSFA4Ti9jdXltbnUwPSZlaz0wMCZzYT0wMSZzbj1kRVVQOThrOUVFbmZRZEExckFpby9hcGF0aXV2YW5PRlB6clF1WStGRStTRjNqMEpsMkRUMHR1dmZlMU5CRTQxODdrb0hKaGUxU1U2dzkwaHc3K1ZTZz09\",\"dzsphm\":\"332026210200568284\",\"skje\":1.05,\"zsxmmc\":\"契税,印花税\"}]}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxGetPayUrlBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "swxt.pay.url", null);
        }

        if (PublicUtil.isJson(result)) {
            ResponseFcjyxxGetPayUrlBO responseFcjyxxGetPayUrlBO = JSON.parseObject(result, ResponseFcjyxxGetPayUrlBO.class);
            // Success needs suc "1" and a non-empty data list.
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
                        // Every row of the side gets the first item's dzsphm, even when the reply
                        // lists several items.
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
     * The threshold is 1e-7 in absolute value: -0.00000001 and 0.00000009 are zero, and 0.0000002
     * is not.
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
        // Fetches one e-ticket (getDzsp) by ticket number and saves its Base64 content as an
        // attachment of type 1001 named by the ticket number. Saving goes through
        // queryJsswFcjyService.saveQswsfjxx with prefix "SZSW:". It returns the saved attachments,
        // or an empty list on any failure, and throws nothing itself.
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
            ResponseFcjyxxDzspBO responseFcjyxxDzspBO = JSON.parseObject(result, ResponseFcjyxxDzspBO.class);
            // Success needs suc "1" and a non-blank pzhm; dzspxx itself is not checked before
            // saving.
            if (responseFcjyxxDzspBO != null && StringUtils.equals("1",responseFcjyxxDzspBO.getSuc()) && responseFcjyxxDzspBO.getData() != null && StringUtils.isNotBlank(responseFcjyxxDzspBO.getData().getPzhm())) {
                //附件存储
                if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)){
                    // sqid falls back to the application found by slbh; without either, the ticket
                    // is only logged.
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }
                if (StringUtils.isNotBlank(sqid)){
                    List<WsFjxx> wsFjxxList = new ArrayList<>();
                    WsFjxx wsFjxx = new WsFjxx();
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


    @Override
    public YkqJkxxgridModel fcjydjkxxhq(Map map, JkglModel jkgl) {

        // Queries tax items (querySkxxlist) for a transaction and returns those of the requested
        // side with their total. The map keys are slbh, jyid, nsrsbh (sent as sfzjhm), zlfclfbz
        // and qlrlx, plus encrypted comma lists qlrzjhs and ywrzjhs used when items carry no side
        // flag. A non-JSON reply throws; a JSON reply without suc "1" or items returns null.
        String jrqtcs = jkgl.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }

        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String jyid = CommonUtil.formatEmptyValue(map.get("jyid"));
        String nsrsbh = CommonUtil.formatEmptyValue(map.get("nsrsbh"));
        String zlfclfbz = CommonUtil.formatEmptyValue(map.get("zlfclfbz"));
        String qlrlx = CommonUtil.formatEmptyValue(map.get("qlrlx"));
        String qlrzjhs = CommonUtil.formatEmptyValue(map.get("qlrzjhs"));
        List<String> qlrzjhList = new ArrayList<>();
        List<String> ywrzjhList = new ArrayList<>();
        String ywrzjhs = CommonUtil.formatEmptyValue(map.get("ywrzjhs"));
        // Only the list for the requested side is decrypted; qlrlx "1" decrypts qlrzjhs and leaves
        // ywrzjhList empty.
        if(StringUtils.isNotBlank(qlrzjhs) && StringUtils.equals(qlrlx, "1")){
            String[] qlrzjhss = qlrzjhs.split(",");
            for(String qlrzjh : qlrzjhss){
                qlrzjhList.add(AESEncrypterUtil.DecryptNull(qlrzjh,Constants.AES_KEY));
            }
        }
        if(StringUtils.isNotBlank(ywrzjhs) && StringUtils.equals(qlrlx, "2")){
            String[] ywrzjhss = ywrzjhs.split(",");
            for(String ywrzjh : ywrzjhss){
                ywrzjhList.add(AESEncrypterUtil.DecryptNull(ywrzjh,Constants.AES_KEY));
            }
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        String result = "";
        FcjyxxQuerySkxxBO fcjyxxQuerySkxxBO = new FcjyxxQuerySkxxBO();
        fcjyxxQuerySkxxBO.setServiceMethod("querySkxxlist");
        fcjyxxQuerySkxxBO.setSwjgdm(swjgdm);
        fcjyxxQuerySkxxBO.setSwrydm(swrydm);
        FcjyxxQuerySkxxBO.DataBean data = new FcjyxxQuerySkxxBO.DataBean();
        // A blank jyid is read from the application found by slbh; when slbh is blank too, no
        // lookup happens.
        if(StringUtils.isBlank(jyid) && StringUtils.isNotBlank(slbh)){
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            jyid = sqxx.getJyid();
        }
        data.setFcjycjxxuuid(jyid);
        data.setSfzjhm(nsrsbh);
        fcjyxxQuerySkxxBO.setData(data);
        if(StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"成功\",\"data\":{\"skxx\":[{\"pzxh\":\"1\",\"nsrmc\":\"刘san\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"印花税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区XXX路0号建院3号楼A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘三\",\"zsxmmc\":\"增值税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区XXX路0号建院3号楼A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘三\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"地方教育附加\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区XXX路0号建院3号楼A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘三\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"教育费附加\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区XXX路0号建院3号楼A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘X\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"土地增值税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区B02室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘X\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"个人所得税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区02室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘三\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"城市维护建设税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴xx\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"地方教育附加\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"教育费附加\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125bbbbbbbbb3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴xx\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"土地增值税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"印花税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"城市维护建设税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"增值税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"个人所得税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"}]}}";
        }else{
            result = publicModelService.httpClientPost(
                    JSON.toJSONString(fcjyxxQuerySkxxBO),
                    null,
                    jkgl.getJkdz()+jkgl.getJktoken(),
                    "swxt.fcjydjkxxhq.url",null);
        }
        if(PublicUtil.isJson(result)){

            ResponseFcjyxxQuerySkxxBO responseFcjyxxQuerySkxxBO = JSON.parseObject(result,ResponseFcjyxxQuerySkxxBO.class);
            // Only suc "1" with at least one item builds a result; other JSON replies fall through
            // to the final return of null.
            if(responseFcjyxxQuerySkxxBO != null && StringUtils.equals("1", responseFcjyxxQuerySkxxBO.getSuc())
                    && responseFcjyxxQuerySkxxBO.getData() != null
                    && CollectionUtils.isNotEmpty((responseFcjyxxQuerySkxxBO.getData()).getSkxx())){
                YkqJkxxgridModel ykqJkxxgridModel = new YkqJkxxgridModel();
                ykqJkxxgridModel.setFhm("0");
                ykqJkxxgridModel.setFhxx("");
                ykqJkxxgridModel.setSjbh(slbh);
                ykqJkxxgridModel.setHtbh("");
                ykqJkxxgridModel.setZlfclfbz(zlfclfbz);
                // Fixed fields are fhm "0" and empty fhxx and htbh, and the caller's zlfclfbz is
                // echoed back.
                BigDecimal hjse = BigDecimal.valueOf(0);
                YkqJkxxgridlbModel jkxxgridlb = new YkqJkxxgridlbModel();
                List<YkqJkxxModel> jkxx = Lists.newArrayList();
                String dzsphm = "";
                Map cxHsxxMap = Maps.newHashMap();
                cxHsxxMap.put("ywxtslbh", slbh);
                cxHsxxMap.put("qlrlx", qlrlx);
                List<WctJyHsxx> hsxxes = wctJyHsxxService.getWctJyHsxxByMap(cxHsxxMap);
                LOGGER.info("fcjydjkxxhq，cxHsxxMap：{}，hsxxes：{}", JSON.toJSONString(cxHsxxMap), JSON.toJSONString(hsxxes));
                // Every returned item gets the ticket number of the first tax row for this side,
                // or "" when there is none.
                if (CollectionUtils.isNotEmpty(hsxxes)) {
                    dzsphm = hsxxes.get(0).getSphm();
                }
                for (ResponseFcjyxxQuerySkxxBO.DataBean.SkxxBean skxxBean : responseFcjyxxQuerySkxxBO.getData().getSkxx()) {
                    YkqJkxxModel ykqJkxxModel = new YkqJkxxModel();
                    ykqJkxxModel.setDzsphm(dzsphm);
                    ykqJkxxModel.setZrfcsfbz(skxxBean.getZrfcsfbz());
                    ykqJkxxModel.setDjxh(skxxBean.getDjxh());
                    ykqJkxxModel.setNsrsbh(skxxBean.getSfzjhm());
                    ykqJkxxModel.setNsrmc(skxxBean.getNsrmc());
                    ykqJkxxModel.setJkqx("");
                    BigDecimal ybtse = BigDecimal.valueOf(0);
                    // The text "12.50" becomes BigDecimal 12.50 for the total and the double 12.5
                    // on the item.
                    if(StringUtils.isNotBlank(skxxBean.getYbtse())){
                        ybtse = new BigDecimal(String.valueOf(skxxBean.getYbtse()));
                        // Only entries kept by the party filter below are added to the total.
                        // Left unset when ybtse is blank, while the total simply skips that entry.
                        ykqJkxxModel.setYbtse(Double.parseDouble(skxxBean.getYbtse()));
                    }
                    ykqJkxxModel.setSkssqq(skxxBean.getSkssqq());
                    ykqJkxxModel.setZsxmdm(skxxBean.getZsxmdm());
                    ykqJkxxModel.setZsxmmc(skxxBean.getZsxmmc());
                    ykqJkxxModel.setSkssswjgdm("");
                    ykqJkxxModel.setKkfhm("");
                    ykqJkxxModel.setKkfhxx("");
                    // keep only the entries that belong to the requested party
                    if(StringUtils.isNotBlank(skxxBean.getZrfcsfbz())){
                        // With a side flag, qlrlx "1" keeps items flagged "1" and qlrlx "2" keeps
                        // items flagged "0". Without one, the item's sfzjhm must be in the
                        // decrypted list for the requested side. When that list is blank, or qlrlx
                        // is neither value, the item is kept and logged as an error.
                        if(StringUtils.equals(qlrlx, "1") && StringUtils.equals(skxxBean.getZrfcsfbz(), "1")){
                            jkxx.add(ykqJkxxModel);
                        }else if(StringUtils.equals(qlrlx, "2") && StringUtils.equals(skxxBean.getZrfcsfbz(), "0")){
                            jkxx.add(ykqJkxxModel);
                        }else{
                            LOGGER.error("fcjydjkxxhq,zrfcsfbz,skxxBean:{}", JSON.toJSONString(skxxBean));
                        }
                    }else{
                        if(StringUtils.isNotBlank(qlrzjhs) && StringUtils.equals(qlrlx, "1")) {
                            if(qlrzjhList.contains(skxxBean.getSfzjhm())){
                                jkxx.add(ykqJkxxModel);
                            }else{
                                LOGGER.error("fcjydjkxxhq,qlrzjhList,skxxBean:{}", JSON.toJSONString(skxxBean));
                            }
                        }else if(StringUtils.isNotBlank(ywrzjhs) && StringUtils.equals(qlrlx, "2")) {
                            if(ywrzjhList.contains(skxxBean.getSfzjhm())){
                                jkxx.add(ykqJkxxModel);
                            }else{
                                LOGGER.error("fcjydjkxxhq,ywrzjhList,skxxBean:{}", JSON.toJSONString(skxxBean));
                            }
                        }else{
                            LOGGER.error("fcjydjkxxhq,skxxBean:{}", JSON.toJSONString(skxxBean));
                            jkxx.add(ykqJkxxModel);
                        }
                    }
                    // For example, items of 100 flagged "1" and 50 flagged "0" with qlrlx "1" give
                    // a total of 100, because the reference check sees the second item was not
                    // appended.
                    if (!jkxx.isEmpty() && jkxx.get(jkxx.size() - 1) == ykqJkxxModel) {
                        hjse = hjse.add(ybtse);
                    }
                }
                // hjse is passed as a double, so 100.00 becomes 100.0.
                ykqJkxxgridModel.setHjse(hjse.doubleValue());
                jkxxgridlb.setJkxx(jkxx);
                ykqJkxxgridModel.setJkxxgridlb(jkxxgridlb);
                return ykqJkxxgridModel;
            }
        }else{
            throw new WwException("9999","查询交易方税款信息,查询异常!" + result);
        }
        return null;
    }

    @Override
    public List<ResponseFcjyxxPayUrlBO> getPayUrl(Map map, JkglModel jkglModel) {
        // Same request and row update as getDzsphm, but any failure throws WwException 9999
        // instead of returning null. The message carries the service msg when the reply parsed, or
        // the raw reply otherwise.
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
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
        if (StringUtils.isBlank(jyid) && StringUtils.isNotBlank(slbh)) {
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            jyid = sqxx.getJyid();
        }
        data.setFcjycjxxuuid(jyid);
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
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxGetPayUrlBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "swxt.pay.url", null);
        }
        if(PublicUtil.isJson(result)){
            ResponseFcjyxxGetPayUrlBO responseFcjyxxGetPayUrlBO = JSON.parseObject(result, ResponseFcjyxxGetPayUrlBO.class);
            if (responseFcjyxxGetPayUrlBO != null && StringUtils.equals("1", responseFcjyxxGetPayUrlBO.getSuc()) && responseFcjyxxGetPayUrlBO.getData() != null && CollectionUtils.isNotEmpty(responseFcjyxxGetPayUrlBO.getData())) {
                Map cxHsxxMap = Maps.newHashMap();
                cxHsxxMap.put("ywxtslbh", slbh);
                cxHsxxMap.put("qlrlx", qlrlx);
                List<WctJyHsxx> hsxxes = wctJyHsxxService.getWctJyHsxxByMap(cxHsxxMap);
                LOGGER.info("getPayUrl，cxHsxxMap：{}，hsxxes：{}", JSON.toJSONString(cxHsxxMap), JSON.toJSONString(hsxxes));
                if (CollectionUtils.isNotEmpty(hsxxes)) {
                    for (WctJyHsxx hsxx : hsxxes) {
                        Map sysMap = new HashMap(4);
                        sysMap.put("hsxxid", hsxx.getHsxxid());
                        // As in getDzsphm, every row of the side gets the first item's ticket
                        // number.
                        sysMap.put("sphm", responseFcjyxxGetPayUrlBO.getData().get(0).getDzsphm());
                        wctJyHsxxService.updateHsxx(sysMap);
                    }
                }
                return responseFcjyxxGetPayUrlBO.getData();
            } else {
                if (Objects.nonNull(responseFcjyxxGetPayUrlBO)) {
                    throw new WwException("9999", "交易方税款支付链接，获取失败:" + responseFcjyxxGetPayUrlBO.getMsg());
                }else {
                    throw new WwException("9999", "税款支付链接，获取失败:" + result);
                }
            }
        }else {
            throw new WwException("9999", "税款支付链接，获取失败,请稍后重试，" + result);
        }

    }

    @Override
    public List<Fjxx> getDzfp(Map map, JkglModel jkglModel) {
        // Fetches the electronic invoice (getDzfp) for the transaction and saves it as an
        // attachment of type 976 named by slbh. The map keys are slbh, sqid and jyid; when jyid is
        // blank, both jyid and sqid are read from the application, replacing any sqid passed in. A
        // missing sqid after success only logs and returns an empty list; other failures throw.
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
            // Success needs suc "1" and a non-blank dzfpxx.
            if (responseFcjyxxDzfpBO != null && StringUtils.equals("1", responseFcjyxxDzfpBO.getSuc()) && responseFcjyxxDzfpBO.getData() != null && StringUtils.isNotBlank(responseFcjyxxDzfpBO.getData().getDzfpxx())) {
                if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }
                if (StringUtils.isNotBlank(sqid)) {
                    List<WsFjxx> wsFjxxList = new ArrayList<>();
                    WsFjxx wsFjxx = new WsFjxx();
                    // fjid is set to slbh, not to an invoice number.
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
        // Fetches a ticket PDF (getKsDzspPdf) by wqbah and saves it as attachment type 1003 named
        // by slbh. sqid is read from the application only when it is not passed. Success needs suc
        // "1" and a non-blank pzhm; other replies throw.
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
            if (responseFcjyxxKsDzspPdfBO != null && StringUtils.equals("1", responseFcjyxxKsDzspPdfBO.getSuc()) && responseFcjyxxKsDzspPdfBO.getData() != null && StringUtils.isNotBlank(responseFcjyxxKsDzspPdfBO.getData().getPzhm())) {
                if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }
                if (StringUtils.isNotBlank(sqid)) {
                    List<WsFjxx> wsFjxxList = new ArrayList<>();
                    WsFjxx wsFjxx = new WsFjxx();
                    wsFjxx.setFjlx("1003");
                    wsFjxx.setFjid(slbh);
                    wsFjxx.setWjsj(responseFcjyxxKsDzspPdfBO.getData().getPdf());
                    wsFjxx.setWjres("");
                    wsFjxxList.add(wsFjxx);
                    List<Fjxx> fjxxes = queryJsswFcjyService.saveQswsfjxx(wsFjxxList, sqid, "SZSW:");
                    fjxxList.addAll(fjxxes);
                } else {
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

    @Override
    public List<Fjxx> queryTyWszm(Map map,JkglModel jkglModel) {
        // Fetches tax certificates (queryTyWszm) by ID number and contract number and saves every
        // returned PDF as attachment type 1001 named by its pzhm, in one saveQswsfjxx call. It
        // returns the saved attachments, or an empty list when no sqid can be found. Replies
        // without suc "1" or entries throw.
        List<Fjxx> fjxxList = Lists.newArrayList();
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String,String> jrqtcsMap = new HashMap<>();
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
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"获取成功\",\"data\":{\"wsxxList\":[{\"pzhm\":\"1234123412341234\",\"pdf\":\"BASE64\"}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxTyWszmBO),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.wszm.url",null);
        }
        if(PublicUtil.isJson(result)){
            ResponseFcjyxxTyWszmBO responseFcjyxxTyWszmBO = JSON.parseObject(result, ResponseFcjyxxTyWszmBO.class);
            if(responseFcjyxxTyWszmBO != null
                    && StringUtils.equals("1",responseFcjyxxTyWszmBO.getSuc())
                    && responseFcjyxxTyWszmBO.getData()!=null
                    && CollectionUtils.isNotEmpty(responseFcjyxxTyWszmBO.getData().getWsxxList())){
                if(StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)){
                    sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                }
                if(StringUtils.isNotBlank(sqid)) {
                    List<WsFjxx> wsFjxxList = new ArrayList<>();
                    // Each entry becomes one attachment, and all are saved in a single call.
                    for (ResponseFcjyxxTyWszmBO.DataBean.WsxxListBean wsxxListBean : responseFcjyxxTyWszmBO.getData().getWsxxList()) {
                        WsFjxx wsFjxx = new WsFjxx();
                        wsFjxx.setFjlx("1001");
                        wsFjxx.setFjid(wsxxListBean.getPzhm());
                        wsFjxx.setWjsj(wsxxListBean.getPdf());
                        wsFjxx.setWjres("");
                        wsFjxxList.add(wsFjxx);
                    }
                    List<Fjxx> fjxxes = queryJsswFcjyService.saveQswsfjxx(wsFjxxList, sqid, "SZSW:");
                    fjxxList.addAll(fjxxes);
                }else{
                    LOGGER.error("queryTyWszm,获取SQID异常：{}",slbh);
                }
                return fjxxList;
            } else {
                if(responseFcjyxxTyWszmBO != null){
                    result = responseFcjyxxTyWszmBO.getMsg();
                }
                throw new WwException("9999", "已开具完税证明,查询失败!"+result);
            }
        } else {
            throw new WwException("9999", "已开具完税证明,查询异常!"+result);
        }
    }

    @Override
    public List<ResponseFcjyxxTyWspzlxxxBO> queryTyWspzlx(Map map,JkglModel jkglModel) {
        // Queries certificate types (queryTyWspzlx) by ID number, contract number and an optional
        // comma list of address keys, and returns the result list. A success reply with no entries
        // triggers one retry with htbh cleared when htbh was given. If that retry also returns
        // nothing, or htbh was blank, WwException 9999 is thrown.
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
        // tdfwdzKey is split on commas into a list, so "A,B" gives ["A","B"]; when it is blank the
        // field is not set.
        if(StringUtils.isNotBlank(tdfwdzKey)){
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
            if(responseFcjyxxTyWspzlxBO != null
                    && StringUtils.equals("1",responseFcjyxxTyWspzlxBO.getSuc())
                    && responseFcjyxxTyWspzlxBO.getData() != null){
                // A non-empty result is returned as is, without filtering.
                if(CollectionUtils.isNotEmpty(responseFcjyxxTyWspzlxBO.getData().getResult())) {
                    return responseFcjyxxTyWspzlxBO.getData().getResult();
                }
                // The retry keeps sfzjhm and tdfwdzKey and drops only htbh.
                if(StringUtils.isNotBlank(htbh)){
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
                // Reached when both attempts return an empty list, or when htbh was blank and the
                // first attempt was empty.
                throw new WwException("9999", "未查询到税务已开具完税凭证类型!");
            } else {
                if(responseFcjyxxTyWspzlxBO != null){
                    result = responseFcjyxxTyWspzlxBO.getMsg();
                }
                // For a JSON reply without success data, the message carries the service msg when
                // present.
                throw new WwException("9999", "已开具完税凭证类型,查询失败!"+result);
            }
        } else {
            throw new WwException("9999", "已开具完税凭证类型,查询异常!"+result);
        }
    }
}
