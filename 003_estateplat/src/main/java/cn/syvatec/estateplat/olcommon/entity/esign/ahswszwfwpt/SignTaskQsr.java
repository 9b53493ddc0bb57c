/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.ahswszwfwpt;

import java.io.Serializable;

public class SignTaskQsr implements Serializable {

}
