/*
 * Declares a single insert of a GxYyDtzx entity that returns nothing.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyDtzx;

public interface GxYyDtzxService {
    void insert(GxYyDtzx gxYyDtzx);
}
