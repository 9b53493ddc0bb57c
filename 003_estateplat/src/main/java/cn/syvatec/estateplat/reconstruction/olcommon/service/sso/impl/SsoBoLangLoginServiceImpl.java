/*
 * Handles single sign-on from an external platform: a token is posted with a signed header to a
 * configured user-info endpoint, or a fixed sample reply is used when the whole.test.data property
 * is "true". A "RoleType" of "4" sends the reply's data to the personal path and any other value
 * to the agent path. Each path finds the local user by encrypted ID number, creating one through
 * LoginModelServiceImpl when absent. The agent path also finds or creates the organisation by
 * credit code and links the user to it. On success personLogin caches the user and puts an access
 * token and code "0000" into the returned map.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.sso.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ThirdPartyLegalLoginService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.Md5;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sso.SsoBoLangLoginService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description: 博浪对接接口
 */
@Service
public class SsoBoLangLoginServiceImpl implements SsoBoLangLoginService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsoBoLangLoginServiceImpl.class);


    /**
     * Static values are read from AppConfig once, when the class loads; the URL below is read when
     * the instance is built. All four must be non-blank or no request is sent.
     */
    public static final String BOLANG_ID = AppConfig.getProperty("bolang.appid");
    public static final String BOLANG_SECRET = AppConfig.getProperty("bolang.appsecret");
    private final String BOLANG_GET_USERINFO_URL = AppConfig.getProperty("bolang.get.userinfo.url");

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    UserService userService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserModelService userModelService;
    @Autowired
    JwtUtils jwtUtils;
    @Autowired
    ThirdPartyLegalLoginService thirdPartyLegalLoginService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ZdService zdService;


    /**
     * 保存用户信息并且登陆
     *
     * @param request
     * @param response
     * @param token
     * @return
     */
    @Override
    public Map saveBoLangUserAndLogin(HttpServletRequest request, HttpServletResponse response, String token) {
        // Stays empty unless a branch fills it, so callers get an empty map when the token or
        // config is blank, the reply is not JSON, or its code is not 200.
        Map resultMap = new HashMap();
        LOGGER.info("token:{},BOLANG_ID:{},BOLANG_GET_USERINFO_URL:{}", token, BOLANG_ID, BOLANG_GET_USERINFO_URL);

        // isNoneBlank is true only when every argument is non-null and not whitespace.
        if (StringUtils.isNoneBlank(token, BOLANG_ID, BOLANG_SECRET, BOLANG_GET_USERINFO_URL)) {
            Map queryMap = new HashMap<>();
            Map dataMap = new HashMap<>();
            Map head = new HashMap();

            //当前时间戳
            String timestamp = System.currentTimeMillis() / 1000 + "";
            queryMap.put("AppId", BOLANG_ID);
            queryMap.put("TimeSpan", timestamp);
            dataMap.put("token", token);
            // The body is {AppId, TimeSpan, data:{token}}, but only the inner data map is signed,
            // and the sign travels as a header, not in the body.
            queryMap.put("data", dataMap);
            //sign值
            String sign = getSign(JSONObject.toJSONString(dataMap), timestamp);
            head.put("sign", sign);
            //获取用户信息
            String result="";
            // With the test switch the HTTP call is skipped and the canned reply, whose RoleType
            // is 5, always takes the agent path.
            if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                //测试 调用假数据
                result = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"accountId\":\"00000000-0000-0000-0000-000000000000\",\"orgTyxydm\":\"91000000000000000X\",\"orgName\":\"示例置业有限测试公司\",\"orgFddbr\":\"张三\",\"orgFddbrPhoneNum\":\"13800000000\",\"oraFddbrzilx\":\"1\",\"orgFddbrzjh\":\"110101199001011234\",\"orgDlrzjlx\":\"1\",\"orgDlrzjh\":\"110101199002021234\",\"orgDlr\":\"李四\",\"orgDlrdh\":\"13900000000\",\"qydz\":null,\"RoleType\":5}}";

            }else {
                result = publicModelService.httpHeaderPost(JSONObject.toJSONString(queryMap), "application/json", BOLANG_GET_USERINFO_URL, head);
                LOGGER.info("获取博浪用户信息："+result);
            }
            // A reply that is not JSON falls through and returns the empty map without logging a
            // reason.
            if (PublicUtil.isJson(result)){
                Map resultHashMap= JSON.parseObject(result, Map.class);
                // The code value is turned to text before comparing, so a numeric 200 in the reply
                // matches "200".
                if (StringUtils.equals(CommonUtil.formatEmptyValue(resultHashMap.get("code")),"200")){
                    JSONObject data = (JSONObject)resultHashMap.get("data");
                    //判断个人和企业

                    String roleType=data.getString("RoleType");
                    // Only the exact text "4" selects the personal path; null or any other role
                    // goes to the agent path.
                    if (StringUtils.equals("4",roleType)){
                        //RoleType=4 个人用户
                        resultMap = saveLnUserAndLogin(data);
                    }else {
                        resultMap = saveAgentUserAndLogin(data);
                    }

                }else {
                    LOGGER.info("获取博浪用户信息失败:"+resultHashMap.get("msg"));
                }

            }


        }
        return resultMap;
    }

    /**
     * The whole JSON text, token included, is lower-cased before joining: data {"token":"AbC"},
     * secret s, timestamp 100 gives MD5 of {"token":"abc"}-s-100, returned as lower-case hex.
     */
    public String getSign(String data, String timestamp) {
        String signBefore = data.toLowerCase() + "-" + BOLANG_SECRET + "-" + timestamp;
        String signIn = Md5.MD5(signBefore).toLowerCase();
        LOGGER.info("加密后：" + signIn);
        return signIn;
    }


    /**
     * 保存个人用户
     * @param personUser
     * @return
     */
    private Map saveLnUserAndLogin(JSONObject personUser) {
        //根据证件号查询用户 不存在则保存用户
        Map resultMap = new HashMap();
        // Hyphens are stripped, so "a-b-c" is stored as "abc" and passed as the external account
        // id when saving.
        String onemapId = personUser.getString("accountId").replace("-", "");
        String lxdh= personUser.getString("orgDlrdh");//联系电话
        String userZjid =personUser.getString("orgDlrzjh");
        String realName = personUser.getString("orgDlr");
        // Only ID number and name are required; a blank phone takes the no-phone save branch
        // below.
        if (StringUtils.isAnyBlank(userZjid,realName)) {
            resultMap.put("code", "12003");//代理人证件号，或者名字为空
            return resultMap;
        }

        // The key, set for 60 before any save, makes a repeat callback for the same ID number
        // return an empty map with no login while it exists.
        if (redisUtils.hasKey("bolang:ssologin_" + userZjid)) {
            LOGGER.info("博浪回调保存用户信息重复调用");
            return resultMap;
        } else {
            LOGGER.info("博浪回调保存用户信息redis标记：" + userZjid);
            redisUtils.set("bolang:ssologin_" + userZjid, "true", 60);
        }

        String zjh="";
        // Stored ID numbers are looked up in encrypted form: SM4 when SECRET_KEY is set, otherwise
        // AES, so this choice must match how users were saved.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            zjh = SM4Util.encryptData_ECB(userZjid);
        } else {
            zjh =  AESEncrypterUtil.Encrypt(userZjid, Constants.AES_KEY);
        }
        //判断是否用户是否存在,
        User checkUser = userService.getUserByZjh(zjh);
        // A user record with a blank GUID is treated the same as no record.
        if (checkUser == null || StringUtils.isBlank(checkUser.getUserGuid())) {
            //用户不存在则保存用户
            Map recall;
            // With a phone, checkUserZjid runs first; a save happens only when it returns code
            // "0000" and no user, otherwise its reply is kept as the outcome.
            if (StringUtils.isNotBlank(lxdh)) {
                //根据手机号查询
                recall = loginModelService.checkUserZjid(lxdh, zjh);
                //如果为空
                if (StringUtils.equals(CommonUtil.formatEmptyValue(recall.get("code")), "0000") && recall.get("user") == null) {
                    //新用户准备保存
                    LOGGER.info("新用户准备保存");
                    // The plain ID number is passed here, not the encrypted zjh; the role argument
                    // is null for personal users.
                    recall = loginModelService.saveUserFromOtherSystem(lxdh, realName, null, userZjid, null, onemapId, null);
                }
            } else {
                //用户无手机号保存
                recall = loginModelService.saveUserFromOtherSystemNoLxdh(realName, null, userZjid, null, onemapId, null);
            }
            LOGGER.info("博浪个人用户保存结果：" + JSON.toJSONString(recall));
            // On any code other than "0000" no login happens and the personal path returns an
            // empty map without the failure code.
            if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(recall.get("code")))) {
                User user = (User) recall.get("user");
                //走用户登陆
                personLogin(resultMap, user, 2);

            }
        } else {
            //校验身份证件号校验 不一致则更正
            loginModelService.checkRealName(realName, checkUser);
            loginModelService.checkUserZjid(lxdh, zjh);
            personLogin(resultMap, checkUser, 2);

        }
        return resultMap;
    }

    /**
     * 保存企业用户
     * @param agentUser
     */
    private Map saveAgentUserAndLogin(JSONObject agentUser) {
        //根据证件号查询用户 不存在则保存用户
        String code="0000";
        Map resultMap = new HashMap();
        String onemapId = agentUser.getString("accountId").replace("-", "");
        String qymc = agentUser.getString("orgName");
        String frxm = agentUser.getString("orgFddbr");
        String frsjh = agentUser.getString("orgFddbrPhoneNum");
        String frsfzhm = agentUser.getString("orgFddbrzjh");
        String xydm = agentUser.getString("orgTyxydm");
        String dlrsjh= agentUser.getString("orgDlrdh");//联系电话
        String dlrsfzhm=agentUser.getString("orgDlrzjh");
        String dlrxm = agentUser.getString("orgDlr");
        String qydz = agentUser.getString("qydz");
        //解析博浪角色
        String role = getRoleType(agentUser.getString("RoleType")).toString();

        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgTyxydm(xydm);
        // A missing organisation, or one with a blank id, is created from the reply's fields with
        // the mapped role.
        if (gxYyOrganize == null || StringUtils.isBlank(gxYyOrganize.getOrgId())) {
            gxYyOrganize = saveThirdPartyOrganize(qymc, xydm, frsfzhm, frsjh, frxm, role,qydz);
        }
        LOGGER.info("获取GxYyOrganize:{}", JSONObject.toJSONString(gxYyOrganize));

        //更新企业地址
        if (!StringUtils.equals(qydz,gxYyOrganize.getOrgDz())){
            GxYyOrganize organize = new GxYyOrganize();
            organize.setOrgId(gxYyOrganize.getOrgId());
            organize.setOrgName(gxYyOrganize.getOrgName());
            organize.setOrgDz(qydz);
            organizeService.updateOrganize(organize);
        }
        String userZjid="";
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            userZjid = SM4Util.encryptData_ECB(dlrsfzhm);
        } else {
            userZjid = AESEncrypterUtil.Encrypt(dlrsfzhm, Constants.AES_KEY);
        }
        //判断是否用户是否存在,
        User checkUser = userService.getUserByZjh(userZjid);
        if (checkUser == null || StringUtils.isBlank(checkUser.getUserGuid())) {
            //用户不存在则保存用户
            Map recall;
            if (StringUtils.isNotBlank(dlrsjh)) {

                // Same check-then-save flow as the personal path, but the mapped role is passed
                // when saving.
                recall = loginModelService.checkUserZjid(dlrsjh, userZjid);
                //如果为空
                if (StringUtils.equals(CommonUtil.formatEmptyValue(recall.get("code")), "0000") && recall.get("user") == null) {
                    //新用户准备保存
                    LOGGER.info("新用户准备保存");
                    recall = loginModelService.saveUserFromOtherSystem(dlrsjh, dlrxm, null, dlrsfzhm, null, onemapId, role);
                }
            } else {
                //用户无手机号保存
                recall = loginModelService.saveUserFromOtherSystemNoLxdh(dlrxm, null, dlrsfzhm, null, onemapId, role);
            }
            LOGGER.info("博浪个人用户保存结果：" + JSON.toJSONString(recall));
            // The user is linked to the organisation whenever the reply holds one, even if its
            // code is not "0000"; login still needs "0000".
            code=CommonUtil.formatEmptyValue(recall.get("code"));
            User user = (User) recall.get("user");
            if (user != null) {
                saveOrgUser(user.getUserGuid(), gxYyOrganize.getOrgId());
            }
            if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(recall.get("code")))) {
                //走用户登陆
                personLogin(resultMap, user, Integer.parseInt(role));
            }
        } else {
            //校验身份证件号校验 不一致则更正
            loginModelService.checkRealName(dlrxm, checkUser);
            // The existing user is moved to the current organisation before login, so each
            // callback re-points the link.
            loginModelService.checkUserZjid(dlrsjh, userZjid);
            //更改org
            saveOrgUser(checkUser.getUserGuid(), gxYyOrganize.getOrgId());
            personLogin(resultMap, checkUser, Integer.parseInt(role));

        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * @param userId
     * @param orgId
     */
    private void saveOrgUser(String userId, String orgId) {
        // Keeps one organisation link per user: same org leaves it alone, a different org deletes
        // all the user's links and inserts a new one, no link inserts one.
        GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userId);
        LOGGER.info("queryOrganizeByUserId---->" + gxYyOrgUserRel);
        if (gxYyOrgUserRel != null && StringUtils.isNotBlank(gxYyOrgUserRel.getOrgId())) {
            LOGGER.info("存在部门用户关联信息");
            if (!StringUtils.equals(gxYyOrgUserRel.getOrgId(), orgId)) {
                //修改旧的user_org 信息
                organizeService.deleteUserOrgRelByUserId(userId);
                LOGGER.info("删除原user_org信息完成，原orgid：" + gxYyOrgUserRel.getOrgId() + ",新orgid" + orgId);
                GxYyOrgUserRel orgUser = new GxYyOrgUserRel();
                orgUser.setUserOrgRelId(PublicUtil.hex32());
                orgUser.setOrgId(orgId);
                orgUser.setUserId(userId);
                organizeService.saveOrgUser(orgUser);
            }
        } else {
            LOGGER.info("gxYyOrgUserRel为空,直接保存关系表，orgId: " + orgId);
            saveThirdPartyUserOrg(userId, orgId);
        }
    }


    /**
     * 走用户登陆
     *
     * @param resultMap
     * @param checkUser
     */
    private void personLogin(Map resultMap, User checkUser, Integer role) {
        //走登陆
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        // The role is set on the user before caching and token creation so both see the same role.
        checkUser.setRole(role);
        userModelService.putUserIntoRedis(checkUser, request, response);
        String accessToken = jwtUtils.getAccessToken(checkUser, null);
        resultMap.put("access_token", accessToken);
        resultMap.put("code", "0000");
    }

    /**
     * 解析博浪角色
     * @param roleType
     * @return
     */
    private Integer getRoleType(String roleType){
        // Looks up name roleType under "BOLANG:ROLE" and parses its dm: an entry with dm "3" gives
        // 3, no entry keeps 2.
        Integer role=2;
        String tableDz="BOLANG";
        GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "ROLE", roleType, "");
        LOGGER.info("博浪转换角色，roleType:{},gxYyZdDz:{} ",roleType, JSONObject.toJSONString(gxYyZdDz));
        if (gxYyZdDz!=null){
            role = Integer.parseInt(gxYyZdDz.getDm());
        }
        return role;
    }

    /**
     * Inserts a link row with a fresh 32-character hex id without checking for an existing one;
     * saveOrgUser does that check.
     */
    public void saveThirdPartyUserOrg(String userId, String orgId) {
        GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
        gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
        gxYyOrgUserRel.setUserId(userId);
        gxYyOrgUserRel.setOrgId(orgId);
        organizeService.saveOrgUser(gxYyOrgUserRel);
    }

    /**
     * Builds the organisation with a generated id, ID type "8" and the given legal-person, role
     * and address fields, saves it and returns the same object for linking.
     */
    public GxYyOrganize saveThirdPartyOrganize(String qymc, String xydm, String frsfzhm, String frsjh, String frxm, String roleId,String qydz) {
        GxYyOrganize gxYyOrganize = new GxYyOrganize();
        gxYyOrganize.setOrgId(PublicUtil.hex32());
        gxYyOrganize.setOrgName(qymc);
        gxYyOrganize.setOrgTyxydm(xydm);
        gxYyOrganize.setRoleId(roleId);
        gxYyOrganize.setOrgFddbrdh(frsjh);
        gxYyOrganize.setOrgFddbr(frxm);
        gxYyOrganize.setOrgFddbrzjh(frsfzhm);
        gxYyOrganize.setOrgZjlx("8");
        gxYyOrganize.setOrgDz(qydz);
        organizeService.saveOrganize(gxYyOrganize);
        return gxYyOrganize;
    }


}
