/*
 * @Data record of six strings; ResponsehtxxEntity keeps a list of these in qlrxxList.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.gxjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseQlrxxEntity implements Serializable {

    private String zjlxmc;
    private String zjlx;
    private String qlrmc;
    private String zjh;
    private String qlrlx;
    private String qlrlxdh;

}
