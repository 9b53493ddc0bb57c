/*
 * A runtime marker carrying five independent boolean flags, each false unless set where the
 * annotation is applied.
 */
package cn.syvatec.estateplat.olcommon.annotion;

import java.lang.annotation.*;

@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface PushToReport {
    boolean yyxxQx() default false;
    boolean yyxx() default false;
    boolean sqxx() default false;
    boolean sqxxBljd() default false;
    boolean zszmAndJdcx() default false;
}
