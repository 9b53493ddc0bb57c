/*
 * Declares an empty serializable class with no fields or methods.
 */
package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;

public class E implements Serializable {

}
