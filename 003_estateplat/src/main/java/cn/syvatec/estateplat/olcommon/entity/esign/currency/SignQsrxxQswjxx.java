/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.currency;

import java.io.Serializable;

public class SignQsrxxQswjxx implements Serializable {

}
