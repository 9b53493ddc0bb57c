/*
 * Reads and writes for FcjyXjspfBaParent records and related FcjyXjspfBa models. getBaHtxx takes a
 * parent model as its query and returns a list, each getLast method returns one model for a single
 * id or htid, saveBaHtxx and deleteBahtxx take a whole parent and return nothing, and
 * getBaMmhtZtXm returns a String built from three string keys.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaCqhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtFwfsss;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaParent;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaZshtZt;

import java.util.List;

public interface BaHtxxDateService {
    List<FcjyXjspfBaParent> getBaHtxx(FcjyXjspfBaParent baParent);

    FcjyXjspfBaParent getLastBaHtxx(String htid);

    void saveBaHtxx(FcjyXjspfBaParent htxx);

    FcjyXjspfBaMmhtFwxx getLastFcjyXjspfBaMmhtFwxx(String id);

    FcjyXjspfBaMmhtFwfsss getLastFcjyXjspfBaMmhtFwfsss(String id);

    FcjyXjspfBaMmhtZt getLastFcjyXjspfBaMmhtZt(String htid);

    void deleteBahtxx(FcjyXjspfBaParent baParent);

    String getBaMmhtZtXm(String htid, String qlrlx, String ztlx);

    FcjyXjspfBaZshtZt getLastFcjyXjspfBaZshtZt(String id);

    FcjyXjspfBaCqhtZt getLastFcjyXjspfBaCqhtZt(String id);

    FcjyXjspfBaParent getLastBaZshtxx(String id);

    FcjyXjspfBaParent getLastBaCqhtxx(String id);
}
