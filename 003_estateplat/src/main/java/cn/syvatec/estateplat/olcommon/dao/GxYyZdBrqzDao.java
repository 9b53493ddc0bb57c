/*
 * Looks up a single GxYyZdBrqz record by one String key through queryBySjh.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.sign.GxYyZdBrqz;

public interface GxYyZdBrqzDao {

    GxYyZdBrqz queryBySjh(String arg0);

}
