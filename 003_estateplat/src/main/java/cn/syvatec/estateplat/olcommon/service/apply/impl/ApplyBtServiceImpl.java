/*
 * Reports a finished business action to an outside HTTP endpoint, but only when the
 * "hlw.ntbt.ywbsSb" flag is on. The user is found in one of three ways: from the given userGuid,
 * else from the creator of the first application found by slbh, else from the user in the current
 * session. The user's ID number is then decrypted according to ENCRYPT_TYPE. The registration
 * centre comes from loginService.getDtzx. The JSON body is posted on a TaskExecutor thread, so the
 * caller does not wait for the lookup or the HTTP call.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyDtzx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyBtService;
import cn.syvatec.estateplat.olcommon.service.business.LoginService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class ApplyBtServiceImpl implements ApplyBtService {

    @Autowired
    SqxxService sqxxService;
    @Autowired
    UserDao userDao;
    @Autowired
    LoginService loginService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    /**
     * Read once when the class loads. "EBS" decrypts the stored ID number with SM4 in ECB mode,
     * "AES" decrypts it with AES and Constants.AES_KEY, and any other or blank value sends the
     * number as stored.
     */
    public static final String ENCRYPT_TYPE = AppConfig.getProperty("ENCRYPT_TYPE");
    public static final String ENCRYPT_AES = "AES";
    public static final String ENCRYPT_EBS = "EBS";

    @Autowired
    TaskExecutor taskExecutor;

    @Override
    public void ywbsSb(String slbh, String userGuid, String ywName) {
        // The flag defaults to false, so nothing is sent unless the property is set.
        if(AppConfig.getBooleanProperty("hlw.ntbt.ywbsSb",false)){
            // The session user must be fetched here, on the calling thread, because
            // RequestContextHolder is bound to that thread and the executor thread does not see
            // the request. It is fetched only when userGuid and slbh are both blank, which is the
            // only case where the task reads it.
            ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            final User sessionUser = (requestAttributes != null && StringUtils.isBlank(userGuid) && StringUtils.isBlank(slbh))
                    ? loginModelService.getSessionFromRedis(requestAttributes.getRequest()) : null;
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    User user=null;
                    // A non-blank userGuid wins over slbh, and slbh wins over the session user.
                    if(StringUtils.isNotBlank(userGuid)){
                        user=userDao.selectByPrimaryKey(userGuid);
                    }else if(StringUtils.isNotBlank(slbh)){
                        // Only the first application for the slbh is used. Its creator's user id
                        // is preferred, and the creator's user name is the fallback.
                        List<Sqxx> sqxxs=sqxxService.getSqxxBySlbh(slbh);
                        if(CollectionUtils.isNotEmpty(sqxxs)){
                            // 没有创建人用户id时，通过创建人用户名获取
                            if(StringUtils.isNotBlank(sqxxs.get(0).getCreateUserid())){
                                user=userDao.selectByPrimaryKey(sqxxs.get(0).getCreateUserid());
                            }else if(StringUtils.isNotBlank(sqxxs.get(0).getCreateUser())){
                                Map param=new HashMap();
                                param.put("userName",sqxxs.get(0).getCreateUser());
                                // If several users share the name, the first match is taken.
                                List<User> users=userDao.selectUsers(param);
                                if(CollectionUtils.isNotEmpty(users)){
                                    user=users.get(0);
                                }
                            }

                        }
                    }else {
                        User userRedis = sessionUser;
                        if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                            user=userDao.selectByPrimaryKey(userRedis.getUserGuid());
                        }

                    }
                    // If no user was resolved, the task ends without sending anything.
                    if(user!=null){
                        Map request=new HashMap();
                        request.put("userName",user.getRealName());
                        String userZjh = user.getUserZjid();
                        if (StringUtils.isNotBlank(ENCRYPT_TYPE) && StringUtils.equals(ENCRYPT_TYPE, ENCRYPT_EBS)) {
                            userZjh = SM4Util.decryptData_ECB(userZjh);
                        }else if(StringUtils.isNotBlank(ENCRYPT_TYPE) && StringUtils.equals(ENCRYPT_TYPE, ENCRYPT_AES)){
                            userZjh = AESEncrypterUtil.Decrypt(userZjh, Constants.AES_KEY);
                        }
                        request.put("idCard",userZjh);
                        request.put("ywName",ywName);
                        // The request is posted only when a registration centre is found, and both
                        // orgName and djzxName carry its DjzxName. The URL property is trimmed
                        // before use.
                        GxYyDtzx gxYyDtzx = loginService.getDtzx(user.getUserGuid());
                        if(gxYyDtzx!=null) {
                            request.put("orgName", gxYyDtzx.getDjzxName());
                            request.put("djzxName", gxYyDtzx.getDjzxName());
                            publicModelService.httpClientPost(JSONObject.toJSONString(request), null, AppConfig.getProperty("hlw.ywbsSb.url").trim(), null, null);
                        }
                    }
                }
            });
        }
    }

}
