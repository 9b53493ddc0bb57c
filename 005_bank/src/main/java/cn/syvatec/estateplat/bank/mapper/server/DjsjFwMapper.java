package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 地籍房屋: statements in mapper/bank/DjsjFwMapper.xml.
 */
public interface DjsjFwMapper {

    List<Map> getZdQlr(@Param("fwDcbIndex") String fwDcbIndex);
}
