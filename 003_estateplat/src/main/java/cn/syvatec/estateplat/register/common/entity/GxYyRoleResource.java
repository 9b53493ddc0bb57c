/*
 * A serializable Lombok bean of five strings: roleId, resourceId, id and two scope strings.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyRoleResource implements Serializable {

    private String resourceId;
    private String dataSelectScope;
    private String roleId;
    private String id;
    private String dataUpdateScope;

}
