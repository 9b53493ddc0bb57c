/*
 * Groups the parties of one answer record into two lists, dyr and dyqr, with Lombok-generated
 * accessors.
 */
package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseTzDycxQlrxxDataEntity implements Serializable {

    private List<ResponseTzDycxQlrxxDyrDataEntity> dyr;
    private List<ResponseTzDycxQlrxxDyqrDataEntity> dyqr;

}
