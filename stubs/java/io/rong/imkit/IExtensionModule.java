/*
 * Stand-in for the RongCloud IMKit interface io.rong.imkit.IExtensionModule (no registry serves the
 * IM SDK): a module of the chat input panel, registered with RongExtensionManager. The stand-in's
 * conversation screen has no input panel, so a module has nothing to provide.
 */
package io.rong.imkit;

public interface IExtensionModule {
}
