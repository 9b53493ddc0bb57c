/*
 * Declares a Spring component interface that turns an untyped pageParams map into a list of Gxr
 * rows.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.Gxr;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public interface GxJyQlrMapper {

    /**
     * 查询交易权利人信息
     */
    List<Gxr> queryGxr(Map pageParams);
}
