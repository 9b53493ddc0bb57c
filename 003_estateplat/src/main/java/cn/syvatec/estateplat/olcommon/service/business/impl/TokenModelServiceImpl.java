package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.GxYyJkglManager;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 访问令牌: the token key is an outside system's code (e.g. "ksjyxt"); its token comes from the interface settings
 * (接口管理) of this region, as GxYyJkglManager asks for it (the interface keyed "<key>.token.key" of the system),
 * while that manager is a bean; null otherwise. The dictionary mappings (gx_yy_zd_dz) of a system are typed by its
 * code in capitals and a colon ("JSSW:" + "ZJLX"). The e-certificate system's key is the setting dzzz.token.key,
 * the bill system's (bill.* settings) "bill".
 */
@Service
public class TokenModelServiceImpl implements TokenModelService {
    @Autowired
    private ObjectProvider<GxYyJkglManager> gxYyJkglManager;

    @Override
    public String getRealestateAccessToken(String tokenKey) {
        GxYyJkglManager manager = gxYyJkglManager.getIfAvailable();
        if (StringUtils.isBlank(tokenKey) || manager == null) {
            return null;
        }
        return manager.getToken(Constants.register_dwdm, tokenKey);
    }

    @Override
    public String getTableDzByTokenKey(String tokenKey) {
        if (StringUtils.isBlank(tokenKey)) {
            return "";
        }
        return StringUtils.upperCase(tokenKey) + ":";
    }

    @Override
    public String getDzzzToken() {
        return getRealestateAccessToken(AppConfig.getProperty("dzzz.token.key"));
    }

    @Override
    public String getBillToken() {
        return getRealestateAccessToken("bill");
    }
}
