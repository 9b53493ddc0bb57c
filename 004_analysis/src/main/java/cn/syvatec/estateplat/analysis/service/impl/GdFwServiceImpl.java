package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.GdQlRelMapper;
import cn.syvatec.estateplat.analysis.service.GdFwService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The old house rights (过渡房产: gd_fw, gd_fwsyq, gd_yg, gd_dy, gd_cf) and their relations gd_bdc_ql_rel, by their
 * entities and GdQlRelMapper.
 */
@Service
public class GdFwServiceImpl implements GdFwService {

    private static final Pattern QUOTED = Pattern.compile("'((?:[^']|'')*)'");

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdQlRelMapper gdQlRelMapper;

    /** the house rights at the locations of the condition "zlxx" (zl='...' or ...) */
    @Override
    public List<GdBdcQlRel> getGdFwsyqByZl(Map<String, Object> paramAndMap) {
        return byTerms(paramAndMap, "zlxx", gdQlRelMapper::getGdFwsyqByZl);
    }

    /** the advance notices at the locations of the condition "zlxx" */
    @Override
    public List<GdBdcQlRel> getGdYgByZl(Map<String, Object> paramAndMap) {
        return byTerms(paramAndMap, "zlxx", gdQlRelMapper::getGdYgByZl);
    }

    /** the house rights whose certificate number holds a number of the condition "bdcqzhxx" */
    @Override
    public List<GdBdcQlRel> getGdFwsyqByFczhs(Map<String, Object> paramAndMap) {
        return byTerms(paramAndMap, "bdcqzhxx", gdQlRelMapper::getGdFwsyqByFczhs);
    }

    /** the advance notices whose proof number holds a number of the condition "bdcqzhxx" */
    @Override
    public List<GdBdcQlRel> getGdYgByYgdjzmhs(Map<String, Object> paramAndMap) {
        return byTerms(paramAndMap, "bdcqzhxx", gdQlRelMapper::getGdYgByYgdjzmhs);
    }

    /** the relations of the houses or lands bdcids, else of the rights qlids (each a comma-separated list) */
    @Override
    public List<GdBdcQlRel> getGdBdcQlRelByBdcidOrQlid(String bdcids, String qlids) {
        Example example = new Example(GdBdcQlRel.class);
        if (StringUtils.isNotBlank(bdcids)) {
            example.createCriteria().andIn("bdcid", split(bdcids));
        } else if (StringUtils.isNotBlank(qlids)) {
            example.createCriteria().andIn("qlid", split(qlids));
        }
        return entityMapper.selectByExampleNotNull(GdBdcQlRel.class, example);
    }

    @Override
    public List<GdFwsyq> andEqualQueryGdFwsyq(Map<String, Object> paramAndMap) {
        return andEqualQuery(entityMapper, GdFwsyq.class, paramAndMap);
    }

    @Override
    public List<GdYg> andEqualQueryGdYg(Map<String, Object> paramAndMap) {
        return andEqualQuery(entityMapper, GdYg.class, paramAndMap);
    }

    @Override
    public List<GdDy> andEqualQueryGdDy(Map<String, Object> paramAndMap) {
        return andEqualQuery(entityMapper, GdDy.class, paramAndMap);
    }

    @Override
    public List<GdCf> andEqualQueryGdCf(Map<String, Object> paramAndMap) {
        return andEqualQuery(entityMapper, GdCf.class, paramAndMap);
    }

    @Override
    public List<GdFw> getGdFwByMap(Map<String, Object> paramAndMap) {
        return andEqualQuery(entityMapper, GdFw.class, paramAndMap);
    }

    /** the rows of an entity whose fields equal each of the map's values; none for an empty map */
    static <T> List<T> andEqualQuery(EntityMapper entityMapper, Class<T> type, Map<String, Object> paramAndMap) {
        Example example = new Example(type);
        Example.Criteria criteria = example.createCriteria();
        if (paramAndMap != null) {
            for (Map.Entry<String, Object> entry : paramAndMap.entrySet()) {
                if (entry.getValue() != null) {
                    criteria.andEqualTo(entry.getKey(), entry.getValue());
                }
            }
        }
        return entityMapper.selectByExampleNotNull(type, example);
    }

    /** the relations that the statement finds for the quoted terms of the condition under key; none without terms */
    static List<GdBdcQlRel> byTerms(Map<String, Object> paramAndMap, String key,
                                    Function<Map<String, Object>, List<GdBdcQlRel>> statement) {
        List<String> values = new ArrayList<>();
        Object condition = paramAndMap != null ? paramAndMap.get(key) : null;
        if (condition != null) {
            Matcher matcher = QUOTED.matcher(condition.toString());
            while (matcher.find()) {
                values.add(matcher.group(1).replace("''", "'"));
            }
        }
        if (values.isEmpty()) {
            return new ArrayList<>();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("values", values);
        return statement.apply(map);
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (StringUtils.isNotBlank(id)) {
                list.add(id.trim());
            }
        }
        return list;
    }
}
