/*
 * Declares seventeen operations that CreateWwsqServiceImpl provides. Most take a JSONObject
 * request, a proid or an sqslbh, and each returns an Object, a String or a Map, or nothing. Three
 * of them take raw request XML text (requestXml), and updateBjztToYh takes a BdcXm project and a
 * status.
 */
package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import com.alibaba.fastjson.JSONObject;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that CreateWwsqServiceImpl implements.
 */
public interface CreateWwsqService {

    Object createWwsq(JSONObject jsonObject, String version);

    Object createFj(JSONObject jsonObject);

    Object updateSlzt(String proid, String slzt);

    Object updateHlwSlzt(String sqslbh, String slzt);

    Object wwsqDel(JSONObject jsonObject);

    Map delBdcdjByWiid(String wiid, String userId);

    String initWwsqxxFromYhsq(String requestXml, String sqlx);

    String initWwsqxxFromYhZxsq(String requestXml);

    Object checkWwsq(JSONObject jsonObject, String gn);

    String postDyOrCfxxToJh(String proid);

    String queryYhYwxx(String proid);

    Object wwsqSwhyts(JSONObject jsonObject);

    Object getwlxx(String proid);

    String checkXm(String proid, String targetActivityNames);

    String getCjrForYh(String dwdm, List<GxWwSqxxQlr> gxWwSqxxQlrList);

    String initYhFjxx(String requestXml);

    void updateBjztToYh(BdcXm bdcXm, String status);
}
