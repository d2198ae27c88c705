/*
 * Checked exception whose two constructors forward an optional detail message to Exception.
 */
package com.tencent.map.service;

public class RouteException extends Exception{
    public RouteException(){
        super();
    }

    public RouteException(String detailMessage){
        super(detailMessage);
    }
}
