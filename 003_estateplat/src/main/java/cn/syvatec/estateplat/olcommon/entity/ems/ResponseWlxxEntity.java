/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.syvatec.estateplat.olcommon.entity.ems;

import java.io.Serializable;

public class ResponseWlxxEntity implements Serializable {

}
