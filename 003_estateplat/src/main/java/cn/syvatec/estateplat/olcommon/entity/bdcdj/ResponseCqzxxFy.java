/*
 * Serializable class with no fields or methods; an instance holds no state.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class ResponseCqzxxFy implements Serializable {

}
