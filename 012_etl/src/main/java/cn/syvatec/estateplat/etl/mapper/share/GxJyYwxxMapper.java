package cn.syvatec.estateplat.etl.mapper.share;

import org.springframework.stereotype.Component;

/**
 * @description: 共享交易业务信息的mybatis
 */
@Component
public interface GxJyYwxxMapper {
}
