package cn.syvatec.estateplat.etl.mapper.share;

import cn.syvatec.estateplat.model.exchange.share.GxJyQlr;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: 共享交易权利人的mybatis
 */
@Component
public interface GxJyQlrMapper {
    /**
     * 共享交易权利人 of a business
     */
    List<GxJyQlr> getGxJyQlrByYwh(String ywh);
}
