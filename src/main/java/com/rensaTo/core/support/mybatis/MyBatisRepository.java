package com.rensaTo.core.support.mybatis;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * mybatis Mapper注解
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MyBatisRepository {

}
