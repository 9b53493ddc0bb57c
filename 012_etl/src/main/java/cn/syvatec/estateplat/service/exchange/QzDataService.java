package cn.syvatec.estateplat.service.exchange;

import java.util.HashMap;
import java.util.List;

/**
 * 权证交换数据的读取: the rows of one exchange table.
 */
public interface QzDataService {

    /**
     * The rows of entityClass's table whose ywh is the given one.
     */
    <T> List<T> queryQzData(Class<T> entityClass, String ywh);

    /**
     * The rows of entityClass's table that equal each non-null value of map (keyed by property).
     */
    <T> List<T> queryQzDataByMap(Class<T> entityClass, HashMap map);
}
