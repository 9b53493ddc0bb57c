/*
 * Lombok bean of two strings: id and yhid.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyRoleZrzdPz implements Serializable {

    private String id;
    private String yhid;
}
