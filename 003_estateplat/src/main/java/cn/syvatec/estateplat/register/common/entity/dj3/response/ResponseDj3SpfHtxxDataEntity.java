/*
 * Declares no members, so an instance carries nothing but its type.
 */
package cn.syvatec.estateplat.register.common.entity.dj3.response;

import java.io.Serializable;

public class ResponseDj3SpfHtxxDataEntity implements Serializable {

}
