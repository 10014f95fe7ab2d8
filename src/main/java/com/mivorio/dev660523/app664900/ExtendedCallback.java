/*
 * Declares no members of its own, so implementers take on exactly what BaseCallback declares.
 */
package com.mivorio.dev660523.app664900;

public interface ExtendedCallback extends BaseCallback {
}
