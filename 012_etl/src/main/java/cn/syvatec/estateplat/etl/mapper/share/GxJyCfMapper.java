package cn.syvatec.estateplat.etl.mapper.share;

import cn.syvatec.estateplat.model.exchange.share.GxJyCf;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: 共享交易查封的mybatis
 */
@Component
public interface GxJyCfMapper {
    /**
     * 共享交易查封 of a business
     */
    List<GxJyCf> getGxJyCfByYwh(String ywh);
}
