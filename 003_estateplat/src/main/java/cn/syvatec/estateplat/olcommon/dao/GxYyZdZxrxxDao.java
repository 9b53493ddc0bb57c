/*
 * Lists records by a HashMap filter, and saves or updates them as whole lists of HashMaps.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface GxYyZdZxrxxDao {

    List<HashMap> selectAllZxrxx(HashMap arg0);

    int saveZxrxx(List<HashMap> arg0);

    int updateZxrxx(List<HashMap> arg0);

}
