package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx;

import java.io.Serializable;

// Taizhou's data center's answer to a mortgage's query by its proof's number (wwsq.query.tzdycx.url, {code 0,
// data}), the same answer whose fields ResponseTzDycxDataEntity holds
public class ResponseDyxxDataEntity extends cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDycxDataEntity implements Serializable {

}
