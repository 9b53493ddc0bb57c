/*
 * Declares three queries: one takes a HashMap specifically and returns GdTdsyq entities, and two
 * take any Map and return GdBdcQlRel lists.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface GdTdService {
    public List<GdTdsyq> andEqualQueryGdTdsyq(HashMap<String, Object> paramMap);

    public List<GdBdcQlRel> getTdsyqsByZl(Map<String, Object> paramAndMap);

    public List<GdBdcQlRel> getTdsyqsByTdzhs(Map<String, Object> paramAndMap);
}
