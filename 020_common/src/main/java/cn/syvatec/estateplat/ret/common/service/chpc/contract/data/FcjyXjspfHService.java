/*
 * Reads and writes over FcjyXjspfh models. Reads return one model or a list by keys such as xmid,
 * xkid, ljzid, ljzh, htid, hid, fwbm or bdcdyh, or by a raw Map of criteria; the FromDj variants
 * return raw String-to-Object maps instead of models. Writes take model lists, raw parameter maps,
 * or a list of ids plus values, and all of them return void, while the two check methods report
 * through a String.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbbz;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwParent;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;

import java.util.List;
import java.util.Map;

public interface FcjyXjspfHService {

    void saveFcjyXjspfh(List<FcjyXjspfh> hList);

    /**
     * Takes a list of ids plus one shared Integer value, rather than the full models that
     * saveFcjyXjspfh takes.
     */
    void saveFcjyXjspfhYxs(List<String> hids,Integer yxs);

    List<FcjyXjspfh> getFcjyXjspfhByXmid(String xmid);

    List<FcjyXjspfh> getFcjyXjspfhByXkid(String xkid);

    List<FcjyXjspfh> getFcjyXjspfhByLjzh(String ljzh);

    void updateFcjyXjspfh(Map<String, Object> params);

    void postSfksSfysToQj(List<String> hlist,Integer sfks,Integer sfys);

    List<FcjyXjspfh> getFcjyXjspfHByMap(Map params);

    List<Map<String, Object>> getFcjyXjspfHByMapFromDj(Map params);

    List<FcjyXjspfh> getFcjyXjspfHByMapForLpb(Map params);


    List<FcjyXjspfh> getFcjyXjspfhByFwxxHtid(String htid);

    List<FcjyXjspfh> getFcjyXjspfhByFwfsssHtid(String htid);

    List<FcjyXjspfh> getFcjyXjspfhByFwAndFsssHtid(String htid);

    FcjyXjspfh getFcjyXjspfhByHid(String id);

    Map<String, Object> getFcjyXjspfhByHidFromDj(String id);

    FcjyXjspfh getFcjyXjspfhByFwbm(String fwhModel);

    /**
     * djfwFcjyXjspfh, jdfwFcjyXjspfh and ljkpFcjyXjspfh share one signature, lpFwxx first and
     * fwModel second, both FcjyXjspfh, so passing them swapped still compiles.
     */
    void djfwFcjyXjspfh(FcjyXjspfh lpFwxx, FcjyXjspfh fwModel);

    void jdfwFcjyXjspfh(FcjyXjspfh lpFwxx, FcjyXjspfh fwModel);

    void ljkpFcjyXjspfh(FcjyXjspfh lpFwxx, FcjyXjspfh fwModel);

    FcjyXjspfh getFcjyXjspfhByBdcdyh(String id);

    /**
     * Takes a FcjyXjspfh and a FcjyXjspfMmhtFwParent and reports its outcome as a String rather
     * than a boolean.
     */
    String checkIfOverSbjg(FcjyXjspfh h, FcjyXjspfMmhtFwParent fcjyXjspfMmhtFwfsss);

    List<FcjyXjspfh> getFcjyXjspfhByLjzid(String id);

    List<FcjyXjspfh> getFcjyXjspfhByLjzidForlpb(String id);

    void postXssdcsToQj(List<String> hList, String xssdcs);

    void updateFcjyXjspfhSbjg(Map<String, Object> fcjyXjspfMmhtFwfsss);

    Map initFwhsYchsXxByLjz(FcjyXjspfLjz fcjyXjspfLjz);

    String checkQjXzztByHtid(String htid);

    void postSfbaToQj(List<String> hList, String sfba);

    String getFcjyXjspfhFcfhtByHtid(String htid);

    /**
     * Takes htid, hid and kfshtmbid together and returns one FcjyXjspfHtmbbz.
     */
    FcjyXjspfHtmbbz getXsHtlxByHtidOrHidOrKfshtmbid(String htid, String hid,String kfshtmbid);

    /**
     * Returns void while taking a model and a caller-supplied Map named mapResult, unlike
     * getTddyCfzt in BdcdyZtService, which also returns a Map.
     */
    void getFcjyXjspfHAllzt(FcjyXjspfh h, Map mapResult);

    List<String> getXjspfhXkidListByLjzid(String ljzid);

    // called by 007_client
    List<FcjyXjspfh> getFcjyXjspfSchsByMap(Map map);
    List<FcjyXjspfh> getFcjyXjspfYchsByXkid(String xkid);
}
