/*
 * Receives tax-status pushes, either as XML text or as a parsed entity, and handles each pushed
 * record in turn: it pulls related tax-payment data, updates the application and notifies its
 * parties. RWZTTS strips an XML declaration, parses the text with XmlUtils, calls RWZTTSnew, and
 * then adds the declaration back around the serialized reply. RWZTTSnew hands the whole request to
 * QuerySwxtService when a configuration switch is "1", and returns a canned success when test data
 * is on. Otherwise it loops over the records, using getSwxxMap for override values and
 * saveGxYySqxxSpxx to record an approval entry. Every record writes into one shared
 * ResponseRwztts, so the reply carries whatever the last record wrote.
 */
package cn.syvatec.estateplat.olcommon.webservice.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseQlr;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.QslxdhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestClfjkxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQslxdhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwztts;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfjsxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseClfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswspzhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswsxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwztts;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.olcommon.webservice.JsswFcjyWebService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@WebService
public class JsswFcjyWebServiceImpl implements JsswFcjyWebService {
    public static Logger LOGGER = LoggerFactory.getLogger(JsswFcjyWebServiceImpl.class);

    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    TaxationService taxationService;
    @Resource
    private SmsModelService smsModelService;
    @Resource
    private UserService userService;
    @Resource
    private QlrService qlrService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApplySmsService applySmsService;
    @Autowired
    ApplyApprovalService applyApprovalService;
    @Autowired
    QuerySwxtService querySwxtService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;


    /**
     * Wraps RWZTTSnew for callers that send raw XML. The reply is always XML, even when the input
     * is blank.
     */
    @Override
    public String RWZTTS(String xmlStr) {
        LOGGER.info("RWZTTS:{}", xmlStr);
        String result = "";
        ResponseRwzttsEntity responseRwzttsEntity = new ResponseRwzttsEntity();
        // For blank input nothing is parsed, and an empty ResponseRwzttsEntity is serialized. The
        // caller still gets a declaration-prefixed reply.
        if (StringUtils.isNotBlank(xmlStr)) {
            // Only this exact upper-case spelling of the declaration is removed. Any other form
            // reaches XmlUtils.parseFromXml unchanged.
            xmlStr = xmlStr.replace("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>", "");
            RequestRwzttsEntity parseFromXml = XmlUtils.parseFromXml(RequestRwzttsEntity.class, xmlStr);
            responseRwzttsEntity = RWZTTSnew(parseFromXml);
        }
        result = XmlUtils.toXml(responseRwzttsEntity);
        // The same upper-case declaration is prepended with a newline, matching the form stripped
        // on input.
        result = "<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>\n" + result;
        return result;
    }

    /**
     * Builds its reply from one ResponseRwztts that starts as failure ("1"). Each record can
     * overwrite fhm and fhxx. For example, if record one succeeds ("0") and record two has an
     * unknown receipt number, the reply is "1" with the unknown-number message.
     */
    @Override
    public ResponseRwzttsEntity RWZTTSnew(RequestRwzttsEntity parseFromXml) {
        // Shared by all records in the loop and reset to "0000" at the start of each record. It
        // becomes "200211" when a number is unknown and later takes the SMS send result, so its
        // value gates the remaining checks of that record.
        String code = "0000";
        String pzxKey = "jssw.fcjy.rwztts.hlw";
        // The value stored under this key decides whether the request is handled locally or handed
        // to QuerySwxtService.
        String hlwYz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,hlwYz);
        // With the switch at "1", none of the local lookups, status updates, approval records or
        // SMS below run for this request.
        if(StringUtils.equals(hlwYz,"1")){
            parseFromXml.setSbzttsxxList(parseFromXml.getSbzttsxxList());
            return querySwxtService.RWZTTS(parseFromXml);
        }

        ResponseRwzttsEntity responseRwzttsEntity = new ResponseRwzttsEntity();
        ResponseRwztts responseRwztts = new ResponseRwztts();
        // Failure is the default. A null entity or an empty record list therefore returns fhm "1"
        // with "推送失败".
        responseRwztts.setFhm("1");
        responseRwztts.setFhxx("推送失败");
        // When whole.test.data is "true", the reply is success and no record is looked at or
        // stored.
        if("true".equals(AppConfig.getProperty("whole.test.data"))){
            responseRwztts.setFhm("0");
            responseRwztts.setFhxx("推送成功");
            responseRwzttsEntity.setSbzttsxxList(responseRwztts);
            return responseRwzttsEntity;

        }
        if (parseFromXml != null && CollectionUtils.isNotEmpty(parseFromXml.getSbzttsxxList())) {
            for (RequestRwztts requestRwztts : parseFromXml.getSbzttsxxList()) {
                // Resetting the code per record keeps an unknown receipt number in one record from
                // suppressing the work for the next record.
                code = "0000";
                //判断SJBH在系统是否存在
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(requestRwztts.getSjbh());
                // An unknown receipt number does not skip the record. The tax-info lookup and the
                // approval entry below still run, and only the steps checked against "0000" are
                // skipped.
                if(CollectionUtils.isEmpty(sqxxList)){
                    code = "200211";
                    responseRwztts.setFhm("1");
                    responseRwztts.setFhxx("SJBH收件编号不存在");
                }
                //根据slbh获取税务信息
                Map swxxMap = this.getSwxxMap(requestRwztts.getSjbh());
                String zlfclfbz = CommonUtil.formatEmptyValue(swxxMap.get("zlfclfbz"));
                String zsswjgDm = CommonUtil.formatEmptyValue(swxxMap.get("zsswjgDm"));
                String sqidZy = CommonUtil.formatEmptyValue(swxxMap.get("sqidZy"));
                // The key is built from the pushed flag and status, not from the override values.
                // For example, flag "2" with status "90" gives "2_90", which is compared against
                // several configuration entries below.
                String zlfclfbzShzt = requestRwztts.getZlfclfbz()+"_"+requestRwztts.getShzt();
                //查询完税消息获取【A009】
                if(StringUtils.equals("0000", code) && StringUtils.equals("90",requestRwztts.getShzt())){
                    RequestQswsxxhq requestQswsxxhq = new RequestQswsxxhq();
                    requestQswsxxhq.setSjbh(requestRwztts.getSjbh());
                    requestQswsxxhq.setSjrq(requestRwztts.getSjrq());
                    requestQswsxxhq.setZlfclfbz(requestRwztts.getZlfclfbz());
                    requestQswsxxhq.setSjgsdq(requestRwztts.getSjgsdq());
                    requestQswsxxhq.setHtbh(requestRwztts.getHtbh());
                    requestQswsxxhq.setJyuuid(requestRwztts.getJyuuid());
                    requestQswsxxhq.setFwuuid(requestRwztts.getFwuuid());
                    requestQswsxxhq.setNsrsbm(requestRwztts.getNsrsbh());
                    //以下优先，否则以前置机推送的为主。
                    if(StringUtils.isNotBlank(zlfclfbz)){
                        requestQswsxxhq.setZlfclfbz(zlfclfbz);
                    }
                    if(StringUtils.isNotBlank(zsswjgDm)){
                        requestQswsxxhq.setSjgsdq(zsswjgDm);
                    }
                    //房源地址
                    if(CollectionUtils.isNotEmpty(sqxxList)){
                        requestQswsxxhq.setTdfwdz(sqxxList.get(0).getZl());
                    }
                    String yzQswsxxhq = AppConfig.getProperty("jssw.fcjy.rwztts.shzt.qswsxxhq.qlrlist");
                    LOGGER.info("QueryJsswFcjyService.qswsxxhq === yzQswsxxhq:{} == zlfclfbzShzt:{} ",yzQswsxxhq,zlfclfbzShzt);
                    LOGGER.info("QueryJsswFcjyService.qswsxxhq === requestRwztts:{}", PublicUtil.getBeanByJsonObj(requestRwztts,String.class));
                    // Because && binds tighter than ||, unit code "321200" alone is enough to set
                    // the flag. Otherwise the configuration text must contain the key as a
                    // substring: configuration "1_90,2_90" with key "2_90" gives true.
                    boolean flag = StringUtils.equals(Constants.register_dwdm,"321200") || StringUtils.isNotBlank(yzQswsxxhq) &&
                            yzQswsxxhq.contains(zlfclfbzShzt);
                    if(flag){
                        LOGGER.info("QueryJsswFcjyService.qswsxxhq === A009");
                        // If getSwxxMap found no main application, the main application id is
                        // looked up directly by receipt number.
                        if(StringUtils.isBlank(sqidZy)){
                            sqidZy = sqxxService.getSqxxSqidBySlbh(requestRwztts.getSjbh());
                        }
                        Map<String,String> slbhMap = new HashMap<>();
                        slbhMap.put("sqid",sqidZy);
                        //根据申请ID获取权利人信息
                        List<ResponseQlr> qlrList = qlrService.queryQlrBySqid(sqidZy);
                        // Only parties with qlrlx "1" are queried. Parties of other types get no
                        // A009 call.
                        List<ResponseQlr> qlrQlrlxList = qlrList.stream().filter(qlr->StringUtils.equals("1",qlr.getQlrlx())).collect(Collectors.toList());
                        // The taxpayer number is overwritten on every pass, so each A009 call
                        // carries one party's ID number. A failed call is only logged, and the
                        // loop goes on to the next party.
                        for (ResponseQlr qlr : qlrQlrlxList) {
                            requestQswsxxhq.setNsrsbm(qlr.getQlrzjh());
                            ResponseQswsxxhqEntity qswsxxhq = queryJsswFcjyService.qswsxxhq(requestQswsxxhq,slbhMap);
                            if (qswsxxhq == null) {
                                LOGGER.error("2.8.契税完税信息获取【A009】失败,nsrsbm:{},{}",qlr.getQlrzjh(), PublicUtil.getBeanByJsonObj(requestQswsxxhq, Object.class));
                            }
                        }
                    //查询完税凭证获取【A020】
                    }else if(StringUtils.equals(Constants.register_dwdm,"321000")){
                        LOGGER.info("QueryJsswFcjyService.qswsxxhq === A020");
                        RequestQswspzhq requestQswspzhq = new RequestQswspzhq();
                        requestQswspzhq.setSjbh(requestRwztts.getSjbh());
                        requestQswspzhq.setSjrq(requestRwztts.getSjrq());
                        requestQswspzhq.setZlfclfbz(requestRwztts.getZlfclfbz());
                        requestQswspzhq.setSjgsdq(requestRwztts.getSjgsdq());
                        requestQswspzhq.setHtbh(requestRwztts.getHtbh());
                        requestQswspzhq.setNsrsbm(requestRwztts.getNsrsbh());
                        ResponseQswspzhqEntity qswspzhq =   queryJsswFcjyService.qswspzhq(requestQswspzhq,new HashMap<>());
                        // A021 is tried only when A020 returns null. This fallback does apply the
                        // override values.
                        if(qswspzhq == null){
                            LOGGER.error("2.20. 契税完税信息获取【A020】 失败：{}", PublicUtil.getBeanByJsonObj(requestQswspzhq, Object.class));

                            LOGGER.info("QueryJsswFcjyService.qswsxxhq === A021");
                            RequestQslxdhq requestQslxdhq = new RequestQslxdhq();
                            requestQslxdhq.setSjbh(requestRwztts.getSjbh());
                            requestQslxdhq.setSjrq(requestRwztts.getSjrq());
                            requestQslxdhq.setZlfclfbz(requestRwztts.getZlfclfbz());
                            requestQslxdhq.setSjgsdq(requestRwztts.getSjgsdq());
                            requestQslxdhq.setHtbh(requestRwztts.getHtbh());
                            requestQslxdhq.setNsrsbh(requestRwztts.getNsrsbh());
                            //以下优先，否则以前置机推送的为主。
                            if(StringUtils.isNotBlank(zlfclfbz)){
                                requestQslxdhq.setZlfclfbz(zlfclfbz);
                            }
                            if(StringUtils.isNotBlank(zsswjgDm)){
                                requestQslxdhq.setSjgsdq(zsswjgDm);
                            }
                            //调用A021获取契税联系单
                            QslxdhqEntity qslxdhq = queryJsswFcjyService.zlfjkxxhq(requestQslxdhq, new HashMap());
                            if(qslxdhq == null){
                                LOGGER.error("【A021】契税联系单获取失败：{}", PublicUtil.getBeanByJsonObj(requestQslxdhq, Object.class));
                            }
                        }
                    }else{
                        //查询完税消息获取【A009】
                        ResponseQswsxxhqEntity qswsxxhq = queryJsswFcjyService.qswsxxhq(requestQswsxxhq,new HashMap<>());
                        if (qswsxxhq == null) {
                            LOGGER.error("2.8. 契税完税信息获取【A009】 失败：{}", PublicUtil.getBeanByJsonObj(requestQswsxxhq, Object.class));
                        }
                    }


                    // A008 runs when the configured value equals the key exactly, for example
                    // "2_90". For unit "321200" it also runs whenever the pushed flag is "2",
                    // whatever the configuration says.
                    String yzClfjkxxhq = AppConfig.getProperty("jssw.fcjy.rwztts.shzt.clfjkxxhq");
                    boolean flag1 = StringUtils.equals(yzClfjkxxhq,zlfclfbzShzt) ||
                            StringUtils.equals("2",requestRwztts.getZlfclfbz()) && StringUtils.equals(Constants.register_dwdm,"321200");
                    //存量房契税完税消息获取【A008】
                    if(flag1){
                        RequestClfjkxxhq requestClfjkxxhq = new RequestClfjkxxhq();
                        requestClfjkxxhq.setSjbh(requestRwztts.getSjbh());
                        requestClfjkxxhq.setSjrq(requestRwztts.getSjrq());
                        requestClfjkxxhq.setZlfclfbz(requestRwztts.getZlfclfbz());
                        requestClfjkxxhq.setSjgsdq(requestRwztts.getSjgsdq());
                        requestClfjkxxhq.setHtbh(requestRwztts.getHtbh());
                        requestClfjkxxhq.setJyuuid(requestRwztts.getJyuuid());
                        requestClfjkxxhq.setFwuuid(requestRwztts.getFwuuid());
                        requestClfjkxxhq.setNsrsbm(requestRwztts.getNsrsbh());
                        //以下优先，否则以前置机推送的为主。
                        if(StringUtils.isNotBlank(zlfclfbz)){
                            requestClfjkxxhq.setZlfclfbz(zlfclfbz);
                        }
                        if(StringUtils.isNotBlank(zsswjgDm)){
                            requestClfjkxxhq.setSjgsdq(zsswjgDm);
                        }
                        ResponseClfjkxxhqEntity clfjkxxhq = queryJsswFcjyService.clfjkxxhq(requestClfjkxxhq);
                        if (clfjkxxhq == null) {
                            LOGGER.error("【A008】存量房完税信息获取失败：{}", PublicUtil.getBeanByJsonObj(requestClfjkxxhq, Object.class));
                        }
                    }
                    // This check is independent of the A008 one. If both configuration entries
                    // match, A008 and A007 both run for the same record.
                    String yzZlfjkxxhq = AppConfig.getProperty("jssw.fcjy.rwztts.shzt.zlfjkxxhq");
                    boolean flag2 = StringUtils.equals(yzZlfjkxxhq,zlfclfbzShzt) ||
                            StringUtils.equals("1",requestRwztts.getZlfclfbz()) && StringUtils.equals(Constants.register_dwdm,"321200");
                    if(flag2){
                        //增量房完税消息获取【A007】
                        RequestZlfwsxxhq requestZlfwsxxhq = new RequestZlfwsxxhq();
                        requestZlfwsxxhq.setSjbh(requestRwztts.getSjbh());
                        requestZlfwsxxhq.setSjrq(requestRwztts.getSjrq());
                        requestZlfwsxxhq.setZlfclfbz(requestRwztts.getZlfclfbz());
                        requestZlfwsxxhq.setSjgsdq(requestRwztts.getSjgsdq());
                        requestZlfwsxxhq.setHtbh(requestRwztts.getHtbh());
                        requestZlfwsxxhq.setJyuuid(requestRwztts.getJyuuid());
                        requestZlfwsxxhq.setFwuuid(requestRwztts.getFwuuid());
                        requestZlfwsxxhq.setNsrsbh(requestRwztts.getNsrsbh());
                        //以下优先，否则以前置机推送的为主。
                        if(StringUtils.isNotBlank(zlfclfbz)){
                            requestZlfwsxxhq.setZlfclfbz(zlfclfbz);
                        }
                        if(StringUtils.isNotBlank(zsswjgDm)){
                            requestZlfwsxxhq.setSjgsdq(zsswjgDm);
                        }
                        //调用A007获取增量房完税信息
                        ResponseZlfwsxxhq zlfjkxxhq = queryJsswFcjyService.zlfwsxxhq(requestZlfwsxxhq);
                        if (zlfjkxxhq == null) {
                            LOGGER.error("【A007】增量房完税信息获取失败：{}", PublicUtil.getBeanByJsonObj(requestZlfwsxxhq, Object.class));
                        }
                        //调用A021获取契税联系单
                        RequestQslxdhq requestQslxdhq = new RequestQslxdhq();
                        requestQslxdhq.setSjbh(requestRwztts.getSjbh());
                        requestQslxdhq.setSjrq(requestRwztts.getSjrq());
                        requestQslxdhq.setZlfclfbz(requestRwztts.getZlfclfbz());
                        requestQslxdhq.setSjgsdq(requestRwztts.getSjgsdq());
                        requestQslxdhq.setHtbh(requestRwztts.getHtbh());
                        requestQslxdhq.setNsrsbh(requestRwztts.getNsrsbh());
                        //以下优先，否则以前置机推送的为主。
                        if(StringUtils.isNotBlank(zlfclfbz)){
                            requestQslxdhq.setZlfclfbz(zlfclfbz);
                        }
                        if(StringUtils.isNotBlank(zsswjgDm)){
                            requestQslxdhq.setSjgsdq(zsswjgDm);
                        }
                        QslxdhqEntity qslxdhq = queryJsswFcjyService.zlfjkxxhq(requestQslxdhq, new HashMap());
                        if(qslxdhq == null){
                            LOGGER.error("【A021】契税联系单获取失败：{}", PublicUtil.getBeanByJsonObj(requestQslxdhq, Object.class));
                        }
                    }
                }
                // The dictionary namespace prefix is "JSSWXT:" unless the token-key setting,
                // trimmed, is exactly "jssw". In that case the lookup uses "JSSW:SWZT".
                String sjly = "JSSWXT:";
                String rwzttsTokenKey = AppConfig.getProperty("wwsq.query.rwztts.token.key");
                if (StringUtils.isNotBlank(rwzttsTokenKey) && StringUtils.equals("jssw", rwzttsTokenKey.trim())) {
                    sjly = "JSSW:";
                }
                // The pushed status is matched in the status dictionary, and the matched entry's
                // dm becomes the application's tax status.
                GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(sjly+"SWZT", requestRwztts.getShzt(), "");

                //更新申请信息税务状态
                if(StringUtils.equals("0000", code) && swztGxYyZdDz != null && StringUtils.isNotBlank(swztGxYyZdDz.getDm())){
                    LOGGER.info("更新税务状态{}：{}", swztGxYyZdDz.getDm(), requestRwztts.getSjbh());
                    sqxxService.updatSqxxSwzt(requestRwztts.getSjbh(), swztGxYyZdDz.getDm());
                    responseRwztts.setFhm("0");
                    responseRwztts.setFhxx("推送成功");
                }else if(StringUtils.equals("0000", code)){
                    responseRwztts.setFhxx("JSSWXT:SWZT:税务状态字典项未对照");
                }

                // This map is built for every record, including records with an unknown receipt
                // number. Those records still get an approval entry.
                Map updateSwztMap = new HashMap(5);
                updateSwztMap.put("slbh", requestRwztts.getSjbh());
                updateSwztMap.put("shzt", requestRwztts.getShzt());
                updateSwztMap.put("ztsm", requestRwztts.getZtsm());
                updateSwztMap.put("bz", requestRwztts.getBz());
                updateSwztMap.put("clr", requestRwztts.getClr());
                // Without a dictionary match, swzt and swztmc are left out. saveGxYySqxxSpxx then
                // stores them as formatted empty values.
                if(swztGxYyZdDz != null && StringUtils.isNotBlank(swztGxYyZdDz.getDm())){
                    updateSwztMap.put("swzt", swztGxYyZdDz.getDm());
                    updateSwztMap.put("swztmc", swztGxYyZdDz.getMc());
                }

                //保存审批信息
                saveGxYySqxxSpxx(updateSwztMap);

                String yzZlfskxxhq = AppConfig.getProperty("jssw.fcjy.rwztts.shzt.zlfskxxhq");
                // The upload needs a known receipt number plus one of two cases. The first is unit
                // "321200" with pushed flag "1" and status "60". The second is a key that exactly
                // equals the configured value, for example "1_60".
                boolean flag = StringUtils.equals("0000", code) &&
                        (StringUtils.equals("1",requestRwztts.getZlfclfbz()) && StringUtils.equals("60",requestRwztts.getShzt()) && StringUtils.equals(Constants.register_dwdm,"321200")
                                || StringUtils.equals(zlfclfbzShzt,yzZlfskxxhq));
                //增量房申报信息上传
                if(flag){
                    // Each record is uploaded in its own single-element list.
                    RequestZlfjsxxEntity requestZlfjsxxEntity = new RequestZlfjsxxEntity();
                    List<RequestZlfjsxx> zlfskxxhqlist = new ArrayList<>();
                    RequestZlfjsxx requestZlfjsxx = new RequestZlfjsxx();
                    requestZlfjsxx.setSjbh(requestRwztts.getSjbh());
                    requestZlfjsxx.setSjrq(requestRwztts.getSjrq());
                    requestZlfjsxx.setZlfclfbz(requestRwztts.getZlfclfbz());
                    requestZlfjsxx.setSjgsdq(requestRwztts.getSjgsdq());
                    requestZlfjsxx.setHtbh(requestRwztts.getHtbh());
                    requestZlfjsxx.setJyuuid(requestRwztts.getJyuuid());
                    requestZlfjsxx.setFwuuid(requestRwztts.getFwuuid());
                    //以下优先，否则以前置机推送的为主。
                    if(StringUtils.isNotBlank(zlfclfbz)){
                        requestZlfjsxx.setZlfclfbz(zlfclfbz);
                    }
                    if(StringUtils.isNotBlank(zsswjgDm)){
                        requestZlfjsxx.setSjgsdq(zsswjgDm);
                    }
                    zlfskxxhqlist.add(requestZlfjsxx);
                    requestZlfjsxxEntity.setZlfskxxhqlist(zlfskxxhqlist);
                    //调用接口上传申报信息
                    queryJsswFcjyService.zlfjsxxhq(requestZlfjsxxEntity);
                }
                String smsHscgNotice = AppConfig.getProperty("sms.hscg.Notice");
                String yzSmsMfjsNotice = AppConfig.getProperty("yz.sms.mfjs.notice");
                String smsHssbNotice = AppConfig.getProperty("sms.hssb.Notice");

                // The SMS block, including the jyid update at its end, runs only when at least one
                // of the three notice templates is configured.
                boolean flag1 = StringUtils.equals("0000", code) && (StringUtils.isNotBlank(smsHscgNotice) || StringUtils.isNotBlank(yzSmsMfjsNotice) || StringUtils.isNotBlank(smsHssbNotice));
                if(flag1){
                    String sqlxmc = "";
                    // Reaching here with code "0000" means the receipt lookup returned rows.
                    // Before the SMS sends, the only change to the code is the "200211" set for an
                    // empty list, so get(0) has an element.
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                    if(sqlx != null){
                        sqlxmc = sqlx.getMc();
                    }

                    List<String> phones = new ArrayList<>();
                    // Phone numbers come from the parties of the main application, not from the
                    // parties of the matched applications.
                    String zySqid = sqxxService.getSqxxSqidBySlbh(requestRwztts.getSjbh());
                    List<Qlr> zyQlrList = qlrService.selectQlrBySqid(zySqid);

                    if(CollectionUtils.isNotEmpty(zyQlrList)){
                        // When the application type passes the sms.sw.qlr.ywr check, parties with
                        // qlrlx "2" are notified too. Otherwise only those with qlrlx "1" are.
                        boolean yzQlrYwr = applyTsService.yzSqlx(AppConfig.getProperty("sms.sw.qlr.ywr"), sqxxList.get(0).getSqlx());
                        if(Boolean.TRUE.equals(yzQlrYwr)){
                            phones = zyQlrList.stream().filter(qlr->StringUtils.equals("1",qlr.getQlrlx()) || StringUtils.equals("2",qlr.getQlrlx())).map(qlr->qlr.getQlrlxdh()).collect(Collectors.toList());
                        }else{
                            phones = zyQlrList.stream().filter(qlr->StringUtils.equals("1",qlr.getQlrlx())).map(qlr->qlr.getQlrlxdh()).collect(Collectors.toList());
                        }
                    }
                    // With no parties, or no phone numbers selected, no message is sent. The jyid
                    // update below still runs.
                    if(CollectionUtils.isNotEmpty(phones)){
                        HashMap<String, String> msg = new HashMap<>();
                        msg.put("slbh", sqxxList.get(0).getSlbh());
                        msg.put("sqlxmc", sqlxmc);
                        msg.put("zl", sqxxList.get(0).getZl());
                        String smsType = AppConfig.getProperty("sms.choose");
                        // This Sms is addressed to the whole phone list. The template is chosen by
                        // status below.
                        Sms sms = smsModelService.getSms(null,smsType,msg,phones);
                        // Only the first matching branch sends. Status "60" uses the success
                        // notice, and status "70" uses the fee notice.
                        if(StringUtils.equals("60",requestRwztts.getShzt()) && StringUtils.isNotBlank(smsHscgNotice)){
                            sms.setModel(AppConfig.getProperty("sms.hscg.Notice"));
                            code = smsModelService.sendSmsMsg(sms);
                        }else if(StringUtils.equals("70",requestRwztts.getShzt()) && StringUtils.isNotBlank(yzSmsMfjsNotice)){
                            // When the fee-notice model is configured, sending goes through
                            // ApplySmsService, keyed only by receipt number, and the phone list
                            // built above is not used.
                            String yzJftzSwzt = AppConfig.getProperty("sms.sqxx.jftz.swzt.model");
                            if(StringUtils.isNotBlank(yzJftzSwzt)){
                                Map data = new HashMap(1);
                                data.put("slbh", sqxxList.get(0).getSlbh());
                                code = applySmsService.sendJftzMsg(data);
                            }else{
                                // This path sends to the first collected phone number only,
                                // passing an empty list instead of all numbers.
                                sms = smsModelService.getSms(phones.get(0),smsType,msg,new ArrayList<>());
                                sms.setModel(AppConfig.getProperty("yz.sms.mfjs.notice"));
                                code = smsModelService.sendSmsMsg(sms);
                            }
                        }else if(StringUtils.contains(AppConfig.getProperty("sms.shsb.ckbl.sbzt"), requestRwztts.getShzt()) && StringUtils.isNotBlank(smsHssbNotice)){
                            sms.setModel(AppConfig.getProperty("sms.hssb.Notice"));
                            // The send result overwrites the code. No later step in this record
                            // reads it, and the next record resets it.
                            code = smsModelService.sendSmsMsg(sms);
                        }
                    }

                    //更新申请信息jyid
                    if(StringUtils.equals(Constants.register_dwdm,"321000")){
                        sqxxList.forEach(sqxx -> {
                            Sqxx mySqxx = new Sqxx();
                            mySqxx.setSqid(sqxx.getSqid());
                            mySqxx.setJyid(requestRwztts.getJyuuid());
                            sqxxService.updateSqxx(mySqxx);
                        });
                    }
                }


            }
        }
        // The single shared response is returned, holding the last values written across all
        // records.
        responseRwzttsEntity.setSbzttsxxList(responseRwztts);
        return responseRwzttsEntity;
    }

    /**
     * Collects per-receipt override values: the main application id ("sqidZy"), the
     * new-or-existing-house flag ("zlfclfbz") and the collecting tax office code ("zsswjgDm"). The
     * map stays empty for a blank receipt number or when no main application with a non-blank id
     * exists.
     */
    private Map getSwxxMap(String slbh) {
        Map resultMap = new HashMap(2);
        if(StringUtils.isNotBlank(slbh)){
            //查询主申请信息
            Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
            if(sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())){
                String zlfclfbz = "";
                String zsswjgDm = "";
                // The application type is looked up by the main application's sqdjlx, not by its
                // sqlx.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                if(sqlx!= null && StringUtils.isNotBlank(sqlx.getJyhtlx())){
                    // The transaction contract type is resolved in the "JSSW:JYHTLX" dictionary,
                    // and the entry's sjdm becomes the flag. Without a type or a match, the flag
                    // stays an empty string.
                    GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX",sqlx.getJyhtlx(),null);
                    if(jyhtlxGxYyZdDz != null){
                        zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                    }
                }
                HashMap map = new HashMap();
                //电子缴库信息列表
                map.put("slbh",sqxxZy.getSlbh());
                // Only the main application's receipt number goes into the taxation query.
                List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                // Only the first taxation record is used. A null first element, or a blank code,
                // leaves the tax office code empty.
                if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
                    TaxationEntity taxationEntity = taxationEntityList.get(0);
                    //征收税务机关代码
                    if (StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
                        zsswjgDm =  taxationEntity.getZsswjgDm();
                    }
                }
                // The three keys are written together and are always present once a main
                // application is found, although two of them may be empty strings.
                resultMap.put("sqidZy",sqxxZy.getSqid());
                resultMap.put("zlfclfbz",zlfclfbz);
                resultMap.put("zsswjgDm",zsswjgDm);
            }
        }
        return resultMap;
    }


    /**
     * Turns the status map into one approval record tagged with source "4". Every field is read
     * through CommonUtil.formatEmptyValue, and the method returns "0000" whatever happens in
     * insertSpxx.
     */
    private String saveGxYySqxxSpxx(Map updateSwztMap){
        String code = "0000";
        //保存审批信息
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(updateSwztMap.get("slbh"));
        String swzt = CommonUtil.formatEmptyValue(updateSwztMap.get("swzt"));
        String swztmc = CommonUtil.formatEmptyValue(updateSwztMap.get("swztmc"));
        String shzt = CommonUtil.formatEmptyValue(updateSwztMap.get("shzt"));
        String ztsm = CommonUtil.formatEmptyValue(updateSwztMap.get("ztsm"));
        String bz = CommonUtil.formatEmptyValue(updateSwztMap.get("bz"));
        String clr = CommonUtil.formatEmptyValue(updateSwztMap.get("clr"));
        // Each call creates a record with a fresh id from PublicUtil.hex32, so repeated pushes for
        // one receipt number each produce their own entry.
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        // The remark is stored as the approval text, and the handler name (clr) is stored as the
        // approver name, while the approver id stays empty.
        gxYySqxxSpxx.setSpxx(bz);
        gxYySqxxSpxx.setSpry("");
        gxYySqxxSpxx.setSprymc(clr);
        // The raw pushed status becomes djslzt, and the mapped dictionary code and name become
        // spzt and spztmc.
        gxYySqxxSpxx.setDjslzt(shzt);
        // The approval time and the update time each come from their own new Date(), so they can
        // differ by a few milliseconds.
        gxYySqxxSpxx.setSpsj(new Date());
        gxYySqxxSpxx.setUpdateTime(new Date());
        gxYySqxxSpxx.setJdmc(ztsm);
        gxYySqxxSpxx.setSpzt(swzt);
        gxYySqxxSpxx.setSpztmc(swztmc);
        //4代表税务
        gxYySqxxSpxx.setSjly("4");
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        return code;
    }
}
