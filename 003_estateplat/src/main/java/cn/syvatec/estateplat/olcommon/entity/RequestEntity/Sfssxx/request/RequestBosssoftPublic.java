/*
 * @Data envelope of six plain strings, among them data, timestamp and sign; nothing here computes
 * or verifies sign.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestBosssoftPublic implements Serializable {

    private String data;
    private String version;
    private String method;
    private String timestamp;
    private String sign;
    private String devId;

}
