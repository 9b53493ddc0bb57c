/*
 * Lombok @Data bean of sixteen String fields, the element type of ResponeDzzzCxFyDataEntity.cxnr;
 * every value stays as received text, whatever it holds.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

@Data
public class DzzxxCxFyEntity implements Serializable {

    private String bdcqzh;
    private String fzrq;
    private String nf;
    private String zslsh;
    private String qlrmc;
    private String gyqkmc;
    private String zl;
    private String bdcdyh;
    private String qllxmc;
    private String qlxzmc;
    private String ytmc;
    private String mj;
    private String syqx;
    private String qlqtzk;
    private String fj;
    private String ewmnr;
}
