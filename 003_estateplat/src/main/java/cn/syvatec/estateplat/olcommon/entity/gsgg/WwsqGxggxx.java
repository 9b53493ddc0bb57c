/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.syvatec.estateplat.olcommon.entity.gsgg;

import java.io.Serializable;

public class WwsqGxggxx implements Serializable {

}
