package cn.syvatec.estateplat.etl.mapper.share;

import org.springframework.stereotype.Component;

/**
 * @description: 共享林权收件材料附件的mybatis
 */
@Component
public interface GxLqSjclFjMapper {
}
