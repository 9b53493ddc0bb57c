/*
 * Declares operations that mostly take a typed request entity and return a matching typed response
 * entity; a few are keyed only by sqid strings or untyped maps. getXcWsZt is declared on HashMap
 * rather than Map, so callers must pass that concrete type. gxSqxxSwzt takes a fastjson JSONObject
 * and returns a string-keyed map, and uploadDkfj returns nothing.
 */
package cn.syvatec.estateplat.olcommon.service.query;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxEntityResult;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz.RequestDkwsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz.ResponseDkwsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb.RequestFcjysbDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb.ResponseFcjysbEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.RequestJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.ResponseJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.RequestJswsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.ResponseJswsyzDataEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public interface QuerySwxtService {

    ResponseJswsyzDataEntity getJswsyz(RequestJswsyzDataEntity jswsyzData);

    ResponseDkwsyzDataEntity getDkwsyz(RequestDkwsyzDataEntity dkwsyzRequestData);

    String getXcWsZt(HashMap queryMap);

    ResponseFcjysbEntity getFcjysb(RequestFcjysbDataEntity requestData);

    ResponseJssysDataEntity getJysys(RequestJssysDataEntity requestData);

    /**
     * Takes the same request type and returns the same response type as getJysys, so one request
     * entity can feed either call.
     */
    ResponseJssysDataEntity getDksys(RequestJssysDataEntity requestData);

    Map dkCancels(Map<String,String> dkcancelData);

    ResponseDkskmxEntityResult getDkswmx(String sqid,String sq);

    void uploadDkfj(String sqid,String token);

    ResponseRwzttsEntity RWZTTS(RequestRwzttsEntity rwzttsData);

    String hqsbzt(String sqid);

    Map<String,Object> gxSqxxSwzt(JSONObject jsonObject);
}
