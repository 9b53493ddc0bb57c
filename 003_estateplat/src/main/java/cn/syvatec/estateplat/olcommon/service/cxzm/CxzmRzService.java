/*
 * Declares one operation that numbers a GxYyCxzmRz record and saves it, reporting success as a
 * boolean.
 */
package cn.syvatec.estateplat.olcommon.service.cxzm;

import cn.syvatec.estateplat.register.common.entity.GxYyCxzmRz;

/**
 * @className: CxzmRzService
 */
public interface CxzmRzService {
    /**
     * lshws is the digit width used to zero-pad the number.
     */
    boolean saveNextCxzmlsh(GxYyCxzmRz cxzmRz, int lshws);
}
