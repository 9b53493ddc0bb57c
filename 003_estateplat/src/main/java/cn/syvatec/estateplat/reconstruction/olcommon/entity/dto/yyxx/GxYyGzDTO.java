/*
 * Holds a set of query or form values as a Lombok @Data bean on top of PageModel, with every field
 * a String except the Integer gzjysx and the raw Map xzgzMap.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;
import lombok.Data;

import java.util.Map;

/**
 * Lombok's generated equals and hashCode leave out the fields inherited from PageModel, so two
 * instances that differ only in those fields compare equal.
 */
@Data
public class GxYyGzDTO extends PageModel {

    private String id;
    private String gzmc;
    private String gzlx;
    private String gzzlx;
    private String jyfs;
    private String gzjyl;
    private String xzgz;
    private String zdysbts;
    private String sfqy;
    private String files;
    private Integer gzjysx;
    private Map xzgzMap;

}
