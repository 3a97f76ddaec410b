/*
 * Callback a host implements so list rows can open its dialog.
 */
package com.evrivik.wifihacker.fun.prank;

public interface MyInterface {

    public void dialogView();

}
