/*
 * Five String request fields: slbh, bdcdyh and three jkr values, none checked here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg;

import lombok.Data;

@Data
public class RequestHqzhhxxBO {

    private String slbh;
    private String bdcdyh;
    private String jkrxm;
    private String jkrzjhm;
    private String jkrdhhm;

}
