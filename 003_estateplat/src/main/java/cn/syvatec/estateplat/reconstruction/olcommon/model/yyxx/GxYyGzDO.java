/*
 * Maps gx_yy_gz rows keyed by a string id; Lombok @Data generates the accessors, equals, hashCode
 * and toString. Only gzjysx is an Integer.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "gx_yy_gz")
@Data
public class GxYyGzDO {
    @Id
    private String id;
    private String gzmc;
    private String gzlx;
    private String gzzlx;
    private String jyfs;
    private String gzjyl;
    private String xzgz;
    private String zdysbts;
    private String sfqy;
    private Integer gzjysx;
    private String yzjb;
}
