/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.syvatec.estateplat.olcommon.entity.dzzz;

import java.io.Serializable;

public class DzzzCertfilesData implements Serializable {

}
