package cn.syvatec.sdk.mybatis.plugin.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the annotation of the maker's MyBatis crypt plugin (cn.syvatec.sdk): marks the fields, mapper
 * methods and parameters whose values that plugin encrypts on the way in and decrypts on the way out. Only the
 * annotation with the elements the parts set; it is read at run time by whatever crypt interceptor is
 * installed (the program installs none, so values pass as given).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface Crypt {

    /** key versions of a field */
    String[] versions() default {};

    /** separator of several values in one field */
    String separator() default ",";

    /** whether the parameters are encrypted */
    boolean encrypt() default true;

    /** parameter names to encrypt */
    String[] encryptKeys() default {};

    /** JSON: key version to the comma-separated parameter names to encrypt */
    String versionEnCryptKeys() default "";

    /** JSON: key version to the comma-separated result keys to decrypt */
    String versionDecryptKeys() default "";
}
