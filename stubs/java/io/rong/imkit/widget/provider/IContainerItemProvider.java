/*
 * Stand-in for the RongCloud IMKit interface io.rong.imkit.widget.provider.IContainerItemProvider
 * (no registry serves the IM SDK): a provider of chat rows. MessageProvider is the base of the
 * message templates registered with RongIM.registerMessageTemplate.
 */
package io.rong.imkit.widget.provider;

public interface IContainerItemProvider {

    abstract class MessageProvider implements IContainerItemProvider {

        /** The kind of message the template shows, e.g. "text" or "image". */
        public abstract String getMessageKind();
    }
}
