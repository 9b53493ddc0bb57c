/*
 * Declares no fields or methods, so its instances hold no state and are Serializable only through
 * the interface.
 */
package cn.syvatec.estateplat.olcommon.entity.taxation;

import java.io.Serializable;

public class HaTaxationEntity implements Serializable {

}
