/*
 * Declares no fields and has no Lombok annotation; equals, hashCode and toString come from Object.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check;

import java.io.Serializable;

public class QlrzjhGxCxBO implements Serializable {

}
