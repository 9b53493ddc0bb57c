/*
 * A serializable Lombok bean of sixteen string fields, with id marked by the JPA @Id annotation as
 * the identifier.
 */
package cn.syvatec.estateplat.register.common.entity;

import javax.persistence.Id;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyFzjl implements Serializable {

    private String lzrzjh;
    private String lzr;

    private String dyzt;
    @Id
    private String id;
    private String qzh;
    private String qzysxlh;
    private String slbh;
    private String bz;
    private String fzrq;
    private String sqr;
    private String lxdh;
    private String zl;
    private String szr;
    private String fzr;
    private String qzsyr;
    private String zsid;
}
