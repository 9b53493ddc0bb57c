/*
 * Connects external single-sign-on platforms to local logins and sends stored service evaluations
 * out to a provincial reporting endpoint. The login flows share one path: a ticket is exchanged
 * for a token, the token is exchanged for an identity, and that identity goes to saveAndLogin for
 * individuals or to handleLegalLogin or ntLegalLogin for corporate users, which find or create the
 * local user and store it through userModelService. The accessway setting chooses the gtxd JSON
 * endpoints or the signed servicename form post, so getTokenByTicket and getUserInfoByToken must
 * run under the same setting. Results are maps whose "code" entry is "0000" when the flow reaches
 * its success step. sendJszwfwGxYyPj builds a ReportXspj from one evaluation, SM2-encrypts it,
 * posts it and writes the outcome back to the evaluation.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.jszwfw.pj.ReportXspj;
import cn.syvatec.estateplat.olcommon.entity.userIntegrated.HanRequestParam;
import cn.syvatec.estateplat.olcommon.entity.userIntegrated.HanResponseParam;
import cn.syvatec.estateplat.olcommon.entity.userIntegrated.JszwfwUser;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ThirdPartyLegalLoginService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.JszwfwService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HanAesUtil;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.Sm2Utils;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@Service
public class JszwfwServiceImpl implements JszwfwService {

    /**
     * Log4j logger used by the login paths; the static SLF4J LOGGER below is used by the
     * evaluation report and the ticket and token methods that read the zhenjiang settings.
     */
    Logger logger=Logger.getLogger(JszwfwServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    UserService userService;
    @Autowired
    UserModelService userModelService;
    @Autowired
    JwtUtils jwtUtils;
    /**
     * Injected as the concrete implementation; it supplies checkRealName, checkUserZjid and
     * saveUserFromOtherSystem, which saveAndLogin uses when the external user has no local match
     * by onemapId.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    /**
     * Performs the corporate login in handleLegalLogin; its "12004" result is what makes that
     * method stage the corporate details in the HTTP session.
     */
    @Autowired
    ThirdPartyLegalLoginService thirdPartyLegalLoginService;

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(JszwfwServiceImpl.class);

    @Autowired
    EvaluateService evaluateService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    RoleService roleService;
    /**
     * Read once when the class loads and substituted for the ${appKey} and ${appSecret}
     * placeholders in both the user URL template and GET_LEGAL_URL.
     */
    static final String appKey = AppConfig.getProperty("changzhou.jszwfw.appkey");
    static final String appSecret = AppConfig.getProperty("changzhou.jszwfw.appsecret");
    /**
     * URL template holding ${appKey}, ${appSecret} and ${token} placeholders, filled by plain
     * String.replace in getJszwfwUserByToken.
     */
    final String userUrl= AppConfig.getProperty("changzhou.jszwfw.getuser");

    /**
     * Only checked for being non-blank in getTokenByTicket; the uuid actually sent in gtxd
     * requests is zwdtuuid.
     */
    static final String hanUuid = AppConfig.getProperty("hanweb.jszwfw.uuid");
    /**
     * The appmark is sent with every signed request, while the appword is never sent itself: it
     * only enters the MD5 sign and serves as the AES key in getUserInterface.
     */
    static final String hanAppmark = AppConfig.getProperty("hanweb.jszwfw.appmark");
    static final String hanAppword = AppConfig.getProperty("hanweb.jszwfw.appword");
    /**
     * Base address for the signed requests; the gtxd paths append "rest/auth/..." directly, so the
     * configured value must end with a slash for the result to be a valid path.
     */
    static final String hanInterface = AppConfig.getProperty("hanweb.jszwfw.interface");
    /**
     * Only the exact value "gtxd" selects the JSON endpoints; any other value, including a missing
     * property, selects the servicename form post, since StringUtils.equals accepts null.
     */
    static final String accessWay = AppConfig.getProperty("hanweb.jszwfw.accessway");
    /**
     * Sent as the "uuid" field of every gtxd request, both the ticket validation and the user
     * lookups.
     */
    static final String zwdtuuid = AppConfig.getProperty("hanweb.jszwfw.zwdtuuid");
    //常州法人回调获取法人信息接口
    public final String GET_LEGAL_URL=AppConfig.getProperty("changzhou.jszwfw.getLegal.url");

    //镇江 新建江苏省统一身份认证体系的appid
    static final String appid = AppConfig.getProperty("zhenjiang.tyauth.appid");
    // 镇江 通过登陆后的ticket，获取token
    final String ticketValidate = AppConfig.getProperty("zhenjiang.tyauth.ticketValidate");
    // 镇江 通过token获取用户信息
    final String findUserByToken = AppConfig.getProperty("zhenjiang.tyauth.findUserByToken");
    // 镇江 通过accessToken获取用户信息的接口地址
    final String getUserinfoByToken = AppConfig.getProperty("zhenjiang.tyauth.getUserinfoByToken");

    /**
     * Fills the user URL template, sends a GET, and expects an XML reply whose root element text
     * is a JSON user record, which is mapped onto JszwfwUser. Returns null for a blank token, for
     * root text that is not JSON, and for any exception, which is logged and swallowed.
     */
    @Override
    public JszwfwUser getJszwfwUserByToken(String token) {
        JszwfwUser jszwfwUser = null;
        if(StringUtils.isNotBlank(token)){
            String url=userUrl.replace("${appKey}",appKey).replace("${appSecret}",appSecret).replace("${token}",token);
            String responseContent=publicModelService.httpGet(url,null,null);
            logger.info("江苏政务服务网页端用户信息："+responseContent);
            try {
                // A non-validating reader with external general entities, parameter entities and
                // external DTD loading switched off, so parsing the reply never fetches outside
                // resources.
                SAXReader reader = new SAXReader(false);
                // 禁止解析外部实体
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // The reply is re-encoded as UTF-8 bytes and the source is told the same encoding;
                // a null reply makes getBytes throw, which the catch below turns into a null
                // result.
                InputSource source = new InputSource(new ByteArrayInputStream(responseContent.getBytes("UTF-8")));
                source.setEncoding("UTF-8");
                Document doc = reader.read(source);
                // getText returns only the root element's own text, so a reply such as
                // <string>{"name":"a"}</string> yields the JSON string inside it; nested child
                // elements would not be included.
                String json=doc.getRootElement().getText();
                if(PublicUtil.isJson(json)){
                    jszwfwUser = JSON.parseObject(json,JszwfwUser.class);
                }
            }catch(Exception e){
                logger.error(e);
            }
        }
        return jszwfwUser;
    }

    /**
     * Logs in an individual who arrived from an external platform. All four of mobile, uuid,
     * cardid and name must be non-blank, otherwise the code is "12003". The uuid is first matched
     * as onemapId: one match logs in, several give "1013". With no match the encrypted ID number
     * is tried, and a brand-new user is created only when that also fails. Every successful branch
     * sets role 2, stores the user and returns an access_token with code "0000".
     */
    @Override
    public Map saveAndLogin(JszwfwUser jszwfwUser) {
        String code= null;
        Map result = new HashMap();
        if(jszwfwUser!=null&&StringUtils.isNoneBlank(jszwfwUser.getMobile(),jszwfwUser.getUuid(),jszwfwUser.getCardid(),jszwfwUser.getName())){
            // Request and response come from RequestContextHolder, so this method only works on a
            // thread serving a servlet request; elsewhere getRequestAttributes has no value to
            // cast.
            HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
            HttpServletResponse response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
            Map param=new HashMap();
            param.put("onemapId",jszwfwUser.getUuid());
            List<User> userList=userService.getUserByMap((HashMap) param);
            if(CollectionUtils.isNotEmpty(userList)){
                if(userList.size()==1){
                    // A user that checkIsValid rejects gets that code back with no token and
                    // nothing stored; checkIsValid is called a second time just to put the code in
                    // the result.
                    if(!StringUtils.equals("0000",checkIsValid(userList.get(0).getIsValid())))
                    {
                        result.put("code",checkIsValid(userList.get(0).getIsValid()));
                        return result;
                    }
                    // The role is set before the user is stored and the token is built, so both
                    // the stored session and the JWT carry role 2.
                    userList.get(0).setRole(2);
                    userModelService.putUserIntoRedis(userList.get(0),request,response);
                    String access_token=jwtUtils.getAccessToken1(userList.get(0));
                    result.put("access_token",access_token);
                    code="0000";
                }else{
                    // More than one local user sharing the same onemapId is treated as ambiguous,
                    // and nobody is logged in.
                    code="1013";
                }
            }else{
                //加密证件号
                String userZjid = "";
                // ID numbers are stored encrypted, and getUserByZjh compares ciphertext. The
                // cipher chosen here (SM4 ECB when SECRET_KEY is set, AES with AES_KEY otherwise)
                // must therefore match the one used when the stored numbers were written, or no
                // match is ever found.
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjid = SM4Util.encryptData_ECB(jszwfwUser.getCardid());
                } else {
                    userZjid = AESEncrypterUtil.Encrypt(jszwfwUser.getCardid(), Constants.AES_KEY);
                }
                //根据证件号查询用户
                User checkUser=userService.getUserByZjh(userZjid);
                // A user found by ID number counts only when it has a non-blank userGuid;
                // otherwise the flow goes on to the create path.
                if(checkUser!=null&& !StringUtils.isBlank(checkUser.getUserGuid())){
                    loginModelService.checkRealName(jszwfwUser.getName(),checkUser);
                    loginModelService.checkUserZjid(jszwfwUser.getMobile(),userZjid);
                    if(!StringUtils.equals("0000",checkIsValid(checkUser.getIsValid())))
                    {
                        result.put("code",checkIsValid(checkUser.getIsValid()));
                        return result;
                    }
                    //单点平台设置个默认值
                    checkUser.setRole(2);
                    userModelService.putUserIntoRedis(checkUser,request,response);
                    String access_token=jwtUtils.getAccessToken1(checkUser);
                    result.put("access_token",access_token);
                    code="0000";
                }else{
                    //保存用户，做登录操作
                    Map recall = loginModelService.checkUserZjid(jszwfwUser.getMobile(),userZjid);
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(recall.get("code")), "0000")&&recall.get("user")==null){
                        logger.info("新用户准备保存");
                        // The plain, unencrypted card ID is passed here together with mobile, name
                        // and uuid; the null arguments leave the remaining fields of the new
                        // record unset.
                        recall = loginModelService.saveUserFromOtherSystem(jszwfwUser.getMobile(),jszwfwUser.getName(),null,jszwfwUser.getCardid(),null,jszwfwUser.getUuid(),null);
                    }
                    logger.info("保存结果："+JSON.toJSONString(recall));
                    // Any non-"0000" code from the check or the save ends the flow with that code
                    // and no token.
                    code = CommonUtil.formatEmptyValue(recall.get("code"));
                    if(StringUtils.equals("0000",code)){
                        // With code "0000", the map is expected to hold the user, either the one
                        // found by checkUserZjid or the one just saved.
                        User user=(User)recall.get("user");
                        user.setRole(2);
                        if(!StringUtils.equals("0000",checkIsValid(user.getIsValid()))){
                            result.put("code",checkIsValid(user.getIsValid()));
                            return result;
                        }
                        userModelService.putUserIntoRedis(user,request,response);
                        String access_token=jwtUtils.getAccessToken1(user);
                        result.put("access_token",access_token);
                    }
                }
            }
        }else{
            // Missing user or any blank required field.
            code="12003";
        }
        result.put("code",code);
        return result;
    }

    /**
     * Exchanges a login ticket for a token. The ticket and all four hanweb settings must be
     * non-blank, otherwise the code is "0001". The code stays "30003" when the reply gives no
     * token. The gtxd path reads custom.code "1" and custom.token. The other path needs retcode
     * "000000" and reads token and usertype from data, and dhHandle later requires that usertype.
     */
    @Override
    public Map getTokenByTicket(String ticket) {
        Map recall = new HashMap();
        String code="30003";
        if(StringUtils.isNoneBlank(ticket,hanUuid,hanAppmark,hanAppword,hanInterface)){
            HanRequestParam hanRequestParam=new HanRequestParam();
            hanRequestParam.setAppmark(hanAppmark);
            // gtxd sends the ticket as a direct field beside the uuid; the other path wraps it in
            // a JSON params string under the servicename ticketValidate.
            if(StringUtils.equals("gtxd",accessWay)){
                hanRequestParam.setUuid(zwdtuuid);
                hanRequestParam.setTicket(ticket);
            }else{
                hanRequestParam.setServicename("ticketValidate");
                Map map=new HashMap();
                map.put("ticket",ticket);
                hanRequestParam.setParams(JSON.toJSONString(map));
            }
            // Fourteen-digit timestamp such as 20000101120000. The same value goes into the sign,
            // so the server can recompute the sign from appmark, appword and time.
            String time = DateUtils.getDateFormat(new Date(),"yyyyMMddHHmmss");
            hanRequestParam.setTime(time);
            // 签名算法 利用 appmark + appword + time 的 值拼成一个字符串  然后MD5加密生成
            String sign = MD5.signNoKey(hanAppmark+hanAppword+time,"UTF-8");
            hanRequestParam.setSign(sign);
            // The request bean is converted into a Map through JSON, so the fields set above
            // become the posted parameters.
            Map param= PublicUtil.getBeanByJsonObj(hanRequestParam,Map.class);
            String responseContent=null;
            if(StringUtils.equals("gtxd",accessWay)){
                String url=hanInterface+"rest/auth/ticketValidate";
                // gtxd posts the map as a JSON string body to a fixed path; the other branch posts
                // the map itself to the base address.
                responseContent=publicModelService.httpClientPost(JSON.toJSONString(param),null,url,null,null);
            }else{
                responseContent=publicModelService.httpClientPost(param,null,hanInterface,null);
            }
            logger.info("大汉公司返回的江苏政务网token："+responseContent);
            if(PublicUtil.isJson(responseContent)){
                if(StringUtils.equals("gtxd",accessWay)){
                    JSONObject jsonObject=JSON.parseObject(responseContent);
                    if(jsonObject.containsKey("custom")){
                        JSONObject custom=jsonObject.getJSONObject("custom");
                        if(custom.containsKey("code")&&StringUtils.equals("1",custom.getString("code"))){
                            String token=custom.getString("token");
                            recall.put("token",token);
                            code = "0000";
                        }
                    }
                }else{
                    // On this path data is plain JSON; getUserInterface, by contrast, must
                    // AES-decrypt its data before parsing.
                    HanResponseParam hanResponseParam=JSON.parseObject(responseContent,HanResponseParam.class);
                    if(StringUtils.equals("000000",hanResponseParam.getRetcode())){
                        JSONObject jsonObject=JSON.parseObject(hanResponseParam.getData());
                        String token=jsonObject.getString("token");
                        String usertype=jsonObject.getString("usertype");
                        recall.put("token",token);
                        recall.put("usertype",usertype);
                        code = "0000";
                    }
                }
            }
        }else{
            code="0001";
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * Sends the token map to the gtxd or dh handler according to accessway. Only the code is
     * copied into the returned map, so an access_token produced by saveAndLogin inside a handler
     * is not passed on.
     */
    @Override
    public Map getUserInfoByToken(Map map) {
        Map recall = new HashMap();
        String code="30003";
        if(StringUtils.equals("gtxd",accessWay)){
            Map result = gtxdHandle(map);
            code=CommonUtil.formatEmptyValue(result.get("code"));
        }else{
            Map result = dhHandle( map);
            code=CommonUtil.formatEmptyValue(result.get("code"));
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * Looks up the token's owner on the gtxd endpoints. custom.code must be "1". A usertype of "1"
     * logs in an individual, and "2" makes a second call for the company and logs in a corporate
     * user. Any other usertype, or a blank token, leaves "30003".
     */
    Map gtxdHandle(Map map){
        Map recall = new HashMap();
        String code="30003";
        String token=CommonUtil.formatEmptyValue(map.get("token"));
        if(StringUtils.isNotBlank(token)){
            JSONObject queryObject=new JSONObject();
            // The sign and time are computed once here and reused by the corporate request below,
            // which sends the same queryObject.
            String time = DateUtils.getDateFormat(new Date(),"yyyyMMddHHmmss");
            String sign = MD5.signNoKey(hanAppmark+hanAppword+time,"UTF-8");
            queryObject.put("uuid",zwdtuuid);
            queryObject.put("appmark",hanAppmark);
            queryObject.put("time",time);
            queryObject.put("sign",sign);
            queryObject.put("token",token);
            String responseContent=publicModelService.httpClientPost(JSON.toJSONString(queryObject),null,hanInterface+"rest/auth/findUserByToken",null,null);
            logger.info("国泰新点返回的用户信息："+responseContent);
            if(PublicUtil.isJson(responseContent)){
                JSONObject jsonObject=JSON.parseObject(responseContent);
                if(jsonObject.containsKey("custom")){
                    JSONObject custom=jsonObject.getJSONObject("custom");
                    if(custom.containsKey("code")&&StringUtils.equals("1",custom.getString("code"))){
                        if(custom.containsKey("usertype")&&StringUtils.equals("1",custom.getString("usertype"))){
                            String mobile = custom.getString("mobile");
                            String uuid = custom.getString("uuid");
                            String name = custom.getString("name");
                            String cardid = custom.getString("cardid");
                            JszwfwUser jszwfwUser=new JszwfwUser();
                            jszwfwUser.setCardid(cardid);
                            jszwfwUser.setMobile(mobile);
                            jszwfwUser.setUuid(uuid);
                            jszwfwUser.setName(name);
                            Map responseMap=saveAndLogin(jszwfwUser);
                            recall.putAll(responseMap);
                            code = CommonUtil.formatEmptyValue(responseMap.get("code"));
                        }else if(custom.containsKey("usertype")&&StringUtils.equals("2",custom.getString("usertype"))){
                            // The second call sends the identical signed body to
                            // findCorporationByToken; only that reply's name and creditcode are
                            // used.
                            String legelResponseContent=publicModelService.httpClientPost(JSON.toJSONString(queryObject),null,hanInterface+"rest/auth/findCorporationByToken",null,null);
                            logger.info("国泰新点返回的法人企业信息："+legelResponseContent);
                            if(PublicUtil.isJson(legelResponseContent)){
                                JSONObject dataObject=JSON.parseObject(legelResponseContent);
                                if(dataObject.containsKey("custom")){
                                    JSONObject customObject = dataObject.getJSONObject("custom");
                                    if(customObject.containsKey("code")&&StringUtils.equals("1",customObject.getString("code"))){
                                        String corname=customObject.getString("name");
                                        String cornumber=customObject.getString("creditcode");
                                        // The person fields come from the first reply's custom
                                        // object, not from the company reply, so the corporate
                                        // login pairs the logged-in person with the company found
                                        // for the same token.
                                        String corusername=custom.getString("name");
                                        String corusercardid=custom.getString("cardid");
                                        String corusermobile=custom.getString("mobile");
                                        String uuid = custom.getString("uuid");
                                        //保存用户，做登录操作
                                        Map responseMap=handleLegalLogin(corusermobile,corusercardid,corusername,corname,cornumber,uuid);
                                        recall.putAll(responseMap);
                                        code = CommonUtil.formatEmptyValue(responseMap.get("code"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * Looks up the token's owner through the servicename form API. Both token and usertype must be
     * present in the map. A usertype of "0" uses findUserByToken for an individual, and "1" uses
     * findCorUserByToken for a corporate user. A reply object with one key or fewer counts as no
     * user, so a lone error field is not mistaken for a record.
     */
    Map dhHandle(Map map){
        Map recall = new HashMap();
        String code="30003";
        if(map!=null&&null!=map.get("token")&&null!=map.get("usertype")){
            String token = CommonUtil.formatEmptyValue(map.get("token"));
            String usertype = CommonUtil.formatEmptyValue(map.get("usertype"));
            if(StringUtils.equals("0",usertype)){
                JSONObject userObject = getUserInterface(token, "findUserByToken");
                if(userObject!=null&&userObject.size()>1){
                    String mobile = userObject.getString("mobile");
                    String uuid = userObject.getString("uuid");
                    String name = userObject.getString("name");
                    String cardid = userObject.getString("cardid");
                    JszwfwUser jszwfwUser = new JszwfwUser();
                    jszwfwUser.setCardid(cardid);
                    jszwfwUser.setMobile(mobile);
                    jszwfwUser.setUuid(uuid);
                    jszwfwUser.setName(name);
                    //保存用户，做登录操作
                    Map responseMap=saveAndLogin(jszwfwUser);
                    recall.putAll(responseMap);
                    code = CommonUtil.formatEmptyValue(responseMap.get("code"));
                }
            }else if(StringUtils.equals("1",usertype)){
                JSONObject userObject = getUserInterface(token, "findCorUserByToken");
                if(userObject!=null&&userObject.size()>1) {
                    String corname=userObject.getString("corname");
                    String cornumber=userObject.getString("cornumber");

                    // The cor-prefixed keys are preferred, and the plain name, cardid and mobile
                    // keys are read only when those are blank, so replies using either naming
                    // still fill the corporate fields.
                    String corusername = userObject.getString("corusername");
                    if (StringUtils.isBlank(corusername)){
                        corusername = userObject.getString("name");
                    }
                    String corusercardid =  userObject.getString("corusercardid");
                    if (StringUtils.isBlank(corusercardid)){
                        corusercardid =  userObject.getString("cardid");
                    }
                    String corusermobile =  userObject.getString("corusermobile");
                    if (StringUtils.isBlank(corusermobile)){
                        corusermobile =  userObject.getString("mobile");
                    }
                    String uuid = userObject.getString("uuid");
                    // 按单位代码及系统配置决定是否按法人手机号登录
                    boolean flag = (StringUtils.equals(Constants.register_dwdm, "320600")) ||
                            (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                                    StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 &&
                                    StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
                    Map responseMap ;
                    //保存用户，做登录操作
                    if (flag){
                        // This path uses only the mobile number; company name, credit code and
                        // uuid are ignored.
                        responseMap=ntLegalLogin(corusermobile);
                    }else{
                        responseMap=handleLegalLogin(corusermobile,corusercardid,corusername,corname,cornumber,uuid);
                    }
                    recall.putAll(responseMap);
                    code = CommonUtil.formatEmptyValue(responseMap.get("code"));
                }
            }
        }
        recall.put("code",code);
        return recall;
    }

    /*
    根据法人手机号查询用户并登录
    */
    private Map ntLegalLogin(String frsjh) {
        // Logs in an existing user by the corporate contact's phone. A blank phone gives "0001",
        // and no user for the AES-encrypted phone gives "12001". The first role other than "2" is
        // applied; when the user has no roles, or only role "2", orElse yields an empty relation
        // with a blank id and the code is "1007". The user is stored, but unlike saveAndLogin no
        // access token is issued.
        HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        Map resultMap = new HashMap();
        if (StringUtils.isBlank(frsjh)) {
            logger.info("法人手机号为空");
            resultMap.put("code","0001");
            return resultMap;
        }
        User checkUser = userService.getUserByLxDh(AESEncrypterUtil.EncryptNull(frsjh, Constants.AES_KEY));
        if (checkUser==null) {
            logger.info("根据手机号未查询到法人信息，跳转到注册页面");
            resultMap.put("code","12001");
            return resultMap;
        }
        List<GxYyUserRoleRel> gxYyUserRoleRelList = roleService.queryUserRoleByUserId(checkUser.getUserGuid());
        if (CollectionUtils.isEmpty(gxYyUserRoleRelList)) {
            logger.info("未查到角色信息");
            resultMap.put("code", "1007");
            return resultMap;
        }
        GxYyUserRoleRel userRoleRel = gxYyUserRoleRelList.stream().filter(gxYyUserRoleRel -> !StringUtils.equals(String.valueOf(2), gxYyUserRoleRel.getRoleId())).findFirst().orElse(new GxYyUserRoleRel());
        if (StringUtils.isBlank(userRoleRel.getRoleId())) {
            logger.info("未查到角色信息");
            resultMap.put("code", "1007");
            return resultMap;
        }
        // The role id is parsed as an int, so a non-numeric role id would throw
        // NumberFormatException here instead of returning a code.
        checkUser.setRole(Integer.parseInt(userRoleRel.getRoleId()));
        userModelService.putUserIntoRedis(checkUser, request, response);
        resultMap.put("code", "0000");
        return resultMap;
    }

    /**
     * All six values must be non-blank, otherwise the code is "12003". Login is delegated to
     * thirdPartyLegalLoginService, and only its code is returned. When that code is "12004", the
     * six values are kept in the HTTP session so later requests in the same session can read them.
     */
    public Map handleLegalLogin(String frsjh,String frsfzhm,String frxm,String qymc,String xydm,String onemapId){
        String code=null;
        Map recall = new HashMap();
        if(StringUtils.isNoneBlank(frsjh,frsfzhm,frxm,qymc,xydm,onemapId)){
            Map responseMap=thirdPartyLegalLoginService.legalLogin(onemapId,qymc,frxm,frsjh,frsfzhm,xydm,null);
            code = CommonUtil.formatEmptyValue(responseMap.get("code"));
            if (StringUtils.equals("12004", code)) {
                HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
                HttpSession session = request.getSession();
                session.setAttribute("onemapId", onemapId);
                session.setAttribute("qymc", qymc);
                session.setAttribute("frxm", frxm);
                session.setAttribute("frsjh", frsjh);
                session.setAttribute("frsfzhm", frsfzhm);
                session.setAttribute("xydm", xydm);
                // The timeout applies to the whole session, not only to these attributes: 1200
                // seconds is 20 minutes of inactivity.
                session.setMaxInactiveInterval(1200);
            }
        }else{
            code="12003";
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * Fetches a user record by token through a signed request named by servicename. When
     * Constants.register_dwdm is "320585", a GET with a query string is sent and the reply is
     * parsed as-is. Otherwise the request is posted, retcode must be "000000", and data is
     * AES-decrypted with the appword before parsing. Returns null for a blank token, a non-JSON
     * reply or any other retcode.
     */
    public JSONObject getUserInterface(String token,String servicename){
        if(StringUtils.isNotBlank(token)) {
            HanRequestParam hanRequestParam = new HanRequestParam();
            hanRequestParam.setAppmark(hanAppmark);
            hanRequestParam.setServicename(servicename);
            String time = DateUtils.getDateFormat(new Date(), "yyyyMMddHHmmss");
            hanRequestParam.setTime(time);
            // 签名算法 利用 appmark + appword + time 的 值拼成一个字符串  然后MD5加密生成
            String sign = MD5.signNoKey(hanAppmark + hanAppword + time, "UTF-8");
            hanRequestParam.setSign(sign);
            Map requestMap = new HashMap();
            requestMap.put("token", token);
            hanRequestParam.setParams(JSON.toJSONString(requestMap));
            // Used only by the POST branch below; the GET branch builds its own query string.
            Map param = PublicUtil.getBeanByJsonObj(hanRequestParam, Map.class);
            if(StringUtils.equals(Constants.register_dwdm,"320585")){
                // The GET form carries appmark, sign, time and token, but no servicename, so both
                // services requested by dhHandle send the same query.
                String jsonStr="appmark="+hanAppmark+"&sign="+sign+"&time="+time+"&token="+token;
                logger.info("请求大汉公司江苏政务网用户信息："+jsonStr);
                String  responseContent=publicModelService.httpClientGet(jsonStr,hanInterface,null,null);
                logger.info("大汉公司返回的江苏政务网用户信息："+responseContent);
                return JSON.parseObject(responseContent);
            }

            String responseContent = publicModelService.httpClientPost(param, null, hanInterface, null);
            logger.info("大汉公司返回的江苏政务网用户信息："+responseContent);
            if (PublicUtil.isJson(responseContent)) {
                HanResponseParam hanResponseParam = JSON.parseObject(responseContent, HanResponseParam.class);
                if (StringUtils.equals("000000", hanResponseParam.getRetcode())) {
                    String encyptData = hanResponseParam.getData();
                    // The appword that forms part of the sign is also the decryption key for the
                    // returned data.
                    String data = HanAesUtil.decrypt(encyptData, hanAppword);
                    logger.info("大汉公司返回的江苏政务网用户信息(解密后)："+data);
                    return JSON.parseObject(data);
                }
            }
        }
        return null;
    }

    /**
     * @param JszwfwGxYyPjMap 参数（slbh      受理编号，sqlxdm    申请类型代码，xzqydm     行政区域代码，） 非必填：qlrzjh   权利人证件号，qlrmc     权利人名称，qlrlxdh   权利人联系电话）
     * @Description 发送受理编号对应评价信息给江苏政务服务网
     **/
    @Override
    public String sendJszwfwGxYyPj(Map JszwfwGxYyPjMap) {
        // Normally returns "0000", including when nothing is sent because the URL or slbh is blank
        // or the checks below fail; it returns "2334" only when the reply is not JSON. A report is
        // sent only when exactly one evaluation exists for slbh and either an application record
        // exists or sqlxdm was supplied.
        String slbh = CommonUtil.formatEmptyValue(JszwfwGxYyPjMap.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(JszwfwGxYyPjMap.get("sqlxdm"));
        String xzqydm = CommonUtil.formatEmptyValue(JszwfwGxYyPjMap.get("xzqydm"));
        String qlrzjh = CommonUtil.formatEmptyValue(JszwfwGxYyPjMap.get("qlrzjh"));
        String qlrmc = CommonUtil.formatEmptyValue(JszwfwGxYyPjMap.get("qlrmc"));
        String qlrlxdh = CommonUtil.formatEmptyValue(JszwfwGxYyPjMap.get("qlrlxdh"));
        String code = "0000";
        // 发送评价接口
        String url = AppConfig.getProperty("jszwfw.xspj.url");
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(slbh)) {
            HashMap pjQueryMap = new HashMap();
            pjQueryMap.put("slbh", slbh);
            // 查询申请信息，评价信息
            List<GxYyEvaluate> gxYyEvaluateList = evaluateService.queryEvaluateByMap(pjQueryMap);
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            // Example: no application record but sqlxdm "x" and one evaluation gives true; two
            // evaluations give false no matter what else is present.
            boolean flag = (CollectionUtils.isNotEmpty(sqxxList) || StringUtils.isNotBlank(sqlxdm)) && CollectionUtils.isNotEmpty(gxYyEvaluateList) && gxYyEvaluateList.size() == 1;
            if (flag) {
                HashMap qtxxMap = new HashMap();
                qtxxMap.put("slbh", slbh);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // When application records exist, the first one supplies type, area and accept
                // date, and the sqlxdm and xzqydm arguments are ignored.
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    // 存在申请信息， 优先取申请信息中的值
                    qtxxMap.put("sqlxdm", sqxxList.get(0).getSqlx());
                    qtxxMap.put("areaCode", sqxxList.get(0).getQydm());
                    qtxxMap.put("acceptDate", sdf.format(sqxxList.get(0).getCreateDate()));
                } else {
                    qtxxMap.put("sqlxdm", sqlxdm);
                    // With no area code in the input either, the configured register_dwdm is used,
                    // and the accept date becomes the current time.
                    if (StringUtils.isBlank(xzqydm)) {
                        xzqydm = Constants.register_dwdm;
                    }
                    qtxxMap.put("areaCode", xzqydm);
                    qtxxMap.put("acceptDate", sdf.format(new Date()));
                }
                // The caller's person details are set only on this in-memory evaluation so that
                // convertFromGxYyEvaluate can fall back to them; the update below does not write
                // them back.
                GxYyEvaluate gxYyEvaluate = gxYyEvaluateList.get(0);
                gxYyEvaluate.setQlrmc(qlrmc);
                gxYyEvaluate.setQlrzjh(qlrzjh);
                gxYyEvaluate.setQlrlxdh(qlrlxdh);
                //组装数据
                ReportXspj reportXspj = convertFromGxYyEvaluate(gxYyEvaluate, qtxxMap);
                String responseContent = null;
                Map param = new HashMap();
                // The same SM2 public key encrypts both the sign and the report body.
                String jszwfwPublicKeySm2AIO = AppConfig.getProperty("jszwfw.aio.public.key.sm2");
                param.put("appMark", AppConfig.getProperty("jszwfw.aio.appmark"));
                SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = sdfTime.format(new Date());
                param.put("time", time);
                // This sign is time + appmark + appword, a different order from the MD5 sign
                // (appmark + appword + time) used by the login requests.
                String signData = time + AppConfig.getProperty("jszwfw.aio.appmark") + AppConfig.getProperty("jszwfw.aio.appword");
                String sign = Sm2Utils.sm2Encode(signData, jszwfwPublicKeySm2AIO);
                LOGGER.info("sign数据加密后：{}", sign);
                param.put("sign", sign);
                String params = Sm2Utils.sm2Encode(com.alibaba.fastjson.JSON.toJSONString(reportXspj), jszwfwPublicKeySm2AIO);
                LOGGER.info("params数据加密前：{}，数据加密后：{}", com.alibaba.fastjson.JSON.toJSONString(reportXspj), params);
                param.put("params", params);

                Map<String, String> header = new HashMap<>();
                responseContent = publicModelService.httpClientPost(param, header, url, null);
                String jszwfwMessage = "";
                boolean jszwfwSbzt = false;
                if (PublicUtil.isJson(responseContent)) {
                    // The reply is parsed, turned back into text and parsed again into a
                    // JSONObject.
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSON.parse(responseContent).toString());
                    // Success means the reply's code reads "200"; fastjson's getString gives "200"
                    // for a numeric 200 as well as for the string.
                    boolean existed = jsonObject.getString("code") != null && StringUtils.equals("200", jsonObject.getString("code"));
                    if (Boolean.TRUE.equals(existed)) {
                        jszwfwSbzt = true;
                    }
                    jszwfwMessage = jsonObject.getString("message");
                }
                // A non-JSON reply, including a null one, becomes the stored message as it stands
                // and sets the result code to "2334".
                if (!PublicUtil.isJson(responseContent)) {
                    jszwfwMessage = responseContent;
                    code = "2334";
                }
                // A fresh object is filled with only slbh, message and status, so the update
                // receives just those values.
                GxYyEvaluate gxYyEvaluateUpdate = new GxYyEvaluate();
                // The message is cut to fit a 200-character limit: a 250-character reply keeps its
                // first 200 characters.
                if (StringUtils.length(jszwfwMessage) > 200) {
                    jszwfwMessage = jszwfwMessage.substring(0, 200);
                }
                gxYyEvaluateUpdate.setJszwfwMessage(jszwfwMessage);
                // Status "1" records a failed report, whether from a non-"200" code or a non-JSON
                // reply, and status "2" records an accepted one.
                if (Boolean.FALSE.equals(jszwfwSbzt)) {
                    gxYyEvaluateUpdate.setJszwfwSbzt("1");
                }
                if (Boolean.TRUE.equals(jszwfwSbzt)) {
                    gxYyEvaluateUpdate.setJszwfwSbzt("2");
                }
                gxYyEvaluateUpdate.setSlbh(slbh);
                evaluateService.updateEvaluate(gxYyEvaluateUpdate);
            }

            // These diagnostics run whether or not a report was sent, and more than one of them
            // can be logged for the same slbh.
            if (CollectionUtils.isNotEmpty(gxYyEvaluateList) && gxYyEvaluateList.size() != 1) {
                LOGGER.error("sendJszwfwGxYyPj查询到评价信息多条，slbh:{},gxYyEvaluateList:{}", slbh, org.eclipse.jetty.util.ajax.JSON.toString(gxYyEvaluateList));
            }
            if (CollectionUtils.isEmpty(sqxxList) && StringUtils.isBlank(sqlxdm)) {
                LOGGER.error("sendJszwfwGxYyPj未查询到申请信息,或者入参sqlxdm为空，slbh:{}", slbh);
            }
            if (CollectionUtils.isEmpty(gxYyEvaluateList)) {
                LOGGER.error("sendJszwfwGxYyPj未查询到评价信息，slbh:{}", slbh);
            }
        }
        return code;
    }

    /**
     * @param token 令牌
     * @Description 通过token获取法人信息
     **/
    @Override
    public JSONObject getLegalByToken(String token) {
        // Fills GET_LEGAL_URL with the app key, secret and token and returns the JSON found in the
        // XML reply's root text as a JSONObject. Returns null for a blank token, for root text
        // that is not JSON, and for encoding, document or SAX errors, each of which is logged. The
        // reader disables external entities as getJszwfwUserByToken does.
        if(StringUtils.isBlank(token)){
            logger.error("参数token为空");
            return null;
        }
        String url = GET_LEGAL_URL.replace("${appKey}", appKey).replace("${appSecret}", appSecret).replace("${token}", token);
        String responseContent = publicModelService.httpGet(url, null, null);
        logger.info("江苏政务服务网页端法人信息：" + responseContent);
        SAXReader reader = new SAXReader(false);
        InputSource source = null;
        Document doc = null;
        try {
            // 禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            source = new InputSource(new ByteArrayInputStream(responseContent.getBytes("UTF-8")));
            source.setEncoding("UTF-8");
            doc = reader.read(source);
        }catch(UnsupportedEncodingException e) {
            logger.error("UnsupportedEncodingException: "+e);
            return null;
        }catch(DocumentException e) {
            logger.error("DocumentException: "+e);
            return null;
        }catch(SAXException e) {
            logger.error("SAXException: "+e);
            return null;
        }
        String json = doc.getRootElement().getText();
        if (PublicUtil.isJson(json)) {
            return JSON.parseObject(json);
        }
        return null;
    }

    /**
     * Maps the user's mobile, cardid, name and uuid to the phone, ID number, name and onemapId
     * arguments; jszwfwUser must not be null.
     */
    @Override
    public Map legalLogin(JszwfwUser jszwfwUser, String qymc, String xydm) {
        return handleLegalLogin(jszwfwUser.getMobile(),jszwfwUser.getCardid(),jszwfwUser.getName(),qymc,xydm,jszwfwUser.getUuid());
    }

    /**
     * @Description 镇江 新建江苏省统一身份认证体系
     **/
    @Override
    public Map getZjTokenByTicket(String ticket) {
        // Posts appid and ticket as JSON to the configured ticketValidate address. Returns code
        // "0001" when that address or appid is blank, and "0000" with the token when the reply has
        // a non-blank top-level "token"; otherwise the code is "30003". The ticket itself is not
        // checked for blankness here.
        Map recall = new HashMap();
        String code="30003";
        Map param = new HashMap();
        param.put("appid", appid);
        param.put("ticket", ticket);
        LOGGER.info("getZjTokenByTicket,ticket：{}，appid：{},ticketValidate:{}", ticket, appid, ticketValidate);
        if(StringUtils.isNoneBlank(ticketValidate, appid)){
            String responseContent = publicModelService.httpClientPost(JSON.toJSONString(param), null, ticketValidate, null, null);
            LOGGER.info("getZjTokenByTicket,ticketValidate,responseContent：" + responseContent);
            if(PublicUtil.isJson(responseContent)){
                // The reply is parsed, turned back into text and parsed again into a JSONObject.
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSON.parse(responseContent).toString());
                if(jsonObject.containsKey("token") && StringUtils.isNotBlank(jsonObject.getString("token"))){
                    String token=jsonObject.getString("token");
                    recall.put("token",token);
                    code = "0000";
                }
            }
        }else{
            code="0001";
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * @Description 镇江 新建江苏省统一身份认证体系
     **/
    @Override
    public Map getZjUserInfoByToken(Map map) {
        // Posts appid and token to findUserByToken and reads usertype at the top level of the
        // reply. A usertype of "1" logs in an individual, and "2" logs in a corporate user whose
        // company fields come from the same reply. Other values, a blank token or a non-JSON reply
        // leave "30003". The map itself must not be null.
        Map recall = new HashMap();
        String code="30003";
        String token=CommonUtil.formatEmptyValue(map.get("token"));
        LOGGER.info("getZjUserInfoByToken,token：{},findUserByToken：{}", token, findUserByToken);
        if(StringUtils.isNoneBlank(token,findUserByToken)){
            JSONObject queryObject=new JSONObject();
            queryObject.put("appid",appid);
            queryObject.put("token",token);
            String responseContent = publicModelService.httpClientPost(JSON.toJSONString(queryObject), null, findUserByToken, null, null);
            LOGGER.info("getZjUserInfoByToken,findUserByToken,responseContent：" + responseContent);
            if(PublicUtil.isJson(responseContent)){
                JSONObject custom=JSON.parseObject(responseContent);
                if(custom.containsKey("usertype")&&StringUtils.equals("1",custom.getString("usertype"))){
                    String mobile = custom.getString("mobile");
                    String uuid = custom.getString("uuid");
                    String name = custom.getString("name");
                    String cardid = custom.getString("cardid");
                    JszwfwUser jszwfwUser=new JszwfwUser();
                    jszwfwUser.setCardid(cardid);
                    jszwfwUser.setMobile(mobile);
                    jszwfwUser.setUuid(uuid);
                    jszwfwUser.setName(name);
                    Map responseMap=saveAndLogin(jszwfwUser);
                    recall.putAll(responseMap);
                    code = CommonUtil.formatEmptyValue(responseMap.get("code"));
                }else if(custom.containsKey("usertype")&&StringUtils.equals("2",custom.getString("usertype"))){
                    String corname=custom.getString("corname");
                    String cornumber=custom.getString("cornumber");
                    String corusername=custom.getString("name");
                    String corusercardid=custom.getString("cardid");
                    String corusermobile=custom.getString("mobile");
                    String uuid = custom.getString("uuid");
                    //保存用户，做登录操作
                    Map responseMap=handleLegalLogin(corusermobile,corusercardid,corusername,corname,cornumber,uuid);
                    recall.putAll(responseMap);
                    code = CommonUtil.formatEmptyValue(responseMap.get("code"));
                }
            }
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * @Description AccessToken 获取用户信息（接口地址须为所配置的zhenjiang.tyauth.getUserinfoByToken）
     **/
    @Override
    public Map getZjUserInfoByAccessToken(String accessToken,String getUserinfoByTokenUrl) {
        // The caller-supplied URL must equal the configured getUserinfoByToken address exactly, so
        // only that endpoint is ever called. The body is
        // {"head":{"origin":"2","regionCode":""},"data":{"access_token":...}}, posted with
        // hutool's HttpUtil rather than publicModelService.
        Map recall = new HashMap();
        String code="30003";
        logger.info("getZjUserInfoByAccessToken,token："+accessToken+",getUserinfoByTokenUrl："+getUserinfoByTokenUrl);
        if(StringUtils.isNoneBlank(accessToken,getUserinfoByTokenUrl) && StringUtils.equals(getUserinfoByTokenUrl,getUserinfoByToken)){
            JSONObject queryObject=new JSONObject();
            JSONObject head=new JSONObject();
            head.put("origin","2");
            head.put("regionCode","");
            queryObject.put("head",head);
            JSONObject data=new JSONObject();
            data.put("access_token",accessToken);
            queryObject.put("data",data);
            String responseContent = HttpUtil.post(getUserinfoByTokenUrl,JSON.toJSONString(queryObject));
            logger.info("getZjUserInfoByAccessToken,getZjUserInfoByAccessToken,responseContent：" + responseContent);
            if(PublicUtil.isJson(responseContent)){
                JSONObject jsonObject = JSON.parseObject(responseContent);
                // When the reply has no "data" key, custom stays an empty object; its role is then
                // not "2", so the corporate branch runs with null fields, and handleLegalLogin
                // returns "12003".
                JSONObject custom = new JSONObject();
                if (Objects.nonNull(jsonObject) && jsonObject.containsKey("data")) {
                    custom=jsonObject.getJSONObject("data");
                }
                // Role "2" is treated as an individual; any other role, including a missing one,
                // goes to the corporate or agent login.
                if(StringUtils.equals("2",custom.getString("role"))){
                    String mobile = custom.getString("lxDh");
                    String uuid = custom.getString("userGuid");
                    String name = custom.getString("realName");
                    String cardid = custom.getString("userZjid");
                    JszwfwUser jszwfwUser=new JszwfwUser();
                    jszwfwUser.setCardid(cardid);
                    jszwfwUser.setMobile(mobile);
                    jszwfwUser.setUuid(uuid);
                    jszwfwUser.setName(name);
                    Map responseMap=saveAndLogin(jszwfwUser);
                    recall.putAll(responseMap);
                    code = CommonUtil.formatEmptyValue(responseMap.get("code"));
                }else {
                    // 法人/代理人
                    String corname=custom.getString("orgName");
                    String cornumber=custom.getString("orgTyxydm");
                    String corusername=custom.getString("realName");
                    String corusercardid=custom.getString("userZjid");
                    String corusermobile=custom.getString("lxDh");
                    String uuid = custom.getString("userGuid");
                    //保存用户，做登录操作
                    Map responseMap=handleLegalLogin(corusermobile,corusercardid,corusername,corname,cornumber,uuid);
                    recall.putAll(responseMap);
                    code = CommonUtil.formatEmptyValue(responseMap.get("code"));
                }
            }
        }
        recall.put("code",code);
        return recall;
    }

    /***************************江苏政务网评价相关逻辑******************************/

    //将GxYyEvaluate对象中的数据转换为ReportXspj对象，并封装到ReportXspj中
    private ReportXspj convertFromGxYyEvaluate(GxYyEvaluate gxYyEvaluate, Map<String,String> qtxxMap) {
        //必传参数
        String slbh = CommonUtil.formatEmptyValue(qtxxMap.get("slbh"));
        // Builds the report from the evaluation and the extra values. The dictionary JSZWFW:SQLX
        // must map sqlxdm to a non-blank sjdm, otherwise null is returned. The person is found in
        // up to three steps: the first right-holder of the application, then the details put on
        // the evaluation, then the evaluator's user record. Each later step runs only while the
        // name or ID number is still blank.
        String sqlxdm = CommonUtil.formatEmptyValue(qtxxMap.get("sqlxdm"));
        String areaCode = CommonUtil.formatEmptyValue(qtxxMap.get("areaCode"));
        String acceptDate = CommonUtil.formatEmptyValue(qtxxMap.get("acceptDate"));
        GxYyZdDz sqlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSZWFW:SQLX", sqlxdm, "");
        if (sqlxGxYyZdDz == null || StringUtils.isBlank(sqlxGxYyZdDz.getSjdm())){
            return null;
        }
        String certKeyGOV = "";
        String userName = "";
        String mobile = "";
        String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqid);
        if (CollectionUtils.isNotEmpty(qlrList)) {
            userName = qlrList.get(0).getQlrmc();
            certKeyGOV = qlrList.get(0).getQlrzjh();
            mobile = qlrList.get(0).getQlrlxdh();
            LOGGER.info("1-userName：{}，mobile：{}", userName, mobile);
        }
        // isNoneBlank is false when either value is blank, so this fallback replaces name, ID
        // number and mobile together, even if the earlier step had already found a mobile.
        if (!StringUtils.isNoneBlank(userName, certKeyGOV)) {
            userName = gxYyEvaluate.getQlrmc();
            certKeyGOV = gxYyEvaluate.getQlrzjh();
            mobile = gxYyEvaluate.getQlrlxdh();
            LOGGER.info("2-userName：{}，mobile：{}", userName, mobile);
        }
        if (!StringUtils.isNoneBlank(userName, certKeyGOV)) {
            // When no user matches the evaluator, the values from the previous step are kept, even
            // if blank.
            User user = userService.selectUserInfoByPrimaryKey(gxYyEvaluate.getEvaluator());
            if (user != null) {
                certKeyGOV = user.getUserZjid();
                userName = user.getRealName();
                mobile = user.getLxDh();
            }
            LOGGER.info("3-userName：{}，mobile：{}", userName, mobile);
        }
        LOGGER.info("mobile：{}", mobile);
        ReportXspj reportXspj = new ReportXspj();
        reportXspj.setAreaCode(areaCode);
        reportXspj.setDeptCode(AppConfig.getProperty("jszwfw.mr.pro.deptcode"));
        reportXspj.setTaskCode("");
        // The dictionary's sjdm serves as task code, handle item and the prefix of the generated
        // case number; sjmc becomes the task name.
        reportXspj.setProTaskCode(sqlxGxYyZdDz.getSjdm());
        reportXspj.setTaskHandleItem("");
        reportXspj.setProTaskHandleItem(sqlxGxYyZdDz.getSjdm());
        reportXspj.setTaskName("");
        reportXspj.setTaskType("07");
        reportXspj.setProTaskName(sqlxGxYyZdDz.getSjmc());
        reportXspj.setSubMatter("");
        reportXspj.setProjectNo("");
        reportXspj.setProProjectNo(getBjbh(sqlxGxYyZdDz.getSjdm()));
        reportXspj.setProChannel("1");
        reportXspj.setProStatus("1");
        String proDepart = AppConfig.getProperty("jszwfw.mr.pro.depart");
        reportXspj.setProDepart(proDepart);
        reportXspj.setPf("1");
        reportXspj.setCertKeyGOV(certKeyGOV);
        reportXspj.setUserName(userName);
        reportXspj.setUserProp("1");
        reportXspj.setMobile(mobile);
        reportXspj.setAcceptDate(acceptDate);
        //非必传参数
        reportXspj.setWindowNo("");
        reportXspj.setPromiseDay("");
        reportXspj.setPromiseType("");
        reportXspj.setAnticipateDay("2");
        reportXspj.setAnticipateType("1");
        reportXspj.setSatisfaction(gxYyEvaluate.getStarLevel());
        reportXspj.setEvalDetail("");
        reportXspj.setWritingEvaluation(gxYyEvaluate.getEvaluate());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The evaluation's creation date must be set, because SimpleDateFormat.format throws on
        // null.
        reportXspj.setAssessTime(sdf.format(gxYyEvaluate.getCreateDate()));
        reportXspj.setImgAttach("");
        reportXspj.setRequestNumber("");
        return reportXspj;
    }

    //获取当前日期，格式：yyyyMMdd
    public static String getNowDate(){
        // The Calendar round trip just yields the current moment, formatted in the default time
        // zone as eight digits, for example 20000101.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(date);
        return time;
    }

    /**
     * 获取办件编号
     *
     * @param sxbm
     * @return
     */
    public static String getBjbh(String sxbm) {
        // Builds a case number from sxbm, today's eight-digit date and a five-digit random suffix;
        // a new Random is created on each call.
        Random random = new Random();
        // 随机生成一个5位整数
        // nextInt(int n) 方法用于返回 [0,n)范围内的随机整数
        // 所以 nextInt(90000) 返回 [0,90000)范围内的随机整数
        // +10000 之后就是 [10000,90000+10000)范围内的随机整数
        int x = random.nextInt(90000) + 10000;
        // For sxbm "AB", the result is "AB" followed by 8 date digits and a suffix between 10000
        // and 99999, 15 characters in all.
        String cxqqdh = sxbm + getNowDate() + x;
        return cxqqdh;
    }

    /**
     * Returns "1014" only when the configured register_dwdm is "320582" and the flag formats to
     * "0"; every other case returns "0000", which callers treat as permission to log in.
     */
    @Override
    public String checkIsValid(Integer isValid) {
        String code="0000";
        if(StringUtils.equals("320582", Constants.register_dwdm) && StringUtils.equals(CommonUtil.formatEmptyValue(isValid), "0")) {
            code="1014";
        }
        return code;
    }
}
