/*
 * Declares an unannotated data-access interface returning YcslSfxm items for an untyped criteria
 * map.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.model.acceptance.YcslSfxm;

import java.util.List;
import java.util.Map;

public interface YcslXxMapper {


     List<YcslSfxm> queryYcslSfxm(Map param);

}
