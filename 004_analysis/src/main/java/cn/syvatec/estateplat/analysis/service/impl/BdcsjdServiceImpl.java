package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.BdcsjdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The records of the receipts, applications and certificates viewed or printed (收件单查看、打印记录): a query record
 * (bdc_xxcxjl) and its result (bdc_xxcxjg) for each, by their entities.
 */
@Service
public class BdcsjdServiceImpl implements BdcsjdService {

    @Autowired
    private EntityMapper entityMapper;

    /** records one viewing or printing of the terms (JSON: cxlb, cztype, bh, zl, bdcqzh, qlr, ...); its jlid and jgid */
    @Override
    public Map<String, Object> saveBdcsjdCkDyjl(String json) {
        return save(CommonUtil.turnStrToMap(json), json);
    }

    /** records the user (loginName) and the address of each record of "urls" (jlid, jgid, url); how many were */
    @Override
    public int saveBdcsjdJgIntoJl(Map<String, Object> params) {
        int count = 0;
        Object urls = params.get("urls");
        if (urls instanceof List) {
            for (Object item : (List<?>) urls) {
                Map<?, ?> url = item instanceof Map ? (Map<?, ?>) item : new HashMap<>();
                BdcXxcxjl jl = entityMapper.selectByPrimaryKey(BdcXxcxjl.class, CommonUtil.ternaryOperator(url.get("jlid")));
                BdcXxcxjg jg = entityMapper.selectByPrimaryKey(BdcXxcxjg.class, CommonUtil.ternaryOperator(url.get("jgid")));
                if (jl != null && jg != null) {
                    jl.setCzrmc(CommonUtil.ternaryOperator(params.get("loginName")));
                    jg.setJgwjlj(CommonUtil.ternaryOperator(url.get("url")));
                    entityMapper.saveOrUpdate(jl, jl.getJlid());
                    entityMapper.saveOrUpdate(jg, jg.getJgid());
                    count++;
                }
            }
        }
        return count;
    }

    /** records one printing of a report, its content the report's XML; its jlid and jgid */
    @Override
    public Map<String, Object> saveBdcsjdFr3JgIntoJl(String xml, String json) {
        return save(CommonUtil.turnStrToMap(json), xml);
    }

    private Map<String, Object> save(Map<String, Object> ps, String xxnr) {
        BdcXxcxjl jl = new BdcXxcxjl();
        jl.setJlid(UUIDGenerator.generate18());
        jl.setCxbh(CommonUtil.ternaryOperator(ps.get("bh")));
        jl.setCxlb(CommonUtil.ternaryOperator(ps.get("cxlb")));
        jl.setCzlb(CommonUtil.ternaryOperator(ps.get("cztype")));
        jl.setCxzl(CommonUtil.ternaryOperator(ps.get("zl")));
        jl.setCxcqzh(CommonUtil.ternaryOperator(ps.get("bdcqzh")));
        jl.setCxrmc(CommonUtil.ternaryOperator(ps.get("qlr")));
        jl.setCzrmc(CommonUtil.ternaryOperator(ps.get("loginName")));
        jl.setCzsj(new Date());
        if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            jl.setCzip(request.getRemoteAddr());
        }
        BdcXxcxjg jg = new BdcXxcxjg();
        jg.setJgid(UUIDGenerator.generate18());
        jg.setJlid(jl.getJlid());
        jg.setXxnr(StringUtils.defaultString(xxnr));
        entityMapper.saveOrUpdate(jl, jl.getJlid());
        entityMapper.saveOrUpdate(jg, jg.getJgid());
        Map<String, Object> result = new HashMap<>();
        result.put("jlid", jl.getJlid());
        result.put("jgid", jg.getJgid());
        return result;
    }
}
