package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import java.util.*;

public interface GxYyResourceDao {

    List<GxYyRoleResource> queryResourceByMap(Map arg0);

}
