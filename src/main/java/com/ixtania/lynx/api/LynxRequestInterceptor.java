/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.ixtania.lynx.api;

public class LynxRequestInterceptor {
}
