/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.syvatec.estateplat.olcommon.entity.htxx;

import java.io.Serializable;

public class ResponseHtxxDqEntity implements Serializable {

}
