/*
 * Declares one lookup returning a single GxYySqxxZjxx for a sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxZjxx;

public interface GxYySqxxZjxxDao {

    GxYySqxxZjxx querySqxxZjxxBySqid(String sqid);
}
