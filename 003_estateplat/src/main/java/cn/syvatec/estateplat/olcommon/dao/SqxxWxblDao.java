/*
 * Reads SqxxWxbl records either singly, by an example object, or as a list, by a raw Map. It
 * inserts them and updates them through four update methods, one of which takes a String-to-String
 * HashMap.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import java.util.*;

public interface SqxxWxblDao {

    SqxxWxbl selectSqxxWxbl(SqxxWxbl arg0);

    List<SqxxWxbl> querySqxxWxblByMap(Map arg0);

    int insertSqxxWxbl(SqxxWxbl arg0);

    int updateSqxxWxbl(SqxxWxbl arg0);

    int updateSqxxWxblSfrlrz(HashMap<String,String> arg0);

    int updateGxYySqxxWxbl(SqxxWxbl arg0);

}
