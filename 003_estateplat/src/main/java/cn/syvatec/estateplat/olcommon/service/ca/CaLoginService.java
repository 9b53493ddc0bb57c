package cn.syvatec.estateplat.olcommon.service.ca;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrgCaRel;
import cn.syvatec.estateplat.olcommon.entity.HfCaCertifyData;

import java.util.Map;

/**
 * The certificate (CA) sign-in of organizations (CaQyLoginController): a certificate checked by one of the CA
 * platforms, the quick sign-in by a bound certificate, and the certificates bound to an organization or a user.
 */
public interface CaLoginService {

    Map EsealsCACertify(HfCaCertifyData hfCaCertifyData);

    Map CACertify(HfCaCertifyData hfCaCertifyData);

    Map CACertifyEQB(HfCaCertifyData hfCaCertifyData);

    Map CACertifyXM(HfCaCertifyData hfCaCertifyData);

    Map legelQuickCaLogin(Map map);

    Map saveOrgCa(GxYyOrgCaRel gxYyOrgCaRel);

    Map saveUserCa(GxYyOrgCaRel gxYyOrgCaRel);

    Map unbindOrgCa(GxYyOrgCaRel gxYyOrgCaRel);
}
