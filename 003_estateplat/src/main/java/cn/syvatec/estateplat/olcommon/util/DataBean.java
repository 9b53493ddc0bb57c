/*
 * An empty serializable class with no fields or methods.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class DataBean implements Serializable {

}
