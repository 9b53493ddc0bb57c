/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2.allcity;

import java.io.Serializable;

public class RequestInitAllCitySqxxNewV2Entity implements Serializable {

}
