/*
 * Declares the base Esign contract. It covers creating person and organization accounts, file
 * handling, and flow steps that share a followTaskId. It also covers status updates keyed by
 * sqxxid, qsrwid and qlrzjh, a group of calls ending in Rd that take xmmc, and callbacks that take
 * fastjson JSONObjects. Most results are JSONObjects, raw Maps or Strings.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.register.common.entity.Qlr;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public interface EsignService {

    /**
     * All six parameters are Strings in a fixed order, so mixed-up arguments are not caught at
     * compile time.
     */
    JSONObject createPersonAcct(String accountType, String idType, String idNo, String name, String email, String mobile);

    JSONObject updatePersonAcctByAcctId(String followTaskId, String userId, String mobile, String email);

    JSONObject createOrgAcct(String accountType, String orgName, String email, String mobile, String region);

    /**
     * This call and the next eight void or JSONObject steps all take followTaskId as their first
     * or only argument.
     */
    JSONObject createFileByUpload(String followTaskId, String filePath, String fileName);

    void streamUpload(String followTaskId, String filePath);

    JSONObject createSignFlow(String followTaskId);

    void addFlowDoc(String followTaskId, String filePath);

    /**
     * Takes account, fileName and filePath as separate lists.
     */
    JSONObject addSignerHandSignArea(String contentType, List<String> account, List<String> fileName, List<String> filePath, Map map);

    JSONObject addSignerHandSignAreaPl(String followTaskId, List<Map> accountType, List<Map> fileId);

    void startSignFlow(String followTaskId);

    JSONObject querySignUrl(String followTaskId, String sqxxid, String qsrwid, String qlrzjh,String accountType);

    void archiveSignFlow(String followTaskId);

    void downloadFlowDoc(String followTaskId);

    String downLoadIdentityDetailFile(String followTaskId, String contentType, String fileId, String fileName);

    String updateFjYqQszt(String accountType, String sqxxid, String qsrwid, String qlrzjh);

    String updateSqxxHqSfrz(String sqxxid, String flowId, JSONObject paramJson);

    String updateFjYqQsztByQsrwidQlrzjh(String sqxxid,String fileKey);

    String updateFjYqQsztByQsrwid(String qsrwid);

    void updateFjYqWjxzzt(String wjxzzt,String sqxxid,String qsrwid);

    String transSqxxToAcceptance(String params);

    /**
     * Builds a List of raw Maps from Qlr entities for one sqxxid. It is one of the Rd-suffixed
     * calls, alongside createSignFlowRd and downloadFlowDocRd.
     */
    List<Map> createWbPersonAcctRd(List<Qlr> qlrList, String sqxxid);

    String uploadFile(String filePath, String fileName);

    Map createSignFlowRd(String xmmc, List<Map> resultList);

    void downloadFlowDocRd(String xmmc, String flowId, String wjlx);

    Map getSignCzParam(String xmmc, String flowid, String zjh, String mqsj);

    Map signCzResultCallBack(JSONObject paramJson);

    /**
     * Unlike most methods here, declares its result as Map<String, String>, while its signLinkMap
     * argument is raw.
     */
    Map<String, String> createBrqzPdf(Map signLinkMap, UserAndOrganize userAndOrganize);

    Map signCzSingle(Map params);

    String downLoadFile(String gzlslid, String filename);

    JSONObject revokeSignFlows(String consumerId, String flowName, String followTaskId);

    /**
     * flowFinish and flowUpdate take the same four arguments and return nothing.
     */
    void flowFinish(String xmmc, String flowid, String zjh, JSONObject paramJson);

    void flowUpdate(String xmmc, String flowid, String zjh, JSONObject paramJson);


}
