/*
 * Declares GxYySqxxYqDO access: one row by qsrwid, a list by slbh, one row by slbh with yqsx, a
 * save-or-update, zfOldYq, a delete, and isHsaYq returning a Boolean for two strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYqDO;
import java.util.*;

public interface SqxxYqV3Dao {

    GxYySqxxYqDO getSqxxYqByQsrwid(String arg0);

    List<GxYySqxxYqDO> querySqxxYqListBySlbh(String arg0);

    GxYySqxxYqDO querySqxxYqBySlbhAndYqsx(String arg0, String arg1);

    void saveOrUpdateSqxxYq(GxYySqxxYqDO arg0);

    void zfOldYq(GxYySqxxYqDO arg0);

    void deleteSqxxYq(String arg0);

    Boolean isHsaYq(String arg0, String arg1);

}
