package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyXtjr;

/**
 * The systems that outside interfaces belong to (系统接入 gx_yy_xtjr).
 */
public interface XtjrService {

    GxYyXtjr getGxYyXtjrToken(String xzqydm, String xtdm);
}
