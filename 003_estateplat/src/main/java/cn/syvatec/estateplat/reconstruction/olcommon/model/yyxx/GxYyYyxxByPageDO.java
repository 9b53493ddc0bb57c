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

}
