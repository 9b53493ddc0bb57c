/*
 * Each method wraps its first argument in a new map, under the key "xml" for the certificate and
 * information-disclosure methods and "json" for the four query-machine methods, and returns it
 * without other work. The methods differ only in that key and in the @AuditLog label naming the
 * query.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.QszmdService;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service, so callers receive this bean through the QszmdService interface.
 */
@Service
public class QszmdServiceImpl implements QszmdService {

    /**
     * 信息公开查询
     */
    @Override
    @AuditLog(name = "信息公开查询", description = "")
    public Map<String, Object> setCxbhIntoQszdm(String xml, String ps) {
        // A new HashMap per call keeps results of separate calls independent, and a null xml is
        // kept as a null value because HashMap accepts null values.
        Map<String, Object> map = new HashMap();
        map.put("xml", xml);
        return map;
    }

    @Override
    @AuditLog(name = "无房查询", description = "")
    public Map<String, Object> setCxbhIntoWfzmd(String xml, String ps) {
        Map<String, Object> map = new HashMap();
        map.put("xml", xml);
        return map;
    }

    @Override
    @AuditLog(name = "有房查询", description = "")
    public Map<String, Object> setCxbhIntoYfzmd(String xml, String ps) {
        Map<String, Object> map = new HashMap();
        map.put("xml", xml);
        return map;
    }

    @Override
    @AuditLog(name = "查询机查询-房屋权属查询", description = "")
    public Map<String, Object> fwqsWebServiceQuery(String json, String ps) {
        // Query-machine methods use "json" as the key, so callers must read the result by that
        // key, not by "xml".
        Map<String, Object> map = new HashMap();
        map.put("json", json);
        return map;
    }
    @Override
    @AuditLog(name = "查询机查询-有房查询", description = "")
    public Map<String, Object> yfcxWebServiceQuery(String json, String ps) {
        Map<String, Object> map = new HashMap();
        map.put("json", json);
        return map;
    }
    @Override
    @AuditLog(name = "查询机查询-无房查询", description = "")
    public Map<String, Object> wfcxWebServiceQuery(String json, String ps) {
        Map<String, Object> map = new HashMap();
        map.put("json", json);
        return map;
    }
    @Override
    @AuditLog(name = "查询机查询-办件进度查询", description = "")
    public Map<String, Object> bjjdWebServiceQuery(String json, String ps) {
        Map<String, Object> map = new HashMap();
        map.put("json", json);
        return map;
    }
    @Override
    @AuditLog(name = "权属信息查询证明（清单）", description = "")
    public Map<String, Object> setCxbhIntoQszmdList(String xml, String ps) {
        // List variants return the same one-entry map shape as the single-record methods.
        Map<String, Object> map = new HashMap();
        map.put("xml", xml);
        return map;
    }

    @Override
    @AuditLog(name = "信息公开查询清单", description = "")
    public Map<String, Object> setCxbhIntoXxgkcxList(String xml, String ps) {
        Map<String, Object> map = new HashMap();
        map.put("xml", xml);
        return map;
    }

    @Override
    @AuditLog(name = "信息公开查询详情明细清单", description = "")
    public Map<String, Object> setCxbhIntoXxgkcxXqmxList(String xml, String ps) {
        Map<String, Object> map = new HashMap();
        map.put("xml", xml);
        return map;
    }

}
