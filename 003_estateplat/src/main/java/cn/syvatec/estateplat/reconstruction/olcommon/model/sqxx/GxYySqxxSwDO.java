/*
 * Empty Serializable class mapped to gx_yy_sqxx_sw; it declares no columns.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;

@Table(name = "gx_yy_sqxx_sw")
public class GxYySqxxSwDO implements Serializable {

}
