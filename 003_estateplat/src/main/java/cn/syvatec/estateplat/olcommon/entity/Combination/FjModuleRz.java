/*
 * An empty Serializable class; it declares no fields, so instances hold nothing.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;

public class FjModuleRz implements Serializable {

}
