/*
 * Declares GxYyQlrDO access: a list query by one string, single and batch saves, and deletes by
 * one string or by a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrDO;
import java.util.*;

public interface QlrV3Dao {

    List<GxYyQlrDO> queryQlrxx(String arg0);

    void saveOrUpdateQlrxx(GxYyQlrDO arg0);

    void batchSaveQlrxx(List<GxYyQlrDO> arg0);

    void deleteQlrxx(String arg0);

    void deleteQlrxxBySqidList(List arg0);

}
