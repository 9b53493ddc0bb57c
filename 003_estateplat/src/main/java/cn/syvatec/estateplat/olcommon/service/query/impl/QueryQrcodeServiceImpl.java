/*
 * Turns a user-supplied QR code into identity data, local user and organisation records, and
 * stored attachment files, using three configured HTTP endpoints. validate posts the QR code to
 * the validation endpoint and reads back either a person or an enterprise. It then creates or
 * updates the matching user, and for an enterprise also the organisation and the user–organisation
 * link. It next asks the authorisation endpoint for a token, and with that token pulls license
 * PDFs from the data endpoint and saves them against the given application. When the
 * whole.test.data property is "true", each of the three calls uses a fixed sample response instead
 * of an HTTP request.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.QueryQrcodeService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; all collaborators are field-injected, so the helper methods only work
 * inside the container.
 */
@Service
public class QueryQrcodeServiceImpl implements QueryQrcodeService {

    private static final Logger logger = LoggerFactory.getLogger(QueryQrcodeServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    UserService userService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    private GxYyZdSqlxService gxYyZdSqlxService;

    /**
     * These endpoint settings are read once, when the class is loaded; a property changed later is
     * not seen until restart. APPKEY is sent only with the validation request, and DZZZS only as
     * the items of the token request.
     */
    public static final String APPKEY = AppConfig.getProperty("fr.qrcode.appkey");
    public static final String VALIDATE_URL = AppConfig.getProperty("fr.qrcode.validate.url");
    public static final String AUTH_URL = AppConfig.getProperty("fr.qrcode.auth.url");
    public static final String DATA_URL = AppConfig.getProperty("fr.qrcode.data.url");
    public static final String DZZZS = AppConfig.getProperty("fr.qrcode.dzzz");

    /**
     * The returned map always carries code and msg. qlrmc and qlrzjh are added only when the
     * validation response has code "000001" and a non-null data object.
     */
    @Override
    public Map validate(Map map) {
        // Stays "0007" whenever the four required inputs are present but validation fails:
        // response not JSON, a non-"000001" code, or null data. It becomes "0001" only for missing
        // inputs and "0000" once identity data was processed.
        String code = "0007";
        String qrcode = CommonUtil.formatEmptyValue(map.get("qrcode"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
        String sqlxmc = "";
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        String description = CommonUtil.formatEmptyValue(map.get("description"));
        Map<String, Object> resultMap = Maps.newHashMap();
        String msg = "";
        // All four of qrcode, sqlx, slbh and sqid must be non-blank; userGuid and description may
        // be empty and are passed on as empty strings.
        if (StringUtils.isNoneBlank(qrcode, sqlxdm, slbh, sqid)) {
            //根据申请类型代码查询源字典申请类型
            Sqlx sqlx = gxYyZdSqlxService.querySqlxByDm(sqlxdm);
            // If the type code is unknown, casename is sent as an empty string rather than
            // aborting the request.
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                sqlxmc = sqlx.getMc();
            }
            Map queryMap = new HashMap();//定义查询条件
            queryMap.put("qrcode", qrcode);
            queryMap.put("casecode", sqlxdm);
            queryMap.put("casename", sqlxmc);
            queryMap.put("description", description);
            Map<String, String> header = Maps.newHashMap();
            // Only this first call carries the client id header; getToken and getZzDataList post
            // with a null header map.
            header.put("x-authenticated-clientid", APPKEY);
            String responseContent = "";
            // Compared as an exact string, so any value other than "true", including an unset
            // property, makes the real HTTP call.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                //测试数据
                responseContent = "{\"code\":\"000001\",\"data\":{\"enterprisecode\":\"91000000MA00000000\",\"enterprisename\":\"示例科技有限公司\",\"identity\":\"110101199001010011\",\"lid\":\"110101198001010022\",\"lmobile\":\"13800000000\",\"lname\":\"张三\",\"mobile\":\"13800000000\",\"name\":\"李四\",\"type\":\"02\"},\"message\":\"处理成功\"}";
            } else {
                responseContent = publicModelService.httpClientPost(queryMap, header, VALIDATE_URL, null);
            }
            logger.info("通过用户二维码内容获取个人/企业身份信息：" + responseContent);
            // A non-JSON reply, such as an empty string, skips all processing and leaves msg empty
            // and code at "0007".
            if (PublicUtil.isJson(responseContent)) {
                JSONObject jsonObject = JSON.parseObject(responseContent);
                msg = jsonObject.getString("message");
                //返回是否有误
                if (StringUtils.equals(jsonObject.getString("code"), "000001")) {
                    // Every type other than "01", including a missing type, takes the enterprise
                    // branch, which reads the enterprise and legal-representative fields.
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        String qlrmc = "";
                        String qlrzjh = "";
                        String qlrlxdh = "";
                        //01-个人，02-法人
                        String type = data.getString("type");
                        if (StringUtils.equals("01", type)) {
                            qlrmc = data.getString("name");
                            qlrzjh = data.getString("identity");
                            qlrlxdh = data.getString("mobile");
                            //新增或更新用户
                            saveOrUpdateUser(qlrmc, qlrlxdh, qlrzjh);
                        } else {
                            // For an enterprise, the returned holder name and number are the
                            // enterprise's, while the user record is built from the legal
                            // representative's lname, lmobile and lid.
                            qlrmc = data.getString("enterprisename");
                            qlrzjh = data.getString("enterprisecode");
                            //新增或更新用户
                            saveOrUpdateUser(data.getString("lname"), data.getString("lmobile"), data.getString("lid"));
                            //新增或更新企业
                            saveUserOrg(data, qlrmc, qlrzjh);
                        }
                        // msg is also written again after the branch with the same value, so both
                        // paths return it.
                        resultMap.put("qlrmc", qlrmc);
                        resultMap.put("qlrzjh", qlrzjh);
                        resultMap.put("msg", msg);
                        // The token request reuses the same QR code and case fields as validation.
                        String token = getToken(qrcode, sqlxdm, sqlxmc, description);
                        // Set before the attachment fetch, so a blank token, an IOException, or a
                        // failed attachment save still returns "0000". getZzDataList receives this
                        // value as a parameter, and its reassignments do not come back here.
                        code = "0000";
                        if (StringUtils.isNotBlank(token)) {
                            try {
                                //获取材料信息
                                getZzDataList(token, userGuid, slbh, sqid, code);
                            } catch (IOException e) {
                                // The exception is only printed; the user and organisation changes
                                // already made stay in place.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            // Missing inputs skip every remote call and database write.
            code = "0001";
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * Runs after saveOrUpdateUser in validate, so the legal representative's user for lmobile has
     * already been created or updated when it is looked up here. checkUser is dereferenced without
     * a null check, so that lookup must succeed.
     */
    private void saveUserOrg(JSONObject data, String qlrmc, String qlrzjh) {
        //查询自然人信息
        String lmobile;
        // The phone number is stored encrypted, so the lookup key is encrypted the same way as
        // stored: SM4 when a secret key is configured, AES otherwise.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            lmobile = SM4Util.encryptData_ECB(data.getString("lmobile"));
        } else {
            lmobile = AESEncrypterUtil.EncryptNull(data.getString("lmobile"), Constants.AES_KEY);
        }
        User checkUser = userService.getUserByLxDh(lmobile);
        //根据企业名称查询企业
        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgName(qlrmc);
        logger.info("根据企业名称查询企业qymc---->" + qlrmc + "---->gxYyOrganize" + JSONObject.toJSONString(gxYyOrganize));
        String orgId = null;
        // The organisation is matched by name only. A new one is created only when no match exists
        // or the match has a blank id, and its id is taken from the returned map.
        if (gxYyOrganize == null || StringUtils.isBlank(gxYyOrganize.getOrgId())) {
            //保存ums_gx_yy_orgnize 部门表
            Map result = saveThirdPartyOrganize(qlrmc, qlrzjh, data.getString("lid"), data.getString("lmobile"), data.getString("lname"), null);
            orgId = CommonUtil.formatEmptyValue(result.get("orgId"));
        } else {
            logger.info("gxYyOrganize不为空");
            orgId = gxYyOrganize.getOrgId();
        }

        GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(checkUser.getUserGuid());
        logger.info("queryOrganizeByUserId---->" + gxYyOrgUserRel);
        // Three outcomes follow. With no link, or a link with a blank org id, a new link is
        // inserted. A link to a different org is deleted and replaced. A link to the same org is
        // left unchanged.
        if (gxYyOrgUserRel == null || StringUtils.isBlank(gxYyOrgUserRel.getOrgId())) {
            logger.info("gxYyOrgUserRel为空,直接保存关系表，orgId: " + orgId);
            //保存部门用户关系
            saveThirdPartyUserOrg(checkUser.getUserGuid(), orgId);
        } else {
            logger.info("存在部门用户关联信息");
            //说明用户换了部门
            if (!StringUtils.equals(gxYyOrgUserRel.getOrgId(), orgId)) {
                //先删除关系
                organizeService.deleteUserOrgRelByUserId(checkUser.getUserGuid());
                // All links for the user are deleted before the new one is inserted, so the user
                // ends up tied to exactly one organisation.
                logger.info("删除原user_org信息完成，原orgid：" + gxYyOrgUserRel.getOrgId() + ",新orgid" + orgId);
                GxYyOrgUserRel orgUser = new GxYyOrgUserRel();
                // Each link gets a fresh random 32-character hex id, the same scheme
                // saveThirdPartyUserOrg uses.
                orgUser.setUserOrgRelId(PublicUtil.hex32());
                orgUser.setOrgId(orgId);
                orgUser.setUserId(checkUser.getUserGuid());
                organizeService.saveOrgUser(orgUser);
            }
        }
    }

    /**
     * Users are matched by encrypted phone number. A match has only its real name and certificate
     * id overwritten. Without a match, the plain, unencrypted number is handed to
     * saveUserFromOtherSystem to create the user.
     */
    private void saveOrUpdateUser(String realName, String lxdh, String userZjid) {
        String mobile;
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            mobile = SM4Util.encryptData_ECB(lxdh);
        } else {
            mobile = AESEncrypterUtil.Encrypt(lxdh, Constants.AES_KEY);
        }
        //查询用户信息
        User checkUser = userService.getUserByLxDh(mobile);
        //如果用户以存在，更新联系人信息
        if (checkUser != null && !StringUtils.isBlank(checkUser.getUserGuid())) {
            logger.info("更新信息：" + realName);
            checkUser.setRealName(realName);
            checkUser.setUserZjid(userZjid);
            userService.updateUser(checkUser);
        } else {
            // The save result is only logged; a failed creation does not stop validate.
            Map recall = loginModelService.saveUserFromOtherSystem(lxdh, realName, null, userZjid, null, null, null);
            logger.info("保存结果：" + JSON.toJSONString(recall));
        }
    }

    /**
     * Always inserts a new organisation under an 18-character generated id and returns code "0000"
     * with that orgId. There is no duplicate check here; saveUserOrg checks the name before
     * calling it.
     */
    public Map saveThirdPartyOrganize(String qymc, String xydm, String frsfzhm, String frsjh, String frxm, String roleId) {
        String code = "0000";
        Map result = new HashMap();
        String orgId = UUIDGenerator.generate18();
        GxYyOrganize gxYyOrganize = new GxYyOrganize();
        gxYyOrganize.setOrgId(orgId);
        gxYyOrganize.setOrgName(qymc);
        gxYyOrganize.setOrgTyxydm(xydm);
        gxYyOrganize.setRoleId(roleId);
        gxYyOrganize.setOrgFddbrdh(frsjh);
        gxYyOrganize.setOrgFddbr(frxm);
        gxYyOrganize.setOrgFddbrzjh(frsfzhm);
        gxYyOrganize.setOrgZjlx("7");
        organizeService.saveOrganize(gxYyOrganize);
        result.put("code", code);
        result.put("orgId", orgId);
        return result;
    }

    /**
     * Inserts one user–organisation link with a new 32-hex id, without checking for an existing
     * link.
     */
    public void saveThirdPartyUserOrg(String userId, String orgId) {
        GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
        gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
        gxYyOrgUserRel.setUserId(userId);
        gxYyOrgUserRel.setOrgId(orgId);
        organizeService.saveOrgUser(gxYyOrgUserRel);
    }


    /**
     * 发起用户数据读取权限申请
     */
    private String getToken(String qrcode, String sqlxdm, String sqlxmc, String description) {
        // Returns an empty string unless the reply is JSON with code "000001" and a data object.
        // The caller treats a blank token as "skip attachment download".
        String token = "";
        Map queryMap = new HashMap();//定义查询条件
        queryMap.put("qrcode", qrcode);
        queryMap.put("casecode", sqlxdm);
        queryMap.put("casename", sqlxmc);
        queryMap.put("description", description);
        // items lists the certificate types for which read permission is requested, taken from the
        // fr.qrcode.dzzz property.
        queryMap.put("items", DZZZS);
        String responseContent = "";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            //测试数据
            responseContent = "{\"code\":\"000001\",\"data\":{\"validatetoken\":\"00000000-0000-0000-0000-000000000000\"},\"message\":\"处理成功\"}";
        } else {
            responseContent = publicModelService.httpClientPost(queryMap, null, AUTH_URL, null);
        }
        logger.info("发起用户数据读取权限申请：" + responseContent);
        if (PublicUtil.isJson(responseContent)) {
            JSONObject jsonObject = JSONObject.parseObject(responseContent);
            if (StringUtils.equals(jsonObject.getString("code"), "000001")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    token = data.getString("validatetoken");
                }
            }
        }
        return token;
    }

    /**
     * Builds one attachment module per license in the response and saves each through
     * fjModelService. The code parameter is threaded through the saves: each saveFjxm result is
     * passed into the next call.
     */
    private void getZzDataList(String token, String userGuid, String slbh, String sqid, String code) throws IOException {
        List<FjXmModule> fjXmModuleList = new ArrayList<>();
        Fjxm fjxm = new Fjxm();
        // A single Fjxm instance with type "20" is shared by every module built below.
        fjxm.setFjlx("20");
        // The creator name is taken from userGuid's record; an unknown or blank userGuid leaves it
        // empty rather than failing.
        User user = userService.selectByPrimaryKey(userGuid);
        String createUserName = "";
        if (Objects.nonNull(user)) {
            createUserName = user.getRealName();
        }
        Map queryMap = new HashMap();//定义查询条件
        queryMap.put("authtoken", token);
        String responseContent = "";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            //测试数据
            responseContent = "{\"code\":\"000001\",\"data\":{\"licenses\":[{\"liscenseInfo\":[{\"liscenseInfo\":{\"certificateHolder\":\"示例科技有限公司\",\"certificateValidateStart\":\"2020年11月20日\",\"certificateValidateEnd\":\"\",\"issueDept\":\"示例市行政审批局\",\"certificateNumber\":\"9000000000000000000000000000000000\",\"issueDeptCode\":\"110000000000000000\",\"certificateName\":\"营业执照\",\"certificateHolderCode\":\"91000000MA00000000\",\"issueDate\":\"2020年11月20日\",\"certificateHolderType\":\"001\",\"certificateType\":\"营业执照\"}},{\"pdf\":[\"\"]}],\"name\":\"中华人民共和国营业执照\"}]},\"message\": \"处理成功\"\n}";
        } else {
            responseContent = publicModelService.httpClientPost(queryMap, null, DATA_URL, null);
        }
        if (PublicUtil.isJson(responseContent)) {
            JSONObject jsonObject = JSONObject.parseObject(responseContent);
            if (StringUtils.equals(jsonObject.getString("code"), "000001")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    JSONArray licenses = data.getJSONArray("licenses");
                    for (int i = 0; i < licenses.size(); i++) {
                        JSONObject object = (JSONObject) licenses.get(i);
                        // The file name comes from the license's name field. For example, a
                        // license named X is saved as "X.pdf", and a missing name gives
                        // "null.pdf".
                        String name = object.getString("name") + ".pdf";
                        String pdf = "";
                        JSONArray liscenseInfo = object.getJSONArray("liscenseInfo");
                        // pdf keeps only the last value seen. If the entries hold pdf arrays ["a"]
                        // and then ["b","c"], pdf ends as "c"; with no pdf key it stays an empty
                        // string.
                        for (int j = 0; j < liscenseInfo.size(); j++) {
                            JSONObject info = (JSONObject) liscenseInfo.get(j);
                            if (info.containsKey("pdf")) {
                                JSONArray pdfs = info.getJSONArray("pdf");
                                for (int k = 0; k < pdfs.size(); k++) {
                                    pdf = pdfs.get(k).toString();
                                }
                            }
                        }
                        FjXmModule fjXmModule = new FjXmModule();
                        fjXmModule.setFjxm(fjxm);
                        Fj fj = new Fj();
                        // The PDF is stored as the Base64 string from the response, unchanged.
                        fj.setBase64Str(pdf);
                        fj.setFileName(name);
                        List<Fj> fjList = new ArrayList<>();
                        fjList.add(fj);
                        fjXmModule.setFjList(fjList);
                        fjXmModuleList.add(fjXmModule);
                    }
                }
            }
        }
        // An empty list, from a failed or non-JSON response or zero licenses, saves nothing and no
        // error is raised.
        if (CollectionUtils.isNotEmpty(fjXmModuleList)) {
            for (FjXmModule fjXmModule : fjXmModuleList) {
                // The updated code is only logged and kept in this local parameter; it does not
                // reach validate's result.
                code = fjModelService.saveFjxm(fjXmModule, sqid, code, createUserName, slbh);
                logger.info("文件上传结果,code：{}", code);
                // The guarded checks only protect the log line; every module built above holds
                // exactly one Fj.
                if (fjXmModule.getFjList() != null && fjXmModule.getFjList().size() > 0 && fjXmModule.getFjList().get(0) != null) {
                    logger.info("文件上传结果,fileName:{}", fjXmModule.getFjList().get(0).getFileName());
                }
            }
        }
    }
}
