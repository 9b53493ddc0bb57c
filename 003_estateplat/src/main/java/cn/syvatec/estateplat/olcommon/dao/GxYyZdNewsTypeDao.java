/*
 * Saves and updates records and lists the existing ones, each call taking a raw HashMap of values.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface GxYyZdNewsTypeDao {

    int saveZdxwlx(HashMap arg0);

    int updateZdxwlx(HashMap arg0);

    List<HashMap> selectExistedZdxwlx(HashMap arg0);

}
