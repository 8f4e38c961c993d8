/*
 * Order value given to paySucceed; it declares no fields itself.
 */
package com.lanvelor.union.entry;

public class SsjjOrderInfo {
}
