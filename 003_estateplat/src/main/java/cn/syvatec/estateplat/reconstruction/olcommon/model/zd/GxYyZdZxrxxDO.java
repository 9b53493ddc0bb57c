/*
 * Row of gx_yy_zd_zxrxx with no declared @Id; zxrzjzle and zxrzjhe stand beside zxrzjzl and zxrzjh
 * as a second set of the same kind of columns.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.zd;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_zd_zxrxx")
public class GxYyZdZxrxxDO implements Serializable {

    private String zxrzjh;

    // the columns that GxYyZdZxrxxServiceImpl.selectZxrxx matches (bmmc) and copies into GxYyZdZxrxxDTO
    private String dm;
    private String bmmc;
    private String zxrmc;
    private String zxrzjzl;
    private String zxrlxdh;
    private String zxrzjzle;
    private String zxrzjhe;

}
