/*
 * Holds a numeric status code and an untyped result; both fields are readable only from this
 * package.
 */
package com.tencent.map.service;

/**
 * 路径规划返回结果
 *
 */
public class PlanResult {
    int code;
    Object result;

    public PlanResult(int code, Object result) {
        this.code = code;
        this.result = result;
    }
}
