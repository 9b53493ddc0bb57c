/*
 * @Data record of three strings, with id marked as identifier by javax.persistence @Id.
 */
package cn.syvatec.estateplat.olcommon.entity;

import javax.persistence.Id;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyZdSqlxymgz implements Serializable {

    private String mc;
    private String name;
    @Id
    private String id;

}
