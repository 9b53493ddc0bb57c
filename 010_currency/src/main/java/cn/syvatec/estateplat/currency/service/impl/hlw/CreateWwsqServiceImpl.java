/*
 * Accepts outside application submissions as JSON or XML and converts them through a
 * GxWwDataDozerService chosen by a string key into GxWwSqxm, GxWwSqxx, party, material and
 * attachment records. WwxxService stores these records, and the "std" WwsqInitXmService can turn
 * them straight into registration projects. The class also reports back to outside systems over
 * HTTP: acceptance status, mortgage and seizure notices, business results, logistics numbers and
 * workflow progress, each built from BdcXm projects read by proid or workflow id. Strategy beans
 * come from injected sets through InterfaceCodeBeanFactory.getBean, and static configuration flags
 * read at class load decide whether data is deleted, saved or bound. Most JSON entry points catch
 * every exception and answer with a ResponseEntity whose head carries the message.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.check.CheckBdcxx;
import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.check.CheckRequestJsonParm;
import cn.syvatec.estateplat.currency.core.model.check.CheckResult;
import cn.syvatec.estateplat.currency.core.model.hlw.request.Data;
import cn.syvatec.estateplat.currency.core.model.hlw.request.Head;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonParm;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSw;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhFjxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhTxXx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwSqxm;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqBdcdy;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqDyaq;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhYwXx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZxWwSqxm;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcWlxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BqBdcxxWwsxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.currency.core.service.PureSecService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.core.service.WwsqInitXmDataService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.currency.service.CreateWwsqService;
import cn.syvatec.estateplat.currency.service.GxWwDataDozerService;
import cn.syvatec.estateplat.currency.service.GxWwSqCheckService;
import cn.syvatec.estateplat.currency.service.WwsqInitXmService;
import cn.syvatec.estateplat.currency.service.check.WwZfCheckDoService;
import cn.syvatec.estateplat.currency.util.AppConfigUtil;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.GetRestFulService;
import cn.syvatec.estateplat.currency.util.HttpRequestUtils;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.currency.util.XmlEntityConvertUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcWlxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.Project;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysDynamicSignService;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.service.WorkFlowCoreService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class CreateWwsqServiceImpl implements CreateWwsqService {
    /**
     * Workspace name that delBdcdjByWiid passes to the node service; the attachment node inside it
     * is keyed by the workflow instance's proId.
     */
    public static final String WORK_FLOW_STUFF = "WORK_FLOW_STUFF";
    /**
     * Read once when the class loads, so a property change needs a restart. When true, createWwsq,
     * createFj and wwsqSwhyts run their save calls; when false they still parse the input but
     * store nothing.
     */
    private static boolean sfbchlwsq = AppConfig.getBooleanProperty("sfbchlwsq");
    /**
     * Read once when the class loads. When true, createWwsq calls delteWwxx for the incoming
     * GxWwSqxm before any save, so a resubmitted application replaces its earlier rows instead of
     * adding to them.
     */
    private static boolean sffghlwsq = AppConfig.getBooleanProperty("sffghlwsq");
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    GxWwSqxxFjxxService gxWwSqxxFjxxService;
    @Autowired
    BqBdcxxWwsxxService bqBdcxxWwsxxService;
    @Autowired
    GxWwSqxmService gxWwSqxmService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    SysWorkFlowInstanceService workFlowIntanceService;
    @Autowired
    SysDynamicSignService sysDynamicSignService;
    @Autowired
    SysTaskService taskService;
    /**
     * Converter candidates. getBean picks one by key: createWwsq uses the caller's version, and
     * other methods pass a fixed "hlw" or "hlw_swxx".
     */
    @Autowired
    private Set<GxWwDataDozerService> gxWwDataDozerServiceList;
    /**
     * Project creators picked by key; every caller in this class asks for "std".
     */
    @Autowired
    private Set<WwsqInitXmService> wwsqInitXmServiceList;
    @Autowired
    private WwxxService wwxxService;
    /**
     * Read when the bean is constructed rather than at class load. It gates the step in createFj
     * that binds new materials to existing registration projects.
     */
    private boolean sfbcfj = AppConfig.getBooleanProperty("sfbcfj");
    @Autowired
    private WorkFlowCoreService workFlowCoreService;
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Check strategies; checkWwsq picks one by its gn argument.
     */
    @Autowired
    private Set<GxWwSqCheckService> gxWwSqCheckServiceList;
    @Autowired
    private WwsqInitXmDataService wwsqInitXmDataService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private BdcYgService bdcYgService;
    @Autowired
    private PureSecService pureSecService;
    @Autowired
    private WwsqDataService wwsqDataService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcWlxxService bdcWlxxService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private WwZfCheckDoService wwZfCheckDoService;
    @Autowired
    private BdcCfService bdcCfService;

    /**
     * Converts the request with the converter for version, optionally deletes and then saves the
     * records, and for immediate-creation requests builds the project. The response head carries
     * the outcome message and the data carries resultMap.
     */
    @Override
    public Object createWwsq(JSONObject jsonObject, String version) {
        // Defaults for a request that creates no project: the caller receives an empty proid and
        // "success".
        Map resultMap = Maps.newHashMap();
        resultMap.put("proid", "");
        resultMap.put("msg", "success");
        String msg = null;
        try {
            // An unknown version or a conversion error is caught below and reported with the fixed
            // failure message, not rethrown.
            GxWwDataDozerService gxWwDataDozerService = InterfaceCodeBeanFactory.getBean(gxWwDataDozerServiceList, version);
            GxWwSqxm gxWwSqxm = gxWwDataDozerService.getGxWwSqxm(jsonObject);
            List<GxWwSqxx> gxWwSqxxList = gxWwDataDozerService.getGxWwSqxx(jsonObject);
            List<GxWwSqxxQlr> gxWwSqxxQlrList = gxWwDataDozerService.getGxWwSqxxQlr(jsonObject);
            List<GxWwSqxxWlxx> gxWwSqxxWlxxList = gxWwDataDozerService.getGxWwSqxxWlxx(jsonObject);
            /**
             * 如果存在已存在的申请则能删除已存在的数据再插入
             * */
            GxWwSw gxWwSw = gxWwDataDozerService.getGxWwSwxx(jsonObject);
            // Deletion must come before the save below; in the reverse order the records just
            // saved would be removed.
            if (sffghlwsq) {
                wwxxService.delteWwxx(gxWwSqxm);
            }
            if (sfbchlwsq) {
                wwxxService.saveWwxx(gxWwSqxm, gxWwSqxxList, gxWwSqxxQlrList, gxWwSw != null ? gxWwSw.getGxWwSwxxList() : null, gxWwSw != null ? gxWwSw.getGxWwSwmxList() : null, gxWwSqxxWlxxList);
                if (StringUtils.equals(version, "hlw_v2")) {
                    gxWwDataDozerService.getGxWwSqxxFjxx(jsonObject);
                }
            }
            // Only "xmb" requests also carry materials and attachments in this call, and these are
            // stored only when sfbchlwsq is on.
            if (StringUtils.equals(version, "xmb")) {
                List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwDataDozerService.getGxWwSqxxClxx(jsonObject);
                List<GxWwSqxxFjxx> gxWwSqxxFjxxList = gxWwDataDozerService.getGxWwSqxxFjxx(jsonObject);
                if (sfbchlwsq) {
                    wwxxService.saveWwxx(gxWwSqxxClxxList, gxWwSqxxFjxxList);
                }
            }
            //是否即填即走模式
            if (gxWwSqxm != null && (StringUtils.equals(gxWwSqxm.getSfcj(), "1") || StringUtils.equals(version, "xmb"))) {
                WwsqInitXmService wwsqInitXmService = InterfaceCodeBeanFactory.getBean(wwsqInitXmServiceList, "std");
                resultMap = wwsqInitXmService.initAndCheckXm(gxWwSqxm, gxWwSqxxList, gxWwSqxxQlrList, null, new ArrayList(), null,null);
            }
        } catch (Exception e) {
            msg = "代码未知错误";
            resultMap.put("msg", "fail");
            logger.error("CreateWwsqServiceImpl.createWwsq", e);
        }
        // The head message is chosen by priority: the exception text first, then resultMap's
        // non-blank msg. If initAndCheckXm returned null or a map without msg, the head message
        // stays null.
        if (StringUtils.isBlank(msg)) {
            if (resultMap != null && resultMap.get("msg") != null && StringUtils.isNotBlank(resultMap.get("msg").toString())) {
                msg = resultMap.get("msg").toString();
            }
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);

        return responseEntity;
    }

    /**
     * Stores the materials and attachments of an "hlw" request. When sfbcfj is on, it also binds
     * them to every registration project that belongs to the same application.
     */
    @Override
    public Object createFj(JSONObject jsonObject) {
        String msg = null;
        try {
            GxWwDataDozerService gxWwDataDozerService = InterfaceCodeBeanFactory.getBean(gxWwDataDozerServiceList, "hlw");
            List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwDataDozerService.getGxWwSqxxClxx(jsonObject);
            List<GxWwSqxxFjxx> gxWwSqxxFjxxList = gxWwDataDozerService.getGxWwSqxxFjxx(jsonObject);
            if (sfbchlwsq) {
                wwxxService.saveWwxx(gxWwSqxxClxxList, gxWwSqxxFjxxList);
            }
            //将新增附件的材料和工作流绑定一下
            if (sfbcfj && jsonObject.containsKey("data")) {
                JSONObject dataObj = (JSONObject) jsonObject.get("data");
                String slbh = CommonUtil.ternaryOperator(dataObj.get("proid"));
                GxWwSqxm gxWwSqxm = gxWwSqxmService.getGxWwSqxmBySlbh(slbh);
                if (gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getBdcdjslbh())) {
                    List<BdcXm> bdcXms = bdcXmService.getBdcXmBySlbh(gxWwSqxm.getBdcdjslbh());
                    if (CollectionUtils.isNotEmpty(bdcXms)) {
                        for (BdcXm bdcXm : bdcXms) {
                            bqfj(gxWwSqxxClxxList, bdcXm.getProid());
                        }
                    }
                }
            }
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("CreateWwsqServiceImpl.createFj", e);
        }
        // Only the head is filled; a successful call has a null message and no data.
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);

        return responseEntity;
    }

    /**
     * Reports a project's acceptance status to the configured endpoint. The project is looked up
     * by proid, and its external number wwslbh, its own bh and a log reason go into the request.
     */
    @Override
    public Object updateSlzt(String proid, String slzt) {
        logger.error("CreateWwsqServiceImpl updateSlzt proid:"+proid+",slzt:"+slzt);
        ResponseEntity responseEntity = null;
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            logger.error("CreateWwsqServiceImpl updateSlzt proid:"+proid+",wwslbh:"+(bdcXm != null ? bdcXm.getWwslbh() : ""));
            // The log entry found for the project's wiid with that type string supplies the
            // reason, which is sent as spyj. A missing entry or a blank reason sends null.
            BdcXtLog bdcXtLog = bdcXm != null ? bdcXmService.queryBdcXtLogByWiid(bdcXm.getWiid(), "删除") : null;
            // Only projects that carry a wwslbh are reported. For all others no request is made
            // and null is returned.
            if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWwslbh())) {
                String url = AppConfig.getProperty("hlw.wwsqUpdateSlzt.url");
                // A head value missing from configuration is sent as an empty string.
                String regioncode = StringUtils.isNotBlank(AppConfig.getProperty("hlw.wwsq.head.regioncode")) ? AppConfig.getProperty("hlw.wwsq.head.regioncode") : "";
                String orgid = StringUtils.isNotBlank(AppConfig.getProperty("hlw.wwsq.head.orgid")) ? AppConfig.getProperty("hlw.wwsq.head.orgid") : "";
                if (StringUtils.isNotBlank(url)) {
                    try {
                        RequestJsonParm requestParm = new RequestJsonParm();
                        Head head = new Head();
                        head.setRegionCode(regioncode);
                        head.setOrgid(orgid);
                        requestParm.setHead(head);
                        Data data = new Data();
                        data.setSlbh(bdcXm.getWwslbh());
                        data.setSpyj(bdcXtLog != null && StringUtils.isNotBlank(bdcXtLog.getReason()) ? bdcXtLog.getReason() : null);
                        data.setSlzt(slzt);
                        // slbh carries the external number, while djslbh carries the project's own
                        // bh.
                        data.setDjslbh(bdcXm.getBh());
                        requestParm.setData(data);
                        // Each call builds its own RestTemplate with a 5 second connect timeout
                        // and a 10 second read timeout, so a slow endpoint holds the caller for at
                        // most about 15 seconds per attempt.
                        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
                        requestFactory.setConnectTimeout(5000);//连接超时5秒
                        requestFactory.setReadTimeout(10000);
                        RestTemplate restTemplate = new RestTemplate(requestFactory);
                        //返回json字符串
                        String responseJson = restTemplate.postForObject(url, requestParm, String.class);
                        logger.error("CreateWwsqServiceImpl updateSlzt proid："+proid+"responseJson" + responseJson);
                        // A blank reply leaves the result null. A reply that cannot be parsed
                        // throws, which the catch turns into a logged error and a null result.
                        if (StringUtils.isNotBlank(responseJson)) {
                            responseEntity = JSON.parseObject(responseJson, ResponseEntity.class);
                        }
                    } catch (Exception e) {
                        logger.error("CreateWwsqServiceImpl.updateSlzt proid:"+proid, e);
                    }
                }
            }
        }
        // null whenever proid is blank, the project or its wwslbh is missing, the URL is not
        // configured, or the request failed.
        return responseEntity;
    }

    /**
     * Sends the same status request as updateSlzt, but uses the given number directly as slbh
     * without looking up a project, so spyj and djslbh stay unset.
     */
    @Override
    public Object updateHlwSlzt(String sqslbh, String slzt) {

        ResponseEntity responseEntity = null;
        if (StringUtils.isNotBlank(sqslbh)) {
            String url = AppConfig.getProperty("hlw.wwsqUpdateSlzt.url");
            String regioncode = StringUtils.isNotBlank(AppConfig.getProperty("hlw.wwsq.head.regioncode")) ? AppConfig.getProperty("hlw.wwsq.head.regioncode") : "";
            String orgid = StringUtils.isNotBlank(AppConfig.getProperty("hlw.wwsq.head.orgid")) ? AppConfig.getProperty("hlw.wwsq.head.orgid") : "";
            if (StringUtils.isNotBlank(url)) {

                try {
                    RequestJsonParm requestParm = new RequestJsonParm();
                    Head head = new Head();
                    head.setRegionCode(regioncode);
                    head.setOrgid(orgid);
                    requestParm.setHead(head);
                    Data data = new Data();
                    data.setSlbh(sqslbh);
                    data.setSlzt(slzt);
                    requestParm.setData(data);
                    SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
                    requestFactory.setConnectTimeout(5000);//连接超时5秒
                    requestFactory.setReadTimeout(10000);
                    RestTemplate restTemplate = new RestTemplate(requestFactory);
                    //返回json字符串
                    String responseJson = restTemplate.postForObject(url, requestParm, String.class);
                    if (StringUtils.isNotBlank(responseJson)) {
                        responseEntity = JSON.parseObject(responseJson, ResponseEntity.class);
                    }
                } catch (Exception e) {
                    logger.error("更新互联网申请受理状态错误", e);
                }

            }
        }

        return responseEntity;
    }

    /**
     * Deletes every workflow instance whose projects carry the given external number spxtywh,
     * using the fixed user id "0".
     */
    @Override
    public Object wwsqDel(JSONObject jsonObject) {
        Map result = new HashMap();
        String userId = "0";
        String spxtywh = (String) jsonObject.get("spxtywh");
        if (StringUtils.isNotBlank(spxtywh)) {
            Example example = new Example(BdcXm.class);
            // The match is on the project column wwslbh.
            example.createCriteria().andEqualTo("wwslbh", spxtywh);
            List<BdcXm> bdcXmList = entityMapper.selectByExample(example);
            if (bdcXmList != null && !bdcXmList.isEmpty()) {
                String wiids = "";
                for (BdcXm bdcXm : bdcXmList) {
                    // Several projects can share one wiid. wiids collects the handled ones as a
                    // comma-joined string, checked with contains, so each instance is deleted
                    // once. Example: projects with wiids A, A, B lead to deletions of A and then
                    // B.
                    if (!StringUtils.contains(wiids, bdcXm.getWiid())) {
                        String wiid = bdcXm.getWiid();
                        wiids = wiids + "," + wiid;
                        // result is overwritten on each deletion. The map returned holds msg and
                        // code of the last instance handled, and it is empty when spxtywh is blank
                        // or nothing matches.
                        result = delBdcdjByWiid(wiid, userId);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Removes the attachment node, the dynamic signatures and the workflow instance, each in its
     * own try block so a failing cleanup step does not stop the deletion.
     */
    @Override
    public Map delBdcdjByWiid(String wiid, String userId) {
        Map result = new HashMap();
        String msg = "删除失败";
        String code = "1000";
        // The instance is read before it is deleted, so its proId is still available for the
        // signature cleanup below.
        PfWorkFlowInstanceVo workFlowInstanceVo = workFlowIntanceService.getWorkflowInstance(wiid);
        // A missing workspace, node or instance throws here; the error is only logged at info
        // level and the method moves on.
        try {
            PfWorkFlowInstanceVo intanceVo = workFlowIntanceService.getWorkflowInstance(wiid);
            NodeService nodeService = PlatformUtil.getNodeService();
            Space space = nodeService.getWorkSpace(WORK_FLOW_STUFF);
            Node tempNode = nodeService.getNode(space.getId(), intanceVo.getProId());
            nodeService.remove(tempNode.getId());
        } catch (Exception e) {
            logger.info("删除附件报错：" + e.getMessage());
        }
        // If the instance lookup above returned null, the NullPointerException from getProId is
        // caught and logged here.
        try {
            sysDynamicSignService.deleteUserSignByProId(workFlowInstanceVo.getProId());

        } catch (Exception e) {
            logger.info("删除签名报错：" + e.getMessage());
        }

        // code "0000" and the success text are set only when deleteWorkFlowInstance returns true.
        // A false result keeps "1000" with the failure text, and an exception keeps "1000" but
        // puts the exception message in msg.
        try {
            boolean del = workFlowCoreService.deleteWorkFlowInstance(userId, wiid);
            if (del) {
                msg = "删除成功";
                code = "0000";
            }
        } catch (Exception e) {
            msg = e.getMessage();
        }

        result.put("msg", msg);
        result.put("code", code);
        return result;
    }

    /**
     * 创建禁用 DTD 与外部实体的 XML 读取器
     */
    private static XMLStreamReader createSafeXmlReader(String xml) throws XMLStreamException {
        // initWwsqxxFromYhsq, initWwsqxxFromYhZxsq and initYhFjxx all unmarshal through this
        // reader, so a change to these factory properties changes how all three parse their input.
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        return xmlInputFactory.createXMLStreamReader(new StringReader(xml));
    }

    /**
     * Parses an XML application into YhWwSqxm, sets its type and ids, converts and saves it. When
     * auto-creation is configured it also builds the project and returns its bh; otherwise it
     * returns an empty string.
     */
    @Override
    public String initWwsqxxFromYhsq(String requestXml, String sqlx) {
        String result = "";
        GxWwDataDozerService gxWwDataDozerService = InterfaceCodeBeanFactory.getBean(gxWwDataDozerServiceList, "hlw");
        YhWwSqxm yhWwSqxm = null;
        // A parse failure is only printed. yhWwSqxm stays null, nothing is saved and "" is
        // returned.
        try {
            JAXBContext jc = JAXBContext.newInstance(YhWwSqxm.class);
            Unmarshaller unmar = jc.createUnmarshaller();
            yhWwSqxm = (YhWwSqxm) unmar.unmarshal(createSafeXmlReader(requestXml));
        } catch (JAXBException | XMLStreamException e) {
            e.printStackTrace();
        }
        if (yhWwSqxm != null) {
            // The caller's sqlx overrides any value in the XML. xmid is generated fresh on each
            // call, so posting the same XML twice gives two separate records.
            yhWwSqxm.setSqlx(sqlx);
            yhWwSqxm.setXmid(UUIDGenerator.generate18());
            // Every bdcdy nested under every dyaq gets a new sqxxid before conversion, so the
            // converter sees these ids.
            if (CollectionUtils.isNotEmpty(yhWwSqxm.getYhWwsqDyaqList())) {
                for (YhWwsqDyaq yhWwsqDyaq : yhWwSqxm.getYhWwsqDyaqList()) {
                    List<YhWwsqBdcdy> yhWwsqBdcdyList = yhWwsqDyaq.getYhWwsqBdcdyList();
                    if (CollectionUtils.isNotEmpty(yhWwsqBdcdyList)) {
                        for (YhWwsqBdcdy yhWwsqBdcdy : yhWwsqBdcdyList) {
                            yhWwsqBdcdy.setSqxxid(UUIDGenerator.generate18());
                        }
                    }
                }
            }

            GxWwSqxm gxWwSqxm = gxWwDataDozerService.getYhGxWwSqxm(yhWwSqxm);
            List<GxWwSqxx> gxWwSqxxList = gxWwDataDozerService.getYhGxWwSqxx(yhWwSqxm);
            List<GxWwSqxxQlr> gxWwSqxxQlrList = gxWwDataDozerService.getYhGxWwSqxxQlr(yhWwSqxm);
            // Saved whatever sfbchlwsq says, unlike the JSON path in createWwsq.
            wwxxService.saveWwxx(gxWwSqxm, gxWwSqxxList, gxWwSqxxQlrList, null, null, null);
            // Auto-creation needs the property to be exactly "true". The creator user id also
            // comes from configuration.
            if (gxWwSqxm != null && StringUtils.equals("true", AppConfig.getProperty("bank.online.auto.create"))) {
                WwsqInitXmService wwsqInitXmService = InterfaceCodeBeanFactory.getBean(wwsqInitXmServiceList, "std");
                Map creatResult = wwsqInitXmService.initAndCheckXm(gxWwSqxm, gxWwSqxxList, gxWwSqxxQlrList, AppConfig.getProperty("bank.online.cjr.userid"), new ArrayList(), null,null);
                // The bh is appended only when msg is "success" and proid is not blank. A failed
                // creation still leaves the saved application in place and returns "".
                if (StringUtils.equals(MapUtils.getString(creatResult, "msg"), "success") && StringUtils.isNotBlank(MapUtils.getString(creatResult, "proid"))) {
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(MapUtils.getString(creatResult, "proid"));
                    result += bdcXm.getBh();
                }
            }
        }
        return result;
    }

    /**
     * Same flow as initWwsqxxFromYhsq for a cancellation-style XML. Here sqlx is derived from the
     * document's own fields, and the project is created with a null creator id.
     */
    @Override
    public String initWwsqxxFromYhZxsq(String requestXml) {
        String result = "";
        GxWwDataDozerService gxWwDataDozerService = InterfaceCodeBeanFactory.getBean(gxWwDataDozerServiceList, "hlw");
        YhZxWwSqxm yhZxWwSqxm = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(YhZxWwSqxm.class);
            Unmarshaller unmar = jc.createUnmarshaller();
            yhZxWwSqxm = (YhZxWwSqxm) unmar.unmarshal(createSafeXmlReader(requestXml));
        } catch (JAXBException | XMLStreamException e) {
            e.printStackTrace();
        }
        if (yhZxWwSqxm != null) {
            // Mapping: dylx "1" gives "726", dylx "2" or "3" gives "1014". Any other dylx falls
            // back to sqlx, where "41" gives "726", "42" gives "1014" and every other value is
            // kept. Example: blank dylx and sqlx "42" give "1014".
            if (StringUtils.equals(yhZxWwSqxm.getDylx(), "1")) {//个人抵押
                yhZxWwSqxm.setSqlx("726");
            } else if (StringUtils.equals(yhZxWwSqxm.getDylx(), "2") || StringUtils.equals(yhZxWwSqxm.getDylx(), "3")) {//新房一抵、二抵
                yhZxWwSqxm.setSqlx("1014");
            } else {
                if (StringUtils.equals(yhZxWwSqxm.getSqlx(), "41")) {
                    yhZxWwSqxm.setSqlx("726");
                } else if (StringUtils.equals(yhZxWwSqxm.getSqlx(), "42")) {
                    yhZxWwSqxm.setSqlx("1014");
                }
            }
            yhZxWwSqxm.setXmid(UUIDGenerator.generate18());
            // Each bdcdy gets a fresh sqxxid before conversion; a null or empty list is skipped.
            if (CollectionUtils.isNotEmpty(yhZxWwSqxm.getYhWwsqBdcdyList())) {
                List<YhWwsqBdcdy> yhWwsqBdcdyList = yhZxWwSqxm.getYhWwsqBdcdyList();
                if (CollectionUtils.isNotEmpty(yhWwsqBdcdyList)) {
                    for (YhWwsqBdcdy yhWwsqBdcdy : yhWwsqBdcdyList) {
                        yhWwsqBdcdy.setSqxxid(UUIDGenerator.generate18());
                    }
                }
            }
            GxWwSqxm gxWwSqxm = gxWwDataDozerService.getYhGxZxWwSqxm(yhZxWwSqxm);
            List<GxWwSqxx> gxWwSqxxList = gxWwDataDozerService.getYhGxZxWwSqxx(yhZxWwSqxm);
            List<GxWwSqxxQlr> gxWwSqxxQlrList = gxWwDataDozerService.getYhGxZxWwSqxxQlr(yhZxWwSqxm);
            wwxxService.saveWwxx(gxWwSqxm, gxWwSqxxList, gxWwSqxxQlrList, null, null, null);
            if (gxWwSqxm != null && StringUtils.equals("true", AppConfig.getProperty("bank.online.auto.create"))) {
                WwsqInitXmService wwsqInitXmService = InterfaceCodeBeanFactory.getBean(wwsqInitXmServiceList, "std");
                Map creatResult = wwsqInitXmService.initAndCheckXm(gxWwSqxm, gxWwSqxxList, gxWwSqxxQlrList, null, new ArrayList(), null,null);
                // Same success test as in initWwsqxxFromYhsq, done by direct map access: msg must
                // be "success" and proid must not be blank.
                if (creatResult.containsKey("msg") && StringUtils.equals((CharSequence) creatResult.get("msg"), "success") && creatResult.containsKey("proid") && StringUtils.isNotBlank((CharSequence) creatResult.get("proid"))) {
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid((String) creatResult.get("proid"));
                    result += bdcXm.getBh();
                }
            }
        }
        return result;
    }

    /**
     * Validates a check request and runs the checker selected by gn against a Project built from
     * it. Any validation message goes to both the response head and the result's errorMsg.
     */
    @Override
    public Object checkWwsq(JSONObject jsonObject, String gn) {
        String msg = "";
        CheckRequestJsonParm checkRequestJsonParm = null;
        CheckResult checkResult = new CheckResult();
        try {
            // If the JSON does not convert, checkRequestJsonParm stays null and the branch below
            // reports missing parameters, overwriting this message.
            checkRequestJsonParm = JSONObject.toJavaObject(jsonObject, CheckRequestJsonParm.class);
        } catch (Exception e) {
            msg = "参数格式错误！";
        }
        // A request needs both sqlxdm and a non-empty list. Example: an empty checkBdcxxList goes
        // to the else branch and no check runs.
        if (checkRequestJsonParm != null && StringUtils.isNotBlank(checkRequestJsonParm.getSqlxdm()) && CollectionUtils.isNotEmpty(checkRequestJsonParm.getCheckBdcxxList())) {
            for (CheckBdcxx checkBdcxx : checkRequestJsonParm.getCheckBdcxxList()) {
                // An entry is rejected only when all four identifiers are blank. The first such
                // entry stops the loop, and no check runs for any entry.
                if (StringUtils.isBlank(checkBdcxx.getFwHsIndex()) && StringUtils.isBlank(checkBdcxx.getBdcdyh()) && StringUtils.isBlank(checkBdcxx.getCqzh()) && StringUtils.isBlank(checkBdcxx.getXmid())) {
                    msg = "验证参数不能全部为空！";
                    break;
                }
            }
            if (StringUtils.isBlank(msg)) {
                Project project = wwsqInitXmDataService.initProjectForCheck(checkRequestJsonParm);
                // The built Project is marked with xtly "hlw" before the checker reads it.
                project.setXtly("hlw");
                GxWwSqCheckService gxWwSqCheckService = InterfaceCodeBeanFactory.getBean(gxWwSqCheckServiceList, gn);
                checkResult = gxWwSqCheckService.getCheckMsg(project);
            }
        } else {
            msg = "申请类型或要验证的不动产信息不能为空！";
        }
        // On a successful check the head message is "" and the data is the checker's result;
        // otherwise the data is an otherwise empty CheckResult carrying the message.
        if (StringUtils.isNotBlank(msg)) {
            checkResult.setErrorMsg(msg);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(checkResult);

        return responseEntity;
    }

    /**
     * Finds the projects in proid's workflow whose mortgage, advance-mortgage or seizure touches
     * records created by the configured bank user. It sends a notice per project through postToYh
     * and returns the response of the last post, or "" if nothing was sent.
     */
    @Override
    public String postDyOrCfxxToJh(String proid) {
        String result = "";
        if (StringUtils.isNotBlank(proid)) {
            YhTxXx yhTxXx = new YhTxXx();
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            List<BdcXm> dyaqXmList = new ArrayList<>();
            List<BdcXm> cfXmList = new ArrayList<>();
            List<BdcXm> ygdyaqXmList = new ArrayList<>();
            List<BdcXm> bdcXmList = null;
            String sqlxdm = "";
            // The sibling projects and sqlxdm come from the workflow id. A project without a wiid
            // leaves bdcXmList null, so both branches below find nothing.
            if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
                bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                sqlxdm = bdcXmService.getSqlxdmByWiid(bdcXm.getWiid());
            }
            boolean sftx = false;
            // Nothing is examined or sent unless the project has a bdcdyid.
            if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                String cjr = "";
                // cjr is the display name of the configured user. Existing projects count only
                // when their cjr equals it, so a blank or unset user id matches nothing.
                if (StringUtils.isNotBlank(AppConfig.getProperty("bank.online.cjr.userid"))) {
                    cjr = PlatformUtil.getCurrentUserName(AppConfig.getProperty("bank.online.cjr.userid"));
                }
                // For sqlxdm "135", the parties of each qllx "18" sibling are compared by name
                // with the parties of advance-mortgage projects that the bank user created on the
                // same unit.
                if (StringUtils.equals(sqlxdm, "135")) {
                    List<BdcYg> bdcYgList = bdcYgService.getBdcYgByBdcdyid(bdcXm.getBdcdyid(), "ygdy");
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        for (BdcXm xm : bdcXmList) {
                            // !sftx stops the search after the first match, so in this branch
                            // dyaqXmList holds at most one project. Example: if siblings S1 and S2
                            // both share a party name, only S1 is notified.
                            if (StringUtils.equals(xm.getQllx(), "18") && !sftx && CollectionUtils.isNotEmpty(bdcYgList)) {
                                List<BdcQlr> bdcDyQlrList = bdcQlrService.queryBdcQlrByProid(xm.getProid());
                                for (BdcYg bdcYg : bdcYgList) {
                                    BdcXm ygXm = bdcXmService.getBdcXmByProid(bdcYg.getProid());
                                    if (ygXm != null && StringUtils.isNotBlank(cjr) && StringUtils.equals(cjr, ygXm.getCjr())) {
                                        List<BdcQlr> bdcYgDyQlrList = bdcQlrService.queryBdcQlrByProid(bdcYg.getProid());
                                        if (CollectionUtils.isNotEmpty(bdcYgDyQlrList)) {
                                            for (BdcQlr bdcQlr : bdcYgDyQlrList) {
                                                for (BdcQlr qlr : bdcDyQlrList) {
                                                    if (StringUtils.equals(qlr.getQlrmc(), bdcQlr.getQlrmc()) && !dyaqXmList.contains(xm)) {
                                                        dyaqXmList.add(xm);
                                                        sftx = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // For every other type, each sibling's own unit is checked for mortgages and
                    // advance mortgages created by the bank user.
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        for (BdcXm xm : bdcXmList) {
                            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(xm.getBdcdyid());
                            // A qllx "18" sibling counts when a mortgage by the bank user exists
                            // in a different workflow, so the current workflow's own mortgage is
                            // not counted.
                            if (CollectionUtils.isNotEmpty(bdcDyaqList) && StringUtils.equals(xm.getQllx(), "18")) {
                                for (BdcDyaq bdcDyaq : bdcDyaqList) {
                                    BdcXm dyaqXm = bdcXmService.getBdcXmByProid(bdcDyaq.getProid());
                                    if (dyaqXm != null && StringUtils.isNotBlank(cjr) && StringUtils.equals(cjr, dyaqXm.getCjr())) {
                                        if (!StringUtils.equals(xm.getWiid(), dyaqXm.getWiid()) && !dyaqXmList.contains(xm)) {
                                            dyaqXmList.add(xm);
                                            sftx = true;
                                        }
                                    }
                                }
                            }
                            List<BdcYg> bdcYgDyList = bdcYgService.getBdcYgByBdcdyid(xm.getBdcdyid(), "ygdy");
                            // A qllx "19" sibling goes to the advance-mortgage list under the same
                            // rules: created by the bank user, in a different workflow.
                            if (CollectionUtils.isNotEmpty(bdcYgDyList) && StringUtils.equals(xm.getQllx(), "19")) {
                                for (BdcYg bdcYg : bdcYgDyList) {
                                    BdcXm ygdyXm = bdcXmService.getBdcXmByProid(bdcYg.getProid());
                                    if (ygdyXm != null && StringUtils.isNotBlank(cjr) && StringUtils.equals(cjr, ygdyXm.getCjr())) {
                                        if (!StringUtils.equals(xm.getWiid(), ygdyXm.getWiid()) && !ygdyaqXmList.contains(xm)) {
                                            ygdyaqXmList.add(xm);
                                            sftx = true;
                                        }
                                    }
                                }
                            }
                            if (CollectionUtils.isNotEmpty(bdcDyaqList) || CollectionUtils.isNotEmpty(bdcYgDyList)) {
                                // A qllx "21" sibling goes to the seizure list when the bank user
                                // created a mortgage on its unit, with no check on the workflow,
                                // or created an advance mortgage whose qszt is 1.
                                if (StringUtils.equals(xm.getQllx(), "21")) {
                                    if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                        for (BdcDyaq bdcDyaq : bdcDyaqList) {
                                            BdcXm dyaqXm = bdcXmService.getBdcXmByProid(bdcDyaq.getProid());
                                            if (dyaqXm != null && StringUtils.isNotBlank(cjr) && StringUtils.equals(cjr, dyaqXm.getCjr()) && !cfXmList.contains(xm)) {
                                                cfXmList.add(xm);
                                                sftx = true;
                                            }
                                        }
                                    }
                                    if (CollectionUtils.isNotEmpty(bdcYgDyList)) {
                                        for (BdcYg bdcYg : bdcYgDyList) {
                                            BdcXm ygdyXm = bdcXmService.getBdcXmByProid(bdcYg.getProid());
                                            if (ygdyXm != null && StringUtils.isNotBlank(cjr) && StringUtils.equals(cjr, ygdyXm.getCjr()) && bdcYg.getQszt() == 1 && !cfXmList.contains(xm)) {
                                                cfXmList.add(xm);
                                                sftx = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // txlx per list: mortgage notices are "2", but "3" for sqlxdm "135" and "4" for
                // "902"; advance-mortgage notices are "2" or "4" for "902"; seizure notices are
                // "1". Each project is posted on its own, and result is overwritten each time.
                if (sftx) {
                    if (CollectionUtils.isNotEmpty(dyaqXmList)) {
                        for (BdcXm dyaqXm : dyaqXmList) {
                            yhTxXx = wwsqDataService.initYhtxXx(dyaqXm);
                            yhTxXx.setTxlx("2");
                            if (StringUtils.equals(sqlxdm,"135")){
                                yhTxXx.setTxlx("3");
                            }
                            if (StringUtils.equals(sqlxdm, "902")){
                                yhTxXx.setTxlx("4");
                            }
                            result = postToYh(yhTxXx, dyaqXm.getBh());
                        }
                    }
                    if (CollectionUtils.isNotEmpty(ygdyaqXmList)) {
                        for (BdcXm ygdyXm : ygdyaqXmList) {
                            yhTxXx = wwsqDataService.initYhtxXx(ygdyXm);
                            yhTxXx.setTxlx("2");
                            if (StringUtils.equals(sqlxdm, "902")){
                                yhTxXx.setTxlx("4");
                            }
                            result = postToYh(yhTxXx, ygdyXm.getBh());
                        }
                    }
                    if (CollectionUtils.isNotEmpty(cfXmList)) {
                        for (BdcXm cfxm : cfXmList) {
                            yhTxXx = wwsqDataService.initYhtxXx(cfxm);
                            yhTxXx.setTxlx("1");
                            result = postToYh(yhTxXx, cfxm.getBh());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Serializes the notice to XML, passes it through encodeXml with the bytes of bh in the
     * platform default charset as factor, and posts it to dyywtx.url. bh must not be null.
     */
    private String postToYh(YhTxXx yhTxXx, String bh) {
        String result = "";
        if (yhTxXx != null) {
            XmlEntityConvertUtil xmlEntityConvertUtil = new XmlEntityConvertUtil();
            String returnXml = xmlEntityConvertUtil.entityToXml(yhTxXx);
            byte[] factor = bh.getBytes();
            returnXml = pureSecService.encodeXml(returnXml, factor);
            String url = AppConfig.getProperty("dyywtx.url");
            result = HttpRequestUtils.sendPost(url, returnXml);
        }
        return result;
    }


    /**
     * Builds the business-result message for proid's project, encodes it with the project's bh
     * bytes and posts it to ywbljgfk.url. Returns "" when proid is blank, the project is missing
     * or initYhywXx returns null.
     */
    @Override
    public String queryYhYwxx(String proid) {
        String result = "";
        if (StringUtils.isNotBlank(proid)) {
            YhYwXx yhYwXx = new YhYwXx();
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null) {
                yhYwXx = wwsqDataService.initYhywXx(bdcXm);
            }
            if (bdcXm != null && yhYwXx != null) {
                XmlEntityConvertUtil xmlEntityConvertUtil = new XmlEntityConvertUtil();
                String returnXml = xmlEntityConvertUtil.entityToXml(yhYwXx);
                byte[] factor = bdcXm.getBh().getBytes();
                returnXml = pureSecService.encodeXml(returnXml, factor);
                String url = AppConfig.getProperty("ywbljgfk.url");
                result = HttpRequestUtils.sendPost(url, returnXml);

            }
        }
        return result;
    }

    /**
     * Stores materials and attachments parsed by the "hlw_swxx" converter, subject to sfbchlwsq.
     * Unlike createFj it binds nothing to projects, and the head message is null on success.
     */
    @Override
    public Object wwsqSwhyts(JSONObject jsonObject) {
        String msg = null;
        try {
            GxWwDataDozerService gxWwDataDozerService = InterfaceCodeBeanFactory.getBean(gxWwDataDozerServiceList, "hlw_swxx");
            List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwDataDozerService.getGxWwSqxxClxx(jsonObject);
            List<GxWwSqxxFjxx> gxWwSqxxFjxxList = gxWwDataDozerService.getGxWwSqxxFjxx(jsonObject);
            if (sfbchlwsq) {
                wwxxService.saveWwxx(gxWwSqxxClxxList, gxWwSqxxFjxxList);
            }
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("CreateWwsqServiceImpl.createFj", e);
        }

        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);

        return responseEntity;
    }

    /**
     * For each material, reads its stored attachments by clid and binds them to proid through
     * bqFj. A null or empty list does nothing.
     */
    private void bqfj(List<GxWwSqxxClxx> gxWwSqxxClxxList, String proid) {
        if (CollectionUtils.isNotEmpty(gxWwSqxxClxxList)) {
            for (GxWwSqxxClxx gxWwSqxxClxx : gxWwSqxxClxxList) {
                List<GxWwSqxxFjxx> gxWwSqxxFjxxList = gxWwSqxxFjxxService.getGxWwSqxxFjxx(gxWwSqxxClxx.getClid());
                bqBdcxxWwsxxService.bqFj(proid, gxWwSqxxClxx, gxWwSqxxFjxxList);
            }
        }
    }


    /**
     * Fetches logistics data for proid's external number wwslbh, writes the courier number onto
     * matching stored BdcWlxx rows, and appends the first number found to the workflow instance
     * remark.
     */
    @Override
    public Object getwlxx(String proid) {

        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWwslbh())) {

            Map map = Maps.newHashMap();
            Map dataMap = Maps.newHashMap();
            // The request body is {"data":{"wwslbh":...}}, posted to AppConfigUtil.URL_GETWLXX
            // with 60 as the timeout argument.
            dataMap.put("wwslbh", bdcXm.getWwslbh());
            map.put("data", dataMap);
            String returnMsg = HttpRequestUtils.postForObject(AppConfigUtil.URL_GETWLXX, map, 60);
            JSONObject jsonObject = JSON.parseObject(returnMsg);
            if (jsonObject != null && jsonObject.containsKey("data")) {
                // The reply's data must be a JSON array. Entries whose wlid matches no stored
                // BdcWlxx are skipped entirely, and their ddh is ignored.
                List<JSONObject> dataJsonList = (List<JSONObject>) jsonObject.get("data");
                List<BdcWlxx> bdcWlxxList = Lists.newArrayList();
                String ddh = "";
                for (int i = 0; i < dataJsonList.size(); i++) {
                    JSONObject dataJson = dataJsonList.get(i);
                    BdcWlxx bdcWlxx = bdcWlxxService.getBdcWlxx(CommonUtil.ternaryOperator(dataJson.get("wlid")));
                    if (bdcWlxx != null) {
                        // Each matched row gets its own entry's ddh as kddh, while only the first
                        // non-blank ddh is kept for the remark.
                        if (StringUtils.isBlank(ddh)) {
                            ddh = CommonUtil.ternaryOperator(dataJson.get("ddh"));
                        }
                        bdcWlxx.setKddh(CommonUtil.ternaryOperator(dataJson.get("ddh")));
                        bdcWlxxList.add(bdcWlxx);
                    }
                }

                if (CollectionUtils.isNotEmpty(bdcWlxxList)) {
                    bdcWlxxService.saveBdcWlxx(bdcWlxxList);
                }
                if (StringUtils.isNotBlank(ddh)) {
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(proid);
                    if (pfWorkFlowInstanceVo != null) {
                        // Example: remark "R" and ddh "D1" become "R$D1". Every call appends
                        // again, so calling twice gives "R$D1$D1".
                        pfWorkFlowInstanceVo.setRemark(pfWorkFlowInstanceVo.getRemark() + "$" + ddh);
                        sysWorkFlowInstanceService.updateWorkFlowInstanceRemark(pfWorkFlowInstanceVo);
                    }
                }

            }
        }
        // Always returns null; callers see only the stored side effects.
        return null;
    }

    /**
     * Runs the configured checks of each project in proid's workflow for the target activities.
     * Returns the message of the first failed check that must be shown as an alert, or "" when
     * there is none.
     */
    @Override
    public String checkXm(String proid, String targetActivityNames) {
        String checkMsg = "";
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                for (BdcXm xm : bdcXmList) {
                    // Checks are looked up per project by its sqlx and the target activity names,
                    // with the fixed third argument "2".
                    List<CheckInfo> checkInfoList = wwZfCheckDoService.getCheckInfo(xm.getSqlx(), targetActivityNames, "2");
                    if (CollectionUtils.isNotEmpty(checkInfoList)) {
                        //check 返回的是验证失败的信息
                        List<CheckInfo> checkInfos = wwZfCheckDoService.check(xm, checkInfoList);
                        if (CollectionUtils.isNotEmpty(checkInfos)) {
                            for (CheckInfo checkInfo : checkInfos) {
                                // Only failures with isTips "1" and promptType "alert" count. The
                                // first one ends both loops. Example: if P1 fails only non-alert
                                // checks and P2 fails an alert check, P2's message is returned.
                                if (StringUtils.equals(checkInfo.getIsTips(), "1") && StringUtils.equals(checkInfo.getPromptType(), "alert")) {
                                    checkMsg = checkInfo.getErrorMsg();
                                    break;
                                }
                            }
                        }
                        if (StringUtils.isNotBlank(checkMsg)) {
                            break;
                        }
                    }
                }
            }
        }
        return checkMsg;
    }

    /**
     * Only the first party with a non-blank qlrzjh and qlrlx "qlr" is used: its lookup result is
     * returned even if null, and later parties are not tried. Returns null when the list is empty
     * or dwdm is blank.
     */
    @Override
    public String getCjrForYh(String dwdm, List<GxWwSqxxQlr> gxWwSqxxQlrList) {
        if (CollectionUtils.isNotEmpty(gxWwSqxxQlrList) && StringUtils.isNotBlank(dwdm)) {
            for (GxWwSqxxQlr gxWwSqxxQlr : gxWwSqxxQlrList) {
                if (StringUtils.isNotBlank(gxWwSqxxQlr.getQlrzjh()) && StringUtils.equals("qlr", gxWwSqxxQlr.getQlrlx())) {
                    return bdcXmService.getYhCjrByYhbhAndDwdm(gxWwSqxxQlr.getQlrzjh(), dwdm);
                }
            }
        }
        return null;
    }

    @Override
    public String initYhFjxx(String requestXml) {
        YhFjxx yhFjxx = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(YhFjxx.class);
            Unmarshaller unmar = jc.createUnmarshaller();
            yhFjxx = (YhFjxx) unmar.unmarshal(createSafeXmlReader(requestXml));
        } catch (JAXBException | XMLStreamException e) {
            e.printStackTrace();
        }
        if (yhFjxx != null) {
            return bqBdcxxWwsxxService.saveYhFjxx(yhFjxx);
        }
        return null;
    }

    /**
     * Pushes the project's progress to pushDydjlczt.url as {"data":{applyid, slbh, sqlx, status,
     * nodes}} and does nothing when the URL is not configured.
     */
    @Override
    public void updateBjztToYh(BdcXm bdcXm, String status) {
        if (StringUtils.isNotBlank(AppConfig.getProperty("pushDydjlczt.url"))) {
            Map requestMap = new HashMap<>();
            Map data = new HashMap<>();
            data.put("applyid", bdcXm.getWwslbh());
            data.put("slbh",bdcXm.getBh());
            data.put("sqlx", bdcXm.getSqlx());
            data.put("status", status);
            StringBuilder activityNames = new StringBuilder();
            // Status "8" is sent as given, without nodes and without the override to "7".
            if (!StringUtils.equals(status, "8")) {
                List<Map> nodeList = new ArrayList<>();
                List<PfActivityVo> pfActivityVoList = PlatformUtil.getActivityInfoListByWiid(bdcXm.getWiid());
                if (CollectionUtils.isNotEmpty(pfActivityVoList)) {

                    for (PfActivityVo pfActivityVo : pfActivityVoList) {
                        // activityNames skips later entries whose name is already in the
                        // comma-joined string, so the first entry for each name wins. Example: [受理
                        // state 2, 初审 state 1] gives one node for 受理 with approval "1" and status
                        // "2".
                        if (pfActivityVo.getActivityState() == 1 && !StringUtils.contains(activityNames, pfActivityVo.getActivityName())) {
                            // The six named steps map in order to "1" through "6", and any other
                            // name to "". A later running activity overrides the status set by an
                            // earlier one.
                            status = StringUtils.equals(pfActivityVo.getActivityName(), "受理") ? "1" : StringUtils.equals(pfActivityVo.getActivityName(), "初审") ? "2" :
                                    StringUtils.equals(pfActivityVo.getActivityName(), "审核") ? "3" : StringUtils.equals(pfActivityVo.getActivityName(), "核定登簿") ? "4" :
                                            StringUtils.equals(pfActivityVo.getActivityName(), "缮证") ? "5" : StringUtils.equals(pfActivityVo.getActivityName(), "发证") ? "6" : "";
                            data.put("status", status);
                            activityNames.append(",").append(pfActivityVo.getActivityName());
                        } else if (pfActivityVo.getActivityState() == 2 && !StringUtils.contains(activityNames, pfActivityVo.getActivityName())) {
                            Map node = new HashMap<>();
                            node.put("bjzt", StringUtils.isNotBlank(pfActivityVo.getActivityName()) ? pfActivityVo.getActivityName() : "");
                            node.put("approval", "1");
                            node.put("kssj", pfActivityVo.getBeginTime() != null ? CommonUtil.getDateFormat(pfActivityVo.getBeginTime(), "yyyy-MM-dd HH:mm:ss") : "");
                            node.put("jssj", pfActivityVo.getFinishTime() != null ? CommonUtil.getDateFormat(pfActivityVo.getFinishTime(), "yyyy-MM-dd HH:mm:ss") : "");
                            nodeList.add(node);
                            activityNames.append(",").append(pfActivityVo.getActivityName());
                        } else if (!StringUtils.contains(activityNames, pfActivityVo.getActivityName())) {
                            Map node = new HashMap<>();
                            node.put("bjzt", StringUtils.isNotBlank(pfActivityVo.getActivityName()) ? pfActivityVo.getActivityName() : "");
                            node.put("approval", "2");
                            node.put("kssj", pfActivityVo.getBeginTime() != null ? CommonUtil.getDateFormat(pfActivityVo.getBeginTime(), "yyyy-MM-dd HH:mm:ss") : "");
                            node.put("jssj", pfActivityVo.getFinishTime() != null ? CommonUtil.getDateFormat(pfActivityVo.getFinishTime(), "yyyy-MM-dd HH:mm:ss") : "");
                            node.put("remark", StringUtils.isNotBlank(pfActivityVo.getRemark()) ? pfActivityVo.getRemark() : "");
                            nodeList.add(node);
                            activityNames.append(",").append(pfActivityVo.getActivityName());
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(nodeList)) {
                    data.put("nodes", nodeList);
                }
                // A project with xmzt "1" reports "7", overriding any status set from the
                // activities.
                if (StringUtils.equals(bdcXm.getXmzt(), "1")) {
                    data.put("status", "7");
                }
            }
            requestMap.put("data", data);
            // The body is also printed to standard output. The reply of the POST is not read.
            System.out.println("requestMap=" + JSONObject.toJSONString(requestMap));
            GetRestFulService.queryResultService("POST", JSONObject.toJSONString(requestMap), AppConfig.getProperty("pushDydjlczt.url"));
        }
    }


}
