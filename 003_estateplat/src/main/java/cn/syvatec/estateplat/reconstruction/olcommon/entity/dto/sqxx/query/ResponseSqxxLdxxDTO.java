/*
 * Declares no members and so holds no data.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;

public class ResponseSqxxLdxxDTO implements Serializable {

}
