/*
 * Field-less Serializable class; every instance is empty and carries no data.
 */
package cn.syvatec.estateplat.olcommon.entity.Public;

import java.io.Serializable;

public class ResponsePublicBdcxxBySlbhData implements Serializable {

}
