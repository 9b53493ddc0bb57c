/*
 * Declares single-record CRUD for GxYyCxjl by id, and a list query that takes a GxYyCxjl as its
 * filter.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyCxjl;
import java.util.*;

public interface GxYyCxjlDao {

    GxYyCxjl selectGxYyCxjlById(String arg0);

    List<GxYyCxjl> selectGxYyCxjlList(GxYyCxjl arg0);

    int insertGxYyCxjl(GxYyCxjl arg0);

    int updateGxYyCxjl(GxYyCxjl arg0);

    int deleteGxYyCxjlById(String arg0);

}
