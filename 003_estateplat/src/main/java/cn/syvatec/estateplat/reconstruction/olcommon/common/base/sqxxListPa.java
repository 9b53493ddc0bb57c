/*
 * Serializable class with no fields or methods of its own.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.base;

import java.io.Serializable;

public class sqxxListPa implements Serializable {

}
