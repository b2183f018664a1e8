/*
 * A two-state outcome code, either OK or FAILED.
 */
package com.minozo.sgkoreasdk.pojo;

public enum ResultCode {
    OK, FAILED
}
