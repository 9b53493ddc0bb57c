package cn.syvatec.estateplat.analysis.dao.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/DjxxMapper.xml).
 */
public interface DjxxMapper {
    List<BdcXmzsRel> getBdcXmzsRelByZl(Map<String, Object> map);
}
