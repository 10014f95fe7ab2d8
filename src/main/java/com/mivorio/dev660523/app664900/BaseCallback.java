/*
 * Empty interface that declares no methods for implementers.
 */
package com.mivorio.dev660523.app664900;

public interface BaseCallback {
}
