/*
 * Pushes registration results for a project to an external exchange endpoint. postSzwbByProid
 * expands a proid into the projects sharing its workflow instance (wiid) and builds a message
 * model for each one through AccesssModelHandlerService. When checkZhdj does not mark the workflow
 * as combined, it posts one map per project. When it does, it merges every data list into the
 * first collected model and posts once. Each post goes through postToExchange, which writes an
 * access log from the outgoing map, resolves URL and credentials from XML settings keyed by jd and
 * the configured dwdm, sends the request and stores the response on that log.
 */
package cn.syvatec.estateplat.currency.service.impl.national.lyg;

import cn.syvatec.estateplat.currency.core.entity.log.PostAccessLog;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.service.national.AccesssModelHandlerService;
import cn.syvatec.estateplat.currency.service.national.PostAccessLogService;
import cn.syvatec.estateplat.currency.service.national.PostAccessService;
import cn.syvatec.estateplat.currency.util.GetRestFulService;
import cn.syvatec.estateplat.currency.util.JsonEntityConvertUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjFz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSf;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSj;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSqr;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSz;
import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlCfdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyaq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYgdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlZxdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqYz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PostAccessLygServiceImpl implements PostAccessService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Supplies project lookups by proid and by wiid, and the application-type code of a workflow
     * used by checkZhdj.
     */
    @Autowired
    private BdcXmService bdcXmService;

    /**
     * Chooses the per-project access service, builds its message model and fills the
     * pre-registration and co-owner lists before export.
     */
    @Autowired
    AccesssModelHandlerService accesssModelHandlerService;

    /**
     * Turns a DataModel into the Map that becomes the request body.
     */
    @Autowired
    private JsonEntityConvertUtil jsonEntityConvertUtil;

    /**
     * Resolves an application-type code into the display name sent as RecName.
     */
    @Autowired
    private BdcZdGlService bdcZdGlService;
    /**
     * Creates the access log before each send and records the response on it afterwards.
     */
    @Autowired
    private PostAccessLogService postAccessLogService;
    /**
     * Looks up the shared external application record that supplies YTHYWBH.
     */
    @Autowired
    private GxWwSqxmService gxWwSqxmService;

    @Override
    public void postSzwbByProid(String proid, String jd) {
        String result = "";
        // Starts empty, so a proid with no project falls through to the empty-list branch and
        // nothing is sent.
        List<BdcXm> bdcXmList = new ArrayList<>();
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        // With a wiid, every project under that workflow instance is processed, not just proid.
        // Without one, only the project itself is.
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
        } else if(bdcXm != null){
            bdcXmList.add(bdcXm);
        }
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            // Decided once for the whole list from the proid's workflow, so all projects are
            // either posted one by one or merged together.
            boolean isZHdj = checkZhdj(proid);
            List<MessageModel> zhdjMessageModelList = new ArrayList<>();
            // Counts every iteration, including projects skipped by the checks below, so size
            // equals the list size exactly on the last element.
            int size = 0;
            for(BdcXm xm : bdcXmList){
                size++;
                if (StringUtils.isNoneBlank(xm.getProid())) {
                    // Projects without dwdm or bdcdyid are skipped silently; in combined mode they
                    // add no data to the merged message.
                    if(StringUtils.isNotBlank(xm.getDwdm()) && StringUtils.isNotBlank(xm.getBdcdyid())){
                        NationalAccessXmlService nationalAccessXmlService = accesssModelHandlerService.getAccessXmlService(xm.getProid());
                        if (nationalAccessXmlService != null) {
                            MessageModel messageModel = accesssModelHandlerService.getMessageModel(nationalAccessXmlService, xm.getProid());
                            if (messageModel != null && messageModel.getDataModel() !=null) {
                                // Both calls run before the map is built so that the
                                // pre-registration records and co-owner list are part of the
                                // exported data. The co-owner list returned here replaces whatever
                                // the model held.
                                accesssModelHandlerService.setYgdjList(xm, messageModel);
                                messageModel.getDataModel().setZttGyQlrList(accesssModelHandlerService.getZttGyQlrs(xm.getProid(), xm, messageModel));
                                //共有权利人赋值到单条权利人
                                if (messageModel != null) {
                                    if(!isZHdj){
                                        // entityToJson flattens the data model; the header values
                                        // below are then added as extra top-level keys beside the
                                        // data lists.
                                        Map map = jsonEntityConvertUtil.entityToJson(messageModel.getDataModel());
                                        map.put("RecType", messageModel.getHeadModel().getRecType());
                                        // RecName, RecFlowID and YTHYWBH come from bdcXm, the
                                        // project found by proid, not from xm. Every project in
                                        // the workflow is therefore sent with the same values for
                                        // these three keys.
                                        map.put("RecName", bdcZdGlService.getSqlxMcByDm(bdcXm.getSqlx()));
                                        map.put("RegType", messageModel.getHeadModel().getRegType());
                                        map.put("RightType", messageModel.getHeadModel().getRightType());
                                        map.put("RecFlowID", bdcXm.getProid());
                                        map.put("YTHYWBH", getYthywbh(bdcXm.getWwslbh()));
                                        // One post, with its own access log, for each qualifying
                                        // project; three qualifying projects give three posts.
                                        postToExchange(map,xm,jd);
                                    }else{
                                        // Models are only collected here; nothing is sent until
                                        // the last element of the list is reached.
                                        zhdjMessageModelList.add(messageModel);
                                        // The merge and the single post happen only when the last
                                        // project in the list itself passes every check above. If
                                        // that project lacks dwdm or bdcdyid, or gets no model,
                                        // this block is never reached and nothing is posted for
                                        // the workflow.
                                        if(size == bdcXmList.size()){
                                            // The first collected model, which belongs to the
                                            // first project that produced one and not necessarily
                                            // the first in the list, receives all the others'
                                            // records.
                                            MessageModel mainMessageModel = zhdjMessageModelList.get(0);
                                            //其余项目对象列表 添加到第一个messageModel的datamodel上
                                            for(int i=1;i<zhdjMessageModelList.size();i++){
                                                DataModel subDataModel = zhdjMessageModelList.get(i).getDataModel();
                                                // Each record type is merged the same way: an empty
                                                // sub list is ignored, an empty target takes the sub
                                                // list, and otherwise the sub records are appended.
                                                // For example, projects carrying 2, 0 and 1 DjfDjFz
                                                // records leave the main model with 3.
                                                if(CollectionUtils.isNotEmpty(subDataModel.getDjfDjFzList())){
                                                    List<DjfDjFz> djfDjFzs = mainMessageModel.getDataModel().getDjfDjFzList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        // The main model adopts the sub model's list object
                                                        // itself, so records appended later from other
                                                        // models also land in that same list.
                                                        djfDjFzs = subDataModel.getDjfDjFzList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getDjfDjFzList());
                                                    }
                                                    mainMessageModel.getDataModel().setDjfDjFzList(djfDjFzs);
                                                }
                                                if(CollectionUtils.isNotEmpty(subDataModel.getDjfDjSfList())){
                                                    List<DjfDjSf> djfDjFzs = mainMessageModel.getDataModel().getDjfDjSfList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getDjfDjSfList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getDjfDjSfList());
                                                    }
                                                    mainMessageModel.getDataModel().setDjfDjSfList(djfDjFzs);
                                                }
                                                if(CollectionUtils.isNotEmpty(subDataModel.getDjfDjSjList())){
                                                    List<DjfDjSj> djfDjFzs = mainMessageModel.getDataModel().getDjfDjSjList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getDjfDjSjList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getDjfDjSjList());
                                                    }
                                                    mainMessageModel.getDataModel().setDjfDjSjList(djfDjFzs);
                                                }
                                                if(CollectionUtils.isNotEmpty(subDataModel.getDjfDjSqrList())){
                                                    List<DjfDjSqr> djfDjFzs = mainMessageModel.getDataModel().getDjfDjSqrList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getDjfDjSqrList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getDjfDjSqrList());
                                                    }
                                                    mainMessageModel.getDataModel().setDjfDjSqrList(djfDjFzs);
                                                }
                                                if(CollectionUtils.isNotEmpty(subDataModel.getDjfDjSzList())){
                                                    List<DjfDjSz> djfDjFzs = mainMessageModel.getDataModel().getDjfDjSzList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getDjfDjSzList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getDjfDjSzList());
                                                    }
                                                    mainMessageModel.getDataModel().setDjfDjSzList(djfDjFzs);
                                                }
                                                if(CollectionUtils.isNotEmpty(subDataModel.getQlfQlCfdjList())){
                                                    List<QlfQlCfdj> djfDjFzs = mainMessageModel.getDataModel().getQlfQlCfdjList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getQlfQlCfdjList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getQlfQlCfdjList());
                                                    }
                                                    mainMessageModel.getDataModel().setQlfQlCfdjList(djfDjFzs);
                                                }
                                                if(CollectionUtils.isNotEmpty(subDataModel.getQlfQlDyaqList())){
                                                    List<QlfQlDyaq> djfDjFzs = mainMessageModel.getDataModel().getQlfQlDyaqList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getQlfQlDyaqList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getQlfQlDyaqList());
                                                    }
                                                    mainMessageModel.getDataModel().setQlfQlDyaqList(djfDjFzs);
                                                }
                                                if(CollectionUtils.isNotEmpty(subDataModel.getQlfQlYgdjList())){
                                                    List<QlfQlYgdj> djfDjFzs = mainMessageModel.getDataModel().getQlfQlYgdjList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getQlfQlYgdjList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getQlfQlYgdjList());
                                                    }
                                                    mainMessageModel.getDataModel().setQlfQlYgdjList(djfDjFzs);
                                                }
                                                if(CollectionUtils.isNotEmpty(subDataModel.getQlfQlZxdjList())){
                                                    List<QlfQlZxdj> djfDjFzs = mainMessageModel.getDataModel().getQlfQlZxdjList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getQlfQlZxdjList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getQlfQlZxdjList());
                                                    }
                                                    mainMessageModel.getDataModel().setQlfQlZxdjList(djfDjFzs);
                                                }
                                                if(CollectionUtils.isNotEmpty(subDataModel.getQltFwFdcqYzList())){
                                                    List<QltFwFdcqYz> djfDjFzs = mainMessageModel.getDataModel().getQltFwFdcqYzList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getQltFwFdcqYzList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getQltFwFdcqYzList());
                                                    }
                                                    mainMessageModel.getDataModel().setQltFwFdcqYzList(djfDjFzs);
                                                }
                                                // The co-owner lists set for each project earlier in
                                                // the loop are concatenated here, so the combined
                                                // message carries the co-owners of all projects.
                                                if(CollectionUtils.isNotEmpty(subDataModel.getZttGyQlrList())){
                                                    List<ZttGyQlr> djfDjFzs = mainMessageModel.getDataModel().getZttGyQlrList();
                                                    if(CollectionUtils.isEmpty(djfDjFzs)){
                                                        djfDjFzs = subDataModel.getZttGyQlrList();
                                                    }else{
                                                        djfDjFzs.addAll(subDataModel.getZttGyQlrList());
                                                    }
                                                    mainMessageModel.getDataModel().setZttGyQlrList(djfDjFzs);
                                                }
                                            }
                                            // Head fields come from the merged main model, while
                                            // RecName, RecFlowID and YTHYWBH still come from the
                                            // proid's project, as in the per-project branch.
                                            Map map = jsonEntityConvertUtil.entityToJson(mainMessageModel.getDataModel());
                                            map.put("RecType", mainMessageModel.getHeadModel().getRecType());
                                            map.put("RecName", bdcZdGlService.getSqlxMcByDm(bdcXm.getSqlx()));
                                            map.put("RegType", mainMessageModel.getHeadModel().getRegType());
                                            map.put("RightType", mainMessageModel.getHeadModel().getRightType());
                                            map.put("RecFlowID", bdcXm.getProid());
                                            map.put("YTHYWBH", getYthywbh(bdcXm.getWwslbh()));

                                            // xm is the last project of the list; postToExchange
                                            // uses it only for the proid in its log-failure
                                            // message.
                                            postToExchange(map,xm,jd);
                                        }
                                    }
                                }else{
                                    result = "未推送政务，项目id="+xm.getProid();
                                }
                            }
                        }else {
                            result = "如果使用申请类型对照关系，请检查数据库配置，业务号proid：" + proid + "............";
                        }
                    }
                } else {
                    result = "此申请类型没有匹配不动产单元号，proid：{}" + proid;
                }
            }
        }else{
            result = "进入登记结果推送市政务办事件,无法查询到bdcXmList,proid:{}"+ proid;
        }
    }

    /**
     * Returns an empty string when the acceptance number is blank, no record is found or the
     * record's field is blank, so YTHYWBH is always present in the map.
     */
    private String getYthywbh(String sqslbh){
        String ythywbh = "";
        if(StringUtils.isNotBlank(sqslbh)){
            GxWwSqxm gxWwSqxm =  gxWwSqxmService.getGxWwSqxmBySlbh(sqslbh);
            if(gxWwSqxm !=null && StringUtils.isNotBlank(gxWwSqxm.getYthywbh())){
                ythywbh = gxWwSqxm.getYthywbh();
            }
        }
        return ythywbh;
    }

    /**
     * Fetches the project again by proid. The workflow counts as combined exactly when
     * ReadXmlProps.getHbSqlx returns a non-null map for the workflow's application-type code; the
     * map's contents are not read. A project without a wiid, or a blank code, yields false.
     */
    private boolean checkZhdj(String proid){
        boolean isZhdj = false;
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())){
            String sqlxdm = bdcXmService.getSqlxdmByWiid(bdcXm.getWiid());
            if (StringUtils.isNotBlank(sqlxdm)) {
                HashMap hbSqlxMap = ReadXmlProps.getHbSqlx(sqlxdm);
                if (hbSqlxMap != null) {
                    isZhdj = true;
                }
            }
        }
        return isZhdj;
    }

    @Override
    public String getIntetfacaCode() {
        return "320700";
    }

    /**
     * Order matters: the log is created from the outgoing map before the request, and the response
     * is written to that same log afterwards.
     */
    private void postToExchange(Map map, BdcXm bdcXm, String jd) {
        PostAccessLog postAccessLog = postAccessLogService.generateNewLog(map);
        // A failed log is only reported. The request is still sent, and updateAccessLogResponse
        // then receives a null log.
        if (postAccessLog == null) {
            logger.error("proid:{}，共享记录日志失败", bdcXm.getProid());
        }
        String appCode = "";
        String secert = "";
        String zszyjUrl = "";
        // The XML lookup needs both jd and the dwdm property. If either is blank, URL, appCode and
        // secert all stay empty and the fallbacks below apply.
        if (StringUtils.isNotBlank(jd) && StringUtils.isNotBlank(AppConfig.getProperty("dwdm"))) {
            Map zszyjMap = ReadXmlProps.getZszyjPz(jd, AppConfig.getProperty("dwdm"));
            if (MapUtils.isNotEmpty(zszyjMap)) {
                // Each key is optional in the configured map; a missing key leaves that value as
                // the empty string.
                if (zszyjMap.containsKey("url")) {
                    zszyjUrl = (String) zszyjMap.get("url");
                }
                if (zszyjMap.containsKey("appCode")) {
                    appCode = (String) zszyjMap.get("appCode");
                }
                if (zszyjMap.containsKey("secert")) {
                    secert = (String) zszyjMap.get("secert");
                }
            }
        }
        // appCode and secert each fall back on their own to the global zszyj.access properties
        // when blank. The URL has no fallback and is passed as an empty string if not configured.
        // For example, a configured map holding only url sends to that URL with both credentials
        // taken from AppConfig.
        JSONObject jsonObject = GetRestFulService.getResultFromAccess(zszyjUrl, StringUtils.isNotBlank(appCode) ? appCode : AppConfig.getProperty("zszyj.access.appCode"), StringUtils.isNotBlank(secert) ? secert : AppConfig.getProperty("zszyj.access.secert"), map);
        // The JSON response is stored on the log created before the send, which links each request
        // to its result.
        postAccessLogService.updateAccessLogResponse(postAccessLog, jsonObject);
    }
}
