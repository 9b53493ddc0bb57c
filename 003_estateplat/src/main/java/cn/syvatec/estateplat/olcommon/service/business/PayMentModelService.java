/*
 * Declares twenty-three operations. Most of them take a raw HashMap or Map and return a String,
 * HashMap or Map, and the typed results are GxYyYhk, GxYyYhkBin, WctJyDdxx and
 * ResponseJfDataEntity.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyYhk;
import cn.syvatec.estateplat.olcommon.entity.GxYyYhkBin;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Jf.ResponseJfDataEntity;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The payments of the applications (缴费, 订单, 银行卡): the service its callers use, its members as they call them.
 */
public interface PayMentModelService {

    /**
     * bindGxYyYhk, getGxYyYhk and saveGxYyYhk are the only members that take a token String beside
     * their main argument.
     */
    HashMap bindGxYyYhk(HashMap hashMap, String token);

    HashMap checkRefundProgress(HashMap hashMap);

    String chekcDdxx(String jfxxid);

    String closeDdxx(HashMap hashMap);

    String delGxYyYhk(HashMap hashMap);

    List<GxYyYhk> getGxYyYhk(HashMap hashMap, String token);

    List<ResponseJfDataEntity> getResponseJfDataEntity(HashMap hashMap);

    Map getSecJfxx(String slbh);

    List<HashMap> getWctJyDdxx(HashMap hashMap);

    GxYyYhkBin getYhkBin(Map<String, Object> map);

    Map organizePayParam(HashMap hashMap);

    /**
     * payAffirm and the three Cqplsf members return void, so a caller gets no result from them,
     * only their side effects.
     */
    void payAffirm(Map map);

    void payAffirmCqplsf(Map map);

    String payCallBack(HashMap hashMap);

    void payCancelCqplsf(Map map);

    void payHandleCqplsf(Map map);

    HashMap payRequest(HashMap hashMap);

    String saveGxYyYhk(GxYyYhk gxYyYhk, String token);

    WctJyDdxx saveWctJyDdxx(HashMap hashMap);

    Map selectJfDdxxtzDetail(HashMap hashMap);

    /**
     * Apart from getYhkBin's Map<String, Object>, this is the only parameter with typed map keys;
     * every other map in the interface is raw.
     */
    Map selectJfDdxxtzList(HashMap<String, String> hashMap);

    Map selectQrcodeSfssDetail(Map map);

    /**
     * All three parameters are Strings, and the second has a generic name, so keep the positions
     * callers already pass.
     */
    String tranDjxx(String jfxxid, String str2, String ddbh);
}
