package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.qz.EsignUrlUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 云签 (esign): the e-signature platform at esign.url, asked over the addresses of EsignUrlUtil with the app's token
 * (esign.project.id, esign.project.secret), and the application's own records of its signing (gx_yy_fj_yq: the flow
 * qsrwid, the signer's account qsrid, the signing state qszt 1 waiting, 2 signed, and the signed file's state wjxzzt 1
 * not yet, 2 downloaded). The platform's members answer the "data" of its reply, or {"message"} when it refuses. 如东's
 * members go to its hybrid cloud through EsignHhyService (rd.esign.*); those of 中金 and of the applicant's own signing
 * refuse: their addresses and forms are told nowhere in the checkout.
 */
@Service
public class EsignServiceImpl implements EsignService {

    private static final Logger LOGGER = LoggerFactory.getLogger(EsignServiceImpl.class);

    private static final String SIGNED = "2";

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    FjModelService fjModelService;

    @Lazy
    @Autowired
    ApplyModelService applyModelService;

    @Lazy
    @Autowired
    EsignHhyService esignHhyService;

    private String token;

    /** A person's account: the third party's user id, name, id kind, id number, mobile, email (as the callers hand them). */
    @Override
    public JSONObject createPersonAcct(String thirdPartyUserId, String name, String idType, String idNumber, String mobile, String email) {
        JSONObject body = new JSONObject(true);
        body.put("thirdPartyUserId", thirdPartyUserId);
        body.put("name", name);
        body.put("idType", StringUtils.defaultIfBlank(idType, "CRED_PSN_CH_IDCARD"));
        body.put("idNumber", idNumber);
        body.put("mobile", mobile);
        body.put("email", email);
        return data(call(new HttpPost(EsignUrlUtil.createPerAccURL()), body.toJSONString()));
    }

    @Override
    public JSONObject updatePersonAcctByAcctId(String followTaskId, String userId, String mobile, String email) {
        throw new UnsupportedOperationException("EsignService.updatePersonAcctByAcctId: no caller tells its work");
    }

    /** An organization's account: the third party's id, its creator's person account, its name, id kind and number. */
    @Override
    public JSONObject createOrgAcct(String thirdPartyUserId, String creator, String name, String idType, String idNumber) {
        JSONObject body = new JSONObject(true);
        body.put("thirdPartyUserId", thirdPartyUserId);
        body.put("creator", creator);
        body.put("name", name);
        body.put("idType", StringUtils.defaultIfBlank(idType, "CRED_ORG_USCC"));
        body.put("idNumber", idNumber);
        return data(call(new HttpPost(EsignUrlUtil.createOrgAccURL()), body.toJSONString()));
    }

    /** The address to upload the file to and its fileId; its name as shown, the account (esign.mr.orgid) it is for. */
    @Override
    public JSONObject createFileByUpload(String filePath, String fileName, String accountId) {
        byte[] bytes = read(filePath);
        if (bytes == null) {
            return message("文件不存在" + filePath);
        }
        JSONObject body = new JSONObject(true);
        body.put("contentMd5", md5(bytes));
        body.put("contentType", "application/pdf");
        body.put("convert2Pdf", false);
        body.put("fileName", fileName);
        body.put("fileSize", bytes.length);
        body.put("accountId", accountId);
        return data(call(new HttpPost(EsignUrlUtil.fileUploadURL()), body.toJSONString()));
    }

    /** The file's bytes put to the address that createFileByUpload gave, with their MD5. */
    @Override
    public void streamUpload(String filePath, String uploadUrl) {
        byte[] bytes = read(filePath);
        if (bytes == null || StringUtils.isBlank(uploadUrl)) {
            LOGGER.error("streamUpload: no file {} or address", filePath);
            return;
        }
        HttpPut put = new HttpPut(uploadUrl);
        put.setHeader("Content-MD5", md5(bytes));
        put.setHeader("Content-Type", "application/pdf");
        put.setEntity(new ByteArrayEntity(bytes));
        LOGGER.info("streamUpload {}: {}", filePath, send(put));
    }

    /** A signing flow of the business scene (its name), archived once all have signed. */
    @Override
    public JSONObject createSignFlow(String businessScene) {
        JSONObject body = new JSONObject(true);
        body.put("autoArchive", true);
        body.put("businessScene", businessScene);
        return data(call(new HttpPost(EsignUrlUtil.createFlowsURL()), body.toJSONString()));
    }

    /** The files (their fileIds, separated by commas) added to the flow. */
    @Override
    public void addFlowDoc(String flowId, String fileIds) {
        JSONArray docs = new JSONArray();
        for (String fileId : StringUtils.split(StringUtils.defaultString(fileIds), ",")) {
            JSONObject doc = new JSONObject();
            doc.put("fileId", fileId);
            docs.add(doc);
        }
        JSONObject body = new JSONObject();
        body.put("docs", docs);
        LOGGER.info("addFlowDoc {}: {}", flowId, call(new HttpPost(EsignUrlUtil.aboutDocumentURL(flowId, null)), body.toJSONString()));
    }

    /** A signing area of each account on each file, placed where the signing template (map's posBean) says. */
    @Override
    public JSONObject addSignerHandSignArea(String flowId, List<String> fileIds, List<String> accountIds, List<String> unused, Map map) {
        JSONArray fields = new JSONArray();
        Object posBean = map == null ? null : map.get("posBean");
        for (String fileId : fileIds) {
            for (String accountId : accountIds) {
                JSONObject field = signfield(fileId, accountId, null);
                if (posBean != null) {
                    JSONObject template = (JSONObject) JSON.toJSON(posBean);
                    JSONObject pos = new JSONObject(true);
                    pos.put("posX", template.get("x"));
                    pos.put("posY", template.get("y"));
                    field.put("posBean", pos);
                }
                fields.add(field);
            }
        }
        return handSign(flowId, fields);
    }

    /** A signing area of each signer (accountId; for an organization orgId, signing for it) on each file (fileId). */
    @Override
    public JSONObject addSignerHandSignAreaPl(String flowId, List<Map> fileIdList, List<Map> accountIdList) {
        JSONArray fields = new JSONArray();
        for (Map file : fileIdList) {
            for (Map account : accountIdList) {
                fields.add(signfield(CommonUtil.formatEmptyValue(file.get("fileId")), CommonUtil.formatEmptyValue(account.get("accountId")),
                        CommonUtil.formatEmptyValue(account.get("orgId"))));
            }
        }
        return handSign(flowId, fields);
    }

    @Override
    public void startSignFlow(String flowId) {
        LOGGER.info("startSignFlow {}: {}", flowId, call(new HttpPut(EsignUrlUtil.startFlowsURL(flowId)), null));
    }

    /** The address where the account (for the organization, where given) signs the flow: url and shortUrl. */
    @Override
    public JSONObject querySignUrl(String flowId, String accountId, String organizeId, String urlType, String unused) {
        return data(call(new HttpGet(EsignUrlUtil.signURL(flowId, accountId, organizeId, urlType)), null));
    }

    @Override
    public void archiveSignFlow(String followTaskId) {
        throw new UnsupportedOperationException("EsignService.archiveSignFlow: no caller tells its work");
    }

    /** The flow's signed files downloaded over the application's attachments that were signed (gx_yy_fj_yq's docid, fjid). */
    @Override
    public void downloadFlowDoc(String flowId) {
        downloadFlowDocs(flowId);
    }

    /** As downloadFlowDoc; false when a signed file could not be fetched or written. */
    private boolean downloadFlowDocs(String flowId) {
        JSONObject docs = data(call(new HttpGet(EsignUrlUtil.aboutDocumentURL(flowId, null)), null));
        JSONArray list = docs.getJSONArray("docs");
        if (list == null) {
            LOGGER.error("downloadFlowDoc {}: {}", flowId, docs.getString("message"));
            return false;
        }
        boolean done = true;
        List<GxYyFjYq> fjYqList = flowRecords(flowId);
        for (int i = 0; i < list.size(); i++) {
            JSONObject doc = list.getJSONObject(i);
            byte[] bytes = sendBytes(new HttpGet(doc.getString("fileUrl")), true);
            done &= bytes != null;
            for (GxYyFjYq fjYq : fjYqList) {
                String path = StringUtils.equals(fjYq.getDocid(), doc.getString("fileId")) ? fjModelService.getFjPathByFjid(fjYq.getFjid()) : null;
                if (bytes != null && StringUtils.isNotBlank(path)) {
                    try {
                        Files.write(new File(path).toPath(), bytes);
                    } catch (IOException e) {
                        LOGGER.error("downloadFlowDoc {}", path, e);
                        done = false;
                    }
                    break;
                }
            }
        }
        return done;
    }

    @Override
    public String downLoadIdentityDetailFile(String followTaskId, String contentType, String fileId, String fileName) {
        throw new UnsupportedOperationException("EsignService.downLoadIdentityDetailFile: no caller tells its work");
    }

    /**
     * The signer's records of the flow signed (qszt 2): the signer by its account (qsrid), or by the account it signs
     * for (qsrjgid); answers 0000, 0007 when the flow holds no record of the signer.
     */
    @Override
    public String updateFjYqQszt(String flowId, String accountId, String authorizedAccountId, String qmlx) {
        int signed = 0;
        for (GxYyFjYq fjYq : flowRecords(flowId)) {
            if (StringUtils.equals(accountId, fjYq.getQsrid()) || StringUtils.isNotBlank(authorizedAccountId)
                    && StringUtils.equals(authorizedAccountId, fjYq.getQsrjgid())) {
                signed += sign(fjYq);
            }
        }
        LOGGER.info("updateFjYqQszt {} {} {}: {}", qmlx, flowId, accountId, signed);
        return signed > 0 ? "0000" : "0007";
    }

    @Override
    public String updateSqxxHqSfrz(String sqxxid, String flowId, JSONObject paramJson) {
        throw new UnsupportedOperationException("EsignService.updateSqxxHqSfrz: no caller tells its work");
    }

    /** The records of the flow of the signer with the (encrypted) id number signed; 0000, else 0007. */
    @Override
    public String updateFjYqQsztByQsrwidQlrzjh(String flowId, String qlrzjh) {
        int signed = 0;
        for (GxYyFjYq fjYq : flowRecords(flowId)) {
            if (StringUtils.isNotBlank(qlrzjh) && StringUtils.equals(qlrzjh, fjYq.getQlrzjh())) {
                signed += sign(fjYq);
            }
        }
        return signed > 0 ? "0000" : "0007";
    }

    /** All records of the flow signed (the flow finished); 0000, else 0007. */
    @Override
    public String updateFjYqQsztByQsrwid(String flowId) {
        int signed = 0;
        for (GxYyFjYq fjYq : flowRecords(flowId)) {
            signed += sign(fjYq);
        }
        return signed > 0 ? "0000" : "0007";
    }

    /** The state of the flow's signed files (wjxzzt) set. */
    @Override
    public void updateFjYqWjxzzt(String flowId, String accountId, String wjxzzt) {
        GxYyFjYq fjYq = new GxYyFjYq();
        fjYq.setQsrwid(flowId);
        fjYq.setWjxzzt(wjxzzt);
        gxYyFjYqService.updateFjYqWjxzzt(fjYq);
    }

    /**
     * The applications of the flow handed on to acceptance (ApplyModelService.transSqxxToAcceptance) once each of
     * their records is signed; answers its code, 0007 for a flow that holds no record, 2335 while one is unsigned.
     */
    @Override
    public String transSqxxToAcceptance(String flowId) {
        List<GxYyFjYq> fjYqList = flowRecords(flowId);
        if (fjYqList.isEmpty()) {
            return "0007";
        }
        Set<String> slbhs = new LinkedHashSet<>();
        for (GxYyFjYq fjYq : fjYqList) {
            if (!SIGNED.equals(fjYq.getQszt())) {
                return "2335";
            }
            slbhs.add(fjYq.getSlbh());
        }
        String code = "0000";
        for (String slbh : slbhs) {
            Map result = applyModelService.transSqxxToAcceptance(slbh);
            String one = result == null ? "0000" : StringUtils.defaultIfBlank(CommonUtil.formatEmptyValue(result.get("code")), "0000");
            code = "0000".equals(code) ? one : code;
        }
        return code;
    }

    /**
     * 如东's (the hybrid cloud's, rd.esign.*) outer accounts of the holders, made by EsignHhyService: for each holder his
     * accountId with his kind, name and ID number (those the platform refuses are left out).
     */
    @Override
    public List<Map> createWbPersonAcctRd(List<Qlr> qlrList, String xzqydm) {
        List<Map> accounts = new ArrayList<>();
        for (Qlr qlr : qlrList == null ? new ArrayList<Qlr>() : qlrList) {
            String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
            JSONObject account = esignHhyService.createOuterAccounts(qlrzjh, qlr.getQlrmc(), "IDCard", qlrzjh,
                    AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY), null, xzqydm);
            String accountId = account == null ? null : account.getString("accountId");
            if (StringUtils.isBlank(accountId)) {
                LOGGER.error("createWbPersonAcctRd {}: {}", qlr.getQlrid(), account == null ? null : account.getString("msg"));
                continue;
            }
            Map map = new HashMap();
            map.put("accountId", accountId);
            map.put("qlrlx", qlr.getQlrlx());
            map.put("qlrmc", qlr.getQlrmc());
            map.put("qlrzjh", qlrzjh);
            accounts.add(map);
        }
        return accounts;
    }

    /** The file uploaded to 如东's platform (EsignHhyService) under its own name; its fileKey. */
    @Override
    public String uploadFile(String filePath, String xzqydm) {
        return esignHhyService.uploadFileByFilePath(filePath, new File(filePath).getName(), xzqydm);
    }

    @Override
    public Map createSignFlowRd(String xmmc, List<Map> resultList) {
        throw new UnsupportedOperationException("EsignService.createSignFlowRd: no caller tells its work");
    }

    /** A signed file of 如东's finished flow, downloaded from its address over the attachment the flow's record (docid) names. */
    @Override
    public void downloadFlowDocRd(String downloadDocUrl, String flowId, String docFileKey) {
        byte[] bytes = StringUtils.isBlank(downloadDocUrl) ? null : sendBytes(new HttpGet(downloadDocUrl), true);
        for (GxYyFjYq fjYq : flowRecords(flowId)) {
            String path = StringUtils.equals(docFileKey, fjYq.getDocid()) ? fjModelService.getFjPathByFjid(fjYq.getFjid()) : null;
            if (bytes != null && StringUtils.isNotBlank(path)) {
                try {
                    Files.write(new File(path).toPath(), bytes);
                } catch (IOException e) {
                    LOGGER.error("downloadFlowDocRd {}", path, e);
                }
                return;
            }
        }
        LOGGER.error("downloadFlowDocRd {} {}: no file or record", flowId, docFileKey);
    }

    @Override
    public Map getSignCzParam(String slbh, String realName, String userZjid, String lxDh) {
        throw new UnsupportedOperationException("EsignService.getSignCzParam: 中金's signing: its address and form are told nowhere");
    }

    @Override
    public Map signCzResultCallBack(JSONObject paramJson) {
        throw new UnsupportedOperationException("EsignService.signCzResultCallBack: 中金's signing: its result's form is told nowhere");
    }

    @Override
    public Map<String, String> createBrqzPdf(Map signLinkMap, UserAndOrganize userAndOrganize) {
        throw new UnsupportedOperationException("EsignService.createBrqzPdf: the applicant's own signed PDFs: their documents are told nowhere");
    }

    @Override
    public Map signCzSingle(Map params) {
        throw new UnsupportedOperationException("EsignService.signCzSingle: 中金's signing: its address and form are told nowhere");
    }

    @Override
    public String downLoadFile(String gzlslid, String filename) {
        throw new UnsupportedOperationException("EsignService.downLoadFile: no caller tells its work");
    }

    /** The flow revoked at the platform; answers the platform's whole reply (code 0 when revoked). */
    @Override
    public JSONObject revokeSignFlows(String flowId, String operatorId, String revokeReason) {
        HttpPut put = new HttpPut(EsignUrlUtil.revokeSignFlowsURL(flowId));
        JSONObject body = new JSONObject(true);
        body.put("operatorId", operatorId);
        body.put("revokeReason", revokeReason);
        return call(put, body.toJSONString());
    }

    /** The platform's notice of a finished flow: its records signed, its files downloaded, then handed on to acceptance. */
    @Override
    public void flowFinish(String flowId, String accountId, String dsfQmLx, JSONObject paramJson) {
        if (!StringUtils.equals("2", paramJson == null ? null : paramJson.getString("flowStatus"))) {
            LOGGER.info("flowFinish {}: not finished signed: {}", flowId, paramJson);
            return;
        }
        updateFjYqQsztByQsrwid(flowId);
        if (downloadFlowDocs(flowId)) {
            updateFjYqWjxzzt(flowId, accountId, "2");
        }
        LOGGER.info("flowFinish {}: {}", flowId, transSqxxToAcceptance(flowId));
    }

    /** The platform's notice that a signer (accountId) signed the flow (signResult 2): its records signed. */
    @Override
    public void flowUpdate(String flowId, String accountId, String dsfQmLx, JSONObject paramJson) {
        if (StringUtils.equals("2", paramJson == null ? null : paramJson.getString("signResult"))) {
            updateFjYqQszt(flowId, accountId, paramJson.getString("authorizedAccountId"), dsfQmLx);
        }
    }

    private List<GxYyFjYq> flowRecords(String flowId) {
        if (StringUtils.isBlank(flowId)) {
            return new ArrayList<>();
        }
        Map<String, String> query = new HashMap<>();
        query.put("qsrwid", flowId);
        return gxYyFjYqService.selectYyFjYqByMap(query);
    }

    private int sign(GxYyFjYq record) {
        GxYyFjYq fjYq = new GxYyFjYq();
        fjYq.setQsrwid(record.getQsrwid());
        fjYq.setYqid(record.getYqid());
        fjYq.setQszt(SIGNED);
        fjYq.setXgsj(new Date());
        gxYyFjYqService.updateFjYqQszt(fjYq);
        record.setQszt(SIGNED);
        return 1;
    }

    private JSONObject handSign(String flowId, JSONArray fields) {
        JSONObject body = new JSONObject();
        body.put("signfields", fields);
        return data(call(new HttpPost(EsignUrlUtil.addHandSignfieldsForPersonURL(flowId)), body.toJSONString()));
    }

    private static JSONObject signfield(String fileId, String accountId, String orgId) {
        JSONObject field = new JSONObject(true);
        field.put("fileId", fileId);
        field.put("signerAccountId", accountId);
        if (StringUtils.isNotBlank(orgId)) {
            field.put("actorIndentityType", "2");
            field.put("authorizedAccountId", orgId);
        }
        return field;
    }

    /** The platform's reply to the request (the JSON body, if any), with the app's token; {"message"} when unanswered. */
    private JSONObject call(HttpRequestBase request, String body) {
        String accessToken = token();
        if (accessToken == null) {
            return message("获取token失败");
        }
        request.setHeader("X-Tsign-Open-App-Id", EsignUrlUtil.PROJECT_ID);
        request.setHeader("X-Tsign-Open-Token", accessToken);
        if (body != null && request instanceof HttpEntityEnclosingRequestBase) {
            ((HttpEntityEnclosingRequestBase) request).setEntity(new StringEntity(body, StandardCharsets.UTF_8));
            request.setHeader("Content-Type", "application/json;charset=UTF-8");
        }
        String answer = send(request);
        if (answer != null && answer.contains("\"code\":401")) {
            token = null;
        }
        try {
            JSONObject json = JSON.parseObject(answer);
            return json == null ? message("云签平台无应答") : json;
        } catch (RuntimeException e) {
            return message("云签平台应答无法解析:" + answer);
        }
    }

    private synchronized String token() {
        if (token == null) {
            String answer = send(new HttpGet(EsignUrlUtil.getTokenURL(EsignUrlUtil.PROJECT_ID, EsignUrlUtil.PROJECT_SECRET)));
            try {
                JSONObject data = JSON.parseObject(answer).getJSONObject("data");
                token = data == null ? null : data.getString("token");
            } catch (RuntimeException e) {
                LOGGER.error("esign token: {}", answer);
            }
        }
        return token;
    }

    /** The "data" of a reply of code 0; else {"message"} with the reply's message. */
    private static JSONObject data(JSONObject reply) {
        if (reply.getInteger("code") != null && reply.getInteger("code") == 0) {
            JSONObject data = reply.getJSONObject("data");
            return data == null ? new JSONObject() : data;
        }
        return message(reply.getString("message"));
    }

    private static JSONObject message(String message) {
        JSONObject json = new JSONObject();
        json.put("message", message);
        return json;
    }

    private static String send(HttpRequestBase request) {
        byte[] bytes = sendBytes(request, false);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The body of the answer; with fileOnly, null for an answer whose status is not 2xx, as for a failed download. */
    private static byte[] sendBytes(HttpRequestBase request, boolean fileOnly) {
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            int status = response.getStatusLine().getStatusCode();
            if (fileOnly && (status < 200 || status >= 300)) {
                LOGGER.error("esign {}: status {}", request.getURI(), status);
                return null;
            }
            return response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
        } catch (IOException | RuntimeException e) {
            LOGGER.error("esign {}", request.getURI(), e);
            return null;
        }
    }

    private static byte[] read(String filePath) {
        try {
            return StringUtils.isBlank(filePath) ? null : Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            LOGGER.error("esign read {}", filePath, e);
            return null;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
