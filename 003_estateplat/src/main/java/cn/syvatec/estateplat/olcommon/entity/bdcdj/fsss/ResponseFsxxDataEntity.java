/*
 * Declares no fields or methods, so instances hold no data of their own.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.fsss;

import java.io.Serializable;

public class ResponseFsxxDataEntity implements Serializable {

}
