/*
 * One jhrList entry of ResponseSqxxQlrxxDTO: five strings, jhrsfzjzlmc being the mc partner of
 * jhrsfzjzl.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxQlrxxJhrxxDTO implements Serializable {

    private String jhrmc;
    private String jhrzjh;
    private String jhrdh;
    private String jhrsfzjzl;
    private String jhrsfzjzlmc;

}
