/*
 * Lombok @Data generates accessors, equals, hashCode and toString for five strings, with sqbdid
 * marked by @Id.
 */
package cn.syvatec.estateplat.olcommon.entity;

import javax.persistence.Id;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqbd implements Serializable {

    private String sqlx;
    @Id
    private String sqbdid;
    private String sqlxqydm;
    private String sqlxid;
    private String sqlxsubdm;

}
