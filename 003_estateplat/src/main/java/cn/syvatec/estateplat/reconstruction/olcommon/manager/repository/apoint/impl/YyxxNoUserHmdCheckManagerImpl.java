/*
 * Blocks appointments from a phone number that has an active YY blacklist entry, without needing a
 * user record. The failure text is the rule's msg template with its placeholders filled in. When
 * the entry's hmdzlx is 0, a fixed notice is used instead.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.olcommon.dao.HmdDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 不带有用户的校验,例：手机号黑名单校验
 **/
@Service
public class YyxxNoUserHmdCheckManagerImpl implements YyxxCheckManager {
    @Autowired
    HmdDao hmdDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxNoUserHmdCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO paramsBO) {
        YyxxCheckResultBO checkResult = new YyxxCheckResultBO("0000");
        LOGGER.info("预约信息 黑名单校验入参：[{}]", JSON.toJSONString(paramsBO));
        // msg is a template from the rule's xzgz params, in which the literal words lxdh, jrsj and
        // jryy are placeholders.
        Map params = MapUtils.getMap(paramsBO.getXzgz(), "params");
        String msg = CommonUtil.formatEmptyValue(params.get("msg"));
        String lxdh = paramsBO.getLxdh();
        Map queryMap = new HashMap();
        // The phone number arrives encrypted; it is matched in that form and decrypted with AES
        // only where it is shown.
        queryMap.put("lxdh", lxdh);
        queryMap.put("hmdlx", "YY");
        queryMap.put("zt", "1");
        List<GxYyHmd> hmdList = hmdDao.queryHmdByMap(queryMap);
        if (CollectionUtils.isNotEmpty(hmdList)) {
            // Only the first active entry found supplies the time and the reason.
            GxYyHmd hmd = hmdList.get(0);
            String jrsj = DateUtils.getDateFormat(hmd.getJrsj(), "yyyy-MM-dd HH:mm:ss");
            String jryy = hmd.getJryy();

            // Example: the template "lxdh listed at jrsj for jryy" becomes the decrypted number,
            // the entry time as yyyy-MM-dd HH:mm:ss, and the reason, with a null reason shown as
            // empty.
            if (msg.contains("lxdh")) {
                msg = msg.replace("lxdh", AESEncrypterUtil.DecryptNull(lxdh, Constants.AES_KEY));
            }
            if (msg.contains("jrsj")) {
                msg = msg.replace("jrsj", jrsj);
            }
            if (msg.contains("jryy")) {
                msg = msg.replace("jryy", StringUtils.defaultString(jryy));
            }
            checkResult.setCode("9999");

            // For hmdzlx 0 the template is dropped, and a fixed HTML notice with the number and
            // the reason is used in its place.
            if (StringUtils.equals("0", hmd.getHmdzlx())) {
                msg = "<p>您" + AESEncrypterUtil.DecryptNull(lxdh, Constants.AES_KEY) + "的手机号已被我中心封禁，预约办理功能受限，请至分中心现场办理业务。封禁原因如下：</p>" +
                        "<p>" + jryy + "</p>";
            }
            checkResult.setMsg(msg);
        }

        return checkResult;
    }
}
