/*
 * Lists GxYyRoleResource entries by a raw Map filter, and deletes role resources by one String
 * key.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import java.util.*;

public interface ResourceDao {

    List<GxYyRoleResource> queryResourceByMap(Map arg0);

    int deleteRoleResource(String arg0);

}
