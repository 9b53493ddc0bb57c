package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.SqxxYdSqlxRel;
import java.util.List;

/**
 * The service that SqxxYdSqlxRelServiceImpl implements (its methods as the implementation has them).
 */
public interface SqxxYdSqlxRelService {

    List<SqxxYdSqlxRel> selectSqxxYdSqlxRelList(SqxxYdSqlxRel sqxxYdSqlxRel);

    List<SqxxYdSqlxRel> selectSqxxYdSqlxRelDjyyList(SqxxYdSqlxRel ydSqlxRel);

}
