/*
 * Runs a remote e-signing round for one application and records the outcome. queryYqHljzwfwqzUrl
 * picks the files to sign through getFileKeywordList and getFjPathByFjid. It uploads each file
 * with getDocumentIdByFile, wraps it in a contract with createContractByCategory, then asks
 * getSignurl for one link per signer and stores each link as a GxYyFjYq row through saveGxYyFjYq.
 * Later, updateSqxxHqSfqzSaveFj finds those rows by contract id, downloads the signed contract
 * over the local attachment file with download, and stamps the signer rows with the sign state.
 * Each remote call builds its own SDKClient from the configured url, key and secret fields, so the
 * calls share no client state.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHljzwfwService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.qiyuesuo.sdk.SDKClient;
import net.qiyuesuo.sdk.api.ContractService;
import net.qiyuesuo.sdk.api.SignService;
import net.qiyuesuo.sdk.bean.company.TenantType;
import net.qiyuesuo.sdk.bean.contract.Action;
import net.qiyuesuo.sdk.bean.contract.ActionType;
import net.qiyuesuo.sdk.bean.contract.ContractDownloadRequest;
import net.qiyuesuo.sdk.bean.contract.CreateContractRequest;
import net.qiyuesuo.sdk.bean.contract.Operator;
import net.qiyuesuo.sdk.bean.document.CreateDocumentRequest;
import net.qiyuesuo.sdk.bean.document.CreateDocumentResult;
import net.qiyuesuo.sdk.bean.document.FormDTO;
import net.qiyuesuo.sdk.bean.document.TextFieldsDTO;
import net.qiyuesuo.sdk.bean.sign.SignUrlRepeatAddRequest;
import net.qiyuesuo.sdk.bean.sign.Signatory;
import net.qiyuesuo.sdk.common.exception.PrivateAppException;
import net.qiyuesuo.sdk.common.http.FileItem;
import net.qiyuesuo.sdk.common.http.StreamFile;
import net.qiyuesuo.sdk.common.json.JSONUtils;
import net.qiyuesuo.sdk.common.utils.TimeUtils;
import net.qiyuesuo.sdk.impl.ContractServiceImpl;
import net.qiyuesuo.sdk.impl.SignServiceImpl;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsignHljzwfwServiceImpl implements EsignHljzwfwService {
    private static final Logger LOGGER = LoggerFactory.getLogger(EsignHljzwfwServiceImpl.class);
    @Autowired
    SqlxService sqlxService;
    @Autowired
    UserService userService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    /**
     * Used only for the Example query on GxYyFjYq in updateSqxxHqSfqzSaveFj; every other read goes
     * through the services.
     */
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ApplyModelService applyModelService;
    /**
     * These are read when the service is made, so a configuration change takes effect only after
     * a restart.
     */
    private final String ESIGN_HLJZWFW_URL = AppConfig.getProperty("esign.hljzwfw.url");
    private final String ESIGN_HLJZWFW_KEY = AppConfig.getProperty("esign.hljzwfw.key");
    private final String ESIGN_HLJZWFW_SECRET = AppConfig.getProperty("esign.hljzwfw.secret");
    /**
     * Supplies the comma-separated esign.sffsdx setting, which createContractByCategory reads once
     * for each signer.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * 上传文件获取DocumentId
     */
    private Long getDocumentIdByFile(FileItem file, Map map, List<Map> qlrList) {
        // Reads slbh, fjlxdm, fileType and title from the request map. A blank fileType falls back
        // to pdf and a blank title falls back to a fixed default, so only slbh and fjlxdm affect
        // the form id built below.
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String fjlxdm = CommonUtil.formatEmptyValue(map.get("fjlxdm"));
        String fileType = CommonUtil.formatEmptyValue(map.get("fileType"));// 合同文件类型
        String title = CommonUtil.formatEmptyValue(map.get("title"));// 合同文件标题
        if (StringUtils.isBlank(fileType))
            fileType = "pdf";
        if (StringUtils.isBlank(title))
            title = "签字文件";
        final SDKClient sdkClient = new SDKClient(ESIGN_HLJZWFW_URL, ESIGN_HLJZWFW_KEY, ESIGN_HLJZWFW_SECRET);
        // enableNonce is called only on this client; the clients built in getSignurl, download and
        // createContractByCategory do not call it.
        sdkClient.enableNonce();
        final ContractService contractService = new ContractServiceImpl(sdkClient);
        final CreateDocumentRequest request = new CreateDocumentRequest();
        request.setFile(file);
        request.setFileType(fileType);
        request.setTitle(title);
        List<TextFieldsDTO> textFields = new ArrayList<>();
        // Every signer field gets these same four values, so the fields differ only in their
        // random id from PublicUtil.hex32 and in their name.
        float llxOffset = 30;
        float llyOffset = 0;
        float height = 30;
        float width = 200;
        //把签字区添加接口
        for (Map qltMap : qlrList) {
            // The id number is stored AES-encrypted in the signer rows, so it is decrypted with
            // Constants.AES_KEY before use. The field name is then 签字区_ followed by the plain id
            // number, the same prefix-plus-id form that getFileKeywordList builds as the keyword
            // for the 997 file.
            String qlrzjh = AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(qltMap.get("QLRZJH")), Constants.AES_KEY);
            TextFieldsDTO textFieldsDTO = new TextFieldsDTO(PublicUtil.hex32(), "签字区_" + qlrzjh, llxOffset, llyOffset, height, width);
            textFields.add(textFieldsDTO);
        }
        Long documentId = null;
        // The form id is slbh and fjlxdm joined as text and parsed as a long. For example, slbh
        // 1001 and fjlxdm 997 give 1001997. Any non-digit character, or a joined value too long
        // for a long, makes the parse fail; the failure is logged and the id stays null.
        try {
            documentId = Long.parseLong(slbh + fjlxdm);
        } catch (NumberFormatException e) {
            LOGGER.error("黑龙江政务服务网,getDocumentIdByFile,documentId:{}", slbh + fjlxdm);
        }
            // The form is attached whether the parse succeeded or not, so the upload still goes
            // ahead with a null form id.
            final FormDTO form = new FormDTO(documentId, textFields);
            request.setForm(form);
        try {
            LOGGER.info("黑龙江政务服务网,创建合同文件,request:{}", JSON.toJSONString(request));
            CreateDocumentResult result = contractService.createByFile(request);
            // The id from the service replaces the local one. If createByFile throws, null is
            // returned, so the caller's null check fires.
            documentId = result.getDocumentId();
        } catch (PrivateAppException e) {
            documentId = null;
            LOGGER.error("黑龙江政务服务网,getDocumentIdByFile", e);
        }
        LOGGER.info("黑龙江政务服务网,创建合同文件成功,documentId:{}", documentId);
        return documentId;
    }

    /**
     * Asks for a signing link for one signer of an existing contract. qsrMap must hold realName,
     * lxDh and qlrid, as queryYqHljzwfwqzUrl puts them there. qlrid becomes the signatory number
     * and equals the number createContractByCategory set from QLRID, which ties the link to that
     * signer. Returns null when the SDK throws.
     */
    private String getSignurl(Long contractId, String callbackPage, Map qsrMap) {
        SDKClient sdkClient = new SDKClient(ESIGN_HLJZWFW_URL, ESIGN_HLJZWFW_KEY, ESIGN_HLJZWFW_SECRET);
        SignService signService = new SignServiceImpl(sdkClient);
        SignUrlRepeatAddRequest request = new SignUrlRepeatAddRequest();
        request.setContractId(contractId);//合同id
        String realName = CommonUtil.formatEmptyValue(qsrMap.get("realName"));
        String lxdh = CommonUtil.formatEmptyValue(qsrMap.get("lxDh"));
        String qlrid = CommonUtil.formatEmptyValue(qsrMap.get("qlrid"));
        request.setSignatoryNo(qlrid);//签署方编号
        request.setTenantType(TenantType.PERSONAL);//主体类型
        request.setTenantName(realName);
        request.setContact(lxdh);
        List<Action> actions = new ArrayList<>();//操作
        // One personal action with serial number 1 and the signer as its only operator, the same
        // shape createContractByCategory gave this signer when the contract was made.
        Action action = new Action();
        action.setType(ActionType.PERSONAL);//操作类型
        action.setName("个人签字");//操作名称
        action.setSerialNo(1);//操作序号
        List<Operator> actionOperator = new ArrayList<>();//操作人员
        Operator operator = new Operator();
        operator.setOperatorName(realName);
        operator.setOperatorContact(lxdh);
        actionOperator.add(operator);
        action.setActionOperators(actionOperator);
        actions.add(action);
        request.setActions(actions);
        // 259200 seconds is 72 hours (3 × 24 × 3600), so a link expires three days after it is
        // issued.
        request.setExpireTime(259200);//签署地址过期时限，默认单位秒
        request.setCallbackPage(callbackPage);
        String signurl = null;
        try {
            LOGGER.info("黑龙江政务服务网，签署地址request：{}", JSON.toJSONString(request));
            signurl = signService.signUrlV3(request);
        } catch (PrivateAppException e) {
            LOGGER.error("黑龙江政务服务网,getSignurl", e);
        }
        LOGGER.info("黑龙江政务服务网，签署地址：{}", signurl);
        return signurl;
    }

    /**
     * Streams the contract into the file at downloadWjlj and returns "0000" on success, or an
     * empty string when the SDK throws. FileOutputStream truncates an existing file, so the
     * caller's attachment file is replaced by the downloaded content. Only the NORMAL item is
     * requested, and compression for a single file is turned off.
     */
    private String download(Long contractId, String downloadWjlj) {
        String code = "";
        LOGGER.info("EsignHljzwfwServiceImpl,download:{}", downloadWjlj);
        SDKClient client = new SDKClient(ESIGN_HLJZWFW_URL, ESIGN_HLJZWFW_KEY, ESIGN_HLJZWFW_SECRET);
        final ContractService contractService = new ContractServiceImpl(client);
        ContractDownloadRequest request = new ContractDownloadRequest();
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(downloadWjlj));
        } catch (FileNotFoundException e) {
            LOGGER.error("黑龙江政务服务网,download", e);
        }
        String[] downloadItems = {"NORMAL"};
        request.setDownloadItems(downloadItems);
        request.setContractId(contractId);
        request.setNeedCompressForOneFile(false);
        request.setOutputStream(out);
        LOGGER.info("黑龙江政务服务网，下载合同：{}", JSON.toJSONString(request));
        try {
            contractService.download(request);
            code = "0000";
        } catch (PrivateAppException e) {
            LOGGER.error("黑龙江政务服务网,download", e);
        } finally {
            // Closing in finally releases the file handle whether or not the download threw; out
            // is null only when the file could not be opened.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LOGGER.error("黑龙江政务服务网,download", e);
                }
            }
        }
        return code;
    }

    //创建合同
    private Long createContractByCategory(Map qsrMap, Long documentId, List<Map> qlrList, String sqlx) {
        // Creates a contract that holds the one uploaded document and has one personal signatory
        // per row of qlrList. Returns the contract id, or null when the service call throws. The
        // esign.hljzwfw.categoryId setting must parse as a long.
        SDKClient client = new SDKClient(ESIGN_HLJZWFW_URL, ESIGN_HLJZWFW_KEY, ESIGN_HLJZWFW_SECRET);
        CreateContractRequest createContractRequest = new CreateContractRequest();
        String categoryId = CommonUtil.formatEmptyValue(AppConfig.getProperty("esign.hljzwfw.categoryId"));
        createContractRequest.setCategoryId(Long.parseLong(categoryId));
        // The end time is TimeUtils.after applied to now with 1, formatted as yyyy-MM-dd HH:mm:ss.
        createContractRequest.setEndTime(TimeUtils.format(TimeUtils.after(new Date(), 1), "yyyy-MM-dd HH:mm:ss"));// 合同的归档时间
        // send is true, so the contract is created in the state that queryYqHljzwfwqzUrl then
        // requests signing links against, right after this call returns.
        createContractRequest.setSend(true);
        createContractRequest.setMustSign(true);
        createContractRequest.setExtraSign(false);
        createContractRequest.setAutoCreateCounterSign(true);
        List<Long> documents = new ArrayList<>();
        documents.add(documentId);
        createContractRequest.setDocuments(documents);
        String subject = CommonUtil.formatEmptyValue(AppConfig.getProperty("esign.hljzwfw.subject"));
        String creatorName = CommonUtil.formatEmptyValue(AppConfig.getProperty("esign.hljzwfw.creatorName"));
        String creatorContact = CommonUtil.formatEmptyValue(AppConfig.getProperty("esign.hljzwfw.creatorContact"));
        String tenantName = CommonUtil.formatEmptyValue(AppConfig.getProperty("esign.hljzwfw.tenantName"));
        LOGGER.info("黑龙江政务服务网，创建合同subject：{}, creatorName：{}, creatorContact：{}, tenantName：{}", subject, creatorName, creatorContact, tenantName);
        createContractRequest.setSubject(subject);
        // The configured creator name and contact are added only when Constants.register_dwdm is
        // not "230600"; for that code the request is sent without them.
        if (!StringUtils.equals("230600", Constants.register_dwdm)) {
            createContractRequest.setCreatorName(creatorName);
            createContractRequest.setCreatorContact(creatorContact);
        }

        List<Signatory> signatories = new ArrayList<>();
        for (Map qlrMap : qlrList) {
            String qlrmc = CommonUtil.formatEmptyValue(qlrMap.get("QLRMC"));
            String qlrid = CommonUtil.formatEmptyValue(qlrMap.get("QLRID"));
            // The phone number is stored AES-encrypted and is decrypted before it is sent. The
            // name from QLRMC is used as stored.
            String qlrlxdh = AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(qlrMap.get("QLRLXDH")), Constants.AES_KEY);
            Signatory signatory1 = new Signatory();
            signatory1.setSignatoryNo(qlrid);
            signatory1.setContact(qlrlxdh);
            signatory1.setTenantType(TenantType.PERSONAL);
            signatory1.setTenantName(qlrmc);
            // The same key is read from the store on every pass, so a signer list of n rows means
            // n reads.
            String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("esign.sffsdx");
            LOGGER.info("esign.sfsfdx:" + pzxValue);
            // The setting is split into a list of sqlx codes. If the current sqlx is in that list,
            // the remind flag is set to false for this signer. For example, a value "A,B" with
            // sqlx "B" turns reminders off, while sqlx "C" leaves the SDK default in place.
            List sqlxList = Arrays.asList(pzxValue.split(","));
            if (CollectionUtils.isNotEmpty(sqlxList) && sqlxList.contains(sqlx)) {
                signatory1.setRemind(false);
            }
            List<Action> actions = new ArrayList<>();
            Action action = new Action();
            action.setType(ActionType.PERSONAL);
            action.setName("个人签字");
            action.setSerialNo(1);
            List<Operator> actionOperator = new ArrayList<>();
            Operator operator = new Operator();
            operator.setOperatorName(qlrmc);
            operator.setOperatorContact(qlrlxdh);
            actionOperator.add(operator);
            action.setActionOperators(actionOperator);
            actions.add(action);
            signatory1.setActions(actions);
            signatories.add(signatory1);
        }

        createContractRequest.setTenantName(tenantName);
        createContractRequest.setSignatories(signatories);
        LOGGER.info("黑龙江政务服务网，创建合同：{}", JSON.toJSONString(createContractRequest));
        Long contractId = null;
        try {
            // The contract is created through a raw JSON call on the createbycategory path rather
            // than a typed service. The id is read back from the result map's contractId entry as
            // a string and parsed into a Long.
            Map<String, Object> result = client.doServiceWithJson("/contract/createbycategory",
                    JSONUtils.toJson(createContractRequest));
            LOGGER.info("/contract/createbycategory,返回参数:{}", JSON.toJSONString(result));
            contractId = Long.valueOf((String) result.get("contractId"));
        } catch (PrivateAppException e) {
            e.printStackTrace();
            LOGGER.error("黑龙江政务服务网,createContractByCategory", e);
        }
        LOGGER.info("创建合同成功,contractId:{}", contractId);
        return contractId;
    }

    @Override
    public Map queryYqHljzwfwqzUrl(RequestMainEntity requestMainEntity) {
        // Entry point. Builds the signing links for one application and returns a map with
        // message, signUrl and, once a contract has been made, flowId. The two early returns carry
        // only a message naming the slbh. Otherwise message is empty even if every file failed, so
        // a failed run shows up as an empty signUrl rather than as a message.
        final Map resultMap = Maps.newHashMap();
        final Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("queryYqHljzwfwqzUrl:{}", map);
        final String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        final String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
        final String callbackPage = CommonUtil.formatEmptyValue(map.get("callbackPage"));
        LOGGER.info("{}:---------------------黑龙江政务服务网获取云签地址start---------------------------------", slbh);
        // The logged-in user's name, id number and phone come from the head's user guid. If the
        // guid is blank or no user is found, all three stay empty. Every signer then takes the
        // non-matching branch below, unless a signer's decrypted id number is also empty.
        String userGuid = requestMainEntity.getHead().getUserGuid();
        String realName = "";
        String userZjid = "";
        String lxDh = "";
        if (StringUtils.isNotBlank(userGuid)) {
            User loginUser = userService.selectByPrimaryKey(userGuid);
            if (loginUser != null && StringUtils.isNotBlank(loginUser.getUserGuid())) {
                realName = loginUser.getRealName();
                userZjid = loginUser.getUserZjid();
                lxDh = loginUser.getLxDh();
            }
        }
        // realName and userZjid go into the request map because getFileKeywordList reads them to
        // choose the 999 file by name and to build the 997 keyword.
        map.put("realName", realName);
        map.put("userZjid", userZjid);
        List<Map> qlrList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
        //查询文件生成文件的路径和关键字
        List<Map<String, String>> fileKeywordList = getFileKeywordList(slbh, sqlxdm, map);
        // The file list is checked before the signer list, so when both are empty the message
        // reports the missing file.
        if (CollectionUtils.isEmpty(fileKeywordList)) {
            String message = slbh + ":待签署文件不能为空";
            LOGGER.error(message);
            resultMap.put("message", message);
            return resultMap;
        }
        if (CollectionUtils.isEmpty(qlrList)) {
            String message = slbh + ":待签署人不能为空";
            LOGGER.error(message);
            resultMap.put("message", message);
            return resultMap;
        }
        // Holds only the logged-in user's own links; links for the other signers are saved but not
        // returned.
        List<String> qsurl = new ArrayList<>();
        for (Map fileKeywordMap : fileKeywordList) {
            String filePath = CommonUtil.formatEmptyValue(fileKeywordMap.get("filePath"));
            FileItem file = null;
            FileInputStream fileInputStream = null;
            try {
                // Each file is opened, uploaded and closed within one pass. A missing file is
                // logged, and the loop moves on to the next file.
                fileInputStream = new FileInputStream(new File(filePath));
                file = new StreamFile(fileInputStream);
                Long documentId = getDocumentIdByFile(file, map, qlrList);
                if (documentId != null) {
                    fileKeywordMap.put("realName", realName);
                    fileKeywordMap.put("userZjid", userZjid);
                    fileKeywordMap.put("lxDh", lxDh);
                    Long contractId = createContractByCategory(fileKeywordMap, documentId, qlrList, sqlxdm);
                    if (contractId != null) {
                        // Asks for one link per signer row against the same contract. Both
                        // branches fill the map the same way and save a GxYyFjYq row. The only
                        // difference is that a signer whose decrypted id number equals the user's
                        // also has the link added to the returned list. For example, two signers,
                        // one of them the user, give two saved rows and one returned link per
                        // file.
                        for (Map qlrMap : qlrList) {
                            String qlrmc = CommonUtil.formatEmptyValue(qlrMap.get("QLRMC"));
                            String qlrzjh = AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(qlrMap.get("QLRZJH")), Constants.AES_KEY);
                            String qlrlxdh = AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(qlrMap.get("QLRLXDH")), Constants.AES_KEY);
                            if (!StringUtils.equals(qlrzjh, userZjid)) {
                                fileKeywordMap.put("realName", qlrmc);
                                fileKeywordMap.put("userZjid", qlrzjh);
                                fileKeywordMap.put("lxDh", qlrlxdh);
                                // QLRID here matches the signatory number set in
                                // createContractByCategory; a different value would name a
                                // signatory the contract does not have.
                                fileKeywordMap.put("qlrid", CommonUtil.formatEmptyValue(qlrMap.get("QLRID")));
                                String signurlqt = getSignurl(contractId, callbackPage, fileKeywordMap);
                                // sqid is passed empty, so saveGxYyFjYq takes it from the map,
                                // where getFjPathByFjid stored the attachment's sqid.
                                saveGxYyFjYq(slbh, "", String.valueOf(contractId), fileKeywordMap, signurlqt);
                            } else {
                                fileKeywordMap.put("realName", qlrmc);
                                fileKeywordMap.put("userZjid", qlrzjh);
                                fileKeywordMap.put("lxDh", qlrlxdh);
                                fileKeywordMap.put("qlrid", CommonUtil.formatEmptyValue(qlrMap.get("QLRID")));
                                String signurlqt = getSignurl(contractId, callbackPage, fileKeywordMap);
                                saveGxYyFjYq(slbh, "", String.valueOf(contractId), fileKeywordMap, signurlqt);
                                qsurl.add(signurlqt);
                            }
                        }
                        // Overwritten for each file, so with several files flowId holds the
                        // document id of the last file whose contract was created.
                        resultMap.put("flowId", documentId);
                    }
                } else {
                    LOGGER.error("黑龙江政务服务网,用文件创建合同文档失败");
                }
            } catch (FileNotFoundException e) {
                LOGGER.error("黑龙江政务服务网", e);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        LOGGER.error("黑龙江政务服务网", e);
                    }
                }
            }

        }
        resultMap.put("message", "");
        // Links are joined with semicolons. For example, two files, each with one signer matching
        // the user, give link1;link2.
        resultMap.put("signUrl", StringUtils.join(qsurl, ";"));
        return resultMap;
    }

    /**
     * 保存电子签章回传文件信息
     *
     * @param slbh  受理编号
     * @param flowId 流程id
     * @param fileIdMap 电子签章文件路径
     * @param qsurl  签署地址
     */
    private void saveGxYyFjYq(String slbh, String sqid, String flowId, Map fileIdMap, String qsurl) {
        // Saves one GxYyFjYq row for one signer of a contract. flowId goes into qsrwid, which
        // updateSqxxHqSfqzSaveFj later queries by. The phone goes encrypted into qsrid, which that
        // method matches against its own encrypted qsrid argument.
        LOGGER.info("EsignPhsmqzServiceImpl,saveGxYyFjYq,slbh:{},sqid:{},flowId:{},fileIdMap:{},qsurl:{}",
                slbh, sqid, flowId, fileIdMap, qsurl);
        final List<GxYyFjYq> fjYqList = Lists.newArrayList();
        String realName = CommonUtil.formatEmptyValue(fileIdMap.get("realName"));
        String qlrzjh = CommonUtil.formatEmptyValue(fileIdMap.get("userZjid"));
        String lxDh = CommonUtil.formatEmptyValue(fileIdMap.get("lxDh"));
        final GxYyFjYq fjYq = new GxYyFjYq();
        fjYq.setSlbh(slbh);
        if (StringUtils.isNotBlank(sqid))
            fjYq.setSqid(sqid);
        else
            fjYq.setSqid(CommonUtil.formatEmptyValue(fileIdMap.get("sqid")));
        fjYq.setDocid(CommonUtil.formatEmptyValue(fileIdMap.get("docid")));
        fjYq.setQsrwid(flowId);
        fjYq.setFjid(CommonUtil.formatEmptyValue(fileIdMap.get("gxYyFjxxfjid")));
        // New rows start with qszt 1 and wjxzzt 1; updateSqxxHqSfqzSaveFj moves wjxzzt to 2 after
        // a successful download.
        fjYq.setQszt("1");
        fjYq.setWjxzzt("1");
        // yqid is a fresh random value from PublicUtil.hex32 on every call, so two calls for the
        // same signer produce two rows with different yqid.
        fjYq.setYqid(PublicUtil.hex32());
        fjYq.setQlrmc(realName);
        // The id number and the phone are stored only in encrypted form; a blank qsurl leaves the
        // link unset rather than storing an empty string.
        fjYq.setQlrzjh(AESEncrypterUtil.EncryptNull(qlrzjh, Constants.AES_KEY));
        fjYq.setQsrid(AESEncrypterUtil.EncryptNull(lxDh, Constants.AES_KEY));
        if (StringUtils.isNotBlank(qsurl))
            fjYq.setQsurl(qsurl);
        fjYq.setCjsj(new Date());
        fjYq.setXgsj(new Date());
        fjYqList.add(fjYq);
        if (CollectionUtils.isNotEmpty(fjYqList)) {
            try {
                // A save failure is logged and passed on to the caller.
                gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
            } catch (Exception e) {
                LOGGER.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
                throw new WwException("9999", "保存签署记录异常");
            }
        }
    }

    /**
     * Picks up to two files to sign, based on whether sqlxdm appears in each of two configured
     * settings: a 999 attachment named 询问笔录 plus the user's realName, and a 997 attachment of any
     * name. Each file found gets sqlxdm and a keyword added to its map. A missing or ambiguous
     * file is simply left out, so an empty list means no file qualified.
     */
    private List<Map<String, String>> getFileKeywordList(String slbh, String sqlxdm, Map map) {
        List<Map<String, String>> fileKeywordList = new ArrayList<Map<String, String>>();
        String userZjid = CommonUtil.formatEmptyValue(map.get("userZjid"));
        LOGGER.info("getFileKeywordList,slbh:{},sqlxdm:{}, Map:{}", slbh, sqlxdm, map);
        //询问笔录
        boolean sqxxWxblYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.sqlx"), sqlxdm);
        LOGGER.info("getFileKeywordList,slbh:{},sqxxWxblYz:{}", slbh, sqxxWxblYz);
        if (Boolean.TRUE.equals(sqxxWxblYz)) {
            String realName = CommonUtil.formatEmptyValue(map.get("realName"));
            // Only an attachment whose filemc is exactly the prefix plus realName matches. If no
            // user was found, realName is empty and only a file named with the bare prefix
            // matches.
            Map<String, String> fileIdMap = getFjPathByFjid(slbh, "999", "询问笔录" + realName);
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                // The keyword is the file's fjmc followed by :被询问人, so it changes with the stored
                // file name.
                fileIdMap.put("keyword", CommonUtil.formatEmptyValue(fileIdMap.get("fjmc")) + ":被询问人");
                fileKeywordList.add(fileIdMap);
            }
        }
        boolean sqsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},sqsYz:{}", slbh, sqsYz);
        if (Boolean.TRUE.equals(sqsYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                // Built from the user's id number; with no logged-in user the keyword is just the
                // 签字区_ prefix.
                fileIdMap.put("keyword", "签字区_" + userZjid);
                fileKeywordList.add(fileIdMap);
            }
        }
        return fileKeywordList;
    }

    /**
     * 根据附件类型获取文件路径
     */
    private Map<String, String> getFjPathByFjid(String slbh, String fjlx, String filemc) {
        // Resolves the single attachment of type fjlx for slbh to a file on disk. Returns a map
        // with fjmc, filePath, sqid and gxYyFjxxfjid, or null. A blank slbh or fjlx also gives
        // null without any lookup.
        Map<String, String> fileIdMap = null;
        if (StringUtils.isNoneBlank(slbh, fjlx)) {
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh, fjlx);
            // The exact-name filter on filemc applies only when filemc is given; the 997 call
            // passes an empty name and keeps every attachment of that type.
            if (StringUtils.isNotBlank(filemc)) {
                fjxxes = fjxxes.stream().filter(fjxx -> StringUtils.equals(filemc, fjxx.getFilemc())).collect(Collectors.toList());
            }
            // Exactly one match is required. Zero or several matches are logged and give null, so
            // two attachments of the same type for one slbh cause the file to be skipped.
            if (CollectionUtils.isNotEmpty(fjxxes) && fjxxes.size() == 1) {
                //附件本地存储路径
                final Fjxx fjxx = fjxxes.get(0);
                String gxYyFjxxfjid = fjxx.getFjid();
                // The path is upload.path/filepath/fjmc, or
                // catalina.home/egov-home/bdc/data/filepath/fjmc when upload.path is blank. For
                // example, "/data", "a/b" and "x.pdf" give /data/a/b/x.pdf on a Unix system.
                // updateSqxxHqSfqzSaveFj builds the same path, so the signed download lands on
                // this same file.
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                StringBuilder stringBuilder;
                if (StringUtils.isNotBlank(uploadPath)) {
                    stringBuilder = new StringBuilder()
                            .append(uploadPath)
                            .append(File.separator)
                            .append(fjxx.getFilepath())
                            .append(File.separator)
                            .append(fjxx.getFjmc());
                } else {
                    stringBuilder = new StringBuilder()
                            .append(System.getProperty("catalina.home"))
                            .append(File.separator)
                            .append("egov-home")
                            .append(File.separator)
                            .append("bdc")
                            .append(File.separator)
                            .append("data")
                            .append(File.separator)
                            .append(fjxx.getFilepath())
                            .append(File.separator)
                            .append(fjxx.getFjmc());
                }
                final String filePath = stringBuilder.toString();
                if (StringUtils.isBlank(filePath)) {
                    LOGGER.error("getFjPathByFjid,获取生成附件失败" + filePath);
                    return null;
                }
                final File file = new File(filePath);
                // The attachment must already exist on disk; if it does not, the file is treated
                // as not generated and null is returned.
                if (!file.exists()) {//附件不存在则文件生成失败
                    LOGGER.error("getFjPathByFjid,获取生成附件失败" + filePath);
                    return null;
                }
                fileIdMap = new HashMap<>();
                fileIdMap.put("fjmc", fjxx.getFjmc());
                fileIdMap.put("filePath", filePath);
                fileIdMap.put("sqid", fjxx.getSqid());
                fileIdMap.put("gxYyFjxxfjid", gxYyFjxxfjid);
            } else if (CollectionUtils.isNotEmpty(fjxxes)) {
                LOGGER.error("getFjPathByFjid,待签署文件获取失败,slbh:{}, fjlx:{},fjxxes:{}", slbh, fjlx, JSON.toJSONString(fjxxes));
            } else {
                LOGGER.error("getFjPathByFjid,待签署文件获取失败,slbh:{}, fjlx:{}", slbh, fjlx);
            }
        }
        return fileIdMap;
    }

    @Override
    public String updateSqxxHqSfqzSaveFj(Long contractId, String qsrid, String qszt) {
        // Runs after signing. Finds the GxYyFjYq rows saved for the contract, downloads the signed
        // contract over each row's attachment file, marks the row as downloaded, and stamps the
        // matching signer rows with qszt as the sign state. Returns "2001" when no row matches and
        // "0" otherwise, including when qszt is blank. Download or lookup failures are only
        // logged.
        String errorCode = "0";
        if (StringUtils.isNoneBlank(qszt)) {
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            Example example = new Example(GxYyFjYq.class);
            // With qsrid given, only that signer's rows are picked; the phone is encrypted first
            // because saveGxYyFjYq stored it encrypted. Without qsrid, every row for the contract
            // is processed, so a shared attachment is downloaded once per row.
            if (StringUtils.isNotBlank(qsrid)) {
                example.createCriteria().andEqualTo("qsrwid", String.valueOf(contractId)).andEqualTo("qsrid", AESEncrypterUtil.EncryptNull(qsrid, Constants.AES_KEY));
            } else {
                example.createCriteria().andEqualTo("qsrwid", String.valueOf(contractId));
            }
            List<GxYyFjYq> gxYyFjYqList = entityMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(gxYyFjYqList)) {
                return "2001";
            }
            String sfqz = qszt;
            for (GxYyFjYq fjYq : gxYyFjYqList) {
                Fjxx fjxx = fjService.getFjxxByFjid(fjYq.getFjid());
                if (fjxx != null && StringUtils.isNoneBlank(fjxx.getFilepath())) {
                    StringBuilder stringBuilder;
                    if (StringUtils.isNotBlank(uploadPath)) {
                        stringBuilder = new StringBuilder()
                                .append(uploadPath)
                                .append(File.separator)
                                .append(fjxx.getFilepath())
                                .append(File.separator)
                                .append(fjxx.getFjmc());
                    } else {
                        stringBuilder = new StringBuilder()
                                .append(System.getProperty("catalina.home"))
                                .append(File.separator)
                                .append("egov-home")
                                .append(File.separator)
                                .append("bdc")
                                .append(File.separator)
                                .append("data")
                                .append(File.separator)
                                .append(fjxx.getFilepath())
                                .append(File.separator)
                                .append(fjxx.getFjmc());
                    }
                    // Uses the same path rule as getFjPathByFjid. The signed contract replaces the
                    // file that was uploaded for signing.
                    String code = download(contractId, stringBuilder.toString());
                    if (StringUtils.equals("0000", code)) {
                        // Only qsrwid and the new wjxzzt are set on the update object passed to
                        // updateFjYqWjxzzt.
                        GxYyFjYq fjYqUpdate = new GxYyFjYq();
                        fjYqUpdate.setQsrwid(fjYq.getQsrwid());
                        fjYqUpdate.setWjxzzt("2");//1-未下载；2-已下载
                        gxYyFjYqService.updateFjYqWjxzzt(fjYqUpdate);
                        Map map = Maps.newHashMap();
                        map.put("slbh", fjYq.getSlbh());
                        map.put("qlrmc", fjYq.getQlrmc());
                        map.put("qlrzjh", fjYq.getQlrzjh());
                        LOGGER.info("updateSqxxHqSfqzSaveFj：qlrList:{}", JSON.toJSONString(map));
                        // Signer rows are looked up by slbh, name and the id number copied from
                        // the GxYyFjYq row, which is still in the encrypted form saveGxYyFjYq
                        // stored.
                        List<Qlr> qlrList = qlrService.selectQlrBySlbh(map);
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            LOGGER.info("updateSqxxHqSfqzSaveFj：qlrList:{}", JSON.toJSONString(qlrList));
                            for (Qlr qlr : qlrList) {
                                SqxxHq sqxxHq = new SqxxHq();
                                sqxxHq.setSlbh(fjYq.getSlbh());
                                sqxxHq.setQlrid(qlr.getQlrid());
                                Date qzTime = new Date();
                                Map querySqxxMap = new HashMap();
                                querySqxxMap.put("sqid", fjYq.getSqid());
                                querySqxxMap.put("slbh", fjYq.getSlbh());
                                // The application is read again for each signer to get its sqdjlx,
                                // which selects the Sqlx whose qlrsfhq and ywrsfhq decide sfrz.
                                List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
                                if (CollectionUtils.isNotEmpty(sqxxList)) {
                                    LOGGER.info("updateSqxxHqSfqzSaveFj：sqxxList:{}", JSON.toJSONString(sqxxList));
                                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqdjlx());
                                    LOGGER.info("updateSqxxHqSfqzSaveFj：sqlx:{}", JSON.toJSONString(sqlx));
                                    // sfrz is set to 0 only when qlrlx is 1 and qlrsfhq is 0, or
                                    // when qlrlx is 2 and ywrsfhq is 0. In every other case,
                                    // including when no application is found, sfrz stays unset on
                                    // the update object.
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        if (StringUtils.equals("0", sqlx.getQlrsfhq())) {
                                            sqxxHq.setSfrz(0);
                                        }
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        if (StringUtils.equals("0", sqlx.getYwrsfhq())) {
                                            sqxxHq.setSfrz(0);
                                        }
                                    }
                                }
                                // The caller's qszt is written as sfqz, together with the current
                                // time and an empty qzyyms.
                                sqxxHq.setSfqz(sfqz);
                                sqxxHq.setQzTime(qzTime);
                                sqxxHq.setQzyyms("");
                                LOGGER.info("updateSqxxHqSfqzSaveFj：updateSqxxHqSfqz:{}", JSON.toJSONString(sqxxHq));
                                sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                                // saveThirdFjxx runs once per matched signer row, each time with
                                // the attachment record that was read before the download.
                                fjService.saveThirdFjxx(fjxx, "");
                            }
                        }
                    } else {
                        LOGGER.info("updateSqxxHqSfqzSaveFj：下载文件失败:{}", contractId);
                    }
                }
            }
        }
        return errorCode;
    }
}
