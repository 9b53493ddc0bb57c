package cn.syvatec.estateplat.etl.mapper.standard;

import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * @description: 在建建筑物 (bdc_zjjzwxx) 的mybatis
 */
@Component
public interface BdcZjjzwxxMapper {
    /**
     * The rows of a project (proid) and house (fwbm)
     */
    List<BdcZjjzwxx> getBdcZjjzwByProidfw(Map map);
}
