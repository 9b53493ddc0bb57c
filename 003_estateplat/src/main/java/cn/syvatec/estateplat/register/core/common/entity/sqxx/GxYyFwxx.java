/*
 * Declares a serializable class with no fields or behaviour of its own.
 */
package cn.syvatec.estateplat.register.core.common.entity.sqxx;

import java.io.Serializable;

public class GxYyFwxx implements Serializable {

}
