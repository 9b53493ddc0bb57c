/*
 * Declares no members, so an instance carries nothing but its type.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Yyxx;

import java.io.Serializable;

public class RequestYyxxDataEntity implements Serializable {

}
