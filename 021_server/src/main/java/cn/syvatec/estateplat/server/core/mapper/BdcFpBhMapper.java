/*
 * Declares the lookup of invoice-number records (BdcFpbh) by a criteria map; the service passes
 * the number under key fpbh.
 */
package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcFpbh;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcFpBhMapper {
    /**
     * 据发票号获取BdcFpbh
     * @param map
     * @return
     */
    public List<BdcFpbh> getBdcFpBhListByBhfw(Map map);
}
