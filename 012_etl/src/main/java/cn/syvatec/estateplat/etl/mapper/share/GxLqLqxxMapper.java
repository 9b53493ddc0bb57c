package cn.syvatec.estateplat.etl.mapper.share;

import cn.syvatec.estateplat.model.exchange.share.GxLqLqxx;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: 共享林权林权信息的mybatis
 */
@Component
public interface GxLqLqxxMapper {
    /**
     * 共享林权林权信息 of a business
     */
    List<GxLqLqxx> getGxLqLqxxByYwh(String ywh);
}
