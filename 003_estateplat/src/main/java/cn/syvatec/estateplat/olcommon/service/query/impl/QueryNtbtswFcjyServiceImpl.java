/*
 * Exchanges property-transaction declarations with an external tax service over HTTP and handles
 * its callbacks. saveBdcjySqxxNtbtswFcjy builds one of two request shapes from the stored
 * application (Sqxx), house, taxation, party, contract, invoice and attachment records, then posts
 * it and records the resulting tax status. The callback methods work in the other direction: they
 * rebuild xmid, sqid and qydm from the business id ythywid, update the application, insert
 * approval rows and save the returned tax PDFs as attachments. They can also push status onward,
 * start e-signing or transfer the case. ythywid is composed in the builders and decomposed in the
 * callbacks from the same configuration keys, so both sides must change together. Nearly every
 * code sent out or taken in is translated through zdService dictionaries named "NTBTSW:...", and
 * most methods keep going with a default when a mapping is missing.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCsfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxFpxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxFyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxYyzlEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxZrfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsDjService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyTsSqService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCsfxxJtcyEntity;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.math.BigDecimal;
import java.util.Arrays;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import java.text.DecimalFormat;
import java.util.Base64;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.zlfhsxx.ResponseZlfHsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.zlfhsxx.ResponseZlfHsxxJkxxDataEntity;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import java.io.File;
import java.util.Date;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcwsxx.ResponseQueryBdcWsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx.ResponseKjDzspxxDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.ResqueryUpdateFjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx.ResponseKjDzspxxWsxxMxDataEntity;
import javax.servlet.http.HttpServletResponse;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfCjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfCsfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfFyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfZrfxxEntity;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Registered as a Spring bean. Its only instance fields are the injected services below, so every
 * method works from its arguments, configuration and those services, and holds no per-request
 * state between calls.
 */
@Service
public class QueryNtbtswFcjyServiceImpl implements QueryNtbtswFcjyService{

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjService fjService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    ApplyTsDjService applyTsDjService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    QlrService qlrService;

    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;

    @Autowired
    ApplyTsSqService applyTsSqService;

    @Autowired
    RoleService roleService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    EsignHhyService esignHhyService;

    @Autowired
    FjxxService fjxxService;

    /**
     * Prefix for the dictionary names passed to zdService. Several methods write the literal
     * "NTBTSW:" themselves, so changing this constant does not move every lookup.
     */
    private static final String NTBTSW_DZ = "NTBTSW:";

    /**
     * Read once, when the class is initialised, so changing the property needs a restart. When it
     * equals "true", the save, document, payment, e-receipt, paid-record and cancel calls use a
     * built-in JSON reply instead of posting. Some of them also replace PDF or image fields with
     * files named by other properties.
     */
    public static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * Pushes one application to the tax service. It returns a map with msg and code: "9999" when
     * skipped, "200742" when the reply is not JSON, "200734" for a JSON reply without success, and
     * "0000" on success. Every JSON reply also updates the application's swzt and swshxx.
     */
    @Override
    public Map saveBdcjySqxxNtbtswFcjy(String slbh) {
        Map resultMap = new HashMap<>();
        // The returned Sqxx is used straight away, so a missing record or a null slzt ends in a
        // NullPointerException rather than in a result code.
        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,zySqxx:{}", JSON.toJSONString(zySqxx));
        // Integer.parseInt("16") is just 16. An application in that state returns here with code
        // 9999 and a message that a draft needs no tax push, before any dictionary or HTTP work is
        // done.
        if (Integer.parseInt("16") == zySqxx.getSlzt().intValue()) {
            resultMap.put("msg", "草稿,无需推送税务");
            resultMap.put("code", "9999");
            return resultMap;
        }

        // yzSqlx checks whether the application's sqlx is in the fixed comma list. The answer only
        // matters together with the register_dwdm check below.
        boolean thxgSqlxYZ = applyTsService.yzSqlx("15,99904079,20004011,99904080,99904071,3,30004032,70004018",zySqxx.getSqlx());
        // Repeat pushes are blocked only when register_dwdm is 320600 and the sqlx is listed. swzt
        // 2, 6, 8 and 3 each return 9999, with messages for already assessed, being assessed,
        // reported and paid. For every other unit or type, the request is sent whatever the swzt
        // is.
        if (StringUtils.equals(Constants.register_dwdm,"320600") && Boolean.TRUE.equals(thxgSqlxYZ)) {
            if (StringUtils.equals(zySqxx.getSwzt(),"2")) {
                resultMap.put("msg", "已核税,无需推送税务");
                resultMap.put("code", "9999");
                return resultMap;
            }
            if (StringUtils.equals(zySqxx.getSwzt(),"6")) {
                resultMap.put("msg", "核税中,无需推送税务");
                resultMap.put("code", "9999");
                return resultMap;
            }
            if (StringUtils.equals(zySqxx.getSwzt(),"8")) {
                resultMap.put("msg", "上报成功,无需推送税务");
                resultMap.put("code", "9999");
                return resultMap;
            }
            if (StringUtils.equals(zySqxx.getSwzt(),"3")) {
                resultMap.put("msg", "已缴税,无需推送税务");
                resultMap.put("code", "9999");
                return resultMap;
            }
        }
        // zlfclfbz becomes the sjdm that NTBTSW:JYHTLX maps jyhtlx to. It stays empty when the
        // Sqlx, its jyhtlx or the mapping is missing, and it is used later only to choose
        // attachment-type mappings.
        String zlfclfbz = "";
        String jyhtlx="";
        // The Sqlx is looked up by sqdjlx, not by the sqlx field used in the checks above. Its
        // jyhtlx decides which request shape and URL are used.
        Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,sqlx:{}", JSON.toJSONString(sqlx));
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
            jyhtlx= sqlx.getJyhtlx();
            GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(NTBTSW_DZ + "JYHTLX", sqlx.getJyhtlx(), null);
            if (jyhtlxGxYyZdDz != null) {
                zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
            }
        }

        String jsonStr = "";
        // code starts at 200742 and is replaced only if the reply parses as JSON. See the status
        // block at the end of the method.
        String code = "200742";
        String msg = "";
        // The base URL is the global property, or, when that is blank, the same key with "." and
        // the application's qydm appended. The clf and zlf URLs below replace it only when they
        // are set.
        String url = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.url");
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,url:{}", url);
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.url." + zySqxx.getQydm());
        }
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,url1:{}", url);

        // jyhtlx "2" or "3" sends the RequestBdcjySqxxEntity body, with the zlf URL if configured.
        // "1" sends the RequestBdcjySqxxClfEntity body, with the clf URL if configured. Any other
        // value, including empty, only logs, so jsonStr stays empty and an empty body is posted to
        // the base URL.
        if (!StringUtils.equals(jyhtlx,"2") && !StringUtils.equals(jyhtlx,"3")) {
            if (StringUtils.equals(jyhtlx,"1")) {
                String clfurl = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.clf.url");
                LOGGER.info("saveBdcjySqxxNtbtswFcjy,clfurl:{}", clfurl);
                if(StringUtils.isBlank(clfurl)){
                    clfurl = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.clf.url."+zySqxx.getQydm());
                    LOGGER.info("saveBdcjySqxxNtbtswFcjy,clfurl:{}", clfurl);
                }
                // A blank clf URL (both the global and the qydm-suffixed form) keeps the base URL
                // chosen above, so the clf body then goes to the generic endpoint.
                if (StringUtils.isNotBlank(clfurl)) {
                    url = clfurl;
                }
                RequestBdcjySqxxClfEntity requestBdcjySqxxClfEntity = converRequestBdcjySqxxClfEntity(zySqxx, sqlx, zlfclfbz);
                jsonStr = JSON.toJSONString(requestBdcjySqxxClfEntity);
            } else {
                LOGGER.info("saveBdcjySqxxNtbtswFcjy,jyhtlx:{}", jyhtlx);
            }
        } else {
            String zlfurl = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.zlf.url");
            LOGGER.info("saveBdcjySqxxNtbtswFcjy,zlfurl:{}", zlfurl);
            if(StringUtils.isBlank(zlfurl)){
                zlfurl = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.zlf.url."+zySqxx.getQydm());
                LOGGER.info("saveBdcjySqxxNtbtswFcjy,zlfurl:{}", zlfurl);
            }
            // Same fallback as the clf branch. The zlf body goes to the base URL when neither zlf
            // key is set.
            if (StringUtils.isNotBlank(zlfurl)) {
                url = zlfurl;
            }
            RequestBdcjySqxxEntity requestBdcjySqxxEntity = converRequestBdcjySqxxEntity(zySqxx, sqlx, zlfclfbz);
            jsonStr = JSON.toJSONString(requestBdcjySqxxEntity);
        }

        LOGGER.info("saveBdcjySqxxNtbtswFcjy,url:{}", url);
        String result;
        // With whole.test.data "true", no request is made. The fixed reply has code "1" and a data
        // object, so the success path and the status update below still run against the real
        // application.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result="{\"msg\":\"申报成功，请等待审核\",\"code\":\"1\",\"data\":{\"ythywid\":\"320623_44RA5025KDUOF0P0\"},\"rid\":\"24ED0E55CF194333AC29E62398579B1F\"}";
        } else {
            // The configured URL goes through getPlaceholderValue and is trimmed before posting.
            // jsonStr is sent as the body, and the remaining arguments are null.
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result =  publicModelService.httpClientPost(jsonStr,null, queryUrl.trim(),null,null);
        }

        // A reply that is not JSON leaves swzt and swshxx untouched. The method then returns
        // 200742 with an empty msg.
        if (PublicUtil.isJson(result)) {
            code = "200734";
            // The reply is parsed, turned back into text and read as a JSONObject. Success needs
            // code "1" and a non-null data, whatever data holds.
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null
                    && StringUtils.equals("1", jsonObject.getString("code"))
                    && jsonObject.get("data") != null;
            // swzt is 6 on success and 7 for any other JSON reply, and the service's msg is stored
            // as swshxx either way. Because 6 is one of the blocked states above, a successful
            // push makes later calls for the same application return 9999, but only under 320600
            // with a listed sqlx.
            String swzt = "7";
            if (existed) {
                swzt = "6";
                code = "0000";
            }
            msg = jsonObject.getString("msg");
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSwzt(swzt);
            sqxx.setSwshxx(msg);
            LOGGER.info("{}:更新税务状态:{}", slbh, swzt);
            // The update object carries only slbh, swzt and swshxx, so updatSqxxSwzt receives the
            // new status keyed by slbh.
            sqxxService.updatSqxxSwzt(sqxx);
        }
        resultMap.put("msg", msg);
        resultMap.put("code", code);
        return resultMap;
    }


    /**
     * Returns true only when ntbtsw.fcjy.savebdcjysqxx.ythywid is exactly "gx_yy_sqxx.qydm,xmid".
     * That selects ythywid of the form qydm_xmid, with an optional prefix in front. The property
     * is read again on each call.
     */
    private static Boolean yzYthywidByqydmAndXmid() {
        Boolean yzYthywid = false;
        String ythywid = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
        if (StringUtils.equals("gx_yy_sqxx.qydm,xmid",ythywid)) {
            yzYthywid = true;
        }
        return yzYthywid;
    }

    /**
     * Compares the same property with "gx_yy_sqxx.qydm,sqid", so at most one of the two helpers
     * returns true. When both return false, ythywid is built from xmid alone.
     */
    private static Boolean yzYthywidByqydmAndSqid() {
        Boolean yzYthywid = false;
        String ythywid = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
        if (StringUtils.equals("gx_yy_sqxx.qydm,sqid",ythywid)) {
            yzYthywid = true;
        }
        return yzYthywid;
    }

    /**
     * Builds the declaration used for jyhtlx "2" and "3". It loads the house record by slbh and
     * sqid, the first taxation row by slbh, and every party by sqid, then fills tsxtid, ythywid
     * and the contract, house, buyer, seller, attachment and invoice sections from the converters
     * below. A house record is required, because the house converter reads gxYyFwXx fields
     * directly.
     */
    private RequestBdcjySqxxEntity converRequestBdcjySqxxEntity(Sqxx zySqxx, Sqlx sqlx, String zlfclfbz) {
        RequestBdcjySqxxEntity requestBdcjySqxxEntity = new RequestBdcjySqxxEntity();

        String xzqydm = zySqxx.getQydm();

        //房屋信息
        HashMap fwMap = new HashMap<>();
        fwMap.put("slbh", zySqxx.getSlbh());
        fwMap.put("sqid", zySqxx.getSqid());
        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxByParam(fwMap);

        //税务信息
        HashMap<Object, Object> map = new HashMap<>();
        map.put("slbh", zySqxx.getSlbh());
        // Only the first taxation row is used. An empty list, or a null first element, leaves
        // taxationEntity null; the house converter checks for that, and the contract converter
        // ignores it.
        List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
        TaxationEntity taxationEntity = null;
        if (CollectionUtils.isNotEmpty(taxationEntityList) && null !=taxationEntityList.get(0)) {
            taxationEntity = taxationEntityList.get(0);
        }
        //权利人相关信息
        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqxx.getSqid());
        //推送系统ID默认取区域代码,字典中有对应项时取其代码
        requestBdcjySqxxEntity.setTsxtid(zySqxx.getQydm());
        // The same NTBTSW:TSXTID mapping of qydm is applied by queryBdcWsxx and
        // zfBdcjycjxxNtbtswFcjy, so all three send the same system id.
        GxYyZdDz tsxtGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(NTBTSW_DZ + "TSXTID", zySqxx.getQydm(), null);
        if (tsxtGxYyZdDz != null) {
            requestBdcjySqxxEntity.setTsxtid(tsxtGxYyZdDz.getSjdm());
        }

        //一体化业务id 默认取项目ID,按配置可加前缀,或由qydm与xmid、sqid拼接形成
        requestBdcjySqxxEntity.setYthywid(zySqxx.getXmid());

        // Worked example with xmid X, qydm Q, sqid S and prefix P. No settings gives X; a prefix
        // alone gives P_X; "qydm,xmid" gives Q_X or P_Q_X; "qydm,sqid" gives Q_S or P_Q_S. The
        // callbacks strip these parts in reverse, so the formats must stay in step.
        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            requestBdcjySqxxEntity.setYthywid(ythywidZdpjt + "_"  + zySqxx.getXmid());
        }

        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        if (Boolean.TRUE.equals(yzYthywid)) {
            requestBdcjySqxxEntity.setYthywid(zySqxx.getQydm() + "_"  + zySqxx.getXmid());
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                requestBdcjySqxxEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getQydm() + "_"  + zySqxx.getXmid());
            }
        }
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        if (Boolean.TRUE.equals(yzYthywidSqid)) {
            requestBdcjySqxxEntity.setYthywid(zySqxx.getQydm() + "_"  + zySqxx.getSqid());
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                requestBdcjySqxxEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getQydm() + "_"  + zySqxx.getSqid());
            }
        }
        //权利人类型为1的权利人
        List<Qlr> qlrlxList = new ArrayList<>();
        // Buyers are the parties with qlrlx "1". Only the first buyer's gyfs sets the contract's
        // csfgyfsDm: it is mapped through NTBTSW:GYFS when a mapping exists and sent raw
        // otherwise.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            qlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1",qlr.getQlrlx()))
                    .collect(Collectors.toList());
        }
        // The contract section must be built before csfgyfsDm is set, because its converter ends
        // by setting csfgyfsDm to empty. Setting it earlier would be wiped out.
        RequestBdcjySqxxCjxxEntity cjxxModel = convertRequestBdcjySqxxCjxxEntity(zySqxx,gxYyFwXx,sqlx,taxationEntity);
        if(CollectionUtils.isNotEmpty(qlrlxList)) {
            String csfgyfsDm = qlrlxList.get(0).getGyfs();
            GxYyZdDz qlrGyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(NTBTSW_DZ + "GYFS", qlrlxList.get(0).getGyfs(), null);
            if(qlrGyfsGxYyZdDz !=null){
                csfgyfsDm = qlrGyfsGxYyZdDz.getSjdm();
            }
            cjxxModel.setCsfgyfsDm(csfgyfsDm);
        }
        requestBdcjySqxxEntity.setCjxxModel(cjxxModel);
        //费用信息
        RequestBdcjySqxxFyxxEntity fyxxModel = convertRequestBdcjySqxxFyxxEntity(zySqxx,gxYyFwXx,taxationEntity);
        requestBdcjySqxxEntity.setFyxxModel(fyxxModel);
        //承受方信息
        List<RequestBdcjySqxxCsfxxEntity> csfxxModelGrid = convertRequestBdcjySqxxCsfxxEntityList(qlrList);
        requestBdcjySqxxEntity.setCsfxxModelGrid(csfxxModelGrid);
        //转让方信息
        List<RequestBdcjySqxxZrfxxEntity> zrfxxModelGrid = convertRequestBdcjySqxxZrfxxEntityList(qlrList);
        requestBdcjySqxxEntity.setZrfxxModelGrid(zrfxxModelGrid);
        // zlfclfbz picks the attachment-type mapping, and the application's qydm picks the
        // download base URL for every file.
        List<RequestBdcjySqxxYyzlEntity> yyzlmodelGrid = convertRequestBdcjySqxxYyzlEntityList(zySqxx,zlfclfbz,xzqydm);
        requestBdcjySqxxEntity.setYyzlmodelGrid(yyzlmodelGrid);
        //发票信息
        List<RequestBdcjySqxxFpxxEntity> fpxxModelGrid = convertRequestBdcjySqxxFpxxEntityList(zySqxx);
        requestBdcjySqxxEntity.setFpxxModelGrid(fpxxModelGrid);


        // Runs on the outer request last, after each converter has already run it on its own part,
        // so the top-level fields set here are covered too.
        BeanHelper.nullToEmpty(requestBdcjySqxxEntity);

        return requestBdcjySqxxEntity;
    }

    /**
     * Converts supporting-material attachments of the application to the request parameter
     * @param zySqxx
     * @return
     */
    private List<RequestBdcjySqxxYyzlEntity> convertRequestBdcjySqxxYyzlEntityList(Sqxx zySqxx, String zlfclfbz, String xzqydm) {
        List<RequestBdcjySqxxYyzlEntity> yyzlmodelGrid = Lists.newArrayList();
        // Attachment items are read by slbh. When ntbtsw.select.fjlxdm holds a comma list, only
        // items whose dm appears in it are sent; when the property is blank, every item's files
        // are sent.
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(zySqxx.getSlbh());
        if (fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)) {
            List<String> fjlxList = new ArrayList<>();
            String fjlxdms = AppConfig.getProperty("ntbtsw.select.fjlxdm");
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(fjlxdms))) {
                fjlxList = Arrays.asList(fjlxdms.split(","));
            }
            for (Fjxm fjxm : fjxmList) {
                // Example: with the property set to "a,b", an item whose dm is a is included and
                // one whose dm is c is skipped. With no list, flag is true for every item.
                boolean flag = CollectionUtils.isEmpty(fjlxList) || (CollectionUtils.isNotEmpty(fjlxList) && fjlxList.contains(fjxm.getDm()));
                if (flag) {
                    List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                    if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                        for (Fjxx fjxx : fjxxList) {
                            // One entry is added per stored file. zjlybz "4" and yyzllx "24" are
                            // fixed defaults, wjmc is the file name and zlid is its fjid, while
                            // yyzl, nsrmc and sfzjhm stay empty.
                            RequestBdcjySqxxYyzlEntity bdcjySqxxYyzlEntity = new RequestBdcjySqxxYyzlEntity();
                            bdcjySqxxYyzlEntity.setSfzjhm(StringUtils.EMPTY);
                            bdcjySqxxYyzlEntity.setNsrmc(StringUtils.EMPTY);
                            bdcjySqxxYyzlEntity.setZjlybz("4");
                            bdcjySqxxYyzlEntity.setYyzllx("24");
                            bdcjySqxxYyzlEntity.setWjmc(fjxx.getFjmc());
                            bdcjySqxxYyzlEntity.setYyzl(StringUtils.EMPTY);
                            bdcjySqxxYyzlEntity.setZlid(fjxx.getFjid());
                            // The name used first is "NTBTSW:YXWJLX_" plus zlfclfbz, which is just
                            // "NTBTSW:YXWJLX_" when the flag is empty. A match counts only when
                            // its sjdm is non-blank; with no usable mapping in either dictionary,
                            // yyzllx stays "24".
                            GxYyZdDz fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:YXWJLX_" + zlfclfbz, fjxx.getFjlx(), StringUtils.EMPTY);
                            //优先取按增存量房标志区分的对照，不存在取通用对照
                            if (fjlxGxYyZdDz !=null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
                                bdcjySqxxYyzlEntity.setYyzllx(fjlxGxYyZdDz.getSjdm());
                            } else {
                                fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:YXWJLX", fjxx.getFjlx(), StringUtils.EMPTY);
                                if (fjlxGxYyZdDz !=null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
                                    bdcjySqxxYyzlEntity.setYyzllx(fjlxGxYyZdDz.getSjdm());
                                }
                            }
                            // The download base URL is chosen in this order:
                            // ntbtsw.olcommon.url.<qydm>, ntbtsw.olcommon.url, ts.upload.path plus
                            // the olcommon property, check.upload.path plus it, then
                            // UrlUtils.OLCOMMON_URL. Each candidate gets
                            // /api/v2/applyModel/downFile?fjid=<fjid> appended, and the properties
                            // are re-read for every file.
                            String olcommonUrl = CommonUtil.formatEmptyValue(AppConfig.getProperty("ntbtsw.olcommon.url."+xzqydm));
                            if (StringUtils.isBlank(olcommonUrl)){
                                olcommonUrl = CommonUtil.formatEmptyValue(AppConfig.getProperty("ntbtsw.olcommon.url"));
                            }
                            String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
                            String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                            String showFj = "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                            if (StringUtils.isNotBlank(olcommonUrl)) {
                                bdcjySqxxYyzlEntity.setZlurl(olcommonUrl + showFj);
                            } else if (StringUtils.isNotBlank(tsUploadPath)) {
                                bdcjySqxxYyzlEntity.setZlurl(tsUploadPath + AppConfig.getProperty("olcommon") + showFj);
                            } else if (StringUtils.isNotBlank(checkUploadPath)) {
                                bdcjySqxxYyzlEntity.setZlurl(checkUploadPath + AppConfig.getProperty("olcommon") + showFj);
                            } else {
                                bdcjySqxxYyzlEntity.setZlurl(UrlUtils.OLCOMMON_URL + showFj);
                            }
                            BeanHelper.nullToEmpty(bdcjySqxxYyzlEntity);
                            yyzlmodelGrid.add(bdcjySqxxYyzlEntity);
                        }
                    }
                }
            }
        }
        return yyzlmodelGrid;
    }

    /**
     * 转换发票信息
     * @param zySqxx
     * @return
     */
    private List<RequestBdcjySqxxFpxxEntity> convertRequestBdcjySqxxFpxxEntityList(Sqxx zySqxx) {
        // The application's own gffpdm and gffphm pair comes first when both are non-blank. Every
        // stored invoice row for slbh with both fields non-blank follows, except a row equal to
        // that first pair, so it is not sent twice. Stored rows are not compared with each other,
        // so repeated rows are all sent.
        List<RequestBdcjySqxxFpxxEntity> fpxxModelGrid = Lists.newArrayList();
        if (StringUtils.isNoneBlank(zySqxx.getGffpdm(), zySqxx.getGffphm())) {
            RequestBdcjySqxxFpxxEntity fpxxEntity = new RequestBdcjySqxxFpxxEntity();
            fpxxEntity.setFpdm(zySqxx.getGffpdm());
            fpxxEntity.setFphm(zySqxx.getGffphm());
            BeanHelper.nullToEmpty(fpxxEntity);
            fpxxModelGrid.add(fpxxEntity);
        }
        Map fpxxQueryParams = Maps.newHashMap();
        fpxxQueryParams.put("slbh", zySqxx.getSlbh());
        List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpxxQueryParams);
        if (CollectionUtils.isNotEmpty(fpxxList)) {
            for (GxYySqxxFpxx sqxxFpxx : fpxxList) {
                if (StringUtils.isNoneBlank(sqxxFpxx.getFpdm(), sqxxFpxx.getFphm())
                    && !(StringUtils.equals(zySqxx.getGffpdm(), sqxxFpxx.getFpdm()) && StringUtils.equals(zySqxx.getGffphm(), sqxxFpxx.getFphm()))) {
                    RequestBdcjySqxxFpxxEntity fpxxEntity = new RequestBdcjySqxxFpxxEntity();
                    fpxxEntity.setFpdm(sqxxFpxx.getFpdm());
                    fpxxEntity.setFphm(sqxxFpxx.getFphm());
                    BeanHelper.nullToEmpty(fpxxEntity);
                    fpxxModelGrid.add(fpxxEntity);
                }
            }
        }
        return fpxxModelGrid;
    }

    /**
     * 转换转让方信息
     * @param qlrList
     * @return
     */
    private List<RequestBdcjySqxxZrfxxEntity> convertRequestBdcjySqxxZrfxxEntityList(List<Qlr> qlrList) {
        // Sellers are the parties with qlrlx "2", one entry each. nsrsbh and sfzjhm both carry the
        // certificate number. sfzjzlDm is set only when NTBTSW:ZJLX maps the party's certificate
        // type; otherwise it is left to nullToEmpty.
        List<RequestBdcjySqxxZrfxxEntity> zrfxxModelGrid = new ArrayList<>();
        for (Qlr qlr : qlrList) {
            if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                RequestBdcjySqxxZrfxxEntity zrfxxEntity = new RequestBdcjySqxxZrfxxEntity();
                zrfxxEntity.setNsrmc(qlr.getQlrmc());
                zrfxxEntity.setNsrsbh(qlr.getQlrzjh());
                zrfxxEntity.setSfzjhm(qlr.getQlrzjh());
                GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", qlr.getQlrsfzjzl(), StringUtils.EMPTY);
                if (sflxGxYyZdDz != null) {
                    zrfxxEntity.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
                }
                BeanHelper.nullToEmpty(zrfxxEntity);
                zrfxxModelGrid.add(zrfxxEntity);
            }
        }
        return zrfxxModelGrid;
    }

    /**
     * 转换受让方信息
     * @param qlrList
     * @return
     */
    private List<RequestBdcjySqxxCsfxxEntity> convertRequestBdcjySqxxCsfxxEntityList(List<Qlr> qlrList) {
        // Buyers (qlrlx "1") become entries, and exactly one of them ends up with the main-owner
        // flag. One buyer already flagged "1" keeps it. With none or several flagged, all are
        // reset and the first buyer in list order gets "1". Example: A("1"), B("1"), C("0") gives
        // two flags, the list is cleared, and the result is A=1, B=0, C=0.
        List<RequestBdcjySqxxCsfxxEntity> csfxxModelGrid = new ArrayList<>();
        //上报的主产权人有且只有一位
        boolean qlrZcqrbz = true;
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        // A single flagged buyer is kept as it is. Several flagged buyers are logged as an error
        // and then treated exactly like none.
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("convertRequestBdcjySqxxCsfxxEntityList:qlrZcqrbzList,存在多个主产权人标志:{}", PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            qlrZcqrbzList = new ArrayList<>();
        }
        for (Qlr qlr : qlrList) {
            //只提取权利人（受让方）的信息
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                RequestBdcjySqxxCsfxxEntity csfxxEntity = new RequestBdcjySqxxCsfxxEntity();
                // Shares accept either the code or the text of gyfs. 0 or 单独所有 gives 100. 1 or
                // 共同共有 gives 50 for each owner, whatever their number. 2 or 按份共有 parses qlbl as a
                // BigDecimal, so a null or non-numeric qlbl throws. Any other gyfs leaves bdfe2
                // and szfe2 unset.
                if (StringUtils.isNotBlank(qlr.getGyfs())) {
                    //根据共有方式设置分额
                    if (StringUtils.equals(qlr.getGyfs(), "0") || StringUtils.equals("单独所有",qlr.getGyfs())) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(100));
                        csfxxEntity.setSzfe2(BigDecimal.valueOf(100));
                    }
                    if (StringUtils.equals(qlr.getGyfs(), "1") || StringUtils.equals(qlr.getGyfs(), "共同共有")) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(50));
                        csfxxEntity.setSzfe2(BigDecimal.valueOf(50));
                    }
                    if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                        csfxxEntity.setBdfe2(new BigDecimal(qlr.getQlbl()));
                        csfxxEntity.setSzfe2(new BigDecimal(qlr.getQlbl()));
                    }
                }
                csfxxEntity.setBz(StringUtils.EMPTY);
                csfxxEntity.setDz(StringUtils.EMPTY);
                csfxxEntity.setFwtcDm(StringUtils.EMPTY);
                // The house-count and marriage dictionaries are keyed by party type, for example
                // NTBTSW:FWTC_1 for buyers. An unmapped fwtc leaves fwtcDm as the empty string set
                // just above.
                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWTC_" + qlr.getQlrlx(), qlr.getFwtc(), StringUtils.EMPTY);
                    if (fwtcGxYyDz != null) {
                        csfxxEntity.setFwtcDm(fwtcGxYyDz .getSjdm());
                    }
                }
                // gjDm defaults to "156". A non-blank gjdm is replaced by its NTBTSW:GJ mapping
                // when one exists, and the default stays otherwise.
                csfxxEntity.setGjDm("156");
                if (StringUtils.isNotBlank(qlr.getGjdm())) {
                    GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GJ", qlr.getGjdm(), StringUtils.EMPTY);
                    if (gjdmGxYyDz != null) {
                        csfxxEntity.setGjDm(gjdmGxYyDz.getSjdm());
                    }
                }

                // A blank phone number becomes "0" on the Qlr itself, not only in the request, so
                // later readers of the same object see "0".
                if (StringUtils.isBlank(qlr.getQlrlxdh())) qlr.setQlrlxdh("0");

                csfxxEntity.setLxdh(qlr.getQlrlxdh());
                //受让方姓名
                csfxxEntity.setNsrmc(qlr.getQlrmc());
                //身份证号码
                csfxxEntity.setNsrsbh(qlr.getQlrzjh());
                //个人对应身份证信息
                csfxxEntity.setSfzjhm(qlr.getQlrzjh());
                // sfzjzlDm defaults to "201" and takes the NTBTSW:ZJLX mapping of the party's
                // certificate type when there is one. The seller converter for this request shape
                // has no such default.
                csfxxEntity.setSfzjzlDm("201");
                GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", qlr.getQlrsfzjzl(), StringUtils.EMPTY);
                if (sflxGxYyZdDz != null) {
                    csfxxEntity.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
                }
                csfxxEntity.setZcqrbz(StringUtils.EMPTY);
                //根据主产权人标志做处理
                if (!StringUtils.equals("1", qlr.getZcqrbz())) {//只要不是1的，就全部置为0
                    qlr.setZcqrbz("0");
                }
                //没有唯一的主产权人时，取第一个权利人为主产权人
                if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                    qlr.setZcqrbz("0");
                    if (Boolean.TRUE.equals(qlrZcqrbz)) {
                        qlr.setZcqrbz("1");
                        qlrZcqrbz = false;
                    }
                }
                // The final "0" or "1" flag is mapped through NTBTSW:ZCQRBZ. Without a mapping,
                // the raw value is sent.
                GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZCQRBZ", qlr.getZcqrbz(), StringUtils.EMPTY);
                if (zcqrbzZdDz != null) {
                    csfxxEntity.setZcqrbz(zcqrbzZdDz.getSjdm());
                } else {
                    csfxxEntity.setZcqrbz(qlr.getZcqrbz());
                }
                //婚姻关系信息
                if (StringUtils.isNotBlank(qlr.getHyzt())) {
                    GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:HYZT_" + qlr.getQlrlx(), qlr.getHyzt(), StringUtils.EMPTY);
                    if (hyztGxYyDz != null) {
                        csfxxEntity.setHyzt(hyztGxYyDz.getSjdm());
                    }
                }
                //家庭成员及其关系
                List<RequestBdcjySqxxCsfxxJtcyEntity> jtcyGrid = Lists.newArrayList();
                // Family members are queried per party with sftm "N". Relation names 配偶, 夫妻, 夫 or
                // 妻 fill the spouse fields, with a later match overwriting an earlier one. 未成年子女
                // (minor child) adds a grid entry with gxDm "3", and other relations are ignored.
                Map hashMapQlrJtgx = new HashMap(16);
                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                hashMapQlrJtgx.put("sftm", "N");
                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    for (QlrJtcy jtcy : qlrJtcyList) {
                        if (StringUtils.equals(jtcy.getJtgxmc(), "配偶") || StringUtils.equals(jtcy.getJtgxmc(), "夫妻") || StringUtils.equals(jtcy.getJtgxmc(), "夫") || StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                            csfxxEntity.setPoxm(jtcy.getJtcymc());
                            csfxxEntity.setPosfzjhm(jtcy.getJtcyzjh());
                            // The spouse certificate type defaults to "156" and is replaced when
                            // NTBTSW:ZJLX maps jtcyzjzl.
                            csfxxEntity.setPosfzjzlDm("156");
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), StringUtils.EMPTY);
                            if (pozjlxGxYyZdDz != null) {
                                csfxxEntity.setPosfzjzlDm(pozjlxGxYyZdDz.getSjdm());
                            }
                        } else if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                            RequestBdcjySqxxCsfxxJtcyEntity csfxxJtcyEntity = new RequestBdcjySqxxCsfxxJtcyEntity();
                            csfxxJtcyEntity.setSfzjhm(jtcy.getJtcyzjh());
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), StringUtils.EMPTY);
                            if (pozjlxGxYyZdDz != null) {
                                csfxxJtcyEntity.setSfzjlx(pozjlxGxYyZdDz.getSjdm());
                            }
                            csfxxJtcyEntity.setNsrmc(jtcy.getJtcymc());
                            csfxxJtcyEntity.setGxDm("3");
                            BeanHelper.nullToEmpty(csfxxJtcyEntity);
                            jtcyGrid.add(csfxxJtcyEntity);
                        }
                    }
                }
                csfxxEntity.setJtcyGrid(jtcyGrid);
                BeanHelper.nullToEmpty(csfxxEntity);
                csfxxModelGrid.add(csfxxEntity);
            }
        }
        return csfxxModelGrid;
    }

    /**
     * Builds the house section. cxDm defaults to "02" unless NTBTSW:FWCX maps fwcxdm to a
     * non-blank code, and dyh defaults to "1" when the house has no unit number.
     */
    private RequestBdcjySqxxFyxxEntity convertRequestBdcjySqxxFyxxEntity(Sqxx zySqxx, GxYyFwXx gxYyFwXx,TaxationEntity taxationEntity) {
        RequestBdcjySqxxFyxxEntity fyxxModel = new RequestBdcjySqxxFyxxEntity();
        fyxxModel.setBdcdyh(zySqxx.getBdcdyh());
        fyxxModel.setCxDm("02");
        GxYyZdDz fwcxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWCX", gxYyFwXx.getFwcxdm(), "");
        if (fwcxGxYyZdDz != null && StringUtils.isNotBlank(fwcxGxYyZdDz.getSjdm())) {
            fyxxModel.setCxDm(fwcxGxYyZdDz.getSjdm());
        }
        fyxxModel.setLczs(gxYyFwXx.getFwzcs());
        fyxxModel.setDyh(gxYyFwXx.getFwdyh());
        if(StringUtils.isBlank(fyxxModel.getDyh())){
            fyxxModel.setDyh("1");
        }
        fyxxModel.setFjh(gxYyFwXx.getFwfh());
        // The tax office code is copied only from a taxation row with a non-blank zsswjgDm.
        // Otherwise the field stays unset until nullToEmpty runs.
        if(taxationEntity!=null && StringUtils.isNotBlank(taxationEntity.getZsswjgDm())){
            fyxxModel.setFwsdswjgDm(taxationEntity.getZsswjgDm());
        }
        fyxxModel.setFwzh(gxYyFwXx.getFwzh());
        // jdxzDm comes from the taxation row first. When bdcdyh is longer than 9 characters, it is
        // replaced by bdcdyh's first 9 characters, mapped through NTBTSW:JDXZ if possible. So any
        // such bdcdyh overrides the taxation value, even when no mapping exists.
        if (taxationEntity != null) {
            fyxxModel.setJdxzDm(taxationEntity.getJdxzdm());
        }
        if (StringUtils.isNotBlank(zySqxx.getBdcdyh()) && zySqxx.getBdcdyh().length() > 9) {
            fyxxModel.setJdxzDm(zySqxx.getBdcdyh().substring(0, 9));
            GxYyZdDz jdxzGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:JDXZ", fyxxModel.getJdxzDm(), "");
            if (jdxzGxYyZdDz != null) {
                fyxxModel.setJdxzDm(jdxzGxYyZdDz.getSjdm());
            }
        }
        // The structure code is set only through the NTBTSW:FWJG mapping of fwjg. The raw value is
        // never sent.
        GxYyZdDz fwjglxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWJG", gxYyFwXx.getFwjg(), "");
        if (fwjglxGxYyZdDz != null) {
            fyxxModel.setJzjglxDm(fwjglxGxYyZdDz.getSjdm());
        }
        fyxxModel.setLc2(gxYyFwXx.getFwszc());
        // Area is sqxx.mj when present, replaced by the house jzmj when that is non-blank, so the
        // house record wins whenever it has an area.
        if (null != zySqxx.getMj()) {
            fyxxModel.setMj(String.valueOf(zySqxx.getMj()));
        }
        if (StringUtils.isNoneBlank(gxYyFwXx.getJzmj())) {
            fyxxModel.setMj(gxYyFwXx.getJzmj());
        }
        fyxxModel.setTdfwdz(zySqxx.getZl());
        fyxxModel.setXzqhszDm("");
        // ntbtsw.fcjy.savebdcjysqxx.fyjbxx.xzqhszdm chooses how xzqhszDm is derived.
        // "gx_yy_sqxx.bdcdyh" takes bdcdyh's first 6 characters and maps them through NTBTSW:XZQH.
        // "gx_yy_fwxx.xzqhdm" maps the house xzqhdm and stays empty if unmapped.
        // "gx_yy_sqxx_sw.jdxzdm" takes the taxation jdxzdm, cut to 6 characters, without mapping.
        // "gx_yy_sqxx.qydm" maps qydm or keeps it raw. Anything else leaves it empty.
        String yzXzqhszdm = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.fyjbxx.xzqhszdm");
        LOGGER.info("convertRequestBdcjySqxxFyxxEntity,yzXzqhszdm:{}", yzXzqhszdm);
        if (StringUtils.equals("gx_yy_sqxx.bdcdyh", yzXzqhszdm) && StringUtils.isNotBlank(zySqxx.getBdcdyh()) && zySqxx.getBdcdyh().length() > 6) {
            fyxxModel.setXzqhszDm(zySqxx.getBdcdyh().substring(0, 6));
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", fyxxModel.getXzqhszDm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        } else if (StringUtils.equals("gx_yy_fwxx.xzqhdm", yzXzqhszdm)) {
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", gxYyFwXx.getXzqhdm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        } else if (StringUtils.equals("gx_yy_sqxx_sw.jdxzdm", yzXzqhszdm) && taxationEntity != null) {
            fyxxModel.setXzqhszDm(taxationEntity.getJdxzdm());
            if (StringUtils.isNotBlank(taxationEntity.getJdxzdm()) && taxationEntity.getJdxzdm().length() > 6) {
                fyxxModel.setXzqhszDm(taxationEntity.getJdxzdm().substring(0, 6));
            }
        } else if (StringUtils.equals("gx_yy_sqxx.qydm", yzXzqhszdm)) {
            fyxxModel.setXzqhszDm(zySqxx.getQydm());
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", fyxxModel.getXzqhszDm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        }
        // House type is fwyt as stored. When PublicUtil.isChinese reports it as Chinese text, the
        // FWYT dictionary code looked up by that name is used instead.
        fyxxModel.setFwlxDm1(gxYyFwXx.getFwyt());
        if (PublicUtil.isChinese(gxYyFwXx.getFwyt())) {
            fyxxModel.setFwlxDm1(zdService.getRedisUtilsDictDmByMc("FWYT", gxYyFwXx.getFwyt()));
        }
        BeanHelper.nullToEmpty(fyxxModel);
        return fyxxModel;
    }


    /**
     * Builds the contract section for jyhtlx "2" and "3". bdcxmmc comes from the house record and
     * falls back to the location zl. The amount, signing date and every qsqszy code are filled
     * only when a GxYyHtxx exists for sqid; without one, only the name, fcjyfsDm "01", htbh and
     * empty fields are sent.
     */
    private RequestBdcjySqxxCjxxEntity convertRequestBdcjySqxxCjxxEntity(Sqxx zySqxx, GxYyFwXx gxYyFwXx, Sqlx sqlx,TaxationEntity taxationEntity) {

        new DecimalFormat("#.00");
        RequestBdcjySqxxCjxxEntity cjxxModel = new RequestBdcjySqxxCjxxEntity();
        if (gxYyFwXx != null) {
            cjxxModel.setBdcxmmc(gxYyFwXx.getBdcxmmc());
        }
        if (StringUtils.isBlank(cjxxModel.getBdcxmmc())) {
            cjxxModel.setBdcxmmc(zySqxx.getZl());
        }
        cjxxModel.setBz("");
        cjxxModel.setFcjyfsDm("01");
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(zySqxx.getSqid());
        if (htxx != null) {
            GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:JYFS", htxx.getJyfsdm(), "");
            if (jyfsGxYyZdDz != null) {
                cjxxModel.setFcjyfsDm(jyfsGxYyZdDz.getSjdm());
            }

            // Amount precedence: contract htje, else the application's jyjg. For sqlx 15, 99904079
            // or 20004034, the first stored invoice's pmje then overrides both when present. Each
            // value is passed through String.valueOf before BigDecimal parses it.
            if (htxx.getHtje() != null && StringUtils.isNotBlank(String.valueOf(htxx.getHtje()))) {
                cjxxModel.setHtje(new BigDecimal(String.valueOf(htxx.getHtje())));
            }
            if (cjxxModel.getHtje() == null && zySqxx.getJyjg() != null && StringUtils.isNotBlank(String.valueOf(zySqxx.getJyjg()))) {
                cjxxModel.setHtje(new BigDecimal(String.valueOf(zySqxx.getJyjg())));
            }
            if (StringUtils.equals("15", zySqxx.getSqlx()) || StringUtils.equals("99904079", zySqxx.getSqlx()) || StringUtils.equals("20004034", zySqxx.getSqlx())) {
                Map fpxxQueryParams = Maps.newHashMap();
                fpxxQueryParams.put("slbh", zySqxx.getSlbh());
                List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpxxQueryParams);
                if (CollectionUtils.isNotEmpty(fpxxList)) {
                    GxYySqxxFpxx gxYySqxxFpxx = fpxxList.get(0);
                    if (gxYySqxxFpxx.getPmje() != null) {
                        cjxxModel.setHtje(new BigDecimal(String.valueOf(gxYySqxxFpxx.getPmje())));
                    }
                } else {
                    LOGGER.error("GX_YY_SQXX_FPXX票面金额 ,pmje未获取:{}", zySqxx.getSlbh());
                }
            }
            if (htxx.getHtqdrq() != null) {
                cjxxModel.setHtqdsj(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyy-MM-dd"));
            }
            String zdOld = "";
            // The signing date is formatted as yyyyMMdd and compared as a number with the literal
            // cut-off, so the comparison follows calendar order. Earlier contracts use the
            // dictionaries with the _OLD suffix for every lookup below.
            if (htxx.getHtqdrq() != null && Double.valueOf(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyyMMdd"))< 20210901) {
                zdOld ="_OLD";
            }
            // ntbtsw.fcjy.savebdcjysqxx.cjxx.fwyt.zf is a comma list tested against the house
            // fwyt. The four combinations of old or new date with listed or unlisted fwyt preset
            // qsqszydxDm and qsqszyytDm, and the lookups below may replace them. This reads
            // gxYyFwXx, so the house record must exist.
            String yzZf =AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.cjxx.fwyt.zf");
            boolean zfYz = applyTsService.yzSqlx(yzZf, gxYyFwXx.getFwyt());
            LOGGER.info("yzZf:{},zdOld:{},zfYz:{}",yzZf,zdOld,zfYz);
            if(org.apache.commons.lang3.StringUtils.isNoneBlank(zdOld)&& Boolean.TRUE.equals(zfYz)){
                cjxxModel.setQsqszydxDm("20106");
                cjxxModel.setQsqszyytDm("201");
            }
            if(org.apache.commons.lang3.StringUtils.isNoneBlank(zdOld)&& Boolean.FALSE.equals(zfYz)){
                cjxxModel.setQsqszydxDm("20105");
                cjxxModel.setQsqszyytDm("299");
            }
            if(org.apache.commons.lang3.StringUtils.isBlank(zdOld)&& Boolean.TRUE.equals(zfYz)){
                cjxxModel.setQsqszydxDm("20107");
                cjxxModel.setQsqszyytDm("201");
            }
            if(org.apache.commons.lang3.StringUtils.isBlank(zdOld)&& Boolean.FALSE.equals(zfYz)){
                cjxxModel.setQsqszydxDm("20105");
                cjxxModel.setQsqszyytDm("207");
            }
            // qsqszylbDm defaults to "21" and is replaced by the mapping of the contract's jyfsdm
            // under NTBTSW:QSQSZYLB, with the _OLD suffix when applicable.
            cjxxModel.setQsqszylbDm("21");
            GxYyZdDz qsqszylbGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:QSQSZYLB"+zdOld, htxx.getJyfsdm(), "");
            if (qsqszylbGxYyZdDz != null) {
                cjxxModel.setQsqszylbDm(qsqszylbGxYyZdDz.getSjdm());
            }
            String qsqszydxdm = "";

            // The transfer-object code from the jyhtlx mapping overrides the preset only when it
            // is non-blank. A missing Sqlx or mapping keeps the preset.
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                GxYyZdDz qsqszydxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:QSQSZYDX"+zdOld, sqlx.getJyhtlx(), null);
                if (qsqszydxGxYyZdDz != null) {
                    qsqszydxdm = qsqszydxGxYyZdDz.getSjdm();
                    LOGGER.info("qsqszydxdm:{}", qsqszydxdm);
                }
            }
            if (StringUtils.isNotBlank(qsqszydxdm)) {
                cjxxModel.setQsqszydxDm(qsqszydxdm);
            }
            // The use code comes from fwyt through NTBTSW:FWYT, or from ghytdm through NTBTSW:GHYT
            // only when fwyt is blank. These two lookups call getRedisGxYyZdDzByHlwdmMc, unlike
            // the getRedisGxYyZdDzByDmMc used elsewhere.
            if (StringUtils.isNotBlank(gxYyFwXx.getFwyt())) {
                GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc("NTBTSW:FWYT"+zdOld, gxYyFwXx.getFwyt(), "");
                if (fwytGxYyZdDz != null) {
                    cjxxModel.setQsqszyytDm(fwytGxYyZdDz.getSjdm());
                }
            } else if (StringUtils.isNotBlank(gxYyFwXx.getGhytdm())) {
                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc("NTBTSW:GHYT"+zdOld, gxYyFwXx.getGhytdm(), "");
                if (ghytGxYyZdDz != null) {
                    cjxxModel.setQsqszyytDm(ghytGxYyZdDz.getSjdm());
                }
            }

        }
        // htbh is the sale contract number mmhth. csfgyfsDm is reset to empty here; the caller
        // fills it afterwards from the first buyer.
        cjxxModel.setHtbh(zySqxx.getMmhth());
        cjxxModel.setCsfgyfsDm("");
        BeanHelper.nullToEmpty(cjxxModel);
        return cjxxModel;
    }

    /**
     * Handles a review-status callback. It rebuilds xmid or sqid and qydm from ythywid, maps shzt
     * to a local swzt, updates the application, then inserts an approval row and may start
     * signing. It returns "0000", or "2335" when anything throws; steps done before the exception
     * stay in effect.
     */
    @Override
    public String sendFcjyShztxxNtbtswFcjy(Map requestMap) {
        String code = "0000";
        Map updataSqxxMap = new HashMap<>();
        try {
            String xmid = CommonUtil.formatEmptyValue(requestMap.get("ythywid"));
            String sqid = "";
            //tyid pzht_xmid
            String ythywidZdpjt =  AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
            if(StringUtils.isNotBlank(ythywidZdpjt)){
                // replace removes every occurrence of the prefix plus "_", not only a leading one.
                // Example: with prefix P, "P_Q_X" becomes "Q_X".
                xmid = xmid.replace(ythywidZdpjt+"_","");
            }

            Boolean yzYthywid = yzYthywidByqydmAndXmid();
            if (Boolean.TRUE.equals(yzYthywid)) {
                //tyid qydm_xmid
                updataSqxxMap.put("qydm", xmid.substring(0, xmid.indexOf('_')));
                xmid = xmid.substring(xmid.indexOf('_') + 1);

            }

            Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
            if (Boolean.TRUE.equals(yzYthywidSqid)) {
                //tyid qydm_sqid
                updataSqxxMap.put("qydm", xmid.substring(0, xmid.indexOf('_')));
                sqid = xmid.substring(xmid.indexOf('_') + 1);
                xmid = "";
            }
            updataSqxxMap.put("xmid", xmid);
            updataSqxxMap.put("sqid", sqid);
            String shzt =  CommonUtil.formatEmptyValue(requestMap.get("shzt"));
            // The reverse lookup finds the local dm whose sjdm is the incoming shzt. Without a
            // mapping with a non-blank dm, swzt and swztmc are left out, and the update carries
            // only swshxx and the keys.
            GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:SWZT", shzt, "");
            if (swztGxYyZdDz != null && StringUtils.isNotBlank(swztGxYyZdDz.getDm())) {
                updataSqxxMap.put("swzt", swztGxYyZdDz.getDm());
                updataSqxxMap.put("swztmc", swztGxYyZdDz.getMc());
            }
            String slbh = "";
            updataSqxxMap.put("swshxx", requestMap.get("shxx"));
            // The update goes by xmid when it is known, otherwise by sqid. With neither, no update
            // or lookup happens, slbh stays empty, and the method only logs an error.
            if(StringUtils.isNotBlank(xmid)){
                sqxxService.updateGxYySqxxSwByXmid(updataSqxxMap);
            }else if(StringUtils.isNotBlank(sqid)){
                sqxxService.updateGxYySqxxSwBySqid(updataSqxxMap);
            }
            String sqlxdm = "";
            String xzqydm = "";
            if(StringUtils.isNotBlank(xmid) ||StringUtils.isNotBlank(sqid) ){
                // The first matching application supplies slbh, sqlx and qydm. It also fills
                // whichever of sqid and xmid the callback lacked, so tsQzxt receives both.
                List<Sqxx> sqxxes = sqxxService.getGxYySqxxByXmidOrSqid(updataSqxxMap);
                if(CollectionUtils.isNotEmpty(sqxxes)){
                      slbh = sqxxes.get(0).getSlbh();
                      sqlxdm = sqxxes.get(0).getSqlx();
                      xzqydm = sqxxes.get(0).getQydm();
                      if(StringUtils.isBlank(sqid)){
                          sqid = sqxxes.get(0).getSqid();
                      }
                      if(StringUtils.isBlank(xmid)){
                          xmid = sqxxes.get(0).getXmid();
                      }
                }
            }
            // Both slbh and sqlx must be found before the approval row is written. The same map,
            // now carrying shzt, shxx and slbh, feeds saveGxYySqxxSpxx, so the recorded spzt
            // matches the swzt just written.
            if (StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(sqlxdm)) {
                updataSqxxMap.put("shzt", requestMap.get("shzt"));
                updataSqxxMap.put("shxx", requestMap.get("shxx"));
                updataSqxxMap.put("slbh", slbh);
                saveGxYySqxxSpxx(updataSqxxMap);
                // The application's sqlx must also be in the comma list hywc.ts.sw.sqlxdm. shzt 70
                // is the status that saveGxYySqxxSpxx records as declared successfully.
                String sqlxdmYz = AppConfig.getProperty("hywc.ts.sw.sqlxdm");
                Boolean yzTssw = applyTsService.yzSqlx(sqlxdmYz, sqlxdm);
                LOGGER.info("sendFcjyShztxxNtbtswFcjy,sqlxdmYz:{},yzTssw:{}", sqlxdmYz, yzTssw);
                //审核状态为70时保存税务证明附件并发起云签
                if (Boolean.TRUE.equals(yzTssw) && StringUtils.equals(shzt, "70")) {
                    // tsQzxt always returns an empty map, so this log line only ever shows {}.
                    // Exceptions from it reach the catch below.
                    Map resultMap =  tsQzxt(xmid,xzqydm,sqid,slbh,sqlxdm);
                    LOGGER.info("queryNtbtswFcjyService.saveBdcjySqxxNtbtswFcjy:{}", JSON.toJSONString(resultMap));
                }
            }else {
                LOGGER.error("sendFcjyShztxxNtbtswFcjy,未获取到slbh:{}",updataSqxxMap);
            }
        } catch (Exception e) {
            LOGGER.error("sendFcjyShztxxNtbtswFcjy:{},sqxxService.updateGxYySqxxSwByXmid:{}", updataSqxxMap, e);
            code = "2335";
        }
        return code;
    }

    /**
     * Fetches the tax documents, stores them, and then requests signing. ythywid is the xmid or
     * sqid that matches the configured format, and it is empty when neither format is set;
     * sendZlfHsxxNtbtswFcjy adds the prefix and qydm again. Each returned PDF is saved under sqid:
     * the seller certificate as 975, the buyer certificate as 974 and the confirmation as 983.
     */
    private Map tsQzxt(String xmid,String xzqydm, String sqid, String slbh,String sqlxdm){
        //从申报完成信息之后，生成申报确认单，然后再调用生成签章文件
        boolean sbqrdpdfYz = false;
        // Passes when either xmid or qydm is non-blank. With both blank, nothing is fetched or
        // saved, but signing is still requested.
        if (StringUtils.isNotBlank(xmid)||StringUtils.isNotBlank(xzqydm) ) {
            Map resultMap;
            String ythywid = "";
            String ythywidYz =  AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
            if(StringUtils.equals("gx_yy_sqxx.qydm,xmid",ythywidYz)){
                ythywid = xmid;
            }else if(StringUtils.equals("gx_yy_sqxx.qydm,sqid",ythywidYz)){
                ythywid = sqid;
            }
            resultMap = sendZlfHsxxNtbtswFcjy(ythywid, xzqydm, "");
            // The lowercase keys hold the service's original PDF base64. sendZlfHsxxNtbtswFcjy
            // puts PNG renderings under camel-cased keys such as zrfswsxzmdPdf, so the files
            // stored here are the PDFs.
            String zrfswsxzmdpdf = CommonUtil.formatEmptyValue(resultMap.get("zrfswsxzmdpdf"));
            if (StringUtils.isNotBlank(zrfswsxzmdpdf)) {
                // The basic decoder rejects line breaks, hence the CRLF removal. Any other invalid
                // character throws IllegalArgumentException, which reaches the caller's catch and
                // makes it return 2335.
                byte[] pdfByte = Base64.getDecoder().decode(zrfswsxzmdpdf.replaceAll("\r\n", ""));
                if (pdfByte != null) {
                    saveGxYyFjxx(sqid, "转让方税务事项证明单", "975", pdfByte);
                }
            }
            String csfswsxzmdpdf = CommonUtil.formatEmptyValue(resultMap.get("csfswsxzmdpdf"));
            if (StringUtils.isNotBlank(csfswsxzmdpdf)) {
                byte[] pdfByte = Base64.getDecoder().decode(csfswsxzmdpdf.replaceAll("\r\n", ""));
                if (pdfByte != null) {
                    saveGxYyFjxx(sqid, "承受方税务事项证明单", "974", pdfByte);
                }
            }
            String sbqrdPdf = CommonUtil.formatEmptyValue(resultMap.get("sbqrdpdf"));
            if (StringUtils.isNotBlank(sbqrdPdf)) {
                byte[] pdfByte = Base64.getDecoder().decode(sbqrdPdf.replaceAll("\r\n", ""));
                if (pdfByte != null) {
                    saveGxYyFjxx(sqid, "申报确认单", "983", pdfByte);
                    sbqrdpdfYz = true;
                }
            }
        }
        LOGGER.info("取到税务申报确认单,发起云签,xmid:{},sqid:{}", xmid, sqid);
        // Signing uses slbh, sqlx and "1", and runs whether or not any document was saved above.
        esignTongyongService.sendYqxxAhty(slbh, sqlxdm, "1");
        return new HashMap<>();
    }

    /**
     * 保存附件信息并写入pdf文件
     */
    private String saveGxYyFjxx(String sqid, String filemc, String fjlxdm, byte[] pdfByte) {
        String code = "0000";
        Fjxm fjxm = new Fjxm();
        // Fresh ids are made up front. The item id is replaced by an existing item's xmid when one
        // is found below, and the file record follows it.
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx(fjlxdm);
        // A new item starts with clfs and clys "1", matching the single file recorded with it.
        fjxm.setClfs("1");
        fjxm.setClys("1");

        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser("管理员");
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The relative path is fileCenterSqxxSqbd/<sqid>/<fjlxdm> with date directories added by
        // FilePathUtil. It is stored on the record and resolved against upload.path, or against
        // catalina.home/egov-home/bdc/data/ when that is blank.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjlxdm, "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        File parentPath;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        // When files of this type already exist, the item is the one owning the first of them. Its
        // clfs and clys are copied from the matching item when both are non-blank. sfczSqbd
        // records whether a file with the same fjmc, such as 申报确认单.pdf, is already there.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            List<Fjxm> czFjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
            if (CollectionUtils.isNotEmpty(czFjxmList)) {
                for (Fjxm czFjxm : czFjxmList) {
                    if (StringUtils.equals(czFjxm.getXmid(), fjxm.getXmid()) && StringUtils.isNoneBlank(czFjxm.getClfs(), czFjxm.getClys())) {
                        fjxm.setClfs(czFjxm.getClfs());
                        fjxm.setClys(czFjxm.getClys());
                    }
                }
            }
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }
        }
        // With no files of this type yet, an existing item of the same type is still reused,
        // taking its counters only when both are set.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                if (StringUtils.isNoneBlank(fjxmList.get(0).getClfs(), fjxmList.get(0).getClys())) {
                    fjxm.setClfs(fjxmList.get(0).getClfs());
                    fjxm.setClys(fjxmList.get(0).getClys());
                }
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // 写文件
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        try {
            LOGGER.info("saveGxYyFjxx:{},fjxx:{}", parentPath.getPath(), JSON.toJSONString(fjxx));

            // The file is written as <filemc>.pdf inside parentPath. A second save with the same
            // name lands on the same file when the date directories match.
            PublicUtil.decoderByteFile(pdfByte, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.error("saveGxYyFjxx:{},fjxx:{}", e, JSON.toJSONString(fjxx));
            code = "0005";
        }
        // A file record with the same name is not inserted again, although the bytes above are
        // still written.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjService.saveFjxx(fjxx, "");
        }
        // Counters are bumped only when the item already existed and this file name is new. Both
        // values start from the existing item's counters, so each is incremented by one.
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            HashMap hashMap = new HashMap<String, Object>();
            // Example: an existing item with clfs "2" and clys "3" is updated to 3 and 4. A
            // non-numeric stored value makes parseInt throw.
            hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }
        return code;
    }

    /**
     * 保存申请审批信息
     */
    private String saveGxYySqxxSpxx(Map updateSwztMap) {
        String code = "0000";
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(updateSwztMap.get("slbh"));
        String swzt = CommonUtil.formatEmptyValue(updateSwztMap.get("swzt"));
        String swztmc = CommonUtil.formatEmptyValue(updateSwztMap.get("swztmc"));
        String shzt = CommonUtil.formatEmptyValue(updateSwztMap.get("shzt"));
        String shztmc = "";
        // jdmc starts as the built-in text for shzt 50, 60, 70, 80 or 90 (collection rejected,
        // collection approved, declared, declaration failed, paid) and is empty for other codes.
        // An NTBTSW:JDZT_SW mapping found by sjdm replaces it with its mc.
        if (StringUtils.equals(shzt, "50")) {
            shztmc = "采集审核不通过";
        } else if (StringUtils.equals(shzt, "60")) {
            shztmc = "采集审核成功";
        } else if (StringUtils.equals(shzt, "70")) {
            shztmc = "申报成功";
        } else if (StringUtils.equals(shzt, "80")) {
            shztmc = "申报失败";
        } else if (StringUtils.equals(shzt, "90")) {
            shztmc = "缴款完成";
        }
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        gxYySqxxSpxx.setSpxx(CommonUtil.formatEmptyValue(updateSwztMap.get("shxx")));
        gxYySqxxSpxx.setSpry("");
        gxYySqxxSpxx.setSprymc("");
        gxYySqxxSpxx.setDjslzt(shzt);
        gxYySqxxSpxx.setSpsj(new Date());
        gxYySqxxSpxx.setUpdateTime(new Date());
        gxYySqxxSpxx.setJdmc(shztmc);
        GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:JDZT_SW", shzt, "");
        if (djyyGxYyZdDz != null){
            gxYySqxxSpxx.setJdmc(djyyGxYyZdDz.getMc());
        }
        gxYySqxxSpxx.setSpzt(swzt);
        gxYySqxxSpxx.setSpztmc(swztmc);
        gxYySqxxSpxx.setSjly("4");
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        return code;
    }

    /**
     * 住建房获取完税相关信息
     */
    @Override
    public Map sendZlfHsxxNtbtswFcjy(String ythywid, String xzqydm, String wjlx) {
        Map resultMap = new HashMap<String, Object>();
        String code = "200734";
        String msg = "";
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("ythywid", ythywid);
        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            queryMap.put("ythywid", ythywidZdpjt + "_" + ythywid);
        }
        // 需要时在一体化业务id前拼接行政区代码
        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        // Unlike the builders, either id format adds xzqydm here, so the caller must pass the xmid
        // for the xmid format and the sqid for the sqid format. Example: "X" with region Q and
        // prefix P becomes "P_Q_X".
        if (Boolean.TRUE.equals(yzYthywid) || Boolean.TRUE.equals(yzYthywidSqid)) {
            queryMap.put("ythywid", xzqydm + "_" + ythywid);
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                queryMap.put("ythywid", ythywidZdpjt + "_" + xzqydm + "_" + ythywid);
            }
        }
        // The URL resolves like the other calls: wwsq.sw.hsxx.url, or, when that is blank, the
        // same key with "." and xzqydm appended.
        String url = AppConfig.getProperty("wwsq.sw.hsxx.url");
        LOGGER.info("sendZlfHsxxNtbtswFcjy,url:{}", url);
        if(StringUtils.isBlank(url)){
            url = AppConfig.getProperty("wwsq.sw.hsxx.url."+xzqydm);
        }
        LOGGER.info("sendZlfHsxxNtbtswFcjy,url:{}", url);
        String result;
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"code\":\"1\",\"msg\":\"查询成功\",\"data\":{\"swsxzmdPdf\":\"税务事项证明单pdf文件Base64编码\",\"sbqrdPdf\":\"申报确认单pdf文件Base64编码\"}}";
            result = "{\"code\":\"1\",\"msg\":\"查询成功\",\"data\":{\"zrfswsxzmdpdf\":\"转让方税务事项证明单pdf文件Base64编码\",\"csfswsxzmdpdf\":\"承受方税务事项证明单pdf文件Base64编码\",\"sbqrdpdf\":\"申报确认单pdf文件Base64编码\"}}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            // Unlike the save call, this post passes the property name wwsq.sw.hsxx.url to
            // httpClientPost as its fourth argument.
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), "wwsq.sw.hsxx.url", null);
        }
        // 请求成功判断是否是json格式
        if (PublicUtil.isJson(result)) {
            code = "200733";
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code")) && jsonObject.get("data") != null;
            if (existed) {
                // data is parsed into a plain Map, so the result carries the service's own keys.
                // code and msg are added to it at the end, overwriting any keys of those names
                // inside data.
                resultMap = JSON.parseObject(jsonObject.get("data").toString(), Map.class);
                LOGGER.info("sendZlfHsxxNtbtswFcjy,WHOLE_TEST_DATA:{}", WHOLE_TEST_DATA);
                if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                    // 测试数据使用默认pdf
                    File file = new File(AppConfig.getProperty("whole.test.data.mrtp.pdf"));
                    String basePdf = PdfAndBase64ConvertUtil.pdfToBase64(file);
                    resultMap.put("swsxzmdPdf", basePdf);
                    resultMap.put("zrfswsxzmdPdf", basePdf);
                    resultMap.put("csfswsxzmdPdf", basePdf);
                } else {
                    String zrfswsxzmdpdf = CommonUtil.formatEmptyValue(resultMap.get("zrfswsxzmdpdf"));
                    // A blank wjlx or "swsxzmd" allows the conversion; any other wjlx skips all
                    // three. Each present PDF is decoded, rendered to PNG by pdfToPic and stored
                    // base64 under a camel-cased key next to the original lowercase one. Decoding
                    // or rendering errors are not caught here.
                    boolean flag = StringUtils.isNotBlank(zrfswsxzmdpdf) && (StringUtils.isBlank(wjlx) || StringUtils.equals("swsxzmd", wjlx));
                    if (flag) {
                        byte[] pdfByte = Base64.getDecoder().decode(zrfswsxzmdpdf.replaceAll("\r\n", ""));
                        // 获取图片流
                        byte[] bytes = PdfAndPngConvertUtil.pdfToPic(pdfByte, "png");
                        resultMap.put("zrfswsxzmdPdf", Base64.getEncoder().encodeToString(bytes));
                    }
                    String csfswsxzmdpdf = CommonUtil.formatEmptyValue(resultMap.get("csfswsxzmdpdf"));
                    boolean flag1 = StringUtils.isNotBlank(csfswsxzmdpdf) && (StringUtils.isBlank(wjlx) || StringUtils.equals("swsxzmd", wjlx));
                    if (flag1) {
                        byte[] pdfByte = Base64.getDecoder().decode(csfswsxzmdpdf.replaceAll("\r\n", ""));
                        // 获取图片流
                        byte[] bytes = PdfAndPngConvertUtil.pdfToPic(pdfByte, "png");
                        resultMap.put("csfswsxzmdPdf", Base64.getEncoder().encodeToString(bytes));
                    }
                    String sbqrdPdf = CommonUtil.formatEmptyValue(resultMap.get("sbqrdpdf"));
                    boolean flag2 = StringUtils.isNotBlank(sbqrdPdf) && (StringUtils.isBlank(wjlx) || StringUtils.equals("swsxzmd", wjlx));
                    if (flag2) {
                        byte[] pdfByte = Base64.getDecoder().decode(sbqrdPdf.replaceAll("\r\n", ""));
                        // 获取图片流
                        byte[] bytes = PdfAndPngConvertUtil.pdfToPic(pdfByte, "png");
                        resultMap.put("sbqrdPdf", Base64.getEncoder().encodeToString(bytes));
                    }
                }
                code = "0000";
            }
            msg = jsonObject.getString("msg");
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * 住建房获取支付信息
     */
    @Override
    public ResponseZlfHsxxDataEntity sendZlfJkxxNtbtswFcjy(String slbh, String ythywid, String xzqydm) {
        ResponseZlfHsxxDataEntity responseZlfHsxxDataEntity = null;
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("ythywid", ythywid);
        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            queryMap.put("ythywid", ythywidZdpjt + "_" + ythywid);
        }
        // 需要时在一体化业务id前拼接行政区代码
        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        if (Boolean.TRUE.equals(yzYthywid) || Boolean.TRUE.equals(yzYthywidSqid)) {
            queryMap.put("ythywid", xzqydm + "_" + ythywid);
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                queryMap.put("ythywid", ythywidZdpjt + "_" + xzqydm + "_" + ythywid);
            }
        }
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String parentPath = null;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath;
        } else {
            parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
        }
        // For each of the types 975, 974 and 983, only the first stored record is read, from the
        // upload root, its filepath and its fjmc. A record whose file is missing is logged, and
        // its field is left out of the request.
        List<Fjxx> zrfswsxzmdFjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, "975");
        if (CollectionUtils.isNotEmpty(zrfswsxzmdFjxxList)) {
            File file = new File(parentPath + File.separator + zrfswsxzmdFjxxList.get(0).getFilepath() + "/" + zrfswsxzmdFjxxList.get(0).getFjmc());
            if (file.exists()) {
                String base64 = PdfAndBase64ConvertUtil.pdfToBase64(file);
                // The base64 text has CRLF removed before it is sent, as the decoders elsewhere in
                // this class also expect.
                queryMap.put("zrfswsxzmdpdf", base64.replaceAll("\r\n", ""));
            }else {
                LOGGER.info("zrfswsxzmdFjxxList:{}",JSON.toJSONString(zrfswsxzmdFjxxList));
            }
        }
        List<Fjxx> csfswsxzmdFjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, "974");
        if (CollectionUtils.isNotEmpty(csfswsxzmdFjxxList)) {
            File file = new File(parentPath + File.separator + csfswsxzmdFjxxList.get(0).getFilepath() + "/" + csfswsxzmdFjxxList.get(0).getFjmc());
            if (file.exists()) {
                String base64 = PdfAndBase64ConvertUtil.pdfToBase64(file);
                queryMap.put("csfswsxzmdpdf", base64.replaceAll("\r\n", ""));
            }else {
                LOGGER.info("csfswsxzmdFjxxList:{}",JSON.toJSONString(csfswsxzmdFjxxList));
            }
        }
        List<Fjxx> sbqrdFjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, "983");
        if (CollectionUtils.isNotEmpty(sbqrdFjxxList)) {
            File file = new File(parentPath + File.separator + sbqrdFjxxList.get(0).getFilepath() + "/" + sbqrdFjxxList.get(0).getFjmc());
            if (file.exists()) {
                String base64 = PdfAndBase64ConvertUtil.pdfToBase64(file);
                queryMap.put("sbqrdpdf", base64.replaceAll("\r\n", ""));
            }else {
                LOGGER.info("sbqrdFjxxList:{}",JSON.toJSONString(sbqrdFjxxList));
            }
        }

        String url = AppConfig.getProperty("wwsq.sw.jkxx.url");
        LOGGER.info("sendZlfJkxxNtbtswFcjy,slbh:{}, ythywid:{}, xzqydm:{},url:{}",slbh,ythywid,xzqydm,url);
        if(StringUtils.isBlank(url)){
            url = AppConfig.getProperty("wwsq.sw.jkxx.url."+xzqydm);
            LOGGER.info("sendZlfJkxxNtbtswFcjy,url:{}", url);
        }
        String result;
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"data\":{\"pzxh\":10001320600220002000,\"jkxx\":[{\"ewm\":\"base64字符串1\",\"dzsphm\":33206000215630103000,\"skje\":372},{\"ewm\":\"base64字符串2\",\"dzsphm\":33206000215630103000,\"skje\":7440}]},\"code\":\"1\",\"msg\":\"成功\"}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), "wwsq.sw.jkxx.url", null);
        }
        // 请求成功判断是否是json格式
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code")) && jsonObject.get("data") != null;
            if (existed) {
                responseZlfHsxxDataEntity = JSON.parseObject(jsonObject.get("data").toString(), ResponseZlfHsxxDataEntity.class);
                if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                    // 获取图片二维码
                    File file = new File(AppConfig.getProperty("wwsq.query.zdt.mrtp"));
                    String data = PdfAndBase64ConvertUtil.pdfToBase64(file);
                    for (ResponseZlfHsxxJkxxDataEntity jkxx : responseZlfHsxxDataEntity.getJkxx()) {
                        jkxx.setEwm(data);
                    }
                }

                // The save is a side step keyed by slbh alone. It runs only after a successful
                // reply and does not change the returned entity.
                String sfycjf = AppConfig.getProperty("ntbtsw.fcjy.sfycjf");
                LOGGER.info("sendZlfJkxxNtbtswFcjy,slbh:{}, ythywid:{}, xzqydm:{},ntbtsw.fcjy.sfycjf:{}",slbh,ythywid,xzqydm,sfycjf);
                // 开启一次缴费且登记单位代码为320600时
                if (StringUtils.equals(sfycjf, "true") && StringUtils.equals(Constants.register_dwdm, "320600")){
                    // 保存获取到缴款信息
                    LOGGER.info("---- sqxxService.saveNtHsxx开始获取税费并保存slbh:{}",slbh);
                    sqxxService.saveNtHsxx(slbh);
                }
            }
            // 接口不成功
            else {
                // Failures are only logged. The caller receives null and cannot tell a non-success
                // reply from a reply that is not JSON.
                LOGGER.error("sendZlfJkxxNtbtswFcjy,slbh:{}, ythywid:{}, xzqydm:{},返回参数异常:{}",slbh,ythywid,xzqydm,result);
            }
        }
        return responseZlfHsxxDataEntity;
    }

    /*
     *@Description: 推送税务扣款状态
     *@Param: [requestMap]
     *@return: java.lang.String
     */
    @Override
    public String tsSwdkkztNtbtswFcjy(Map requestMap) {
        String code = "0000";
        Map updataSqxxMap = new HashMap();
        try {
            String xmid = CommonUtil.formatEmptyValue(requestMap.get("ythywid"));
            String jyid = CommonUtil.formatEmptyValue(requestMap.get("jyid"));
            String xzqydm = "";
            String htbh = "";
            String sqid = "";
            String sqlxdm = "";
            String ywxtslbh = "";
            //ythywid 可能带有自定义拼接体前缀，需去除
            String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
            if (StringUtils.isNotBlank(ythywidZdpjt)){
                xmid = xmid.replace(ythywidZdpjt+"_","");
            }
            Boolean yzYthywid = yzYthywidByqydmAndXmid();
            if (Boolean.TRUE.equals(yzYthywid)) {
                // xzqydm is kept because the e-receipt, paid-record, endpoint and attachment
                // lookups below use it. In the plain xmid format, it stays empty for all of them.
                xzqydm = xmid.substring(0, xmid.indexOf('_'));
                updataSqxxMap.put("qydm", xzqydm);
                xmid = xmid.substring(xmid.indexOf('_') + 1);
            }
            Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
            if (Boolean.TRUE.equals(yzYthywidSqid)) {
                xzqydm = xmid.substring(0, xmid.indexOf('_'));
                updataSqxxMap.put("qydm", xzqydm);
                sqid = xmid.substring(xmid.indexOf('_') + 1);
                xmid = "";
            }
            updataSqxxMap.put("jyid", jyid);
            updataSqxxMap.put("xmid", xmid);
            updataSqxxMap.put("sqid", sqid);
            // swzt "3" is written as soon as the ids are known, before any kkxx value is read, so
            // the status is set even when every deduction failed.
            updataSqxxMap.put("swzt", "3");
            if (StringUtils.isNotBlank(xmid)) {
                sqxxService.updateGxYySqxxSwByXmid(updataSqxxMap);
            } else if (StringUtils.isNotBlank(sqid)) {
                sqxxService.updateGxYySqxxSwBySqid(updataSqxxMap);
            }
            String slbh = "";
            String createUser = "";
            Map querySqxxMap = new HashMap(2);
            querySqxxMap.put("xmid", xmid);
            querySqxxMap.put("sqid", sqid);
            querySqxxMap.put("qydm", xzqydm);
            // The first match replaces sqid and xmid with the stored values and supplies slbh,
            // htbh (mmhth), sqlx and ywxtslbh. With no match, slbh stays empty, yet the approval
            // row below is still inserted.
            List<Sqxx> sqxxes = sqxxService.getGxYySqxxByXmidOrSqid(querySqxxMap);
            if (CollectionUtils.isNotEmpty(sqxxes)) {
                slbh = sqxxes.get(0).getSlbh();
                htbh = sqxxes.get(0).getMmhth();
                sqid = sqxxes.get(0).getSqid();
                createUser = sqxxes.get(0).getCreateUserid();
                sqlxdm = sqxxes.get(0).getSqlx();
                ywxtslbh = sqxxes.get(0).getYwxtslbh();
                xmid = sqxxes.get(0).getXmid();
            }

            //更新收件审批表
            Map updataSqxxSpxxMap = new HashMap();
            updataSqxxSpxxMap.put("shzt", "90");
            updataSqxxSpxxMap.put("shxx", "扣款成功");
            updataSqxxSpxxMap.put("slbh", slbh);
            updataSqxxSpxxMap.put("swzt", "3");
            updataSqxxSpxxMap.put("swztmc","已缴税");
            saveGxYySqxxSpxx(updataSqxxSpxxMap);

            //保存收件附件信息，保存稅單據附件信息
            List<JSONObject> kkxxList = JSON.parseArray(requestMap.get("kkxx").toString(), JSONObject.class);
            //获取上传文件路径
            if (!isPathSegment(xmid) || !isPathSegment(sqid)) {
                throw new IllegalArgumentException("ythywid 格式不正确");
            }
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter"+ File.separator + "ntbtsw"+ File.separator + xmid + File.separator + sqid, "fileCenter");
            // The directory is created before the loop. It is created even when no receipt turns
            // out to be saved.
            File uploadFile = getUploadFile(filepath);
            String wszt = "";
            String qlrWSzt = "";
            String ywrWSzt = "";
            for (JSONObject kkxx : kkxxList) {
                String kkfhdm = kkxx.getString("kkfhdm");
                //000为扣款成功，其余为扣款失败；
                //完税状态： 1已完税、已缴税； 0未完税、缴税失败；
                if (StringUtils.isBlank(wszt)) {
                    if (StringUtils.equals(kkfhdm, "000")) {
                        wszt = "1";
                    } else {
                        wszt = "0";
                    }
                }
                if (StringUtils.isNotBlank(wszt) && !StringUtils.equals(wszt, "0")) {
                    if (StringUtils.equals(kkfhdm, "000")) {
                        wszt = "1";
                    } else {
                        wszt = "0";
                    }
                }
                String zrfcsfbz = kkxx.getString("zrfcsfbz");
                if (StringUtils.equals("0", zrfcsfbz)) {
                    //卖方扣款
                    if (StringUtils.isBlank(ywrWSzt)) {
                        if (StringUtils.equals(kkfhdm, "000")) {
                            ywrWSzt = "1";
                        } else {
                            ywrWSzt = "0";
                        }
                    }
                    if (StringUtils.isNotBlank(ywrWSzt) && !StringUtils.equals(ywrWSzt, "0")) {
                        if (StringUtils.equals(kkfhdm, "000")) {
                            ywrWSzt = "1";
                        } else {
                            ywrWSzt = "0";
                        }
                    }
                } else if (StringUtils.equals("1", zrfcsfbz)) {
                    //买方扣款
                    if (StringUtils.isBlank(qlrWSzt)) {
                        if (StringUtils.equals(kkfhdm, "000")) {
                            qlrWSzt = "1";
                        } else {
                            qlrWSzt = "0";
                        }
                    }
                    if (StringUtils.isNotBlank(qlrWSzt) && !StringUtils.equals(qlrWSzt, "0")) {
                        if (StringUtils.equals(kkfhdm, "000")) {
                            qlrWSzt = "1";
                        } else {
                            qlrWSzt = "0";
                        }
                    }
                }
                //转让方的税单附件使用转让方的附件类型
                String fjlxdm = AppConfig.getProperty("ntbtsw.fcjy.kjdzspxx.fjlxdm");
                if (StringUtils.equals("0", zrfcsfbz)) {
                    fjlxdm = AppConfig.getProperty("ntbtsw.fcjy.kjdzspxx.zrf.fjlxdm");
                }
                // Each record's pzxh fetches its e-receipt from the tax service. A file is saved
                // only when xtsphm is non-blank and passes isPathSegment, as
                // uploadFile/<xtsphm>.pdf, and is then recorded under slbh and sqid.
                ResponseKjDzspxxDataEntity responseKjDzspxxDataEntity = kjDzspxxNtbtswFcjy(kkxx.getString("pzxh"), xzqydm);
                if (responseKjDzspxxDataEntity != null && StringUtils.isNoneBlank(responseKjDzspxxDataEntity.getXtsphm())
                        && isPathSegment(responseKjDzspxxDataEntity.getXtsphm())) {
                    String filemc = responseKjDzspxxDataEntity.getXtsphm();
                    byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(responseKjDzspxxDataEntity.getDzspPdf().replaceAll("\r\n", ""), "");
                    PublicUtil.decoderByteFile(pdfByte, uploadFile + File.separator + filemc + ".pdf", uploadFile.getPath());
                    LOGGER.info("保存税票附件附件,保存路径:{} ", uploadFile.getPath());
                    fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc + ".pdf", filemc, fjlxdm, filepath);
                }
            }
            //自动查询纳税状态,并保存至表sqxx中
            if (StringUtils.isNotBlank(htbh) && StringUtils.equals("queryBdcWsxx", AppConfig.getProperty("ntbtsw.fcjy.tsswdkkzt.swzt.yjs.cx.wsxx"))) {
                List<ResponseQueryBdcWsxxDataEntity> bdcWsxxDataEntities = queryBdcWsxx(htbh, xzqydm);
                if (CollectionUtils.isNotEmpty(bdcWsxxDataEntities)){
                    Map sjMap = new HashMap();
                    sjMap.put("slbh",slbh);
                    sjMap.put("sqid",sqid);
                    sjMap.put("htbh",htbh);
                    saveGxYySqxxSwByQueryBdcWsxx(bdcWsxxDataEntities,sjMap);
                }
            }
            String sqlxdmYz = AppConfig.getProperty("hywc.ts.sw.sqlxdm");
            //验证是否配置信息
            Boolean yzTssw = applyTsService.yzSqlx(sqlxdmYz, sqlxdm);
            LOGGER.info("tsSwdkkztNtbtswFcjy,sqlxdmYz:{},yzTssw:{}", sqlxdmYz, yzTssw);
            //税证接口后推网签更新缴税
            String sftjYzPz = AppConfig.getProperty("sftj.sqlxdm");
            //验证是否配置信息
            Boolean sftjYz = applyTsService.yzSqlx(sftjYzPz, sqlxdm);
            LOGGER.info("tsSwdkkztNtbtswFcjy,sqlxdmYz:{},yzTssw:{}", sftjYzPz, sftjYz);
            // Both comma lists, hywc.ts.sw.sqlxdm and sftj.sqlxdm, must contain the application's
            // sqlx for either onward push to run.
            if (Boolean.TRUE.equals(yzTssw) && Boolean.TRUE.equals(sftjYz)) {
                String jkgjz = "wwsq.ts.jszt.url";
                // The endpoint comes from JkglModel by region and key, and the URL is jkdz trimmed
                // plus jktoken. The payload head has empty regionCode and orgid. The data holds
                // wwslbh (ywxtslbh when set, else slbh) and the overall wszt from the loop.
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    Map jsztMap = new HashMap(2);
                    Map head = new HashMap(2);
                    head.put("regionCode", "");
                    head.put("orgid", "");
                    Map data = new HashMap(2);
                    data.put("wwslbh", slbh);
                    if (StringUtils.isNotBlank(ywxtslbh)){
                        data.put("wwslbh", ywxtslbh);
                    }
                    data.put("wszt", wszt);
                    jsztMap.put("head", head);
                    jsztMap.put("data", data);
                    String result = publicModelService.httpClientPost(JSON.toJSONString(jsztMap), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(), null, null);
                    LOGGER.info("tsSwdkkztNtbtswFcjy,缴税状态接收接口:{}:{}", jkgjz, result);
                }

                //更新订单信息状态
                String jkgjzDdzt = "wwsq.ts.ddzt.url";
                // Orders for slbh with ddzt "1" are each reported with their ddbh. jfzt "9" is
                // added only when the matching side paid; otherwise the data carries just ddbh.
                JkglModel jkglModelDdzt = jkglModelService.getJkglModel(xzqydm, jkgjzDdzt);
                if (jkglModelDdzt != null && StringUtils.isNotBlank(jkglModelDdzt.getJkdz())) {
                    HashMap queryParam = new HashMap();
                    queryParam.put("slbh", slbh);
                    queryParam.put("ddzt","1");
                    List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap(queryParam);
                    LOGGER.info("tsSwdkkztNtbtswFcjy,更新订单信息接口,wctJyDjxxList:" + JSON.toJSONString(wctJyDdxxList));
                    if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                        for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                            Map ddztMap = new HashMap(2);
                            Map head = new HashMap(2);
                            head.put("regionCode", "");
                            head.put("orgid", "");
                            Map data = new HashMap(2);
                            data.put("ddbh", wctJyDdxx.getDdbh());
                            // qlrlb "2" is paired with the seller status and qlrlb "1" with the
                            // buyer status. Only a successful status "1" triggers this
                            // branch. The pushed jfzt is "9". The stored jfzt is "8", or "1" when
                            // the current value is "7".
                            if (StringUtils.equals("1", ywrWSzt) && StringUtils.equals("2", wctJyDdxx.getQlrlb())) {
                                data.put("jfzt", "9");
                                HashMap ddxxUpdateMap = new HashMap();
                                ddxxUpdateMap.put("ddbh",wctJyDdxx.getDdbh());
                                ddxxUpdateMap.put("jfzt","8");
                                if(StringUtils.equals("7",wctJyDdxx.getJfzt())){
                                    ddxxUpdateMap.put("jfzt","1");
                                }
                                jyDdxxService.updateDdjeByMap(ddxxUpdateMap);
                            }
                            if (StringUtils.equals("1", qlrWSzt) && StringUtils.equals("1", wctJyDdxx.getQlrlb())) {
                                data.put("jfzt", "9");
                                HashMap ddxxUpdateMap = new HashMap();
                                ddxxUpdateMap.put("ddbh",wctJyDdxx.getDdbh());
                                ddxxUpdateMap.put("jfzt","8");
                                if(StringUtils.equals("7",wctJyDdxx.getJfzt())){
                                    ddxxUpdateMap.put("jfzt","1");
                                }
                                jyDdxxService.updateDdjeByMap(ddxxUpdateMap);
                            }
                            ddztMap.put("head", head);
                            ddztMap.put("data", data);
                            String result = publicModelService.httpClientPost(JSON.toJSONString(ddztMap), null, jkglModelDdzt.getJkdz().trim() + jkglModelDdzt.getJktoken(), null, null);
                            LOGGER.info("tsSwdkkztNtbtswFcjy,更新订单信息接口:{}:{}", jkgjzDdzt, result);
                        }
                        // Orders are read again after the updates. The application's jfzt becomes
                        // "1" only when every order now has jfzt "1". Example: one order moved
                        // from 7 to 1 and another set to 8 counts 1 of 2, so nothing is updated.
                        HashMap ddxxMap = new HashMap();
                        ddxxMap.put("slbh", slbh);
                        ddxxMap.put("ddzt","1");
                        List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxMap);
                        LOGGER.info("tsSwdkkztNtbtswFcjy,更新订单信息接口,ddxxList:" + JSON.toJSONString(ddxxList));
                        int i = 0;
                        if (CollectionUtils.isNotEmpty(ddxxList)) {
                            for (WctJyDdxx wctJyDdxx : ddxxList) {
                                if(StringUtils.equals(wctJyDdxx.getJfzt(),"1")){
                                    i++;
                                }
                            }
                            if(ddxxList.size()==i){
                                HashMap updatMap = new HashMap();
                                updatMap.put("slbh",slbh);
                                updatMap.put("jfzt","1");
                                sqxxService.updateSqxxJfztBySlbh(updatMap);
                            }
                        }
                    }
                }
            }
            //转到不动产登记
            if (StringUtils.isNotBlank(slbh) && Boolean.FALSE.equals(yzTssw) && StringUtils.equals("nt_hlwcj", AppConfig.getProperty("ntbtsw.fcjy.tsswdkkzt.swzt.yjs.ts.bdcdj"))) {
                String yzTsCode = applyTsService.yzTransSqxxToDj(slbh);
                LOGGER.info("tsSwdkkztNtbtswFcjy,nt_hlwcj,yzTsCode:{}", yzTsCode);
                if (StringUtils.equals(yzTsCode, "0000")) {
                    Map dataMap = new HashMap(1);
                    dataMap.put("slbh", slbh);
                    Map result = applyTsDjService.transSqxxToDj(dataMap);
                    LOGGER.info("tsSwdkkztNtbtswFcjy,nt_hlwcj:{}", result);
                }
            }

            //推送数据调后台更新附件信息
            String yyrzxxYz = AppConfig.getProperty("esign.yyrzxx.xz");
            // With esign.yyrzxx.xz "true" and sqlx in this fixed list, video verification files
            // are downloaded for slbh and the attachments are forwarded with an empty fjlxdm. It
            // runs even when slbh is empty.
            Boolean yyrzxxSqlxYZ =applyTsService.yzSqlx("15,20004011,99904079,99904080,99904071,3,70004018,30004032,20004035,99904039,20004034",sqlxdm);
            LOGGER.info("tsSwdkkztNtbtswFcjy,esignHhyService.downLoadVideoWillAuthFile,slbh:{},sqlxdm:{},yyrzxxYz:{},yyrzxxSqlxYZ:{}",slbh,sqlxdm,yyrzxxYz,yyrzxxSqlxYZ);
            if (StringUtils.equals(yyrzxxYz,"true") && Boolean.TRUE.equals(yyrzxxSqlxYZ)){
                //获取视频验证等附件文件
                esignHhyService.downLoadVideoWillAuthFile(slbh,"","");
                tsDJHlwfjxx(slbh,ywxtslbh,xzqydm,"");
            }
        } catch (Exception e) {
            LOGGER.error("tsSwdkkztNtbtswFcjy:{},sqxxService.updateGxYySqxxSwByXmid:{}", updataSqxxMap, e);
            code = "2335";
        }
        return code;
    }

    /**
     * Forwards an application's attachments to the endpoint configured under wwsq.nt.hlwfjxx.url.
     * The request's slbh field is ywxtslbh, and its attachment list comes from transAcceptanceFj.
     * 2001 is returned when no endpoint has both token and address, when posting throws, or when
     * the reply is not JSON.
     */
    public Map tsDJHlwfjxx(String slbh,String ywxtslbh, String xzqydm, String fjlxdm){
        //返回代码，0000调用成功，否则为2001
        String code = "2001";
        Map recall = new HashMap();
        ResqueryUpdateFjxx updateFjxx = new ResqueryUpdateFjxx();
        // If either ywxtslbh or xzqydm is blank, both are overwritten from the first record for
        // slbh, including the one that was passed in. With no record, both stay as given.
        if (StringUtils.isBlank(ywxtslbh) || StringUtils.isBlank(xzqydm)){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            Sqxx sqxx = new Sqxx();
            if (CollectionUtils.isNotEmpty(sqxxList)){
                ywxtslbh = sqxxList.get(0).getYwxtslbh();
                xzqydm = sqxxList.get(0).getQydm();
            }
        }
        updateFjxx.setSlbh(ywxtslbh);
        updateFjxx.setFjxx(applyTsSqService.transAcceptanceFj(slbh,fjlxdm,xzqydm));

        String jsonStr = JSON.toJSONString(updateFjxx);
        LOGGER.info("tsDJHlwfjxx:{}",jsonStr);
        String result = null;
        String jkgjz = "wwsq.nt.hlwfjxx.url";
        // 获取请求参数请求地址
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel == null || !StringUtils.isNoneBlank(jkglModel.getJktoken(), jkglModel.getJkdz())){
            recall.put("code",code);
            return recall;
        }
        String accessToken = jkglModel.getJktoken();
        String queryUrl = jkglModel.getJkdz();
        try {
            // The URL is the trimmed address plus the token. An exception is logged and leaves
            // result null, which gives 2001 below.
            result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, jkgjz, null);
        } catch (Exception e) {
            LOGGER.error("传送数据给{}的接口异常:{}", jkgjz, e);
        }
        //处理返回结果
        Boolean bln = false;
        if (PublicUtil.isJson(result)){
            code = "0000";
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * Returns true for null, and for a name with no '/' or backslash whose trimmed value is not
     * "..". The callback uses it before building directories and file names from incoming ids and
     * receipt numbers.
     */
    private static boolean isPathSegment(String name) {
        return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !"..".equals(name.trim()));
    }

    /**
     * Turns paid-tax records into TaxationEntity rows for slbh, sqid and htbh, and saves them in
     * one batch. Each record's PDF is written as a numbered attachment under one new item. Nothing
     * happens when the list is empty or ntbtsw.fcjy.wsxx.fjlxdm is blank.
     */
    private void saveGxYySqxxSwByQueryBdcWsxx(List<ResponseQueryBdcWsxxDataEntity> bdcWsxxDataEntities, Map sjMap) {
        String fjlxdm = AppConfig.getProperty("ntbtsw.fcjy.wsxx.fjlxdm");
        if (CollectionUtils.isNotEmpty(bdcWsxxDataEntities) && StringUtils.isNotBlank(fjlxdm)) {
            List<TaxationEntity> gxYySqxxSws = new ArrayList<>();
            String slbh = CommonUtil.formatEmptyValue(sjMap.get("slbh"));
            String sqid = CommonUtil.formatEmptyValue(sjMap.get("sqid"));
            String htbh = CommonUtil.formatEmptyValue(sjMap.get("htbh"));
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx(fjlxdm);
            // Counts the PDFs saved so far. It numbers the files "1_税票附件", "2_税票附件" and so on, and
            // is stored as the item's clfs and clys.
            int fjxxClfs = 0;
            for (ResponseQueryBdcWsxxDataEntity bdcWsxxDataEntity : bdcWsxxDataEntities) {
                //涉税申请信息
                TaxationEntity taxationEntity = new TaxationEntity();
                taxationEntity.setSlbh(slbh);
                taxationEntity.setSqid(sqid);
                String swGuid = PublicUtil.hex32();
                taxationEntity.setGuid(swGuid);
                taxationEntity.setHtbh(htbh);
                taxationEntity.setZsswjgDm(bdcWsxxDataEntity.getZsjg());
                // Reverse lookup by name: the tax office name zsjg is matched against the
                // dictionary's mc with an empty sjdm, and replaced by its dm when found. The tax
                // item and tax type lookups below work the same way.
                GxYyZdDz sqxxswzsswjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:SQXXSWZSSWJG", "", bdcWsxxDataEntity.getZsjg());
                if (sqxxswzsswjgGxYyZdDz != null) {
                    taxationEntity.setZsswjgDm(sqxxswzsswjgGxYyZdDz.getDm());
                }
                taxationEntity.setCjsj(new Date());
                taxationEntity.setNsrmc(bdcWsxxDataEntity.getNsrmc());
                taxationEntity.setNsrsbh(bdcWsxxDataEntity.getNsrsbh());
                taxationEntity.setDz(bdcWsxxDataEntity.getDz());
                taxationEntity.setBz(bdcWsxxDataEntity.getBz());
                taxationEntity.setTpr(bdcWsxxDataEntity.getTpr());
                taxationEntity.setPzzlDm(bdcWsxxDataEntity.getPzzldm());
                taxationEntity.setPzhm(bdcWsxxDataEntity.getPzhm());
                taxationEntity.setDjzclx(bdcWsxxDataEntity.getDjzclx());
                taxationEntity.setYnsehj(bdcWsxxDataEntity.getHj_num());
                //查询获取默认 未核定状态3
                taxationEntity.setSwzt("3");
                if (CollectionUtils.isNotEmpty(bdcWsxxDataEntity.getMxList())) {
                    // Each detail row overwrites the same fields, so a record with several rows is
                    // saved with the values of the last one.
                    for (ResponseKjDzspxxWsxxMxDataEntity mx : bdcWsxxDataEntity.getMxList()) {
                        taxationEntity.setDzsphm(mx.getDzsphm());
                        taxationEntity.setSkssqq(mx.getSkssqq());
                        taxationEntity.setSkssqz(mx.getSkssqz());
                        //税种和税目
                        taxationEntity.setZsxmDm(mx.getZsxm());
                        taxationEntity.setZsxmMc(mx.getZsxm());
                        GxYyZdDz zsxmGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:SQXXSWZSXM", "", mx.getZsxm());
                        if (zsxmGxYyZdDz != null) {
                            taxationEntity.setZsxmDm(zsxmGxYyZdDz.getDm());
                            taxationEntity.setZsxmMc(zsxmGxYyZdDz.getMc());
                        }
                        taxationEntity.setZspmDm(mx.getZspm());
                        taxationEntity.setZspmMc(mx.getZspm());
                        GxYyZdDz zspmGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:SQXXSWZSPM", "", mx.getZspm());
                        if (zspmGxYyZdDz != null) {
                            taxationEntity.setZspmDm(zspmGxYyZdDz.getDm());
                            taxationEntity.setZspmMc(zspmGxYyZdDz.getMc());
                        }
                        taxationEntity.setKssl(mx.getKssl());
                        taxationEntity.setJsyj(mx.getJsyj());
                        taxationEntity.setSl(mx.getSl());
                        taxationEntity.setSjje(mx.getSjse());
                        taxationEntity.setJmse(mx.getYjse());
                    }
                }
                //保存税票附件信息
                if (StringUtils.isNotBlank(bdcWsxxDataEntity.getPdf())) {
                    fjxxClfs = fjxxClfs + 1;
                    //生成文件路径
                    String time = String.valueOf(System.currentTimeMillis());
                    String date = DateUtils.getNowDate();
                    // Each PDF gets its own directory built from the current date and the
                    // millisecond time, so two files in one call land in different directories.
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "lsImage" + File.separator + date + File.separator + time, "fileCenter");
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    File parentPath;
                    if (StringUtils.isNotBlank(uploadPath)) {
                        parentPath = new File(uploadPath + File.separator + filepath);
                    } else {
                        parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                    }
                    if (!parentPath.exists()){
                       boolean mkdirs= parentPath.mkdirs();
                        LOGGER.debug("mkdirs:{}",mkdirs);
                    }
                    String filemc = fjxxClfs + "_税票附件";
                    // A null decode result skips writing the file, but the attachment record below
                    // is still saved.
                    byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(bdcWsxxDataEntity.getPdf(), "");
                    if (pdfByte != null) {
                        PublicUtil.decoderByteFile(pdfByte, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
                    }
                    //保存附件信息
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser("管理员");
                    LOGGER.info("保存税票附件附件,保存路径:{} ", parentPath.getPath());
                    fjxx.setFjmc(filemc + ".pdf");
                    fjxx.setFilemc(filemc);
                    fjxx.setFjid(PublicUtil.hex32());
                    fjxx.setFilepath(filepath);
                    fjService.saveFjxx(fjxx, "");
                }
                // saveFjxm is called for every record, with the same xmid and the running count.
                // Example: three records with PDFs lead to three calls, with counts 1, 2 and 3.
                fjxm.setClfs(String.valueOf(fjxxClfs));
                fjxm.setClys(String.valueOf(fjxxClfs));
                fjService.saveFjxm(fjxm);
                gxYySqxxSws.add(taxationEntity);
            }
            taxationService.saveTaxationBatch(gxYySqxxSws);
        }
    }

    /**
     * Resolves filepath under upload.path, or under catalina.home/egov-home/bdc/data when that is
     * blank, and creates the directories. The mkdirs result is only logged at debug level.
     */
    private File getUploadFile(String filepath) {
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
        }
        if (!parentPath.exists()){
           boolean mkdirs= parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}",mkdirs);
        }
        return parentPath;
    }

    @Override
    public ResponseKjDzspxxDataEntity kjDzspxxNtbtswFcjy(String pzxh, String xzqydm) {
        ResponseKjDzspxxDataEntity responseKjDzspxxDataEntity = null;
        Map queryMap = new HashMap<>();
        queryMap.put("pzxh", pzxh);
        String url = AppConfig.getProperty("wwsq.sw.kjdzspxx.url");
        LOGGER.info("kjDzspxxNtbtswFcjy,url:{}",url);
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getProperty("wwsq.sw.kjdzspxx.url." + xzqydm);
        }
        LOGGER.info("kjDzspxxNtbtswFcjy,url:{}",url);
        String result;
        //是否开发测试 获取全部的测试文件
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"code\":\"1\",\"msg\":\"调用成功\",\"data\":{\"xtsphm\":\"32064551551515115555\",\"dzspPdf\":\"电子税票PDF base64编码\",\"wsxx\":[{\"bz\":\" 房源编号:F32021420190026824 房屋坐落地址:XX家园19-1801 权属转移面积:143.57平米 合同日期:2019-07-11,\",\"day\":\"12\",\"djzclx\":\"内资个人\",\"dz\":\"\",\"hj_chn\":\"肆万贰仟伍佰玖拾柒元肆角柒分\",\"hj_num\":42597.47,\"htbh\":\"201907110156\",\"month\":\"07\",\"mxList\":[{\"dzsphm\":\"332021190700044071\",\"jksj\":\"2019-07-12\",\"jsyj\":2129873.26,\"kssl\":\"\",\"sjje\":42597.47,\"skssq\":\"2019-07-12至2019-07-12\",\"sl\":0.03,\"yjje\":\"0.00\",\"zspm\":\"存量房（商品住房买卖）\",\"zsxm\":\"契税\"}],\"nsrmc\":\"张三\",\"nsrsbh\":\"110101199001011234\",\"pzhm\":\"332021190700044071\",\"pzzldm\":\"000001032\",\"tpr\":\"\",\"year\":\"2019\",\"zsjg\":\"国家税务总局XXXXXXXXXXXX税务局\"}]}}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), "wwsq.sw.kjdzspxx.url", null);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code")) && jsonObject.get("data") != null;
            if (existed) {
                responseKjDzspxxDataEntity = JSON.parseObject(jsonObject.get("data").toString(), ResponseKjDzspxxDataEntity.class);
                if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                    File file = new File(AppConfig.getProperty("whole.test.data.mrtp.pdf"));
                    String data = PdfAndBase64ConvertUtil.pdfToBase64(file);
                    responseKjDzspxxDataEntity.setDzspPdf(data);
                }
            }
        }
        return responseKjDzspxxDataEntity;
    }

    @Override
    public List<ResponseQueryBdcWsxxDataEntity> queryBdcWsxx(String htbh, String xzqydm) {
        List<ResponseQueryBdcWsxxDataEntity> bdcWsxxDataEntities = new ArrayList<>();
        Map queryMap = new HashMap<>();
        queryMap.put("htbh", htbh);
        queryMap.put("tsxtid", xzqydm);
        GxYyZdDz tsxtGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:TSXTID", xzqydm, null);
        if (tsxtGxYyZdDz != null) {
            queryMap.put("tsxtid", tsxtGxYyZdDz.getSjdm());
        }
        String url = AppConfig.getProperty("wwsq.sw.wsxx.url");
        LOGGER.info("queryBdcWsxx,url:{}",url);
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getProperty("wwsq.sw.wsxx.url." + xzqydm);
        }
        LOGGER.info("queryBdcWsxx,url:{}",url);
        String result;
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"code\":\"1\",\"msg\":\"查询成功\",\"data\":{\"wsxx\":[{\"bz\":\" 房源编号:F32021420190026824 房屋坐落地址:XX家园19-1801 权属转移面积:143.57平米 合同日期:2019-07-11,\",\"day\":\"12\",\"djzclx\":\"内资个人\",\"dz\":\"\",\"hj_chn\":\"肆万贰仟伍佰玖拾柒元肆角柒分\",\"hj_num\":42597.47,\"htbh\":\"201907110156\",\"pdf\":\"base64编码jpg图片\",\"month\":\"07\",\"mxList\":[{\"dzsphm\":\"332021190700044071\",\"jksj\":\"2019-07-12\",\"jsyj\":2129873.26,\"kssl\":\"\",\"sjje\":42597.47,\"skssq\":\"2019-07-12至2019-07-12\",\"sl\":0.03,\"yjje\":\"0.00\",\"zspm\":\"存量房（商品住房买卖）\",\"zsxm\":\"契税\"}],\"nsrmc\":\"张三\",\"nsrsbh\":\"110101199001011234\",\"pzhm\":\"332021190700044071\",\"pzzldm\":\"000001032\",\"tpr\":\"\",\"year\":\"2019\",\"zsjg\":\"国家税务总局XXXXXXXXXXXX税务局\"}]}}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), "wwsq.sw.wsxx.url", null);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code")) && jsonObject.getJSONObject("data")!=null && jsonObject.getJSONObject("data").getJSONArray("wsxx") != null;
            if (existed) {
                bdcWsxxDataEntities = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("wsxx").toJSONString(), ResponseQueryBdcWsxxDataEntity.class);
            }
        }
        return bdcWsxxDataEntities;
    }

    @Override
    public Map zfBdcjycjxxNtbtswFcjy(String ythywid, String xzqydm) {
        Map resultMap = new HashMap<>();
        String code = "200734";
        String msg = "";
        Map queryMap = new HashMap<>();
        queryMap.put("ythywid", ythywid);
        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            queryMap.put("ythywid", ythywidZdpjt + "_" + ythywid);
        }
        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        if (Boolean.TRUE.equals(yzYthywid)||Boolean.TRUE.equals(yzYthywidSqid)) {
            queryMap.put("ythywid", xzqydm + "_" + ythywid);
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                queryMap.put("ythywid", ythywidZdpjt + "_" + xzqydm + "_" + ythywid);
            }
        }
        GxYyZdDz tsxtGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:TSXTID", xzqydm, null);
        queryMap.put("tsxtid", xzqydm);
        if (tsxtGxYyZdDz != null) {
            queryMap.put("tsxtid", tsxtGxYyZdDz.getSjdm());
        }
        String url = AppConfig.getProperty("wwsq.sw.tscj.url");
        LOGGER.info("zfBdcjycjxxNtbtswFcjy,url:{}",url);
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getProperty("wwsq.sw.tscj.url." + xzqydm);
        }
        LOGGER.info("zfBdcjycjxxNtbtswFcjy,url:{}",url);
        String result;
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"code\":\"1\",\"msg\":\"税务相关业务撤销成功！\"}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), null, null);
        }
        if (PublicUtil.isJson(result)) {
            code = "200733";
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code"));
            if (existed) {
                code = "0000";
            }
            msg = jsonObject.getString("msg");
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    @Override
    public void downloadKjDzspxxPdf(String slbh, String xzqydm, HttpServletResponse httpServletResponse) {
        //查询获取pzxh
        List<Sqxx> sqxxes = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxes)) {
            String pzxh = sqxxes.get(0).getJyid();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = sqxxes.get(0).getQydm();
            }
            ResponseKjDzspxxDataEntity kjDzspxxDataEntity = kjDzspxxNtbtswFcjy(pzxh, xzqydm);
            if (kjDzspxxDataEntity != null && CollectionUtils.isNotEmpty(kjDzspxxDataEntity.getWsxx())) {
                // dzspPdf is decoded after removing CRLF. Invalid base64 throws
                // IllegalArgumentException out of this method.
                byte[] bytes = Base64.getDecoder().decode(kjDzspxxDataEntity.getDzspPdf().replaceAll("\r\n", ""));
                outPutStreamDownloadPdfByBytes("电子税票.pdf", bytes, httpServletResponse);
            }
        }
    }


    /**
     * Sets UTF-8, application/pdf and an attachment Content-Disposition header whose file name is
     * URL-encoded, with any ".ftl" replaced by ".pdf". It then writes all the bytes. IO errors are
     * logged, not thrown.
     */
    private void outPutStreamDownloadPdfByBytes(String ftlName, byte[] bytes, HttpServletResponse httpServletResponse) {
        httpServletResponse.setCharacterEncoding("UTF-8");
        //设置文件ContentType类型
        // 定义输出类型
        httpServletResponse.setContentType("application/pdf");
        try {
            ftlName = URLEncoder.encode(ftlName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("outPutStreamDownloadPdfByBytes,ftlName:{}",ftlName);
        }
        httpServletResponse.addHeader("Content-Disposition", "attachment; filename=" + ftlName.replace(".ftl",".pdf"));
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            LOGGER.error("outPutStream:{}", e);
        }
        if (outputStream != null && bytes != null) {
            try {
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                LOGGER.error("outPutStream", e);
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOGGER.error("outPutStream", e);
                }
            }
        }
    }

    /**
     * Builds the declaration used for jyhtlx "1". It loads the same records and composes tsxtid
     * and ythywid exactly as the other builder. It uses the Clf converters, sends both the buyer
     * and seller joint-ownership codes, and has no invoice list.
     */
    private RequestBdcjySqxxClfEntity converRequestBdcjySqxxClfEntity(Sqxx zySqxx ,Sqlx sqlx,String zlfclfbz) {
        RequestBdcjySqxxClfEntity bdcjySqxxClfEntity = new RequestBdcjySqxxClfEntity();
        String xzqydm = zySqxx.getQydm();
        //gx_yy_fw_xx
        HashMap fwMap = new HashMap();
        fwMap.put("slbh", zySqxx.getSlbh());
        fwMap.put("sqid", zySqxx.getSqid());
        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxByParam(fwMap);
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,gxYyFwXx:{}", JSON.toJSONString(gxYyFwXx));
        //税费信息
        HashMap<Object, Object> map = new HashMap<>();
        map.put("slbh", zySqxx.getSlbh());
        List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
        TaxationEntity taxationEntity = null;
        if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
            taxationEntity = taxationEntityList.get(0);
        }
        //gx_yy_qlr
        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqxx.getSqid());
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,qlrList:{}", JSON.toJSONString(qlrList));
        bdcjySqxxClfEntity.setTsxtid(zySqxx.getQydm());
        GxYyZdDz tsxtGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:TSXTID", zySqxx.getQydm(), null);
        if (null != tsxtGxYyZdDz) {
            bdcjySqxxClfEntity.setTsxtid(tsxtGxYyZdDz.getSjdm());
        }
        bdcjySqxxClfEntity.setYthywid(zySqxx.getXmid());
        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            bdcjySqxxClfEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getXmid());
        }
        //ythywid在项目id基础上加上行政区划
        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        if (Boolean.TRUE.equals(yzYthywid)) {
            bdcjySqxxClfEntity.setYthywid(zySqxx.getQydm() + "_" + zySqxx.getXmid());
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                bdcjySqxxClfEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getQydm() + "_" + zySqxx.getXmid());
            }
        }
        //ythywid 行政区划基础上加上申请id
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        if (Boolean.TRUE.equals(yzYthywidSqid)) {
            bdcjySqxxClfEntity.setYthywid(zySqxx.getQydm() + "_" + zySqxx.getSqid());
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                bdcjySqxxClfEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getQydm() + "_" + zySqxx.getSqid());
            }
        }
        // The contract section is built before the joint-ownership codes are set, because its
        // converter ends by clearing csfgyfs and zrfgyfs to empty.
        RequestBdcjySqxxClfCjxxEntity cjxxModel = convertRequestBdcjySqxxClfCjxxEntity(zySqxx, gxYyFwXx, sqlx, taxationEntity);
        // qlrList is streamed here, so it must not be null. Each side's code comes from its first
        // party with a non-blank gyfs and is mapped through NTBTSW:GYFS when possible.
        List<Qlr> csfgyfs = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        List<Qlr> zrfgyfs = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(csfgyfs) && StringUtils.isNotBlank(csfgyfs.get(0).getGyfs())) {
            cjxxModel.setCsfgyfs(csfgyfs.get(0).getGyfs());
            GxYyZdDz gyfsGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GYFS", csfgyfs.get(0).getGyfs(), "");
            if (null != gyfsGxYyDz) {
                cjxxModel.setCsfgyfs(gyfsGxYyDz.getSjdm());
            }
        }
        if (CollectionUtils.isNotEmpty(zrfgyfs) && StringUtils.isNotBlank(zrfgyfs.get(0).getGyfs())) {
            cjxxModel.setZrfgyfs(zrfgyfs.get(0).getGyfs());
            GxYyZdDz gyfsGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GYFS", zrfgyfs.get(0).getGyfs(), "");
            if (null != gyfsGxYyDz) {
                cjxxModel.setZrfgyfs(gyfsGxYyDz.getSjdm());
            }
        }
        bdcjySqxxClfEntity.setCjxxModel(cjxxModel);
        RequestBdcjySqxxClfFyxxEntity fyxxModel = convertRequestBdcjySqxxClfFyxxEntity(zySqxx, gxYyFwXx, taxationEntity);
        bdcjySqxxClfEntity.setFyxxModel(fyxxModel);
        List<RequestBdcjySqxxClfCsfxxEntity> csfxxModelGrid = convertRequestBdcjySqxxClfCsfxxEntityList(qlrList);
        bdcjySqxxClfEntity.setCsfxxModelGrid(csfxxModelGrid);
        List<RequestBdcjySqxxClfZrfxxEntity> zrfxxModelGrid = convertRequestBdcjySqxxClfZrfxxEntityList(qlrList,zySqxx);
        bdcjySqxxClfEntity.setZrfxxModelGrid(zrfxxModelGrid);
        List<RequestBdcjySqxxYyzlEntity> yyzlmodelGrid = convertRequestBdcjySqxxYyzlEntityList(zySqxx, zlfclfbz, xzqydm);
        bdcjySqxxClfEntity.setYyzlmodelGrid(yyzlmodelGrid);
        //数据没有设置为null改为""空
        BeanHelper.nullToEmpty(bdcjySqxxClfEntity);
        return bdcjySqxxClfEntity;
    }


    /**
     * Same contract logic as the other request shape, with these differences. The qsqszydxDm
     * preset is 20207 or 20205, chosen by the fwyt list alone and not by the date, and qsqszyytDm
     * has no preset. It also adds fwcqzsh, cjjgsfhs, fwlxDm and zrfcsfgxDm "9".
     */
    private RequestBdcjySqxxClfCjxxEntity convertRequestBdcjySqxxClfCjxxEntity(Sqxx zySqxx, GxYyFwXx gxYyFwXx, Sqlx sqlx, TaxationEntity taxationEntity) {
        RequestBdcjySqxxClfCjxxEntity cjxxModel = new RequestBdcjySqxxClfCjxxEntity();
        if (gxYyFwXx != null) {
            cjxxModel.setBdcxmmc(gxYyFwXx.getBdcxmmc());
        }
        if (StringUtils.isBlank(cjxxModel.getBdcxmmc())) {
            cjxxModel.setBdcxmmc(zySqxx.getZl());
        }
        cjxxModel.setBz("");
        cjxxModel.setFcjyfsDm("01");
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(zySqxx.getSqid());
        if (htxx != null) {
            GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:JYFS", htxx.getJyfsdm(), "");
            if (null != jyfsGxYyZdDz) {
                cjxxModel.setFcjyfsDm(jyfsGxYyZdDz.getSjdm());
            }
            if (null != htxx.getHtje() && StringUtils.isNotBlank(String.valueOf(htxx.getHtje()))) {
                cjxxModel.setHtje(new BigDecimal(String.valueOf(htxx.getHtje())));
            }
            if (null == cjxxModel.getHtje() && null != zySqxx.getJyjg() && StringUtils.isNotBlank(String.valueOf(zySqxx.getJyjg()))) {
                cjxxModel.setHtje(new BigDecimal(String.valueOf(zySqxx.getJyjg())));
            }
            //查找GX_YY_SQXX_FPXX中的pmje
            if (StringUtils.equals("15",zySqxx.getSqlx()) || StringUtils.equals("99904079",zySqxx.getSqlx()) || StringUtils.equals("20004034",zySqxx.getSqlx())){
                Map fpxxQueryParams = Maps.newHashMap();
                fpxxQueryParams.put("slbh",zySqxx.getSlbh());
                List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpxxQueryParams);
                if (CollectionUtils.isNotEmpty(fpxxList)) {
                    GxYySqxxFpxx gxYySqxxFpxx = fpxxList.get(0);
                    if (null != gxYySqxxFpxx.getPmje()) {
                        cjxxModel.setHtje(new BigDecimal(String.valueOf(gxYySqxxFpxx.getPmje())));
                    }
                } else {
                    LOGGER.error("GX_YY_SQXX_FPXX票面金额 ,pmje未获取:{}", zySqxx.getSlbh());
                }
            }
            if (htxx.getHtqdrq() != null) {
                cjxxModel.setHtqdsj(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyy-MM-dd"));
            }
            // htqdrq早于20210901时使用_OLD字典
            String zdOld = "";
            if (null != htxx.getHtqdrq() && Double.valueOf(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyyMMdd")) < 20210901)
                zdOld = "_OLD";
            // Here _OLD changes only the dictionary names used below, because the presets just
            // after it depend on the fwyt list alone.
            String yzZf = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.cjxx.fwyt.zf");
            boolean zfYz = applyTsService.yzSqlx(yzZf, gxYyFwXx.getFwyt());
            LOGGER.info("yzZf:{},zfYz:{}", yzZf, zfYz);
            if (Boolean.TRUE.equals(zfYz)) {
                cjxxModel.setQsqszydxDm("20207");
            }
            if (Boolean.FALSE.equals(zfYz)) {
                cjxxModel.setQsqszydxDm("20205");
            }
            cjxxModel.setQsqszylbDm("21");
            GxYyZdDz qsqszylbGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:QSQSZYLB" + zdOld, htxx.getJyfsdm(), "");
            if (null != qsqszylbGxYyZdDz) {
                cjxxModel.setQsqszylbDm(qsqszylbGxYyZdDz.getSjdm());
            }
            String qsqszydxdm = "";
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                GxYyZdDz qsqszydxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:QSQSZYDX" + zdOld, sqlx.getJyhtlx(), null);
                if (null != qsqszydxGxYyZdDz) {
                    qsqszydxdm = qsqszydxGxYyZdDz.getSjdm();
                    LOGGER.info("qsqszydxdm:{}", qsqszydxdm);
                }
            }
            if (StringUtils.isNotBlank(qsqszydxdm)) {
                cjxxModel.setQsqszydxDm(qsqszydxdm);
            }
            if (StringUtils.isNotBlank(gxYyFwXx.getFwyt())) {
                GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc("NTBTSW:FWYT" + zdOld, gxYyFwXx.getFwyt(), "");
                if (null != fwytGxYyZdDz) {
                    cjxxModel.setQsqszyytDm(fwytGxYyZdDz.getSjdm());
                }
            } else if (StringUtils.isNotBlank(gxYyFwXx.getGhytdm())) {
                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc("NTBTSW:GHYT" + zdOld, gxYyFwXx.getGhytdm(), "");
                if (null != ghytGxYyZdDz) {
                    cjxxModel.setQsqszyytDm(ghytGxYyZdDz.getSjdm());
                }
            }
        }
        cjxxModel.setHtbh(zySqxx.getMmhth());
        cjxxModel.setFwcqzsh(zySqxx.getFczhList());
        cjxxModel.setCjjgsfhs("");
        // Requires a house record: fwlxDm reads gxYyFwXx after the contract block, so it is read
        // even when there is no contract. Chinese fwyt text is turned into its FWYT code, as in
        // the other house converter.
        cjxxModel.setFwlxDm(gxYyFwXx.getFwyt());
        if (PublicUtil.isChinese(gxYyFwXx.getFwyt())) {
            cjxxModel.setFwlxDm(zdService.getRedisUtilsDictDmByMc("FWYT", gxYyFwXx.getFwyt()));
        }
        cjxxModel.setCsfgyfs("");
        cjxxModel.setZrfgyfs("");
        cjxxModel.setZrfcsfgxDm("9");
        //数据没有设置为null改为""空
        BeanHelper.nullToEmpty(cjxxModel);
        return cjxxModel;
    }

    /**
     * Same house logic as the other request shape, including the cxDm, dyh, jdxzDm, area and
     * xzqhszDm rules. It sets no bdcdyh, fwsdswjgDm or fwlxDm1.
     */
    private RequestBdcjySqxxClfFyxxEntity convertRequestBdcjySqxxClfFyxxEntity(Sqxx zySqxx, GxYyFwXx gxYyFwXx, TaxationEntity taxationEntity) {
        RequestBdcjySqxxClfFyxxEntity fyxxModel = new RequestBdcjySqxxClfFyxxEntity();
        //默认二手房
        fyxxModel.setCxDm("02");
        GxYyZdDz fwcxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWCX", gxYyFwXx.getFwcxdm(), "");
        if (fwcxGxYyZdDz != null && StringUtils.isNotBlank(fwcxGxYyZdDz.getSjdm())) {
            fyxxModel.setCxDm(fwcxGxYyZdDz.getSjdm());
        }
        fyxxModel.setLczs(gxYyFwXx.getFwzcs());
        fyxxModel.setDyh(gxYyFwXx.getFwdyh());
        if (StringUtils.isBlank(fyxxModel.getDyh())) {
            fyxxModel.setDyh("1");
        }
        fyxxModel.setFjh(gxYyFwXx.getFwfh());
        fyxxModel.setFwzh(gxYyFwXx.getFwzh());
        if (taxationEntity != null) {
            fyxxModel.setJdxzDm(taxationEntity.getJdxzdm());
        }
        if (StringUtils.isNotBlank(zySqxx.getBdcdyh()) && zySqxx.getBdcdyh().length() > 9) {
            fyxxModel.setJdxzDm(zySqxx.getBdcdyh().substring(0, 9));
            GxYyZdDz jdxzGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:JDXZ", fyxxModel.getJdxzDm(), "");
            if (jdxzGxYyZdDz != null) {
                fyxxModel.setJdxzDm(jdxzGxYyZdDz.getSjdm());
            }
        }
        GxYyZdDz fwjglxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWJG", gxYyFwXx.getFwjg(), "");
        if (fwjglxGxYyZdDz != null) {
            fyxxModel.setJzjglxDm(fwjglxGxYyZdDz.getSjdm());
        }
        fyxxModel.setLc2(gxYyFwXx.getFwszc());
        if (null != zySqxx.getMj()) {
            fyxxModel.setMj(String.valueOf(zySqxx.getMj()));
        }
        if(StringUtils.isNoneBlank(gxYyFwXx.getJzmj())) {
            fyxxModel.setMj(gxYyFwXx.getJzmj());
        }
        fyxxModel.setTdfwdz(zySqxx.getZl());
        fyxxModel.setXzqhszDm("");
        String yzXzqhszdm = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.fyjbxx.xzqhszdm");
        LOGGER.info("convertRequestBdcjySqxxFyxxEntity,yzXzqhszdm:{}", yzXzqhszdm);
        if(StringUtils.equals("gx_yy_sqxx.bdcdyh",yzXzqhszdm)&&StringUtils.isNotBlank(zySqxx.getBdcdyh())&&zySqxx.getBdcdyh().length()>6) {
            fyxxModel.setXzqhszDm(zySqxx.getBdcdyh().substring(0,6));
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", fyxxModel.getXzqhszDm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        }else if(StringUtils.equals("gx_yy_fwxx.xzqhdm", yzXzqhszdm)) {
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", gxYyFwXx.getXzqhdm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        }else if(StringUtils.equals("gx_yy_sqxx_sw.jdxzdm",yzXzqhszdm)&&taxationEntity!=null) {
            fyxxModel.setXzqhszDm(taxationEntity.getJdxzdm());
            if(StringUtils.isNotBlank(taxationEntity.getJdxzdm())&&taxationEntity.getJdxzdm().length()>6) {
                fyxxModel.setXzqhszDm(taxationEntity.getJdxzdm().substring(0,6));
            }
        } else if(StringUtils.equals("gx_yy_sqxx.qydm", yzXzqhszdm)) {
            fyxxModel.setXzqhszDm(zySqxx.getQydm());
            GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", fyxxModel.getXzqhszDm(), "");
            if (xzqhGxYyZdDz != null) {
                fyxxModel.setXzqhszDm(xzqhGxYyZdDz.getSjdm());
            }
        }
        BeanHelper.nullToEmpty(fyxxModel);
        return fyxxModel;
    }

    /**
     * Same buyer conversion as the other request shape: main-owner rule, shares, dictionary
     * mappings and family members. It also sets zrrbz, writes szfe instead of szfe2 and leaves bz
     * unset.
     */
    private List<RequestBdcjySqxxClfCsfxxEntity> convertRequestBdcjySqxxClfCsfxxEntityList(List<Qlr> qlrList) {
        List<RequestBdcjySqxxClfCsfxxEntity> csfxxModelGrid = new ArrayList<>();
        boolean qlrZcqrbz = true;
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) &&
                StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("convertRequestBdcjySqxxCsfxxEntityList:qlrZcqrbzList,存在多个主产权人标志:{}", PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            qlrZcqrbzList = new ArrayList<>();
        }
        for (Qlr qlr : qlrList) {
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                RequestBdcjySqxxClfCsfxxEntity csfxxEntity = new RequestBdcjySqxxClfCsfxxEntity();
                csfxxEntity.setZrrbz("2");
                // Because && binds before ||, flag is: (no result and 15 characters, or 18
                // characters) and certificate type not 6 or 7. flag gives "2"; otherwise a found
                // result gives "1". Example: an 18-character number with another type stays "2"
                // even when a result is found. A null qlrzjh throws at length().
                String zjh = qlr.getQlrzjh();
                Map result = roleService.queryBmByTyxydm(zjh);
                boolean flag = (null == result && zjh.length() == 15 || zjh.length() == 18) && (!StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7"));
                if (flag) {
                    csfxxEntity.setZrrbz("2");
                } else if (null != result) {
                    csfxxEntity.setZrrbz("1");
                }
                if (StringUtils.isNotBlank(qlr.getGyfs())) {
                    if (StringUtils.equals(qlr.getGyfs(), "0") || StringUtils.equals("单独所有", qlr.getGyfs())) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(100));
                        csfxxEntity.setSzfe(BigDecimal.valueOf(100));
                    }
                    if (StringUtils.equals(qlr.getGyfs(), "1") || StringUtils.equals(qlr.getGyfs(), "共同共有")) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(50));
                        csfxxEntity.setSzfe(BigDecimal.valueOf(50));
                    }
                    if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                        csfxxEntity.setBdfe2(new BigDecimal(qlr.getQlbl()));
                        csfxxEntity.setSzfe(new BigDecimal(qlr.getQlbl()));
                    }
                }
                csfxxEntity.setDz("");
                csfxxEntity.setFwtcDm("");
                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWTC_" + qlr.getQlrlx(), qlr.getFwtc(), "");
                    if (fwtcGxYyDz != null) {
                        csfxxEntity.setFwtcDm(fwtcGxYyDz.getSjdm());
                    }
                }
                csfxxEntity.setGjDm("156");
                if (StringUtils.isNotBlank(qlr.getGjdm())) {
                    GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GJ", qlr.getGjdm(), "");
                    if (gjdmGxYyDz != null) {
                        csfxxEntity.setGjDm(gjdmGxYyDz.getSjdm());
                    }
                }
                if (StringUtils.isBlank(qlr.getQlrlxdh())) {
                    qlr.setQlrlxdh("0");
                }
                csfxxEntity.setLxdh(qlr.getQlrlxdh());
                csfxxEntity.setNsrmc(qlr.getQlrmc());
                csfxxEntity.setNsrsbh(qlr.getQlrzjh());
                csfxxEntity.setSfzjhm(qlr.getQlrzjh());
                csfxxEntity.setSfzjzlDm("201");
                GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", qlr.getQlrsfzjzl(), "");
                if (sflxGxYyZdDz != null) {
                    csfxxEntity.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
                }
                csfxxEntity.setZcqrbz("");
                if (!StringUtils.equals("1", qlr.getZcqrbz())) {
                    //默认非主产权人
                    qlr.setZcqrbz("0");
                }
                // Same rule as the other buyer converter: when there is no single flagged buyer,
                // only the first buyer in list order gets "1".
                if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                    qlr.setZcqrbz("0");
                    if (Boolean.TRUE.equals(qlrZcqrbz)) {
                        qlr.setZcqrbz("1");
                        qlrZcqrbz = false;
                    }
                }
                GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZCQRBZ", qlr.getZcqrbz(), "");
                if (zcqrbzZdDz != null) {
                    csfxxEntity.setZcqrbz(zcqrbzZdDz.getSjdm());
                } else {
                    csfxxEntity.setZcqrbz(qlr.getZcqrbz());
                }
                if (StringUtils.isNotBlank(qlr.getHyzt())) {
                    GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:HYZT_" + qlr.getQlrlx(), qlr.getHyzt(), "");
                    if (hyztGxYyDz != null) {
                        csfxxEntity.setHyzt(hyztGxYyDz.getSjdm());
                    }
                }
                List<RequestBdcjySqxxCsfxxJtcyEntity> jtcyGrid = Lists.newArrayList();
                Map hashMapQlrJtgx = new HashMap();
                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                hashMapQlrJtgx.put("sftm", "N");
                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    for (QlrJtcy jtcy : qlrJtcyList) {
                        //配偶
                        if (StringUtils.equals(jtcy.getJtgxmc(), "配偶") || StringUtils.equals(jtcy.getJtgxmc(), "夫妻") || StringUtils.equals(jtcy.getJtgxmc(), "夫") || StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                            csfxxEntity.setPoxm(jtcy.getJtcymc());
                            csfxxEntity.setPosfzjhm(jtcy.getJtcyzjh());
                            csfxxEntity.setPosfzjzlDm("156");
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), "");
                            if (pozjlxGxYyZdDz != null) {
                                csfxxEntity.setPosfzjzlDm(pozjlxGxYyZdDz.getSjdm());
                            }
                        } else if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                            RequestBdcjySqxxCsfxxJtcyEntity csfxxJtcyEntity = new RequestBdcjySqxxCsfxxJtcyEntity();
                            csfxxJtcyEntity.setSfzjhm(jtcy.getJtcyzjh());
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), "");
                            if (pozjlxGxYyZdDz != null) {
                                csfxxJtcyEntity.setSfzjlx(pozjlxGxYyZdDz.getSjdm());
                            }
                            csfxxJtcyEntity.setNsrmc(jtcy.getJtcymc());
                            csfxxJtcyEntity.setGxDm("3");
                            BeanHelper.nullToEmpty(csfxxJtcyEntity);
                            jtcyGrid.add(csfxxJtcyEntity);
                        }
                    }
                }
                csfxxEntity.setJtcyGrid(jtcyGrid);
                BeanHelper.nullToEmpty(csfxxEntity);
                csfxxModelGrid.add(csfxxEntity);
            }
        }
        return csfxxModelGrid;
    }

    /**
     * 实体转换
     */
    private List<RequestBdcjySqxxClfZrfxxEntity> convertRequestBdcjySqxxClfZrfxxEntityList(List<Qlr> qlrList, Sqxx zySqxx) {
        // Sellers (qlrlx "2") get the full party treatment: the main-owner rule applied among
        // sellers, zrrbz, shares, mappings and family members. Each seller also gets scqdfwcb "0",
        // scqdfwfs "01" and scqdfwsj from the application's djsj.
        List<RequestBdcjySqxxClfZrfxxEntity> zrfxxModelGrid = new ArrayList<>();
        boolean qlrZcqrbz = true;
        // The two chained filters select the same sellers as one combined filter would. With
        // several flagged sellers, the error is logged and the first seller is flagged instead.
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("convertRequestBdcjySqxxClfZrfxxEntityList:qlrZcqrbzList,存在多个主产权人标志:{}", PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            qlrZcqrbzList = new ArrayList<>();
        }

        for (Qlr qlr : qlrList) {
            if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                RequestBdcjySqxxClfZrfxxEntity csfxxEntity = new RequestBdcjySqxxClfZrfxxEntity();
                csfxxEntity.setScqdfwcb("0");
                csfxxEntity.setScqdfwfs("01");
                csfxxEntity.setScqdfwsj(zySqxx.getDjsj());

                //zrrbz
                csfxxEntity.setZrrbz("2");
                String zjh = qlr.getQlrzjh();
                Map result = roleService.queryBmByTyxydm(zjh);
                // Same evaluation as for buyers: && binds before ||, so an 18-character number
                // with a type other than 6 or 7 keeps "2" whatever the role lookup returns.
                boolean flag = (null == result && zjh.length() == 15 || zjh.length() == 18) && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7");
                if (flag) {
                    csfxxEntity.setZrrbz("2");
                } else if (null != result) {
                    //zrrbz
                    csfxxEntity.setZrrbz("1");
                }

                if (StringUtils.isNotBlank(qlr.getGyfs())) {
                    //0=单独所有
                    if (StringUtils.equals(qlr.getGyfs(), "0") || StringUtils.equals("单独所有", qlr.getGyfs())) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(100));
                        csfxxEntity.setSzfe(BigDecimal.valueOf(100));
                    }
                    //1=共同共有
                    if (StringUtils.equals(qlr.getGyfs(), "1") || StringUtils.equals(qlr.getGyfs(), "共同共有")) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(50));
                        csfxxEntity.setSzfe(BigDecimal.valueOf(50));
                    }
                    //2=按份共有
                    if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                        csfxxEntity.setBdfe2(new BigDecimal(qlr.getQlbl()));
                        csfxxEntity.setSzfe(new BigDecimal(qlr.getQlbl()));
                    }
                }

                csfxxEntity.setDz("");

                //房屋套次
                csfxxEntity.setFwtcDm("");
                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWTC_" + qlr.getQlrlx(), qlr.getFwtc(), "");
                    if (fwtcGxYyDz != null) {
                        csfxxEntity.setFwtcDm(fwtcGxYyDz.getSjdm());
                    }
                }

                //国籍代码
                csfxxEntity.setGjDm("156");
                if (StringUtils.isNotBlank(qlr.getGjdm())) {
                    GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GJ", qlr.getGjdm(), "");
                    if (gjdmGxYyDz != null) {
                        csfxxEntity.setGjDm(gjdmGxYyDz.getSjdm());
                    }
                }


                if (StringUtils.isBlank(qlr.getQlrlxdh())) {
                    qlr.setQlrlxdh("0");
                }
                csfxxEntity.setLxdh(qlr.getQlrlxdh());
                csfxxEntity.setNsrmc(qlr.getQlrmc());
                csfxxEntity.setNsrsbh(qlr.getQlrzjh());
                csfxxEntity.setSfzjhm(qlr.getQlrzjh());
                csfxxEntity.setSfzjzlDm("201");

                GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", qlr.getQlrsfzjzl(), "");
                if (sflxGxYyZdDz != null) {
                    csfxxEntity.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
                }

                csfxxEntity.setZcqrbz("");
                if (!StringUtils.equals("1", qlr.getZcqrbz())) {
                    qlr.setZcqrbz("0");
                }

                // 没有唯一的主产权人时，第一个转让方作为主产权人
                if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                    qlr.setZcqrbz("0");
                    if (Boolean.TRUE.equals(qlrZcqrbz)) {
                        qlr.setZcqrbz("1");
                        qlrZcqrbz = false;
                    }
                }

                //产权人标志
                GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZCQRBZ", qlr.getZcqrbz(), "");
                if (zcqrbzZdDz != null) {
                    csfxxEntity.setZcqrbz(zcqrbzZdDz.getSjdm());
                } else {
                    csfxxEntity.setZcqrbz(qlr.getZcqrbz());
                }
                //婚姻状态
                if (StringUtils.isNotBlank(qlr.getHyzt())) {
                    GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:HYZT_" + qlr.getQlrlx(), qlr.getHyzt(), "");
                    if (hyztGxYyDz != null) {
                        csfxxEntity.setHyzt(hyztGxYyDz.getSjdm());
                    }
                }

                //获取家庭成员
                List<RequestBdcjySqxxCsfxxJtcyEntity> jtcyGrid = Lists.newArrayList();
                Map hashMapQlrJtgx = new HashMap();
                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                hashMapQlrJtgx.put("sftm", "N");
                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    for (QlrJtcy jtcy : qlrJtcyList) {
                        if (StringUtils.equals(jtcy.getJtgxmc(), "配偶")
                                || StringUtils.equals(jtcy.getJtgxmc(), "夫妻") || StringUtils.equals(jtcy.getJtgxmc(), "夫")
                                || StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                            csfxxEntity.setPoxm(jtcy.getJtcymc());
                            csfxxEntity.setPosfzjhm(jtcy.getJtcyzjh());
                            csfxxEntity.setPosfzjzlDm("156");
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), "");
                            if (pozjlxGxYyZdDz != null) {
                                csfxxEntity.setPosfzjzlDm(pozjlxGxYyZdDz.getSjdm());
                            }
                        } else if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                            RequestBdcjySqxxCsfxxJtcyEntity csfxxJtcyEntity = new RequestBdcjySqxxCsfxxJtcyEntity();
                            csfxxJtcyEntity.setSfzjhm(jtcy.getJtcyzjh());
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), "");
                            if (pozjlxGxYyZdDz != null) {
                                csfxxJtcyEntity.setSfzjlx(pozjlxGxYyZdDz.getSjdm());
                            }
                            csfxxJtcyEntity.setNsrmc(jtcy.getJtcymc());
                            csfxxJtcyEntity.setGxDm("3");
                            BeanHelper.nullToEmpty(csfxxJtcyEntity);
                            jtcyGrid.add(csfxxJtcyEntity);
                        }
                    }
                }
                csfxxEntity.setJtcyGrid(jtcyGrid);
                BeanHelper.nullToEmpty(csfxxEntity);
                zrfxxModelGrid.add(csfxxEntity);
            }
        }
        return zrfxxModelGrid;
    }


}
