/*
 * Declares no fields, so @Data adds only equals, hashCode and toString.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.tz;

import lombok.Data;

@Data
public class SqxxTzQueryResultBO {

}
