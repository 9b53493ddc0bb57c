/*
 * Declares no members, so an instance carries no state and equals compares references only.
 */
package cn.syvatec.estateplat.olcommon.entity.sign;

import java.io.Serializable;

public class GxYyZdBrqz implements Serializable {

}
