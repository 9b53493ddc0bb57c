/*
 * Fetches a person's certificate records through the 苏服码 service from a scanned QR code and turns
 * the holder's name, ID number and ID type into a ZjsjDTO for an application. hqzjsj hands off to
 * getSfmZjsj, which loads five per-region interface configurations and the application type, gets
 * an access token, and then, only if the application type maps to a 苏服码 case code, verifies the QR
 * code and calls saveZjxx. saveZjxx chains the authorization call (getSfmSqfq) into the
 * license-data call (getZssjhq) and stores each returned PDF as an attachment. Every remote call
 * has the same shape: a JSON reply counts as success only with code "000001" and a data field, and
 * anything else throws WwException "0056".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.sfm.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.dzzz.JszwfwDzzzService;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm.SfmEwmhyBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm.SfmEwmhyjkBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm.SfmSqfqBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm.SfmSqfqOperatorBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm.SfmzzsjhqBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm.SfmzzsjhqDataBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm.SfmzzsjhqDataLiscenseInfoBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sfm.HqzjsjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sfm.ZjsjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sfm.SfmService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.validation.ValidationUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Remote calls go through publicModelService.httpClientPost. When Constants.WHOLE_TEST_DATA equals
 * the string "true", each call uses a fixed literal JSON reply instead of making the request.
 */
@Service
public class SfmServiceImpl implements SfmService {
    private static final Logger log = LoggerFactory.getLogger(SfmServiceImpl.class);

    /**
     * Supplies the per-region interface configuration: jkdz is the endpoint address, jrqtcs is a
     * JSON string of extra parameters, and jkzddz is the prefix for dictionary lookups.
     */
    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;
    @Autowired
    private GxYyZdSqlxService gxYyZdSqlxService;
    /**
     * Holds the per-day sequence counters that getNum reads and advances.
     */
    @Autowired
    RedisUtils redisUtils;
    /**
     * Used only to look up the logged-in user whose phone, real name and ID number fill the
     * operator block of the authorization request.
     */
    @Autowired
    UserService userService;
    /**
     * Receives each returned license PDF and stores it as an attachment of the application sqid.
     */
    @Autowired
    JszwfwDzzzService jszwfwDzzzService;

    @Override
    public ZjsjDTO hqzjsj(HqzjsjDTO hqzjsjDTO, String userGuid) {
        ValidationUtils.isEmpty("苏服码-入参异常", hqzjsjDTO);
        return getSfmZjsj(hqzjsjDTO, userGuid);
    }

    /**
     * 苏服码,获取证件收件
     * @param hqzjsjDTO
     * @param userGuid
     * @return
     */
    private ZjsjDTO getSfmZjsj(HqzjsjDTO hqzjsjDTO, String userGuid) {
        // If no case-code mapping exists for the application type, this empty DTO is returned with
        // no fields set and no error.
        ZjsjDTO zjsjDTO=new ZjsjDTO();
        String xzqydm = hqzjsjDTO.getXzqydm();
        // A blank region code falls back to Constants.register_dwdm, so all five configuration
        // lookups below use that default region.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm= Constants.register_dwdm;
        }
        String code = "0000";
        //token刷新接口
        String tokenJkgjz="sfm.token.url";
        // All five interface configurations are checked up front, so a missing or blank jkdz
        // throws "0024" before any remote call is made.
        JkglModel tokenJkgl=jkglModelService.getJkglModel(xzqydm,tokenJkgjz);
        if(tokenJkgl==null || StringUtils.isBlank(tokenJkgl.getJkdz())){
            throw new WwException("0024","苏服码:Token 刷新接口,配置有误,请检查!");
        }
        //二维码核验接口
        String sfmewmhyJkgjz="sfm.sfmewmhy.url";
        JkglModel sfmewmhyJkgl=jkglModelService.getJkglModel(xzqydm,sfmewmhyJkgjz);
        if(sfmewmhyJkgl==null || StringUtils.isBlank(sfmewmhyJkgl.getJkdz())){
            throw new WwException("0024","苏服码:二维码核验接口,配置有误,请检查!");

        }
        //授权发起接口
        String sfmsqfqJkgjz="sfm.sfmsqfq.url";
        JkglModel sfmsqfqJkgl=jkglModelService.getJkglModel(xzqydm,sfmsqfqJkgjz);
        if(sfmsqfqJkgl==null || StringUtils.isBlank(sfmsqfqJkgl.getJkdz())){
            throw new WwException("0024","苏服码:授权发起接口,配置有误,请检查!");

        }
        //证照数据获取接口
        String sfmzzsjhqJkgjz="sfm.sfmzzsjhq.url";
        JkglModel sfmzzsjhqJkgl=jkglModelService.getJkglModel(xzqydm,sfmzzsjhqJkgjz);
        if(sfmzzsjhqJkgl==null || StringUtils.isBlank(sfmzzsjhqJkgl.getJkdz())){
            throw new WwException("0024","苏服码:证照数据获取接口,配置有误,请检查!");
        }
        //结束办事接口
        String sfmjsbJkgjz="sfm.sfmjsb.url";
        JkglModel sfmjsbJkgl=jkglModelService.getJkglModel(xzqydm,sfmjsbJkgjz);
        if(sfmjsbJkgl==null || StringUtils.isBlank(sfmjsbJkgl.getJkdz())){
            throw new WwException("0024","苏服码:结束办事接口,配置有误,请检查!");

        }
        //申请类型
        Sqlx sqlx=gxYyZdSqlxService.querySqlxByDm(hqzjsjDTO.getSqlxdm());
        if(sqlx==null || StringUtils.isBlank(sqlx.getMc())){
            throw new WwException("0024","苏服码:申请类型代码,配置有误,请检查!");
        }
        String sqlxmc=sqlx.getMc();
        // The dictionary prefix comes from the QR-verification config, while the ID-type prefix in
        // saveZjxx comes from the license-data config, so the two configs may point at different
        // dictionaries.
        String jkzddz = sfmewmhyJkgl.getJkzddz();
        // The token is requested before the case-code lookup, so a token call is made even when no
        // mapping turns out to exist.
        String accessToken = getSfmToken(tokenJkgl);
        //业务类型对照
        GxYyZdDz sqlxGxYyZdDz=zdService.getRedisGxYyZdDzByDmMc(jkzddz+"SQLX",hqzjsjDTO.getSqlxdm(),"");
        if(sqlxGxYyZdDz!=null  ){
            //二维码核验
            getSfmEwmhyjk(accessToken,hqzjsjDTO.getZwmnr(),sqlxGxYyZdDz.getSjdm(),sqlxGxYyZdDz.getSjmc(),sqlxmc,sfmewmhyJkgl);

            //授权发起
            zjsjDTO=saveZjxx(hqzjsjDTO.getSqid(),accessToken,hqzjsjDTO.getZwmnr(),sqlxGxYyZdDz.getSjdm(),sqlxGxYyZdDz.getSjmc(),sqlxmc,userGuid,sfmsqfqJkgl,sfmzzsjhqJkgl,sfmjsbJkgl);
        }

        return zjsjDTO;
    }

    /**
     * 获取苏服码TOKEN凭据
     *
     * @param tokenJkgl
     */
    private String getSfmToken(JkglModel tokenJkgl) {
        // jrqtcs is parsed only when it is non-blank and valid JSON; otherwise the map stays empty
        // and every credential below is read from an empty map.
        String jrqtcs = tokenJkgl.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<String, String>(1);
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String appkey = CommonUtil.formatEmptyValue(jrqtcsMap.get("appkey"));
        String appsecret = CommonUtil.formatEmptyValue(jrqtcsMap.get("appsecret"));
        String refreshToken = CommonUtil.formatEmptyValue(jrqtcsMap.get("refresh_token"));
        String grantType = CommonUtil.formatEmptyValue(jrqtcsMap.get("grant_type"));
        String scope = CommonUtil.formatEmptyValue(jrqtcsMap.get("scope"));

        // The five credential values go into one map, which is sent as form-urlencoded content to
        // the token endpoint.
        Map<String, String> headers = new HashMap<String, String>(1);
        headers.put("client_id", appkey);
        headers.put("client_secret", appsecret);
        headers.put("refresh_token", refreshToken);
        headers.put("grant_type", grantType);
        headers.put("scope", scope);
        String resultToken = "";
        if(StringUtils.equals("true", Constants.WHOLE_TEST_DATA)){
            resultToken = "{\"access_token\":\"ACCESS_TOKEN_PLACEHOLDER\",\"refresh_token\":\"REFRESH_TOKEN_PLACEHOLDER\",\"expires_in\":\"1800\"}";
        }else{
            resultToken = publicModelService.httpClientPost(tokenJkgl.getJkdz(), "application/x-www-form-urlencoded", headers, new HashMap(1), null);
        }

        String accessToken = "";
        // A non-JSON reply and a JSON reply without access_token both throw "0056"; in the second
        // case the remote message is appended.
        if (PublicUtil.isJson(resultToken)) {
            JSONObject jsonObject = JSON.parseObject(resultToken);
            accessToken = jsonObject.getString("access_token");
            if(StringUtils.isBlank(accessToken)){
                String message = jsonObject.getString("message");
                throw new WwException("0056", "苏服码:获取token错误,"+message);
            }
        } else {
            throw new WwException("0056", "苏服码:获取token接口错误");
        }
        return accessToken;
    }


    /**
     * 苏服码，二维码核验
     *
     * @param accessToken
     * @param qrcode
     */
    private SfmEwmhyjkBO getSfmEwmhyjk(String accessToken, String qrcode, String casecode,String casename,String description, JkglModel ewmhyjkJkgl) {
        // Reads appkey and operator from this interface's jrqtcs JSON; an empty or invalid jrqtcs
        // leaves them as whatever formatEmptyValue returns for a missing key.
        String jrqtcs = ewmhyjkJkgl.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<String, String>(1);
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String appkey = CommonUtil.formatEmptyValue(jrqtcsMap.get("appkey"));
        String operator = CommonUtil.formatEmptyValue(jrqtcsMap.get("operator"));
        // The caller passes the application type name as description; the configured description
        // is used only when that name is blank.
        if(StringUtils.isBlank(description)){
            description = CommonUtil.formatEmptyValue(jrqtcsMap.get("description"));
        }

        Map paramMap = new HashMap<String, String>(4);
        paramMap.put("qrcode", qrcode);
        paramMap.put("casecode", casecode);
        paramMap.put("casename", casename);
        paramMap.put("description", description);
        paramMap.put("operator", operator);

        Map<String, String> headers = new HashMap<String, String>(1);
        headers.put("Authorization", "Bearer "+accessToken);
        // qrctoken is the Base64 encoding of the appkey bytes in the platform default charset; the
        // same header is built in getSfmEwmhy and getSfmSqfq.
        String qrctoken= Base64Util.encode(appkey.getBytes());
        headers.put("qrctoken", qrctoken);
        String resultErmhq = "";
        if(StringUtils.equals("true", Constants.WHOLE_TEST_DATA)){
            resultErmhq = "{\"agent\":null,\"code\":\"000001\",\"data\":{\"userToken\":\"a123a123213sdasd123asz123xcba82f9488678761467c11f4128d\",\"userType\":\"01\"},\"extra\":null,\"message\":\"处理成功\"}";
        }else{
            resultErmhq = publicModelService.httpClientPost(ewmhyjkJkgl.getJkdz(), "", paramMap, headers, null);

        }
        SfmEwmhyjkBO sfmEwmhyjkBO = new SfmEwmhyjkBO();
        if (PublicUtil.isJson(resultErmhq)) {
            JSONObject jsonObject = JSON.parseObject(resultErmhq);
            // Success needs all three conditions: code present, code exactly "000001", and data
            // being a JSON object. A reply with code "1" therefore throws.
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("000001", jsonObject.getString("code")) && jsonObject.getJSONObject("data") != null;
            if (fhcsyz) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    // The data object is mapped field by field onto SfmEwmhyjkBO; if the check
                    // above fails, the method throws instead of returning the empty bean.
                    sfmEwmhyjkBO = PublicUtil.getBeanByJsonObj(data, SfmEwmhyjkBO.class);
                }
            } else {
                String message = jsonObject.getString("message");
                throw new WwException("0056", "苏服码:二维码核验接口错误," + message);
            }
        } else {
            throw new WwException("0056", "苏服码:二维码核验接口错误");
        }
        return sfmEwmhyjkBO;
    }
    /**
     * 苏服码，二维码核验
     *
     * @param accessToken
     * @param qrcode
     */
    private SfmEwmhyBO getSfmEwmhy(String accessToken, String qrcode, String casecode,String casename,String description, JkglModel sfmewmhyJkgl) {
        // Same request as getSfmEwmhyjk but without the operator parameter, and the data object is
        // mapped onto SfmEwmhyBO instead.
        String jrqtcs = sfmewmhyJkgl.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<String, String>(1);
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String appkey = CommonUtil.formatEmptyValue(jrqtcsMap.get("appkey"));

        if(StringUtils.isBlank(description)){
            description = CommonUtil.formatEmptyValue(jrqtcsMap.get("description"));
        }

        Map paramMap = new HashMap<String, String>(4);
        paramMap.put("qrcode", qrcode);
        paramMap.put("casecode", casecode);
        paramMap.put("casename", casename);
        paramMap.put("description", description);

        Map<String, String> headers = new HashMap<String, String>(1);
        headers.put("Authorization", "Bearer "+accessToken);
        String qrctoken= Base64Util.encode(appkey.getBytes());
        headers.put("qrctoken", qrctoken);
        String resultErmhq = "";
        if(StringUtils.equals("true", Constants.WHOLE_TEST_DATA)){
            resultErmhq = "{\"code\":\"1\",\"message\":\"处理成功\",\"data\":{\"type\":\"1\",\"identity\":\"身份证号码/企业组织机构代码\",\"name\":\"XX\"}}";
        }else{
            resultErmhq = publicModelService.httpClientPost(sfmewmhyJkgl.getJkdz(), "", paramMap, headers, null);
        }
        SfmEwmhyBO sfmEwmhyBO = new SfmEwmhyBO();
        if (PublicUtil.isJson(resultErmhq)) {
            JSONObject jsonObject = JSON.parseObject(resultErmhq);
            // Same success rule as the other calls: code "000001" with a data object, otherwise
            // "0056" with the remote message.
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("000001", jsonObject.getString("code")) && jsonObject.getJSONObject("data") != null;
            if (fhcsyz) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    sfmEwmhyBO = PublicUtil.getBeanByJsonObj(data, SfmEwmhyBO.class);
                }
            } else {
                String message = jsonObject.getString("message");
                throw new WwException("0056", "苏服码:二维码核验接口错误," + message);
            }
        } else {
            throw new WwException("0056", "苏服码:二维码核验接口错误");
        }
        return sfmEwmhyBO;
    }

    /**
     * 苏服码，授权发起
     *
     * @param accessToken
     * @param qrcode
     */
    private ZjsjDTO saveZjxx(String sqid,String accessToken, String qrcode, String casecode,String casename,String description,String userGuid, JkglModel sfmsqfqJkgl, JkglModel sfmzzsjhqJkgl, JkglModel sfmjsbJkgl) {
        ZjsjDTO zjsjDTO=new ZjsjDTO();
        String jrqtcs = sfmsqfqJkgl.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<String, String>(1);
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        // If no user matches userGuid, the operator's account, name and ID number stay as the
        // empty strings set below rather than causing an error.
        User user = userService.selectByPrimaryKey(userGuid);

        // Every value besides the operator identity comes from the authorization config's jrqtcs
        // JSON: role, service organisation, division, item codes and names, equipment, caseid and
        // ouguid.
        String role = CommonUtil.formatEmptyValue(jrqtcsMap.get("role"));
        String serviceOrg = CommonUtil.formatEmptyValue(jrqtcsMap.get("serviceOrg"));
        String serviceOrgCode = CommonUtil.formatEmptyValue(jrqtcsMap.get("serviceOrgCode"));
        String division = CommonUtil.formatEmptyValue(jrqtcsMap.get("division"));
        String divisionCode = CommonUtil.formatEmptyValue(jrqtcsMap.get("divisionCode"));
        String items = CommonUtil.formatEmptyValue(jrqtcsMap.get("items"));//服务编码
        String itemOuName = CommonUtil.formatEmptyValue(jrqtcsMap.get("itemOuName"));//事项名称
        String equipmentCode = CommonUtil.formatEmptyValue(jrqtcsMap.get("equipmentCode"));//设备编码
        String equipmentName = CommonUtil.formatEmptyValue(jrqtcsMap.get("equipmentName"));//设备名称
        String caseid = CommonUtil.formatEmptyValue(jrqtcsMap.get("caseid"));//业务编码
        String ouguid = CommonUtil.formatEmptyValue(jrqtcsMap.get("ouguid"));//机构编码
        String appkey = CommonUtil.formatEmptyValue(jrqtcsMap.get("appkey"));

        SfmSqfqOperatorBO sfmSqfqOperatorBO=new SfmSqfqOperatorBO();
        sfmSqfqOperatorBO.setAccount("");
        sfmSqfqOperatorBO.setName("");
        sfmSqfqOperatorBO.setIdentity_num("");
        if(user!=null){
            sfmSqfqOperatorBO.setAccount(user.getLxDh());
            sfmSqfqOperatorBO.setName(user.getRealName());
            sfmSqfqOperatorBO.setIdentity_num(user.getUserZjid());
        }

        sfmSqfqOperatorBO.setRole(role);
        sfmSqfqOperatorBO.setDivision(division);
        sfmSqfqOperatorBO.setDivision_code(divisionCode);
        sfmSqfqOperatorBO.setService_org(serviceOrg);
        sfmSqfqOperatorBO.setService_org_code(serviceOrgCode);

        SfmSqfqBO sfmSqfqBO=new SfmSqfqBO();
        sfmSqfqBO.setQrcode(qrcode);
        sfmSqfqBO.setCasecode(casecode);
        sfmSqfqBO.setCasename(casename);
        sfmSqfqBO.setDescription(description);
        sfmSqfqBO.setItems(items);
        sfmSqfqBO.setItemOuName(itemOuName);
        // num is a per-day sequence for this case code from getNum; each call advances the stored
        // counter, even if the authorization later fails.
        sfmSqfqBO.setNum(getNum(casecode));
        // The operator is sent as a JSON string nested inside the request, not as separate fields.
        sfmSqfqBO.setOperator(JSON.toJSONString(sfmSqfqOperatorBO));
        sfmSqfqBO.setIdcode("");
        sfmSqfqBO.setEquipmentCode(equipmentCode);
        sfmSqfqBO.setEquipmentName(equipmentName);
        sfmSqfqBO.setCaseid(caseid);
        sfmSqfqBO.setOuguid(ouguid);

        // The validatetoken returned by authorization is the only link between authorization and
        // the license-data request.
        String authtoken=getSfmSqfq(accessToken,appkey,sfmSqfqBO,sfmsqfqJkgl);
        if(StringUtils.isBlank(authtoken)){
            throw new WwException("0056", "苏服码:授权发起接口错误");
        }

        SfmzzsjhqBO sfmzzsjhqBO=getZssjhq(accessToken,authtoken,sfmzzsjhqJkgl);
        // A null result or an empty data list is treated as a failure, so the get(0) below always
        // has at least one element.
        if(sfmzzsjhqBO==null || CollectionUtils.isEmpty(sfmzzsjhqBO.getData()))  {
            throw new WwException("0056", "苏服码:证照数据获取接口错误");
        }
        // Only the first license fills the holder fields of the DTO, but the loop below stores a
        // PDF for every license.
        SfmzzsjhqDataBO sfmzzsjhqDataBO=sfmzzsjhqBO.getData().get(0);
        SfmzzsjhqDataLiscenseInfoBO sfmzzsjhqDataLiscenseInfoBO=sfmzzsjhqDataBO.getLiscenseInfo();

        zjsjDTO.setQlrmc(sfmzzsjhqDataLiscenseInfoBO.getHolder_name());
        zjsjDTO.setQlrzjh(sfmzzsjhqDataLiscenseInfoBO.getHolder_identity_num());
        String jkzddz = sfmzzsjhqJkgl.getJkzddz();
        // Looks up the remote identity type by its remote code (sjdm) in dictionary jkzddz+"ZJLX"
        // to get the local code and name.
        GxYyZdDz zjlxGxYyZdDz=zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"ZJLX",sfmzzsjhqDataLiscenseInfoBO.getHolder_identity_type(),"");
        if(zjlxGxYyZdDz!=null ){
            zjsjDTO.setQlrsfzjzldm(zjlxGxYyZdDz.getDm());
            zjsjDTO.setQlrsfzjzlmc(zjlxGxYyZdDz.getMc());
        }
        // With no mapping, or a mapping with a blank code, the ID type defaults to code "1", and
        // its name is read from the local ZJLX dictionary.
        if(StringUtils.isBlank(zjsjDTO.getQlrsfzjzldm())){
            zjsjDTO.setQlrsfzjzldm("1");
            zjsjDTO.setQlrsfzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX",zjsjDTO.getQlrsfzjzldm()));
        }
        // Each license is saved under sqid with its license_code, a file name built as the license
        // name plus ".pdf", and the pdf field from the reply.
        for (SfmzzsjhqDataBO datum:sfmzzsjhqBO.getData()) {
            jszwfwDzzzService.saveFjxx(sqid,datum.getLiscenseInfo().getLicense_code(),userGuid,datum.getName()+".pdf",datum.getPdf());
        }
        return zjsjDTO;

    }

    /**
     * Builds serviceItemCode + yyyyMMdd + a counter padded to at least four digits, from the key
     * "yyyyMMdd:serviceItemCode". synchronized stops threads calling through this bean from
     * interleaving the read and the write of the counter.
     */
    private synchronized String getNum(String serviceItemCode) {
        String bizNum="";
        //获取redis当前编号
        int count=1;
        String nyr=getNowDate();
        String redisKey=nyr+":"+serviceItemCode;
        // With no key yet (the first call of the day for this code), count starts at 1, giving the
        // suffix "0001" and storing 2.
        if(redisUtils.hasKey(redisKey)){
            count=(Integer)redisUtils.get(redisKey);
        }
        int threeDigitsMax=999;
        int twoDigitsMax=99;
        int oneDigitMax=9;
        // Padding example: count 7 gives "0007", 42 gives "0042", 500 gives "0500", and 1000 or
        // more is appended as is, so 12345 gives "12345" and the result gets longer.
        if(count>threeDigitsMax){
            bizNum=serviceItemCode+nyr+String.valueOf(count);
        }else if(count>twoDigitsMax){
            bizNum=serviceItemCode+nyr+"0"+String.valueOf(count);
        }else if(count>oneDigitMax){
            bizNum=serviceItemCode+nyr+"00"+String.valueOf(count);
        }else{
            bizNum=serviceItemCode+nyr+"000"+String.valueOf(count);
        }
        //count加1 设置redis
        count++;
        // The incremented value is written back with timeout 43200000; because the date is part of
        // the key, each new day starts a separate counter.
        redisUtils.set(redisKey,count,43200000L);

        return bizNum;
    }

    /**
     * Returns today's date as yyyyMMdd in the default time zone. The formatter is created per call
     * because SimpleDateFormat must not be shared between threads.
     */
    private static String getNowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(date);
        return time;
    }


    /**
     * 苏服码，授权发起接口
     *
     * @param accessToken
     * @param appkey
     */
    private String getSfmSqfq(String accessToken, String appkey, SfmSqfqBO sfmSqfqBO, JkglModel sfmsqfqJkgjz) {
        // The headers are the same pair used for QR verification: the Base64 appkey as qrctoken
        // and the bearer access token.
        Map<String, String> headers = new HashMap<String, String>(1);
        String   qrctoken= Base64Util.encode(appkey.getBytes());
        headers.put("qrctoken", qrctoken);
        headers.put("Authorization", "Bearer "+accessToken);


        String resultAuthtoken = "";
        if(StringUtils.equals("true", Constants.WHOLE_TEST_DATA)){
            resultAuthtoken = "{\"agent\":null,\"code\":\"000001\",\"data\":{\"validatetoken\":\"6b8e0626-9aba-48c0-bf0c-24c1ac883bc3\"},\"extra\":null,\"message\":\"处理成功\"}";
        }else{
            // The request BO is serialized to JSON and parsed back into a Map, so the parameter
            // names are the names fastjson produces from the SfmSqfqBO getters.
            Map param = com.alibaba.fastjson.JSON.parseObject(JSON.toJSONString(sfmSqfqBO), Map.class);
            resultAuthtoken = publicModelService.httpClientPost(sfmsqfqJkgjz.getJkdz(), "", param, headers, null);

        }
        String authtoken="";
        if (PublicUtil.isJson(resultAuthtoken)) {
            JSONObject jsonObject = JSON.parseObject(resultAuthtoken);
            // Success needs code "000001" and a data object; a data object without a non-blank
            // validatetoken still throws "0056".
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("000001", jsonObject.getString("code")) && jsonObject.getJSONObject("data") != null;
            if (fhcsyz) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    authtoken=data.getString("validatetoken");
                    if(StringUtils.isBlank(authtoken)){
                        String message = jsonObject.getString("message");
                        throw new WwException("0056", "苏服码:授权发起未获取到授权token,"+message);
                    }
                }
            } else {
                String message = jsonObject.getString("message");
                throw new WwException("0056", "苏服码:授权发起错误," + message);
            }
        } else {
            throw new WwException("0056", "苏服码:授权发起错误");
        }
        return authtoken;
    }

    /**
     * 苏服码，证件数据获取
     *
     * @param accessToken
     */
    private SfmzzsjhqBO getZssjhq(String accessToken, String authtoken, JkglModel sfmzzsjhqJkgjz) {
        Map<String, String> headers = new HashMap<String, String>(1);
        // Only the bearer token is sent as a header here, with no qrctoken; the authtoken from
        // getSfmSqfq goes in the parameters.
        headers.put("Authorization", "Bearer "+accessToken);

        Map<String, String> parmMap = new HashMap<String, String>(1);
        parmMap.put("authtoken", authtoken);

        String resultSfmzzsjhqJ = "";
        if(StringUtils.equals("true", Constants.WHOLE_TEST_DATA)){
            resultSfmzzsjhqJ = "{\"agent\":\"{\\\"agentInfo\\\":\\\"\\\"}\",\"code\":\"000001\",\"data\":[{\"liscenseInfo\":{\"license_type\":\"WORK_RESULT\",\"expiry_date\":\"2029-07-22 00:00:00\",\"id_code\":\"110101199001011234\",\"license_status\":\"ISSUED\",\"issue_org_name\":\"扬州市公安局邗江分局\",\"issue_date\":\"2019-07-22 00:00:00\",\"name\":\"中华人民共和国居民身份证\",\"holder_identity_num\":\"110101199001011234\",\"license_code\":\"32000000000000TEST1\",\"license_item_code\":\"100001501\",\"holder_name\":\"张三\",\"division_code\":\"321003\",\"last_modification_time\":\"2020-09-25 01:01:25\",\"certificate_type_code\":\"11100000000013127D001\"},\"pdf\":\"JVBEgKJSVFT0YK\",\"name\":\"中华人民共和国居民身份证\"}],\"extra\":\"770421_1676271707014 1\",\"message\":\"处理成功\"}";
        }else{
            resultSfmzzsjhqJ = publicModelService.httpClientPost(sfmzzsjhqJkgjz.getJkdz(), "", parmMap, headers, null);

        }
        SfmzzsjhqBO sfmzzsjhqBO = new SfmzzsjhqBO();
        if (PublicUtil.isJson(resultSfmzzsjhqJ)) {
            JSONObject jsonObject = JSON.parseObject(resultSfmzzsjhqJ);
            // data is checked with get rather than getJSONObject because here it is an array of
            // license entries.
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("000001", jsonObject.getString("code")) && jsonObject.get("data") != null;
            if (fhcsyz) {
                // The whole reply text, not just data, is mapped onto SfmzzsjhqBO, whose data list
                // saveZjxx then reads.
                sfmzzsjhqBO=PublicUtil.getBeanByJsonObj(resultSfmzzsjhqJ, SfmzzsjhqBO.class);
            } else {
                String message = jsonObject.getString("message");
                throw new WwException("0056", "苏服码:证照数据获取接口错误," + message);
            }
        } else {
            throw new WwException("0056", "苏服码:证照数据获取接口错误");
        }
        return sfmzzsjhqBO;
    }

    /**
     * 苏服码，结束办事接口
     *
     * @param accessToken
     * @param sfmjsbJkgjz
     */
    private String getJsbs(String accessToken, String logkey, String message, String result, JkglModel sfmjsbJkgjz) {
        // Sends logkey, message and result with the bearer token. Success uses the same code
        // "000001" plus data rule as the other calls.
        Map<String, String> headers = new HashMap<String, String>(1);
        headers.put("Authorization", "Bearer "+accessToken);

        Map<String, String> parmMap = new HashMap<String, String>(1);
        parmMap.put("logkey", logkey);
        parmMap.put("message", message);
        parmMap.put("result", result);

        String resultSfmzzsjhqJ = "";
        if(StringUtils.equals("true", Constants.WHOLE_TEST_DATA)){
            resultSfmzzsjhqJ = "{\"agent\":\"\",\"code\":\"1\",\"data\":null,\"extra\":\"\",\"message\":\"处理成功\"}";
        }else{
            resultSfmzzsjhqJ = publicModelService.httpClientPost(sfmjsbJkgjz.getJkdz(), "", parmMap, headers, null);

        }
        if (PublicUtil.isJson(resultSfmzzsjhqJ)) {
            JSONObject jsonObject = JSON.parseObject(resultSfmzzsjhqJ);
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("000001", jsonObject.getString("code")) && jsonObject.get("data") != null;
            if (!fhcsyz) {
                String messageReslut = jsonObject.getString("message");
                throw new WwException("0056", "苏服码:结束办事接口错误," + messageReslut);
            }
        } else {
            throw new WwException("0056", "苏服码:结束办事接口错误");
        }
        // Returns the fixed "0000" whenever the reply passes the check; every other case throws
        // "0056".
        return "0000";
    }
}
