/*
 * Declares GxYyFwxxDO access: lists by slbh, by sqid or by a list, a save-or-update of one row,
 * and a delete by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFwxxDO;
import java.util.*;

public interface FwxxV3Dao {

    List<GxYyFwxxDO> queryFwxxListBySlbh(String arg0);

    List<GxYyFwxxDO> queryFwxxListBySqid(String arg0);

    void saveOrUpateFwxx(GxYyFwxxDO arg0);

    List<GxYyFwxxDO> queryFwxxListBySqidList(List arg0);

    void deleteFwxx(String arg0);

}
