/*
 * Declares one lookup returning a single HlwTdxxModel for a sqid string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwTdxxModel;

public interface GxYySqxxTdxxDao {

    HlwTdxxModel queryHlwTdxxBySqid(String arg0);

}
