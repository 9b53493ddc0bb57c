package cn.syvatec.estateplat.analysis.dao.mapper;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/GdQlRelMapper.xml): the relations (gd_bdc_ql_rel) of
 * the old house and land rights found by location or by certificate number; "values" holds the terms.
 */
public interface GdQlRelMapper {
    List<GdBdcQlRel> getGdFwsyqByZl(Map<String, Object> map);

    List<GdBdcQlRel> getGdYgByZl(Map<String, Object> map);

    List<GdBdcQlRel> getTdsyqsByZl(Map<String, Object> map);

    List<GdBdcQlRel> getGdFwsyqByFczhs(Map<String, Object> map);

    List<GdBdcQlRel> getGdYgByYgdjzmhs(Map<String, Object> map);

    List<GdBdcQlRel> getTdsyqsByTdzhs(Map<String, Object> map);
}
