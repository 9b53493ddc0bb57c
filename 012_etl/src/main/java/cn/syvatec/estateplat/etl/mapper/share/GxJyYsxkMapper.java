package cn.syvatec.estateplat.etl.mapper.share;

import org.springframework.stereotype.Component;

/**
 * @description: 共享交易预售许可的mybatis
 */
@Component
public interface GxJyYsxkMapper {
}
