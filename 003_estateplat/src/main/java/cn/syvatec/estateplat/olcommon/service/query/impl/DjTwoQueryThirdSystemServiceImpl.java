/*
 * Each public method names an interface key and passes it to query, which resolves the address,
 * posts the params and parses the JSON answer. The result is then shaped by dataMap (the bare data
 * object), by codeMap (code, msg and data) or by the method's own conversion. The only shared
 * state is the two injected services: JkglModelService supplies an address when the caller gives
 * none, and PublicModelService performs the POST. Nothing is cached, so every call reaches the
 * remote system.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 登记2.0's queries: each posts {"data": params} to the interface's address (接口管理: the JkglModel handed in, else
 * the interface of its key for this region, wwsq.query.&lt;name&gt;.url), its token appended, and reads the answer
 * {"head": {returncode, statusCode, msg}, "data": ...}. The page queries hand back the answer's data (empty when
 * there is none); those read by a code hand back {"code", "msg", "data"}: the head's status code, else "0000" when
 * the system answered without a message, "0001" when it did not answer.
 */
@Service
public class DjTwoQueryThirdSystemServiceImpl implements DjTwoQueryThirdSystemService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DjTwoQueryThirdSystemServiceImpl.class);

    @Autowired
    private PublicModelService publicModelService;
    @Autowired
    private JkglModelService jkglModelService;

    @Override
    public Map getWwsqcfCqzxxFy(Map params, JkglModel jkglModel) {
        return dataMap(query(params, jkglModel, "getWwsqcfCqzxxFy"));
    }

    @Override
    public Map getWwsqcfCqzxxFyNotYg(Map params) {
        return dataMap(query(params, null, "getWwsqcfCqzxxFyNotYg"));
    }

    @Override
    public Map getWwsqcfCqzxxFyCz(Map params) {
        // The data object is flattened into the top level after code and msg are set, so any data
        // keys named code or msg overwrite them; data that is not an object is dropped.
        Map result = codeMap(query(params, null, "getWwsqcfCqzxxFyCz"));
        Object data = result.remove("data");
        if (data instanceof Map) {
            result.putAll((Map) data);
        }
        return result;
    }

    @Override
    public ResponseBdcdyxxFyEntity getWwsqcfCqzxxFyFilter(Map params, JkglModel jkglModel) {
        // Same key as getWwsqcfCqzxxFy, but the answer is bound to an entity; it gives null rather
        // than an empty entity when there is no answer or data is not an object.
        JSONObject answer = query(params, jkglModel, "getWwsqcfCqzxxFy");
        if (answer == null || !(answer.get("data") instanceof Map)) {
            return null;
        }
        return answer.getObject("data", ResponseBdcdyxxFyEntity.class);
    }

    @Override
    public Map getWwsqBdcdyxxFy(Map params, JkglModel jkglModel) {
        return dataMap(query(params, jkglModel, "getWwsqBdcdyxxFy"));
    }

    @Override
    public Map getBdcdyxxFy(Map params, JkglModel jkglModel) {
        // Same key as getWwsqBdcdyxxFy, so the two methods differ only in name.
        return dataMap(query(params, jkglModel, "getWwsqBdcdyxxFy"));
    }

    @Override
    public List<Map> querycfxx(Map params, JkglModel jkglModel) {
        JSONObject answer = query(params, jkglModel, "querycfxx");
        List<Map> list = new ArrayList<>();
        // No answer, or a data value that is not an array, gives an empty list; array entries that
        // are not objects are skipped rather than failing.
        if (answer != null && answer.get("data") instanceof JSONArray) {
            for (Object item : answer.getJSONArray("data")) {
                if (item instanceof Map) {
                    list.add((Map) item);
                }
            }
        }
        return list;
    }

    @Override
    public Map getZsxx(Map params) {
        Map result = codeMap(query(params, null, "getZsxx"));
        // the certificates as the HashMaps that BankDyServiceImpl.queryFzjlNew casts them to
        if (result.get("data") instanceof JSONArray) {
            List<HashMap> certificates = new ArrayList<>();
            ((JSONArray) result.get("data")).forEach(certificate -> certificates.add(new HashMap((Map) certificate)));
            result.put("data", certificates);
        }
        return result;
    }

    @Override
    public Map getZjdxx(Map params) {
        return dataMap(query(params, null, "getZjdxx"));
    }

    @Override
    public Map getWwsqztByBdcdyh(Map params) {
        return codeMap(query(params, null, "getWwsqztByBdcdyh"));
    }

    @Override
    public Map getSlzt(Map params) {
        return codeMap(query(params, null, "getSlzt"));
    }

    @Override
    public Map ggxxcx(Map params) {
        return codeMap(query(params, null, "ggxxcx"));
    }

    @Override
    public Map getDqxxList(Map params, JkglModel jkglModel) {
        return dataMap(query(params, jkglModel, "getDqxxList"));
    }

    @Override
    public Map getDhxxList(Map params, JkglModel jkglModel) {
        // The key is dyxxfy, not the method's name, so its address is set up under
        // wwsq.query.dyxxfy.url.
        return dataMap(query(params, jkglModel, "dyxxfy"));
    }

    @Override
    public Map getFsssByBdcdyh(Map params) {
        Map result = codeMap(query(params, null, "getFsssByBdcdyh"));
        Object data = result.remove("data");
        if (data instanceof Map) {
            result.putAll((Map) data);
        }
        return result;
    }

    @Override
    public Map getBaHtxxByXmid(Map params) {
        return dataMap(query(params, null, "getBaHtxxByXmid"));
    }

    /** The answer of the interface (its JSON), null when it has no address or gives no JSON. */
    private JSONObject query(Map params, JkglModel jkglModel, String name) {
        JkglModel model = jkglModel;
        // A caller's model counts only if it has a non-blank address. Otherwise the params' xzqydm
        // picks the region, and an absent or blank value falls back to Constants.register_dwdm.
        if (model == null || StringUtils.isBlank(model.getJkdz())) {
            String xzqydm = params == null || params.get("xzqydm") == null ? null : String.valueOf(params.get("xzqydm"));
            model = jkglModelService.getJkglModel(StringUtils.defaultIfBlank(xzqydm, Constants.register_dwdm),
                    "wwsq.query." + name + ".url");
        }
        // The lookup itself may find nothing, and that case is logged and answered null, which the
        // shaping helpers treat as no answer.
        if (model == null || StringUtils.isBlank(model.getJkdz())) {
            LOGGER.info("登记2.0 {} 未配置接口地址", name);
            return null;
        }
        Map<String, Object> request = new HashMap<>();
        // Null params are sent as an empty object, so the body is still {"data":{}}.
        request.put("data", params == null ? new HashMap<>() : params);
        // Surrounding spaces of the address are trimmed, then the token is appended as is with no
        // separator; a null token adds nothing.
        String url = model.getJkdz().trim() + StringUtils.defaultString(model.getJktoken());
        String result = publicModelService.httpClientPost(JSON.toJSONString(request), null, url, null, null);
        // Any result PublicUtil.isJson rejects is logged and treated as no answer rather than
        // parsed.
        if (!PublicUtil.isJson(result)) {
            LOGGER.info("登记2.0 {} 未返回:{}", name, result);
            return null;
        }
        return JSON.parseObject(result);
    }

    private Map dataMap(JSONObject answer) {
        // A data value that is an array or a scalar counts as none, so callers get an empty map
        // instead of null.
        if (answer != null && answer.get("data") instanceof Map) {
            return answer.getJSONObject("data");
        }
        return new HashMap();
    }

    private Map codeMap(JSONObject answer) {
        Map result = new HashMap();
        // No answer at all gives code 0001 with neither msg nor data.
        if (answer == null) {
            result.put("code", "0001");
            return result;
        }
        JSONObject head = answer.getJSONObject("head");
        // statusCode wins over returncode. For example, head {statusCode:"", returncode:"01"}
        // yields "01", head {msg:"x"} with no codes yields "0001", and a missing head yields
        // "0000".
        String code = head == null ? null : StringUtils.defaultIfBlank(head.getString("statusCode"), head.getString("returncode"));
        String msg = head == null ? null : head.getString("msg");
        if (StringUtils.isBlank(code)) {
            code = StringUtils.isBlank(msg) ? "0000" : "0001";
        }
        result.put("code", code);
        result.put("msg", msg);
        // Data is passed through untouched in whatever JSON type it came, which is why callers
        // convert it further.
        result.put("data", answer.get("data"));
        return result;
    }
}
