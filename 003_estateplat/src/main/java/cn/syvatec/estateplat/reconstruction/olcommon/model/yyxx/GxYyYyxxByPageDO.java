package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_yyxx_by_page")
public class GxYyYyxxByPageDO implements Serializable {

    private String yyrmc;
    private String yyrzjh;
    private String lxdh;
    /** 预约人标识: the user whose appointments are listed (a user of role 2 sees only his own) */
    private String yyrbs;

}
