/*
 * Serves the /api/v2/queryJsswFcjyModel endpoints that fetch tax payment records, tax
 * certificates, invoices, payment details and task status for property transactions, and return
 * them wrapped in ResponseMainEntity. Most handlers follow one path. They parse the request's data
 * section into a map or bean and look up the stored application (Sqxx) by slbh. They fill
 * contract, house and taxpayer fields from that record, then call either a tax-system adapter or a
 * QueryJsswFcjyService method. The adapter is chosen through a JkglModel whose jkdz and jksxlmc
 * are both set. Routes also branch on Constants.register_dwdm and on AppConfig or HlwPzPzx
 * settings, so one request can take different paths per deployment. Apart from the injected
 * services the class keeps no state; attachment lists are handed to Redis under batchDownload keys
 * for a later batch download.
 */
package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseQlr;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbFjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbxxVo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.QslxdhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfjkxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswspzhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswsxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.Rwzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RwztEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ZlfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.RequestFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.ResponseFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.qswspzhq.ResponseQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSqr;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridlbModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SzSwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryJsswFcjyModel")
public class QueryJsswFcjyController {

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryJsswFcjyController.class);

    /**
     * Injected with required=false: this field and the other optional ones stay null when no
     * matching bean is registered, so a deployment must provide each bean that its configured
     * routes reach.
     */
    @Autowired(required = false)
    QueryJsswFcjyService queryJsswFcjyService;

    @Autowired
    private HtxxService htxxService;

    @Autowired(required = false)
    QueryNtbtswFcjyService queryNtbtswFcjyService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Concrete implementation injected directly; saveCjwjxx calls it for both the old and the new
     * attachment submission variants.
     */
    @Autowired
    SzSwxtServiceImpl szSwxtService;

    @Autowired(required = false)
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;
    @Autowired(required = false)
    SqxxHqService sqxxHqService;
    @Autowired(required = false)
    ApplyModelService applyModelService;
    @Autowired(required = false)
    QlrService qlrService;
    @Autowired(required = false)
    SqxxService sqxxService;
    @Autowired(required = false)
    SqlxService sqlxService;
    @Autowired(required = false)
    PushInitParmsServiceImpl pushInitParmsService;
    @Autowired(required = false)
    HqValidateServiceImpl hqValidateService;
    @Autowired(required = false)
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
    @Resource
    private UserService userService;
    @Autowired(required = false)
    ZdService zdService;

    @Autowired(required = false)
    TaxationService taxationService;
    @Autowired(required = false)
    LoginModelServiceImpl loginModelService;
    @Autowired(required = false)
    GxYyDzqzService dzqzService;
    /**
     * Used as a lookup: getSwxtService(jksxlmc) returns the SwxtService adapter named in a
     * JkglModel, and the handlers then call that adapter with the same JkglModel so it knows the
     * interface address.
     */
    @Autowired(required = false)
    SwxtServiceImpl swxtService;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired(required = false)
    JkglModelService jkglModelService;
    @Autowired(required = false)
    ApplyTsService applyTsService;
    /**
     * Stores attachment lists as JSON under batchDownload keys, with an expiry argument of
     * Constants.session_expire*60L.
     */
    @Autowired(required = false)
    RedisUtils redisUtils;
    /**
     * Every registered SfxxTjCommonService; hqsftjjkxx picks one by region code through
     * InterfaceCodeBeanFactory.getBean.
     */
    @Autowired(required = false)
    List<SfxxTjCommonService> sfxxTjCommonServiceList;
    /**
     * Fallback for payment details in hqsftjjkxx when no fcjydjkxxhq interface is configured.
     */
    @Autowired(required = false)
    YkqService ykqService;

    /**
     * 2.8. 契税完税信息获取【A009】JSSW.FCJY.QSWSXXHQ
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/qswsxxhq")
    @CheckAccessToken
    @ApiOperation(value = "契税完税信息获取", notes = "2.8. 契税完税信息获取【A009】JSSW.FCJY.QSWSXXHQ", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity qswsxxhq(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参："
            + "{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                    + "\"data\":{\"sjbh\":\"收件编号\",\"sjrq\":\"收件日期\",\"zlfclfbz\":\"增量房存量房标志\","
                    + "\"sjgsdq\":\"数据归属地区\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\""
                    + "fwuuid\":\"房屋编号\",\"nsrsbm\":\"纳税人识别号\",\"tdfwdz\":\"土地房屋地址\",\"nsrmc\":\"纳税人名称\","
                    + "\"dzsphm\":\"电子税票号码\"}}", value = "")String cs) {
        // Default result, returned when no branch assigns a code, for example when the fallback
        // route is taken but the head has no userGuid.
        String code = "0007";

        // Loaded first but read only after the 321000 block, because every path inside that block
        // returns.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qswsxxhq.url");
        LOGGER.info("queryJsswFcjyModel/qswsxxhq  jkglModel:{}", PublicUtil.getBeanByJsonObj(jkglModel, String.class));
        // Deployments with register_dwdm 321000 never reach the generic logic below. Both
        // sub-branches return, and both query the certificate interface (qswspzhq) instead of the
        // payment-information one.
        if (StringUtils.equals(Constants.register_dwdm,"321000")){
            //扬州市区
            JkglModel qswspzhqJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qswspzhq.url");
            // Adapter route, used only when the qswspzhq interface config has both an address and
            // an adapter name; otherwise the service-based fallback in the else branch runs.
            if(qswspzhqJkglModel!=null && StringUtils.isNotBlank(qswspzhqJkglModel.getJkdz()) && StringUtils.isNotBlank(qswspzhqJkglModel.getJksxlmc())){
                ResponseQswspzhqEntity qswspzhq = null;
                // The raw request data is passed as a map so the adapter sees every key the client
                // sent, including sqlxdm, which is read back below.
                Map queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
                SwxtService swxtServiceMap = swxtService.getSwxtService(qswspzhqJkglModel.getJksxlmc());
                ResponseQswspzhq responseQswspzhq= swxtServiceMap.qswspzhq(queryMap,qswspzhqJkglModel);
                // The adapter has answered but nothing has been found yet; 200733 stays unless the
                // certificate call or the qslxdhq call below returns attachments.
                code = "200733";
                // Success is judged by a non-empty fjxxList, but the list put into the response is
                // fcjyqswspzlist, converted through JSON into Qswspz beans.
                if (responseQswspzhq != null && CollectionUtils.isNotEmpty(responseQswspzhq.getFjxxList())) {
                    code = "0000";
                    qswspzhq = new ResponseQswspzhqEntity();
                    qswspzhq.setQswspzList(PublicUtil.getBeanListByJsonArray(responseQswspzhq.getFcjyqswspzlist(),ResponseQswspzhqEntity.Qswspz.class));
                }
                String sqlxdm = CommonUtil.formatEmptyValue(queryMap.get("sqlxdm"));
                // For these four sqlxdm values a second call goes to the qslxdhq interface. When
                // it returns attachments, its fcjyqslxdList replaces any list set above, so the
                // later call wins.
                if(StringUtils.equals(sqlxdm,"20004039") || StringUtils.equals(sqlxdm,"20004013") || StringUtils.equals(sqlxdm,"99904050") || StringUtils.equals(sqlxdm,"99904048") ){
                    JkglModel jkglModelQslxdhq = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qslxdhq.url");
                    if(jkglModelQslxdhq!=null && StringUtils.isNotBlank(jkglModelQslxdhq.getJkdz()) && StringUtils.isNotBlank(jkglModelQslxdhq.getJksxlmc())){
                        SwxtService qslxdhqswxtServiceMap = swxtService.getSwxtService(jkglModelQslxdhq.getJksxlmc());
                        QslxdhqEntity qslxdhqEntity= qslxdhqswxtServiceMap.qslxdhq(queryMap,jkglModelQslxdhq);
                        if (qslxdhqEntity != null && CollectionUtils.isNotEmpty(qslxdhqEntity.getFjxxList())) {
                            code = "0000";
                            // Created lazily because the certificate call above may have found
                            // nothing and left the entity null.
                            if(qswspzhq==null){
                                qswspzhq = new ResponseQswspzhqEntity();
                            }
                            qswspzhq.setQswspzList(PublicUtil.getBeanListByJsonArray(qslxdhqEntity.getFcjyqslxdList(),ResponseQswspzhqEntity.Qswspz.class));
                        }
                    }
                }
                // The data is null when neither call produced attachments, with code 200733.
                return new ResponseMainEntity(code, qswspzhq);
            }else{

                //扬州代码
                LOGGER.info("queryJsswFcjyModel/qswsxxhq  yangzhou");
                // Fallback without adapter config: builds a RequestQswspzhq from the client data,
                // enriches it from the stored application when slbh is given, and then calls
                // queryJsswFcjyService.qswspzhq.
                ResponseQswspzhqEntity qswspzhq = null;
                RequestQswspzhq requestQswspzhq = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestQswspzhq.class);
                HashMap<String,String> slbhMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
                if(slbhMap!=null&&StringUtils.isNotBlank(slbhMap.get("slbh"))){
                    // A record without sqid counts as not found, and the request then keeps the
                    // client's own values.
                    Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbhMap.get("slbh"));
                    if(sqxxZy!=null&&StringUtils.isNotBlank(sqxxZy.getSqid())){
                        requestQswspzhq.setSjbh(sqxxZy.getSlbh());
                        // sjbh is the application's slbh and sjrq its creation date in yyyy-MM-dd
                        // form, overriding whatever the client sent.
                        requestQswspzhq.setSjrq(DateUtils.getDateFormat(sqxxZy.getCreateDate(), "yyyy-MM-dd"));
                        String zlfclfbz = "";
                        String zsswjgDm = "";
                        // zlfclfbz is derived in two lookups: the Sqlx for the application's
                        // sqdjlx gives jyhtlx, and the JSSW:JYHTLX dictionary entry for that
                        // jyhtlx gives sjdm. If either step misses, an empty string is sent.
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                        if(sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())){
                            GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX",sqlx.getJyhtlx(),null);
                            if(jyhtlxGxYyZdDz!=null){
                                zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                            }
                        }
                        HashMap<Object, Object> map = new HashMap<Object, Object>(1);
                        map.put("slbh",sqxxZy.getSlbh());
                        // sjgsdq comes from the zsswjgDm of the first taxation record for this
                        // slbh; no records, a null first element or a blank value leave it empty.
                        List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                        if(CollectionUtils.isNotEmpty(taxationEntityList)&&null!=taxationEntityList.get(0)) {
                            TaxationEntity taxationEntity = taxationEntityList.get(0);
                            if (StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
                                zsswjgDm = taxationEntity.getZsswjgDm();
                            }
                        }
                        requestQswspzhq.setZlfclfbz(zlfclfbz);
                        requestQswspzhq.setSjgsdq(zsswjgDm);
                        // The contract number defaults to mmhth. When mmhth is blank and
                        // applyTsService.yzSqlx accepts the application's sqlx against the
                        // jssw.fcjy.mmhth.mr.slbh.sqlxdm property, the slbh is used as the
                        // contract number instead.
                        requestQswspzhq.setHtbh(sqxxZy.getMmhth());
                        Boolean sqlxdmYz = applyTsService.yzSqlx(AppConfig.getProperty("jssw.fcjy.mmhth.mr.slbh.sqlxdm"), sqxxZy.getSqlx());

                        if (StringUtils.isBlank(sqxxZy.getMmhth()) && Boolean.TRUE.equals(sqlxdmYz)) {
                            requestQswspzhq.setHtbh(sqxxZy.getSlbh());
                        }
                    }
                }
                // The service is called only when a userGuid is present in the head; otherwise the
                // answer keeps code 0007 and null data.
                if(requestQswspzhq != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())){
                    qswspzhq = queryJsswFcjyService.qswspzhq(requestQswspzhq,slbhMap);
                    code = "0000";
                    // A null service result is replaced by an entity with two empty lists, so a
                    // successful call always yields 0000 with non-null data.
                    if (qswspzhq == null) {
                        qswspzhq = new ResponseQswspzhqEntity();
                        qswspzhq.setQswsfjxxList(new ArrayList<>());
                        qswspzhq.setQswspzList(new ArrayList<>());
                    }
                }
                return new ResponseMainEntity(code , qswspzhq);
            }

        }

        // Generic route for deployments other than 321000. With a configured qswsxxhq adapter, the
        // adapter builds the whole answer as a map, and its code and qswsxxhq entries become the
        // response.
        if(jkglModel!=null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())){
            Map queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
            SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
            Map resultMap = swxtServiceMap.qswsxxhq(queryMap,jkglModel);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            return new ResponseMainEntity(code, resultMap.get("qswsxxhq"));
        }else{
            // Fallback without adapter config: the request bean is built from client data and,
            // where possible, completed from the stored application before
            // queryJsswFcjyService.qswsxxhq is called.
            ResponseQswsxxhqEntity qswsxxhq = null;
            RequestQswsxxhq requestQswsxxhq = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestQswsxxhq.class);
            Map slbhMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
            LOGGER.info("/v2/queryJsswFcjyModel/qswsxxhq:{}",JSON.toJSONString(slbhMap));
            // With slbh, fields come from the stored application and override client values;
            // jyuuid, fwuuid and tdfwdz are filled here too, unlike the 321000 fallback.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(slbhMap.get("slbh")))){
                String slbh = CommonUtil.formatEmptyValue(slbhMap.get("slbh"));
                Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
                if(sqxxZy!=null&&StringUtils.isNotBlank(sqxxZy.getSqid())){
                    requestQswsxxhq.setSjbh(sqxxZy.getSlbh());
                    requestQswsxxhq.setSjrq(DateUtils.getDateFormat(sqxxZy.getCreateDate(), "yyyy-MM-dd"));
                    String zlfclfbz = "";
                    String zsswjgDm = "";
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                    if(sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())){
                        GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX",sqlx.getJyhtlx(),null);
                        if(jyhtlxGxYyZdDz!=null){
                            zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                        }
                    }
                    HashMap<Object, Object> map = new HashMap<Object, Object>(1);
                    map.put("slbh",sqxxZy.getSlbh());
                    List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                    if(CollectionUtils.isNotEmpty(taxationEntityList)&&null!=taxationEntityList.get(0)){
                        TaxationEntity taxationEntity = taxationEntityList.get(0);
                        if(StringUtils.isNotBlank(taxationEntity.getZsswjgDm())){
                            zsswjgDm = taxationEntity.getZsswjgDm();
                        }
                    }
                    requestQswsxxhq.setZlfclfbz(zlfclfbz);
                    requestQswsxxhq.setSjgsdq(zsswjgDm);
                    requestQswsxxhq.setHtbh(sqxxZy.getMmhth());
                    requestQswsxxhq.setJyuuid(sqxxZy.getJyid());
                    requestQswsxxhq.setFwuuid(sqxxZy.getFwuuid());
                    requestQswsxxhq.setTdfwdz(sqxxZy.getZl());
                }else{
                    // No stored application for this slbh: only fields the client left blank are
                    // filled, from the client's own data.
                    LOGGER.info("/v2/queryJsswFcjyModel/qswsxxhq:{}","未获取到gx_yy_sqxx");
                    String sqdjlx = CommonUtil.formatEmptyValue(slbhMap.get("sqdjlx"));
                    // zlfclfbz is derived from the client's sqdjlx through the same Sqlx and
                    // JSSW:JYHTLX lookups, but only when the client sent no flag.
                    if(StringUtils.isBlank(requestQswsxxhq.getZlfclfbz()) && StringUtils.isNotBlank(sqdjlx)){
                        String zlfclfbz = "";
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqdjlx);
                        if(sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())){
                            GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX",sqlx.getJyhtlx(),null);
                            if(jyhtlxGxYyZdDz!=null){
                                zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                            }
                        }
                        requestQswsxxhq.setZlfclfbz(zlfclfbz);
                    }

                    // For register_dwdm 320700 a blank sjgsdq receives a fixed default region
                    // code.
                    if(StringUtils.isBlank(requestQswsxxhq.getSjgsdq()) && StringUtils.equals(Constants.register_dwdm,"320700")){
                        //连云港默认数据归属地区
                        requestQswsxxhq.setSjgsdq("13207100000");
                    }
                    // Client-sent parties are filtered to qlrlx 1, and each is tried as taxpayer
                    // (nsrmc and nsrsbm) until one answer has a non-empty qswsfjxxList; null
                    // answers are logged and the loop moves on.
                    List<ResponseQlr> qlrList = PublicUtil.getBeanListByJsonArray(slbhMap.get("qlrList"), ResponseQlr.class);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                            List<ResponseQlr> qlrQlrlxList = qlrList.stream().filter(qlr1 -> StringUtils.equals("1", qlr1.getQlrlx())).collect(Collectors.toList());
                            if(CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                                LOGGER.info("/v2/queryJsswFcjyModel/qswsxxhq:{}", "存在多个权利人，循环获取，直到获取到数据为止");
                                for (ResponseQlr qlr : qlrQlrlxList) {
                                    requestQswsxxhq.setNsrmc(qlr.getQlrmc());
                                    requestQswsxxhq.setNsrsbm(qlr.getQlrzjh());
                                    // Each attempt overwrites qswsxxhq. Example: with two parties,
                                    // where the first returns an entity without attachments and
                                    // the second returns null, qswsxxhq ends null and is replaced
                                    // below by an empty entity.
                                    qswsxxhq = queryJsswFcjyService.qswsxxhq(requestQswsxxhq,slbhMap);
                                    if (qswsxxhq == null) {
                                        LOGGER.error("2.8.契税完税信息获取【A009】失败,nsrsbm:{},{}", qlr.getQlrzjh(), PublicUtil.getBeanByJsonObj(requestQswsxxhq, Object.class));
                                    } else {
                                        if(CollectionUtils.isNotEmpty(qswsxxhq.getQswsfjxxList())) {
                                            break;
                                        }
                                    }
                                }
                                // This branch returns here, so the userGuid check and the single
                                // call further down are not reached; the code is 0000 whatever the
                                // attempts returned.
                                code = "0000";
                                if (qswsxxhq == null) {
                                    qswsxxhq = new ResponseQswsxxhqEntity();
                                    qswsxxhq.setQswsfjxxList(new ArrayList<>());
                                    qswsxxhq.setQswsxxList(new ArrayList<>());
                                }
                                //复制税款信息列表
                                if (CollectionUtils.isNotEmpty(qswsxxhq.getQswsxxList())) {
                                    qswsxxhq.setFcjyskxxList(qswsxxhq.getQswsxxList());
                                }
                                return new ResponseMainEntity(code, qswsxxhq);
                            }
                    }
                }
            }
            // Single-call path, reached when slbh is blank, when the stored application was found,
            // or when the client sent no party of type 1.
            if(requestQswsxxhq != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())){
                String sqdjlx = CommonUtil.formatEmptyValue(slbhMap.get("sqdjlx"));
                // Repeats the sqdjlx-based derivation so a blank flag is filled whichever path led
                // here. When the stored application already produced a non-empty flag this is
                // skipped.
                if(StringUtils.isBlank(requestQswsxxhq.getZlfclfbz()) && StringUtils.isNotBlank(sqdjlx)){
                    String zlfclfbz = "";
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqdjlx);
                    if(sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())){
                        GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX",sqlx.getJyhtlx(),null);
                        if(jyhtlxGxYyZdDz!=null){
                            zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                        }
                    }
                    requestQswsxxhq.setZlfclfbz(zlfclfbz);
                }
                // A null result again becomes an empty entity, and fcjyskxxList is copied from
                // qswsxxList exactly as in the party loop above.
                qswsxxhq = queryJsswFcjyService.qswsxxhq(requestQswsxxhq,slbhMap);
                code = "0000";
                if (qswsxxhq == null) {
                    qswsxxhq = new ResponseQswsxxhqEntity();
                    qswsxxhq.setQswsfjxxList(new ArrayList<>());
                    qswsxxhq.setQswsxxList(new ArrayList<>());
                }
                //复制税款信息列表
                if (CollectionUtils.isNotEmpty(qswsxxhq.getQswsxxList())) {
                    qswsxxhq.setFcjyskxxList(qswsxxhq.getQswsxxList());
                }
            }
            return new ResponseMainEntity(code, qswsxxhq);
        }
    }

    /**
     * 契税完税凭证获取【A020】
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/qswspzhq")
    @CheckAccessToken
    @ApiOperation(value = "契税完税信息获取", notes = "契税完税凭证获取【A020】", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity qswspzhq(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, @ApiParam(name = "入参："
            + "{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                    + "\"data\":{\"sjbh\":\"收件编号\",\"sjrq\":\"收件日期\",\"zlfclfbz\":\"增量房存量房标志\","
                    + "\"sjgsdq\":\"数据归属地区\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\""
                    + "fwuuid\":\"房屋编号\",\"nsrsbm\":\"纳税人识别号\",\"tdfwdz\":\"土地房屋地址\",\"nsrmc\":\"纳税人名称\","
                    + "\"dzsphm\":\"电子税票号码\"}}", value = "")String cs) {
        // Returned when the qswspzhq interface is not configured; the configured route replaces it
        // with 20021, 200733, 0000 or 0001.
        String code = "0024";
        // olcommonUrl and origin are used only to build attachment URLs in the szSwxtServiceImpl
        // branch.
        String olcommonUrl = UrlUtils.getOlcommonUrl(request);
        String origin = requestMainEntity.getHead().getOrigin();
        JkglModel qswspzhqJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qswspzhq.url");
        LOGGER.info("queryJsswFcjyModel/qswspzhq,jkglModel:{}", PublicUtil.getBeanByJsonObj(qswspzhqJkglModel, String.class));
        if (qswspzhqJkglModel != null && StringUtils.isNotBlank(qswspzhqJkglModel.getJkdz()) && StringUtils.isNotBlank(qswspzhqJkglModel.getJksxlmc())) {
            ResponseQswspzhqEntity qswspzhq = null;
            Map queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            String slbh = CommonUtil.formatEmptyValue(queryMap.get("slbh"));

            // slbh is required on the configured route; a blank one returns 20021 with null data.
            if(StringUtils.isBlank(slbh)){
                return  new ResponseMainEntity("20021",qswspzhq);
            }
            // With the szSwxtServiceImpl adapter the method returns attachment metadata, not
            // certificate records: one adapter call with the request data as sent, and no loop
            // over taxpayers.
            if (StringUtils.equals(qswspzhqJkglModel.getJksxlmc(), "szSwxtServiceImpl")) {
               Map resultMap = new HashMap<>(2) ;
                SwxtService swxtServiceMap = swxtService.getSwxtService(qswspzhqJkglModel.getJksxlmc());
                ResponseQswspzhq responseQswspzhq = swxtServiceMap.qswspzhq(queryMap, qswspzhqJkglModel);
                if (!StringUtils.equals(code, "0000")) {
                    code = "200733";
                }
               List<Fjxx> fjxxList = new ArrayList<>();
                // A non-empty fjxxList gives 0000 and its attachments are copied; otherwise the
                // result is 200733 with an empty list.
                if (responseQswspzhq != null && CollectionUtils.isNotEmpty(responseQswspzhq.getFjxxList())) {
                    code = "0000";
                    if (qswspzhq == null) {
                        qswspzhq = new ResponseQswspzhqEntity();
                    }
                    if (responseQswspzhq != null && CollectionUtils.isNotEmpty(responseQswspzhq.getFjxxList())) {
                        fjxxList.addAll(responseQswspzhq.getFjxxList());
                    }
                }else{
                    code = "200733";
                }
                List<Map> fjxxMap = new ArrayList<Map>();
                if(CollectionUtils.isNotEmpty(fjxxList)){
                    // Each Fjxx becomes a map of fjid, fjlx, fjmc, wjkzm, filemc and fjurl. wjkzm
                    // is the text after the last dot, so report.pdf gives pdf and a name without a
                    // dot gives the whole name. A null fjmc throws inside the try and is logged,
                    // leaving wjkzm out.
                    for(Fjxx fjxx : fjxxList){
                        Map map = new HashMap<String,String>(3);
                        map.put("fjid",fjxx.getFjid());
                        map.put("fjlx",fjxx.getFjlx());
                        String fjmc = fjxx.getFjmc();
                        map.put("fjmc",fjmc);
                        try {
                            map.put("wjkzm",String.valueOf(fjmc).substring(fjmc.lastIndexOf(".")+1));
                        } catch (Exception e) {
                            LOGGER.error("获取文件扩展名错误：{}",fjmc);
                        }
                        map.put("filemc",fjxx.getFilemc());
                        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                        String fjurl = "";
                        String referer = "";
                        String checkFjQequest = AppConfig.getProperty("check.fj.request.header.origin");
                        // origin 1 selects the phone image endpoint and any other value the
                        // desktop one; both take the fjid as a query parameter.
                        if(StringUtils.equals(origin,"1")){
                            referer = "/api/v2/applyModel/showPhoneFjPic?fjid=" + fjxx.getFjid();
                        }else{
                            referer = "/api/v2/applyModel/showFjPic?fjid=" + fjxx.getFjid();
                        }
                        // URL base precedence: the request-derived olcommonUrl when
                        // check.fj.request.header.origin is true, then check.upload.path plus the
                        // olcommon property, then UrlUtils.OLCOMMON_URL. With the flag false and a
                        // non-blank upload path, fjurl is that path, then the olcommon property,
                        // then the referer.
                        if(StringUtils.isNotBlank(olcommonUrl) && StringUtils.equals(checkFjQequest,"true")){
                            fjurl = olcommonUrl + AppConfig.getProperty("olcommon") + referer;
                        }else if(StringUtils.isNotBlank(checkUploadPath)) {
                            fjurl = checkUploadPath+AppConfig.getProperty("olcommon") + referer;
                        }else{
                            fjurl = UrlUtils.OLCOMMON_URL + referer;
                        }
                        map.put("fjurl",fjurl);
                        fjxxMap.add(map);
                    }
                }
                // A key from PublicUtil.hex32() is generated and the raw Fjxx list is stored as
                // JSON under batchDownload:key, so all files can be fetched later with one key;
                // the key is returned only when at least one attachment exists.
                if(CollectionUtils.isNotEmpty(fjxxMap)){
                    String downLoadKey = PublicUtil.hex32();
                    redisUtils.set("batchDownload:"+downLoadKey, JSON.toJSONString(fjxxList), Constants.session_expire*60L);
                    resultMap.put("downLoadKey",downLoadKey);
                }
                resultMap.put("fjxxList",fjxxMap);
                return new ResponseMainEntity(code, resultMap);
            }

            // Other adapters request the certificate once per taxpayer id. sqrList comes from the
            // request, or, when it is absent, from the stored application's parties.
            String sqlxdm = "";
            List<JfmxSqr> sqrList = PublicUtil.getBeanListByJsonArray(queryMap.get("sqrList"), JfmxSqr.class);
            if(CollectionUtils.isEmpty(sqrList)){
                // With a stored application, queryMap gains zlfclfbz, htbh (slbh when mmhth is
                // blank), jyuuid and fwuuid for the adapter, and sqlxdm is kept for the qslxdhq
                // decision below.
                Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
                if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {

                    sqlxdm = sqxxZy.getSqlx();
                        String zlfclfbz = "";
                        String zsswjgDm = "";
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                        if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                            GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX", sqlx.getJyhtlx(), null);
                            if (jyhtlxGxYyZdDz != null) {
                                zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                            }
                        }
                        queryMap.put("zlfclfbz", zlfclfbz);

                        if (StringUtils.isBlank(sqxxZy.getMmhth())) {
                            sqxxZy.setMmhth(sqxxZy.getSlbh());
                        }

                        queryMap.put("htbh", sqxxZy.getMmhth());
                        queryMap.put("jyuuid", sqxxZy.getJyid());
                        queryMap.put("fwuuid", sqxxZy.getFwuuid());

                    // Parties with qlrlx 1 are always added. Parties with qlrlx 2 are added as
                    // well when the application type's jyhtlx is 1. Example: with jyhtlx 1, one
                    // type-1 party and one type-2 party, both ids are queried.
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        sqrList = new ArrayList<>();
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                JfmxSqr jfmxSqr = new JfmxSqr();
                                jfmxSqr.setZjh(qlr.getQlrzjh());
                                sqrList.add(jfmxSqr);
                            }
                            if(sqlx != null &&  StringUtils.isNotBlank(sqlx.getJyhtlx())){
                                if(StringUtils.equals(sqlx.getJyhtlx(),"1") && StringUtils.equals("2", qlr.getQlrlx())){
                                    JfmxSqr jfmxSqr = new JfmxSqr();
                                    jfmxSqr.setZjh(qlr.getQlrzjh());
                                    sqrList.add(jfmxSqr);
                                }
                            }
                        }
                    }
                }
            }

            // Every id is queried with no early exit, with nsrsbm and nsrsbh both set to it. A
            // later success overwrites the Qswspz list from an earlier one.
            if (CollectionUtils.isNotEmpty(sqrList)) {
                SwxtService swxtServiceMap = swxtService.getSwxtService(qswspzhqJkglModel.getJksxlmc());
                LOGGER.info("/v2/queryJsswFcjyModel/qswspzhq:{}", "存在多个权利人，循环获取，直到获取到数据为止");
                for (JfmxSqr jfmxSqr : sqrList) {
                    queryMap.put("nsrsbm", jfmxSqr.getZjh());
                    queryMap.put("nsrsbh", jfmxSqr.getZjh());
                    ResponseQswspzhq responseQswspzhq = swxtServiceMap.qswspzhq(queryMap, qswspzhqJkglModel);
                    if (!StringUtils.equals(code, "0000")) {
                        code = "200733";
                    }
                    // Once set, 0000 is not reset by later failures. For register_dwdm 321000 each
                    // success also sets the application's tax state to 3 through updatSqxxSwzt.
                    if (responseQswspzhq != null && CollectionUtils.isNotEmpty(responseQswspzhq.getFjxxList())) {
                        code = "0000";
                        if (qswspzhq == null) {
                            qswspzhq = new ResponseQswspzhqEntity();
                        }
                        qswspzhq.setQswspzList(PublicUtil.getBeanListByJsonArray(responseQswspzhq.getFcjyqswspzlist(),ResponseQswspzhqEntity.Qswspz.class));
                        //扬州更新税务状态
                        if (StringUtils.equals("321000", Constants.register_dwdm)) {
                            sqxxService.updatSqxxSwzt(slbh, "3");
                        }
                    }
                }
                // For these four sqlxdm values the qslxdhq interface is also queried for each id,
                // with the same success rules. sqlxdm is read only from the stored application, so
                // it is empty when sqrList came from the request.
                if (StringUtils.equals(sqlxdm, "20004039") || StringUtils.equals(sqlxdm, "20004013")
                        || StringUtils.equals(sqlxdm, "99904050") || StringUtils.equals(sqlxdm, "99904048")) {
                    JkglModel jkglModelQslxdhq = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qslxdhq.url");
                    if (jkglModelQslxdhq != null && StringUtils.isNotBlank(jkglModelQslxdhq.getJkdz()) && StringUtils.isNotBlank(jkglModelQslxdhq.getJksxlmc())) {
                        SwxtService qslxdhqswxtServiceMap = swxtService.getSwxtService(jkglModelQslxdhq.getJksxlmc());
                        for (JfmxSqr jfmxSqr : sqrList) {
                            queryMap.put("nsrsbm", jfmxSqr.getZjh());
                            queryMap.put("nsrsbh", jfmxSqr.getZjh());
                            QslxdhqEntity qslxdhqEntity = qslxdhqswxtServiceMap.qslxdhq(queryMap, jkglModelQslxdhq);
                            if (!StringUtils.equals(code, "0000")) {
                                code = "200733";
                            }
                            if (qslxdhqEntity != null && CollectionUtils.isNotEmpty(qslxdhqEntity.getFjxxList())) {
                                code = "0000";
                                if (qswspzhq == null) {
                                    qswspzhq = new ResponseQswspzhqEntity();
                                }
                                // The fcjyqslxdList of a successful qslxdhq answer replaces any
                                // certificate list already in the entity.
                                qswspzhq.setQswspzList(PublicUtil.getBeanListByJsonArray(qslxdhqEntity.getFcjyqslxdList(),ResponseQswspzhqEntity.Qswspz.class));
                                //扬州更新税务状态
                                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                                    sqxxService.updatSqxxSwzt(slbh, "3");
                                }
                            }
                        }
                    }
                }
                // The data is null when no id produced attachments.
                return new ResponseMainEntity(code, qswspzhq);
            }else{
                // The interface is configured but no taxpayer id could be assembled, from either
                // the request or the stored parties.
                code = "0001";
            }
        }
        // The unconfigured and no-id cases return an empty map rather than null data.
        return new ResponseMainEntity(code, new HashMap(1));
    }

    /**
     * 增量房完税信息获取
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/zlfjkxxhq")
    @CheckAccessToken
    @ApiOperation(value = "增量房完税信息获取", notes = "增量房完税信息获取", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity zlfjkxxhq(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参："
            + "{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                    + "\"data\":{\"sjbh\":\"收件编号\",\"sjrq\":\"收件日期\",\"zlfclfbz\":\"增量房存量房标志\","
                    + "\"sjgsdq\":\"数据归属地区\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\""
                    + "fwuuid\":\"房屋编号\",\"nsrsbh\":\"纳税人识别号\"}}", value = "出参："
            + "{\"data\":{\"zlfjkxxhqList\":[{\"bz\":\"备注\",\"djzclx\":\"登记注册类型\",\"dz\":\"地址\","
            + "\"fwmj\":\"房屋面积\",\"fwzlwz\":\"房屋坐落位置\",\"fybh\":\"房源编号\",\"htqdrq\":\"合同签订日期\","
            + "\"kssl\":\"课税数量\",\"nsrmc\":\"纳税人名称\",\"nsrsbh\":\"纳税人识别号\",\"sbsx\":\"申报属性\","
            + "\"skssqq\":\"税款所属期起\",\"sl\":\"税率\",\"sph\":\"税票号\",\"swjg\":\"税务机关\",\"tfrq\":\"填发日期\","
            + "\"tpr\":\"填票人\",\"ybtse\":\"本期应补（退）税额\",\"yjkce\":\"已缴或扣除额\",\"ynse\":\"应纳税额\","
            + "\"ysx\":\"应税项\",\"zspmmc\":\"征收品目名称\",\"zsxmmc\":\"征收项目名称\",\"zszmmc\":\"征收子目名称\"}]},"
            + "\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "0007";
        ZlfjkxxhqEntity zlfjkxxhq = null;

        RequestZlfjkxxhq requestZlfjkxxhq = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestZlfjkxxhq.class);
        // Requires a non-blank htbh in the data and a userGuid in the head; otherwise the result
        // is 0007 with null data. A null service answer becomes an entity with an empty list.
        if(requestZlfjkxxhq != null && StringUtils.isNotBlank(requestZlfjkxxhq.getHtbh()) && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())){
            zlfjkxxhq = queryJsswFcjyService.zlfjkxxhq(requestZlfjkxxhq);
            code = "0000";
            if (zlfjkxxhq == null) {
                zlfjkxxhq = new ZlfjkxxhqEntity();
                zlfjkxxhq.setZlfjkxxhqList(new ArrayList<>());
            }
        }

        return new ResponseMainEntity(code, zlfjkxxhq);
    }

    /**
     * 任务状态接收
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/rwzt")
    @CheckAccessToken
    @ApiOperation(value = "任务状态接收", notes = "任务状态接收", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity rwzt(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参："
            + "{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                    + "\"data\":{\"sjbh\":\"收件编号\",\"sjrq\":\"收件日期\",\"zlfclfbz\":\"增量房存量房标志\","
                    + "\"sjgsdq\":\"数据归属地区\",\"lrrdm\":\"录入人员代码\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\""
                    + "fwuuid\":\"房屋编号\",\"rwzt\":\"任务状态\"}}", value = "出参："
            + "{\"data\":{\"rwjshouseList\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"fwuuid\":\"房屋编号\","
            + "\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"sjbh\":\"收件编号\"}]},"
            + "\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "0007";
        RwztEntity rwzt = null;

        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));

        RequestRwzt requestRwzt;

        // When swxt.type is ntbtsw, the transaction is forwarded through queryNtbtswFcjyService
        // and the handler returns that service's code and msg with no data.
        if(StringUtils.equals("ntbtsw", AppConfig.getProperty("swxt.type"))){
            // ythywid defaults to the client's xmid and xzqydm to the client's value. When the
            // stored application has a xmid, ythywid becomes its xmid or its sqid depending on the
            // ntbtsw.fcjy.savebdcjysqxx.ythywid property, and xzqydm becomes its qydm; any other
            // property value keeps the client's xmid.
            String ythywid = CommonUtil.formatEmptyValue(data.get("xmid"));   //交易号
            String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
            if(StringUtils.isNoneBlank(slbh)){
                Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
                if(sqxx != null && StringUtils.isNoneBlank(sqxx.getXmid())){
                    String ythywidYz =AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
                    if(StringUtils.equals("gx_yy_sqxx.qydm,xmid",ythywidYz)){
                        ythywid = sqxx.getXmid();
                    }else if(StringUtils.equals("gx_yy_sqxx.qydm,sqid",ythywidYz)){
                        ythywid = sqxx.getSqid();
                    }
                    xzqydm = sqxx.getQydm();
                }
            }

            StringBuilder errorMsg = new StringBuilder();
            if (StringUtils.isNoneBlank(ythywid)) {
                Map resultMap = queryNtbtswFcjyService.zfBdcjycjxxNtbtswFcjy(ythywid, xzqydm);
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                errorMsg.append(resultMap.get("msg"));
            } else {
                // Without an id the service call is skipped and 0055 is returned.
                code = "0055";
            }
            // errorMsg holds whatever msg the service map carried, appended as an object.
            return new ResponseMainEntity(code, errorMsg, null);
        }else{
            // With slbh, yzJsswFcjyRwzt builds the request and supplies a code; without slbh the
            // request is the client's data. The code from yzJsswFcjyRwzt stays as the result if
            // the request below lacks htbh or userGuid.
            if(StringUtils.isNotBlank(slbh)){
                Map requestRwztMap = queryJsswFcjyService.yzJsswFcjyRwzt(slbh);
                 code = CommonUtil.formatEmptyValue(requestRwztMap.get("code"));
                 requestRwzt = PublicUtil.getBeanByJsonObj(requestRwztMap.get("requestRwzt"), RequestRwzt.class);
            }else {
                requestRwzt = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestRwzt.class);
            }


            // htbh and userGuid are both required before the task-status call is made.
            if(requestRwzt != null && StringUtils.isNotBlank(requestRwzt.getHtbh()) && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())){
                rwzt = queryJsswFcjyService.rwzt(requestRwzt);
                if (rwzt == null) {
                    rwzt = new RwztEntity();
                    rwzt.setRwjshouseList(new ArrayList<Rwzt>());
                }else if(CollectionUtils.isNotEmpty(rwzt.getRwjshouseList()) && StringUtils.equals("0",rwzt.getRwjshouseList().get(0).getFhm())){
                    LOGGER.info("/queryJsswFcjyModel/rwzt,更新税务状态：{}",slbh);
                    sqxxService.updatSqxxSwzt(slbh,"5");
                }
                code = "0000";
            }
        }


        return new ResponseMainEntity(code, rwzt);
    }

    /**
     *  增量房、存量房任务状态接收
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/Zlfrwjs")
    @CheckAccessToken
    @ApiOperation(value = "增量房、存量房任务状态接收", notes = "增量房、存量房任务状态接收", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity zlfrwjs(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参："
            + "{\"head\":{\"xzqydm\":\"321200\",\"access_token\":\"\"},"
                    + "\"data\":{\"slbh\":\"202009170005\"}}", value = "出参："
            + "{\"data\":{\"rwjshouseList\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"fwuuid\":\"房屋编号\","
            + "\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"sjbh\":\"收件编号\"}]},"
            + "\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "0007";
        String rwzt = null;

        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("/v2/queryJsswFcjyModel/Zlfrwjs:{}",JSON.toJSONString(map));
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String tsxt = CommonUtil.formatEmptyValue(map.get("tsxt"));
        // Without slbh nothing is sent and 0007 returns with null data; an slbh with no stored
        // application also returns 0007.
        if(StringUtils.isNotBlank(slbh)){
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (sqxx == null) {
                return new ResponseMainEntity(code, rwzt);
            }
            // Routing uses the application's sqlx. Code 20004014, or tsxt jy in the request,
            // pushes the contract to the transaction system instead of the tax system.
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());

            if (StringUtils.equals("20004014", sqlx.getDm()) || StringUtils.equals("jy", tsxt)) {
                // Push parameters are built from the slbh and validated; doWork runs only when
                // validation returns 0000, but the handler answers 0000 in both cases.
                Push push = pushInitParmsService.initPushParms(slbh);
                Map<String, Object> mapHq = hqValidateService.validate(push);
                String codeTs = CommonUtil.formatEmptyValue(mapHq.get("code"));
                if (StringUtils.equals("0000", codeTs)) {
                    pushJyHtxxClfService.doWork(push);
                }
                code = "0000";
            }else{
                // With swxt.type ntbtsw the application is saved through queryNtbtswFcjyService.
                // Its code and msg go into the head, and the rest of its map, minus code, becomes
                // the data.
                if (StringUtils.equals("ntbtsw", AppConfig.getProperty("swxt.type"))) {
                    Map resultMap = queryNtbtswFcjyService.saveBdcjySqxxNtbtswFcjy(slbh);
                    String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                    resultMap.remove("code");
                    return new ResponseMainEntity(code, new StringBuilder(msg), resultMap);
                } else {
                    // Otherwise parties for the slbh with sfjs 1 are selected; when there are
                    // none, nothing is sent and the answer is 0000 with null data.
                    Map qlrMap = new HashMap<>(2);
                    qlrMap.put("slbh", slbh);
                    qlrMap.put("sfjs", "1");
                    List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        // The HlwPzPzx setting jssw.fcjy.rwjs is read on every request. Any value
                        // other than true uses queryJsswFcjyService.zlfrwjs and returns its string
                        // with 0000.
                        String yzRwjs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.rwjs");
                        LOGGER.info("jssw.fcjy.rwjs:{}", yzRwjs);
                        if (StringUtils.equals(yzRwjs, "true")) {
                            // For register_dwdm 321283, any SqxxHq row with sfqz 0 for this slbh
                            // blocks the push with 9999 and a message that not every party has
                            // signed.
                            if (StringUtils.equals("321283", Constants.register_dwdm)) {
                                Map sqxxHqMap = new HashMap<>(2);
                                sqxxHqMap.put("sfqz", "0");
                                sqxxHqMap.put("slbh", slbh);
                                List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxHqMap);
                                if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                                    return new ResponseMainEntity("9999", new StringBuilder("用户未全部电子签字，无法推送税务"), null);
                                }
                            }
                            //合同未备案完成时不推送税务
                            if (StringUtils.equals("321200", Constants.register_dwdm) && StringUtils.equals("20004004", sqlx.getDm())) {
                                // For 321200 and sqlx 20004004, the contract's baztdm must be 1. A
                                // missing contract or any other value blocks the push with 9999
                                // and asks the user to retry.
                                GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
                                String baztdm = "";
                                if (gxYyHtxx != null && StringUtils.isNotBlank(gxYyHtxx.getBaztdm())) {
                                    baztdm = gxYyHtxx.getBaztdm();
                                }
                                if (!StringUtils.equals(baztdm, "1")) {
                                    return new ResponseMainEntity("9999", new StringBuilder("正在进行合同备案，请您稍后重试!"), null);
                                }
                            }
                            // The submission result is a JSON string parsed into RwjsHouse. fhm 0
                            // returns 0000 with the entity; any other fhm, or an unparseable
                            // answer, returns 200742 with fhxx as the message. A blank result
                            // falls through to 0000 with that blank string.
                            rwzt = queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                            if (StringUtils.isNotBlank(rwzt)) {
                                String fhxx = "";
                                ResponseClfRwjsEntity.RwjsHouse rwjsEntity = PublicUtil.getBeanByJsonObj(rwzt, ResponseClfRwjsEntity.RwjsHouse.class);
                                if (rwjsEntity != null && StringUtils.equals(rwjsEntity.getFhm(), "0")) {
                                    return new ResponseMainEntity("0000", rwjsEntity);
                                } else {
                                    if (rwjsEntity != null) {
                                        fhxx = rwjsEntity.getFhxx();
                                    }
                                }
                                return new ResponseMainEntity("200742", new StringBuilder(fhxx), rwjsEntity);
                            }
                        } else {
                            rwzt = queryJsswFcjyService.zlfrwjs(slbh);
                        }
                    }
                    code = "0000";
                }
            }
        }

        return new ResponseMainEntity(code, rwzt);
    }

    /**
     *  南通推送税务信息
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/tsSwxx")
    @CheckAccessToken
    @ApiOperation(value = "南通推送税务信息", notes = "南通推送税务信息", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity tsSwxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参："
            + "{\"head\":{\"xzqydm\":\"321200\",\"access_token\":\"\"},"
                    + "\"data\":{\"slbh\":\"202009170005\"}}", value = "出参："
            + "{\"data\":{\"rwjshouseList\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"fwuuid\":\"房屋编号\","
            + "\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"sjbh\":\"收件编号\"}]},"
            + "\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "0007";

        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))){
            // The code comes from queryJsswFcjyService.tsSwxx when slbh is present, otherwise it
            // stays 0007; the data is an empty map in both cases.
            code = queryJsswFcjyService.tsSwxx(slbh);
        }

        return new ResponseMainEntity(code , new HashMap(1));
    }

    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/Fcjysbxxqr")
    @CheckAccessToken
    @ApiOperation(value = "房产交易申报信息确认", notes = "房产交易申报信息确认", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity fcjysbxxqr(@RequestBody RequestMainEntity requestMainEntity){
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // slbh is required and WwException 0001 is thrown without it. The service result must
        // contain a code entry, because toString is called on it directly.
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        Map result = queryJsswFcjyService.fcjysbxxqr(map);
        String code = result.get("code").toString();
        return new ResponseMainEntity(code, result.get("data"));
    }


    /**
     * 泰州缴费明细
     * @param requestMainEntity requestMainEntity
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/hqJfmxForTz")
    @CheckAccessToken
    @ApiOperation(value = "泰州缴费明细", notes = "泰州缴费明细", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity hqJfmxForTz(@RequestBody RequestMainEntity requestMainEntity ){
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            if(StringUtils.isBlank(slbh)){
                throw new WwException("0001");
            }
            // When qlrmc is missing and the head role is 2, the name comes from the logged-in
            // user. It is the real name when the user's role or belongRole is 2, otherwise the
            // organisation name. No user, or no organisation name, throws 0001.
            if(StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("qlrmc")))&& 2 ==requestMainEntity.getHead().getRole().intValue()){
                UserAndOrganize userAndOrganize=loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
                if(userAndOrganize==null){
                    throw new WwException("0001");
                }
                else if(userAndOrganize.getRole().intValue()==2||2==userAndOrganize.getBelongRole().intValue()){
                    map.put("qlrmc",userAndOrganize.getRealName());
                }
                else if(StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
                    map.put("qlrmc",userAndOrganize.getOrganizeName());
                }else{
                    throw new WwException("0001");
                }
            }
        // The service receives the possibly enriched map, and its result is returned with 0000.
        Map retrunMap = queryJsswFcjyService.hqJfmxForTz(map);
        return new ResponseMainEntity(code, retrunMap);
    }
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/fcjysbxxFjxz")
    @CheckAccessToken
    @ApiOperation(value = "房产交易申报信息获取", notes = "房产交易申报信息获取", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseEntity<byte[]> fcjysbxxFjxz(String sqid,String slbh, String userGuid,String nsrsbh){
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : cn.syvatec.estateplat.olcommon.aop.CheckAccessToken.USER_ID.get();
        LOGGER.info("房产交易申报信息获取下载，入参，sqid：{}", sqid);
        // A missing nsrsbh falls back to the userZjid of the user found by userGuid.
        if(StringUtils.isBlank(nsrsbh) && StringUtils.isNotBlank(userGuid)){
            User user = userService.selectByPrimaryKey(userGuid);
            if(user!=null && StringUtils.isNotBlank(user.getUserZjid())){
                nsrsbh = user.getUserZjid();
            }
        }
        // Returns a null body when slbh is blank, when no declaration is found, or when the first
        // attachment has no wjsj.
        if(StringUtils.isBlank(slbh)){
            return null;
        }
        Map<String,Object> params = new HashMap<>(4);
        params.put("sqid",sqid);
        params.put("slbh",slbh);
        params.put("nsrsbh",nsrsbh);
        LOGGER.info("房产交易申报信息获取下载，入参，nsrsbh：{}", nsrsbh);
        FcjySbxxVo fcjySbxxVo = queryJsswFcjyService.fcjysbxxhq(params);
        if(fcjySbxxVo == null){
            return null;
        }
        List<FcjySbFjxx> fcjySbFjxxList = fcjySbxxVo.getFcjySbFjxxList();
        if(CollectionUtils.isNotEmpty(fcjySbFjxxList)){
            // Only the first FcjySbFjxx is used; its wjsj is Base64-decoded straight into PDF
            // bytes.
            String wjsj = fcjySbFjxxList.get(0).getWjsj();
            if(StringUtils.isNotBlank(wjsj)){
                try {
                    byte[] pdfByte = Base64Util.decode(wjsj);
                    HttpHeaders headers = new HttpHeaders();
                    // Content-Disposition uses the filename*=UTF-8'' form with the URL-encoded
                    // slbh, so slbh ABC123 downloads as ABC123.pdf.
                    headers.add("Content-Disposition", "attachment;filename*=UTF-8''"+URLEncoder.encode(slbh, "UTF-8") + ".pdf");
                    headers.setContentType(MediaType.APPLICATION_PDF);
                    return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
                } catch (IOException e) {
                    // A decoding or encoding IOException is logged and yields a null body.
                    LOGGER.error("生成图片失败",e);
                    return null;
                }
            }
        }
        return null;
    }
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/fcjysbxxYqSignUrl")
    @CheckAccessToken
    public ResponseMainEntity queryYqSignUrl(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Map result = new HashMap(1);
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("房产交易申报信息下载并签字，入参，map：{}", map);
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String nsrsbh = CommonUtil.formatEmptyValue(map.get("nsrsbh"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String userGuid = requestMainEntity.getHead().getUserGuid();
        // Same nsrsbh fallback as the download endpoint, here with the userGuid from the request
        // head.
        if(StringUtils.isBlank(nsrsbh) && StringUtils.isNotBlank(userGuid)){
            User user = userService.selectByPrimaryKey(userGuid);
            if(user!=null && StringUtils.isNotBlank(user.getUserZjid())){
                nsrsbh = user.getUserZjid();
            }
        }
        // A blank slbh returns 20021 with an empty map before any lookup is made.
        if(StringUtils.isBlank(slbh)){
            return new ResponseMainEntity("20021",result);
        }
        Map<String,Object> params = new HashMap<>(4);
        params.put("sqid",sqid);
        params.put("slbh",slbh);
        params.put("nsrsbh",nsrsbh);
        FcjySbxxVo fcjySbxxVo = queryJsswFcjyService.fcjysbxxhq(params);

        // For register_dwdm 320583 the declaration info is returned in the result map, and no
        // signing flow is started.
        if (StringUtils.equals("320583", Constants.register_dwdm)) {
            result.put("fcjySbxxVo",fcjySbxxVo);
            return new ResponseMainEntity(code, result);
        }

        // dsf.qm.lx esignSaaS selects the SaaS signing call, and any other value the default one;
        // each receives the whole request, and its map replaces result.
        String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
        if (StringUtils.equals("esignSaaS",dsfQmLx)) {
            result = dzqzService.queryYqSaaSignUrl(requestMainEntity);
        }else{
            result = dzqzService.queryYqSignUrlPl(requestMainEntity);
        }

        // message is preferred over msg as error text. A result without flowId throws 9999, with
        // that text appended to the failure message.
        String msg = CommonUtil.formatEmptyValue(result.get("message"));
        if(StringUtils.isBlank(msg)){
            msg = CommonUtil.formatEmptyValue(result.get("msg"));
        }
        if (!result.containsKey("flowId")) {
            throw new WwException("9999","获取云签地址失败"+msg);
        }

        return new ResponseMainEntity(code,result);
    }
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/fcjysbxxFjyl")
    @CheckAccessToken
    @ApiOperation(value = "房产交易申报信息获取", notes = "房产交易申报信息获取", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity fcjysbxxFjyl(String sqid,String slbh, String userGuid,String nsrsbh){
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : cn.syvatec.estateplat.olcommon.aop.CheckAccessToken.USER_ID.get();
        LOGGER.info("房产交易申报信息获取预览，入参，sqid：{}", sqid);
        if(StringUtils.isBlank(nsrsbh) && StringUtils.isNotBlank(userGuid)){
            User user = userService.selectByPrimaryKey(userGuid);
            if(user!=null && StringUtils.isNotBlank(user.getUserZjid())){
                nsrsbh = user.getUserZjid();
            }
        }
        Map<String,Object> params = new HashMap<>(4);
        params.put("sqid",sqid);
        params.put("slbh",slbh);
        params.put("nsrsbh",nsrsbh);
        LOGGER.info("房产交易申报信息获取预览，入参，nsrsbh：{}", nsrsbh);
        // Same declaration lookup as the download endpoint; here the PDF is rendered into one PNG
        // and returned Base64-encoded as the data.
        FcjySbxxVo fcjySbxxVo = queryJsswFcjyService.fcjysbxxhq(params);

        if(fcjySbxxVo !=null && CollectionUtils.isNotEmpty(fcjySbxxVo.getFcjySbFjxxList())){
            List<FcjySbFjxx> fcjySbFjxxList = fcjySbxxVo.getFcjySbFjxxList();
            String wjsj = fcjySbFjxxList.get(0).getWjsj();
            if(StringUtils.isNotBlank(wjsj)){
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] pdfByte = Base64Util.decode(wjsj);

                    // try-with-resources closes the PDDocument; the PNG is written into the byte
                    // stream inside the block and read from it after the block ends.
                    try (PDDocument doc = PDDocument.load(pdfByte)) {
                        PDFRenderer renderer = new PDFRenderer(doc);
                        int pageCount = doc.getNumberOfPages();
                        List<BufferedImage> images = new ArrayList<>();
                        int width = 0;
                        int height = 0;
                        // Each page is rendered at 396 DPI. The canvas is as wide as the widest
                        // page and as tall as all pages together: pages of 3000x4200 and 3200x4200
                        // pixels give a 3200x8400 image.
                        for (int i = 0; i < pageCount; i++) {
                            //设置分辨率
                            BufferedImage image = renderer.renderImageWithDPI(i, 396);
                            images.add(image);
                            width = Math.max(width, image.getWidth());
                            height += image.getHeight();
                        }
                        // A PDF with no pages leaves height at 0, so no image is written and the
                        // encoded empty byte array is returned with 0000.
                        if (height > 0) {
                            // TYPE_INT_RGB has no alpha channel. The white fill shows wherever a
                            // page is narrower than the widest one, and pages are stacked top to
                            // bottom in document order.
                            BufferedImage merged = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                            Graphics2D graphics = merged.createGraphics();
                            graphics.setColor(Color.WHITE);
                            graphics.fillRect(0, 0, width, height);
                            int y = 0;
                            for (BufferedImage image : images) {
                                graphics.drawImage(image, 0, y, null);
                                y += image.getHeight();
                            }
                            graphics.dispose();
                            //输出图片
                            ImageIO.write(merged, "PNG", outputStream);
                        }
                    }
                    byte[] bytes = outputStream.toByteArray();
                    String pngBase = Base64Util.encode(bytes);
                    LOGGER.info("生成图片成功");
                    return new ResponseMainEntity("0000",pngBase);
                } catch (IOException e) {
                    LOGGER.error("生成图片失败",e);
                    return null;
                }
            }
        }
        return null;
    }
    /**
     * 2.7. 发票信息获取【A013】JSSW.FCJY.FPXXHQ
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/fpxxhq")
    @CheckAccessToken
    @ApiOperation(value = "发票信息获取", notes = "2.7. 发票信息获取【A013】JSSW.FCJY.FPXXHQ", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity fpxxhq(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参："
            + "{\"head\":{\"access_token\":\"用户唯一标识token\"},"
                    + "\"data\":{\"sjbh\":\"收件编号\",\"sjrq\":\"收件日期\",\"zlfclfbz\":\"增量房存量房标志\","
                    + "\"sjgsdq\":\"数据归属地区\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\""
                    + "fwuuid\":\"房屋编号\",\"nsrsbm\":\"纳税人识别号\",\"tdfwdz\":\"土地房屋地址\"}}", value = "出参："
            + "{\"data\":{\"fpxxfhList\":[{\"dj\":\"单价\",\"dzdh\":\"地址电话\",\"fhm\":\"0\",\"fhxx\":\"返回信息\","
            + "\"fpdm\":\"发票代码\",\"fphm\":\"发票号码\",\"fpmc\":\"发票名称\",\"je\":\"金额\",\"khyhzh\":\"开户银行账号\","
            + "\"kprq\":\"开票日期\",\"mj\":\"面积\",\"nsrmc\":\"纳税人名称\",\"nsrsbh\":\"纳税人识别号\",\"se\":\"税额\","
            + "\"sl\":\"税率\",\"zje\":\"总金额\"}]},"
            + "\"head\":{\"access_token\":\"\",\"code\":\"0000\",\"msg\":\"成功\",\"sign\":\"591C751582CD5EB1763FA455345F602D\"}}") String cs) {
        String code = "0007";
        ResponseFpxxhqEntity fpxxhqEntity = null;

        RequestFpxxhqEntity requestFpxxhqEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestFpxxhqEntity.class);

        // fpdm, fphm, sjbh and swjgdm must all be non-blank; otherwise the answer is 0007 with
        // null data.
        if(requestFpxxhqEntity != null && StringUtils.isNoneBlank(requestFpxxhqEntity.getFpdm(), requestFpxxhqEntity.getFphm(),
                requestFpxxhqEntity.getSjbh(), requestFpxxhqEntity.getSwjgdm())){
            // A configured fpxxhq adapter takes priority; without one, queryJsswFcjyService.fpxxhq
            // answers. Either way a null result becomes an empty entity with 0000.
            JkglModel jkglNewModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.fpxxhq.url");
            if(jkglNewModel!=null && StringUtils.isNotBlank(jkglNewModel.getJkdz()) && StringUtils.isNotBlank(jkglNewModel.getJksxlmc())){
                SwxtService swxtServiceMap = swxtService.getSwxtService(jkglNewModel.getJksxlmc());
                fpxxhqEntity = swxtServiceMap.fpxxhq(requestFpxxhqEntity,jkglNewModel);
            }else{

                fpxxhqEntity = queryJsswFcjyService.fpxxhq(requestFpxxhqEntity);
            }
            code = "0000";
            if(fpxxhqEntity == null) {
                fpxxhqEntity = new ResponseFpxxhqEntity();
            }

        }

        return new ResponseMainEntity(code, fpxxhqEntity);
    }

    /**
     * 泰州缴费明细列表
     * @param requestMainEntity requestMainEntity
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/hqSfmxListForTz")
    @CheckAccessToken
    @ApiOperation(value = "泰州缴费明细", notes = "泰州缴费明细", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity hqJfmxListForTz(@RequestBody RequestMainEntity requestMainEntity ){
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // slbh is required, and WwException 0001 is thrown without it.
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }
        // When whole.test.data is true, a fixed JSON array is parsed into maps and returned with
        // 0000 without calling the service.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            String retrunMap = "[{\"totalNumber\":70,\"jktzsmc\":\"\",\"jfzt\":\"0\",\"swzt\":\"3\",\"qlrlx\":\"1\",\"jfrmc\":\"张三,李四\",\"hsxxTotalNumber\":0,\"slbh\":\"202108090001\",\"qlrJkfsmc\":\"线上缴费\",\"sfxxTotalNumber\":70,\"qlrJkfs\":\"50\",\"jfztmc\":\"未缴费\",\"qlrHsxxmxList\":[],\"swztmc\":\"已缴税\",\"qlrSfxxmxList\":[{\"hsje\":50,\"jedw\":\"\",\"jedwmc\":\"\",\"jfxxid\":\"49c6f5d04d804a71b71293f7b55c0fe2\",\"jfzd\":\"\",\"jfzt\":\"\",\"jkfs\":\"\",\"jkfsmc\":\"\",\"jmje\":0,\"jsff\":\"\",\"sfbl\":\"100%\",\"sfje\":null,\"sflxdm\":\"SFLX001\",\"sflxmc\":\"住宅类(含抵押)\",\"sfsmdm\":\"SFSM001\",\"sfsmmc\":\"住宅房屋所有权及其建设用地使用权首次登记、转移登记、抵押权登记、地役权登记\",\"sfxmbz\":\"50\",\"sfxmdm\":\"1\",\"sfxmid\":\"49c6f5d04d804a71b71293f7b55c0fe2\",\"sfxmmc\":\"住宅类不动产登记收费\",\"sfxxid\":\"e96280466679452f85c9d7b1ab1f33c4\",\"sl\":\"1\",\"slbh\":\"202108090001\",\"sldwdm\":\"1\",\"tszt\":\"\",\"yjfr\":\"\",\"ysje\":50,\"ywh\":\"\",\"ywxtslbh\":\"\"},{\"hsje\":20,\"jedw\":\"\",\"jedwmc\":\"\",\"jfxxid\":\"2cdfba861f8b42389fbb3ba54b538763\",\"jfzd\":\"\",\"jfzt\":\"\",\"jkfs\":\"\",\"jkfsmc\":\"\",\"jmje\":0,\"jsff\":\"\",\"sfbl\":\"100%\",\"sfje\":null,\"sflxdm\":\"SFLX003\",\"sflxmc\":\"(优惠)[非住宅类]减半收取不动产登记费，同时不收取第一本证书工本费\",\"sfsmdm\":\"SFSM001\",\"sfsmmc\":\"住宅房屋所有权及其建设用地使用权首次登记、转移登记、抵押权登记、地役权登记\",\"sfxmbz\":\"20\",\"sfxmdm\":\"2\",\"sfxmid\":\"2cdfba861f8b42389fbb3ba54b538763\",\"sfxmmc\":\"印花费\",\"sfxxid\":\"e96280466679452f85c9d7b1ab1f33c4\",\"sl\":\"1\",\"slbh\":\"202108090001\",\"sldwdm\":\"2\",\"tszt\":\"\",\"yjfr\":\"\",\"ysje\":20,\"ywh\":\"\",\"ywxtslbh\":\"\"}],\"qlrlxmc\":\"权利人\",\"sqlx\":\"99904022\",\"sqlxmc\":\"中介商品房买卖转移抵押合并办理登记\"},{\"totalNumber\":30,\"jktzsmc\":\"\",\"jfzt\":\"0\",\"swzt\":\"3\",\"qlrlx\":\"3\",\"jfrmc\":\"中国银行\",\"hsxxTotalNumber\":0,\"slbh\":\"202108090001\",\"qlrJkfsmc\":\"线上缴费\",\"sfxxTotalNumber\":30,\"qlrJkfs\":\"50\",\"jfztmc\":\"未缴费\",\"qlrHsxxmxList\":[],\"swztmc\":\"已缴税\",\"qlrSfxxmxList\":[{\"hsje\":10,\"jedw\":\"\",\"jedwmc\":\"\",\"jfxxid\":\"e6a0c8e6f16a4f5a8de5459950433115\",\"jfzd\":\"\",\"jfzt\":\"\",\"jkfs\":\"\",\"jkfsmc\":\"\",\"jmje\":null,\"jsff\":\"\",\"sfbl\":\"100%\",\"sfje\":null,\"sflxdm\":\"SFLX001\",\"sflxmc\":\"住宅类(含抵押)\",\"sfsmdm\":\"SFSM001\",\"sfsmmc\":\"住宅房屋所有权及其建设用地使用权首次登记、转移登记、抵押权登记、地役权登记\",\"sfxmbz\":\"10\",\"sfxmdm\":\"3\",\"sfxmid\":\"e6a0c8e6f16a4f5a8de5459950433115\",\"sfxmmc\":\"工本费\",\"sfxxid\":\"4017e8bc1cfe4c64b5e2b60e6a4976f5\",\"sl\":\"1\",\"slbh\":\"202108090001\",\"sldwdm\":\"1\",\"tszt\":\"\",\"yjfr\":\"\",\"ysje\":10,\"ywh\":\"\",\"ywxtslbh\":\"\"},{\"hsje\":20,\"jedw\":\"\",\"jedwmc\":\"\",\"jfxxid\":\"dbf03d6469a946e59ad0508b8a1b4aa0\",\"jfzd\":\"\",\"jfzt\":\"\",\"jkfs\":\"\",\"jkfsmc\":\"\",\"jmje\":null,\"jsff\":\"\",\"sfbl\":\"100%\",\"sfje\":null,\"sflxdm\":\"SFLX001\",\"sflxmc\":\"住宅类(含抵押)\",\"sfsmdm\":\"SFSM001\",\"sfsmmc\":\"住宅房屋所有权及其建设用地使用权首次登记、转移登记、抵押权登记、地役权登记\",\"sfxmbz\":\"20\",\"sfxmdm\":\"2\",\"sfxmid\":\"dbf03d6469a946e59ad0508b8a1b4aa0\",\"sfxmmc\":\"印花费\",\"sfxxid\":\"4017e8bc1cfe4c64b5e2b60e6a4976f5\",\"sl\":\"1\",\"slbh\":\"202108090001\",\"sldwdm\":\"2\",\"tszt\":\"\",\"yjfr\":\"\",\"ysje\":20,\"ywh\":\"\",\"ywxtslbh\":\"\"}],\"qlrlxmc\":\"抵押权人\",\"sqlx\":\"99904022\",\"sqlxmc\":\"中介商品房买卖转移抵押合并办理登记\"}]";
            return new ResponseMainEntity(code, PublicUtil.getBeanListByJsonArray(retrunMap,Map.class));
        }
        // The service receives the whole request entity, not the parsed data map.
        List<Map> retrunMap = queryJsswFcjyService.hqSfmxListForTz(requestMainEntity);
        return new ResponseMainEntity(code, retrunMap);
    }



    /**
     * 获取完税凭证
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/qswspzhqAndQslxdhq")
    @CheckAccessToken
    @ApiOperation(value = "获取完税证明", notes = "", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity qswspzhqAndQslxdhq(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request){
        String olcommonUrl = UrlUtils.getOlcommonUrl(request);
        String origin = requestMainEntity.getHead().getOrigin();
        Map resultMap = new HashMap<>(2) ;
        List<Fjxx> fjxxList = new ArrayList<>();
        String code = "0007";
        Map queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        LOGGER.info("/v2/queryJsswFcjyModel/qswspzhqAndQslxdhq,:{}",JSON.toJSONString(queryMap));
        // Replaces 0007 at once. 20021 is the answer when slbh is missing, and a request with slbh
        // ends with 0000 even when no attachments came back.
        code = "20021";
        // Client-sent taxpayer ids; replaced by the stored parties when the application is found
        // and has any.
        List<JfmxSqr> sqrList = PublicUtil.getBeanListByJsonArray(queryMap.get("sqrList"), JfmxSqr.class);
        if(queryMap!=null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(queryMap.get("slbh")))){
            String slbh = CommonUtil.formatEmptyValue(queryMap.get("slbh"));
            Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
            if(sqxxZy!=null&&StringUtils.isNotBlank(sqxxZy.getSqid())){
                // queryMap is filled from the application: sqid, sjbh and sjrq, zlfclfbz from the
                // Sqlx and dictionary lookups, sjgsdq from the first taxation record, htbh (mmhth
                // or slbh), jyuuid and fwuuid.
                queryMap.put("slbh",slbh);
                queryMap.put("sqid",sqxxZy.getSqid());
                queryMap.put("sjbh",slbh);
                queryMap.put("sjrq",DateUtils.getDateFormat(sqxxZy.getCreateDate(), "yyyy-MM-dd"));
                String zlfclfbz = "";
                String zsswjgDm = "";
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                if(sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())){
                    GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX",sqlx.getJyhtlx(),null);
                    if(jyhtlxGxYyZdDz!=null){
                        zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                    }
                }
                queryMap.put("zlfclfbz",zlfclfbz);
                HashMap<Object, Object> map = new HashMap<Object, Object>(1);
                map.put("slbh",sqxxZy.getSlbh());
                List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                if(CollectionUtils.isNotEmpty(taxationEntityList)&&null!=taxationEntityList.get(0)){
                    TaxationEntity taxationEntity = taxationEntityList.get(0);
                    if(StringUtils.isNotBlank(taxationEntity.getZsswjgDm())){
                        zsswjgDm = taxationEntity.getZsswjgDm();
                    }
                }
                queryMap.put("sjgsdq",zsswjgDm);
                if (StringUtils.isBlank(sqxxZy.getMmhth())) {
                    sqxxZy.setMmhth(sqxxZy.getSlbh());
                }
                queryMap.put("htbh",sqxxZy.getMmhth());
                queryMap.put("jyuuid",sqxxZy.getJyid());
                queryMap.put("fwuuid",sqxxZy.getFwuuid());
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
                if(CollectionUtils.isNotEmpty(qlrList)){
                    sqrList = new ArrayList<>();
                    for (Qlr qlr : qlrList) {
                        // Parties with qlrlx 1 are always added, and qlrlx 2 parties are added
                        // when jyhtlx is 1. nsrsbh ends up as the id of the last type-1 party, but
                        // the loops below overwrite it for each id.
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            JfmxSqr jfmxSqr = new JfmxSqr();
                            jfmxSqr.setZjh(qlr.getQlrzjh());
                            sqrList.add(jfmxSqr);
                            queryMap.put("nsrsbh",qlr.getQlrzjh());
                        }
                        if(sqlx != null &&  StringUtils.isNotBlank(sqlx.getJyhtlx())){
                            if(StringUtils.equals(sqlx.getJyhtlx(),"1") && StringUtils.equals("2", qlr.getQlrlx())){
                                JfmxSqr jfmxSqr = new JfmxSqr();
                                jfmxSqr.setZjh(qlr.getQlrzjh());
                                sqrList.add(jfmxSqr);
                            }
                        }
                    }
                }
            }

            // Both interfaces are queried for every id, and all returned attachments go into one
            // list; unlike qswspzhq no Qswspz records are returned.
            if (CollectionUtils.isNotEmpty(sqrList)) {
                JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qswspzhq.url");
                if(jkglModel!=null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())){
                    for (JfmxSqr jfmxSqr : sqrList) {
                        queryMap.put("nsrsbm",jfmxSqr.getZjh());
                        queryMap.put("nsrsbh",jfmxSqr.getZjh());
                        SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
                        ResponseQswspzhq responseQswspzhq= swxtServiceMap.qswspzhq(queryMap,jkglModel);
                        if(responseQswspzhq!=null && CollectionUtils.isNotEmpty(responseQswspzhq.getFjxxList())){
                            fjxxList .addAll(responseQswspzhq.getFjxxList());
                        }
                    }
                }
            }
            JkglModel jkglModelQslxdhq = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qslxdhq.url");
            if(CollectionUtils.isNotEmpty(sqrList) && jkglModelQslxdhq!=null && StringUtils.isNotBlank(jkglModelQslxdhq.getJkdz()) && StringUtils.isNotBlank(jkglModelQslxdhq.getJksxlmc())){
                SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModelQslxdhq.getJksxlmc());
                for (JfmxSqr jfmxSqr : sqrList) {
                    queryMap.put("nsrsbm",jfmxSqr.getZjh());
                    queryMap.put("nsrsbh",jfmxSqr.getZjh());
                    QslxdhqEntity qslxdhqEntity= swxtServiceMap.qslxdhq(queryMap,jkglModelQslxdhq);
                    if(qslxdhqEntity!=null && CollectionUtils.isNotEmpty(qslxdhqEntity.getFjxxList())){
                        // For register_dwdm 321200 each qslxdhq answer with attachments sets the
                        // application's tax state to 3.
                        if (StringUtils.equals("321200", Constants.register_dwdm)) {
                            sqxxService.updatSqxxSwzt(slbh, "3");
                        }
                        fjxxList.addAll(qslxdhqEntity.getFjxxList());
                    }
                }
            }
            code = "0000";
        }
        // Attachment maps are built exactly as in qswspzhq: the extension after the last dot, and
        // the URL from the origin flag, the upload path or OLCOMMON_URL.
        List<Map> fjxxMap = new ArrayList<Map>();
        if(CollectionUtils.isNotEmpty(fjxxList)){

            for(Fjxx fjxx : fjxxList){
                Map map = new HashMap<String,String>(3);
                map.put("fjid",fjxx.getFjid());
                map.put("fjlx",fjxx.getFjlx());
                String fjmc = fjxx.getFjmc();
                map.put("fjmc",fjmc);
                try {
                    map.put("wjkzm",String.valueOf(fjmc).substring(fjmc.lastIndexOf(".")+1));
                } catch (Exception e) {
                    LOGGER.error("获取文件扩展名错误：{}",fjmc);
                }
                map.put("filemc",fjxx.getFilemc());
                String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                String fjurl = "";
                String referer = "";
                String checkFjQequest = AppConfig.getProperty("check.fj.request.header.origin");

                if(StringUtils.equals(origin,"1")){
                        referer = "/api/v2/applyModel/showPhoneFjPic?fjid=" + fjxx.getFjid();
                        }else{

                        referer = "/api/v2/applyModel/showFjPic?fjid=" + fjxx.getFjid();
                        }
                if(StringUtils.isNotBlank(olcommonUrl) && StringUtils.equals(checkFjQequest,"true")){
                    fjurl =olcommonUrl +  AppConfig.getProperty("olcommon") + referer;
                }else if(StringUtils.isNotBlank(checkUploadPath)) {
                    fjurl = checkUploadPath+AppConfig.getProperty("olcommon") + referer;
                }else{
                    fjurl = UrlUtils.OLCOMMON_URL + referer;
                }


                map.put("fjurl",fjurl);
                fjxxMap.add(map);
                }



            }
        // The key is returned only when at least one attachment map exists; the Redis value is the
        // raw Fjxx list as JSON.
        if(CollectionUtils.isNotEmpty(fjxxMap)){
            String downLoadKey = PublicUtil.hex32();
            redisUtils.set("batchDownload:"+downLoadKey, JSON.toJSONString(fjxxList), Constants.session_expire*60L);
            resultMap.put("downLoadKey",downLoadKey);
        }
        resultMap.put("fjxxList",fjxxMap);
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 税费同缴缴款信息获取
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/fcjydjkxxhq")
    @CheckAccessToken
    @ApiOperation(value = "税费同缴缴款信息获取", notes = "", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity hqsftjjkxx(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request){
        Map resultMap = new HashMap<>(2) ;
        // An slbh with no stored application returns 20021 early. A blank slbh instead falls
        // through to the empty-list check and ends as 200743.
        String code = "20021";
        Map queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        LOGGER.info("/v2/queryJsswFcjyModel/fcjydjkxxhq,:{}",JSON.toJSONString(queryMap));
        List<YkqJkxxgridModel> ykqJkxxgridModelList = new ArrayList<>();
        if(queryMap!=null&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(queryMap.get("slbh")))){
            String slbh = CommonUtil.formatEmptyValue(queryMap.get("slbh"));
            String zlfclfbz = "";
            Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
            if (sqxxZy == null) {
                return new ResponseMainEntity(code, resultMap);
            }
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
            // zlfclfbz comes from the JSSW:JYHTLX dictionary; when it is 1, only parties with
            // qlrlx 1 are selected.
            String tableDz = "JSSW:";
            if(sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())){
                GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"JYHTLX",sqlx.getJyhtlx(),null);
                if(jyhtlxGxYyZdDz!=null){
                    zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                }
            }
            Map qlrParams = Maps.newHashMap();
            qlrParams.put("slbh",slbh);
            qlrParams.put("sqid",sqxxZy.getSqid());
            if(StringUtils.equals("1",zlfclfbz)){
                qlrParams.put("qlrlx","1");  // 过滤出权利人信息
            }
            JkglModel qswspzhqJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qswspzhq.url");
            LOGGER.info("queryJsswFcjyModel/qswspzhq,jkglModel:{}", PublicUtil.getBeanByJsonObj(qswspzhqJkglModel, String.class));
            // With register_dwdm 320583 and the szSwxtServiceImpl adapter, the certificate is
            // requested first; exceptions are printed and ignored, and an answer with attachments
            // sets 0000.
            if(StringUtils.equals(Constants.register_dwdm,"320583") && qswspzhqJkglModel!=null && StringUtils.isNotBlank(qswspzhqJkglModel.getJkdz()) && StringUtils.isNotBlank(qswspzhqJkglModel.getJksxlmc())){
                if (StringUtils.equals(qswspzhqJkglModel.getJksxlmc(), "szSwxtServiceImpl")) {
                    SwxtService swxtServiceMap = swxtService.getSwxtService(qswspzhqJkglModel.getJksxlmc());
                    ResponseQswspzhq responseQswspzhq = null;
                    try {
                        responseQswspzhq = swxtServiceMap.qswspzhq(queryMap, qswspzhqJkglModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (responseQswspzhq != null && CollectionUtils.isNotEmpty(responseQswspzhq.getFjxxList())) {
                        code = "0000";
                    }
                }
                //已缴税则不能重新获取税款明细
                Map cxHsxxMap =Maps.newHashMap();
                cxHsxxMap.put("ywxtslbh",slbh);
                List<WctJyHsxx> hsxxes = wctJyHsxxService.getWctJyHsxxByMap(cxHsxxMap);
                if(CollectionUtils.isNotEmpty(hsxxes)){
                    String swjszt = "0";
                    for(WctJyHsxx hsxx:hsxxes){
                        if(hsxx.getSjyzhj() != null && !isZero(hsxx.getSjyzhj())){
                            if(StringUtils.equals(swjszt,"0") && StringUtils.equals(hsxx.getWszt(),"1")){
                                swjszt="1";
                            }
                            if(StringUtils.equals(swjszt,"1") && StringUtils.equals(hsxx.getWszt(),"0")){
                                swjszt="5";
                            }
                        }
                    }
                    if(!StringUtils.equals(swjszt,"0")){
                        return new ResponseMainEntity("9999", new StringBuilder("已缴税，不能重新获取税款明细"), new HashMap(1));
                    }
                }
            }

            List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrParams);
            LOGGER.info("v2/queryJsswFcjyModel/fcjydjkxxhq,qlrList:{}", JSON.toJSONString(qlrList));
            // For 320583 the parties narrow to those with zcqrbz 1. If none has it, the first
            // qlrlx-1 party and the first qlrlx-2 party are taken; parties A(1), B(1), C(2) give A
            // and C.
            if(StringUtils.equals(Constants.register_dwdm,"320583")){
                List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr1 -> StringUtils.equals("1", qlr1.getZcqrbz())).collect(Collectors.toList());
                LOGGER.info("v2/queryJsswFcjyModel/fcjydjkxxhq,ZcqrbzqlrList:{}", JSON.toJSONString(qlrZcqrbzList));
                if(CollectionUtils.isEmpty(qlrZcqrbzList)){
                    qlrZcqrbzList = new ArrayList<>();
                    //不存在注册确认标志时取权利人和义务人
                    boolean qlrsfhq = false;
                    boolean ywrsfhq = false;
                    for(Qlr qlr : qlrList){
                        if(StringUtils.equals(qlr.getQlrlx(),"1") && !qlrsfhq){
                            qlrZcqrbzList.add(qlr);
                            qlrsfhq = true;
                        }
                        if(StringUtils.equals(qlr.getQlrlx(),"2") && !ywrsfhq){
                            qlrZcqrbzList.add(qlr);
                            ywrsfhq = true;
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(qlrZcqrbzList)){
                    qlrList = new ArrayList<>();
                    qlrList.addAll(qlrZcqrbzList);
                }
            }
            if(CollectionUtils.isNotEmpty(qlrList)){
                boolean qlrsfhq = false;
                boolean ywrsfhq = false;
                // Each party is queried separately, with its id as nsrsbh plus zlfclfbz, qlrlx and
                // the application's qlrzjh and ywrzjh.
                for (Qlr qlr : qlrList) {
                    Map data = new HashMap<String,String>(3);
                    data.put("slbh",slbh);
                    data.put("nsrsbh",qlr.getQlrzjh());
                    data.put("zlfclfbz",zlfclfbz);
                    data.put("qlrlx",qlr.getQlrlx());
                    data.put("qlrzjhs", sqxxZy.getQlrzjh());
                    data.put("ywrzjhs", sqxxZy.getYwrzjh());
                    // The fcjydjkxxhq config is looked up for each party. With it, the adapter
                    // answers and code becomes 0000 even for a null answer; without it,
                    // ykqService.hqsftjjkxx is used and only a 0000 reply counts.
                    JkglModel fcjydjkxxhqJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.fcjydjkxxhq.url");
                    if(fcjydjkxxhqJkglModel!=null && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJkdz()) && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJksxlmc())){
                        SwxtService swxtServiceMap = swxtService.getSwxtService(fcjydjkxxhqJkglModel.getJksxlmc());
                        YkqJkxxgridModel ykqJkxxgridModel= swxtServiceMap.fcjydjkxxhq(data,fcjydjkxxhqJkglModel);
                        if(ykqJkxxgridModel!=null){
                            ykqJkxxgridModelList.add(ykqJkxxgridModel);
                        }
                        code = "0000";
                    }else{
                        Map result = ykqService.hqsftjjkxx(data);
                        String returnCode = MapUtils.getString(result, "code", "");
                        if (StringUtils.equals("0000", returnCode)) {
                            code = "0000";
                            YkqJkxxgridModel ykqJkxxgridModel = (YkqJkxxgridModel) MapUtils.getObject(result, "fcjyyjsksj");
                            if (ykqJkxxgridModel != null) {
                                ykqJkxxgridModelList.add(ykqJkxxgridModel);
                            }
                        }
                    }
                }
                // These region codes share the 320700 SfxxTjCommonService implementation. The bean
                // is picked by regionCode and must also list that code in its comma-separated
                // interface codes before anything is saved.
                String regionCode = Constants.register_dwdm;
                if(StringUtils.equals(Constants.register_dwdm,"321200")
                        || StringUtils.equals(Constants.register_dwdm,"320583")
                        || StringUtils.equals(Constants.register_dwdm,"321000")
                        || StringUtils.equals(Constants.register_dwdm,"321181")
                        || StringUtils.equals(Constants.register_dwdm,"321183")
                        || StringUtils.equals(Constants.register_dwdm,"320800")
                ){
                    //以上地区使用320700的实现
                    regionCode = "320700";
                }
                SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, regionCode);
                if (sfxxTjCommonService != null) {
                    String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",");
                    for (String returnCode : returnCodeArray) {
                        if (StringUtils.equals(returnCode, regionCode)) {
                            boolean saveJkxxYz = false;
                            Map result = new HashMap(1);
                            result.put("ykqJkxxgridModelList", ykqJkxxgridModelList);
                            LOGGER.info("v2/queryJsswFcjyModel/fcjydjkxxhq,result:{}", JSON.toJSONString(result));
                            // Results are saved only when at least one answer has fhm 0 and a
                            // non-null jkxxgridlb. The stored payment results for the slbh are
                            // deleted before the new list is saved.
                            if(CollectionUtils.isNotEmpty(ykqJkxxgridModelList)){
                                for(YkqJkxxgridModel jkxxgrid :ykqJkxxgridModelList){
                                    if (jkxxgrid != null && StringUtils.equals("0", jkxxgrid.getFhm())) {
                                        YkqJkxxgridlbModel jkxxgridlb = jkxxgrid.getJkxxgridlb();
                                        if(jkxxgridlb!=null){
                                            saveJkxxYz = true;
                                        }
                                    }
                                }
                            }
                            if(Boolean.FALSE.equals(saveJkxxYz)){
                                // None of the answers qualified for saving, so 200733 replaces any
                                // 0000 set by the party loop.
                                code = "200733";
                                //没有正确获取缴费明细情况不可申请退款或保存缴款明细信息
                                LOGGER.error("v2/queryJsswFcjyModel/fcjydjkxxhq,slbh:{}", slbh);
                            }
                            if (Boolean.TRUE.equals(saveJkxxYz)) {
                                applyModelService.deleteJkxxResult(slbh);
                                sfxxTjCommonService.saveJkxxResult(slbh, result);
                                //保存成功后获取完税凭证
                                if(StringUtils.equals(Constants.register_dwdm,"320583")){
                                    if(qswspzhqJkglModel!=null && StringUtils.isNotBlank(qswspzhqJkglModel.getJkdz()) && StringUtils.isNotBlank(qswspzhqJkglModel.getJksxlmc()) ){
                                        if( StringUtils.equals(qswspzhqJkglModel.getJksxlmc(),"szSwxtServiceImpl")){
                                            SwxtService swxtServiceMap = swxtService.getSwxtService(qswspzhqJkglModel.getJksxlmc());
                                            ResponseQswspzhq responseQswspzhq= null ;
                                            try {
                                                responseQswspzhq = swxtServiceMap.qswspzhq(queryMap,qswspzhqJkglModel);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if(responseQswspzhq!=null && CollectionUtils.isNotEmpty(responseQswspzhq.getFjxxList())){
                                                code = "0000";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // An empty list overrides every earlier code with 200743, including 0000 and 200733.
        if (CollectionUtils.isEmpty(ykqJkxxgridModelList)) {
            code = "200743";
        }
        resultMap.put("fcjydjkxxhqList", ykqJkxxgridModelList);
        return new ResponseMainEntity(code, resultMap);
    }
    /**
     * Treats magnitudes below 1e-7 as zero, so amounts such as 0.00000001 are skipped by the
     * already-paid check; the caller's sjyzhj is unboxed into the double parameter.
     */
    private static boolean isZero(double num) {
        if (Math.abs(num) < 1e-7) {
            return true;
        }
        return false;
    }



    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/szcs")
    @ApiOperation(value = "增量房、存量房任务状态接收", notes = "增量房、存量房任务状态接收", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity szcs(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参："
            + "{\"head\":{\"xzqydm\":\"321200\",\"access_token\":\"\"},"
                    + "\"data\":{\"slbh\":\"202009170005\"}}", value = "出参："
            + "{\"data\":{\"rwjshouseList\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"fwuuid\":\"房屋编号\","
            + "\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"sjbh\":\"收件编号\"}]},"
            + "\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "0007";
        String rwzt = null;

        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("/v2/queryJsswFcjyModel/szcs:{}",JSON.toJSONString(map));
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // Runs the task submission directly, without the sqlx routing, the HlwPzPzx switch or the
        // signature and contract checks of zlfrwjs. It needs parties with sfjs 1 and uses the same
        // RwjsHouse handling: fhm 0 gives 0000, other answers give 200742, and a blank result
        // gives 0000.
        if(StringUtils.isNotBlank(slbh)){
                Map qlrMap = new HashMap<>(2);
                qlrMap.put("slbh", slbh);
                qlrMap.put("sfjs", "1");
                List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    rwzt = queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                    if (StringUtils.isNotBlank(rwzt)) {
                        String fhxx = "";
                        ResponseClfRwjsEntity.RwjsHouse rwjsEntity = PublicUtil.getBeanByJsonObj(rwzt, ResponseClfRwjsEntity.RwjsHouse.class);
                        if (rwjsEntity != null && StringUtils.equals(rwjsEntity.getFhm(), "0")) {
                            return new ResponseMainEntity("0000", rwjsEntity);
                        } else {
                            if (rwjsEntity != null) {
                                fhxx = rwjsEntity.getFhxx();
                            }
                        }
                        return new ResponseMainEntity("200742", new StringBuilder(fhxx), rwjsEntity);
                    }
                }
                code = "0000";

        }
        return new ResponseMainEntity(code, rwzt);
    }

    /**
     *  昆山税务附件补录
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/saveCjwjxx")
    @CheckAccessToken
    @ApiOperation(value = "昆山税务附件补录", notes = "昆山税务附件补录", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity saveCjwjxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参："
            + "{\"head\":{\"xzqydm\":\"321200\",\"access_token\":\"\"},"
                    + "\"data\":{\"slbh\":\"202009170005\"}}", value = "出参："
            + "{\"data\":{\"rwjshouseList\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"fwuuid\":\"房屋编号\","
            + "\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"sjbh\":\"收件编号\"}]},"
            + "\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "0000";
        String rwzt = null;

        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("/v2/queryJsswFcjyModel/saveCjwjxx:{}",JSON.toJSONString(map));
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        // Returns 0000 unless the slbh has no stored application, which throws 0001. jkfs old
        // calls saveCjwjxx and any other value sendYxwjzlBySlbh, each with the application's jyid,
        // and the returned string becomes the data.
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String jkfs = CommonUtil.formatEmptyValue(map.get("jkfs"));
        if(StringUtils.isNotBlank(slbh)){
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (zySqxx == null) {
                throw new WwException("0001");
            }
            if(StringUtils.equals(jkfs,"old")){
                rwzt = szSwxtService.saveCjwjxx(slbh,xzqydm,zySqxx.getJyid(),zySqxx);
            }else{
                rwzt = szSwxtService.sendYxwjzlBySlbh(slbh,xzqydm,zySqxx.getJyid(),zySqxx);
            }
        }
        return new ResponseMainEntity(code, rwzt);
    }
    /**
     *  增量房、存量房任务状态接收
     *
     */
    @ResponseBody
    @RequestMapping("/v2/queryJsswFcjyModel/gxswzt")
    @CheckAccessToken
    @ApiOperation(value = "增量房、存量房任务状态接收", notes = "增量房、存量房任务状态接收", response = ResponseMainEntity.class, httpMethod="POST")
    public ResponseMainEntity gxswzt(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参："
            + "{\"head\":{\"xzqydm\":\"321200\",\"access_token\":\"\"},"
                    + "\"data\":{\"slbh\":\"202009170005\"}}", value = "出参："
            + "{\"data\":{\"rwjshouseList\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"fwuuid\":\"房屋编号\","
            + "\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"sjbh\":\"收件编号\"}]},"
            + "\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "0007";
        String rwzt = null;

        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("/v2/queryJsswFcjyModel/gxswzt:{}",JSON.toJSONString(map));
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // Sets the application's tax state to 3 for any non-blank slbh without contacting the tax
        // system; a blank slbh leaves the code at 0007.
        if(StringUtils.isNotBlank(slbh)){
            code = "0000";
            sqxxService.updatSqxxSwzt(slbh,"3");
        }
        return new ResponseMainEntity(code, rwzt);
    }
}
