/*
 * Declares no members, so an instance carries nothing but its type.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Jf;

import java.io.Serializable;

public class ResponseJfDataEntity implements Serializable {

}
