/*
 * Declares CRUD on GxYyDgYjjf by id and an insert-or-update. It also has a count and a
 * page-limited query that both take an example record as filter, and a map query.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyDgYjjf;
import java.util.*;
import org.springframework.data.domain.PageRequest;

public interface GxYyDgYjjfDao {

    GxYyDgYjjf queryById(String arg0);

    long count(GxYyDgYjjf arg0);

    List<GxYyDgYjjf> queryAllByLimit(GxYyDgYjjf arg0, PageRequest arg1);

    int insert(GxYyDgYjjf arg0);

    int update(GxYyDgYjjf arg0);

    Integer deleteById(String arg0);

    int insertOrUpdate(GxYyDgYjjf arg0);

    List<GxYyDgYjjf> queryByMap(Map arg0);

}
