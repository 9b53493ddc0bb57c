/*
 * Declares no fields or methods; it only provides a Serializable type that other code can name.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Zs;

import java.io.Serializable;

public class ResponseZsDataEntity implements Serializable {

}
