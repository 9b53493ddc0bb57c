/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.syvatec.estateplat.olcommon.entity.dzzz.zmfb;

import java.io.Serializable;

public class ZmfbCqxxEntity implements Serializable {

}
