/*
 * Wraps a hybrid-cloud e-signature HTTP API. It uploads documents, creates and cancels signing
 * flows, polls a flow until its signed file can be downloaded, and manages external person and
 * organisation accounts. It also writes callback results into local signing records and saves
 * will-authentication video and photo evidence as attachments. Most outgoing calls take their
 * headers from buildCommHeaderHHy, which signs the exact request body (an empty string for GETs)
 * with HMAC-SHA256, using a project id and secret that the region's GxYyXtjr "esign" configuration
 * may override. Responses are JSON with errCode, msg and data; callers either accept data only
 * when errCode is 0, or pass the parsed response through castDataJson.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.SqlxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.esign.ExternalPersonParam;
import cn.syvatec.estateplat.olcommon.entity.esign.FlowDocBean;
import cn.syvatec.estateplat.olcommon.entity.esign.SignInfoBeanV2;
import cn.syvatec.estateplat.olcommon.entity.esign.StandardSignDocBean;
import cn.syvatec.estateplat.olcommon.entity.esign.StandardSignerInfoBean;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HmacSha256Utils;
import cn.syvatec.estateplat.olcommon.util.HttpUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.qz.EsignUrlUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyXtjr;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYyZdQzmb;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *          电子签章混合云接口实现类
 */
@Service
public class EsignHhyServiceImpl implements EsignHhyService{

    private static final Logger LOGGER = LoggerFactory.getLogger(EsignHhyServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    SqlxDao sqlxDao;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QlrService qlrService;
    /**
     * Supplies the per-region GxYyXtjr record of type "esign". Its jrqtcs JSON may override the
     * project id, secret, initiator ids, templateId and willTypes that are otherwise taken from
     * EsignUrlUtil constants or Sqlx.
     */
    @Autowired
    XtjrService xtjrService;

    /**
     * 获取调用电子签章接口请求头信息
     * @param paramStr
     * @param xzqydm
     * @return
     */
    private Map<String, String> buildCommHeaderHHy(String paramStr,String xzqydm) {
        // Carries two headers: the project id and the HMAC signature of paramStr. Callers add
        // nothing else before posting.
        Map<String, String> header = Maps.newHashMap();
        String esignSecret = EsignUrlUtil.ESIGN_SECRET;
        String esignProjectId = EsignUrlUtil.ESIGN_PROJECT_ID;
        // Several callers pass an empty xzqydm, so for them the lookup is made with a blank region
        // code. They get whatever xtjrService returns for it, and fall back to the EsignUrlUtil
        // defaults when that is null.
        GxYyXtjr gxYyXtjr = xtjrService.getGxYyXtjrToken(xzqydm,"esign");
        // Overrides apply only when jrqtcs is non-blank, valid JSON. Each key replaces its default
        // only if its own value is non-blank, so a config holding only esignSecret keeps the
        // default project id.
        if (gxYyXtjr != null && StringUtils.isNotBlank(gxYyXtjr.getJrqtcs()) && PublicUtil.isJson(gxYyXtjr.getJrqtcs())) {
            JSONObject jsonObject = JSONObject.parseObject(gxYyXtjr.getJrqtcs());
            if (jsonObject.containsKey("esignProjectId") && StringUtils.isNotBlank(jsonObject.getString("esignProjectId"))) {
                esignProjectId = jsonObject.getString("esignProjectId");
            }
            if (jsonObject.containsKey("esignSecret") && StringUtils.isNotBlank(jsonObject.getString("esignSecret"))) {
                esignSecret = jsonObject.getString("esignSecret");
            }
        }
        header.put("x-timevale-project-id", esignProjectId);
        // The signature covers the exact string passed in. Callers must post that same string
        // unchanged as the body, because a body re-serialised after signing would no longer match.
        // GET callers sign the empty string.
        String signature = HmacSha256Utils.hmacSha256(paramStr, esignSecret);
        header.put("x-timevale-signature", signature);
        return header;
    }

    /**
     * 建立混合云签署流程
     * @param docFilekey
     * @param docName
     * @return
     */
    @Override
    public Map createSignFlowJmq(String docFilekey,String docName,String keyword,float cx,float cy) {
        // The body is signed with the config looked up for a blank region code, not a
        // caller-supplied one.
        String jsonStr = createSignFlowParamJmq(docFilekey,docName,keyword,cx,cy);
        Map<String, String> header = buildCommHeaderHHy(jsonStr,"");
        String result = publicModelService.httpHeaderPost(jsonStr,"",EsignUrlUtil.ESIGN_CREATE_FLOWS_URL,header);
        Map resultMap = new HashMap();
        // A non-JSON reply yields an empty map. A JSON reply always gets msg, but gets signFlowId
        // only when errCode is 0 and data is present, so callers must test for signFlowId rather
        // than rely on msg.
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("errCode") != null && jsonObject.getIntValue("errCode") == 0 && jsonObject.get("data") != null) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                resultMap.put("signFlowId", dataObj.getString("signFlowId"));
            }
            resultMap.put("msg", jsonObject.getString("msg"));
        }
        return resultMap;
    }

    /**
     * 建立签署流程json串
     * @param docFilekey 文件key
     * @return
     */
    private String createSignFlowParamJmq(String docFilekey,String docName,String keyword,float cx,float cy){
        // Builds a flow with one document and one signer. The signer is the configured initiator
        // account itself, with autoSign true and accountType 1, so no external person takes part.
        Map paramMap = new HashMap();
        paramMap.put("initiatorAccountId",EsignUrlUtil.ESIGN_INITIATOR_ACCOUNTID);
        paramMap.put("accountType",1);
        paramMap.put("initiatorOrganizeNo","");
        paramMap.put("initiatorOrganizeId",EsignUrlUtil.ESIGN_INITIATOR_ORGANIZEID);
        //签署文档信息
        List<FlowDocBean> signDocs = new ArrayList<>();
        FlowDocBean flowDocBean = new FlowDocBean();
        flowDocBean.setDocFilekey(docFilekey);
        flowDocBean.setDocName(docName);
        signDocs.add(flowDocBean);
        paramMap.put("signDocs",signDocs);
        //签署人信息
        List<StandardSignerInfoBean> signers = new ArrayList<>();
        StandardSignerInfoBean standardSignerInfoBean = new StandardSignerInfoBean();
        standardSignerInfoBean.setAccountId(EsignUrlUtil.ESIGN_INITIATOR_ACCOUNTID);
        standardSignerInfoBean.setAuthorizationOrganizeId(EsignUrlUtil.ESIGN_INITIATOR_ORGANIZEID);
        standardSignerInfoBean.setAccountType(1);
        standardSignerInfoBean.setAutoSign(true);

        List<StandardSignDocBean> signDocDetails = new ArrayList<>();
        StandardSignDocBean standardSignDocBean = new StandardSignDocBean();
        standardSignDocBean.setDocFilekey(docFilekey);

        List<SignInfoBeanV2> signPos = new ArrayList<>();
        SignInfoBeanV2 signInfoBeanV2 = new SignInfoBeanV2();
        signInfoBeanV2.setKey(keyword);
        // keyIndex -1 and signType 4 are fixed for this flow. The keyword locates the signature,
        // and cx and cy go in as posX and posY beside it.
        signInfoBeanV2.setKeyIndex(-1);
        signInfoBeanV2.setSignType(4);
        signInfoBeanV2.setPosX(cx);
        signInfoBeanV2.setPosY(cy);
        // The width is applied only when esign.saas.width is non-blank. A non-numeric value makes
        // Float.parseFloat throw NumberFormatException out of flow creation.
        String width = AppConfig.getProperty("esign.saas.width");
        if (StringUtils.isNotBlank(width)){
            signInfoBeanV2.setWidth(Float.parseFloat(width));
        }
        signPos.add(signInfoBeanV2);
        standardSignDocBean.setSignPos(signPos);
        signDocDetails.add(standardSignDocBean);
        standardSignerInfoBean.setSignDocDetails(signDocDetails);
        signers.add(standardSignerInfoBean);
        paramMap.put("signers",signers);
        // The subject is read from configuration on every call, so changing
        // esign.business.subject.bdcdjjg affects new flows without touching this code.
        paramMap.put("subject",AppConfig.getProperty("esign.business.subject.bdcdjjg"));
        return JSON.toJSONString(paramMap);
    }

    /**
     * 文件上传(文件流直传)
     *
     * @param bytes
     * @param filename
     * @return
     */
    @Override
    public String uploadFileByByte(byte[] bytes, String filename, String xzqydm) {
        // Starts as the empty string and is only replaced on a successful reply. Failure is
        // therefore signalled by "" rather than null.
        String fileKey = "";
        Map<String, String> heads = new HashMap();
        // Only the project id is resolved from the region config here. The upload carries no
        // signature header, unlike the JSON calls that use buildCommHeaderHHy.
        String esignProjectId = EsignUrlUtil.ESIGN_PROJECT_ID;
        GxYyXtjr gxYyXtjr = xtjrService.getGxYyXtjrToken(xzqydm,"esign");
        if (gxYyXtjr != null && StringUtils.isNotBlank(gxYyXtjr.getJrqtcs()) && PublicUtil.isJson(gxYyXtjr.getJrqtcs())) {
            JSONObject jsonObject = JSONObject.parseObject(gxYyXtjr.getJrqtcs());
            if (jsonObject.containsKey("esignProjectId") && StringUtils.isNotBlank(jsonObject.getString("esignProjectId"))) {
                esignProjectId = jsonObject.getString("esignProjectId");
            }
        }
        heads.put("x-timevale-project-id", esignProjectId);
        String result = null;
        try {
            // The bytes go up as a multipart field named "file" under the given filename. Only
            // UnsupportedEncodingException is caught, so result stays null in that case and is
            // logged as such.
            result = HttpUtil.doPostFile(EsignUrlUtil.ESIGN_FILE_UPLOAD_URL, bytes, "file", filename, heads, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LOGGER.error("uploadFile,文件直传: "+ e);
        }
        LOGGER.info("uploadFile,文件直传,filename:{},result:{}",filename,result);
        // The fileKey comes from data.fileKey only when errCode is 0. It is the key that
        // createSignFlowJmq and createSignFlows expect in each document entry.
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("errCode") != null && jsonObject.getIntValue("errCode") == 0 && jsonObject.get("data") != null) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                fileKey = dataObj.getString("fileKey");
            }
        }
        return fileKey;
    }

    /**
     * 文件上传(文件流直传)
     *
     * @param filePath 文件绝对路径
     * @return
     */
    @Override
    public String uploadFileByFilePath(String filePath, String filename, String xzqydm) {
        // Reads the whole file into memory and delegates to uploadFileByByte. The return value
        // therefore differs by failure: null when the file cannot be opened or read, "" when the
        // upload itself fails.
        File file = new File(filePath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call before the
            // upload.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            return uploadFileByByte(data, filename, xzqydm);
        } catch (FileNotFoundException e) {
            LOGGER.error("FileNotFoundException: " + e);
        } catch (IOException e) {
            LOGGER.error("IOException: " + e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LOGGER.error("关闭IOException: " + e);
                }
            }
        }
        return null;
    }

    /**
     * 按照文件key下载签章流程文档签署后最新的版本
     *
     * @param signFlowId
     * @return
     */
    @Override
    public byte[] downloadFlowDocByFileKey(String signFlowId) {
        // Polls the flow detail until it reports a signed fileKey, then asks for a download URL
        // and fetches the bytes. The result is null if signing never finished, failed, or the
        // download failed.
        byte[] bytes = null;
        String fileKey = "";
        // When Constants.register_dwdm is 321283, the loop polls up to 20 times with 1500 ms
        // sleeps (about 30 s). Otherwise it polls up to 100 times with 100 ms sleeps (about 10 s).
        // After fileKey becomes non-blank, the remaining iterations do nothing.
        if ("321283".equals(Constants.register_dwdm)) {
            for (int i=0; i<20 ;i++) {
                if (StringUtils.isBlank(fileKey)) {
                    try {
                        //等待签署流程整体流程完成
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        LOGGER.error("downloadFlowDocByFileKey, Thread.sleep:", e);
                        // In this branch an interrupt restores the thread's interrupt flag and
                        // stops polling at once. The other branch only logs the interrupt and
                        // keeps polling.
                        Thread.currentThread().interrupt();
                        break;
                    }
                    //调用接口获取fileKey
                    fileKey = getSignDetailFileKey(signFlowId);
                    LOGGER.info("调用获取签署流程进度详情接口次数i："+i);
                    // "signFiled" is the marker getSignDetailFileKey returns when the first
                    // signer's status is 3. It is cleared to "" so the blank check below returns
                    // null without further polling.
                    if (StringUtils.equals(fileKey,"signFiled")) {
                        fileKey = "";
                        break;
                    }
                }
            }
        } else {
            for (int i=0; i<100 ;i++) {
                if (StringUtils.isBlank(fileKey)) {
                    try {
                        //等待签署流程整体流程完成
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        LOGGER.error("downloadFlowDocByFileKey, Thread.sleep:", e);
                    }
                    //调用接口获取fileKey
                    fileKey = getSignDetailFileKey(signFlowId);
                    LOGGER.info("调用获取签署流程进度详情接口次数i："+i);
                    if (StringUtils.equals(fileKey,"signFiled")) {
                        fileKey = "";
                        break;
                    }
                }
            }
        }
        if (StringUtils.isBlank(fileKey)) {
            LOGGER.error("downloadFlowDocByFileKey,流程文档下载失败,signFlowId:{}",signFlowId);
            return bytes;
        }
        // A second call turns the finished document's fileKey into a download URL. It is signed
        // over the empty string with the blank-region config.
        String url = EsignUrlUtil.ESIGN_DOWNLOAD_FILE_URL + "?fileKey=" + fileKey;
        Map<String, String> header = buildCommHeaderHHy("","");
        String result = publicModelService.httpGet(url, header, null);
        LOGGER.info("downloadFlowDocByFileKey,流程文档下载:{}",result);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("errCode") != null && jsonObject.getIntValue("errCode") == 0 && jsonObject.get("data") != null) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                String downloadUrl = dataObj.getString("downloadUrl");
                if (StringUtils.isNotBlank(downloadUrl)) {
                    // When both properties are set, every literal occurrence of the old value in
                    // the URL is replaced by the new one. For example, a URL on host A is
                    // rewritten to host B. If either property is blank, the URL is used as
                    // returned.
                    String old = AppConfig.getProperty("rd.esign.download.file.ip.old");
                    String news = AppConfig.getProperty("rd.esign.download.file.ip.news");
                    if (StringUtils.isNoneBlank(old, news)) {
                        downloadUrl = downloadUrl.replace(old,news);
                    }
                    // The bytes can still be null here if the HTTP fetch fails, because
                    // downLoadFileByUrl logs errors and returns null.
                    bytes = downLoadFileByUrl(downloadUrl);
                }
            }
        }
        return bytes;
    }

    /**
     * 获取签署流程进度详情中签署完成的文件key，签署失败时返回signFiled
     *
     * @param signFlowId
     * @return
     */
    private String getSignDetailFileKey(String signFlowId) {
        // Returns "" while the flow is unfinished or the reply is unusable. It returns the first
        // document's fileKey once the first signer's signStatus is "2", and "signFiled" when it is
        // "3". Only index 0 of signers and signDocs is examined, so other signers' states do not
        // affect the result.
        String fileKey = "";
        String url = EsignUrlUtil.ESIGN_SIGN_DETAIL_URL+ "?signFlowId=" + signFlowId;
        Map<String, String> header = buildCommHeaderHHy("","");
        String result = publicModelService.httpGet(url, header, null);
        LOGGER.info("getSignDetailFileKey,获取签署流程进度详情:{}",result);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("errCode") != null && jsonObject.getIntValue("errCode") == 0 && jsonObject.get("data") != null) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                JSONArray signDocsArray = dataObj.getJSONArray("signDocs");
                JSONArray signersArray = dataObj.getJSONArray("signers");
                // Both arrays must be non-empty before index 0 is read, which keeps
                // getJSONObject(0) from failing on an empty list.
                if (CollectionUtils.isNotEmpty(signDocsArray) && CollectionUtils.isNotEmpty(signersArray) && StringUtils.equals("2", signersArray.getJSONObject(0).getString("signStatus"))) {
                    fileKey = signDocsArray.getJSONObject(0).getString("fileKey");
                }else if (CollectionUtils.isNotEmpty(signDocsArray) && CollectionUtils.isNotEmpty(signersArray) && StringUtils.equals("3", signersArray.getJSONObject(0).getString("signStatus"))) {
                    fileKey = "signFiled";
                    LOGGER.error("getSignDetailFileKey,获取签署流程进度详情:{}",signersArray.getJSONObject(0).getString("signResult"));
                }
            }
        }
        return fileKey;
    }

    /**
     * 下载签署后的pdf文档
     *
     * @param fileUrl
     * @return
     */
    private byte[] downLoadFileByUrl(String fileUrl) {
        // Fetches the URL with a 3-second connect timeout and returns the body bytes. A malformed
        // URL or any IOException is logged and yields null.
        byte[] bytes = null;
        URL url = null;
        InputStream inputStream = null;
        try {
            url = new URL(fileUrl);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            // 设置超时间为3秒
            http.setConnectTimeout(3 * 1000);
            // 设置User-Agent
            http.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
            // getInputStream throws IOException for error HTTP statuses, so those also end in the
            // null result.
            inputStream = http.getInputStream();
            bytes = toByteArray(inputStream);
        } catch (MalformedURLException e) {
            LOGGER.error("下载签署文件异常,下载文件地址：{},异常信息{}", fileUrl, e.getMessage());
        } catch (IOException e) {
            LOGGER.error("下载签署文件异常,下载文件地址：{},异常信息{}", fileUrl, e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    LOGGER.error("下载签署文件异常,关闭流失败：{},异常信息{}", fileUrl, e.getMessage());
                }
            }
        } finally {
            // The finally block closes the stream on every path. A failure to close is ignored
            // because the bytes have already been read.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // 关闭失败忽略
                }
            }
        }
        return bytes;
    }

    /**
     * Copies the stream until read returns -1. The buffer holds at least 4096 bytes, or
     * available() bytes if that is larger; for example, available() of 0 gives a 4096-byte buffer,
     * and a 1 MB stream is read in chunks of that size.
     */
    private static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[Math.max(input.available(), 4096)];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * 创建外部个人账号
     * @param thirdPartyUserId
     * @param name
     * @param idType
     * @param idNumber
     * @param xzqydm
     */
    @Override
    public JSONObject createOuterAccounts(String thirdPartyUserId, String name, String idType, String idNumber,String mobile, String email,String xzqydm){
        // The response goes through castDataJson, so on success the caller gets the data object.
        // On a rejected request it gets the whole response with errCode and msg. A non-JSON reply
        // yields an empty JSONObject.
        String jsonStr = createOuterAccountsParam(thirdPartyUserId, name, idType, idNumber, mobile, email);
        Map<String, String> header = buildCommHeaderHHy(jsonStr,xzqydm);
        String result = publicModelService.httpHeaderPost(jsonStr,"",EsignUrlUtil.ESIGN_CREATE_WB_ACCOUTN,header);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            return castDataJson(jsonObject, JSONObject.class);
        }
        return new JSONObject();
    }

    /**
     * 修改外部个人账号
     * @param thirdPartyUserId（第三方用户ID）
     * @param accountId(unp个人账号)
     * @param name
     * @param licenseType(证件类型)
     * @param licenseNumber（证件号码）
     * @param contactsMobile
     * @param contactsEmail
     * @param xzqydm
     */
    @Override
    public JSONObject updateOuterAccounts(String thirdPartyUserId, String accountId,String name, String licenseType, String licenseNumber,String contactsMobile, String contactsEmail,String xzqydm){
        // thirdPartyUserId is sent as uniqueId, and the contact mobile and email double as the
        // login mobile and email.
        String jsonStr = updateOuterAccountsParam(thirdPartyUserId, accountId, name, licenseType, licenseNumber,contactsMobile, contactsEmail);
        Map<String, String> header = buildCommHeaderHHy(jsonStr,xzqydm);
        String resultUpdate = publicModelService.httpHeaderPost(jsonStr, "", EsignUrlUtil.ESIGN_UPDATE_OUTER_ACCOUTN, header);
        if (PublicUtil.isJson(resultUpdate)) {
            JSONObject jsonObject = JSON.parseObject(resultUpdate);
            return castDataJson(jsonObject, JSONObject.class);
        }
        return new JSONObject();
    }

    /**
     * 查询是否存在外部人员个人账号(按证件号码查询签章平台个人账号信息)
     * @param licenseNumber
     * @return
     */
    @Override
    public JSONObject selectOuterAccounts(String licenseNumber,String xzqydm){
        // Always asks for the first page of 10 results. licenseNumber is appended to the query
        // string as given, and the request is signed over the empty string.
        String url = EsignUrlUtil.ESIGN_OUTER_ACCOUNTS_QUERY + "?pageIndex=1&pageSize=10&licenseNumber="+licenseNumber;
        Map<String, String> header = buildCommHeaderHHy("",xzqydm);
        String result = publicModelService.httpGet(url, header, null);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            return castDataJson(jsonObject, JSONObject.class);
        }
        return new JSONObject();
    }

    private String updateOuterAccountsParam(String uniqueId,String accountId,String name, String licenseType, String licenseNumber,String contactsMobile, String contactsEmail){
        Map paramMap = new HashMap();
        paramMap.put("uniqueId",uniqueId);
        paramMap.put("accountId",accountId);
        paramMap.put("name",name);
        paramMap.put("licenseType",licenseType);
        paramMap.put("licenseNumber",licenseNumber);
        paramMap.put("contactsMobile",contactsMobile);
        paramMap.put("contactsEmail",contactsEmail);
        paramMap.put("loginEmail",contactsEmail);
        paramMap.put("loginMobile",contactsMobile);
        return JSON.toJSONString(paramMap);
    }

    /**
     * 根据机构名称模糊查询外部机构账号（可根据licenseNumber唯一查询）
     * @param pageIndex
     * @param pageSize
     * @param organizeName
     * @param licenseType
     * @param licenseNumber
     * @param xzqydm
     */
    @Override
    public Object queryOuterOrgansByOrgname(int pageIndex,int pageSize,String organizeName,String licenseType,String licenseNumber,String xzqydm){
        // All filters travel in the query string, while the POST body and the signed string are
        // both empty. A null parameter appears in the URL as the text "null" through string
        // concatenation.
        String url = EsignUrlUtil.ESIGN_OUTER_ORGANS_QUERY + "?pageIndex="+pageIndex+"&pageSize="+pageSize+"&organizeName="+organizeName+"&licenseType="+licenseType+"&licenseNumber="+licenseNumber;
        Map<String, String> header = buildCommHeaderHHy("",xzqydm);
        String result = publicModelService.httpHeaderPost("", "", url, header);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            return castDataJson(jsonObject, JSONObject.class);
        }
        // Unlike the other account calls, a non-JSON reply here yields a bare Object rather than
        // an empty JSONObject, so callers must not cast it.
        return new Object();
    }

    /**
     * 外部机构绑定代理人
     * @param organizeId(unp机构id)
     * @param organizeNo（证件号的社会信用代码）
     * @param agentList(外部机构代理人数据)
     * @param xzqydm
     */
    @Override
    public JSONObject outerOrgansBindAgent(String organizeId,String organizeNo,List<Map> agentList,String xzqydm){
        String jsonStr = outerOrgansBindAgentParam(organizeId,organizeNo,agentList);
        Map<String, String> header = buildCommHeaderHHy(jsonStr,xzqydm);
        String result = publicModelService.httpHeaderPost(jsonStr,"",EsignUrlUtil.ESIGN_OUTER_ORGANS_BIND_AGENT,header);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            return castDataJson(jsonObject, JSONObject.class);
        }
        return new JSONObject();
    }

    /**
     * Rebuilds each agent with only accountId, uniqueId and isDefault. isDefault defaults to 0 and
     * is replaced by the supplied value only when formatEmptyValue gives non-blank text. A null or
     * empty agentList is sent as an empty array.
     */
    private String outerOrgansBindAgentParam(String organizeId,String organizeNo,List<Map> agentList){
        Map param = new HashMap(5);
        param.put("organizeId",organizeId);
        param.put("organizeNo",organizeNo);
        List<Map> agentNewList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(agentList)){
            for(Map map : agentList){
                Map agent = new HashMap(3);
                agent.put("accountId",map.get("accountId"));
                agent.put("isDefault",0);
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("isDefault")))){
                    agent.put("isDefault",map.get("isDefault"));
                }
                agent.put("uniqueId",map.get("uniqueId"));
                agentNewList.add(agent);
            }
        }
        param.put("agentList",agentNewList);
        return JSON.toJSONString(param);
    }

    /**
     * 根据unp平台个人账号修改签章平台个人用户信息
     * @param accountId （unp平台个人账号）
     * @param email
     * @param mobile
     * @param name
     * @return
     */
    @Override
    public JSONObject updateOuterAccountsByAccountId(String accountId,String email,String mobile,String name) {
        // Signed with the blank-region config. It posts to the same update endpoint as
        // updateOuterAccounts, but identifies the account by accountId alone, without uniqueId or
        // licence fields.
        String jsonStr = updateOuterAccountsByAccountIdParam(accountId,email,mobile,name);
        Map<String,String> header = buildCommHeaderHHy(jsonStr,"");
        String result = publicModelService.httpHeaderPost(jsonStr,"", EsignUrlUtil.ESIGN_UPDATE_OUTER_ACCOUTN, header);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            return castDataJson(jsonObject, JSONObject.class);
        }
        return new JSONObject();
    }

    /**
     * The contact email and mobile are copied into the login email and mobile, so both pairs
     * always hold the same values.
     */
    private static String updateOuterAccountsByAccountIdParam(String accountId, String email, String mobile, String name){
        JSONObject json = new JSONObject();
        json.put("accountId",accountId);
        json.put("contactsEmail",email);
        json.put("contactsMobile",mobile);
        json.put("loginEmail",email);
        json.put("loginMobile",mobile);
        json.put("name",name);
        return json.toString();
    }

    /**
     * 检查json 里是否存在 data 字段，且 字段不为空
     * @param json
     * @param clz
     * @param <T>
     * @return
     */
    private static <T> T castDataJson(JSONObject json, Class<T> clz){
        // Returns the whole response only when errCode is non-zero and data is absent; otherwise
        // it returns data, even for a non-zero errCode. For example, {"errCode":1001,"msg":"x"}
        // returns the whole object, while {"errCode":0,"data":{...}} returns data. A missing
        // errCode reads as 0 through getIntValue, so a reply with neither field returns null.
        Object obj = json.get("data");
        int code = json.getIntValue("errCode");
        if(code != 0 && obj == null ){
            return (T) json;
        }
        return (T) obj;
    }

    /**
     * The same mobile fills both contact and login mobile. A blank licenseType is replaced with
     * "IDCard" before serialisation.
     */
    private String createOuterAccountsParam(String uniqueId, String name, String licenseType, String licenseNumber, String loginMobile, String email){
        ExternalPersonParam externalPersonParam = new ExternalPersonParam();
        externalPersonParam.setContactsMobile(loginMobile);
        externalPersonParam.setLicenseNumber(licenseNumber);
        externalPersonParam.setLicenseType(licenseType);
        if(StringUtils.isBlank(externalPersonParam.getLicenseType())){
            externalPersonParam.setLicenseType("IDCard");
        }
        externalPersonParam.setLoginMobile(loginMobile);
        externalPersonParam.setName(name);
        externalPersonParam.setLoginEmail(email);
        externalPersonParam.setUniqueId(uniqueId);
        return JSON.toJSONString(externalPersonParam);
    }

    /**
     * 创建外部机构账号
     * @param thirdPartyUserId
     * @param creatorId
     * @param name
     * @param idType
     * @param idNumber
     * @param xzqydm
     * @return
     */
    @Override
    public JSONObject createOuterOrgans(String thirdPartyUserId, String creatorId, String name, String idType, String idNumber,String xzqydm){
        String jsonStr = createOuterOrgansParam(thirdPartyUserId, creatorId, name, idType, idNumber);
        Map<String, String> header = buildCommHeaderHHy(jsonStr,xzqydm);
        String result = publicModelService.httpHeaderPost(jsonStr,"",EsignUrlUtil.ESIGN_CREATE_OUTER_ORGANS,header);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            return castDataJson(jsonObject, JSONObject.class);
        }
        return new JSONObject();
    }

    /**
     * idNumber is sent both as licenseNumber and as organizeNo. A blank idType defaults to
     * "SOCNO". The legal-representative and agent contact fields are sent as empty strings, with
     * only the legal licence type fixed at "IDCard".
     */
    private static String createOuterOrgansParam(String thirdPartyUserId, String creatorId, String organizeName, String idType, String idNumber){
        JSONObject json = new JSONObject();
        json.put("agentAccountId",creatorId);
        json.put("agentUniqueId","");
        json.put("cardNo","");
        //授权代理人邮箱
        json.put("email","");
        json.put("legalLicenseType","IDCard");
        json.put("legalMobile","");
        //证件号码
        json.put("licenseNumber",idNumber);
        if(StringUtils.isBlank(idType)){
            idType = "SOCNO";
        }
        json.put("licenseType",idType);
        //机构名称
        json.put("organizeName",organizeName);
        //机构代码
        json.put("organizeNo",idNumber);
        return json.toString();
    }

    /**
     * 建立混合云签署流程
     * @param fileIdList 文件集合，元素含fileId、docName、fjlxdm、pdfmc、jyhtlx、qlrlxyz
     * @param accountIdList 个人或企业账号集合，元素含accountId、orgId、qlrlx、qlrzjh、sqdjlxDm
     * @param xzqydm        行政区域代码
     * @param attachments 附加信息集合，元素含key、value
     * @return
     */
    @Override
    public Map createSignFlows(String sqlxdm, String sqlxmc,List<Map> fileIdList,List<Map> accountIdList,String xzqydm,List<Map> attachments){
        // Building the body throws WwException when either list is empty, so no request is sent in
        // that case. The body is signed with the region's config.
        String jsonStr = createSignFlowsWbyhParam(sqlxdm, sqlxmc, fileIdList, accountIdList, xzqydm,attachments);
        Map<String, String> header = buildCommHeaderHHy(jsonStr,xzqydm);
        String result = publicModelService.httpHeaderPost(jsonStr,"",EsignUrlUtil.ESIGN_CREATE_FLOWS_URL,header);
        Map resultMap = new HashMap();
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("errCode") != null && jsonObject.getIntValue("errCode") == 0 && jsonObject.get("data") != null) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                resultMap.put("signFlowId",dataObj.getString("signFlowId"));
                // signUrls and signDocs are copied as returned. For convenience, signUrl also
                // holds the first entry's link, which a single-signer caller can use directly.
                resultMap.put("signUrls",dataObj.get("signUrls"));
                resultMap.put("signDocs",dataObj.get("signDocs"));
                if(dataObj.containsKey("signUrls")){
                    List<JSONObject> signUrls = (List)dataObj.get("signUrls");
                    if(CollectionUtils.isNotEmpty(signUrls)){
                        resultMap.put("signUrl",signUrls.get(0).getString("signUrl"));
                    }
                }
            }
            resultMap.put("msg",jsonObject.getString("msg"));
        }
        return resultMap;
    }

    /**
     * 建立混合云签署流程json串
     * @param fileIdList 文件集合
     * @param accountIdList 个人或企业账号集合
     * @return
     */
    private String createSignFlowsWbyhParam(String sqlxdm, String sqlxmc,List<Map> fileIdList,List<Map> accountIdList,String xzqydm,List<Map> attachments){
        // Both lists are required because every signer is built from the account list and given
        // one entry per file.
        if(CollectionUtils.isEmpty(fileIdList) || CollectionUtils.isEmpty(accountIdList)){
            throw new WwException("9999","混合云签，签署人或者文件不能为空");
        }
        LOGGER.info("fileIdList：{}",JSON.toJSONString(fileIdList));
        LOGGER.info("accountIdList：{}",JSON.toJSONString(accountIdList));
        Map paramMap = new HashMap();
        // The initiator account and organisation come from EsignUrlUtil unless the region's jrqtcs
        // supplies non-blank replacements.
        String initiatorAccountId=EsignUrlUtil.ESIGN_INITIATOR_ACCOUNTID;
        String initiatorOrganizeId=EsignUrlUtil.ESIGN_INITIATOR_ORGANIZEID;
        GxYyXtjr gxYyXtjr = xtjrService.getGxYyXtjrToken(xzqydm,"esign");
        if (gxYyXtjr != null && StringUtils.isNotBlank(gxYyXtjr.getJrqtcs()) && PublicUtil.isJson(gxYyXtjr.getJrqtcs())) {
            JSONObject jsonObject = JSONObject.parseObject(gxYyXtjr.getJrqtcs());
            if (jsonObject.containsKey("initiatorAccountId") && StringUtils.isNotBlank(jsonObject.getString("initiatorAccountId"))) {
                initiatorAccountId = jsonObject.getString("initiatorAccountId");
            }
            if (jsonObject.containsKey("initiatorOrganizeId") && StringUtils.isNotBlank(jsonObject.getString("initiatorOrganizeId"))) {
                initiatorOrganizeId = jsonObject.getString("initiatorOrganizeId");
            }
        }
        // attachments is left out of the body when empty, and initiatorOrganizeId is left out when
        // blank, instead of being sent as empty values.
        if(CollectionUtils.isNotEmpty(attachments)){
            paramMap.put("attachments",attachments);
        }
        paramMap.put("callbackUrl", EsignUrlUtil.ESIGN_CALL_BACK_URL);
        paramMap.put("initiatorAccountId", initiatorAccountId);
        if (StringUtils.isNotBlank(initiatorOrganizeId)) {
            paramMap.put("initiatorOrganizeId", initiatorOrganizeId);
        }
        //签署文档信息
        List<FlowDocBean> signDocs = new ArrayList<>();
        // One signDocs entry is made per file, in list order, from fileId and docName. Missing
        // values become the output of formatEmptyValue.
        for(Map fileIdMap : fileIdList){
            FlowDocBean flowDocBean = new FlowDocBean();
            flowDocBean.setDocFilekey(CommonUtil.formatEmptyValue(fileIdMap.get("fileId")));
            flowDocBean.setDocName(CommonUtil.formatEmptyValue(fileIdMap.get("docName")));
            signDocs.add(flowDocBean);
        }
        paramMap.put("signDocs", signDocs);
        if(StringUtils.isNotBlank(EsignUrlUtil.ESIGN_CREATE_WB_TYPE)){
            paramMap.put("initiatorAccountType", EsignUrlUtil.ESIGN_CREATE_WB_TYPE);
        }
        //签署人信息
        List<StandardSignerInfoBean> signers = new ArrayList<>();
        // Counts how many signatures have already been placed for each keyword across all signers
        // and files. The count drives the per-occurrence offsets below, so the order of
        // accountIdList and fileIdList decides which signer gets which shifted position.
        Map<String,Integer> qlrywrXy = new HashMap(3);
        //签署人信息组合有序
        for(Map accountIdMap : accountIdList){
            String accountId = CommonUtil.formatEmptyValue(accountIdMap.get("accountId"));
            String qlrlx = CommonUtil.formatEmptyValue(accountIdMap.get("qlrlx"));
            String qlrzjh = CommonUtil.formatEmptyValue(accountIdMap.get("qlrzjh"));
            String authorizedAccountId = CommonUtil.formatEmptyValue(accountIdMap.get("orgId"));
            String sqdjlxDm = CommonUtil.formatEmptyValue(accountIdMap.get("sqdjlxDm"));
            StandardSignerInfoBean standardSignerInfoBean = new StandardSignerInfoBean();
            standardSignerInfoBean.setAccountId(CommonUtil.formatEmptyValue(accountIdMap.get("accountId")));
            standardSignerInfoBean.setAuthorizationOrganizeId(CommonUtil.formatEmptyValue(accountIdMap.get("orgId")));
            //混合云 1=个人；2=企业/机构
            standardSignerInfoBean.setAccountType(2);
            //签署人签署信息集合
            List<StandardSignDocBean> signDocDetails = new ArrayList<>();
            // With a blank sqdjlxDm the Sqlx stays a fresh empty object, so its getJyhtlx value is
            // what a blank jyhtlx from the file map falls back to.
            Sqlx sqlx = new Sqlx();
            if(StringUtils.isNotBlank(sqdjlxDm)){
                sqlx = sqlxService.getSqlxByDm(sqdjlxDm);
            }
            // Every file is considered for every signer, so a signer gets one signDocDetails entry
            // per file that survives the two skip checks below.
            for(Map fileIdMap : fileIdList){
                String fileId = CommonUtil.formatEmptyValue(fileIdMap.get("fileId"));
                String jyhtlx = CommonUtil.formatEmptyValue(fileIdMap.get("jyhtlx"));
                if(StringUtils.isBlank(jyhtlx)){
                    jyhtlx = sqlx.getJyhtlx();
                }
                String pdfmc = CommonUtil.formatEmptyValue(fileIdMap.get("pdfmc"));
                String fjlxdm = CommonUtil.formatEmptyValue(fileIdMap.get("fjlxdm"));
                String qlrlxyz = CommonUtil.formatEmptyValue(fileIdMap.get("qlrlxyz"));
                // A file is skipped for this signer only when both qlrlxyz and qlrlx are non-blank
                // and checkQlrlxSftsEsign finds no shared type. Blank on either side keeps the
                // file.
                boolean checksfts = checkQlrlxSftsEsign(qlrlxyz,qlrlx);
                if(StringUtils.isNotBlank(qlrlxyz) && StringUtils.isNotBlank(qlrlx) && !checksfts){
                    LOGGER.info("gx_yy_zd_mbpz表qlrlx字段配置不满足推送条件:fileKeywordMap:{}",JSON.toJSONString(fileIdMap));
                    continue;
                }
                //抵押权人和代理人不需要云签承诺书
                if(StringUtils.equals("19",sqlxdm) && StringUtils.equals(Constants.register_dwdm,"321283") && StringUtils.equals("swzmsxgzcns",pdfmc) && (StringUtils.equals("3",qlrlx) || StringUtils.equals("3-1",qlrlx))){
                    LOGGER.info("抵押权人和代理人不需要云签承诺书：{}",JSON.toJSONString(fileIdMap));
                    continue;
                }
                StandardSignDocBean standardSignDocBean = new StandardSignDocBean();
                standardSignDocBean.setDocFilekey(CommonUtil.formatEmptyValue(fileIdMap.get("fileId")));
                //签章位置
                List<SignInfoBeanV2> signPos = new ArrayList<>();
                SignInfoBeanV2 signInfoBeanV2 = new SignInfoBeanV2();
                String keywords = "";
                // The keyword is chosen in priority order. fjlxdm 974, 975 and 983 use configured
                // keywords; then pdfmc 983; then, when esign.key.word is "签字区_sfzjhm", the
                // signer's id number; else "签字区_" plus qlrlx and sqdjlxDm. For example, qlrlx 2
                // with sqdjlxDm 101 gives "签字区_2_101".
                String esignKeyWord = AppConfig.getProperty("esign.key.word");
                if (StringUtils.equals(fjlxdm, "974")) {
                    keywords = AppConfig.getProperty("esign.key.word.swsxzmd.qlr");
                } else if (StringUtils.equals(fjlxdm, "975")) {
                    keywords = AppConfig.getProperty("esign.key.word.swsxzmd.ywr");
                } else if (StringUtils.equals(fjlxdm, "983")) {
                    keywords = AppConfig.getProperty("esign.key.word.fcjysbxx");
                    // For fjlxdm 983 the base keyword is replaced for qlrlx 2, and also for qlrlx
                    // 1 when jyhtlx is anything other than "1".
                    if(StringUtils.equals("2", qlrlx)) {
                        keywords =  AppConfig.getProperty("esign.key.word.fcjysbxx.ywr");
                    }
                    if (StringUtils.equals("1", qlrlx) && !StringUtils.equals("1", jyhtlx)) {
                        keywords = AppConfig.getProperty("esign.key.word.fcjysbxx.qlr.spf");
                    }
                } else if (StringUtils.equals(pdfmc, "983")) {
                    keywords = AppConfig.getProperty("esign.key.word.fcjysbxx");
                } else if (StringUtils.equals("签字区_sfzjhm", esignKeyWord)) {
                    keywords = "签字区_" + qlrzjh;
                }else{
                    keywords = "签字区_" + qlrlx + "_" + sqdjlxDm;
                }
                LOGGER.info("keyword:"+esignKeyWord);
                // This override runs after all the choices above, so for sqdjlxDm 30004004 with
                // pdfmc bdcdjsqs it wins whatever keyword was picked.
                if(StringUtils.equals(sqdjlxDm, "30004004") && StringUtils.equals(pdfmc,"bdcdjsqs") ){
                    keywords=  AppConfig.getProperty("esign.keyword.bdcxxcx");
                }
                // The counter starts at 0 the first time a keyword is seen, so the first signer on
                // that keyword gets the unshifted template position.
                if(!qlrywrXy.containsKey(keywords)){
                    qlrywrXy.put(keywords,0);
                }
                signInfoBeanV2.setKey(keywords);
                //签章类型
                signInfoBeanV2.setSignType(4);
                // keyIndex is set only for pdfmc 983: 1 for qlrlx 1 and -1 for qlrlx 2. Every
                // other position keeps the bean's default keyIndex.
                if(StringUtils.equals(pdfmc,"983") && StringUtils.equals("1",qlrlx)){
                    signInfoBeanV2.setKeyIndex(1);
                }
                if(StringUtils.equals(pdfmc,"983") && StringUtils.equals("2",qlrlx)){
                    signInfoBeanV2.setKeyIndex(-1);
                }
                // A non-blank orgId makes this an organisation signature, sent as ORGANIZE and
                // looked up with qzlx "0". Otherwise it is PERSON with qzlx "1", so exactly one
                // qzlx is always set.
                String signIdentity = "PERSON";
                //查询当时用户签署的印章位置
                Map qzmbMap = new HashMap();
                qzmbMap.put("qlrlx",qlrlx);
                qzmbMap.put("sqlx",sqdjlxDm);
                qzmbMap.put("pdfmc",pdfmc);
                //0:机构 1：个人
                if(StringUtils.isNotBlank(authorizedAccountId)){
                    qzmbMap.put("qzlx","0");
                    signIdentity = "ORGANIZE";
                }
                if(StringUtils.isBlank(authorizedAccountId)){
                    qzmbMap.put("qzlx","1");
                }
                // The position template is keyed by qlrlx, sqdjlxDm, pdfmc and qzlx. A missing row
                // leaves placement to the keyword alone.
                GxYyZdQzmb gxYyZdQzmb = gxYyDzqzService.selectGxYyZdQzmbByMap(qzmbMap);
                if(gxYyZdQzmb != null){
                    //签署时间---1：打印；0：不打印
                    if(StringUtils.equals("0",gxYyZdQzmb.getSftjqssj())){
                        signInfoBeanV2.setAddSignTime(false);
                    }
                    // The occurrence index is read once, before either shift is applied, so X and
                    // Y use the same value for one placement.
                    int xyIndex = qlrywrXy.get(keywords);
                    if(StringUtils.isNotBlank(gxYyZdQzmb.getX())){
                        signInfoBeanV2.setPosX(Float.parseFloat(gxYyZdQzmb.getX()));
                        if(StringUtils.isNotBlank(gxYyZdQzmb.getSyzbX())){
                            // The X offset is the step times the occurrence index. For example, x
                            // 400 with syzbX 120 gives 400, 280 and 160 for the first three
                            // signers on the same keyword. Without syzbX every occurrence gets the
                            // plain x and the counter does not advance here.
                            signInfoBeanV2.setPosX((Float.parseFloat(gxYyZdQzmb.getX())-(Float.parseFloat(gxYyZdQzmb.getSyzbX())*xyIndex)));
                            qlrywrXy.put(keywords,xyIndex + 1);
                        }
                    }
                    if(StringUtils.isNotBlank(gxYyZdQzmb.getY())){
                        signInfoBeanV2.setPosY(Float.parseFloat(gxYyZdQzmb.getY()));
                        if(StringUtils.isNotBlank(gxYyZdQzmb.getSyzbY())){
                            // When both syzbX and syzbY are set, both use the same counter value,
                            // so it advances once per document. For example, with y 300 and
                            // syzbY 50, the first signer gets 300 and the second gets 250.
                            signInfoBeanV2.setPosY((Float.parseFloat(gxYyZdQzmb.getY())-(Float.parseFloat(gxYyZdQzmb.getSyzbY())*xyIndex)));
                            qlrywrXy.put(keywords,xyIndex + 1);
                        }
                    }
                    //签署宽度
                    if(StringUtils.isNotBlank(gxYyZdQzmb.getQsqk())){
                        // The signature width is applied only when qsqk is configured; otherwise
                        // the bean's default width stands.
                        signInfoBeanV2.setWidth(Float.parseFloat(gxYyZdQzmb.getQsqk()));
                    }
                }else{
                    LOGGER.info("createSignFlowsWbyhParam,GX_YY_ZD_QZMB表未配置签章模板，读取关键字：{}",qzmbMap);
                    // Without a template, both coordinates are set to null explicitly, so no
                    // leftover or default offset is sent with the keyword.
                    signInfoBeanV2.setPosX(null);
                    signInfoBeanV2.setPosY(null);
                }
                signInfoBeanV2.setSignIdentity(signIdentity);
                signPos.add(signInfoBeanV2);
                standardSignDocBean.setSignPos(signPos);
                signDocDetails.add(standardSignDocBean);
            }
            // The signer is added even when every file was skipped, in which case its
            // signDocDetails list is empty.
            standardSignerInfoBean.setSignDocDetails(signDocDetails);
            //添加账号信息
            signers.add(standardSignerInfoBean);
        }
        paramMap.put("signers", signers);
        // The subject is the service name followed by the configured suffix.
        paramMap.put("subject",sqlxmc+ AppConfig.getProperty("esign.business.subject.wbyh"));
        // Face-video willingness checking is added only when the flow's Sqlx has a
        // facevideotemplate. The region config may replace templateId and willTypes. willTypes is
        // comma-split, so "A,B" becomes ["A","B"], and a blank value sends null.
        Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(sqlxdm);
        if(gxYyZdSqlx != null && StringUtils.isNotBlank(gxYyZdSqlx.getFacevideotemplate())){
            String templateId = gxYyZdSqlx.getFacevideotemplate();
            String willTypes = gxYyZdSqlx.getWilltypes();
            if (gxYyXtjr != null && StringUtils.isNotBlank(gxYyXtjr.getJrqtcs()) && PublicUtil.isJson(gxYyXtjr.getJrqtcs())) {
                JSONObject jsonObject = JSONObject.parseObject(gxYyXtjr.getJrqtcs());
                if (jsonObject.containsKey("templateId") && StringUtils.isNotBlank(jsonObject.getString("templateId"))) {
                    templateId = jsonObject.getString("templateId");
                }
                if (jsonObject.containsKey("willTypes")&& StringUtils.isNotBlank(jsonObject.getString("willTypes"))) {
                    willTypes = jsonObject.getString("willTypes");
                }
            }
            List<String> willtypeList = null;
            if(StringUtils.isNotBlank(willTypes)){
                willtypeList = Arrays.asList(StringUtils.split(willTypes, ","));
            }
            paramMap.put("templateId",templateId);
            paramMap.put("willTypes",willtypeList);
        }
        return JSON.toJSONString(paramMap);
    }

    /**
     * qlrlxyz权利人类型与qlrlxs权利人类型比较，有交集或qlrlxyz为空时推送
     * @param  qlrlxyz
     * @param  qlrlxs
     * @return
     */
    private boolean checkQlrlxSftsEsign(String qlrlxyz,String qlrlxs){
        // Returns true when qlrlxyz is blank, or when any comma-separated item of qlrlxs also
        // appears in qlrlxyz. For example, qlrlxyz "1,3" with qlrlxs "2,3" gives true, and with
        // "2" gives false.
        boolean sfts = false;
        if(StringUtils.isNotBlank(qlrlxyz)){
            List<String> qlrlxList = Arrays.asList(StringUtils.split(qlrlxs, ","));
            for(String qlrlx : qlrlxList){
                List<String> qlrlxyzList = Arrays.asList(StringUtils.split(qlrlxyz, ","));
                if(qlrlxyzList.contains(qlrlx)){
                    sfts = true;
                    break;
                }
            }
        }else{
            sfts = true;
        }
        return sfts;
    }

    /**
     * 撤销混合云签署
     * @param signFlowId 签署ID
     * @param reason 撤销理由
     * @param bizNo 业务单号
     * @return
     */
    @Override
    public JSONObject cancelSignFlows(String bizNo,String reason,String signFlowId){
        // Signed with the blank-region config. castDataJson returns data, or the full reply when
        // the service reports an error without data.
        String jsonStr = cancelSignFlowsParam(bizNo, reason, signFlowId);
        Map<String,String> header = buildCommHeaderHHy(jsonStr,"");
        String result = publicModelService.httpHeaderPost(jsonStr,"",EsignUrlUtil.ESIGN_CANCEL_FLOWS_URL,header);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            return castDataJson(jsonObject, JSONObject.class);
        }
        return new JSONObject();
    }

    private static String cancelSignFlowsParam(String bizNo,String reason,String signFlowId){
        JSONObject json = new JSONObject();
        json.put("bizNo",bizNo);
        json.put("reason",reason);
        json.put("signFlowId",signFlowId);
        return json.toString();
    }

    /**
     * 获取签署流程中签署人签署的签署链接
     * @param signFlowId
     * @return
     */
    @Override
    public Map signUrls(String signFlowId){
        // Maps each accountId to its signUrl. If an accountId appears twice, the later link
        // replaces the earlier one. Any non-JSON or error reply leaves the map empty.
        Map resultMap= new HashMap();
        String url = EsignUrlUtil.ESIGN_SIGN_URLS_URL + "?signFlowId=" + signFlowId;
        Map<String, String> header = buildCommHeaderHHy("","");
        String result = publicModelService.httpGet(url, header, null);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("errCode") != null && jsonObject.getIntValue("errCode") == 0 && jsonObject.get("data") != null) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                if(dataObj.containsKey("signUrlList")){
                    List<JSONObject> signUrlList = (List)dataObj.get("signUrlList");
                    if(CollectionUtils.isNotEmpty(signUrlList)){
                        for(JSONObject signUrl : signUrlList){
                            resultMap.put(signUrl.get("accountId"),signUrl.get("signUrl"));
                        }
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * 根据流程ID和个人账号查找授权信息并封装实体更新数据库数据(混合云异步回调)
     * @param flowId
     * @param accountId
     * @param eSignResult
     * @return
     */
    @Override
    public String updateSqxxHqSfrzHhy(String flowId, String accountId,JSONObject eSignResult) {
        // Returns "0001" for a blank flowId, "2001" when no usable signing rows exist, and "0000"
        // once processing has run. "0000" is returned even if no Qlr matched.
        if(StringUtils.isBlank(flowId)){
            return "0001";
        }
        // Rows are matched by flow plus accountId when one is given. Failing that, the callback's
        // userNumber is AES-encrypted with the same key and compared with the stored qlrzjh.
        // Otherwise every row of the flow is taken.
        Example example = new Example(GxYyFjYq.class);
        String qlrzjh = eSignResult.getString("userNumber");
        if(StringUtils.isNoneBlank(accountId)){
            example.createCriteria().andEqualTo("qsrwid", flowId).andEqualTo("qsrid", accountId);
        } else if(StringUtils.isNoneBlank(qlrzjh)){
            example.createCriteria().andEqualTo("qsrwid", flowId).andEqualTo("qlrzjh", AESEncrypterUtil.EncryptNull(qlrzjh,Constants.AES_KEY));
        }else if(StringUtils.isBlank(accountId)){
            example.createCriteria().andEqualTo("qsrwid", flowId);
        }
        List<GxYyFjYq> gxYyFjYqList = entityMapper.selectByExample(example);
        LOGGER.info("updateSqxxHqSfrzHhy:{}",JSON.toJSONString(gxYyFjYqList));
        if(CollectionUtils.isEmpty(gxYyFjYqList)){
            return "2001";
        }
        // Rows whose attachment code is 983 are removed before any update, so a flow holding only
        // such documents returns "2001".
        Iterator<GxYyFjYq> iterator = gxYyFjYqList.iterator();
        while (iterator.hasNext()){
            String gxYyFjxxfjid = iterator.next().getFjid();
            Fjxm fjxm = fjService.getFjxmByFjid(gxYyFjxxfjid);
            if(fjxm != null && StringUtils.equals("983",fjxm.getDm())){
                iterator.remove();
            }
        }
        if(CollectionUtils.isEmpty(gxYyFjYqList)){
            return "2001";
        }
        String signTime = eSignResult.getString("signTime");
        String resultDescription = eSignResult.getString("resultDescription");
        String sfqz = "2";
        // The callback status is mapped to sfqz: 2 gives "1", 3 and 4 give "2", 5 gives "3", and
        // any other value keeps "2". A missing status makes unboxing the Integer throw
        // NullPointerException.
        int status = eSignResult.getInteger("status");
        if(status == 2){
            sfqz = "1";
        }else if(status == 3){
            sfqz = "2";
        }else if(status == 4){
            sfqz = "2";
        }else if(status == 5){
            sfqz = "3";
        }
        LOGGER.info("updateSqxxHqSfrzHhy："+"gxYyFjYqList:{}",JSON.toJSONString(gxYyFjYqList));
        // Holds the id numbers already handled, so several rows for the same person in one flow
        // produce one set of updates. The number is recorded even when no Qlr matched it.
        List<String> qlrzjhs = new ArrayList<>();
        for (GxYyFjYq fjYq : gxYyFjYqList){
            if(qlrzjhs.contains(fjYq.getQlrzjh())){
                continue;
            }
            Map map = Maps.newHashMap();
            map.put("slbh",fjYq.getSlbh());
            map.put("qlrmc", fjYq.getQlrmc());
            map.put("qlrzjh", fjYq.getQlrzjh());
            LOGGER.info("updateSqxxHqSfrzHhy："+"qlrList:{}",JSON.toJSONString(map));
            // Qlr rows are found by the signing row's slbh, name and id number. Each match gets
            // its own SqxxHq update keyed by slbh and qlrid.
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(map);
            if(CollectionUtils.isNotEmpty(qlrList)){
                LOGGER.info("updateSqxxHqSfrzHhy："+"qlrList:{}",JSON.toJSONString(qlrList));
                for (Qlr qlr : qlrList){
                    SqxxHq sqxxHq = new SqxxHq();
                    sqxxHq.setSlbh(fjYq.getSlbh());
                    sqxxHq.setQlrid(qlr.getQlrid());
                    if(StringUtils.isBlank(sfqz)){
                        sfqz = "1";
                    }
                    // The sign time falls back to the current time when signTime is blank or does
                    // not parse as yyyy-MM-dd HH:mm:ss.
                    Date qzTime = new Date();
                    if(StringUtils.isNotBlank(signTime)){
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            qzTime = format.parse(signTime);
                        } catch (ParseException e) {
                            LOGGER.error("yyyy-MM-dd HH:mm:ss.parse:{}",signTime);
                        }
                    }
                    Map querySqxxMap = new HashMap();
                    querySqxxMap.put("sqid",fjYq.getSqid());
                    querySqxxMap.put("slbh",fjYq.getSlbh());
                    // The application's Sqlx decides sfrz. When the flag for this party's side
                    // (qlrsfhq for qlrlx 1, ywrsfhq for qlrlx 2) is "0", sfrz is set to 0;
                    // otherwise sfrz is left unset on the update object.
                    List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
                    if(CollectionUtils.isNotEmpty(sqxxList)){
                        LOGGER.info("updateSqxxHqSfrzHhy："+"sqxxList:{}",JSON.toJSONString(sqxxList));
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqdjlx());
                        LOGGER.info("updateSqxxHqSfrzHhy："+"sqlx:{}",JSON.toJSONString(sqlx));
                        if(StringUtils.equals("1",qlr.getQlrlx()) ){
                            if(StringUtils.equals("0",sqlx.getQlrsfhq())){
                                sqxxHq.setSfrz(0);
                            }
                        }else if(StringUtils.equals("2",qlr.getQlrlx()) && StringUtils.equals("0",sqlx.getYwrsfhq())){
                            sqxxHq.setSfrz(0);
                        }
                    }
                    sqxxHq.setSfqz(sfqz);
                    sqxxHq.setQzTime(qzTime);
                    sqxxHq.setQzyyms(resultDescription);
                    LOGGER.info("updateSqxxHqSfrzHhy："+"updateSqxxHqSfqz:{}",JSON.toJSONString(sqxxHq));
                    sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                }
                //更新权利人签字信息后，再查找代理人，更新代理人签字信息
                Map dlrMap = Maps.newHashMap();
                dlrMap.put("slbh",fjYq.getSlbh());
                dlrMap.put("dlrmc", fjYq.getQlrmc());
                dlrMap.put("dlrzjh", fjYq.getQlrzjh());
                LOGGER.info("updateSqxxHqSfrzHhy："+"dlrMap:{}",JSON.toJSONString(dlrMap));
                List<Qlr> dlrList = qlrService.selectQlrBySlbh(dlrMap);
                if(CollectionUtils.isNotEmpty(dlrList)){
                    LOGGER.info("updateSqxxHqSfrzHhy："+"dlrList:{}",JSON.toJSONString(dlrList));
                    for (Qlr dlr : dlrList){
                        if(StringUtils.isNotBlank(dlr.getDlrid())){
                            SqxxHq sqxxHq = new SqxxHq();
                            sqxxHq.setSlbh(fjYq.getSlbh());
                            sqxxHq.setDlrid(dlr.getDlrid());
                            if(StringUtils.isBlank(sfqz)){
                                sfqz = "1";
                            }
                            Date qzTime = new Date();
                            if(StringUtils.isNotBlank(signTime)){
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    qzTime = format.parse(signTime);
                                } catch (ParseException e) {
                                    LOGGER.error("yyyy-MM-dd HH:mm:ss.parse:{}",signTime);
                                }
                            }
                            sqxxHq.setSfqz(sfqz);
                            // The agent's sign time is written only when the callback named a
                            // specific signer by accountId or userNumber. A flow-wide match leaves
                            // it unset.
                            if(StringUtils.isNoneBlank(accountId) || StringUtils.isNoneBlank(qlrzjh)){
                                sqxxHq.setQzTime(qzTime);
                            }
                            sqxxHq.setQzyyms(resultDescription);
                            LOGGER.info("updateSqxxHqSfqz：{}",JSON.toJSONString(sqxxHq));
                            sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                        }
                    }
                }
                // The application state is refreshed from the updated signing records once per
                // person. This happens only when at least one Qlr matched.
                sqxxHqService.updateSlztByHqzt(fjYq.getSlbh());
            }
            qlrzjhs.add(fjYq.getQlrzjh());
        }
        return "0000";
    }


    /**
     * 查询意愿签署视频
     * 下载意愿认证信息，保存到附件item
     * 0000：下载成功
     * 20054：下载失败
     * @param slbh 受理编号
     * @param flowId 签署ID
     * @param xzqydm 行政区域代码
     * @return
     */
    @Override
    public String downLoadVideoWillAuthFile(String slbh,String flowId,String xzqydm){
        // Returns "2001" when the flow or application cannot be resolved, and the raw response
        // when it has no data or willAuthInfo. Otherwise it returns the code of the last download
        // attempted: "0000", "20054", or "" when nothing was downloaded.
        String code = "";
        if(StringUtils.isBlank(slbh) && StringUtils.isBlank(flowId)){
            //异常：协议未签署
            return "2001";
        }
        // A missing flowId or slbh is filled from the first GxYyFjYq row with sfqx "0" that
        // matches the other value, so either one alone is enough.
        if(StringUtils.isBlank(flowId)){
            Example example = new Example(GxYyFjYq.class);
            example.createCriteria().andEqualTo("slbh",slbh).andEqualTo("sfqx","0");
            List<GxYyFjYq> gxYyFjYqList = entityMapper.selectByExample(example);
            LOGGER.info("{}:downLoadVideoWillAuthFile,GX_YY_FJ_YQ:{}",slbh,JSON.toJSONString(gxYyFjYqList));
            if(CollectionUtils.isEmpty(gxYyFjYqList)){
                //异常：协议未签署
                return "2001";
            }
            flowId = gxYyFjYqList.get(0).getQsrwid();
        }
        if(StringUtils.isBlank(slbh)){
            Example example = new Example(GxYyFjYq.class);
            example.createCriteria().andEqualTo("qsrwid",flowId).andEqualTo("sfqx","0");
            List<GxYyFjYq> gxYyFjYqList = entityMapper.selectByExample(example);
            LOGGER.info("{}:downLoadVideoWillAuthFile,GX_YY_FJ_YQ:{}",flowId,JSON.toJSONString(gxYyFjYqList));
            if(CollectionUtils.isEmpty(gxYyFjYqList)){
                //异常：协议未签署
                return "2001";
            }
            slbh = gxYyFjYqList.get(0).getSlbh();
        }
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        LOGGER.info("{}:downLoadVideoWillAuthFile,GX_YY_SQXX:{}",slbh,JSON.toJSONString(sqxx));
        if (sqxx == null || StringUtils.isBlank(sqxx.getSqid())) {
            //异常：未找到申请信息
            return "2001";
        }
        String sqid = sqxx.getSqid();
        // A blank region code falls back to the application's qydm, so the signature uses that
        // region's secret.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = sqxx.getQydm();
        }
        Map identityMap = new HashMap();
        identityMap.put("signFlowId",flowId);
        String jsonStr = JSON.toJSONString(identityMap);
        Map<String,String> header = buildCommHeaderHHy(jsonStr,xzqydm);
        // The body {"signFlowId": ...} is signed and posted as one string. The URL comes from
        // EsignUrlUtil.videoWillAuthFileURL().
        String result = publicModelService.httpHeaderPost(jsonStr,"", EsignUrlUtil.videoWillAuthFileURL(),header);
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            Object obj = jsonObject.get("data");
            int codeReslut = jsonObject.getIntValue("errCode");
            if(obj == null ){
                return result;
            }
            // A response without data, or data without willAuthInfo, returns the raw
            // response string instead of a status code.
            Object listArray = jsonObject.getJSONObject("data").get("willAuthInfo");
            if(listArray == null){
                return result;
            }
            List<JSONObject> dataJSONObject = new ArrayList<>();
            // Only a JSON array of willAuthInfo is processed. Any other shape leaves the list
            // empty, and the method returns "".
            if(listArray instanceof JSONArray) {
                dataJSONObject = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("willAuthInfo").toJSONString(), JSONObject.class);
            }
            // Files go under upload.path when it is set, otherwise under
            // catalina.home/egov-home/bdc/data. In both cases the path includes the flow id, the
            // account id and the date directories added by FilePathUtil.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            if(CollectionUtils.isNotEmpty(dataJSONObject)){
                for(JSONObject data : dataJSONObject){
                    String accountId = data.getString("accountId");
                    String txUrl = data.getString("faceVideoUrl");
                    if(StringUtils.isNotBlank(txUrl)){
                        //意愿认证视频下载
                        String filemc = System.currentTimeMillis()+"";
                        String spName = filemc + ".mp4";
                        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator +"faceVideo" + File.separator + flowId + File.separator + accountId,"faceVideo");
                        String parentPath = "";
                        if(StringUtils.isNotBlank(uploadPath)){
                            parentPath = uploadPath + File.separator + filepath;
                        }else{
                            parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" +  File.separator + "bdc" + File.separator + "data" + File.separator + filepath;
                        }
                        // code is overwritten by each download, so earlier failures are hidden
                        // when a later download succeeds. Only a "0000" download is registered as
                        // an attachment.
                        code = saveYyrzxxXz("",txUrl,"faceVideoUrl下载","",parentPath,spName);
                        if(StringUtils.equals(code,"0000")){
                            // Each saved file gets a fresh 32-hex fjid and is filed under
                            // attachment type 972 for the application.
                            ywrzxxSaveFjxx(sqid, PublicUtil.hex32(), spName, filemc, filepath,"972");
                        }
                    }
                    //现场人脸拍照
                    String facePhotoUrl = data.getString("facePhotoUrl");
                    if(StringUtils.isNotBlank(facePhotoUrl)){
                        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "facePhoto" + File.separator + flowId + File.separator + accountId,"facePhoto");
                        String parentPath = "";
                        if(StringUtils.isNotBlank(uploadPath)){
                            parentPath = uploadPath + File.separator + filepath;
                        }else{
                            parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" +  File.separator + "bdc" + File.separator + "data" + File.separator + filepath;
                        }
                        String filemc = System.currentTimeMillis()+"";
                        String fjmc = filemc + ".png";
                        code = saveYyrzxxXz("",facePhotoUrl,"facePhotoUrl下载","",parentPath,fjmc);
                        if(StringUtils.equals(code,"0000")){
                            ywrzxxSaveFjxx(sqid, PublicUtil.hex32(), fjmc, filemc, filepath,"972");
                        }
                    }
                }
            }
        }
        return code;
    }

    private String ywrzxxSaveFjxx(String sqid,String fjid,String fjmc,String filemc,String filepath,String fjlxdm){
        // Registers a saved file as an Fjxx under an Fjxm for the application and attachment type.
        // It reuses the xmid of an existing Fjxx first, then of an existing Fjxm, and otherwise
        // creates a new Fjxm. It always returns "".
        Fjxm fjxm = new Fjxm();
        String xmid = PublicUtil.hex32();
        fjxm.setXmid(xmid);
        fjxm.setSqid(sqid);
        fjxm.setFjlx(fjlxdm);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser("管理员");
        fjxx.setFjmc(fjmc);
        fjxx.setFilemc(filemc);
        Boolean sfczSqbd = false;
        Boolean sfczFjxm = false;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(),fjlxdm);
        if(CollectionUtils.isNotEmpty(fjxxList)){
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for(Fjxx fjxx1 : fjxxList) {
                // An existing file counts as the same one only when both its createUser and its
                // fjmc match the new entry.
                if (StringUtils.equals(fjxx1.getCreateUser(),fjxx.getCreateUser()) && StringUtils.equals(fjxx1.getFjmc(),fjxx.getFjmc())){
                    sfczSqbd = true;
                }
            }
        }
        if(CollectionUtils.isEmpty(fjxxList)){
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid,fjlxdm);
            if(CollectionUtils.isNotEmpty(fjxmList)){
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        fjxx.setFjid(fjid);
        fjxx.setFilepath(filepath);
        // A duplicate file is neither saved again nor counted.
        if(Boolean.FALSE.equals(sfczSqbd)){
            fjService.saveFjxx(fjxx,"");
        }
        // When an existing Fjxm was reused, its counters are updated by xmid with clfs and clys
        // taken from fjxm plus one. When none existed, the new Fjxm is saved with "1" for both.
        if(Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)){
            HashMap hashMap = new HashMap();
            hashMap.put("clfs",Integer.parseInt(fjxm.getClfs())+1);
            hashMap.put("clys",Integer.parseInt(fjxm.getClys())+1);
            hashMap.put("xmid",fjxm.getXmid());
            //附件修改类型和数量
            fjService.updateFjxmByMap(hashMap);
        }else if(Boolean.FALSE.equals(sfczFjxm)){
            fjService.saveFjxm(fjxm);
        }
        return "";
    }
    public String saveYyrzxxXz(String jsonStr,String url,String jkname,String bh,String wjlj,String wjmc){
        // Returns "0000" after writing the file, "20054" when decoding or writing throws, and ""
        // when the fetch returns blank text or decoding yields null.
        String code = "";
        String resultBase64 = publicModelService.httpClientGet(jsonStr,url,jkname,bh);
        if(StringUtils.isNotBlank(resultBase64)){
            try {
                byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(resultBase64,"");
                if (pdfByte != null) {
                    // wjlj is the target directory. It is created with parents if missing, and the
                    // file is written inside it as wjmc.
                    File file = new File(wjlj);
                    if(!file.exists()){
                        boolean mkdirs = file.mkdirs();
                        LOGGER.info("{}:saveYyrzxxXz,mkdirs:{}",wjlj,mkdirs);
                    }
                    String fjid = PublicUtil.hex32();
                    PublicUtil.decoderByteFile(pdfByte, wjlj + File.separator + wjmc, wjlj);
                    code = "0000";
                }
            } catch (Exception e) {
                LOGGER.error("saveYyrzxxXz:",e);
                code = "20054";
            }
        }
        return code;
    }

    /**
     * 用户跳过签字时，更新权利人、代理人、法定代表人或负责人的签字信息
     * @param slbh
     * @param qlrmc
     * @param qlrzjh
     * @param qzUserGuid
     * @return
     */
    @Override
    public String updateSqxxHqSfqz(String slbh, String qlrmc,String qlrzjh,String qzUserGuid) {
        // Marks every Qlr matching slbh, name and id number as signed by skipping, together with
        // that Qlr's agent and legal representative. It always returns "0000", even when nothing
        // matched.
        String code = "0000";
        Map map = Maps.newHashMap();
        map.put("slbh",slbh);
        map.put("qlrmc", qlrmc);
        map.put("qlrzjh", qlrzjh);
        LOGGER.info("updateSqxxHqSfrz："+"qlrList:{}",JSON.toJSONString(map));
        List<Qlr> qlrList = qlrService.selectQlrBySlbh(map);
        if(CollectionUtils.isNotEmpty(qlrList)){
            LOGGER.info("updateSqxxHqSfrz："+"qlrList:{}",JSON.toJSONString(qlrList));
            for(Qlr qlr : qlrList){
                // The three calls update the Qlr, the agent and the legal representative as
                // separate SqxxHq records. A call whose id is blank is only logged, so a Qlr
                // without an agent still gets its own row updated.
                saveSqxxHqQz(slbh,qzUserGuid,qlr.getQlrid(),"","","");

                saveSqxxHqQz(slbh,qzUserGuid,"",qlr.getDlrid(),"","");
                saveSqxxHqQz(slbh,qzUserGuid,"","","",qlr.getFddbrhfzrid());

            }
        }
        return code;
    }

    private void saveSqxxHqQz(String slbh, String qzUserGuid, String qlrid, String dlrid, String jhrid, String fddbrhfzrid) {
        // Only the non-blank id fields are set, so the update targets the record for that one
        // party. sfqz "1", the current time, the caller's user guid and the skip reason are
        // written every time.
        if(StringUtils.isNotBlank(qlrid) ||StringUtils.isNotBlank(dlrid) || StringUtils.isNotBlank(jhrid) ||StringUtils.isNotBlank(fddbrhfzrid) ){
            String sfqz = "1";
            SqxxHq sqxxHq = new SqxxHq();
            Date qzTime = new Date();
            sqxxHq.setSlbh(slbh);
            if (StringUtils.isNotBlank(qlrid)) {
                sqxxHq.setQlrid(qlrid);
            }
            if (StringUtils.isNotBlank(dlrid)) {
                sqxxHq.setDlrid(dlrid);
            }
            if (StringUtils.isNotBlank(jhrid)) {
                sqxxHq.setJhrid(jhrid);
            }
            if (StringUtils.isNotBlank(fddbrhfzrid)) {
                sqxxHq.setFddbrhfzrid(fddbrhfzrid);
            }
            sqxxHq.setQzUserGuid(qzUserGuid);
            sqxxHq.setSfqz(sfqz);
            sqxxHq.setQzTime(qzTime);
            sqxxHq.setQzyyms("用户跳过签字");
            LOGGER.info("updateSqxxHqSfrz："+"updateSqxxHqSfqz:{}",JSON.toJSONString(sqxxHq));
            sqxxHqService.updateSqxxHqSfqz(sqxxHq);
        }else{
            LOGGER.info("updateSqxxHqSfrz："+"updateSqxxHqSfqz:{}",slbh);
        }
    }
}
