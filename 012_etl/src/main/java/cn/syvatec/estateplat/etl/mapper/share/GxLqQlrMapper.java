package cn.syvatec.estateplat.etl.mapper.share;

import cn.syvatec.estateplat.model.exchange.share.GxLqQlr;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: 共享林权权利人的mybatis
 */
@Component
public interface GxLqQlrMapper {
    /**
     * 共享林权权利人 of a business
     */
    List<GxLqQlr> getGxLqQlrByYwh(String ywh);
}
