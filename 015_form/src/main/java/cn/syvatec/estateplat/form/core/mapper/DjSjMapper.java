package cn.syvatec.estateplat.form.core.mapper;

import java.util.List;
import java.util.Map;

/**
 * 地籍数据 (djsj_*): the cadastral survey of a parcel; statements in mapper/form/DjsjMapper.xml.
 */
public interface DjSjMapper {

    /**
     * The parcel's survey (地籍调查表) by its number djh, one map with upper-case keys (SJYT its land use).
     */
    List<Map> getDjdcbxxByDjh(String djh);
}
