package cn.syvatec.estateplat.etl.mapper.share;

import org.springframework.stereotype.Component;

/**
 * @description: 共享交易商品房项目销售备案的mybatis
 */
@Component
public interface GxJySpfxmxsbaMapper {
}
