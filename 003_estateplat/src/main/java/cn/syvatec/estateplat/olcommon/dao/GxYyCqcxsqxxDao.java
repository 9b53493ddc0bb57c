/*
 * Declares a paged query, an insert and field updates of GxYyCqcxsqxx records, plus
 * move-to-history and delete calls keyed by cqsqids in a map.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyCqcxsqxx;
import java.util.*;

public interface GxYyCqcxsqxxDao {

    List<GxYyCqcxsqxx> queryYhsqxxByPage(Map arg0);

    int updateSqxxSfyx(Map arg0);

    int insertYhsqxxSelective(GxYyCqcxsqxx arg0);

    int updateSqxxSlbh(Map arg0);

    void moveToHisByCqsqids(Map arg0);

    int deleteByCqsqids(Map arg0);

    List<GxYyCqcxsqxx> queryWxCxsqxx(Map arg0);

}
