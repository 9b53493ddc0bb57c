/*
 * Declares two MyBatis queries, one taking a Map and returning raw Maps, the other binding djh.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import cn.syvatec.estateplat.model.server.core.DjsjZdxx;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 字典与宗地: statements in mapper/bank/ZdMapper.xml.
 */
public interface ZdMapper {

    List<Map> getZd(Map map);

    /**
     * A list return type means that no matching row gives an empty list rather than null.
     */
    List<DjsjZdxx> getDjsjZdxxForDjh(@Param("djh") String djh);
}
