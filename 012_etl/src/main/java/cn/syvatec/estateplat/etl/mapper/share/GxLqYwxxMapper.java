package cn.syvatec.estateplat.etl.mapper.share;

import org.springframework.stereotype.Component;

/**
 * @description: 共享林权业务信息的mybatis
 */
@Component
public interface GxLqYwxxMapper {
}
