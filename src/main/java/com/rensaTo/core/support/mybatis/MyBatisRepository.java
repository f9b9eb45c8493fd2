package com.rensaTo.core.support.mybatis;

/**
 * mybatis Mapper注解
 */
public @interface MyBatisRepository {

}
