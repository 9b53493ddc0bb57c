/*
 * Declares no fields, so an instance carries no values; equality is by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.changchun;

import java.io.Serializable;

public class ResponseChangchunSpfHtxxDataEntity implements Serializable {

}
