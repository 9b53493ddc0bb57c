/*
 * Declares no fields and no accessors; two instances are equal only if identical.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tongzhou;

import java.io.Serializable;

public class ResponseTongZhouSpfHtxxDataEntity implements Serializable {

}
