/*
 * Empty marker class naming the application's Hilt component tree; it holds no members.
 */
package com.garrezo.blacksquare;

public final class CoreApplication_ComponentTreeDeps {
}
