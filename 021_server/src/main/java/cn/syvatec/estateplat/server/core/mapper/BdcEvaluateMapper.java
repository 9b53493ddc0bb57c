package cn.syvatec.estateplat.server.core.mapper;

import java.util.List;
import java.util.Map;

/**
 * 办件评价 (bdc_evaluate) by business number, node and handler; statement in mapper/server/BdcEvaluateMapper.xml.
 */
public interface BdcEvaluateMapper {

    List<Map> getBdcEvaluate(Map arg);
}
