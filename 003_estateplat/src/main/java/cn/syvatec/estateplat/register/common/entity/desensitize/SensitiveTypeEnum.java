/*
 * Five constants in alphabetical order; ordinal() follows this declaration order.
 */
package cn.syvatec.estateplat.register.common.entity.desensitize;

public enum SensitiveTypeEnum {
    ADDRESS, CHINESE_NAME, FIXED_PHONE, ID_CARD, MOBILE_PHONE;
}
