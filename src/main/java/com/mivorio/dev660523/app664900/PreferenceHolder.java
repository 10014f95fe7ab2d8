package com.mivorio.dev660523.app664900;

/**
 * Declares no members; PreferenceHolder$1 carries the preference behaviour.
 */
final class PreferenceHolder {
}
