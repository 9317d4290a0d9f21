/*
 * Stand-in for the MSDK login SDK's login record.
 */
package com.tencent.msdk.api;

/**
 * Empty here, unlike the SDK's login record, which carries the signed-in account's data.
 */
public class LoginRet {
}
