package cn.syvatec.estateplat.etl.mapper.share;

import cn.syvatec.estateplat.model.exchange.share.GxJyDya;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: 共享交易抵押的mybatis
 */
@Component
public interface GxJyDyaMapper {
    /**
     * 共享交易抵押 of a business
     */
    List<GxJyDya> getGxJyDyaByYwh(String ywh);
}
