package cn.syvatec.estateplat.etl.mapper.share;

import cn.syvatec.estateplat.model.exchange.share.GxJySjcl;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: 共享交易收件材料的mybatis
 */
@Component
public interface GxJySjclMapper {
    /**
     * 共享交易收件材料 of a business
     */
    List<GxJySjcl> getGxJySjclByYwh(String ywh);
}
