/*
 * Serializable type with no fields or methods; instances carry no data.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;

public class RequestDzzzxxEntityGx implements Serializable {

}
