/*
 * Wraps a single String field, zddm, with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzTdxxDataEntity implements Serializable {

    private String zddm;

}
