/*
 * Stand-in for the RongCloud IMKit class io.rong.imkit.DefaultExtensionModule (no registry serves
 * the IM SDK): the kit's own input-panel module, registered from the start; apps replace it with a
 * subclass.
 */
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
