/*
 * Empty serializable class with no fields, so it carries nothing.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check;

import java.io.Serializable;

public class QlrzjhGxQlrxxDTO implements Serializable {

}
