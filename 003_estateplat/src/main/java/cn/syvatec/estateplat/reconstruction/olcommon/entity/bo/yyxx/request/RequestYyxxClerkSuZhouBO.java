/*
 * Empty serializable class; it holds no request data.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.request;

import java.io.Serializable;

public class RequestYyxxClerkSuZhouBO implements Serializable {

}
