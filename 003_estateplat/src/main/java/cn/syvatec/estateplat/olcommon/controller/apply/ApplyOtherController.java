/*
 * Spring MVC controller whose endpoints let outside systems push results into the online
 * application store and query records from it. Pushes include filing results, fee and tax details,
 * sdq project sync data, announcements and status changes. Queries cover contracts, household
 * records, housing counts, attachments, certificates and appointments, and two endpoints return
 * generated PDFs. Nearly every handler converts the data field of the request envelope through
 * PublicUtil, checks one or more required keys, calls an injected service, and wraps a result
 * code, an optional message and a payload in a ResponseMainEntity. Several handlers pick a remote
 * interface through jkglModelService.getJkglModel by region code, falling back to
 * Constants.register_dwdm when the request carries none. The handlers share only the injected
 * services and the logger, so they can be called in any order.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckUserGuidDycs;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Accept.RequestBdcV3toHlwSdqxmEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestSfcjzyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.sdqgh.ResponseBdcV3toHlwSdqxmEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.sdqgh.ResponseSdqxmEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.sdqgh.SdqxmErrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Zs.ResponseTzZsXxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseSfcjzyEntity;
import cn.syvatec.estateplat.olcommon.entity.Sfcjyz;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.TzBdcdjRequestMainEntity;
import cn.syvatec.estateplat.olcommon.entity.gsgg.WwsqGsggRequest;
import cn.syvatec.estateplat.olcommon.entity.gsgg.WwsqGxggxx;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjData;
import cn.syvatec.estateplat.olcommon.entity.rest.fjUpload.ResponseRestFjUploadEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.Harbin.HarbinJfjsxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqJfmxModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyUpdateService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyGsggxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.WxModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCustomNewsService;
import cn.syvatec.estateplat.olcommon.service.core.HarbinJfjsxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushTzDjZtTyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.dzzz.DzzzService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.RequestFcjywqbatsDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user.GxYyUserYhbaDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdCqzxxZtbdcdjServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserYhbaService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDjzlDataEntity;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatJmhcyxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.request.RequestJytzHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxFjxxEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/rest")
@Controller
public class ApplyOtherController {

    /**
     * Shared by all handlers. Several of them log whole request payloads or remote replies at info
     * level, so log volume grows with request size.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ApplyOtherController.class);

    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    ApplyUpdateService applyUpdateService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    QueryService queryService;
    @Autowired
    WxModelService wxModelService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    UserService userService;
    /**
     * Injected by its implementation class rather than an interface, so the Spring context must
     * hold a bean of exactly this class. It supplies the certificate lookup used by wwsqCqzs.
     */
    @Autowired
    ApplyQueryThirdCqzxxZtbdcdjServiceImpl applyQueryThirdCqzxxZtbdcdjService;
    /**
     * Implementation-typed injection as well; wwsqSavesqxx uses it to post the application JSON to
     * the configured registration interface.
     */
    @Autowired
    PushTzDjZtTyServiceImpl pushTzDjZtTyService;
    @Autowired
    HarbinJfjsxxService harbinJfjsxxService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    DzzzService dzzzService;
    @Autowired
    SqxxService sqxxService;
    /**
     * Implementation-typed injection; its deleteFjByMap does the work for fjxxDelete.
     */
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    FjxxService fjxxService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    ApplyModelService applyModelService;
    /**
     * Runs MyBatis statements by id with paging: querySqxxByPage and getSqidsByPage in sdqcx, and
     * queryOrganizeUserListByPage in yhbadlrxxyz.
     */
    @Autowired
    Repo repository;
    @Autowired
    private GxYySqxxGhxxService gxYySqxxGhxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    YkqService ykqService;
    @Autowired
    private GxYyUserYhbaService gxYyUserYhbaService;
    @Autowired
    GxYyGsggxxService gxYyGsggxxService;
    @Autowired
    GxYyCustomNewsService gxYyCustomNewsService;

    /**
     * Single-record filing update. Data is converted to RequestJytzHtxxDataEntity and, when wwslbh
     * is present, passed to applyUpdateService.updateWwsqBaxxts. That service's map becomes the
     * payload, and its code entry becomes the reply code.
     */
    @ResponseBody
    @RequestMapping(value = "/V2.0/wwsq/baxxts")
    @ApiOperation(value = "根据slbh更新备案信息", notes = "根据slbh更新备案信息", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> updateWwsqBaxxts(@RequestBody TzBdcdjRequestMainEntity requestData) {
        String code = null;
        RequestJytzHtxxDataEntity jytzHtxxDataEntity = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestJytzHtxxDataEntity.class);
        Map resultMap = new HashMap();
        // A null conversion and a blank wwslbh both fall to the else branch, which answers 20021
        // with the empty map.
        if (jytzHtxxDataEntity != null && StringUtils.isNotBlank(jytzHtxxDataEntity.getWwslbh())) {
            resultMap = applyUpdateService.updateWwsqBaxxts(jytzHtxxDataEntity);
            // The envelope carries whatever code the service wrote into its map; this handler adds
            // no success or failure logic of its own.
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        } else {
            code = "20021";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Batch filing update keyed on slbh rather than wwslbh. Data is read as a JSON array and each
     * element is updated on its own, so one bad element does not stop the rest. Each element adds
     * one map to result holding its own code and, when present, its slbh.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/wqbajgts")
    @ApiOperation(value = "网签备案结果推送", notes = "网签备案结果推送,泰州", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> wqbajgts(@RequestBody TzBdcdjRequestMainEntity requestData) {
        // This value is only returned when the array is empty or absent; in that case no result
        // key is added and the reply code is 2002.
        String code = "2002";
        // The data is converted to a plain Object only for this log line; the typed list is built
        // separately below.
        LOGGER.info("/v2/wwsq/wqbajgts,网签备案结果推送:{}", PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class));
        List<RequestJytzHtxxDataEntity> jytzHtxxDataEntities = PublicUtil.getBeanListByJsonArray(requestData.getData(), RequestJytzHtxxDataEntity.class);
        Map resultMap = new HashMap();
        if (CollectionUtils.isNotEmpty(jytzHtxxDataEntities)) {
            List<Map> result = new ArrayList<>();
            for (RequestJytzHtxxDataEntity jytzHtxxDataEntity : jytzHtxxDataEntities) {
                Map resultOneMap = new HashMap();
                if (jytzHtxxDataEntity != null && StringUtils.isNotBlank(jytzHtxxDataEntity.getSlbh())) {
                    resultOneMap = applyUpdateService.updateWwsqBaxxts(jytzHtxxDataEntity);
                    // The outer code is overwritten on every iteration, so the envelope reports
                    // only the last element's outcome. Example: elements answering 0000 then 20021
                    // give a reply code of 20021, while result still lists both.
                    code = CommonUtil.formatEmptyValue(resultOneMap.get("code"));
                    resultOneMap.put("slbh", jytzHtxxDataEntity.getSlbh());
                } else {
                    code = "20021";
                }
                // For an element with a blank slbh the map is the fresh empty one, so its entry
                // holds only code 20021 and no slbh. Otherwise the code is written into the map
                // the service returned, next to that map's own entries.
                resultOneMap.put("code", code);
                result.add(resultOneMap);
            }
            resultMap.put("result", result);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Looks up contract data by htbh through up to two configured interfaces, filling in
     * attachments separately when the main record lacks them. The first lookup uses
     * wwsq.query.bahtxx.htbh.url; the second, wwsq.query.bahtxx.spf.url, runs only when the first
     * gives nothing usable.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/bdcspfbacx")
    @CheckAccessToken
    @ApiOperation(value = "增量房、存量房获取交易信息", notes = "增量房、存量房获取交易信息", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity<ResponseJytzSpfHtxxDataEntity> bdcspfbacx(@RequestBody RequestMainEntity requestData) {
        String code = null;
        Map<String, String> requestHtxx = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        ResponseJytzSpfHtxxDataEntity jytzSpfHtxxDataEntity = null;
        StringBuilder errorMsg = new StringBuilder();
        if (requestHtxx != null && StringUtils.isNotBlank(requestHtxx.get("htbh"))) {

            // The region for the interface lookup is the request's qxdm when given, otherwise the
            // deployment's register_dwdm.
            String dwdm = Constants.register_dwdm;
            if (StringUtils.isNotBlank(requestHtxx.get("qxdm"))) {
                dwdm = requestHtxx.get("qxdm");
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(dwdm, "wwsq.query.bahtxx.htbh.url");
            jytzSpfHtxxDataEntity = queryGnService.bdcspfbacx(requestHtxx, jkglModel);
            code = "0000";
            // Attachments are fetched by bah only when the first result has a bah and came back
            // with no fjxx. The attachment interface used is the one paired with the htbh lookup.
            if (jytzSpfHtxxDataEntity != null && StringUtils.isNotBlank(jytzSpfHtxxDataEntity.getBah()) && CollectionUtils.isEmpty(jytzSpfHtxxDataEntity.getFjxx())) {
                List<ResponseJytzSpfHtxxFjxxEntity> htfjList = queryGnService.getJytzSpfHtxxFjxx(jytzSpfHtxxDataEntity.getBah(), dwdm, "wwsq.query.bahtxx.htbh.fj.url");
                jytzSpfHtxxDataEntity.setFjxx(htfjList);
            }
            // Fallback path: a null result or a record without bah repeats the query against the
            // spf interface, which has its own paired attachment interface.
            if (jytzSpfHtxxDataEntity == null || StringUtils.isBlank(jytzSpfHtxxDataEntity.getBah())) {
                jkglModel = jkglModelService.getJkglModel(dwdm, "wwsq.query.bahtxx.spf.url");
                jytzSpfHtxxDataEntity = queryGnService.bdcspfbacx(requestHtxx, jkglModel);

                if (jytzSpfHtxxDataEntity != null && StringUtils.isNotBlank(jytzSpfHtxxDataEntity.getBah()) && CollectionUtils.isEmpty(jytzSpfHtxxDataEntity.getFjxx())) {
                    List<ResponseJytzSpfHtxxFjxxEntity> htfjList = queryGnService.getJytzSpfHtxxFjxx(jytzSpfHtxxDataEntity.getBah(), dwdm, "wwsq.query.bahtxx.spf.fj.url");
                    jytzSpfHtxxDataEntity.setFjxx(htfjList);
                }
            }
            // Only a null result gives 60002. A non-null record whose bah is still blank after
            // both lookups is returned with 0000.
            if (jytzSpfHtxxDataEntity == null) {
                code = "60002";
            }

        } else {
            // A missing or blank htbh returns this message with code 60005 and a null payload; no
            // interface is called.
            errorMsg.append("htbh参数为空");
            code = "60005";
        }

        return new ResponseMainEntity(code, errorMsg, jytzSpfHtxxDataEntity);
    }

    /**
     * Household record query by sfzh. The property wwsq.hjxxcx.jksxlx selects the source, and the
     * reply code depends only on whether any records came back.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/hjxxcx")
    @CheckAccessToken
    @ApiOperation(value = "公安户籍信息查询", notes = "公安户籍信息查询", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<ResponseSgatJmhcyxxDataEntity>> hjxxcx(@RequestBody RequestMainEntity requestData) {
        String code = null;
        Map<String, String> jtcyxxRequest = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        StringBuilder errorMsg = new StringBuilder();
        List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities = new ArrayList<>();
        if (jtcyxxRequest != null && StringUtils.isNotBlank(jtcyxxRequest.get("sfzh"))) {
            String dwdm = Constants.register_dwdm;
            String jksxlx = AppConfig.getProperty("wwsq.hjxxcx.jksxlx");
            // The value tzdsjj uses a dedicated service call with no interface configuration. The
            // value sgat, or an unset property, uses the interface configured under
            // wwsq.query.jtcyxx.url for register_dwdm.
            if(StringUtils.equals("tzdsjj", jksxlx)){
                sgatJmhcyxxDataEntities = queryGnService.hjxxcxTzdsjj(jtcyxxRequest);
            }else if(StringUtils.equals("sgat", jksxlx) || StringUtils.isBlank(jksxlx)){
                JkglModel jkglModel = jkglModelService.getJkglModel(dwdm, "wwsq.query.jtcyxx.url");
                sgatJmhcyxxDataEntities = queryGnService.hjxxcx(jtcyxxRequest, jkglModel);
            }else{
                // Any other property value only logs an error. The list stays empty, so the reply
                // is 2001 rather than a distinct error code.
                LOGGER.error("/v2/wwsq/hjxxcx，wwsq.hjxxcx.jksxlx，未配置的类型");
            }
            // 0000 requires at least one record; an empty result from either source becomes 2001.
            code = "0000";
            if (CollectionUtils.isEmpty(sgatJmhcyxxDataEntities)) {
                code = "2001";
            }
        } else {
            errorMsg.append("sfzh参数为空");
            // A missing sfzh gives 1006 together with the message; no source is queried.
            code = "1006";
        }

        return new ResponseMainEntity(code, errorMsg, sgatJmhcyxxDataEntities);
    }
    /**
     * Housing count query for the list of persons in data. All entries go to
     * queryGnService.getJtzf in one call, together with one or two interface configurations.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/fwtcxxcx")
    @CheckAccessToken
    @ApiOperation(value = "房屋套次信息查询", notes = "房屋套次信息查询", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> fwtcxxcx(@RequestBody RequestMainEntity requestData) {
        ResponseTzJtzfDataEntity tzJtzfDataEntity = null;
        StringBuilder errorMsg = new StringBuilder();
        List<Map> requestJtzf = PublicUtil.getBeanListByJsonArray(requestData.getData(), Map.class);
        String code;
        if (requestJtzf != null && CollectionUtils.isNotEmpty(requestJtzf)) {
            // The region comes from the first element's xzqdm only; later elements' values are
            // ignored. The fallbacks are the head's xzqydm, then register_dwdm.
            String dwdm = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("xzqdm"));
            if (StringUtils.isBlank(dwdm)) {
                if (StringUtils.isNotBlank(requestData.getHead().getXzqydm())) {
                    dwdm = requestData.getHead().getXzqydm();
                } else {
                    dwdm = Constants.register_dwdm;
                }
            }

            List<JkglModel> jkglModelList = new ArrayList<>();
            // Deployments whose register_dwdm is 321000 or 321283 query the
            // wwsq.query.cqzxx.qlr.url interface. Every other deployment uses wwsq.query.jtzf.url
            // for the resolved region.
            if (StringUtils.equals(Constants.register_dwdm, "321000") || StringUtils.equals(Constants.register_dwdm, "321283")) {
                // For region 321000 or 321012, both regions' configurations are passed, 321000
                // first, so the service gets a two-element list. Any other region gets a single
                // entry.
                if (StringUtils.equals(dwdm, "321000") || StringUtils.equals(dwdm, "321012")) {
                    JkglModel jkglModelyz = jkglModelService.getJkglModel("321000", "wwsq.query.cqzxx.qlr.url");
                    JkglModel jkglModeljd = jkglModelService.getJkglModel("321012", "wwsq.query.cqzxx.qlr.url");
                    jkglModelList.add(jkglModelyz);
                    jkglModelList.add(jkglModeljd);
                } else {
                    JkglModel jkglModel = jkglModelService.getJkglModel(dwdm, "wwsq.query.cqzxx.qlr.url");
                    jkglModelList.add(jkglModel);
                }
            } else {
                JkglModel jkglModel = jkglModelService.getJkglModel(dwdm, "wwsq.query.jtzf.url");
                jkglModelList.add(jkglModel);
            }
            // Any exception from the remote call becomes code 0056 with a message. Nothing is
            // logged here, so the cause is not recorded by this handler.
            try {
                tzJtzfDataEntity = queryGnService.getJtzf(requestJtzf, jkglModelList);
                code = "0000";
                if (tzJtzfDataEntity == null) {
                    code = "2001";
                } else {
                    // The resolved region is stamped onto the result, so callers see which region
                    // was queried even when they sent no xzqdm.
                    tzJtzfDataEntity.setXzqdm(dwdm);
                }
            } catch (Exception e) {
                errorMsg.append("接口调用失败");
                code = "0056";
            }
        } else {
            errorMsg.append("data:[]参数为空");
            // An empty or absent data array gives 0001 and a null payload.
            code = "0001";
        }


        return new ResponseMainEntity(code, errorMsg, tzJtzfDataEntity);
    }

    /**
     * Lists the attachments of one application, identified by slbh. When cxlx is given, they are
     * filtered against the dictionary JSSWXT:FJDM. The reply always echoes slbh and carries fjxx
     * as a list.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/queryFjxx")
    @CheckAccessToken
    @Rzgl(czlx = "900003", czlxmc = "第三方附件查询")
    @ApiOperation(value = "附件查询", notes = "附件查询", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> queryFjxx(@RequestBody RequestMainEntity requestData) {
        HashMap<String, Object> resultMap = new HashMap<>();
        List<RequestInitFjxxDataEntity> fjxx = new ArrayList<>();
        StringBuilder errorMsg = new StringBuilder();
        Map<String, String> requestFjxx = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String code;
        if (requestFjxx != null && StringUtils.isNotBlank(requestFjxx.get("slbh"))) {
            List<RequestInitFjxxDataEntity> fjxxs = null;
            // The property sqxx.fj.fjml must equal true after trimming to use
            // zhInitSqxxFjxxDataEntity. An unset property or any other value uses
            // zhInitSqxxDataEntity with a null second argument.
            if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                fjxxs = applyFjModelService.zhInitSqxxFjxxDataEntity(requestFjxx.get("slbh"));
            } else {
                fjxxs = applyFjModelService.zhInitSqxxDataEntity(requestFjxx.get("slbh"), null);
            }

            // Without cxlx the full list is returned. An unknown cxlx, anything other than 0, 1 or
            // 2, leaves fjxx as the empty list created at the start, so the reply is 2001.
            if (StringUtils.isNotBlank(requestFjxx.get("cxlx"))) {
                Map<String, GxYyZdDz> gxYyZdDzFjdmMap = listGxYyZdDzFjdmMap();
                if (StringUtils.equals("0", requestFjxx.get("cxlx"))) {
                    fjxx = fjxxs;
                } else if (StringUtils.equals("1", requestFjxx.get("cxlx"))) {
                    if (CollectionUtils.isNotEmpty(fjxxs)) {
                        for (RequestInitFjxxDataEntity fjxxDataEntity : fjxxs) {
                            GxYyZdDz gxYyZdDzFjdm = gxYyZdDzFjdmMap.get(fjxxDataEntity.getCldm());
                            if (gxYyZdDzFjdm != null && StringUtils.isNotBlank(gxYyZdDzFjdm.getSjdm())) {
                                fjxx.add(fjxxDataEntity);
                            }
                        }
                    }
                    List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(requestFjxx.get("slbh"));
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        resultMap.put("swzt", sqxxList.get(0).getSwzt());
                    }
                } else if (StringUtils.equals("2", requestFjxx.get("cxlx"))) {
                    if (CollectionUtils.isNotEmpty(fjxxs)) {
                        for (RequestInitFjxxDataEntity fjxxDataEntity : fjxxs) {
                            GxYyZdDz gxYyZdDzFjdm = gxYyZdDzFjdmMap.get(fjxxDataEntity.getCldm());
                            if (gxYyZdDzFjdm == null) {
                                fjxx.add(fjxxDataEntity);
                            }
                        }
                    }
                }
            } else {
                fjxx = fjxxs;
            }
            code = "0000";
            // An empty or null list is replaced by a new empty list, so fjxx is present as an
            // array even when the code is 2001.
            if (CollectionUtils.isEmpty(fjxx)) {
                fjxx = new ArrayList<>();
                code = "2001";
            }
            resultMap.put("slbh", requestFjxx.get("slbh"));
            resultMap.put("fjxx", fjxx);
        } else {
            errorMsg.append("slbh参数为空");
            // A missing slbh gives 20021 with the message and an empty payload map, without fjxx.
            code = "20021";
        }

        return new ResponseMainEntity(code, errorMsg, resultMap);
    }

    /**
     * Indexes the dictionary JSSWXT:FJDM by dm for the cldm lookups in queryFjxx. When two entries
     * share a dm, the later one replaces the earlier. An empty dictionary gives an empty map, so
     * every lookup returns null.
     */
    private Map<String, GxYyZdDz> listGxYyZdDzFjdmMap() {
        List<GxYyZdDz> gxYyZdDzs = zdService.gettGxYyZdDzList("JSSWXT:FJDM");
        Map<String, GxYyZdDz> childs = new HashMap<>();
        if (CollectionUtils.isNotEmpty(gxYyZdDzs)) {
            for (GxYyZdDz cate : gxYyZdDzs) {
                childs.put(cate.getDm(), cate);
            }
        }
        return childs;
    }

    /**
     * Builds a family housing PDF for the person in qlrmc and qlrzjh plus listed family members.
     * The PDF is returned as Base64 in fjnr, with a generated name in fjmc.
     */
    @ResponseBody
    @RequestMapping("/v2/wwsq/getJtcyFj")
    @CheckAccessToken
    @Rzgl(czlx = "600013", czlxmc = "家庭成员住房查询打印接口")
    @CheckUserGuidDycs(jkdzid = "600013")
    @ApiOperation(value = "家庭成员住房查询打印接口,需要验证CheckAccessToken", notes = "家庭成员住房查询打印接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJtcyFj(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        HashMap<String, Object> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        HashMap<String, Object> resultMap = new HashMap<>();
        String base64Data = "";// base64字符串
        String pdfName = "";//pdf名称
        String qlrmc = CommonUtil.formatEmptyValue(dataMap.get("qlrmc"));
        String qlrzjh = CommonUtil.formatEmptyValue(dataMap.get("qlrzjh"));
        String sqytdm = CommonUtil.formatEmptyValue(dataMap.get("cxmd"));
        String sqyt= "";
        if(StringUtils.isNotBlank(sqytdm)){
            // cxmd is a code. Its display name from the CXMD dictionary is what the PDF receives;
            // without cxmd that argument is the empty string.
            sqyt = zdService.getRedisUtilsDictMcByDm("CXMD",sqytdm);
        }
        // The head's userGuid is optional. Without it, user stays null and the PDF export receives
        // a null user.
        String userGuid = requestMainEntity.getHead().getUserGuid();
        String code;
        if (StringUtils.isNoneBlank(qlrmc, qlrzjh)) {
            User user = null;
            if (StringUtils.isNotBlank(userGuid) ) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            // The requested person is always the first entry, followed by family members in the
            // order they were sent.
            List<HashMap<String, String>> qlrList = new ArrayList();//权利人
            HashMap<String, String> hashMap = new HashMap<>();//权利人
            hashMap.put("qlrzjh", qlrzjh);
            hashMap.put("qlrmc", qlrmc);
            qlrList.add(hashMap);
            if(dataMap.get("jtcylist") != null){
                // jtcylist must be a JSON array of objects, because each element is cast to Map.
                // Members lacking either xm or zjh are skipped without error.
                List jtcyList = (List) dataMap.get("jtcylist");
                if(jtcyList != null && CollectionUtils.isNotEmpty(jtcyList)){
                    for (Object jtcyObject : jtcyList) {
                        Map<String, String> jtcy = (Map) jtcyObject;
                        HashMap<String, String> jtcyMap = new HashMap<>();//家庭成员
                        if(StringUtils.isNoneBlank(jtcy.get("xm"),jtcy.get("zjh"))){
                            jtcyMap.put("qlrzjh", jtcy.get("zjh"));
                            jtcyMap.put("qlrmc", jtcy.get("xm"));
                            qlrList.add(jtcyMap);
                        }
                    }
                }
            }
            try {
                ResponseEntity<byte[]> pdf = null;
                // The client address read from the servlet request is passed into the PDF export.
                String ip = PublicUtil.getIpAddress(request);
                pdf = pdfPrintService.pdfDyJtcyfwtcExport(null,sqyt, ip, user,qlrList);
                base64Data = Base64.encodeBase64String(pdf.getBody());
                // The name is a fixed prefix plus a timestamp to the millisecond
                // (yyyyMMddHHmmssSSS), so two calls only share a name when they fall in the same
                // millisecond.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                pdfName = "家庭成员住房查询" + format.format(new Date()) + ".pdf";
                code = "0000";
            } catch (AppException e) {
                code = "0005";
                LOGGER.error("家庭成员住房查询PDF生成  /v2/wwsq/getJtcyFj:{},{}", e.getCode(), e);
            }
        } else {
            // A missing qlrmc or qlrzjh gives 0004 with fjmc and fjnr as empty strings.
            code = "0004";
        }

        resultMap.put("fjmc", pdfName);
        resultMap.put("fjnr", base64Data);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Builds a registration book PDF for one unit, bdcdyh, held by the given qlrmc and qlrzjh, and
     * returns it Base64-encoded.
     */
    @ResponseBody
    @RequestMapping("/v1.0/wwsq/getDjbFj")
    @CheckAccessToken
    @Rzgl(czlx = "600012", czlxmc = "登记簿附件查询")
    @CheckUserGuidDycs(jkdzid = "600012")
    @ApiOperation(value = "登记簿附件查询接口,需要验证CheckAccessToken", notes = "登记簿附件查询接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getDjbFj(@RequestBody RequestMainEntity requestMainEntity) {
        // This value survives when no archive entry matches bdcdyh; the reply then has empty fjmc
        // and fjnr.
        String code = "2001";
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        HashMap<String, Object> resultMap = new HashMap<>();
        String base64Data = "";// base64字符串
        String pdfName = "";//pdf名称
        String qlrmc = dataMap.get("qlrmc");
        String qlrzjh = dataMap.get("qlrzjh");
        String bdcdyh = dataMap.get("bdcdyh");
        String userGuid = requestMainEntity.getHead().getUserGuid();
        if (StringUtils.isNoneBlank(qlrmc, qlrzjh, bdcdyh)) {
            ResponseEntity<byte[]> pdf = null;
            HashMap<String, String> hashMap = new HashMap();
            // qlrzjh arrives AES-encrypted and is decrypted with Constants.AES_KEY before the
            // lookup. qlrmc and bdcdyh are used as sent.
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
            hashMap.put("qlrzjh", qlrzjh);
            hashMap.put("qlrmc", qlrmc);
            // The record query returns every archive entry for the holder; the loop below then
            // selects the ones matching bdcdyh.
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
            if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                User user = null;
                if (StringUtils.isNotBlank(userGuid)) {
                    user = userService.selectUserInfoByPrimaryKey(userGuid);
                }
                // A PDF is built for each matching entry. With several matches each overwrites the
                // previous, so only the last one's content and name are returned, while the code
                // reflects the last attempt.
                for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                    if (StringUtils.equals(bdcdyh, responseDaDataEntityList.get(i).getBdcdyh())) {
                        ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                        try {
                            pdf = pdfPrintService.pdfDyDaExport(responseDaDataEntity, true, user);
                            base64Data = Base64.encodeBase64String(pdf.getBody());
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                            pdfName = "登记簿" + format.format(new Date()) + ".pdf";
                            code = "0000";
                        } catch (AppException e) {
                            code = "0005";
                            LOGGER.error("登记簿附件PDF生成  /v1.0/wwsq/getDjbFj：{}", e);
                        }
                    }
                }
            }
        } else {
            // Any of the three keys missing gives 0004 without querying.
            code = "0004";
        }

        resultMap.put("fjmc", pdfName);
        resultMap.put("fjnr", base64Data);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Pass-through: data goes to applyUpdateService.updateNwslbh unchanged. Its map becomes both
     * the payload and, through its code entry, the reply code.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/updateNwslbh")
    @CheckAccessToken
    public ResponseMainEntity updateNwslbh(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = applyUpdateService.updateNwslbh(dataMap);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Certificate lookup by cqzh or zl through the wwsq.query.cqzs.url interface of the caller's
     * region.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/cqzs")
    @CheckAccessToken
    @ApiOperation(value = "产权证书查询接口", notes = "产权证书查询接口接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity wwsqCqzs(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = "";
        // The else branch applies whenever the head is absent or has a blank xzqydm, since xzqydm
        // is still the empty string at that point. register_dwdm is then used.
        if (requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getXzqydm())) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        } else if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        String code = "2001";
        ResponseTzDjzlDataEntity responseTzDjzlDataEntity = null;
        // Either key is enough. Both are sent under the upper-case names CQZH and ZL, including a
        // blank one.
        boolean flag = dataMap != null && (StringUtils.isNotBlank(dataMap.get("cqzh")) || StringUtils.isNotBlank(dataMap.get("zl")));
        if (flag) {
            List<ResponseTzDjzlDataEntity> tzDjzlDataEntityList = null;
            Map<String, String> requestOneDjzl = new HashMap<>();
            requestOneDjzl.put("CQZH", dataMap.get("cqzh"));
            requestOneDjzl.put("ZL", dataMap.get("zl"));
            String jkgjz = "wwsq.query.cqzs.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            tzDjzlDataEntityList = applyQueryThirdCqzxxZtbdcdjService.getTzCqxxListByCqzs(requestOneDjzl, jkglModel);
            if (CollectionUtils.isNotEmpty(tzDjzlDataEntityList)) {
                // Only the first matching certificate is returned; a lookup with no match leaves
                // 2001 and a null payload.
                responseTzDjzlDataEntity = tzDjzlDataEntityList.get(0);
                // dycs counts the dyxx entries as a string: two entries give 2, while an empty or
                // null list gives 0.
                String dycs = "0";
                if(CollectionUtils.isNotEmpty(responseTzDjzlDataEntity.getDyxx())){
                    dycs = String.valueOf(responseTzDjzlDataEntity.getDyxx().size());
                }
                responseTzDjzlDataEntity.setDycs(dycs);
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, responseTzDjzlDataEntity);
    }

    /**
     * Receives an application push, stores it, and, unless sfzdcj says otherwise, forwards it to
     * the registration system via the wwsq.ts.sqxx.url interface.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/savesqxx")
    @CheckAccessToken
    @ApiOperation(value = "数据推送接口", notes = "外网申请推送申请信息给登记系统创建", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity wwsqSavesqxx(@RequestBody RequestMainEntity requestMainEntity) {
        RequestPushTzDjTycjData requestPushTzDjTycjData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestPushTzDjTycjData.class);
        // A second, separately parsed instance has its fjxx cleared, so the info log records the
        // request without attachment content while the working instance keeps it.
        RequestPushTzDjTycjData rzsc = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestPushTzDjTycjData.class);
        if (rzsc != null) {
            rzsc.setFjxx(null);
        }
        LOGGER.info("/v2/wwsq/savesqxx:{}", JSON.toJSONString(rzsc));
        String xzqydm = "";
        // Region resolution as in wwsqCqzs: the head's xzqydm when non-blank, otherwise
        // register_dwdm.
        if (requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getXzqydm())) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        } else if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        String code = "2001";
        Map<String, Object> resultPushTzDj = new HashMap<>();
        StringBuilder errorMsg = new StringBuilder();
        String result = null;
        if (requestPushTzDjTycjData != null && StringUtils.isNotBlank(requestPushTzDjTycjData.getSid())) {
            // The full request JSON, attachments included, is passed to saveFjxxToFile under the
            // label wwsqsavesqxx and the wwywh before any database work.
            fjxxService.saveFjxxToFile(JSON.toJSONString(requestPushTzDjTycjData), "wwsqsavesqxx", requestPushTzDjTycjData.getWwywh());
            if(StringUtils.isBlank(requestPushTzDjTycjData.getSfzdcj())) {
                //默认是自动创建
                requestPushTzDjTycjData.setSfzdcj("1");
            }
            if(StringUtils.isBlank(requestPushTzDjTycjData.getSfyhzl())) {
                //默认走线上流程
                requestPushTzDjTycjData.setSfyhzl("1");
            }
            // The save result is normalized to 0000 or 9999 with a message. This code is only
            // final when no push follows.
            code = sqxxService.saveSqxxByTzDjTycjData(requestPushTzDjTycjData);
            if (StringUtils.equals("0000", code)) {
                code="0000";
                errorMsg.append("保存数据库成功。");
            } else {
                code="9999";
                errorMsg.append("保存数据库失败。");
            }
            // Pushing happens only when sfzdcj is 1, which after the default above includes
            // requests that omitted it.
            if(StringUtils.equals("1",requestPushTzDjTycjData.getSfzdcj())) {
                if(StringUtils.equals(requestPushTzDjTycjData.getSfyhzl(),"1")){
                    //线上流程给为5
                    requestPushTzDjTycjData.setSqjly("5");
                }
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.ts.sqxx.url");
                String queryUrl = "";
                String accessToken = "";
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                    String jsonStr = JSON.toJSONString(requestPushTzDjTycjData);
                    result = pushTzDjZtTyService.pushTzDjUrl(jsonStr, jkglModel);
                    // The push resets the code: it becomes 0000 only when the remote reply is JSON
                    // whose code is 0. A failed database save followed by a successful push
                    // therefore replies 0000, with both messages concatenated in errorMsg.
                    code="9999";
                    if (PublicUtil.isJson(result)) {
                        // The remote reply map becomes the response payload, and its msg text is
                        // appended after the success or failure message.
                        resultPushTzDj = JSON.parseObject(result, HashMap.class);
                        if (resultPushTzDj != null && resultPushTzDj.get("code") != null && StringUtils.equals("0", resultPushTzDj.get("code").toString())) {
                            code = "0000";
                            errorMsg.append("推送申请信息给登记系统创建成功");
                        } else {
                            errorMsg.append("推送申请信息给登记系统创建失败");
                        }
                        if (resultPushTzDj != null && resultPushTzDj.get("msg") != null) {
                            errorMsg.append(resultPushTzDj.get("msg"));
                        }
                    } else {
                        // A non-JSON remote reply keeps 9999 and an empty payload.
                        errorMsg.append("登记创建业务流程失败");
                    }
                } else {
                    // With no configured address the reply is 0024, and the save outcome survives
                    // only in errorMsg.
                    code = "0024";
                }
            }else{
                LOGGER.info("/v2/wwsq/savesqxx,否自动创建:{}",requestPushTzDjTycjData.getWwywh());
            }
        }  else {
            // Without sid nothing is stored or pushed; the reply is 2001 with an empty payload.
            errorMsg.append("参数不能为空，登记流程ID:SID为空");
        }
        return new ResponseMainEntity(code, errorMsg, resultPushTzDj);
    }

    /**
     * Receives fee and tax settlement records as a data array and passes them to
     * harbinJfjsxxService.tsjfjsxx, whose result is the reply code. The payload is always null.
     */
    @RequestMapping("/V2.0/wwsq/tsjfjsxx")
    @ResponseBody
    public ResponseMainEntity tsjfjsxx(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0000";
        // When the property whole.test.data is true, the posted body is discarded and replaced by
        // a fixed one-record sample, so the service runs on that sample whatever was sent.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            String result = "{\n" +
                    "    \"head\":{\n" +
                    "        \"regionCode\":\"\",\n" +
                    "        \"orgid\":\"\"\n" +
                    "    },\n" +
                    "    \"data\":[\n" +
                    "        {\n" +
                    "            \"wwslbh\":\"20210207144526380988\",\n" +
                    "            \"jfxx\":{\n" +
                    "                \"hj\":\"356.28\",\n" +
                    "                \"jfxxmx\":[\n" +
                    "                    {\n" +
                    "                        \"fylx\":\"\",\n" +
                    "                        \"fylxmc\":\"登记费\",\n" +
                    "                        \"je\":\"80\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"fylx\":\"\",\n" +
                    "                        \"fylxmc\":\"土地出让金\",\n" +
                    "                        \"je\":\"276.28\"\n" +
                    "                    }\n" +
                    "                ]\n" +
                    "            },\n" +
                    "            \"jsxx\":[\n" +
                    "                {\n" +
                    "                    \"qlrlx\":\"1\",\n" +
                    "                    \"hj\":\"2850\",\n" +
                    "                    \"jsxxmx\":[\n" +
                    "                        {\n" +
                    "                            \"fylx\":\"\",\n" +
                    "                            \"fylxmc\":\"契税\",\n" +
                    "                            \"je\":\"2850\",\n" +
                    "                            \"hswcsj\":\"2020-12-23 16:25:30\"\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"qlrlx\":\"2\",\n" +
                    "                    \"hj\":\"1600\",\n" +
                    "                    \"jsxxmx\":[\n" +
                    "                        {\n" +
                    "                            \"fylx\":\"\",\n" +
                    "                            \"fylxmc\":\"个人所得税\",\n" +
                    "                            \"je\":\"1600\",\n" +
                    "                            \"hswcsj\":\"2020-12-23 16:25:30\"\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
            requestData = PublicUtil.getBeanByJsonObj(result, RequestMainEntity.class);
        }

        List<HarbinJfjsxx> jfjsxxList = PublicUtil.getBeanListByJsonArray(requestData.getData(), HarbinJfjsxx.class);
        code = harbinJfjsxxService.tsjfjsxx(jfjsxxList);

        return new ResponseMainEntity(code, null);
    }

    /**
     * Looks up the onemapid stored on user records for each person in the data array. Each reply
     * entry pairs the plaintext zjh with the onemapid found, or an empty string.
     */
    @RequestMapping(value = "v2/wwsq/getOneMapId")
    @ResponseBody
    public ResponseMainEntity getOneMapId(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String code = "0000";
        List<Map> returnData = new ArrayList<>();
        List<Map> requestDataList = PublicUtil.getBeanListByJsonArray(requestData.getData(), Map.class);
        if (CollectionUtils.isNotEmpty(requestDataList)) {
            for (Map requestDataMap : requestDataList) {
                // Entries missing any of mc, zjh or zjzl are skipped entirely. The output can
                // therefore be shorter than the input, with positions out of line, so results
                // should be matched by zjh.
                if (requestDataMap.containsKey("mc") && requestDataMap.containsKey("zjh") && requestDataMap.containsKey("zjzl")) {
                    String realName = CommonUtil.formatEmptyValue(requestDataMap.get("mc"));
                    String userZjidPrimary = CommonUtil.formatEmptyValue(requestDataMap.get("zjh"));
                    String userZjid = "";
                    // The identity number is compared in encrypted form: SM4 in ECB mode when
                    // Constants.SECRET_KEY is non-blank, otherwise AES with Constants.AES_KEY.
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        userZjid = SM4Util.encryptData_ECB(userZjidPrimary);
                    } else {
                        userZjid = AESEncrypterUtil.EncryptNull(userZjidPrimary, Constants.AES_KEY);
                    }

                    Map returnTempMap = Maps.newHashMap();
                    // The reply echoes the plaintext zjh and starts with an empty onemapid, which
                    // is kept when nothing matches.
                    returnTempMap.put("zjh", userZjidPrimary);
                    returnTempMap.put("onemapid", "");

                    String zjType = CommonUtil.formatEmptyValue(requestDataMap.get("zjzl"));
                    if (StringUtils.isNoneBlank(realName, userZjid, zjType)) {
                        List<User> userList = new ArrayList<>();
                        // Types 1 to 5 match users on name, encrypted number and type together.
                        if (StringUtils.equals("1", zjType) || StringUtils.equals("2", zjType) || StringUtils.equals("3", zjType) || StringUtils.equals("4", zjType) || StringUtils.equals("5", zjType)) {
                            HashMap param = Maps.newHashMap();
                            param.put("realName", realName);
                            param.put("userZjid", userZjid);
                            param.put("zjType", zjType);
                            userList = userService.getUserByMap(param);
                        } else if (StringUtils.equals("6", zjType) || StringUtils.equals("7", zjType)) {
                            HashMap param = Maps.newHashMap();
                            param.put("orgZjlx", zjType);
                            param.put("orgTyxydm", userZjidPrimary);
                            List<GxYyOrgUserRel> gxYyOrgUserRelList = organizeService.queryOrgUserRelByMap(param);
                            if (CollectionUtils.isNotEmpty(gxYyOrgUserRelList)) {
                                userList = userService.selectByUserGuidList(gxYyOrgUserRelList.stream().map(gxYyOrgUserRel -> gxYyOrgUserRel.getUserId()).collect(Collectors.toList()));
                            }
                        }
                        if (CollectionUtils.isNotEmpty(userList)) {
                            // When several users carry an onemapid, the last one in list order
                            // wins.
                            for (User entity : userList) {
                                if (StringUtils.isNotBlank(entity.getOnemapId())) {
                                    returnTempMap.put("onemapid", entity.getOnemapId());
                                }
                            }
                        }
                    }
                    returnData.add(returnTempMap);
                }
            }

        } else {
            // An empty or absent data array gives 0001 with an empty list.
            code = "0001";
        }
        return new ResponseMainEntity(code, returnData);
    }

    /**
     * Certificate check through wxModelService.queryTzZsyz; the entity the service returns is the
     * payload in every case.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/queryBdcqzsTz")
    @CheckAccessToken
    @Rzgl(czlx = "600002", czlxmc = "证书防伪查询")
    public ResponseMainEntity<ResponseTzZsXxDataEntity> queryBdcqzsTz(@RequestBody RequestMainEntity requestMainEntity) {
        String code;
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The region is fixed to 321200, overriding any xzqydm the client sent.
        paramMap.put("xzqydm", "321200");
        ResponseTzZsXxDataEntity responseTzZsXxDataEntity = wxModelService.queryTzZsyz(paramMap);
        // A missing entity or missing data gives 2001; otherwise the service entity's own code is
        // passed through.
        if (null == responseTzZsXxDataEntity || null == responseTzZsXxDataEntity.getData()) {
            code = "2001";
        } else {
            code = responseTzZsXxDataEntity.getCode();
        }
        return new ResponseMainEntity(code, responseTzZsXxDataEntity);
    }

    /**
     * Forwards data unchanged to the third-party interface configured under wwsq.query.zzjs.url.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/zzjs")
    @CheckAccessToken
    @Rzgl(czlx = "900001", czlxmc = "第三方电子证照检索接口")
    public ResponseMainEntity zzjs(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String jkgjz = "wwsq.query.zzjs.url";
        Object resultObject = dzzzService.wwsqBdcdjThirdPartyInterface(paramMap, jkgjz);
        // Only a fastjson JSONArray or JSONObject counts as success and is returned as it is with
        // 0000. Any other result is appended to the message with 9999 and an empty map;
        // StringBuilder writes a null result as the text null.
        if (resultObject instanceof JSONArray || resultObject instanceof JSONObject) {
            return new ResponseMainEntity(code, resultObject);
        } else {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(resultObject);
            return new ResponseMainEntity("9999", errorMsg, new HashMap<>());
        }
    }

    /**
     * Lists electronic licences for one business number, ywh, in the region given by xzqydm or
     * else register_dwdm.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/clcx")
    @CheckAccessToken
    @Rzgl(czlx = "900003", czlxmc = "第三方电子证照查询接口")
    public ResponseMainEntity clcx(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // ywh is required, because toString is called on it directly.
        String ywh = map.get("ywh").toString();
        List<String> slbhList = new ArrayList<>();
        // The single number is wrapped in a list because the service takes a batch.
        slbhList.add(ywh);
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        List<Map> resList = dzzzService.getDzzzListByYwxtslbh(slbhList, xzqydm);
        // The reply code is 0000 in every case, including an empty list.
        return new ResponseMainEntity("0000", resList);
    }

    /**
     * Takes a plain request body rather than the head and data envelope, and returns its own
     * response type without a code.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/sfcjyz")
    @Rzgl(czlx = "900004", czlxmc = "不动产单元是否正在受理接口")
    public ResponseSfcjzyEntity sfcjyz(@RequestBody RequestSfcjzyEntity requestMainEntity) {
        ResponseSfcjzyEntity responseSfcjzyEntity = new ResponseSfcjzyEntity();
        List<Sfcjyz> bdcdyhList = new ArrayList<>();
        // Each item's bdcdyh is checked separately. Units for which the service returns null are
        // dropped, so the reply lists only units that produced a result, without marking the
        // others.
        for (Map<String, String> bdcdyh : requestMainEntity.getBdcdyhList()) {
            Sfcjyz sfcjzy = dzzzService.getYzlxByBdcdyh(bdcdyh.get("bdcdyh"));
            if(sfcjzy != null){
                bdcdyhList.add(sfcjzy);
            }
        }
        responseSfcjzyEntity.setBdcdyhList(bdcdyhList);
        return responseSfcjzyEntity;
    }

    /**
     * Same pattern as zzjs but against wwsq.query.zzwjxz.url: a JSON object or array comes back
     * with 0000, and anything else becomes the 9999 message with an empty map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/zzwjxz")
    @CheckAccessToken
    @Rzgl(czlx = "900002", czlxmc = "第三方电子证照文件下载接口")
    public ResponseMainEntity<ResponseTzZsXxDataEntity> zzwjxz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String jkgjz = "wwsq.query.zzwjxz.url";
        Object resultObject = dzzzService.wwsqBdcdjThirdPartyInterface(paramMap, jkgjz);
        if (resultObject instanceof JSONArray || resultObject instanceof JSONObject) {
            return new ResponseMainEntity(code, resultObject);
        } else {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(resultObject);
            return new ResponseMainEntity("9999", errorMsg, new HashMap<>());
        }
    }

    /**
     * Attachment items and files of one application, keyed by wwslbh in data. A blank key gives
     * 0001 and an empty result gives 20041, both with an empty list.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/fjxxQuery")
    @CheckAccessToken
    public ResponseMainEntity fjxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<ResponseRestFjxxEntity> restFjxxEntityList = new ArrayList<>();
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("wwslbh"));
        if (StringUtils.isNotBlank(slbh)) {
            restFjxxEntityList = applyFjModelService.zhRestSqxxFjxmAndFjxx(slbh);
            if (CollectionUtils.isEmpty(restFjxxEntityList)) {
                code = "20041";
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, restFjxxEntityList);
    }

    /**
     * Deletes the attachments listed in the data array, one service call per usable entry.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/fjxxDelete")
    @CheckAccessToken
    @ApiOperation(value = "删除申请附件", notes = "删除申请附件", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity fjxxDelete(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        List<HashMap> hashMapList = PublicUtil.getBeanListByJsonArray(requestData.getData(), HashMap.class);
        if (CollectionUtils.isNotEmpty(hashMapList)) {
            for (HashMap hashMap : hashMapList) {
                // An entry needs fjid or xmid; entries with neither are skipped. If every entry is
                // skipped, the reply is still 0000.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("fjid"))) || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("xmid")))) {
                    String deleteCode = fjModelService.deleteFjByMap(hashMap);
                    // The first non-0000 result sticks while later deletions still run. Results
                    // 0000, 9999, 0000 give 9999, and results 9999 then 0001 also give 9999.
                    if (StringUtils.equals("0000", code)) {
                        code = deleteCode;
                    }
                }
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap<>());
    }

    /**
     * Uploads attachments: the fjxx value inside data is converted to ResponseRestFjUploadEntity
     * and handed to the service with the full data map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/fjxxUpload")
    @CheckAccessToken
    @ApiOperation(value = "上传附件信息", notes = "上传附件信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity fjxxUpload(@RequestBody RequestMainEntity requestData) {
        LOGGER.info("fjxxUpload开始上传");
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String code;
        if (hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("fjxx")))) {
            LOGGER.info("fjxxUpload包含附件");
            // The head's userGuid is added to the same map the service receives, alongside the
            // original data keys.
            hashMap.put("userGuid", requestData.getHead().getUserGuid());
            ResponseRestFjUploadEntity restFjUploadEntity = PublicUtil.getBeanByJsonObj(hashMap.get("fjxx"), ResponseRestFjUploadEntity.class);
            LOGGER.info("fjxxUpload包含附件restFjUploadEntity.getFjxm()=" + JSONObject.toJSONString(restFjUploadEntity.getFjxm()));
            // The service decides the code; the payload is always an empty map.
            code = applyFjModelService.fjxxUpload(restFjUploadEntity, hashMap);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap<>());
    }

    /**
     * Sets yyzt to 2 on the appointment identified by yybh; only the number and the status are set
     * on the update object. The reply does not depend on the update's outcome.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/jhjgxyyzt")
    @CheckAccessToken
    public ResponseMainEntity jhjgxyyzt(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code = "0000";
        if (StringUtils.isBlank(dataMap.get("yybh"))) {
            code = "0001";
        } else {
            GxyyYyxx gxyyYyxx = new GxyyYyxx();
            gxyyYyxx.setYyh(dataMap.get("yybh"));
            gxyyYyxx.setYyzt("2");
            yyxxService.updateGxyyYyxx(gxyyYyxx);
        }
        return new ResponseMainEntity(code, new Object());
    }

    @ResponseBody
    @RequestMapping(value = "/v3/wwsq/jhjgxyyzt")
    @CheckToken
    public ResponseMainEntity newJhjgxyyzt(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code = "0000";
        if (StringUtils.isBlank(dataMap.get("yybh"))) {
            code = "0001";
        } else {
            GxyyYyxx gxyyYyxx = new GxyyYyxx();
            gxyyYyxx.setYyh(dataMap.get("yybh"));
            gxyyYyxx.setYyzt("2");
            yyxxService.updateGxyyYyxx(gxyyYyxx);
        }
        return new ResponseMainEntity(code, new Object());
    }


    /**
     * Appointment query that requires sfzh, fzxdm and cxsj all to be non-blank. The service map
     * becomes the payload; otherwise the reply is 0001 with an empty map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/jhjzxyyheb")
    @CheckAccessToken
    public ResponseMainEntity jhjzxyyheb(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap retmap = new HashMap();
        String code = "0000";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sfzh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("fzxdm"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("cxsj")))) {
            retmap = yyxxService.getyyxxpd(map);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, retmap);
    }

    /**
     * Stores one uploaded signature file under the upload directory and reports only a code, with
     * an empty map as payload.
     */
    @ResponseBody
    @PostMapping(value = "/v2/wwsq/uploadFzqzFile")
    public ResponseMainEntity uploadFzqzFile(@RequestParam("file") MultipartFile files, HttpServletRequest request, HttpServletResponse response) {
        // An id from PublicUtil.hex32 tags every log line of one call, so the lines of concurrent
        // uploads can be told apart.
        String uuid = PublicUtil.hex32();
        LOGGER.info("{}:方正签章,uploadFzqzFile,开始:", uuid);
        if (files == null) {
            LOGGER.info("{}:方正签章,uploadFzqzFile,files为空", uuid);
            return new ResponseMainEntity("0001", new HashMap(1));
        }
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = "temp" + File.separator + "fzqz" + File.separator + "hz";
        String name = files.getOriginalFilename();
        LOGGER.info("{}:方正签章,uploadFzqzFile,开始:{}:{}:{}", uuid, name, files.getSize(), files.getName());
        // The name is unescaped twice to undo double escaping. If that yields a blank name, the
        // original is kept.
        String wjmc = PublicUtil.unescape(PublicUtil.unescape(name));
        if (StringUtils.isNotBlank(wjmc)) {
            name = wjmc;
        }
        // A name of the form prefix_fileCenter_name is split at the last marker, and 12 is the
        // marker's length. Example: abc_fileCenter_x.pdf is stored as temp/fzqz/hz/wjzx/abc/x.pdf
        // under the base directory.
        if (name.contains("_fileCenter_")) {
            // keep only the last path segment so the file stays inside the upload directory
            String wjid = new File(name.substring(0, name.lastIndexOf("_fileCenter_"))).getName();
            name = name.substring(name.lastIndexOf("_fileCenter_") + 12);
            filepath = filepath + File.separator + "wjzx" + File.separator + wjid;
        }
        // Any directory part still in the name is dropped, so only its final segment becomes the
        // file name.
        name = new File(name).getName();

        String parentPath;
        // The base directory is upload.path when set, otherwise egov-home/bdc/data under the
        // catalina.home system property.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath + File.separator + filepath;
        } else {
            parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath;
        }
        parentPath = parentPath + File.separator + name;
        File uploadFile = new File(parentPath);
        File parentDir = uploadFile.getParentFile();
        // Missing parent directories are created first; the mkdirs result is only logged at debug
        // level.
        if (parentDir != null && !parentDir.exists()) {
            boolean mkdirs = parentDir.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        try {
            files.transferTo(uploadFile);
        } catch (IOException e) {
            LOGGER.error("{},uploadFzqzFile:{}", uuid, e.getMessage());
            return new ResponseMainEntity("9999", new HashMap(1));
        }
        LOGGER.info("{}:方正签章,uploadFzqzFile:{}", uuid, parentPath);
        return new ResponseMainEntity("0000", new HashMap(1));
    }

    /**
     * Syncs sdq project data pushed by the registration system, then triggers automatic dispatch.
     * It returns ResponseBdcV3toHlwSdqxmEntity rather than the usual envelope.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/updateBdcSdqxx")
    @ApiOperation(value = "登记3.0水电气项目数据同步", notes = "登记3.0水电气项目数据同步", response = ResponseSdqxmEntity.class, httpMethod = "POST")
    public ResponseBdcV3toHlwSdqxmEntity updateBdcSdqxx(@RequestBody RequestBdcV3toHlwSdqxmEntity requestData) {
        LOGGER.info("***updateBdcSdqxx requestData");
        // The bound body is converted once more into the same class through PublicUtil before use.
        RequestBdcV3toHlwSdqxmEntity bdcV3toHlwSdqxmEntity = PublicUtil.getBeanByJsonObj(requestData, RequestBdcV3toHlwSdqxmEntity.class);
        ResponseSdqxmEntity responseSdqxmEntity = new ResponseSdqxmEntity();
        String code;
        if(bdcV3toHlwSdqxmEntity != null && bdcV3toHlwSdqxmEntity.getData() != null){
            Map resultMap = applyUpdateService.updateBdcSdqxx(bdcV3toHlwSdqxmEntity);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            // errList is cast from the service map without a check, so the service must store a
            // List of SdqxmErrEntity, or nothing, under that key.
            List<SdqxmErrEntity> errList = (List<SdqxmErrEntity>) resultMap.get("errList");
            responseSdqxmEntity.setErrList(errList);
            // After any sync that had data, pjGhxx runs regardless of the sync code. Its
            // exceptions are logged and swallowed, so they never change the reply.
            try {
                LOGGER.info("开始自动派件");
                applyModelService.pjGhxx();
                LOGGER.info("自动派件结束");
            }catch (Exception e){
                LOGGER.info("派件异常："+e);
            }
        }else {
            // Without data the reply is 0001 with an empty ResponseSdqxmEntity, and no dispatch
            // runs.
            code = "0001";
        }
        LOGGER.info("***updateBdcSdqxx responseSdqxmEntity:" + JSONObject.toJSONString(responseSdqxmEntity));
        return new ResponseBdcV3toHlwSdqxmEntity(code, responseSdqxmEntity);
    }

    /**
     * Looks up the application for a contract number, mmhth, and returns selected amounts, dates,
     * names and decrypted identity numbers from it and its dyxx row.
     */
    @ResponseBody
    @RequestMapping("/v2/wwsq/ygxxcx")
    @CheckAccessToken
    @ApiOperation(value = "预告信息查询", notes = "预告信息查询", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> ygxxcx(@RequestBody RequestMainEntity requestData) {
        String code = null;
        Map<String, String> requestHtxx = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        StringBuilder errorMsg = new StringBuilder();
        HashMap retMap = new HashMap();
        if (requestHtxx != null && StringUtils.isNotBlank(requestHtxx.get("mmhth"))) {
            // sqdjlx is forced into the query, replacing any value the client sent under that key,
            // so only applications of that type match.
            requestHtxx.put("sqdjlx", "64145102");
            List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(requestHtxx);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // Only the first matching application is used.
                Sqxx sqxx = sqxxList.get(0);
                retMap.put("mmhth", sqxx.getMmhth());
                retMap.put("slbh", sqxx.getSlbh());
                retMap.put("dkfsdm", sqxx.getDkfs());
                if (sqxx.getBdbzzqse() != null) {
                    // Amounts are divided by 10000 for the reply: a stored 1500000 gives 150.0.
                    retMap.put("bdbzqse", sqxx.getBdbzzqse() / 10000.0);
                }
                retMap.put("zwlxksrq", DateUtils.getDateFormat(sqxx.getZwlxqxksrq(), "yyyy-MM-dd"));
                retMap.put("zwlxjsrq", DateUtils.getDateFormat(sqxx.getZwlxqxjsrq(), "yyyy-MM-dd"));
                retMap.put("mfqlrmc", sqxx.getYwrmc());
                retMap.put("dyqrmc", sqxx.getQlrmc());
                Map dyxxMap = new HashMap<>();
                dyxxMap.put("slbh", sqxx.getSlbh());
                dyxxMap.put("sqid", sqxx.getSqid());
                if (StringUtils.isNotBlank(sqxx.getYwrzjh())) {
                    String mfqlrzjh = "";
                    // ywrzjh holds one or more AES-encrypted numbers separated by commas. Each is
                    // decrypted and rejoined with commas, then the trailing comma is cut, so a,b
                    // becomes dec(a),dec(b).
                    if (sqxx.getYwrzjh().contains(",")) {
                        String[] arr = sqxx.getYwrzjh().split(",");
                        for (String ywrzjh : arr) {
                            mfqlrzjh = mfqlrzjh + AESEncrypterUtil.DecryptNull(ywrzjh, Constants.AES_KEY) + ",";
                        }
                        mfqlrzjh = mfqlrzjh.substring(0, mfqlrzjh.length() - 1);
                    } else {
                        mfqlrzjh = AESEncrypterUtil.DecryptNull(sqxx.getYwrzjh(), Constants.AES_KEY);
                    }
                    retMap.put("mfqlrzjh", mfqlrzjh);
                }
                // The dyxx rows are looked up by slbh and sqid; only the first row feeds the
                // reply.
                List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    GxYySqxxDyxx gxYySqxxDyxx = dyxxList.get(0);
                    if (StringUtils.isNotBlank(gxYySqxxDyxx.getGjjdyje())) {
                        // gjjdyje is a numeric string, parsed and divided by 10000 in the same
                        // way, so 300000 gives 30.0. A non-numeric value throws
                        // NumberFormatException.
                        Double gjjdkje = Double.parseDouble(gxYySqxxDyxx.getGjjdyje()) / 10000;
                        retMap.put("gjjdkje", gjjdkje);
                    }
                    retMap.put("gjjzwlxksrq", DateUtils.getDateFormat(gxYySqxxDyxx.getGjjzwlxqssj(), "yyyy-MM-dd"));
                    retMap.put("gjjzwlxjsrq", DateUtils.getDateFormat(gxYySqxxDyxx.getGjjzwlxjssj(), "yyyy-MM-dd"));
                }
                code = "0000";
            } else {
                // No matching application gives 2001 with an empty map.
                code = "2001";
            }
        } else {
            errorMsg.append("mmhth参数为空");
            code = "0001";
        }
        return new ResponseMainEntity(code, errorMsg, retMap);
    }

    /**
     * Stores fee details: the data array is converted to a YkqJfmxModel list and passed to
     * ykqService.saveHlwJfmx. The service supplies the code, and the payload is an empty map.
     */
    @ResponseBody
    @RequestMapping("/v2/wwsq/tssfmx")
    @CheckAccessToken
    @ApiOperation(value = "推送税费明细", notes = "推送税费明细", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> tssfmx(@RequestBody RequestMainEntity requestData) {
        String code = null;
        HashMap retMap = new HashMap();
        LOGGER.info("v2/wwsq/tssfmx 推送税费明细:" + JSON.toJSONString(requestData.getData()));
        List<YkqJfmxModel> resultData = PublicUtil.getBeanListByJsonArray(requestData.getData(), YkqJfmxModel.class);
        code = ykqService.saveHlwJfmx(resultData);
        return new ResponseMainEntity(code, retMap);
    }

    /**
     * Paged sdq query over applications. Each row found is expanded into a detail map, returned in
     * sdqxxList together with paging figures.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/sdqcx")
    @CheckAccessToken
    @ApiOperation(value = "水电气查询", notes = "水电气查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> sdqcx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String errorMsg = null;
        Map requestSdq = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map pageInfo = PublicUtil.getBeanByJsonObj(requestMainEntity.getPageInfo(), HashMap.class);
        // The client's pageNumber is shifted up by one into page, and pageSize is copied into
        // size, before PublicUtil builds the Pageable. A pageNumber of 0 becomes page 1.
        if (pageInfo != null && pageInfo.get("pageNumber") != null) {
            pageInfo.put("page", Integer.parseInt(String.valueOf(pageInfo.get("pageNumber"))) + 1);
            pageInfo.put("size", pageInfo.get("pageSize"));
        }
        Pageable pageable = PublicUtil.getPageable(pageInfo);
        if (pageable == null) {
            // Without a usable Pageable, the first page of 10 rows is used.
            pageable = PageRequest.of(0, 10);
        }
        // Optional comma-separated properties narrow the query; a value of 1,2 becomes the list
        // [1, 2] under sqlxList.
        if(StringUtils.isNotBlank(AppConfig.getProperty("wwsq.query.sdq.sqlx"))){
            requestSdq.put("sqlxList",Arrays.asList(StringUtils.split(AppConfig.getProperty("wwsq.query.sdq.sqlx"),",")));
        }
        if(StringUtils.isNotBlank(AppConfig.getProperty("wwsq.query.sdq.slzt"))){
            requestSdq.put("slztList",Arrays.asList(StringUtils.split(AppConfig.getProperty("wwsq.query.sdq.slzt"),",")));
        }
        requestSdq.put("ghxxcx","true");
        // Each returned row's sqid is expanded by gxYySqxxGhxxService.getSdqcx, one call per row.
        Page<HashMap> sqxxByPage = repository.selectPaging("querySqxxByPage", requestSdq, pageable);
        List<Map> sdqxxList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(sqxxByPage.getRows())) {
            for (Map map : sqxxByPage.getRows()) {
                String sqid = String.valueOf(map.get("sqid"));
                Map sqxx = gxYySqxxGhxxService.getSdqcx(sqid);
                sdqxxList.add(sqxx);
            }
        }else{
            // When the main query finds nothing and bdcqzh was sent, a second paged query supplies
            // the sqids; its rows use the upper-case SQID column.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestSdq.get("bdcqzh")))){
                sqxxByPage = repository.selectPaging("getSqidsByPage", requestSdq, pageable);
                if(CollectionUtils.isNotEmpty(sqxxByPage.getRows())){
                    for (Map map : sqxxByPage.getRows()) {
                        String sqid = String.valueOf(map.get("SQID"));
                        Map sqxx = gxYySqxxGhxxService.getSdqcx(sqid);
                        sdqxxList.add(sqxx);
                    }
                }
            }else{
                // Nothing found and no bdcqzh gives 2001; the paging figures of the empty first
                // query are still returned.
                code = "2001";
            }
        }
        Map data = new HashMap();
        // page1 is the repository page minus one, the reverse of the shift applied to pageNumber
        // above.
        data.put("page1", sqxxByPage.getPage() - 1);
        data.put("itemSize ", sqxxByPage.getItemSize());
        data.put("total  ", sqxxByPage.getTotal());
        data.put("records  ", sqxxByPage.getRecords());
        data.put("sdqxxList", sdqxxList);
        return new ResponseMainEntity(code, errorMsg, data);
    }

    /**
     * Receives a filing push, builds an application model from it, and saves the model. The reply
     * carries only a code and a message.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/tsbaxx")
    @CheckAccessToken
    @Rzgl(czlx = "900005", czlxmc = "房产交易备案信息推送")
    @ApiOperation(value = "房产交易备案信息推送", notes = "房产交易备案信息推送", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> tsbaxx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        String errorMsg = "";
        Map data = new HashMap();
        // Test mode: when whole.test.data is true, the body is replaced by a fixed sample, as in
        // tsjfjsxx.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            String result = "{\n" +
                    "    \"head\":{\n" +
                    "        \"origin\":\"2\",\n" +
                    "        \"sign\":\"\",\n" +
                    "        \"access_token\":\"<ACCESS_TOKEN>\"\n" +
                    "    },\n" +
                    "    \"data\":{\n" +
                    "        \"ysfwbm\":\"1922201\",\n" +
                    "        \"zl\":\"江苏省南京市\",\n" +
                    "        \"bacjrq\":\"2022-09-11\",\n" +
                    "        \"bacjjg\":\"12\",\n" +
                    "        \"bacjzj\":\"131\",\n" +
                    "        \"bahth\":\"11292221\",\n" +
                    "        \"fkfsdm\":\"1\",\n" +
                    "        \"fkfsmc\":\"一次性付款\",\n" +
                    "        \"kfqymc\":\"示例开发企业\",\n" +
                    "        \"kfqyzjzldm\":\"8\",\n" +
                    "        \"kfqyzjzlmc\":\"统一信用代码\",\n" +
                    "        \"kfqyzjh\":\"321321321312312\",\n" +
                    "        \"qlrxx\":[\n" +
                    "            {\n" +
                    "                \"qlrmc\":\"测试用户\",\n" +
                    "                \"qlrzjzldm\":\"1\",\n" +
                    "                \"qlrzjzlmc\":\"身份证\",\n" +
                    "                \"qlrzjh\":\"110101199001010000\",\n" +
                    "                \"qlrlx\":\"qlr\",\n" +
                    "                \"gyrbj\":\"1\",\n" +
                    "                \"qlbl\":\"1\",\n" +
                    "                \"lxdh\":\"13800000000\"\n" +
                    "            }\n" +
                    "        ]\n" +
                    "    }\n" +
                    "}";
            requestData = PublicUtil.getBeanByJsonObj(result, RequestMainEntity.class);
        }
        Map requestTsbaxx = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String ysfwbm = MapUtils.getString(requestTsbaxx, "ysfwbm", "");
        if (StringUtils.isNotBlank(ysfwbm)) {
            SqxxModel sqxxModel = null;
            // Two steps: initWwsqSqxxModel builds the model and a code, and only a 0000 model with
            // a non-blank slbh is saved. The save's code then replaces the first one.
            Map resultMap = applyModelService.initWwsqSqxxModel(requestTsbaxx);
            code = MapUtils.getString(resultMap, "code", "");
            if (StringUtils.equals("0000", code) && MapUtils.getObject(resultMap, "sqxxModel", null) != null) {
                sqxxModel = PublicUtil.getBeanByJsonObj(MapUtils.getObject(resultMap, "sqxxModel"), SqxxModel.class);
            }
            if (StringUtils.equals("0000", code) && sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
                resultMap = applyModelService.saveSqxx(sqxxModel);
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            } else {
                LOGGER.error("tsbaxx sqxxModel为空或slbh为空");
            }
        } else {
            // A blank or missing ysfwbm gives 0001 and a message before any service call.
            code = "0001";
            errorMsg = "ysfwbm为空";
        }
        // The payload is the empty map in every case; results travel only through code and
        // errorMsg.
        return new ResponseMainEntity(code, errorMsg, data);
    }

    /**
     * Returns the service's list without reading the request body. An empty list gives 0056.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/queryJhjxxCc")
    @CheckAccessToken
    public ResponseMainEntity queryJhjxxCc(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<Map> retmapList = yyxxService.queryJhjxxCc();
        if (CollectionUtils.isEmpty(retmapList)) {
            code = "0056";
        }
        return new ResponseMainEntity(code, retmapList);
    }

    /**
     * Checks whether an organisation matching qymc, qyzjh, frmc and frsfzh exists; sfygqy is 0
     * unless a match is found.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/qyxxyz")
    public ResponseMainEntity qyxxyz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap<String, String> requestQyxx = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("sfygqy", "0");
        String qymc = CommonUtil.formatEmptyValue(requestQyxx.get("qymc"));
        String frmc = CommonUtil.formatEmptyValue(requestQyxx.get("frmc"));
        String frsfzh = CommonUtil.formatEmptyValue(requestQyxx.get("frsfzh"));
        String qyzjh = CommonUtil.formatEmptyValue(requestQyxx.get("qyzjh"));
        // All four fields are required. If any is blank, the reply is still 0000 with sfygqy 0,
        // the same as when nothing matches.
        if (StringUtils.isNotBlank(qymc) && StringUtils.isNotBlank(frmc) && StringUtils.isNotBlank(frsfzh) && StringUtils.isNotBlank(qyzjh)) {
            HashMap<String, Object> queryMap = new HashMap<>();
            queryMap.put("orgName", qymc);
            queryMap.put("orgTyxydm", qyzjh);
            queryMap.put("orgFddbr", frmc);
            // frsfzh is AES-encrypted before matching, so it is compared as ciphertext; the other
            // three fields are compared as sent.
            queryMap.put("orgFddbrzjh", AESEncrypterUtil.Encrypt(frsfzh, Constants.AES_KEY));
            List<GxYyOrganize> list = organizeService.queryOrganizeListWithOutCertify(queryMap);
            if (CollectionUtils.isNotEmpty(list)) {
                resultMap.remove("sfygqy");
                resultMap.put("sfygqy", "1");
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Looks up the user matching dlrmc and dlrzjh. The reply carries that record's organisation
     * name and credit code, plus one dlrxx entry with the stored name and phone.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/yhbadlrxxyz")
    public ResponseMainEntity yhbadlrxxyz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        StringBuilder errorMsg = new StringBuilder();
        HashMap<String, String> requestDlrxx = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap<String, Object> resultMap = new HashMap<>();
        String dlrmc = CommonUtil.formatEmptyValue(requestDlrxx.get("dlrmc"));
        String dlrzjh = CommonUtil.formatEmptyValue(requestDlrxx.get("dlrzjh"));
        if (StringUtils.isNotBlank(dlrmc) && StringUtils.isNotBlank(dlrzjh)) {
            HashMap<String, Object> queryMap = new HashMap<>();
            queryMap.put("realName", dlrmc);
            // The number is AES-encrypted for the match and all is set to true for the statement.
            // Only the first page of 10 rows is read, and only its first row is used.
            queryMap.put("userZjid", AESEncrypterUtil.Encrypt(dlrzjh, Constants.AES_KEY));
            queryMap.put("all", true);
            Pageable pageable = PageRequest.of(0, 10);
            Page<User> listPage = repository.selectPaging("queryOrganizeUserListByPage", queryMap, pageable);
            User user = new User();
            if (CollectionUtils.isNotEmpty(listPage.getRows())) {
                user = listPage.getRows().get(0);
                // The user's stored fields are decrypted by userDecryptData before they are read
                // below.
                userService.userDecryptData(user);
            } else {
                // With no match the reply is 9999, yet the result still carries yhmc, yhtyshxydm
                // and one dlrxx entry, all empty strings, because a blank User is read.
                code = "9999";
                errorMsg.append("无与该代理人相关的银行备案信息");
            }
            String yhmc = StringUtils.isNotBlank(user.getOrgName()) ? user.getOrgName() : "";
            String yhtyshxydm = StringUtils.isNotBlank(user.getOrgTyxydm()) ? user.getOrgTyxydm() : "";
            // dlrmc is replaced by the stored real name, or the empty string when the record has
            // none.
            dlrmc = StringUtils.isNotBlank(user.getRealName()) ? user.getRealName() : "";
            String dlrlxdh = StringUtils.isNotBlank(user.getLxDh()) ? user.getLxDh() : "";
            resultMap.put("yhmc", yhmc);
            resultMap.put("yhtyshxydm", yhtyshxydm);
            HashMap<String, Object> dlrxx = new HashMap<>();
            dlrxx.put("dlrmc", dlrmc);
            dlrxx.put("dlrlxdh", dlrlxdh);
            List<HashMap<String, Object>> dlrxxList = new ArrayList<>();
            dlrxxList.add(dlrxx);
            resultMap.put("dlrxx", dlrxxList);
        } else {
            code = "9999";
            errorMsg.append("无与该代理人相关的银行备案信息");
        }
        return new ResponseMainEntity(code, errorMsg, resultMap);
    }

    /**
     * List version of yhbadlrxxyz: one entry per organisation linked to the user through the user
     * filing records.
     */
    @ResponseBody
    @RequestMapping(value = "/V2.0/wwsq/yhbadlrxxyzList")
    public ResponseMainEntity yhbadlrxxyzList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "9999";
        StringBuilder errorMsg = new StringBuilder();
        HashMap<String, String> requestDlrxx = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<HashMap<String, Object>> resultMapList = new ArrayList<>();
        String dlrmc = CommonUtil.formatEmptyValue(requestDlrxx.get("dlrmc"));
        String dlrzjh = CommonUtil.formatEmptyValue(requestDlrxx.get("dlrzjh"));
        if (StringUtils.isNotBlank(dlrmc) && StringUtils.isNotBlank(dlrzjh)) {
            HashMap<String, Object> queryMap = new HashMap<>();
            queryMap.put("realName", dlrmc);
            queryMap.put("userZjid", AESEncrypterUtil.Encrypt(dlrzjh, Constants.AES_KEY));
            // Only the first matching user is used; its phone number goes into every entry.
            List<User> userList = userService.getUserByMap(queryMap);
            if(CollectionUtils.isNotEmpty(userList)){
                User user = userList.get(0);
                String dlrlxdh = user.getLxDh();
                GxYyUserYhbaDTO yhbaQueryParams = new GxYyUserYhbaDTO();
                yhbaQueryParams.setUserId(user.getUserGuid());
                List<GxYyUserYhbaDTO> yhbaList = gxYyUserYhbaService.queryUserYhba(yhbaQueryParams);
                if(CollectionUtils.isNotEmpty(yhbaList)){
                    List<String> orgIdList = new ArrayList<>();
                    // The org ids of all filing records are collected and loaded in one call.
                    yhbaList.forEach(yhba -> {
                        orgIdList.add(yhba.getOrgId());
                    });
                    List<GxYyOrganize> orgList = organizeService.queryOrgByOrgIdList(orgIdList);
                    if(CollectionUtils.isNotEmpty(orgList)){
                        orgList.forEach(org -> {
                            HashMap<String, Object> resultMap = new HashMap<>();
                            resultMap.put("yhmc", org.getOrgName());
                            resultMap.put("yhtyshxydm", org.getOrgTyxydm());
                            HashMap<String, Object> dlrxx = new HashMap<>();
                            // dlrmc here is the name from the request, not the stored one.
                            dlrxx.put("dlrmc", dlrmc);
                            dlrxx.put("dlrlxdh", dlrlxdh);
                            List<HashMap<String, Object>> dlrxxList = new ArrayList<>();
                            dlrxxList.add(dlrxx);
                            resultMap.put("dlrxx", dlrxxList);
                            resultMapList.add(resultMap);
                        });
                        // 0000 only when user, filing records and organisations were all found.
                        // Any gap leaves 9999, which adds the message and returns an empty list.
                        code = "0000";
                    }
                }
            }
        }
        if (StringUtils.equals("9999", code)){
            errorMsg.append("无与该代理人相关的银行备案信息");
        }
        return new ResponseMainEntity(code, errorMsg, resultMapList);
    }

    /**
     * Sets slzt to 7 on the application with the given slbh through examineSqxx.
     */
    @RequestMapping("/v2/yhwwsq/zdbjbyslbh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity zdbjbyslbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map requestMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = Maps.newHashMap();
        // The payload carries its own code and msg, 200 with success or 2001 with failed, in
        // addition to the envelope code of 0000 or 0001.
        int returnCode = 200;
        String returnMsg = "success";
        String slbh = CommonUtil.formatEmptyValue(requestMap.get("slbh"));
        if (StringUtils.isNotBlank(slbh)) {
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSlzt(Integer.parseInt("7"));
            sqxxService.examineSqxx(sqxx);
        } else {
            code = "0001";
            returnCode = 2001;
            returnMsg = "failed";
        }
        resultMap.put("code", returnCode);
        resultMap.put("msg", returnMsg);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Same pattern as zdbjbyslbh, but sets slzt to 11. The payload is always an empty map.
     */
    @RequestMapping("/v2/yhwwsq/cjts")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity cjts(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map requestMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(requestMap.get("slbh"));
        if (StringUtils.isNotBlank(slbh)) {
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSlzt(Integer.parseInt("11"));
            sqxxService.examineSqxx(sqxx);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * Sends a completion notice for an application to the interface configured under
     * wwsq.ts.bjjd.url, and returns the remote reply as the payload when it is JSON.
     */
    @RequestMapping("/v2/yhwwsq/dylcjgtz")
    @ResponseBody
    public ResponseMainEntity dylcjgtz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map requestMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map map = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(requestMap.get("slbh"));
        String date = CommonUtil.formatEmptyValue(requestMap.get("bjsj"));
        String result = "";
        Map returnMap = Maps.newHashMap();
        // The posted map uses fixed keys: centerNumber from slbh, actionTime from bjsj, cardNumber
        // and xzqydm from the first matching application, result 1 and an empty message.
        // cardNumber and xzqydm are omitted when no application matches.
        map.put("centerNumber", slbh);
        map.put("actionTime", date);
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            map.put("cardNumber", sqxxList.get(0).getDyzmh());
            map.put("xzqydm", sqxxList.get(0).getQydm());
        }
        map.put("result", "1");
        map.put("message", "");
        // The configuration is looked up for register_dwdm, not for the application's region. It
        // must exist, because getJkdz is called on it directly.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.ts.bjjd.url");
        String queryUrl = jkglModel.getJkdz();
        if (StringUtils.isNotBlank(queryUrl)) {
            result = publicModelService.httpClientPost(JSON.toJSONString(map), null, queryUrl, null, null);
            // A non-JSON remote reply leaves the payload empty while the code stays 0000. Only a
            // blank address gives 0024.
            if (PublicUtil.isJson(result)) {
                returnMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            }
        } else {
            code = "0024";
            LOGGER.info("wwsq.ts.bjjd.url未配置");
        }

        return new ResponseMainEntity(code, returnMap);
    }

    /**
     * Receives announcement pushes under data.gsggxx and stores them through receiveNewsGsgg. The
     * reply's msg is success, or the text for the failure code.
     */
    @RequestMapping("/V2.0/wwsq/gsggts")
    @ResponseBody
    public ResponseMainEntity gsggts(@RequestBody WwsqGsggRequest wwsqGsggRequest) {
        List<WwsqGxggxx> gxggxxList = wwsqGsggRequest.getData().getGsggxx();
        String code;
        Map returnMap = Maps.newHashMap();
        Map resultMap = gxYyCustomNewsService.receiveNewsGsgg(gxggxxList);
        // A result map without code is treated as 0005. On any failure, msg is whatever
        // CodeUtil.RESP_INFO holds for that code.
        code = MapUtils.getString(resultMap, "code", "0005");
        if(StringUtils.equals(code, "0000")){
            returnMap.put("msg", "success");
        }else{
            returnMap.put("msg", CodeUtil.RESP_INFO.get(code));
        }
        return new ResponseMainEntity(code, returnMap);
    }

    /**
     * Receives a filing result as RequestFcjywqbatsDTO and applies it through updateKswqbajg. The
     * reply carries the service's code plus only its sfcxbg and yy entries; a null DTO gives 0000
     * with an empty map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/kswqbajgts")
    @ApiOperation(value = "网签备案结果推送", notes = "网签备案结果推送,昆山", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> kswqbajgts(@RequestBody RequestFcjywqbatsDTO requestFcjywqbatsDTO) {
        LOGGER.info("/v2/wwsq/kswqbajgts,昆山网签备案结果推送:{}",JSON.toJSONString(requestFcjywqbatsDTO));
        String code = "0000";
        Map resultMap = new HashMap();
        HashMap ret = new HashMap();
        if (requestFcjywqbatsDTO != null) {
            resultMap = applyUpdateService.updateKswqbajg(requestFcjywqbatsDTO);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            ret.put("sfcxbg",CommonUtil.formatEmptyValue(resultMap.get("sfcxbg")));
            ret.put("yy",CommonUtil.formatEmptyValue(resultMap.get("yy")));
        }
        return new ResponseMainEntity(code, ret);
    }


}
