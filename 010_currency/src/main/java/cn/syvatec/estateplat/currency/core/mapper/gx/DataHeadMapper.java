/*
 * Declares a Spring-annotated data-access interface whose single method takes an untyped criteria
 * Map and returns HeadModel rows.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.model.exchange.national.HeadModel;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public interface DataHeadMapper {
    /**
     * 查询报文头信息
     */
    List<HeadModel> queryDataHead(Map params);

}
