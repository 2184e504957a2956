/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.ixtania.lynx.event;

public class MasterRefresh {
}
