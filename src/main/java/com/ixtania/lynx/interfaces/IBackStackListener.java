/*
 * Single-method callback, with no arguments, that asks the implementer to pop its back stack.
 */
package com.ixtania.lynx.interfaces;

public interface IBackStackListener {
    void popBackStack();
}
