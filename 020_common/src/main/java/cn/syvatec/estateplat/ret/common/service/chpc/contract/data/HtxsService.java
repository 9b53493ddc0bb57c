/*
 * Declares the contract display service. getHtUrl resolves a URL string from htid, gzlslid and
 * requestType, and initHt builds the whole contract's data. Each remaining init method returns an
 * untyped Map for one contract section, keyed by yhth and czlx.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface HtxsService {

    String getHtUrl(String htid, String gzlslid, String requestType);
    /**
     * Takes htid and xmid plus gzlslid and czlx, while the per-section inits below take only yhth
     * and czlx.
     */
    Map initHt(String htid, String xmid, String gzlslid, String czlx);
    Map initFcjyXjspfMmhtZt(String yhth, String czlx);
    Map initFcjyXjspfMmhtJbqk(String yhth, String czlx);
    Map initFcjyXjspfMmhtJk(String yhth, String czlx);
    Map initFcjyXjspfMmhtJftjsx(String yhth, String czlx);
    Map initFcjyXjspfMmhtMjcycl(String yhth, String czlx);
    Map initFcjyXjspfMmhtGhsjbg(String yhth, String czlx);
    Map initFcjyXjspfMmhtZlbxzr(String yhth, String czlx);
    Map initFcjyXjspfMmhtHtbafwdj(String yhth, String czlx);
    Map initFcjyXjspfMmhtQqwygl(String yhth, String czlx);
    /**
     * The only section init that also receives the HttpServletRequest.
     */
    Map initFcjyXjspfMmhtQtsx(HttpServletRequest request, String yhth, String czlx);
}
