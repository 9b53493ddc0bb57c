/*
 * A remote contract keyed by string identifiers; apart from getFcjyXjspfMmhtJk, which returns a
 * model object, every method hands back its result as a plain String.
 */
package cn.syvatec.estateplat.ret.common.service.chpc;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJk;

public interface FcjyXjspfHtRemoteService {

    FcjyXjspfMmhtJk getFcjyXjspfMmhtJk(String htid, String qybh);

    String getFcjyXjspfMmhtJ(String htid, String qybh);

    String getBdcdyhByHtbh(String htbh);

    String getHtxxByHtbh(String htbh);

    String changeFwxxWxjjsfjfByHid(String hid,Integer wxjjsfjf);
}
