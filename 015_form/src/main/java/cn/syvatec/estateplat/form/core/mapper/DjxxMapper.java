package cn.syvatec.estateplat.form.core.mapper;

import java.util.List;
import java.util.Map;

/**
 * 地籍信息: the holders of a parcel; statements in mapper/form/DjxxMapper.xml.
 */
public interface DjxxMapper {

    /**
     * The holders of the units on the parcel "djh" names (QLRMC, QLRZJLX, QLRZJH, QLRTXDZ).
     */
    List<Map> getDjTdQlrList(Map map);
}
