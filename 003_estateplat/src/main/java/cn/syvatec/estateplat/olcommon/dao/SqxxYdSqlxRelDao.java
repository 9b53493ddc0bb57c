/*
 * Two list queries, both filtered by a SqxxYdSqlxRel example object, one of them for the Djyy
 * variant.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.SqxxYdSqlxRel;
import java.util.*;

public interface SqxxYdSqlxRelDao {

    List<SqxxYdSqlxRel> selectSqxxYdSqlxRelList(SqxxYdSqlxRel arg0);

    List<SqxxYdSqlxRel> selectSqxxYdSqlxRelDjyyList(SqxxYdSqlxRel arg0);

}
