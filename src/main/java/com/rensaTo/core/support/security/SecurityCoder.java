package com.rensaTo.core.support.security;

/**
 * 基础加密类
 */
public abstract class SecurityCoder
{
}
