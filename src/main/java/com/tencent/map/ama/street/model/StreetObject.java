package com.tencent.map.ama.street.model;

/**
 * 街景各个元素的基类
 */
public abstract class StreetObject
{
}
