/*
 * Builds a registration Project from an online application's records, ties it to an existing
 * item's proid, wiid and number, and fills in prior-right details found by unit number. It then
 * sends the Project to the registration service at bdcdj.url, first to check it and then to create
 * it. initAndCheckXm drives the whole path: initProject, then setYxmInfoByBdcdyh, then a check
 * call. On a clean check it runs createXm, importJyxx and updateWorkFlow; on a rejection it stores
 * the message on the application record and returns it. The check, create and workflow-update
 * calls each open a fresh HTTP client and turn any exception into a logged error plus a fixed
 * failure value, so callers read outcomes only from the returned map or string.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.tc;

import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.DjxxService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.core.service.WwsqInitXmDataService;
import cn.syvatec.estateplat.currency.service.WwsqInitXmService;
import cn.syvatec.estateplat.currency.service.jy.tc.GxJyxxService;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.service.WorkFlowCoreService;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfWorkFlowDefineVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.wf.WorkFlowInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring-managed service; getIntetfacaCode reports "jyhtxx" as the code for this implementation.
 */
@Service
public class WwsqJyhtxxInitXmServiceImpl implements WwsqInitXmService {
    @Autowired
    private WwsqInitXmDataService wwsqInitXmDataService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Autowired
    private SysWorkFlowDefineService sysWorkFlowDefineService;

    @Autowired
    private WorkFlowCoreService workFlowCoreService;

    @Autowired
    private GxWwSqxmService gxWwSqxmService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());


    @Autowired
    private WwsqDataService wwsqDataService;

    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Autowired
    private GdFwSyqService gdFwSyqService;

    @Autowired
    private GdTdSyqService gdTdSyqService;

    @Autowired
    private DjxxService djxxService;

    @Autowired
    private GxJyxxService gxJyxxService;

    /**
     * Base address of the registration service, read from configuration once when the bean is
     * built; each remote call appends its own /wfProject path to it.
     */
    private String bdcdjUrl = AppConfig.getProperty("bdcdj.url");


    @Override
    public Map initAndCheckXm(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList, String userid, List<String> userIdList, String jdmc, String jdyh) {

        return null;
    }

    /**
     * The returned map's "msg" is "success" after creation, the check message (with "proid" set to
     * empty) on rejection, or the creation reply otherwise. The map stays empty when gxWwSqxxList
     * is empty, currentBdcXm is null or initProject returns null, because no check or creation
     * runs then.
     */
    @Override
    public Map initAndCheckXm(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList, BdcXm currentBdcXm, JSONObject jsonObject) {
        Map resultMap = new HashMap();
        Project project = null;
        Boolean plFlow = false;

        // 初始化项目信息
        if (CollectionUtils.isNotEmpty(gxWwSqxxList) && currentBdcXm != null) {
            if (CollectionUtils.isNotEmpty(resultMap.entrySet())) {
                return resultMap;
            }

            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                // The first record's certificate numbers are cleared before initProject reads the
                // list, so the Project is built without them; the prior item is then looked up by
                // unit number instead.
                gxWwSqxxList.get(0).setBdcqzh(null);
                gxWwSqxxList.get(0).setFczh(null);
            }

            // 初始化
            project = wwsqInitXmDataService.initProject(gxWwSqxm, gxWwSqxxList);
            if (project != null) {
                // The Project takes the identity of the existing item and its workflow instance,
                // so createXm and updateWorkFlow later act on that same proid and wiid.
                project.setProid(currentBdcXm.getProid());
                project.setWiid(currentBdcXm.getWiid());
                project.setBh(currentBdcXm.getBh());
                // 通过不动产单元号设置登记信息及原项目proid
                if (StringUtils.isNotBlank(project.getBdcdyh())) {
                    this.setYxmInfoByBdcdyh(project);
                }
            }
        }


        String checkMsg = null;
        if (project != null) {
            List<Map<String, Object>> mapList = null;
            // 单独校验项目是否存在
            if (plFlow) {
                mapList = this.checkMulBdcXm(project);
            } else {
                mapList = this.checkBdcXm(project);
            }
            if (CollectionUtils.isNotEmpty(mapList)) {
                Map<String, Object> checkMap = mapList.get(0);
                // Only the first returned entry is read. A non-blank checkMsg counts only when
                // checkModel is ALERT (case ignored); otherwise a non-blank msg is used. For
                // example, {"checkMsg":"X","checkModel":"ALERT"} yields "X", while
                // {"checkMsg":"X","checkModel":"CONFIRM"} with no msg key yields null, and
                // creation goes ahead.
                if (checkMap.containsKey("checkMsg") && StringUtils.isNotBlank(checkMap.get("checkMsg").toString()) && StringUtils.equalsIgnoreCase(checkMap.get("checkModel").toString(), "ALERT")) {
                    checkMsg = checkMap.get("checkMsg").toString();
                } else if (checkMap.containsKey("msg") && StringUtils.isNotBlank(checkMap.get("msg").toString())){
                    checkMsg = checkMap.get("msg").toString();
                }
            }

            // Any non-blank message counts as a rejection, including the "校验失败" entry that the
            // check methods add when their call throws.
            if (StringUtils.isNotBlank(checkMsg)) {
                resultMap.put("proid","");
                resultMap.put("msg", checkMsg);
            } else {
                // 校验通过，创建项目
                String createResult = this.createXm(project);
                // Success is judged only by the remote reply's msg equalling "成功" exactly; any
                // other text, including createXm's default "失败", is passed back as the map's msg.
                if (StringUtils.equals(createResult,"成功")){
                    resultMap.put("msg", "success");
                    // The transaction data in jsonObject is imported and the workflow updated only
                    // after the registration service reports success, so a failed creation leaves
                    // both untouched.
                    gxJyxxService.importJyxx(jsonObject,currentBdcXm);
                    this.updateWorkFlow(currentBdcXm);
                } else {
                    resultMap.put("msg", createResult);
                }
            }
            // The rejection reason is saved on the application record only when the check failed;
            // a failed creation is not recorded here.
            if (StringUtils.isNotBlank(checkMsg)) {
                // 记录不予受理原因
                gxWwSqxm.setByslyy(checkMsg);
                // 保存外网申请项目
                gxWwSqxmService.saveGxWwSqxm(gxWwSqxm);
            }
        }

        return resultMap;

    }

    /**
     * Resolves the prior right for the Project's unit number in a fixed order: house rights from
     * bdcFdcqService, then transitional house rights, then transitional land rights. The first
     * source that returns records sets bdclx, xmly, djId and the prior ids; if none return
     * records, the Project is left unchanged.
     */
    private void setYxmInfoByBdcdyh(Project project){
        if (StringUtils.isNotBlank(project.getBdcdyh())) {
            // 查询房产
            List<BdcFdcq> bdcFdcqList = bdcFdcqService.getXsBdcFdcqByBdcdyh(project.getBdcdyh());
            if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                // Only the first house-right record is used; its item supplies bdclx, which also
                // selects the registration record through getDjidByBdcdyh, and its proid becomes
                // yxmid.
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(bdcFdcqList.get(0).getProid());
                project.setBdclx(bdcXm.getBdclx());
                project.setXmly("1");
                project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(),bdcXm.getBdclx()));
                project.setYxmid(bdcFdcqList.get(0).getProid());
            } else {
                // 查询过渡房屋所有权
                List<GdFwsyq> gdFwsyqList = gdFwSyqService.getXsGdFwsyqByBdcdyh(project.getBdcdyh());
                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                    // Transitional house rights set bdclx to "TDFW" and xmly to "3". Their prior
                    // ids go into yqlid and gdproid rather than yxmid.
                    project.setBdclx("TDFW");
                    project.setXmly("3");
                    project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                    Map<String, String> yXmInfoMap = gdFwSyqService.getYqlidsAndYxmidsByBdcdyh(project.getBdcdyh());
                    // The combined values are used only when the map holds both "yqlids" and
                    // "yxmids"; otherwise the first transitional record's proid and qlid are used,
                    // passed through formatEmptyValue.
                    if (yXmInfoMap != null && yXmInfoMap.get("yqlids") != null && yXmInfoMap.get("yxmids") != null) {
                        project.setYqlid(yXmInfoMap.get("yqlids"));
                        project.setGdproid(yXmInfoMap.get("yxmids"));
                    } else {
                        project.setGdproid(CommonUtil.formatEmptyValue(gdFwsyqList.get(0).getProid()));
                        project.setYqlid(CommonUtil.formatEmptyValue(gdFwsyqList.get(0).getQlid()));
                    }
                } else {
                    //查询过渡土地权利
                    List<GdTdsyq> gdTdsyqList = gdTdSyqService.getXsGdTdsyqByBdcdyh(project.getBdcdyh());
                    if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                        // Transitional land rights set bdclx to "TD" and xmly to "2", and fill
                        // yqlid and gdproid by the same two-way rule as the house branch.
                        project.setBdclx("TD");
                        project.setXmly("2");
                        project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                        Map<String, String> yXmInfoMap = gdTdSyqService.getTdYqlidsAndYxmidsByBdcdyh(project.getBdcdyh());
                        if (yXmInfoMap != null && yXmInfoMap.get("yqlids") != null && yXmInfoMap.get("yxmids") != null) {
                            project.setYqlid(yXmInfoMap.get("yqlids"));
                            project.setGdproid(yXmInfoMap.get("yxmids"));
                        } else {
                            project.setGdproid(CommonUtil.formatEmptyValue(gdTdsyqList.get(0).getProid()));
                            project.setYqlid(CommonUtil.formatEmptyValue(gdTdsyqList.get(0).getQlid()));
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<Map<String, Object>> checkBdcXm(Project project) {
        List<Map<String,Object>> resultMapList = new ArrayList<>();
        if (project != null){
            CloseableHttpClient httpclient = null;
            try {
                String url = bdcdjUrl + "/wfProject/wwCheckBdcXm";
                httpclient = HttpClients.createDefault();
                HttpPost httppost = new HttpPost(url);
                StringEntity stringEntity = new StringEntity(JSON.toJSONString(project), "UTF-8");
                httppost.addHeader("Content-Type", "application/json");
                httppost.setEntity(stringEntity);
                CloseableHttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String result = EntityUtils.toString(resEntity, "UTF-8");
                    if (StringUtils.isNotBlank(result)) {
                        // The "checkMsg" test must come first: any body containing "checkMsg" also
                        // contains "msg", so reversing the order would wrap a list reply as a
                        // single object. The tests are plain substring checks on the raw body, not
                        // key lookups.
                        if (StringUtils.contains(result, "checkMsg")) {
                            resultMapList = JSONArray.parseObject(result, List.class);
                        } else if (StringUtils.contains(result, "msg")){
                            Object jsonObject = JSONObject.parse(result);
                            if (jsonObject != null){
                                Map map = (Map)jsonObject;
                                resultMapList.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("WwsqInitXmServiceImpl.checkBdcXm", e);
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("msg", "校验失败");
                resultMapList.add(errorMap);
            } finally {
                if (httpclient != null) {
                    try {
                        httpclient.close();
                    } catch (IOException e) {
                        logger.error("WwsqInitXmServiceImpl.checkBdcXm", e);
                    }
                }
            }
        }
        return resultMapList;
    }

    @Override
    public List<Map<String, Object>> checkMulBdcXm(Project project) {
        List<Map<String,Object>> resultMapList = new ArrayList<>();
        if (project != null){
            CloseableHttpClient httpclient = null;
            CloseableHttpResponse httpResponse = null;
            try {
                String url = bdcdjUrl + "/wfProject/wwCheckMulBdcXm";
                httpclient = HttpClients.createDefault();
                HttpPost httppost = new HttpPost(url);
                StringEntity stringEntity = new StringEntity(JSON.toJSONString(project), "UTF-8");
                httppost.addHeader("Content-Type", "application/json");
                httppost.setEntity(stringEntity);
                CloseableHttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String result = EntityUtils.toString(resEntity, "UTF-8");
                    if (StringUtils.isNotBlank(result)) {
                        if (StringUtils.contains(result, "checkMsg")) {
                            resultMapList = JSONArray.parseObject(result, List.class);
                        } else if (StringUtils.contains(result, "msg")){
                            Object jsonObject = JSONObject.parse(result);
                            if (jsonObject != null){
                                Map map = (Map)jsonObject;
                                resultMapList.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("WwsqInitXmServiceImpl.checkBdcXm", e);
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("msg", "校验失败");
                resultMapList.add(errorMap);
            } finally {
                if (httpResponse != null) {
                    try {
                        httpResponse.close();
                    } catch (IOException e) {
                        logger.error("WwsqInitXmServiceImpl.checkBdcXm", e);
                    }
                }
                if (httpclient != null) {
                    try {
                        httpclient.close();
                    } catch (IOException e) {
                        logger.error("WwsqInitXmServiceImpl.checkBdcXm", e);
                    }
                }
            }
        }
        return resultMapList;
    }

    @Override
    public List<Map<String, Object>> wwCheckXmByProject(Project project) {
        return null;
    }

    @Override
    public String createXm(Project project) {
        String msg = "失败";
        if (project != null){
            CloseableHttpClient httpclient = null;
            CloseableHttpResponse httpResponse = null;
            try {
                String url = bdcdjUrl + "/wfProject/wwCreateWfProject";
                httpclient = HttpClients.createDefault();
                HttpPost httppost = new HttpPost(url);
                StringEntity stringEntity = new StringEntity(JSON.toJSONString(project), "UTF-8");
                httppost.addHeader("Content-Type", "application/json");
                httppost.setEntity(stringEntity);
                CloseableHttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String result = EntityUtils.toString(resEntity, "UTF-8");
                    if (StringUtils.isNotBlank(result)){
                        // A body containing "msg" is parsed as a JSON object, and a non-blank msg
                        // value replaces the default. If that value is absent or blank, "失败" is
                        // kept.
                        if (StringUtils.contains(result,"msg")){
                            Object jsonObject = JSONObject.parse(result);
                            if (jsonObject != null){
                                Map map = (Map)jsonObject;
                                if (map.get("msg") != null && StringUtils.isNotBlank(map.get("msg").toString())){
                                    msg = map.get("msg").toString();
                                }
                            }
                        } else {
                            // A non-blank body without "msg" is returned as it is, so the caller
                            // sees "成功" only if the service replies with exactly that text.
                            msg = result;
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("WwsqInitXmServiceImpl.createXm", e);
            } finally {
                if (httpResponse != null) {
                    try {
                        httpResponse.close();
                    } catch (IOException e) {
                        logger.error("WwsqInitXmServiceImpl.createXm", e);
                    }
                }
                if (httpclient != null) {
                    try {
                        httpclient.close();
                    } catch (IOException e) {
                        logger.error("WwsqInitXmServiceImpl.createXm", e);
                    }
                }
            }
        }
        return msg;
    }

    @Override
    public void updateWorkFlow(BdcXm bdcXm) {
        if (bdcXm != null){
            if (StringUtils.isNotBlank(bdcXm.getProid()) && StringUtils.isNotBlank(bdcXm.getWiid())){
                CloseableHttpClient httpclient = null;
                CloseableHttpResponse httpResponse = null;
                try {
                    String url = bdcdjUrl + "/wfProject/updateWorkFlow?proid=" + bdcXm.getProid() + "&wiid=" + bdcXm.getWiid();
                    httpclient = HttpClients.createDefault();
                    HttpGet httpGet = new HttpGet(url);
                    httpclient.execute(httpGet);
                } catch (Exception e) {
                    logger.error("WwsqInitXmServiceImpl.updateWorkFlow", e);
                } finally {
                    if (httpResponse != null) {
                        try {
                            httpResponse.close();
                        } catch (IOException e) {
                            logger.error("WwsqInitXmServiceImpl.updateWorkFlow", e);
                        }
                    }
                    if (httpclient != null) {
                        try {
                            httpclient.close();
                        } catch (IOException e) {
                            logger.error("WwsqInitXmServiceImpl.updateWorkFlow", e);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Project creatWorkFlow(Xmxx xmxx, GxWwSqxm gxWwSqxm, List<String> userIdList) {
        Project project = null;
        String proId = "";
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }


        if (project != null && StringUtils.isNotBlank(project.getWiid())) {
            // The proid registered on the platform for the wiid takes precedence. The Project's
            // own proid is used only when that lookup gives a blank value or there is no wiid.
            proId = PlatformUtil.getProIDFromPlatform(project.getWiid());
        }
        if (project != null && StringUtils.isBlank(proId)) {
            proId = project.getProid();
        }

        PfWorkFlowInstanceVo pfWorkFlowInstanceVo = this.sysWorkFlowInstanceService.getWorkflowInstanceByProId(proId);
        // A new instance is built only when a workflow definition id is set and no instance was
        // found for proId. The time limit comes from the definition, and a proid is generated if
        // the Project has none.
        if (project != null && StringUtils.isNotBlank(project.getWorkFlowDefId()) && null == pfWorkFlowInstanceVo) {
            PfWorkFlowDefineVo wfDefineVo = sysWorkFlowDefineService.getWorkFlowDefine(project.getWorkFlowDefId());
            PfWorkFlowInstanceVo wfVO = new PfWorkFlowInstanceVo();
            Date createTime = new Date();
            wfVO.setTimeLimit(wfDefineVo.getTimeLimit());
            wfVO.setCreateTime(createTime);
            if (StringUtils.isBlank(project.getProid())) {
                project.setProid(UUIDGenerator.generate18());
            }
            wfVO.setWorkflowIntanceId(UUIDGenerator.generate18());
            wfVO.setWorkflowDefinitionId(project.getWorkFlowDefId());
            wfVO.setProId(project.getProid());
            //项目wi_id赋值
            project.setWiid(wfVO.getWorkflowIntanceId());
            if (StringUtils.isBlank(project.getBh())) {
                project.setBh(bdcXmService.creatXmbh(project));
            }
            wfVO.setWorkflowIntanceName(project.getBh());
            // The remark joins number, name, unit number and prior transitional proid, each
            // followed by "$". For example, bh "B1", xmmc "M", bdcdyh "U1" and gdproid "G1" give
            // "B1$M$U1$G1$".
            String remark = CommonUtil.formatEmptyValue(project.getBh()) + "$" + CommonUtil.formatEmptyValue(project.getXmmc()) + "$" + CommonUtil.formatEmptyValue(project.getBdcdyh()) + "$" + CommonUtil.formatEmptyValue(project.getGdproid()) + "$";
            wfVO.setRemark(remark);
            project.setDwdm(PlatformUtil.getCurrentUserDwdmByUserid(project.getUserId()));
            wfVO.setCreateUser(project.getUserId());
            try {
                SysWorkFlowInstanceService sysWorkFlowInstanceService = PlatformUtil.getSysWorkFlowInstanceService();
                // A second lookup uses project.getProid(), which may differ from proId (for
                // example, a freshly generated one). The instance is created only if that proid
                // has none, and the first target task's id becomes taskid. A failure is logged and
                // the Project is still returned.
                PfWorkFlowInstanceVo wfInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(project.getProid());
                if (wfInstanceVo == null) {
                    WorkFlowInfo workFlowInfo = workFlowCoreService.createWorkFlowInstance(wfVO, project.getUserId());
                    if (workFlowInfo != null && CollectionUtils.isNotEmpty(workFlowInfo.getTargetTasks())) {
                        project.setTaskid(workFlowInfo.getTargetTasks().get(0).getTaskId());
                    }
                }
            } catch (Exception e) {
                logger.error("CreatProjectDefaultServiceImpl.creatWorkFlow", e);
            }
        }
        // When an instance already existed for proId, its id overwrites the Project's wiid, and
        // nothing new is created.
        if (project != null && null != pfWorkFlowInstanceVo) {
            project.setWiid(pfWorkFlowInstanceVo.getWorkflowIntanceId());
        }
        return project;
    }

    @Override
    public Integer creatProjectNode(String proid) {
        NodeService nodeService = PlatformUtil.getNodeService();
        Space rootSpace = nodeService.getWorkSpace("WORK_FLOW_STUFF", true);
        Node sournode = nodeService.getNode(rootSpace.getId(), proid, true);
        return sournode.getId();
    }

    @Override
    public boolean checkSfpl(List<GxWwSqxx> gxWwSqxxList) {
        return false;
    }

    /**
     * Fixed code "jyhtxx" reported by this implementation.
     */
    @Override
    public String getIntetfacaCode() {
        return "jyhtxx";
    }
}
