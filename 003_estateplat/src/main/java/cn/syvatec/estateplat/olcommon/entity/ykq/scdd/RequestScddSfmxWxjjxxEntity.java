/*
 * Serializable class with no fields or methods, and with no Lombok annotation, so it has no
 * accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;

public class RequestScddSfmxWxjjxxEntity implements Serializable {

}
