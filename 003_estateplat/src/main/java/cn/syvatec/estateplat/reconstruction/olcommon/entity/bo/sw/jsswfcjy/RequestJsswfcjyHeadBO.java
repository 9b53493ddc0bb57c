/*
 * No fields or methods; an instance carries no data.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy;

import java.io.Serializable;

public class RequestJsswfcjyHeadBO implements Serializable {

}
