package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 验证码: a six-digit code sent by SMS (the template of the setting model.yzm, its ${yzm}) and checked. The code is kept in
 * Redis for ten minutes (as YzmController counts the wrong tries) under "yzm:" + its kind (yzmlx) + "_" + the phone, the
 * key YyxxYzmCheckManagerImpl reads ("yzm:yy_" for an appointment), "adminyzm:" likewise for an administrator's sign-in,
 * "ghlcyzm:" + the phone for a transfer's (ghlc); and in the session under its kind with the encrypted phone under
 * "phone", as LoginModelServiceImpl.checkYhxxXgSjhm reads them. Answers: sent 0000 (else the SMS's code, SmsModelService:
 * 0001 no template, 20082 not sent), checked 0000, a wrong or expired code 20081, no phone 0001.
 */
@Service
public class YzmModelServiceImpl implements YzmModelService {

    private static final long YXQ = 60 * 10L;

    private static final SecureRandom RANDOM = new SecureRandom();

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    UserService userService;

    @Override
    public String getYzm(Map map, HttpServletRequest request) {
        return send(map, request, "yzm:" + CommonUtil.formatEmptyValue(map.get("yzmlx")) + "_");
    }

    @Override
    public String vertifyYzm(Map map, HttpServletRequest request) {
        return check(map, "yzm:" + CommonUtil.formatEmptyValue(map.get("yzmlx")) + "_");
    }

    @Override
    public String getAdminYzm(Map map, HttpServletRequest request) {
        return send(map, request, "adminyzm:" + CommonUtil.formatEmptyValue(map.get("yzmlx")) + "_");
    }

    /**
     * Without a phone, the code sent to this session (YzmController counts the tries by the session then).
     */
    @Override
    public String vertifyAdminYzm(Map map, HttpServletRequest request) {
        if (StringUtils.isBlank(phoneOf(map)) && request != null) {
            String sent = CommonUtil.formatEmptyValue(request.getSession().getAttribute(CommonUtil.formatEmptyValue(map.get("yzmlx"))));
            String yzm = CommonUtil.formatEmptyValue(map.get("yzm"));
            return StringUtils.isNotBlank(yzm) && StringUtils.equals(yzm, sent) ? "0000" : "20081";
        }
        return check(map, "adminyzm:" + CommonUtil.formatEmptyValue(map.get("yzmlx")) + "_");
    }

    @Override
    public String getGhlcYzm(Map map, HttpServletRequest request) {
        return send(map, request, "ghlcyzm:");
    }

    @Override
    public String verifyGhlcYzm(Map map, HttpServletRequest request) {
        return check(map, "ghlcyzm:");
    }

    private String send(Map map, HttpServletRequest request, String prefix) {
        String phone = phoneOf(map);
        if (StringUtils.isBlank(phone)) {
            return "0001";
        }
        String yzm = String.format("%06d", RANDOM.nextInt(1000000));
        redisUtils.set(prefix + phone, yzm, YXQ);
        if (request != null) {
            request.getSession().setAttribute(CommonUtil.formatEmptyValue(map.get("yzmlx")), yzm);
            request.getSession().setAttribute("phone", AESEncrypterUtil.Encrypt(phone, Constants.AES_KEY));
        }
        HashMap msg = new HashMap(map);
        msg.put("yzm", yzm);
        msg.put("phone", phone);
        Sms sms = smsModelService.getSms(phone, AppConfig.getProperty("model.yzm"), msg, null);
        return smsModelService.sendSmsMsg(sms);
    }

    private String check(Map map, String prefix) {
        String phone = phoneOf(map);
        String yzm = CommonUtil.formatEmptyValue(map.get("yzm"));
        if (StringUtils.isBlank(phone)) {
            return "0001";
        }
        String sent = CommonUtil.formatEmptyValue(redisUtils.get(prefix + phone));
        return StringUtils.isNotBlank(yzm) && StringUtils.equals(yzm, sent) ? "0000" : "20081";
    }

    /**
     * The phone of the request (phone, else lxDh/lxdh, as the sign-in's and the registration's maps hold it, else the
     * user's of userGuid); a number longer than 11 digits is taken as encrypted (SmsModelServiceImpl.getPhoneDecrypt).
     */
    private String phoneOf(Map map) {
        String phone = CommonUtil.formatEmptyValue(map.get("phone"));
        if (StringUtils.isBlank(phone)) {
            phone = CommonUtil.formatEmptyValue(map.get("lxDh"));
        }
        if (StringUtils.isBlank(phone)) {
            phone = CommonUtil.formatEmptyValue(map.get("lxdh"));
        }
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        if (StringUtils.isBlank(phone) && StringUtils.isNotBlank(userGuid)) {
            User user = userService.selectByPrimaryKey(userGuid);
            phone = user != null ? CommonUtil.formatEmptyValue(user.getLxDh()) : "";
        }
        if (phone.length() > 11) {
            phone = AESEncrypterUtil.DecryptNull(phone, Constants.AES_KEY);
        }
        return CommonUtil.formatEmptyValue(phone);
    }
}
