/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package cn.syvatec.estateplat.register.common.entity.hlwpz;

import java.io.Serializable;

public class HlwPzTyymcxtj implements Serializable {

}
