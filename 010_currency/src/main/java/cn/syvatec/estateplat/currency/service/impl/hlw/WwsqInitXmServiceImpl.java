/*
 * Turns an external application record and its items into a registration project, checks it, and
 * creates it on the remote registration service. initAndCheckXm drives the flow: it builds a
 * Project, picks its creator, and runs remote and local checks. If nothing blocks, it creates a
 * workflow instance and a file-center node, posts the Project for creation, then imports the
 * application data and advances the workflow. Every remote call goes to the configured bdcdj.url
 * over a short-lived HTTP client. creatWorkFlow must run before createXm, because it fills proid,
 * wiid and bh on the same Project object that createXm then serializes.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.core.service.WwsqInitXmDataService;
import cn.syvatec.estateplat.currency.service.WwsqInitXmService;
import cn.syvatec.estateplat.currency.service.check.WwcjCheckDoService;
import cn.syvatec.estateplat.currency.service.hlw.CreateUserService;
import cn.syvatec.estateplat.currency.service.hlw.TurnWorkFlowService;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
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
import java.util.Set;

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
 * Spring bean; getIntetfacaCode identifies it with the code std.
 */
@Service
public class WwsqInitXmServiceImpl implements WwsqInitXmService{
    @Autowired
    private WwsqInitXmDataService wwsqInitXmDataService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private SysWorkFlowDefineService sysWorkFlowDefineService;
    @Autowired
    private GxWwSqxmService gxWwSqxmService;
    @Autowired
    private WwsqDataService wwsqDataService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private TurnWorkFlowService turnWorkFlowService;
    /**
     * Every CreateUserService bean is injected here, and one is chosen by creator type through
     * InterfaceCodeBeanFactory when the caller passes no user.
     */
    @Autowired
    private Set<CreateUserService> createUserServiceList;
    @Autowired
    private WwcjCheckDoService wwcjCheckDoService;

    /**
     * Read once, when the instance is built. When true, initAndCheckXm calls the remote
     * pre-creation check; when false, that check is skipped and only the local validator runs.
     */
    private boolean sfyz = AppConfig.getBooleanProperty("sfyz");
    /**
     * Base URL for every remote endpoint in this class: the checks, project creation and workflow
     * update.
     */
    private String bdcdjUrl = AppConfig.getProperty("bdcdj.url");
    /**
     * When set, it becomes the creator of applications whose source is xmb, unless a userid or a
     * creator service supplies one later.
     */
    private String xmbuserid = AppConfig.getProperty("wwsq.xmb.cjr.userid");

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Returns a map whose keys depend on the outcome. A blocked check gives msg, an empty proid
     * and sqlsbh. A created project gives msg "success", wiid, proid and, when the project is
     * found again, ywslbh and taskid. A failed creation gives only msg with the remote text. With
     * an empty item list no Project is built and an empty map is returned.
     */
    @Override
    public Map initAndCheckXm(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList, String userid, List<String> userIdList, String jdmc, String jdyh) {
        Map resultMap = new HashMap();
        Project project = null;
        // Records whether the batch path was taken, so that the batch check endpoint is used
        // instead of the single-project one.
        Boolean plFlow = false;
        //初始化Project
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            boolean sfpl = checkSfpl(gxWwSqxxList);
            if (sfpl) {
                project = wwsqInitXmDataService.initPlProject(gxWwSqxm, gxWwSqxxList);
                plFlow = true;
            } else {
                project = wwsqInitXmDataService.initProject(gxWwSqxm, gxWwSqxxList);
            }
            //申报来源为xmb且配置了创建人时使用配置的用户
            if (StringUtils.equals(gxWwSqxm.getSqly(), "xmb") && StringUtils.isNotBlank(xmbuserid)) {
                project.setUserId(xmbuserid);
            }
        }
        String checkMsg = null;
        if(project != null){
            //存在原项目且项目来源为1时清空地籍ID
            if (StringUtils.isNotBlank(project.getYxmid()) && StringUtils.equals(project.getXmly(), "1")) {
                project.setDjId(null);
            }
            //userid不为空以userid为主
            if(StringUtils.isNotBlank(userid)){
                project.setUserId(userid);
            }
            else if(gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getSqlx())){
                String cjrlx = PlatformUtil.getCjrlxBySqlx(gxWwSqxm.getSqlx());
                if (StringUtils.isNotBlank(cjrlx)) {
                    CreateUserService createUserService = InterfaceCodeBeanFactory.getBean(createUserServiceList, cjrlx);
                    List<String> pfUserVoList = createUserService.getCreateUser(gxWwSqxm);
                    if (CollectionUtils.isNotEmpty(pfUserVoList)) {
                        project.setUserId(pfUserVoList.get(0));
                    }
                }
            }
            // Stays null when sfyz is false, so the remote result loop below does nothing.
            List<Map<String, Object>> mapList = null;
            if(sfyz){
                //创建前校验（调用不动产登记接口）
                if(plFlow){
                    mapList = checkMulBdcXm(project);
                }
                else{
                    mapList = wwCheckXmByProject(project);
                }
            }
            // The scan stops at the first entry that blocks. A checkMsg entry blocks only when its
            // checkModel equals ALERT (case ignored); otherwise a non-blank msg blocks, such as
            // the error entry added when the remote call fails. Example:
            // [{checkMsg:"a",checkModel:"CONFIRM"},{msg:"b"}] yields "b".
            if(CollectionUtils.isNotEmpty(mapList)){
                for(Map<String, Object> checkMap : mapList){
                    if(checkMap.containsKey("checkMsg") && StringUtils.isNotBlank(checkMap.get("checkMsg").toString()) && StringUtils.equalsIgnoreCase(checkMap.get("checkModel").toString(), "ALERT")){
                        checkMsg = checkMap.get("checkMsg").toString();
                        break;
                    }
                    else if(checkMap.containsKey("msg") && StringUtils.isNotBlank(checkMap.get("msg").toString())){
                        checkMsg = checkMap.get("msg").toString();
                        break;
                    }
                }
            }
            //创建前校验（调用校验器）
            List<CheckInfo> checkInfoList = wwcjCheckDoService.check(gxWwSqxm.getXmid(), gxWwSqxm.getSqslbh(), null, null,null, null, null, false);
            if(CollectionUtils.isNotEmpty(checkInfoList)){
                for(CheckInfo checkInfo : checkInfoList){
                    if (StringUtils.equals(checkInfo.getPromptType(), "alert")) {
                        checkMsg = checkInfo.getErrorMsg();
                        break;
                    }
                }
            }
            //校验不通过则返回校验信息
            if(StringUtils.isNotBlank(checkMsg)){
                resultMap.put("proid", "");
                resultMap.put("sqlsbh", gxWwSqxm.getSqslbh());
                resultMap.put("msg", checkMsg);
            }
            else{
                //创建项目工作流
                creatWorkFlow(project, gxWwSqxm, userIdList);
                //创建项目节点信息
                creatProjectNode(project.getProid());
                //创建项目
                String createResult = createXm(project);
                // The three calls above must run in this order: creatWorkFlow sets proid, wiid, bh
                // and taskid on the Project, creatProjectNode uses that proid, and createXm posts
                // the filled Project. Only the exact success text from the service counts as
                // created; any other text is returned as msg.
                if(StringUtils.equals(createResult,"成功")){
                    resultMap.put("msg", "success");
                    resultMap.put("wiid", project.getWiid());
                    //项目创建成功，导入项目申报信息
                    if(StringUtils.isNotBlank(project.getWiid())){
                        // Units are joined with a leading comma, for example ["A","B"] becomes
                        // ",A,B". Without a list, the single bdcdyh is used as it is.
                        String bdcdyhs = "";
                        if(CollectionUtils.isNotEmpty(project.getBdcdyhs())){
                            for(String bdcdyh : project.getBdcdyhs()){
                                bdcdyhs += "," + bdcdyh;
                            }
                        }
                        else{
                            bdcdyhs = project.getBdcdyh();
                        }
                        wwsqDataService.importWwsqxx(project.getProid(), project.getWiid(), gxWwSqxm.getSqslbh(), null, bdcdyhs);
                    }
                    // The stored project is looked up by the wiid assigned in creatWorkFlow, and
                    // only the first match is used for the result and the workflow steps.
                    Map map = new HashMap();
                    map.put("wiid", project.getWiid());
                    List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
                    if(CollectionUtils.isNotEmpty(bdcXmList)){
                        //获取项目信息
                        BdcXm bdcXm = bdcXmList.get(0);
                        resultMap.put("proid", bdcXm.getProid());
                        resultMap.put("ywslbh", bdcXm.getBh());
                        //根据项目信息更新工作流
                        updateWorkFlow(bdcXm);
                        // After the remote workflow update, the workflow is turned for the
                        // application's users, then optionally moved to the node or user chosen in
                        // jdmc and jdyh.
                        turnWorkFlowService.turnWorkFlow(bdcXmList.get(0), gxWwSqxm, userIdList);
                        //可根据前台选择的节点或用户自动流转工作流
                        turnWorkFlowService.turnWorkFlowForSelectJd(project,jdmc, jdyh);
                        //获取任务
                        String taskid = platformUtil.getTaskidByproid(bdcXm.getWiid(), null);
                        // The task id is read from the platform after the turns, so it reflects
                        // the workflow's position after it has moved.
                        resultMap.put("taskid", taskid);
                    }
                    else{
                        // Creation succeeded but no project was found by wiid: msg stays "success"
                        // while proid is empty and no taskid is given.
                        resultMap.put("proid", "");
                    }
                }
                else{
                    resultMap.put("msg", createResult);
                }
            }
            //回填受理阻塞原因
            if(StringUtils.isNotBlank(checkMsg)){
                gxWwSqxm.setByslyy(checkMsg);
                gxWwSqxmService.saveGxWwSqxm(gxWwSqxm);
            }
        }
        return resultMap;
    }

    /**
     * Returns true only for two or more items that name different objects or different application
     * types. Each item contributes one identifier in the priority bdcdyh, bdcqzh, fczh, tdzh; the
     * last three share one accumulator. A second distinct value makes the joined text contain a
     * comma. Example: bdcdyh "A" then "B" gives "A,B", so true; "A" then "A" resets to "A", so
     * false.
     */
    @Override
    public boolean checkSfpl(List<GxWwSqxx> gxWwSqxxList) {
        boolean sfpl = false;
        if(gxWwSqxxList.size() > 1){
            String bdcdyh = "";
            String cqzh = "";
            String sqlx = "";
            for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                if (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh())) {
                    // Sameness is tested by substring containment in the text joined so far, not
                    // by exact equality.
                    if (StringUtils.isNotBlank(bdcdyh) && StringUtils.isNotBlank(gxWwSqxx.getBdcdyh()) && !StringUtils.contains(bdcdyh, gxWwSqxx.getBdcdyh())) {
                        bdcdyh = bdcdyh + "," + gxWwSqxx.getBdcdyh();
                    } else {
                        bdcdyh = gxWwSqxx.getBdcdyh();
                    }
                    if (StringUtils.contains(bdcdyh, ",")) {
                        sfpl = true;
                        break;
                    }
                } else if (StringUtils.isNotBlank(gxWwSqxx.getBdcqzh())) {
                    if (StringUtils.isNotBlank(cqzh) && StringUtils.isNotBlank(gxWwSqxx.getBdcqzh()) && !StringUtils.contains(cqzh, gxWwSqxx.getBdcqzh())) {
                        cqzh = cqzh + "," + gxWwSqxx.getBdcqzh();
                    } else {
                        cqzh = gxWwSqxx.getBdcqzh();
                    }
                    if (StringUtils.contains(cqzh, ",")) {
                        sfpl = true;
                        break;
                    }
                } else if (StringUtils.isNotBlank(gxWwSqxx.getFczh())) {
                    if (StringUtils.isNotBlank(cqzh) && StringUtils.isNotBlank(gxWwSqxx.getFczh()) && !StringUtils.contains(cqzh, gxWwSqxx.getFczh())) {
                        cqzh = cqzh + "," + gxWwSqxx.getFczh();
                    } else {
                        cqzh = gxWwSqxx.getFczh();
                    }
                    if (StringUtils.contains(cqzh, ",")) {
                        sfpl = true;
                        break;
                    }
                } else if (StringUtils.isNotBlank(gxWwSqxx.getTdzh())) {
                    if (StringUtils.isNotBlank(cqzh) && StringUtils.isNotBlank(gxWwSqxx.getTdzh()) && !StringUtils.contains(cqzh, gxWwSqxx.getTdzh())) {
                        cqzh = cqzh + "," + gxWwSqxx.getTdzh();
                    } else {
                        cqzh = gxWwSqxx.getTdzh();
                    }
                    if (StringUtils.contains(cqzh, ",")) {
                        sfpl = true;
                        break;
                    }
                }
                // The application type is checked separately, so items on the same unit but with
                // different sqlx values still count as a batch.
                if (StringUtils.isNotBlank(gxWwSqxx.getSqlx())) {
                    if (StringUtils.isNotBlank(sqlx) && StringUtils.isNotBlank(gxWwSqxx.getSqlx()) && !StringUtils.contains(sqlx, gxWwSqxx.getSqlx())) {
                        sqlx = sqlx + "," + gxWwSqxx.getSqlx();
                    } else {
                        sqlx = gxWwSqxx.getSqlx();
                    }
                    if (StringUtils.contains(sqlx, ",")) {
                        sfpl = true;
                        break;
                    }
                }
            }
        }
        return sfpl;
    }

    /**
     * Single-project remote check, used by initAndCheckXm when the items are not a batch and sfyz
     * is true.
     */
    @Override
    public List<Map<String, Object>> wwCheckXmByProject(Project project) {
        List<Map<String, Object>> resultMapList = Lists.newArrayList();
        if(project != null){
            CloseableHttpClient httpclient = null;
            CloseableHttpResponse httpResponse = null;
            try {
                // The Project is posted as JSON to the registration service. An empty list is
                // returned when the project is null or when the reply matches neither shape; an
                // error gives one entry with "msg".
                String url = bdcdjUrl + "/wfProject/wwCheckXmByProject";
                httpclient = HttpClients.createDefault();
                HttpPost httppost = new HttpPost(url);
                StringEntity stringEntity = new StringEntity(JSON.toJSONString(project), "UTF-8");
                httppost.addHeader("Content-Type", "application/json");
                httppost.setEntity(stringEntity);
                CloseableHttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();// 获取返回实体
                if (resEntity != null) {
                    String result = EntityUtils.toString(resEntity, "UTF-8");
                    if (StringUtils.isNotBlank(result)) {
                        // The raw body is tested for "checkMsg" first. Such a body is parsed as a
                        // JSON array of maps; otherwise a body containing "msg" is parsed as one
                        // object.
                        if(StringUtils.contains(result, "checkMsg")){
                            resultMapList = (List<Map<String, Object>>) JSONArray.parseObject(result, List.class);
                        }
                        else if(StringUtils.contains(result, "msg")){
                            Object jsonObject = JSONObject.parse(result);
                            if (jsonObject != null) {
                                Map map = (Map) jsonObject;
                                resultMapList.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("WwsqInitXmServiceImpl.checkBdcXm", e);
                Map<String, Object> errorMap = new HashMap<String, Object>();
                // This msg entry makes initAndCheckXm treat a failed call as a blocking message,
                // so no project is created.
                errorMap.put("msg", "创建前校验调用失败");
                resultMapList.add(errorMap);
            } finally {
                if (httpResponse != null) {
                    try {
                        httpResponse.close();
                    } catch (IOException e) {
                        logger.error("WwsqInitXmServiceImpl.checkBdcXm", e);
                    }
                }
                // The client is created for each call and closed here on both success and failure.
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
    /**
     * This overload returns null for every input.
     */
    @Override
    public Map initAndCheckXm(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList, BdcXm bdcXm, JSONObject jsonObject) {
        return null;
    }

    /**
     * Same request and reply handling as wwCheckXmByProject, sent to the wwCheckBdcXm endpoint.
     */
    @Override
    public List<Map<String, Object>> checkBdcXm(Project project) {
        List<Map<String, Object>> resultMapList = Lists.newArrayList();
        if(project != null){
            CloseableHttpClient httpclient = null;
            CloseableHttpResponse httpResponse = null;
            try {
                String url = bdcdjUrl + "/wfProject/wwCheckBdcXm";
                httpclient = HttpClients.createDefault();
                HttpPost httppost = new HttpPost(url);
                StringEntity stringEntity = new StringEntity(JSON.toJSONString(project), "UTF-8");
                httppost.addHeader("Content-Type", "application/json");
                httppost.setEntity(stringEntity);
                CloseableHttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();// 获取返回实体
                if (resEntity != null) {
                    String result = EntityUtils.toString(resEntity, "UTF-8");
                    if (StringUtils.isNotBlank(result)) {
                        if(StringUtils.contains(result, "checkMsg")){
                            resultMapList = (List<Map<String, Object>>) JSONArray.parseObject(result, List.class);
                        }
                        else if(StringUtils.contains(result, "msg")){
                            Object jsonObject = JSONObject.parse(result);
                            if (jsonObject != null) {
                                Map map = (Map) jsonObject;
                                resultMapList.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("WwsqInitXmServiceImpl.checkBdcXm", e);
                Map<String, Object> errorMap = new HashMap<String, Object>();
                errorMap.put("msg", "创建前校验调用失败");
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

    /**
     * Batch variant of the remote check, posted to wwCheckMulBdcXm. initAndCheckXm uses it when
     * checkSfpl returns true.
     */
    @Override
    public List<Map<String, Object>> checkMulBdcXm(Project project) {
        List<Map<String, Object>> resultMapList = new ArrayList<Map<String, Object>>();
        if(project != null){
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
                HttpEntity resEntity = response.getEntity();// 获取返回实体
                if (resEntity != null) {
                    String result = EntityUtils.toString(resEntity, "UTF-8");
                    if (StringUtils.isNotBlank(result)) {
                        if(StringUtils.contains(result, "checkMsg")){
                            resultMapList = (List<Map<String, Object>>) JSONArray.parseObject(result, List.class);
                        }
                        else if(StringUtils.contains(result, "msg")){
                            Object jsonObject = JSONObject.parse(result);
                            if (jsonObject != null) {
                                Map map = (Map) jsonObject;
                                resultMapList.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("WwsqInitXmServiceImpl.checkBdcXm", e);
                Map<String, Object> errorMap = new HashMap<String, Object>();
                errorMap.put("msg", "创建前校验调用失败");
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

    /**
     * Returns the failure text unless the service answers. A body containing msg is parsed, and
     * its non-blank msg is returned. Any other non-blank body is returned as it is; for example
     * {"msg":"X"} gives "X" and a plain "OK" gives "OK". A null entity, a blank body or an
     * exception keeps the default.
     */
    @Override
    public String createXm(Project project) {
        String msg = "失败";
        if(project != null){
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
                HttpEntity resEntity = response.getEntity();// 获取返回实体
                if (resEntity != null) {
                    String result = EntityUtils.toString(resEntity, "UTF-8");
                    if (StringUtils.isNotBlank(result)) {
                        if(StringUtils.contains(result, "msg")){
                            Object jsonObject = JSONObject.parse(result);
                            if (jsonObject != null) {
                                Map map = (Map) jsonObject;
                                if (map.get("msg") != null && StringUtils.isNotBlank(map.get("msg").toString())) {
                                    msg = map.get("msg").toString();
                                }
                            }
                        }
                        else{
                            msg = result;
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is only logged, so the caller sees the default failure text and
                // does not continue the creation steps.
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

    /**
     * Asks the service to align the workflow with the stored project. It is skipped unless both
     * proid and wiid are non-blank. The reply is not read, and errors are only logged.
     */
    @Override
    public void updateWorkFlow(BdcXm bdcXm) {
        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid()) && StringUtils.isNotBlank(bdcXm.getWiid())){
            CloseableHttpClient httpclient = null;
            CloseableHttpResponse httpResponse = null;
            try {
                // proid and wiid are appended to the query string as they are.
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

    /**
     * Handles only Project instances; for any other Xmxx it returns null. It finds an existing
     * workflow instance by proid and adopts its id. Otherwise, when a workflow definition id is
     * set, it creates a new instance and writes proid, wiid, dwdm, bh and taskid onto the Project.
     */
    @Override
    public Project creatWorkFlow(Xmxx xmxx, GxWwSqxm gxWwSqxm, List<String> userIdList) {
        Project project = null;
        String proId = "";
        if(xmxx instanceof Project){
            project = (Project) xmxx;
        }
        if(project != null && StringUtils.isNotBlank(project.getWiid())){
            // When the Project already has a wiid, the platform's proid for it is used; otherwise
            // the Project's own proid is.
            proId = PlatformUtil.getProIDFromPlatform(project.getWiid());
        }
        if(project != null && StringUtils.isBlank(proId)){
            proId = project.getProid();
        }

        PfWorkFlowInstanceVo pfWorkFlowInstanceVo = this.sysWorkFlowInstanceService.getWorkflowInstanceByProId(proId);
        // A new instance is created only when a definition id is present and no instance exists
        // for the proid found above.
        if(project != null && StringUtils.isNotBlank(project.getWorkFlowDefId()) && null == pfWorkFlowInstanceVo){
            PfWorkFlowDefineVo wfDefineVo = sysWorkFlowDefineService.getWorkFlowDefine(project.getWorkFlowDefId());
            //新增工作流实例
            PfWorkFlowInstanceVo wfVO = new PfWorkFlowInstanceVo();
            Date createTime = new Date();
            //流程定义期限
             if (null != wfDefineVo){
                 wfVO.setTimeLimit(wfDefineVo.getTimeLimit());
             }
            //设置创建时间
             wfVO.setCreateTime(createTime);
            //设置项目ID
            if (StringUtils.isBlank(project.getProid())) {
                // A missing proid is generated here, so the instance record and the Project share
                // the same id.
                project.setProid(UUIDGenerator.generate18());
            }
            // This id becomes the Project's wiid below. initAndCheckXm later finds the created
            // project by that wiid.
            wfVO.setWorkflowIntanceId(UUIDGenerator.generate18());
            //流程定义ID
             wfVO.setWorkflowDefinitionId(project.getWorkFlowDefId());
            //项目ID
            wfVO.setProId(project.getProid());
            //设置当前所属单位
            project.setDwdm(PlatformUtil.getCurrentUserDwdmByUserid(project.getUserId()));
            project.setWiid(wfVO.getWorkflowIntanceId());
            // 设置项目编号
             if (StringUtils.isBlank(project.getBh())) {
                 // A blank bh is generated before it is used as the instance name and the first
                 // remark field.
                 project.setBh(bdcXmService.creatXmbh(project));
             }
             wfVO.setWorkflowIntanceName(project.getBh());
            // bh, xmmc, bdcdyh and gdproid are joined, each followed by "$", so the remark always
            // has four separators.
            String remark = CommonUtil.formatEmptyValue(project.getBh()) + "$" +
                    CommonUtil.formatEmptyValue(project.getXmmc()) + "$" +
                    CommonUtil.formatEmptyValue(project.getBdcdyh()) + "$" +
                    CommonUtil.formatEmptyValue(project.getGdproid()) + "$";
             wfVO.setRemark(remark);
            //优先级设置为5
            wfVO.setPriority("5");
            wfVO.setCreateUser(project.getUserId());
            try {
                SysWorkFlowInstanceService sysWorkFlowInstanceService = PlatformUtil.getSysWorkFlowInstanceService();
                // Checked again by the Project's proid, which may be newly generated or differ
                // from the id used in the first lookup, so that no second instance is created for
                // it.
                PfWorkFlowInstanceVo wfInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(project.getProid());
                if (wfInstanceVo == null) {
                    WorkFlowInfo workFlowInfo = platformUtil.createWorkFlowInstance(wfVO, project.getUserId(),gxWwSqxm,userIdList);
                    if(workFlowInfo != null && CollectionUtils.isNotEmpty(workFlowInfo.getTargetTasks())){
                        //设置任务ID
                        project.setTaskid(workFlowInfo.getTargetTasks().get(0).getTaskId());
                    }
                }
            } catch (Exception e) {
                logger.error("CreatProjectDefaultServiceImpl.creatWorkFlow", e);
                // Rethrown unchecked, so initAndCheckXm stops before creating the node or posting
                // the project.
                throw new RuntimeException(e);
            }
        }
        // An existing instance keeps its own id as the Project's wiid; no new instance is created
        // in that case.
        if(project != null && null !=pfWorkFlowInstanceVo){
            //设置工作流实例ID
            project.setWiid(pfWorkFlowInstanceVo.getWorkflowIntanceId());
        }
        return project;
    }

    /**
     * Gets the node keyed by proid in the WORK_FLOW_STUFF space and returns its id.
     */
    @Override
    public Integer creatProjectNode(String proid) {

        NodeService nodeService = PlatformUtil.getNodeService();
        Space rootSpace = nodeService.getWorkSpace("WORK_FLOW_STUFF", true);
        Node sournode = nodeService.getNode(rootSpace.getId(), proid, true);
        return sournode.getId();
    }

    @Override
    public String getIntetfacaCode() {
        return "std";
    }

}
