/*
 * Declares no fields or methods, so its instances hold no state.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqdjkqd;

import java.io.Serializable;

public class YkqFcjyyjsksjModel implements Serializable {

}
