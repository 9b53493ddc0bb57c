/*
 * Lombok @Data record of seven strings; pmje is text like the rest, so arithmetic on it needs
 * parsing first.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqxxFpxx implements Serializable {

    private String pmje;
    private String slbh;
    private String qlrid;
    private String id;
    private String fpdm;
    private String fphm;
    private String sqid;

}
