/*
 * Serializable type without fields or methods, so instances carry no data.
 */
package cn.syvatec.estateplat.register.common.model;

import java.io.Serializable;

public class NtJsyjskxxHsxx implements Serializable {

}
