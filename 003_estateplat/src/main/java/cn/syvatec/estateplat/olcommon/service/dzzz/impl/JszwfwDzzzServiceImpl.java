/*
 * Gathers electronic licence files for the holders named in an application and stores them as
 * attachments of that application. geJszwfwDzzzFjxx checks the query entries, collects distinct ID
 * numbers of holders whose document type is "1", and passes them to getDzzzxx together with an
 * sqlxdm and an sqid. getDzzzxx reads three interface settings through jkglModelService, fetches
 * an access token, queries licences for each ID number, then fetches each licence file once per
 * auth code and hands it to saveFjxx. saveFjxx writes the decoded file under a dated folder and
 * records Fjxx and Fjxm rows. Outcomes are reported as string codes that start at "0000" and are
 * replaced by the first failure code met.
 */
package cn.syvatec.estateplat.olcommon.service.dzzz.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx.DzzzxxCxEntity;
import cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx.RequestDzzzxxOperatorEntity;
import cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx.RequestJszwfwDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx.ResponseJszwfwDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx.ResponseJszwfwDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.dzzz.JszwfwDzzzService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JszwfwDzzzServiceImpl implements JszwfwDzzzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(JszwfwDzzzServiceImpl.class);
    @Autowired
    UserService userService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    FjService fjService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    RedisUtils redisUtils;

    /**
     * Returns a map with the single key "code". A null or empty list gives "0001". An entry with a
     * blank sqlxdm gives "230003", and an entry without qlr gives "2003". Both of these return at
     * once, so ID numbers already gathered from earlier entries are never queried.
     */
    @Override
    public Map geJszwfwDzzzFjxx(List<DzzzxxCxEntity> dzzzxxCxEntityList, String userGuid){
        Map resultMap=new HashMap();
        String code="0000";
        //返回 判断 上传 附件
        if(CollectionUtils.isEmpty(dzzzxxCxEntityList)){
            //未能查询到电子证照有效信息
            code = "0001";
        }
        if (CollectionUtils.isNotEmpty(dzzzxxCxEntityList)) {
            List<String> qlrzjhmList = new ArrayList<>();
            // The first entry supplies sqlxdm for the whole call and the starting sqid. Later
            // entries cannot change sqlxdm.
            String sqlxdm = dzzzxxCxEntityList.get(0).getSqlxdm();
            String sqid = dzzzxxCxEntityList.get(0).getSqid();
            for (DzzzxxCxEntity dzzzxxCxEntity : dzzzxxCxEntityList) {
                if (StringUtils.isBlank(dzzzxxCxEntity.getSqlxdm())) {
                    code = "230003";
                    resultMap.put("code",code);
                    return resultMap;
                }
                // A blank sqlxxldm is filled from the entry's own sqlxdm, which the check above
                // has already required to be non-blank.
                if (StringUtils.isBlank(dzzzxxCxEntity.getSqlxxldm())) {
                    dzzzxxCxEntity.setSqlxxldm(dzzzxxCxEntity.getSqlxdm());
                }
                if (CollectionUtils.isEmpty(dzzzxxCxEntity.getQlrList())) {
                    //授权人不存在
                    code = "2003";
                    resultMap.put("code",code);
                    return resultMap;
                }
                if (CollectionUtils.isNotEmpty(dzzzxxCxEntity.getQlrList())) {
                    for (Qlr qlr : dzzzxxCxEntity.getQlrList()) {
                        // A blank document type is treated as "1", so such holders are queried
                        // too. Only type "1" numbers are collected, and the contains check keeps
                        // each number once. For example, two entries naming the same holder number
                        // lead to a single remote query.
                        if (StringUtils.isBlank(qlr.getQlrsfzjzl())) {
                            qlr.setQlrsfzjzl("1");
                        }
                        if (StringUtils.equals("1", qlr.getQlrsfzjzl()) && !qlrzjhmList.contains(qlr.getQlrzjh())) {
                            qlrzjhmList.add(qlr.getQlrzjh());
                        }
                    }
                }
                // With two or more entries, the application type is looked up by the first entry's
                // code on every pass. An unknown type gives "200227". When its sfdy is "1", sqid
                // is overwritten by each entry in turn, so the last entry's sqid is used. For
                // example, sqids s1 then s2 end as s2.
                if (dzzzxxCxEntityList.size() >= 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
                    if (sqlx == null || StringUtils.isBlank(sqlx.getDm())) {
                        //事项类型不存在
                        code = "200227";
                        resultMap.put("code",code);
                        return resultMap;
                    }
                    if (StringUtils.equals(sqlx.getSfdy(), "1")) {
                        sqid = dzzzxxCxEntity.getSqid();
                    }
                }
            }
            // When no type "1" number was found, no remote call is made and the code stays "0000".
            if(CollectionUtils.isNotEmpty(qlrzjhmList)){
                code= getDzzzxx(qlrzjhmList,userGuid,sqlxdm,sqid);
            }
        }
        resultMap.put("code",code);
        return resultMap;
    }

    /**
     * Returns "0024" before any remote call if any of the three settings (token, licence list,
     * licence file) is missing or has a blank jkdz. Returns "80219" when no token can be read.
     * Otherwise it returns "0000", whatever happens to the individual licence and file requests.
     */
    private String getDzzzxx(List<String> qlrzjhmList,String userGuid,String sqlxdm,String sqid){
        String code="0000";
        //返回 判断 上传 附件
        String jkgjz = "jsszw.token.url";
        // 根据机构代码和接口关键字，查询出接口信息
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            //获取电子证照TokenURL接口
            code = "0024";
            return code;
        }
        String jkgjzDzzzxx = "jsszw.dzzzxx.url";
        // 根据机构代码和接口关键字，查询出接口信息
        JkglModel jkglModelDzzzxx = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjzDzzzxx);
        if (jkglModelDzzzxx == null || StringUtils.isBlank(jkglModelDzzzxx.getJkdz())) {
            //获取电子证照信息URL接口
            code = "0024";
            return code;
        }
        // The licence-list setting's jkzddz is the prefix of the dictionary names "SQLX" and
        // "FJLX". These dictionaries map local codes to remote codes and back.
        String jkzddz =jkglModelDzzzxx.getJkzddz();
        String jkgjzDzzzfjxx = "jsszw.dzzzfjxx.url";
        // 根据机构代码和接口关键字，查询出接口信息
        JkglModel jkglModelDzzzfjxx = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjzDzzzfjxx);
        if (jkglModelDzzzfjxx == null || StringUtils.isBlank(jkglModelDzzzfjxx.getJkdz())) {
            //获取电子证照附件信息URL接口
            code = "0024";
            return code;
        }

        // Extra parameters are read only from the token setting's jrqtcs: appkey, role,
        // serviceOrg, serviceOrgCode, division and divisionCode. Blank or non-JSON text leaves the
        // map empty, so every value becomes formatEmptyValue of null.
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        String appkey=CommonUtil.formatEmptyValue(jrqtcsMap.get("appkey"));
        // The same header, carrying only Appkey, is sent on all three kinds of request.
        Map<String, String> header = new HashMap<>();
        header.put("Appkey",appkey);
        String resultToken = "";
        // When the property whole.test.data is "true", the token URL is logged and a fixed
        // response string is parsed instead of posting to the token interface.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            LOGGER.info("jsszw.token.url:{}", jkglModel.getJkdz());
            resultToken="{\"code\":200,\"data\":\"{\\\"ack_code\\\":\\\"SUCCESS\\\",\\\"errors\\\":[],\\\"sign\\\":null,\\\"sign_method\\\":null,\\\"timestamp\\\":null,\\\"correlation_id\\\":\\\"7c5cca1a-19e5-4e5f-87c0-38c06c149437\\\",\\\"response_id\\\":\\\"0845a9ce-30bc-4a45-bf74-427b44eaf0c3\\\",\\\"data\\\":null,\\\"access_token\\\":\\\"ACCESS_TOKEN_PLACEHOLDER\\\"}\",\"message\":\"\"}";
        } else {
            resultToken = publicModelService.httpHeaderPost("", null, jkglModel.getJkdz(), header);
        }
        String accessToken="";
        // A token is taken only when the reply is JSON, its "code" reads "200" and its "data"
        // yields a JSON object. In that case access_token is read from data. Any other reply
        // leaves the token blank.
        if(PublicUtil.isJson(resultToken)){
            JSONObject jsonObject = JSON.parseObject(resultToken);
            Boolean fhcsyz = (jsonObject.get("code") == null || !StringUtils.equals(
                    "200", jsonObject.getString("code"))
                    || jsonObject.getJSONObject("data") == null);
            if(!fhcsyz){
                JSONObject data = jsonObject.getJSONObject("data");
                accessToken=data.getString("access_token");
            }
        }
        if(StringUtils.isBlank(accessToken)){
            //获取电子证照TOKEN为空
            code = "80219";
        }
        if(StringUtils.isNotBlank(accessToken)){
            List<ResponseJszwfwDzzzxxDataEntity> yzmxxList=new ArrayList<>();
            // The user may be absent. In that case the operator account, name and ID stay empty
            // strings.
            User user = userService.selectByPrimaryKey(userGuid);
            String jkcs=jkglModelDzzzxx.getJrqtcs();
            String role=CommonUtil.formatEmptyValue(jrqtcsMap.get("role"));
            String serviceOrg=CommonUtil.formatEmptyValue(jrqtcsMap.get("serviceOrg"));
            String serviceOrgCode=CommonUtil.formatEmptyValue(jrqtcsMap.get("serviceOrgCode"));
            String division=CommonUtil.formatEmptyValue(jrqtcsMap.get("division"));
            String divisionCode=CommonUtil.formatEmptyValue(jrqtcsMap.get("divisionCode"));
            //接口参数
            RequestJszwfwDzzzxxEntity jszwfwDzzzxxEntity=new RequestJszwfwDzzzxxEntity();
            // The service item code defaults to the local sqlxdm with an empty name. A match in
            // the jkzddz+"SQLX" dictionary replaces both with its sjdm and sjmc.
            jszwfwDzzzxxEntity.setService_item_code(sqlxdm);
            jszwfwDzzzxxEntity.setService_item_name("");
            GxYyZdDz sqlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(jkzddz+"SQLX", sqlxdm, "");
            if (sqlxGxYyZdDz != null) {
                jszwfwDzzzxxEntity.setService_item_code(sqlxGxYyZdDz.getSjdm());
                jszwfwDzzzxxEntity.setService_item_name(sqlxGxYyZdDz.getSjmc());
            }
            // biz_num is computed once from the mapped item code, so every ID query in this call
            // sends the same number.
            jszwfwDzzzxxEntity.setBiz_num(getBizNum(jszwfwDzzzxxEntity.getService_item_code()));
            jszwfwDzzzxxEntity.setIdentity_number("");

            RequestDzzzxxOperatorEntity operator=new RequestDzzzxxOperatorEntity();
            operator.setAccount("");
            operator.setName("");
            operator.setIdentity_num("");
            if(user!=null){
                operator.setAccount(user.getLxDh());
                operator.setName(user.getRealName());
                operator.setIdentity_num(user.getUserZjid());
            }
            operator.setRole(role);
            operator.setService_org(serviceOrg);
            operator.setService_org_code(serviceOrgCode);
            operator.setDivision(division);
            operator.setDivision_code(divisionCode);
            jszwfwDzzzxxEntity.setOperator(operator);

            // One request entity is reused, and only identity_number changes per ID number. Each
            // query posts the entity as JSON under the "body" parameter, with the token in the
            // URL's query string.
            for(String qlrzjhm:qlrzjhmList){
                jszwfwDzzzxxEntity.setIdentity_number(qlrzjhm);
                String resultDzzzxx ="";
                String dzzzurl=jkglModelDzzzxx.getJkdz()+"?access_token="+accessToken;
                // In test mode the request and URL are logged, and the licence reply comes from a
                // fixed string rather than the HTTP call.
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    LOGGER.info("jszwfwDzzzxxEntity:{},jsszw.dzzzxx.url:{}",JSON.toJSONString(jszwfwDzzzxxEntity),jkglModelDzzzxx.getJkdz());
                    resultDzzzxx="{\"code\":200,\"data\":\"{\\\"ack_code\\\":\\\"SUCCESS\\\",\\\"errors\\\":[],\\\"sign\\\":null,\\\"sign_method\\\":null,\\\"timestamp\\\":null,\\\"correlation_id\\\":\\\"46a2716c-627c-4502-b385-924d0d06cfe8\\\",\\\"response_id\\\":\\\"82a77d48-95c2-4e7e-95dd-d0c8a13dedac\\\",\\\"data\\\":[],\\\"total_count\\\":0,\\\"auth_codes\\\":[]}\",\"message\":\"\"}";
                    resultDzzzxx="{\"code\":200,\"data\":\"{\\\"ack_code\\\":\\\"SUCCESS\\\",\\\"errors\\\":[],\\\"sign\\\":null,\\\"sign_method\\\":null,\\\"timestamp\\\":null,\\\"correlation_id\\\":\\\"b1c82d40-0b44-4d2e-8851-364fc8f99c57\\\",\\\"response_id\\\":\\\"cdb82b9d-1b53-4b97-8f57-4eca725d4f7f\\\",\\\"data\\\":[{\\\"name\\\":\\\"中华人民共和国结婚证\\\",\\\"algorithm\\\":null,\\\"license_code\\\":\\\"32000020210023HHHW\\\",\\\"license_type\\\":\\\"CERTIFICATE\\\",\\\"id_code\\\":\\\"J000000-2021-000001-1\\\",\\\"doc_name\\\":null,\\\"doc_summary\\\":null,\\\"doc_keyword\\\":null,\\\"holder_name\\\":\\\"张三\\\",\\\"holder_identity_type\\\":\\\"111\\\",\\\"holder_identity_num\\\":\\\"110101199001011234\\\",\\\"issue_org_name\\\":\\\"扬州市邗江区民政局婚姻登记\\\",\\\"issue_org_code\\\":\\\"11320000014000802N\\\",\\\"division\\\":\\\"\\\",\\\"division_code\\\":\\\"321003\\\",\\\"issue_date\\\":\\\"2021-06-07 00:00:00\\\",\\\"begin_date\\\":null,\\\"expiry_date\\\":null,\\\"data_fields\\\":null,\\\"attachment_fields\\\":null,\\\"trust_level\\\":\\\"A\\\",\\\"extend_props\\\":null,\\\"remark\\\":null,\\\"biz_num\\\":null,\\\"license_item_code\\\":\\\"100004101\\\",\\\"license_status\\\":\\\"ISSUED\\\",\\\"creator\\\":\\\"*SYSADM*\\\",\\\"creation_time\\\":\\\"2021-06-07 15:58:57\\\",\\\"issuer\\\":null,\\\"issue_time\\\":null,\\\"abolisher\\\":null,\\\"abolish_time\\\":null,\\\"abolish_reason\\\":null,\\\"correlative_license\\\":null,\\\"public_key\\\":null,\\\"last_modificator\\\":\\\"*SYSADM*\\\",\\\"last_modification_time\\\":\\\"2021-06-07 15:58:58\\\",\\\"s_sign_cert\\\":null,\\\"s_sign_data\\\":null},{\\\"name\\\":\\\"中华人民共和国居民身份证\\\",\\\"algorithm\\\":null,\\\"license_code\\\":\\\"32000020200198N0DW\\\",\\\"license_type\\\":\\\"CERTIFICATE\\\",\\\"id_code\\\":\\\"110101199001011234\\\",\\\"doc_name\\\":null,\\\"doc_summary\\\":null,\\\"doc_keyword\\\":null,\\\"holder_name\\\":\\\"张三\\\",\\\"holder_identity_type\\\":\\\"10\\\",\\\"holder_identity_num\\\":\\\"110101199001011234\\\",\\\"issue_org_name\\\":\\\"扬州市公安局邗江分局\\\",\\\"issue_org_code\\\":\\\"113201000129484720\\\",\\\"division\\\":\\\"\\\",\\\"division_code\\\":\\\"321003\\\",\\\"issue_date\\\":\\\"2014-07-04 00:00:00\\\",\\\"begin_date\\\":null,\\\"expiry_date\\\":\\\"2024-07-04 00:00:00\\\",\\\"data_fields\\\":null,\\\"attachment_fields\\\":null,\\\"trust_level\\\":\\\"A\\\",\\\"extend_props\\\":null,\\\"remark\\\":null,\\\"biz_num\\\":null,\\\"license_item_code\\\":\\\"100001501\\\",\\\"license_status\\\":\\\"ISSUED\\\",\\\"creator\\\":null,\\\"creation_time\\\":\\\"2020-09-27 04:31:20\\\",\\\"issuer\\\":null,\\\"issue_time\\\":null,\\\"abolisher\\\":null,\\\"abolish_time\\\":null,\\\"abolish_reason\\\":null,\\\"correlative_license\\\":null,\\\"public_key\\\":null,\\\"last_modificator\\\":null,\\\"last_modification_time\\\":\\\"2020-09-27 04:31:20\\\",\\\"s_sign_cert\\\":null,\\\"s_sign_data\\\":null}],\\\"total_count\\\":2,\\\"auth_codes\\\":[\\\"20220915194401182NC010067087_32000020210023HHHW\\\",\\\"20220915194401182NC010067087_32000020200198N0DW\\\"]}\",\"message\":\"\"}";
                }else {
                    Map<String, String> param=new HashMap<>();
                    param.put("body",JSON.toJSONString(jszwfwDzzzxxEntity));
                    resultDzzzxx = publicModelService.httpClientPost(param, header, dzzzurl, null);
                }

                // Replies are accepted by the same rule as the token reply. The inner "data"
                // object is then bound to ResponseJszwfwDzzzxxEntity.
                if(PublicUtil.isJson(resultDzzzxx)){
                    JSONObject  jsonObject = JSON.parseObject(resultDzzzxx);
                    Boolean fhcsyz = (jsonObject.get("code") == null || !StringUtils.equals(
                            "200", jsonObject.getString("code"))
                            || jsonObject.getJSONObject("data") == null);
                    if(!fhcsyz){
                        ResponseJszwfwDzzzxxEntity dzzzxxEntity= JSON.parseObject(jsonObject.getJSONObject("data").toString(),ResponseJszwfwDzzzxxEntity.class);
                        // Licences and auth codes are paired by position: the i-th licence gets
                        // the i-th auth code. Licences beyond the number of auth codes are
                        // dropped. For example, three licences with two codes keep only the first
                        // two.
                        if(CollectionUtils.isNotEmpty(dzzzxxEntity.getAuth_codes())&&CollectionUtils.isNotEmpty(dzzzxxEntity.getData())){
                            int i=0;
                            for(ResponseJszwfwDzzzxxDataEntity jszwfwDzzzxxDataEntity:dzzzxxEntity.getData() ){
                                if(dzzzxxEntity.getAuth_codes().size()>i){
                                    jszwfwDzzzxxDataEntity.setAuth_code(dzzzxxEntity.getAuth_codes().get(i));
                                    // The remote licence code and name are mapped back through the
                                    // jkzddz+"FJLX" dictionary. The resulting local dm later
                                    // serves as the attachment type passed to saveFjxx. Without a
                                    // match, the remote values are kept.
                                    GxYyZdDz fjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FJLX", jszwfwDzzzxxDataEntity.getLicense_code(), jszwfwDzzzxxDataEntity.getName());
                                    if (fjlxGxYyZdDz != null) {
                                        jszwfwDzzzxxDataEntity.setLicense_code(fjlxGxYyZdDz.getDm());
                                        jszwfwDzzzxxDataEntity.setName(fjlxGxYyZdDz.getMc());
                                    }
                                    yzmxxList.add(jszwfwDzzzxxDataEntity);
                                    i++;
                                }
                            }
                        }
                    }
                }
            }
            // yzmYz records auth codes already fetched, so a licence returned for several holders
            // is downloaded once. Entries with blank auth codes are skipped.
            if(CollectionUtils.isNotEmpty(yzmxxList)){
                List<String> yzmYz=new ArrayList<>();
                for(ResponseJszwfwDzzzxxDataEntity yzmxx:yzmxxList){
                    if(StringUtils.isNotBlank(yzmxx.getAuth_code())&&!yzmYz.contains(yzmxx.getAuth_code())){
                        String resultDzzzFjxx="";
                        // The file request carries both the access token and the licence's auth
                        // code in the query string.
                        String dzzzfjxxurl=jkglModelDzzzfjxx.getJkdz()+"?access_token="+accessToken+"&auth_code="+yzmxx.getAuth_code();
                        // In test mode only the base URL is logged, and a fixed file reply is
                        // used.
                        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                            LOGGER.info("jsszw.dzzzxx.url:{}",jkglModelDzzzfjxx.getJkdz());
                            resultDzzzFjxx="{\"code\":200,\"data\":\"{\\\"ack_code\\\":\\\"SUCCESS\\\",\\\"errors\\\":[],\\\"sign\\\":null,\\\"sign_method\\\":null,\\\"timestamp\\\":null,\\\"correlation_id\\\":\\\"5b087654-25ab-4957-8e57-b1470f55697a\\\",\\\"response_id\\\":\\\"36e6cd01-89db-4277-9a3e-37bdd6fa54c4\\\",\\\"data\\\":{\\\"file_name\\\":\\\"32000020200198N0DW.pdf\\\",\\\"file_data\\\":\\\"证照BASE64\\\"}}\",\"message\":\"\"}";
                        }else {
                            resultDzzzFjxx = publicModelService.httpHeaderPost("", null, dzzzfjxxurl,header,jkgjzDzzzfjxx,"");
                        }

                        if(PublicUtil.isJson(resultDzzzFjxx)){
                            JSONObject  jsonObject = JSON.parseObject(resultDzzzFjxx);
                            Boolean fhcsyz = (jsonObject.get("code") == null || !StringUtils.equals(
                                    "200", jsonObject.getString("code"))
                                    || jsonObject.getJSONObject("data") == null);
                            if(!fhcsyz){
                                // The file name and Base64 content sit at data.data. A missing
                                // inner object, or an error inside saveFjxx, leaves the returned
                                // code unchanged.
                                JSONObject data = jsonObject.getJSONObject("data").getJSONObject("data");
                                if(data!=null){
                                    String fileName=data.getString("file_name");
                                    String fileData= data.getString("file_data");
                                    saveFjxx(sqid,yzmxx.getLicense_code(),userGuid,fileName,fileData);
                                }
                            }
                        }
                        // The auth code is marked as done even when its file request failed, so it
                        // is not tried again in this call.
                        yzmYz.add(yzmxx.getAuth_code());
                    }
                }
            }
        }
        return code;
    }

    /**
     * Stores one downloaded licence as an attachment of sqid under type fjlxdm, and always returns
     * the sqid it was given. A new item starts with fresh hex ids and clfs and clys set to "1".
     * These are replaced by an existing item's xmid when one is found.
     */
    @Override
    public String saveFjxx(String sqid,String fjlxdm,String userGuid,String fileName, String fileData){
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx(fjlxdm);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid()); //申请编号、申请ID
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx()); //附件类型
        fjxx.setCreateUser(userGuid);//用户ID
        // The relative path is fileCenterDzzz/sqid/userGuid with date directories added by
        // FilePathUtil. This relative path is what gets stored in filepath.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterDzzz" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterDzzz");
        File parentPath;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        // The root folder is the upload.path property when set, otherwise catalina.home plus
        // egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        // sfczFjxm means an item for this sqid and type already exists. sfczSqbd means an existing
        // attachment already has this exact file name.
        boolean sfczSqbd=false;
        boolean sfczFjxm=false;
        // Existing attachments supply the xmid of the first one, so the new file joins that item.
        // Any attachment with the same fjmc marks the file as a duplicate.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm=true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFjmc(),fileName)) {
                    sfczSqbd = true;
                }
            }

        }
        // Without attachments, an existing item of this type may still exist. Its xmid is then
        // reused so that no second item is created.
        if (CollectionUtils.isEmpty(fjxxList)){
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid,fjlxdm);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm=true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }
        // Folder creation is not checked beyond a debug log. A failure surfaces when the file is
        // written below.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}",mkdirs);
        }

        //生成电子证书,并输出到文件存储路径
        try {
            //生成PDF文件
            byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(fileData.replaceAll("\r\n", ""), "");
            // A name that leads outside parentPath throws here. Like any error in this block, it
            // is logged and no attachment record is saved.
            File targetFile = resolveInsideFolder(parentPath, fileName);
            PublicUtil.decoderByteFile(pdfByte, targetFile.getPath(), parentPath.getPath());
            LOGGER.info("JszwfwDzzzServiceImpl 保存附件,保存路径:{} ",parentPath.getPath());
        } catch (Exception e){
            LOGGER.error("JszwfwDzzzServiceImpl,生成附件异常,root:{} ERROR:{} ",JSON.toJSONString(fjxx),e);
            return sqid;
        }

        // filemc drops only the last extension: "a.pdf" gives "a", "a.b.pdf" gives "a.b", and "a"
        // stays "a".
        fjxx.setFjmc(fileName);
        // 文件名不带扩展名时保留全名
        int dotIndex = fileName.lastIndexOf('.');
        String filemc = dotIndex >= 0 ? fileName.substring(0,dotIndex) : fileName;
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filepath);
        // A duplicate file name adds no new attachment row. The file itself has already been
        // written above, before this check.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjService.saveFjxx(fjxx, "");
        }
        // When a row was added to an existing item, its clfs and clys are increased by one from
        // the stored item with the same xmid and non-blank counts. Without such a stored item, the
        // new item's "1" gives 2. For example, a stored clfs of "3" becomes 4. Values that are not
        // numeric make parseInt throw.
        if(Boolean.TRUE.equals(sfczFjxm)&&Boolean.FALSE.equals(sfczSqbd)){
            HashMap hashMap = new HashMap();
            Fjxm ycFjxm = fjxm;
            List<Fjxm> ycFjxmList = fjService.getFjxmBySqid(sqid,fjlxdm);
            if (CollectionUtils.isNotEmpty(ycFjxmList)) {
                for (Fjxm fjxm1 : ycFjxmList) {
                    if (StringUtils.equals(fjxm1.getXmid(), fjxm.getXmid()) && StringUtils.isNotBlank(fjxm1.getClfs()) && StringUtils.isNotBlank(fjxm1.getClys())) {
                        ycFjxm = fjxm1;
                    }
                }
            }
            hashMap.put("clfs", Integer.parseInt(ycFjxm.getClfs())+1);
            hashMap.put("clys", Integer.parseInt(ycFjxm.getClys())+1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);

        }else if(Boolean.FALSE.equals(sfczFjxm)){
            fjService.saveFjxm(fjxm);
        }
        return sqid;
    }
    /**
     * Both paths are made canonical before comparison, so "..", "." and links are resolved. The
     * target must start with the folder path plus a separator. For example, folder /data/x with
     * name "../y.pdf" resolves to /data/y.pdf and is rejected. A name resolving to the folder
     * itself is rejected too.
     */
    private static File resolveInsideFolder(File folder, String name) throws IOException {
        File target = new File(folder, name);
        String folderPath = folder.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.startsWith(folderPath + File.separator)) {
            throw new IOException("file name resolves outside the storage folder: " + name);
        }
        return target;
    }

    /**
     * Builds item code + yyyyMMdd + a counter padded to four digits. The counter is kept in Redis
     * under "date:code" and starts at 1. For example, the third call on a day for code C gives C,
     * the date and "0003". Counts above 9999 are printed in full. The method is synchronized, so
     * calls on this bean never read the same stored value at once.
     */
    private synchronized String getBizNum(String serviceItemCode){
        String bizNum="";
        int x=1;
        String nyr=getNowDate();
        String redisKey = nyr+":"+serviceItemCode;
        if(redisUtils.hasKey(redisKey)){
            x=(int)redisUtils.get(redisKey);
        }
        if(x>999){
            bizNum= serviceItemCode+nyr+String.valueOf(x);
        } else if(x>99){
            bizNum= serviceItemCode+nyr+"0"+String.valueOf(x);
        } else if(x>9){
            bizNum= serviceItemCode+nyr+"00"+String.valueOf(x);
        } else {
            bizNum= serviceItemCode+nyr+"000"+String.valueOf(x);
        }
        x+=1;
        // The counter is stored already increased, with an expiry value of 43200*1000, so the next
        // call gets the following number.
        redisUtils.set(redisKey,x,43200*1000l);
        return bizNum;
    }


    /**
     * Formats the current date as yyyyMMdd in the JVM's default time zone. This is both the Redis
     * key prefix and the middle part of biz_num.
     */
    private static String getNowDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(date);
        return time;
    }
}
