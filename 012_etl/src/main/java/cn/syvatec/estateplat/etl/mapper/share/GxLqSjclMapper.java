package cn.syvatec.estateplat.etl.mapper.share;

import cn.syvatec.estateplat.model.exchange.share.GxLqSjcl;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: 共享林权收件材料的mybatis
 */
@Component
public interface GxLqSjclMapper {
    /**
     * 共享林权收件材料 of a business
     */
    List<GxLqSjcl> getGxLqSjclByYwh(String ywh);
}
